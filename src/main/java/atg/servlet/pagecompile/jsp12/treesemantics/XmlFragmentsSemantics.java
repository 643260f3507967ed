package atg.servlet.pagecompile.jsp12.treesemantics;

import atg.jspparser.ParsedAttribute;
import atg.jspparser.XmlParsedTag;
import atg.servlet.pagecompile.jsp12.Jsp12PageCompileException;
import atg.servlet.pagecompile.jsp12.pagetree.AbstractNode;
import atg.servlet.pagecompile.jsp12.pagetree.EnclosingNode;
import atg.servlet.pagecompile.jsp12.pagetree.XmlFragmentsNode;

/**
 * Semantic handler for XML fragment nodes.
 */

class XmlFragmentsSemantics extends DefaultSemanticHandler {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/treesemantics/XmlFragmentsSemantics.java#2 $$Change: 878943 $";

  // prints the tag back out, escaping quotes in attribute values
  public void servicePassVisitBeforeBody (AbstractNode pNode,
                                          EnclosingNode pParentNode,
                                          Jsp12RenderContext pRenderContext) 
    throws Jsp12PageCompileException 
  {
    XmlParsedTag parsedTag = ((XmlFragmentsNode)pNode).getXmlParsedTag();
    
    StringBuffer resultBuf = new StringBuffer();
    // Tag type 1 emits an opening tag; every other type is written as a closing tag with "</".
    if (parsedTag.getTagType() == 1) {
      resultBuf.append("<");
    } else {
      resultBuf.append("</");
    }
    resultBuf.append(parsedTag.getName());
    for (int i = 0; i < parsedTag.getAttributeCount(); i++) {
      ParsedAttribute att = parsedTag.getAttribute(i);
      // Each attribute value is always wrapped in double quotes, whatever quoting the source used.
      resultBuf.append(" " + att.getName() + "=\"");
      String valUnescaped = att.getValue();
      for (int j = 0; j < valUnescaped.length(); j++) {
        // Only '"' is escaped, as &quot;, because the value sits inside double quotes; other
        // characters are copied unchanged.
        if (valUnescaped.charAt(j) == '"') resultBuf.append("&quot;");
        else resultBuf.append(valUnescaped.charAt(j));
      }
      resultBuf.append("\"");
    }
    // The tag always closes with ">", so a self-closing tag is not written back as "/>".
    resultBuf.append(">");
    pRenderContext.metaPrintString(resultBuf.toString(), pNode);
  }

} // end of XmlFragmentsSemantics class

package atg.jspparser;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Class for constructing XML JSP based on the fixed DTD.
 */
public class XmlJspPrintWriter {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/jspparser/XmlJspPrintWriter.java#2 $$Change: 878943 $";

  public static final String XML_VERSION          = "1.0";
  public static final String XML_DEFAULT_ENCODING = "UTF-8";

  PrintWriter mPrintWriter;

  /**
   * Constructor
   * @param pOutputStream  The stream into which the xml file will be written
   */
  public XmlJspPrintWriter(OutputStream pOutputStream) {
    // Force UTF-8 rather than the platform's default encoding.
    Writer i18nWriter = null;

    try {
      // The encoding must match the one the prologue declares, or readers would decode the output
      // wrongly.
      i18nWriter = new OutputStreamWriter(pOutputStream, XML_DEFAULT_ENCODING);
    } catch (UnsupportedEncodingException uee) {
      throw new RuntimeException("Unsupported encoding " + XML_DEFAULT_ENCODING);
    }

    mPrintWriter = new PrintWriter(i18nWriter);

    writePrologue();
  }

  /**
   * Check for any exceptions that may have been thrown by the PrintWriter
   * that this is using internally.
   */
  public boolean checkError() {
    return mPrintWriter.checkError();
  }
  
  //-------------------------------------
  // Internal methods
  //-------------------------------------
  
  /**
   * Write out the prologue at top of document.
   */
  private void writePrologue() {
    mPrintWriter.println("<?xml version=\"" + XML_VERSION + 
                         "\" encoding=\"" + XML_DEFAULT_ENCODING + "\"?>");
  }

  /**
   * Write out the root tag and the xml namespace declaration. This method
   * assumes that the entire document is some jsp.
   * 
   * @param pTaglibPrefixes a list of tag library prefixes used in the jsp
   * @param pTaglibUris a list of uris, each one corresponding to the ones
   *        in pTaglibPrefixes
   */
  public void writeRootOpenTag(ArrayList pTaglibPrefixes, ArrayList pTaglibUris) {
    // Generated attributes have no source position, so a zero location is used.
    Location dummyLocation = new Location(0, 0, 0);
    LocationRange dummyRange = new LocationRange(dummyLocation, dummyLocation);
    ArrayList attributes = new ArrayList();
   
    attributes.add(new ParsedAttribute("xmlns:jsp", 
                                       "http://java.sun.com/JSP/Page", 
                                       false, dummyRange));
    // JSP 1.2 documents need the version on jsp:root; XmlJspParser rejects a root without it.
    attributes.add(new ParsedAttribute("version", "1.2", false, dummyRange));

    // pTaglibUris must be at least as long as pTaglibPrefixes and use the same order.
    for (int i=0; i < pTaglibPrefixes.size(); i++) {
      attributes.add(new ParsedAttribute("xmlns:" + (String)pTaglibPrefixes.get(i),
                                         (String)pTaglibUris.get(i), 
                                         false, dummyRange));
    }
    
    writeOpenTag("jsp:root", attributes);
  }
	
  /**
   * Write the root closing tag.
   */
  public void writeRootCloseTag() { 
    writeCloseTag("jsp:root");
  }

  /**
   * Write the open tag for the given tagname.
   * @param pTagName String containing the tagname, excluding &lt; and &gt;.
   * @param pAttributes List of ParsedAttributes for this tag, or null if there
   *                    are no attributes.
   */
  public void writeOpenTag(String pTagName, List pAttributes) {
    mPrintWriter.print("<" + pTagName);
    writeAttributes(pAttributes);
    mPrintWriter.print(">");
  }
  
  /**
   * Write the close tag for the given tagname.
   * @param pTagName String containing the tagname, excluding &lt; and &gt;.
   */
  public void writeCloseTag(String pTagName) { 
    mPrintWriter.print("</" + pTagName + ">");
  }  

  /**
   * Write an empty tag
   * @param pTagName String containing the tagname, excluding &lt; and &gt;.
   * @param pAttributes List of ParsedAttributes for this tag, or null if there
   *                    are no attributes.
   */
  public void writeEmptyTag(String pTagName, List pAttributes) {
    mPrintWriter.print("<" + pTagName);
    writeAttributes(pAttributes);
    mPrintWriter.print("/>");
  }
  
  /**
   * Write a block of template text.
   */
  public void writeTemplateText(String pTemplateText) {
    writeOpenTag("jsp:text", null);
    writeCDataSection(pTemplateText);
    writeCloseTag("jsp:text");
  }
  
  /**
   * Write a block of cdata text.
   * This is also used to write jsp scriptlet and declaration text,
   * since that's allowed to have some special characters in it.
   */
  public void writeCDataSection(String pCDataString) {
    mPrintWriter.print("<![CDATA[");
    
    char cur = '\0';
    char prev = '\0';
    char prevprev = '\0';
    
    //check for embedded cdata end section within the cdata section being written
    for(int i=0; i<pCDataString.length(); i++) {
      cur = pCDataString.charAt(i);
      // A "]]>" in the text would end the CDATA section early; writing its ">" as "&gt;" breaks
      // the terminator. Inside CDATA that entity is not decoded, so the text reads back as
      // "]]&gt;".
      if(cur == '>' && prev == ']' && prevprev == ']') {
        mPrintWriter.print("&gt;");
      } else {
        mPrintWriter.print(cur);
      }
      prevprev = prev;
      prev = cur;
    }
    mPrintWriter.print("]]>");
  }
  
  //-------------------------------------
  // Private methods
  //-------------------------------------

  /**
   * write the attributes of a given tag
   * @param pAttributes list of attributes to be written
   */
  private void writeAttributes(List pAttributes) {
    if (pAttributes != null) {
      for (int i = 0; i < pAttributes.size(); i++) {
        ParsedAttribute attr = 
          (ParsedAttribute) pAttributes.get(i);
        mPrintWriter.print(" " + attr.getName() + "=");
        writeAttrValQuoted(attr.getValue(), attr.isRuntimeExpression());
      }
    }
  }
  
  /**
   * Write an attribute value in quotes (handles special chars)
   */
  private void writeAttrValQuoted(String pString, boolean isRuntimeExpression) {
    // Capacity is doubled as a guess; entities can make the text longer still, and the buffer
    // grows as needed.
    StringBuffer buf = new StringBuffer(pString.length() * 2);
    buf.append("\"");
    if (isRuntimeExpression) {
      // Puts back the "%=...%" wrapper that makeParsedAttributes stripped on input.
      buf.append("%=");
    }
    for (int i = 0; i < pString.length(); i++) {
      if (pString.charAt(i) == '"') {
        buf.append("&quot;");
      } else if (pString.charAt(i) == '\'') {
        buf.append("&apos;");
      } else if (pString.charAt(i) == '<') {
        buf.append("&lt;");
      } else if (pString.charAt(i) == '>') {
        buf.append("&gt;");
      } else if (pString.charAt(i) == '&') {
        buf.append("&amp;");
      } else {
        buf.append(pString.charAt(i));
      }
    }
    if (isRuntimeExpression) {
      buf.append("%");
    }
    buf.append("\"");
    mPrintWriter.print(buf.toString());
  }

  /**
   * Write out the raw body text, as passed in.
   */
  public void writeBodyText(String pBodyText) {
    // Written with no escaping; the caller must supply well-formed XML.
    mPrintWriter.print(pBodyText);
  }
  
  /**
   * Close the writer.
   */
  public void close(){
    mPrintWriter.close();
  }
}

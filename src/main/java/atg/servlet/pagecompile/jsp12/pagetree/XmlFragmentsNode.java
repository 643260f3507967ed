/*
 * Page-tree node for one parsed XML tag; the tag goes to the base node constructor and is also
 * kept here, typed, for retrieval through the getter.
 */
package atg.servlet.pagecompile.jsp12.pagetree;

import atg.jspparser.XmlParsedTag;

public class XmlFragmentsNode extends AbstractNode {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/pagetree/XmlFragmentsNode.java#2 $$Change: 878943 $";
  
  private XmlParsedTag mTag;

  public XmlParsedTag getXmlParsedTag() { return mTag; }

  public XmlFragmentsNode(XmlParsedTag pXmlParsedTag) {
    super(pXmlParsedTag);
    mTag = pXmlParsedTag;
  }
  
}

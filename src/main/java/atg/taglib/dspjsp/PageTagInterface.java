/*
 * Lets a tag hand back the page tag it belongs to, which getEnclosingTag relies on while walking
 * ancestors.
 */
package atg.taglib.dspjsp;

import javax.servlet.jsp.tagext.Tag;

public interface PageTagInterface extends Tag {
String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/templates/DAS/taglib/" + 
  "dspjspTaglib/1.0/todafsrc/atg/taglib/dspjsp/PageTagInterface.java#2 $$Change: 878943 $";

  public PageTag getPageTag ();
}

package atg.taglib.dspjsp;

import javax.servlet.jsp.tagext.DynamicAttributes;
import javax.servlet.jsp.tagext.Tag;

/**
 * Interface implemented by tags that render a content item, optionally within a given webapp
 * and in a given format, exposing the content item under a variable name.  Dynamic attributes
 * can be placed on the tag.
 * 
 */
public interface ContentItemRenderable extends DynamicAttributes, Tag
{
  /**
   * Tags implementing this are driven by page attributes; the getters may return null when an
   * attribute was not set.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/templates/DAS/taglib/dspjspTaglib/1.0/todafsrc/atg/taglib/dspjsp/ContentItemRenderable.java#2 $$Change: 878943 $";

  public void setWebapp(String pWebapp);
  public String getWebapp();

  public void setContentItem(Object pContentItem);
  public Object getContentItem();

  public void setVar(String pVar);
  public String getVar();

  public void setFormat(String pFormat);
  public String getFormat();

}

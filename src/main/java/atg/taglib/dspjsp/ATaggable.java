package atg.taglib.dspjsp;

import atg.droplet.FormEventReceiver;
import atg.droplet.TagConverter;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;

/**
 * The interface to ATag, which is enough to get access to DSPFormTag, which can then sort most things out for ATag. Since
 * it doesn't have to know anything about DSPFormTag to use it (it just gets all stored attributes it needs from that tag)
 * we don't have to expose DSPFormTag to ATag.
 **/
public interface ATaggable extends ParamCollector {
  //-------------------------------------
  //
  // class version variable
  //
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/templates/DAS/taglib/dspjspTaglib/1.0/todafsrc/atg/taglib/dspjsp/ATaggable.java#2 $$Change: 878943 $";

  /**
   * Called by DSPTagSupport objects that are children of this DSPFormTag.
   */
  public FormEventReceiver doAddTag(TagRender pTagRender, String pName, 
				    String pPropertyPath, String pType, 
				    String pDefault,
				    int pPriority, String pSubmitValue, 
				    TagConverter pConverter, 
				    Properties pConverterArgs) throws IOException, ServletException, JspException;

  /**
   * @return the name, encoded if necessary - use for name and id values.
   **/
  public String encodeName (String pName) throws JspException;

  /**
   * Add the unencoded parameter. Some parameters can not be encoded.
   **/
  public void addUnecodedParameter (String pName, Object pValue) throws JspException;
}

package atg.servlet.pagecompile.taglib.standard;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Extra information on useBean: the bean is a scripting variable named by
 * id, from the start tag on, declared with the type attribute, else the
 * class attribute, else as Object (a bean named by beanName only). A
 * useBean needs an id and one of class, type and beanName.
 */
public class UseBeanTEI
  extends TagExtraInfo
{
  public UseBeanTEI() {
  }

  public boolean isValid(TagData pTagData) {
    // A false return rejects the tag when the page is translated, before any request.
    if (pTagData.getAttribute("id") == null)
      return false;
    return pTagData.getAttribute("class") != null ||
      pTagData.getAttribute("type") != null ||
      pTagData.getAttribute("beanName") != null;
  }

  public VariableInfo[] getVariableInfo(TagData pTagData) {
    // type wins over class, so a bean can be declared as a supertype or interface of the class
    // that makes it. AT_BEGIN with declare true makes the variable visible from the start tag on.
    String className = pTagData.getAttributeString("type");
    if (className == null)
      className = pTagData.getAttributeString("class");
    if (className == null)
      className = "java.lang.Object";
    return new VariableInfo[] {
      new VariableInfo(pTagData.getAttributeString("id"), className, true, VariableInfo.AT_BEGIN)
    };
  }
}

/*
 * Package-private subclass of the JSP TagAttributeInfo that makes its four-argument constructor
 * available here, passing name, required flag, type name and runtime-expression flag straight to
 * the superclass.
 */
package atg.servlet.pagecompile.taglib;

import javax.servlet.jsp.tagext.TagAttributeInfo;

class TagAttributeInfoImpl extends TagAttributeInfo  {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/TagAttributeInfoImpl.java#2 $$Change: 878943 $";

  TagAttributeInfoImpl(String pName,
                       boolean pRequired,
                       String  pPropertyType,
                       boolean pRtexprvalue) {
    super(pName, pRequired, pPropertyType, pRtexprvalue);
  }

}

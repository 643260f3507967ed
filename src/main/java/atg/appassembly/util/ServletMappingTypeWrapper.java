/*
 * Puts three JAXB servlet-mapping classes (Java EE 5, J2EE 1.4 and the descriptors package type)
 * behind one accessor. The constructor stores its argument in the field whose type matches, and
 * getUrlPattern reads whichever field was set and wraps its URL pattern.
 */
package atg.appassembly.util;

import atg.xml.j2ee14.web.ServletMappingType;

/**
 * This class is used to wrap three different flavors of ServletMappingType.
 * 
 * 
 *
 *
 * $Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/util/ServletMappingTypeWrapper.java#2 $$Change: 890070 $ 
 *        
 */
public class ServletMappingTypeWrapper {
  public static String CLASS_VERSION = "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/util/ServletMappingTypeWrapper.java#2 $$Change: 890070 $";
  ServletMappingType           mWrapped14 = null;
  atg.xml.javaee5.web.ServletMappingType mWrapped5  = null;
  atg.xml.descriptors.web.ServletMappingType mWrapped13 = null;

  /**
   * Java EE 5 is tested first; any other type falls to the descriptors cast, so an unrelated
   * object throws ClassCastException here.
   */
  public ServletMappingTypeWrapper(Object pJAXB) {
    if (pJAXB instanceof atg.xml.javaee5.web.ServletMappingType) {
      mWrapped5 = (atg.xml.javaee5.web.ServletMappingType) pJAXB;
    } else if (pJAXB instanceof ServletMappingType) {
      mWrapped14 = (ServletMappingType) pJAXB;
    } else {
      mWrapped13 = (atg.xml.descriptors.web.ServletMappingType) pJAXB;
    }
  }

  /**
   * The null checks run in the constructor's order, and the descriptors field is used when the
   * other two are null.
   */
  public UrlPatternTypeWrapper getUrlPattern() {
    if (mWrapped5 != null)
      return new UrlPatternTypeWrapper(mWrapped5.getUrlPattern());
    if (mWrapped14 != null)
      return new UrlPatternTypeWrapper(mWrapped14.getUrlPattern());
    return new UrlPatternTypeWrapper(mWrapped13.getUrlPattern());
  }

}

/*
 * Wraps an application.xml web module entry from any of four JAXB binding generations, so its web
 * URI and context root can be set through one API. The constructor stores the object in the field
 * for its binding, testing the newest first, and casts anything else to the 1.3 WebType. Both
 * setters choose the binding by whichever reference is non-null, build a value object with that
 * binding's own ObjectFactory, and replace the module's existing value.
 */
package atg.appassembly.util;

import atg.xml.descriptors.application.ContextRootType;
import atg.xml.descriptors.application.WebType;
import atg.xml.descriptors.application.WebUriType;
import atg.xml.javaee6.application.ObjectFactory;
import atg.xml.javaee6.application.PathType;

import javax.xml.bind.JAXBException;

public class WebTypeJAXBWrapper {
    
  public static String CLASS_VERSION = "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/util/WebTypeJAXBWrapper.java#3 $$Change: 890070 $";
    
  /**
   * This wrapper needs to support working with all versions of the JAXB bindings so it keeps
   * a reference to each version.
   *
   */
  WebType mWebType13 = null;

  atg.xml.j2ee14.application.WebType mWebType14 = null;
  /**
   * The constructor writes mIs14, mIs5 and mIs6, but the setters below dispatch on which reference
   * is non-null.
   */
  boolean mIs14 = false;

  atg.xml.javaee5.application.WebType mWebType5 = null;
  boolean mIs5 = false;

  atg.xml.javaee6.application.WebType mWebType6 = null;
  boolean mIs6 = false;
    
  /**
   * An unrelated type throws ClassCastException at the 1.3 cast; null passes it and leaves every
   * reference null.
   */
  public WebTypeJAXBWrapper(Object pWebType){
    if(pWebType instanceof atg.xml.javaee6.application.WebType){
    	mWebType6= (atg.xml.javaee6.application.WebType) pWebType;
    	mIs6 = true;
    }
    else if(pWebType instanceof atg.xml.javaee5.application.WebType){
      mWebType5 = (atg.xml.javaee5.application.WebType) pWebType;
      mIs5 = true;
    }
    else if(pWebType instanceof atg.xml.j2ee14.application.WebType){
      mWebType14 = (atg.xml.j2ee14.application.WebType) pWebType;
      mIs14 = true;
    }
    else{
      mWebType13 = (WebType) pWebType;
      mIs14 = false;
    }
  }
    
  public void setContextRoot(String pContextRoot) throws JAXBException {
    if(mWebType6 != null){
      // Java EE 6, Java EE 5 and 1.4 each wrap the text in their own binding's String class, not
      // java.lang.String. The value is set before the object is attached to the module.
      atg.xml.javaee6.application.String s =  new ObjectFactory().createString();
      s.setValue(pContextRoot);
      mWebType6.setContextRoot(s);
    }
    else if (mWebType5 != null){
      atg.xml.javaee5.application.String s =  new atg.xml.javaee5.application.ObjectFactory().createString();
      s.setValue(pContextRoot);
      mWebType5.setContextRoot(s);
    }  
    else if (mWebType14 != null) {
      atg.xml.j2ee14.application.String s =  new atg.xml.j2ee14.application.ObjectFactory().createString();
      s.setValue(pContextRoot);
      mWebType14.setContextRoot(s);
    }
    else{
      // 1.3 uses the dedicated ContextRootType and WebUriType classes instead of a shared string
      // or path type.
      ContextRootType 
        crtype = new atg.xml.descriptors.application.ObjectFactory().createContextRootType();
      crtype.setValue(pContextRoot);
      mWebType13.setContextRoot(crtype);
    }
  }
    
  public void setWebUri(String pModuleURI) throws JAXBException {
    if(mWebType6 != null){
      // The javaee6 ObjectFactory and PathType are the imported ones; the older bindings name
      // theirs in full.
      PathType path = new ObjectFactory().createPathType();
      path.setValue(pModuleURI);
      mWebType6.setWebUri(path);
    }
    else if(mWebType5 != null){
      atg.xml.javaee5.application.PathType path = new atg.xml.javaee5.application.ObjectFactory().createPathType();
      path.setValue(pModuleURI);
      mWebType5.setWebUri(path);
    } 
    else if (mWebType14 != null) {
      atg.xml.j2ee14.application.PathType path = new atg.xml.j2ee14.application.ObjectFactory().createPathType();
      path.setValue(pModuleURI);
      mWebType14.setWebUri(path);
    }
    else{
      WebUriType 
        wuritype = new atg.xml.descriptors.application.ObjectFactory().createWebUriType();
      wuritype.setValue(pModuleURI);
      mWebType13.setWebUri(wuritype);
    }
  }
}

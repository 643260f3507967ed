/*
 * Wraps a parsed web.xml root object from any of four JAXB binding generations (J2EE 1.3, J2EE
 * 1.4, Java EE 5, Java EE 6) behind one API, so callers can mark the application distributable,
 * add a bootstrap context parameter, set the schema version, and read servlet mappings and context
 * parameters without knowing which binding produced it. A constructor stores the object in the
 * matching field and sets a version flag. setVersion, addDistributable, addContextParam and both
 * getters test mIs6, mIs5 and mIs14 in that order and fall through to the 1.3 field, while
 * getWrapped tests the references instead. For 1.4 and later, child elements live in one mixed
 * list, so adds append to it and reads filter it by type; 1.3 keeps separate typed properties.
 */
package atg.appassembly.util;

import atg.xml.descriptors.web.ContextParamType;
import atg.xml.descriptors.web.WebApp;
import atg.xml.javaee5.web.WebAppType;
import atg.xml.javaee6.web.ServletMappingType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;

public class WebAppJAXBWrapper {
	
  public static String CLASS_VERSION = "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/util/WebAppJAXBWrapper.java#3 $$Change: 890070 $";

  /**
   * This wrapper needs to support working with all versions of the JAXB bindings so it keeps
   * a reference to each version.
   *
   */
  // wrapped 1.3 reference
  WebApp mWebApp13 = null;

  // wrapped 14 reference
  atg.xml.j2ee14.web.WebApp mWebApp14 = null;


  // wrapped 5.0 reference
  WebAppType mWebApp5 = null;
  
 // wrapped 6.0 reference
  atg.xml.javaee6.web.WebAppType mWebApp6 = null;

  // Toggle for 1.4 storage
  boolean mIs14 = false;
  
  // Toggle for 5.0 storage
  boolean mIs5 = false;
  
  // Toggle for 6.0 storage
  boolean mIs6 = false;
  
  
  /**
   *  Explicit constructor, can only be one of the versions of the object
   */
  public WebAppJAXBWrapper(Object pWebApp)
  {
    // Checks run from the newest binding to the oldest and the first match wins. Anything that
    // matches none of the three is cast to the 1.3 WebApp, so an unrelated type throws
    // ClassCastException here, while null passes the cast and leaves every reference null.
    if(pWebApp instanceof atg.xml.javaee6.web.WebAppType) // Java EE 6
    {
      mWebApp6 = (atg.xml.javaee6.web.WebAppType) pWebApp;
      mIs6 = true;
    }
    else if(pWebApp instanceof WebAppType) // Java EE 5
    {
      mWebApp5 = (WebAppType) pWebApp;
      mIs5 = true;
    }
    else if(pWebApp instanceof atg.xml.j2ee14.web.WebApp) // j2EE 1.4
    {
      mWebApp14 = (atg.xml.j2ee14.web.WebApp) pWebApp;
      mIs14 = true;
    }
    else // j2EE 1.3
    {
      mWebApp13 = (WebApp) pWebApp;
      // There is no 1.3 flag; the 1.3 case is recognised by all three flags being false, which a
      // new object already has.
      mIs14 = false;
    }
  }

  /**
   * Sets the version attribute on the wrapped web-app; the 1.3 binding has no version
   * attribute and is left unchanged.
   */
  public void setVersion(String pVersionString)
  {
    if(mIs6)
    {
      mWebApp6.setVersion(pVersionString);
    }
    else if(mIs5)
    {
      mWebApp5.setVersion(pVersionString);
    }
    else if(mIs14)
    {
      mWebApp14.setVersion(pVersionString);
    }
  }

  /**
   * Returns whichever reference is non-null, checked newest first, so callers can pass the
   * original binding object to code that needs its concrete type; after a null input it returns
   * null.
   */
  public Object getWrapped(){
	  if(mWebApp6 != null){
		  return mWebApp6;
	  }
	  
	  if(mWebApp5 != null){
		  return mWebApp5;
	  }
	  
	  if(mWebApp14 != null){
		  return mWebApp14;
	  }
	  
	  return mWebApp13;
  }
  


  /**
   * In the 1.4 and later bindings, distributable is one entry of the mixed child list, so it is
   * appended and repeated calls append more entries. In 1.3 it is a single property, so a second
   * call replaces the first.
   */
  public void addDistributable() throws JAXBException
  {
    if(mIs6)
    {
      // Java EE 6 and 5 wrap the element in a JAXBElement holding an empty type; the cast to a raw
      // List lets that element be added to the list.
      atg.xml.javaee6.web.ObjectFactory factory =  new atg.xml.javaee6.web.ObjectFactory();
      ((List)mWebApp6.getModuleNameOrDescriptionAndDisplayName()).add(factory.createWebAppTypeDistributable(factory.createEmptyType()));
    }
    else if(mIs5)
    {
      atg.xml.javaee5.web.ObjectFactory factory =  new atg.xml.javaee5.web.ObjectFactory();
      ((List)mWebApp5.getDescriptionAndDisplayNameAndIcon()).add(factory.createWebAppTypeDistributable(factory.createEmptyType()));
    } 
    else if(mIs14)
    {
      // The 1.4 factory method takes no content argument.
      atg.xml.j2ee14.web.ObjectFactory factory =  new atg.xml.j2ee14.web.ObjectFactory();
      ((List)mWebApp14.getDescriptionAndDisplayNameAndIcon()).add(factory.createWebAppTypeDistributable());
    }
    else{
      atg.xml.descriptors.web.ObjectFactory factory = new atg.xml.descriptors.web.ObjectFactory();
      mWebApp13.setDistributable(factory.createDistributableType());
    }
  }

  /**
  * Generates a context-parameter entry for the web.xml file
  * @param pBootstrapContext Location of bootstrap context
  */
  public void addContextParam(String pBootstrapContext) throws JAXBException{
    // Each binding's element is built by the matching EarMetaInfGenerator factory method. For 1.4
    // and later it is appended to the mixed list, and for 1.3 to the dedicated context-param list.
    if(mIs6){
      ((List)mWebApp6.getModuleNameOrDescriptionAndDisplayName()).add(EarMetaInfGenerator.createContextParam6(pBootstrapContext));
    }
    else if(mIs5){
      ((List)mWebApp5.getDescriptionAndDisplayNameAndIcon()).add(EarMetaInfGenerator.createContextParam5(pBootstrapContext));
    }
    else if(mIs14){
      ((List)mWebApp14.getDescriptionAndDisplayNameAndIcon()).add(EarMetaInfGenerator.createContextParam14(pBootstrapContext));
    }
    else{
      mWebApp13.getContextParam().add(EarMetaInfGenerator.createContextParam(pBootstrapContext));
    }
  }

  /**
   * Typed overloads: when the argument's static type is one of the binding classes, Java picks
   * this constructor over the Object one at compile time. It sets the same field and flag as the
   * matching branch there.
   */
  public WebAppJAXBWrapper(WebApp pWebApp)
  {
    mWebApp13 = pWebApp;
    mIs14 = false;
  }

  public WebAppJAXBWrapper(atg.xml.j2ee14.web.WebApp pWebApp)
  {
    mWebApp14 = pWebApp;
    mIs14 = true;
  }

  public WebAppJAXBWrapper(WebAppType pWebApp)
  {
    mWebApp5 = pWebApp;
    mIs5 = true;
  }
  
  public WebAppJAXBWrapper(atg.xml.javaee6.web.WebAppType pWebApp)
  {
    mWebApp6 = pWebApp;
    mIs6 = true;
  }
  
  /**
   * Builds a fresh ArrayList of ServletMappingTypeWrapper objects, so adding to or removing from
   * the result leaves the descriptor's lists untouched. When no mappings exist, the result is an
   * empty list.
   */
  public java.util.List getServletMapping()
  {
    java.util.List newList = new ArrayList();

    if(mIs6)
    {
      java.util.List l = mWebApp6.getModuleNameOrDescriptionAndDisplayName();
      java.util.Iterator iter = l.iterator();
      Object w;
      while(iter.hasNext()){
        w = iter.next();
        // The mixed list holds every kind of child element, so only servlet-mapping objects are
        // kept, in list order.
        if(w instanceof ServletMappingType)
        {
          newList.add(new ServletMappingTypeWrapper(w));          
        }
      }
    }
    else if(mIs5)
    {
      java.util.List l = mWebApp5.getDescriptionAndDisplayNameAndIcon();
      java.util.Iterator iter = l.iterator();
      Object w;
      while(iter.hasNext()){
        w = iter.next();
        if(w instanceof atg.xml.javaee5.web.ServletMappingType)
        {
          newList.add(new ServletMappingTypeWrapper(w));
        }
      }
    } 
    else if(mIs14)
    {
      java.util.List l = mWebApp14.getDescriptionAndDisplayNameAndIcon();
      java.util.Iterator iter = l.iterator();
      Object w;
      while(iter.hasNext()){
        w = iter.next();
        if(w instanceof atg.xml.j2ee14.web.WebAppType.ServletMapping)
        {
          newList.add(new ServletMappingTypeWrapper(w));
        }
      }
    }
    else{
      // 1.3 keeps a list reserved for servlet mappings, so each entry is wrapped without a type
      // check.
      java.util.List l = mWebApp13.getServletMapping();
      java.util.Iterator iter = l.iterator();

      while(iter.hasNext())
      {
        newList.add(new ServletMappingTypeWrapper(iter.next()));
      }
    }

    return newList;
  }
  
  /**
   * Like getServletMapping, returns a new list, here of ContextParamTypeWrapper objects.
   */
  public java.util.List getContextParam()
  {
    java.util.List newList = new ArrayList();

    if(mIs6)
    {
      java.util.List l = mWebApp6.getModuleNameOrDescriptionAndDisplayName();
      java.util.Iterator iter = l.iterator();
      Object w;
      while(iter.hasNext()){
        w = iter.next();
        // In the Java EE 6 binding, context-param entries sit in the mixed list as JAXBElements.
        // The scope check limits matches to elements declared for WebAppType, and the local name
        // selects context-param; the element's value is then unwrapped before it is wrapped.
        if(w instanceof javax.xml.bind.JAXBElement && ((javax.xml.bind.JAXBElement) w).getScope().equals(atg.xml.javaee6.web.WebAppType.class) && ((javax.xml.bind.JAXBElement) w).getName().getLocalPart().equals("context-param"))
        {
          newList.add(new ContextParamTypeWrapper(((javax.xml.bind.JAXBElement) w).getValue()));
        }
      }
    }
    else if(mIs5)
    {
      java.util.List l = mWebApp5.getDescriptionAndDisplayNameAndIcon();
      java.util.Iterator iter = l.iterator();
      Object w;
      while(iter.hasNext()){
        w = iter.next();
        // Same test for Java EE 5, using its own WebAppType as the scope.
        if(w instanceof javax.xml.bind.JAXBElement && ((javax.xml.bind.JAXBElement) w).getScope().equals(WebAppType.class) && ((javax.xml.bind.JAXBElement) w).getName().getLocalPart().equals("context-param"))
        {
          newList.add(new ContextParamTypeWrapper(((javax.xml.bind.JAXBElement) w).getValue()));
        }
      }
    } 
    else if(mIs14)
    {
      java.util.List l = mWebApp14.getDescriptionAndDisplayNameAndIcon();
      java.util.Iterator iter = l.iterator();
      Object w;
      while(iter.hasNext()){
        w = iter.next();
        // 1.4 stores context parameters as ContextParam objects directly, with no JAXBElement
        // around them.
        if(w instanceof atg.xml.j2ee14.web.WebAppType.ContextParam)
        {
          atg.xml.j2ee14.web.WebAppType.ContextParam param = (atg.xml.j2ee14.web.WebAppType.ContextParam) w;
          newList.add(new ContextParamTypeWrapper(param));
        }
      }
    }
    else{
      java.util.List l = mWebApp13.getContextParam();
      java.util.Iterator iter = l.iterator();
      Object nx;

      while(iter.hasNext())
      {
        nx = iter.next();
        // The dedicated 1.3 list is still type-checked, so any entry that is not a
        // ContextParamType is skipped.
        if(nx instanceof ContextParamType)
        {
            ContextParamType cpt = (ContextParamType) nx;
            newList.add(new ContextParamTypeWrapper(cpt));
        }
      }
    }

    return newList;
  }


}

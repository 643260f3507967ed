package atg.appassembly.util;

import atg.xml.j2ee14.web.UrlPatternType;

import java.util.List;

/**
 * Wraps a url-pattern from any of three binding versions; exactly one field is set, chosen once in
 * the constructor.
 */
public class UrlPatternTypeWrapper
{
    public static String CLASS_VERSION = "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/util/UrlPatternTypeWrapper.java#2 $$Change: 890070 $";

  /**
   * This wrapper needs to support working with all versions of the JAXB bindings so it keeps
   * a reference to each version.
   *
   */
  UrlPatternType mWrapped14 = null;
        
  // The 5.0 bindings don't wrap the value in an extra class so we can assume that the storage here
  // is a list of UrlPatternType objects instead
  List<atg.xml.javaee5.web.UrlPatternType> mWrapped5 = null; 
    
  // Wrapped 1.3 class storage
  atg.xml.descriptors.web.UrlPatternType mWrapped13 = null;
    
  /**
   *  Explicit constructor, note that pUrlPattern can only be one of the three supported types
   */
  public UrlPatternTypeWrapper(Object pUrlPattern)
  {
    if(pUrlPattern instanceof List) // 5.0 case
    {
      mWrapped5 = (List) pUrlPattern;
    }
    else if(pUrlPattern instanceof UrlPatternType) // j2EE 1.4
    {
      mWrapped14 = (UrlPatternType) pUrlPattern;
    }
    else // j2EE 1.3
    {
      // Anything that is neither a List nor a 1.4 type is cast here, so a wrong type fails with
      // ClassCastException; null leaves all three fields null.
      mWrapped13 = (atg.xml.descriptors.web.UrlPatternType) pUrlPattern;
    }
  }
    
  public void setValue(String pUrl)
  {
    if(mWrapped5 != null)
    {
      // Only the first list element is read or written; an empty list throws
      // IndexOutOfBoundsException.
      mWrapped5.get(0).setValue(pUrl);
      return;
    }
    if(mWrapped13 == null)
    {
      mWrapped14.setValue(pUrl);
    }
    else
    {
      mWrapped13.setValue(pUrl);
    }
  }
    
  public String getValue()
  {
    if(mWrapped5 != null)
    {
      return mWrapped5.get(0).getValue();
    }
    if(mWrapped13 == null)
    {
      return mWrapped14.getValue();
    }

    return mWrapped13.getValue();
  }

}

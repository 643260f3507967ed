package atg.servlet;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.Cookie;

/**
 * An interface for a cookie that lets arbitrary attributes for a
 * cookie to be set.
 **/
public interface ExtendedAttributesCookie {
  //-------------------------------------
  /**
   * Class version string
   */

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/ExtendedAttributesCookie.java#2 $$Change: 878943 $";

  //-------------------------------------
  // PUBLIC METHODS
  //-------------------------------------

  /**
   * Gets the map of all the extra attributes for the cookie.
   **/
  public Map<String, Object> getExtraAttributes ();

  /**
   * A default implementation of ExtendedAttributesCookie
   **/
  public static class ExtendedAttributesCookieImpl extends Cookie implements ExtendedAttributesCookie {
    //-------------------------------------

    Map<String, Object> mExtraAttributes = new HashMap<String, Object>();

    /**
     * The standard Cookie constructor.
     **/
    public ExtendedAttributesCookieImpl (String pName, String pValue) {
      // Name and value follow the standard Cookie rules; the extra attributes start as an empty
      // map.
      super (pName, pValue);
    }

    /**
     * Gets the map of all the extra attributes for the cookie.
     **/
    public Map<String, Object> getExtraAttributes () {
      // The live map is returned, so callers add attributes by changing it directly.
      return mExtraAttributes;
    }
  }

}

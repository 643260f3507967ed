package atg.servlet.sessionsaver;

import java.io.Serializable;

/**
 * This is the serializable record of one component's saved state: a list of property name and
 * value pairs. Every property value must itself be serializable for this to serialize.
 */
public class SessionSavedComponent implements Serializable
{

  //-------------------------------------
  /** Class version string **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessionsaver/SessionSavedComponent.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Now, the data that we will be capturing for each of the components
  //-------------------------------------
  SessionSavedProperty[] mSavedProperties;

  //-------------------------------------
  // method: getSavedProperties
  //-------------------------------------
  /**
   * RETURN SAVED PROPERTIES IN THIS METHOD
   **/
  public SessionSavedProperty[] getSavedProperties()
  {
    return mSavedProperties;
  } // getSavedProperties

  //-------------------------------------
  // Here's our only constructor
  //-------------------------------------
  public SessionSavedComponent(SessionSavedProperty[] pSavedProperties)
  {
    // The array is stored as given; null and empty arrays are accepted unchanged.
    mSavedProperties = pSavedProperties;
  } // SessionSavedComponent

  //-------------------------------------
  // CONSTANTS
  //-------------------------------------
  // support the serialization mechanism
  static final long serialVersionUID = 4636347743759829736L;
} // SessionSavedComponent

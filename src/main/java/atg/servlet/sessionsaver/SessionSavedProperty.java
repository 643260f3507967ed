package atg.servlet.sessionsaver;

import java.io.Serializable;

/**
 * This is a single property name and value pair. The value is held as a plain Object but is
 * written out with the enclosing serializable component, so it must itself be serializable.
 */
public class SessionSavedProperty
  implements Serializable
{
  //-------------------------------------
  /** Class version string **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessionsaver/SessionSavedProperty.java#2 $$Change: 878943 $";

  //-------------------------------------
  // In addition to the name of the property
  // record also keep the value
  //-------------------------------------
  // The name of property whose contents are stored in this object.
  String mPropertyName;
  // The property value itself.
  Object mPropertyValue;

  //-------------------------------------
  // method: getPropertyName
  //-------------------------------------
  /**
   * RETURN PROPERTY NAME IN THIS METHOD
   **/
  public String getPropertyName()
  {
    return mPropertyName;
  } // getPropertyName

  //-------------------------------------
  // method: setPropertyName
  //-------------------------------------
  public void setPropertyName(String pPropertyName)
  {
    mPropertyName = pPropertyName;
  } // setPropertyName

  //-------------------------------------
  // method: getPropertyValue
  //-------------------------------------
  /**
   * RETURN PROPERTY VALUE IN THIS METHOD
   **/
  public Object getPropertyValue()
  {
    return mPropertyValue;
  } // getPropertyValue

  //-------------------------------------
  // method: setPropertyValue
  //-------------------------------------
  public void setPropertyValue(Object pPropertyValue)
  {
    mPropertyValue = pPropertyValue;
  } // setPropertyValue

  //-------------------------------------
  // Constructors
  //
  // For the callers comfort, we'll have an empty constructor as well
  // so they can just use this object as a regular bean for setting
  // properties.
  //-------------------------------------
  public SessionSavedProperty()
  {
  } // SessionSavedProperty

  /**
   * Both arguments may be null, and neither one is checked.
   */
  public SessionSavedProperty(String pPropertyName,
                              Object pPropertyValue)
  {
    setPropertyName(pPropertyName);
    setPropertyValue(pPropertyValue);
  } // SessionSavedProperty

  //-------------------------------------
  // CONSTANTS
  //-------------------------------------
  // support the serialization mechanism
  static final long serialVersionUID = -2680620239929987611L;
} // SessionSavedProperty

package atg.nucleus;

import java.util.HashMap;
import java.util.Map;

/**
 * Names a class and a set of its properties.
 */
public class ConfigurationPropertiesView extends GenericService
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/nucleus/ConfigurationPropertiesView.java#2 $$Change: 878943 $";

  /**
   * Class that this configuration properties view is intended
   * for (ie, if we are querying for class A, and class A extends
   * class B and we have a ConfigurationPropertyView which contains
   * class B, that is also acceptable).
   */
  private String mClassName = null;

  public String getClassName()
  {
    return mClassName;
  }

  public void setClassName(String pClassName)
  {
    mClassName = pClassName;
    // ensure we can resolve the classname
    if (mClassName != null) {
      try {
        // Failure is only logged. A bad class name leaves mClassObject as it was, null on first
        // set, and the view then matches nothing.
        mClassObject = Class.forName(mClassName);
      }
      catch (ClassNotFoundException e) {
        if (isLoggingError()) {
          logError("Failed to get class for class name: " + mClassName);
        }
      }
    }
  }

  private Class mClassObject = null;

  public Class<?> getClassObject()
  {
    return mClassObject;
  }

  /**
   * The list of properties that we should replace for
   */
  private String[] mPropertyNames = null;

  public String[] getPropertyNames()
  {
    return mPropertyNames;
  }

  public void setPropertyNames(String[] pPropertyNames)
  {
    mPropertyNames = pPropertyNames;
    // initialize the map
    mProperties = new HashMap<String, Object>();
    // Throws NullPointerException if passed null. Values are always null, so the map serves only
    // as a set of names.
    for (String propertyName : mPropertyNames) {
      mProperties.put(propertyName, null);
    }
  }

  private Map<String, Object> mProperties = null;

  public boolean containsProperty(String pPropertyName)
  {
    if (mProperties != null) {
      return mProperties.containsKey(pPropertyName);
    }
    return false;
  }
}

package atg.nucleus;

/**
 * Implementation of a configuration properties filter.
 */

public class ConfigurationPropertyFilterImpl extends GenericService implements ConfigurationPropertyFilter
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/nucleus/ConfigurationPropertyFilterImpl.java#2 $$Change: 878943 $";

  // The configuration elements for all the classes/properties we are filtering out
  private ConfigurationPropertiesView[] mConfigurationPropertiesViews = null;

  public ConfigurationPropertiesView[] getConfigurationPropertiesViews()
  {
    return mConfigurationPropertiesViews;
  }

  public void setConfigurationPropertiesViews(ConfigurationPropertiesView[] pConfigurationPropertiesViews)
  {
    mConfigurationPropertiesViews = pConfigurationPropertiesViews;
  }

  /**
   * Whether we should filter the value of the given property
   */
  public boolean shouldFilterProperty(Object pBean, String pPropertyName)
  {
    if ((pBean == null) || (pPropertyName == null)) return false;
    //  iterate over the entire list of classes and properties to ignore

    for (ConfigurationPropertiesView configurationPropertiesView: mConfigurationPropertiesViews) {
      Class<?> classObject = configurationPropertiesView.getClassObject();
      // short circuit test first - must have class object, and the specified class must be assignable to us
      if (classObject != null &&
          classObject.isAssignableFrom(pBean.getClass())) {
        // possible match - the class matches, check the property
        if (configurationPropertiesView.containsProperty(pPropertyName)) {
          if (isLoggingDebug()) {
            logDebug("Got a match to filter exception for class: " +
	                   pBean.getClass().getName() +
	                   " and property: " +
	                   pPropertyName);
          }
          return true;
        }
      }
    }
    // didn't match anything - do nothing
    if (isLoggingDebug()) {
      logDebug("No match to filter for class: " +
	             pBean.getClass().getName() +
	             " and property: " +
	             pPropertyName);
    }
    return false;
  }
}

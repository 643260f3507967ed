package atg.service.configuration.db;

import atg.service.configuration.db.config.PropertyTemplate;

/**
 * One property value that failed validation, and why.
 */
public class InvalidComponentPropertyValue {

  String mComponentPath;
  PropertyTemplate mPropertyTemplate;
  String mName;
  String mPropertyName;
  String mValue;
  String mMessage;

  /**
   * @param pComponentPath the component path, or null
   * @param pPropertyTemplate the property's template, or null
   * @param pName the property name in the template
   * @param pPropertyName the bean property name
   * @param pValue the rejected value, or null if it was missing
   * @param pMessage why it was rejected
   */
  public InvalidComponentPropertyValue(String pComponentPath, PropertyTemplate pPropertyTemplate, String pName,
                                       String pPropertyName, String pValue, String pMessage) {
    mComponentPath = pComponentPath;
    mPropertyTemplate = pPropertyTemplate;
    mName = pName;
    mPropertyName = pPropertyName;
    // Null means the value was missing, as opposed to present and rejected.
    mValue = pValue;
    mMessage = pMessage;
  }

  /** @return the component path, or null */
  public String getComponentPath() { return mComponentPath; }

  /** @return the property's template, or null */
  public PropertyTemplate getPropertyTemplate() { return mPropertyTemplate; }

  /** @return the property name in the template */
  public String getName() { return mName; }

  /** @return the bean property name */
  public String getPropertyName() { return mPropertyName; }

  /** @return the rejected value, or null if it was missing */
  public String getValue() { return mValue; }

  /** @return why it was rejected */
  public String getMessage() { return mMessage; }

  @Override
  public String toString() {
    // Only the template name and message are shown. A null name prints as "null".
    return mName + ": " + mMessage;
  }
}

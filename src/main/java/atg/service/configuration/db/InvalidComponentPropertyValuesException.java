package atg.service.configuration.db;

/**
 * Thrown when the property values of a component configuration fail
 * validation; holds each invalid value.
 */
public class InvalidComponentPropertyValuesException extends ComponentConfigurationException {

  private static final long serialVersionUID = 1L;

  String mTemplateName;
  String mPath;
  InvalidComponentPropertyValue[] mInvalidValues;

  /**
   * @param pMessage the message
   * @param pTemplateName the template of the configuration
   * @param pPath the component path
   * @param pInvalidValues the invalid values
   */
  public InvalidComponentPropertyValuesException(String pMessage, String pTemplateName, String pPath,
                                                 InvalidComponentPropertyValue[] pInvalidValues) {
    // Only pMessage becomes the exception message; template name and path are held separately.
    super(pMessage);
    mTemplateName = pTemplateName;
    mPath = pPath;
    // The array is kept as passed and returned by getInvalidValues, so changes to it show in both
    // places.
    mInvalidValues = pInvalidValues;
  }

  /** @return the template of the configuration */
  public String getTemplateName() { return mTemplateName; }

  /** @return the component path */
  public String getPath() { return mPath; }

  /** @return the invalid values */
  public InvalidComponentPropertyValue[] getInvalidValues() { return mInvalidValues; }
}

/*
 * Holds the settings for a generated method's return value: its type name and a description with a
 * resource field and bundle name, all kept as plain strings by field-backed accessors with no
 * defaults or checks.
 */
package atg.repository.tojava;

/**
 * Repository to Java method output settings.
 */

public class RJOutput {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/tojava/RJOutput.java#2 $$Change: 878943 $";

  /**
   * The type is kept as a name string rather than a Class, and is null until set.
   */
  String mType;
  String mDescription;
  String mDescriptionResource;
  String mResourceBundle;

  public String getType () {
    return mType;
  }

  public void setType (String pType) {
    mType = pType;
  }

  public String getDescription () {
    return mDescription;
  }

  public void setDescription (String pDescription) {
    mDescription = pDescription;
  }

  public String getDescriptionResource () {
    return mDescriptionResource;
  }

  public void setDescriptionResource (String pDescriptionResource) {
    mDescriptionResource = pDescriptionResource;
  }

  public String getResourceBundle () {
    return mResourceBundle;
  }

  public void setResourceBundle (String pResourceBundle) {
    mResourceBundle = pResourceBundle;
  }

}

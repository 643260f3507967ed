/*
 * Holds the settings for one method to add to a generated object type: its name, a description
 * with a resource field and bundle name, explicit and implicit inputs, one output and the
 * exceptions it throws. Every member is a plain field-backed accessor, so arrays are returned as
 * the same reference that was set and stay null until set.
 */
package atg.repository.tojava;

/**
 * Repository to Java object method settings.
 */

public class RJObjectMethod {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/tojava/RJObjectMethod.java#2 $$Change: 878943 $";

  String mName;
  String mDescription;
  String mDescriptionResource;
  String mResourceBundle;
  /**
   * Explicit and implicit inputs are separate arrays of separate types; nothing here checks that
   * they agree with each other or with the output.
   */
  RJInput [] mInputs;
  RJImplicitInput [] mImplicitInputs;
  RJOutput mOutput;
  RJException [] mExceptions;

  public String getName () {
    return mName;
  }

  public void setName (String pName) {
    mName = pName;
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

  public RJInput [] getInputs () {
    return mInputs;
  }

  public void setInputs (RJInput [] pInputs) {
    mInputs = pInputs;
  }

  public RJImplicitInput [] getImplicitInputs () {
    return mImplicitInputs;
  }

  public void setImplicitInputs (RJImplicitInput [] pImplicitInputs) {
    mImplicitInputs = pImplicitInputs;
  }

  public RJOutput getOutput () {
    return mOutput;
  }

  public void setOutput (RJOutput pOutput) {
    mOutput = pOutput;
  }

  public RJException [] getExceptions () {
    return mExceptions;
  }

  public void setExceptions (RJException [] pExceptions) {
    mExceptions = pExceptions;
  }

}

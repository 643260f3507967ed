package atg.repository.tojava;

/**
 * This bean represents a XML home method.
 */
public class RJHomeMethod
{
  /** Class version string.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/tojava/RJHomeMethod.java#2 $$Change: 878943 $";

  /** The name of the home method.
   */
  String mName;

  /** Get the name of the home method.
   */
  public String getName() 
  {
    return mName;
  }

  /** Set the name of the home method.
   */
  public void setName(String pName)
  {
    mName = pName;
  }

  /** Description of this home method.
   */
  String mDescription;

  /** Get the description of this home method.
   */
  public String getDescription() 
  {
    return mDescription;
  }

  /** Set the description of this home method.
   */
  public void setDescription(String pDescription)
  {
    mDescription = pDescription;
  }

  /** Description of this home method (i18n).  This
   * specifies where to get it in the bundle file.
   */
  String mDescriptionResource;

  /** Get the description resource name of this home method.
   */
  public String getDescriptionResource() 
  {
    return mDescriptionResource;
  }

  /** Set the description resource name of this home method.
   */
  public void setDescriptionResource(String pDescriptionResource)
  {
    mDescriptionResource = pDescriptionResource;
  }

  /** Resource Bundle for this home method (i18n).  This contains a
   * full class path.
   */
  String mResourceBundle;

  /** Get the resource bundle class for this home method.
   */
  public String getResourceBundle() 
  {
    return mResourceBundle;
  }

  /** Set the resource bundle class for this home method.
   */
  public void setResourceBundle(String pResourceBundle)
  {
    mResourceBundle = pResourceBundle;
  }

  /** Inputs for this home method.
   */
  RJInput[] mInputs;

  /** Get the inputs for this home method.
   */
  public RJInput[] getInputs() 
  {
    // Returns the stored array itself, so changes made by the caller show up in this bean.
    return mInputs;
  }

  /** Set the inputs for this home method.
   */
  public void setInputs(RJInput[] pInputs)
  {
    // Keeps the caller's array reference without copying it; null means no inputs have been set.
    mInputs = pInputs;
  }

  /** Implicitinputs for this home method.
   */
  RJImplicitInput[] mImplicitInputs;

  /** Get the implicitinputs for this home method.
   */
  public RJImplicitInput[] getImplicitInputs() 
  {
    return mImplicitInputs;
  }

  /** Set the implicitinputs for this home method.
   */
  public void setImplicitInputs(RJImplicitInput[] pImplicitInputs)
  {
    // Stored by reference like mInputs; null and empty arrays are kept as given.
    mImplicitInputs = pImplicitInputs;
  }

  /** Output for this home method.
   */
  RJOutput mOutput;

  /** Get the output for this home method.
   */
  public RJOutput getOutput() 
  {
    return mOutput;
  }

  /** Set the output for this home method.
   */
  public void setOutput(RJOutput pOutput)
  {
    // A single output, unlike inputs and exceptions; null until set.
    mOutput = pOutput;
  }

  /** Exceptions for this home method.
   */
  RJException[] mExceptions;

  /** Get the exceptions for this home method.
   */
  public RJException[] getExceptions() 
  {
    return mExceptions;
  }

  /** Set the exceptions for this home method.
   */
  public void setExceptions(RJException[] pExceptions)
  {
    // The array is kept by reference; later changes the caller makes to it show up here.
    mExceptions = pExceptions;
  }

  
}

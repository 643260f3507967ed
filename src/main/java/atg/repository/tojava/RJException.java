package atg.repository.tojava;

/**
 * This bean represents a XML exception.
 */
public class RJException
{
  /**
   * Class version string.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/tojava/RJException.java#2 $$Change: 878943 $";

  /** The class of exception we throw. 
   */
  String mType;

  /** Get the class of exception we throw.
   */
  public String getType() 
  {
    // No default is set, so this is null until the setter is called.
    return mType;
  }

  /** Set the class of exception we throw.
   */
  public void setType(String pType)
  {
    // Stored as given; neither null nor an empty string is checked.
    mType = pType;
  }

  /** Description of this exception.
   */
  String mDescription;

  /** Get the description of this exception.
   */
  public String getDescription() 
  {
    return mDescription;
  }

  /** Set the description of this exception.
   */
  public void setDescription(String pDescription)
  {
    mDescription = pDescription;
  }

  /** Description of this exception (i18n).  This
   * specifies where to get it in the bundle file.
   */
  String mDescriptionResource;

  /** Get the description resource name of this exception.
   */
  public String getDescriptionResource() 
  {
    return mDescriptionResource;
  }

  /** Set the description resource name of this exception.
   */
  public void setDescriptionResource(String pDescriptionResource)
  {
    // Paired with mResourceBundle; the key names an entry inside that bundle.
    mDescriptionResource = pDescriptionResource;
  }

  /** Resource Bundle for this exception (i18n).  This contains a
   * full class path.
   */
  String mResourceBundle;

  /** Get the resource bundle class for this exception.
   */
  public String getResourceBundle() 
  {
    return mResourceBundle;
  }

  /** Set the resource bundle class for this exception.
   */
  public void setResourceBundle(String pResourceBundle)
  {
    // Expected to be a fully qualified name; this class does no validation.
    mResourceBundle = pResourceBundle;
  }

  
}

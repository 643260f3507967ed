package atg.repository.tojava;

/**
 * This bean represents a XML input.
 */
public class RJInput
{
  /**
   * Class version string.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/tojava/RJInput.java#2 $$Change: 878943 $";

  /** The name of the input.
   */
  String mName;

  /** Get the name of the input.
   */
  public String getName() 
  {
    return mName;
  }

  /** Set the name of the input.
   */
  public void setName(String pName)
  {
    mName = pName;
  }

  /** Type of the input in Java.
   */
  String mType;

  /** Get the Java type of the input.
   */
  public String getType() 
  {
    // Holds a Java type name as text; it is not resolved or checked against any class.
    return mType;
  }

  /** Set the Java type of the input.
   */
  public void setType(String pType)
  {
    // Stored as given, with no check that it names a real type.
    mType = pType;
  }

  /** Description of this input.
   */
  String mDescription;

  /** Get the description of this input.
   */
  public String getDescription() 
  {
    return mDescription;
  }

  /** Set the description of this input.
   */
  public void setDescription(String pDescription)
  {
    mDescription = pDescription;
  }

  /** Description of this input (i18n).  This
   * specifies where to get it in the bundle file.
   */
  String mDescriptionResource;

  /** Get the description resource name of this input.
   */
  public String getDescriptionResource() 
  {
    return mDescriptionResource;
  }

  /** Set the description resource name of this input.
   */
  public void setDescriptionResource(String pDescriptionResource)
  {
    mDescriptionResource = pDescriptionResource;
  }

  /** Resource Bundle for this input (i18n).  This contains a
   * full class path.
   */
  String mResourceBundle;

  /** Get the resource bundle class for this input.
   */
  public String getResourceBundle() 
  {
    return mResourceBundle;
  }

  /** Set the resource bundle class for this input.
   */
  public void setResourceBundle(String pResourceBundle)
  {
    // Stored as given; nothing here checks that the name is fully qualified.
    mResourceBundle = pResourceBundle;
  }

  
}

package atg.repository.tojava;

/**
 * This bean represents a XML implicit input.
 */
public class RJImplicitInput
{
  /**
   * Class version string.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/tojava/RJImplicitInput.java#2 $$Change: 878943 $";

  /** The name of the input.
   */
  String mName;

  /** Get the name of the implicit input.
   */
  public String getName() 
  {
    return mName;
  }

  /** Set the name of the implicit input.
   */
  public void setName(String pName)
  {
    mName = pName;
  }

  /** Type of the implicit input in Java.
   */
  String mType;

  /** Get the Java type of the implicit input.
   */
  public String getType() 
  {
    return mType;
  }

  /** Set the Java type of the implicit input.
   */
  public void setType(String pType)
  {
    mType = pType;
  }

  /** Description of this implicit input.
   */
  String mDescription;

  /** Get the description of this implicit input.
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

  /** Description of this implicit input (i18n).  This
   * specifies where to get it in the bundle file.
   */
  String mDescriptionResource;

  /** Get the description resource name of this implicit input.
   */
  public String getDescriptionResource() 
  {
    return mDescriptionResource;
  }

  /** Set the description resource name of this implicit input.
   */
  public void setDescriptionResource(String pDescriptionResource)
  {
    mDescriptionResource = pDescriptionResource;
  }

  /** Resource Bundle for this implicit input (i18n).  This contains a
   * full class path.
   */
  String mResourceBundle;

  /** Get the resource bundle class for this implicit input.
   */
  public String getResourceBundle() 
  {
    return mResourceBundle;
  }

  /** Set the resource bundle class for this implicit input.
   */
  public void setResourceBundle(String pResourceBundle)
  {
    mResourceBundle = pResourceBundle;
  }

  /** JNDI name of this implicit input.
   */
  String mJndiName;

  /** Get the JNDI name of this implicit input.
   */
  public String getJndiName() 
  {
    // Null until set; nothing here requires it to be present.
    return mJndiName;
  }

  /** Set the JNDI name of this implicit input.
   */
  public void setJndiName(String pJndiName)
  {
    mJndiName = pJndiName;
  }

  /** ResolveEveryCall flag.
   */
  boolean mResolveEveryCall;

  /** Get ResolveEveryCall flag.
   */
  public boolean getResolveEveryCall() 
  {
    // A primitive that defaults to false when the setter is never called.
    return mResolveEveryCall;
  }

  /** Set ResolveEveryCall flag.
   */
  public void setResolveEveryCall(boolean pResolveEveryCall)
  {
    // Only stored here; this class attaches no behavior to the flag.
    mResolveEveryCall = pResolveEveryCall;
  }

  
}

package atg.nucleus.dms;

/**
 * This class is meant to represent an incoming form post to an ATG
 * application.
 * 
 */
public class FormSubmissionMessage
  extends DASSiteMessage
{

  private static final long serialVersionUID = 6198235323198588955L;
  /**
   * Versioning string.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/nucleus/dms/FormSubmissionMessage.java#2 $$Change: 878943 $";

  protected String mFormName;
  /**
   * Defaults to false when a constructor is used that does not take the flag.
   */
  protected boolean mIsFormSubmitted; 

  /**
   * Constructor.
   */
  public FormSubmissionMessage() { setSiteIdFromSiteContext(); }

  /**
   * Constructor.
   * 
   * @param pFormName
   *          The name of the form submitted.
   */
  public FormSubmissionMessage(String pFormName) {
    mFormName = pFormName;
    // Runs after the name is assigned but is independent of it; the order carries no meaning.
    setSiteIdFromSiteContext();
  }
  
  /**
   * Constructor.
   * 
   * @param pFormName
   *          The name of the form submitted.
   * @param pIsFormSubmitted
   *          A flag for whether the form was submitted.
   */
  public FormSubmissionMessage(String pFormName,
                               boolean pIsFormSubmitted) {
    mFormName = pFormName;
    mIsFormSubmitted = pIsFormSubmitted;
    setSiteIdFromSiteContext();
  }
  
  /**
   * Set the form's name.
   * 
   * @param pFormName
   *          The form's name.
   */
  public void setFormName(String pFormName) {
    mFormName = pFormName;
  }

  /**
   * Get the form's name.
   * 
   * @return The form's name.
   */
  public String getFormName() {
    return mFormName;
  }
  
  /**
   * Sets a flag for whether the form was submitted.
   * 
   * @param pIsFormSubmitted
   *          A flag for whether the form was submitted.
   */
  public void setIsFormSubmitted(boolean pIsFormSubmitted) {
    mIsFormSubmitted = pIsFormSubmitted;
  }
  
  /**
   * Gets a flag for whether the form was submitted.
   * 
   * @return A flag for whether the form was submitted.
   */
  public boolean getIsFormSubmitted() {
    return mIsFormSubmitted;
  }

  /**
   * Return a String containing the form's name, its site ID and the
   * submitted flag.
   * 
   * @return A String containing the form's name, its site ID and the
   *         submitted flag.
   */
  @Override
  protected String toStringProperties() {
    // Builds on the inherited siteId, which may print as "null" when no site context was set at
    // construction.
    return "formName=" + getFormName() +
           ", siteId=" + getSiteId()+
           " isFormSubmitted=" + getIsFormSubmitted();
  }

}

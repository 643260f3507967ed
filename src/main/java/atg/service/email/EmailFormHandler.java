package atg.service.email;

import atg.nucleus.GenericService;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Form handler that sends the e-mail a form fills in (sender, recipient,
 * subject, body) through an SMTPEmailSender, then redirects to
 * sendSuccessURL or sendErrorURL. When the sending fails, the reason, in the
 * user's language, is put in the request attribute sendEmailError.
 */
public class EmailFormHandler
  extends GenericService
{
  /** The request attribute that holds the reason a sending failed */
  public static final String ERROR_ATTRIBUTE = "sendEmailError";

  static final String RESOURCES = "atg.service.email.EmailResources";

  SMTPEmailSender mEmailSender;
  /** Sets the service the e-mail is sent through */
  public void setEmailSenderService(SMTPEmailSender pEmailSender) { mEmailSender = pEmailSender; }
  public SMTPEmailSender getEmailSenderService() { return mEmailSender; }

  String mSendSuccessURL;
  public void setSendSuccessURL(String pSendSuccessURL) { mSendSuccessURL = pSendSuccessURL; }
  public String getSendSuccessURL() { return mSendSuccessURL; }

  String mSendErrorURL;
  public void setSendErrorURL(String pSendErrorURL) { mSendErrorURL = pSendErrorURL; }
  public String getSendErrorURL() { return mSendErrorURL; }

  String mSender;
  public void setSender(String pSender) { mSender = pSender; }
  public String getSender() { return mSender; }

  String mRecipient;
  public void setRecipient(String pRecipient) { mRecipient = pRecipient; }
  public String getRecipient() { return mRecipient; }

  String mSubject;
  public void setSubject(String pSubject) { mSubject = pSubject; }
  public String getSubject() { return mSubject; }

  String mBody;
  public void setBody(String pBody) { mBody = pBody; }
  public String getBody() { return mBody; }

  Locale mDefaultLocale;
  /** Sets the locale of the messages when the request's is not used or not known */
  public void setDefaultLocale(Locale pDefaultLocale) { mDefaultLocale = pDefaultLocale; }
  public Locale getDefaultLocale() { return mDefaultLocale; }

  boolean mUseRequestLocale = true;
  /** Sets whether the messages are in the locale of the request */
  public void setUseRequestLocale(boolean pUseRequestLocale) { mUseRequestLocale = pUseRequestLocale; }
  public boolean isUseRequestLocale() { return mUseRequestLocale; }

  /**
   * Sends the e-mail. Redirects to sendSuccessURL or, on failure, to
   * sendErrorURL, and returns false when it redirected.
   */
  public boolean handleSendEmail(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws IOException
  {
    String error = null;
    // The sender service is checked before the recipient, and sending is tried only when both
    // pass, so error holds at most one reason.
    if (mEmailSender == null)
      error = message("noSender", pRequest, pResponse);
    else if (isBlank(getRecipient()))
      error = message("noRecipient", pRequest, pResponse);
    else {
      try {
        mEmailSender.sendEmailMessage(getSender(), getRecipient(), getSubject(), getBody());
      }
      catch (EmailException e) {
        if (isLoggingError()) logError("Cannot send e-mail to " + getRecipient(), e);
        // In the resource pattern, {0} is the recipient and {1} the reason the sender gave.
        error = message("sendFailed", pRequest, pResponse, getRecipient(), e.getMessage());
      }
    }
    // The attribute is set only on failure, so its presence alone marks an error.
    if (error != null) pRequest.setAttribute(ERROR_ATTRIBUTE, error);
    String url = (error == null) ? getSendSuccessURL() : getSendErrorURL();
    // With no URL for the outcome, nothing is redirected and true lets the request go on to the
    // form's own page.
    if (url != null) {
      pResponse.sendLocalRedirect(url, pRequest);
      return false;
    }
    return true;
  }

  /**
   * Returns the locale of the user: the request's when useRequestLocale is
   * set and the request has one, else defaultLocale, else the JVM's.
   */
  public Locale getUserLocale(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
  {
    // Each level is checked for null before the next is read; any gap falls through to
    // defaultLocale.
    if (isUseRequestLocale() && pRequest != null && pRequest.getRequestLocale() != null
        && pRequest.getRequestLocale().getLocale() != null)
      return pRequest.getRequestLocale().getLocale();
    return (mDefaultLocale != null) ? mDefaultLocale : Locale.getDefault();
  }

  String message(String pKey, DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse, Object... pArgs)
  {
    // The bundle is looked up on every message. A key missing from it makes getString throw
    // MissingResourceException rather than return null.
    ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES, getUserLocale(pRequest, pResponse));
    // MessageFormat treats single quotes in the pattern as quoting, so a literal apostrophe must
    // be written twice.
    return MessageFormat.format(bundle.getString(pKey), pArgs);
  }

  /**
   * A recipient of only spaces counts as blank.
   */
  static boolean isBlank(String pValue) { return pValue == null || pValue.trim().length() == 0; }

  public String toString()
  {
    return getClass().getName() + "[from " + getSender() + " to " + getRecipient() + ": " + getSubject() + "]";
  }
}

package atg.droplet;

import atg.nucleus.GenericService;
import atg.nucleus.dms.DASMessageSource;
import atg.nucleus.dms.FormSubmissionMessage;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;

/**
 * The base of form handlers. A form's fields set the handler's
 * properties; its submit field calls a method handleX(request, response)
 * that does the work and returns false if it redirected (so the page is
 * not rendered), true to render the page. Errors of fields and handlers
 * are collected as form exceptions, which the page shows; checkFormRedirect
 * sends the browser to the success or the failure URL depending on them.
 */
public class GenericFormHandler extends GenericService
{
  /** The form exceptions of the current submission */
  Vector mFormExceptions = new Vector();
  /** The form exceptions by property name */
  Hashtable mPropertyExceptions = new Hashtable();
  /** Exceptions thrown by handlers rather than collected by them */
  List<Throwable> mUncheckedFormExceptions = new ArrayList<Throwable>();

  //-------------------------------------
  // properties

  String mCancelURL;
  public void setCancelURL(String pCancelURL) { mCancelURL = pCancelURL; }
  /** The URL handleCancel redirects to */
  public String getCancelURL() { return mCancelURL; }

  boolean mUseForwards;
  /** If true, checkFormRedirect forwards within the server instead of redirecting the browser */
  public void setUseForwards(boolean pUseForwards) { mUseForwards = pUseForwards; }
  public boolean isUseForwards() { return mUseForwards; }

  boolean mDeferForwardsAndRedirects;
  public void setDeferForwardsAndRedirects(boolean pDefer) { mDeferForwardsAndRedirects = pDefer; }
  public boolean isDeferForwardsAndRedirects() { return mDeferForwardsAndRedirects; }

  boolean mRestorableForm = true;
  /** If true, the values of a failed submission stay for the page to show again */
  public void setRestorableForm(boolean pRestorable) { mRestorableForm = pRestorable; }
  public boolean isRestorableForm() { return mRestorableForm; }

  boolean mCheckForValidSession;
  /** If true, handlers refuse a submission that comes without a valid session */
  public void setCheckForValidSession(boolean pCheck) { mCheckForValidSession = pCheck; }
  public boolean getCheckForValidSession() { return mCheckForValidSession; }

  String mFormName;
  public void setFormName(String pFormName) { mFormName = pFormName; }
  /** The name the form submission messages carry */
  public String getFormName() { return mFormName; }

  boolean mSendMessages;
  /** If true, each submission is announced through the messageSource */
  public void setSendMessages(boolean pSendMessages) { mSendMessages = pSendMessages; }
  public boolean getSendMessages() { return mSendMessages; }

  DASMessageSource mMessageSource;
  public void setMessageSource(DASMessageSource pSource) { mMessageSource = pSource; }
  public DASMessageSource getMessageSource() { return mMessageSource; }

  String mMessageType = "atg.das.FormSubmission";
  public void setMessageType(String pType) { mMessageType = pType; }
  public String getMessageType() { return mMessageType; }

  String mMessagePort;
  public void setMessagePort(String pPort) { mMessagePort = pPort; }
  public String getMessagePort() { return mMessagePort; }

  //-------------------------------------
  // form exceptions

  /** Returns true if the current submission has form exceptions */
  public boolean getFormError() {
    // Only mFormExceptions counts here. An exception passed just to addUncheckedFormException does
    // not make the submission fail, but one that goes through handleUncheckedFormException does,
    // because that method also adds a form exception.
    return !mFormExceptions.isEmpty();
  }

  /** Returns the form exceptions of the current submission */
  public Vector getFormExceptions() { return mFormExceptions; }

  /** Returns the form exceptions of fields, by the property name of the field */
  public Dictionary getPropertyExceptions() { return mPropertyExceptions; }

  /** Adds a form exception; one of a field is also kept under its property name */
  public void addFormException(DropletException pException) {
    mFormExceptions.addElement(pException);
    if (pException instanceof DropletFormException) {
      String name = ((DropletFormException)pException).getPropertyName();
      // An exception without a property name is kept only in the list. For two exceptions on the
      // same property, the list keeps both and the map keeps the later one.
      if (name != null)
        mPropertyExceptions.put(name, pException);
    }
    if (isLoggingDebug())
      logDebug("form exception: " + pException);
  }

  /** Drops the form exceptions, before the next submission */
  public void resetFormExceptions() {
    // All three collections are cleared together, so getFormError, getPropertyExceptions and
    // hasUncheckedFormExceptions always agree after a reset.
    mFormExceptions.removeAllElements();
    mPropertyExceptions.clear();
    mUncheckedFormExceptions.clear();
  }

  /** Adds an exception a handler threw */
  public void addUncheckedFormException(Throwable pException) {
    mUncheckedFormExceptions.add(pException);
  }

  public boolean hasUncheckedFormExceptions() { return !mUncheckedFormExceptions.isEmpty(); }
  public List getUncheckedFormExceptions() { return mUncheckedFormExceptions; }

  /**
   * Called for an error setting a field: the base adds it to the form
   * exceptions.
   */
  public void handleFormException(DropletFormException pException,
                                  DynamoHttpServletRequest pRequest,
                                  DynamoHttpServletResponse pResponse) {
    addFormException(pException);
  }

  /**
   * Called for an exception a handler method threw: the base logs it,
   * keeps it, and reports it as a form exception so that the page shows
   * the failure.
   */
  public void handleUncheckedFormException(Throwable pException,
                                           DynamoHttpServletRequest pRequest,
                                           DynamoHttpServletResponse pResponse) {
    if (isLoggingError())
      logError("Form handler " + getAbsoluteName() + " failed", pException);
    // The throwable is kept in both lists, so callers can reach the original even after it is
    // wrapped.
    addUncheckedFormException(pException);
    // A DropletException is added as it is, so its own error code survives. Anything else is
    // wrapped under the code "uncheckedFormException", and a null message becomes the text "null".
    if (pException instanceof DropletException)
      addFormException((DropletException)pException);
    else
      addFormException(new DropletException(String.valueOf(pException.getMessage()), pException,
                                            "uncheckedFormException"));
  }

  //-------------------------------------
  // submission

  /**
   * Called before the first field of a submission sets a property; the
   * base drops the exceptions of the previous submission.
   * @return false to ignore the submission
   */
  public boolean beforeSet(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws DropletFormException
  {
    // Without this reset, the previous submission's exceptions would still make getFormError true,
    // and checkFormRedirect would choose the failure URL.
    resetFormExceptions();
    return true;
  }

  /**
   * Called after the events of a submission were sent; the base sends the
   * form submission message when sendMessages is set.
   * @return false if the page should not be rendered
   */
  public boolean afterSet(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws DropletFormException
  {
    // This runs after all the submission's events, so the success flag in the message reflects
    // errors added by the handler method too.
    if (mSendMessages && mMessageSource != null)
      mMessageSource.sendMessage(createFormSubmissionMessage(pRequest, pResponse));
    return true;
  }

  /** Makes the message that announces a submission of this form */
  public FormSubmissionMessage createFormSubmissionMessage(DynamoHttpServletRequest pRequest,
                                                          DynamoHttpServletResponse pResponse) {
    FormSubmissionMessage message =
      new FormSubmissionMessage(mFormName == null ? getAbsoluteName() : mFormName, !getFormError());
    // A null messageType leaves the message's own type unchanged.
    if (mMessageType != null)
      message.setType(mMessageType);
    return message;
  }

  /**
   * Returns true if the request has a session that is not new, or if
   * checkForValidSession is off.
   */
  public boolean isValidSession(DynamoHttpServletRequest pRequest) {
    if (!mCheckForValidSession)
      return true;
    // getSession(false) never creates a session. A session that exists but is new has not yet been
    // returned by the client, so it counts as invalid.
    javax.servlet.http.HttpSession session = pRequest.getSession(false);
    return session != null && !session.isNew();
  }

  /** The cancel button: drops the form exceptions and goes to cancelURL */
  public boolean handleCancel(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    // Errors are dropped even when there is no cancelURL, so the page then renders without them.
    resetFormExceptions();
    if (mCancelURL == null)
      return true;
    redirectOrForward(mCancelURL, pRequest, pResponse);
    return false;
  }

  /**
   * Sends the browser on: to pFailureURL if the submission has form
   * exceptions, else to pSuccessURL. A null URL renders the current page.
   * @return false if it redirected (the page must not be rendered)
   */
  public boolean checkFormRedirect(String pSuccessURL, String pFailureURL,
                                   DynamoHttpServletRequest pRequest,
                                   DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    String url = getFormError() ? pFailureURL : pSuccessURL;
    // An empty URL is treated like null: the current page renders and no redirect happens.
    if (url == null || url.length() == 0)
      return true;
    redirectOrForward(url, pRequest, pResponse);
    return false;
  }

  /** The request parameter by which a caller (a form actor) asks for forwards */
  public static final String USE_FORWARDS_PARAM = "atg.formHandlerUseForwards";

  /** Forwards (useForwards, or the request asks for it) or redirects to pURL */
  void redirectOrForward(String pURL, DynamoHttpServletRequest pRequest,
                         DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    Object asked = pRequest.getObjectParameter(USE_FORWARDS_PARAM);
    // The request can only turn forwarding on, never off. The parameter must be Boolean.TRUE or
    // exactly "true", so "TRUE" or "yes" still redirects.
    boolean forward = mUseForwards || Boolean.TRUE.equals(asked) || "true".equals(asked);
    if (isLoggingDebug())
      logDebug((forward ? "forwarding to " : "redirecting to ") + pURL);
    if (forward) {
      RequestDispatcher rd = pRequest.getRequestDispatcher(pURL);
      // A null dispatcher throws rather than falling back to a redirect.
      if (rd == null)
        throw new DropletException("Can't forward to " + pURL);
      rd.forward(pRequest, pResponse);
    }
    else
      pResponse.sendLocalRedirect(pURL, pRequest);
  }
}

package atg.service.email;

import java.util.EventObject;

/**
 * An e-mail message to send, given to EmailListeners: sender, recipients,
 * subject, body and extra header lines ("Name: value").
 */
public class EmailEvent
  extends EventObject
{
  String mFrom;
  String mRecipient;
  String[] mRecipientList;
  String mSubject;
  String mBody;
  String[] mHeaders;

  //-------------------------------------
  public EmailEvent(Object pSource)
  {
    super(pSource);
  }

  /**
   * @param pSource the sender of the event
   * @param pFrom the From address
   * @param pRecipient the recipient (a comma-separated list is allowed)
   * @param pSubject the subject
   * @param pBody the text of the message
   */
  public EmailEvent(Object pSource, String pFrom, String pRecipient, String pSubject, String pBody)
  {
    super(pSource);
    mFrom = pFrom;
    mRecipient = pRecipient;
    mSubject = pSubject;
    mBody = pBody;
  }

  public String getFrom() { return mFrom; }
  public void setFrom(String pFrom) { mFrom = pFrom; }

  public String getRecipient() { return mRecipient; }
  public void setRecipient(String pRecipient) { mRecipient = pRecipient; }

  /** Sets the recipients; when set, they are used instead of recipient */
  public void setRecipientList(String[] pRecipientList) { mRecipientList = pRecipientList; }

  /** Returns the recipient list, or the recipient split at commas */
  public String[] getRecipientList()
  {
    // The list wins whenever it is set, even if a recipient string is also set. With neither set
    // this returns null. The split array is built anew on each call, so changing it leaves the
    // event unchanged.
    if (mRecipientList != null || mRecipient == null) return mRecipientList;
    // For example, "a@x, b@y," gives ["a@x", "b@y"], since String.split drops trailing empty
    // strings; "" gives one empty name.
    String[] list = mRecipient.split(",");
    for (int i = 0; i < list.length; i++) list[i] = list[i].trim();
    return list;
  }

  public String getSubject() { return mSubject; }
  public void setSubject(String pSubject) { mSubject = pSubject; }

  public String getBody() { return mBody; }
  public void setBody(String pBody) { mBody = pBody; }

  /** Sets extra header lines of the form "Name: value" */
  public void setHeaders(String[] pHeaders) { mHeaders = pHeaders; }
  public String[] getHeaders() { return mHeaders; }

  public String toString()
  {
    // Only the recipient string is shown, so an event built from a recipient list prints to=null.
    return "EmailEvent[from=" + mFrom + ", to=" + mRecipient + ", subject=" + mSubject + "]";
  }
}

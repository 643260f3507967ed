package atg.service.email;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * An EmailListener that queues the e-mail events it gets and hands them to
 * its own email listeners (e.g. an SMTPEmailSender) on a thread of its own,
 * so that callers do not wait for the mail server.
 */
public class EmailListenerQueue
  extends GenericService
  implements EmailListener
{
  /**
   * Listeners are guarded by this object's monitor; the queue and mThread are guarded by the
   * monitor of mQueue.
   */
  final List<EmailListener> mEmailListeners = new ArrayList<EmailListener>();
  final LinkedList<EmailEvent> mQueue = new LinkedList<EmailEvent>();
  Thread mThread;

  public synchronized void addEmailListener(EmailListener pListener)
  {
    if (!mEmailListeners.contains(pListener)) mEmailListeners.add(pListener);
  }

  public synchronized void removeEmailListener(EmailListener pListener) { mEmailListeners.remove(pListener); }

  public synchronized int getEmailListenerCount() { return mEmailListeners.size(); }

  public synchronized EmailListener[] getEmailListeners()
  {
    // A copy, so send() runs the listeners without holding the lock, and listeners may be added or
    // removed meanwhile.
    return mEmailListeners.toArray(new EmailListener[mEmailListeners.size()]);
  }

  /**
   * Each start makes a new thread; mThread being non-null is what makes sendEmailEvent queue
   * rather than send.
   */
  public void doStartService() throws ServiceException
  {
    mThread = new Thread("EmailListenerQueue " + getAbsoluteName()) {
      public void run() { deliver(); }
    };
    // A daemon thread does not keep the JVM alive, so events still queued at exit may never be
    // sent.
    mThread.setDaemon(true);
    mThread.start();
  }

  /** Stops the thread once the queued events are handed on */
  public void doStopService() throws ServiceException
  {
    // The thread is taken before mThread is cleared, and joined outside the lock, because
    // deliver() needs the mQueue lock to drain what is left.
    Thread t = mThread;
    synchronized (mQueue) {
      mThread = null;
      mQueue.notifyAll();
    }
    if (t != null) {
      try { t.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }
  }

  /** Queues an event; when the service is not running the event is handed on at once */
  public void sendEmailEvent(EmailEvent pEvent) throws EmailException
  {
    synchronized (mQueue) {
      // With no thread, the event is sent on the caller's thread and failures reach the caller;
      // failures of queued events are only logged.
      if (mThread != null) {
        mQueue.add(pEvent);
        mQueue.notifyAll();
        return;
      }
    }
    send(pEvent);
  }

  void deliver()
  {
    while (true) {
      EmailEvent event;
      synchronized (mQueue) {
        while (mQueue.isEmpty() && mThread != null) {
          // An interrupt ends the thread at once and leaves any queued events unsent.
          try { mQueue.wait(); } catch (InterruptedException e) { return; }
        }
        // Reached with an empty queue only after stop: while stopping, the loop keeps taking
        // events until none are left.
        if (mQueue.isEmpty()) return;
        event = mQueue.removeFirst();
      }
      try {
        send(event);
      }
      catch (EmailException e) {
        if (isLoggingError()) logError("Cannot send e-mail " + event, e);
      }
    }
  }

  /** Hands an event to every listener, then throws the first failure */
  void send(EmailEvent pEvent) throws EmailException
  {
    EmailException failure = null;
    // Every listener gets the event even after one fails; only the first failure is thrown, later
    // ones are dropped.
    for (EmailListener l : getEmailListeners()) {
      try {
        l.sendEmailEvent(pEvent);
      }
      catch (EmailException e) {
        if (failure == null) failure = e;
      }
    }
    if (failure != null) throw failure;
  }

  //-------------------------------------
  // Queuing messages built from their parts

  public void sendEmailMessage(String pFrom, String pRecipient, String pSubject, String pBody) throws EmailException
  {
    sendEmailMessage(pFrom, pRecipient, pSubject, pBody, (String[]) null, null);
  }

  public void sendEmailMessage(String pFrom, String pRecipient, String pSubject, String pBody, String pExtraHeader)
    throws EmailException
  {
    sendEmailMessage(pFrom, pRecipient, pSubject, pBody, SMTPEmailSender.header(pExtraHeader), null);
  }

  public void sendEmailMessage(String pFrom, String[] pRecipients, String pSubject, String pBody) throws EmailException
  {
    sendEmailMessage(pFrom, pRecipients, pSubject, pBody, (String[]) null, null);
  }

  public void sendEmailMessage(String pFrom, String pRecipient, String pSubject, String pBody, String[] pExtraHeaders)
    throws EmailException
  {
    sendEmailMessage(pFrom, pRecipient, pSubject, pBody, pExtraHeaders, null);
  }

  public void sendEmailMessage(String pFrom, String[] pRecipients, String pSubject, String pBody, String pExtraHeader)
    throws EmailException
  {
    sendEmailMessage(pFrom, pRecipients, pSubject, pBody, SMTPEmailSender.header(pExtraHeader), null);
  }

  public void sendEmailMessage(String pFrom, String[] pRecipients, String pSubject, String pBody, String[] pExtraHeaders)
    throws EmailException
  {
    sendEmailMessage(pFrom, pRecipients, pSubject, pBody, pExtraHeaders, null);
  }

  public void sendEmailMessage(String pFrom, String pRecipient, String pSubject, String pBody,
                               String[] pExtraHeaders, Map pTrackingData)
    throws EmailException
  {
    // split returns null for a blank string, so the sender later falls back to its default
    // recipients.
    sendEmailMessage(pFrom, SMTPEmailSender.split(pRecipient), pSubject, pBody, pExtraHeaders, pTrackingData);
  }

  /** Queues a message; the tracking data entries become "Name: value" headers */
  public void sendEmailMessage(String pFrom, String[] pRecipients, String pSubject, String pBody,
                               String[] pExtraHeaders, Map pTrackingData)
    throws EmailException
  {
    // The recipient string stays null, so getRecipientList returns exactly pRecipients, which may
    // be null.
    EmailEvent event = new EmailEvent(this, pFrom, null, pSubject, pBody);
    event.setRecipientList(pRecipients);
    List<String> headers = new ArrayList<String>();
    if (pExtraHeaders != null) for (String h : pExtraHeaders) headers.add(h);
    if (pTrackingData != null) {
      for (Object o : pTrackingData.entrySet()) {
        Map.Entry e = (Map.Entry) o;
        // These become plain header lines and are added beside other headers rather than replacing
        // them. SMTPEmailSender splits each line at its first colon, so a key holding ':' is cut
        // there.
        headers.add(e.getKey() + ": " + e.getValue());
      }
    }
    // Headers stay null when there are none.
    if (!headers.isEmpty()) event.setHeaders(headers.toArray(new String[headers.size()]));
    sendEmailEvent(event);
  }
}

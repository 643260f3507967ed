package atg.nucleus.logging;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.service.email.EmailEvent;
import atg.service.email.EmailException;
import atg.service.email.EmailListener;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;

//-------------------------------------
/**
 * A LogListener that collects the log events it receives and sends them by
 * e-mail: one message holds the queued events, each written as a log line.
 * The queue is sent when it holds logEventThreshold events, each time the
 * schedule fires, and when the service stops. The messages go out through
 * the EmailListeners (e.g. an SMTP sender) as EmailEvents built from the
 * default recipients, sender, subject, extra headers and body.
 */
public class EmailLogger extends GenericService implements LogListener, Schedulable
{
  public static String CLASS_VERSION =
    "$Id$";

  //-------------------------------------
  static final ResourceBundle sResourceBundle =
    ResourceBundle.getBundle("atg.nucleus.logging.LoggingResources");

  /** The e-mail listeners */
  final List<EmailListener> mEmailListeners = new CopyOnWriteArrayList<EmailListener>();

  /** The events waiting to be sent */
  final List<LogEvent> mLogEventQueue = new ArrayList<LogEvent>();

  Scheduler mScheduler;
  Schedule mSchedule;
  String[] mDefaultRecipients;
  String mDefaultFrom;
  String mDefaultSubject;
  String[] mDefaultExtraHeaders;
  String mDefaultBody;
  /**
   * The queue is sent once its size reaches this value after an add. So 1, 0 or a negative value
   * sends every event in its own message.
   */
  int mLogEventThreshold = 10;

  /** The id of the scheduled job, or -1 */
  int mJobId = -1;

  //-------------------------------------
  // properties
  //-------------------------------------

  public void setScheduler (Scheduler pScheduler) { mScheduler = pScheduler; }
  public Scheduler getScheduler () { return mScheduler; }

  public void setSchedule (Schedule pSchedule) { mSchedule = pSchedule; }
  public Schedule getSchedule () { return mSchedule; }

  public void setDefaultRecipients (String[] pRecipients) { mDefaultRecipients = pRecipients; }
  public String[] getDefaultRecipients () { return mDefaultRecipients; }

  public void setDefaultFrom (String pFrom) { mDefaultFrom = pFrom; }
  public String getDefaultFrom () { return mDefaultFrom; }

  public void setDefaultSubject (String pSubject) { mDefaultSubject = pSubject; }
  public String getDefaultSubject () { return mDefaultSubject; }

  public void setDefaultExtraHeaders (String[] pExtraHeaders) { mDefaultExtraHeaders = pExtraHeaders; }
  public String[] getDefaultExtraHeaders () { return mDefaultExtraHeaders; }

  public void setDefaultBody (String pBody) { mDefaultBody = pBody; }
  public String getDefaultBody () { return mDefaultBody; }

  /** Sets the number of queued events that makes the queue be sent at once */
  public void setLogEventThreshold (int pNum) { mLogEventThreshold = pNum; }
  public int getLogEventThreshold () { return mLogEventThreshold; }

  //-------------------------------------
  // event set: email
  //-------------------------------------

  public void addEmailListener (EmailListener pListener)
  {
    // Null listeners are never stored, so the send loop never meets one.
    if (pListener != null)
      mEmailListeners.add(pListener);
  }

  public void removeEmailListener (EmailListener pListener)
  {
    mEmailListeners.remove(pListener);
  }

  public int getEmailListenerCount ()
  {
    return mEmailListeners.size();
  }

  //-------------------------------------
  // service
  //-------------------------------------

  @Override
  public void doStartService () throws ServiceException
  {
    if (mScheduler != null && mSchedule != null) {
      // The job runs on the scheduler's own thread. Each run sends whatever is queued, so events
      // below the threshold still go out.
      ScheduledJob job = new ScheduledJob("EmailLogger", "Sends the queued log events by e-mail",
                                          getAbsoluteName(), mSchedule, this, ScheduledJob.SCHEDULER_THREAD);
      // Kept so that doStopService can remove exactly this job.
      mJobId = mScheduler.addScheduledJob(job);
    }
  }

  @Override
  public void doStopService () throws ServiceException
  {
    // The job is removed before the final flush, so no scheduled run competes with it. The flush
    // then sends what was queued up to the stop.
    if (mScheduler != null && mJobId != -1) {
      mScheduler.removeScheduledJob(mJobId);
      mJobId = -1;
    }
    flushLogEventQueue();
  }

  @Override
  public void performScheduledTask (Scheduler pScheduler, ScheduledJob pJob)
  {
    flushLogEventQueue();
  }

  //-------------------------------------
  /**
   * Queues the event, and sends the queue if it reached the threshold.
   */
  @Override
  public void logEvent (LogEvent pLogEvent)
  {
    boolean flush;
    // Only the add and the size check hold the lock. Mail is sent outside it, so other threads
    // logging meanwhile are not blocked by a slow send.
    synchronized (mLogEventQueue) {
      mLogEventQueue.add(pLogEvent);
      flush = mLogEventQueue.size() >= mLogEventThreshold;
    }
    // Another thread may have emptied the queue by now; flushLogEventQueue then returns without
    // sending.
    if (flush)
      flushLogEventQueue();
  }

  /**
   * Sends the queued events, if any, in one message to each e-mail listener,
   * and empties the queue.
   */
  public void flushLogEventQueue ()
  {
    List<LogEvent> events;
    // The copy and the clear happen under one lock, so each event goes into exactly one message.
    // Events arriving while mail is sent wait for the next one.
    synchronized (mLogEventQueue) {
      // An empty queue sends no mail at all.
      if (mLogEventQueue.isEmpty())
        return;
      events = new ArrayList<LogEvent>(mLogEventQueue);
      mLogEventQueue.clear();
    }
    StringBuilder body = new StringBuilder();
    if (mDefaultBody != null)
      body.append(mDefaultBody).append('\n');
    for (LogEvent event : events)
      body.append(event).append('\n');

    // The field is read once, so the null check, the first element and the list all come from the
    // same array even if the setter runs meanwhile.
    String[] recipients = mDefaultRecipients;
    // With no recipients configured, the event is built with a null recipient.
    String recipient = (recipients != null && recipients.length > 0) ? recipients[0] : null;
    EmailEvent email = new EmailEvent(this, mDefaultFrom, recipient, mDefaultSubject, body.toString());
    if (recipients != null)
      email.setRecipientList(recipients);
    if (mDefaultExtraHeaders != null)
      email.setHeaders(mDefaultExtraHeaders);

    // The copy-on-write list lets listeners be added or removed while this loop runs. A failure at
    // one listener does not keep the others from getting the message.
    for (EmailListener listener : mEmailListeners) {
      try {
        listener.sendEmailEvent(email);
      }
      catch (EmailException e) {
        // not logged through this service's own listeners: they may include this logger
        System.err.println(sResourceBundle.getString("emailLoggerSendFailed") + ": " + e);
      }
    }
  }
}

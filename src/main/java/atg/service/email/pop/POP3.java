package atg.service.email.pop;

import atg.service.email.EmailException;

import com.ibm.network.mail.pop3.event.MessageEvent;
import com.ibm.network.mail.pop3.event.MessageListener;
import com.ibm.network.mail.pop3.event.StatusEvent;
import com.ibm.network.mail.pop3.event.StatusListener;
import com.ibm.network.mail.pop3.protocol.CoreProtocolBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A POP3 client on the POP3 mail beans: reads all messages of a mailbox and
 * then leaves them or deletes them all. The status of each step is told to
 * its POP3StatusListeners as MailStatusEvents.
 */
public class POP3
{
  String mHost = "localhost";
  public void setHost(String pHost) { mHost = pHost; }
  public String getHost() { return mHost; }

  int mPort = 110;
  public void setPort(int pPort) { mPort = pPort; }
  public int getPort() { return mPort; }

  String mUsername;
  public void setUsername(String pUsername) { mUsername = pUsername; }
  public String getUsername() { return mUsername; }

  String mPassword;
  public void setPassword(String pPassword) { mPassword = pPassword; }
  public String getPassword() { return mPassword; }

  boolean mLeaveMessagesOnServer = true;
  /** Sets whether the messages stay in the mailbox; if not, all are deleted once all were read */
  public void setLeaveMessagesOnServer(boolean pLeave) { mLeaveMessagesOnServer = pLeave; }
  public boolean isLeaveMessagesOnServer() { return mLeaveMessagesOnServer; }

  long mTimeout = 60000;
  /** Sets how long, in milliseconds, one reading of the mailbox may take */
  public void setTimeout(long pTimeout) { mTimeout = pTimeout; }
  public long getTimeout() { return mTimeout; }

  /**
   * Guarded by this; read only through the copy taken in fireStatus.
   */
  final List<POP3StatusListener> mStatusListeners = new ArrayList<POP3StatusListener>();
  public synchronized void addStatusListener(POP3StatusListener pListener) { mStatusListeners.add(pListener); }
  public synchronized void removeStatusListener(POP3StatusListener pListener) { mStatusListeners.remove(pListener); }

  void fireStatus(String pStatus)
  {
    POP3StatusListener[] listeners;
    synchronized (this) {
      // Listeners are called outside the lock on a copy, so a listener may add or remove
      // listeners, and a slow one does not block others from registering.
      listeners = mStatusListeners.toArray(new POP3StatusListener[mStatusListeners.size()]);
    }
    MailStatusEvent event = new MailStatusEvent(this, pStatus);
    for (POP3StatusListener l : listeners) l.pop3Status(event);
  }

  /**
   * Reads the messages of the mailbox. Messages that cannot be read as mail
   * are skipped (and then none is deleted).
   * @exception EmailException if the server cannot be reached, refuses the
   * login or a command, or the reading takes longer than the timeout
   */
  public List<POP3MailMessage> receiveMessages() throws EmailException
  {
    final List<POP3MailMessage> messages = new ArrayList<POP3MailMessage>();
    final String[] error = new String[1];
    final CoreProtocolBean bean = new CoreProtocolBean();
    bean.setPOP3Server(getHost(), getPort());
    // A null password is sent as an empty string.
    bean.setUserOptions(getUsername(), (getPassword() == null) ? "" : getPassword(), isLeaveMessagesOnServer(), false);
    bean.addMessageListener(new MessageListener() {
      public void messageReceived(MessageEvent pEvent) {
        // Numbers messages from 1 in the order the bean delivers them.
        messages.add(new POP3MailMessage(pEvent.getMessage(), messages.size() + 1));
      }
    });
    bean.addStatusListener(new StatusListener() {
      public void processStatus(StatusEvent pEvent) {
        // Only the last error status is kept, but every status still goes to the listeners.
        if (pEvent.isError()) error[0] = pEvent.getStatusString();
        fireStatus(pEvent.getStatusString());
      }
    });
    // The loop below waits for the bean to become ready.
    bean.receiveMessage();
    // The deadline starts here: with the default 60000 the bean gets one minute, checked every 20
    // ms.
    long end = System.currentTimeMillis() + getTimeout();
    try {
      while (!bean.isReady()) {
        if (System.currentTimeMillis() > end) {
          // The bean is stopped before throwing; messages read so far are dropped.
          bean.abort();
          throw new EmailException("Reading the mailbox " + getUsername() + "@" + getHost() + " timed out");
        }
        Thread.sleep(20);
      }
    }
    catch (InterruptedException e) {
      bean.abort();
      // Restores the interrupt flag so the caller can still see it.
      Thread.currentThread().interrupt();
      throw new EmailException("Interrupted while reading the mailbox", e);
    }
    // Any error status fails the whole reading, even if messages were read.
    if (error[0] != null)
      throw new EmailException("Cannot read the mailbox " + getUsername() + "@" + getHost() + ": " + error[0]);
    return messages;
  }
}

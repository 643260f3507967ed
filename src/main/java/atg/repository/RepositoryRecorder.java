package atg.repository;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * Records what happens in a repository into a log file: the items changed
 * (PropertiesChangedEvents of every item descriptor) and the queries run
 * (QueryEvents of every view). While recording, an event that comes inside
 * a transaction of the repository's transaction manager is held until the
 * transaction ends, then the events of the transaction are written between
 * a start and an end line (or a rollback line, when it rolled back); an
 * event outside a transaction is written at once. The log is the file
 * logFileName in the directory logFilePath (the current directory if
 * unset), appended to, in the encoding (UTF-8 by default).
 */
public class RepositoryRecorder extends GenericService
  implements PropertiesChangedListener, QueryListener
{
  public static String CLASS_VERSION =
    "$Id$";

  Repository mRepository;
  File mLogFilePath;
  String mLogFileName = "repository.log";
  String mEncoding = "UTF-8";
  boolean mRecording;
  PrintWriter mOut;

  /** The events held per transaction */
  final Map mTransactions = new HashMap();

  public void setRepository(Repository pRepository) { mRepository = pRepository; }
  public Repository getRepository() { return mRepository; }

  public void setLogFilePath(File pLogFilePath) { mLogFilePath = pLogFilePath; }
  public File getLogFilePath() { return mLogFilePath; }

  public void setLogFileName(String pLogFileName) { mLogFileName = pLogFileName; }
  public String getLogFileName() { return mLogFileName; }

  public void setEncoding(String pEncoding) { mEncoding = pEncoding; }
  public String getEncoding() { return mEncoding; }

  public boolean isRecording() { return mRecording; }

  //-------------------------------------
  /**
   * Opens the log and starts listening to the repository.
   *
   * @exception IOException if the log can not be opened
   */
  public synchronized void startRecording() throws IOException {
    // Calling this again while recording does nothing.
    if (mRecording)
      return;
    if (mRepository == null)
      throw new IllegalStateException("RepositoryRecorder " + getAbsoluteName() + " has no repository");
    // A relative path resolves against the process's working directory.
    File file = (mLogFilePath == null) ? new File(mLogFileName) : new File(mLogFilePath, mLogFileName);
    // Opened in append mode, so earlier sessions stay in the file. An unknown encoding name throws
    // UnsupportedEncodingException, an IOException.
    mOut = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file, true), mEncoding));
    // Set before listeners are added, because logEvent drops events while this is false.
    mRecording = true;
    addListeners();
  }

  /** Stops listening and closes the log; events of open transactions are written as they are */
  public synchronized void stopRecording() {
    if (!mRecording)
      return;
    // Listeners go first so that no new events arrive while held ones are written.
    removeListeners();
    synchronized (mTransactions) {
      for (Iterator i = mTransactions.values().iterator(); i.hasNext(); ) {
        // STATUS_UNKNOWN is not a rollback status, so these blocks end with "transaction end".
        // Their later afterCompletion finds no entry and writes nothing.
        logEvents((LogTransactionInfo) i.next(), Status.STATUS_UNKNOWN);
        i.remove();
      }
    }
    mRecording = false;
    // Must follow the loop: once mOut is null, logEvents writes nothing.
    mOut.close();
    mOut = null;
  }

  public void doStopService() throws ServiceException {
    stopRecording();
  }

  /** Listens to the item descriptors and views of the repository */
  public void addListeners() {
    String[] names = mRepository.getItemDescriptorNames();
    for (int i = 0; i < names.length; i++) {
      try {
        RepositoryItemDescriptor desc = mRepository.getItemDescriptor(names[i]);
        // Only ItemDescriptorImpl and RepositoryViewImpl take listeners; other implementations go
        // unrecorded.
        if (desc instanceof ItemDescriptorImpl)
          ((ItemDescriptorImpl) desc).addPropertiesChangedListener(this);
        RepositoryView view = (desc == null) ? null : desc.getRepositoryView();
        if (view instanceof RepositoryViewImpl)
          ((RepositoryViewImpl) view).addQueryListener(this);
      }
      catch (RepositoryException exc) {
        // A failing descriptor is logged and skipped, and the others are still listened to.
        if (isLoggingError())
          logError("Can not record item descriptor " + names[i], exc);
      }
    }
  }

  /** Stops listening to the item descriptors and views of the repository */
  public void removeListeners() {
    String[] names = mRepository.getItemDescriptorNames();
    for (int i = 0; i < names.length; i++) {
      try {
        RepositoryItemDescriptor desc = mRepository.getItemDescriptor(names[i]);
        if (desc instanceof ItemDescriptorImpl)
          ((ItemDescriptorImpl) desc).removePropertiesChangedListener(this);
        RepositoryView view = (desc == null) ? null : desc.getRepositoryView();
        if (view instanceof RepositoryViewImpl)
          ((RepositoryViewImpl) view).removeQueryListener(this);
      }
      catch (RepositoryException exc) {
        if (isLoggingError())
          logError("Can not stop recording item descriptor " + names[i], exc);
      }
    }
  }

  //-------------------------------------
  // events

  public void propertiesChanged(PropertiesChangedEvent pEvent) {
    logEvent(pEvent);
  }

  public void queryExecuted(QueryEvent pEvent) {
    logEvent(pEvent);
  }

  /** The current transaction of the repository, or null */
  Transaction currentTransaction() {
    TransactionManager tm = (mRepository instanceof RepositoryImpl)
      ? ((RepositoryImpl) mRepository).getTransactionManager() : null;
    try {
      Transaction tx = (tm == null) ? null : tm.getTransaction();
      // Only an active transaction holds events. One already marked for rollback or ending gets
      // its events written at once.
      return (tx != null && tx.getStatus() == Status.STATUS_ACTIVE) ? tx : null;
    }
    catch (Exception exc) {
      // Any failure to read the transaction counts as no transaction.
      return null;
    }
  }

  /**
   * Records pEvent: held with the events of the current transaction, to be
   * written when it ends, or written at once outside a transaction.
   */
  public void logEvent(EventObject pEvent) {
    if (!mRecording)
      return;
    final Transaction tx = currentTransaction();
    if (tx == null) {
      logLoneEvent(pEvent);
      return;
    }
    LogTransactionInfo info;
    synchronized (mTransactions) {
      info = (LogTransactionInfo) mTransactions.get(tx);
      if (info == null) {
        info = new LogTransactionInfo(tx);
        final LogTransactionInfo held = info;
        try {
          // Registered once per transaction, at its first event. That registration is what
          // eventually writes the block.
          tx.registerSynchronization(new Synchronization() {
              public void beforeCompletion() { }
              public void afterCompletion(int pStatus) { logAndRemove(held, pStatus); }
            });
        }
        catch (Exception exc) {
          // If registration fails, nothing would ever write held events, so the event is written
          // at once instead.
          info = null;
        }
        if (info != null)
          mTransactions.put(tx, info);
      }
    }
    if (info == null)
      logLoneEvent(pEvent);
    else
      info.addEvent(pEvent);
  }

  /** Writes the events of pInfo and forgets the transaction */
  public void logAndRemove(LogTransactionInfo pInfo, int pStatus) {
    synchronized (mTransactions) {
      // The removal guards against writing twice: whichever of this or stopRecording removes the
      // entry writes it.
      if (mTransactions.remove(pInfo.getTransaction()) == null)
        return;
    }
    // Written outside the mTransactions lock; logEvents takes the recorder's own monitor.
    logEvents(pInfo, pStatus);
  }

  /** Writes the events of a transaction that ended with pStatus (a javax.transaction.Status) */
  public synchronized void logEvents(LogTransactionInfo pInfo, int pStatus) {
    // After stopRecording, events arriving late are dropped.
    if (mOut == null)
      return;
    logTransactionStart();
    EventObject[] events = pInfo.getEvents();
    for (int i = 0; i < events.length; i++)
      write(events[i]);
    // a transaction manager may report a rollback while it is rolling back
    if (pStatus == Status.STATUS_ROLLEDBACK || pStatus == Status.STATUS_ROLLING_BACK ||
        pStatus == Status.STATUS_MARKED_ROLLBACK)
      logRollback();
    else
      logTransactionEnd();
  }

  /** Writes an event that came outside a transaction */
  public synchronized void logLoneEvent(EventObject pEvent) {
    if (mOut == null)
      return;
    write(pEvent);
    // Lone events are flushed one by one, and transaction blocks are flushed at their last line.
    mOut.flush();
  }

  public synchronized void logTransactionStart() {
    line("transaction start");
  }

  public synchronized void logTransactionEnd() {
    line("transaction end");
    if (mOut != null)
      mOut.flush();
  }

  public synchronized void logRollback() {
    line("transaction rollback");
    if (mOut != null)
      mOut.flush();
  }

  void line(String pText) {
    if (mOut != null)
      mOut.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + "\t" + pText);
  }

  /** Writes one event as a line */
  void write(EventObject pEvent) {
    if (pEvent instanceof PropertiesChangedEvent) {
      PropertiesChangedEvent e = (PropertiesChangedEvent) pEvent;
      String type = (e.getType() == PropertiesChangedEvent.UPDATE) ? "update"
        : (e.getType() == PropertiesChangedEvent.DELETE) ? "delete"
        : (e.getType() == PropertiesChangedEvent.INSERT) ? "insert" : "change " + e.getType();
      // Only the names of the changed properties are written, never their values.
      line(type + "\t" + e.getItemDescriptorName() + "\t" + e.getRepositoryId() +
           (e.getProperties() == null ? "" : "\t" + e.getProperties().keySet()));
    }
    else if (pEvent instanceof QueryEvent) {
      QueryEvent e = (QueryEvent) pEvent;
      line("query\t" + (e.getView() == null ? null : e.getView().getViewName()) + "\t" +
           (e.isNamedQuery() ? "named " : "") + e.getQueryString() + "\t" +
           (e.getResultIds() == null ? 0 : e.getResultIds().length) + " items");
    }
    else
      line(String.valueOf(pEvent));
  }
}

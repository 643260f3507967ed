package atg.nucleus.logging;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

//-------------------------------------
/**
 * Makes the ApplicationLogging of classes that are not components (static
 * helpers and the like): one logging per class, named after the class and
 * sending its events to the factory's log listeners. With no listeners set,
 * the events are printed to System.out.
 */
public class ClassLoggingFactory implements LogListener
{
  public static String CLASS_VERSION =
    "$Id$";

  //-------------------------------------
  /** The factory returned by getFactory */
  static volatile ClassLoggingFactory sFactory;

  /** The loggings made, by name */
  final Map<String, ApplicationLoggingImpl> mLoggers =
    new ConcurrentHashMap<String, ApplicationLoggingImpl>();

  /** The listeners the events are sent to */
  volatile LogListener[] mLogListeners;

  /** Whether new loggings log debug messages */
  boolean mLoggingDebug = false;

  //-------------------------------------
  /**
   * Returns the factory in use, making a default one at first call.
   */
  public static ClassLoggingFactory getFactory ()
  {
    // The second check under the lock keeps two threads from each making a default. sFactory is
    // volatile, so the unlocked read sees a fully built factory.
    if (sFactory == null) {
      synchronized (ClassLoggingFactory.class) {
        if (sFactory == null)
          sFactory = new ClassLoggingFactory();
      }
    }
    return sFactory;
  }

  /**
   * Sets the factory returned by getFactory.
   */
  public static void setFactory (ClassLoggingFactory pFactory)
  {
    // Null makes the next getFactory build a new default. Loggings already made keep sending to
    // the factory that made them.
    sFactory = pFactory;
  }

  //-------------------------------------
  // properties
  //-------------------------------------

  /** Sets the listeners the events of every logging are sent to */
  public void setLogListeners (LogListener[] pLogListeners)
  {
    // The array is kept as given, so later changes to its elements change delivery.
    mLogListeners = pLogListeners;
  }

  /** Returns the listeners the events are sent to */
  public LogListener[] getLogListeners ()
  {
    return mLogListeners;
  }

  /** Sets whether new loggings log debug messages */
  public void setLoggingDebug (boolean pLoggingDebug)
  {
    // This affects only loggings made afterwards; existing ones keep their flag.
    mLoggingDebug = pLoggingDebug;
  }

  /** Returns whether new loggings log debug messages */
  public boolean isLoggingDebug ()
  {
    return mLoggingDebug;
  }

  //-------------------------------------
  /**
   * Returns the logging of the class pClass.
   */
  public ApplicationLogging getLoggerForClass (Class pClass)
  {
    // Loggings are keyed by class name, so same-named classes from different class loaders share
    // one.
    return getLoggerForName(pClass.getName());
  }

  /**
   * Returns the logging named pName, making it at first call.
   */
  public ApplicationLogging getLoggerForName (String pName)
  {
    ApplicationLoggingImpl logger = mLoggers.get(pName);
    if (logger == null) {
      logger = new ApplicationLoggingImpl(pName);
      logger.setLoggingDebug(mLoggingDebug);
      logger.addLogListener(this);
      // Two threads may both build a logging; putIfAbsent keeps the first and both callers get it,
      // so there is one logging per name.
      ApplicationLoggingImpl old = ((ConcurrentHashMap<String, ApplicationLoggingImpl>) mLoggers).putIfAbsent(pName, logger);
      if (old != null)
        logger = old;
    }
    return logger;
  }

  //-------------------------------------
  /**
   * Passes the event of a logging to the listeners, or prints it if there
   * are none.
   */
  @Override
  public void logEvent (LogEvent pLogEvent)
  {
    // The volatile field is read once, so a concurrent setLogListeners cannot switch arrays
    // mid-delivery.
    LogListener[] listeners = mLogListeners;
    if (listeners == null || listeners.length == 0) {
      // With no listeners, null or empty, the event's toString goes to System.out.
      System.out.println(pLogEvent);
      return;
    }
    for (LogListener listener : listeners)
      listener.logEvent(pLogEvent);
  }
}

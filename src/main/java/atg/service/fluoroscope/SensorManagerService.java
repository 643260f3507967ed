package atg.service.fluoroscope;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.servlet.DynamoHttpServletRequest;

/**
 * The sensor manager of in-page editing: it initializes its sensors and
 * listeners when it starts and hands every event a sensor fires to the
 * enabled listeners. Events are suspended in a thread while they are handed
 * on, so that what the listeners do makes no further events.
 */
public class SensorManagerService extends GenericService implements SensorManager
{
  /**
   * Only TRUE or null is ever stored, and null means not suspended.
   */
  static final ThreadLocal<Boolean> sSuspended = new ThreadLocal<Boolean>();

  /**
   * Suspends (true) or resumes (false) the events of all sensors in this thread.
   * @return the previous value
   */
  public static boolean setSuspendSensorEventsStatic(boolean pSuspend)
  {
    boolean old = isSuspendSensorEventsStatic();
    // Resuming stores null rather than FALSE, so isSuspendSensorEventsStatic stays a plain null
    // test.
    sSuspended.set(pSuspend ? Boolean.TRUE : null);
    return old;
  }

  /** True while the events of sensors are suspended in this thread. */
  public static boolean isSuspendSensorEventsStatic()
  {
    return sSuspended.get() != null;
  }

  SensorListener[] mSensors;
  /** The sensors this manager initializes. */
  public void setSensors(SensorListener[] pSensors) { mSensors = pSensors; }
  public SensorListener[] getSensors() { return mSensors; }

  SensorListener[] mSensorListeners;
  /** The listeners this manager initializes and hands the events to. */
  public void setSensorListeners(SensorListener[] pSensorListeners) { mSensorListeners = pSensorListeners; }
  public SensorListener[] getSensorListeners() { return mSensorListeners; }

  boolean mEnabled = true;
  /** If false, no sensor or listener works. */
  public void setEnabled(boolean pEnabled) { mEnabled = pEnabled; }
  public boolean isEnabled() { return mEnabled; }

  public void doStartService() throws ServiceException
  {
    // Sensors are initialized before listeners, and a null array is skipped.
    if (mSensors != null)
      for (SensorListener sensor : mSensors) sensor.initialize(this);
    if (mSensorListeners != null)
      for (SensorListener listener : mSensorListeners) listener.initialize(this);
  }

  public void fireSensorEvent(SensorEvent pSensorEvent)
  {
    // A suspended thread makes no events, so sensors triggered by a listener's own work do not
    // recurse into the listeners.
    if (!isEnabled() || isSuspendSensorEvents() || mSensorListeners == null)
      return;
    // restore is always false here, because the check above returned when suspended. The finally
    // block resumes events even if an Error escapes a listener.
    boolean restore = setSuspendSensorEvents(true);
    try {
      for (SensorListener listener : mSensorListeners) {
        if (listener.isEnabled()) {
          try {
            listener.sensed(pSensorEvent);
          }
          catch (RuntimeException exc) {
            if (isLoggingError()) logError("Listener " + listener + " failed on " + pSensorEvent, exc);
          }
        }
      }
    }
    finally {
      setSuspendSensorEvents(restore);
    }
  }

  public boolean isListenerEnabled(String pListenerName, DynamoHttpServletRequest pRequest)
  {
    // The listener name and request are ignored; only the manager's own enabled flag counts.
    return isEnabled();
  }

  public boolean setSuspendSensorEvents(boolean pSuspend)
  {
    return setSuspendSensorEventsStatic(pSuspend);
  }

  public boolean isSuspendSensorEvents()
  {
    return isSuspendSensorEventsStatic();
  }
}

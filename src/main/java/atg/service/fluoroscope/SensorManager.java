package atg.service.fluoroscope;

import atg.servlet.DynamoHttpServletRequest;

/**
 * Hands the events of sensors to the listeners and says whether they are on.
 */
public interface SensorManager
{
  /** Hands the event to every enabled listener, unless events are suspended in this thread. */
  public void fireSensorEvent(SensorEvent pSensorEvent);

  /** True if the named listener (or sensor) should work, for the given request or none. */
  public boolean isListenerEnabled(String pListenerName, DynamoHttpServletRequest pRequest);

  /**
   * Suspends (true) or resumes (false) the events of sensors in this thread.
   * @return the previous value
   */
  public boolean setSuspendSensorEvents(boolean pSuspend);

  /** True while the events of sensors are suspended in this thread. */
  public boolean isSuspendSensorEvents();
}

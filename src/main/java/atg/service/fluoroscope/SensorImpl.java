package atg.service.fluoroscope;

import atg.service.fluoroscope.listener.SensorListenerImpl;

/**
 * The base of the sensors: a component that registers with a source of
 * events (the tag library, the page compile servlet, the repositories, the
 * transaction manager) while it is enabled, and fires a {@link SensorEvent}
 * through its sensor manager for each thing it senses. Like a listener it
 * is enabled and disabled, and started by its sensor manager.
 */
public abstract class SensorImpl extends SensorListenerImpl
{
  /** Sensors listen to their sources, not to other sensors. */
  public void sensed(SensorEvent pSensorEvent) {}

  /** Enabled, and events not suspended in this thread. */
  public boolean isCurrentlyEnabled()
  {
    // A sensor without a manager depends only on its own enabled state.
    SensorManager manager = getSensorManager();
    return super.isCurrentlyEnabled() && (manager == null || !manager.isSuspendSensorEvents());
  }

  /** Hands the event to the sensor manager, which hands it to the listeners. */
  protected void fireSensorEvent(SensorEvent pSensorEvent)
  {
    // Without a manager, the event is dropped with no error.
    SensorManager manager = getSensorManager();
    if (manager != null)
      manager.fireSensorEvent(pSensorEvent);
  }
}

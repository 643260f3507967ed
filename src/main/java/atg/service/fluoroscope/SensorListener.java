package atg.service.fluoroscope;

/**
 * A component that a {@link SensorManager} hands the events of its sensors to.
 */
public interface SensorListener
{
  /** Called by the sensor manager that manages this listener when it starts. */
  public void initialize(SensorManager pSensorManager);

  /** Called for each event of the sensors. */
  public void sensed(SensorEvent pSensorEvent);

  /**
   * The sensor manager checks this before every event it hands over.
   */
  public boolean isEnabled();

  public void setEnabled(boolean pEnabled);
}

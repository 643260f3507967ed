package atg.service.fluoroscope;

import atg.servlet.DynamoHttpServletRequest;

/**
 * Adds to a sensor event the links that edit the objects it involves.
 */
public interface EditingUrlCreator
{
  /** The prefix of the names of the links this creator makes. */
  public String getUrlNamePrefix();

  /** Adds the editing links of pSensorEvent, which happened in pRequest. */
  public void addEditingUrls(SensorEvent pSensorEvent, DynamoHttpServletRequest pRequest);
}

package atg.service.datacollection;

/**
 * A data item that names its type; TypedEventDataListener hands it to the
 * listener configured for that type.
 */
public interface TypedEvent
{
  /** The type of the event, the key of the listener map */
  public String getEventType();
}

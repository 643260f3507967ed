package atg.service.event;

/**
 * Thrown when a configurable action cannot be done on an event.
 */
public class EventException
  extends Exception
{
  public EventException(String pMessage)
  {
    super(pMessage);
  }

  /**
   * Keeps the failure of the action as the cause.
   */
  public EventException(String pMessage, Throwable pSourceException)
  {
    super(pMessage, pSourceException);
  }
}

package atg.adapter.gsa.event;

/**
 * Receives the GSAEvents a GSAEventServer gets from other servers.
 */
public interface GSAEventListener
{
  /** Called for each event received */
  public void receiveEvent(GSAEvent pEvent);
}

package atg.dms.patchbay;

/**
 * A component that sends messages through the Patch Bay.  The Patch Bay
 * gives it the context to create and send messages with, and tells it when
 * it may start and must stop sending.
 */
public interface MessageSource
{
  /** Called by the Patch Bay with the context to send messages through */
  public void setMessageSourceContext(MessageSourceContext pContext);

  /** Called once the Patch Bay is connected: messages may now be sent */
  public void startMessageSource();

  /** Called as the Patch Bay stops: no more messages may be sent */
  public void stopMessageSource();
}

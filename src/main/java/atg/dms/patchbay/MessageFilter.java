package atg.dms.patchbay;

/**
 * A component that receives messages and sends messages on: both a
 * message sink and a message source.
 */
public interface MessageFilter
  extends MessageSource, MessageSink
{
}

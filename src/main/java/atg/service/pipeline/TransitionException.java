package atg.service.pipeline;

/**
 * Thrown when a transition between links of a chain cannot be added or removed.
 */
public class TransitionException
  extends Exception
{
  public TransitionException(String pMessage)
  {
    // Carries only a message, without a cause.
    super(pMessage);
  }
}

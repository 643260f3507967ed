package atg.service.pipeline;

/**
 * Thrown when a link cannot be created in a pipeline chain (bad processor, link id or return code).
 */
public class CreateLinkException
  extends Exception
{
  /**
   * The message is the only detail carried; there is no cause.
   */
  public CreateLinkException(String pMessage)
  {
    super(pMessage);
  }
}

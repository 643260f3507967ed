package atg.service.registry;

/**
 * Thrown when a Translator cannot convert a value.
 */
public class TranslationException
  extends RegistryException
{
  /**
   * For failures with no underlying exception to carry.
   */
  public TranslationException(String pMessage)
  {
    super(pMessage);
  }

  /**
   * Keeps the failing exception as the cause so its stack trace stays with it.
   */
  public TranslationException(Throwable pSourceException)
  {
    super(pSourceException);
  }
}

package atg.service.asset;

/**
 * Thrown by an {@link AssetResolver} when an asset URI cannot be resolved:
 * the URI is malformed, or the store holding the asset fails.
 */
public class AssetResolverException extends Exception
{
  /**
   * Creates an exception with a message.
   * @param pMessage the message
   */
  public AssetResolverException(String pMessage)
  {
    // Used for input that is malformed or null, where there is no underlying failure to carry.
    super(pMessage);
  }

  /**
   * Creates an exception with a message and the failure that caused it.
   * @param pMessage the message
   * @param pCause the cause
   */
  public AssetResolverException(String pMessage, Throwable pCause)
  {
    // Keeps the repository or naming failure as the cause so its stack trace stays visible.
    super(pMessage, pCause);
  }
}

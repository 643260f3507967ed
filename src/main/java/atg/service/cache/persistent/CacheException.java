package atg.service.cache.persistent;

/** Thrown when a persistent cache operation fails. */
public class CacheException
  extends RuntimeException
{
  /**
   * Unchecked, so callers need not catch it despite the throws clauses.
   */
  public CacheException(String pMessage)
  {
    super(pMessage);
  }

  public CacheException(String pMessage, Throwable pCause)
  {
    super(pMessage, pCause);
  }
}

package atg.service.lockmanager;

/**
 * Thrown by a lock entry that was removed from its manager while a caller
 * was about to use it; the manager then tries again with a new entry.
 */
class RetryEntryException
  extends Exception
{
  /**
   * It carries no message, since the manager catches it and retries.
   */
  RetryEntryException() {}
}

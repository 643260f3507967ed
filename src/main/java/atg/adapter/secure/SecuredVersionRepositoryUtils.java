package atg.adapter.secure;

/**
 * Per-thread switch for the security check of secured version repositories.
 * The check is on unless the current thread has turned it off; callers that
 * turn it off for internal work turn it back on in a finally block.
 */
public class SecuredVersionRepositoryUtils
{
  /** Whether the check is on, per thread */
  private static final ThreadLocal<Boolean> sCheckEnabled =
    ThreadLocal.withInitial(() -> Boolean.TRUE);

  /**
   * Returns true if secured version repositories check security on the
   * current thread.
   */
  public static boolean checkSecuredVersionRepositorySecurity() {
    // Each thread starts at TRUE, so a new thread always checks until it turns the check off.
    return sCheckEnabled.get().booleanValue();
  }

  /**
   * Turns the security check off for the current thread.
   */
  public static void disableSecuredVersionRepositorySecurityCheck() {
    // Stays off for this thread until re-enabled. A pooled thread keeps the value for its next
    // task, hence the finally block.
    sCheckEnabled.set(Boolean.FALSE);
  }

  /**
   * Turns the security check back on for the current thread.
   */
  public static void enableSecuredVersionRepositorySecurityCheck() {
    sCheckEnabled.set(Boolean.TRUE);
  }
}

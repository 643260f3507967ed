package atg.security;

/**
 * Holds the user each thread acts for.
 */
public class ThreadSecurityManager {
  /**
   * Each thread sees its own value. A pooled thread keeps its user until it is cleared, so callers
   * restore the value setThreadUser returned.
   */
  private static final ThreadLocal sThreadUser = new ThreadLocal();

  /** The user of the current thread, or null. */
  public static User currentUser() {
    return (User)sThreadUser.get();
  }

  /** Makes <code>pUser</code> the user of the current thread; returns the one before. */
  public static User setThreadUser(User pUser) {
    User previous = currentUser();
    sThreadUser.set(pUser);
    return previous;
  }

  /** The current thread acts for no user any more. */
  public static void clearThreadUser() {
    // Removes the entry rather than storing null; currentUser then returns null.
    sThreadUser.remove();
  }
}

package atg.nucleus;

import atg.core.exception.TimeoutException;
import java.io.Serializable;

/**
 * A lock manager Nucleus uses to serialize the creation of a component
 * across threads (and servers).
 */
public interface ComponentLockManager {
  /** Takes the write lock for the key; returns true if it was newly taken. */
  public boolean acquireComponentWriteLock(Serializable pKey, Object pOwner)
    throws ComponentDeadlockException;

  /** Takes the write lock for the key, waiting at most the given time. */
  public boolean acquireComponentWriteLock(Serializable pKey, Object pOwner, long pTimeoutInMillis)
    throws ComponentDeadlockException, TimeoutException;

  /** Releases the write lock for the key. */
  public void releaseComponentWriteLock(Serializable pKey, Object pOwner)
    throws ServiceException;
}

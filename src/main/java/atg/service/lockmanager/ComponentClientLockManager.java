package atg.service.lockmanager;

import atg.core.exception.TimeoutException;
import atg.nucleus.ComponentDeadlockException;
import atg.nucleus.ComponentLockManager;
import atg.nucleus.ServiceException;

import java.io.Serializable;

/**
 * Subclass of ClientLockManager that implements the
 * ComponentLockManager for use by nucleus components.
 */

public class ComponentClientLockManager extends ClientLockManager implements ComponentLockManager {

  //---------------------------------------------------------------------------
  /// Class variables

  /**
   * Class version string
   */

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/lockmanager/ComponentClientLockManager.java#2 $$Change: 878943 $";

  //-----------------------------------------------------------------------------------
  // Methods

  //-----------------------------------------------------------------------------------
  /**
   * Acquire a write lock for the given key/owner pair.
   *
   * @param pKey - the key
   * @param pOwner - the owner
   */

  public boolean acquireComponentWriteLock (Serializable pKey, Object pOwner)
          throws ComponentDeadlockException 
  {
    try {
      // The lock-manager deadlock is wrapped so that component callers see only the nucleus
      // exception type.
      return acquireWriteLock(pKey, pOwner);
    } catch (atg.service.lockmanager.DeadlockException e) {
      throw new ComponentDeadlockException(e);
    }
  }

  //-----------------------------------------------------------------------------------
  /**
   * Acquire a write lock for the given key/owner pair, waiting up to
   * <code>pTimeoutInMillis</code> milliseconds.
   *
   * @param pKey - the key
   * @param pOwner - the owner
   * @param pTimeoutInMillis - the number of milliseconds to timeout
   */

  public boolean acquireComponentWriteLock (Serializable pKey, Object pOwner,
                                       long pTimeoutInMillis)
          throws ComponentDeadlockException, TimeoutException 
  {
    try {
      return acquireWriteLock(pKey, pOwner, pTimeoutInMillis);
    } catch (atg.service.lockmanager.DeadlockException e) {
      throw new ComponentDeadlockException(e);
    } catch (atg.service.lockmanager.TimeExceededException e) {
      // The time-limit exception is rethrown as the core TimeoutException declared by the
      // component interface.
      throw new TimeoutException(e);
    }
  }

  //-----------------------------------------------------------------------------------
  /**
   * Release the write lock for the given key/owner pair.
   *
   * @param pKey - the key
   * @param pOwner - the owner
   */

  public void releaseComponentWriteLock (Serializable pKey, Object pOwner)
          throws ServiceException
  {
    try {
      releaseWriteLock(pKey, pOwner);
    } catch (atg.service.lockmanager.LockManagerException e) {
      throw new ServiceException(e);
    }
  }

  //-----------------------------------------------------------------------------------
  /**
   * Override setUseLockServer() to prevent having this class talk to
   * a server on another machine in the case of components.
   */

  public void setUseLockServer (boolean pUseLockServer)
  {
    // Only local mode is accepted. Enabling the lock server fails at once with a RuntimeException.
    if (! pUseLockServer) {
      super.setUseLockServer(pUseLockServer);
    } else  {
      throw new RuntimeException("ComponentClientLockManager must be used in local mode.");
    }
  }

  //-----------------------------------------------------------------------------------
  /**
   * Constructor.
   */
  public ComponentClientLockManager() 
  {
    // Deadlock checking is turned on by default for components, and warnings are not logged when
    // the server is unavailable.
    setCheckForDeadlocks(true);
    setLogWarningWhenUnavailable(false);
  }
};

package atg.core.util;

/**
 *  This interface is used in conjunction with the lock object to coordinate 
 *  multiple requests for locks.  This is not necessary for proper behavior 
 *  of lock, and is not to be confused with the lock object itself.
 *  <p>
 *  Using a global lock looks like this:
 *  <pre>
 *    SharedObject object;
 *    public void initialize() {
 *      object = new ChildObject(parent, name);
 *    }
 * 
 *    public SomeResult someOperation() {
 *      synchronized(object) {
 *        return (object.someOperation());
 *      }
 *    }
 * 
 *    void internal_use_only_updateState() {
 *      // can only be called from methods synched on object
 *      object.internal_use_update_state();
 *    } 
 *  </pre>
 * 
 *  Using a per-instance lock looks like this:
 *  <pre>
 *    SvcManager object;
 *       ...
 * 
 *    void updateState() {
 *      object.acquireWriteLock(this);
 *      try {
 *        ... do stuff
 *      } finally {
 *        object.releaseWriteLock(this);
 *      }
 *    }
 * 
 *    Object someOperation() {
 *      object.acquireReadLock(this);
 *      try 
 *      {
 *        return (object.someOperation())
 *      } finally {
 *        object.releaseReadLock(this);
 *      }
 *   }
 *</pre>
 *
 */

public interface SharedLock {

  /** The class version string. */
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/SharedLock.java#2 $$Change: 878943 $";

  /**
   *  This method will be invoked prior to an operation that might
   *  cause data contained by the lock object to be in an
   *  unstable state.
   *  <p>
   *  @param locker
   *    The object that wants the lock.
   */
  void acquireWriteLock(Object locker);

  /**
   *  This method will be invoked upon completing a change to the
   *  data contained by the lock object.
   *  <p>
   *  @param locker
   *    The object that wants the lock.
   */
  void releaseWriteLock(Object locker);
  
  /**
   * This method will be invoked prior to an operation that 
   * might safely allow other read operations on the data.  
   * <p>
   * @param caller
   *   The object that wants the lock.
   */
  void acquireReadLock(Object caller);
  
  /**
   * Invoked at the completion of the reading of the data.
   * <p>
   * @param caller
   *   The object that wants the lock.
   */
  void releaseReadLock(Object caller);

}  // SharedLock

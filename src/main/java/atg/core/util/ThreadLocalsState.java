package atg.core.util;

/**
 * Memento/state for the threadlocals held by a threadlocal registry.
 */
public interface ThreadLocalsState {
  
  //-------------------------------------
  /** Class version string */
  public final static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/ThreadLocalsState.java#2 $$Change: 878943 $";

  /**
   * Like ThreadLocal set for every entry in the registry from which this
   * object was created.  Usually you need to call <code>writeToCurrentThread</code>
   * on the same thread.  See Copier to create and prepare objects intended for
   * for different threads.
   */
  void writeToCurrentThread();

  /**
   * Like write to current thread but intended to allow double restores (Cast if necessary) to clear any state then reset with
   * the previous snapshot.
   */
  void restoreToCurrentThread();

}

package atg.core.util;

import java.util.Dictionary;
import java.util.Hashtable;

/**
 * DictionaryThread is a thread that automatically has a private
 * dictionary that can be used to store thread specific variables.
 */
public class DictionaryThread extends Thread {
  //-------------------------------------
  // class variables
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/DictionaryThread.java#2 $$Change: 878943 $";

  //---------------------------------------
  // inner classes
  //---------------------------------------

  //---------------------------------------
  /**
   * Wrapper class for ThreadLocal.
   */
  
  static class ThreadLocalDictionary extends ThreadLocal {
      
      //---------------------------------------
      @Override
      public Object initialValue() {
          // Each thread lazily gets its own Hashtable the first time it calls get().
          return new Hashtable();
      }
      
      //---------------------------------------
      public Dictionary getDictionary() {
          // The map is shared across threads through one static ThreadLocal, but the Dictionary
          // returned belongs to the calling thread.
          return (Dictionary) get();
      }
  }

  //-------------------------------------
  // class members
  //-------------------------------------

  static ThreadLocalDictionary sThreadLocalDictionary = 
    new ThreadLocalDictionary();

  //-------------------------------------
  // constructor
  //-------------------------------------

  //---------------------------------------
  /**
   * Creates an instance of thread with no arguments.
   **/
  public DictionaryThread () {
    super();
  }

  //---------------------------------------
  /**
   * Creates a thread with an argument.
   *
   * @param pTarget The runnable of pTarget will be run from the thread.
   * @see Thread#Thread(Runnable target)
   **/
  public DictionaryThread (Runnable pTarget) {
    super(pTarget);
  }

  //---------------------------------------
  /**
   * Creates a thread with an argument.
   *
   * @param pGroup Either set the group later or use the current group
   * @param pTarget The runnable of pTarget will be run from the thread.
   * @see Thread#Thread(ThreadGroup group, Runnable target)
   **/
  public DictionaryThread (ThreadGroup pGroup, Runnable pTarget) {
    super(pGroup, pTarget);
  }

  //---------------------------------------
  /**
   * Creates a thread with an argument.
   *
   * @param pName The name of the thread.
   * @see Thread#Thread(String name)
   **/
  public DictionaryThread (String pName) {
    super(pName);
  }

  //---------------------------------------
  /**
   * Creates a thread with an argument.
   *
   * @param pGroup Either set the group later or use the current group
   * @param pName The name of the thread.
   * @see Thread#Thread(ThreadGroup group, String name)
   **/
  public DictionaryThread (ThreadGroup pGroup, String pName) {
    super(pGroup, pName);
  }

   //---------------------------------------
  /**
   * Creates a thread with an argument.
   *
   * @param pTarget The runnable of pTarget will be run from the thread.
   * @param pName The name of the thread.
   * @see Thread#Thread(Runnable target, String name)
   **/
  public DictionaryThread (Runnable pTarget, String pName) {
    super(pTarget, pName);
  }

  //---------------------------------------
  /**
   * Creates a thread with an argument.
   *
   * @param pGroup Either set the group later or use the current group
   * @param pTarget The runnable of pTarget will be run from the thread.
   * @param pName The name of the thread.
   * @see Thread#Thread(ThreadGroup group, Runnable target, String name)
   **/
  public DictionaryThread (ThreadGroup pGroup, Runnable pTarget, String pName) {
    super(pGroup, pTarget, pName);
  }

  //-------------------------------------
  // methods
  //-------------------------------------
  //-------------------------------------
  /**
   * Returns a dictionary that is specific to this thread.
   */

  public Dictionary getDictionary () {
      // Returns the dictionary of the thread that calls this method, not necessarily this Thread
      // object's own dictionary.
      return sThreadLocalDictionary.getDictionary();
  }

  //---------------------------------------
  /**
   * The static method to return the dictionary specific to the
   * current thread.
   */
  public static Dictionary getThreadDictionary () {
      return sThreadLocalDictionary.getDictionary();
  }

  //-------------------------------------
  /**
   * Returns the object stored under pKey in the current thread's
   * dictionary, creating and storing it through the key if absent.
   */

  public static Object getObject( DictionaryThreadKey pKey ){
    // The Hashtable from initialValue() means this is non-null unless the ThreadLocal value was
    // set to null.
    Dictionary d = getThreadDictionary();
    if ( d == null )
      return pKey.createObject();
    Object ret = d.get( pKey );
    if ( ret == null ) {
      // createObject() runs at most once per key per thread while the stored value stays. A null
      // result is retried on the next call, and storing null in a Hashtable throws
      // NullPointerException.
      ret = pKey.createObject();
      // The key must keep a stable hashCode and equals, or the stored object cannot be found
      // again.
      d.put( pKey, ret );
    }
    return ret;
  }

}   /* DictionaryThread() */

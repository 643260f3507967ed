package atg.core.net;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Dictionary;
import java.util.Hashtable;

/**
 *  This is an implementation of an asynchronous IP resolver.
 *  It resolves IP addresses with DNS asynchronously w.r.t. the calling thread.
 *  Caching of recent resolutions is handled in an intelligent manner.
 *
 */
public class ThreadingIPResolver
  extends IPResolver
{
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/net/ThreadingIPResolver.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   *  Utility routine for unit testing
   **/

   public static void main (String[] args) {
     IPResolver r = new ThreadingIPResolver () {
         public static final String CLASS_VERSION =
         "$Id: //product/DAS/version/11.1/Java/atg/core/net/ThreadingIPResolver.java#2 $$Change: 878943 $";
         public boolean isLoggingDebug() { return true; }
         public void logDebug (String s) { System.out.println (s); }
         public boolean isLoggingWarning() { return true; }
         public void logWarning (String s) { System.out.println (s); }
       };
     // A 3000 ms TTL lets the third lookup, after TTL plus 100 ms, see an expired entry.
     r.setTtlMillis (3000);
     r.start();
     System.out.println ("Initial lookup");
     System.out.println (r.resolveAddress (args[0]));
     System.out.println ("Sleeping to allow initial lookup to complete.");
     // One second gives the first lookup time to finish and fill the cache before the second
     // lookup.
     sleep (1000);
     System.out.println ("Second lookup -- should use cache");
     System.out.println (r.resolveAddress (args[0]));
     System.out.println ("Sleeping to expire cache");
     sleep (r.getTtlMillis() + 100);
     System.out.println ("Third lookup -- should remove cache entry");
     System.out.println (r.resolveAddress (args[0]));
     System.out.println ("Fourth lookup -- should not use cache");
     System.out.println (r.resolveAddress (args[0]));
   }

  //-------------------------------------
  /**
   * No-arg constructor.
   */
  public ThreadingIPResolver () {
  }

  //-------------------------------------
  /**
   * Convenience constructor.
   */
  public ThreadingIPResolver
    (long pTTLMillis, long pTimeout, int pCacheSize)
  {
    super (pTTLMillis, pTimeout, pCacheSize);
  }

  // -------------------------------------
  /*
   * Interface method.  This is the interesting one...
   */
  public String resolveAddress (String pAddress, long pTimeout)
  {
    AddressCacheEntry e;
    if ( (e = getCacheEntry (pAddress)) != null)
    {
      if (isLoggingDebug())
      {
        logDebug ("Cache: " + pAddress +
                  " -> " + e.getHost() +
                  ", age = " + e.getAge() + " milliseconds");
      }

      return e.getHost();
    }

      if (isLoggingDebug())
      {
        logDebug ("Spawning thread to resolve " + pAddress);
      }

    // Lookups for the same address share one thread, so concurrent callers wait on the same
    // resolution instead of each starting their own.
    AddressLookupThread resolver = registerLookupThread (pAddress);

    // Returns after pTimeout even if the lookup is still running; join treats 0 as wait forever,
    // so a zero timeout blocks until the lookup ends.
    waitFor (resolver, pTimeout);

      if (isLoggingDebug() && resolver.isAlive())
      {
        // Logs the mTimeout field, which may differ from the pTimeout actually waited on.
        logDebug ("Bailed out on " + resolver.getAddress() + " after " +
                  mTimeout + " milliseconds.");
      }

    // If the thread has not finished, or the name resolved only to itself, this is null; the
    // thread keeps running and caches its result later.
    String host = resolver.getHost();

    return host;
  }

  // ========================================
  /*
   *  This is a cache of currently-active DNS lookups, keyed by address.
   */

  protected Dictionary mActiveThreads = new Hashtable();

  protected AddressLookupThread registerLookupThread (String pAddress)
  {
    AddressLookupThread thread;
    // Unsynchronized first check avoids locking on the common path; Hashtable.get is itself
    // synchronized, and the second check under the lock keeps two threads from being created for
    // one address.
    if ( (thread = (AddressLookupThread) mActiveThreads.get (pAddress)) == null)
    {
      synchronized (mActiveThreads)
      {
        if ( (thread = (AddressLookupThread) mActiveThreads.get (pAddress))
             == null)
        {
          // The thread is put in the table before it starts, so even a very fast lookup
          // unregisters only after registration.
          thread = new AddressLookupThread (pAddress, false);
          mActiveThreads.put (pAddress, thread);
          thread.start();
        }
      }
    }
    return thread;
  }

  protected void unregisterLookupThread (AddressLookupThread pThread)
  {
    AddressLookupThread thr =
      (AddressLookupThread) mActiveThreads.remove (pThread.getAddress());

    // A mismatch means the entry for this address was replaced or already removed while this
    // thread ran.
    if (isLoggingWarning() && (thr != pThread))
    {
      logWarning ("Sanity failure: unregisterLookupThread found a different thread" +
                  "\nin the active list for " + pThread.getAddress());
    }
  }

  // ========================================
  /*
   * Encapsulate the code which does the actual address lookups
   * inside a Thread subclass.
   */

  class AddressLookupThread
    extends Thread
  {
    //-------------------------------------
    public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/core/net/ThreadingIPResolver.java#2 $$Change: 878943 $";

    //-------------------------------------
    //
    //  ctor for AddressLookupThread.  Just does some setup and
    //  launches the thread automatically.
    //
    AddressLookupThread (String pAddress, boolean pStartImmediately)
    {
      setName (pAddress);
      // Daemon threads let the JVM exit even when a DNS lookup hangs.
      setDaemon (true);
      mAddress = pAddress;

      if (pStartImmediately)
        start();
    }

    AddressLookupThread (String pAddress)
    {
      this (pAddress, true);
    }

    //-------------------------------------
    String getAddress()
    {
      return mAddress;
    }

    //-------------------------------------
    String getHost()
    {
      return mHost;
    }

    //-------------------------------------
    public long getElapsedTime()
    {
      return mDuration;
    }

    //-------------------------------------
    void setElapsedTime (long t)
    {
      mDuration = t;
    }
    
    //-------------------------------------
    //
    //   DNS lookups take awhile, so they're done in this Thread,
    //   rather than blocking the caller.
    //
    public void run()
    {
      long start_time = System.currentTimeMillis();
      String host = null;
      try
      {
    if ((host = InetAddress.getByName (mAddress).getHostName()) != null)
    {
      // A host equal to the input means no reverse name was found, so mHost stays null and that
      // null is what gets cached.
      if (!host.equals (mAddress))
      {
          mHost = host;
      }
    }
      }
      catch (UnknownHostException e)
      {
      }
      mDuration = System.currentTimeMillis() - start_time;

      if (isLoggingDebug())
      {
        logDebug ("Mapping " + mAddress + " to " + mHost + " took " +
                  getElapsedTime() + " msec.");
      }

      //  The result is cached even if the address could not be resolved,
      //  so that failing lookups are not repeated on every request.
      putCacheEntry (mAddress, mHost);
      // Unregistered only after the cache is filled, so a caller arriving in between finds either
      // the running thread or the cache entry.
      unregisterLookupThread (this);
    }

    private String mAddress;
    private String mHost;
    private long mDuration;

  }
  
  // //////////////////////////////////////
  /*
   *  Utility routine
   *   Sleeps for the given time, quietly ignoring interruptions.
   */

  protected static void sleep (long pTime)
  {
    try
    {
      Thread.sleep (pTime);
    }
    catch (InterruptedException e) {}
  }

  // //////////////////////////////////////
  /*
   *  Utility routine
   *   Waits for the thread to finish, ignoring interruptions.
   *   Just quietly return after the timeout has passed.
   */
  protected static void waitFor (Thread pThread, long pTimeout)
  {
    try
    {
      pThread.join (pTimeout);
    }
    catch (InterruptedException e) {}
  }

}

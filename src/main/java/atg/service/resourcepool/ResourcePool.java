package atg.service.resourcepool;

import atg.core.util.EmptyQueueException;
import atg.core.util.IntQueue;
import atg.core.util.IntStack;
import atg.core.util.MutableInteger;
import atg.core.util.ResourceUtils;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.nucleus.ServiceException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

//-------------------------------------
/**  
  * ResourcePool maintains a pool of objects which can be used as needed
  * A client will obtain an object, and checkin it when finished.
  *
  * The maximum and minimum size of the pool should be specified, as well
  * as whether clients should block waiting for an object when the pool is
  * empty
  */

public class ResourcePool extends GenericService
                          implements ResourcePoolResourceKeys
{
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/resourcepool/ResourcePool.java#2 $$Change: 878943 $";

  //-------------------------------------
  // property resourcePoolResourceBundle
  //-------------------------------------
  /** Name of the resource bundle holding this pool's messages. */
  protected static final String RESOURCE_BUNDLE_NAME =
    "atg.service.resourcepool.ResourcePoolResources";

  ResourceBundle mResourceBundle = null;

  /** Getter for resource bundle property.
   *  The value of this property is maintained by this component.
   **/
  ResourceBundle getResourceBundle () {
    // The bundle is loaded lazily. If it is missing, this returns null and the lookup is tried
    // again on the next call.
    if (mResourceBundle == null) {
      try {
        mResourceBundle = ResourceUtils.getBundle (RESOURCE_BUNDLE_NAME);
      }
      catch (MissingResourceException exc) {
        if (isLoggingError())
          logError("Can't find resource bundle: " + RESOURCE_BUNDLE_NAME);
      }
    }
    return mResourceBundle;
  }

  //-------------------------------------
  // property pool
  //-------------------------------------
  public ResourceObject[] mPool = null;

  public IntQueue mFreeResources     = null;
  public IntStack mUnusedPoolSlots   = null;
  public IntStack mCreatingResources = null;
  
  Object mResourceValidationLock = new Object();
  Object mUnownedResourceLock = new Object(); // avoid races where a checkin is made
                                              // after a checkout with the same resource

  long mTotalCreationtime = 0l;
  int  mTotalCreations = 0;
  Map mResourcesPerThread = new HashMap();
  boolean mServiceRunning = false;

  //-------------------------------------
  // property min; min number of resources to have in reserve
  //-------------------------------------
  public int mMin = 0;

  /** Setter for the min property.
   *  The min property must be 0 <= min <= max
   **/
  public void setMin(int pMin) { mMin = pMin; }

  /** Getter for the min property */
  public int getMin()          { return mMin; }


  //-------------------------------------
  // property max; maximum number of resources to create
  //-------------------------------------
  public int mMax = 2;

  /** Setter for the max property
   *  The min property must be 0 <= min <= max
   **/
  public void setMax(int pMax) { mMax = pMax; }

  /** Getter for the max property */
  public int getMax()          {  return mMax; }


  //-------------------------------------
  // property maxFree; maximum number of resources to keep around
  //-------------------------------------
  public int mMaxFree = -1;

  /** Setter for the Max property. 
   *  This property describes how many resources can sit around unused.
   *  If a new resource is needed and there are not enough available in the 
   *  pool, one will be created to accomadate the demand, however when
   *  it is checked back in it will be destroyed if the number of free resources
   *  exceeds this property.
   *  A value of -1 indicates no limit to the number of free resources 
   *  to maintain.
   **/
  public void setMaxFree(int pMax) { mMaxFree = pMax; }

  /** Getter for maxFree property */
  public int getMaxFree()          {  return mMaxFree; }


  //-------------------------------------
  // property blocking; specifies whether clients must block waiting for free resources
  //-------------------------------------
  public boolean mBlocking = true;

  /** Setter for the blocking property. This specifies whether clients requesting 
   *  resources when there are no free ones available should block until one becomes
   *  available, or receive an error.
   **/
  public void setBlocking(boolean pBlocking) { mBlocking = pBlocking; }

  /** Getter for the blocking property. */
  public boolean getBlocking() { return mBlocking; }


  //-------------------------------------
  // property checkoutBlockTime
  //-------------------------------------
  public long mCheckoutBlockTime = 0l;

  /** Sets the maximum time a thread should block waiting to checkout
   *  a resource. If this quantity of time elapses and no resource is available it
   *  will throw an exception.  A value of 0 or less indicates to block forever.
   **/
  public void setCheckoutBlockTime(long pBlockTime) { mCheckoutBlockTime = pBlockTime; }

  /** Returns mCheckoutBlockTime. */
  public long getCheckoutBlockTime() { return mCheckoutBlockTime; }

  //-------------------------------------
  // property warnOnNestedCheckouts
  //-------------------------------------
  boolean mWarnOnNestedCheckouts;

  /** Sets if a warning should be logged if a nested checkout occurs.  A nested checkout
   *  occurs if the same thread checks out more than one resource.
   **/
  public void setWarnOnNestedCheckouts(boolean pWarnOnNestedCheckouts) { mWarnOnNestedCheckouts = pWarnOnNestedCheckouts; }

  /** Returns mWarnOnNestedCheckouts */
  public boolean isWarnOnNestedCheckouts() { return mWarnOnNestedCheckouts; }
  
  //-------------------------------------
  // property maxThreadsWithResourcesOut
  //-------------------------------------
  int mMaxThreadsWithResourcesOut;

  /** Sets the maximum number of threads that may have resources checked out.  
   *  A value of 0 or less indicates no maximum.
   **/
  public void setMaxThreadsWithResourcesOut(int pMaxThreadsWithResourcesOut) { mMaxThreadsWithResourcesOut = pMaxThreadsWithResourcesOut; }

  /** Returns mMaxThreadsWithResourcesOut. */
  public int getMaxThreadsWithResourcesOut() { return mMaxThreadsWithResourcesOut; }


  //-------------------------------------
  // property mMaxResourcesPerThread
  //-------------------------------------
  int mMaxResourcesPerThread;

  /** Sets the maximum number of resources that a single thread may hold.  
   *  A value of 0 or less indicates no maximum.
   **/
  public void setMaxResourcesPerThread(int pMaxResourcesPerThread) { mMaxResourcesPerThread = pMaxResourcesPerThread; }

  /** Returns mMaxResourcesPerThread. */
  public int getMaxResourcesPerThread() { return mMaxResourcesPerThread; }

  //-------------------------------------
  // property creationTimeLimit
  //-------------------------------------
  public long mCreationTimeLimit = 0l;
  
  /** Sets the time limit for creating a resource - if a resource does not
   *  create in this period of time, the component will stop checking out
   *  resources and will not block to check out a resource.  A value of
   *  0 or less indicates no time limit.
   **/
  public void setCreationTimeLimit(long pCreateTime) { mCreationTimeLimit = pCreateTime; }

  /** Returns mCreationTimeLimit. */
  public long getCreationTimeLimit() { return mCreationTimeLimit; }

  //-------------------------------------
  // property maxPendingCreations;
  //-------------------------------------
  public int mMaxPendingCreations = -1;

  /** After startup, if min isn't reached at any time (i.e., not initial
   *  creation attempts),  this specifies the maximum number of creation 
   *  attempts that we try to get to min before the pool is forced into
   *  an inactive state.  If set to 0 or less, creation attempts will 
   *  continue indefinitely. 
   **/
  public void setMaxPendingCreations(int pCreateAttempts) { mMaxPendingCreations = pCreateAttempts; }

  /** Returns mMaxPendingCreations */
  public int getMaxPendingCreations() { return mMaxPendingCreations; }

  //-------------------------------------
  // property maxStartupAttempts;
  //-------------------------------------
  
  public int mMaxStartupAttempts = 1;

  /** Sets the maximum number of attempts to populate the pool at 
   *  startup.  After this many attempts, the pool is disabled.
   **/
  public void setStartupAttempts(int pValue) { mMaxStartupAttempts = pValue; }

  /** Returns mMaxStartupAttempts */
  public int getStartupAttempts() { return mMaxStartupAttempts; }

  //-------------------------------------
  // property startupFailureSleepTime;
  //-------------------------------------
  
  public long mStartupSleepTime = 0l;

  /** Sets the number of milliseconds to sleep between attempts to populate
   *  the pool at startup.
   **/
  public void setStartupFailureSleepTime(long pSleepTime) { mStartupSleepTime = pSleepTime; }

  /** Returns mStartupSleepTime */
  public long getStartupFailureSleepTime() { return mStartupSleepTime; }

  //-------------------------------------
  // property maxIdleAge; if greater than 0, then resources which are in the pool and have not been checked out for this long will
  //   be destroyed
  //-------------------------------------
  long mMaxIdleAge;

  /** Set the maximum free idle time.  If this is set then any resource which
   *  is idle longer than this will be destroyed at checkout and another
   *  resource created right away.  Should be set to reflect the amount of
   *  time before a resource may time out.
   **/
  public void setMaxIdleAge(long pMaxIdleAge) { mMaxIdleAge = pMaxIdleAge; }

  /** Get the maximum free idle time */
  public long getMaxIdleAge()                { return mMaxIdleAge; }

  //-------------------------------------
  // property maxResourceAge; max time to keep a resource after it is created
  //-------------------------------------
  long mMaxResourceAge;

  /** Set the maximum time to keep a resource around regardless of the state
   *  of the resource.  If this is set then any resource which
   *  is older than this time is destroyed.   This is useful if time based 
   *  authentication is used for the underlying resource. 
   *  This is independant of maxIdleAge.
   **/
  public void setMaxResourceAge(long pMaxResourceAge) { mMaxResourceAge = pMaxResourceAge; }

  /** Get the maximum time to keep a resource after it is created */
  public long getMaxResourceAge()                { return mMaxResourceAge; }

  //-------------------------------------
  // property resourceClassName; name of the class to create for resources
  //-------------------------------------
  public String mResourceClassName = null;

  /** Set the name of the class to instantiate for resources. */
  public void setResourceClassName(String pResourceClassName)
  {
    mResourceClassName = pResourceClassName;
  }

  /** Get the class name of the resource class */
  public String getResourceClassName()
  {
    return mResourceClassName;
  }

  //-------------------------------------
  // property healthy
  //-------------------------------------
  public boolean mHealthy = true;

  /** True if the pool is functional */
  public boolean isEnabled() { return (mHealthy); }

  /** Returns the number of resources that are unused */
  public int getNumFreeResources()
  {
    return (mFreeResources.size());
  }

  /** Returns the total number of resources allocated */
  public int getNumTotalResources()
  {
    // Slots not on the unused stack hold a resource, whether free, checked out or still being
    // created.
    return (mUnusedPoolSlots.capacity() - mUnusedPoolSlots.size()); 
  }

  /** Returns the number of resources that are checked out */
  public int getNumCheckedOutResources()
  {
    // Counts slots that are neither unused nor free, so resources still being created are counted
    // as checked out.
    return ((mPool.length) - (mUnusedPoolSlots.size() + mFreeResources.size()));
  }

  //-------------------------------------
  // property lastError
  //-------------------------------------
  String mLastError;

  /** Sets the last error that occured */
  public void setLastError(String pLastError)
  {
    mLastError = pLastError;
  }

  /** Gets the string which describes the last creation error */
  public String getLastError() { return (mLastError); }

  //-------------------------------------
  // property avgCreationTime; average amount of time to create a resource
  //-------------------------------------
  long mAvgCreationTime = 0l;

  /** Get the average amount of time it takes to create a resource */
  public long getAverageResourceCreationTime() { return mAvgCreationTime; }

  //-------------------------------------
  // property maxSimultaneousResourcesOut
  //  This gives a summary of how concurrent this system is.  If the
  //  max number of resources out matches the max, then this suggests that
  //  there could be some contention for resources.
  //-------------------------------------
  int mMaxSimultaneousResourcesOut;

  /** The max num of resources checked out at one time */
  public int getMaxSimultaneousResourcesOut() { return mMaxSimultaneousResourcesOut; }

  //-------------------------------------
  // property maxConcurrentThreads
  //  This gives a summary of how concurrent this system is.  If the
  //  max number of concurrent threads matches the max, then this suggests there
  //  could be some contention.
  //-------------------------------------
  int mMaxConcurrentThreads;

  /** The max num of threads that ever concurrently have resources checked out */
  public int getMaxConcurrentThreads() { return mMaxConcurrentThreads; }

  //-------------------------------------
  // property maxConcurrentResourcesPerThread
  //  This suggests the max number of concurrent resources checked out by a 
  //  thread.  If this is greater than 1 it may indicate problems in the client using
  //  the resource pool.
  //-------------------------------------
  int mMaxConcurrentResourcesPerThread;

  /** The max number of concurrent resources ever checked out by a thread */
  public int getMaxConcurrentResourcesPerThread() { return mMaxConcurrentResourcesPerThread; }
  
  //  START OF CONTROL METHODS

  static final int POOL_FULL = -2;
  static final int MAX_THREADS = -3;
  
  //-------------------------------------
  /**
   * Starts this class as a Nucleus service.  The method verifies that the
   * minimum pool size is less than or equal to the maximum pool size.  For
   * each resource the pool can hold, a ResourceObject controller will wrap
   * the object and keep track of its state.
   **/
  public void doStartService() throws ServiceException
  {
    // Enforces 0 <= min <= max before any array is sized from max.
    if (mMin < 0 || mMax < 0 || mMin > mMax) {
      String msg = ResourceUtils.getMsgResource("misconfiguration", 
                                                RESOURCE_BUNDLE_NAME,
                                                getResourceBundle());
      throw new ServiceException(msg);
    }

    // Every structure is sized by max, so changing max after startup has no effect until the
    // service restarts.
    mPool = new ResourceObject[mMax];
    mFreeResources = new IntQueue(mMax);
    mUnusedPoolSlots = new IntStack(mMax);
    mCreatingResources = new IntStack(mMax);

    // Build the list of unused indices.
    for (int i = 0; i < mMax; i++)
      mUnusedPoolSlots.push(i);

    // Populate the pool, keeping track of failures and exceptions.
    int attempts = 0;
    Exception firstException = null;
    // Runs until min free resources exist or the attempts are used up. With startupAttempts 1, a
    // single failure ends population.
    while (attempts++ < getStartupAttempts() && mFreeResources.size() < mMin) {
      try {
        for (int i = 0; i < mMin && mFreeResources.size() < mMin; i++) {
          // Peeks before popping, so a slot that fails creation stays on the unused stack for the
          // next attempt.
          int index = mUnusedPoolSlots.peek();
          if (mPool[index] == null) {
            populateSlot(index);
            // The slot leaves the unused stack only after populateSlot succeeds.
            mFreeResources.add(mUnusedPoolSlots.pop());
          }
        }
      } catch (ResourcePoolException rpe) {
        if (firstException == null)
          firstException = rpe;
        setLastError(rpe.toString());

        // Wait a bit before trying again
        if (getStartupFailureSleepTime() > 0l) {
          try { Thread.sleep(getStartupFailureSleepTime()); } 
          catch (InterruptedException ie) {}
        }
      }
    }

    // If we couldn't populate the initial pool, don't let anyone access its resources.
    //
    if (attempts >= getStartupAttempts() && mFreeResources.size() < mMin) {
      // The pool is disabled but the service still starts. Checkouts then fail only while a
      // creation is pending, as checked in fetchFreePoolSlot.
      disablePool();
      if (isLoggingWarning()) {
        String msg = 
          ResourceUtils.getMsgResource("failedInitialPopulation", RESOURCE_BUNDLE_NAME, getResourceBundle());
        if (firstException == null)
          logError(msg);
        else
          logError(msg + ": " + firstException.toString());
      }
    }

    // Set last, so checkOut refuses requests until the arrays and the initial population are in
    // place.
    mServiceRunning = true;
  }
  //-------------------------------------
  /**
   * Stops the pool from responding to requests and cleans up any resources.  The
   * method sets a flag which states that the service is no longer running.  The
   * pool then destroys its free resources by marking them invalid.  Resources
   * checked in while the pool is stopped are marked invalid as well, so the
   * object resource is destroyed and a slot is cleared.
   **/
  public void doStopService() throws ServiceException
  {
    // Cleared before pruning, so resources checked in from now on are marked invalid and
    // destroyed.
    mServiceRunning = false;
    pruneFreeResources();
  }
  //-------------------------------------
  /**
   * Finalize any resources held by this class and halt the pool service by
   * calling the stopService() method.
   **/
  public synchronized void finalize()
  {
    try {
      // finalize stops the service, which prunes free resources, and then calls destroyResource on
      // every resource still in a slot, checked out or not.
      stopService();
    } 
    catch (ServiceException ne) {}

    if (mPool != null) {
      for (int i = 0; i < mMax; i++)
        if (mPool[i] != null)
          destroyResource(mPool[i].getResource());

      mPool = null;
    }
      
    mMin = -1;
    mMax = -1;
    mMaxFree = -1;
    mBlocking = false;
    mResourceClassName = null;
    mPool = null;
    mFreeResources = null;
    mCreatingResources = null;
  }
  //  END OF CONTROL METHODS

  //  START OF HOOKS FOR CLIENT ETC
  //
  //-------------------------------------
  /**
   * Creates a resources as needed.  This is the default implementation and
   * only uses the resource class specified in the property resourceClassName.
   **/
  public Object createResource() throws ResourcePoolException
  {
    try {
      return (Nucleus.loadClass(mResourceClassName).newInstance());
    } 
    catch (ClassNotFoundException cnfe) {
      throw new ResourcePoolException(cnfe.toString());
    } 
    catch (InstantiationException ie) {
      throw new ResourcePoolException(ie.toString());
    } 
    catch (IllegalAccessException iae) {
      throw new ResourcePoolException(iae.toString());
    }
  }
  //-------------------------------------
  /**
   * Called immediately after a resource is reclaimed.  The default behavior is
   * to do nothing.  Subclasses should override this method to provide the code
   * necessary to destroy a resource.
   **/
  public void destroyResource(Object pResource)
  {
    if (pResource == null)
      return;
  }
  //-------------------------------------
  /**
   * Checks to see if a resource is valid.  The default method simply
   * returns the result of getIsValid().  Subclasses should override
   * this method and provide whatever code is necessary to determine what
   * makes a resource valid or not valid.
   **/
  public boolean verifyResourceValidity(ResourceObject pResource)
  {
    return pResource.getIsValid();
  }

  //  END OF HOOKS FOR CLIENT ETC

  //-------------------------------------
  /**
   * Checks a resource out of the pool.
   *
   * <p>The method locates a free index within the pool of resources or creates 
   * one if there are no pools available and the maximum resources setting is 
   * exceeded.  If no resources are available and blocking is turned on, the 
   * method will cycle until a resource is found.
   */
  public ResourceObject checkOut(String pCheckOutTag) throws ResourcePoolException
  {
    if (getDebugConnections()) {
      String stack = getCurrentStack ();
      // The caller's stack trace is appended to the tag, so the tag shows where a leaked resource
      // was checked out.
      pCheckOutTag += "\n" + stack;
    }

    if (!mServiceRunning) {
      String msg = ResourceUtils.getMsgResource("CO_NON_RUNNING", RESOURCE_BUNDLE_NAME, getResourceBundle());
      throw new ResourcePoolException(msg);
    }

    // After this call the current thread is counted as holding a resource. Every failure path
    // below has to undo that with disassociateThread.
    int index = fetchFreePoolSlot();

    try {
      // A slot taken from mUnusedPoolSlots has no ResourceObject yet; a slot taken from the free
      // queue already holds a resource.
      if (mPool[index] == null) {
        // Can disable the pool and throw before a new creation starts; the catch below then
        // returns the slot.
        poolDeathCheck();
        populateSlot(index);
      }

      // Check to see if the resource is out of date.  If it is then
      // it needs to be destroyed.
      //
      long now = System.currentTimeMillis ();  // Get system time once for speed.
      if (getMaxIdleAge() > 0l) {
        // On a free resource, getTimeCheckedOut holds the time of its last checkin, because
        // checkIn stamps it when freeing. For example, now 10000 and last checkin 4000 gives an
        // idle time of 6000.
        long idle = now - mPool[index].getTimeCheckedOut();
        if (idle > getMaxIdleAge()) {
          if (isLoggingDebug()) {
            logDebug("checkout found resource exceeding max idle age : destroying and attempting to create another resource");
          }

          // The old resource is destroyed before its slot is refilled. If populateSlot then fails,
          // the slot is emptied and returned by the catch below.
          destroyResource (mPool[index].getResource());
          poolDeathCheck();
          populateSlot(index);
        }
      }
      if (getMaxResourceAge() > 0l) {
        // Measured from creation, so a resource that is used constantly is still replaced once it
        // is older than maxResourceAge.
        long age = now - mPool[index].getTimeCreated();
        if (age > getMaxResourceAge()) {
          if (isLoggingDebug()) {
            logDebug("checkout found resource exceeding max age : destroying and attempting to create another resource");
          }

          destroyResource (mPool[index].getResource());
          poolDeathCheck();
          populateSlot(index);
        }
      }

      // Runs after the age checks, so a resource created just above is validated as well.
      if (!verifyResourceValidity(mPool[index])) {
        if (isLoggingDebug()) {
          logDebug ("checkout found invalid resource : destroying and attempting to create another resource");
        }
        destroyResource (mPool[index].getResource());
        poolDeathCheck();
        populateSlot(index);
      }

      // Each setter returns the ResourceObject, so the whole chain marks the resource as checked
      // out and returns it.
      return (mPool[index].setCheckOutTag(pCheckOutTag).
        setTimeCheckedOut(System.currentTimeMillis()).
        setCheckoutCount(mPool[index].getCheckoutCount() + 1).
        setOwningThread(Thread.currentThread()).
        setIsCheckedOut(true));
    } 
    catch (ResourcePoolException exc) {
      // Any failure after the slot was reserved puts the slot back as unused and undoes the thread
      // association. A free resource that was still in the slot is dropped without
      // destroyResource.
      synchronized (this) {
        mPool[index] = null;
        mUnusedPoolSlots.push(index);
        disassociateThread(Thread.currentThread());
        if (mBlocking)
          unblock();
      }
      throw exc;
    }
  }

  //-------------------------------------
  /**
   * Checks a resource in to the pool.  If the resource is healthy, then
   * it is made free, otherwise it is destroyed.
   */
  public void checkIn(ResourceObject pResource) throws ResourcePoolException
  {
    if (pResource == null)
      return;

    // Refuses resources that belong to another pool, compared by absolute component name.
    if (pResource.getParentName().compareTo(getAbsoluteName()) != 0) {
      String[] args = { pResource.getCheckOutTag(), 
                        pResource.getParentName(), getAbsoluteName() };
          
      String msg = ResourceUtils.getMsgResource("ciForeignResource", 
                                                RESOURCE_BUNDLE_NAME,
                                                getResourceBundle(),
                                                args);
      throw new ResourcePoolException(msg);
    }

    // After the service is stopped, every checkin is treated as invalid, so the resource is
    // destroyed instead of freed.
    if (!mServiceRunning) {
      pResource.setIsValid(false);    
    }

    boolean destroyResource = false;

    synchronized (mUnownedResourceLock) {
      // Do a sanity check on the resource so that we know that the caller
      // hasn't changed references out from under us.
      //
      if (mPool [pResource.getPoolLocation()] != pResource)  {
        // The resource no longer matches its slot, so it has already been
        // checked in or replaced; refuse it.
        //
        destroyResource = true;
      }
      else {
        // Dis-associate this resource from the caller: the slot gets a copy,
        // so the caller's reference no longer matches it and a second checkin
        // with the same reference is refused.
        //
        ResourceObject copiedRsrc = new ResourceObject ();
        copiedRsrc.setParentName     (pResource.getParentName     ());
        copiedRsrc.setPoolLocation   (pResource.getPoolLocation   ());
        copiedRsrc.setCheckOutTag    (pResource.getCheckOutTag    ());
        copiedRsrc.setTimeCheckedOut (pResource.getTimeCheckedOut ());
        copiedRsrc.setIsCheckedOut   (pResource.getIsCheckedOut   ());
        copiedRsrc.setIsValid        (pResource.getIsValid        ());
        copiedRsrc.setTimeCreated    (pResource.getTimeCreated    ());
        copiedRsrc.setCheckoutCount  (pResource.getCheckoutCount  ());
        copiedRsrc.setOwningThread   (pResource.getOwningThread   ());
        copiedRsrc.setResource       (pResource.getResource       ());

        // Replacing the slot while holding mUnownedResourceLock means that of two checkins with
        // the same reference, only one is accepted.
        mPool [pResource.getPoolLocation ()] = copiedRsrc;
        pResource = copiedRsrc;
      }
    }

    if (destroyResource) { // the caller has wigged out at this point
      if (isLoggingWarning ()) {
        String[] args = { pResource.getCheckOutTag() };
            
        String msg = ResourceUtils.getMsgResource("ciWrongResource", 
                                                  RESOURCE_BUNDLE_NAME,
                                                  getResourceBundle(),
                                                  args);
        logWarning(msg, new ResourcePoolException());
      }

      return;  // the refused resource is neither freed nor destroyed here
    }

    // The thread that checked the resource out is released, not the current thread, so a checkin
    // made on another thread still clears the owner's count.
    disassociateThread(pResource.getOwningThread());

    // We don't synchronize the whole checkIn process because that can hold up the Pool --- we'll
    // just lock the adding of the resource to the free queue.
    boolean isResourceValid = verifyResourceValidity(pResource);
    synchronized (this) {
      // A resource is freed only while it is valid and the free queue is below maxFree; -1 means
      // there is no limit. With maxFree 2 and two already free, the resource is destroyed.
      if ( isResourceValid && (mMaxFree < 0 || mFreeResources.size() < mMaxFree) ) {
        pResource.reset();
        pResource.setCheckOutTag("FREE");
        // This timestamp is what the maxIdleAge check in checkOut measures against.
        pResource.setTimeCheckedOut(System.currentTimeMillis());

        mFreeResources.add(pResource.getPoolLocation());
      }
      else {
        // Log the slot in case we get a strange exception in the
        // resource's destroyResource() method.
        if (isLoggingDebug())
          logDebug("destroying resource in slot " +pResource.getPoolLocation());

        destroyResource = true;
        // The slot is emptied and returned as unused inside the lock, so a waiting checkout can
        // refill it right away.
        mPool[pResource.getPoolLocation()] = null;
        mUnusedPoolSlots.push(pResource.getPoolLocation());
      }

      // Wakes a single waiter, whether the resource was freed or its slot emptied, because either
      // outcome lets reserveFreeResource succeed.
      if (mBlocking)
        unblock();
    }

    if (destroyResource) {
      // Destroy the actual resource outside the synch block so that threads
      // looking for a resource are not held up by a slow destroyResource method.
      //
      destroyResource(pResource.getResource());
    }
  }

  //-------------------------------------
  /**
   * Causes the current thread to wait.  This method is defined so that
   * subclasses could provide a more complex locking mechanism
   */
  public synchronized void block(long pTimeout)
  {
    try {
      if (pTimeout > 0)
        wait(pTimeout);
      else
        wait();
    } catch (InterruptedException ie) {}
  }

  //-------------------------------------
  /**
   * Causes any threads waiting for a resource to try and retrieve one
   * now
   */
  public synchronized void unblock()
  {
    notify();
  }

  //-------------------------------------
  /**
   * Marks all resources currently held in the pool as invalid
   */
  public synchronized void invalidateAllResources()
  {
    for (int i = 0; i < mPool.length; i++)
      if (mPool[i] != null)
        mPool[i].setIsValid(false);
  }

  //-------------------------------------
  /**
   * Destroys all free resources made by this pool component.  
   */
  public synchronized void pruneFreeResources()
  {
    // We synchronize here --- once we pull all of the resources off the stack,
    // we'll start checking them back in and we'll destroy them instead because
    // we'll mark them invalid.
    try {
      // Checking in an invalid resource empties its slot instead of queuing it, so each iteration
      // shrinks the free queue and the loop ends.
      while (getNumFreeResources() > 0) {
        int index = mFreeResources.next ();
        ResourceObject ro = mPool[index];
        if (ro != null) {
          // The parent name and location are set again so that checkIn's owner and identity tests
          // accept the resource.
          ro.setParentName   (getAbsoluteName());
          ro.setPoolLocation (index);
          ro.setCheckOutTag  ("PRUNING");
          ro.setIsValid      (false); // this will cause the resource to be destroyed
          try {
            // This thread holds the pool lock; checkIn's own synchronized(this) can be re-entered
            // by the same thread.
            reclaimResource (ro);
          }
          catch (ResourcePoolException rpe) { // this should never happen
            if (isLoggingDebug ())
              logDebug (rpe);
          }
        }
      }
    }
    catch (EmptyQueueException eqe) {}
  }

  //-------------------------------------
  /**
   * Reset the value of mMaxSimultaneousResourcesOut
   **/
  public void resetMaxSimultaneousResourcesOut ()
  {
    mMaxSimultaneousResourcesOut = 0; 
  }

  //-------------------------------------
  /**
   * Reset the value of mMaxConcurrentThreads
   **/
  public void resetMaxConcurrentThreads ()
  {
    mMaxConcurrentThreads = 0; 
  }

  //-------------------------------------
  /**
   * Reset the value of mMaxConcurrentResourcesPerThread
   **/
  public void resetMaxConcurrentResourcesPerThread ()
  {
    mMaxConcurrentResourcesPerThread = 0; 
  }
       
  //-------------------------------------
  /** 
   * Finds a free slot in the pool.  This is a synchronized call which first
   * looks for a free slot.  If it can't find one and it is allowed to use an 
   * unused slot, it will do so.  It returns an index into the pool array that 
   * can be used when attempting to populate a pool object slot.  Please note that
   * you must not use the index as a way of locating a resource, since the pool duplicates
   * the index so that free or unused indices are available to checkin and checkout
   * more quickly.
   * 
   * <p> If no slot is available, POOL_FULL is returned, or MAX_THREADS if too many
   * threads already hold resources.  Otherwise the index of a slot in the pool array
   * is returned, which either holds a free resource or is unused.
   */
  synchronized int reserveFreeResource() throws ResourcePoolException
  {
    int index = POOL_FULL;
    Thread t  = Thread.currentThread();
    MutableInteger count = (MutableInteger)mResourcesPerThread.get(t);

    // Check to see if the current thread already has looked more resources out 
    // than it is allowed.
    //
    if (count != null && mMaxResourcesPerThread > 0 && (count.intValue() + 1) > mMaxResourcesPerThread) {
      String[] args = { t.getName() };
      throw new ResourcePoolException(ResourceUtils.getMsgResource("maxResourcePerThread",
                                                                   RESOURCE_BUNDLE_NAME,
                                                                   getResourceBundle(),
                                                                   args));
    }

    // If the max number of threads is already at max then we can not check out another thread
    // until the current threads are done.
    //
    if (mMaxThreadsWithResourcesOut > 0 && mResourcesPerThread.get(t) == null &&
        mResourcesPerThread.size()+1 > mMaxThreadsWithResourcesOut) {
      return (MAX_THREADS);
    }

    // If the queue of free resources is not empty then lets just grab the 
    // index of the resource in this manner so to keep all free resources at 
    // the top of the pool --- this gives us the feature of cleaning up unused
    // resources so that they do not keep held up if not needed while allowing
    // a lazy initialization of required resources.
    //
    if (!mFreeResources.empty())
      try {
        // Free slots are preferred over unused ones, so existing resources are reused before new
        // ones are created.
        index = mFreeResources.next();
      } catch (EmptyQueueException ese) {}

    // index is still POOL_FULL only when no free resource was found, so an empty slot is taken
    // only then.
    if (index < 0 && !mUnusedPoolSlots.empty())
      try { index = mUnusedPoolSlots.pop(); } catch (EmptyStackException ese) {}

    // This high-water mark is read before the reserved slot counts as checked out.
    if (getNumCheckedOutResources() > mMaxSimultaneousResourcesOut)
      mMaxSimultaneousResourcesOut = getNumCheckedOutResources();

    return (index);
  }

  //-------------------------------------
  /** Attempts to fetch a free pool slot.  If a slot can not be found 
    * then the current thread will be blocked.  If no slot becomes avaialble
    * in the time specified in the checkOutBlockTime then an exception will
    * be thrown.
    **/
  synchronized int fetchFreePoolSlot() throws ResourcePoolException
  {
    int index = -1;    
    long startBlock = 0l; // Set in the case we need to block - want to get the Now time just
                          // before block to avoid potentially harmless VM foolishness on other
                          // threads.

    while (index < 0) {
      // If the pool is not enabled then I am checking to see if any resources were being
      // created here.  Even at the idle state we will still be maintaining some slots as
      // free --- so we can't just check the free queues locally, we will need to consider it a
      // a problem if we are asked to return a resource while the pool is not enabled.  I
      // don't want to throw an exception every time the pool is disabled, just when we're
      // creating a resource WHILE the pool is disabled.
      //
      if (!isEnabled() && !mCreatingResources.empty()) {
        // Don't set the pool to disabled - we're not doing strange things to fail while
        // the pool is in a diabled state --- the poolDeathCheck method should be setting
        // the enabled state.
        //

        String msg = ResourceUtils.getMsgResource("poolDisabled", RESOURCE_BUNDLE_NAME, getResourceBundle());
        throw new ResourcePoolException(msg);
      }

      // Returns a pool slot index, or POOL_FULL or MAX_THREADS, both negative, when nothing can be
      // reserved; any negative result keeps the loop going.
      index = reserveFreeResource();      
      if (index < 0) {
        if (mBlocking) {
          // The start time is taken once per checkout, so repeated wake-ups do not reset the
          // timeout.
          if (startBlock == 0l) {
            startBlock = System.currentTimeMillis();
          }
          logSlotReservationWarning(index,startBlock);
          // Time left in the block budget. With mCheckoutBlockTime 0 or less this is zero or
          // negative and block() waits with no timeout; with 5000 ms and 3000 ms already spent it
          // waits at most 2000 ms.
          long blockTime = mCheckoutBlockTime - (System.currentTimeMillis() - startBlock);
          // Wakes on unblock() from checkIn or disablePool, or on timeout. An interrupt is
          // swallowed by block(), so the loop simply tries again.
          block(blockTime);

          // Once we unblock let's check to see if we have tried for too long.  If we have attempted
          // to retrieve a resource for less time than can elapse then let's continue.
          //
          if (mCheckoutBlockTime > 0l) {
            long blockDelta = (System.currentTimeMillis() - startBlock);
            if (blockDelta >= mCheckoutBlockTime) {
              String msg = ResourceUtils.getMsgResource("blockTimeout", RESOURCE_BUNDLE_NAME, getResourceBundle());
              if (isLoggingWarning())
                logWarning(msg);

              throw new ResourcePoolException(msg);
            }
          }
        }
        else
          throwSlotReservationException(index);
      }
    }

    // Runs only after a slot is reserved, so the per-thread count grows only for checkouts that
    // received an index.
    associateThread ();

    if (mResourcesPerThread.size() > mMaxConcurrentThreads)
      mMaxConcurrentThreads = mResourcesPerThread.size();

    return (index);
  }

  //-------------------------------------
  /** Generates an error message based on the error code passed in */
  String getSlotReservationErrorMsg(int pErrorCode, int pArg)
  {
    String msg = null;
    switch (pErrorCode) {
      case POOL_FULL:
        { 
          Object[] args = { String.valueOf(getMax()), String.valueOf(pArg) };
          msg = ResourceUtils.getMsgResource("hitPoolMax", RESOURCE_BUNDLE_NAME, getResourceBundle(), args);
        }
        break;
                
      case MAX_THREADS:
        msg = ResourceUtils.getMsgResource("maxThreads", RESOURCE_BUNDLE_NAME, getResourceBundle());
        break;
    }
    return msg;
  }

  long mLastWarnedTime = -1l;
  int mWarnCount = 0;
  /**
   * Ten minutes in milliseconds.
   */
  static final long SLOT_RESERVATION_WARN_MILLIS = 600000l;

  //-------------------------------------
  /** Logs an error message based on the error code passed in */
  void logSlotReservationWarning(int pErrorCode, long pStartTime)
  {
    mWarnCount++; // we're looping!

    // At most one warning is logged per SLOT_RESERVATION_WARN_MILLIS, 600000 ms or ten minutes.
    // mWarnCount reports how many waits were skipped since the last warning.
    if (isLoggingWarning() && (mLastWarnedTime == -1l || pStartTime - mLastWarnedTime > SLOT_RESERVATION_WARN_MILLIS)) {
      mLastWarnedTime = pStartTime;
      String msg = getSlotReservationErrorMsg(pErrorCode,mWarnCount);          
      logWarning(msg);
      mWarnCount = 0;
    }
  }

  //-------------------------------------
  /** Throws an exception with an error message based on the error code passed in */
  void throwSlotReservationException(int pErrorCode) throws ResourcePoolException
  {
    String msg = getSlotReservationErrorMsg(pErrorCode,0);
    throw new ResourcePoolException(msg);
  }

  //-------------------------------------
  /** Associates the current thread as a user of a resource.  Keeps track no of threads
   *  that are using resources so that we can throw exceptions if the max number of threads is archieved.
   *  Updates mResourcesPerThread and logs a warning on nested checkouts if
   *  warnOnNestedCheckouts is set.
   **/
  void associateThread()
  {    
    Thread t = Thread.currentThread();
    MutableInteger count = (MutableInteger) mResourcesPerThread.get(t);
    // If there is no previous entry then create it.
    if (count == null) {
      mResourcesPerThread.put(t,new MutableInteger(1));
      if (1 > mMaxConcurrentResourcesPerThread) 
        mMaxConcurrentResourcesPerThread = 1;
    }
    else {
      // If the number of entries exceeds the max number of entries allowed, the the fact has already
      // been caught earlier
      count.setValue(count.intValue() + 1);
      if (count.intValue() > mMaxConcurrentResourcesPerThread)
        mMaxConcurrentResourcesPerThread = count.intValue();

      // count is at least 2 on this branch, so with warnOnNestedCheckouts set every nested
      // checkout is logged.
      if (isLoggingWarning() && mWarnOnNestedCheckouts && count.intValue() > 1) {
        String[] args = { t.getName(), count.toString() };
        logWarning(ResourceUtils.getMsgResource("nestedCheckout", 
                                                RESOURCE_BUNDLE_NAME,
                                                getResourceBundle(),
                                                args),
                   new ResourcePoolException());
      }
    }
  }

  //-------------------------------------
  /** A thread is done using it.  Update mResourcesPerThread */
  synchronized void disassociateThread(Thread pThread)
  {
    MutableInteger count = (MutableInteger) mResourcesPerThread.get(pThread);
    if (count != null) {
      count.setValue(count.intValue() - 1);
      // The map entry is removed at zero, so mResourcesPerThread.size() counts only threads that
      // still hold resources.
      if (count.intValue() <= 0) {
        mResourcesPerThread.remove(pThread);
      }
    }
  }
  
  //-------------------------------------
  /**
   * Checks to see if any creations in the pool count against it.  Since
   * this is used by two different places (populate for initial setup and
   * checkout for active service, it needs to be abstracted out.
   **/
  void poolDeathCheck() throws ResourcePoolException
  {
    // Check to see if we have a pending creation waiting out that has run too long.
    // If we do, disable the pool.
    //
    if (!mCreatingResources.empty()) {
      try {
        // The bottom of the stack is the oldest creation still pending, so it is the one most
        // likely to have passed the time limit.
        ResourceObject res = mPool[mCreatingResources.peekBottom()];
        if (res != null) {
          // During creation, getTimeCheckedOut holds the time creation began, as stamped by
          // populateSlot.
          long delta = System.currentTimeMillis() - res.getTimeCheckedOut(); // cannot do this before the null check!
          if (mCreationTimeLimit > 0l && delta > mCreationTimeLimit) {
            disablePool();
            String msg = ResourceUtils.getMsgResource("creationTimeout", 
                                                      RESOURCE_BUNDLE_NAME,
                                                      getResourceBundle());
            if (isLoggingWarning())
              logWarning(msg);
            throw new ResourcePoolException(msg);
          }
        }
      } 
      catch (EmptyStackException eqe) {} // this shouldn't happen.  I hate catching these so
                                        // I'll add some protection.
    }

    // This limit applies only while the service is running with min above 0 and no resource
    // currently allocated.
    if (getMaxPendingCreations() > 0 && isRunning() && getMin() > 0 &&
        getNumTotalResources() <= 0 && mCreatingResources.size() >= getMaxPendingCreations()) 
    {
      disablePool();
      String msg = ResourceUtils.getMsgResource("creationLimit", 
                                                RESOURCE_BUNDLE_NAME,
                                                getResourceBundle());
      if (isLoggingError())
        logError(msg);
      throw new ResourcePoolException(msg);
    }
  }
  //-------------------------------------
  /**
   * Tries to create a resource and place it in the pool.  This method
   * will create the resource and keep track of its creation time.  If
   * the result of the creation process is not disastorous, the resource
   * will be put in the pool, otherwise an exception will be thrown.  If
   * a failed creation took longer than the creation time limit, the
   * component will be marked as inactive.
   **/
  public void populateSlot(int pIndex) throws ResourcePoolException
  {
    try {
      ResourceObject res = new ResourceObject();
      res.setCheckOutTag("CREATING");
      res.setParentName(getAbsoluteName());
      res.setPoolLocation(pIndex);
      res.setTimeCheckedOut(System.currentTimeMillis());
      res.setTimeCreated(System.currentTimeMillis());
      res.setCheckoutCount(0);

      // Create the resource through our method
      synchronized (this) {
        mPool[pIndex] = res;
        mCreatingResources.push(pIndex);
      }
      res.setResource(createResource());
      
      // Running average creation time. For example, times of 30 ms and 50 ms total 80 over 2
      // creations, giving an average of 40.
      synchronized (this) {
        mTotalCreationtime += (System.currentTimeMillis() - res.getTimeCheckedOut());
        mTotalCreations++;
        mAvgCreationTime = mTotalCreationtime / mTotalCreations;
        res.setCheckOutTag("CREATED");
        mCreatingResources.remove(pIndex);
      }
      // Any successful creation enables the pool again, even one that was disabled.
      enablePool();
    } 
    catch (ResourcePoolException rpe) {
      ResourceObject res = mPool[pIndex];
      synchronized (this) {
        mPool[pIndex] = null;
        mCreatingResources.remove(pIndex);
      }
      // This measures the failed attempt from its start, so a slow failure disables the pool.
      long delta = System.currentTimeMillis() - res.getTimeCheckedOut();
      if (mCreationTimeLimit > 0l && delta > mCreationTimeLimit)
        disablePool();
      throw rpe;
    }
  }
  //-------------------------------------
  /**
   * Marks the pool as being enabled
   **/
  void enablePool()
  {
    mHealthy = true;
  }
  //-------------------------------------
  /**
   * Marks the pool as being disabled
   **/
  void disablePool()
  {
    mHealthy = false;
    // Waiting checkouts are woken so they can see the disabled state and fail instead of waiting
    // on.
    if (mBlocking)
      unblock();
  }
  //-------------------------------------
  /**
   * Checks a resource back in and destroys it in the process by marking it
   * invalid first.  Used when pruning free resources; subclasses which override
   * checkIn may use it as well.
   **/
  protected void reclaimResource(ResourceObject pRobj) throws ResourcePoolException
  {
    // Marked invalid so checkIn destroys the resource instead of returning it to the free queue.
    pRobj.setIsValid(false);
    checkIn(pRobj);
  }

  /**
   * Sub classes should add transient info they would like to appear in the server status page.
   **/
  protected void addAdminInfo (HttpServletRequest pRequest, 
                               HttpServletResponse pResponse,
                               ServletOutputStream pOut)
    throws ServletException, IOException
  { }

  /**
   * Creates the admin servlet for the ResourcePool.
   **/
  protected Servlet createAdminServlet()
  {
    return new ResourcePoolAdminServlet(this, getNucleus());
  }

  //-------------------------------------
  // property DebugConnections; if true adds stack trace to ResourceObject
  //-------------------------------------
  boolean mDebugConnections = false;

  /**
   * Setter for debugConnections; if true add stack trace information to the
   * ResourceObject when it is checked out, for help in debugging connection
   * leaks.
   */
  public void setDebugConnections(boolean pDebugConnections)
  {
    mDebugConnections = pDebugConnections;
  }

  /**
   * Returns true if debug information should be added to the ResourceObject when
   * it is checked out, for help in debugging connection leaks.
   */
  public boolean getDebugConnections()
  {
    return mDebugConnections;
  }

  /** Returns the stack trace as a string of the current thread.
   **/
  protected String getCurrentStack() {
      Throwable t = new Throwable();
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      PrintStream p = new PrintStream(b);
      t.printStackTrace(p);
      return b.toString();      
  }
}  // End of class

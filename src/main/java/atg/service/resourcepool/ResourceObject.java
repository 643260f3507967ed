package atg.service.resourcepool;

/**
 * The holder of one resource of a ResourcePool: the resource itself, its
 * slot in the pool, whether it is checked out, by which thread and with
 * which tag, and when it was created and last checked out. The setters
 * used at check-out return the object, so they can be chained.
 */
public class ResourceObject
{
  Object mResource;
  String mParentName;
  /**
   * -1 until the pool places the resource in a slot.
   */
  int mPoolLocation = -1;
  String mCheckOutTag;
  /**
   * The admin page reads both times as milliseconds since the epoch, so 0 shows as the epoch
   * start.
   */
  long mTimeCheckedOut;
  long mTimeCreated;
  int mCheckoutCount;
  boolean mIsCheckedOut;
  /**
   * New resources start valid.
   */
  boolean mIsValid = true;
  Thread mOwningThread;

  public ResourceObject() {}

  /** Sets the pooled resource */
  public ResourceObject setResource(Object pResource) { mResource = pResource; return this; }
  public Object getResource() { return mResource; }

  /** Sets the absolute name of the pool the resource belongs to */
  public void setParentName(String pParentName) { mParentName = pParentName; }
  public String getParentName() { return mParentName; }

  /** Sets the index of the resource's slot in the pool */
  public void setPoolLocation(int pPoolLocation) { mPoolLocation = pPoolLocation; }
  public int getPoolLocation() { return mPoolLocation; }

  /** Sets the tag given at check-out ("FREE" while in the pool) */
  public ResourceObject setCheckOutTag(String pCheckOutTag) { mCheckOutTag = pCheckOutTag; return this; }
  public String getCheckOutTag() { return mCheckOutTag; }

  /** Sets the time of the last check-out (or check-in) */
  public ResourceObject setTimeCheckedOut(long pTime) { mTimeCheckedOut = pTime; return this; }
  public long getTimeCheckedOut() { return mTimeCheckedOut; }

  public void setTimeCreated(long pTime) { mTimeCreated = pTime; }
  public long getTimeCreated() { return mTimeCreated; }

  /** Sets how many times the resource has been checked out */
  public ResourceObject setCheckoutCount(int pCount) { mCheckoutCount = pCount; return this; }
  public int getCheckoutCount() { return mCheckoutCount; }

  public ResourceObject setIsCheckedOut(boolean pIsCheckedOut) { mIsCheckedOut = pIsCheckedOut; return this; }
  public boolean getIsCheckedOut() { return mIsCheckedOut; }

  /** Sets whether the resource can still be used; an invalid one is destroyed at check-in */
  public void setIsValid(boolean pIsValid) { mIsValid = pIsValid; }
  public boolean getIsValid() { return mIsValid; }

  /** Sets the thread that has the resource checked out */
  public ResourceObject setOwningThread(Thread pThread) { mOwningThread = pThread; return this; }
  public Thread getOwningThread() { return mOwningThread; }

  /**
   * Marks the resource as back in the pool: not checked out and owned by no
   * thread.
   */
  public void reset()
  {
    // Leaves the check-out count, times and validity alone, so they survive check-in and still
    // show on the admin page.
    mIsCheckedOut = false;
    mOwningThread = null;
    mCheckOutTag = null;
  }

  public String toString()
  {
    // A free resource prints as "free" without thread or tag.
    return "ResourceObject[" + mParentName + " slot " + mPoolLocation +
      (mIsCheckedOut ? " checked out by " + mOwningThread + " (" + mCheckOutTag + ")" : " free") + "]";
  }
}

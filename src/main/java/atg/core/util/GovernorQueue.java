package atg.core.util;

/**
 * A {@link Queue} that governs the priority of the thread consuming it:
 * while more than minActive objects wait, the consumer runs at the
 * active priority, otherwise at the normal one. A producer that finds
 * more than maxNormal objects waiting yields to let the consumer catch
 * up.
 */
public class GovernorQueue extends Queue
{
  public static String CLASS_VERSION = "$Id$";

  Thread mConsumer;
  int mMinActive;
  int mMaxNormal;
  int mNormalPriority;
  int mActivePriority;

  public GovernorQueue(Thread pConsumer, int pMinActive, int pMaxNormal,
                       int pNormalPriority, int pActivePriority)
  {
    mConsumer = pConsumer;
    mMinActive = pMinActive;
    mMaxNormal = pMaxNormal;
    mNormalPriority = pNormalPriority;
    mActivePriority = pActivePriority;
    // The consumer starts at the normal priority.
    pConsumer.setPriority(pNormalPriority);
  }

  /** Sets the consumer's priority for the current queue length. */
  void govern(int pSize)
  {
    // Only strictly more than mMinActive waiting raises the priority. With minActive 5, six
    // waiting objects do.
    int priority = pSize > mMinActive ? mActivePriority : mNormalPriority;
    if (mConsumer.getPriority() != priority)
      mConsumer.setPriority(priority);
  }

  public void put(Object pObject)
  {
    int size;
    // Putting and governing under one lock keeps the priority matched to the size just seen.
    synchronized (this) {
      super.put(pObject);
      size = size();
      govern(size);
    }
    // Yielding happens after the lock is released, so the consumer can take it.
    if (size > mMaxNormal)
      Thread.yield();
  }

  public synchronized Object get()
  {
    Object obj = super.get();
    govern(size());
    return obj;
  }
}

package atg.core.util;

/**
 * A value stored in an {@link ExpiringMap}, with its key and the times
 * it was created (or last refreshed) and last accessed.
 */
public class ExpirableValue<K, V>
{
  public static String CLASS_VERSION = "$Id$";

  final K mKey;
  final V mValue;
  /**
   * Volatile, so a time set by one thread is seen by others without locking. Key and value never
   * change.
   */
  volatile long mCreationTime;
  volatile long mAccessTime;

  /** Makes the entry; creation and access times are now. */
  public ExpirableValue(K pKey, V pValue)
  {
    this(pKey, pValue, System.currentTimeMillis());
  }

  /** Makes the entry with the given creation (and access) time. */
  public ExpirableValue(K pKey, V pValue, long pCreationTime)
  {
    mKey = pKey;
    mValue = pValue;
    // Both times start equal, so a new entry counts as just accessed.
    mCreationTime = mAccessTime = pCreationTime;
  }

  public K getKey()
  {
    return mKey;
  }

  public V getValue()
  {
    return mValue;
  }

  public long getCreationTime()
  {
    return mCreationTime;
  }

  public void setCreationTime(long pCreationTime)
  {
    mCreationTime = pCreationTime;
  }

  public long getAccessTime()
  {
    return mAccessTime;
  }

  public void setAccessTime(long pAccessTime)
  {
    mAccessTime = pAccessTime;
  }

  public String toString()
  {
    return String.valueOf(mValue);
  }
}

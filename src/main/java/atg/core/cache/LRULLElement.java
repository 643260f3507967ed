package atg.core.cache;

/**
 * An element of an {@link LRUCache}: a key, its value, and its links in
 * the cache's most-recently-used list.
 */
public class LRULLElement
{
  public static String CLASS_VERSION = "$Id$";

  Object mKey;
  Object mValue;
  LRULLElement mPrevious;
  LRULLElement mNext;

  /**
   * Package-private, so only the cache package makes elements; LRUList sets their links.
   */
  LRULLElement(Object pKey, Object pValue)
  {
    mKey = pKey;
    mValue = pValue;
  }

  public Object getKey()
  {
    return mKey;
  }

  public Object getValue()
  {
    return mValue;
  }
}

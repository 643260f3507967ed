package atg.core.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * An ArrayList whose contains() uses a hash index of its elements, built
 * when needed and dropped whenever the list changes, so that repeated
 * contains() calls on a large list do not scan it.
 */
public class FastContainsArrayList<E> extends ArrayList<E>
{
  public static String CLASS_VERSION = "$Id$";

  static final long serialVersionUID = 1L;

  /** Lists shorter than this are scanned */
  static final int INDEX_THRESHOLD = 16;

  /** Element to number of occurrences, valid while mIndexModCount == modCount */
  transient Map<Object, Integer> mIndex;
  transient int mIndexModCount;

  public FastContainsArrayList(Collection<? extends E> pElements)
  {
    super(pElements);
  }

  public boolean contains(Object pObject)
  {
    // Below the threshold, a scan is cheaper than building the index.
    if (size() < INDEX_THRESHOLD)
      return super.contains(pObject);
    // The index is rebuilt whenever modCount shows a structural change since it was built.
    if (mIndex == null || mIndexModCount != modCount) {
      Map<Object, Integer> index = new HashMap<Object, Integer>();
      for (E e : this) {
        Integer n = index.get(e);
        index.put(e, n == null ? 1 : n + 1);
      }
      mIndex = index;
      mIndexModCount = modCount;
    }
    return mIndex.containsKey(pObject);
  }

  public E set(int pIndex, E pElement)
  {
    // ArrayList.set does not change modCount, so the index must be dropped explicitly here.
    mIndex = null;
    return super.set(pIndex, pElement);
  }
}

package atg.repository.loader;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * A read-only list view of an array; changes to the list are refused.
 */
public class ImmutableList extends AbstractList implements RandomAccess
{
  /**
   * The array is not copied, so changes to it show through the list.
   */
  Object[] mElements;

  /**
   * @param pElements the array to view; a null array gives an empty list
   */
  public ImmutableList(Object[] pElements) {
    mElements = (pElements == null) ? new Object[0] : pElements;
  }

  /**
   * Only get and size are overridden, so AbstractList refuses add, set and remove.
   */
  public Object get(int pIndex) {
    return mElements[pIndex];
  }

  public int size() {
    return mElements.length;
  }
}

package atg.schema.sql;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

//--------------------------------------------------------------------------------------
/**
 * A HashSet whose iterator returns elements in insertion order.
 */
public class LinkedHashSet extends HashSet implements Set
{
  //-----------------------------------------------------------------------------
  /** List that holds the iteration order of elements.
   */
  List mList = new LinkedList();

  //-----------------------------------------------------------------------------

  public Iterator iterator()
  {
    // The iterator walks the order list, and removing through it also removes the element
    // from the hash set so the two structures agree.
    final Iterator listIterator = mList.iterator();
    return new Iterator()
    {
      Object mLast;

      public boolean hasNext()
      {
        return listIterator.hasNext();
      }

      public Object next()
      {
        mLast = listIterator.next();
        return mLast;
      }

      public void remove()
      {
        listIterator.remove();
        LinkedHashSet.super.remove(mLast);
      }
    };
  }

  //-----------------------------------------------------------------------------

  public boolean add(Object pElement)
  {
    boolean added = super.add(pElement);
    // A duplicate is rejected by the hash set, so the list holds each element once, at the
    // position of its first insertion.
    if (added) mList.add(pElement);
    return added;
  }

  //-----------------------------------------------------------------------------

  public boolean remove(Object pElement)
  {
    boolean removed = super.remove(pElement);
    // List removal scans the list and uses equals, which costs time proportional to the set size.
    if (removed) mList.remove(pElement);
    return removed;
  }

  //-----------------------------------------------------------------------------

  public void clear()
  {
    super.clear();
    mList.clear();
  }

  //=============================================================================

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/schema/sql/LinkedHashSet.java#2 $$Change: 878943 $";
}

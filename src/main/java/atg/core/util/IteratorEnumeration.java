package atg.core.util;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * An Enumeration over the elements of an Iterator.
 */
public class IteratorEnumeration<E> implements Enumeration<E>
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/IteratorEnumeration.java#2 $$Change: 878943 $";

  Iterator<E> mIterator;

  public IteratorEnumeration(Iterator<E> pIterator)
  {
    mIterator = pIterator;
  }

  public boolean hasMoreElements()
  {
    return mIterator.hasNext();
  }

  public E nextElement()
  {
    return mIterator.next();
  }
}

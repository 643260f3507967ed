package atg.core.util;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * An Enumeration over the elements of an Iterator.
 */
public class IteratorEnumeration<E> implements Enumeration<E>
{
  public static String CLASS_VERSION = "$Id$";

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
    // Throws whatever the iterator throws, such as NoSuchElementException when it is exhausted.
    return mIterator.next();
  }
}

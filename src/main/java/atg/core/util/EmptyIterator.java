package atg.core.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over nothing.
 */
public class EmptyIterator implements Iterator
{
  public static String CLASS_VERSION = "$Id$";

  /** The shared instance */
  public static final EmptyIterator EMPTY_ITERATOR = new EmptyIterator();

  public boolean hasNext()
  {
    return false;
  }

  public Object next()
  {
    throw new NoSuchElementException();
  }

  public void remove()
  {
    // This follows Iterator's contract for remove() called before any next().
    throw new IllegalStateException();
  }
}

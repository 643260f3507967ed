package atg.core.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over nothing.
 */
public class EmptyIterator implements Iterator
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/EmptyIterator.java#2 $$Change: 878943 $";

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
    throw new IllegalStateException();
  }
}

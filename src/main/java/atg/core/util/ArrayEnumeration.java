package atg.core.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * An Enumeration over the elements of an array (null: none).
 */
public class ArrayEnumeration implements Enumeration
{
  public static String CLASS_VERSION = "$Id$";

  Object[] mArray;
  int mIndex;

  public ArrayEnumeration(Object[] pArray)
  {
    // The array is not copied. Later changes to it show through.
    mArray = pArray;
  }

  public boolean hasMoreElements()
  {
    // A null array behaves as an empty one. Reading past the end throws NoSuchElementException.
    return mArray != null && mIndex < mArray.length;
  }

  public Object nextElement()
  {
    if (!hasMoreElements())
      throw new NoSuchElementException();
    return mArray[mIndex++];
  }
}

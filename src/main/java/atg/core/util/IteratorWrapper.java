package atg.core.util;

import java.util.Iterator;

/**
 * An Iterator over another iterator's elements, each turned by a
 * {@link WrapperUnwrapper} from its stored form (null: as it is).
 */
public class IteratorWrapper<T, W> implements Iterator<T>
{
  public static String CLASS_VERSION = "$Id$";

  final Iterator<W> mWrapped;
  final WrapperUnwrapper<T, W> mWrapperUnwrapper;

  public IteratorWrapper(Iterator<W> pWrapped, WrapperUnwrapper<T, W> pWrapperUnwrapper)
  {
    mWrapped = pWrapped;
    mWrapperUnwrapper = pWrapperUnwrapper;
  }

  public boolean hasNext()
  {
    return mWrapped.hasNext();
  }

  @SuppressWarnings("unchecked")
  public T next()
  {
    W value = mWrapped.next();
    // With no WrapperUnwrapper, the stored form must already be a T, or the unchecked cast fails
    // later at the caller.
    return mWrapperUnwrapper == null ? (T) value : mWrapperUnwrapper.wrap(value);
  }

  public void remove()
  {
    // Removes from the underlying collection, if that iterator supports removal.
    mWrapped.remove();
  }
}

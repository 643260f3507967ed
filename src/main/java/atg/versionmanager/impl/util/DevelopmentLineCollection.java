package atg.versionmanager.impl.util;

import atg.repository.MutableRepositoryItem;
import atg.versionmanager.DevelopmentLine;
import atg.versionmanager.exceptions.VersionException;
import atg.versionmanager.impl.DevelopmentLineFactoryRepositoryImpl;
import atg.versionmanager.util.RepositoryItemCollection;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 * The development lines of a collection of version manager repository items, each item wrapped by
 * the factory when the collection is iterated. Read-only.
 */
public class DevelopmentLineCollection extends AbstractCollection
  implements java.io.Serializable {

  /**
   * Holds repository items, not lines; the lines are made anew on each iteration.
   */
  protected RepositoryItemCollection m_wrapped;

  protected DevelopmentLineFactoryRepositoryImpl m_factory;

  public DevelopmentLineCollection(RepositoryItemCollection pWrapped,
                                   DevelopmentLineFactoryRepositoryImpl pFactory) {
    m_wrapped = pWrapped;
    m_factory = pFactory;
  }

  public int size() {
    // Counts the wrapped items, so it can exceed the number of lines iterated when some items
    // cannot be wrapped.
    return m_wrapped.size();
  }

  /** A line is in the collection when the collection holds its repository item. */
  public boolean contains(Object pObject) {
    if (pObject instanceof DevelopmentLine)
      return m_wrapped.contains(((DevelopmentLine)pObject).getRepositoryItem());
    return false;
  }

  /** Items that cannot be wrapped are logged and skipped. */
  public Iterator iterator() {
    final Iterator items = m_wrapped.iterator();
    return new Iterator() {
      // Fetched when the iterator is made, so the first wrap and any error for it happen in
      // iterator(), not in next().
      DevelopmentLine mNext = advance();

      DevelopmentLine advance() {
        // Skips items for which the factory returns null or throws; a null wrapped iterator yields
        // no elements.
        while (items != null && items.hasNext()) {
          try {
            DevelopmentLine line = m_factory.createLineWrapper((MutableRepositoryItem)items.next());
            if (line != null)
              return line;
          }
          catch (VersionException e) {
            if (m_factory.getVersionManager().isLoggingError())
              m_factory.getVersionManager().logError(e);
          }
        }
        return null;
      }

      public boolean hasNext() {
        return mNext != null;
      }

      public Object next() {
        if (mNext == null)
          throw new java.util.NoSuchElementException();
        DevelopmentLine line = mNext;
        // Looks one ahead, so the following item is wrapped before this line is returned.
        mNext = advance();
        return line;
      }

      public void remove() {
        throw new UnsupportedOperationException();
      }
    };
  }
}

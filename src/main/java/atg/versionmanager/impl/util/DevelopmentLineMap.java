/*
 * Presents a read-only Map view of a RepositoryItemMap whose entries are repository items keyed by
 * a Long line ID, and turns each item into a DevelopmentLine through the factory when it is read.
 * containsKey and containsValue first convert a DevelopmentLine to its ID or its repository item,
 * then ask the wrapped map. values() wraps the item collection in a DevelopmentLineCollection that
 * shares the same factory. entrySet() converts every item on each call. Wrapper failures are
 * logged through the factory's version manager; get then returns null, and entrySet skips that
 * item.
 */
package atg.versionmanager.impl.util;

import atg.repository.MutableRepositoryItem;
import atg.versionmanager.DevelopmentLine;
import atg.versionmanager.exceptions.VersionException;
import atg.versionmanager.impl.DevelopmentLineFactoryRepositoryImpl;
import atg.versionmanager.util.RepositoryItemCollection;
import atg.versionmanager.util.RepositoryItemMap;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Map of DevelmentLines given a RepoistoryItemMap of Versioned Items and a Factory.
 */
public class DevelopmentLineMap implements Map, java.io.Serializable {
  //-------------------------------------
  /** class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/versionmanager/impl/util/DevelopmentLineMap.java#2 $$Change: 878943 $";

  //-------------------------------------
  // PROPERTY: WrappedMap
  protected RepositoryItemMap m_wrappedMap;

  //-------------------------------------
  // PROPERTY: Factory
  protected DevelopmentLineFactoryRepositoryImpl m_factory;

  //-------------------------------------
  /** Creates a new instance. */
  public DevelopmentLineMap(RepositoryItemMap wrappedMap,
                            DevelopmentLineFactoryRepositoryImpl factory) {
    m_wrappedMap = wrappedMap;
    m_factory = factory;
  }

  //-------------------------------------
  public int size() {
    return m_wrappedMap.size();
  }

  //-------------------------------------
  public boolean isEmpty() {
    return m_wrappedMap.isEmpty();
  }

  //-------------------------------------
  public boolean containsKey(Object key) {
    // Keys of any other type report false, and so does null, because instanceof is false for null.
    if (key instanceof DevelopmentLine)
      return containsKey((DevelopmentLine) key);
    else
      return false;
  }

  //-------------------------------------
  public boolean containsKey(DevelopmentLine line) {
    // Boxes the line's numeric ID as a Long before the lookup, so a line with ID 42 is found under
    // the key Long 42.
    return m_wrappedMap.containsKey(new Long(line.getID()));
  }

  //-------------------------------------
  public boolean containsValue(Object value) {
    if (value instanceof DevelopmentLine)
      return containsValue((DevelopmentLine) value);
    else
      return false;
  }

  //-------------------------------------
  public boolean containsValue(DevelopmentLine line) {
    // The wrapped map's values are the lines' repository items.
    return m_wrappedMap.containsValue(line.getRepositoryItem());
  }

  //-------------------------------------
  public Object get(Object key) {
    // The key is passed to the wrapped map unchanged, so here the caller must supply the Long ID
    // itself rather than a DevelopmentLine.
    MutableRepositoryItem item = (MutableRepositoryItem) m_wrappedMap.get(key);

    try {
      // Builds a new wrapper from the stored item on every call.
      return m_factory.createLineWrapper(item);
    } catch (VersionException e) {
      // A VersionException is logged only when error logging is enabled, and the caller receives
      // null either way.
      if (m_factory.getVersionManager().isLoggingError())
        m_factory.getVersionManager().logError(e);
      return null;
    }
  }

  //-------------------------------------
  public Object put(Object key, Object value) {
    // This view is read-only, so each mutator throws instead of changing the wrapped map.
    throw new UnsupportedOperationException();
  }

  //-------------------------------------
  public Object remove(Object key) {
    throw new UnsupportedOperationException();
  }

  //-------------------------------------
  public void putAll(Map map) {
    throw new UnsupportedOperationException();
  }

  //-------------------------------------
  public void clear() {
    throw new UnsupportedOperationException();
  }


  //-------------------------------------
  public Set keySet() {
    // Returns the wrapped map's own key set, so its elements are the raw keys and not
    // DevelopmentLine objects.
    return m_wrappedMap.keySet();
  }

  //-------------------------------------
  public java.util.Collection values() {
    // Items are turned into lines by the DevelopmentLineCollection, which uses the same factory as
    // this map.
    return new DevelopmentLineCollection((RepositoryItemCollection) m_wrappedMap.values(),
                                         m_factory);
  }

  //-------------------------------------
  public Set entrySet() {
    // A new set is filled on each call, so adding to it or removing from it does not affect the
    // wrapped map.
    Set entrySet = new HashSet();

    Iterator iter = m_wrappedMap.values().iterator();
    while (iter.hasNext()) {
      DevelopmentLine line = null;

      try {
        // If wrapping an item fails, line stays null and that item is left out, so the set can be
        // smaller than size().
        line = m_factory.createLineWrapper((MutableRepositoryItem) iter.next());
      } catch (VersionException e) {
        if (m_factory.getVersionManager().isLoggingError())
          m_factory.getVersionManager().logError(e);
      }

      // It may be null
      if (line != null)
        entrySet.add(new DevelopmentLineEntry(line));
    }

    return entrySet;
  }

  //-------------------------------------
  /**
   * An inner class implementation of the Map.Entry interface.
   */
  class DevelopmentLineEntry implements Map.Entry {
    //---------------------------------------------
    /**
     * Instance property.
     */
    DevelopmentLine m_item;

    //---------------------------------------------
    /**
     * Constructor.
     */
    DevelopmentLineEntry(DevelopmentLine item) {
      m_item = item;
    }

    //---------------------------------------------
    public Object getKey() {
      // Rebuilds the key from the line's ID as a Long, the same key form that containsKey uses.
      return new Long(m_item.getID());
    }

    //---------------------------------------------
    public Object getValue() {
      return m_item;
    }

    //---------------------------------------------
    public Object setValue(Object value) {
      // Entries are read-only, like the map itself.
      throw new UnsupportedOperationException();
    }
  }

} // end of class

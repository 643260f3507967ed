package atg.repository.content;

import atg.nucleus.GenericService;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;

import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.OrderedMap;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * The items of a content repository held in memory: by id, by path, in
 * folders, and by the values of their properties (for each property, an
 * OrderedMap from each value, or each element of a multi-valued property,
 * to a Vector of the items having it), which is what a ContentRepositoryView
 * queries. A folder's id is its path; paths begin with "/" and the path of
 * a folder ends with "/".
 */
public class ContentIndex extends GenericService {
  public static String CLASS_VERSION = "$Id$";

  public static final String PATH_SEPARATOR = "/";

  /** Values of one class in their natural order, others by hash code, then by class */
  static final BinaryPredicate NATURAL_ORDER = new BinaryPredicate() {
      public boolean execute(Object pFirst, Object pSecond) {
        // Numbers of any class compare by double value: Integer 2 sorts before Long 3, and Integer
        // 2 and Double 2.0 are the same key.
        if (pFirst instanceof Number && pSecond instanceof Number)
          return ((Number) pFirst).doubleValue() < ((Number) pSecond).doubleValue();
        // Only same-class Comparables are compared, since compareTo across classes may throw
        // ClassCastException.
        if (pFirst instanceof Comparable && pFirst.getClass() == pSecond.getClass())
          return ((Comparable) pFirst).compareTo(pSecond) < 0;
        // Mixed values are ordered by hash code and then by class name. Two values of one class
        // with equal hash codes count as one key.
        if (pFirst.hashCode() != pSecond.hashCode())
          return pFirst.hashCode() < pSecond.hashCode();
        return pFirst.getClass().getName().compareTo(pSecond.getClass().getName()) < 0;
      }
    };

  /** Repository id to item */
  protected Hashtable mIdTable = new Hashtable();
  /** Path to item */
  protected Hashtable mPathTable = new Hashtable();
  /** Folder id to folder */
  protected Hashtable mFolderIdTable = new Hashtable();
  /** Folder path to folder */
  protected Hashtable mFolderPathTable = new Hashtable();
  /** Property name to the OrderedMap of its values */
  protected Hashtable mPropertyValuesMaps = new Hashtable();

  /**
   * Used only for value maps made after it is set; existing maps keep their own order.
   */
  BinaryPredicate mOrderedComparator = NATURAL_ORDER;
  /** The order of the values of a property */
  public void setOrderedComparator(BinaryPredicate pComparator) { mOrderedComparator = pComparator; }
  public BinaryPredicate getOrderedComparator() { return mOrderedComparator; }

  public int getNumberOfItems() { return mIdTable.size(); }

  /** All items, in the order of their paths */
  public synchronized RepositoryItem[] getItems() {
    List paths = new ArrayList(mPathTable.keySet());
    // Sorted as strings, so "/a.html" comes before "/a/b.html" ('.' is below '/').
    java.util.Collections.sort(paths);
    RepositoryItem[] items = new RepositoryItem[paths.size()];
    for (int i = 0; i < items.length; i++)
      items[i] = (RepositoryItem) mPathTable.get(paths.get(i));
    return items;
  }

  public ContentRepositoryItem getItem(String pId) {
    // Hashtable.get throws on a null key, hence the check.
    return (pId == null) ? null : (ContentRepositoryItem) mIdTable.get(pId);
  }

  public ContentRepositoryItem[] getItems(String[] pIds) {
    // Unknown ids leave null entries. A null array throws NullPointerException.
    ContentRepositoryItem[] items = new ContentRepositoryItem[pIds.length];
    for (int i = 0; i < pIds.length; i++)
      items[i] = getItem(pIds[i]);
    return items;
  }

  public ContentRepositoryItem getItemByPath(String pPath) {
    return (pPath == null) ? null : (ContentRepositoryItem) mPathTable.get(pPath);
  }

  public ContentRepositoryItem[] getItemsByPath(String[] pPaths) {
    ContentRepositoryItem[] items = new ContentRepositoryItem[pPaths.length];
    for (int i = 0; i < pPaths.length; i++)
      items[i] = getItemByPath(pPaths[i]);
    return items;
  }

  public ContentRepositoryFolder getFolder(String pId) {
    return (pId == null) ? null : (ContentRepositoryFolder) mFolderIdTable.get(pId);
  }

  public ContentRepositoryFolder[] getFolders(String[] pIds) {
    ContentRepositoryFolder[] folders = new ContentRepositoryFolder[pIds.length];
    for (int i = 0; i < pIds.length; i++)
      folders[i] = getFolder(pIds[i]);
    return folders;
  }

  public ContentRepositoryFolder getFolderByPath(String pPath) {
    return (pPath == null) ? null : (ContentRepositoryFolder) mFolderPathTable.get(pPath);
  }

  public ContentRepositoryFolder[] getFoldersByPath(String[] pPaths) {
    ContentRepositoryFolder[] folders = new ContentRepositoryFolder[pPaths.length];
    for (int i = 0; i < pPaths.length; i++)
      folders[i] = getFolderByPath(pPaths[i]);
    return folders;
  }

  /** The values of a property mapped to the items having them, or null */
  public OrderedMap getPropertyValuesMap(String pPropertyName) {
    return (OrderedMap) mPropertyValuesMaps.get(pPropertyName);
  }

  /** The map of pPropertyName in pMaps, made (in this index's order) when there is none */
  public OrderedMap getPropertyValueMap(Dictionary pMaps, String pPropertyName) {
    OrderedMap map = (OrderedMap) pMaps.get(pPropertyName);
    if (map == null)
      setPropertyValueMap(pMaps, pPropertyName, map = new OrderedMap(mOrderedComparator));
    return map;
  }

  public void setPropertyValueMap(Dictionary pMaps, String pPropertyName, OrderedMap pMap) {
    pMaps.put(pPropertyName, pMap);
  }

  /** The last name of a path: "c.html" of "/a/b/c.html", "b" of "/a/b/" */
  public static String generateName(String pPath) {
    // "/" is its own name; null gives null.
    if (pPath == null || pPath.equals(PATH_SEPARATOR))
      return pPath;
    String path = pPath.endsWith(PATH_SEPARATOR) ? pPath.substring(0, pPath.length() - 1) : pPath;
    // A path with no separator is returned whole, since lastIndexOf gives -1.
    return path.substring(path.lastIndexOf(PATH_SEPARATOR) + 1);
  }

  /** The paths of the folders above a path, from the root: "/", "/a/", "/a/b/" of "/a/b/c.html" */
  public static String[] generateAncesterFolderPaths(String pPath) {
    List paths = new ArrayList();
    if (pPath != null) {
      // The trailing separator is dropped first, so a folder is not its own ancestor: "/a/b/"
      // gives "/", "/a/".
      String path = pPath.endsWith(PATH_SEPARATOR) ? pPath.substring(0, pPath.length() - 1) : pPath;
      for (int i = path.indexOf(PATH_SEPARATOR); i >= 0; i = path.indexOf(PATH_SEPARATOR, i + 1))
        paths.add(path.substring(0, i + 1));
    }
    return (String[]) paths.toArray(new String[paths.size()]);
  }

  /** The ids of the folders above a path, which are their paths */
  public static String[] generateAncesterFolderIds(String pPath) {
    return generateAncesterFolderPaths(pPath);
  }

  /** Whether the values of a property are indexed */
  protected boolean isIndexedProperty(String pPropertyName) {
    // Every property is indexed; subclasses may narrow this.
    return true;
  }

  /** Adds an item, replacing one of the same id, and indexes its property values */
  protected synchronized void addItem(ContentRepositoryItem pItem) {
    // Removing first drops the old item's path and value entries, which could differ from the new
    // one's.
    removeItem(pItem.getRepositoryId());
    mIdTable.put(pItem.getRepositoryId(), pItem);
    mPathTable.put(pItem.getItemPath(), pItem);
    String[] names = null;
    try {
      RepositoryItemDescriptor desc = pItem.getItemDescriptor();
      names = (desc == null) ? null : desc.getPropertyNames();
    }
    catch (RepositoryException exc) {
      // The item stays in the id and path tables, but none of its values are indexed.
      if (isLoggingError())
        logError(exc);
    }
    for (int i = 0; names != null && i < names.length; i++) {
      if (!isIndexedProperty(names[i]))
        continue;
      Object value = pItem.getPropertyValue(names[i]);
      // Null values get no key in the value maps.
      if (value == null)
        continue;
      OrderedMap map = getPropertyValueMap(mPropertyValuesMaps, names[i]);
      for (Iterator v = elements(value).iterator(); v.hasNext(); ) {
        Object key = v.next();
        Vector items = (Vector) map.get(key);
        if (items == null)
          map.put(key, items = new Vector());
        // An element repeated in a multi-valued property lists the item only once under it.
        if (!items.contains(pItem))
          items.addElement(pItem);
      }
    }
  }

  /** Removes the item of pId from the index; returns it, or null */
  protected synchronized ContentRepositoryItem removeItem(String pId) {
    ContentRepositoryItem item = (ContentRepositoryItem) mIdTable.remove(pId);
    if (item == null)
      return null;
    mPathTable.remove(item.getItemPath());
    // Scans every key of every value map, so removal costs as much as all indexed values.
    for (Iterator m = mPropertyValuesMaps.values().iterator(); m.hasNext(); ) {
      OrderedMap map = (OrderedMap) m.next();
      for (java.util.Enumeration keys = map.keys(); keys.hasMoreElements(); ) {
        Object key = keys.nextElement();
        Vector items = (Vector) map.get(key);
        items.removeElement(item);
        // Empty Vectors are removed, so a key exists only while some item has that value.
        if (items.isEmpty())
          map.remove(key);
      }
    }
    return item;
  }

  /** Adds a folder, replacing one of the same id */
  protected synchronized void addFolder(ContentRepositoryFolder pFolder) {
    mFolderIdTable.put(pFolder.getFolderId(), pFolder);
    mFolderPathTable.put(pFolder.getItemPath(), pFolder);
  }

  /** Empties the index */
  public synchronized void clear() {
    mIdTable.clear();
    mPathTable.clear();
    mFolderIdTable.clear();
    mFolderPathTable.clear();
    mPropertyValuesMaps.clear();
  }

  /** The elements of a collection or array value, or the value itself */
  static Collection elements(Object pValue) {
    if (pValue instanceof Collection)
      return (Collection) pValue;
    // A byte[] counts as one value, not as elements. Null array elements are dropped, while
    // collections are returned as they are.
    if (pValue.getClass().isArray() && !(pValue instanceof byte[])) {
      List list = new ArrayList();
      for (int i = 0; i < Array.getLength(pValue); i++)
        if (Array.get(pValue, i) != null)
          list.add(Array.get(pValue, i));
      return list;
    }
    // The static type is Object, so this is a one-element list of the value.
    return Arrays.asList(pValue);
  }
}

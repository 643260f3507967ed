package atg.systemconfiguration;

import atg.repository.DuplicateIdException;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryImpl;
import atg.repository.RepositoryItem;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Test stand-in for a repository engine: a mutable repository keeping items in memory,
 * by item descriptor name and id. Adding an item whose id is taken fails, as in a real engine.
 */
public class MemoryRepository extends RepositoryImpl implements MutableRepository {
  /**
   * Items are kept by "descriptor/id", so the same id may be used under different descriptors.
   */
  final Map<String, MutableRepositoryItem> mItems = new HashMap<>();
  int mCount;

  /** Creates an unsaved item; its id, descriptor name and properties are kept in one map. */
  public MutableRepositoryItem createItem(String pId, String pDescriptor) {
    Map<String, Object> v = new HashMap<>();
    // Items without an id get gen1, gen2 and so on from a counter kept per repository.
    String id = pId != null ? pId : "gen" + (++mCount);
    return (MutableRepositoryItem) Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[] { MutableRepositoryItem.class }, (p, m, a) -> {
        switch (m.getName()) {
          case "getRepositoryId": return id;
          case "getRepository": return this;
          // "$descriptor" always answers the descriptor given at creation and is never read from
          // the property map.
          case "getPropertyValue": return "$descriptor".equals(a[0]) ? pDescriptor : v.get(a[0]);
          case "setPropertyValue": v.put((String) a[0], a[1]); return null;
          // Equality is identity, so two items with the same id and descriptor are different
          // objects.
          case "hashCode": return System.identityHashCode(p);
          case "equals": return p == a[0];
          case "toString": return pDescriptor + ":" + id + v;
          // Every other method returns null, so calling one with a primitive return type makes the
          // proxy throw.
          default: return null;
        }
      });
  }
  public MutableRepositoryItem createItem(String pDescriptor) { return createItem(null, pDescriptor); }

  /**
   * For example, id siteName under descriptor configEntry gives "configEntry/siteName".
   */
  static String key(String pId, String pDescriptor) { return pDescriptor + "/" + pId; }

  public synchronized RepositoryItem getItem(String pId, String pDescriptor) { return mItems.get(key(pId, pDescriptor)); }
  /**
   * The stored item itself is handed out for update, so its changes show without updateItem.
   */
  public MutableRepositoryItem getItemForUpdate(String pId, String pDescriptor) { return (MutableRepositoryItem) getItem(pId, pDescriptor); }
  public MutableRepositoryItem getItemForUpdate(String pId) throws RepositoryException { return (MutableRepositoryItem) getItem(pId); }
  public MutableRepositoryItem[] getItemsForUpdate(String[] pIds) { throw new UnsupportedOperationException(); }
  public MutableRepositoryItem[] getItemsForUpdate(String[] pIds, String pDescriptor) { throw new UnsupportedOperationException(); }

  public synchronized RepositoryItem addItem(MutableRepositoryItem pItem) throws RepositoryException {
    String k = key(pItem.getRepositoryId(), (String) pItem.getPropertyValue("$descriptor"));
    // A second add under the same descriptor and id fails and leaves the first item in place.
    if (mItems.containsKey(k)) throw new DuplicateIdException(pItem.getRepositoryId());
    mItems.put(k, pItem);
    return pItem;
  }
  public RepositoryItem addItem(RepositoryItem pItem, String pDescriptor) throws RepositoryException { return addItem((MutableRepositoryItem) pItem); }
  /**
   * Nothing to do: the stored item is the object the caller changed.
   */
  public void updateItem(MutableRepositoryItem pItem) { }
  public synchronized void removeItem(String pId, String pDescriptor) { mItems.remove(key(pId, pDescriptor)); }
  public void removeItem(String pId) { throw new UnsupportedOperationException(); }
}

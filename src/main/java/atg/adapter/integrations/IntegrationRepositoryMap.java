package atg.adapter.integrations;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A map value of a local item seen through the integration repository:
 * values read are wrapped, values stored are unwrapped into the local map.
 */
public class IntegrationRepositoryMap extends AbstractMap
{
  final IntegrationRepository mRepository;
  final Map mLocalMap;

  public IntegrationRepositoryMap(IntegrationRepository pRepository, Map pLocalMap) {
    mRepository = pRepository;
    mLocalMap = pLocalMap;
  }

  public Map getLocalMap() { return mLocalMap; }

  public Object get(Object pKey) { return mRepository.wrapValue(mLocalMap.get(pKey)); }
  public Object put(Object pKey, Object pValue) {
    return mRepository.wrapValue(mLocalMap.put(pKey, mRepository.unwrapValue(pValue)));
  }
  public Object remove(Object pKey) { return mRepository.wrapValue(mLocalMap.remove(pKey)); }
  /**
   * Keys pass straight to the local map, neither wrapped nor unwrapped; only values are
   * translated.
   */
  public boolean containsKey(Object pKey) { return mLocalMap.containsKey(pKey); }

  /** A view of the entries, with wrapped values */
  public Set entrySet() {
    return new AbstractSet() {
      public int size() { return mLocalMap.size(); }
      public Iterator iterator() {
        final Iterator it = mLocalMap.entrySet().iterator();
        return new Iterator() {
          public boolean hasNext() { return it.hasNext(); }
          public Object next() {
            Map.Entry e = (Map.Entry) it.next();
            // Entries are immutable, so setValue on one throws; changes must go through put so the
            // value gets unwrapped.
            return new SimpleImmutableEntry(e.getKey(), mRepository.wrapValue(e.getValue()));
          }
          // Removing through the iterator removes the entry from the local map itself.
          public void remove() { it.remove(); }
        };
      }
    };
  }
}

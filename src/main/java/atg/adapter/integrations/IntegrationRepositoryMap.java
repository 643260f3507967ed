package atg.adapter.integrations;

import java.util.AbstractMap;
import java.util.LinkedHashSet;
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
  public boolean containsKey(Object pKey) { return mLocalMap.containsKey(pKey); }

  /** A copy of the entries, with wrapped values */
  public Set entrySet() {
    Set entries = new LinkedHashSet();
    for (Object o : mLocalMap.entrySet()) {
      Map.Entry e = (Map.Entry) o;
      entries.add(new SimpleImmutableEntry(e.getKey(), mRepository.wrapValue(e.getValue())));
    }
    return entries;
  }
}

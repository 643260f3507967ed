package atg.adapter.integrations;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A set value of a local item seen through the integration repository:
 * elements read are wrapped, elements stored are unwrapped into the local
 * set.
 */
public class IntegrationRepositorySet extends AbstractSet
{
  final IntegrationRepository mRepository;
  final Set mLocalSet;

  public IntegrationRepositorySet(IntegrationRepository pRepository, Set pLocalSet) {
    mRepository = pRepository;
    mLocalSet = pLocalSet;
  }

  public Set getLocalSet() { return mLocalSet; }

  public int size() { return mLocalSet.size(); }
  public boolean add(Object pValue) { return mLocalSet.add(mRepository.unwrapValue(pValue)); }
  /**
   * The argument is unwrapped for lookups too, so a wrapped value and its local value count as the
   * same element.
   */
  public boolean contains(Object pValue) { return mLocalSet.contains(mRepository.unwrapValue(pValue)); }
  public boolean remove(Object pValue) { return mLocalSet.remove(mRepository.unwrapValue(pValue)); }

  public Iterator iterator() {
    final Iterator local = mLocalSet.iterator();
    return new Iterator() {
      public boolean hasNext() { return local.hasNext(); }
      // Each element read is wrapped anew; remove through the iterator acts on the local set.
      public Object next() { return mRepository.wrapValue(local.next()); }
      public void remove() { local.remove(); }
    };
  }
}

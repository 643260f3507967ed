package atg.adapter.integrations;

import java.util.AbstractList;
import java.util.List;

/**
 * A list value of a local item seen through the integration repository:
 * elements read are wrapped, elements stored are unwrapped into the local
 * list.
 */
public class IntegrationRepositoryList extends AbstractList
{
  final IntegrationRepository mRepository;
  final List mLocalList;

  public IntegrationRepositoryList(IntegrationRepository pRepository, List pLocalList) {
    mRepository = pRepository;
    mLocalList = pLocalList;
  }

  public List getLocalList() { return mLocalList; }

  public Object get(int pIndex) { return mRepository.wrapValue(mLocalList.get(pIndex)); }
  public int size() { return mLocalList.size(); }
  public Object set(int pIndex, Object pValue) {
    // The displaced local element is wrapped on the way out, as get would give it, and the new
    // value is unwrapped, so the local list only ever receives local values.
    return mRepository.wrapValue(mLocalList.set(pIndex, mRepository.unwrapValue(pValue)));
  }
  public void add(int pIndex, Object pValue) { mLocalList.add(pIndex, mRepository.unwrapValue(pValue)); }
  public Object remove(int pIndex) { return mRepository.wrapValue(mLocalList.remove(pIndex)); }
}

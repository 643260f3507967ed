/*
 * A minimal RepositoryItem that holds only a repository, an item descriptor name and a repository
 * id. The id and repository are returned as stored, and getItemDescriptor resolves the descriptor
 * by name through the repository on each call. Every other accessor throws
 * UnsupportedOperationException, so callers can rely only on those three.
 */
package atg.adapter.gsa.sqlimport;

import atg.repository.MutableRepository;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;

import java.util.Collection;

public class ReferencedStubItem implements RepositoryItem {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/sqlimport/ReferencedStubItem.java#2 $$Change: 878943 $";

  private final MutableRepository mRepository;

  private final String mItemDescName;

  private final String mRepositoryId;

  /**
   * Nothing is checked here. A null repository only fails later, when getItemDescriptor is called.
   */
  public ReferencedStubItem(MutableRepository pRepository,
                            String pItemDescName,
                            String pRepositoryId) {
    mRepository = pRepository;
    mItemDescName = pItemDescName;
    mRepositoryId = pRepositoryId;
  }

  @Override
  public String getItemDisplayName() {
    // Display name, property values, transience and context memberships are not held, so these
    // calls fail instead of returning a value.
    throw new UnsupportedOperationException();
  }

  @Override
  public String getRepositoryId() {
    return mRepositoryId;
  }

  @Override
  public Object getPropertyValue(String pPropertyName) {
    throw new UnsupportedOperationException();
  }

  @Override
  public Repository getRepository() {
    return mRepository;
  }

  @Override
  public RepositoryItemDescriptor getItemDescriptor() throws RepositoryException {
    // No descriptor is cached. Each call repeats the lookup, and a RepositoryException for an
    // unknown name reaches the caller.
    return mRepository.getItemDescriptor(mItemDescName);
  }

  @Override
  public boolean isTransient() {
    throw new UnsupportedOperationException();
  }

  @Override
  public Collection<String> getContextMemberships() throws RepositoryException {
    throw new UnsupportedOperationException();
  }

}

package atg.repository.nucleus;

import atg.jndi.url.atgrep.RepositoryContext;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.repository.Repository;

import java.util.ArrayList;
import java.util.List;

/**
 * A registry of repositories (such as /atg/registry/ContentRepositories):
 * the repositories configured in initialRepositories, and those added at
 * run time, found by name. While started it is registered with the atgrep:
 * naming context, so "atgrep:/name/..." finds its repositories.
 */
public class RepositoryRegistryService extends GenericService
{
  public static String CLASS_VERSION =
    "$Id$";

  Repository[] mInitialRepositories = new Repository[0];
  final List mRepositories = new ArrayList();

  /** Sets the repositories the registry starts with */
  public void setInitialRepositories(Repository[] pRepositories) {
    // A null array becomes empty, so getRepositories can loop without a null check.
    mInitialRepositories = (pRepositories == null) ? new Repository[0] : pRepositories;
  }

  public Repository[] getInitialRepositories() { return mInitialRepositories; }

  /** Adds a repository; one already there is not added twice */
  public void addRepository(Repository pRepository) {
    synchronized (mRepositories) {
      // Duplicates are found with contains, that is by equals; null is ignored.
      if (pRepository != null && !mRepositories.contains(pRepository))
        mRepositories.add(pRepository);
    }
  }

  /** Removes a repository added with addRepository */
  public void removeRepository(Repository pRepository) {
    synchronized (mRepositories) {
      mRepositories.remove(pRepository);
    }
  }

  /** Returns the initial repositories, then those added, in order */
  public Repository[] getRepositories() {
    // The result is a fresh array built under the lock, so callers can iterate it while others add
    // or remove.
    List all = new ArrayList();
    for (int i = 0; i < mInitialRepositories.length; i++)
      if (mInitialRepositories[i] != null)
        all.add(mInitialRepositories[i]);
    // An added repository that is also an initial one is listed once, in its initial position.
    synchronized (mRepositories) {
      for (Object repository : mRepositories)
        if (!all.contains(repository))
          all.add(repository);
    }
    return (Repository[]) all.toArray(new Repository[all.size()]);
  }

  /**
   * Returns the repository named pName (its repository name, or the Nucleus
   * name of a repository that is a component), or null.
   */
  public Object getElement(String pName) {
    if (pName == null)
      return null;
    // Two passes: a match on repository name wins over a match on component name, even when the
    // component comes earlier in the list.
    Repository[] repositories = getRepositories();
    for (int i = 0; i < repositories.length; i++) {
      if (pName.equals(repositories[i].getRepositoryName()))
        return repositories[i];
    }
    for (int i = 0; i < repositories.length; i++) {
      if (repositories[i] instanceof GenericService) {
        GenericService service = (GenericService) repositories[i];
        // Both the short Nucleus name and the absolute path are accepted, e.g. "ProductCatalog" or
        // "/atg/commerce/catalog/ProductCatalog".
        if (pName.equals(service.getName()) || pName.equals(service.getAbsoluteName()))
          return repositories[i];
      }
    }
    return null;
  }

  /** Registers this registry with the atgrep: naming context */
  public void doStartService() throws ServiceException {
    RepositoryContext.registerRepositoryRegistryService(this);
  }

  /** Unregisters this registry, so a stopped registry hides no repository */
  public void doStopService() throws ServiceException {
    RepositoryContext.unregisterRepositoryRegistryService(this);
  }
}

package atg.service.asset;

import atg.jndi.url.atgrep.RepositoryContext;
import atg.nucleus.GenericService;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;

import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

/**
 * Resolves repository assets. An asset URI has the form
 * "atgasset:/repositoryName/itemDescriptorName/repositoryId" (the
 * "atgasset:" scheme may be left out). The repository is looked for first
 * among the configured <code>repositories</code>, by repository name, then
 * in the repository registries of the "atgrep:" JNDI context.
 */
public class RepositoryAssetResolver
  extends GenericService
  implements AssetResolver
{
  /** The scheme of asset URIs */
  public static final String URI_PREFIX = "atgasset:";

  /**
   * Searched in array order; null elements are skipped.
   */
  Repository[] mRepositories;

  /** Sets the repositories searched first */
  public void setRepositories(Repository[] pRepositories)
  {
    mRepositories = pRepositories;
  }

  /** Returns the repositories searched first */
  public Repository[] getRepositories()
  {
    return mRepositories;
  }

  /**
   * Resolves a repository asset URI.
   * @return the item wrapped, or null if the repository or the item does not exist
   * @exception AssetResolverException if the URI does not have three parts,
   *   or the repository fails
   */
  public AssetWrapper resolveAsset(String pURI)
    throws AssetResolverException
  {
    if (pURI == null)
      throw new AssetResolverException("null asset URI");
    // Strips the scheme if present; "atgasset:/r/d/1", "/r/d/1" and "r/d/1" all lead to the same
    // lookup.
    String path = pURI.startsWith(URI_PREFIX) ? pURI.substring(URI_PREFIX.length()) : pURI;
    // Forces a leading slash so the repository URL has the shape getPartsOfRepositoryURI parses.
    String repURI = RepositoryContext.URL_PREFIX + (path.startsWith("/") ? path : "/" + path);
    String[] parts = RepositoryContext.getRepositoryContext().getPartsOfRepositoryURI(repURI);
    // A null result means the path did not split into repository, item descriptor and id.
    if (parts == null)
      throw new AssetResolverException("Not a repository asset URI " +
                                       "(atgasset:/repository/itemDescriptor/id): " + pURI);
    try {
      RepositoryItem item = null;
      // A configured repository wins over one of the same name in the JNDI registries.
      Repository repository = findRepository(parts[0]);
      if (repository != null)
        item = repository.getItem(parts[2], parts[1]);
      else {
        try {
          item = RepositoryContext.lookupRepositoryItem(repURI);
        }
        catch (NameNotFoundException e) {
          item = null;
        }
      }
      if (isLoggingDebug())
        logDebug("resolved " + pURI + " to " + item);
      // The wrapper keeps the URI as given, with or without the scheme.
      return (item == null) ? null : new AssetWrapper(pURI, item);
    }
    catch (RepositoryException e) {
      throw new AssetResolverException("Cannot resolve " + pURI, e);
    }
    catch (NamingException e) {
      throw new AssetResolverException("Cannot resolve " + pURI, e);
    }
  }

  /** Returns the configured repository of the name, or null */
  Repository findRepository(String pName)
  {
    // Read into a local so a concurrent setRepositories cannot swap the array during the loop.
    Repository[] repositories = mRepositories;
    if (repositories != null) {
      for (int i = 0; i < repositories.length; i++) {
        // The first repository with a matching name is returned when names repeat.
        if (repositories[i] != null && pName.equals(repositories[i].getRepositoryName()))
          return repositories[i];
      }
    }
    return null;
  }
}

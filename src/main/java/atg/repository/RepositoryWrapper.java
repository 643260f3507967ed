package atg.repository;

import java.util.Collection;

/**
 * A repository that keeps its items in other repositories and hands out
 * wrappers of theirs.
 */
public interface RepositoryWrapper
{
  /** The repository whose items this one wraps */
  public Repository getWrappedRepository();

  /** Every repository whose items this one wraps */
  public Collection getWrappedRepositories();
}

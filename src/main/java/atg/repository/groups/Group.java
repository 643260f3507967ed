package atg.repository.groups;

/** A group of repository items, defined over one repository view (or all when null). */
public interface Group
{
  /**
   * Null means the group is defined over all views.
   */
  public String getRepositoryViewName();
}

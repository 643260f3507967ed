package atg.repository;

/**
 * Something that holds named RepositoryViews.
 */
public interface RepositoryViewContainer
{
  /**
   * Interface fields are implicitly static and final, so this cannot be reassigned.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /** Returns the names of the views */
  public String[] getViewNames();

  /** Returns the named view */
  public RepositoryView getView(String pViewName)
    throws RepositoryException;
}

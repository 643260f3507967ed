package atg.servlet.minimal;

import atg.repository.RepositoryItem;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

/**
 * A servlet container that keeps the current request, response and user
 * profile of each thread itself. When one is registered with
 * J2EEContainerBaseSingleton, ServletUtil asks it instead of keeping them
 * in its own thread locals.
 */
public interface J2EEContainerBase
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * All values are per calling thread. The setters return the former value so a caller can set it
   * back when done.
   */
  public DynamoHttpServletRequest getCurrentRequest();

  /** Sets the current request; returns the former one. */
  public DynamoHttpServletRequest setCurrentRequest(DynamoHttpServletRequest pRequest);

  public DynamoHttpServletResponse getCurrentResponse();

  /** Sets the current response; returns the former one. */
  public DynamoHttpServletResponse setCurrentResponse(DynamoHttpServletResponse pResponse);

  public RepositoryItem getCurrentUserProfile();

  /** Sets the current user profile; returns the former one. */
  public RepositoryItem setCurrentUserProfile(RepositoryItem pItem);
}

package atg.userdirectory;

/**
 * Thrown when a role that is not assignable is assigned to an organizational entity.
 */
public class RoleNotAssignableException extends DirectoryModificationException
{
  /**
   * Gives a fixed message, so a bare throw still says why the assignment failed.
   */
  public RoleNotAssignableException() {
    super("role not assignable");
  }

  public RoleNotAssignableException(String pMessage) {
    super(pMessage);
  }

  public RoleNotAssignableException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }

  public RoleNotAssignableException(Throwable pCause) {
    super(pCause);
  }
}

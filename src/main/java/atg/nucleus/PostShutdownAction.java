package atg.nucleus;

/**
 * An action run by Nucleus after it has stopped its components.
 */
public interface PostShutdownAction {
  /** Performs the action. */
  public void performAction();
}

package atg.nucleus;

/**
 * An action run by Nucleus once its startup (the initial services) is done.
 */
public interface PostStartupAction {
  /** Performs the action. */
  public void performAction();
}

package atg.deployment.file;

/**
 * A command on a component of the receiving side, such as a virtual file
 * system: the operation (see DeploymentConstants) and the component's
 * Nucleus path.
 */
public interface ComponentCommand
  extends DeploymentCommand
{
  /**
   * The name of an operation, one of the component operations of DeploymentConstants.
   */
  public String getOperation();

  public String getComponentPath();
}

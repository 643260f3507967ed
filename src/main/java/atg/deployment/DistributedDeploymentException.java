package atg.deployment;

import atg.core.exception.ContainerException;

/**
 * A failure of a deployment: of one of its phases, of a worker thread or
 * of the transfer of a file or repository item to a destination.
 */
public class DistributedDeploymentException
  extends ContainerException
{
  public DistributedDeploymentException()
  {
    super();
  }

  public DistributedDeploymentException(String pMessage)
  {
    super(pMessage);
  }

  /**
   * For a failure reported only through the exception that caused it.
   */
  public DistributedDeploymentException(Throwable pSourceException)
  {
    super(pSourceException);
  }

  /**
   * Keeps both a message for the deployment and the cause it came from.
   */
  public DistributedDeploymentException(String pMessage, Throwable pSourceException)
  {
    super(pMessage, pSourceException);
  }
}

package atg.deployment.file;

/**
 * A component command: an operation on the component of a path.
 */
public class ComponentCommandImpl
  implements ComponentCommand
{
  String mOperation;
  String mComponentPath;

  /**
   * Both values are kept as given and never checked, so either may be null.
   */
  public ComponentCommandImpl(String pOperation, String pComponentPath)
  {
    mOperation = pOperation;
    mComponentPath = pComponentPath;
  }

  public String getOperation() { return mOperation; }

  public String getComponentPath() { return mComponentPath; }

  public String toString()
  {
    return "ComponentCommand[" + mOperation + " " + mComponentPath + "]";
  }
}

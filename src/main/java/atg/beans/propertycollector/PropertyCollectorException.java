package atg.beans.propertycollector;

/**
 * Thrown when a PropertyCollector cannot follow a property path: a
 * property is missing, cannot be read, or the path is malformed.
 */
public class PropertyCollectorException
  extends Exception
{
  /**
   * A fixed serial version keeps serialized instances readable after the class is recompiled.
   */
  static final long serialVersionUID = 2217740138871290315L;

  public PropertyCollectorException(String pMessage)
  {
    super(pMessage);
  }

  public PropertyCollectorException(String pMessage, Throwable pCause)
  {
    super(pMessage, pCause);
  }
}

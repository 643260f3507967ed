package atg.xml;

/**
 * Thrown when an XML file cannot be found, read, parsed or combined.
 */
public class XMLFileException
  extends Exception
{
  /**
   * Creates an exception with a message.
   * @param pMessage the message
   */
  public XMLFileException(String pMessage)
  {
    super(pMessage);
  }

  /**
   * Creates an exception with a message and the exception that caused it.
   * @param pMessage the message
   * @param pCause the cause
   */
  public XMLFileException(String pMessage, Throwable pCause)
  {
    // The cause stays reachable through getCause, so the underlying SAX or I/O error is not lost.
    super(pMessage, pCause);
  }
}

package atg.xml;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * An ErrorHandler that prints warnings to System.err, with the name of the
 * file being read, and throws errors and fatal errors.
 */
public class SimpleErrorHandler
  implements ErrorHandler
{
  /** The name of the file being read */
  String mFileName;

  /**
   * Creates a handler for the named file.
   * @param pFileName the name of the file being read, used in messages
   */
  public SimpleErrorHandler(String pFileName)
  {
    mFileName = pFileName;
  }

  /**
   * Formats the location and message of an exception.
   */
  String format(SAXParseException pException)
  {
    String systemId = pException.getSystemId();
    // A source read from a bare stream has no system id, so the file name given to the constructor
    // is used instead.
    if (systemId == null) systemId = mFileName;
    return systemId + ":" + pException.getLineNumber() + ":" +
      pException.getColumnNumber() + ": " + pException.getMessage();
  }

  public void warning(SAXParseException pException) throws SAXException
  {
    // Warnings are only printed and do not stop the parse.
    System.err.println("Warning: " + format(pException));
  }

  public void error(SAXParseException pException) throws SAXException
  {
    // Errors stop the parse just as fatal errors do. The SAXParseException is kept as the cause.
    throw new SAXException(format(pException), pException);
  }

  public void fatalError(SAXParseException pException) throws SAXException
  {
    throw new SAXException(format(pException), pException);
  }
}

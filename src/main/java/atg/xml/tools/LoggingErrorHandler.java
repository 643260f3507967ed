package atg.xml.tools;

import atg.core.util.ResourceUtils;
import atg.nucleus.logging.ApplicationLogging;
import atg.service.dynamo.LangLicense;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * LoggingErrorHandler logs parsing errors and optionally can throw a SAX
 * exception on error.
 */

public class LoggingErrorHandler implements XMLErrorHandler
{
  /**
   * Counts and logs every error and warning, and optionally rethrows errors; warnings are never
   * thrown.
   */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/LoggingErrorHandler.java#2 $$Change: 878943 $";

  //-----------------------------------
  // constants

  static final String MY_RESOURCE_NAME = "atg.xml.tools.XMLToolsResources";
  /**
   * The bundle is loaded once, when the class initializes; a missing bundle makes the class
   * unusable.
   */
  static ResourceBundle sResourceBundle = ResourceBundle.getBundle (MY_RESOURCE_NAME,
                                                                    LangLicense.getLicensedDefault());

  //-----------------------------------
  // member variables

  ApplicationLogging mLog;
  String mDefaultSystemId;
  String mDefaultPublicId;
  /**
   * Counted on every call, whether or not the log level is enabled.
   */
  int mErrorCount;
  int mWarningCount;
  boolean mThrowExceptionOnError;

  //-----------------------------------
  private static final int sLEVEL_FATAL = 0;
  /**
   * These values pick both the message key and the log method in logSAXParseException; any other
   * value is logged as a warning.
   */
  private static final int sLEVEL_ERROR = 1;
  private static final int sLEVEL_WARNING = 2;

  //-----------------------------------
  /**
   * Create a logging error handler.
   *
   * @param pLog The logging implementation to send messages to
   */
  public LoggingErrorHandler (ApplicationLogging pLog)
  {
    mLog = pLog;
  }



  //-----------------------------------
  /**
   * Set the system Id of the document which is used when reporting errors
   * if a location is unknown.
   *
   * @param pId The system ID of the document
   */
  public void setDefaultSystemId (String pId)
  {
    mDefaultSystemId = pId;
  }
  


  //-----------------------------------
  /**
   * Get the default system id if one has been set.
   *
   * @return The system ID of the document if one has been set
   */
  public String getDefaultSystemId ()
  {
    return mDefaultSystemId;
  }
  


  //-----------------------------------
  /**
   * Set the public id of the document which is used when reporting errors
   * if the location is unknown.
   *
   * @param pId The public ID of the document
   */
  public void setDefaultPublicId (String pId)
  {
    mDefaultPublicId = pId;
  }
  


  //-----------------------------------
  /**
   * Get the default public if one has been set.
   *
   * @return The public ID of the document if one has been set
   */
  public String getDefaultPublicId ()
  {
    return mDefaultPublicId;
  }
  


  //-----------------------------------
  /**
   * Receive notification of a recoverable error.
   *
   * <p>This corresponds to the definition of "error" in section 1.2
   * of the W3C XML 1.0 Recommendation.  For example, a validating parser
   * would use this callback to report the violation of a validity
   * constraint.</p>
   *
   * <p>The transformer should continue to process the document,
   * recover from the error (if possible), and schedule the execution 
   * of further transformations; however, the transformer must not
   * process any further transformation scheduled to commence after the
   * original error.</p>
   *
   * <p>If the application cannot tolerate any further errors, it can
   * throw an exception, throw its own exception, or simply return.</p>
   *
   * @param pException The error information encoded as an exception, 
   * or <code>null</code>.
   *
   * @throws javax.xml.transform.TransformerException Any TransformerException
   */
  public void error (TransformerException pException)
    throws TransformerException
  {
    // Counting comes before the level check, so the count includes errors that were never logged.
    mErrorCount++;

    if (mLog.isLoggingError ())
    {
      mLog.logError ("Error transforming XML document: " + 
                     pException.getMessageAndLocation(), pException);
    }

    // The same exception object is rethrown to stop the transform; nothing is wrapped.
    if (mThrowExceptionOnError)
      throw pException;
  }



  //-----------------------------------
  /**
   * Report a fatal XML parsing error.
   *
   * <p>This corresponds to the definition of "error" in section 1.2
   * of the W3C XML 1.0 Recommendation.</p>
   *
   * <p>The transformer should continue to process the document,
   * recover from the error (if possible), and schedule the execution 
   * of further transformations; however, the transformer must not
   * process any further transformation scheduled to commence after the
   * original error.</p>
   *
   * <p>The transformer must continue to provide normal parsing events.  
   * If the application cannot tolerate any further errors, it can throw 
   * an exception, throw its own exception, or simply return.</p>
   *
   * @param pException The fatal error description as an exception, or null.
   *
   * @throws javax.xml.transform.TransformerException Any TransformerException
   */
  public void fatalError (TransformerException pException)
    throws TransformerException
  {
    mErrorCount++;

    if (mLog.isLoggingError ())
    {
      mLog.logError ("Fatal error transforming XML document: " + 
                     pException.getMessageAndLocation(), pException);
    }

    if (mThrowExceptionOnError)
      throw pException;
  }



  //-----------------------------------
  /**
   * Receive notification of a warning.
   *
   * <p>This corresponds to the definition of "warning" in section 1.2
   * of the W3C XML 1.0 Recommendation.</p>
   *
   * <p>The transformer should continue to process the document
   * and schedule the execution of further transformations.
   * However, the transformer must not process any transformation
   * scheduled to commence after the warning occurs.</p>
   *
   * <p>The transformer may then report further errors in the
   * same manner.  If the application cannot tolerate any further
   * warnings, it can throw an exception, throw its own exception,
   * or simply return.</p>
   *
   * @param pException The warning information encoded as an exception, 
   * or null.
   *
   * @throws javax.xml.transform.TransformerException Any TransformerException
   */
  public void warning (TransformerException pException)
    throws TransformerException
  {
    // Warnings never throw, whatever mThrowExceptionOnError says.
    mWarningCount++;

    if (mLog.isLoggingWarning ())
    {
      mLog.logWarning ("Warning transforming XML document: " + 
                       pException.getMessageAndLocation(), pException);
    }
  }



  //-----------------------------------
  /**
   * Receive notification of a recoverable error.
   *
   * @param pException The warning information encoded as an exception,
   * including a URI and line number).
   */
  public void error (SAXParseException pException) throws SAXException
  {
    mErrorCount++;

    if (mLog.isLoggingError ())
      logSAXParseException (pException, sLEVEL_ERROR);

    // SAXParseException is a SAXException, so it can be rethrown directly.
    if (mThrowExceptionOnError)
      throw pException;
  }



  //-----------------------------------
  /**
   * Report a fatal XML parsing error.
   *
   * @param pException The warning information encoded as an exception,
   * including a URI and line number).
   */
  public void fatalError (SAXParseException pException) throws SAXException
  {
    mErrorCount++;

    if (mLog.isLoggingError ())
      logSAXParseException (pException, sLEVEL_FATAL);

    if (mThrowExceptionOnError)
      throw pException;
  }



  //-----------------------------------
  /**
   * Receive notification of a warning.
   *
   * @param pException The warning information encoded as an exception,
   * including a URI and line number.
   */
  public void warning (SAXParseException pException)
  {
    mWarningCount++;

    if (mLog.isLoggingWarning ())
      logSAXParseException (pException, sLEVEL_WARNING);
  }



  //-----------------------------------
  protected void logSAXParseException (SAXParseException pException, int level)
  {
    boolean isError = false;
    String topLevelKey;

    switch (level)
    {
      case sLEVEL_FATAL:
        isError = true;
        topLevelKey = "fatalXmlParseError";
        break;
      case sLEVEL_ERROR:
        isError = true;
        topLevelKey = "xmlParseError";
        break;
      default:
        topLevelKey = "xmlParseWarning";
        break;
    }

    Exception e = pException;

    // If the exception has a subexception, log those as well
    StringBuffer buffer = new StringBuffer ();
    // Walks the SAXException chain; for example a parse error wrapping an IOException gives the
    // formatted parse error, the separator string, then IOException.toString, and the walk ends
    // there.
    while (e != null)
    {
      buffer.append (formatException (e));
      // Only SAXException exposes a nested exception here; any other type ends the chain.
      if (e instanceof SAXException)
        e = ((SAXException)e).getException ();
      else
        e = null;

      if (e != null)
        buffer.append (sResourceBundle.getString ("xmlSubExceptionString"));
    }

    // The StringBuffer itself is the argument, so the message format renders it through toString.
    Object patternArgs [] = {buffer};
    String message = ResourceUtils.getMsgResource (topLevelKey,
                                                    MY_RESOURCE_NAME,
                                                    sResourceBundle,
                                                    patternArgs);
    if (isError)
      mLog.logError (message);
    else
      mLog.logWarning (message);
  }



  //-----------------------------------
  protected String formatException (Exception pException)
  {
    if (pException instanceof SAXParseException)
    {
      String parseExceptionKey = "xmlParseException";

      Object patternArgs [] = createPatternArguments ((SAXParseException) pException);

      return MessageFormat.format (sResourceBundle.getString (parseExceptionKey), patternArgs);
    }
    else
      return pException.toString();
  }



  //-----------------------------------
  protected Object [] createPatternArguments (SAXParseException pException)
  {
    String systemId = pException.getSystemId();
    String publicId = pException.getPublicId();
    String undefined = sResourceBundle.getString ("xmlUndefinedString");

    // Defaults fill in only when the exception gives no location, so a document id set beforehand
    // covers parsers that drop it.
    if (systemId == null) systemId = mDefaultSystemId;
    if (publicId == null) publicId = mDefaultPublicId;

    // The resource pattern depends on this order: system id, public id, line, column, message.
    Object patternArgs [] =
    {
      systemId == null ? undefined : systemId,
      publicId == null ? undefined : publicId,
      new Integer (pException.getLineNumber()),
      new Integer (pException.getColumnNumber()),
      pException.getMessage()
    };

    return patternArgs;
  }



  //-----------------------------------
  /**
   * Return the logging object where messages are logged.
   *
   * @return The logging object used
   */
  public ApplicationLogging getLog ()
  {
    return mLog;
  }

  //-----------------------------------
  /**
   * Get the number of warnings that occurred during logging.
   *
   * @return number of warnings encountered
   */
  public int getWarningCount ()
  {
    return mWarningCount;
  }

  //-----------------------------------
  /**
   * Get the number of errors that occurred during logging.
   *
   * @return number of errors encountered
   */
  public int getErrorCount ()
  {
    return mErrorCount;
  }

  //-----------------------------------
  /**
   * Throw a SAX exception on parsing errors.  By default this is turned
   * off.  Note that some SAX parsers ignore this value.
   *
   * @param pThrowExceptionOnError Whether or not to throw an exception
   */
  public void setThrowExceptionOnError (boolean pThrowExceptionOnError)
  {
    mThrowExceptionOnError = pThrowExceptionOnError;
  }



  //-----------------------------------
  /**
   * Get a flag as to whether or not SAX exceptions are thrown on parsing errors.
   *
   * @return Whether or not SAX exceptions are thrown on parsing errors
   */
  public boolean isThrowExceptionOnError ()
  {
    // Does not cover warnings, which are never thrown.
    return mThrowExceptionOnError;
  }

} // LoggingErrorHandler

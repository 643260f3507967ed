package atg.xml.tools;

import atg.nucleus.logging.ApplicationLogging;

import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * DefaultErrorHandler logs parsing errors, optionally collects them (if
 * turned on) and throws exceptions on errors (configurable).
 * <p>
 * Note: if the errors are collected, then these are only valid during this
 * object's life time.
 */

public class DefaultErrorHandler extends CollectingErrorHandler
{
  /**
   * Logging and throwing are delegated to mLoggingErrorHandler; collection is inherited from the
   * superclass.
   */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/DefaultErrorHandler.java#2 $$Change: 878943 $";

  //-----------------------------------
  // member variables

  LoggingErrorHandler mLoggingErrorHandler;

  //-----------------------------------
  /**
   * Throw a SAX exception on parsing errors.  By default this is turned
   * off.  Note that some SAX parsers ignore this value.
   *
   * @param pThrowExceptionOnError Whether or not to throw an exception
   */
  public void setThrowExceptionOnError (boolean pThrowExceptionOnError)
  {
    // Whether anything is thrown is decided inside the LoggingErrorHandler, after this class has
    // already collected the exception.
    mLoggingErrorHandler.setThrowExceptionOnError (pThrowExceptionOnError);
  }



  //-----------------------------------
  /**
   * Get a flag as to whether or not SAX exceptions are thrown on parsing errors.
   *
   * @return Whether or not SAX exceptions are thrown on parsing errors
   */
  public boolean isThrowExceptionOnError ()
  {
    return mLoggingErrorHandler.isThrowExceptionOnError();
  }



  //-----------------------------------
  /**
   * Create a logging error handler.
   *
   * @param pLog The logging implementation to send messages to
   * @param pCollectErrors Whether or not to collect errors during parsing
   * @param pCollectWarnings Whether or not to collect warnings during parsing
   */
  public DefaultErrorHandler (ApplicationLogging pLog,
                              boolean pCollectErrors,
                              boolean pCollectWarnings)
  {
    // Pass null so the collecting error handler wont try and pass messages
    // to the one contained in this class which is not yet constructed.
    super ((XMLErrorHandler)null, pCollectErrors, pCollectWarnings);
    // This must run before any callback arrives, since every override below dereferences
    // mLoggingErrorHandler without a null check.
    mLoggingErrorHandler = new LoggingErrorHandler (pLog);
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
    mLoggingErrorHandler.setDefaultSystemId (pId);
  }



  //-----------------------------------
  /**
   * Get the default system id if one has been set.
   *
   * @return The system ID of the document if one has been set
   */
  public String getDefaultSystemId ()
  {
    return mLoggingErrorHandler.getDefaultSystemId ();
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
    mLoggingErrorHandler.setDefaultPublicId (pId);
  }



  //-----------------------------------
  /**
   * Get the default public if one has been set.
   *
   * @return The public ID of the document if one has been set
   */
  public String getDefaultPublicId ()
  {
    return mLoggingErrorHandler.getDefaultPublicId ();
  }



  //-----------------------------------
  /**
   * Receive notification of a recoverable error.
   *
   * @param pException The warning information encoded as an exception.
   *
   * @exception org.xml.sax.SAXException Any SAX exception
   */
  public void error (SAXParseException pException) throws SAXException
  {
    // When error logging is off, the error is neither collected nor thrown, even if collection or
    // throw-on-error is enabled.
    if (mLoggingErrorHandler.getLog().isLoggingError ())
    {
      // Collect first, so the error is recorded even when the logging handler goes on to throw it.
      super.error (pException);
      mLoggingErrorHandler.error (pException);
    }
  }



  //-----------------------------------
  /**
   * Report a fatal XML parsing error.
   *
   * @param pException The warning information encoded as an exception.
   *
   * @exception org.xml.sax.SAXException Any SAX exception
   */
  public void fatalError (SAXParseException pException) throws SAXException
  {
    if (mLoggingErrorHandler.getLog().isLoggingError ())
    {
      super.fatalError (pException);
      // Goes through the logging handler's error method, not fatalError, so it is logged with the
      // non-fatal message and level.
      mLoggingErrorHandler.error (pException);
    }
  }



  //-----------------------------------
  /**
   * Receive notification of a warning.
   *
   * @param pException The warning information encoded as an exception.
   *
   * @exception org.xml.sax.SAXException Any SAX exception
   */
  public void warning (SAXParseException pException) throws SAXException
  {
    // Warnings are collected only when warning logging is on.
    if (mLoggingErrorHandler.getLog().isLoggingWarning ())
    {
      super.warning (pException);
      mLoggingErrorHandler.warning (pException);
    }
  }



  //-----------------------------------
  /**
   * Receive notification of a recoverable error.
   *
   * @param pException The error information encoded as an exception.
   *
   * @throws javax.xml.transform.TransformerException Any TransformerException
   */
  public void error (TransformerException pException)
    throws TransformerException
  {
    if (mLoggingErrorHandler.getLog().isLoggingError ())
    {
      super.error (pException);
      mLoggingErrorHandler.error (pException);
    }
  }



  //-----------------------------------
  /**
   * Report a fatal XML parsing error.
   *
   * @param pException The fatal error description as an exception, or null.
   *
   * @throws javax.xml.transform.TransformerException Any TransformerException
   */
  public void fatalError (TransformerException pException)
    throws TransformerException
  {
    if (mLoggingErrorHandler.getLog().isLoggingError ())
    {
      super.fatalError (pException);
      // As in the SAX variant, a fatal TrAX error is logged as an ordinary error.
      mLoggingErrorHandler.error (pException);
    }
  }



  //-----------------------------------
  /**
   * Receive notification of a warning.
   *
   * @param pException The warning information encoded as an exception, or null.
   *
   * @throws javax.xml.transform.TransformerException Any TransformerException
   */
  public void warning (TransformerException pException)
    throws TransformerException
  {
    if (mLoggingErrorHandler.getLog().isLoggingWarning ())
    {
      super.warning (pException);
      mLoggingErrorHandler.warning (pException);
    }
  }



//-----------------------------------
} // DefaultErrorHandler

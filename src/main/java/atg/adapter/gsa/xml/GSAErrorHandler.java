/*
 * Receives SAX parser callbacks for one file and reports each warning, error and fatal error
 * through the given logger. Each message carries the file name and the line and column taken from
 * the exception. Errors and fatal errors also raise a flag that the caller can read through
 * getHasErrors once parsing is done, while warnings only log. None of the callbacks rethrows the
 * exception it receives.
 */
package atg.adapter.gsa.xml;

import atg.nucleus.logging.ApplicationLogging;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

//------------------------------------------------------------------------------
/**
 * This class implements the SAX parser's ErrorHandler interface.  It basically
 * prints out the SAX parser warnings, errors, and fatal errors.
 */

class GSAErrorHandler implements ErrorHandler {

  //---------------------------------------------------------------------------
  // constants
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/xml/GSAErrorHandler.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // properties
  
  //-----------------------------------
  // property: Logger
  ApplicationLogging mLogger;
  ApplicationLogging getLogger() { return mLogger; }

  //-----------------------------------
  // property: HasErrors
  boolean mHasErrors;
  /**
   * True once any error or fatal error has been reported. Nothing ever clears it, so reusing one
   * instance carries the flag into the next parse.
   */
  boolean getHasErrors() { return mHasErrors; }

  //---------------------------------------------------------------------------
  // properties

  String mFileName;

  //---------------------------------------------------------------------------
  // methods
  
  /**
   * The error handler.
   **/
  GSAErrorHandler(ApplicationLogging pLogger, String pFileName) {
    // The logger must be non-null, because every callback calls getLogger() without checking it.
    mLogger = pLogger;
    mFileName = pFileName;
  }
  
  
  /**
   * Method in XML's ErrorHandler interface
   **/
  public void error(SAXParseException pException) {
    // The message is only built when error logging is enabled, but the flag below is set either
    // way.
    if (getLogger().isLoggingError())
      getLogger().logError(
        TemplateParser.formatResourceString("xmlParseError", mFileName, 
                                      new Integer(pException.getLineNumber()),
                                      new Integer(pException.getColumnNumber()), 
                                      pException.getMessage()));
    if (!getHasErrors())
      mHasErrors = true;
  }

  /**
   * Method in XML's ErrorHandler interface
   **/
  public void fatalError(SAXParseException pException) {
    if (getLogger().isLoggingError())
      getLogger().logError(
        TemplateParser.formatResourceString("fatalXmlParseError", mFileName, 
                                      new Integer(pException.getLineNumber()),
                                      new Integer(pException.getColumnNumber()), 
                                      pException.getMessage()));
    if (!getHasErrors())
      mHasErrors = true;
  }

  /**
   * Method in XML's ErrorHandler interface
   **/
  public void warning(SAXParseException pException) {
    // Warnings log at warning level and leave the error flag untouched.
    if (getLogger().isLoggingWarning())
      getLogger().logWarning(
        TemplateParser.formatResourceString("xmlParseWarning", mFileName, 
                                      new Integer(pException.getLineNumber()),
                                      new Integer(pException.getColumnNumber()), 
                                      pException.getMessage()));
  }

}

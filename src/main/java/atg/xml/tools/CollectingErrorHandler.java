package atg.xml.tools;

import java.util.Enumeration;
import java.util.Vector;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.TransformerException;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * CollectingErrorHandler passes errors to a next error handler in addtion
 * to storing them in this object.
 */

public class CollectingErrorHandler implements XMLErrorHandler
{

  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/CollectingErrorHandler.java#2 $$Change: 878943 $";

  //-----------------------------------
  // constants

  static final String MY_RESOURCE_NAME = "atg.xml.tools.XMLToolsResources";

  //-----------------------------------
  // member variables

  ErrorHandler mNextSAXErrorHandler = null;
  /**
   * Holds the TrAX side of the chain; it stays null when built from a plain SAX ErrorHandler, so
   * TransformerException callbacks are then only collected, never forwarded.
   */
  ErrorListener mNextTRAXErrorHandler = null;
  boolean mCollectErrors;
  boolean mCollectWarnings;
  /**
   * Created only when error collection is on; otherwise it stays null, and getErrors would then
   * throw NullPointerException while getHasErrors and getErrorCount treat it as empty.
   */
  Vector mErrors;
  /**
   * Created only when warning collection is on; the same null rules as mErrors apply to
   * getWarnings, getHasWarnings and getWarningCount.
   */
  Vector mWarnings;

  //-----------------------------------
  /**
   * Create a collecting error handler.
   *
   * @param pNextErrorHandler The handler to pass the errors or warnings onto
   * @param pCollectErrors Whether to collect errors
   * @param pCollectWarnings Whether to collect warnings
   */
  public CollectingErrorHandler (XMLErrorHandler pNextErrorHandler,
                                 boolean pCollectErrors,
                                 boolean pCollectWarnings)
  {
    // An XMLErrorHandler serves both chains, so the same object receives SAX and TrAX
    // notifications.
    mNextSAXErrorHandler = pNextErrorHandler;
    mNextTRAXErrorHandler = pNextErrorHandler;
    initFlags (pCollectErrors, pCollectWarnings);
  }



  //-----------------------------------
  /**
   * Create a collecting error handler.
   *
   * @param pNextErrorHandler The handler to pass the errors or warnings onto
   * @param pCollectErrors Whether to collect errors
   * @param pCollectWarnings Whether to collect warnings
   */
  public CollectingErrorHandler (ErrorListener pNextErrorHandler,
                                 boolean pCollectErrors,
                                 boolean pCollectWarnings)
  {
    // Only TrAX callbacks are forwarded; SAX callbacks are collected but go no further.
    mNextSAXErrorHandler = null;
    mNextTRAXErrorHandler = pNextErrorHandler;
    initFlags (pCollectErrors, pCollectWarnings);
  }



  //-----------------------------------
  /**
   * Create a collecting error handler.
   *
   * @param pNextErrorHandler The handler to pass the errors or warnings onto
   * @param pCollectErrors Whether to collect errors
   * @param pCollectWarnings Whether to collect warnings
   */
  public CollectingErrorHandler (ErrorHandler pNextErrorHandler,
                                 boolean pCollectErrors,
                                 boolean pCollectWarnings)
  {
    // Only SAX callbacks are forwarded; TrAX callbacks are collected but go no further.
    mNextSAXErrorHandler = pNextErrorHandler;
    mNextTRAXErrorHandler = null;
    initFlags (pCollectErrors, pCollectWarnings);
  }


  
  //-----------------------------------
  private void initFlags (boolean pCollectErrors,
                          boolean pCollectWarnings)
  {
    // The flags and the Vectors must agree: every addElement is guarded by a flag, and that flag
    // being true is what guarantees the Vector exists.
    mCollectErrors = pCollectErrors;
    mCollectWarnings = pCollectWarnings;
    if (mCollectErrors)
      mErrors = new Vector();
    if (mCollectWarnings)
      mWarnings = new Vector();
  }



  //-----------------------------------
  /**
   * Set the next error handler.
   *
   * @param pNextErrorHandler The handler to pass the errors or warnings onto
   */
  public void setNextErrorHandler (XMLErrorHandler pNextErrorHandler)
  {
    // Replaces both chains at once, dropping any handler set earlier through the single-interface
    // setters.
    mNextSAXErrorHandler = pNextErrorHandler;
    mNextTRAXErrorHandler = pNextErrorHandler;
  }



  //-----------------------------------
  /**
   * Set the next error handler.
   *
   * @param pNextErrorHandler The handler to pass the errors or warnings onto
   */
  public void setNextErrorHandler (ErrorHandler pNextErrorHandler)
  {
    // Leaves the TrAX chain as it was, so an earlier XMLErrorHandler may still receive TrAX
    // callbacks.
    mNextSAXErrorHandler = pNextErrorHandler;
  }



  //-----------------------------------
  /**
   * Set the next error handler.
   *
   * @param pNextErrorHandler The handler to pass the errors or warnings onto
   */
  public void setNextErrorHandler (ErrorListener pNextErrorHandler)
  {
    // Leaves the SAX chain as it was.
    mNextTRAXErrorHandler = pNextErrorHandler;
  }



  //-----------------------------------
  /**
   * Receive notification of a recoverable error.
   *
   * @param pException The warning information encoded as an exception,
   * including a URI and line number).
   *
   * @exception org.xml.sax.SAXException Any SAX exception
   */
  public void error (SAXParseException pException) throws SAXException
  {
    // The exception is recorded before forwarding, so it stays collected even if the next handler
    // throws.
    if (mCollectErrors)
      mErrors.addElement (pException);

    if (mNextSAXErrorHandler != null)
      mNextSAXErrorHandler.error (pException);
  }



  //-----------------------------------
  /**
   * Report a fatal XML parsing error.
   *
   * @param pException The warning information encoded as an exception,
   * including a URI and line number).
   *
   * @exception org.xml.sax.SAXException Any SAX exception
   */
  public void fatalError (SAXParseException pException) throws SAXException
  {
    // Fatal errors share the error list; the two kinds are not told apart once collected.
    if (mCollectErrors)
      mErrors.addElement (pException);

    if (mNextSAXErrorHandler != null)
      mNextSAXErrorHandler.fatalError (pException);
  }



  //-----------------------------------
  /**
   * Receive notification of a warning.
   *
   * @param pException The warning information encoded as an exception,
   * including a URI and line number.
   *
   * @exception org.xml.sax.SAXException Any SAX exception
   */
  public void warning (SAXParseException pException) throws SAXException
  {
    if (mCollectWarnings)
      mWarnings.addElement (pException);

    if (mNextSAXErrorHandler != null)
      mNextSAXErrorHandler.warning (pException);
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
    // TrAX errors go into the same list as SAX errors, so the list can hold both exception types.
    if (mCollectErrors)
      mErrors.addElement (pException);

    // An exception thrown by the next listener propagates to the transformer after the error has
    // been recorded.
    if (mNextTRAXErrorHandler != null)
      mNextTRAXErrorHandler.error (pException);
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
    // Fatal TrAX errors also land in the shared error list.
    if (mCollectErrors)
      mErrors.addElement (pException);

    if (mNextTRAXErrorHandler != null)
      mNextTRAXErrorHandler.fatalError (pException);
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
    // TrAX warnings share the warning list with SAX warnings.
    if (mCollectWarnings)
      mWarnings.addElement (pException);

    if (mNextTRAXErrorHandler != null)
      mNextTRAXErrorHandler.warning (pException);
  }



  //-----------------------------------
  /**
   * Get an enumeration of the errors collected during parsing.  The
   * may be instances of SAXParseException or TransformerException.
   *
   * @return Errors collected during parsing
   */
  public Enumeration getErrors ()
  {
    // Throws NullPointerException when error collection was off, since mErrors is then null.
    return mErrors.elements();
  }



  //-----------------------------------
  /**
   * Get an enumeration of the warnings collected during parsing.  The
   * may be instances of SAXParseException or TransformerException.
   *
   * @return Warnings collected during parsing
   */
  public Enumeration getWarnings ()
  {
    // Throws NullPointerException when warning collection was off, since mWarnings is then null.
    return mWarnings.elements();
  }



  //-----------------------------------
  /**
   * Check whether or not errors were encountered during parsing.  Note
   * that this flag is only valid if error collection was turned on in
   * the constructor.
   *
   * @return true if errors were encountered
   */
  public boolean getHasErrors ()
  {
    // Returns false when collection was off, which looks the same as a clean parse.
    return (mErrors != null && !mErrors.isEmpty());
  }



  //-----------------------------------
  /**
   * Check whether or not warnings were encountered during parsing.  Note
   * that this flag is only valid if warning collection was turned on in
   * the constructor.
   *
   * @return true if errors were encountered
   */
  public boolean getHasWarnings ()
  {
    return (mWarnings != null && !mWarnings.isEmpty());
  }



  //-----------------------------------
  /**
   * Get the number of errors encountered during parsing.  Note
   * that this flag is only valid if error collection was turned on in
   * the constructor.
   *
   * @return total number of recorded errors
   */
  public int getErrorCount ()
  {
    // Collection off reads as zero errors, not as an unknown count.
    if (mErrors == null)
      return 0;

    return mErrors.size();
  }



  //-----------------------------------
  /**
   * Get the number of warnings encountered during parsing.  Note
   * that this flag is only valid if warning collection was turned on in
   * the constructor.
   *
   * @return total number of recorded warnings
   */
  public int getWarningCount ()
  {
    // Collection off reads as zero warnings.
    if (mWarnings == null)
      return 0;

    return mWarnings.size();
  }

} // CollectingErrorHandler

package atg.repository.xml;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.databinding.MappingException;
import atg.service.perfmonitor.PerfStackMismatchException;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.service.resourcepool.ResourceObject;
import atg.service.resourcepool.ResourcePoolException;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class AddService extends ModifyService {

  //-------------------------------------
  /** Constant holding class version information. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/xml/AddService.java#2 $$Change: 878943 $";

  //-------------------------------------

  // CHECKOUT_TAG constant 
  /** The String tag used for checking out resources. **/
  public final static String CHECKOUT_TAG = "AddService";
  /**
   * Name under which each add is timed by the PerformanceMonitor; start, end and cancel must all
   * use it.
   */
  public final static String ADD_SERVICE_OP_NAME = "XMLAddService:AddItem";

  //-------------------------------------
  // property: AddHandlerPool
  ModifyHandlerResourcePool mAddHandlerPool = null;

  /** The pool used to manage instances of {@link AddHandler}.
   ** Must not be null when using this XMLAddService.
   **/
  public ModifyHandlerResourcePool getAddHandlerPool() { return mAddHandlerPool; }
  public void setAddHandlerPool(ModifyHandlerResourcePool pAddHandlerPool) 
  { 
    mAddHandlerPool = pAddHandlerPool; 
  }


  //-------------------------------------

  // addItem accessors : String, InputStream, Reader
  
  /**
   *  Parses the XML represented in <code>pXMLInput</code>
   *  and returns the RepositoryItem that was
   *  added.  All properties are assumed valid from startup time except for
   *  the propertis that have been reset for this method invocation.  The
   *  properties that are updated as part of this method are 
   *  {@link #isValidate()}, {@link #isEmptyTagIsNull()}, and
   *  {@link #isMissingTagIsNull()}, {@link #isPersistItem()}.
   *  If any of the properties are not configured correctly when processing
   *  begins, null is returned immediately.
   **/
  public RepositoryItem addItem(String pXMLInput) 
    throws AddException
  {
    // Convenience form that uses the service's configured flags and no preset top-level id.
    return addItem(new InputSource(new StringReader(pXMLInput)), 
                   isValidate(), isEmptyTagIsNull(), isMissingTagIsNull(), 
                   isPersistItem(), isEmptyTagIsEmptyString(),
                   null);
  }

  /**
   *  Parses the XML represented in <code>pXMLInput</code>
   *  and returns the RepositoryItem that was
   *  added.  All properties are assumed valid from startup time except for
   *  the propertis that have been reset for this method invocation.  The
   *  properties that are updated as part of this method are 
   *  {@link #isValidate()}, {@link #isEmptyTagIsNull()}, and
   *  {@link #isMissingTagIsNull()}, {@link #isPersistItem()}.
   *  If any of the properties are not configured correctly when processing
   *  begins, null is returned immediately.
   **/
  public RepositoryItem addItem(InputStream pXMLInput)
    throws AddException
  {
    return addItem(new InputSource(pXMLInput), 
                   isValidate(), isEmptyTagIsNull(), isMissingTagIsNull(), 
                   isPersistItem(), isEmptyTagIsEmptyString(),
                   null);
  }

  /**
   *  Parses the XML represented in <code>pXMLInput</code>
   *  and returns the RepositoryItem that was
   *  added.  All properties are assumed valid from startup time except for
   *  the propertis that have been reset for this method invocation.  The
   *  properties that are updated as part of this method are 
   *  {@link #isValidate()}, {@link #isEmptyTagIsNull()}, and
   *  {@link #isMissingTagIsNull()}, {@link #isPersistItem()}.
   *  If any of the properties are not configured correctly when processing
   *  begins, null is returned immediately.
   **/
  public RepositoryItem addItem(Reader pXMLInput)
    throws AddException
  {
    return addItem(new InputSource(pXMLInput),
                   isValidate(), isEmptyTagIsNull(), isMissingTagIsNull(), 
                   isPersistItem(), isEmptyTagIsEmptyString(), null);
  }

  /**
   *  Parses the XML represented in <code>pXMLInput</code> and returns the
   *  RepositoryItem that was added.  This interface allows the 
   *  {@link #isValidate()}, {@link #isEmptyTagIsNull()}, and
   *  {@link #isMissingTagIsNull()}, {@link #isPersistItem()}
   *  properties to be set by the caller of this method.  If any of the 
   *  properties are not configured correctly when processing begins, null is 
   *  returned immediately.
   *  @see #addItem(String)
   *  @param pXMLInput a String containing the XML do be added
   *  @param pIsValidate true means the XML will be validated against a schema, false otherwise
   *  @param pEmptyTagIsNull true means empty tags are interpreted as null values, false otherwise
   *  @param pMissingTagIsNull true means missing tags are interpreted as null values, false otherwise
   *  @param pIsPersistItem true means the item added should be persisted to the back end, false otherwise
   *  @return The RepositoryItem that was added 
   **/
  public RepositoryItem addItem(String pXMLInput, boolean pIsValidate,
                                boolean pEmptyTagIsNull,
                                boolean pMissingTagIsNull,
                                boolean pIsPersistItem,
                                boolean pIsEmptyTagIsEmptyString)
    throws AddException
  {
    return addItem(new InputSource(new StringReader(pXMLInput)), 
                   pIsValidate, pEmptyTagIsNull, pMissingTagIsNull, 
                   pIsPersistItem, pIsEmptyTagIsEmptyString, null);
  }


  /**
   *  Parses the XML represented in <code>pXMLInput</code> and returns the
   *  RepositoryItem that was added.  This interface allows the 
   *  {@link #isValidate()}, {@link #isEmptyTagIsNull()}, and
   *  {@link #isMissingTagIsNull()}, {@link #isPersistItem()}
   *  properties to be set by the caller of this method.  If any of the
   *  properties are not configured correctly when processing begins,
   *  null is returned immediately.
   *  @see #addItem(InputStream)
   *  @param pXMLInput an InputStream containing the XML do be added
   *  @param pIsValidate true means the XML will be validated against a schema, false otherwise
   *  @param pEmptyTagIsNull true means empty tags are interpreted as null values, false otherwise
   *  @param pMissingTagIsNull true means missing tags are interpreted as null values, false otherwise
   *  @param pIsPersistItem true means the item added should be persisted to the back end, false otherwise
   *  @return The RepositoryItem that was added 
   **/
  public RepositoryItem addItem(InputStream pXMLInput, boolean pIsValidate,
                                boolean pEmptyTagIsNull,
                                boolean pMissingTagIsNull, 
                                boolean pIsPersistItem,
                                boolean pIsEmptyTagIsEmptyString)
    throws AddException
  {
    return addItem(new InputSource(pXMLInput), 
                   pIsValidate, pEmptyTagIsNull, pMissingTagIsNull, 
                   pIsPersistItem, pIsEmptyTagIsEmptyString, null);
  }

  /**
   *  Parses the XML represented in <code>pXMLInput</code> and returns the
   *  RepositoryItem that was added.  This interface allows the 
   *  {@link #isValidate()}, {@link #isEmptyTagIsNull()}, and
   *  {@link #isMissingTagIsNull()}, {@link #isPersistItem()}
   *  properties to be set by the caller of this method.  If any of the
   *  properties are not configured correctly when processing begins,
   *  null is returned immediately.
   *  @see #addItem(String)
   *  @param pXMLInput a Reader containing the XML do be added
   *  @param pIsValidate true means the XML will be validated against a schema, false otherwise
   *  @param pEmptyTagIsNull true means empty tags are interpreted as null values, false otherwise
   *  @param pMissingTagIsNull true means missing tags are interpreted as null values, false otherwise
   *  @param pIsPersistItem true means the item added should be persisted to the back end, false otherwise
   *  @return The RepositoryItem that was added 
   **/
  public RepositoryItem addItem(Reader pXMLInput, boolean pIsValidate,
                                boolean pEmptyTagIsNull,
                                boolean pMissingTagIsNull, 
                                boolean pIsPersistItem,
                                boolean pIsEmptyTagIsEmptyString)
    throws AddException
  {
    return addItem(new InputSource(pXMLInput), 
                   pIsValidate, pEmptyTagIsNull, pMissingTagIsNull, 
                   pIsPersistItem, pIsEmptyTagIsEmptyString, null);
  }

  /**
   *  Parses the XML represented in <code>pXMLInput</code> and returns the
   *  RepositoryItem that was added.  This interface allows the 
   *  {@link #isValidate()}, {@link #isEmptyTagIsNull()}, and
   *  {@link #isMissingTagIsNull()}, {@link #isPersistItem()}
   *  properties to be set by the caller of this method.  If any of the
   *  properties are not configured correctly when processing begins,
   *  null is returned immediately.
   *  @see #addItem(String)
   *  @param pXMLInput a Reader containing the XML do be added
   *  @param pIsValidate true means the XML will be validated against a schema, false otherwise
   *  @param pEmptyTagIsNull true means empty tags are interpreted as null values, false otherwise
   *  @param pMissingTagIsNull true means missing tags are interpreted as null values, false otherwise
   *  @param pIsPersistItem true means the item added should be persisted to the back end, false otherwise
   *  @param pIsEmptyTagIsEmptyString true means empty tags are interpreted as empty string values
   *  @param pTopLevelId the id tu assign to the top-level item
   *  @return The RepositoryItem that was added 
   **/
  public RepositoryItem addItem(Reader pXMLInput, boolean pIsValidate,
                                boolean pEmptyTagIsNull,
                                boolean pMissingTagIsNull, 
                                boolean pIsPersistItem,
                                boolean pIsEmptyTagIsEmptyString,
                                String pTopLevelId)
    throws AddException
  {
    // The only public form that passes a top-level id; every other overload passes null, which
    // leaves the root id to the XML or the repository.
    return addItem(new InputSource(pXMLInput), 
                   pIsValidate, pEmptyTagIsNull, pMissingTagIsNull, 
                   pIsPersistItem, pIsEmptyTagIsEmptyString, pTopLevelId);
  }

  /**
   *  This package-level API is called by all the addItem methods that take
   *  a String, InputStream, or Reader.
   **/
  RepositoryItem addItem(InputSource pInputSource, boolean pIsValidate, 
                         boolean pEmptyTagIsNull, boolean pMissingTagIsNull,
                         boolean pIsPersistItem,
                         boolean pEmptyTagEmptyString,
                         String pTopLevelId)
    throws AddException
  {
    ResourceObject parserObject = null;
    ResourceObject contentHandlerObject = null;
    // Starts true so that any failure before the parse completes rolls the transaction back in the
    // finally block.
    boolean rollback = true;
    SAXParser parser = null;
    AddHandler contentHandler = null;


    // A missing pool or schema manager gives null rather than an exception, so callers must check
    // for null.
    if (!arePropertiesConfigured()) {
      return null;
    }

    TransactionDemarcation td = new TransactionDemarcation();
    MutableRepositoryItem addedItem;
    AddException exception = null;
    try {
      // Both resources are checked out before the transaction begins; if a checkout fails, the
      // finally block still checks in whatever was obtained.
      parserObject = getSAXParserPool().checkOut(CHECKOUT_TAG);
      contentHandlerObject = getAddHandlerPool().checkOut(CHECKOUT_TAG);
      parser = (SAXParser) parserObject.getResource();
      // Force schema to be used instead of DTD if pIsValidate is true
      if (pIsValidate)
        parser.setProperty(XMLSchemaConstants.JAXP_SCHEMA_LANGUAGE, 
                           XMLSchemaConstants.XMLSchema_URI);
      contentHandler = (AddHandler) contentHandlerObject.getResource();
      // The top-level id is set on a pooled handler and cleared again at check-in, so it cannot
      // leak into the next caller's add.
      if (pTopLevelId != null)
        contentHandler.setTopLevelId(pTopLevelId);
      td.begin(getTransactionManager(), TransactionDemarcation.REQUIRED);
      if (isLoggingDebug())
        logDebug("called begin on TransactionDemarcation: transaction=" +
                 td.getTransaction());

      setPropertiesOnContentHandler(contentHandler,
                                    pEmptyTagIsNull, pMissingTagIsNull, 
                                    pIsPersistItem, pEmptyTagEmptyString);
      XMLReader reader = parser.getXMLReader();
      setFeaturesForXMLReader(reader, pIsValidate);
      setHandlersForXMLReader(reader, contentHandler);
      // The operation starts only just before the parse, so earlier failures end in
      // cancelOperation with no matching start, which is caught below as a stack mismatch.
      PerformanceMonitor.startOperation(ADD_SERVICE_OP_NAME);
      reader.parse(pInputSource);
      // Cleared only after the whole document parses, so a partly processed document is rolled
      // back as a unit.
      rollback = false;
      addedItem = contentHandler.getAddedItem();
    }
    catch (ResourcePoolException rpe) {
      rollback = true;
      throw new AddException(rpe);
    }
    catch (RepositoryException repe) {
      rollback = true;
      throw new AddException(repe);
    }
    catch (TransactionDemarcationException tde) {
      rollback = true;
      throw new AddException(tde);
    }
    catch (SAXException se) {
      rollback = true;
      throw new AddException(se);
    }
    catch (IOException ioe) {
      rollback = true;
      throw new AddException(ioe);
    }
    catch (MappingException me) {
      rollback = true;
      throw new AddException(me);
    }
    catch (ParserConfigurationException me) {
      rollback = true;
      throw new AddException(me);
    }
    finally {

      // If an exception has been thrown above, rollback will be true
      try {
        // A completed parse ends the timing; any failure cancels it so it is not counted as a
        // successful add.
        if (!rollback)
          PerformanceMonitor.endOperation(ADD_SERVICE_OP_NAME);
        else 
          PerformanceMonitor.cancelOperation(ADD_SERVICE_OP_NAME);
      }
      catch (PerfStackMismatchException e) {
        if (isLoggingWarning())
          logWarning(e);
      }

      // Resources are returned even after a failure; otherwise each failed add would permanently
      // drain the pools.
      try {
        if (parserObject != null)
          getSAXParserPool().checkIn(parserObject);
        if (contentHandlerObject != null) {
          // Clears the per-call id before the handler goes back to the pool.
          if (contentHandler != null)
            contentHandler.setTopLevelId(null);
          getAddHandlerPool().checkIn(contentHandlerObject);
        }
      }
      catch (ResourcePoolException rpe) {
        if (isLoggingError()) {
          String errorMsg = XMLSchemaConstants.UNABLE_TO_CHECKIN_RESOURCE;
          logError(errorMsg);
        }
        // The check-in failure becomes the thrown exception whether or not error logging is on,
        // and it always forces a rollback.
        exception = new AddException(rpe);
        // A failed check-in rolls back even an otherwise successful add.
        rollback = true;
      }


      try {
        if (isLoggingDebug())
          logDebug("calling end on TransactionDemarcation: transaction=" +
                   td.getTransaction());
        // The transaction is ended last, after the resources are returned, using the final
        // rollback decision.
        td.end(rollback);
      }
      catch (TransactionDemarcationException tde) {
        exception = new AddException(tde);
      }

      // An exception thrown here replaces any exception already in flight from the catch blocks
      // above.
      if (exception != null)
        throw exception;
    }

    // Can be null if the root element produced no item.
    return (addedItem);
  }


  /**
   *  Returns true if the SAXParserPool, AddHandlerPool and SchemaManager
   *  have been configured.  Returns false otherwise.
   **/
  boolean arePropertiesConfigured() {
    // Checks run in a fixed order, and only the first missing component is logged.
    if (getSAXParserPool() == null) {
      if (isLoggingError()) {
        String errorMsg = XMLSchemaConstants.NO_SAX_PARSER_POOL;
        logError(errorMsg);
      }
      return false;
    }
    if (getAddHandlerPool() == null) {
      if (isLoggingError()) {
        String errorMsg = XMLSchemaConstants.NO_ADD_HANDLER_POOL;
        logError(errorMsg);
      }
      return false;
    }
    if (getSchemaManager() == null) {
      if (isLoggingError()) {
        String errorMsg = XMLSchemaConstants.NO_SCHEMA_MGR;
        logError(errorMsg);
      }
      return false;
    }

    return true;
  }

  /**
   * This sets the empty tag, missing tag and persist item flags and the
   *  modify service on <code>pContentHandler</code>.
   *  This does not use the class's properties directly because this method
   *  is used by subclasses that pass in different values for the params.
   **/
  public void setPropertiesOnContentHandler(AddHandler pContentHandler, 
                                            boolean pEmptyTagIsNull,
                                            boolean pMissingTagIsNull, 
                                            boolean pIsPersistItem,
                                            boolean pEmptyTagIsEmptyString)
    throws IOException, MappingException,
    ParserConfigurationException, SAXException,
    RepositoryException
  {
    pContentHandler.setEmptyTagIsNull(pEmptyTagIsNull);
    pContentHandler.setMissingTagIsNull(pMissingTagIsNull);
    pContentHandler.setPersistItem(pIsPersistItem);
    pContentHandler.setEmptyTagIsEmptyString(pEmptyTagIsEmptyString);
    // The handler calls back into this service for the id cache; a pooled handler keeps whichever
    // service set it last.
    pContentHandler.setModifyService(this);
  }
  

}

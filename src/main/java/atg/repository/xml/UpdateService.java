package atg.repository.xml;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.service.resourcepool.ResourceObject;
import atg.service.resourcepool.ResourcePoolException;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Map;

import javax.xml.parsers.SAXParser;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Updates a repository item from an item document. The item is the one
 * whose match properties (or match values) equal those of the document;
 * matching ID finds it by the document's repository id. When no item
 * matches, the document adds a new one (left transient unless persistItem).
 */
public class UpdateService extends ModifyService {
  public static String CLASS_VERSION = "$Id$";

  /**
   * The tag each pool checkout is made under.
   */
  public static final String CHECKOUT_TAG = "UpdateService";

  ModifyHandlerResourcePool mUpdateHandlerPool;
  /** A pool of UpdateHandlers */
  public ModifyHandlerResourcePool getUpdateHandlerPool() { return mUpdateHandlerPool; }
  public void setUpdateHandlerPool(ModifyHandlerResourcePool pPool) { mUpdateHandlerPool = pPool; }

  /** Returns what pReader holds, as the input of updateItem */
  public String getInputString(Reader pReader) throws IOException {
    StringWriter out = new StringWriter();
    char[] buf = new char[4096];
    // read returns -1 at the end of input, which stops the loop.
    for (int n; (n = pReader.read(buf)) > 0; )
      out.write(buf, 0, n);
    return out.toString();
  }

  public RepositoryItem updateItem(String pXML, String[] pMatchProperties)
    throws UpdateException, MatchException, MaxNumberItemsException {
    return updateItem(pXML, isValidate(), isEmptyTagIsNull(), isMissingTagIsNull(), isPersistItem(),
                      isEmptyTagIsEmptyString(), pMatchProperties, null);
  }

  public RepositoryItem updateItem(String pXML, Map pMatchValues)
    throws UpdateException, MatchException, MaxNumberItemsException {
    return updateItem(pXML, isValidate(), isEmptyTagIsNull(), isMissingTagIsNull(), isPersistItem(),
                      isEmptyTagIsEmptyString(), pMatchValues, null);
  }

  /**
   * Updates the item whose pMatchProperties match the document.
   * @param pTopLevelId with ID matching, the id of the item to update (or add)
   */
  public RepositoryItem updateItem(String pXML, boolean pValidate, boolean pEmptyTagIsNull,
                                   boolean pMissingTagIsNull, boolean pPersistItem,
                                   boolean pEmptyTagIsEmptyString, String[] pMatchProperties,
                                   String pTopLevelId)
    throws UpdateException, MatchException, MaxNumberItemsException {
    RepositoryItem[] items = null;
    // With ID matching and a top-level id, no match query is run. items stays null, and the
    // handler looks the item up by that id.
    if (pTopLevelId == null || !getRepositoryXMLTools().isRepositoryIdMatchCriteria(pMatchProperties)) {
      if (isLoggingDebug())
        logDebug("matching on " + Arrays.asList(pMatchProperties));
      items = getRepositoryXMLTools().getRepositoryItemsFromXML(new InputSource(new StringReader(pXML)), pMatchProperties);
    }
    return update(pXML, items, pValidate, pEmptyTagIsNull, pMissingTagIsNull, pPersistItem,
                  pEmptyTagIsEmptyString, pTopLevelId);
  }

  /** Updates the item whose properties have the values of pMatchValues (property name to String) */
  public RepositoryItem updateItem(String pXML, boolean pValidate, boolean pEmptyTagIsNull,
                                   boolean pMissingTagIsNull, boolean pPersistItem,
                                   boolean pEmptyTagIsEmptyString, Map pMatchValues,
                                   String pTopLevelId)
    throws UpdateException, MatchException, MaxNumberItemsException {
    // pTopLevelId is still handed to the handler, but matching here uses only pMatchValues.
    RepositoryItem[] items = getRepositoryXMLTools().getRepositoryItems(new InputSource(new StringReader(pXML)), pMatchValues);
    return update(pXML, items, pValidate, pEmptyTagIsNull, pMissingTagIsNull, pPersistItem,
                  pEmptyTagIsEmptyString, pTopLevelId);
  }

  RepositoryItem update(String pXML, RepositoryItem[] pItems, boolean pValidate, boolean pEmptyTagIsNull,
                        boolean pMissingTagIsNull, boolean pPersistItem, boolean pEmptyTagIsEmptyString,
                        String pTopLevelId)
    throws UpdateException, MaxNumberItemsException {
    // More than one match is an error. This is raised before any resource is checked out. A null
    // or empty result means the document adds a new item.
    if (pItems != null && pItems.length > 1)
      throw new MaxNumberItemsException();
    // This is checked before checkout, so nothing needs returning.
    if (getSAXParserPool() == null || getUpdateHandlerPool() == null)
      throw new UpdateException(getSAXParserPool() == null ? XMLSchemaConstants.NO_SAX_PARSER_POOL
                                                           : XMLSchemaConstants.NO_UPDATE_HANDLER_POOL);
    ResourceObject parserObject = null;
    ResourceObject handlerObject = null;
    UpdateHandler handler = null;
    TransactionDemarcation td = new TransactionDemarcation();
    // This stays true unless the parse completes. Any exception, checked or not, ends the
    // transaction with a rollback.
    boolean rollback = true;
    try {
      parserObject = getSAXParserPool().checkOut(CHECKOUT_TAG);
      handlerObject = getUpdateHandlerPool().checkOut(CHECKOUT_TAG);
      SAXParser parser = (SAXParser) parserObject.getResource();
      handler = (UpdateHandler) handlerObject.getResource();
      // REQUIRED joins the caller's transaction if there is one, else starts one.
      td.begin(getTransactionManager(), TransactionDemarcation.REQUIRED);
      MutableRepositoryItem item = null;
      if (pItems != null && pItems.length == 1)
        item = handler.insureMutable(pItems[0]);
      if (isLoggingDebug())
        logDebug((item == null) ? "no item matches; adding" : "updating " + item);
      // The handler comes from a pool. All per-call state is set on every use, so nothing from a
      // previous document carries over.
      handler.setItemToUpdate(item);
      handler.setTopLevelId(pTopLevelId);
      handler.setModifyService(this);
      handler.setEmptyTagIsNull(pEmptyTagIsNull);
      handler.setMissingTagIsNull(pMissingTagIsNull);
      handler.setPersistItem(pPersistItem);
      handler.setEmptyTagIsEmptyString(pEmptyTagIsEmptyString);
      XMLReader reader = parser.getXMLReader();
      // The reader belongs to a pooled parser, so its features and handlers are set again for each
      // parse.
      setFeaturesForXMLReader(reader, pValidate);
      setHandlersForXMLReader(reader, handler);
      reader.parse(new InputSource(new StringReader(pXML)));
      rollback = false;
      return handler.getAddedItem();
    }
    catch (ResourcePoolException | TransactionDemarcationException | SAXException | IOException | RepositoryException exc) {
      throw new UpdateException(exc);
    }
    finally {
      try {
        if (handler != null) {
          // Cleared before check-in, so the next borrower of this handler sees neither this item
          // nor this id.
          handler.setItemToUpdate(null);
          handler.setTopLevelId(null);
        }
        // The null checks cover a checkout that failed part way.
        if (handlerObject != null)
          getUpdateHandlerPool().checkIn(handlerObject);
        if (parserObject != null)
          getSAXParserPool().checkIn(parserObject);
        // Commits when the parse finished, else rolls back.
        td.end(rollback);
      }
      catch (ResourcePoolException | TransactionDemarcationException exc) {
        // Logged, not thrown, so a cleanup failure does not replace the returned item or the
        // exception already under way.
        if (isLoggingError())
          logError(XMLSchemaConstants.UNABLE_TO_CHECKIN_RESOURCE, exc);
      }
    }
  }
}

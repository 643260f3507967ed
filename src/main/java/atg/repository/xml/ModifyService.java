package atg.repository.xml;

import atg.nucleus.GenericService;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryView;
import atg.xml.tools.pools.SaxParserPool;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.transaction.TransactionManager;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Common part of the services that change repository items from XML
 * documents (AddService, UpdateService): the parser pool, schemas, the
 * transaction manager, how empty and missing property elements are read,
 * and an optional cache of the ids each item descriptor holds, which spares
 * a lookup for every item of a large load.
 */
public class ModifyService extends GenericService {
  public static String CLASS_VERSION = "$Id$";

  SaxParserPool mSAXParserPool;
  public SaxParserPool getSAXParserPool() { return mSAXParserPool; }
  public void setSAXParserPool(SaxParserPool pPool) { mSAXParserPool = pPool; }

  XMLSchemaManager mSchemaManager;
  public XMLSchemaManager getSchemaManager() { return mSchemaManager; }
  public void setSchemaManager(XMLSchemaManager pSchemaManager) { mSchemaManager = pSchemaManager; }

  RepositoryXMLTools mRepositoryXMLTools;
  public RepositoryXMLTools getRepositoryXMLTools() { return mRepositoryXMLTools; }
  public void setRepositoryXMLTools(RepositoryXMLTools pTools) { mRepositoryXMLTools = pTools; }

  TransactionManager mTransactionManager;
  public TransactionManager getTransactionManager() { return mTransactionManager; }
  public void setTransactionManager(TransactionManager pTransactionManager) { mTransactionManager = pTransactionManager; }

  boolean mValidate;
  /** Whether documents are validated against their schemas */
  public boolean isValidate() { return mValidate; }
  public void setValidate(boolean pValidate) { mValidate = pValidate; }

  boolean mEmptyTagIsNull;
  /** Whether an empty property element sets the property to null */
  public boolean isEmptyTagIsNull() { return mEmptyTagIsNull; }
  public void setEmptyTagIsNull(boolean pEmptyTagIsNull) { mEmptyTagIsNull = pEmptyTagIsNull; }

  /**
   * True by default, so an empty String property element sets "" unless this is turned off.
   */
  boolean mEmptyTagIsEmptyString = true;
  /** Whether an empty element of a String property sets it to "" */
  public boolean isEmptyTagIsEmptyString() { return mEmptyTagIsEmptyString; }
  public void setEmptyTagIsEmptyString(boolean pEmpty) { mEmptyTagIsEmptyString = pEmpty; }

  boolean mMissingTagIsNull;
  /** Whether the properties a document leaves out are set to null */
  public boolean isMissingTagIsNull() { return mMissingTagIsNull; }
  public void setMissingTagIsNull(boolean pMissingTagIsNull) { mMissingTagIsNull = pMissingTagIsNull; }

  /**
   * True by default.
   */
  boolean mPersistItem = true;
  /** Whether new items are added to their repository; else they stay transient */
  public boolean isPersistItem() { return mPersistItem; }
  public void setPersistItem(boolean pPersistItem) { mPersistItem = pPersistItem; }

  boolean mUseGsaIdCache;
  /** Whether the ids of each item descriptor are read once and kept */
  public boolean isUseGsaIdCache() { return mUseGsaIdCache; }
  public void setUseGsaIdCache(boolean pUseGsaIdCache) { mUseGsaIdCache = pUseGsaIdCache; }

  /**
   * Maps "repository:itemDescriptor" to the HashSet of ids for that descriptor. Every read and
   * change holds this map's lock.
   */
  final Map mIdCaches = new HashMap();

  /**
   * Returns the id cache under pKey ("repository:itemDescriptor"), made
   * empty when pCreate is true and there is none; else null.
   */
  public HashSet getCache(String pKey, boolean pCreate) {
    // The lookup and the put happen under one lock, so two threads asking for the same key get the
    // same set.
    synchronized (mIdCaches) {
      HashSet ids = (HashSet) mIdCaches.get(pKey);
      if (ids == null && pCreate) {
        ids = new HashSet();
        mIdCaches.put(pKey, ids);
      }
      return ids;
    }
  }

  /** Returns the id cache under pKey, filled with the ids pItemDescriptor holds when new */
  public HashSet prepopulateCache(String pKey, RepositoryItemDescriptor pItemDescriptor) throws RepositoryException {
    // The lock is held across the query, so concurrent callers load a descriptor only once. The
    // nested getCache takes the same monitor again, which Java allows.
    synchronized (mIdCaches) {
      HashSet ids = getCache(pKey, false);
      // A set that getCache made with pCreate true is returned as it stands, empty or partly
      // filled, and is never queried.
      if (ids != null)
        return ids;
      ids = new HashSet();
      RepositoryView view = pItemDescriptor.getRepositoryView();
      // The unconstrained query reads every item of the descriptor. A null result leaves the set
      // empty.
      RepositoryItem[] items = view.executeQuery(view.getQueryBuilder().createUnconstrainedQuery());
      for (int i = 0; items != null && i < items.length; i++)
        ids.add(items[i].getRepositoryId());
      mIdCaches.put(pKey, ids);
      if (isLoggingDebug())
        logDebug("id cache " + pKey + " holds " + ids.size() + " ids");
      return ids;
    }
  }

  /** Forgets every id cache */
  public void clearGsaIdCache() {
    synchronized (mIdCaches) {
      // The next prepopulateCache for any key runs its query again.
      mIdCaches.clear();
    }
  }

  /** Turns namespaces on, and schema validation when pValidate is true */
  public void setFeaturesForXMLReader(XMLReader pReader, boolean pValidate) throws SAXException {
    pReader.setFeature("http://xml.org/sax/features/namespaces", true);
    // Set to false as well as true, so a reader from a pooled parser does not keep validation on
    // from an earlier parse.
    pReader.setFeature("http://xml.org/sax/features/validation", pValidate);
    // Validation alone does not check against XML schemas; this parser feature adds schema
    // validation.
    if (pValidate)
      pReader.setFeature("http://apache.org/xml/features/validation/schema", true);
  }

  /** Makes pHandler the content and error handler, and the schema manager the entity resolver */
  public void setHandlersForXMLReader(XMLReader pReader, ModifyHandler pHandler) {
    pReader.setContentHandler(pHandler);
    // Validation errors go to the handler too.
    pReader.setErrorHandler(pHandler);
    // With no schema manager, the reader keeps whatever entity resolver it already has.
    if (getSchemaManager() != null)
      pReader.setEntityResolver(getSchemaManager());
  }
}

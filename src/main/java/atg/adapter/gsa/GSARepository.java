package atg.adapter.gsa;

import atg.core.jdbc.PreparedStatementPutter;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.ServiceException;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.content.ContentRepositoryFolder;
import atg.repository.content.ContentRepositoryItem;
import atg.service.idgen.IdGenerator;
import atg.service.idgen.IdGeneratorException;
import atg.service.idgen.IdSpace;
import atg.service.lockmanager.ClientLockManager;
import atg.xml.XMLFile;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import javax.sql.DataSource;
import javax.transaction.Status;
import javax.transaction.Transaction;

/**
 * The SQL repository: items of its item descriptors are stored in the
 * tables of a JDBC data source. The item descriptors come from the
 * repository definition, <code>definitionFiles</code> (an XML file of the
 * gsa-template DTD, combined across the configuration layers). Each call
 * runs in the current JTA transaction of the transaction manager, or in
 * one of its own when there is none; the connection of the data source
 * is taken inside it. New ids come from <code>idGenerator</code>, from
 * the id space of the item descriptor (added to the generator when first
 * used).
 * <p>
 * Items read are kept in the item cache of their descriptor. A written
 * or removed item is dropped from the cache when written and again when
 * its transaction ends, so that neither a rollback nor a concurrent read
 * leaves an old state cached.
 */
public class GSARepository
  extends atg.repository.RepositoryImpl
  implements MutableRepository, atg.adapter.gsa.event.GSAEventListener, atg.repository.content.ContentRepository
{
  //-------------------------------------
  // Properties
  //-------------------------------------

  boolean mSelectiveCacheInvalidationEnabled;
  /**
   * Sets whether a switch of a SwitchingDataSource drops only the cached
   * items named by the events the switch was prepared with.
   */
  public void setSelectiveCacheInvalidationEnabled(boolean pEnabled)
  {
    mSelectiveCacheInvalidationEnabled = pEnabled;
  }
  public boolean isSelectiveCacheInvalidationEnabled() { return mSelectiveCacheInvalidationEnabled; }

  DataSource mDataSource;
  /** Sets the data source holding the tables */
  public void setDataSource(DataSource pDataSource) { mDataSource = pDataSource; }
  public DataSource getDataSource() { return mDataSource; }

  /** Returns the admin page of the repository (GSAAdminServlet) */
  protected javax.servlet.Servlet createAdminServlet()
  {
    return new GSAAdminServlet(this, getNucleus());
  }

  boolean mSkipNullProperties;
  /** Sets whether the elements of a multi-valued property that name no item are left out of it */
  public void setSkipNullProperties(boolean pSkip) { mSkipNullProperties = pSkip; }
  public boolean isSkipNullProperties() { return mSkipNullProperties; }

  boolean mOptimizeQueriesFlag = true;
  /** Sets whether the items a multi-valued property names are looked up in one batch (else one by one) */
  public void setOptimizeQueriesFlag(boolean pOptimize) { mOptimizeQueriesFlag = pOptimize; }
  public boolean getOptimizeQueriesFlag() { return mOptimizeQueriesFlag; }

  /**
   * Begins a transaction if none is active and returns null; else returns
   * the active one (and the caller leaves its commit to its owner).
   */
  public Transaction ensureTransaction()
  {
    try {
      Transaction t = getTransactionManager().getTransaction();
      if (t != null) return t;
      getTransactionManager().begin();
    }
    catch (Exception e) {
      if (isLoggingError()) logError(e);
    }
    return null;
  }

  /** Commits the transaction begun by ensureTransaction */
  public void commitTransaction()
  {
    try {
      getTransactionManager().commit();
    }
    catch (Exception e) {
      if (isLoggingError()) logError(e);
      throw new IllegalStateException("cannot commit the transaction: " + e.getMessage(), e);
    }
  }

  boolean mUseLargeTransactionMemoryOptimization;
  /**
   * Sets whether the state an item has in a transaction is dropped as soon
   * as its changes are written, rather than kept to the end of the
   * transaction (for transactions writing very many items).
   */
  public void setUseLargeTransactionMemoryOptimization(boolean pUse) { mUseLargeTransactionMemoryOptimization = pUse; }
  public boolean getUseLargeTransactionMemoryOptimization() { return mUseLargeTransactionMemoryOptimization; }

  static final String RESOURCE_BUNDLE_NAME = "atg.adapter.gsa.GSAResources";
  /** Returns the name of the bundle of the repository's messages */
  public static String getResourceBundleName() { return RESOURCE_BUNDLE_NAME; }
  /** Returns the bundle of the repository's messages */
  public static java.util.ResourceBundle getBundle() { return java.util.ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME); }

  XMLFile mDefinitionFiles;
  /** Sets the repository definition (gsa-template XML) */
  public void setDefinitionFiles(XMLFile pDefinitionFiles) { mDefinitionFiles = pDefinitionFiles; }
  public XMLFile getDefinitionFiles() { return mDefinitionFiles; }

  IdGenerator mIdGenerator;
  /** Sets the generator of the ids of new items */
  public void setIdGenerator(IdGenerator pIdGenerator) { mIdGenerator = pIdGenerator; }
  public IdGenerator getIdGenerator() { return mIdGenerator; }

  int mItemCacheSize = 1000;
  /** Sets the default size of the item caches (item-cache-size overrides it) */
  public void setItemCacheSize(int pItemCacheSize) { mItemCacheSize = pItemCacheSize; }
  public int getItemCacheSize() { return mItemCacheSize; }

  boolean mHandleRangesInMemory = true;
  /**
   * Sets whether query ranges are skipped in memory on a forward-only
   * result set rather than on a scrollable one.
   */
  public void setHandleRangesInMemory(boolean pHandle) { mHandleRangesInMemory = pHandle; }
  public boolean getHandleRangesInMemory() { return mHandleRangesInMemory; }

  PreparedStatementPutter mPreparedStatementPutter = new PreparedStatementPutter(true, false, false, false, false);
  /** Sets the setter of statement parameters */
  public void setPreparedStatementPutter(PreparedStatementPutter pPutter) { mPreparedStatementPutter = pPutter; }
  public PreparedStatementPutter getPreparedStatementPutter() { return mPreparedStatementPutter; }

  StoredProcedureHelper mStoredProcedureHelper = StoredProcedureHelper.DEFAULT;
  /** Sets the helper that runs queries given as stored procedure calls */
  public void setStoredProcedureHelper(StoredProcedureHelper pHelper) { mStoredProcedureHelper = pHelper; }
  public StoredProcedureHelper getStoredProcedureHelper() { return mStoredProcedureHelper; }

  /** Returns a parser of XML documents, of the default XML tools (e.g. for template data tags) */
  public atg.xml.tools.XMLToDOMParser getXMLToDOMParser()
  {
    return atg.xml.tools.DefaultXMLToolsFactory.getInstance().createXMLToDOMParser();
  }

  atg.adapter.gsa.event.GSAEventServer mEventServer;
  /**
   * Sets the event server that carries cache events to and from the other
   * servers; the repository listens on it for the events of its items.
   */
  public void setEventServer(atg.adapter.gsa.event.GSAEventServer pEventServer)
  {
    if (mEventServer != null) mEventServer.removeEventListener(this);
    mEventServer = pEventServer;
    if (pEventServer != null) pEventServer.addEventListener(this);
  }
  public atg.adapter.gsa.event.GSAEventServer getEventServer() { return mEventServer; }

  boolean mWarmCacheIfExternal;
  /**
   * Sets whether cache warming also loads the item descriptors whose cache
   * locality is "external" (and lets warmed items of "mixed" ones reach
   * the external cache).
   */
  public void setWarmCacheIfExternal(boolean pWarm) { mWarmCacheIfExternal = pWarm; }
  public boolean getWarmCacheIfExternal() { return mWarmCacheIfExternal; }

  String[] mRemoteEventServers;
  /**
   * Sets the event servers ("host:port") of the other servers, which are
   * sent the cache events of the item descriptors of cache-mode
   * "distributed".
   */
  public void setRemoteEventServers(String[] pRemoteEventServers) { mRemoteEventServers = pRemoteEventServers; }
  public String[] getRemoteEventServers() { return mRemoteEventServers; }

  atg.adapter.gsa.externalcache.GSAExternalCacheManager mExternalCacheManager;
  /**
   * Sets the manager of the external cache the item descriptors of
   * cache-mode "distributedExternal" keep their item data in.
   */
  public void setExternalCacheManager(atg.adapter.gsa.externalcache.GSAExternalCacheManager pManager)
  {
    mExternalCacheManager = pManager;
  }
  public atg.adapter.gsa.externalcache.GSAExternalCacheManager getExternalCacheManager() { return mExternalCacheManager; }

  atg.adapter.gsa.distributed.hybrid.GSACacheClientManager mCacheClientManager;
  /**
   * Sets the client of the lock/cache server that carries the cache events
   * of the item descriptors of cache-mode "distributedHybrid".
   */
  public void setCacheClientManager(atg.adapter.gsa.distributed.hybrid.GSACacheClientManager pManager)
  {
    mCacheClientManager = pManager;
  }
  public atg.adapter.gsa.distributed.hybrid.GSACacheClientManager getCacheClientManager() { return mCacheClientManager; }

  /**
   * Sends the other servers an event dropping each item of pEntries (each an
   * Object[] of a GSAItemDescriptor and an id) of a distributed or
   * distributedHybrid item descriptor.
   */
  void sendCacheEvents(Object[] pEntries)
  {
    for (int i = 0; i < pEntries.length; i++) {
      Object[] entry = (Object[]) pEntries[i];
      sendCacheEvent((GSAItemDescriptor) entry[0], atg.adapter.gsa.event.GSAEvent.INVALIDATE_ITEM, (String) entry[1]);
    }
  }

  /**
   * Sends the other servers an event of pType for item pId (null: every
   * item) of pDesc: for cache-mode distributed through the event server
   * (its queue while it runs with its send timeout, else directly), for
   * distributedHybrid through the cache client manager.
   */
  void sendCacheEvent(GSAItemDescriptor pDesc, int pType, String pId)
  {
    if (pDesc.isDistributedHybridCacheMode() && mCacheClientManager != null) {
      mCacheClientManager.addItemDescriptor(pDesc);
      mCacheClientManager.sendGSACacheEvent(new atg.adapter.gsa.distributed.hybrid.GSACacheEvent(pType,
        getAbsoluteName(), pDesc.getItemDescriptorName(), pId), false);
      return;
    }
    if (pDesc.isDistributedExternalCacheMode() && pDesc.getExternalCacheAdapter() != null) {
      if (pId == null) pDesc.getExternalCacheAdapter().invalidate();
      else pDesc.getExternalCacheAdapter().removeItemData(pId);
      return;
    }
    if (!pDesc.isDistributedCacheMode()) return;
    if (mEventServer == null || mRemoteEventServers == null || mRemoteEventServers.length == 0) return;
    atg.adapter.gsa.event.GSAEvent event = new atg.adapter.gsa.event.GSAEvent(pType,
      new Object[] { getAbsoluteName(), pDesc.getItemDescriptorName(), pId });
    if (mEventServer.isRunning() && mEventServer.getEnableSendRemoteEventTimeout())
      mEventServer.addGSAEvent(pDesc, event);
    else
      pDesc.sendGSAEvent(event);
  }

  /**
   * Drops from the item caches here the items a cache event received from
   * another server names; events of other repositories are ignored.
   */
  public void receiveEvent(atg.adapter.gsa.event.GSAEvent pEvent)
  {
    if (getAbsoluteName() == null || !getAbsoluteName().equals(pEvent.getRepositoryPath())) return;
    GSAItemDescriptor desc = getGSAItemDescriptor(pEvent.getItemDescriptorName());
    if (desc == null) {
      if (isLoggingWarning()) logWarning("cache event for an unknown item descriptor: " + pEvent);
      return;
    }
    if (isLoggingDebug()) logDebug("received " + pEvent);
    if (pEvent.getItemId() == null)
      desc.invalidateLocalCaches();
    else
      desc.removeItemFromCache(pEvent.getItemId());
  }

  //-------------------------------------
  // Logging context

  static final ThreadLocal sLoggingContext = new ThreadLocal();

  /**
   * Returns the logging context of the current thread, created when
   * pCreate, else null if none was made.
   */
  public static LoggingContext getLoggingContext(boolean pCreate)
  {
    LoggingContext lc = (LoggingContext) sLoggingContext.get();
    if (lc == null && pCreate) {
      lc = new LoggingContext();
      sLoggingContext.set(lc);
    }
    return lc;
  }

  //-------------------------------------
  // Start

  /**
   * Reads the repository definition and makes its item descriptors.
   * @exception ServiceException if the data source, transaction manager
   *   or definition is missing or the definition is not valid
   */
  public void doStartService()
    throws ServiceException
  {
    if (getDataSource() == null)
      throw new ServiceException("GSARepository " + getAbsoluteName() + ": no dataSource");
    if (getTransactionManager() == null)
      throw new ServiceException("GSARepository " + getAbsoluteName() + ": no transactionManager");
    if (getDefinitionFiles() == null)
      throw new ServiceException("GSARepository " + getAbsoluteName() + ": no definitionFiles");
    try {
      InputStream in = getDefinitionFiles().getAsStream();
      try {
        new DefinitionParser(this).parse(in, getDefinitionFiles().getXMLFileName());
      }
      finally {
        in.close();
      }
    }
    catch (Exception e) {
      throw new ServiceException("GSARepository " + getAbsoluteName() + ": cannot read the definition "
                                 + getDefinitionFiles() + ": " + e.getMessage(), e);
    }
  }

  //-------------------------------------
  // Item descriptors

  /** Returns the product name of the database of the data source, or null if it cannot be read */
  public String getDatabaseName()
  {
    try {
      Connection c = getDataSource().getConnection();
      try {
        return c.getMetaData().getDatabaseProductName();
      }
      finally {
        c.close();
      }
    }
    catch (SQLException e) {
      return null;
    }
  }


  /** Makes an item descriptor named pName of the repository definition */
  protected GSAItemDescriptor createItemDescriptor(String pName)
  {
    return new GSAItemDescriptor(this, pName);
  }

  /** Returns the item descriptor named pName, or null */
  public GSAItemDescriptor getGSAItemDescriptor(String pName)
  {
    RepositoryItemDescriptor d;
    try {
      d = getItemDescriptor(pName);
    }
    catch (RepositoryException e) {
      return null;
    }
    return (d instanceof GSAItemDescriptor) ? (GSAItemDescriptor) d : null;
  }

  GSAItemDescriptor descriptor(String pName) throws RepositoryException
  {
    GSAItemDescriptor d = getGSAItemDescriptor(pName);
    if (d == null)
      throw new RepositoryException("no item descriptor " + pName + " in repository " + getRepositoryName());
    return d;
  }

  /**
   * The item descriptor of the calls without a descriptor name: the one of
   * the default view (the first item descriptor unless defaultViewName
   * names another).
   */
  String defaultDescriptorName() throws RepositoryException
  {
    atg.repository.RepositoryView view = getView(getDefaultViewName());
    if (view == null)
      throw new RepositoryException("repository " + getRepositoryName() + " has no default view");
    return view.getItemDescriptor().getItemDescriptorName();
  }

  //-------------------------------------
  // Transactions and connections

  /** Work done on a connection inside the repository's transaction */
  interface SQLWork {
    Object run(Connection pConnection) throws SQLException, RepositoryException;
  }

  /**
   * Runs pWork in the current transaction (or one begun for it) on a
   * connection of the data source. A failure rolls the transaction back
   * (marks it rollback-only when it is the caller's).
   */
  Object inTransaction(SQLWork pWork)
    throws RepositoryException
  {
    TransactionDemarcation td = new TransactionDemarcation();
    boolean rollback = true;
    try {
      td.begin(getTransactionManager(), TransactionDemarcation.REQUIRED);
      GSATransaction tr = getGSATransaction(true);
      Connection c = (tr != null) ? tr.getConnection() : getDataSource().getConnection();
      try {
        Object answer = pWork.run(c);
        rollback = false;
        return answer;
      }
      finally {
        c.close();
      }
    }
    catch (SQLException e) {
      throw new RepositoryException(e);
    }
    catch (TransactionDemarcationException e) {
      throw new RepositoryException(e);
    }
    finally {
      try {
        td.end(rollback);
      }
      catch (TransactionDemarcationException e) {
        if (!rollback) throw new RepositoryException(e);
        if (isLoggingError()) logError(e);
      }
    }
  }

  /** The GSATransactions by JTA transaction */
  java.util.Map mGSATransactions = new java.util.HashMap();

  /**
   * Returns the state of the repository in the current JTA transaction,
   * made (and registered with the transaction) when pCreate; null if
   * there is no active transaction.
   */
  public GSATransaction getGSATransaction(boolean pCreate)
    throws RepositoryException
  {
    try {
      Transaction t = getTransactionManager().getTransaction();
      if (t == null || t.getStatus() != Status.STATUS_ACTIVE) return null;
      synchronized (mGSATransactions) {
        GSATransaction tr = (GSATransaction) mGSATransactions.get(t);
        if (tr == null && pCreate) {
          tr = new GSATransaction(this, t);
          t.registerSynchronization(tr);
          mGSATransactions.put(t, tr);
        }
        return tr;
      }
    }
    catch (Exception e) {
      throw new RepositoryException(e);
    }
  }

  /** Forgets the state of an ended transaction */
  void removeGSATransaction(Transaction pTransaction)
  {
    synchronized (mGSATransactions) {
      mGSATransactions.remove(pTransaction);
    }
  }

  /**
   * Drops pId of pDesc from the cache now and when the current
   * transaction ends, however it ends; once it is committed the listeners
   * of the item descriptor hear of the change (pType a
   * PropertiesChangedEvent type, pProperties the new values of an update).
   */
  void invalidateAtEnd(GSAItemDescriptor pDesc, String pId, int pType, java.util.Map pProperties)
    throws RepositoryException
  {
    pDesc.removeItemFromCache(pId);
    GSATransaction tr = getGSATransaction(true);
    if (tr != null) tr.invalidateAtEnd(pDesc, pId, pType, pProperties);
    else {
      sendCacheEvents(new Object[] { new Object[] { pDesc, pId } });
      pDesc.sendPropertiesChangedEvent(pId, pType, pProperties);
    }
  }

  /** Returns the new values of the properties changed in pItem, by name */
  static java.util.Map changes(GSAItem pItem)
  {
    java.util.Map m = new java.util.HashMap();
    String[] names = pItem.getChangedPropertyNames();
    for (int i = 0; i < names.length; i++) m.put(names[i], pItem.getRawValue(names[i]));
    return m;
  }

  //-------------------------------------
  // Reading

  public RepositoryItem getItem(String pId, String pDescriptorName)
    throws RepositoryException
  {
    return getGSAItem(pId, descriptor(pDescriptorName));
  }

  /**
   * Returns the item of pId, or null. Inside a transaction an item taken
   * for update in it is returned; the item of a descriptor of cache-mode
   * disabled is read once per transaction (and each time outside one); of
   * cache-mode locked it is read under a read lock of the lock manager,
   * held to the end of the transaction; otherwise it comes from the item
   * cache, or the database and then the cache.
   */
  GSAItem getGSAItem(final String pId, final GSAItemDescriptor pDesc)
    throws RepositoryException
  {
    return getGSAItem(pId, pDesc, true);
  }

  /**
   * As getGSAItem(String, GSAItemDescriptor); an item read from the
   * database goes into the item cache only if pCache. An id known to have
   * no item (cacheNullItems) is not looked up again.
   */
  GSAItem getGSAItem(final String pId, final GSAItemDescriptor pDesc, boolean pCache)
    throws RepositoryException
  {
    if (pId == null)
      throw new RepositoryException("null id for item descriptor " + pDesc.getItemDescriptorName());
    GSATransaction tr = getGSATransaction(false);
    GSAItem item = (tr == null) ? null : tr.getItem(pDesc, pId);
    if (item != null) return item;
    if (pDesc.getCacheNullItems() && pDesc.mNullItems.contains(pId)) return null;
    // a distributedHybrid item is not cached while its cache client has no server (asking reconnects)
    boolean cached = !pDesc.isDisabledCacheMode()
      && !(pDesc.isDistributedHybridCacheMode() && mCacheClientManager != null && !mCacheClientManager.isAvailable());
    LockKey key = pDesc.isLockedCacheMode() ? lock(pDesc, pId, false) : null;
    try {
      item = cached ? pDesc.getItemCache().getItem(pId, true) : null;
      if (item == null) {
        item = (GSAItem) inTransaction(new SQLWork() {
          public Object run(Connection pConnection) throws SQLException {
            return pDesc.resolveSubType(pConnection, pDesc.loadItem(pConnection, pId));
          }
        });
        if (item != null && cached && pCache) item = pDesc.getItemCache().putOrGetItem(pId, item);
        if (item == null && pDesc.getCacheNullItems()) pDesc.mNullItems.add(pId);
      }
      tr = getGSATransaction(false);
      if (item != null && !cached && tr != null) tr.putItem(item);
      return pDesc.handOut(item);
    }
    finally {
      GSATransaction t = getGSATransaction(false);
      if (key != null && (t == null || pDesc.getIsolationLevel() != 1))
        unlock(key, (t == null) ? (Object) Thread.currentThread() : t, false);
    }
  }

  //-------------------------------------
  // Locks (cache-mode locked)

  ClientLockManager mLockManager;
  /**
   * Sets the lock manager that locks the items of item descriptors of
   * cache-mode locked: a read lock while an item is read, a write lock
   * while it is changed, each to the end of the transaction. With a lock
   * server, servers keep an item cached only while they own its lock.
   */
  public void setLockManager(ClientLockManager pLockManager) { mLockManager = pLockManager; }
  public ClientLockManager getLockManager() { return mLockManager; }

  String mInvalidationAbsoluteName;
  /** Sets the Nucleus name lock keys name the repository by (default: its own name) */
  public void setInvalidationAbsoluteName(String pName) { mInvalidationAbsoluteName = pName; }
  public String getInvalidationAbsoluteName()
  {
    return (mInvalidationAbsoluteName != null) ? mInvalidationAbsoluteName : getAbsoluteName();
  }

  /**
   * Locks item pId of pDesc for the current transaction (or, with none,
   * the thread), a write lock if pWrite; returns the key.
   * @exception RepositoryException if there is no lock manager or the
   *   lock cannot be had in the lock timeout
   */
  LockKey lock(GSAItemDescriptor pDesc, String pId, boolean pWrite)
    throws RepositoryException
  {
    ClientLockManager mgr = pDesc.getLockManager();
    if (mgr == null)
      throw new RepositoryException("item descriptor " + pDesc.getItemDescriptorName() + " of cache-mode locked needs a lockManager");
    LockKey key = new LockKey(getInvalidationAbsoluteName(), pDesc.getBaseDescriptor().getItemDescriptorName(), pId);
    GSATransaction tr = getGSATransaction(true);
    Object owner = (tr == null) ? (Object) Thread.currentThread() : tr;
    try {
      if (pWrite) {
        if (mgr.hasWriteLock(key, owner)) return key;
        if (mgr.hasReadLock(key, owner)) mgr.releaseReadLock(key, owner, true, true);
        mgr.acquireWriteLock(key, owner, pDesc.getLockTimeout());
      }
      else if (!mgr.hasReadLock(key, owner) && !mgr.hasWriteLock(key, owner))
        mgr.acquireReadLock(key, owner, pDesc.getLockTimeout());
      if (tr != null) tr.addLock(key, pWrite);
      return key;
    }
    catch (atg.service.lockmanager.DeadlockException e) {
      throw new RepositoryException("deadlock locking " + key, e);
    }
    catch (atg.service.lockmanager.TimeExceededException e) {
      throw new RepositoryException("time exceeded locking " + key, e);
    }
    catch (atg.service.lockmanager.LockManagerException e) {
      throw new RepositoryException(e);
    }
  }

  /**
   * Releases the lock of pKey held by pOwner, keeping this server's
   * ownership of it while the item is cached here.
   */
  void unlock(LockKey pKey, Object pOwner, boolean pWrite)
  {
    GSAItemDescriptor desc = getGSAItemDescriptor(pKey.getItemDescriptorName());
    boolean keep = desc != null && desc.getItemCache().getItem(pKey.getId(), false) != null;
    try {
      if (pWrite) mLockManager.releaseWriteLock(pKey, pOwner, true, keep);
      else mLockManager.releaseReadLock(pKey, pOwner, true, keep);
    }
    catch (atg.service.lockmanager.LockManagerException e) {
      if (isLoggingError()) logError("cannot release the lock of " + pKey, e);
    }
  }

  /** Selects the ids of the items matching pQuery, from pStart to pEnd (-1: all) */
  List selectIds(final SQLQuery pQuery, final int pStart, final int pEnd)
    throws RepositoryException
  {
    return (List) inTransaction(new SQLWork() {
      public Object run(Connection pConnection) throws SQLException {
        return pQuery.selectIds(pConnection, pStart, pEnd);
      }
    });
  }

  /** Runs a count query and returns the count */
  int selectCount(final SQLQuery pQuery)
    throws RepositoryException
  {
    return ((Integer) inTransaction(new SQLWork() {
      public Object run(Connection pConnection) throws SQLException {
        try {
          ResultSet rs = pQuery.executeQuery(pConnection);
          rs.next();
          int n = rs.getInt(1);
          rs.close();
          return Integer.valueOf(n);
        }
        finally {
          pQuery.close();
        }
      }
    })).intValue();
  }

  //-------------------------------------
  // Writing

  public MutableRepositoryItem getItemForUpdate(String pId)
    throws RepositoryException
  {
    return getItemForUpdate(pId, defaultDescriptorName());
  }

  /**
   * Returns a mutable copy of the item of pId, or null if there is none;
   * its changes are written by updateItem, or else when the transaction it
   * was taken in commits. Inside one transaction the same copy is handed
   * out each time (and by getItem).
   */
  public MutableRepositoryItem getItemForUpdate(String pId, String pDescriptorName)
    throws RepositoryException
  {
    GSAItemDescriptor desc = descriptor(pDescriptorName);
    GSATransaction tr = getGSATransaction(true);
    GSAItem item = (tr == null) ? null : tr.getItem(desc, pId);
    if (item != null && item.isMutable()) return item;
    if (desc.isLockedCacheMode() && tr != null) lock(desc, pId, true);
    item = getGSAItem(pId, desc);
    if (item == null) return null;
    item = item.copyForUpdate();
    if (tr != null) {
      tr.putItem(item);
      new ItemTransactionState(item, tr, desc, false, true);
    }
    return desc.handOut(item);
  }

  public MutableRepositoryItem[] getItemsForUpdate(String[] pIds)
    throws RepositoryException
  {
    return getItemsForUpdate(pIds, defaultDescriptorName());
  }

  public MutableRepositoryItem[] getItemsForUpdate(String[] pIds, String pDescriptorName)
    throws RepositoryException
  {
    MutableRepositoryItem[] items = new MutableRepositoryItem[pIds.length];
    for (int i = 0; i < pIds.length; i++)
      items[i] = getItemForUpdate(pIds[i], pDescriptorName);
    return items;
  }

  /**
   * Returns a new transient item of pDescriptorName with a new id from the
   * id generator (with none, the id is given when it is added).
   */
  public MutableRepositoryItem createItem(String pDescriptorName)
    throws RepositoryException
  {
    return createItem((getIdGenerator() == null) ? null : generateId(descriptor(pDescriptorName)), pDescriptorName);
  }

  /**
   * Returns a new transient item of pDescriptorName with id pId (null: an
   * id is generated when it is added), holding the default values.
   */
  public MutableRepositoryItem createItem(String pId, String pDescriptorName)
    throws RepositoryException
  {
    GSAItemDescriptor desc = descriptor(pDescriptorName);
    GSAItem item = desc.newItem(pId);
    item.setTransient(true);
    item.setMutable(true);
    if (desc.getSubTypeProperty() != null && desc.getSubTypeValue() != null)
      item.setPropertyValue(desc.getSubTypeProperty(), desc.getSubTypeValue());
    if (desc.getStoreTransientItemsOnCommit()) desc.storeTransientItem(item);
    return item;
  }

  public RepositoryItem addItem(RepositoryItem pItem, String pDescriptorName)
    throws RepositoryException
  {
    GSAItemDescriptor desc = descriptor(pDescriptorName);
    GSAItem item = (GSAItem) createItem(pItem.getRepositoryId(), pDescriptorName);
    String[] names = desc.getPropertyNames();
    for (int i = 0; i < names.length; i++) {
      RepositoryPropertyDescriptor pd = desc.getRepositoryPropertyDescriptor(names[i]);
      if (pd.isWritable() && pItem.getItemDescriptor().hasProperty(names[i])) {
        Object v = pItem.getPropertyValue(names[i]);
        if (v != null) item.setPropertyValue(pd, v);
      }
    }
    return addItem(item);
  }

  /**
   * Inserts a transient item made by createItem, giving it a new id from
   * the id generator if it has none, and returns the stored item.
   * @exception RepositoryException if the item is not a transient item of
   *   this repository, a required value is missing or the insert fails
   *   (e.g. an item of that id exists)
   */
  public RepositoryItem addItem(MutableRepositoryItem pItem)
    throws RepositoryException
  {
    if (!(pItem instanceof GSAItem) || pItem.getRepository() != this)
      throw new RepositoryException("item " + pItem + " was not created by repository " + getRepositoryName());
    final GSAItem item = (GSAItem) pItem;
    if (!item.isTransient())
      throw new RepositoryException("item " + item + " is already in the repository");
    final GSAItemDescriptor desc = item.getGSAItemDescriptor();
    checkWritable(desc);
    if (item.getRepositoryId() == null) {
      if (getIdGenerator() == null)
        throw new RepositoryException("no id given for a new " + desc.getItemDescriptorName() + " and no idGenerator");
      item.setRepositoryId(generateId(desc));
    }
    inTransaction(new SQLWork() {
      public Object run(Connection pConnection) throws SQLException, RepositoryException {
        if (desc.isLockedCacheMode()) lock(desc, item.getRepositoryId(), true);
        List cascade = cascadeItems(item, desc.getCascadeInsertProperties());
        for (int i = 0; i < cascade.size(); i++)
          if (cascade.get(i) instanceof GSAItem && ((GSAItem) cascade.get(i)).isTransient())
            ((GSAItem) cascade.get(i)).getGSARepository().addItem((GSAItem) cascade.get(i));
        desc.insertItem(pConnection, item);
        return null;
      }
    });
    invalidateAtEnd(desc, item.getRepositoryId(), atg.repository.PropertiesChangedEvent.INSERT, null);
    desc.removeNullItem(item.getRepositoryId());
    desc.removeTransientItem(item.getRepositoryId());
    if (desc.getIdProperty() != null)
      item.setPropertyValueInCache(desc.getIdProperty(), desc.getIdPropertyValue(item.getRepositoryId()));
    // the transaction records the item as added (through its state if it has one), to write its later changes at commit
    ItemTransactionState state = item.getItemTransactionState(false);
    if (state != null) state.addItem(false);
    item.setTransient(false);
    item.clearChanges();
    GSATransaction tr = getGSATransaction(false);
    if (tr != null && state == null) tr.addItem(item);
    return desc.handOut(item);
  }

  /** Refuses changes to the items of an item descriptor that is not writable */
  void checkWritable(GSAItemDescriptor pDesc) throws RepositoryException
  {
    if (!pDesc.isWritable())
      throw new RepositoryException("the items of item descriptor " + pDesc.getItemDescriptorName() + " may not be changed");
  }

  /** Returns the items (alone, or in collections, arrays and maps) that the properties pProps of pItem hold */
  static List cascadeItems(GSAItem pItem, RepositoryPropertyDescriptor[] pProps)
  {
    List items = new java.util.ArrayList();
    for (int i = 0; i < pProps.length; i++) {
      Object v = pItem.getRawValue(pProps[i].getName());
      if (v instanceof java.util.Collection) items.addAll((java.util.Collection) v);
      else if (v instanceof Object[]) items.addAll(java.util.Arrays.asList((Object[]) v));
      else if (v instanceof java.util.Map) items.addAll(((java.util.Map) v).values());
      else if (v != null) items.add(v);
    }
    return items;
  }

  /** Removes the items of pItems (cascade deletes) */
  static void removeAll(List pItems) throws RepositoryException
  {
    for (int i = 0; i < pItems.size(); i++) {
      RepositoryItem r = (RepositoryItem) pItems.get(i);
      if (r != null)
        ((MutableRepository) r.getRepository()).removeItem(r.getRepositoryId(), r.getItemDescriptor().getItemDescriptorName());
    }
  }

  /**
   * Returns a new id from the id space of pDesc, adding the space (seed 1)
   * to the id generator the first time it is not known there.
   */
  String generateId(GSAItemDescriptor pDesc)
    throws RepositoryException
  {
    String space = pDesc.getIdSpaceName();
    try {
      try {
        return getIdGenerator().generateStringId(space);
      }
      catch (IdGeneratorException e) {
        // one thread at a time adds a space; another may have added it meanwhile.
        // Not the generator's own lock: it takes that one while holding a space's.
        synchronized (GSARepository.class) {
          try {
            return getIdGenerator().generateStringId(space);
          }
          catch (IdGeneratorException e2) {
            if (isLoggingDebug()) logDebug("adding id space " + space + " after: " + e2);
          }
          getIdGenerator().addIdSpace(new IdSpace(space, 1, 100, null, null));
          return getIdGenerator().generateStringId(space);
        }
      }
    }
    catch (IdGeneratorException e) {
      throw new RepositoryException(e);
    }
  }

  /**
   * Writes the properties set in an item got from getItemForUpdate; a
   * transient item is written when it is added.
   * @exception RepositoryException if the item is removed or not of this
   *   repository, or the write fails
   */
  public void updateItem(MutableRepositoryItem pItem)
    throws RepositoryException
  {
    if (!(pItem instanceof GSAItem) || pItem.getRepository() != this)
      throw new RepositoryException("item " + pItem + " is not an item of repository " + getRepositoryName());
    final GSAItem item = (GSAItem) pItem;
    if (item.isTransient())
      return;
    if (item.isRemoved())
      throw new RepositoryException("item " + item + " has been removed");
    final GSAItemDescriptor desc = item.getGSAItemDescriptor();
    if (item.getChangedPropertyNames().length == 0) return;
    checkWritable(desc);
    if (desc.getLastModifiedUpdateProperty() != null)
      item.setPropertyValue(desc.getLastModifiedUpdateProperty(), new java.sql.Timestamp(System.currentTimeMillis()));
    inTransaction(new SQLWork() {
      public Object run(Connection pConnection) throws SQLException, RepositoryException {
        if (desc.isLockedCacheMode()) lock(desc, item.getRepositoryId(), true);
        List cascade = cascadeItems(item, desc.getCascadeUpdateProperties());
        for (int i = 0; i < cascade.size(); i++) {
          if (!(cascade.get(i) instanceof GSAItem)) continue;
          GSAItem c = (GSAItem) cascade.get(i);
          if (c.isTransient()) c.getGSARepository().addItem(c);
          else if (c.isMutable() && c.getChangedPropertyNames().length > 0) c.getGSARepository().updateItem(c);
        }
        desc.updateItem(pConnection, item);
        return null;
      }
    });
    invalidateAtEnd(desc, item.getRepositoryId(), atg.repository.PropertiesChangedEvent.UPDATE, changes(item));
    // the state of the item in the transaction takes the written changes (and their effects on
    // the items they add or take out)
    ItemTransactionState state = item.getItemTransactionState(false);
    if (state != null) {
      state.updatePendingChanges();
      state.updateItem(false);
    }
    item.clearChanges();
  }

  /**
   * Sets a property of a shared item, as got from getItem: in a
   * transaction the item's copy for update in it takes the value, written
   * when the transaction commits; outside one the value is written at once.
   */
  void writeThrough(GSAItem pItem, RepositoryPropertyDescriptor pDesc, Object pValue)
  {
    try {
      GSATransaction tr = getGSATransaction(true);
      GSAItem copy = (GSAItem) getItemForUpdate(pItem.getRepositoryId(), pItem.getGSAItemDescriptor().getItemDescriptorName());
      if (copy == null)
        throw new IllegalStateException("item " + pItem + " is no longer in the repository");
      copy.setPropertyValue(pDesc, pValue);
      if (tr == null) {
        updateItem(copy);
        pItem.setPropertyValueInCache(pDesc, pValue);
      }
    }
    catch (RepositoryException e) {
      throw new IllegalStateException("cannot set " + pDesc.getName() + " of " + pItem + ": " + e.getMessage(), e);
    }
  }

  public void removeItem(String pId)
    throws RepositoryException
  {
    removeItem(pId, defaultDescriptorName());
  }

  /**
   * Deletes the rows of the item of pId.
   * @exception RepositoryException if there is no such item or the
   *   delete fails (e.g. other rows still refer to it)
   */
  public void removeItem(final String pId, String pDescriptorName)
    throws RepositoryException
  {
    final GSAItemDescriptor desc = descriptor(pDescriptorName);
    checkWritable(desc);
    GSAItem cached = desc.getUseCacheForDelete() ? desc.getItemCache().getItem(pId, false) : null;
    Boolean found = (Boolean) inTransaction(new SQLWork() {
      public Object run(Connection pConnection) throws SQLException, RepositoryException {
        if (desc.isLockedCacheMode()) lock(desc, pId, true);
        List cascade = (desc.getCascadeDeleteProperties().length == 0) ? new java.util.ArrayList()
          : desc.referencedItems(desc.createGSAId(pId), desc.getCascadeDeleteProperties());
        boolean first = desc.getCascadeDeleteOrder() == GSAItemDescriptor.CASCADE_DELETE_FIRST;
        if (first) removeAll(cascade);
        Boolean deleted = Boolean.valueOf(desc.deleteItem(pConnection, pId));
        if (!first) removeAll(cascade);
        return deleted;
      }
    });
    invalidateAtEnd(desc, pId, atg.repository.PropertiesChangedEvent.DELETE, null);
    GSATransaction tr = getGSATransaction(false);
    GSAItem taken = (tr == null) ? null : tr.getItem(desc, pId);
    ItemTransactionState state = (taken == null) ? null : taken.getItemTransactionState(false);
    if (state != null) state.setRemoved(true);
    if (tr != null) tr.forgetItem(desc, pId);
    if (!found.booleanValue())
      throw new RepositoryException("no " + pDescriptorName + " item " + pId + " to remove");
    if (cached != null) cached.setRemoved(true);
  }

  //-------------------------------------
  // content repository: the item descriptor marked folder holds the
  // folders, those marked content the content items (see GSAFolder)

  /** The item of raw id pId, got for update */
  public MutableRepositoryItem getItemForUpdate(GSAId pId, String pDescriptorName) throws RepositoryException
  {
    return getItemForUpdate(pId.toString(), pDescriptorName);
  }

  /** The item of raw id pId */
  public RepositoryItem getItem(GSAId pId, String pDescriptorName) throws RepositoryException
  {
    return getItem(pId.toString(), pDescriptorName);
  }

  /** Removes the item of raw id pId */
  public void removeItem(GSAId pId, String pDescriptorName) throws RepositoryException
  {
    removeItem(pId.toString(), pDescriptorName);
  }

  /** The item descriptor of the folders, or null */
  public GSAItemDescriptor getFolderItemDescriptor()
  {
    String[] names = getItemDescriptorNames();
    for (int i = 0; i < names.length; i++)
      if (getGSAItemDescriptor(names[i]).isFolder())
        return getGSAItemDescriptor(names[i]);
    return null;
  }

  /** The item descriptors of the content items */
  public GSAItemDescriptor[] getContentItemDescriptors()
  {
    List content = new ArrayList();
    String[] names = getItemDescriptorNames();
    for (int i = 0; i < names.length; i++)
      if (getGSAItemDescriptor(names[i]).isContent())
        content.add(getGSAItemDescriptor(names[i]));
    return (GSAItemDescriptor[]) content.toArray(new GSAItemDescriptor[content.size()]);
  }

  public ContentRepositoryFolder getRootFolder() throws RepositoryException
  {
    return getFolderByPath(getPathSeparator());
  }

  public ContentRepositoryFolder getFolder(String pId) throws RepositoryException
  {
    GSAItemDescriptor folders = getFolderItemDescriptor();
    return (folders == null || pId == null) ? null : (ContentRepositoryFolder) getItem(pId, folders.getItemDescriptorName());
  }

  public ContentRepositoryFolder[] getFolders(String[] pIds) throws RepositoryException
  {
    ContentRepositoryFolder[] folders = new ContentRepositoryFolder[pIds.length];
    for (int i = 0; i < pIds.length; i++)
      folders[i] = getFolder(pIds[i]);
    return folders;
  }

  public ContentRepositoryFolder getFolderByPath(String pPath) throws RepositoryException
  {
    GSAItemDescriptor folders = getFolderItemDescriptor();
    return (folders == null) ? null : (ContentRepositoryFolder) findByPath(folders, pPath);
  }

  public ContentRepositoryFolder[] getFoldersByPath(String[] pPaths) throws RepositoryException
  {
    ContentRepositoryFolder[] folders = new ContentRepositoryFolder[pPaths.length];
    for (int i = 0; i < pPaths.length; i++)
      folders[i] = getFolderByPath(pPaths[i]);
    return folders;
  }

  /** The content item at pPath (not a folder), or null */
  public ContentRepositoryItem getItemByPath(String pPath) throws RepositoryException
  {
    GSAItemDescriptor[] content = getContentItemDescriptors();
    for (int i = 0; i < content.length; i++) {
      RepositoryItem item = findByPath(content[i], pPath);
      if (item != null)
        return (ContentRepositoryItem) item;
    }
    return null;
  }

  public ContentRepositoryItem[] getItemsByPath(String[] pPaths) throws RepositoryException
  {
    ContentRepositoryItem[] items = new ContentRepositoryItem[pPaths.length];
    for (int i = 0; i < pPaths.length; i++)
      items[i] = getItemByPath(pPaths[i]);
    return items;
  }

  public String getPathSeparator()
  {
    return "/";
  }

  atg.repository.content.ContentRootPathProvider mContentRootPathProvider;
  public void setContentRootPathProvider(atg.repository.content.ContentRootPathProvider pProvider) { mContentRootPathProvider = pProvider; }
  public atg.repository.content.ContentRootPathProvider getContentRootPathProvider() { return mContentRootPathProvider; }

  /** The item of pDesc at pPath: by id, by path property, or by name within its folder */
  RepositoryItem findByPath(GSAItemDescriptor pDesc, String pPath) throws RepositoryException
  {
    if (pPath == null)
      return null;
    String name = pDesc.getItemDescriptorName();
    if (pDesc.isIdEqualsPath())
      return getItem(pPath, name);
    RepositoryItem[] items;
    if (pDesc.getContentPathProperty() != null)
      items = query(pDesc, pDesc.getContentPathProperty().getName() + " = ?0", pPath);
    else if (pDesc.getFolderIdProperty() == null || pDesc.getContentNameProperty() == null)
      throw new RepositoryException("item descriptor " + name + " names no path, or name and folder id, properties");
    else if (pPath.equals(getPathSeparator()))
      items = query(pDesc, pDesc.getFolderIdProperty().getName() + " IS NULL");
    else {
      String path = pPath.endsWith("/") ? pPath.substring(0, pPath.length() - 1) : pPath;
      int slash = path.lastIndexOf('/');
      ContentRepositoryFolder parent = getFolderByPath((slash <= 0) ? "/" : path.substring(0, slash));
      if (parent == null)
        return null;
      items = query(pDesc, pDesc.getContentNameProperty().getName() + " = ?0 AND "
                    + pDesc.getFolderIdProperty().getName() + " = ?1", path.substring(slash + 1), parent.getFolderId());
    }
    return (items == null || items.length == 0) ? null : items[0];
  }

  /** The folders (pFolders) or content items in pFolder */
  RepositoryItem[] getChildren(GSAFolder pFolder, boolean pFolders) throws RepositoryException
  {
    List children = new ArrayList();
    GSAItemDescriptor[] descs = pFolders ? new GSAItemDescriptor[] { getFolderItemDescriptor() } : getContentItemDescriptors();
    for (int i = 0; i < descs.length; i++) {
      if (descs[i] == null || descs[i].getFolderIdProperty() == null)
        continue;
      RepositoryItem[] items = query(descs[i], descs[i].getFolderIdProperty().getName() + " = ?0", pFolder.getFolderId());
      for (int j = 0; items != null && j < items.length; j++)
        children.add(items[j]);
    }
    return (RepositoryItem[]) children.toArray(new RepositoryItem[children.size()]);
  }

  RepositoryItem[] query(GSAItemDescriptor pDesc, String pRql, Object... pParams) throws RepositoryException
  {
    return atg.repository.rql.RqlStatement.parseRqlStatement(pRql).executeQuery(pDesc.getRepositoryView(), pParams);
  }

  //-------------------------------------
  // Settings of the queries (read by the query builder of the item descriptors)

  boolean mEscapeWildcards = true;
  /** Whether the % and _ of a pattern match (CONTAINS, STARTS WITH, ENDS WITH) match themselves. */
  public boolean getEscapeWildcards() { return mEscapeWildcards; }
  public void setEscapeWildcards(boolean pEscape) { mEscapeWildcards = pEscape; }

  char mWildcardEscapeCharacter = '\\';
  /** The character that escapes the wildcards of a pattern match in SQL. */
  public char getWildcardEscapeCharacter() { return mWildcardEscapeCharacter; }
  public void setWildcardEscapeCharacter(char pCharacter) { mWildcardEscapeCharacter = pCharacter; }

  String mSQLLowerFunction = "LOWER";
  /** The SQL function that makes a string lower case, for case-insensitive matches and sorts. */
  public String getSQLLowerFunction() { return mSQLLowerFunction; }
  public void setSQLLowerFunction(String pFunction) { mSQLLowerFunction = pFunction; }

  String mDefaultTextSearchStringFormat;
  /** The format of a text search that names none (e.g. SYBASE_SDS), or null. */
  public String getDefaultTextSearchStringFormat() { return mDefaultTextSearchStringFormat; }
  public void setDefaultTextSearchStringFormat(String pFormat) { mDefaultTextSearchStringFormat = pFormat; }

  boolean mSimulateTextSearchQueries = true;
  /**
   * Whether a text search of a property with no text index is run as a case-insensitive pattern
   * match (else it is refused).
   */
  public boolean getSimulateTextSearchQueries() { return mSimulateTextSearchQueries; }
  public void setSimulateTextSearchQueries(boolean pSimulate) { mSimulateTextSearchQueries = pSimulate; }

  int mSimulateTextSearchQueriesMatchingOperation = atg.repository.QueryBuilder.CONTAINS;
  /** The pattern match (QueryBuilder.CONTAINS, STARTS_WITH or ENDS_WITH) that a simulated text search is. */
  public int getSimulateTextSearchQueriesMatchingOperation() { return mSimulateTextSearchQueriesMatchingOperation; }
  public void setSimulateTextSearchQueriesMatchingOperation(int pOperation) { mSimulateTextSearchQueriesMatchingOperation = pOperation; }

  String mOuterJoinSupport = "sql92";
  /**
   * How the database joins a table whose row may be absent: sql92 (LEFT OUTER JOIN), or none
   * (a plain JOIN: items lacking the row are not found).
   */
  public String getOuterJoinSupport() { return mOuterJoinSupport; }
  public void setOuterJoinSupport(String pSupport) { mOuterJoinSupport = pSupport; }

  /** The join of a table whose row may be absent, as the database writes it. */
  public String getOuterJoinKeyword() { return "none".equalsIgnoreCase(mOuterJoinSupport) ? " JOIN " : " LEFT OUTER JOIN "; }

  boolean mLocaleSensitiveSorting;
  /** Whether string properties are sorted by the rules of the default locale (in memory, with a collator). */
  public boolean getLocaleSensitiveSorting() { return mLocaleSensitiveSorting; }
  public void setLocaleSensitiveSorting(boolean pLocaleSensitive) { mLocaleSensitiveSorting = pLocaleSensitive; }

  /** Copies the settings of the queries to pOther. */
  protected void copyQuerySettingsTo(GSARepository pOther)
  {
    pOther.setEscapeWildcards(mEscapeWildcards);
    pOther.setWildcardEscapeCharacter(mWildcardEscapeCharacter);
    pOther.setSQLLowerFunction(mSQLLowerFunction);
    pOther.setDefaultTextSearchStringFormat(mDefaultTextSearchStringFormat);
    pOther.setSimulateTextSearchQueries(mSimulateTextSearchQueries);
    pOther.setSimulateTextSearchQueriesMatchingOperation(mSimulateTextSearchQueriesMatchingOperation);
    pOther.setOuterJoinSupport(mOuterJoinSupport);
    pOther.setLocaleSensitiveSorting(mLocaleSensitiveSorting);
  }

  //-------------------------------------
  // Batches of the external caches (read by GSAExternalItemCache)

  boolean mEnableExternalCacheBatching = true;
  /** Whether the external caches remember the item data read in a batch of requests (CacheBatchContext). */
  public boolean getEnableExternalCacheBatching() { return mEnableExternalCacheBatching; }
  public void setEnableExternalCacheBatching(boolean pEnable) { mEnableExternalCacheBatching = pEnable; }

  int mExternalCacheBatchInfoSize = 100;
  /** How many recent batches an external cache remembers the data of. */
  public int getExternalCacheBatchInfoSize() { return mExternalCacheBatchInfoSize; }
  public void setExternalCacheBatchInfoSize(int pSize) { mExternalCacheBatchInfoSize = pSize; }

  long mExternalCacheBatchInfoTimeout = CacheBatchContext.CACHE_BATCH_TIMEOUT;
  /** How long (ms) the data remembered for a batch is used. */
  public long getExternalCacheBatchInfoTimeout() { return mExternalCacheBatchInfoTimeout; }
  public void setExternalCacheBatchInfoTimeout(long pTimeout) { mExternalCacheBatchInfoTimeout = pTimeout; }
}

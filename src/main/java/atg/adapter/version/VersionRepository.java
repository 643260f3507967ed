package atg.adapter.version;

import atg.adapter.gsa.GSAItem;
import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSAPropertyDescriptor;
import atg.adapter.gsa.GSARepository;
import atg.adapter.gsa.LoadBatchItem;
import atg.adapter.gsa.Table;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.ServiceException;
import atg.repository.CompositeKey;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.content.ContentRepositoryFolder;
import atg.repository.content.ContentRepositoryItem;
import atg.versionmanager.Branch;
import atg.versionmanager.DevelopmentLine;
import atg.versionmanager.ReplicationContext;
import atg.versionmanager.ReplicationPhase;
import atg.versionmanager.ReplicationStatus;
import atg.versionmanager.Snapshot;
import atg.versionmanager.TableNameTranslator;
import atg.versionmanager.VersionManager;
import atg.versionmanager.VersionManagerURI;
import atg.versionmanager.WorkingContext;
import atg.versionmanager.Workspace;
import atg.versionmanager.exceptions.VersionException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * A SQL repository whose items are versioned by a version manager. Each table of its definition
 * holds a row per version of an item: the asset version column joins the id columns, and the
 * primary table has the version columns (the workspace that made the version, the branch it
 * belongs to, whether it is the branch's head, deleted, still editable, the version it came from
 * and when it was checked in). The items a caller reads are the versions of the current
 * development line ({@link WorkingContext}; the main branch when none is current): a workspace
 * sees the versions it checked out and otherwise its branch's heads, a branch its heads, a
 * snapshot the last versions its branch had checked in at its time. Items are changed, added and
 * removed in a workspace; checking the workspace in makes its versions the heads of its branch.
 * <p>
 * The version rows are read and written by a second SQL repository over the same definition and
 * data source (the <code>wrappedRepository</code>, made at start when none is set), whose item
 * descriptors are the wrapped descriptors of this one's {@link VersionItemDescriptor}s.
 */
public class VersionRepository extends GSARepository implements RepositoryVersionContainer {

  //-------------------------------------
  // Properties

  VersionManager mVersionManager;

  public VersionManager getVersionManager() {
    return mVersionManager;
  }

  public void setVersionManager(VersionManager pVersionManager) {
    mVersionManager = pVersionManager;
  }

  GSARepository mWrappedRepository;

  /** The repository reading and writing the version rows. */
  public GSARepository getWrappedRepository() {
    return mWrappedRepository;
  }

  public void setWrappedRepository(GSARepository pWrappedRepository) {
    mWrappedRepository = pWrappedRepository;
  }

  String mAssetVersionColumnName = "asset_version";
  public String getAssetVersionColumnName() { return mAssetVersionColumnName; }
  public void setAssetVersionColumnName(String pName) { mAssetVersionColumnName = pName; }

  String mWorkspaceColumnName = "workspace_id";
  public String getWorkspaceColumnName() { return mWorkspaceColumnName; }
  public void setWorkspaceColumnName(String pName) { mWorkspaceColumnName = pName; }

  String mBranchColumnName = "branch_id";
  public String getBranchColumnName() { return mBranchColumnName; }
  public void setBranchColumnName(String pName) { mBranchColumnName = pName; }

  String mIsBranchHeadColumnName = "is_head";
  public String getIsBranchHeadColumnName() { return mIsBranchHeadColumnName; }
  public void setIsBranchHeadColumnName(String pName) { mIsBranchHeadColumnName = pName; }

  String mVersionDeletedColumnName = "version_deleted";
  public String getVersionDeletedColumnName() { return mVersionDeletedColumnName; }
  public void setVersionDeletedColumnName(String pName) { mVersionDeletedColumnName = pName; }

  String mVersionEditableColumnName = "version_editable";
  public String getVersionEditableColumnName() { return mVersionEditableColumnName; }
  public void setVersionEditableColumnName(String pName) { mVersionEditableColumnName = pName; }

  String mPredecessorColumnName = "pred_version";
  public String getPredecessorColumnName() { return mPredecessorColumnName; }
  public void setPredecessorColumnName(String pName) { mPredecessorColumnName = pName; }

  String mCheckinDateColumnName = "checkin_date";
  public String getCheckinDateColumnName() { return mCheckinDateColumnName; }
  public void setCheckinDateColumnName(String pName) { mCheckinDateColumnName = pName; }

  String mHistoryIdPropertyName = "id";
  /** The property of a version row holding the item id, when the definition names none. */
  public String getHistoryIdPropertyName() { return mHistoryIdPropertyName; }
  public void setHistoryIdPropertyName(String pName) { mHistoryIdPropertyName = pName; }

  /**
   * The flag is per thread, and an unset value counts as true. Nothing here clears it, so a false
   * value stays on the thread until set again.
   */
  static final ThreadLocal<Boolean> sFilterDeleted = new ThreadLocal<Boolean>();
  /**
   * Whether items whose version in the current line is deleted read as absent, on this thread
   * (true unless set otherwise).
   */
  public static boolean getFilterDeleted() { return !Boolean.FALSE.equals(sFilterDeleted.get()); }
  public static void setFilterDeleted(boolean pFilterDeleted) { sFilterDeleted.set(Boolean.valueOf(pFilterDeleted)); }

  boolean mPurgeSupported;
  public boolean isPurgeSupported() { return mPurgeSupported; }
  public void setPurgeSupported(boolean pPurgeSupported) { mPurgeSupported = pPurgeSupported; }

  /** Item types that are not versioned: none, unless versionItemsByDefault is off (then every one). */
  public List getNonVersionTypeNames() {
    // This is the inverse of getVersionTypeNames: exactly one of the two lists holds every type.
    return mVersionItemsByDefault ? new ArrayList() : Arrays.asList(getItemDescriptorNames());
  }

  //-------------------------------------
  // Batch events

  List<VersionBatchEventListener> mBatchListeners = new java.util.concurrent.CopyOnWriteArrayList<VersionBatchEventListener>();

  /** Adds a listener told of each check-in, merge, revert and branch removal, with the rows it made. */
  public void addVersionBatchEventListener(VersionBatchEventListener pListener) {
    mBatchListeners.add(pListener);
  }

  public void removeVersionBatchEventListener(VersionBatchEventListener pListener) {
    mBatchListeners.remove(pListener);
  }

  /** Tells the listeners of an operation from one line to another on the given version rows. */
  void fireBatchEvent(int pOperation, DevelopmentLine pSource, DevelopmentLine pDestination,
                      Collection pRawIds) {
    if (mBatchListeners.isEmpty())
      return;
    VersionBatchEvent event = new VersionBatchEvent(this);
    event.setOperationType(pOperation);
    event.setSourceDevelopmentLine(pSource);
    event.setDestinationDevelopmentLine(pDestination);
    event.setTargetGSAIDs(pRawIds);
    for (VersionBatchEventListener listener : mBatchListeners)
      listener.actionPerformed(event);
  }

  //-------------------------------------
  // Messages

  static final String RESOURCE_BUNDLE = "atg.adapter.version.VersionRepositoryResources";

  /** The message of the key, with the arguments, in the locale given (null: the default one). */
  public static String formatMsg(String pKey, Object[] pArgs, Locale pLocale) {
    try {
      ResourceBundle bundle = (pLocale == null) ? ResourceBundle.getBundle(RESOURCE_BUNDLE)
        : ResourceBundle.getBundle(RESOURCE_BUNDLE, pLocale);
      return MessageFormat.format(bundle.getString(pKey), pArgs);
    }
    catch (MissingResourceException e) {
      // When the bundle or key is missing, the key and the arguments are returned instead, for
      // example "itemNotExists[product, p1]".
      return pKey + Arrays.asList(pArgs);
    }
  }

  public static String formatMsg(String pKey, Object[] pArgs) {
    return formatMsg(pKey, pArgs, null);
  }

  public static String formatMsg(String pKey, Object pArg1) {
    return formatMsg(pKey, new Object[] { pArg1 }, null);
  }

  public static String formatMsg(String pKey, Object pArg1, Locale pLocale) {
    return formatMsg(pKey, new Object[] { pArg1 }, pLocale);
  }

  public static String formatMsg(String pKey, Object pArg1, Object pArg2) {
    return formatMsg(pKey, new Object[] { pArg1, pArg2 }, null);
  }

  public static String formatMsg(String pKey, Object pArg1, Object pArg2, Object pArg3) {
    return formatMsg(pKey, new Object[] { pArg1, pArg2, pArg3 }, null);
  }

  //-------------------------------------
  // Start

  /** Item descriptors of this repository are versioned ones. */
  protected GSAItemDescriptor createItemDescriptor(String pName) {
    return new VersionItemDescriptor(this, pName);
  }

  /**
   * Reads the definition, then makes the repository of the version rows (when none is set) and
   * wraps each item descriptor's version rows.
   */
  public void doStartService() throws ServiceException {
    // The definition is read first, so the item descriptors exist before they are wrapped.
    super.doStartService();
    if (mWrappedRepository == null) {
      // The row repository makes RowDescriptors, so its ids parse as "id:version".
      mWrappedRepository = new GSARepository() {
        protected GSAItemDescriptor createItemDescriptor(String pName) {
          return new VersionItemDescriptor.RowDescriptor(this, pName);
        }
      };
      mWrappedRepository.setRepositoryName(getRepositoryName() + "Versions");
      mWrappedRepository.setDataSource(getDataSource());
      mWrappedRepository.setTransactionManager(getTransactionManager());
      // It reads the same definition files, giving each item type a row descriptor of the same
      // name, which the loop below requires.
      mWrappedRepository.setDefinitionFiles(getDefinitionFiles());
      mWrappedRepository.setItemCacheSize(getItemCacheSize());
      mWrappedRepository.setLoggingError(isLoggingError());
      mWrappedRepository.setLoggingWarning(isLoggingWarning());
      mWrappedRepository.doStartService();
    }
    String[] names = getItemDescriptorNames();
    for (int i = 0; i < names.length; i++) {
      GSAItemDescriptor rows = mWrappedRepository.getGSAItemDescriptor(names[i]);
      // An item type with no row descriptor of its name stops the start.
      if (rows == null)
        throw new ServiceException("repository " + getRepositoryName() + ": no version rows of " + names[i]);
      try {
        descriptor(names[i]).wrap(rows);
      }
      catch (RepositoryException e) {
        throw new ServiceException(e);
      }
    }
    // Settings come after wrap, so the added version properties and tables get them too.
    // checkTables needs the wrapped tables. Listeners come last, once wrapped descriptors are set.
    applySettings();
    if (mCheckTables)
      checkTables();
    addWrapperListeners();
  }

  //-------------------------------------
  // Lines and descriptors

  VersionItemDescriptor descriptor(String pName) throws RepositoryException {
    RepositoryItemDescriptor d = getItemDescriptor(pName);
    if (!(d instanceof VersionItemDescriptor))
      throw new RepositoryException("no item descriptor " + pName + " in repository " + getRepositoryName());
    return (VersionItemDescriptor)d;
  }

  public VersionItemDescriptor getVersionDescriptor(String pName) throws RepositoryException {
    return descriptor(pName);
  }

  /** The item types of no super type: the versions of each take in those of its sub-types. */
  VersionItemDescriptor[] descriptors() throws RepositoryException {
    return descriptors(false);
  }

  /** The item types, their sub-types too when pSubTypes. */
  VersionItemDescriptor[] descriptors(boolean pSubTypes) throws RepositoryException {
    List<VersionItemDescriptor> answer = new ArrayList<VersionItemDescriptor>();
    // By default only top types are used. A top type's condition has no sub-type filter and
    // already covers its sub-types' rows, so adding the sub-types would list those rows twice.
    for (String name : getItemDescriptorNames())
      if (pSubTypes || descriptor(name).getSuperTypeDescriptor() == null)
        answer.add(descriptor(name));
    return answer.toArray(new VersionItemDescriptor[answer.size()]);
  }

  /** The current development line of this thread; the main branch when none is current. */
  public DevelopmentLine getCurrentDevelopmentLine() {
    DevelopmentLine line = WorkingContext.getCurrentDevelopmentLine();
    // With no current line and no version manager, the result is null. A failed lookup is logged
    // and also gives null.
    if (line == null && mVersionManager != null) {
      try {
        line = mVersionManager.getMainBranch();
      }
      catch (VersionException e) {
        if (isLoggingError())
          logError(e);
      }
    }
    return line;
  }

  /** The current line when it is an open workspace (the only line whose items change), else null. */
  public DevelopmentLine getCurrentMutableDevelopmentLine() {
    DevelopmentLine line = WorkingContext.getCurrentDevelopmentLine();
    // A checked-in workspace is not a mutable line.
    if (line instanceof Workspace && !((Workspace)line).isCheckedIn())
      return line;
    return null;
  }

  Workspace mutableLine() throws RepositoryException {
    DevelopmentLine line = getCurrentMutableDevelopmentLine();
    if (line == null)
      throw new RepositoryException(formatMsg("notInWorkspace", getRepositoryName()));
    return (Workspace)line;
  }

  //-------------------------------------
  // SQL on the version rows

  /**
   * Runs the work on a connection in the current transaction, or in one of its own (with
   * useTransactionsForCachedReads off, outside any: on a connection in auto-commit mode when
   * setAutoCommit is on).
   */
  Object sql(SQLWork pWork) throws RepositoryException {
    TransactionDemarcation td = new TransactionDemarcation();
    // rollback stays true unless the work returns, so any exception, including a runtime one, ends
    // the demarcation with a rollback.
    boolean rollback = true;
    try {
      // REQUIRED joins or starts a transaction. SUPPORTS joins one when present and otherwise runs
      // without.
      td.begin(getTransactionManager(), mUseTransactionsForCachedReads ? TransactionDemarcation.REQUIRED
               : TransactionDemarcation.SUPPORTS);
      Connection c = getDataSource().getConnection();
      try {
        // Auto-commit is set only outside a transaction. Inside one, the connection's mode is left
        // alone.
        if (td.getTransaction() == null && mSetAutoCommit)
          c.setAutoCommit(true);
        Object answer = pWork.run(c);
        rollback = false;
        return answer;
      }
      finally {
        // The connection is closed before the outer finally ends the demarcation.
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
        // A failure to end the demarcation is only logged, so it neither replaces the work's
        // result nor hides its exception.
        td.end(rollback);
      }
      catch (TransactionDemarcationException e) {
        if (isLoggingError())
          logError(e);
      }
    }
  }

  interface SQLWork {
    Object run(Connection pConnection) throws SQLException, RepositoryException;
  }

  String idColumn(VersionItemDescriptor pDesc) {
    return pDesc.getPrimaryTable().getIdColumnNames()[0];
  }

  /**
   * The raw ids of the version rows of the item type meeting the condition (on the primary table,
   * alias v), in the order of their ids and versions.
   */
  List<String> rawIds(final VersionItemDescriptor pDesc, final String pWhere, final Object[] pParams)
    throws RepositoryException {
    final String id = idColumn(pDesc);
    // pWhere must use the alias v. Ordering by id, then version, makes first() pick the lowest
    // version when an item has several matching rows: rows a1:2 and a1:5 give "a1:2".
    final String sql = "SELECT v." + id + ", v." + mAssetVersionColumnName + " FROM " +
      pDesc.getPrimaryTable().getName() + " v WHERE " + pWhere + " ORDER BY v." + id + ", v." +
      mAssetVersionColumnName;
    return (List<String>)sql(new SQLWork() {
      public Object run(Connection pConnection) throws SQLException {
        List<String> ids = new ArrayList<String>();
        PreparedStatement ps = pConnection.prepareStatement(sql);
        try {
          for (int i = 0; i < pParams.length; i++)
            ps.setObject(i + 1, pParams[i]);
          ResultSet rs = ps.executeQuery();
          while (rs.next())
            ids.add(VersionItemDescriptor.rawId(rs.getString(1), rs.getInt(2)));
          rs.close();
        }
        finally {
          ps.close();
        }
        return ids;
      }
    });
  }

  /** The number of the rows meeting the condition. */
  int count(final String pSelect, final Object[] pParams) throws RepositoryException {
    return ((Integer)sql(new SQLWork() {
      public Object run(Connection pConnection) throws SQLException {
        PreparedStatement ps = pConnection.prepareStatement(pSelect);
        try {
          for (int i = 0; i < pParams.length; i++)
            ps.setObject(i + 1, pParams[i]);
          ResultSet rs = ps.executeQuery();
          // This expects one row, which the aggregate SELECTs passed here always return.
          rs.next();
          return Integer.valueOf(rs.getInt(1));
        }
        finally {
          ps.close();
        }
      }
    })).intValue();
  }

  /**
   * The condition on the rows of the line's versions (of any item when the id is null) of the item
   * type: of a sub-type, the rows of its sub-type values, as GSAItemDescriptor.applyContextFilters.
   */
  String lineCondition(VersionItemDescriptor pDesc, DevelopmentLine pLine, List pParams)
    throws RepositoryException {
    // For a sub-type, this builds "v.col IN (?, ?) AND " with one parameter per sub-type value, in
    // raw form. These parameters come before the line's, matching the order of the ? marks.
    String types = "";
    if (pDesc.getSuperTypeDescriptor() != null && pDesc.getSubTypeProperty() != null) {
      for (Object value : pDesc.getSubTypeValues()) {
        types += (types.length() == 0) ? column(pDesc.getSubTypeProperty()) + " IN (?" : ", ?";
        pParams.add(pDesc.getSubTypeProperty().realToRaw(value));
      }
      types += ") AND ";
    }
    try {
      // A workspace's condition selects every row it made. lineRawIds narrows an open workspace to
      // its editable rows.
      if (pLine instanceof Workspace) {
        pParams.add(pLine.getID());
        return types + "v." + mWorkspaceColumnName + " = ?";
      }
      // A snapshot selects rows checked in (not editable) on its parent branch by its creation
      // time, and of those the highest version per item. For example, versions 3 (checked in at
      // 10:00) and 5 (at 11:00) with a snapshot at 10:30 give version 3.
      if (pLine instanceof Snapshot) {
        String branch = pLine.getParentBranch().getID();
        Timestamp time = new Timestamp(pLine.getDateCreated());
        // The parameters are branch and time for the outer condition, then again for the subquery,
        // in the order their ? marks appear.
        pParams.add(branch);
        pParams.add(time);
        pParams.add(branch);
        pParams.add(time);
        String id = idColumn(pDesc);
        String inLine = mVersionEditableColumnName + " = FALSE AND " + mBranchColumnName +
          " = ? AND " + mCheckinDateColumnName + " <= ?";
        // replace(" AND ", " AND v.") prefixes each column after the first. The first column gets
        // its alias from the literal in front of it, and the subquery does the same with w.
        return types + "v." + inLine.replace(" AND ", " AND v.") + " AND v." + mAssetVersionColumnName +
          " = (SELECT MAX(w." + mAssetVersionColumnName + ") FROM " +
          pDesc.getPrimaryTable().getName() + " w WHERE w." + inLine.replace(" AND ", " AND w.") +
          " AND w." + id + " = v." + id + ")";
      }
      pParams.add(pLine.getID());
      return types + "v." + mBranchColumnName + " = ? AND v." + mIsBranchHeadColumnName + " = TRUE";
    }
    catch (VersionException e) {
      throw new RepositoryException(e);
    }
  }

  /** The raw ids of the versions that the line has made (a workspace) or has (a branch, snapshot). */
  List<String> lineRawIds(VersionItemDescriptor pDesc, DevelopmentLine pLine, String pId,
                          boolean pFilterDeleted) throws RepositoryException {
    List params = new ArrayList();
    String where = lineCondition(pDesc, pLine, params);
    // An open workspace sees only its editable rows. A checked-in workspace sees all rows it made.
    if (pLine instanceof Workspace && !((Workspace)pLine).isCheckedIn())
      where += " AND v." + mVersionEditableColumnName + " = TRUE";
    // The id's ? follows the line's parameters, matching their order in the condition.
    if (pId != null) {
      where += " AND v." + idColumn(pDesc) + " = ?";
      params.add(pId);
    }
    if (pFilterDeleted)
      where += " AND v." + mVersionDeletedColumnName + " = FALSE";
    return rawIds(pDesc, where, params.toArray());
  }

  /** The row of a version, as a mutable item, or null. */
  GSAItem row(VersionItemDescriptor pDesc, String pRawId) throws RepositoryException {
    return (pRawId == null) ? null : pDesc.getVersionItem(pRawId);
  }

  String first(List<String> pIds) {
    return pIds.isEmpty() ? null : pIds.get(0);
  }

  /** The raw id of the version the line sees of the item, or null. */
  String lineRawId(VersionItemDescriptor pDesc, String pId, DevelopmentLine pLine)
    throws RepositoryException {
    // A kept entry whose raw id is null is a kept "no version" and is returned as such, without
    // querying.
    Object[] kept = keptLineHead(pDesc, pLine, pId);
    if (kept != null)
      return (String)kept[0];
    // A workspace without its own row of the item sees its parent branch's head.
    String raw = first(lineRawIds(pDesc, pLine, pId, false));
    if (raw == null && pLine instanceof Workspace) {
      try {
        raw = first(lineRawIds(pDesc, pLine.getParentBranch(), pId, false));
      }
      catch (VersionException e) {
        throw new RepositoryException(e);
      }
    }
    // Misses are kept too. A timeout of 0 keeps nothing.
    keepLineHead(pDesc, pLine, pId, raw, mMaxHeadOfLineCacheTimeout);
    return raw;
  }

  /**
   * Wraps a version row: a working version item in its open workspace, else a version item, of the
   * row's item type (a sub-type of pDesc when the row is one).
   */
  RepositoryVersionItem wrap(VersionItemDescriptor pDesc, String pRawId, DevelopmentLine pLine)
    throws RepositoryException {
    GSAItem row = row(pDesc, pRawId);
    if (row == null)
      return null;
    // The descriptor is taken again from the row, so a row of a sub-type is wrapped with its
    // sub-type's descriptor.
    pDesc = descriptor(row.getItemDescriptor().getItemDescriptorName());
    if (Boolean.TRUE.equals(row.getPropertyValue(mVersionEditableColumnName))) {
      // Outside the workspace's own line, the workspace is looked up from the row's workspace
      // column.
      Workspace ws = (pLine instanceof Workspace) ? (Workspace)pLine : workspace(row);
      // No predecessor means the workspace added the item; see working(Map) and addItem.
      boolean added = row.getPropertyValue(mPredecessorColumnName) == null;
      boolean deleted = Boolean.TRUE.equals(row.getPropertyValue(mVersionDeletedColumnName));
      if (pDesc.isFolder())
        return new RepositoryFolderWorkingVersionItemImpl(pRawId, pDesc, ws, true, added, deleted);
      if (pDesc.isContent())
        return new RepositoryContentWorkingVersionItemImpl(pRawId, pDesc, ws, true, added, deleted);
      return new RepositoryWorkingVersionItemImpl(pRawId, pDesc, ws, true, added, deleted);
    }
    if (pDesc.isFolder())
      return new RepositoryFolderVersionItemImpl(pRawId, pDesc, pLine, true);
    if (pDesc.isContent())
      return new RepositoryContentVersionItemImpl(pRawId, pDesc, pLine, true);
    return new RepositoryVersionItemImpl(pRawId, pDesc, pLine, true);
  }

  Workspace workspace(GSAItem pRow) throws RepositoryException {
    try {
      return mVersionManager.getWorkspaceByID((String)pRow.getPropertyValue(mWorkspaceColumnName));
    }
    catch (VersionException e) {
      throw new RepositoryException(e);
    }
  }

  /** The version item of a row got by a query, in the given line. */
  public static RepositoryVersionItem createRepositoryVersionItem(String pRepositoryId, GSAItem pRow,
    VersionItemDescriptor pDesc, DevelopmentLine pLine) {
    if (pDesc.isFolder())
      return new RepositoryFolderVersionItemImpl(pRepositoryId, pRow, pDesc, pLine);
    if (pDesc.isContent())
      return new RepositoryContentVersionItemImpl(pRepositoryId, pRow, pDesc, pLine);
    return new RepositoryVersionItemImpl(pRepositoryId, pRow, pDesc, pLine);
  }

  /** The working version item of a row: a folder's or content item's for those item types. */
  public static RepositoryWorkingVersionItem createRepositoryWorkingVersionItem(String pRepositoryId,
    GSAItem pRow, VersionItemDescriptor pDesc, Workspace pWorkspace) {
    if (pDesc.isFolder())
      return new RepositoryFolderWorkingVersionItemImpl(pRepositoryId, pRow, pDesc, pWorkspace);
    if (pDesc.isContent())
      return new RepositoryContentWorkingVersionItemImpl(pRepositoryId, pRow, pDesc, pWorkspace);
    return new RepositoryWorkingVersionItemImpl(pRepositoryId, pRow, pDesc, pWorkspace);
  }

  //-------------------------------------
  // Reading versions

  public RepositoryVersionItem getVersionItem(String pRepositoryId, String pDescriptor,
                                              DevelopmentLine pLine) throws RepositoryException {
    VersionItemDescriptor desc = descriptor(pDescriptor);
    return wrap(desc, lineRawId(desc, pRepositoryId, pLine), pLine);
  }

  public RepositoryVersionItem getVersionItem(String pRepositoryId, String pDescriptor, int pVersion)
    throws RepositoryException {
    VersionItemDescriptor desc = descriptor(pDescriptor);
    String raw = VersionItemDescriptor.rawId(pRepositoryId, pVersion);
    return (row(desc, raw) == null) ? null : wrap(desc, raw, null);
  }

  public RepositoryWorkingVersionItem getWorkingVersionItem(String pRepositoryId, String pDescriptor,
                                                            Workspace pWorkspace)
    throws RepositoryException {
    // A checked-in workspace has no working versions.
    if (pWorkspace.isCheckedIn())
      return null;
    VersionItemDescriptor desc = descriptor(pDescriptor);
    return (RepositoryWorkingVersionItem)wrap(desc, first(lineRawIds(desc, pWorkspace,
                                                                     pRepositoryId, false)), pWorkspace);
  }

  public boolean isCheckedOut(String pId, String pType, Workspace pWorkspace, boolean pCheckOutOnly)
    throws RepositoryException {
    RepositoryWorkingVersionItem item = getWorkingVersionItem(pId, pType, pWorkspace);
    // With pCheckOutOnly, an item added in the workspace does not count as checked out.
    return item != null && !(pCheckOutOnly && item.isAdded());
  }

  /** Every version of the item, oldest first. */
  public List getVersionHistory(String pRepositoryId, String pType) throws RepositoryException {
    VersionItemDescriptor desc = descriptor(pType);
    List history = new ArrayList();
    // Versions come oldest first, because rawIds orders by id and then version.
    for (String raw : rawIds(desc, "v." + idColumn(desc) + " = ?", new Object[] { pRepositoryId }))
      if (row(desc, raw) != null)
        history.add(wrap(desc, raw, null));
    return history;
  }

  /** The versions the line has made (a workspace) or has (a branch, a snapshot), deleted ones too. */
  public Iterator getVersionItemsInLine(DevelopmentLine pLine) throws RepositoryException {
    List items = new ArrayList();
    VersionItemDescriptor[] descs = descriptors();
    for (int d = 0; d < descs.length; d++)
      for (String raw : lineRawIds(descs[d], pLine, null, false))
        items.add(wrap(descs[d], raw, pLine));
    return items.iterator();
  }

  /** The raw ids ("id:version") of the versions the line has made or has, deleted ones too unless filtered. */
  public List getVersionIDsInLine(DevelopmentLine pLine, boolean pFilterDeleted) throws RepositoryException {
    List ids = new ArrayList();
    VersionItemDescriptor[] descs = descriptors();
    for (int d = 0; d < descs.length; d++)
      ids.addAll(lineRawIds(descs[d], pLine, null, pFilterDeleted));
    return ids;
  }

  public Iterator getVersionItemsInLine(DevelopmentLine pLine, boolean pAddedItems,
                                        boolean pDeletedItems, boolean pModifiedItems)
    throws RepositoryException {
    return getVersionItemsInLine(pLine);
  }

  /**
   * The versions the line sees that are not deleted: for a workspace, its working versions and the
   * heads of its branch that it has not checked out.
   */
  public Iterator getCurrentVersionItemsInLine(DevelopmentLine pLine) throws RepositoryException {
    return currentRawIds(pLine).iterator();
  }

  List currentRawIds(DevelopmentLine pLine) throws RepositoryException {
    List items = new ArrayList();
    VersionItemDescriptor[] descs = descriptors();
    for (int d = 0; d < descs.length; d++) {
      Map<String,String> byId = new LinkedHashMap<String,String>();
      // For a workspace, its branch's heads are loaded first, then its own rows replace them by
      // history id.
      if (pLine instanceof Workspace) {
        try {
          for (String raw : lineRawIds(descs[d], pLine.getParentBranch(), null, false))
            byId.put(historyId(raw), raw);
        }
        catch (VersionException e) {
          throw new RepositoryException(e);
        }
      }
      for (String raw : lineRawIds(descs[d], pLine, null, false)) {
        // With sortWorkspaceAndBranchSeparately, removing the key first moves the working version
        // to the end of the LinkedHashMap. Otherwise put keeps the head's position. For example,
        // heads a, b, c with working b' give a, b', c by default and a, c, b' separately.
        if (mSortWorkspaceAndBranchSeparately)
          byId.remove(historyId(raw));
        byId.put(historyId(raw), raw);
      }
      for (String raw : byId.values()) {
        RepositoryVersionItem item = wrap(descs[d], raw, pLine);
        // A deleted working version hides the branch head it replaced.
        if (!item.isDeleted())
          items.add(item);
      }
    }
    return items;
  }

  static String historyId(String pRawId) {
    // The id is taken up to the last ':', so "x:y:2" gives "x:y". pRawId must contain ':'.
    return pRawId.substring(0, pRawId.lastIndexOf(':'));
  }

  public int getVersionItemCountInLine(DevelopmentLine pLine, boolean pFilterDeleted)
    throws RepositoryException {
    // The NOT EXISTS count is used only for an open workspace. Every other filtered count reads
    // and wraps each item.
    if (pFilterDeleted && mUseNotExistsCountQuery && pLine instanceof Workspace &&
        !((Workspace)pLine).isCheckedIn())
      return notExistsCount((Workspace)pLine);
    if (pFilterDeleted)
      return currentRawIds(pLine).size();
    int count = 0;
    // The unfiltered count is of the line's own rows. For a workspace, that leaves out its
    // branch's heads.
    for (Iterator it = getVersionItemsInLine(pLine); it.hasNext(); it.next())
      count++;
    return count;
  }

  public Iterator getWorkingVersions(Workspace pWorkspace) throws RepositoryException {
    if (pWorkspace.isCheckedIn())
      return new ArrayList().iterator();
    return getVersionItemsInLine(pWorkspace);
  }

  public List getWorkingVersions(Workspace pWorkspace, int pMaxCount) throws RepositoryException {
    List answer = new ArrayList();
    // All working versions are read before the list is cut to pMaxCount.
    for (Iterator it = getWorkingVersions(pWorkspace); it.hasNext() && answer.size() < pMaxCount; )
      answer.add(it.next());
    return answer;
  }

  /** The working versions whose branch got a newer head since they were checked out. */
  public Iterator getOutOfDateVersionItems(Workspace pWorkspace) throws RepositoryException {
    List answer = new ArrayList();
    for (Iterator it = getWorkingVersions(pWorkspace); it.hasNext(); ) {
      RepositoryWorkingVersionItem item = (RepositoryWorkingVersionItem)it.next();
      if (!upToDate(item, pWorkspace))
        answer.add(item);
    }
    return answer.iterator();
  }

  public int getCountOfOutOfDateVersionItems(Workspace pWorkspace) throws RepositoryException {
    int count = 0;
    for (Iterator it = getOutOfDateVersionItems(pWorkspace); it.hasNext(); it.next())
      count++;
    return count;
  }

  public boolean isUpToDate(Workspace pWorkspace) throws RepositoryException {
    return !getOutOfDateVersionItems(pWorkspace).hasNext();
  }

  /** The branch head of the working version's item, when it is not the one it was checked out from. */
  RepositoryVersionItem newerHead(RepositoryVersionItem pItem, Workspace pWorkspace)
    throws RepositoryException {
    try {
      RepositoryVersionItem head = getVersionItem(pItem.getRepositoryId(),
        pItem.getItemDescriptor().getItemDescriptorName(), pWorkspace.getParentBranch());
      // A head equal to the predecessor means up to date. A missing head, for example of an added
      // item, also counts as up to date.
      if (head == null || head.getVersion().equals(pItem.getPredecessorVersion()))
        return null;
      return head;
    }
    catch (VersionException e) {
      throw new RepositoryException(e);
    }
  }

  boolean upToDate(RepositoryVersionItem pItem, Workspace pWorkspace) throws RepositoryException {
    return newerHead(pItem, pWorkspace) == null;
  }

  public int getCountOfAllAssetVersions() throws RepositoryException {
    int count = 0;
    VersionItemDescriptor[] descs = descriptors();
    for (int d = 0; d < descs.length; d++)
      count += count("SELECT COUNT(*) FROM " + descs[d].getPrimaryTable().getName(), new Object[0]);
    return count;
  }

  public int getCountOfAllAssets() throws RepositoryException {
    int count = 0;
    VersionItemDescriptor[] descs = descriptors();
    for (int d = 0; d < descs.length; d++)
      count += count("SELECT COUNT(DISTINCT " + idColumn(descs[d]) + ") FROM " +
                     descs[d].getPrimaryTable().getName(), new Object[0]);
    return count;
  }

  public List getVersionTypeNames() {
    return mVersionItemsByDefault ? Arrays.asList(getItemDescriptorNames()) : new ArrayList();
  }

  public List getDeployableTypeNames() {
    return getVersionTypeNames();
  }

  //-------------------------------------
  // Writing versions

  /**
   * Adds a version row of the item: a copy of the source row (the given values replacing the
   * source's), with the item's next version number.
   */
  GSAItem addVersion(VersionItemDescriptor pDesc, String pId, GSAItem pSource, Map pValues)
    throws RepositoryException {
    // The next version is the highest existing one plus 1, and COALESCE gives 1 for a new item.
    // For example, existing versions 1, 2 and 4 give 5.
    int version = count("SELECT COALESCE(MAX(" + mAssetVersionColumnName + "), 0) FROM " +
                        pDesc.getPrimaryTable().getName() + " WHERE " + idColumn(pDesc) + " = ?",
                        new Object[] { pId }) + 1;
    GSAItemDescriptor rows = pDesc.getWrappedDescriptor();
    // The kept versions of lines are dropped before the write, because this item's version in some
    // line is about to change.
    clearLineHeads();
    String raw = VersionItemDescriptor.rawId(pId, version);
    GSAItem row = (GSAItem)mWrappedRepository.createItem(raw, rows.getItemDescriptorName());
    String[] names = rows.getPropertyNames();
    // With no source, only pValues are set. Id properties come from the raw id, and properties
    // with no table are not stored, so both are skipped.
    for (int i = 0; pSource != null && i < names.length; i++) {
      GSAPropertyDescriptor pd = (GSAPropertyDescriptor)rows.getRepositoryPropertyDescriptor(names[i]);
      if (pd.isIdProperty() || pd.getTable() == null)
        continue;
      // Each value is read in the source row's own line, so item-valued properties resolve as that
      // row saw them.
      row.setPropertyValue(pd, rawValue(pSource, pd));
    }
    // pValues are applied after the copy and override the source's values.
    for (Iterator it = pValues.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry e = (Map.Entry)it.next();
      row.setPropertyValue(rows.getRepositoryPropertyDescriptor((String)e.getKey()), e.getValue());
    }
    mWrappedRepository.addItem(row);
    return row(pDesc, raw);
  }

  /**
   * The value of the row's property, items read in the line of the row (the workspace of a working
   * version, else the branch).
   */
  Object rawValue(GSAItem pRow, GSAPropertyDescriptor pProperty) throws RepositoryException {
    DevelopmentLine line;
    try {
      line = Boolean.TRUE.equals(pRow.getPropertyValue(mVersionEditableColumnName)) ? workspace(pRow)
        : mVersionManager.getBranchByID((String)pRow.getPropertyValue(mBranchColumnName));
    }
    catch (VersionException e) {
      throw new RepositoryException(e);
    }
    // The line is pushed and popped in finally, so the thread's line is restored even when the
    // read throws.
    WorkingContext.pushDevelopmentLine(line);
    try {
      return pRow.getPropertyValue(pProperty);
    }
    finally {
      WorkingContext.popDevelopmentLine();
    }
  }

  /** The values of a new working version of the workspace. */
  Map working(Workspace pWorkspace, Integer pPredecessor, boolean pDeleted) throws RepositoryException {
    Map values = new HashMap();
    values.put(mWorkspaceColumnName, pWorkspace.getID());
    try {
      values.put(mBranchColumnName, pWorkspace.getParentBranch().getID());
    }
    catch (VersionException e) {
      throw new RepositoryException(e);
    }
    values.put(mIsBranchHeadColumnName, Boolean.FALSE);
    values.put(mVersionDeletedColumnName, Boolean.valueOf(pDeleted));
    values.put(mVersionEditableColumnName, Boolean.TRUE);
    // A null predecessor marks an item added in the workspace. The check-in date stays null until
    // check-in.
    values.put(mPredecessorColumnName, pPredecessor);
    values.put(mCheckinDateColumnName, null);
    return values;
  }

  /** Sets the values of a version row and writes them. */
  void update(GSAItem pRow, Map pValues) throws RepositoryException {
    GSAItemDescriptor rows = pRow.getGSAItemDescriptor();
    clearLineHeads();
    for (Iterator it = pValues.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry e = (Map.Entry)it.next();
      pRow.setPropertyValue(rows.getRepositoryPropertyDescriptor((String)e.getKey()), e.getValue());
    }
    mWrappedRepository.updateItem(pRow);
  }

  public RepositoryWorkingVersionItem checkOut(String pId, String pType, Workspace pWorkspace)
    throws RepositoryException {
    RepositoryWorkingVersionItem working = getWorkingVersionItem(pId, pType, pWorkspace);
    // An existing working version is returned, and no row is added.
    if (working != null)
      return working;
    try {
      RepositoryVersionItem head = getVersionItem(pId, pType, pWorkspace.getParentBranch());
      if (head == null)
        throw new RepositoryException(formatMsg("itemNotExists", pType, pId));
      return checkOut(head, pWorkspace);
    }
    catch (VersionException e) {
      throw new RepositoryException(e);
    }
  }

  public RepositoryWorkingVersionItem checkOut(String pId, String pType, int pVersion,
                                              Workspace pWorkspace) throws RepositoryException {
    RepositoryVersionItem version = getVersionItem(pId, pType, pVersion);
    if (version == null)
      throw new RepositoryException(formatMsg("itemNotExists", pType, pId + "$" + pVersion));
    return checkOut(version, pWorkspace);
  }

  /**
   * Makes a working version of the item in the workspace, copied from the given version; a
   * workspace has one working version of an item at most.
   */
  public RepositoryWorkingVersionItem checkOut(RepositoryVersionItem pVersionItem, Workspace pWorkspace)
    throws RepositoryException {
    if (pWorkspace.isCheckedIn())
      throw new RepositoryException(formatMsg("workspaceCheckedIn", pWorkspace.getName()));
    String id = pVersionItem.getRepositoryId();
    VersionItemDescriptor desc = descriptor(pVersionItem.getItemDescriptor().getItemDescriptorName());
    String type = desc.getItemDescriptorName();
    RepositoryWorkingVersionItem working = getWorkingVersionItem(id, type, pWorkspace);
    // Unlike checkOut by id, a second check-out of the item throws.
    if (working != null)
      throw new ConcurrentCheckoutException(formatMsg("alreadyCheckedOut", type + ":" + id,
                                                      pWorkspace.getName()));
    GSAItem source = row(desc, VersionItemDescriptor.rawId(id, pVersionItem.getVersion().intValue()));
    // The new row copies the given version's values and deletion mark, with that version as its
    // predecessor.
    GSAItem row = addVersion(desc, id, source, working(pWorkspace, pVersionItem.getVersion(),
                                                       pVersionItem.isDeleted()));
    return (RepositoryWorkingVersionItem)wrap(desc, row.getRepositoryId(), pWorkspace);
  }

  /**
   * Makes the working versions of the workspace the heads of its branch.
   * @exception RepositoryException if a working version is out of date: its branch got a newer
   *   head since it was checked out
   */
  public void checkIn(Workspace pWorkspace) throws RepositoryException {
    checkIn(pWorkspace, -1);
  }

  public void checkIn(Workspace pWorkspace, int pWorkingContextCommitOptions)
    throws RepositoryException {
    List working = new ArrayList();
    for (Iterator it = getWorkingVersions(pWorkspace); it.hasNext(); )
      working.add(it.next());
    // Every working version is checked before any row changes. An out-of-date item or a missing
    // required value fails the whole check-in with nothing written.
    for (Iterator it = working.iterator(); it.hasNext(); ) {
      RepositoryVersionItem item = (RepositoryVersionItem)it.next();
      if (!upToDate(item, pWorkspace))
        throw new RepositoryException(formatMsg("outOfDate", item, pWorkspace.getName()));
      if (mEnforceRequiredProperties && !item.isDeleted())
        checkRequired(item, pWorkspace);
    }
    // One timestamp covers the whole check-in, so a snapshot's checkin_date <= time condition sees
    // all of its rows or none.
    Timestamp now = new Timestamp(System.currentTimeMillis());
    List checkedIn = new ArrayList();
    for (Iterator it = working.iterator(); it.hasNext(); ) {
      RepositoryVersionItem item = (RepositoryVersionItem)it.next();
      VersionItemDescriptor desc = descriptor(item.getItemDescriptor().getItemDescriptorName());
      String oldHead;
      try {
        oldHead = first(lineRawIds(desc, pWorkspace.getParentBranch(), item.getRepositoryId(), false));
      }
      catch (VersionException e) {
        throw new RepositoryException(e);
      }
      // The old head is cleared before the working row becomes head, keeping one head per item in
      // the branch. Deleted working versions become heads too, still marked deleted.
      if (oldHead != null)
        update(row(desc, oldHead), java.util.Collections.singletonMap(mIsBranchHeadColumnName, Boolean.FALSE));
      Map values = new HashMap();
      values.put(mIsBranchHeadColumnName, Boolean.TRUE);
      values.put(mVersionEditableColumnName, Boolean.FALSE);
      values.put(mCheckinDateColumnName, now);
      String raw = VersionItemDescriptor.rawId(item.getRepositoryId(), item.getVersion().intValue());
      update(row(desc, raw), values);
      if (mAssertBranchHeadCount)
        assertOneHead(desc, item.getRepositoryId(), pWorkspace);
      checkedIn.add(raw);
    }
    try {
      // The event fires only after every row is written, and not at all when an earlier step
      // threw.
      fireBatchEvent(VersionBatchEvent.CHECKIN, pWorkspace, pWorkspace.getParentBranch(), checkedIn);
    }
    catch (VersionException e) {
      throw new RepositoryException(e);
    }
  }

  /**
   * Brings the working version up to date with its branch's head: properties the head changed
   * and the workspace did not are taken from the head. Returns the working version, or null when
   * the head and the workspace changed one property differently.
   */
  public RepositoryWorkingVersionItem resolve(String pRepositoryId, String pDescriptor,
                                              Workspace pWorkspace) throws RepositoryException {
    RepositoryWorkingVersionItem item = getWorkingVersionItem(pRepositoryId, pDescriptor, pWorkspace);
    if (item == null)
      return null;
    RepositoryVersionItem head = newerHead(item, pWorkspace);
    if (head == null)
      return item;
    VersionItemDescriptor desc = descriptor(pDescriptor);
    GSAItem mine = row(desc, VersionItemDescriptor.rawId(pRepositoryId, item.getVersion().intValue()));
    GSAItem theirs = row(desc, VersionItemDescriptor.rawId(pRepositoryId, head.getVersion().intValue()));
    Integer pred = item.getPredecessorVersion();
    // An added item has no predecessor, so the base reads as null for every property.
    GSAItem base = (pred == null) ? null : row(desc, VersionItemDescriptor.rawId(pRepositoryId, pred.intValue()));
    Map values = new HashMap();
    String[] names = desc.getWrappedDescriptor().getPropertyNames();
    for (int i = 0; i < names.length; i++) {
      GSAPropertyDescriptor pd = (GSAPropertyDescriptor)desc.getWrappedDescriptor()
        .getRepositoryPropertyDescriptor(names[i]);
      // Id, non-table and version-column properties are skipped, since the item type does not
      // expose them.
      if (pd.isIdProperty() || pd.getTable() == null || desc.getPropertyDescriptor(names[i]) == null)
        continue;
      Object b = (base == null) ? null : rawValue(base, pd);
      Object m = rawValue(mine, pd);
      Object t = rawValue(theirs, pd);
      // If mine equals theirs, there is nothing to do. If base equals theirs, only the workspace
      // changed, so mine is kept.
      if (same(m, t) || same(b, t))
        continue;
      // Both sides changed the property differently. The values gathered so far are discarded,
      // nothing is written, and null is returned.
      if (!same(b, m))
        return null;
      // Only the head changed, so its value is taken. For example, base x=1, mine x=1, head x=2
      // makes x=2, while mine x=3 would be a conflict.
      values.put(names[i], t);
    }
    // The predecessor moves to the head, so newerHead then sees this working version as up to
    // date.
    values.put(mPredecessorColumnName, head.getVersion());
    update(mine, values);
    return getWorkingVersionItem(pRepositoryId, pDescriptor, pWorkspace);
  }

  static boolean same(Object pA, Object pB) {
    // Items are compared by repository id, so two reads of the same item match.
    if (pA instanceof RepositoryItem)
      pA = ((RepositoryItem)pA).getRepositoryId();
    if (pB instanceof RepositoryItem)
      pB = ((RepositoryItem)pB).getRepositoryId();
    return (pA == null) ? pB == null : pA.equals(pB);
  }

  /** Drops the workspace's working version of the item; returns false when it had none. */
  public boolean revert(Workspace pWorkspace, String pRepositoryId, String pDescriptor)
    throws RepositoryException {
    VersionItemDescriptor desc = descriptor(pDescriptor);
    String raw = first(lineRawIds(desc, pWorkspace, pRepositoryId, false));
    // A checked-in workspace returns false even when it has rows of the item.
    if (raw == null || pWorkspace.isCheckedIn())
      return false;
    clearLineHeads();
    mWrappedRepository.removeItem(raw, desc.getWrappedDescriptor().getItemDescriptorName());
    return true;
  }

  /**
   * Checks out, into the target workspace, the version each asset had before the checked in
   * workspace changed it (marked deleted when the workspace added it).
   */
  public void revertToWorkspace(Workspace pWorkspace, Workspace pTargetWorkspace)
    throws RepositoryException {
    for (Iterator it = getVersionItemsInLine(pWorkspace); it.hasNext(); ) {
      RepositoryVersionItem item = (RepositoryVersionItem)it.next();
      RepositoryVersionItem pred = item.getPredecessorVersionItem();
      // An item with a predecessor gets that predecessor checked out into the target. An item the
      // workspace added is checked out and marked deleted. A target that already has a working
      // version of the item throws ConcurrentCheckoutException.
      if (pred != null)
        checkOut(pred, pTargetWorkspace);
      else
        checkOut(item, pTargetWorkspace).setDeleted(true);
    }
    // The event lists every row of the target workspace, not only those made here.
    fireBatchEvent(VersionBatchEvent.REVERT, pWorkspace, pTargetWorkspace,
                   getVersionIDsInLine(pTargetWorkspace, false));
  }

  /** A snapshot needs no rows: it reads the versions its branch had checked in at its time. */
  public void createSnapshot(Snapshot pSnapshot, Branch pBranch) throws RepositoryException {
  }

  public void removeSnapshot(Snapshot pSnapshot) throws RepositoryException {
  }

  /**
   * Gives the new branch, as its heads, a copy of each head of its parent; no workspace made the
   * copies, so their workspace column names the branch.
   */
  public void createBranch(Branch pBranch, Branch pParent) throws RepositoryException {
    VersionItemDescriptor[] descs = descriptors();
    Timestamp created = new Timestamp(pBranch.getDateCreated());
    for (int d = 0; d < descs.length; d++) {
      List<String> heads = lineRawIds(descs[d], pParent, null, false);
      // Math.max(1, ...) keeps a batch size of 0 or less from looping forever. For example, 2500
      // heads with a size of 1000 make batches of 1000, 1000 and 500.
      for (int start = 0; start < heads.size(); start += Math.max(1, mBranchingBatchSize))
        copyHeads(descs[d], pBranch, created, heads.subList(start, Math.min(heads.size(),
                                                                        start + Math.max(1, mBranchingBatchSize))));
    }
  }

  /** Copies the heads of the parent, in one transaction, as heads of the new branch. */
  void copyHeads(VersionItemDescriptor pDesc, Branch pBranch, Timestamp pCreated, List<String> pHeads)
    throws RepositoryException {
    TransactionDemarcation td = new TransactionDemarcation();
    boolean rollback = true;
    try {
      // REQUIRED joins the caller's transaction when there is one, and then the batches are not
      // separate transactions.
      td.begin(getTransactionManager(), TransactionDemarcation.REQUIRED);
      for (String raw : pHeads) {
        GSAItem source = row(pDesc, raw);
        Map values = new HashMap();
        // No workspace made the copies, so the workspace column names the branch.
        values.put(mWorkspaceColumnName, pBranch.getID());
        values.put(mBranchColumnName, pBranch.getID());
        values.put(mIsBranchHeadColumnName, Boolean.TRUE);
        values.put(mVersionEditableColumnName, Boolean.FALSE);
        // The predecessor is the parent branch's head version that was copied.
        values.put(mPredecessorColumnName, source.getPropertyValue(mAssetVersionColumnName));
        // The check-in date is the branch's creation time, so snapshots of the new branch taken
        // from then on see the copies.
        values.put(mCheckinDateColumnName, pCreated);
        // The descriptor is taken from the source row, so a sub-type's head is copied as that
        // sub-type.
        addVersion(descriptor(source.getItemDescriptor().getItemDescriptorName()), historyId(raw), source, values);
      }
      rollback = false;
    }
    catch (TransactionDemarcationException e) {
      throw new RepositoryException(e);
    }
    finally {
      try {
        td.end(rollback);
      }
      catch (TransactionDemarcationException e) {
        if (isLoggingError())
          logError(e);
      }
    }
  }

  /** Deletes the versions of the branch and of its workspaces; returns the count per item type. */
  public Map removeBranch(Branch pBranch, boolean pDryRun) throws RepositoryException {
    Map counts = new HashMap();
    VersionItemDescriptor[] descs = descriptors();
    for (int d = 0; d < descs.length; d++) {
      // The branch column also matches the rows of the branch's workspaces, since working versions
      // carry their parent branch.
      List<String> ids = rawIds(descs[d], "v." + mBranchColumnName + " = ?", new Object[] { pBranch.getID() });
      counts.put(descs[d].getItemDescriptorName(), Integer.valueOf(ids.size()));
      clearLineHeads();
      // A dry run only counts: it removes no rows and fires no event.
      for (int i = 0; !pDryRun && i < ids.size(); i++)
        mWrappedRepository.removeItem(ids.get(i), descs[d].getWrappedDescriptor().getItemDescriptorName());
      if (!pDryRun)
        fireBatchEvent(VersionBatchEvent.BRANCH_DELETION, pBranch, null, ids);
    }
    return counts;
  }

  /** Versions are kept: purging removes none. */
  public Map purge(Branch pLine, long pTime, boolean pRetainHeadSuccessor, Collection pItemDescriptors)
    throws RepositoryException {
    return new HashMap();
  }

  /**
   * The versions the first snapshot has that the baseline has not (added), has in another version
   * (changed), and the baseline's versions the first snapshot has deleted or lacks (deleted).
   */
  public Collection[] getSnapshotDiff(Snapshot pSnapshot, Snapshot pBaseline) throws RepositoryException {
    Collection added = new ArrayList(), changed = new ArrayList(), deleted = new ArrayList();
    VersionItemDescriptor[] descs = descriptors();
    for (int d = 0; d < descs.length; d++) {
      Map<String,String> now = new HashMap<String,String>(), then = new HashMap<String,String>();
      // Deleted versions are filtered out, so an item the first snapshot deleted shows up under
      // deleted, wrapped in the baseline's version.
      for (String raw : lineRawIds(descs[d], pSnapshot, null, true))
        now.put(historyId(raw), raw);
      for (String raw : lineRawIds(descs[d], pBaseline, null, true))
        then.put(historyId(raw), raw);
      for (Map.Entry<String,String> e : now.entrySet()) {
        String old = then.get(e.getKey());
        if (old == null)
          added.add(wrap(descs[d], e.getValue(), pSnapshot));
        else if (!old.equals(e.getValue()))
          changed.add(wrap(descs[d], e.getValue(), pSnapshot));
      }
      for (Map.Entry<String,String> e : then.entrySet())
        if (!now.containsKey(e.getKey()))
          deleted.add(wrap(descs[d], e.getValue(), pBaseline));
    }
    return new Collection[] { added, changed, deleted };
  }

  /**
   * Merges a version of another line into the target workspace: in the first pass the item is
   * checked out there (added when the target's branch lacks it) and takes the version's values.
   */
  public void merge(RepositoryVersionItem pSource, Workspace pTarget, int pPass)
    throws RepositoryException {
    // Only the first pass does anything.
    if (pPass != UNOPTIMIZED_MERGE_PHASE_ONE)
      return;
    VersionItemDescriptor desc = descriptor(pSource.getItemDescriptor().getItemDescriptorName());
    String id = pSource.getRepositoryId();
    GSAItem source = row(desc, VersionItemDescriptor.rawId(id, pSource.getVersion().intValue()));
    RepositoryWorkingVersionItem working = getWorkingVersionItem(id, desc.getItemDescriptorName(), pTarget);
    // With no working version, a new row is copied from the source. Its predecessor is the target
    // branch's head, or null (an added item) when the branch lacks the item.
    if (working == null) {
      try {
        RepositoryVersionItem head = getVersionItem(id, desc.getItemDescriptorName(),
                                                    pTarget.getParentBranch());
        addVersion(desc, id, source, working(pTarget, (head == null) ? null : head.getVersion(),
                                             pSource.isDeleted()));
      }
      catch (VersionException e) {
        throw new RepositoryException(e);
      }
      return;
    }
    // An existing working version is overwritten with the source's values for the properties the
    // item type exposes, and its predecessor is kept.
    GSAItem row = row(desc, VersionItemDescriptor.rawId(id, working.getVersion().intValue()));
    Map values = new HashMap();
    String[] names = desc.getWrappedDescriptor().getPropertyNames();
    for (int i = 0; i < names.length; i++) {
      GSAPropertyDescriptor pd = (GSAPropertyDescriptor)desc.getWrappedDescriptor()
        .getRepositoryPropertyDescriptor(names[i]);
      if (!pd.isIdProperty() && pd.getTable() != null && desc.getPropertyDescriptor(names[i]) != null)
        values.put(names[i], rawValue(source, pd));
    }
    values.put(mVersionDeletedColumnName, Boolean.valueOf(pSource.isDeleted()));
    update(row, values);
  }

  public void merge(Workspace pSource, Workspace pTarget) throws RepositoryException {
    for (Iterator it = getVersionItemsInLine(pSource); it.hasNext(); )
      merge((RepositoryVersionItem)it.next(), pTarget, UNOPTIMIZED_MERGE_PHASE_ONE);
    // The event lists every row of the target workspace, not only those this merge wrote.
    fireBatchEvent(VersionBatchEvent.MERGE, pSource, pTarget, getVersionIDsInLine(pTarget, false));
  }

  public boolean supportsOptimizedAssetReplication() {
    return true;
  }

  /**
   * Copies, in the first phase, the versions of the context's to-snapshot into the tables its
   * table name translator names (without the version columns), replacing their rows.
   */
  public void replicateData(ReplicationContext pContext, final ReplicationPhase pPhase,
                            ReplicationStatus pStatus) throws RepositoryException {
    if (pPhase != ReplicationPhase.REPLICATION_PHASE_ONE)
      return;
    final TableNameTranslator translator = pContext.getTableNameTranslator(this);
    setReplicationCurrentOperationCount(0);
    // Sub-types are included, and only their own, non-inherited tables are copied.
    VersionItemDescriptor[] descs = descriptors(true);
    for (int d = 0; d < descs.length; d++) {
      // Deleted versions are left out, so deleted items are not replicated.
      final List<String> raws = lineRawIds(descs[d], pContext.getToSnapshot(), null, true);
      // These are this repository's tables, whose ids lack the asset version column that wrap adds
      // to the row tables. The destination therefore gets no version columns.
      final Table[] tables = descs[d].getTables();
      sql(new SQLWork() {
        public Object run(Connection pConnection) throws SQLException {
          for (int t = 0; t < tables.length; t++)
            if (!tables[t].isInherited())
              copy(pConnection, tables[t], translator.translateTableName(tables[t].getName()), raws);
          return null;
        }
      });
      pStatus.addItemCount(raws.size());
      updateReplicationCurrentOperationCount(raws.size());
      logReplicationDebug("copied " + raws.size() + " versions of " + descs[d].getItemDescriptorName() +
                          " (" + getReplicationCurrentOperationCount() + " in all)");
    }
  }

  /** Replaces the rows of the destination with the given versions' rows of the table. */
  void copy(Connection pConnection, Table pTable, String pDestination, List<String> pRawIds)
    throws SQLException {
    // The column order is id columns, then the multi column, then the rest, without duplicates.
    // The same list drives the SELECT and the INSERT, so positions line up.
    List<String> columns = new ArrayList<String>(Arrays.asList(pTable.getIdColumnNames()));
    if (pTable.getMultiColumnName() != null)
      columns.add(pTable.getMultiColumnName());
    for (String c : pTable.getColumnNames())
      if (!columns.contains(c))
        columns.add(c);
    String list = columns.toString().replace("[", "").replace("]", "");
    StringBuilder marks = new StringBuilder("?");
    for (int i = 1; i < columns.size(); i++)
      marks.append(",?");
    // The destination is emptied first, on the same connection as the inserts.
    PreparedStatement delete = pConnection.prepareStatement("DELETE FROM " + pDestination);
    delete.executeUpdate();
    delete.close();
    PreparedStatement select = pConnection.prepareStatement("SELECT " + list + " FROM " +
      pTable.getName() + " WHERE " + columns.get(0) + " = ? AND " + mAssetVersionColumnName + " = ?");
    PreparedStatement insert = pConnection.prepareStatement("INSERT INTO " + pDestination + " (" +
      list + ") VALUES (" + marks + ")");
    try {
      for (String raw : pRawIds) {
        select.setString(1, historyId(raw));
        select.setInt(2, Integer.parseInt(raw.substring(raw.lastIndexOf(':') + 1)));
        ResultSet rs = select.executeQuery();
        // A multi table gives several rows per version, and each one is inserted.
        while (rs.next()) {
          for (int i = 0; i < columns.size(); i++)
            insert.setObject(i + 1, rs.getObject(i + 1));
          insert.executeUpdate();
        }
        rs.close();
      }
    }
    finally {
      select.close();
      insert.close();
    }
  }

  //-------------------------------------
  // The items of the current line

  /**
   * The item, read in the development line current at each call; null when the current line has
   * no version of it, or a deleted one.
   */
  public RepositoryItem getItem(String pId, String pDescriptorName) throws RepositoryException {
    DevelopmentLine line = getCurrentDevelopmentLine();
    return currentItem(pDescriptorName, pId, getVersionItem(pId, pDescriptorName, line), line);
  }

  /** The content item at the path in the current line (not a folder), or null. */
  public ContentRepositoryItem getItemByPath(String pPath) throws RepositoryException {
    GSAItemDescriptor[] content = getContentItemDescriptors();
    for (int i = 0; i < content.length; i++) {
      RepositoryItem item = findByPath((VersionItemDescriptor)content[i], pPath);
      if (item != null)
        return (ContentRepositoryItem)item;
    }
    return null;
  }

  public ContentRepositoryFolder getFolderByPath(String pPath) throws RepositoryException {
    GSAItemDescriptor folders = getFolderItemDescriptor();
    return (folders == null) ? null : (ContentRepositoryFolder)findByPath((VersionItemDescriptor)folders, pPath);
  }

  /**
   * The item of the descriptor at the path in the current line: of the items with a version at
   * that path (by id, by path property, or by name in the folder at the parent path), the one
   * whose version in the current line is such a version.
   */
  RepositoryItem findByPath(VersionItemDescriptor pDesc, String pPath) throws RepositoryException {
    if (pPath == null)
      return null;
    String name = pDesc.getItemDescriptorName();
    // When ids equal paths, the path is looked up as an id.
    if (pDesc.isIdEqualsPath())
      return getItem(pPath, name);
    List params = new ArrayList();
    String where;
    if (pDesc.getContentPathProperty() != null) {
      where = column(pDesc.getContentPathProperty()) + " = ?";
      params.add(pPath);
    }
    else if (pDesc.getFolderIdProperty() == null || pDesc.getContentNameProperty() == null)
      throw new RepositoryException("item descriptor " + name + " names no path, or name and folder id, properties");
    else if (pPath.equals(getPathSeparator()))
      where = column(pDesc.getFolderIdProperty()) + " IS NULL";
    else {
      // A trailing "/" is dropped. "/a/b/" gives parent "/a" and name "b"; "/b" gives parent "/"
      // because the slash is at 0.
      String path = pPath.endsWith("/") ? pPath.substring(0, pPath.length() - 1) : pPath;
      int slash = path.lastIndexOf('/');
      ContentRepositoryFolder parent = getFolderByPath((slash <= 0) ? "/" : path.substring(0, slash));
      if (parent == null)
        return null;
      where = column(pDesc.getContentNameProperty()) + " = ? AND " + column(pDesc.getFolderIdProperty()) + " = ?";
      params.add(path.substring(slash + 1));
      params.add(parent.getFolderId());
    }
    DevelopmentLine line = getCurrentDevelopmentLine();
    // Rows of any version with that path are candidates. Only a row that is the current line's
    // version counts, so a path an item had before a rename in this line is skipped.
    for (String raw : rawIds(pDesc, where, params.toArray())) {
      if (raw.equals(lineRawId(pDesc, historyId(raw), line))) {
        RepositoryItem item = getItem(historyId(raw), name);
        if (item != null)
          return item;
      }
    }
    return null;
  }

  /** The column of a property of the primary table, with the alias of the version rows. */
  static String column(RepositoryPropertyDescriptor pProperty) {
    return "v." + ((GSAPropertyDescriptor)pProperty).getColumnName();
  }

  /** The working version of the item in the current workspace, checked out there when it is not. */
  public MutableRepositoryItem getItemForUpdate(String pId, String pDescriptorName)
    throws RepositoryException {
    Workspace ws = mutableLine();
    RepositoryWorkingVersionItem item = getWorkingVersionItem(pId, pDescriptorName, ws);
    // With no working version, the item must exist in the current line, or null is returned.
    // assertCheckout refuses it; otherwise it is checked out through the workspace and read again.
    if (item == null) {
      if (getItem(pId, pDescriptorName) == null)
        return null;
      if (mAssertCheckout)
        throw new RepositoryException(formatMsg("notCheckedOut", pDescriptorName + ":" + pId, ws.getName()));
      try {
        ws.checkOut(VersionManagerURI.getURI(mVersionManager.getName(), getRepositoryName(),
                                             pDescriptorName, pId, null));
      }
      catch (VersionException e) {
        throw new RepositoryException(e);
      }
      item = getWorkingVersionItem(pId, pDescriptorName, ws);
    }
    // A deleted working version reads as absent.
    return (item == null || item.isDeleted()) ? null : item;
  }

  /** A new item of the current workspace, to be added with addItem. */
  public MutableRepositoryItem createItem(String pId, String pDescriptorName) throws RepositoryException {
    Workspace ws = mutableLine();
    VersionItemDescriptor desc = descriptor(pDescriptorName);
    // The row is transient and is stored only by addItem. Its id may be null, to be generated
    // there.
    GSAItem row = (GSAItem)mWrappedRepository.createItem(pId, desc.getWrappedDescriptor().getItemDescriptorName());
    Map values = working(ws, null, false);
    GSAItemDescriptor rows = desc.getWrappedDescriptor();
    for (Iterator it = values.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry e = (Map.Entry)it.next();
      row.setPropertyValue(rows.getRepositoryPropertyDescriptor((String)e.getKey()), e.getValue());
    }
    return createRepositoryWorkingVersionItem(pId, row, desc, ws);
  }

  /**
   * Adds an item made by createItem to the current workspace as version 1 of a new asset, giving
   * it an id from the id generator when it has none.
   */
  public RepositoryItem addItem(MutableRepositoryItem pItem) throws RepositoryException {
    if (!(pItem instanceof RepositoryWorkingVersionItem) || !(pItem instanceof RepositoryVersionItemImpl) ||
        pItem.getRepository() != this)
      throw new RepositoryException(formatMsg("notCreatedHere", pItem, getRepositoryName()));
    RepositoryVersionItemImpl item = (RepositoryVersionItemImpl)pItem;
    GSAItem row = item.getVersionItem();
    // A row that is no longer transient was already added, which keeps an item from being added
    // twice.
    if (!row.isTransient())
      throw new RepositoryException(formatMsg("alreadyAdded", pItem));
    VersionItemDescriptor desc = (VersionItemDescriptor)item.getItemDescriptor();
    Workspace ws = mutableLine();
    String id = row.getRepositoryId();
    if (id == null)
      id = newId(desc);
    // Any row of the id, in any line, means the item exists.
    if (rawIds(desc, "v." + idColumn(desc) + " = ?", new Object[] { id }).size() > 0)
      throw new RepositoryException(formatMsg("itemExists", desc.getItemDescriptorName(), id));
    // A new asset is version 1, with raw id "id:1".
    row.setRepositoryId(VersionItemDescriptor.rawId(id, 1));
    row.setPropertyValue(desc.getWrappedDescriptor().getRepositoryPropertyDescriptor(
      mAssetVersionColumnName), Integer.valueOf(1));
    clearLineHeads();
    mWrappedRepository.addItem(row);
    RepositoryWorkingVersionItem added = getWorkingVersionItem(id, desc.getItemDescriptorName(), ws);
    try {
      // The workspace is told only after the row is written.
      ws.addNewAsset(VersionManagerURI.REPOSITORY_ITEM, added, getRepositoryName(), desc.getItemDescriptorName(), added.getVersion());
    }
    catch (VersionException e) {
      throw new RepositoryException(e);
    }
    return added;
  }

  /** A new id of the item type, from the id generator. */
  String newId(VersionItemDescriptor pDesc) throws RepositoryException {
    if (getIdGenerator() == null)
      throw new RepositoryException("no id given for a new " + pDesc.getItemDescriptorName() + " and no idGenerator");
    try {
      try {
        return getIdGenerator().generateStringId(pDesc.getIdSpaceName());
      }
      catch (atg.service.idgen.IdGeneratorException e) {
        // An unknown id space is created and the generation is tried once more. A second failure
        // is rethrown.
        getIdGenerator().addIdSpace(new atg.service.idgen.IdSpace(pDesc.getIdSpaceName(), 1, 100, null, null));
        return getIdGenerator().generateStringId(pDesc.getIdSpaceName());
      }
    }
    catch (atg.service.idgen.IdGeneratorException e) {
      throw new RepositoryException(e);
    }
  }

  /** Writes the changes of a working version of the current workspace. */
  public void updateItem(MutableRepositoryItem pItem) throws RepositoryException {
    if (!(pItem instanceof RepositoryVersionItemImpl) || pItem.getRepository() != this)
      throw new RepositoryException(formatMsg("notCreatedHere", pItem, getRepositoryName()));
    RepositoryVersionItemImpl item = (RepositoryVersionItemImpl)pItem;
    // Only working versions, which are editable, can be written.
    if (!item.isEditable())
      throw new RepositoryException(formatMsg("setPropertyNonWorking",
        item.getItemDescriptor().getItemDescriptorName(), item.getRepositoryId()));
    if (mProhibitCollectionDuplicates)
      checkDuplicates(item);
    mWrappedRepository.updateItem(item.getVersionItem());
  }

  /** Marks the item deleted in the current workspace, checking it out first. */
  public void removeItem(String pId, String pDescriptorName) throws RepositoryException {
    MutableRepositoryItem item = getItemForUpdate(pId, pDescriptorName);
    if (item == null)
      throw new RepositoryException(formatMsg("itemNotExists", pDescriptorName, pId));
    if (mRemoveReferencesToItemBeforeRemoveItem)
      atg.repository.RepositoryUtils.removeReferencesToItem(item);
    ((RepositoryWorkingVersionItem)item).setDeleted(true);
  }

  //-------------------------------------
  // Settings of the versioned repository

  boolean mVersionItemsByDefault = true;
  /** Whether the item types of the definition are versioned ones (checked out and in by the version manager); when not, none is. */
  public boolean getVersionItemsByDefault() { return mVersionItemsByDefault; }
  public boolean isVersionItemsByDefault() { return mVersionItemsByDefault; }
  public void setVersionItemsByDefault(boolean pVersionItemsByDefault) { mVersionItemsByDefault = pVersionItemsByDefault; }

  boolean mAssertCheckout;
  /** Whether getItemForUpdate refuses an item the current workspace has not checked out, rather than checking it out. */
  public boolean getAssertCheckout() { return mAssertCheckout; }
  public boolean isAssertCheckout() { return mAssertCheckout; }
  public void setAssertCheckout(boolean pAssertCheckout) { mAssertCheckout = pAssertCheckout; }

  boolean mAssertBranchHeadCount;
  /** Whether a check-in makes sure that each item it checks in has one head in the branch afterwards. */
  public boolean getAssertBranchHeadCount() { return mAssertBranchHeadCount; }
  public boolean isAssertBranchHeadCount() { return mAssertBranchHeadCount; }
  public void setAssertBranchHeadCount(boolean pAssertBranchHeadCount) { mAssertBranchHeadCount = pAssertBranchHeadCount; }

  String mSecondAssetVersionColumnName;
  /** The column of a multi-valued table that holds the version of the item an element refers to (none by default). */
  public String getSecondAssetVersionColumnName() { return mSecondAssetVersionColumnName; }
  public void setSecondAssetVersionColumnName(String pName) { mSecondAssetVersionColumnName = pName; }

  int mBranchingBatchSize = 1000;
  /** How many heads of its parent a new branch copies in one transaction. */
  public int getBranchingBatchSize() { return mBranchingBatchSize; }
  public void setBranchingBatchSize(int pBranchingBatchSize) { mBranchingBatchSize = pBranchingBatchSize; }

  boolean mRemoveReferencesToItemBeforeRemoveItem;
  /** Whether removing an item first takes it out of the items of the current workspace that refer to it. */
  public boolean isRemoveReferencesToItemBeforeRemoveItem() { return mRemoveReferencesToItemBeforeRemoveItem; }
  public void setRemoveReferencesToItemBeforeRemoveItem(boolean pRemove) { mRemoveReferencesToItemBeforeRemoveItem = pRemove; }

  boolean mPreloadItemTypeProperties;
  /**
   * Whether an item got from the repository keeps the version it was found with (for
   * maxCurrentVersionItemCacheTimeout), rather than reading it at its first use.
   */
  public boolean isPreloadItemTypeProperties() { return mPreloadItemTypeProperties; }
  public void setPreloadItemTypeProperties(boolean pPreload) { mPreloadItemTypeProperties = pPreload; }

  long mMaxHeadOfLineCacheTimeout;
  /**
   * How long (ms) the version that a line has of an item is kept without reading it again (0: not
   * kept); a change of the versions drops what is kept.
   */
  public long getMaxHeadOfLineCacheTimeout() { return mMaxHeadOfLineCacheTimeout; }
  public void setMaxHeadOfLineCacheTimeout(long pTimeout) { mMaxHeadOfLineCacheTimeout = pTimeout; }

  long mMaxCurrentVersionItemCacheTimeout;
  /** How long (ms) an item got from the repository keeps the version of the current line it read (0: read at each call). */
  public long getMaxCurrentVersionItemCacheTimeout() { return mMaxCurrentVersionItemCacheTimeout; }
  public void setMaxCurrentVersionItemCacheTimeout(long pTimeout) { mMaxCurrentVersionItemCacheTimeout = pTimeout; }

  boolean mSortWorkspaceAndBranchSeparately;
  /**
   * Whether the current items of a workspace list the heads of its branch it has not checked out
   * first and its working versions after them, rather than each working version in the place of
   * the head it replaces.
   */
  public boolean isSortWorkspaceAndBranchSeparately() { return mSortWorkspaceAndBranchSeparately; }
  public void setSortWorkspaceAndBranchSeparately(boolean pSeparately) { mSortWorkspaceAndBranchSeparately = pSeparately; }

  boolean mUseNotExistsCountQuery;
  /**
   * Whether the count of the current items of an open workspace is counted by the database (its
   * working versions, and the heads of its branch it has no working version of, by NOT EXISTS),
   * rather than from the items read.
   */
  public boolean isUseNotExistsCountQuery() { return mUseNotExistsCountQuery; }
  public void setUseNotExistsCountQuery(boolean pUse) { mUseNotExistsCountQuery = pUse; }

  /** The count of the current, not deleted items of the open workspace, by two SQL counts per item type. */
  int notExistsCount(Workspace pWorkspace) throws RepositoryException {
    String branch;
    try {
      branch = pWorkspace.getParentBranch().getID();
    }
    catch (VersionException e) {
      throw new RepositoryException(e);
    }
    int total = 0;
    VersionItemDescriptor[] descs = descriptors();
    for (int d = 0; d < descs.length; d++) {
      String table = descs[d].getPrimaryTable().getName(), id = idColumn(descs[d]);
      String working = mWorkspaceColumnName + " = ? AND " + mVersionEditableColumnName + " = TRUE";
      total += count("SELECT COUNT(*) FROM " + table + " WHERE " + working + " AND " +
                     mVersionDeletedColumnName + " = FALSE", new Object[] { pWorkspace.getID() });
      total += count("SELECT COUNT(*) FROM " + table + " v WHERE v." + mBranchColumnName + " = ? AND v." +
                     mIsBranchHeadColumnName + " = TRUE AND v." + mVersionDeletedColumnName +
                     " = FALSE AND NOT EXISTS (SELECT 1 FROM " + table + " w WHERE w." + id + " = v." + id +
                     " AND w." + working.replace(" AND ", " AND w.") + ")",
                     new Object[] { branch, pWorkspace.getID() });
    }
    return total;
  }

  /** Makes sure the item has one head in the branch of the workspace. */
  void assertOneHead(VersionItemDescriptor pDesc, String pId, Workspace pWorkspace) throws RepositoryException {
    String branch;
    try {
      branch = pWorkspace.getParentBranch().getID();
    }
    catch (VersionException e) {
      throw new RepositoryException(e);
    }
    int heads = count("SELECT COUNT(*) FROM " + pDesc.getPrimaryTable().getName() + " WHERE " + idColumn(pDesc) +
                      " = ? AND " + mBranchColumnName + " = ? AND " + mIsBranchHeadColumnName + " = TRUE",
                      new Object[] { pId, branch });
    if (heads != 1)
      throw new RepositoryException(formatMsg("branchHeadCount", new Object[] {
        pDesc.getItemDescriptorName() + ":" + pId, Integer.valueOf(heads), branch, pWorkspace.getName() }));
  }

  //-------------------------------------
  // The versions that lines have of items, kept for maxHeadOfLineCacheTimeout

  final Map<String,Object[]> mLineHeads = new java.util.concurrent.ConcurrentHashMap<String,Object[]>();

  static String lineHeadKey(VersionItemDescriptor pDesc, DevelopmentLine pLine, String pId) {
    // The key's parts are joined with '\n', so, for example, type "a" with line "bc" and type "ab"
    // with line "c" give different keys.
    return pDesc.getItemDescriptorName() + '\n' + pLine.getID() + '\n' + pId;
  }

  /** The kept raw id of the version that the line has of the item (an array holding null: none); null when none is kept. */
  Object[] keptLineHead(VersionItemDescriptor pDesc, DevelopmentLine pLine, String pId) {
    if (pLine == null || mLineHeads.isEmpty())
      return null;
    String key = lineHeadKey(pDesc, pLine, pId);
    Object[] kept = mLineHeads.get(key);
    if (kept == null)
      return null;
    // Expired entries are removed only when they are read.
    if (((Long)kept[1]).longValue() < System.currentTimeMillis()) {
      mLineHeads.remove(key);
      return null;
    }
    return kept;
  }

  void keepLineHead(VersionItemDescriptor pDesc, DevelopmentLine pLine, String pId, String pRawId, long pTimeout) {
    // A timeout of 0 or less keeps nothing. The expiry is stored as an absolute time in ms.
    if (pTimeout > 0 && pLine != null)
      mLineHeads.put(lineHeadKey(pDesc, pLine, pId),
                     new Object[] { pRawId, Long.valueOf(System.currentTimeMillis() + pTimeout) });
  }

  /** Drops the kept versions of lines: the versions changed. */
  void clearLineHeads() {
    // Every write clears the kept versions of all lines and items, not only the changed one.
    mLineHeads.clear();
  }

  //-------------------------------------
  // Reading items in batches

  /**
   * Reads, in one query, the versions that the current line has of the items, and their version
   * rows (loadItemBatchSize rows a transaction), so that the items are read from the caches
   * afterwards; the versions found are kept for lazyBatchLoadTimeout.
   */
  public void loadBatch(LoadBatchItem[] pItems, String pItemDescName) throws RepositoryException {
    if (pItems == null || pItems.length == 0)
      return;
    VersionItemDescriptor desc = descriptor(pItemDescName);
    DevelopmentLine line = getCurrentDevelopmentLine();
    List<String> ids = new ArrayList<String>();
    // Ids are de-duplicated in order, and null entries are skipped.
    for (int i = 0; i < pItems.length; i++)
      if (pItems[i] != null && !ids.contains(pItems[i].getRepositoryId()))
        ids.add(pItems[i].getRepositoryId());
    Map<String,String> raws = readBatch(desc, line, ids);
    // Every id gets an entry, null when the line has no version, so later lookups within
    // lazyBatchLoadTimeout skip the query.
    for (String id : ids)
      keepLineHead(desc, line, id, raws.get(id), mLazyBatchLoadTimeout);
  }

  /** The raw ids of the versions the line sees of the items, by id, their rows read in batches. */
  Map<String,String> readBatch(VersionItemDescriptor pDesc, DevelopmentLine pLine, List<String> pIds)
    throws RepositoryException {
    if (pLine == null)
      return new HashMap<String,String>();
    Map<String,String> raws = lineRawIds(pDesc, pLine, pIds);
    // For a workspace, ids it has no row of fall back to its branch's heads.
    if (pLine instanceof Workspace && raws.size() < pIds.size()) {
      List<String> rest = new ArrayList<String>(pIds);
      rest.removeAll(raws.keySet());
      try {
        raws.putAll(lineRawIds(pDesc, pLine.getParentBranch(), rest));
      }
      catch (VersionException e) {
        throw new RepositoryException(e);
      }
    }
    // Reading the rows here fills the row cache for the reads that follow.
    pDesc.getWrappedDescriptor().getItems(raws.values(), false);
    return raws;
  }

  /** The raw ids of the versions that the line has made or has of the items, by id. */
  Map<String,String> lineRawIds(VersionItemDescriptor pDesc, DevelopmentLine pLine, List<String> pIds)
    throws RepositoryException {
    Map<String,String> answer = new HashMap<String,String>();
    // An empty list returns early, since "IN ()" is not valid SQL.
    if (pIds.isEmpty())
      return answer;
    List params = new ArrayList();
    StringBuilder where = new StringBuilder(lineCondition(pDesc, pLine, params));
    if (pLine instanceof Workspace && !((Workspace)pLine).isCheckedIn())
      where.append(" AND v.").append(mVersionEditableColumnName).append(" = TRUE");
    where.append(" AND v.").append(idColumn(pDesc)).append(" IN (");
    for (int i = 0; i < pIds.size(); i++)
      where.append((i == 0) ? "?" : ",?");
    where.append(")");
    params.addAll(pIds);
    for (String raw : rawIds(pDesc, where.toString(), params.toArray()))
      answer.put(historyId(raw), raw);
    return answer;
  }

  /**
   * The items of the ids (null where the current line has none): with lazy loading allowed, when
   * their type has more properties than lazyLoadPropertiesThreshold, items whose versions are read
   * at their first use; else read at once, in one batch.
   */
  public RepositoryItem[] getItems(String[] pIds, String pDescriptorName, boolean pAllowLazyLoading)
    throws RepositoryException {
    if (pIds == null)
      return null;
    VersionItemDescriptor desc = descriptor(pDescriptorName);
    RepositoryItem[] items = new RepositoryItem[pIds.length];
    // Lazy items are used only for types with more properties than the threshold. A threshold of 0
    // makes any type with properties lazy.
    if (pAllowLazyLoading && desc.getPropertyNames().length > mLazyLoadPropertiesThreshold) {
      for (int i = 0; i < pIds.length; i++)
        items[i] = new CurrentVersionItem(this, pDescriptorName, pIds[i]);
      return items;
    }
    DevelopmentLine line = getCurrentDevelopmentLine();
    // Duplicates are removed for the query, but every position of pIds is filled.
    Map<String,String> raws = readBatch(desc, line, new ArrayList<String>(new java.util.LinkedHashSet<String>(
      Arrays.asList(pIds))));
    for (int i = 0; i < pIds.length; i++)
      items[i] = currentItem(pDescriptorName, pIds[i], wrap(desc, raws.get(pIds[i]), line), line);
    return items;
  }

  /**
   * The item of the version the line has of it; null when none, or a deleted one; with
   * preloadItemTypeProperties the item keeps the version.
   */
  RepositoryItem currentItem(String pDescriptorName, String pId, RepositoryVersionItem pItem, DevelopmentLine pLine)
    throws RepositoryException {
    if (pItem == null || (getFilterDeleted() && pItem.isDeleted()))
      return null;
    // folders and content items are the version items of the line, which know their paths
    if (pItem instanceof RepositoryAbstractFolderVersionItem)
      return pItem;
    CurrentVersionItem item = new CurrentVersionItem(this, pDescriptorName, pId);
    if (mPreloadItemTypeProperties)
      item.keep(pItem, pLine);
    return item;
  }

  /** The items of the ids, got lazily when lazyLoadItems is set. */
  public RepositoryItem[] getItems(String[] pIds, String pDescriptorName) throws RepositoryException {
    return getItems(pIds, pDescriptorName, mLazyLoadItems);
  }

  //-------------------------------------
  // Items named by composite keys (the values of their id columns)

  String id(CompositeKey pKey, String pDescriptorName) throws RepositoryException {
    return (pKey == null) ? null : descriptor(pDescriptorName).generateGSAId(pKey).toString();
  }

  String[] ids(CompositeKey[] pKeys, String pDescriptorName) throws RepositoryException {
    if (pKeys == null)
      return null;
    String[] ids = new String[pKeys.length];
    for (int i = 0; i < pKeys.length; i++)
      ids[i] = id(pKeys[i], pDescriptorName);
    return ids;
  }

  public RepositoryItem getItem(CompositeKey pId, String pDescriptorName) throws RepositoryException {
    return getItem(id(pId, pDescriptorName), pDescriptorName);
  }

  public RepositoryItem[] getItems(CompositeKey[] pIds, String pDescriptorName) throws RepositoryException {
    return getItems(ids(pIds, pDescriptorName), pDescriptorName);
  }

  public RepositoryItem[] getItems(CompositeKey[] pIds, String pDescriptorName, boolean pAllowLazyLoading)
    throws RepositoryException {
    return getItems(ids(pIds, pDescriptorName), pDescriptorName, pAllowLazyLoading);
  }

  public MutableRepositoryItem getItemForUpdate(CompositeKey pId, String pDescriptorName) throws RepositoryException {
    return getItemForUpdate(id(pId, pDescriptorName), pDescriptorName);
  }

  public MutableRepositoryItem[] getItemsForUpdate(CompositeKey[] pIds, String pDescriptorName)
    throws RepositoryException {
    return getItemsForUpdate(ids(pIds, pDescriptorName), pDescriptorName);
  }

  public MutableRepositoryItem createItem(CompositeKey pId, String pDescriptorName) throws RepositoryException {
    return createItem(id(pId, pDescriptorName), pDescriptorName);
  }

  public void removeItem(CompositeKey pId, String pDescriptorName) throws RepositoryException {
    removeItem(id(pId, pDescriptorName), pDescriptorName);
  }

  //-------------------------------------
  // Workspaces

  /**
   * Adds an item made by createItem when the current transaction commits (at once when there is
   * none), in the development line current now.
   */
  public void addItemOnCommit(final MutableRepositoryItem pItem) throws RepositoryException {
    final javax.transaction.Transaction tx;
    try {
      tx = (getTransactionManager() == null) ? null : getTransactionManager().getTransaction();
      if (tx == null) {
        addItem(pItem);
        return;
      }
      // The line is captured now and pushed at completion, since the context current then may
      // differ.
      final DevelopmentLine line = WorkingContext.getCurrentDevelopmentLine();
      tx.registerSynchronization(new javax.transaction.Synchronization() {
        public void beforeCompletion() {
          if (line != null)
            WorkingContext.pushDevelopmentLine(line);
          try {
            addItem(pItem);
          }
          catch (RepositoryException e) {
            if (isLoggingError())
              logError(e);
            try {
              // beforeCompletion cannot throw the failure, so it marks the transaction
              // rollback-only instead.
              tx.setRollbackOnly();
            }
            catch (javax.transaction.SystemException se) {
              if (isLoggingError())
                logError(se);
            }
          }
          finally {
            if (line != null)
              WorkingContext.popDevelopmentLine();
          }
        }
        public void afterCompletion(int pStatus) {
        }
      });
    }
    catch (javax.transaction.SystemException e) {
      throw new RepositoryException(e);
    }
    catch (javax.transaction.RollbackException e) {
      throw new RepositoryException(e);
    }
  }

  /**
   * Takes write locks of the lock manager on the items (by id) about to be checked out, for the
   * current transaction (released when it ends) or, with none, the thread.
   */
  public void requestCheckOutLocks(Collection pVHIDs, String pType) throws RepositoryException {
    final atg.service.lockmanager.ClientLockManager mgr = getLockManager();
    if (mgr == null || pVHIDs == null)
      return;
    // Locks are keyed by the base type, "repository:base:id", so sub-types share their base's
    // locks.
    String base = descriptor(pType).getBaseDescriptor().getItemDescriptorName();
    javax.transaction.Transaction tx = null;
    try {
      if (getTransactionManager() != null)
        tx = getTransactionManager().getTransaction();
    }
    catch (javax.transaction.SystemException e) {
      throw new RepositoryException(e);
    }
    // The owner is the transaction, or the thread when there is none. Locks owned by a thread are
    // not released here.
    final Object owner = (tx == null) ? (Object)Thread.currentThread() : tx;
    final List keys = new ArrayList();
    try {
      if (tx != null)
        tx.registerSynchronization(new javax.transaction.Synchronization() {
          public void beforeCompletion() {
          }
          public void afterCompletion(int pStatus) {
            for (Object key : keys) {
              try {
                mgr.releaseWriteLock(key, owner, true, false);
              }
              catch (atg.service.lockmanager.LockManagerException e) {
                if (isLoggingError())
                  logError(e);
              }
            }
          }
        });
      for (Iterator it = pVHIDs.iterator(); it.hasNext(); ) {
        String key = getRepositoryName() + ':' + base + ':' + it.next();
        // Only newly acquired locks are recorded, so locks already held are not released at
        // completion.
        if (!mgr.hasWriteLock(key, owner)) {
          // A negative lockTimeout uses the lock manager's own timeout.
          mgr.acquireWriteLock(key, owner, (mLockTimeout >= 0) ? mLockTimeout : mgr.getLockTimeout());
          keys.add(key);
        }
      }
    }
    catch (Exception e) {
      throw new RepositoryException(e);
    }
  }

  /** The items the item refers to (through its item properties) that the workspace has working versions of. */
  public Collection getDependentItems(RepositoryItem pItem, Workspace pWorkspace) throws RepositoryException {
    Set answer = new java.util.LinkedHashSet();
    atg.beans.DynamicPropertyDescriptor[] props = pItem.getItemDescriptor().getPropertyDescriptors();
    // References are read in the workspace's line, with push and pop paired in finally.
    WorkingContext.pushDevelopmentLine(pWorkspace);
    try {
      for (int i = 0; props != null && i < props.length; i++) {
        if (!(props[i] instanceof RepositoryPropertyDescriptor))
          continue;
        RepositoryPropertyDescriptor pd = (RepositoryPropertyDescriptor)props[i];
        if (pd.getPropertyItemDescriptor() == null && pd.getComponentItemDescriptor() == null)
          continue;
        Object value = pItem.getPropertyValue(pd.getName());
        Collection values = (value instanceof Collection) ? (Collection)value
          : (value instanceof Map) ? ((Map)value).values()
          : (value instanceof Object[]) ? Arrays.asList((Object[])value)
          : (value == null) ? new ArrayList() : java.util.Collections.singletonList(value);
        for (Object v : values) {
          // Items of other repositories are skipped.
          if (!(v instanceof RepositoryItem) || ((RepositoryItem)v).getRepository() != this)
            continue;
          RepositoryItem ref = (RepositoryItem)v;
          if (getWorkingVersionItem(ref.getRepositoryId(), ref.getItemDescriptor().getItemDescriptorName(),
                                    pWorkspace) != null)
            answer.add(ref);
        }
      }
    }
    finally {
      WorkingContext.popDevelopmentLine();
    }
    return answer;
  }

  /** Reads the item's versions again from the database; returns its working version in the workspace, or null. */
  public RepositoryWorkingVersionItem refresh(String pVHID, String pType, Workspace pWorkspace)
    throws RepositoryException {
    VersionItemDescriptor desc = descriptor(pType);
    for (String raw : rawIds(desc, "v." + idColumn(desc) + " = ?", new Object[] { pVHID }))
      desc.getWrappedDescriptor().removeItemFromCache(raw, false, true);
    clearLineHeads();
    return getWorkingVersionItem(pVHID, pType, pWorkspace);
  }

  /** The versions the line has made (a workspace) or has (a branch, a snapshot), deleted ones left out when filtered. */
  public Iterator getVersionItemsInLine(DevelopmentLine pLine, boolean pFilterDeleted) throws RepositoryException {
    if (!pFilterDeleted)
      return getVersionItemsInLine(pLine);
    List items = new ArrayList();
    VersionItemDescriptor[] descs = descriptors();
    for (int d = 0; d < descs.length; d++)
      for (String raw : lineRawIds(descs[d], pLine, null, true))
        items.add(wrap(descs[d], raw, pLine));
    return items.iterator();
  }

  //-------------------------------------
  // Messages

  public static String formatMsg(String pKey, Object pArg1, Object pArg2, Locale pLocale) {
    return formatMsg(pKey, new Object[] { pArg1, pArg2 }, pLocale);
  }

  public static String formatMsg(String pKey, Object pArg1, Object pArg2, Object pArg3, Locale pLocale) {
    return formatMsg(pKey, new Object[] { pArg1, pArg2, pArg3 }, pLocale);
  }

  public static String formatMsg(String pKey, Object pArg1, Object pArg2, Object pArg3, Object pArg4) {
    return formatMsg(pKey, new Object[] { pArg1, pArg2, pArg3, pArg4 }, null);
  }

  public static String formatMsg(String pKey, Object pArg1, Object pArg2, Object pArg3, Object pArg4,
                                 Locale pLocale) {
    return formatMsg(pKey, new Object[] { pArg1, pArg2, pArg3, pArg4 }, pLocale);
  }

  //-------------------------------------
  // The repository of the version rows

  public void doStopService() throws ServiceException {
    removeWrapperListeners();
    super.doStopService();
  }

  final Map<GSAItemDescriptor,atg.repository.PropertiesChangedListener> mWrapperListeners =
    new HashMap<GSAItemDescriptor,atg.repository.PropertiesChangedListener>();

  boolean mAutoUpdateSubscribers = true;
  /** Whether the listeners of an item type are told of the changes of the version rows of its items. */
  public boolean getAutoUpdateSubscribers() { return mAutoUpdateSubscribers; }
  public void setAutoUpdateSubscribers(boolean pAutoUpdate) { mAutoUpdateSubscribers = pAutoUpdate; }

  /**
   * Listens to the changes of the version rows: a changed row drops the kept versions of lines and
   * (with autoUpdateSubscribers) is told to the listeners of the item's type, as a change of the item.
   */
  public synchronized void addWrapperListeners() {
    // Existing listeners are removed first, so calling this again does not register them twice.
    removeWrapperListeners();
    try {
      VersionItemDescriptor[] descs = descriptors(true);
      for (int d = 0; d < descs.length; d++) {
        final VersionItemDescriptor desc = descs[d];
        GSAItemDescriptor rows = desc.getWrappedDescriptor();
        if (rows == null)
          continue;
        atg.repository.PropertiesChangedListener l = new atg.repository.PropertiesChangedListener() {
          public void propertiesChanged(atg.repository.PropertiesChangedEvent pEvent) {
            // The kept versions are dropped on any row change, even with autoUpdateSubscribers
            // off.
            clearLineHeads();
            String raw = pEvent.getRepositoryId();
            // The event is sent again under the history id, taken up to the last ':', which must
            // come after position 0.
            if (mAutoUpdateSubscribers && raw != null && raw.lastIndexOf(':') > 0)
              desc.sendPropertiesChangedEvent(historyId(raw), pEvent.getType(), pEvent.getProperties());
          }
        };
        rows.addPropertiesChangedListener(l);
        mWrapperListeners.put(rows, l);
      }
    }
    catch (RepositoryException e) {
      if (isLoggingError())
        logError(e);
    }
  }

  public synchronized void removeWrapperListeners() {
    for (Map.Entry<GSAItemDescriptor,atg.repository.PropertiesChangedListener> e : mWrapperListeners.entrySet())
      e.getKey().removePropertiesChangedListener(e.getValue());
    mWrapperListeners.clear();
  }

  /** Item descriptors of this repository and of the repository of its version rows. */
  List<GSAItemDescriptor> allDescriptors() {
    List<GSAItemDescriptor> all = new ArrayList<GSAItemDescriptor>();
    for (GSARepository r : new GSARepository[] { this, mWrappedRepository }) {
      String[] names = (r == null) ? new String[0] : r.getItemDescriptorNames();
      for (int i = 0; i < names.length; i++)
        if (r.getGSAItemDescriptor(names[i]) != null)
          all.add(r.getGSAItemDescriptor(names[i]));
    }
    return all;
  }

  /** Starts, for each item descriptor of both repositories, the listeners that invalidate its caches when a table it reads changes. */
  public void addTableInvalidationListeners() {
    for (GSAItemDescriptor desc : allDescriptors())
      desc.addTableInvalidationListeners();
  }

  public void removeTableInvalidationListeners() {
    for (GSAItemDescriptor desc : allDescriptors())
      desc.removeTableInvalidationListeners();
  }

  /** Drops the cached items of both repositories, and the kept versions of lines. */
  public void invalidateCaches(boolean pGlobal) {
    super.invalidateCaches(pGlobal);
    // The kept versions of lines are dropped with the caches, since they name rows that may
    // change.
    clearLineHeads();
    if (mWrappedRepository != null) {
      mWrappedRepository.invalidateCaches(pGlobal);
      if (mInvalidateExternalCacheOnFullInvalidate)
        for (GSAItemDescriptor desc : allDescriptors())
          desc.invalidateExternalItemCache();
    }
  }

  /**
   * The CREATE TABLE statements of the tables of the version rows (a table name longer than
   * maxTableNameLength is logged as an error).
   */
  public String generateSQL() {
    java.io.StringWriter out = new java.io.StringWriter();
    atg.adapter.gsa.OutputSQLContext context = new atg.adapter.gsa.OutputSQLContext(new java.io.PrintWriter(out));
    // Without a row repository, this repository's own tables are written.
    GSARepository rows = (mWrappedRepository == null) ? this : mWrappedRepository;
    String[] names = rows.getItemDescriptorNames();
    for (int i = 0; i < names.length; i++) {
      Table[] tables = rows.getGSAItemDescriptor(names[i]).getTables();
      for (int t = 0; t < tables.length; t++) {
        if (mMaxTableNameLength > 0 && tables[t].getName().length() > mMaxTableNameLength && isLoggingError())
          logError("table name " + tables[t].getName() + " is longer than " + mMaxTableNameLength + " characters");
        tables[t].generateSQL(context, new atg.adapter.gsa.DatabaseTableInfo());
      }
    }
    return out.toString();
  }

  //-------------------------------------
  // Replication

  int mReplicationCurrentOperationCount;
  /** How many rows the replication running now has copied. */
  public int getReplicationCurrentOperationCount() { return mReplicationCurrentOperationCount; }
  public void setReplicationCurrentOperationCount(int pCount) { mReplicationCurrentOperationCount = pCount; }

  /** Adds to the count of rows copied by the replication running now. */
  public synchronized void updateReplicationCurrentOperationCount(int pCount) {
    mReplicationCurrentOperationCount += pCount;
  }

  TransactionDemarcation mReplicationTransactionDemarcation;
  /** The transaction demarcation of the replication running now (the one replicateData copies the rows in). */
  public TransactionDemarcation getReplicationTransactionDemarcation() { return mReplicationTransactionDemarcation; }
  public void setReplicationTransactionDemarcation(TransactionDemarcation pDemarcation) {
    mReplicationTransactionDemarcation = pDemarcation;
  }

  /** Logs a debug message of replication, when debug logging is on. */
  public void logReplicationDebug(String pMsg) {
    if (isLoggingDebug())
      logDebug("replication of repository " + getRepositoryName() + ": " + pMsg);
  }

  boolean mUseTransactionsForCachedReads = true;
  /** Whether the reads of the version rows run in a transaction (their own when there is none). */
  public boolean getUseTransactionsForCachedReads() { return mUseTransactionsForCachedReads; }
  public void setUseTransactionsForCachedReads(boolean pUse) { mUseTransactionsForCachedReads = pUse; }

  boolean mSetAutoCommit;
  /** Whether a connection used outside a transaction is set to auto-commit mode. */
  public boolean getSetAutoCommit() { return mSetAutoCommit; }
  public void setSetAutoCommit(boolean pSetAutoCommit) { mSetAutoCommit = pSetAutoCommit; }

  //-------------------------------------
  // Settings of the SQL repository, applied at start to the item descriptors, tables and
  // statements of this repository and of the repository of its version rows

  long mLockTimeout = -1;
  /** How long (ms) a lock of an item is waited for; -1: the lock manager's timeout. */
  public long getLockTimeout() { return mLockTimeout; }
  public void setLockTimeout(long pLockTimeout) { mLockTimeout = pLockTimeout; }

  String mCacheLocality;
  /** Where the items are cached (local, external or mixed), for the item types whose definition names none. */
  public String getCacheLocality() { return mCacheLocality; }
  public void setCacheLocality(String pCacheLocality) { mCacheLocality = pCacheLocality; }

  boolean mUseCacheForDelete = true;
  /** Whether removing an item looks for it in the item cache (to mark the cached item removed). */
  public boolean getUseCacheForDelete() { return mUseCacheForDelete; }
  public void setUseCacheForDelete(boolean pUse) { mUseCacheForDelete = pUse; }

  int mLoadItemBatchSize = 100;
  /** How many items are read in one transaction when items are read together. */
  public int getLoadItemBatchSize() { return mLoadItemBatchSize; }
  public void setLoadItemBatchSize(int pSize) { mLoadItemBatchSize = pSize; }

  boolean mStoreTransientItems;
  /** Whether items made and not added are stored when the transaction commits. */
  public boolean getStoreTransientItems() { return mStoreTransientItems; }
  public void setStoreTransientItems(boolean pStore) { mStoreTransientItems = pStore; }

  boolean mDisableItemCachesAtStartup;
  /** Whether the item caches are turned off at start. */
  public boolean getDisableItemCachesAtStartup() { return mDisableItemCachesAtStartup; }
  public void setDisableItemCachesAtStartup(boolean pDisable) { mDisableItemCachesAtStartup = pDisable; }

  boolean mDisableQueryCachesAtStartup;
  /** Whether the query caches are turned off at start. */
  public boolean getDisableQueryCachesAtStartup() { return mDisableQueryCachesAtStartup; }
  public void setDisableQueryCachesAtStartup(boolean pDisable) { mDisableQueryCachesAtStartup = pDisable; }

  boolean mAllowNullValues;
  /** Whether multi-valued properties keep null elements. */
  public boolean getAllowNullValues() { return mAllowNullValues; }
  public void setAllowNullValues(boolean pAllow) { mAllowNullValues = pAllow; }

  String mMetaDataCatalogName;
  /** The catalog in which the tables are looked up in the database's metadata. */
  public String getMetaDataCatalogName() { return mMetaDataCatalogName; }
  public void setMetaDataCatalogName(String pName) { mMetaDataCatalogName = pName; }

  String mMetaDataSchemaPattern;
  /** The schema pattern with which the tables are looked up in the database's metadata. */
  public String getMetaDataSchemaPattern() { return mMetaDataSchemaPattern; }
  public void setMetaDataSchemaPattern(String pPattern) { mMetaDataSchemaPattern = pPattern; }

  boolean mUseSetObject = true;
  boolean mUseSetBinaryStream;
  boolean mUseSetAsciiStream;
  boolean mUseSetUnicodeStream;
  /** Whether statement parameters whose SQL type is not known are set with setObject. */
  public boolean getUseSetObject() { return mUseSetObject; }
  public void setUseSetObject(boolean pUse) { mUseSetObject = pUse; }
  /** Whether byte array parameters are set as binary streams. */
  public boolean getUseSetBinaryStream() { return mUseSetBinaryStream; }
  public void setUseSetBinaryStream(boolean pUse) { mUseSetBinaryStream = pUse; }
  /** Whether long string parameters are set as ASCII streams. */
  public boolean getUseSetAsciiStream() { return mUseSetAsciiStream; }
  public void setUseSetAsciiStream(boolean pUse) { mUseSetAsciiStream = pUse; }
  /** Whether long string parameters are set as Unicode streams. */
  public boolean getUseSetUnicodeStream() { return mUseSetUnicodeStream; }
  public void setUseSetUnicodeStream(boolean pUse) { mUseSetUnicodeStream = pUse; }

  String mPathSeparator = "/";
  /** The separator of the folder names in the paths of content items and folders. */
  public String getPathSeparator() { return mPathSeparator; }
  public void setPathSeparator(String pSeparator) { mPathSeparator = pSeparator; }

  boolean mCheckTables;
  /** Whether the start checks that the database has each table and column of the version rows. */
  public boolean getCheckTables() { return mCheckTables; }
  public void setCheckTables(boolean pCheck) { mCheckTables = pCheck; }

  boolean mAutoCommitInitialization;
  /** Whether the tables are checked at start on a connection in auto-commit mode. */
  public boolean getAutoCommitInitialization() { return mAutoCommitInitialization; }
  public void setAutoCommitInitialization(boolean pAutoCommit) { mAutoCommitInitialization = pAutoCommit; }

  boolean mLocalTransactionModeInitialization = true;
  /** Whether the tables are checked at start in a local transaction of the connection (rolled back). */
  public boolean getLocalTransactionModeInitialization() { return mLocalTransactionModeInitialization; }
  public void setLocalTransactionModeInitialization(boolean pLocal) { mLocalTransactionModeInitialization = pLocal; }

  boolean mEnforceRequiredProperties;
  /** Whether a check-in refuses a working version whose required property has no value. */
  public boolean getEnforceRequiredProperties() { return mEnforceRequiredProperties; }
  public void setEnforceRequiredProperties(boolean pEnforce) { mEnforceRequiredProperties = pEnforce; }

  boolean mProhibitCollectionDuplicates;
  /** Whether a working version whose list property holds an element twice is refused when written. */
  public boolean getProhibitCollectionDuplicates() { return mProhibitCollectionDuplicates; }
  public void setProhibitCollectionDuplicates(boolean pProhibit) { mProhibitCollectionDuplicates = pProhibit; }

  boolean mLazyLoadItems;
  /** Whether getItems gives items whose versions are read at their first use. */
  public boolean getLazyLoadItems() { return mLazyLoadItems; }
  public void setLazyLoadItems(boolean pLazy) { mLazyLoadItems = pLazy; }

  int mLazyLoadPropertiesThreshold;
  /** Item types with no more properties than this have their items read at once by getItems. */
  public int getLazyLoadPropertiesThreshold() { return mLazyLoadPropertiesThreshold; }
  public void setLazyLoadPropertiesThreshold(int pThreshold) { mLazyLoadPropertiesThreshold = pThreshold; }

  long mLazyBatchLoadTimeout;
  /** How long (ms) the versions that loadBatch found are kept (0: not kept). */
  public long getLazyBatchLoadTimeout() { return mLazyBatchLoadTimeout; }
  public void setLazyBatchLoadTimeout(long pTimeout) { mLazyBatchLoadTimeout = pTimeout; }

  boolean mInvalidateExternalCacheOnFullInvalidate;
  /** Whether invalidating all caches also empties the external caches of the version rows. */
  public boolean getInvalidateExternalCacheOnFullInvalidate() { return mInvalidateExternalCacheOnFullInvalidate; }
  public void setInvalidateExternalCacheOnFullInvalidate(boolean pInvalidate) { mInvalidateExternalCacheOnFullInvalidate = pInvalidate; }

  // Settings kept for the configuration of the repository: no part of this repository's engine
  // reads them (it has no weak properties, no dialect of SQL types, no choice between sub-queries
  // and joins for INCLUDES ITEM and no queries other than SQL ones).

  boolean mStoreWeakPropertiesWithExternalCache;
  public boolean getStoreWeakPropertiesWithExternalCache() { return mStoreWeakPropertiesWithExternalCache; }
  public void setStoreWeakPropertiesWithExternalCache(boolean pStore) { mStoreWeakPropertiesWithExternalCache = pStore; }

  String[] mSafeSQLTypes;
  public String[] getSafeSQLTypes() { return mSafeSQLTypes; }
  public void setSafeSQLTypes(String[] pTypes) { mSafeSQLTypes = pTypes; }

  boolean mUseSubQueriesForIncludesItem;
  public boolean getUseSubQueriesForIncludesItem() { return mUseSubQueriesForIncludesItem; }
  public void setUseSubQueriesForIncludesItem(boolean pUse) { mUseSubQueriesForIncludesItem = pUse; }

  boolean mUseDatabaseQueries = true;
  public boolean getUseDatabaseQueries() { return mUseDatabaseQueries; }
  public void setUseDatabaseQueries(boolean pUse) { mUseDatabaseQueries = pUse; }

  int mMaxTableNameLength;
  /** The longest table name the database takes (0: no limit), checked by generateSQL. */
  public int getMaxTableNameLength() { return mMaxTableNameLength; }
  public void setMaxTableNameLength(int pLength) { mMaxTableNameLength = pLength; }

  /**
   * Applies the settings to the item descriptors (lock timeout, cache locality, deletes through the
   * cache, batch size, transient items, caches at start), their properties (null elements) and
   * tables (metadata lookup) and to the statements of both repositories; the repository of the
   * version rows takes the settings of the queries.
   */
  void applySettings() {
    atg.core.jdbc.PreparedStatementPutter putter = new atg.core.jdbc.PreparedStatementPutter(
      mUseSetObject, mUseSetBinaryStream, mUseSetAsciiStream, mUseSetUnicodeStream, false);
    setPreparedStatementPutter(putter);
    if (mWrappedRepository != null) {
      mWrappedRepository.setPreparedStatementPutter(putter);
      copyQuerySettingsTo(mWrappedRepository);
      mWrappedRepository.setEnableExternalCacheBatching(getEnableExternalCacheBatching());
      mWrappedRepository.setExternalCacheBatchInfoSize(getExternalCacheBatchInfoSize());
      mWrappedRepository.setExternalCacheBatchInfoTimeout(getExternalCacheBatchInfoTimeout());
    }
    for (GSAItemDescriptor desc : allDescriptors()) {
      // The default of -1 leaves each descriptor's lock timeout unchanged.
      if (mLockTimeout >= 0)
        desc.setLockTimeout(mLockTimeout);
      if (mCacheLocality != null)
        desc.setCacheLocality(mCacheLocality);
      if (!mUseCacheForDelete)
        desc.setUseCacheForDelete(false);
      // 100 is this field's default, so only a changed batch size is pushed, and the descriptors
      // otherwise keep their own.
      if (mLoadItemBatchSize != 100)
        desc.setLoadItemBatchSize(mLoadItemBatchSize);
      if (mStoreTransientItems)
        desc.setStoreTransientItemsOnCommit(true);
      if (mDisableItemCachesAtStartup)
        desc.disableItemCache();
      if (mDisableQueryCachesAtStartup)
        desc.disableQueryCache();
      String[] names = desc.getPropertyNames();
      for (int i = 0; i < names.length; i++) {
        Object pd = desc.getRepositoryPropertyDescriptor(names[i]);
        if (mAllowNullValues && pd instanceof GSAPropertyDescriptor)
          ((GSAPropertyDescriptor)pd).setAllowNullValues(true);
      }
      Table[] tables = desc.getTables();
      for (int t = 0; t < tables.length; t++) {
        if (mMetaDataCatalogName != null)
          tables[t].setMetaDataCatalogName(mMetaDataCatalogName);
        if (mMetaDataSchemaPattern != null)
          tables[t].setMetaDataSchemaPattern(mMetaDataSchemaPattern);
      }
    }
  }

  /**
   * Checks that the database has each table and column of the version rows (looked up in the
   * metadata with metaDataCatalogName and metaDataSchemaPattern).
   */
  void checkTables() throws ServiceException {
    if (mWrappedRepository == null)
      return;
    Connection c = null;
    try {
      c = getDataSource().getConnection();
      if (mAutoCommitInitialization)
        c.setAutoCommit(true);
      else if (mLocalTransactionModeInitialization)
        c.setAutoCommit(false);
      java.sql.DatabaseMetaData md = c.getMetaData();
      String[] names = mWrappedRepository.getItemDescriptorNames();
      for (int i = 0; i < names.length; i++) {
        Table[] tables = mWrappedRepository.getGSAItemDescriptor(names[i]).getTables();
        for (int t = 0; t < tables.length; t++) {
          Set<String> columns = new HashSet<String>();
          String table = tables[t].getName();
          // The table name is tried as given, then lower-cased, then upper-cased. The first that
          // has any columns wins, and names are compared lower-case.
          for (String name : new String[] { table, table.toLowerCase(), table.toUpperCase() }) {
            ResultSet rs = md.getColumns(mMetaDataCatalogName, mMetaDataSchemaPattern, name, null);
            while (rs.next())
              columns.add(rs.getString("COLUMN_NAME").toLowerCase());
            rs.close();
            if (!columns.isEmpty())
              break;
          }
          List<String> wanted = new ArrayList<String>(Arrays.asList(tables[t].getIdColumnNames()));
          wanted.addAll(Arrays.asList(tables[t].getColumnNames()));
          for (String col : wanted)
            if (!columns.contains(col.toLowerCase()))
              throw new ServiceException(formatMsg("missingTable", getRepositoryName(), table, col));
        }
      }
      // Nothing is written here. A connection not in auto-commit mode is rolled back.
      if (!c.getAutoCommit())
        c.rollback();
    }
    catch (SQLException e) {
      throw new ServiceException(e);
    }
    finally {
      try {
        if (c != null)
          c.close();
      }
      catch (SQLException e) {
        if (isLoggingError())
          logError(e);
      }
    }
  }

  /** Refuses a working version whose required property has no value. */
  void checkRequired(RepositoryVersionItem pItem, Workspace pWorkspace) throws RepositoryException {
    atg.beans.DynamicPropertyDescriptor[] props = pItem.getItemDescriptor().getPropertyDescriptors();
    for (int i = 0; props != null && i < props.length; i++)
      if (props[i] instanceof RepositoryPropertyDescriptor && ((RepositoryPropertyDescriptor)props[i]).isRequired() &&
          pItem.getPropertyValue(props[i].getName()) == null)
        throw new RepositoryException(formatMsg("requiredNoValue", props[i].getName(), pItem, pWorkspace.getName()));
  }

  /** Refuses an item whose list property holds an element more than once. */
  void checkDuplicates(RepositoryVersionItemImpl pItem) throws RepositoryException {
    String[] names = pItem.getItemDescriptor().getPropertyNames();
    for (int i = 0; i < names.length; i++) {
      Object value = pItem.getPropertyValue(names[i]);
      if (!(value instanceof List))
        continue;
      Set seen = new HashSet();
      // Elements are compared with equals, so two equal elements count as a duplicate.
      for (Object o : (List)value)
        if (!seen.add(o))
          throw new RepositoryException(formatMsg("collectionDuplicates", names[i], pItem, o));
    }
  }
}

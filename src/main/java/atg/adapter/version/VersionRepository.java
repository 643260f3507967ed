package atg.adapter.version;

import atg.adapter.gsa.GSAItem;
import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSAPropertyDescriptor;
import atg.adapter.gsa.GSARepository;
import atg.adapter.gsa.Table;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.ServiceException;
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

  /** Item types that are not versioned: none, each item type of a versioned repository is. */
  public List getNonVersionTypeNames() {
    return new ArrayList();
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
    super.doStartService();
    if (mWrappedRepository == null) {
      mWrappedRepository = new GSARepository() {
        protected GSAItemDescriptor createItemDescriptor(String pName) {
          return new VersionItemDescriptor.RowDescriptor(this, pName);
        }
      };
      mWrappedRepository.setRepositoryName(getRepositoryName() + "Versions");
      mWrappedRepository.setDataSource(getDataSource());
      mWrappedRepository.setTransactionManager(getTransactionManager());
      mWrappedRepository.setDefinitionFiles(getDefinitionFiles());
      mWrappedRepository.setItemCacheSize(getItemCacheSize());
      mWrappedRepository.setLoggingError(isLoggingError());
      mWrappedRepository.setLoggingWarning(isLoggingWarning());
      mWrappedRepository.doStartService();
    }
    String[] names = getItemDescriptorNames();
    for (int i = 0; i < names.length; i++) {
      GSAItemDescriptor rows = mWrappedRepository.getGSAItemDescriptor(names[i]);
      if (rows == null)
        throw new ServiceException("repository " + getRepositoryName() + ": no version rows of " + names[i]);
      try {
        descriptor(names[i]).wrap(rows);
      }
      catch (RepositoryException e) {
        throw new ServiceException(e);
      }
    }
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

  VersionItemDescriptor[] descriptors() throws RepositoryException {
    String[] names = getItemDescriptorNames();
    VersionItemDescriptor[] answer = new VersionItemDescriptor[names.length];
    for (int i = 0; i < names.length; i++)
      answer[i] = descriptor(names[i]);
    return answer;
  }

  /** The current development line of this thread; the main branch when none is current. */
  public DevelopmentLine getCurrentDevelopmentLine() {
    DevelopmentLine line = WorkingContext.getCurrentDevelopmentLine();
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

  /** Runs the work on a connection in the current transaction, or in one of its own. */
  Object sql(SQLWork pWork) throws RepositoryException {
    TransactionDemarcation td = new TransactionDemarcation();
    boolean rollback = true;
    try {
      td.begin(getTransactionManager(), TransactionDemarcation.REQUIRED);
      Connection c = getDataSource().getConnection();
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
          rs.next();
          return Integer.valueOf(rs.getInt(1));
        }
        finally {
          ps.close();
        }
      }
    })).intValue();
  }

  /** The condition on the rows of the line's versions (of any item when the id is null). */
  String lineCondition(VersionItemDescriptor pDesc, DevelopmentLine pLine, List pParams)
    throws RepositoryException {
    try {
      if (pLine instanceof Workspace) {
        pParams.add(pLine.getID());
        return "v." + mWorkspaceColumnName + " = ?";
      }
      if (pLine instanceof Snapshot) {
        String branch = pLine.getParentBranch().getID();
        Timestamp time = new Timestamp(pLine.getDateCreated());
        pParams.add(branch);
        pParams.add(time);
        pParams.add(branch);
        pParams.add(time);
        String id = idColumn(pDesc);
        String inLine = mVersionEditableColumnName + " = FALSE AND " + mBranchColumnName +
          " = ? AND " + mCheckinDateColumnName + " <= ?";
        return "v." + inLine.replace(" AND ", " AND v.") + " AND v." + mAssetVersionColumnName +
          " = (SELECT MAX(w." + mAssetVersionColumnName + ") FROM " +
          pDesc.getPrimaryTable().getName() + " w WHERE w." + inLine.replace(" AND ", " AND w.") +
          " AND w." + id + " = v." + id + ")";
      }
      pParams.add(pLine.getID());
      return "v." + mBranchColumnName + " = ? AND v." + mIsBranchHeadColumnName + " = TRUE";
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
    if (pLine instanceof Workspace && !((Workspace)pLine).isCheckedIn())
      where += " AND v." + mVersionEditableColumnName + " = TRUE";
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
    String raw = first(lineRawIds(pDesc, pLine, pId, false));
    if (raw == null && pLine instanceof Workspace) {
      try {
        raw = first(lineRawIds(pDesc, pLine.getParentBranch(), pId, false));
      }
      catch (VersionException e) {
        throw new RepositoryException(e);
      }
    }
    return raw;
  }

  /** Wraps a version row: a working version item in its open workspace, else a version item. */
  RepositoryVersionItem wrap(VersionItemDescriptor pDesc, String pRawId, DevelopmentLine pLine)
    throws RepositoryException {
    GSAItem row = row(pDesc, pRawId);
    if (row == null)
      return null;
    if (Boolean.TRUE.equals(row.getPropertyValue(mVersionEditableColumnName))) {
      Workspace ws = (pLine instanceof Workspace) ? (Workspace)pLine : workspace(row);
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
    if (pWorkspace.isCheckedIn())
      return null;
    VersionItemDescriptor desc = descriptor(pDescriptor);
    return (RepositoryWorkingVersionItem)wrap(desc, first(lineRawIds(desc, pWorkspace,
                                                                     pRepositoryId, false)), pWorkspace);
  }

  public boolean isCheckedOut(String pId, String pType, Workspace pWorkspace, boolean pCheckOutOnly)
    throws RepositoryException {
    RepositoryWorkingVersionItem item = getWorkingVersionItem(pId, pType, pWorkspace);
    return item != null && !(pCheckOutOnly && item.isAdded());
  }

  /** Every version of the item, oldest first. */
  public List getVersionHistory(String pRepositoryId, String pType) throws RepositoryException {
    VersionItemDescriptor desc = descriptor(pType);
    List history = new ArrayList();
    for (String raw : rawIds(desc, "v." + idColumn(desc) + " = ?", new Object[] { pRepositoryId }))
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
      if (pLine instanceof Workspace) {
        try {
          for (String raw : lineRawIds(descs[d], pLine.getParentBranch(), null, false))
            byId.put(historyId(raw), raw);
        }
        catch (VersionException e) {
          throw new RepositoryException(e);
        }
      }
      for (String raw : lineRawIds(descs[d], pLine, null, false))
        byId.put(historyId(raw), raw);
      for (String raw : byId.values()) {
        RepositoryVersionItem item = wrap(descs[d], raw, pLine);
        if (!item.isDeleted())
          items.add(item);
      }
    }
    return items;
  }

  static String historyId(String pRawId) {
    return pRawId.substring(0, pRawId.lastIndexOf(':'));
  }

  public int getVersionItemCountInLine(DevelopmentLine pLine, boolean pFilterDeleted)
    throws RepositoryException {
    if (pFilterDeleted)
      return currentRawIds(pLine).size();
    int count = 0;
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
    return Arrays.asList(getItemDescriptorNames());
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
    int version = count("SELECT COALESCE(MAX(" + mAssetVersionColumnName + "), 0) FROM " +
                        pDesc.getPrimaryTable().getName() + " WHERE " + idColumn(pDesc) + " = ?",
                        new Object[] { pId }) + 1;
    GSAItemDescriptor rows = pDesc.getWrappedDescriptor();
    String raw = VersionItemDescriptor.rawId(pId, version);
    GSAItem row = (GSAItem)mWrappedRepository.createItem(raw, rows.getItemDescriptorName());
    String[] names = rows.getPropertyNames();
    for (int i = 0; pSource != null && i < names.length; i++) {
      GSAPropertyDescriptor pd = (GSAPropertyDescriptor)rows.getRepositoryPropertyDescriptor(names[i]);
      if (pd.isIdProperty() || pd.getTable() == null)
        continue;
      row.setPropertyValue(pd, rawValue(pSource, pd));
    }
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
    values.put(mPredecessorColumnName, pPredecessor);
    values.put(mCheckinDateColumnName, null);
    return values;
  }

  /** Sets the values of a version row and writes them. */
  void update(GSAItem pRow, Map pValues) throws RepositoryException {
    GSAItemDescriptor rows = pRow.getGSAItemDescriptor();
    for (Iterator it = pValues.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry e = (Map.Entry)it.next();
      pRow.setPropertyValue(rows.getRepositoryPropertyDescriptor((String)e.getKey()), e.getValue());
    }
    mWrappedRepository.updateItem(pRow);
  }

  public RepositoryWorkingVersionItem checkOut(String pId, String pType, Workspace pWorkspace)
    throws RepositoryException {
    RepositoryWorkingVersionItem working = getWorkingVersionItem(pId, pType, pWorkspace);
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
    if (working != null)
      throw new ConcurrentCheckoutException(formatMsg("alreadyCheckedOut", type + ":" + id,
                                                      pWorkspace.getName()));
    GSAItem source = row(desc, VersionItemDescriptor.rawId(id, pVersionItem.getVersion().intValue()));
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
    for (Iterator it = working.iterator(); it.hasNext(); ) {
      RepositoryVersionItem item = (RepositoryVersionItem)it.next();
      if (!upToDate(item, pWorkspace))
        throw new RepositoryException(formatMsg("outOfDate", item, pWorkspace.getName()));
    }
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
      if (oldHead != null)
        update(row(desc, oldHead), java.util.Collections.singletonMap(mIsBranchHeadColumnName, Boolean.FALSE));
      Map values = new HashMap();
      values.put(mIsBranchHeadColumnName, Boolean.TRUE);
      values.put(mVersionEditableColumnName, Boolean.FALSE);
      values.put(mCheckinDateColumnName, now);
      String raw = VersionItemDescriptor.rawId(item.getRepositoryId(), item.getVersion().intValue());
      update(row(desc, raw), values);
      checkedIn.add(raw);
    }
    try {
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
    GSAItem base = (pred == null) ? null : row(desc, VersionItemDescriptor.rawId(pRepositoryId, pred.intValue()));
    Map values = new HashMap();
    String[] names = desc.getWrappedDescriptor().getPropertyNames();
    for (int i = 0; i < names.length; i++) {
      GSAPropertyDescriptor pd = (GSAPropertyDescriptor)desc.getWrappedDescriptor()
        .getRepositoryPropertyDescriptor(names[i]);
      if (pd.isIdProperty() || pd.getTable() == null || desc.getPropertyDescriptor(names[i]) == null)
        continue;
      Object b = (base == null) ? null : rawValue(base, pd);
      Object m = rawValue(mine, pd);
      Object t = rawValue(theirs, pd);
      if (same(m, t) || same(b, t))
        continue;
      if (!same(b, m))
        return null;
      values.put(names[i], t);
    }
    values.put(mPredecessorColumnName, head.getVersion());
    update(mine, values);
    return getWorkingVersionItem(pRepositoryId, pDescriptor, pWorkspace);
  }

  static boolean same(Object pA, Object pB) {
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
    if (raw == null || pWorkspace.isCheckedIn())
      return false;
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
      if (pred != null)
        checkOut(pred, pTargetWorkspace);
      else
        checkOut(item, pTargetWorkspace).setDeleted(true);
    }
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
      for (String raw : lineRawIds(descs[d], pParent, null, false)) {
        GSAItem source = row(descs[d], raw);
        Map values = new HashMap();
        values.put(mWorkspaceColumnName, pBranch.getID());
        values.put(mBranchColumnName, pBranch.getID());
        values.put(mIsBranchHeadColumnName, Boolean.TRUE);
        values.put(mVersionEditableColumnName, Boolean.FALSE);
        values.put(mPredecessorColumnName, source.getPropertyValue(mAssetVersionColumnName));
        values.put(mCheckinDateColumnName, created);
        addVersion(descs[d], historyId(raw), source, values);
      }
    }
  }

  /** Deletes the versions of the branch and of its workspaces; returns the count per item type. */
  public Map removeBranch(Branch pBranch, boolean pDryRun) throws RepositoryException {
    Map counts = new HashMap();
    VersionItemDescriptor[] descs = descriptors();
    for (int d = 0; d < descs.length; d++) {
      List<String> ids = rawIds(descs[d], "v." + mBranchColumnName + " = ?", new Object[] { pBranch.getID() });
      counts.put(descs[d].getItemDescriptorName(), Integer.valueOf(ids.size()));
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
    if (pPass != UNOPTIMIZED_MERGE_PHASE_ONE)
      return;
    VersionItemDescriptor desc = descriptor(pSource.getItemDescriptor().getItemDescriptorName());
    String id = pSource.getRepositoryId();
    GSAItem source = row(desc, VersionItemDescriptor.rawId(id, pSource.getVersion().intValue()));
    RepositoryWorkingVersionItem working = getWorkingVersionItem(id, desc.getItemDescriptorName(), pTarget);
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
    VersionItemDescriptor[] descs = descriptors();
    for (int d = 0; d < descs.length; d++) {
      final List<String> raws = lineRawIds(descs[d], pContext.getToSnapshot(), null, true);
      final Table[] tables = descs[d].getTables();
      sql(new SQLWork() {
        public Object run(Connection pConnection) throws SQLException {
          for (int t = 0; t < tables.length; t++)
            copy(pConnection, tables[t], translator.translateTableName(tables[t].getName()), raws);
          return null;
        }
      });
      pStatus.addItemCount(raws.size());
    }
  }

  /** Replaces the rows of the destination with the given versions' rows of the table. */
  void copy(Connection pConnection, Table pTable, String pDestination, List<String> pRawIds)
    throws SQLException {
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
    RepositoryVersionItem item = getVersionItem(pId, pDescriptorName, getCurrentDevelopmentLine());
    if (item == null || (getFilterDeleted() && item.isDeleted()))
      return null;
    // folders and content items are the version items of the line, which know their paths
    if (item instanceof RepositoryAbstractFolderVersionItem)
      return item;
    return new CurrentVersionItem(this, pDescriptorName, pId);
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
    if (item == null) {
      if (getItem(pId, pDescriptorName) == null)
        return null;
      try {
        ws.checkOut(VersionManagerURI.getURI(mVersionManager.getName(), getRepositoryName(),
                                             pDescriptorName, pId, null));
      }
      catch (VersionException e) {
        throw new RepositoryException(e);
      }
      item = getWorkingVersionItem(pId, pDescriptorName, ws);
    }
    return (item == null || item.isDeleted()) ? null : item;
  }

  /** A new item of the current workspace, to be added with addItem. */
  public MutableRepositoryItem createItem(String pId, String pDescriptorName) throws RepositoryException {
    Workspace ws = mutableLine();
    VersionItemDescriptor desc = descriptor(pDescriptorName);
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
    if (!row.isTransient())
      throw new RepositoryException(formatMsg("alreadyAdded", pItem));
    VersionItemDescriptor desc = (VersionItemDescriptor)item.getItemDescriptor();
    Workspace ws = mutableLine();
    String id = row.getRepositoryId();
    if (id == null)
      id = newId(desc);
    if (rawIds(desc, "v." + idColumn(desc) + " = ?", new Object[] { id }).size() > 0)
      throw new RepositoryException(formatMsg("itemExists", desc.getItemDescriptorName(), id));
    row.setRepositoryId(VersionItemDescriptor.rawId(id, 1));
    row.setPropertyValue(desc.getWrappedDescriptor().getRepositoryPropertyDescriptor(
      mAssetVersionColumnName), Integer.valueOf(1));
    mWrappedRepository.addItem(row);
    RepositoryWorkingVersionItem added = getWorkingVersionItem(id, desc.getItemDescriptorName(), ws);
    try {
      ws.addNewAsset(-3, added, getRepositoryName(), desc.getItemDescriptorName(), added.getVersion());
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
    if (!item.isEditable())
      throw new RepositoryException(formatMsg("setPropertyNonWorking",
        item.getItemDescriptor().getItemDescriptorName(), item.getRepositoryId()));
    mWrappedRepository.updateItem(item.getVersionItem());
  }

  /** Marks the item deleted in the current workspace, checking it out first. */
  public void removeItem(String pId, String pDescriptorName) throws RepositoryException {
    MutableRepositoryItem item = getItemForUpdate(pId, pDescriptorName);
    if (item == null)
      throw new RepositoryException(formatMsg("itemNotExists", pDescriptorName, pId));
    ((RepositoryWorkingVersionItem)item).setDeleted(true);
  }
}

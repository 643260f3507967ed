package atg.adapter.version;

import atg.adapter.gsa.GSAId;
import atg.adapter.gsa.GSAItem;
import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSAPropertyDescriptor;
import atg.adapter.gsa.GSARepository;
import atg.adapter.gsa.GSAView;
import atg.adapter.gsa.MapTable;
import atg.adapter.gsa.SQLQuery;
import atg.adapter.gsa.Table;
import atg.adapter.gsa.query.Clause;
import atg.repository.CompositeKeyImpl;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.SortDirectives;
import atg.versionmanager.Branch;
import atg.versionmanager.DevelopmentLine;
import atg.versionmanager.Snapshot;
import atg.versionmanager.Workspace;
import atg.versionmanager.exceptions.VersionException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An item type of a versioned repository, as its users see it: the items by their ids (the
 * history ids), whatever version the current development line has of them. Its wrapped descriptor
 * reads and writes the version rows themselves: the same tables with the asset version column
 * added to the id columns of each, and the version columns of the primary table (workspace,
 * branch, head, deleted, editable, predecessor, check-in date) as properties named as their
 * columns. A version row's id is the history id and the asset version, separated by ':'.
 */
public class VersionItemDescriptor extends GSAItemDescriptor {

  GSAItemDescriptor mWrappedDescriptor;

  /**
   * The attribute of a multi-valued item property naming the column of its table that holds the
   * version of each item it refers to, as the current line saw it when the row was written.
   */
  public static final String MULTI_ASSET_VERSION_COLUMN = "multiAssetVersionColumnName";

  /** The builder of the queries of this item type: queries of its version rows */
  VersionQueryBuilder mQueryBuilder;

  GSAView mVersionView = new GSAView(this) {
    public QueryBuilder getQueryBuilder() {
      return (mQueryBuilder == null) ? super.getQueryBuilder() : mQueryBuilder;
    }

    protected GSAItemDescriptor getQueryItemDescriptor() {
      return (mWrappedDescriptor == null) ? super.getQueryItemDescriptor() : mWrappedDescriptor;
    }

    /**
     * A query selects the version rows that match it among those the current development line
     * sees; the items are those rows' items, read in that line.
     */
    protected SQLQuery createSQLQuery(Query pQuery) throws RepositoryException {
      // Only clauses built by this descriptor's builder get the line filter. A query from another
      // builder is passed on unchanged. The filter uses the current line and this thread's
      // filterDeleted setting.
      if (mQueryBuilder != null && pQuery instanceof Clause && ((Clause)pQuery).getBuilder() == mQueryBuilder)
        pQuery = mQueryBuilder.createAndQuery(new Query[] {
          pQuery, getLineFilter(null, VersionRepository.getFilterDeleted()) });
      return super.createSQLQuery(pQuery);
    }

    /** An item is kept once, and each is read in the current development line. */
    public RepositoryItem[] executeQuery(Query pQuery, int pStart, int pEnd, SortDirectives pSort)
      throws RepositoryException {
      RepositoryItem[] items = super.executeQuery(pQuery, pStart, pEnd, pSort);
      if (items == null)
        return null;
      // A LinkedHashMap keeps each repository id at the position of its first row and holds the
      // last item read for it. The result is therefore in query order with no duplicate ids.
      Map<String,RepositoryItem> once = new LinkedHashMap<String,RepositoryItem>();
      for (int i = 0; i < items.length; i++)
        once.put(items[i].getRepositoryId(), items[i]);
      return once.values().toArray(new RepositoryItem[once.size()]);
    }

    public int executeCountQuery(Query pQuery) throws RepositoryException {
      // The count is that of the de-duplicated items, not a SQL COUNT of rows, so it always equals
      // the length executeQuery returns.
      RepositoryItem[] items = executeQuery(pQuery);
      return (items == null) ? 0 : items.length;
    }
  };

  public VersionItemDescriptor(VersionRepository pRepository, String pName) {
    super(pRepository, pName);
    // The view is installed here, so every query of this type goes through it from the start.
    setRepositoryView(mVersionView);
  }

  public GSAView getGSAView() {
    return mVersionView;
  }

  public VersionRepository getVersionRepository() {
    return (VersionRepository)getRepository();
  }

  /** The descriptor of the version rows of this item type. */
  public GSAItemDescriptor getWrappedDescriptor() {
    return mWrappedDescriptor;
  }

  /** The version row of the raw id, as a mutable item; null when there is none. */
  public GSAItem getVersionItem(String pRawId) throws RepositoryException {
    return (GSAItem)mWrappedDescriptor.getGSARepository().getItemForUpdate(
      pRawId, mWrappedDescriptor.getItemDescriptorName());
  }

  /**
   * The version row of the item of the history id that the line sees (the repository's current
   * line when none is given), as a mutable item when pForUpdate; null when the line has no version
   * of it, or (pFilterDeleted) a deleted one. pWorkspace tells that the line is a workspace (whose
   * items not checked out there are its branch's heads).
   */
  public GSAItem getVersionItem(GSAId pHistoryId, boolean pForUpdate, DevelopmentLine pLine,
                                boolean pWorkspace, boolean pFilterDeleted) throws RepositoryException {
    VersionRepository vr = getVersionRepository();
    DevelopmentLine line = (pLine == null) ? vr.getCurrentDevelopmentLine() : pLine;
    // Only the first id value is used, since a history id has one value.
    String raw = vr.lineRawId(this, String.valueOf(pHistoryId.getValues()[0]), line);
    if (raw == null)
      return null;
    GSAItem row = pForUpdate ? getVersionItem(raw) : (GSAItem)mWrappedDescriptor.getGSARepository().getItem(
      raw, mWrappedDescriptor.getItemDescriptorName());
    // A row marked deleted reads as absent only when pFilterDeleted is set.
    if (row != null && pFilterDeleted &&
        Boolean.TRUE.equals(row.getPropertyValue(vr.getVersionDeletedColumnName())))
      return null;
    return row;
  }

  /** The history id of the version row of the raw id: its values but the version. */
  public GSAId convertVersionIdToHistoryId(GSAId pRawId) {
    Object[] values = pRawId.getValues();
    // The version value is dropped. For example, values {"a1", 3} give the history id "a1".
    return createGSAId(String.valueOf(values[0]));
  }

  /** The version number of the raw id of a version row. */
  public int getVersionFromGSAId(GSAId pRawId) {
    Object[] values = pRawId.getValues();
    // The version is the last value, so {"a1", 3} gives 3. A non-numeric value throws
    // NumberFormatException.
    return Integer.parseInt(String.valueOf(values[values.length - 1]));
  }

  /**
   * A query of the version rows that the line sees (of its wrapped descriptor's builder): a
   * branch's heads; a workspace's working versions and its branch's heads; a snapshot's branch's
   * versions checked in by its time. Deleted versions are left out when pFilterDeleted.
   */
  public Query getLineFilter(DevelopmentLine pLine, boolean pFilterDeleted) throws RepositoryException {
    VersionRepository vr = getVersionRepository();
    if (pLine == null)
      pLine = vr.getCurrentDevelopmentLine();
    // This needs wrap to have run, since mQueryBuilder is set there.
    VersionQueryBuilder qb = mQueryBuilder;
    try {
      Query line;
      if (pLine instanceof Snapshot)
        line = new SnapshotQuery(qb, new Snapshot[] { (Snapshot)pLine });
      else {
        // Any line that is neither a snapshot nor a workspace is cast to Branch.
        Branch branch = (pLine instanceof Workspace) ? pLine.getParentBranch() : (Branch)pLine;
        line = qb.createAndQuery(new Query[] {
          is(qb, vr.getBranchColumnName(), branch.getID(), QueryBuilder.EQUALS),
          is(qb, vr.getIsBranchHeadColumnName(), Boolean.TRUE, QueryBuilder.EQUALS) });
        // a workspace sees its working versions, and the heads of its branch of the other items
        if (pLine instanceof Workspace) {
          // The result is (branch heads AND no row of this workspace for the item) OR (rows of
          // this workspace). For example, with heads a:1 and b:1 and working version b:2, it keeps
          // a:1 and b:2.
          NotInWorkspace notHere = new NotInWorkspace(qb, this, (Workspace)pLine);
          line = qb.createOrQuery(new Query[] { qb.createAndQuery(new Query[] { line, notHere }),
                                                notHere.negate() });
        }
      }
      if (!pFilterDeleted)
        return line;
      // The deleted filter applies to whichever row the line picked. An item deleted in the
      // workspace therefore vanishes: its working row is dropped, and notHere already excluded its
      // head.
      return qb.createAndQuery(new Query[] { line,
        is(qb, vr.getVersionDeletedColumnName(), Boolean.FALSE, QueryBuilder.EQUALS) });
    }
    catch (VersionException e) {
      throw new RepositoryException(e);
    }
  }

  static Query is(QueryBuilder pBuilder, String pProperty, Object pValue, int pOperator)
    throws RepositoryException {
    return pBuilder.createComparisonQuery(pBuilder.createPropertyQueryExpression(pProperty),
                                          pBuilder.createConstantQueryExpression(pValue), pOperator);
  }

  /**
   * The rows of items that the workspace has no version of (its working versions while it is
   * open, the versions it checked in once it is): NOT EXISTS such a row of the same item.
   * Negated, the rows of the workspace itself.
   */
  static class NotInWorkspace extends Clause {
    final VersionItemDescriptor mDescriptor;
    final Workspace mWorkspace;
    final boolean mNegated;

    NotInWorkspace(VersionQueryBuilder pBuilder, VersionItemDescriptor pDescriptor, Workspace pWorkspace) {
      this(pBuilder, pDescriptor, pWorkspace, false);
    }

    NotInWorkspace(VersionQueryBuilder pBuilder, VersionItemDescriptor pDescriptor, Workspace pWorkspace,
                   boolean pNegated) {
      mBuilder = pBuilder;
      mDescriptor = pDescriptor;
      mWorkspace = pWorkspace;
      mNegated = pNegated;
    }

    public boolean isNegated() {
      return mNegated;
    }

    /**
     * negate returns a new clause and leaves this one unchanged, so getLineFilter can use one
     * instance both ways.
     */
    Query negate() {
      return new NotInWorkspace((VersionQueryBuilder)mBuilder, mDescriptor, mWorkspace, !mNegated);
    }

    /** The condition on the rows of alias pAlias that they are the workspace's */
    void inWorkspace(SQLQuery pQuery, String pAlias) {
      VersionRepository vr = mDescriptor.getVersionRepository();
      pQuery.append(pAlias + "." + vr.getWorkspaceColumnName() + " = ");
      pQuery.addParameter(mWorkspace.getID());
      // While the workspace is open, only its editable rows count. Check-in clears the editable
      // column, so afterwards the workspace id alone selects the versions it checked in.
      if (!mWorkspace.isCheckedIn()) {
        pQuery.append(" AND " + pAlias + "." + vr.getVersionEditableColumnName() + " = ");
        pQuery.addParameter(Boolean.TRUE);
      }
    }

    public void generate(SQLQuery pQuery, int pPhase) {
      // This clause adds SQL only in phase 2.
      if (pPhase != 2)
        return;
      // The negated form tests the main row itself and needs no subquery.
      if (mNegated) {
        pQuery.append("(");
        inWorkspace(pQuery, pQuery.getMainTableAlias());
        pQuery.append(")");
        return;
      }
      // A fresh alias keeps the subquery's table apart from the main query's table.
      String alias = pQuery.generateTableAlias();
      // Only the first id column (the history id) is joined. wrap appends the asset version column
      // last, and leaving it out lets any version of the same item match the subquery.
      String id = mDescriptor.getWrappedDescriptor().getPrimaryTable().getIdColumnNames()[0];
      pQuery.append("NOT EXISTS (SELECT 1 FROM " + mDescriptor.getWrappedDescriptor().getPrimaryTable().getName() +
                    " " + alias + " WHERE " + alias + "." + id + " = " + pQuery.getMainIdColumns()[0] + " AND ");
      inWorkspace(pQuery, alias);
      pQuery.append(")");
    }

    public String computeStringValue() {
      return (mNegated ? "in workspace " : "not in workspace ") + mWorkspace.getID();
    }
  }

  /** The property of the version row holding the history id. */
  public GSAPropertyDescriptor getHistoryIdProperty() {
    return row(getVersionRepository().getHistoryIdPropertyName());
  }

  public GSAPropertyDescriptor getAssetVersionProperty() {
    return row(getVersionRepository().getAssetVersionColumnName());
  }

  public GSAPropertyDescriptor getBranchProperty() {
    return row(getVersionRepository().getBranchColumnName());
  }

  public GSAPropertyDescriptor getVersionEditableProperty() {
    return row(getVersionRepository().getVersionEditableColumnName());
  }

  public GSAPropertyDescriptor getCheckinDateProperty() {
    return row(getVersionRepository().getCheckinDateColumnName());
  }

  /**
   * The result is null when the row descriptor has no property of that name.
   */
  GSAPropertyDescriptor row(String pName) {
    return (GSAPropertyDescriptor)mWrappedDescriptor.getRepositoryPropertyDescriptor(pName);
  }

  /**
   * Makes the descriptor of the version rows of this item type in the given repository, from the
   * descriptor it read there from the same definition.
   */
  void wrap(GSAItemDescriptor pRows) throws RepositoryException {
    VersionRepository vr = getVersionRepository();
    mWrappedDescriptor = pRows;
    // The builder is made only after mWrappedDescriptor is set, because it is built from this
    // descriptor.
    mQueryBuilder = new VersionQueryBuilder(this);
    pRows.setVersionDescriptorWrapper(this);
    Table[] tables = pRows.getTables();
    // Each table's key gets the asset version appended. For example, {"id"} becomes {"id",
    // "asset_version"} with the default name. The history id stays first, which NotInWorkspace and
    // the repository's idColumn rely on.
    for (int i = 0; i < tables.length; i++) {
      String[] ids = tables[i].getIdColumnNames();
      String[] rowIds = new String[ids.length + 1];
      System.arraycopy(ids, 0, rowIds, 0, ids.length);
      rowIds[ids.length] = vr.getAssetVersionColumnName();
      tables[i].setIdColumnNames(rowIds);
    }
    Table primary = pRows.getPrimaryTable();
    // columns and types are parallel arrays, matched by index. Only index 0, the asset version,
    // becomes an id property.
    String[] columns = { vr.getAssetVersionColumnName(), vr.getWorkspaceColumnName(),
                         vr.getBranchColumnName(), vr.getIsBranchHeadColumnName(),
                         vr.getVersionDeletedColumnName(), vr.getVersionEditableColumnName(),
                         vr.getPredecessorColumnName(), vr.getCheckinDateColumnName() };
    String[] types = { "int", "string", "string", "boolean", "boolean", "boolean", "int",
                       "timestamp" };
    for (int i = 0; i < columns.length; i++) {
      GSAPropertyDescriptor pd = new GSAPropertyDescriptor();
      pd.setName(columns[i]);
      pd.setItemDescriptor(pRows);
      int type = GSAPropertyDescriptor.getDataTypeByName(types[i]);
      pd.setDataType(type);
      pd.setPropertyType(GSAPropertyDescriptor.DATA_TYPE_CLASSES[type]);
      pd.setColumnNames(new String[] { columns[i] });
      pd.setReadable(true);
      pd.setWritable(true);
      pd.setQueryable(true);
      pd.setIdProperty(i == 0);
      primary.addPropertyDescriptor(pd);
      pRows.addPropertyDescriptor(pd);
    }
    // This runs only when the definition names no id property. The history id property then maps
    // to the primary table's first id column and is not made writable.
    if (pRows.getIdProperty() == null) {
      GSAPropertyDescriptor pd = new GSAPropertyDescriptor();
      pd.setName(vr.getHistoryIdPropertyName());
      pd.setItemDescriptor(pRows);
      pd.setDataType(GSAPropertyDescriptor.getDataTypeByName("string"));
      pd.setPropertyType(String.class);
      pd.setColumnNames(new String[] { primary.getIdColumnNames()[0] });
      pd.setIdProperty(true);
      pd.setReadable(true);
      pd.setQueryable(true);
      primary.addPropertyDescriptor(pd);
      pRows.addPropertyDescriptor(pd);
      pRows.setIdProperty(pd);
    }
    // a multi table of items whose property names a column for the versions of its items (the
    // attribute multiAssetVersionColumnName) inserts its rows through a version extension
    for (int i = 0; i < tables.length; i++) {
      GSAPropertyDescriptor[] pds = tables[i].getPropertyDescriptors();
      // Only a multi table with exactly one property qualifies. The attribute's value is taken as
      // the name of the column.
      Object column = (tables[i].isMultiTable() && pds.length == 1 && pds[0] != null)
        ? pds[0].getValue(MULTI_ASSET_VERSION_COLUMN) : null;
      if (column == null)
        continue;
      // A MapTable gets the map extension, and every other qualifying multi table gets the list
      // one.
      if (tables[i] instanceof MapTable)
        tables[i].setTableSQLInsertExtension(new VersionMapTableSQLInsertExtension(column.toString(),
                                                                                   getAssetVersionProperty()));
      else
        tables[i].setTableSQLInsertExtension(new VersionListTableSQLInsertExtension(column.toString(),
                                                                                    getAssetVersionProperty()));
    }
    // item properties hold items of this repository, read in the current development line
    String[] names = pRows.getPropertyNames();
    // This loop runs after the version columns were added, so they are visited too. They refer to
    // no item descriptor and stay as they are.
    for (int i = 0; i < names.length; i++) {
      GSAPropertyDescriptor pd = (GSAPropertyDescriptor)pRows.getRepositoryPropertyDescriptor(names[i]);
      if (pd.getPropertyItemDescriptor() instanceof GSAItemDescriptor)
        pd.setPropertyItemDescriptor(vr.getGSAItemDescriptor(
          pd.getPropertyItemDescriptor().getItemDescriptorName()));
      if (pd.getComponentItemDescriptor() instanceof GSAItemDescriptor)
        pd.setComponentItemDescriptor(vr.getGSAItemDescriptor(
          pd.getComponentItemDescriptor().getItemDescriptorName()));
    }
  }

  /** The raw id of a version of an item. */
  public static String rawId(String pRepositoryId, int pVersion) {
    // For example, rawId("a1", 3) gives "a1:3".
    return pRepositoryId + CompositeKeyImpl.DEFAULT_SEPARATOR + pVersion;
  }

  /**
   * The descriptor of the version rows of an item type: its ids are raw ids (history id and
   * version), and its id properties are read from them.
   */
  static class RowDescriptor extends GSAItemDescriptor {

    RowDescriptor(GSARepository pRepository, String pName) {
      super(pRepository, pName);
    }

    /** Its ids are composite: the history id and the version. */
    public boolean hasCompositeKey() {
      return true;
    }

    public GSAId createGSAId(String pId) {
      // The id is split at the last separator, so a history id that itself contains one stays
      // whole: "x:y:2" gives {"x:y", 2}. An id with no separator is a plain id, and a non-numeric
      // tail throws NumberFormatException.
      int sep = (pId == null) ? -1 : pId.lastIndexOf(CompositeKeyImpl.DEFAULT_SEPARATOR);
      if (sep < 0)
        return super.createGSAId(pId);
      return new RowId(new Object[] { pId.substring(0, sep), Integer.valueOf(pId.substring(sep + 1)) },
                       this);
    }

    public GSAItem loadItem(Connection pConnection, String pId) throws SQLException {
      GSAItem item = super.loadItem(pConnection, pId);
      if (item != null) {
        Object[] values = createGSAId(pId).getValues();
        // The history id and version are put into the cache from the parsed raw id, so both
        // properties are set as soon as the row loads.
        item.setPropertyValueInCache(getIdProperty(), values[0]);
        item.setPropertyValueInCache(getRepositoryPropertyDescriptor(
          getVersionDescriptorWrapper().getVersionRepository()
          .getAssetVersionColumnName()), values[1]);
      }
      return item;
    }
  }

  /** The id of a version row. */
  static class RowId extends CompositeKeyImpl implements GSAId {

    final GSAItemDescriptor mDescriptor;

    RowId(Object[] pValues, GSAItemDescriptor pDescriptor) {
      super(pValues);
      mDescriptor = pDescriptor;
    }

    public GSAItemDescriptor getGSAItemDescriptor() {
      return mDescriptor;
    }
  }
}

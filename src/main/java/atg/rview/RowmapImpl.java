package atg.rview;

import atg.core.util.OrderedHashtable;
import atg.rview.definitionfile.RowmapDefinition;
import atg.rview.definitionfile.RowmapProperty;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * The rowmap of a relational view: its tables and their columns, the
 * joins between the tables, and the bean class rows become.  It writes the
 * select list, the FROM list and the join conditions of the view's
 * statements, groups property columns by table for inserts, updates and
 * deletes, and turns result set rows into beans.
 */
class RowmapImpl implements Rowmap {

  RelationalViewManagerImpl mManager;
  RowmapDefinition mRowmapDefinition;
  RowmapTables mTables;
  RowmapTableColumn mSwitchTableColumn;
  Class mBeanClass;
  Join[] mJoins;

  /** The declared property names, in definition order */
  String[] mPropertyNames;

  /** The table names, in definition order */
  String[] mTableNames;

  /** Property name -> RowmapTableColumn[], the declared column first */
  Map<String, RowmapTableColumn[]> mPropertyColumns = new HashMap<String, RowmapTableColumn[]>();

  /** The declared columns of the selectable properties, in property order */
  RowmapTableColumn[] mSelectTableColumns;

  /** Index in mSelectTableColumns of the switch column, or -1 */
  int mSwitchSelectIndex = -1;

  /** Groups of columns holding one property in several tables, or null */
  RowmapTableColumn[][] mJoinedColumns;

  String mSelectColumns;
  String mSelectTables;
  String mJoinClause;

  RelationshipTemplates mRelationships = new RelationshipTemplates();
  CacheInvalidations mAffectedCaches;
  UniqueSubviewCachers mUniqueSubviewCachers = new UniqueSubviewCachers();

  //-------------------------------------
  public RowmapImpl(RelationalViewManagerImpl pManager,
                    RowmapDefinition pRowmapDefinition,
                    RowmapTables pTables,
                    RowmapTableColumn pSwitchTableColumn,
                    Class pBeanClass,
                    Join[] pJoins) {
    mManager = pManager;
    mRowmapDefinition = pRowmapDefinition;
    mTables = pTables;
    mSwitchTableColumn = pSwitchTableColumn;
    mBeanClass = pBeanClass;
    // A null join array becomes an empty one, so later loops need no null checks.
    mJoins = (pJoins == null) ? new Join[0] : pJoins;

    // Property names in definition order
    RowmapProperty[] props = pRowmapDefinition.getProperties();
    List<String> names = new ArrayList<String>();
    // A property listed more than once keeps only its first position.
    for (int i = 0; props != null && i < props.length; i++)
      if (!names.contains(props[i].getProperty()))
        names.add(props[i].getProperty());
    mPropertyNames = names.toArray(new String[names.size()]);

    // Table names and the columns of each property
    mTableNames = new String[mTables.getTableCount()];
    Map<String, List<RowmapTableColumn>> byProperty = new HashMap<String, List<RowmapTableColumn>>();
    for (int i = 0; i < mTables.getTableCount(); i++) {
      RowmapTableEntry table = mTables.getTable(i);
      mTableNames[i] = table.getTableName();
      RowmapTableColumn[] columns = table.getColumns();
      for (int j = 0; j < columns.length; j++) {
        String name = columns[j].getPropertyColumn().getPropertyName();
        List<RowmapTableColumn> list = byProperty.get(name);
        if (list == null) {
          list = new ArrayList<RowmapTableColumn>();
          byProperty.put(name, list);
        }
        // The declared column goes first, and the select list and getColumnFromDeclaredProperty
        // rely on columns[0] being it. If no table declares the property, columns[0] is a joined
        // copy.
        if (columns[j].isDeclared())
          list.add(0, columns[j]);
        else
          list.add(columns[j]);
      }
    }
    List<RowmapTableColumn> select = new ArrayList<RowmapTableColumn>();
    List<RowmapTableColumn[]> joined = new ArrayList<RowmapTableColumn[]>();
    for (int i = 0; i < mPropertyNames.length; i++) {
      List<RowmapTableColumn> list = byProperty.get(mPropertyNames[i]);
      // A declared property that no table holds is neither mapped nor selected.
      if (list == null)
        continue;
      RowmapTableColumn[] columns = list.toArray(new RowmapTableColumn[list.size()]);
      mPropertyColumns.put(mPropertyNames[i], columns);
      // A property held in more than one table forms a joined group.
      if (columns.length > 1)
        joined.add(columns);
      // No-select columns are left out, except for the switch column, which must be read to pick
      // the bean class. mSwitchSelectIndex is its 0-based position in the select list.
      if (!columns[0].isNoSelect() || columns[0] == mSwitchTableColumn) {
        if (columns[0] == mSwitchTableColumn)
          mSwitchSelectIndex = select.size();
        select.add(columns[0]);
      }
    }
    mSelectTableColumns = select.toArray(new RowmapTableColumn[select.size()]);
    // Stored as null, not as an empty array, when no property is joined; getJoinedColumns returns
    // it as is.
    mJoinedColumns = joined.isEmpty() ? null : joined.toArray(new RowmapTableColumn[joined.size()][]);

    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < mSelectTableColumns.length; i++) {
      if (i > 0)
        buf.append(",");
      buf.append(mSelectTableColumns[i].getSelectColumnName());
    }
    mSelectColumns = buf.toString();
    // This must come last, because it reads mJoins and mTables.
    buildFromAndJoinClauses();
  }

  //-------------------------------------
  // Properties

  public RowmapDefinition getRowmapDefinition() { return mRowmapDefinition; }
  public Class getBeanClass() { return mBeanClass; }
  public RowmapTables getTables() { return mTables; }
  public String[] getTableNames() { return mTableNames; }
  public String[] getPropertyNames() { return mPropertyNames; }
  public Join[] getJoins() { return mJoins; }

  public RelationshipTemplates getRelationships() { return mRelationships; }
  public void setRelationships(RelationshipTemplates pRelationships) { mRelationships = pRelationships; }

  public CacheInvalidations getAffectedCaches() { return mAffectedCaches; }
  public void setAffectedCaches(CacheInvalidations pAffectedCaches) { mAffectedCaches = pAffectedCaches; }

  public UniqueSubviewCachers getUniqueSubviewCachers() { return mUniqueSubviewCachers; }

  //-------------------------------------
  // Columns

  /**
   * Returns the columns holding the property, the declared one first, or
   * null if the rowmap does not map the property.
   */
  public RowmapTableColumn[] getColumnsFromProperty(String pPropertyName) {
    return mPropertyColumns.get(pPropertyName);
  }

  /** Returns the column the definition maps the property to, or null */
  public RowmapTableColumn getColumnFromDeclaredProperty(String pPropertyName) {
    RowmapTableColumn[] columns = mPropertyColumns.get(pPropertyName);
    return (columns == null || !columns[0].isDeclared()) ? null : columns[0];
  }

  /** Returns the columns a select reads, in the order of the select list */
  public RowmapTableColumn[] getSelectTableColumns() {
    return mSelectTableColumns;
  }

  /** Returns the select list */
  public String getSelectColumns() {
    return mSelectColumns;
  }

  /**
   * Returns the groups of columns that hold one property in several joined
   * tables, or null if no property is held in more than one table.
   */
  public RowmapTableColumn[][] getJoinedColumns() {
    return mJoinedColumns;
  }

  //-------------------------------------
  // FROM list and join conditions

  /** Returns the FROM list of the rowmap's selects */
  public String getSelectTables() {
    return mSelectTables;
  }

  /**
   * Returns the join conditions that belong in the WHERE clause, or null
   * if there are none (no joins, or the join style puts them in the FROM
   * list).
   */
  public String getJoinClause() {
    return mJoinClause;
  }

  void buildFromAndJoinClauses() {
    // DB2 uses the same FROM chain with ON clauses as the ANSI style.
    boolean ansi = mManager.isAnsiJoinStyle() || mManager.isDB2JoinStyle();
    List<String> conditions = new ArrayList<String>();
    StringBuffer from = new StringBuffer();

    if (ansi) {
      // Each join adds its other table to the chain with an ON clause.
      Set<String> inFrom = new HashSet<String>();
      for (int i = 0; i < mJoins.length; i++) {
        Join join = mJoins[i];
        // A join missing either alias adds neither a table nor a condition in this style.
        if (join.getLeftAlias() == null || join.getRightAlias() == null)
          continue;
        boolean leftIn = inFrom.contains(join.getLeftAlias());
        boolean rightIn = inFrom.contains(join.getRightAlias());
        // Both tables are already in the chain, so the condition cannot go in an ON clause and
        // goes in the WHERE clause instead.
        if (leftIn && rightIn) {
          conditions.add(join.getEqualityConditions());
          continue;
        }
        // Neither table is in a chain yet, so a new comma-separated chain starts with the left
        // table.
        if (!leftIn && !rightIn) {
          if (from.length() > 0)
            from.append(", ");
          from.append(join.getLeftFromTable());
          inFrom.add(join.getLeftAlias());
          leftIn = true;
        }
        // The argument is true when the left table is the one being added, which means the join is
        // written from its right side.
        from.append(join.getAnsiJoinKeyword(!leftIn));
        from.append(leftIn ? join.getRightFromTable() : join.getLeftFromTable());
        from.append(" ON ").append(join.getEqualityConditions());
        inFrom.add(leftIn ? join.getRightAlias() : join.getLeftAlias());
      }
      // Tables that no join mentions are appended after a comma, so only WHERE conditions can
      // restrict them.
      for (int i = 0; i < mTables.getTableCount(); i++) {
        RowmapTableEntry table = mTables.getTable(i);
        if (!inFrom.contains(table.getTableAliasName())) {
          if (from.length() > 0)
            from.append(", ");
          from.append(table.getFromTableName());
          inFrom.add(table.getTableAliasName());
        }
      }
    }
    else {
      // Informix marks the outer tables in the FROM list.
      Set<String> outerAliases = new HashSet<String>();
      // The outer table is the right table of a left outer join and the left table of a right
      // outer join.
      if (mManager.isInformixJoinStyle()) {
        for (int i = 0; i < mJoins.length; i++) {
          if (mJoins[i].getJoinType() == Join.LEFT_OUTER_JOIN)
            outerAliases.add(mJoins[i].getRightAlias());
          else if (mJoins[i].getJoinType() == Join.RIGHT_OUTER_JOIN)
            outerAliases.add(mJoins[i].getLeftAlias());
        }
      }
      for (int i = 0; i < mTables.getTableCount(); i++) {
        RowmapTableEntry table = mTables.getTable(i);
        if (i > 0)
          from.append(", ");
        if (outerAliases.contains(table.getTableAliasName()))
          from.append("OUTER ");
        from.append(table.getFromTableName());
      }
      for (int i = 0; i < mJoins.length; i++) {
        Join join = mJoins[i];
        // A join without conditions adds no term to the WHERE clause.
        if (join.getConditions() == null || join.getConditions().length == 0)
          continue;
        // Without a join style that can mark them, outer joins are written as inner joins.
        if (mManager.isOracleJoinStyle())
          conditions.add(join.getOracleConditions());
        else if (mManager.isSybaseJoinStyle())
          conditions.add(join.getSybaseConditions());
        else
          conditions.add(join.getEqualityConditions());
      }
    }

    mSelectTables = from.toString();
    // This is null rather than an empty string, so callers can tell that there is nothing to add
    // to the WHERE clause.
    if (conditions.isEmpty())
      mJoinClause = null;
    else {
      StringBuffer buf = new StringBuffer();
      // For example, the conditions "a.x=b.x" and "b.y=c.y" give "a.x=b.x AND b.y=c.y".
      for (int i = 0; i < conditions.size(); i++) {
        if (i > 0)
          buf.append(" AND ");
        buf.append(conditions.get(i));
      }
      mJoinClause = buf.toString();
    }
  }

  //-------------------------------------
  // Table lists: table name -> Vector of RowmapTableColumn

  /**
   * Returns the columns of the named properties grouped by table name, the
   * tables in rowmap order.
   */
  public OrderedHashtable propertiesColumnsToTableList(String[] pPropertyNames) {
    Set<String> names = new HashSet<String>();
    // A null array gives an empty table list.
    for (int i = 0; pPropertyNames != null && i < pPropertyNames.length; i++)
      names.add(pPropertyNames[i]);
    return columnsToTableList(names);
  }

  /**
   * Returns the columns of the properties named by the keys of the
   * dictionary grouped by table name, the tables in rowmap order.
   */
  public OrderedHashtable propertiesColumnsToTableList(Dictionary pPropertyValues) {
    Set<String> names = new HashSet<String>();
    for (Enumeration e = pPropertyValues.keys(); e.hasMoreElements();) {
      Object key = e.nextElement();
      // Keys that are not Strings are ignored.
      if (key instanceof String)
        names.add((String) key);
    }
    return columnsToTableList(names);
  }

  /**
   * Tables are walked in rowmap order, so the ordered keys come out in that order. Every column of
   * a named property is included, joined copies as well.
   */
  OrderedHashtable columnsToTableList(Set<String> pPropertyNames) {
    OrderedHashtable ret = new OrderedHashtable();
    for (int i = 0; i < mTables.getTableCount(); i++) {
      RowmapTableColumn[] columns = mTables.getTable(i).getColumns();
      for (int j = 0; j < columns.length; j++)
        if (pPropertyNames.contains(columns[j].getPropertyColumn().getPropertyName()))
          addColumnToTableList(ret, columns[j]);
    }
    return ret;
  }

  /** Adds the columns of the property to the table list */
  public void addPropertyColumnsToTableList(Dictionary pTableList, String pPropertyName) {
    RowmapTableColumn[] columns = getColumnsFromProperty(pPropertyName);
    for (int i = 0; columns != null && i < columns.length; i++)
      addColumnToTableList(pTableList, columns[i]);
  }

  /** Adds the column to the table list, unless it is there already */
  public void addColumnToTableList(Dictionary pTableList, RowmapTableColumn pColumn) {
    // The list is keyed by table name, not alias, so the columns of a self-joined table share one
    // entry.
    String tableName = pColumn.getRowmapTable().getTableName();
    Vector columns = (Vector) pTableList.get(tableName);
    if (columns == null) {
      columns = new Vector();
      pTableList.put(tableName, columns);
    }
    // Vector.contains uses equals, which this class does not override, so only the same column
    // object counts as a duplicate.
    if (!columns.contains(pColumn))
      columns.addElement(pColumn);
  }

  /**
   * Converts a table list to one array of columns per table, the tables in
   * rowmap order.
   */
  public RowmapTableColumn[][] tableListToArrays(Dictionary pTableList) {
    List<RowmapTableColumn[]> ret = new ArrayList<RowmapTableColumn[]>();
    Set<String> done = new HashSet<String>();
    for (int i = 0; i < mTableNames.length; i++) {
      // A table name that appears twice, as in a self-join, is emitted once.
      if (!done.add(mTableNames[i]))
        continue;
      Vector columns = (Vector) pTableList.get(mTableNames[i]);
      // Tables with no listed columns are omitted, so the result can be shorter than the table
      // count.
      if (columns != null && columns.size() > 0) {
        RowmapTableColumn[] array = new RowmapTableColumn[columns.size()];
        columns.copyInto(array);
        ret.add(array);
      }
    }
    return ret.toArray(new RowmapTableColumn[ret.size()][]);
  }

  //-------------------------------------
  // Rows to beans

  /**
   * Creates the bean for the current row, whose columns are those of
   * {@link #getSelectColumns} in order.  The switch column, if any, picks
   * the bean class; relationship properties are set to their subviews.
   */
  public Object processResultSetRow(ResultSet pResultSet) throws SQLException {
    Class beanClass = mBeanClass;
    if (mSwitchSelectIndex >= 0) {
      Object caseValue = pResultSet.getObject(mSwitchSelectIndex + 1);
      Class caseClass = mSwitchTableColumn.getSwitchColumn()
        .getClassFromCaseValue(caseValue == null ? null : caseValue.toString());
      if (caseClass != null)
        beanClass = caseClass;
    }
    Object bean;
    try {
      bean = beanClass.getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException exc) {
      throw new SQLException("Can't create an instance of " + beanClass + ": " + exc, exc);
    }
    // Result column i + 1 belongs to mSelectTableColumns[i], because JDBC numbers columns from 1.
    for (int i = 0; i < mSelectTableColumns.length; i++) {
      RowmapTableColumn column = mSelectTableColumns[i];
      // A no-select column is in the list only when it is the switch column. It is read for the
      // class choice and not stored in the bean.
      if (column.isNoSelect())
        continue;
      column.getPropertyColumn().resultSetSetProperty(pResultSet, i + 1, bean);
    }
    // Relationship properties are set last, once the column properties hold the row's values.
    if (mRelationships != null)
      mRelationships.setRelationships(bean);
    return bean;
  }

  /**
   * Selects the related rows of the beans for the relationships that
   * cascade selects.
   */
  public void cascadeSelect(Object[] pBeans) throws SQLException {
    if (mRelationships != null)
      mRelationships.cascadeSelect(pBeans);
  }

  public String toString() {
    return "RowmapImpl[" + mBeanClass + " FROM " + mSelectTables + "]";
  }
}

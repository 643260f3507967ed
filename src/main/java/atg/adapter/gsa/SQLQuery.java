package atg.adapter.gsa;

import atg.adapter.gsa.query.Clause;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The SELECT of the ids of the items matching a query clause. The
 * primary table is the main table (alias <code>t0</code>); the clause
 * writes its condition with <code>append</code> and
 * <code>addParameter</code>, and joins the auxiliary tables of the
 * properties it names with <code>addJoin</code>. Sort columns are added
 * with <code>addOrderBy</code>. With <code>countOnly</code> the query
 * counts the matching items instead.
 */
public class SQLQuery
  extends SQLStatement
{
  Clause mClause;
  Table mMainTable;
  /**
   * Insertion order fixes both the numbering of the j aliases and the order of the joins in the
   * FROM part.
   */
  Map mJoins = new LinkedHashMap();
  List mOrderBy = new ArrayList();
  boolean mCountOnly;
  boolean mDistinct;
  /**
   * Shared by both alias generators, so an "s" alias and an "x" alias never get the same number:
   * s1, x2, s3.
   */
  int mAliasCounter;
  /** Tables given an alias by generateTableAlias(Table), and the joins added for them */
  Map mAliasTables = new LinkedHashMap();
  List mExtraJoins = new ArrayList();
  Object[] mParameterValues;
  int mParameterCounter;
  String mSelectExpression;

  /** Sets what the query selects in place of the item ids (a column of a sub-query) */
  public void setSelectExpression(String pExpression) { mSelectExpression = pExpression; setDirty(true); }

  /** Returns a query of the items of pItemDescriptor matching pClause, with the parameter values of this one */
  public SQLQuery createSubQuery(GSAItemDescriptor pItemDescriptor, Clause pClause)
  {
    SQLQuery q = new SQLQuery(pItemDescriptor, pClause);
    // The sub-query shares the same values array, so a ?n means the same value in both queries.
    q.setParameterValues(mParameterValues);
    return q;
  }

  /** Writes pSubQuery into the condition of this query, its parameters with it */
  public void appendSubQuery(SQLQuery pSubQuery)
  {
    append(pSubQuery.getSQLString());
    // The sub-query's parameters follow those already added, matching the order of the
    // placeholders in the text.
    addParameters(pSubQuery.getParameters());
    setDirty(true);
  }

  /** The query of the items of pItemDescriptor matching pClause */
  public SQLQuery(GSAItemDescriptor pItemDescriptor, Clause pClause)
  {
    setItemDescriptor(pItemDescriptor);
    mMainTable = pItemDescriptor.getPrimaryTable();
    mClause = pClause;
  }

  public Clause getClause() { return mClause; }

  /** Returns the alias of the primary table */
  public String getMainTableAlias() { return "t0"; }

  /** Returns the id columns of the primary table, with its alias */
  public String[] getMainIdColumns()
  {
    String[] ids = mMainTable.getIdColumnNames();
    String[] answer = new String[ids.length];
    for (int i = 0; i < ids.length; i++) answer[i] = getMainTableAlias() + "." + ids[i];
    return answer;
  }

  /** Returns a new alias for a table used in a sub-select */
  public String generateTableAlias()
  {
    return getAliasPrefix() + (++mAliasCounter);
  }

  /** Returns the prefix of the aliases this query generates */
  public String getAliasPrefix() { return "s"; }

  /** Returns a new alias for pTable, which addJoin(alias, ...) then joins into the query */
  public String generateTableAlias(Table pTable)
  {
    String alias = "x" + (++mAliasCounter);
    mAliasTables.put(alias, pTable);
    return alias;
  }

  /**
   * Joins the table given pAlias by generateTableAlias(Table) into the
   * query on the condition pJoin (which relates it to the table of alias
   * pNodeAlias), as an outer join if pOuter (as the repository's outerJoinSupport writes it).
   */
  public void addJoin(String pAlias, String pNodeAlias, String pJoin, boolean pOuter)
  {
    // pAlias must come from generateTableAlias(Table); any other alias finds no table here.
    Table t = (Table) mAliasTables.get(pAlias);
    mExtraJoins.add((pOuter ? mMainTable.getItemDescriptor().getGSARepository().getOuterJoinKeyword() : " JOIN ")
                    + t.getName() + " " + pAlias + " ON " + pJoin);
  }

  /** Counts one more query parameter (?n) used */
  public void incrementParameterCounter() { mParameterCounter++; }
  /** Counts one query parameter fewer */
  public void decrementParameterCounter() { mParameterCounter--; }
  /** Returns the value of the query parameter the counter is at, or null */
  public Object getCurrentParameter()
  {
    // Returns null when no values are set or the counter is past the last value.
    return (mParameterValues == null || mParameterCounter >= mParameterValues.length) ? null : mParameterValues[mParameterCounter];
  }

  int mLabelCounter;
  /** Returns a new label of a text search score of the query (Oracle ConText scores) */
  public String generateConTextLabel() { return String.valueOf(++mLabelCounter); }

  String[] mCountColumns;
  /** Sets the columns a count query counts the distinct values of (null: rows) */
  public void setCountColumns(String[] pColumns) { mCountColumns = pColumns; setDirty(true); }
  public String[] getCountColumns() { return mCountColumns; }

  boolean mInOrClause;
  /** Sets whether the clause being generated is inside an OR (joins must then be outer joins) */
  public void setInOrClause(boolean pInOrClause) { mInOrClause = pInOrClause; }
  public boolean getInOrClause() { return mInOrClause; }

  String mOverrideSqlString;
  /** Sets SQL text that is run in place of the generated one, with the same parameters */
  public void setOverrideSqlString(String pSQL) { mOverrideSqlString = pSQL; setDirty(true); }
  public String getOverrideSqlString() { return mOverrideSqlString; }

  /** Returns true if pTable is joined into the query with an outer join (it is not the main table) */
  public boolean isOuterJoin(Table pTable, atg.adapter.gsa.query.PropertyTreeNode pNode)
  {
    // pNode is not read; every table but the main one counts as outer.
    return pTable != mMainTable;
  }

  /** Joins the table of the property of pPropertyExpression into the query */
  public void register(atg.adapter.gsa.query.PropertyExpression pPropertyExpression)
  {
    pPropertyExpression.generate(this, 1);
  }

  /**
   * Joins the table of the property of pPropertyExpression into the query;
   * for a sort (pInOrderBy) the column is also selected. A separate alias
   * or an EXISTS sub-select are made by the clauses that need them.
   */
  public void register(atg.adapter.gsa.query.PropertyExpression pPropertyExpression, boolean pInOrderBy,
                       boolean pUseSeparateAlias, boolean pUseExists)
  {
    // Only the plain join is made here; the three flags are not read.
    register(pPropertyExpression);
  }

  /** Adds the property of pPropertyExpression to the query (joins its table) */
  public void addProperty(atg.adapter.gsa.query.PropertyExpression pPropertyExpression)
  {
    register(pPropertyExpression);
  }

  /** Sets the values of the parameters (?n) of the query, given when it is run */
  public void setParameterValues(Object[] pValues) { mParameterValues = pValues; setDirty(true); }
  public Object[] getParameterValues() { return mParameterValues; }

  /** Sets the number of query parameters used so far (by this query and its sub-queries) */
  public void setParameterCounter(int pCounter) { mParameterCounter = pCounter; }
  public int getParameterCounter() { return mParameterCounter; }

  /**
   * Returns the alias of pTable in the query: the main alias for the
   * primary table, else the alias of an outer join of the auxiliary table
   * on the item id, added the first time.
   */
  public String addJoin(Table pTable)
  {
    if (pTable == mMainTable) return getMainTableAlias();
    String alias = (String) mJoins.get(pTable);
    if (alias == null) {
      // The first auxiliary table becomes j1 and the second j2. A table asked for again keeps its
      // alias, so it is joined once.
      alias = "j" + (mJoins.size() + 1);
      mJoins.put(pTable, alias);
      setDirty(true);
    }
    return alias;
  }

  /** Returns the column of pProperty with the alias of its table */
  public String getColumn(GSAPropertyDescriptor pProperty)
  {
    return addJoin(pProperty.getTable()) + "." + pProperty.getColumnName();
  }

  /** Sorts by the column of pProperty */
  public void addOrderBy(GSAPropertyDescriptor pProperty, boolean pAscending, boolean pCaseSensitive)
  {
    String col = getColumn(pProperty);
    // Only String properties are lowered, for example "<lower function>(j1.name) ASC".
    if (!pCaseSensitive && pProperty.getPropertyType() == String.class)
      col = mMainTable.getItemDescriptor().getGSARepository().getSQLLowerFunction() + "(" + col + ")";
    mOrderBy.add(col + (pAscending ? " ASC" : " DESC"));
    setDirty(true);
  }

  public void setCountOnly(boolean pCountOnly) { mCountOnly = pCountOnly; setDirty(true); }
  public boolean isCountOnly() { return mCountOnly; }
  public boolean getCountOnly() { return mCountOnly; }

  public void setDistinct(boolean pDistinct) { mDistinct = pDistinct; setDirty(true); }
  public boolean isDistinct() { return mDistinct; }
  public boolean getDistinct() { return mDistinct; }

  /**
   * Runs the query and returns the ids of the matching items from
   * pStart up to (not including) pEnd (-1: to the end).
   */
  public List selectIds(java.sql.Connection pConnection, int pStart, int pEnd)
    throws java.sql.SQLException
  {
    List ids = new ArrayList();
    try {
      java.sql.ResultSet rs = executeQuery(pConnection);
      int row = 0;
      // pEnd is checked before rs.next(), so no row past the range is fetched. With pStart 10 and
      // pEnd 20, rows 10 to 19 are returned (10 ids); rows before pStart are still read.
      while ((pEnd < 0 || row < pEnd) && rs.next()) {
        if (row++ >= pStart) ids.add(rs.getString(1));
      }
      rs.close();
    }
    finally {
      // Closed in finally so the statement is released even when reading throws.
      close();
    }
    return ids;
  }

  protected String generateSQL()
  {
    // The clause appends into these buffers, so they are cleared first; otherwise regenerating
    // would repeat the condition and its parameters.
    getParameters().clear();
    mWhereBuffer.setLength(0);
    mExtraJoins.clear();
    if (mClause != null) {
      // The clause fills mJoins and mExtraJoins while it is generated, so the FROM part can only
      // be written after both passes.
      mClause.generate(this, 1);
      mClause.generate(this, 2);
    }
    else
      append("1=1");
    String where = mWhereBuffer.toString();
    StringBuffer sb = new StringBuffer(200);
    String[] ids = getMainIdColumns();
    sb.append("SELECT ");
    // Precedence: distinct count columns, then distinct ids, then COUNT(*).
    if (mCountOnly && mCountColumns != null) {
      sb.append("COUNT(DISTINCT ");
      for (int i = 0; i < mCountColumns.length; i++) sb.append(i > 0 ? "," : "").append(mCountColumns[i]);
      sb.append(')');
    }
    else if (mCountOnly && mDistinct) {
      sb.append("COUNT(DISTINCT ");
      for (int i = 0; i < ids.length; i++) sb.append(i > 0 ? "," : "").append(ids[i]);
      sb.append(')');
    }
    else if (mCountOnly) sb.append("COUNT(*)");
    else if (mSelectExpression != null) sb.append(mSelectExpression);
    else {
      if (mDistinct) sb.append("DISTINCT ");
      for (int i = 0; i < ids.length; i++) {
        if (i > 0) sb.append(',');
        sb.append(ids[i]);
      }
      // a DISTINCT select must hold what it is sorted by
      for (int i = 0; mDistinct && i < mOrderBy.size(); i++)
        sb.append(',').append(((String) mOrderBy.get(i)).replaceAll(" (ASC|DESC)$", ""));
    }
    sb.append(" FROM ").append(mMainTable.getName()).append(' ').append(getMainTableAlias());
    for (Object o : mJoins.entrySet()) {
      Map.Entry e = (Map.Entry) o;
      Table t = (Table) e.getKey();
      String alias = (String) e.getValue();
      sb.append(mMainTable.getItemDescriptor().getGSARepository().getOuterJoinKeyword())
        .append(t.getName()).append(' ').append(alias).append(" ON ");
      String[] tids = t.getIdColumnNames();
      for (int i = 0; i < tids.length; i++) {
        if (i > 0) sb.append(" AND ");
        // Id column i of the auxiliary table is joined to id column i of the main table. The
        // auxiliary table may not have more id columns than the main one.
        sb.append(alias).append('.').append(tids[i]).append(" = ").append(ids[i]);
      }
    }
    for (int i = 0; i < mExtraJoins.size(); i++) sb.append(mExtraJoins.get(i));
    sb.append(" WHERE ").append(where);
    // The override is returned only after the clause has been generated, so its parameters are
    // still filled; the override text must use them in the same order and gets no ORDER BY.
    if (mOverrideSqlString != null) return mOverrideSqlString;
    // A count is never sorted.
    if (!mCountOnly && !mOrderBy.isEmpty()) {
      sb.append(" ORDER BY ");
      for (int i = 0; i < mOrderBy.size(); i++) {
        if (i > 0) sb.append(',');
        sb.append(mOrderBy.get(i));
      }
    }
    return sb.toString();
  }
}

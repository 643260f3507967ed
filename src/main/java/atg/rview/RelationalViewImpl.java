package atg.rview;

import atg.core.jdbc.ResultSetGetter;
import atg.core.util.ArrayDictionary;
import atg.core.util.OrderedHashtable;
import atg.core.util.ResourceUtils;
import atg.rview.definitionfile.RelationalViewDefinition;
import atg.service.dynamo.LangLicense;

import java.lang.reflect.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This implementation of the RelationalView interface builds
 * SqlStatements from a Rowmap and uses them to insert, update,
 * delete and select rows, caching the results where configured.
 */

class RelationalViewImpl extends RelationalView {
    
  //-------------------------------------
  /** CVS version number */

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/rview/RelationalViewImpl.java#2 $$Change: 878943 $";
  
  //-------------------------------------
  /**
   * The maximum number of rows that are processed per batch
   * of update or delete statements.
   */

  protected static final int MAX_ROWS_PER_UPDATE = 100;

  //-------------------------------------
  /**
   *  The properties file name.
   */

  static final String MY_RESOURCE_NAME =
    "atg.rview.RelationalViewResources";

  /**
   *  Pointer to the error message properties.
   */

  static ResourceBundle sResources = ResourceBundle.getBundle
    (MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  //-------------------------------------
  // Variables set at construction

  /**
   *  RelationalViewDefinition associated with this RelationalView.
   */

  RelationalViewDefinition mRelationalViewDefinition;

  /**
   *  RelationalViewManager associated with this RelationalView.
   */

  RelationalViewManagerImpl mManager;

  /**
   *  Rowmap associated with this RelationalView.
   */

  RowmapImpl mRowmap;

  /**
   *  Parent of this RelationalView, or null if not a subview.
   */

  RelationalViewImpl mParent;

  /**
   *  View name.
   */

  String mName;

  /**
   *  Subview arguments.
   */

  Object[] mArguments;

  /**
   *  Property constraints.
   */

  Dictionary mConstraints;

  /**
   *  Where clause built by <code>getWhereClause</code>.
   *  Null until it has been built.
   */

  SqlStatement mWhereClause;

  /**
   *  Order By clause built by <code>getOrderByClause</code>.
   *  Null until it has been built.
   */

  SqlStatement mOrderByClause;

  /**
   *  Where clause on properties.
   *  Null if not specified.
   */

  SqlStatement mSubviewWhereClause;

  /**
   *  An array of the properties referenced in <code>mSubviewWhereClause</code>,
   *  or null if not specified.
   */

  String[] mSubviewWhereClauseProperties;

  /**
   * Determines if rows are distinct across all fields.
   */

  boolean mDistinct;

  /**
   *  Subviews.
   */

  SubviewTemplates mSubviews;

  /**
   *  Functions.
   */

  FunctionTemplates mFunctions;

  /**
   *  Caches affecting this RelationalView.
   */

  CacheInvalidations mAffectedCaches;

  /**
   *  True if this RelationalView uses caches.
   */

  boolean mHasCaches = true;

  /**
   *  All elements cache associated with this RelationalView.
   */

  Cache mAllCache;

  /**
   *  One element cache associated with this RelationalView.
   */

  Cache mOneCache;

  /**
   *  Range cache associated with this RelationalView.
   */

  Cache mRangeCache;

  /**
   *  Count cache associated with this RelationalView.
   */

  Cache mCountCache;

  /**
   *  Exists cache associated with this RelationalView.
   */

  Cache mExistsCache;

  //-------------------------------------
  // Working variables

  /**
   *  Order by clause for subview.
   */

  SqlStatement mSubviewOrderByClause;

  /**
   *  Select statement.
   */

  SqlStatement mSelectStatement;

  /**
   *  Select count statement.
   */

  SqlStatement mSelectCountStatement;

  /**
   *  Select exists statement.
   */

  SqlStatement mSelectExistsStatement;

  /**
   *  List of table names and columns needed to define the rows of this
   *  view.
   */

  Dictionary mRowDefinitionColumns;

  /**
   *  List of table names and columns needed to define the rows of this
   *  view, in an array.
   */

  RowmapTableColumn[][] mRowDefinitionColumnsArray;

  /**
   *  True if the join columns of this view are only specified as
   *  constraints.
   */

  boolean mJoinColumnsAreConstraintVariables;

  /**
   *  Flag indicating if <code>mJoinColumnsAreConstraintVariables</code>
   *  has been determined.
   */

  boolean mJoinColumnsAreConstraintVariablesDetermined;

  /**
   *  Cache key for this container element.
   */

  CacheKey mCacheKey;

  /**
   *  Table invalidations for any insert, update, or delete.
   */

  CacheInvalidations mFullInvalidations;

  /**
   *  Sets the table invalidations for any insert, update, or delete.
   */

  public void setFullInvalidations(CacheInvalidations pFullInvalidations) {
    mFullInvalidations = pFullInvalidations;
  }

  /**
   *  Targeted invalidations when the primary key values are known.
   */

  CacheInvalidations mKeyedInvalidations;

  /**
   *  Sets the targeted invalidations when the primary key values are known.
   */

  public void setKeyedInvalidations(CacheInvalidations pKeyedInvalidations) {
    mKeyedInvalidations = pKeyedInvalidations;
  }

  /**
   *  Indexes into the insert parameters for the columns used
   *  to define the primary key of each table affected.  This is a vector
   *  of <code>int[]</code> whose elements are the same length as
   *  the key propeties name vector in <code>mKeyedInvalidations</code>.
   */

  Vector mKeyIndices;

  /**
   *  Sets the indexes into the insert parameters for the columns
   *  used to define the primary key of each table affected.  This is a vector
   *  of <code>int[]</code> whose elements are the same length as
   *  the key propeties name vector in <code>mKeyedInvalidations</code>.
   */

  public void setKeyIndices(Vector pKeyIndices) {
    mKeyIndices = pKeyIndices;
  }

  /**
   *  Returns the uncached flag.
   */

  public boolean isUncached() {
    return mUncached;
  }

  /**
   *  If true, this view will never retrieve values from a cache.
   */

  boolean mUncached = false;

  /**
   *  A copy of this view which is declared uncached, or else this view
   *  if it is itself declared uncached.
   */

  RelationalView mUncachedRelationalView = null;

  //-------------------------------------
  // Class variables

  /**
   *  A zero-length array to use instead of null.
   */

  static Object[] sNullArgs = new Object[0];

  /**
   *  An empty subview template to use instead of null.
   */

  static SubviewTemplates sNullSubviews = new SubviewTemplates ();

  /**
   *  A generic Object[] class.
   */

  static Class sObjectArrayClass = new Object[0].getClass();

  //-------------------------------------
  /**
   * Constructor.
   */

  RelationalViewImpl(RelationalViewDefinition pRelationalViewDefinition,
		     RelationalViewManagerImpl pManager,
		     RowmapImpl pRowmap,
		     String pName) {
    mRelationalViewDefinition = pRelationalViewDefinition;
    mManager = pManager;
    mRowmap = pRowmap;
    mName = pName;
  }

  /**
   * Constructor.
   */

  RelationalViewImpl(RelationalViewDefinition pRelationalViewDefinition,
		     RelationalViewManagerImpl pManager,
		     RowmapImpl pRowmap,
		     RelationalViewImpl pParent,
		     String pName,
		     Object[] pArguments,
		     Dictionary pConstraints,
		     SqlStatement pSubviewWhereClause,
		     String[] pSubviewWhereClauseProperties,
		     SqlStatement pSubviewOrderByClause,
		     boolean pDistinct,
		     SubviewTemplates pSubviews,
		     FunctionTemplates pFunctions,
		     CacheInvalidations pAffectedCaches,
		     boolean pHasCaches,
		     Cache pAllCache,
		     Cache pOneCache,
		     Cache pRangeCache,
		     Cache pCountCache,
		     Cache pExistsCache,
		     boolean pUncached) {
    mRelationalViewDefinition = pRelationalViewDefinition;
    mManager = pManager;
    mRowmap = pRowmap;
    mParent = pParent;
    mName = pName;
    mArguments = pArguments;
    mConstraints = pConstraints;
    mSubviewWhereClause = pSubviewWhereClause;
    mSubviewWhereClauseProperties = pSubviewWhereClauseProperties;
    mSubviewOrderByClause = pSubviewOrderByClause;
    mDistinct = pDistinct;
    mSubviews = pSubviews;
    mFunctions = pFunctions;
    mAffectedCaches = pAffectedCaches;
    mHasCaches = pHasCaches;
    mAllCache = pAllCache;
    mOneCache = pOneCache;
    mRangeCache = pRangeCache;
    mCountCache = pCountCache;
    mExistsCache = pExistsCache;
    mUncached = pUncached;
  }

  //-------------------------------------
  // Utility methods

  /**
   * Returns a connection to be used in this relational view.
   */

  Connection getConnection() throws SQLException {
    return mManager.getConnection();
  }

  //-------------------------------------
  // Interface methods

  public RelationalViewDefinition getRelationalViewDefinition() {
    return mRelationalViewDefinition;
  }

  public RelationalViewManager getRelationalViewManager() {
    return mManager;
  }

  public Rowmap getRowmap() {
    return mRowmap;
  }

  public RowmapImpl getRowmapImpl() {
    return mRowmap;
  }

  public Class getBeanClass() {
    return mRowmap.getBeanClass();
  }

  public String getName() {
    return mName;
  }

  public int insert(Object pBean) throws SQLException {
    return insert(new Object[]{pBean});
  }

  public int insert(Object pBean, String[] pPropertyNames)
    throws SQLException {
      return insert(new Object[]{pBean}, pPropertyNames);
  }

  public int insert(Object[] pBeans) throws SQLException {
    int affectedRows = 0;
    ParameterSources keyedInvalidationParameterSources = null;
    // Keyed-invalidation sources are gathered across all tables in table and column order. The
    // int[] entries in mKeyIndices index into this combined list.
    if ((mKeyedInvalidations != null) &&
	(mKeyedInvalidations.getInvalidationCount() > 0))
      keyedInvalidationParameterSources = new ParameterSources();
    RowmapTables tables = mRowmap.getTables();
    for (int tableNum = 0; tableNum < tables.getTableCount(); tableNum++) {
      RowmapTableEntry table = tables.getTable(tableNum);
      if (table.getHasInsertableProperty()) {
	SqlStatement sql =
	  new SqlStatement(table.getInsertStatement());
	RowmapTableColumn [] columns = table.getColumns();
	for (int colNum = 0; colNum < columns.length; colNum++) {
	  RowmapTableColumn column = columns[colNum];
	  if (! column.isNoInsert() &&
	      column.getInsertSQL() == null) {
	    ParameterSource source = getColumnParameterSource (column);
	    sql.addParameterSource (source);
	    if (keyedInvalidationParameterSources != null)
	      keyedInvalidationParameterSources.addSource (source);
	  }
	}
	PreparedStatement stmt = null;
	Connection conn = null;
	try {
	  conn = getConnection();
	  stmt = sql.getPreparedStatement(conn, mManager.getUseCallableStatement());
	  if (pBeans != null)
	    for (int i = 0; i < pBeans.length; i++) {
	      sql.setPreparedStatementParameters (stmt, pBeans[i]);
	      affectedRows += stmt.executeUpdate();
	      stmt.clearParameters();
	    }
	} finally {
	  try {
	    if (stmt != null)
	      stmt.close ();
	  } finally {
	    // Connections are closed only when they come from a data source. Otherwise the manager
	    // owns the connection and keeps it.
	    if (conn != null &&
		mManager.getUseDataSource())
	      conn.close();
	  }
	}
      }
    }
    if ((mKeyedInvalidations != null) &&
	(mKeyedInvalidations.getInvalidationCount() > 0)) {
      for (int i = 0; i < pBeans.length; i++) {
	SqlTypedValue[] typedVals =
	  keyedInvalidationParameterSources.getPreparedStatementParameters
	  (pBeans[i]);
	for (int j = 0; j < mKeyedInvalidations.getInvalidationCount(); j++) {
	  int[] keyIndexA = (int[]) mKeyIndices.elementAt (j);
	  Object[] vals = new Object[keyIndexA.length];
	  for (int k = 0; k < vals.length; k++)
	    vals[k] = typedVals[keyIndexA[k]].getValue();
	  CacheInvalidation invalidation =
	    mKeyedInvalidations.getInvalidation (j);
	  CacheKey key = new CacheKey (vals);
	  mManager.getOrCreateInvalidators().addInvalidation
	    (invalidation, key);
	}
      }
    }
    // When targeted key invalidations exist, the full-table invalidations are still queued for the
    // caches that cannot be keyed.
    if (mKeyedInvalidations == null)
      mManager.getOrCreateInvalidators().addInvalidations
	(getAffectedCaches(), mArguments);
    else mManager.getOrCreateInvalidators().addInvalidations
	   (mFullInvalidations, null);
    return affectedRows;
  }

  public int insert(Object[] pBeans, String[] pPropertyNames)
    throws SQLException {
      int affectedRows = 0;
      Dictionary tableList =
	mRowmap.propertiesColumnsToTableList (pPropertyNames);
      //********** THIS SHOULD BE CACHED ********//

      CacheInvalidations fullTableInvalidations = null;
      //Invalidations not solely by primary key: needs to be processed
      //when beans have been inserted.
      CacheInvalidations keyedInvalidations = null;
      //Targeted invalidations when the primary key values are known.
      Vector keyIndices = null;
      //Indexes into the insert parameters for the columns used to define
      //the primary key of each table affected.  This is a vector of int[]
      //whose elements are the same length as the key propeties name vector
      //in keyedInvalidations.
      if ((mConstraints == null) ||
	  ((mConstraints.size() == 0) && (mAffectedCaches != null))) {
	fullTableInvalidations = new CacheInvalidations();
	keyedInvalidations = new CacheInvalidations();
	keyIndices = new Vector();
	for (int i = 0; i < mAffectedCaches.getInvalidationCount();i++) {
	  CacheInvalidation invalidation =
	    mAffectedCaches.getInvalidation(i);
	  String[] keyPropertyNames = invalidation.getKeyPropertyNames();
	  if ((invalidation.getElementType() == mRowmap.getBeanClass()) &&
	      (keyPropertyNames != null) && (keyPropertyNames.length >= 1) &&
	      propertyNamesAreInArray (keyPropertyNames, pPropertyNames)) {
	    keyedInvalidations.addInvalidation(invalidation);
	    // Each key-index slot is filled below with the position of the matching parameter.
	    keyIndices.addElement (new int[keyPropertyNames.length]);
	  } else
	    fullTableInvalidations.addInvalidation(invalidation);
	}
      }

      int numParams = 0;
      for (Enumeration tables = tableList.keys();tables.hasMoreElements();) {
	String tableName = (String) tables.nextElement();
	Vector columns = (Vector) tableList.get (tableName);
	SqlStatement sql = new SqlStatement();
	sql.appendSQL ("INSERT INTO ");
	sql.appendSQL (tableName);
	sql.appendSQL (" (");
	int numCols = 0;
	for (int colNum = 0; colNum < columns.size();colNum++) {
	  RowmapTableColumn column =
	    (RowmapTableColumn) columns.elementAt (colNum);
	  if (! column.isNoInsert()) {
	    //------------------------
	    // Create column list section
	    if (numCols > 0)
	      sql.appendSQL (",");
	    sql.appendSQL (column.getFullColumnName());
	    numCols++;

	    //------------------------
	    // Add to key indices
	    if (keyIndices != null) {
	      String propertyName =
		column.getPropertyColumn().getPropertyName();
	      for (int i = 0; i < keyedInvalidations.getInvalidationCount(); i++) {
		int[] keyIndexA = (int[]) keyIndices.elementAt (i);
		CacheInvalidation invalidation =
		  keyedInvalidations.getInvalidation (i);
		String[] keyPropertyNames = invalidation.getKeyPropertyNames();
		for (int j = 0; j < keyPropertyNames.length; j++)
		  if (propertyName.equals (keyPropertyNames[j]))
		    keyIndexA[j] = numParams;
	      }
	    }

	    //------------------------
	    // Add parameters
	    //************* THIS SHOULD BE CACHED FOR PERFORMANCE **************//
	    if (column.getInsertSQL() == null)
	      sql.addParameterSource (getColumnParameterSource (column));
	    numParams++;
	  }
	}
	sql.appendSQL (") VALUES (");
	numCols = 0;
	for (int colNum = 0; colNum < columns.size();colNum++) {
	  RowmapTableColumn column =
	    (RowmapTableColumn) columns.elementAt (colNum);
	  if (! column.isNoInsert()) {
	    if (numCols > 0)
	      sql.appendSQL (",");
	    if (column.getInsertSQL() != null)
	      sql.appendSQL (column.getInsertSQL());
	    else sql.appendSQL ("?");
	    numCols++;
	  }
	}
	sql.appendSQL (")");
	PreparedStatement stmt = null;
	Connection conn = null;
	try {
	  conn = getConnection();
	  stmt = sql.getPreparedStatement(conn, mManager.getUseCallableStatement());
	  for (int i = 0; i < pBeans.length; i++) {
	    sql.setPreparedStatementParameters (stmt, pBeans[i]);
	    affectedRows += stmt.executeUpdate();
	    stmt.clearParameters ();
	    if (keyIndices != null) {
	      SqlTypedValue[] typedVals =
		sql.getPreparedStatementParameters (pBeans[i]);
	      for (int j = 0; j < keyedInvalidations.getInvalidationCount(); j++) {
		int[] keyIndexA = (int[]) keyIndices.elementAt (j);
		Object[] vals = new Object[keyIndexA.length];
		for (int k = 0; k < vals.length; k++)
		  vals[k] = typedVals[keyIndexA[k]].getValue();
		CacheInvalidation invalidation =
		  keyedInvalidations.getInvalidation (j);
		CacheKey key = new CacheKey (vals);
		mManager.getOrCreateInvalidators().addInvalidation
		  (invalidation, key);
	      }
	    }
	  }
	} finally {
	  try {
	    if (stmt != null)
	      stmt.close ();
	  } finally {
	    if (conn != null && mManager.getUseDataSource())
	      conn.close();
	  }
	}
      }
      // A constrained view invalidates its own affected caches using its arguments. An
      // unconstrained view uses the full-table list built above.
      if ((mConstraints != null) && (mConstraints.size() > 0))
	mManager.getOrCreateInvalidators().addInvalidations
	  (getAffectedCaches(), mArguments);
      else mManager.getOrCreateInvalidators().addInvalidations
	     (fullTableInvalidations, null);
      return affectedRows;
    }

  public int insert(Dictionary pPropertyValues) throws SQLException {
    int affectedRows = 0;
    Dictionary tableList =
      mRowmap.propertiesColumnsToTableList (pPropertyValues);
    //********** THIS SHOULD BE CACHED ********//

    CacheInvalidations fullTableInvalidations = null;
    //Invalidations not solely by primary key: needs to be processed
    //when beans have been inserted.
    CacheInvalidations keyedInvalidations = null;
    //Targeted invalidations when the primary key values are known.
    if ((mConstraints == null) ||
	((mConstraints.size() == 0) && (mAffectedCaches != null))) {
      fullTableInvalidations = new CacheInvalidations();
      keyedInvalidations = new CacheInvalidations();
      for (int i = 0; i < mAffectedCaches.getInvalidationCount();i++) {
	CacheInvalidation invalidation =
	  mAffectedCaches.getInvalidation(i);
	String[] keyPropertyNames = invalidation.getKeyPropertyNames();
	if ((invalidation.getElementType() == mRowmap.getBeanClass()) &&
	    (keyPropertyNames != null) && (keyPropertyNames.length >= 1) &&
	    propertyNamesAreInDictionary (keyPropertyNames, pPropertyValues))
	  keyedInvalidations.addInvalidation(invalidation);
	else fullTableInvalidations.addInvalidation(invalidation);
      }
    }

    for (Enumeration tables = tableList.keys();tables.hasMoreElements();) {
      String tableName = (String) tables.nextElement();
      Vector columns = (Vector) tableList.get (tableName);
      SqlStatement sql = new SqlStatement();
      sql.appendSQL ("INSERT INTO ");
      sql.appendSQL (tableName);
      sql.appendSQL (" (");
      int numCols = 0;
      for (int colNum = 0; colNum < columns.size();colNum++) {
	RowmapTableColumn column =
	  (RowmapTableColumn) columns.elementAt (colNum);
	if (! column.isNoInsert()) {
	  //------------------------
	  // Create column list section
	  if (numCols > 0)
	    sql.appendSQL (",");
	  sql.appendSQL (column.getFullColumnName());
	  numCols++;

	  //------------------------
	  // Create parameter
	  PropertyColumn propertyColumn = column.getPropertyColumn();
	  String propertyName = propertyColumn.getPropertyName();
	  SqlTypedValue constraintValue = getConstraintValue (propertyName);
	  // A constrained property is always inserted with its constraint value, ignoring the
	  // dictionary.
	  if (constraintValue != null)
	    sql.addParameterSource (constraintValue);
	  else {
	    Object propertyValue = pPropertyValues.get (propertyName);
	    sql.addParameterSource (new SqlTypedValue
				    (mManager.getPutter(),
				     propertyColumn.getSqlTypeObject(),
				     propertyValue));
	  }
	}
      }
      sql.appendSQL (") VALUES (");
      numCols = 0;
      for (int colNum = 0; colNum < columns.size();colNum++) {
	RowmapTableColumn column =
	  (RowmapTableColumn) columns.elementAt (colNum);
	if (! column.isNoInsert()) {
	  if (numCols > 0)
	    sql.appendSQL (",");
	  if (column.getInsertSQL() != null)
	    sql.appendSQL (column.getInsertSQL());
	  else sql.appendSQL ("?");
	  numCols++;
	}
      }
      sql.appendSQL (")");
      PreparedStatement stmt = null;
      Connection conn = null;
      try {
	conn = getConnection();
	stmt = sql.getPreparedStatement(conn, mManager.getUseCallableStatement());
	sql.setPreparedStatementParameters (stmt, null);
	affectedRows += stmt.executeUpdate();
	stmt.clearParameters ();
      } finally {
	try {
	  if (stmt != null)
	    stmt.close ();
	} finally {
	  if (conn != null && mManager.getUseDataSource())
	    conn.close();
	}
      }
    }
    if (keyedInvalidations != null) {
      for (int i = 0; i < keyedInvalidations.getInvalidationCount(); i++) {
	CacheInvalidation invalidation =
	  keyedInvalidations.getInvalidation (i);
	String[] propertyNames = invalidation.getKeyPropertyNames();
	Object[] vals = new Object[propertyNames.length];
	for (int j = 0; j < propertyNames.length; j++)
	  vals[j] = pPropertyValues.get (propertyNames[j]);
	CacheKey key = new CacheKey (vals);
	mManager.getOrCreateInvalidators().addInvalidation
	  (invalidation, key);
      }
    }
    if ((mConstraints != null) && (mConstraints.size() > 0))
      mManager.getOrCreateInvalidators().addInvalidations
	(getAffectedCaches(), mArguments);
    else mManager.getOrCreateInvalidators().addInvalidations
	   (fullTableInvalidations, null);
    return affectedRows;
  }

  public int delete() throws SQLException {
    // Cascade targets are collected before the delete, while the rows that reference them still
    // exist.
    Vector cascadeDeletes = getCascadeDeleteRelationships ();
    int affectedRows;
    // The delete strategy is chosen in this order: a single table, then per-table deletes driven
    // by constraints, then select-then-delete through the join.
    if (mRowmap.getTables().getTableCount() == 1) {
      //------------------------------
      // One table
      affectedRows = deleteFromOneTable();
    } else if (joinColumnsAreConstraintVariables()) {
      //------------------------------
      // Multiple tables: just get each variable and delete from it
      affectedRows = deleteFromSingleTables();
    } else {
      //------------------------------
      // Hard delete from join.

      affectedRows = deleteFromJoinedTables();
    }
    // Cascaded deletes run only after this view's own rows are gone.
    if (cascadeDeletes != null)
      for (int i = 0; i < cascadeDeletes.size();i++) {
	RelationalView cascade =
	  (RelationalView) cascadeDeletes.elementAt (i);
	cascade.delete ();
      }
    //---------------------------------
    // Invalidate caches
    mManager.getOrCreateInvalidators().addInvalidations
      (getAffectedCaches(), mArguments);

    return affectedRows;
  }

  /**
   * Deletes one entry in the database based on values in the object.
   * Does not perform a transaction.
   */

  int deleteFromOneTable() throws SQLException {
    int affectedRows = 0;
    RowmapTables tables = mRowmap.getTables();
    RowmapTableEntry table = tables.getTable(0);
    SqlStatement sql =  new SqlStatement ("DELETE FROM ");
    sql.appendSQL (table.getFromTableName());
    sql.appendSQL (" ");
    sql.appendSqlStatement (getWhereClause());
    PreparedStatement stmt = null;
    Connection conn = null;
    try {
      conn = getConnection();
      stmt = sql.getPreparedStatement(conn, mManager.getUseCallableStatement());
      sql.setPreparedStatementParameters (stmt, null);
      affectedRows += stmt.executeUpdate();
      stmt.clearParameters ();
    } finally {
      try {
	if (stmt != null)
	  stmt.close ();
      } finally {
	if (conn != null && mManager.getUseDataSource())
	  conn.close();
      }
    }
    return affectedRows;
  }

  int deleteFromSingleTables() throws SQLException {
    int affectedRows = 0;
    OrderedHashtable tableList = mConstraints == null ?
      new OrderedHashtable() :
      mRowmap.propertiesColumnsToTableList (mConstraints);
    //********** THIS SHOULD BE CACHED IF CONSTRAINTS DONT CHANGE ***//
    tableList.enumerateNewestToOldest();
    for (Enumeration tables = tableList.keys();tables.hasMoreElements();) {
      String tableName = (String) tables.nextElement();
      Vector columns = (Vector) tableList.get (tableName);
      SqlStatement sql = new SqlStatement();
      sql.appendSQL ("DELETE FROM ");
      sql.appendSQL (tableName);
      sql.appendSQL (" ");
      boolean whereAdded = false;
      for (int colNum = 0; colNum < columns.size();colNum++) {
	//************* START LOOP FOR PERFORMANCE **************//
	RowmapTableColumn column =
	  (RowmapTableColumn) columns.elementAt (colNum);

	//------------------------
	// Create where clause
	whereAdded = addWhereOrAnd(whereAdded, sql);
	sql.appendSQL (column.getFullColumnName());
	PropertyColumn propertyColumn = column.getPropertyColumn();
	String propertyName = propertyColumn.getPropertyName();
	//************* THIS SHOULD BE CACHED FOR PERFORMANCE **************//
	SqlTypedValue val = getConstraintValue (propertyName);
	// A null constraint value becomes IS NULL, because "=?" bound to null never matches in SQL.
	if (val != null && val.getValue() != null) {
	  sql.appendSQL ("=?");
	  sql.addParameterSource (val);
	} else

	  //************* END LOOP FOR PERFORMANCE **************//
	  sql.appendSQL (" IS NULL");
      }
      PreparedStatement stmt = null;
      Connection conn = null;
      try {
	conn = getConnection();
	stmt = sql.getPreparedStatement(conn, mManager.getUseCallableStatement());
	sql.setPreparedStatementParameters (stmt, null);
	affectedRows += stmt.executeUpdate();
	stmt.clearParameters ();
      } finally {
	try {
	  if (stmt != null)
	    stmt.close ();
	} finally {
	  if (conn != null && mManager.getUseDataSource())
	    conn.close();
	}
      }
    }
    return affectedRows;
  }

  int deleteFromJoinedTables() throws SQLException {
    int affectedRows = 0;
    RowmapTableColumn[][] definingColumns = getRowDefinitionColumnsArray();
    RowmapTableColumn[] definingColumnsList =
      convertToOneDimensionalArray (definingColumns);
    //********** THIS SHOULD BE CACHED ******//

    //-----------------------------------------
    // Build SELECT statement
    SqlStatement selectSql = new SqlStatement();
    selectSql.appendSQL ("SELECT ");
    for (int colNum = 0; colNum < definingColumnsList.length; colNum++) {
      //************* START LOOP FOR PERFORMANCE **************//
      RowmapTableColumn column = definingColumnsList[colNum];
      if(colNum > 0)
	selectSql.appendSQL(",");
      selectSql.appendSQL(column.getSelectColumnName());
      //************* END LOOP FOR PERFORMANCE **************//
    }
    selectSql.appendSQL (" FROM ");
    selectSql.appendSQL (mRowmap.getSelectTables());
    selectSql.appendSQL (" ");
    selectSql.appendSqlStatement (getWhereClause());

    //-----------------------------------------
    // Build DELETE statements
    int indexNum = 0;
    SqlStatement[] deleteSql = new SqlStatement[definingColumns.length];
    for (int tableNum = 0; tableNum < deleteSql.length; tableNum++) {
      RowmapTableColumn[] columns = definingColumns[tableNum];
      SqlStatement sql = new SqlStatement();
      sql.appendSQL ("DELETE FROM ");
      sql.appendSQL (columns[0].getRowmapTable().getFromTableName());
      boolean whereAdded = false;
      for (int colNum = 0; colNum < columns.length;colNum++) {
	//************* START LOOP FOR PERFORMANCE **************//
	RowmapTableColumn column = columns[colNum];

	//------------------------
	// Create where clause
	whereAdded = addWhereOrAnd(whereAdded, sql);
	sql.appendSQL (column.getSelectColumnName());
	sql.appendSQL ("=?");
	sql.addParameterSource (new ArrayElementParameterSource
				(mManager.getPutter(),
				 indexNum++,
				 column.getPropertyColumn().getSqlType()));
	//************* END LOOP FOR PERFORMANCE **************//
      }
      deleteSql[tableNum] = sql;
    }

    //------------------------------------------
    // Get list of rows to delete and perform delete statements
    // on the rows
    Object[][] selectValues = new Object[MAX_ROWS_PER_UPDATE][];
    boolean moreResults;
    // Each pass re-runs the SELECT from scratch and takes at most MAX_ROWS_PER_UPDATE rows. This
    // works because rows deleted in earlier passes no longer match the where clause.
    do {
      int numRows = 0;
      moreResults = false;
      PreparedStatement stmt = null;
      Connection conn = null;
      try {
	//--------------------------------------
	// Retrieve maximum number of rows allowed
	conn = getConnection();
	stmt = selectSql.getPreparedStatement(conn, mManager.getUseCallableStatement());
	selectSql.setPreparedStatementParameters (stmt, null);
	ResultSet result = stmt.executeQuery ();
	// If the loop stops because the array is full, moreResults still holds true from the last
	// next(), so another pass follows. It is false only when the result set ran out.
	for (;(numRows < selectValues.length && (moreResults = result.next()));numRows++) {
	  Object[] row = selectValues[numRows];
	  // Row arrays are reused from one pass to the next. Only the first numRows entries are valid
	  // in any pass.
	  if (row == null) {
	    row = new Object[definingColumnsList.length];
	    selectValues[numRows] = row;
	  }

	  //** RETRIEVE ATOMIC VALUES ONLY **//
	  for (int colNum = 0; colNum < definingColumnsList.length;colNum++) {
	    RowmapTableColumn column = definingColumnsList[colNum];
	    PropertyColumn pc = column.getPropertyColumn();
	    row[colNum] = pc.resultSetGetValue (result, colNum + 1);
	  }
	}
      } finally {
	try {
	  if (stmt != null)
	    stmt.close ();
	} finally {
	  if (conn != null && mManager.getUseDataSource())
	    conn.close();
	}
      }
      // No matching rows are left, so deletion is finished.
      if (numRows == 0)
	return affectedRows;
      // Every table is deleted for each batch of selected key rows, one statement execution per
      // row.
      for (int tableNum = 0; tableNum < deleteSql.length; tableNum++) {
	SqlStatement sql = deleteSql[tableNum];
	stmt = null;
	Connection conn2 = null;
	try {
	  conn2 = getConnection();
	  stmt = sql.getPreparedStatement(conn2, mManager.getUseCallableStatement());
	  for (int rowNum = 0; rowNum < numRows;rowNum++) {
	    sql.setPreparedStatementParameters (stmt, selectValues[rowNum]);
	    affectedRows += stmt.executeUpdate();
	    stmt.clearParameters ();
	  }
	} finally {
	  try {
	    if (stmt != null)
	      stmt.close ();
	  } finally {
	    if (conn2 != null && mManager.getUseDataSource())
	      conn2.close();
	  }
	}
      }
    } while (moreResults);
    return affectedRows;
  }

  Vector getCascadeDeleteRelationships ()
    throws SQLException {
      RelationshipTemplates relationships = mRowmap.getRelationships ();
      int relcount = relationships.getCascadeDeleteRelationshipCount ();
      if (relcount == 0)
	return null;
      SqlStatement sql = new SqlStatement ();
      //********************************************************//
      //FOR PERFORMANCE, THIS SHOULD BE CACHED AND NOT SQL,
      //ALTHOUGH THIS WILL STILL RETURN THE PARAMETERS NEEDED
      //TO USE THIS SQL.
      sql.appendSQL ("SELECT ");
      sql.appendSQL (relationships.getCascadeDeleteColumns ());
      sql.appendSQL (" FROM ");
      sql.appendSQL (mRowmap.getSelectTables());
      sql.appendSQL (" ");
      sql.appendSqlStatement (getWhereClause());
      PreparedStatement stmt = null;
      Connection conn = null;
      try {
	conn = getConnection();
	stmt = sql.getPreparedStatement(conn, mManager.getUseCallableStatement());
	sql.setPreparedStatementParameters (stmt, null);
	ResultSet result = stmt.executeQuery ();
	Vector ret = new Vector ();
	for (;result.next();)
	  relationships.addCascadeDeleteRelationships (ret, result, 1);
	return ret;
      } finally {
	try {
	  if (stmt != null)
	    stmt.close ();
	} finally {
	  if (conn != null && mManager.getUseDataSource())
	    conn.close();
	}
      }
    }

  public int update(Object pBean) throws SQLException {
    return update (pBean, null, null);
  }

  public int update(Object pBean, String[] pPropertyNames)
    throws SQLException {
      Dictionary tableList =
	mRowmap.propertiesColumnsToTableList (pPropertyNames);
      //********** THIS SHOULD BE CACHED ********//

      return update (pBean, tableList, null);
  }

  public int update(Dictionary pPropertyValues) throws SQLException {
    Dictionary tableList =
      mRowmap.propertiesColumnsToTableList (pPropertyValues);
    //********** THIS SHOULD BE CACHED ********//

    return update (null, tableList, pPropertyValues);
  }

  /**
   * Updates one entry in the database based on the values in
   * the object and/or the property list.  Does not perform a
   * transaction.
   */

  int update(Object pBean, Dictionary pTableList, Dictionary pPropertyValues)
    throws SQLException {
      int affectedRows;
      // The update strategy mirrors delete: a single table, then per-table updates driven by
      // constraints, then select-then-update through the join.
      if (mRowmap.getTables().getTableCount() == 1) {
	//------------------------------
	// One table
	affectedRows = updateInOneTable(pBean, pTableList, pPropertyValues);
      } else if (joinColumnsAreConstraintVariables()) {
	//------------------------------
	// Multiple tables: just get each variable and update it
	affectedRows = updateInSingleTables(pBean, pTableList, pPropertyValues);
      } else {

	//------------------------------
	// Hard update from complex join.
	affectedRows = updateInJoinedTables(pBean, pTableList, pPropertyValues);
      }
      //---------------------------------
      // Invalidate caches
      mManager.getOrCreateInvalidators().addInvalidations
	(getAffectedCaches(), mArguments);

      return affectedRows;
    }

  int updateInOneTable(Object pBean, Dictionary pTableList,
		       Dictionary pPropertyValues)
    throws SQLException {
      int affectedRows = 0;
      RowmapTables tables = mRowmap.getTables();
      RowmapTableEntry table = tables.getTable(0);
      SqlStatement sql = new SqlStatement ("UPDATE ");
      sql.appendSQL (table.getTableName());
      sql.appendSQL (" SET ");
      // If nothing in the table is updatable, no statement is run and 0 rows are reported.
      if (! addUpdateSetClause(sql, table, null, pTableList, pPropertyValues))
	return 0;
      sql.appendSqlStatement (getWhereClause());
      PreparedStatement stmt = null;
      Connection conn = null;
      try {
	conn = getConnection();
	stmt = sql.getPreparedStatement(conn, mManager.getUseCallableStatement());
	sql.setPreparedStatementParameters (stmt, pBean);
	affectedRows += stmt.executeUpdate();
	stmt.clearParameters ();
      } finally {
	try {
	  if (stmt != null)
	    stmt.close ();
	} finally {
	  if (conn != null && mManager.getUseDataSource())
	    conn.close();
	}
      }
      return affectedRows;
    }

  int updateInSingleTables(Object pBean, Dictionary pTableList,
			   Dictionary pPropertyValues)
    throws SQLException {
      int affectedRows = 0;
      Dictionary tableList = mConstraints == null ?
	new Hashtable() :
	mRowmap.propertiesColumnsToTableList (mConstraints);
      //********** THIS SHOULD BE CACHED IF CONSTRAINTS DONT CHANGE ***//
      for (Enumeration tables = tableList.keys();tables.hasMoreElements();) {
	String tableName = (String) tables.nextElement();
	Vector columns = (Vector) tableList.get (tableName);
	SqlStatement sql = new SqlStatement();
	sql.appendSQL ("UPDATE ");
	sql.appendSQL (tableName);
	sql.appendSQL (" SET ");
	RowmapTableEntry table =
	  ((RowmapTableColumn) columns.elementAt (0)).getRowmapTable();
	// Tables with no updatable columns in the list are skipped entirely.
	if (! addUpdateSetClause(sql, table, null, pTableList, pPropertyValues))
	  continue;
	boolean whereAdded = false;
	for (int colNum = 0; colNum < columns.size();colNum++) {
	  RowmapTableColumn column =
	    (RowmapTableColumn) columns.elementAt (colNum);

	  //------------------------
	  // Create where clause
	  whereAdded = addWhereOrAnd(whereAdded, sql);
	  sql.appendSQL (column.getFullColumnName());
	  PropertyColumn propertyColumn = column.getPropertyColumn();
	  String propertyName = propertyColumn.getPropertyName();
	  SqlTypedValue val = getConstraintValue (propertyName);
	  if (val != null && val.getValue() != null) {
	    sql.appendSQL ("=?");
	    sql.addParameterSource (val);
	  }

	  else sql.appendSQL (" IS NULL");
	}
	PreparedStatement stmt = null;
	Connection conn = null;
	try {
	  conn = getConnection();
	  stmt = sql.getPreparedStatement(conn, mManager.getUseCallableStatement());
	  sql.setPreparedStatementParameters (stmt, pBean);
	  affectedRows += stmt.executeUpdate();
	  stmt.clearParameters ();
	} finally {
	  try {
	    if (stmt != null)
	      stmt.close ();
	  } finally {
	    if (conn != null && mManager.getUseDataSource())
	      conn.close();
	  }
	}
      }
      return affectedRows;
    }

  int updateInJoinedTables(Object pBean, Dictionary pTableList,
			   Dictionary pPropertyValues)
    throws SQLException {
      int affectedRows = 0;
      RowmapTableColumn[][] definingColumns = getRowDefinitionColumnsArray();
      RowmapTableColumn[] definingColumnsList =
	convertToOneDimensionalArray (definingColumns);
      //********** THIS SHOULD BE CACHED ******//

      //-----------------------------------------
      // Build SELECT statement
      SqlStatement selectSql = new SqlStatement();
      selectSql.appendSQL ("SELECT ");
      for (int colNum = 0; colNum < definingColumnsList.length; colNum++) {
	//************* START LOOP FOR PERFORMANCE **************//
	RowmapTableColumn column = definingColumnsList[colNum];
	if(colNum > 0)
	  selectSql.appendSQL(",");
	selectSql.appendSQL(column.getSelectColumnName());
	//************* END LOOP FOR PERFORMANCE **************//
      }
      selectSql.appendSQL (" FROM ");
      selectSql.appendSQL (mRowmap.getSelectTables());
      selectSql.appendSQL (" ");
      selectSql.appendSqlStatement (getWhereClause());

      //-----------------------------------------
      // Build UPDATE statements
      int indexNum = 0;
      SqlStatement[] updateSql = new SqlStatement[definingColumns.length];
      for (int tableNum = 0; tableNum < updateSql.length; tableNum++) {
	RowmapTableColumn[] columns = definingColumns[tableNum];
	SqlStatement sql = new SqlStatement();
	sql.appendSQL ("UPDATE ");
	sql.appendSQL (columns[0].getRowmapTable().getTableName());
	sql.appendSQL (" SET ");
	RowmapTableEntry table = columns[0].getRowmapTable();
	if (! addUpdateSetClause(sql, table, pBean, pTableList, pPropertyValues)) {
	  // A table with nothing to update is skipped. Its columns still advance indexNum so later
	  // tables keep their alignment with the flattened selected row.
	  updateSql[tableNum] = null;
	  indexNum += columns.length;
	} else {
	  boolean whereAdded = false;
	  for (int colNum = 0; colNum < columns.length;colNum++) {
	    //************* START LOOP FOR PERFORMANCE **************//
	    RowmapTableColumn column = columns[colNum];

	    //------------------------
	    // Create where clause
	    whereAdded = addWhereOrAnd(whereAdded, sql);
	    sql.appendSQL (column.getFullColumnName());
	    sql.appendSQL ("=?");
	    sql.addParameterSource (new ArrayElementParameterSource
				    (mManager.getPutter(),
				     indexNum++,
				     column.getPropertyColumn().getSqlType()));
	    //************* END LOOP FOR PERFORMANCE **************//
	  }
	  updateSql[tableNum] = sql;
	}
      }

      //------------------------------------------
      // Get list of rows to update and perform update statements
      // on the rows
      Vector selectValues = new Vector ();
      PreparedStatement stmt = null;
      // One connection is used for both the SELECT and all the UPDATEs. It is closed at the end
      // only when connections come from a data source.
      Connection conn = getConnection();
      try {
	try {
	  stmt = selectSql.getPreparedStatement(conn, mManager.getUseCallableStatement());
	  selectSql.setPreparedStatementParameters (stmt, null);
	  ResultSet result = stmt.executeQuery ();
	  while (result.next()) {
	    Object[] row = new Object[definingColumnsList.length];

	    //** RETRIEVE ATOMIC VALUES ONLY **//
	    for (int colNum = 0; colNum < definingColumnsList.length;colNum++) {
	      RowmapTableColumn column = definingColumnsList[colNum];
	      PropertyColumn pc = column.getPropertyColumn();
	      row[colNum] = pc.resultSetGetValue (result, colNum + 1);
	    }
	    selectValues.add (row);
	  }
	} finally {
	  if (stmt != null)
	    stmt.close ();
	}
	int totalSelectedRows = selectValues.size();
	// Rows are updated in batches of MAX_ROWS_PER_UPDATE. Within each batch every table gets its
	// update before the next batch starts. For example, 250 rows give batches starting at 0, 100
	// and 200.
	for (int selectRowNum = 0; selectRowNum < totalSelectedRows;
	     selectRowNum += MAX_ROWS_PER_UPDATE) {
	  for (int tableNum = 0; tableNum < updateSql.length; tableNum++) {
	    SqlStatement sql = updateSql[tableNum];
	    if (sql == null)
	      continue;
	    stmt = null;
	    int updateRowNum = selectRowNum;
	    try {
	      stmt = sql.getPreparedStatement(conn, mManager.getUseCallableStatement());
	      int maxRow;
	      if (updateRowNum + MAX_ROWS_PER_UPDATE < totalSelectedRows)
		maxRow = updateRowNum + MAX_ROWS_PER_UPDATE;
	      else maxRow = totalSelectedRows;
	      for (;updateRowNum < maxRow;updateRowNum++) {
		sql.setPreparedStatementParameters (stmt, selectValues.elementAt (updateRowNum));
		affectedRows += stmt.executeUpdate();
		stmt.clearParameters ();
	      }
	    } finally {
	      if (stmt != null)
		stmt.close ();
	    }
	  }
	}
      } finally {
	if (conn != null && mManager.getUseDataSource())
	  conn.close();
      }
      return affectedRows;
    }

  public Object[] select() throws SQLException {
    if (mHasCaches && ! mUncached)
      return selectCache();
    return selectNoCache();
  }

  public Object select(int pIndex) throws SQLException {
    if (mHasCaches && ! mUncached)
      return selectCache(pIndex);
    return selectNoCache(pIndex);
  }

  public Object selectFirst() throws SQLException {
    if (mHasCaches && ! mUncached)
      return selectFirstCache();
    return selectFirstNoCache();
  }

  public Object[] select(int pIndex, int pCount) throws SQLException {
    if (mHasCaches && ! mUncached)
      return selectCache(pIndex, pCount);
    return selectNoCache(pIndex, pCount);
  }

  public int selectCount() throws SQLException {
    if (mHasCaches && ! mUncached)
      return selectCountCache();
    return selectCountNoCache();
  }

  public boolean selectExists() throws SQLException {
    if (mHasCaches && ! mUncached)
      return selectExistsCache();
    return selectExistsNoCache();
  }

  /**
   * Retrieves all entries in the database based on values in the object
   * and returns them as an array.  If there are no matching entries,
   * returns a zero-length array.  Caches the results if appropriate.
   */

  Object[] selectCache() throws SQLException {
    CacheManager cm = mManager.getCacheManager();
    Object val = null;
    val = cm.getCacheEntry (getAllCache(), getCacheKey());
    if (val != null && val instanceof Object[])
      return (Object[]) val;
    Object[] noCacheVal = selectNoCache();
    cm.putCacheEntry (getAllCache(), getCacheKey(), noCacheVal);
    // Freshly loaded rows are also pushed into the unique-subview caches and cascaded, so related
    // lookups can hit the cache.
    getRowmapImpl().getUniqueSubviewCachers().addToCaches
      (mManager.getCacheManager(), noCacheVal, getRowmapImpl().getBeanClass());
    mRowmap.cascadeSelect (noCacheVal);
    return noCacheVal;
  }

  /**
   * Retrieves the entry at a specified index in the database based on
   * values in the object and returns it.  If there is no
   * matching entry, returns null.  Caches the results if appropriate.
   */

  Object selectCache(int pIndex) throws SQLException {
    CacheManager cm = mManager.getCacheManager();
    int arglen = (mArguments == null ? 0 : mArguments.length);
    Object[] keyargs = new Object[arglen + 1];
    if (mArguments != null)
      System.arraycopy (mArguments, 0, keyargs, 0, arglen);
    // The one-row cache key is the view arguments plus the index. For example, arguments {7} and
    // index 2 give the key {7, 2}.
    keyargs[arglen] = pIndex;
    CacheKey key = new CacheKey (keyargs);
    Object val = null;
    val = cm.getCacheEntry (getOneCache(), key);
    // nullObject marks a cached "no row" result, which is different from a cache miss (null).
    if (val == CacheManager.nullObject)
      return null;
    if (val != null)
      return val;
    // On a miss, the row is taken from the cached full result when one exists, so no query is
    // needed.
    val = cm.getCacheEntry (getAllCache(), getCacheKey());
    if (val != null && val instanceof Object[]) {
      Object[] valA = (Object[]) val;
      // A negative index is treated as 0.
      int index = Math.max (pIndex, 0);
      if (valA.length > index) {
	cm.putCacheEntry (getOneCache(), key, valA[index]);
	return valA[index];
      } else return null;
    }
    Object noCacheVal = selectNoCache(pIndex);
    cm.putCacheEntry (getOneCache(), key, noCacheVal);
    if (noCacheVal != null)
      getRowmapImpl().getUniqueSubviewCachers().addToCaches
	(mManager.getCacheManager(), noCacheVal, getRowmapImpl().getBeanClass());
    return noCacheVal;
  }

  /**
   * Retrieves the first entry in the database based on values in
   * the object and returns it.  If there are no matching
   * entries, returns null.  Caches the results if appropriate.
   */

  Object selectFirstCache() throws SQLException {
    return selectCache (0);
  }

  /**
   * Retrieves a number of consecutive entries in the database
   * based on values in the object, starting at the specified
   * index, and returns them as an array.  If there are no
   * matching entries, returns a zero-length array.  Caches the
   * results if appropriate.
   */

  Object[] selectCache(int pIndex, int pCount) throws SQLException {
    CacheManager cm = mManager.getCacheManager();
    int arglen = (mArguments == null ? 0 : mArguments.length);
    // The range cache key is the view arguments followed by the index and the count.
    Object[] keyargs = new Object[arglen + 2];
    if (mArguments != null)
      System.arraycopy (mArguments, 0, keyargs, 0, arglen);
    keyargs[arglen] = pIndex;
    keyargs[arglen+1] = pCount;
    CacheKey key = new CacheKey (keyargs);
    Object val = null;
    val = cm.getCacheEntry (getRangeCache(), key);
    if (val != null && val instanceof Object[])
      return (Object[]) val;
    val = cm.getCacheEntry (getAllCache(), getCacheKey());
    if (val != null && val instanceof Object[]) {
      Object[] valA = (Object[]) val;
      Object[] ret = null;
      // The result is a zero-length array of the bean class, not null, so callers get a consistent
      // array type.
      if (pIndex >= valA.length)
	ret =
	  (Object[]) Array.newInstance (mRowmap.getBeanClass(), 0);
      else {
	// A negative count or a range past the end is clipped to the end. For example, 10 cached rows
	// with index 8 and count 5 give 2 rows.
	if (pCount < 0 || pIndex + pCount > valA.length)
	  pCount = valA.length - pIndex;
	ret =
	  (Object[]) Array.newInstance (mRowmap.getBeanClass(), pCount);
	System.arraycopy (valA, pIndex, ret, 0, pCount);
      }
      cm.putCacheEntry (getRangeCache(), key, ret);
      return ret;
    }
    Object[] noCacheVal = selectNoCache (pIndex, pCount);
    cm.putCacheEntry (getRangeCache(), key, noCacheVal);
    getRowmapImpl().getUniqueSubviewCachers().addToCaches
      (mManager.getCacheManager(), noCacheVal, getRowmapImpl().getBeanClass());
    mRowmap.cascadeSelect (noCacheVal);
    return noCacheVal;
  }

  /**
   * Retrieves the number of rows based on values in the object.
   * This action executes a SELECT COUNT(*) statement.
   * Caches the results if appropriate.
   */

  int selectCountCache() throws SQLException {
    CacheManager cm = mManager.getCacheManager();
    Object val = null;
    val = cm.getCacheEntry (getCountCache(), getCacheKey());
    if (val != null && val instanceof Integer)
      return ((Integer) val).intValue();
    // The count is derived from the cached full result when one exists, and that value is then
    // cached too.
    val = cm.getCacheEntry (getAllCache(), getCacheKey());
    if (val != null && val instanceof Object[]) {
      int ret = ((Object[]) val).length;
      cm.putCacheEntry (getCountCache(), getCacheKey(), ret);
      return ret;
    }
    int noCacheVal = selectCountNoCache();
    cm.putCacheEntry (getCountCache(), getCacheKey(), noCacheVal);
    return noCacheVal;
  }

  /**
   * Retrieves whether any entries exist in the database, based on values
   * in the object.  If there are no
   * entries, returns false.  If there are any entries, returns true.
   * Caches the results if appropriate.
   */

  boolean selectExistsCache() throws SQLException {
    CacheManager cm = mManager.getCacheManager();
    Object val = null;
    val = cm.getCacheEntry (getExistsCache(), getCacheKey());
    if (val != null && val instanceof Boolean)
      return ((Boolean) val).booleanValue();
    // Existence is derived from the cached full result when one exists.
    val = cm.getCacheEntry (getAllCache(), getCacheKey());
    if (val != null && val instanceof Object[]) {
      boolean ret = ((Object[]) val).length > 0;
      cm.putCacheEntry (getExistsCache(), getCacheKey(), ret);
      return ret;
    }
    boolean noCacheVal = selectExistsNoCache();
    cm.putCacheEntry (getExistsCache(), getCacheKey(), noCacheVal);
    return noCacheVal;
  }

  /**
   * Selects all entries in the database based on
   * values in the object and returns them as an array.
   * If there are any matching entries, returns the
   * entries, otherwise returns a zero-length array.
   */

  Object[] selectNoCache() throws SQLException {
    return selectNoCache (0, -1);
  }

  /**
   * Selects a single entry at a specified index in the database,
   * based on values in the object.
   * If there are any matching entries, returns the entry,
   * otherwise returns null.
   */

  Object selectNoCache(int pIndex) throws SQLException {
    Object[] ret = selectNoCache (pIndex, 1);
    return (ret.length >= 1 ? ret[0] : null);
  }

  /**
   * Selects the first entry in the database based on
   * values in the object.
   * If there are any matching entries, returns the first entry,
   * otherwise returns null.
   */

  Object selectFirstNoCache() throws SQLException {
    return selectNoCache (0);
  }

  /**
   * Selects a single range of entries in the database based on
   * values in the object.
   * If there are any matching entries, returns the
   * entries, otherwise returns a zero-length array.
   */

  Object[] selectNoCache(int pIndex, int pCount) throws SQLException {
    SqlStatement sql = getSelectStatement();
    PreparedStatement stmt = null;
    Connection conn = null;
    try {
      conn = getConnection();
      stmt = sql.getPreparedStatement(conn, mManager.getUseCallableStatement());
      sql.setPreparedStatementParameters (stmt, null);
      ResultSet result = stmt.executeQuery ();
      // Rows before pIndex are skipped by advancing the cursor. Running out early returns an empty
      // array.
      for (int i = 0;i < pIndex;i++)
	if (! result.next())
	  return (Object[]) Array.newInstance(mRowmap.getBeanClass(), 0);
      Vector v = new Vector ();
      // A negative pCount reads every remaining row.
      for (int count = 0;(result.next() && (pCount < 0 || count < pCount));count++) {
	v.addElement (mRowmap.processResultSetRow (result));
      }
      stmt.clearParameters ();
      Object[] ret = (Object[])
	Array.newInstance (mRowmap.getBeanClass(), v.size());
      v.copyInto (ret);
      return ret;
    } finally {
      try {
	if (stmt != null)
	  stmt.close ();
      } finally {
	if (conn != null && mManager.getUseDataSource())
	  conn.close();
      }
    }
  }

  /**
   * Selects the number of rows based on
   * values in the object.
   */

  int selectCountNoCache() throws SQLException {
    SqlStatement sql = getSelectCountStatement();
    PreparedStatement stmt = null;
    Connection conn = null;
    try {
      conn = getConnection();
      stmt = sql.getPreparedStatement(conn, mManager.getUseCallableStatement());
      sql.setPreparedStatementParameters (stmt, null);
      ResultSet result = stmt.executeQuery ();
      // An empty result is reported as 0.
      if (! result.next())
	return 0;
      else return result.getInt(1);
    } finally {
      try {
	if (stmt != null)
	  stmt.close ();
      } finally {
	if (conn != null && mManager.getUseDataSource())
	  conn.close();
      }
    }
  }

  /**
   * Returns whether the object exists in the database.  This
   * doesn't return any values from the database other than
   * whether or not something was found.
   */

  boolean selectExistsNoCache() throws SQLException {
    SqlStatement sql = getSelectExistsStatement();
    PreparedStatement stmt = null;
    Connection conn = null;
    try {
      conn = getConnection();
      stmt = sql.getPreparedStatement(conn, mManager.getUseCallableStatement());
      sql.setPreparedStatementParameters (stmt, null);
      ResultSet result = stmt.executeQuery ();
      return (result.next());
    } finally {
      try {
	if (stmt != null)
	  stmt.close ();
      } finally {
	if (conn != null && mManager.getUseDataSource())
	  conn.close();
      }
    }
  }

  public RelationalView createSubview(Dictionary pConstraints)
    throws SQLException {
      // Order of steps: existing constraints are copied, then the new ones are added and override
      // any with the same name. Keys that are not strings, and properties with no columns, are
      // ignored.
      return createSubview (pConstraints, null, null, null, null);
  }

  public RelationalView createSubview(Dictionary pConstraints,
				      String pWhereClause,
				      Object[] pWhereClauseParameters,
				      String pOrderByClause,
				      Object[] pOrderByClauseParameters)
    throws SQLException {
      return createSubview (pConstraints, pWhereClause, pWhereClauseParameters,
			    pOrderByClause, pOrderByClauseParameters, mDistinct);
  }

  public RelationalView createSubview(Dictionary pConstraints,
				      String pWhereClause,
				      Object[] pWhereClauseParameters,
				      String pOrderByClause,
				      Object[] pOrderByClauseParameters,
				      boolean pDistinct)
    throws SQLException {
      //--------------------------------
      // Set up constraints
      Dictionary constraints = mConstraints;
      if (pConstraints != null) {

	//----------------------------
	// Convert pConstraints to SqlTypedValue elements
	constraints = new ArrayDictionary ();
	if (mConstraints != null)
	  for (Enumeration e = mConstraints.keys();e.hasMoreElements();) {
	    String propertyName = (String) e.nextElement();
	    constraints.put (propertyName, mConstraints.get (propertyName));
	  }
	for (Enumeration e = pConstraints.keys();e.hasMoreElements();) {
	  Object key = e.nextElement();
	  if (key instanceof String) {
	    String propertyName = (String) key;
	    RowmapTableColumn columns[] =
	      mRowmap.getColumnsFromProperty (propertyName);
	    if (columns == null || columns.length < 1)
	      continue;
	    RowmapTableColumn column = columns[0];
	    PropertyColumn propertyColumn = column.getPropertyColumn();
	    SqlType sqlType = propertyColumn.getSqlTypeObject();

	    //----------------------------
	    // Add new constraint
	    Object val = pConstraints.get (propertyName);
	    // The value is typed with the SQL type of the property's first column.
	    SqlTypedValue sqlval =
	      new SqlTypedValue (mManager.getPutter(), sqlType, val);
	    constraints.put (propertyName, sqlval);
	  }
	}
      }

      //--------------------------------
      // Set up subview where clause
      SqlStatement whereClause = mSubviewWhereClause;
      String[] whereProperties = mSubviewWhereClauseProperties;
      if (pWhereClause != null) {

	//----------------------------
	// Create where clause SQL statement
	whereClause = whereClause == null ?
	  new SqlStatement () : whereClause.copyStatement();

	//----------------------------
	// Create where properties vector
	Vector wherePropertiesV = null;
	if (whereProperties != null) {
	  wherePropertiesV = new Vector (whereProperties.length * 2);
	  for (int i = 0; i < whereProperties.length; i++)
	    wherePropertiesV.addElement (whereProperties[i]);
	} else wherePropertiesV = new Vector ();

	//----------------------------
	// Parse pWhereClause
	ExtendedSqlStatement stmt = null;
	try {
	  stmt = mManager.parseSqlStatement (mRowmap, pWhereClause);
	} catch (RelationalViewException exc) {
	  throw new SQLException (exc.getMessage());
	}
	ExtendedSqlParameter[] params = stmt.getParameters();
	for (int i = 0;i < params.length;i++) {
	  ExtendedSqlParameter param = params[i];
	  // Only numbered parameters are allowed in a subview clause. Each index must be inside the
	  // supplied parameter array.
	  if (param instanceof NamedExtendedSqlParameter) {
	    NamedExtendedSqlParameter tparam =
	      (NamedExtendedSqlParameter) param;
	    throw new SQLException (ResourceUtils.getMsgResource
				    ("NamedParameterNotAllowed",
				     MY_RESOURCE_NAME, sResources,
				     new String[] {tparam.getName(),
						     pWhereClause
						     }));
	  } else if (param instanceof NumberedExtendedSqlParameter) {
	    NumberedExtendedSqlParameter tparam =
	      (NumberedExtendedSqlParameter) param;
	    int index = tparam.getIndex();
	    if (pWhereClauseParameters == null || index >= pWhereClauseParameters.length)
	      throw new SQLException (ResourceUtils.getMsgResource
				      ("NumberedParameterOutOfRange",
				       MY_RESOURCE_NAME, sResources,
				       new String[] {""+index,
						       pWhereClause
						       }));
	  }
	}

	//----------------------------
	// Add SQL to where clause
	String sqlText = stmt.getSqlText();

	//--------------------------
	// Expand SQL array arguments

	sqlText =
	  addArrayArgumentsToStatement (sqlText, params, pWhereClauseParameters);

	// A new condition is ANDed in parentheses after an inherited where clause, so an OR in the new
	// text cannot widen the inherited filter.
	if (mSubviewWhereClause != null) {
	  whereClause.appendSQL (" AND (");
	  whereClause.appendSQL (sqlText);
	  whereClause.appendSQL (")");
	}
	else whereClause.appendSQL (sqlText);

	//----------------------------
	// Add parameter sources to where clause
	addArgumentParameterSources (whereClause, params, pWhereClauseParameters);

	//----------------------------
	// Add properties to where clause property vector
	String[] properties = stmt.getPropertyNames();
	for (int i = 0; i < properties.length;i++) {
	  String property = properties[i];
	  if (! wherePropertiesV.contains (property))
	    wherePropertiesV.addElement (property);
	}
	whereProperties = new String[wherePropertiesV.size()];
	wherePropertiesV.copyInto (whereProperties);
      }

      //--------------------------------
      // Set up subview order by clause
      SqlStatement orderByClause = mSubviewOrderByClause;
      if (pOrderByClause != null) {

	//----------------------------
	// Create order by clause SQL statement
	orderByClause = orderByClause == null ?
	  new SqlStatement () : orderByClause.copyStatement();

	//----------------------------
	// Parse pOrderByClause
	ExtendedSqlStatement stmt = null;
	try {
	  stmt = mManager.parseSqlStatement (mRowmap, pOrderByClause);
	} catch (RelationalViewException exc) {
	  throw new SQLException (exc.getMessage());
	}
	ExtendedSqlParameter[] params = stmt.getParameters();
	for (int i = 0;i < params.length;i++) {
	  ExtendedSqlParameter param = params[i];
	  if (param instanceof NamedExtendedSqlParameter) {
	    NamedExtendedSqlParameter tparam =
	      (NamedExtendedSqlParameter) param;
	    throw new SQLException (ResourceUtils.getMsgResource
				    ("NamedParameterNotAllowed",
				     MY_RESOURCE_NAME, sResources,
				     new String[] {tparam.getName(),
						     pOrderByClause
						     }));
	  } else if (param instanceof NumberedExtendedSqlParameter) {
	    NumberedExtendedSqlParameter tparam =
	      (NumberedExtendedSqlParameter) param;
	    int index = tparam.getIndex();
	    if (pOrderByClauseParameters == null || index >= pOrderByClauseParameters.length)
	      throw new SQLException (ResourceUtils.getMsgResource
				      ("NumberedParameterOutOfRange",
				       MY_RESOURCE_NAME, sResources,
				       new String[] {""+index,
						       pOrderByClause
						       }));
	  }
	}

	//----------------------------
	// Add SQL to order by clause
	String sqlText = stmt.getSqlText();

	//--------------------------
	// Expand SQL array arguments
	sqlText =
	  addArrayArgumentsToStatement (sqlText, params, pOrderByClauseParameters);

	// A new ordering is appended after the inherited one as a lower-priority sort key.
	if (mSubviewOrderByClause != null) {
	  orderByClause.appendSQL (",");
	  orderByClause.appendSQL (sqlText);
	}
	else orderByClause.appendSQL (sqlText);

	//----------------------------
	// Add parameter sources to order by clause
	addArgumentParameterSources (orderByClause, params, pOrderByClauseParameters);
      }
      // An ad-hoc subview has no name and has caches switched off, so its selects always go to the
      // database.
      return new RelationalViewImpl (mRelationalViewDefinition, mManager, mRowmap,
				     this, null, mArguments,
				     constraints,
				     whereClause, whereProperties,
				     orderByClause,
				     pDistinct, sNullSubviews, mFunctions, mRowmap.getAffectedCaches(),
				     false, null, null, null, null, null, mUncached);
    }

  public RelationalView getSubview(String pSubviewName) throws SQLException {
    return getSubview (pSubviewName, sNullArgs);
  }

  public RelationalView getSubview(String pSubviewName, Object pSubviewParameter)
    throws SQLException {
      return getSubview (pSubviewName, new Object[] {pSubviewParameter});
  }

  public RelationalView getSubview(String pSubviewName, Object[] pSubviewParameters)
    throws SQLException {
      SubviewTemplate template = getSubviewTemplate (pSubviewName);
      if (template == null)
	throw new SQLException (ResourceUtils.getMsgResource
				("NoSuchSubview", MY_RESOURCE_NAME, sResources,
				 new String[] {pSubviewName, mName}));

      // The template's parameter types include the ancestors' parameters, which come from
      // mArguments, so the caller supplies only the rest. For example, 3 types with 1 ancestor
      // parameter require 2 supplied values.
      int ancestorParamCount = template.getAncestorParameterCount();
      int numExpected = template.getParameterTypes().length - ancestorParamCount;
      int numSupplied = pSubviewParameters.length;
      if (numExpected != numSupplied)
	throw new SQLException (ResourceUtils.getMsgResource
				("WrongNumberOfSubviewParameters",
				 MY_RESOURCE_NAME, sResources,
				 new String[] {pSubviewName, mName,
						 ""+numExpected, ""+numSupplied}));

      for (int i = 0;i < pSubviewParameters.length;i++) {
	Class expectedType = template.getParameterTypes()[ancestorParamCount + i];
	Object param = pSubviewParameters[i];
	// A null parameter passes the type check.
	if (param != null) {
	  Class suppliedType = param.getClass();
	  if (! expectedType.isAssignableFrom(suppliedType))
	    throw new SQLException (ResourceUtils.getMsgResource
				    ("BadSubviewParameterType",
				     MY_RESOURCE_NAME, sResources,
				     new String[] {""+i, pSubviewName, mName,
						     expectedType.toString(),
						     suppliedType.toString()
						     }));
	}
      }

      return getSubview (template, pSubviewParameters);
    }

  public SubviewTemplate getSubviewTemplate(String pSubviewName) {
    if (mSubviews == null)
      return null;
    return mSubviews.getTemplate (pSubviewName);
  }

  public RelationalView getSubview(SubviewTemplate pTemplate,
				   Object[] pSubviewParameters) throws SQLException {

    //-------------------------------
    // Get child parameters
    int numArgs = (mArguments == null ? 0 : mArguments.length);
    // The child arguments are the parent's arguments followed by the new ones. Template parameter
    // indices refer to this combined array.
    Object[] arguments =
      new Object[numArgs + pSubviewParameters.length];
    if (numArgs > 0)
      System.arraycopy (mArguments, 0, arguments, 0, numArgs);
    System.arraycopy (pSubviewParameters, 0, arguments,
		      numArgs, pSubviewParameters.length);

    //-------------------------------
    // Get child constraints
    Dictionary constraints = mConstraints;
    SubviewTemplateConstraint[] templateConstraints =
      pTemplate.getConstraints();
    if (templateConstraints != null && templateConstraints.length > 0) {

      //----------------------------
      // Convert template constraints to SqlTypedValue elements
      constraints = new ArrayDictionary ();

      for (int i = 0; i < templateConstraints.length; i++) {
	SubviewTemplateConstraint templateConstraint =
	  templateConstraints[i];
	constraints.put (templateConstraint.getPropertyName(),
			 new SqlTypedValue (mManager.getPutter(),
					    templateConstraint.getType(),
					    arguments[templateConstraint.getParamIndex()]));
      }
    }

    //-------------------------------
    // Set up subview where clause
    SqlStatement whereClause = mSubviewWhereClause;
    String[] whereProperties = mSubviewWhereClauseProperties;
    if (pTemplate.getWhereClause() != null) {

      //----------------------------
      // Create where clause SQL statement
      whereClause =
	new SqlStatement (addArrayArgumentsToStatement
			  (pTemplate.getWhereClause(),
			   pTemplate.getWhereClauseParameters(),
			   arguments));
      TemplateSQLParameter[] params = pTemplate.getWhereClauseParameters();
      if (params != null)
	addArgumentParameterSources (whereClause, params, arguments);

      //----------------------------
      // Get properties for where clause property vector
      whereProperties = pTemplate.getWhereClauseProperties();
    }

    //-------------------------------
    // Set up subview order by clause
    SqlStatement orderByClause = mSubviewOrderByClause;
    if (pTemplate.getOrderByClause() != null) {

      //----------------------------
      // Create order by clause SQL statement
      orderByClause =
	new SqlStatement (addArrayArgumentsToStatement
			  (pTemplate.getOrderByClause(),
			   pTemplate.getOrderByClauseParameters(),
			   arguments));
      TemplateSQLParameter[] params = pTemplate.getOrderByClauseParameters();
      if (params != null)
	addArgumentParameterSources (orderByClause, params, arguments);
    }

    //-------------------------------
    // Return subview
    return new RelationalViewImpl (mRelationalViewDefinition, mManager, mRowmap,
				   this, pTemplate.getFullName(), arguments,
				   constraints,
				   whereClause,
				   whereProperties,
				   orderByClause,
				   pTemplate.getDistinct(),
				   pTemplate.getSubviews(),
				   mFunctions,
				   pTemplate.getAffectedCaches(), true,
				   pTemplate.getAllCache(),
				   pTemplate.getOneCache(),
				   pTemplate.getRangeCache(),
				   pTemplate.getCountCache(),
				   pTemplate.getExistsCache(),
				   mUncached);
  }

  public Object executeFunction(String pFunctionName, Object pFunctionParameter)
    throws SQLException {
      return executeFunction (pFunctionName, new Object[] {pFunctionParameter});
  }

  public Object executeFunction(String pFunctionName) throws SQLException {
    return executeFunction (pFunctionName, sNullArgs);
  }

  public Object executeFunction(String pFunctionName, Object[] pFunctionParameters)
    throws SQLException {
      //----------------------------------
      // Find function
      FunctionTemplate function = null;
      if (mFunctions != null)
	function = mFunctions.getFunction (pFunctionName);
      if (function == null)
	throw new SQLException (ResourceUtils.getMsgResource
				("NoSuchFunction", MY_RESOURCE_NAME, sResources,
				 new String[] {pFunctionName, mName}));

      Object ret = null;

      //------------
      // Execute SQL
      if (! mUncached && function.isQuery() &&
	  function.getHasReturn() && function.getCache() != null) {

	//--------------------------
	// Execute cache call
	ret = executeFunctionCache (function, pFunctionParameters);
      } else {
	//--------------------------
	// Execute statement directly
	ret = executeFunctionNoCache (function, pFunctionParameters);
      }

      // Non-query functions invalidate their caches after they run, keyed by the function
      // parameters.
      if (! function.isQuery())
	mManager.getOrCreateInvalidators().addInvalidations
	  (function.getAffectedCaches(), pFunctionParameters);

      //--------------------------------------
      // Return value
      return ret;
    }

  Object executeFunctionCache(FunctionTemplate pFunction,
			      Object[] pFunctionParameters)
    throws SQLException {
      //------------
      // Get from cache if already in there
      CacheManager cm = mManager.getCacheManager();
      // The function cache key is the parameter values alone.
      CacheKey key = new CacheKey (pFunctionParameters);
      Object val = null;
      Cache cache = pFunction.getCache ();
      val = cm.getCacheEntry (cache, key);
      if (val == CacheManager.nullObject)
	return null;
      if (val != null)
	return val;

      //------------
      // Execute SQL statement
      Object ret =
	executeFunctionNoCache (pFunction, pFunctionParameters);

      //---------------------------
      // Add value to cache
      cm.putCacheEntry (cache, key, ret);

      //--------------------------------------
      // Invoke any necessary cascades
      if (pFunction.isReturningRowmapArray())
	mRowmap.cascadeSelect ((Object[]) ret);

      //--------------------------------------
      // Return value
      return ret;
    }

  Object executeFunctionNoCache(FunctionTemplate pFunction,
				Object[] pFunctionParameters)
    throws SQLException {

      //----------------------------------
      // Check parameters
      int numExpected = pFunction.getParameterTypes().length;
      int numSupplied = pFunctionParameters.length;
      if (numExpected != numSupplied)
	throw new SQLException (ResourceUtils.getMsgResource
				("WrongNumberOfFunctionParameters",
				 MY_RESOURCE_NAME, sResources,
				 new String[] {pFunction.getName(), mName,
						 ""+numExpected, ""+numSupplied}));

      for (int i = 0;i < pFunctionParameters.length;i++) {
	Class expectedType = pFunction.getParameterTypes()[i];
	Object param = pFunctionParameters[i];
	if (param != null) {
	  Class suppliedType = param.getClass();
	  if (! expectedType.isAssignableFrom(suppliedType))
	    throw new SQLException (ResourceUtils.getMsgResource
				    ("BadFunctionParameterType",
				     MY_RESOURCE_NAME, sResources,
				     new String[] {""+i, pFunction.getName(), mName,
						     expectedType.toString(),
						     suppliedType.toString()
						     }));
	}
      }

      //--------------------------------
      // Create statement
      SqlStatement sql = new SqlStatement
	(addArrayArgumentsToStatement (pFunction.getSQL(),
				       pFunction.getSQLParameters(),
				       pFunctionParameters));

      //--------------------------------
      // Create parameter list
      TemplateSQLParameter[] sqlParameters = pFunction.getSQLParameters();
      addArgumentParameterSources (sql, sqlParameters, pFunctionParameters);

      //--------------------------------
      // Determine range if necessary
      int skip = 0;
      int count = -1;
      boolean returnOnlyOne = false;
      if (pFunction.isQuery() && pFunction.getHasReturn() && pFunction.getHasRange()) {
	if (pFunction.getRangeFirstIsParameter()) {
	  //----------------------------
	  // Get skipped rows from parameter
	  int index = pFunction.getRangeFirstParameterIndex();
	  Object indexVal = pFunctionParameters[index];
	  skip = ((Number) indexVal).intValue();
	} else {
	  //----------------------------
	  // Get skipped rows from static value
	  skip = pFunction.getRangeFirstValue();
	}

	if (pFunction.isRangeLastUnlimited())
	  //------------------------------
	  // Set count to unlimited
	  count = -1;
	else if (pFunction.isRangeLastSpecified()) {

	  if (pFunction.getRangeLastIsParameter()) {
	    //----------------------------
	    // Get count of rows from parameter
	    int index = pFunction.getRangeLastParameterIndex();
	    Object indexVal = pFunctionParameters[index];
	    // The range end is an inclusive row index, so the row count is last - skip + 1. For
	    // example, first 2 and last 5 gives 4 rows.
	    count = ((Number) indexVal).intValue() - skip + 1;
	  } else {
	    //----------------------------
	    // Get count of rows from static value
	    count = pFunction.getRangeLastValue() - skip + 1;
	  }
	} else {
	  //------------------------------
	  // Limit count to 1
	  count = 1;
	  returnOnlyOne = true;
	}
      }

      //--------------------------------
      // Set up return type
      ResultSetGetter[] returnGetters = pFunction.getReturnGetters();
      Class elementClass = null;
      // Rowmap results come back as beans of the rowmap class. Other results come back as Object[]
      // rows built from the return getters.
      if (pFunction.isQuery() && pFunction.getHasReturn())
	if (pFunction.isReturningRowmap())
	  elementClass = mRowmap.getBeanClass();
	else
	  elementClass = sObjectArrayClass;

      //--------------------------------
      // Execute statement
      PreparedStatement stmt = null;
      Connection conn = null;
      try {
	conn = getConnection();
	stmt = pFunction.getUseCallableStatement() ?
	  sql.getCallableStatement (conn) :
	  sql.getPreparedStatement(conn, mManager.getUseCallableStatement());
	sql.setPreparedStatementParameters (stmt, null);
	if (!pFunction.isQuery()) {
	  //----------------------------
	  // Perform update
	  int affectedRows = stmt.executeUpdate();
	  stmt.clearParameters ();

	  //--------------------------------
	  // Return modified rows
	  return affectedRows;
	}

	// The statement is returned still open and unexecuted. The finally block below deliberately
	// leaves it and its connection open for the caller to run and close.
	if (!pFunction.getHasReturn())
	  //----------------------------
	  // Return statement object
	  return stmt;

	//----------------------------
	// Perform query
	ResultSet result = stmt.executeQuery ();

	//--------------------------------------
	// Skip to offset
	for (int i = 0;i < skip;i++)
	  if (! result.next())
	    if (returnOnlyOne)
	      // Return null if none
	      return null;
	    else
	      //Return empty array
	      return Array.newInstance (elementClass, 0);

	//--------------------------
	// Prepare results vector
	Vector v = null;
	if (count >= 0)
	  v = new Vector (count);
	else
	  v = new Vector ();

	//--------------------------
	// Retrieve denoted number of results
	while ((count < 0 || v.size() < count) && result.next()) {
	  if (pFunction.isReturningRowmap())
	    //--------------------------
	    // Return array of beans
	    v.addElement (mRowmap.processResultSetRow (result));
	  else {
	    //--------------------------
	    // Convert using getter objects
	    Object[] row = new Object[returnGetters.length];
	    for (int i = 0;i < returnGetters.length;i++)
	      row[i] = returnGetters[i].getObject(result, i + 1);
	    v.addElement (row);
	  }
	}

	if (returnOnlyOne)
	  //--------------------------
	  // Return first value by itself
	  return v.size() >= 1 ? v.elementAt(0) : null;
	else {
	  //--------------------------
	  // Return array
	  Object[] ret =  (Object[])
	    Array.newInstance (elementClass, v.size());
	  v.copyInto (ret);
	  return ret;
	}
      } finally {
	// A query function with no return value hands its open statement back to the caller, so it is
	// closed here only in the other cases. In that case the caller owns the statement and its
	// connection.
	if (! pFunction.isQuery() || pFunction.getHasReturn())
	  try {
	    if (stmt != null)
	      stmt.close ();
	  } finally {
	    if (conn != null && mManager.getUseDataSource())
	      conn.close();
	  }
      }
    }

  public RelationalView getUncachedRelationalView() throws SQLException {
    // The uncached copy is created once. It shares this view's settings and caches but is marked
    // uncached.
    if (mUncachedRelationalView == null)
      if (isUncached())
	mUncachedRelationalView = this;
      else mUncachedRelationalView =
	     new RelationalViewImpl (mRelationalViewDefinition, mManager, mRowmap,
				     mParent, mName, mArguments, mConstraints,
				     mSubviewWhereClause, mSubviewWhereClauseProperties,
				     mSubviewOrderByClause,
				     mDistinct, mSubviews, mFunctions, mAffectedCaches,
				     mHasCaches, mAllCache, mOneCache, mRangeCache,
				     mCountCache, mExistsCache, true);
    return mUncachedRelationalView;
  }

  public void invalidateCaches() {
    CacheInvalidators ci = new CacheInvalidators();
    ci.addInvalidations (getAffectedCaches(), mArguments);
    mManager.getCacheManager().performInvalidations (ci);
  }

  //-------------------------------------
  // Access methods

  public CacheKey getCacheKey() {
    // The cache key is built from the view arguments, or from an empty array when there are none,
    // and is reused afterwards.
    if (mCacheKey == null) {
      Object[] key = mArguments;
      if (key == null)
	key = sNullArgs;
      mCacheKey = new CacheKey (key);
    }
    return mCacheKey;
  }

  public Cache getAllCache() {
    // A cache not supplied at construction is looked up by the view name plus a fixed suffix.
    if (mAllCache == null)
      mAllCache = mManager.getCacheManager().getCache (mName + ".select.all");
    return mAllCache;
  }

  public Cache getOneCache() {
    if (mOneCache == null)
      mOneCache = mManager.getCacheManager().getCache (mName + ".select.one");
    return mOneCache;
  }

  public Cache getRangeCache() {
    if (mRangeCache == null)
      mRangeCache = mManager.getCacheManager().getCache (mName + ".select.range");
    return mRangeCache;
  }

  public Cache getCountCache() {
    if (mCountCache == null)
      mCountCache = mManager.getCacheManager().getCache (mName + ".select.count");
    return mCountCache;
  }

  public Cache getExistsCache() {
    if (mExistsCache == null)
      mExistsCache = mManager.getCacheManager().getCache (mName + ".select.exists");
    return mExistsCache;
  }

  public SubviewTemplates getSubviews() {
    return mSubviews;
  }

  public void setSubviews(SubviewTemplates pSubviews) {
    mSubviews = pSubviews;
  }

  public FunctionTemplates getFunctions() {
    return mFunctions;
  }

  public void setFunctions(FunctionTemplates pFunctions) {
    mFunctions = pFunctions;
  }

  public CacheInvalidations getAffectedCaches() {
    return mAffectedCaches;
  }

  public void setAffectedCaches(CacheInvalidations pAffectedCaches) {
    mAffectedCaches = pAffectedCaches;
  }

  //-------------------------------------
  // Private methods

  /**
   * Returns the current where clause, creating and caching it if necessary.
   */

  SqlStatement getWhereClause() {
    // The clause is built once and reused. Constraints and subview clauses changed after the first
    // call are not reflected.
    if (mWhereClause == null) {
      SqlStatement whereClause = new SqlStatement();

      boolean whereAdded = false;

      //------------------------
      // Construct join clause from base rowmap
      String joinClause = mRowmap.getJoinClause();
      if (joinClause != null) {
	whereAdded = addWhereOrAnd(whereAdded, whereClause);
	whereClause.appendSQL (joinClause);
      }

      //------------------------
      // Construct constraint list from base rowmap
      if (mConstraints != null)
	for (Enumeration e = mConstraints.keys();e.hasMoreElements();) {
	  String propertyName = (String) e.nextElement();
	  //************* THIS SHOULD BE CACHED FOR PERFORMANCE **************//
	  RowmapTableColumn[] columns =
	    mRowmap.getColumnsFromProperty (propertyName);
	  // Constraint properties with no mapped column are skipped.
	  if (columns == null || columns.length < 1)
	    continue;
	  RowmapTableColumn column = columns[0];

	  //------------------------
	  // Create where clause
	  whereAdded = addWhereOrAnd(whereAdded, whereClause);
	  whereClause.appendSQL (column.getSelectColumnName());

	  //-------------------
	  // Create where clause value
	  SqlTypedValue val =
	    getConstraintValue (propertyName);
	  // A null constraint value becomes IS NULL rather than "=?", because a comparison with NULL
	  // never matches.
	  if (val != null && val.getValue() != null) {
	    whereClause.appendSQL ("=?");
	    whereClause.addParameterSource (val);
	  }
	  else whereClause.appendSQL (" IS NULL");
	  //************* END LOOP FOR PERFORMANCE **************//
	}

      //------------------------
      // Construct constraint list from subview
      if (mSubviewWhereClause != null) {
	whereAdded = addWhereOrAnd(whereAdded, whereClause);
	whereClause.appendSqlStatement (mSubviewWhereClause);
      }
      mWhereClause = whereClause;
    }
    return mWhereClause;
  }

  /**
   * Returns the current order by clause, creating and caching it if necessary.
   */

  SqlStatement getOrderByClause() {
    if (mOrderByClause == null) {
      SqlStatement orderByClause = new SqlStatement();

      //------------------------
      // Append order by clause from subview
      if (mSubviewOrderByClause != null) {
	orderByClause.appendSQL (" ORDER BY ");
	orderByClause.appendSqlStatement (mSubviewOrderByClause);
      }
      mOrderByClause = orderByClause;
    }
    return mOrderByClause;
  }

  /**
   * Returns the select statement, creating and caching it if necessary.
   */

  SqlStatement getSelectStatement() {
    if (mSelectStatement == null) {
      SqlStatement sql = new SqlStatement();
      sql.appendSQL ("SELECT ");
      if (mDistinct)
	sql.appendSQL ("DISTINCT ");
      sql.appendSQL (mRowmap.getSelectColumns());
      sql.appendSQL (" FROM ");
      sql.appendSQL (mRowmap.getSelectTables());
      sql.appendSqlStatement (getWhereClause());
      sql.appendSqlStatement (getOrderByClause());
      mSelectStatement = sql;
    }
    return mSelectStatement;
  }

  /**
   * Returns the select count statement, creating and caching it if necessary.
   */

  SqlStatement getSelectCountStatement() {
    if (mSelectCountStatement == null) {
      SqlStatement sql = new SqlStatement();
      sql.appendSQL ("SELECT COUNT(*) FROM ");
      sql.appendSQL (mRowmap.getSelectTables());
      sql.appendSqlStatement (getWhereClause());
      mSelectCountStatement = sql;
    }
    return mSelectCountStatement;
  }

  /**
   * Returns the select exists statement, creating and caching it if necessary.
   */

  SqlStatement getSelectExistsStatement() {
    if (mSelectExistsStatement == null) {
      SqlStatement sql = new SqlStatement();
      // Only whether a first row exists is used. The columns selected here are never read.
      sql.appendSQL ("SELECT ");
      sql.appendSQL (mRowmap.getSelectColumns());
      sql.appendSQL (" FROM ");
      sql.appendSQL (mRowmap.getSelectTables());
      sql.appendSqlStatement (getWhereClause());
      mSelectExistsStatement = sql;
    }
    return mSelectExistsStatement;
  }

  /**
   * Appends " WHERE " or " AND " to pSql, depending on pWhereAdded,
   * and returns true.
   */

  boolean addWhereOrAnd(boolean pWhereAdded, SqlStatement pSql) {
    // The return value is always true, so callers can write whereAdded = addWhereOrAnd(whereAdded,
    // sql).
    pSql.appendSQL (pWhereAdded ? " AND " : " WHERE ");
    return true;
  }

  /**
   * Adds a set clause which updates all updateable columns / properties in
   * table pTable to pSql and returns true if any updateable
   * properties were added. Use values from pBean if pTableList is null,
   * else use pPropertyValues if pPropertyValues is not null, otherwise use
   * pBean.  If there are no updateable fields, returns false without
   * changing pSql.
   */

  boolean addUpdateSetClause(SqlStatement pSql, RowmapTableEntry pTable,
			     Object pBean,
			     Dictionary pTableList, Dictionary pPropertyValues)
    throws SQLException {
      // A null table list means every column of the table is updated from the bean. A property
      // dictionary takes precedence over the bean when both are given.
      if (pTableList == null)
	return addUpdateSetClause(pSql, pTable.getColumns(), pBean);
      else if (pPropertyValues == null)
	return addUpdateSetClause(pSql, pTable.getTableName(), pTableList, pBean);
      else return addUpdateSetClause(pSql, pTable.getTableName(), pTableList, pPropertyValues);
  }

  /**
   * Adds a set clause which updates all columns / properties in
   * table pTable to pSql and returns true, unless there are no
   * updateable columns in the table.  If there are no
   * updateable fields, returns false without changing pSql.
   */

  boolean addUpdateSetClause(SqlStatement pSql, RowmapTableColumn[] pColumns,
			     Object pBean)
    throws SQLException {

      int numCols = 0;

      for (int colNum = 0; colNum < pColumns.length;colNum++) {
	//************* START LOOP FOR PERFORMANCE **************//
	RowmapTableColumn column = pColumns[colNum];
	if (! column.isNoUpdate()) {
	  //------------------------
	  // Create update list section
	  if (numCols > 0)
	    pSql.appendSQL (",");
	  numCols++;
	  pSql.appendSQL (column.getColumnName());

	  if (column.getUpdateSQL() != null) {
	    //------------------------
	    // Add update SQL instead of parameter
	    pSql.appendSQL ("=");
	    pSql.appendSQL (column.getUpdateSQL());
	  } else {
	    pSql.appendSQL ("=?");
	    //------------------------
	    // Create parameter

	    if (pBean != null)
	      pSql.addParameterSource (getColumnParameterSource(column), pBean);
	    else pSql.addParameterSource (getColumnParameterSource(column));
	  }
	}
	//************* END LOOP FOR PERFORMANCE **************//
      }
      return numCols > 0;
    }

  /**
   * Adds a set clause which updates all columns / properties in
   * table pTable to pSql and returns true, unless there are no
   * updateable columns, taking the values from pBean.
   * If there are no
   * updateable fields, returns false without changing pSql.
   */

  boolean addUpdateSetClause(SqlStatement pSql,
			     String pTableName, Dictionary pTableList, Object pBean)
    throws SQLException {
      Vector v = (Vector) pTableList.get (pTableName);
      if (v == null)
	return false;

      int numCols = 0;
      for (int colNum = 0; colNum < v.size();colNum++) {
	//************* START LOOP FOR PERFORMANCE **************//
	RowmapTableColumn column =
	  (RowmapTableColumn) v.elementAt (colNum);
	if (! column.isNoUpdate()) {
	  //------------------------
	  // Create update list section
	  if (numCols > 0)
	    pSql.appendSQL (",");
	  numCols++;
	  pSql.appendSQL (column.getColumnName());

	  if (column.getUpdateSQL() != null) {
	    //------------------------
	    // Add update SQL instead of parameter
	    pSql.appendSQL ("=");
	    pSql.appendSQL (column.getUpdateSQL());
	  } else {

	    //------------------------
	    // Create parameter
	    pSql.appendSQL ("=?");
	    if (pBean != null)
	      pSql.addParameterSource (getColumnParameterSource(column), pBean);
	    else pSql.addParameterSource (getColumnParameterSource(column));
	  }
	}
	//************* END LOOP FOR PERFORMANCE **************//
      }
      return numCols > 0;
    }

  /**
   * Adds a set clause which updates all columns / properties in
   * table pTable to pSql and returns true, unless there are no
   * updateable columns, taking the values from pPropertyValues unless
   * defined by a constraint.
   * If there are no
   * updateable fields, returns false without changing pSql.
   */

  boolean addUpdateSetClause(SqlStatement pSql,
			     String pTableName, Dictionary pTableList,
			     Dictionary pPropertyValues)
    throws SQLException {
      Vector v = (Vector) pTableList.get (pTableName);
      if (v == null)
	return false;

      int numCols = 0;
      for (int colNum = 0; colNum < v.size();colNum++) {
	//************* START LOOP FOR PERFORMANCE **************//
	RowmapTableColumn column =
	  (RowmapTableColumn) v.elementAt (colNum);
	if (! column.isNoUpdate()) {
	  //------------------------
	  // Create update list section
	  if (numCols > 0)
	    pSql.appendSQL (",");
	  numCols++;
	  pSql.appendSQL (column.getColumnName());

	  if (column.getUpdateSQL() != null) {
	    //------------------------
	    // Add update SQL instead of parameter
	    pSql.appendSQL ("=");
	    pSql.appendSQL (column.getUpdateSQL());
	  } else {
	    //------------------------
	    // Create parameter
	    pSql.appendSQL ("=?");
	    PropertyColumn propertyColumn = column.getPropertyColumn();
	    String propertyName = propertyColumn.getPropertyName();
	    SqlTypedValue constraintValue = getConstraintValue (propertyName);
	    // A constraint value overrides the value supplied in the dictionary for that property.
	    if (constraintValue != null)
	      pSql.addParameterSource (constraintValue);
	    else {
	      Object propertyValue = pPropertyValues.get (propertyName);
	      pSql.addParameterSource (new SqlTypedValue
				       (mManager.getPutter(),
					propertyColumn.getSqlTypeObject(),
					propertyValue));
	    }
	  }
	}
	//************* END LOOP FOR PERFORMANCE **************//
      }
      return numCols > 0;
    }

  /**
   * Returns a parameter source for column pColumn based on
   * the constraint variables, or the switch column if there is one
   * and it is updated, or the column if neither of these is true.
   */

  ParameterSource getColumnParameterSource(RowmapTableColumn pColumn) {
    PropertyColumn propertyColumn = pColumn.getPropertyColumn();
    String propertyName = propertyColumn.getPropertyName();
    SqlTypedValue constraintValue =
      getConstraintValue (propertyName);
    SwitchColumn switchColumn = pColumn.getSwitchColumn();
    // Precedence order is: the constraint value, then a writable switch column, then the property
    // column itself.
    if (constraintValue != null)
      return constraintValue;
    else if (switchColumn != null && ! switchColumn.isReadOnly())
      return switchColumn;
    else return propertyColumn;
  }

  /**
   * Returns the constraint SqlTypedValue for a specified property name, or
   * null if one is not specified.
   */

  SqlTypedValue getConstraintValue(String pPropertyName) {
    if (mConstraints == null)
      return null;
    return (SqlTypedValue) mConstraints.get (pPropertyName);
  }

  /**
   * Returns a Dictionary of table names pointing to Vectors whose
   * elements are RowmapTableColumns in that table that define
   * the join, constraints and where clause for this RelationalView.
   */

  Dictionary getRowDefinitionColumns() {
    if (mRowDefinitionColumns == null) {
      Dictionary ret = new Hashtable();
      if (mConstraints != null)
	for (Enumeration e = mConstraints.keys();e.hasMoreElements();) {
	  String propertyName = (String) e.nextElement();
	  mRowmap.addPropertyColumnsToTableList (ret, propertyName);
	}
      if (mSubviewWhereClauseProperties != null)
	for (int i = 0;i < mSubviewWhereClauseProperties.length;i++) {
	  String propertyName = mSubviewWhereClauseProperties[i];
	  mRowmap.addPropertyColumnsToTableList (ret, propertyName);
	}
      RowmapTableColumn[][] joined = mRowmap.getJoinedColumns();
      if (joined != null)
	for (int i = 0;i < joined.length;i++) {
	  RowmapTableColumn[] columns = joined[i];
	  for (int j = 0;j < columns.length;j++)
	    mRowmap.addColumnToTableList (ret, columns[j]);
	}
      mRowDefinitionColumns = ret;
    }
    return mRowDefinitionColumns;
  }

  /**
   * Returns a two-dimensional array of RowmapTableColumns in groups of tables,
   * whose elements are RowmapTableColumns in that table that define
   * the join, constraints and where clause for this RelationalView.
   */

  RowmapTableColumn[][] getRowDefinitionColumnsArray() {
    if (mRowDefinitionColumnsArray == null)
      mRowDefinitionColumnsArray = mRowmap.tableListToArrays (getRowDefinitionColumns());
    return mRowDefinitionColumnsArray;
  }

  /**
   * Converts a two-dimensional array of elements to a one-dimensional array of
   * elements.
   */

  RowmapTableColumn[] convertToOneDimensionalArray(RowmapTableColumn[][] pColumns) {
    // Flattens the groups in order. For example, groups of 2 and 3 columns give 5 entries, with
    // the second group starting at index 2.
    int total = 0;
    for (int i = 0; i < pColumns.length; i++)
      total += pColumns[i].length;
    RowmapTableColumn[] ret = new RowmapTableColumn[total];
    int start = 0;
    for (int i = 0; i < pColumns.length; i++) {
      RowmapTableColumn[] columns = pColumns[i];
      System.arraycopy (columns, 0, ret, start, columns.length);
      start += columns.length;
    }
    return ret;
  }

  /**
   * Returns true if all column / property values
   * in table joins are set by the set of constraints, and
   * the tables can therefore be handled one at a time.
   */

  boolean joinColumnsAreConstraintVariables() {
    if (! mJoinColumnsAreConstraintVariablesDetermined) {
      boolean ret = false;
      // This is computed once and then remembered. It is true only when constraints exist, the
      // where clause has not yet been built, there is no subview where clause, and the first
      // column of every joined group has a constraint value.
      if (mConstraints != null && mWhereClause == null && mSubviewWhereClause == null) {
	ret = true;
	if (mRowmap.getJoinedColumns() != null) {
	  RowmapTableColumn[][] rtcs = mRowmap.getJoinedColumns();
	  for (int i = 0;i < rtcs.length;i++) {
	    // Only the first column of each joined group is checked against the constraints.
	    String propertyName =
	      rtcs[i][0].getPropertyColumn().getPropertyName();
	    if (mConstraints.get(propertyName) == null) {
	      ret = false;
	      break;
	    }
	  }
	}
      }
      mJoinColumnsAreConstraintVariables = ret;
    }
    return mJoinColumnsAreConstraintVariables;
  }

  /**
   * Returns true if all pPropertyNames are in pArray.
   */

  boolean propertyNamesAreInArray(String[] pPropertyNames, String[] pArray) {
    for (int i = 0; i < pPropertyNames.length; i++) {
      String propertyName = pPropertyNames[i];
      boolean found = false;
      for (int j = 0; j < pArray.length; j++)
	if (propertyName.equals (pArray[j])) {
	  found = true;
	  break;
	}
      if (! found)
	return false;
    }
    return true;
  }

  /**
   * Returns true if all pPropertyNames are in pDict.
   */

  boolean propertyNamesAreInDictionary(String[] pPropertyNames, Dictionary pDict) {
    for (int i = 0; i < pPropertyNames.length; i++) {
      String propertyName = pPropertyNames[i];
      // A present key whose value is null counts as missing.
      if (pDict.get (propertyName) == null)
	return false;
    }
    return true;
  }

  /**
   * Takes an SQL statement with specified parameters of array type,
   * and replaces each such ? with one ? per array element,
   * separated by commas.
   */

  String addArrayArgumentsToStatement(String pStatement,
				      TemplateSQLParameter[] pParams,
				      Object[] pArgs) {
    StringBuffer buf = null;
    int pos = 0;
    if (pParams != null)
      for (int i = 0; i < pParams.length;i++) {
	TemplateSQLParameter param = pParams[i];
	Object arg = pArgs[param.getParamIndex()];
	if (arg != null) {
	  Class cl = arg.getClass();
	  // byte[] is bound as a single value and is not expanded.
	  if (cl.isArray() && cl.getComponentType () != byte.class) {

	    //--------------------------
	    // Create the buffer on the first array argument
	    if (buf == null)
	      buf = new StringBuffer ();

	    //--------------------------
	    // Copy to next param, if necessary
	    int paramPos = param.getPosition();
	    // Parameter positions are character offsets of each "?" in pStatement and must be in
	    // ascending order. For example, "x IN (?)" with {1,2,3} becomes "x IN (?,?,?)".
	    if (paramPos > pos)
	      buf.append (pStatement.substring (pos, paramPos));
	    pos = paramPos + 1;
	    int len = Array.getLength (arg);
	    for (int j = 0;j < len;j++) {
	      if (j > 0)
		buf.append (',');
	      buf.append ('?');
	    }
	  }
	}
      }

    //--------------------------
    // Append rest of string
    if (pStatement.length() > pos)
      if (buf != null)
	buf.append (pStatement.substring (pos, pStatement.length()));

    // With no array arguments the statement string is returned unchanged.
    return buf == null ? pStatement : buf.toString();
  }

  /**
   * Adds ParameterSources for specified parameter templates and arguments
   * to pStatement, adding one source per element for array arguments.
   */

  void addArgumentParameterSources(SqlStatement pStatement,
				   TemplateSQLParameter[] pParams,
				   Object[] pArguments) {
    for (int i = 0; i < pParams.length;i++) {
      TemplateSQLParameter param = pParams[i];
      Object arg = pArguments[param.getParamIndex()];
      // This must expand arrays exactly as addArrayArgumentsToStatement does, one source per
      // element in element order, so the placeholders and values line up.
      if (arg != null && arg.getClass().isArray() && arg.getClass().getComponentType () != byte.class) {
	if (arg instanceof Object[]) {
	  Object[] arr = (Object[]) arg;
	  for (int j = 0;j < arr.length;j++)
	    pStatement.addParameterSource (new SqlTypedValue
					   (mManager.getPutter(),
					    param.getType(),
					    arr[j]));
	} else if (arg instanceof boolean[]) {
	  boolean[] arr = (boolean[]) arg;
	  for (int j = 0;j < arr.length;j++)
	    pStatement.addParameterSource (new SqlTypedValue
					   (mManager.getPutter(),
					    param.getType(),
					    Boolean.valueOf (arr[j])));
	} else if (arg instanceof byte[]) {
	  byte[] arr = (byte[]) arg;
	  for (int j = 0;j < arr.length;j++)
	    pStatement.addParameterSource (new SqlTypedValue
					   (mManager.getPutter(),
					    param.getType(),
					    Byte.valueOf (arr[j])));
	} else if (arg instanceof short[]) {
	  short[] arr = (short[]) arg;
	  for (int j = 0;j < arr.length;j++)
	    pStatement.addParameterSource (new SqlTypedValue
					   (mManager.getPutter(),
					    param.getType(),
					    Short.valueOf (arr[j])));
	} else if (arg instanceof char[]) {
	  char[] arr = (char[]) arg;
	  for (int j = 0;j < arr.length;j++)
	    pStatement.addParameterSource (new SqlTypedValue
					   (mManager.getPutter(),
					    param.getType(),
					    Character.valueOf (arr[j])));
	} else if (arg instanceof int[]) {
	  int[] arr = (int[]) arg;
	  for (int j = 0;j < arr.length;j++)
	    pStatement.addParameterSource (new SqlTypedValue
					   (mManager.getPutter(),
					    param.getType(),
					    Integer.valueOf (arr[j])));
	} else if (arg instanceof long[]) {
	  long[] arr = (long[]) arg;
	  for (int j = 0;j < arr.length;j++)
	    pStatement.addParameterSource (new SqlTypedValue
					   (mManager.getPutter(),
					    param.getType(),
					    Long.valueOf (arr[j])));
	} else if (arg instanceof float[]) {
	  float[] arr = (float[]) arg;
	  for (int j = 0;j < arr.length;j++)
	    pStatement.addParameterSource (new SqlTypedValue
					   (mManager.getPutter(),
					    param.getType(),
					    Float.valueOf (arr[j])));
	} else if (arg instanceof double[]) {
	  double[] arr = (double[]) arg;
	  for (int j = 0;j < arr.length;j++)
	    pStatement.addParameterSource (new SqlTypedValue
					   (mManager.getPutter(),
					    param.getType(),
					    Double.valueOf (arr[j])));
	}
      } else pStatement.addParameterSource (new SqlTypedValue
					    (mManager.getPutter(),
					     param.getType(),
					     arg));
    }
  }

  /**
   * Takes an SQL statement with specified parameters of array type,
   * and replaces each such ? with one ? per array element,
   * separated by commas.
   */

  String addArrayArgumentsToStatement(String pStatement,
				      ExtendedSqlParameter[] pParams,
				      Object[] pArgs) {
    StringBuffer buf = null;
    int pos = 0;
    for (int i = 0; i < pParams.length;i++) {
      // Every parameter is assumed to be numbered. Named ones are rejected earlier, in
      // createSubview.
      NumberedExtendedSqlParameter param =
	(NumberedExtendedSqlParameter) pParams[i];
      Object arg = pArgs[param.getIndex()];
      if (arg != null) {
	Class cl = arg.getClass();
	// byte[] stays a single bound value, matching addArgumentParameterSources.
	if (cl.isArray() && cl.getComponentType () != byte.class) {

	  //--------------------------
	  // Create the buffer on the first array argument
	  if (buf == null)
	    buf = new StringBuffer ();

	  //--------------------------
	  // Copy to next param, if necessary
	  int paramPos = param.getPosition();
	  if (paramPos > pos)
	    buf.append (pStatement.substring (pos, paramPos));
	  pos = paramPos + 1;
	  int len = Array.getLength (arg);
	  for (int j = 0;j < len;j++) {
	    if (j > 0)
	      buf.append (',');
	    buf.append ('?');
	  }
	}
      }
    }

    //--------------------------
    // Append rest of string
    if (pStatement.length() > pos)
      if (buf != null)
	buf.append (pStatement.substring (pos, pStatement.length()));

    return buf == null ? pStatement : buf.toString();
  }

  /**
   * Adds ParameterSources for specified parameters and arguments
   * to pStatement, adding one source per element for array arguments.
   */

  void addArgumentParameterSources(SqlStatement pStatement,
				   ExtendedSqlParameter[] pParams,
				   Object[] pArguments) {
    for (int i = 0; i < pParams.length;i++) {
      NumberedExtendedSqlParameter param =
	(NumberedExtendedSqlParameter) pParams[i];
      Object arg = pArguments[param.getIndex()];
      // Expansion here must match the placeholder expansion above, with one source per element.
      if (arg != null && arg.getClass().isArray() && arg.getClass().getComponentType () != byte.class) {
	if (arg instanceof Object[]) {
	  Object[] arr = (Object[]) arg;
	  for (int j = 0;j < arr.length;j++)
	    pStatement.addParameterSource (new SqlTypedValue
					   (mManager.getPutter(),
					    param.getSqlType(),
					    arr[j]));
	} else if (arg instanceof boolean[]) {
	  boolean[] arr = (boolean[]) arg;
	  for (int j = 0;j < arr.length;j++)
	    pStatement.addParameterSource (new SqlTypedValue
					   (mManager.getPutter(),
					    param.getSqlType(),
					    Boolean.valueOf (arr[j])));
	} else if (arg instanceof byte[]) {
	  byte[] arr = (byte[]) arg;
	  for (int j = 0;j < arr.length;j++)
	    pStatement.addParameterSource (new SqlTypedValue
					   (mManager.getPutter(),
					    param.getSqlType(),
					    Byte.valueOf (arr[j])));
	} else if (arg instanceof short[]) {
	  short[] arr = (short[]) arg;
	  for (int j = 0;j < arr.length;j++)
	    pStatement.addParameterSource (new SqlTypedValue
					   (mManager.getPutter(),
					    param.getSqlType(),
					    Short.valueOf (arr[j])));
	} else if (arg instanceof char[]) {
	  char[] arr = (char[]) arg;
	  for (int j = 0;j < arr.length;j++)
	    pStatement.addParameterSource (new SqlTypedValue
					   (mManager.getPutter(),
					    param.getSqlType(),
					    Character.valueOf (arr[j])));
	} else if (arg instanceof int[]) {
	  int[] arr = (int[]) arg;
	  for (int j = 0;j < arr.length;j++)
	    pStatement.addParameterSource (new SqlTypedValue
					   (mManager.getPutter(),
					    param.getSqlType(),
					    Integer.valueOf (arr[j])));
	} else if (arg instanceof long[]) {
	  long[] arr = (long[]) arg;
	  for (int j = 0;j < arr.length;j++)
	    pStatement.addParameterSource (new SqlTypedValue
					   (mManager.getPutter(),
					    param.getSqlType(),
					    Long.valueOf (arr[j])));
	} else if (arg instanceof float[]) {
	  float[] arr = (float[]) arg;
	  for (int j = 0;j < arr.length;j++)
	    pStatement.addParameterSource (new SqlTypedValue
					   (mManager.getPutter(),
					    param.getSqlType(),
					    Float.valueOf (arr[j])));
	} else if (arg instanceof double[]) {
	  double[] arr = (double[]) arg;
	  for (int j = 0;j < arr.length;j++)
	    pStatement.addParameterSource (new SqlTypedValue
					   (mManager.getPutter(),
					    param.getSqlType(),
					    Double.valueOf (arr[j])));
	}
      } else pStatement.addParameterSource (new SqlTypedValue
					    (mManager.getPutter(),
					     param.getSqlType(),
					     arg));
    }
  }

  //-------------------------------------
}

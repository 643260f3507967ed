package atg.rview;

import atg.core.jdbc.ResultSetGetter;

/**
 * Represents a function, which consists of a SQL statement together
 * with specifications for parameters and return fields.
 */

class FunctionTemplate {
  // class version string
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/rview/FunctionTemplate.java#2 $$Change: 878943 $";

  // name of function
  String mName;
  // Java types of SQL parameters
  Class[] mParameterTypes;
  // SQL text
  String mSQL;
  // SQL parameter specifications
  TemplateSQLParameter[] mSQLParameters;
  // Names of tables affected
  String[] mDependentTableNames;

  // Does this template represent a query (otherwise, an update)?
  boolean mQuery;
  // Does this return a possibly-nontrivial result (query or update count)?
  boolean mHasReturn;
  // Does this return a RowMap (or a Collection of RowMap)?
  boolean mReturningRowmap;
  // Java types of returned values
  Class[] mReturnClasses;
  // Getters of returned values
  ResultSetGetter[] mReturnGetters;

  // Does this function return only a slice of the rows from the resultset?
  boolean mHasRange;
  // Was RANGE_FIRST specified as a parameter?
  boolean mRangeFirstIsParameter;
  // If RANGE_FIRST specified as a numeric literal, value
  int mRangeFirstValue;
  // If RANGE_FIRST specified as a parameter, index
  int mRangeFirstParameterIndex;
  // Was RANGE_LAST specified?
  boolean mRangeLastSpecified;
  // Was an unlimited RANGE_LAST specified?
  boolean mRangeLastUnlimited;
  // Was RANGE_LAST specified as a parameter?
  boolean mRangeLastIsParameter;
  // If RANGE_LAST specified as a numeric literal, value
  int mRangeLastValue;
  // If RANGE_LAST specified as a parameter, index
  int mRangeLastParameterIndex;

  // Should a CallableStatement be used to execute the function?
  boolean mUseCallableStatement;

  // Object to cause caches to be invalidated on execution, or null
  CacheInvalidations mAffectedCaches;
  // Optional caching specification
  Cache mCache;

  //---------------------------------------

  public String getName() {
    return mName;
  }

  //---------------------------------------

  public Class[] getParameterTypes() {
    return mParameterTypes;
  }

  //---------------------------------------

  public String getSQL() {
    return mSQL;
  }

  //---------------------------------------

  public TemplateSQLParameter[] getSQLParameters() {
    return mSQLParameters;
  }

  //---------------------------------------

  public String[] getDependentTableNames() {
    return mDependentTableNames;
  }

  //---------------------------------------

  public boolean isQuery() {
    return mQuery;
  }

  public boolean getHasReturn() {
    return mHasReturn;
  }

  public boolean isReturningRowmap() {
    return mReturningRowmap;
  }

  public Class[] getReturnClasses() {
    return mReturnClasses;
  }

  public ResultSetGetter[] getReturnGetters() {
    return mReturnGetters;
  }

  //---------------------------------------

  public boolean getHasRange() {
    return mHasRange;
  }

  public boolean getRangeFirstIsParameter() {
    return mRangeFirstIsParameter;
  }

  public int getRangeFirstValue() {
    return mRangeFirstValue;
  }

  public int getRangeFirstParameterIndex() {
    return mRangeFirstParameterIndex;
  }

  public boolean isRangeLastSpecified() {
    return mRangeLastSpecified;
  }

  public boolean isRangeLastUnlimited() {
    return mRangeLastUnlimited;
  }

  public boolean getRangeLastIsParameter() {
    return mRangeLastIsParameter;
  }

  public int getRangeLastValue() {
    return mRangeLastValue;
  }

  public int getRangeLastParameterIndex() {
    return mRangeLastParameterIndex;
  }

  //---------------------------------------

  public boolean getUseCallableStatement() {
    return mUseCallableStatement;
  }

  //---------------------------------------

  public CacheInvalidations getAffectedCaches() {
    return mAffectedCaches;
  }

  /**
   * The cache settings are the only fields that can change after construction.
   */
  public void setAffectedCaches(CacheInvalidations pAffectedCaches) {
    mAffectedCaches = pAffectedCaches;
  }

  //---------------------------------------

  public Cache getCache() {
    return mCache;
  }

  public void setCache(Cache pCache) {
    mCache = pCache;
  }

  //---------------------------------------

  public FunctionTemplate(String pName,
                          Class[] pParameterTypes,
                          String pSQL,
                          TemplateSQLParameter[] pSQLParameters,
                          String[] pDependentTableNames,
                          boolean pQuery,
                          boolean pHasReturn,
                          boolean pReturningRowmap,
                          Class[] pReturnClasses,
                          ResultSetGetter[] pReturnGetters,
                          boolean pHasRange,
                          boolean pRangeFirstIsParameter,
                          int pRangeFirstValue,
                          int pRangeFirstParameterIndex,
                          boolean pRangeLastSpecified,
                          boolean pRangeLastUnlimited,
                          boolean pRangeLastIsParameter,
                          int pRangeLastValue,
                          int pRangeLastParameterIndex,
                          boolean pUseCallableStatement)
  {
    // All values are stored as given, with no check that the range fields agree with mHasRange or
    // that the parameter indices fit mSQLParameters.
    mName = pName;
    mParameterTypes = pParameterTypes;
    mSQL = pSQL;
    mSQLParameters = pSQLParameters;
    mDependentTableNames = pDependentTableNames;
    mQuery = pQuery;
    mHasReturn = pHasReturn;
    mReturningRowmap = pReturningRowmap;
    mReturnClasses = pReturnClasses;
    mReturnGetters = pReturnGetters;
    mHasRange = pHasRange;
    mRangeFirstIsParameter = pRangeFirstIsParameter;
    mRangeFirstValue = pRangeFirstValue;
    mRangeFirstParameterIndex = pRangeFirstParameterIndex;
    mRangeLastSpecified = pRangeLastSpecified;
    mRangeLastUnlimited = pRangeLastUnlimited;
    mRangeLastIsParameter = pRangeLastIsParameter;
    mRangeLastValue = pRangeLastValue;
    mRangeLastParameterIndex = pRangeLastParameterIndex;
    mUseCallableStatement = pUseCallableStatement;
  }

  //---------------------------------------

  boolean isReturningRowmapArray() {
    // True only for a query that returns RowMaps and either has no range or has a RANGE_LAST,
    // fixed or unlimited; a range with only RANGE_FIRST yields false.
    if (!mQuery) return false;
    if (!mHasReturn) return false;
    if (!mReturningRowmap) return false;
    if (!mHasRange) return true;
    if (mRangeLastSpecified || mRangeLastUnlimited) return true;
    return false;
  }

  //---------------------------------------

}


// end of class

package atg.rview;

/**
 * This class contains all the static information needed for a view to be defined.
 */
class SubviewTemplate {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/rview/SubviewTemplate.java#2 $$Change: 878943 $";

  //----------------------------------------
  /**
   * The rowmap for which this subview is defined.
   */
  public RowmapImpl getRowmap () {
    return mRowmap;
  }
  RowmapImpl mRowmap;

  //----------------------------------------
  /**
   * The name of this subview.
   */
  public String getName () {
    return mName;
  }
  String mName;

  //----------------------------------------
  public String getFullName () {
    return mFullName;
  }
  String mFullName;

  //----------------------------------------
  /**
   * Parameter types for all ancestor views.
   */
  public Class[] getParameterTypes () {
    return mParameterTypes;
  }
  Class[] mParameterTypes;

  //----------------------------------------
  public int getAncestorParameterCount () {
    return mAncestorParameterCount;
  }
  int mAncestorParameterCount;

  //----------------------------------------
  /**
   * A list of constraints placed on criteria for tables used in this subview.
   */
  public SubviewTemplateConstraint[] getConstraints () {
    return mConstraints;
  }
  SubviewTemplateConstraint[] mConstraints;

  //----------------------------------------
  public String getWhereClause () {
    return mWhereClause;
  }
  String mWhereClause;

  //----------------------------------------
  public TemplateSQLParameter[] getWhereClauseParameters () {
    return mWhereClauseParameters;
  }
  TemplateSQLParameter[] mWhereClauseParameters;

  //----------------------------------------
  public String[] getWhereClauseProperties () {
    return mWhereClauseProperties;
  }
  String[] mWhereClauseProperties;

  //----------------------------------------
  public String getOrderByClause () {
    return mOrderByClause;
  }
  String mOrderByClause;

  //----------------------------------------
  public TemplateSQLParameter[] getOrderByClauseParameters () {
    return mOrderByClauseParameters;
  }
  TemplateSQLParameter[] mOrderByClauseParameters;

  //----------------------------------------
  public boolean getDistinct () {
    return mDistinct;
  }
  boolean mDistinct;

  //----------------------------------------
  /**
   * Subviews for subviews.
   */
  public SubviewTemplates getSubviews () {
    return mSubviews;
  }
  SubviewTemplates mSubviews;

  //----------------------------------------
  /**
   * Names of tables whose data all comes from single rows.  This subview
   * can not be kept up-to-date if this table is modified.
   */
  public String[] getDependentTableNames () {
    return mDependentTableNames;
  }
  String[] mDependentTableNames;

  //----------------------------------------
  /**
   * Is this a unique subview such that we should return null on a get()
   * call if there are more than one matches.
   */
  public boolean isUnique () {
    return mUnique;
  }
  boolean mUnique;

  //----------------------------------------
  /**
   * Which caches are affected by changes to this view.
   */
  public CacheInvalidations getAffectedCaches () {
    return mAffectedCaches;
  }
  public void setAffectedCaches (CacheInvalidations pAffectedCaches) {
    mAffectedCaches = pAffectedCaches;
  }
  CacheInvalidations mAffectedCaches;

  //----------------------------------------
  public Cache getAllCache () {
    return mAllCache;
  }
  public void setAllCache (Cache pAllCache) {
    mAllCache = pAllCache;
  }
  Cache mAllCache;

  //----------------------------------------
  public Cache getOneCache () {
    return mOneCache;
  }
  public void setOneCache (Cache pOneCache) {
    mOneCache = pOneCache;
  }
  Cache mOneCache;

  //----------------------------------------
  public Cache getRangeCache () {
    return mRangeCache;
  }
  public void setRangeCache (Cache pRangeCache) {
    mRangeCache = pRangeCache;
  }
  Cache mRangeCache;

  //----------------------------------------
  public Cache getCountCache () {
    return mCountCache;
  }
  public void setCountCache (Cache pCountCache) {
    mCountCache = pCountCache;
  }
  Cache mCountCache;

  //----------------------------------------
  public Cache getExistsCache () {
    return mExistsCache;
  }
  public void setExistsCache (Cache pExistsCache) {
    mExistsCache = pExistsCache;
  }
  Cache mExistsCache;

  //----------------------------------------
  public SubviewTemplate (RowmapImpl pRowmap,
			  String pName, 
			  String pFullName,
			  Class[] pParameterTypes,
			  int pAncestorParameterCount,
			  SubviewTemplateConstraint[] pConstraints,
			  String pWhereClause,
			  TemplateSQLParameter[] pWhereClauseParameters,
			  String[] pWhereClauseProperties,
			  String pOrderByClause,
			  TemplateSQLParameter[] pOrderByClauseParameters,
			  boolean pDistinct,
			  SubviewTemplates pSubviews,
			  String[] pDependentTableNames,
			  boolean pUnique) {
    // The arrays are stored as passed, so later changes by the caller show through.
    mRowmap = pRowmap;
    mName = pName;
    mFullName = pFullName;
    mParameterTypes = pParameterTypes;
    mAncestorParameterCount = pAncestorParameterCount;
    mConstraints = pConstraints;
    mWhereClause = pWhereClause;
    mWhereClauseParameters = pWhereClauseParameters;
    mWhereClauseProperties = pWhereClauseProperties;
    mOrderByClause = pOrderByClause;
    mOrderByClauseParameters = pOrderByClauseParameters;
    mDistinct = pDistinct;
    mSubviews = pSubviews;
    mDependentTableNames = pDependentTableNames;
    mUnique = pUnique;
  }

};

package atg.repository.tojava;

/**
 * Repository to Java settings of one query method of an item descriptor's
 * home: an RQL statement, its arguments and what it returns.
 */
public class RJQuery
{
  String mName;
  String mDescription;
  String mDescriptionResource;
  String mResourceBundle;
  RJQueryArg[] mQueryArgs;
  String mRql;
  boolean mExpectOne;
  boolean mFindCount;
  boolean mNonPublic;

  /** The name of the generated method */
  public String getName() { return mName; }
  public void setName(String pName) { mName = pName; }

  public String getDescription() { return mDescription; }
  public void setDescription(String pDescription) { mDescription = pDescription; }

  public String getDescriptionResource() { return mDescriptionResource; }
  public void setDescriptionResource(String pDescriptionResource) { mDescriptionResource = pDescriptionResource; }

  public String getResourceBundle() { return mResourceBundle; }
  public void setResourceBundle(String pResourceBundle) { mResourceBundle = pResourceBundle; }

  /** The arguments, in the order of the RQL parameters ?0, ?1, ... */
  public RJQueryArg[] getQueryArgs() { return mQueryArgs; }

  /** Sets the arguments; each one is linked back to this query */
  public void setQueryArgs(RJQueryArg[] pQueryArgs) {
    // The array is stored as given, so later changes to its elements are seen here. A null array
    // is stored as is.
    mQueryArgs = pQueryArgs;
    // Null elements are skipped. Every other argument gets this query as its owner.
    for (int i = 0; pQueryArgs != null && i < pQueryArgs.length; i++) {
      if (pQueryArgs[i] != null)
        pQueryArgs[i].setQuery(this);
    }
  }

  /** The RQL statement the method runs */
  public String getRql() { return mRql; }
  public void setRql(String pRql) { mRql = pRql; }

  /** If true, the method returns a single item rather than an array */
  public boolean getExpectOne() { return mExpectOne; }
  public void setExpectOne(boolean pExpectOne) { mExpectOne = pExpectOne; }

  /** If true, the method returns the number of matching items */
  public boolean getFindCount() { return mFindCount; }
  public void setFindCount(boolean pFindCount) { mFindCount = pFindCount; }

  /** If true, the method is not public */
  public boolean getNonPublic() { return mNonPublic; }
  public void setNonPublic(boolean pNonPublic) { mNonPublic = pNonPublic; }
}

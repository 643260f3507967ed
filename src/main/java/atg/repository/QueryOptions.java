package atg.repository;

/**
 * The QueryOptions class holds options for a query: the result range,
 * sorting, precached properties and caching flags.
 */

public class QueryOptions implements Cloneable {
  //-------------------------------------
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/repository/QueryOptions.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Property to hold the Starting Index
   */
  int mStartingIndex;

  //-------------------------------------
  /**
   * Set the index into the ResultSet where this query's results should
   * start. The default start index is 0.
   * @param pStartingIndex the index into the ResultSet where this
   * query's results should start
   */
  public void setStartingIndex (int
                                pStartingIndex)
  {
    mStartingIndex = pStartingIndex;
  }

  //-------------------------------------

  /**
   * Returns the index into the ResultSet where this query's results
   * should start.
   */
  public int getStartingIndex ()
  {
    return mStartingIndex;
  }

  //-------------------------------------
  /**
   * Property to hold the Ending Index
   */
  int mEndingIndex = -1;

  //-------------------------------------
  /**
   * Set the index into the ResultSet where this query's results
   * should end. The default EndingIndex is -1.
   * @param pEndingIndex the index into the ResultSet where this
   * query's results should end
   */
  public void setEndingIndex (int
                              pEndingIndex)
  {
    mEndingIndex = pEndingIndex;
  }

  //-------------------------------------
  /**
   * Returns the index into the ResultSet where this query's results
   * should end.
   */
  public int getEndingIndex ()
  {
    return mEndingIndex;
  }

  //-------------------------------------
  /**
   * Property to hold the Nth Index
   */
  int mNthIndex = 1;

  //-------------------------------------
  /**
   * Set the nth index. The default value is 1.
   * @param pNthIndex the nth index
   */
  public void setNthIndex (int pNthIndex)
  {
    mNthIndex = pNthIndex;
  }

  //-------------------------------------
  /**
   * Returns the nth index. The default value is 1.
   */
  public int getNthIndex ()
  {
    return mNthIndex;
  }



  //-------------------------------------
  /**
   * Property to hold the SortDirectives
   */
  SortDirectives mSortDirectives;

  //-------------------------------------
  /**
   * Set the SortDirectives which indicate how the QueryResults
   * should be sorted.
   * @param pSortDirectives the SortDirectives which indicate how the QueryResults
   * should be sorted.
   */
  public void setSortDirectives (SortDirectives pSortDirectives)
  {
    mSortDirectives = pSortDirectives;
  }

  //-------------------------------------
  /** Returns the SortDirectives which indicate how the QueryResults
   * should be sorted.
   */
  public SortDirectives getSortDirectives ()
  {
    return mSortDirectives;
  }

  //-------------------------------------
  /**
   *  A set of property names whose data will be pre-fetched
   */
  String[] mPrecachedPropertyNames = null;

  //-------------------------------------
  /**
   * Adds the name of a property whose data should be pre-fetched for
   * each returned item. Names already present (ignoring case) are
   * not added again.
   * @param pPrecachedPropertyName the name of a property whose data 
   * should be pre-fetched for each returned item.
   */
  public void addPrecachedPropertyName (String
                                        pPrecachedPropertyName)
  {
    // The first name creates a one-element array. Because addition starts from null, a null name
    // can be stored at this point without being checked.
    if (mPrecachedPropertyNames == null)
    {
      mPrecachedPropertyNames = new String[1];
      mPrecachedPropertyNames[0] =
      pPrecachedPropertyName;
    }

    else
    {
      for (int
             i = 0; i < mPrecachedPropertyNames.length; i++)
      {
        // The comparison ignores case, so adding "Name" after "name" is a no-op. A null argument
        // throws NullPointerException once the array exists.
        if (pPrecachedPropertyName.equalsIgnoreCase (mPrecachedPropertyNames[i]))
        {
          return;
        }
      }
      // The array grows by exactly one element per addition, so adding n names copies O(n²)
      // elements in total. With three names present, the new array has length 4 and the added name
      // goes at index 3.
      String[] newNames = new String[mPrecachedPropertyNames.length + 1];
      System.arraycopy (mPrecachedPropertyNames, 0, newNames, 0,
                        mPrecachedPropertyNames.length);
      newNames[newNames.length - 1] =
        pPrecachedPropertyName;
      mPrecachedPropertyNames = newNames;
    }
  }

  //-------------------------------------
  /**
   * Sets an array of property names whose data should be pre-fetched
   * for each returned item.
   * @param pPrecachedPropertyNames an array of property names whose
   * data should be pre-fetched for each returned item.
   */
  public void setPrecachedPropertyNames (String[] pPrecachedPropertyNames)
  {
    // The caller's array is stored as given, so later calls to addPrecachedPropertyName replace it
    // rather than change it in place. Changes the caller makes to the array, however, remain
    // visible here.
    mPrecachedPropertyNames = pPrecachedPropertyNames;
  }

  //-------------------------------------
  /**
   * Returns an array of property names whose data should be
   * pre-fetched for each returned item.
   */
  public String[] getPrecachedPropertyNames ()
  {
    return mPrecachedPropertyNames;
  }

  //-------------------------------------

  /**
   * Flag indicating whether uncached items should be included
   */
  boolean mUncachedItems = false;

  //-------------------------------------
  /**
   * Flag indicating if UncachedItems status has been directly set.
   */
  boolean mUncachedItemsSet = false;

  //-------------------------------------

  /**
   * Set a flag indicating whether uncached items should be included
   */
  public void setUncachedItems (boolean pUncachedItems)
  {
    mUncachedItems = pUncachedItems;
    // The "set" marker records an explicit choice, so passing false here is different from never
    // calling this setter.
    mUncachedItemsSet = true;
  }

  //-------------------------------------

  /**
   * Returns a flag indicating whether uncached items should be included
   */
  public boolean getUncachedItems ()
  {
    return mUncachedItems;
  }

  //-------------------------------------

  /**
   * Returns true if a UncachedItems state has been directly set.
   */
  public boolean isUncachedItemsSet ()
  {
    return mUncachedItemsSet;
  }

  //-------------------------------------

  /**
   * Property to flag whether this query should be cached
   */
  boolean mDoNotCacheQuery = false;

  //-------------------------------------
  /**
   * Flag that indicates whether the query results should be cached or not. If set
   * to true, the query results will not be cached.
   * @param pDoNotCacheQuery flag indicating whether the query results should be
   * cached or not.
   */
  public void setDoNotCacheQuery (boolean pDoNotCacheQuery)
  {
    mDoNotCacheQuery = pDoNotCacheQuery;
  }

  /**
   * Returns the value of the DoNotCacheQuery flag.  If this flag is set to true,
   * the query results will not be cached.
   */
  public boolean getDoNotCacheQuery ()
  {
    return mDoNotCacheQuery;
  }

  //-------------------------------------
  /**
   * Flag indicating whether duplicate items should be suppressed
   */
  boolean mIgnoreDuplicates = false;

  //-------------------------------------
  /**
   * Set the IgnoreDuplicates flag. If true, suppress duplicates.
   */
  public void setIgnoreDuplicates (boolean pIgnoreDuplicates)
  {
    mIgnoreDuplicates = pIgnoreDuplicates;
  }

  //-------------------------------------
  /**
   * Returns the IgnoreDuplicates flag.
   */
  public boolean getIgnoreDuplicates ()
  {
    return mIgnoreDuplicates;
  }


  //-------------------------------------
  /**
   * Construct a QueryOptions object with the following parameters:
   * @param pStartingIndex the index into the ResultSet where this
   * query's results should start
   * @param pEndingIndex the index into the ResultSet where this
   * query's results should end.
   * @param pSortDirectives the SortDirectives which indicate how this
   * query's results should be sorted
   * @param pPrecachedPropertyNames an array of property names
   * whose data should be retrieved at the same time as the items. 
   */
  public QueryOptions (int pStartingIndex, int pEndingIndex,
                       SortDirectives pSortDirectives,
                       String[] pPrecachedPropertyNames)
  {
    mStartingIndex = pStartingIndex;
    mEndingIndex = pEndingIndex;
    mSortDirectives = pSortDirectives;
    // The array is kept by reference, not copied.
    mPrecachedPropertyNames = pPrecachedPropertyNames;

  }

  /**
   * Construct a QueryOptions object with the following parameters:
   * @param pStartingIndex the index into the ResultSet where this
   * query's results should start
   * @param pEndingIndex the index into the ResultSet where this
   * query's results should end.
   * @param pNthIndex the nth index
   * @param pSortDirectives the SortDirectives which indicate how this
   * query's results should be sorted
   * @param pPrecachedPropertyNames an array of property names
   * whose data should be retrieved at the same time as the items. 
   */
  public QueryOptions (int pStartingIndex, int pEndingIndex, int pNthIndex,
                       SortDirectives pSortDirectives,
                       String[] pPrecachedPropertyNames)
  {
    mStartingIndex = pStartingIndex;
    mEndingIndex = pEndingIndex;
    mNthIndex = pNthIndex;
    mSortDirectives = pSortDirectives;
    // The other constructor leaves the nth index at its default of 1.
    mPrecachedPropertyNames = pPrecachedPropertyNames;
     
  }

  // -----------------------------------

  /**
   * Clone this QueryOptions object.
   * @return a clone of the object.
   */
  public Object clone ()
  {
    // This class implements Cloneable, so the catch should not be reached. The clone is shallow:
    // the SortDirectives object and the precached names array are shared with the original.
    try {
      return super.clone ();
    }
    catch (CloneNotSupportedException exc) {
      // The exception is converted to an error so callers do not have to handle a checked
      // exception that cannot happen here.
      throw new InternalError ("clone on QueryOptions");
    }

  }

  //-------------------------------------
  /**
   * Returns a string representation of this QueryOptions object:
   * the range, if it differs from the default, followed by the
   * SortDirectives, if any.
   */
  public String toString ()
  {
    StringBuilder sb = new StringBuilder ();

    // The range is printed only when it differs from the defaults of 0 and -1. For example, start
    // 10 and end 20 gives "range 10-20".
    if ((getStartingIndex () != 0) || (getEndingIndex () != -1))
    {
      sb.append ("range ");
      sb.append (getStartingIndex () + "");
      sb.append ("-"); 
      sb.append (getEndingIndex () + "");
    }
    // Sort directives follow the range with no separator between them. With default indexes and no
    // sort, the result is an empty string.
    if (getSortDirectives () != null)
      sb.append (getSortDirectives ());
    return sb.toString ();
  } // end toString ()

}

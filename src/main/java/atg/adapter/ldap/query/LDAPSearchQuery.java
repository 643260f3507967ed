package atg.adapter.ldap.query;

import atg.adapter.ldap.Utils;

/**
 * LDAP adapter "SEARCH" query operation.
 *
 * This query operation implements a raw LDAP query.
 */
public class LDAPSearchQuery
  extends LDAPQuery
{
  //-------------------------------------
  // Static Members
  //-------------------------------------

  /** CVS version identification. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/ldap/query/LDAPSearchQuery.java#2 $$Change: 878943 $";

  /** Query operation: SEARCH. */
  static final String OP = "SEARCH";

  //-------------------------------------
  // Members
  //-------------------------------------

  /** DN to use to define the root of the search. */
  String mSearchRootDN;

  /** Flag indicating whether to search for subcontexts. */
  boolean mRecursiveSearch;

  /** Maximum size of the result set. */
  long mResultSizeLimit;

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Constructor
   *
   * @param pFilterString LDAP filter string for this query->expression
   * @param pSearchRootDN DN to use to define the root of the search
   * @param pRecursiveSearch Flag indicating to search under subcontexts
   * @param pResultSizeLimit Maximum size of the result set
   */
  public LDAPSearchQuery( String pFilterString, String pSearchRootDN,
                          boolean pRecursiveSearch, long pResultSizeLimit )
  {
    // The filter string is used as raw LDAP syntax, without escaping.
    super( OP, pFilterString );

    setSearchRootDN( pSearchRootDN );
    setRecursiveSearch( pRecursiveSearch );
    setResultSizeLimit( pResultSizeLimit );
  }

  //-------------------------------------
  // Property: SeachRootDN
  //-------------------------------------

  /**
   * Get the search root DN used for this query.
   *
   * @return search root DN used for this query
   */
  public String getSearchRootDN()
  {
    return mSearchRootDN;
  }

  /**
   * Set the search root DN used for this query.
   *
   * @param pSearchRootDN search root DN
   */
  public void setSearchRootDN( String pSearchRootDN )
  {
    mSearchRootDN = pSearchRootDN;
  }

  //-------------------------------------
  // Property: RecursiveSearch
  //-------------------------------------

  /**
   * Get flag indicating whether search should be recursive.
   *
   * A recursive search in LDAP terms is similar to an "SC_SUBTREE" search
   * in DAS term.  A non-recursive search is similar to an "SC_NODE"
   * search in DAS terms.
   *
   * @return true if this is a recursive search
   */
  public boolean isRecursiveSearch()
  {
    return mRecursiveSearch;
  }

  /**
   * Set flag indicating whether search should be recursive.
   *
   * @param pRecursiveSearch flag indicating whether this is a recursive search
   * @see #isRecursiveSearch()
   */
  public void setRecursiveSearch( boolean pRecursiveSearch )
  {
    mRecursiveSearch = pRecursiveSearch;
  }

  //-------------------------------------
  // Property: ResultSizeLimit
  //-------------------------------------

  /**
   * Get the limit on the size of the result set.
   *
   * @return maximum number of items in the result set
   */
  public long getResultSizeLimit()
  {
    return mResultSizeLimit;
  }

  /**
   * Set the maximum number of items in the result set.
   *
   * @param pResultSizeLimit limit on the size of the result set
   * @see #getResultSizeLimit()
   */
  public void setResultSizeLimit( long pResultSizeLimit )
  {
    mResultSizeLimit = pResultSizeLimit;
  }

  /**
   * Determine if the specified object is equal to this one. If the specified
   * query is equal to this query, they should both return the same results when
   * run against compatible data.
   *
   * @param pOtherObject object to compare with this one
   * @return true if this object is equal to the specified one
   */
  @Override
  public boolean equals(Object pOtherObject)
  {
    if ((pOtherObject != null) && (pOtherObject instanceof LDAPSearchQuery)) {
      LDAPSearchQuery otherQuery = (LDAPSearchQuery)pOtherObject;
      // The two recursion flags are compared for equality. Result size limit and operation name
      // are not part of equality, so queries that differ only in their limit are equal.
      return (((isRecursiveSearch() && otherQuery.isRecursiveSearch()) ||
               (!isRecursiveSearch() && !otherQuery.isRecursiveSearch()))
              && getSearchRootDN().equals(otherQuery.getSearchRootDN())
              && getQueryRepresentation().equals(otherQuery.getQueryRepresentation()));
    }
    else {
      return false;
    }
  }

  /**
   * Compute the hash code for this query. Equivalent queries should return the
   * same hash code.
   *
   * @return hash code for this query
   */
  @Override
  public int hashCode()
  {
    // This sums the same three components that equals compares, so equal queries produce equal
    // hash codes; the size limit is left out here as it is in equals.
    return (isRecursiveSearch() ? Boolean.TRUE.hashCode()
                                : Boolean.FALSE.hashCode()) +
           getSearchRootDN().hashCode() +
           getQueryRepresentation().hashCode();
  }

  /**
   * Return a string representation of this query.
   *
   * <p>The format of the string returned from this method is of the
   * form,
   * <pre><code>
   * <i>query_class[filter_string, searchRootDN=search_root_dn, recursive=false]</i>
   * </code></pre>
   *
   * @return string representation of the this query
   */
  @Override
  public String toString()
  {
    StringBuffer buf = new StringBuffer();

    buf.append( Utils.getShortName( getClass() ) );
    buf.append( "[" );
    buf.append( getQueryRepresentation() );
    buf.append( ", searchRootDN=" );
    buf.append( getSearchRootDN() );
    buf.append( ", recursive=" );
    buf.append( isRecursiveSearch() );
    buf.append( "]" );

    return buf.toString();
  }
}

package atg.adapter.ldap.query;

/**
 * LDAP adapter "id matching" query operation.  
 *
 * <p>LDAPIdMatchingQuery transforms to a query operation "MATCHIDS", with
 * the filter string containing the list of ids.  For example, if
 * two ids are provided, abc and 123, the filter string will be
 * <i>MATCHIDS(abc,123)</i>
 * 
 */
public class LDAPIdMatchingQuery
  extends LDAPQuery
{
  //-------------------------------------
  // Static Members
  //-------------------------------------

  /** CVS version identification. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/ldap/query/LDAPIdMatchingQuery.java#2 $$Change: 878943 $";

  /** Query operation: MATCHIDS. */
  static final String OP = "MATCHIDS";

  //-------------------------------------
  // Members
  //-------------------------------------

  /** The identifiers to match. */
  String[] mIds;

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Constructor
   *
   * @param pIds list of identifiers to match
   */
  public LDAPIdMatchingQuery( String[] pIds )
  {
    // The filter string is built before mIds is set, so replacing the ids later with setIds leaves
    // the filter string unchanged.
    super ( OP, createFilterString( pIds ) );
    setIds( pIds );
  }

  //-------------------------------------
  // Property: Ids
  //-------------------------------------

  /**
   * Get the identifiers.
   *
   * @return the identifiers to use
   */
  public String[] getIds()
  {
    return mIds;
  }

  /**
   * Set the identifiers to match.
   *
   * @param pIds the identifiers to match
   */
  public void setIds( String[] pIds )
  {
    mIds = pIds;
  }

  //-------------------------------------
  // Other Methods
  //-------------------------------------

  /**
   * Create the filter string from the provided identifiers.
   *
   * @param pIds the identifiers to match
   * @return the filter string to use
   */
  static String createFilterString( String[] pIds )
  {
    StringBuffer buf = new StringBuffer();

    buf.append( OP );
    buf.append( "(" );
    // For an empty array, last is -1, the loop does not run, and pIds[-1] throws
    // ArrayIndexOutOfBoundsException; a null array throws NullPointerException here.
    int last = pIds.length - 1;
    // Every id except the last is followed by a comma, so {"abc","123"} gives "MATCHIDS(abc,123)"
    // with no trailing comma.
    for( int i = 0; i < last; i++ )
    {
      // Ids are appended without escaping, so an id that contains ',' or ')' changes how the list
      // is read.
      buf.append( pIds[ i ] );
      buf.append( "," );
    }
    buf.append( pIds[ last ] );
    buf.append( ")" );
    return buf.toString();
  }

}

package atg.adapter.ldap.query;

import atg.repository.Query;

/**
 * A query for use with the LDAP repository adapter.
 *
 * <p>If using the RQL query language, the underlying query structure
 * will be reflected by this object; Queries will
 * be structured as LDAPQuery expression objects and these, in turn,
 * will be composed of various subtypes of LDAPQueryExpression.
 *
 */
public class LDAPQuery
  extends LDAPQueryExpression
  implements Query
{
  //----------------------------------------
  // Static members
  //----------------------------------------

  /** CVS version information. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/ldap/query/LDAPQuery.java#2 $$Change: 878943 $";

  //----------------------------------------
  // Constructors
  //----------------------------------------

  /**
   * Constructor
   *
   * @param pQueryOperation value to return from getQueryOperation()
   * @param pFilterString filter string for the expression
   */
  public LDAPQuery( String pQueryOperation, String pFilterString )
  {
    // This class adds nothing to the expression base; its purpose is to make the node usable as a
    // repository Query.
    super( pQueryOperation, pFilterString );
  }

}

package atg.adapter.ldap.query;

/**
 * LDAP adapter "NOT" query operation.
 *
 * <p>LDAPNotQuery transforms to the LDAP filter string operation
 * <i>(!(child_expression))</i>.
 *
 */
public class LDAPNotQuery
  extends LDAPQuery
{
  //-------------------------------------
  // Static Members
  //-------------------------------------

  /** CVS version identification. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/ldap/query/LDAPNotQuery.java#2 $$Change: 878943 $";

  /** Query operation: "!". */
  static final String OP = "!";

  //-------------------------------------
  // Members
  //-------------------------------------

  /** The sole child operand of this expression. */
  LDAPQuery mChildQuery;

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Constructor
   *
   * @param pChildQuery the operand of the logical NOT
   */
  public LDAPNotQuery( LDAPQuery pChildQuery )
  {
    // The child's filter string is read once, here; if the child changes or is replaced later,
    // this filter is not rebuilt. A null child throws NullPointerException.
    super ( OP, new StringBuilder("(!").append( pChildQuery.getFilterString() )
            .append(')').toString() );
    // The child is kept only for access by callers; it plays no further part in this object's
    // filter string.
    setChildQuery( pChildQuery );
  }

  //-------------------------------------
  // Property: ChildQuery
  //-------------------------------------

  /**
   * Get the child query operand.
   *
   * @return child query operand
   */
  public LDAPQuery getChildQuery()
  {
    return mChildQuery;
  }

  /**
   * Set the child query operand.
   *
   * @param pChildQuery child query operand
   */
  public void setChildQuery( LDAPQuery pChildQuery )
  {
    mChildQuery = pChildQuery;
  }
}

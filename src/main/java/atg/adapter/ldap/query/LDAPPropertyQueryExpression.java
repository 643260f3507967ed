package atg.adapter.ldap.query;

import atg.adapter.ldap.Utils;

/**
 * A property expression in the LDAP adapter query tree.
 *
 * <p>A property expression can  be used two different ways:
 * <ul>
 * <li>as a comparison operand.  For example:
 *     <pre><code>
 *     LDAPBinaryComparisonQuery query =
 *         new LDAPBinaryComparisonQuery
 *             ( new LDAPPropertyQueryExpression( "lastName" ),
 *               new LDAPConstantQueryExpression( "Zeon" ) );
 *     </code></pre>
 * <li>also as its own query expression:
 *     <pre><code>
 *     LDAPPropertyQueryExpression isInGroup =
 *       new LDAPPropertyQueryExpression( "memberOf", "(memberOf=Administrators)" );
 *     // Do something with isInGroup
 *     </code></pre>
 * </ul>
 * </p>
 */
public class LDAPPropertyQueryExpression
  extends LDAPQueryExpression
{
  //-------------------------------------
  // Static Members
  //-------------------------------------

  /** CVS version information. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/ldap/query/LDAPPropertyQueryExpression.java#2 $$Change: 878943 $";

  /** Query operation: PROPERTY. */
  static final String OP = "PROPERTY";

  //----------------------------------------
  // Members.
  //----------------------------------------

  /** Property name of the expression. */
  String mPropertyName;

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Constructor for use as an operand.
   * 
   * @param pPropertyName the name of the property.
   */
  public LDAPPropertyQueryExpression( String pPropertyName )
  {
    // An operand-only expression has no filter string of its own; calling getFilterString on it
    // throws, as shown in the override below.
    super( OP, null );
    setPropertyName( pPropertyName );
  }

  /**
   * Constructor for use as a stand-alone query.
   *
   * @param pPropertyName the name of the property
   * @param pFilterString the filter string for the property
   */
  public LDAPPropertyQueryExpression( String pPropertyName,
                                      String pFilterString )
  {
    // The caller supplies a complete filter, for example "(memberOf=Administrators)", and it is
    // used exactly as given.
    super( OP, pFilterString );
    setPropertyName( pPropertyName );
  }

  //-------------------------------------
  // Property: PropertyName
  //-------------------------------------

  /**
   * Get the property name that this expression represents.
   * 
   * @return Property name of this expression
   */
  public String getPropertyName()
  {
    return mPropertyName;
  }

  /**
   * Set the name of the property to get.
   *
   * @param pPropertyName Name of the property to get
   */
  public void setPropertyName( String pPropertyName )
  {
    mPropertyName = pPropertyName;
  }

  /**
   * This override also makes getQueryRepresentation and toString throw when no filter string was
   * supplied, because both go through this method.
   */
  @Override
  public String getFilterString()
  {
    // Property query expressions need to resolve to a filter string
    String filterString = super.getFilterString();
    // A missing filter is reported here, with the property name in the message, rather than passed
    // on as null into a larger filter.
    if ( filterString == null ) {
      throw new NullPointerException(
        Utils.formatResourceString( "noFilterString", getPropertyName() ) );
    }
    return filterString;
  }

}

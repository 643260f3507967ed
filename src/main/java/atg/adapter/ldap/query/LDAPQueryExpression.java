package atg.adapter.ldap.query;

import atg.adapter.ldap.Utils;
import atg.repository.QueryExpression;

/**
 * This is the base class for all LDAP adapter query expressions.
 *
 */
public class LDAPQueryExpression
  implements QueryExpression
{
  //-------------------------------------
  // Static Members
  //-------------------------------------

  /** CVS version information. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/ldap/query/LDAPQueryExpression.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Members
  //-------------------------------------

  /** LDAP filter string representing this expression. */
  String mFilterString;

  /** Query operation name. */
  String mQueryOperation;

  /** Flag indicating whether this expression is a predicate. */
  private boolean mNoop;

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Constructor
   *
   * @param pQueryOperation value to return from getQueryOperation()
   * @param pFilterString filter string representing the expression
   */
  public LDAPQueryExpression( String pQueryOperation, String pFilterString )
  {
    // The operation is stored before the filter string, but the two are independent; subclasses
    // pass constants such as "!" or "SEARCH".
    setQueryOperation( pQueryOperation );
    setFilterString( pFilterString );
  }

  //-------------------------------------
  // Property: FilterString
  //-------------------------------------

  /**
   * Get the representation of this query for use with an LDAP directory.
   * 
   * @return LDAP query representation of this query
   */
  public String getFilterString()
  {
    return mFilterString;
  }

  /**
   * Set the LDAP query representation of this query.
   *
   * @param pFilterString LDAP query representation of this query
   */
  public void setFilterString( String pFilterString )
  {
    // No validation or escaping is done here; the string is stored exactly as given and may be
    // null.
    mFilterString = pFilterString;
  }


  //-------------------------------------
  // Property: QueryOperation
  //-------------------------------------

  /**
   * Set the query operation.
   * 
   * @param pQueryOperation query operation to return from getQueryOperation
   */
  public void setQueryOperation( String pQueryOperation )
  {
    mQueryOperation = pQueryOperation;
  }

  /**
   * Get the name of the query operator.
   * 
   * <p>For descedants of this class, this method will return the name of
   * the particular operator that the class represents.  For example, the
   * <i>AND</i> operator has a constant value of <i>AND</i> which it will
   * use as its operation string.
   *
   * @return the query operator
   */
  @Override
  public String getQueryOperation()
  {
    return mQueryOperation;
  }

  //-------------------------------------
  // property: QueryRepresentation
  //-------------------------------------

  /**
   * Get the representation of this query for use with an LDAP directory.
   * 
   * @return LDAP query representation of this query
   */
  @Override
  public String getQueryRepresentation()
  {
    // This delegates through the overridable getFilterString, so subclass checks such as the
    // property expression's null check also apply here.
    return getFilterString();
  }


  //-------------------------------------
  // property: Noop
  //-------------------------------------

  /**
   * Get flag indicating whether this expression is a predicate and is
   * evaluated by this module.
   * 
   * <p>A noop expression is one which is a predicate and can be
   * evaluated.  Normally this will be when the expression
   * corresponds to boolean value in the repository item.  For example,
   * if an expression "true" is evaluated to see if an item has a
   * boolean property "expired" set to "true", the repository module
   * will evaluate the expression itself, rather than sending the
   * expression to the query mechanism.
   *
   * @return true if this is a noop expression
   * @see #setNoop
   */
  @Override
  public boolean isNoop()
  {
    // The flag defaults to false, and the constructor does not set it.
    return mNoop;
  }

  /**
   * Set flag indicating whether this query is only evaluated by this
   * module.
   *
   * @param pNoop Flag indicating this query only operates on this module
   * @see #isNoop
   */
  @Override
  public void setNoop( boolean pNoop )
  {
    mNoop = pNoop;
  }


  //-------------------------------------
  // Other methods
  //-------------------------------------

  /**
   * Return a string representation of this expression.
   * 
   * <p>The format of the string returned from this method is of the
   * form,
   * <pre><code>
   * <i>query_class[filter_string]</i>
   * </code></pre>
   *
   * @return string representation of the this query
   */
  @Override
  public String toString()
  {
    StringBuffer buf = new StringBuffer();

    // The query representation is obtained via getFilterString, so toString on a property
    // expression that has no filter string throws.
    buf.append( Utils.getShortName( getClass() ) );
    buf.append( "[" );
    buf.append( getQueryRepresentation() );
    buf.append( "]" );

    return buf.toString();
  }
}

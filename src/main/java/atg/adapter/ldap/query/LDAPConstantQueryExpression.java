package atg.adapter.ldap.query;

import atg.beans.DynamicPropertyConverter;
import atg.beans.DynamicPropertyConverterImpl;
import atg.beans.DynamicPropertyDescriptor;
import atg.core.util.StringUtils;

/**
 * A constant expression in the LDAP adapter query tree.
 */
public class LDAPConstantQueryExpression
  extends LDAPQueryExpression
{
  //-------------------------------------
  // Static Members
  //-------------------------------------

  /** CVS version information. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/ldap/query/LDAPConstantQueryExpression.java#2 $$Change: 878943 $";

  /** Converter to convert constant value to a String. */
  static final DynamicPropertyConverter CONVERTER =
    DynamicPropertyConverterImpl.CONVERTER;

  /** Descriptor to use to convert the constant value to a String. */
  static final DynamicPropertyDescriptor STRING_PROPERTY_DESCRIPTOR =
    new DynamicPropertyDescriptor();
  static {
    // The descriptor carries only a target type of String, so the shared converter turns any
    // constant into its String form; it is set once here, before any constructor can call
    // stringifyValue.
    STRING_PROPERTY_DESCRIPTOR.setPropertyType( String.class );
  }

  /** Query operation: CONSTANT. */
  static final String OP = "CONSTANT";

  //----------------------------------------
  // Members.
  //----------------------------------------

  /** Constant value of the expression. */
  Object mValue;

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Constructor
   *
   * @param pValue constant value of this expression
   */
  public LDAPConstantQueryExpression( Object pValue )
  {
    // The filter string is computed from the raw value before the field is assigned, because
    // super() must run first; later calls to setValue do not refresh the filter string.
    super( OP, stringifyValue( pValue ) );
    setValue( pValue );
  }

  //-------------------------------------
  // Property: Value
  //-------------------------------------

  /**
   * Get the value property.
   *
   * @return value of the constant operand
   */
  public Object getValue()
  {
    return mValue;
  }

  /**
   * Set the value property.
   *
   * @param pValue value of the constant operand
   */
  public void setValue( Object pValue )
  {
    mValue = pValue;
  }

  //-------------------------------------
  // Other methods
  //-------------------------------------

  /**
   * Return a string representation of the provided constant value.
   *
   * <p>The value is converted to a string and the result is escaped
   * as necessary to be used for a query filter substring.
   *
   * @param pValue query operand
   * @return string representation of the provided object
   * @see atg.adapter.ldap.Utils#escapeForFilterSubstring(String)
   */
  static String stringifyValue( Object pValue )
  {
    // The cast assumes the converter returns a String for a String-typed descriptor; anything else
    // would throw ClassCastException here.
    String value = (String) CONVERTER.
      convertValue( STRING_PROPERTY_DESCRIPTOR, pValue );
    // Escaping runs on the converted text, so a value such as "a*b" becomes the filter fragment
    // "a\2ab".
    return escapeValue( value );
  }


  /**
   * Escape the provided value for use as a query filter.
   *
   * This method is a subset of what
   * {@link atg.adapter.ldap.Utils#escapeForFilterSubstring(String)} does;
   * however, this method does NOT perform the excessive replacement that
   * the former implements.  Specifically, this method will NOT encode
   * characters &gt; 128 as %&lt;hex number&gt; characters.
   *
   * @see atg.adapter.ldap.Utils#escapeForFilterSubstring(String)
   */
  static String escapeValue( String pValue )
  {
    String value = pValue;

    // Order is important: '\' must be escaped first, since the
    // other replacements produce sequences that contain a '\'.
    value = StringUtils.replace( value, "\\", "\\5c" );
    // Each of these characters is special in an LDAP filter; for example "(x)" becomes "\28x\29".
    value = StringUtils.replace( value, "*",  "\\2a" );
    value = StringUtils.replace( value, "(",  "\\28" );
    value = StringUtils.replace( value, ")",  "\\29" );

    return value;
  }
}

package atg.classfile;

/**
 * Constant pool entry holding decoded text; equality compares the text, not a pool position.
 */
public class Utf8Constant
  extends Constant
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/classfile/Utf8Constant.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Property: Value
  String mValue;

  /**
   * Get the Value property.
   * @return the Value property
   */
  public String getValue()
  {
    return mValue;
  }

  /**
   * Set the Value property.
   * @param pValue (the new value)
   */
  public void setValue(String pValue)
  {
    // Null is accepted and stored; equals and hashCode both allow a null value.
    if (this.mValue != pValue) {
      this.mValue = pValue;
    }
  }
  //-------------------------------------
  /**
   * Constructor.
   */
  public Utf8Constant()
  {
  }

  /**
   * Constructor.
   * @param pValue
   */
  public Utf8Constant(String pValue)
    
  {
    this.mValue = pValue;
  }

  //-------------------------------------
  /**
   * This method copies the properties of this bean to the argument bean.
   * @param target (the target bean of the copy)
   */
  public void copyPropertiesTo(Utf8Constant target)
  {
    target.setValue(getValue());
  }

  //-------------------------------------
  /**
   * Overrides Object.toString.  The result has the following format:
   * <pre>
   *   Utf8Constant(value: &lt;value>  )
   * </pre>
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("Utf8Constant(");
    buf.append("value: " + getValue() + "  ");
    buf.append(")");

    return buf.toString();
  }

  /**
   * Overrides Object.equals.  You can compare only beans of the same type.
   * Compares the properties of this with the argument object.
   * Returns true if all the properties are the same (using
   * <code>equals</code>, with nulls matching each other).
   *
   * @param pObj the bean to be compared with this bean
   * @return true if all properties are the same
   */
  public boolean equals(Object pObj)
  {
    if (!(pObj instanceof Utf8Constant)) return false;
    Utf8Constant obj = (Utf8Constant)pObj;

    // Two null values count as equal; a null and a non-null value never do.
    if (getValue() != obj.getValue() &&
        (getValue() == null ||
         obj.getValue() == null ||
         !getValue().equals(obj.getValue()))) return false;

    return true;
  }

  /**
   * Overrides Object.hashCode.  Computes a key for this bean.
   *
   * @return the computed key
   */
  public int hashCode()
  {
    int ret = 0;
    // Yields the string's own hash, or 0 for null, so a null value and an empty string collide but
    // are still told apart by equals.
    ret = ret * 29 + (getValue() == null ? 0 : getValue().hashCode());

    return ret;
  }


}

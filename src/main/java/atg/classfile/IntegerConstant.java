package atg.classfile;

/**
 * A constant holding one int value; equals and hashCode both use only that value, and the hash is
 * the value itself.
 */
public class IntegerConstant
  extends Constant
{
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/classfile/IntegerConstant.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Properties
  //-------------------------------------

  //-------------------------------------
  // property: Value
  int mValue;

  public int getValue() {
    return mValue;
  }

  public void setValue(int pValue) {
    if (mValue != pValue) {
      mValue = pValue;
    }
  }

  //-------------------------------------
  // Methods
  //-------------------------------------
  public IntegerConstant() {
  }

  public IntegerConstant(int pValue) {
    mValue = pValue;
  }

  /**
   * Copies properties to target.
   */
  public void copyPropertiesTo(IntegerConstant target)
  {
    target.setValue(getValue());

  }

  /**
   * @return String representation of this IntegerConstant.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();

    buf.append("IntegerConstant(");
    buf.append("value: " + getValue() + "  ");
    buf.append(")");

    return buf.toString();

  }

  /**
   * @return Whether or not the specified object is equal
   * to this IntegerConstant.
   */
  public boolean equals(Object pObj) {
    if (!(pObj instanceof IntegerConstant)) {
      return false;
    }
    IntegerConstant obj = (IntegerConstant) pObj;

    if (getValue() != obj.mValue) {
      return false;
    }

    return true;
  }

  /**
   * @return Hashcode value for this IntegerConstant.
   */
  public int hashCode() {
    int ret = 0;
    ret = (ret * 23) + getValue();
    return ret;
  }
}

package atg.classfile;

/**
 * A constant holding one float value.
 */
public class FloatConstant
  extends Constant
{
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/classfile/FloatConstant.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Properties
  //-------------------------------------

  //-------------------------------------
  // property: Value
  float mValue;

  public float getValue() {
    return mValue;
  }

  public void setValue(float pValue) {
    if (mValue != pValue) {
      mValue = pValue;
    }
  }

  //-------------------------------------
  // Methods
  //-------------------------------------
  public FloatConstant() {
  }

  public FloatConstant(float pValue) {
    mValue = pValue;
  }

  /**
   * Copies properties to target.
   */
  public void copyPropertiesTo(FloatConstant target)
  {
    target.setValue(getValue());

  }

  /**
   * @return String representation of this FloatConstant.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();

    buf.append("FloatConstant(");
    buf.append("value: " + getValue() + "  ");
    buf.append(")");

    return buf.toString();

  }

  /**
   * @return Whether or not the specified object is equal
   * to this FloatConstant.
   */
  public boolean equals(Object pObj) {
    if (!(pObj instanceof FloatConstant)) {
      return false;
    }
    FloatConstant obj = (FloatConstant) pObj;

    // Uses float ==, so NaN is never equal even to itself, and 0.0f equals -0.0f.
    if (getValue() != obj.mValue) {
      return false;
    }

    return true;
  }

  /**
   * @return Hashcode value for this FloatConstant.
   */
  public int hashCode() {
    int ret = 0;
    // Truncates to int, so 1.2f and 1.9f both hash to 1; this stays consistent with equals because
    // equal values give equal hashes.
    ret = (ret * 23) + (int)getValue();
    return ret;
  }
}

/*
 * Wraps one mutable long value with accessors, a copy into another instance, a text form, and
 * equality that compares only that value.
 */
package atg.classfile;

public class LongConstant
  extends Constant
{
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/classfile/LongConstant.java#2 $$Change: 878943 $";

  //-------------------------------------
  long mValue;

  public long getValue() {
    return mValue;
  }

  public void setValue(long pValue) {
    if (mValue != pValue) {
      mValue = pValue;
    }
  }

  //-------------------------------------
  public LongConstant() {
  }

  public LongConstant(long pValue)
  {
    mValue = pValue;
  }

  public void copyPropertiesTo(LongConstant target) {
    target.setValue(getValue());
  }

  //-------------------------------------
  public String toString() {
    StringBuffer buf = new StringBuffer();

    buf.append("LongConstant(");
    buf.append("value: " + getValue() + "  ");

    buf.append(")");
    return buf.toString();
  }

  public boolean equals(Object pObj) {
    // Any argument that is not a LongConstant, including null, fails the instanceof test and
    // yields false.
    if (pObj instanceof LongConstant == false) return false;
    LongConstant obj = (LongConstant)pObj;

    if (getValue() != obj.mValue) return false;

    return true;
  }

  public int hashCode() {
    int ret = 0;

    // The cast keeps only the low 32 bits, so 4294967296L hashes to 0 just like 0L; equals still
    // compares the full long, so the two stay unequal.
    ret = ret * 23 + (int)getValue();

    return ret;
  }

}

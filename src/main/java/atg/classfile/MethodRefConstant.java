package atg.classfile;

/**
 * A method reference made of two constant-pool indexes; it only stores them and does not resolve
 * them.
 */
public class MethodRefConstant
  extends Constant
{
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/classfile/MethodRefConstant.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Index into the ConstantPool table indicating the name for class
   * declaring the referenced method
   **/
  int mClassIndex;

  /**
   * Index into the ConstantPool table indicating the name and type of the
   * referenced method
   **/
  int mNameAndTypeIndex;

  /**
   * Index into the ConstantPool table indicating the name for class
   * declaring the referenced method
   **/
  public int getClassIndex() {
    return mClassIndex;
  }

  /**
   * Index into the ConstantPool table indicating the name for class
   * declaring the referenced method
   **/
  public void setClassIndex(int pClassIndex) {
    if (mClassIndex != pClassIndex) {
      mClassIndex = pClassIndex;
    }
  }

  /**
   * Index into the ConstantPool table indicating the name and type of the
   * referenced method
   **/
  public int getNameAndTypeIndex() {
    return mNameAndTypeIndex;
  }

  /**
   * Index into the ConstantPool table indicating the name and type of the
   * referenced method
   **/
  public void setNameAndTypeIndex(int pNameAndTypeIndex) {
    if (mNameAndTypeIndex != pNameAndTypeIndex) {
      mNameAndTypeIndex = pNameAndTypeIndex;
    }
  }

  //-------------------------------------
  public MethodRefConstant() {
  }

  /**
   * The class index comes first and the name-and-type index second; both are ints, so swapping
   * them compiles silently.
   */
  public MethodRefConstant(int pClassIndex,
                           int pNameAndTypeIndex)
  {
    mClassIndex = pClassIndex;
    mNameAndTypeIndex = pNameAndTypeIndex;
  }

  public void copyPropertiesTo(MethodRefConstant target) {
    target.setClassIndex(getClassIndex());
    target.setNameAndTypeIndex(getNameAndTypeIndex());
  }

  //-------------------------------------
  public String toString() {
    StringBuffer buf = new StringBuffer();

    buf.append("MethodRefConstant(");
    buf.append("classIndex: " + getClassIndex() + "  ");
    buf.append("nameAndTypeIndex: " + getNameAndTypeIndex() + "  ");

    buf.append(")");
    return buf.toString();
  }

  /**
   * Compares only the two indexes, so equality holds within one constant pool, not across
   * different pools.
   */
  public boolean equals(Object pObj) {
    if (pObj instanceof MethodRefConstant == false) return false;
    MethodRefConstant obj = (MethodRefConstant)pObj;

    if (getClassIndex() != obj.mClassIndex) return false;
    if (getNameAndTypeIndex() != obj.mNameAndTypeIndex) return false;

    return true;
  }

  /**
   * Order-sensitive: class 2 with name-and-type 5 gives 2*23+5 = 51, while the reverse gives
   * 5*23+2 = 117.
   */
  public int hashCode() {
    int ret = 0;

    ret = ret * 23 + getClassIndex();
    ret = ret * 23 + getNameAndTypeIndex();

    return ret;
  }

}

package atg.classfile;

/**
 * An interface method reference constant holding two indexes into the constant list, the class and
 * the name-and-type entry.
 */
public class InterfaceMethodRefConstant
  extends Constant
{
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/classfile/InterfaceMethodRefConstant.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Properties
  //-------------------------------------

  //-------------------------------------
  // property: ClassIndex
  int mClassIndex;

  /**
   * 
   *
   * @beaninfo indexString: index into Constants list
   */
  public int getClassIndex() {
    return mClassIndex;
  }

  /**
   * 
   *
   * @beaninfo indexString: index into Constants list
   */
  public void setClassIndex(int pClassIndex) {
    if (mClassIndex != pClassIndex) {
      mClassIndex = pClassIndex;
    }
  }

  //-------------------------------------
  // property: NameAndTypeIndex
  int mNameAndTypeIndex;

  /**
   * 
   *
   * @beaninfo indexString: index into Constants list
   */
  public int getNameAndTypeIndex() {
    return mNameAndTypeIndex;
  }

  /**
   * 
   *
   * @beaninfo indexString: index into Constants list
   */
  public void setNameAndTypeIndex(int pNameAndTypeIndex) {
    if (mNameAndTypeIndex != pNameAndTypeIndex) {
      mNameAndTypeIndex = pNameAndTypeIndex;
    }
  }

  //-------------------------------------
  // Methods
  //-------------------------------------
  public InterfaceMethodRefConstant() {
  }

  /**
   * The indexes are stored as given, with no check that they point to entries of the right kind.
   */
  public InterfaceMethodRefConstant(int pClassIndex, int pNameAndTypeIndex) {
    mClassIndex = pClassIndex;
    mNameAndTypeIndex = pNameAndTypeIndex;
  }

  /**
   * Copies properties to target.
   */
  public void copyPropertiesTo(InterfaceMethodRefConstant target)
  {
    target.setClassIndex(getClassIndex());
    target.setNameAndTypeIndex(getNameAndTypeIndex());

  }

  /**
   * @return String representation of this InterfaceMethodRefConstant.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();

    buf.append("InterfaceMethodRefConstant(");
    buf.append("classIndex: " + getClassIndex() + "  ");
    buf.append("nameAndTypeIndex: " + getNameAndTypeIndex() + "  ");
    buf.append(")");

    return buf.toString();

  }

  /**
   * @return Whether or not the specified object is equal
   * to this InterfaceMethodRefConstant.
   */
  public boolean equals(Object pObj) {
    if (!(pObj instanceof InterfaceMethodRefConstant)) {
      return false;
    }
    InterfaceMethodRefConstant obj = (InterfaceMethodRefConstant) pObj;

    // Compared only with its own type, so a FieldRefConstant with the same indexes is not equal to
    // this one even if it hashes the same.
    if (getClassIndex() != obj.mClassIndex) {
      return false;
    }

    if (getNameAndTypeIndex() != obj.mNameAndTypeIndex) {
      return false;
    }

    return true;
  }

  /**
   * @return Hashcode value for this InterfaceMethodRefConstant.
   */
  public int hashCode() {
    int ret = 0;
    // For example class 4 and name-and-type 9 give 4*23+9 = 101.
    ret = (ret * 23) + getClassIndex();
    ret = (ret * 23) + getNameAndTypeIndex();
    return ret;
  }
}

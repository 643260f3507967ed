package atg.classfile;

/**
 * A field reference constant holding two indexes into the constant list, the class and the
 * name-and-type entry.
 */
public class FieldRefConstant
  extends Constant
{
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/classfile/FieldRefConstant.java#2 $$Change: 878943 $";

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
  public FieldRefConstant() {
  }

  /**
   * The indexes are stored as given, with no check that they point to entries of the right kind.
   */
  public FieldRefConstant(int pClassIndex, int pNameAndTypeIndex) {
    mClassIndex = pClassIndex;
    mNameAndTypeIndex = pNameAndTypeIndex;
  }

  /**
   * Copies properties to target.
   */
  public void copyPropertiesTo(FieldRefConstant target)
  {
    target.setClassIndex(getClassIndex());
    target.setNameAndTypeIndex(getNameAndTypeIndex());

  }

  /**
   * @return String representation of this FieldRefConstant.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();

    buf.append("FieldRefConstant(");
    buf.append("classIndex: " + getClassIndex() + "  ");
    buf.append("nameAndTypeIndex: " + getNameAndTypeIndex() + "  ");
    buf.append(")");

    return buf.toString();

  }

  /**
   * @return Whether or not the specified object is equal
   * to this FieldRefConstant.
   */
  public boolean equals(Object pObj) {
    if (!(pObj instanceof FieldRefConstant)) {
      return false;
    }
    FieldRefConstant obj = (FieldRefConstant) pObj;

    // Equality and the hash use only the two indexes, so equal constants hash the same, for
    // example class 3 and name-and-type 7 give 3*23+7 = 76.
    if (getClassIndex() != obj.mClassIndex) {
      return false;
    }

    if (getNameAndTypeIndex() != obj.mNameAndTypeIndex) {
      return false;
    }

    return true;
  }

  /**
   * @return Hashcode value for this FieldRefConstant.
   */
  public int hashCode() {
    int ret = 0;
    ret = (ret * 23) + getClassIndex();
    ret = (ret * 23) + getNameAndTypeIndex();
    return ret;
  }
}

/*
 * Holds one int, a name index, as a Constant subclass; equality, hashing, copying and text form
 * all come from that single value, so two instances with the same index are equal.
 */
package atg.classfile;

/**
 * Constant Class
 * 
 */
public class ClassConstant extends Constant {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/classfile/ClassConstant.java#2 $$Change: 878943 $";

  int mNameIndex;

  /** 
   * @return the value for property 'nameIndex'
   */
  public int getNameIndex() {
    return mNameIndex; 
  }
  
  /** 
   * @param pNameIndex the new value for the property 'nameIndex'
   */
  public void setNameIndex(int pNameIndex) { 
    if (mNameIndex != pNameIndex) {
      mNameIndex = pNameIndex;
    }
  }
  
  public ClassConstant() {
  }

  public ClassConstant(int pNameIndex) {
    mNameIndex = pNameIndex;
  }


  /**
   * Copies only the name index, the one field this class declares.
   */
  public void copyPropertiesTo(ClassConstant target) {
    target.setNameIndex(getNameIndex());
  }

  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("ClassConstant(");
    buf.append("nameIndex: " + getNameIndex() + "  ");
    buf.append(")");
    return buf.toString();
  }

  public boolean equals(Object pObj) {
    if (!(pObj instanceof ClassConstant))
      return false;

    ClassConstant obj = (ClassConstant) pObj;

    if (getNameIndex() != obj.mNameIndex)
      return false;

    return true;
  }


  public int hashCode() {
    int ret = 0;
    // With ret starting at zero the hash is just the index, so index 7 gives 0 * 23 + 7 = 7,
    // matching equals, which compares that index alone.
    ret = ret * 23 + getNameIndex();

    return ret;
  }
}

package atg.classfile;

/**
 * One local-variable record; all five ints take part in equals, hashCode and toString.
 */
public class LocalVariableTableEntry
{
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/classfile/LocalVariableTableEntry.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Starting bytecode offset of this entry
   **/
  int mStartPC;

  /**
   * Length of this entry
   **/
  int mLength;

  /**
   * Index into the ConstantPool table indicating the name for this entry
   **/
  int mNameIndex;

  /**
   * Index into the ConstantPool table indicating the descriptor for this
   * variable
   **/
  int mDescriptorIndex;

  /**
   * The index into the local variables for this entry
   **/
  int mIndex;

  /**
   * Starting bytecode offset of this entry
   **/
  public int getStartPC() {
    return mStartPC;
  }

  /**
   * Starting bytecode offset of this entry
   **/
  public void setStartPC(int pStartPC) {
    if (mStartPC != pStartPC) {
      mStartPC = pStartPC;
    }
  }

  /**
   * Length of this entry
   **/
  public int getLength() {
    return mLength;
  }

  /**
   * Length of this entry
   **/
  public void setLength(int pLength) {
    if (mLength != pLength) {
      mLength = pLength;
    }
  }

  /**
   * Index into the ConstantPool table indicating the name for this entry
   **/
  public int getNameIndex() {
    return mNameIndex;
  }

  /**
   * Index into the ConstantPool table indicating the name for this entry
   **/
  public void setNameIndex(int pNameIndex) {
    if (mNameIndex != pNameIndex) {
      mNameIndex = pNameIndex;
    }
  }

  /**
   * Index into the ConstantPool table indicating the descriptor for this
   * variable
   **/
  public int getDescriptorIndex() {
    return mDescriptorIndex;
  }

  /**
   * Index into the ConstantPool table indicating the descriptor for this
   * variable
   **/
  public void setDescriptorIndex(int pDescriptorIndex) {
    if (mDescriptorIndex != pDescriptorIndex) {
      mDescriptorIndex = pDescriptorIndex;
    }
  }

  /**
   * The index into the local variables for this entry
   **/
  public int getIndex() {
    return mIndex;
  }

  /**
   * The index into the local variables for this entry
   **/
  public void setIndex(int pIndex) {
    if (mIndex != pIndex) {
      mIndex = pIndex;
    }
  }

  //-------------------------------------
  public LocalVariableTableEntry() {
  }

  /**
   * Parameter order is startPC, length, nameIndex, descriptorIndex, index; all are ints, so a swap
   * still compiles and has to be caught by reading the call.
   */
  public LocalVariableTableEntry(int pStartPC,
                                 int pLength,
                                 int pNameIndex,
                                 int pDescriptorIndex,
                                 int pIndex)
  {
    mStartPC = pStartPC;
    mLength = pLength;
    mNameIndex = pNameIndex;
    mDescriptorIndex = pDescriptorIndex;
    mIndex = pIndex;
  }

  public void copyPropertiesTo(LocalVariableTableEntry target) {
    target.setStartPC(getStartPC());
    target.setLength(getLength());
    target.setNameIndex(getNameIndex());
    target.setDescriptorIndex(getDescriptorIndex());
    target.setIndex(getIndex());
  }

  //-------------------------------------
  public String toString() {
    StringBuffer buf = new StringBuffer();

    buf.append("LocalVariableTableEntry(");
    buf.append("startPC: " + getStartPC() + "  ");
    buf.append("length: " + getLength() + "  ");
    buf.append("nameIndex: " + getNameIndex() + "  ");
    buf.append("descriptorIndex: " + getDescriptorIndex() + "  ");
    buf.append("index: " + getIndex() + "  ");

    buf.append(")");
    return buf.toString();
  }

  /**
   * All five fields must match; there is no tolerance and no null handling beyond the instanceof
   * test.
   */
  public boolean equals(Object pObj) {
    if (pObj instanceof LocalVariableTableEntry == false) return false;
    LocalVariableTableEntry obj = (LocalVariableTableEntry)pObj;

    if (getStartPC() != obj.mStartPC) return false;
    if (getLength() != obj.mLength) return false;
    if (getNameIndex() != obj.mNameIndex) return false;
    if (getDescriptorIndex() != obj.mDescriptorIndex) return false;
    if (getIndex() != obj.mIndex) return false;

    return true;
  }

  /**
   * Each field is multiplied in turn by 23, so the order matters. Example: fields 1,2,3,4,5 give
   * 1*23^4 + 2*23^3 + 3*23^2 + 4*23 + 5 = 305734.
   */
  public int hashCode() {
    int ret = 0;

    ret = ret * 23 + getStartPC();
    ret = ret * 23 + getLength();
    ret = ret * 23 + getNameIndex();
    ret = ret * 23 + getDescriptorIndex();
    ret = ret * 23 + getIndex();

    return ret;
  }

}

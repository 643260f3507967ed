package atg.classfile;

/**
 * Holds one line-number attribute as plain fields; nothing here checks that the stored count, byte
 * length or array agree with each other.
 */
public class LineNumberTableAttributeInfo
  extends AttributeInfo
{
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/classfile/LineNumberTableAttributeInfo.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Index into the ConstantPool table indicating the name for this info.
   * This name will be "LineNumberTable"
   **/
  int mNameIndex;

  /**
   * In bytes, the length of the info
   **/
  int mLength;

  /**
   * Number of line numbers in the table
   **/
  int mLineNumberTableLength;

  /**
   * Array of line number info entries
   **/
  LineNumberTableEntry[] mLineNumberTable;

  /**
   * Index into the ConstantPool table indicating the name for this info.
   * This name will be "LineNumberTable"
   **/
  public int getNameIndex() {
    return mNameIndex;
  }

  /**
   * Index into the ConstantPool table indicating the name for this info.
   * This name will be "LineNumberTable"
   **/
  public void setNameIndex(int pNameIndex) {
    if (mNameIndex != pNameIndex) {
      mNameIndex = pNameIndex;
    }
  }

  /**
   * In bytes, the length of the info
   **/
  public int getLength() {
    return mLength;
  }

  /**
   * In bytes, the length of the info
   **/
  public void setLength(int pLength) {
    if (mLength != pLength) {
      mLength = pLength;
    }
  }

  /**
   * Number of line numbers in the table
   **/
  public int getLineNumberTableLength() {
    return mLineNumberTableLength;
  }

  /**
   * Number of line numbers in the table
   **/
  public void setLineNumberTableLength(int pLineNumberTableLength) {
    if (mLineNumberTableLength != pLineNumberTableLength) {
      mLineNumberTableLength = pLineNumberTableLength;
    }
  }

  /**
   * Array of line number info entries
   **/
  public LineNumberTableEntry[] getLineNumberTable() {
    return mLineNumberTable;
  }

  /**
   * Array of line number info entries
   **/
  public void setLineNumberTable(LineNumberTableEntry[] pLineNumberTable) {
    // Stores the caller's array reference, so later changes to that array show through this
    // object.
    if (mLineNumberTable != pLineNumberTable) {
      mLineNumberTable = pLineNumberTable;
    }
  }

  //-------------------------------------
  public LineNumberTableAttributeInfo() {
  }

  public LineNumberTableAttributeInfo(int pNameIndex,
                                      int pLength,
                                      int pLineNumberTableLength,
                                      LineNumberTableEntry[] pLineNumberTable)
  {
    mNameIndex = pNameIndex;
    mLength = pLength;
    mLineNumberTableLength = pLineNumberTableLength;
    mLineNumberTable = pLineNumberTable;
  }

  /**
   * Copies fields one by one into target; the entry array is shared by reference, not duplicated.
   */
  public void copyPropertiesTo(LineNumberTableAttributeInfo target) {
    target.setNameIndex(getNameIndex());
    target.setLength(getLength());
    target.setLineNumberTableLength(getLineNumberTableLength());
    target.setLineNumberTable(getLineNumberTable());
  }

  //-------------------------------------
  public String toString() {
    StringBuffer buf = new StringBuffer();

    buf.append("LineNumberTableAttributeInfo(");
    buf.append("nameIndex: " + getNameIndex() + "  ");
    buf.append("length: " + getLength() + "  ");
    buf.append("lineNumberTableLength: " + getLineNumberTableLength() + "  ");
    buf.append("lineNumberTable: ");
    LineNumberTableEntry[] entries = getLineNumberTable();
    // A null table prints as "null" rather than as an empty list, so the two cases stay
    // distinguishable.
    if (entries == null) {
      buf.append("null  ");
    }
    else {
      buf.append("[");
      for (int i = 0; i < entries.length; i++) {
        if (i > 0) buf.append(",");
        buf.append(entries[i]);
      }
      buf.append("]");
    }

    buf.append(")");
    return buf.toString();
  }

  /**
   * Two infos are equal when the scalar fields match and the tables hold equal entries in the same
   * order; two null tables count as equal.
   */
  public boolean equals(Object pObj) {
    if (pObj instanceof LineNumberTableAttributeInfo == false) return false;
    LineNumberTableAttributeInfo obj = (LineNumberTableAttributeInfo)pObj;

    if (getNameIndex() != obj.mNameIndex) return false;
    if (getLength() != obj.mLength) return false;
    if (getLineNumberTableLength() != obj.mLineNumberTableLength) return false;
    LineNumberTableEntry[] thisEntries = getLineNumberTable();
    LineNumberTableEntry[] otherEntries = obj.getLineNumberTable();
    // Same reference or both null skips the element walk; a null on only one side means not equal.
    if (thisEntries != otherEntries) {
      if (thisEntries == null || otherEntries == null) return false;
      if (thisEntries.length != otherEntries.length) return false;
      for (int i = 0; i < thisEntries.length; i++) {
        if (thisEntries[i] != otherEntries[i]) {
          // A null slot only equals a null slot in the same position.
          if (thisEntries[i] == null || otherEntries[i] == null) return false;
          if (thisEntries[i].equals(otherEntries[i]) != true) return false;
        }
      }
    }

    return true;
  }

  /**
   * Matches equals: equal fields and equal entries in order give equal results. Example with index
   * 1, length 2, count 3: ((1*23)+2)*23+3 = 578.
   */
  public int hashCode() {
    int ret = 0;

    ret = ret * 23 + getNameIndex();
    ret = ret * 23 + getLength();
    ret = ret * 23 + getLineNumberTableLength();
    LineNumberTableEntry[] entries = getLineNumberTable();
    // A null table adds nothing here, but a null slot inside a non-null table throws
    // NullPointerException, while equals and toString accept such a slot.
    if (entries != null) {
      for (int i = 0; i < entries.length; i++) {
        ret = ret * 29 + entries[i].hashCode();
      }
    }

    return ret;
  }

}

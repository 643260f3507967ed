package atg.classfile;

/**
 * Holds one local-variable-table attribute as plain fields; the stored count, byte length and
 * array length are not checked against each other.
 */
public class LocalVariableTableAttributeInfo
  extends AttributeInfo
{
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/classfile/LocalVariableTableAttributeInfo.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Index into the ConstantPool table indicating the name for this info.
   * This name will be "LocalVariableTable"
   **/
  int mNameIndex;

  /**
   * In bytes, the length of the info
   **/
  int mLength;

  /**
   * Number of entries in the local variable table
   **/
  int mLocalVariableTableLength;

  /**
   * Array of local variable table entries
   **/
  LocalVariableTableEntry[] mLocalVariableTable;

  /**
   * Index into the ConstantPool table indicating the name for this info.
   * This name will be "LocalVariableTable"
   **/
  public int getNameIndex() {
    return mNameIndex;
  }

  /**
   * Index into the ConstantPool table indicating the name for this info.
   * This name will be "LocalVariableTable"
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
   * Number of entries in the local variable table
   **/
  public int getLocalVariableTableLength() {
    return mLocalVariableTableLength;
  }

  /**
   * Number of entries in the local variable table
   **/
  public void setLocalVariableTableLength(int pLocalVariableTableLength) {
    if (mLocalVariableTableLength != pLocalVariableTableLength) {
      mLocalVariableTableLength = pLocalVariableTableLength;
    }
  }

  /**
   * Array of local variable table entries
   **/
  public LocalVariableTableEntry[] getLocalVariableTable() {
    return mLocalVariableTable;
  }

  /**
   * Array of local variable table entries
   **/
  public void setLocalVariableTable(LocalVariableTableEntry[] pLocalVariableTable) {
    // Keeps the caller's array itself, so edits to that array after the call show up here.
    if (mLocalVariableTable != pLocalVariableTable) {
      mLocalVariableTable = pLocalVariableTable;
    }
  }

  //-------------------------------------
  public LocalVariableTableAttributeInfo() {
  }

  public LocalVariableTableAttributeInfo(int pNameIndex,
                                         int pLength,
                                         int pLocalVariableTableLength,
                                         LocalVariableTableEntry[] pLocalVariableTable)
  {
    mNameIndex = pNameIndex;
    mLength = pLength;
    mLocalVariableTableLength = pLocalVariableTableLength;
    mLocalVariableTable = pLocalVariableTable;
  }

  /**
   * Fields are copied one by one, and the entry array is shared with target, not duplicated.
   */
  public void copyPropertiesTo(LocalVariableTableAttributeInfo target) {
    target.setNameIndex(getNameIndex());
    target.setLength(getLength());
    target.setLocalVariableTableLength(getLocalVariableTableLength());
    target.setLocalVariableTable(getLocalVariableTable());
  }

  //-------------------------------------
  public String toString() {
    StringBuffer buf = new StringBuffer();

    buf.append("LocalVariableTableAttributeInfo(");
    buf.append("nameIndex: " + getNameIndex() + "  ");
    buf.append("length: " + getLength() + "  ");
    buf.append("localVariableTableLength: " + getLocalVariableTableLength() + "  ");
    buf.append("localVariableTable: ");
    LocalVariableTableEntry[] entries = getLocalVariableTable();
    // A null table prints as "null" so it can be told apart from an empty "[]".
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
   * Equal when the scalar fields match and the entries are pairwise equal in order; two null
   * tables are equal.
   */
  public boolean equals(Object pObj) {
    if (pObj instanceof LocalVariableTableAttributeInfo == false) return false;
    LocalVariableTableAttributeInfo obj = (LocalVariableTableAttributeInfo)pObj;

    if (getNameIndex() != obj.mNameIndex) return false;
    if (getLength() != obj.mLength) return false;
    if (getLocalVariableTableLength() != obj.mLocalVariableTableLength) return false;
    LocalVariableTableEntry[] thisEntries = getLocalVariableTable();
    LocalVariableTableEntry[] otherEntries = obj.getLocalVariableTable();
    if (thisEntries != otherEntries) {
      if (thisEntries == null || otherEntries == null) return false;
      if (thisEntries.length != otherEntries.length) return false;
      for (int i = 0; i < thisEntries.length; i++) {
        if (thisEntries[i] != otherEntries[i]) {
          // A null slot equals only a null slot in the same place.
          if (thisEntries[i] == null || otherEntries[i] == null) return false;
          if (thisEntries[i].equals(otherEntries[i]) != true) return false;
        }
      }
    }

    return true;
  }

  /**
   * Stays consistent with equals because it mixes the same fields in the same order, multiplying
   * by 23 for scalars and by 29 for each entry.
   */
  public int hashCode() {
    int ret = 0;

    ret = ret * 23 + getNameIndex();
    ret = ret * 23 + getLength();
    ret = ret * 23 + getLocalVariableTableLength();
    LocalVariableTableEntry[] entries = getLocalVariableTable();
    // A null table is skipped, but a null slot in a non-null table throws NullPointerException,
    // although equals accepts null slots.
    if (entries != null) {
      for (int i = 0; i < entries.length; i++) {
        ret = ret * 29 + entries[i].hashCode();
      }
    }

    return ret;
  }

}

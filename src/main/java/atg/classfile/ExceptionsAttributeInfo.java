package atg.classfile;

/**
 * Holds one Exceptions attribute of a method as plain bean properties; the count, length and table
 * are stored as given and never checked against each other.
 */
public class ExceptionsAttributeInfo
  extends AttributeInfo
{
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/classfile/ExceptionsAttributeInfo.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Properties
  //-------------------------------------

  //-------------------------------------
  // property: NameIndex
  int mNameIndex;

  /**
   * 
   *
   * @beaninfo indexString: index into Constants list
   */
  public int getNameIndex() {
    return mNameIndex;
  }

  /**
   * 
   *
   * @beaninfo indexString: index into Constants list
   */
  public void setNameIndex(int pNameIndex) {
    if (mNameIndex != pNameIndex) {
      mNameIndex = pNameIndex;
    }
  }

  //-------------------------------------
  // property: Length
  int mLength;

  /**
   * Representation of byte count
   * (Redundant value)
   *
   */
  public int getLength() {
    return mLength;
  }

  /**
   * Representation of byte count
   * (Redundant value)
   *
   */
  public void setLength(int pLength) {
    if (mLength != pLength) {
      mLength = pLength;
    }
  }

  //-------------------------------------
  // property: NumberOfExceptions
  int mNumberOfExceptions;

  /**
   * Gives the number of elements in the exception_index_table.
   * max 65535
   *
   */
  public int getNumberOfExceptions() {
    return mNumberOfExceptions;
  }

  /**
   * Gives the number of elements in the exception_index_table.
   * max 65535
   *
   */
  public void setNumberOfExceptions(int pNumberOfExceptions) {
    if (mNumberOfExceptions != pNumberOfExceptions) {
      mNumberOfExceptions = pNumberOfExceptions;
    }
  }

  //-------------------------------------
  // property: ExceptionIndexTable
  int[] mExceptionIndexTable;

  /**
   * Each value in this array must be a valid index into the
   * constant_pool table.  The constant_pool entry at that
   * index must be a ConstantClassInfo representing a class of
   * type Throwable.
   *
   */
  public int[] getExceptionIndexTable() {
    return mExceptionIndexTable;
  }

  /**
   * Each value in this array must be a valid index into the
   * constant_pool table.  The constant_pool entry at that
   * index must be a ConstantClassInfo representing a class of
   * type Throwable.
   *
   */
  public void setExceptionIndexTable(int[] pExceptionIndexTable) {
    // Stores the caller's array itself, so later changes to that array show through this object
    // and through any copy made by copyPropertiesTo.
    if (mExceptionIndexTable != pExceptionIndexTable) {
      mExceptionIndexTable = pExceptionIndexTable;
    }
  }

  //-------------------------------------
  // Methods
  //-------------------------------------
  public ExceptionsAttributeInfo() {
  }

  /**
   * Arguments are stored as given; no range check is made, so a count above 65535 or a count that
   * differs from the table length is accepted.
   */
  public ExceptionsAttributeInfo(int pNameIndex, int pLength, int pNumberOfExceptions, int[] pExceptionIndexTable) {
    mNameIndex = pNameIndex;
    mLength = pLength;
    mNumberOfExceptions = pNumberOfExceptions;
    mExceptionIndexTable = pExceptionIndexTable;
  }

  /**
   * Copies properties to target.
   */
  public void copyPropertiesTo(ExceptionsAttributeInfo target)
  {
    // Shallow copy: the target ends up sharing the same exception index array as this object.
    target.setNameIndex(getNameIndex());
    target.setLength(getLength());
    target.setNumberOfExceptions(getNumberOfExceptions());
    target.setExceptionIndexTable(getExceptionIndexTable());

  }

  /**
   * @return String representation of this ExceptionsAttributeInfo.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();

    buf.append("ExceptionsAttributeInfo(");
    buf.append("nameIndex: " + getNameIndex() + "  ");
    buf.append("length: " + getLength() + "  ");
    buf.append("numberOfExceptions: " + getNumberOfExceptions() + "  ");
    buf.append("exceptionIndexTable: ");

    int[] exceptionIndexTable = getExceptionIndexTable();
    // A null table prints as "null" while an empty table prints as "[]", so the two stay
    // distinguishable in output.
    if (exceptionIndexTable == null) {
      buf.append("null  ");
    } else {
      buf.append("[");
      for (int i = 0; i < exceptionIndexTable.length; i++) {
        if (i > 0) {
          buf.append(" ");
        }
        buf.append(exceptionIndexTable[i]);
      }
      buf.append("]");
    }

    buf.append(")");

    return buf.toString();

  }

  /**
   * @return Whether or not the specified object is equal
   * to this ExceptionsAttributeInfo.
   */
  public boolean equals(Object pObj) {
    if (!(pObj instanceof ExceptionsAttributeInfo)) {
      return false;
    }
    ExceptionsAttributeInfo obj = (ExceptionsAttributeInfo) pObj;

    // The other object's fields are read directly, so a subclass overriding the getters is
    // compared by its stored values on that side only.
    if (getNameIndex() != obj.mNameIndex) {
      return false;
    }

    if (getLength() != obj.mLength) {
      return false;
    }

    if (getNumberOfExceptions() != obj.mNumberOfExceptions) {
      return false;
    }

    {
      int[] thisTable = getExceptionIndexTable();
      int[] otherTable = obj.getExceptionIndexTable();
      // The same array, or both null, counts as equal without a scan; otherwise entries are
      // compared one by one in order.
      if (thisTable != otherTable) {
        if (thisTable == null || otherTable == null) {
          return false;
        }
        if (thisTable.length != otherTable.length) {
          return false;
        }

        for (int i=0; i < thisTable.length; i ++) {
          if (thisTable[i] != otherTable[i]) {
            return false;
          }
        }
      }
    }

    return true;
  }

  /**
   * @return Hashcode value for this ExceptionsAttributeInfo.
   */
  public int hashCode() {
    // Scalars are mixed with 23 and table entries with 29, with int overflow wrapping silently;
    // for example nameIndex 1, length 2, count 0 and table [5] give ((1*23+2)*23+0)*29+5 = 16680.
    int ret = 0;
    ret = (ret * 23) + getNameIndex();
    ret = (ret * 23) + getLength();
    ret = (ret * 23) + getNumberOfExceptions();
    {
      int[] exceptionIndexTable = getExceptionIndexTable();
      // A null table and an empty table add nothing, so both hash the same, which is consistent
      // with equals because neither hash depends on the other path.
      if (exceptionIndexTable != null) {
        for (int i = 0; i < exceptionIndexTable.length; i ++) {
          ret = (ret * 29) + exceptionIndexTable[i];
        }
      }
    }
    return ret;
  }
}

/*
 * Holds the fields of a JVM Code attribute as a mutable bean: stack and local limits, the raw
 * bytecode, its exception handler table and nested attributes. ClassFileWriter.writeAttributeInfo
 * reads these getters in order, writing the name index first and buffering the body so it can
 * compute the U4 length itself; mLength is not used on output. Each count field is written
 * separately from the array it describes, so callers must keep every count equal to its array's
 * length for the output to be well formed. copyPropertiesTo, equals and hashCode each cover the
 * same ten fields.
 */
package atg.classfile;

public class CodeAttributeInfo
  extends AttributeInfo
{
  /** This is the version string for this class.*/
  public static String CLASS_VERSION = 
"$Id: //product/DAS/version/11.1/Java/atg/classfile/CodeAttributeInfo.java#2 $$Change: 878943 $";

  /**
   * Constant pool index of the attribute name; the writer emits it ahead of the length, outside
   * the buffered body.
   */
  int                     mNameIndex;
  /**
   * Recorded body length; the writer recomputes the length from the bytes it emits, so a stale
   * value here does not alter output, though it still takes part in equals and hashCode.
   */
  int                     mLength;
  int                     mMaxStack;
  int                     mMaxLocals;
  /**
   * Written as the U4 code_length, apart from mCode, whose full array is what gets written as the
   * bytes; the two must agree.
   */
  int                     mCodeLength;
  byte[]                  mCode;
  /**
   * Written as exception_table_length before the entries; the writer then loops over the whole
   * mExceptionTable array, not over this count.
   */
  int                     mExceptionTableLength;
  ExceptionTableEntry[]   mExceptionTable;
  /**
   * Written as attributes_count, while the writer emits every element of mAttributes, so both must
   * match.
   */
  int                     mAttributesCount;
  AttributeInfo[]         mAttributes;

  public int getNameIndex() { return mNameIndex; }

  /**
   * Assigns only when the value differs; since the field is simply overwritten, the effect equals
   * a plain set, and every setter below follows this pattern.
   */
  public void setNameIndex(int pNameIndex) {
    if (mNameIndex != pNameIndex)
      mNameIndex = pNameIndex;
  }

  public int getLength() { return mLength; }

  public void setLength(int pLength) {
    if (mLength != pLength)
      mLength = pLength;
  }

  public int getMaxStack() { return mMaxStack; }

  public void setMaxStack(int pMaxStack) {
    if (mMaxStack != pMaxStack)
      mMaxStack = pMaxStack;
  }

  public int getMaxLocals() { return mMaxLocals; }

  public void setMaxLocals(int pMaxLocals) {
    if (mMaxLocals != pMaxLocals)
      mMaxLocals = pMaxLocals;
  }

  public int getCodeLength() { return mCodeLength; }

  public void setCodeLength(int pCodeLength) {
    if (mCodeLength != pCodeLength)
      mCodeLength = pCodeLength;
  }

  public byte[] getCode() { return mCode; }

  /**
   * Stores the caller's array reference, so later changes to that array show through this object.
   */
  public void setCode(byte[] pCode) {
    if (mCode != pCode)
      mCode = pCode;
  }

  public int getExceptionTableLength() { return mExceptionTableLength; }

  public void setExceptionTableLength(int pExceptionTableLength) {
    if (mExceptionTableLength != pExceptionTableLength)
      mExceptionTableLength = pExceptionTableLength;
  }

  public ExceptionTableEntry[] getExceptionTable() { return mExceptionTable; }

  public void setExceptionTable(ExceptionTableEntry[] pExceptionTable) {
    if (mExceptionTable != pExceptionTable)
      mExceptionTable = pExceptionTable;
  }

  public int getAttributesCount() { return mAttributesCount; }

  public void setAttributesCount(int pAttributesCount) {
    if (mAttributesCount != pAttributesCount)
      mAttributesCount = pAttributesCount;
  }

  public AttributeInfo[] getAttributes() { return mAttributes; }

  public void setAttributes(AttributeInfo[] pAttributes) {
    if (mAttributes != pAttributes)
      mAttributes = pAttributes;
  }

  public CodeAttributeInfo() {
  }

  public CodeAttributeInfo(
      int pNameIndex,
      int pLength,
      int pMaxStack,
      int pMaxLocals,
      int pCodeLength,
      byte[] pCode,
      int pExceptionTableLength,
      ExceptionTableEntry[] pExceptionTable,
      int pAttributesCount,
      AttributeInfo[] pAttributes) {

    mNameIndex = pNameIndex;
    mLength = pLength;
    mMaxStack = pMaxStack;
    mMaxLocals = pMaxLocals;
    mCodeLength = pCodeLength;
    mCode = pCode;
    mExceptionTableLength = pExceptionTableLength;
    mExceptionTable = pExceptionTable;
    mAttributesCount = pAttributesCount;
    mAttributes = pAttributes;
  }

  /**
   * Copies each field through the target's setters; the three arrays are shared by reference, not
   * duplicated, so edits to their contents through either object affect both.
   */
  public void copyPropertiesTo(CodeAttributeInfo target) {
    target.setNameIndex(getNameIndex());
    target.setLength(getLength());
    target.setMaxStack(getMaxStack());
    target.setMaxLocals(getMaxLocals());
    target.setCodeLength(getCodeLength());
    target.setCode(getCode());
    target.setExceptionTableLength(getExceptionTableLength());
    target.setExceptionTable(getExceptionTable());
    target.setAttributesCount(getAttributesCount());
    target.setAttributes(getAttributes());
  }

  @Override
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("CodeAttributeInfo(");
    buf.append("nameIndex: " + getNameIndex() + "  ");
    buf.append("length: " + getLength() + "  ");
    buf.append("maxStack: " + getMaxStack() + "  ");
    buf.append("maxLocals: " + getMaxLocals() + "  ");
    buf.append("codeLength: " + getCodeLength() + "  ");
    buf.append("exceptionTableLength: " + getExceptionTableLength() + "  ");
    buf.append("attributesCount: " + getAttributesCount() + "  ");
    buf.append("code: ");
    {
      byte[] code = getCode();
      if (code == null) {
        buf.append("null  ");
      } else {
        buf.append("[");
        // Bytes are masked with 0xff so they print unsigned, e.g. byte -1 appears as 255.
        for (int i = 0; i < code.length; i++) {
          if (i > 0)
            buf.append(" ");
          buf.append(code[i] & 0xff);
        }
        buf.append("]");
      }
    }
    buf.append("exceptionTable: ");
    {
      ExceptionTableEntry[] exceptionTable = getExceptionTable();
      if (exceptionTable == null) {
        buf.append("null  ");
      } else {
        buf.append("[");
        for (int i = 0; i < exceptionTable.length; i++) {
          if (i > 0)
            buf.append(",");
          // Entries are rendered with their own toString; a null entry is appended as the text
          // null.
          buf.append(exceptionTable[i]);
        }
        buf.append("]");
      }
    }
    buf.append("attributes: ");
    {
      AttributeInfo[] attributes = getAttributes();
      if (attributes == null) {
        buf.append("null  ");
      } else {
        buf.append("[");
        for (int i = 0; i < attributes.length; i++) {
          if (i > 0)
            buf.append(",");
          buf.append(attributes[i]);
        }
        buf.append("]");
      }
    }
    buf.append(")");
    return buf.toString();
  }

  @Override
  public boolean equals(Object pObj) {
    if (!(pObj instanceof CodeAttributeInfo)) {
      return false;
    }
    CodeAttributeInfo obj = (CodeAttributeInfo)pObj;
    // Scalar fields are compared first for a cheap early exit, including mLength, so two
    // attributes with identical bytecode but different recorded lengths are unequal.
    if (getNameIndex() != obj.mNameIndex) {
      return false;
    }
    if (getLength() != obj.mLength) {
      return false;
    }
    if (getMaxStack() != obj.mMaxStack) {
      return false;
    }
    if (getMaxLocals() != obj.mMaxLocals) {
      return false;
    }
    if (getCodeLength() != obj.mCodeLength) {
      return false;
    }
    if (getExceptionTableLength() != obj.mExceptionTableLength) {
      return false;
    }
    if (getAttributesCount() != obj.mAttributesCount) {
      return false;
    }
    {
      byte[] thisCode = getCode();
      byte[] otherCode = obj.getCode();
      // Identical references, including both null, count as equal; otherwise a null on one side, a
      // length mismatch or any differing byte makes them unequal.
      if (thisCode != otherCode) {
        if (thisCode == null || otherCode == null)
          return false;
        if (thisCode.length != otherCode.length)
          return false;
        for (int i = 0; i < thisCode.length; i++) {
          if (thisCode[i] != otherCode[i])
            return false;
        }
      }
    }
    {
      ExceptionTableEntry[] thisExceptionTable = getExceptionTable();
      ExceptionTableEntry[] otherExceptionTable = obj.getExceptionTable();
      if (thisExceptionTable != otherExceptionTable) {
        if (thisExceptionTable == null || otherExceptionTable == null)
          return false;
        if (thisExceptionTable.length != otherExceptionTable.length)
          return false;
        for (int i = 0; i < thisExceptionTable.length; i++) {
          // Element references are checked first so identical or both-null slots skip equals; a
          // null on only one side makes the tables unequal.
          if (thisExceptionTable[i] != otherExceptionTable[i]) {
            if (thisExceptionTable[i] == null || otherExceptionTable[i] == null)
              return false;
            if (!thisExceptionTable[i].equals(otherExceptionTable[i]))
              return false;
          }
        }
      }
    }
    {
      AttributeInfo[] thisAttributes = getAttributes();
      AttributeInfo[] otherAttributes = obj.getAttributes();
      if (thisAttributes != otherAttributes) {
        if (thisAttributes == null || otherAttributes == null)
          return false;
        if (thisAttributes.length != otherAttributes.length)
          return false;
        for (int i = 0; i < thisAttributes.length; i++) {
          if (thisAttributes[i] != otherAttributes[i]) {
            if (thisAttributes[i] == null || otherAttributes[i] == null)
              return false;
            if (!thisAttributes[i].equals(otherAttributes[i]))
              return false;
          }
        }
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the seven ints with multiplier 23, then each array element with 29, in the order
    // equals compares them, so equal objects hash equally; bytes are added signed here, unlike
    // toString. Example: nameIndex 1, all other ints 0 and null arrays give 1 times 23 to the
    // sixth, 148035889.
    int ret = 0;
    ret = 23 * ret + getNameIndex();
    ret = 23 * ret + getLength();
    ret = 23 * ret + getMaxStack();
    ret = 23 * ret + getMaxLocals();
    ret = 23 * ret + getCodeLength();
    ret = 23 * ret + getExceptionTableLength();
    ret = 23 * ret + getAttributesCount();
    {
      byte[] code = getCode();
      if (code != null) {
        for (int i = 0; i < code.length; i++) {
          ret = 29 * ret + code[i];
        }
      }
    }
    {
      ExceptionTableEntry[] exceptionTable = getExceptionTable();
      if (exceptionTable != null) {
        for (int i = 0; i < exceptionTable.length; i++) {
          ret = 29 * ret + exceptionTable[i].hashCode();
        }
      }
    }
    {
      AttributeInfo[] attributes = getAttributes();
      if (attributes != null) {
        for (int i = 0; i < attributes.length; i++) {
          ret = 29 * ret + attributes[i].hashCode();
        }
      }
    }
    return ret;
  }
}

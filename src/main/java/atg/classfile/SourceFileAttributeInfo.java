package atg.classfile;

/**
 * Attribute holding a name index, a length and a source file index; all three take part in
 * equality and hashing.
 */
public class SourceFileAttributeInfo
  extends AttributeInfo
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/classfile/SourceFileAttributeInfo.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Property: NameIndex
  int mNameIndex;

  /**
   * Get the NameIndex property.
   * @return the NameIndex property
   */
  public int getNameIndex()
  {
    return mNameIndex;
  }

  /**
   * Set the NameIndex property.
   * @param pNameIndex (the new value)
   */
  public void setNameIndex(int pNameIndex)
  {
    if (this.mNameIndex != pNameIndex) {
      this.mNameIndex = pNameIndex;
    }
  }
  //-------------------------------------
  // Property: Length
  int mLength;

  /**
   * Get the Length property.
   * @return the Length property
   */
  public int getLength()
  {
    return mLength;
  }

  /**
   * Set the Length property.
   * @param pLength (the new value)
   */
  public void setLength(int pLength)
  {
    // No range check is made: a negative or inconsistent length is stored as given.
    if (this.mLength != pLength) {
      this.mLength = pLength;
    }
  }
  //-------------------------------------
  // Property: SourceFileIndex
  int mSourceFileIndex;

  /**
   * Get the SourceFileIndex property.
   * @return the SourceFileIndex property
   */
  public int getSourceFileIndex()
  {
    return mSourceFileIndex;
  }

  /**
   * Set the SourceFileIndex property.
   * @param pSourceFileIndex (the new value)
   */
  public void setSourceFileIndex(int pSourceFileIndex)
  {
    if (this.mSourceFileIndex != pSourceFileIndex) {
      this.mSourceFileIndex = pSourceFileIndex;
    }
  }
  //-------------------------------------
  /**
   * Constructor.
   */
  public SourceFileAttributeInfo()
  {
  }

  /**
   * Constructor.
   * @param pNameIndex
   * @param pLength
   * @param pSourceFileIndex
   */
  public SourceFileAttributeInfo(int pNameIndex, int pLength,
                                 int pSourceFileIndex)
    
  {
    this.mNameIndex = pNameIndex;
    this.mLength = pLength;
    this.mSourceFileIndex = pSourceFileIndex;
  }

  //-------------------------------------
  /**
   * This method copies the properties of this bean to the argument bean.
   * @param target (the target bean of the copy)
   */
  public void copyPropertiesTo(SourceFileAttributeInfo target)
  {
    target.setNameIndex(getNameIndex());
    target.setLength(getLength());
    target.setSourceFileIndex(getSourceFileIndex());
  }

  //-------------------------------------
  /**
   * Overrides Object.toString.  The result has the following format:
   * <pre>
   *   SourceFileAttributeInfo(nameIndex: &lt;nameIndex>  length: &lt;length>  sourceFileIndex: &lt;sourceFileIndex>  )
   * </pre>
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("SourceFileAttributeInfo(");
    buf.append("nameIndex: " + getNameIndex() + "  ");
    buf.append("length: " + getLength() + "  ");
    buf.append("sourceFileIndex: " + getSourceFileIndex() + "  ");
    buf.append(")");

    return buf.toString();
  }

  /**
   * Overrides Object.equals.  You can compare only beans of the same type.
   * Compares the properties of this with the argument object.
   * Returns true if all the properties are the same (using
   * <code>==</code>).
   *
   * @param pObj the bean to be compared with this bean
   * @return true if all properties are the same
   */
  public boolean equals(Object pObj)
  {
    if (!(pObj instanceof SourceFileAttributeInfo)) return false;
    SourceFileAttributeInfo obj = (SourceFileAttributeInfo)pObj;

    // Length takes part in equality, so two attributes with the same indexes but different
    // recorded lengths are not equal.
    if (getNameIndex() != obj.mNameIndex) return false;
    if (getLength() != obj.mLength) return false;
    if (getSourceFileIndex() != obj.mSourceFileIndex) return false;

    return true;
  }

  /**
   * Overrides Object.hashCode.  Computes a key for this bean.
   *
   * @return the computed key
   */
  public int hashCode()
  {
    int ret = 0;
    // The hash is ((nameIndex*23)+length)*23+sourceFileIndex; for example, indexes 1, 2, 3 give
    // (23+2)*23+3 = 578. Overflow wraps without error.
    ret = ret * 23 + getNameIndex();
    ret = ret * 23 + getLength();
    ret = ret * 23 + getSourceFileIndex();

    return ret;
  }


}

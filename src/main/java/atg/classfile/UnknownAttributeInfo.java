package atg.classfile;

/**
 * Attribute whose content is not modelled: its name index, byte length and raw body bytes are kept;
 * the name index and length take part in equality.
 */
public class UnknownAttributeInfo
  extends AttributeInfo
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/classfile/UnknownAttributeInfo.java#2 $$Change: 878943 $";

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
    // The stored length is not checked against the body bytes.
    if (this.mLength != pLength) {
      this.mLength = pLength;
    }
  }

  //-------------------------------------
  // Property: Info (the raw body bytes, written back as they are)
  byte[] mInfo;

  public byte[] getInfo()
  {
    return mInfo;
  }

  public void setInfo(byte[] pInfo)
  {
    mInfo = pInfo;
  }
  //-------------------------------------
  /**
   * Constructor.
   */
  public UnknownAttributeInfo()
  {
  }

  /**
   * Constructor.
   * @param pNameIndex
   * @param pLength
   */
  public UnknownAttributeInfo(int pNameIndex, int pLength)
    
  {
    this.mNameIndex = pNameIndex;
    this.mLength = pLength;
  }

  //-------------------------------------
  /**
   * This method copies the properties of this bean to the argument bean.
   * @param target (the target bean of the copy)
   */
  public void copyPropertiesTo(UnknownAttributeInfo target)
  {
    target.setNameIndex(getNameIndex());
    target.setLength(getLength());
  }

  //-------------------------------------
  /**
   * Overrides Object.toString.  The result has the following format:
   * <pre>
   *   UnknownAttributeInfo(nameIndex: &lt;nameIndex>  length: &lt;length>  )
   * </pre>
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("UnknownAttributeInfo(");
    buf.append("nameIndex: " + getNameIndex() + "  ");
    buf.append("length: " + getLength() + "  ");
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
    if (!(pObj instanceof UnknownAttributeInfo)) return false;
    UnknownAttributeInfo obj = (UnknownAttributeInfo)pObj;

    // Compares index and length only; two unknown attributes with the same header are equal
    // whatever bytes followed them.
    if (getNameIndex() != obj.mNameIndex) return false;
    if (getLength() != obj.mLength) return false;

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
    // For example, name index 4 and length 10 give 4*23+10 = 102.
    ret = ret * 23 + getNameIndex();
    ret = ret * 23 + getLength();

    return ret;
  }


}

package atg.classfile;

/**
 * String constant pool entry that stores only the index of its text, so equality depends on that
 * index, not on the characters.
 */
public class StringConstant
  extends Constant
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/classfile/StringConstant.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Property: StringIndex
  int mStringIndex;

  /**
   * Get the StringIndex property.
   * @return the StringIndex property
   */
  public int getStringIndex()
  {
    return mStringIndex;
  }

  /**
   * Set the StringIndex property.
   * @param pStringIndex (the new value)
   */
  public void setStringIndex(int pStringIndex)
  {
    if (this.mStringIndex != pStringIndex) {
      this.mStringIndex = pStringIndex;
    }
  }
  //-------------------------------------
  /**
   * Constructor.
   */
  public StringConstant()
  {
  }

  /**
   * Constructor.
   * @param pStringIndex
   */
  public StringConstant(int pStringIndex)
    
  {
    this.mStringIndex = pStringIndex;
  }

  //-------------------------------------
  /**
   * This method copies the properties of this bean to the argument bean.
   * @param target (the target bean of the copy)
   */
  public void copyPropertiesTo(StringConstant target)
  {
    target.setStringIndex(getStringIndex());
  }

  //-------------------------------------
  /**
   * Overrides Object.toString.  The result has the following format:
   * <pre>
   *   StringConstant(stringIndex: &lt;stringIndex>  )
   * </pre>
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("StringConstant(");
    buf.append("stringIndex: " + getStringIndex() + "  ");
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
    if (!(pObj instanceof StringConstant)) return false;
    StringConstant obj = (StringConstant)pObj;

    // Two StringConstants pointing at the same index are equal even if they come from different
    // pools; the pool is not part of the comparison.
    if (getStringIndex() != obj.mStringIndex) return false;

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
    // With a single field the hash is just the index itself; the multiply by 23 on an initial 0
    // has no effect.
    ret = ret * 23 + getStringIndex();

    return ret;
  }


}

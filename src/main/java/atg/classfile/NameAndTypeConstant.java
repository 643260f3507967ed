package atg.classfile;

/**
 * Name-and-type constant pool entry that holds two pool indexes, not the strings, so two entries
 * are equal only when they point at the same slots.
 */
public class NameAndTypeConstant
  extends Constant
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/classfile/NameAndTypeConstant.java#2 $$Change: 878943 $";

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
  // Property: DescriptorIndex
  int mDescriptorIndex;

  /**
   * Get the DescriptorIndex property.
   * @return the DescriptorIndex property
   */
  public int getDescriptorIndex()
  {
    return mDescriptorIndex;
  }

  /**
   * Set the DescriptorIndex property.
   * @param pDescriptorIndex (the new value)
   */
  public void setDescriptorIndex(int pDescriptorIndex)
  {
    if (this.mDescriptorIndex != pDescriptorIndex) {
      this.mDescriptorIndex = pDescriptorIndex;
    }
  }
  //-------------------------------------
  /**
   * Constructor.
   */
  public NameAndTypeConstant()
  {
  }

  /**
   * Constructor.
   * @param pNameIndex
   * @param pDescriptorIndex
   */
  public NameAndTypeConstant(int pNameIndex, int pDescriptorIndex)
    
  {
    this.mNameIndex = pNameIndex;
    this.mDescriptorIndex = pDescriptorIndex;
  }

  //-------------------------------------
  /**
   * This method copies the properties of this bean to the argument bean.
   * @param target (the target bean of the copy)
   */
  public void copyPropertiesTo(NameAndTypeConstant target)
  {
    target.setNameIndex(getNameIndex());
    target.setDescriptorIndex(getDescriptorIndex());
  }

  //-------------------------------------
  /**
   * Overrides Object.toString.  The result has the following format:
   * <pre>
   *   NameAndTypeConstant(nameIndex: &lt;nameIndex>  descriptorIndex: &lt;descriptorIndex>  )
   * </pre>
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("NameAndTypeConstant(");
    buf.append("nameIndex: " + getNameIndex() + "  ");
    buf.append("descriptorIndex: " + getDescriptorIndex() + "  ");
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
    if (!(pObj instanceof NameAndTypeConstant)) return false;
    NameAndTypeConstant obj = (NameAndTypeConstant)pObj;

    // Reads the other object's fields directly but this object's through getters; a subclass
    // overriding a getter would make equals asymmetric.
    if (getNameIndex() != obj.mNameIndex) return false;
    if (getDescriptorIndex() != obj.mDescriptorIndex) return false;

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
    // With 23 as the multiplier, indexes (1, 2) hash to 1*23+2 = 25 and (0, 25) also give 25;
    // collisions like this are allowed because equals decides.
    ret = ret * 23 + getNameIndex();
    ret = ret * 23 + getDescriptorIndex();

    return ret;
  }


}

package atg.classfile;

/**
 * String-based key for a name and descriptor pair. Unlike NameAndTypeConstant it compares the
 * resolved strings, so entries from different pools can match.
 */
public class NameAndTypeConstantKey
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/classfile/NameAndTypeConstantKey.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Property: Name
  String mName;

  /**
   * Get the Name property.
   * @return the Name property
   */
  public String getName()
  {
    return mName;
  }

  /**
   * Set the Name property.
   * @param pName (the new value)
   */
  public void setName(String pName)
  {
    if (this.mName != pName) {
      this.mName = pName;
    }
  }
  //-------------------------------------
  // Property: Descriptor
  String mDescriptor;

  /**
   * Get the Descriptor property.
   * @return the Descriptor property
   */
  public String getDescriptor()
  {
    return mDescriptor;
  }

  /**
   * Set the Descriptor property.
   * @param pDescriptor (the new value)
   */
  public void setDescriptor(String pDescriptor)
  {
    if (this.mDescriptor != pDescriptor) {
      this.mDescriptor = pDescriptor;
    }
  }
  //-------------------------------------
  /**
   * Constructor.
   */
  public NameAndTypeConstantKey()
  {
  }

  /**
   * Constructor.
   * @param pName
   * @param pDescriptor
   */
  public NameAndTypeConstantKey(String pName, String pDescriptor)
    
  {
    this.mName = pName;
    this.mDescriptor = pDescriptor;
  }

  //-------------------------------------
  /**
   * This method copies the properties of this bean to the argument bean.
   * @param target (the target bean of the copy)
   */
  public void copyPropertiesTo(NameAndTypeConstantKey target)
  {
    target.setName(getName());
    target.setDescriptor(getDescriptor());
  }

  //-------------------------------------
  /**
   * Overrides Object.toString.  The result has the following format:
   * <pre>
   *   NameAndTypeConstantKey(name: &lt;name>  descriptor: &lt;descriptor>  )
   * </pre>
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("NameAndTypeConstantKey(");
    buf.append("name: " + getName() + "  ");
    buf.append("descriptor: " + getDescriptor() + "  ");
    buf.append(")");

    return buf.toString();
  }

  /**
   * Overrides Object.equals.  You can compare only beans of the same type.
   * Compares the properties of this with the argument object.
   * Returns true if all the properties are the same (using
   * <code>equals</code>, with nulls matching each other).
   *
   * @param pObj the bean to be compared with this bean
   * @return true if all properties are the same
   */
  public boolean equals(Object pObj)
  {
    if (!(pObj instanceof NameAndTypeConstantKey)) return false;
    NameAndTypeConstantKey obj = (NameAndTypeConstantKey)pObj;

    // Null-tolerant comparison: both null counts as equal, and exactly one null counts as
    // different.
    if (getName() != obj.getName() &&
        (getName() == null ||
         obj.getName() == null ||
         !getName().equals(obj.getName()))) return false;
    if (getDescriptor() != obj.getDescriptor() &&
        (getDescriptor() == null ||
         obj.getDescriptor() == null ||
         !getDescriptor().equals(obj.getDescriptor()))) return false;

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
    // Folds the name first, then the descriptor: the result is name.hashCode() * 29 +
    // descriptor.hashCode(), with int overflow wrapping silently. A null string contributes 0.
    ret = ret * 29 + (getName() == null ? 0 : getName().hashCode());
    ret = ret * 29 + (getDescriptor() == null ? 0 : getDescriptor().hashCode());

    return ret;
  }


}

package atg.classfile;

/**
 * Value key for a method reference, compared by class name, method name and descriptor strings
 * rather than by constant pool indexes, so it can serve as a hash map key.
 */
public class MethodRefConstantKey
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/classfile/MethodRefConstantKey.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Property: ClassName
  String mClassName;

  /**
   * Get the ClassName property.
   * @return the ClassName property
   */
  public String getClassName()
  {
    return mClassName;
  }

  /**
   * Set the ClassName property.
   * @param pClassName (the new value)
   */
  public void setClassName(String pClassName)
  {
    // The check is by reference, so an equal but distinct string still replaces the field; the
    // result is the same as assigning directly.
    if (this.mClassName != pClassName) {
      this.mClassName = pClassName;
    }
  }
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
  public MethodRefConstantKey()
  {
  }

  /**
   * Constructor.
   * @param pClassName
   * @param pName
   * @param pDescriptor
   */
  public MethodRefConstantKey(String pClassName, String pName,
                              String pDescriptor)
    
  {
    this.mClassName = pClassName;
    this.mName = pName;
    this.mDescriptor = pDescriptor;
  }

  //-------------------------------------
  /**
   * This method copies the properties of this bean to the argument bean.
   * @param target (the target bean of the copy)
   */
  public void copyPropertiesTo(MethodRefConstantKey target)
  {
    // Copies references only; the strings are shared between source and target, which is harmless
    // because strings are immutable.
    target.setClassName(getClassName());
    target.setName(getName());
    target.setDescriptor(getDescriptor());
  }

  //-------------------------------------
  /**
   * Overrides Object.toString.  The result has the following format:
   * <pre>
   *   MethodRefConstantKey(className: &lt;className>  name: &lt;name>  descriptor: &lt;descriptor>  )
   * </pre>
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("MethodRefConstantKey(");
    buf.append("className: " + getClassName() + "  ");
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
    if (!(pObj instanceof MethodRefConstantKey)) return false;
    MethodRefConstantKey obj = (MethodRefConstantKey)pObj;

    // A field matches when both are the same reference, including both null, or when both are
    // non-null and equal; one null and one non-null never match.
    if (getClassName() != obj.getClassName() &&
        (getClassName() == null ||
         obj.getClassName() == null ||
         !getClassName().equals(obj.getClassName()))) return false;
    if (getName() != obj.getName() &&
        (getName() == null ||
         obj.getName() == null ||
         !getName().equals(obj.getName()))) return false;
    // Equality must stay in step with hashCode: any field added here must also be folded into
    // hashCode, or equal keys could land in different hash buckets.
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
    // Each field shifts the running total by 29 before adding the next one, so swapping class name
    // and method name usually changes the hash. A null field adds 0, the same as an empty string's
    // hash.
    ret = ret * 29 + (getClassName() == null ? 0 : getClassName().hashCode());
    ret = ret * 29 + (getName() == null ? 0 : getName().hashCode());
    ret = ret * 29 + (getDescriptor() == null ? 0 : getDescriptor().hashCode());

    return ret;
  }


}

/*
 * Identifies a field reference by its class name, member name and descriptor strings rather than
 * by constants-list indexes. equals and hashCode compare the three strings by value, and a null
 * string is treated as a value of its own. So two keys built from equal strings match, which lets
 * them serve for hash-based lookup. The setters and copyPropertiesTo change the fields in place,
 * so a key changed while stored in a hash map is no longer found under its old hash.
 */
package atg.classfile;

public class FieldRefConstantKey
{
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/classfile/FieldRefConstantKey.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Properties
  //-------------------------------------

  //-------------------------------------
  // property: ClassName
  String mClassName;

  public String getClassName() {
    return mClassName;
  }

  public void setClassName(String pClassName) {
    if (mClassName != pClassName) {
      mClassName = pClassName;
    }
  }

  //-------------------------------------
  // property: Name
  String mName;

  public String getName() {
    return mName;
  }

  public void setName(String pName) {
    if (mName != pName) {
      mName = pName;
    }
  }

  //-------------------------------------
  // property: Descriptor
  String mDescriptor;

  public String getDescriptor() {
    return mDescriptor;
  }

  public void setDescriptor(String pDescriptor) {
    if (mDescriptor != pDescriptor) {
      mDescriptor = pDescriptor;
    }
  }

  //-------------------------------------
  // Methods
  //-------------------------------------
  public FieldRefConstantKey() {
  }

  /**
   * Keeps the three strings as passed, nulls included. The no-argument constructor leaves all
   * three null.
   */
  public FieldRefConstantKey(String pClassName, String pName, String pDescriptor) {
    mClassName = pClassName;
    mName = pName;
    mDescriptor = pDescriptor;
  }

  /**
   * Copies properties to target.
   */
  public void copyPropertiesTo(FieldRefConstantKey target)
  {
    // Copies the three string references into the target, so afterwards the target equals this
    // key.
    target.setClassName(getClassName());
    target.setName(getName());
    target.setDescriptor(getDescriptor());

  }

  /**
   * @return String representation of this FieldRefConstantKey.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();

    buf.append("FieldRefConstantKey(");
    buf.append("className: " + getClassName() + "  ");
    buf.append("name: " + getName() + "  ");
    buf.append("descriptor: " + getDescriptor() + "  ");
    buf.append(")");

    return buf.toString();

  }

  /**
   * @return Whether or not the specified object is equal
   * to this FieldRefConstantKey.
   */
  public boolean equals(Object pObj) {
    // Returns false for null. It also returns false for an InterfaceMethodRefConstantKey holding
    // the same strings, because this class doesn't extend that one.
    if (!(pObj instanceof FieldRefConstantKey)) {
      return false;
    }
    FieldRefConstantKey obj = (FieldRefConstantKey) pObj;

    // Passes when both names are the same reference, including both null, or when both are
    // non-null and String.equals holds. If only one is null, the keys differ.
    if (getClassName() != obj.getClassName() && (getClassName() == null || obj.getClassName() == null || !getClassName().equals(obj.getClassName()))) {
      return false;
    }

    if (getName() != obj.getName() && (getName() == null || obj.getName() == null || !getName().equals(obj.getName()))) {
      return false;
    }

    if (getDescriptor() != obj.getDescriptor() && (getDescriptor() == null || obj.getDescriptor() == null || !getDescriptor().equals(obj.getDescriptor()))) {
      return false;
    }

    return true;
  }

  /**
   * @return Hashcode value for this FieldRefConstantKey.
   */
  public int hashCode() {
    // A null string adds 0. For className "A" (hash 65), name null and descriptor "I" (hash 73),
    // ret becomes 65, then 1885, then 54738.
    int ret = 0;
    ret = (ret * 29) + (getClassName() == null ? 0 : getClassName().hashCode());
    ret = (ret * 29) + (getName() == null ? 0 : getName().hashCode());
    ret = (ret * 29) + (getDescriptor() == null ? 0 : getDescriptor().hashCode());
    return ret;
  }
}

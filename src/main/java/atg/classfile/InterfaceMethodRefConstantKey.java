/*
 * Identifies an interface method reference by its class name, method name and descriptor strings
 * instead of constants-list indexes. equals and hashCode work on the three strings by value, and
 * null counts as a distinct value that matches only null. Keys built from equal strings therefore
 * match and hash alike. A key built from the same strings as a FieldRefConstantKey is still never
 * equal to it. The fields are changed in place by the setters and copyPropertiesTo, so changing a
 * key after storing it under its hash breaks lookup of that entry.
 */
package atg.classfile;

public class InterfaceMethodRefConstantKey
{
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/classfile/InterfaceMethodRefConstantKey.java#2 $$Change: 878943 $";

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
  public InterfaceMethodRefConstantKey() {
  }

  /**
   * Keeps the strings as given, without null checks. The empty constructor leaves all three null.
   */
  public InterfaceMethodRefConstantKey(String pClassName, String pName, String pDescriptor) {
    mClassName = pClassName;
    mName = pName;
    mDescriptor = pDescriptor;
  }

  /**
   * Copies properties to target.
   */
  public void copyPropertiesTo(InterfaceMethodRefConstantKey target)
  {
    // Afterwards the target holds the same three string references and compares equal to this key.
    target.setClassName(getClassName());
    target.setName(getName());
    target.setDescriptor(getDescriptor());

  }

  /**
   * @return String representation of this InterfaceMethodRefConstantKey.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();

    buf.append("InterfaceMethodRefConstantKey(");
    buf.append("className: " + getClassName() + "  ");
    buf.append("name: " + getName() + "  ");
    buf.append("descriptor: " + getDescriptor() + "  ");
    buf.append(")");

    return buf.toString();

  }

  /**
   * @return Whether or not the specified object is equal
   * to this InterfaceMethodRefConstantKey.
   */
  public boolean equals(Object pObj) {
    // Returns false for null and for any object that isn't an InterfaceMethodRefConstantKey,
    // including a FieldRefConstantKey with the same strings.
    if (!(pObj instanceof InterfaceMethodRefConstantKey)) {
      return false;
    }
    InterfaceMethodRefConstantKey obj = (InterfaceMethodRefConstantKey) pObj;

    // Each of the three checks fails only when the references differ and either side is null or
    // String.equals returns false. So null equals null, but null never equals a string.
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
   * @return Hashcode value for this InterfaceMethodRefConstantKey.
   */
  public int hashCode() {
    // A null string adds 0 at its step. With className "A" (65), name null and descriptor "I"
    // (73), the steps give 65, then 1885, then 54738, matching FieldRefConstantKey's hash for the
    // same strings.
    int ret = 0;
    ret = (ret * 29) + (getClassName() == null ? 0 : getClassName().hashCode());
    ret = (ret * 29) + (getName() == null ? 0 : getName().hashCode());
    ret = (ret * 29) + (getDescriptor() == null ? 0 : getDescriptor().hashCode());
    return ret;
  }
}

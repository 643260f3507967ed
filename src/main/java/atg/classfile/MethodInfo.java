package atg.classfile;

/**
 * Holds one method record as plain fields; the flags are stored as given, and the attribute count
 * is never checked against the array length.
 */
public class MethodInfo
{
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/classfile/MethodInfo.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // Fields

  /**
   * Access flags
   *
   *<pre>
   *  Flag Name      Value  Interpretation
   *  ACC_PUBLIC     0x0001 Declared public; may be accessed from outside its package
   *  ACC_PRIVATE    0x0002 Declared private; accessible only within the defining class
   *  ACC_PROTECTED  0x0004 Declared protected; may be accessed within subclasses
   *  ACC_STATIC     0x0008 Declared static
   *  ACC_FINAL      0x0010 Declared final; never directly assigned to after object is constructed
   *  ACC_SYNCHRONIZED 0x0020 Declared synchronized; invocation is wrapped in a monitor
   *  ACC_VOLATILE   0x0040 Volatile; cannot be cached
   *  ACC_TRANSIENT  0x0080 Declared transient; not persisted
   *  ACC_NATIVE     0x0100 Declared native; implemented in a language other than the Java programming language
   *  ACC_INTERFACE  0x0200 Is an interface, not a class
   *  ACC_ABSTRACT   0x0400 Declared abstract; may not be instantiated
   *  ACC_STRICT     0x0800 Declared using strict rules for floating point instructions
   *
   *  Valid method flags: ACC_PUBLIC, ACC_PRIVATE, ACC_PROTECTED, ACC_STATIC, ACC_FINAL, ACC_SYNCHRONIZED, ACC_NATIVE, ACC_ABSTRACT, ACC_STRICT
   *</pre>
   **/
  int mAccessFlags;

  /**
   * Index into the ConstantPool table indicating the name for this method.
   **/
  int mNameIndex;

  /**
   * Index into the ConstantPool table indicating the descriptor for this
   * method.
   **/
  int mDescriptorIndex;

  /**
   * Number of additional attributes for this method
   **/
  int mAttributesCount;

  /**
   * Array containing the additional attributes
   **/
  AttributeInfo[] mAttributes;

  //---------------------------------------------------------------------------
  // Accessors

  /**
   * Access flags
   *
   *<pre>
   *  Flag Name      Value  Interpretation
   *  ACC_PUBLIC     0x0001 Declared public; may be accessed from outside its package
   *  ACC_PRIVATE    0x0002 Declared private; accessible only within the defining class
   *  ACC_PROTECTED  0x0004 Declared protected; may be accessed within subclasses
   *  ACC_STATIC     0x0008 Declared static
   *  ACC_FINAL      0x0010 Declared final; never directly assigned to after object is constructed
   *  ACC_SYNCHRONIZED 0x0020 Declared synchronized; invocation is wrapped in a monitor
   *  ACC_VOLATILE   0x0040 Volatile; cannot be cached
   *  ACC_TRANSIENT  0x0080 Declared transient; not persisted
   *  ACC_NATIVE     0x0100 Declared native; implemented in a language other than the Java programming language
   *  ACC_INTERFACE  0x0200 Is an interface, not a class
   *  ACC_ABSTRACT   0x0400 Declared abstract; may not be instantiated
   *  ACC_STRICT     0x0800 Declared using strict rules for floating point instructions
   *
   *  Valid method flags: ACC_PUBLIC, ACC_PRIVATE, ACC_PROTECTED, ACC_STATIC, ACC_FINAL, ACC_SYNCHRONIZED, ACC_NATIVE, ACC_ABSTRACT, ACC_STRICT
   *</pre>
   **/
  public int getAccessFlags() {
    return mAccessFlags;
  }

  /**
   * Access flags
   *
   *<pre>
   *  Flag Name      Value  Interpretation
   *  ACC_PUBLIC     0x0001 Declared public; may be accessed from outside its package
   *  ACC_PRIVATE    0x0002 Declared private; accessible only within the defining class
   *  ACC_PROTECTED  0x0004 Declared protected; may be accessed within subclasses
   *  ACC_STATIC     0x0008 Declared static
   *  ACC_FINAL      0x0010 Declared final; never directly assigned to after object is constructed
   *  ACC_SYNCHRONIZED 0x0020 Declared synchronized; invocation is wrapped in a monitor
   *  ACC_VOLATILE   0x0040 Volatile; cannot be cached
   *  ACC_TRANSIENT  0x0080 Declared transient; not persisted
   *  ACC_NATIVE     0x0100 Declared native; implemented in a language other than the Java programming language
   *  ACC_INTERFACE  0x0200 Is an interface, not a class
   *  ACC_ABSTRACT   0x0400 Declared abstract; may not be instantiated
   *  ACC_STRICT     0x0800 Declared using strict rules for floating point instructions
   *
   *  Valid method flags: ACC_PUBLIC, ACC_PRIVATE, ACC_PROTECTED, ACC_STATIC, ACC_FINAL, ACC_SYNCHRONIZED, ACC_NATIVE, ACC_ABSTRACT, ACC_STRICT
   *</pre>
   **/
  public void setAccessFlags(int pAccessFlags) {
    // Any int is accepted; the flag table above lists VOLATILE, TRANSIENT and INTERFACE, which are
    // not among the valid method flags, and this setter rejects none of them.
    if (mAccessFlags != pAccessFlags) {
      mAccessFlags = pAccessFlags;
    }
  }

  /**
   * Index into the ConstantPool table indicating the name for this method.
   **/
  public int getNameIndex() {
    return mNameIndex;
  }

  /**
   * Index into the ConstantPool table indicating the name for this method.
   **/
  public void setNameIndex(int pNameIndex) {
    if (mNameIndex != pNameIndex) {
      mNameIndex = pNameIndex;
    }
  }

  /**
   * Index into the ConstantPool table indicating the descriptor for this
   * method.
   **/
  public int getDescriptorIndex() {
    return mDescriptorIndex;
  }

  /**
   * Index into the ConstantPool table indicating the descriptor for this
   * method.
   **/
  public void setDescriptorIndex(int pDescriptorIndex) {
    if (mDescriptorIndex != pDescriptorIndex) {
      mDescriptorIndex = pDescriptorIndex;
    }
  }

  /**
   * Number of additional attributes for this method
   **/
  public int getAttributesCount() {
    return mAttributesCount;
  }

  /**
   * Number of additional attributes for this method
   **/
  public void setAttributesCount(int pAttributesCount) {
    if (mAttributesCount != pAttributesCount) {
      mAttributesCount = pAttributesCount;
    }
  }

  /**
   * Array containing the additional attributes
   **/
  public AttributeInfo[] getAttributes() {
    return mAttributes;
  }

  /**
   * Array containing the additional attributes
   **/
  public void setAttributes(AttributeInfo[] pAttributes) {
    // The attribute array is kept by reference, so later changes by the caller show through this
    // object.
    if (mAttributes != pAttributes) {
      mAttributes = pAttributes;
    }
  }

  //---------------------------------------------------------------------------
  // Methods

  public MethodInfo() {
  }

  /**
   * The count and the array are set independently, so a caller must keep them consistent; equals
   * compares both separately.
   */
  public MethodInfo(int pAccessFlags,
                    int pNameIndex,
                    int pDescriptorIndex,
                    int pAttributesCount,
                    AttributeInfo[] pAttributes)
  {
    mAccessFlags = pAccessFlags;
    mNameIndex = pNameIndex;
    mDescriptorIndex = pDescriptorIndex;
    mAttributesCount = pAttributesCount;
    mAttributes = pAttributes;
  }

  /**
   * Attributes are shared with target by reference, not duplicated, so editing an element affects
   * both objects.
   */
  public void copyPropertiesTo(MethodInfo target) {
    target.setAccessFlags(getAccessFlags());
    target.setNameIndex(getNameIndex());
    target.setDescriptorIndex(getDescriptorIndex());
    target.setAttributesCount(getAttributesCount());
    target.setAttributes(getAttributes());
  }

  //-------------------------------------
  public String toString() {
    StringBuffer buf = new StringBuffer();

    buf.append("MethodInfo(");
    // Flags print in decimal, so ACC_PUBLIC|ACC_STATIC (0x0009) shows as 9.
    buf.append("accessFlags: " + getAccessFlags() + "  ");
    buf.append("nameIndex: " + getNameIndex() + "  ");
    buf.append("descriptorIndex: " + getDescriptorIndex() + "  ");
    buf.append("attributesCount: " + getAttributesCount() + "  ");
    buf.append("attributes: ");
    AttributeInfo[] attributes = getAttributes();
    if (attributes == null) {
      buf.append("null  ");
    }
    else {
      buf.append("[");
      for (int i = 0; i < attributes.length; i++) {
        if (i > 0) buf.append(",");
        buf.append(attributes[i]);
      }
      buf.append("]");
    }

    buf.append(")");
    return buf.toString();
  }

  /**
   * Equal when flags, indexes and count match and the attributes are equal in order; two null
   * arrays are equal, and each element's own equals decides the rest.
   */
  public boolean equals(Object pObj) {
    if (pObj instanceof MethodInfo == false) return false;
    MethodInfo obj = (MethodInfo)pObj;

    if (getAccessFlags() != obj.mAccessFlags) return false;
    if (getNameIndex() != obj.mNameIndex) return false;
    if (getDescriptorIndex() != obj.mDescriptorIndex) return false;
    if (getAttributesCount() != obj.mAttributesCount) return false;
    AttributeInfo[] thisAttributes = getAttributes();
    AttributeInfo[] otherAttributes = obj.getAttributes();
    if (thisAttributes != otherAttributes) {
      // Shared references or two nulls skip the loop; null on only one side means not equal.
      if (thisAttributes == null || otherAttributes == null) return false;
      if (thisAttributes.length != otherAttributes.length) return false;
      for (int i = 0; i < thisAttributes.length; i++) {
        if (thisAttributes[i] != otherAttributes[i]) {
          // A null attribute matches only a null in the same position.
          if (thisAttributes[i] == null || otherAttributes[i] == null) return false;
          if (thisAttributes[i].equals(otherAttributes[i]) != true) return false;
        }
      }
    }

    return true;
  }

  /**
   * Attributes hash in order, so reordering them changes the result, just as it breaks equals.
   */
  public int hashCode() {
    int ret = 0;

    ret = ret * 23 + getAccessFlags();
    ret = ret * 23 + getNameIndex();
    ret = ret * 23 + getDescriptorIndex();
    ret = ret * 23 + getAttributesCount();
    AttributeInfo[] attributes = getAttributes();
    // A null array adds nothing, but a null element inside it throws NullPointerException, even
    // though equals and toString accept null elements.
    if (attributes != null) {
      for (int i = 0; i < attributes.length; i++) {
        ret = ret * 29 + attributes[i].hashCode();
      }
    }

    return ret;
  }

}

package atg.classfile;

/**
 * A <code>ClassFile</code> represents the structural components of a Java
 * class file.
 * <p>
 * 
 * <pre>
 * <code>
 * 
 *  ClassFile {
 *    u4 magic;
 *    u2 minor_version;
 *    u2 major_version;
 *    u2 constant_pool_count;
 *    cp_info constant_pool[constant_pool_count-1];
 *    u2 access_flags;
 *    u2 this_class;
 *    u2 super_class;
 *    u2 interfaces_count;
 *    u2 interfaces[interfaces_count];
 *    u2 fields_count;
 *    field_info fields[fields_count];
 *    u2 methods_count;
 *    method_info methods[methods_count];
 *    u2 attributes_count;
 *    attribute_info attributes[attributes_count]; 
 *  }
 * </code>
 * </pre>
 * 
 * Other checks like verification are not performed.
 * 
 */
  
public class ClassFile {
  /**
   * Each field mirrors one item of the class-file structure shown above. The counts are stored
   * apart from the arrays, and nothing in this class keeps a count equal to its array's length.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/classfile/ClassFile.java#2 $$Change: 878943 $";

  int mMagic;
  int mMinorVersion;
  int mMajorVersion;
  /**
   * Held exactly as given. The layout above stores count minus one entries, so a pool array built
   * to that layout is one shorter than this value.
   */
  int mConstantPoolCount;
  Constant mConstantPool[];
  
  int mAccessFlags;
  int mThisClass;
  /**
   * Constant pool index, like thisClass. No range check is done here.
   */
  int mSuperClass;
  
  int mInterfacesCount;
  int mInterfaces[];
  
  int mFieldsCount;
  FieldInfo mFields[];
  
  int mMethodsCount;
  MethodInfo mMethods[];
  
  int mAttributesCount;
  AttributeInfo mAttributes[];
  

  /** 
   * @return the value for property 'magic'
   */
  public int getMagic() {
    return mMagic; 
  }
  
  /** 
   * @param pMagic the new value for the property 'magic'
   */
  public void setMagic(int pMagic) { 
    if (mMagic != pMagic) {
      mMagic = pMagic;
    }
  }
  
  /** 
   * @return the value for property 'minorVersion'
   */
  public int getMinorVersion() {
    return mMinorVersion; 
  }
  
  /** 
   * @param pMinorVersion the new value for the property 'minorVersion'
   */
  public void setMinorVersion(int pMinorVersion) { 
    if (mMinorVersion != pMinorVersion) {
      mMinorVersion = pMinorVersion;
    }
  }
  
  /** 
   * @return the value for property 'majorVersion'
   */
  public int getMajorVersion() {
    return mMajorVersion; 
  }
  
  /** 
   * @param pMajorVersion the new value for the property 'majorVersion'
   */
  public void setMajorVersion(int pMajorVersion) { 
    if (mMajorVersion != pMajorVersion) {
      mMajorVersion = pMajorVersion;
    }
  }
  
  /** 
   * @return the value for property 'constantPoolCount'
   */
  public int getConstantPoolCount() {
    return mConstantPoolCount; 
  }
  
  /** 
   * @param pConstantPoolCount the new value for the property 'constantPoolCount'
   */
  public void setConstantPoolCount(int pConstantPoolCount) { 
    if (mConstantPoolCount != pConstantPoolCount) {
      mConstantPoolCount = pConstantPoolCount;
    }
  }
  
  /** 
   * @return the value for property 'constantPool'
   */
  public Constant [] getConstantPool() {
    return mConstantPool; 
  }
  
  /** 
   * @param pConstantPool the new value for the property 'constantPool'
   */
  public void setConstantPool(Constant [] pConstantPool) { 
    // The reference is stored, not copied. Later changes to the caller's array show through this
    // object, and through any object it was copied to.
    if (mConstantPool != pConstantPool) {
      mConstantPool = pConstantPool;
    }
  }
  
  /** 
   * @return the value for property 'accessFlags'
   */
  public int getAccessFlags() {
    return mAccessFlags; 
  }
  
  /** 
   * @param pAccessFlags the new value for the property 'accessFlags'
   */
  public void setAccessFlags(int pAccessFlags) { 
    if (mAccessFlags != pAccessFlags) {
      mAccessFlags = pAccessFlags;
    }
  }
  
  /** 
   * @return the value for property 'thisClass'
   */
  public int getThisClass() {
    return mThisClass; 
  }
  
  /** 
   * @param pThisClass the new value for the property 'thisClass'
   */
  public void setThisClass(int pThisClass) { 
    if (mThisClass != pThisClass) {
      mThisClass = pThisClass;
    }
  }
  
  /** 
   * @return the value for property 'superClass'
   */
  public int getSuperClass() {
    return mSuperClass; 
  }
  
  /** 
   * @param pSuperClass the new value for the property 'superClass'
   */
  public void setSuperClass(int pSuperClass) { 
    if (mSuperClass != pSuperClass) {
      mSuperClass = pSuperClass;
    }
  }
  
  /** 
   * @return the value for property 'interfacesCount'
   */
  public int getInterfacesCount() {
    return mInterfacesCount; 
  }
  
  /** 
   * @param pInterfacesCount the new value for the property 'interfacesCount'
   */
  public void setInterfacesCount(int pInterfacesCount) { 
    if (mInterfacesCount != pInterfacesCount) {
      mInterfacesCount = pInterfacesCount;
    }
  }
  
  /** 
   * @return the value for property 'interfaces'
   */
  public int [] getInterfaces() {
    return mInterfaces; 
  }
  
  /** 
   * @param pInterfaces the new value for the property 'interfaces'
   */
  public void setInterfaces(int [] pInterfaces) { 
    if (mInterfaces != pInterfaces) {
      mInterfaces = pInterfaces;
    }
  }
  
  /** 
   * @return the value for property 'fieldsCount'
   */
  public int getFieldsCount() {
    return mFieldsCount; 
  }
  
  /** 
   * @param pFieldsCount the new value for the property 'fieldsCount'
   */
  public void setFieldsCount(int pFieldsCount) { 
    if (mFieldsCount != pFieldsCount) {
      mFieldsCount = pFieldsCount;
    }
  }
  
  /** 
   * @return the value for property 'fields'
   */
  public FieldInfo [] getFields() {
    return mFields; 
  }
  
  /** 
   * @param pFields the new value for the property 'fields'
   */
  public void setFields(FieldInfo [] pFields) { 
    if (mFields != pFields) {
      mFields = pFields;
    }
  }
  
  /** 
   * @return the value for property 'methodsCount'
   */
  public int getMethodsCount() {
    return mMethodsCount; 
  }
  
  /** 
   * @param pMethodsCount the new value for the property 'methodsCount'
   */
  public void setMethodsCount(int pMethodsCount) { 
    if (mMethodsCount != pMethodsCount) {
      mMethodsCount = pMethodsCount;
    }
  }
  
  /** 
   * @return the value for property 'methods'
   */
  public MethodInfo [] getMethods() {
    return mMethods; 
  }
  
  /** 
   * @param pMethods the new value for the property 'methods'
   */
  public void setMethods(MethodInfo [] pMethods) { 
    if (mMethods != pMethods) {
      mMethods = pMethods;
    }
  }
  
  /** 
   * @return the value for property 'attributesCount'
   */
  public int getAttributesCount() {
    return mAttributesCount; 
  }
  
  /** 
   * @param pAttributesCount the new value for the property 'attributesCount'
   */
  public void setAttributesCount(int pAttributesCount) { 
    if (mAttributesCount != pAttributesCount) {
      mAttributesCount = pAttributesCount;
    }
  }
  
  /** 
   * @return the value for property 'attributes'
   */
  public AttributeInfo [] getAttributes() {
    return mAttributes; 
  }
  
  /** 
   * @param pAttributes the new value for the property 'attributes'
   */
  public void setAttributes(AttributeInfo [] pAttributes) { 
    if (mAttributes != pAttributes) {
      mAttributes = pAttributes;
    }
  }
  
  
  /** 
   * Constrctor
   */
  public ClassFile() {
  }

  /** 
   * Constrctor
   */
  public ClassFile(int pMagic,
                   int pMinorVersion,
                   int pMajorVersion,
                   int pConstantPoolCount,
                   Constant pConstantPool[],
                   int pAccessFlags,
                   int pThisClass,
                   int pSuperClass,
                   int pInterfacesCount,
                   int pInterfaces[],
                   int pFieldsCount,
                   FieldInfo pFields[],
                   int pMethodsCount,
                   MethodInfo pMethods[],
                   int pAttributesCount,
                   AttributeInfo pAttributes[]) {
    // Arrays are stored by reference. The counts are taken as given and are not checked against
    // the array lengths.
    mMagic = pMagic;
    mMinorVersion = pMinorVersion;
    mMajorVersion = pMajorVersion;
    mConstantPoolCount = pConstantPoolCount;
    mConstantPool = pConstantPool;
    mAccessFlags = pAccessFlags;
    mThisClass = pThisClass;
    mSuperClass = pSuperClass;
    mInterfacesCount = pInterfacesCount;
    mInterfaces = pInterfaces;
    mFieldsCount = pFieldsCount;
    mFields = pFields;
    mMethodsCount = pMethodsCount;
    mMethods = pMethods;
    mAttributesCount = pAttributesCount;
    mAttributes = pAttributes;
  }
  
  /**
   * A shallow copy: the target ends up sharing the same array objects as this instance. Changing
   * an element through either object is seen by both.
   */
  public void copyPropertiesTo(ClassFile target) {
    target.setMagic(getMagic());
    target.setMinorVersion(getMinorVersion());
    target.setMajorVersion(getMajorVersion());
    target.setConstantPoolCount(getConstantPoolCount());
    target.setConstantPool(getConstantPool());
    target.setAccessFlags(getAccessFlags());
    target.setThisClass(getThisClass());
    target.setSuperClass(getSuperClass());
    target.setInterfacesCount(getInterfacesCount());
    target.setInterfaces(getInterfaces());
    target.setFieldsCount(getFieldsCount());
    target.setFields(getFields());
    target.setMethodsCount(getMethodsCount());
    target.setMethods(getMethods());
    target.setAttributesCount(getAttributesCount());
    target.setAttributes(getAttributes());
  }

  /**
   * Scalars are printed first and arrays last, regardless of the order in the class-file layout. A
   * null array prints as "null" and is kept apart from an empty one, which prints as "[]".
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("ClassFile(");
    buf.append("magic: " + getMagic() + "  ");
    buf.append("minorVersion: " + getMinorVersion() + "  ");
    buf.append("majorVersion: " + getMajorVersion() + "  ");
    buf.append("constantPoolCount: " + getConstantPoolCount() + "  ");
    buf.append("accessFlags: " + getAccessFlags() + "  ");
    buf.append("thisClass: " + getThisClass() + "  ");
    buf.append("superClass: " + getSuperClass() + "  ");
    buf.append("interfacesCount: " + getInterfacesCount() + "  ");
    buf.append("fieldsCount: " + getFieldsCount() + "  ");
    buf.append("methodsCount: " + getMethodsCount() + "  ");
    buf.append("attributesCount: " + getAttributesCount() + "  ");

    buf.append("constantPool: ");
    Constant constantPool[] = getConstantPool();
    if (constantPool == null)
      buf.append("null  ");
    else {
      buf.append("[");
      for (int i = 0; i < constantPool.length; i++) {
        if (i > 0)
          buf.append(",");
        buf.append(constantPool[i]);
      }
      buf.append("]");
    }

    buf.append("interfaces: ");
    int interfaces[] = getInterfaces();
    if (interfaces == null)
      buf.append("null  ");
    else {
      buf.append("[");
      // Interface indexes are separated by spaces, while the object arrays use commas.
      for (int i = 0; i < interfaces.length; i++) {
        if (i > 0)
          buf.append(" ");
        buf.append(interfaces[i]);
      }
      buf.append("]");
    }

    buf.append("fields: ");
    FieldInfo fields[] = getFields();
    if (fields == null)
      buf.append("null  ");
    else {
      buf.append("[");
      for (int i = 0; i < fields.length; i++) {
        if (i > 0)
          buf.append(",");
        buf.append(fields[i]);
      }
      buf.append("]");
    }

    buf.append("methods: ");
    MethodInfo methods[] = getMethods();
    if (methods == null)
      buf.append("null  ");
    else {
      buf.append("[");
      for (int i = 0; i < methods.length; i++) {
        if (i > 0)
          buf.append(",");
        buf.append(methods[i]);
      }
      buf.append("]");
    }

    buf.append("attributes: ");
    AttributeInfo attributes[] = getAttributes();
    if (attributes == null)
      buf.append("null  ");
    else {
      buf.append("[");
      for (int i = 0; i < attributes.length; i++) {
        if (i > 0)
          buf.append(",");
        buf.append(attributes[i]);
      }
      buf.append("]");
    }

    buf.append(")");
    return buf.toString();
  }

  /**
   * Scalars are compared before arrays, so unequal objects usually fail early without walking any
   * array. The scalars are read from the other object's fields directly rather than through its
   * getters.
   */
  public boolean equals(Object pObj) {
    if (!(pObj instanceof ClassFile))
      return false;

    ClassFile obj = (ClassFile) pObj;

    if (getMagic() != obj.mMagic)
      return false;

    if (getMinorVersion() != obj.mMinorVersion)
      return false;

    if (getMajorVersion() != obj.mMajorVersion)
      return false;

    if (getConstantPoolCount() != obj.mConstantPoolCount)
      return false;

    if (getAccessFlags() != obj.mAccessFlags)
      return false;

    if (getThisClass() != obj.mThisClass)
      return false;

    if (getSuperClass() != obj.mSuperClass)
      return false;

    if (getInterfacesCount() != obj.mInterfacesCount)
      return false;

    if (getFieldsCount() != obj.mFieldsCount)
      return false;

    if (getMethodsCount() != obj.mMethodsCount)
      return false;

    if (getAttributesCount() != obj.mAttributesCount)
      return false;

    Constant thisConstantPool[] = getConstantPool();
    Constant otherConstantPool[] = obj.getConstantPool();
    // When both sides hold the same array, including both null, the element walk is skipped. A
    // null array never equals a non-null one, even an empty one.
    if (thisConstantPool != otherConstantPool) {
      if (thisConstantPool == null || otherConstantPool == null)
        return false;
      if (thisConstantPool.length != otherConstantPool.length)
        return false;
      for (int i = 0; i < thisConstantPool.length; i++) {
        // Identical or both-null elements count as equal. Otherwise the elements are compared with
        // the element type's own equals.
        if (thisConstantPool[i] != otherConstantPool[i]) {
          if (thisConstantPool[i] == null || otherConstantPool[i] == null)
            return false;
          if (!thisConstantPool[i].equals(otherConstantPool[i]))
            return false;
        }
      }
    }

    // Interfaces are plain ints, so they are compared by value with no null step for elements.
    int thisInterfaces[] = getInterfaces();
    int otherInterfaces[] = obj.getInterfaces();
    if (thisInterfaces != otherInterfaces) {
      if (thisInterfaces == null || otherInterfaces == null)
        return false;
      if (thisInterfaces.length != otherInterfaces.length)
        return false;
      for (int i = 0; i < thisInterfaces.length; i++) {
        if (thisInterfaces[i] != otherInterfaces[i])
          return false;
      }
    }

    FieldInfo thisFields[] = getFields();
    FieldInfo otherFields[] = obj.getFields();
    if (thisFields != otherFields) {
      if (thisFields == null || otherFields == null)
        return false;
      if (thisFields.length != otherFields.length)
        return false;
      for (int i = 0; i < thisFields.length; i++) {
        if (thisFields[i] != otherFields[i]) {
          if (thisFields[i] == null || otherFields[i] == null)
            return false;
          if (!thisFields[i].equals(otherFields[i]))
            return false;
        }
      }
    }

    MethodInfo thisMethods[] = getMethods();
    MethodInfo otherMethods[] = obj.getMethods();
    if (thisMethods != otherMethods) {
      if (thisMethods == null || otherMethods == null)
        return false;
      if (thisMethods.length != otherMethods.length)
        return false;
      for (int i = 0; i < thisMethods.length; i++) {
        if (thisMethods[i] != otherMethods[i]) {
          if (thisMethods[i] == null || otherMethods[i] == null)
            return false;
          if (!thisMethods[i].equals(otherMethods[i]))
            return false;
        }
      }
    }

    AttributeInfo thisAttributes[] = getAttributes();
    AttributeInfo otherAttributes[] = obj.getAttributes();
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

    return true;
  }


  /**
   * Each scalar is folded in as ret = ret * 23 + value, and int overflow simply wraps. For
   * example, with magic 1 and minorVersion 2, the first two steps give 0 * 23 + 1 = 1, then 1 * 23
   * + 2 = 25.
   */
  public int hashCode() {
    int ret = 0;
    ret = ret * 23 + getMagic();
    ret = ret * 23 + getMinorVersion();
    ret = ret * 23 + getMajorVersion();
    ret = ret * 23 + getConstantPoolCount();
    ret = ret * 23 + getAccessFlags();
    ret = ret * 23 + getThisClass();
    ret = ret * 23 + getSuperClass();
    ret = ret * 23 + getInterfacesCount();
    ret = ret * 23 + getFieldsCount();
    ret = ret * 23 + getMethodsCount();
    ret = ret * 23 + getAttributesCount();

    // Array contents are folded in with multiplier 29, in array order, so reordering elements
    // changes the hash. A null array adds nothing, so it hashes the same as an empty one. That is
    // consistent with equals, which only promises equal hashes for equal objects.
    Constant constantPool[] = getConstantPool();
    if (constantPool != null) {
      for (int i = 0; i < constantPool.length; i++) {
        // A null element, such as an unused slot, adds zero, like equals treating null slots as equal.
        ret = ret * 29 + (constantPool[i] == null ? 0 : constantPool[i].hashCode());
      }
    }

    int interfaces[] = getInterfaces();
    if (interfaces != null) {
      for (int i = 0; i < interfaces.length; i++) {
        // Interface indexes are added as raw values. For example, with ret = 2 and indexes [3, 4],
        // the steps give 2 * 29 + 3 = 61, then 61 * 29 + 4 = 1773.
        ret = ret * 29 + interfaces[i];
      }
    }

    FieldInfo fields[] = getFields();
    if (fields != null) {
      for (int i = 0; i < fields.length; i++) {
        ret = ret * 29 + fields[i].hashCode();
      }
    }

    MethodInfo methods[] = getMethods();
    if (methods != null) {
      for (int i = 0; i < methods.length; i++) {
        ret = ret * 29 + methods[i].hashCode();
      }
    }

    AttributeInfo attributes[] = getAttributes();
    if (attributes != null) {
      for (int i = 0; i < attributes.length; i++) {
        ret = ret * 29 + attributes[i].hashCode();
      }
    }

    return ret;
  }
}

/*
 * Holds one field entry as plain bean properties: access flags, two indexes into the constants
 * list, an attribute count and an array of AttributeInfo objects. Values come in through the full
 * constructor or the setters, and nothing here checks them. equals and hashCode both use all five
 * values, and they walk the attributes array element by element through AttributeInfo's own equals
 * and hashCode. copyPropertiesTo and toString read every value through the getters.
 */
package atg.classfile;

public class FieldInfo
{
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/classfile/FieldInfo.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Properties
  //-------------------------------------

  //-------------------------------------
  // property: AccessFlags
  int mAccessFlags;

  /**
   * 
   *
   * @beaninfo indexString: mask value
   */
  public int getAccessFlags() {
    return mAccessFlags;
  }

  /**
   * 
   *
   * @beaninfo indexString: mask value
   */
  public void setAccessFlags(int pAccessFlags) {
    if (mAccessFlags != pAccessFlags) {
      mAccessFlags = pAccessFlags;
    }
  }

  //-------------------------------------
  // property: NameIndex
  int mNameIndex;

  /**
   * 
   *
   * @beaninfo indexString: index into Constants list
   */
  public int getNameIndex() {
    return mNameIndex;
  }

  /**
   * 
   *
   * @beaninfo indexString: index into Constants list
   */
  public void setNameIndex(int pNameIndex) {
    if (mNameIndex != pNameIndex) {
      mNameIndex = pNameIndex;
    }
  }

  //-------------------------------------
  // property: DescriptorIndex
  int mDescriptorIndex;

  /**
   * 
   *
   * @beaninfo indexString: index into Constants list
   */
  public int getDescriptorIndex() {
    return mDescriptorIndex;
  }

  /**
   * 
   *
   * @beaninfo indexString: index into Constants list
   */
  public void setDescriptorIndex(int pDescriptorIndex) {
    if (mDescriptorIndex != pDescriptorIndex) {
      mDescriptorIndex = pDescriptorIndex;
    }
  }

  //-------------------------------------
  // property: AttributesCount
  int mAttributesCount;

  public int getAttributesCount() {
    return mAttributesCount;
  }

  /**
   * Nothing ties this count to the attributes array's length; equals and hashCode treat the count
   * and the array as separate values.
   */
  public void setAttributesCount(int pAttributesCount) {
    if (mAttributesCount != pAttributesCount) {
      mAttributesCount = pAttributesCount;
    }
  }

  //-------------------------------------
  // property: Attributes
  AttributeInfo[] mAttributes;

  public AttributeInfo[] getAttributes() {
    return mAttributes;
  }

  /**
   * Keeps the caller's array reference, so later changes to its elements show through
   * getAttributes, equals and hashCode.
   */
  public void setAttributes(AttributeInfo[] pAttributes) {
    if (mAttributes != pAttributes) {
      mAttributes = pAttributes;
    }
  }

  //-------------------------------------
  // Methods
  //-------------------------------------
  public FieldInfo() {
  }

  /**
   * Stores the values as given, keeping the array by reference. The no-argument constructor
   * instead leaves every int at 0 and attributes null.
   */
  public FieldInfo(int pAccessFlags, int pNameIndex, int pDescriptorIndex, int pAttributesCount, AttributeInfo[] pAttributes) {
    mAccessFlags = pAccessFlags;
    mNameIndex = pNameIndex;
    mDescriptorIndex = pDescriptorIndex;
    mAttributesCount = pAttributesCount;
    mAttributes = pAttributes;
  }

  /**
   * Copies properties to target.
   */
  public void copyPropertiesTo(FieldInfo target)
  {
    target.setAccessFlags(getAccessFlags());
    target.setNameIndex(getNameIndex());
    target.setDescriptorIndex(getDescriptorIndex());
    target.setAttributesCount(getAttributesCount());
    // After this call the target and this object share one attributes array, so an element changed
    // through either one is seen by both.
    target.setAttributes(getAttributes());

  }

  /**
   * @return String representation of this FieldInfo.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();

    buf.append("FieldInfo(");
    buf.append("accessFlags: " + getAccessFlags() + "  ");
    buf.append("nameIndex: " + getNameIndex() + "  ");
    buf.append("descriptorIndex: " + getDescriptorIndex() + "  ");
    buf.append("attributesCount: " + getAttributesCount() + "  ");
    buf.append("attributes: ");

    AttributeInfo[] attributes = getAttributes();
    // A null array prints as "null  ". Otherwise elements are joined with commas, so two
    // attributes give "[first,second]", and a null element prints as "null".
    if (attributes == null) {
      buf.append("null  ");
    } else {
      buf.append("[");
      for (int i = 0; i < attributes.length; i++) {
        if (i > 0) {
          buf.append(",");
        }
        buf.append(attributes[i]);
      }
      buf.append("]");
    }

    buf.append(")");

    return buf.toString();

  }

  /**
   * @return Whether or not the specified object is equal
   * to this FieldInfo.
   */
  public boolean equals(Object pObj) {
    // Returns false for a null argument, since instanceof fails on null.
    if (!(pObj instanceof FieldInfo)) {
      return false;
    }
    FieldInfo obj = (FieldInfo) pObj;

    if (getAccessFlags() != obj.mAccessFlags) {
      return false;
    }

    if (getNameIndex() != obj.mNameIndex) {
      return false;
    }

    if (getDescriptorIndex() != obj.mDescriptorIndex) {
      return false;
    }

    if (getAttributesCount() != obj.mAttributesCount) {
      return false;
    }

    {
      AttributeInfo[] thisAttributes = getAttributes();
      AttributeInfo[] otherAttributes = obj.getAttributes();
      // The same reference, including both arrays being null, counts as equal and skips the loop.
      // A single null array or different lengths fail at once.
      if (thisAttributes != otherAttributes) {
        if (thisAttributes == null || otherAttributes == null) {
          return false;
        }
        if (thisAttributes.length != otherAttributes.length) {
          return false;
        }

        for (int i=0; i < thisAttributes.length; i ++) {
          if (thisAttributes[i] != otherAttributes[i]) {
            // A pair matches when both entries are the same reference or both are null. One null
            // fails, and otherwise AttributeInfo.equals decides.
            if (thisAttributes[i] == null || otherAttributes[i] == null) {
              return false;
            }
            if (!thisAttributes[i].equals(otherAttributes[i])) {
              return false;
            }
          }
        }
      }
    }

    return true;
  }

  /**
   * @return Hashcode value for this FieldInfo.
   */
  public int hashCode() {
    // With accessFlags 1, nameIndex 2, descriptorIndex 3, attributesCount 0 and null attributes,
    // ret becomes 1, then 25, then 578, then 13294. Int overflow on long arrays simply wraps.
    int ret = 0;
    ret = (ret * 23) + getAccessFlags();
    ret = (ret * 23) + getNameIndex();
    ret = (ret * 23) + getDescriptorIndex();
    ret = (ret * 23) + getAttributesCount();
    {
      AttributeInfo[] attributes = getAttributes();
      if (attributes != null) {
        for (int i = 0; i < attributes.length; i ++) {
          // A null element adds 0 after the multiply, so it still shifts the result of every later
          // element.
          ret = (ret * 29) + (attributes[i] == null ? 0 : attributes[i].hashCode());
        }
      }
    }
    return ret;
  }
}

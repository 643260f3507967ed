/*
 * Holds no data, so every AttributeInfo equals every other, hashes to zero and prints the same
 * fixed text, which keeps equals and hashCode consistent.
 */
package atg.classfile;

/**
 * Attribute information
 * 
 */
public class AttributeInfo {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/classfile/AttributeInfo.java#2 $$Change: 878943 $";

  public void copyPropertiesTo(AttributeInfo target) {
  }

  public AttributeInfo() {
  }

  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("AttributeInfo(");
    buf.append(")");
    return buf.toString();
  }

  public boolean equals(Object pObj) {
    if (!(pObj instanceof AttributeInfo))
      return false;

    return true;
  }


  public int hashCode() {
    int ret = 0;

    return ret;
  }
}

/*
 * Base type for constant pool entries with no state of its own; ClassFileWriter.writeConstant
 * picks the tag by subclass and rejects a bare Constant with an IOException.
 */
package atg.classfile;

public class Constant {
  /** This is the version string for this class.*/
  public static String CLASS_VERSION = 
"$Id: //product/DAS/version/11.1/Java/atg/classfile/Constant.java#2 $$Change: 878943 $";

  public Constant() {
  }

  public void copyPropertiesTo(Constant target) {
  }

  @Override
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("Constant(");
    buf.append(")");
    return buf.toString();
  }

  @Override
  public boolean equals(Object pObj) {
    // Unless a subclass overrides it, any Constant equals any other, consistent with hashCode
    // returning 0.
    if (!(pObj instanceof Constant)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int ret = 0;
    return ret;
  }
}

/*
 * Holds one mutable pair of ints, a starting bytecode offset and a source line number, with
 * accessors, a two-argument constructor, a copy into another instance, a text form and value-based
 * equality. equals and hashCode both read exactly these two ints, so equal pairs always hash
 * alike.
 */
package atg.classfile;

public class LineNumberTableEntry
{
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/classfile/LineNumberTableEntry.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Starting bytecode offset of this entry
   **/
  int mStartPC;

  /**
   * Source line number in program
   **/
  int mLineNumber;

  /**
   * Starting bytecode offset of this entry
   **/
  public int getStartPC() {
    return mStartPC;
  }

  /**
   * Starting bytecode offset of this entry
   **/
  public void setStartPC(int pStartPC) {
    if (mStartPC != pStartPC) {
      mStartPC = pStartPC;
    }
  }

  /**
   * Source line number in program
   **/
  public int getLineNumber() {
    return mLineNumber;
  }

  /**
   * Source line number in program
   **/
  public void setLineNumber(int pLineNumber) {
    if (mLineNumber != pLineNumber) {
      mLineNumber = pLineNumber;
    }
  }

  //-------------------------------------
  public LineNumberTableEntry() {
  }

  public LineNumberTableEntry(int pStartPC,
                              int pLineNumber)
  {
    mStartPC = pStartPC;
    mLineNumber = pLineNumber;
  }

  /**
   * Writes both values through the target's setters; a null target throws NullPointerException
   * before anything is copied.
   */
  public void copyPropertiesTo(LineNumberTableEntry target) {
    target.setStartPC(getStartPC());
    target.setLineNumber(getLineNumber());
  }

  //-------------------------------------
  public String toString() {
    StringBuffer buf = new StringBuffer();

    buf.append("LineNumberTableEntry(");
    buf.append("startPC: " + getStartPC() + "  ");
    buf.append("lineNumber: " + getLineNumber() + "  ");

    buf.append(")");
    return buf.toString();
  }

  public boolean equals(Object pObj) {
    if (pObj instanceof LineNumberTableEntry == false) return false;
    LineNumberTableEntry obj = (LineNumberTableEntry)pObj;

    if (getStartPC() != obj.mStartPC) return false;
    if (getLineNumber() != obj.mLineNumber) return false;

    return true;
  }

  public int hashCode() {
    int ret = 0;

    ret = ret * 23 + getStartPC();
    ret = ret * 23 + getLineNumber();

    return ret;
  }

}

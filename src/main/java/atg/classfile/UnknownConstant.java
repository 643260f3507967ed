package atg.classfile;

/**
 * A constant pool entry whose kind is not modelled (the MethodHandle,
 * MethodType, Dynamic, InvokeDynamic, Module and Package entries of newer
 * class files): its tag and the raw bytes that follow the tag are kept and
 * written back as they are.
 */
public class UnknownConstant
  extends Constant
{
  //-------------------------------------
  // property: Tag
  int mTag;

  public int getTag() {
    return mTag;
  }

  //-------------------------------------
  // property: Info (the bytes after the tag)
  byte[] mInfo;

  public byte[] getInfo() {
    return mInfo;
  }

  //-------------------------------------
  public UnknownConstant(int pTag, byte[] pInfo) {
    mTag = pTag;
    // The array is stored as given, and getInfo returns that same array.
    mInfo = pInfo;
  }

  public String toString() {
    return "UnknownConstant(tag: " + mTag + "  length: " + mInfo.length + ")";
  }

  public boolean equals(Object pObj) {
    if (!(pObj instanceof UnknownConstant)) return false;
    UnknownConstant obj = (UnknownConstant) pObj;
    // Compares the bytes, not the array identity, so two constants read from the same bytes are
    // equal; hashCode also uses the bytes.
    return mTag == obj.mTag && java.util.Arrays.equals(mInfo, obj.mInfo);
  }

  public int hashCode() {
    return mTag * 23 + java.util.Arrays.hashCode(mInfo);
  }
}

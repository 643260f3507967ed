/*
 * Holds three int values (a name index, a length and a constant-value index) as a plain mutable
 * record with getters, setters, a copy method, printing and value-based equality. Nothing checks
 * the values against a ConstantPool or any range, so whatever the constructor or setters receive
 * is stored, then compared, hashed and printed unchanged.
 */
package atg.classfile;

public class ConstantValueAttributeInfo
  extends AttributeInfo
{
  //-------------------------------------
  ///////////////////////////////////////
  //  Class Variables
  ///////////////////////////////////////
  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/classfile/ConstantValueAttributeInfo.java#2 $$Change: 878943 $";




  //-------------------------------------
  ///////////////////////////////////////
  //  Instance Variables
  ///////////////////////////////////////
  //-------------------------------------
  int mNameIndex;

  //-------------------------------------
  int mLength;

  //-------------------------------------
  int mConstantValueIndex;


  //-------------------------------------
  public int getNameIndex ()
  {
    return mNameIndex;
  }

  //-------------------------------------
  public void setNameIndex (int pNameIndex)
  {
    if (mNameIndex != pNameIndex)
      mNameIndex = pNameIndex;
  }

  //-------------------------------------
  public int getLength ()
  {
    return mLength;
  }

  //-------------------------------------
  public void setLength (int pLength)
  {
    if (mLength != pLength)
      mLength = pLength;
  }

  //-------------------------------------
  public int getConstantValueIndex ()
  {
    return mConstantValueIndex;
  }

  //-------------------------------------
  public void setConstantValueIndex (int pConstantValueIndex)
  {
    if (mConstantValueIndex != pConstantValueIndex)
      mConstantValueIndex = pConstantValueIndex;
  }

  //-------------------------------------
  /**
     Constructor
   */
  public ConstantValueAttributeInfo ()
  {
  }

  //-------------------------------------
  /**
     convenience constructor
   */
  public ConstantValueAttributeInfo (
    int pNameIndex,
    int pLength,
    int pConstantValueIndex
    )
  {
    // The convenience constructor stores its arguments directly rather than through the setters;
    // the no-argument constructor leaves all three values at zero.
    mNameIndex = pNameIndex;
    mLength = pLength;
    mConstantValueIndex = pConstantValueIndex;
  }


  //-------------------------------------
  /**
     Copies this object's properties to the target.
   */
  public void copyPropertiesTo (ConstantValueAttributeInfo target)
  {
    // Overwrites all three of the target's values through its setters, so the target ends up equal
    // to this object; a null target throws NullPointerException.
    target.setNameIndex (getNameIndex ());
    target.setLength (getLength ());
    target.setConstantValueIndex (getConstantValueIndex ());
  }

  //-------------------------------------
  public String toString ()
  {
    StringBuffer buf = new StringBuffer();
    buf.append ("ConstantValueAttributeInfo(");
    buf.append ("nameIndex: " + getNameIndex() + "  ");
    buf.append ("length: " + getLength() + "  ");
    buf.append ("constantValueIndex: " + getConstantValueIndex() + "  ");
    buf.append (")");
    return buf.toString();
  }

  //-------------------------------------
  public boolean equals (Object pObj)
  {
    // The instanceof test makes a null argument return false and lets a subclass instance compare
    // equal when its three values match.
    if (!(pObj instanceof ConstantValueAttributeInfo))
      return false;

    ConstantValueAttributeInfo obj = (ConstantValueAttributeInfo) pObj;

    if (getNameIndex() != obj.mNameIndex)
      return false;
    if (getLength() != obj.mLength)
      return false;
    if (getConstantValueIndex() != obj.mConstantValueIndex)
      return false;

    return true;
  }

  //-------------------------------------
  public int hashCode ()
  {
    // Mixes the values in field order with multiplier 23, so order matters: name 1, length 2,
    // index 3 gives ((0*23+1)*23+2)*23+3 = 578. Large values wrap silently in int arithmetic,
    // which only changes the hash.
    int ret = 0;
    ret = 23 * ret + getNameIndex();
    ret = 23 * ret + getLength();
    ret = 23 * ret + getConstantValueIndex();
    return ret;
  }

}

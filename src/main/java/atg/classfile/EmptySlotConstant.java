/*
 * Marks the pool slot that follows a long or double: ConstantPool.addConstant appends SINGLETON
 * after those, and throws IllegalArgumentException when an EmptySlotConstant is passed to it
 * directly.
 */
package atg.classfile;

/**
 * This singleton value is inserted into the constant pool after
 * LongConstants and DoubleConstants.
 */
public class EmptySlotConstant
  extends Constant
{
  //-------------------------------------
  ///////////////////////////////////////
  //  Class Variables
  ///////////////////////////////////////
  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/classfile/EmptySlotConstant.java#2 $$Change: 878943 $";


  public static final EmptySlotConstant SINGLETON = new EmptySlotConstant ();


  //-------------------------------------
  /**
     Constructor
   */
  private EmptySlotConstant ()
  {
  }


  //-------------------------------------
  public String toString ()
  {
    return "EmptySlotConstant";
  }

  //-------------------------------------
  public boolean equals (Object pObj)
  {
    // Any EmptySlotConstant equals any other, which keeps equality consistent with the fixed hash
    // of 6.
    if (pObj instanceof EmptySlotConstant)
      return true;
    return false;
  }

  //-------------------------------------
  public int hashCode ()
  {
    return 6;
  }

}

/*
 * Holds one exception-table entry as four ints (start PC, end PC, handler PC and catch type) with
 * getters, setters, copying, printing and value-based equality. No range or ordering check is
 * made, so an end before its start or a negative handler is stored unchanged.
 */
package atg.classfile;

public class ExceptionTableEntry
{
  //-------------------------------------
  ///////////////////////////////////////
  //  Class Variables
  ///////////////////////////////////////
  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/classfile/ExceptionTableEntry.java#2 $$Change: 878943 $";




  //-------------------------------------
  ///////////////////////////////////////
  //  Instance Variables
  ///////////////////////////////////////
  //-------------------------------------
  int mStartPC;

  //-------------------------------------
  int mEndPC;

  //-------------------------------------
  int mHandlerPC;

  //-------------------------------------
  int mCatchType;


  //-------------------------------------
  public int getStartPC ()
  {
    return mStartPC;
  }

  //-------------------------------------
  public void setStartPC (int pStartPC)
  {
    if (mStartPC != pStartPC)
      mStartPC = pStartPC;
  }

  //-------------------------------------
  public int getEndPC ()
  {
    return mEndPC;
  }

  //-------------------------------------
  public void setEndPC (int pEndPC)
  {
    if (mEndPC != pEndPC)
      mEndPC = pEndPC;
  }

  //-------------------------------------
  public int getHandlerPC ()
  {
    return mHandlerPC;
  }

  //-------------------------------------
  public void setHandlerPC (int pHandlerPC)
  {
    if (mHandlerPC != pHandlerPC)
      mHandlerPC = pHandlerPC;
  }

  //-------------------------------------
  public int getCatchType ()
  {
    return mCatchType;
  }

  //-------------------------------------
  public void setCatchType (int pCatchType)
  {
    if (mCatchType != pCatchType)
      mCatchType = pCatchType;
  }

  //-------------------------------------
  /**
     Constructor
   */
  public ExceptionTableEntry ()
  {
  }

  //-------------------------------------
  /**
     convenience constructor
   */
  public ExceptionTableEntry (
    int pStartPC,
    int pEndPC,
    int pHandlerPC,
    int pCatchType
    )
  {
    // Stores the arguments directly rather than through the setters; the no-argument constructor
    // leaves all four fields at zero.
    mStartPC = pStartPC;
    mEndPC = pEndPC;
    mHandlerPC = pHandlerPC;
    mCatchType = pCatchType;
  }


  //-------------------------------------
  /**
     Copies this object's properties to the target.
   */
  public void copyPropertiesTo (ExceptionTableEntry target)
  {
    // Overwrites all four of the target's values through its setters; a null target throws
    // NullPointerException.
    target.setStartPC (getStartPC ());
    target.setEndPC (getEndPC ());
    target.setHandlerPC (getHandlerPC ());
    target.setCatchType (getCatchType ());
  }

  //-------------------------------------
  public String toString ()
  {
    // Lists each field as "name: value" followed by two spaces, for example
    // "ExceptionTableEntry(startPC: 0  endPC: 10  handlerPC: 12  catchType: 0  )".
    StringBuffer buf = new StringBuffer();
    buf.append ("ExceptionTableEntry(");
    buf.append ("startPC: " + getStartPC() + "  ");
    buf.append ("endPC: " + getEndPC() + "  ");
    buf.append ("handlerPC: " + getHandlerPC() + "  ");
    buf.append ("catchType: " + getCatchType() + "  ");
    buf.append (")");
    return buf.toString();
  }

  //-------------------------------------
  public boolean equals (Object pObj)
  {
    // A null argument fails instanceof and returns false, and a subclass instance with matching
    // values compares equal.
    if (!(pObj instanceof ExceptionTableEntry))
      return false;

    ExceptionTableEntry obj = (ExceptionTableEntry) pObj;

    if (getStartPC() != obj.mStartPC)
      return false;
    if (getEndPC() != obj.mEndPC)
      return false;
    if (getHandlerPC() != obj.mHandlerPC)
      return false;
    if (getCatchType() != obj.mCatchType)
      return false;

    return true;
  }

  //-------------------------------------
  public int hashCode ()
  {
    // Combines the fields in declaration order with multiplier 23: start 1, end 2, handler 3,
    // catch type 4 gives ((1*23+2)*23+3)*23+4 = 13298. Because of the ordering, swapping two
    // values usually changes the hash, and overflow simply wraps.
    int ret = 0;
    ret = 23 * ret + getStartPC();
    ret = 23 * ret + getEndPC();
    ret = 23 * ret + getHandlerPC();
    ret = 23 * ret + getCatchType();
    return ret;
  }

}

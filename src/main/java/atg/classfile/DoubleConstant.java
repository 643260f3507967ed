/*
 * Wraps a single double as a Constant with value equality; ConstantPool.addConstant indexes it by
 * its boxed value in a Hashtable and appends an empty slot right after it.
 */
package atg.classfile;

public class DoubleConstant
  extends Constant
{
  //-------------------------------------
  ///////////////////////////////////////
  //  Class Variables
  ///////////////////////////////////////
  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/classfile/DoubleConstant.java#2 $$Change: 878943 $";




  //-------------------------------------
  ///////////////////////////////////////
  //  Instance Variables
  ///////////////////////////////////////
  //-------------------------------------
  double mValue;


  //-------------------------------------
  public double getValue ()
  {
    return mValue;
  }

  //-------------------------------------
  public void setValue (double pValue)
  {
    if (mValue != pValue)
      mValue = pValue;
  }

  //-------------------------------------
  /**
     Constructor
   */
  public DoubleConstant ()
  {
  }

  //-------------------------------------
  /**
     convenience constructor
   */
  public DoubleConstant (
    double pValue
    )
  {
    mValue = pValue;
  }


  //-------------------------------------
  /**
     Copies this object's properties to the target.
   */
  public void copyPropertiesTo (DoubleConstant target)
  {
    target.setValue (getValue ());
  }

  //-------------------------------------
  public String toString ()
  {
    StringBuffer buf = new StringBuffer();
    buf.append ("DoubleConstant(");
    buf.append ("value: " + getValue() + "  ");
    buf.append (")");
    return buf.toString();
  }

  //-------------------------------------
  public boolean equals (Object pObj)
  {
    if (!(pObj instanceof DoubleConstant))
      return false;

    DoubleConstant obj = (DoubleConstant) pObj;

    // Uses primitive !=, so a NaN value never equals another DoubleConstant, not even itself,
    // while 0.0 and -0.0 compare equal.
    if (getValue() != obj.mValue)
      return false;

    return true;
  }

  //-------------------------------------
  public int hashCode ()
  {
    int ret = 0;
    // The cast truncates toward zero, so 2.9 and 2.1 both hash to 2 and every value between -1 and
    // 1 hashes to 0. Values that are equal here, including 0.0 and -0.0, therefore share a hash.
    ret = 23 * ret + ((int) getValue());
    return ret;
  }

}

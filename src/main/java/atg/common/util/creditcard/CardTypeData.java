/*
 * Plain record for one card type, holding its name, its code, and Vectors of allowed prefixes
 * (Strings) and allowed lengths (Integers), which CardType reads directly as package-level fields.
 */
package atg.common.util.creditcard;

import java.util.Vector;

class CardTypeData
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/common/util/creditcard/CardTypeData.java#2 $$Change: 878943 $";   //$NON-NLS-1$

  protected String  mName;
  protected String  mCode;
  protected Vector  mPrefixes;
  protected Vector  mLengths;

  //-------------------------------------
  /**
   * Constructor
   */
  CardTypeData( String iName, String iCode, Vector iLengths, Vector iPrefixes )
  {
    mName     = iName;
    mCode     = iCode;
    mLengths  = iLengths;
    mPrefixes = iPrefixes;
  }

  //-------------------------------------
  /**
   * Constructor
   */
  CardTypeData( String iName, String iCode, int iLength, Vector iPrefixes )
  {
    mName     = iName;
    mCode     = iCode;
    mPrefixes = iPrefixes;
    // A single length is wrapped in a one-element Vector so callers treat entries from both
    // constructors alike.
    mLengths  = new Vector(1);
    mLengths.addElement( new Integer( iLength ));
  }

}

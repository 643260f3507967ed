/*
 * Holds a fixed table of eight card types, each with a name, a short code, allowed number lengths
 * and allowed leading digit strings, filled once by the static initializer. Every lookup scans the
 * table in order. Code and Name translate between name and code, while isValidCardType and
 * isValidCardNumberLength first find the entry by exact, case-sensitive name and then test the
 * number's prefix or its length. The two checks are independent, so a caller wanting both must
 * call both, and neither checks that the number holds only digits.
 */
package atg.common.util.creditcard;

import java.util.Vector;

public class CardType
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/common/util/creditcard/CardType.java#2 $$Change: 878943 $";     //$NON-NLS-1$

  /**
   * Indexed 0 to 7. Every entry has a non-null name and code, and the lookups call equals on those
   * fields rather than on the argument, so a null argument just finds no match.
   */
  private static final CardTypeData mTypes[];

      // fill up the card type array here
  static {
    //----------------------------------------------------------------------------------
    // The following are the definitions of each card type.
    //----------------------------------------------------------------------------------
    mTypes = new CardTypeData[8];
    {
      //----------------------------------------
     // Amex
     //----------------------------------------
      Vector prefix = new Vector(2);
      prefix.addElement("37");                              //$NON-NLS-1$
      prefix.addElement("34");                              //$NON-NLS-1$
      mTypes[0] = new CardTypeData(
                                   "American Express",      //$NON-NLS-1$
                                   "AX",                    //$NON-NLS-1$
                                   15,
                                   prefix);
    }
    {
      //----------------------------------------
      // Carte Blanche
      //----------------------------------------
      Vector prefix = new Vector(3);
      prefix.addElement("94");                              //$NON-NLS-1$
      prefix.addElement("95");                              //$NON-NLS-1$
      prefix.addElement("389");                             //$NON-NLS-1$
      // Prefixes in one entry may differ in length, two and three characters here; startsWith
      // handles both.
      mTypes[1] = new CardTypeData(
                                   "Carte Blanche",         //$NON-NLS-1$
                                   "CB",                    //$NON-NLS-1$
                                   14,
                                   prefix);
    }
    {
      //----------------------------------------
      // DCLUB
      //----------------------------------------
      Vector prefix = new Vector(10);
      prefix.addElement("30");                              //$NON-NLS-1$
      prefix.addElement("36");                              //$NON-NLS-1$
      prefix.addElement("381");                            //$NON-NLS-1$
      prefix.addElement("382");                            //$NON-NLS-1$
      prefix.addElement("383");                            //$NON-NLS-1$
      prefix.addElement("384");                            //$NON-NLS-1$
      prefix.addElement("385");                            //$NON-NLS-1$
      prefix.addElement("386");                            //$NON-NLS-1$
      prefix.addElement("387");                            //$NON-NLS-1$
      prefix.addElement("388");                            //$NON-NLS-1$
      mTypes[2] = new CardTypeData(
                                   "Diners' Club",          //$NON-NLS-1$
                                   "DC",                    //$NON-NLS-1$
                                   14,
                                   prefix);
    }
    {
      //----------------------------------------
      // DISC
      //----------------------------------------
      Vector prefix = new Vector(1);
      prefix.addElement("6011");                            //$NON-NLS-1$
      mTypes[3] = new CardTypeData(
                                   "Discover",              //$NON-NLS-1$
                                   "DI",                    //$NON-NLS-1$
                                   16,
                                   prefix);
    }
    {
      //----------------------------------------
      // JCB
      //----------------------------------------
      Vector prefix = new Vector(7);
      prefix.addElement("3528");                            //$NON-NLS-1$
      prefix.addElement("353");                             //$NON-NLS-1$
      prefix.addElement("354");                             //$NON-NLS-1$
      prefix.addElement("355");                             //$NON-NLS-1$
      prefix.addElement("356");                             //$NON-NLS-1$
      prefix.addElement("357");                             //$NON-NLS-1$
      prefix.addElement("358");                             //$NON-NLS-1$
      mTypes[4] = new CardTypeData(
                                   "JCB",                   //$NON-NLS-1$
                                   "JCB",                   //$NON-NLS-1$
                                   16,
                                   prefix);
    }
    {
      //----------------------------------------
      // MC
      //----------------------------------------
      Vector prefix = new Vector(5);
      prefix.addElement("51");                              //$NON-NLS-1$
      prefix.addElement("52");                              //$NON-NLS-1$
      prefix.addElement("53");                              //$NON-NLS-1$
      prefix.addElement("54");                              //$NON-NLS-1$
      prefix.addElement("55");                              //$NON-NLS-1$
      mTypes[5] = new CardTypeData(
                                   "MasterCard",            //$NON-NLS-1$
                                   "MC",                    //$NON-NLS-1$
                                   16,
                                   prefix);
    }
    {
      //----------------------------------------
      // Unnamed type
      //----------------------------------------
      Vector prefix = new Vector(10);
      prefix.addElement("3707");                            //$NON-NLS-1$
      prefix.addElement("3717");                            //$NON-NLS-1$
      prefix.addElement("3727");                            //$NON-NLS-1$
      prefix.addElement("3737");                            //$NON-NLS-1$
      prefix.addElement("3747");                            //$NON-NLS-1$
      prefix.addElement("3757");                            //$NON-NLS-1$
      prefix.addElement("3767");                            //$NON-NLS-1$
      prefix.addElement("3777");                            //$NON-NLS-1$
      prefix.addElement("3787");                            //$NON-NLS-1$
      prefix.addElement("3797");                            //$NON-NLS-1$
      mTypes[6] = new CardTypeData(
                                   "",                      //$NON-NLS-1$
                                   "",                      //$NON-NLS-1$
                                   15,
                                   prefix);
    }
    {
      //----------------------------------------
      // Visa
      //----------------------------------------
      Vector length = new Vector(2);
      // The only entry with two allowed lengths, so it uses the constructor taking a vector.
      length.addElement(new Integer(13));
      length.addElement(new Integer(16));

      Vector prefix = new Vector(1);
      prefix.addElement("4");                               //$NON-NLS-1$
      mTypes[7] = new CardTypeData(
                                   "Visa",                  //$NON-NLS-1$
                                   "VI",                    //$NON-NLS-1$
                                   length,
                                   prefix);
    }
  }

  //-------------------------------------
  /**
   * This function returns the Code associated with a given name for card name
   */
  public static String Code( String iName )
  {
    // Returns the code of the first entry whose name matches exactly, so "MasterCard" gives "MC"
    // while "mastercard" gives null.
    for ( int k = 0; k < mTypes.length; k++ )
    {
        if ( mTypes[k].mName.equals( iName ))
          return mTypes[k].mCode;
    }
    // Reached when no name matches, including for a null argument.
    return null;
  }

  //-------------------------------------
  /**
   * This function returns the Name associated with a given code
   */
  public static String Name( String iCode )
  {
    // The reverse lookup, so "VI" gives "Visa"; an unknown or null code gives null.
    for ( int k = 0; k < mTypes.length; k++ )
    {
        if ( mTypes[k].mCode.equals( iCode ))
          return mTypes[k].mName;
    }
    return null;
  }

  //-------------------------------------
  /**
   * This function checks the naming (prefixes) for a given card given its name
   */
  public static boolean isValidCardType( String iTypeName, String iNumber )
  {
    // Null input gives false rather than an exception from the prefix test.
    if ( iTypeName == null || iNumber == null )
      return false;

    Vector prefixes = null;
    // The scan does not stop at a match, so if two entries shared a name the later one's prefixes
    // would be used.
    for ( int k = 0; k < mTypes.length; k++ )
    {
      if ( mTypes[k].mName.equals( iTypeName ))
        prefixes = mTypes[k].mPrefixes;
    }

    // An unknown name gives false for any number.
    if ( prefixes == null )
      return false;

    // Any one matching prefix is enough. For example, "Diners' Club" with "38512345678901" fails
    // "30", "36" and "381" to "384" but matches "385".
    for ( int k = 0; k < prefixes.size(); k++ )
    {
      String p = ( String )prefixes.elementAt( k );
      // The number is tested as given, so a leading space or separator makes every prefix fail.
      if ( iNumber.startsWith( p ))
        return true;
    }

    return false;
  }

  //-------------------------------------
  /**
   * This function checks the length for a given card given its name
   */
  public static boolean isValidCardNumberLength( String iTypeName, String iNumber )
  {
    // Same null guard and name lookup as the prefix check.
    if ( iTypeName == null || iNumber == null )
      return false;

    Vector lengths = null;
    for ( int k = 0; k < mTypes.length; k++ )
    {
      if ( mTypes[k].mName.equals( iTypeName ))
        lengths = mTypes[k].mLengths;
    }

    if ( lengths == null )
      return false;

    // Compares the raw string length with each allowed value, so Visa accepts 13 or 16 characters
    // and rejects 15; spaces or dashes in the number count toward the length.
    for ( int k = 0; k < lengths.size(); k++ )
    {
      Integer l = ( Integer )lengths.elementAt( k );
      if ( l.intValue() == iNumber.length() )
        return true;
    }

    return false;
  }

}

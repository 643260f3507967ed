package atg.core.io;

/**
 *  This is a utility class for keeping references to the flatten and unflatten methods
 *  for all of the basic objects.
 */

class FlattenEntry
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/io/FlattenEntry.java#2 $$Change: 878943 $";
  /**
   * Ties a value class to the type code written for it and to the name of the class that flattens
   * it.
   */
  Class classPtr;
  int   typeCode;
  String flattenClassName;
  FlattenEntry (Class pClassPtr, int pTypeCode, String pFlattenClassName) {
    classPtr = pClassPtr;
    typeCode = pTypeCode;
    flattenClassName = pFlattenClassName;
  }
}

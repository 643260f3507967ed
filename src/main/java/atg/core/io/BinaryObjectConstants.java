package atg.core.io;

//
// Type codes written before each value in the binary object format.
//

public interface
BinaryObjectConstants
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/io/BinaryObjectConstants.java#2 $$Change: 878943 $";
  /**
   * Each value in the stream starts with one of these codes, written as a 16-bit short.
   */
  short kIsNull       = 1;
  short kIsString     = 2;
  short kIsInt        = 3;
  short kIsLong       = 4;
  short kIsFloat      = 5;
  short kIsDouble     = 6;
  short kIsDictionary = 7;
  short kIsVector     = 8;
}

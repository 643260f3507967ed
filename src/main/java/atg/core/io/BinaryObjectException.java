/*
 * Unchecked exception raised by the binary object reader and writer, carrying an int kind beside
 * the message to tell an unknown type code from an unexpected value.
 */
package atg.core.io;

//
// Runtime exception thrown when reading or writing binary objects
//

public class BinaryObjectException
  extends RuntimeException
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/io/BinaryObjectException.java#2 $$Change: 878943 $";

  /**
   * Stays kUnknown (0) when a constructor without pKind is used.
   */
  private int mKind;

  public BinaryObjectException ()
  {
  }

  public BinaryObjectException (String pMessage)
  {
    super(pMessage);
  }

  public BinaryObjectException (int pKind)
  {
    mKind = pKind;
  }

  public BinaryObjectException (String pMessage, int pKind)
  {
    super(pMessage);
    mKind = pKind;
  }

  public final int
  getKind ()
  {
    return mKind;
  }

  // The kinds
  public static final int kUnknown = 0;
  public static final int kInvalidType = 1;
  public static final int kUnexpectedValue = 2;

}

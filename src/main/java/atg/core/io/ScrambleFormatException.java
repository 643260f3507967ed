package atg.core.io;

/**
 * An exception thrown when an attempt to unscramble a ScrambledInputStream
 * finds data that is not in the expected format.
 * For more on ScrambledInputStream and ScrambledOutputStream see {@link atg.core.io.ScrambledInputStream}
 * and {@link atg.core.io.ScrambledOutputStream}
 */
public class ScrambleFormatException
  extends Exception
{

  /**
   * Construct a <code>ScrambleFormatException</code> with no message.
   */
  public ScrambleFormatException() { super(); }

  /**
   * Construct a <code>ScrambleFormatException</code> with the given message.
   */
  public ScrambleFormatException(String s) { super(s); }
  //---------------------------------------------------------------------------
  /**
   * The class name and version
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/io/ScrambleFormatException.java#2 $$Change: 878943 $";

}

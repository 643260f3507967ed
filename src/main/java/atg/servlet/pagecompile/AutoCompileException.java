/*
 * A checked exception that adds nothing to Exception but an optional detail message.
 */
package atg.servlet.pagecompile;

public class AutoCompileException
  extends Exception
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/AutoCompileException.java#2 $$Change: 878943 $"; //$NON-NLS-1$

  public AutoCompileException()
  {
  }

  /**
   * Hands the message to Exception, so getMessage returns it; the no-argument constructor leaves
   * it null.
   */
  public AutoCompileException(String pStr)
  {
    super(pStr);
  }
}

/*
 * Checked exception that carries a parse failure message out of the static parse methods.
 */
package atg.sgmlparser;

public class ParseError extends Exception
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/sgmlparser/ParseError.java#2 $$Change: 878943 $";

  public ParseError(String e)
  {
    super(e);
  }
}

/*
 * Checked exception JstlWrapTokenizer throws when a value position holds a keyword or a value is
 * not a boolean.
 */
package atg.servlet.pagecompile.taglib.jstlwrap.doclet;

public class JstlWrapTokenizerException
  extends Exception
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/jstlwrap/doclet/JstlWrapTokenizerException.java#2 $$Change: 878943 $";


  public JstlWrapTokenizerException (String pMessage)
  {
    super (pMessage);
  }
}

/*
 * Names the settings a jstlwrap description may hold, each as an int code paired with its text.
 * JstlWrapTokenizer maps each text plus a trailing ':' to its code, JstlWrapTag switches on the
 * codes, and NO_KEYWORD (0) means no keyword was left.
 */
package atg.servlet.pagecompile.taglib.jstlwrap.doclet;

public interface JstlWrapKeywords
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/jstlwrap/doclet/JstlWrapKeywords.java#2 $$Change: 878943 $";

  // Keywords
  public static final int NO_KEYWORD = 0;
  public static final int INPUT_TLD = 1;
  public static final String INPUT_TLD_STRING = "inputtld";
  public static final int OUTPUT_TLD_URI = 2;
  public static final String OUTPUT_TLD_URI_STRING = "outputtlduri";
  public static final int OUTPUT_TLD_PATH = 3;
  public static final String OUTPUT_TLD_PATH_STRING = "outputtldpath";
  public static final int OUTPUT_TLD_SHORT_NAME = 4;
  public static final String OUTPUT_TLD_SHORT_NAME_STRING = "outputtldshortname";
  public static final int OUTPUT_PACKAGE = 5;
  public static final String OUTPUT_PACKAGE_STRING = "outputpackage";
  public static final int DEBUG = 6;
  public static final String DEBUG_STRING = "debug";

}

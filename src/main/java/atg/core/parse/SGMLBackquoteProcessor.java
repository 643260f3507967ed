package atg.core.parse;

/**
 * An {@link SGMLProcessor} that also receives the backquoted attribute
 * names and values that {@link SGMLBackquoteLexer} recognizes, as in
 * <code>&lt;tag `name`=`value`&gt;</code>.
 */
public abstract class SGMLBackquoteProcessor extends SGMLProcessor
{
  public static String CLASS_VERSION = "$Id$";

  /** A backquoted attribute name; pConstruct is the name without the backquotes. */
  protected void acceptAttributeBackquote(String pToken, String pConstruct) {
    // By default the token is handled like any other, backquotes and all; an override also gets
    // the unquoted text.
    processToken(pToken);
  }

  /** A backquoted attribute value; pConstruct is the value without the backquotes. */
  protected void acceptAttributeBackquoteLiteral(String pToken, String pConstruct) {
    processToken(pToken);
  }
}

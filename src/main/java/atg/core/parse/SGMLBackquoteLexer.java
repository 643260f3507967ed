package atg.core.parse;

/**
 * An {@link SGMLLexer} that also accepts attribute names and values
 * written between backquotes, whose text is kept as is:
 * <code>&lt;tag `name`=`a value`&gt;</code>. Rule 38 is a backquoted
 * name (followed by '=' or not), rule 39 a backquoted value.
 */
public class SGMLBackquoteLexer extends SGMLLexer
{
  public static String CLASS_VERSION = "$Id$";

  protected static final int sNumBackquoteAcceptRules = 39;

  /** The SGML table with the two backquote rules added */
  protected static ScanTable sBackquoteTable = new SGMLScanTable(sNumBackquoteAcceptRules) {
      protected void addAttrRules(Builder b, Frag pWS) {
        b.rule(38, b.seq(pWS, backquoted(b), pWS, b.opt(b.seq(b.lit("="), pWS))));
      }
      protected void addAttrValueRules(Builder b, Frag pWS) {
        b.rule(39, b.seq(pWS, backquoted(b), pWS));
      }
      Frag backquoted(Builder b) {
        // Between the backquotes any byte but '`' is allowed, including '>' and line ends.
        return b.seq(b.lit("`"), b.star(b.ncls("`")), b.lit("`"));
      }
    };

  public SGMLBackquoteLexer(SGMLBackquoteProcessor pProcessor)
  {
    super(pProcessor);
    setTable(sBackquoteTable);
  }

  /** Returns the text between the first and the last backquote of the token. */
  String backquotedText(String pToken)
  {
    // The token may hold white space and a trailing '='; only the text between the backquotes is
    // returned.
    return pToken.substring(pToken.indexOf('`') + 1, pToken.lastIndexOf('`'));
  }

  protected void acceptToken(int pAcceptRule)
  {
    switch (pAcceptRule) {
      case 38: {
        String token = getToken();
        ((SGMLBackquoteProcessor) mProcessor).acceptAttributeBackquote(token, backquotedText(token));
        // An '=' after the closing backquote means a value follows. An '=' inside the quotes comes
        // before that backquote and does not count.
        setStartState(token.lastIndexOf('=') > token.lastIndexOf('`') ? ATTRVAL : ATTR);
        break;
      }
      case 39: {
        String token = getToken();
        ((SGMLBackquoteProcessor) mProcessor).acceptAttributeBackquoteLiteral(token, backquotedText(token));
        setStartState(ATTR);
        break;
      }
      default:
        super.acceptToken(pAcceptRule);
    }
  }
}

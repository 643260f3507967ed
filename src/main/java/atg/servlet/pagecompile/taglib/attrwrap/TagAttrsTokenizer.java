package atg.servlet.pagecompile.taglib.attrwrap;

import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * TagAttrsTokenizer parses strings made of the following keywords:
 * <PRE>
 *   attribute: subclassname: emitisspecified:
 * </PRE>
 * The keywords indicate following values. For example,
 * <pre>// @tagattrs subclassname: Foo
 *    attribute: paramA
 *    attribute: paramB
 * </pre>
 *
 * @see TagAttrsTag
 */
public class TagAttrsTokenizer extends StringTokenizer
    implements TagAttrsKeywords
{
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/attrwrap/TagAttrsTokenizer.java#2 $$Change: 878943 $"; //$NON-NLS-1$

    ///////////////////////////////////////////////////
    //
    // instance variables
    //
    ///////////////////////////////////////////////////

    /** Mapping of keyword strings to constants. */
    static Hashtable keywords = new Hashtable();

    /** Pushed back token. */
    String mPushedToken;

    ///////////////////////////////////////////////////
    //
    // static initializers
    //
    ///////////////////////////////////////////////////

    /** Static initializer. */
    static {
        keywords.put("attribute:",new Integer(ATTRIBUTE)); //$NON-NLS-1$
        keywords.put("subclassname:",new Integer(SUBCLASSNAME)); //$NON-NLS-1$
        keywords.put("emitisspecified:", new Integer(EMITISSPECIFIED)); //$NON-NLS-1$
    }

    ///////////////////////////////////////////////////
    //
    // constructors
    //
    ///////////////////////////////////////////////////

    /** Constructor. */
    public TagAttrsTokenizer(String tagString)
    {
        // Splits on whitespace only, so "attribute:name" without a space is one unknown token and
        // is skipped.
        super(tagString, " \t\r\n", false); //$NON-NLS-1$
    } // end of TagAttrsTokenizer()

    ///////////////////////////////////////////////////
    //
    // methods
    //
    ///////////////////////////////////////////////////

    /**
     * Returns true if there is a pushed token or a token from the super
     * class.
     */
    public boolean hasMoreTokens() {
        // Overridden so a pushed-back token is still seen after the underlying tokenizer is
        // exhausted.
        return mPushedToken != null || super.hasMoreTokens();
    } // hasMoreTokens

    /**
     * Returns true if token is a keyword.
     * @param token the token to check.
     */
    public boolean isKeyword(String token) {
        return keywords.get(token) != null;
    } // isKeyword()

    /**
     * Returns the pushed token or a token from the super class.
     */
    public String nextToken() throws java.util.NoSuchElementException {
        if (mPushedToken != null) {
            String retToken = mPushedToken;
            mPushedToken = null;
            return retToken;
        } else {
            return super.nextToken();
        }
    } // nextToken

    /**
     * Returns the boolean value.
     */
    public boolean nextBoolean() throws NoSuchElementException, TagAttrsTokenizerException {
        String value = nextNonKeyword();
        if (value.equalsIgnoreCase("true")) {  //$NON-NLS-1$
            return true;
        } else if (value.equalsIgnoreCase("false")) {  //$NON-NLS-1$
            return false;
        } else {
            pushToken(value);
            throw new TagAttrsTokenizerException("Value is not a boolean"); //$NON-NLS-1$
        }
    } // nextBoolean

    /**
     * Returns a String representing the next class name.
     * This is currently just a non-keyword.
     */
    public String nextClassName() throws NoSuchElementException, TagAttrsTokenizerException {
        return nextNonKeyword();
    } // nextClassName


    /**
     * Returns the next keyword constant.
     */
    public int nextKeyword()
    {
        // Non-keyword tokens are silently skipped until a keyword appears.
        while (hasMoreTokens())
        {
            String token = nextToken();
            Integer keyword = (Integer) keywords.get(token);
            if (keyword != null) {
                return keyword.intValue();
            }
        }
        return NO_KEYWORD;
    }

    /**
     * Returns the next string that is not a keyword.
     */
    public String nextNonKeyword()
        throws NoSuchElementException, TagAttrsTokenizerException
    {
        String token = nextToken();
        if (isKeyword(token))
        {
            // The keyword is pushed back so the next nextKeyword call still sees it after the
            // exception.
            pushToken(token);
            throw new TagAttrsTokenizerException("Unexpected keyword '"+ token + "'");   //$NON-NLS-1$ //$NON-NLS-2$
        }
        return token;
    } // nextNonKeyword


    /**
     * Returns the next string token.
     */
    public String nextString() {
        StringBuffer sb = new StringBuffer();
        while (hasMoreTokens()) {
            String token = nextToken();
            // is the next token a keyword?
            if (isKeyword(token)) {
                pushToken(token);
                break;
            }
            // collapse all white space into single blanks.
            if (sb.length() > 0) {
                // Tokens are joined by one blank, e.g. "a \t b" becomes "a b".
                sb.append(' ');
            }
            sb.append(token);
        }
        return sb.toString();
    } // nextString()

    /**
     * Pushes the token back for lookahead.
     */
    public void pushToken(String pToken) {
        // Holds one token only; a second push replaces the first.
        mPushedToken = pToken;
    } // pushToken(String)
} // end of class TagAttrsTokenizer

package atg.core.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;

/**
 * A base class for escaper implementation and tools for constructing escaping/unescaping classes.
 */
public abstract class AbstractURLEscaper implements URLEscaper {

    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/net/AbstractURLEscaper.java#2 $$Change: 878943 $";

    //-----------------------------------------------------------------------------

    /** Initializes members, creating default escape encodings. **/
    public AbstractURLEscaper() {
        // The shared default table is referenced, not copied. mIsDefault makes the first
        // setUnescaped call copy it before writing, so one instance's edits never reach other
        // instances.
        mUnencodedCharacters = sUnencodedCharacters;
        mIsDefault = true;
    }

    /** Initializes members and uses the specified table of escape encodings. **/
    public AbstractURLEscaper(boolean[] unescaped) {
        if (unescaped == null) {
            throw new IllegalArgumentException("Unescape array is null");
        }
        // The table is indexed directly by char value, so it must cover exactly the 7-bit range 0
        // to 127.
        if (unescaped.length != 128) {
            throw new IllegalArgumentException("Unescape array is not 128 elements");
        }

        // The caller's array is copied, so later changes to it do not affect this escaper.
        copyArray(unescaped);
    }

    //------------------------------------
    // methods related to escaping
    //------------------------------------

    public void setHexPrefix(char pHexPrefix) {
        // Verify this character is not a member of LDIGIT, UPALPHA or LOALPHA.
        if (Character.isLetterOrDigit(pHexPrefix))
            throw new IllegalArgumentException("Hex delimiter '" + pHexPrefix + "' cannot be alphanumeric");

        // These characters separate or mark parts of a query string, so an escape prefix equal to
        // one of them would make the output ambiguous.
        if ("+=&? ".indexOf(pHexPrefix) != -1) throw new IllegalArgumentException("Hex delimiter '" + pHexPrefix + "' cannot be '+=&? '");

        mHexPrefix = pHexPrefix;
        // The prefix itself must always be escaped, otherwise a literal prefix in the input could
        // not be told apart from the start of an escape sequence.
        setUnescaped(pHexPrefix, false);
    }

    public char getHexPrefix() {
        return mHexPrefix;
    }

    /** Identifies characters within the string which should not become hex encoded. **/
    public void setUnescaped(String pUnencodedCharacters, boolean pIsUnescaped) {
        for (int i = 0; i < pUnencodedCharacters.length(); i++) {
            setUnescaped(pUnencodedCharacters.charAt(i), pIsUnescaped);
        }
    }

    /**
     * Identifies characters within the array which should not become hex encoded.
     */
    public void setUnescaped(char[] pUnencodedCharacters, boolean pIsUnescaped) {
        for (int i = 0; i < pUnencodedCharacters.length; i++) {
            setUnescaped(pUnencodedCharacters[i], pIsUnescaped);
        }
    }

    /** Indicates that the single character should not become hex encoded. **/
    public void setUnescaped(char pChar, boolean pIsUnescaped) {
        // If we're not operating on our own encodings, copy the defaults
        // and begin editing our own.
        if (mIsDefault) {
            // Runs at most once per instance, since copyArray clears mIsDefault.
            copyArray(sUnencodedCharacters);
        }

        // Limit use to 128 character ASCII. Perhaps we should throw an exception?
        if (pChar < 128) {
            // Characters at 128 and above are ignored without error; isUnescaped always reports
            // them as needing escape.
            mUnencodedCharacters[pChar] = pIsUnescaped;
        }
    }

    /** Indicates whether the characters are not going to be hex encoded. **/
    public boolean isUnescaped(char pChar) {
        // Anything outside the 128-entry table is always escaped.
        if (pChar > 127) return false;
        else return mUnencodedCharacters[pChar];
    }

    /**
     * Convert the passed String from UrlEncoded to standard.
     */
    public String unescapeUrlString(String pString) {
        String result;
        if (pString == null) {
            // A null input yields an empty string, never null.
            return "";
        }
        char[] str = pString.toCharArray();
        // The array is rewritten in place; a length of -1 keeps the original string unchanged.
        int len = unescapeUrl(str, str.length);
        if (len == -1) result = pString;
        else result = new String(str, 0, len);
        return result;
    }

    /**
     * Destructively converts the passed input to new length.
     */
    public int unescapeUrl(char[] str) {
        // A null array reports a length of zero.
        if (str == null) {
            return 0;
        }
        return unescapeUrl(str, str.length);
    }

    public String escapeUrlString(String pStr) {
        if (pStr == null) return "";
        StringBuilder sb = new StringBuilder(pStr.length());
        escapeAndAppendUrl(sb, pStr.toCharArray());
        return sb.toString();
    }

    public void escapeAndAppendUrlString(StringBuffer pDestBuffer, String pStr) {
        if (pStr == null) return;
        StringBuilder sb = new StringBuilder(pStr.length());
        escapeAndAppendUrlString(sb, pStr);
        pDestBuffer.append(sb);
    }

    public void escapeAndAppendUrlString(StringBuilder pDestBuffer, String pStr) {
        if (pStr == null) return;
        escapeAndAppendUrl(pDestBuffer, pStr.toCharArray());
    }

    public void escapeAndAppendUrl(StringBuffer sb, char[] str) {
        if (str == null) return;

        // Escape into a StringBuilder first, then append the result to the StringBuffer.
        StringBuilder longsb = new StringBuilder(str.length);
        escapeAndAppendUrl(longsb, str);
        sb.append(longsb);
    }

    /**
     * Subclasses define the actual encoding; every other escape entry point ends up here.
     */
    public abstract void escapeAndAppendUrl(StringBuilder sb, char[] str);

    /**
     * Convert the given string to a hashtable of lists
     */
    public Hashtable parseQueryString(String queryString) {
        Hashtable<String, String[]> result = new Hashtable<>();

        // A null query gives an empty table, never null.
        if (queryString != null) parseQuery(queryString, result);
        return result;
    }

    /**
     * parse data posted to the server
     */
    public Hashtable parsePostData(int len, InputStream in) throws IllegalArgumentException {
        if (in == null) throw new IllegalArgumentException();

        // if there aren't any parameters, undoubtedly what we have
        // is not serious
        if (len <= 0) return new Hashtable();

        // read in characters
        byte buffer[] = new byte[Math.min(len, 4096)];
        ByteArrayOutputStream posted = new ByteArrayOutputStream(buffer.length);

        try {
            int offset = 0;
            do {
                // Reads never ask for more than the remaining declared bytes, so data past len
                // stays in the stream. Example: len 10000 with a 4096 buffer reads 4096, 4096,
                // then 1808.
                int inputLen = in.read(buffer, 0, Math.min(buffer.length, len - offset));
                // End of stream before len bytes, or any read error, discards everything read and
                // yields an empty table.
                if (inputLen <= 0) throw new IOException();
                posted.write(buffer, 0, inputLen);
                offset += inputLen;
            } while (offset < len);
        } catch (IOException ioe) {
            // this isn't serious either
            return new Hashtable();
        }

        // Each byte becomes one char with no charset decoding; escape sequences in the body are
        // left for parseParam.
        byte postedBytes[] = posted.toByteArray();

        // form characters
        char postedChars[] = new char[len];

        // convert bytes to characters
        for (int i = 0; i < len; i++)
            postedChars[i] = (char) postedBytes[i];

        return parseQuery(postedChars);
    }

    //-----------------------------------------------------------------------------
    // PROPERTIES
    //-----------------------------------------------------------------------------

    //--------------------------------------------------
    // member variables
    //--------------------------------------------------

    /**
     * Table of who needs escaping
     */
    protected boolean[] mUnencodedCharacters;

    /**
     * Whether we're using default escape characters
     */
    private boolean mIsDefault;

    /**
     * Prefix character introducing a hex escape
     */
    protected char mHexPrefix = '%';

    /**
     * Hex digit characters used when encoding bytes
     */
    protected static final char[] sDigitCharacters = {
            '0',
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9',
            'A',
            'B',
            'C',
            'D',
            'E',
            'F' };

    /**
     * Default unencoded character specification
     */
    private static final boolean[] sUnencodedCharacters = new boolean[128];

    static {
        // mark all as disallowed
        int i;
        for (i = 0; i < 128; i++)
            sUnencodedCharacters[i] = false;

        // letters as allowed
        for (i = 'a'; i <= 'z'; i++)
            sUnencodedCharacters[i] = true;
        for (i = 'A'; i <= 'Z'; i++)
            sUnencodedCharacters[i] = true;

        // digits as allowed
        for (i = '0'; i <= '9'; i++)
            sUnencodedCharacters[i] = true;

        // punctuation as allowed
        sUnencodedCharacters['.'] = true;
        sUnencodedCharacters['-'] = true;
        sUnencodedCharacters['_'] = true;
        sUnencodedCharacters['*'] = true;
        sUnencodedCharacters['~'] = true;
        sUnencodedCharacters['!'] = true;
        sUnencodedCharacters['\''] = true;
        sUnencodedCharacters['('] = true;
        sUnencodedCharacters[')'] = true;

        // space and slash as allowed
        sUnencodedCharacters[' '] = true; // binary 32
        sUnencodedCharacters['/'] = true; // binary 47
    }

    /**
     * Counts the runs of characters that are not pChar.
     */
    private int numGaps(char[] pQueryString, char pChar) {
        // Example: "a&&b&" has the runs "a" and "b", giving 2; "" and "&&" give 0. This count
        // sizes the array in charSplitParams exactly.
        int len = pQueryString.length;
        int count = 0;
        boolean bInGap = false;
        for (int i = 0; i < len; i++) {
            if (pQueryString[i] == pChar) {
                bInGap = false;
            } else {
                if (!bInGap) count++;
                bInGap = true;
            }
        }
        return count;
    }

    /**
     * Splits the query into its non-empty parameter segments at '&'.
     */
    char[][] charSplitParams(char[] pQueryString) {
        if (pQueryString == null) return (char[][]) null;
        // numGaps counts the same non-empty runs the loop below copies, so every slot gets filled
        // and none overflows.
        int numResult = numGaps(pQueryString, '&');
        char[][] result = new char[numResult][];

        int len = pQueryString.length;
        char chCur;
        int idxCur;
        int idxLastBegin = 0;
        int idxResult = 0;

        for (idxCur = 0; idxCur < len; idxCur++) {
            chCur = pQueryString[idxCur];
            if (chCur == '&') {
                // Leading or repeated '&' produce no empty segment.
                if (idxCur > idxLastBegin) {
                    result[idxResult++] = Arrays.copyOfRange(pQueryString, idxLastBegin, idxCur);
                }
                idxLastBegin = idxCur + 1;
            }
        }
        // Picks up the segment after the last '&', if it is non-empty.
        if (idxLastBegin < len) {
            result[idxResult++] = Arrays.copyOfRange(pQueryString, idxLastBegin, len);
        }
        return result;
    }

    /**
     * Parses the query string, up to its last '#', into pQueryArgs.
     */
    public void parseQuery(String pQueryString, Map<String, String[]> pQueryArgs) {

        Map<String, String[]> queryArgs = pQueryArgs;

        if (pQueryString != null) {

            // Everything from the last '#' on is dropped. Example: "a=1#x#y" parses only "a=1#x".
            int idxLastHash = pQueryString.lastIndexOf("#");
            char[] queryChars = pQueryString.toCharArray();
            int len = (idxLastHash == -1) ? queryChars.length : idxLastHash;
            int i;

            char chCur;
            int idxPostLastSep = 0;

            for (i = 0; i < len; i++) {
                chCur = queryChars[i];
                if (chCur == '&') {
                    if (i > idxPostLastSep) {
                        // Empty segments between separators are skipped, the same way
                        // charSplitParams skips them.
                        parseParam(queryChars, idxPostLastSep, i, pQueryArgs);
                    }
                    idxPostLastSep = i + 1;
                }
            }
            if (idxPostLastSep < len) {
                parseParam(queryChars, idxPostLastSep, len, pQueryArgs);
            }
        }
    }

    /**
     * Subclasses decode one name=value segment from pStart inclusive to pEnd exclusive and add it
     * to pQueryArgs.
     */
    protected abstract void parseParam(char[] pQueryChars, int pStart, int pEnd, Map<String, String[]> pQueryArgs);

    public abstract String getEncoding();

    /**
     * parse parameter query string
     * 
     * @param pQueryString - character string to parse
     * @return Parsed query arguments in a Hashtable of String[]
     */
    public Hashtable parseQuery(char[] pQueryString) {
        Hashtable<String, String[]> queryArgs = new Hashtable<>();
        if (pQueryString != null) {
            // Unlike parseQuery(String, Map), this overload does not strip anything after '#'.
            char[][] parsedParameters = charSplitParams(pQueryString);
            if (parsedParameters != null) {
                for (int x = 0; x < parsedParameters.length; ++x) {
                    char[] paramCharArray = parsedParameters[x];
                    parseParam(paramCharArray, 0, paramCharArray.length, queryArgs);
                }
            }
        }
        return queryArgs;
    }

    /**
     * Copies the given table into a private array of our own.
     */
    private void copyArray(boolean[] unescaped) {
        mUnencodedCharacters = new boolean[128];
        // Only the first 128 entries are read; both callers pass arrays of exactly that size.
        System.arraycopy(unescaped, 0, mUnencodedCharacters, 0, 128);
        mIsDefault = false;
    }
}

/*
 * Splits jstlwrap tag text at spaces, tabs and line breaks and tells keywords, written as a name
 * followed by ':', apart from values. One token can be pushed back, and hasMoreTokens and
 * nextToken are overridden to serve it first, so a keyword found where a value was expected is not
 * lost to the next nextKeyword call.
 */
package atg.servlet.pagecompile.taglib.jstlwrap.doclet;

import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

  public class JstlWrapTokenizer
    extends StringTokenizer
    implements JstlWrapKeywords
  {
    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/jstlwrap/doclet/JstlWrapTokenizer.java#2 $$Change: 878943 $";


    /**
     * Keys include the trailing colon and match exactly, so "debug:" is a keyword but "Debug:" or
     * a separated "debug :" are not; the table is filled once when the class loads.
     */
    static Hashtable keywords = new Hashtable ();
    static 
    {
      keywords.put (INPUT_TLD_STRING + ":", new Integer (INPUT_TLD));
      keywords.put (OUTPUT_TLD_URI_STRING + ":", new Integer (OUTPUT_TLD_URI));
      keywords.put (OUTPUT_TLD_PATH_STRING + ":", new Integer (OUTPUT_TLD_PATH));
      keywords.put (OUTPUT_TLD_SHORT_NAME_STRING + ":", new Integer (OUTPUT_TLD_SHORT_NAME));
      keywords.put (OUTPUT_PACKAGE_STRING + ":", new Integer (OUTPUT_PACKAGE));
      keywords.put (DEBUG_STRING + ":", new Integer (DEBUG));
    }

    /**
     * Single pushback slot; pushing twice keeps only the later token.
     */
    String mPushedToken;

    public JstlWrapTokenizer (String pTagString)
    {
      // false keeps the delimiters themselves out of the token stream.
      super (pTagString, " \t\r\n", false);
    }

    public boolean hasMoreTokens ()
    {
      return (mPushedToken != null || super.hasMoreTokens ());
    }

    public boolean isKeyword (String pToken)
    {
      return (keywords.get (pToken) != null);
    }

    public String nextToken () 
      throws NoSuchElementException
    {
      if (mPushedToken != null)
      {
        String strReturn = mPushedToken;
        mPushedToken = null;
        return (strReturn);
      }

      return (super.nextToken ());
    }

    /**
     * Accepts true or false in any letter case; anything else, e.g. yes, is pushed back and
     * reported with an exception.
     */
    public boolean nextBoolean () 
      throws NoSuchElementException, JstlWrapTokenizerException
    {
      String strValue = nextNonKeyword ();
      if (strValue.equalsIgnoreCase ("true"))
        return true;
      else if (strValue.equalsIgnoreCase ("false"))
        return false;
      else
      {
        pushToken (strValue);
        throw new JstlWrapTokenizerException ("Value is not a boolean");
      }
    }

    public String nextClassName () 
      throws NoSuchElementException, JstlWrapTokenizerException
    {
      String strValue = nextNonKeyword ();

      return (strValue);
    }

    // Continues through the tokenizer and returns first id found.  Returns
    // NO_KEYWORD (0) if none found.
    public int nextKeyword ()
    {
      // Non-keyword tokens are consumed and dropped, so for "foo inputtld: x" this skips foo and
      // returns INPUT_TLD, leaving x as the next token.
      while (hasMoreTokens ())
      {
        String token = nextToken ();
        Integer i = (Integer) keywords.get (token);
        if (i != null)
        {
          return (i.intValue());
        }
      }
      return NO_KEYWORD;
    }

    // Returns next non-keyword token.  Throws an exception if the next token
    // is a keyword.
    public String nextNonKeyword () 
      throws NoSuchElementException, JstlWrapTokenizerException
    {
      // At the end of the text this throws NoSuchElementException.
      String token = nextToken ();
      if (isKeyword (token))
      {
        pushToken (token);
        throw new JstlWrapTokenizerException ("Unexpected keyword '" + token + "'");
      }
      return token;
    }

    /**
     * Joins consecutive values with single spaces and stops before the next keyword, which is
     * pushed back; "a  b\tc debug:" gives "a b c", and no values give an empty string.
     */
    public String nextString ()
    {
      StringBuffer sb = new StringBuffer ();
      while (hasMoreTokens ())
      {
        String token = nextToken ();
        if (isKeyword (token))
        {
          pushToken (token);
          break;
        }

        if (sb.length () > 0)
          sb.append (' ');

        sb.append (token);
      }

      return sb.toString ();
    }

    // Push one token back onto the stream
    public void pushToken (String pToken)
    {
      mPushedToken = pToken;
    }
  }

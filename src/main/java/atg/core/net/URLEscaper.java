package atg.core.net;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;

/**
 * This interface is used to describe how a URL is escaped and unescaped.
 * An escaper is considered synchronized when, once it has escaped/unescaped or
 * parsed a set of params, no other method is called to escape/unescape
 * or parse additional parameters. In short, implementors of this class
 * must make sure that parse, escape and unescape methods are all
 * synchronized well with each other.
 */
public interface URLEscaper {
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/net/URLEscaper.java#2 $$Change: 878943 $";

  /** 
   * Sets the hex prefix to be used
   * <p>
   * @param pHexPrefix New prefix
   */
  public abstract void setHexPrefix(char pHexPrefix);
	
  //-------------------------------------
  /** 
   * Gets the hex prefix that is used
   * <p>
   * @return Hex prefix
   */
  public abstract char getHexPrefix();

  /**
   * Sets a set of characters to be either escaped or unescaped.
   * <p>
   * @param pUnescapedChars Chars to set
   * @param pIsUnescapedChar If true, chars will be left unescaped on a
   * subsequent call; if false, chars will be escaped
   */
  public abstract void setUnescaped(String pUnescapedChars, boolean pIsUnescapedChar);

  /**
   * Sets a set of characters to be either escaped or unescaped.
   * <p>
   * @param pUnescapedChars Chars to set
   * @param pIsUnescapedChar If true, chars will be left unescaped on a
   * subsequent call; if false, chars will be escaped
   */
  public abstract void setUnescaped(char[] pUnescapedChars, boolean pIsUnescapedChar);

  //-------------------------------------
  /**
   * Sets a character to be either escaped or unescaped.
   * <p>
   * @param pUnescapedChar Char to set
   * @param pIsUnescapedChar If true, the char will be left unescaped on a
   * subsequent call; if false, it will be escaped
   */
  public abstract void setUnescaped(char pUnescapedChar, boolean pIsUnescapedChar);

  //-------------------------------------
  public abstract boolean isUnescaped(char pChar);

  //-------------------------------------
  /**
   * Unescapes the specified URL string. Replaces escaped characters.
   * Subclasses are free to decode the bytes as if they were in any charset.
   * The returned string might have a shorter length due to "+", percent-hex
   * cancellation and trailing octets.
   *
   * @param pUrlString String to be unescaped
   * @return unescaped string
   */
  public abstract String unescapeUrlString (String pUrlString);

  //-------------------------------------
  /**
   * Unescapes the specified character array as a URL and returns a length
   * of the decoded array. Replaces escaped characters. Replaces "+" with
   * space. Replaces "%XY" with the char corresponding to the hex number XY.
   * If any null bytes are detected, unescaping stops and returns the number
   * of characters unescaped so far.
   *
   * @param pChars - stores string to be unescaped without null terminator.
   * @return the number (<= length of pChars) of unescaped chars.
   */
  public abstract int unescapeUrl (char[] pChars);

  //-------------------------------------
  /**
   * Unescapes the specified character array as a URL and returns a length
   * of the decoded array. Replaces escaped characters. Replaces "+" with
   * space. Replaces "%XY" with the char corresponding to the hex number XY.
   * If there is a null byte, unescaping stops and returns the number of
   * characters unescaped so far.
   *
   * @param pChars - stores string to be unescaped without null terminator.
   * @param pLength - the number of characters to be unescaped, the number of
   *                  characters indexed [0, pLength-1] to be unescaped.
   * @return the number (<= length of pChars) of unescaped chars.
   */
  public abstract int unescapeUrl (char[] pChars, int pLength);

  //-------------------------------------
  /**
   * Escapes a URL string.
   *
   * @param pUrlString String to escape.
   * @return escaped URL string.
   */
  public abstract String escapeUrlString (String pUrlString);

  //-------------------------------------
  /**
   * Escapes an URL string and appends the result to a string buffer.
   *
   * @param pBuffer String buffer to append results to.
   * @param pUrlString URL string to escape.
   */
  public abstract void escapeAndAppendUrlString (StringBuffer pBuffer,
                                                 String pUrlString);

  //-------------------------------------
  /**
   * Escapes an URL string and append result to a string builder.
   *
   * @param pBuffer String buffer to append results to.
   * @param pUrlString URL string to escape.
   */
  public abstract void escapeAndAppendUrlString (StringBuilder pBuffer,
                                                 String pUrlString);

  //-------------------------------------
  /**
   * Escapes an URL and append result to a string builder.
   *
   * @param pBuffer String buffer to append results to.
   * @param pUrlChars URL string to escape as char[].
   */
  public abstract void escapeAndAppendUrl (StringBuilder pBuffer,
                                           char[] pUrlChars);

  //-------------------------------------
  /**
   * Escapes an URL and append result to a string buffer.
   *
   * @param pBuffer String buffer to append results to.
   * @param pUrlChars URL string to escape as char[].
   */
  public abstract void escapeAndAppendUrl (StringBuffer pBuffer,
                                           char[] pUrlChars);

  //-------------------------------------
  /**
   * Parses a raw query string and returns a hashtable representing
   * each key and a string for each key.  This version of the parser
   * treats request parameters as being always single valued.
   *
   * @param pQuery The query string.
   */
  public abstract Hashtable parseQueryString (String pQuery);

  //-------------------------------------
  /**
   * Parses a raw query and returns a hashtable representing
   * each key and each key maps to <code>String[]</code>.  This version of
   * the parser treats request parameters as being potentially multivalued.
   *
   * @param pQueryChars Character array containing the query.
   */
  public abstract Hashtable parseQuery (char[] pQueryChars);

  //-------------------------------------
  /**
   * Parses POST data sent through an input stream and returns a Hashtable
   * representing each key and each key maps to <code>String[]</code>.
   * This version of parser treats the POST data as potentially multivalued.
   *
   * @param pLength The length of the data.
   * @param pPost The stream of POST data.
   */
   public abstract Hashtable parsePostData
                      (int pLength, InputStream pPost);

  /**
   * Returns the character-encoding of this escaper.
   */
  public abstract String getEncoding();

  /**
   * Parses a query string into parameters.
   */
  public abstract void parseQuery(String pQueryString,Map<String,String[]> pQueryParams);

}

package atg.core.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static string helpers used throughout the platform: blank tests,
 * splitting and joining (with an optional quoting of the separator by
 * doubling it), search and replace, HTML and Java-literal escaping, and
 * whitespace clean-up.
 */
public class StringUtils
{
  public static String CLASS_VERSION = "$Id$";

  //-------------------------------------
  // Blank and empty tests
  //-------------------------------------

  /** True if the string is null or has length 0. */
  public static boolean isEmpty(String pString)
  {
    return pString == null || pString.length() == 0;
  }

  /** True if the string is neither null nor of length 0. */
  public static boolean isNotEmpty(String pString)
  {
    return !isEmpty(pString);
  }

  /** True if the string is null, empty, or only whitespace. */
  public static boolean isBlank(String pString)
  {
    if (pString == null)
      return true;
    for (int i = 0; i < pString.length(); i++) {
      if (!Character.isWhitespace(pString.charAt(i)))
        return false;
    }
    return true;
  }

  /** True if the string has at least one non-whitespace character. */
  public static boolean isNotBlank(String pString)
  {
    return !isBlank(pString);
  }

  /**
   * Returns the trimmed string, or pDefault if the string is blank.
   */
  public static String extractStringIfBlank(String pString, String pDefault)
  {
    // Only the returned value is trimmed; a string of spaces counts as blank, so "  " gives
    // pDefault.
    return isBlank(pString) ? pDefault : pString.trim();
  }

  /** Returns the trimmed string, or null if that is empty. */
  public static String trimToNull(String pString)
  {
    if (pString == null)
      return null;
    String str = pString.trim();
    // Whitespace-only input gives null here too, so "  " becomes null.
    return str.length() == 0 ? null : str;
  }

  //-------------------------------------
  // Splitting and joining
  //-------------------------------------

  /**
   * Splits the string at each occurrence of the character. Empty
   * parts are kept; a null or empty string gives an empty array.
   */
  public static String[] splitStringAtCharacter(String pString, char pChar)
  {
    if (pString == null || pString.length() == 0)
      return new String[0];
    List<String> parts = new ArrayList<String>();
    int start = 0;
    int ix;
    // Every separator closes one part, so "a,,b" gives "a", "", "b", and a trailing ',' adds a
    // final empty part.
    while ((ix = pString.indexOf(pChar, start)) >= 0) {
      parts.add(pString.substring(start, ix));
      start = ix + 1;
    }
    parts.add(pString.substring(start));
    return parts.toArray(new String[parts.size()]);
  }

  /**
   * Splits the string at the character into the given array, starting
   * at index pStart of the array. Parts beyond the room in the array are
   * dropped.
   * @return the number of parts stored
   */
  public static int splitStringAtCharacter(String pString, char pChar,
                                           String[] pParts, int pStart)
  {
    String[] parts = splitStringAtCharacter(pString, pChar);
    // Stores only what fits from pStart on: 5 parts, an array of 4 and pStart 1 store 3.
    int count = Math.min(parts.length, pParts.length - pStart);
    System.arraycopy(parts, 0, pParts, pStart, count);
    return count;
  }

  /**
   * Splits the string at each occurrence of the separator string. A
   * null or empty string gives an empty array.
   */
  public static String[] splitStringAtString(String pString, String pSeparator)
  {
    if (pString == null || pString.length() == 0)
      return new String[0];
    List<String> parts = new ArrayList<String>();
    int start = 0;
    int ix;
    while ((ix = pString.indexOf(pSeparator, start)) >= 0) {
      parts.add(pString.substring(start, ix));
      // The search resumes past the whole separator, so matches never overlap: "aaa" split at "aa"
      // gives "" and "a".
      start = ix + pSeparator.length();
    }
    parts.add(pString.substring(start));
    return parts.toArray(new String[parts.size()]);
  }

  /**
   * Splits the string at the character, where a doubled character
   * stands for the character itself inside a part ("a,,b,c" with ','
   * gives "a,b" and "c").
   */
  public static String[] splitStringAtCharacterWithQuoting(String pString, char pChar)
  {
    if (pString == null || pString.length() == 0)
      return new String[0];
    List<String> parts = new ArrayList<String>();
    StringBuilder cur = new StringBuilder();
    int len = pString.length();
    for (int i = 0; i < len; i++) {
      char c = pString.charAt(i);
      if (c == pChar) {
        // Pairs are taken from the left, so "a,,,b" gives "a," and "b".
        if (i + 1 < len && pString.charAt(i + 1) == pChar) {
          cur.append(c);
          i++;
        }
        else {
          parts.add(cur.toString());
          cur.setLength(0);
        }
      }
      else
        cur.append(c);
    }
    // The last part is added even when empty, so a trailing single separator gives a final empty
    // part.
    parts.add(cur.toString());
    return parts.toArray(new String[parts.size()]);
  }

  /**
   * Joins the strings with the character, doubling any occurrence of
   * the character inside a string; the reverse of
   * splitStringAtCharacterWithQuoting.
   */
  public static String joinStringsWithQuoting(String[] pStrings, char pChar)
  {
    if (pStrings == null)
      return null;
    StringBuilder sb = new StringBuilder();
    String doubled = new String(new char[] { pChar, pChar });
    for (int i = 0; i < pStrings.length; i++) {
      if (i > 0)
        sb.append(pChar);
      // A null element is written as nothing, so it splits back as an empty string, not null. An
      // array of one empty string joins to "", which splits back to no parts.
      if (pStrings[i] != null)
        sb.append(replace(pStrings[i], String.valueOf(pChar), doubled));
    }
    return sb.toString();
  }

  /**
   * Joins the string forms of the objects with the separator.
   */
  public static String makeList(Object[] pObjects, String pSeparator)
  {
    if (pObjects == null)
      return "";
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < pObjects.length; i++) {
      if (i > 0)
        sb.append(pSeparator);
      // A null element appears as "null", as StringBuilder.append(Object) writes it.
      sb.append(pObjects[i]);
    }
    return sb.toString();
  }

  //-------------------------------------
  // Replacing and removing
  //-------------------------------------

  /**
   * Replaces every occurrence of pFrom in pString by pTo. A null string
   * gives null; an empty pFrom leaves the string unchanged.
   */
  public static String replace(String pString, String pFrom, String pTo)
  {
    if (pString == null || pFrom == null || pFrom.length() == 0)
      return pString;
    int ix = pString.indexOf(pFrom);
    if (ix < 0)
      return pString;
    StringBuilder sb = new StringBuilder(pString.length());
    int start = 0;
    while (ix >= 0) {
      sb.append(pString, start, ix).append(pTo);
      // The search goes on in pString past the match, so pTo is never rescanned: "aaa" with "aa"
      // to "b" gives "ba".
      start = ix + pFrom.length();
      ix = pString.indexOf(pFrom, start);
    }
    sb.append(pString, start, pString.length());
    return sb.toString();
  }

  /** Removes every character of pChars from the string. */
  public static String removeCharacters(String pString, String pChars)
  {
    if (pString == null || pChars == null)
      return pString;
    StringBuilder sb = new StringBuilder(pString.length());
    for (int i = 0; i < pString.length(); i++) {
      char c = pString.charAt(i);
      if (pChars.indexOf(c) < 0)
        sb.append(c);
    }
    return sb.toString();
  }

  /** Removes every whitespace character from the string. */
  public static String removeWhiteSpace(String pString)
  {
    if (pString == null)
      return null;
    StringBuilder sb = new StringBuilder(pString.length());
    for (int i = 0; i < pString.length(); i++) {
      char c = pString.charAt(i);
      if (!Character.isWhitespace(c))
        sb.append(c);
    }
    return sb.toString();
  }

  /**
   * Trims the string and turns each run of whitespace inside it into a
   * single space.
   */
  public static String normalizeWhitespace(String pString)
  {
    if (pString == null)
      return null;
    StringBuilder sb = new StringBuilder(pString.length());
    boolean inSpace = false;
    for (int i = 0; i < pString.length(); i++) {
      char c = pString.charAt(i);
      if (Character.isWhitespace(c))
        inSpace = true;
      else {
        // A space goes in only before a non-whitespace character that follows earlier text, so
        // leading and trailing whitespace vanish: " a \t b " gives "a b".
        if (inSpace && sb.length() > 0)
          sb.append(' ');
        inSpace = false;
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /** Drops the last '.' and what follows it, if the last path part has one. */
  public static String removeExtension(String pString)
  {
    if (pString == null)
      return null;
    int dot = pString.lastIndexOf('.');
    int sep = Math.max(pString.lastIndexOf('/'), pString.lastIndexOf('\\'));
    // The dot must follow the last separator, so "dir.x/file" is unchanged while "a/b.txt" gives
    // "a/b"; ".profile" gives an empty string.
    return dot > sep ? pString.substring(0, dot) : pString;
  }

  /**
   * Replaces each pStart + name + pEnd in the template by the value the
   * map has for name. Names the map does not know are left as they are.
   */
  public static String expandEntries(String pTemplate, Map<String, String> pEntries,
                                     String pStart, String pEnd)
  {
    if (pTemplate == null || pEntries == null)
      return pTemplate;
    StringBuilder sb = new StringBuilder();
    int pos = 0;
    int ix;
    while ((ix = pTemplate.indexOf(pStart, pos)) >= 0) {
      int end = pTemplate.indexOf(pEnd, ix + pStart.length());
      // An unclosed start marker ends expansion; the rest is copied as it is.
      if (end < 0)
        break;
      String name = pTemplate.substring(ix + pStart.length(), end);
      sb.append(pTemplate, pos, ix);
      // containsKey rather than a null test, so a name mapped to null writes "null" instead of
      // keeping the marker.
      if (pEntries.containsKey(name))
        sb.append(pEntries.get(name));
      else
        sb.append(pTemplate, ix, end + pEnd.length());
      // Inserted values are not scanned again, since the search resumes after the end marker.
      pos = end + pEnd.length();
    }
    sb.append(pTemplate.substring(pos));
    return sb.toString();
  }

  //-------------------------------------
  // Case
  //-------------------------------------

  /** Upper-cases the string independently of the default locale. */
  public static String toUpperCase(String pString)
  {
    // A fixed locale gives the same result on every machine; under a Turkish default 'i' would
    // become a dotted capital I.
    return pString == null ? null : pString.toUpperCase(Locale.ENGLISH);
  }

  /** Lower-cases the string independently of the default locale. */
  public static String toLowerCase(String pString)
  {
    return pString == null ? null : pString.toLowerCase(Locale.ENGLISH);
  }

  //-------------------------------------
  // Escaping
  //-------------------------------------

  /**
   * Escapes the characters that are special in HTML (&amp;, &lt;, &gt;,
   * double and single quote).
   */
  public static String escapeHtmlString(String pString)
  {
    return escapeHtmlString(pString, true);
  }

  /**
   * Escapes the characters that are special in HTML, leaving '&amp;'
   * as it is unless pEscapeAmp is true (for text that already holds
   * entities).
   */
  public static String escapeHtmlString(String pString, boolean pEscapeAmp)
  {
    if (pString == null)
      return null;
    StringBuilder sb = null;
    for (int i = 0; i < pString.length(); i++) {
      char c = pString.charAt(i);
      String rep;
      switch (c) {
        case '&': rep = pEscapeAmp ? "&amp;" : null; break;
        case '<': rep = "&lt;"; break;
        case '>': rep = "&gt;"; break;
        case '"': rep = "&quot;"; break;
        case '\'': rep = "&#39;"; break;
        default: rep = null;
      }
      // The builder is made only at the first character to replace, after copying the prefix; with
      // nothing to escape the same string instance is returned.
      if (rep != null && sb == null) {
        sb = new StringBuilder(pString.length() + 16);
        sb.append(pString, 0, i);
      }
      if (sb != null) {
        if (rep != null)
          sb.append(rep);
        else
          sb.append(c);
      }
    }
    return sb == null ? pString : sb.toString();
  }

  /**
   * Returns the Java source form of the string: a quoted literal with
   * backslash escapes for quotes, backslashes and control characters,
   * and unicode escapes for non-ASCII characters. Null gives "null".
   */
  public static String encodeToJavaString(String pString)
  {
    if (pString == null)
      return "null";
    StringBuilder sb = new StringBuilder(pString.length() + 2);
    sb.append('"');
    for (int i = 0; i < pString.length(); i++) {
      char c = pString.charAt(i);
      switch (c) {
        case '"': sb.append("\\\""); break;
        case '\\': sb.append("\\\\"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        case '\t': sb.append("\\t"); break;
        case '\b': sb.append("\\b"); break;
        case '\f': sb.append("\\f"); break;
        default:
          if (c < 0x20 || c > 0x7e) {
            String hex = Integer.toHexString(c);
            sb.append("\\u");
            // Pads toHexString to the four digits a unicode escape needs; a char never needs more.
            for (int j = hex.length(); j < 4; j++)
              sb.append('0');
            sb.append(hex);
          }
          else
            sb.append(c);
      }
    }
    sb.append('"');
    return sb.toString();
  }
}

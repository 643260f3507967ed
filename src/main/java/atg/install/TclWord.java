package atg.install;

import java.util.ArrayList;

/**
 * A Tcl word as the wscp shell prints it, such as "{JVMConfig {{MaxHeapSize 128} {Classpaths
 * {a.jar b.jar}}}}": a braced word holds a list of words, and a list of two-word {name value}
 * pairs is an attribute list.
 */
public class TclWord
{
  String mWord;
  ArrayList mSubWords;

  public TclWord(String pWord)
  {
    // Trimmed so the brace and quote tests below see the word's own first and last characters.
    mWord = pWord.trim();
  }

  /**
   * The word's value: without its outer braces or quotes, a bare word with its backslash
   * escapes resolved.
   */
  public String getContentString()
  {
    // A braced word is returned as it is inside the braces, backslashes kept.
    if (mWord.startsWith("{") && mWord.endsWith("}"))
      return mWord.substring(1, mWord.length() - 1);
    String word = mWord;
    // The length test keeps a lone quote from being taken as both opening and closing quote.
    if (word.length() > 1 && word.startsWith("\"") && word.endsWith("\""))
      word = word.substring(1, word.length() - 1);
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < word.length(); i++) {
      char ch = word.charAt(i);
      // A backslash takes the next character as is: a\ b gives "a b". A trailing backslash is
      // kept.
      if (ch == '\\' && i + 1 < word.length())
        ch = word.charAt(++i);
      buf.append(ch);
    }
    return buf.toString();
  }

  /** The words of the list this word holds */
  public ArrayList getSubWords()
  {
    // Parsed once and cached.
    if (mSubWords == null) {
      mSubWords = new ArrayList();
      String list = getContentString();
      int len = list.length();
      int i = 0;
      while (true) {
        while (i < len && Character.isWhitespace(list.charAt(i)))
          i++;
        if (i >= len)
          break;
        int start = i;
        char first = list.charAt(i);
        if (first == '{') {
          // Counts nesting, so "{a {b c}} d" yields "{a {b c}}" and then "d".
          int depth = 0;
          for (; i < len; i++) {
            char ch = list.charAt(i);
            // The escaped character is skipped, so an escaped brace leaves the depth unchanged.
            if (ch == '\\')
              i++;
            else if (ch == '{')
              depth++;
            else if (ch == '}' && --depth == 0) {
              i++;
              break;
            }
          }
        }
        else if (first == '"') {
          for (i++; i < len && list.charAt(i) != '"'; i++) {
            if (list.charAt(i) == '\\')
              i++;
          }
          // Steps past the closing quote.
          i++;
        }
        else {
          for (; i < len && !Character.isWhitespace(list.charAt(i)); i++) {
            if (list.charAt(i) == '\\')
              i++;
          }
        }
        // A trailing backslash or an unclosed brace or quote can take i past the end, so the
        // substring is clamped.
        mSubWords.add(new TclWord(list.substring(start, Math.min(i, len))));
      }
    }
    return mSubWords;
  }

  public int getSubWordCount()
  {
    return getSubWords().size();
  }

  public TclWord getNthSubWord(int pIndex)
  {
    // An index outside the list throws IndexOutOfBoundsException.
    return (TclWord)getSubWords().get(pIndex);
  }

  /** The values of the words of the list this word holds */
  public String[] getSubWordsContentArray()
  {
    ArrayList words = getSubWords();
    String[] result = new String[words.size()];
    for (int i = 0; i < result.length; i++)
      result[i] = ((TclWord)words.get(i)).getContentString();
    return result;
  }

  /**
   * In an attribute list, the value of the {pName value} pair named pName, or null if the list
   * has none.
   */
  public TclWord getAssociatedSubWord(String pName)
  {
    ArrayList words = getSubWords();
    for (int i = 0; i < words.size(); i++) {
      TclWord pair = (TclWord)words.get(i);
      // Only braced words of exactly two words count as pairs; the first pair with the name wins.
      if (pair.mWord.startsWith("{") && pair.getSubWordCount() == 2
          && pName.equals(pair.getNthSubWord(0).getContentString()))
        return pair.getNthSubWord(1);
    }
    return null;
  }

  public String toString()
  {
    return mWord;
  }
}

package atg.sgmlparser;

import java.io.IOException;

/**
 * The scanner of the SGML tags parser: reads names, whitespace, attribute
 * lists and delimited sections from the character stream, keeping the
 * offsets and lines of what it reads.  Offsets given out are those of the
 * first and last character of a construct.
 */
public class SGMLTagsParserBaseTokenManager
  implements SGMLTagsParserBaseConstants
{
  /** The input */
  protected CharStream input_stream;

  /**
   * Creates a scanner.
   * @param pStream the input
   */
  public SGMLTagsParserBaseTokenManager(CharStream pStream)
  {
    input_stream = pStream;
  }

  /** Returns the input */
  public CharStream getInputStream() { return input_stream; }

  //-------------------------------------
  static boolean isWhitespace(int c)
  {
    return c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f';
  }

  /** True for the characters that may be part of a tag or attribute name */
  static boolean isNameChar(int c)
  {
    // -1, the end of input, is never a name character, so every name loop stops at the end.
    return c >= 0 && !isWhitespace(c) && c != '>' && c != '<' && c != '=' &&
      c != '/' && c != '"' && c != '\'';
  }

  /** Reads whitespace; returns it, or null if there is none */
  public String readWhitespace() throws IOException
  {
    StringBuffer buf = null;
    while (isWhitespace(input_stream.peek(0))) {
      if (buf == null) buf = new StringBuffer();
      buf.append((char)input_stream.read());
    }
    // This returns null, not "", when nothing was read; callers store the result as it is.
    return buf == null ? null : buf.toString();
  }

  /** Reads a name; returns "" if there is none */
  public String readName() throws IOException
  {
    StringBuffer buf = new StringBuffer();
    while (isNameChar(input_stream.peek(0))) {
      // A name stops before "%>" so that a directive's name or value does not take in its close.
      // For example, "<%@page%>" gives "page".
      if (input_stream.lookingAt("%>")) break;
      buf.append((char)input_stream.read());
    }
    return buf.toString();
  }

  /**
   * Reads text up to and including the given end.
   * @return the text before the end, or null if the input ends first (all
   *   of the rest has then been read)
   */
  public String readUntil(String pEnd, StringBuffer pRead) throws IOException
  {
    StringBuffer buf = new StringBuffer();
    // For example, readUntil("-->", r) on "x-->" returns "x" and appends "x-->" to r.
    while (!input_stream.lookingAt(pEnd)) {
      int c = input_stream.read();
      if (c < 0) {
        // Text read before the input ended is still appended, so the error message can show it.
        if (pRead != null) pRead.append(buf);
        return null;
      }
      buf.append((char)c);
    }
    input_stream.read(pEnd.length());
    if (pRead != null) pRead.append(buf).append(pEnd);
    return buf.toString();
  }

  /**
   * Reads an attribute value: a quoted string (in which a backslash
   * escapes the next character) or the characters up to whitespace or the
   * tag close.
   * @return the value with its quotes, or null at the end of the input
   */
  String readValue() throws IOException
  {
    int q = input_stream.peek(0);
    StringBuffer buf = new StringBuffer();
    if (q == '"' || q == '\'') {
      buf.append((char)input_stream.read());
      while (true) {
        int c = input_stream.read();
        if (c < 0) return null;
        buf.append((char)c);
        // A backslash keeps both characters, so an escaped quote does not end the value. For
        // example, "a\"b", quotes included, is read whole.
        if (c == '\\' && input_stream.peek(0) >= 0) buf.append((char)input_stream.read());
        else if (c == q) break;
      }
    }
    else {
      while (true) {
        int c = input_stream.peek(0);
        // An unquoted value may be empty, as in "a= >".
        if (c < 0 || isWhitespace(c) || c == '>' || input_stream.lookingAt("/>") ||
            input_stream.lookingAt("%>")) break;
        buf.append((char)input_stream.read());
      }
    }
    return buf.toString();
  }

  /**
   * Reads the attributes of a tag up to (not including) the tag close:
   * "&gt;", "/&gt;", or "%&gt;" if pJSP.
   * @return the attributes
   * @exception TokenMgrError if the input ends first
   */
  public Attributes readAttributes(boolean pJSP, String pStartText)
    throws IOException
  {
    Attributes atts = new Attributes();
    while (true) {
      String white = readWhitespace();
      // Input that ends inside a tag is a lexical error naming the tag's start, for example
      // "<img".
      if (input_stream.atEOF())
        throw new TokenMgrError(TokenMgrError.lexicalError(input_stream.getLine(),
                                                           input_stream.getOffset(), pStartText));
      if (input_stream.peek(0) == '>' || input_stream.lookingAt("/>") ||
          (pJSP && input_stream.lookingAt("%>"))) {
        atts.setEndWhiteSpace(white);
        return atts;
      }
      int start = input_stream.getOffset();
      String name = readName();
      if (name.length() == 0) {
        // junk that cannot start a name is skipped
        input_stream.read();
        continue;
      }
      int end = input_stream.getOffset() - 1;
      String post = readWhitespace();
      AttributeValue value;
      if (input_stream.peek(0) == '=') {
        input_stream.read();
        String pre = readWhitespace();
        int vstart = input_stream.getOffset();
        int vline = input_stream.getLine();
        String v = readValue();
        if (v == null)
          throw new TokenMgrError(TokenMgrError.lexicalError(input_stream.getLine(),
                                                             input_stream.getOffset(), pStartText));
        // An empty value becomes null but keeps its position and its '=' flag, unlike an attribute
        // with no '=' at all.
        if (v.length() > 0)
          value = AttributeValue.valueOf(v, vstart, input_stream.getOffset() - 1, vline, pre, true);
        else
          value = AttributeValue.valueOf(null, vstart, vstart, vline, pre, true);
      }
      else {
        value = AttributeValue.valueOf(null, end, end, input_stream.getLine(), null, false);
      }
      atts.addAttribute(new Attribute(AttributeName.valueOf(name, start, end, white, post), value));
    }
  }
}

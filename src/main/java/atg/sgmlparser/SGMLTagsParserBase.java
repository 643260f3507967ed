package atg.sgmlparser;

import java.io.IOException;
import java.io.Reader;

/**
 * The SGML tags parser: reads HTML, SGML, XML or JSP text and reports its
 * parts to an SGMLTagsProcessor, with their character offsets (first and
 * last character) and lines.  It recognizes start tags with their
 * attributes, end tags, comments, server side includes
 * (<code>&lt;!--#name ...--&gt;</code>), other markup declarations, JSP
 * comments, directives, expressions, declarations and scriptlets, and the
 * escaped JSP start <code>&lt;\%</code>; everything else is content.  When
 * the processor answers true to a start tag, the content up to the end tag
 * it accepts in shouldEndForeignContent is reported as content without
 * looking for tags in it.
 */
public class SGMLTagsParserBase
  implements SGMLTagsParserBaseConstants
{
  /** The scanner */
  public SGMLTagsParserTokenManager token_source;

  /** The input */
  protected CharStream mStream;

  /** The processor */
  protected SGMLTagsProcessor mProcessor;

  //-------------------------------------
  public SGMLTagsParserBase(Reader pIn, SGMLTagsProcessor pProcessor)
  {
    this(pIn, pProcessor, 0);
  }

  public SGMLTagsParserBase(Reader pIn, SGMLTagsProcessor pProcessor, int pInitialOffset)
  {
    mStream = new CharStream(pIn, pInitialOffset);
    mProcessor = pProcessor;
    token_source = new SGMLTagsParserTokenManager(mStream, pProcessor);
  }

  //-------------------------------------
  /**
   * Parses the whole input.
   */
  public void parse() throws ParseException
  {
    sgmlTagsFile();
  }

  /**
   * Parses the whole input: the start production of the grammar.
   */
  public void sgmlTagsFile() throws ParseException
  {
    try {
      StringBuffer content = new StringBuffer();
      // The -1 values never reach the processor, because a run of content is reported only when it
      // is non-empty, and by then both values have been set.
      int contentStart = -1, contentLine = -1;
      while (true) {
        int c = mStream.peek(0);
        // A '<' not followed by a name character, "/name", '!', '%' or "\%" stays in the content,
        // so "a < b" is plain text.
        boolean markup = (c == '<') && isMarkupStart();
        if (c < 0 || markup) {
          if (content.length() > 0) {
            mProcessor.handleContent(content.toString(), contentStart,
                                     mStream.getOffset() - 1, contentLine, lastLine(content));
            content.setLength(0);
          }
          if (c < 0) break;
          markup();
          continue;
        }
        if (content.length() == 0) {
          contentStart = mStream.getOffset();
          contentLine = mStream.getLine();
        }
        content.append((char)mStream.read());
      }
      // This is reached only when the input ends normally, not after an error.
      mProcessor.handleEOF(mStream.getOffset(), mStream.getLine());
    }
    catch (IOException exc) {
      throw new ParseException(exc.toString());
    }
    catch (TokenMgrError err) {
      // Lexical errors come from input that ends inside a construct, so the processor is told with
      // offset -1 and "<EOF>" as the text found before the error is thrown on.
      if (mProcessor.handleErrors())
        mProcessor.handleError(-1, mStream.getLine(), "<EOF>", null);
      throw err;
    }
  }

  /** The line of the last character read, given the text that ends there */
  int lastLine(StringBuffer pText)
  {
    int line = mStream.getLine();
    int len = pText.length();
    if (len > 0 && (pText.charAt(len - 1) == '\n' || pText.charAt(len - 1) == '\r')) line--;
    return line;
  }

  /**
   * True if the '&lt;' at the current position starts markup rather than
   * content.
   */
  boolean isMarkupStart() throws IOException
  {
    int c = mStream.peek(1);
    if (c == '/') return SGMLTagsParserBaseTokenManager.isNameChar(mStream.peek(2));
    if (c == '!' || c == '%') return true;
    if (c == '\\' && mStream.peek(2) == '%') return true;
    return SGMLTagsParserBaseTokenManager.isNameChar(c);
  }

  /**
   * Parses one piece of markup starting at '&lt;'.
   */
  void markup() throws IOException, ParseException
  {
    int start = mStream.getOffset();
    int line = mStream.getLine();
    // Longer openings must be tested before their prefixes: "<\%" and "<%--" before "<%", "<!--#"
    // before "<!--", and "<![CDATA[" before "<!".
    if (mStream.lookingAt("<\\%")) {
      String text = mStream.read(3);
      // The escaped JSP start is passed on as content, backslash included, at offsets start to
      // start + 2.
      mProcessor.handleContent(text, start, start + 2, line, line);
    }
    else if (mStream.lookingAt("<%--")) {
      StringBuffer read = new StringBuffer(mStream.read(4));
      if (token_source.readUntil("--%>", read) == null) lexicalError(read);
      mProcessor.handleJSPComment(read.toString(), start, mStream.getOffset() - 1,
                                  line, mStream.getLine());
    }
    else if (mStream.lookingAt("<%")) {
      jsp(start, line);
    }
    else if (mStream.lookingAt("<!--#")) {
      StringBuffer read = new StringBuffer(mStream.read(5));
      // An SSI with nothing name-like after "<!--#" gets the name "".
      String name = token_source.readName();
      read.append(name);
      Attributes atts = readSSIAttributes(read);
      mProcessor.handleSSI(name, start, mStream.getOffset() - 1, line, mStream.getLine(), atts);
    }
    else if (mStream.lookingAt("<!--")) {
      StringBuffer read = new StringBuffer(mStream.read(4));
      if (token_source.readUntil("-->", read) == null) lexicalError(read);
      mProcessor.handleComment(read.toString(), start, mStream.getOffset() - 1,
                               line, mStream.getLine());
    }
    else if (mStream.lookingAt("<![CDATA[")) {
      StringBuffer read = new StringBuffer(mStream.read(9));
      if (token_source.readUntil("]]>", read) == null) lexicalError(read);
      mProcessor.handleMarkup(read.toString(), start, mStream.getOffset() - 1,
                              line, mStream.getLine());
    }
    else if (mStream.lookingAt("<!")) {
      StringBuffer read = new StringBuffer(mStream.read(2));
      if (token_source.readUntil(">", read) == null) lexicalError(read);
      mProcessor.handleMarkup(read.toString(), start, mStream.getOffset() - 1,
                              line, mStream.getLine());
    }
    else if (mStream.lookingAt("</")) {
      // Anything between the end tag's name and '>' is read but not reported.
      mStream.read(2);
      String name = token_source.readName();
      StringBuffer read = new StringBuffer("</" + name);
      if (token_source.readUntil(">", read) == null) lexicalError(read);
      mProcessor.handleEndTag(name, start, mStream.getOffset() - 1, line, mStream.getLine());
    }
    else {
      startTag(start, line);
    }
  }

  /**
   * Parses a start tag, and the foreign content after it if the processor
   * asks for it.
   */
  void startTag(int pStart, int pLine) throws IOException, ParseException
  {
    mStream.read();
    String name = token_source.readName();
    Attributes atts = token_source.readAttributes(false, "<" + name);
    // For example, "<br/>" at offset 0 gives a start tag at 0..4, then an end tag at 3..4 covering
    // the "/>".
    boolean empty = mStream.lookingAt("/>");
    mStream.read(empty ? 2 : 1);
    int end = mStream.getOffset() - 1;
    int endLine = mStream.getLine();
    // The start tag is reported before anything after it is read, so the processor's answer
    // decides how what follows is scanned. An empty tag never gets foreign content, whatever the
    // answer.
    boolean foreign = mProcessor.handleStartTag(name, pStart, end, pLine, endLine, atts);
    if (empty) {
      mProcessor.handleEndTag(name, end - 1, end, endLine, endLine);
    }
    else if (foreign) {
      foreignContent();
    }
  }

  /**
   * Reads foreign content up to an end tag that the processor accepts,
   * which is then parsed as markup.
   */
  void foreignContent() throws IOException, ParseException
  {
    StringBuffer content = new StringBuffer();
    int start = mStream.getOffset();
    int line = mStream.getLine();
    while (true) {
      if (mStream.atEOF()) break;
      if (mStream.lookingAt("</")) {
        // An end tag the processor does not accept, or "</" with no name, stays in the foreign
        // content.
        StringBuffer name = new StringBuffer();
        for (int i = 2; SGMLTagsParserBaseTokenManager.isNameChar(mStream.peek(i)); i++)
          name.append((char)mStream.peek(i));
        if (name.length() > 0 && mProcessor.shouldEndForeignContent(name.toString())) break;
      }
      else if (mStream.peek(0) == '<' && mProcessor instanceof ExtendedSGMLTagsProcessor) {
        StringBuffer name = new StringBuffer();
        for (int i = 1; SGMLTagsParserBaseTokenManager.isNameChar(mStream.peek(i)); i++)
          name.append((char)mStream.peek(i));
        if (name.length() > 0 &&
            ((ExtendedSGMLTagsProcessor)mProcessor).isEffectiveTag(name.toString())) {
          if (content.length() > 0) {
            mProcessor.handleContent(content.toString(), start, mStream.getOffset() - 1,
                                     line, lastLine(content));
            content.setLength(0);
          }
          markup();
          // Content reporting restarts after the inner markup, which may itself have read foreign
          // content.
          start = mStream.getOffset();
          line = mStream.getLine();
          continue;
        }
      }
      content.append((char)mStream.read());
    }
    if (content.length() > 0)
      mProcessor.handleContent(content.toString(), start, mStream.getOffset() - 1,
                               line, lastLine(content));
  }

  /**
   * Parses a JSP construct starting at "&lt;%".
   */
  void jsp(int pStart, int pLine) throws IOException, ParseException
  {
    mStream.read(2);
    int kind = mStream.peek(0);
    if (kind == '@') {
      mStream.read();
      token_source.readWhitespace();
      String name = token_source.readName();
      Attributes atts = token_source.readAttributes(true, "<%@" + name);
      // A directive must end with "%>". The error reports the one character found in its place.
      if (!mStream.lookingAt("%>")) parseError(mStream.read(1), new String[] { "\"%>\"" });
      int closeStart = mStream.getOffset();
      int closeLine = mStream.getLine();
      // A directive with no name is reported as "%@". Its start ends just before "%>", which is
      // reported as a separate end.
      mProcessor.handleStartJSP(name.length() == 0 ? "%@" : name, pStart, closeStart - 1,
                                pLine, closeLine, atts);
      mStream.read(2);
      mProcessor.handleEndJSP("%>", closeStart, closeStart + 1, closeLine, closeLine);
      return;
    }
    String image = "%";
    if (kind == '=' || kind == '!') {
      mStream.read();
      image = "%" + (char)kind;
    }
    mProcessor.handleStartJSP(image, pStart, mStream.getOffset() - 1, pLine, pLine, null);
    int start = mStream.getOffset();
    int line = mStream.getLine();
    StringBuffer read = new StringBuffer("<" + image);
    String body = token_source.readUntil("%>", read);
    if (body == null) lexicalError(read);
    // readUntil has already consumed "%>", so the close starts two characters back.
    int closeStart = mStream.getOffset() - 2;
    int closeLine = mStream.getLine();
    // An empty body, as in "<%%>", gives only the start and end calls.
    if (body.length() > 0)
      mProcessor.handleContent(body, start, closeStart - 1, line, closeLine);
    mProcessor.handleEndJSP("%>", closeStart, closeStart + 1, closeLine, closeLine);
  }

  /**
   * Reads the attributes of a server side include up to its "--&gt;".
   */
  Attributes readSSIAttributes(StringBuffer pRead) throws IOException
  {
    Attributes atts = new Attributes();
    while (true) {
      String white = token_source.readWhitespace();
      // Input that ends before "-->" is a lexical error showing the SSI text read so far.
      if (mStream.atEOF()) lexicalError(pRead);
      if (mStream.lookingAt("-->")) {
        mStream.read(3);
        atts.setEndWhiteSpace(white);
        return atts;
      }
      int start = mStream.getOffset();
      String name = token_source.readName();
      // A character that cannot start a name is skipped, as it is in tag attributes.
      if (name.length() == 0) {
        mStream.read();
        continue;
      }
      int end = mStream.getOffset() - 1;
      String post = token_source.readWhitespace();
      AttributeValue value;
      if (mStream.peek(0) == '=') {
        mStream.read();
        String pre = token_source.readWhitespace();
        int vstart = mStream.getOffset();
        int vline = mStream.getLine();
        String v = token_source.readValue();
        if (v == null) lexicalError(pRead);
        // Only an unquoted empty value has length 0, because quoted values keep their quotes; such
        // a value becomes null.
        value = AttributeValue.valueOf(v.length() == 0 ? null : v, vstart,
                                       mStream.getOffset() - 1, vline, pre, true);
      }
      else {
        // An attribute with no '=' gets a null value placed at the last character of its name.
        value = AttributeValue.valueOf(null, end, end, mStream.getLine(), null, false);
      }
      atts.addAttribute(new Attribute(AttributeName.valueOf(name, start, end, white, post), value));
    }
  }

  //-------------------------------------
  /**
   * Reports a construct that the input ends in.
   */
  void lexicalError(StringBuffer pRead)
  {
    // sgmlTagsFile catches this, reports it to the processor and throws it again.
    throw new TokenMgrError(TokenMgrError.lexicalError(mStream.getLine(), mStream.getOffset(),
                                                       pRead.toString()));
  }

  /**
   * Reports an unexpected text.
   */
  void parseError(String pFound, String[] pExpected) throws ParseException
  {
    // The exception is thrown whether or not the processor handles errors.
    if (mProcessor.handleErrors())
      mProcessor.handleError(mStream.getOffset(), mStream.getLine(), pFound, pExpected);
    throw new ParseException(pFound, mStream.getLine(), mStream.getOffset(), pExpected);
  }
}

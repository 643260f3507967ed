package atg.jspparser;

import atg.core.io.IndentPrintStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * A state-table JSP parser. The transition table from createStates drives it, and executeActions
 * runs the single-letter actions each transition names. The result is a ParsedFile holding
 * template text, scripting elements, comments, directives, actions and errors, in source order.
 */
public class JspParser extends StateParser {

  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/jspparser/JspParser.java#2 $$Change: 878943 $";

  //-------------------------------------
  // property: TagPrefix

  private String mTagPrefix;

  //-------------------------------------
  // property: TagName

  private String mTagName;

  //-------------------------------------
  // property: AttributeStartLocation

  private Location mAttributeStartLocation;

  //-------------------------------------
  // property: AttributeName

  private String mAttributeName;

  //-------------------------------------
  // property: AttributeValue

  private String mAttributeValue;

  //-------------------------------------
  // property: RuntimeExpression

  private boolean mRuntimeExpression;

  //-------------------------------------
  // property: Attributes

  private ArrayList mAttributes;

  //-------------------------------------
  // state information variables

  private static StateParser.State[] sStates;

  //-------------------------------------
  // During JSP parsing, <foo:bar> tags are treated as template text unless 
  // the prefix foo is "jsp" or occurs in a previously seen taglib directive.  
  // If we find a tag with an unknown prefix, we remember its prefix in our 
  // context.  If we subsequently see a taglib directive with that prefix, 
  // we must produce an error.

  //-------------------------------------
  // constructor

  public JspParser(ParserHandler pHandler, String pURI, ParseContext pContext,
                   String pCharset) {
    //-------------------------------------
    // call superclass constructor

    super(pHandler, pURI, pContext, pCharset);

    //-------------------------------------
    // set instance variables

    mHandler = pHandler;
    mURI = pURI;
    mContext = pContext;
    mCharset = pCharset;

    // The parsed file records the charset it was decoded with. When the charset is null, the file
    // was read as Latin-1.
    mParsedFile = new ParsedFile(pURI, pCharset);

    //-------------------------------------
    // call initialize

    initialize();

  } // end of constructor

  //-------------------------------------
  // constructor

  JspParser(ParserHandler pHandler, String pURI, ParseContext pContext) {

    //-------------------------------------
    // call other constructor

    this(pHandler, pURI, pContext, null);

  } // end of constructor

  //-------------------------------------
  // initialize method

  @Override
  void initialize() {

    //-------------------------------------
    // initialize superclass

    super.initialize();

    //-------------------------------------
    // initialize member variables

    mTagPrefix = null;
    mTagName = null;
    // This Location is mutated in place by action 's'. Every attribute range copies it with new
    // Location, so this one object is never shared with a parsed element.
    mAttributeStartLocation = new Location(0, 1, 1);
    mAttributeName = null;
    mAttributeValue = null;
    mRuntimeExpression = false;
    // A null attribute list means no attribute has been seen yet. Action 'r' creates the list when
    // it adds the first attribute.
    mAttributes = null;

  } // end of initialize method

  //-------------------------------------
  // parse method

  public static ParsedFile parse(ParserHandler pHandler, String pURI)
  throws FileNotFoundException, UnsupportedEncodingException, IOException {
    // The first pass always decodes as Latin-1, because the page's real charset is only known once
    // a page directive has been parsed.
    ParseContext context = new ParseContext();
    // The top-level URI goes on the include stack so that a file including itself, directly or
    // through other files, is reported as a circular include.
    context.pushURI(pURI);
    JspParser parser = new JspParser(pHandler, pURI, context);
    ParsedFile ret = parser.parseAsLatin1(pHandler, pURI, context);
    String charset = context.getCharset();
    // A second pass is needed only when a charset was declared and it decodes bytes differently
    // from Latin-1. Otherwise the first result is kept as it is.
    if (charset != null && !isLatin1Equivalent(charset)) {
      // The second pass gets a fresh context. The first pass has already recorded taglib prefixes,
      // template prefixes and the include stack, and reusing them would mark valid taglib
      // directives as errors.
      context = new ParseContext();
      context.pushURI(pURI);
      // re-parse as the desired charset
      JspParser parser2 = new JspParser(pHandler, pURI, context, charset);
      // The second result replaces the first one completely, including any errors it reported.
      ret = parser2.parseAsCharset(pHandler, pURI, context, charset);
    }
    return ret;
  }

  //--------------------------------------------------------------------------
  /** 
   * Executes specified actions for specified character with specified action param.
   *
   * Recognized action characters are:
   * <ul>
   * <li> a - Save current location (for start of directive and scriptlet).
   * <li> b - Add saved element text to parsed file.
   * <li> c - add instruction tag or escape character to parsed file.
   * <li> d - Create currentToken buffer if none yet, otherwise clear it.
   * <li> e - Append param char to currentToken buffer.
   * <li> f - Append param string to currentToken buffer.
   * <li> g - Add saved element text (up to the marked location) to parsed file.
   * <li> h - Add parsed scriptlet to parsed file.
   * <li> i - Add parsed declaration (script tag) to parsed file.
   * <li> j - Add parsed expression to parsed file.
   * <li> k - Add parsed comment to parsed file.
   * <li> l - Check for JSP/template action
   * <li> m - Add parsed end action.
   * <li> n - Set tag name from currentToken.
   * <li> o - Add parsed directive element to parsed file.
   * <li> p - Set attribute name from currentToken.
   * <li> q - Set attribute value from currentToken.
   * <li> r - Add pending attribute to tag attribute list.
   * <li> s - Save current location (for start of tag attribute).
   * <li> t - Add parsed JSP/template tag element to parsed file.
   * <li> u - Add parsed JSP/template empty (self-closing) tag element to parsed file.
   * <li> v - Set attribute value from currentToken, and flag it is a runtime expression.
   * <li> x - Add parsed error element and reset the pending tag and attribute
   * </ul> 
   */

  void executeActions(char pChar, String pAction, Object pActionParam) {
    //-------------------------------------
    // iterate over actions

    for (int i = 0; pAction != null && i < pAction.length(); i++) {

      //-------------------------------------
      // get action char

      char ch = pAction.charAt(i);

      //-------------------------------------
      // switch on char

      switch (ch) {

      //-------------------------------------
      // a - save location

      case 'a':
        // The mark records where an element starts, so that scriptlets, directives, tags and
        // errors all report a range from here to the current location.
        mMarkLocation.setFromLocation(mCurrentLocation);
        mMarkPreviousLocation.setFromLocation(mPreviousLocation);
        // This saves the text buffer length at the '<'. Actions 'c' and 'g' later use it to split
        // off the template text that came before the element.
        mMarkElementTextLength = mElementText.length();
        break;

      //-------------------------------------
      // b - add saved element text to parsed file

      case 'b':
        // Empty template text produces no element. For example, a file that starts directly with
        // "<%" has no leading text node.
        if (mElementText.length() > 0) {
          addParsedElement(new ParsedTemplateText(mElementText.toString(),
                new LocationRange(new Location(mElementStartLocation),
                                  new Location(mPreviousLocation))));
        }
        break;

      //-------------------------------------
      // c - add parsed param char to parsed file

      case 'c':
        // In split mode the escape becomes its own element, with template text on either side of
        // it. In the other mode the escape is folded back into the surrounding text.
        if (mSplitTemplateForEscapes) {
          // The text so far always holds at least the '<' of the escaped sequence.
          if (mMarkElementTextLength > 0) {
            // Output the result so far, up to and including the '<'; the
            // ParsedTemplateEscapeChar stands for the dropped backslash.
            addParsedElement(new ParsedTemplateText(
                mElementText.substring(0, mMarkElementTextLength),
                new LocationRange(new Location(mElementStartLocation),
                                  new Location(mMarkLocation))));
          }
          // Add an escape element for the string in pActionParam (such as "<%").
          addParsedElement(new ParsedTemplateEscapeChar((String)pActionParam, 
                               new LocationRange(
                                 new Location(mPreviousLocation), 
                                 new Location(mPreviousLocation))));
          // Keep pChar in the text buffer and start the next text element 
          // at the current location.
          mElementText.append(pChar);
          // The next template text element starts after the escape, because the text before it has
          // already been emitted.
          mElementStartLocation.setFromLocation(mCurrentLocation);
          mElementStartLocationSet = true;
        } else {
          // Remove the three escape characters just stored in the text 
          // buffer and append the unescaped param instead.
          mElementText.setLength(mElementText.length() - 3);
          mElementText.append(pActionParam);
        }
        break;

      //-------------------------------------
      // d - start new currentToken

      case 'd':
        // The token buffer is reused across elements to avoid creating a new one each time. Any
        // caller that keeps the token must copy it with toString first.
        if (mCurrentToken != null) {
          mCurrentToken.setLength(0);
        } else {
          mCurrentToken = new StringBuffer();
        }
        break;

      //-------------------------------------
      // e - append char to current token

      case 'e':
        // Action 'e' requires an earlier 'd' to have created the token buffer. Otherwise
        // mCurrentToken is null.
        mCurrentToken.append(pChar);
        break;

      //-------------------------------------
      // f - append string from action param

      case 'f':
        mCurrentToken.append(pActionParam);
        break;

      //-------------------------------------
      // g - add saved element text up to marked location to parsed file

      case 'g':
        // The saved length includes the '<' that started the element, so one is taken off. For
        // example, if "ab<%" was seen, the saved length is 3 and "ab" is emitted. A saved length
        // of 1 means the '<' was the only character, and nothing is emitted.
        if (mMarkElementTextLength > 1) {
          // Emit the template text that precedes the marked '<'.
          addParsedElement(new ParsedTemplateText(
                mElementText.substring(0, mMarkElementTextLength - 1), 
                new LocationRange(new Location(mElementStartLocation),
                                  new Location(mMarkPreviousLocation))));
        }
        break;

      //-------------------------------------
      // h - add parsed JSP scriptlet to parsed file

      case 'h':
        // A scriptlet's range runs from the '<' mark to the '>' that closed it. The body is the
        // token with escapes already resolved.
        addParsedElement(new ParsedScriptlet(mCurrentToken.toString(),
          new LocationRange(new Location(mMarkLocation),
                            new Location(mCurrentLocation))));
        break;

      //-------------------------------------
      // i - add parsed JSP declaration element to parsed file

      case 'i':
        addParsedElement(new ParsedDeclaration(mCurrentToken.toString(),
          new LocationRange(new Location(mMarkLocation),
                            new Location(mCurrentLocation))));
        break;

      //-------------------------------------
      // j - add parsed JSP expression to parsed file

      case 'j':
        addParsedElement(new ParsedExpression(mCurrentToken.toString(),
          new LocationRange(new Location(mMarkLocation),
                            new Location(mCurrentLocation))));
        break;

      //-------------------------------------
      // k - add parsed JSP comment element to parsed file

      case 'k':
        addParsedElement(new ParsedComment(mCurrentToken.toString(),
          new LocationRange(new Location(mMarkLocation),
                            new Location(mCurrentLocation))));
        break;

      //-------------------------------------
      // l - check if current token is action

      case 'l':
        // When the token has no known prefix, the '<...' is plain template text. The state jumps
        // back to 1, and setting i to the action length skips the remaining actions, such as 'g'
        // and 't'. This keeps the text buffer intact, so the tag text stays part of the template.
        if (!isCurrentTokenAnAction()) {
          // This is index 1 of the instance state table: the "outside tag" state.
          mCurrentState = mStates[1];
          i = pAction.length();
        }
        break;

      //-------------------------------------
      // m - add parsed JSP/template end element to parsed file

      case 'm':
        // The prefix and name were set by action 'l' just before this, in the same "lgm" action
        // string.
        addParsedElement(new ParsedEndAction(mTagPrefix, mTagName,
          new LocationRange(new Location(mMarkLocation),
                            new Location(mCurrentLocation))));
        break;

      //-------------------------------------
      // n - set tag name from current token

      case 'n':
        // The directive name is taken before the 'd' that follows it in "nd" clears the token.
        mTagName = mCurrentToken.toString();
        break;

      //-------------------------------------
      // o - add parsed directive to parsed file

      case 'o':
        ParsedDirective directive;
          // Include directives get their own subclass, so that processDirective can load the
          // included file and attach it.
          if ("include".equals(mTagName)) {
          directive = new ParsedIncludeDirective(mTagName, mAttributes,
          new LocationRange(new Location(mMarkLocation),
                            new Location(mCurrentLocation)));
        }
        else {
          directive = new ParsedDirective(mTagName, mAttributes,
          new LocationRange(new Location(mMarkLocation),
                            new Location(mCurrentLocation)));
        }
        // The directive is added before it is processed. Any error element that the processing
        // adds therefore comes after the directive in the parsed file.
        addParsedElement(directive);
        // Processing may change the shared context: it can register taglib prefixes, set a
        // charset, or recursively parse included files.
        processDirective(directive);
        mAttributeName = null;
        mAttributeValue = null;
        // Directive attributes are cleared here so they do not carry over into the next tag or
        // directive.
        mAttributes = null;
        break;

      //-------------------------------------
      // p - set attribute name from current token

      case 'p':
        // A new attribute name discards any value or runtime flag left over from an earlier,
        // unfinished attribute.
        mAttributeName = mCurrentToken.toString();
        mAttributeValue = null;
        mRuntimeExpression = false;
        break;

      //-------------------------------------
      // q - set attribute value from current token

      case 'q':
        mAttributeValue = mCurrentToken.toString();
        break;

      //-------------------------------------
      // r - add attribute to list in saved tag

      case 'r':

        // add to list, creating as needed

        if (mAttributes == null) {
          mAttributes = new ArrayList();
        }
        // An attribute's range runs from the location saved by 's' (its first name character) to
        // the closing quote.
        mAttributes.add(new ParsedAttribute(mAttributeName, mAttributeValue,
          mRuntimeExpression, new LocationRange(
            new Location(mAttributeStartLocation), new Location(mCurrentLocation))));

        // These are reset so that the next attribute starts from a clean state.
        mAttributeName = null;
        mAttributeValue = null;
        mRuntimeExpression = false;
        break;

      //-------------------------------------
      // s - save attribute start location

      case 's':
        // In "se" the 's' must come before 'e'. The location is then taken at the attribute's
        // first character, before that character is stored.
        mAttributeStartLocation.setFromLocation(mCurrentLocation);
        break;

      //-------------------------------------
      // t - add parsed jsp element to parsed file

      case 't':
        // The false flag marks a tag that has a body, as opposed to one that closes itself with
        // "/>".
        addParsedElement(new ParsedAction(mTagPrefix, mTagName, mAttributes, false,
          new LocationRange(new Location(mMarkLocation),
                            new Location(mCurrentLocation))));
        mTagPrefix = null;
        mTagName = null;
        // A fresh empty list is used here, not null, unlike the resets in 'o' and 'x'. The next
        // tag therefore starts with a non-null list even when it has no attributes.
        mAttributes = new ArrayList();
        break;

      //-------------------------------------
      // u - add parsed empty jsp/template element to parsed file

      case 'u':
        // The true flag marks an empty tag that was closed with "/>".
        addParsedElement(new ParsedAction(mTagPrefix, mTagName, mAttributes, true,
          new LocationRange(new Location(mMarkLocation),
                            new Location(mCurrentLocation))));
        mTagPrefix = null;
        mTagName = null;
        mAttributes = new ArrayList();
        break;

      //-------------------------------------
      // v - set attribute value from current token and mark as runtime expression

      case 'v':
        mAttributeValue = mCurrentToken.toString();
        // This value came from a "<%= ... %>" that filled the whole quoted value. The stored token
        // is the expression body only, without "<%=" or "%>".
        mRuntimeExpression = true;
        break;

      //-------------------------------------
      // x - add parsed error

      case 'x':
        // For this action the param must be an Integer error code. Any other type causes a
        // ClassCastException.
        addParsedElement(new ParsedError(((Integer)pActionParam).intValue(),
          new LocationRange(new Location(mMarkLocation),
                            new Location(mCurrentLocation))));
        // After an error, all pending tag and attribute state is cleared, so nothing from the
        // broken element can leak into the next one.
        mTagPrefix = null;
        mTagName = null;
        mAttributes = null;
        mAttributeName = null;
        mAttributeValue = null;
        mRuntimeExpression = false;
        break;

      } // end of switch
    // end of for all chars in action
    }
  } // end of executeActions method

  /**
   * Returns true, and sets the tag prefix and name, only when the token has the form "prefix:name"
   * and the prefix is "jsp" or was declared by an earlier taglib. For example, "c:out" splits into
   * prefix "c" and name "out". A token without a colon, or an empty or null token, returns false.
   */
  boolean isCurrentTokenAnAction() {
    String prefix = null;
    String name = null;

    if (mCurrentToken != null && mCurrentToken.length() != 0) {

      // search for colon

      int ix = stringBufferIndexOf(mCurrentToken, ':');
      // Only the first colon splits the token. For example, "a:b:c" gives prefix "a" and name
      // "b:c".
      if (ix < 0) return false;
        // substring before colon is the prefix, after is the tag name

        prefix = mCurrentToken.substring(0, ix);
        name = mCurrentToken.substring(ix + 1);

        // if we recognize this as a real tag prefix, then this is a real action.  
        // If we don't recognize it and it's not "jsp", it is template text; we 
        // register the prefix, so we can later verify that there is no "taglib" 
        // with this prefix
        if ("jsp".equals(prefix) || mContext.containsPrefix(prefix)) {
          // we have seen the taglib definition for this prefix, so this is a tag
          mTagPrefix = prefix;
          mTagName = name;
          return true;
        } else {
          // The unknown prefix is remembered. A taglib that declares it later is then reported as
          // an error instead of changing how earlier tags were read.
          mContext.addTemplatePrefix(prefix);
          return false;
        }
    }
    return false;
  }

  /**
   * Taglib is checked before the include subclass test. An include directive is recognised by its
   * type, and the other directives by name. Directives with any other name get no further
   * processing.
   */
  void processDirective(ParsedDirective pDirective) {
    if ("taglib".equals(pDirective.getName())) {
      processTaglibDirective(pDirective);
    } else if (pDirective instanceof ParsedIncludeDirective) {
      processIncludeDirective((ParsedIncludeDirective)pDirective);
    } else if ("page".equals(pDirective.getName())) {
      processPageDirective(pDirective);
    }
  }

  /**
   * Checks the prefix and uri attributes separately. When both are missing, two error elements are
   * added, each with the directive's range.
   */
  void processTaglibDirective(ParsedDirective pDirective) {
    //-------------------------------------
    // require prefix attribute

    ParsedAttribute prefixAttr = pDirective.getAttribute("prefix");
    if (prefixAttr != null && prefixAttr.getValue() != null) {
      // make sure the prefix has not already been used as the tag prefix of a 
      // template tag
      if (mContext.containsTemplatePrefix(prefixAttr.getValue())) {
        addParsedElement(new ParsedError(ParsedError.TAGLIB_PREFIX_WAS_TEMPLATE,
                                         pDirective.getRange()));
      } else {
        mContext.addPrefix(prefixAttr.getValue());
      }
    } else {
      addParsedElement(new ParsedError(ParsedError.TAGLIB_WITHOUT_PREFIX_ATTR,
                                       pDirective.getRange()));
    }

    //-------------------------------------
    // require uri attribute

    ParsedAttribute uriAttr = pDirective.getAttribute("uri");
    if (uriAttr != null && uriAttr.getValue() != null) {
      // The uri is recorded on its own, without being paired with the prefix.
      mContext.addPrefixUri(uriAttr.getValue());
    } else {
      addParsedElement(new ParsedError(ParsedError.TAGLIB_WITHOUT_URI_ATTR,
                                       pDirective.getRange()));
    }
  }

  /**
   * Resolves the file attribute against the current URI and parses the target with a new parser
   * that shares this context. The included file's prefixes and charset settings therefore reach
   * the including page. Failures are attached to the directive, not thrown.
   */
  void processIncludeDirective(ParsedIncludeDirective pDirective) {
    //-------------------------------------
    // require file attribute

    ParsedAttribute fileAttr = pDirective.getAttribute("file");
    if (fileAttr != null && fileAttr.getValue() != null) {
      //-------------------------------------
      // load included file

      String uri = relativeToAbsoluteURI(fileAttr.getValue());
      // The URI stack holds every file currently being parsed, from the top page down to this one.
      // A repeated URI means the include would loop forever.
      if (mContext.isURIInStack(uri)) {
        // circular include
        pDirective.setError(new CircularIncludeException(
          MessageFormat.format(Constants.CIRCULAR_INCLUDE, "" + uri)));
      } else {
        // The new parser gets this parser's charset, so files it includes in turn are decoded the
        // same way. The charset actually used for this file is chosen below.
        JspParser newparser = new JspParser(mHandler, uri, mContext, mCharset);
        try {
          // The push and the pop in finally keep the URI stack balanced even when reading the
          // included file throws.
          mContext.pushURI(uri);
          ParsedFile pfile;
          // An included file is decoded the same way as the file that includes it: as Latin-1 on
          // the first pass, or with the declared charset on the second pass.
          if (mCharset == null) {
            pfile = newparser.parseAsLatin1(mHandler, uri, mContext);
          } else {
            pfile = newparser.parseAsCharset(mHandler, uri, mContext, mCharset);
          }
          // The included file and its directive point to each other, so either one can be reached
          // from the other.
          pfile.setIncludeDirective(pDirective);
          pDirective.setFile(pfile);
        } catch (IOException exc) {
          // An IOException, such as a missing included file, is stored on the directive, and
          // parsing of the current file goes on.
          pDirective.setError(exc);
        } finally {
          mContext.popURI();
        }
      }
    } else {
      pDirective.setError(new IOException(MessageFormat.format(Constants.INCLUDE_WITHOUT_FILE_ATTR, new Object[] {  })));
    }
  }

  /**
   * Only records charset candidates in the context. Deciding which one wins, and when to re-parse,
   * is left to the context and to parse.
   */
  void processPageDirective(ParsedDirective pDirective) {
    //-------------------------------------
    // set charset from contentType

    ParsedAttribute ctAttr = pDirective.getAttribute("contentType");
    if (ctAttr != null && ctAttr.getValue() != null) {
      String cs = getCharsetFromContentType(ctAttr.getValue());
      if (cs != null) {
        // A contentType without a charset parameter leaves the context unchanged.
        mContext.setCharsetFromContentType(cs);
      }
    }

    //-------------------------------------
    // set charset from pageEncoding

    ParsedAttribute peAttr = pDirective.getAttribute("pageEncoding");
    if (peAttr != null && peAttr.getValue() != null) {
      String cs = peAttr.getValue();
      // This check is always true, because the value was already checked for null above.
      if (cs != null) {
        mContext.setCharsetFromPageEncoding(cs);
      }
    }
  }

  /**
   * Returns the text after "charset=" when it comes right after the first ';', ignoring whitespace
   * around it. For example, "text/html; charset=UTF-8" gives "UTF-8". The match is case-sensitive,
   * so "Charset=UTF-8" gives null. A string with no ';' also gives null.
   */
  String getCharsetFromContentType(String pContentType) {
    if (pContentType == null) return null;
    int ix = pContentType.indexOf(';');
    if (ix < 0) return null;
    String charsetStr = pContentType.substring(ix + 1).trim();
    if (!charsetStr.startsWith("charset=")) return null;
    return charsetStr.substring("charset=".length());
  }

  //--------------------------------------------------------------------------
  /**
   * Builds the parser's state transition table.  State 0 is unused.
   */

  @Override
  State[] createStates() {
    // The table is built once and held in a static field. The lock stops two threads from building
    // it at the same time. Because every parser shares the same State objects, they must not be
    // changed after they are built.
    synchronized (JspParser.class) {

      if (sStates != null) return sStates;

      // State numbers are array indexes, and transitions refer to them directly. Adding a state
      // means making the array larger and keeping all existing numbers the same.
      State[] ret = new State[84];

      for (int i = 0; i < ret.length; i++) {
        State s = new State(i);

        switch (i) {

        //-------------------------------------
        // 0 - skip

        case 0:
          // Index 0 stays null. No transition targets it.
          s = null;
          break;

        //-------------------------------------
        // 1 - outside tag

        case 1:

          // *:  normal char, store in template
          // '<': begin tag, go to state 2, mark start of tag

          setAll(s, 1, null, null);
          // Action 'a' marks the '<' as the possible start of an element. Ordinary characters are
          // added to the template text buffer by the superclass without any action.
          setChar(s, '<', 2, "a", null);
          // At end of input the pending template text is presumably emitted by the superclass,
          // since no action is given here.
          setEof(s, "", null);
          break;

        //-------------------------------------
        // 2 - begin tag

        case 2:

          // ?:  tag name char, start token and go to state 34
          // <ws>:  not a tag, back to template
          // '<':  assume missing close for previous tag and start a new tag 
          // '>':  not a tag, back to template
          // '\':  possible escape, go to state 3
          // '%':  enter scripting element
          // '/':  possible end tag, go to state 19
          // <eof>:  done
          setAll(s, 34, "de", null);
          setWhitespace(s, 1, null, null);
          // The mark moves to this new '<', and the earlier '<' stays part of the template text.
          setChar(s, '<', 2, "a", "<");
          setChar(s, '>', 1, null, null);
          setChar(s, '\\', 3, null, null);
          setChar(s, '%', 4, null, null);
          // The token is cleared here, and the end-tag name is collected in states 19 and 20.
          setChar(s, '/', 19, "d", null);
          setEof(s, "", null);
          break;

        //-------------------------------------
        // 3 - escape in template

        case 3:
          // *:  not an escape, back to template
          // '<':  begin a new tag, go to state 2
          // '%':  escaped "<\%", add "<%" escape and go to state 1
          setAll(s, 1, null, null);
          // The "<" param is used only by the escape action 'c'. It has no effect here, because
          // only 'a' runs.
          setChar(s, '<', 2, "a", "<\\");
          // For "<\%", action 'c' replaces the three buffered characters with a literal "<%". The
          // text is then not read as the start of a scripting element.
          setChar(s, '%', 1, "c", "<%");
          setEof(s, "", null);
          break;

        //-------------------------------------
        // 4 - after "<%"

        case 4:

          // *:  scriptlet, start token with char and go to state 5
          // %:  possible end of empty scriptlet, go to state 6
          // !:  found '<%!', go to state 8
          // =:  found '<%=', go to state 11
          // -:  found '<%-', maybe start of comment '<%--'
          // @:  found '<%@', go to state 21
          setAll(s, 5, "de", null);
          // The token is cleared but the '%' is not stored. If a '>' follows, "<%%>" gives an
          // empty scriptlet. Otherwise state 6 puts the '%' back.
          setChar(s, '%', 6, "d", null);
          setChar(s, '!', 8, "d", null);
          setChar(s, '=', 11, "d", null);
          // No token is started yet. A single '-' is not enough to know that this is a comment.
          setChar(s, '-', 14, null, null);
          setChar(s, '@', 21, "d", null);
          break;

        //-------------------------------------
        // 5 - inside scriptlet

        case 5:

          // *:  normal char, accumulate
          // %:  possible end of scriptlet
          setAll(s, 5, "e", null);
          setChar(s, '%', 6, null, null);
          break;

        //-------------------------------------
        // 6 - possible end of scriptlet

        case 6:

          // *:  store "%" + char and go to state 5
          // %:  store "%" and stay in state 6
          // \:  possible escape, go to state 7
          // >:  end of scriptlet, add scriptlet and go to state 1
          setAll(s, 5, "fe", "%");
          setChar(s, '%', 6, "f", "%");
          setChar(s, '\\', 7, null, null);
          // Action 'g' emits the template text before the '<', and then 'h' emits the scriptlet.
          // The order keeps the elements in source order.
          setChar(s, '>', 1, "gh", null);
          break;

        //-------------------------------------
        // 7 - escape in scriptlet

        case 7:

          // *:  store "%\" + char and go to state 5
          // >:  escaped "%\>", store "%>" and go to state 5
          // %:  store "%\" and go to state 6
          setAll(s, 5, "fe", "%\\");
          // "%\>" inside a scriptlet becomes a literal "%>" in its body and does not end the
          // scriptlet.
          setChar(s, '>', 5, "f", "%>");
          setChar(s, '%', 6, "f", "%\\");
          break;

        //-------------------------------------
        // 8 - inside declaration

        case 8:

          // *:  normal char, accumulate
          // %:  possible end of declaration, go to state 9
          setAll(s, 8, "e", null);
          setChar(s, '%', 9, null, null);
          break;

        //-------------------------------------
        // 9 - possible end of declaration

        case 9:

          // *:  store "%" + char and go to state 8
          // %:  store "%" and stay in state 9
          // \:  possible escape, go to state 10
          // >:  end of declaration, add declaration and go to state 1
          setAll(s, 8, "fe", "%");
          setChar(s, '%', 9, "f", "%");
          setChar(s, '\\', 10, null, null);
          // This works like state 6, but emits a declaration.
          setChar(s, '>', 1, "gi", null);
          break;

        //-------------------------------------
        // 10 - escape in declaration

        case 10:

          // *:  store "%\" + char and go to state 8
          // >:  escaped "%\>", store "%>" and go to state 8
          // %:  store "%\" and go to state 9
          setAll(s, 8, "fe", "%\\");
          setChar(s, '>', 8, "f", "%>");
          setChar(s, '%', 9, "f", "%\\");
          break;

        //-------------------------------------
        // 11 - inside expression

        case 11:

          // *:  normal char, accumulate
          // %:  possible end of expression
          setAll(s, 11, "e", null);
          setChar(s, '%', 12, null, null);
          break;

        //-------------------------------------
        // 12 - possible end of expression

        case 12:

          // *:  store "%" + char and go to state 11
          // %:  store "%" and stay in state 12
          // \:  possible escape, go to state 13
          // >:  end of expression, add expression and go to state 1
          setAll(s, 11, "fe", "%");
          setChar(s, '%', 12, "f", "%");
          setChar(s, '\\', 13, null, null);
          // This works like state 6, but emits an expression.
          setChar(s, '>', 1, "gj", null);
          break;

        //-------------------------------------
        // 13 - escape in expression

        case 13:

          // *:  store "%\" + char and go to state 11
          // >:  escaped "%\>", store "%>" and go to state 11
          // %:  store "%\" and go to state 12
          setAll(s, 11, "fe", "%\\");
          setChar(s, '>', 11, "f", "%>");
          setChar(s, '%', 12, "f", "%\\");
          break;

        //-------------------------------------
        // 14 - possible comment start

        case 14:

          // *:  not a comment, back to template
          // '<':  begin a new tag, go to state 2
          // -:  start of comment, go to state 15
          setAll(s, 1, null, null);
          // After "<%-" a second '<' starts a new element. The "<%-" already read stays as
          // template text.
          setChar(s, '<', 2, "a", null);
          // The comment token starts empty, so the "<%--" opener is not part of the stored text.
          setChar(s, '-', 15, "d", null);
          break;

        //-------------------------------------
        // 15 - inside comment

        case 15:

          // *:  normal char, store comment
          // '-':  maybe first char of end of comment
          setAll(s, 15, "e", null);
          setChar(s, '-', 16, null, null);
          break;

        //-------------------------------------
        // 16 - after '-' in comment

        case 16:

          // *:  store "-" + char and go to state 15
          // '-':  maybe second char of end of comment
          setAll(s, 15, "fe", "-");
          setChar(s, '-', 17, null, null);
          break;

        //-------------------------------------
        // 17 - after "--" in comment

        case 17:

          // *:  store "--" + char and go to state 15
          // '-':  store "-" and stay in state 17
          // '%':  maybe end of comment
          setAll(s, 15, "fe", "--");
          setChar(s, '%', 18, null, null);
          // A run of dashes such as "---%>" still ends the comment. Each extra dash is stored as
          // comment text.
          setChar(s, '-', 17, "f", "-");
          break;

        //-------------------------------------
        // 18 - after "--%" in comment

        case 18:

          // *:  store "--%" + char and go to state 15
          // '-':  no match, store "--%" and go to state 16
          // '>':  end of comment, add comment and go to state 1
          setAll(s, 15, "fe", "--%");
          setChar(s, '>', 1, "gk", null);
          // For "--%-", the saved "--%" goes into the comment text, and the last '-' may start a
          // new closing "--%>".
          setChar(s, '-', 16, "f", "--%");
          break;

        //-------------------------------------
        // 19 - after "</"

        case 19:

          // *:  end tag name char, accumulate and go to state 20
          // <ws>:  not an end tag, back to template
          // '<':  assume missing close for previous tag and start a new tag 
          // '>':  not an end tag, back to template
          // <eof>:  done
          setAll(s, 20, "e", null);
          // Input like "</ x" is not an end tag, and the text stays as template.
          setWhitespace(s, 1, null, null);
          setChar(s, '<', 2, "a", null);
          setChar(s, '>', 1, null, null);
          setEof(s, "", null);
          break;

        //-------------------------------------
        // 20 - inside end tag name

        case 20:

          // <ws>:  if this is an action, error: end tag expected
          // '>':  if this is an action, add end action
          // *:  normal char, accumulate
          // <eof>:  if this is an action, error: end tag expected
          setAll(s, 20, "e", null);
          // 'l' runs first. For an unknown prefix it returns to template text and skips "gx", so
          // only a known action gets the error.
          setWhitespace(s, 1, "lgx", ParsedError.END_TAG_EXPECTED_OBJ);
          // An end tag is emitted only for a known prefix. For example, "</c:out>" becomes an end
          // action once taglib "c" has been declared.
          setChar(s, '>', 1, "lgm", null);
          setEof(s, "lgx", ParsedError.END_TAG_EXPECTED_OBJ);
          break;

        //-------------------------------------
        // 21 - after "<%@"

        case 21:

          // <ws>:  skip leading whitespace
          // '>':  error, unexpected directive end
          // '%':  error, unexpected '%'
          // *:  start of directive name, go to state 22
          setAll(s, 22, "e", null);
          setWhitespace(s, 21, null, null);
          // "<%@>" and "<%@%" have no directive name, so an error is added, and the text before
          // the '<' is emitted first.
          setChar(s, '>', 1, "gx", ParsedError.UNEXPECTED_DIRECTIVE_END_TAG_OBJ);
          setChar(s, '%', 1, "gx", ParsedError.UNEXPECTED_DIRECTIVE_PERCENT_OBJ);
          break;

        //-------------------------------------
        // 22 - inside directive name

        case 22:

          // <ws>:  done directive name, go to state 23
          // '%':  done directive name, possible end of directive
          // *:  normal char, accumulate
          setAll(s, 22, "e", null);
          // The directive name is stored before the token is cleared for the attributes. This
          // order is needed because 'd' empties the buffer that 'n' reads.
          setWhitespace(s, 23, "nd", null);
          // A '%' right after the name, as in "<%@page%>", ends the name. State 24 then needs a
          // '>'.
          setChar(s, '%', 24, "nd", null);
          break;

        //-------------------------------------
        // 23 - between directive attributes

        case 23:

          // <ws>:  skip whitespace
          // '%':  possible end of directive
          // *:  start of attribute name, go to state 25
          setAll(s, 25, "se", null);
          setWhitespace(s, 23, null, null);
          setChar(s, '%', 24, null, null);
          break;

        //-------------------------------------
        // 24 - possible end of directive

        case 24:

          // ?:  error, missing end of directive, go to state 1
          // >:  add directive, go to state 1
          setAll(s, 1, "gx", ParsedError.DIRECTIVE_END_TAG_EXPECTED_OBJ);
          // This adds the directive and processes it. Processing may register prefixes, set a
          // charset or parse an included file.
          setChar(s, '>', 1, "go", null);
          break;

        //-------------------------------------
        // 25 - inside directive attribute name

        case 25:

          // *:  normal char, accumulate
          // '%':  error, value required
          // <ws>:  done attribute name, go to state 26
          // '=':  done attribute name, go to state 27
          setAll(s, 25, "e", null);
          // The name is stored before the token is cleared for the value.
          setWhitespace(s, 26, "pd", null);
          setChar(s, '=', 27, "pd", null);
          setChar(s, '%', 1, "gx", ParsedError.DIRECTIVE_VALUE_REQUIRED_OBJ);
          break;

        //-------------------------------------
        // 26 - after directive attribute name

        case 26:

          // *:  error, value required, go to state 1
          // <ws>:  stay in state 26
          // '=':  go to state 27
          setAll(s, 1, "gx", ParsedError.DIRECTIVE_VALUE_REQUIRED_OBJ);
          setWhitespace(s, 26, null, null);
          setChar(s, '=', 27, null, null);
          break;

        //-------------------------------------
        // 27 - before value

        case 27:

          // *:  error, value required, go to state 1
          // <ws>:  stay in state 27
          // '"':  start of quoted value, go to state 28
          setAll(s, 1, "gx", ParsedError.DIRECTIVE_VALUE_REQUIRED_OBJ);
          setWhitespace(s, 27, null, null);
          // Directive values must use double quotes. A single quote or an unquoted value is
          // reported as "value required".
          setChar(s, '"', 28, null, null);
          break;

        //-------------------------------------
        // 28 - quoted value

        case 28:

          // *:  normal char, accumulate
          // \:  possible escape, go to state 29
          // '"':  end quote, add attribute, go to state 23
          // '%':  possible escape, go to state 30
          // '<':  possible escape, go to state 32
          setAll(s, 28, "e", null);
          setChar(s, '\\', 29, null, null);
          setChar(s, '%', 30, null, null);
          setChar(s, '<', 32, null, null);
          // 'q' stores the value, 'r' adds the attribute, and 'd' clears the token. The order
          // matters, because clearing first would store an empty value.
          setChar(s, '"', 23, "qrd", null);
          break;

        //-------------------------------------
        // 29 - quote escape

        case 29:

          // *:  unknown char following slash, store both
          // '\'', '"', '\\':  store the char alone
          // '%':  store '\', go to state 30
          // '<':  store '\', go to state 32
          setAll(s, 28, "fe", "\\");
          // Inside a quoted value, "\'", "\"" and "\\" store the escaped character alone. A
          // backslash before any other character is kept as it is.
          setChar(s, '\'', 28, "f", "'");
          setChar(s, '"', 28, "f", "\"");
          setChar(s, '\\', 28, "f", "\\");
          setChar(s, '%', 30, "f", "\\");
          setChar(s, '<', 32, "f", "\\");
          break;

        //-------------------------------------
        // 30 - after '%' in quoted value

        case 30:

          // *:  store '%' and char, go to state 28
          // '"':  store '%', end quote, add attribute, go to state 23
          // '%':  store '%', stay in state 30
          // '\':  possible escaped "%>", go to state 31
          // '<':  store '%', go to state 32
          setAll(s, 28, "fe", "%");
          setChar(s, '\\', 31, null, null);
          setChar(s, '%', 30, "f", "%");
          setChar(s, '<', 32, "f", "%");
          // The held-back '%' is stored first. The value then ends the same way as in state 28.
          setChar(s, '"', 23, "fqrd", "%");
          break;

        //-------------------------------------
        // 31 - after "%\" in quoted value

        case 31:

          // '>':  escaped "%\>", store "%>", go to state 28
          // '\'', '"':  store '%' and char, go to state 28
          // '%':  store "%\", go to state 30
          // '<':  store "%\", go to state 32
          // *:  store "%\" and char, go to state 28
          setAll(s, 28, "fe", "%\\");
          // "%\>" stores "%>". This is how a value can contain the characters that close a
          // directive.
          setChar(s, '>', 28, "f", "%>");
          setChar(s, '%', 30, "f", "%\\");
          setChar(s, '<', 32, "f", "%\\");
          setChar(s, '\'', 28, "f", "%'");
          setChar(s, '"', 28, "f", "%\"");
          setChar(s, '\\', 28, "f", "%\\");
          break;

        //-------------------------------------
        // 32 - after '<' in quoted value

        case 32:

          // '%':  store "<", go to state 30
          // '<':  store "<", stay in state 32
          // '"':  store "<", end quote, add attribute, go to state 23
          // '\':  possible escaped "<%", go to state 33
          // *:  store "<" and char, go to state 28
          setAll(s, 28, "fe", "<");
          setChar(s, '\\', 33, null, null);
          setChar(s, '%', 30, "f", "<");
          setChar(s, '<', 32, "f", "<");
          setChar(s, '"', 23, "fqrd", "<");
          break;

        //-------------------------------------
        // 33 - after "<\" in quoted value

        case 33:

          // %:  escaped "<\%", store "<%", go to state 28
          // <:  store "<\", go to state 32
          // '\'', '"':  store '<' and char, go to state 28
          // *:  store "<\" and char, go to state 28
          setAll(s, 28, "fe", "<\\");
          // "<\%" stores "<%".
          setChar(s, '%', 28, "f", "<%");
          setChar(s, '<', 32, "f", "<\\");
          setChar(s, '\'', 28, "f", "<'");
          setChar(s, '"', 28, "f", "<\"");
          setChar(s, '\\', 28, "f", "<\\");
          break;

        //-------------------------------------
        // 34 - inside tag name after '<'

        case 34:

          // <ws>:  if this is an action, go to state 35 for attributes
          // '/':  if this is an action, possible empty tag, go to state 36
          // '>':  if this is an action, add action, go to state 1
          // *:  normal char, accumulate
          setAll(s, 34, "e", null);
          // 'l' decides whether the name is a real action before the attributes are parsed. For
          // template text it returns to state 1, and the attributes are never parsed.
          setWhitespace(s, 35, "ld", null);
          setChar(s, '/', 36, "ld", null);
          // For a known action, the template text before the '<' is emitted and then the tag. 't'
          // then resets the prefix, name and attribute list.
          setChar(s, '>', 1, "ldgt", null);
          break;

        //-------------------------------------
        // 35 - whitespace after tag name or attribute

        case 35:

          // <ws>:  stay in state 35
          // '/':  could be "/>", go to state 36
          // '>':  done tag, add action, go to state 1
          // *:  start of attribute name, go to state 37
          setAll(s, 37, "se", null);
          setWhitespace(s, 35, null, null);
          setChar(s, '/', 36, null, null);
          setChar(s, '>', 1, "gt", null);
          break;

        //-------------------------------------
        // 36 - after '/'

        case 36:

          // *:  error, tag end expected, go to state 1
          // '>':  empty tag, add action, go to state 1
          setAll(s, 1, "gx", ParsedError.TAG_END_EXPECTED_OBJ);
          // Only "/>" closes an empty tag. A '/' followed by anything else is an error.
          setChar(s, '>', 1, "gu", null);
          break;

        //-------------------------------------
        // 37 - inside attribute name

        case 37:

          // <ws>:  done attribute name, go to state 38
          // *:  normal char, accumulate
          // '/':  error, attribute value required
          // '>':  error, attribute value required
          // '=':  done attribute name, go to state 39
          setAll(s, 37, "se", null);
          setWhitespace(s, 38, "pd", null);
          // An attribute written without "=value" is an error.
          setChar(s, '/', 1, "gx", ParsedError.ATTRIBUTE_VALUE_REQUIRED_OBJ);
          setChar(s, '>', 1, "gx", ParsedError.ATTRIBUTE_VALUE_REQUIRED_OBJ);
          setChar(s, '=', 39, "pd", null);
          break;

        //-------------------------------------
        // 38 - whitespace between attribute and equal sign

        case 38:

          // <ws>:  go to state 38
          // *:  error, missing equal sign
          // '=':  go to state 39
          setAll(s, 1, "gx", ParsedError.ATTRIBUTE_VALUE_REQUIRED_OBJ);
          setWhitespace(s, 38, null, null);
          setChar(s, '=', 39, null, null);
          break;

        //-------------------------------------
        // 39 - before value

        case 39:

          // *:  error, attribute value required, go to state 1
          // <ws>:  stay in state 39
          // '\'':  single-quoted value, go to state 40
          // '"':  double-quoted value, go to state 62
          setAll(s, 1, "gx", ParsedError.ATTRIBUTE_VALUE_REQUIRED_OBJ);
          setWhitespace(s, 39, null, null);
          // The token is cleared when the value opens. Single-quoted values are handled in states
          // 40 to 61, and double-quoted values in states 62 to 83.
          setChar(s, '\'', 40, "d", null);
          setChar(s, '"', 62, "d", null);
          break;

        //-------------------------------------
        // 40 - start of value enclosed in '

        case 40:
          // *:  normal char, store and go to state 47
          // '<':  possible runtime expression start, go to state 41
          // '\':  possible escape, go to state 48
          // '%':  possible escape, go to state 49
          // '&':  possible entity, go to state 53
          // "'":  end of value, add attribute, go to state 35
          setAll(s, 47, "e", null);
          // A runtime expression is only recognised when "<%=" is the very first thing in the
          // value. States 41 to 46 cover this, and a '<' later on goes through state 51, which
          // does not check for it.
          setChar(s, '<', 41, null, null);
          setChar(s, '\\', 48, null, null);
          setChar(s, '%', 49, null, null);
          setChar(s, '&', 53, null, null);
          // A value of '' gives an empty string, not null.
          setChar(s, '\'', 35, "qrd", null);
          break;

        //-------------------------------------
        // 41 - after leading '<' in single-quoted value

        case 41:

          // %:  possible runtime expression, go to state 42
          // '<':  store "<", go to state 51
          // '\':  possible escape, go to state 52
          // '&':  store "<", go to state 53
          // "'":  store "<", end of value, add attribute, go to state 35
          // *:  store "<" and char, go to state 47
          setAll(s, 47, "fe", "<");
          setChar(s, '<', 51, "f", "<");
          setChar(s, '\\', 52, null, null);
          // Only "<%" right at the start can open a runtime expression.
          setChar(s, '%', 42, null, null);
          setChar(s, '&', 53, "f", "<");
          setChar(s, '\'', 35, "fqrd", "<");
          break;

        //-------------------------------------
        // 42 - after leading "<%" in single-quoted value

        case 42:

          // *:  store "<%" and char, go to state 47
          // '=':  runtime expression, go to state 43
          // '\', '%', '<', '&':  store "<%", go to state 48, 49, 51, 53
          // "'":  store "<%", end of value, add attribute, go to state 35
          setAll(s, 47, "fe", "<%");
          setChar(s, '<', 51, "f", "<%");
          setChar(s, '\\', 48, "f", "<%");
          setChar(s, '%', 49, "f", "<%");
          // After "<%=", the value is treated as a runtime expression. The token so far is empty,
          // so it holds only the expression body.
          setChar(s, '=', 43, null, null);
          setChar(s, '&', 53, "f", "<%");
          setChar(s, '\'', 35, "fqrd", "<%");
          break;

        //-------------------------------------
        // 43 - inside runtime expression

        case 43:

          // *:  normal char, accumulate
          // '%':  possible end of expression, go to state 44
          setAll(s, 43, "e", null);
          setChar(s, '%', 44, null, null);
          break;

        //-------------------------------------
        // 44 - possible end of expression

        case 44:

          // *:  store "%" and char, go to state 43
          // '%':  store "%", stay in state 44
          // '\':  possible escape, go to state 45
          // '>':  end of expression, go to state 46
          setAll(s, 43, "fe", "%");
          setChar(s, '%', 44, "f", "%");
          setChar(s, '\\', 45, null, null);
          // "%>" closes the expression, but the value must end right after it.
          setChar(s, '>', 46, null, null);
          break;

        //-------------------------------------
        // 45 - in expression, after "%\"

        case 45:
          // *:  store "%\" and char, go to state 43
          // '%':  store "%\", go to state 44
          // '>':  escaped "%\>", store "%>", go to state 43
          setAll(s, 43, "fe", "%\\");
          setChar(s, '%', 44, "f", "%\\");
          // "%\>" inside the expression stores a literal "%>" and does not close it.
          setChar(s, '>', 43, "f", "%>");
          break;

        //-------------------------------------
        // 46 - in expression, after "%>"

        case 46:
          // *:  error, bad runtime expression, go to state 1
          // "'":  end of value, add runtime expression attribute, go to state 35
          setAll(s, 1, "gx", ParsedError.BAD_RUNTIME_EXPRESSION_OBJ);
          // 'v' is used here instead of 'q', so the attribute is flagged as a runtime expression.
          setChar(s, '\'', 35, "vrd", null);
          break;

        //-------------------------------------
        // 47 - normal data in single-quoted value

        case 47:

          // *:  just store
          // "'":  end of value, add attribute, go to state 35
          // '<': remember and go to state 51
          // '\': possible escape, remember and go to state 48
          // '%': possible escape, remember and go to state 49
          // '&': possible entity, remember and go to state 53
          setAll(s, 47, "e", null);
          // The closing single quote stores the value, adds the attribute, and clears the token
          // for the next attribute.
          setChar(s, '\'', 35, "qrd", null);
          setChar(s, '\\', 48, null, null);
          setChar(s, '%', 49, null, null);
          setChar(s, '<', 51, null, null);
          setChar(s, '&', 53, null, null);
          break;

        //-------------------------------------
        // 48 - after '\' in single-quoted value

        case 48:

          // *:  store '\' and char and go to state 47
          // '\'', '"', '\\':  just store char and go to state 47
          // '%', '<', '&':  store '\' and go to state 49, 51, 53
          setAll(s, 47, "fe", "\\");
          // "\'" puts a literal quote into the value without ending it.
          setChar(s, '\'', 47, "f", "'");
          setChar(s, '"', 47, "f", "\"");
          setChar(s, '\\', 47, "f", "\\");
          setChar(s, '%', 49, "f", "\\");
          setChar(s, '<', 51, "f", "\\");
          setChar(s, '&', 53, "f", "\\");
          break;

        //-------------------------------------
        // 49 - after '%' in single-quoted value

        case 49:
          // *:  store '%' and char, go to state 47
          // "'":  store '%', end of value, add attribute, go to state 35
          // '\':  possible escaped "%>", go to state 50
          // '%':  store '%', stay in state 49
          // '<', '&':  store '%', go to state 51, 53
          setAll(s, 47, "fe", "%");
          setChar(s, '\'', 35, "fqrd", "%");
          setChar(s, '\\', 50, null, null);
          setChar(s, '%', 49, "f", "%");
          setChar(s, '<', 51, "f", "%");
          setChar(s, '&', 53, "f", "%");
          break;

        //-------------------------------------
        // 50 - after "%\" in single-quoted value

        case 50:

          // *:  store "%\" and char, go to state 47
          // '\'', '"':  store '%' and char, go to state 47
          // '>':  escaped "%\>", store "%>", go to state 47
          // '%', '<', '&':  store "%\", go to state 49, 51, 53
          setAll(s, 47, "fe", "%\\");
          setChar(s, '\'', 47, "f", "%'");
          setChar(s, '"', 47, "f", "%\"");
          // "%\>" stores "%>".
          setChar(s, '>', 47, "f", "%>");
          setChar(s, '\\', 47, "f", "%\\");
          setChar(s, '%', 49, "f", "%\\");
          setChar(s, '<', 51, "f", "%\\");
          setChar(s, '&', 53, "f", "%\\");
          break;

        //-------------------------------------
        // 51 - after '<' in single-quoted value

        case 51:

          // *:  store '<' and char, go to state 47
          // "'":  store "<", end of value, add attribute, go to state 35
          // '&':  store "<", go to state 53
          // '\':  possible escaped "<%", go to state 52
          // '%':  store "<", go to state 49
          // '<':  store "<", stay in state 51
          setAll(s, 47, "fe", "<");
          setChar(s, '\'', 35, "fqrd", "<");
          setChar(s, '\\', 52, null, null);
          setChar(s, '%', 49, "f", "<");
          setChar(s, '<', 51, "f", "<");
          setChar(s, '&', 53, "f", "<");
          break;

        //-------------------------------------
        // 52 - after "<\" in single-quoted value

        case 52:

          // *:  store "<\" and char, go to state 47
          // '\'', '"':  store '<' and char, go to state 47
          // '%':  escaped "<\%", store "<%", go to state 47
          // '<', '&':  store "<\", go to state 51, 53
          setAll(s, 47, "fe", "<\\");
          setChar(s, '\'', 47, "f", "<'");
          setChar(s, '"', 47, "f", "<\"");
          setChar(s, '\\', 47, "f", "<\\");
          // "<\%" stores "<%".
          setChar(s, '%', 47, "f", "<%");
          setChar(s, '<', 51, "f", "<\\");
          setChar(s, '&', 53, "f", "<\\");
          break;

        //-------------------------------------
        // 53 - after '&' in single-quoted value

        case 53:

          // *:  store '&' and the character, go to state 47
          // 'a':  possible "&apos;", keep going
          // 'q':  possible "&quot;", keep going
          // "'":  store '&', end of value, add attribute, go to state 35
          // '\\', '%', '<', '&':  store '&', go to state 47, 49, 51, 53
          setAll(s, 47, "fe", "&");
          // An entity cut off by the closing quote, such as '&ap', is kept as literal text.
          setChar(s, '\'', 35, "fqrd", "&");
          setChar(s, 'a', 54, null, null);
          setChar(s, 'q', 58, null, null);
          setChar(s, '\\', 47, "f", "&");
          setChar(s, '%', 49, "f", "&");
          setChar(s, '<', 51, "f", "&");
          // A second '&' stores the first one as text and starts a new possible entity.
          setChar(s, '&', 53, "f", "&");
          break;

        //-------------------------------------
        // 54 - after '&a' in single-quoted value

        case 54:

          // *:  store "&a" and the character, go to state 47
          // 'p':  possible "&apos;", keep going
          // "'":  store "&a", end of value, add attribute, go to state 35
          // '\\', '%', '<', '&':  store "&a", go to state 47, 49, 51, 53
          setAll(s, 47, "fe", "&a");
          setChar(s, '\'', 35, "fqrd", "&a");
          setChar(s, 'p', 55, null, null);
          setChar(s, '\\', 47, "f", "&a");
          setChar(s, '%', 49, "f", "&a");
          setChar(s, '<', 51, "f", "&a");
          setChar(s, '&', 53, "f", "&a");
          break;

        //-------------------------------------
        // 55 - after '&ap' in single-quoted value

        case 55:

          // *:  store "&ap" and the character, go to state 47
          // 'o':  possible "&apos;", keep going
          // "'":  store "&ap", end of value, add attribute, go to state 35
          // '\\', '%', '<', '&':  store "&ap", go to state 47, 49, 51, 53
          setAll(s, 47, "fe", "&ap");
          setChar(s, '\'', 35, "fqrd", "&ap");
          setChar(s, 'o', 56, null, null);
          setChar(s, '\\', 47, "f", "&ap");
          setChar(s, '%', 49, "f", "&ap");
          setChar(s, '<', 51, "f", "&ap");
          setChar(s, '&', 53, "f", "&ap");
          break;

        //-------------------------------------
        // 56 - after '&apo' in single-quoted value

        case 56:

          // *:  store "&apo" and the character, go to state 47
          // 's':  possible "&apos;", keep going
          // "'":  store "&apo", end of value, add attribute, go to state 35
          // '\\', '%', '<', '&':  store "&apo", go to state 47, 49, 51, 53
          setAll(s, 47, "fe", "&apo");
          setChar(s, '\'', 35, "fqrd", "&apo");
          setChar(s, 's', 57, null, null);
          setChar(s, '\\', 47, "f", "&apo");
          setChar(s, '%', 49, "f", "&apo");
          setChar(s, '<', 51, "f", "&apo");
          setChar(s, '&', 53, "f", "&apo");
          break;

        //-------------------------------------
        // 57 - after '&apos' in single-quoted value

        case 57:

          // *:  store "&apos" and the character, go to state 47
          // ';':  complete "&apos;", store "'", go to state 47
          // "'":  store "&apos", end of value, add attribute, go to state 35
          // '\\', '%', '<', '&':  store "&apos", go to state 47, 49, 51, 53
          setAll(s, 47, "fe", "&apos");
          setChar(s, '\'', 35, "fqrd", "&apos");
          // "&apos;" is decoded to a single quote.
          setChar(s, ';', 47, "f", "'");
          setChar(s, '\\', 47, "f", "&apos");
          setChar(s, '%', 49, "f", "&apos");
          setChar(s, '<', 51, "f", "&apos");
          setChar(s, '&', 53, "f", "&apos");
          break;

        //-------------------------------------
        // 58 - after '&q' in single-quoted value

        case 58:

          // *:  store "&q" and the character, go to state 47
          // 'u':  possible "&quot;", keep going
          // "'":  store "&q", end of value, add attribute, go to state 35
          // '\\', '%', '<', '&':  store "&q", go to state 47, 49, 51, 53
          setAll(s, 47, "fe", "&q");
          setChar(s, '\'', 35, "fqrd", "&q");
          setChar(s, 'u', 59, null, null);
          setChar(s, '\\', 47, "f", "&q");
          setChar(s, '%', 49, "f", "&q");
          setChar(s, '<', 51, "f", "&q");
          setChar(s, '&', 53, "f", "&q");
          break;

        //-------------------------------------
        // 59 - after '&qu' in single-quoted value

        case 59:

          // *:  store "&qu" and the character, go to state 47
          // 'o':  possible "&quot;", keep going
          // "'":  store "&qu", end of value, add attribute, go to state 35
          // '\\', '%', '<', '&':  store "&qu", go to state 47, 49, 51, 53
          setAll(s, 47, "fe", "&qu");
          setChar(s, '\'', 35, "fqrd", "&qu");
          setChar(s, 'o', 60, null, null);
          setChar(s, '\\', 47, "f", "&qu");
          setChar(s, '%', 49, "f", "&qu");
          setChar(s, '<', 51, "f", "&qu");
          setChar(s, '&', 53, "f", "&qu");
          break;

        //-------------------------------------
        // 60 - after '&quo' in single-quoted value

        case 60:

          // *:  store "&quo" and the character, go to state 47
          // 't':  possible "&quot;", keep going
          // "'":  store "&quo", end of value, add attribute, go to state 35
          // '\\', '%', '<', '&':  store "&quo", go to state 47, 49, 51, 53
          setAll(s, 47, "fe", "&quo");
          setChar(s, '\'', 35, "fqrd", "&quo");
          setChar(s, 't', 61, null, null);
          setChar(s, '\\', 47, "f", "&quo");
          setChar(s, '%', 49, "f", "&quo");
          setChar(s, '<', 51, "f", "&quo");
          setChar(s, '&', 53, "f", "&quo");
          break;

        //-------------------------------------
        // 61 - after '&quot' in single-quoted value

        case 61:

          // *:  store "&quot" and the character, go to state 47
          // ';':  complete "&quot;", store '"', go to state 47
          // "'":  store "&quot", end of value, add attribute, go to state 35
          // '\\', '%', '<', '&':  store "&quot", go to state 47, 49, 51, 53
          setAll(s, 47, "fe", "&quot");
          setChar(s, '\'', 35, "fqrd", "&quot");
          // "&quot;" is decoded to a double quote. Other entities such as "&amp;" are not decoded
          // and stay as literal text.
          setChar(s, ';', 47, "f", "\"");
          setChar(s, '\\', 47, "f", "&quot");
          setChar(s, '%', 49, "f", "&quot");
          setChar(s, '<', 51, "f", "&quot");
          setChar(s, '&', 53, "f", "&quot");
          break;

        //-------------------------------------
        // 62 - start of value enclosed in "

        case 62:
          // *:  normal char, store and go to state 69
          // '<':  possible runtime expression start, go to state 63
          // '\':  possible escape, go to state 70
          // '%':  possible escape, go to state 71
          // '&':  possible entity, go to state 75
          // '"':  end of value, add attribute, go to state 35
          setAll(s, 69, "e", null);
          setChar(s, '<', 63, null, null);
          setChar(s, '\\', 70, null, null);
          setChar(s, '%', 71, null, null);
          setChar(s, '&', 75, null, null);
          setChar(s, '"', 35, "qrd", null);
          break;

        //-------------------------------------
        // 63 - after leading '<' in double-quoted value

        case 63:

          // %:  possible runtime expression, go to state 64
          // '<':  store "<", go to state 73
          // '\':  possible escape, go to state 74
          // '&':  store "<", go to state 75
          // '"':  store "<", end of value, add attribute, go to state 35
          // *:  store "<" and char, go to state 69
          setAll(s, 69, "fe", "<");
          setChar(s, '<', 73, "f", "<");
          setChar(s, '\\', 74, null, null);
          setChar(s, '%', 64, null, null);
          setChar(s, '&', 75, "f", "<");
          setChar(s, '"', 35, "fqrd", "<");
          break;

        //-------------------------------------
        // 64 - after leading "<%" in double-quoted value

        case 64:

          // *:  store "<%" and char, go to state 69
          // '=':  runtime expression, go to state 65
          // '\', '%', '<', '&':  store "<%", go to state 70, 71, 73, 75
          // '"':  store "<%", end of value, add attribute, go to state 35
          setAll(s, 69, "fe", "<%");
          setChar(s, '<', 73, "f", "<%");
          setChar(s, '\\', 70, "f", "<%");
          setChar(s, '%', 71, "f", "<%");
          setChar(s, '=', 65, null, null);
          setChar(s, '&', 75, "f", "<%");
          setChar(s, '"', 35, "fqrd", "<%");
          break;

        //-------------------------------------
        // 65 - inside runtime expression

        case 65:

          // *:  normal char, accumulate
          // '%':  possible end of expression, go to state 66
          setAll(s, 65, "e", null);
          setChar(s, '%', 66, null, null);
          break;

        //-------------------------------------
        // 66 - possible end of expression

        case 66:

          // *:  store "%" and char, go to state 65
          // '%':  store "%", stay in state 66
          // '\':  possible escape, go to state 67
          // '>':  end of expression, go to state 68
          setAll(s, 65, "fe", "%");
          setChar(s, '%', 66, "f", "%");
          setChar(s, '\\', 67, null, null);
          setChar(s, '>', 68, null, null);
          break;

        //-------------------------------------
        // 67 - in expression, after "%\"

        case 67:
          // *:  store "%\" and char, go to state 65
          // '%':  store "%\", go to state 66
          // '>':  escaped "%\>", store "%>", go to state 65
          setAll(s, 65, "fe", "%\\");
          setChar(s, '%', 66, "f", "%\\");
          setChar(s, '>', 65, "f", "%>");
          break;

        //-------------------------------------
        // 68 - in expression, after "%>"

        case 68:
          // *:  error, bad runtime expression, go to state 1
          // '"':  end of value, add runtime expression attribute, go to state 35
          setAll(s, 1, "gx", ParsedError.BAD_RUNTIME_EXPRESSION_OBJ);
          // A double-quoted runtime expression, such as "<%= x %>", also has to fill the whole
          // value.
          setChar(s, '"', 35, "vrd", null);
          break;

        //-------------------------------------
        // 69 - normal data in double-quoted value

        case 69:

          // *:  just store
          // '"':  end of value, add attribute, go to state 35
          // '<': remember and go to state 73
          // '\': possible escape, remember and go to state 70
          // '%': possible escape, remember and go to state 71
          // '&': possible entity, remember and go to state 75
          setAll(s, 69, "e", null);
          setChar(s, '"', 35, "qrd", null);
          setChar(s, '\\', 70, null, null);
          setChar(s, '%', 71, null, null);
          setChar(s, '<', 73, null, null);
          setChar(s, '&', 75, null, null);
          break;

        //-------------------------------------
        // 70 - after '\' in double-quoted value

        case 70:

          // *:  store '\' and char and go to state 69
          // '\'', '"', '\\':  just store char and go to state 69
          // '%', '<', '&':  store '\' and go to state 71, 73, 75
          setAll(s, 69, "fe", "\\");
          setChar(s, '\'', 69, "f", "'");
          setChar(s, '"', 69, "f", "\"");
          setChar(s, '\\', 69, "f", "\\");
          setChar(s, '%', 71, "f", "\\");
          setChar(s, '<', 73, "f", "\\");
          setChar(s, '&', 75, "f", "\\");
          break;

        //-------------------------------------
        // 71 - after '%' in double-quoted value

        case 71:
          // *:  store '%' and char, go to state 69
          // '"':  store '%', end of value, add attribute, go to state 35
          // '\':  possible escaped "%>", go to state 72
          // '%':  store '%', stay in state 71
          // '<', '&':  store '%', go to state 73, 75
          setAll(s, 69, "fe", "%");
          setChar(s, '"', 35, "fqrd", "%");
          setChar(s, '\\', 72, null, null);
          setChar(s, '%', 71, "f", "%");
          setChar(s, '<', 73, "f", "%");
          setChar(s, '&', 75, "f", "%");
          break;
        //-------------------------------------
        // 72 - after "%\" in double-quoted value

        case 72:

          // *:  store "%\" and char, go to state 69
          // '\'', '"':  store '%' and char, go to state 69
          // '>':  escaped "%\>", store "%>", go to state 69
          // '%', '<', '&':  store "%\", go to state 71, 73, 75
          setAll(s, 69, "fe", "%\\");
          setChar(s, '\'', 69, "f", "%'");
          setChar(s, '"', 69, "f", "%\"");
          setChar(s, '>', 69, "f", "%>");
          setChar(s, '\\', 69, "f", "%\\");
          setChar(s, '%', 71, "f", "%\\");
          setChar(s, '<', 73, "f", "%\\");
          setChar(s, '&', 75, "f", "%\\");
          break;

        //-------------------------------------
        // 73 - after '<' in double-quoted value

        case 73:

          // *:  store '<' and char, go to state 69
          // '"':  store "<", end of value, add attribute, go to state 35
          // '&':  store "<", go to state 75
          // '\':  possible escaped "<%", go to state 74
          // '%':  store "<", go to state 71
          // '<':  store "<", stay in state 73
          setAll(s, 69, "fe", "<");
          setChar(s, '"', 35, "fqrd", "<");
          setChar(s, '\\', 74, null, null);
          setChar(s, '%', 71, "f", "<");
          setChar(s, '<', 73, "f", "<");
          setChar(s, '&', 75, "f", "<");
          break;

        //-------------------------------------
        // 74 - after "<\" in double-quoted value

        case 74:

          // *:  store "<\" and char, go to state 69
          // '\'', '"':  store '<' and char, go to state 69
          // '%':  escaped "<\%", store "<%", go to state 69
          // '<', '&':  store "<\", go to state 73, 75
          setAll(s, 69, "fe", "<\\");
          setChar(s, '\'', 69, "f", "<'");
          setChar(s, '"', 69, "f", "<\"");
          setChar(s, '\\', 69, "f", "<\\");
          // "<\%" stores "<%".
          setChar(s, '%', 69, "f", "<%");
          setChar(s, '<', 73, "f", "<\\");
          setChar(s, '&', 75, "f", "<\\");
          break;

        //-------------------------------------
        // 75 - after '&' in double-quoted value

        case 75:

          // *:  store '&' and the character, go to state 69
          // 'a':  possible "&apos;", keep going
          // 'q':  possible "&quot;", keep going
          // '"':  store '&', end of value, add attribute, go to state 35
          // '\\', '%', '<', '&':  store '&', go to state 69, 71, 73, 75
          setAll(s, 69, "fe", "&");
          setChar(s, '"', 35, "fqrd", "&");
          setChar(s, 'a', 76, null, null);
          setChar(s, 'q', 80, null, null);
          setChar(s, '\\', 69, "f", "&");
          setChar(s, '%', 71, "f", "&");
          setChar(s, '<', 73, "f", "&");
          setChar(s, '&', 75, "f", "&");
          break;

        //-------------------------------------
        // 76 - after '&a' in double-quoted value

        case 76:

          // *:  store "&a" and the character, go to state 69
          // 'p':  possible "&apos;", keep going
          // '"':  store "&a", end of value, add attribute, go to state 35
          setAll(s, 69, "fe", "&a");
          setChar(s, '"', 35, "fqrd", "&a");
          setChar(s, 'p', 77, null, null);
          setChar(s, '\\', 69, "f", "&a");
          setChar(s, '%', 71, "f", "&a");
          setChar(s, '<', 73, "f", "&a");
          setChar(s, '&', 75, "f", "&a");
          break;

        //-------------------------------------
        // 77 - after '&ap' in double-quoted value

        case 77:

          // *:  store "&ap" and the character, go to state 69
          // 'o':  possible "&apos;", keep going
          // '"':  store "&ap", end of value, add attribute, go to state 35
          setAll(s, 69, "fe", "&ap");
          setChar(s, '"', 35, "fqrd", "&ap");
          setChar(s, 'o', 78, null, null);
          setChar(s, '\\', 69, "f", "&ap");
          setChar(s, '%', 71, "f", "&ap");
          setChar(s, '<', 73, "f", "&ap");
          setChar(s, '&', 75, "f", "&ap");
          break;

        //-------------------------------------
        // 78 - after '&apo' in double-quoted value

        case 78:

          // *:  store "&apo" and the character, go to state 69
          // 's':  possible "&apos;", keep going
          // '"':  store "&apo", end of value, add attribute, go to state 35
          setAll(s, 69, "fe", "&apo");
          setChar(s, '"', 35, "fqrd", "&apo");
          setChar(s, 's', 79, null, null);
          setChar(s, '\\', 69, "f", "&apo");
          setChar(s, '%', 71, "f", "&apo");
          setChar(s, '<', 73, "f", "&apo");
          setChar(s, '&', 75, "f", "&apo");
          break;

        //-------------------------------------
        // 79 - after '&apos' in double-quoted value

        case 79:

          // *:  store "&apos" and the character, go to state 69
          // ';':  complete "&apos;", store "'", go to state 69
          // '"':  store "&apos", end of value, add attribute, go to state 35
          setAll(s, 69, "fe", "&apos");
          setChar(s, '"', 35, "fqrd", "&apos");
          setChar(s, ';', 69, "f", "'");
          setChar(s, '\\', 69, "f", "&apos");
          setChar(s, '%', 71, "f", "&apos");
          setChar(s, '<', 73, "f", "&apos");
          setChar(s, '&', 75, "f", "&apos");
          break;

        //-------------------------------------
        // 80 - after '&q' in double-quoted value

        case 80:

          // *:  store "&q" and the character, go to state 69
          // 'u':  possible "&quot;", keep going
          // '"':  store "&q", end of value, add attribute, go to state 35
          setAll(s, 69, "fe", "&q");
          setChar(s, '"', 35, "fqrd", "&q");
          setChar(s, 'u', 81, null, null);
          setChar(s, '\\', 69, "f", "&q");
          setChar(s, '%', 71, "f", "&q");
          setChar(s, '<', 73, "f", "&q");
          setChar(s, '&', 75, "f", "&q");
          break;

        //-------------------------------------
        // 81 - after '&qu' in double-quoted value

        case 81:

          // *:  store "&qu" and the character, go to state 69
          // 'o':  possible "&quot;", keep going
          // '"':  store "&qu", end of value, add attribute, go to state 35
          setAll(s, 69, "fe", "&qu");
          setChar(s, '"', 35, "fqrd", "&qu");
          setChar(s, 'o', 82, null, null);
          setChar(s, '\\', 69, "f", "&qu");
          setChar(s, '%', 71, "f", "&qu");
          setChar(s, '<', 73, "f", "&qu");
          setChar(s, '&', 75, "f", "&qu");
          break;

        //-------------------------------------
        // 82 - after '&quo' in double-quoted value

        case 82:

          // *:  store "&quo" and the character, go to state 69
          // 't':  possible "&quot;", keep going
          // '"':  store "&quo", end of value, add attribute, go to state 35
          setAll(s, 69, "fe", "&quo");
          setChar(s, '"', 35, "fqrd", "&quo");
          setChar(s, 't', 83, null, null);
          setChar(s, '\\', 69, "f", "&quo");
          setChar(s, '%', 71, "f", "&quo");
          setChar(s, '<', 73, "f", "&quo");
          setChar(s, '&', 75, "f", "&quo");
          break;

        //-------------------------------------
        // 83 - after '&quot' in double-quoted value

        case 83:

          // *:  store "&quot" and the character, go to state 69
          // ';':  complete "&quot;", store '"', go to state 69
          // '"':  store "&quot", end of value, add attribute, go to state 35
          setAll(s, 69, "fe", "&quot");
          setChar(s, '"', 35, "fqrd", "&quot");
          // "&quot;" stores a literal double quote inside a double-quoted value without ending it.
          setChar(s, ';', 69, "f", "\"");
          setChar(s, '\\', 69, "f", "&quot");
          setChar(s, '%', 71, "f", "&quot");
          setChar(s, '<', 73, "f", "&quot");
          setChar(s, '&', 75, "f", "&quot");
          break;
        }

        // A state left as null at index 0 is stored as null.
        ret[i] = s;
      }

      return ret;
    }
  } // end of createStates method

  /**
   * Parses a JSP file below a root directory and writes it out as a dump, 
   * as JSP or as XML.
   */
  public static void main(String[] pArgs) throws IOException {
    // Exactly four arguments are required: the root directory, the absolute URI, the mode and the
    // output file.
    if (pArgs.length != 4 || (!pArgs[2].equals("-dump") && !pArgs[2].equals("-jsp") && !pArgs[2].equals("-xml"))) {
      usage();
      System.exit(1);
    }
    final File rootDir = new File(pArgs[0]);
    String uri = pArgs[1];
    ParserHandler ph = new ParserHandler()  {
      @Override public InputStream getInputStreamForURI(String pURI)
      throws FileNotFoundException, IOException {
        // The URI must start with '/'. The leading character is removed, so the path is resolved
        // under the root directory. For example, "/test.jsp" becomes root/test.jsp.
        File f = new File(rootDir, pURI.substring(1));
        return new BufferedInputStream(new FileInputStream(f));
      }
    };
    ParsedFile pf = parse(ph, uri);
    if (pArgs[2].equals("-dump")) {
      IndentPrintStream ips = new IndentPrintStream(new BufferedOutputStream(new FileOutputStream(pArgs[3])));
      ips.println("pf = " + pf);
      ips.flush();
      ips.close();
    }
    else if (pArgs[2].equals("-jsp")) {
      // In the JSP and XML modes, any parse error is printed and the process exits with status 1
      // before writing the output file. Dump mode writes the output even when there are errors.
      if (pf.printParseErrors(System.err)) System.exit(1);
      // Written in the charset the page was read with, so the output reads back the same.
      PrintStream out = new PrintStream(new BufferedOutputStream(new FileOutputStream(pArgs[3])), false, pf.getOutputCharset());
      pf.printJsp(out);
      out.flush();
      out.close();
    }
    else if (pArgs[2].equals("-xml")) {
      if (pf.printParseErrors(System.err)) System.exit(1);
      XmlJspPrintWriter xjpw = new XmlJspPrintWriter(new BufferedOutputStream(new FileOutputStream(pArgs[3])));
      pf.printXmlJsp(xjpw, false);
      xjpw.close();
    }
  }

  static void usage() {
    System.err.println("usage: java atg.jspparser.JspParser "
                     + " {root dir} {absolute URI to parse} {-dump | -jsp | -xml} [output filename] ");
    System.err.println("  Example: java atg.jspparser.JspParser . /test.jsp -dump test.txt");
  }
}

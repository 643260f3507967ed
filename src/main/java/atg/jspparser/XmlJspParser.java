package atg.jspparser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.LexicalHandler;

//------------------------------------------------------------------------------

/**
 * This class parses XML JSP's.*/
public class XmlJspParser extends ExtendedJspParser
  implements ContentHandler,
             ErrorHandler,
             EntityResolver,
             LexicalHandler,
             XmlJspParserConstants
{
  //-------------------------------------
  // Constants
  //-------------------------------------
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/jspparser/XmlJspParser.java#2 $$Change: 878943 $";

  public static final boolean mDebug = false;


  //-------------------------------------
  // Member variables
  //-------------------------------------

  // XML related states, parameters and parsers
  XMLReader mXmlReader;
  Locator mLocator;

  // Top-level parsing state (TOPSTATE_* constants)
  // See startElement() and endElement() for details on state changes.
  int mTopParseState = TOPSTATE_NONE;

  // Non-top-level parsing states. See characters() for why an inner
  // state is needed.
  boolean mbInCdataSection;

  // Scriptlet/Declaration/Expression buffers are used to collect character
  // data that needs to be folded into a single ParsedElement.
  StringBuffer mScriptingEltBuffer = new StringBuffer(2048);

  // Keep track of the previous location for better error handling
  Location mPreviousLocation;

  // XmlFragments can contain other templates (especially JSP tags)
  // that can print whitespace. We shouldn't skip them. At the
  // same time we do skip whitespace chars appearing outside of
  // elements. So we track how deeply we are nested inside
  // elements containing XmlFragments.
  int mXmlFragmentsNestingLevel;

  //-------------------------------------
  // Public methods
  //-------------------------------------

  /** 
   * Constructor
   */
  public XmlJspParser(ParserHandler pHandler, 
                      String pURI, ParseContext pContext) 
  {
    // The final argument is passed as false to ExtendedJspParser; its meaning lies with that
    // class.
    super(pHandler, pURI, pContext, false);

    // Initialize XML parser.
    try {

      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(true);
      SAXParser parser = factory.newSAXParser();
      mXmlReader = parser.getXMLReader();

    } catch (ParserConfigurationException exc) {
      // Configuration failures are rethrown unchecked, so a parser that cannot be built fails at
      // construction, not later during parseXml.
      throw new RuntimeException(exc.toString());
    } catch (SAXException exc) {
      throw new RuntimeException(exc.toString());
    }
    mXmlReader.setContentHandler(this);
    mXmlReader.setErrorHandler(this);
    mXmlReader.setEntityResolver(this);
    try {
      // Without the lexical-handler property, startCDATA, endCDATA and comment are never called,
      // so CDATA whitespace would be dropped and comments lost; construction therefore fails
      // outright.
      mXmlReader.setProperty("http://xml.org/sax/properties/lexical-handler", this);
    } catch (SAXNotRecognizedException exc) {
      throw new RuntimeException("lexical-handler not recognized by the SAX parser.  " + 
                                 "It is impossible to parse a JSP document " + 
                                 "without this feature.");
    } catch (SAXNotSupportedException exc) {
      throw new RuntimeException("lexical-handler not supported by the SAX parser.  " + 
                                 "It is impossible to parse a JSP document " + 
                                 "without this feature.");
    }
    // Features a parser does not recognize are ignored here, so an implementation lacking one of
    // them still constructs.
    try {
      // Turn off DTD validation.
      mXmlReader.setFeature("http://xml.org/sax/features/validation", false);
      // Do not load external entities or external DTD's.
      mXmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      mXmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      mXmlReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    } catch (SAXException e) {
    }
  }

  //-------------------------------------
  // Implementation of interface ContentHandler

  public void setDocumentLocator(Locator locator) {
    mLocator = locator;
    // Every callback ends by recording the locator position, so getLocationRange spans from the
    // end of the previous event to the current one.
    setPreviousLocation();
  }

  public void startDocument() throws SAXException {
    setPreviousLocation();
  }
  
  public void endDocument() throws SAXException {
    setPreviousLocation();
  }

  /**
   * Runs before the startElement of the element that declares the mapping, so the taglib directive
   * is emitted ahead of any action that uses the prefix.
   */
  public void startPrefixMapping(String prefix, String uri) throws SAXException {
    // Each prefix mapping other than "jsp" is turned into a taglib directive.
    ArrayList attributes = new ArrayList();
    ParsedAttribute prefAtt = new ParsedAttribute("prefix", prefix, false, getLocationRange());
    attributes.add(prefAtt);
    ParsedAttribute uriAtt = new ParsedAttribute("uri", uri, false, getLocationRange());
    attributes.add(uriAtt);
    // The jsp mapping only gets checked; for any other prefix the directive is added. A default
    // namespace (empty prefix) declares no tag library: its unprefixed elements are template.
    if ("jsp".equals(prefix)) {
      // the jsp prefix must be mapped to the JSP page uri
      if (!uri.equals("http://java.sun.com/JSP/Page"))
        makeError(XmlParsedError.JSP_NAMESPACE_WRONG_URI);
    } else if (prefix.length() > 0) {
      ParsedDirective taglibDirective = new ParsedDirective("taglib", attributes, getLocationRange());
      processDirective(taglibDirective);
      addParsedElement(taglibDirective);
    }
    setPreviousLocation();
  }

  public void endPrefixMapping(String prefix) throws SAXException {
    setPreviousLocation();
  }

  public void startElement(String namespaceURI, String localName,
                           String qName, Attributes atts) throws SAXException
  {
    switch (mTopParseState) {
    case TOPSTATE_NONE:
      // Error 4 is recorded for any other root element, but the state stays TOPSTATE_NONE, so
      // every later element again reports error 4.
      if ("jsp:root".equals(qName)) {
        mTopParseState = TOPSTATE_JSPROOT_OR_ACTION;
      } else {
        addParsedElement(new XmlParsedError(XmlParsedError.ROOTTAG_NOT_JSPROOT,
                                            getLocationRange()));
      }
      // Root attributes are checked even when the root is not jsp:root.
      checkRootAttributes(atts);
      break;

    case TOPSTATE_JSPROOT_OR_ACTION:
      if (qName.startsWith("jsp:directive")) {
        ArrayList parsedAtts = makeParsedAttributes(atts);
        String directiveName;
        // For "jsp:directive.page" the name is "page"; "jsp:directive" with no dot gives an empty
        // name.
        if (qName.lastIndexOf(".") == -1) {
          directiveName = "";
        } else {
          directiveName = qName.substring(qName.lastIndexOf(".")+1);
        }
        ParsedDirective directive = "include".equals(directiveName) ? 
          new ParsedIncludeDirective(directiveName, parsedAtts, getLocationRange()) :
          new ParsedDirective(directiveName, parsedAtts, getLocationRange());

        addParsedElement(directive);
        // The directive is added before processDirective, the reverse of the taglib case in
        // startPrefixMapping.
        processDirective(directive);
        mTopParseState = TOPSTATE_JSPDIRECTIVE;

      } else if (qName.equals("jsp:declaration")) {
        checkNoAttributes(atts);
        mTopParseState = TOPSTATE_JSPDECLARATION;

      } else if (qName.equals("jsp:scriptlet")) {
        checkNoAttributes(atts);
        mTopParseState = TOPSTATE_JSPSCRIPTLET;

      } else if (qName.equals("jsp:expression")) {
        checkNoAttributes(atts);
        mTopParseState = TOPSTATE_JSPEXPRESSION;

      } else if (qName.equals("jsp:text")) {
        checkNoAttributes(atts);
        mTopParseState = TOPSTATE_JSPTEXT;

      } else if (!qName.startsWith("jsp:") && 
                 !mContext.containsPrefixUri(namespaceURI)) {
        // Regular xml element. Process as XML fragment
        ArrayList parsedAtts = makeParsedAttributes(atts);
        addParsedElement(new XmlParsedTag(qName, parsedAtts, 
                                          1,
                                          getLocationRange()));
        mXmlFragmentsNestingLevel++;
      } else {
        ArrayList parsedAtts = makeParsedAttributes(atts);
        // Only reached for prefixed names, so indexOf(':') is at least zero; an unprefixed name in
        // a registered namespace would make this substring throw.
        String prefix = qName.substring(0, qName.indexOf((int)':'));
        ParsedAction action = new ParsedAction(prefix, localName, parsedAtts, 
                                               false, getLocationRange());
        addParsedElement(action);
      }
      break;

    case TOPSTATE_JSPDIRECTIVE:
    case TOPSTATE_JSPDECLARATION:
    case TOPSTATE_JSPSCRIPTLET:
    case TOPSTATE_JSPEXPRESSION:
      // There's no such thing as a nested <jsp:*> element.
      // Declaration/Scriptlet/Expression cannot have nested elements.
      addParsedElement(new XmlParsedError(XmlParsedError.UNEXPECTED_NESTING,
                                          getLocationRange()));
      break;

    case TOPSTATE_JSPTEXT:
      // Process as XML fragment
      ArrayList parsedAtts = makeParsedAttributes(atts);
      addParsedElement(new XmlParsedTag(qName, parsedAtts, 
                                        1,
                                        getLocationRange()));
      mXmlFragmentsNestingLevel++;
      break;
    }

    setPreviousLocation();
  }

  public void endElement(String namespaceURI, String localName,
                         String qName) throws SAXException
  {
    switch (mTopParseState) {
    case TOPSTATE_JSPROOT_OR_ACTION:
      if ("jsp:root".equals(qName)) {
        mTopParseState = TOPSTATE_NONE;
      } else  if (!qName.startsWith("jsp:") && 
                  !mContext.containsPrefixUri(namespaceURI)) {
          // Process as XML fragment
          addParsedElement(new XmlParsedTag(qName, null, 
                                            2,
                                            getLocationRange()));
          mXmlFragmentsNestingLevel--;
        } else {
          // Same precondition as in startElement: the name must contain a colon.
          String prefix = qName.substring(0, qName.indexOf((int)':'));
          ParsedEndAction action = new ParsedEndAction(prefix, localName, 
                                                       getLocationRange());
          addParsedElement(action);
      }
      // Actions and fragments leave the state unchanged, so nesting depth is held by the SAX
      // element stack, not by this state.
      mTopParseState = TOPSTATE_JSPROOT_OR_ACTION;
      break;

    case TOPSTATE_JSPDIRECTIVE:
      mTopParseState = TOPSTATE_JSPROOT_OR_ACTION;
      break;

    case TOPSTATE_JSPDECLARATION:
      addParsedElement(new ParsedDeclaration(mScriptingEltBuffer.toString(),
                                             getLocationRange()));
      // The buffer is cleared after each use so the next declaration, scriptlet or expression
      // starts empty.
      mScriptingEltBuffer.setLength(0);
      mTopParseState = TOPSTATE_JSPROOT_OR_ACTION;
      break;

    case TOPSTATE_JSPSCRIPTLET:
      addParsedElement(new ParsedScriptlet(mScriptingEltBuffer.toString(),
                                           getLocationRange()));
      mScriptingEltBuffer.setLength(0);
      mTopParseState = TOPSTATE_JSPROOT_OR_ACTION;
      break;

    case TOPSTATE_JSPEXPRESSION:
      addParsedElement(new ParsedExpression(mScriptingEltBuffer.toString(),
                                            getLocationRange()));
      mScriptingEltBuffer.setLength(0);
      mTopParseState = TOPSTATE_JSPROOT_OR_ACTION;
      break;

    case TOPSTATE_JSPTEXT:
      if ("jsp:text".equals(qName)) {
        mTopParseState = TOPSTATE_JSPROOT_OR_ACTION;
      } else {
        // Process as XML fragment
        addParsedElement(new XmlParsedTag(qName, null,
                                          2,
                                          getLocationRange()));
        mXmlFragmentsNestingLevel--;
      }
      break;
    }
    setPreviousLocation();
  }
	
  public void characters(char[] ch, int start, int length) throws SAXException
  {
    // SAX may hand one text run over several calls, so template text can arrive as several
    // ParsedTemplateText elements; scripting text is joined in mScriptingEltBuffer.
    StringBuffer subStringBuf = new StringBuffer(length);
    subStringBuf.append(ch, start, length);

    // Whitespace-only data is skipped unless it is nested in <jsp:text>,
    // in a CDATA section or in an XML fragment.
    if (mTopParseState != TOPSTATE_JSPTEXT &&
        !mbInCdataSection &&
        mXmlFragmentsNestingLevel == 0 &&
        isAllWhitespace(ch, start, length))
    {
      return;
    }
    switch (mTopParseState) {
    case TOPSTATE_NONE:
    case TOPSTATE_JSPDIRECTIVE:
      // Text directly in the document or inside a directive is an error; whitespace there was
      // already dropped above.
      makeError(XmlParsedError.UNEXPECTED_CHARS);
      break;
    case TOPSTATE_JSPROOT_OR_ACTION:
    case TOPSTATE_JSPTEXT:
      addParsedElement(new ParsedTemplateText(subStringBuf.toString(),
                                              getLocationRange()));
      break;
    case TOPSTATE_JSPDECLARATION:
    case TOPSTATE_JSPSCRIPTLET:
    case TOPSTATE_JSPEXPRESSION:
      mScriptingEltBuffer.append(subStringBuf.toString());
      break;
    }
    setPreviousLocation();
  }

  //-------------------------------------
  // These ContentHandler events are ignored at this time.

  public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
    setPreviousLocation();
  }

  public void processingInstruction(String target, String data) throws SAXException {
    setPreviousLocation();
  }

  public void skippedEntity(String name) throws SAXException {
    setPreviousLocation();
  }

  //-------------------------------------
  // Implementation of interface ErrorHandler

  /**
   * Add a warning to the parsed elements for this file.
   *
   * @param   exception   The warning callback from the parser.
   */
  public void warning(SAXParseException exception) throws SAXException {
    String message = exception.getMessage();

    // Just put a LocationRange, no filename.
    addParsedElement(new XmlParsedError(XmlParsedError.XMLPARSER_WARNING,
                                        getLocationRange(),
                                        message));
    setPreviousLocation();
  }

  /**
   * Add an error to the parsed elements for this file.
   *
   * @param   exception   The error callback from the parser.
   */
  public void error(SAXParseException exception) throws SAXException {
    String message = exception.getMessage();

    addParsedElement(new XmlParsedError(XmlParsedError.XMLPARSER_ERROR,
                                        getLocationRange(),
                                        message));
    setPreviousLocation();
  }

  /**
   * Add a "fatal" error to the parsed elements for this file.
   *
   * @param   exception   The fatal error callback from the parser.
   */
  public void fatalError(SAXParseException exception) throws SAXException {
    String message = exception.getMessage();

    addParsedElement(new XmlParsedError(XmlParsedError.XMLPARSER_FATALERROR,
                                        getLocationRange(),
                                        message));
    setPreviousLocation();
  }

  //-------------------------------------
  // Implementation of interface EntityResolver

  /**
   * Returns null so that the parser uses its default entity resolution.
   */
  public InputSource resolveEntity(String publicId, String systemId)
    throws SAXException, IOException
  {
    return null;
  }

  //-------------------------------------
  // Implementation of interface LexicalHandler
  
  public void startDTD(String name, String publicId, String systemId)
    throws SAXException
  {
  }
  
  public void endDTD() throws SAXException {
  }

  public void startEntity(String name) throws SAXException {
  }

  public void endEntity(String name) throws SAXException {
  }

  public void startCDATA() throws SAXException {
    // Lets characters() keep whitespace-only text inside CDATA, where it is content.
    mbInCdataSection = true;
  }

  public void endCDATA() throws SAXException {
    mbInCdataSection = false;
  } 

  /**
   * Adds an XML comment as a ParsedComment.
   */
  public void comment(char[] ch, int start, int length)
    throws SAXException
  {
    StringBuffer subStringBuf = new StringBuffer(length);
    subStringBuf.append(ch, start, length);
    // Position is not recorded here, so the next range starts before the comment.
    addParsedElement(new ParsedComment(subStringBuf.toString(),
                                       getLocationRange()));
  }

  //-------------------------------------
  // Internal methods
  //-------------------------------------

  /**
   * Returns a LocationRange from the Locator, with no filename in the
   * Location's
   */
  private LocationRange getLocationRange() {
    Location end;

    // Character position unknown: ranges carry no filename, only line and column.
    end = new Location(Location.UNKNOWN_CHARACTER_POSITION, mLocator.getLineNumber(),
		       mLocator.getColumnNumber(), true);
    return new LocationRange(mPreviousLocation, end);
  }
  
  private void setPreviousLocation() {
    // Requires mLocator to have been set by setDocumentLocator; a parser that never supplies a
    // locator would throw here.
    mPreviousLocation = new Location(Location.UNKNOWN_CHARACTER_POSITION, mLocator.getLineNumber(),
                                     mLocator.getColumnNumber(), true);
  }

  /**
   * Make a ParsedError based on the passed error number and add it
   * to the list.  Do not stop parsing.
   */
  private void makeError(int errNum) {
    addParsedElement(new XmlParsedError(errNum,
                                        getLocationRange()));
  }

  /**
   * Parse the attributes of the root element and check them:
   * verify that version="1.2" is present and that nothing
   * like version="2.0" is there.
   */
  private void checkRootAttributes(Attributes atts) {
    /* The attributes version, xmlns:jsp, xmlns:<prefix> in any order
     */
    for(int i = 0; i < atts.getLength(); i++) {
      String attName = atts.getQName(i);
      if(attName != null) {
        if(attName.equals("version")) {
          String value = atts.getValue(i);
          if(value.equals("1.2")) {
            return;
          }
          makeError(XmlParsedError.INVALID_VERSION_ATT);
          return;
        }
      }
    }
    makeError(XmlParsedError.MISSING_VERSION_ATT);
  }

  private void checkNoAttributes(Attributes atts) {
    if(atts.getLength() != 0) {
      makeError(XmlParsedError.NO_ATTRBUTES_ALLOWED);
    }
  }

  /**
   * Check to see if a passed block of character data is all whitespace.
   */
  private boolean isAllWhitespace(char[] ch, int start, int len) {
    for (int i = 0; i < len; i++) {
      if (! Character.isWhitespace(ch[i + start])) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Makes ParsedAttributes out of Attributes returned by the parser.
   * Handles the runtimeExpression case
   */
  ArrayList makeParsedAttributes(Attributes atts) {
    ArrayList retval = new ArrayList(atts.getLength());
    for (int i = 0; i < atts.getLength(); i++) {
      String value = atts.getValue(i);
      // A runtime value must look like "%=expr%". "%=x%" gives "x"; "%=%" gives an empty string. A
      // value lacking the closing % gets error 9 and is kept unchanged.
      boolean bRuntimeExp = value.startsWith("%=");
      if (bRuntimeExp) {
        if (! value.endsWith("%")) {
          makeError(XmlParsedError.MISFORMED_RUNTIME_ATT);
        } else if (value.length() > 3) {
          value = value.substring(2, value.length() - 1);
        } else {
          value = "";
        }
      }
      retval.add(new ParsedAttribute(atts.getQName(i), value, bRuntimeExp,
                                     getLocationRange()));
    }
    return retval;
  }
  
  /**
   * Print the current line and column for debugging
   */
  private void printLocation() throws SAXException {
    if (mLocator != null) {
      System.out.println("  at publicId = " + mLocator.getPublicId() + 
                         ", systemId = " + mLocator.getSystemId() +
                         ", lineNo = " + mLocator.getLineNumber() +
                         ", colNo = " + mLocator.getColumnNumber());
    } else {
      System.out.println("mLocator == null!  No location information.");
    }
  }

  void processFile(InputStream pIn)
    throws IOException
  {
    // Nothing to do here; see parseXml
  }
  
  public ParsedFile parseXml(ParserHandler pHandler, String pURI, ParseContext pContext)
    throws FileNotFoundException, IOException
  {
    InputStream in = null;
    try {
      in = pHandler.getInputStreamForURI(pURI);
      InputSource inSource = new InputSource(in);
      // Parse file.  Any error/warning will then be contained in the ParsedFile.
      try {
        // Fatal errors are already recorded by fatalError, so the exception is swallowed and the
        // partial result returned.
        mXmlReader.parse(inSource);
      } catch (SAXException exc) {
        // Errors have already been recorded by the ErrorHandler methods.
      }

      return getParsedFile();
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch(IOException exc) {}
      }
    }
  }
}

package atg.servlet.pagecompile;

import atg.droplet.DropletImports;
import atg.servlet.ServletUtil;
import atg.servlet.minimal.WebApplicationInterface;
import atg.sgmlparser.AttributeValue;
import atg.sgmlparser.SGMLTree;

import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * What the nodes of a page tree write the Java source of the page's
 * servlet class with, and what they share while they do.
 * <p>
 * Code is printed to out (print starts an indented line that code may
 * continue with out.print; println prints a whole line), and code that
 * runs when the servlet is made to initOut. The static content of the page
 * is not copied into the source: the context keeps the offset in the page
 * file up to which content was written or skipped, and renderToOffset
 * writes a call that copies the content up to an offset from the page's
 * cached file data (the content prefix and suffix around the start and
 * length).
 * <p>
 * Errors are collected with their page lines; the page processor fails
 * the page when there are any.
 */
public class RenderContext
{
  /** The resource bundle of the page compiler's messages */
  public static final ResourceBundle sResourceBundle =
    ResourceBundle.getBundle("atg.servlet.pagecompile.PageCompileResources");

  /** Where code is written */
  public PrintWriter out;

  /** Where code that runs when the servlet is made is written */
  public PrintWriter initOut;

  /** True while PARAM tags are rendered as tags (in applets) */
  public boolean renderParams;

  /** True if droplet, form and anchor tags are compiled */
  public boolean dropletEnabled = true;

  PageProcessor mPageProcessor;
  WebApplicationInterface mWebApplication;
  String mInputName;
  String mInputFile;
  Class mBaseClass;
  Dictionary mTagData;
  String mEncoding;
  long mLastModifiedTime;
  String mMethodName;

  boolean mSupportJSP;
  boolean mSupportDSP = true;
  boolean mInterpretAbsURIs = true;
  boolean mPrependFilenameToErrors;
  boolean mStripWhitespace;

  /** The components the page imports */
  DropletImports mImports = new DropletImports();

  /** The imports and interfaces of the class */
  Vector mImportList = new Vector();
  Vector mImplements = new Vector();

  /** The content type the page declares, or null */
  String mContentType;

  /** What the content copy is written between */
  String mContentPrefix;
  String mContentSuffix;

  /** The offset of the input file up to which content was written or skipped, and its line */
  int mCurrentOffset;
  int mCurrentLine = 1;

  int mIndent;

  /** Messages of the errors found, each with its page and line */
  Vector mErrors = new Vector();

  /** The page line of the first error, or -1 */
  int mFirstErrorLine = -1;

  /** The text of the input files, by file, for stripping whitespace */
  Hashtable mSourceTexts = new Hashtable();

  /** True while the service method is rendered */
  boolean mServicePass;

  /**
   * Makes the context of a page.
   * @param pEncoding the page's character encoding; null or a single-byte
   * encoding copies the content as bytes, else as characters
   */
  public RenderContext(PageProcessor pPageProcessor, WebApplicationInterface pWebApplication,
                       PrintWriter pOut, String pInputName, String pInputFile,
                       Class pBaseClass, Dictionary pTagData, String pEncoding,
                       long pLastModifiedTime, String pMethodName)
  {
    mPageProcessor = pPageProcessor;
    mWebApplication = pWebApplication;
    setOut(pOut);
    mInputName = pInputName;
    mInputFile = pInputFile;
    mBaseClass = pBaseClass;
    // An empty table stands in for null, so getTagData never returns null.
    mTagData = (pTagData == null) ? new Hashtable() : pTagData;
    mEncoding = pEncoding;
    mLastModifiedTime = pLastModifiedTime;
    mMethodName = pMethodName;
    // A null encoding counts as one byte per character, so the content is copied with writeBytes;
    // any multi-byte encoding uses writeChars.
    boolean bytes = (pEncoding == null) || ServletUtil.checkIsSingleByteEncodingIgnoringCase(pEncoding);
    mContentPrefix = bytes ? "__fileData.writeBytes(" : "__fileData.writeChars(";
    mContentSuffix = ", out);";
  }

  //-------------------------------------
  // Writing code

  /** True if what was last written to out ended a line */
  boolean mAtLineStart = true;

  /** Sets where code is written */
  public void setOut(java.io.Writer pOut)
  {
    // The overrides track whether the last character written ended a line. indent() relies on this
    // so that code continued with out.print after print is not indented a second time.
    out = new PrintWriter(pOut) {
        public void println() { super.println(); mAtLineStart = true; }
        public void write(int pChar) { super.write(pChar); mAtLineStart = (pChar == '\n'); }
        public void write(char[] pChars, int pOffset, int pLength) {
          super.write(pChars, pOffset, pLength);
          // An empty write leaves the flag as it was.
          if (pLength > 0)
            mAtLineStart = (pChars[pOffset + pLength - 1] == '\n');
        }
        public void write(String pString, int pOffset, int pLength) {
          super.write(pString, pOffset, pLength);
          if (pLength > 0)
            mAtLineStart = (pString.charAt(pOffset + pLength - 1) == '\n');
        }
      };
  }

  /**
   * Gives two spaces per level, but only at the start of a line. For example, mIndent 3 gives six
   * spaces, and nothing when the line is already started.
   */
  String indent()
  {
    if (!mAtLineStart)
      return "";
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < mIndent; i++)
      buf.append("  ");
    return buf.toString();
  }

  /** Starts an indented line of code */
  public void print(String pCode)
  {
    out.print(indent());
    out.print(pCode);
  }

  /** Prints an indented line of code */
  public void println(String pCode)
  {
    out.print(indent());
    out.println(pCode);
  }

  public void pushIndent() { mIndent++; }
  /**
   * The indent never goes below zero, so an extra pop is harmless.
   */
  public void popIndent() { if (mIndent > 0) mIndent--; }

  /** Prints a comment naming the page line that the code after it comes from */
  public void printLocation(int pLine)
  {
    // The comment has the form name:line:1, which names column 1 of the page line.
    println("// " + mInputName + ":" + pLine + ":1");
  }

  //-------------------------------------
  // The content of the page

  /** Sets what the copy of content is written between, such as "__fileData.writeBytes(" and ", out);" */
  public void setContentOutput(String pPrefix, String pSuffix)
  {
    mContentPrefix = pPrefix;
    mContentSuffix = pSuffix;
  }

  public String getContentPrefix() { return mContentPrefix; }
  public String getContentSuffix() { return mContentSuffix; }

  /** Writes the content from the current offset up to (not including) pOffset */
  public void renderToOffset(int pOffset)
  {
    renderToOffset(pOffset, -1);
  }

  /** Writes the content up to pOffset, which is on line pLine */
  public void renderToOffset(int pOffset, int pLine)
  {
    // A copy call is written only when there is content past the current offset and it is not
    // stripped whitespace. For example, with the current offset at 120 and pOffset at 200, this
    // prints "__fileData.writeBytes(120, 80, out);".
    if (pOffset > mCurrentOffset && !isWhitespaceStripped(mCurrentOffset, pOffset))
      println(mContentPrefix + mCurrentOffset + ", " + (pOffset - mCurrentOffset) + mContentSuffix);
    // The offset advances even when the whitespace was stripped, so that whitespace is never
    // written later. It never moves backwards.
    if (pOffset > mCurrentOffset)
      mCurrentOffset = pOffset;
    // A line of zero or less, such as the -1 of the one-argument form, keeps the current line.
    if (pLine > 0)
      mCurrentLine = pLine;
  }

  /** True if whitespace is stripped and the content from pStart to pEnd is all whitespace */
  boolean isWhitespaceStripped(int pStart, int pEnd)
  {
    // Without an input file there is no text to test, so nothing is stripped.
    if (!mStripWhitespace || mInputFile == null)
      return false;
    // Each file's text is read once and then reused for every range in it.
    String text = (String) mSourceTexts.get(mInputFile);
    if (text == null) {
      text = mPageProcessor.readSourceText(mInputFile, mEncoding);
      mSourceTexts.put(mInputFile, text);
    }
    // Characters past the end of the text count as whitespace.
    for (int i = pStart; i < pEnd && i < text.length(); i++)
      if (!Character.isWhitespace(text.charAt(i)))
        return false;
    return true;
  }

  /** Skips the content up to and including pOffset */
  public void skipToOffset(int pOffset)
  {
    // pOffset is the last skipped character, so content resumes after it. For example, a tag
    // ending at 150 moves the offset to 151. The offset never moves backwards here.
    if (pOffset + 1 > mCurrentOffset)
      mCurrentOffset = pOffset + 1;
  }

  /** Skips the content up to and including pOffset, which is on line pLine */
  public void skipTo(int pOffset, int pLine)
  {
    skipToOffset(pOffset);
    if (pLine > 0)
      mCurrentLine = pLine;
  }

  /** Sets the offset and line the content goes on from, as at the start of another file */
  public void setCurrentPosition(int pOffset, int pLine)
  {
    // Unlike renderToOffset and skipTo, this may move the offset backwards, for example when
    // switching to another file.
    mCurrentOffset = pOffset;
    mCurrentLine = pLine;
  }

  public int getCurrentOffset() { return mCurrentOffset; }
  public int getCurrentLine() { return mCurrentLine; }

  /**
   * Writes the content before a node and skips the node's own text (its
   * start tag, for a node with an end tag).
   */
  public void renderPreceedingContent(SGMLTree pNode)
  {
    // The order matters. Skipping first would move the offset past the start, and the content
    // before the node would never be written. The location comment comes after the copy so that it
    // sits directly above the node's own code.
    renderToOffset(pNode.getStartOffset(), pNode.getStartLine());
    printLocation(pNode.getStartLine());
    skipTo(pNode.getEndOffset(), pNode.getEndLine());
  }

  //-------------------------------------
  // Attribute values as code

  /** True if the value is the same at every request: no backquote, droplet value or (with JSP) expression */
  public boolean isStaticValue(AttributeValue pValue)
  {
    return DropletContext.isStaticValue(pValue, getSupportJSP());
  }

  /** Prints code for the value of an attribute, as a String */
  public void printCodeAttributeValue(AttributeValue pValue)
  {
    printCodeAttributeValue(out, pValue, true);
  }

  /**
   * Prints code for the value of an attribute: a string literal for a
   * static value (with its escapes resolved), the parameter or property a
   * droplet value names, or the expressions of backquotes and JSP
   * expressions joined to the text around them.
   * @param pAsString if false, a value that is one expression is printed
   * as that expression, of whatever type; else every value is a String
   */
  public void printCodeAttributeValue(PrintWriter pOut, AttributeValue pValue, boolean pAsString)
  {
    // A missing or valueless attribute becomes the empty string literal.
    if (pValue == null || !pValue.hasValue()) {
      pOut.print("\"\"");
      return;
    }
    String param = DropletContext.getParamName(pValue);
    String property = DropletContext.getPropertyName(pValue);
    // When a value names both a parameter and a property, the parameter wins.
    if (param != null || property != null) {
      if (pAsString)
        pOut.print("ServletUtil.toString(");
      if (param != null)
        pOut.print("request.getObjectParameter(\"" + PageProcessor.toJavaString(param) + "\")");
      else
        pOut.print("DropletDescriptor.getPropertyValue(request, " + propertyPathCode(property) + ")");
      if (pAsString)
        pOut.print(")");
      return;
    }
    // The parts alternate between text and expression. Even indices are text and odd indices are
    // expression code, as the loop below treats them.
    java.util.List parts = DropletContext.splitExpressions(pValue.getValue(), pValue.hasBackquote(),
                                                          getSupportJSP() && pValue.hasJspExpression());
    // the backslashes that escape quotes in the attribute are not part of the text or code
    for (int i = 0; i < parts.size(); i++) {
      String part = (String) parts.get(i);
      StringBuffer unescaped = new StringBuffer();
      AttributeValue.appendWithEscapes(part, unescaped, 0, part.length(), (char) 0);
      parts.set(i, unescaped.toString());
    }
    // A value that is exactly one expression, with no text around it, is printed bare in
    // parentheses so it keeps its own type. For example, `x` gives (x).
    if (parts.size() == 3 && "".equals(parts.get(0)) && "".equals(parts.get(2)) && !pAsString) {
      pOut.print("(" + parts.get(1) + ")");
      return;
    }
    boolean first = true;
    for (int i = 0; i < parts.size(); i++) {
      String part = (String) parts.get(i);
      // Empty text parts are dropped so that no "" + is printed. A lone empty part is still
      // printed, so an empty value gives "". For example, the parts "a", x, "" give "a" +
      // ServletUtil.toString(x).
      if (i % 2 == 0 && part.length() == 0 && parts.size() > 1)
        continue;
      if (!first)
        pOut.print(" + ");
      first = false;
      if (i % 2 == 0)
        pOut.print("\"" + PageProcessor.toJavaString(part) + "\"");
      else
        pOut.print("ServletUtil.toString(" + part + ")");
    }
  }

  /**
   * Returns code for the full path of a component property: a literal for
   * a static path of an imported component, else code that resolves it
   * through the page's imports at request time.
   */
  public String propertyPathCode(String pPath)
  {
    // A null result means the path cannot be resolved now, so the generated code resolves it
    // through _imports at request time.
    String full = mImports.getCompletePath(pPath);
    if (full != null)
      return "\"" + PageProcessor.toJavaString(full) + "\"";
    return "_imports.getCompletePath(\"" + PageProcessor.toJavaString(pPath) + "\")";
  }

  //-------------------------------------
  // Errors

  /** Records a message of the default bundle, at a page line */
  public void printError(int pLine, String pKey)
  {
    addError(pLine, message(sResourceBundle, pKey, new Object[0]));
  }

  /** Records a message of the default bundle with one argument, at a page line */
  public void printError(int pLine, String pArg, String pKey)
  {
    addError(pLine, message(sResourceBundle, pKey, new Object[] { pArg }));
  }

  /** Records a message of the default bundle at the line of a node */
  public void printError(SGMLTree pNode, String pKey)
  {
    addError(pNode.getStartLine(), message(sResourceBundle, pKey, new Object[0]));
  }

  /** Records a message of a bundle at the line of a node */
  public void printError(SGMLTree pNode, String pKey, ResourceBundle pBundle)
  {
    addError(pNode.getStartLine(), message(pBundle, pKey, new Object[0]));
  }

  /** Records a message of a bundle with one argument at the line of a node */
  public void printError(SGMLTree pNode, String pKey, String pArg, ResourceBundle pBundle)
  {
    addError(pNode.getStartLine(), message(pBundle, pKey, new Object[] { pArg }));
  }

  /** Records a message of a bundle with two arguments at the line of a node */
  public void printError(SGMLTree pNode, String pKey, String pArg1, String pArg2, ResourceBundle pBundle)
  {
    addError(pNode.getStartLine(), message(pBundle, pKey, new Object[] { pArg1, pArg2 }));
  }

  /** Records a message about the whole page */
  public void printError(String pMessage)
  {
    addError(-1, pMessage);
  }

  /** Records a message that already says where the error is */
  public void printErrorFinal(String pMessage)
  {
    // This bypasses addError, so these messages are neither deduplicated nor counted for the first
    // error line.
    mErrors.addElement((mPrependFilenameToErrors ? mInputName + ": " : "") + pMessage);
  }

  static String message(ResourceBundle pBundle, String pKey, Object[] pArgs)
  {
    // MessageFormat treats single quotes in the bundle text as quoting. A missing key throws
    // MissingResourceException.
    return MessageFormat.format(pBundle.getString(pKey), pArgs);
  }

  void addError(int pLine, String pMessage)
  {
    // Messages have the form "name:line: message", with the line left out when it is zero or less.
    // An identical message is recorded only once, so a node reporting the same error in more than
    // one pass adds it once.
    String message = mInputName + (pLine > 0 ? ":" + pLine : "") + ": " + pMessage;
    if (mErrors.contains(message))
      return;
    // Only the first positive line is kept; page-wide errors never set it.
    if (pLine > 0 && mFirstErrorLine == -1)
      mFirstErrorLine = pLine;
    mErrors.addElement(message);
  }

  /** Returns the messages of the errors found */
  public Vector getErrors() { return mErrors; }

  /** Returns the page line of the first error, or -1 */
  public int getFirstErrorLine() { return mFirstErrorLine; }

  //-------------------------------------
  // The page's class

  /** Adds an import of the class */
  public void addImport(String pImport)
  {
    // Names are compared and stored trimmed, and blank names are ignored.
    if (pImport != null && pImport.trim().length() > 0 && !mImportList.contains(pImport.trim()))
      mImportList.addElement(pImport.trim());
  }

  /** Adds an interface the class implements */
  public void addInterfaceImpl(String pInterface)
  {
    // Duplicates are compared after trimming.
    if (pInterface != null && !mImplements.contains(pInterface.trim()))
      mImplements.addElement(pInterface.trim());
  }

  /** Prints the import statements */
  public void printImports()
  {
    for (int i = 0; i < mImportList.size(); i++)
      out.println("import " + mImportList.elementAt(i) + ";");
  }

  public Vector getInterfaceImpls() { return mImplements; }

  /** Writes members of the class the context contributes; the JSP context adds its page's */
  public void printPageMembers() { }

  //-------------------------------------
  // Properties

  public PageProcessor getPageProcessor() { return mPageProcessor; }
  public WebApplicationInterface getWebApplication() { return mWebApplication; }
  public Dictionary getTagData() { return mTagData; }
  public DropletImports getImports() { return mImports; }
  public Class getBaseClass() { return mBaseClass; }
  public long getLastModifiedTime() { return mLastModifiedTime; }

  public String getInputName() { return mInputName; }
  public void setInputName(String pInputName) { mInputName = pInputName; }
  public String getInputFile() { return mInputFile; }
  public void setInputFile(String pInputFile) { mInputFile = pInputFile; }

  /** The page's character encoding, or null for one byte per character */
  public String getEncoding() { return mEncoding; }

  public String getMethodName() { return mMethodName; }
  public void setMethodName(String pMethodName) { mMethodName = pMethodName; }

  public boolean getSupportJSP() { return mSupportJSP; }
  public void setSupportJSP(boolean pSupportJSP) { mSupportJSP = pSupportJSP; }

  /** True if the page's DSP tags (droplets, valueof, backquotes) are compiled */
  public boolean getSupportDSP() { return mSupportDSP; }
  public void setSupportDSP(boolean pSupportDSP) { mSupportDSP = pSupportDSP; }

  public void setDropletEnabled(boolean pDropletEnabled) { dropletEnabled = pDropletEnabled; }

  /** True if absolute URIs are taken relative to the document root */
  public boolean getInterpretAbsURIs() { return mInterpretAbsURIs; }
  public void setInterpretAbsURIs(boolean pInterpretAbsURIs) { mInterpretAbsURIs = pInterpretAbsURIs; }

  /** True if messages name the input file (as in included files) */
  public boolean getPrependFilenameToErrors() { return mPrependFilenameToErrors; }
  public void setPrependFilenameToErrors(boolean pPrepend) { mPrependFilenameToErrors = pPrepend; }

  public void setStripWhitespace(boolean pStrip) { mStripWhitespace = pStrip; }

  public String getContentType() { return mContentType; }
  public void setContentType(String pContentType) { mContentType = pContentType; }

  /** True if the page's class is a JSP page (its base class is an HttpJspPage) */
  public boolean isHttpJspPage()
  {
    // A null base class is never a JSP page.
    return mBaseClass != null && javax.servlet.jsp.HttpJspPage.class.isAssignableFrom(mBaseClass);
  }

  /** True while the service method is rendered */
  public boolean isServicePass() { return mServicePass; }
  public void setServicePass(boolean pServicePass) { mServicePass = pServicePass; }
}

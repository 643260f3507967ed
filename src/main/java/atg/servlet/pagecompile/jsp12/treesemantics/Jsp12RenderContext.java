package atg.servlet.pagecompile.jsp12.treesemantics;

import atg.core.util.StringUtils;
import atg.servlet.minimal.WebApplicationInterface;
import atg.servlet.pagecompile.jsp12.pagetree.AbstractNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.servlet.ServletContext;

/**
 * Contains the information and services needed to render a JSP page
 * to Java source code.
 *
 */
public class Jsp12RenderContext {

  //-------------------------------------
  // class variable
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/treesemantics/Jsp12RenderContext.java#2 $$Change: 878943 $";

  //-------------------------------------
  // member variables
  //-------------------------------------

  /**
   * A set of Java class names to be imported by the compiled
   * version of this JSP file.
   */
  HashSet mImports;

  /**
   * Used to write the Java source to.
   */
  PrintWriter mJavaOut;

  /**
   * The level of indentation in the java output.
   */
  int mIndent = 0;

  /**
   * Java interfaces to be implemented.
   */
  HashSet mInterfacesImplemented;

  /**
   * Used to keep track of the different taglibs which have been
   * imported by this JSP file.
   */
  HashMap mPrefixToTaglibSpecMap;

  /**
   * Counts the body tags handed out so far.
   */
  int mBodyTagsCount;

  /**
   * Counts the custom tags handed out so far.
   */
  int mCustomTagsCount;

  /**
   * JSP's File.
   */
  String mInputName;

  /**
   * JSP's File.
   */
  String mInputAbsPath;

  /**
   * The name of the generated Java class.
   */
  String mClassName;

  /**
   * mBaseClass is the superclass of the Java servlet
   * code which will be generated.
   */
  Class mBaseClass;

  /**
   * mLastModifiedTime is the sames as the last
   * modified time for input.
   */
  long mLastModifiedTime;

  /**
   * Contains the name of the service method.
   */
  String mServiceMethodName;

  /**
   * Contains the file name of the .xml file containing the
   * collected information on this JSP file.
   */
  String mXmlFileName;

  /**
   * Provides access to the interface for this Web application.
   */
  WebApplicationInterface mWebApplication;

  /**
   * Provides access to the ServletContext of this Web application.
   */
  ServletContext mServletContext;

  /**
   * <pre>
   *   "true" indicates the page participates in session
   *   "false" indicates the page does not participate in session
   * </pre>
   */
  boolean mSession = true;

  /**
   * Returns true if a session object is associated with the JSP file being
   * parsed.
   */
  public boolean isSession() { return mSession; }

  /**
   * Determines if a session object is associated
   * with the JSP file being parsed.
   */
  public void setSession( boolean pSession ) {mSession = pSession;}

  /**
   * Use to indicate the size of the buffer associated with the out
   * variable of the JSP file being parsed.
   */
  long mBuffer = -1;

  /**
   * Returns the size of the buffer associated with the out
   * variable of the JSP file being parsed.
   */
  public long getBuffer() { return mBuffer;}


  /**
   * Sets the size of the buffer associated with the out
   * variable of the JSP file being parsed.
   */
  public void setBuffer( long pBuffer ) {mBuffer = pBuffer;}

  /**
   * Use to indicate if the buffer associated with the out
   * variable should be auto flushed of the JSP file being parsed.
   */
  boolean mAutoFlush = true;

  /**
   * Returns if the buffer associated with the out variable should be auto flushed.
   */
  public boolean getAutoFlush() { return mAutoFlush; }

  /**
   * Sets if the buffer associated with the out variable should be auto flushed.
   */
  public void setAutoFlush( boolean pAutoFlush ) { mAutoFlush = pAutoFlush; }


  /**
   * Use to indicate that the JSP page be thread-safe.
   */
  public void setIsThreadSafe(boolean pIsThreadSafe) {
    // Thread safety is recorded only as whether SingleThreadModel is in the implemented-interfaces
    // set, so this flag and addInterfaceImpl share the same state.
    if (pIsThreadSafe) {
      mInterfacesImplemented.remove("SingleThreadModel");
    }
    else {
      mInterfacesImplemented.add("SingleThreadModel");
    }
  }

  /**
   * Use to indicate if a JSP page has been set to thread-safe.
   */
  public boolean getIsThreadSafe() {
    // True unless SingleThreadModel was added, so a page is thread-safe by default.
    return !mInterfacesImplemented.contains("SingleThreadModel");
  }


  /**
   * Use to indicate if a JSP page should be designated an error page.
   */
  boolean mIsErrorPage = false;

  /**
   * Use to set the error page of a JSP page.
   */
  String mErrorPage;

  /**
   * Sets if a JSP page should be designated an error page.
   */
  public void setIsErrorPage(boolean pIsErrorPage) { mIsErrorPage = pIsErrorPage; }

  /**
   * Returns if a JSP page is designated as an error page.
   */
  public boolean getIsErrorPage() {
    return mIsErrorPage;
  }

  /**
   * Use to set the error page of a JSP page.
   */
  public void setErrorPage(String pErrorPage) {
    mErrorPage = pErrorPage;
  }

  /**
   * Use to retrieve the error page of a JSP page.
   */
  public String getErrorPage() {
    return mErrorPage;
  }

  /**
   * Use to set a description or comment on the JSP page.
   */
  String mInfo = null;

  /**
   * The encoding of the JSP page.
   */
  String mEncoding;

  /**
   * Use to set the contentType
   */
  String mContentType;

  /**
   * Use to set if we should use the file data cache.
   */
  boolean mUseFileCache;

  /**
   * Use to set if we should add file checksums to cached data.
   */
  boolean mAddFileChecksums;

  /**
   * Use to set if the encoding is equivalent to ISO Latin 1 (ISO_8859_1).
   */
  boolean mIsEncodingLatin1Equivalent;

  /**
   * Use to indicate if the code in the generated _jspService method needs to
   * have try{...}finally{...} blocks surounding the code that the generated
   * tag code calls into.
   */
  boolean mNeedsGeneratedTryFinallyBlocks;

  /**
   * Use to set a description or comment on the JSP page.
   */
  public void setInfo(String pInfo) { mInfo = pInfo; }

  /**
   * Use to retrieve the comments or descriptions of a JSP page.
   */
  public String getInfo() { return mInfo; }

  /**
   * Use to set the encoding of the JSP page.
   */
  public void setEncoding(String pEndcoding) {
    mEncoding = pEndcoding;
  }

  /**
   * The encoding of the JSP page.
   */
  public String getEncoding() {
    return mEncoding;
  }

  /**
   * The contentType
   */
  public void setContentType(String pContentType) {
    mContentType = pContentType;
  }

  /**
   * The contentType
   */
  public String getContentType() {
    return mContentType;
  }

  /**
   * Should we use the file data cache?
   */
  void setUseFileCache( boolean pVal ) {
    mUseFileCache = pVal;
  }

  /**
   * Should we use the file data cache?
   */
  boolean getUseFileCache() { return mUseFileCache; } 

  /**
   * Should we add checksums to cached data?
   */
  void setAddFileChecksums( boolean pVal ) {
    mAddFileChecksums = pVal;
  }

  /**
   * Should we add checksums to cached data?
   */
  boolean getAddFileChecksums() { return mAddFileChecksums; } 

  /**
   * Is the encoding equivalent to ISO_8859_1?
   */
  public boolean isEncodingLatin1Equivalent() {
    return mIsEncodingLatin1Equivalent;
  }

  //-------------------------------------
  // constructors
  //-------------------------------------
  public Jsp12RenderContext(WebApplicationInterface pWebApplication,
                            ServletContext pServletContext,
                            PrintWriter pJavaOut,
                            String pInputName,
                            String pInputAbsPath,
                            Class pBaseClass,
                            String pEncoding,
                            boolean pIsEncodingLatin1Equivalent,
                            String pClassName,
                            long pLastModifiedTime,
                            String pServiceMethodName,
                            String pXmlFileName,
                            boolean pUseFileCache,
                            boolean pAddFileChecksums )
  {
    // Sets are used, so adding the same import or interface twice writes it only once, but the
    // output order is not fixed.
    mImports = new HashSet();
    mInterfacesImplemented = new HashSet();
    mWebApplication = pWebApplication;
    mServletContext = pServletContext;
    mJavaOut = pJavaOut;
    mInputName = pInputName;
    mInputAbsPath = pInputAbsPath;
    mBaseClass = pBaseClass;
    mEncoding = pEncoding;
    mIsEncodingLatin1Equivalent = pIsEncodingLatin1Equivalent;
    mClassName = pClassName;
    mLastModifiedTime = pLastModifiedTime;
    mServiceMethodName = pServiceMethodName;
    mXmlFileName = pXmlFileName;
    mPrefixToTaglibSpecMap = new HashMap();
    mUseFileCache = pUseFileCache;
    mAddFileChecksums = pAddFileChecksums;
  }

  //-------------------------------------
  // property accessor methods
  //-------------------------------------

  public String getInputName() {
    return mInputName;
  }

  public String getInputAbsPath() {
    return mInputAbsPath;
  }

  public String getClassName() {
    return mClassName;
  }

  public Class getBaseClass() {
    return mBaseClass;
  }

  public void setBaseClass(Class pBaseClass) {
    mBaseClass = pBaseClass;
  }

  public long getLastModifiedTime() {
    return mLastModifiedTime;
  }

  public String getServiceMethodName() {
    return mServiceMethodName;
  }

  public String getXmlFileName() {
    return mXmlFileName;
  }

  public WebApplicationInterface getWebApplication() {
    return mWebApplication;
  }

  public ServletContext getServletContext() {
    return mServletContext;
  }

  public void addImport(String pImport) {
    mImports.add(pImport);
  }

  public void clearImports() {
    mImports.clear();
  }

  public void addInterfaceImpl(String pInterfaceName) {
    mInterfacesImplemented.add(pInterfaceName);
  }

  public Jsp12TaglibSpec getTaglibSpecForPrefix(String pPrefix) {
    return (Jsp12TaglibSpec)mPrefixToTaglibSpecMap.get(pPrefix);
  }

  public void addTagLibSpec(Jsp12TaglibSpec pSpec) {
    mPrefixToTaglibSpecMap.put(pSpec.getPrefix(), pSpec);
  }

  /**
   * Returns the name of the generated variable holding the cached file
   * data: the top file if pSubfileIndex == -1, otherwise the given subfile.
   */
  String getFileCacheVarName( int pSubfileIndex ) {
    // A value of -1 selects the top file; for example -1 gives "_jspFileDataTOP" and 3 gives
    // "_jspFileDataSUB3".
    return "_jspFileData" + (pSubfileIndex == -1 ? "TOP" : "SUB" + pSubfileIndex);
  }

  /**
   * Takes a URI Path like "/foo/hello.jsp" relative to the top
   * of the webapplication and returns the file on the filesystem.
   */
  public File getJavaFileForURI(String pURI)
    throws FileNotFoundException, IOException
  {
    String filename;
    // Without a servlet context, the URI itself is used as the file path.
    if (mServletContext != null) {
      filename = mServletContext.getRealPath(pURI);
    }
    else {
      filename = pURI;
    }
    // getRealPath can return null when the URI has no real file, and that case is reported as
    // FileNotFoundException.
    if (filename == null) {
      throw new FileNotFoundException(pURI);
    }
    return new File(filename);
  }

  /**
   * Indentation goes in steps of two spaces; each push must be matched by a pop or later lines
   * shift.
   */
  public void pushIndent() { mIndent += 2; }

  public void popIndent() { mIndent -= 2; }

  /**
   * Writes "// location" above generated code, indented to the current level, so generated Java
   * can be traced back to the page. Null nodes or a null location write nothing.
   */
  private void printLocationComment(AbstractNode pNode) {
    if (pNode == null) return;

    String locString = pNode.getLocationString();
    if ( locString != null ) {
      for ( int i = 0; i < mIndent; ++i ) {
        mJavaOut.print(' ');
      }
      mJavaOut.println(" // " + locString);
    }
  }

  public void indentPrintln(String pLine, AbstractNode pNode) {
    indentPrint( pLine, pNode );
    mJavaOut.println("");
  }

  public void indentPrint(String pLine, AbstractNode pNode) {
    // The location comment goes on its own line before the indented code.
    printLocationComment(pNode);
    for (int i = 0; i < mIndent; ++i) {
      mJavaOut.print(' ');
    }
    mJavaOut.print(pLine);
  }

  public void println( String pLine ) {
    mJavaOut.println( pLine );
  }

  public void print( String pLine ) {
    mJavaOut.print( pLine );
  }

  public void metaPrintString(String pString, AbstractNode pNode) {
    // The text is escaped into a Java string literal, so quotes and newlines in page text stay
    // valid source.
    indentPrintln("out.print(" + StringUtils.encodeToJavaString(pString) + ");", pNode);
  }

  public void printImports() {
    Iterator iter = mImports.iterator();
    while (iter.hasNext()) {
      String importName = (String)iter.next();
      indentPrintln("import " + importName + ";", null);
    }
  }

  /**
   * Writes the class header: name, extends the base class, then a comma-separated implements
   * clause only when there are interfaces. The body indent stays pushed until printClassEnd.
   */
  public void printClassBegin() {
    indentPrintln("public class " + getClassName(), null);
    pushIndent();
    // getBaseClass must be non-null here, or this throws NullPointerException.
    indentPrintln("extends " + getBaseClass().getName(), null);
    Iterator iter = mInterfacesImplemented.iterator();
    for (boolean bFirstIteration = true; iter.hasNext(); bFirstIteration = false) {
      if (bFirstIteration) {
        // The first interface starts the clause at the current indent; later ones follow on the
        // same line.
        indentPrint("implements ", null);
      }
      else {
        print(", ");
      }
      print((String)iter.next());
    }
    // Ends the header line whether or not an implements clause was written.
    println("");
    popIndent();
    indentPrintln( "{", null );
    pushIndent();
  }

  public void printClassEnd() {
    popIndent();
    indentPrintln("}", null);
  }

  /**
   * Returns the value before the increment, so ids start at 0 and the getter gives how many were
   * handed out.
   */
  public int incrementBodyTagsCount() {
    return mBodyTagsCount++;
  }

  public int getBodyTagsCount() {
    return mBodyTagsCount;
  }

  /**
   * Post-increment, same as the body tag counter: the first custom tag gets 0.
   */
  public int incrementCustomTagsCount() {
    return mCustomTagsCount++;
  }

  public int getCustomTagsCount() {
    return mCustomTagsCount;
  }

  public void setNeedsGeneratedTryFinallyBlocks(boolean pNeedsGeneratedTryFinallyBlocks) {
    mNeedsGeneratedTryFinallyBlocks = pNeedsGeneratedTryFinallyBlocks;
  }

  public boolean getNeedsGeneratedTryFinallyBlocks() {
    return mNeedsGeneratedTryFinallyBlocks;
  }
}

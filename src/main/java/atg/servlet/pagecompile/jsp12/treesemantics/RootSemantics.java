package atg.servlet.pagecompile.jsp12.treesemantics;

import atg.core.io.FileUtils;
import atg.core.util.StringUtils;
import atg.servlet.ServletUtil;
import atg.servlet.pagecompile.PageProcessor;
import atg.servlet.pagecompile.jsp12.Jsp12Constants;
import atg.servlet.pagecompile.jsp12.Jsp12PageCompileException;
import atg.servlet.pagecompile.jsp12.pagetree.AbstractNode;
import atg.servlet.pagecompile.jsp12.pagetree.EnclosingNode;
import atg.servlet.pagecompile.jsp12.pagetree.RootNode;

import java.io.File;
import java.io.IOException;

import javax.servlet.jsp.HttpJspPage;

//------------------------------------------------------------------------------
/**
 * This class contains the tree walker semantic handlers for the root
 * node of the JSP page description.
 */

class RootSemantics extends DefaultSemanticHandler
{
  //-----------------------------------
  /**
   * The version string for this class.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/treesemantics/RootSemantics.java#2 $$Change: 878943 $";

  //-----------------------------------
  /**
   * A debugging flag.
   */
  public static final boolean mkDebug = false;


  //-----------------------------------
  /**
   * Constants for the number of unreleased tags we maintain.
   */
  public static final String JSP_UNRELEASED_COUNT = "_jspUnreleasedCount";

  /**
   * Name of the generated local that counts pushed body contents; the generated catch and finally
   * blocks test it before popping.
   */
  public static final String JSP_PUSHED_BODY_COUNT = "_jspPushedBodyCount";

  public static final String JSP_TAGS = "_jspTags";

  public static final String JSP_TAG_WRAPPERS = "_jspTagWrappers";

  /**
   * Name of the generated boolean array, one slot per body tag, that the generated code passes to
   * ServletUtil.popBodyContents.
   */
  public static final String JSP_PUSHED_BODY_CONTENTS = "_jspPushedBodies";


  //-----------------------------------
  /**
   * @param pNode The node for which code will be generated.
   * @param pCtx The render context which contains information about
   * the code that should be  generated.
   */
  void maybeImplementCompiledServlet(Jsp12RenderContext pCtx,
                                     RootNode pNode)
  {
    // If the superclass of our JspPage isn't a Dynamo ParameterServlet
    if (!Jsp12Constants.smRequiredServletInterface.isAssignableFrom(pCtx.getBaseClass()))
    {
      // The members below are emitted only when the configured base class is not assignable to the
      // required servlet interface, so a base class that already supplies them gets no duplicates.
      pCtx.println("");
      
      // Override the methods from atg/servlet/ParameterServlet
      pCtx.indentPrintln("// Implementation of interface atg.servlet.ParameterServlet", pNode);
      
      // The parameter table is created lazily on the first setParameter, so getParameters returns
      // null until something has been set, and getParameter returns null in that case rather than
      // failing.
      pCtx.indentPrintln("protected Dictionary mParameters = null; ", pNode);
      pCtx.indentPrintln("public void setParameter(String pName, Object pValue) {", pNode);
      pCtx.indentPrintln("  if (mParameters == null)", pNode);
      pCtx.indentPrintln("    mParameters = new atg.core.util.UnsynchronizedHashtable();", pNode);
      pCtx.indentPrintln("  mParameters.put(pName, pValue);", pNode);
      pCtx.indentPrintln("}", pNode);
      
      pCtx.indentPrintln("public Dictionary getParameters() {", pNode);
      pCtx.indentPrintln("  return mParameters;", pNode);
      pCtx.indentPrintln("}", pNode);
      
      pCtx.indentPrintln("public Object getParameter(String pName) {", pNode);
      pCtx.indentPrintln("  if (mParameters == null) return null;", pNode);
      pCtx.indentPrintln("  return mParameters.get(pName);", pNode);
      pCtx.indentPrintln("}", pNode);
    }
  }
  
  //-----------------------------------
  /**
   * @param pNode The node for which code will be generated.
   * @param pCtx The render context which contains information about
   * the code that should be  generated.
   */
  void maybeOverrideJspServiceMethod(Jsp12RenderContext pCtx,
                                     RootNode pNode)
  {
    // If the superclass of our JspPage doesn't implement HttpJspPage
    if (!HttpJspPage.class.isAssignableFrom(pCtx.getBaseClass()))
    {
      // Everything below is emitted only when the base class does not already implement
      // HttpJspPage, so the generated class supplies the service, init and destroy bridging
      // itself.
      pCtx.println("");
      
      // Override the method "public void service (HttpServletRequest type...)"
      pCtx.indentPrintln("public void service (HttpServletRequest req,", pNode);
      pCtx.indentPrintln("                         HttpServletResponse res)", pNode);
      pCtx.indentPrintln("throws ServletException, IOException {", pNode);
      pCtx.indentPrintln("  _jspService(req, res);", pNode);
      pCtx.indentPrintln("}", pNode);
      pCtx.println("");
      
      // Override the method "public void service (ServletRequest req...)"
      pCtx.indentPrintln("public void service (ServletRequest req,", pNode);
      pCtx.indentPrintln("                         ServletResponse res)", pNode);
      pCtx.indentPrintln("throws ServletException, IOException {", pNode);
      // Requests or responses that are not HTTP make the cast fail; the generated method then
      // returns without calling _jspService and writes nothing.
      pCtx.indentPrintln("  HttpServletRequest hreq; ", pNode);
      pCtx.indentPrintln("  HttpServletResponse hres;", pNode);
      pCtx.indentPrintln("  try {", pNode);
      pCtx.indentPrintln("    hreq = (HttpServletRequest) req;", pNode);
      pCtx.indentPrintln("    hres = (HttpServletResponse) res;", pNode);
      pCtx.indentPrintln("  }", pNode);
      pCtx.indentPrintln("  catch (ClassCastException e) {", pNode);
      pCtx.indentPrintln("    return;", pNode);
      pCtx.indentPrintln("  }", pNode);
      pCtx.indentPrintln("  _jspService(hreq, hres);", pNode);
      pCtx.indentPrintln("}", pNode);
      pCtx.println("");
      
      // Override the method "public void init (ServletConfig config)"
      pCtx.indentPrintln("public void init(javax.servlet.ServletConfig pConfig) throws javax.servlet.ServletException", pNode);
      pCtx.indentPrintln("{", pNode);
      // super.init must run before jspInit so that the servlet config is in place when the page's
      // init hook runs.
      pCtx.indentPrintln("  super.init(pConfig);", pNode);
      pCtx.indentPrintln("  jspInit();", pNode);
      pCtx.indentPrintln("}", pNode);
      pCtx.println("");      
      
      // Declare the method "public void jspInit()"
      pCtx.indentPrintln("public void jspInit()", pNode);
      pCtx.indentPrintln("{", pNode);
      pCtx.indentPrintln("}", pNode);
      pCtx.println("");
      
      // Override the method "public void destroy()" so that we always call jspDestroy()
      pCtx.indentPrintln("public void destroy()", pNode);
      pCtx.indentPrintln("{", pNode);
      // destroy always chains to jspDestroy, so a page that overrides jspDestroy is cleaned up
      // even when the container only calls destroy.
      pCtx.indentPrintln("  super.destroy();", pNode);
      pCtx.indentPrintln("  jspDestroy();", pNode);
      pCtx.indentPrintln("}", pNode);
      pCtx.println("");
      
      // Declare the method "public void jspDestroy()"
      pCtx.indentPrintln("public void jspDestroy()", pNode);
      pCtx.indentPrintln("{", pNode);
      pCtx.indentPrintln("}", pNode);
    }
  }

  //-----------------------------------
  /**
   * Hook to override the behavior of the tree walker when it invokes
   * {@link AbstractNode#visitBeforeBody}. This method will invoke
   * the visitBeforeBody method for the default handler -- to maintain state.
   * <p>These hooks will be executed only after the parse of the page is
   * complete. Generation of code for the class should not happen before this
   * method is invoked.
   *
   * @param pNode        The current node.
   * @param pParentNode  The parent node of the current node.
   * @param pRenderContext Context for code generation.
   *
   * @throws Jsp12PageCompileException On any error during generation that should
   * terminate execution of this jsp page.
   */
  public void summaryPassVisitBeforeBody( AbstractNode pNode,
                                          EnclosingNode pParentNode,
                                          Jsp12RenderContext pRenderContext)
    throws Jsp12PageCompileException
  {
    // Call the default handler first, since that maintains info that
    // might be needed by more specific handlers
    super.summaryPassVisitBeforeBody( pNode, pParentNode, pRenderContext);

    // Now make sure we pick up and store the information about the
    // JSP taglib so that it will always be available when we later
    // process taglib node
    // We use the JspTags built-in list of taglib definitions
    Jsp12TaglibSpec spec = new Jsp12TaglibSpec ("jsp", "/atg/servlet/pagecompile/taglib/standard/JspTags.tld", null);

    // The standard "jsp" prefix tag library is loaded on every summary pass, so later taglib
    // processing can rely on it even if the page never declares it.
    TaglibDirectiveSemantics.loadTagLibSpec(spec, pRenderContext, null, -1);
  };


  //-----------------------------------
  /**
   * Hook to override the behavior of the tree walker when it invokes
   * {@link AbstractNode#visitBeforeBody}.
   * <p>This method will generate code for the class.
   *
   * @param pNode        The current node.
   * @param pParentNode  The parent node of the current node.
   * @param pRenderContext Context for code generation.
   *
   * @throws Jsp12PageCompileException On any error during generation that should
   * terminate execution of this jsp page.
   */
  public void classPassVisitBeforeBody( AbstractNode pNode,
                                               EnclosingNode pParentNode,
                                               Jsp12RenderContext pRenderContext)
    throws Jsp12PageCompileException
  {

    RootNode rootNode = (RootNode) pNode;

    // Render class header info
    pRenderContext.printClassBegin();

    pRenderContext.println("");

    // Returns a name derived from the source jsp file; it is used as the
    // request attribute key for the cached file data.
    pRenderContext.indentPrintln("public String getFileCacheAttributeName() {", rootNode);
    // The attribute name is derived from the input file name through PageProcessor.toJavaName; the
    // init pass reads the cached file data under this name, and under the name plus "_SUB" for
    // included files.
    pRenderContext.indentPrintln("  return \"" +
                                 PageProcessor.toJavaName (pRenderContext.getInputName()) +
                                 "\";", rootNode);
    pRenderContext.indentPrintln("}", rootNode);
    pRenderContext.println("");
    
    // Record the modified time of the source file in the generated class.
    pRenderContext.indentPrintln("public static long SOURCE_MODIFIED_TIME = " + 
                                 pRenderContext.getLastModifiedTime() + "L;", rootNode);

    // A checksum is emitted only when file checksums are enabled; a read failure while computing
    // it aborts compilation with UNEXPECTED_EXCEPTION.
    try {
      if (pRenderContext.getAddFileChecksums())
        pRenderContext.indentPrintln("public static final long SOURCE_FILE_CHECKSUM = " + 
                                     FileUtils.computeFileChecksum(new File(pRenderContext.getInputAbsPath())) + "L;", rootNode);
    }
    catch (java.io.IOException exc) {
      throw new Jsp12PageCompileException (null, Jsp12Constants.UNEXPECTED_EXCEPTION, exc);
    }


    // For any included subfiles (either static includes "<%@ include ... %>" or
    // dynamic includes "<jsp:include>", we use this variable so that at run-time
    // we can check for possible recompile
    String[] subfileUris = new String [rootNode.getNumIncludedFiles()];
    // The three arrays share an index, so entry i of the URIs, modified times and checksums always
    // describes the same included file.
    long[] subfileModifiedTimes = new long [rootNode.getNumIncludedFiles()];
    long[] subfileChecksums = new long [rootNode.getNumIncludedFiles()];
    for (int ii = 0; ii < rootNode.getNumIncludedFiles(); ii++)
    {
      subfileUris[ii] = rootNode.getIncludedFileURI(ii);

      // Take the modified time from the generated file for the URI,
      // not from the jsp itself.
      try {
        // The modified time and checksum come from the generated Java file for the URI, not from
        // the included JSP source.
        File javafile = pRenderContext.getJavaFileForURI(subfileUris[ii]);
        subfileModifiedTimes[ii] = javafile.lastModified();

        // When checksums are off, the checksum slots stay 0 and the checksum array is not emitted.
        if (pRenderContext.getAddFileChecksums())
          subfileChecksums[ii] = FileUtils.computeFileChecksum(javafile);
      }
      catch (java.io.IOException exc) {
        throw new Jsp12PageCompileException (null, Jsp12Constants.UNEXPECTED_EXCEPTION, exc);
      }
    }

    pRenderContext.indentPrintln("public static final String[] INCLUDED_SOURCE_URIS = {", rootNode);
    pRenderContext.pushIndent();

    for (int i = 0; i < subfileUris.length; i++) {
      // Each URI is escaped as a Java string literal, and a comma goes after every element except
      // the last; with no included files the array is emitted empty.
      pRenderContext.indentPrintln(StringUtils.encodeToJavaString(subfileUris[i]) + 
                                   ((i < subfileUris.length - 1) ? "," : ""), 
                                   rootNode);
    }
    pRenderContext.popIndent();
    pRenderContext.indentPrintln("};", rootNode);
    
    pRenderContext.indentPrintln("public static final String[] _jspDynGetSourceURIs() {", rootNode);
      pRenderContext.pushIndent();
      pRenderContext.indentPrintln("return INCLUDED_SOURCE_URIS;", rootNode);
      pRenderContext.popIndent();
    pRenderContext.indentPrintln("}", rootNode);
    
    
    pRenderContext.indentPrintln("public static long[] INCLUDED_SOURCE_MODIFIED_TIMES = {", rootNode);
    pRenderContext.pushIndent();
    for (int i = 0; i < subfileModifiedTimes.length; i++) {
      // The comma test uses the URI array length, which is the same as this array's length because
      // both were sized from the same count.
      pRenderContext.indentPrintln(subfileModifiedTimes[i] + "L" + ((i < subfileUris.length - 1) ? "," : ""), rootNode);
    }
    pRenderContext.popIndent();
    pRenderContext.indentPrintln("};", rootNode);

    if (pRenderContext.getAddFileChecksums()) {
      pRenderContext.indentPrintln("public static long[] INCLUDED_SOURCE_FILE_CHECKSUMS = {", rootNode);
      pRenderContext.pushIndent();
      for (int i = 0; i < subfileChecksums.length; i++) {
        pRenderContext.indentPrintln(subfileChecksums[i] + "L" + ((i < subfileChecksums.length - 1) ? "," : ""), rootNode);
      }
      pRenderContext.popIndent();
      pRenderContext.indentPrintln("};", rootNode);
    }

    // getServletInfo is generated only when page info was supplied; otherwise the base class's
    // version stays in effect.
    if (pRenderContext.getInfo() != null)
    {
      pRenderContext.indentPrintln("public final java.lang.String getServletInfo() {", rootNode);
      pRenderContext.pushIndent();
      pRenderContext.indentPrintln("return " +
                                   StringUtils.encodeToJavaString(pRenderContext.getInfo()) + ";", rootNode);
      pRenderContext.popIndent();
      pRenderContext.indentPrintln("}", rootNode);
    }
    pRenderContext.indentPrintln("", rootNode);
    

    // And the encoding
    String strEncoding = pRenderContext.getEncoding();
    // A page with no declared encoding is compiled as ISO-8859-1.
    if (strEncoding == null) strEncoding = "ISO-8859-1";
 
    pRenderContext.indentPrintln("public final static String _JSP_ENCODING = \"" + strEncoding + "\";", rootNode);
    pRenderContext.indentPrintln("", rootNode);
    pRenderContext.indentPrintln("public static String _jspGetEncoding() {", rootNode);
    pRenderContext.pushIndent();
    pRenderContext.indentPrintln("return _JSP_ENCODING;", rootNode);
    pRenderContext.popIndent();
    pRenderContext.indentPrintln("}", rootNode);
    pRenderContext.indentPrintln("", rootNode);

    // Now, if necessary, handle the case where this servlet
    // does not extend atg.servlet.ParameterServlet as required.
    this.maybeImplementCompiledServlet(pRenderContext, rootNode);

    // The ParameterServlet members are emitted before the service bridging; both depend only on
    // the base class.
    this.maybeOverrideJspServiceMethod(pRenderContext, rootNode);
  }

  //-----------------------------------
  /**
   * Hook to override the behavior of the tree walker when it invokes
   * {@link AbstractNode#visitBeforeBody}.
   * <p>This method will generate code for the initialization method.
   *
   * @param pNode        The current node.
   * @param pParentNode  The parent node of the current node.
   * @param pCtx         Context for code generation.
   *
   * @throws Jsp12PageCompileException On any error during generation that should
   * terminate execution of this jsp page.
   */
  public void initPassVisitBeforeBody( AbstractNode pNode,
                                               EnclosingNode pParentNode,
                                               Jsp12RenderContext pCtx)
    throws Jsp12PageCompileException
  {

    RootNode rootNode = (RootNode) pNode;

    pCtx.println("");

    // Generate an implementation of the Jsp export for this guy
    pCtx.indentPrintln("public void " + pCtx.getServiceMethodName() + 
                       "(DynamoHttpServletRequest request, ", rootNode);
    pCtx.pushIndent();
    pCtx.indentPrintln("DynamoHttpServletResponse response)", rootNode);
    pCtx.indentPrintln("throws ServletException, IOException ", rootNode);
    pCtx.popIndent();
    pCtx.indentPrintln("{", rootNode);
    // Both DynamoHttpServletRequest and plain ServletRequest overloads forward to the
    // HttpServletRequest overload by casting; a non-HTTP request fails that cast at run time.
    pCtx.indentPrintln(pCtx.getServiceMethodName() + 
                       "((HttpServletRequest)request, (HttpServletResponse)response);", rootNode);
    pCtx.indentPrintln("}", rootNode);

    pCtx.println("");

    // Generate an implementation of the Jsp export for this guy
    pCtx.println("");
    pCtx.indentPrintln("public void " + pCtx.getServiceMethodName() + 
                       "(ServletRequest request, ", rootNode);
    pCtx.pushIndent();
    pCtx.indentPrintln("ServletResponse response)", rootNode);
    pCtx.indentPrintln("throws ServletException, IOException ", rootNode);
    pCtx.popIndent();
    pCtx.indentPrintln("{", rootNode);
    pCtx.indentPrintln(pCtx.getServiceMethodName() + 
                       "((HttpServletRequest)request, (HttpServletResponse)response);", rootNode);
    pCtx.indentPrintln("}", rootNode);

    pCtx.println("");

    // Generate an implementation of the Jsp export for this guy
    pCtx.println("");
    pCtx.indentPrintln("public void " + pCtx.getServiceMethodName() + 
                       "(HttpServletRequest request, ", rootNode);
    pCtx.pushIndent();
    pCtx.indentPrintln("HttpServletResponse response)", rootNode);
    pCtx.indentPrintln("throws ServletException, IOException ", rootNode);
    pCtx.popIndent();
    pCtx.indentPrintln("{", rootNode);
    pCtx.pushIndent();

    pCtx.println("");

    // Set the content type prop, for the time being everything is uniformly translated into this...

    //NEED TO BE AWARE OF THE ENCODING VALUE ***HERE***
    if ((pCtx.getEncoding() != null)||(pCtx.getContentType() != null))
    {
      // If we have a content type, the string buffer only starts off with that.
      StringBuffer buff = new StringBuffer(128);
      boolean bHasContentType=false;
      if(pCtx.getContentType()!=null) {
          //if the other pieces of the content type do not contain the entire
          //expression, then we will have to add an encoding =
          buff.append(pCtx.getContentType());
          //we did find a charset parameter in content type, so don't add
          //a parameter here...
          
          //check to see if there is any semicolon in there, if so,
          //then go look for the charset in the string
          if(-1 != pCtx.getContentType().indexOf(";")){
              // A content type counts as already carrying a charset only if it has a ';' and
              // ServletUtil finds a charset parameter; for example "text/html; charset=UTF-8" is
              // emitted as written, with no second charset added.
              if( null != ServletUtil.getContentCharset(pCtx.getContentType()) )
                  bHasContentType=true;
          }
      }
      else{
          //we always want HTML by default, at least by the time we get
          //here...
          buff.append("text/html");
      }
      
      // Without a charset in the content type, the page encoding is appended; for example an
      // encoding of UTF-8 with no content type gives "text/html; charset=UTF-8".
      if(bHasContentType == false){
          if(pCtx.getEncoding()!=null){
              buff.append("; charset=" + pCtx.getEncoding());
          }
      }
      
      
      pCtx.indentPrintln("response.setContentType(" +
                         StringUtils.encodeToJavaString(buff.toString()) +
                         ");", rootNode);
    }

    // This statement and the ones after it are emitted whether or not a content type was set.
    pCtx.indentPrintln("DynamoHttpServletRequest _jspDynRequest = atg.servlet.container.ContainerUtil.getWrappedRequest(request);", rootNode);
    pCtx.println("");
    pCtx.indentPrintln("JspFactory factory = JspFactory.getDefaultFactory();", rootNode);
    pCtx.println("");

    // A null factory is only reported on System.err; the generated code goes on, so the
    // getPageContext call that follows would fail.
    pCtx.indentPrintln("if (factory == null) {", rootNode);
    pCtx.indentPrintln("  RuntimeException myExc = new RuntimeException", rootNode);
    pCtx.indentPrintln("    (\"We did not expect factory == null here! .\");", rootNode);
    pCtx.indentPrintln("  myExc.printStackTrace(System.err);", rootNode);
    pCtx.indentPrintln("}", rootNode);

    pCtx.println("");

    pCtx.indentPrintln("atg.servlet.jsp.DynamoJspPageContext pageContext = (atg.servlet.jsp.DynamoJspPageContext)factory.getPageContext(",
                       rootNode);
    pCtx.pushIndent();
    pCtx.indentPrintln("this, request, response, ", rootNode);
    if (pCtx.getErrorPage() != null)
    {
      pCtx.indentPrintln(StringUtils.encodeToJavaString(pCtx.getErrorPage()) + ",", rootNode);
    }
    else
    {
      pCtx.indentPrintln("null,", rootNode);
    }

    pCtx.indentPrintln(pCtx.isSession() + ",", rootNode);

    // A buffer value of -1 means the default size, and 0 means no buffer; any other value is
    // passed through as the size.
    if (pCtx.getBuffer() == -1)
    {
      // Use the default buffer size
      pCtx.indentPrintln("JspWriter.DEFAULT_BUFFER,", rootNode);
    }
    else if (pCtx.getBuffer() == 0)
    {
      // No buffer
      pCtx.indentPrintln("JspWriter.NO_BUFFER,", rootNode);
    }
    else
    {
      // Use the buffer size
      pCtx.indentPrintln(pCtx.getBuffer() + ",", rootNode);
    }
    pCtx.indentPrintln(pCtx.getAutoFlush() + ");", rootNode);
    pCtx.popIndent();
    // The implicit JSP objects are declared here; session is declared only for session pages, so
    // page code that uses it otherwise does not compile.
    pCtx.indentPrintln("ServletConfig config = getServletConfig();", rootNode);
    pCtx.indentPrintln("ServletContext application = config.getServletContext();", rootNode);
    if (pCtx.isSession())
    {
      pCtx.indentPrintln("HttpSession session = pageContext.getSession();", rootNode);
    }
    pCtx.indentPrintln("Object page = this;", rootNode);
    pCtx.println("");

    // Pick the buffered body content type matching the encoding

    String bodyContentTypeStr =  
      pCtx.isEncodingLatin1Equivalent() ?
      "ByteBufferedBodyContent" : "CharBufferedBodyContent";
    
    //note that out here may already be set by the pageContext if we 
    //are currently under an include...
    //Pageconntext will return the same object if we could get it
    //from the request, otherwise we will set our own
    pCtx.indentPrintln(bodyContentTypeStr + " out = ", rootNode);
    // The cast to the buffered body content type depends on the page context returning a writer of
    // exactly the class chosen by the encoding test.
    pCtx.indentPrintln(" (" + bodyContentTypeStr + ")pageContext.getOut();", rootNode);
    pCtx.println("");

    // Generate an exception variable for an error page
    if (pCtx.getIsErrorPage())
    {
      // Only error pages get the implicit exception variable; it is read from the standard
      // jspException request attribute and may be null.
      pCtx.indentPrintln("java.lang.Throwable exception = (java.lang.Throwable)(request.getAttribute(\"javax.servlet.jsp.jspException\"));", rootNode);      
    }
    
    // Generate code to get any cached file data that we will need
    // from the request attributes
    if (pCtx.getUseFileCache()) {

      // The file data class follows the same Latin-1 test as the body content type, so bytes and
      // chars stay consistent.
      String fileDataTypeStr = 
        pCtx.isEncodingLatin1Equivalent() ?
        "ByteFileData" : "CharFileData";
      
      // Index -1 names the variable for the page's own cached data; included file i uses element i
      // of the "_SUB" array in the same order as INCLUDED_SOURCE_URIS.
      pCtx.indentPrintln(fileDataTypeStr + " " + pCtx.getFileCacheVarName(-1) + " = (" + fileDataTypeStr + ")request.getAttribute" +
        "(getFileCacheAttributeName());", rootNode);

      for (int i = 0; i < rootNode.getNumIncludedFiles(); i++)
      {
        pCtx.indentPrintln(fileDataTypeStr + " " + pCtx.getFileCacheVarName(i) + " = (" + fileDataTypeStr + ") " + 
          "( ( (FileData[]) request.getAttribute" + 
          "(getFileCacheAttributeName() + \"_SUB\") ) [" + i + "]);", rootNode);
      }
    }
  };


  //-----------------------------------
  /**
   * Hook to override the behavior of the tree walker when it invokes
   * {@link AbstractNode#visitBeforeBody}.
   * <p>This method will generate code for the service method.
   *
   * @param pNode        The current node.
   * @param pParentNode  The parent node of the current node.
   * @param pRenderContext Context for code generation.
   * @throws Jsp12PageCompileException On any error during generation that should
   * terminate execution of this jsp page.
   */
  public void servicePassVisitBeforeBody( AbstractNode pNode,
                                                 EnclosingNode pParentNode,
                                                 Jsp12RenderContext pRenderContext)
    throws Jsp12PageCompileException
  {

    RootNode rootNode = (RootNode) pNode;

    pRenderContext.indentPrintln("int _jspUnreleasedCount = 0;", rootNode);
    pRenderContext.indentPrintln("int _jspPushedBodyCount = 0;", rootNode);
    // The arrays are sized from the tag counts found during the summary pass; the finally block
    // relies on them through cleanUpTags and popBodyContents.
    pRenderContext.indentPrintln("javax.servlet.jsp.tagext.Tag[] _jspTags = new javax.servlet.jsp.tagext.Tag[" + pRenderContext.getCustomTagsCount() + "];", rootNode);
    pRenderContext.indentPrintln("boolean[] _jspPushedBodies = new boolean[" + pRenderContext.getBodyTagsCount() + "];", rootNode);
    pRenderContext.indentPrintln("", rootNode);
    // This try is left open; servicePassVisitAfterBody pops the indent and closes it with the
    // catch and finally, so the page body is emitted in between.
    pRenderContext.indentPrintln("try { // jsp body try -- to close out and release page context", rootNode);
    pRenderContext.pushIndent();

  };


  //-----------------------------------
  /**
   * Hook to override the behavior of the tree walker when it invokes
   * {@link AbstractNode#visitAfterBody}.
   * This method will generate code for the service method.
   * @param pNode        The current node.
   * @param pParentNode  The parent node of the current node.
   * @param pRenderContext Context for code generation.
   * @throws Jsp12PageCompileException On any error during generation that should
   * terminate execution of this jsp page.
   */
  public void servicePassVisitAfterBody( AbstractNode pNode,
                                                EnclosingNode pParentNode,
                                                Jsp12RenderContext pRenderContext)
    throws Jsp12PageCompileException
  {
    RootNode rootNode = (RootNode) pNode;

    String bodyContentTypeStr =  pRenderContext.isEncodingLatin1Equivalent() ?
      "ByteBufferedBodyContent" : "CharBufferedBodyContent";
    
    // This pop matches the pushIndent left after the try was opened in servicePassVisitBeforeBody.
    pRenderContext.popIndent();
    pRenderContext.indentPrintln("}  // end jsp body try", rootNode);
    pRenderContext.indentPrintln("catch (Throwable _jspCaught_t) {", rootNode);
    pRenderContext.indentPrintln("  if (_jspPushedBodyCount != 0) {", rootNode);
    // Body contents that are still pushed are popped before the error is handled, so out refers to
    // the page writer again when it is cleared.
    pRenderContext.indentPrintln("    out = (" + bodyContentTypeStr + ") ServletUtil.popBodyContents(pageContext, out, " + RootSemantics.JSP_PUSHED_BODY_CONTENTS + ");", rootNode);
    pRenderContext.indentPrintln("  }", rootNode);
    // EndOfPageException ends the page quietly; any other throwable clears buffered output and
    // goes to handlePageException.
    pRenderContext.indentPrintln("  if (!(_jspCaught_t instanceof EndOfPageException)) {", rootNode);
    pRenderContext.indentPrintln("    out.clearBuffer();", rootNode);
    pRenderContext.indentPrintln("    pageContext.handlePageException(_jspCaught_t);", rootNode);
    pRenderContext.indentPrintln("  }", rootNode);
    pRenderContext.indentPrintln("}", rootNode);
    pRenderContext.indentPrintln("finally {", rootNode);
    pRenderContext.indentPrintln("  if (_jspPushedBodyCount != 0) {", rootNode);
    pRenderContext.indentPrintln("    out = (" + bodyContentTypeStr + ") ServletUtil.popBodyContents(pageContext, out, " + RootSemantics.JSP_PUSHED_BODY_CONTENTS + ");", rootNode);
    pRenderContext.indentPrintln("  }", rootNode);
    pRenderContext.indentPrintln("  if (_jspUnreleasedCount != 0) {", rootNode);
    pRenderContext.indentPrintln("    ServletUtil.cleanUpTags(_jspTags);", rootNode);
    pRenderContext.indentPrintln("  }", rootNode);
    // The writer is closed and the page context released even when the page throws; the tag
    // cleanup runs first only if some tags are still unreleased.
    pRenderContext.indentPrintln("  out.close();", rootNode);
    pRenderContext.indentPrintln("  factory.releasePageContext(pageContext);", rootNode);
    pRenderContext.indentPrintln("}", rootNode);
    pRenderContext.popIndent();
    pRenderContext.indentPrintln("} // end of service method", rootNode);

    // The class is closed here, so this must be the last output of the service pass.
    pRenderContext.printClassEnd();
  };


}

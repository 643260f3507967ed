package atg.servlet.pagecompile.jsp11;

import atg.core.util.NumberFormat;
import atg.core.util.StringUtils;
import atg.nucleus.ServiceException;
import atg.servlet.ServletUtil;
import atg.servlet.jsp.DynamoJspFactory;
import atg.servlet.jsp.DynamoJspPageServlet;
import atg.servlet.minimal.WebApplicationInterface;
import atg.servlet.pagecompile.AutoCompileException;
import atg.servlet.pagecompile.EnclosingPageSGMLTree;
import atg.servlet.pagecompile.PageClassInfo;
import atg.servlet.pagecompile.PageCompileException;
import atg.servlet.pagecompile.PageProcessor;
import atg.servlet.pagecompile.PageTreeBuilder;
import atg.servlet.pagecompile.RenderContext;
import atg.servlet.pagecompile.SystemJavaSourceCompiler;
import atg.servlet.pagecompile.taglib.TaglibManager;
import atg.servlet.pagecompile.taglib.TaglibManagerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Dictionary;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspFactory;

/**
 *
 * Page processor that adds JSP support to page compilation: it reads
 * JSP page directives into the render context and generates the
 * JSP-specific parts of the page servlet source.<P>
 *
 */
public class JSPPageProcessor extends PageProcessor implements JSPConstants
{
  //-------------------------------------
  // Constants
  //-------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp11/JSPPageProcessor.java#2 $$Change: 878943 $";

  static final boolean kDebug = false;

  public static final String DYNAMO_PAGE_CONTEXT = "DynamoJspPageContext";

  //-------------------------------------
  // Class members
  //-------------------------------------

  public Class mDefaultJspPageClass = DynamoJspPageServlet.class;

  String[] mNoAbsURIInterpretationExtensions;

  protected String[] mJspExtensions = { "jsp" };

  String[] mStrictJSPExtensions;

  boolean mUsingPortableJspFactory;

  boolean mAllowSameQuotesInAttributeExpression = true;

  @Override
  public boolean getSupportJSP(){
    return getPageBuilderClass() == JSPPageTreeBuilder.class;
  }

  public String[] getNoAbsURIInterpretationExtensions(){
    return mNoAbsURIInterpretationExtensions;
  }

  /**
   * Sets the file extensions for which absolute URIs are not interpreted.
   * A leading dot is stripped from each extension and the extension is
   * lower-cased.
   * @param pNoAbsURIInterpretationExtensions
   */
  public void setNoAbsURIInterpretationExtensions( String[] pNoAbsURIInterpretationExtensions ){
    // Normalizes the caller's array in place: ".JSP" becomes "jsp" so it can match
    // fileMatchesExtensionArray's lower-cased extension. A lone "." is kept as it is. Null entries
    // are left alone.
    if (pNoAbsURIInterpretationExtensions != null) {
      for ( int i = 0; i < pNoAbsURIInterpretationExtensions.length; i++ ) {
        if (null != pNoAbsURIInterpretationExtensions[i]) {
          String strExtCur = pNoAbsURIInterpretationExtensions[i];
          if ((strExtCur.startsWith(".")) && (strExtCur.length() > 1)) {
            strExtCur = strExtCur.substring(1);
          }
          pNoAbsURIInterpretationExtensions[i] = strExtCur.toLowerCase();
        }
      }
    }
    mNoAbsURIInterpretationExtensions = pNoAbsURIInterpretationExtensions;
  }

  /**
   * Turns JSP support on or off.  Turning it on also adds the JSP
   * imports to the default imports.
   */
  public synchronized void setSupportJSP( boolean pSupport )
  {
    // Does nothing when the requested state already holds. Support is tied to the page builder
    // class: only JSPPageTreeBuilder counts as on.
    if ( pSupport != getSupportJSP() ) {
      if ( pSupport ) {
        // The presence of atg.servlet.jsp.* stands for all three imports, which keeps repeated
        // enabling from adding them twice. The default list is cloned rather than changed in
        // place.
        if ( !getDefaultImports().contains( "atg.servlet.jsp.*" ) ) {
          Vector vecImports = (Vector) getDefaultImports().clone();
          vecImports.addElement( "javax.servlet.jsp.*" );
          vecImports.addElement( "javax.servlet.jsp.tagext.*" );
          vecImports.addElement( "atg.servlet.jsp.*" );
          setDefaultImports( vecImports );
        } // if
        setPageBuilderClass( JSPPageTreeBuilder.class );
      } else {
        // Clearing the builder class is what turns support off. The JSP imports stay in the
        // defaults.
        setPageBuilderClass( null );
      }
    } // if
  } // setSupportJSP

  /**
   * This array should contain a list of all file extensions that should use the
   * more strict interpretation of JSP for the default statement.
   **/

  public void setStrictJSPExtensions( String[] pStrictJSPExtensions )
  {
    mStrictJSPExtensions = pStrictJSPExtensions;
  }
  /**
   * This array should contain a list of all file extensions that should use the
   * more strict interpretation of JSP for the default statement.
   **/
  public String[] getStrictJSPExtensions(  )
  {
    return mStrictJSPExtensions;
  }

  /**
   * This array should contain a list of all file extensions that should be treated as
   * JSP, rather than html or dsp files.
   **/
  public void setJspExtensions( String[] pJspExtensions )
  {
    mJspExtensions = pJspExtensions;
  }
  /**
   * This array should contain a list of all file extensions that should be treated as
   * JSP, rather than html or dsp files.
   **/
  public String[] getJspExtensions()
  {
    return mJspExtensions;
  }

  /**
   * Sets the default class of JSP pages.
   */
  public void setDefaultJspPageClass( Class pClass )
  {
    mDefaultJspPageClass = pClass;
  }

  /**
   * This is the default class of JSP pages, and is used in
   * getDefaultPageClass.
   */
  public Class getDefaultJspPageClass()
  {
    return mDefaultJspPageClass;
  }

  // Should we install a default JspFactory instance during doStartService()?
  boolean mInstallDefaultJspFactory = true;

  public void setInstallDefaultJspFactory( boolean pInstallDefaultJspFactory )
  {
    mInstallDefaultJspFactory = pInstallDefaultJspFactory;
  }
  public boolean getInstallDefaultJspFactory()
  {
    return mInstallDefaultJspFactory;
  }



  /**
   * Returns isUsingPortableJspFactory, defaulting to false.  When false,
   * generated pages get their page context from DynamoJspFactory and
   * call cleanupPoppedBodyContent().
   */
  public boolean isUsingPortableJspFactory() {
    return mUsingPortableJspFactory;
  }

  /**
   * Defaults to false.  If true, generated pages get their page context
   * from the default JspFactory and do not call
   * cleanupPoppedBodyContent().
   */
  public void setUsingPortableJspFactory(boolean pUsingPortableJspFactory) {
    mUsingPortableJspFactory = pUsingPortableJspFactory;
  }

  //---------------------------------------
  /**
   * Sets AllowSameQuotesInAttributeExpresson, which determines whether expression
   * attribute values can contain the same quotes as surround the attribute.
   */
  public void setAllowSameQuotesInAttributeExpression(boolean pAllowSameQuotesInAttributeExpression) {
    mAllowSameQuotesInAttributeExpression = pAllowSameQuotesInAttributeExpression;
  }
  /**
   * Returns AllowSameQuotesInAttributeExpresson, described above
   */

  public boolean getAllowSameQuotesInAttributeExpression() {
    return mAllowSameQuotesInAttributeExpression;
  }
  //---------------------------------------

  /**
   * Constructor for JSPPageProcessor, sets mDefaultPageClass to
   * DynamoJspPageServlet.class.
   */
  public JSPPageProcessor(){
    super();
    mDefaultPageClass = DynamoJspPageServlet.class;
  } // JSPPageProcessor


  /**
   * Our own compile method, to do some cleanup of bad class files
   */
  public void javaToClass(WebApplicationInterface pWebApplication,
                          File pSourceFile, File pBuildDirectory)
      throws PageCompileException {
    try {
      ServletContext sc = null;
      if(pWebApplication!=null){
          sc = pWebApplication.getServletContext();
      }
      // The servlet context is null when there is no web application. The web application's own
      // classpath takes precedence over this one when present.
      String additionalClasspath = ServletUtil.getJspClasspath(sc);
      String webAppClassPath = "";
      if(pWebApplication!=null){
          webAppClassPath = pWebApplication.getClasspath();
      }
      boolean isJboss5 = ServletUtil.isJBoss5();
      if (isJboss5) {
        // The JBoss-specific classpath is put in front of both candidates and joined with
        // File.separator.
        additionalClasspath = ServletUtil
                                .getJBoss5PageCompileClasspath() + File.separator + additionalClasspath;
        webAppClassPath = ServletUtil
                                .getJBoss5PageCompileClasspath() + File.separator + webAppClassPath;
      }
      boolean isJboss6 = ServletUtil.isJBoss6();
      if (isJboss6) {
    	  additionalClasspath = ServletUtil
                  .getJBoss6PageCompileClasspath() + File.separator + additionalClasspath;
  		  webAppClassPath = ServletUtil
                  .getJBoss6PageCompileClasspath() + File.separator + webAppClassPath;
      }

      // Debug only: logs the full command for a system compiler, using the same classpath choice
      // as the actual compile below.
      if(isLoggingDebug())
        if(mClassCompiler instanceof SystemJavaSourceCompiler){
            String sourceFile=null,buildDirectory=null;
            if(pSourceFile!=null)sourceFile=pSourceFile.toString();
            if(pBuildDirectory!=null)buildDirectory=pBuildDirectory.toString();
            String command = ((SystemJavaSourceCompiler)mClassCompiler).formSystemCommand(sourceFile,buildDirectory,pWebApplication==null?additionalClasspath:webAppClassPath);
            logDebug("compile command="+command);

        }
    mClassCompiler.javaToClass(pSourceFile, pBuildDirectory,
                               pWebApplication == null ? additionalClasspath : webAppClassPath);
    }catch ( AutoCompileException e){
        // On failure, deletes the class file named after the source with ".java" replaced by
        // ".class", so a partial class is not left behind. The exception is then rethrown as a
        // PageCompileException.
        File classFile = new File(StringUtils.replace(pSourceFile.getPath(),".java",".class"));
        classFile.delete();
        throw new PageCompileException(e.getMessage(),e);
    }
  }

  /**
   * An overridden version of doStartService, that sets up the JspFactory, if
   * necessary.
   *
   *
   */
  public void doStartService() throws ServiceException
  {
    super.doStartService();

    // Installs DynamoJspFactory only when no default factory is registered, so an existing
    // container factory is kept.
    if (getInstallDefaultJspFactory()) {
      // See if we have a default jsp factory registered
      JspFactory jspFactory = JspFactory.getDefaultFactory();

      if (jspFactory == null) {
        DynamoJspFactory.makeDefaultFactory();
      }
    }
  }

  /**
   * Sets up context based on the the contents of the class info.
   *
   */
  protected void initRenderContextFromClassInfo( WebApplicationInterface pWebApplication,
                                                 RenderContext pContext,
                                                 PageClassInfo pClassInfo )
       throws PageCompileException
  {
    if ( getSupportJSP() ) {
      // The cast assumes createPageClassInfo produced a JSPPageClassInfo, which holds while JSP
      // support stays on.
      JSPPageClassInfo classInfo = (JSPPageClassInfo) pClassInfo;

      // verify that page attributes that can only be declared once really
      // are only declared once
      throwExceptionIfMultiple( "contentType", classInfo.mContentType );
      throwExceptionIfMultiple( "language", classInfo.mLanguage );
      // Names gathered in mMultipleValueAttrs fail the page as a whole. One name and several names
      // produce different messages.
      if ( ( null != classInfo.mMultipleValueAttrs )
           && ( 0 != classInfo.mMultipleValueAttrs.size() ) )
      {
        // a single attribute was declared more than once
        if ( 1 == classInfo.mMultipleValueAttrs.size() ) {
          throw new PageCompileException( "'"
                                          + classInfo.mMultipleValueAttrs.elementAt( 0 )
                                          + "' may only be declared once per page." );
        } // if
        else {
          Vector attrs = classInfo.mMultipleValueAttrs;
          StringBuffer strbufAttributes
            = new StringBuffer( (String) attrs.elementAt( 0 ) );

          // Joins three or more names as "a, b and c". Two names give "a and b".
          for ( int i = 1, cSize = attrs.size(); i < cSize; i++ ) {
            if ( i == cSize - 1 ) {
              strbufAttributes.append( " and " );
            } // if
            else {
              strbufAttributes.append( ", " );
            } // else

            strbufAttributes.append( attrs.elementAt( i ) );
          } // for

          throw new PageCompileException( "The following attributes may only be "
                                          + "declared once per page: "
                                          + strbufAttributes );
        } // else
      } // if

      JSPRenderContext ctx = (JSPRenderContext) pContext;

      ctx.setSession(
            getBooleanValue( "session", classInfo.mSession, true ) );
      // getByteValue returns a long, and the result is passed on unchanged. -1 marks "not
      // declared" and 0 marks "none"; later code depends on both values.
      ctx.setBuffer(
            getByteValue( "buffer", classInfo.mBuffer, -1 ) );
      ctx.setAutoFlush(
            getBooleanValue( "autoFlush", classInfo.mAutoFlush, true ) );

      // autoFlush="false" combined with buffer="none" is reported through the context and does not
      // throw, so compilation goes on.
      if ( !ctx.getAutoFlush() && ctx.getBuffer() == 0 ) {
        ctx.printError( JSPResources.getStringResource( "pageNoAutoflushRequiresBuffer" ) );
      } // if

      ctx.setIsThreadSafe(
            getBooleanValue( "isThreadSafe", classInfo.mIsThreadSafe, true ) );

      // only set when the page declares it
      if ( classInfo.mInterpretAbsURIs != null ) {
        ctx.setInterpretAbsURIs(
          getBooleanValue( "interpretAbsoluteURLs",
                           classInfo.mInterpretAbsURIs,
                           false ) );
      } // if

      if ( classInfo.mInfo != null ) {
        // The trimmed value is written back to the class info. A blank info is never set on the
        // context.
        classInfo.mInfo = classInfo.mInfo.trim();

        if ( !"".equals( classInfo.mInfo ) ){
          ctx.setInfo( classInfo.mInfo  );
        }
      } // if

      ctx.setIsErrorPage(
            getBooleanValue( "isErrorPage", classInfo.mIsErrorPage, false ) );

      if ( classInfo.mErrorPage != null ) {
        classInfo.mErrorPage = classInfo.mErrorPage.trim();
        ctx.setErrorPage( classInfo.mErrorPage );
      }

      // Passed on as given, with no check for null.
      ctx.setTagLibDict( classInfo.mTagLibDictionary );

      // A JSP file without a WebApplication instance only gets a warning;
      // compilation continues.
      if(    isJspFile(ctx.getInputFile(), ctx.getWebApplication())
          && pWebApplication == null
          && isLoggingWarning()  ) {
        logWarning(ctx.getInputFile() + ": " + JSPResources.getStringResource("jspNotSupportedOutsideOfWebApps"));
        ctx.getTagData().put("atg.servlet.pagecompile.jsp11.JSPTagSGMLTree.WARNED_ABOUT_CUSTOM_TAGS_IN_DYNAMO", Boolean.TRUE);
      }

    } // if

    // Runs after the JSP settings are in place. The encoding and method-name changes below depend
    // on values the superclass sets here.
    super.initRenderContextFromClassInfo( pWebApplication, pContext, pClassInfo );

    // Special case printing of multi-byte encodings.
    if (getSupportJSP() &&
        pContext.getEncoding() != null &&
        !ServletUtil.checkIsSingleByteEncoding(pContext.getEncoding()) &&
        pContext.isHttpJspPage()) {
      // Multi-byte pages write through a CharFileDataSink cast, in line with the CharFileData
      // branch in outputCacheStart.
      pContext.setContentOutput(pContext.getContentPrefix(),", (CharFileDataSink)out);");
    }

    // JSP pages render into _jspService instead of the default method name.
    if (pContext.getMethodName().equals(mDefaultMethodName) &&
        getSupportJSP() &&
        pContext.isHttpJspPage()) {
      pContext.setMethodName("_jspService");
    } // if

  } // initRenderContextFromClassInfo


  /**
   * Creates a new PageClassInfo instance.
   */
  protected PageClassInfo createPageClassInfo(){
    PageClassInfo classInfo;

    // Must stay consistent with the cast in initRenderContextFromClassInfo.
    if ( !getSupportJSP() ) {
      classInfo = super.createPageClassInfo();
    } // if
    else {
      classInfo = new JSPPageClassInfo();
    } // else

    return classInfo;
  } // createPageClassInfo

  /**
   * Returns the default class for this page.  For JSP files this is
   * mDefaultJspPageClass; otherwise the superclass decides.
   *
   * <p>
   * @param pRoot the root of the page tree that represents the file
   * @param pInputName the name of the file that was opened by the compiler
   * @param pInputFile the input file
   * @param pWebApplication the <code>WebApplicationInterface</code>
   * instance that this file is a part of.  May be <code>null</code>.
   *
   */

  protected Class getDefaultPageClass( EnclosingPageSGMLTree pRoot,
                                         String pInputName, String pInputFile,
                                         WebApplicationInterface pWebApplication ){

    // Only JSP-extension files get the JSP page class. Others, such as DSP pages, use the
    // superclass default.
    if ( getSupportJSP() && isJspFile(pInputFile, pWebApplication) ) {
        return mDefaultJspPageClass;
    }

    return super.getDefaultPageClass( pRoot, pInputName, pInputFile, pWebApplication );
  }

  /**
   * Creates an instance of the <code>RenderContext</code> object.
   */

  protected RenderContext createRenderContext( WebApplicationInterface pWebApplication,
                                               PrintWriter pOut, String pInputName,
                                               String pInputFile, Class pBaseClass,
                                               Dictionary pTagData, String pEncoding,
                                               long pLastModifiedTime,
                                               String pMethodName )
  {
    RenderContext rcResult = null;

    if ( getSupportJSP() ) {

      // A single-byte encoding is cleared to null, so JSP pages use the byte-based output path. A
      // non-null encoding therefore always means multi-byte.
      if ( ServletUtil.checkIsSingleByteEncoding( pEncoding ) ) {
        pEncoding = null;
      }

      rcResult = new JSPRenderContext(  this, pWebApplication, pOut, pInputName,
                                        pInputFile,
                                        pBaseClass, pTagData, pEncoding,
                                        pLastModifiedTime, pMethodName );
      ((JSPRenderContext)rcResult).setUsingPortableJspFactory(isUsingPortableJspFactory());
      ((JSPRenderContext)rcResult).setAllowSameQuotesInAttributeExpression(getAllowSameQuotesInAttributeExpression());

      // JSP-extension files have DSP translation and droplets turned off. Other files keep them
      // even with JSP support on.
      if ( isJspFile( pInputFile, pWebApplication ) ) {
        // Turn off DSP-style translations.
        rcResult.setSupportDSP( false );
        rcResult.setDropletEnabled( false );
      }
    } // if
    else {
      rcResult = super.createRenderContext( pWebApplication, pOut, pInputName, pInputFile,
                                            pBaseClass, pTagData, pEncoding,
                                            pLastModifiedTime, pMethodName );
    } // else

    // Applies in both branches. It can only turn absolute-URI interpretation off, never on.
    if (!shouldInterpretAbsURIs(pInputFile, pWebApplication)) {
      rcResult.setInterpretAbsURIs(false);
    } // if

    return rcResult;
  } // createRenderContext


  /**
   * @return true if file has an extension that is in the array; false otherwise (including if array is null)
   */

  protected boolean fileMatchesExtensionArray(String pInputFile, String[] pExtensionArray) {
    if (pExtensionArray != null) {
      // Only the text after the last dot counts. It is lower-cased, so array entries must be lower
      // case to match. A name ending in "." never matches.
      int idxLastPeriod = pInputFile.lastIndexOf(".");

      if ((idxLastPeriod != -1) && (idxLastPeriod != pInputFile.length() - 1)) {
        String strExtension = pInputFile.substring(idxLastPeriod + 1).toLowerCase();

        for (int i = 0; i < pExtensionArray.length; i++)
          if (strExtension.equals(pExtensionArray[i]))
            return true;
      } //if
    } // if

    return false;
  }

  /**
   * @return false in strict JSP mode or if the file extension is in the
   * mNoAbsURIInterpretationExtensions list; true otherwise.
   */
  boolean shouldInterpretAbsURIs(String pInputFile, WebApplicationInterface pWebApp) {
    // If we're strictly interpreting JSP, abs URIs are not interpreted.
    if (pWebApp != null && pWebApp.isStrictJSPMode()) {
      return false;
    }
    if (fileMatchesExtensionArray(pInputFile, mNoAbsURIInterpretationExtensions))
      return false;
    return true;
  }

  /**
   * @return true if the file extension is in the mJspExtensions list.
   */
  boolean isJspFile(String pInputFile, WebApplicationInterface pWebApp) {
    if (fileMatchesExtensionArray(pInputFile, mJspExtensions))
      return true;
    return false;
  }

  /**
   * @return true if the file is a JSP file and either the server is in strict
   * JSP mode or the file extension is in the mStrictJSPExtensions list.
   */
  boolean shouldStrictlyInterpretJSPForFile(String pInputFile, WebApplicationInterface pWebApp) {
    if (!isJspFile(pInputFile, pWebApp)) {
      return false;
    }

    if (pWebApp != null && pWebApp.isStrictJSPMode()) {
      return true;
    }
    if (fileMatchesExtensionArray(pInputFile, mStrictJSPExtensions)) {
      return true;
    }
    return false;
  }


  /*-------------------------------------------------------------------------
   * Static utility methods
   *-----------------------------------------------------------------------*/

  /**
   * Converts a Vector which should contain one and only one element
   * into a boolean.  If the vector is null or empty, pDefaultValue is
   * returned.
   */
  protected static boolean getBooleanValue( String pAttributeName,
                                            Vector pVector,
                                            boolean pDefaultValue )
       throws PageCompileException
  {
    if ( ( null == pVector ) || ( 0 == pVector.size() ) ) {
      return pDefaultValue;
    } // if
    else if ( pVector.size() > 1 ) {
      throw new PageCompileException( "Only one '"
                                      + pAttributeName
                                      + "' declaration allowed" );
    } // else if

    return getBooleanValue( pAttributeName,
                            (String) pVector.elementAt( 0 ),
                            pDefaultValue );
  } // getBooleanValue

  /**
   * Converts a String into a boolean value.
   * <code>pDefaultValue</code> is returned if <code>pStringValue</code> is
   * <code>null</code>.
   */
  protected static boolean getBooleanValue( String pAttributeName,
                                            String pStringValue,
                                            boolean pDefaultValue )
       throws PageCompileException
  {
    if ( null == pStringValue ) {
      return pDefaultValue;
    } // if

    pStringValue = pStringValue.trim();

    if ( "true".equals( pStringValue ) ) {
      return true;
    } // if

    if ( "false".equals( pStringValue ) ) {
      return false;
    } // if

    throw new PageCompileException( "Unknown value '"
                                    + pStringValue
                                    + "' for attribute '"
                                    + pAttributeName
                                    + "': value  should be 'true' or 'false'" );
  } // getBooleanValue

  /**
   * Converts a String into an int value.  Returns
   * <code>pDefaultValue</code> when <code>pStringValue</code> is
   * null.
   */
  protected static int getIntValue( String pAttributeName,
                                    String pStringValue,
                                    int pDefaultValue )
       throws PageCompileException
  {
    if ( null == pStringValue ) {
      return pDefaultValue;
    } // if

    try {
      return Integer.parseInt( pStringValue.trim() );

    } // try
    catch ( NumberFormatException nfe ) {
      throw new PageCompileException( "Unknown value '"
                                      + pStringValue
                                      + "' for attribute '"
                                      + pAttributeName
                                      + "': value should be an integer." );
    } // catch
  } // getIntValue

  /**
   * Converts a String denoting a number of bytes into a long value.
   * Returns <code>pDefaultValue</code> when <code>pStringValue</code>
   * is null, and 0 for "none".
   *
   * A plain integer is taken as kilobytes.  An integer followed by
   * b, k, m or g (in any case, optionally followed by another b) is
   * taken as bytes, kilobytes, megabytes or gigabytes.
   */
  protected static long getByteValue( String pAttributeName,
                                      String pStringValue,
                                      int pDefaultValue )
       throws PageCompileException
  {
    if ( pStringValue == null ) {
      return pDefaultValue;
    } // if

    pStringValue = pStringValue.trim();

    if ( pStringValue.equalsIgnoreCase( "none" ) ) {
      return 0L;
    }

    // try parsing the attribute as [integer][1 character unit]
    int multiplier = 1024;
    int idxLastInt = -1;
    int cChars = pStringValue.length();

    // Collects the leading run of digits. idxLastInt stays -1 when the value does not start with a
    // digit, so strInt becomes empty and parseInt fails below.
    for ( int idxCur = 0;
          idxCur < cChars && Character.isDigit( pStringValue.charAt( idxCur ) );
          idxCur++ )
    {
      idxLastInt = idxCur;
    } // for

    String strInt;

    // no unit if the digits run to the end
    if ( idxLastInt == cChars - 1 ) {
      strInt = pStringValue;
    }
    else {
      strInt = pStringValue.substring( 0, idxLastInt + 1 );

      String strUnits = pStringValue.substring( idxLastInt + 1 );
      strUnits = StringUtils.toLowerCase( strUnits );

      // Drops a trailing "b" only when something comes before it, so "kb" becomes "k" while a lone
      // "b" still means bytes. "bb" reduces to "b".
      if ( strUnits.length() > 1 && strUnits.endsWith( "b" ) ) {
        strUnits = strUnits.substring( 0, strUnits.length() - 1 );
      }
      if ( strUnits.equals( "b" ) ) {
        multiplier = 1;
      }
      else if ( strUnits.equals( "k" ) ) {
        multiplier = 1024;
      } // if
      else if ( strUnits.equals( "m" ) ) {
        multiplier = 1024 * 1024;
      } // else if
      else if ( strUnits.equals( "g" ) ) {
        multiplier = 1024 * 1024 * 1024;
      } // else if
      else {
        throw new PageCompileException( "Unknown byte size unit '"
                                        + pStringValue
                                        + "' for attribute '"
                                        + pAttributeName
                                        + "': value should be an "
                                        + "number of bytes." );
      } // if there was a unit, but it wasn't b, k, m, or g.
    } // else, there was a unit character

    try {
      int iBase = Integer.parseInt( strInt );

      // Widening to long before multiplying keeps large values from overflowing int, e.g. 4g = 4 *
      // 1073741824 = 4294967296. The parsed base itself must still fit in an int.
      return (long) iBase * multiplier;
    } // get base integer value (without multiplication)
    catch ( NumberFormatException nfe ) {
      throw new PageCompileException( "Unknown value '"
                                      + pStringValue
                                      + "' for attribute '"
                                      + pAttributeName
                                      + "': value should be an byte size." );
    } // catch, no integer value?
  } // getByteValue

  /**
   * Top-level pages and sub-pages with no index (-1) use the superclass lookup. Included sub-pages
   * read their FileData from a per-request array by index.
   */
  protected void outputGetFileData( RenderContext pCtx, boolean pTopLevel )
  {
    if ( getSupportJSP() && pCtx.isHttpJspPage() ) {
      JSPRenderContext jctx = (JSPRenderContext) pCtx;
      int idxSubPage = jctx.getSubPageIndex();

      if ( -1 == idxSubPage ) {
        super.outputGetFileData( pCtx, pTopLevel );
      } // if
      else {
        pCtx.print( "((("
                    + "FileData[])request.getAttribute(getFileCacheAttributeName() + \"_SUB\"))"
                    + "[" + idxSubPage + "]);" );
      } // else
    } // if
    else {
      super.outputGetFileData( pCtx, pTopLevel );
    } // else
  } // outputGetFileData

  /**
   * The multi-byte path always opens "try {" at top level, while the byte path asks
   * needsTryForServiceBlock. Either way it leaves an open block and one extra indent, which
   * outputServiceEnd has to close.
   */
  protected void outputCacheStart( RenderContext pCtx, boolean pTopLevel )
  {
    if ( getSupportJSP() && pCtx.isHttpJspPage() ) {
      if ( pCtx.getEncoding() != null &&
           !ServletUtil.checkIsSingleByteEncoding( pCtx.getEncoding() ) ) {
        pCtx.println( "CharFileData __fileData = null;" );
        if ( pTopLevel ) {
          pCtx.println( "try {" );
        }
        else {
          pCtx.println( "{" );
        }
        pCtx.pushIndent();
        pCtx.println( "__fileData = (CharFileData)" );
        outputGetFileData( pCtx, pTopLevel );
        pCtx.print( ";" );
      } else {
        pCtx.println( "ByteFileData __fileData = null;" );
        if ( needsTryForServiceBlock( pTopLevel ) ) {
          pCtx.println( "try {" );
        }
        else {
          pCtx.println( "{" );
        }
        pCtx.pushIndent();
        pCtx.print( "__fileData = (ByteFileData) " );
        outputGetFileData( pCtx, pTopLevel );
        pCtx.println( ";" );
      } // else

      return;
    } // if

    super.outputCacheStart( pCtx, pTopLevel );
  } // outputCacheStart

  /**
   * The order matters here: the cache block opens first, then the page context, then out, and
   * finally an inner "try {" that outputServiceEnd closes with its catch.
   */
  protected void outputLocalVariables( RenderContext pCtx, boolean pTopLevel )
  {
    if ( getSupportJSP() && pCtx.isHttpJspPage() ) {
      outputCacheStart( pCtx, pTopLevel );
      JSPRenderContext ctx = (JSPRenderContext) pCtx;

      if ( ctx.getIsErrorPage() ) {
        ctx.println( "Exception exception = "
                     + "(Exception)request.getAttribute(\""
                     + "javax.servlet.jsp.jspException" + "\");" );
      } // if

      String encoding = ctx.getEncoding();
      if ( ServletUtil.checkIsSingleByteEncodingIgnoringCase( encoding ) ) {
        encoding = null;
      }

      // Included sub-pages reuse the enclosing page's context from the request attribute instead
      // of creating one.
      if ( !pTopLevel ) {
        ctx.println( ctx.getPageContextClassName()
                     + " pageContext = ("
                     + ctx.getPageContextClassName()
                     + ")request.getAttribute(" + DYNAMO_PAGE_CONTEXT
                     + ".REQUEST_PAGE_CONTEXT_ATTR);" );
      } // if
      else {

        if (ctx.isUsingPortableJspFactory()) {
          // Get the page context from the default JspFactory.
          ctx.println( "JspFactory _jspFactory = JspFactory.getDefaultFactory();" );
          ctx.println( "PageContext pageContext = _jspFactory.getPageContext(" );
        } else {
          // Get the page context from DynamoJspFactory.
          ctx.println( "JspFactory _jspFactory = DynamoJspFactory.getDynamoJspFactory();" );
          ctx.println( ctx.getPageContextClassName()
                        + " pageContext = ("
                        + ctx.getPageContextClassName()
                        + ")_jspFactory.getPageContext(" );
        }

        ctx.pushIndent();
          ctx.println( "this, request, response, " );
        StringBuffer strbufArgs = new StringBuffer();

        // The error page is placed in a Java string literal unescaped, so it must not contain
        // quotes.
        if ( null == ctx.mErrorPage ) {
          strbufArgs.append( "null" );
        } // if
        else {
          strbufArgs.append( "\"" + ctx.mErrorPage + "\"" );
        } // else

        strbufArgs.append( "," );
        strbufArgs.append( ctx.mSession ? "true" : "false" );
        strbufArgs.append( ", " );

        if ( ctx.mBuffer == -1 ) {
          strbufArgs.append( "JspWriter.DEFAULT_BUFFER" );
        } // if
        else if ( ctx.mBuffer == 0 ) {
          strbufArgs.append( "JspWriter.NO_BUFFER" );
        } // if
        else {
          strbufArgs.append( NumberFormat.fixedWidth( ctx.mBuffer, 0 ) );
        } // else
        strbufArgs.append( ", " );
        strbufArgs.append( ctx.mAutoFlush ? "true" : "false" );
        strbufArgs.append( ");" );

        ctx.println( strbufArgs.toString() );
        if ( ctx.getIsErrorPage() ) {
          ctx.println( "pageContext.setAttribute(\"exception\", exception);" );
        } // if

        ctx.println( "ServletConfig config = getServletConfig();" );
        ctx.println( "ServletContext application = config.getServletContext();" );
        ctx.println( "HttpSession session = pageContext.getSession();" );
        ctx.println( "Object page = this;" );
        ctx.popIndent();

        if ( ctx.getMaxTempVariables() > 0 ) {
          VariableEnvironment.declareTempVariables( pCtx, ctx.getMaxTempVariables() );
        } // if

        declareSubFileVariables( pCtx,
                                 (List) pCtx.getTagData().get( "USED_INCLUDED_FILE_ID_LIST" ) );
      } // else, top level page

      ctx.println( "" );

      // encoding was cleared for single-byte encodings above, so a null value selects the byte
      // body content.
      if ( encoding == null ) {
        ctx.setJspWriterClass( "ByteBufferedBodyContent" );
        ctx.println( "ByteBufferedBodyContent out = "
                     + "(ByteBufferedBodyContent)pageContext.getOut();" );
      }
      else {
        ctx.setJspWriterClass( "CharBufferedBodyContent" );
        ctx.println( "CharBufferedBodyContent out = "
                     + "(CharBufferedBodyContent)pageContext.getOut();" );
      }

      ctx.println( "" );
      ctx.println( "int _jspTempReturn;" );
      ctx.println( "" );

      pCtx.println( "try {" );
      pCtx.pushIndent();

      // This check repeats the enclosing condition and is always true here.
      if ( getSupportJSP() && pCtx.isHttpJspPage() ) {
        JSPTagSGMLTree.renderTagManagerInit( pCtx );
      } // if
    } // if
    else {
      super.outputLocalVariables( pCtx, pTopLevel );
    } // else
  } // outputLocalVariables

  /**
   * Runs through a list of declareSubFileVariable's to register all subfile variables.
   */
  public static void declareSubFileVariables( RenderContext pCtx, List pListSubFileIDs )
  {
    if ( pListSubFileIDs == null ) {
      return;
    } // if

    int cSubFiles = pListSubFileIDs.size();

    if ( cSubFiles == 0 ) {
      return;
    } // if

    for ( int i = 0; i < cSubFiles; i++ ) {
      IncludeDirectiveSGMLTree includeCur =
        (IncludeDirectiveSGMLTree) pListSubFileIDs.get( i );

      includeCur.declareSubFileVariable( pCtx );
    } // for
  } // declareSubFileVariables

  /**
   * Runs through a list of closeSubFileVariable's to reset all subfile variables.
   */
  public static void closeSubFileVariables( RenderContext pCtx, List pListSubFileIDs )
  {
    if ( pListSubFileIDs == null ) {
      return;
    } // if

    int cSubFiles = pListSubFileIDs.size();

    if ( cSubFiles == 0 ) {
      return;
    } // if

    for ( int i = 0; i < cSubFiles; i++ ) {
      IncludeDirectiveSGMLTree includeCur =
        (IncludeDirectiveSGMLTree) pListSubFileIDs.get( i );

      includeCur.closeSubFileVariable( pCtx );
    } // for
  } // closeSubFileVariables

  /**
   * Closes the try opened in outputLocalVariables. At top level, EndOfPageException is passed over
   * in silence, and the finally block releases the page context and resets sub-file variables. The
   * superclass end is then written in every case.
   */
  protected void outputServiceEnd( RenderContext pCtx, boolean pTopLevel )
  {
    if ( getSupportJSP() && pCtx.isHttpJspPage() ) {
      pCtx.popIndent();

      pCtx.println( "} catch (Exception e) {" );
      pCtx.pushIndent();

      if ( pTopLevel ) {
        // EndOfPageException is handled only at top level, so it reaches the top from included
        // parts.
        pCtx.println( "if (!(e instanceof EndOfPageException)) {" );
        pCtx.pushIndent();
      } // if

      pCtx.println( "// out.clear();" );
      pCtx.println( "out.clearBuffer();" );
      pCtx.println( "pageContext.handlePageException(e);" );

      if ( pTopLevel ) {
        pCtx.popIndent();
        pCtx.println( "}" );
      } // if

      pCtx.popIndent();
      pCtx.println( "}" );

      if ( pTopLevel ) {
        pCtx.println( "finally {" );
        pCtx.pushIndent();

        // Must match the factory choice in outputLocalVariables: only DynamoJspFactory contexts
        // get cleanupPoppedBodyContent.
        if (!(((JSPRenderContext)pCtx).isUsingPortableJspFactory())) {
          pCtx.println( "pageContext.cleanupPoppedBodyContent();" );
        }
        pCtx.println( "out.close();" );
        pCtx.println( "_jspFactory.releasePageContext(pageContext);" );

        closeSubFileVariables( pCtx,
                               (List) pCtx.getTagData().get( "USED_INCLUDED_FILE_ID_LIST" ) );
        pCtx.popIndent();
        pCtx.println( "}" );
      } // if
    } // if

    super.outputServiceEnd( pCtx, pTopLevel );
  } // outputServiceEnd


  /**
   * Overrides PageProcessor.initPageTreeBuilder, setting various JSP attributes in the
   * JSPPageTreeBuilder.
   *
   */
  protected void initPageTreeBuilder(PageTreeBuilder pPageTreeBuilder,
                                     WebApplicationInterface pWebApplication,
                                     ServletContext pServletContext,
                                     String pInputName,String pInputFile,String pEncoding,
                                     File pJavaFile, String pJavaClass,
                                     String pPackage, long pLastModifiedTime){


    // The superclass runs first so that the JSP-specific settings below are applied on top of its
    // values.
    super.initPageTreeBuilder(pPageTreeBuilder, pWebApplication, pServletContext, pInputName, pInputFile, pEncoding,
                              pJavaFile, pJavaClass, pPackage, pLastModifiedTime);

    if(getSupportJSP()){
      JSPPageTreeBuilder jspBuilder= (JSPPageTreeBuilder) pPageTreeBuilder;
      jspBuilder.setWebApplication(pWebApplication);
      jspBuilder.setServletContext(pServletContext);
      jspBuilder.setInputName(pInputName);
      jspBuilder.setInputFile(pInputFile);
      jspBuilder.setEncoding(pEncoding);
      jspBuilder.setPageEncodingTyper(mEncodingTyper);

      // Strict files allow only JSP tags and never interpret absolute URIs.
      if (shouldStrictlyInterpretJSPForFile(pInputFile, pWebApplication)) {
        jspBuilder.setOnlyJSPTags(true);
        jspBuilder.setInterpretAbsURIs(false);
      } else if (!shouldInterpretAbsURIs(pInputFile, pWebApplication)) {
        jspBuilder.setInterpretAbsURIs(false);
      }
    }

  }

  /**
   * Uses the web application's taglib manager when it has one. Otherwise the tag library
   * descriptor is loaded from the URI, and anything unfound or unreadable becomes a
   * PageCompileException.
   */
  protected void loadTagLibSpec( TagLibSpec pSpec, JSPRenderContext pContext )
    throws PageCompileException  {
    String strURI = pSpec.getURI();

    // Check if WebApplication already has taglib manager, and if it does, use it.
    if (pContext.getWebApplication() != null) {
      TaglibManager tlm;
      try {
        tlm = pContext.getWebApplication().getTaglibManager(strURI);
      } catch (ServletException e) {
        throw new PageCompileException(e.getMessage());
      }
      if (tlm != null) {
        pSpec.setTaglibManager(tlm);
        return;
      }
    }

    // Otherwise load the tag library from its URI.
    InputStream istrmTagLib = null;
    ClassLoader classLoader = null;
    if (classLoader == null) {
      classLoader = getClass().getClassLoader();
    } // if

    if (istrmTagLib == null) {
      String strURL;
      // A URI without a scheme is looked up as a system resource.
      if ( -1 == strURI.indexOf( ":" ) ) {
        strURL = "dynamosystemresource:" + strURI;
      } // if
      else {
        strURL = strURI;
      } // else

      try {
        URL urlTaglib = TaglibManagerFactory.toURL(strURL);
        if (urlTaglib != null) {
          istrmTagLib = urlTaglib.openStream();
        }
      } catch( MalformedURLException mue ) {
        throw new PageCompileException( "Could not load URL: " + strURL, mue );
      } catch( IOException ioe ) {
        throw new PageCompileException( "Could not load URL: " + strURL, ioe );
      } // catch
    }

    // Covers toURL returning null.
    if ( istrmTagLib == null ) {
      throw new PageCompileException( "The tag library " + strURI
                                      + " referenced at line: "
                                      + pSpec.getLineNumber()
                                      + " was not found." );
    } // if

    try {
      TaglibManager tlm= TaglibManagerFactory.createTaglibManager( istrmTagLib, classLoader, strURI, strURI, -1, JSPTagLibSGMLTree.getWebPools() );
      pSpec.setTaglibManager( tlm );
    } // try
    catch ( JspException jspe ) {
      throw new PageCompileException( "Error loading tag library " + strURI
                                      + " at line: " + pSpec.getLineNumber(),
                                      jspe );
    } // catch
    catch ( InstantiationException jspe ) {
      throw new PageCompileException( "Error instantiating tag library " + strURI
                                      + " at line: " + pSpec.getLineNumber(),
                                      jspe );
    } // catch
    catch ( IllegalAccessException iae ) {
      throw new PageCompileException( "Error instantiating tag library " + strURI
                                      + " at line: " + pSpec.getLineNumber(),
                                      iae );
    } // catch
    finally {
      // A failure while closing is also thrown, and it replaces any exception already in flight
      // from the try.
      if ( istrmTagLib != null ) {
        try {
          istrmTagLib.close();
        } // try
        catch ( IOException ioe ) {
          throw new PageCompileException( "Problem closing tag library " + strURI
                                          + " at line: " + pSpec.getLineNumber(),
                                          ioe );
        } // catch
      } // if
    } // finally
  } // loadTagLibSpec

  /**
   * Drops single-byte encodings of JSP files before generating the
   * Java source.
   *
   */
  public void sourceToJava(WebApplicationInterface pWebApplication,
                           ServletContext pServletContext,
                           String pInputName, String pInputFile, InputStream pInput,
                           String pEncoding,
                           File pJavaFile, String pJavaClass, String pPackage,
                           long pLastModifiedTime,
                           boolean pIsJspPrecompilation)
      throws PageCompileException {

    // Applies only to JSP-extension files. The pIsJspPrecompilation flag is not passed on to the
    // superclass.
    if ( getSupportJSP() &&
         isJspFile( pInputFile, pWebApplication ) &&
         ServletUtil.checkIsSingleByteEncodingIgnoringCase( pEncoding ) ) {
      // Single-byte encodings are handled as no encoding.
      pEncoding = null;
    } // if

    super.sourceToJava(pWebApplication, pServletContext, pInputName, pInputFile,
                       pInput, pEncoding, pJavaFile, pJavaClass, pPackage,pLastModifiedTime);
  }

  //-------------------------------------
  // Test Methods
  //-------------------------------------

  /**
   * Compiles a file from the command line.
   */
  public static void main (String[] pArgs) throws PageCompileException, IOException
  {
    File sourceFile=new File(pArgs[0]);
    File javaFile=new File(pArgs[1]);
    JSPPageProcessor p=new JSPPageProcessor();
    p.setSupportJSP(true);
    FileInputStream fis=null;
    try{
      fis=new FileInputStream(sourceFile);
      p.sourceToJava(null,null,pArgs[0],pArgs[0],fis,null,
                     javaFile,"SampleClass","atg.SamplePackage",
                     sourceFile.lastModified(),false);
    } finally {
      if(fis!=null)fis.close();
    }
  }



}

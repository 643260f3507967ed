package atg.servlet.pagecompile.jsp11;

import atg.core.util.UnsynchronizedHashtable;
import atg.servlet.minimal.WebApplicationInterface;
import atg.servlet.pagecompile.PageEncodingTyper;
import atg.servlet.pagecompile.PageTreeBuilder;

import java.util.Dictionary;
import java.util.Hashtable;

import javax.servlet.ServletContext;

/**
 * Context/Stack for helping with JSP traversal
 **/
class JSPParseContext {
  //-------------------------------------
  // Class version string

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp11/JSPParseContext.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Members

  // Web application for compiled pages (JSP or ACC)
  WebApplicationInterface mWebApplication;

  /**
   * Copied in by the builder's setter only when still null.
   */
  ServletContext mServletContext;

  /** Tag lib dictionary **/
  Dictionary mTagLibDict;

  /** The page tree builder for the parse **/
  PageTreeBuilder mPageTreeBuilder;

  /**
   * Input file/name specified to parse
   **/
  String mInputFile;
  String mInputName;
  /**
   * Created on first use by getTagData; nodes share scoped values through it.
   */
  Dictionary mTagData;

  /** encoding typer for page **/
  PageEncodingTyper mPageEncodingTyper;

  /** True if absolute URIs should be interpretted as document-root URIs **/
  boolean mInterpretAbsURIs=true;

  /** 
   * The IncludeDirectiveSGMLTree we are in the middle of parsing, if
   * any, otherwise null.  The JSPPageBuilder may have to direct input to the 
   * current IncludeDirectiveSGMLTree if an <%@ include %> directive was seen.
   **/
  IncludeDirectiveSGMLTree mCurrentIncludeDirective;

  /** 
   * True if we've called response.setContentType(...) 
   * Used to determine if we need to emit code to do it at render time
   **/
  boolean mNewContentTypeSet;

  /** The page encoding **/
  String mEncoding;
  
  //-------------------------------------
  // Constructors

  public JSPParseContext (WebApplicationInterface pWebApplication,
      String pInputFile, 
      String pInputName,
      String pEncoding,
      PageEncodingTyper pPageEncodingTyper,
      PageTreeBuilder pBuilder) {
    // Servlet context and tag lib dictionary are not set here; they start as null.
    mWebApplication= pWebApplication;
    mInputName     = pInputName;
    mInputFile     = pInputFile;
    mEncoding      = pEncoding;
    mPageTreeBuilder = pBuilder;
    mPageEncodingTyper = pPageEncodingTyper;
  }

  //-------------------------------------

  public TagLibSpec getTagLibSpec (String pPrefix) {
    // Returns null without creating the dictionary when no taglib has been added.
    if (mTagLibDict == null)
      return null;

    return (TagLibSpec)mTagLibDict.get (pPrefix);
  }

  public void addTagLibSpec (TagLibSpec pTagLibSpec) {
    // A later spec with the same prefix replaces the earlier one.
    getTagLibDictionary ().put (pTagLibSpec.getPrefix (), pTagLibSpec);
  }

  public WebApplicationInterface getWebApplication () {
    return mWebApplication;
  }

  public void setWebApplication (WebApplicationInterface pWebApplication) {
    mWebApplication = pWebApplication;
  }

  public Dictionary getTagData () {
    // Never returns null; the map is created on first access.
    if (mTagData == null)
      mTagData = new Hashtable ();

    return mTagData;
  }

  Dictionary getTagLibDictionary () {
    // Never returns null; created on first access with initial capacity 19.
    if (mTagLibDict == null)
      mTagLibDict = new UnsynchronizedHashtable (19);
   

    return mTagLibDict;
  }

  public void setInputName (String pInputName) {
    mInputName= pInputName;
  }

  public String getInputName () {
    return mInputName;
  }

  public void setInputFile (String pInputFile) {
    mInputFile = pInputFile;
  }

  public String getInputFile () {
    return mInputFile;
  }
  
  public void setServletContext (ServletContext pServletContext) {
    mServletContext= pServletContext;
  }

  public ServletContext getServletContext () {
    return mServletContext;
  }
 
  public PageTreeBuilder getPageTreeBuilder () {
    return mPageTreeBuilder;
  }

  /** 
   * Returns true if we interpret absolute file URIs (i.e. those beginning with a slash)
   * in jsp:include tags as being relative to the document root, false if relative
   * to the real file system. Defaults to true.
   **/
  public boolean getInterpretAbsURIs () {
    return mInterpretAbsURIs;
  }

  /** 
   * Sets whether we interpret absolute file URIs 
   * (i.e. those beginning with a slash) in jsp:include tags 
   * as being relative to the document root or the real file system.
   * @see #getInterpretAbsURIs ()
   **/
  public void setInterpretAbsURIs (boolean pInterpretAbsURIs) {
    mInterpretAbsURIs = pInterpretAbsURIs;
  }

  /** 
   * Set the current IncludeDirectiveSGMLTree we are in the middle of parsing, if
   * any, otherwise null.  The JSPPageBuilder may have to direct input to the 
   * current IncludeDirectiveSGMLTree if an <%@ include %> directive was seen.
   **/
  public void setCurrentIncludeDirective (IncludeDirectiveSGMLTree pCurrentIncludeDirective) {
    mCurrentIncludeDirective = pCurrentIncludeDirective;
  }

  /** 
   * Get the current IncludeDirectiveSGMLTree we are in the middle of parsing, if
   * any, otherwise null.  The JSPPageBuilder may have to direct input to the 
   * current IncludeDirectiveSGMLTree if an <%@ include %> directive was seen.
   **/
  public IncludeDirectiveSGMLTree getCurrentIncludeDirective () {
    return mCurrentIncludeDirective;
  }

  /** 
   * Sets whether we've called response.setContentType(...)
   **/
  public void setNewContentTypeSet (boolean pNewContentTypeSet) {
    mNewContentTypeSet = pNewContentTypeSet;
  }

  /** 
   * Returns whether we've called response.setContentType(...)
   **/
  public boolean isNewContentTypeSet () {
    return mNewContentTypeSet;
  }
  
  //-------------------------------------
  // Encoding stuff

  /**
   * Set the Java character encoding that the original jsp source
   * will be rendered in.
   **/
  public void setEncoding (String pEncoding) {
    mEncoding = pEncoding;
  }

  /**
   * Get the Java character encoding that the original jsp source
   * will be rendered in.
   **/
  public String getEncoding () {
    return mEncoding;
  }
  
  /**
   * Returns the PageEncodingTyper object
   **/
  public PageEncodingTyper getPageEncodingTyper () {
    return mPageEncodingTyper;
  }

  /**
   * Set the PageEncodingTyper object
   **/
  public void setPageEncodingTyper (PageEncodingTyper pPageEncodingTyper) {
    mPageEncodingTyper = pPageEncodingTyper;
  }

  /**
   * Returns true if pEncoding may be used to represent the ASCII character \x00 as the byte 0.
   * I.e. if pEncoding is a 7-bit ASCII or 8-bit ASCII superset.  Multibyte-encodings like UTF-16
   * return false.
   * @param pEncoding The character encoding to test
   * @see <a href="http://www.unicode.org/Public/MAPPINGS/">http://www.unicode.org/Public/MAPPINGS/</a>
   **/
  public boolean isNullEncoding (String pEncoding) {
    // Throws NullPointerException if no encoding typer was supplied.
    return mPageEncodingTyper.isNullEncoding (pEncoding);
  }
}

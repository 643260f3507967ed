package atg.servlet.pagecompile.jsp11;

import atg.servlet.minimal.WebApplicationInterface;
import atg.servlet.pagecompile.JavaSGMLTree;
import atg.servlet.pagecompile.PageEncodingTyper;
import atg.servlet.pagecompile.PageTreeBuilder;
import atg.sgmlparser.Attributes;
import atg.sgmlparser.EnclosingTagSGMLTree;
import atg.sgmlparser.ExtendedSGMLTagsProcessor;
import atg.sgmlparser.SGMLTree;

import java.util.Dictionary;
import java.util.Hashtable;

import javax.servlet.ServletContext;

/**
 * This class is responsible for building a page tree.
 * It turns a serialized page object into a page tree.
 **/
public class JSPPageTreeBuilder extends PageTreeBuilder
  implements ExtendedSGMLTagsProcessor {
  //-------------------------------------
  // Class version string

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp11/JSPPageTreeBuilder.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Constants

  // We define a Dynamic Comment so that we have an easy way to tell the difference 
  // between static comments and dynamic comments
  final static String HTML_DYNAMIC_COMMENT_NAME = "<%=JSP=%>";

  //-------------------------------------
  // Member variables

  // Web application for compiled pages (JSP or ACC)
  WebApplicationInterface mWebApplication;
  /**
   * Each value is copied into the root parse context by its setter once a root exists, or passed
   * to getContext when the root is built.
   */
  ServletContext mServletContext;
  String mInputName;
  String mInputFile;
  String mEncoding;
  PageEncodingTyper mPageEncodingTyper;

  //-------------------------------------
  /** True if absolute URIs should be interpretted as document-root URIs **/
  boolean mInterpretAbsURIs=true;
  /**
   * When true, only JSP and taglib tags are parsed as tags; everything else stays as text.
   */
  boolean mOnlyJSPTags=false;

  //-------------------------------------
  // ExtendedSGMLTagsProcessor interface methods

  /**
   * Return the SGMLTree subclass that represents the given JSP comment.
   */
  public Class getJSPCommentClass (String pText)
  {
    // Every JSP comment maps to the same class whatever its text.
    return JSPCommentSGMLTree.class;
  } // getJSPCommentClass

  /**
   * Return the SGMLTree subclass for a comment name. This overrides the method in PageTreeBuilder
   * in order to correctly handle Dynamic Comments
   **/
  public Class getCommentClass (String pCommentName) {
    // Only the marker from getCommentName selects this class; other names fall through to the base
    // mapping.
    if (pCommentName.equals (HTML_DYNAMIC_COMMENT_NAME))
      return CommentSGMLTree.class;
    else
      return super.getCommentClass (pCommentName);
  } // getCommentClass (String)

  /**
   * Override this method to deal with Dynamic Comments correctly. 
   **/
  public String getCommentName (String pText) {
    // A dynamic-comment marker is used only when the base class finds no name.
    String strResult = super.getCommentName (pText);
    if (strResult == null) { 
      // Any comment holding a "<%=" expression is treated as dynamic.
      if (-1 != pText.indexOf ("<%=")) // JSP dynamic comment
        strResult = HTML_DYNAMIC_COMMENT_NAME;
    }
    return strResult;
  } // getCommentName ()


  //-------------------------------------
  /**
   * Get the SGMLTree subclass that represents the given JSP tag.
   * This method is called whenever the parser encounters a JSP-like tag.
   * Can return null if we don't have a JSP tag class that matches this JSP
   * tag. 
   */
  public Class getJSPClass (String     pTagName,
                            Attributes pAttributes) {
    // Null when the tag string is not a known JSP form.
    return (Class) getJSPToClassesDict().get(pTagName);
  }

  //-------------------------------------
  /**
   * Return the root node of this page tree, a JSPRootSGMLTree.
   */
  public EnclosingTagSGMLTree getRootNode () 
  {
    // A fresh root for each call.
    return new JSPRootSGMLTree ();
  }

  //-------------------------------------
  void pushNode (EnclosingTagSGMLTree pNode)
  {
    // Direct access to the builder's node stack.
    mStack.push (pNode);
  } // pushNode

  //-------------------------------------
  EnclosingTagSGMLTree popNode ()
  {
    return (EnclosingTagSGMLTree) mStack.pop ();
  } // popNode

  //-------------------------------------
  boolean popNode (EnclosingTagSGMLTree pTargetNode)
  {
    boolean bFound = false;

    // Searches from the top down for the target before popping, so a missing target leaves the
    // stack untouched.
    for (int i = mStack.size () - 1;
         i >= 0;
         i --)
      {
        if (pTargetNode == mStack.elementAt (i))
          {
            bFound = true;
            break;
          }
      }

    if (bFound)
      {
        // Pops every node above the target and the target itself.
        while (pTargetNode != mStack.pop ()) { }
      }

    // False when the target is not on the stack.
    return bFound;
  } // popNode


  /**
   * Return the SGMLTree subclass that represents the given tag.
   * On the top of the default implementation, we make use of the taglib
   * directive to map current prefix to tag implementation. If the tag
   * uses a custom implementation, we return JSPTagSGMLTree.
   * @param pTagName The tag we are trying to find.
   * @param pAttributes  List of attributes for this tag.
   * @return Tag implementation that represents the given tag.
   */
  public Class getTagClass(String pTagName, 
                           Attributes pAttributes) {

    // A prefixed tag is checked in the tags dictionary first, then matched against a taglib
    // prefix; any other tag falls back to the base lookup.
    Class classResult = null;

    if (pTagName != null) {
      // For "c:out" the prefix is "c".
      int idxColon = pTagName.indexOf(":");
         
      if (-1 != idxColon) {

        classResult = (Class) getTagsToClassesDict().get(pTagName);
        
        if (classResult == null) {
            
          String strPrefix = pTagName.substring(0, idxColon);
          // getRootContext returns null before a root exists, which would throw here.
          if (null != getRootContext().getTagLibDictionary().get(strPrefix)) {
            // This is a request that must be mapped according to a taglib
            // directive.
            classResult = JSPTagSGMLTree.class;
          }
        }
      }
    }
    
    if (classResult == null) {
      // Tags without a colon, and unmatched prefixes, fall back to the base mapping.
      classResult = super.getTagClass(pTagName, pAttributes); 
    }
    return classResult;
  }


  /** 
   * Return an Object that is passed into the parser.
   */
  public Object getContext () {
    // Builds a new parse context from the current field values; interpretation of absolute URIs is
    // copied too.
    JSPParseContext pcontext = 
      new JSPParseContext (mWebApplication, 
                           mInputFile,
                           mInputName,
                           mEncoding,
                           mPageEncodingTyper,  
                           this);
    pcontext.setInterpretAbsURIs (mInterpretAbsURIs);
    return pcontext;
  } // getContext ()

  JSPParseContext getRootContext () {
    // Null until the root node exists; setters use this to push values down.
    SGMLTree node = getRoot ();
    if (node == null) return null;
    // The root node's context is assumed to be a JSPParseContext; any other type throws
    // ClassCastException.
    return (JSPParseContext) node.getContext ();
  }


  //-------------------------------------
  // Getters and setters. These methods also push values down to the root
  // context and node if possible.

  public void setWebApplication (WebApplicationInterface p) {
    // The field is always set; the root context gets the value only if it has none yet.
    mWebApplication = p;

    JSPParseContext ctx = getRootContext ();
    // If root not set yet, instance vars will get copied into root context later.
    if (ctx != null && ctx.getWebApplication () == null)
      ctx.setWebApplication (p);
  }

  public WebApplicationInterface getWebApplication () {
    return mWebApplication;
  }

  public void setInputName (String p) {
    // An input name already set on the root context is kept.
    JSPParseContext ctx = getRootContext ();
    if (ctx != null && ctx.getInputName () == null)
      ctx.setInputName (p);
    mInputName = p;
  }

  public String getInputName () {
    return mInputName;
  }

  public void setInputFile (String p) {
    // An input file already set on the root context is kept.
    JSPParseContext ctx = getRootContext ();
    if (ctx != null && ctx.getInputFile () == null)
      ctx.setInputFile (p);
    mInputFile = p;
  }

  public String getInputFile () {
    return mInputFile;
  }

  public void setEncoding (String p) {
    // Unlike the other setters, the encoding overwrites any value already on the root context.
    mEncoding = p;
    JSPParseContext ctx = getRootContext ();
    if (ctx != null)
      ctx.setEncoding (p);
  }

  public String getEncoding () {
    return mEncoding;
  }
  
  public void setServletContext (ServletContext p) {
    // A servlet context already set on the root context is kept.
    JSPParseContext ctx = getRootContext ();
    if (ctx != null && ctx.getServletContext () == null)
      ctx.setServletContext (p);
    mServletContext = p;
  }

  public ServletContext getServletContext () {
    return mServletContext;
  }

  public void setPageEncodingTyper (PageEncodingTyper pPageEncodingTyper) {
    // A typer already set on the root context is kept.
    JSPParseContext ctx = getRootContext ();
    if (ctx != null && ctx.getPageEncodingTyper () == null)
      ctx.setPageEncodingTyper (pPageEncodingTyper);
    mPageEncodingTyper = pPageEncodingTyper;
  }

  public PageEncodingTyper getPageEncodingTyper () {
    return mPageEncodingTyper;
  }
                        


  //-------------------------------------
  /**
   * Our version of handleContent () allows us to detect <\%, which is handled
   * as the start tag of an escaped JSP tag.
   */
  public void handleContent(String pContent, int pStartOffset, int pEndOffset,
      int pStartLine, int pEndLine) 
  {

    // Three characters spanning only two offsets, so the check depends on how the parser counts
    // the escaped sequence; a match is treated as the start of an escaped JSP tag.
    if (pEndOffset - pStartOffset == 2 && pContent.equals ("<\\%")) {
      // The tag name "\\%" maps to EscapedSGMLTree in createTagsToClasses.
      handleStartTag ("\\%", pStartOffset,pEndOffset,pStartLine, pEndLine, null);
      return;
    }
    super.handleContent (pContent, pStartOffset, pEndOffset, pStartLine, pEndLine);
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
   * Should return whether the passed in tag should be treated as an 
   * "effective" tag as opposed to a regular string on output.
   * Some builders may only wish to build a partial tree and may only parse out
   * those sections that are of interest
   */
  public boolean isEffectiveTag (String pTagName)
  {
    // Without the JSP-only restriction, every tag is effective.
    if (!mOnlyJSPTags) {
      return true;
    }
    // Only prefixed tags with a known mapping or a declared taglib prefix count in JSP-only mode.
    int idxColon = pTagName.indexOf(":");
         
    if (-1 != idxColon) {
      if (null != getTagsToClassesDict().get(pTagName)) {
        return true;
      }    
      String strPrefix = pTagName.substring(0, idxColon);
      if (null != getRootContext().getTagLibDictionary().get(strPrefix)) {
        return true;
      }
    }
    return false;
  } // isEffectiveTag ()

  public void setOnlyJSPTags (boolean pOnlyJSPTags) {
    mOnlyJSPTags = pOnlyJSPTags;
  }

  public boolean isOnlyJSPTags () {
    return mOnlyJSPTags;
  }

  //=========================================

  //-------------------------------------
  // Protected methods

  
  protected Dictionary createTagsToClasses () 
  {
    Dictionary dictTagsToClasses;
    // Locking on the runtime class serializes creation per builder subclass.
    synchronized (getClass())
      {
        dictTagsToClasses = super.createTagsToClasses();

        // Entries here add to or override the base mapping.
        dictTagsToClasses.put ("BEAN",   BeanSGMLTree.class);

        // Interpret these as escaped JSP tags.
        dictTagsToClasses.put ("\\%", EscapedSGMLTree.class);

        dictTagsToClasses.put ("OPARAM", JSPOParamSGMLTree.class);

        // Standard XML representations for JSP tags
        dictTagsToClasses.put ("jsp:expression", ExpressionSGMLTree.class);
        // jsp:expr is an alias mapped to the same class as jsp:expression.
        dictTagsToClasses.put ("jsp:expr",       ExpressionSGMLTree.class);
        dictTagsToClasses.put ("jsp:declaration", DeclarationSGMLTree.class);
        dictTagsToClasses.put ("jsp:scriptlet",   JavaSGMLTree.class);

      } // synchronized (getClass())

    return dictTagsToClasses;
  } // createTagsToClasses ()

  /**
   * Shared static map, created once for all builders.
   */
  private static Dictionary mJSPToClasses; // populated by createJSPToClasses

  //---------------------------
  /**
   * Returns the Dictionary that maps JSP tag strings to classes.
   **/
  protected Dictionary getJSPToClassesDict () 
  {
    // Lazy creation; the check and the creation share one lock, so no caller sees the table
    // before it is filled.
    synchronized (JSPPageTreeBuilder.class)
      {
        if (mJSPToClasses == null)
          createJSPToClasses ();

        return mJSPToClasses;
      }
  } // getJSPToClassesDict ()


  //---------------------------
  /**
   * Initialize a static Dictionary that maps JSP tag strings to to classes which process nodes
   * with each type of tag. This dictionary is stored in a static variable.
   **/
  protected Dictionary createJSPToClasses () 
  {
    // The lock and the second null check keep concurrent callers from building the map twice.
    synchronized (getClass())
      {
        if (mJSPToClasses == null)
          {
            mJSPToClasses = new Hashtable ();
            // Keys are the opening token after "<", so "<%=" maps through "%=".
            mJSPToClasses.put ("%",        JavaSGMLTree.class);
            mJSPToClasses.put ("%=",       ExpressionSGMLTree.class);
            mJSPToClasses.put ("%!",       DeclarationSGMLTree.class);
            mJSPToClasses.put ("%@",       DirectiveSGMLTree.class);
            // Support page directive with tag syntax
            mJSPToClasses.put ("page",     DirectiveSGMLTree.class);
            // Support include directive with tag syntax
            mJSPToClasses.put ("include",  IncludeDirectiveSGMLTree.class);
            // The taglib directive in tag syntax.
            mJSPToClasses.put ("taglib",   JSPTagLibSGMLTree.class);
          } // if (mJSPToClasses == null)
      } // synchronized (getClass())

    return mJSPToClasses;
  } // createJSPToClasses ()


  public void handleEOF(int pOffset, int pLine) 
  {
    // While an include directive is being parsed, end of input is sent to it instead of closing
    // the main page.
    JSPParseContext ctx = getRootContext ();
    if (ctx != null && ctx.getCurrentIncludeDirective() != null) {
      ctx.getCurrentIncludeDirective().handleEOF(pOffset, pLine);
    } else {
      super.handleEOF(pOffset, pLine);
    }
  }


  /**
   * Handle an unmatched end tag.
   * If you don't override this method, then <br> gets handled as an end tag
   * if the parser doesn't know the tag
   **/
  protected void handleUnmatchedEndTag (String pTagName,
                                        int    pStartOffset,
                                        int    pEndOffset,
                                        int    pStartLine,
                                        int    pEndLine)
  {
    // An unmatched end tag becomes an error only when it belongs to a known tag or a declared
    // taglib prefix; anything else, such as </br>, goes to the base handling.
    boolean bIsError = false;
         
    int idxColon = pTagName.indexOf(":");
         
    if (-1 != idxColon) {
      if (null != getTagsToClassesDict().get(pTagName)) {
        bIsError = true;
      }    
            
      // Runs even if the tag is already known; either test is enough to flag the tag.
      String strPrefix = pTagName.substring(0, idxColon);
      if (null != getRootContext().getTagLibDictionary().get(strPrefix)) {
        bIsError = true;
      }
    }
         
    if (bIsError) {
      // The end tag does not match a known start tag but belongs to a known
      // tag or taglib. Add an error node for it instead of passing it on.
      EnclosingTagSGMLTree top = getTop ();

      // The error node is added under the current top and closed at once, so the stack is not
      // changed.
      JSPTagSGMLTree errorNode = new JSPTagSGMLTree();
      errorNode.init (top.getContext(), pTagName, pStartOffset, pEndOffset, pStartLine, pEndLine, null);
      // Add the node to the current top of the stack.
      getTop().addNode (errorNode);
      // This method marks this node as unbalanced
      errorNode.setAsUnbalancedEndTag ();
      // Setting the end tag keeps the problem from being processed further
      errorNode.setEndTag (pTagName, pStartOffset, pEndOffset, pStartLine, pEndLine);    
    } else  {
      super.handleUnmatchedEndTag (pTagName, pStartOffset, pEndOffset, pStartLine, pEndLine);
    }
  }

}

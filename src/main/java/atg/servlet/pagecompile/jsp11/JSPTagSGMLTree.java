package atg.servlet.pagecompile.jsp11;

import atg.core.util.BeanUtils;
import atg.core.util.ClassUtils;
import atg.core.util.NumberTable;
import atg.core.util.UnsynchronizedHashtable;
import atg.servlet.pagecompile.EnclosingPageSGMLTree;
import atg.servlet.pagecompile.PageCompileException;
import atg.servlet.pagecompile.PageProcessor;
import atg.servlet.pagecompile.PageRenderer;
import atg.servlet.pagecompile.RenderContext;
import atg.servlet.pagecompile.taglib.AttributeManager;
import atg.servlet.pagecompile.taglib.TagManager;
import atg.servlet.pagecompile.taglib.TagWrapper;
import atg.servlet.pagecompile.taglib.TaglibManager;
import atg.sgmlparser.Attribute;
import atg.sgmlparser.AttributeName;
import atg.sgmlparser.AttributeValue;
import atg.sgmlparser.Attributes;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.Dictionary;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * This is the SGMLTree Node for an arbitrary JSP XML-style tag.
 * It is a PageRenderer to generate the appropriate rendering code.
 */
public class JSPTagSGMLTree extends EnclosingPageSGMLTree
  implements PageRenderer, JSPConstants
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp11/JSPTagSGMLTree.java#2 $$Change: 878943 $";


  //-------------------------------------
  // Constants

  final static boolean sPoolTags = false;

  final static int GETTER = 0;
  final static int SETTER = 1;

  final static boolean REPORT_SUSPECT_QUOTES_AS_ERROR = false;

  //-------------------------------------
  // Tag data keys

  /**
   * The tag data dictionary key for the vector of tag manager names so we can
   * track which tag managers we've already declared.
   */
  public static final String TAG_DATA_TAGMAN_VECTOR_KEY = 
    "atg.servlet.pagecompile.jsp11.JSPTagSGMLTree.TAG_DATA_TAGMAN_VECTOR_KEY";

  /**
   * The tag data dictionary key for the tag manager variable declared boolean.
   */
  public static final String TAG_DATA_TAGMAN_DECLARED_BOOLEAN_KEY = 
    "atg.servlet.pagecompile.jsp11.JSPTagSGMLTree.TAG_DATA_TAGMAN_DECLARED_BOOLEAN_KEY";

  /**
   * The tag data dictionary key for the boolean determining if we have
   * already warned that custom jsp tags are not supported.
   */
  public static final String TAG_DATA_WARNED_ABOUT_CUSTOM_TAGS_IN_DYNAMO = 
    "atg.servlet.pagecompile.jsp11.JSPTagSGMLTree.WARNED_ABOUT_CUSTOM_TAGS_IN_DYNAMO";


  //-------------------------------------
  // Static Definitions

  /**
   * This is a previously reported error.
   *
   */
  static final String PREVIOUSLY_REPORTED_ERROR = "previously reported error";


  //-------------------------------------
  // Member Variables

  String mID;
  int mScope = PageContext.PAGE_SCOPE;
  TagLibSpec mTagLibSpec;
  TagManager mTagManager;
  int mJSPTagID;
  int mJSPTagManID;
  TagData mTagData;
  TagExtraInfo mTagExtraInfo;
  String mJSPTagName, mJSPTagPrefix;
  String mTagVarName, mTagManVarName;
  VariableEnvironment mVarEnv;
  String mError;

  


  //-------------------------------------
  // JSP constants

  public static final String JSP_NEXT_TAG_ID = "jspNextTagId";
  public static final String JSP_TAG_VAR_NAME_STACK = 
    "jspTagVarNameStack";
  public static final String JSP_TAG_VAR_INFOS_STACK = 
    "jspTagVarInfosStack";
  public static final String JSP_TEMP_VARIABLES = "jspTempVariables";


  /**
   * Assign the JSP Tag ID to use for variable names.
   */
  void assignJSPTagID(RenderContext pCtx)
  {
    Dictionary dictTagData = pCtx.getTagData();
    Integer intTagID = (Integer)dictTagData.get(JSP_NEXT_TAG_ID);
    int iTagID;
    if (intTagID == null)
      iTagID = 0;
    else
      iTagID = intTagID.intValue();
    // The per-page counter stores the next free id, so the first tag on a page gets 0 and leaves 1
    // behind. Its generated variable is then _jspTag0, and later tags get _jspTag1, _jspTag2 and
    // so on, so the names never collide within one page.
    dictTagData.put(JSP_NEXT_TAG_ID, NumberTable.getInteger(iTagID + 1));
    mJSPTagID = iTagID;

    mTagVarName = "_jspTag" + mJSPTagID;

    mJSPTagManID = getIDForTagManager(pCtx);

  }
  

  /**
   * Returns the TagExtraInfo for our tag.
   *
   */
  TagExtraInfo getTagExtraInfo(RenderContext pCtx)
  {
    // The result is cached after the first successful lookup. A failed lookup leaves it null, so
    // every call retries the lookup and reports the error again.
    if (mTagExtraInfo != null)
      return mTagExtraInfo;
    else {
      try { 
        TagExtraInfo xinfo = mTagLibSpec.getTagExtraInfo(mJSPTagName);
        mTagExtraInfo = xinfo;
      }
      catch (IllegalAccessException iae) {
        pCtx.printError(this, "tagLibException", mTagLibSpec.getURI(), iae.toString(),
                        JSPConstants.sResourceBundle);
        mError = PREVIOUSLY_REPORTED_ERROR;
      }
      catch (InstantiationException ie) {
        pCtx.printError(this, "tagLibException", mTagLibSpec.getURI(), ie.toString(),
                        JSPConstants.sResourceBundle);
        mError = PREVIOUSLY_REPORTED_ERROR;
      }
      catch (JspException je) {
        pCtx.printError(this, "tagLibException", mTagLibSpec.getURI(), je.toString(),
                        JSPConstants.sResourceBundle);
        mError = PREVIOUSLY_REPORTED_ERROR;
      }

      return mTagExtraInfo;
    }
  }


  /**
   * Returns the TagData for our tag.
   *
   */
  TagData getTagData(RenderContext pCtx)
  {
    if (mTagData != null)
      return mTagData;
    else {
      ExtendedTagData tdata = null;

      Attributes attrs = getAttributes();
      int cAttrs = 0;
      if (attrs != null)
        cAttrs = attrs.numAttributes();

      Object[][] values = null;
      if (cAttrs == 0) {
        // create a zero-length TagData object (of length 0) to make TagExtraInfo happy.
        values = new Object[0][0];
      } else {

        values = new Object[cAttrs][];
        for (int i = 0; i < cAttrs; i++) {
          Object[] pair = new Object[2];
          Attribute attrCur = attrs.getAttribute(i);
          AttributeValue valCur = attrCur.getValue();
          pair[0] = attrCur.getName().getName();
          if (valCur.hasJspExpression() ||
              (pCtx.getSupportDSP() && valCur.hasBackquote()))
          {
            // Attributes holding a JSP expression, or a backquote when DSP is supported, have no
            // value at compile time, so the TagExtraInfo sees the request-time marker instead.
            pair[1] = TagData.REQUEST_TIME_VALUE;
          } else {
            pair[1] = valCur.getEscapedStaticValue();
          }

          values[i] = pair;
        }
      } // end of handling tag attributes

      tdata = new ExtendedTagData(values);
      if (pCtx.getWebApplication() != null) {
        tdata.setWebClassLoader(pCtx.getWebApplication().getClassLoader());
      }

      TagExtraInfo xinfo = getTagExtraInfo(pCtx);
      if (xinfo != null) {
        if (!xinfo.isValid(tdata)) {
          pCtx.printError(this, "tagInvalidAttributes", getTagName(),
                          JSPConstants.sResourceBundle);
          mError = PREVIOUSLY_REPORTED_ERROR;
        }
      }

      mTagData = tdata;
      return tdata;
    }
  }



  /**
   * This adds or creates the variable environment appropriate for the tag.
   * If the tag has variables which are available before the tag begins and after the
   * tag ends, this method updates the current variable environment with the new (and
   * implicitly, temporary, at this point) variable names.
   */
  void pushVariablesForTag(RenderContext pCtx, boolean pDeclareNestedAndBeginVars,
                           boolean pDeclareEndVars)
  {
    
    Dictionary dictTagData = pCtx.getTagData();

    VariableEnvironment venvParent = (VariableEnvironment)dictTagData.get("jspVarEnvironment");

    TagExtraInfo xinfo = getTagExtraInfo(pCtx);

    // Make sure the id isn't already used
    if (mID != null && venvParent != null) {
      if (venvParent.alreadyDefined(pCtx, mID, null, mScope, true)) {
        pCtx.printError(this, "tagIdReusedError", getTagName(), mID,
                          sResourceBundle);
        mError = PREVIOUSLY_REPORTED_ERROR;
      }
    }

    VariableInfo[] vinfos = null;
    if (xinfo != null) {
      // The variable infos depend on the TagData, which is built from the attributes and validated
      // on first use.
      vinfos = xinfo.getVariableInfo(getTagData(pCtx));
    }

    if (mVarEnv == null) {
      // The environment is built only once. renderInit creates it, and renderService reuses it
      // when pushing again.
      try { mVarEnv = new VariableEnvironment(pCtx, this, vinfos, venvParent); }
      catch (PageCompileException pce) {
        pCtx.printError(this, "tagDeclaredInvalidVariable", getTagName(), pce.getMessage(), JSPConstants.sResourceBundle);
        // fall back to an environment without the tag's variables
        try { mVarEnv = new VariableEnvironment(pCtx, this, null, venvParent); }
        catch (PageCompileException pce2) {}
        mError = PREVIOUSLY_REPORTED_ERROR;
      }
    }

    if (mVarEnv != null)
      dictTagData.put("jspVarEnvironment", mVarEnv);

  }

  
  void popVariablesForTag(RenderContext pCtx, boolean pDeclareNestedAndBeginVars,
                          boolean pDeclareEndVars)
  {
    Dictionary dictTagData = pCtx.getTagData();
    
    VariableEnvironment venvCur = (VariableEnvironment)dictTagData.get("jspVarEnvironment");
    // Pushes and pops of jspVarEnvironment must stay strictly nested. A mismatch means a child
    // left its environment on the stack, and this stops code generation.
    if (venvCur != mVarEnv)
      throw new RuntimeException("Environment doesn't match our own.");
    VariableEnvironment venvParent = venvCur.getParent();
          
    // Variables are passed up to the parent before it is restored as current, so variables the tag
    // exports stay visible after it.
    venvCur.passUpVariables(pCtx);

    dictTagData.put("jspVarEnvironment", venvParent);
  }

  
  /**
   * Pushes the current JSP Tag variable name onto a stack within the
   *  dynamo request.
   */
  static void pushJSPTagVariable(RenderContext pCtx, String pTagVarName)
  {
    Dictionary dictTagData = pCtx.getTagData();
    Stack stackJSPTagVarNames = (Stack) dictTagData.get(JSP_TAG_VAR_NAME_STACK);
    
    if (stackJSPTagVarNames == null) {
      stackJSPTagVarNames = new Stack();
      dictTagData.put(JSP_TAG_VAR_NAME_STACK, stackJSPTagVarNames);
    }

    stackJSPTagVarNames.push(pTagVarName);
  }


  /**
   * Peeks at the current JSP Tag variable name on a stack within the
   *  dynamo request.
   */
  static String peekJSPTagVariable(RenderContext pCtx)
  {
    Dictionary dictTagData = pCtx.getTagData();
    Stack stackJSPTagVarNames = (Stack) dictTagData.get(JSP_TAG_VAR_NAME_STACK);
    
    if (null == stackJSPTagVarNames || 0 == stackJSPTagVarNames.size()) {
      return null;
    }
    else {
      String strTagName = (String)stackJSPTagVarNames.peek();

      return strTagName;
    }
  }


  /**
   * Pops the current JSP Tag variable name from within this context.
   */
  static String popJSPTagVariable(RenderContext pCtx, String pTagVarName)
  {
    Dictionary dictTagData = pCtx.getTagData();
    Stack stackJSPTagVarNames = (Stack) dictTagData.get(JSP_TAG_VAR_NAME_STACK);
    
    if (null == stackJSPTagVarNames) {
      throw new RuntimeException("Stack does not exist.");
    }

    String strTagName = (String)stackJSPTagVarNames.pop();
    // The comparison is by reference, so the pop only succeeds when the caller passes the very
    // String instance that was pushed, which renderService does by passing mTagVarName both times.
    if (strTagName != pTagVarName) {
      throw new RuntimeException("popped tag does not match expected tag (" + strTagName + " != " + pTagVarName + ")!!!");
    }
    
    return strTagName;
  }




  /**
   * Report if attributes are not the same (even in terms of quotes),
   * and any other attribute problems.
   */
  void validateAttributes(RenderContext pCtx)
  {
    AttributeManager[] attrmans = mTagManager.getAttributeManagers();

    Attributes attrs = getAttributes();

    UnsynchronizedHashtable hashHandled = null;

    if (attrs != null) {

      // Go through the manager to specs:
      for (int i=0; i < attrmans.length; i++) {
        AttributeManager attrmanCur = attrmans[i];
        String strAttrName = attrmanCur.getName();
        Attribute attrCur = null;
        AttributeValue attrvalCur = null;
        if (attrs != null) {
          attrCur = attrs.getAttribute(strAttrName);
        }
        // Mark that we've handled the attribute
        if (hashHandled == null)
          hashHandled = new UnsynchronizedHashtable(attrmans.length + attrmans.length / 3);
        hashHandled.put(strAttrName, Boolean.TRUE);

        // See if the value exists at all
        if (null == attrCur) {
          if (attrmanCur.isRequired()) {
            // Error, missing required attribute name
            pCtx.printError(this, "tagAttributeRequired", getTagName(), strAttrName, JSPConstants.sResourceBundle);
            mError = PREVIOUSLY_REPORTED_ERROR;
          }
        } else {

          attrvalCur = attrCur.getValue();

          // Mark that we've handled the attribute
          hashHandled.put(strAttrName, Boolean.TRUE);

          // Check to see if the attribute hasQuotes at all
          if (! attrvalCur.hasQuotes()) {
            pCtx.printError(this, "tagUnquotedAttributeValueError", getTagName(), strAttrName, JSPConstants.sResourceBundle);
            mError = PREVIOUSLY_REPORTED_ERROR;
          }

          // Check to see that it's used in the correct context
          if (!attrmanCur.isRtexprvalue() &&
              (attrvalCur.hasJspExpression() ||
               (pCtx.getSupportDSP() && attrvalCur.hasBackquote())
               ))
          {
            pCtx.printError(this, "tagAttributeNotDynamic", getTagName(), strAttrName, JSPConstants.sResourceBundle);
            mError = PREVIOUSLY_REPORTED_ERROR;
          }

        }
      }

    }


    // Go through all the attributes and make sure they're all handled
    int size = (attrs != null) ? attrs.numAttributes() : 0;
    for (int i = 0; i < size; i++) {

      Attribute attr = attrs.getAttribute(i);
      String strAttrName = attr.getName().getName();
      Object objFound = null;
      if (hashHandled != null)
        objFound = hashHandled.get(strAttrName);

      // A null entry means no attribute manager declares this name, so it is reported as an
      // invalid attribute.
      if (null == objFound) {
        pCtx.printError(this, "tagInvalidAttribute", getTagName(), strAttrName, JSPConstants.sResourceBundle);
        mError = PREVIOUSLY_REPORTED_ERROR;
      } else if (objFound.equals(Boolean.FALSE)) {
        pCtx.printError(this, "tagAttributeDuplicated", getTagName(), strAttrName, JSPConstants.sResourceBundle);
        mError = PREVIOUSLY_REPORTED_ERROR;
      } else {
        // This handles the second pass over the actual attributes. An entry set to TRUE by the
        // manager loop means the name is declared. The first occurrence flips it to FALSE, so a
        // repeated name finds FALSE and is reported as a duplicate. For example, with a declared
        // "var", the attributes var, var give: first var is TRUE and becomes FALSE, then the
        // second var finds FALSE and is reported as duplicated.
        hashHandled.put(strAttrName, Boolean.FALSE);
      }

    }
  }




  ///////////////////////////////////////////////////////////////////////////////////
  //

  /**
   * Prints the getter or setter name for the tag - to save time, use the method
   * within introspection classes instead of generating new methods.
   */
  Class printGetterOrSetter(RenderContext pCtx, PrintWriter pOut, Class pClassTag, String pProperty, int pGetterOrSetter) {

    Class classProperty = null;

    String strMethName = null;
    if (pClassTag != null) {
      try {
        PropertyDescriptor pdesc = BeanUtils.getPropertyDescriptor(pClassTag, pProperty);
        if (pdesc != null) {
          classProperty = pdesc.getPropertyType();
          // The bean's real accessor name is preferred, since it may differ from the get/set
          // naming pattern.
          Method meth = (pGetterOrSetter==GETTER ? pdesc.getReadMethod() : pdesc.getWriteMethod());
          if (meth != null)
            strMethName = meth.getName();
        }
      } catch (IntrospectionException ie) {
        // do nothing, just default properly
      }
    }
    if (strMethName != null) {
      pOut.print(strMethName);
    } else {
      if (pGetterOrSetter == GETTER)
        pOut.print("get");
      else
        pOut.print("set");
      // When no bean write or read method is found, the name is built from the property, for
      // example "maxRows" gives "setMaxRows". An empty property name would throw here.
      pOut.print(Character.toUpperCase(pProperty.charAt(0)));
      int len = pProperty.length();
      if (len > 1) {
        pOut.write(pProperty.substring(1, len));
      }
    }

    return classProperty;
  }

  
  /**
   * Returns the ID for the tag manager - this stays constant within this page.
   * We simply store the values into a vector in the tag data.
   */
  public int getIDForTagManager(RenderContext pCtx)
  {
    String strPrefixAndTagName = getTagName();

    final String VECTOR_KEY = JSPTagSGMLTree.TAG_DATA_TAGMAN_VECTOR_KEY;
  
    Vector vecTagManNames = (Vector)pCtx.getTagData().get(VECTOR_KEY);

    if (vecTagManNames == null) {
      vecTagManNames = new Vector();
      pCtx.getTagData().put(VECTOR_KEY, vecTagManNames);
    }

    // The id is the name's position in the page-wide vector, so every use of the same prefix:name
    // shares one id. For example "c:out", "c:if", "c:out" yield 0, 1, 0.
    int iTagID = vecTagManNames.indexOf(strPrefixAndTagName);
    if (iTagID == -1) {
      iTagID = vecTagManNames.size();
      vecTagManNames.addElement(strPrefixAndTagName);
    }

    return iTagID;
  }

  /**
   * Inits the tag from attributes.
   * Requires that mTagName is already set and validated.
   */
  void initFromAttributes(RenderContext pCtx, PrintWriter pOut, Class pClassTag)
  {

    mTagManager.getAttributeManagers();

    Attributes attrs = getAttributes();

    int size = 0;
    if (attrs != null)
      size = attrs.numAttributes();

    Map mapAttrMans = null;
    mapAttrMans = mTagManager.getAttributeManagersByName();

    for (int i = 0; i < size; i++) {
      Attribute attrCur = attrs.getAttribute(i);
      AttributeValue attrvalCur = attrCur.getValue();
      String strAttrName = attrCur.getName().getName();

      AttributeManager attrman = (AttributeManager)mapAttrMans.get(strAttrName);

      if (null == attrman) {
        pCtx.println("// unknown attribute " + strAttrName);
      }
      
      if (null != attrman && attrvalCur != null) {
        pCtx.print(mTagVarName); pOut.print(".");
        Class classProperty = printGetterOrSetter(pCtx, pOut, pClassTag, strAttrName, SETTER);
        pOut.print("(");
        // If the attribute has an expression, print it exactly - don't escape it!
        if ((pCtx.getSupportDSP() && attrvalCur.hasBackquote()) ||
            attrvalCur.hasJspExpression())
        {
          pCtx.printCodeAttributeValue(pOut, attrvalCur, false);
        } else {
          boolean bPrinted = false;
          try {
            // NumberFormatException is a subclass of IllegalArgumentException, so an unparsable
            // number and an empty character value both end up here.
            bPrinted = printPrimitiveOrWrapperAttrValue(pCtx, attrvalCur.getValue(), classProperty);
          } catch (IllegalArgumentException e) {
            pCtx.printError(this, "tagAttributeInvalidType", strAttrName, classProperty.getName(),
                            JSPConstants.sResourceBundle);
            mError = PREVIOUSLY_REPORTED_ERROR;
          }
          // Non-primitive, non-wrapper property types, or an unknown type (null class), fall back
          // to a string literal of the attribute value.
          if (! bPrinted) {
            // Print the static attribute with character escapes resolved.
            pCtx.printCodeAttributeValue(pOut, attrvalCur, true);
          }
        }
        pOut.println(");");
      }
    }

  }


  /**
   * Parses the tag name to determine the tag prefix and tag name.  If
   * unsuccessful, this will return false after storing an error in mError.
   */
  public boolean setTagPrefixAndTagName() {

    String strTagName = getTagName();
    int lenTagName = strTagName.length();
    
    int idxColon = strTagName.indexOf(":");

    String strPrefix = null, strName = null;

    // The tag name must be prefix:name. For example "c:out" gives prefix c and name out, while
    // "out", ":out" and "c:" are rejected.
    if (idxColon == -1) {
      // Missing the tag library prefix!
      mError = JSPResources.formatError("tagPrefixRequired", getStartLine());
    } else if (idxColon == 0) {
      mError = JSPResources.formatError("tagPrefixRequired", getStartLine());
    } else if (idxColon == lenTagName - 1) {
      // Missing the tag name!
      mError = JSPResources.formatError("tagUnknownPrefix", getStartLine(), strName);
    } else {
      strPrefix = strTagName.substring(0, idxColon);
      strName = strTagName.substring(idxColon + 1);
    }
    // Both fields are assigned even on failure, leaving null where parsing stopped.
    mJSPTagName = strName;
    mJSPTagPrefix = strPrefix;

    if (mError != null) {
      return false;
    }

    TaglibManager tlman = null;
    JSPParseContext ctx = (JSPParseContext)getContext();
    mTagLibSpec = ctx.getTagLibSpec(mJSPTagPrefix);
    if (mTagLibSpec != null) {
      tlman = mTagLibSpec.getTaglibManager();
    }

    // If we just ran into some trouble..
    if (tlman == null) {
      mError = JSPResources.formatError("tagUnknownPrefix", getStartLine(), mJSPTagPrefix);
      return false;
    }

    // If this is an unrecognized prefix, then complain
    if (tlman == null) {
      mError = JSPResources.formatError("tagUnknownPrefix", getStartLine(), mJSPTagPrefix);
      return false;
    }

    TagManager tagman;

    try { tagman = tlman.getTagManager(mJSPTagName); }
    catch (JspException je) {
      mError = JSPResources.formatError("tagLibException", getStartLine(), je.toString());
      return false;
    }

    // sanity...
    if (tagman == null) {
      mError = JSPResources.formatError("tagUnknownTagName", getStartLine(), mJSPTagName);
      return false;
    } 

    // All checks passed - init member vars and return
    mTagManager = tagman;

    return true;
  }

  /**
   * Marks the tree as having an error (an unmatched end tag), so that it
   * and its descendants are not printed.
   */
  public void setAsUnbalancedEndTag()
  {
    mError = JSPResources.formatError("unbalancedEndTag", getStartLine(), mJSPTagPrefix + ":" + mJSPTagName);
  }


  /////////////////////////////////////
  ///     PageRenderer Methods      ///
  /////////////////////////////////////      

  /**
   * Inits the node and stores parse data in member vars for rendering later.
   */
  @Override
  public void init(Object pContext, String pImage, int pStart, int pEnd, int pStartLine, int pEndLine, Attributes pAtts)
  {
    super.init(pContext, pImage, pStart, pEnd, pStartLine, pEndLine, pAtts);
    // The tag manager is resolved at parse time so ignoreContainedTags and shouldRender can see
    // the body-content type.
    setTagPrefixAndTagName();
  }

  /**
   * Returns if we'd like to ignore parsing contained tags.
   */
  @Override
  public boolean ignoreContainedTags()
  {
    if (mTagManager != null)
      return "tagdependent".equals(mTagManager.getBodyContent());
    else
      return false;
  }

  /**
   * Generates the init code for the tag, checking its attributes and
   * declaring its variables for the nested content.
   */
  @Override
  public void renderInit(PrintWriter pOut, RenderContext pCtx)
  {
    // Outside an HTTP JSP page this node renders like a plain enclosing tree.
    if (! pCtx.isHttpJspPage()) {
      super.renderInit(pOut, pCtx);
      return;
    }

    // A parse-time error is printed in its final form here, and the tag is not rendered.
    if (mError != null) {
      pCtx.printErrorFinal(mError);
      return;
    }

    // Print out a warning if we're not running in a web application
    if (pCtx.getWebApplication() == null
        && pCtx.getPageProcessor().isLoggingWarning()
        && null == pCtx.getTagData().get(TAG_DATA_WARNED_ABOUT_CUSTOM_TAGS_IN_DYNAMO))
    {
      pCtx.getPageProcessor().logWarning
        (JSPResources.formatError("tagsNotSupportedOutsideOfWebApps",
                                  getStartLine(), mJSPTagPrefix + ":" + mJSPTagName));
      pCtx.getTagData().put(TAG_DATA_WARNED_ABOUT_CUSTOM_TAGS_IN_DYNAMO, Boolean.TRUE);
    }
    
    Attributes attrs = getAttributes();
    int numAtts = 0;
    boolean bError = false;
    if (attrs != null)
      numAtts = attrs.numAttributes();
    JSPRenderContext jctx = (JSPRenderContext)pCtx;
    for (int i = 0; i < numAtts; i++) {
      Attribute attr = attrs.getAttribute(i);
      AttributeName attrName = attr.getName();
      AttributeValue attrValue = attr.getValue();

      String strName = attrName.getName();
      String strValue = attrValue.getValue();

      if (! attrValue.hasQuotes()) {
        pCtx.printError(this, "directiveUnquotedAttributeValueError", strName, sResourceBundle);
        mError = PREVIOUSLY_REPORTED_ERROR;
        return;
      }
      boolean bDynamic = false;


      if ((pCtx.getSupportDSP() && attrValue.hasBackquote()) ||
          attrValue.hasJspExpression())
      {
        bDynamic = true;
        if (attrValue.hasJspExpression()) {
          // ensure we still start with <%=
          if (! strValue.startsWith("<%=") || ! strValue.endsWith("%>")) {
            pCtx.printError(this, "tagPartialAttributeValueError", getTagName(), sResourceBundle);
            mError = PREVIOUSLY_REPORTED_ERROR;
          }
          // Ensure that the expression doesn't contain the same quote as the quote around the expression
          if (! jctx.getAllowSameQuotesInAttributeExpression() &&
              -1 != strValue.indexOf(attrValue.getQuoteChar())) {
            pCtx.printError(this, "tagMixedQuotesAttributeValueError", getTagName(), strName, sResourceBundle);
            mError = PREVIOUSLY_REPORTED_ERROR;
          }
        }
      }

      // Handle the id and scope attributes
      if (strName.equals("id")) {
        // The value can't be an expression at all.
        if (! bDynamic) {
          mID = strValue;
        }
      }

      else if (strName.equals("scope")) {
        // ignore surrounding whitespace in the value
        strValue = strValue.trim();
        // An unrecognized scope value leaves the current scope, which is page by default.
        if (strValue.equals("page")) {
          mScope = PageContext.PAGE_SCOPE;
        } else if (strValue.equals("request")) {
          mScope = PageContext.REQUEST_SCOPE;
        } else if (strValue.equals("session")) {
          mScope = PageContext.SESSION_SCOPE;
        } else if (strValue.equals("application")) {
          mScope = PageContext.APPLICATION_SCOPE;
        }
      }
    } // end of iterating through the tag attributes

    // The id has to be assigned before validation and before variables are pushed, since
    // renderService uses mTagVarName and mJSPTagID.
    assignJSPTagID(pCtx);

    // Handle Attributes
    if (! bError) {
      validateAttributes(pCtx);
    }

    // Add variables onto the stack - NOTE that this is the inverse in the
    // service method.
    pushVariablesForTag(pCtx, false, false);

    // We call the super.renderInit as the rest of the init.
    super.renderInit(pOut, pCtx);

    // Remove the variables
    popVariablesForTag(pCtx, false, false);

  }
  
  /**
   * This calls super.renderClass to make sure subnodes properly work, but it also
   * renders the Tag Manager class declarations if they haven't been rendered already.
   */
  @Override
  public void renderClass(PrintWriter pOut, RenderContext pCtx) {

    final String TAGDATA_KEY = JSPTagSGMLTree.TAG_DATA_TAGMAN_DECLARED_BOOLEAN_KEY;

    
    Boolean boolAlreadyDeclared = (Boolean)pCtx.getTagData().get(TAGDATA_KEY);

    // The tag manager member declarations are rendered once per page. The flag in tag data
    // prevents duplicates across tags.
    if (Boolean.TRUE != boolAlreadyDeclared) {

      renderTagManagerMemberVars(pCtx);
      // Record that the tag manager vars have been declared.
      pCtx.getTagData().put(TAGDATA_KEY, Boolean.TRUE);
    }

    super.renderClass(pOut, pCtx);
  }


  /**
   * Renders the proper custom tag calls.
   */
  @Override
  public void renderService(PrintWriter pOut, RenderContext pCtx) {

    if (! pCtx.isHttpJspPage()) {
      super.renderService(pOut, pCtx);
      return;
    }

    // Previous Content!
    pCtx.renderPreceedingContent(this);

    // A null environment means renderInit did not run or failed, so no service code can be
    // generated.
    if (mVarEnv == null) {
      if (mError != null)
        // This error should have been reported already
        return;
      // Ensure that the content has been inited
      pCtx.printError(this, "tagNotInitialized", getTagName(), sResourceBundle);
      mError = PREVIOUSLY_REPORTED_ERROR;
      return;
    }

    TagManager tagman = mTagManager;

    // Cast the renderContext so that we can get the proper canonical JspWriter name
    JSPRenderContext ctx = (JSPRenderContext)pCtx;


    /////////////////////////////////////////////////
    // BEGIN JSP TAG CODE GENERATION
    // declare the new tag instance
    pCtx.println( tagman.getTagClassName() + " " + mTagVarName + " = new " + tagman.getTagClassName() + "();");

    // set the page context and parent
    pCtx.println(mTagVarName + ".setPageContext(pageContext);");
    // This prints the enclosing tag's variable name, or the literal null for an outermost tag,
    // because peekJSPTagVariable returns null on an empty or absent stack.
    pCtx.println(mTagVarName + ".setParent(" + peekJSPTagVariable(pCtx) + ");");

    /////////////////////////////////////////////////
    // first we see if we have a body tag instance
    // this is used further down
    
    Class classTag = null; 
    
    boolean isBodyTag = false;
    try{
 
      // A tag instance is checked out at page-compile time only to learn its class, used for
      // property setter lookup, and whether it is a BodyTag. It is then checked back in without
      // release.
      TagWrapper tagCur = tagman.checkOutTag("");
      // see if this tag is a body tag
      if( tagCur.getTag() != null ){
        classTag = tagCur.getTag().getClass();
        isBodyTag = (tagCur.getTag() instanceof BodyTag);
      }
      
      tagCur.checkInNoRelease();
    } catch (InstantiationException ie) {
      pCtx.printError(this, "tagLibException", mTagLibSpec.getURI(), ie.toString(), JSPConstants.sResourceBundle);
      mError = PREVIOUSLY_REPORTED_ERROR;
    } catch (IllegalAccessException iae) {
      pCtx.printError(this, "tagLibException", mTagLibSpec.getURI(), iae.toString(), JSPConstants.sResourceBundle);
      mError = PREVIOUSLY_REPORTED_ERROR;
    }
  
    /////////////////////////////////////////////////
    // Declare the pushed body variable, if necessary.
    
    if (isBodyTag ){
      // The flag is declared before the try so the generated finally block can still read it.
      pCtx.println("boolean _jspPushedBody" + mJSPTagID + " = false;");
    }
  
    // wrap the body in an exception handler
    pCtx.println("try {");
    pCtx.pushIndent();
    
    // set the attributes
    initFromAttributes(pCtx, pOut, classTag);

    // start the tag
    pCtx.println("_jspTempReturn = " + mTagVarName + ".doStartTag();");

    // declare the new and temp variables
    mVarEnv.declareNewVariables(pCtx, 1, true);
    mVarEnv.declareNewVariables(pCtx, 0, true);

    // add variables onto the data stack for the next level down
    pushVariablesForTag(pCtx, false, false);

    // make sure there's a body to print
    pCtx.println("if (_jspTempReturn != BodyTag.SKIP_BODY) {");
    pCtx.pushIndent();

    if( !isBodyTag ){
      mVarEnv.initOldVariables(pCtx, 1);
      mVarEnv.initOldVariables(pCtx, 0);
    } else {
      // if we've still got a body
      pCtx.println("if (_jspTempReturn == BodyTag.EVAL_BODY_TAG) {");
      
      /////////////////////////////////////////////////
      // now we are getting into the body tag stuff
      pCtx.pushIndent();
      
      // push the body
      pCtx.println("out = (" + ctx.getJspWriterClass() + ")pageContext.pushBody();");
      pCtx.println("_jspPushedBody" + mJSPTagID + " = true;");
      pCtx.popIndent();
      pCtx.println("}");
      
      // set the body content
      pCtx.println(mTagVarName + ".setBodyContent(out);");
      pCtx.println(mTagVarName + ".doInitBody();");
    
      // BEGIN THE BODY LOOP
      pCtx.println("do {");
      pCtx.pushIndent();

      // initialize the variables
      mVarEnv.initVariables(pCtx, 1);
      mVarEnv.initVariables(pCtx, 0);
    }
    
    // render the content 
    pushJSPTagVariable(pCtx, mTagVarName);

    // Warn people if the body content is empty and there is body content
    String strBodyContent = tagman.getBodyContent();
    // A tag declared with "empty" body content must have no child nodes and no characters between
    // the end of its start tag and the start of its close tag. For example, an end offset of 20
    // and a close start of 22 leave one character in between, which is an error.
    if (strBodyContent.equals("empty") &&
        ((numNodes() > 0) ||
         getEndOffset() + 1 < getCloseStartOffset()))
    {
      pCtx.printError(this, "tagShouldBeEmpty", getTagName(),
                      JSPConstants.sResourceBundle);
      mError = PREVIOUSLY_REPORTED_ERROR;
    }

    // the body tags will render its JSP and/or HTML around the JSP body tag
    super.renderService(pOut, pCtx);

    // This emits any remaining raw content of the body up to the start of the close tag.
    pCtx.renderToOffset(getCloseStartOffset(), getCloseStartLine());

    if( isBodyTag ){
      /////////////////////////////////////////////////
      // body tag body stuff
      
      // do the control loop
      pCtx.println("_jspTempReturn = " + mTagVarName + ".doAfterBody();");
    
      // must break the body block
      pCtx.println("if (_jspTempReturn == BodyTag.SKIP_PAGE)");
      pCtx.println("  throw new EndOfPageException();");
      
      pCtx.popIndent();
      pCtx.println("} while (_jspTempReturn != BodyTag.SKIP_BODY);");
      // END OF BODY LOOP
    }
    
    // end the body/no-body block
    pCtx.popIndent();
    pCtx.println("} // end if");

    if (isBodyTag) {
      // At this point we restore the body 
      // we pop the body 
      pCtx.println("if (_jspPushedBody" + mJSPTagID + ") {");
      pCtx.println("  out = (" + ctx.getJspWriterClass() + ")pageContext.popBody();");
      // Clearing the flag stops the finally block from popping the body a second time on the
      // normal path.
      pCtx.println("  _jspPushedBody" + mJSPTagID + " = false;");
      pCtx.println("}");
    }
    
    // BEGIN POST-BODY/BI-DIRECTIONAL VARIABLE ASSIGNMENT
    
  
    // close the tag
    pCtx.println("if (" + mTagVarName + ".doEndTag() == BodyTag.SKIP_PAGE)");
    pCtx.pushIndent();

    pCtx.println("throw new EndOfPageException();");
    pCtx.popIndent();
  
    // Clean up the popped body content unless the portable JSP factory is used
    if( isBodyTag && ! ctx.isUsingPortableJspFactory() ) {
        pCtx.println( "pageContext.cleanupPoppedBodyContent();" );
    }
    
    // pop the data stack
    popJSPTagVariable(pCtx, mTagVarName);

    // set any new variables as old variables
    mVarEnv.assignTempVariables(pCtx);
    
    // end the try block
    pCtx.popIndent();
    pCtx.println("}");

    pCtx.println("finally {");
    pCtx.pushIndent();
    pCtx.println( mTagVarName + ".release();" );
    // If the body throws after pushBody, the finally block pops the body so the page's out writer
    // is restored.
    if( isBodyTag ){
      pCtx.println("if (_jspPushedBody" + mJSPTagID + ")");
      pCtx.println("  out = (" + ctx.getJspWriterClass() + ")pageContext.popBody();");
    }
    pCtx.popIndent();
    pCtx.println("}");

    // END JSP TAG CODE GENERATION
    /////////////////////////////////////////////////

    // END POST-BODY/BI-DIRECTIONAL VARIABLE ASSIGNMENT
    
    // properly span the current variables as old variables
    mVarEnv.assignFromTempVariables(pCtx);

    // Remove the variable declarations
    popVariablesForTag(pCtx, false, false);
    
    // This moves past the close tag so its text is not emitted as template content.
    pCtx.skipTo(getCloseEndOffset(), getCloseEndLine());
  }


  /**
   * Returns the tag's ID, or null if there isn't one.
   *
   */
  public String getID() {
    return mID;
  }

  /**
   * Returns the tag's scope.
   *
   */
  public int getScope() {
    return mScope;
  }

  // Rendered functions
  public static void renderTagManagerMemberVars(RenderContext pCtx) {
  }

  public static void renderTagManagerInit(RenderContext pCtx)
  {
  }

  /**
   * Returns the string (double) quoted as a Java String.
   *
   */
  public static String toQuotedJavaString(String pSource) {
    // A null source produces the Java literal null, not a quoted string.
    if (pSource == null)
      return "null";
    else
      return '\"' + PageProcessor.toJavaString(pSource) + '\"';
  }

  /**
   * Returns true if we expect our next sibling to be an end tag node.
   *
   */
  @Override
  public boolean expectsEndTag() {
    // Every tag of this kind is paired with a separate end tag node.
    return true;
  }

  /**
   * Always renders include directives; otherwise content of a tag with
   * "tagdependent" body content is not rendered.
   */
  @Override
  public boolean shouldRender(PageRenderer pPageRenderer) {
    // Include directives always render, and so does everything when no tag manager was resolved.
    if (pPageRenderer instanceof IncludeDirectiveSGMLTree || mTagManager == null)
      return true;
    if ("tagdependent".equals(mTagManager.getBodyContent()))
        return false;
    return super.shouldRender(pPageRenderer);
  }

  /**
   * Prints Java code for a value of the specified primitive Class,
   * or the primitive corresponding to the specified Class of a wrapper type.
   *
   * @param pValueString value of a wrapper or primitive type of the Class parameter pClass
   * @param pClass the primitive class such as int.class or the wrapper class such as Integer.class
   * @return true if the value was printed, false if the class is not a primitive or wrapper type.
   * @throws IllegalArgumentException if the pValueString cannot be parsed or the character value is empty
   * @see #convertToPrimitiveOrWrapperClass
   */
  boolean printPrimitiveOrWrapperAttrValue(RenderContext pCtx, String pValueString, Class pClass) 
    throws IllegalArgumentException, NumberFormatException
  {
    boolean bRet = false;
    if (pClass == null) 
      return false;

    if (!pClass.isPrimitive() && null == ClassUtils.getPrimitiveTypeForWrapper(pClass))
      return false;
    
    Object objType = convertToPrimitiveOrWrapperClass(pValueString, pClass);

    // Construct the statement code:
    StringBuffer strbuf = new StringBuffer();
    if (pClass.isPrimitive()) {
      // Need to quote the primitive Character, but just print the rest:
      if (pClass.equals(Character.TYPE)) {
        // A char must be printed as a Java char literal, while a long or float needs its suffix,
        // for example "5" for a long gives 5L. Wrappers are printed as a constructor call, for
        // example new java.lang.Long(5L).
        strbuf.append("'" + objType + "'");
      } else {
        if (pClass.equals(Short.TYPE))
          strbuf.append("(short)");
        if (pClass.equals(Byte.TYPE))
          strbuf.append("(byte)");
        strbuf.append(objType.toString());
      }
      if (pClass.equals(Long.TYPE))
        strbuf.append("L");
      if (pClass.equals(Float.TYPE))
        strbuf.append("f");
    } else {
      strbuf.append("new ");
      strbuf.append(pClass.getName());
      strbuf.append("(");
      if (pClass.equals(Character.class)) {
        strbuf.append("'" + objType + "'");
      } else {
        if (pClass.equals(Short.class))
          strbuf.append("(short)");
        if (pClass.equals(Byte.class))
          strbuf.append("(byte)");
        strbuf.append(objType.toString());
      }
      if (pClass.equals(Long.class))
        strbuf.append("L");
      if (pClass.equals(Float.class))
        strbuf.append("f");
      strbuf.append(")");
    }
    pCtx.print(strbuf.toString());

    bRet = true;
    
    return bRet;
  }


  /**
   * Returns a new instance of a primitive or wrapper of the specified class parsed from the specified <var>pValueString</var>.
   * @param pValueString value of a primitive or wrapper of the specified <var>pClass</var>
   * @param pTargetType the expected class of the copy, which is either a primitive or a wrapper
   * @return instance of a primitive or wrapper of the specified class parsed from the specified <var>pValueString</var>,
   *  or null if the type is not handled
   * @throws IllegalArgumentException if the pValueString cannot be parsed or the character value is empty.
   * @throws NumberFormatException when the numeric pValueString cannot be parsed or is out of range.
   */
  Object convertToPrimitiveOrWrapperClass(String pValueString, Class pTargetType) 
    throws IllegalArgumentException, NumberFormatException
  {
    if (pTargetType == Boolean.TYPE || pTargetType == Boolean.class)
      return Boolean.valueOf(pValueString);  // Boolean parsing does not throw errors

    if (pTargetType == Integer.TYPE || pTargetType == Integer.class)
      return Integer.valueOf(pValueString);

    if (pTargetType == Long.TYPE || pTargetType == Long.class) 
      return Long.valueOf(pValueString);

    if (pTargetType == Float.TYPE || pTargetType == Float.class) {
      return Float.valueOf(pValueString);

    }

    if (pTargetType == Double.TYPE || pTargetType == Double.class) {
      return Double.valueOf(pValueString);
    }

    if (pTargetType == Character.TYPE || pTargetType == Character.class) {
      // Only the first character is used, so "abc" becomes 'a', and an empty value is rejected.
      if (pValueString.length() >= 1) return new Character(pValueString.charAt(0));
      else throw new IllegalArgumentException("Character: \"" + pValueString + "\"");
    }
    
    if (pTargetType == Short.TYPE || pTargetType == Short.class) {
      return Short.valueOf(pValueString);
    }

    if (pTargetType == Byte.TYPE || pTargetType == Byte.class) {
      return Byte.valueOf(pValueString);
    }

    // (not a handled primitive or wrapper)
    return null;
  }


  ////////////////////////////////
  // TreeNode Overrides
  ////////////////////////////////

  @Override
  public boolean isCaseSensitive() {
    // Tag and attribute names are matched with case sensitivity, as JSP XML syntax requires.
    return true;
  }
}

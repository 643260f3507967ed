package atg.servlet.pagecompile.jsp12.treesemantics;

import atg.core.util.StringUtils;
import atg.jspparser.ParsedAction;
import atg.jspparser.ParsedAttribute;
import atg.nucleus.PropertyEditors;
import atg.servlet.pagecompile.jsp12.Jsp12Constants;
import atg.servlet.pagecompile.jsp12.Jsp12PageCompileException;
import atg.servlet.pagecompile.jsp12.pagetree.AbstractNode;
import atg.servlet.pagecompile.jsp12.pagetree.ActionNode;
import atg.servlet.pagecompile.jsp12.pagetree.EnclosingNode;
import atg.servlet.pagecompile.taglib.AttributeManager;
import atg.servlet.pagecompile.taglib.TagManager;
import atg.servlet.pagecompile.taglib.TaglibManager;
import atg.servlet.pagecompile.taglib.VariableManager;

import java.beans.PropertyEditor;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Pass renderer part for actions (custom tags).
 */
class ActionSemantics extends DefaultSemanticHandler {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/treesemantics/ActionSemantics.java#2 $$Change: 878943 $";

  public static final boolean mkDebug = false;

  // Tag pooling is off.
  static final boolean mkPoolTags = false;
  // Prefix for name of temporary variable generated in the page implementation
  // code to give to JSP scripting variables and assign to them at the right
  // lexical scope.
  private static final String JSP_TEMP_VAR_PREFIX = "_jspTemp_";
  // Prefix for names of tag handler variables.
  private static final String JSP_TAG_VAR_PREFIX = "_jspTag";
  // Prefix for names of tag manager variables.
  private static final String JSP_TAG_MAN_VAR_PREFIX = "_jspTagMan";
  // Prefix for names of tag handler bodies that are pushed during
  // dynamic execution.
  private static final String JSP_PUSHED_BODY_VAR_PREFIX = "_jspPushedBody";
  // Name of temp variable to hold result of a function.
  private static final String JSP_TEMP_RETURN_VAR = "_jspTempReturn";
  // Keep track of ids we've assigned to tag manager variables, based on
  // qualified tag name.
  HashMap mTagNamesToTagManVarNames;
  // Have we emitted tag manager vars yet?
  boolean mHaveEmittedTagManVars = false;
  boolean mHaveEmittedTagManInitializers = false;
  // Id to use for next-seen tag manager.
  int mNextTagManId = 0;
    /**
     * The index to use in the tag pool data for the next tag handler we
     * see.
     **/
  int mNextTagId = 0;
    /**
     * The index in the array that holds references to rendered tag bodies.
     * This is different from mNextTagId, because it doesn't get assigned
     * for PlainTags (tags that have no bodies).
     **/
  int mNextBodyTagId = 0;


  public ActionSemantics() {
    mTagNamesToTagManVarNames = new HashMap();
  }

  /**
   * Gets the tag variable name based on the Action Node
   *
   **/

  private String getTagVarName(ActionNode pNode) {
    return JSP_TAG_VAR_PREFIX+pNode.getTagId();
  }

  /**
   * Gets the tag manager variable name based on a qualified tag name
   * See TaglibManager for details on TagManagers
   *
   **/

  private String getTagManVarName(ActionNode pNode) {
    // This gives one manager variable per qualified tag name. For example, the first two distinct
    // names get _jspTagMan0 and _jspTagMan1, and repeated uses of a name reuse its variable.
    if (mTagNamesToTagManVarNames.get(pNode.getQName())==null) {
      mTagNamesToTagManVarNames.put(pNode.getQName(),
                                    JSP_TAG_MAN_VAR_PREFIX+
                                    mNextTagManId++);
    }
    return (String) mTagNamesToTagManVarNames.get(pNode.getQName());
  }

  /**
   * Gets the pushed body variable name based on the Action Node
   *
   **/

  private String getPushedBodyVarName(ActionNode pNode) {
    return JSP_PUSHED_BODY_VAR_PREFIX+pNode.getTagId();
  }

  /**
   * Gets a temporary variable to use when generating code for the page
   *
   **/

  private String getTempReturnVarName() {
    return JSP_TEMP_RETURN_VAR;
  }

  /**
   * Constructs TagData from a ParsedAction
   *
   **/
  TagData makeTagData(ParsedAction pParsedAction) {
    int nAttr = pParsedAction.getAttributeCount();
    // Each row holds the attribute name and its value. Runtime expressions use REQUEST_TIME_VALUE
    // because their value is not known at compile time.
    Object[][] attsArray = new Object[nAttr][2];

    for(int i=0;i<nAttr;i++) {
      ParsedAttribute parsedAttr = pParsedAction.getAttribute(i);
      if (parsedAttr.isRuntimeExpression())  {
        attsArray[i][0]=parsedAttr.getName();
        attsArray[i][1]=TagData.REQUEST_TIME_VALUE;
      }else{
        attsArray[i][0]=parsedAttr.getName();
        attsArray[i][1]=parsedAttr.getValue();
      }
    }
    return new TagData(attsArray);
  }

  /**
   * Gets the TagExtraInfo for an Action
   *
   **/
  TagExtraInfo getTagExtraInfo(Jsp12TaglibSpec pSpec,
                    ParsedAction pParsedAction,
                    String pTaglibUri) throws Jsp12PageCompileException {

    TagExtraInfo xinfo = null;
    try {
      xinfo  = pSpec.getTagExtraInfo(pParsedAction.getName());
      return xinfo;
    } catch (IllegalAccessException iae) {
      throw new Jsp12PageCompileException(pParsedAction,
                                          MessageFormat.format(Jsp12Constants.ACTION_TAGLIB_EXCEPTION,
                                                               pTaglibUri),
                                          iae);
    } catch (InstantiationException ie) {
      throw new Jsp12PageCompileException(pParsedAction,
                                          MessageFormat.format(Jsp12Constants.ACTION_TAGLIB_EXCEPTION,
                                                               pTaglibUri),
                                          ie);
    } catch (JspException je) {
      throw new Jsp12PageCompileException(pParsedAction,
                                          MessageFormat.format(Jsp12Constants.ACTION_TAGLIB_EXCEPTION,
                                                               pTaglibUri),
                                          je);
    }
  }

  /**
   * Given a tag manager based on an action, set the action's list of
   * tei info
   */
  void setVarInfoFromTld(ParsedAction pParsedAction,
                         ActionNode pNode,
                         VariableManager[] pVarMgrs)
          throws Jsp12PageCompileException {
    VariableInfo[] vinfos = new VariableInfo[pVarMgrs.length];
    for (int i=0; i < pVarMgrs.length; i++) {
      String name = null;
      // A fixed name-given takes priority. Otherwise the name is the literal value of the named
      // attribute. If neither is set, the name stays null.
      if (pVarMgrs[i].getNameGiven() != null) {
        name = pVarMgrs[i].getNameGiven();
      } else if (pVarMgrs[i].getNameFromAttribute() != null) {
        String attrName = pVarMgrs[i].getNameFromAttribute();
        if (pParsedAction.getAttribute(attrName) == null) {
          throw new Jsp12PageCompileException(pParsedAction,
                                              MessageFormat.format(Jsp12Constants.ACTION_MISSING_VARNAME_ATTR,
                                                                   attrName));
        }
        name = pParsedAction.getAttribute(attrName).getValue();
      }

      vinfos[i] = new VariableInfo(name,
                                   pVarMgrs[i].getVariableClassName(),
                                   pVarMgrs[i].isDeclare(),
                                   pVarMgrs[i].getLexicalScope());
    }
    pNode.setVariableInfo(vinfos);
  }

  /**
   * Set the scope of a JSP "scripting variable" on an ActionNode,
   * given the string representation of this scope
   */

  void setScopeFromString(ActionNode pNode,
                          String pVal,
                          ParsedAction pParsedAction)
                            throws Jsp12PageCompileException {
    if ("page".equals(pVal)) {
      pNode.setScope(PageContext.PAGE_SCOPE);
    } else if ("request".equals(pVal)) {
      pNode.setScope(PageContext.REQUEST_SCOPE);
    } else if ("session".equals(pVal)) {
      pNode.setScope(PageContext.SESSION_SCOPE);
    } else if ("application".equals(pVal)) {
      pNode.setScope(PageContext.APPLICATION_SCOPE);
    } else {
      throw new Jsp12PageCompileException(pParsedAction,
                MessageFormat.format(Jsp12Constants.ACTION_INVALID_SCOPE, ""+pVal));
    }
  }


  /**
   * Return a string naming the function that should be used to handle
   * initialization of scripting variables of the given scope
   */

  String getScriptingVarSetterFunc(ActionNode pNode) {
    switch(pNode.getScope())  {
      case PageContext.APPLICATION_SCOPE:
        return "application.getAttribute";

      case PageContext.SESSION_SCOPE:
        return "session.getValue";

      case PageContext.REQUEST_SCOPE:
        return "request.getAttribute";

      case PageContext.PAGE_SCOPE:
        return "pageContext.getAttribute";
    }
    // Any scope not set through setScopeFromString falls back to findAttribute, which searches all
    // scopes.
    return "pageContext.findAttribute";
  }


  /**
   * Return the name of the temp variable we'll use for a scripting variable
   */

  String getTempVarNameForScriptingVar(String pScriptingVarName) {
    return JSP_TEMP_VAR_PREFIX + pScriptingVarName;
  }


  /**
   * Declare Java temp vars that we can use to hold scripting variable values
   */

  void declareScriptingVarTemps(ActionNode pNode,
                                Jsp12RenderContext pCtx,
                                boolean pDoAtBegin,
                                boolean pDoNested,
                                boolean pDoAtEnd)  {
    VariableInfo[] vinfos = pNode.getVariableInfo();
    if(vinfos==null) {
      return;
    }

    for(int i=0;i<vinfos.length;i++) {
      VariableInfo info = vinfos[i];
      if ((pDoAtBegin && info.getScope() == VariableInfo.AT_BEGIN) ||
         (pDoNested && info.getScope() == VariableInfo.NESTED) ||
         (pDoAtEnd && info.getScope() == VariableInfo.AT_END))
         {
        pCtx.indentPrintln("Object "+getTempVarNameForScriptingVar(info.getVarName())+
                           " = null;", pNode);
      }
    }
  }


  void maybeDeclareAndSetScriptingVars(ActionNode pNode,
                                       Jsp12RenderContext pCtx,
                                       boolean pDoAtBegin,
                                       boolean pDoNested,
                                       boolean pDoAtEnd,
                                       boolean pDeclare)  {

    VariableInfo[] vinfos = pNode.getVariableInfo();
    if(vinfos==null) {
      return;
    }

    for(int i=0;i<vinfos.length;i++) {
      VariableInfo info = vinfos[i];
      if ((pDoAtBegin && info.getScope() == VariableInfo.AT_BEGIN) ||
         (pDoNested && info.getScope() == VariableInfo.NESTED) ||
         (pDoAtEnd && info.getScope() == VariableInfo.AT_END))
      {
        if (pDeclare) {
          pCtx.indentPrintln(info.getClassName()+" ", pNode);
        } else {
          pCtx.indentPrintln("", pNode);
        }
        pCtx.indentPrint(info.getVarName() +
                         " = (" + info.getClassName() + ")" +
                         getScriptingVarSetterFunc(pNode) +
                         "(" + StringUtils.encodeToJavaString(info.getVarName()) + ");", pNode);
      }
    }
  }


  void setScriptingVarTemps(ActionNode pNode,
                            Jsp12RenderContext pCtx,
                            boolean pDoAtBegin,
                            boolean pDoNested,
                            boolean pDoAtEnd)  {
    VariableInfo[] vinfos = pNode.getVariableInfo();
    if(vinfos==null) {
      return;
    }

    for(int i=0;i<vinfos.length;i++) {
      VariableInfo info = vinfos[i];
      if ((pDoAtBegin && info.getScope() == VariableInfo.AT_BEGIN) ||
         (pDoNested && info.getScope() == VariableInfo.NESTED) ||
         (pDoAtEnd && info.getScope() == VariableInfo.AT_END))
         {
        pCtx.indentPrintln(getTempVarNameForScriptingVar(info.getVarName()) +
                           " = " + info.getVarName() + ";", pNode);
      }
    }
  }


  void declareAndSetScriptingVarsFromTemps(ActionNode pNode,
                                           Jsp12RenderContext pCtx,
                                           boolean pDoAtBegin,
                                           boolean pDoNested,
                                           boolean pDoAtEnd)  {
    VariableInfo[] vinfos = pNode.getVariableInfo();
    if(vinfos==null) {
      return;
    }

    for(int i=0;i<vinfos.length;i++) {
      VariableInfo info = vinfos[i];
      if ((pDoAtBegin && info.getScope() == VariableInfo.AT_BEGIN) ||
         (pDoNested && info.getScope() == VariableInfo.NESTED) ||
         (pDoAtEnd && info.getScope() == VariableInfo.AT_END))
        {
        pCtx.indentPrintln(info.getClassName() + " " + info.getVarName() + " = (" + info.getClassName() + ")(" +
                           getTempVarNameForScriptingVar(info.getVarName()) + ");", pNode);
      }
    }
  }


  void setScriptingVars(ActionNode pNode,
                        Jsp12RenderContext pCtx,
                        boolean pDoAtBegin,
                        boolean pDoNested,
                        boolean pDoAtEnd)  {
    VariableInfo[] vinfos = pNode.getVariableInfo();
    if(vinfos==null)
      {
        return;
      }

    for(int i=0;i<vinfos.length;i++) {
      VariableInfo info = vinfos[i];
      if ((pDoAtBegin && info.getScope() == VariableInfo.AT_BEGIN) ||
         (pDoNested && info.getScope() == VariableInfo.NESTED) ||
         (pDoAtEnd && info.getScope() == VariableInfo.AT_END))
         {
        pCtx.indentPrintln(info.getVarName() +
                           " = (" + info.getClassName() + ")" +
                           getScriptingVarSetterFunc(pNode) +
                           "(" + StringUtils.encodeToJavaString(info.getVarName()) + ");", pNode);
      }
    }
  }

  /**
   * Initialize the attributes in the specified tag handler,
   * type-converting attribute values where appropriate.
   *
   * @param pTagMan Structure representing tag handler properties
   * @param pNode Node representing the action
   * @param pCtx render context for printing the code
   * @param pParsedAction the parsed start action, used for error reporting
   **/
  void initFromAttributes(TagManager pTagMan,
                          ActionNode pNode,
                          Jsp12RenderContext pCtx,
                          ParsedAction pParsedAction)
    throws Jsp12PageCompileException
  {
    AttributeManager[] attrmans = pTagMan.getAttributeManagers();

    if (attrmans!=null) {
      for(int i=0;i<attrmans.length;i++) {
        // Step 1. Make sure that this attribute is specified in the
        // parsed action, and get its ParsedAttribute object if it is.
        AttributeManager attrmanCur = attrmans[i];
        String strAttrName = attrmanCur.getName();
        ParsedAttribute attrCur =
          pNode.getParsedAttributeForName(strAttrName);
        // if the attribute was specified, then
        // type-convert it as necessary.
        if (null != attrCur) {
          String strAttrVal = attrCur.getValue();
          StringBuffer buf = new StringBuffer(128);
          buf.append(getTagVarName(pNode) + "." +
                     attrmanCur.getPropertySetterMethodName() +
                     "(");
          // A runtime expression is pasted into the call verbatim as Java source. Literals are
          // converted according to the property type.
          if (attrCur.isRuntimeExpression()) {
            buf.append(strAttrVal);
          } else {
            Class propertyClass = attrmanCur.getPropertyClass();
            // Literals for String, Object or other supertypes of String are passed as a quoted
            // Java string.
            if (propertyClass.isAssignableFrom(String.class)) {
              buf.append(StringUtils.encodeToJavaString(strAttrVal));
            } else if ((attrmanCur.getPropertyEditorClass()!=null) ||
                       (PropertyEditors.getPropertyEditor(propertyClass)!=null))
            {
              PropertyEditor tempEditor = null;
              if (attrmanCur.getPropertyEditorClass()!=null) {
                try {
                  tempEditor = attrmanCur.getPropertyEditor();
                }
                catch (InstantiationException e)  {
                  e.printStackTrace();
                }
                catch (IllegalAccessException e)  {
                  e.printStackTrace();
                }
              }
              // A TLD editor that fails to instantiate falls back to the registered editor for the
              // class.
              if(tempEditor==null) {
                tempEditor = PropertyEditors.getPropertyEditor(propertyClass);
              }
              String javaInitializationString = null;
              try {
                // Editors can be shared instances, so setAsText and reading the result are done as
                // one locked step to keep other threads from changing the value in between.
                synchronized(tempEditor) {
                  tempEditor.setAsText(strAttrVal);
                  javaInitializationString = tempEditor.getJavaInitializationString();
                }
                if(javaInitializationString!=null &&
                   !("???".equals(javaInitializationString))) {
                  // A primitive takes the initializer text directly. A wrapper or other object
                  // type is built with "new", with the initializer as the constructor argument.
                  if (propertyClass.isPrimitive()) {
                    // Primitives can be adequately represented primitively
                    buf.append(javaInitializationString);
                  } else {
                    // Need to create an object
                    buf.append("new " +
                               propertyClass.getName() +
                               "(" +
                               javaInitializationString +
                               ") ");
                  }
                }
              }
              catch(IllegalArgumentException illArgEx) {
                throw new Jsp12PageCompileException(pParsedAction,
                                                    MessageFormat.format(Jsp12Constants.ACTION_CANNOT_TYPECONVERT_ATTRVAL,
                                                                         strAttrVal,
                                                                         propertyClass.getName(),
                                                                         tempEditor.getClass().getName()),
                                                    illArgEx);
              }
              // When the editor gives no Java initializer, "???" included, the literal is
              // converted by ServletUtil when the page runs.
              if(javaInitializationString==null || "???".equals(javaInitializationString)) {
                // No initialization string available; convert the value at run time
                buf.append("(" +
                           propertyClass.getName() +
                           ")(" +
                           "atg.servlet.ServletUtil.doPropertySetAsText(" +
                           propertyClass.getName() + ".class, " +
                           StringUtils.encodeToJavaString(strAttrVal) +
                           "))");
              }
            }
          }
          buf.append(");");
          pCtx.indentPrintln(buf.toString(), pNode);
        }
      }
    }
  }

    /**
     * Initialize and start the tag, and perform any other necessary actions
     * necessary when starting any tag. 
     */
  void doPlainTagBeforeBody(TagManager pTagMan,
                            ActionNode pNode,
                            EnclosingNode pParentNode,
                            Jsp12RenderContext pCtx) 
                              throws Jsp12PageCompileException {
    String tagVarName = getTagVarName(pNode);
    ParsedAction startAction = pNode.getStartAction();
    // If the enclosing node is an action, use its tag var name as the
    // parent tag.  Otherwise, use null.
    ActionNode nodeEnclosingAction =
      (pParentNode instanceof ActionNode)?(ActionNode)pParentNode:null;
    String parentTagVarName =
      (nodeEnclosingAction==null)?"null":getTagVarName(nodeEnclosingAction);

    // Start tag processing by getting instance of tag, initializing.
    pCtx.indentPrintln(pTagMan.getTagClassName() +
                       " " +
                       tagVarName +
                       " = new " +
                       pTagMan.getTagClassName() +
                       "();", pNode);
    pCtx.indentPrintln("ServletUtil.initTag(" +
                       tagVarName + ", " +
                       "_jspTags" + ", " +
                       pNode.getTagId() +
                       ", pageContext, " +
                       parentTagVarName + ");", pNode);

    // Each initTag is paired with a decrement after releaseTag in doPlainTagAfterBody, so the
    // generated page can track tags that were never released.
    pCtx.indentPrintln("_jspUnreleasedCount++;",pNode);

    // Declare Java Temp vars that we'll use for the scripting variables.
    declareScriptingVarTemps(pNode, pCtx, true, false, true);

    // Emit real try clauses only when the context, this tag, or the
    // parent's try/catch/finally scriptlets require them.
    boolean bEmitTryClauses =
      pCtx.getNeedsGeneratedTryFinallyBlocks() ||
      pNode.isTryCatchFinally() ||
      (pParentNode!=null && pParentNode.getContainsTryCatchFinallyScriplet());
    if(bEmitTryClauses) {
      pCtx.indentPrintln("try { // BEGIN tag handler try -- tag " +
                         tagVarName, pNode);
    } else {
      // A plain brace block takes the place of "try {" so that the closing brace emitted by
      // doPlainTagAfterBody still matches.
      pCtx.indentPrintln("// try // BEGIN tag handler try -- tag " +
                         tagVarName, pNode);
      pCtx.indentPrintln("{", pNode);
    }
    pCtx.pushIndent();
    // set attributes
    initFromAttributes(pTagMan, pNode, pCtx, startAction);
    // do start tag
    pCtx.indentPrintln(getTempReturnVarName() +
                       " = " + tagVarName + ".doStartTag();", pNode);
    pCtx.println("// original declaration:");
    // AT_BEGIN and NESTED variables are declared right after doStartTag so that the body can see
    // them. The printed comment line marks this spot in the generated source.
    maybeDeclareAndSetScriptingVars(pNode, pCtx, true, true, false, true);
    pCtx.indentPrintln("if (" + getTempReturnVarName() +
                       " != BodyTag.SKIP_BODY) {", pNode);
    pCtx.pushIndent();
  }

  /**
   * Do the end of tag-related stuff for a plain tag. 
   */
  void doPlainTagAfterBody(ActionNode pNode,
                           EnclosingNode pParentNode,
                           Jsp12RenderContext pCtx) {
    pCtx.popIndent();
    // This closes the "if != SKIP_BODY" block opened at the end of doPlainTagBeforeBody.
    pCtx.indentPrintln("} // END if(" + getTempReturnVarName() + " != " +
                       "BodyTag.SKIP_BODY)...", pNode);
    
    String strBodyContentClass =
      (pCtx.isEncodingLatin1Equivalent())?"ByteBufferedBodyContent":
      "CharBufferedBodyContent";
    boolean bParentContainsTryFinallyScriptlet = 
      (pParentNode!=null && pParentNode.getContainsTryCatchFinallyScriplet());
    boolean bEmitTryClauses =
      pCtx.getNeedsGeneratedTryFinallyBlocks() ||
      pNode.isTryCatchFinally() ||
      bParentContainsTryFinallyScriptlet;

    // Before doEndTag, restore the body for any body-ish tag.
    if(pNode.isBodyTag()) {
      // pop previous body if pushed.
      pCtx.indentPrintln("if (" + "_jspPushedBodies" + "[" +
                         pNode.getBodyTagId() + "]" +
                         ") {", pNode);
      pCtx.pushIndent();
      pCtx.indentPrintln("_jspPushedBodyCount--;",pNode);
      pCtx.indentPrintln("out = (" + strBodyContentClass + ")" +
                         "ServletUtil.popBody(pageContext, " +
                         "_jspPushedBodies" + ", " +
                         pNode.getBodyTagId() +
                         ");", pNode);
      pCtx.popIndent();
      pCtx.indentPrintln("}", pNode);
    }
    // End tag processing
    pCtx.indentPrintln("if (" + getTagVarName(pNode) +
                       ".doEndTag() == BodyTag.SKIP_PAGE)", pNode);
    pCtx.pushIndent();
    pCtx.indentPrintln("throw new EndOfPageException();", pNode);
    pCtx.popIndent();
    // This runs after doEndTag so that the tag can still read its body content until then.
    pCtx.indentPrintln("pageContext.cleanupPoppedBodyContent();", pNode);

    pCtx.println("// doPlainTagAfterBody, thisnode, AT_BEGIN:");
    // The temps declared by declareScriptingVarTemps, before the try opened, receive the AT_BEGIN
    // values here, while the block-local variables are still in scope.
    setScriptingVarTemps(pNode, pCtx, true, false, false);

    pCtx.popIndent();
    pCtx.indentPrintln("}  // END tag handler try -- tag " + getTagVarName(pNode),
                       pNode);

    String tagVarName = getTagVarName(pNode);
    
    // doCatch is emitted only for TryCatchFinally tags. Bodies pushed by enclosed body tags are
    // popped first, so doCatch sees the right "out".
    if(pNode.isTryCatchFinally()) {
        pCtx.indentPrintln("catch (Throwable t) {", pNode);
        pCtx.pushIndent();
          popBodiesForTryCatchFinally(pCtx, pNode);
          pCtx.indentPrintln(tagVarName + ".doCatch(t);", pNode);
          pCtx.popIndent();
        pCtx.indentPrintln("}", pNode);
    }
    
    if(bEmitTryClauses) {
        pCtx.indentPrintln("finally {", pNode);
    } else {
        pCtx.indentPrintln("// finally {", pNode);
    }
    pCtx.pushIndent();
    
    // Restore the body for any body-ish tag if it is still pushed.
    if(pNode.isBodyTag()) {
      pCtx.indentPrintln("if (" + "_jspPushedBodies" + "[" +
                         pNode.getBodyTagId() + "]" +
                         ") {", pNode);
      pCtx.indentPrintln("  _jspPushedBodyCount--;", pNode);
      pCtx.indentPrintln("  out = (" + strBodyContentClass + ")" +
                         "ServletUtil.popBody(pageContext, " +
                         "_jspPushedBodies" + ", " +
                         pNode.getBodyTagId() +
                         ");", pNode);
      pCtx.indentPrintln("}", pNode);
    }
    // Pop any bodies pushed by enclosed body tags.
    if(pNode.isTryCatchFinally()) {
        popBodiesForTryCatchFinally(pCtx, pNode);
        pCtx.indentPrintln(tagVarName + ".doFinally();", pNode);
        // Pop any leftover bodies if we have a parent with
        // tryfinallyscriptlet
    } else if (bParentContainsTryFinallyScriptlet) {
        popBodiesForTryCatchFinally(pCtx, pNode);
    }
    // The release and nulling run inside the finally block when try clauses are emitted, so the
    // tag handler is released whether or not an exception occurs.
    pCtx.indentPrintln("ServletUtil.releaseTag(" +
                       "_jspTags, " + pNode.getTagId() + ");",
                       pNode);
    pCtx.indentPrintln(tagVarName + " = null;", pNode);
    pCtx.indentPrintln("_jspUnreleasedCount--;",pNode);
    
    pCtx.popIndent();
    
    if(bEmitTryClauses) {
      pCtx.indentPrintln("}", pNode);
    } else {
      pCtx.indentPrintln("// }", pNode);
    }
  }

  /**
   * Initialize an iteration tag.  Set up the start of an iteration 
   * (do loop), and set the scripting variables.
   */
  void doIterationTagBeforeBody(TagManager pTagMan,
                                ActionNode pNode,
                                ActionNode pEnclosingAction,
                                Jsp12RenderContext pCtx) {
    pCtx.indentPrintln("do {", pNode);
    pCtx.pushIndent();
    // The do loop is closed in doIterationTagAfterBody. Variables are reassigned, not declared,
    // because they were already declared after doStartTag.
    maybeDeclareAndSetScriptingVars(pNode, pCtx, true, true, false, false);
  }

  /**
   * Close the iteration.  Ends the do loop over the doAfterBody().
   */
  void doIterationTagAfterBody(ActionNode pNode,
                               Jsp12RenderContext pCtx) {
    pCtx.popIndent();
    pCtx.indentPrintln("} while (" +
                       getTagVarName(pNode) + ".doAfterBody() == " +
                       "IterationTag.EVAL_BODY_AGAIN);", pNode);
  }
    
    /**
     *  Initialize a Body Tag.  Pushes a new body if buffering, calls
     *  doInitBody, and starts the do loop over the body.
     */
    void doBodyTagBeforeBody(TagManager pTagMan,
                             ActionNode pNode,
                             ActionNode pEnclosingAction,
                             Jsp12RenderContext pCtx) {
      // A new body content is pushed only when doStartTag asked for buffering. With
      // EVAL_BODY_INCLUDE, output goes straight to the current out and only doInitBody runs.
      pCtx.indentPrintln("if (" + getTempReturnVarName() + " == " +
                         "BodyTag.EVAL_BODY_BUFFERED" +
                         ") {", pNode);
      String strBodyContentClass =
        (pCtx.isEncodingLatin1Equivalent())?"ByteBufferedBodyContent":
        "CharBufferedBodyContent";

      // push a new body
      pCtx.pushIndent();
      pCtx.indentPrintln("out = (" + strBodyContentClass + ")" +
                         "ServletUtil.pushBody(pageContext, " +
                         "_jspPushedBodies" + ", " +
                         pNode.getBodyTagId() + ");", pNode);
      pCtx.indentPrintln("_jspPushedBodyCount++;",pNode);
      pCtx.indentPrintln(getTagVarName(pNode) + ".setBodyContent(out);", pNode);
      pCtx.popIndent();
      pCtx.indentPrintln("}", pNode);
      pCtx.indentPrintln(getTagVarName(pNode) + ".doInitBody();", pNode);

      // The do loop is closed by doBodyTagAfterBody, which re-runs the body while doAfterBody does
      // not return SKIP_BODY.
      pCtx.indentPrintln("do {", pNode);
      pCtx.pushIndent();
      // Scripting variables are reassigned at the top of every pass, without redeclaring them, so
      // that each iteration sees the values the tag has just set.
      maybeDeclareAndSetScriptingVars(pNode, pCtx, true, true, false, false);
    }

  void doBodyTagAfterBody(ActionNode pNode, 
                          Jsp12RenderContext pCtx) {
    // Indent one level back for rest of code.  Make sure to close out 
    // while loop started in doBodyTagBeforeBody().

    pCtx.indentPrintln(getTempReturnVarName() + " = " + getTagVarName(pNode) +
                       ".doAfterBody();", pNode);
    // SKIP_PAGE from doAfterBody ends the page at once, like SKIP_PAGE from doEndTag.
    pCtx.indentPrintln("if (" + getTempReturnVarName() +
                       " == BodyTag.SKIP_PAGE)", pNode);
    pCtx.indentPrintln("  throw new EndOfPageException();", pNode);
    pCtx.popIndent();
    pCtx.indentPrintln("} while (" + getTempReturnVarName() + " != " +
                       "BodyTag.SKIP_BODY);", pNode);
  }


  /********************************************************
   * Define handlers for all the needed passes.
   ********************************************************/

  /**
   * This is called during the first visitation, for finding source
   * usage data. 
   */
  @Override
  public void summaryPassVisitBeforeBody(AbstractNode pNode, 
                                          EnclosingNode pParentNode,
                                          Jsp12RenderContext pRenderContext)
    throws Jsp12PageCompileException
  {
    super.summaryPassVisitBeforeBody(pNode,
                                      pParentNode,
                                      pRenderContext);

    ActionNode typedNode = (ActionNode) pNode;
    ParsedAction startAction = typedNode.getStartAction();

    // Set the TagId, in a global context, on our ActionNode
    typedNode.setTagId(pRenderContext.incrementCustomTagsCount());

    // Called only for its side effect: it records this qualified tag name so that the init pass
    // can check every taglib that was seen.
    getTagManVarName(typedNode);

    // Check the taglib spec for this action to throw an error if the
    // spec doesn't exist.
    Jsp12TaglibSpec spec =
      pRenderContext.getTaglibSpecForPrefix(startAction.getPrefix());
    if (spec==null) {
      throw new Jsp12PageCompileException(startAction,
                                          Jsp12Constants.ACTION_UNKNOWN_PREFIX);
    }
    // If we have a spec, then we can check for info on this tag handler.
    TaglibManager tlm = spec.getTaglibManager();
    if(tlm == null) {
      throw new Jsp12PageCompileException(startAction,
                                          Jsp12Constants.ACTION_UNKNOWN_PREFIX);
    }
    TagManager tagman = null;
    try {
      tagman = tlm.getTagManager(startAction.getName());
    } catch (JspException je) {
      throw new Jsp12PageCompileException(startAction,
                                          MessageFormat.format(Jsp12Constants.ACTION_TAGLIB_EXCEPTION,startAction.getName()),
                                          je);
    }
    if(tagman==null) {
        throw new Jsp12PageCompileException(startAction,
                                            Jsp12Constants.ACTION_UNKNOWN_TAGNAME);
    }
    typedNode.setTagManager(tagman);

    if (tagman.isBodyTag()) {
      // Only body tags get a slot in _jspPushedBodies, so body tag ids are counted apart from tag
      // ids.
      typedNode.setBodyTagId(pRenderContext.incrementBodyTagsCount());
    }

    // Make sure that all required attributes are present, no others
    // are present that aren't in the action's spec.
    HashMap attributeMap = new HashMap(startAction.getAttributeCount());

    // Allow a scope attribute on jsp:useBean.
    boolean bUseBean = "jsp".equals(startAction.getPrefix()) &&
      "useBean".equals(startAction.getName());

    for(int i=0;i<startAction.getAttributeCount();i++) {
      ParsedAttribute att = startAction.getAttribute(i);
      attributeMap.put(att.getName(), att);

      // A "scope" attribute on jsp:useBean sets the scope used by getScriptingVarSetterFunc. Any
      // value other than page, request, session or application fails compilation.
      if (bUseBean && "scope".equals(att.getName())) {
        setScopeFromString(typedNode, att.getValue(), startAction);
      }
    }
    AttributeManager[] attMgrs = tagman.getAttributeManagers();
    TreeSet attSetKeysSorted = new TreeSet();

    for (int i=0;i<attMgrs.length;i++) {
      AttributeManager cur = attMgrs[i];
      ParsedAttribute parsedAtt = (ParsedAttribute)attributeMap.get(cur.getName());
      if (cur.isRequired() && parsedAtt==null) {
        throw new Jsp12PageCompileException(startAction,
             MessageFormat.format(Jsp12Constants.ACTION_REQUIRED_ATTR_MISSING, cur.getName()));
      }
      if ((parsedAtt!=null) && !cur.isRtexprvalue() &&
          parsedAtt.isRuntimeExpression()) {
        throw new Jsp12PageCompileException(startAction,
          MessageFormat.format(Jsp12Constants.ACTION_ATTR_NO_RUNTIME, cur.getName()));
      }
      // Each attribute known to the TLD is removed, so whatever is left in the map afterwards was
      // not declared for this tag.
      attributeMap.remove(cur.getName());
      if(!cur.isRequired() && parsedAtt!=null) {
        attSetKeysSorted.add(cur.getName());
      }
    }
    if(!attributeMap.isEmpty()) { // attributes specified that don't occur in TLD
      StringBuffer badNames = new StringBuffer();

      Iterator it = attributeMap.keySet().iterator();
      // Calling next() without a check is fine because the map was just found to be non-empty.
      badNames.append((String)it.next());
      while(it.hasNext()) {
        badNames.append(", " + (String) it.next());
      }
      throw new Jsp12PageCompileException(startAction,
         MessageFormat.format(Jsp12Constants.ACTION_INVALID_ATTRS, badNames.toString()));
    }
    // The key joins the names of the optional attributes that are present, in sorted order, each
    // followed by "$". For example, optional attributes b and a give "a$b$". Required attributes
    // are left out, and no optional attributes gives "".
    Iterator attIter = attSetKeysSorted.iterator();
    StringBuffer attSetKeyStringBuffer = new StringBuffer();
    attSetKeyStringBuffer.append("");
    while(attIter.hasNext()) {
      attSetKeyStringBuffer.append((String)attIter.next() + "$");
    }
    typedNode.setAttSetKeyString(attSetKeyStringBuffer.toString());

    TagExtraInfo  xinfo = null;

    xinfo = getTagExtraInfo(spec,
                                      startAction,
                                      tlm.getUri());
    if(xinfo != null) {
      // set in the node all of these VariableInfo
      typedNode.setTagExtraInfo(xinfo);
      // Set TagData onto action node after construction
      TagData tagData = makeTagData(startAction);
      typedNode.setTagData(tagData);

      VariableInfo [] vInfoArray;
      vInfoArray = xinfo.getVariableInfo(tagData);
      typedNode.setVariableInfo(vInfoArray);

    }

    // Next, do var info set from the TLD
    VariableManager[] varManagers = tagman.getVariableManagers();
    // A tag may declare its variables either through a TagExtraInfo class or through variable
    // entries in the TLD, but not both.
    if (varManagers.length > 0 && typedNode.getVariableInfo()!= null
        && typedNode.getVariableInfo().length > 0) {
      throw new Jsp12PageCompileException(startAction,
                                          Jsp12Constants.ACTION_VARS_IN_TLD_AND_TEI);
    }
    if(tagman.getVariableManagers()!=null
       && tagman.getVariableManagers().length>0) {
      setVarInfoFromTld(startAction, typedNode, varManagers);
    }

    typedNode.setIsIterationTag(tagman.isIterationTag());
    typedNode.setIsBodyTag(tagman.isBodyTag());
    typedNode.setIsTryCatchFinally(tagman.isTryCatchFinallyTag());
  }

  /**
   * This is called during the second visitation.  Currently emits nothing.
   */
  @Override
  public void classPassVisitBeforeBody(AbstractNode pNode, 
                                        EnclosingNode pParentNode,
                                        Jsp12RenderContext pRenderContext)
    throws Jsp12PageCompileException
  {
    if(!mHaveEmittedTagManVars) {
    }
  }

  /**
   * This is called during the third visitation.  Validates the tag data
   * and, on the first visit, declares the temp return variable and checks
   * that the taglibs of all seen tags are loaded.
   */
  @Override
  public void initPassVisitBeforeBody(AbstractNode pNode,
                                      EnclosingNode pParentNode,
                                      Jsp12RenderContext pRenderContext)
    throws Jsp12PageCompileException
  {
    ActionNode typedNode = (ActionNode) pNode;
    ParsedAction startAction = typedNode.getStartAction();
    TagExtraInfo tei = typedNode.getTagExtraInfo();

    if(tei != null) {
      if(!tei.isValid(typedNode.getTagData())) {
        throw new Jsp12PageCompileException(startAction,
                                            MessageFormat.format(Jsp12Constants.ACTION_ATTR_TEI_VALIDATION_FAILED, startAction.getQName()));
      }
    }

    // Runs only on the first action visited, since the map is shared across the page. The single
    // _jspTempReturn declaration is used by every tag's generated code.
    if(!mHaveEmittedTagManInitializers) {
      pRenderContext.indentPrintln("int " + getTempReturnVarName() + ";", null);

      Set tagNameSet = mTagNamesToTagManVarNames.keySet();
      Iterator tagNameIterator = tagNameSet.iterator();
      boolean bFirstIteration=true;
      pRenderContext.indentPrintln("", null);
      while(tagNameIterator.hasNext()) {
        String tagQName = (String) tagNameIterator.next();
        String tagManVarName =
          (String) mTagNamesToTagManVarNames.get(tagQName);

        // get prefix and unqualified tag name
        int idxColon = tagQName.indexOf(":");
        // Qualified names are expected as prefix:name. If there is no colon, indexOf returns -1
        // and substring throws.
        String tagPrefix = tagQName.substring(0, idxColon);
        String tagUnqualifiedName = tagQName.substring(idxColon+1);

        Jsp12TaglibSpec spec =
          pRenderContext.getTaglibSpecForPrefix(tagPrefix);
        if(spec==null) {
            throw new Jsp12PageCompileException(startAction,
                                                MessageFormat.format(Jsp12Constants.ACTION_TAGLIB_NOT_LOADED,
                                                                     startAction.getQName()));
        }
        
      }
      
      // bFirstIteration is never cleared, so this closing brace is never emitted.
      if (! bFirstIteration) {
        pRenderContext.popIndent();
        pRenderContext.indentPrintln("}", null);
      }
      mHaveEmittedTagManInitializers = true;
    }
  }

  @Override
  public void servicePassVisitBeforeBody(AbstractNode pNode,
                                         EnclosingNode pParentNode,
                                         Jsp12RenderContext pRenderContext)
    throws Jsp12PageCompileException
  {
    // Emit code necessary to initialize the tag
    // Overall lifecycle:

    // 1) Initialize the tag handler, set its attributes and call
    //    doStartTag().
    // 2) If the tag impl is an Iteration Tag (and not a Body Tag),
    //    start a do loop over the body.
    // 3) If the tag impl is a Body Tag, push a body, call
    //    doInitBody() and start a do loop over the body.

    ActionNode typedNode = (ActionNode) pNode;
    TagManager tagman = typedNode.getTagManager();
    ActionNode enclosingAction = null;
    if(pParentNode instanceof ActionNode) {
      enclosingAction = (ActionNode) pParentNode;
    }
      
    doPlainTagBeforeBody(tagman, typedNode, pParentNode, pRenderContext);

    // A body tag is also an iteration tag, so the body-tag test must win. The iteration path is
    // taken only for iteration tags that are not body tags.
    if(typedNode.isIterationTag() && !typedNode.isBodyTag()) {
      doIterationTagBeforeBody(tagman,
                               typedNode,
                               enclosingAction,
                               pRenderContext);

    } else if(typedNode.isBodyTag()) { // Body tag
      doBodyTagBeforeBody(tagman,
                          typedNode,
                          enclosingAction,
                          pRenderContext);
    }
  }

  @Override
  public void servicePassVisitAfterBody(AbstractNode pNode,
                                        EnclosingNode pParentNode,
                                        Jsp12RenderContext pRenderContext)
 throws Jsp12PageCompileException {

    ActionNode typedNode = (ActionNode)pNode;

    // Close out body
    if (typedNode.isBodyTag()) { 
      doBodyTagAfterBody(typedNode, pRenderContext);
    } else if (typedNode.isIterationTag()) {
      doIterationTagAfterBody(typedNode, pRenderContext);
    }

    // The after-body steps must mirror the before-body steps in reverse: the body or iteration
    // loop is closed first, then the tag handler try block opened in doPlainTagBeforeBody is
    // closed, so the generated braces stay balanced.
    doPlainTagAfterBody(typedNode, pParentNode, pRenderContext);

    pRenderContext.println("// doPlainTagAfterBody, thisnode, AT_END:");
    // AT_END scripting variables are declared only after the whole tag handler block has closed,
    // so they become visible to the code that follows the tag rather than to its body.
    maybeDeclareAndSetScriptingVars(typedNode, pRenderContext, false, false, true, true);

    pRenderContext.println("// doPlainTagAfterBody, thisnode, AT_BEGIN:");
    // AT_BEGIN values were copied into the temps inside the tag handler block, because the
    // variables declared there go out of scope at its closing brace. Here they are redeclared in
    // the enclosing scope from those temps.
    declareAndSetScriptingVarsFromTemps(typedNode, pRenderContext, true, false, false);
  }

   /**
   * Find the first body tag.  This guy will be the lowest numbered
   * tag that could have incremented the body stack.  Starts at the
   * top and recurses into families.  We know that we'll first find
   * an enclosed body tag (if we're non-null) because we're looking
   * for the bodies pushed by <b>enclosed</b> start tags.
   */
  ActionNode findEnclosedBodyTag(EnclosingNode pNode)
  {
    // This is a depth-first search in document order. A body-tag action is returned without
    // searching inside it, because its own id is lower than any of its descendants' ids.
    int numChildren = pNode.getNumChildNodes();
    for(int i=0;i<numChildren;i++) {
      AbstractNode nodeChild = pNode.getChildNode(i);
      if (nodeChild instanceof EnclosingNode) {
        if (nodeChild instanceof ActionNode) {
          ActionNode actionNode = (ActionNode) nodeChild;
          if (actionNode.isBodyTag()) {
            return actionNode;
          }
        }
        ActionNode nodeFound = findEnclosedBodyTag((EnclosingNode) nodeChild);
        if(nodeFound != null) {
          return nodeFound;
        }
      }
    }
    return null;
  }

 /**
  * Find the last body tag.
  * If no tags below, returns null.
  */
  ActionNode findLastEnclosedBodyTag(EnclosingNode pNode)
  {
    int numChildren = pNode.getNumChildNodes();
    // This is the mirror of findEnclosedBodyTag, walking children from last to first. A body tag
    // found last at one level gives way to the last body tag nested in it, whose id is higher.
    for(int i=numChildren-1; i>=0; i--) {
      AbstractNode nodeChild = pNode.getChildNode(i);
      if (nodeChild instanceof EnclosingNode) {
        if (nodeChild instanceof ActionNode) {
            ActionNode actionNode = (ActionNode) nodeChild;
            if (actionNode.isBodyTag()) {
                ActionNode nodeNested = findLastEnclosedBodyTag(actionNode);
                return (nodeNested != null) ? nodeNested : actionNode;
            }
        }
        ActionNode nodeFound =
          findLastEnclosedBodyTag((EnclosingNode) nodeChild);
        if(nodeFound != null) {
            return nodeFound;
        }
      }
    }
    return null;    
  }

  void popBodiesForTryCatchFinally(Jsp12RenderContext pCtx, ActionNode pNode) {
    // Body tag ids are given out in document order during the summary pass, so the first and last
    // enclosed body tags bound the range of _jspPushedBodies slots this subtree can have filled.
    ActionNode nodeFirstBody = findEnclosedBodyTag(pNode);
    if(nodeFirstBody == null) {
      // If we don't have any descendants who are body tags,
      // then we can't have pushed anything onto the
      // _jspPushedBodies[] stack.
      return;
    }

    // Emit a call to pop the bodies pushed by our enclosed body tags.
    ActionNode nodeLastBody = findLastEnclosedBodyTag(pNode);

    String strBodyContentClass =
      (pCtx.isEncodingLatin1Equivalent())?"ByteBufferedBodyContent":
      "CharBufferedBodyContent";

    // popBodyContents unwinds only the slots from the first to the last id. The count check skips
    // the call when nothing is pushed at run time.
    pCtx.indentPrintln("if (_jspPushedBodyCount != 0) {", pNode);
    pCtx.indentPrintln("  out = (" + strBodyContentClass + ")" +
                          "ServletUtil.popBodyContents(pageContext, " +
                          "out, " +
                          "_jspPushedBodies" + ", " +
                          nodeFirstBody.getBodyTagId() + ", " +
                          nodeLastBody.getBodyTagId() +
                          "); // pop back to right level", pNode);
    pCtx.indentPrintln("}", pNode);    
  }
}

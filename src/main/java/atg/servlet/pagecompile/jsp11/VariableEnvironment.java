package atg.servlet.pagecompile.jsp11;

import atg.servlet.pagecompile.PageCompileException;
import atg.servlet.pagecompile.RenderContext;
import atg.sgmlparser.SGMLTree;

import java.util.HashSet;
import java.util.Set;

import javax.servlet.jsp.tagext.VariableInfo;

/**
 * The scripting variables in scope at a node of a JSP page: those its
 * custom tag declares (from the tag's TagExtraInfo) and, through its
 * parent, those of the enclosing tags and of the page.
 * <p>
 * A tag's code runs in a try block, so variables that stay in scope after
 * the tag (AT_BEGIN and AT_END) are carried out of the block in temporary
 * variables of the service method (_jspTempN, Object), and declared again
 * after it.
 */
public class VariableEnvironment
{
  VariableEnvironment mParent;
  SGMLTree mNode;
  VariableInfo[] mInfos;

  /** The temporary variable of each variable that outlives its tag, or -1 */
  int[] mTemps;

  /** The first temporary variable free for nested environments */
  int mNextTemp;

  /** The names declared in the Java scope of this environment, in the init and the service pass */
  Set mInitNames = new HashSet();
  Set mServiceNames = new HashSet();

  public VariableEnvironment(RenderContext pCtx, SGMLTree pNode, VariableInfo[] pInfos,
                             VariableEnvironment pParent)
    throws PageCompileException
  {
    mParent = pParent;
    mNode = pNode;
    // A null array counts as no variables, as for the page's root environment.
    mInfos = (pInfos == null) ? new VariableInfo[0] : pInfos;
    mTemps = new int[mInfos.length];
    // Numbering continues from the parent, so a nested tag never shares a temporary with an
    // enclosing one. The parent's mNextTemp is not advanced, so sibling tags reuse the same
    // numbers.
    mNextTemp = (pParent == null) ? 0 : pParent.mNextTemp;
    for (int i = 0; i < mInfos.length; i++) {
      String name = mInfos[i].getVarName();
      // Names must be Java identifiers: "2x" and "item-1" are rejected, as are an empty or null
      // name.
      if (name == null || name.length() == 0 || !Character.isJavaIdentifierStart(name.charAt(0)))
        throw new PageCompileException("\"" + name + "\" is not a variable name");
      for (int c = 1; c < name.length(); c++)
        if (!Character.isJavaIdentifierPart(name.charAt(c)))
          throw new PageCompileException("\"" + name + "\" is not a variable name");
      if (mInfos[i].getClassName() == null)
        throw new PageCompileException("the variable " + name + " has no class");
      // NESTED variables end with the tag and need no temporary. Example: a parent mNextTemp of 2
      // and scopes AT_BEGIN, NESTED, AT_END give mTemps {2, -1, 3} and mNextTemp 4.
      mTemps[i] = (mInfos[i].getScope() == VariableInfo.NESTED) ? -1 : mNextTemp++;
    }
    if (pCtx instanceof JSPRenderContext) {
      JSPRenderContext ctx = (JSPRenderContext) pCtx;
      // This records the highest count in the method, so declareTempVariables declares enough
      // temporaries.
      ctx.setMaxTempVariables(Math.max(ctx.getMaxTempVariables(), mNextTemp));
    }
  }

  public VariableEnvironment getParent()
  {
    return mParent;
  }

  Set names(RenderContext pCtx)
  {
    // Each pass writes its own code, so a name declared in one pass must not count as declared in
    // the other.
    return pCtx.isServicePass() ? mServiceNames : mInitNames;
  }

  /**
   * True if pName is a variable of this environment (declared in its scope
   * or by its tag), or, with pCheckParents, of an enclosing one.
   */
  public boolean alreadyDefined(RenderContext pCtx, String pName, String pType, int pScope,
                                boolean pCheckParents)
  {
    if (names(pCtx).contains(pName))
      return true;
    for (int i = 0; i < mInfos.length; i++)
      if (mInfos[i].getVarName().equals(pName))
        return true;
    return pCheckParents && mParent != null && mParent.alreadyDefined(pCtx, pName, pType, pScope, true);
  }

  /** True if pName is declared in the Java scope of an enclosing environment */
  boolean declaredAbove(RenderContext pCtx, String pName)
  {
    // The search starts at the parent, so this environment's own declarations do not count.
    for (VariableEnvironment env = mParent; env != null; env = env.mParent)
      if (env.names(pCtx).contains(pName))
        return true;
    return false;
  }

  /**
   * After the tag: the variables that outlive it are now in the scope of
   * the enclosing environment.
   */
  public void passUpVariables(RenderContext pCtx)
  {
    // The root has no enclosing scope to pass variables to.
    if (mParent == null)
      return;
    for (int i = 0; i < mInfos.length; i++)
      if (mTemps[i] != -1 && mInfos[i].getDeclare())
        mParent.names(pCtx).add(mInfos[i].getVarName());
  }

  /** Declares the new variables of one scope (VariableInfo.NESTED or AT_BEGIN) */
  public void declareNewVariables(RenderContext pCtx, int pScope, boolean pDeclare)
  {
    for (int i = 0; i < mInfos.length; i++) {
      VariableInfo info = mInfos[i];
      // Java forbids redeclaring a local variable of an enclosing block, so a name declared above
      // is reused instead of declared again.
      if (info.getScope() == pScope && info.getDeclare() && pDeclare &&
          !declaredAbove(pCtx, info.getVarName())) {
        pCtx.println(info.getClassName() + " " + info.getVarName() + " = null;");
        names(pCtx).add(info.getVarName());
      }
    }
  }

  /** Sets the variables of one scope from the page context, once the tag started */
  public void initOldVariables(RenderContext pCtx, int pScope)
  {
    initVariables(pCtx, pScope);
  }

  /** Sets the variables of one scope from the page context, at each pass of a body */
  public void initVariables(RenderContext pCtx, int pScope)
  {
    for (int i = 0; i < mInfos.length; i++) {
      VariableInfo info = mInfos[i];
      // A variable the tag does not declare is still set if an enclosing scope declared it.
      if (info.getScope() == pScope && (info.getDeclare() || declaredAbove(pCtx, info.getVarName())))
        pCtx.println(info.getVarName() + " = (" + info.getClassName() + ") pageContext.findAttribute(\"" +
                     info.getVarName() + "\");");
    }
  }

  /** Keeps the values of the variables that outlive the tag in temporary variables */
  public void assignTempVariables(RenderContext pCtx)
  {
    for (int i = 0; i < mInfos.length; i++)
      if (mTemps[i] != -1)
        pCtx.println(VariableEnvironment.tempName(mTemps[i]) + " = pageContext.findAttribute(\"" +
                     mInfos[i].getVarName() + "\");");
  }

  /** After the tag's block: sets (declaring them if needed) the variables that outlive the tag */
  public void assignFromTempVariables(RenderContext pCtx)
  {
    for (int i = 0; i < mInfos.length; i++) {
      VariableInfo info = mInfos[i];
      if (mTemps[i] == -1)
        continue;
      boolean declare = info.getDeclare() && !declaredAbove(pCtx, info.getVarName());
      // A variable declared neither here nor above has nothing to assign to, so it is skipped.
      if (!declare && !declaredAbove(pCtx, info.getVarName()))
        continue;
      pCtx.println((declare ? info.getClassName() + " " : "") + info.getVarName() + " = (" +
                   info.getClassName() + ") " + tempName(mTemps[i]) + ";");
    }
  }

  static String tempName(int pIndex)
  {
    return JSPConstants.JSP_TEMP_VAR_PREFIX + pIndex;
  }

  /** Declares the temporary variables of a service method */
  public static void declareTempVariables(RenderContext pCtx, int pCount)
  {
    StringBuffer buf = new StringBuffer("Object ");
    // Example: pCount 2 gives "Object " + tempName(0) + " = null, " + tempName(1) + " = null;".
    for (int i = 0; i < pCount; i++)
      buf.append(i == 0 ? "" : ", ").append(tempName(i)).append(" = null");
    pCtx.println(buf.append(";").toString());
  }
}

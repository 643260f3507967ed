package atg.servlet.pagecompile.jsp11;

import atg.servlet.pagecompile.JavaSGMLTree;
import atg.sgmlparser.Attributes;

/**
 * Handles: <jsp:expression>
 * Can also handle: <jsp:expr>
 **/
public class ExpressionSGMLTree extends JavaSGMLTree {
  //-------------------------------------
  // Class version string

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp11/ExpressionSGMLTree.java#2 $$Change: 878943 $";


  /** Initialize this node **/
  public void init (Object pContext, String pImage,
                    int pStart, int pEnd, int pStartLine, int pEndLine, 
                    Attributes pAtts)
  {
    // The base init runs first so its type assignment is overwritten here; reordering these two
    // lines would leave the node typed as whatever the base class chose.
    super.init (pContext, pImage, pStart, pEnd, pStartLine, pEndLine, pAtts);
    // Override the base class definition and make this an expression (type 5)
    mType = 5;
  }
 
  /**
   * Does this class support ServletUtil.pageToString()?  This adds additional overhead to all
   * requests for which it is not used, so we don't do it.
   * @return true if this class, or any enclosed class, contains references to 
   * ServletUtil.pageToString()
   **/
  protected boolean getUseServletUtilToString () {
    // Always false, so expression nodes never pull in the pageToString support code.
    return false;
  } // getUseServletUtilToString()
   
}

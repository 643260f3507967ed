package atg.servlet.pagecompile.jsp11;

import atg.servlet.pagecompile.JavaSGMLTree;
import atg.sgmlparser.Attributes;

/**
 * A JSP declaration (&lt;%! %&gt; or jsp:declaration): code written as
 * members of the page's class.
 */
public class DeclarationSGMLTree
  extends JavaSGMLTree
{
  public void init(Object pContext, String pImage, int pStart, int pEnd,
                   int pStartLine, int pEndLine, Attributes pAtts)
  {
    super.init(pContext, pImage, pStart, pEnd, pStartLine, pEndLine, pAtts);
    // Set after super.init so that the code goes among the class members instead of into a method.
    mType = TYPE_CLASS;
  }
}

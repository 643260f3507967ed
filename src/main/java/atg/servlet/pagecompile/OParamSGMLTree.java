package atg.servlet.pagecompile;

import java.io.PrintWriter;
import java.util.Dictionary;

/**
 * An OPARAM tag: an open parameter of a droplet, whose content becomes an
 * inner class of the page's servlet (a PageSubServlet). The droplet sets
 * the parameter to an instance of it, and writes the content by servicing
 * the parameter.
 */
public class OParamSGMLTree
  extends EnclosingPageSGMLTree
  implements ClassRenderer
{
  /** The name of the inner class */
  String mClassName;

  /** Returns the name of the inner class */
  public String getClassName()
  {
    return mClassName;
  }

  public void renderInit(PrintWriter pOut, RenderContext pCtx)
  {
    Dictionary tagData = pCtx.getTagData();
    // The counter in the tag data numbers the OPARAMs in the order renderInit reaches them
    // (_oparam0, _oparam1, ...), so inner class names never repeat within the data.
    Integer next = (Integer) tagData.get("oparamId");
    int id = (next == null) ? 0 : next.intValue();
    tagData.put("oparamId", Integer.valueOf(id + 1));
    // The name is set only here, so getClassName and renderInnerClass rely on renderInit having
    // run.
    mClassName = "_oparam" + id;
    super.renderInit(pOut, pCtx);
  }

  /** The content is written by the inner class, not where the tag is */
  public void renderService(PrintWriter pOut, RenderContext pCtx)
  {
    pCtx.renderPreceedingContent(this);
    // Only the text before the tag is written. The content and the end tag are skipped.
    pCtx.skipTo(getCloseEndOffset(), getCloseEndLine());
  }

  /** Writes the inner class whose service method writes the content */
  public void renderInnerClass(PrintWriter pOut, RenderContext pCtx)
  {
    PageProcessor processor = pCtx.getPageProcessor();
    pCtx.println("");
    // A location comment naming the input and the tag's line.
    pCtx.println("// " + pCtx.getInputName() + ":" + getStartLine() + ":1");
    pCtx.println("class " + mClassName + " extends PageSubServlet {");
    pCtx.pushIndent();
    processor.outputServiceStart(pCtx, false);
    pCtx.pushIndent();
    outputLocalVariables(pCtx);
    // The content begins just after the start tag and is written up to the end tag.
    pCtx.setCurrentPosition(getEndOffset() + 1, getEndLine());
    renderChildren(pOut, pCtx);
    pCtx.renderToOffset(getCloseStartOffset(), getCloseStartLine());
    // This ends the service method; the last brace closes the class. Each pushIndent is matched by
    // a popIndent.
    renderServiceClassCleanup(pCtx, false);
    pCtx.popIndent();
    pCtx.println("}");
    pCtx.popIndent();
    pCtx.println("}");
  }

  /** Declares the local variables of the inner class's service method */
  public void outputLocalVariables(RenderContext pCtx)
  {
    pCtx.getPageProcessor().outputLocalVariables(pCtx, false);
  }

  /**
   * Ends the inner class's service method.
   * @param pAnyParameters true if the content set parameters of its own
   */
  protected void renderServiceClassCleanup(RenderContext pCtx, boolean pAnyParameters)
  {
    pCtx.getPageProcessor().outputServiceEnd(pCtx, false);
  }
}

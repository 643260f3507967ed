package atg.servlet.pagecompile;

import java.io.PrintWriter;

/**
 * A SELECT tag with a bean or property attribute: written like an INPUT
 * field, with its OPTION tags selected when the property holds their
 * values, and registered with the form after its end tag.
 */
public class SelectSGMLTree
  extends InputSGMLTree
{
  /** The tag data key under which a select with a property is found by its options */
  static final String SELECT_KEY = "atg.servlet.pagecompile.SelectSGMLTree";

  public boolean expectsEndTag()
  {
    return true;
  }

  public void renderService(PrintWriter pOut, RenderContext pCtx)
  {
    // A select with no bean or property is written by the superclass as an ordinary tag.
    if (!isField(pCtx)) {
      super.renderService(pOut, pCtx);
      return;
    }
    // The braces keep _pn local, so several selects in one method do not clash.
    pCtx.println("{");
    pCtx.pushIndent();
    pCtx.print("String _pn = ");
    printPropertyName(pCtx);
    pCtx.out.println(";");
    renderFieldAttributes(pCtx);
    pCtx.renderToOffset(getEndOffset() + 1);
    pCtx.skipToOffset(getEndOffset());
    // Options inside this select find it under SELECT_KEY. The finally removes it even on failure,
    // so later options are not tied to it.
    pCtx.getTagData().put(SELECT_KEY, this);
    try {
      renderChildren(pOut, pCtx);
    }
    finally {
      pCtx.getTagData().remove(SELECT_KEY);
    }
    pCtx.renderToOffset(getCloseEndOffset() + 1, getCloseEndLine());
    pCtx.skipToOffset(getCloseEndOffset());
    // The select is registered with the form only after its end tag is written.
    addTagToForm(pCtx, "select");
    pCtx.popIndent();
    pCtx.println("}");
  }
}

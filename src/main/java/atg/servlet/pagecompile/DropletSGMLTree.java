package atg.servlet.pagecompile;

import atg.sgmlparser.AttributeValue;
import atg.sgmlparser.SGMLTree;

import java.io.PrintWriter;
import java.util.Dictionary;

/**
 * A DROPLET tag: when the page is served, it pushes a frame of parameters
 * on the request holding its PARAM values and the servlets of its OPARAM
 * parts, and services the droplet it names (bean or name attribute: a
 * servlet component) or includes the page it names (src attribute). Text
 * between its parameters is left out.
 */
public class DropletSGMLTree
  extends EnclosingPageSGMLTree
{
  /** The number of the droplet in the page */
  int mId;

  public void renderInit(PrintWriter pOut, RenderContext pCtx)
  {
    Dictionary tagData = pCtx.getTagData();
    // The counter is shared by all droplets of the page through the tag data, so the first droplet
    // is 0, the next 1, and so on.
    Integer next = (Integer) tagData.get("dropletId");
    mId = (next == null) ? 0 : next.intValue();
    tagData.put("dropletId", Integer.valueOf(mId + 1));
    super.renderInit(pOut, pCtx);
  }

  public void renderClass(PrintWriter pOut, RenderContext pCtx)
  {
    // mId comes from renderInit, so renderInit must run before this. Otherwise every droplet would
    // declare _droplet0.
    pCtx.println("SubServlet _droplet" + mId + " = new SubServlet();");
    super.renderClass(pOut, pCtx);
  }

  /** Returns the attribute that names the droplet's servlet, or null */
  AttributeValue getServletName()
  {
    AttributeValue name = getAttributes().getAttributeValue("bean");
    // A bean attribute wins over a name attribute.
    return (name != null) ? name : getAttributes().getAttributeValue("name");
  }

  /** Prints the call that services the droplet */
  void printServiceCall(RenderContext pCtx)
  {
    AttributeValue name = getServletName();
    AttributeValue src = getAttributes().getAttributeValue("src");
    // A servlet name wins over src. With neither, an error is reported and no call is made, though
    // the frame is still pushed and popped.
    if (name != null) {
      pCtx.print("_droplet" + mId + ".serviceByName(request, response, ");
      // A static name is resolved at compile time, and an unknown component is reported while its
      // path code is still printed. Any other name is resolved through _imports when the page is
      // served.
      if (pCtx.isStaticValue(name)) {
        if (pCtx.getImports().getCompletePath(name.getValue()) == null)
          pCtx.printError(getStartLine(), name.getValue(), "patternUnknownComponent");
        pCtx.out.print(pCtx.propertyPathCode(name.getValue()));
      }
      else {
        pCtx.out.print("_imports.getCompletePath(");
        pCtx.printCodeAttributeValue(name);
        pCtx.out.print(")");
      }
      pCtx.out.println(", " + getStartLine() + ");");
    }
    else if (src != null) {
      pCtx.print("ServletUtil.embed(");
      pCtx.printCodeAttributeValue(src);
      pCtx.out.println(", request, response);");
    }
    else
      pCtx.printError(getStartLine(), "patternDropletNoBean");
  }

  public void renderService(PrintWriter pOut, RenderContext pCtx)
  {
    pCtx.renderPreceedingContent(this);
    // The frame is pushed before the try, so the finally pops only a frame that was pushed, even
    // when the droplet throws.
    pCtx.println("request.pushFrame();");
    pCtx.println("try {");
    pCtx.pushIndent();
    for (int i = 0; i < numNodes(); i++) {
      SGMLTree node = getNode(i);
      if (node instanceof ParamSGMLTree) {
        ParamSGMLTree param = (ParamSGMLTree) node;
        // An invalid PARAM is reported and skipped; the other parameters are still set.
        if (!param.isValid()) {
          pCtx.printError(node.getStartLine(), "patternDropletNoNameValue");
          continue;
        }
        pCtx.print("request.setParameter(");
        pCtx.printCodeAttributeValue(param.getAttributes().getAttributeValue("name"));
        pCtx.out.print(", ");
        pCtx.printCodeAttributeValue(pCtx.out, param.getAttributes().getAttributeValue("value"), false);
        pCtx.out.println(");");
      }
      else if (node instanceof OParamSGMLTree) {
        OParamSGMLTree oparam = (OParamSGMLTree) node;
        pCtx.print("request.setParameter(");
        pCtx.printCodeAttributeValue(oparam.getAttributes().getAttributeValue("name"));
        // A new instance of the OPARAM's generated class is made each time the droplet is served.
        pCtx.out.println(", new " + oparam.getClassName() + "());");
      }
    }
    // The droplet is called after all its parameters are set, so it sees every one of them.
    printServiceCall(pCtx);
    pCtx.popIndent();
    pCtx.println("}");
    pCtx.println("finally {");
    pCtx.println("  request.popFrame();");
    pCtx.println("}");
    // Skipping to the close tag leaves out the text between the parameters.
    pCtx.skipTo(getCloseEndOffset(), getCloseEndLine());
  }
}

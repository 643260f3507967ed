/*
 * A form-like tag whose target comes from "href"; its hidden fields are written as postfield
 * elements. After the inherited form code is generated, each child param tag becomes a generated
 * call that adds its name and value to the request. The "encode" attribute, read in renderInit,
 * chooses between addURLParameter and addQueryParameter.
 */
package atg.servlet.pagecompile;

import atg.sgmlparser.Attributes;
import atg.sgmlparser.SGMLTree;

import java.io.PrintWriter;

public class GoSGMLTree extends FormSGMLTree
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/GoSGMLTree.java#2 $$Change: 878943 $";

  String getActionParamName() { return "href"; }

  boolean mEncode;

  public void renderInit(PrintWriter out, RenderContext ctx)
  {
    super.renderInit(out, ctx);

    Attributes atts = getAttributes();

    // Only the presence of "encode" is checked, so any value, even "false", turns encoding on.
    if (atts.getAttributeValue("encode") != null)
      mEncode = true;
  }

  public void renderService(PrintWriter out, RenderContext ctx)
  {
    super.renderService(out, ctx);

    ParamSGMLTree pt;

    for (int i = 0; i < numNodes(); i++) {
      SGMLTree t = getNode(i);
      if (t instanceof ParamSGMLTree) {
        pt = (ParamSGMLTree) t;
        // A param without a valid name and value is reported, and the remaining params are still
        // emitted.
        if (!pt.isValid()) {
          ctx.printError(t.getStartLine(), "patternDropletNoNameValue");
          continue;
        }

        if (mEncode)
          ctx.print("request.addURLParameter(");
        else
          ctx.print("request.addQueryParameter(");
        ctx.printCodeAttributeValue(pt.getAttributes().getAttributeValue("name"));
        ctx.out.print(", ");
        ctx.printCodeAttributeValue(pt.getAttributes().getAttributeValue("value"));
        ctx.out.println(");");
      } // if
    } // for
  }

  boolean usePostField() { return true; }
}

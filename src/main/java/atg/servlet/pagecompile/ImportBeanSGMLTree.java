/*
 * At init time, each bean tag records its bean in the page's compile-time imports and emits a
 * matching _imports.addImport call into the init code. At service time the inherited behaviour
 * prints only the preceding content.
 */
package atg.servlet.pagecompile;

import atg.droplet.DropletImports;

import java.io.PrintWriter;

/**
 * This class is used to import a bean at runtime
 *
 **/

public class ImportBeanSGMLTree extends IgnoreSGMLTree
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/ImportBeanSGMLTree.java#2 $$Change: 878943 $";

  public void renderInit(PrintWriter out, RenderContext ctx)
  {
    DropletImports imports;
    String        bean;

    imports = ctx.getImports();
    bean    = getAttributes().getAttributeStringValue("bean");

    // A missing bean attribute, or a bean that addImport rejects, is reported as an error and
    // emits no init code.
    if ( bean == null )
      ctx.printError( getStartLine(), "", "patternImportBeanNoBean" );
    else if ( !imports.addImport (bean))
      ctx.printError( getStartLine(), bean, "patternImportBeanToken" );
    else {
      ctx.initOut.print("    _imports.addImport(\"");
      ctx.initOut.print(bean);
      ctx.initOut.println("\");");
    } // else
  }
}

package atg.servlet.pagecompile;

import atg.sgmlparser.AttributeValue;

import java.io.PrintWriter;

/**
 * This tree corresponds to an SSI config command in the normal HTML page.
 */
public class ConfigSGMLTree
  extends PageSGMLTree
{
  /**
   * Source-control identifier string.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/ConfigSGMLTree.java#2 $$Change: 878943 $"; //$NON-NLS-1$

  public void renderService(PrintWriter pOut,
                          RenderContext pCtx)
  {

    AttributeValue attrVal = null;

    // Content before the tag is written first so output keeps its source order.
    pCtx.renderPreceedingContent (this);

    if( ( attrVal = getAttributes().getAttributeValue("timefmt")) != null )
    {
        pCtx.print("atg.servlet.ServletUtil.setDateFormat("); //$NON-NLS-1$
        pCtx.out.print ("request, "); //$NON-NLS-1$
        // The format value is put into quotes without escaping, so a quote in it would break the
        // generated code.
        pCtx.out.print("\"" + attrVal.getValue() + "\");"); //$NON-NLS-1$
    }


    // errmsg is accepted only so that it counts as a known attribute in the check below.
    if( ( attrVal = getAttributes().getAttributeValue("errmsg")) != null ) //$NON-NLS-1$
    {
      // Do nothing in the config command for now
    }

    if( ( attrVal = getAttributes().getAttributeValue("sizefmt")) != null ) //$NON-NLS-1$
    {
      pCtx.print("request.setAttribute(atg.servlet.pagecompile.PageCompileServlet.SIZE_FORMAT, "); //$NON-NLS-1$
      pCtx.out.print("\"" + attrVal.getValue() + "\");"); //$NON-NLS-1$
    }

    // An error is raised only when none of the three known attributes is present.
    if ( ( getAttributes().getAttributeValue("timefmt") == null ) && //$NON-NLS-1$
         ( getAttributes().getAttributeValue("errmsg") == null ) && //$NON-NLS-1$
         ( getAttributes().getAttributeValue("sizefmt") == null ) ) //$NON-NLS-1$
      {
        pCtx.printError(getStartLine(),"patternConfigSSI"); //$NON-NLS-1$
      }
  }

}

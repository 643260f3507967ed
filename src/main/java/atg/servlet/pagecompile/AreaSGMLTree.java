package atg.servlet.pagecompile;

import atg.droplet.DropletConstants;

/**
 * This tree corresponds to a &lt;AREA&gt; tag.
 */
public class AreaSGMLTree
  extends AnchorSGMLTree
  implements DropletConstants
{
  /**
   * Source-control identifier string.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/AreaSGMLTree.java#2 $$Change: 878943 $"; //$NON-NLS-1$

  /**
   * &lt;AREA&gt; tags have no end tag.
   */
  public boolean expectsEndTag()
  {
    // This overrides AnchorSGMLTree, so AREA takes the anchor handling but has no closing tag.
    return false;
  }
}

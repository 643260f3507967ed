package atg.servlet.pagecompile;

import atg.droplet.DropletConstants;

/**
 *
 * This represents a &lt;POSTFIELD&gt; tag in a JSP. It is
 * handled like an Input tag but always expects an end tag.
 */
public class PostFieldSGMLTree extends InputSGMLTree
                               implements DropletConstants
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/PostFieldSGMLTree.java#2 $$Change: 878943 $";

  //-------------------------------------
  //
  // Property: endTagExpected
  //
  //-------------------------------------
  /**
   * Return true if this Node type expects an end tag.
   * A POSTFIELD tag always does.
   */
  public boolean expectsEndTag()
    { return true; }

  //-------------------------------------
  // Property : isPostField
  //-------------------------------------
  boolean isPostField() {
    // Lets shared input handling tell a POSTFIELD apart from an ordinary INPUT without checking
    // the class.
    return true;
  }
  
}

package atg.servlet.minimal;

/**
 * The container that configured a web application of the minimal servlet
 * container (WebApplicationInterface.getMinimalServletContainer); callers
 * hold it only to tell containers apart.
 */
public class MinimalServletContainer
{
  public static String CLASS_VERSION =
    "$Id$";
}

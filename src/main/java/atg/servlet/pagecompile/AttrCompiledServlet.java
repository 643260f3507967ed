package atg.servlet.pagecompile;

import atg.servlet.ParameterServlet;

/**
 * A compiled servlet that gets its file cache from an attribute.
 */
public interface AttrCompiledServlet
  extends ParameterServlet
{
  /**
   * Source-control identifier string.
   */
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/AttrCompiledServlet.java#2 $$Change: 878943 $"; //$NON-NLS-1$

  /**
   * @return the name of the file cache to get file for.
   */
  public String getFileCacheAttributeName();
}

package atg.servlet;

/**
 * Serves the HTML and text files of the document root that pages embed
 * (component /atg/dynamo/servlet/pagecompile/DropletHtmlServlet, used by
 * ServletUtil.embed when pages are included by MIME type). It serves
 * files as the FileServlet does.
 *
 * @beaninfo
 *   description: Serves embedded HTML files
 */
public class HtmlServlet extends FileServlet
{
  /**
   * This class adds no code of its own; everything is inherited from FileServlet.
   */
  public static String CLASS_VERSION =
    "$Id$";
}

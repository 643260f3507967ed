package atg.servlet.jsp;

import atg.servlet.RequestStateRestorer;

import javax.servlet.ServletRequest;

/**
 * Records the servlet include attributes of a request (request URI, context
 * path, servlet path, path info, query string, path translated) so they can
 * be cleared for a nested dispatch and put back afterwards.
 */
public class JspIncludeAttributeRecorder
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The include attributes, by their servlet 2.2 names */
  static final String[] INCLUDE_ATTRIBUTES = {
    "javax.servlet.include.request_uri",
    "javax.servlet.include.context_path",
    "javax.servlet.include.servlet_path",
    "javax.servlet.include.path_info",
    "javax.servlet.include.query_string",
    "javax.servlet.include.path_translated"
  };

  /** The shared recorder */
  public static final JspIncludeAttributeRecorder SINGLETON = new JspIncludeAttributeRecorder();

  /** A restorer that puts nothing back, for when nothing was recorded */
  public static final RequestStateRestorer NULL_STATE_RESTORER = new RequestStateRestorer() {
      // Nothing was recorded, so the request is left unchanged.
      public void restoreState(ServletRequest pRequest) {
      }
    };

  /**
   * Records the current include attributes of the request.
   * @return a restorer that sets them back on a request
   */
  public RequestStateRestorer recordState(ServletRequest pRequest) {
    // Values are read now, so later changes to the request do not alter what is put back.
    final Object[] values = new Object[INCLUDE_ATTRIBUTES.length];
    for (int i = 0; i < values.length; i++)
      values[i] = pRequest.getAttribute(INCLUDE_ATTRIBUTES[i]);
    return new RequestStateRestorer() {
        // The target may be a request other than the one recorded. An attribute that was absent is
        // set back as null, which for a servlet request removes it.
        public void restoreState(ServletRequest pTarget) {
          for (int i = 0; i < values.length; i++)
            pTarget.setAttribute(INCLUDE_ATTRIBUTES[i], values[i]);
        }
      };
  }
}

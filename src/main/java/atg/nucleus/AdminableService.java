package atg.nucleus;

import javax.servlet.Servlet;

/**
 * A component with an administration page, served by the Servlet this
 * returns.
 */
public interface AdminableService {
  /** Returns the Servlet that shows this component's admin page. */
  public Servlet getAdminServlet();
}

package atg.nucleus.servlet;

import atg.nucleus.Nucleus;
import atg.servlet.ServletUtil;
import java.io.IOException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Hands requests (mapped for example at /dyn/admin/nucleus/*) to the global
 * Nucleus, which serves the admin page of the component named by the path
 * info.
 */
public class NucleusProxyServlet extends HttpServlet {
  static final long serialVersionUID = 1L;

  protected void service(HttpServletRequest pRequest, HttpServletResponse pResponse)
    throws ServletException, IOException {
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    if (nucleus == null) {
      // Answers 503 rather than failing when no global Nucleus is running.
      pResponse.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, "Nucleus is not running");
      return;
    }
    // Prefers the Dynamo request wrapper and falls back to the plain request.
    HttpServletRequest req = ServletUtil.getDynamoRequest(pRequest);
    nucleus.service(req != null ? req : pRequest, pResponse);
  }
}

package atg.security.opss.csf;

import atg.core.util.StringUtils;
import atg.nucleus.Nucleus;
import atg.nucleus.ServiceAdminServlet;

import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Admin page of the credential store manager: lists the credential maps and their keys
 * (never the credentials), and deletes a key or a map given as the <code>deleteMap</code> and
 * <code>deleteKey</code> parameters.
 */
public class CredentialStoreManagerAdminServlet extends ServiceAdminServlet {
  private final CredentialStoreManagerImpl mManager;

  public CredentialStoreManagerAdminServlet(CredentialStoreManagerImpl pService, Nucleus pNucleus) {
    super(pService, pNucleus);
    mManager = pService;
  }

  @Override
  protected void printAdmin(HttpServletRequest pRequest, HttpServletResponse pResponse, ServletOutputStream pOut)
    throws ServletException, IOException
  {
    if (mManager.isCSFDisabled()) {
      pOut.println("<p>Credential store services are not enabled.</p>");
      return;
    }
    try {
      String map = pRequest.getParameter("deleteMap");
      // Deleting happens only when deleteMap is given. An empty or absent deleteKey deletes the
      // whole map.
      if (!StringUtils.isEmpty(map)) {
        String key = pRequest.getParameter("deleteKey");
        if (StringUtils.isEmpty(key))
          mManager.deleteCredentialMap(map);
        else
          mManager.deleteCredential(map, key);
        pOut.println("<p>Deleted " + escape(map) + (StringUtils.isEmpty(key) ? "" : " / " + escape(key)) + "</p>");
      }
      // The maps are listed after the deletion, so the page shows the state that results from it.
      Set<String> names = mManager.retrieveMapNames();
      pOut.println("<h2>Credential maps</h2>");
      if (names == null || names.isEmpty()) {
        pOut.println("<p>None</p>");
        return;
      }
      pOut.println("<ul>");
      for (String name : names) {
        pOut.println("<li>" + escape(name) + "<ul>");
        CredentialMapProperties props = mManager.retrieveCredentialMapProperties(name);
        if (props != null)
          for (Object key : new TreeSet(props.keySet()))
            pOut.println("<li>" + escape(String.valueOf(key)) + "</li>");
        pOut.println("</ul></li>");
      }
      pOut.println("</ul>");
    } catch (Exception ex) {
      // Any failure, a deletion included, is shown on the page rather than thrown. String.valueOf
      // turns a null message into "null", so escape never gets null.
      pOut.println("<p>Error: " + escape(String.valueOf(ex.getMessage())) + "</p>");
    }
  }

  static String escape(String pText) {
    // The ampersand has to go first. Otherwise the entities added later would be escaped again:
    // "<" would become "&lt;" and then "&amp;lt;". pText must not be null.
    return pText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}

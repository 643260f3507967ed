package atg.repository.migration;

import atg.nucleus.Nucleus;
import atg.nucleus.ServiceAdminServlet;
import atg.repository.RepositoryItem;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The admin page of a repository migration manager: buttons that build the
 * migration plan, run it, and remove the candidate items from the source
 * repository (parameter <code>migrationAction</code>: build, execute or
 * remove), followed by the messages of the last action, the candidate
 * items and the commands of the plan.
 */
public class RepositoryMigrationManagerAdminServlet
  extends ServiceAdminServlet
{
  /** The request parameter naming the action to run */
  public static final String ACTION_PARAM = "migrationAction";

  RepositoryMigrationManager mManager;

  public RepositoryMigrationManagerAdminServlet(RepositoryMigrationManager pManager, Nucleus pNucleus)
  {
    super(pManager, pNucleus);
    mManager = pManager;
  }

  /** Runs the action of the request, then prints the state of the migration */
  protected void printAdmin(HttpServletRequest pRequest, HttpServletResponse pResponse, ServletOutputStream pOut)
    throws ServletException, IOException
  {
    // A missing or unknown action runs nothing, and the page is still printed.
    String action = pRequest.getParameter(ACTION_PARAM);
    String done = null;
    // The action runs before the printing, so the lists below already show its result.
    if ("build".equals(action)) done = mManager.buildMigrationPlan() + " commands in the plan";
    else if ("execute".equals(action)) done = mManager.executeMigrationPlan() + " commands executed";
    else if ("remove".equals(action)) done = mManager.removeCandidateItems() + " items removed from the source repository";
    pOut.println("<h2>Migration</h2><form method=\"POST\">");
    pOut.println("<button name=\"" + ACTION_PARAM + "\" value=\"build\">Build the plan</button>");
    pOut.println("<button name=\"" + ACTION_PARAM + "\" value=\"execute\">Execute the plan</button>");
    pOut.println("<button name=\"" + ACTION_PARAM + "\" value=\"remove\">Remove the candidate items</button></form>");
    // All manager text goes through escape before entering the HTML. escape covers &, < and >,
    // which suffices for element text, and it is used only there.
    if (done != null) pOut.println("<p id=\"result\">" + escape(done) + "</p>");

    List messages = mManager.getMessages();
    pOut.println("<h3>Messages</h3><ul>");
    for (int i = 0; messages != null && i < messages.size(); i++) {
      Message m = (Message) messages.get(i);
      // The class attribute comes from the fixed type names.
      pOut.println("<li class=\"" + m.getTypeName() + "\">" + escape(m.toString()) + "</li>");
    }
    pOut.println("</ul><h3>Candidate items</h3><ul>");
    Map candidates = mManager.getCandidateItemMap();
    // Each value is a list of RepositoryItem. Its line shows the key followed by the item ids, for
    // example "product: p1 p2".
    for (Iterator it = (candidates == null) ? null : candidates.entrySet().iterator(); it != null && it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      StringBuffer ids = new StringBuffer();
      for (Object o : (List) e.getValue()) ids.append(' ').append(((RepositoryItem) o).getRepositoryId());
      pOut.println("<li>" + escape(e.getKey() + ":" + ids) + "</li>");
    }
    pOut.println("</ul><h3>Plan</h3><ol>");
    List plan = mManager.getPlan();
    for (int i = 0; plan != null && i < plan.size(); i++)
      pOut.println("<li>" + escape(String.valueOf(plan.get(i))) + "</li>");
    pOut.println("</ol>");
  }

  static String escape(String pText)
  {
    // & is replaced first so that the entities made by the later replacements are not escaped
    // again. pText must not be null.
    return pText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
}

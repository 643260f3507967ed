package atg.webservice;

import atg.core.util.StringUtils;
import atg.nucleus.Nucleus;
import atg.nucleus.ServiceAdminServlet;
import atg.repository.RepositoryItem;
import atg.security.AccessControlList;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The admin page of a NucleusSecurityManager: the functional areas of its
 * repository with their policy and ACL, a page of itemsPerPage at a time,
 * and forms that create, update and delete areas, validate them all and
 * drop the manager's caches.
 */
public class NucleusSecurityAdmin extends ServiceAdminServlet
{
  static final String OP = "op";
  static final String NAME = "functionalName";
  static final String POLICY = "policy";
  static final String ACL = "acl";
  static final String START = "start";

  NucleusSecurityManager mManager;

  public NucleusSecurityAdmin(NucleusSecurityManager pManager, Nucleus pNucleus) {
    super(pManager, pNucleus);
    mManager = pManager;
  }

  /**
   * Null, empty and all-blank input become null and anything else is trimmed, so " a " gives "a".
   * Null then means "not given" for every field.
   */
  static String blankToNull(String pText) {
    return (pText == null || pText.trim().length() == 0) ? null : pText.trim();
  }

  /**
   * Null prints as nothing. Every other value is escaped before it goes into the page.
   */
  static String html(String pText) {
    return pText == null ? "" : StringUtils.escapeHtmlString(pText);
  }

  /** Runs the operation the request asks for and returns what it did, or an error. */
  String runOperation(HttpServletRequest pRequest) {
    String op = pRequest.getParameter(OP);
    // Without an op parameter the page is only shown: nothing runs and no message is printed.
    if (op == null)
      return null;
    // This is checked before every operation, validate and invalidate included.
    if (!isAllowChanges())
      return "Changes are not allowed";
    String name = blankToNull(pRequest.getParameter(NAME));
    String policy = blankToNull(pRequest.getParameter(POLICY));
    String acl = blankToNull(pRequest.getParameter(ACL));
    try {
      // Validate and invalidate take no name, so they run before the name check. The sign of
      // validate's result is flipped to give the count shown.
      if ("validate".equals(op))
        return "Validation: " + -mManager.validate() + " functional areas failed (see the log)";
      if ("invalidate".equals(op)) {
        mManager.invalidateCaches();
        return "Caches invalidated";
      }
      // Every other op, an unknown one too, must pass the name check first. A given ACL is checked
      // as well, while a blank one skips its check.
      String error = mManager.validateFuncName(name);
      if (error == null && acl != null)
        error = mManager.validateACL(acl, null);
      if (error != null)
        return error;
      if ("create".equals(op)) {
        // With no ACL given, the default for new areas is used. If that is null too, the
        // AccessControlList overload is called with null.
        if (acl == null)
          acl = mManager.getDefaultACLForNew();
        if (acl == null)
          mManager.createSecuredObject(name, policy, (AccessControlList)null);
        else
          mManager.createSecuredObject(name, policy, acl);
        return "Created " + name;
      }
      if ("update".equals(op)) {
        NucleusSecuredObject object = mManager.getSecuredObject(name);
        // Only the fields given are changed and blank ones keep their values. The caches are
        // dropped afterwards so the change is seen.
        if (policy != null)
          object.setPolicyName(policy);
        if (acl != null)
          object.setAclAsString(acl);
        mManager.invalidateCaches();
        return "Updated " + name;
      }
      if ("delete".equals(op)) {
        mManager.deleteSecuredObject(name);
        return "Deleted " + name;
      }
      return "Unknown operation " + op;
    }
    catch (Exception exc) {
      // Any failure turns into a message on the page, not into an error response.
      return op + " " + name + " failed: " + exc;
    }
  }

  @Override
  protected void printAdmin(HttpServletRequest pRequest, HttpServletResponse pResponse,
                            ServletOutputStream pOut)
    throws ServletException, IOException
  {
    // The operation runs before the list is read, so the list already shows its effect.
    String message = runOperation(pRequest);
    pOut.println("<h2>Functional areas</h2>");
    if (message != null)
      pOut.println("<p><b>" + html(message) + "</b></p>");
    int start = 0;
    try {
      // A missing or non-numeric start gives the first page, and a negative one is clamped to 0.
      start = Math.max(0, Integer.parseInt(pRequest.getParameter(START)));
    }
    catch (NumberFormatException exc) {
      // the first page
    }
    // At least one item per page, so the links always move.
    int perPage = Math.max(1, mManager.getItemsPerPage());
    try {
      int count = mManager.executeCountQuery();
      // Asks for the range start to start+perPage; for example start 20 with 10 per page gives 20
      // to 30.
      RepositoryItem[] items = mManager.executeOrderedUnconstrainedQuery(start, start + perPage);
      pOut.println("<p>" + count + " functional areas</p>");
      pOut.println("<table border=1><tr><th>Functional name</th><th>Policy</th><th>ACL</th></tr>");
      for (int i = 0; items != null && i < items.length; i++) {
        pOut.println("<tr><td>" + html((String)items[i].getPropertyValue("functionalName")) +
                     "</td><td>" + html((String)items[i].getPropertyValue("policy")) + "</td><td>" +
                     html(NucleusSecurityManager.concatenate((String[])items[i].getPropertyValue("ACL"))) +
                     "</td></tr>");
      }
      pOut.println("</table>");
      if (start > 0)
        pOut.println("<a href=\"?" + START + "=" + Math.max(0, start - perPage) + "\">previous</a>");
      // Shown only while items remain past this page: with count 25, start 20 and 10 per page, 30
      // is not below 25, so there is no link.
      if (start + perPage < count)
        pOut.println("<a href=\"?" + START + "=" + (start + perPage) + "\">next</a>");
    }
    catch (Exception exc) {
      // The form below is still printed after a read failure.
      pOut.println("<p>Cannot read the functional areas: " + html(exc.toString()) + "</p>");
    }
    pOut.println("<form method=post><p>Functional name <input name=" + NAME + "> policy <input name=" +
                 POLICY + "> ACL <input name=" + ACL + " size=60></p><p>" +
                 "<input type=submit name=" + OP + " value=create> " +
                 "<input type=submit name=" + OP + " value=update> " +
                 "<input type=submit name=" + OP + " value=delete> " +
                 "<input type=submit name=" + OP + " value=validate> " +
                 "<input type=submit name=" + OP + " value=invalidate></p></form>");
  }
}

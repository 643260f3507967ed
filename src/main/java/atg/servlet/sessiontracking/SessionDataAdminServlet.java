/*
 * Renders an admin page for one session. printDirectory lists the session's id, creation time,
 * last-access time and bound names, links nested contexts, and offers an expire link. printService
 * handles that link's op=expiresession request by invalidating the session and printing a
 * confirmation. setSessionData must run first, because it records the session and fills the shared
 * message argument array.
 */
package atg.servlet.sessiontracking;

import atg.core.util.DateDoodads;
import atg.naming.NameContext;
import atg.nucleus.Nucleus;
import atg.nucleus.ServiceAdminServlet;
import atg.service.dynamo.LangLicense;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

class SessionDataAdminServlet
  extends ServiceAdminServlet
{
  private static final long serialVersionUID = -2104748355759595475L;
  static final String ID_MESSAGE_KEY = "ID_MESSAGE";
  static final String CREATION_TIME_MESSAGE_KEY = "CREATION_TIME_MESSAGE";
  static final String LAST_ACCESSED_TIME_MESSAGE_KEY = "LAST_ACCESSED_TIME_MESSAGE";
  static final String SESSION_LISTING_TITLE_KEY = "SESSION_LISTING_TITLE";
  static final String MORE_ITEMS_KEY = "MORE_ITEMS";
  static final String EXPIRE_KEY = "EXPIRE";
  static final String DIRECTIONS_KEY = "DIRECTIONS";
  static final String EXPIRED_MESSAGE_KEY = "EXPIRED_MESSAGE";
  static final String MY_RESOURCES = "atg.servlet.sessiontracking.SessionDataServiceResource";
  static final String MISSING_RESOURCE_ERROR = "Missing ResourceBundle: atg.servlet.sessiontracking.SessionDataServiceResource";
  static final String EXPIRE_SESSION_OPERATION = "expiresession";
  ResourceBundle mResources;
  /**
   * Shared arguments for every MessageFormat call in this class: index 0 holds the session id, 1
   * the formatted creation time and 2 the formatted last-accessed time.
   */
  Object[] mSessionMessageArguments = new Object[3];
  SessionData mSessionData;
  /**
   * Must be called before printService or printDirectory, since both read mSessionData and the
   * arguments filled in here.
   */
  public void setSessionData(SessionData pSessionData)
  {
    mSessionData = pSessionData;
    mSessionMessageArguments[0] = mSessionData.getId();
    Date date = new Date(mSessionData.getCreationTime());
    String str = DateDoodads.dateTimeString(date);
    mSessionMessageArguments[1] = str;
  }
  public SessionData getSessionData() {
    return mSessionData;
  }
  public SessionDataAdminServlet(Object pService, Nucleus pNucleus) {
    super(pService, pNucleus);
    // If the bundle cannot be found, mResources stays null and printService then throws a
    // ServletException instead of the constructor failing.
    try {
      mResources = ResourceBundle.
	getBundle("atg.servlet.sessiontracking.SessionDataServiceResource",
		LangLicense.getLicensedDefault());
    }
    catch (MissingResourceException exc) {
    }
  }
  public void printService(HttpServletRequest pRequest, HttpServletResponse pResponse)
    throws ServletException, IOException
  {
    if (mResources == null)
      throw new ServletException (MISSING_RESOURCE_ERROR);
    String action = pRequest.getParameter("op");
    // The op parameter comes from the expire link that printDirectory prints. The confirmation
    // message is formatted from mSessionMessageArguments, which still hold the id and times
    // captured before mSessionData was cleared.
    if ((action != null) && (action.equals(EXPIRE_SESSION_OPERATION))) {
      mSessionData.invalidate();
      mSessionData = null;
      ServletOutputStream out = getResponseStream(pResponse);
      out.println("<html><title>");
      printHeaderTitle(pRequest, pResponse, out);
      out.println("</title>");
      printBodyTag(pRequest, pResponse, out);
      printTitle(pRequest, pResponse, out);
      printServiceInfo(pRequest, pResponse, out);
      String template = mResources.getString(EXPIRED_MESSAGE_KEY);
      String message = MessageFormat.format(template, mSessionMessageArguments);
      out.println(message);
      out.println("</body></html>");
    }
    else
      super.printService(pRequest, pResponse);
  }
  protected void printDirectory(HttpServletRequest pRequest, HttpServletResponse pResponse,
			     ServletOutputStream pOut)
    throws ServletException, IOException
  {
    // Nothing is printed unless the service is a NameContext, as SessionDataService is.
    if(!(mService instanceof NameContext))
      return;
    Date date = new Date (mSessionData.getLastAccessedTime());
    String str = DateDoodads.dateTimeString(date);
    // Refreshed on every listing so index 2 shows the latest access, while indexes 0 and 1 keep
    // the values set once in setSessionData.
    mSessionMessageArguments[2] = str;
    pOut.println("<dl>");
    String template = mResources.getString(ID_MESSAGE_KEY);
    pOut.println("<dt>" + MessageFormat.format(template, mSessionMessageArguments));
    template = mResources.getString(CREATION_TIME_MESSAGE_KEY);
    pOut.println("<dt>" + MessageFormat.format(template, mSessionMessageArguments));
    template = mResources.getString(LAST_ACCESSED_TIME_MESSAGE_KEY);
    pOut.println("<dt>" + MessageFormat.format(template, mSessionMessageArguments));
    pOut.println("<dt>" + mResources.getString(SESSION_LISTING_TITLE_KEY));
    NameContext n = (NameContext)mService;
    for (Enumeration e= n.listElementNames(); e.hasMoreElements();)
    {
      String name= (String) e.nextElement();
      Object obj= n.getElement(name);
      boolean isNameContext = obj instanceof NameContext;
      pOut.print("<dd><a href=\"");
      pOut.print(name);
      if (isNameContext) pOut.print('/');
      pOut.print("\">");
      pOut.print(name);
      if (isNameContext) pOut.print('/');
      pOut.println("</a>");
      // Nested contexts get a preview of at most five child links, each prefixed with the parent
      // name so it resolves relative to this page. If children remain, the MORE_ITEMS text
      // follows; a context with seven children shows five links and then that line.
      if (isNameContext)
      {
	NameContext n2= (NameContext)obj;
	pOut.println("<ul>");
	Enumeration e2= n2.listElementNames();
	for (int i= 0; e2.hasMoreElements() && i < 5; i++)
	{
	  String name2= (String) e2.nextElement();
	  Object obj2= n2.getElement(name2);
	  boolean isNameContext2= obj2 instanceof NameContext;
	  pOut.print("<a href=\"");
	  pOut.print(name);
	  pOut.print('/');
	  pOut.print(name2);
	  if (isNameContext2) pOut.print('/');
	  pOut.print("\">");
	  pOut.print(name2);
	  if (isNameContext2) pOut.print('/');
	  pOut.println("</a><br>");
	}
	if(e2.hasMoreElements())
	  pOut.println(mResources.getString(MORE_ITEMS_KEY) + "<br>");
	pOut.println("</ul>");
      }
    }
    pOut.print("<P><dt>");
    // Immortal sessions get no expire link; otherwise the link points back to this page with
    // op=expiresession, which printService handles.
    if (mSessionData.isImmortal())
    {
      pOut.print("<i>session is immortal and cannot be expired</i>");
    }
    else
    {
      pOut.print("<a href=\"" + formatServiceName(pRequest.getPathInfo(), pRequest) + "?op=" + EXPIRE_SESSION_OPERATION + "\">");
      pOut.print(mResources.getString(EXPIRE_KEY));
      pOut.println("</a>");
    }
    pOut.println("</dl>");
  }
}

package atg.multisite;

import atg.nucleus.Nucleus;
import atg.nucleus.ServiceAdminServlet;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.service.dynamo.LangLicense;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

//--------------------------------------------------------------------------------

/**
 * This is the administrative UI for ProfileRealmManager.    
 *
 *
 */
 
public class ProfileRealmManagerAdminServlet extends ServiceAdminServlet {
  // RCS version info for this file
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/multisite/ProfileRealmManagerAdminServlet.java#2 $$Change: 878943 $";
  
  //---------------------------------------------------------------------------

  /*
   * Local Resources
   */
  
  // the ResourceBundle
  protected static final String MY_RESOURCES = "atg.multisite.Resources";
  protected static final String MISSING_RESOURCE_ERROR = 
            "Missing ResourceBundle: atg.multisite.Resources";
  protected static final String PREFIX = "ProfileRealmManagerAdminServlet.";
  protected static final String TITLE_KEY = PREFIX + "titleKey";
  protected static final String UPDATE_LINK_TEXT = PREFIX + "updateLinkText";
  protected static final String DELETE_LINK_TEXT = PREFIX + "deleteLinkText";
  protected static final String BACK_LINK_TEXT = PREFIX + "backLinkText";
  protected static final String ID_TITLE = PREFIX + "idTitle";
  protected static final String NAME_TITLE = PREFIX + "nameTitle";
  protected static final String DESCRIPTION_TITLE = PREFIX + "descriptionTitle";
  protected static final String PROFILE_COUNT_TITLE = 
                                PREFIX + "profileCountTitle";
  protected static final String SITE_COUNT_TITLE = PREFIX + "siteCountTitle";
  protected static final String CREATE_BUTTON = PREFIX + "createButton";
  protected static final String UPDATE_BUTTON = PREFIX + "updateButton";
  protected static final String CREATE_REALM_TITLE_KEY = 
                                PREFIX + "createRealmTitleKey";
  protected static final String UPDATE_REALM_TITLE_KEY = 
                                PREFIX + "updateRealmTitleKey";
  protected static final String PROFILE_REALM_VIEW_TITLE = 
                                PREFIX + "profileRealmViewTitle";
  protected static final String SITE_LIST_TITLE = PREFIX + "siteListTitle";
  protected static final String MESSAGES_TITLE = PREFIX + "messagesTitle";
  protected static final String MESSAGE_UPDATE_SUCCESS = 
                                PREFIX + "messageUpdateSuccess";
  protected static final String MESSAGE_DELETE_SUCCESS = 
                                PREFIX + "messageDeleteSuccess";
  protected static final String MESSAGE_CREATE_SUCCESS = 
                                PREFIX + "messageCreateSuccess";
  protected static final String MESSAGE_CREATE_FAIL = 
                                PREFIX + "messageCreateFail";
  protected static final String MESSAGE_CREATE_FAIL_ILLEGAL_CHAR = 
                                PREFIX + "messageCreateFailIllegalChar";
  protected static final String MESSAGE_ERROR_PREFIX = 
                                PREFIX + "messageErrorPrefix";
  protected static final String DEFAULT_REALM_ID = 
                                PREFIX + "defaultRealmId";
  protected static final String DEFAULT_REALM_NAME = 
                                PREFIX + "defaultRealmName";
  protected static final String DEFAULT_REALM_DESCRIPTION = 
                                PREFIX + "defaultRealmDescription";

  protected static final String UPDATE_PARAM = "update";
  protected static final String SHOW_UPDATE_PARAM = "showUpdate";
  protected static final String DELETE_PARAM = "delete";
  protected static final String CREATE_PARAM = "create";
  protected static final String VIEW_REALM_PARAM = "view";
  protected static final String OP_NAME = "op";
  protected static final String ID_NAME = "id";
  protected static final String NAME_NAME = "name";
  protected static final String DESCRIPTION_NAME = "desc";
  protected static final String SITE_NAME_PROPERTY = "name";
  protected static final String SITE_DESCRIPTION_PROPERTY = "description";
  
  // Encoding parameters
  static final String DEFAULT_REQUEST_ENCODING = "iso-8859-1";
  static final String ITEM_INPUT_ENCODING = "utf-8";
  
  // double quote
  static final String QUOTE = "\"";
  
  // the bundle itself
  private ResourceBundle mResources = null;
  
  // --------------------------------------------------------------------------
  /**
   * This enum represents various UI modes for this servlet.
   */
  public enum UI {CREATE, UPDATE, VIEW};
  
  /** The profile realm manager service */
  protected ProfileRealmManager mManager = null;
  // --------------------------------------------------------------------------
  /**
   * This is the normal constructor
   *
   * @param pManager Reference to the profile realm manager service
   */
  public ProfileRealmManagerAdminServlet (ProfileRealmManager pManager, Nucleus pNucleus) {
    // The manager is passed to the superclass and also kept here with its own type, because the
    // handlers call realm operations that belong to it.
    super(pManager, pNucleus);
    this.mManager = pManager;
    
    // A missing bundle is not fatal here. printAdmin checks for it on every request and reports it
    // there.
    try {
      mResources = ResourceBundle.getBundle 
                      (MY_RESOURCES, LangLicense.getLicensedDefault());
    } catch (MissingResourceException exc) {
      // mResources will be found to be null later
    }
  }
  
  //---------------------------------------------------------------------------
  
  /**
   * This overridden method prints the administrative interface.
   * @param pRequest is the HTTP servlet request reference.
   * @param pResponse is the HTTP servlet response reference.
   * @param pOut is the servlet output stream.
   * @throws javax.servlet.ServletException
   * @throws java.io.IOException
   */
  @Override
  protected void printAdmin(HttpServletRequest pRequest, 
                            HttpServletResponse pResponse, 
                            ServletOutputStream pOut)throws
                                         ServletException,IOException {
    // Every handler and print method reads labels from the bundle, so a request without it fails
    // before anything is written to the page.
    if(mResources == null) {
      throw(new ServletException(MISSING_RESOURCE_ERROR));
    }
    // A new context is built per request, so messages and the selected item never carry over from
    // one request to the next.
    PrintAdminContext pac = new PrintAdminContext(pRequest, pResponse, pOut);

    // The operation runs before any output is written, so the realm list printed afterwards
    // already shows the result of a create, update or delete.
    UI ui = handleOperation(pac);
    displayUI(ui, pac);
  }

  //---------------------------------------------------------------------------
  /**
   * This method processes the HTTP request to determine what type of operation
   * has been selected by the user and performs the operation if appropriate.
   * 
   * @param pContext The context necessary for page display.
   *
   * @return An enumeration specifying which UI to display
   */
  protected UI handleOperation(PrintAdminContext pContext) {

    // With a null context or request this returns null, and displayUI then prints no section at
    // all.
    if ((pContext != null) && (pContext.getRequest() != null)) {
      // A missing or unrecognized op value falls through to the create view: the realm list, any
      // messages and the create form.
      UI retValue = UI.CREATE;

      String op = pContext.getRequest().getParameter(OP_NAME);

      if (SHOW_UPDATE_PARAM.equals(op)) {
        retValue = handleShowUpdateOp(pContext);
      } 
      else if (UPDATE_PARAM.equals(op)) {
        retValue = handlePerformUpdateOp(pContext);
      } 
      else if (DELETE_PARAM.equals(op)) {
        retValue = handleDeleteOp(pContext);
      } 
      else if (CREATE_PARAM.equals(op)) {
        retValue = handleCreateOp(pContext);
      } 
      else if (VIEW_REALM_PARAM.equals(op)) {
        retValue = handleViewOp(pContext);
      }
 
      return retValue;
    }

    return null;
  }

  //---------------------------------------------------------------------------
  /**
   * Handle a request to show the update UI.
   * 
   * @param pContext  The context necessary for page display.
   * @return An enumeration specifying which UI to display
   */
  protected UI handleShowUpdateOp(PrintAdminContext pContext) {

    String id = decodeInputString(
        pContext.getRequest().getParameter(ID_NAME), pContext);
    // The item stored here is what printUpdateForm reads to fill the id, name and description
    // fields.
    pContext.setItem(mManager.getRealm(id));
    UI retValue = UI.UPDATE;
    if (pContext.getItem() == null) {
      pContext.addMessage(mResources.getString(MESSAGE_ERROR_PREFIX) + " " + id);
      retValue = UI.CREATE;
    }

    return retValue;
  }

  //---------------------------------------------------------------------------
  /**
   * Handle a request to perform an update operation.
   *
   * @param pContext The context necessary for page display.
   * @return An enumeration specifying which UI to display
   */
  protected UI handlePerformUpdateOp(PrintAdminContext pContext) {

    // All three values are re-decoded so that non-ASCII text typed into the form is stored
    // correctly.
    String id = decodeInputString(
        pContext.getRequest().getParameter(ID_NAME), pContext);
    String name = decodeInputString(
        pContext.getRequest().getParameter(NAME_NAME), pContext);
    String description = decodeInputString(
        pContext.getRequest().getParameter(DESCRIPTION_NAME), pContext);
    UI retValue = null;

    try {
      mManager.updateRealm(id, name, description);
      pContext.addMessage(mResources.getString(MESSAGE_UPDATE_SUCCESS) 
                          + " " + id);
      // After a successful update the page returns to the list and create form, and the message
      // shows the updated id.
      retValue = UI.CREATE;
    } 
    catch (RepositoryException e) {
      if (mManager.isLoggingError()) {
        mManager.logError(e);
      }
      pContext.addMessage(e.getMessage());
      // On failure the realm is loaded again so the update form is shown a second time along with
      // the error message, unless the realm no longer exists.
      pContext.setItem(mManager.getRealm(id));
      retValue = (pContext.getItem() == null) ? UI.CREATE : UI.UPDATE;
    }

    return retValue;
  }

  //---------------------------------------------------------------------------
  /**
   * Handle a request to delete a realm.
   *
   * @param pContext The context necessary for page display.
   *
   * @return An enumeration specifying which UI to display
   */
  protected UI handleDeleteOp(PrintAdminContext pContext) {

    String id = decodeInputString(
        pContext.getRequest().getParameter(ID_NAME), pContext);

    try {
      mManager.deleteRealm(id);
      pContext.addMessage(
          mResources.getString(MESSAGE_DELETE_SUCCESS) + " " + id);
    } 
    catch (RepositoryException e) {
      // If the exception is of type ProfileRealmException, 
      // then check for error strings and whether the exception is only UI
      boolean uiOnly = false;
      // This stays false unless the exception supplies its own list of error strings. In that case
      // those strings replace the exception message.
      boolean multiErrors = false;

      if (e instanceof ProfileRealmManager.ProfileRealmException) {
        ProfileRealmManager.ProfileRealmException pre =
            (ProfileRealmManager.ProfileRealmException)e;
        uiOnly = pre.isUIErrorOnly();

        // A non-null but empty list still sets multiErrors, so nothing is added for this failure,
        // not even the exception message.
        if (pre.getErrorStrings() != null) {
          multiErrors = true;

          for (String es : pre.getErrorStrings()) {
            pContext.addMessage(mResources.getString(MESSAGE_ERROR_PREFIX) 
                                + " " + es);
          }
        }
      }

      if (!multiErrors) {
        pContext.addMessage(mResources.getString(MESSAGE_ERROR_PREFIX) 
                            + " " + e.getMessage());
      }

      // Errors marked as UI-only are shown to the user but are not logged.
      if (mManager.isLoggingError() && !uiOnly) {
        mManager.logError(e);
      }
    }

    // The create view is returned both on success and on failure. The outcome is reported only
    // through the messages.
    UI retValue = UI.CREATE;

    return retValue;
  }

  //---------------------------------------------------------------------------
  /**
   * Handle a request to create a profile realm.
   *
   * @param pContext  The context necessary for page display.
   * @return An enumeration specifying which UI to display
   */
  protected UI handleCreateOp(PrintAdminContext pContext) {

    String id = decodeInputString(
        pContext.getRequest().getParameter(ID_NAME), pContext);
    String name = decodeInputString(
        pContext.getRequest().getParameter(NAME_NAME), pContext);
    String description = decodeInputString(
        pContext.getRequest().getParameter(DESCRIPTION_NAME), pContext);
    UI retValue = UI.CREATE;

    // Check for illegal characters in input string
    if (id.indexOf(ProfileRealmManagerAdminServlet.QUOTE) > -1) {
      pContext.addMessage(mResources.getString(MESSAGE_CREATE_FAIL_ILLEGAL_CHAR)
            + " " + QUOTE);
      return retValue;
    }

    try {
      RepositoryItem item = mManager.createRealm(id, name, description);

      // A null item with no exception is still treated as a failure and gets its own message.
      if (item != null) {
        pContext.addMessage(mResources.getString(MESSAGE_CREATE_SUCCESS)
            + " " + item.getRepositoryId());
      } 
      else {
        pContext.addMessage(mResources.getString(MESSAGE_CREATE_FAIL));
      }
    } 
    catch (RepositoryException e) {
      if (mManager.isLoggingError()) {
        mManager.logError(e);
      }
      pContext.addMessage(mResources.getString(MESSAGE_ERROR_PREFIX)
          + ": " + e.getMessage());
    }

    retValue = UI.CREATE;

    return retValue;
  }

  //---------------------------------------------------------------------------
  /**
   * Handle a request to view a profile realm.
   *
   * @param pContext  The context necessary for page display.
   * @return An enumeration specifying which UI to display
   */
  protected UI handleViewOp(PrintAdminContext pContext) {

    // This id is passed on exactly as received, without decodeInputString. The view link builds it
    // by URL-encoding the id as UTF-8.
    String id = pContext.getRequest().getParameter(ID_NAME);
    // getRealm may return null here. printRealmInfoView treats a null item as the default realm.
    pContext.setItem(mManager.getRealm(id));
    UI retValue = UI.VIEW;

    return retValue;
  }

  //---------------------------------------------------------------------------
  /**
   * Show the UI for the specified enumeration.
   *
   * @param pUI (from enumeration)
   * @param pContext  The context necessary for page display.
   * @throws IOException
   */
  protected void displayUI(UI pUI, PrintAdminContext pContext) throws IOException {

    // Create and update views share the realm list and the messages. Only the form printed last is
    // different.
    if (pUI == UI.CREATE) {
      printRealmList(pContext);
      printMessages(pContext);
      printCreateForm(pContext);
    } 
    else if (pUI == UI.UPDATE) {
      printRealmList(pContext);
      printMessages(pContext);
      printUpdateForm(pContext);
    } 
    else if (pUI == UI.VIEW) {
      // The view page shows only the single realm, without the list or messages. Any queued
      // messages stay unprinted.
      printRealmInfoView(pContext);
    }

    // Flushing once here sends the whole page after all sections have been written.
    pContext.getOutput().flush();
  }

  //---------------------------------------------------------------------------
  /**
   * Format and print all messages accumulated by the server.
   *
   * @param pContext  The context necessary for page display.
   * @throws IOException
   */
  protected void printMessages(PrintAdminContext pContext) throws IOException {

    // With no messages, the messages heading is left out completely.
    if (pContext.getMessages().size() == 0) {
      return;
    }

    ServletOutputStream out = pContext.getOutput();
    out.println("<p><h3>" + mResources.getString(MESSAGES_TITLE) + "</h3><p>");

    List<String> messages = pContext.getMessages();

    for (String message : messages) {
      out.println("<p><pre><code>" + escapeHtml(message) + "</code></pre>");
    }

    out.println("<p>");

    // Clearing after printing means a second call within the same request prints nothing.
    pContext.clearMessages();
  }

  //---------------------------------------------------------------------------
  /**
   * Format and display the list of defined profile realms.
   *
   * @param pContext  The context necessary for page display.
   * @throws IOException
   */
  protected void printRealmList(PrintAdminContext pContext) throws IOException {

    // Without a manager the list is skipped and the rest of the page is still printed.
    if (mManager == null) {
      return;
    }

    RepositoryItem[] realms = mManager.getAllRealms();
    ServletOutputStream out = pContext.getOutput();
    out.println("<h2>" + mResources.getString(TITLE_KEY) + "</h2>");
    out.println("<table border>");
    out.println("<tr>");
    out.println("<th>" + mResources.getString(ID_TITLE) + "</th>");
    out.println("<th>" + mResources.getString(NAME_TITLE) + "</th>");
    out.println("<th>" + mResources.getString(DESCRIPTION_TITLE) + "</th>");
    out.println("<th>" + mResources.getString(SITE_COUNT_TITLE) + "</th>");
    out.println("<th>" + mResources.getString(PROFILE_COUNT_TITLE) + "</th>");
    out.println("<th></th>"); // column for the update button
    out.println("<th></th>"); // column for the delete button
    out.println("</tr>");

    // A null result from getAllRealms is treated as an empty list, so only the default realm row
    // is printed.
    int realmsLength = (realms == null) ? 0 : realms.length;
    RepositoryItem realm = null;
    
    // the first row contains data for the default realm
    for (int i = -1;  i < realmsLength;  i++) {
      realm = null;
      String id = null;
      String name = null;
      String description = null;
      String realId = null;

      if (i == -1) {
        // i == -1 denotes the default realm
        id = mResources.getString(DEFAULT_REALM_ID);
        name = mResources.getString(DEFAULT_REALM_NAME);
        description = mResources.getString(DEFAULT_REALM_DESCRIPTION);
        // The default realm is shown with localized labels, but its counts are looked up under
        // this fixed id.
        realId = "atg.multisite.profileRealms.DefaultRealmId";
      } 
      else {
        realm = realms[i];
        id = realm.getRepositoryId();
        name = (String) realm.getPropertyValue(SITE_NAME_PROPERTY);
        description = (String) realm.getPropertyValue(SITE_DESCRIPTION_PROPERTY);
        // For stored realms the displayed id and the lookup id are the same.
        realId = id;
      }

      int profileCount = mManager.getProfileCountForRealm(realId);
      int siteCount = 0;
      RepositoryItem[] sitesInRealm = mManager.getSitesInRealm(realId);

      if (sitesInRealm != null) {
        siteCount = sitesInRealm.length;
      }

      // In Java, -1 % 2 is -1, so the default row gets "odd". Rows 0, 1, 2 then get even, odd,
      // even.
      out.println("<tr class=\"" + ((i % 2 == 0) ? "even" : "odd") + "\">");
      // The link goes to the lookup id, but its label is the displayed id. For the default realm
      // these two values differ.
      out.println("<td>" + createViewLink(realId, id, pContext) + "</td>");
      out.println("<td>" + escapeHtml(name) + "</td>");
      out.println("<td>" + escapeHtml(description) + "</td>");
      out.println("<td align=\"right\">" + siteCount + "</td>");
      out.println("<td align=\"right\">" + profileCount + "</td>");

      // The default realm has no update or delete buttons, only empty cells that keep the table
      // columns lined up.
      if (i == -1) {
        
        out.println("<td></td>");
        out.println("<td></td>");
      } 
      else {
        out.println("<td>" 
              + createFormButton(id, SHOW_UPDATE_PARAM, UPDATE_LINK_TEXT, pContext)
              + "</td>");
        out.println("<td>" 
              + createFormButton(id, DELETE_PARAM, DELETE_LINK_TEXT, pContext)
              + "</td>");
      }

      out.println("</tr>");
    }

    out.println("</table>");
  }

  //---------------------------------------------------------------------------
  /**
   * Create a form for use in creating a profile realm.
   *
   * @param pContext  The context necessary for page display.
   * @throws IOException
   */
  protected void printCreateForm(PrintAdminContext pContext) throws IOException {

    ServletOutputStream out = pContext.getOutput();
    out.println("<h3>" + mResources.getString(CREATE_REALM_TITLE_KEY) + "</h3>");
    out.println("<p>");
    out.println("<form method =\"POST\">");
    out.println("<table border>");
    out.println("<tr>");
    out.println("<td align=\"right\">" + mResources.getString(ID_TITLE) + ":</td>");
    out.println("<td><input type=\"text\" name=\"id\"/></td>");
    out.println("</tr>");
    out.println("<tr>");
    out.println("<td align=\"right\">" + mResources.getString(NAME_TITLE) 
                + ":</td>");
    out.println("<td><input type=\"text\" name=\"name\"/></td>");
    out.println("</tr>");
    out.println("<tr>");
    out.println("<td align=\"right\">" + mResources.getString(DESCRIPTION_TITLE) 
                + ":</td>");
    out.println("<td><input type=\"text\" name=\"desc\"/></td>");
    out.println("</tr>");
    // The form posts back to the same URL with op=create, and handleOperation dispatches on that
    // value.
    out.println("<input type=hidden name=\"op\" value=\"create\">");
    out.println("<tr>");
    out.println("<td></td>");
    out.println("<td><input type=submit value=\"" 
                + mResources.getString(CREATE_BUTTON) + "\"></td>");
    out.println("</tr>");
    out.println("</table>");
    out.println("</form>");
    out.println("<p>");
  }

  //---------------------------------------------------------------------------
  /**
   * Create a form for use in updating an existing profile realm.
   *
   * @param pContext  The context necessary for page display.
   * @throws IOException
   */
  protected void printUpdateForm(PrintAdminContext pContext) throws IOException {

    ServletOutputStream out = pContext.getOutput();
    // This assumes the context item was set by a show-update request or by a failed update.
    String id = pContext.getItem().getRepositoryId();
    String name = (String) pContext.getItem().getPropertyValue(SITE_NAME_PROPERTY);
    String description = (String) pContext.getItem().getPropertyValue(SITE_DESCRIPTION_PROPERTY);

    out.println("<h3>" + mResources.getString(UPDATE_REALM_TITLE_KEY) + "</h3>");
    out.println("<p>");
    out.println("<form method =\"POST\">");
    out.println("<table border>");
    out.println("<tr>");
    out.println("<td align=\"right\">" + mResources.getString(ID_TITLE) + ":</td>");
    out.println("<td>" + escapeHtml(id) + " </td>");
    out.println("</tr>");
    out.println("<tr>");
    out.println("<td align=\"right\">" + mResources.getString(NAME_TITLE) 
                + ":</td>");
    out.println("<td><input type=\"text\" name=\"name\" value=\""
                + escapeHtml(name) + "\"/><td>");
    out.println("</tr>");
    out.println("<tr>");
    out.println("<td align=\"right\">" + mResources.getString(DESCRIPTION_TITLE) 
                + ":</td>");
    out.println("<td><input type=\"text\" name=\"desc\" value=\""
                + escapeHtml(description) + "\"/></td>");
    out.println("</tr>");
    // The id travels in a hidden field because it is shown read-only on the form, and the update
    // handler needs it to find the realm.
    out.println("<input type=hidden name=\"op\" value=\"update\">");
    out.println("<input type=hidden name=\"id\" value=\"" + escapeHtml(id) + "\">");
    out.println("<tr>");
    out.println("<td></td>");
    out.println("<td><input type=submit value=\"" 
                + mResources.getString(UPDATE_BUTTON) + "\"></td>");
    out.println("</tr>");
    out.println("</table>");
    out.println("</form>");
    out.println("<p>");
  }

  //---------------------------------------------------------------------------
  /**
   * Display the attributes of the specified realm item.
   * Read from the context's item variable.
   * @param pContext   The context necessary for page display.
   * @throws IOException
   */
  protected void printRealmInfoView(PrintAdminContext pContext) throws IOException {

    ServletOutputStream out = pContext.getOutput();
    String id = null;
    String name = null;
    String description = null;
    String realId = null;

    // pContext.getItem() is null for the default profile realm
    if (pContext.getItem() == null) {
      id = mResources.getString(DEFAULT_REALM_ID);
      name = mResources.getString(DEFAULT_REALM_NAME);
      description = mResources.getString(DEFAULT_REALM_DESCRIPTION);
      realId = "atg.multisite.profileRealms.DefaultRealmId";
    } 
    else {
      id = pContext.getItem().getRepositoryId();
      name = (String) pContext.getItem().getPropertyValue(SITE_NAME_PROPERTY);
      description = (String) pContext.getItem().getPropertyValue(SITE_DESCRIPTION_PROPERTY);
      realId = id;
    }

    int profileCount = mManager.getProfileCountForRealm(realId);
    RepositoryItem[] sites = mManager.getSitesInRealm(realId);
    out.println("<p>");
    out.println(createBackLink(BACK_LINK_TEXT, pContext));
    out.println("<p>");
    out.println("<h2>" + mResources.getString(PROFILE_REALM_VIEW_TITLE) 
                + "</h2>");
    out.println("<table border>");
    out.println("<tr>");
    out.println("<th>" + mResources.getString(ID_TITLE) + "</th>");
    out.println("<th>" + mResources.getString(NAME_TITLE) + "</th>");
    out.println("<th>" + mResources.getString(DESCRIPTION_TITLE) + "</th>");
    out.println("<th>" + mResources.getString(PROFILE_COUNT_TITLE) 
                + "</th>");
    out.println("</tr>");
    out.println("<tr class=\"even\">");
    out.println("<td>" + escapeHtml(id) + "</td>");
    out.println("<td>" + escapeHtml(name) + "</td>");
    out.println("<td>" + escapeHtml(description) + "</td>");
    out.println("<td align=\"right\">" + profileCount + "</td>");
    out.println("</tr>");
    out.println("</table>");
    out.println("<p>");

    out.println("<h3>" + mResources.getString(SITE_LIST_TITLE) + "</h3>");
    out.println("<table border>");
    out.println("<tr>");
    out.println("<th>" + mResources.getString(ID_TITLE) + "</th>");
    out.println("<th>" + mResources.getString(NAME_TITLE) + "</th>");
    out.println("<th>" + mResources.getString(DESCRIPTION_TITLE) + "</th>");
    out.println("</tr>");

    // print data about the associated sites
    for (int i = 0;  (sites != null) && (i < sites.length);  i++) {
      // Here i starts at 0, so the first site row is "even".
      out.println("<tr class=\"" + ((i % 2 == 0) ? "even" : "odd") + "\">");

      out.println("<td>" + escapeHtml(sites[i].getRepositoryId()) + "</td>");
      out.println("<td>" + escapeHtml((String) sites[i].getPropertyValue(SITE_NAME_PROPERTY)) + "</td>");
      out.println("<td>" + escapeHtml((String) sites[i].getPropertyValue(SITE_DESCRIPTION_PROPERTY)) + "</td>");
      out.println("</tr>");
    }

    out.println("</table>");
  }

  //---------------------------------------------------------------------------
  /**
   * Create HTML (in the form of a string) for a form button.
   *
   * @param pRealmId Profile realm ID
   * @param pOperation  Value sent to set the operation (parameter named op)
   * @param pOperationText  Resource key for the button label
   * @param pContext  The context necessary for page display.
   *
   * @return The string post
   */
  protected String createFormButton(String pRealmId, 
                                    String pOperation,
                                    String pOperationText, 
                                    PrintAdminContext pContext) {

    StringBuffer buf = new StringBuffer();
    buf.append("<form method =\"POST\" style=\"margin: 0; text-align: center;\">");
    buf.append("<input type=hidden name=\"op\" value=\"" + pOperation + "\">");
    // The realm id is escaped because it is placed inside a double-quoted attribute value.
    buf.append("<input type=hidden name=\"id\"" + " value=\"" + escapeHtml(pRealmId) 
               + "\">");
    buf.append("<input type=submit value=\"" 
               + mResources.getString(pOperationText) + "\">");
    buf.append("</form>");
    String html = buf.toString();

    return html;
  }

  //---------------------------------------------------------------------------
  /**
   * Create HTML (in the form of a string) for a link to return to the top
   * page.
   *
   * @param pLinkText -  Resource key for the link text
   * @param pContext   The context necessary for page display.
   * @return The string post
   */
  protected String createBackLink(String pLinkText, PrintAdminContext pContext) {

    // The back link points to this servlet's own service path with no query string, which brings
    // up the default create view.
    String url = formatServiceName(pContext.getRequest().getPathInfo(), 
                                   pContext.getRequest());
    url = "<a href=\"" + url + "\">";
    url = url + mResources.getString(pLinkText) + "</a>";

    return url;
  }

  //---------------------------------------------------------------------------
  /**
   * Create HTML for a view link.
   *
   * @param pRealmId  The ID of the profile realm (URL encoded later)
   * @param pRealRealmId  The actual ID of the profile realm (for labeling)
   * @param pContext The context necessary for page display.
   *
   * @return HTML for a view link.
   */

  protected String createViewLink(String pRealmId, 
                                  String pRealRealmId, 
                                  PrintAdminContext pContext) {

    String url = formatServiceName(pContext.getRequest().getPathInfo(), 
                                   pContext.getRequest());

    // If UTF-8 encoding fails, the raw id is used in the link unencoded and the error is logged.
    String encodedRealmId = pRealmId;

    try {
      // The id is URL-encoded as UTF-8 so it survives as a query parameter. For example, "a b&c"
      // becomes "a+b%26c".
      encodedRealmId = URLEncoder.encode(pRealmId, ITEM_INPUT_ENCODING);
    } 
    catch (UnsupportedEncodingException e) {
      if (mManager.isLoggingError()) {
        mManager.logError(e);
      }
    }

    url = "<a href=\"" + url + "?op=view&" + ID_NAME + "=" 
          + encodedRealmId + "\">";
    // The label is HTML-escaped separately, because URL encoding alone does not make it safe as
    // markup.
    url = url + escapeHtml(pRealRealmId) + "</a>";

    return url;
  }

  //---------------------------------------------------------------------------
  /**
   * This method decodes a string from a POST form.
   * When Dynamo decodes URL escapes, it decodes them to the default
   * encoding, but the form uses the request encoding.  If the string was
   * actually in the request encoding, this will decode it properly.
   * @param pValue  The original value of the string input
   * @param pContext  The context for display.
   *
   * @return the updated value (or null if something goes wrong)
   */
  protected String decodeInputString(String pValue, 
                                     PrintAdminContext pContext) {

    if (pValue == null) {
      return null;
    }

    String retValue = null;

    try {
      byte[] decodedBytes = null;
      String reqEncoding = pContext.getRequest().getCharacterEncoding();

      // Form values arrive decoded in the request encoding, or in ISO-8859-1 if none is set.
      // Turning them back into their original bytes and reading those bytes as UTF-8 recovers the
      // text. For example, "é" sent as bytes C3 A9 is read in ISO-8859-1 as "Ã©", and re-decoding
      // turns it back into "é".
      if (reqEncoding == null) {
        decodedBytes = pValue.getBytes(DEFAULT_REQUEST_ENCODING);
      } 
      else if (!ITEM_INPUT_ENCODING.equals(reqEncoding)) {
        decodedBytes = pValue.getBytes(reqEncoding);
      }

      if (decodedBytes != null) {
        retValue = new String(decodedBytes, ITEM_INPUT_ENCODING);
      }
      else {
        // already in the item input encoding
        retValue = pValue;
      }
    } 
    catch (UnsupportedEncodingException e) {
      // On an unsupported encoding the method returns null, not the original value.
      if (mManager.isLoggingError()) {
        mManager.logError(e);
      }
    }

    return retValue; 
  }

  //---------------------------------------------------------------------------
  /**
   * Escape a value for use in HTML text or attribute values.
   *
   * @param pValue  The raw value (may be null)
   * @return The escaped value, or null if the value is null
   */
  private static String escapeHtml(String pValue) {
    if (pValue == null) {
      return null;
    }
    // "&" must be replaced first. Otherwise the "&" in the entities added afterwards would be
    // escaped a second time, for example "<" would end up as "&amp;lt;".
    return pValue.replace("&", "&amp;").replace("<", "&lt;")
        .replace(">", "&gt;").replace("\"", "&quot;");
  }

  //This sub class contains all needed variables for printAdmin.
  protected static class PrintAdminContext {
    private HttpServletRequest mRequest;
    private HttpServletResponse mResponse;
    private ServletOutputStream mOutput;
    private RepositoryItem mItem;
    private List<String> mMessages;

    public void setRequest(HttpServletRequest pRequest){
      mRequest = pRequest;
    }

    public HttpServletRequest getRequest(){
      return mRequest;
    }

    public void setResponse(HttpServletResponse pResponse){
      mResponse = pResponse;
    }

    public HttpServletResponse getResponse(){
      return mResponse;
    }

    public void setOutput(ServletOutputStream pOutput){
      mOutput = pOutput;
    }

    public ServletOutputStream getOutput(){
      return mOutput;
    }

    public void setItem(RepositoryItem pItem){
      mItem = pItem;
    }

    public RepositoryItem getItem(){
      return mItem;
    }

    public void addMessage(String pMessage){
      mMessages.add(pMessage);
    }

    public void clearMessages(){
      mMessages.clear();
    }

    public List<String> getMessages(){
      return mMessages;
    }

    public PrintAdminContext(HttpServletRequest pRequest,
              HttpServletResponse pResponse,
              ServletOutputStream pOutput){
      mRequest = pRequest;
      mResponse = pResponse;
      mOutput = pOutput;
      // The message list starts empty for each request, so addMessage never sees a null list.
      mMessages = new ArrayList<String>();
    }
  }
}


// End of file.

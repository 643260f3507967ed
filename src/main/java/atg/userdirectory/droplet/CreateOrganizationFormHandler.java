package atg.userdirectory.droplet;

import atg.droplet.DropletException;
import atg.droplet.DropletFormException;
import atg.droplet.GenericFormHandler;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.userdirectory.Organization;
import atg.userdirectory.RelativeRole;
import atg.userdirectory.User;
import atg.userdirectory.repository.RepositoryUserDirectory;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletException;

/**
 * Creates an organization in a repository user directory from a form: its name, description and
 * parent (the root organization if no parent id is given). It can also create relative roles
 * (functions) in the new organization, and assign some of them to a user.
 */
public class CreateOrganizationFormHandler
  extends GenericFormHandler
{
  /** The bundle of the messages of this form handler */
  static final String RESOURCE_BUNDLE_NAME = "atg.userdirectory.droplet.UserDirectoryDropletResources";

  private RepositoryUserDirectory mRepositoryUserDirectory;
  private String mOrganizationName;
  private String mOrganizationDescription;
  private String mParentOrganizationId;
  private boolean mOrgNameRequired = true;
  private boolean mOrgDescriptionRequired;
  private boolean mParentOrgRequired;
  private boolean mCreateRelativeRoles;
  private String[] mFunctionNames;
  private boolean mAssignRelativeRoles;
  private String[] mAssignableFunctionNames;
  private String mUserId;
  private String mUserLocale;
  private Organization mOrganization;
  private String mCreateOrganizationSuccessURL;
  private String mCreateOrganizationErrorURL;

  public void setRepositoryUserDirectory(RepositoryUserDirectory pDirectory) { mRepositoryUserDirectory = pDirectory; }
  public RepositoryUserDirectory getRepositoryUserDirectory() { return mRepositoryUserDirectory; }
  public void setOrganizationName(String pName) { mOrganizationName = pName; }
  public String getOrganizationName() { return mOrganizationName; }
  public void setOrganizationDescription(String pDescription) { mOrganizationDescription = pDescription; }
  public String getOrganizationDescription() { return mOrganizationDescription; }
  /** The primary key of the parent organization; empty for the root organization */
  public void setParentOrganizationId(String pId) { mParentOrganizationId = pId; }
  public String getParentOrganizationId() { return mParentOrganizationId; }
  public void setOrgNameRequired(boolean pRequired) { mOrgNameRequired = pRequired; }
  public boolean isOrgNameRequired() { return mOrgNameRequired; }
  public void setOrgDescriptionRequired(boolean pRequired) { mOrgDescriptionRequired = pRequired; }
  public boolean isOrgDescriptionRequired() { return mOrgDescriptionRequired; }
  public void setParentOrgRequired(boolean pRequired) { mParentOrgRequired = pRequired; }
  public boolean isParentOrgRequired() { return mParentOrgRequired; }
  /** If true, the function names become relative roles of the new organization */
  public void setCreateRelativeRoles(boolean pCreate) { mCreateRelativeRoles = pCreate; }
  public boolean isCreateRelativeRoles() { return mCreateRelativeRoles; }
  public void setFunctionNames(String[] pNames) { mFunctionNames = pNames; }
  public String[] getFunctionNames() { return mFunctionNames; }
  /** If true, the relative roles of the assignable function names are assigned to the user */
  public void setAssignRelativeRoles(boolean pAssign) { mAssignRelativeRoles = pAssign; }
  public boolean isAssignRelativeRoles() { return mAssignRelativeRoles; }
  public void setAssignableFunctionNames(String[] pNames) { mAssignableFunctionNames = pNames; }
  public String[] getAssignableFunctionNames() { return mAssignableFunctionNames; }
  /** The primary key of the user who gets the assignable relative roles */
  public void setUserId(String pUserId) { mUserId = pUserId; }
  public String getUserId() { return mUserId; }
  /** The locale of the messages, as language[_COUNTRY]; the default locale if not set */
  public void setUserLocale(String pLocale) { mUserLocale = pLocale; }
  public String getUserLocale() { return mUserLocale; }
  /** The organization created by the last submission */
  public void setOrganization(Organization pOrganization) { mOrganization = pOrganization; }
  public Organization getOrganization() { return mOrganization; }
  public void setCreateOrganizationSuccessURL(String pURL) { mCreateOrganizationSuccessURL = pURL; }
  public String getCreateOrganizationSuccessURL() { return mCreateOrganizationSuccessURL; }
  public void setCreateOrganizationErrorURL(String pURL) { mCreateOrganizationErrorURL = pURL; }
  public String getCreateOrganizationErrorURL() { return mCreateOrganizationErrorURL; }

  //-------------------------------------

  /**
   * Returns the message of the key in the given locale, or the key itself if there is none.
   */
  public static String getStringResource(String pKey, Locale pLocale) {
    // Both a missing bundle and a missing key throw MissingResourceException. Either way the key
    // itself comes back, so a page shows the key rather than failing.
    try {
      return ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME, pLocale == null ? Locale.getDefault() : pLocale)
        .getString(pKey);
    }
    catch (MissingResourceException e) {
      return pKey;
    }
  }

  Locale locale() {
    if (mUserLocale == null || mUserLocale.length() == 0)
      return Locale.getDefault();
    // "en_US" gives language "en" and country "US", and "fr" gives language "fr" alone. Any part
    // after the second, such as a variant, is dropped.
    String[] parts = mUserLocale.split("_");
    return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
  }

  void error(String pKey, String pProperty, Object... pArgs) {
    // The message pattern fills {0} from pArgs. A null argument is printed as "null".
    String message = MessageFormat.format(getStringResource(pKey, locale()), pArgs);
    // The property path is the component's absolute name plus the form property, so the page can
    // show the message next to its field.
    addFormException(new DropletFormException(message, getAbsoluteName() + "." + pProperty, pKey));
  }

  /**
   * Whitespace-only input counts as empty, the same as null.
   */
  static boolean empty(String pValue) {
    return pValue == null || pValue.trim().length() == 0;
  }

  /** Checks the required fields; a subclass may do more before the organization is created */
  public void preCreateOrganization(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    // Each check only adds a form exception and none returns early, so every missing field is
    // reported at once. Only the name is required by default.
    if (mOrgNameRequired && empty(mOrganizationName))
      error("missingOrganizationName", "organizationName");
    if (mOrgDescriptionRequired && empty(mOrganizationDescription))
      error("missingOrganizationDescription", "organizationDescription");
    if (mParentOrgRequired && empty(mParentOrganizationId))
      error("missingParentOrganization", "parentOrganizationId");
  }

  /** Called after the organization is created; nothing by default */
  public void postCreateOrganization(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
  }

  /**
   * Creates the organization (and its relative roles), then redirects to the success or the
   * error URL.
   * @return false if the request was redirected
   */
  public boolean handleCreateOrganization(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    preCreateOrganization(pRequest, pResponse);
    // Any error from preCreateOrganization, including one a subclass adds, skips creation but
    // still goes through the redirect below.
    if (!getFormError()) {
      try {
        // An empty parent id means the root organization. A given id that matches nothing is
        // reported below instead of falling back to the root.
        Organization parent = empty(mParentOrganizationId) ? mRepositoryUserDirectory.getRootOrganization()
          : mRepositoryUserDirectory.findOrganizationByPrimaryKey(mParentOrganizationId);
        if (parent == null)
          error("noSuchParentOrganization", "parentOrganizationId", mParentOrganizationId);
        else {
          Organization org = mRepositoryUserDirectory.createOrganization(mOrganizationName, mOrganizationDescription, parent);
          if (org == null)
            error("createOrganizationFailed", "organizationName", mOrganizationName);
          else {
            // The roles must exist before assignRelativeRoles, which finds them by function name
            // on the new organization.
            if (mCreateRelativeRoles && mFunctionNames != null)
              for (int i = 0; i < mFunctionNames.length; i++)
                org.createRelativeRole(mFunctionNames[i]);
            // Without a user id, assignment is skipped with no error, even when the assign flag is
            // set.
            if (mAssignRelativeRoles && mAssignableFunctionNames != null && !empty(mUserId))
              assignRelativeRoles(org);
            // The organization is looked up again by its key, so the stored one is the directory's
            // copy after the roles were added.
            mOrganization = mRepositoryUserDirectory.findOrganizationByPrimaryKey(org.getPrimaryKey());
          }
        }
      }
      catch (Exception e) {
        if (isLoggingError())
          logError(e);
        error("createOrganizationFailed", "organizationName", mOrganizationName);
      }
    }
    // Errors added by assignRelativeRoles count here as well. postCreateOrganization is then
    // skipped and the error URL is used, even though the organization was created.
    if (!getFormError())
      postCreateOrganization(pRequest, pResponse);
    // This redirects to the error URL when any form exception was added, otherwise to the success
    // URL.
    return checkFormRedirect(mCreateOrganizationSuccessURL, mCreateOrganizationErrorURL, pRequest, pResponse);
  }

  /** Assigns the relative roles of the assignable function names to the user */
  void assignRelativeRoles(Organization pOrganization) throws Exception {
    User user = mRepositoryUserDirectory.findUserByPrimaryKey(mUserId);
    // An unknown user adds a single error, and no role is assigned.
    if (user == null) {
      error("noSuchUser", "userId", mUserId);
      return;
    }
    // Each unknown function adds its own error, and the others are still assigned. An exception
    // from assignRole goes up to the caller's catch.
    for (int i = 0; i < mAssignableFunctionNames.length; i++) {
      RelativeRole role = pOrganization.getRelativeRole(mAssignableFunctionNames[i]);
      if (role == null)
        error("noSuchFunction", "assignableFunctionNames", mAssignableFunctionNames[i]);
      else
        user.assignRole(role);
    }
  }
}

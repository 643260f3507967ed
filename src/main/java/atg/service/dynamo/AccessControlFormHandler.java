/*
 * Edits the access control list of one secured object in response to form submissions. Each handle
 * method runs its pre hook, then, when the form has no error, the matching work method, then its
 * post hook, and finally picks the success or failure redirect by whether a form error was
 * recorded. The work methods find the object through getSecuredObject and turn persona ids into
 * personae through the user authority. They build a new list from the one read and write it back,
 * through the unsecured accessors when useUnsecured is set. Failures become form exceptions whose
 * text comes from the resource bundle, formatted in the user's locale.
 */
package atg.service.dynamo;

import atg.droplet.DropletException;
import atg.droplet.GenericFormHandler;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.security.AccessControlEntry;
import atg.security.AccessControlList;
import atg.security.AccessRight;
import atg.security.Persona;
import atg.security.SecuredObject;
import atg.security.SecurityContext;
import atg.security.SecurityException;
import atg.security.StandardAccessRights;
import atg.security.ThreadSecurityManager;
import atg.security.User;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.ServletUtil;
import atg.userdirectory.UserDirectoryUserAuthority;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.ServletException;

/**
 * A form handler that edits the access control list of a secured object:
 * the object set as securedObject, or the item securedObjectID of
 * repository whose descriptor securedObjectTypeToItemDescriptorNameMap names
 * for securedObjectType. Personae are named by the ids of userAuthority
 * (directory/type/key).
 * <ul>
 * <li>addPersonae: gives each persona of personaIDs an entry, with the rights
 * of defaultRightNames when assignDefaultRightsOnAdd;
 * <li>removePersona, removePersonae: drop the entries of removePersona, or of
 * personaIDs; the current user cannot drop his own unless allowRemovingSelf;
 * <li>updateACL: sets, for each persona id of rightToPersonaIDToSingleRight
 * (right name, then persona id, to "grant", "deny" or anything else for
 * neither), the rights of accessRightsToUpdate; the current user keeps the
 * rights of disallowRemovingFromSelfRights that he has.
 * </ul>
 */
public class AccessControlFormHandler extends GenericFormHandler
{
  /** The bundle of the handler's messages */
  public static final String RESOURCE_BUNDLE_NAME = "atg.service.dynamo.AccessControlResources";

  Repository mRepository;
  String mSecuredObjectType;
  String mSecuredObjectID;
  /**
   * A type missing from this map, or a null map, is used as the item descriptor name itself.
   */
  Map mSecuredObjectTypeToItemDescriptorNameMap = new HashMap();
  SecuredObject mSecuredObject;
  UserDirectoryUserAuthority mUserAuthority;
  /**
   * Never null through the array setter, so loops and the indexed accessors can read its length
   * without a null check.
   */
  String[] mPersonaIDs = new String[0];
  String mRemovePersona;
  /**
   * May be set to null; addPersonae then assigns no rights.
   */
  String[] mDefaultRightNames = new String[0];
  boolean mAssignDefaultRightsOnAdd = true;
  boolean mAllowRemovingSelf;
  String[] mDisallowRemovingFromSelfRights = new String[0];
  /**
   * When null, getAccessRightsToUpdate falls back to every right of the object's security context.
   */
  AccessRight[] mAccessRightsToUpdate;
  /**
   * updateACL reads this as a right name mapped to a nested map of persona id to value. A right
   * whose value is not a Map is skipped.
   */
  Map mRightToPersonaIDToSingleRight = new HashMap();
  String mUpdateACLRedirect;
  String mSuccessURL;
  String mFailureURL;
  /**
   * When true, messages use the locale of the request rather than only the server default.
   */
  boolean mUseRequestLocale = true;
  boolean mUseUnsecured;

  public void setRepository(Repository pRepository) { mRepository = pRepository; }
  public Repository getRepository() { return mRepository; }

  public void setSecuredObjectType(String pType) { mSecuredObjectType = pType; }
  public String getSecuredObjectType() { return mSecuredObjectType; }

  public void setSecuredObjectID(String pID) { mSecuredObjectID = pID; }
  public String getSecuredObjectID() { return mSecuredObjectID; }

  /** The item descriptor of each secured object type; a type not listed is a descriptor name */
  public void setSecuredObjectTypeToItemDescriptorNameMap(Map pMap) { mSecuredObjectTypeToItemDescriptorNameMap = pMap; }
  public Map getSecuredObjectTypeToItemDescriptorNameMap() { return mSecuredObjectTypeToItemDescriptorNameMap; }

  public void setSecuredObject(SecuredObject pSecuredObject) { mSecuredObject = pSecuredObject; }

  /** The object whose list is edited: the one set, else the repository item named; null if none */
  public SecuredObject getSecuredObject() {
    // An object set directly always wins. If the repository, type or id is missing, the result is
    // whatever was set, possibly null. The item is not cached, so each call asks the repository
    // again.
    if (mSecuredObject != null || mRepository == null || mSecuredObjectType == null || mSecuredObjectID == null)
      return mSecuredObject;
    // Example: if type "folder" has no mapping, the item is looked up under descriptor "folder".
    Object desc = (mSecuredObjectTypeToItemDescriptorNameMap == null) ? null
      : mSecuredObjectTypeToItemDescriptorNameMap.get(mSecuredObjectType);
    try {
      Object item = mRepository.getItem(mSecuredObjectID, (desc == null) ? mSecuredObjectType : desc.toString());
      return (item instanceof SecuredObject) ? (SecuredObject) item : null;
    }
    catch (RepositoryException exc) {
      if (isLoggingError())
        logError(exc);
      return null;
    }
  }

  public void setUserAuthority(UserDirectoryUserAuthority pUserAuthority) { mUserAuthority = pUserAuthority; }
  public UserDirectoryUserAuthority getUserAuthority() { return mUserAuthority; }

  public void setPersonaIDs(String[] pPersonaIDs) { mPersonaIDs = (pPersonaIDs == null) ? new String[0] : pPersonaIDs; }
  public String[] getPersonaIDs() { return mPersonaIDs; }

  /** Sets one persona id, growing the list as needed */
  public void setPersonaIDs(int pIndex, String pPersonaID) {
    // Arrays.copyOf pads with nulls. For example, length 1 and index 3 gives length 4 with slots 1
    // and 2 null, and personae() skips those slots.
    if (pIndex >= mPersonaIDs.length)
      mPersonaIDs = Arrays.copyOf(mPersonaIDs, pIndex + 1);
    mPersonaIDs[pIndex] = pPersonaID;
  }
  /**
   * An index past the end reads as null instead of throwing.
   */
  public String getPersonaIDs(int pIndex) { return (pIndex < mPersonaIDs.length) ? mPersonaIDs[pIndex] : null; }

  public void setRemovePersona(String pPersonaID) { mRemovePersona = pPersonaID; }
  public String getRemovePersona() { return mRemovePersona; }

  public void setDefaultRightNames(String[] pNames) { mDefaultRightNames = pNames; }
  public String[] getDefaultRightNames() { return mDefaultRightNames; }

  public void setAssignDefaultRightsOnAdd(boolean pAssign) { mAssignDefaultRightsOnAdd = pAssign; }
  public boolean getAssignDefaultRightsOnAdd() { return mAssignDefaultRightsOnAdd; }

  public void setAllowRemovingSelf(boolean pAllow) { mAllowRemovingSelf = pAllow; }
  public boolean getAllowRemovingSelf() { return mAllowRemovingSelf; }

  public void setDisallowRemovingFromSelfRights(String[] pNames) { mDisallowRemovingFromSelfRights = pNames; }
  public String[] getDisallowRemovingFromSelfRights() { return mDisallowRemovingFromSelfRights; }

  public void setAccessRightsToUpdate(AccessRight[] pRights) { mAccessRightsToUpdate = pRights; }

  /** The rights updateACL sets: those set, else all the rights of the object's context */
  public AccessRight[] getAccessRightsToUpdate() {
    if (mAccessRightsToUpdate != null)
      return mAccessRightsToUpdate;
    // rightsMap supplies StandardAccessRights.MAP when there is no object, context or context map.
    return (AccessRight[]) rightsMap().values().toArray(new AccessRight[0]);
  }

  /** Right name, then persona id, to "grant" or "deny" */
  public Map getRightToPersonaIDToSingleRight() { return mRightToPersonaIDToSingleRight; }

  public void setUpdateACLRedirect(String pURL) { mUpdateACLRedirect = pURL; }
  public String getUpdateACLRedirect() { return mUpdateACLRedirect; }

  public void setSuccessURL(String pURL) { mSuccessURL = pURL; }
  public String getSuccessURL() { return mSuccessURL; }

  public void setFailureURL(String pURL) { mFailureURL = pURL; }
  public String getFailureURL() { return mFailureURL; }

  public void setUseRequestLocale(boolean pUse) { mUseRequestLocale = pUse; }
  public boolean isUseRequestLocale() { return mUseRequestLocale; }

  /** Reads and writes the list without the access checks of the object */
  public void setUseUnsecured(boolean pUse) { mUseUnsecured = pUse; }
  public boolean isUseUnsecured() { return mUseUnsecured; }

  //-------------------------------------
  // the list

  /** The personae that have entries in the list, in list order */
  public Collection getPersonae() {
    // The linked set keeps the order of first appearance and folds a persona with several entries,
    // such as one grant and one deny, into one element.
    Set personae = new LinkedHashSet();
    try {
      AccessControlList acl = readACL(getSecuredObject());
      // A missing list counts as empty. A SecurityException is only logged, and the personae
      // gathered so far are returned.
      for (AccessControlEntry e : (acl == null) ? new AccessControlEntry[0] : acl.getEntries())
        personae.add(e.getPersona());
    }
    catch (SecurityException exc) {
      if (isLoggingError())
        logError(exc);
    }
    return personae;
  }

  AccessControlList readACL(SecuredObject pObject) throws SecurityException {
    if (pObject == null)
      return null;
    return mUseUnsecured ? pObject.unsecuredGetAccessControlList() : pObject.getAccessControlList();
  }

  void writeACL(SecuredObject pObject, AccessControlList pAcl) throws SecurityException {
    if (mUseUnsecured)
      pObject.unsecuredSetAccessControlList(pAcl);
    else
      pObject.setAccessControlList(pAcl);
  }

  Map rightsMap() {
    SecuredObject object = getSecuredObject();
    SecurityContext context = (object == null) ? null : object.getSecurityContext();
    Map rights = (context == null) ? null : context.getAccessRightsMap();
    // This fallback lets addPersonae and getAccessRightsToUpdate resolve right names even when no
    // object can be found.
    return (rights == null) ? StandardAccessRights.MAP : rights;
  }

  /** True if the current user holds the persona */
  boolean isSelf(Persona pPersona) {
    User user = ThreadSecurityManager.currentUser();
    // With no current user nothing counts as self, so the self protections of remove and updateACL
    // do not apply.
    return user != null && user.hasPersona(pPersona);
  }

  /** The personae of ids; a form exception for an unknown id and null returned */
  List personae(String[] pIDs, DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse) {
    List personae = new ArrayList();
    // A null array gives an empty list, and null or empty ids are skipped.
    for (int i = 0; pIDs != null && i < pIDs.length; i++) {
      if (pIDs[i] == null || pIDs[i].length() == 0)
        continue;
      Persona persona = (mUserAuthority == null) ? null : mUserAuthority.getPersona(pIDs[i]);
      // Stops at the first unknown id, so only one form exception is recorded. The null return
      // makes every caller stop before writing the list.
      if (persona == null) {
        processException("noSuchPersona", pRequest, pResponse, pIDs[i]);
        return null;
      }
      personae.add(persona);
    }
    return personae;
  }

  /** The object, or a form exception and null */
  SecuredObject securedObject(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse) {
    SecuredObject object = getSecuredObject();
    // The message parameter is "type:id", for example "null:null" when neither property is set.
    if (object == null)
      processException("noSecuredObject", pRequest, pResponse, mSecuredObjectType + ":" + mSecuredObjectID);
    return object;
  }

  public void addPersonae(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    SecuredObject object = securedObject(pRequest, pResponse);
    List personae = (object == null) ? null : personae(mPersonaIDs, pRequest, pResponse);
    if (personae == null)
      return;
    try {
      // With defaults off, new entries are granted with an empty rights array.
      AccessRight[] rights = new AccessRight[0];
      if (mAssignDefaultRightsOnAdd && mDefaultRightNames != null) {
        List list = new ArrayList();
        // Right names that the rights map does not know are dropped without an error.
        for (String name : mDefaultRightNames)
          if (rightsMap().get(name) != null)
            list.add(rightsMap().get(name));
        rights = (AccessRight[]) list.toArray(new AccessRight[list.size()]);
      }
      AccessControlList acl = new AccessControlList(readACL(object));
      // The list is read again here. A persona that already has any entry is left as it is, and
      // its rights are not changed.
      Collection present = getPersonae();
      // present is computed once before this loop, so an id given twice in personaIDs is granted
      // twice.
      for (Object persona : personae)
        if (!present.contains(persona))
          acl.grant((Persona) persona, rights);
      writeACL(object, acl);
    }
    catch (SecurityException exc) {
      processException(exc, "aclError", pRequest, pResponse);
    }
  }

  /** Drops the entries of the personae of pIDs */
  void remove(String[] pIDs, DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse) {
    SecuredObject object = securedObject(pRequest, pResponse);
    List personae = (object == null) ? null : personae(pIDs, pRequest, pResponse);
    if (personae == null)
      return;
    for (Object persona : personae) {
      // Every persona is checked before anything is changed, so one self persona stops the whole
      // removal and nothing is written.
      if (!mAllowRemovingSelf && isSelf((Persona) persona)) {
        processException("cannotRemoveSelf", pRequest, pResponse, ((Persona) persona).getName());
        return;
      }
    }
    try {
      // Rebuilt from empty, in the old order, with every entry of the named personae left out,
      // both grants and denies.
      AccessControlList acl = new AccessControlList();
      AccessControlList old = readACL(object);
      for (AccessControlEntry e : (old == null) ? new AccessControlEntry[0] : old.getEntries())
        if (!personae.contains(e.getPersona()))
          acl.addEntry(e);
      writeACL(object, acl);
    }
    catch (SecurityException exc) {
      processException(exc, "aclError", pRequest, pResponse);
    }
  }

  public void removePersona(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    // A null removePersona becomes an array with one null id. That id is skipped, so the list is
    // written back unchanged.
    remove(new String[] { mRemovePersona }, pRequest, pResponse);
  }

  public void removePersonae(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    remove(mPersonaIDs, pRequest, pResponse);
  }

  /** Sets the rights of accessRightsToUpdate of each persona named in rightToPersonaIDToSingleRight */
  public void updateACL(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    SecuredObject object = securedObject(pRequest, pResponse);
    if (object == null)
      return;
    // Position r in this list matches slot r of each Boolean[] in settings.
    List updated = Arrays.asList(getAccessRightsToUpdate());
    // Example: with rights to update [read, write] and input {read: {u1: "grant"}, write: {u1:
    // "deny", u2: "x"}}, the result is u1 -> [TRUE, FALSE] and u2 -> [null, null].
    Map<String, Boolean[]> settings = new LinkedHashMap<String, Boolean[]>();   // persona id -> per right
    for (int r = 0; r < updated.size(); r++) {
      Object byPersona = mRightToPersonaIDToSingleRight.get(((AccessRight) updated.get(r)).getName());
      if (!(byPersona instanceof Map))
        continue;
      for (Object e : ((Map) byPersona).entrySet()) {
        String id = String.valueOf(((Map.Entry) e).getKey());
        String value = String.valueOf(((Map.Entry) e).getValue());
        if (!settings.containsKey(id))
          settings.put(id, new Boolean[updated.size()]);
        // "true" also counts as a grant. Any value other than "grant", "true" or "deny" gives
        // null, meaning neither.
        settings.get(id)[r] = "grant".equals(value) || "true".equals(value) ? Boolean.TRUE
          : "deny".equals(value) ? Boolean.FALSE : null;
      }
    }
    // Personae come back in the order of the settings keys, because the linked map keeps insertion
    // order. The loop at 510 pairs each Boolean[] with the persona at the same position.
    List personae = personae(settings.keySet().toArray(new String[0]), pRequest, pResponse);
    if (personae == null)
      return;
    try {
      AccessControlList old = readACL(object);
      AccessControlList acl = new AccessControlList();
      // First pass: entries of personae not named are copied as they are. For a named persona, the
      // rights being updated are removed from each entry, which keeps its grant or deny sense.
      for (AccessControlEntry e : (old == null) ? new AccessControlEntry[0] : old.getEntries()) {
        if (!personae.contains(e.getPersona())) {
          acl.addEntry(e);
          continue;
        }
        // Example: a grant entry [read, write, admin], with read and write being updated, is kept
        // as a grant of [admin]. An entry left with no rights is dropped.
        List kept = new ArrayList();
        for (AccessRight right : e.getAccessRights())
          if (!updated.contains(right))
            kept.add(right);
        if (!kept.isEmpty())
          acl.addEntry(new AccessControlEntry(e.getPersona(), (AccessRight[]) kept.toArray(new AccessRight[0]), e.isGrant()));
      }
      int p = 0;
      // Second pass: adds new grant and deny entries from settings, on top of the entries stripped
      // in the first pass.
      for (Boolean[] rights : settings.values()) {
        Persona persona = (Persona) personae.get(p++);
        List granted = new ArrayList(), denied = new ArrayList();
        for (int r = 0; r < rights.length; r++) {
          // A right that is not granted is one being denied or cleared. For the current user's
          // persona, a right in disallowRemovingFromSelfRights that the old list grants stops the
          // update here, and nothing is written, because the return comes before writeACL.
          if (Boolean.TRUE.equals(rights[r]))
            granted.add(updated.get(r));
          else if (isSelf(persona) && mDisallowRemovingFromSelfRights != null
                   && Arrays.asList(mDisallowRemovingFromSelfRights).contains(((AccessRight) updated.get(r)).getName())
                   && holds(old, persona, (AccessRight) updated.get(r))) {
            processException("cannotRemoveSelfRight", pRequest, pResponse, ((AccessRight) updated.get(r)).getName());
            return;
          }
          else if (Boolean.FALSE.equals(rights[r]))
            denied.add(updated.get(r));
        }
        // Empty grant or deny sets add no entry. A right left null is therefore simply removed,
        // because the first pass already stripped it.
        if (!granted.isEmpty())
          acl.grant(persona, (AccessRight[]) granted.toArray(new AccessRight[0]));
        if (!denied.isEmpty())
          acl.deny(persona, (AccessRight[]) denied.toArray(new AccessRight[0]));
      }
      writeACL(object, acl);
    }
    catch (SecurityException exc) {
      processException(exc, "aclError", pRequest, pResponse);
    }
  }

  /** True if an entry of the list grants the right to the persona */
  static boolean holds(AccessControlList pAcl, Persona pPersona, AccessRight pRight) {
    // Only grant entries count, and appliesTo decides whether an entry covers the right. A persona
    // that is granted and also denied the right still counts as holding it.
    for (AccessControlEntry e : (pAcl == null) ? new AccessControlEntry[0] : pAcl.getEntries())
      if (e.isGrant() && e.getPersona().equals(pPersona) && e.appliesTo(pRight))
        return true;
    return false;
  }

  //-------------------------------------
  // form handling

  public boolean preAddPersonae(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException { return true; }
  /**
   * The hooks do nothing here. A pre hook returning false skips the work, while the result of a
   * post hook is ignored and it runs even when the work was skipped.
   */
  public boolean postAddPersonae(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException { return true; }
  public boolean preRemovePersona(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException { return true; }
  public boolean postRemovePersona(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException { return true; }
  public boolean preRemovePersonae(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException { return true; }
  public boolean postRemovePersonae(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException { return true; }
  public boolean preUpdateACL(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException { return true; }
  public boolean postUpdateACL(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException { return true; }

  public boolean handleAddPersonae(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    // Errors already recorded, for example while the form's values were set, also skip the work.
    // checkFormRedirect then chooses failureURL when any form exception exists.
    if (preAddPersonae(pRequest, pResponse) && !getFormError())
      addPersonae(pRequest, pResponse);
    postAddPersonae(pRequest, pResponse);
    return checkFormRedirect(mSuccessURL, mFailureURL, pRequest, pResponse);
  }

  public boolean handleRemovePersona(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    if (preRemovePersona(pRequest, pResponse) && !getFormError())
      removePersona(pRequest, pResponse);
    postRemovePersona(pRequest, pResponse);
    return checkFormRedirect(mSuccessURL, mFailureURL, pRequest, pResponse);
  }

  public boolean handleRemovePersonae(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    if (preRemovePersonae(pRequest, pResponse) && !getFormError())
      removePersonae(pRequest, pResponse);
    postRemovePersonae(pRequest, pResponse);
    return checkFormRedirect(mSuccessURL, mFailureURL, pRequest, pResponse);
  }

  public boolean handleUpdateACL(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    if (preUpdateACL(pRequest, pResponse) && !getFormError())
      updateACL(pRequest, pResponse);
    postUpdateACL(pRequest, pResponse);
    return checkFormRedirect(mSuccessURL, mFailureURL, pRequest, pResponse);
  }

  /** Updates the list, then goes to updateACLRedirect (failureURL on errors) */
  public boolean handleUpdateACLRedirect(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    if (preUpdateACL(pRequest, pResponse) && !getFormError())
      updateACL(pRequest, pResponse);
    postUpdateACL(pRequest, pResponse);
    // Same as handleUpdateACL except that updateACLRedirect is the success target.
    return checkFormRedirect(mUpdateACLRedirect, mFailureURL, pRequest, pResponse);
  }

  //-------------------------------------
  // messages

  public void processException(String pKey, DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse) {
    // The key serves both as the bundle key of the message and as the error code of the
    // DropletException.
    addFormException(new DropletException(format(pKey, getUserLocale(pRequest, mUseRequestLocale)), pKey));
  }

  public void processException(Exception pException, String pKey, DynamoHttpServletRequest pRequest,
                               DynamoHttpServletResponse pResponse) {
    // The exception's message becomes argument {0} of the message.
    processException(pException, pKey, pRequest, pResponse, pException.getMessage());
  }

  public void processException(Exception pException, String pKey, DynamoHttpServletRequest pRequest,
                               DynamoHttpServletResponse pResponse, Object pParam) {
    // The exception is logged only when debug logging is on.
    if (isLoggingDebug())
      logDebug(pException);
    addFormException(new DropletException(format(pKey, pParam, getUserLocale(pRequest, mUseRequestLocale)), pException, pKey));
  }

  /**
   * Like the public overload taking an exception, but with no cause attached and nothing logged.
   */
  void processException(String pKey, DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse, Object pParam) {
    addFormException(new DropletException(format(pKey, pParam, getUserLocale(pRequest, mUseRequestLocale)), pKey));
  }

  public Locale getUserLocale(DynamoHttpServletRequest pRequest, boolean pUseRequestLocale) {
    // A null request, or a request that yields no locale, falls back to the JVM default locale.
    Locale locale = (pRequest == null) ? null : ServletUtil.getUserLocale(pRequest, pUseRequestLocale);
    return (locale == null) ? Locale.getDefault() : locale;
  }

  public ResourceBundle getResourceBundle(Locale pLocale) {
    // ResourceBundle.getBundle throws MissingResourceException when no bundle of this name is
    // found.
    return ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME, (pLocale == null) ? Locale.getDefault() : pLocale);
  }

  public String getString(String pKey, Locale pLocale) {
    // A key missing from the bundle throws MissingResourceException from getString.
    return getResourceBundle(pLocale).getString(pKey);
  }

  public MessageFormat getFormat(String pKey, Locale pLocale) {
    return new MessageFormat(getString(pKey, pLocale), (pLocale == null) ? Locale.getDefault() : pLocale);
  }

  public String format(String pKey, Locale pLocale) {
    // With no arguments, MessageFormat leaves any {0} placeholder in the text as it is.
    return format(pKey, new Object[0], pLocale);
  }

  public String format(String pKey, Object pParam, Locale pLocale) {
    // A null parameter is formatted as the text "null".
    return format(pKey, new Object[] { pParam }, pLocale);
  }

  public String format(String pKey, Object[] pParams, Locale pLocale) {
    return getFormat(pKey, pLocale).format(pParams);
  }
}

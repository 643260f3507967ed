package atg.webservice;

import atg.adapter.gsa.GSARepository;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.repository.MutableRepository;
import atg.repository.Query;
import atg.repository.QueryOptions;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;
import atg.repository.SortDirective;
import atg.repository.SortDirectives;
import atg.security.AccessControlList;
import atg.security.AccessRight;
import atg.security.SecurityConfiguration;
import atg.security.SecurityContext;
import atg.security.SecurityException;
import atg.security.SecurityPolicy;
import atg.security.StandardAccessRights;
import atg.security.UserAuthority;
import atg.security.util.PersistedSecuredObjectDescriptor;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.Servlet;

/**
 * This class is responsible for the management of security for access to 
 * Nucleus components as a function of functional area. 
 */

public class NucleusSecurityManager extends GenericService {
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/webservice/NucleusSecurityManager.java#2 $" +
  "$Change: 878943 $";

  // properties to pre-fetch for special case enumeration through entire repository
  static final String[] PREFETCH_PROP_NAMES =
                                  { "functionalName", "policy", "ACL" };

  // To avoid repeated repository lookups, we maintain caches from functional
  // area to secured object and from policy to security configuration
  Hashtable mIdToSecuredObject = new Hashtable();
  Hashtable mPolicyToSecurityConfiguration = new Hashtable();

  //--------------------------------------------------
  // property: defaultGrantAccess
  //--------------------------------------------------
  boolean mDefaultGrantAccess;

  //--------------------------------------------------
  // property: validateOnStartup
  //--------------------------------------------------
  boolean mValidateOnStartup;
  
  //--------------------------------------------------
  // property: validatePolicies
  //--------------------------------------------------
  boolean mValidatePolicies = true;
  
  //--------------------------------------------------
  // property: itemsPerPage
  //--------------------------------------------------
  int mItemsPerPage = 50;
  
  //--------------------------------------------------
  // mEmptySecurityContext: an empty security context used for
  // parsing ACLs
  //--------------------------------------------------
  SecurityContext mEmptySecurityContext;

  //--------------------------------------------------
  // property: defaultACLForNew
  //--------------------------------------------------
  String mDefaultACLForNew;

  //--------------------------------------------------
  // property: defaultPolicyForNew
  //--------------------------------------------------
  String mDefaultPolicyForNew;

  /**
   * This method sets the 'mSecuredObjectDescriptor' property.
   */
  public void setSecuredObjectDescriptor(PersistedSecuredObjectDescriptor
                                         pSecuredObjectDescriptor) {
    mSecuredObjectDescriptor = pSecuredObjectDescriptor;
  }

  /**
   * This method returns the 'mSecuredObjectDescriptor' property.
   */
  public PersistedSecuredObjectDescriptor getSecuredObjectDescriptor() {
    return mSecuredObjectDescriptor;
  }

  /**
   * This method sets the 'mUserAuthority' property.
   */
  public void setUserAuthority(UserAuthority pUserAuthority) {
    mUserAuthority = pUserAuthority;
  }

  /**
   * This method returns the 'mUserAuthority' property.
   */
  public UserAuthority getUserAuthority() {
    return mUserAuthority;
  }

  /**
   * This method sets the 'mDefaultGrantAccess' property.
   */
  public void setDefaultGrantAccess(boolean pDefaultGrantAccess) {
    mDefaultGrantAccess = pDefaultGrantAccess;
  }

  /**
   * This method returns the 'mDefaultGrantAccess' property.
   */
  public boolean isDefaultGrantAccess() {
    return mDefaultGrantAccess;
  }

  /**
   * This method sets the 'mValidateOnStartup' property.
   */
  public void setValidateOnStartup(boolean pValidateOnStartup) {
    mValidateOnStartup = pValidateOnStartup;
  }

  /**
   * This method returns the 'mValidateOnStartup' property.
   */
  public boolean isValidateOnStartup() {
    return mValidateOnStartup;
  }

  /**
   * This method sets the 'mValidatePolicies' property.
   */
  public void setValidatePolicies(boolean pValidatePolicies) {
    mValidatePolicies = pValidatePolicies;
  }

  /**
   * This method returns the 'mValidatePolicies' property.
   */
  public boolean isValidatePolicies() {
    return mValidatePolicies;
  }

  /**
   * This method sets the 'mItemsPerPage' property. 
   */
  public void setItemsPerPage(int pItemsPerPage) {
    mItemsPerPage = pItemsPerPage;
  }

  /**
   * This method returns the 'mItemsPerPage' property. 
   */
  public int getItemsPerPage() {
    return mItemsPerPage;
  }

  /**
   * This method sets the 'mDefaultPolicyForNew' property.
   */
  public void setDefaultPolicyForNew(String pDefaultPolicyForNew) {
    mDefaultPolicyForNew = pDefaultPolicyForNew;
  }

  /**
   * This method gets the 'mDefaultPolicyForNew' property.
   */
  public String getDefaultPolicyForNew() {
    return mDefaultPolicyForNew;
  }
  
  /**
   * This method sets the 'mDefaultACLForNew' property.
   */
  public void setDefaultACLForNew(String pDefaultACLForNew) {
    mDefaultACLForNew = pDefaultACLForNew;
  }

  /**
   * This method gets the 'mDefaultACLForNew' property.
   */
  public String getDefaultACLForNew() {
    return mDefaultACLForNew;
  }

  /**
   * This method gets the access rights supported by nucleus security management
   */
  public AccessRight[] getAccessRights() { 
    return sAccessRights; 
  }
 
  /**
   * This method gets the access rights supported by nucleus security management
   * keyed on access right name
   */
  public Map getAccessRightsMap() { 
    return sAccessRightsMap;
  }

  //------------------------------------------------------------------------
  // method: hasAccess
  //-----------------------------------------------------------------------

  /**
   * 
   * This method returns true if the current user has access to the indicated functional
   * area, and false otherwise.
   *
   * @param pFunctionalName the name of the functional area
   * @param pNucleusName the name of the Nucleus component to be securely accessed
   * @param pMethodName the name of the method involved in the operation
   * @param pArgs descriptive parameters of the operation for the security framework. This
   * can be used to provide additional descriptive parameters used by downstream interpreters
   * of the ACL and policy within the security framework. Can be null.
   *
   */
  public boolean hasAccess(String pFunctionalName, String pNucleusName, 
                           String pMethodName, Map pArgs) {
    try {

      // Resolves through the per-manager cache, so the first call for a name builds the object and
      // later calls reuse it until invalidateCaches() or deleteSecuredObject() drops it.
      NucleusSecuredObject objSecure = getSecuredObject(pFunctionalName);

      // if default grant access and the secured object has no policy associated, grant access.
      if (mDefaultGrantAccess &&
          objSecure.getSecurityContext().getSecurityPolicy() == null ) {
        if(isLoggingDebug())
        logDebug("Granting access to functional area '" + pFunctionalName +
                 "' because policy could not be resolved and default " +
                 "is 'grant access'.");
        return true;
      }
      
      // create a wrapper that embodies the characteristics of this specific invocation
      NucleusSecuredWrapper wrapper = new NucleusSecuredWrapper (objSecure, pNucleusName, 
                                                                 pMethodName, pArgs);

      // EXECUTE is the only right in sAccessRights, so it is the single right this manager ever
      // checks.
      if (!wrapper.hasAccess(StandardAccessRights.EXECUTE)) {
         return false;
      }
      return true;
      
    } catch(RepositoryException e) {
      String strMessage = "Problem checking access for functional area '" +
                          pFunctionalName + "' for method '" + pMethodName + 
                          "' of Nucleus component '" + pNucleusName;
      // A repository failure follows defaultGrantAccess: true grants access and logs a warning,
      // false denies access and logs an error.
      if (mDefaultGrantAccess) {
        if (isLoggingWarning())
          logWarning(strMessage, e);
        return true;
      }
      
      logError(e);
      return false;

    } catch(SecurityException e) {
      if (isLoggingDebug()) {
        String strMessage = "Problem checking access for functional area '" +
                            pFunctionalName + "' for method '" + pMethodName + 
                            "' of Nucleus component '" + pNucleusName;
        logDebug(strMessage, e);
      }
      // Both branches give the same result: a security failure returns defaultGrantAccess, and its
      // detail shows only at debug level.
      if (mDefaultGrantAccess)
        return true;

      return mDefaultGrantAccess;
    }
  }

  //-----------------------------------------------------------------------
  // method: doStartService
  //-----------------------------------------------------------------------

  /**
   * This method overrides GenericService.doStartService to handle service
   * startup.
   */

  @Override
  public void doStartService() throws ServiceException {
    // The empty context must exist before validate() runs below and before any ACL string is
    // parsed, because validateACL and the String form of createSecuredObject both parse against
    // it.
    mEmptySecurityContext = new SecurityContext(null, getUserAuthority(), 
                                 sAccessRights, sAccessRightsMap, null);

    //check our validation constraint
    if(isValidateOnStartup()) {
      try {
        // A startup validation failure stops the service only when a SecurityException is thrown.
        // Bad items just return a negative count and log errors, so they do not block startup.
        this.validate();
      }
      catch(SecurityException e) {
        throw new ServiceException(e.toString(), e);
      }
    }
  }

  //-----------------------------------------------------------------------
  // method: getSecuredObject
  //-----------------------------------------------------------------------
  /**
   * This method resolves the NucleusSecuredObject for a specified functional name and throws
   * a security exception if the specified functional name can't be resolved. The first time a
   * functional name is resolved, it is cached.
   */

  public NucleusSecuredObject getSecuredObject(String pRepositoryId)
    throws RepositoryException, SecurityException {

    // The cache key is the functional name passed in; the same string must be used later when
    // removing the entry in deleteSecuredObject.
    NucleusSecuredObject result =
      (NucleusSecuredObject) mIdToSecuredObject.get(pRepositoryId);
    if (null == result) {
      // The two true flags mark the area as existing and as policied, unlike
      // getUnpoliciedSecuredObject, which passes false for the last flag.
      result = new NucleusSecuredObject(mSecuredObjectDescriptor,
                                        this,
                                        pRepositoryId, true, true);
      // The Hashtable makes each get and put safe on its own, but the check-then-put is not
      // atomic, so two threads may each build an object and the last put wins.
      mIdToSecuredObject.put(pRepositoryId, result);
    }
    return result;
  }

  //-----------------------------------------------------------------------
  // method: getUnpoliciedSecuredObject
  //-----------------------------------------------------------------------
  /**
   * This method creates and returns a new, uncached NucleusSecuredObject
   * for the specified functional name. pExists tells whether the functional
   * area already exists in the repository.
   */
  NucleusSecuredObject getUnpoliciedSecuredObject(String pRepositoryId, 
                                                  boolean pExists)
      throws RepositoryException, SecurityException {

    // The result is never put in mIdToSecuredObject, so each call builds a fresh object.
    return new NucleusSecuredObject(mSecuredObjectDescriptor,
                                    this,
                                    pRepositoryId, pExists, false);
  }

  //-----------------------------------------------------------------------
  // method: createSecuredObject
  //-----------------------------------------------------------------------
  /**
   * This method creates a functional area and assigns it the specified
   * policy and ACL. If the policy is null, the default policy as specified by
   * getDefaultPolicyForNew() will be used.
   */
  public NucleusSecuredObject createSecuredObject(String pFunctionalName,
                                                  String pPolicy, 
                                                  AccessControlList pAccessRights)
    throws SecurityException {
    // A null policy falls back to defaultPolicyForNew; if that property is null as well, null is
    // passed on to create().
    if(pPolicy == null)
      pPolicy = getDefaultPolicyForNew();
      
    try {
      // The exists flag is false because the item is created by the create() call on the next
      // line.
      NucleusSecuredObject objNew = new NucleusSecuredObject(mSecuredObjectDescriptor,
                                                       this,
                                                       pFunctionalName, 
                                                       false, true);
      objNew.create(pPolicy, pAccessRights);
      return objNew;
    }
    catch(RepositoryException e) {
      // The message holds the policy after the default has been applied, not the value the caller
      // passed.
      throw new SecurityException("Error creating '" + pFunctionalName + 
                                             "' with policy '" + pPolicy + "'", e);
    }
  }

  //-----------------------------------------------------------------------
  // method: deleteSecuredObject
  //-----------------------------------------------------------------------
  /**
   * This method removes the specified item 
   */
  public void deleteSecuredObject(String pFunctionalName)
    throws SecurityException {
    TransactionDemarcation td = new TransactionDemarcation();
    // begin() logs a failure to start the transaction instead of throwing, so the removal may run
    // outside a transaction.
    begin(td);
    try {
      // flush the repository item
      getRepository().removeItem(pFunctionalName, getRepository().getDefaultViewName());

      // remove any cache entries
      mIdToSecuredObject.remove(pFunctionalName);
    }
    catch(RepositoryException e) {
      String strMessage = "Problem deleting '" + pFunctionalName + "': " + e;
      logError(strMessage, e);
      throw new SecurityException(strMessage);
    }
    finally {
      end(td);                             
    }
  }

  //-----------------------------------------------------------------------
  // method: createSecuredObject
  //-----------------------------------------------------------------------
  /**
   * This method creates a functional area and assigns it the specified
   * policy and ACL properties. If the policy is null, the default policy
   * will be used.
   */
  public NucleusSecuredObject createSecuredObject(String pFunctionalName,
                                                  String pPolicy, 
                                                  String pAccessRights)
      throws SecurityException {

    // Parsing happens before any repository work, so an ACL string that fails to parse creates
    // nothing.
    AccessControlList acl = AccessControlList.parse(pAccessRights, mEmptySecurityContext);
    return createSecuredObject(pFunctionalName, pPolicy, acl);
  }

  //-----------------------------------------------------------------------
  // method: invalidateCaches
  //-----------------------------------------------------------------------
  /**
   * invalidates any caches maintained by this security manager
   */
  public synchronized void invalidateCaches() {
    // Both local maps and the GSA item cache are cleared, so edits made directly in the repository
    // are seen on the next lookup.
    mIdToSecuredObject.clear();
    mPolicyToSecurityConfiguration.clear();
    if(getRepository() instanceof GSARepository)
      ((GSARepository)getRepository()).invalidateCaches();
  }

  //--------------------------------------
  // method: validate
  //--------------------------------------
  /**
   * This method validates each Nucleus security functional area.
   * An exception is not thrown if validation fails -- errors are logged.
   * If validation fails on one or more functional areas, a negative
   * value is returned; if it succeeds, 0 is returned.
   */
  public int validate()
      throws SecurityException {

    // Counts downward: each invalid item subtracts one, so three bad items return -3 and a clean
    // run returns 0.
    int badCount = 0;

    TransactionDemarcation td = new TransactionDemarcation();
    try {
      begin(td);
      
      // Fetches every item in one query with no paging, sorted by id, with functionalName, policy
      // and ACL prefetched for the loop below.
      RepositoryItem[] items = executeOrderedUnconstrainedQuery();
      if (items != null) {
        for(int i = 0; i < items.length; i++) {
          if(!validateItem(items[i]))
            --badCount;
        }
      }
    }
    catch(RepositoryException e) {
      // Only the exception text is carried over; the cause is not attached.
      throw new SecurityException(e.toString());
    }
    finally {
      end(td);
    }

    return badCount;
  }

  /**
   * Checks that one item has a policy, that the policy resolves when validatePolicies is set, and
   * that its ACL parses. All failures are logged and the method returns false rather than
   * throwing.
   */
  public boolean validateItem(RepositoryItem pItem) {
    boolean bValid = true;
    String strFunctionalName = (String) pItem.getPropertyValue("functionalName");
    String strPolicy = (String) pItem.getPropertyValue("policy");
    String[] ACLFrag = (String[]) pItem.getPropertyValue("ACL");
    if(isLoggingDebug()) {
      logDebug("Validating Nucleus security configuration for functional name '" +
               strFunctionalName + "'");
    }

    // ACL is stored as string fragments; an absent or empty array yields null, and a null ACL is
    // treated as valid.
    String strACL = concatenate(ACLFrag);
    if(strPolicy == null) {
      logError("Nucleus security configuration for functional name '" +
               strFunctionalName + "' is missing a policy.");
      bValid = false;
    }
    else if(mValidatePolicies) {
      try {
        // With defaultGrantAccess set, resolvePolicy returns null instead of throwing, which leads
        // to the null branch below.
        SecurityPolicy policy = resolvePolicy(strPolicy, strFunctionalName);
        if(policy == null) {
          logError("Nucleus security configuration for functional name '" +
                   strFunctionalName + "' specifies policy '" + strPolicy +
                   "' which failed to resolve. (Does not exist in current set of modules?)");
          bValid = false;
        }
      }
      catch(SecurityException e) {
        logError("Nucleus security configuration for functional name '" +
                 strFunctionalName + "' is specifies policy '" + strPolicy +
                 "' which failed to resolve.", e);
        bValid = false;
      }
    }

    // validate the ACL
    if(strACL != null)
      if(null != validateACL(strACL, strFunctionalName))
        bValid = false;

    return bValid;
  }

  /** 
   * This method returns null only if the supplied functional name is valid, and returns an explaining 
   * error message if the supplied functional name is not valid
   */
  public String validateFuncName(String pFuncName) {
    int i; char chCur;

    // Empty and null are rejected before the character scan, so the loop always sees at least one
    // character.
    if(pFuncName == null || pFuncName.equals(""))
      return "A Functional name is required";

    for(i = 0; i < pFuncName.length(); i++) {
      chCur = pFuncName.charAt(i); 
      // Only ASCII letters, digits, '-', '_', '.' and '/' pass; for "a b" the message reports
      // offset 1.
      if((chCur < '0' || chCur > '9') && (chCur < 'a' || chCur > 'z') &&
          (chCur < 'A' || chCur > 'Z') &&
          chCur != '-' && chCur != '_' && chCur != '.' && chCur != '/') {
        return "A functional name can only include the characters A-Z, a-z, 0-9, '.', '/', '_'," + 
                       " and '-'. Illegal character at offset " + i + " of '" + pFuncName + "'";
      }
    }
    return null;
  }

  /**
   * This method attempts to parse and validate the supplied ACL. If valid, null is returned.
   * If not valid, an explaining error message is returned. Note that this routine can be called with
   * a null functional name, in which case it will not be possible to generate a very detailed 
   * error message - this is because it will not be possible to associate the ACL with a 
   * specific functional name. Note that an ACL of null is considered valid.
   */
  public String validateACL(String pACL, String pFunctionalName) {
      if(pACL == null)
        return null;
      
      try {
        // The parsed list is discarded; parsing is done only to see whether it throws.
        AccessControlList.parse(pACL, mEmptySecurityContext);
        return null;
      }
      catch(ThreadDeath e) { throw e; } // nobody is allowed to catch ThreadDeath
      catch(Throwable e) { // ACL parser is allowed to come up with all kinds of bad news
        // With no functional name the bare parser message is returned, or "Invalid format" when
        // that message is null.
        if (pFunctionalName == null) {
         logError("'" + pACL + "'", e);
         if(e.getMessage() == null)
          return "Invalid format";
        else
          return e.getMessage();
       }
       else {
        String strMsg = "Nucleus security configuration for functional name '" +
                        pFunctionalName + "' failed to validate ACL '" + pACL + "'";
        logError(strMsg, e);
        return strMsg + ": " + e.toString();
       }
     }
  }

  //-----------------------------------------------------------------------
  // method: getSecurityContextForPolicyAndObject
  //-----------------------------------------------------------------------
  /**
   * This method resolves the specified security configuration and creates
   * and returns a new security context based on the specified secured object.
   */

  SecurityContext getSecurityContextForPolicyAndObject(String pPolicyName,
                                                       String pObjectName, Object pSecuredObject)
  throws SecurityException {

    SecurityConfiguration sconfig = getSecurityConfigForPolicy(pPolicyName, pObjectName);
    return new SecurityContext(sconfig, pSecuredObject);
  }

  //-----------------------------------------------------------------------
  // method: getSecurityConfigForPolicy
  //-----------------------------------------------------------------------

  SecurityConfiguration getSecurityConfigForPolicy(String pPolicyName, 
                                                   String pObjectName)
      throws SecurityException {

    SecurityConfiguration sconfig;
    sconfig = (SecurityConfiguration)
                     mPolicyToSecurityConfiguration.get(pPolicyName);

    // Policies are resolved once per policy name; every object sharing that name shares the same
    // SecurityConfiguration until invalidateCaches().
    if (sconfig == null) {
      SecurityPolicy policy; 
      policy = resolvePolicy(pPolicyName, pObjectName);

      // make the security configuration
      sconfig = new SecurityConfiguration(policy, getUserAuthority(),
                                          sAccessRights, sAccessRightsMap);
      // With defaultGrantAccess set, the policy may be null, and a configuration built on that
      // null policy is still cached.
      mPolicyToSecurityConfiguration.put(pPolicyName, sconfig);
    }

    return sconfig;
  }

  //--------------------------------------------------
  // method: resolvePolicy
  //--------------------------------------------------

  public SecurityPolicy resolvePolicy(String pPolicyName, String pName)
      throws SecurityException {

    // resolve the policy
    SecurityPolicy policy = null;
    try {
      // Any failure, including a ClassCastException when the component is not a SecurityPolicy, is
      // logged and treated as not found. ThreadDeath is rethrown.
      policy = (SecurityPolicy) resolveName(pPolicyName);
    }
    catch(ThreadDeath e) { throw e; }
    catch(Throwable e)   {
      String strMsg = "Exception while resolving policy '" +
                      pPolicyName + "' specified for '" + pName + "'";
      logError(strMsg, e);
    }

    if (policy == null) {
      String strMsg = "Cannot find policy '" + pPolicyName + "' specified for '" +
                    pName + "'";
      // The exception thrown here has no message; strMsg is only logged on the warning path.
      if (!mDefaultGrantAccess)
        throw new SecurityException();  
      else {
        if (isLoggingWarning())
          logWarning(strMsg);
      }
    }
    return policy;
  }

  //--------------------------------------------------------------
  // method: createAccessRightsMap -- for state initialization
  //--------------------------------------------------------------

  private static synchronized Map createAccessRightsMap() {
    Map accessRightsMap = new HashMap();
    // Reads sAccessRights, so that array must be initialized before sAccessRightsMap, as its
    // declaration order below ensures.
    for(int i = 0; i < sAccessRights.length; i++)
      accessRightsMap.put(sAccessRights[i].getName(), sAccessRights[i]);
    return accessRightsMap;
  }

  //--------------------------------------------------
  // method: getRepository
  //--------------------------------------------------

  MutableRepository getRepository() { 
    return mSecuredObjectDescriptor.getRepository();
  }

  //--------------------------------------------------
  // method: getDefaultRepositoryView
  //--------------------------------------------------

  RepositoryView getDefaultRepositoryView()
      throws RepositoryException {

    return getRepository().getView(getRepository().getDefaultViewName());
  }

  //--------------------------------------------------
  // method: getUnconstrainedQuery
  //--------------------------------------------------

  Query getUnconstrainedQuery()
      throws RepositoryException {

    RepositoryView view = getDefaultRepositoryView();
    return view.getQueryBuilder().createUnconstrainedQuery();
  }

  //--------------------------------------------------
  // method: executeCountQuery
  //--------------------------------------------------

  public int executeCountQuery()
      throws RepositoryException {

    return getDefaultRepositoryView().executeCountQuery(getUnconstrainedQuery());
  }

  //--------------------------------------------------
  // method: executeOrderedUnconstrainedQuery
  //--------------------------------------------------

  public RepositoryItem[] executeOrderedUnconstrainedQuery()
      throws RepositoryException {

    // Start index 0 and end index -1 request the whole result set.
    return executeOrderedUnconstrainedQuery(0, -1);
  }

  public RepositoryItem[] executeOrderedUnconstrainedQuery(int pStartIndex,
                                                           int pEndIndex)
      throws RepositoryException {

    Query                query;
    SortDirectives       sortDirectives;
    QueryOptions         options;

    // start by executing the unconstrained query, sorted by id.

    query = getUnconstrainedQuery();

    sortDirectives = new SortDirectives();
    // Sorting by id gives a stable order, so index ranges from the two-argument form page through
    // the items consistently.
    sortDirectives.addDirective(new SortDirective("id"));
    options = new QueryOptions(pStartIndex, pEndIndex,
                               sortDirectives, PREFETCH_PROP_NAMES);

    return getDefaultRepositoryView().executeQuery(query, options);
  }

  //--------------------------------------------------
  // method: getRepositoryItem
  //--------------------------------------------------

  RepositoryItem getRepositoryItem(String pId) 
      throws RepositoryException {

    return getRepository().getItem(pId, getRepository().getDefaultViewName());
  }

  //--------------------------------------------------
  // method: begin
  //--------------------------------------------------

  void begin(TransactionDemarcation td) {
    // A null repository is only logged. The call goes on, and later repository calls in the same
    // method will fail on it.
    if (getRepository() == null)
      logError("Null repository in secured object descriptor");
    try {
      td.begin(mSecuredObjectDescriptor.getTransactionManager());
    } catch(TransactionDemarcationException e) { logError(e); }
  }

  //--------------------------------------------------
  // method: end
  //--------------------------------------------------

  void end(TransactionDemarcation td) {
    try {
      td.end();
    } catch(TransactionDemarcationException e) { logError(e); }
  }

  //--------------------------------------------------
  // method: concatenate
  //--------------------------------------------------
  static String concatenate(String[] pStrings) {
    // Null and zero-length input both give null rather than an empty string, so the caller skips
    // ACL validation.
    if(pStrings == null || pStrings.length == 0)
      return null;
      
    StringBuffer sb = new StringBuffer();
    for(int i = 0; i < pStrings.length; i++)
      sb.append(pStrings[i]);
    return sb.toString();
   }
   
  //---------------------------------------
  // method: createAdminServlet
  //---------------------------------------

  /**
   * This method creates a servlet to be serviced by the Nucleus security
   * admin service.
   */
  @Override
  public Servlet createAdminServlet() {
    return new NucleusSecurityAdmin(this, getNucleus());
  }

  //--------------------------------------------------------------
  // member: access rights member data structures
  //---------------------------------------------------------------

  static final AccessRight[] sAccessRights = {
    StandardAccessRights.EXECUTE
  };

  /**
   * Must stay after sAccessRights; static initializers run in textual order, and moving this line
   * above that array would read a null array.
   */
  static Map sAccessRightsMap = createAccessRightsMap();

  //---------------------------------------
  // member: service member data structures
  //---------------------------------------

  PersistedSecuredObjectDescriptor mSecuredObjectDescriptor;
  UserAuthority mUserAuthority;
  
} // Class: NucleusSecurityManager

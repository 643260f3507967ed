package atg.multisite;

import atg.nucleus.GenericService;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.Servlet;

/**
 * Keeps the profile realms: named groups of profiles and sites, kept as
 * items of a realm repository. A profile or site names its realm in its
 * realm id property; one with no realm id belongs to the default realm,
 * whose id is {@link #DEFAULT_REALM_ID}. The realm of the current request
 * is a per-thread stack of realm ids ({@link #pushRealmId},
 * {@link #popRealmId}, {@link #getCurrentRealmId}).
 */
public class ProfileRealmManager
  extends GenericService
{
  /** The id that stands for the default realm */
  public static final String DEFAULT_REALM_ID = "atg.multisite.profileRealms.DefaultRealmId";

  /** The realm id stack of each thread */
  static final ThreadLocal<List<String>> sRealmStack = new ThreadLocal<List<String>>() {
      // Each thread starts with its own empty list, so realm stacks never mix between threads.
      protected List<String> initialValue() {
        return new ArrayList<String>();
      }
    };

  /**
   * A failed realm operation. Its error strings, if any, are shown to the
   * user instead of the message; a UI-only error is not logged.
   */
  public static class ProfileRealmException
    extends RepositoryException
  {
    /**
     * The one-argument constructor leaves this false and leaves mErrorStrings null, so the message
     * itself is shown.
     */
    boolean mUIErrorOnly;
    List<String> mErrorStrings;

    public ProfileRealmException(String pMessage)
    {
      super(pMessage);
    }

    public ProfileRealmException(String pMessage, boolean pUIErrorOnly, List<String> pErrorStrings)
    {
      super(pMessage);
      mUIErrorOnly = pUIErrorOnly;
      mErrorStrings = pErrorStrings;
    }

    /** True if the error concerns only the user's input and need not be logged */
    public boolean isUIErrorOnly() { return mUIErrorOnly; }

    /** The messages for the user, or null to show the exception message */
    public List<String> getErrorStrings() { return mErrorStrings; }
  }

  //-------------------------------------
  // Properties

  boolean mProfileRealmsEnabled;
  /** Sets whether profiles are kept apart by realm */
  public void setProfileRealmsEnabled(boolean pEnabled) { mProfileRealmsEnabled = pEnabled; }
  public boolean isProfileRealmsEnabled() { return mProfileRealmsEnabled; }

  MutableRepository mRealmRepository;
  /** Sets the repository of the realm items */
  public void setRealmRepository(MutableRepository pRepository) { mRealmRepository = pRepository; }
  public MutableRepository getRealmRepository() { return mRealmRepository; }

  String mRealmItemDescriptorName = "profileRealm";
  public void setRealmItemDescriptorName(String pName) { mRealmItemDescriptorName = pName; }
  public String getRealmItemDescriptorName() { return mRealmItemDescriptorName; }

  String mNamePropertyName = "name";
  /** Sets the realm property holding its name */
  public void setNamePropertyName(String pName) { mNamePropertyName = pName; }
  public String getNamePropertyName() { return mNamePropertyName; }

  String mDescriptionPropertyName = "description";
  /** Sets the realm property holding its description */
  public void setDescriptionPropertyName(String pName) { mDescriptionPropertyName = pName; }
  public String getDescriptionPropertyName() { return mDescriptionPropertyName; }

  Repository mProfileRepository;
  /** Sets the repository of the profiles */
  public void setProfileRepository(Repository pRepository) { mProfileRepository = pRepository; }
  public Repository getProfileRepository() { return mProfileRepository; }

  String mProfileItemDescriptorName = "user";
  public void setProfileItemDescriptorName(String pName) { mProfileItemDescriptorName = pName; }
  public String getProfileItemDescriptorName() { return mProfileItemDescriptorName; }

  Repository mSiteRepository;
  /** Sets the repository of the sites */
  public void setSiteRepository(Repository pRepository) { mSiteRepository = pRepository; }
  public Repository getSiteRepository() { return mSiteRepository; }

  String mSiteItemDescriptorName = "siteConfiguration";
  public void setSiteItemDescriptorName(String pName) { mSiteItemDescriptorName = pName; }
  public String getSiteItemDescriptorName() { return mSiteItemDescriptorName; }

  String mRealmIdPropertyName = "realmId";
  /** Sets the profile and site property naming the realm */
  public void setRealmIdPropertyName(String pName) { mRealmIdPropertyName = pName; }
  public String getRealmIdPropertyName() { return mRealmIdPropertyName; }

  //-------------------------------------
  // The realm of the current thread

  /**
   * Returns the realm id of the current thread, or null when no realm is
   * pushed or the default realm is current.
   */
  public static String getCurrentRealmId()
  {
    List<String> stack = sRealmStack.get();
    // An empty stack and a pushed default realm both read as null. Callers cannot tell them apart.
    String id = stack.isEmpty() ? null : stack.get(stack.size() - 1);
    return DEFAULT_REALM_ID.equals(id) ? null : id;
  }

  /**
   * Makes a realm the current one of this thread.
   * @return true if pushed; false if realms are disabled or there is no
   *   such realm
   */
  public boolean pushRealmId(String pRealmId)
  {
    // A null id is never pushed. While realms are disabled, nothing is pushed at all.
    if (!isProfileRealmsEnabled() || pRealmId == null)
      return false;
    // The default realm id is accepted without a lookup. Any other id must resolve to a realm
    // item. Because getRealm also returns null on a repository failure, a failed lookup refuses
    // the push as well.
    if (!DEFAULT_REALM_ID.equals(pRealmId) && getRealm(pRealmId) == null) {
      if (isLoggingWarning())
        logWarning("No profile realm " + pRealmId + "; not pushed");
      return false;
    }
    // The same id may be pushed more than once, and each push needs its own pop.
    sRealmStack.get().add(pRealmId);
    return true;
  }

  /**
   * Removes the current realm of this thread, which must be pRealmId.
   * @return false if pRealmId is not the current realm, which then stays
   */
  public boolean popRealmId(String pRealmId)
  {
    List<String> stack = sRealmStack.get();
    // Only the top entry can be removed, so pops must come in reverse order of the pushes. A null
    // pRealmId never matches, because push rejects null.
    if (stack.isEmpty() || !stack.get(stack.size() - 1).equals(pRealmId)) {
      if (isLoggingWarning())
        logWarning("Realm " + pRealmId + " is not the current realm; not popped");
      return false;
    }
    stack.remove(stack.size() - 1);
    return true;
  }

  //-------------------------------------
  // Realm items

  /** Returns the realm with the id, or null (also on a repository failure, which is logged) */
  public RepositoryItem getRealm(String pRealmId)
  {
    // With no repository set, every id reads as missing. pushRealmId then accepts only the default
    // realm.
    if (pRealmId == null || mRealmRepository == null)
      return null;
    try {
      return mRealmRepository.getItem(pRealmId, getRealmItemDescriptorName());
    }
    catch (RepositoryException e) {
      if (isLoggingError())
        logError(e);
      return null;
    }
  }

  /** Returns all realms but the default one; none on a repository failure, which is logged */
  public RepositoryItem[] getAllRealms()
  {
    if (mRealmRepository == null)
      return new RepositoryItem[0];
    try {
      RepositoryView view = mRealmRepository.getView(getRealmItemDescriptorName());
      // An unconstrained query returns every realm item. createRealm refuses the default id, so it
      // never makes an item for the default realm.
      RepositoryItem[] items = view.executeQuery(view.getQueryBuilder().createUnconstrainedQuery());
      // A null result is turned into an empty array.
      return (items == null) ? new RepositoryItem[0] : items;
    }
    catch (RepositoryException e) {
      if (isLoggingError())
        logError(e);
      return new RepositoryItem[0];
    }
  }

  /**
   * Creates a realm.
   * @exception ProfileRealmException if the id is blank or taken
   * @exception RepositoryException if the repository fails
   */
  public RepositoryItem createRealm(String pRealmId, String pName, String pDescription)
    throws RepositoryException
  {
    // This is checked first, so a missing repository is reported before any input error.
    MutableRepository repository = requireRepository();
    // Blank means null or whitespace only. An id that is not blank is stored untrimmed.
    if (pRealmId == null || pRealmId.trim().length() == 0)
      throw uiError("A realm id is required");
    // The default realm id is reserved and can never be created.
    if (DEFAULT_REALM_ID.equals(pRealmId) || getRealm(pRealmId) != null)
      throw uiError("A realm with id " + pRealmId + " already exists");
    MutableRepositoryItem item = repository.createItem(pRealmId, getRealmItemDescriptorName());
    item.setPropertyValue(getNamePropertyName(), pName);
    item.setPropertyValue(getDescriptionPropertyName(), pDescription);
    // Callers get the item that addItem returns, not the mutable one built above.
    return repository.addItem(item);
  }

  /**
   * Changes the name and description of a realm.
   * @exception ProfileRealmException if there is no such realm
   */
  public void updateRealm(String pRealmId, String pName, String pDescription)
    throws RepositoryException
  {
    MutableRepository repository = requireRepository();
    // A null id skips the lookup and is reported as no such realm.
    MutableRepositoryItem item = (pRealmId == null) ? null :
      repository.getItemForUpdate(pRealmId, getRealmItemDescriptorName());
    if (item == null)
      throw uiError("No realm with id " + pRealmId);
    item.setPropertyValue(getNamePropertyName(), pName);
    item.setPropertyValue(getDescriptionPropertyName(), pDescription);
    // The new values are kept only once updateItem is called.
    repository.updateItem(item);
  }

  /**
   * Deletes a realm that no profile and no site belongs to.
   * @exception ProfileRealmException if there is no such realm or it is in use
   */
  public void deleteRealm(String pRealmId)
    throws RepositoryException
  {
    MutableRepository repository = requireRepository();
    if (getRealm(pRealmId) == null)
      throw uiError("No realm with id " + pRealmId);
    // Both checks run so that the user sees every reason at once. For example, 3 profiles and 2
    // sites give two messages.
    List<String> errors = new ArrayList<String>();
    int profiles = getProfileCountForRealm(pRealmId);
    if (profiles > 0)
      errors.add("The realm " + pRealmId + " still has " + profiles + " profiles");
    RepositoryItem[] sites = getSitesInRealm(pRealmId);
    if (sites != null && sites.length > 0)
      errors.add("The realm " + pRealmId + " still has " + sites.length + " sites");
    if (!errors.isEmpty())
      throw new ProfileRealmException("The realm " + pRealmId + " is in use", true, errors);
    repository.removeItem(pRealmId, getRealmItemDescriptorName());
  }

  /** Returns the number of profiles in a realm; 0 on a repository failure, which is logged */
  public int getProfileCountForRealm(String pRealmId)
  {
    if (mProfileRepository == null)
      return 0;
    try {
      RepositoryView view = mProfileRepository.getView(getProfileItemDescriptorName());
      return view.executeCountQuery(realmQuery(view, pRealmId));
    }
    catch (RepositoryException e) {
      if (isLoggingError())
        logError(e);
      return 0;
    }
  }

  /** Returns the sites of a realm; none on a repository failure, which is logged */
  public RepositoryItem[] getSitesInRealm(String pRealmId)
  {
    if (mSiteRepository == null)
      return new RepositoryItem[0];
    try {
      RepositoryView view = mSiteRepository.getView(getSiteItemDescriptorName());
      RepositoryItem[] items = view.executeQuery(realmQuery(view, pRealmId));
      return (items == null) ? new RepositoryItem[0] : items;
    }
    catch (RepositoryException e) {
      if (isLoggingError())
        logError(e);
      return new RepositoryItem[0];
    }
  }

  /** The query of items whose realm id is pRealmId (unset for the default realm) */
  Query realmQuery(RepositoryView pView, String pRealmId)
    throws RepositoryException
  {
    QueryBuilder qb = pView.getQueryBuilder();
    QueryExpression property = qb.createPropertyQueryExpression(getRealmIdPropertyName());
    // Members of the default realm are the items whose realm id property is unset. A null id
    // selects them as well.
    if (pRealmId == null || DEFAULT_REALM_ID.equals(pRealmId))
      return qb.createIsNullQuery(property);
    return qb.createComparisonQuery(property, qb.createConstantQueryExpression(pRealmId), QueryBuilder.EQUALS);
  }

  MutableRepository requireRepository()
    throws RepositoryException
  {
    // This exception is not UI-only and has no error strings, so the message itself is shown.
    if (mRealmRepository == null)
      throw new ProfileRealmException("No realmRepository is set on " + getAbsoluteName());
    return mRealmRepository;
  }

  /**
   * Builds a UI-only exception whose single error string is the message.
   */
  static ProfileRealmException uiError(String pMessage)
  {
    List<String> errors = new ArrayList<String>();
    errors.add(pMessage);
    return new ProfileRealmException(pMessage, true, errors);
  }

  //-------------------------------------
  /** Returns the admin page of the realms */
  protected Servlet createAdminServlet()
  {
    return new ProfileRealmManagerAdminServlet(this, getNucleus());
  }
}

package atg.multisite;

import atg.nucleus.GenericService;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the site context of each thread: a stack of SiteContexts, whose
 * top is the current one. The site pipeline pushes the context of a
 * request's site and pops it when the request is done; code that runs for
 * another site pushes that site's context around the work.
 */
public class SiteContextManager
  extends GenericService
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The context stack of each thread */
  static final ThreadLocal<List<SiteContext>> sContextStack = new ThreadLocal<List<SiteContext>>() {
      // Each thread starts with its own empty stack.
      protected List<SiteContext> initialValue() {
        return new ArrayList<SiteContext>();
      }
    };

  //-------------------------------------
  /** Returns the current site context of this thread, or null */
  public static SiteContext getCurrentSiteContext()
  {
    List<SiteContext> stack = sContextStack.get();
    // Returns null when nothing has been pushed on this thread.
    return stack.isEmpty() ? null : stack.get(stack.size() - 1);
  }

  /** Returns the current site of this thread, or null */
  public static Site getCurrentSite()
  {
    SiteContext context = getCurrentSiteContext();
    // This is also null when the current context is an empty one.
    return (context == null) ? null : context.getSite();
  }

  /** Returns the id of the current site of this thread, or null */
  public static String getCurrentSiteId()
  {
    Site site = getCurrentSite();
    return (site == null) ? null : site.getId();
  }

  //-------------------------------------
  // property: siteManager
  SiteManager mSiteManager;

  /** Sets the manager that holds the sites */
  public void setSiteManager(SiteManager pSiteManager) { mSiteManager = pSiteManager; }
  public SiteManager getSiteManager() { return mSiteManager; }

  /**
   * Returns the site with the id.
   * @exception SiteContextException if there is no site manager or no such site
   */
  public Site getSite(String pSiteId)
    throws SiteContextException
  {
    // A missing site manager is reported as a SiteContextException rather than failing later.
    if (mSiteManager == null)
      throw new SiteContextException("No siteManager is set on " + getAbsoluteName());
    Site site = mSiteManager.getSite(pSiteId);
    if (site == null)
      throw new SiteContextException("No site with id " + pSiteId);
    return site;
  }

  /**
   * Returns a new site context for the site with the id.
   * @exception SiteContextException if there is no site manager or no such site
   */
  public SiteContext getSiteContext(String pSiteId)
    throws SiteContextException
  {
    // Each call makes a new context. Pops compare by identity, so pop the very object that was
    // pushed.
    return new SiteContextImpl(getSite(pSiteId), this);
  }

  //-------------------------------------
  // property: profileRealmManager
  ProfileRealmManager mProfileRealmManager;

  /** Sets the manager of the profile realms, or null */
  public void setProfileRealmManager(ProfileRealmManager pManager) { mProfileRealmManager = pManager; }
  public ProfileRealmManager getProfileRealmManager() { return mProfileRealmManager; }

  /** True if there is a profile realm manager and it has realms enabled */
  public boolean isProfileRealmsEnabled()
  {
    return (mProfileRealmManager != null) && mProfileRealmManager.isProfileRealmsEnabled();
  }

  //-------------------------------------
  /**
   * Makes pContext the current site context of this thread.
   * @exception SiteContextException if pContext is null
   */
  public void pushSiteContext(SiteContext pContext)
    throws SiteContextException
  {
    if (pContext == null)
      throw new SiteContextException("No site context to push");
    // The same context may be pushed more than once, and each push needs its own pop.
    sContextStack.get().add(pContext);
    if (isLoggingDebug())
      logDebug("Pushed site context " + pContext.getSite());
  }

  /**
   * Removes pContext, which must be the current site context of this
   * thread; the one below it becomes current.
   * @return false if pContext was not the current context, which is then
   *   left as it is
   */
  public boolean popSiteContext(SiteContext pContext)
  {
    List<SiteContext> stack = sContextStack.get();
    // The comparison is by identity. On a mismatch the stack stays unchanged.
    if (stack.isEmpty() || stack.get(stack.size() - 1) != pContext) {
      if (isLoggingWarning())
        logWarning("Site context " + pContext + " is not the current site context; not popped");
      return false;
    }
    stack.remove(stack.size() - 1);
    return true;
  }

  /**
   * Removes all site contexts of this thread.
   */
  public void clearSiteContextStack()
  {
    // This also drops contexts pushed by enclosing callers. Their later pops then return false.
    sContextStack.get().clear();
  }
}

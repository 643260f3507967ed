package atg.multisite;

import atg.nucleus.GenericService;

import java.util.Collection;
import java.util.Set;

/**
 * Standard SiteContextWrapper that can be used by any GenericService to sit between 
 * components that retrieve the SiteContext via injection, and the actual SiteContext
 * which is accessed using request thread-local storage by the SiteContextManager
 * when the SiteContext property exposed by this class is accessed.
 * 
 * Example: 
 * <br>
 * <code>
 * <br>
 * MyService.properties :
 * <br>
 * _class=atg.core.some.MyService 
 * <br>
 * ___ .. 
 * <br>
 * siteContext=/atg/multisite/MyCurrentContext 
 * <br>
 * ___ .. 
 * <br>
 * <br>
 * MyCurrentContext.properties:
 * <br>
 * _class=atg.multisite.SiteContextWrapper
 * </code>
 * <br>
 */
public class SiteContextWrapper extends GenericService implements SiteContext {

  /** Class version string. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/multisite/SiteContextWrapper.java#2 $$Change: 878943 $";

  //---------------------------------------
  /** Returns the thread local SiteContext. */
  public SiteContext getWrappedSiteContext(){
    // Each call reads the current thread's context, so one wrapper instance injected into a
    // long-lived component sees the context of whichever request is running.
    return SiteContextManager.getCurrentSiteContext();
  }
  
  //---------------------------------------
  /**
   * Sets the SiteSession value in the thread-local SiteContext.
   * @param pSiteSession The SiteSession.
   */
  public void setSiteSession(SiteSession pSiteSession) {
    // With no current context, setters do nothing and getters return null, so the wrapper can be
    // used outside a request without throwing.
    if (getWrappedSiteContext() == null){
      return;
    }
    getWrappedSiteContext().setSiteSession(pSiteSession);
  }
  
  /**
   * Retrieves the SiteSession from the thread-local SiteContext.
   * @return The SiteSession.
   */
  public SiteSession getSiteSession() {
    if (getWrappedSiteContext() == null){
      return null;
    }
    return getWrappedSiteContext().getSiteSession();
  }
  
  //---------------------------------------
  /**
   * Sets the Site value in the thread-local SiteContext.
   * @param pSite The Site.
   */
  public void setSite(Site pSite) {
    if (getWrappedSiteContext() == null){
      return;
    }
    getWrappedSiteContext().setSite(pSite);
  }
  
  /**
   * Retrieves the Site from the thread-local SiteContext.
   * @return The Site.
   */
  public Site getSite() {
    if (getWrappedSiteContext() == null){
      return null;
    }
    return getWrappedSiteContext().getSite();
  }
  
  //---------------------------------------
  /**
   * Set the additional sites.
   * @param pAdditionalSites A list of additional sites.
   */
  public void setAdditionalSites(Collection<Site> pAdditionalSites) {
    if (getWrappedSiteContext() == null){
      return;
    }
    getWrappedSiteContext().setAdditionalSites(pAdditionalSites);
  }
  
  /**
   * Retrieve the additional sites.
   * @return A list of additional sites.
   */
  public Collection<Site> getAdditionalSites() {
    if (getWrappedSiteContext() == null){
      return null;
    }
    return getWrappedSiteContext().getAdditionalSites();
  }
  
  //---------------------------------------
  /**
   * Method to return all the names of attributes stored
   * on the SiteContext
   * @return a list of attribute names
   */
  public Set<String> getAttributeNames() {
    if (getWrappedSiteContext() == null){
      return null;
    }
    return getWrappedSiteContext().getAttributeNames();
  }
  //---------------------------------------
  
  /**
   * Set the value for a String key in the SiteContext
   * @param pName key name to use
   * @param pValue object value to set
   */
  public void setAttribute(String pName, Object pValue) {
    if (getWrappedSiteContext() == null){
      return;
    }
    getWrappedSiteContext().setAttribute(pName, pValue);
  }
  
  /**
   * Get the value for a String key in the SiteContext
   * @param pName key name which is used to populate the value in the SiteContext
   * @return value of the attribute
   */
  public Object getAttribute(String pName) {
    if (getWrappedSiteContext() == null){
      return null;
    }
    return getWrappedSiteContext().getAttribute(pName);
  }

  //---------------------------------------
  /**
   * Method to set the inverse relationship between the site context
   * and the site context manager (namely the one that returned
   * this site context instance).
   * @param pSiteContextManager the SiteContextManager that handled
   * this instance
   */
  public void setSiteContextManager(SiteContextManager pSiteContextManager){
    if (getWrappedSiteContext() == null){
      return;
    }
    getWrappedSiteContext().setSiteContextManager(pSiteContextManager);
  }

  /**
   * Method to access the SiteContext manager that
   * created this SiteContext instance
   * @return SiteContextManager
   */
  public SiteContextManager getSiteContextManager(){
    if (getWrappedSiteContext() == null){
      return null;
    }
    return getWrappedSiteContext().getSiteContextManager();
  }
  
  //---------------------------------------
  /**
   * Method to determine whether this is an empty SiteContext
   * instance (i.e. one whose Site and SiteSession are null)
   *
   * @return <code>boolean</code> indicating whether this
   * is an empty site context
   */
  public boolean isEmptySiteContext() {
    if (getWrappedSiteContext() == null){
      // No current context counts as empty.
      return true;
    }
    return getWrappedSiteContext().isEmptySiteContext();
  }

  /**
   * Equality test.
   * @param pObj a site context.
   * @return Whether these two objects are equivalent.
   */
  public boolean equals(Object pObj){
    if (getWrappedSiteContext() == null){
      // With no current context the wrapper equals nothing, not even itself, and equals is
      // overridden without hashCode.
      return false;
    }
    // The comparison uses the current context, so the result can differ between threads and
    // between requests.
    return getWrappedSiteContext().equals(pObj);
  }
}

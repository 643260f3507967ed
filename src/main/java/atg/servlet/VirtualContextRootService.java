package atg.servlet;

import atg.core.net.URLUtils;
import atg.core.util.StringUtils;
import atg.multisite.Site;
import atg.multisite.SiteContextException;
import atg.multisite.SiteContextManager;
import atg.multisite.URLPatternMatchingRuleFilter;

import java.net.MalformedURLException;

import javax.servlet.ServletContext;

/**
 * This class is a helper service for the VirtualContextRootInterceptor and can be used for
 * determining the context root of a given string. Valid context roots come from the production
 * and additional production URLs under sites and the returned context root is the context
 * root of the site. This is entirely Site Based.
 *
 */
public 
class VirtualContextRootService
  extends ContextRootSwappingService
{
  //---------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/VirtualContextRootService.java#2 $$Change: 878943 $";

  private static final String SLASH = "/";
  private static final String QUESTION_MARK = "?";
  static final boolean kDoubleCheckVfsResult = false;
  
  
  //---------------------------------------
  // contextRootPropertyName
  //---------------------------------------
  
  // the property in the site to use for obtaining the context root
  private String mContextRootPropertyName = "contextRoot";
  public void setContextRootPropertyName(String pContextRootPropertyName) {
    mContextRootPropertyName = pContextRootPropertyName;
  }
  public String getContextRootPropertyName() { 
    return mContextRootPropertyName; 
  }
  
 
  //---------------------------------------
  // productionURLPropertyName
  //---------------------------------------
  
  private String mProductionURLPropertyName = "productionURL";
  public void setProductionURLPropertyName(String pProductionURLPropertyName) {
    mProductionURLPropertyName = pProductionURLPropertyName;
  }
  public String getProductionURLPropertyName() { 
    return mProductionURLPropertyName; 
  }
  
  //---------------------------------------
  // additionalProductionURLPropertyName
  //---------------------------------------
  
  private String mAdditionalProductionURLPropertyName = "additionalProductionURLs";
  public void setAdditionalProductionURLPropertyName(String pAdditionalProductionURLPropertyName) {
    mAdditionalProductionURLPropertyName = pAdditionalProductionURLPropertyName;
  }
  public String getAdditionalProductionURLPropertyName() { 
    return mAdditionalProductionURLPropertyName; 
  }
  
  //---------------------------------------
  // enabled property
  //---------------------------------------
  
  private boolean mEnabled = false;
  public void setEnabled(boolean pEnabled) {
    this.mEnabled = pEnabled;
  }
  public boolean isEnabled() {
    return mEnabled;
  }
  
  //---------------------------------------
  /**
   * mURLPatternMatchingRuleFilter property
   */
  private URLPatternMatchingRuleFilter mURLPatternMatchingRuleFilter;

  /**
   * @param pURLPatternMatchingRuleFilter the URLPatternMatchingRuleFilter to set
   */
  public void setURLPatternMatchingRuleFilter(URLPatternMatchingRuleFilter pURLPatternMatchingRuleFilter) {
    mURLPatternMatchingRuleFilter = pURLPatternMatchingRuleFilter;
  }

  /**
   * @return the URLPatternMatchingRuleFilter
   */
  public URLPatternMatchingRuleFilter getURLPatternMatchingRuleFilter() {
    return mURLPatternMatchingRuleFilter;
  }
  
  //---------------------------------------
  /**
   * mSiteContextManager property
   */
  private SiteContextManager mSiteContextManager;

  /**
   * @param pSiteContextManager the SiteContextManager to set
   */
  public void setSiteContextManager(SiteContextManager pSiteContextManager) {
    this.mSiteContextManager = pSiteContextManager;
  }

  /**
   * @return the SiteContextManager
   */
  public SiteContextManager getSiteContextManager() {
    return mSiteContextManager;
  }
  
  //---------------------------------------
  /**
   * Determine whether a virtual context root exists for the current site.
   * @return true if a non-null context root is returned for this request
   */
  public boolean hasVirtualContextRootMappings() {
    return hasVirtualContextRootMappings(null);
  }
  
  /**
   * Determine whether a virtual context root exists for the requested URL
   * This method is needed to support fully qualified URLs.  Specifically, the
   * SiteID determined from the pattern matching URL is used to determine the site.
   * @param pURL the requested URL, or null to use the current site
   * @return true if a non-null context root is returned for this request
   */
  public boolean hasVirtualContextRootMappings(String pURL) {      
    boolean hasMappings = false;
    
    // When disabled no lookup is done, so every virtual context root feature reports no mappings.
    if (!isEnabled()) {
      return false;
    }

    Site currentSite = null;
    
    if (pURL == null) {
      // A null URL means the site already set for this request; otherwise the site is resolved
      // from the URL itself.
      currentSite = SiteContextManager.getCurrentSite();
    } else {
      currentSite = getSiteForVCRURL(pURL);
    }

    if (!hasMappings) {
      // get the contextRoot from the site
      if ((currentSite != null)&&(currentSite.getPropertyValue(getContextRootPropertyName()) != null))
      {
        hasMappings = true;
      }
    }
    
    return hasMappings;
  }
    
  //---------------------------------------
  /**
   * Determine the swapped path info for the servlet path, checking for valid paths.
   */
  public ServletContextInfo getContextRootForVirtualContextRoot(ServletContext pServletContext, String pServletPath)
  {
    return getContextRootForVirtualContextRoot(pServletContext, pServletPath, true);
  }
  
  //---------------------------------------
  /**
   * Determine the appropriate context root to use for the servlet path or another context (i.e. doing
   * a swap).
   * @param pServletPath the servlet path as of the current context
   * @param pCheckForValidPath whether to check for valid paths or not
   * @return the swapped path info
   */
  public ServletContextInfo getContextRootForVirtualContextRoot(ServletContext pServletContext,
    String pServletPath, boolean pCheckForValidPath)
  {
    if (pServletPath == null ||!isEnabled()) {
      return null;
    }

    String servletPath = pServletPath;
      
    // Check to see if we can find a context root in the servlet path.
    String virtualContextRoot = findContextRootFromServletPath(servletPath);
    if (virtualContextRoot == null)
    {
      // A null servlet path or disabled service gives null before any lookup.
      if ((pServletContext != null) && (!StringUtils.isBlank(pServletContext.getContextPath())))
      {
        // If we get here and we are in SWAPPED context, we have to go 1 level above the
        // context root to find a valid servlet path, e.g /B2B_v2/home/contact/B2B_v2
        // Use the original context root, e.g. B2B_v2, if we're in the otherContext.
        servletPath = pServletContext.getContextPath() + servletPath;
        virtualContextRoot = findContextRootFromServletPath(servletPath);
      }
      
      if (virtualContextRoot == null)
      {
        if (isLoggingDebug()) {
          logDebug("No valid virtual context root found in servlet path: " + servletPath);
        }
        return null;
      }
    }
    
    String realContextRoot = getRealContextRoot(virtualContextRoot);
    if (realContextRoot == null)
    {
      if (isLoggingDebug()) {
        logDebug("No real context root found for virtual context root: " + virtualContextRoot);
      }
      return null;
    }

    // The servlet path needs to have the virtual context root removed, thus we
    // need to take the servletPath and remove this virtual context root.
    int contextRootIndex = servletPath.indexOf(virtualContextRoot);
    if (contextRootIndex == -1)
      {
        // If the index couldn't be resolved, we just return null as we really shouldn't get here.
        return null;
      }

    int servletPathIndex = contextRootIndex + virtualContextRoot.length(); // The servlet path index is the position in the servlet path after the virtual context root.
    // What is left after the virtual root becomes the servlet path in the real context; it may be
    // empty.
    servletPath = servletPath.substring(servletPathIndex);

    ServletContext otherContext = null;
    // Now determine whether this is a proper servlet path that we can resolve.
    // get the servlet context for the real context root
    ServletContextInfo values = null;
    // strip any host prefix from the virtual context root
    if (!virtualContextRoot.startsWith(SLASH))
    {
      // A root such as host:8080/store becomes /store; one with no slash becomes the empty string.
      int firstSlash = virtualContextRoot.indexOf(SLASH);
      if (firstSlash < 0)
      {
        virtualContextRoot = "";
      }
      else
      {
        virtualContextRoot = virtualContextRoot.substring(firstSlash);
      }
    }

    // Without a servlet context nothing can be checked, so the info holds only the paths and no
    // ServletContext.
    if (pServletContext == null) {
      values = new ServletContextInfo();
      values.setOriginalContextRoot(virtualContextRoot);
      values.setRealContextRoot(realContextRoot);
      values.setServletPath(servletPath);
    } else {
      otherContext = pServletContext.getContext(realContextRoot);
      
      // make sure the context root exists (based on whether it's the root context or not
      // the servlet context will have different semantics
      try {
        // For a non-root context the returned context's path must equal the real root, so a
        // container fallback to another context is rejected; the root context "/" is checked by
        // resource instead.
        if ((otherContext == null) || 
            (!realContextRoot.equals(SLASH) && !realContextRoot.equals(otherContext.getContextPath())) ||
            (realContextRoot.equals(SLASH) && otherContext.getResource(realContextRoot) == null))
        {
          if (isLoggingDebug()) {
            logDebug("Real context root: " + realContextRoot + " for virtual context root: " + virtualContextRoot + " does not exist.");
          }
          return null;
        }
      } catch (MalformedURLException e) {
        // for root contexts we use resources and getResource might fail if the resource is malformed, so avoid propaging error
        logError(e);
        return null;
      }
      
      // Directory-like paths are swapped for a welcome file; if none is found the original path is
      // kept.
      if (servletPath.equals("") || servletPath.endsWith(SLASH))
      {
        String originalServletPath = servletPath;
        servletPath = findWelcomeFile(otherContext, virtualContextRoot, servletPath);
        if (servletPath == null)
        {
          if (isLoggingDebug()) {
            logDebug("No valid welcome file found under real context root: " + realContextRoot + " for virtual context root: " + virtualContextRoot);
          }
          // just go to the original path and it probably won't find a welcome file
          servletPath = originalServletPath;
        }
      }
      
      if (servletPath != null)
      {
        // A path ending in / is accepted only when validation is off; with validation on it yields
        // null.
        if (!servletPath.endsWith(SLASH) ||
            (servletPath.endsWith(SLASH) && !pCheckForValidPath))
        {
      
          // This is the slow part.  Figure out if this servlet Path is valid for this real context root or not.
          if (!pCheckForValidPath || (pCheckForValidPath && canGetResourceAsStream(otherContext, servletPath)))
            {
              values = new ServletContextInfo();
              values.setOriginalContextRoot(virtualContextRoot);
              values.setRealContextRoot(realContextRoot);
              values.setServletContext(otherContext);
              values.setServletPath(servletPath);
            }
        }
      }
    }

    return values;
  }
  
  //---------------------------------------------------------------------------
  /**
   * Returns true if the resource at the path can be had: in the real context
   * of the virtual context root the path names, else in the given context.
   */
  public boolean canGetResource(ServletContext pServletContext, String pPath)
  {
    return getContextRootForVirtualContextRoot(pServletContext, pPath) != null
      || canGetResourceAsStream(pServletContext, pPath);
  }

  //---------------------------------------------------------------------------
  /**
   * Return the real servlet path for a virtual servlet path
   * @param pServletPath the servlet path to transform
   * @return the translated servlet path
   */
  public String getRealServletPath(String pServletPath)
  {
    if (pServletPath == null) {
      return null;
    }
    
    // get the proper info
    ServletContextInfo info = getContextRootForVirtualContextRoot(null, pServletPath);
    // Paths without a virtual mapping are returned unchanged.
    if (info == null) {
      // if no info , then just assume it's real already
      return pServletPath;
    }
    
    // reconstruct URI
    String contextRoot = info.getRealContextRoot();
    String servletPath = info.getServletPath();
    
    // if translating a real context into itself, then it should still work
    String realServletPath = null;
    // construct the path if possible
    if (contextRoot != null) {
      realServletPath = contextRoot;
      if (servletPath != null) {
        realServletPath = realServletPath + servletPath;
      }
    }
    
    // return the real servlet path
    return realServletPath;
  }

    //---------------------------------------
  /**
   * Finds a valid partial servlet path that has a virtual context root and returns that servlet path. If one is not found, returns null
   * @param pServletPath the servlet path in which to start the search
   * @return the servlet path with the matching virtual context
   */
  public String findContextRootFromServletPath(String pServletPath)
  {
    // if there are no virtual context root mappings, there's no use to do anything else.
    if (!hasVirtualContextRootMappings(pServletPath)) {
      return null;
    }
    
    String originalServletPath = pServletPath;
    
    // first just check to see if the whole servlet path is a context root
    String realContextRoot = getRealContextRoot(pServletPath);
    
    if (realContextRoot != null) {
      // If the full servlet path is the context root, we're home free.
      return pServletPath;
    } 
    
    String trimmedPath = null;
    if (realContextRoot == null)
    {  
      // since the URI didn't map to anything, find out if a partial path does.
      trimmedPath = trimLevel(pServletPath);
      
      if (trimmedPath == null)
      {
        // if there's nothing trimmed, this is a context root, and there are no other
        // alternatives to check
        return null;
      }
      
      boolean noMoreLevels = false; // using this to track if trimmedPath is null and we ran out of levels
      // Drops one trailing level at a time: /a/b/c, then /a/b, then /a, stopping at the first
      // mapped prefix or when nothing is left.
      while (!noMoreLevels && realContextRoot == null) {
        realContextRoot = getRealContextRoot(trimmedPath);
        if (realContextRoot == null) {
          trimmedPath = trimLevel(trimmedPath);
          if (trimmedPath == null) {
            noMoreLevels = true;
          }
        }
      }
      
      // If we didn't find it a host is probably indicated in front, i.e. a host and port before the path
      // So we should trim off everything uptill the first / and try again; fortunately there is no need to have a slash at the beginning
      // as anything trailing a host is already a full servletPath.
      // If not all the levels were iterated over, the realContextRoot was matched, so don't bother with this stuff
      if ((realContextRoot == null) && noMoreLevels && !originalServletPath.startsWith(SLASH))
      {
        int firstSlash = originalServletPath.indexOf(SLASH);
        // A path with a host but no slash reaches here with firstSlash -1.
        if (firstSlash < 0) {
          return null;
        }
        String servletPathNoDomain = originalServletPath.substring(firstSlash);
        
        // Repeat again for stripped down version
        realContextRoot = getRealContextRoot(servletPathNoDomain);
        
        if (realContextRoot != null) {
          return servletPathNoDomain;
        } 
       
        trimmedPath = null;
        if (realContextRoot == null)
        {  
          // since the URI didn't map to anything, find out if a partial path does.
          trimmedPath = trimLevel(servletPathNoDomain);
          if (trimmedPath == null)
          {
            // if there's nothing trimmed, this is a context root, and there are no other
            // alternatives to check
            return null;
          }
          
          noMoreLevels = false; // using this to track if trimmedPath is null and we ran out of levels
          while (!noMoreLevels && (realContextRoot == null)) {
            realContextRoot = getRealContextRoot(trimmedPath);
            if (realContextRoot == null) {
              trimmedPath = trimLevel(trimmedPath);
              if (trimmedPath == null) {
                noMoreLevels = true;
              }
            }
          }
        }      
      }
    }

    // Holds the matched prefix, or null once every level failed.
    return trimmedPath;
  }
  
  //---------------------------------------
  /**
   * Determine the real context root from a virtual context root
   * @param pVirtualContextRoot the virtual context root
   * @return the real context root
   */
  public String getRealContextRoot(String pVirtualContextRoot)
  {
    String realContextRoot = null;
    
    Site currentSite = getSiteForVCRURL(pVirtualContextRoot);
    
    // A site without a context root property can never map, even if its URLs match.
    if ((currentSite == null) || (currentSite.getPropertyValue(getContextRootPropertyName()) == null))
    {
      return null;
    }

    // first check and see if the URL matches a production URL
    if (currentSite.getPropertyValue(getProductionURLPropertyName()) != null)
    {
      String prodURL = (String) currentSite.getPropertyValue(getProductionURLPropertyName());

      // convert URL to punycode IDN equivalent in case there is some trans-script in request
      prodURL = URLUtils.urlToPunycode(prodURL);
      // compare the punycode equivalent of the requested URL to the production URL
      if ((pVirtualContextRoot != null) && (pVirtualContextRoot.equals(prodURL)))
      {
        realContextRoot = (String) currentSite.getPropertyValue(getContextRootPropertyName());
      }
    }
    
    // if we haven't found it yet, check to see if it is an additional production URL
    if ((realContextRoot == null) && (currentSite.getPropertyValue(getAdditionalProductionURLPropertyName()) != null))
    {
      Object additionalURLsObj = currentSite.getPropertyValue(getAdditionalProductionURLPropertyName());
      if (additionalURLsObj instanceof String[])
      {
        String[] additionalURLs = (String[]) additionalURLsObj;
        boolean foundIt = false;
        // Stops at the first exact match; the value must be a String array, any other type is
        // ignored.
        for (int i=0;i<additionalURLs.length && !foundIt;i++)
        {
          // pVirtualContextRoot is dereferenced here with no null guard, unlike the production URL
          // check.
          if (pVirtualContextRoot.equals(additionalURLs[i]))
          {
            foundIt = true;
            realContextRoot = (String) currentSite.getPropertyValue(getContextRootPropertyName());
          }
        }
      }
    }
    
    return realContextRoot;
  }
  
  //---------------------------------------------------------------------------
  /**
   * Trims the last level from the URI. If the URI contains a query string, everything from the
   * question mark on is trimmed instead, leaving the part before the query string.
   *
   * @param pURI A URI to trim a level from
   * @return a trimmed level
   */
  protected String trimLevel(String pURI)
  {
    if (pURI == null)
    {
      return null;
    }
    String uri = null;
    // A query string has priority: everything from the first ? is cut, so /a/b?x=1 gives /a/b, not
    // /a.
    if (pURI.indexOf(QUESTION_MARK) >= 0)
    {
      uri = pURI.substring(0, pURI.indexOf(QUESTION_MARK));
      return uri;
    }
    int lastIndexOfSlash = pURI.lastIndexOf(SLASH);
    // A slash only at index 0 or no slash means no level to trim, so /store and store give null.
    if (lastIndexOfSlash <= 0)
    {
      return null;
    }
    uri = pURI.substring(0, lastIndexOfSlash);    
    return uri;
  }
  
  //---------------------------------------
  /**
   * Returns the site for given VCR URL.
   *
   * @param pURL a VCR URL to match site with.
   * @return matching Site or <code>null</code> if not found
   */
  protected Site getSiteForVCRURL(String pURL) {
    Site oSite = null;
    if (getURLPatternMatchingRuleFilter() != null) { 
  
      // Needs both the pattern filter and the site manager; without either the result is null.
      String siteId = getURLPatternMatchingRuleFilter().getSiteIdForURL(pURL);
      if ((siteId != null) && (getSiteContextManager() != null)) {
          try {
            oSite = getSiteContextManager().getSite(siteId);
          } catch (SiteContextException e) {
            // A site lookup failure is logged and treated as no site.
            logError(e);
          }
      }
    }
    return oSite;
  }
  
  //---------------------------------------
  /*
   * Transfrom a URL from the format of the real URL to the format of the virtual URL.
   */
  public String transformRealURLToVirtualURL(String pOriginalURL, String pRealURL) {
    // Disabled: the real URL is returned as is; enabled with either argument null: null.
    if (!isEnabled()) {
      return pRealURL;
    }
    
    if ((pOriginalURL == null) || (pRealURL == null)) {
      return null;
    } else {
      String virtualContextRoot = findContextRootFromServletPath(pOriginalURL);
      String realContextRoot = getRealContextRoot(virtualContextRoot);
      if (realContextRoot == null) {
        return null;
      }
      String servletPath = pRealURL;
      // The real root is stripped only when it is a prefix, so /shop/cart under /shop becomes
      // /cart before the virtual root is put in front.
      if (pRealURL.indexOf(realContextRoot) == 0) {
        servletPath = pRealURL.substring(realContextRoot.length());
      }
      
      String transformed = virtualContextRoot + servletPath;
      
      return transformed;
    }
  }
}

package atg.servlet.jsp;

import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.servlet.pagecompile.taglib.TaglibManager;
import atg.servlet.pagecompile.taglib.TaglibManagerFactory;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;

/**
 * The shared pools of the page runtime: the tag libraries that are not
 * owned by a web application (such as the standard JSP tags), loaded once
 * by URI and kept with their pooled tag instances. The component lives at
 * /atg/dynamo/servlet/pipeline/WebPools.
 */
public class WebPools
  extends GenericService
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The Nucleus name of the component */
  public static final String COMPONENT_NAME = "/atg/dynamo/servlet/pipeline/WebPools";

  /** The instance used when no Nucleus component is found */
  static WebPools sDefaultWebPools;

  /** TaglibManagers by URI */
  Map mTaglibManagers = new HashMap();

  //-------------------------------------
  // property: maxPooledInstancesPerTag
  int mMaxPooledInstancesPerTag = -1;

  /** Sets how many instances of each tag are pooled; -1 for the pool's default */
  public void setMaxPooledInstancesPerTag(int pMax) {
    // Read only when a library is first loaded. Managers already loaded keep their earlier size.
    mMaxPooledInstancesPerTag = pMax;
  }

  /** Returns how many instances of each tag are pooled */
  public int getMaxPooledInstancesPerTag() {
    return mMaxPooledInstancesPerTag;
  }

  //-------------------------------------
  /**
   * Returns the WebPools component of the global Nucleus, or a shared
   * instance when there is none.
   */
  public static WebPools getWebPools()
  {
    // The Nucleus component is looked up on every call. The shared fallback is made at most once,
    // under the class lock, and keeps the default of -1.
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    if (nucleus != null) {
      Object pools = nucleus.resolveName(COMPONENT_NAME);
      if (pools instanceof WebPools)
        return (WebPools) pools;
    }
    synchronized (WebPools.class) {
      if (sDefaultWebPools == null)
        sDefaultWebPools = new WebPools();
      return sDefaultWebPools;
    }
  }

  //-------------------------------------
  /**
   * Returns the TaglibManager of the tag library at pURI (a class path
   * resource or URL), loading it on first use.
   * @return the manager, or null if no descriptor is found at pURI
   */
  public synchronized TaglibManager getTaglibManager(String pURI)
    throws ServletException
  {
    // Synchronized, so each URI is loaded at most once. A null result, meaning no descriptor, is
    // not cached, so each later call for that URI tries to load it again.
    TaglibManager tlm = (TaglibManager) mTaglibManagers.get(pURI);
    if (tlm == null) {
      try {
        // Loaded with this class's class loader, not with any web application's.
        tlm = TaglibManagerFactory.loadTagLibrary(pURI, WebPools.class.getClassLoader(),
                                                  mMaxPooledInstancesPerTag, this);
      }
      catch (JspException exc) {
        // The JspException is kept as the cause.
        throw new ServletException(exc.getMessage(), exc);
      }
      if (tlm != null)
        mTaglibManagers.put(pURI, tlm);
    }
    return tlm;
  }
}

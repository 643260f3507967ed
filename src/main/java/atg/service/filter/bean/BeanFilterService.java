/*
 * Registry service that, when it starts, asks each configured custom bean filter to register
 * itself with it. On reinitialize it runs the base registry's reinitialize, then unregisters and
 * re-registers those filters. A failure from one filter is logged and the loop moves on to the
 * rest. A flag decides whether the admin servlet it creates lists the registered filters.
 */
package atg.service.filter.bean;

import atg.nucleus.ServiceException;
import atg.nucleus.annotation.Service;

import javax.servlet.Servlet;

/**
 * A simple service for registering bean filters.
 * 
 */
@Service(requiredProperties={"classHierarchyCache"})
public class BeanFilterService extends BeanFilterRegistryImpl {
  
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/service/filter/bean/BeanFilterService.java#2 $$Change: 878943 $";
  
  public static final long serialVersionUID = BeanFilterService.CLASS_VERSION.hashCode();
  
  /** Custom bean filters that register themselves with this service */
  public void setCustomBeanFilters (RegisterableBeanFilter[] pCustomBeanFilters) {
    mCustomBeanFilters = pCustomBeanFilters;
  }
  /** Custom bean filters that register themselves with this service */
  public RegisterableBeanFilter[] getCustomBeanFilters () {
    return mCustomBeanFilters;
  }
   // May be null, in which case register and unregister do nothing.
   private RegisterableBeanFilter [] mCustomBeanFilters;
   
   public void setDisplayBeanFiltersInAdminServlet(
       boolean pDisplayBeanFiltersInAdminServlet) {
     mDisplayBeanFiltersInAdminServlet = pDisplayBeanFiltersInAdminServlet;
   }
   
   public boolean isDisplayBeanFiltersInAdminServlet() {
     return mDisplayBeanFiltersInAdminServlet;
   }
   
   // Off by default; while it is off, the admin servlet prints nothing.
   private boolean mDisplayBeanFiltersInAdminServlet = false;
   
  public boolean register () {
    if (mCustomBeanFilters != null) {
      for (RegisterableBeanFilter filter : mCustomBeanFilters) {
        try {
          // The filter is handed this registry and calls back into it to bind itself.
          filter.register(this);
        } catch (BeanFilterException e) {
          if (isLoggingError())
            logError (e);
        }
      }
    }
    // Returns true even when some filters failed and were only logged.
    return true;
  }
   
  public boolean unregister () {
    if (mCustomBeanFilters != null) {
      for (RegisterableBeanFilter filter : mCustomBeanFilters) {
        try {
          filter.unregister(this);
        } catch (BeanFilterException e) {
          if (isLoggingError())
            logError (e);
        }
      }
    }
    return true;
  }
   
   @Override
  public void reinitialize () throws BeanFilterException {
    super.reinitialize ();    
    // Detach first, then attach, so the registry ends up reflecting the current filter list after
    // the base reinitialize.
    unregister();
    register();
  }
   
   @Override
  public void doStartService() throws ServiceException {
    super.doStartService ();
    // Filters register only after the base service has started.
    register ();
  }
   
   @Override
protected Servlet createAdminServlet() {
    return new BeanFilterServiceAdminServlet(this, getNucleus());
  }
}

package atg.multisite;

import atg.core.exception.ItemNotFoundException;
import atg.core.util.BeanUtils;
import atg.core.util.ResourceUtils;
import atg.dms.patchbay.MessageTypeImpl;
import atg.dms.patchbay.PatchBayManager;
import atg.multisite.annotation.SiteId;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.service.dynamo.LangLicense;

import java.beans.IntrospectionException;
import java.util.ResourceBundle;
import java.util.Set;

public class SiteEventUtils extends GenericService 
{

  /** Class version string. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/multisite/SiteEventUtils.java#2 $$Change: 878943 $";

  //---------------------------------------
  // constants
  //---------------------------------------
  /** The resource bundle & prefix for the resources in this class. */
  private final static String MY_RESOURCE_NAME =
    "atg.multisite.Resources";
  
  private static ResourceBundle sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense
      .getLicensedDefault());
    
  //---------------------------------------
  // properties
  //---------------------------------------
  private PatchBayManager mPatchBayManager = null;
  
  /** Returns the PatchBayManager */
  public PatchBayManager getPatchBayManager()
  {
    return mPatchBayManager;
  }
  
  /** sets the PatchBayManager */
  public void setPatchBayManager(PatchBayManager pPatchBayManager)
  {
    mPatchBayManager = pPatchBayManager;
  }

  
  //---------------------------------------
  // method: doStartService
  //---------------------------------------
  /**
   * Verifies that the patch bay manager is not null.
   */
  public void doStartService()
                      throws ServiceException
  {
    // Startup fails without a patch bay manager, because every lookup in this class goes through
    // it.
    if (getPatchBayManager() == null){
      throw new ServiceException
        (ResourceUtils.getMsgResource
         ("siteEventCantFindPatchBay",
          MY_RESOURCE_NAME,
          sResourceBundle));
    }
      
  }
  

  //---------------------------------------
  /**
   * Tests whether a site event is going to include a site Id with it.  This is determined
   * by introspecting on the event's itemType class and looking for any properties that have SiteId
   * annotations.
   */
  public boolean isEventSiteAware(String pEventName) throws ItemNotFoundException {

    Set<String> properties = getSiteIdProperties(pEventName);
    // Null and empty are both taken to mean there are no SiteId properties.
    if (properties != null && properties.size() > 0) {
      return true;
    }
    
    return false;
    
  }
  
  //---------------------------------------
  /**
   * Returns the names of all properties in the event's itemType class that are annotated
   * with SiteId annotations.  Will throw ItemNotFoundException if an event with the given name
   * can't be found in the PatchBayManager.
   */
  @SuppressWarnings("unchecked")
  public Set<String> getSiteIdProperties(String pEventName) 
      throws ItemNotFoundException {

    MessageTypeImpl type = null;
    
    // A null name is rejected here, before the patch bay manager is asked for it.
    if (pEventName == null){
      throw new ItemNotFoundException(ResourceUtils.getMsgResource
          ("siteEventCantFindNullMessage",
           MY_RESOURCE_NAME,
           sResourceBundle, pEventName));
    }
    
    // The check is repeated at call time because the patch bay manager can still be set to null
    // after startup.
    if (getPatchBayManager() == null){
      throw new ItemNotFoundException(ResourceUtils.getMsgResource
          ("siteEventCantFindPatchBay",
           MY_RESOURCE_NAME,
           sResourceBundle,
           pEventName));
    }
        
    type = mPatchBayManager.getMessageType(pEventName);
    if (type != null) {
      if (isLoggingDebug()){
        logDebug("Found message itemType " + type.getClassName() + " for message " + pEventName);
      }
      
      try {
        // The event class is loaded by name at every call, and the result is never cached.
        Class clazz = Class.forName(type.getClassName());
        Set<String> propertyNames = BeanUtils.getPropertiesWithAnnotation(clazz, SiteId.class);
        return propertyNames;
      } catch (IntrospectionException ie) {
        // Introspection and class-loading failures both become ItemNotFoundException, so callers
        // handle one exception type.
        throw new ItemNotFoundException(ResourceUtils.getMsgResource
            ("SiteEventCantFindIntrospect",
             MY_RESOURCE_NAME,
             sResourceBundle,
             type.getClassName()));
      } catch (ClassNotFoundException cnfe) {
        throw new ItemNotFoundException(ResourceUtils.getMsgResource
            ("SiteEventCantFindMessageType",
             MY_RESOURCE_NAME,
             sResourceBundle,
             type.getClassName()));
      } 
    }
    else {
      // An unknown event name gets the same message key as a class that could not be found.
      throw new ItemNotFoundException(ResourceUtils.getMsgResource
          ("SiteEventCantFindMessageType",
           MY_RESOURCE_NAME,
           sResourceBundle,
           pEventName));
    }
  }

}

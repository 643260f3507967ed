package atg.adapter.integrations;

import atg.beans.DynamicPropertyDescriptor;
import atg.nucleus.logging.ApplicationLogging;
import atg.repository.ItemDescriptorImpl;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.RepositoryView;
import atg.repository.UnsupportedFeatureException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 *
 * <pre>
 * This class wraps a ChangedPropertyBean in order to restrict the view 
 * of its underlying RepositoryItem to only a select number of properties.
 * </pre>
 *
 */
public class ChangedPropertyBeanInfo extends ItemDescriptorImpl {
  //-------------------------------------
  /** Class version string. */
  public static String CLASS_VERSION =
          "$Id: //product/DAS/version/11.1/Java/atg/adapter/integrations/ChangedPropertyBeanInfo.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // property: Map
  //---------------------------------------------------------------------------
  private Map mPropertyDescriptors = null;

  //-------------------------------------
  // Local storage so that unsupported write operations do not set the actual definitions
  private DynamicPropertyDescriptor[] mPropertyDescriptorsAsArray = null;

  //---------------------------------------------------------------------------
  // property: ChangedPropertyBean
  //---------------------------------------------------------------------------
  private ChangedPropertyBean mChangedPropertyBean;

  /**
   * @param pChangedPropertyBean the ChangedPropertyBean value to set
   */
  public void setChangedPropertyBean(ChangedPropertyBean pChangedPropertyBean) {
    mChangedPropertyBean = pChangedPropertyBean;
  }
  /**
   * @return the ChangedPropertyBean
   */
  public ChangedPropertyBean getChangedPropertyBean() {
    return mChangedPropertyBean;
  }

  //----------------------------------------
  /**
   * Constructor
   * 
   * @param pChangedPropertyBean the item to get the descriptor for
   */
  ChangedPropertyBeanInfo(ChangedPropertyBean pChangedPropertyBean){
    // The repository is taken once from the item the bean holds at construction. The bean and its
    // item must be non-null here.
    mChangedPropertyBean = pChangedPropertyBean;
    setRepository(pChangedPropertyBean.getRepositoryItem().getRepository());
  }
  //---------------------------------------------------------------------------
  /**
   * Overides the ItemDescriptorImpl method to return a limited list of Properties 
   * from the underlying RepositoryItem DynamicPropertyDescriptor, based on the property names 
   * from the ChangedPropertyBeanInfo.
   */
  @Override
  public DynamicPropertyDescriptor[] getPropertyDescriptors() {
    // The first call fixes the result for the life of this descriptor. Later changes to the bean's
    // name set are not picked up.
    if (mPropertyDescriptorsAsArray != null) {
        return mPropertyDescriptorsAsArray;
    }else{      
        // The name set must be non-null here. getPropertyNames is the only method that tolerates a
        // null set.
        Set changedProperyNames = getChangedPropertyBean().getChangedPropertyNames();
        mPropertyDescriptorsAsArray = new 
        DynamicPropertyDescriptor[changedProperyNames.size()];
        if (mPropertyDescriptors == null)
           mPropertyDescriptors = new HashMap();
        
        try {
          RepositoryItemDescriptor itemDesc = getChangedPropertyBean().getRepositoryItem().getItemDescriptor();
          // Array positions follow the set's iteration order, so the order of the result depends
          // on the Set implementation passed in.
          Iterator changerator = changedProperyNames.iterator();
          int i = 0;
          while (changerator.hasNext()){
            String prop = (String) changerator.next();
            mPropertyDescriptorsAsArray[i] = 
              itemDesc.getPropertyDescriptor(prop);
            // The map lets getPropertyDescriptor and hasProperty look up a name without scanning
            // the array.
            mPropertyDescriptors.put(prop, mPropertyDescriptorsAsArray[i]);
            i++;
          }
          
          return mPropertyDescriptorsAsArray;
        } catch (RepositoryException exc) {
          // Errors are logged through the repository only when it supports ApplicationLogging.
          // Otherwise they are discarded and null is returned.
          Repository r = getChangedPropertyBean().getRepositoryItem().getRepository();
          if (r instanceof ApplicationLogging) {
            ApplicationLogging logger = (ApplicationLogging) r;
            if (logger.isLoggingError())
              logger.logError(exc);
          }
        }
        return null;
    }
  }
  /**
   * Returns true if the changed property names contain pPropertyName.
   *
   * @param pPropertyName a name of a property.
   * @return true if ChangedPropertyBeanInfo contains the property pPropertyName.
   */
  @Override
  public boolean hasProperty(String pPropertyName) {
    // A name counts only if it is in the changed set and a non-null descriptor was stored for it.
    // A listed name whose underlying descriptor is null still reports false.
    return (getPropertyDescriptor(pPropertyName) != null);
  }
  /**
   * Overides the ItemDescriptorImpl method to restrict the list of Property Names based on
   * the property names from the ChangedPropertyBeanInfo.
   */
  @Override
  public String[] getPropertyNames() {
	  Set changedProps = getChangedPropertyBean().getChangedPropertyNames();
	  if(changedProps != null){
	      // Each call returns a fresh array. A null set yields null rather than an empty array.
	      return (String[])changedProps.toArray(new String[changedProps.size()]);
	  }
	  return null;

  }
  /**
   * This method overides the ItemDescriptorImpl method to return a Property, if
   * the property name exists in changed properties, else returns null.
   */
  @Override
  public DynamicPropertyDescriptor getPropertyDescriptor(String pPropertyName) {
    // The lookup map is built on first use and then answers for every later name.
    if (mPropertyDescriptors == null)
      getPropertyDescriptors(); 
    //Return Property if found in changed property names
    return (DynamicPropertyDescriptor)mPropertyDescriptors.get(pPropertyName);
  }
  /**
   * This method overides the ItemDescriptorImpl method to returns the descriptor 
   * name of the rep item underlying descriptor.
   */
  @Override
  public String getItemDescriptorName() {
    try {
      // The name, view and composite-key handling come from the underlying item's descriptor. The
      // view returned belongs to the full item type, not to this restricted list.
      return getChangedPropertyBean().getRepositoryItem().getItemDescriptor().getItemDescriptorName();
    } catch (RepositoryException r) {
      Repository rep = getRepository();
      if(rep != null && rep instanceof ApplicationLogging){
          ApplicationLogging logger = (ApplicationLogging)rep;
          if(logger.isLoggingError())
              logger.logError(r);  
      }
    
    return null;
    }
  }
  /**
   * This method overides the ItemDescriptorImpl method to returns the repository view 
   * of the rep item underlying descriptor.
   */
  @Override
  public RepositoryView getRepositoryView() {
    try {
      return getChangedPropertyBean().getRepositoryItem().getItemDescriptor().getRepositoryView();
    } catch (RepositoryException r) {
      Repository rep = getRepository();
      if(rep != null && rep instanceof ApplicationLogging){
          ApplicationLogging logger = (ApplicationLogging)rep;
          if(logger.isLoggingError())
              logger.logError(r);  
      }
    
    return null;
    }
  }
  
  /**
   * Overides the ItemDescriptorImpl method.
   * @throws UnsupportedFeatureException 
   */
  @Override
  public synchronized void  addPropertyDescriptor(RepositoryPropertyDescriptor pPropertyDescriptor)
            throws RepositoryException {
    // Definition changes are refused so the restricted list cannot drift from the changed property
    // names.
    throw new UnsupportedFeatureException();
  }
    
  /**
   * Overides the ItemDescriptorImpl method.
   * @throws UnsupportedFeatureException 
   */
  @Override
  public void updatePropertyDescriptor(RepositoryPropertyDescriptor pPropertyDescriptor)
            throws RepositoryException {
    throw new UnsupportedFeatureException();
  }
    
  /**
   * Overides the ItemDescriptorImpl method.
   * @throws UnsupportedFeatureException 
   */
  @Override
  public synchronized void  removePropertyDescriptor(String pPropertyName)
            throws RepositoryException {
    throw new UnsupportedFeatureException();
  }
  
  /**
   * Overides the ItemDescriptorImpl method to determine if a composite key exists
   * from the RepositoryItem Underlying ItemDescriptor.
   */
  @Override
  public boolean hasCompositeKey() {
    try {
      return getChangedPropertyBean().getRepositoryItem().getItemDescriptor().hasCompositeKey();
    } catch (RepositoryException r) {
      Repository rep = getRepository();
      if(rep != null && rep instanceof ApplicationLogging){
          ApplicationLogging logger = (ApplicationLogging)rep;
          if(logger.isLoggingError())
              logger.logError(r);  
      }
      // A descriptor lookup failure is reported as having no composite key.
      return false;
    }
  }
  /**
   * Overides the ItemDescriptorImpl method to encode a composite key
   * using the RepositoryItem Underlying ItemDescriptor.
   */
  @Override
  public String encodeCompositeKey(String[] pIdValues)
    throws RepositoryException {
    // Unlike the other delegating methods, a lookup failure here is thrown to the caller instead
    // of logged.
    return getChangedPropertyBean().getRepositoryItem().getItemDescriptor().encodeCompositeKey(pIdValues);
  }
}

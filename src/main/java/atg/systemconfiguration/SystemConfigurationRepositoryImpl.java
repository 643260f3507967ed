package atg.systemconfiguration;

import atg.nucleus.GenericService;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.service.featuretracker.FeatureTracker;

/**
 * Stores system configuration key-value pairs as items in a repository.
 * These methods are related to: creating a new system configuration 
 * element; reading an existing configuration element and removing one
 * configuration element.
 */
public class SystemConfigurationRepositoryImpl extends GenericService 
  implements SystemConfigurationAdapter {
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/systemconfiguration/SystemConfigurationRepositoryImpl.java#2 $$Change: 878943 $";
  
  //--------------------------------------------------
  // member variables
  //--------------------------------------------------
  private String mValuePropertyName;
  /**
   * Used as the item descriptor name in every getItem, createItem and removeItem call. All three
   * operations depend on it being set before first use.
   */
  private String mRepositoryDescription;
  /**
   * put and remove cast this to MutableRepository. Any repository assigned here must be mutable,
   * or those calls fail with a ClassCastException; get works with a read-only repository.
   */
  private Repository mSystemConfigurationRepository;
  
  //--------------------------------------------------
  /** 
  * Get the value property name
  * @beaninfo
  * description: The name of the value property in the repository item that is used to persist configuration key-value pair
  */
  public String getValuePropertyName() {
    return mValuePropertyName;
  }

  /**
  * Set the value property name
   */
  public void setValuePropertyName(String pValuePropertyName) {
    mValuePropertyName = pValuePropertyName;
  }
  
  //--------------------------------------------------
  /** 
  * Get the repository description that is used to get repository items that hold configuration key-value pairs
  * @beaninfo
  * description: The name of the repository description that is used to get repository items that hold configuration key-value pairs
  */
  public String getRepositoryDescription() {
    return mRepositoryDescription;
  }

  /**
  * Set the repository description
   */
  public void setRepositoryDescription(String pRepositoryDescription) {
    mRepositoryDescription = pRepositoryDescription;
  }

  /**
   * Get the repository that holds the configuration key-value pairs
   * @beaninfo
   * description: The repository that holds the configuration key-value pairs
   */
  public Repository getSystemConfigurationRepository() {
    return mSystemConfigurationRepository;
  }

  /**
  * Set the repository that holds the configuration key-value pairs
   */
  public void setSystemConfigurationRepository(Repository pSysConfigRepository) {
    mSystemConfigurationRepository = pSysConfigRepository;
  }
  
  //--------------------------------------------------
  // SystemConfigurationAdapter implementation
  //--------------------------------------------------
  /**
   * This method is used to retrieve the value for key.
   *
   * @param pKey  System configuration parameter key.
   * @return  Value for the key.
   * @exception RepositoryException when the operation has failed
   **/
  @Override
  public String get (String pKey) throws RepositoryException {
    // Counts each lookup under this component's absolute name. Tracking runs before the repository
    // call, so failed lookups are counted too.
    FeatureTracker.trackIncrement(getAbsoluteName(), "getKey");

    // find the item with the specified key and fetch the appropriate property
    String value = null;
    // The configuration key is used directly as the repository item id. An unknown key gives a
    // null item, and the method then returns null rather than throwing.
    RepositoryItem item = mSystemConfigurationRepository.getItem(pKey, mRepositoryDescription);
    if (item != null) {
      // The stored property must hold a String. Any other type makes this cast throw
      // ClassCastException.
      value = (String)item.getPropertyValue(mValuePropertyName);
    }

    return value;
  } // get 

  /**
   * This method is used to put a key - value pairing into the 
   * system configuration.
   *
   * @param pKey  System configuration key
   * @param  pValue  System configuration value for the specified key
   * @exception RepositoryException when the operation has failed
   **/
  @Override
  public void put(String pKey, String pValue) throws RepositoryException {
    // Counted before the write, so puts that later throw are still tracked.
    FeatureTracker.trackIncrement(getAbsoluteName(), "setKey");
    
    // typecast down the systemConfigurationRepo to MutableRepository
    MutableRepository mutableRepository = ((MutableRepository) mSystemConfigurationRepository);
    
    // an existing entry is updated in place
    if (mutableRepository.getItem(pKey, mRepositoryDescription) != null) {
      MutableRepositoryItem item = mutableRepository.getItemForUpdate(pKey, mRepositoryDescription);
      item.setPropertyValue(mValuePropertyName, pValue);
      mutableRepository.updateItem(item);
      return;
    }

    // create a new repository item for the config entry
    MutableRepositoryItem newConfigurationItem = 
      mutableRepository.createItem(pKey, mRepositoryDescription);
    
    // set the value property
    newConfigurationItem.setPropertyValue(mValuePropertyName, pValue);
    
    // add the item to repo
    mutableRepository.addItem(newConfigurationItem);
  } // put

  /**
   * This method is used to remove the key - value pairing from the 
   * system configuration.
   *
   * @param  pKey System configuration parameter that needs to be removed.
   * @exception RepositoryException when the operation has failed
   **/
  @Override
  public void remove(String pKey) throws RepositoryException {
    // Counted before the removal, even when removeItem later throws.
    FeatureTracker.trackIncrement(getAbsoluteName(), "removeKey");
    
    MutableRepository mutableRepository = (MutableRepository) mSystemConfigurationRepository;
    // The key is the item id, as in get and put.
    mutableRepository.removeItem(pKey, mRepositoryDescription);
  } // remove

  
} // SystemConfigurationRepositoryImpl

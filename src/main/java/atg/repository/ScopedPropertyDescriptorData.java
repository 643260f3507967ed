package atg.repository;

import atg.nucleus.GenericService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This Nucleus service holds property values in memory, keyed per repository, item and property
 * name, apart from the repository's own storage.
 */
public class ScopedPropertyDescriptorData 
extends GenericService
{
  //---------------------------------------------
  /** Class version string */
  public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/ScopedPropertyDescriptorData.java#2 $$Change: 878943 $";

  
  //---------------------------------------------
  /**
   * This map is where we store the user's property data modifications.  
   */
  private Map<String,Object> mPropertyValues = new ConcurrentHashMap<String,Object>();

  //---------------------------------------------
  /**
   * @return the map of property values
   */
  public Map<String,Object> getPropertyValues() {
    // This returns the live map, so callers' changes go straight into the store. They are not
    // covered by the lock that setPropertyValue takes on this service.
    return mPropertyValues;
  }

  //---------------------------------------------
  /**
   * @param pPropertyValues the map of property values
   */
  public void setPropertyValues(Map<String,Object> pPropertyValues) {
    mPropertyValues = pPropertyValues;
  }

  
  //---------------------------------------------
  /**
   * This method is will set an attribute value into our data store.  
   * We allow the value to be set only if the value is not equal to 
   * the existing value.  if the value is null, then we remove the 
   * entry in the map
   * 
   * @beaninfo description: Sets a value in the data store
   * @param pItem - item to who's property value should be set
   * @param pPropertyDescriptor - the property descriptor that describes
   *                              the property to be set
   * @param pValue - the value for which the property is to be set
   */
  public void setPropertyValue(RepositoryItem pItem, 
                               RepositoryPropertyDescriptor pPropertyDescriptor,
                               Object pValue)
  {
    // We need to synchronize here to ensure that when we 
    // check contains, we don't have some other thread 
    // change things by the time we perform put.
    synchronized(this) {
      String key = createKey(pItem, pPropertyDescriptor);
  
      /*
       * Only set the property value if it is valid.
       * we consider the property value to be valid if 
       *  
       * 1. the value doesn't already exist in our map
       * 2. the value does exist in our map but it is different 
       *    (ie. this property has already been modified, but we are
       *     modifying the value again.  so we must replace it
       * 
       * If the value passed in is null, then we will remove
       * the entry from the map
       */
      if(    !getPropertyValues().containsKey(key)
          || (   getPropertyValues().containsKey(key) 
              && !getPropertyValues().get(key).equals(pValue)))
      {
        // A null value for a key with no entry falls through to a remove that changes nothing. A
        // value equal to the stored one skips both branches, so an unchanged value is never
        // rewritten.
        if(pValue == null) {
          getPropertyValues().remove(key);
        }
        else {
          // ConcurrentHashMap rejects null values, so a null value is never stored; it removes the
          // entry instead.
          getPropertyValues().put(key, pValue);
        }
      }
    }
  }

  
  //---------------------------------------------
  /**
   * Gets the property value for the given property from our data store.
   * 
   * @beaninfo description: Gets a value from the data store
   * @param pItem - the item for who's the property value is required
   * @param pPropertyDescriptor - the property descriptor that describes
   *                              the property to be obtained
   * @return the value in our data store, or null if we don't have a value
   */
  public Object getPropertyValue(RepositoryItem pItem,
                                 RepositoryPropertyDescriptor pPropertyDescriptor)
  {
    String key = createKey(pItem, pPropertyDescriptor);
    // Null here always means no entry, because null values are never stored.
    return getPropertyValues().get(key);
  }

  
  //---------------------------------------------
  /**
   * This method creates the key for data store's Map.
   * @param pItem - item who's key is to be generated
   * @param pPropertyDescriptor - property descriptor who's key is to 
   *                              be generated
   * @return String containing the key to the data store map
   */
  public String createKey(RepositoryItem pItem, 
                          RepositoryPropertyDescriptor pPropertyDescriptor) 
  {
    // The key joins repository name, item string and property name with "..". For repository
    // "Profiles", item "user:42" and property "email" it is "Profiles..user:42..email". Two items
    // share data only if their toString results match.
    String key =   (pItem.getRepository().getRepositoryName() + ".." + pItem.toString()) 
                 + ".." + pPropertyDescriptor.getName();
    
    return key;
  }
}

package atg.adapter.integrations;

import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;

import java.util.Collection;
import java.util.Set;

/**
 *
 * <pre>
 * This class wraps a RepositoryItem in order to restrict the view of the
 * RepositoryItem to only a select number of properties.
 * </pre>
 *
 */
public class ChangedPropertyBean
  implements MutableRepositoryItem
{
  //-------------------------------------
  /** Class version string. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/integrations/ChangedPropertyBean.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // property: RepositoryItem
  //---------------------------------------------------------------------------
  private RepositoryItem mRepositoryItem;
  /**
   * @param pRepositoryItem the RepositoryItem value to set
   */
  public void setRepositoryItem(RepositoryItem pRepositoryItem) {
    // Replacing the item after getItemDescriptor has run leaves the cached descriptor with the
    // earlier repository and any property descriptors it already built.
    mRepositoryItem = pRepositoryItem;
  }
  /**
   * @return the RepositoryItem
   */
  public RepositoryItem getRepositoryItem() {
    return mRepositoryItem;
  }

  //---------------------------------------------------------------------------
  // property: ChangedPropertyNames
  //---------------------------------------------------------------------------
  private Set<String> mChangedPropertyNames;
  /**
   * @param pChangedPropertyNames the Set value to set
   */
  public void setChangedPropertyNames(Set<String> pChangedPropertyNames) {
    // A descriptor that has already built its property list does not see a new set given here.
    mChangedPropertyNames = pChangedPropertyNames;
  }
  /**
   * @return the Set
   */
  public Set<String> getChangedPropertyNames() {
    return mChangedPropertyNames;
  }
  
  //----------------------------------------
  /**
   * Constructor
   * 
   * @param pRepositoryItem RepositoryItem
   * @param pChangedPropertyNames Set of String
   */
  ChangedPropertyBean(RepositoryItem pRepositoryItem, Set<String> pChangedPropertyNames){
    // Both references are stored as given, not copied. Later changes to the caller's name set show
    // through until the descriptor caches its property list.
    mRepositoryItem                     = pRepositoryItem;
    mChangedPropertyNames               = pChangedPropertyNames;
  }
      
  /**
   * Sets the given property value to the given object.
   * 
   * @see atg.repository.MutableRepositoryItem#setPropertyValue(java.lang.String, java.lang.Object)
   */
  @Override
  public void setPropertyValue(String pPropertyName, Object pPropertyValue) {
    // Writes reach the wrapped item only when that item is mutable. Otherwise the value is dropped
    // without any error.
    if (getRepositoryItem() instanceof MutableRepositoryItem) {
      ((MutableRepositoryItem) getRepositoryItem()).setPropertyValue(pPropertyName, pPropertyValue);
    }
  }
  /**
   * Returns the value of the property for the underlying RepositoryItem.
   * 
   * @see atg.repository.RepositoryItem#getPropertyValue(java.lang.String)
   */
  @Override
  public Object getPropertyValue(String pPropertyName) {
    // Values are read straight from the wrapped item for any name. Only the item descriptor
    // narrows which properties are visible.
    return getRepositoryItem().getPropertyValue(pPropertyName);
  }

  /**
   * Returns the item display name of the underlying RepositoryItem.
   * 
   * @see atg.repository.RepositoryItem#getItemDisplayName()
   */
  @Override
  public String getItemDisplayName() {
    return getRepositoryItem().getItemDisplayName();
  }

  /**
   * Returns the repository id of the underlying RepositoryItem.
   * 
   * @see atg.repository.RepositoryItem#getRepositoryId()
   */
  @Override
  public String getRepositoryId() {
    return getRepositoryItem().getRepositoryId();
  }

  /**
   * Returns the repository of the underlying RepositoryItem.
   * 
   * @see atg.repository.RepositoryItem#getRepository()
   */
  @Override
  public Repository getRepository(){
    return getRepositoryItem().getRepository();
  }
  
  private ChangedPropertyBeanInfo mItemDescriptor = null;
  /**
   * Returns the ChangedPropertyBeanInfo of the underlying RepositoryItem.
   * 
   * @see atg.repository.RepositoryItem#getItemDescriptor()
   */
  @Override
  public RepositoryItemDescriptor getItemDescriptor() 
    throws RepositoryException {
    // The descriptor is built once per bean and reused. It reflects the name set and item present
    // at the first call.
    if (mItemDescriptor == null) 
      mItemDescriptor = new ChangedPropertyBeanInfo(this);
    return mItemDescriptor;
  }

  /**
   * Returns if the underlying Repository Item is transient.
   * 
   * @see atg.repository.RepositoryItem#isTransient()
   */
  @Override
  public boolean isTransient() {
    return getRepositoryItem().isTransient();
  }

  /**
   * Returns the set containing the context memberships for the underlying repository item.
   * 
   * @see atg.repository.RepositoryItem#getContextMemberships()
   */
  @Override
  public Collection<String> getContextMemberships()
    throws RepositoryException {
    return getRepositoryItem().getContextMemberships(); 
  }
  
  /**
   * Returns String containing ClassName and ChangedPropertyNames
   */
  @Override
  public String toString() {
    // Only the name set is printed, and a null set shows as "null".
    StringBuilder sb = new StringBuilder();
    sb.append("ChangedPropertyBean [mChangedPropertyNames=");
    sb.append(mChangedPropertyNames);
    sb.append("]");
    return sb.toString();
  }
}

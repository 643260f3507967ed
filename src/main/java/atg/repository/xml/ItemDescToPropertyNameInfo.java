package atg.repository.xml;

import atg.core.util.StringUtils;
import atg.repository.RepositoryItemDescriptor;

/**
 * Encapsulates an RepositoryItemDescriptor (te property) and a propertyName
 * as strings.  This has an equals() method.
 */
public class ItemDescToPropertyNameInfo {

  //-------------------------------------
  /** A static String that holds version information on this class */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/repository/xml/ItemDescToPropertyNameInfo.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Property:ItemDescriptor
  RepositoryItemDescriptor mItemDescriptor;
  
  public RepositoryItemDescriptor getItemDescriptor() { return mItemDescriptor; }
  public void setItemDescriptor(RepositoryItemDescriptor pItemDescriptor) { mItemDescriptor = pItemDescriptor; }

  //-------------------------------------
  // Property:PropertyName
  String mPropertyName;
  
  public String getPropertyName() { return mPropertyName; }
  public void setPropertyName(String pPropertyName) { mPropertyName = pPropertyName; }

  /**
   * This takes an RepositoryItemDescriptor objects and a property name
   * <code>pItemDescriptor</code> the item descriptor of te property
   * @see #ItemDescToPropertyNameInfo()
   */
  public ItemDescToPropertyNameInfo(RepositoryItemDescriptor pDescriptor, String pPropertyName)
  {
    // Both values are stored as given, with no null check.
    setItemDescriptor(pDescriptor);
    setPropertyName(pPropertyName);
  }

  /**
   * This constructor is used when the default member
   * values are to be set.  At some point
   * one should set the ItemDescriptor
   *
   */
  public ItemDescToPropertyNameInfo()
  {
  }

  /**
   * Returns true if pObject is an ItemDescToPropertyNameInfo and it has
   * a RepositoryItemDescriptor equal to this ItemDescToPropertyNameInfo and
   * it has a propertyName equal to this ItemDescToPropertyNameInfo's
   * propertyName.  Returns false
   * for all other cases.
   */
  @Override
  public boolean equals(Object pObject) {
    // Throws NullPointerException if this object has no descriptor, so the no-argument constructor
    // must be followed by setItemDescriptor before any comparison.
    if (!(pObject instanceof ItemDescToPropertyNameInfo)) 
      return false;
    ItemDescToPropertyNameInfo itemDescToProperty = (ItemDescToPropertyNameInfo)pObject;
    if (getItemDescriptor().equals(itemDescToProperty.getItemDescriptor())) {
      // Null and empty property names count as equal, so (d, null) equals (d, ""). No hashCode
      // override goes with this equals, so these objects do not work reliably as hash keys.
      if (StringUtils.isEmpty(getPropertyName()) && StringUtils.isEmpty(itemDescToProperty.getPropertyName()))
        return true;
      else if (!StringUtils.isEmpty(getPropertyName()))
        if (getPropertyName().equals(itemDescToProperty.getPropertyName()))
          return true;      
    }
    return false;
  }


}

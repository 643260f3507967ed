package atg.repository.nucleus;

import atg.beans.BeanPropertyMapper;
import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicPropertyMapper;
import atg.beans.PropertyNotFoundException;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;

import java.beans.IntrospectionException;

/**
 * The DynamicBeans property mapper of repository items: a property is a
 * property of the item's descriptor, read with getPropertyValue and set on
 * a mutable item with setPropertyValue. A name the descriptor does not
 * have is a bean property of the item object (repositoryId,
 * itemDisplayName, ...). The bean info of an item is its descriptor.
 */
public class RepositoryItemPropertyMapper implements DynamicPropertyMapper
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The mapper of the item objects' own bean properties */
  static final BeanPropertyMapper sBeanMapper = new BeanPropertyMapper();

  /** Returns true if the descriptor of the item has the property */
  static boolean isItemProperty(RepositoryItem pItem, String pPropertyName)
    throws PropertyNotFoundException
  {
    try {
      RepositoryItemDescriptor descriptor = pItem.getItemDescriptor();
      return descriptor != null && descriptor.hasProperty(pPropertyName);
    }
    catch (RepositoryException exc) {
      // A failure to reach the descriptor is reported as a missing property, so callers handle one
      // exception type; the cause is kept.
      throw new PropertyNotFoundException("Cannot find the item descriptor of " + pItem + ": " + exc, exc);
    }
  }

  public Object getPropertyValue(Object pBean, String pPropertyName)
    throws PropertyNotFoundException
  {
    RepositoryItem item = (RepositoryItem)pBean;
    if (isItemProperty(item, pPropertyName))
      return item.getPropertyValue(pPropertyName);
    // A name the descriptor lacks, or an item with no descriptor, falls to the item object's own
    // bean properties, such as repositoryId.
    return sBeanMapper.getPropertyValue(pBean, pPropertyName);
  }

  public void setPropertyValue(Object pBean, String pPropertyName, Object pValue)
    throws PropertyNotFoundException
  {
    RepositoryItem item = (RepositoryItem)pBean;
    // A bean property of the item object is set even on an item that is not mutable.
    if (!isItemProperty(item, pPropertyName)) {
      sBeanMapper.setPropertyValue(pBean, pPropertyName, pValue);
      return;
    }
    // A descriptor property can only be written through MutableRepositoryItem; a read-only item
    // rejects the write rather than ignoring it.
    if (!(item instanceof MutableRepositoryItem))
      throw new PropertyNotFoundException("The item " + item + " cannot be changed: property \"" +
                                          pPropertyName + "\"");
    ((MutableRepositoryItem)item).setPropertyValue(pPropertyName, pValue);
  }

  public DynamicBeanInfo getBeanInfo(Object pBean)
    throws IntrospectionException
  {
    try {
      return ((RepositoryItem)pBean).getItemDescriptor();
    }
    catch (RepositoryException exc) {
      // java.beans.IntrospectionException takes only a message, so the cause's text goes into it.
      throw new IntrospectionException("Cannot find the item descriptor of " + pBean + ": " + exc);
    }
  }
}

package atg.adapter.integrations;

import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;

/**
 * A property of an integration item descriptor: the property of the local
 * item descriptor it stands for, and the name the remote system knows it by
 * (its external name: the property name, unless the descriptor's mapping
 * gives another or leaves the property out, null).
 */
public class IntegrationRepositoryPropertyDescriptor extends RepositoryPropertyDescriptor
{
  RepositoryPropertyDescriptor mLocalPropertyDescriptor;
  String mExternalName;

  public IntegrationRepositoryPropertyDescriptor(RepositoryPropertyDescriptor pLocal) {
    super(pLocal.getName(), pLocal.getPropertyType(), pLocal.getShortDescription());
    mLocalPropertyDescriptor = pLocal;
    // The external name starts as the local name; setExternalName may replace it, or set it to
    // null so records leave the property out.
    mExternalName = pLocal.getName();
    setWritable(pLocal.isWritable());
    setQueryable(pLocal.isQueryable());
    setPropertyItemDescriptor(pLocal.getPropertyItemDescriptor());
    setComponentItemDescriptor(pLocal.getComponentItemDescriptor());
    setComponentPropertyType(pLocal.getComponentPropertyType());
  }

  /** The property of the local item descriptor */
  public RepositoryPropertyDescriptor getLocalPropertyDescriptor() { return mLocalPropertyDescriptor; }

  /** The name the remote system knows the property by; null when it is not sent */
  public void setExternalName(String pExternalName) { mExternalName = pExternalName; }
  public String getExternalName() { return mExternalName; }

  /** The item descriptor of an item-valued property's items */
  public RepositoryItemDescriptor getReferencedItemDescriptor() {
    // A single-item property has a property item descriptor, while a collection of items has only
    // a component item descriptor; null for a property that holds no items.
    return (getPropertyItemDescriptor() != null) ? getPropertyItemDescriptor() : getComponentItemDescriptor();
  }
}

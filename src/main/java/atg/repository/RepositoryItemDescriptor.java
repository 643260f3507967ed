package atg.repository;

import atg.beans.DynamicBeanInfo;

/**
 * The type of repository items: the item descriptor names the properties
 * of its items and describes each with a RepositoryPropertyDescriptor.
 */
public interface RepositoryItemDescriptor extends DynamicBeanInfo
{
  /**
   * Implicitly public, static and final as an interface field. A class that declares its own
   * CLASS_VERSION hides this one rather than replacing it, so the value read depends on the static
   * type used.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /** Returns the repository of the items */
  public Repository getRepository();

  /** Returns the name of the item descriptor */
  public String getItemDescriptorName();

  /** Returns the view of the items of this descriptor */
  public RepositoryView getRepositoryView();

  /** Adds a property to the descriptor */
  public void addPropertyDescriptor(RepositoryPropertyDescriptor pPropertyDescriptor)
    throws RepositoryException;

  /** Replaces the property of the same name */
  public void updatePropertyDescriptor(RepositoryPropertyDescriptor pPropertyDescriptor)
    throws RepositoryException;

  /** Removes the named property */
  public void removePropertyDescriptor(String pPropertyName)
    throws RepositoryException;

  /** Returns true if the ids of the items are made of several values */
  public boolean hasCompositeKey();

  /** Joins the values of a composite id into one id string */
  public String encodeCompositeKey(String[] pIdValues)
    throws RepositoryException;

  /** Returns the property holding the contexts the items belong to, or null */
  public RepositoryPropertyDescriptor getContextMembershipProperty();

  /** Returns true if the items are filtered by context membership */
  public boolean isContextMembershipEnabled();

  /** Returns the property used as the display name of the items, or null */
  public RepositoryPropertyDescriptor getDisplayNameProperty();
}

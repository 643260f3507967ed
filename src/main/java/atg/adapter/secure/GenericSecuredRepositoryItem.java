package atg.adapter.secure;

import atg.adapter.gsa.GSAItem;
import atg.core.util.UnsyncCaseInsensitiveHashtable;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.SecuredRepositoryItem;
import atg.security.AccessControlList;
import atg.security.AccessRight;
import atg.security.PermissionDeniedException;
import atg.security.RuntimeSecurityException;
import atg.security.SecuredObject;
import atg.security.SecurityContext;
import atg.security.SecurityPolicy;
import atg.security.StandardAccessRights;
import atg.service.perfmonitor.PerformanceMonitor;

import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * This class represents an RepositoryItem in a secured repository.
 *
 *
 */
public class GenericSecuredRepositoryItem extends SecuredRepositoryObject
  implements SecuredRepositoryItem
{
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/adapter/secure/GenericSecuredRepositoryItem.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * The access rights on items.
   */
  public static final AccessRight[] ITEM_RIGHTS =
  {
    StandardAccessRights.READ,
    StandardAccessRights.WRITE,
    StandardAccessRights.DESTROY,
    StandardAccessRights.LIST,
    StandardAccessRights.READ_OWNER,
    StandardAccessRights.WRITE_OWNER,
    StandardAccessRights.READ_ACL,
    StandardAccessRights.WRITE_ACL
  };

  //-------------------------------------
  /**
   * Mapping from access right names to access rights for items.
   */
  public static final Map ITEM_RIGHTS_MAP = new HashMap(11);

  static {
    // Keys are the right names, so a right can be looked up by its name string. Two rights with
    // the same name would leave only the later one in the map.
    for  (int i = 0; i < ITEM_RIGHTS.length; i++)
      ITEM_RIGHTS_MAP.put(ITEM_RIGHTS[i].getName(), ITEM_RIGHTS[i]);
  }

  //-------------------------------------
  /**
   * Security policy applied to the item.
   */
  protected SecurityPolicy mPolicy;

  //-------------------------------------
  /**
   * Cache of secured property objects.
   */
  protected UnsyncCaseInsensitiveHashtable mPropertyObjects;

  //-------------------------------------
  /**
   *
   * Constructor
   * @param   pRepository       repository containing item
   * @param   pItem             item containing property
   * @exception RepositoryException if the repository experiences a problem
   */
  public GenericSecuredRepositoryItem(GenericSecuredRepository pRepository,
                                    RepositoryItem pItem)
    throws RepositoryException
  {
    // The secured descriptor is found by the wrapped item's own descriptor, so the repository must
    // already hold a matching secured descriptor for that type.
    super(pRepository, (SecuredRepositoryObjectDescriptor)
      pRepository.getItemDescriptor(pItem.getItemDescriptor()), pItem);

    SecurityContext context = new SecurityContext(
      pRepository.getSecurityConfiguration(),
      ITEM_RIGHTS, ITEM_RIGHTS_MAP, this);
    // The security context must be set before the property objects below are built, because each
    // property receives this item as its parent.
    setSecurityContext(context);
    mPolicy = context.getSecurityPolicy();

    // build cache of property objects, if there are secured properties
    SecuredRepositoryPropertyDescriptor[] propertyDescriptors =
      ((GenericSecuredRepositoryItemDescriptor) mDescriptor).getSecuredRepositoryPropertyDescriptors();
    // The property cache is created only when secured properties exist. If there are none,
    // mPropertyObjects stays null and getSecuredRepositoryProperty finds no property.
    if (propertyDescriptors !=null && propertyDescriptors.length > 0) {
      mPropertyObjects = new UnsyncCaseInsensitiveHashtable(11);
      for (int i = 0; i < propertyDescriptors.length; i++) {
        SecuredRepositoryPropertyDescriptor propertyDescriptor =
          propertyDescriptors[i];
        SecuredRepositoryProperty so = new SecuredRepositoryProperty(
          propertyDescriptor, mItem, this);
        // Each entry is held through a soft reference, so the garbage collector may clear it under
        // memory pressure. It is rebuilt on demand in getSecuredRepositoryProperty.
        mPropertyObjects.put(propertyDescriptor.getPropertyName(), new SecuredRepositoryPropertyRef(propertyDescriptor.getPropertyName(), so));
      }
    }
  }

  //---------------------------------------------------------------------

  /**
   * Verify that a user has the given rights on the property.
   *
   * @param pPropertyName The name of the property.
   *
   * @param pRight The right to test for.
   *
   * @exception RuntimeSecurityException If the user does not have
   *            permission for this access.
   *
   */

  public void checkPropertyAccess(String pPropertyName, AccessRight pRight)
  {
    try {
      // A denied check is reported as an unchecked RuntimeSecurityException, so callers of
      // getPropertyValue need no throws clause.
      if (!hasPropertyAccess(pPropertyName, pRight)) {
        throw new RuntimeSecurityException(
          new PermissionDeniedException(pRight.getName()));
      }
    }
    catch (atg.security.SecurityException e) {
      // A failure in the policy itself is logged and then rethrown as an unchecked exception; it
      // is never treated as a denial.
      if (mRepository.isLoggingError()) {
        mRepository.logError(e);
      }

      throw new RuntimeSecurityException(e);
    }
  }

  /**
   * Create a secured property object.
   * @param pPropertyName The name of the property.
   */
  private final SecuredRepositoryProperty createSecuredProperty(String pPropertyName)
  {
    SecuredRepositoryPropertyDescriptor propertyDescriptor =
    ((GenericSecuredRepositoryItemDescriptor) mDescriptor).getSecuredRepositoryPropertyDescriptor(pPropertyName);
    // Null means the descriptor has no secured property by this name.
    if (propertyDescriptor == null) {
      return null;
    }
    else {
      return new SecuredRepositoryProperty(propertyDescriptor,
                                        mItem, this);
    }
  }

  //-------------------------------------
  /**
   * Return the wrapped RepositoryItem object.
   * @return the wrapped RepositoryItem object
   */
  RepositoryItem getOriginalRepositoryItem()
  {
    return mItem;
  }

  /**
   * Returns the original item descriptor used internally by this item.
   * @return the original ItemDescriptor
   * @exception RepositoryException if the repository experiences a problem
   */
    public RepositoryItemDescriptor getOriginalItemDescriptor()
      throws RepositoryException
    {
        return mItem.getItemDescriptor();
    }

  void updateItem(RepositoryItem pItem)
  {
    // The work is skipped when the same item instance is passed, so cached property objects keep
    // their current item reference.
    if (pItem != mItem) {
      super.updateItem(pItem);
      if (mPropertyObjects != null) {
        Enumeration k = mPropertyObjects.keys();
        while (k.hasMoreElements()) {
          String key = (String)k.nextElement();
          // This getter is used rather than the raw map value, so cleared soft references are
          // rebuilt before the new item is applied to them.
          SecuredRepositoryObject o =
            getSecuredRepositoryProperty(key);
          o.updateItem(pItem);
        }
      }
    }
  }

  SecuredRepositoryProperty getSecuredRepositoryProperty(String pPropertyName)
  {
    // The name lookup is case-insensitive because the map is an UnsyncCaseInsensitiveHashtable.
    SecuredRepositoryPropertyRef ref = (mPropertyObjects == null) ? null :
      (SecuredRepositoryPropertyRef) mPropertyObjects.get(pPropertyName);
    if (ref == null)
      return null;
    SecuredRepositoryProperty prop = ref.get();
    // A rebuilt property object gets the current mItem. The entry is put back under its stored
    // name and replaces the cleared reference.
    if (prop == null) {
      // the soft reference was cleared, so rebuild the property object
      prop = createSecuredProperty(ref.getPropertyName());
      mPropertyObjects.put(ref.getPropertyName(),
                           new SecuredRepositoryPropertyRef(ref.getPropertyName(), prop));
    } 
    return prop;
  }

  //---------------------------------------------------------------------

  /**
   * Returns true if this item is not accessible via the repository API.
   *
   */

  public boolean isRemoved ()
  {
    // Only GSA items can report removal; every other item type always reports false.
    if (mItem instanceof GSAItem) {
      return ((GSAItem) mItem).isRemoved();
    } else {
      return false;
    }
  }

  //---------------------------------------------------------------------
  /**
   * Returns the hashcode for this object.
   * @return the hashcode for this object
   */
  public int hashCode()
  {
    // Equality and hashing follow the wrapped item, so two secured wrappers around equal items
    // count as equal.
    return mItem.hashCode();
  }

  //-------------------------------------
  /**
   * Returns true if the objects are equal.
   * @param o object to compare against
   * @return true if the objects are equal
   */
  public boolean equals(Object o)
  {
    if (o instanceof GenericSecuredRepositoryItem) {
      GenericSecuredRepositoryItem otherItem = 
        (GenericSecuredRepositoryItem) o;
      return mItem.equals(otherItem.mItem);
    } else {
      return false;
    }
  }

  //-------------------------------------
  /**
   * Gets a String representation of the item instance.
   * @return a string representing this item
   */
  public String toString ()
  {
    return "GenericSecuredRepositoryItem(" + mItem.toString() + ")";
  }

  //---------------------------------------------------------------------
  // Implementation of RepositoryItem

  /**
   * Gets the item display name - usually the "name" property.
   * @return This item's display name.
   */
  public String getItemDisplayName()
  {
    return mItem.getItemDisplayName();
  }

  /**
   * Returns the repository id of the wrapped item.
   * @return the repository id of the wrapped item.
   */
  public String getRepositoryId()
  {
    return mItem.getRepositoryId();
  }

  /**
   * Gets the value of the specified property, after checking read access.
   * @param pPropertyName The name of the property to return.
   */
  public Object getPropertyValue(String pPropertyName)
  {
    SecuredRepositoryProperty property = getSecuredRepositoryProperty(pPropertyName);
    // An unknown property is rejected before the access check, so the IllegalArgumentException
    // carries only the property name.
    if (property == null && !((RepositoryItemDescriptor)mDescriptor).hasProperty(pPropertyName))
      throw new IllegalArgumentException(pPropertyName);
    checkPropertyAccess(pPropertyName, StandardAccessRights.READ);
    // The raw value is passed back through the repository wrapper, so nested items and collections
    // are returned in their secured form.
    return mRepository.wrapValue(mItem.getPropertyValue(pPropertyName), property);
  }

  /**
   * Gets the repository containing this item.
   * @return The containing repository.
   */
  public Repository getRepository()
  {
    return mRepository;
  }

  /**
   * Gets the item descriptor for this item.
   * @return This ItemDescriptor
   */
  public RepositoryItemDescriptor getItemDescriptor()
    throws RepositoryException
  {
    return (RepositoryItemDescriptor)mDescriptor;
  }

  /**
   * Returns true if the item is transient (not persisted)
   * @return true if the item is transient (not persisted).
   */
  public boolean isTransient()
  {
    return mItem.isTransient();
  }

  //---------------------------------------------------------------------
  // Implementation of SecuredRepositoryItem

  /**
   * Gets the access control list object of the specified property.
   *
   * @param pPropertyName the name of the property to return.
   *
   * @exception atg.security.SecurityException if a security error occurs
   *            that can't be handled.
   *
   * @return the accessControlList object of the property.
   */
  public AccessControlList getPropertyAccessControlList(String pPropertyName)
    throws atg.security.SecurityException
  {
    SecuredRepositoryProperty so = getSecuredRepositoryProperty(pPropertyName);
    // Null means the property has no secured property object.
    if (so == null) return null;
    return so.getAccessControlList();
  }

  /**
   * Gets the security object of the specified property.
   *
   * @param pPropertyName the name of the property to return.
   *
   * @exception atg.security.SecurityException if a security error occurs
   *            that can't be handled.
   *
   * @return the SecuredObject of the property.
   */
  public SecuredObject getPropertySecuredObject(String pPropertyName)
    throws atg.security.SecurityException
  {
    return getSecuredRepositoryProperty(pPropertyName);
  }

  /**
   * Verify that a user has the given rights on the item.
   *
   * @param pRight The right to test for.
   *
   * @exception atg.security.SecurityException if a security error occurs
   *            that can't be handled.
   *
   * @return true if the user has one or more of the access rights of the
   *         object.
   *
   */

  public boolean hasAccess(AccessRight pRight)
    throws atg.security.SecurityException
  {
    // The performance monitor operation is always ended in finally, even when the policy throws.
    // This keeps start and end calls paired.
    boolean has = false;
    try {
        if (PerformanceMonitor.isEnabled())
          PerformanceMonitor.startOperation("GSRItem.hasAccess()");
        // A null second argument is passed to the policy, so the check runs against the item
        // itself rather than a property.
        has = mPolicy.hasAccess(this, null, pRight);
    }
    finally {
        if (PerformanceMonitor.isEnabled())
          PerformanceMonitor.endOperation("GSRItem.hasAccess()");
    }

    return has;
  }

  /**
   * Verify that a user has the given rights on the property.
   *
   * @param pPropertyName The name of the property.
   *
   * @param pRight The right to test for.
   *
   * @exception atg.security.SecurityException if a security error occurs
   *            that can't be handled.
   *
   * @return true if the user has one or more of the access rights of the
   *         object.
   *
   */

  public boolean hasPropertyAccess(String pPropertyName, AccessRight pRight)
    throws atg.security.SecurityException
  {
    SecuredRepositoryObject so = getSecuredRepositoryProperty(pPropertyName);
    // Properties without their own secured object fall back to the rights set on the item
    // descriptor.
    if (so == null)
      return ((GenericSecuredRepositoryItemDescriptor)mDescriptor).hasPropertyAccess(pPropertyName, pRight);
    else
      return so.hasAccess(pRight);
  }
  
    //---------------------------------------------------------
    // Implementation of RepositoryItem

    /**   Returns all context memberships for this item.
     *
     * @exception RepositoryException if the repository experiences a problem
     * @return the list of context IDs this item belongs to
     **/

       public Collection<String> getContextMemberships() throws RepositoryException {
               return mItem.getContextMemberships();
       }

  //-------------------------------------

  /**
   * Specialized subclass of <code>SoftReference</code> which keeps track
   * of the property name associated with the contained 
   * <code>SecuredRepositoryProperty</code> object.
   */

  private class SecuredRepositoryPropertyRef extends SoftReference<SecuredRepositoryProperty> {

    /**
     * The name is stored outside the referent so the entry can still be rebuilt after the soft
     * reference is cleared.
     */
    private final String propertyName;

    public String getPropertyName() {
	return this.propertyName;
    }

    public SecuredRepositoryPropertyRef (String pPropertyName, SecuredRepositoryProperty pProperty) {
      super(pProperty);
      propertyName = pPropertyName;
    } 
  }

} // GenericSecuredRepositoryItem

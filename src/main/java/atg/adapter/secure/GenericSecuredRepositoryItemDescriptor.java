package atg.adapter.secure;

import atg.adapter.gsa.GSAItemDescriptor;
import atg.beans.DynamicBeanDescriptor;
import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicPropertyDescriptor;
import atg.core.util.UnsyncCaseInsensitiveHashtable;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryItemDescriptorContainer;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.RepositoryView;
import atg.repository.SecuredRepositoryItemDescriptor;
import atg.repository.SecuredRepositoryView;
import atg.security.AccessControlList;
import atg.security.AccessRight;
import atg.security.SecurityContext;
import atg.security.StandardAccessRights;
import atg.security.UnsupportedFeatureSecurityException;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Secured wrapper around a raw repository item descriptor. Properties are tracked by name in two
 * maps: wrapped property descriptors in a case-insensitive table, and security descriptors in a
 * plain HashMap. The security lookups therefore need the exact name the raw descriptor reports.
 * Hiding a property removes it from both maps.
 */
public class GenericSecuredRepositoryItemDescriptor extends
    SecuredRepositoryObjectDescriptor implements
    SecuredRepositoryItemDescriptor, RepositoryItemDescriptorContainer {
  /** Use serialVersionUID for interoperability. */
  private static final long serialVersionUID = -883521956017074395L;
/**
 * Version within codeline
 */
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/secure/GenericSecuredRepositoryItemDescriptor.java#2 $$Change: 878943 $";

  /**
   * List of access rights that have meaning for descriptors.
   */
  public static final AccessRight[] ITEM_DESCRIPTOR_RIGHTS =
  {
    StandardAccessRights.READ,
    StandardAccessRights.WRITE,
    StandardAccessRights.CREATE,
    StandardAccessRights.DELETE
  };

  /**
   * Map of access rights, mapping rights names (not value/type) to instances
   * of AccessRight.
   */
  public static final Map ITEM_DESCRIPTOR_RIGHTS_MAP =
    new HashMap(11);
  static {
    // Keys are right names, not values, so a right can be looked up by the name used in security
    // configuration.
    for (int i = 0; i < ITEM_DESCRIPTOR_RIGHTS.length; i++) {
      ITEM_DESCRIPTOR_RIGHTS_MAP.put
        (ITEM_DESCRIPTOR_RIGHTS[i].getName(),
         ITEM_DESCRIPTOR_RIGHTS[i]);
    }
  }


  /** The secured repository this descriptor belongs to. */
  private transient GenericSecuredRepository mRepository;
  /** Caches the view. */
  private transient SecuredRepositoryView mView;
  /** Caches the list of repository property descriptor wrappers. */
  private UnsyncCaseInsensitiveHashtable mPropertyDescriptorsByName =
      new UnsyncCaseInsensitiveHashtable(11);

  /**
   * Caches the secured repository property security descriptor
   * wrappers by name.
   */
  private transient HashMap mPropertySecurityDescriptorsByName =
    new HashMap(16);

  /**
   * Caches the list of secured repository property security descriptor
   * wrappers.
   */
  private transient SecuredRepositoryPropertyDescriptor[]
    mPropertySecurityDescriptors;

  /**
   * Constructor takes an instance of our secured repository and the wrapped
   * repository item descriptor for its rights.
   *
   */
  public GenericSecuredRepositoryItemDescriptor
    (GenericSecuredRepository pRepository,
     RepositoryItemDescriptor pDescriptor) {
    // mRepository must be assigned before setSecurityContext, because the context is built from
    // the repository's security configuration.
    super(pDescriptor);
    mRepository = pRepository;
    setSecurityContext
      (new SecurityContext
       (mRepository.getSecurityConfiguration(),
        ITEM_DESCRIPTOR_RIGHTS,
        ITEM_DESCRIPTOR_RIGHTS_MAP,
        this));
    // get list of property descriptors
    DynamicPropertyDescriptor[] rawDescriptors =
        pDescriptor.getPropertyDescriptors();
    // Each raw property gets one wrapped descriptor and one security descriptor under the same
    // name; a repeated name keeps the last pair. The cast assumes every raw property descriptor is
    // a RepositoryPropertyDescriptor and throws ClassCastException otherwise.
    for (int i = 0; i < rawDescriptors.length; i++) {
      String name = rawDescriptors[i].getName();
      mPropertyDescriptorsByName.put
      (name, new WrappedRepositoryPropertyDescriptor
        (this, (RepositoryPropertyDescriptor) rawDescriptors[i]));
      mPropertySecurityDescriptorsByName.put
        (name, new SecuredRepositoryPropertyDescriptor
         (this, name));
    }
  }
  //-------------------------------------
  /**
   * Return the secured repository item descriptor's property descriptor for
   * the named property.
   *
   */
  public SecuredRepositoryPropertyDescriptor
    getSecuredRepositoryPropertyDescriptor(String pName)
  { return (SecuredRepositoryPropertyDescriptor)
      mPropertySecurityDescriptorsByName.get(pName); }
  /**
   * Return the secured repository item descriptor's property descriptors.
   *
   */
  public SecuredRepositoryPropertyDescriptor[]
    getSecuredRepositoryPropertyDescriptors() {
    // The array is built lazily under the same lock as hideProperty, which clears it. Every caller
    // gets the same cached array until a property is hidden. Its order follows the HashMap, not
    // the raw descriptor.
    synchronized (this) {
      if (mPropertySecurityDescriptors == null) {
        SecuredRepositoryPropertyDescriptor[] descriptors = new SecuredRepositoryPropertyDescriptor
            [mPropertySecurityDescriptorsByName.size()];
        int i;
        Iterator descIter =
          mPropertySecurityDescriptorsByName.values().iterator();
        for (i = 0; descIter.hasNext(); i++) {
          descriptors[i] = (SecuredRepositoryPropertyDescriptor)
              descIter.next();
        }
        // Filled in a local array first, so the field never holds a partly filled array.
        mPropertySecurityDescriptors = descriptors;
      }
    }
    return mPropertySecurityDescriptors;
  }
  //-------------------------------------
  /**
   * Hide the named property.
   *
   */
  synchronized void hideProperty(String pPropertyName) {
    // Both maps must drop the name together, or hasProperty and the security lookups would
    // disagree. Clearing the cached array forces the next getSecuredRepositoryPropertyDescriptors
    // to rebuild it without the hidden property.
    mPropertyDescriptorsByName.remove(pPropertyName);
    mPropertySecurityDescriptorsByName.remove(pPropertyName);
    mPropertySecurityDescriptors = null;
  }
  //-------------------------------------
  void initializePropertyDescriptors() {
    // Only properties still in the map are initialized, so properties hidden before this runs are
    // skipped.
    for (Enumeration elements = mPropertyDescriptorsByName.elements();
      elements.hasMoreElements(); )
    { WrappedRepositoryPropertyDescriptor descriptor =
        (WrappedRepositoryPropertyDescriptor)
        elements.nextElement();
      descriptor.initialize();
    }
  }

  /**
   * Checks if the two objects represent the same object.
   * they must represent the same descriptor name
   * and belong to the same repository
   */
  public boolean equals(Object pObj) {
    // Equal when both share the same repository instance (identity, not equals) and the same
    // descriptor name. A descriptor with no repository is equal only to itself. Any
    // RepositoryItemDescriptor may match, not just this class.
    if (pObj instanceof RepositoryItemDescriptor) {
      RepositoryItemDescriptor rid = (RepositoryItemDescriptor) pObj;

      if (this == rid) {
        return true;
      }

      Repository r = getRepository();
      if (r == null || r != rid.getRepository()) {
        return false;
      }

      if (!getItemDescriptorName().equals(rid.getItemDescriptorName())) {
        return false;
      }

      return true;
    }
    return false;
  }
  /**
   * Subitem support for item descriptor.
   *
   */
  public RepositoryItemDescriptor getItemDescriptor(String pName)
      throws RepositoryException {
    // The sub-descriptor comes straight from the raw descriptor and is not wrapped, unlike
    // getParentItemDescriptor. A raw descriptor that is not a container yields null.
    RepositoryItemDescriptor rawDescriptor = getRawItemDescriptor();

    if (rawDescriptor instanceof RepositoryItemDescriptorContainer) {
      return ((RepositoryItemDescriptorContainer) rawDescriptor).
          getItemDescriptor(pName);
    }
    else {
      return null;
    }
  }

  /**
   * Subitem support for item descriptor.
   *
   */
  public String[] getItemDescriptorNames() {
    RepositoryItemDescriptor rawDescriptor = getRawItemDescriptor();

    if (rawDescriptor instanceof RepositoryItemDescriptorContainer) {
      return ((RepositoryItemDescriptorContainer) rawDescriptor).
          getItemDescriptorNames();
    }
    else {
      return null;
    }
  }

  /**
   * Subitem support for item descriptor.
   *
   */
  public RepositoryItemDescriptor getParentItemDescriptor() {
    RepositoryItemDescriptor rawDescriptor = getRawItemDescriptor();

    if (rawDescriptor instanceof RepositoryItemDescriptorContainer) {
      // The parent is looked up again by name through the secured repository, so callers get the
      // secured wrapper. A failed lookup is reported as null, the same as having no parent.
      RepositoryItemDescriptor parentDesc = ((RepositoryItemDescriptorContainer) rawDescriptor).
          getParentItemDescriptor();

      if (parentDesc == null) {
        return null;
      }

      try {
        return mRepository.getItemDescriptor(parentDesc.getItemDescriptorName());
      }
      catch (RepositoryException e) {
        return null;
      }
    }
    else {
      return null;
    }
  }

  /**
   * Return the dynamic bean descriptor from the internal
   * repository item descriptor instance.
   *
   */
  public DynamicBeanDescriptor getBeanDescriptor()
  { return getRawItemDescriptor().getBeanDescriptor(); }
  /**
   * Return a list of the dynamic bean's wrapped property descriptors.
   *
   */
  public DynamicPropertyDescriptor[] getPropertyDescriptors() {
    // A new array is built on every call; hidden properties are absent.
    DynamicPropertyDescriptor[] descriptors =
        new DynamicPropertyDescriptor[mPropertyDescriptorsByName.size()];
    int i = 0;
    for (Enumeration elements = mPropertyDescriptorsByName.elements();
      elements.hasMoreElements(); i++)
    { descriptors[i] = (DynamicPropertyDescriptor)
        elements.nextElement(); }
    return descriptors;
  }
  /**
   * Return true if the dynamic bean has the named (non-hidden) property.
   *
   */
  public boolean hasProperty(String pPropertyName)
  { return mPropertyDescriptorsByName.get(pPropertyName) != null; }
  /**
   * Return an array of the names of the secured repository item descriptor's
   * properties.
   *
   */
  public String[] getPropertyNames() {
    String[] names = new String[mPropertyDescriptorsByName.size()];
    int i = 0;
    for (Enumeration keys = mPropertyDescriptorsByName.keys();
      keys.hasMoreElements(); i++)
    { names[i] = (String) keys.nextElement(); }
    return names;
  }
  //-------------------------------------
  /**
   * Return the wrapped property descriptor for the named property.
   *
   */
  public DynamicPropertyDescriptor getPropertyDescriptor(String pPropertyName) {
    // A null name returns null instead of reaching the table lookup.
    if (pPropertyName == null) {
      return null;
    }
    return (DynamicPropertyDescriptor) mPropertyDescriptorsByName.get
      (pPropertyName);
  }
  /**
   * Return true if the specified object is an instance of this item's
   * descriptor from the internal repository item descriptor instance.
   *
   */
  public boolean isInstance(Object pObj) {
    if (pObj instanceof RepositoryItem) {
      RepositoryItem item = (RepositoryItem) pObj;
      // Secured items are unwrapped first, since the raw descriptor only recognizes raw items.
      if (pObj instanceof GenericSecuredRepositoryItem)
        item = ((GenericSecuredRepositoryItem)pObj).mItem;
      return getRawItemDescriptor().isInstance(item);
    } else
      return false;
  }

  public boolean areInstances(DynamicBeanInfo pDynamicBeanInfo) {
    // Only another secured descriptor can match. A raw descriptor returns false even when it is
    // the one wrapped here.
    if (!(pDynamicBeanInfo instanceof GenericSecuredRepositoryItemDescriptor))
      return false;

    GenericSecuredRepositoryItemDescriptor descriptor = (GenericSecuredRepositoryItemDescriptor)pDynamicBeanInfo;
    return getRawItemDescriptor().areInstances(descriptor.getRawItemDescriptor());
  }
  //-------------------------------------
  /**
   * Return the repository.
   *
   */
  public Repository getRepository() { return mRepository; }
  /**
   * Return the item descriptor name from the internal repository item
   * descriptor instance.
   *
   */
  public String getItemDescriptorName()
  { return getRawItemDescriptor().getItemDescriptorName(); }
  /**
   * Return the (possibly shared) view instance of the repository
   * from the internal repository item descriptor instance.
   *
   */
  public RepositoryView getRepositoryView() {
    // The view is resolved lazily by name through the secured repository. On a RepositoryException
    // mView stays null, null is returned, and the next call tries again.
    if (mView == null) {
      try {
        mView = (SecuredRepositoryView)
            mRepository.getView
          (getRawItemDescriptor().getRepositoryView().getViewName());
      } catch (RepositoryException e) {}
    }
    return mView;
  }
  //-------------------------------------
  // methods which need to be overriden
  /**
   * Add a property descriptor.
   * This method is equivalent to getRawItemDescriptor().addPropertyDescriptor().
   *
   */
  public void addPropertyDescriptor
    (RepositoryPropertyDescriptor pPropertyDescriptor)
    throws RepositoryException {
    // Only the raw descriptor changes; the property maps filled in the constructor are not updated
    // here.
    getRawItemDescriptor().addPropertyDescriptor(pPropertyDescriptor);
  }
  /**
   * Update a property descriptor.
   * This method is equivalent to getRawItemDescriptor().updatePropertyDescriptor().
   *
   */
  public void updatePropertyDescriptor
    (RepositoryPropertyDescriptor pPropertyDescriptor)
    throws RepositoryException {
    getRawItemDescriptor().updatePropertyDescriptor(pPropertyDescriptor);
  }
  /**
   * Remove a property descriptor.
   * This method is equivalent to getRawItemDescriptor().removePropertyDescriptor().
   *
   */
  public void removePropertyDescriptor(String pPropertyName)
    throws RepositoryException {
    getRawItemDescriptor().removePropertyDescriptor(pPropertyName);
  }
  //-------------------------------------
  /**
   * Retrieve the access control list for a particular property.
   * @param pPropertyName appropriate property name
   * @exception SecurityException if the underlying, implementation-specific
   * security subsystem signals an exception.
   *
   */
  public AccessControlList getPropertyAccessControlList
    (String pPropertyName) throws atg.security.SecurityException {
    SecuredRepositoryPropertyDescriptor propertyDescriptor =
        getSecuredRepositoryPropertyDescriptor
      (pPropertyName);
    if (propertyDescriptor == null) {
      return null;
    }
    // The list is read without an access check. An unknown or hidden property yields null.
    return propertyDescriptor.unsecuredGetAccessControlList();
  }
  /**
   * Set the access control list for a particular property.
   * @param pPropertyName the name of the affected property
   * @exception SecurityException if the underlying, implementation-specific
   * security subsystem signals an exception. This
   * can be the case if the implementation does not
   * support setting access rights to this property.
   *
   */
  public void setPropertyAccessControlList
    (String pPropertyName, AccessControlList pNewAcl)
    throws atg.security.SecurityException {
    SecuredRepositoryPropertyDescriptor propertyDescriptor =
        getSecuredRepositoryPropertyDescriptor
      (pPropertyName);
    if (propertyDescriptor == null) {
      throw new UnsupportedFeatureSecurityException
        ("setPropertyAccessControlList: " + pPropertyName);
    }
    // The stored list is always read-only. A writable list is replaced by a new AccessControlList
    // built from it, so the caller's own instance is never set read-only.
    if (!pNewAcl.isReadOnly()) {
      pNewAcl = new AccessControlList(pNewAcl);
      pNewAcl.setReadOnly(true);
    }
    propertyDescriptor.unsecuredSetAccessControlList(pNewAcl);
  }
  //-------------------------------------
  /**
   * Acquires a particular AccessRight for a particular property.
   * @param pPropertyName appropriate property name
   * @return Array of type AccessRight containing all AccessRight
   * instances that this property can grant access for.
   * @exception SecurityException if the underlying, implementation-specific
   * security subsystem signals an exception.
   *
   */
  public AccessRight[] getPropertyAccessRights(String pPropertyName)
    throws atg.security.SecurityException {
    SecuredRepositoryPropertyDescriptor propertyDescriptor =
        getSecuredRepositoryPropertyDescriptor
      (pPropertyName);
    if (propertyDescriptor == null) {
      throw new UnsupportedFeatureSecurityException
        ("getPropertyAccessRights: " + pPropertyName);
    } else {
      // Unlike hasPropertyAccess, an unknown or hidden property throws here instead of answering.
      return propertyDescriptor.getSecurityContext().getAccessRights();
    }
  }
  //-------------------------------------
  /**
   * Asks whether the current user principal has the requested access-right
   * on this property.
   * @param pPropertyName appropriate property name
   * @param pRight the access-right for that the response is being queried.
   * @exception SecurityException if the underlying, implementation-specific
   * security subsystem signals an exception. Will by default never
   * be raised, but can of course be thrown by non-standard
   * implementors.
   *
   */
  public boolean hasPropertyAccess(String pPropertyName, AccessRight pRight)
    throws atg.security.SecurityException {
    SecuredRepositoryPropertyDescriptor propertyDescriptor =
        getSecuredRepositoryPropertyDescriptor
      (pPropertyName);
    // An unknown or hidden property grants access rather than denying or throwing.
    if (propertyDescriptor == null) {
      return true;
    }
    return propertyDescriptor.hasAccess(pRight);
  }
  /**
   * Returns true if this item descriptor has a composite key.
   *
   */
  public boolean hasCompositeKey() {
    return getRawItemDescriptor().hasCompositeKey();
  }

  /**
   * Return an encoded compositeKey.
   *
   * @param pIdValues array of string which represents id
   *
   * @return String that represents composite key
   *
   * @throws atg.repository.RepositoryException
   * if not able to create a valid id
   *
   */
  public String encodeCompositeKey(String[] pIdValues)
     throws RepositoryException {
    return getRawItemDescriptor().encodeCompositeKey(pIdValues);
  }

  /**
   * Return the property name that should be used to display this item.
   *
   * @return String property name, or null if the wrapped descriptor is
   * not a GSAItemDescriptor
   *
   */
  public String getItemDisplayNameProperty() {
    RepositoryItemDescriptor rawDescriptor = getRawItemDescriptor();
    if (rawDescriptor instanceof GSAItemDescriptor)
      return ((GSAItemDescriptor)rawDescriptor).getItemDisplayNameProperty();
    else return null;
  }

  /**
   * Returns an integer hashcode for this item.
   * <p>
   * The hashcode is the result of XOR of the hashcodes of its repository and itemDescriptorName.
   *
   * @return an integer hashcode for this item.
   */
  public int hashCode() {
      // Uses the same two inputs as equals, so equal descriptors hash alike. A null repository
      // leaves just the name's hash; both null give 0.
      Repository r = getRepository();
      String     str = getItemDescriptorName();
      int        hashCode = 0;

      if ( r != null )
    hashCode = r.hashCode();
      if ( str != null )
    hashCode ^= str.hashCode();
      return hashCode;
  }

  /**
   * Returns the "contextMembership" property descriptor for this
   * item descriptor.
   *
   * @return the wrapped RepositoryPropertyDescriptor which should be used
   * to determine if an item with this descriptor should be
   * accessible, or null if there is none.
   */
  public RepositoryPropertyDescriptor getContextMembershipProperty()
  {

    RepositoryPropertyDescriptor contextMembershipProperty =
        getRawItemDescriptor().getContextMembershipProperty();

    if (contextMembershipProperty == null) {
      return null;
    } else {
      // Mapped to this wrapper's descriptor by name, so a hidden property gives null, which also
      // makes isContextMembershipEnabled false.
      return (RepositoryPropertyDescriptor) mPropertyDescriptorsByName.get(
          contextMembershipProperty.getName());
    }
  }

  /**
   * Determines if the visibility of any items with this descriptor should be
   * limited by the current "contextMembership" property's filtering ability.
   *
   * @return <code>true</code> if and only if there is a non-null "contextMembership"
   * property descriptor.
   */
  public boolean isContextMembershipEnabled()
  {

    return (getContextMembershipProperty() != null);
  }

  public RepositoryPropertyDescriptor getDisplayNameProperty()
  {
    RepositoryPropertyDescriptor displayNameProp =
        getRawItemDescriptor().getDisplayNameProperty();
    if(displayNameProp == null) {
      return null;
    }
    else {
      // Looked up by name among the wrapped descriptors; null if that property is hidden.
      return
          (RepositoryPropertyDescriptor)getPropertyDescriptor(displayNameProp.getName());
    }
  }
}

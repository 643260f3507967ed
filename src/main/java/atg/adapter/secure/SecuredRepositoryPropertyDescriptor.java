package atg.adapter.secure;

import atg.security.AccessRight;
import atg.security.SecurityContext;
import atg.security.StandardAccessRights;

import java.util.HashMap;
import java.util.Map;

/**
 * The security of one property of an item descriptor: an ACL for the property on all items of the
 * type, and optionally a property of the wrapped item that stores a per-item ACL for it. A
 * property with neither is not secured and may be read and written by anyone who can get the item.
 */
public class SecuredRepositoryPropertyDescriptor extends SecuredRepositoryObjectDescriptor
{
  private static final long serialVersionUID = 1L;

  /** The access rights on properties. */
  public static final AccessRight[] PROPERTY_RIGHTS = {
    StandardAccessRights.READ,
    StandardAccessRights.WRITE,
    StandardAccessRights.READ_ACL,
    StandardAccessRights.WRITE_ACL
  };

  /** Mapping from access right names to access rights for properties. */
  public static final Map PROPERTY_RIGHTS_MAP = new HashMap(11);
  static {
    // Keyed by right name. The array and this map go together into each property descriptor's
    // security context, so property ACLs name only these four rights.
    for (int i = 0; i < PROPERTY_RIGHTS.length; i++)
      PROPERTY_RIGHTS_MAP.put(PROPERTY_RIGHTS[i].getName(), PROPERTY_RIGHTS[i]);
  }

  private final transient GenericSecuredRepositoryItemDescriptor mItemDescriptor;
  private final String mPropertyName;

  /**
   * @param pItemDescriptor the secured item descriptor owning the property
   * @param pPropertyName the property name
   */
  public SecuredRepositoryPropertyDescriptor(GenericSecuredRepositoryItemDescriptor pItemDescriptor,
                                             String pPropertyName) {
    // Properties wrap no item descriptor.
    super(null);
    mItemDescriptor = pItemDescriptor;
    mPropertyName = pPropertyName;
    // The cast requires the owning item descriptor's repository to be a GenericSecuredRepository;
    // any other repository throws ClassCastException.
    setSecurityContext(new SecurityContext(
      ((GenericSecuredRepository) pItemDescriptor.getRepository()).getSecurityConfiguration(),
      PROPERTY_RIGHTS, PROPERTY_RIGHTS_MAP, this));
  }

  /** Returns the name of the property. */
  public String getPropertyName() {
    return mPropertyName;
  }

  /** Returns the secured item descriptor owning the property. */
  public GenericSecuredRepositoryItemDescriptor getItemDescriptor() {
    return mItemDescriptor;
  }

  /** True if the property has an ACL of its own or stores one per item. */
  public boolean isSecured() throws atg.security.SecurityException {
    // A descriptor naming only a per-item ACL property counts as secured, though hasAccess below
    // still grants every right while its own ACL is null.
    return getAclPropertyName() != null || unsecuredGetAccessControlList() != null;
  }

  /**
   * A property without an ACL is not secured: every right is granted. Otherwise the security
   * policy decides from the ACL.
   */
  public boolean hasAccess(AccessRight pRight) throws atg.security.SecurityException {
    // Tested before the policy, so an unsecured property needs no policy at all.
    if (unsecuredGetAccessControlList() == null)
      return true;
    return super.hasAccess(pRight);
  }
}

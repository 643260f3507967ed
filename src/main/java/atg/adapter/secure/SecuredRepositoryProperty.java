package atg.adapter.secure;

import atg.repository.RepositoryItem;
import atg.security.AccessRight;
import atg.security.SecurityContext;

/**
 * The secured object standing for one property of one secured item. Its ACL is the per-item ACL
 * stored in the item (when its descriptor names a property for it), else the property
 * descriptor's ACL; a property with neither is not secured.
 */
public class SecuredRepositoryProperty extends SecuredRepositoryObject
{
  private final GenericSecuredRepositoryItem mParent;

  /**
   * @param pDescriptor the secured property descriptor
   * @param pItem the wrapped item
   * @param pParent the secured item holding the property
   */
  public SecuredRepositoryProperty(SecuredRepositoryPropertyDescriptor pDescriptor,
                                   RepositoryItem pItem, GenericSecuredRepositoryItem pParent) {
    super(pParent.mRepository, pDescriptor, pItem);
    mParent = pParent;
    // A context of its own, with this property as the object, so the policy judges this item's
    // property rather than the descriptor. It uses the descriptor's configuration.
    setSecurityContext(new SecurityContext(pDescriptor.getSecurityContext().getSecurityConfiguration(), this));
  }

  /** Returns the name of the property. */
  public String getPropertyName() {
    return ((SecuredRepositoryPropertyDescriptor) mDescriptor).getPropertyName();
  }

  /** Returns the secured item holding the property. */
  public GenericSecuredRepositoryItem getParent() {
    return mParent;
  }

  /** A property without any ACL grants every right; otherwise the security policy decides. */
  public boolean hasAccess(AccessRight pRight) throws atg.security.SecurityException {
    // Checked before the policy, so a property without an ACL grants every right.
    if (unsecuredGetAccessControlList() == null)
      return true;
    return super.hasAccess(pRight);
  }

  /** Only a property storing a per-item ACL gets a starting ACL: the descriptor's ACL. */
  public void unsecuredSetCreationSecurity() throws atg.security.SecurityException {
    // Only when the descriptor both names a per-item ACL property and has an ACL of its own;
    // otherwise nothing is set here.
    if (mDescriptor.getAclPropertyName() != null && mDescriptor.unsecuredGetAccessControlList() != null)
      unsecuredSetAccessControlList(mDescriptor.unsecuredGetAccessControlList());
  }
}

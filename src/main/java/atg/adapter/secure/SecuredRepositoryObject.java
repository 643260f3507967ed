package atg.adapter.secure;

import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryItem;
import atg.security.AccessControlList;
import atg.security.AccessRight;
import atg.security.Persona;
import atg.security.PermissionDeniedException;
import atg.security.SecuredObject;
import atg.security.SecurityContext;
import atg.security.SecurityPolicy;
import atg.security.StandardAccessRights;
import atg.security.UnsupportedFeatureSecurityException;
import atg.security.User;
import atg.security.ThreadSecurityManager;

/**
 * Base of the secured objects of a secured repository (items and their properties). The object
 * wraps an item of the underlying repository; its ACL and owner are stored in properties of that
 * item named by the object's descriptor, so they persist with the item. When the stored ACL is
 * empty, the descriptor's default ACL applies.
 */
public class SecuredRepositoryObject implements SecuredObject
{
  /** The secured repository. */
  protected GenericSecuredRepository mRepository;

  /** The descriptor naming how this object keeps its security. */
  protected SecuredRepositoryObjectDescriptor mDescriptor;

  /** The wrapped item. */
  protected RepositoryItem mItem;

  /** The wrapped item when it can be changed, else null. */
  protected MutableRepositoryItem mMutableItem;

  private SecurityContext mSecurityContext;

  /**
   * @param pRepository the secured repository
   * @param pDescriptor the descriptor of the object
   * @param pItem the wrapped item
   */
  public SecuredRepositoryObject(GenericSecuredRepository pRepository,
                                 SecuredRepositoryObjectDescriptor pDescriptor,
                                 RepositoryItem pItem) {
    mRepository = pRepository;
    mDescriptor = pDescriptor;
    setItem(pItem);
  }

  private void setItem(RepositoryItem pItem) {
    mItem = pItem;
    // Kept separately so writes can be refused on a read-only item.
    mMutableItem = (pItem instanceof MutableRepositoryItem) ? (MutableRepositoryItem) pItem : null;
  }

  /** Returns the wrapped item. */
  public RepositoryItem getRepositoryItem() {
    return mItem;
  }

  /** Points this object at a newer instance of the wrapped item. */
  void updateItem(RepositoryItem pItem) {
    setItem(pItem);
  }

  public SecurityContext getSecurityContext() {
    return mSecurityContext;
  }

  public void setSecurityContext(SecurityContext pContext) {
    mSecurityContext = pContext;
  }

  /** Returns true if the current user has the right, as the security policy decides. */
  public boolean hasAccess(AccessRight pRight) throws atg.security.SecurityException {
    // Without a security context or its policy, every right is granted.
    SecurityPolicy policy = (mSecurityContext == null) ? null : mSecurityContext.getSecurityPolicy();
    if (policy == null)
      return true;
    return policy.hasAccess(this, null, pRight);
  }

  /** Throws PermissionDeniedException unless the current user has the right. */
  public void checkAccess(AccessRight pRight) throws atg.security.SecurityException {
    if (!hasAccess(pRight))
      throw new PermissionDeniedException(pRight.getName());
  }

  public AccessControlList getAccessControlList() throws atg.security.SecurityException {
    // read_acl is checked before the stored ACL is read.
    checkAccess(StandardAccessRights.READ_ACL);
    return unsecuredGetAccessControlList();
  }

  public void setAccessControlList(AccessControlList pAcl) throws atg.security.SecurityException {
    checkAccess(StandardAccessRights.WRITE_ACL);
    unsecuredSetAccessControlList(pAcl);
  }

  /**
   * Reads the ACL stored in the wrapped item; when none is stored, the descriptor's default ACL,
   * and when the descriptor stores none per object, the descriptor's own ACL for properties.
   */
  public AccessControlList unsecuredGetAccessControlList() throws atg.security.SecurityException {
    String property = mDescriptor.getAclPropertyName();
    if (property != null) {
      Object stored = mItem.getPropertyValue(property);
      // A stored value that is empty or only blanks counts as no ACL.
      if (stored != null && stored.toString().trim().length() > 0) {
        AccessControlList acl = readStoredAcl(property, stored.toString());
        // A stored ACL that cannot be read falls through to the default.
        if (acl != null)
          return acl;
      }
    }
    String defaultAcl = mDescriptor.getDefaultAcl();
    AccessControlList acl = (defaultAcl == null || defaultAcl.trim().length() == 0) ? null
      : AccessControlList.parse(defaultAcl, mSecurityContext);
    // Properties fall back once more to their descriptor's own ACL; items with no stored and no
    // default ACL get null.
    if (acl == null && mDescriptor instanceof SecuredRepositoryPropertyDescriptor)
      acl = mDescriptor.unsecuredGetAccessControlList();
    return acl;
  }

  /**
   * Reads a stored ACL. Entries naming unknown personae or rights are dropped with a warning and
   * the corrected ACL is written back; an ACL that cannot be read at all is ignored (null).
   */
  private AccessControlList readStoredAcl(String pProperty, String pAcl) {
    try {
      // A strict parse is tried first. The lenient parse (third argument true) drops entries it
      // cannot resolve.
      return AccessControlList.parse(pAcl, mSecurityContext);
    }
    catch (atg.security.SecurityException strict) {
      try {
        AccessControlList acl = AccessControlList.parse(pAcl, mSecurityContext, true);
        warn("invalidAclEntry", pAcl);
        // Written back through the wrapped repository's getItemForUpdate and updateItem, not
        // through mMutableItem, so it works even when this object holds a read-only instance. A
        // failed write only warns; the corrected ACL is still returned.
        if (mItem.getRepository() instanceof MutableRepository) {
          try {
            MutableRepository repository = (MutableRepository) mItem.getRepository();
            MutableRepositoryItem item = repository.getItemForUpdate(
              mItem.getRepositoryId(), mItem.getItemDescriptor().getItemDescriptorName());
            item.setPropertyValue(pProperty, acl.toString());
            repository.updateItem(item);
          }
          catch (Exception e) {
            warn("unableToRewriteAcl", null);
          }
        }
        return acl;
      }
      catch (atg.security.SecurityException e) {
        // Unreadable even leniently: null, so the caller uses the default ACL.
        warn("invalidAcl", pAcl);
        return null;
      }
    }
  }

  private void warn(String pKey, String pAcl) {
    // The message gets the item's id as {0} and the ACL text as {1}.
    if (mRepository != null && mRepository.isLoggingWarning())
      mRepository.logWarning(java.text.MessageFormat.format(
        java.util.ResourceBundle.getBundle("atg.adapter.secure.Resources").getString(pKey),
        mItem.getRepositoryId(), pAcl));
  }

  /** Stores the ACL in the wrapped item. */
  public void unsecuredSetAccessControlList(AccessControlList pAcl) throws atg.security.SecurityException {
    // A null ACL stores null, so the next read falls back to the default ACL.
    writeStored(mDescriptor.getAclPropertyName(), (pAcl == null) ? null : pAcl.toString(), "acl");
  }

  /** True if the descriptor names a property storing the owner. */
  public boolean supportsOwner() {
    return mDescriptor.getOwnerPropertyName() != null;
  }

  /** Returns the owner, after checking the read_owner right. */
  public Persona getOwner() throws atg.security.SecurityException {
    checkAccess(StandardAccessRights.READ_OWNER);
    return unsecuredGetOwner();
  }

  /** Returns the persona named in the owner property, or null. */
  public Persona unsecuredGetOwner() throws atg.security.SecurityException {
    String property = mDescriptor.getOwnerPropertyName();
    // A security context must have been set. With no owner property or no user authority, there is
    // no owner.
    if (property == null || mSecurityContext.getUserAuthority() == null)
      return null;
    Object name = mItem.getPropertyValue(property);
    // The owner is stored as a persona name and looked up again on each call.
    return (name == null) ? null : mSecurityContext.getUserAuthority().getPersona(name.toString());
  }

  /** Stores the owner's persona name in the wrapped item. */
  public void unsecuredSetOwner(Persona pOwner) throws atg.security.SecurityException {
    writeStored(mDescriptor.getOwnerPropertyName(), (pOwner == null) ? null : pOwner.getName(), "owner");
  }

  /**
   * Gives a new object its starting security: the current user's first persona (of the
   * repository's user authority) becomes the owner, and the ACL is the descriptor's creation base
   * ACL plus the owner entries of its creation template ("$" replaced by the owner).
   */
  public void unsecuredSetCreationSecurity() throws atg.security.SecurityException {
    Persona owner = null;
    // Only the first persona becomes owner; a user with personae [a, b] gets a.
    User user = ThreadSecurityManager.currentUser();
    if (user != null && mSecurityContext.getUserAuthority() != null) {
      Persona[] personae = user.getPersonae(mSecurityContext.getUserAuthority());
      if (personae != null && personae.length > 0)
        owner = personae[0];
    }
    // The owner is written only when the descriptor has an owner property, so a missing one is not
    // an error here.
    if (owner != null && mDescriptor.getOwnerPropertyName() != null)
      unsecuredSetOwner(owner);
    // Without an ACL property, setup stops after the owner.
    if (mDescriptor.getAclPropertyName() == null)
      return;
    StringBuilder acl = new StringBuilder();
    if (mDescriptor.getCreationBaseAcl() != null)
      acl.append(mDescriptor.getCreationBaseAcl().trim());
    String template = mDescriptor.getCreationOwnerAclTemplate();
    if (owner != null && template != null && template.trim().length() > 0) {
      if (acl.length() > 0)
        acl.append(';');
      // Every "$" becomes the owner's name. Base "admins:read", template "$:read,write", owner
      // "u1" give "admins:read;u1:read,write".
      acl.append(template.trim().replace("$", owner.getName()));
    }
    // Lenient parse, so unknown entries are dropped before storing. If nothing was assembled, no
    // ACL is stored and the default applies.
    if (acl.length() > 0)
      writeStored(mDescriptor.getAclPropertyName(),
                  AccessControlList.parse(acl.toString(), mSecurityContext, true).toString(), "acl");
  }

  private void writeStored(String pProperty, String pValue, String pWhat)
    throws atg.security.SecurityException
  {
    // Both a missing property and a read-only item are reported as unsupported, naming what was
    // being stored.
    if (pProperty == null)
      throw new UnsupportedFeatureSecurityException(pWhat);
    if (mMutableItem == null)
      throw new UnsupportedFeatureSecurityException(pWhat + " of a read-only item");
    mMutableItem.setPropertyValue(pProperty, pValue);
  }
}

package atg.security.util;

import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.security.AccessControlList;
import atg.security.SecurityContext;
import atg.security.SecurityException;

import java.io.Serializable;

/**
 * An AclManager that stores nothing: getAcl always returns null and setAcl
 * does nothing. Used when the item descriptor has no ACL property.
 */
public class NullAclManager
  implements AclManager, Serializable
{

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/security/util/NullAclManager.java#2 $$Change: 878943 $";


  /**
   * Returning null here means callers see no ACL at all, so PersistedSecuredObject caches null for
   * the item.
   */
  @Override
  public AccessControlList getAcl(RepositoryItem pItem,SecurityContext pSecurityContext) 
                 throws SecurityException, RepositoryException {
    return null;
  }

  /**
   * Nothing is written, so an ACL set through this manager is held only in the caller's cache and
   * is lost on reload.
   */
  @Override
  public void setAcl(MutableRepositoryItem pItem,AccessControlList pAcl) 
                 throws SecurityException, RepositoryException {
  }

}

package atg.security.util;

import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.security.AccessControlList;
import atg.security.SecurityContext;
import atg.security.SecurityException;

/**
 * This interface defines the methods implemented by ACL management classes. These objects are used
 * to get and set ACLs persisted as properties in a repository item. AclManagers may operate
 * directly on a property, or may translate (for example, as a string) a list of AccessControlEntry
 * objects that are stored instead.
 */

public interface AclManager {
  /**
   * Class version string
   * 
   * @version $Id: //product/DAS/version/11.1/Java/atg/security/util/AclManager.java#2 $$Change: 878943 $
   */
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/security/util/AclManager.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Return an ACL reference from the specified target. NB: Typically, the set/get code retains a
   * private reference to the ACL in order to access the ACL in the target of the ACL. The eventual
   * ACL to be returned may be the evaluation of the target item or a private copy of some kind.
   * 
   * @param pTarget an item from which to extract the ACL
   * @param pSecurityContext a SecurityContext to be used for the call
   * @return the resulting ACL
   * 
   * @exception atg.security.SecurityException if an error occurs while accessing the target item
   */
  AccessControlList getAcl(RepositoryItem pTarget,
                           SecurityContext pSecurityContext)
    throws SecurityException,
      RepositoryException;

  //-------------------------------------
  /**
   * Set the specified ACL in the specified target object. Note that the ACL may or may not be
   * modified directly -- it could be treated as a template for an ACL stored in the target.
   * 
   * @param pTarget - a target object in which the ACL is stored
   * @param pAcl - the ACL to be stored in the target object
   * 
   * @exception atg.security.SecurityException if an error occurs while accessing the target item
   */
  void setAcl(MutableRepositoryItem pTarget,
              AccessControlList pAcl)
    throws SecurityException,
      RepositoryException;
}

package atg.security.util;

import atg.beans.DynamicPropertyDescriptor;
import atg.nucleus.GenericService;
import atg.repository.MutableRepository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;

import javax.transaction.TransactionManager;

/**
 * Describes where persisted ACLs are stored: the repository, item descriptor
 * and ACL property, together with the transaction manager and the ACL cache
 * lifetime used by PersistedSecuredObject.
 */
public class PersistedSecuredObjectDescriptor extends GenericService 
{

  /**
   * Class version string
   * 
   * @version $Id: //product/DAS/version/11.1/Java/atg/security/util/PersistedSecuredObjectDescriptor.java#2 $$Change: 878943 $
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/security/util/PersistedSecuredObjectDescriptor.java#2 $$Change: 878943 $";

  //---------------------------------------
  // member variables
  //---------------------------------------
  private MutableRepository mRepository;
  private TransactionManager mTransactionManager;
  private String mDescriptorName;
  private String mAclPropertyName;
  private AclManager mAclManager;
  /**
   * Held in milliseconds; zero or a negative value makes every read go back to the repository.
   */
  private int mAclLifetime;

  //---------------------------------------------------------------------------
  // Controlling variables
  //---------------------------------------------------------------------------
  
  //-------------------------------------
  /**
   * Cache lifetime in msecs
   * 
   * @return the number of msecs for which the AccessControlList is held in
   *         the local cache
   */

  public int getAclCacheLifetime ()
  {
    return mAclLifetime;
  }

  //-------------------------------------
  /**
   * Cache lifetime in msecs
   * 
   * @param mLifetimeMs the number of msecs for which the AccessControlList is held in
   *          the local cache
   */

  public void setAclCacheLifetime (int mLifetimeMs)
  {
    mAclLifetime = mLifetimeMs;
  }

  //-------------------------------------
  /**
   * The name of the property holding the AccessControlList
   * 
   * @return the property used to hold the AccessControlList
   */

  public String getAclPropertyName ()
  {
    return mAclPropertyName;
  }

  //-------------------------------------
  /**
   * The name of the property holding the AccessControlList. Setting it
   * discards the current AclManager.
   * 
   * @param pAclPropertyName the property used to hold the AccessControlList
   */

  public void setAclPropertyName (String pAclPropertyName)
  {
    mAclPropertyName = pAclPropertyName;
    // The cached manager depends on the property name and type, so it is rebuilt on next use.
    mAclManager = null;
  }

  //-------------------------------------
  /**
   * getDescriptorName -- used in repository calls
   * 
   * @return the name of the repository descriptor in which the
   *         AccessControlList for this object is stored
   */

  public String getDescriptorName ()
  {
    return mDescriptorName;
  }

  //-------------------------------------
  /**
   * setDescriptorName -- used in repository calls
   * 
   * @param pItemDescriptor the name of the repository descriptor in which the
   *          AccessControlList for this object is stored
   */

  public void setDescriptorName (String pItemDescriptor)
  {
    mDescriptorName = pItemDescriptor;
  }

  //-------------------------------------
  /**
   * The Repository to which we talk
   * 
   * @return the repository for this descriptor
   */

  public MutableRepository getRepository ()
  {
    return mRepository;
  }

  /**
   * The Repository to which we talk
   * @param pRepository a repository capable of setting values in the ACL
   */

  public void setRepository (MutableRepository pRepository)
  {
    mRepository = pRepository;
  }
  //-------------------------------------
  /**
   * The TransactionManager used for repository access
   * 
   * @return the TransactionManager used by this descriptor
   */

  public TransactionManager getTransactionManager ()
  {
    return mTransactionManager;
  }

  //-------------------------------------
  /**
   * The TransactionManager used for repository access
   * 
   * @param pTransactionManager a TransactionManager
   */

  public void setTransactionManager (TransactionManager pTransactionManager)
  {
    mTransactionManager = pTransactionManager;
  }

  //-------------------------------------------------------
  /**
   * Returns the AclManager for the specified property
   * 
   * @return Return an AclManager for the specified property
   */

  public AclManager getAclManager ()
  {
    // Synchronized so that concurrent first calls build only one manager.
    synchronized (this) {
      if (mAclManager == null) {
        try {
          // A null repository or descriptor name is not checked here; the RepositoryException
          // below is the only failure that is caught.
          RepositoryItemDescriptor itemDescriptor = mRepository.getItemDescriptor (mDescriptorName);
          DynamicPropertyDescriptor propDescriptor = itemDescriptor
                .getPropertyDescriptor (mAclPropertyName);
          // A descriptor without this property gets a manager that stores nothing, so ACLs are not
          // persisted.
          if (propDescriptor == null) { // no such property
            mAclManager = new NullAclManager ();
          }
          else if (propDescriptor.getPropertyType ().isArray ()) {
            int maxFragmentSize;
            
            String attribValue = (String)propDescriptor.getValue ("maxFragmentSize");
            if (attribValue != null) {
              // A value that is not a number throws NumberFormatException, which is not caught
              // here.
              maxFragmentSize = Integer.parseInt (attribValue);
            }
            else {
              // default fragment size when the property sets none
              maxFragmentSize = 254;
            }
            mAclManager = createStringFragmentAclManager(mAclPropertyName,
                                                        maxFragmentSize);
          }
          else {
            mAclManager = new StringAclManager(mAclPropertyName);
            
          }
        }
        catch (RepositoryException e) {
          // After a repository error the field stays null, so null is returned and the next call
          // tries again.
          logError(e);
        }
      }
    }
    return mAclManager;
  }

  //-------------------------------------
  /**
   * Creates a new StringFragmentAclManager. Intended to be overridden
   * by subclasses.
   */

  protected StringFragmentAclManager createStringFragmentAclManager
    (String pAclPropertyName, int pMaxFragmentSize)
  {
    return new StringFragmentAclManager(pAclPropertyName,pMaxFragmentSize);
  }

}

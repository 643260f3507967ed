package atg.security.util;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.security.AccessControlList;
import atg.security.AccessRight;
import atg.security.GenericSecuredObject;
import atg.security.SecurityException;

/**
 * This class can be used as the superclass for classes that need to access
 * Access Control Lists stored as properties within a repository item.
 */
public abstract class PersistedSecuredObject
  extends GenericSecuredObject
{
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/security/util/PersistedSecuredObject.java#2 $$Change: 878943 $";


  private PersistedSecuredObjectDescriptor mDescriptor;
  private String mRepositoryId;
  /**
   * Zero marks the cached ACL as stale; any other value is the millisecond time it was loaded or
   * written.
   */
  long mAclTimestamp;

  //-------------------------------------
  /**
   * Create a PersistedSecuredObject
   */

  public PersistedSecuredObject(PersistedSecuredObjectDescriptor pDescriptor,
                                String pRepositoryId)
  {
    mDescriptor = pDescriptor;
    mRepositoryId = pRepositoryId;
  }

  //-------------------------------------
  /**
   * The Repository ID of the item holding this object's ACL
   * 
   * @return the repository id
   */

  public String getRepositoryId ()
  {
    return mRepositoryId;
  }


  //-------------------------------------
  /**
   * Begin a TransactionDemarcation. This is used in series of
   * Repository calls. Do your Repository calls, then end ().
   * 
   * @param td a TransactionDemarcation object already instantiated.
   */

  protected void begin (TransactionDemarcation td)
  {
    // A null repository is only logged; the later repository call in getRepositoryItem will then
    // fail.
    if (mDescriptor.getRepository() == null) {
      mDescriptor.logError("Null repository in secured object descriptor");
    }
    try {
      // Failures to begin are logged and swallowed, so the repository work that follows still
      // runs, possibly outside a transaction.
      td.begin(mDescriptor.getTransactionManager());
    }
    catch (TransactionDemarcationException e) {
      mDescriptor.logError(e);
    }
  }

  //-------------------------------------
  /**
   * End a TransactionDemarcation that was begun using begin().
   * 
   * @param td a TransactionDemarcation object that's already been begun.
   */

  protected void end (TransactionDemarcation td)
  {
    try {
      // Errors on end are logged rather than thrown, because end is called from finally blocks and
      // must not mask the original exception.
      td.end();
    }
    catch (TransactionDemarcationException e) {
      mDescriptor.logError(e);
    }
  }

  //-------------------------------------
  /**
   * Fetch the repository item for this object.
   * 
   * @param pForUpdate true to fetch the item for update
   * @return the repository item
   * @exception SecurityException if there is no such item
   */

  protected RepositoryItem getRepositoryItem (boolean pForUpdate)
    throws RepositoryException,
      SecurityException
  {
    RepositoryItem item;
    if (pForUpdate) {
      item = mDescriptor.getRepository().getItemForUpdate(mRepositoryId,
                                                          mDescriptor.getDescriptorName());
    }
    else {
      item = mDescriptor.getRepository().getItem(mRepositoryId, 
                                                 mDescriptor.getDescriptorName());
    }
    // Missing items are reported as a SecurityException so callers handle them like any other
    // access failure.
    if (item == null) {
      throw new SecurityException("No item "+mRepositoryId+
                                 " in item descriptor "+
                                 mDescriptor.getDescriptorName());
    }
    return item;
  }

  //---------------------------------------------------------------------------
  /**
   * Causes the next getAccessControlList to go and fetch the ACLs from 
   * the underlying repository.
   */

  public synchronized void invalidateAccessControlList()
  {
    // Resetting the timestamp to zero forces the next read to reload, whatever the cache lifetime.
    mAclTimestamp = 0;
    try {
      // Calls the superclass directly so the repository item is not overwritten with a null ACL.
      super.unsecuredSetAccessControlList(null);
    }
    catch (SecurityException e) {
      mDescriptor.logError(e);
    }
  }

  //-------------------------------------
  /**
   * The PersistedSecuredObjectDescriptor relevant to this object
   */

  public PersistedSecuredObjectDescriptor getSecuredObjectDescriptor ()
  {
    return mDescriptor;
  }

  //-------------------------------------
  /**
   * Set the descriptor for this object. This allows the object to be
   * instantiated without a descriptor and have one set later.
   */

  public void setSecuredObjectDescriptor (PersistedSecuredObjectDescriptor pDescriptor)
  {
    mDescriptor = pDescriptor;
  }

  //-------------------------------------
  /**
   * Check to see whether we have permission to perform the specified action on this object.
   * Access is always granted if there is no descriptor.
   * 
   * @return true if access is granted
   * @param pRight the AccessRight to be checked
   */

  @Override
  public boolean hasAccess (AccessRight pRight)
    throws SecurityException
  {
    // Objects built without a descriptor have no stored ACL and grant every right.
    if (mDescriptor == null) {
      return true;
    }
    return super.hasAccess (pRight);
  }

  //-------------------------------------
  /**
   * Return the AccessControlList for this object. The cached list is reloaded
   * from the repository when it is older than the descriptor's ACL cache
   * lifetime. Returns null if there is no descriptor.
   * 
   * @return an AccessControlList stored in the repository
   */
  @Override
  public synchronized AccessControlList unsecuredGetAccessControlList ()
    throws SecurityException
  {
    if (mDescriptor == null) {
      return null;
    }
    // May reload from the repository before the cached list is returned.
    updateCachedAclsIfNeeded();
    return super.unsecuredGetAccessControlList();
  }

  //-------------------------------------
  /**
   * Set the AccessControlList for this object. The list is written to the
   * repository item and a read only copy is kept in the cache.
   * 
   * @param pAcl an AccessControlList to set
   */

  @Override
  public synchronized void unsecuredSetAccessControlList (AccessControlList pAcl)
    throws SecurityException
  {
    // Without a descriptor there is nowhere to store the ACL, so the call is ignored and the cache
    // is left as it is.
    if (mDescriptor == null) {
      return;
    }
    // Write the Acl out
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      begin (td);
      // The item is fetched for update so the AclManager can set the property inside the same
      // transaction.
      MutableRepositoryItem item = (MutableRepositoryItem)getRepositoryItem(true);
      mDescriptor.getAclManager().setAcl(item,pAcl);
    }
    catch (RepositoryException e) {
      // Only the message text of the repository error is kept in the SecurityException.
      throw new SecurityException (e.toString());
    }
    finally {
      // The transaction is ended even on failure; if setAcl threw, the cache below is left
      // unchanged.
      end (td);
    }
    // Make the AccessControlList read only object for our cache
    if ((pAcl != null) && !pAcl.isReadOnly()) {
      pAcl = new AccessControlList(pAcl);
      pAcl.setReadOnly(true);
    }
    
    super.unsecuredSetAccessControlList(pAcl);
    // Taken after the write, so a newly set ACL counts as fresh for a full cache lifetime.
    mAclTimestamp = System.currentTimeMillis();
  }

  //-------------------------------------
  /**
   * Update the cached AccessControlList if its getting old enough. Subclasses may
   * have other cached objects as well. Those are updated at the
   * same time.
   * @return true if changes were made
   */

  protected synchronized boolean updateCachedAclsIfNeeded ()
    throws SecurityException
  {
    long now = System.currentTimeMillis();
    // If we have a Acl and it's not too old, then we are OK
    if ((mAclTimestamp != 0) && (now - mAclTimestamp) < mDescriptor.getAclCacheLifetime()) {
      return false; // not changed
    }
    RepositoryItem item;
    AclUpdateResult update = null;
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      begin (td);
      item = getRepositoryItem (false);
      // getRepositoryItem already throws on null, so this check is a second guard.
      if (item == null) {
        throw new SecurityException("No item "+mRepositoryId+
                                   " in item descriptor "+
                                   mDescriptor.getDescriptorName());
      }
      // The time taken before the fetch becomes the new timestamp, so the load time counts against
      // the lifetime.
      update = getUpdatedValues(item, now);
    }
    catch (RepositoryException e) {
      throw new SecurityException (e.toString());
    }
    finally {
      end (td);
    }
    // Applied after the transaction has ended, so a failed read never leaves a half-updated cache.
    update.applyUpdateToProperties();
    return true;
  }

  //-------------------------------------
  /**
   * This method creates a new AclUpdateResult.  Subclasses might need
   * to override if they need to get subsubclasses of AclUpdateResult.
   */

  protected AclUpdateResult createAclUpdateResult (long pUpdateTimeStamp)
  {
    return new AclUpdateResult(pUpdateTimeStamp, this);
  }

  //-------------------------------------
  /**
   * This method fetches the updated values from the repository and places
   * them in an update results object. It does not change the state of this
   * object; the values are installed only when the update results are applied.
   * @return an AclUpdateResult object holding the new values
   */
  
  protected AclUpdateResult getUpdatedValues (RepositoryItem pItem, long pUpdateTimeStamp)
    throws RepositoryException,
      SecurityException
  {
    AclUpdateResult result = createAclUpdateResult(pUpdateTimeStamp);
    // Uses the security context inherited from the superclass to parse the stored string.
    result.setNewAcl(mDescriptor.getAclManager().getAcl(pItem,mSecurityContext));
    return result;
  }

  /**
   * Called by an AclUpdateResult to install the new ACL in the superclass cache.
   */

  void unsecuredSetSuperAccessControlList (AccessControlList pACL)
    throws SecurityException
  {
    // Lets the update result fill the cache without writing back to the repository, unlike the
    // overridden setter.
    super.unsecuredSetAccessControlList (pACL);
  }

  //-------------------------------------
  /**
   * This class is the result of updating the cached state of a PersistedSecuredObject. 
   * It doesn't change any state by itself. When applied, it installs the new ACL
   * and the update timestamp in the secured object.
   */

  public class AclUpdateResult
  {
    private long mUpdateTimeStamp;
    private AccessControlList mNewAcl;
    private PersistedSecuredObject mSecuredObject;

    public AclUpdateResult (long pUpdateTimeStamp, PersistedSecuredObject pSecuredObject)
    {
      mUpdateTimeStamp = pUpdateTimeStamp;
      mSecuredObject = pSecuredObject;
    }
    /**
     * @return the AccessControlList holding the updated ACL
     */
    public AccessControlList getNewAcl ()
    {
      return mNewAcl;
    }
    /**
     * @param pNewAcl the AccessControlList holding the updated ACL
     */
    public void setNewAcl (AccessControlList pNewAcl)
    {
      mNewAcl = pNewAcl;
    }
    public void applyUpdateToProperties ()
      throws SecurityException
    {
      mSecuredObject.unsecuredSetSuperAccessControlList(mNewAcl);
      // Writes the enclosing object's timestamp, which matches mSecuredObject only when the result
      // was made by createAclUpdateResult.
      mAclTimestamp = mUpdateTimeStamp;
    }

  }
}

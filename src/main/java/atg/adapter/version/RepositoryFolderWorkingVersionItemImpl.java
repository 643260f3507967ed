package atg.adapter.version;

import atg.adapter.gsa.GSAItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryPropertyDescriptor;
import atg.versionmanager.WorkingContext;
import atg.versionmanager.Workspace;

/**
 * <p>An impl for a folder-related version item.</p>
 *
 * This is not part of the public API.
 **/
public class RepositoryFolderWorkingVersionItemImpl extends RepositoryFolderVersionItemImpl
  implements RepositoryWorkingVersionItem {
  
  //-----------------------------  
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/version/RepositoryFolderWorkingVersionItemImpl.java#2 $$Change: 878943 $";

  private boolean mAdded;
  private boolean mDeleted;
  private String mDisplayNameCache = null;
  
  //-----------------------------  
  /**
   * <p>Instantiate with the specified item, item descriptor,
   * and workspace context.</p>
   *
   * @param pRepositoryId ID of the folder version item
   * @param pVersionItem the GSAItem version item
   * @param pDescriptor the version item descriptor
   * @param pWorkspace the workspace to which this item belongs
   **/
  public RepositoryFolderWorkingVersionItemImpl(String pRepositoryId, GSAItem pVersionItem,
                             VersionItemDescriptor pDescriptor, Workspace pWorkspace) {
    super (pRepositoryId, pVersionItem, pDescriptor, pWorkspace);
  }

    /**
     * <p>Instantiate with the raw GSA ID, item descriptor, workspace,
     * and indication of whether the item descriptor is wrapped or not.</p>
     *
     * @param pRawGSAId the underlying GSA ID
     * @param pDescriptor the version item descriptor
     * @param pWorkspace the workspace to which this item belongs
     * @param pTrueDescriptor whether the descriptor is true or wrapped
     **/
    public RepositoryFolderWorkingVersionItemImpl (String pRawGSAId, VersionItemDescriptor pDescriptor,
                               Workspace pWorkspace, 
                               boolean pTrueDescriptor) {
        super (pRawGSAId, pDescriptor, pWorkspace, pTrueDescriptor);
    }

  /**
   * <p>Instantiate the fast update item for a given workspace.</p>
   *
   * The repository ID of a version item must be of the form:<p>
   * [version id]:[item number]:[line id]
   *
   * @param pRawGSAId an item's repository ID
   * @param pDescriptor The item's item descriptor
   * @param pWorkspace the workspace to which this item belongs
   * @param pTrueDescriptor whether the base item descriptor is true or wrapped
   * @param pAdded true if this item was added
   * @param pDeleted true if this item was deleted
   */
    public RepositoryFolderWorkingVersionItemImpl (String pRawGSAId, VersionItemDescriptor pDescriptor,
                               Workspace pWorkspace, 
                               boolean pTrueDescriptor, boolean pAdded, boolean pDeleted) {
        super (pRawGSAId, pDescriptor, pWorkspace, pTrueDescriptor);
        mAdded = pAdded;
        // The field initializers for the populated flags run after super() returns, so these
        // assignments are what make isAdded() and isDeleted() use the stored values.
        mAddedPopulated = true;
        mDeleted = pDeleted;
        // This constructor accepts any combination of the two flags and does not check them
        // against each other.
        mDeletedPopulated = true;
    }

   /**
   * <p>Instantiate the fast update item for a given workspace with cached display name.</p>
   *
   * The repository ID of a version item must be of the form:<p>
   * [version id]:[item number]:[line id]
   *
   * @param pRawGSAId an item's repository ID
   * @param pDescriptor The item's item descriptor
   * @param pWorkspace the workspace to which this item belongs
   * @param pTrueDescriptor whether the base item descriptor is true or wrapped
   * @param pDisplayName the cached item display name
   */
    public RepositoryFolderWorkingVersionItemImpl (String pRawGSAId, VersionItemDescriptor pDescriptor,
                               Workspace pWorkspace, 
                               boolean pTrueDescriptor, String pDisplayName) {
        super (pRawGSAId, pDescriptor, pWorkspace, pTrueDescriptor);
        // A non-null name lets getItemDisplayName() answer without reading the version item, until
        // a property is set.
        mDisplayNameCache = pDisplayName;
    }

  /**
   * <p>Mark this item as 'deleted' (removed from a version).</p>
   *
   * This is intended to be used only by the versioning system.
   *
   * @param pDeleted whether this item is being marked as deleted (active)
   *
   * @exception RepositoryException if the edit cannot be performed
   **/
  public void setDeleted(boolean pDeleted) throws RepositoryException {
    // The deleted flag is written as a Boolean through the generic setter, then persisted by
    // updateItem(). Without that call the change is not stored.
    Boolean val = pDeleted ? Boolean.TRUE : Boolean.FALSE;
    setPropertyValue(mRepository.getVersionDeletedColumnName(), val);
    mRepository.updateItem(this);
  }

  //-----------------------------------
  /**
   * <p>Set the repository ID of this item's predecessor in the previous version
   * line or of an ancestor item in a previous version.</p>
   *
   * This is intended to be used only by the versioning system.
   *
   * @param pVersion the version ID of the predecessor item
   *
   * @exception RepositoryException if the edit cannot be performed
   **/
  public void setPredecessorVersion(Integer pVersion)
    throws RepositoryException {
    // The predecessor version is written unchanged, nulls included, then persisted with
    // updateItem().
    setPropertyValue(mRepository.getPredecessorColumnName(), pVersion);
    mRepository.updateItem(this);
  }

  //-----------------------------  
  /**
   * <p>Set the value of a property on this item.</p>
   *
   * The item must be editable.
   *
   * @param pPropertyName the name of the property to edit
   * @param pPropertyValue the new value of the property
   *
   * @exception IllegalArgumentException if the property cannot be edited
   **/
  public void setPropertyValue(String pPropertyName, Object pPropertyValue) {
    
    try {
      // All writes, including setDeleted(), setPredecessorVersion() and move(), require the item
      // to be editable.
      if (!isEditable()) {
        String msg = formatMsg("setPropertyNonWorking",
                               getItemDescriptor().getItemDescriptorName(),
                               getRepositoryId());
        throw (new IllegalArgumentException(msg));
      }
    }
    catch (RepositoryException reExc) {                                                                                                                        
      // A repository error during the editability check is logged and rethrown as an unchecked
      // IllegalArgumentException.
      if (mRepository.isLoggingError())
        mRepository.logError(reExc);
      throw (new IllegalArgumentException ("setPropertyValue() failed"));
    }
    // The push is conditional and the finally pop is conditional in the same way, which keeps the
    // WorkingContext line stack balanced if the set throws.
    if (mLine != null) WorkingContext.pushDevelopmentLine(mLine);
    try {
      getVersionItem().setPropertyValue(pPropertyName, pPropertyValue);
      // Any successful write clears the cached display name, because the name may depend on the
      // property just changed.
      mDisplayNameCache = null; // When the property changes the display name might change?
    }
    finally {
      if (mLine != null) WorkingContext.popDevelopmentLine();
    }
  }
  
  /**
   * <p>Get the unmodified property value of a property.</p>
   *
   * The internal versioning infrastructure can use this method to provide the
   * original property value without the change that is pending for the
   * checked out version item.
   *
   * Calling this method for properties that are not editable or have not been
   * modified is the same as getPropertyValue(name).
   *
   * @param pPropertyDescriptor the descriptor of the property to fetch
   *
   * @return the property's original property value
   * @see #getPropertyValue
   *
   */
  public Object getOldPropertyValue(RepositoryPropertyDescriptor
                                    pPropertyDescriptor) {
    if (pPropertyDescriptor == null)
      throw (new IllegalArgumentException
             ("getOldPropertyValue() failed, null property"));
    
    String name = pPropertyDescriptor.getName();
    RepositoryPropertyDescriptor prop = 
      (RepositoryPropertyDescriptor) getVersionItemDescriptor().
      getPropertyDescriptor(name);
    // The name must be known to the version descriptor before the wrapped descriptor is consulted.
    // Otherwise an invalid name would not be reported clearly.
    if (prop == null) {
      throw (new IllegalArgumentException
             ("getOldPropertyValue() failed, invalid property name '"+
              name + "'"));
    }
    // The old value is read through the wrapped descriptor's property, which belongs to the
    // underlying version item. The caller's descriptor is used only for its name.
    prop = (RepositoryPropertyDescriptor) getVersionItemDescriptor().
      getWrappedDescriptor().getPropertyDescriptor(name);
    
    if (mLine != null) WorkingContext.pushDevelopmentLine(mLine);
    try {
      return (getVersionItem().getOldPropertyValue(prop));
    }
    finally {
      if (mLine != null) WorkingContext.popDevelopmentLine();
    }
  }
  
  public String getItemDisplayName() {
    // The cached name wins. Without a cache, the superclass computes the name.
    if (mDisplayNameCache != null) return mDisplayNameCache;
    
    return super.getItemDisplayName();    
  }

  /**
   * This is true only while a constructor-supplied name is held and no property write has cleared
   * it.
   */
  public boolean isDisplayNameCached() {
    if (mDisplayNameCache != null) return true;
    
    return false;    
  }
  
  /**
   * <p>Move this item to a different workspace.</p>
   *
   * Note that this move does not involve moving the item across different
   * version lines.
   *
   * @param pWorkspace the new workspace
   *
   * @exception RepositoryException if a repository error occurs
   **/
  public void move(Workspace pWorkspace)
    throws RepositoryException {
      
    // Only the workspace column changes, not the version line. The write fails if the item is not
    // editable.
    setPropertyValue(mRepository.getWorkspaceColumnName(), pWorkspace.getID());
    mRepository.updateItem(this);
  }

  /**
   * <p>Find out whether this version item was added or deleted.</p>
   * 
   * <p>Item attributes are only for FastUpdate items. If the attributes are not a part 
   * of this version of item then an IllegalStateException is thrown.</p>
   *
   * Fast update item is the one that holds only identity data of the item
   * into the memory.
   */
  public boolean isAdded() {
      // The added flag is known only for items built with the fast update constructor. Other items
      // throw here rather than guess.
      if (!isAddedPopulated()) {
          throw new IllegalStateException("isAdded() method cannot be used because the data backing it was not " +
                  "populated. Use isAddedPopulated() method to check if isAdded() can be used.");
      }
      return mAdded;
  }

  boolean mAddedPopulated = false;
    
    /**
     * Return true if the isAdded() result is correct (means was populated properly).
     */
    public boolean isAddedPopulated() {
        return mAddedPopulated;
    }

  /**
   * <p>Find out whether this version item was deleted.</p>
   *
   * Fast update item is the one that holds only identity data of the item
   * into the memory.
   *
   * @exception RepositoryException if a repository error occurs
   */
    public boolean isDeleted() throws RepositoryException {
        // The stored flag from the fast update constructor is preferred. Otherwise the superclass
        // determines the deleted state.
        if (isDeletedPopulated()) {
            return mDeleted;
        }
        return super.isDeleted();
    }
    
    boolean mDeletedPopulated = false;
    
    /**
     * Return true if the isDeleted() result is correct (means was populated properly).
     */
    public boolean isDeletedPopulated() {
        return mDeletedPopulated;
    }
}

package atg.adapter.version;

import atg.adapter.gsa.GSAItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryPropertyDescriptor;
import atg.versionmanager.WorkingContext;
import atg.versionmanager.Workspace;

/**
 * <p>An impl for a Content Item version.</p>
 *
 * This is not part of the public API.
 **/
public class RepositoryContentWorkingVersionItemImpl extends RepositoryContentVersionItemImpl       
    implements RepositoryWorkingVersionItem {
  
  //-----------------------------  
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/version/RepositoryContentWorkingVersionItemImpl.java#2 $$Change: 878943 $";

  private boolean mAdded;
  private boolean mDeleted;
  private String mDisplayNameCache = null;
  
  //-----------------------------  
  /**
   * <p>Instantiate with the specified item, item descriptor,
   * and workspace context.</p>
   *
   * @param pRepositoryId ID of the content version item
   * @param pVersionItem the GSAItem version item
   * @param pDescriptor the version item descriptor
   * @param pWorkspace the workspace to which this item belongs
   **/
  public RepositoryContentWorkingVersionItemImpl(String pRepositoryId, GSAItem pVersionItem,
                             VersionItemDescriptor pDescriptor, Workspace pWorkspace) {
    super (pRepositoryId, pVersionItem, pDescriptor, pWorkspace);
  }
  
  /**
   * <p>Instantiate only the identity fields for the item within the specified
   * development line.</p>
   *
   * @param pRawGSAID an item's repository ID
   * @param pDescriptor The item's item descriptor
   * @param pWorkspace the workspace to which this item belongs
   * @param pTrueDescriptor whether the base item descriptor is true or wrapped
   **/
  public RepositoryContentWorkingVersionItemImpl(String pRawGSAID, VersionItemDescriptor pDescriptor,
                             Workspace pWorkspace, 
                             boolean pTrueDescriptor) {
    super (pRawGSAID, pDescriptor, pWorkspace, pTrueDescriptor);
  }

  /**
   * <p>Instantiate the fast update item for a given workspace.</p>
   *
   * The repository ID of a version item must be of the form:<p>
   * [version id]:[item number]:[line id]
   *
   * @param pRawGSAID an item's repository ID
   * @param pDescriptor The item's item descriptor
   * @param pWorkspace the workspace to which this item belongs
   * @param pTrueDescriptor whether the base item descriptor is true or wrapped
   * @param pAdded true if this item was added
   * @param pDeleted true if this item was deleted
   */
  public RepositoryContentWorkingVersionItemImpl(String pRawGSAID, VersionItemDescriptor pDescriptor,
                                             Workspace pWorkspace, boolean pTrueDescriptor, boolean pAdded, boolean pDeleted) 
  {
    super (pRawGSAID, pDescriptor, pWorkspace, pTrueDescriptor);
    mAdded = pAdded;
    // The field initializers for mAddedPopulated and mDeletedPopulated run after super() returns
    // and before this body, so these assignments are what leave the flags true for a fast update
    // item.
    mAddedPopulated = true;
    mDeleted = pDeleted;
    mDeletedPopulated = true;
    // An item cannot be both added and deleted. The check runs after the fields are set, but the
    // exception means the half-built object is never returned to the caller.
    if (pAdded && pDeleted) {
      throw new IllegalArgumentException("Not both pAdded and pDeleted can be true.");
    }
  }

  /**
   * <p>Instantiate the fast update item for a given workspace with cached display name.</p>
   *
   * The repository ID of a version item must be of the form:<p>
   * [version id]:[item number]:[line id]
   *
   * @param pRawGSAID an item's repository ID
   * @param pDescriptor The item's item descriptor
   * @param pWorkspace the workspace to which this item belongs
   * @param pTrueDescriptor whether the base item descriptor is true or wrapped
   * @param pDisplayName the cached item display name
   */
  public RepositoryContentWorkingVersionItemImpl(String pRawGSAID, VersionItemDescriptor pDescriptor,
                                             Workspace pWorkspace, boolean pTrueDescriptor, String pDisplayName) 
  {
    super (pRawGSAID, pDescriptor, pWorkspace, pTrueDescriptor);
    // A non-null name here makes getItemDisplayName() answer from memory without reading the
    // version item, until the next setPropertyValue() clears it.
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
    // The deleted flag is written as a Boolean object through the generic property setter, then
    // persisted with updateItem(). Without that call the change stays only on the in-memory item.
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
    // A null version is passed through to the property unchanged. As in setDeleted(), the edit is
    // only stored once updateItem() runs.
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
      // Every write goes through this editability check, including the versioning system's own
      // writes from setDeleted(), setPredecessorVersion() and move(). Those writes therefore fail
      // on an item that is not editable.
      if (!isEditable()) {
        String msg = formatMsg("setPropertyNonWorking",
                               getItemDescriptor().getItemDescriptorName(),
                               getRepositoryId());
        throw (new IllegalArgumentException(msg));
      }
    }
    catch (RepositoryException reExc) {                                                                                                                        
      // A repository error while checking editability is logged and turned into an unchecked
      // IllegalArgumentException, so callers of this method never see a RepositoryException.
      if (mRepository.isLoggingError())
        mRepository.logError(reExc);
      throw (new IllegalArgumentException ("setPropertyValue() failed"));
    }
    // The item's development line is pushed so the underlying item resolves against this line. The
    // finally block pops it only when it was pushed, which keeps the WorkingContext stack balanced
    // even if the set throws.
    if (mLine != null) WorkingContext.pushDevelopmentLine(mLine);
    try {
      getVersionItem().setPropertyValue(pPropertyName, pPropertyValue);
      // The cache is cleared after any successful write, whatever the property. If the write
      // throws, the cached name is kept.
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
    // The name must exist on the version item descriptor. Otherwise the lookup on the wrapped
    // descriptor below would silently yield a different or null descriptor.
    if (prop == null) {
      throw (new IllegalArgumentException
             ("getOldPropertyValue() failed, invalid property name '"+
              name + "'"));
    }
    // The old value is read through the wrapped descriptor's property, which is the descriptor the
    // underlying version item holds. The descriptor the caller passed in is used only for its
    // name.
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
    // A cached name from the display-name constructor wins. A null cache falls back to the
    // superclass lookup.
    if (mDisplayNameCache != null) return mDisplayNameCache;
    
    return super.getItemDisplayName();  
  }
  
  /**
   * This is true only while a constructor-supplied name is held and no property has been set
   * since.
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
      
    // Only the workspace column changes, so the item keeps its version line. This goes through
    // setPropertyValue(), so it fails if the item is not editable.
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
    // Only the fast update constructor sets this flag. Every other constructor leaves it false, so
    // callers must check isAddedPopulated() first.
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
    // If the flag came from the fast update constructor, the stored value answers. Otherwise the
    // superclass reads the deleted state.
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

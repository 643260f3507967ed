package atg.adapter.version;

import atg.adapter.gsa.GSAItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryPropertyDescriptor;
import atg.versionmanager.WorkingContext;
import atg.versionmanager.Workspace;

/**
 * A version item that can be edited within a workspace.
 * 
 */
public class RepositoryWorkingVersionItemImpl extends RepositoryVersionItemImpl
                                            implements
                                              RepositoryWorkingVersionItem {
  /**
   * This is the Class version string containing the Perforce sync information
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/version/RepositoryWorkingVersionItemImpl.java#2 $" //$NON-NLS-1$
                                         + "$Change: 878943 $"; //$NON-NLS-1$

  /**
   * Only meaningful when mAddedPopulated is set by the constructor that takes the added and
   * deleted flags.
   */
  private boolean mAdded;

  private boolean mDeleted;

  /**
   * Set only by the display name constructor and cleared on any successful property write.
   */
  private String mDisplayNameCache = null;

  /**
   * Constructor for a working version item.
   * 
   * @param pRepositoryId the repository ID
   * @param pVersionItem the actual GSAItem
   * @param pDescriptor the item descriptor
   * @param pWorkspace the workspace
   */
  public RepositoryWorkingVersionItemImpl(String pRepositoryId,
                                          GSAItem pVersionItem,
                                          VersionItemDescriptor pDescriptor,
                                          Workspace pWorkspace) {
    super(pRepositoryId, pVersionItem, pDescriptor, pWorkspace);
  }

  /**
   * Constructor for a working version item.
   * 
   * @param pRawGSAId the raw GSA id
   * 
   * @param pDescriptor the item descriptor
   */
  public RepositoryWorkingVersionItemImpl(String pRawGSAId,
                                          VersionItemDescriptor pDescriptor,
                                          Workspace pWorkspace, boolean pTrueDescriptor) {
    super(pRawGSAId, pDescriptor, pWorkspace, pTrueDescriptor);
  }

  /**
   * Constructor for a working version item.
   * 
   * @param pRawGSAId the raw GSA id
   * 
   * @param pDescriptor the item descriptor
   */
  public RepositoryWorkingVersionItemImpl(String pRawGSAId,
                                          VersionItemDescriptor pDescriptor,
                                          Workspace pWorkspace,
                                          boolean pTrueDescriptor,
                                          boolean pAdded, boolean pDeleted) {
    // Records the preloaded added and deleted flags and marks both as populated so no column read
    // is needed.
    super(pRawGSAId, pDescriptor, pWorkspace, pTrueDescriptor);
    mAdded = pAdded;
    mAddedPopulated = true;
    mDeleted = pDeleted;
    mDeletedPopulated = true;
  }
  
  /**
   * Constructor for a working version item.
   * 
   * @param pRawGSAId
   * @param pDescriptor
   * @param pWorkspace
   * @param pTrueDescriptor
   * @param pDisplayName
   */
  public RepositoryWorkingVersionItemImpl(String pRawGSAId,
                                          VersionItemDescriptor pDescriptor,
                                          Workspace pWorkspace,
                                          boolean pTrueDescriptor,
                                          String pDisplayName) {
    super(pRawGSAId, pDescriptor, pWorkspace, pTrueDescriptor);

    // Initialize the display name cache
    mDisplayNameCache = pDisplayName;
  }

  /**
   * Used when <code>isEditable()</code> is true, set the delete flag on this version item.
   * 
   * @param pDeleted whether to mark as deleted
   * 
   * @throws RepositoryException if Repository operation is not successful
   */
  public void setDeleted(boolean pDeleted) throws RepositoryException {
    // Writes the flag through setPropertyValue, so a non-editable item is rejected before
    // updateItem runs.
    Boolean val = pDeleted ? Boolean.TRUE : Boolean.FALSE;
    setPropertyValue(mRepository.getVersionDeletedColumnName(), val);
    mRepository.updateItem(this);
    mDeleted = pDeleted;
  }

  /**
   * Used when <code>isEditable()</code> is true, set the predecessor version for this version item.
   * 
   * @param pVersion the predecessor version
   * @throws RepositoryException if Repository operation is not successful
   */
  public void setPredecessorVersion(Integer pVersion)
    throws RepositoryException
  {
    // A null version is passed through and stored as is; getPredecessorVersion reads null back as
    // no predecessor.
    setPropertyValue(mRepository.getPredecessorColumnName(), pVersion);
    mRepository.updateItem(this);
  }

  /**
   * <p>
   * Sets a property of this repository item.
   * </p>
   * 
   * @param pPropertyName the name of the property of the item to set
   * @param pPropertyValue the new value to set
   * 
   * @throws IllegalArgumentException if isEditable is false
   */
  public void setPropertyValue(String pPropertyName, Object pPropertyValue) {
    try {
      // Any failure to read the editable flag, including a missing value, also rejects the write,
      // as IllegalArgumentException.
      if(!isEditable())
        throw new IllegalArgumentException(formatMsg("setPropertyNonWorking",
                                                     getItemDescriptor().
                                                     getItemDescriptorName(),
                                                     getRepositoryId()));
    } catch(RepositoryException e) {
      if(mRepository.isLoggingError())
        mRepository.logError(e);
      throw new IllegalArgumentException("setPropertyValue() failed");
    }

    if (mLine != null) { WorkingContext.pushDevelopmentLine(mLine); }
    try {
      // The cache is cleared only after the write succeeds; a failed write keeps the old display
      // name.
      getVersionItem().setPropertyValue(pPropertyName, pPropertyValue);
      // Reset the display name cache as some property has changed.
      mDisplayNameCache = null;
    } finally {
      if(mLine != null) { WorkingContext.popDevelopmentLine(); }
    }
  }

  /**
   * <p>
   * Returns the old value of a property of a changed item, as reported by the underlying item.
   * </p>
   * 
   * @param pPropertyDescriptor The property accessed
   * 
   * @return object Its value is its old property value
   * 
   * @see atg.repository.PropertyDescriptor
   * @see atg.repository.RepositoryItem
   * @exception IllegalArgumentException if pPropertyDescriptor is null or its name doesn't correspond to one of the property names declared in the item descriptor
   */
  public Object getOldPropertyValue(RepositoryPropertyDescriptor pPropertyDescriptor) {
    if(pPropertyDescriptor == null) {
      throw new IllegalArgumentException("getOldPropertyValue() failed, null property");
    }

    String name = pPropertyDescriptor.getName();
    
    // The name is validated against the version descriptor, but the old value is read with the
    // wrapped descriptor's property, which the underlying item expects.
    RepositoryPropertyDescriptor prop = (RepositoryPropertyDescriptor)getVersionItemDescriptor().
                                        getPropertyDescriptor(name);
    if(prop == null) {
      throw new IllegalArgumentException("getOldPropertyValue() failed, invalid property name '"
                                         + name + "'");
    }
    
    prop = (RepositoryPropertyDescriptor)getVersionItemDescriptor().getWrappedDescriptor().getPropertyDescriptor(name);    

    if(mLine != null) WorkingContext.pushDevelopmentLine(mLine);
    try {
      return getVersionItem().getOldPropertyValue(prop);
    } finally {
      if(mLine != null) { WorkingContext.popDevelopmentLine(); }
    }
  }

  /**
   * <p>
   * Determine the Display Name of a repository item, this is based on the value of a property of a specified item descriptor. The display name is a String representation of the itemDisplayName property and is used when showing an item in the UI/QA tools.
   * </p>
   * 
   * @return the Display Name of a repository item
   */
  public String getItemDisplayName() {

    // A cached name skips the property lookup; a null cache falls back to computing it each time.
    if (mDisplayNameCache != null) {
      return mDisplayNameCache;
    }
    return super.getItemDisplayName();

  }
  
  /**
   * <p>
   * Returns true if the item's display name is cached false otherwise.
   * </p>
   * @return true if the display name is cached
   */
  public boolean isDisplayNameCached() {
    if(mDisplayNameCache != null)
      return true;
    
    return false;
  }

  /**
   * Moves a repository version item to a specified (new) workspace.
   * 
   * @param pNewWorkspace
   * @throws RepositoryException
   */
  public void move(Workspace pNewWorkspace) throws RepositoryException {
    // Reassigns the workspace column and persists at once; editability is still enforced by
    // setPropertyValue.
    setPropertyValue(mRepository.getWorkspaceColumnName(), pNewWorkspace.
                     getID());
    mRepository.updateItem(this);
  }

  /**
   * Returns true if this item was added to the workspace, returns false if the item was modified. This method can be used if isAddedPopulated() returns true.
   * 
   * @return boolean - true if item is added, false if it was changed
   */
  public boolean isAdded(){
    // Unlike isDeleted, there is no fallback to a column read here, so an unpopulated flag is an
    // error.
    if(!this.isAddedPopulated())
      throw new IllegalStateException("isAdded() method cannot be used because the data backing it was not populated. Use isAddedPopulated() method to check if isAdded() can be used.");
    return mAdded;
  }

  boolean mAddedPopulated = false;

  /**
   * Return true if isAdded() method can be used because the data backing it was populated.
   * 
   * @return boolean - true if isAdded() method can be used, false if the backing data wasn't populated.
   */
  public boolean isAddedPopulated(){
    return mAddedPopulated;
  }

  /**
   * Checks if this item has been deleted in version management.
   * 
   * @return true if this item has been deleted; false if not
   * 
   * @throws RepositoryException if the repository has problems
   */

  public boolean isDeleted() throws RepositoryException{
    // A preloaded flag takes priority over the column; setDeleted keeps it in step with the stored
    // value.
    if(this.isDeletedPopulated())
      return mDeleted;

    return super.isDeleted();
  }

  boolean mDeletedPopulated = false;

  /**
   * Return true if isDeleted() method can be used because the data backing it was populated.
   * 
   * @return boolean - true if isDeleted() method can be used, false if the backing data wasn't populated.
   */
  public boolean isDeletedPopulated(){
    return mDeletedPopulated;
  }

}

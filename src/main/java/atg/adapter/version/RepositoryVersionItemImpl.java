package atg.adapter.version;

import atg.adapter.gsa.GSAId;
import atg.adapter.gsa.GSAItem;
import atg.adapter.gsa.GSAItemDescriptor;
import atg.beans.DynamicPropertyDescriptor;
import atg.repository.DisplayableRepository;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryUtils;
import atg.servlet.ServletUtil;
import atg.versionmanager.Branch;
import atg.versionmanager.DevelopmentLine;
import atg.versionmanager.VersionManager;
import atg.versionmanager.WorkingContext;
import atg.versionmanager.Workspace;
import atg.versionmanager.exceptions.VersionException;

import java.sql.Timestamp;
import java.util.Collection;

/**
 * Wraps a GSA row of a versioned item descriptor, either given directly or loaded on first use
 * from a raw GSA id, and reads version metadata from the configured column properties.
 */
public class RepositoryVersionItemImpl implements RepositoryVersionItem,
                                                  RepositoryItem, Comparable {
  /**
   * This is the Class version string containing the Perforce sync information
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/version/RepositoryVersionItemImpl.java#2 $" //$NON-NLS-1$
                                         + "$Change: 878943 $"; //$NON-NLS-1$

  /**
   * Lazily derived from the raw GSA id by getRepositoryId when the first constructor was not used.
   */
  String mRepositoryId;
  VersionRepository mRepository;
  VersionItemDescriptor mItemDescriptor;
  /**
   * Pushed onto WorkingContext around every property read and write so the wrapped item resolves
   * values against this line; null leaves the current context untouched.
   */
  DevelopmentLine mLine;

  private static final String ERR_INVALID_PROP_VAL = "invalidPropVal";

  private static final String VERSION_FORMAT_KEY = "versionDisplayFormat";

  /**
   * Gets an actual {@link GSAItem }, loading it lazily from the raw GSA id.
   */
  GSAItem getVersionItem() {
    // Only the raw-id constructor leaves this null; a failed lookup becomes an unchecked
    // exception, so callers of every getter can see IllegalStateException.
    if(mVersionItem == null) {
      try {
        mVersionItem = mItemDescriptor.getVersionItem(mRawGSAId);
      } catch(RepositoryException exp) {
        throw new IllegalStateException("No such version item found "+mRawGSAId);
      }
    }
    return mVersionItem;
  }

  GSAItem mVersionItem;
  private String mRawGSAId;
  /**
   * When true, getItemDescriptor returns the given descriptor as is and never resolves a subtype.
   */
  private boolean mTrueDescriptor;

  /**
   * Constructor for a non-working version item.
   * 
   * @param pRepositoryId the repository ID
   * @param pVersionItem the actual GSAItem
   * @param pDescriptor the item descriptor
   * @param pLine the development line
   */
  public RepositoryVersionItemImpl(String pRepositoryId, GSAItem pVersionItem,
                                   VersionItemDescriptor pDescriptor,
                                   DevelopmentLine pLine) {
    mVersionItem = pVersionItem;
    mItemDescriptor = pDescriptor;
    mRepository = mItemDescriptor.getVersionRepository();
    mRepositoryId = pRepositoryId;

    mLine = pLine;
  }

  /**
   * Defers loading the GSA item until first needed; hashCode and getVersion work from the raw id
   * alone without loading it.
   */
  public RepositoryVersionItemImpl(String pRawGSAId,
                                   VersionItemDescriptor pDescriptor,
                                   DevelopmentLine pLine, boolean pTrueDescriptor) {
    mItemDescriptor = pDescriptor;
    mRepository = mItemDescriptor.getVersionRepository();
    mRawGSAId = pRawGSAId;
    mLine = pLine;
    mTrueDescriptor = pTrueDescriptor;
  }

  /**
   * Checks if this item supports being edited.
   * 
   * @return true if this item supports being edited; false if not
   * 
   * @throws RepositoryException if the repository has problems
   */
  public boolean isEditable() throws RepositoryException {
    String propname = mRepository.getVersionEditableColumnName();
    // Every flag getter below treats a missing or wrongly typed column value as a repository error
    // rather than defaulting to false.
    Object tmp = getVersionItem().getPropertyValue(propname);
    if(!(tmp instanceof Boolean))
      throw new RepositoryException(formatMsg(ERR_INVALID_PROP_VAL, propname, tmp));

    return ((Boolean)tmp).booleanValue();
  }

  /**
   * Checks if this item has been deleted in version management.
   * 
   * @return true if this item has been deleted; false if not
   * 
   * @throws RepositoryException if the repository has problems
   */
  public boolean isDeleted() throws RepositoryException {
    String propname = mRepository.getVersionDeletedColumnName();
    Object tmp = getVersionItem().getPropertyValue(propname);
    if(!(tmp instanceof Boolean))
      throw new RepositoryException(formatMsg(ERR_INVALID_PROP_VAL, propname, tmp));

    return ((Boolean)tmp).booleanValue();
  }

  /**
   * Gets the version number of this item's asset.
   * 
   * @return the asset version number
   * 
   * @throws RepositoryException if the repository has problems
   */
  public Integer getVersion() throws RepositoryException {
    // With a raw id the version is parsed from the id itself, avoiding a load of the item.
    if(mRawGSAId != null) {
      GSAId rawId = mItemDescriptor.getWrappedDescriptor().stringToRawId(mRawGSAId);
      
      int idColCount = mItemDescriptor.getPrimaryTable().getIdColumnCount();
      
      // the version value follows the id columns in the raw id
      Object[] vals = rawId.getValues();
      
      // The raw id holds the id columns first and the version right after, so with 2 id columns
      // the values are id1, id2, version and index 2 is read.
      return new Integer(vals[idColCount].toString());
    }
    
    String propname = mRepository.getAssetVersionColumnName();
    Object tmp = getVersionItem().getPropertyValue(propname);
    if(!(tmp instanceof Integer))
      throw new RepositoryException(formatMsg(ERR_INVALID_PROP_VAL, propname, tmp));

    return (Integer)tmp;
  }

  /**
   * Gets the version number of this item's predecessor.
   * 
   * @return the version number of the predecessor; null if none
   * 
   * @throws RepositoryException if the repository has problems
   */
  public Integer getPredecessorVersion() throws RepositoryException {
    String propname = mRepository.getPredecessorColumnName();
    Object tmp = getVersionItem().getPropertyValue(propname);
    // Null means no predecessor, so it is not an error here unlike the other columns.
    if(tmp == null) return null;
    else if(!(tmp instanceof Integer))
      throw new RepositoryException(formatMsg(ERR_INVALID_PROP_VAL, propname, tmp));

    return (Integer)tmp;
  }

  /**
   * Gets the version item of this item's predecessor.
   * 
   * @return the predecessor version item; null if none
   * 
   * @throws RepositoryException if the repository has problems
   */
  public RepositoryVersionItem getPredecessorVersionItem() throws RepositoryException {
    String propname = mRepository.getPredecessorColumnName();
    Object tmp = getVersionItem().getPropertyValue(propname);
    if(tmp == null) return null;
    else if(!(tmp instanceof Integer))
      throw new RepositoryException(formatMsg(ERR_INVALID_PROP_VAL, propname, tmp));
    int ver = ((Integer)tmp).intValue();
    // The predecessor is looked up by this item's repository id, its descriptor name and the
    // predecessor version number.
    return mRepository.getVersionItem(getRepositoryId(), mItemDescriptor.
                                      getItemDescriptorName(), ver);
  }

  /**
   * Gets the ATG Workspace of this item.
   * 
   * @return the ATG Workspace of this item
   * 
   * @throws RepositoryException if the repository has problems
   */
  public Workspace getWorkspace() throws RepositoryException, VersionException {
    String propname = mRepository.getWorkspaceColumnName();
    Object tmp = getVersionItem().getPropertyValue(propname);
    if(!(tmp instanceof String))
      throw new RepositoryException(formatMsg(ERR_INVALID_PROP_VAL, propname, tmp));

    return getVersionManager().getWorkspaceByID((String)tmp);
  }

  /**
   * Gets the ATG Branch of this item.
   * 
   * @return the ATG Branch of this item
   * 
   * @throws RepositoryException if the repository has problems
   */
  public Branch getBranch() throws RepositoryException, VersionException {
    String propname = mRepository.getBranchColumnName();
    Object tmp = getVersionItem().getPropertyValue(propname);
    if(!(tmp instanceof String))
      throw new RepositoryException(formatMsg(ERR_INVALID_PROP_VAL, propname, tmp));

    return getVersionManager().getBranchByID((String)tmp);
  }

  /**
   * Checks if this item is the head of a branch.
   * 
   * @return true if this item is the head of a branch; false if not
   * 
   * @throws RepositoryException if the repository has problems
   */
  public boolean isBranchHead() throws RepositoryException {
    String propname = mRepository.getIsBranchHeadColumnName();
    Object tmp = getVersionItem().getPropertyValue(propname);
    if(!(tmp instanceof Boolean))
      throw new RepositoryException(formatMsg(ERR_INVALID_PROP_VAL, propname, tmp));

    return ((Boolean)tmp).booleanValue();
  }

  /**
   * Gets the check-in time of this item.
   * 
   * @return the check-in time in milliseconds; 0 if not checked in
   * 
   * @throws RepositoryException if the repository has problems
   */
  public long getCheckInTime() throws RepositoryException {
    String propname = mRepository.getCheckinDateColumnName();
    Object tmp = getVersionItem().getPropertyValue(propname);
    // A missing check-in date reads as 0 rather than failing.
    if(tmp == null) return 0;
    else if(!(tmp instanceof Timestamp))
      throw new RepositoryException(formatMsg(ERR_INVALID_PROP_VAL, propname, tmp));

    return ((Timestamp)tmp).getTime();
  }

  /**
   * Implement VersionRepositoryItem in order to compatible with VersionRepositoryContainers.
   * 
   * @return the version repository this item come from.
   */
  public RepositoryVersionContainer getContainer() {
    return getVersionRepository();
  }

  /**
   * Returns the repository ID for this repository item, deriving it from the
   * raw GSA id when it was not given.
   * 
   * @return the repository item's ID
   */
  public String getRepositoryId() {
    if(mRepositoryId == null) {
      // The raw version id is converted to the history id form before being cached as the
      // repository id.
      mRepositoryId = mItemDescriptor.convertVersionIdToHistoryId(
          mItemDescriptor.getWrappedDescriptor().stringToRawId(mRawGSAId)).
          toString();
    }
    return mRepositoryId;
  }

  /**
   * Retrieve the value of a property.
   * 
   * @param pPropertyName name of the property to retrieve
   * @return Object value of the specified property
   */
  public Object getPropertyValue(String pPropertyName) {
    DynamicPropertyDescriptor prop = getVersionItemDescriptor().
                                     getPropertyDescriptor(pPropertyName);
    if(prop == null) {
      throw new IllegalArgumentException("getPropertyValue() failed, invalid property name '"
                                         + pPropertyName + "'");
    }

    // Called before the item is loaded, so listeners are notified even when the lookup then fails.
    RepositoryUtils.notifyGetPropertyValue(pPropertyName, this);

    GSAItem item = getVersionItem();
    // Logs and returns null instead of throwing when no item is available.
    if(item == null) {
      if(getVersionRepository().isLoggingError())
        getVersionRepository().logError(formatMsg("itemNotExists",
                                                  getItemDescriptor().getItemDescriptorName(),
                                                  getRepositoryId()));
      return null;
    } else {
      // The push and the pop in finally must stay paired, or a failed read would leave this line
      // on the context for later calls.
      if (mLine != null) { WorkingContext.pushDevelopmentLine(mLine); }
      try {
        return item.getPropertyValue(pPropertyName);
      } finally {
        if (mLine != null) { WorkingContext.popDevelopmentLine(); }
      }
    }
  }

  /**
   * Get the repository where this item was retrieved from.
   * 
   * @return the repository where this item came from
   */
  public Repository getRepository() {
    return mRepository;
  }

  /**
   * This method, before returning the descriptor of this item, checks to see if it is of the same type as what is returned by the descriptor: if it isn't, it returns the correct subtype.
   * 
   * @return the descriptor of this item
   */
  public RepositoryItemDescriptor getItemDescriptor() {
    // The checks below may replace mItemDescriptor with the subtype's version descriptor, so later
    // calls and getVersionItemDescriptor see the subtype.
    if(mTrueDescriptor)
      return mItemDescriptor;
    
    // If the item doesn't have subtypes we can just return
    if((mItemDescriptor.getSubTypeProperty() == null) ||
       (mItemDescriptor.getSubTypeValues().isEmpty())) {
      return mItemDescriptor;
    }

    // First get the ItemDescriptor name for the gsaItem
    GSAItemDescriptor desc = (GSAItemDescriptor)getVersionItem().getItemDescriptor();
    String curName = mItemDescriptor.getItemDescriptorName();
    String newName = desc.getItemDescriptorName();
    if(!curName.equals(newName)) {
      try {
        mItemDescriptor = mRepository.getVersionDescriptor(newName);
      } catch(RepositoryException re) {
        // If the subtype descriptor cannot be found, the error is logged and the existing
        // descriptor is kept.
        if(mRepository.isLoggingError()) mRepository.logError(re);
      }
    }
    return mItemDescriptor;
  }

  /**
   * A version item is transient only if the underlying item is transient.
   * 
   * @return true if this item is transient
   */
  public boolean isTransient() {
    return getVersionItem().isTransient();
  }

  /**
   * Determine the Display Name of a repository item, this is based on the value of a property of a specified item descriptor. The display name is a String representation of the itemDisplayName property and is used when showing an item in the UI/QA tools.
   * <p>
   * If item's descriptor doesn't have <code>itemDisplayName</code> property configured, an string representation of the item based upon the item's repository, item descriptor, repository Id and version is returned.
   * 
   * @return the Display Name of a repository item
   */
  public String getItemDisplayName() {
    String propertyName = mItemDescriptor.getItemDisplayNameProperty();
    if(propertyName != null) {
      Object v = getPropertyValue(propertyName);
      // A referenced item contributes its own display name; a null value falls through to the
      // generated form.
      if(v instanceof RepositoryItem)
        return ((RepositoryItem)v).getItemDisplayName();
      else if(v != null)
        return v.toString();
    }

    String repName;
    if(getRepository() instanceof DisplayableRepository)
      repName = ((DisplayableRepository)getRepository()).getRepositoryDisplayName();
    else
      repName = getRepository().getRepositoryName();

    String itemDescriptorName = getVersionItemDescriptor().getBeanDescriptor().
                                getDisplayName();
    /* set <$Version> Version info */
    try {
      String versionDetails = VersionRepository.formatMsg(VERSION_FORMAT_KEY,
                                                          getVersion().
                                                          toString(),
                                                          ServletUtil.getUserLocale());
      // Gives repository:descriptor:id followed by the formatted version text.
      String formatted = String.format("%s:%s:%s%s", repName,
                                       itemDescriptorName, getRepositoryId(),
                                       versionDetails);
      return formatted;
    } catch(RepositoryException e) {
      if(mRepository.isLoggingError())
        mRepository.logError(e);
    }
    // Reached only when the version cannot be read; toString then also fails that read and may
    // return null.
    return toString();
  }

  /**
   * Implement compareTo so that version Items are sorted by repositoryId
   * 
   * @param pOther to compare with
   * @return integer, comparison result
   */
  public int compareTo(Object pOther) {
    RepositoryVersionItem other = (RepositoryVersionItem)pOther;
    String id1 = getRepositoryId();
    String id2 = other.getRepositoryId();
    // Null ids sort first, and two null ids compare equal.
    if(id1 == null) {
      if(id2 == null) {
        return 0;
      }
      return -1;
    } else if(id2 == null) {
      return 1;
    }

    return id1.compareTo(id2);
  }

  /**
   * Checks to see if this RepositoryItem is equal to another RepositoryItem
   * 
   * @param pObject the object to compare
   * @return true if they are equal
   */
  public boolean equals(Object pObject) {
    if(!(pObject instanceof RepositoryItem))
      return false;
    RepositoryItem item = (RepositoryItem)pObject;
    boolean same = false;
    try {
      // Equality needs both the same repository id and an equal descriptor; a lookup failure is
      // logged and counts as not equal.
      same = (item.getRepositoryId().equals(getRepositoryId()) && item.
              getItemDescriptor().equals(getItemDescriptor()));
    } catch(RepositoryException e) {
      if(mRepository.isLoggingError())
        mRepository.logError(e);
    }
    return same;
  }

  /**
   * Override the hashCode to return the hashCode of this item.
   * 
   * @return the hashcode of this object
   */
  public int hashCode() {
    // Hashes the parsed raw id without loading the item, so the result stays tied to the raw id
    // and descriptor.
    if(mVersionItem == null)
      return mItemDescriptor.getWrappedDescriptor().stringToRawId(mRawGSAId).hashCode() + mItemDescriptor.hashCode();
    
    // Adds the descriptor hash so equal ids under different descriptors usually hash apart.
    return mVersionItem.getRawRepositoryId().hashCode() + mItemDescriptor.hashCode();
  }

  /**
   * Return a string representation of this repository item; null if the version cannot be read.
   * 
   * @return a string representation of the item
   */
  public String toString() {
    try {
      return getRepository().getRepositoryName() + ":" +
          getItemDescriptor().getItemDescriptorName() + ":" +
          getRepositoryId() + "<ver-" + getVersion() + ">";
    } catch(RepositoryException ve) {
      if(mRepository.isLoggingError())
        mRepository.logError(ve);
      // Returns null rather than throwing when the version cannot be read.
      return null;
    }
  }

  /**
   * Retrieve the VersionManager instance this version item belongs to.
   * 
   * @return version manager instance
   */
  VersionManager getVersionManager() {
    return mRepository.getVersionManager();
  }

  /**
   * Retrieve the repository this version item belongs to.
   * 
   * @return version repository
   */
  VersionRepository getVersionRepository() {
    return mRepository;
  }

  /**
   * Retrieve the item descriptor this version item belongs to.
   * 
   * @return version item descriptor
   */
  VersionItemDescriptor getVersionItemDescriptor() {
    return mItemDescriptor;
  }

  /**
   * Format a predefined message given a single argument.
   * 
   * @param pMsgKey message key from the custom properties file
   * @param pArg1 argument to the message
   */
  String formatMsg(String pMsgKey, Object pArg1) {
    return VersionRepository.formatMsg(pMsgKey, pArg1);
  }

  /**
   * Format a predefined message given two arguments.
   * 
   * @param pMsgKey message key from the custom properties file
   * @param pArg1 first argument to the message
   * @param pArg2 second argument to the message
   */
  String formatMsg(String pMsgKey, Object pArg1, Object pArg2) {
    return VersionRepository.formatMsg(pMsgKey, pArg1, pArg2);
  }

  public Collection<String> getContextMemberships() throws RepositoryException {
    return getVersionItem().getContextMemberships();
  }

}

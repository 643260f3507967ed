package atg.repository.servlet;

import atg.beans.DynamicPropertyDescriptor;
import atg.droplet.GenericFormHandler;
import atg.nucleus.logging.ApplicationLogging;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryUtils;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import java.util.Arrays;
import java.util.Dictionary;

import javax.servlet.ServletException;

/**
 * A form handler that creates, updates and deletes the items of one item
 * descriptor of a repository. A form sets the properties of the item
 * through "value" (value.title, value.author.repositoryId, value.tags for a
 * list, map entries as "key=value" when editMapsAsLists), names the item by
 * repositoryId, and submits to create, update or delete; the handler then
 * redirects to the success or error URL of the operation. The value table
 * shows the item's own values for properties the form has not set.
 */
public class RepositoryFormHandler extends GenericFormHandler implements RepositoryFormData
{
  public static String CLASS_VERSION = "$Id$";

  MutableRepository mRepository;
  public void setRepository(MutableRepository pRepository) { mRepository = pRepository; }
  /** The repository; the component of repositoryPathName unless set */
  public MutableRepository getRepository() {
    // The repository is resolved on first use and kept, so a later change to repositoryPathName
    // does not replace it.
    if (mRepository == null && mRepositoryPathName != null)
      mRepository = (MutableRepository) resolveName(mRepositoryPathName);
    return mRepository;
  }

  String mRepositoryPathName;
  public void setRepositoryPathName(String pName) { mRepositoryPathName = pName; }
  public String getRepositoryPathName() { return mRepositoryPathName; }

  String mItemDescriptorName;
  public void setItemDescriptorName(String pName) { mItemDescriptorName = pName; }
  public String getItemDescriptorName() { return mItemDescriptorName; }

  public RepositoryItemDescriptor getItemDescriptor() throws RepositoryException {
    // With no repository, the item descriptor is null rather than an error.
    return (getRepository() == null) ? null : getRepository().getItemDescriptor(mItemDescriptorName);
  }

  String mRepositoryId;
  /** The id of the item edited; with clearValueOnSet, setting it forgets the values set */
  public void setRepositoryId(String pRepositoryId) {
    // An empty id counts as none, so create lets the repository choose an id.
    mRepositoryId = (pRepositoryId == null || pRepositoryId.length() == 0) ? null : pRepositoryId;
    // Any transient item is dropped, so getRepositoryItem() then loads the item of the new id.
    mTransientItem = null;
    // Values set earlier in the same request are cleared too, so they do not carry over from one
    // item to another.
    if (mClearValueOnSet)
      mValue.clear();
  }
  public String getRepositoryId() { return mRepositoryId; }

  MutableRepositoryItem mTransientItem;

  /** The item of repositoryId (or the transient item made by the last create), or null */
  public RepositoryItem getRepositoryItem() {
    // A transient item from the last create takes precedence over repositoryId.
    if (mTransientItem != null)
      return mTransientItem;
    try {
      return (mRepositoryId == null || getRepository() == null) ? null : getRepository().getItem(mRepositoryId, mItemDescriptorName);
    }
    catch (RepositoryException exc) {
      // A lookup error is logged and treated as no item, so delete then reports noItem.
      if (isLoggingError())
        logError(exc);
      return null;
    }
  }

  final RepositoryFormHashtable mValue = new RepositoryFormHashtable(this);
  /** The values the form gives the properties of the item */
  public Dictionary getValue() { return mValue; }

  boolean mClearValueOnSet = true;
  public void setClearValueOnSet(boolean pClear) { mClearValueOnSet = pClear; }
  public boolean isClearValueOnSet() { return mClearValueOnSet; }

  boolean mExtractDefaultValuesFromItem = true;
  public void setExtractDefaultValuesFromItem(boolean pExtract) { mExtractDefaultValuesFromItem = pExtract; }
  public boolean getExtractDefaultValuesFromItem() { return mExtractDefaultValuesFromItem; }

  boolean mCheckForRequiredProperties = true;
  public void setCheckForRequiredProperties(boolean pCheck) { mCheckForRequiredProperties = pCheck; }
  public boolean getCheckForRequiredProperties() { return mCheckForRequiredProperties; }

  boolean mCheckForReadOnlyProperties = true;
  public void setCheckForReadOnlyProperties(boolean pCheck) { mCheckForReadOnlyProperties = pCheck; }
  public boolean getCheckForReadOnlyProperties() { return mCheckForReadOnlyProperties; }

  String[] mTrimProperties;
  /** The properties whose values lose their surrounding white space */
  public void setTrimProperties(String[] pNames) { mTrimProperties = pNames; }
  public String[] getTrimProperties() { return mTrimProperties; }

  public boolean isTrimProperty(String pPropertyName) {
    // A null list means that no property is trimmed.
    return mTrimProperties != null && Arrays.asList(mTrimProperties).contains(pPropertyName);
  }

  boolean mRequireIdOnCreate;
  public void setRequireIdOnCreate(boolean pRequire) { mRequireIdOnCreate = pRequire; }
  public boolean getRequireIdOnCreate() { return mRequireIdOnCreate; }

  boolean mRemoveReferencesToDeletedItems;
  /** Whether deleting an item first removes it from the properties of the items holding it */
  public void setRemoveReferencesToDeletedItems(boolean pRemove) { mRemoveReferencesToDeletedItems = pRemove; }
  public boolean getRemoveReferencesToDeletedItems() { return mRemoveReferencesToDeletedItems; }

  boolean mCreateTransientItems;
  /** Whether create leaves the new item transient instead of adding it */
  public void setCreateTransientItems(boolean pTransient) { mCreateTransientItems = pTransient; }
  public boolean isCreateTransientItems() { return mCreateTransientItems; }

  boolean mRequireMapKeys = true;
  public void setRequireMapKeys(boolean pRequire) { mRequireMapKeys = pRequire; }
  public boolean isRequireMapKeys() { return mRequireMapKeys; }

  boolean mSortRepositoryItemSets;
  public void setSortRepositoryItemSets(boolean pSort) { mSortRepositoryItemSets = pSort; }
  public boolean isSortRepositoryItemSets() { return mSortRepositoryItemSets; }

  boolean mUpdateItemsInCollection;
  public void setUpdateItemsInCollection(boolean pUpdate) { mUpdateItemsInCollection = pUpdate; }
  public boolean isUpdateItemsInCollection() { return mUpdateItemsInCollection; }

  boolean mEditMapsAsLists = true;
  public void setEditMapsAsLists(boolean pEdit) { mEditMapsAsLists = pEdit; }
  public boolean getEditMapsAsLists() { return mEditMapsAsLists; }

  String mMapKeyValueSeparator = "=";
  public void setMapKeyValueSeparator(String pSeparator) { mMapKeyValueSeparator = pSeparator; }
  public String getMapKeyValueSeparator() { return mMapKeyValueSeparator; }

  String mContentPathProperty;
  public void setContentPathProperty(String pName) { mContentPathProperty = pName; }
  public String getContentPathProperty() { return mContentPathProperty; }

  String mContentNameProperty;
  public void setContentNameProperty(String pName) { mContentNameProperty = pName; }
  public String getContentNameProperty() { return mContentNameProperty; }

  String mFolderIdProperty;
  public void setFolderIdProperty(String pName) { mFolderIdProperty = pName; }
  public String getFolderIdProperty() { return mFolderIdProperty; }

  String mCreateSuccessURL, mCreateErrorURL, mUpdateSuccessURL, mUpdateErrorURL, mDeleteSuccessURL, mDeleteErrorURL;
  public void setCreateSuccessURL(String pURL) { mCreateSuccessURL = pURL; }
  public String getCreateSuccessURL() { return mCreateSuccessURL; }
  public void setCreateErrorURL(String pURL) { mCreateErrorURL = pURL; }
  public String getCreateErrorURL() { return mCreateErrorURL; }
  public void setUpdateSuccessURL(String pURL) { mUpdateSuccessURL = pURL; }
  public String getUpdateSuccessURL() { return mUpdateSuccessURL; }
  public void setUpdateErrorURL(String pURL) { mUpdateErrorURL = pURL; }
  public String getUpdateErrorURL() { return mUpdateErrorURL; }
  public void setDeleteSuccessURL(String pURL) { mDeleteSuccessURL = pURL; }
  public String getDeleteSuccessURL() { return mDeleteSuccessURL; }
  public void setDeleteErrorURL(String pURL) { mDeleteErrorURL = pURL; }
  public String getDeleteErrorURL() { return mDeleteErrorURL; }

  RepositoryItemEditor mRepositoryItemEditor = new RepositoryItemEditor();
  public void setRepositoryItemEditor(RepositoryItemEditor pEditor) { mRepositoryItemEditor = pEditor; }
  public RepositoryItemEditor getRepositoryItemEditor() { return mRepositoryItemEditor; }

  final RepositoryEditorErrorHandler mErrorHandler = new RepositoryEditorErrorHandler(this);
  public RepositoryEditorErrorHandler getErrorHandler() { return mErrorHandler; }

  public ApplicationLogging getLogger() { return this; }

  /** Whether attribute pAttribute of the property is pValue (ignoring case) */
  public boolean testPropertyAttribute(DynamicPropertyDescriptor pProperty, String pAttribute, String pValue) {
    Object value = (pProperty == null) ? null : pProperty.getValue(pAttribute);
    // A null property or a missing attribute gives false.
    return value != null && value.toString().equalsIgnoreCase(pValue);
  }

  //-------------------------------------
  // operations

  /** Called with an item, its form values set, just before it is added to or updated in the repository */
  protected void beforeWrite(MutableRepositoryItem pItem) throws RepositoryException {
  }

  /** Creates an item of repositoryId (or a new id) with the values of the form */
  public boolean handleCreate(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException {
    // When an earlier setter has already added a form exception, the operation is skipped, but the
    // redirect still happens.
    if (!getFormError()) {
      try {
        // With requireIdOnCreate and no id, nothing is created and only the error is added.
        if (mRepositoryId == null && mRequireIdOnCreate)
          mErrorHandler.error("noRepositoryId", null, null, null);
        else {
          MutableRepositoryItem item = getRepository().createItem(mRepositoryId, mItemDescriptorName);
          // When setting the values fails, the item is neither added nor kept, and the form values
          // stay so the form can show them again.
          if (mRepositoryItemEditor.setPropertyValues(this, item, mValue, true)) {
            if (mCreateTransientItems)
              mTransientItem = item;
            else {
              // beforeWrite sees the item with its form values but before it is added; it is not
              // called for transient items.
              beforeWrite(item);
              RepositoryItem added = getRepository().addItem(item);
              // The id is taken from the added item, which covers a create that had no id.
              mRepositoryId = added.getRepositoryId();
            }
            // The values are cleared only on success, so the value table then shows the item's own
            // values.
            mValue.clear();
          }
        }
      }
      catch (RepositoryException exc) {
        // A repository failure becomes a form exception, so the redirect below goes to the error
        // URL.
        mErrorHandler.errorRepository(exc);
      }
    }
    return checkFormRedirect(mCreateSuccessURL, mCreateErrorURL, pRequest, pResponse);
  }

  /** Writes the values of the form to the item of repositoryId */
  public boolean handleUpdate(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException {
    if (!getFormError()) {
      try {
        MutableRepositoryItem item = (mTransientItem != null) ? mTransientItem
          : (mRepositoryId == null) ? null : getRepository().getItemForUpdate(mRepositoryId, mItemDescriptorName);
        if (item == null)
          mErrorHandler.errorNoItem(mItemDescriptorName, mRepositoryId);
        else if (mRepositoryItemEditor.setPropertyValues(this, item, mValue, false)) {
          // A transient item is changed in memory only; it is neither written nor passed to
          // beforeWrite.
          if (!item.isTransient()) {
            beforeWrite(item);
            getRepository().updateItem(item);
          }
          mValue.clear();
        }
      }
      catch (RepositoryException exc) {
        mErrorHandler.errorRepository(exc);
      }
    }
    return checkFormRedirect(mUpdateSuccessURL, mUpdateErrorURL, pRequest, pResponse);
  }

  /** Deletes the item of repositoryId */
  public boolean handleDelete(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException {
    if (!getFormError()) {
      try {
        RepositoryItem item = getRepositoryItem();
        if (item == null)
          mErrorHandler.errorNoItem(mItemDescriptorName, mRepositoryId);
        else {
          // References are removed before the item itself, even when the item is transient.
          if (mRemoveReferencesToDeletedItems)
            RepositoryUtils.removeReferencesToItem(item);
          if (!item.isTransient())
            getRepository().removeItem(item.getRepositoryId(), mItemDescriptorName);
          // This also drops the transient item and, with clearValueOnSet, the values; the clear
          // below runs either way.
          setRepositoryId(null);
          mValue.clear();
        }
      }
      catch (RepositoryException exc) {
        mErrorHandler.errorRepository(exc);
      }
    }
    return checkFormRedirect(mDeleteSuccessURL, mDeleteErrorURL, pRequest, pResponse);
  }
}

package atg.adapter.html;

import atg.core.util.ResourceUtils;
import atg.core.util.UnsyncCaseInsensitiveHashtable;
import atg.repository.ItemDescriptorImpl;
import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryUtils;
import atg.repository.content.ContentIndex;
import atg.repository.content.ContentItemDescriptor;
import atg.repository.content.ContentRepositoryItem;
import atg.repository.content.ContentRepositoryService;
import atg.repository.groups.GroupItemDescriptor;
import atg.repository.groups.GroupProperties;
import atg.repository.nucleus.RepositoryGroupContainer;
import atg.service.dynamo.LangLicense;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.ResourceBundle;

/**
 * Simple implementation of the MutableRepositoryItem interface targeted
 * at HTML files.
 **/
public class SimpleRepositoryItem
  implements ContentRepositoryItem, MutableRepositoryItem, Serializable, Cloneable
{
  static final long serialVersionUID = 8992300759661077436L;
  //----------------------------------------
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/adapter/html/SimpleRepositoryItem.java#2 $$Change: 878943 $";
  //----------------------------------------
  static final String[] CONTENT_KEYS = { "FileContent" };

  /**
   * Also the key of the item's meta info; hashCode is derived from it, so it must not change while
   * the item sits in a hashed collection.
   */
  String mId = null;
  public Dictionary mMetaInfo = null;

  /**
   * Computed lazily from getItemPath() and cached; later changes to "relativePath" do not refresh
   * it.
   */
  String[] mAncestorFolderPaths = null;

  /**
   * Transient, so a deserialized item has no group properties until setRepository is called again.
   */
  transient GroupProperties mGroupProperties = null;

  static final String MY_RESOURCE_NAME = "atg.adapter.html.MessageResources";

  /**
   * The resource bundle.
   **/
  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(MY_RESOURCE_NAME,
                             LangLicense.getLicensedDefault ());

  /**
   * This RepositoryItem's Repository.
   */
  transient Repository mRepository;

  //----------------------------------------
  // PROPERTY: Repository
  //----------------------------------------
  public void setRepository(Repository pRepository) {
    mRepository = pRepository;
    // Group properties are only looked up for a ContentRepositoryService; for any other repository
    // the previous mGroupProperties is kept as is, not cleared.
    if(pRepository instanceof ContentRepositoryService) {
      RepositoryGroupContainer groups =
        ((ContentRepositoryService)pRepository).getGroupRegistry();
      
      if(groups != null)
        mGroupProperties = groups.getGroupProperties (mRepository.getRepositoryName());
      else
        mGroupProperties = null;
    }
  }

  //----------------------------------------
  // PROPERTY: ItemDescriptor
  //----------------------------------------
  RepositoryItemDescriptor mItemDescriptor;
  public void setItemDescriptor(RepositoryItemDescriptor pItemDescriptor) {
    mItemDescriptor = pItemDescriptor;
  }
  

  //----------------------------------------
  // PROPERTY: Content
  //----------------------------------------
  File mContent;
  public File getContent() {
    return mContent;
  }

  //-------------------------------------
  // PROPERTY: Transient
  //-------------------------------------
  protected boolean mTransient = false; 

  /**
   * @beaninfo
   *      bound: false
   * description: Indicates whether the underlying item is transient
   *              (i.e. does not normally persist across server restarts). 
   **/
  public boolean getTransient() {
    return mTransient;
  }

  /**
   *  This method is provided to satisfy the 
   *  atg.repository.RepositoryItem interface.
   */
  public boolean isTransient () {
    return mTransient;
  }


  //----------------------------------------
  /**
   * Creates an item with the given id, backed by the given content file.
   **/
  public SimpleRepositoryItem(String pId, File pContent) {
    mId = pId;
    mContent = pContent;
  }

  /**
   * This method returns the repository to which this item belongs.
   * @return repository pointer
   */
  public Repository getRepository () {
    return mRepository;
  }

  /**
   * This method returns the ItemDescriptor
   * that describes the structure of this item.
   *
   * @return this item's ItemDescriptor
   */
  public RepositoryItemDescriptor getItemDescriptor () 
    throws RepositoryException
  {
    return mItemDescriptor;
  }

  /**
   * String uniquely identifying this item within the repository.
   * Items retrieved or created via separate calls to <b>getItem</b> on
   * a <b>Repository</b> that refer to the same underlying
   * item will have the same id.
   */
  public String getRepositoryId () {
    return mId;
  }

  /**
   * Returns the value for this property. Group properties take precedence;
   * otherwise the value is taken from the item's meta info. Returns null
   * for a null property name.
   */
  synchronized public Object getPropertyValue (String pPropertyName)
  {
    if(pPropertyName == null)
      return null;

    // Listeners are notified before the lookup, including for names that resolve to null.
    RepositoryUtils.notifyGetPropertyValue(pPropertyName, this);

    // A non-null group value shadows any meta info entry of the same name, so setPropertyValue
    // cannot override a group property as seen through this getter.
    if(mGroupProperties != null) {
      Boolean value = mGroupProperties.getPropertyValue(pPropertyName, this);
      if(value != null)
        return value;
    }
    
    return getMetaInfoValue(pPropertyName);
  }


  /**
   * Sets a value for the property. A null value removes the property.
   *
   * @param pPropertyName The name of the property.
   * @param pPropertyValue The value for the property.
   */
  synchronized public void setPropertyValue (String pPropertyName, Object pPropertyValue)
  {
    // The new value is passed as the third argument.
    RepositoryUtils.notifySetPropertyValue(pPropertyName, this, pPropertyValue);
    setMetaInfoValue(pPropertyName, pPropertyValue);
  }

  /**
   * Returns the unique identifier of this item within the context
   * of the child-parent structure of this repository.
   */
  public String getItemPath()
  {
    // Throws ClassCastException if "relativePath" was set to a non-String value.
    String value = (String) getMetaInfoValue("relativePath");
    if(value != null)
      return value;
    
    return getRepositoryId();
  }

  /**
   * Returns the unique identifier of this item within the context
   * of the child-parent structure of this repository.
   */
  public String getItemURI()
  {
    return getItemPath();
  }


  /**
   * Returns null when there is no meta info yet or the name is absent; lookups are
   * case-insensitive once the table exists.
   */
  Object getMetaInfoValue(String pPropertyName) {
    if(mMetaInfo != null) {
      Object obj = mMetaInfo.get(pPropertyName);
      if(obj != null)
        return obj;
    }
    return null;
  }

  synchronized void setMetaInfoValue(String pPropertyName, Object pPropertyValue) {
    // The table is created on first write, so an item that was never written has null meta info.
    if (mMetaInfo == null)
      mMetaInfo = new UnsyncCaseInsensitiveHashtable ();
    
    // Storing null removes the entry, so "set to null" and "never set" look the same to readers.
    if (pPropertyValue == null)
      mMetaInfo.remove(pPropertyName);                               
    else
      mMetaInfo.put(pPropertyName, pPropertyValue);
  }

  /** 
   * Returns a display name for this item: the value of the item
   * descriptor's display name property if set, otherwise the title,
   * otherwise the name, otherwise the repository id.
   */
  public String getItemDisplayName()
  {
    String displayName = null;

    // see if there is an item display name property 
    try {
      RepositoryItemDescriptor itemDesc = getItemDescriptor();
      String displayPropertyName = null;

      // A group descriptor wraps the real one; unwrap it so the display name property can be
      // found.
      if(itemDesc instanceof GroupItemDescriptor)
        itemDesc = ((GroupItemDescriptor)itemDesc).getDataSourceItemDescriptor();

      if(itemDesc instanceof ItemDescriptorImpl)
        displayPropertyName = ((ItemDescriptorImpl)itemDesc).getItemDisplayNameProperty();
      else if(itemDesc instanceof ContentItemDescriptor)
        displayPropertyName = ((ContentItemDescriptor)itemDesc).getItemDisplayNameProperty();

      // The cast throws ClassCastException if the display property holds a non-String value.
      if(displayPropertyName!=null) {
        displayName = (String)getPropertyValue(displayPropertyName);
      }
      
      // An empty string counts as unset and falls through to the next candidate.
      if(displayName != null && !displayName.equals("")) 
        return displayName;
    }
    catch (RepositoryException exc) {
    }
    
    // otherwise, use the title
    displayName = (String)getPropertyValue("title");
    if(displayName != null && !displayName.equals(""))
      return displayName;
    
    // otherwise, use the name
    displayName = (String)getPropertyValue("name");
    if(displayName != null && !displayName.equals(""))
      return displayName;

    // last resort
    return getRepositoryId();
  }

  //-------------------------------------
  // property - AncestorFolderPaths
  //-------------------------------------
  public String[] getAncestorFolderPaths() {
    // Not synchronized; concurrent callers may each compute the array, and the last assignment
    // wins.
    if(mAncestorFolderPaths == null)
      mAncestorFolderPaths = ContentIndex.generateAncesterFolderPaths(getItemPath());
    return mAncestorFolderPaths;
  }

  /** 
   * Returns an array containing all of the ancestor folder paths of this item.
   **/
  public String[] getAncestorFolderIds() {
    // Shares the cached array with getAncestorFolderPaths, so both return the same folder paths.
    if(mAncestorFolderPaths == null)
      mAncestorFolderPaths = ContentIndex.generateAncesterFolderPaths(getItemPath());
    return mAncestorFolderPaths;
  }
  
  //----------------------------------------
  /**
   * Returns a list of keys for <i>Content</i> properties that has data
   * currently supplied for this item.
   **/
  public String[] getContentKeys() {
    // The same shared array is returned for every item and every key; callers modifying it affect
    // all items.
    return CONTENT_KEYS;
  }

  //----------------------------------------
  /**
   * Service a request for the content with the given key
   * @exception RepositoryException if the content is not available
   **/
  public InputStream getContentByKey(String pKey)
    throws RepositoryException
  {
    // pKey is ignored; every key yields the single backing file.
    if(mContent != null) {
      try {
        // A new stream is opened per call, and the caller must close it.
        return 
          new BufferedInputStream (new FileInputStream(mContent));
      } 
      catch (FileNotFoundException exc) {
        throw new RepositoryException(ResourceUtils.getMsgResource(
                                          "contentNotAvailable", MY_RESOURCE_NAME, sResourceBundle), exc);
      }
    } 
    else
      throw new RepositoryException(ResourceUtils.getMsgResource(
                                        "contentNotAvailable", MY_RESOURCE_NAME, sResourceBundle));
  }
    

  //----------------------------------------
  /**
   * Service a request for the last modified time of the content with the 
   * given key
   * @exception RepositoryException if the content is not available
   **/
  public long getContentLastModified(String pKey)
    throws RepositoryException
  {
    if(mContent == null)
      throw new RepositoryException(ResourceUtils.getMsgResource(
                                        "contentNotAvailable", MY_RESOURCE_NAME, sResourceBundle));
      
    // Per java.io.File, 0 is returned when the file is missing rather than an exception.
    return mContent.lastModified();
  }

    

  //----------------------------------------
  /**
   * Service a request for the length of the content with the 
   * given key
   * @exception RepositoryException if the content is not available
   **/
  public long getContentLength(String pKey)
    throws RepositoryException
  {
    if(mContent == null)
      throw new RepositoryException(ResourceUtils.getMsgResource(
                                        "contentNotAvailable", MY_RESOURCE_NAME, sResourceBundle));
      
    // Per java.io.File, 0 is returned when the file is missing, so an empty file and a missing
    // file look alike.
    return mContent.length();
  }

    
  /**
   * Flag indicating that this item is a copy and not the original.
   * @beaninfo
   *      bound: false
   * description: Indicates whether the object is a copy.
   **/
  boolean mCopy = false;


  //----------------------------------------
  // PROPERTY: Copy
  //----------------------------------------
  /**
   * Returns true if this item was created by cloning.
   */
  public boolean isCopy () 
  {
    return mCopy;
  }

  /**
   * Clones the RepositoryItem.
   */
  protected Object clone () {
    try {
      // The shallow copy shares mContent, mRepository, group properties and the cached ancestor
      // paths with the source.
      SimpleRepositoryItem copy = (SimpleRepositoryItem) super.clone();
      copy.mCopy = true;

      // Only the table is copied; the values themselves are shared, so mutating a value object
      // shows in both items.
      if(mMetaInfo != null && !mMetaInfo.isEmpty()) {
        Dictionary metaInfoCopy = new UnsyncCaseInsensitiveHashtable();
        for (Enumeration properties = mMetaInfo.keys(); 
             properties.hasMoreElements();) 
        {
          Object propertyName = properties.nextElement();
          Object propertyValue = mMetaInfo.get(propertyName);
          metaInfoCopy.put(propertyName, propertyValue);
        }
        copy.mMetaInfo = metaInfoCopy;
      }
      else
        copy.mMetaInfo = null;
      
      return copy;
    }
    catch (CloneNotSupportedException exc) {
      // Never
      throw new InternalError();
    }
  }

  /**
   * Display a somewhat meaningful value for this object.
   */
  public String toString () {
    return "RepositoryItem[" + getRepositoryId() + "]";
  }

  /**
   * Returns a hash code value for the object.
   */
  public int hashCode() {
    // Items with equal ids hash alike; equals is not overridden, so equality stays identity.
    if(mId != null)
      return mId.hashCode();
    
    return super.hashCode();
  }


  /**
   * Not supported by this item.
   */
  public Collection<String> getContextMemberships() throws RepositoryException{

    throw new UnsupportedOperationException("not implemented.");
    
  }

}

package atg.adapter.composite;

import atg.adapter.composite.configuration.CompositeViewDeclaration;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.SerializableFeatureDescriptor;
import atg.core.util.StringUtils;
import atg.core.util.UnsyncCaseInsensitiveHashtable;
import atg.repository.ItemDescriptorImpl;
import atg.repository.PropertiesChangedListener;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryItemDescriptorContainer;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.groups.GroupProperties;
import atg.repository.groups.GroupProperty;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class is an implementation of RepositoryItemDescriptor interface.  It
 * extends the ItemDescriptorImpl class supplied with the repository code.<p>
 * 
 * An instance of this class associates several other ItemDescriptors (stored
 * in other repositories) with the same logical item in CompositeRepository when
 * they supply properties to the item.
 */
public class CompositeItemDescriptor extends ItemDescriptorImpl implements Serializable, RepositoryItemDescriptorContainer, CompositeRepositoryConstants {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/CompositeItemDescriptor.java#2 $$Change: 878943 $";

  /**
   * A flag used to indicate that links between the item and its child items in the backed
   * by repositories will be static (like a foreign key in a database).
   */
  public static final String LINK_METHOD_STATIC = "static";
  
  /**
   * A value used to indicate that links between the item and its child items in the backed
   * by repositories will be dynamic.  That is, the link is established by using the repository
   * id of the parent item when executing a query.
   */
  public static final String LINK_METHOD_DYNAMIC = "dynamic";

  /**
   * Constant used to indicate that contributing item for this item
   * descriptor should be created when getValue() is first called for the
   * parent item.
   * 
   * @beaninfo preferred: true;
   */
  public static final String EAGER_CREATION = "eager";

  /**
   * Constant used to indicate that contributing item for this item
   * descriptor should be created when setValue() is first called for the
   * parent item.  This is the default.
   * 
   * @beaninfo preferred: true;
   */
  public static final String LAZY_CREATION = "lazy";
  
  /**
   * Constant used to indicate that contributing item for this item
   * descriptor should never be created.  This would require user intervention
   * by adding code to do this.
   * 
   * @beaninfo preferred: true;
   */
  public static final String NO_CREATION = "none";
  
  /**
   * Constant used to indicate that the CompositeRepository should return 
   * the value null when getValueForProperty() is called for a property
   * that did not have a contributing item created.
   * 
   * @beaninfo preferred: true;
   */
  public static final String GET_VALUE_NULL = "null";

  /**
   * Constant used to indicate that the CompositeRepository should throw an exception 
   * when getValueForProperty() is called for a property
   * that did not have a contributing item created.
   * 
   * @beaninfo preferred: true;
   */
  public static final String GET_VALUE_ERROR = "error";

  /**
   * Constant used to indicate that the CompositeRepository should return 
   * the default value for the apporpriate type.
   * 
   * @beaninfo preferred: true;
   */  
  public static final String GET_VALUE_DEFAULT = "default";

 
  /**
   * Number of transient items after which we should invoke clearTransientItems().
   */
  private static final int TRANSIENT_CULL_NUMBER = 500;


  /**
   * Whether or not transient items are stored.  Derived from the Repository property.
   */
  boolean mStoreTransientItems = false;

  /**
   * A Map of MutableCompositeItems that were created transient.  The Map
   * stores these as WeakReferences so items can be GCed immediately.
   */
  transient Map mTransientItems = new HashMap();

  /**
   * Flag to indicate this item descriptor is fully initialized.
   */
  boolean mInitialized = true;
  
  /**
   * Set to false while this descriptor is still being configured. The field starts as true, so a
   * descriptor that nobody marks counts as initialized.
   */
  public void setInitialized(boolean pInitialized) {
    mInitialized = pInitialized;
  }
  
  public boolean isInitialized() {
    return mInitialized;
  }
  
  /**
   * Set of RepositoryPropertyDescriptors that were declared excluded in the 
   * descriptor.
   */
  Set mExcludedPropertyDescriptors;
  
  public void setExcludedPropertyDescriptors(Set pExcludedPropertyDescriptors) {
    mExcludedPropertyDescriptors = pExcludedPropertyDescriptors;
  }
  
  public Set getExcludedPropertyDescriptors() {
    return mExcludedPropertyDescriptors;
  }
  
  /**
   * Set of RepositoryPropertyDescriptors that were declared as being mapped directly
   * to a property in a contributing item in the descriptor.
   */
  Set mMappedPropertyDescriptors;

  public void setMappedPropertyDescriptors(Set pMappedPropertyDescriptors) {
    mMappedPropertyDescriptors = pMappedPropertyDescriptors;
  }
  
  public Set getMappedPropertyDescriptors() {
    return mMappedPropertyDescriptors;
  }
  
  /**
   * The CompositeViewDeclaration that was declared for this item descriptor.
   */
  CompositeViewDeclaration mCompositeViewDeclaration;
  
  public void setCompositeViewDeclaration(CompositeViewDeclaration pCompositeViewDeclaration) {
    mCompositeViewDeclaration = pCompositeViewDeclaration;
  }
  
  public CompositeViewDeclaration getCompositeViewDeclaration() {
    return mCompositeViewDeclaration;
  }
  
    /**
     * The number of group properties configured in Group Repository.  This is used to detect 
     * if GroupProperties have been added as a quick way to see if the group has possibly changed.
     */
    int mGroupPropertyCount = 0;

  /**
   * Child item descriptors, keyed by item descriptor name.
   */
  Map mChildItemDescriptors = new HashMap();
    
  /**
   * A reference to the primary RepositoryItemDescriptor that is used to create the composite 
   * item descriptor.
   */
  RepositoryItemDescriptor mPrimaryItemDescriptor;
  
  /**
   * The CompositeItemDescriptor that this instance derives from.  For example,
   * Text Contacts derives from Contacts.  
   */
  CompositeItemDescriptor mParentItemDescriptor;
  
  /**
   * The property descriptors of this item descriptor, including any group properties.
   */
  DynamicPropertyDescriptor[] mCompositePropertyDescriptors;
  
  /**
   * The property names for this item descriptor. 
   */
  String[] mCompositePropertyNames;

  /**
   * This property is used to store access the table of property descriptors
   * used by this item descriptor.
   */
  UnsyncCaseInsensitiveHashtable mCompositePropertyDescriptorTable;
 
  /**
   * Item Descriptor containing group properties.
   */
  RepositoryItemDescriptor mGroupItemDescriptor;

  /**
   * Map of contributing item descriptors.  Map keys are RepositoryItemDescriptors.
   */
  Map mContributingItemDescriptorMap = null;

  /**
   * Set of RepositoryItemDescriptors representing items that are wrapped by this item
   * descriptor.  This includes the primary item descriptor and all contributing item
   * descriptors.
   */
  Set mWrappedItemDescriptors = new HashSet();

  /**
   * Describes the behaviour of the CompositeRepository when it
   * encounters a property whose contributing item descriptor has
   * not been created yet.  The valid values for this attribute are:<br>
   * <ul><li>eager: The CompositeRepository will create all contributing
   * item descriptors when the CompositeItem is first accessed.</li>
   * <li>lazy: (default) the CompositeRepository will create the contributing
   * item descriptor when the first setValue is called for that ItemDescriptor</li>
   * <li>none: the CompositeRepository will never create the ItemDescriptor
   * this must be done by the code that uses this CompositeItemDescriptor.</li>
   * </ul>
   */
  String mContributingItemCreationPolicy = LAZY_CREATION;

  /**
   * These three flags cache the result of comparing mContributingItemCreationPolicy with the
   * constants, so the is...() checks need no string compare. Their starting values must match the
   * LAZY_CREATION default above.
   */
  boolean mItemCreationEager = false;
  boolean mItemCreationLazy = true;
  boolean mItemCreationNone = false;  
  /**
   * By default, when CompositeItem.getValue() is called to retrieve 
   * a property whose contributing item descriptor has not yet been
   * created this attribute determines what the CompositeItem
   * will return.  The possible values are "null", "error" (which means
   * throw an exception), or "default".
   */
  String mNullContributingItemPolicy = GET_VALUE_DEFAULT;

  /**
   * Cached form of mNullContributingItemPolicy. The starting values must match the
   * GET_VALUE_DEFAULT default.
   */
  boolean mGetValueNull = false;
  boolean mGetValueError = false;
  boolean mGetValueDefault = true;

  /**
   *  Indentifies the way links between the item the multiple repositories will
   *  be made.
   */
  String mLinkMethod = LINK_METHOD_STATIC;

  /**
   * Cached form of mLinkMethod. The starting values must match the LINK_METHOD_STATIC default.
   */
  boolean mLinkMethodDynamic = false;
  boolean mLinkMethodStatic = true;

  /**
   * @see #mLinkMethod
   */
  public void setLinkMethod(String pLinkMethod) {
    // Store the string before recomputing, because updateLinkMethods reads the field and not the
    // argument.
    mLinkMethod = pLinkMethod;
    updateLinkMethods();

  }

  /**
   * @see #mContributingItemCreationPolicy
   */
  public void setContributingItemCreationPolicy(String pContributingItemCreationPolicy) {
    // Store first, because updateCreationPolicies reads the field.
    mContributingItemCreationPolicy = pContributingItemCreationPolicy;
    updateCreationPolicies();
  }

  /**
   * @see #mNullContributingItemPolicy
   */
  public void setNullContributingItemPolicy(String pNullContributingItemPolicy) {
    // Store first, because updateNullItemPolicies reads the field.
    mNullContributingItemPolicy = pNullContributingItemPolicy;
    updateNullItemPolicies();
  }

  private void updateLinkMethods() {
    // A null or empty value leaves the previous flags as they were. A non-empty value matching
    // neither constant sets both flags to false.
    if (! StringUtils.isEmpty(mLinkMethod)) {
      mLinkMethodDynamic = mLinkMethod.equals(LINK_METHOD_DYNAMIC);
      mLinkMethodStatic = mLinkMethod.equals(LINK_METHOD_STATIC);
    }
  }
  
  private void updateCreationPolicies() {
    // An empty or null policy keeps the old flags. An unrecognised value clears all three, so no
    // is...ContributingItemCreation() method returns true.
    if (! StringUtils.isEmpty(mContributingItemCreationPolicy)) {
      mItemCreationEager = mContributingItemCreationPolicy.equals(EAGER_CREATION);
      mItemCreationLazy = mContributingItemCreationPolicy.equals(LAZY_CREATION);
      mItemCreationNone = mContributingItemCreationPolicy.equals(NO_CREATION);
    }
  }
  
  private void updateNullItemPolicies() {
    // An empty or null policy keeps the old flags. An unrecognised value leaves all three
    // get-value flags false.
    if (! StringUtils.isEmpty(mNullContributingItemPolicy)) {
      mGetValueNull = mNullContributingItemPolicy.equals(GET_VALUE_NULL);
      mGetValueError = mNullContributingItemPolicy.equals(GET_VALUE_ERROR);
      mGetValueDefault = mNullContributingItemPolicy.equals(GET_VALUE_DEFAULT);    
    }
  }
  
  public boolean isEagerContributingItemCreation() {
    return mItemCreationEager;
  }
  
  public boolean isLazyContributingItemCreation() {
    return mItemCreationLazy;
  }
  
  public boolean isNoContributingItemCreation() {
    return mItemCreationNone;
  }
  
  public boolean isLinkMethodDynamic() {
    return mLinkMethodDynamic;
  }
  
  public boolean isLinkMethodStatic() {
    return mLinkMethodStatic;
  }

  public boolean isNullContributingItemPolicyError() {
    return mGetValueError;
  }
    
  public boolean isNullContributingItemPolicyDefault() {
    return mGetValueDefault;
  }
  
  public boolean isNullContributingItemPolicyNull() {
    return mGetValueNull;
  }
  
  /**
   * Set primary item descriptor.
   */
  public void setPrimaryItemDescriptor(RepositoryItemDescriptor pPrimaryItemDescriptor) {
    mPrimaryItemDescriptor = pPrimaryItemDescriptor;

    // A null primary is never put in the wrapped set. Replacing the primary does not remove the
    // previous one from that set.
    if(pPrimaryItemDescriptor != null){
      mWrappedItemDescriptors.add(pPrimaryItemDescriptor);
    }
  }

  /**
   * Get primary item descriptor.
   */
  public RepositoryItemDescriptor getPrimaryItemDescriptor() {
    return mPrimaryItemDescriptor;
  }

  public RepositoryItemDescriptor[] getContributingItemDescriptors() {
    // The map field is read once into a local, so the null check and the toArray call see the same
    // map.
    Map contributingDescMap = mContributingItemDescriptorMap;

    if (contributingDescMap == null)
      return null;


  // Returns null when no map has been set, and an empty array when the map is empty. The order
  // follows the map's key iteration.
  return (RepositoryItemDescriptor[])contributingDescMap.keySet().toArray(new RepositoryItemDescriptor[0]);
}

  /**
   * Set the Map of all contributing item descriptors for this item descriptor.
   * The map is keyed using the RepositoryItemDescriptors.
   */
  public void setContributingItemDescriptorMap(Map pContributingItemDescriptorMap) {
    mContributingItemDescriptorMap = pContributingItemDescriptorMap;
    // Wrapped descriptors only accumulate. Descriptors from an earlier map stay in
    // mWrappedItemDescriptors after it is replaced.
    if(pContributingItemDescriptorMap != null) {
      Set keys = pContributingItemDescriptorMap.keySet();
      for(Iterator iter = keys.iterator(); iter.hasNext(); ) {
        RepositoryItemDescriptor desc = (RepositoryItemDescriptor)iter.next();
        mWrappedItemDescriptors.add(desc);
      }
    }
  }

  /**
   * Get the Map of all contributing item descriptors for this item descriptor.
   * The map is keyed using the RepositoryItemDescriptors.
   */
  public Map getContributingItemDescriptorMap() {
     return mContributingItemDescriptorMap;
  }

  /**
  * Set the parent item desciptor
  */
  public void setParentItemDescriptor(RepositoryItemDescriptor pParentItemDescriptor) {
    // The argument must be a CompositeItemDescriptor or null. Any other descriptor type fails the
    // cast with a ClassCastException.
    mParentItemDescriptor = (CompositeItemDescriptor)pParentItemDescriptor;
  }

  /**
  * Get the parent item desciptor
  */
  public RepositoryItemDescriptor getParentItemDescriptor() {
    return mParentItemDescriptor;
  }

  /**
   * Returns true if the object is instance of this item descriptor or one of its parent item descriptors
   */
  public boolean isInstance(Object pObj) {    
    // A composite item is checked through its descriptor, so the parent chain is taken into
    // account. Other objects fall back to the superclass check.
    if (pObj instanceof CompositeItem) {
      CompositeItem item = (CompositeItem)pObj;
      RepositoryItemDescriptor descriptor = item.getItemDescriptor();
      return isInstance(descriptor);
    }
    return super.isInstance(pObj);  
   }

  /**
   * Return true if the composite item descriptor or one of its parent item descriptors 
   * is the same as pDescriptor
   */
  public boolean isInstance(RepositoryItemDescriptor pDescriptor) {

    // The walk goes up the argument's parent chain, not this one's. For example, if C derives from
    // B and B from A, then A.isInstance(C) is true but C.isInstance(A) is false.
    if (pDescriptor == null)
      return false;
      
    if (this == pDescriptor)
      return true;
    
    if (this.equals(pDescriptor))
      return true;
    
    if (pDescriptor instanceof CompositeItemDescriptor) {
      CompositeItemDescriptor compositeDescriptor = (CompositeItemDescriptor)pDescriptor;
      RepositoryItemDescriptor parentDescriptor =  compositeDescriptor.getParentItemDescriptor();
      if (parentDescriptor != null) {
        // Recursion ends at a descriptor with no parent, or at one that is not a
        // CompositeItemDescriptor.
        return isInstance(parentDescriptor);
      }
   }
  
    return false;
  }
  /**
   * Default constructor.
   */
  public CompositeItemDescriptor() {
    super();
  }

  /** 
   * Constructor that sets the <code>Repository</code> owning
   * this item descriptor.
   */
  public CompositeItemDescriptor(Repository pRepository) {
    super(pRepository);

    // The store-transient setting is copied once, at construction. With the no-argument
    // constructor, or with another repository type, it stays false and every transient-item method
    // does nothing.
    if (pRepository instanceof MutableCompositeRepository) {
      mStoreTransientItems = ((MutableCompositeRepository)pRepository).getStoreTransientItems();
    }
  }
 
  /**
   * This performs a shallow clone of the passed RepositoryItemDescriptor initializing
   * the CompositeItemDescriptor with basic information about the passed
   * RepositoryItemDescriptor.  This information includes the item descriptor name,
   * the bean descriptor attributes and the display name property and resource.<p>
   * 
   * @param pItemDescriptor - a RepositoryItemDescriptor whose data we want to incorporate into this 
   * descriptor.
   */
  void initializePrimaryItemDescriptor(RepositoryItemDescriptor pItemDescriptor) {
    // The primary is set first so that it joins the wrapped set. pItemDescriptor must not be null,
    // because its name and bean descriptor are read right away.
    setPrimaryItemDescriptor(pItemDescriptor);

    setItemDescriptorName(pItemDescriptor.getItemDescriptorName());
    // Each bean descriptor attribute is copied by name. An attribute already present here is
    // overwritten.
    for (Enumeration attEnum = pItemDescriptor.getBeanDescriptor().attributeNames(); attEnum.hasMoreElements(); ) {
      String attributeName = (String)attEnum.nextElement();      
      Object attValue = pItemDescriptor.getBeanDescriptor().getValue(attributeName);
      setValue(attributeName, attValue);
    }

    // The display name property and resource are only available on ItemDescriptorImpl, so other
    // descriptor types skip this step.
    if (pItemDescriptor instanceof ItemDescriptorImpl) {
      setItemDisplayNameProperty(((ItemDescriptorImpl)pItemDescriptor).getItemDisplayNameProperty());
      
      String displayNameResource = pItemDescriptor.getBeanDescriptor().getDisplayNameResource();
      
      SerializableFeatureDescriptor serDesc = getBeanDescriptor();
      serDesc.setDisplayNameResource(displayNameResource);
    }
  }

  /**
   * Retrieve the ItemLink for the specified RepositoryItemDescriptor
   */
  public ItemLink getItemLink(RepositoryItemDescriptor pDesc) {
    // Returns null both when no map is set and when pDesc is not a contributing descriptor.
    if (mContributingItemDescriptorMap != null)
      return (ItemLink)mContributingItemDescriptorMap.get(pDesc);
    return null;
  }
  
  /**
   * Get a collection of ItemLinks that define the contributing item descriptors
   * and their properties.  If there is no contributing item descriptor map then it will return null
   */
   public Collection getItemLinks() {
      if (mContributingItemDescriptorMap != null)
        return mContributingItemDescriptorMap.values();
        
      return null;
    }

 /**
  * getCompositeRepository() - This is a convience method that performs
  * a cast because the underlying repository will always be an instance
  * of CompositeRepository.
  */
  public final CompositeRepository getCompositeRepository() {
    return (CompositeRepository)getRepository();
  }
  
  /**
   * getCompositeRepositoryView() - This is a convience method that performs
   * a cast intended to avoid casting any time the method is used.
   */
  public final CompositeView getCompositeRepositoryView() {
    return (CompositeView)getRepositoryView();
  }
  
  /** 
   * Returns true if the passed Descriptor is the primary or a contributing item descriptor
   */
  public boolean containsDescriptor(RepositoryItemDescriptor pDesc) {
    // This requires the primary item descriptor to be set, since it is dereferenced here.
    if (mPrimaryItemDescriptor.equals(pDesc))
      return true;

    RepositoryItemDescriptor contribDescs[];       
    if ((contribDescs = getContributingItemDescriptors()) != null) {
      for (int i = 0; i < contribDescs.length; i++) {
        if (contribDescs[i].equals(pDesc)) {
          return true;
        }
      }
    }
    return false;
  }
  
    
  /**
   * getRepositoryPropertyDescriptor() --- looks the property up in the cached
   * property descriptor table, rebuilding it first if the properties have changed.
   */
  public synchronized RepositoryPropertyDescriptor getRepositoryPropertyDescriptor(String pPropertyName) {
    if (pPropertyName == null)
      return null;

    // The rebuild happens inside this synchronized method, so the table read below is never half
    // rebuilt.
    if (propertiesHaveChanged())
      rebuildPropertyDescriptors();

    // Lookup ignores case, so "Name" and "name" find the same descriptor.
    return (RepositoryPropertyDescriptor)mCompositePropertyDescriptorTable.get(pPropertyName);
  }

  
  /**
   * Add a compositeRepositoryPropertyDescriptor to the list of property descriptors
   * with this RepositoryItemDescriptor.
   */
  public synchronized void addPropertyDescriptor(RepositoryPropertyDescriptor pDesc) throws RepositoryException {
    if (pDesc == null)
      return;

    // The superclass keeps its own list, and rebuildPropertyDescriptors later starts from that
    // list. Skipping this call would lose the property at the next rebuild.
    super.addPropertyDescriptor(pDesc);

    // The table is created lazily, so the first property added before any rebuild still has a
    // home.
    if (mCompositePropertyDescriptorTable == null)    
      mCompositePropertyDescriptorTable = new UnsyncCaseInsensitiveHashtable();  

    mCompositePropertyDescriptorTable.put(pDesc.getName(), pDesc);
    updateInternalArrays();    
  }

  /**
   * Get a collection of compositeRepositoryPropertyDescriptor.  If 
   * there are no property descriptors then it will return null
   */
  public DynamicPropertyDescriptor[] getPropertyDescriptors() {
    // An array is returned only after any pending rebuild, so newly added group properties show
    // up. It is null when nothing has been built yet.
    if(propertiesHaveChanged())
      rebuildPropertyDescriptors();
      
    return mCompositePropertyDescriptors;
  }
  

  /**
   * Get a single property by name.
   */
  public CompositePropertyDescriptor getCompositePropertyDescriptor(String pPropertyName) {
    return (CompositePropertyDescriptor)getPropertyDescriptor(pPropertyName);
  }
  
  /**
   * Get all of the property names.
   */
  public String[] getPropertyNames() {
    if(propertiesHaveChanged())
      rebuildPropertyDescriptors();
      
    return mCompositePropertyNames;
  }
  
  
  /*
   * Return true if this CompositeItemDescriptor or its parents are derived from
   * the specified CompositeItemDescriptor.  The parameter is the registered
   * name of the CompositeItemDescriptor to search for.
   */
  
  boolean isSubTypeOf(String pItemDescName) {
    
    // An empty or null name never matches.
    if (StringUtils.isEmpty(pItemDescName))
      return false;
      
    if (getItemDescriptorName().equals(pItemDescName))
      return true;
    
    // The check walks up the parent chain. For example, if "textContact" derives from "contact",
    // then textContact.isSubTypeOf("contact") is true.
    if (mParentItemDescriptor != null)
      return mParentItemDescriptor.isSubTypeOf(pItemDescName);
    
    return false;
  }

  /**
   * Return true if the properties have been modified since the last time they were loaded.
   * Basically this should return true if there are new descriptors added to the GroupRepository.
   */
  boolean propertiesHaveChanged() {
  
    // Access the GroupProperties object from the Composite Repository.
    GroupProperties p = null;
    // getCompositeRepository casts the owning repository, so the owner must be a
    // CompositeRepository.
    if (getCompositeRepository() != null) {
      p = getCompositeRepository().getGroupProperties();
    }
   
    // Without group properties, only a missing property array needs a rebuild.
    if (p == null) 
      return (mCompositePropertyDescriptors == null);
    
    // If the number of group properties has changed then we need to rebuild.
    if (p.getNumGroupProperties() != mGroupPropertyCount)
      return true;

    // A rebuild is needed when the group item descriptor is no longer the same instance as the one
    // last built from, or when no array exists yet.
    return ! (mGroupItemDescriptor == p.getItemDescriptor() && mCompositePropertyDescriptors != null);
  }
  
  /**
   * This method updates the mCompositePropertyDescriptor array with a set of 
   * CompositePropertyDescriptors.  This includes the set of property descriptors
   * obtained from the super class plus any group properties.
   */
  synchronized void rebuildPropertyDescriptors() {
    
    DynamicPropertyDescriptor[] regularProps;
    DynamicPropertyDescriptor[] groupProps;

    // Get the property descriptors from the super class.    
    regularProps = super.getPropertyDescriptors();

    // Place the regular properties in the hash table.    
    mCompositePropertyDescriptorTable = new UnsyncCaseInsensitiveHashtable();
    if (regularProps != null) {
      for (int i = 0; i < regularProps.length; i++) {
        mCompositePropertyDescriptorTable.put(regularProps[i].getName(), regularProps[i]);
      }
    }
    
    if (getCompositeRepository() != null && getCompositeRepository().getGroupProperties() != null) {
        // The group descriptor and its property count are recorded so that propertiesHaveChanged
        // can compare against them later.
        mGroupItemDescriptor = getCompositeRepository().getGroupProperties().getItemDescriptor();
        if (mGroupItemDescriptor != null) {
          groupProps = mGroupItemDescriptor.getPropertyDescriptors();
          mGroupPropertyCount = groupProps.length;
          
          for (int i = 0; i < groupProps.length; i++) {
            String viewName = ((GroupProperty)groupProps[i]).getGroup().getRepositoryViewName();
            // A group with no view name contributes to every descriptor. Otherwise it contributes
            // only to the named descriptor and the descriptors derived from it. Group properties
            // are put after the regular ones, so a group property with the same name (ignoring
            // case) replaces the regular one.
            if (viewName == null || isSubTypeOf(viewName)) { 
               mCompositePropertyDescriptorTable.put(groupProps[i].getName(), groupProps[i]);
            }
          }
        }
    }
    // The arrays are refreshed from the new table, so getPropertyDescriptors and getPropertyNames
    // stay consistent with lookups.
    updateInternalArrays();
  }
  
  /**
   * Tests if this is the default item descriptor for this repository.
   */
  public boolean getDefaultItemDescriptor() {
    if (getCompositeRepository() == null)
      return false;

    // This is an identity comparison with the repository's default descriptor.
    return (getCompositeRepository().getDefaultItemDescriptor() == this);
  }

  public boolean isDefaultItemDescriptor() {
    return getDefaultItemDescriptor();
  }
  
  /**
   * Add a itemdescriptor representing a secondary item in this repository.
   */
  void addItemDescriptor(RepositoryItemDescriptor pItemDescriptor) {
    // A second descriptor with the same name replaces the first.
    mChildItemDescriptors.put(pItemDescriptor.getItemDescriptorName(), pItemDescriptor);
  }


  /** 
   * Return the child ItemDescriptor with the given name.
   */
  public RepositoryItemDescriptor getItemDescriptor(String pName) throws RepositoryException {
    return (RepositoryItemDescriptor)mChildItemDescriptors.get(pName);
  }    
  
  /**
   * Returns true if the passed property descriptor represents a link between
   * this item and another item in another repository.
   */
  public boolean isLinkingProperty(RepositoryPropertyDescriptor pDesc) {
    if (mContributingItemDescriptorMap != null) {
      Collection values = mContributingItemDescriptorMap.values();
      for(Iterator iter = values.iterator(); iter.hasNext(); ) {
        ItemLink link = (ItemLink)iter.next();
        if (link.isItemLinkProperty(pDesc)) {
         return true;
        }
      }
    }
     return false;
  }
  
  /**
   * Returns true if this item descriptor wraps the specified item descriptor
   * @param pItemDesc the item descriptor to check
   */
  public boolean containsWrappedItemDescriptor(RepositoryItemDescriptor pItemDesc){
    
    if(pItemDesc == null){
      return false;
    }
    
    return mWrappedItemDescriptors.contains(pItemDesc);
  }
  
  /**
   * Return a set of the child item descriptor names.
   */
  public String[] getItemDescriptorNames() {
    return (String[])mChildItemDescriptors.keySet().toArray(new String[0]);
  }

  protected boolean getStoreTransientItems() {
    return mStoreTransientItems;
  }

  protected void addTransientItem(MutableCompositeItem pItem) {
    if (!mStoreTransientItems) return;

    synchronized (mTransientItems) {
      // Each entry holds only a weak reference, so a stored item can still be collected. The entry
      // itself remains until it is culled or removed.
      mTransientItems.put(pItem.getRepositoryId(), new WeakReference(pItem));
      //Make sure that the map is being culled periodically
      if (mTransientItems.size() % TRANSIENT_CULL_NUMBER == (TRANSIENT_CULL_NUMBER - 1)) {
        clearTransientItems();
      }
    }
  }

  protected MutableCompositeItem getTransientItem(String pId) {
    if (!mStoreTransientItems) return null;

    synchronized (mTransientItems) {
      WeakReference r = (WeakReference)mTransientItems.get(pId);
      if (r == null) return null;

      MutableCompositeItem item = (MutableCompositeItem)r.get();
      // An entry whose item has already been collected is dropped on lookup, and null is returned.
      if (item == null) {
        removeTransientItem(pId);
      }
      return item;
    }
  }

  protected Object removeTransientItem(String pId) {
    if (!mStoreTransientItems) return null;

    synchronized (mTransientItems) {
      // Returns the WeakReference that was stored, not the item, or null if there was none.
      return mTransientItems.remove(pId);
    }
  }

  void clearTransientItems() {
    if (!mStoreTransientItems) return;

    synchronized (mTransientItems) {
      // Entries are removed through the iterator, which is the only way to remove them while
      // iterating a HashMap.
      Iterator i = mTransientItems.values().iterator();
      while (i.hasNext()) {
        WeakReference r = (WeakReference)i.next();
        if (r.get() == null) {
          i.remove();
        }
      }
    }
  }
  
  /**
   * Update the internal composite property descriptor arrays from the currently configured
   * composite property descriptor table.
   */
  private synchronized void updateInternalArrays() {
    //Now update the internal arrays
    if (mCompositePropertyDescriptorTable == null) return;
    
    // Both enumerations walk the same table, which this synchronized method does not change
    // meanwhile. So index i of the names array and of the descriptors array refer to the same
    // entry, under the table's stored key.
    int size = mCompositePropertyDescriptorTable.size();
    Enumeration keys = mCompositePropertyDescriptorTable.keys();
    Enumeration values = mCompositePropertyDescriptorTable.elements();

    // Fresh arrays are built each time, so arrays handed out earlier are not changed afterwards.
    mCompositePropertyDescriptors = new DynamicPropertyDescriptor[size];
    mCompositePropertyNames = new String[size];
    
    for (int i = 0; i < size; i++) {
      mCompositePropertyNames[i] = (String)keys.nextElement();
      mCompositePropertyDescriptors[i] = (DynamicPropertyDescriptor)values.nextElement();
    }
  }
  
  // simple manual test
  public static void main(String pArgs[]) {
    try {
    // The descriptor is built with no repository, so no group properties apply and the names come
    // only from addPropertyDescriptor.
    RepositoryPropertyDescriptor pdesc = new RepositoryPropertyDescriptor("fooProperty", String.class, "some random property");
    CompositeItemDescriptor cidesc = new CompositeItemDescriptor();
    cidesc.addPropertyDescriptor(pdesc);
    System.out.println("all prop names:");
    String[] propNames = cidesc.getPropertyNames();
    for (int i = 0; i < propNames.length; i++)
    System.out.println(propNames[i]);
    
    } catch (Exception e) {
    e.printStackTrace();
    }
    
    }

  /**
   * @see atg.repository.ItemDescriptorImpl#addPropertiesChangedListener(atg.repository.PropertiesChangedListener)
   */
  public void addPropertiesChangedListener(PropertiesChangedListener pListener) {
    // The listener is registered on each wrapped descriptor, not on this one. Every wrapped
    // descriptor must be an ItemDescriptorImpl, or the cast throws.
    for(Iterator wrappedItemDescriptorsIterator = mWrappedItemDescriptors.iterator();
        wrappedItemDescriptorsIterator.hasNext(); ) {
      
      ItemDescriptorImpl itemDescriptor = (ItemDescriptorImpl) wrappedItemDescriptorsIterator.next();
      itemDescriptor.addPropertiesChangedListener(pListener);
      
    }
    
  }
  /**
   * @see atg.repository.ItemDescriptorImpl#removePropertiesChangedListener(atg.repository.PropertiesChangedListener)
   */
  public void removePropertiesChangedListener(PropertiesChangedListener pListener) {
    
    for(Iterator wrappedItemDescriptorsIterator = mWrappedItemDescriptors.iterator();
    wrappedItemDescriptorsIterator.hasNext(); ) {
      
      // This mirrors addPropertiesChangedListener, so it removes the listener from the same
      // wrapped descriptors.
      ItemDescriptorImpl itemDescriptor = (ItemDescriptorImpl) wrappedItemDescriptorsIterator.next();
      itemDescriptor.removePropertiesChangedListener(pListener);
      
    }
  }
}

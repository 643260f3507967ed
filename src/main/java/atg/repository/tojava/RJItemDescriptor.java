/*
 * Holds the settings for one repository item descriptor as it is turned into Java types: names for
 * the object and home interfaces and their implementation and bean-info classes, the queries and
 * methods to add, the properties, and display attributes. Most members are plain field-backed
 * accessors, but four object-side type getters and one home-side getter fall back lazily to the
 * full object or home interface name when nothing was set. Properties are kept twice, as the array
 * mProperties and as the map mPropertyByName keyed by repository name. addProperty and
 * removeProperty rebuild the array through the factory of RJRepositoryToJava and update the map
 * alongside it. Parent and child descriptors are held in separate fields that this class never
 * links to each other.
 */
package atg.repository.tojava;

import atg.repository.RepositoryItemDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Repository to Java item descriptor settings.
 */

public class RJItemDescriptor {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/tojava/RJItemDescriptor.java#2 $$Change: 878943 $";

  /**
   * Name of the repository item descriptor these settings apply to; it is only stored and returned
   * here, with no check against mItemDescriptor.
   */
  String mItemDescriptorName;
  String mObjectInterfaceName;
  String mHomeInterfaceName;
  String mObjectMethodsClass;
  String mVersionedObjectMethodsClass;
  String mHomeMethodsClass;
  String mVersionedHomeMethodsClass;
  /**
   * Extra interface names for the generated object and home types. The getters return the same
   * array reference that was set, so a change made to the array through either side is seen by the
   * other.
   */
  String [] mObjectImplementsInterfaces;
  String [] mHomeImplementsInterfaces;
  /**
   * Starts false, like any unset boolean field, and is only stored and returned here.
   */
  boolean mCreateIsNonPublic;
  String mCreateReturnType;
  String mFindReturnType;
  String mGetterSetterType;
  String mCopyToParamType;

  public String getItemDescriptorName () {
    return mItemDescriptorName;
  }

  public void setItemDescriptorName (String pItemDescriptorName) {
    mItemDescriptorName = pItemDescriptorName;
  }

  public String getObjectInterfaceName () {
    return mObjectInterfaceName;
  }

  public void setObjectInterfaceName (String pObjectInterfaceName) {
    mObjectInterfaceName = pObjectInterfaceName;
  }

  public String getHomeInterfaceName () {
    return mHomeInterfaceName;
  }

  public void setHomeInterfaceName (String pHomeInterfaceName) {
    mHomeInterfaceName = pHomeInterfaceName;
  }

  public String getObjectMethodsClass () {
    return mObjectMethodsClass;
  }

  public void setObjectMethodsClass (String pObjectMethodsClass) {
    mObjectMethodsClass = pObjectMethodsClass;
  }
  public String getVersionedObjectMethodsClass () {
    return mVersionedObjectMethodsClass;
  }

  public void setVersionedObjectMethodsClass (String pVersionedObjectMethodsClass) {
    mVersionedObjectMethodsClass = pVersionedObjectMethodsClass;
  }

  public String getHomeMethodsClass () {
    return mHomeMethodsClass;
  }

  public void setHomeMethodsClass (String pHomeMethodsClass) {
    mHomeMethodsClass = pHomeMethodsClass;
  }


  public String getVersionedHomeMethodsClass () {
    return mVersionedHomeMethodsClass;
  }

  public void setVersionedHomeMethodsClass (String pVersionedHomeMethodsClass) {
    mVersionedHomeMethodsClass = pVersionedHomeMethodsClass;
  }

  public String [] getObjectImplementsInterfaces () {
    return mObjectImplementsInterfaces;
  }

  public void setObjectImplementsInterfaces (String [] pObjectImplementsInterfaces) {
    mObjectImplementsInterfaces = pObjectImplementsInterfaces;
  }

  public String [] getHomeImplementsInterfaces () {
    return mHomeImplementsInterfaces;
  }

  public void setHomeImplementsInterfaces (String [] pHomeImplementsInterfaces) {
    mHomeImplementsInterfaces = pHomeImplementsInterfaces;
  }

  public boolean getCreateIsNonPublic () {
    return mCreateIsNonPublic;
  }

  public void setCreateIsNonPublic (boolean pCreateIsNonPublic) {
    mCreateIsNonPublic = pCreateIsNonPublic;
  }

  /**
   * Returns the set value, or, when the field is null, the full object interface name, which is
   * then stored in the field. If that name is itself still null the field stays null and the
   * fallback runs again on the next call. Example: with nothing set and the full interface name
   * set to X, the first call stores and returns X; a later change of the full interface name no
   * longer affects this getter unless null is set here first.
   */
  public String getCreateReturnType () {
    if (mCreateReturnType == null) {
      mCreateReturnType = getObjectFullInterfaceName ();
    }
    return mCreateReturnType;
  }

  public void setCreateReturnType (String pCreateReturnType) {
    mCreateReturnType = pCreateReturnType;
  }

  /**
   * Same lazy fallback as getCreateReturnType: the full object interface name is copied into the
   * field on the first call that finds it null.
   */
  public String getFindReturnType () {
    if (mFindReturnType == null) {
      mFindReturnType = getObjectFullInterfaceName ();
    }
    return mFindReturnType;
  }

  public void setFindReturnType (String pFindReturnType) {
    mFindReturnType = pFindReturnType;
  }

  /**
   * Same lazy fallback to the full object interface name, cached after the first call that sees a
   * non-null name.
   */
  public String getGetterSetterType () {
    if (mGetterSetterType == null) {
      mGetterSetterType = getObjectFullInterfaceName ();
    }
    return mGetterSetterType;
  }

  public void setGetterSetterType (String pGetterSetterType) {
    mGetterSetterType = pGetterSetterType;
  }

  /**
   * Same lazy fallback again; once cached, the value only changes through setCopyToParamType.
   */
  public String getCopyToParamType () {
    if (mCopyToParamType == null) {
      mCopyToParamType = getObjectFullInterfaceName ();
    }
    return mCopyToParamType;
  }

  public void setCopyToParamType (String pCopyToParamType) {
    mCopyToParamType = pCopyToParamType;
  }

  /**
   * Set to false explicitly, which matches the Java default for a boolean field.
   */
  boolean mCopyReadOnlyMembersToBean = false;

  public boolean getCopyReadOnlyMembersToBean () {
    return mCopyReadOnlyMembersToBean;
  }

  public void setCopyReadOnlyMembersToBean (boolean pCopyReadOnlyMembersToBean) {
    mCopyReadOnlyMembersToBean = pCopyReadOnlyMembersToBean;
  }
  boolean mTransformChangeAwareCollections = false;
  String mHomeGetReturnType;
  /**
   * Queries and extra object and home methods for the generated types, held as arrays set from
   * outside; they are null until set and this class neither copies nor checks them.
   */
  RJQuery [] mQueries;
  RJObjectMethod [] mObjectMethods;
  RJHomeMethod [] mHomeMethods;
  /**
   * Link to a parent descriptor. Setting it does not add this descriptor to the parent's
   * mSubItemDescriptors, so the two directions must be set separately.
   */
  RJItemDescriptor mSuperItemDescriptor;

  public boolean getTransformChangeAwareCollections () {
    return mTransformChangeAwareCollections;
  }

  public void setTransformChangeAwareCollections (boolean pTransformChangeAwareCollections) {
    mTransformChangeAwareCollections = pTransformChangeAwareCollections;
  }

  /**
   * Falls back lazily to the full home interface name, not the object one, and caches it the same
   * way as the object-side type getters, so it stays null while that name is unset.
   */
  public String getHomeGetReturnType () {
    if (mHomeGetReturnType == null) {
      mHomeGetReturnType = getHomeFullInterfaceName ();
    }
    return mHomeGetReturnType;
  }
  public void setHomeGetReturnType (String pHomeGetReturnType) {
    mHomeGetReturnType = pHomeGetReturnType;
  }

  public RJQuery [] getQueries () {
    return mQueries;
  }

  public void setQueries (RJQuery [] pQueries) {
    mQueries = pQueries;
  }

  public RJObjectMethod [] getObjectMethods () {
    return mObjectMethods;
  }

  public void setObjectMethods (RJObjectMethod [] pObjectMethods) {
    mObjectMethods = pObjectMethods;
  }

  public RJHomeMethod [] getHomeMethods () {
    return mHomeMethods;
  }

  public void setHomeMethods (RJHomeMethod [] pHomeMethods) {
    mHomeMethods = pHomeMethods;
  }

  public RJItemDescriptor getSuperItemDescriptor () {
    return mSuperItemDescriptor;
  }
  public void setSuperItemDescriptor (RJItemDescriptor pSuperItemDescriptor) {
    mSuperItemDescriptor = pSuperItemDescriptor;
  }
  /**
   * Starts as an empty raw list so children can be added without a null check.
   * setSubItemDescriptors replaces the list object itself rather than copying into it, and null
   * can be set.
   */
  List mSubItemDescriptors = new ArrayList ();
  /**
   * Full name of the object interface, the source of the lazy defaults of the four object-side
   * type getters. Only a protected setter fills it, so subclass or same-package code must set it
   * before those getters are first called, or they return null.
   */
  String mObjectFullInterfaceName;
  /**
   * Owning RJRepository and the underlying descriptor from the atg.repository API; both are set
   * only through protected setters.
   */
  RJRepository mRepository;
  RepositoryItemDescriptor mItemDescriptor;
  /**
   * Property array that addProperty and removeProperty replace with a new array on each call. It
   * must be non-null before either is called, since both loop over its length.
   */
  RJProperty [] mProperties;
  /**
   * Repository property names to leave out; only stored here, since no code in this class filters
   * on them.
   */
  String [] mExcludeProperties;
  /**
   * Derived names for the generated bean-info, implementation and home types, mostly in pairs of a
   * simple name and a full name. Only protected setters fill them, and this class never builds one
   * name from another.
   */
  String mObjectInterfaceBeanInfoClassName;
  String mObjectInterfaceBeanInfoFullClassName;
  String mObjectImplBeanInfoClassName;
  String mObjectImplBeanInfoFullClassName;
  String mObjectPVInterfaceName;
  String mObjectPVFullInterfaceName;
  String mObjectImplClassName;
  String mObjectImplFullClassName;
  String mObjectReposImplClassName;
  String mObjectReposImplFullClassName;
  String mObjectVerReposImplClassName;
  String mObjectVerReposImplFullClassName;
  String mObjectBeanImplClassName;
  String mObjectBeanImplFullClassName;
  /**
   * Full name of the home interface, used as the lazy default of getHomeGetReturnType; like
   * mObjectFullInterfaceName it must be set before that getter is first called.
   */
  String mHomeFullInterfaceName;
  String mHomePVInterfaceName;
  String mHomePVFullInterfaceName;
  String mHomeImplClassName;
  String mHomeImplFullClassName;
  String mHomeReposImplClassName;
  String mHomeReposImplFullClassName;
  String mHomeVerReposImplClassName;
  String mHomeVerReposImplFullClassName;
  String mHomeBeanImplClassName;
  String mHomeBeanImplFullClassName;

  /**
   * Returns the live list, so elements added by a caller land directly in this descriptor's child
   * list.
   */
  public List getSubItemDescriptors () {
    return mSubItemDescriptors;
  }

  public void setSubItemDescriptors (List pSubItemDescriptors) {
    mSubItemDescriptors = pSubItemDescriptors;
  }

  public String getObjectFullInterfaceName () {
    return mObjectFullInterfaceName;
  }

  protected void setObjectFullInterfaceName (String pObjectFullInterfaceName) {
    mObjectFullInterfaceName = pObjectFullInterfaceName;
  }

  public RJRepository getRepository () {
    return mRepository;
  }

  protected void setRepository (RJRepository pRepository) {
    mRepository = pRepository;
  }

  public RepositoryItemDescriptor getItemDescriptor () {
    return mItemDescriptor;
  }

  protected void setItemDescriptor (RepositoryItemDescriptor pItemDescriptor) {
    mItemDescriptor = pItemDescriptor;
  }

  /**
   * Returns the current array; after addProperty or removeProperty a new array replaces it, so a
   * reference kept by the caller from before no longer reflects the change.
   */
  public RJProperty [] getProperties () {
    return mProperties;
  }

  protected void setProperties (RJProperty [] pProperties) {
    mProperties = pProperties;
  }

  public String [] getExcludeProperties () {
    return mExcludeProperties;
  }

  public void setExcludeProperties (String [] pExcludeProperties) {
    mExcludeProperties = pExcludeProperties;
  }

  protected String getObjectInterfaceBeanInfoClassName () {
    return mObjectInterfaceBeanInfoClassName;
  }

  protected void setObjectInterfaceBeanInfoClassName (String pObjectInterfaceBeanInfoClassName) {
    mObjectInterfaceBeanInfoClassName = pObjectInterfaceBeanInfoClassName;
  }

  protected String getObjectInterfaceBeanInfoFullClassName () {
    return mObjectInterfaceBeanInfoFullClassName;
  }

  protected void setObjectInterfaceBeanInfoFullClassName (String pObjectInterfaceBeanInfoFullClassName) {
    mObjectInterfaceBeanInfoFullClassName = pObjectInterfaceBeanInfoFullClassName;
  }

  protected String getObjectImplBeanInfoClassName () {
    return mObjectImplBeanInfoClassName;
  }

  protected void setObjectImplBeanInfoClassName (String pObjectImplBeanInfoClassName) {
    mObjectImplBeanInfoClassName = pObjectImplBeanInfoClassName;
  }

  protected String getObjectImplBeanInfoFullClassName () {
    return mObjectImplBeanInfoFullClassName;
  }

  protected void setObjectImplBeanInfoFullClassName (String pObjectImplBeanInfoFullClassName) {
    mObjectImplBeanInfoFullClassName = pObjectImplBeanInfoFullClassName;
  }

  protected String getObjectPVInterfaceName () {
    return mObjectPVInterfaceName;
  }

  protected void setObjectPVInterfaceName (String pObjectPVInterfaceName) {
    mObjectPVInterfaceName = pObjectPVInterfaceName;
  }

  protected String getObjectPVFullInterfaceName () {
    return mObjectPVFullInterfaceName;
  }

  protected void setObjectPVFullInterfaceName (String pObjectPVFullInterfaceName) {
    mObjectPVFullInterfaceName = pObjectPVFullInterfaceName;
  }

  protected String getObjectImplClassName () {
    return mObjectImplClassName;
  }

  protected void setObjectImplClassName (String pObjectImplClassName) {
    mObjectImplClassName = pObjectImplClassName;
  }

  protected String getObjectImplFullClassName () {
    return mObjectImplFullClassName;
  }

  protected void setObjectImplFullClassName (String pObjectImplFullClassName) {
    mObjectImplFullClassName = pObjectImplFullClassName;
  }

  protected String getObjectReposImplClassName () {
    return mObjectReposImplClassName;
  }

  protected void setObjectReposImplClassName (String pObjectReposImplClassName) {
    mObjectReposImplClassName = pObjectReposImplClassName;
  }

  protected String getObjectReposImplFullClassName () {
    return mObjectReposImplFullClassName;
  }

  protected void setObjectReposImplFullClassName (String pObjectReposImplFullClassName) {
    mObjectReposImplFullClassName = pObjectReposImplFullClassName;
  }

  protected String getObjectVerReposImplClassName () {
    return mObjectVerReposImplClassName;
  }

  protected void setObjectVerReposImplClassName (String pObjectVerReposImplClassName) {
    mObjectVerReposImplClassName = pObjectVerReposImplClassName;
  }

  protected String getObjectVerReposImplFullClassName () {
    return mObjectVerReposImplFullClassName;
  }

  protected void setObjectVerReposImplFullClassName (String pObjectVerReposImplFullClassName) {
    mObjectVerReposImplFullClassName = pObjectVerReposImplFullClassName;
  }

  protected String getObjectBeanImplClassName () {
    return mObjectBeanImplClassName;
  }

  protected void setObjectBeanImplClassName (String pObjectBeanImplClassName) {
    mObjectBeanImplClassName = pObjectBeanImplClassName;
  }

  protected String getObjectBeanImplFullClassName () {
    return mObjectBeanImplFullClassName;
  }

  protected void setObjectBeanImplFullClassName (String pObjectBeanImplFullClassName) {
    mObjectBeanImplFullClassName = pObjectBeanImplFullClassName;
  }

  protected String getHomeFullInterfaceName () {
    return mHomeFullInterfaceName;
  }

  protected void setHomeFullInterfaceName (String pHomeFullInterfaceName) {
    mHomeFullInterfaceName = pHomeFullInterfaceName;
  }

  protected String getHomePVInterfaceName () {
    return mHomePVInterfaceName;
  }

  protected void setHomePVInterfaceName (String pHomePVInterfaceName) {
    mHomePVInterfaceName = pHomePVInterfaceName;
  }

  protected String getHomePVFullInterfaceName () {
    return mHomePVFullInterfaceName;
  }

  protected void setHomePVFullInterfaceName (String pHomePVFullInterfaceName) {
    mHomePVFullInterfaceName = pHomePVFullInterfaceName;
  }

  protected String getHomeImplClassName () {
    return mHomeImplClassName;
  }

  protected void setHomeImplClassName (String pHomeImplClassName) {
    mHomeImplClassName = pHomeImplClassName;
  }

  protected String getHomeImplFullClassName () {
    return mHomeImplFullClassName;
  }

  protected void setHomeImplFullClassName (String pHomeImplFullClassName) {
    mHomeImplFullClassName = pHomeImplFullClassName;
  }

  protected String getHomeReposImplClassName () {
    return mHomeReposImplClassName;
  }

  protected void setHomeReposImplClassName (String pHomeReposImplClassName) {
    mHomeReposImplClassName = pHomeReposImplClassName;
  }

  protected String getHomeReposImplFullClassName () {
    return mHomeReposImplFullClassName;
  }

  protected void setHomeReposImplFullClassName (String pHomeReposImplFullClassName) {
    mHomeReposImplFullClassName = pHomeReposImplFullClassName;
  }

  protected String getHomeVerReposImplClassName () {
    return mHomeVerReposImplClassName;
  }

  protected void setHomeVerReposImplClassName (String pHomeVerReposImplClassName) {
    mHomeVerReposImplClassName = pHomeVerReposImplClassName;
  }

  protected String getHomeVerReposImplFullClassName () {
    return mHomeVerReposImplFullClassName;
  }

  protected void setHomeVerReposImplFullClassName (String pHomeVerReposImplFullClassName) {
    mHomeVerReposImplFullClassName = pHomeVerReposImplFullClassName;
  }

  protected String getHomeBeanImplClassName () {
    return mHomeBeanImplClassName;
  }

  protected void setHomeBeanImplClassName (String pHomeBeanImplClassName) {
    mHomeBeanImplClassName = pHomeBeanImplClassName;
  }

  protected String getHomeBeanImplFullClassName () {
    return mHomeBeanImplFullClassName;
  }

  protected void setHomeBeanImplFullClassName (String pHomeBeanImplFullClassName) {
    mHomeBeanImplFullClassName = pHomeBeanImplFullClassName;
  }
  /**
   * Maps a property's repository name to its RJProperty. It starts empty and is kept in step with
   * mProperties by addProperty and removeProperty, while setPropertyByName and setProperties each
   * replace one side alone.
   */
  Map mPropertyByName = new HashMap ();
  /**
   * Display metadata for the descriptor: display name and short description with companion
   * resource fields, a bundle name, three bean flags, two sort strings and a raw attribute map;
   * all are only stored here.
   */
  String mResourceBundleName;
  String mDisplayName;
  String mDisplayNameResource;
  String mShortDescription;
  String mShortDescriptionResource;
  boolean mExpert;
  boolean mHidden;
  boolean mPreferred;
  String mSortString;
  String mDisplaySortString;
  Map mAttributes;

  public Map getPropertyByName () {
    return mPropertyByName;
  }

  protected void setPropertyByName (Map pPropertyByName) {
    mPropertyByName = pPropertyByName;
  }

  protected String getResourceBundleName () {
    return mResourceBundleName;
  }

  protected void setResourceBundleName (String pResourceBundleName) {
    mResourceBundleName = pResourceBundleName;
  }

  public String getDisplayName () {
    return mDisplayName;
  }

  protected void setDisplayName (String pDisplayName) {
    mDisplayName = pDisplayName;
  }

  protected String getDisplayNameResource () {
    return mDisplayNameResource;
  }

  protected void setDisplayNameResource (String pDisplayNameResource) {
    mDisplayNameResource = pDisplayNameResource;
  }

  public String getShortDescription () {
    return mShortDescription;
  }

  protected void setShortDescription (String pShortDescription) {
    mShortDescription = pShortDescription;
  }

  protected String getShortDescriptionResource () {
    return mShortDescriptionResource;
  }

  protected void setShortDescriptionResource (String pShortDescriptionResource) {
    mShortDescriptionResource = pShortDescriptionResource;
  }

  /**
   * These three flags use the is prefix, unlike the public boolean getters above, which use get.
   */
  protected boolean isExpert () {
    return mExpert;
  }

  protected void setExpert (boolean pExpert) {
    mExpert = pExpert;
  }

  protected boolean isHidden () {
    return mHidden;
  }

  protected void setHidden (boolean pHidden) {
    mHidden = pHidden;
  }

  protected boolean isPreferred () {
    return mPreferred;
  }

  protected void setPreferred (boolean pPreferred) {
    mPreferred = pPreferred;
  }

  protected String getSortString () {
    return mSortString;
  }

  protected void setSortString (String pSortString) {
    mSortString = pSortString;
  }

  protected String getDisplaySortString () {
    return mDisplaySortString;
  }

  protected void setDisplaySortString (String pDisplaySortString) {
    mDisplaySortString = pDisplaySortString;
  }

  protected Map getAttributes () {
    return mAttributes;
  }

  protected void setAttributes (Map pAttributes) {
    mAttributes = pAttributes;
  }

  /**
   * Drops every array slot that holds this exact object, compared by reference rather than equals,
   * and returns true only when the map held an entry under the property's repository name.
   * Example: with mProperties [a, b, c] and b named n, removing b leaves [a, c], removes key n and
   * returns true; removing a property not in the array yields a new array of the same length and
   * returns whatever the map removal reports.
   */
  public boolean removeProperty (RJProperty pProperty, RJRepositoryToJava pRepositoryToJava) throws RepositoryToJavaException {
    List l = new ArrayList ();
    for (int i = 0; i < mProperties.length; i++) {
      if (pProperty != mProperties [i]) {
        l.add (mProperties [i]);
      }
    }
    // The new array is sized to the kept count and created by the factory, with its component type
    // taken from the class of a fresh instance the factory makes for RJProperty, so its runtime
    // type follows the class that factory produces. toArray fills this array in place because its
    // size already matches the list.
    mProperties = (RJProperty []) l.toArray (
            (RJProperty [])
              pRepositoryToJava.getFactory ().newArrayInstance (
                pRepositoryToJava.getFactory ().newInstance (
                  RJProperty.class).getClass (), l.size ()));
    // The map entry is removed by name even when that name maps to a different RJProperty object
    // than the one taken out of the array; a null property throws here after the array has already
    // been replaced.
    return mPropertyByName.remove (pProperty.getRepositoryName ()) != null;
  }

  /**
   * Appends the property at the end of a new array one longer than before and records it in the
   * map under its repository name. No duplicate check is made: adding the same object twice leaves
   * it in two slots, and a second property with an existing repository name replaces the first in
   * the map while both stay in the array.
   */
  public void addProperty (RJProperty pProperty, RJRepositoryToJava pRepositoryToJava) throws RepositoryToJavaException {
    List l = new ArrayList ();
    for (int i = 0; i < mProperties.length; i++) {
      l.add (mProperties [i]);
     }
    l.add (pProperty);
    // Built through the factory the same way as in removeProperty, so both methods give arrays of
    // the same runtime type.
    mProperties = (RJProperty []) l.toArray (
            (RJProperty [])
              pRepositoryToJava.getFactory ().newArrayInstance (
                pRepositoryToJava.getFactory ().newInstance (
                  RJProperty.class).getClass (), l.size ()));
    // Runs only after the array is replaced; if creating the array throws, neither the array nor
    // the map changes.
    mPropertyByName.put (pProperty.getRepositoryName (), pProperty);
  }

}

package atg.deployment.manifest;

import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSARepository;
import atg.beans.DynamicPropertyDescriptor;
import atg.deployment.DeploymentConstants;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.repository.ItemDescriptorImpl;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualPath;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarInputStream;

/**
 * <p>
 * A Manifest represents a deployment scenario. A scenario captures the state of the content between two deployment
 * points.
 * <p>
 * Manifests may be complete or incremental. A complete manifest represents the entire state of content (repositories and
 * virtual files), whereas an incremental manifest only represents the content newer than a certain version.
 * <p>
 * Internally, a Manifest is composed of ObjectStores -- mechanisms for storing collections of objects into serialized
 * files. For example, there is one ObjectStore for tracking all of the repository-content additions in the scenario, and
 * another for tracking all of the virtual file modifications.
 * <p>
 * A symbol table is used to track changed item descriptors. This allows other items to refer to content by way of a short
 * identifier instead of an item id or its full set of property data.
 */
public class Manifest
    implements DeploymentConstants, ResourceConstants, Serializable {
  //-------------------------------------
  /**
   * Class version string
   * @beaninfo attribute: defaultValue $Id: //product/DAS/version/11.1/Java/atg/deployment/manifest/Manifest.java#2 $
   *           $Change: 878943 $
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/deployment/manifest/Manifest.java#2 $$Change: 878943 $";

  //-------------------------------------

  // - object store ids
  /** object store id for catalog additions */
  static public final String REPO_ADD_STORE_ID = "ra";

  /** object store id for sorted catalog additions */
  static public final String REPO_ADD_SORTED_STORE_ID = "ras";

  /** object store id for catalog updates */
  static public final String REPO_UPDATE_STORE_ID = "ru";

  /** object store id for list of clear defunct attempts */
  static public final String REPO_CLEAR_DEFUNCT_REFERENCE_STORE_ID = "rcd";

  /** object store id for catalog removals */
  static public final String REPO_REMOVE_STORE_ID = "rr";

  /** object store id for sorted catalog removals */
  static public final String REPO_REMOVE_SORTED_STORE_ID = "rrs";

  /** object store id for Virtual File System additions */
  static public final String VFS_ADD_STORE_ID = "va";

  /** object store id for Virtual File System updates */
  static public final String VFS_UPDATE_STORE_ID = "vu";

  /** object store id for Virtual File System removals */
  static public final String VFS_REMOVE_STORE_ID = "vr";

  //-------------------------------------

  static final long serialVersionUID = 6536059685766948269L;

  //-------------------------------------
  // Member variables
  //-------------------------------------

  /**
   * Seed used by the id-generator.
   */
  static String sSeed = String.valueOf(System.currentTimeMillis()) + '-';

  /**
   * Counter used by the id-generator.
   */
  static int sIdCounter = 1;

  /** file extension for the container file (i.e, the serialized Manifest) */
  static final String MANIFEST_FILE_EXTENSION = ".dmf"; //$NON-NLS-1$

  /** setting to true enables verbose logging */
  static final boolean debug = false;

  /** setting to true enables the time logs for the manifest */
  static final boolean debugTimes = false;

  //---------------------------------------------------------------------------
  // constructors
  //---------------------------------------------------------------------------

  Manifest(ManifestManager pManager, File pDirectory, String pId) {
    mManager = pManager;
    mDirectory = pDirectory;
    mId = pId;
  }

  //-------------------------------------
  // properties
  //-------------------------------------

  /** the file-generation id */
  String mBaseFileName = null;

  /** cross reference anchor for item names and ids */
  SymbolTable mDescriptorIdTable = new SymbolTable();

  /** list of all affected item descriptors */
  transient RepositoryItemDescriptor[] mItemDescriptors = null;

  /** descriptor resolver */
  transient DestinationResolver mResolver = null;

  /** name-to-repository mapping */
  transient Map mRepositories = null;

  /** assigns codes to item add operations, used for sorting */
  SymbolTable mAddItemIdTable = new SymbolTable();

  /** assigns codes to item removal operations, used for sorting */
  SymbolTable mRemoveItemIdTable = new SymbolTable();

  /**
   * object-store file names.
   * <p>
   * Key = file id (as a String). Value = file name.
   */
  SortedMap mObjectStoreFileNames = new TreeMap();

  /**
   * object stores. These are allocated both during internal and external state management
   * <p>
   * The transient tag helps ensure that we do not stream this to file.
   * <p>
   * Key = file id (as a String). Value = ObjectStore.
   */
  transient SortedMap mObjectStores = null;

  /** used for interacting with our repository-adds */
  transient ObjectStore mRepositoryAddStore = null;

  /** used for interacting with repository-updates */
  transient ObjectStore mRepositoryUpdateStore = null;

  /** used for interacting with repository-removes */
  transient ObjectStore mRepositoryRemoveStore = null;

  /** used for interacting with virtual file-adds */
  transient ObjectStore mVirtualFileAddStore = null;

  /** used for interacting with virtual file-updates */
  transient ObjectStore mVirtualFileUpdateStore = null;

  /** used for interacting with virtual file-removes */
  transient ObjectStore mVirtualFileRemoveStore = null;

  /** container file */
  transient File mManifestFile = null;

  /** setting to true will exclude non-exportable properties from the manifest */
  boolean mExcludeNonExportable = false;

  //-------------------------------------

  // used primarily for server-side requests
  // (some are used by the client as well)

  /** unique id for this manifest */
  String mId = null;

  /**
   * External code (normally ManifestManager) can set the manifest id
   */
  public void setId(String pId) {
    mId = pId;
  }

  /**
   * Gets the unique id (within its scope) that identifies the manifest.
   */
  public String getId() {
    return mId;
  }

  /** source of this manifest */
  transient ManifestManager mManager = null;

  /** local directory where this manifest can be found */
  transient File mDirectory;

  /** file name of the container file (relative to the directory property) */
  transient String mSerFileName;

  /** For server code local management of this manifest */

  public ManifestManager getManager() {
    return mManager;
  }

  /** For server code management of this manifest */
  public File getDirectory() {
    return mDirectory;
  }

  /** For server code management of this manifest */
  public void setDirectory(File pDirectory) {
    mDirectory = pDirectory;
  }

  /** For server code management of this manifest */
  public String getSerFileName() {
    return mSerFileName;
  }

  /**
   * list of all files associated with this manifest, including the manifest-container file itself and all objectstore
   * files.
   */
  transient List mFiles = null;

  /** Returns list of files associated with this manifest. */
  public List getFiles() {
    return mFiles;
  }

  //-------------------------------------

  /** the type of deployment (full or incremental) */
  int mDeploymentType = 1;

  /**
   * Sets the type of deployment described by this manifest.
   */
  public void setDeploymentType(int pDeploymentType) {
    mDeploymentType = pDeploymentType;
  }

  /**
   * Returns the type of deployment described by this manifest.
   */
  public int getDeploymentType() {
    return mDeploymentType;
  }

  //-------------------------------------

  /** the mode of deployment */
  int mDeploymentMode = 10;

  /** Sets the mode of the deployment described by this manifest. */
  public void setDeploymentMode(int pDeploymentMode) {
    mDeploymentMode = pDeploymentMode;
  }

  /** Returns the mode of this deployment */
  public int getDeploymentMode() {
    return mDeploymentMode;
  }

  //-------------------------------------

  /** "from" edition id, or null for full deployments */
  String mFromEdition;

  /** "to" edition id */
  String mToEdition;

  /**
   * Sets the "from" edition started for this deployment. This value is null for full deployments because it is
   * implicity the start of the version-repository since you can't start above that. This method does not validate the
   * data you specify.
   */
  public void setFromEdition(String pFromEdition) {
    mFromEdition = pFromEdition;
  }

  /** Returns the "from" edition. */
  public String getFromEdition() {
    return mFromEdition;
  }

  /**
   * Sets the "to" edition for this deployment. Normally this would be the edition that results from the deployment. This
   * method does not validate the data you specify.
   */
  public void setToEdition(String pToEdition) {
    mToEdition = pToEdition;
  }

  /** Returns the "to" edition. */
  public String getToEdition() {
    return mToEdition;
  }

  //-------------------------------------

  /**
   * <i>affected item descriptors</i> is the list of unique item descriptor names (identified by their repository name)
   * impacted by all of the add/remove operations tracked by this manifest.
   * <p>
   * Key = repository name (as a String). Value = Set of item-descriptor names (as Strings).
   */
  Map mAffectedItemDescriptorNames = new TreeMap();

  /**
   * Returns the unique hierarchy of repository and item descriptor names whose items are directly impacted by the
   * changes captured by this manifest.
   * <p>
   * Key = repository name (as a String). Value = Set of item-descriptor names (as Strings).
   */
  public Map getAffectedItemDescriptorNames() {
    if (mReadOnlyAffectedItemDescriptorNames == null) {
      mReadOnlyAffectedItemDescriptorNames =
          Collections.unmodifiableMap(mAffectedItemDescriptorNames);
    }
    return mReadOnlyAffectedItemDescriptorNames;
  }

  /** the affected item descriptors in read-only form */
  transient Map mReadOnlyAffectedItemDescriptorNames = null;

  //-------------------------------------

  /**
   * <i>affected item descriptors</i> is the list of unique RepositoryItemDescriptors impacted by all of the add/remove
   * operations tracked by this manifest. Sets of descriptors are stashed under their repository, which is used as the
   * key. Note that this value is only populated by the resolveItemDescriptors method, not by the initial creation of
   * manifest data.
   * <p>
   * Key = Repository. Value = Set of RepositoryItemDescriptors.
   */
  transient Map mAffectedItemDescriptors = null;

  /** the impacted item descriptors in read-only form */
  transient Map mReadOnlyAffectedItemDescriptors = null;

  /**
   * Returns the unique repositories and their item-descriptors whose items are directly impacted by the changes
   * captured by this manifest.
   * <p>
   * Key = Repository. Value = Set of RepositoryItemDescriptors.
   */
  public Map getAffectedItemDescriptors() {
    if (mReadOnlyAffectedItemDescriptors == null) {
      if (mAffectedItemDescriptors == null) {
        // resolveItemDescriptors needs to be called first.
        mAffectedItemDescriptors = new HashMap(29);
      }
      mReadOnlyAffectedItemDescriptors =
          Collections.unmodifiableMap(mAffectedItemDescriptors);
    }
    return mReadOnlyAffectedItemDescriptors;
  }

  //-------------------------------------

  /**
   * The <i>referenced item descriptors</i> is the set of repositories+unique item-descriptor names that are referenced
   * by other descriptors (the impacted repository items).
   * <p>
   * Key = repository name (as a String). Value = Set of item-descriptor names (as Strings).
   */
  Map mReferencedItemDescriptorNames = new TreeMap();

  /**
   * Returns the unique repository names and item-descriptor names referenced by manifest content.
   * <p>
   * Key = repository name (as a String). Value = Set of item-descriptor names (as Strings).
   */
  public Map getReferencedItemDescriptorNames() {
    if (mReadOnlyReferencedItemDescriptorNames == null) {
      mReadOnlyReferencedItemDescriptorNames =
          Collections.unmodifiableMap(mReferencedItemDescriptorNames);
    }
    return mReadOnlyReferencedItemDescriptorNames;
  }

  /** the referenced item descriptors in a read-only form */
  transient Map mReadOnlyReferencedItemDescriptorNames = null;

  /**
   * referenced item descriptors is the list of unique RepositoryItemDescriptors referenced by the add/remove operations
   * tracked by this manifest. Sets of descriptors are stashed under their repository, which is used as the key. Note
   * that this value is only populated by the resolveItemDescriptors method, not by the initial creation of manifest
   * data.
   * <p>
   * Key = Repository. Value = Set of RepositoryItemDescriptors.
   */
  transient Map mReferencedItemDescriptors = null;

  /** the referenced item descriptors in read-only form */
  transient Map mReadOnlyReferencedItemDescriptors = null;

  /**
   * Returns the unique repositories and their item-descriptors that are indirectly referenced from the repository
   * item-changes captured by this manifest.
   * <p>
   * Key = Repository. Value = Set of RepositoryItemDescriptors.
   */
  public Map getReferencedItemDescriptors() {
    if (mReadOnlyReferencedItemDescriptors == null) {
      if (mReferencedItemDescriptors == null) {
        // resolveItemDescriptors needs to be called first.
        mReferencedItemDescriptors = new HashMap(29);
      }
      mReadOnlyReferencedItemDescriptors =
          Collections.unmodifiableMap(mReferencedItemDescriptors);
    }
    return mReadOnlyReferencedItemDescriptors;
  }

  //-------------------------------------

  /**
   * Contains string identifiers of the VirtualFileSystems impacted by this manifest. Note that this property contains
   * data put there during manifest creation. It differs from the mVirtualFileSystems property in that that field
   * contains Nucleus component instances only after a call to resolveVirtualFileSystems().
   */
  Set mVirtualFileSystemNames = new TreeSet();

  /** Returns a set of strings, one for each VFS impacted the changes defined in this manifest */
  public Set getVirtualFileSystemNames() {
    if (mReadOnlyVirtualFileSystemNames == null) {
      mReadOnlyVirtualFileSystemNames =
          Collections.unmodifiableSet(mVirtualFileSystemNames);
    }
    return mReadOnlyVirtualFileSystemNames;
  }

  /** the VFS names in a read-only form */
  transient Set mReadOnlyVirtualFileSystemNames = null;

  /**
   * Contains reference to actual VirtualFileSystems impacted by this manifest. Note that this property differs from the
   * mVirtualFileSystemNames field in that this field only contains data after a call to resolveVirtualFileSystems().
   * <p>
   * The transient tag helps ensure that we do not stream this to file.
   */
  transient Map mVirtualFileSystems = null;

  /**
   * the VirtualFileSystems impacted by this manifest in read-only form.
   * <p>
   * The transient tag helps ensure that we do not stream this to file.
   */
  transient Map mReadOnlyVirtualFileSystems = null;

  /** Returns a Map containing the VFS Components directly impacted by the changes captured by this manifest. */
  public Map getVirtualFileSystems() {
    return mVirtualFileSystems;
  }

  //-------------------------------------

  /**
   * Contains the list of all repositories deployed to as a full deployment.  This is used to resolve the address of the
   * repositories inside the local system on the receiver.
   */
  private List mFullDeployRepositoryList;

  /**
   * Sets the list of all repositories deployed to as a full deployment.  This is used
   * to resolve the address of the repositories inside the local system on the
   * receiver.
   *
   * @param pFullDeployRepositoryList a List value
   */
  public void setFullDeployRepositoryList(List pFullDeployRepositoryList) {
    mFullDeployRepositoryList = pFullDeployRepositoryList;
  }

  /**
   * Gets the list of all repositories deployed to as a full deployment. This is used
   * to resolve the address of the repositories inside the local system on the
   * receiver.
   *
   * @return a List value
   */
  public List getFullDeployRepositoryList() {
    return mFullDeployRepositoryList;
  }

  //-------------------------------------

  /**
   * Contains the list of all Virtual File Systems deployed to as a full deployment.  This is used to resolve the
   * address of the Virtual File Systems inside the local system on the receiver.
   */
  private List mFullDeployVFSList;

  /**
   * Sets the list of all Virtual File Systems deployed to as a full deployment.  This is used
   * to resolve the address of the Virtual File Systems inside the local system on the
   * receiver.
   *
   * @param pFullDeployVFSList a List value
   */
  public void setFullDeployVFSList(List pFullDeployVFSList) {
    mFullDeployVFSList = pFullDeployVFSList;
  }

  /**
   * Gets the list of all Virtual File Systems deployed to as a full deployment. This is used
   * to resolve the address of the Virtual File Systems inside the local system on the
   * receiver.
   *
   * @return a List value
   */
  public List getFullDeployVFSList() {
    return mFullDeployVFSList;
  }


  //-------------------------------------
  // public methods
  //-------------------------------------

  /**
   * Gets the SymbolTable for item descriptors affected in the manifest.  This is useful for mapping 'descriptor codes',
   * which are implied integers created when the affected item descriptors are registered.
   */
  public SymbolTable getDescriptorIdTable() {
    return mDescriptorIdTable;
  }

  //---------------------------------------------------------------------------
  // management API
  //---------------------------------------------------------------------------

  /**
   * Prepares this manifest for writing. Upon completion, the caller can write manifest changes and then call
   * completeWrite when done.
   * @see #completeWrite
   */
  public void openWrite() throws ManifestException {
    // assign the id if it wasn't assigned during construction
    if (mId == null) {
      mId = generateId();
    }

    // now create the actual manifest (container) file. to help with easy
    // identification, we encode the deployment type, mode, and edition into the
    // file name. this requires a degree of sanitizing on the values so the
    // result is a legal file name.

    // apply the deployment type, mode, and edition as the 'prefix' value
    dbg("+openWrite()");

    try {
      // String.valueOf turns a null mToEdition into "null". For example, type 1, mode 10 and
      // edition null give the prefix "m110null_".
      String prefix =
          "m" + mDeploymentType + mDeploymentMode + String.valueOf(mToEdition) + '_';

      // clean the string so it's a legal file name
      prefix = prefix.replace(':', '_');
      prefix = prefix.replace('/', '_');
      prefix = prefix.replace('\\', '_');

      // apply the extension. when the JVM generates the filename, it will
      // put a unique value between the prefix and suffix
      String suffix = MANIFEST_FILE_EXTENSION;

      // the name may end up being too long, because we use edition data,
      // which can be unbounded, so handle that case.
      try {
        // createTempFile puts a generated unique part between prefix and suffix, so concurrent
        // manifests in the same directory get distinct files.
        mManifestFile = File.createTempFile(prefix, suffix, mDirectory);
      } catch (IOException ioe) {
        // try generating without the edition data
        prefix = "m" + mDeploymentType + mDeploymentMode + '_';
        mManifestFile = File.createTempFile(prefix, suffix, mDirectory);
      }

      // now that the manifest file has been created, save the base file name so
      // we can generate object-store names relative to mBaseFileName.
      mBaseFileName = mManifestFile.getName();
      // The base name is cut at the first '.', so a '.' inside the edition truncates it early.
      // Store files are then named base + '-' + storeId, for example "m110x_123-ra".
      int idx = mBaseFileName.indexOf('.');
      if (idx != -1) {
        mBaseFileName = mBaseFileName.substring(0, idx);
      }
      dbg("-base: " + mBaseFileName);

      // initialize our empty set of files
      initFileHandles();

      // create an empty object-store collection.
      mObjectStores = new TreeMap();

      // try to open the manifest to test that we have the rights to write
      // to it before we bother allocating a huge pile of data to write
      OutputStream testOut = null;
      try {
        // This open truncates the container file to zero length, so a failure here shows up before
        // any store data is written. The real content is written by writeManifest.
        testOut = new FileOutputStream(mManifestFile);
      } catch (IOException ioe) {
        String msg = Util.format(EMAN_CREATE, mManifestFile, mId);
        throw new ManifestException(msg, ioe);
      } finally {
        if (testOut != null) {
          testOut.close();
        }
      }
    } catch (IOException ioe) {
      throw new ManifestException(Util.format(EMAN_IO, mId), ioe);
    }
  }

  /**
   * Creates an object store.
   * @param pStoreId store identifier
   */
  public ObjectStore createObjectStore(String pStoreId) {
    //
    // note: there's no reason to create a store when one already exists.
    // system code should instead call findOrCreateObjectStore.
    //

    // validate
    if (pStoreId == null) {
      throw new IllegalArgumentException();
    }

    // make sure it's not already added
    if (mObjectStores.containsKey(pStoreId)) {
      // Creating an id that already exists is rejected. Callers that may repeat use
      // findOrCreateObjectStore.
      throw new IllegalArgumentException(pStoreId);
    }

    dbg("createObjectStore(" + pStoreId + ')'); //$NON-NLS-1$

    // internalize the store
    String storeFileName = mBaseFileName + '-' + pStoreId;
    ObjectStore store = new ObjectStore(mDirectory, storeFileName);
    mObjectStores.put(pStoreId, store);
    mObjectStoreFileNames.put(pStoreId, storeFileName);

    // may not exist at this point
    mFiles.addAll(store.getFiles());

    return store;
  }

  /**
   * Locates or creates the specified object store.
   * @param pStoreId object store id
   */
  public ObjectStore findOrCreateObjectStore(String pStoreId) {
    ObjectStore store = getObjectStore(pStoreId);
    if (store == null) {
      store = createObjectStore(pStoreId);
    }
    return store;
  }

  /**
   * Locates and returns the specified object-store, or null if it is not found.
   * @param pStoreId object-store identifier
   * @return ObjectStore or null
   */
  public ObjectStore getObjectStore(String pStoreId) {
    if (pStoreId == null) {
      throw new IllegalArgumentException();
    }
    return (ObjectStore) mObjectStores.get(pStoreId);
  }

  /**
   * Delete the specified object-store. Do not attempt to use anything that was returned from the getObjectStore method
   * before this call.
   * @return status of deletion
   */
  public boolean deleteObjectStore(String pStoreId) throws IOException {
    // validate
    if (pStoreId == null) {
      throw new IllegalArgumentException();
    }

    dbg("deleteObjectStore(" + pStoreId + ')'); //$NON-NLS-1$

    // make sure it's there
    ObjectStore store = (ObjectStore) mObjectStores.get(pStoreId);
    if (store == null) {
      return false;
    }

    // remove the store
    mObjectStores.remove(pStoreId);
    mObjectStoreFileNames.remove(pStoreId);

    // remove object store allocation records
    mFiles.removeAll(store.getFiles());

    // delete as much of the store as possible
    store.delete();

    // assume success
    return true;
  }

  /**
   * Adds a manifest-entry that represents the addition of a repository resource (Add phase). The resource is converted
   * into an internal representation that may be written to the manifest.
   * @param pItem repository item
   * @param pStringItemValues if set to true, item property values are converted to string representations
   * @param pExcludeNonExportable setting to true will exclude non-exportable properties from the manifest
   */
  public void addRepositoryAddOperation(RepositoryItem pItem, boolean pStringItemValues, boolean pExcludeNonExportable)
    throws ManifestException {
    // This flag stays set on the manifest and applies to every later add, update and remove call,
    // including ones made through the overloads that don't take it.
    mExcludeNonExportable = pExcludeNonExportable;
    addRepositoryAddOperation(pItem,pStringItemValues);
  }

  /**
   * Adds a manifest-entry that represents the addition of a repository resource (Add phase). The resource is converted
   * into an internal representation that may be written to the manifest.
   * @param pItem repository item
   */
  public void addRepositoryAddOperation(RepositoryItem pItem)
    throws ManifestException {
    addRepositoryAddOperation(pItem, false);
  }

  /**
   * Adds a manifest-entry that represents the addition of a repository resource (Add phase). The resource is converted
   * into an internal representation that may be written to the manifest.
   * <p>
   * If pStringItemValues is set, then the internal representation converts all values to strings.
   * @param pItem repository item
   * @param pStringItemValues if true, then item values are converted to Strings
   */
  public void addRepositoryAddOperation(RepositoryItem pItem,
    boolean pStringItemValues) throws ManifestException {
    // validate
    if (pItem == null) {
      throw new IllegalArgumentException();
    }

    try {
      PerformanceMonitor.startOperation("Deployment", "Manifest Add");

      // get the object-store to populate.
      if (mRepositoryAddStore == null) {
        mRepositoryAddStore = createObjectStore(REPO_ADD_STORE_ID);
        mRepositoryAddStore.openWrite();
      }

      // create the external representation
      ItemState state = createAffectedItemState(pItem, pStringItemValues);
      // The state is registered before it is written, so the object count the symbol table
      // compares against is still the index this state will get.
      // write the item
      if (addStateToSymbolTable(mAddItemIdTable, state, mRepositoryAddStore)) {
        mRepositoryAddStore.write(state);
      }
    } catch (RepositoryException re) {
      throw new ManifestException(Util.format(EMAN_REPO, mId), re);
    } catch (IOException ioe) {
      throw new ManifestException(Util.format(EMAN_IO, mId), ioe);
    } finally {
      PerformanceMonitor.endOperation();
    }
  }

  /**
   * Adds a manifest-entry that represents the modification of a repository resource (Update phase). The resource is
   * converted into an internal representation that may be written to the manifest.
   * @param pItem repository item
   */
  public void addRepositoryUpdateOperation(RepositoryItem pItem)
    throws ManifestException {
    // validate
    if (pItem == null) {
      throw new IllegalArgumentException();
    }

    try {
      PerformanceMonitor.startOperation("Deployment", "Manifest Add");

      // get the object-store to populate.
      if (mRepositoryUpdateStore == null) {
        mRepositoryUpdateStore = createObjectStore(REPO_UPDATE_STORE_ID);
        mRepositoryUpdateStore.openWrite();
      }

      // create the external representation
      ItemState state = createAffectedItemState(pItem, false);

      // no need to add to the symbol table

      // write the item
      mRepositoryUpdateStore.write(state);
    } catch (RepositoryException re) {
      throw new ManifestException(Util.format(EMAN_REPO, mId), re);
    } catch (IOException ioe) {
      throw new ManifestException(Util.format(EMAN_IO, mId), ioe);
    } finally {
      PerformanceMonitor.endOperation();
    }
  }

  /**
   * Adds a manifest-entry that represents the removal of a repository resource (Remove phase). The resource is
   * converted into an internal representation that may be written to the manifest.
   * @param pItem repository item
   */
  public void addRepositoryRemoveOperation(RepositoryItem pItem)
    throws ManifestException {
    // validate
    if (pItem == null) {
      throw new IllegalArgumentException();
    }

    try {
      PerformanceMonitor.startOperation("Deployment", "Manifest Add");

      // get the object-store to populate.
      if (mRepositoryRemoveStore == null) {
        mRepositoryRemoveStore = createObjectStore(REPO_REMOVE_STORE_ID);
        mRepositoryRemoveStore.openWrite();
      }

      // create the external representation
      ItemState state = createAffectedItemState(pItem, false);
      // write the item
      if (addStateToSymbolTable(mRemoveItemIdTable, state, mRepositoryRemoveStore)) {
        mRepositoryRemoveStore.write(state);
      }
    } catch (RepositoryException re) {
      throw new ManifestException(Util.format(EMAN_REPO, mId), re);
    } catch (IOException ioe) {
      throw new ManifestException(Util.format(EMAN_IO, mId), ioe);
    } finally {
      PerformanceMonitor.endOperation();
    }
  }

  /**
   * Adds a manifest entry that represents the removal of a repository resource (Remove phase), given an existing item
   * state. The state's repository name, item descriptor name and repository id are used to build the new entry.
   *
   * @param pState item state describing the removed item
   * @exception ManifestException if an operation fails
   */
  public void addRepositoryRemoveOperation(ItemState pState)
    throws ManifestException {
    // validate
    if (pState == null) {
      throw new IllegalArgumentException();
    }

    try {
      PerformanceMonitor.startOperation("Deployment", "Manifest Add");

      // get the key pieces of the state. we use the key pieces to resolve the
      // state to a more generic internal representation.
      String descName = pState.getItemDescriptorName();
      String repoName = pState.getRepositoryName();
      String repoId = pState.getRepositoryId();

      // validate
      if (descName == null) {
        throw new IllegalArgumentException();
      }
      if (repoName == null) {
        throw new IllegalArgumentException();
      }
      if (repoId == null) {
        throw new IllegalArgumentException();
      }

      // we re-use the remove symbol table and its store because this is
      // functionally equivalent. as such, all sorting will handle this.

      // get the object-store to populate.
      if (mRepositoryRemoveStore == null) {
        mRepositoryRemoveStore = createObjectStore(REPO_REMOVE_STORE_ID);
        mRepositoryRemoveStore.openWrite();
      }

      // create the state wrapper for the new id
      FullItemId fid = createAffectedItemId(repoName, descName, repoId);
      ItemState newState = new ItemState(this, fid, pState);
      // write the item
      if (addStateToSymbolTable(mRemoveItemIdTable, newState,
        mRepositoryRemoveStore)) {
        mRepositoryRemoveStore.write(newState);
      }
    } catch (RepositoryException re) {
      throw new ManifestException(Util.format(EMAN_REPO, mId), re);
    } catch (IOException ioe) {
      throw new ManifestException(Util.format(EMAN_IO, mId), ioe);
    } finally {
      PerformanceMonitor.endOperation();
    }
  }

  /**
   * Adds a manifest-entry that represents the addition of a versioned VirtualFile (Add phase). The resource is converted
   * into an internal representation that may be written to the manifest.
   */
  public void addVirtualFileAddOperation(String pFileSystemName,
    VirtualFile pFile, String pVersionManagerURI) throws ManifestException {
    // validate
    if (pFileSystemName == null) {
      throw new IllegalArgumentException();
    }
    if (pFile == null) {
      throw new IllegalArgumentException();
    }

    try {
      PerformanceMonitor.startOperation("Deployment", "Manifest Add");

      // allocate the object-store on our first pass in
      if (mVirtualFileAddStore == null) {
        mVirtualFileAddStore = createObjectStore(VFS_ADD_STORE_ID);
        mVirtualFileAddStore.openWrite();
      }

      // create the external representation
      FileState state = new FileState(pFileSystemName, pFile, pVersionManagerURI);

      // write the item
      mVirtualFileAddStore.write(state);

      // save the unique file-system name once the file has been written
      mVirtualFileSystemNames.add(pFileSystemName);
    } catch (IOException ioe) {
      throw new ManifestException(Util.format(EMAN_IO, mId), ioe);
    } finally {
      PerformanceMonitor.endOperation();
    }
  }

  /**
   * Adds a manifest-entry that represents the modification of a versioned VirtualFile (Update phase). The resource is
   * converted into an internal representation that may be written to the manifest.
   */
  public void addVirtualFileUpdateOperation(String pFileSystemName,
    VirtualFile pFile, String pVersionManagerURI) throws ManifestException {
    // validate
    if (pFileSystemName == null) {
      throw new IllegalArgumentException();
    }
    if (pFile == null) {
      throw new IllegalArgumentException();
    }

    try {
      PerformanceMonitor.startOperation("Deployment", "Manifest Add");

      // allocate the object-store on our first pass in
      if (mVirtualFileUpdateStore == null) {
        mVirtualFileUpdateStore = createObjectStore(VFS_UPDATE_STORE_ID);
        mVirtualFileUpdateStore.openWrite();
      }

      // create the external representation
      FileState state = new FileState(pFileSystemName, pFile, pVersionManagerURI);

      // write the item
      mVirtualFileUpdateStore.write(state);

      // save the unique file-system name
      mVirtualFileSystemNames.add(pFileSystemName);
    } catch (IOException ioe) {
      throw new ManifestException(Util.format(EMAN_IO, mId), ioe);
    } finally {
      PerformanceMonitor.endOperation();
    }
  }

  /**
   * Adds a manifest-entry that represents the removal of a versioned VirtualFile (Remove phase). The resource is
   * converted into an internal representation that may be written to the manifest.
   * @param pFileSystemName VFS component name. (see VFS.getName)
   * @param pFile virtual file
   */
  public void addVirtualFileRemoveOperation(String pFileSystemName,
    VirtualFile pFile, String pVersionManagerURI) throws ManifestException {
    // validate
    if (pFile == null) {
      throw new IllegalArgumentException();
    }
    VirtualPath vpath = pFile.getVirtualPath();
    addVirtualFileRemoveOperation(pFileSystemName, vpath, pVersionManagerURI);
  }

  /**
   * Adds a manifest-entry that represents the removal of a versioned VirtualFile (Remove phase). The resource is
   * converted into an internal representation that may be written to the manifest.
   * @param pFileSystemName VFS component name. (see VFS.getName)
   * @param pVirtualPath virtual file-system path name
   * @param pVersionManagerURI nucleus-path of the manager or null
   */
  public void addVirtualFileRemoveOperation(String pFileSystemName,
    VirtualPath pVirtualPath, String pVersionManagerURI)
    throws ManifestException {
    // validate
    if (pFileSystemName == null) {
      throw new IllegalArgumentException();
    }
    if (pVirtualPath == null) {
      throw new IllegalArgumentException();
    }

    try {
      PerformanceMonitor.startOperation("Deployment", "Manifest Add");

      // allocate the object-store on our first pass in
      if (mVirtualFileRemoveStore == null) {
        mVirtualFileRemoveStore = createObjectStore(VFS_REMOVE_STORE_ID);
        mVirtualFileRemoveStore.openWrite();
      }

      // create the external representation
      FileState state = new FileState(pFileSystemName, pVirtualPath, pVersionManagerURI);

      // write the item
      mVirtualFileRemoveStore.write(state);

      // save the unique file-system name
      mVirtualFileSystemNames.add(pFileSystemName);
    } catch (IOException ioe) {
      throw new ManifestException(Util.format(EMAN_IO, mId), ioe);
    } finally {
      PerformanceMonitor.endOperation();
    }
  }

  /**
   * Finishes a write operation, closes the manifest from further writing, and registers the manifest with its source
   * Manager.
   */
  public void completeWrite() throws ManifestException {
    dbg("completeWrite()");

    try {
      // close each object-store
      close();

      // flush the manifest to file
      writeManifest();
    } catch (IOException ioe) {
      throw new ManifestException(Util.format(EMAN_IO, mId), ioe);
    }

    // register with what used to be our parent manager
    if (mManager != null) {
      mManager.register(this);
    }
  }

  /**
   * Creates a Manifest instance from the data stored in a file.
   * @param pFile container file (serialized manifest instance)
   * @param pManager source manager of the manifest, or null for stand-alone manifests (this is only applicable for
   *          server-side code)
   * @param pDirectory local store for the manifest files and object-store files, for server code
   */
  public static Manifest readManifest(final File pFile,
    final ManifestManager pManager, final File pDirectory)
    throws ManifestException {
    Manifest m = null;
    dbgStatic("+ readManifest(" + pFile + "," + pManager + "," + pDirectory);

    // open a stream into the container file
    InputStream in = null;
    try {
      in = new FileInputStream(pFile);
      in = new BufferedInputStream(in);

      // this incantation reconstructs an instance of the object that was
      // connected with the specified stream. only the manifest's own classes
      // and the core collection and value types are resolved.
      ObjectInputStream objectIn = new ObjectInputStream(in) {
        // Deserialization only resolves classes that isManifestClassName accepts. Any other class
        // in the stream fails with InvalidClassException before it is loaded, so a new field type
        // added to Manifest or its stored objects must live in an allowed package or reading
        // fails.
        protected Class resolveClass(ObjectStreamClass pDesc)
          throws IOException, ClassNotFoundException {
          if (!isManifestClassName(pDesc.getName())) {
            throw new InvalidClassException(pDesc.getName(),
              "class not permitted in a deployment manifest");
          }
          return super.resolveClass(pDesc);
        }
      };

      // read it
      m = (Manifest) objectIn.readObject();

      // set the local directory. the rest of the system expects this to be
      // pointing to the same directory where the files reside
      m.setDirectory(pDirectory);

      // manifests are allocated with a manager on the server (containers
      // that represent client manifests don't have a manager).
      m.mManager = pManager;

      // cache the file for later validations. 
      m.mManifestFile = pFile;

      // pre-populate our list of files that might participate in the
      // manifest content
      m.initFileHandles();

      // rebuild the store hierarchy. the object-store file names are known
      // by the manifest, though the actual location of the files is
      // based on the location of the manifest.
      m.initObjectStores();

      dbgStatic("- readManifest() ==> " + m);

      // pass back the reconstructed manifest
      return m;
    } catch (IOException ioe) {
      // The error message names the manifest when it was read, and otherwise the file path.
      Object ms = m;
      if (ms == null) {
        ms = pFile;
      }
      throw new ManifestException(Util.format(EMAN_IO, ms), ioe);
    } catch (ClassNotFoundException cnfe) {
      throw new ManifestException(cnfe);
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException ioe) {
          // A close failure in finally replaces any exception already thrown in the try block.
          throw new ManifestException(Util.format(EMAN_IO, pFile), ioe);
        }
      }
    }
  }

  /**
   * Returns true if the named class may appear in a serialized manifest: classes of the manifest package and the core
   * java.lang and java.util types, or arrays of these or of primitives.
   */
  private static boolean isManifestClassName(String pName) {
    String name = pName;
    boolean array = false;
    // Leading '[' characters count array dimensions in a JVM class name. For example
    // "[[Ljava.lang.String;" is stripped to "Ljava.lang.String;" and then to "java.lang.String".
    while (name.startsWith("[")) {
      name = name.substring(1);
      array = true;
    }
    if (array) {
      // After the brackets are stripped, a one-character name is a primitive descriptor such as
      // "I" or "J", so primitive arrays of any depth are accepted.
      if (name.length() == 1) {
        return true; // primitive component type
      }
      if (name.startsWith("L") && name.endsWith(";")) {
        name = name.substring(1, name.length() - 1);
      }
    }
    int idx = name.lastIndexOf('.');
    // A class in the default package gets the empty package name, and that never matches, so it is
    // rejected.
    String pkg = (idx == -1) ? "" : name.substring(0, idx);
    // Only exact java.lang is allowed, not its subpackages. java.util and atg.deployment.manifest
    // are allowed together with their subpackages.
    return pkg.equals("java.lang")
        || pkg.equals("java.util") || pkg.startsWith("java.util.")
        || pkg.equals("atg.deployment.manifest")
        || pkg.startsWith("atg.deployment.manifest.");
  }

  //---------------------------------------------------------------------------
  // container-data API
  //---------------------------------------------------------------------------

  /**
   * Opens the file(s) in read mode.
   */
  public void openRead() throws ManifestException {
    dbg("openRead()");
    Iterator iter = mObjectStores.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry) iter.next();
      String id = (String) entry.getKey();
      ObjectStore store = (ObjectStore) entry.getValue();
      store.openRead();
    }
  }

  /**
   * Calls verify on each object-store to ensure that each manifest-store is valid. This is useful to catch problems
   * before an ATG component starts acting on bad data, or endlessly churning through data that doesn't proper delimit
   * itself.
   */
  public void verify() throws ManifestException {
    dbg("verify()");

    // verify each object-store
    Iterator iter = mObjectStores.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry) iter.next();
      String id = (String) entry.getKey();
      ObjectStore store = (ObjectStore) entry.getValue();
      store.verify();
    }
  }

  /**
   * Validates the specified jar-file as containing manifest content that can be deployed and returns a set of
   * jar-attributes that describe the jar and the controlling manifest id. The attributes are specific to the deployment
   * system and are not meant to be general-purpose jar-attributes. The returned attributes allow the caller to
   * determine if this file is a manifest container.
   * @param pFile jar file to test
   * @return not null
   * @exception ManifestException if the jar manifest attributes are invalid or unsupported
   * @exception IOException if the jar-file cannot be opened.
   * @see #getId
   * @see #getSerFileName
   */
  public static Attributes validateJarFile(File pFile)
    throws ManifestException, IOException {
    return validateJarFile(pFile, null);
  }

  /**
   * Validates the specified jar-file as containing manifest content that can be deployed and returns a set of
   * jar-attributes that describe the jar and the controlling manifest id. The attributes are specific to the deployment
   * system and are not meant to be general-purpose jar-attributes. The returned attributes allow the caller to
   * determine if this file is a manifest container.
   * @param pFile jar file to test
   * @param pId manifest id the jar must carry, or null to accept any id
   * @return not null
   * @exception ManifestException if the jar manifest attributes are invalid or unsupported
   * @exception IOException if the jar-file cannot be opened.
   * @see #getId
   * @see #getSerFileName
   */
  public static Attributes validateJarFile(
    File pFile, String pId)
    throws ManifestException, IOException {
    // open the jar as a stream so we don't get hit by security exceptions
    // on unsigned content
    InputStream inputStream = new FileInputStream(pFile);
    // The jar is read as a stream and never opened as a JarFile, so signature verification does
    // not reject unsigned content.
    JarInputStream jarInputStream = new JarInputStream(inputStream);

    // get its manifest to check it for integrity problems
    java.util.jar.Manifest jm = null;
    try {
      jm = jarInputStream.getManifest();
    } finally {
      // Only the underlying file stream is closed. That is enough because the jar stream holds no
      // other resource.
      inputStream.close();
    }
    if (jm == null) {
      String msg = Util.format(EMAN_JAR_NO_MAN, pFile);
      throw new ManifestRuntimeException(msg);
    }

    // this will always exist -- even if unsigned
    Attributes attributes = jm.getMainAttributes();
    String id = attributes.getValue("ATG-Deployment-Manifest-Id");
    String serFileName = attributes.getValue("ATG-Deployment-Manifest-File");
    String version = attributes.getValue("ATG-Deployment-Version");

    // validate the file as a deployment-manifest container. if this isn't
    // a jar-manifest, then we won't find the version attribute.
    if (version == null) {
      String msg = Util.format(EMAN_JAR_UNRECOGNIZED, pFile);
      ManifestRuntimeException re = new ManifestRuntimeException(msg);
      re.setErrorCode(EMAN_JAR_UNRECOGNIZED);
      throw re;
    }

    // if the version isn't supported, then reject the content, because the
    // manifest format is likely invalid.
    if (!version.equals("2.0")) {
      Object[] args = {pFile, id, version, "2.0"};
      String msg = Util.format(EMAN_JAR_VERSION_MISMATCH, args);
      ManifestRuntimeException re = new ManifestRuntimeException(msg);
      re.setErrorCode(EMAN_JAR_VERSION_MISMATCH);
      throw re;
    }

    // if a jar id was provided by the caller, it should be the same
    // as the jar's id attribute.
    if (pId != null) {
      if (!pId.equals(id)) {
        Object[] args = {pFile, pId, new HashMap(attributes)};
        String msg = Util.format(EMAN_JAR_INVALID, args);
        throw new ManifestRuntimeException(msg);
      }
    }

    // the file name attribute is required as well
    if (serFileName == null) {
      Object[] args = {pFile, pId, new HashMap(attributes)};
      String msg = Util.format(EMAN_JAR_INVALID, args);
      throw new ManifestRuntimeException(msg);
    }

    return attributes;
  }

  /**
   * Closes any open object stores.
   */
  public void close() throws ManifestException {
    dbg("close()");

    Error error = null;
    ManifestException exception = null;
    RuntimeException runtimeException = null;
    // close each object-store
    Iterator iter = mObjectStores.entrySet().iterator();
    // Every store is closed even if an earlier one fails. Only the last exception of each kind is
    // kept, and they are rethrown in this order: Error, then RuntimeException, then
    // ManifestException.
    for(;iter.hasNext();) {
    try {
      Map.Entry entry = (Map.Entry) iter.next();
      String id = (String) entry.getKey();
      ObjectStore store = (ObjectStore) entry.getValue();
      dbg("close: " + id);
      store.close();
    } catch (IOException ioe) {
      exception = new ManifestException(Util.format(EMAN_IO, mId), ioe);
      if (mManager != null && mManager.isLoggingDebug())
        ioe.printStackTrace();
    } catch (Error e) {
      error = e;
    } catch (RuntimeException re) {
      runtimeException = re;
    }
    }
    
    if (error != null) throw error;
    if (runtimeException != null) throw runtimeException;
    if (exception != null) throw exception;
  }

  //---------------------------------------------------------------------------
  // repository API
  //---------------------------------------------------------------------------

  /**
   * Returns the number of repository-add operations captured by this manifest.
   */
  public int getRepositoryAddOperationCount() {
    int count = 0;
    if (mRepositoryAddStore != null) {
      count = mRepositoryAddStore.getObjectCount();
    }
    dbg("getRepositoryAddOperationCount() ==> " + count); //$NON-NLS-1$
    return count;
  }

  /**
   * Returns one of the repository-adds captured by this manifest. This method returns a resolved ItemState.
   * @param pIndex add-entry index
   */
  public ItemState getRepositoryAddOperation(int pIndex)
    throws ManifestException {
    return getRepositoryAddOperation(pIndex, true);
  }

  /**
   * Returns one of the repository-adds captured by this manifest. This method returns an ItemState.
   * The state is resolved if pResolveFlag is true.
   * If false then the state is basically a wrapper around the actual state.
   * @param pIndex add-entry index
   * @param pResolveFlag whether or not to resolve the state
   */
  public ItemState getRepositoryAddOperation(int pIndex, boolean pResolveFlag)
    throws ManifestException {
    // validate
    if (pIndex < 0 || pIndex >= getRepositoryAddOperationCount()) {
      throw new IllegalArgumentException(Integer.toString(pIndex));
    }

    ItemState state;
    if (pResolveFlag) {
      // Adds and removes resolve with deferred updates. Updates, below, pass false.
      state = resolveItemState(mRepositoryAddStore, pIndex, true);
    }
    else {
      state = getItemState(mRepositoryAddStore, pIndex);
    }

    return state;
  }

  /**
   * Returns the number of repository-update operations captured by this manifest.
   */
  public int getRepositoryUpdateOperationCount() {
    int count = 0;
    if (mRepositoryUpdateStore != null) {
      count = mRepositoryUpdateStore.getObjectCount();
    }
    dbg("getRepositoryUpdateOperationCount() ==> " + count); //$NON-NLS-1$
    return count;
  }

  /**
   * Returns one of the repository-updates captured by this manifest. This method returns a resolved ItemState.
   * @param pIndex update-entry index
   */
  public ItemState getRepositoryUpdateOperation(int pIndex)
    throws ManifestException {
    return getRepositoryUpdateOperation(pIndex, true);
  }

  /**
   * Returns one of the repository-updates captured by this manifest. This method returns an ItemState.
   * @param pIndex update-entry index
   * @param pResolveFlag whether or not to resolve the state
   */
  public ItemState getRepositoryUpdateOperation(int pIndex, boolean pResolveFlag)
    throws ManifestException {
    // validate
    if (pIndex < 0 || pIndex >= getRepositoryUpdateOperationCount()) {
      throw new IllegalArgumentException(Integer.toString(pIndex));
    }

    ItemState state;
    if (pResolveFlag) {
      // deferred updates are not done for updates
      state = resolveItemState(mRepositoryUpdateStore, pIndex, false);
    }
    else {
      state = getItemState(mRepositoryUpdateStore, pIndex);
    }

    return state;
  }

  /**
   * Returns the number of repository-removes captured by this manifest.
   */
  public int getRepositoryRemoveOperationCount() {
    int count = 0;
    if (mRepositoryRemoveStore != null) {
      count = mRepositoryRemoveStore.getObjectCount();
    }
    dbg("getRepositoryRemoveOperationCount() ==> " + count); //$NON-NLS-1$
    return count;
  }

  /**
   * Returns one of the repository-removes captured by this manifest. This method returns a resolved ItemState.
   * @param pIndex remove-entry index
   */
  public ItemState getRepositoryRemoveOperation(int pIndex)
    throws ManifestException {
    return getRepositoryRemoveOperation(pIndex, true);
  }

  /**
   * Returns one of the repository-removes captured by this manifest. This method returns an ItemState.
   * The state is resolved if pResolveFlag is true.
   * @param pIndex remove-entry index
   * @param pResolveFlag whether or not to resolve the state
   */
  public ItemState getRepositoryRemoveOperation(int pIndex, boolean pResolveFlag)
    throws ManifestException {
    // validate
    if (pIndex < 0 || pIndex >= getRepositoryRemoveOperationCount()) {
      throw new IllegalArgumentException(Integer.toString(pIndex));
    }

    ItemState state;
    if (pResolveFlag) {
      state = resolveItemState(mRepositoryRemoveStore, pIndex, true);
    }
    else {
      state = getItemState(mRepositoryRemoveStore, pIndex);
    }

    return state;
  }

  //---------------------------------------------------------------------------
  // VFS API
  //---------------------------------------------------------------------------

  /**
   * Returns the number of virtual-file adds captured by this manifest.
   */
  public int getVirtualFileAddOperationCount() {
    int count = 0;
    if (mVirtualFileAddStore != null) {
      count = mVirtualFileAddStore.getObjectCount();
    }
    dbg("getVirtualFileAddOperationCount() ==> " + count); //$NON-NLS-1$
    return count;
  }

  /**
   * Returns one of the versioned virtual-file adds captured by this manifest.
   * @param pIndex index
   */
  public FileState getVirtualFileAddOperation(int pIndex)
    throws ManifestException {
    // validate
    if (pIndex < 0 || pIndex >= getVirtualFileAddOperationCount()) {
      throw new IllegalArgumentException(Integer.toString(pIndex));
    }

    // null if the file system can't be resolved
    return resolveFileState(mVirtualFileAddStore, pIndex);
  }

  /**
   * Returns the number of virtual-file updates captured by this manifest.
   */
  public int getVirtualFileUpdateOperationCount() {
    int count = 0;
    if (mVirtualFileUpdateStore != null) {
      count = mVirtualFileUpdateStore.getObjectCount();
    }
    dbg("getVirtualFileUpdateOperationCount() ==> " + count); //$NON-NLS-1$
    return count;
  }

  /**
   * Returns one of the versioned virtual-file updates captured by this manifest.
   * @param pIndex index
   */
  public FileState getVirtualFileUpdateOperation(int pIndex)
    throws ManifestException {
    // validate
    if (pIndex < 0 || pIndex >= getVirtualFileUpdateOperationCount()) {
      throw new IllegalArgumentException(Integer.toString(pIndex));
    }

    // null if the file system can't be resolved
    return resolveFileState(mVirtualFileUpdateStore, pIndex);
  }

  /**
   * Returns the number of virtual-file removes captured by this manifest.
   */
  public int getVirtualFileRemoveOperationCount() {
    int count = 0;
    if (mVirtualFileRemoveStore != null) {
      count = mVirtualFileRemoveStore.getObjectCount();
    }
    dbg("getVirtualFileRemoveOperationCount() ==> " + count); //$NON-NLS-1$
    return count;
  }

  /**
   * Returns one of the versioned virtual-file removes captured by this manifest.
   * @param pIndex index
   */
  public FileState getVirtualFileRemoveOperation(int pIndex)
    throws ManifestException {
    // validate
    if (pIndex < 0 || pIndex >= getVirtualFileRemoveOperationCount()) {
      throw new IllegalArgumentException(Integer.toString(pIndex));
    }

    // null if the file system can't be resolved
    return resolveFileState(mVirtualFileRemoveStore, pIndex);
  }

  //---------------------------------------------------------------------------
  // misc API
  //---------------------------------------------------------------------------

  /**
   * Deletes all files associated with this manifest. If the manifest is registered with a manager, then the manager has
   * to do the deregistration.
   */
  public boolean delete() throws ManifestException {
    dbg("delete()");

    try {
      // see if we have to co-ordinate with a manager
      if (mManager == null) {
        // Without a manager, the files are deleted here. With a manager, deletion goes through it,
        // so it can also deregister the manifest.
        return deleteInternal();
      }

      // ask the manager to manage our removal
      return mManager.deleteManifest(mId);
    } catch (IOException ioe) {
      throw new ManifestException(Util.format(EMAN_IO, mId), ioe);
    }
  }

  /**
   * Generates a string dump of the manifest summary. The actual data associated with actions is not included in the
   * output.
   * @see #dumpData
   */
  public String dumpSummary() {
    // return the dump structure
    StringBuffer buf = new StringBuffer();
    buf.append("[manifest: " + mId + "]\n");
    buf.append("type=" + mDeploymentType + ", mode=" + mDeploymentMode);
    buf.append(", from=" + mFromEdition + ", to=" + mToEdition + '\n');
    buf.append("affected: " + mAffectedItemDescriptorNames + '\n');
    buf.append("referenced: " + mReferencedItemDescriptorNames + '\n');
    buf.append("known repositories: " + mFullDeployRepositoryList + '\n');
    buf.append("known VFSs: " + mFullDeployVFSList + '\n');
    buf.append('\n');

    // dump each object-store
    Iterator iter = mObjectStores.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry) iter.next();
      String id = (String) entry.getKey();
      ObjectStore store = (ObjectStore) entry.getValue();
      buf.append("++ store id: " + id + " ++" + store + '\n');
    }

    return buf.toString();
  }

  /**
   * Writes the manifest data to the specified stream and closes it.
   */
  public void dumpData(OutputStream pOutputStream, boolean pDetail)
    throws ManifestException {
    PrintWriter out = null;
    try {
      out = new PrintWriter(pOutputStream);
      dumpData(out, pDetail);
    } finally {
      if (out != null) {
        out.close();
      }
    }
  }

  /**
   * Returns a dump of the manifest data.
   */
  public StringBuffer dumpData(boolean pDetail) throws ManifestException {
    // return the dump structure
    StringWriter stringOut = new StringWriter();
    PrintWriter out = null;
    try {
      out = new PrintWriter(stringOut);
      dumpData(out, pDetail);
      return stringOut.getBuffer();
    } finally {
      if (out != null) {
        out.close();
      }
    }
  }

  /**
   * Dumps the manifest data to the specified writer.
   */
  public void dumpData(PrintWriter pWriter, boolean pDetail)
                      throws ManifestException
  {
    try {
      // dumpData opens every store for reading and always closes them in finally, even if dumping
      // fails.
      openRead();
      pWriter.println("item descriptor ids: " + mDescriptorIdTable);

      // dump each object-store
      Iterator iter = mObjectStores.entrySet().iterator();
      while (iter.hasNext()) {
        Map.Entry entry = (Map.Entry) iter.next();
        String id = (String) entry.getKey();
        ObjectStore store = (ObjectStore) entry.getValue();
        int count = store.getObjectCount();
        pWriter.println("++ " + id + " ++");
        for (int i = 0; i < count; i++) {
          Object object = store.get(i);
          pWriter.print("[" + i + "] ");
          dumpObject(object, pWriter, pDetail);
        }
      }
      pWriter.flush();
    } finally {
      close();
    }
  }

  //---------------------------------------------------------------------------
  // internal support: create/re-create
  //---------------------------------------------------------------------------

  /**
   * @see #readManifest
   */
  void initFileHandles() {
    dbg("initFileHandles()");

    // the manifest file handle may already have been set
    if (mManifestFile == null) {
      mManifestFile = new File(mDirectory, mBaseFileName + MANIFEST_FILE_EXTENSION);
    }
    mSerFileName = mManifestFile.getName();

    // create the list of files. for now, its just us; object stores
    // add their files as they are created.
    mFiles = new ArrayList();
    mFiles.add(mManifestFile);
  }

  // -----------------------------------------------------------------------
  // internal support: descriptor resolution
  // -----------------------------------------------------------------------

  /**
   * @see #resolveItemDescriptors(DestinationResolver)
   */
  public final void resolveItemDescriptors()
    throws ManifestException {
    resolveItemDescriptors(null);
  }

  /**
   * Resolves the affected repository item descriptors to actual descriptor instances. This method uses the specified
   * destination resolver to resolve the item-descriptors.
   * <p>
   * In essence, this makes the assumption that the receiver matches the sender. If the resolver doesn't care about such
   * issues, it can return whatever it wants. For example, it might ignore the source repository name (determined during
   * capture) and always return a specific repository.
   * @param pResolver if null then the default resolver is used
   */
  public final void resolveItemDescriptors(final DestinationResolver pResolver)
    throws ManifestException {
    // validate
    if (mItemDescriptors != null) {
      return; // cached
    }

    dbg(" + resolveItemDescriptors()");

    // define the resolver
    if (pResolver == null) {
      mResolver = new DefaultResolver();
    }
    else {
      mResolver = pResolver;
    }

    // build the repository cache, for faster lookups
    mRepositories = new HashMap();

    // the resolved item-descriptors aligned with their codes.
    int size = mDescriptorIdTable.size();
    // array[code] holds the descriptor for symbol code "code". getItemDescriptor indexes it with
    // the code from FullItemId.
    RepositoryItemDescriptor[] array = new RepositoryItemDescriptor[size];

    // update-pass: (ignores null entries)
    // - mAffectedItemDescriptors
    // - mReferencedItemDescriptors
    for (int code = 0; code < size; code++) {
      // get the descriptor identifier
      ItemDescriptorId idi =
          (ItemDescriptorId) mDescriptorIdTable.getObject(code);
      String repositoryName = idi.getRepositoryName();
      String descriptorName = idi.getDescriptorName();

      // resolve the repository; if it can't be resolved, then skip the
      // whole repository+descriptor tuple.
      Repository r = mResolver.resolveRepository(repositoryName);
      if (r == null) {
        // A repository that doesn't resolve leaves a null slot. States of that descriptor then
        // resolve to null and are skipped.
        array[code] = null;
      }
      else {
        // get the actual descriptor
        RepositoryItemDescriptor d = null;
        try {
          d = r.getItemDescriptor(descriptorName);
        } catch (RepositoryException re) {
          throw new ManifestException(Util.format(EMAN_REPO, mId), re);
        }

        // do we recognize the item descriptor?
        if (d == null) {
          String msg = Util.format(ERR_NO_ITEM_DESC, descriptorName);
          throw new ManifestException(msg);
        }

        // save the descriptor under its code
        array[code] = d;

        // update the hierarchy. if this descriptor is one of the affected
        // ones, then stash it in the affected hierarchy (used by system code
        // to flush repository caches), otherwise in the referenced one.
        Set affectedNames = (Set) mAffectedItemDescriptorNames.get(repositoryName);
        // Descriptors that are not in the affected names go to the referenced hierarchy. This
        // includes base descriptors, which createItemId registers without either hierarchy.
        if (affectedNames != null && affectedNames.contains(descriptorName)) {
          addAffectedDescriptor(r, d);
        }
        else {
          // the name is referenced, but didn't make the affected hierarchy
          addReferencedDescriptor(r, d);
        }
      }
    }

    // final update. we assign the array only once it's complete
    // so as to avoid 'half way' instances
    mItemDescriptors = array;

    // dump the array
    for (int i = 0; i < mItemDescriptors.length; i++) {
      if (mItemDescriptors[i] != null) {
        dbg(" -" + mItemDescriptors[i].getItemDescriptorName());
      }
    }
  }

  /**
   * @see #resolveVirtualFileSystems(DestinationResolver)
   */
  public final void resolveVirtualFileSystems()
    throws ManifestException {
    resolveVirtualFileSystems(null);
  }

  /**
   * Resolves the affected Virtual File Systems to actual instances, according to the specified destination-resolver.
   * <p>
   * In essence, this makes the assumption that the receiver matches the sender. If the resolver doesn't care about such
   * issues, it can return whatever it wants.
   * @param pResolver if null then the default resolver is used
   */
  public final void resolveVirtualFileSystems(final DestinationResolver pResolver)
    throws ManifestException {
    // validate
    if (mVirtualFileSystems != null) {
      return; // cached
    }

    dbg(" + resolveVirtualFileSystems()");

    // define the resolver
    if (pResolver == null) {
      mResolver = new DefaultResolver();
    }
    else {
      mResolver = pResolver;
    }

    // build a Map of resolved VirtualFileSystems from the known names.
    // we can't know the instances when the manifest is created because
    // they're site specific.
    Map map = new TreeMap();

    Iterator i = mVirtualFileSystemNames.iterator();
    while (i.hasNext ()) {
    String name = (String) i.next ();
      VirtualFileSystem fs = mResolver.resolveVFS(name);
      // Names that don't resolve are left out of the map, and resolveFileState then returns null
      // for their files.
      if (fs != null) {
        map.put(name, fs);
      }
    }

    // store the results. note that we don't verify the virtual file systems.
    mVirtualFileSystems = map;
    dbg(" - " + map);
  }

  // -----------------------------------------------------------------------
  // internal support: cache flushing
  // -----------------------------------------------------------------------

  /**
   * Flush any caches of the affected item descriptors this manifest knows about, for example after an import.
   */
  public void flushRepositoryCaches() {
    // Before resolveItemDescriptors runs, this is an empty map, so nothing is flushed.
    Map m = getAffectedItemDescriptors();
    if (m == null) {
      return;
    }
    // for each repository in our cross-reference
    Iterator i = m.entrySet().iterator();
    while (i.hasNext()) {
        Map.Entry e = (Map.Entry)i.next();
        // get the set of item-descriptors
        Iterator j = ((Set) e.getValue()).iterator();
        while (j.hasNext()) {
        RepositoryItemDescriptor rid = (RepositoryItemDescriptor) j.next();
        // Only descriptors of type ItemDescriptorImpl have caches that can be invalidated. Other
        // descriptors are skipped.
        if (rid instanceof ItemDescriptorImpl) {
          ((ItemDescriptorImpl) rid).invalidateCaches();
        }
      }
    }
  }

  // -----------------------------------------------------------------------
  // interal support: sorting
  // -----------------------------------------------------------------------

  /**
   * Truncates the add-item-id symbol table. It is no longer needed since we've sorted.
   */
  public void clearAddItemIdTable() {
    // we replace the entire table instead of clearing it, so that the
    // memory it consumed can be reclaimed.
    mAddItemIdTable = new SymbolTable();
  }

  /**
   * Sorts the repository-add operations into a referential order and logs the result as our sorted version of our
   * add-operations. The original add-operations are discarded.
   */
  public void sortAdds() throws ManifestException {
    dbg("+ sortAdds()");

    int count = getRepositoryAddOperationCount();
    DependencySorter sorter = new DependencySorter(count);

    try {
      PerformanceMonitor.startOperation("Deployment", "Manifest Sort");

      try {
        // initial sort check
        if (getRepositoryAddOperationCount() == 0) {
          return;
        }

        // get the item reader
        mRepositoryAddStore.openRead();

        // populate the sorter with the references of our current list of adds.
        for (int i = 0; i < count; i++) {
          // get the state who's references we want to add
          ItemState state = (ItemState) mRepositoryAddStore.get(i);
          Set refs = state.getReferences();
          if (refs == null) {
            continue; // no references
          }

          // for every reference
          Iterator refIter = refs.iterator();
          while (refIter.hasNext()) {
            FullItemId ref = (FullItemId) refIter.next();
            // look up its internal id
            Integer refCode = mAddItemIdTable.getCode(ref);
            // A reference with no code points at an item outside this manifest's adds. It puts no
            // ordering constraint on the sort.
            if (refCode == null) {
              // this is a reference that points outside of the manifest, so
              // it can't affect the order
              continue;
            }

            // add it to the sort array so that on the receiving side we are
            // deployed after our references
            sorter.add(i, refCode);
          }
        }
      } finally {
        if (mRepositoryAddStore != null) {
          mRepositoryAddStore.close();
        }
      }

      // sort
      dbg(" + sortAdds(populated)");
      // sortedCodes[i] is the store index of the entry that goes in sorted position i. Referenced
      // adds come before the adds that reference them.
      int[] sortedCodes = sorter.sort();
      dbg(" + sortAdds(code sort complete)");

      // name of the sorted store
      String tempFileName = mBaseFileName + '-' + REPO_ADD_SORTED_STORE_ID;

      // push it out. if anything fails, we keep using the unsorted (normal)
      // version, because we only flip to the sorted data on success
      ObjectStore sortedStore = null;
      boolean success = false;
      try {
        // open for write
        sortedStore = createObjectStore(REPO_ADD_SORTED_STORE_ID);
        // The sorted store has a fixed block size of 32768, while the store created at add time
        // keeps ObjectStore's own block size.
        sortedStore.setBlockSize(32768);
        sortedStore.openWrite();

        // re-open the old one for read
        mRepositoryAddStore.openRead();

        // flush to the new one
        for (int i = 0; i < count; i++) {
          int code = sortedCodes[i];
          ItemState state = (ItemState) mRepositoryAddStore.get(code);
          sortedStore.write(state);
        }
        success = true;
        dbg(" - sortAdds(done)");
      } finally {
        try {
          if (sortedStore != null) {
            sortedStore.close();
          }
        } finally {
          if (mRepositoryAddStore != null) {
            mRepositoryAddStore.close();
          }
        }
      }

      // switch to the sorted version, discard the unsorted data, and
      // update the manifest file (refer to writeManifest javadoc)
      if (success) {
        // kill the unsorted (and its store data)
        deleteObjectStore(REPO_ADD_STORE_ID);

        // flip the sorted version to look like the real version
        mRepositoryAddStore = sortedStore;
        // The sorted store's files keep their "-ras"/"-rrs" names. Only the id mapping is swapped,
        // so a later createObjectStore(REPO_ADD_SORTED_STORE_ID) would reuse the same file name.
        mObjectStores.remove(REPO_ADD_SORTED_STORE_ID);
        mObjectStores.put(REPO_ADD_STORE_ID, sortedStore);

        // to keep it consistent, switch the file name mapping as well
        Object fn = mObjectStoreFileNames.remove(REPO_ADD_SORTED_STORE_ID);
        mObjectStoreFileNames.put(REPO_ADD_STORE_ID, fn);

        // now write out the modified manifest
        writeManifest();
      }
    } catch (IOException ioe) {
      throw new ManifestException(Util.format(EMAN_IO, mId), ioe);
    } finally {
      PerformanceMonitor.endOperation();
    }
  }

  /**
   * Sorts the repository-removes operations into an inverse referential order and logs the result as our sorted version
   * of our remove-operations. The original remove-operations are discarded.
   */
  public void sortRemoves()
    throws ManifestException {
    dbg("+ sortRemoves()");

    int count = getRepositoryRemoveOperationCount();
    DependencySorter sorter = new DependencySorter(count);
    try {
      PerformanceMonitor.startOperation("Deployment", "Manifest Sort");

      try {
        // initial sort check
        if (getRepositoryRemoveOperationCount() == 0) {
          return;
        }

        // get the item reader
        mRepositoryRemoveStore.openRead();

        // populate the sorter with the references of our current list of removes.
        for (int i = 0; i < count; i++) {
          // get the state who's references we want to add
          ItemState state = (ItemState) mRepositoryRemoveStore.get(i);
          Set refs = state.getReferences();
          if (refs == null) {
            continue; // no references
          }

          // for every reference
          Iterator refIter = refs.iterator();
          while (refIter.hasNext()) {
            FullItemId ref = (FullItemId) refIter.next();
            // look up its internal id
            Integer refCode = mRemoveItemIdTable.getCode(ref);
            // References to items that are not removed in this manifest cannot change the removal
            // order.
            if (refCode == null)
              continue;

            // add it to the sort array so that it eventually ends up in the
            // correct place
            sorter.add(i, refCode);
          }
        }
      } finally {
        if (mRepositoryRemoveStore != null) {
          mRepositoryRemoveStore.close();
        }
      }

      // sort
      dbg(" + sortRemoves(populated)");
      int[] sortedCodes = sorter.sort();
      dbg(" + sortRemoves(code sort complete)");

      // name of the sorted store
      String tempFileName = mBaseFileName + '-' + REPO_REMOVE_SORTED_STORE_ID;

      // push it out. if anything fails, we keep using the unsorted (normal)
      // version, because we only flip to the sorted data on success
      ObjectStore sortedStore = null;
      boolean success = false;
      try {
        // open for write
        sortedStore = createObjectStore(REPO_REMOVE_SORTED_STORE_ID);
        sortedStore.setBlockSize(32768);
        sortedStore.openWrite();

        // re-open the old one for read
        mRepositoryRemoveStore.openRead();

        // flush to the new one. note that we need to flip the order of the
        // removes, since we want the reverse of the add order.
        for (int i = count - 1; i >= 0; i--) {
          int code = sortedCodes[i];
          ItemState state = (ItemState) mRepositoryRemoveStore.get(code);
          sortedStore.write(state);
        }
        success = true;
        dbg(" - sortRemoves(done)");
      } finally {
        try {
          if (sortedStore != null) {
            sortedStore.close();
          }
        } finally {
          if (mRepositoryRemoveStore != null) {
            mRepositoryRemoveStore.close();
          }
        }
      }

      // switch to the sorted version, discard the unsorted data, and
      // update the manifest file (refer to writeManifest javadoc)
      if (success) {
        // kill the unsorted (and its store data)
        deleteObjectStore(REPO_REMOVE_STORE_ID);

        // flip the sorted version to look like the real version
        mRepositoryRemoveStore = sortedStore;
        mObjectStores.remove(REPO_REMOVE_SORTED_STORE_ID);
        mObjectStores.put(REPO_REMOVE_STORE_ID, sortedStore);

        // to keep it consistent, switch the file name mapping as well
        Object fn = mObjectStoreFileNames.remove(REPO_REMOVE_SORTED_STORE_ID);
        mObjectStoreFileNames.put(REPO_REMOVE_STORE_ID, fn);

        // now write out the modified manifest
        writeManifest();
      }
    } catch (IOException ioe) {
      throw new ManifestException(Util.format(EMAN_IO, mId), ioe);
    } finally {
      PerformanceMonitor.endOperation();
    }
  }

  /**
   * Checks each remove-entry for references to other removed items and writes the resulting property changes to the
   * clear-defunct-references store. The manifest is flushed if anything was written.
   * @param pIncludeNulls whether to add null-value 'change' entries for items that didn't need cleanup.
   */
  public void clearDefunctReferences(boolean pIncludeNulls)
    throws ManifestException {
    ObjectStore clearDefunctStore = null;

    if (isLoggingDebug()) {
      dbg("clearDefunctReferences()");
    }

    try {
      PerformanceMonitor.startOperation("Deployment", "Clear Defunct References");

      try {
        // initial check
        int removeCount = getRepositoryRemoveOperationCount();
        dbg("clearDefunct, # of removes to check: " + removeCount);
        if (removeCount == 0) {
          return;
        }

        // get the item reader. no sorting needed
        mRepositoryRemoveStore.openRead();

        // for each remove-operation
        for (int i = 0; i < removeCount; i++) {
          // get the remove-operation
          ItemState state = (ItemState) mRepositoryRemoveStore.get(i);

          // remove the invalid references
          ItemState update = removeDefunctReferencesFromState(state);

          // if we cleared out some references, or if we want to make an empty
          // note that it was checked
          if (pIncludeNulls || update != null) {
            // create the log and open it as a write when we hit the first
            // match
            if (clearDefunctStore == null) {
              // findOrCreate is used instead of create so that a second call reuses the store left
              // by an earlier run and does not throw on a duplicate id.
              clearDefunctStore = findOrCreateObjectStore(REPO_CLEAR_DEFUNCT_REFERENCE_STORE_ID);
              clearDefunctStore.openWrite();
            }

            // add the (possibly null) value
            clearDefunctStore.write(update);
          }
        }

        // flush any changes
        if (clearDefunctStore != null) {
          writeManifest();
        }
      } finally {
        try {
          if (mRepositoryRemoveStore != null) {
            mRepositoryRemoveStore.close();
          }
        } finally {
          if (clearDefunctStore != null) {
            clearDefunctStore.close();
          }
        }
      }
    } catch (IOException ioe) {
      throw new ManifestException(Util.format(EMAN_IO, mId), ioe);
    } finally {
      PerformanceMonitor.endOperation();
    }
  }

  //---------------------------------------------------------------------------
  // internal support: affected item support
  //---------------------------------------------------------------------------

  /**
   * Creates an ItemState for the specified RepositoryItem. All properties affect the item-state, so this method is
   * appropriate for adds, updates, and removes.
   * <p>
   * If pStringItemValues is set, then the internal representation converts all values to strings.
   * @param pItem source repository item
   */
  public ItemState createAffectedItemState(RepositoryItem pItem,
                                           boolean pStringItemValues)
                                 throws RepositoryException
  {
    // create the external representation
    FullItemId id = createAffectedItemId(pItem);
    ItemState state;
    
    // When exclusion is on, the five-argument ItemState constructor is used to leave
    // non-exportable properties out.
    if (mExcludeNonExportable)
      // set to true to exclude non-exportable properties from the manifest
      state = new ItemState(this, id, pItem, pStringItemValues, true);
    else
      state = new ItemState(this, id, pItem, pStringItemValues);
    
    return state;
  }

  //---------------------------------------------------------------------------
  // internal support: ObjectStore references
  //---------------------------------------------------------------------------

  /**
   * Resolves the specified item-state from the specified objectstore. This has the effect of returning a resolved
   * ItemState, or null if its item descriptor can't be resolved.
   */
  public ItemState resolveItemState(ObjectStore pStore, int pIndex,
                                    boolean pDoDeferredUpdates)
                          throws ManifestException
  {
    try {
      // get the state
      ItemState state = (ItemState) pStore.get(pIndex);

      // if the state's descriptor doesn't resolve, we skip the state
      // silently and return null.
      RepositoryItemDescriptor rid = getItemDescriptor(state);
      // A null descriptor means the repository didn't resolve. The entry is dropped without an
      // error.
      if (rid == null) {
        return null;
      }

      // set the resolved descriptor
      state.setItemDescriptor(rid);

      // give the state its manifest reference
      state.mManifest = this;

      state.resolve(pDoDeferredUpdates);
      
      // done, return the resolved/normalized instance
      return state;
    } catch (RepositoryException re) {
      dbg("item being resolved: " + pIndex);
      throw new ManifestException(Util.format(EMAN_REPO, mId), re);
    }
  }

  // -----------------------------------------------------------------------
  // internal support: clear defunct references
  // -----------------------------------------------------------------------

  /**
   * Builds the property changes needed to drop the references of the specified item state that point to items in its
   * own reference set.
   * <p>
   * For simple, non-required property-references, the value is cleared. For list/map/set/array properties, a new value
   * is built with only the remaining references.
   * @return changed item state or null if no defunct references are found
   */
  private ItemState removeDefunctReferencesFromState(ItemState pState)
    throws ManifestException {

    // the value of the item-state is a map of property values. we need the
    // associated item-descriptor to get the property-descriptors.
    RepositoryItemDescriptor rid = getItemDescriptor(pState);
    Map values = pState.mValues;
    Map changes = new HashMap(7);

    // get the potential references
    Set references = pState.getReferences();
    // Item references double as the set of removed items being checked. Only values that point at
    // one of this item's own references are treated as defunct.
    if ( references == null || references.size() == 0 )
    {
      return null; // no refs, nothing to do
    }

    // for every property value
    Iterator i = values.entrySet().iterator();
    while (i.hasNext()) {
      // resolve the key/value
      Map.Entry entry = (Map.Entry) i.next();
      String name = (String) entry.getKey();
      Object value = entry.getValue();
      // Null property values have nothing to clear and are left out of the change map.
      if (value == null) {
        continue;
      }

      // get the descriptor; skip properties that aren't repository properties
      DynamicPropertyDescriptor dpd = rid.getPropertyDescriptor(name);
      if (!(dpd instanceof RepositoryPropertyDescriptor)) {
        continue;
      }
      RepositoryPropertyDescriptor rpd = (RepositoryPropertyDescriptor) dpd;

      // now that we have a descriptor and a value, remove defunct references
      // from its value
      try {
        removeDefunctReferencesFromValue(rpd, value, references, changes);
      } catch (RepositoryException re) {
        throw new ManifestException(re);
      }
    }

    // no effective changes
    if (changes.size() == 0) {
      return null;
    }

    // create a new state with the updated values
    return new ItemState(this, pState.getId(), changes);
  }

  /**
   * Get rid on any invalid references from the specified property value.
   */
  private void removeDefunctReferencesFromValue(
    RepositoryPropertyDescriptor pPropertyDescriptor,
    Object pValue,
    Set pReferences,
    Map pChangedValues) throws RepositoryException {
    // get the property type
    String name = pPropertyDescriptor.getName();
    RepositoryItemDescriptor rid =
        pPropertyDescriptor.getPropertyItemDescriptor();

    // simple property type
    if (rid != null) {
      // a simple reference can only be cleared if it's not required
      if (!pPropertyDescriptor.isRequired()) {
        String id = (String) pValue;
        FullItemId fid = createItemId(rid, id, false, false);
        if (pReferences.contains(fid)) {
          // clear the defunct reference
          pChangedValues.put(name, null);
        }
      }
      // Single references return here, so the collection handling below runs only for properties
      // that have a component item descriptor.
      return;
    }

    // complex property type
    RepositoryItemDescriptor cid =
        pPropertyDescriptor.getComponentItemDescriptor();
    Class type = pPropertyDescriptor.getPropertyType();
    if (cid != null) {
      // flag if we have a change to manage
      boolean changed = false;
      Object changedValue = null;
      int changedSize = -1; // invalid

      // list(s) etc
      if (List.class.isAssignableFrom(type)) {
        List oldList = (List) pValue;

        // create a new list with just the remaining references
        int size = oldList.size();
        List newList = new ArrayList(size);

        // add the non-deleted values
        for (int i = 0; i < size; i++) {
          String id = (String) oldList.get(i);
          FullItemId fid = createItemId(cid, id, false, false);
          if (pReferences.contains(fid)) {
            changed = true;
          }
          else {
            // The plain item id is kept, not the FullItemId, so the new collection has the same
            // element type as the stored value.
            newList.add(fid.getItemId());
          }
        }

        // use the new list as the change
        changedValue = newList;
        changedSize = newList.size();
      }
      // map(s) etc
      else if (Map.class.isAssignableFrom(type)) {
        Map oldMap = (Map) pValue;

        // create a new map with the remaining entries
        Map newMap = new HashMap(29);

        // add the non-delete entries
        Iterator i = oldMap.entrySet().iterator();
        while (i.hasNext()) {
          Map.Entry entry = (Map.Entry) i.next();
          Object key = entry.getKey();
          String id = (String) entry.getValue();
          FullItemId fid = createItemId(cid, id, false, false);
          if (pReferences.contains(fid)) {
            changed = true;
          }
          else {
            newMap.put(key, fid.getItemId());
          }
        }

        // the modified value space
        changedValue = newMap;
        changedSize = newMap.size();
      }
      // set(s) etc
      else if (Set.class.isAssignableFrom(type)) {
        Set oldSet = (Set) pValue;

        // create a new set with the remaining entries
        Set newSet = new HashSet(29);

        // add the non-deleted entries
        Iterator i = oldSet.iterator();
        while (i.hasNext()) {
          String id = (String) i.next();
          FullItemId fid = createItemId(cid, id, false, false);
          if (pReferences.contains(fid)) {
            changed = true;
          }
          else {
            newSet.add(fid.getItemId());
          }
        }

        // the modified value space
        changedValue = newSet;
        changedSize = newSet.size();
      }
      // array(s) etc
      else if (type.isArray()) {
        String[] oldArray = (String[]) pValue;

        // collect the remaining references in a temporary list
        int size = oldArray.length;
        List newList = new ArrayList(size);

        // add the non-deleted references
        for (int i = 0; i < size; i++) {
          String id = oldArray[i];
          FullItemId fid = createItemId(cid, id, false, false);
          if (pReferences.contains(fid)) {
            changed = true;
          }
          else {
            newList.add(fid.getItemId());
          }
        }

        // if we made a change, then create the new array
        if (changed) {
          changedSize = newList.size();
          String[] array = new String[changedSize];
          changedValue = newList.toArray(array);
        }
      }

      // record the change if we have one. if the size is zero, and we have
      // a required property, then don't log the change.
      if (!changed) {
        return;
      }
      // An empty result on a required collection is not recorded, so the defunct entries stay
      // rather than leaving the property empty.
      if (changedSize == 0 && pPropertyDescriptor.isRequired()) {
        return;
      }
      pChangedValues.put(name, changedValue);
    }
  }

  // --------------------------------------------------------------------
  // internal support
  // -----------------------------------------------------------------------

  /**
   * Adds an item-state to the symbol table where it can be referenced (if appropriate). This is shared code between two
   * manifest types that are sorted.
   * @see #mRemoveItemIdTable
   * @see #mAddItemIdTable
   * @return false when the id was already present, so the state is not to be written again
   */
  private boolean addStateToSymbolTable(SymbolTable pSymbolTable, ItemState pState,
                                     ObjectStore pStore) {
    // the code in the symbol table is expected to be the same as the
    // index we're going to have in the object store
    Integer code = pSymbolTable.getOrAddCode(pState.getId());
    // The item's code in the symbol table must equal its index in the store, because the sorters
    // treat codes as store indexes. A mismatch means the id was already present, and the callers
    // then skip writing the duplicate state.
    int nextIndex = pStore.getObjectCount();
    if (code.intValue() != nextIndex) {
      // this is probably not fatal, but it certainly indicates
      // that something got low-level screwed up
      Object[] args = {pState.getRepositoryId(), code, new Integer(nextIndex)};
      String msg = Util.format(EMAN_ITEM_CODE, args);
      if (mManager != null) {
        if (mManager.isLoggingWarning()) {
          mManager.logWarning(msg);
        }
      }
      else {
        System.out.println("Warning: " + msg);
      }

      // help find the problem
      StringBuffer b = new StringBuffer();
      b.append("ignoring duplicate. compare the ignored state to");
      b.append(" add#").append(code);
      b.append(" from the manifest. the ignored state is: ");
      pState.dump(b);
      if (mManager != null) {
        dbg(b.toString());
      }
      else {
        System.out.println(b);
      }
      return false;
    }
    return true;
  }

  /**
   * @see #readManifest
   */
  void initObjectStores() {
    dbg("initObjectStores() names=" + mObjectStoreFileNames);

    // allocate
    mObjectStores = new TreeMap();

    // for each store
    Iterator iter = mObjectStoreFileNames.entrySet().iterator();
    while (iter.hasNext()) {
      // get the entry values
      Map.Entry entry = (Map.Entry) iter.next();
      String id = (String) entry.getKey();
      String fileName = (String) entry.getValue();

      // create an instance. use the manifest directory as the listing
      // point for the files
      ObjectStore store = new ObjectStore(mDirectory, fileName);

      // add it and its files to the list of known stores
      mObjectStores.put(id, store);
      mFiles.addAll(store.getFiles());
    }

    // set references against the store ids we recognize
    mRepositoryAddStore = getObjectStore(REPO_ADD_STORE_ID);
    mRepositoryUpdateStore = getObjectStore(REPO_UPDATE_STORE_ID);
    mRepositoryRemoveStore = getObjectStore(REPO_REMOVE_STORE_ID);
    mVirtualFileAddStore = getObjectStore(VFS_ADD_STORE_ID);
    mVirtualFileUpdateStore = getObjectStore(VFS_UPDATE_STORE_ID);
    mVirtualFileRemoveStore = getObjectStore(VFS_REMOVE_STORE_ID);
  }

  /**
   * @return the item descriptor associated with the specified state, or null if the state is null. This method uses
   *         the symbol-table to get the descriptor id and resolves it to an actual descriptor.
   */
  private RepositoryItemDescriptor getItemDescriptor(ItemState pState)
    throws ManifestException {
    // validate
    if (pState == null) {
      return null;
    }

    // get the id
    FullItemId fid = pState.getId();
    return getItemDescriptor(fid);
  }

  /**
   * @return the item descriptor associated with the specified full id. This method uses the symbol-table to get the
   *         descriptor id and resolves it to an actual descriptor.
   */
  private RepositoryItemDescriptor getItemDescriptor(FullItemId pFullItemId)
    throws ManifestException {
    // make sure our descriptor cache is valid
    resolveItemDescriptors();

    // look up the descriptor for the code of the specified id
    int code = pFullItemId.getDescriptorCode();
    // The code comes from the symbol table. It must be lower than the table size at resolution
    // time, or this array access throws.
    RepositoryItemDescriptor rid = mItemDescriptors[code];

    return rid;
  }

  /**
   * Same as ObjectStore.get(pIndex) except that this method assigns the reference of the manifest to the ItemState.
   * @param pStore object-store file handle
   * @param pIndex index
   * @return state state
   */
  ItemState getItemState(final ObjectStore pStore, final int pIndex)
    throws ManifestException {
    ItemState state = (ItemState) pStore.get(pIndex);

    // store a reference to us in the state
    state.mManifest = this;

    return state;
  }

  /**
   * Given an index in the object store, this method will resolve the target virtual file system.
   */
  FileState resolveFileState(final ObjectStore pStore, final int pIndex)
    throws ManifestException {
    // get the state
    final FileState state = (FileState) pStore.get(pIndex);

    // resolve the actual file system
    resolveVirtualFileSystems();

    // figure the VFS
    final VirtualFileSystem vfs =
        (VirtualFileSystem) mVirtualFileSystems.get(state.getFileSystemName());

    // if no vfs, then just skip it
    if (vfs == null) {
      return null;
    }

    state.mFileSystem = vfs;

    // store a reference to us
    state.mManifest = this;

    return state;
  }

  // -----------------------------------------------------------------------
  // internal support: affected item adds
  // -----------------------------------------------------------------------

  /**
   * Adds the specified repository name+item descriptor name pair to the list of impacted repositories and their
   * affected item-descriptors, if the name does not exist.
   * @return true if the name was added
   */
  boolean addAffectedDescriptor(String pRepositoryName, String pDescriptorName) {
    // for the specified repository, get the set of item-descriptor names
    // that have been used to change items
    Set descriptors =
        (Set) mAffectedItemDescriptorNames.get(pRepositoryName);

    // allocate if we are seeing this repository name for the first time
    if (descriptors == null) {
      descriptors = new TreeSet();
      mAffectedItemDescriptorNames.put(pRepositoryName, descriptors);
    }

    return descriptors.add(pDescriptorName);
  }

  /**
   * Adds the specified repository+item-descriptor pair to the list of affected repositories. The descriptor must be
   * resolved(realized) before this method can be called.
   * @return true if the descriptor was added
   */
  boolean addAffectedDescriptor(Repository pRepository,
    RepositoryItemDescriptor pDescriptor) {
    // validate
    if (mAffectedItemDescriptors == null) {
      mAffectedItemDescriptors = new HashMap(29);
    }

    // for the specified repository, get the set of item-descriptors
    // affected by this manifest
    Set descriptors =
        (Set) mAffectedItemDescriptors.get(pRepository);

    // allocate if we are seeing this repository for the first time
    if (descriptors == null) {
      descriptors = new TreeSet();
      mAffectedItemDescriptors.put(pRepository, descriptors);
    }

    return descriptors.add(pDescriptor);
  }

  // -----------------------------------------------------------------------
  // internal support: referenced item adds
  // -----------------------------------------------------------------------

  /**
   * Adds the specified repository name+item descriptor name pair to the list of impacted repositories and their
   * referenced item-descriptors, if the name does not exist.
   * @return true if the name was added
   */
  boolean addReferencedDescriptor(String pRepositoryName,
    String pDescriptorName) {
    // for the specified repository, get the set of referenced
    // item-descriptor names
    Set descriptors =
        (Set) mReferencedItemDescriptorNames.get(pRepositoryName);

    // allocate if we are seeing this repository name for the first time
    if (descriptors == null) {
      descriptors = new TreeSet();
      mReferencedItemDescriptorNames.put(pRepositoryName, descriptors);
    }

    return descriptors.add(pDescriptorName);
  }

  /**
   * Adds the specified repository+item-descriptor pair to the list of referenced repositories. The descriptor must be
   * resolved(realized) before this method can be called.
   * @return true if the descriptor was added
   */
  boolean addReferencedDescriptor(Repository pRepository,
    RepositoryItemDescriptor pDescriptor) {
    // validate
    if (mReferencedItemDescriptors == null) {
      mReferencedItemDescriptors = new HashMap(29);
    }

    // for the specified repository, get the set of item-descriptors
    // referenced by this manifest
    Set descriptors =
        (Set) mReferencedItemDescriptors.get(pRepository);

    // allocate if we are seeing this repository for the first time
    if (descriptors == null) {
      descriptors = new TreeSet();
      mReferencedItemDescriptors.put(pRepository, descriptors);
    }

    return descriptors.add(pDescriptor);
  }

  // -----------------------------------------------------------------------
  // internal support: id creation
  // -----------------------------------------------------------------------

  /**
   * Creates a full item-id for the specified repository-item. Just like createItemId, this method maps the
   * descriptor-id to an underlying symbol (alias) table, thus creating its overall code if it is not already recognized.
   */
  FullItemId createAffectedItemId(
    RepositoryItem pItem)
    throws RepositoryException {
    RepositoryItemDescriptor itemDescriptor = pItem.getItemDescriptor();
    String id = pItem.getRepositoryId();
    return createAffectedItemId(itemDescriptor, id);
  }

  /**
   * @see #createAffectedItemId(RepositoryItem)
   */
  FullItemId createAffectedItemId(
    RepositoryItemDescriptor pItemDescriptor, String pId)
    throws RepositoryException {
    return createItemId(pItemDescriptor, pId, true, false);
  }

  /**
   * Returns a full item-id given the repository name, the item-descriptor name for the item type, and the repository
   * item id.
   * @param pRepositoryName name of the route to the target repository item
   * @param pItemDescriptorName name of the item descriptor for the repository item type
   * @param pItemId repository item id to add
   * @return non null full id
   */
  FullItemId createAffectedItemId(
    String pRepositoryName, String pItemDescriptorName,
    String pItemId) {
    // all we need to record is the unique set of repository+item-descriptor
    // name pairs
    addAffectedDescriptor(pRepositoryName, pItemDescriptorName);

    // create the full id for this guy
    ItemDescriptorId descriptorId =
        new ItemDescriptorId(pRepositoryName, pItemDescriptorName);
    int descriptorCode = mDescriptorIdTable.getOrAddCode(descriptorId);

    return new FullItemId(descriptorCode, pItemId);
  }

  /**
   * @see #createItemId(RepositoryItemDescriptor, String, boolean, boolean)
   */
  FullItemId createReferencedItemId(
    RepositoryItem pItem)
    throws RepositoryException {
    RepositoryItemDescriptor itemDescriptor = pItem.getItemDescriptor();
    String id = pItem.getRepositoryId();
    return createReferencedItemId(itemDescriptor, id);
  }

  /**
   * @see #createItemId(RepositoryItemDescriptor, String, boolean, boolean)
   */
  FullItemId createReferencedItemId(
    RepositoryItemDescriptor pItemDescriptor, String pId)
    throws RepositoryException {
    return createItemId(pItemDescriptor, pId, false, true);
  }

  /**
   * Creates a full item-id for the specified descriptor and item id. The repository-name route identifies the
   * repository.
   * <p>
   * This method uses an internal symbol table to come up with the actual unique code representation that is effectively
   * tied to the repository-route and item-descriptor name.
   * @param pAffected true if the descriptor is actually used to affect changes to the repository, and thus is added to
   *          the affected hierarchy
   * @param pReferenced true if the descriptor is used to reference a descriptor affected by changes to the repository,
   *          and thus is added to that hierarchy.
   */
  FullItemId createItemId(
    RepositoryItemDescriptor pItemDescriptor, String pItemId,
    boolean pAffected, boolean pReferenced)
    throws RepositoryException {
    // the repository has to be a GenericService so that it has a name
    Repository repository = pItemDescriptor.getRepository();
    String repositoryName = null;
    // Only repositories that are GenericService have a Nucleus absolute name to use as the key.
    // Any other repository is rejected.
    if (repository instanceof GenericService) {
      repositoryName = ((GenericService) repository).getAbsoluteName();

      // update our repository-name hierarchy
      String descriptorName = pItemDescriptor.getItemDescriptorName();
      if (pAffected) {
        // pAffected takes precedence. A descriptor id created as both affected and referenced is
        // recorded only as affected.
        addAffectedDescriptor(repositoryName, descriptorName);
      }
      else if (pReferenced) {
        addReferencedDescriptor(repositoryName, descriptorName);
      }

      // figure the unique internal code for the tuple. the code is based on
      // the repository-name route and the item-descriptor name.
      ItemDescriptorId descriptorId =
          new ItemDescriptorId(repositoryName, descriptorName);
      int descriptorCode = mDescriptorIdTable.getOrAddCode(descriptorId);

      // figure the unique internal code for the base type. the common case
      // is equality, and if that is true then we represent it as a -1.
      int baseDescriptorCode = -1; // == pItemDescriptor
      if (pItemDescriptor instanceof GSAItemDescriptor) {
        GSAItemDescriptor gid = (GSAItemDescriptor) pItemDescriptor;
        GSAItemDescriptor baseDescriptor = gid.getBaseDescriptor();
        if (!pItemDescriptor.equals(baseDescriptor)) {
          // the base descriptor is not added to the affected/referenced
          // hierarchy. simply get the symbol table code and stash it in our id
          String baseName = baseDescriptor.getItemDescriptorName();
          ItemDescriptorId baseDescriptorId =
              new ItemDescriptorId(repositoryName, baseName);
          baseDescriptorCode = mDescriptorIdTable.getOrAddCode(baseDescriptorId);
        }
      }

      // create the full id for this guy
      FullItemId id =
          new FullItemId(descriptorCode, baseDescriptorCode, pItemId);
      return id;
    }

    throw new IllegalArgumentException("repository must be a GenericService");
  }

  //---------------------------------------------------------------------------
  // internal support
  //---------------------------------------------------------------------------

  /**
   * Writes the manifest to file. This will truncate any existing manifest data, so it's not a good idea to call this
   * while the object-store for the manifest data is open, even if they are read-only links.
   */
  void writeManifest()
    throws IOException {
    dbg("writeManifest()");

    ObjectOutputStream objectOut = null;
    try {
      // open the container file
      OutputStream out = new FileOutputStream(mManifestFile);
      out = new BufferedOutputStream(out);

      // allocate the object stream
      objectOut = new ObjectOutputStream(out);

      objectOut.writeObject(this);
      objectOut.flush();
      // objectOut is closed and then cleared so that finally doesn't close it a second time. A
      // failure before this point still closes the stream.
      objectOut.close();
      objectOut = null;
    } finally {
      if ( objectOut != null ) {
          objectOut.close();
      }
    }
  }

  /**
   * Same as delete() except that this method manages only the deletion of the file of record (as opposed to
   * co-ordinating with a manager).
   * @return status of deletion (will be false if a component file continues to exist)
   */
  boolean deleteInternal()
    throws ManifestException, IOException {
    dbg("deleteInternal()");

    // close each object-store
    close();

    // get rid of the file of record first
    boolean status = mManifestFile.delete();

    // delete the store optimistically, being sure to get everything.
    Iterator iter = mObjectStores.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry) iter.next();
      String id = (String) entry.getKey();
      ObjectStore store = (ObjectStore) entry.getValue();
      // Every store delete is attempted, and the result is false if any one fails.
      status &= store.delete();
    }

    return status;
  }

  // -----------------------------------------------------------------------
  // internal debugging
  // -----------------------------------------------------------------------

  /**
   * id-generation is synchronized so that multiple requests are queued.
   * @return attempted id-generate (NOT guaranteed to be unique)
   */
  static synchronized String generateId() {
    // The seed is the class-load time, so ids from different JVMs started in the same millisecond
    // can collide, and the int counter can wrap.
    return sSeed + sIdCounter++;
  }

  /**
   * Output the object to the specified buffer. Item states are dumped in detail if pDetail is set; otherwise this
   * method basically does a "print + nl".
   */
  void dumpObject(Object pObject, StringBuffer pBuffer, boolean pDetail) {
    if (pDetail && pObject instanceof ItemState) {
      ((ItemState) pObject).dump(pBuffer);
    }
    else {
      pBuffer.append(String.valueOf(pObject)).append('\n');
    }
  }

  /**
   * Output the object to the specified writer. Item states are dumped in detail if pDetail is set; otherwise this
   * method basically does a "print + nl".
   */
  void dumpObject(Object pObject, PrintWriter pWriter, boolean pDetail) {
    if (pDetail && pObject instanceof ItemState) {
      ((ItemState) pObject).dump(pWriter);
    }
    else {
      pWriter.println(String.valueOf(pObject));
    }
  }

  //-------------------------------------
  // Object methods
  //-------------------------------------

  protected void finalize()
    throws Throwable {
    // close any open object stores
    close();
  }

  public int hashCode() {
    // Identity is the id only. Two manifests with a null id are equal and hash to 0.
    return (mId == null) ? 0 : mId.hashCode();
  }

  public boolean equals(Object pOther) {
    if (pOther == this) {
      return true;
    }

    if (pOther instanceof Manifest) {
      Manifest other = (Manifest) pOther;
      return (mId == null) ? other.mId == null : mId.equals(other.mId);
    }

    return false;
  }

  public String toString() {
    return "manifest-" + mId;
  }

  //-------------------------------------
  // internal debug
  //-------------------------------------

  /** for static routines, signals a message to output; currently does nothing */
  static final void dbgStatic(Object pMsg) {
  }

  final boolean isLoggingDebug() {
    return (mManager != null) ? mManager.isLoggingDebug() : false;
  }

  /** signals a message to output. */
  final void dbg(Object pMsg) {
    if (!isLoggingDebug()) {
      return;
    }
    StringBuffer b = new StringBuffer();
    b.append("[man " + mId + ']');
    b.append(' ');
    b.append("| ");
    b.append(pMsg);
    mManager.logDebug(b.toString());
  }

  //---------------------------------------------------------------------------
  // main
  //---------------------------------------------------------------------------

  public static void main(String[] args)
    throws Exception {
    // Usage: a manifest file path, then optionally -v to dump objects or -vv to add item state
    // details. Stores are resolved against the current directory.
    File mf = new File(args[0]);
    File cwd = new File(".");

    Manifest manifest = readManifest(mf, null, cwd);

    // print summary
    StringBuffer b = new StringBuffer();
    b.append(manifest.dumpSummary());
    System.out.println(b.toString());

    // if we are told to dump contents, then do so: -v dumps the objects,
    // -vv also dumps item state details
    if (args.length > 1) {
      if (args[1].equals("-v")) {
        manifest.dumpData(System.out, false);
      }
      else if (args[1].equals("-vv")) {
        manifest.dumpData(System.out, true);
      }
    }

    // cleanly exit
    System.exit(0);
  }

  //---------------------------------------------------------------------------
  // inner classes
  //---------------------------------------------------------------------------

  class DefaultResolver implements DestinationResolver {
    /**
     * Class version string
     * @beaninfo attribute: defaultValue $Id: //product/DAS/version/11.1/Java/atg/deployment/manifest/Manifest.java#2 $
     *           $Change: 878943 $
     */
    public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/deployment/manifest/Manifest.java#2 $$Change: 878943 $";

    //-------------------------------------
    /** simply resolves the name based on the root-Nucleus */
    public GSARepository resolveRepository(String pServicePath)
      throws ManifestException {
      Nucleus nuke = Nucleus.getGlobalNucleus();
      // resolveName with true may create the component. A component that isn't of the required
      // type makes resolution fail with an exception, not null.
      Object service = nuke.resolveName(pServicePath, true);
      if (service instanceof GSARepository) {
        return (GSARepository) service;
      }
      // The default resolver never returns null, so with it a missing repository fails
      // resolveItemDescriptors instead of being skipped.
      throw new ManifestException(pServicePath);
    }

    /** simply resolves the name based on the root-Nucleus */
    public VirtualFileSystem resolveVFS(String pServicePath)
      throws ManifestException {
      Nucleus nuke = Nucleus.getGlobalNucleus();
      Object service = nuke.resolveName(pServicePath, true);
      if (service instanceof VirtualFileSystem) {
        return (VirtualFileSystem) service;
      }
      throw new ManifestException(pServicePath);
    }
  }

}

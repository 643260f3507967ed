package atg.deployment.manifest;

import atg.core.net.URLUtils;
import atg.deployment.DeploymentConstants;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.nucleus.ServiceAdminServlet;
import atg.nucleus.ServiceException;
import atg.service.ServerName;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UTFDataFormatException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.jar.Attributes;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <code>ManifestManager</code> manages a collection of manifests. A manifest
 * holds deployment information about the contents of an edition of an installation.
 * The files and edition numbers are captured as well as other configurations that can be 
 * pushed out to deployment targets.
 */
public class ManifestManager extends GenericService implements DeploymentConstants,
                                                               ResourceConstants {
  /** CVS Revision */
  @SuppressWarnings("all")
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/deployment/manifest/ManifestManager.java#2 $$Change: 878943 $";

  // -------------------------------------
  // folder and file names
  // -------------------------------------

  /**
   * The (local directory) name of the file used to lock the deployment folder
   */
  public static final String LOCK_FILE_NAME = "aaamgr.lock";

  /**
   * The filter for the files in the deployment directory that are manifest
   * files.
   */
  FileFilter sManifestFileFilter = new FileExtensionFilter(".dmf");

  /**
   * The file extension that is used to denote a JAR file.
   */
  public static final String JAR_EXT = ".jar";

  /**
   * The filter for the files in the deployment directory that are manifest
   * (archive) files.
   */
  FileFilter sJarFileFilter = new FileExtensionFilter(".jar");

  // -------------------------------------
  // file and folder references
  // -------------------------------------

  /**
   * Points to the lock file under <code>mDirectory</code>, or null if no
   * lock is held.
   */
  File mLockFile = null;

  // -------------------------------------
  // Instance Data
  // -------------------------------------

  /**
   * The collection of manifests indexed by Id ({@link atg.deployment.manifest.Manifest}).
   */
  SortedMap mManifestMap = new TreeMap();

  /**
   * A read-only view of the manifest collection.
   */
  Collection mReadOnlyManifests = null;

  /**
   * A structure used to track data being received from external sources.
   */
  Map mReceiving = new HashMap(5);

  // Keeps a reference to the resource constants.
  static {
    Class c = ResourceConstants.class;
  }

  // -------------------------------------
  // constructors
  // -------------------------------------

  /**
   * Creates an unitialized manager. A subsequent call to
   * {@link ManifestManager#initialize()} is required.
   */
  public ManifestManager() {
  }

  /**
   * Constructor takes a directory
   * 
   * @param pDirectory the <code>File</code> which becomes the current
   *          <i>Manifest</i> Manager directory
   * @exception ManifestException thrown if any error is encountered during the
   *              directory assignment operation
   */
  public ManifestManager(File pDirectory) throws ManifestException {
    // The directory must be set before initialize runs, since initialize rejects a null directory
    // and then locks and reads it.
    setDirectory(pDirectory);
    initialize();
  }

  /**
   * Creates a manifest manager with a directory and a value for the
   * <code>forceLock</code> property.
   * 
   * @param pDirectory the manifest store
   * @param pForceLock the forceLock property value
   * @exception ManifestException if any failures occur while reading and
   *              validating stored manifests
   */
  public ManifestManager(File pDirectory, boolean pForceLock) throws ManifestException {
    // Both properties are set before initialize, because initialize reads createDirectory,
    // forceLock and the directory while it locks and loads the store.
    setDirectory(pDirectory);
    setForceLock(pForceLock);
    initialize();
  }

  // -------------------------------------
  // Properties
  // -------------------------------------

  // -------------------------------------
  // directory

  /**
   * The manifest directory
   * 
   * <p>
   * Property: directory
   */
  File mDirectory;

  /**
   * Returns the directory folder containing the local store of
   * {@link atg.deployment.manifest.Manifest} objects.
   * 
   * @return the directory containing manifests (as {@link java.io.File})
   */
  public File getDirectory() {
    return mDirectory;
  }
  public void setDirectory(File pDirectory) {
    mDirectory = pDirectory;
  }

  // -------------------------------------
  // create directory

  /**
   * Determines the action upon creating a manager in the face of a
   * non-existent directory argument. If <strong><code>true</code></strong>,
   * the manifest manager attempts to make a new directory and, if successful,
   * proceeds with no error.
   * 
   * <p>
   * Property: createDirectory
   */
  boolean mCreateDirectory = true;

  /**
   * @see ManifestManager#mCreateDirectory
   */
  public void setCreateDirectory(boolean pCreateDirectory) {
    mCreateDirectory = pCreateDirectory;
  }

  /**
   * @see ManifestManager#mCreateDirectory
   */
  public boolean isCreateDirectory() {
    return mCreateDirectory;
  }

  // -------------------------------------
  // Force lock

  /**
   * If true, force the take over of the lock.
   * 
   * <p>
   * Property: forceLock
   */
  boolean mForceLock = true;

  /**
   * sets the forceLock parameter value.
   * 
   * @param pForceLock parameter value
   */
  public void setForceLock(boolean pForceLock) {
    mForceLock = pForceLock;
  }

  /**
   * get the forceLock parameter value.
   * 
   * @return the forceLock parameter value
   */
  public boolean getForceLock() {
    return mForceLock;
  }

  // -------------------------------------
  // Server Name

  /**
   * The server name.
   * 
   * <p>
   * Property: serverName
   */
  ServerName mServerNameService = null;

  /**
   * Set the mServerNameService and save the reference into a property.
   * 
   * @param pServerNameService
   */
  public void setServerNameService(ServerName pServerNameService) {
    mServerNameService = pServerNameService;
  }

  /**
   * Get mServerNameService
   */
  public ServerName getServerNameService() {
    return mServerNameService;
  }

  // -------------------------------------
  // public methods
  // -------------------------------------

  /**
   * Returns the collection of Manifests held in the Manifest Manager's store.
   * 
   * @return a <code>Collection</code> of
   *         {@link atg.deployment.manifest.Manifest} objects (possibly empty)
   * @see ManifestManager#getManifest(String)
   */
  public synchronized Collection listManifests() {
    // The view is built once and cached; it reflects later puts and removes on the map, so callers
    // see the current set of manifests but cannot change it.
    if (mReadOnlyManifests == null)
      mReadOnlyManifests = Collections.unmodifiableCollection(mManifestMap.values());
    return mReadOnlyManifests;
  }

  /**
   * Returns the manifest object with the specified id
   * 
   * @param pId the <code>String</code> value of the manifest id
   * @return the <code>Manifest</code> object referenced by the pId argument, or
   *         null if pId does not specify a manifest in the Manifest Manager's
   *         store
   * @exception IllegalArgumentException if pId is null
   * @exception ManifestException thrown if any format error or inconsistent
   *              value is encountered while retrieving the manifest
   */
  public synchronized Manifest getManifest(String pId) throws ManifestException {
    // A null id is rejected here rather than passed to the sorted map, so callers get an
    // IllegalArgumentException instead of whatever the map would raise.
    if (pId == null) throw new IllegalArgumentException();
    return get(pId);
  }

  /**
   * Builds a new Manifest instance from the serialized file of an existing
   * manifest. The new object replaces the current manifest in the collection.
   * 
   * @param pId the <code>String</code> representation of the manifest id
   * @return the Manifest instance built from backing store, or null if the
   *         <code>pId</code> argument doesn't represent a known manifest id
   * @exception ManifestException thrown if the backing store doesn't contain
   *              the specified manifest, or any other format error is
   *              encountered that makes the manifest utterly inconsistent
   */
  public synchronized Manifest reloadManifest(String pId) throws ManifestException {
    // The old manifest is removed before the file is read again, so if readManifest throws, the id
    // is left unregistered rather than pointing at the stale object.
    Manifest oldManifest = getManifest(pId);
    if (oldManifest == null) return null;
    File serFile = oldManifest.mManifestFile;
    remove(pId);
    oldManifest = null; // since we've removed it; just making sure no one accesses it.
    Manifest reloadedManifest = Manifest.readManifest(serFile, this, mDirectory);
    debug("reload: " + serFile + "--> " + reloadedManifest);
    put(reloadedManifest);
    return reloadedManifest;
  }

  /**
   * Create a new manifest with the specified id. The manifest is tracked as
   * being received until it is registered.
   * 
   * @param pId the ID of the manifest.
   * @return the created Manifest. To configure this, set the contentSet. Get
   *         an output stream of fill in the manifest archive. When all
   *         components have been wrtten, call the {@link
   * Manifest#close()} method to store the archive. Call the {@link
   * #register(Manifest)} method to register this in the collection
   *         of manifests.
   */
  public synchronized Manifest createManifest(String pId) throws ManifestException {
    if (pId == null) throw new IllegalArgumentException();
    // An id may be in use either as a registered manifest or as one still being received; both are
    // refused so that two writers never share the same files.
    if (get(pId) != null) throw new ManifestException(Util.format(EMM_MAN_CREATE_ALREADY_EXISTS, pId));
    if (mReceiving.containsKey(pId)) throw new ManifestException(Util.format(EMM_MAN_CREATE_BEING_RECEIVED, pId));
    Manifest m = new Manifest(this, mDirectory, pId);
    // The manifest stays in the receiving map until register is called, which removes it; the
    // admin page lists these ids as in progress.
    mReceiving.put(pId, m);
    return m;
  }

  /**
   * Delete the manifest with the specified id, along with its JAR file.
   * 
   * @param pId the ID of the manifest to delete
   * @return false if the manifest is unknown or the deletion operation fails
   */
  public synchronized boolean deleteManifest(String pId) throws ManifestException {
    if (pId == null) throw new IllegalArgumentException();
    // The JAR is deleted before the lookup, so a stray archive for an unknown id is still removed
    // even though the method then returns false.
    File jarFile = getJarPath(pId);
    jarFile.delete(); // perhaps not necessary, but ...
    Manifest m = getManifest(pId);
    if (m == null) return false;
    remove(pId);
    boolean deleted = false;
    try {
      deleted = m.deleteInternal();
    } catch (IOException ioe) {
      throw new ManifestException(Util.format(EMAN_IO, pId), ioe);
    }
    // The result is true only if the manifest's own files went away and the JAR is gone as well.
    return deleted && !jarFile.exists();
  }

  /**
   * Returns an input stream on the JAR archive of the manifest.
   * 
   * @param pId the <code>String</code> representation of the manifest id
   * @return an open and unbroken <code>InputStream</code> on the specified
   *         manifest, or null if the manifest is unknown
   * @exception ManifestException thrown if any format error is encountered
   */
  public synchronized InputStream getManifestJarInputStream(String pId) throws ManifestException {
    if (pId == null) throw new IllegalArgumentException();
    Manifest m = getManifest(pId);
    if (m == null) return null;
    try {
      // The JAR is rebuilt from the manifest's files on every call, replacing any archive already
      // on disk, so the stream always matches the current manifest contents.
      File jarFile = findOrCreateJar(m);
      InputStream in = new FileInputStream(jarFile);
      in = new BufferedInputStream(in);
      return in;
    } catch (IOException ioe) {
      throw new ManifestException(Util.format(EMAN_IO, pId), ioe);
    }
  }

  /**
   * Returns a buffered output stream that feeds archive data directly to the
   * manifest manager. The incoming data stream content needs to be a manifest
   * JAR that will be unJARred, loaded, and made available to the server when
   * the stream is closed.
   * 
   * @param pId the <code>String</code> representation of the manifest id
   * @return an open, unbroken <code>OutputStream</code> to store the specified
   *         manifest on this Manifest Manager
   * @exception ManifestException thrown if any format error is encountered
   */
  public synchronized OutputStream getManifestJarOutputStream(String pId) throws ManifestException {
    if (pId == null) throw new IllegalArgumentException();
    Manifest m = getManifest(pId);
    // Receiving is refused for an id that is registered or already being received, which keeps a
    // second upload from overwriting the same JAR path.
    if (m != null) throw new ManifestException(Util.format(EMM_MAN_RECEIVE_ALREADY_EXISTS, pId));
    if (mReceiving.containsKey(pId)) throw new ManifestException(Util.format(EMM_MAN_RECEIVE_BEING_RECEIVED, pId));
    try {
      File file = getJarPath(pId);
      // Opening the file creates or truncates the JAR at the id's path before anything is
      // registered.
      OutputStream fileOut = new FileOutputStream(file);
      fileOut = new BufferedOutputStream(fileOut);
      MDOutputStream mdOut = new MDOutputStream(pId, file, fileOut);
      // The receiving map holds the JAR file here but a Manifest in createManifest; only the key
      // is used when listing or removing entries.
      mReceiving.put(pId, file);
      return mdOut;
    } catch (IOException ioe) {
      throw new ManifestException(Util.format(EMAN_IO, pId), ioe);
    }
  }

  // -------------------------------------
  // package protected methods
  // -------------------------------------

  /**
   * Initializes the new manifest manager by setting up the backing store,
   * reading in the current collection, and so forth.
   * 
   * @exception ManifestException thrown if protected or private methods or
   *              other operations cause an exception to be thrown
   * @see ManifestManager#acquireDirectoryLock()
   * @see ManifestManager#readManifests()
   */
  synchronized void initialize() throws ManifestException {
    debug("init, dir=" + mDirectory + "createDir? " + mCreateDirectory + " force=" + mForceLock);
    if (mDirectory == null) throw new ManifestException(Util.format(EMM_DATA_DIR_NULL, mDirectory));
    // mkdirs is tried without checking its result; the isDirectory test below catches a failed
    // creation.
    if (isCreateDirectory()) mDirectory.mkdirs();
    if (!mDirectory.isDirectory()) throw new ManifestException(Util.format(EMM_DATA_DIR_MISSING, mDirectory));
    if (!mDirectory.canRead()) throw new ManifestException(Util.format(EMM_DATA_DIR_UNREADABLE, mDirectory));
    if (!mDirectory.canWrite()) throw new ManifestException(Util.format(EMM_DATA_DIR_UNWRITABLE, mDirectory));
    // The lock is taken before the manifests are read, so two managers never unjar into the same
    // directory at the same time.
    acquireDirectoryLock();
    readManifests();
  }

  /**
   * Shuts down the manifest manager
   * 
   * @exception ManifestException thrown if any errors occur or if thrown by
   *              protected or private methods
   * @see ManifestManager#releaseDirectoryLock()
   */
  void shutdown() throws ManifestException {
    try {
      releaseDirectoryLock();
    } catch (IOException ioe) {
      throw new ManifestException(Util.format(EMM_LOCK_RELEASE_ERROR), ioe);
    }
  }

  /**
   * Registers this Manifest in the collection
   * 
   * @param pManifest the newly built Manifest
   * @return true if the disk-based manifest is being put in this collection
   *         for the first time
   */
  boolean put(Manifest pManifest) {
    if (pManifest == null) return false;
    String id = pManifest.getId();
    // Map.put returns the previous value, so null means this id had no manifest before.
    return (mManifestMap.put(id, pManifest) == null);
  }

  /**
   * Returns the Manifest object with the specified id
   * 
   * @param pId the manifest identifier
   * @return the corresponding Manifest in this collection, or null if it
   *         isn't found
   */
  Manifest get(String pId) {
    return (Manifest)mManifestMap.get(pId);
  }

  /**
   * Removes this manifest from the collection
   * 
   * @param pId the identifier of the Manifest object to be removed
   * @return true if the object was removed
   */
  boolean remove(String pId) {
    return (mManifestMap.remove(pId) != null);
  }

  /**
   * Reads manifests from disk.
   * <p>
   * This is called by {@link #initialize() }
   * 
   * @exception ManifestException signals non-recoverable I/O (or other)
   *              errors
   */
  synchronized void readManifests() throws ManifestException {
    // blindly close manifests and read in new ones from disk.
    try {
      // Manifests already in memory are closed first, because reading the store replaces the map
      // entries for every id found on disk.
      Iterator i = mManifestMap.values().iterator();
      while (i.hasNext()) {
        Manifest m = (Manifest)i.next();
        m.close();
      }
      // Scan the JARs
      File[] jarFiles = mDirectory.listFiles(sJarFileFilter);
      // listFiles returns null when the directory cannot be listed; that case is treated as no
      // files.
      int fileCount = (jarFiles == null) ? 0 : jarFiles.length;
      for (int fileIndex = 0; fileIndex < fileCount; fileIndex++) {
        try {
          File file = jarFiles[fileIndex];
          debug("unjarring: " + file);
          // Every JAR is unpacked before any .dmf file is read, so serialized manifests that
          // arrive inside archives are present for the second scan.
          Manifest.validateJarFile(file); // this will throw a ManifestRuntimeException
          // if any errors are found.
          // Now unjar it.
          Util.unjar(file, mDirectory);
        } catch (ManifestRuntimeException de) {
          // Ignore JARs of an unrecognized or the wrong version
          if (EMAN_JAR_VERSION_MISMATCH.equals(de.getErrorCode())
              || EMAN_JAR_UNRECOGNIZED.equals(de.getErrorCode())) {
            // Only version mismatch and unrecognized JARs are skipped with a warning; any other
            // validation error aborts the whole read.
            if (isLoggingWarning()) logWarning(de);
          } else
            throw de;
        }
      }

      // scan the serialized manifests
      File[] serFiles = mDirectory.listFiles(sManifestFileFilter);
      fileCount = (serFiles == null) ? 0 : serFiles.length;
      debug("found " + fileCount + " manifest ser files");
      for (int fileIndex = 0; fileIndex < fileCount; fileIndex++) {
        Manifest m = Manifest.readManifest(serFiles[fileIndex], this, mDirectory);
        debug("read: " + serFiles[fileIndex] + "--> " + m);
        put(m);
      }
    } catch (IOException ioe) {
      // With warning logging on, an I/O failure is thrown as a ManifestException; with it off, the
      // failure is only passed to logWarning and reading stops quietly.
      if (isLoggingWarning()) throw new ManifestException(Util.format(EMM_INIT_ERR), ioe);
      logWarning(Util.format(EMM_INIT_ERR), ioe);
    }
  }

  /**
   * Register a manifest received as a JAR file. If the manifest is already
   * registered, return null; otherwise unjar the file, read the manifest it
   * contains and register it.
   * 
   * @param pId the identifier of the new Manifest object to be built
   * @param pFile the JAR file to be read
   * @param pIsJar must be true; false is rejected with an
   *          <code>IllegalArgumentException</code>
   * @return the newly registered Manifest, or null if a manifest with this id
   *         is already registered
   * @exception IOException thrown if any problems are encountered
   */
  synchronized Manifest registerManifest(String pId, File pFile, boolean pIsJar) throws IOException, ManifestRuntimeException {
    // A duplicate id returns null before the file is examined, so a second copy of a known
    // manifest is neither unpacked nor read.
    if (get(pId) != null) return null;
    if (!pIsJar) throw new IllegalArgumentException();
    // If we get it here this must be a JAR file on disk.
    try {
      // read the manifest out of the jar
      Attributes attributes = Manifest.validateJarFile(pFile, pId);
      // get the nested manifest file name from the ATG-Deployment-Manifest-File
      String serFileName = attributes.getValue("ATG-Deployment-Manifest-File");
      // The file name comes from the JAR's own attributes, so it is resolved through
      // fileInDirectory, which rejects names that land outside the manifest directory.
      File serFile = fileInDirectory(serFileName);
      // unjar the whole file (ser manifest and objects)
      Util.unjar(pFile, mDirectory);
      // read in the serialized manifest object (already extracted out of the jar)
      Manifest m = Manifest.readManifest(serFile, this, mDirectory);
      // Register this manifest
      register(m);
      return m;
    } catch (ManifestException de) {
      // Checked manifest errors are wrapped as unchecked ones, since this is reached from an
      // OutputStream close that may throw only IOException.
      throw new ManifestRuntimeException(de);
    }
  }

  /**
   * Register a fully built manifest in this manager. Side effect: remove it
   * from the manifests being received.
   * 
   * @param pManifest the manifest to register
   * @return true if no manifest with the same id was registered before
   */
  boolean register(Manifest pManifest) {
    String id = pManifest.getId();
    // Removal happens whether or not the id was in the receiving map; manifests loaded at startup
    // were never there.
    mReceiving.remove(id); // this may or may not be present
    return put(pManifest);
  }

  /**
   * Writes the JAR archive file associated with an existing Manifest,
   * replacing any archive already present.
   * 
   * @param pManifest a Manifest instance from existing collection
   * @return the JAR file associated with the input Manifest
   * @exception IOException thrown as necessary by this Manifest instances
   * @exception ManifestException thrown if any format error is encountered
   */
  File findOrCreateJar(Manifest pManifest) throws IOException, ManifestException {
    String id = pManifest.getId();
    File jarFile = getJarPath(id);
    // The manifest is closed before its file list is taken, so pending data is on disk before it
    // is jarred.
    pManifest.close();

    // Put the files in the JAR
    List files = pManifest.getFiles();

    // create the jar map to write the JAR manifest
    Map attributes = new TreeMap();
    // These three attributes are the ones registerManifest reads back; the manifest file name in
    // particular must match the serialized file inside the archive.
    attributes.put("ATG-Deployment-Version", "2.0");
    attributes.put("ATG-Deployment-Manifest-Id", pManifest.getId());
    attributes.put("ATG-Deployment-Manifest-File", pManifest.getSerFileName());

    // create the jarred file
    Util.jar(jarFile, attributes, mDirectory, files);
    return jarFile;
  }

  /**
   * Return the location of the jar file with the specified id.
   */
  File getJarPath(String pId) {
    return fileInDirectory(pId + ".jar");
  }

  /**
   * Return the location of the serialized file with the specified id.
   */
  File getSerializedPath(String pId) {
    return fileInDirectory(pId + ".dmf");
  }

  /**
   * Returns the file with the specified name in the manifest directory,
   * rejecting names that resolve to a location outside of it.
   */
  private File fileInDirectory(String pName) {
    File file = new File(mDirectory, pName);
    // With no directory there is no base to check against, so the plain relative file is returned
    // unchecked.
    if (mDirectory == null) return file;
    try {
      String base = mDirectory.getCanonicalPath();
      // A trailing separator is added so that a sibling such as "/data/dmx" does not pass as
      // inside "/data/dm" by prefix.
      if (!base.endsWith(File.separator)) base = base + File.separator;
      // Canonical paths resolve ".." and links, so an id like "../x" cannot escape the directory.
      if (!file.getCanonicalPath().startsWith(base))
        throw new ManifestRuntimeException("File is outside of the manifest directory: " + pName);
    } catch (IOException ioe) {
      throw new ManifestRuntimeException(ioe);
    }
    return file;
  }

  // -------------------------------------
  // private helper methods
  // -------------------------------------

  /**
   * Acquires a lock. Solo-server environments are OK with this behavior. Fun
   * things could happen without the lock for Nucleus if multiple Nuclei in
   * separate JVMs are using this. If the lock is held with the same signature
   * (server name plus component name), it is taken over.
   */
  synchronized void acquireDirectoryLock() throws ManifestException {
    // a reference to the local file
    mLockFile = new File(mDirectory, LOCK_FILE_NAME);
    // Server name + the nucleus name is the signature for this nucleus.
    // This is stored in the lock file
    String serverName;
    // With no server name service the signature is just the component's absolute name.
    if (mServerNameService == null) serverName = "";
    else serverName = mServerNameService.getServerName();
    String ourSignature = serverName + getAbsoluteName();
    String fileSignature = "n/a";
    boolean status = false;
    // attempts to create a brand new lock file
    try {
      // createNewFile is atomic: it returns true only for the caller that actually created the
      // lock file.
      status = mLockFile.createNewFile();
    } catch (IOException ioe) {
      // This isn't an error; we may fail to get a file because another server
      // has already taken the lock. So just log it as a debug exception.
      // In cases where the user's permissions are incorrect, this should be
      // caught by the isX methods that the initialize calls.
      if (isLoggingDebug())
        logDebug("could not get lock. this exception is NOT an error", ioe);
      status = false;
    }
    try {
      // Handle the lock-file situation:
      // 1. if we got the lock, just save our id to it
      // 2. if we failed, but the stored id is us, override it
      // 3. if 1 and 2 are both false, the lock exists and held by a third party;
      // throw an exception.
      if (status) {
        debug("lock acquired normally by: " + ourSignature);
        // store our signature in the new lock file
        writeString(mLockFile, ourSignature);
      } // end of IF we acquired the lock
      else {
        // The lock was taken already; take it over if it carries our signature
        fileSignature = readString(mLockFile);
        // The lock is taken over only when the stored signature is exactly ours, meaning this
        // server and component held it before, for example after an unclean exit; forceLock is not
        // consulted here.
        if (ourSignature.equals(fileSignature)) {
          if (isLoggingDebug()) logDebug("lock forced by: " + ourSignature);
          // Touching the file marks the takeover as current.
          mLockFile.setLastModified(System.currentTimeMillis());
          status = true;
        }
      }
      if (!status) {
        Object[] args = { mLockFile, fileSignature, ourSignature };
        String msg = Util.format(EMM_CANT_GET_LOCK, args);
        mLockFile = null;
        // The message carries the lock file, the signature found in it (or "n/a" when it could not
        // be read) and ours.
        throw new ManifestException(msg);
      }
      // The lock must have been taken. Clean it up when the JVM exits.
      mLockFile.deleteOnExit();
    } catch (IOException ioe) {
      String msg = Util.format(EMM_LOCK_IO_ERROR, mLockFile);
      if (!status) mLockFile = null;
      // The IOException is not attached as the cause; only the lock file path is reported.
      throw new ManifestException(msg);
    }
  }

  /**
   * Attempts to release the lock.
   */
  synchronized boolean releaseDirectoryLock() throws IOException {
    // The field is cleared only after a successful delete, so a failed release can be retried.
    boolean status = (mLockFile != null && mLockFile.delete()); // delete the flag file
    if (status) mLockFile = null;
    return status;
  }

  /**
   * Writes a string to the provided <code>File</code> object
   * 
   * @exception IOException thrown if any errors occur while writing the object
   *              out to the file
   */
  void writeString(File pFile, String pString) throws IOException {
    OutputStream fout = new FileOutputStream(pFile);
    DataOutputStream out = new DataOutputStream(fout);
    // writeUTF stores a two-byte length before modified UTF-8 bytes, which is the format
    // readString expects.
    out.writeUTF(pString);
    out.close();
  }

  /**
   * Reads a string from the current file
   * 
   * @exception IOException thrown if any errors occur while reading the
   *              associated <code>File</code>
   */
  String readString(File pFile) throws IOException {
    String answer = null;
    InputStream fin = new FileInputStream(pFile);
    DataInputStream in = new DataInputStream(fin);
    try {
      // An empty or malformed lock file yields null, which never equals a signature, so such a
      // lock is treated as held by someone else.
      answer = in.readUTF();
      in.close();
    } catch (EOFException eof) {
      answer = null;
    } catch (UTFDataFormatException dfe) {
      answer = null;
    }
    return answer;
  }

  /**
   * Escapes the HTML special characters of a string.
   */
  static String escapeHtml(String pText) {
    // The buffer is sized to the input length; escaped characters grow it as needed.
    StringBuffer b = new StringBuffer(pText.length());
    for (int i = 0; i < pText.length(); i++) {
      char c = pText.charAt(i);
      switch (c) {
        case '<': b.append("&lt;"); break;
        case '>': b.append("&gt;"); break;
        case '&': b.append("&amp;"); break;
        case '"': b.append("&quot;"); break;
        case '\'': b.append("&#39;"); break;
        default: b.append(c);
      }
    }
    return b.toString();
  }

  /**
   * Inner class used to implement the filtering mechanism for the directory
   * reads invoked
   */
  private class FileExtensionFilter implements FileFilter {
    /** CVS Revision */
    @SuppressWarnings("all")
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/deployment/manifest/ManifestManager.java#2 $$Change: 878943 $";

    String mExtension = null;

    FileExtensionFilter(String pExtension) {
      mExtension = pExtension;
    }

    /**
     * Filters files based on whether their filename ends with an identifying
     * string
     * 
     * @param pFile a File name to test
     * @return true if the File matches our filtering criteria
     */
    public boolean accept(File pFile) {
      // The full path is matched by suffix, so a directory whose name ends with the extension also
      // passes.
      return pFile.getPath().endsWith(mExtension);
    }
  }

  /**
   * Object used by the manifest manager to intercept IO activities that
   * represent the fact that there is a new manifest stored in the implicit
   * directory of this manager.
   */
  private class MDOutputStream extends FilterOutputStream {
    /** CVS Revision */
    @SuppressWarnings("all")
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/deployment/manifest/ManifestManager.java#2 $$Change: 878943 $";

    String mId = null;
    File mFile = null;

    MDOutputStream(String pId, File pFile, OutputStream pOutputStream) throws IOException {
      super(pOutputStream);
      mId = pId;
      // The stream writes straight to the JAR's final path, so closing can register it in place.
      mFile = pFile; // this is already a file in our archive, so rename not needed.
    }

    public void close() throws IOException {
      // The underlying stream is closed and flushed first so the JAR is complete before it is
      // validated and unpacked.
      try {
        super.close();
        registerManifest(mId, mFile, true);
      } finally {
        synchronized (ManifestManager.this) {
          mReceiving.remove(mId);
        }
      }
    }

  } // end of inner class

  // -------------------------------------
  // Methods required for service
  // -------------------------------------
  /**
   * Starts the service by initializing the manager.
   * 
   * @exception ServiceException thrown if any errors occur during
   *              initialization
   */
  public void doStartService() throws ServiceException {
    try {
      initialize();
    } catch (ManifestException de) {
      throw new ServiceException(de);
    }
  }

  /**
   * Stops the service by releasing the directory lock.
   */
  public void doStopService() throws ServiceException {
    try {
      shutdown();
    } catch (ManifestException de) {
      if (isLoggingError()) logError(de);
      throw new ServiceException(de);
    }
  }

  /**
   * Ensure that locks are released when this gets collected.
   */
  protected void finalize() throws Throwable {
    // Releasing on collection covers managers that were never stopped; a missing lock simply makes
    // release return false.
    shutdown();
  }

  /**
   * Provides an administrative servlet used to report on this SM instance's
   * operating details
   */
  public Servlet getAdminServlet() {
    class AdminServlet extends ServiceAdminServlet {
      /** CVS Revision */
      @SuppressWarnings("all")
      public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/deployment/manifest/ManifestManager.java#2 $$Change: 878943 $";

      public AdminServlet(ManifestManager pService, Nucleus pNucleus) {
        super(pService, pNucleus);
      }

      protected void printAdmin(HttpServletRequest pRequest,
                                HttpServletResponse pResponse,
                                ServletOutputStream pOut) throws ServletException, IOException {
        ManifestManager mgr = (ManifestManager)mService;
        // a pointer to this nucleus
        String href = "<a href=\"" + formatServiceName(pRequest.getPathInfo(), pRequest);
        // Delete the requested manifest as appropriate
        String deleteId = pRequest.getParameter("delete");
        if (deleteId != null) {
          try {
            // The delete result is not checked, so the page reports the id as deleted even when
            // the manifest was unknown.
            mgr.deleteManifest(deleteId);
          } catch (ManifestException de) {
            if (ManifestManager.this.isLoggingError()) ManifestManager.this.logError(de);
          }
          pOut.println("<p>deleted manifest: " + escapeHtml(deleteId));
        } // end of IF we need to first remove a manifest
        // report format body
        pOut.println("<h2>Available Manifests</h2>\n");
        if (mManifestMap.size() > 0) {
          pOut.println("<table border>");
          // dump table header
          pOut.println("<tr><th>Id</th><th>From Edition</th><th>To Edition</th><th>stream count</th><th>object count</th><th></th><th></th></tr>\n");
          Iterator i = mManifestMap.values().iterator();
          while (i.hasNext()) {
            Manifest m = (Manifest)i.next();
            try {
              // Verification failures are logged and the row is still shown.
              m.verify();
            } catch (ManifestException de) {
              if (ManifestManager.this.isLoggingError()) ManifestManager.this.logError(de);
            }
            String id = m.getId();
            String from = m.getFromEdition();
            String to = m.getToEdition();
            // The stream count is the number of object stores; the object count sums the objects
            // in each store.
            int fileCount = m.mObjectStores.size();
            int objectCount = 0;
            Iterator iter = m.mObjectStores.values().iterator();
            while (iter.hasNext()) {
              ObjectStore store = (ObjectStore)iter.next();
              objectCount = objectCount + store.getObjectCount();
            }
            pOut.print(" <tr>");
            pOut.print("<td><a " + href + "?summarize=" + URLUtils.escapeUrlString(id)
                       + "\">" + escapeHtml(String.valueOf(id)) + "</a></td>");
            pOut.print("<td>" + escapeHtml(String.valueOf(from)) + "</td>");
            pOut.print("<td>" + escapeHtml(String.valueOf(to)) + "</td>");
            pOut.println("<td>" + fileCount + "</td>");
            pOut.println("<td>" + objectCount + "</td>");
            pOut.print("<td><a " + href + "?detail=" + URLUtils.escapeUrlString(id)
                       + "\">list all items</a></td>");
            pOut.print("<td><a " + href + "?detail=" + URLUtils.escapeUrlString(id)
                       + "&extrainfo=true\">list item details</a></td>");
            pOut.print("<td><a " + href + "?delete=" + URLUtils.escapeUrlString(id)
                       + "\">delete manifest</a></td>");
            pOut.println("</tr>");
          } // end of WHILE there are manifests to report
          pOut.println("</table>");
        } // end of IF there are any manifests in the table
        String summaryId = pRequest.getParameter("summarize");
        if (summaryId != null) {
          Manifest m = mgr.get(summaryId);
          if (m != null) {
            StringBuffer b = new StringBuffer();
            b.append("<br><code><pre>\n");
            b.append(escapeHtml(m.dumpSummary()));
            b.append("\n</pre></code><br>");
            pOut.println(b.toString());
          }
        }
        String detailId = pRequest.getParameter("detail");
        if (detailId != null) {
          Manifest m = mgr.get(detailId);
          if (m != null) {
            StringBuffer b = new StringBuffer();
            b.append("<br><code><pre>\n");
            b.append(escapeHtml(m.dumpSummary()));
            try {
              boolean detail = pRequest.getParameter("extrainfo") != null;
              b.append(m.dumpData(detail));
            } catch (ManifestException de) {
              if (ManifestManager.this.isLoggingError()) ManifestManager.this.logError(de);
            }
            b.append("\n</pre></code><br>");
            pOut.println(b.toString());
          }
        }

        pOut.println("<h2>Manifests being received</h2>\n");
        if (mReceiving.size() > 0) {
          Iterator inProgressIter = mReceiving.keySet().iterator();
          pOut.println("<ol>");
          while (inProgressIter.hasNext())
            pOut.println("<li>" + escapeHtml(String.valueOf(inProgressIter.next())) + "</li>");
          pOut.println("</ol>");
        } // end of IF (transmit/receives are in progress)
      } // end of protected method for printing the form body
    }
    // allocate a servlet for this service and return.
    return new AdminServlet(this, getNucleus());
  }

  /**
   * One-line debugging mechanism
   */
  boolean debug(Object pObject) {
    boolean enabled = isLoggingDebug();
    if (enabled) logDebug(String.valueOf(pObject));
    return enabled;
  }
}

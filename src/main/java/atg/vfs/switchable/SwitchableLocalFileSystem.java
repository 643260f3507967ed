package atg.vfs.switchable;

import atg.core.io.FileUtils;
import atg.core.util.BeanUtils;
import atg.deployment.agent.Switchable;
import atg.deployment.agent.SwitchableException;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.nucleus.logging.ApplicationLogging;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.Scheduler;
import atg.vfs.ChecksumCache;
import atg.vfs.DeployableVirtualFileSystem;
import atg.vfs.VFSUpdateEvent;
import atg.vfs.VFSUpdateEventListener;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualFileSystemDescriptor;
import atg.vfs.VirtualFileSystemException;
import atg.vfs.VirtualFileSystemImpl;
import atg.vfs.VirtualFileUtils;
import atg.vfs.VirtualPath;
import atg.vfs.file.LocalFileSystem;
import atg.vfs.journal.Journal;
import atg.vfs.journal.JournalException;
import atg.vfs.journal.JournalRuntimeException;
import atg.vfs.journal.JournalingFileSystem;
import atg.vfs.owner.OwnerCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/****************************************************************************
* Title:        SwitchableLocalFileSystem.java
* Description:  A Virtual File System component that reads and writes
*               from local disk and which has two sub-directories and only
*               has one active (live) at a time. The other is used for
*               staging.
*
****************************************************************************/
public class SwitchableLocalFileSystem 
  extends GenericService
  implements VirtualFileSystem, Switchable, ResourceConstants
           , DeployableVirtualFileSystem
{

  //---------------------------------------------------------------------------
  // constants

  /** class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/vfs/switchable/SwitchableLocalFileSystem.java#2 $$Change: 878943 $";

  /** for use with mStatusFlags */
  static public int FLAG_LIVE1 = 0;
  static public int FLAG_SWITCHING = 1;
  
  static public String STATUS_FILE_NAME = "status.dat";

  /** Map with one lock Object for each status file we access in this jvm */
  static public Map sGlobalLockTable = new HashMap();


  //---------------------------------------------------------------------------
  // members

  private String[] mDataStoreNames = null;
  private VirtualFileSystemImpl mLive = null;
  private VirtualFileSystemImpl mStaging = null;
  private BitSet mStatusFlags = null;
  private int mUpdateVersion = 0;
  File mStatusFile = null;
  private List mUpdateListeners = new ArrayList(1);
  boolean mJournalBackedUp = false;
  private File mDeletionDirectory = null;
  //---------------------------------------------------------------------------
  // properties - see descriptor for descriptions, just normal bean properties

  private File mDataDirectory;
  /**
   * @return the dataDirectory property, which indicates where switcher status data is stored.
   */
  public File getDataDirectory() { return mDataDirectory; }
  /**
   * @param pDataDirectory set the directory to use for data
   */
  public void setDataDirectory(File pDataDirectory) { 
  	mDataDirectory = pDataDirectory; 
  	mStatusFile = null; // null out cache
  }

  private String mTempPrefix = "temp-";
  /**
   * @param pTempPrefix set the temporary directory prefix to use when doing directory renames during switch.
   */
  public void setTempPrefix(String pTempPrefix) { mTempPrefix = pTempPrefix; }
  /**
   * @return the tempPrefix property
   */
  public String getTempPrefix() { return mTempPrefix; }

  private File mLiveDirectory;
  /**
   * @param pLiveDirectory set the live directory
   */
  public void setLiveDirectory(File pLiveDirectory) { mLiveDirectory = pLiveDirectory; }
  /**
   * @return the liveDirectory property
   */
  public File getLiveDirectory() { return mLiveDirectory; }

  private File mStagingDirectory;
  /**
   * @param pStagingDirectory set the staging directory
   */
  public void setStagingDirectory(File pStagingDirectory) { mStagingDirectory = pStagingDirectory; }
  /**
   * @return the stagingDirectory property
   */
  public File getStagingDirectory() { return mStagingDirectory; }
  
  private String mName1 = null;
  /**
   * @param pName1 set the unique string name to the first datastore
   */
  public void setName1(String pName1) { mName1 = pName1; }
  /**
   * @return the name1 property
   */
  public String getName1() { return mName1; }
  
  private String mName2 = null;
  /**
   * @param pName2 set the unique string name to the second datastore
   */
  public void setName2(String pName2) { mName2 = pName2; }
  /**
   * @return the name2 property
   */
  public String getName2() { return mName2; }
  
  private boolean mDeleteInBackground = false;
  /**
   * @param pDeleteInBackground if true and the staging file system has no owner cache,
   * deleting all files renames the staging dir into the background deletion directory
   * (auto-numbered), re-creates the staging dir, and deletes the renamed dir in a
   * background thread. Otherwise a walking delete is done. Defaults to false.
   */
  public void setDeleteInBackground(boolean pDeleteInBackground) { mDeleteInBackground = pDeleteInBackground; }
  /**
   * @return the deleteInBackground property
   */
  public boolean getDeleteInBackground() { return mDeleteInBackground; }
  
  private int mDeletionThreadPriorityDelta = 0;
  /**
   * @param pDeletionThreadPriorityDelta Used when deleteInBackground=true to adjust the
   * priority of the background deletion thread.
   */
  public void setDeletionThreadPriorityDelta(int pDeletionThreadPriorityDelta) { mDeletionThreadPriorityDelta = pDeletionThreadPriorityDelta; }
  /**
   * @return the deletionThreadPriorityDelta property
   */
  public int getDeletionThreadPriorityDelta() { return mDeletionThreadPriorityDelta; }
  
  private long mDeletionThreadDelay = 0;
  /**
   * @param pDeletionThreadDelay used when deleteInBackground=true to set the delay
   * of the background deletion thread. Defaults to zero.
   */
  public void setDeletionThreadDelay(long pDeletionThreadDelay) { mDeletionThreadDelay = pDeletionThreadDelay; }
  /**
   * @return the deletionThreadDelay property
   */
  public long getDeletionThreadDelay() { return mDeletionThreadDelay; }
  
  private boolean mJournaling = false;
  /**
   * @param pJournaling set to true to have this FileSystem's updates be journaled.  When using
   * a VirtualFileSystemManager, prefer to set journaling on it to having it set on subordinate
   * file systems.
   */
  public void setJournaling(boolean pJournaling) { mJournaling = pJournaling; }
  public boolean getJournaling() { return mJournaling; }
  
  private boolean mBackupJournal = true;
  /**
   * @param pBackupJournal set to true to have the journal have a backup written before it
   * is cleared at sync time.
   */
  public void setBackupJournal(boolean pBackupJournal) { mBackupJournal = pBackupJournal; }
  public boolean getBackupJournal() { return mBackupJournal; }
  
  private boolean mJournalFileContent = false;
  /**
   * @param pJournalFileContent set to true to have the journal record file content as well.
   * Defaults to false.
   */
  public void setJournalFileContent(boolean pJournalFileContent) { mJournalFileContent = pJournalFileContent; }
  public boolean getJournalFileContent() { return mJournalFileContent; }
  
  public Journal getJournal()
  {
    JournalingFileSystem jfs = getJFS();
    if (jfs != null) return jfs.getJournal();
    return null;
  } 
  
  boolean mPerformGCOnRename = true;
  
  /**
   * @param pPerformGCOnRename set to false to not have System.gc() invoked after 
   * directory renames. Defaults to true.
   */
  public void setPerformGCOnRename(boolean pPerformGCOnRename) { mPerformGCOnRename = pPerformGCOnRename; }
  /**
   * @return the performGCOnRename property
   */
  public boolean isPerformGCOnRename() { return mPerformGCOnRename; }

  //---------------------------------------------------------------------------
  // initialization

  /**
   * Performs initialization for this instance.
   */
  public synchronized void initialize() throws SwitchableException {
    if (isLoggingDebug()) logDebug("initialize()");

    // check for required properties
    String required [] = {
      "liveDirectory",
      "stagingDirectory",
      "name1",
      "name2",
      "dataDirectory",
      "tempPrefix"
    };

    // Each required property is checked by name through its bean getter. A null value aborts
    // initialization with ESW_NULL_PROPERTY.
    for (int i = 0; i < required.length; i++) {
      String name = required[i];
      Object value = null;
      try {
        value = BeanUtils.getPropertyValue(this, name);
      } 
      catch (Exception e) {  
        throw new SwitchableException(e);
      }
      if (value == null)
        throw Util.error(ESW_NULL_PROPERTY, name);
    }

    // validate properties
    if (mLiveDirectory.equals(mStagingDirectory))
      throw Util.error(ESW_DUP_DIR);
    
    if (mName1.equals(mName2))
      throw Util.error(ESW_DUP_NAME);
    
    // always create data dir
    mDataDirectory.mkdirs();
      
    if (!mLiveDirectory.exists()) {
      mLiveDirectory.mkdirs();
    }

    if (!mStagingDirectory.exists()) {
      mStagingDirectory.mkdirs();
    }
    // mkdirs() failures are not checked directly. Instead, a directory that still does not exist
    // is reported here.
    if (!mLiveDirectory.exists())
      throw Util.error(ESW_LIVE_MISSING, mLiveDirectory);
    if (!mStagingDirectory.exists())
      throw Util.error(ESW_STAGING_MISSING, mStagingDirectory);

    // try to load the status, if nothing found initialize it
    try {
      if (!readStatus())
        resetStatus();
    } 
    catch (IOException ioe) { 
      throw Util.error(ESW_READ_INIT, getStatusFile(), ioe);
    }
    catch (ClassNotFoundException nfe) {
      throw Util.error(ESW_READ_INIT, getStatusFile(), nfe);
    }  

    // we shouldn't be switching
    if (mStatusFlags.get(FLAG_SWITCHING))
      throw Util.error(ESW_INIT_SWITCHING);
      
    createFileSystems();
    
    if (isLoggingDebug()) {
      StringBuffer b = new StringBuffer();
      b.append("initialize()");
      b.append(" name1=").append(mName1);
      b.append(" name2=").append(mName2);
      b.append(" live => ").append(getLiveDataStoreName());
      logDebug(b.toString());
    }
    if (mDeleteInBackground)
      checkBackgroundDelete();
  }

  /**
   * Shuts down this instance.
   */
  public synchronized void shutdown() throws SwitchableException {
    if (isLoggingDebug()) logDebug("shutdown()");
    JournalingFileSystem jfs = getJFS();
    if (jfs != null) {
      try {
        jfs.close();
      } catch (JournalException je) {
        throw new SwitchableException(je);
      }
    }
  }

  /** 
   * Resets the status for this instance and re-initializes it.
   */
  public synchronized void reset() throws SwitchableException {
    // The status file is deleted and rewritten with the first datastore as live before
    // initialization runs again.
    resetStatus();
    initialize();
  }
  
  //---------------------------------------------------------------------------
  // component methods
  
  public void doStartService() throws ServiceException {
    try {
      initialize();
    } 
    catch (SwitchableException swe) {
      if (isLoggingError())
        logError(swe);
      throw new ServiceException(swe);
    }
  }
  
  public void doStopService() throws ServiceException {
    try {
      shutdown();
    } 
    catch (SwitchableException swe) {
      if (isLoggingError())
        logError(swe);
      throw new ServiceException(swe);
    }
  }

  //---------------------------------------------------------------------------
  // VirtualFileSystemImpl methods (delegated to active VirtualFileSystemImpl)
  
  public VirtualFileSystemDescriptor getDescriptor() {
    return mLive.getDescriptor();
  }

  public VirtualFile getFile(String pPath) {
    return mLive.getFile(pPath);
  }
  
  public VirtualFile getFile(VirtualPath pPath) {
    return mLive.getFile(pPath);
  }
  
  public String separator() {
    return mLive.separator();
  }
  /**
   * Uses this component's absolute name as the VFS name.
   */
  @Override
  public String getVFSName() {
  	return getAbsoluteName();
  }
  
  //---------------------------------------------------------------------------
  // methods defined in Switchable interface
  
  public String[] getDataStoreNames() {
    // The array is built once. Changing name1 or name2 after the first call does not update it.
    if (mDataStoreNames == null) {
      mDataStoreNames = new String[2];
      mDataStoreNames[0] = mName1;
      mDataStoreNames[1] = mName2;
    }
    return mDataStoreNames;
  }
  
  /**
   * The array is rebuilt on each call from the current mLive and mStaging, so it reflects the
   * file systems from the latest createFileSystems() call.
   */
  public Object[] getDataStores() {
    Object[] stores = new Object[2];
    stores[0] = mLive;
    stores[1] = mStaging;
    return stores;
  }
  
  /**
   * The choice depends only on FLAG_LIVE1. It needs mStatusFlags, which exists only after
   * initialize() has read or reset the status.
   */
  public String getLiveDataStoreName() {
    if (mStatusFlags.get(FLAG_LIVE1))
      return mName1;
    return mName2;
  }
  
  public Object getLiveDataStore() {
    return mLive;
  }
  
  public String getStagingDataStoreName() {
    if (mStatusFlags.get(FLAG_LIVE1))
      return mName2;
    return mName1;
  }
  
  public Object getStagingDataStore() {
    return mStaging;
  }
  
  public void prepareSwitch() throws SwitchableException {
    if (isLoggingDebug()) logDebug("prepareSwitch()");
    // Both caches are saved, not just the staging one, since the two sides trade roles after the
    // switch.
    if (getChecksumCacheEnabled()) {
      getChecksumCacheOne().save();
      getChecksumCacheTwo().save();
    }
    if (getOwnerCacheEnabled()) {
      getOwnerCacheOne().cleanupSave();
      getOwnerCacheTwo().cleanupSave();
    }
  }

  public void revertPrepareSwitch() throws SwitchableException {
    if (isLoggingDebug()) logDebug("revertPrepareSwitch()");
  }

  public synchronized void performSwitch() throws SwitchableException {
    if (isLoggingDebug()) logDebug("performSwitch()");
    // The journal is copied to journalBackup/journal.idx before the switch, but only when it has
    // not already been backed up since the last clear.
    if (mJournaling && !mJournalBackedUp) {
      try {
        backupJournal();
      } 
      catch (IOException exc) {
        throw new SwitchableException(exc);
      }
    }
    // indicate we are switching
    mStatusFlags.set(FLAG_SWITCHING);
    writeStatus();
    
    // swap directories
    // from:
    //
    // /data/live
    // /data/staging
    //
    // to:
    //
    // /data/temp-live
    // /data/live
    // /data/staging
    //
    // and then:
    //
    // /data/live <- /data/staging
    // /data/staging <- /data/temp-live
    
    // get a temp directory name
    File liveParent = mLiveDirectory.getParentFile();
    File temp = new File(liveParent, mTempPrefix + mLiveDirectory.getName());
    
    String livePath = mLiveDirectory.getAbsolutePath();
    String stagingPath = mStagingDirectory.getAbsolutePath();
    String tempPath = temp.getAbsolutePath();
    
    if (isLoggingDebug()) logDebug("about to perform directory rename, live=" + livePath + ", staging=" + stagingPath + ", temp=" + tempPath);
    
    // live -> temp
    renameTo(new File(livePath), new File(tempPath));
    
    if (isLoggingDebug()) logDebug("performed live->temp rename");
    
    // staging -> live
    renameTo(new File(stagingPath), new File(livePath));
    
    if (isLoggingDebug()) logDebug("performed staging->live rename");
    
    // temp -> staging
    renameTo(new File(tempPath), new File(stagingPath));
    
    if (isLoggingDebug()) logDebug("performed temp->staging rename");

    // flip the magic bit
    toggle(FLAG_LIVE1);
    // (re)create the file systems
    createFileSystems();
    
    if (isLoggingDebug()) logDebug("created new file systems");
    
    // indicate we are done switching
    mStatusFlags.clear(FLAG_SWITCHING);
    // The version is bumped only after the switch has completed and before the final status write,
    // so a persisted version always matches a finished switch.
    mUpdateVersion++;
    writeStatus();
  }
  
  protected void backupJournal() throws IOException
  {
    String journalFileName = mDataDirectory.getAbsolutePath() + File.separatorChar + "journal" + File.separatorChar + "journal" + ".idx";
    String backupDirName = mDataDirectory.getAbsolutePath() + File.separatorChar + "journalBackup";
    String backupFileName = backupDirName + File.separatorChar + "journal" + ".idx";
    
    File backupDir = new File(backupDirName);
    backupDir.mkdirs();
    FileUtils.copyFile(journalFileName, backupFileName);
  }
  
  public synchronized void handleUpdate() {

    VFSUpdateEvent event = new VFSUpdateEvent(this);
    
    // Listeners are notified while this object's monitor is held. A listener that calls back into
    // a synchronized method from another thread would block.
    for (Iterator i = mUpdateListeners.iterator(); i.hasNext(); ) {
      VFSUpdateEventListener listener = (VFSUpdateEventListener)i.next();
      listener.handleUpdate(event);
    }
    
    // The backup is taken before journal.clear() below, so that its contents survive the clear.
    // mJournalBackedUp is reset after the clear, so the next cycle backs up again.
    if (mJournaling && !mJournalBackedUp) {
      try {
        backupJournal();
      } 
      catch (IOException exc) {
        throw new JournalRuntimeException(exc);
      }
    }
    Journal journal = getJournal();
    if (journal != null) {
      try {
        journal.clear();
        journal.open();
        mJournalBackedUp = false;
      }
      catch (JournalException je) {
        throw new JournalRuntimeException(je);
      }
    }

    // increment our version number and save out status
    mUpdateVersion++;
    try {
      writeStatus();
    } 
    catch (SwitchableException exc) {
      throw new JournalRuntimeException(exc);
    }
  }

  public synchronized void setUpdateListeners(VFSUpdateEventListener[] pListeners) {
    for (int i = 0; pListeners != null && i < pListeners.length; i++) {
      mUpdateListeners.add(pListeners[i]);
    }
  }
  
  public synchronized void addUpdateListener(VFSUpdateEventListener pListener) {
    mUpdateListeners.add(pListener);
  }

  public synchronized void removeUpdateListener(VFSUpdateEventListener pListener) {
    mUpdateListeners.remove(pListener);
  }

  public synchronized VFSUpdateEventListener[] getUpdateListeners() {
    VFSUpdateEventListener[] answer = new VFSUpdateEventListener[mUpdateListeners.size()];
    return (VFSUpdateEventListener[])mUpdateListeners.toArray(answer);
  }
  
  //---------------------------------------------------------------------------
  // utilities

  private JournalingFileSystem getJFS() {
    // Only the staging side is ever wrapped in a journal, so this returns null unless journaling
    // is on and the file systems have been created.
    if (mStaging instanceof JournalingFileSystem)
      return (JournalingFileSystem)mStaging;
    return null;
  }
  
  /**
   * The path is cached. setDataDirectory() clears it so that it is rebuilt against the new
   * directory.
   */
  File getStatusFile() {
    if (mStatusFile == null)
      mStatusFile = new File(getDataDirectory(), STATUS_FILE_NAME);
    return mStatusFile;
  }
  
  /**
   * Returns true if status was read.
   */
  private boolean readStatus() throws IOException, ClassNotFoundException {
    if (isLoggingDebug()) logDebug("readStatus()");
    
    File baseFile = getStatusFile();
    String absoluteName = baseFile.getAbsolutePath();
    
	Object globalLock = null;
	synchronized (sGlobalLockTable) {
	  globalLock = sGlobalLockTable.get(absoluteName);
	  if (globalLock == null) {
		globalLock = new Object();
		sGlobalLockTable.put(absoluteName, globalLock);
	  }
	}
	synchronized (globalLock) {
	  
      if (!baseFile.exists())
        return false;

	  boolean answer = false;
      InputStream in = null;
      FileLock lock = null;
      FileChannel channel = null;
      RandomAccessFile file = null;
      
      try {
        // need a lock on the file
        file = new RandomAccessFile(baseFile, "rw");
        channel = file.getChannel();

		byte[] data = new byte[5000];
		ByteBuffer bytebuf = ByteBuffer.allocate(5000);		  
        // The file is opened "rw" even for reading because FileChannel.lock() takes an exclusive
        // lock, and that requires a writable channel.
        lock = channel.lock();
     	// Only one read of at most 5000 bytes is made. The serialized BitSet plus Integer must fit
     	// in that buffer, or deserialization will see a truncated stream.
     	int size = channel.read(bytebuf);
     	// A status file that exists but is empty counts as "no status". initialize() then calls
     	// resetStatus() instead of failing on deserialization.
     	if (size <= 0) return false; // in case file was pre-created and nothing written
        bytebuf.flip();
        bytebuf.get(data, 0, size);

     	in = new ByteArrayInputStream(data, 0, size);
   
        ObjectInputStream objectIn = new ObjectInputStream(in);
        // The read order must match writeStatus(): the BitSet of flags first, then the update
        // version as an Integer.
        mStatusFlags = (BitSet)objectIn.readObject();
        Integer version = (Integer)objectIn.readObject();
        mUpdateVersion = version.intValue();
        objectIn.close();
        in = null;
        answer = true;
      }
      finally {
        // Each close is nested in its own finally so that a failure releasing the lock still
        // closes the stream, channel and file. Close errors are only logged, so they never hide
        // the read result.
        try {
		  try {
		    if (lock != null) lock.release();
		  }
		  finally {
		    try {
			  if (in != null) in.close();
		    } 
		    finally {
		      try {
			    if (channel != null) channel.close();
			  } 
			  finally {
				if (file != null) file.close();
	    	  }
		    }
		  }
        }
        catch (IOException exc) {
          if (isLoggingError()) logError(exc);
        }
      }
      
      return answer;
	}
  }


  private void writeStatus() throws SwitchableException {
    if (isLoggingDebug()) logDebug("writeStatus(), sts=" + mStatusFlags);
    // stream out the data
    File baseFile = getStatusFile();    
    String absoluteName = baseFile.getAbsolutePath();

	Object globalLock = null;
	synchronized (sGlobalLockTable) {
	  globalLock = sGlobalLockTable.get(absoluteName);
	  if (globalLock == null) {
		globalLock = new Object();
		sGlobalLockTable.put(absoluteName, globalLock);
	  }
	}
	synchronized (globalLock) {	  
      ByteArrayOutputStream out = null;
      FileLock lock = null;
      FileChannel channel = null;
      RandomAccessFile file = null;
      
      try {
        try {
          // need a lock on the file
          file = new RandomAccessFile(baseFile, "rw");
          channel = file.getChannel();

          // The bytes are written from position 0 and the file is never truncated. If a new image
          // were shorter than the old one, stale bytes would remain after it. resetStatus()
          // deletes the file first so it starts empty.
          lock = channel.lock();
          // we can now overwrite the file
		  out = new ByteArrayOutputStream();

          ObjectOutputStream objectOut = new ObjectOutputStream(out);
          // This is the same order that readStatus() expects: the flags, then the version.
          objectOut.writeObject(mStatusFlags);
          objectOut.writeObject(new Integer(mUpdateVersion));    
        
          byte[] data = out.toByteArray();
          ByteBuffer bytebuf = ByteBuffer.allocate(data.length);
          bytebuf.put(data);
          bytebuf.flip();
          channel.write(bytebuf);
        
          objectOut.close();
          out = null;
	    }
        finally {
		  try {
		    if (lock != null) lock.release();
		  }
		  finally {
		    try {
			  if (out != null) out.close();
		    } 
		    finally {
		      try {
			    if (channel != null) channel.close();
			  } 
			  finally {
				if (file != null) file.close();
	    	  }
		    }
		  }	  
        }
      }
	  catch (IOException ioe) {
        SwitchableException se = Util.error(ESW_WRITE_STATUS, getStatusFile(), ioe);
        throw se;
      }
    }
  }
  
  /**
   * This puts the status back to "first datastore live, not switching, version 0". It deletes the
   * old file before writing so no leftover bytes remain past the new image.
   */
  private synchronized void resetStatus() throws SwitchableException {
    if (isLoggingDebug()) logDebug("resetStatus()");
    mStatusFlags = new BitSet(2);
    mStatusFlags.set(FLAG_LIVE1);
    mStatusFlags.clear(FLAG_SWITCHING);
    mUpdateVersion = 0;
    // let's delete the status file altogether
    File sts = getStatusFile();
    sts.delete(); // ignore failure
    writeStatus();
  }
  
  private void toggle(int pFlag) {
    if (mStatusFlags.get(pFlag))
      mStatusFlags.clear(pFlag);
    else
      mStatusFlags.set(pFlag);
  }

  /**
   * The target is deleted first; this succeeds only for a file or an empty directory, and its
   * result is only logged. A failed rename is an error.
   */
  private void renameTo(File pSrc, File pDest) throws SwitchableException {
  	// try to remove the rename target first
  	if (isLoggingDebug()) logDebug("test deleting renameTo target '" + pDest + "'");
  	boolean deleteSuccess = pDest.delete();
  	if (isLoggingDebug()) logDebug("success of test delete: " + deleteSuccess);
    if (!pSrc.renameTo(pDest)) {
      throw Util.error(ESW_RENAME_FAILED, pSrc, pDest);
    }
    if (isPerformGCOnRename()) {
    	if (isLoggingDebug()) logDebug("forcing System.gc() to make File.renameTo() work due to JDK bug");
    	System.gc();
    }
    if (isLoggingDebug()) logDebug("renamed '" + pSrc + "' to '" + pDest + "'");
    // Even after renameTo() reports success, a source that still exists is treated as an error.
    if (pSrc.exists()) {
      // the source should be gone after a successful rename
      throw Util.error(ESW_STILL_EXISTS, pSrc, pDest);
    }
    if (isLoggingDebug()) logDebug("exiting renameTo()");
  }

  /**
   * Any journal on the old staging file system is closed before mStaging is replaced. Otherwise
   * its files would stay open after the directories rotate.
   */
  private void createFileSystems() throws SwitchableException {
    // close the journal if there is one
    if (mStaging instanceof JournalingFileSystem) {
      JournalingFileSystem jfs = (JournalingFileSystem)mStaging;
      try {
        jfs.close();
      } catch (JournalException je) {
        throw new SwitchableException(je);
      }
    }
    // create the live file system
    mLive = new LocalFileSystem(mLiveDirectory);
    mLive.setLogger(this);

    // create the staging file system
    mStaging = new LocalFileSystem(mStagingDirectory);
    mStaging.setLogger(this);
    
    // Cache "one" always belongs to datastore name1 and cache "two" to name2. Which of them goes
    // to live follows FLAG_LIVE1, so caches move with their directories across a switch.
    if (getChecksumCacheEnabled()) {
    // set up checksum to right live/staging directory
      boolean oneLive = mStatusFlags.get(FLAG_LIVE1);
      if (oneLive) {
        mLive.setChecksumCache(getChecksumCacheOne());
        mStaging.setChecksumCache(getChecksumCacheTwo());
      } else {
        mLive.setChecksumCache(getChecksumCacheTwo());
        mStaging.setChecksumCache(getChecksumCacheOne());
      }
    }
    
    if (getOwnerCacheEnabled()) {
    // set up owner cache to right live/staging directory
      boolean oneLive = mStatusFlags.get(FLAG_LIVE1);
      if (oneLive) {
        mLive.setOwnerCache(getOwnerCacheOne());
        mStaging.setOwnerCache(getOwnerCacheTwo());
      } else {
        mLive.setOwnerCache(getOwnerCacheTwo());
        mStaging.setOwnerCache(getOwnerCacheOne());
      }
    }
    
    // make sure the staging directory exists
    if (!mStagingDirectory.exists()) {
      try {
        // fill the new staging directory from live
        populateStaging();
      } 
      catch (IOException ioe) {
        throw Util.error(ESW_INIT_FS, ioe);
      }
    }

    // use a journaling file system if enabled
    if (mJournaling) {
      try {
        File journalDir = new File(mDataDirectory, "journal");
        JournalingFileSystem jfs = new JournalingFileSystem(mStaging, journalDir);
        mStaging = jfs;
        mStaging.setLogger(this);
        jfs.setJournalFileContent(mJournalFileContent);
        jfs.open();
      } 
      catch (JournalException je) {
        throw Util.error(ESW_INIT_FS, je);
      }
    }
    
    mLive.setVFSName(getVFSName());
    mStaging.setVFSName(getVFSName());
  }

  public void populateStaging() throws IOException {
    // copy from live to staging
    VirtualPath rootPath = new VirtualPath(new String[0], 0, 0);
    VirtualFile src = mLive.getFile(rootPath);
    VirtualFile dest = mStaging.getFile(rootPath);
    VirtualFileUtils.copyDirectory(src, dest);
  }
  
   
  //---------------------------------------------------------------------------
  // component methods
  
  public void copyLiveToStaging(boolean pChecksumVerify, boolean pPreserveTimestamps) 
      throws SwitchableException
  {
    if (isLoggingDebug()) logDebug("copyLiveToStaging start, time=" + System.currentTimeMillis() + ", checksum verify = " + pChecksumVerify + ", preserve timestamps = " + pPreserveTimestamps);
    
    String operationName = getAbsoluteName() + "-copyLiveToStaging";
    
	  try {
  		VirtualFileUtils.syncVFS(mLive, mStaging, 
  				getNumThreadsForLargeOps(), 
	  			pChecksumVerify, pPreserveTimestamps, operationName, this);  
	  }
	  catch (VirtualFileSystemException exc) {
	  	throw new SwitchableException (exc);
	  }
  	
	  if (isLoggingDebug()) logDebug("copyLiveToStaging end, time=" + System.currentTimeMillis());
  } 

  /**
   * Called by garbage collector on an object when garbage collection
   * determines that there are no more references to the object.
   * A subclass overrides the <code>finalize</code> method to
   * dispose of system resources or perform other cleanup.
   */
  protected void finalize() throws Throwable {
    // closes the journal if there is one
    shutdown();
  }
  
  
  //---------------------------------------------------------------------------
  // methods involved in housekeeping the "staging" directory
  
  /**
   * Deletes files and directories older than pPurgeDate.
   * Returns true if all directories were completely purged, and false
   * if some files were too new to purge.
   */
  public boolean deleteAllBeforeDate(long pPurgeDate) {
    return mStaging.deleteAllBeforeDate(pPurgeDate);	
  }

  /**
   * Delete all files in staging dir.
   * Returns true if all directories were completely purged, and false
   * if something couldn't be deleted.
   */
  public boolean deleteAllFiles() {
  	if (isLoggingDebug()) logDebug("entering deleteAllFiles()");
  	// A rename-and-recreate is used only when the staging side has no owner cache. Owner-cache
  	// entries are cleared per file by the walking delete below.
  	if (mDeleteInBackground && mStaging.getOwnerCache() == null) {
      if (isLoggingDebug()) logDebug("deleting dir in background: " + mStagingDirectory.getAbsolutePath());
      try {
    	// The rename and the rebuild of the file systems happen under one monitor, so that no
    	// caller sees mStaging pointing at the moved-away directory.
    	synchronized (this) {
          deleteDirInBackground(mStagingDirectory);
          createFileSystems();
    	}
        return true;
  	  }
  	  catch (SwitchableException exc) {
	    if (isLoggingError()) logError(Util.error(ESW_RENAME_FAILED, mStaging, "deletion dir", exc));
	    return false;
  	  }
    }
  	
  	if (isLoggingDebug()) logDebug("doing walking delete of dir " + mStagingDirectory.getAbsolutePath());
    VirtualFile root = mStaging.getFile(mStaging.separator());
    if (root.isDirectory()) {
      boolean success = true;
      String[] children = root.list();
      // Every child is attempted even after a failure. The result is true only if all deletions
      // succeeded.
      for (int i = 0; i < children.length; i++) {
      	success &= VirtualFileUtils.deleteAll(root.getChild(children[i]), mStaging.getOwnerCache());
      }
      return success;
    }
    else
      return false;
  }

  private synchronized void createBackgroundDeleteDir() {
  	if (mDeletionDirectory == null || !mDeletionDirectory.exists()) {
      mDeletionDirectory = new File(mDataDirectory, "backgroundDeletionStore");
      mDeletionDirectory.mkdirs();
  	}
  }
  
  private synchronized void checkBackgroundDelete() {
    createBackgroundDeleteDir();
  	// Leftover entries from a previous run, for example a crash before the background thread
  	// finished, are deleted again at startup.
  	String[] files = mDeletionDirectory.list();
  	if (files != null && files.length > 0) {
  	  VirtualFileUtils.deleteDirInBackgroundThread(getDeletionThreadDelay(), getDeletionThreadPriorityDelta(), this, getAbsoluteName(), mDeletionDirectory);
  	}
  }
  
  private synchronized void deleteDirInBackground(File pDir) throws SwitchableException {
  	if (isLoggingDebug()) logDebug("entering deleteDirInBackground() for dir " + pDir.getAbsolutePath());
  	createBackgroundDeleteDir();
  	
  	// find an unused name in the deletion directory
  	String baseDirName = "todelete";
  	File newDir = new File(mDeletionDirectory, baseDirName);
    // Candidate names go "todelete", "todelete2", "todelete3" and so on. Number 1 is never
    // appended.
    int i = 1;
  	while (newDir.exists()) {
      i++;
      newDir = new File(mDeletionDirectory, baseDirName + i);
    }
  	
  	renameTo(pDir, newDir);
  	// recreate the rename dir
  	if (isLoggingDebug()) logDebug("recreating dir " + pDir.getAbsolutePath());
  	pDir.mkdirs();
  	
  	checkBackgroundDelete(); // start the ball rolling
  	
  	if (isLoggingDebug()) logDebug("exiting deleteDirInBackground() for dir " + pDir.getAbsolutePath());
  }
  
  /**
   * Deletes empty folders in the staging file system that are older than
   * the given time.
   * @param pPurgeDate the time in ms before which empty folders are deleted
   * @param pLogger not used
   */
  public void deleteOldEmptyFolders(long pPurgeDate, ApplicationLogging pLogger)
  {
  	VirtualFileSystem staging = mStaging;
  	if (staging != null) {
  	  // pPurgeDate is a timestamp and the utility takes an age. For example, a pPurgeDate of one day
  	  // ago purges empty folders last modified more than 86400000 ms ago.
  	  VirtualFileUtils.deleteOldEmptyFolders(staging, System.currentTimeMillis() - pPurgeDate, null, this);
  	}
  }
  
  //---------------------------------------------------------------------------
  // large operation, checksum cache and owner cache properties

  private int mNumThreadsForLargeOps = 3;
  /**
   * @param pNumThreadsForLargeOps how many threads to use when doing file system
   * copies and the like of large operations.
   */
  public void setNumThreadsForLargeOps(int pNumThreadsForLargeOps) { mNumThreadsForLargeOps = pNumThreadsForLargeOps; }
  public int getNumThreadsForLargeOps() { return mNumThreadsForLargeOps; }
  
  private boolean mChecksumCacheEnabled = false;
  public void setChecksumCacheEnabled(boolean pChecksumCacheEnabled) { mChecksumCacheEnabled = pChecksumCacheEnabled;}
  public boolean getChecksumCacheEnabled() { return mChecksumCacheEnabled; }

  private String mChecksumCacheEncoding = null;
  public void setChecksumCacheEncoding(String pChecksumCacheEncoding) { mChecksumCacheEncoding = pChecksumCacheEncoding;}
  public String getChecksumCacheEncoding() { return mChecksumCacheEncoding; }

  private String mChecksumCacheSeparatorString = ":";
  public void setChecksumCacheSeparatorString(String pChecksumCacheSeparatorString) { mChecksumCacheSeparatorString = pChecksumCacheSeparatorString;}
  public String getChecksumCacheSeparatorString() { return mChecksumCacheSeparatorString; }

  private int mChecksumCacheChangeThreshold = 1000;  
  public void setChecksumCacheChangeThreshold(int pChecksumCacheChangeThreshold) { mChecksumCacheChangeThreshold = pChecksumCacheChangeThreshold;}
  public int getChecksumCacheChangeThreshold() { return mChecksumCacheChangeThreshold; }

  private int mChecksumCacheStaleChangeThreshold = 30;
  public void setChecksumCacheStaleChangeThreshold(int pChecksumCacheStaleChangeThreshold) { mChecksumCacheStaleChangeThreshold = pChecksumCacheStaleChangeThreshold; }
  public int getChecksumCacheStaleChangeThreshold() { return mChecksumCacheStaleChangeThreshold; }

  private ChecksumCache mChecksumCacheOne = null;
  private ChecksumCache mChecksumCacheTwo = null;
  
  
  /**
   * This returns null whenever the checksum cache is disabled. Otherwise the cache is created
   * lazily once and stored in checksum-cache-one.txt under the data directory.
   */
  public ChecksumCache getChecksumCacheOne() {
    if (!getChecksumCacheEnabled()) return null;
  	if (mChecksumCacheOne != null) return mChecksumCacheOne;
  	File dataFile = new File(getDataDirectory(), "checksum-cache-one.txt");
  	mChecksumCacheOne = new ChecksumCache(dataFile, this, 
  			getChecksumCacheChangeThreshold(), getChecksumCacheStaleChangeThreshold(), 
  			getChecksumCacheSeparatorString(), getChecksumCacheEncoding());
  	return mChecksumCacheOne;
  }
  public ChecksumCache getChecksumCacheTwo() {
    if (!getChecksumCacheEnabled()) return null;
  	if (mChecksumCacheTwo != null) return mChecksumCacheTwo;
  	File dataFile = new File(getDataDirectory(), "checksum-cache-two.txt");
  	mChecksumCacheTwo = new ChecksumCache(dataFile, this, 
  			getChecksumCacheChangeThreshold(), getChecksumCacheStaleChangeThreshold(), 
  			getChecksumCacheSeparatorString(), getChecksumCacheEncoding());
  	return mChecksumCacheTwo;
  }
  
  private boolean mOwnerCacheEnabled = false;
  public void setOwnerCacheEnabled(boolean pOwnerCacheEnabled) { mOwnerCacheEnabled = pOwnerCacheEnabled;}
  public boolean getOwnerCacheEnabled() { return mOwnerCacheEnabled; }
  
  private OwnerCache mOwnerCacheOne = null;
  private OwnerCache mOwnerCacheTwo = null;
  
  public void setOwnerCacheOne(OwnerCache pOwnerCache) {
  	mOwnerCacheOne = pOwnerCache;
  }
  public void setOwnerCacheTwo(OwnerCache pOwnerCache) {
  	mOwnerCacheTwo = pOwnerCache;
  }
  
  /**
   * This returns null when the owner cache is disabled, even if a cache was injected through
   * setOwnerCacheOne.
   */
  public OwnerCache getOwnerCacheOne() {
    if (!getOwnerCacheEnabled()) return null;
  	if (mOwnerCacheOne == null) {
  		File dataFile = new File(getDataDirectory(), "owner-cache-one.txt");
  		mOwnerCacheOne = new OwnerCache(dataFile, this,
  		  getScheduler(), getOwnerCacheCleanupSchedule(), 
  		  getOwnerCacheSeparator(), getOwnerCacheEncoding());
  	}
  	return mOwnerCacheOne;
  }
  public OwnerCache getOwnerCacheTwo() {
    if (!getOwnerCacheEnabled()) return null;
  	if (mOwnerCacheTwo == null) {
  		File dataFile = new File(getDataDirectory(), "owner-cache-two.txt");
  		mOwnerCacheTwo = new OwnerCache(dataFile, this,
  		  getScheduler(), getOwnerCacheCleanupSchedule(), 
  		  getOwnerCacheSeparator(), getOwnerCacheEncoding());
  	}
  	return mOwnerCacheTwo;
  }
   
  private String mOwnerCacheSeparator = null;
  /**
   * @param pOwnerCacheSeparator the string that separates out fields in the owner cache.
   */
  public void setOwnerCacheSeparator(String pOwnerCacheSeparator) {
  	mOwnerCacheSeparator = pOwnerCacheSeparator;
  }
  public String getOwnerCacheSeparator() { return mOwnerCacheSeparator; }
  
  private String mOwnerCacheEncoding = null;
  /**
   * @param pOwnerCacheEncoding the character encoding for owner cache.
   */
  public void setOwnerCacheEncoding(String pOwnerCacheEncoding) {
  	mOwnerCacheEncoding = pOwnerCacheEncoding;
  }
  public String getOwnerCacheEncoding() { return mOwnerCacheEncoding; }
  
  private Scheduler mScheduler = null;
  /**
   * @param pScheduler use scheduler for handling cache cleanups
   */
  public void setScheduler(Scheduler pScheduler) {
  	mScheduler = pScheduler;
  }
  public Scheduler getScheduler() { return mScheduler; }
 
  private Schedule mOwnerCacheCleanupSchedule = null;
  /**
   * @param pOwnerCacheCleanupSchedule use this schedule for periodically cleaning up
   * owner cache of non-existent entries.
   */
  public void setOwnerCacheCleanupSchedule(Schedule pOwnerCacheCleanupSchedule) {
  	mOwnerCacheCleanupSchedule = pOwnerCacheCleanupSchedule;
  }
  public Schedule getOwnerCacheCleanupSchedule() { return mOwnerCacheCleanupSchedule; }
  
}

/*
 * A Nucleus component that wraps a SlaveLocalFileSystem. Before the service starts, setters store
 * values in the wrapper's own fields. doStartService builds the wrapped file system from them with
 * initialization deferred, names it after the component, hands over queued update listeners, and
 * then initializes it. From then on, property and listener calls are forwarded to the wrapped
 * instance. Methods that use it without a null check (journal, live flag, name, files, separator,
 * descriptor, handleUpdate) need the service to have started. doStopService unregisters the
 * polling job.
 */
package atg.vfs.switchable;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.nucleus.logging.ApplicationLogging;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.Scheduler;
import atg.vfs.DeployableVirtualFileSystem;
import atg.vfs.VFSUpdateEventListener;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualFileSystemDescriptor;
import atg.vfs.VirtualFileSystemWrapper;
import atg.vfs.VirtualPath;
import atg.vfs.journal.Journal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *  $Id: //product/DAS/version/11.1/Java/atg/vfs/switchable/SlaveLocalFileSystemService.java#2 $
 */

public
class SlaveLocalFileSystemService
    extends GenericService
    implements DeployableVirtualFileSystem,
	       VirtualFileSystemWrapper {
    //-------------------------------------
    // Class variables
    //-------------------------------------
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/vfs/switchable/SlaveLocalFileSystemService.java#2 $$Change: 878943 $";
    
    /**
     * Null until doStartService runs. Its nullness decides whether accessors use this class's
     * fields or forward to the wrapped instance.
     */
    SlaveLocalFileSystem mWrappedVFS = null;

    /**
     * Return the internal SlaveLocalFileSystem
     * 
     * @return VirtualFileSystem 
     */
    public VirtualFileSystem getVirtualFileSystem() {
        return mWrappedVFS;
    }

    /**
     * Returns the internal SlaveLocalFileSystem
     */
    public SlaveLocalFileSystem getWrappedVFS() {
        return mWrappedVFS;
    }

    //-------------------------------------
    // Properties
    //-------------------------------------

    //-------------------------------------
    // property: Scheduler
    //-------------------------------------

    Scheduler mScheduler = null;
    
    /**
     * After start, the new scheduler goes only to the wrapped instance; mScheduler keeps the value
     * used at construction.
     */
    public void setScheduler (Scheduler pScheduler) {
        if ( mWrappedVFS==null ) {
            mScheduler = pScheduler;
        } else {
            mWrappedVFS.setScheduler (pScheduler);
        }
    }

    public Scheduler getScheduler () {
        if ( mWrappedVFS==null ) {
            return (mScheduler);
        } else {
            return ( mWrappedVFS.getScheduler() );
        }
    }

    //-------------------------------------
    // schedule property
    //-------------------------------------

    Schedule mSchedule = null;

    public void setSchedule (Schedule pSchedule) {
        if ( mWrappedVFS==null ) {
            mSchedule = pSchedule;
        } else {
            mWrappedVFS.setSchedule (pSchedule);
        }
    }

    public Schedule getSchedule () {
        if ( mWrappedVFS==null ) {
            return (mSchedule);
        } else {
            return ( mWrappedVFS.getSchedule() );
        }
    }

    //-------------------------------------

    File mRootDir;
    /**
     * These fields are read only by doStartService. After start, the getters report the wrapped
     * instance's values instead.
     */
    File mStatusFile;
    File mJournalDirectory;

    //-------------------------------------

    public File getRootDir () {
        if ( mWrappedVFS==null ) {
            return (mRootDir);
        } else {
            return ( mWrappedVFS.getRootDirectory () );
        }
    }
    
    /**
     * Before start, only stored for construction. After start, forwarded to the wrapped instance's
     * setRootDirectory.
     */
    public void setRootDir (File pRootDir) {
        if ( mWrappedVFS==null ) {
            mRootDir = pRootDir;
        } else {
            mWrappedVFS.setRootDirectory (pRootDir);
        }
    }
    
    /**
     * Return the root directory
     */
    public File getRootDirectory () {
        return ( getRootDir() );
    }
    
    /**
     * Set the root directory
     */
    public void setRootDirectory (File pRootDir) {
        setRootDir( pRootDir );
    }

    //-------------------------------------
    // status file property
    //-------------------------------------

    public File getStatusFile () {
        if ( mWrappedVFS==null ) {
            return (mStatusFile);
        } else {
            return ( mWrappedVFS.getStatusFile() );
        }
    }

    public void setStatusFile (File pStatusFile) {
        if ( mWrappedVFS==null ) {
            mStatusFile = pStatusFile;
        } else {
            mWrappedVFS.setStatusFile (pStatusFile);
        }
    }

    //-------------------------------------
    // journal directory property
    //-------------------------------------

    public File getJournalDirectory () {
        if ( mWrappedVFS==null ) {
            return (mJournalDirectory);
        } else {
            return ( mWrappedVFS.getJournalDirectory  () );
        }
    }

    public void setJournalDirectory (File pJournalDirectory) {
        if ( mWrappedVFS==null ) {
            mJournalDirectory = pJournalDirectory;
        } else {
            mWrappedVFS.setJournalDirectory (pJournalDirectory);
        }
    }
    
    public Journal getJournal() {
        // Has no null check, so it may be called only after doStartService has created the wrapped
        // file system.
        return mWrappedVFS.getJournal();
    }

    //-------------------------------------
    // FileContent property
    //-------------------------------------

    private boolean mJournalFileContent = false;

    public void setJournalFileContent (boolean pJournalFileContent) {
        if ( mWrappedVFS==null ) {
            mJournalFileContent = pJournalFileContent;
        } else {
            mWrappedVFS.setJournalFileContent (pJournalFileContent);
        }
    }

    public boolean getJournalFileContent () {
        if ( mWrappedVFS==null ) {
            return (mJournalFileContent);
        } else {
            return ( mWrappedVFS.getJournalFileContent () );
        }
    }

    //-------------------------------------
    // check file case property
    //-------------------------------------

    boolean mCheckFileNameCase = false;
    /**
     * Defaults to false like any unset boolean field, so links stay disabled unless configured.
     */
    boolean mLinksEnabled;

    public void setCheckFileNameCase (boolean pCheckFileNameCase) {
        if ( mWrappedVFS==null ) {
            mCheckFileNameCase = pCheckFileNameCase;
        } else {
            mWrappedVFS.setCheckFileNameCase (pCheckFileNameCase);
        }
    }

    public boolean getCheckFileNameCase () {
        if ( mWrappedVFS==null ) {
            return (mCheckFileNameCase);
        } else {
            return ( mWrappedVFS.getCheckFileNameCase () );
        }
    }


    //-------------------------------------
    // enable links property
    //-------------------------------------

    public void setLinksEnabled (boolean pLinksEnabled) {
        if ( mWrappedVFS==null ) {
            mLinksEnabled = pLinksEnabled;
        } else {
            mWrappedVFS.setLinksEnabled (pLinksEnabled);
        }
    }

    public boolean getLinksEnabled () {
        if ( mWrappedVFS==null ) {
            return (mLinksEnabled);
        } else {
            return ( mWrappedVFS.getLinksEnabled() );
        }
    }


    //-------------------------------------
    // GenericService Overrides
    //-------------------------------------
    /**
     *  Constructs the wrapped SlaveLocalFileSystem and calls initialize()
     */
    public void doStartService () throws ServiceException {

        // construct the SlaveLocalFileSystem and initialize.

        mWrappedVFS =
            new SlaveLocalFileSystem (this, mRootDir,
              mStatusFile, mJournalDirectory, mScheduler, mSchedule,
              mJournalFileContent, mLinksEnabled, mCheckFileNameCase, false);
        // The name must be set before initialize, because initialize builds the scheduled job's
        // name from getVFSName.
        mWrappedVFS.setVFSName( getAbsoluteName() );
        // Copies the listeners queued before start. After this, the local list is no longer read
        // or changed.
        mWrappedVFS.setUpdateListeners( (VFSUpdateEventListener[]) mUpdateListeners.toArray( 
                new VFSUpdateEventListener[mUpdateListeners.size()] ) );
        // Called here because the constructor was told not to initialize. A null journal directory
        // makes it throw ServiceException, which fails the service start.
        mWrappedVFS.initialize();
    }

    public void doStopService () throws ServiceException {
        if ( mWrappedVFS != null ) {
            // The null check covers a stop without a start. halt removes the job only if
            // initialize registered one.
            mWrappedVFS.halt();
        }
    }


    public boolean getOneLive () {
        // Returns the live flag cached by the wrapped instance's last successful status read.
        return ( mWrappedVFS.getOneLive() );
    }


    /**
     *  Handles updating the file system when a new version of
     *  a staged version is introduced. 
     *
     */
    synchronized public void handleUpdate () {
        // Locks this service and then the wrapped instance, whose handleUpdate is itself
        // synchronized.
        mWrappedVFS.handleUpdate();
    }
    
    /**
     * Cleanup methods of DeployableVirtualFileSystem; this class is not responsible for cleanup.
     */
    public boolean deleteAllFiles() {
        // Like the wrapped file system, reports success without deleting any files.
        return true;
    }
    
    public boolean deleteAllBeforeDate(long purgeDate) {
      return true;
    }

    public void deleteOldEmptyFolders(long purgeDate, ApplicationLogging logger) {
        
    }

    //-------------------------------------

    public String getVFSName () {
        // Returns the component's absolute name, which doStartService copied into the wrapped
        // instance.
        return ( mWrappedVFS.getVFSName () );
    }

    public VirtualFile getFile (String pPath) {
        return ( mWrappedVFS.getFile(pPath) );
    }

    public VirtualFile getFile (VirtualPath pPath) {
        return ( mWrappedVFS.getFile(pPath) );
    }

    public String separator () {
        return ( mWrappedVFS.separator() );
    }

    public VirtualFileSystemDescriptor getDescriptor () {
        return ( mWrappedVFS.getDescriptor() );
    }

    //-------------------
    // VFS Listeners
    //-------------------
    private List mUpdateListeners = new ArrayList( 1 );
    
    /**
     * Before start, the given listeners are appended to any already queued rather than replacing
     * them. For example, calls with [a] and then [b] queue [a, b]. A null array adds nothing.
     */
    synchronized public void setUpdateListeners(VFSUpdateEventListener[] pListeners) {
        if ( mWrappedVFS != null ) {
            mWrappedVFS.setUpdateListeners( pListeners );
        } else {
            for ( int i = 0; pListeners != null && i<pListeners.length; i ++ ) {
                mUpdateListeners.add( pListeners[i] );
            }
        }
    }

    synchronized public void addUpdateListener(VFSUpdateEventListener pListener) {
        if ( mWrappedVFS != null ) {
            mWrappedVFS.addUpdateListener( pListener );
        } else {
            // The queue is a plain list, so adding the same listener twice queues it twice.
            mUpdateListeners.add( pListener );
        }
    }
    
    synchronized public void removeUpdateListener(VFSUpdateEventListener pListener) {
        if ( mWrappedVFS != null ) {
            mWrappedVFS.removeUpdateListener( pListener );
        } else {
            // ArrayList.remove(Object) drops only the first equal entry, so a listener queued
            // twice stays queued once.
            mUpdateListeners.remove( pListener );
        }
    }

    synchronized public VFSUpdateEventListener[] getUpdateListeners() {
        if ( mWrappedVFS != null ) {
            return mWrappedVFS.getUpdateListeners();
        } else {
            // The array is sized to the queue so toArray fills it and returns it. Callers get a
            // separate array, and changing it leaves the queue untouched.
            VFSUpdateEventListener[] answer = new VFSUpdateEventListener[mUpdateListeners.size()];
            return (VFSUpdateEventListener[]) mUpdateListeners.toArray( answer );
        }   
    }
}

/*
 * A local file system that follows a switchable store it does not manage. A scheduled job polls a
 * shared status file and deserializes a BitSet and an update version from it. When the live flag
 * or the version differs from the cached values, it rebuilds its journal and hands the refresh to
 * LocalFileSystem.handleUpdate. initialize must run before polling begins: the constructor calls
 * it unless told not to, and halt unregisters the job. Status reads lock a per-path mutex shared
 * by every instance in the JVM, plus a shared file lock.
 */
package atg.vfs.switchable;

import atg.nucleus.ServiceException;
import atg.nucleus.logging.ApplicationLogging;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;
import atg.vfs.DeployableVirtualFileSystem;
import atg.vfs.file.LocalFileSystem;
import atg.vfs.journal.Journal;
import atg.vfs.journal.JournalException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.BitSet;

/**
 *  $Id: //product/DAS/version/11.1/Java/atg/vfs/switchable/SlaveLocalFileSystem.java#3 $
 */

public class SlaveLocalFileSystem 
extends LocalFileSystem
implements Schedulable, DeployableVirtualFileSystem {

    //-------------------------------------
    // Class variables
    //-------------------------------------
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/switchable/SlaveLocalFileSystem.java#3 $$Change: 882941 $";

    //-------------------------------------
    // Constructor
    //-------------------------------------

    /** Construct a SlaveLocalFileSystem
     * 
     */
    public SlaveLocalFileSystem(ApplicationLogging   pLogger,
                                File                 pRootDir,
                                File                 pStatusFile,
                                File                 pJournalDirectory,
                                Scheduler            pScheduler,
                                Schedule             pSchedule,
                                boolean              pJournalFileContent,
                                boolean              pLinksEnabled,
                                boolean              pCheckCase)
        throws ServiceException {

        // Passes pInitialize as true, so the job is scheduled and the status is read while the
        // object is being constructed.
        this (pLogger, pRootDir, pStatusFile, pJournalDirectory,
              pScheduler, pSchedule, pJournalFileContent,
              pLinksEnabled, pCheckCase, true);
    }

    /**
     * With pInitialize false, the caller can set more state, such as the VFS name (used in the job
     * name) and listeners, and then call initialize itself. SlaveLocalFileSystemService does this.
     */
    public SlaveLocalFileSystem(ApplicationLogging   pLogger,
                                File                 pRootDir,
                                File                 pStatusFile,
                                File                 pJournalDirectory,
                                Scheduler            pScheduler,
                                Schedule             pSchedule,
                                boolean              pJournalFileContent,
                                boolean              pLinksEnabled,
                                boolean              pCheckCase,
                                boolean              pInitialize)
        throws ServiceException {

        // initialize is called only after every field below is assigned, because it reads the
        // journal directory, scheduler and schedule.
        super (pRootDir, pLinksEnabled, pCheckCase);

        mLogger             = pLogger;
        mScheduler          = pScheduler;
        mSchedule           = pSchedule;
        mStatusFile         = pStatusFile;
        mJournalDirectory   = pJournalDirectory;
        mJournalFileContent = pJournalFileContent;

        // Throws ServiceException when the journal directory is null, so construction fails before
        // any job exists.
        if (pInitialize)
            initialize ();
    }

    //-------------------------------------
    // Properties
    //-------------------------------------

    //-------------------------------------
    // property: Logger
    //-------------------------------------

    ApplicationLogging mLogger = null;

    /**
     * The logger is called without a null check in performScheduledTask, readStatus and
     * handleUpdate, so it must be set before any of them runs.
     */
    public void setLogger (ApplicationLogging pLogger) {
        mLogger = pLogger;
    }

    public ApplicationLogging getLogger () {
        return (mLogger);
    }

    // ---------------------------------------
    //
    // property: Scheduler
    //
    // ---------------------------------------

    Scheduler mScheduler = null;

    public void setScheduler (Scheduler pScheduler) {
        mScheduler = pScheduler;
    }

    public Scheduler getScheduler () {
        return (mScheduler);
    }

    //-------------------------------------
    // schedule property
    //-------------------------------------

    Schedule mSchedule = null;
    File mStatusFile;
    File mJournalDirectory;
    /**
     * Built lazily by getJournal and replaced with a new instance on every handleUpdate.
     */
    Journal mJournal;

    public void setSchedule (Schedule pSchedule) {
        mSchedule = pSchedule;
    }

    public Schedule getSchedule () {
        return (mSchedule);
    }


    //-------------------------------------
    // status file property
    //-------------------------------------

    public File getStatusFile () {
        return (mStatusFile);
    }

    public void setStatusFile (File pStatusFile) {
        mStatusFile = pStatusFile;
    }


    //-------------------------------------
    // journal directory property
    //-------------------------------------

    public File getJournalDirectory () {
        return (mJournalDirectory);
    }

    public void setJournalDirectory (File pJournalDirectory) {
        mJournalDirectory = pJournalDirectory;
    }
    
    /**
     * The journal is built from the directory and content flag as they are at the first call.
     * Changing them later has no effect until handleUpdate builds a new journal.
     */
    public Journal getJournal() {
        if(mJournal == null)
            mJournal = new Journal(mJournalDirectory, mJournalFileContent);
        
        return mJournal;
    }


    //-------------------------------------
    // FileContent property
    //-------------------------------------

    private boolean mJournalFileContent = false;

    public void setJournalFileContent (boolean pJournalFileContent) {
        mJournalFileContent = pJournalFileContent;
    }

    public boolean getJournalFileContent () {
        return (mJournalFileContent);
    }

    //-------------------------------------
    // perform GC on update property
    //-------------------------------------

    boolean mPerformGCOnUpdate = true;

    /**
     * When true, handleUpdate requests a full garbage collection before it rebuilds the journal.
     */
    public void setPerformGCOnUpdate (boolean pPerformGCOnUpdate) {
        mPerformGCOnUpdate = pPerformGCOnUpdate;
    }

    public boolean isPerformGCOnUpdate () {
        return (mPerformGCOnUpdate);
    }

    //-------------------------------------
    // member variables
    //-------------------------------------

    /** ID of job scheduled to perform periodic file switch check. */
    private int mJobId = -1;

    /** switchable status */
    private boolean mOneLive;

    /** update version from switchable status */
    private int mUpdateVersion;

    //-------------------------------------
    // member methods
    //-------------------------------------

    public void initialize ()
        throws ServiceException {

        // Checked before scheduling, so a missing journal directory leaves no job registered.
        if (this.mJournalDirectory == null)
            throw new ServiceException ("Journal directory must not be null");


        // Polling happens only when both scheduler and schedule are set. Otherwise mJobId stays
        // -1, and the status is cached only here and by explicit readStatus calls.
        if (mScheduler != null && mSchedule != null) {

            // Set up the SlaveLocalFileSystem's ScheduledJob

            ScheduledJob job =
                new ScheduledJob (this.getVFSName () + "-check-for-switch",
                                  "check switchable store for status change",
                                  this.getVFSName (),
                                  this.getSchedule (),
                                  this, 3);

            // Register the repeating job with the Scheduler

            mJobId = mScheduler.addScheduledJob (job);
        }

        // Read status file; readStatus caches the live flag in mOneLive

        readStatus ();
    }

    public void halt () throws ServiceException {

        // A value of -1 means initialize registered no job, so there is nothing to remove.
        if (mJobId != -1)
            mScheduler.removeScheduledJob (mJobId);
    }

    /** 
     *  Used by ({@link SlaveLocalFileSystemService SlaveLocalFileSystemService})
     */
    public boolean getOneLive () {
        // Returns the FLAG_LIVE1 bit from the last successful readStatus. It is false until a read
        // succeeds.
        return (mOneLive);
    }

    public int getUpdateVersion () {
        return (this.mUpdateVersion);
    }


    /**
     *  Implementation of Schedulable.
     *
     *  This method will be called periodically by the {@link
     *  atg.service.scheduler.Scheduler Scheduler} to handle an update
     *  to the switchable file system.
     *
     */
    public void performScheduledTask (Scheduler pScheduler, 
                                      ScheduledJob pJob) {

        if (mLogger.isLoggingDebug()) {mLogger.logDebug("in scheduled task");}

        // Takes a snapshot of the cached values, because readStatus overwrites them in place.
        boolean oneLive = mOneLive;
        int     version = mUpdateVersion;
        boolean     success = readStatus();

        // A failed read (missing or empty file, or any exception) starts no update. The next poll
        // compares against whatever values are cached at that time.
        if (!success) {
            return;
        }

        // Either change is enough. For example, cached values of true and 4 followed by a file
        // holding true and 5 trigger handleUpdate. So does a flip from true to false with the
        // version unchanged.
        if ((oneLive!=mOneLive) || (version!=mUpdateVersion)) {
            if (mLogger.isLoggingDebug()) {
                mLogger.logDebug("calling handleUpdate as a result of status change");
            }

            // Status has changed. Update the file system.
            handleUpdate();
        }
    }

    /**
     * Counts failed existence checks modulo 30, so the missing-file error is logged on the 30th,
     * 60th and later such failures. A successful read never resets the counter.
     */
    int mStatusFailures=0;  // used to make sure we don't continuously log a missing status file

    /**
     *  Read the file system switch status.
     *
     *  This method reads the status file, and caches the result in
     *  the members {@link #mOneLive mOneLive} and {@link #mUpdateVersion mUpdateVersion}.
     *
     */

    public boolean readStatus () {

        InputStream in = null;
        FileLock lock = null;
        FileChannel channel = null;
        RandomAccessFile file = null;

        // The status file must be set; getAbsolutePath on a null file throws before any lock is
        // taken.
        File baseFile = getStatusFile();
        String absoluteName = baseFile.getAbsolutePath();

        // Get the mutex associated with this file
        Object globalLock = null;

        // The table lookup and insert run under the table's own monitor, so two instances naming
        // the same absolute path always get the same mutex object.
        synchronized (SwitchableLocalFileSystem.sGlobalLockTable) {
            globalLock = SwitchableLocalFileSystem.sGlobalLockTable.get(absoluteName);
            if (null == globalLock) {
                globalLock = new Object();
                SwitchableLocalFileSystem.sGlobalLockTable.put(absoluteName, globalLock);
            }
        }

        // Serializes status readers within this JVM. FileChannel locks are held per JVM, and an
        // overlapping tryLock from a second thread would throw OverlappingFileLockException, so
        // the FileLock below only separates processes.
        synchronized (globalLock) {

            try{
                // A missing or zero-length file counts as status not yet written, and false is
                // returned without logging each time.
                if (!baseFile.exists() || baseFile.length() == 0) {

                    mStatusFailures = (mStatusFailures + 1) % 30;

                    if (mLogger.isLoggingError() && mStatusFailures == 0){
                        mLogger.logError(Util.error (SwitchableLocalFileSystem.ESW_READ_INIT, getStatusFile()));
                    }
                    return false;
                }

                // Obtain a shared lock to read
                file = new RandomAccessFile(baseFile,  "r");
                channel = file.getChannel();
                // Requests a shared lock over the whole file range, from position 0 to
                // Long.MAX_VALUE. Shared readers can hold it together, but an exclusive writer
                // lock excludes them.
                lock = channel.tryLock(0, Long.MAX_VALUE, /*shared=*/true);

                // Read the serialized status data
                byte[] data = new byte[5000];
                // A single channel read fills at most 5000 bytes; size is the count actually read.
                ByteBuffer bytebuf = ByteBuffer.allocate(5000);

                int size =  channel.read(bytebuf);

                // A read of 0 bytes, or -1 at end of stream, returns false before deserializing
                // anything.
                if (size <= 0) return false;

                // flip sets the limit to the bytes read and the position to 0, so get copies from
                // the start of the data.
                bytebuf.flip();
                bytebuf.get(data, 0,size);

                in = new ByteArrayInputStream(data, 0, size);
                ObjectInputStream objectIn = new ObjectInputStream(in);

                // The BitSet must come first and the Integer second. A wrong type or order fails
                // with a ClassCastException, which the catch below logs.
                BitSet status = (BitSet) objectIn.readObject();

                // Only the FLAG_LIVE1 bit is read; any other bits in the set are ignored here.
                mOneLive=status.get(SwitchableLocalFileSystem.FLAG_LIVE1);

                Integer version = (Integer) objectIn.readObject();
                mUpdateVersion=version.intValue();
                objectIn.close();
                in = null;

                return true;

            } catch (Exception exc) {
                // Unlike the missing-file case, these failures are logged every time, not
                // throttled by mStatusFailures.
                if (mLogger.isLoggingError())
                    mLogger.logError(Util.error (SwitchableLocalFileSystem.ESW_READ_INIT,
                                                 getStatusFile(),
                                                 exc));
                return false;
            }
            finally {

                // Resources are released in reverse order of acquisition: lock, channel, file,
                // then stream. Each close failure is logged rather than thrown, so the remaining
                // closes still run.
                if (lock != null)
                    try { lock.release(); } catch (IOException exc) {
                        if (mLogger.isLoggingError())
                            mLogger.logError(exc);
                    }

                if (channel != null)
                    try { channel.close(); } catch (IOException exc) {
                        if (mLogger.isLoggingError())
                            mLogger.logError(exc);
                    }

                if (file != null)
                    try { file.close(); } catch (IOException exc) {
                        if (mLogger.isLoggingError())
                            mLogger.logError(exc);
                    }

                if (in != null)
                    try { in.close(); } catch (IOException exc) {
                        if (mLogger.isLoggingError())
                            mLogger.logError(exc);
                    }
            }
        }
    }

    /**
     *  Handles updating the file system when a new version of a staged version is introduced. 
     * 
     */

    public synchronized void handleUpdate() {
        // The method is synchronized, so a scheduler-triggered update and an explicit call through
        // the service run one at a time on this instance.
        try {
            if (mLogger.isLoggingDebug())
                {mLogger.logDebug("running handleUpdate in SlaveLocalFileSystem");}
            if (isPerformGCOnUpdate()) {
                System.gc();
            }
            // Replaces the journal directory with an absolute File built from its current absolute
            // path before the new journal is created.
            this.mJournalDirectory = new File(mJournalDirectory.getAbsolutePath());
            // A fresh journal is made for each update and cached, so getJournal returns this
            // instance during and after the refresh.
            this.mJournal = new Journal(mJournalDirectory, mJournalFileContent);
            
            // The update is handed to LocalFileSystem only after the new journal is in place.
            super.handleUpdate();
        } finally {
            try {
                // Runs even when the update throws. Journal close errors are logged rather than
                // propagated, so they never hide an exception from the update.
                getJournal().close();
            }
            catch(JournalException jExc) {
                if(mLogger.isLoggingError()) mLogger.logError(jExc);
            }
        }
        
    }

    /**
     * Overriding methods in LocalFileSystem as this class is not responsible for cleanup
     *
     */
    public boolean deleteAllFiles() {
        // Reports success without deleting anything, so callers that run cleanup see it as
        // complete.
        return true;
    }

    public boolean deleteAllBeforeDate(long purgeDate) {
        return true;

    }

    public void deleteOldEmptyFolders(long purgeDate, ApplicationLogging logger) {

    }

}

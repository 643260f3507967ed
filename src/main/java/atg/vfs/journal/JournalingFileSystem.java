package atg.vfs.journal;

import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualFileSystemDescriptor;
import atg.vfs.VirtualFileSystemImpl;
import atg.vfs.VirtualPath;
import atg.vfs.owner.OwnerCache;
import atg.vfs.owner.OwnerCacheFileSystem;

import java.io.File;

/**
 * JournalingFileSystem implements VirtualFileSystem and can be used with
 * any file system implementation. The JournalingFileSystem is responsible for
 * creating all JournalingFile instances.
 */
public class JournalingFileSystem extends VirtualFileSystemImpl implements
        VirtualFileSystem {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/journal/JournalingFileSystem.java#2 $$Change: 878943 $";

    String mVFSName;
    
    /** The virtualfilesystem for which this jounraling wrapper applies. */
    VirtualFileSystem mUnderlyingFileSystem;
    
    /** The journal data directory. */
    File mJournalDirectory;
    
    /** The Journal instance. */
    Journal mJournal;

    /**
     * Creates a JournalingFileSystem instance, given a VirtualFileSystem (the
     * underlying file system) and a journalDirectory.
     * 
     * @param pUnderlyingFileSystem
     * @param pJournalDirectory
     * @throws JournalException
     */
    public JournalingFileSystem(VirtualFileSystem pUnderlyingFileSystem,
            File pJournalDirectory)
        throws JournalException
    {
        if (pUnderlyingFileSystem == null)
            throw new IllegalArgumentException();
        if (pJournalDirectory == null)
            throw new IllegalArgumentException();

        mUnderlyingFileSystem = pUnderlyingFileSystem;
        mJournalDirectory = pJournalDirectory;
    }

    /**
     * Set the VFS Name which is used to prefix the path of files in the VFS.
     */
    public void setVFSName(String pVFSName) {
        mVFSName = pVFSName;
    }

    /**
     * Returns the VFS Name, for use as a prefix for files in the VFS.
     * May return null if not set.
     */
    public String getVFSName() {
        return mVFSName;
    }
    

    /**
     * Returns the actual underlying file system.
     */
    public VirtualFileSystem getUnderlyingFileSystem() {
        return mUnderlyingFileSystem;
    }

    /**
     * Returns the Journal directory.
     */
    public File getJournalDirectory() {
        return mJournalDirectory;
    }

    /**
     * Returns the Journal instance.
     */
    public Journal getJournal() {
        return mJournal;
    }
    
    /* Journal file content or not. Defaults to false*/
    private boolean mJournalFileContent = false;
    
    /**
     * Set the jouranlFileContent property.
     * @param pJournalFileContent
     */
    public void setJournalFileContent(boolean pJournalFileContent) {
    	mJournalFileContent = pJournalFileContent;
    }
    
    /**
     * Returns the JournalFileContent property.
     */
    public boolean getJournalFileContent() {
    	return mJournalFileContent;
    }
    
    /**
     * Returns the descriptor of the underlying filesystem.
     */
    public VirtualFileSystemDescriptor getDescriptor() {
        return mUnderlyingFileSystem.getDescriptor();
    }

    /**
     * Returns a new journalingfile; delegates this call to the embedded underlying filesystem.
     */
    public VirtualFile getFile(String pPath) {
        VirtualFile base = mUnderlyingFileSystem.getFile(pPath);
        // Every file handed out is wrapped so that its changes go through the journal; mVFSName
        // may still be null if setVFSName was not called.
        return new JournalingFile(this, base, mVFSName);
    }

    /**
     * Returns a new journalingfile; delegates this call to the embedded underlying filesystem.
     */
    public VirtualFile getFile(VirtualPath pPath) {
        VirtualFile base = mUnderlyingFileSystem.getFile(pPath);
        return new JournalingFile(this, base, mVFSName);
    }

    /**
     * Returns the separator in the underlying filesystem.
     */
    public String separator() {
        return mUnderlyingFileSystem.separator();
    }

    /**
     * Creates and opens the journal. JournalingFileSystem must be opened
     * before being used.
     */
    public void open()
    	throws JournalException
    {
        // The journal exists only after open; until then getJournal returns null, and every
        // journaled operation on a file fails.
        mJournal = new Journal(mJournalDirectory, mJournalFileContent);
        // mJournalFileContent is read when open runs, so setJournalFileContent must be called
        // before open to take effect.
        mJournal.open();
    }

    /**
     * Closes the journal in order to free up underlying resources.
     * The journal is also closed on finalization.
     */
    public void close()
    	throws JournalException
    {
        // Calling this before open throws a NullPointerException, because mJournal is still null.
        mJournal.close();
    }

    /**
     * Pass the OwnerCache to the underlying FileSystem
     * if the underlying file system is an OwnerCacheFileSystem.
     * @param pOwnerCache
     */
    public void setOwnerCache(OwnerCache pOwnerCache) {
    	// This does nothing when the underlying file system cannot hold an owner cache.
    	if (OwnerCacheFileSystem.class.isAssignableFrom( mUnderlyingFileSystem.getClass() ) ) {
    		((OwnerCacheFileSystem)mUnderlyingFileSystem).setOwnerCache(pOwnerCache);
    	}
    }


    /**
     * Get the OwnerCache in use by this VirtualFileSystem (pass through to
     * underlying FileSystem.) Returns null if the underlying file system
     * is not an OwnerCacheFileSystem.
     */

    public OwnerCache getOwnerCache() {
    	if (OwnerCacheFileSystem.class.isAssignableFrom( mUnderlyingFileSystem.getClass() ) ) {
    		return ((OwnerCacheFileSystem)mUnderlyingFileSystem).getOwnerCache();
    	} else {
    		return null;
    	}
    }

    /**
     * Automatically close underlying resources.
     */
    protected void finalize()
        throws Throwable
    {
        // This runs at garbage collection even when close was already called, so the journal may
        // be closed twice; if open was never called it throws on null.
        mJournal.close();
    }
    
    /**
     * Returns a description naming the underlying filesystem.
     */
    public String toString() {
        return "jfs:" + mUnderlyingFileSystem;
    }
}

package atg.vfs.journal;

import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileImpl;
import atg.vfs.VirtualFileSystemException;
import atg.vfs.VirtualFilenameFilter;
import atg.vfs.VirtualPath;
import atg.vfs.owner.OwnedFile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The JournalingFile is part of the JournalingFileSystem.
 */
public class JournalingFile extends VirtualFileImpl implements VirtualFile, OwnedFile {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/journal/JournalingFile.java#2 $$Change: 878943 $";

    /** Our JournalingFileSystem. */
    JournalingFileSystem mJournalingFileSystem;

    /** VirtualFile instance from the underlying file sytem. */
    VirtualFile mUnderlyingFile;

    /**
     * Create a new JournalingFile, given a VirtualFile instance from
     * the underlying file sytem.
     * 
     * @param pJournalingFileSystem
     * @param pUnderlyingFile
     * @param pVFSName
     */
    JournalingFile(JournalingFileSystem pJournalingFileSystem,
            VirtualFile pUnderlyingFile, String pVFSName) {
        // Both collaborators are required: every method either delegates to the underlying file or
        // consults the journal.
        if(pJournalingFileSystem==null)
            throw new IllegalArgumentException();
        if(pUnderlyingFile==null)
            throw new IllegalArgumentException();
        
        mJournalingFileSystem = pJournalingFileSystem;
        // mFileSystem is also pointed at the journaling wrapper, so code in VirtualFileImpl that
        // reaches the file system gets this wrapper and not the underlying one.
        mFileSystem = pJournalingFileSystem;
        mUnderlyingFile = pUnderlyingFile;
        // This runs after mUnderlyingFile is set, because getVirtualPath reads it; moving it above
        // that assignment would throw a NullPointerException.
        mVirtualPath = getVirtualPath();
        mVFSName = pVFSName;
    }

    /**
     * Returns the associated JournalingFileSystem. 
     */
    public JournalingFileSystem getJournalingFileSystem() {
        return mJournalingFileSystem;
    }

    /**
     * Returns the associated Journal.
     */
    public Journal getJournal() {
        return mJournalingFileSystem.getJournal();
    }

    /**
     * Returns VirtualFile instance from the underlying file sytem.
     */
    public VirtualFile getUnderlyingFile() {
        return mUnderlyingFile;
    }

    /**
     * Creates the file via the underlying filesystem.
     */
    public boolean createNewFile() throws IOException {
        Journal j = getJournal();
        // The journal entry is written before the file is created, so the journal records the add
        // even when createNewFile returns false because the file already exists.
        j.addFile(this);
        return mUnderlyingFile.createNewFile();
    }

    /**
     * Returns a InputStream instance from the underlying filesystem.
     */
    public InputStream getInputStream() throws IOException {
        return mUnderlyingFile.getInputStream();
    }

    /**
     * Returns a OutputStream instance from the underlying filesystem.
     * The journal is updated to reflect if file was added or update
     * and the output stream is obtained through the journal.
     */
    public OutputStream getOutputStream() throws IOException {
        Journal journal = getJournal();
        // Whether the write counts as an add or an update is fixed here, before the underlying
        // stream is opened, since opening it may create the file.
        boolean addFlag = !exists();
        if (addFlag) {
            VirtualFile parent = getParentFile();
            // A file at the root has no parent, so parent creation is skipped; otherwise missing
            // directories are made through the journaling parent so that they are journaled too.
            if (parent != null)
                parent.mkdirs();
            // This branch passes the underlying file to the journal, whereas createNewFile and
            // mkdir pass this wrapper.
            journal.addFile(mUnderlyingFile);
        } else {
            journal.updateFile(mUnderlyingFile);
        }
        OutputStream underlyingStream = mUnderlyingFile.getOutputStream();
        VirtualPath path = getVirtualPath();
        // The caller gets the journal's stream, which wraps the underlying one, so every write
        // passes through the journal.
        return journal.getOutputStream(path, underlyingStream);
    }

    /**
     * Returns a child JournalingFile of this symbolic path name from
     * the underlying filesystem.
     */
    public VirtualFile getChild(String pName) {
        // Each call builds a new wrapper, so two lookups of the same child give distinct objects
        // that share the same underlying state.
        VirtualFile innerChild = mUnderlyingFile.getChild(pName);
        return new JournalingFile(mJournalingFileSystem, innerChild,
                getVFSName());
    }

    /**
     * Returns a child JournalingFile of this relative path name using
     * a VirtualPath instance from the underlying filesystem.
     */
    public VirtualFile getChild(VirtualPath pPath) {
        VirtualFile innerChild = mUnderlyingFile.getChild(pPath);
        return new JournalingFile(mJournalingFileSystem, innerChild,
                getVFSName());
    }

    /**
     * Returns the name of the underlying file sytem file.
     */
    public String getName() {
        return mUnderlyingFile.getName();
    }

    /**
     * Returns vitual path instance of the underlying file sytem file.
     */
    public VirtualPath getVirtualPath() {
        return mUnderlyingFile.getVirtualPath();
    }

    /**
     * Returns normalized path name of the the underlying file sytem file.
     */
    public String getPath() {
        return mUnderlyingFile.getPath();
    }

    /**
     * Returns absolute path name of JournalingFile of the the underlying file sytem file.
     */
    public String getAbsolutePath() {
        return mUnderlyingFile.getAbsolutePath();
    }

    /**
     * Returns canonical path name of JournalingFile of the the underlying file sytem file.
     */
    public String getCanonicalPath() throws IOException {
        return mUnderlyingFile.getCanonicalPath();
    }

    /**
     * Returns the parent path of the underlying file sytem file.
     */
    public String getParent() {
        return mUnderlyingFile.getParent();
    }

    /**
     * Returns JournalingFile instance for the parent of this jouralling file.
     * If the underlying file has no parent then null is returned.
     */
    public VirtualFile getParentFile() {
        VirtualFile parent = mUnderlyingFile.getParentFile();
        // A null parent is passed on as null instead of being wrapped, because the constructor
        // rejects a null underlying file.
        if (parent == null) {
            return null;
        }
        return new JournalingFile(mJournalingFileSystem, parent, getVFSName());
    }

    /**
     * Returns exist status of the underlying file sytem file.
     */
    public boolean exists() {
        return mUnderlyingFile.exists();
    }

    /**
     * Returns readable status of the underlying file sytem file.
     */
    public boolean canRead() {
        return mUnderlyingFile.canRead();
    }

    /**
     * Returns writable status of the underlying file sytem file.
     */
    public boolean canWrite() {
        return mUnderlyingFile.canWrite();
    }

    /**
     * Returns "file" status of the underlying file sytem file.
     */
    public boolean isFile() {
        return mUnderlyingFile.isFile();
    }

    /**
     * Returns directory status of the underlying file sytem file.
     */
    public boolean isDirectory() {
        return mUnderlyingFile.isDirectory();
    }

    /**
     * Returns isAbsolute status of the underlying file sytem file.
     */
    public boolean isAbsolute() {
        return mUnderlyingFile.isAbsolute();
    }

    /**
     * Returns last modified time of the underlying file sytem file.
     */
    public long lastModified() {
        return mUnderlyingFile.lastModified();
    }

    /**
     * Sets last modified time of the underlying file sytem file.
     * Journal is updated first.
     */
    public void setLastModified(long pTime) throws IOException {
        Journal j = getJournal();
        // The journal is updated before the timestamp changes; if the underlying call then fails,
        // the journal already holds the new time.
        j.updateFileLastModified(this, pTime);
        mUnderlyingFile.setLastModified(pTime);
    }

    /**
     * Returns lenght of underlying file system file.
     */
    public long length() {
        return mUnderlyingFile.length();
    }
    
    /**
     * Records the rename in the journal, then renames the underlying file.
     */
    public boolean renameTo(VirtualFile pDest) throws JournalRuntimeException {
     	Journal j = getJournal();
        // The rename is journaled first, and pDest goes to the underlying file as given, without
        // being unwrapped.
        j.renameFile(this, pDest);
        return mUnderlyingFile.renameTo(pDest);
    }
    
    /**
     * Create the directory if and only if the file denoted does not
     * already exist. When creating an actual directory, the directory
     * is added to the journal.
     */
    public boolean mkdir() throws JournalRuntimeException {
        // An existing path returns false before anything is journaled, so a repeated mkdir adds no
        // duplicate journal entry.
        if (exists())
            return false;
        try {
            Journal j = getJournal();
            j.addFile(this);
        } catch (JournalException je) {
            // JournalException is wrapped in the unchecked JournalRuntimeException, because this
            // method can only declare that exception type.
            throw new JournalRuntimeException(je);
        }
        return mUnderlyingFile.mkdir();
    }

    /**
     * Create the directory, including any missing parent directories,
     * if and only if the file denoted does not already exist. When
     * creating an actual directory, the directory is added to the journal.
     */
    public boolean mkdirs() throws JournalRuntimeException {
        VirtualFile parent = getParentFile();
        // Parents are created from the top down by recursion, and each level goes through mkdir,
        // so every new directory is journaled; parents that already exist are skipped.
        if (parent != null && !parent.exists())
            parent.mkdirs();
        return mkdir();
    }

    /**
     * Return a list of this files contents.
     */    
    public String[] list() {
        return mUnderlyingFile.list();
    }
    
    /**
     * Return a list of this files contents.
     * 
     * @param pFilter
     */
    public String[] list(VirtualFilenameFilter pFilter) {
        return mUnderlyingFile.list(pFilter);
    }

    /**
     * Catches operations that affect the journal.
     * Deletion operations on a file are recorded in the Journal.
     * Journal made before the actual change is made.
     */
    public boolean delete()
    	throws JournalRuntimeException
    {
     	Journal j = getJournal();
    	// The delete is journaled before it is made; when the underlying delete returns false, the
    	// entry stays in the journal.
    	j.deleteFile(mUnderlyingFile);
    	return mUnderlyingFile.delete();
    }
    
    /**
     * Returns external form of the underlying file sytem file.
     */
    public String toExternalForm() {
        return mUnderlyingFile.toExternalForm();
    }

    /**
     * Returns hasDifferentCase status of the underlying file sytem file.
     */
    public boolean hasDifferentCase() {
        return mUnderlyingFile.hasDifferentCase();
    }
    
    /**
     * Returns checksum of the underlying file sytem file contents. 
     */
    public long getChecksum()
        throws IOException
    {
        return mUnderlyingFile.getChecksum();
    }
    
    /**
     * Checks the ownership status of this file.
     * Uses underlying file system.
     */
    public boolean checkOwnership() throws VirtualFileSystemException {
        //if the underlying VirtualFile is owned, ask it to pass the call down the chain 
        if (OwnedFile.class.isAssignableFrom( mUnderlyingFile.getClass() ))
        	return ((OwnedFile)mUnderlyingFile).checkOwnership();
        // An underlying file that does not track ownership is always reported as owned.
        return true;
    }
    
    /**
     * Returns a description naming the underlying file sytem file.
     */
    public String toString() {
        return "jf:" + mUnderlyingFile;
    }
    
}

package atg.vfs.journal;

import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualFileUtils;
import atg.vfs.VirtualPath;
import atg.vfs.file.LocalFileSystem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.Checksum;

/**
 *   A journal for tracking changes to the file 
 *   system.  Each entry in the journal represents an operation
 *   on a file in the file system.  A file system using this 
 *   journal may choose to make a copy of all the data written 
 *   to the file system and store it in this journal.
 *
 *   <p>
 *   Each entry in this journal is a record of an operation
 *   which was made on a file.  This includes:
 *
 *   <ul>
 *
 *      <li> Add (creation) 
 *
 *      <li> Update
 *
 *      <li> Update-Modified
 *
 *      <li> Delete
 *
 *      <li> Rename
 *
 *   </ul>
 *
 *   <p> Add, delete, rename are self explanitory.
 *
 *   <p> Update denotes that content in the file was added.
 *
 *   <p> Update-Modified just denotes that the lastModified 
 *   time changed - it does not denote that the content
 *   changed.
 *
 *   <p>
 *
 *   Loading and replaying this journal consists of simply
 *   reading the entries out and processing them in the 
 *   order they were created.
 *
 *   <p>
 *
 *   It should be noted that any given file may have multiple 
 *   journal entries under the same path name.
 *
 *   <p>
 *   It should also be noted that deleting a file and then
 *   re-creating it will cause TWO file add entries to be
 *   written to the journal.  The paths will be the same
 *   although the entries will be different because each entry
 *   maintains the time at which an entry was created.
 *
 *   <p>
 *   An instance of this journal MAY be associated with a backup 
 *   directory for storing new file content.  If a backup 
 *   directory is specified then the new content of a file will 
 *   be copied into the backup directory.  When files are 
 *   deleted the corresponding file in the backup 
 *   directory is deleted.
 *
 */

public final
class Journal
  implements ResourceConstants, Serializable
{
  //-------------------------------------
  /** Class version string */
  
  public static String
    CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/journal/Journal.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Class static
  //-------------------------------------

  static final long
    serialVersionUID = 8090531814838176270L;


  //-------------------------------------
  public static final String
    INDEX_FILE_NAME = "journal.idx",
    DATA_DIRECTORY_NAME = "files";

  //-------------------------------------
  // Property: IndexFileHandle
  //-------------------------------------
  
  /**
   *   The index file.  This file contains the index
   *   for the data files.
   *
   **/
  
  private File
    mIndexFileHandle = null;
  
  //-------------------------------------
  // Property: IndexFile
  //-------------------------------------

  /**
   *   The flat index file.
   *
   **/

  transient RandomAccessFile
    mIndexFile = null;
  
  //-------------------------------------
  // Property: CheckSum
  //-------------------------------------

  /**
   *   The checksum for the contents of this index file.  When
   *   adding new journal entries to this file the checksum
   *   is updated.
   *
   **/

  private transient Checksum
    mCheckSum = null;

  //-------------------------------------
  // Property: CheckSumValue
  //-------------------------------------
  
  /**
   *   The checksum which was read from storage when this 
   *   journal was opened.
   *
   **/

  private transient long
    mCheckSumValue = -1L;
  
  
  //-------------------------------------
  // Property: ObjectBuffer
  //-------------------------------------

  /**
   *   A buffer for holding a serialized object when
   *   it is written to storage.
   *
   **/

  private transient ByteArrayOutputStream
    mObjectBuffer = null;

  //-------------------------------------
  // Property: CheckedOut
  //-------------------------------------

  /**
   *   An output stream wrapped around our 
   *   checksum.
   *
   **/

  private transient CheckedOutputStream
    mCheckedOut = 
    null;
  
  //-------------------------------------
  // Property: ObjectOut
  //-------------------------------------
  
  /**
   *   The writer used to write objects
   *   into storage using our checksum.
   *
   **/

  private transient ObjectOutputStream
    mObjectOut = null;
  
  //-------------------------------------
  // Property: FirstReadPosition
  //-------------------------------------

  /**
   *   The position in the file where the first object in
   *   this journal is located.
   *
   **/

  long
    mFirstReadPosition = -1L;
  
  //-------------------------------------
  // Property: WritePosition
  //-------------------------------------
  
  /**
   *   The position in the file where we want to write the next 
   *   entry.  Successive entries follow each other and there
   *   is no gap.
   *
   **/

  private long
    mWritePosition = -1L;

  //-------------------------------------
  // Property: Data
  //-------------------------------------

  /**
   *   The virtual file system used to store file content.
   *
   **/

  private LocalFileSystem
    mData = null;
  
  //-------------------------------------
  // Constructor
  //-------------------------------------

  /**
   *   Construct a journal in the given directory which does
   *   not keep a copy of file content.
   *
   **/
  
  public
  Journal (File pDirectory)
  {
    this (pDirectory, false);
  }

  public
  Journal (File pDirectory, 
           boolean pJournalFileContent)
  {
    // The mirror data directory and the index file both sit under this directory. No file is
    // touched until open() runs.
    mDirectory = pDirectory;
    mIndexFileHandle = new File (pDirectory, INDEX_FILE_NAME);
    
    // The mirror is set up only when content journaling is asked for. Every mirror operation below
    // checks for a null mData and skips when it is null.
    if (pJournalFileContent) {
      File directory = new File (pDirectory, DATA_DIRECTORY_NAME);
      mData = new LocalFileSystem (directory);
    }
    else {
      mData = null;
    }
  }
  
  
  //-------------------------------------
  // Property: Directory
  //-------------------------------------
  
  /**
   *   The directory where this journal is located:
   *
   **/
  
  private File
    mDirectory = null;

  /**
   *   Return the directory where this journal is
   *   located.
   *
   **/
  
  public File
  getDirectory ()
  {
    return mDirectory;
  }

  //-------------------------------------
  // Property: Count
  //-------------------------------------

  /**
   *   The number of entries in the journal.
   *
   **/

  transient long
    mCount = -1L;

  public long
  getCount ()
  {
    return mCount;
  }

  //-------------------------------------
  // Property: LastEntry
  //-------------------------------------
  
  /**
   *   The last entry which was written to the 
   *   journal.
   *
   **/

  private transient Entry
    mLastEntry = null;

  /**
   *   Return the last entry written to this journal.
   *   This property will be null until the journal 
   *   is opened with existing entries or an entry
   *   has been written.
   *
   **/

  public Entry
  getLastEntry ()
  {
    return mLastEntry;
  }
  
  //-------------------------------------
  // Method: isOpen
  //-------------------------------------

  /**
   *   Return true if this journal is in the open state.
   *
   **/

  public synchronized boolean
  isOpen ()
  {
    return (mIndexFile != null);
  }

  //-------------------------------------
  // Method: open
  //-------------------------------------

  /**
   *   Open this journal.  If this method returns without an
   *   exception then the item is considered to be open.
   *
   *   <p> Attempting to open an already open item
   *   does nothing and returns true.
   *
   *   <p>
   *
   *   Make a directory if one doesn't exist.
   *   If there is a journal index there then read its
   *   header and validate its entries.  If there is not 
   *   an index then create a new one and write its header.
   *   Returns true if an existing header was found.
   *
   **/

  public synchronized boolean
  open ()
    throws JournalException
  {
    // Calling open twice leaves the state it already has in place, including the write position
    // and the checksum.
    if (isOpen()) {
      return true;
    }

    mDirectory.mkdirs();

    boolean
      foundHeader = false,
      opened = false;
    
    try {
      // Mode "rw" creates the index file if it is missing. A new file is empty, so readHeader hits
      // end of file and returns false.
      mIndexFile = new RandomAccessFile (mIndexFileHandle, "rw");
      foundHeader = (readHeader());
    }
    catch (IOException ioe) {
      JournalException je =
        Util.error (EJO_READ, mIndexFileHandle, ioe);
      throw je;
    }
    
    try {
      if (foundHeader) {
        // An existing header is only trusted once the stored count and checksum match the entries
        // that follow it. A mismatch throws, and the index is closed again below, so isOpen() then
        // reports false.
        validate();
      }
      else {
        // A new journal begins with a count of 0 and a new CRC32. Its header records that state
        // right away, so the file is never left without a header.
        mCount = 0L;
        mCheckSum = new CRC32();
        writeHeader();
      }
  
      mObjectBuffer = new ByteArrayOutputStream();
      // writeEntry passes each entry's bytes through this stream once they are in the file, so the
      // running checksum covers exactly the bytes that writeEntry stores. It does not cover the
      // length prefixes or the header.
      mCheckedOut = new CheckedOutputStream (OutputStream.nullOutputStream(), 
                                             mCheckSum);
  
      opened = true;
      return foundHeader;
    }
    catch (JournalException je) {
      throw je;
    }
    catch (IOException ioe) {
      JournalException je =
        Util.error (EJO_CREATE, mIndexFileHandle, ioe);
      throw je;
    }
    finally {
      // An index that was rejected or could not be set up is not left open.
      if (!opened) {
        close();
      }
    }
  }

  
  //-------------------------------------
  // Methods: add / update / delete / rename etc
  //-------------------------------------
  
  /**
   *   Add a journal entry recording the creation of the
   *   supplied file.  Returns the index of the new entry.
   *
   **/

  public synchronized long
  addFile (VirtualFile pFile)
    throws JournalException
  {
    Entry
      e = new Entry (Entry.OP_ADD, pFile.getVirtualPath());
    
    // Entries are only written after open(); the buffer and checked stream are created there.
    long
      index = (writeEntry (e));
    
    return index;
  }

  
  public synchronized long
  updateFile (VirtualFile pFile)
    throws JournalException
  {
    Entry
      e = new Entry (Entry.OP_UPDATE, pFile.getVirtualPath());

    long
      index = (writeEntry (e));

    return index;
  }

  /**
   * The entry records only that the time changed. The mirror copy, if there is one, is given the
   * new time so that its timestamp matches.
   */
  public synchronized long
  updateFileLastModified (VirtualFile pFile, long pTime)
    throws IOException
  {
    Entry
      e = new Entry (Entry.OP_UPDATE_MODIFIED, pFile.getVirtualPath());

    long
      index = (writeEntry (e));

    VirtualFile
      mirror = (getMirror (pFile));

    if (mirror != null) {
      mirror.setLastModified (pTime);
    }

    return index;
  }

  public synchronized long
  deleteFile (VirtualFile pFile)
    throws JournalRuntimeException
  {
    Entry
      e = new Entry (Entry.OP_DELETE, pFile.getVirtualPath());
    
    // The checked JournalException is wrapped here so that callers of deleteFile only see an
    // unchecked exception.
    try {
      long
        index = (writeEntry (e));
    
      VirtualFile
        mirror = (getMirror (pFile));

      if (mirror != null) {
        // The entry is written before the mirror is deleted. If writing the entry fails, the
        // mirror copy is kept.
        mirror.delete();
      }
      
      return index;
    }
    catch (JournalException je) {
      throw new JournalRuntimeException (je);
    }
  }

  
  public synchronized long
  renameFile (VirtualFile pFrom, VirtualFile pTo)
    throws JournalRuntimeException
  {
    Entry
      e = new Entry (pFrom.getVirtualPath(),
                     pTo.getVirtualPath());
    
    try {
      long
        index = (writeEntry (e));
  
      VirtualFile
        mirror = (getMirror (pFrom));
  
      if (mirror != null) {
        VirtualFile
          dest = (getMirror (pTo));
  
        // The mirror is moved to the mirror path of the destination, so the backup copy keeps
        // following the renamed file.
        mirror.renameTo (dest);
      }
      
      return index;
    }
    catch (JournalException je) {
      throw new JournalRuntimeException (je);
    }
  }
  
  //-------------------------------------
  // Method: close
  //-------------------------------------
  
  /**
   *   Close this journal.  Attempting to close the journal
   *   which is not open does nothing.
   *
   *   <p>
   *
   *   This method returns true if the journal was actually closed
   *   by this method.  If this method returns false then the
   *   journal was already closed when this method was called.
   *
   **/

  public synchronized boolean
  close ()
    throws JournalException
  {
    // Closing does not clear the count, the checksum or the last entry. Resetting the write
    // position to -1 makes the next writeHeader recompute it.
    if (mIndexFile != null) {
      try {
        mIndexFile.close();
        mIndexFile = null;
        mWritePosition = -1L;
        return true;
      }
      catch (IOException ioe) {
        JournalException je =
          Util.error (EJO_CLOSE, ioe);
        throw je;
      }
    }

    return false;
  }
  
  //-------------------------------------
  // Method: getEntryIterator
  //-------------------------------------

  public EntryIterator
  getEntryIterator ()
  {
    return (new EntryIterator());
  }
  
  //-------------------------------------
  // Method: clear
  //-------------------------------------

  /**
   *   Clear the journal.  This method removes all of the
   *   contents of the journal and any contents in a backup
   *   directory too.
   *
   *   <p>
   *
   *   Don't call this method unless you really want to clear
   *   all entries in the journal and the backup directory.
   *
   *   <p>
   *
   *   This method closes the journal, deletes the journal
   *   index file and removes EVERYTHING in the backup
   *   directory (if there is one).
   *
   *
   **/

  public synchronized boolean
  clear ()
    throws JournalException
  {    
    // The index file is closed before it is deleted. Its handle must not be held open while the
    // file is removed.
    close();
    
    if (mData != null) {
      VirtualPath
        rootPath = (new VirtualPath (new String[] {}, 0, 0));
      
      VirtualFile
        root = (mData.getFile (rootPath));
      
      VirtualFileUtils.deleteAll (root);
    }
    
    mIndexFileHandle.delete();
    
    return true;
  }

  //-------------------------------------
  // Method: dump
  //-------------------------------------

  /**
   *   Dump the contents of this journal to
   *   the supplied writer.
   *
   *
   **/

  public void
  dump (PrintWriter pWriter)
    throws JournalException
  {
    try {
      // Opening may fail with a checksum error. Printing is still followed by close() in every
      // case.
      open();
      pWriter.println (this);

      EntryIterator
        i = getEntryIterator();

      while (i.hasNext()) {
        Entry
          e = i.nextEntry();

        pWriter.println (e);
      }

      pWriter.flush();
    }
    finally {
      close();
    }
  }

  public String
  dump ()
    throws JournalException
  {
    StringWriter
      stringWriter = new StringWriter();

    PrintWriter
      printWriter = new PrintWriter (stringWriter);

    dump (printWriter);
    return stringWriter.toString();
  }

  //-------------------------------------
  // Method: getOutputStream
  //-------------------------------------

  /**
   *   Return an output stream which writes data to the supplied
   *   stream and, if file content is journaled, also to the
   *   journal's copy of the given virtual path.
   *
   **/

  public OutputStream
  getOutputStream (VirtualPath pPath, 
                   OutputStream pOutputStream)
    throws IOException
  {
    // The mirror output is the second stream, so the caller's stream always receives each write
    // first.
    VirtualFile
      mirror = (getMirror (pPath));

    if (mirror != null) {
      OutputStream
        jout = (mirror.getOutputStream());

      return (new DualOutputStream (pOutputStream, jout));
    }
    else {
      return pOutputStream;
    }
  }
  
  //-------------------------------------
  // Method: validate
  //-------------------------------------

  /**
   *   Validate the contents of an opened journal.  Returning
   *   from this method without an exception means the entry
   *   count and checksum in the header match the entries
   *   in the file.
   *
   **/

  private void
  validate ()
    throws JournalException, IOException
  {
    long
      foundCount = 0L;

    Checksum
      foundSum = new CRC32();

    EntryIterator
      i = getEntryIterator();

    // Walking the entries feeds each entry's data bytes into foundSum. This is the same data that
    // mCheckSum covered when the entries were written.
    while (i.hasNext()) {
      Entry
        e = (i.nextEntry (foundSum));

      ++foundCount;
      mLastEntry = e;
    }

    if ((mCount == foundCount) &&
        (mCheckSumValue == foundSum.getValue())) {
      // Once the file checks out, the next entry goes at the end of the file. The running checksum
      // carries on from the value just verified.
      mWritePosition = mIndexFile.length();
      mCheckSum = foundSum;
      
      return;
    }

    // Both counts and both checksums appear in the error so the mismatch can be seen. The
    // checksums are in hex, for example 0x1a2b.
    Object[]
      args = new Object[] {
        new Long (mCount),
        new Long (foundCount),
        "0x" + Long.toHexString (mCheckSumValue),
        "0x" + Long.toHexString (foundSum.getValue()),
      };

    JournalException
      je = (Util.error (EJO_CHECKSUM, args, null));

    throw je;
  }
  
  //-------------------------------------
  // Method: writeHeader
  //-------------------------------------
  
  /**
   *   Write the header to the index file.  The index file
   *   is maintained to always have the correct header.
   *   The first entry in the file is the count and the
   *   next is the checksum.
   *
   **/

  private void
  writeHeader ()
    throws IOException
  {
    // The header is fixed in size: a long count followed by a long checksum, 16 bytes in all.
    // Because it never changes length, it can be rewritten in place without moving any entry.
    mIndexFile.seek (0L);
    mIndexFile.writeLong (mCount);
    mIndexFile.writeLong (mCheckSum.getValue());

    // On the first header write the file pointer sits at byte 16. That position becomes both the
    // first read position and the first write position.
    if (mWritePosition == -1L) {
      mWritePosition = mIndexFile.getFilePointer();
      mFirstReadPosition = mWritePosition;
    }
  }

  //-------------------------------------
  // Method: readHeader
  //-------------------------------------

  /**
   *   Attempt to read the header.  If the header was read
   *   without problems then this method returns true.
   *
   **/

  private boolean
  readHeader ()
    throws IOException
  {
    try {
      // A file shorter than 16 bytes counts as having no header, which includes an empty file. The
      // caller then writes a new header over it.
      mCount = mIndexFile.readLong();
      mCheckSumValue = mIndexFile.readLong();
      mFirstReadPosition = mIndexFile.getFilePointer();
      return true;
    }
    catch (EOFException eof) {
      return false;
    }
  }
  
  
  //-------------------------------------
  // Method: writeEntry
  //-------------------------------------

  /**
   *   Write a journal entry.
   *   Each entry is written as an int length followed by
   *   the serialized entry.
   *
   *   <p>
   *
   *   Writing an entry also updates the checksum and
   *   then rewrites the header with the new count and
   *   checksum.
   *
   *   <p>
   *
   *   The entry is first serialized to a buffer so that its
   *   length can be written ahead of it in the index file.
   *
   **/

  private long
  writeEntry (Entry pEntry)
    throws JournalException
  {
    try {
      // The index handed back is zero based: the first entry gets 0 and mCount becomes 1. A
      // failure rolls mCount back in the catch block.
      long
        answer = mCount++;

      mObjectBuffer.reset();
      // A new ObjectOutputStream is made for each entry, so every entry carries its own stream
      // header. That lets the iterator read any entry on its own.
      mObjectOut = new ObjectOutputStream (mObjectBuffer);

      mObjectOut.writeObject (pEntry);
      mObjectOut.flush();
      // Closing the object stream also closes the buffer. Closing a ByteArrayOutputStream has no
      // effect, so mObjectBuffer stays usable for the next entry.
      mObjectOut.close();
      mObjectOut = null;

      byte[]
        data = (mObjectBuffer.toByteArray());

      int
        length = (data.length);

      mIndexFile.seek (mWritePosition);
      // On disk each entry is a 4-byte length followed by its data. A 120-byte entry takes 124
      // bytes, and the next entry starts right after it.
      mIndexFile.writeInt (length);
      mIndexFile.write (data);

      // The entry is stored now, so the checksum takes its bytes. Cutting the file here drops what
      // a failed write may have left past this entry.
      mCheckedOut.write (data);
      mLastEntry = pEntry;
      mWritePosition = (mIndexFile.getFilePointer());
      mIndexFile.setLength (mWritePosition);

      // The header is rewritten after the entry, so the stored count and checksum only cover
      // entries that are already fully written.
      writeHeader();

      return answer;
    }
    catch (IOException ioe) {
      // An entry that did not reach the file is not counted, and its bytes never reached the
      // checksum; the next entry is written over whatever it left. An entry already in the file
      // stays counted when only the header failed, and the next header written covers it.
      if (mLastEntry != pEntry) {
        --mCount;
      }
      JournalException
        je = Util.error (EJO_WRITING_ENTRY, pEntry, ioe);
      throw je;
    }
  }

  //-------------------------------------
  // Method: getMirror
  //-------------------------------------

  /**
   *   Return a corresponding local file.  If no local
   *   file is present then this method returns null.
   *
   **/

  private VirtualFile
  getMirror (VirtualFile pFile)
  {
    return (getMirror (pFile.getVirtualPath()));
  }

  private VirtualFile
  getMirror (VirtualPath pPath)
  {
    if (mData != null) {
      VirtualFile
        mirror = (mData.getFile (pPath));
      
      return mirror;
    }
    else {
      return null;
    }
  }

  //-------------------------------------
  // Method: toString
  //-------------------------------------

  public String
  toString ()
  {
    StringBuffer
      b = new StringBuffer();

    b.append ("[Journal:");
    b.append (" index=").append (mIndexFileHandle);
    b.append (" count=").append (mCount);
    b.append (']');

    return b.toString();
  }

  //-------------------------------------
  // Class: Entry
  //-------------------------------------
  
  /**
   *   A journal entry.  Each journal entry describes a single
   *   operation which was performed include an add, an update,
   *   etc.
   *
   **/

  static public class Entry
    implements Serializable
  {
    //---------------------------
    // Constants: Operations
    //---------------------------

    public static final byte
      OP_ADD            = 1,
      OP_UPDATE         = 2,
      OP_UPDATE_MODIFIED         = 3,
      OP_DELETE         = 4,
      OP_RENAME         = 5;

    //---------------------------
    // Property: Operation
    //---------------------------

    private byte
      mOperation;

    /**
     *   Return the operation which this journal entry 
     *   represents.
     *
     **/

    public byte
    getOperation ()
    {
      return mOperation;
    }

    //---------------------------
    // Property: VirtualPath
    //---------------------------

    private VirtualPath
      mVirtualPath;

    /**
     *   The virtual path of the file this operation
     *   effected.
     *
     **/

    public VirtualPath
    getVirtualPath ()
    {
      return mVirtualPath;
    }

    //---------------------------
    // Property: NewVirtualPath
    //---------------------------

    private VirtualPath
      mNewVirtualPath;

    /**
     *   If the operation represented by this entry
     *   was a rename, then the new virtual path will 
     *   be non-null.
     *
     **/

    public VirtualPath
    getNewVirtualPath ()
    {
      return mNewVirtualPath;
    }

    //---------------------------
    // Property: Time
    //---------------------------
    
    private long
      mTime;

    public void
    setTime (long pTime)
    {
      mTime = pTime;
    }

    public long
    getTime ()
    {
      return mTime;
    }
    
    //---------------------------
    // Method: Constructor
    //---------------------------

    Entry (byte pOperation, VirtualPath pVirtualPath)
    {
      // The time is recorded when the entry is created. This lets two entries for the same path be
      // told apart.
      mOperation = pOperation;
      mVirtualPath = pVirtualPath;
      mNewVirtualPath = null;

      mTime = (System.currentTimeMillis());
    }

    Entry (VirtualPath pVirtualPath,
           VirtualPath pNewVirtualPath)
    {
      mOperation = OP_RENAME;
      mVirtualPath = pVirtualPath;
      mNewVirtualPath = pNewVirtualPath;

      mTime = (System.currentTimeMillis());
    }

    //---------------------------
    // Method: toString
    //---------------------------

    public String
    toString ()
    {
      StringBuffer
        b = new StringBuffer();

      b.append (" op=").append (mOperation);
      b.append (" ms=").append (mTime);
      b.append (" file=").append (mVirtualPath);

      return b.toString();
    }
  } // End of Entry.
  
  //-------------------------------------
  // Class: EntryIterator
  //-------------------------------------

  public class EntryIterator
    implements Iterator
  {

    //---------------------------
    // Property: Position
    //---------------------------

    private long
      mIterCount;

    private long
      mReadPointer;

    private int
      mLength;

    private boolean
      mHaveNext = false,
      mFileCreated = false;

    //---------------------------
    // Method: Constructor
    //---------------------------

    EntryIterator ()
    {
      // The snapshot of the count is kept for checkModified, so writes made during iteration can
      // be detected.
      mIterCount = mCount;
      mReadPointer = mFirstReadPosition;
    }

    //---------------------------
    // Method: nextEntry
    //---------------------------

    public Entry
    nextEntry ()
      throws JournalRuntimeException
    {
      return nextEntry (null);
    }

    public Entry
    nextEntry (Checksum pSum)
      throws JournalRuntimeException
    {
      try {
        // The call to hasNext() positions the read at the next record and loads mLength; the seek
        // below relies on both.
        if ( ! hasNext()) {
          throw new NoSuchElementException();
        }

        byte[]
          data = new byte[mLength];
        
        int
          bytesRead;

        // The file pointer is shared with the writers, so the seek and the read run under the
        // journal's lock. Skip the int length which precedes the entry data.
        synchronized (Journal.this) {
          mIndexFile.seek (mReadPointer + 4);
          bytesRead = mIndexFile.read (data);
        }
        
        // A short read means the file ends partway through the record, so the record is reported
        // as broken rather than deserialized.
        if (bytesRead != mLength) {
          JournalException
            je = (Util.error (EJO_READ_BYTE_COUNT, 
                              new Integer (mLength),
                              new Integer (bytesRead)));
          
          throw new JournalRuntimeException (je);
        }
        
        if (pSum != null) {
          // Only the data bytes are added to the checksum, not the length prefix. This matches
          // what writeEntry ran through the checked stream.
          pSum.update (data, 0, mLength);
        }
        
        // The read pointer now moves just past this record, where the next length prefix begins.
        mReadPointer += 4 + mLength;
        mHaveNext = false;
        
        ByteArrayInputStream 
          bufferIn = new ByteArrayInputStream (data);
        
        ObjectInputStream 
          dataIn = new ObjectInputStream (bufferIn);
        
        Entry 
          e = (Entry) dataIn.readObject();
        
        return e;
      }
      catch (IOException ioe) {
        JournalException
          je = Util.error (EJO_READING_ENTRY, ioe);
        throw new JournalRuntimeException (je);
      }
      catch (ClassNotFoundException cnfe) {
        throw new JournalRuntimeException (EJO_READING_ENTRY, cnfe);
      }
    }
    
    //---------------------------
    // Method: hasNext
    //---------------------------
    
    public boolean
    hasNext ()
    {
      if (mHaveNext) {
        return true;
      }

      try {
        // Iterating over a closed journal opens the index file here, and the iterator starts again
        // from the header just read. The journal stays open after this.
        if (mIndexFile == null) {
          mIndexFile = new RandomAccessFile (mIndexFileHandle, "rw");
          readHeader();
          mIterCount = mCount;
          mReadPointer = mFirstReadPosition;
        }

        // Reaching the end of the file is the only normal way iteration stops. The stored count is
        // not checked here.
        if (mReadPointer >= (mIndexFile.length())) {
          return false;
        }
        
        // The lengths must be non-zero otherwise something
        // bogus was written. The journal's lock keeps a writer from moving the shared file pointer
        // between the seek and the read.
        synchronized (Journal.this) {
          mIndexFile.seek (mReadPointer);
          mLength = (mIndexFile.readInt());
        }
      }
      catch (IOException ioe) {
        JournalException
          je = Util.error (EJO_READING_ENTRY, ioe);
        
        throw new JournalRuntimeException (je);
      }
      
      // A zero or negative length can never be a real entry, since even an empty object stream
      // writes a few header bytes.
      if (mLength <= 0) {
        throw new JournalRuntimeException (EJO_READING_ENTRY);
      }

      // Setting the flag makes repeated hasNext calls return at once, without reading the length a
      // second time.
      mHaveNext = true;
      return true;
    }
    
    //---------------------------
    // Method: next
    //---------------------------
    
    public Object
    next ()
    {
      return (nextEntry());
    }
    
    //---------------------------
    // Method: remove
    //---------------------------
    
    public void
    remove ()
    {
      throw new UnsupportedOperationException();
    }

    private void
    checkModified ()
      throws ConcurrentModificationException
    {
      if (mIterCount != mCount) {
        throw new ConcurrentModificationException();
      }
    }
  } // End of EntryIterator
  
  //-------------------------------------
  // Method: main
  //-------------------------------------

  /**
   *   If a journal index file is given on the command line
   *   the journal in its directory is printed to stdout.
   *
   *   <p>
   *
   *   Otherwise a test journaling file system is created in
   *   the directory given with -d, a few files are written and
   *   the journal is printed.  With -clear the journal is
   *   cleared instead.
   *
   **/
  
  public static void
  main (String[] argv)
    throws Throwable
  {
    String
      directoryName = "test-journal",
      journalFileName = null;

    boolean
      clearFlag = false;


    for (int i = 0; i < argv.length; ++i) {
      String
        arg = argv[i];
      
      if (arg.equals ("-print")) {
        // -print and an unrecognised word both take a file name and stop parsing there. Options
        // given after them are ignored.
        journalFileName = argv[++i];
        break;
      }

      else if (arg.equals ("-d")) {
        directoryName = argv[++i];
      }

      else if (arg.equals ("-clear")) {
        clearFlag = true;
      }

      else {
        journalFileName = argv[i];
        break;
      }
    }

    if (journalFileName != null) {
      File
        journalIndex = new File (journalFileName);

      // The journal directory is the parent of the index file that was given. The file name itself
      // is not used, because Journal always reads INDEX_FILE_NAME.
      File
        directory = (journalIndex.getCanonicalFile().getParentFile());

      Journal
        j = new Journal (directory);

      j.dump (new PrintWriter (System.out));
    }

    else {
      File
        testDir = new File (directoryName);

      testDir.mkdirs();

      File
        journalDir = new File (directoryName, "j");

      journalDir.mkdir();

      File
        vfsRoot = new File (testDir, "vfs");

      vfsRoot.mkdir();

      VirtualFileSystem
        localVfs = (new LocalFileSystem (vfsRoot));

      JournalingFileSystem
        vfs = new JournalingFileSystem (localVfs,
                                        journalDir);

      vfs.setJournalFileContent (true);

      vfs.open();

      if (clearFlag) {
        vfs.getJournal().clear();
        System.exit (0);
      }

      for (int i = 1; i <= 3; ++i) {
        VirtualFile
          f = vfs.getFile ("file-" + String.valueOf (i));

        OutputStream
          out = null;

        try {
          out = f.getOutputStream();
          // Each test file holds a single byte, whose value is its number.
          out.write (i);
        }
        finally {
          if (out != null) {
            out.close();
          }
        }
      }

      VirtualFile
        f = vfs.getFile ("foo/bar");
      
      OutputStream
        out = null;

      try {
        out = f.getOutputStream();
        // write(int) keeps only the low 8 bits, so 777 is stored as 777 mod 256, which is 9.
        out.write (777);
      }
      finally {
        if (out != null) {
          out.close();
        }
      }
      out.close();

      f = vfs.getFile ("a/b/c");
      f.mkdirs();

      vfs.close();

      vfs.getJournal().dump (new PrintWriter (System.out));
    }
  }
}

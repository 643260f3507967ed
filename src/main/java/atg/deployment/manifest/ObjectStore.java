package atg.deployment.manifest;

import atg.deployment.DeploymentConstants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.zip.Adler32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.Checksum;

/**
 * An ObjectStore is a generic on-disk vector of objects
 * implemented by a pair of files: 
 * an index file to be read each time the store is opened
 * and a data file that is mostly ignored until an object
 * in the vector is accessed.
 *
 * A limited LRU cache of "blocks" is used to
 * reduce disk IO.
 *
 * Objects are added using #write() and are not available until
 * #close() is called.
 * 
 * Objects are read using the #readIterator().
 * 
 */
public class ObjectStore
  implements DeploymentConstants, ResourceConstants
{
  //-------------------------------------
  // class members
  //-------------------------------------

  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/deployment/manifest/ObjectStore.java#2 $$Change: 878943 $";

  /** 
   * Magic number within every block. 
   */
  public static final int MAGIC = 0xDEADFACE;

  /**
   * Version number in index file header.
   */ 
  public static final int VERSION = 1;

  //-------------------------------------
  // member variables
  //-------------------------------------

  /** Object file */
  File mDataFileHandle = null;

  /** Index file */
  File mIndexFileHandle = null;

  /** Used only while reading index file */
  DataInputStream mIndexDataIn = null;

  /** Kept so the data file can be closed. */
  FileOutputStream mFileOut = null;

  /** Checksum computed over the data written to mFileOut */
  Checksum mDataChecksumObject = new Adler32();

  /**
   * Used to write blocks sequentially to the data file.
   */
  DataOutputStream mDataOut = null;

  /**
   * Used to read blocks using random access.
   */
  RandomAccessFile mBlockIn = null;

  /**
   * Buffer used to gather pending blocks, which are then
   * copied to the data file.
   */
  ByteArrayOutputStream mObjectBuffer = null;

  /**
   * Used to write objects to mObjectBuffer.
   */
  ObjectOutputStream mObjectOut = null;

  /**
   * Address of next block to be written to mDataOut.
   */
  long mBlockAddress = 0;

  /**
   * Previously written block offsets, in persistent order, as a <code>Long</code>.
   */
  List mBlockIndexList = null;

  /**
   * Previously written block offsets, in creation order, as a <code>long</code>.
   */
  long[] mBlockIndexArray = null;

  /**
   * Number of items yet to be written in pending block.
   */
  int mBlockItemCount = 0;

  /**
   * Cache for block data.
   */
  BlockCache mCache = null;

  /** 
   * Number of cache hits, for performance measurement.
   */
  private int mCacheHits = 0;

  /**
   * Number of cache requests.
   */
  private int mCacheRequests = 0;

  /**
   * List of object index entries as <code>Address</code>.
   */
  List mObjectIndexList = null;

  /**
   * Object index entries in creation order.
   */
  Address[] mObjectIndexArray = null;

  //-------------------------------------
  // File properties
  //-------------------------------------

  /** Directory containing datafile and index. */
  File mDirectory;

  /** Base name of data and index files. */
  String mBaseFileName;

  /**
   * Base constructor.
   * @param pDirectory is the directory to contain data and indexes files
   * @param pBaseFileName is base file name for data and index files.
   */
  public ObjectStore ( File pDirectory, String pBaseFileName )
  {
    mDirectory = pDirectory;
    mBaseFileName = pBaseFileName;
    initFiles();
  }


  //-------------------------------------
  /**
   * Return directory containing datafile and index.
   *
   * @return datafile directory
   */
  public File getDirectory ()
  { return mDirectory; }

  //-------------------------------------
  /**
   * Return number of objects stored.
   * @return number of objects stored.
   */
  public int getObjectCount ()
  { 
    // The arrays are filled by reading and the lists by writing, so the arrays win once a store
    // has been opened for reading.
    if ( mObjectIndexArray != null )
      return mObjectIndexArray.length;
      
    if ( mObjectIndexList != null )
      return mObjectIndexList.size();
      
    return 0;
  }

  //-------------------------------------
  /**
   * Return number blocks stored.
   * @return number blocks stored.
   */
  public int getBlockCount ()
  { 
    if ( mBlockIndexArray != null )
      return mBlockIndexArray.length;
      
    if ( mBlockIndexList != null )
      return mBlockIndexList.size();
      
    return 0;
  }

  //-------------------------------------
  /**
   * Return base file name.
   * @return base file name.
   */
  public String getBaseFileName ()
  { return mBaseFileName; }


  //-------------------------------------
  //-------------------------------------
  // Properties
  //-------------------------------------
  //-------------------------------------


  //-------------------------------------
  int mBlockSize = 4096;
  
  /**
   * Return max block bytes.
   * Default is 4096.
   * @return max block bytes.
   */
  public int getBlockSize ()
  { return mBlockSize; }

  /**
   * Set max block bytes.
   * @param pBlockSize new block size
   */
  public void setBlockSize ( int pBlockSize )
  { mBlockSize = pBlockSize; }


  //-------------------------------------
  int mCacheSize = 100;

  /**
   * Set cache size.
   * Must be >= 0.
   * @param pCacheSize new cache size
   */
  public void setCacheSize ( int pCacheSize )
  { 
    if ( pCacheSize >= 0 )
      mCacheSize = pCacheSize; 
  }

  /**
   * Return current cache size.
   * @return current cache size
   */
  public int getCacheSize ()
  { return mCacheSize; }


  //-------------------------------------
  //-------------------------------------
  // File properties
  //-------------------------------------
  //-------------------------------------


  //-------------------------------------
  List mFiles = null;
  
  /**
   * Return data and index files,
   * or null if data file not yet determined.
   * The pair of files is ( data, index ).
   * @return unmodifiable list of data and index files.
   * @see #getDataFileSize()
   * @see #getDataFileChecksum()
   */
  public List getFiles ()
  {
    if ( (mFiles == null) && (mDataFileHandle != null) )
    {
      File[] files = new File[] {mDataFileHandle, mIndexFileHandle};
      mFiles = Collections.unmodifiableList( Arrays.asList( files ) );
    }
    return mFiles; 
  }

  //-------------------------------------
  long mDataFileSize = -1;

  /**
   * Size of data file.
   * If not known, this uses the length of the data file.
   * @return data file size
   */
  public long getDataFileSize ()
  {
    // -1 marks an unknown size. The value is cached on first use, so later changes to the file are
    // not seen here.
    if ( (mDataFileSize == -1) && (mDataFileHandle != null) )
    {
      mDataFileSize = mDataFileHandle.length ();
    }
    return mDataFileSize; 
  }

  //-------------------------------------
  /**
   * Checksum of data file contents.
   *
   * After this instance has been closed with #close(),
   * this returns the computed checksum of the data file
   * if it was written with #write().
   *
   * After opening for reading, this returns the checksum
   * stored in the index file.
   *
   * @return data file checksum
   */
  long mDataFileChecksum = 1;

  public long getDataFileChecksum ()
  { return mDataFileChecksum; }


  //-------------------------------------
  //-------------------------------------
  // Write functions
  //-------------------------------------
  //-------------------------------------

  //-------------------------------------
  /**
   * Open data and index files for writing.
   * Existing files are deleted first; an exception is thrown
   * if they cannot be deleted or created.
   * @throws IOException if data or index file could not be created.
   * @throws ManifestException if the files could not be created
   */
  public void openWrite ()
    throws IOException, ManifestException
  {
    // create and verify the file pair
    boolean created = mDataFileHandle.createNewFile()
                      && mIndexFileHandle.createNewFile();

    // createNewFile returns false when a file already exists. The pair is deleted once and created
    // again, and failing either time raises ManifestException. If only the data file is created,
    // the first attempt fails and the delete path removes it.
    if ( ! created ) {
      if ( delete() ) {
        created = mDataFileHandle.createNewFile()
                  && mIndexFileHandle.createNewFile();
        if ( ! created ) {
          String msg = Util.format( EOS_CREATE,
                                    String.valueOf( getFiles() ) );
          throw new ManifestException( msg );
        }
      }
      else {
        String msg = Util.format( EOS_CREATE,
                                  String.valueOf( getFiles() ) );
        throw new ManifestException( msg );
      }
    }

    // need to maintain a reference to the file output stream,
    // so we can close it after closing the mDataOut;
    // otherwise the data file cannot be deleted, for example.
    mFileOut = new FileOutputStream( mDataFileHandle );
    OutputStream out = new BufferedOutputStream( mFileOut, 2048 );
    // The checksum stream sits outside the buffer, so it sees every byte in write order no matter
    // when the buffer flushes to disk.
    if ( mDataChecksumObject != null )
    {
      mDataChecksumObject.reset();
      out = new CheckedOutputStream( out, mDataChecksumObject );
    }
    mDataOut = new DataOutputStream( out );
    if ( mObjectBuffer == null )
      mObjectBuffer = new ByteArrayOutputStream();
    else
      mObjectBuffer.reset();
    // Creating the ObjectOutputStream writes its stream header into mObjectBuffer at once, so the
    // buffer is never empty after this. writeBlock's empty check relies on the flush-and-reset
    // pattern it performs itself.
    mObjectOut  = new ObjectOutputStream( mObjectBuffer );
    mObjectIndexList = new ArrayList( 5000 );
    mBlockAddress = 0;
    mBlockIndexList = new ArrayList( 500 );
  }


  //-------------------------------------
  /**
   * Write an object item to the data file.
   * A block is written once the buffered data
   * reaches the block size, so blocks may be oversize.
   *
   * @return new item's index.
   */
  public int write ( Object pItem )
    throws NullPointerException, IOException
  {
    // index 
    Address address = new Address();
    address.block = mBlockIndexList.size();
    // An object's address is the block it will land in plus its position in that block. The block
    // number is the count of blocks already written, so it stays right only if writeBlock adds to
    // mBlockIndexList and zeroes mBlockItemCount at the same time.
    address.index = mBlockItemCount++;
    int id = mObjectIndexList.size();
    mObjectIndexList.add( address );

    // copy object to buffer via stream
    mObjectOut.writeObject( pItem );
    // The block is flushed only after an object pushes the buffer to or past mBlockSize, so one
    // large object can make a block much bigger than the block size.
    if ( mObjectBuffer.size() >= mBlockSize )
      writeBlock();

    return id;
  }


  //-------------------------------------
  /**
   * Write pending data and index file.
   * Then close both files.
   * @throws IOException if IO error occurs
   */
  public void close ()
    throws IOException
  {
    try {
      // closeInput runs even when writing the index fails, so the random-access handle is always
      // released.
      closeOutput();
    } finally {
      closeInput();
    }
  }

  //-------------------------------------
  /**
   * Delete data and index files.
   * @throws IOException if IO error occurs
   * @return true if files were deleted,
   * or false if a file existed after deletion.
   */
  public boolean delete ()
    throws IOException
  {
    // close any open files
    close();

    // delete data file
    if ( mDataFileHandle != null )
      mDataFileHandle.delete();

    // delete index file
    if ( mIndexFileHandle != null )
      mIndexFileHandle.delete();

    // This returns false if either file is still there. It reads both handles, so it needs
    // initFiles to have run.
    return ( ! mDataFileHandle.exists () )
           && ( ! mIndexFileHandle.exists () );
  }


  //-------------------------------------
  //-------------------------------------
  // Read functions
  //-------------------------------------
  //-------------------------------------

  //-------------------------------------
  /**
   * Open data and index files for reading.
   * @throws ManifestException if the files cannot be read or are inconsistent
   */
  public void openRead ()
    throws ManifestException
  {
    try {
      // close existing files
      close();

      // open and read index file into memory
      readIndexFile();

      // open data file for memory-resident object access
      mBlockIn = new RandomAccessFile( mDataFileHandle, "r" );
      long dataFileLength = mBlockIn.length ();
      // A length mismatch means the data file does not belong to this index or was changed after
      // close; offsets in the block index would then be meaningless.
      if ( dataFileLength != mDataFileSize )
      {
        String msg = Util.format( EOS_BAD_DATA_FILE_SIZE,
                                  new Long(mDataFileSize),
                                  new Long(dataFileLength) );
        throw new ManifestException( msg );
      }

      // A cache size of 0 turns caching off, and every get reads its block from disk.
      if ( mCacheSize != 0 )
        mCache = new BlockCache( mCacheSize );
    }
    catch ( IOException ioe )
    { 
      String msg = Util.format( EOS_IO, mBaseFileName );
      throw new ManifestException( msg, ioe ); 
    }
  }

  //-------------------------------------
  /**
   * Verify open and close of all files.
   * @throws ManifestException if files do not exist.
   */
  public void verify ()
    throws ManifestException
  {
    try {
      // close open files
      close();

      // index file must exist and be readable
      if ( ! mIndexFileHandle.exists() )
      {
        String msg = Util.format( EOS_MISSING,
                                  String.valueOf(mIndexFileHandle) );
        throw new ManifestException( msg );
      }
      if ( ! mIndexFileHandle.canRead() )
      {
        String msg = Util.format( EOS_CANT_READ,
                                  String.valueOf(mIndexFileHandle) );
        throw new ManifestException( msg );
      }

      // data file must exist and be readable
      if ( ! mDataFileHandle.exists() )
      {
        String msg = Util.format( EOS_MISSING,
                                  String.valueOf(mDataFileHandle) );
        throw new ManifestException( msg );
      }
      if ( ! mDataFileHandle.canRead() )
      {
        String msg = Util.format( EOS_CANT_READ,
                                  String.valueOf(mDataFileHandle) );
        throw new ManifestException( msg );
      }
      
      // try to open then close
      try
      {
        openRead();
      }
      finally
      {
        close();
      }
    }
    catch ( IOException ioe )
    { 
      String msg = Util.format( EOS_IO, mBaseFileName );
      throw new ManifestException( msg, ioe ); 
    }
  }


  /**
   * Read iterator.
   */
  public Iterator readIterator ()
  {
    return new Iter();
  }


  //-------------------------------------
  /**
   * Read an object item from the data file.
   */
  public Object get ( int pIndex )
    throws ManifestException
  {
    // Only valid after openRead: mObjectIndexArray is filled from the index file, and an index
    // outside 0..getObjectCount()-1 throws ArrayIndexOutOfBoundsException.
    Address address = mObjectIndexArray[ pIndex ];
    Block b = getBlock( address.block );
    return b.data[ address.index ];
  }


  //-------------------------------------
  //-------------------------------------
  // Dump functions
  //-------------------------------------
  //-------------------------------------
 

  //-------------------------------------
  /**
   * Return a description of the data file header.
   * @return a description of the data file header.
   */
  public String getHeaderSummary()
  {
    StringBuffer b = new StringBuffer();
    b.append( "[Header blocks=" + getBlockCount() );
    b.append( " items=" + getObjectCount() );
    b.append( " ver=" + VERSION );
    b.append( " magic=0x" + Integer.toHexString( MAGIC ) );
    b.append( ']' );

    return b.toString();
  }


  //-------------------------------------
  /**
   * Return a dump of the header summary
   * and the block and object indexes.
   */
  public String dumpHeader()
  {
    StringBuffer b = new StringBuffer();
    b.append( getHeaderSummary() ).append( '\n' );
    b.append( "----- block index -----\n" );
    if ( mBlockIndexArray != null )
    {
      int size = mBlockIndexArray.length;
      for ( int i=0; i<size; i++ )
      {
        b.append( mBlockIndexArray[ i ] );
        // A break follows index 10, 20 and so on, so the first line holds eleven entries and later
        // lines ten.
        if ( (i>0) && ((i % 10) == 0) )
          b.append( '\n' );
        else
          b.append( ' ' );
      }
    }
    else
    {
      b.append( mBlockIndexList );
    }
    b.append( '\n' );
    b.append( "----- object index -----\n" );
    if ( mObjectIndexArray != null )
    {
      int size = mObjectIndexArray.length;
      for ( int i=0; i<size; i++ )
      {
        b.append( mObjectIndexArray[ i ] );
        if ( (i>0) && ((i % 10) == 0) )
          b.append( '\n' );
        else
          b.append( ' ' );
      }
    }
    else
    {
      b.append( mObjectIndexList );
    }
    b.append( '\n' );

    return b.toString();
  }


  //-------------------------------------
  //-------------------------------------
  // private services
  //-------------------------------------
  //-------------------------------------


  //-------------------------------------
  void initFiles()
  {
    mDataFileHandle = new File( mDirectory, mBaseFileName + ".dat" );
    mIndexFileHandle = new File( mDirectory, mBaseFileName + ".idx" );
  }

  //-------------------------------------
  /**
   * Return identified block, from the cache if present,
   * otherwise read from the data file.
   */
  Block getBlock ( int pId )
    throws ManifestException
  {
    // use cache?
    if ( mCache == null )
    {
      return readBlock( pId );
    }
    
    mCacheRequests++;

    // get from cache
    Block b = mCache.get( pId );
    if ( b == null )
    {
      b = readBlock( pId );
      mCache.put( b );
    }
    else
    {
      mCacheHits++;
    }

    return b;
  }

  //-------------------------------------
  /**
   * Verify block magic.
   */
  void validateMagic ( int pMagic, Object pObject )
    throws ManifestException
  {
    // no match?
    if ( pMagic != MAGIC )
    {
      Object[] args = new Object[] { String.valueOf( pObject ), 
                                     new Integer( MAGIC ),
                                     new Integer( pMagic ) };
                                        
      throw new ManifestException( Util.format( EOS_BAD_MAGIC, args ) );
    }
  }

  //-------------------------------------
  /**
   * Read the identified block.
   *
   * @throws ManifestException if the block cannot be read
   */
  Block readBlock ( int pIndex )
    throws ManifestException
  {
    Block b = new Block();
    b.id = pIndex;
    b.offset = mBlockIndexArray[ pIndex ];

    try {
      // seek to correct offset
      mBlockIn.seek ( b.offset );

      // read block preamble
      int magic = mBlockIn.readInt();
      validateMagic( magic, b );
      int numItems = mBlockIn.readInt();
      b.data = new Object[ numItems ];
      int dataSize = mBlockIn.readInt();

      // read the object data
      byte[] dataBuffer = new byte[ dataSize ];
      // A single read may return fewer bytes than asked for; a short count is reported as a block
      // error and is not retried.
      int bytesRead = mBlockIn.read( dataBuffer, 0, dataSize );
      if ( bytesRead != dataSize )
      {
        Object[] args = new Object[] { String.valueOf(dataSize),
                                       b, 
                                       String.valueOf(bytesRead) };
                                          
        String msg = Util.format( EOS_BLOCK_BYTE_COUNT, args );
        throw new ManifestException( msg );
      }

      // deserialize block items
      try {
        ByteArrayInputStream bufferIn = new ByteArrayInputStream( dataBuffer );
        ObjectInputStream dataIn = new ObjectInputStream( bufferIn );
        // numItems comes from the block preamble and must match the number of writeObject calls in
        // that block, or readObject hits the end of the stream.
        for ( int i=0; i<numItems; i++ )
          b.data[i] = dataIn.readObject();
      } catch (ClassNotFoundException cnfe) {
        throw new ManifestException( cnfe );
      }
    }
    catch ( IOException ioe )
    { 
      String msg = Util.format( EOS_IO, mBaseFileName );
      throw new ManifestException( msg, ioe ); 
    }

    // return the new block
    return b;
  }

  //-------------------------------------
  /**
   * Write pending block to data file.
   */
  void writeBlock ()
    throws IOException
  {
    // flush pending buffer and copy its contents
    // to the data file
    mObjectOut.flush();
    int dataSize = mObjectBuffer.size();
    // An empty buffer writes no block, so a close right after a flush, or a store with no objects,
    // adds no zero-item block to the index.
    if ( dataSize == 0 )
      return;

    mDataOut.writeInt( MAGIC );
    mDataOut.writeInt( mBlockItemCount );
    mDataOut.writeInt( dataSize );
    mObjectBuffer.writeTo( mDataOut );

    // reset buffer and serial stream
    mObjectBuffer.reset();
    // Closing the old stream and opening a new ObjectOutputStream writes a fresh stream header, so
    // each block's bytes can be read back alone by readBlock; reusing one stream would make later
    // blocks depend on handles and header from the first block.
    mObjectOut.close();
    mObjectOut  = new ObjectOutputStream( mObjectBuffer );

    // flush for insurance
    mDataOut.flush(); 

    // integrate offset into blockOffset array
    mBlockIndexList.add( new Long( mBlockAddress ) );

    // increment for next block: three int preamble fields plus data
    mBlockAddress += 12;
    mBlockAddress += dataSize;

    // reset for next write
    mBlockItemCount = 0;
  }


  //-------------------------------------
  /**
   * Write header, block index and object index to the index file.
   *
   * @throws IOException if IO error occurs
   */
  void writeIndexFile()
    throws IOException
  {
    FileOutputStream fileOut = null;
    try {

      // create output streams
      fileOut = new FileOutputStream( mIndexFileHandle );
      BufferedOutputStream buffOut = new BufferedOutputStream( fileOut );
      DataOutputStream indexDataOut = new DataOutputStream( buffOut );

      // write header
      writeHeader ( indexDataOut );

      // write block index
      writeBlockIndex ( indexDataOut );
      // A MAGIC marker after each index section lets readIndexFile catch a count in the header
      // that does not match the entries written.
      indexDataOut.writeInt( MAGIC ); 

      // write object index
      writeObjectIndex ( indexDataOut );
      indexDataOut.writeInt( MAGIC ); 

      // close out files
      indexDataOut.close();
      buffOut.close();
      fileOut.close();
      fileOut = null;
    }
    finally
    {
        if (fileOut != null) fileOut.close();
    }
  }

  //-------------------------------------
  /**
   * Write index file header.
   */
  void writeHeader ( DataOutput pOut )
    throws IOException
  {
    // Field order here is the index file format: version, magic, data size, checksum, block count,
    // object count. readIndexFile reads them in this same order.
    pOut.writeInt( VERSION );
    pOut.writeInt( MAGIC );
    pOut.writeLong( mDataFileSize );
    pOut.writeLong( mDataFileChecksum );
    pOut.writeInt( mBlockIndexList.size() );
    pOut.writeInt( mObjectIndexList.size() );
  }


  //-------------------------------------
  void writeBlockIndex ( DataOutput pOut )
    throws IOException
  {
    Iterator i = mBlockIndexList.iterator();
    while ( i.hasNext() )
    {
      Long offset = (Long)i.next();
      pOut.writeLong( offset.longValue() );
    }
  }


  //-------------------------------------
  void writeObjectIndex ( DataOutput pOut )
    throws IOException
  {
    Iterator i = mObjectIndexList.iterator();
    while ( i.hasNext() )
    {
      Address address = (Address)i.next();
      pOut.writeInt( address.block );
      pOut.writeInt(  address.index );
    }
  }


  //-------------------------------------
  /**
   * Read index file.
   *
   * @throws ManifestException if read fails
   */
  void readIndexFile()
    throws ManifestException
  {
    FileInputStream fileIn = null;
    try {
      // open index file streams
      fileIn = new FileInputStream( mIndexFileHandle );
      BufferedInputStream buffIn = new BufferedInputStream( fileIn );
      mIndexDataIn = new DataInputStream( buffIn );

      // check version
      int ver = mIndexDataIn.readInt();
      // Version and magic are checked before any counts are trusted, so a foreign file fails
      // before arrays are sized from its data.
      if ( ver != VERSION )
        throw new ManifestException( String.valueOf( ver ) );

      // check magic number
      int magic = mIndexDataIn.readInt( );
      if ( magic != MAGIC )
        throw new ManifestException( String.valueOf( magic ) );

      // get data file length
      mDataFileSize = mIndexDataIn.readLong();
      
      // get data file checksum
      mDataFileChecksum = mIndexDataIn.readLong();
      
      // read dimensions
      int blockCount  = mIndexDataIn.readInt();
      int objectCount  = mIndexDataIn.readInt();

      // read block index
      readBlockIndex( mIndexDataIn, blockCount );

      // verify magic
      magic = mIndexDataIn.readInt();
      if ( magic != MAGIC )
        throw new RuntimeException(String.valueOf(magic));

      // read object index
      readObjectIndex( mIndexDataIn, objectCount );

      // verify magic
      magic = mIndexDataIn.readInt();
      if ( magic != MAGIC )
        throw new RuntimeException(String.valueOf(magic));

      // verify size of data file
      if ( mDataFileSize != mDataFileHandle.length() )
        throw new ManifestException ();

      // close streams
      buffIn.close();
      fileIn = null;
    }
    catch ( IOException ioe )
    { 
      String msg = Util.format( EOS_IO, mBaseFileName );
      throw new ManifestException( msg, ioe ); 
    }
    finally
    {
      try {
        if ( fileIn != null )
          fileIn.close();
      }
      catch ( IOException ioe )
      {
        String msg = Util.format( EOS_IO, mBaseFileName );
        throw new ManifestException( msg, ioe ); 
      }
    }

  }


  //-------------------------------------
  void readBlockIndex ( DataInput pIn,
                        int pCount )
    throws IOException
  {
    mBlockIndexArray = new long[ pCount ];
    for ( int i=0; i<pCount; i++ )
    {
      mBlockIndexArray[ i ] = pIn.readLong();
    }
  }

 
  //-------------------------------------
  void readObjectIndex ( DataInput pIn,
                         int pCount )
    throws IOException
  {
    mObjectIndexArray = new Address[ pCount ];
    for ( int i=0; i<pCount; i++ )
    {
      Address address = new Address();
      address.block = pIn.readInt();
      address.index = pIn.readInt();
      mObjectIndexArray[ i ] = address;
    }
  }


  //-------------------------------------
  /**
   * Close input.
   *
   * @throws IOException if IO error occurs
   */
  void closeInput ()
    throws IOException
  { 
    if ( mBlockIn != null )
    {
      mBlockIn.close(); 
      mBlockIn = null;
    }
  }


  //-------------------------------------
  /**
   * Close output.
   *
   * @throws IOException if IO error occurs
   */
  void closeOutput () 
    throws IOException
  { 
    // free FD
    if (mFileOut != null) {
      try {
        // flush last buffer of objects, if exists
        writeBlock();

        mDataOut.close();
        mFileOut.close();
        mFileOut = null;

        // update checksum if possible
        if ( mDataChecksumObject != null )
        {
          // The checksum covers only bytes that passed through the CheckedOutputStream. It is read
          // after mDataOut is closed so the buffered tail is counted.
          mDataFileChecksum = mDataChecksumObject.getValue();
        }

        // get file size if there's a data file
        if ( mDataFileHandle != null )
          mDataFileSize = mDataFileHandle.length();

        // write index file from memory
        writeIndexFile();
      } finally {
          // mFileOut is set to null only after a clean close, so this second close runs only when
          // something above threw.
          if (mFileOut != null) mFileOut.close();
      }
    }
  }

  //-------------------------------------
  /**
   * print a description.
   */
  public String toString()
  {
    StringBuffer b = new StringBuffer();
    b.append( "\n[ObjectStore " + mBaseFileName + "]\n" );
    b.append( "idx=" + mIndexFileHandle + "\n" );
    b.append( "data=" + mDataFileHandle );
    b.append( " size=" + mDataFileSize );
    b.append( " sum=" + Long.toHexString( mDataFileChecksum ) );
    b.append( '\n' );
    b.append( " objects=" + getObjectCount() );
    b.append( " blocks=" + getBlockCount() );
    b.append( " blockSize=" + getBlockSize() );
    b.append( " cache requests=" + mCacheRequests );
    b.append( " cache hits=" + mCacheHits );
    // With no cache requests this divides by zero in floating point and prints NaN; it does not
    // throw.
    b.append( " hit %=" + 100.0 * mCacheHits / mCacheRequests );
    b.append( '\n' );
    return b.toString();
  }


  //-------------------------------------
  //-------------------------------------
  // classes
  //-------------------------------------
  //-------------------------------------


  //-------------------------------------
  /**
   * Iterator returned by readIterator
   */
  private class Iter
    implements Iterator
  {
    public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/deployment/manifest/ObjectStore.java#2 $$Change: 878943 $";
  
    int pIndex = 0;
    Iter()
    { 
      try {
        // Each new iterator closes and reopens the store and reloads the index. Making an iterator
        // while writing closes the output and writes the index first.
        openRead();
      } catch ( ManifestException de ) {
        throw new ManifestRuntimeException( de );
      }
    }
    public boolean hasNext()
    { return pIndex < getObjectCount(); }
    public Object next()
    { 
      if ( ! hasNext() )
        throw new NoSuchElementException(); 
      try {
        return get( pIndex++ );
      } catch ( ManifestException de ) {
        throw new ManifestRuntimeException( de );
      }
    }
    public void remove()   
    { throw new UnsupportedOperationException(); }
    protected void finalize()
      throws Throwable
    {
      // Closing from finalize ends the store for every user of this instance, not only this
      // iterator.
      close();
    }
  }


  //-------------------------------------
  private class Address
  {
    public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/deployment/manifest/ObjectStore.java#2 $$Change: 878943 $";
  
    int block;
    int index;

    public String toString()
    { return "(" + block + ',' + index + ')'; }
  }

  
  private class BlockCache
  {
    public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/deployment/manifest/ObjectStore.java#2 $$Change: 878943 $";
  
    int mSize;
    Map mTable;
    Block mFirst = null;
    Block mLast = null;

    BlockCache ( int pSize )
    {
      mSize = pSize;
      // With load factor 1.0 and capacity size+1, a full table of mSize entries plus the one
      // briefly added in put never forces a rehash.
      mTable = new HashMap (mSize + 1, (float) 1.0 );
    }


    /**
     * Get identified Block <code>Block</code>.
     */
    Block get ( int pId )
    {
      Integer id = new Integer( pId );
      Block b = (Block)mTable.get( id );
      if ( b == null )
        return null;

      // move block to front of LRU
      moveToLRUFront( b );
      
      return b;
    }


    /**
     * Cache block, possibly removing LRU.
     */
    void put ( Block pBlock )
    {
      Integer id = new Integer( pBlock.id );
      putLRU( pBlock );
      mTable.put( id, pBlock );
      // The new block goes in first and the least recently used block, mLast, is dropped after, so
      // the table never holds more than mSize blocks between calls.
      if ( mTable.size() > mSize )
      {
        Block dropped = mLast;
        removeFromLRU( mLast );
        Integer droppedId = new Integer( dropped.id );
        mTable.remove( droppedId );
      }
    }


    //---------------------------------
    // LRU implementation
    //---------------------------------
    
    private void putLRU ( Block pBlock )
    {
      if ( mFirst != null )
        mFirst.prev = pBlock;
      else
        mLast = pBlock;
        
      pBlock.next = mFirst;
      pBlock.prev = null;
      mFirst = pBlock;
    }

    private void moveToLRUFront ( Block pBlock )
    {
      // something to move?
      if ( pBlock.prev != null )
      {
        // delete block from list
        pBlock.prev.next = pBlock.next;
        if ( pBlock.next != null )
          pBlock.next.prev = pBlock.prev;
        else
          mLast = pBlock.prev;

        // attach at front
        mFirst.prev = pBlock;
        pBlock.next = mFirst;
        mFirst = pBlock;
        pBlock.prev = null;
      }
    }

    private void removeFromLRU ( Block pBlock )
    {
      // delete block from list
      if ( pBlock.prev != null )
        pBlock.prev.next = pBlock.next;
      else
        mFirst = pBlock.next;
      if ( pBlock.next != null )
        pBlock.next.prev = pBlock.prev;
      else
        mLast = pBlock.prev;

      pBlock.prev = null;
      pBlock.next = null;
    }
    
  }

  private class Block
  {
    public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/deployment/manifest/ObjectStore.java#2 $$Change: 878943 $";
  
    int id;
    long offset;
    Object[] data;
    Block prev;
    Block next;

    /**
     * Identity is the block number, the same key the cache table uses.
     */
    public int hashCode()
    { return id; }
    public boolean equals ( Object pOther )
    { return ( pOther instanceof Block ) 
              && ( ((Block)pOther).id == id ); }
    public String toString()
    { 
      int size = (data == null) ? 0 : data.length;
      return "BL(" + id + ',' + size + ")@" + offset; 
    }
  }

}

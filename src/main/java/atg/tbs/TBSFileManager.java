package atg.tbs;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.MessageFormat;

/**
 * The layout of the files of the block store, used statically.
 * <P>
 * The data file starts with a header block: the magic number, the major
 * and minor version numbers, the block size and the segment size, as
 * ints.  Segments follow.  Each segment is a map block, whose bits tell
 * which of the segment's blocks are allocated, followed by
 * <em>segmentSize</em> data blocks.  Block addresses count the data
 * blocks from 1: segment <em>n</em> holds the addresses
 * <em>n*segmentSize+1</em> to <em>(n+1)*segmentSize</em>.
 * <P>
 * The transaction log starts with the magic number and the major and
 * minor version numbers, as ints; the records follow, ended by
 * <em>TX_END_OF_TRANSACTIONS</em>.
 */
class TBSFileManager
{
  /** The length of the fields of the data file header */
  static final int DATA_HEADER_LENGTH = 20;

  /** The length of the transaction log header */
  static final int TLOG_HEADER_LENGTH = 12;

  //-------------------------------------
  /**
   * Create an empty database: a data file with one segment and an empty
   * transaction log.
   *
   * @param pDataFile the data file to create
   * @param pTransactionLogFile the transaction log file to create
   * @param pBlockSize the number of bytes in a block
   * @param pSegmentSize the number of blocks in a segment; the segment map
   *                     must fit in one block
   * @exception IOException if a file already exists or cannot be written
   */
  public static void createDatabase(File pDataFile,
                                    File pTransactionLogFile,
                                    int pBlockSize,
                                    int pSegmentSize)
    throws IOException
  {
    // The header block holds five ints, 20 bytes, so a block must be at least that big.
    if (pBlockSize < DATA_HEADER_LENGTH) {
      throw new IllegalArgumentException("The block size must be at least " +
                                         DATA_HEADER_LENGTH + " bytes: " + pBlockSize);
    }
    // The segment map has one bit per block and must fit in one block. A 512-byte block allows up
    // to 4096 blocks per segment.
    if (pSegmentSize < 1 || pSegmentSize > pBlockSize * 8) {
      throw new IllegalArgumentException("The segment size must be between 1 and " +
                                         (pBlockSize * 8) + " blocks: " + pSegmentSize);
    }
    // Both paths are checked before either file is created, so an existing log does not leave a
    // new data file behind.
    for (File f : new File[] { pDataFile, pTransactionLogFile }) {
      if (f.exists()) {
        throw new IOException(format(Constants.FILE_ALREADY_EXISTS, f));
      }
    }

    try (RandomAccessFile data = new RandomAccessFile(pDataFile, "rw")) {
      data.writeInt(Constants.DATA_FILE_MAGIC_NUMBER);
      data.writeInt(Constants.DATA_FILE_MAJOR_VERSION_NUMBER);
      data.writeInt(Constants.DATA_FILE_MINOR_VERSION_NUMBER);
      data.writeInt(pBlockSize);
      data.writeInt(pSegmentSize);
      // Sizes the file to the header block plus one segment, all zero, so every map bit is clear
      // and no block is allocated. With 512-byte blocks and 64-block segments that is 512 + 65*512
      // = 33792 bytes.
      data.setLength(segmentOffset(pBlockSize, pSegmentSize, 1));
      data.getFD().sync();
    }
    try (RandomAccessFile tlog = new RandomAccessFile(pTransactionLogFile, "rw")) {
      tlog.write(transactionLogHeader());
      // An empty log is the header followed directly by the end marker.
      tlog.writeInt(Constants.TX_END_OF_TRANSACTIONS);
      tlog.getFD().sync();
    }
  }

  //-------------------------------------
  /**
   * Open the data file and check its header.
   *
   * @return the open file; the block size and segment size are put into
   *         pSizes[0] and pSizes[1]
   */
  static RandomAccessFile openDataFile(File pFile, int[] pSizes)
    throws IOException, TBSException
  {
    RandomAccessFile file = open(pFile, Constants.CANNOT_OPEN_DATA_FILE);
    try {
      // Checked before reading, so a short file gives a TBSException naming the file rather than
      // an EOFException.
      if (file.length() < DATA_HEADER_LENGTH) {
        throw new TBSException(format(Constants.DATA_FILE_TOO_SMALL, pFile));
      }
      file.seek(0);
      int magic = file.readInt();
      if (magic != Constants.DATA_FILE_MAGIC_NUMBER) {
        throw new TBSException(format(Constants.DATA_FILE_BAD_MAGIC_NUMBER, pFile, magic));
      }
      int major = file.readInt();
      int minor = file.readInt();
      // Only the major version must match; any minor version is accepted.
      if (major != Constants.DATA_FILE_MAJOR_VERSION_NUMBER) {
        throw new TBSException(format(Constants.DATA_FILE_BAD_VERSION_NUMBER,
                                      pFile, major, minor));
      }
      pSizes[0] = file.readInt();
      pSizes[1] = file.readInt();
      // The sizes come from the file, so they are checked before use. The file must hold at least
      // its whole header block.
      if (pSizes[0] < DATA_HEADER_LENGTH || pSizes[1] < 1 ||
          file.length() < pSizes[0]) {
        throw new TBSException(format(Constants.DATA_FILE_TOO_SMALL, pFile));
      }
      return (file);
    }
    catch (IOException | TBSException exc) {
      file.close();
      throw exc;
    }
  }

  /**
   * Open the transaction log file and check its header.
   */
  static RandomAccessFile openTransactionLogFile(File pFile)
    throws IOException, TBSException
  {
    RandomAccessFile file = open(pFile, Constants.CANNOT_OPEN_TLOG_FILE);
    try {
      if (file.length() < TLOG_HEADER_LENGTH) {
        throw new TBSException(format(Constants.TLOG_FILE_TOO_SMALL, pFile));
      }
      file.seek(0);
      int magic = file.readInt();
      if (magic != Constants.TLOG_FILE_MAGIC_NUMBER) {
        throw new TBSException(format(Constants.TLOG_FILE_BAD_MAGIC_NUMBER, pFile, magic));
      }
      int major = file.readInt();
      int minor = file.readInt();
      if (major != Constants.TLOG_FILE_MAJOR_VERSION_NUMBER) {
        throw new TBSException(format(Constants.TLOG_FILE_BAD_VERSION_NUMBER,
                                      pFile, major, minor));
      }
      return (file);
    }
    catch (IOException | TBSException exc) {
      file.close();
      throw exc;
    }
  }

  static RandomAccessFile open(File pFile, String pMessage)
    throws TBSException
  {
    // isFile is false for a missing path or a directory. It is checked first because "rw" mode
    // would create a missing file.
    if (!pFile.isFile()) {
      throw new TBSException(format(pMessage, pFile));
    }
    try {
      return (new RandomAccessFile(pFile, "rw"));
    }
    catch (FileNotFoundException exc) {
      throw new TBSException(format(pMessage, pFile), exc);
    }
  }

  /**
   * Return the header of a transaction log file.
   */
  static byte[] transactionLogHeader()
    throws IOException
  {
    // Built in memory so the 12-byte header can be written in one call.
    java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    out.writeInt(Constants.TLOG_FILE_MAGIC_NUMBER);
    out.writeInt(Constants.TLOG_FILE_MAJOR_VERSION_NUMBER);
    out.writeInt(Constants.TLOG_FILE_MINOR_VERSION_NUMBER);
    return (bytes.toByteArray());
  }

  //-------------------------------------
  /**
   * Return the position in the data file of a segment's map block; the
   * position of segment <em>n</em> is also the length of a data file
   * with <em>n</em> segments.
   */
  static long segmentOffset(int pBlockSize, int pSegmentSize, long pSegment) {
    // The header takes one block, and each segment takes its map block plus pSegmentSize data
    // blocks. With 512-byte blocks and 64-block segments, segment 2 starts at 512 + 2*65*512 =
    // 67072. The arithmetic is done in long.
    return (pBlockSize + pSegment * (pSegmentSize + 1L) * pBlockSize);
  }

  /**
   * Return the position in the data file of the block at an address.
   */
  static long blockOffset(int pBlockSize, int pSegmentSize, long pAddress) {
    // Addresses start at 1, so 1 is subtracted first. With 64-block segments, address 65 is
    // segment 1, index 0, one block past that segment's map.
    long segment = (pAddress - 1) / pSegmentSize;
    long index = (pAddress - 1) % pSegmentSize;
    return (segmentOffset(pBlockSize, pSegmentSize, segment) + (1 + index) * pBlockSize);
  }

  /**
   * Fill the arguments into a message of the resources.
   */
  static String format(String pMessage, Object... pArgs) {
    // MessageFormat treats single quotes in the message as escapes, and formats Integer arguments
    // with digit grouping.
    return (MessageFormat.format(pMessage, pArgs));
  }
}

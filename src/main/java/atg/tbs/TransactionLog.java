package atg.tbs;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * The transaction log file: a header followed by
 * <em>TransactionRecord</em>s and the <em>TX_END_OF_TRANSACTIONS</em>
 * marker.  Each append is forced to disk before it returns.
 */
class TransactionLog
{
  /** The log file */
  File mFile;

  /** The open log file */
  RandomAccessFile mLog;

  /** The position of the end marker, where the next record goes */
  long mEnd;

  /** The block size of the data file */
  int mBlockSize;

  //-------------------------------------
  TransactionLog(File pFile, int pBlockSize)
    throws IOException, TBSException
  {
    mFile = pFile;
    mBlockSize = pBlockSize;
    mLog = TBSFileManager.openTransactionLogFile(pFile);
    // The first record goes right after the header until readRecords finds the real end.
    mEnd = TBSFileManager.TLOG_HEADER_LENGTH;
  }

  //-------------------------------------
  /**
   * Read the records of the log, up to the end marker or to a record that
   * is cut short or damaged; the next append goes there.
   */
  synchronized List<TransactionRecord> readRecords()
    throws IOException
  {
    List<TransactionRecord> ret = new ArrayList<TransactionRecord>();
    long length = mLog.length();
    long pos = TBSFileManager.TLOG_HEADER_LENGTH;
    // A record needs at least 8 bytes for its state and body length.
    while (pos + 8 <= length) {
      mLog.seek(pos);
      int state = mLog.readInt();
      int bodyLength = mLog.readInt();
      // A state outside PREPARED to ABORTED, a body shorter than the 8-byte transaction number, or
      // a body and CRC that run past the file end the scan.
      if (state < Constants.TX_STATE_PREPARED || state > Constants.TX_STATE_ABORTED ||
          bodyLength < 8 || pos + 12 + bodyLength > length) {
        break;
      }
      byte[] body = new byte[bodyLength];
      mLog.readFully(body);
      TransactionRecord rec = TransactionRecord.decode(state, body, mLog.readInt(), mBlockSize);
      if (rec == null) {
        break;
      }
      // Fills mEncoded, so that the record can be written again exactly as it was read.
      rec.encode(mBlockSize);
      ret.add(rec);
      pos += 12 + bodyLength;
    }
    // The next append overwrites from the first missing or damaged record.
    mEnd = pos;
    return (ret);
  }

  /**
   * Append a record followed by the end marker, and force it to disk.
   */
  synchronized void append(byte[] pRecord)
    throws IOException
  {
    // The record is followed by 4 bytes left zero; mEnd moves only past the record, so the next
    // append overwrites them.
    byte[] buf = new byte[pRecord.length + 4];
    System.arraycopy(pRecord, 0, buf, 0, pRecord.length);
    mLog.seek(mEnd);
    mLog.write(buf);
    // Forced before mEnd moves and the method returns, so a record that was appended is on disk.
    mLog.getChannel().force(false);
    mEnd += pRecord.length;
  }

  /**
   * Return the length of the log up to the end marker.
   */
  synchronized long getSize() {
    return (mEnd);
  }

  /**
   * Replace the log by one that holds only the given records.  The new
   * log is written beside the old one and then moved over it.
   */
  synchronized void rewrite(List<byte[]> pRecords)
    throws IOException
  {
    // The new log is written beside the old one and moved over it atomically, so a crash leaves
    // one whole log or the other.
    File tmp = new File(mFile.getPath() + ".tmp");
    long end;
    try (RandomAccessFile out = new RandomAccessFile(tmp, "rw")) {
      out.setLength(0);
      out.write(TBSFileManager.transactionLogHeader());
      for (byte[] rec : pRecords) {
        out.write(rec);
      }
      // The end is taken before the marker, so the next append overwrites the marker.
      end = out.getFilePointer();
      out.writeInt(Constants.TX_END_OF_TRANSACTIONS);
      // Synced before the move, so the log that replaces the old one is on disk.
      out.getFD().sync();
    }
    mLog.close();
    Files.move(tmp.toPath(), mFile.toPath(),
               StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    mLog = new RandomAccessFile(mFile, "rw");
    mEnd = end;
  }
}

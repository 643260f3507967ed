package atg.tbs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;

/**
 * One record of the transaction log.  A record of state
 * <em>TX_STATE_PREPARED</em> (a prepared transaction) or
 * <em>TX_STATE_COMMITTING</em> (a transaction committed in one phase)
 * holds the transaction's changes: the new contents of the blocks it
 * updated, and the addresses it allocated and freed.  A record of state
 * <em>TX_STATE_COMMITTED</em> or <em>TX_STATE_ABORTED</em> holds only the
 * number of a prepared transaction and tells its outcome.
 * <P>
 * On disk a record is the state, the length of the body, the body and a
 * CRC32 of the body, so that a record cut short by a crash is found.
 */
class TransactionRecord
{
  int mState;
  long mTransactionNumber;
  TBSXid mXid;
  /**
   * Empty arrays, not null, so outcome records encode and answer isEmpty with no lists set.
   */
  long[] mUpdatedAddresses = new long[0];
  byte[][] mUpdatedBytes = new byte[0][];
  long[] mAllocatedAddresses = new long[0];
  long[] mFreedAddresses = new long[0];

  /** The record as it is written in the log */
  byte[] mEncoded;

  //-------------------------------------
  TransactionRecord(int pState, long pTransactionNumber, TBSXid pXid) {
    mState = pState;
    mTransactionNumber = pTransactionNumber;
    mXid = pXid;
  }

  /**
   * Return whether this record holds changes.
   */
  boolean hasChanges() {
    return (mState == Constants.TX_STATE_PREPARED || mState == Constants.TX_STATE_COMMITTING);
  }

  /**
   * Return whether this record holds no changes at all.
   */
  boolean isEmpty() {
    return (mUpdatedAddresses.length == 0 && mAllocatedAddresses.length == 0 &&
            mFreedAddresses.length == 0);
  }

  //-------------------------------------
  /**
   * Return the record as it is written in the log.  The updated blocks
   * are <em>pBlockSize</em> bytes from offset 0 of their arrays.
   */
  byte[] encode(int pBlockSize)
    throws IOException
  {
    // Encoded once and cached; fields changed after the first call do not reach the log.
    if (mEncoded != null) {
      return (mEncoded);
    }
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(body);
    out.writeLong(mTransactionNumber);
    // Outcome records have a body of only the 8-byte transaction number, the shortest body
    // readRecords accepts.
    if (hasChanges()) {
      out.writeInt(mXid.getFormatId());
      writeBytes(out, mXid.mGlobalTransactionId);
      writeBytes(out, mXid.mBranchQualifier);
      out.writeInt(mUpdatedAddresses.length);
      for (int i = 0; i < mUpdatedAddresses.length; i++) {
        out.writeLong(mUpdatedAddresses[i]);
        // Exactly pBlockSize bytes from offset 0, so each array must hold at least that many. With
        // a 4096-byte block, an 8-byte global id, an empty branch qualifier and no allocations or
        // frees, the body is 4144 bytes and the record 4156.
        out.write(mUpdatedBytes[i], 0, pBlockSize);
      }
      writeLongs(out, mAllocatedAddresses);
      writeLongs(out, mFreedAddresses);
    }
    byte[] bodyBytes = body.toByteArray();
    CRC32 crc = new CRC32();
    crc.update(bodyBytes);

    ByteArrayOutputStream rec = new ByteArrayOutputStream(bodyBytes.length + 12);
    DataOutputStream rout = new DataOutputStream(rec);
    rout.writeInt(mState);
    rout.writeInt(bodyBytes.length);
    rout.write(bodyBytes);
    // Only the low 32 bits of the CRC are kept; decode compares them the same way.
    rout.writeInt((int) crc.getValue());
    mEncoded = rec.toByteArray();
    return (mEncoded);
  }

  /**
   * Read a record from its body.
   *
   * @return the record, or null if the CRC does not match the body
   */
  static TransactionRecord decode(int pState, byte[] pBody, int pCrc, int pBlockSize)
    throws IOException
  {
    CRC32 crc = new CRC32();
    crc.update(pBody);
    // A mismatch returns null, which ends the scan in readRecords.
    if ((int) crc.getValue() != pCrc) {
      return (null);
    }
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(pBody));
    // Outcome records have no Xid.
    TransactionRecord rec = new TransactionRecord(pState, in.readLong(), null);
    if (rec.hasChanges()) {
      int formatId = in.readInt();
      // Java evaluates the arguments from left to right, so the global id is read before the
      // branch qualifier, in the order encode writes them.
      rec.mXid = new TBSXid(formatId, readBytes(in), readBytes(in));
      int count = in.readInt();
      rec.mUpdatedAddresses = new long[count];
      rec.mUpdatedBytes = new byte[count][];
      for (int i = 0; i < count; i++) {
        rec.mUpdatedAddresses[i] = in.readLong();
        // Block contents carry no length, so pBlockSize must be the one the record was encoded
        // with.
        rec.mUpdatedBytes[i] = new byte[pBlockSize];
        in.readFully(rec.mUpdatedBytes[i]);
      }
      rec.mAllocatedAddresses = readLongs(in);
      rec.mFreedAddresses = readLongs(in);
    }
    return (rec);
  }

  static void writeBytes(DataOutputStream pOut, byte[] pBytes) throws IOException {
    pOut.writeInt(pBytes.length);
    pOut.write(pBytes);
  }

  static byte[] readBytes(DataInputStream pIn) throws IOException {
    byte[] ret = new byte[pIn.readInt()];
    pIn.readFully(ret);
    return (ret);
  }

  static void writeLongs(DataOutputStream pOut, long[] pValues) throws IOException {
    pOut.writeInt(pValues.length);
    for (long v : pValues) {
      pOut.writeLong(v);
    }
  }

  static long[] readLongs(DataInputStream pIn) throws IOException {
    long[] ret = new long[pIn.readInt()];
    for (int i = 0; i < ret.length; i++) {
      ret[i] = pIn.readLong();
    }
    return (ret);
  }
}

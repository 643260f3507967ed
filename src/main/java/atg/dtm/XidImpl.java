package atg.dtm;

import java.io.Serializable;
import java.util.Arrays;

import javax.transaction.xa.Xid;

/**
 * The Xid of one branch of a transaction of the TransactionManagerImpl:
 * the transaction id as the global transaction id, and the branch id
 * (the transaction id followed by a branch counter) as the branch qualifier.
 */
class XidImpl
  implements Xid, Serializable
{
  /** The format id of the Xids made here */
  static final int FORMAT_ID = 0x4154474d;

  byte[] mGlobalTransactionId;
  byte[] mBranchQualifier;

  //-------------------------------------
  XidImpl(byte[] pGlobalTransactionId, byte[] pBranchQualifier)
  {
    // The arrays are kept as passed, so callers must not change them afterwards.
    mGlobalTransactionId = pGlobalTransactionId;
    mBranchQualifier = pBranchQualifier;
  }

  public int getFormatId() { return FORMAT_ID; }

  /**
   * Returns a copy, so callers cannot alter this Xid.
   */
  public byte[] getGlobalTransactionId() { return mGlobalTransactionId.clone(); }

  public byte[] getBranchQualifier() { return mBranchQualifier.clone(); }

  //-------------------------------------
  public boolean equals(Object pOther)
  {
    if (pOther == this) return true;
    if (!(pOther instanceof Xid)) return false;
    Xid other = (Xid) pOther;
    // Equal to any Xid implementation with this format id and the same bytes.
    return other.getFormatId() == FORMAT_ID &&
      Arrays.equals(mGlobalTransactionId, other.getGlobalTransactionId()) &&
      Arrays.equals(mBranchQualifier, other.getBranchQualifier());
  }

  public int hashCode()
  {
    // Hashes the branch qualifier only. Equal Xids have equal qualifiers, so this is consistent
    // with equals.
    return Arrays.hashCode(mBranchQualifier);
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder("Xid[");
    // Two lowercase hex digits per byte, so a byte 0x3A gives "3a". Only the branch qualifier is
    // shown.
    for (byte b : mBranchQualifier) {
      sb.append(Character.forDigit((b >> 4) & 0xf, 16));
      sb.append(Character.forDigit(b & 0xf, 16));
    }
    return sb.append(']').toString();
  }
}

package atg.tbs;

import java.io.Serializable;
import java.util.Arrays;

import javax.transaction.xa.Xid;

/**
 * The transaction id of a block store transaction.  The transactions the
 * manager creates get a global id made of a random number of the manager
 * and the transaction number; a transaction created for an outside
 * <em>Xid</em> keeps a copy of that id.  Two ids are equal when their
 * format ids, global ids and branch qualifiers are equal, whatever
 * class implements them.
 */
class TBSXid
  implements Xid, Serializable
{
  /** The format id of the ids made by the manager */
  static final int FORMAT_ID = 0x54425331;

  int mFormatId;
  byte[] mGlobalTransactionId;
  byte[] mBranchQualifier;

  //-------------------------------------
  TBSXid(int pFormatId, byte[] pGlobalTransactionId, byte[] pBranchQualifier) {
    mFormatId = pFormatId;
    // The arrays are cloned here and in the getters, so no caller can change the id once it is
    // built.
    mGlobalTransactionId = pGlobalTransactionId.clone();
    mBranchQualifier = pBranchQualifier.clone();
  }

  /** Copy another Xid */
  TBSXid(Xid pXid) {
    this(pXid.getFormatId(), pXid.getGlobalTransactionId(), pXid.getBranchQualifier());
  }

  public int getFormatId() { return (mFormatId); }

  public byte[] getGlobalTransactionId() { return (mGlobalTransactionId.clone()); }

  public byte[] getBranchQualifier() { return (mBranchQualifier.clone()); }

  //-------------------------------------
  public boolean equals(Object pOther) {
    if (pOther == this) return (true);
    // Any Xid is compared through its getters, so an id equals one of another class holding the
    // same values.
    if (!(pOther instanceof Xid)) return (false);
    Xid other = (Xid) pOther;
    return (other.getFormatId() == mFormatId &&
            Arrays.equals(mGlobalTransactionId, other.getGlobalTransactionId()) &&
            Arrays.equals(mBranchQualifier, other.getBranchQualifier()));
  }

  public int hashCode() {
    // Built from the same three values that equals compares.
    return (mFormatId * 31 * 31 + Arrays.hashCode(mGlobalTransactionId) * 31 +
            Arrays.hashCode(mBranchQualifier));
  }

  public String toString() {
    return ("Xid(" + Integer.toHexString(mFormatId) + ":" + hex(mGlobalTransactionId) +
            ":" + hex(mBranchQualifier) + ")");
  }

  static String hex(byte[] pBytes) {
    StringBuilder sb = new StringBuilder();
    for (byte b : pBytes) {
      // Two lowercase hex digits per byte, high half first; the 0xf mask drops the sign, so (byte)
      // 0xa5 gives "a5".
      sb.append(Character.forDigit((b >> 4) & 0xf, 16));
      sb.append(Character.forDigit(b & 0xf, 16));
    }
    return (sb.toString());
  }
}

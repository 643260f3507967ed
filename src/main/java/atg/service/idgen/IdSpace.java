package atg.service.idgen;

import java.util.Set;

/**
 * One id space of an IdGenerator: its name, the first number (seed) and
 * the last number of the block of numbers reserved in memory, how many
 * numbers a reservation takes (batchSize), and the prefix and suffix of
 * its string ids. Obfuscated generators also keep how many ids they hand
 * out of each batch and which numbers of the batch are used.
 */
public class IdSpace
{
  String mName;
  long mSeed;
  long mLastSeed;
  int mBatchSize;
  int mIdsPerBatch;
  String mPrefix;
  String mSuffix;
  Set mUsedLongIds;

  //-------------------------------------
  /**
   * A space with nothing reserved yet (lastSeed below seed).
   */
  public IdSpace(String pName, long pSeed, int pBatchSize, String pPrefix, String pSuffix)
  {
    // lastSeed = seed - 1 means nothing is reserved. For example, seed 1 gives lastSeed 0, so the
    // first id asked for triggers a reservation.
    this(pName, pSeed, pSeed - 1, pBatchSize, pPrefix, pSuffix);
  }

  public IdSpace(String pName, long pSeed, long pLastSeed, int pBatchSize, String pPrefix, String pSuffix)
  {
    mName = pName;
    mSeed = pSeed;
    mLastSeed = pLastSeed;
    mBatchSize = pBatchSize;
    mPrefix = pPrefix;
    mSuffix = pSuffix;
  }

  public String getName() { return mName; }

  /** The next number to hand out (the start of the reserved block) */
  public long getSeed() { return mSeed; }
  public void setSeed(long pSeed) { mSeed = pSeed; }

  /** The last number of the reserved block */
  public long getLastSeed() { return mLastSeed; }
  public void setLastSeed(long pLastSeed) { mLastSeed = pLastSeed; }

  public int getBatchSize() { return mBatchSize; }
  public void setBatchSize(int pBatchSize) { mBatchSize = pBatchSize; }

  public int getIdsPerBatch() { return mIdsPerBatch; }
  public void setIdsPerBatch(int pIdsPerBatch) { mIdsPerBatch = pIdsPerBatch; }

  public String getPrefix() { return mPrefix; }
  public void setPrefix(String pPrefix) { mPrefix = pPrefix; }

  public String getSuffix() { return mSuffix; }
  public void setSuffix(String pSuffix) { mSuffix = pSuffix; }

  /** The numbers of the current batch that are used (obfuscated generators) */
  public Set getUsedLongIds() { return mUsedLongIds; }
  public void setUsedLongIds(Set pUsedLongIds) { mUsedLongIds = pUsedLongIds; }

  public String toString()
  {
    return "IdSpace[name=" + mName + ", seed=" + mSeed + ", lastSeed=" + mLastSeed +
      ", batchSize=" + mBatchSize + (mIdsPerBatch > 0 ? ", idsPerBatch=" + mIdsPerBatch : "") +
      ", prefix=" + mPrefix + ", suffix=" + mSuffix + "]";
  }
}

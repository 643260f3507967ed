package atg.versionmanager;

/**
 * How far a replication came: the items copied, and the failure that stopped it.
 */
public class ReplicationStatus {

  int mItemCount;
  Throwable mError;

  /**
   * Synchronized because the threads of a replication add to it at once.
   */
  public synchronized void addItemCount(int pCount) {
    mItemCount += pCount;
  }

  public synchronized int getItemCount() {
    return mItemCount;
  }

  /**
   * Keeps only the first failure; later ones are dropped.
   */
  public synchronized void setError(Throwable pError) {
    if (mError == null)
      mError = pError;
  }

  public synchronized Throwable getError() {
    return mError;
  }

  public synchronized boolean isFailed() {
    return mError != null;
  }
}

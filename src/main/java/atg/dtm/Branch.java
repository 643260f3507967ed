package atg.dtm;

import java.text.MessageFormat;
import java.util.Vector;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;

//
// P r i v a t e   C l a s s
//

/**
 * Each branch represents a resource manager that is participating in a
 * transaction.
 *
 * @see XAResource
 */

class Branch {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dtm/Branch.java#2 $$Change: 878943 $";

  // parent manager instance
  TransactionManagerImpl mManager;

  // parent transaction, used in log messages
  TransactionImpl mTransaction;

  //
  // F i e l d s
  //

  // the resource manager participating in this transaction
  XAResource mResource;

  // other resources participating in this transaction that are logically
  // associated with this resource manager
  Vector mEnlistedResources;

  //
  // P u b l i c   A c c e s s o r s
  //

  /**
   * returns the resource for this branch
   */
  public XAResource getXAResource() {
    // Returns mXAResource, the field set by the constructor, not mResource, which nothing shown
    // here assigns.
    return mXAResource;
  }

  /**
   * sets the resource for this branch
   */
  public void setXAResource(XAResource pXAResource) {
    mXAResource = pXAResource;
  }

  /**
   * Returns the XID for this branch
   */
  public XidImpl getXid() {
    return mXid;
  }

  /**
   * the resource for this branch
   */
XAResource      mXAResource;

  /**
   * sets the XID for this branch
   */
  public void setXid(XidImpl pXid) {
    mXid = pXid;
  }
XidImpl         mXid;

  /**
   * Returns prepare result for this branch
   */
  public int getPrepareResult() {
    return mPrepareResult;
  }
int             mPrepareResult;

  /**
   * sets the prepare result for this branch
   */
  public void setPrepareResult(int pPrepareResult) {
    mPrepareResult = pPrepareResult;
  }

  //
  // C o n s t r u c t o r s
  //

  /**
   * Creates a branch for the given transaction, XID and resource.
   *
   * @param pManager the parent transaction manager
   */
  public Branch(
      TransactionManagerImpl pManager,
      TransactionImpl pTransaction, 
      XidImpl pXid, 
      XAResource pXAResource) {
    
    mManager = pManager;
    mTransaction = pTransaction;
    mXid = pXid;
    mXAResource = pXAResource;
  }

  //
  // P u b l i c   A p i
  //

  /**
   * Returns number of resources enlisted
   */
  public int getEnlistedResourceCount() {
    // mEnlistedResources is created lazily, so a branch with no added resources reports zero
    // rather than failing.
    return mEnlistedResources == null ? 0 : mEnlistedResources.size();
  }

  /**
   * Add XA resource to set of resources we can prepare and commit.
   */
  public synchronized void addXAResource(XAResource pXAResource) {
    // Lazy creation happens inside the synchronized method, so two concurrent first adds cannot
    // each create a separate Vector.
    if (mEnlistedResources == null) {
      mEnlistedResources = new Vector();
    }
    // Duplicates are not checked; adding the same resource twice keeps two entries, and
    // removeElement later removes only the first.
    mEnlistedResources.addElement(pXAResource);
  }

  /**
   * Removes XA resource from set of resources we can prepare and commit.
   */
  public synchronized void removeXAResource(XAResource pXAResource) {
    if (mEnlistedResources != null) {
      mEnlistedResources.removeElement(pXAResource);
    }
  }

  /**
   * Indicates a resource is contained in the branch.
   * @param pXAResource the resource to search for
   * @return true of the resource is contained in the branch.
   */
  public synchronized boolean containsXAResource(XAResource pXAResource) {
    for (int i = 0; mEnlistedResources != null &&
        i < mEnlistedResources.size(); i++) {
      // Matches by identity, not equals, so an equal but distinct resource object is not
      // considered contained.
      if (mEnlistedResources.elementAt(i) == pXAResource)
        return true;
    }
    return false;
  }

  /**
   * Suspends all of the resources being managed by this branch.
   */
  public synchronized void suspendAllResources() {
    for (int i = 0; mEnlistedResources != null &&
        i < mEnlistedResources.size(); i++) {
      XAResource resource = (XAResource) mEnlistedResources.elementAt(i);
      try {
      
        // A failure on one resource is logged and the loop goes on, so the remaining resources are
        // still suspended and no exception reaches the caller.
        resource.end(this.getXid(), XAResource.TMSUSPEND);

      } catch (XAException exc) {
        if (mManager.isLoggingError()) {
          mManager.logError(MessageFormat.format(Constants.EXCEPTION_WHILE_SUSPENDING, "" +
              mTransaction.toString(), "" + exc.toString()));
        }
      }
    }
  }

  /**
   * Resumes all of the resources being managed by this branch.
   */
  public synchronized void resumeAllResources() {
    for (int i = 0; mEnlistedResources != null &&
        i < mEnlistedResources.size(); i++) {
      XAResource resource = (XAResource) mEnlistedResources.elementAt(i);
      try {
        // As with suspending, each failure is only logged, so a partly resumed set of resources is
        // possible without the caller being told.
        resource.start(this.getXid(), XAResource.TMRESUME);
      } catch (XAException exc) {
        if (mManager.isLoggingError()) {
          mManager.logError(MessageFormat.format(Constants.EXCEPTION_WHILE_RESUMING, "" +
              mTransaction.toString(), "" + exc.toString()));
        }
      }
    }
  }
}

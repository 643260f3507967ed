package atg.dtm;

import java.io.Serializable;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
* Implements a generic recoverable XAResource.  You should extend your XAResources
* from this class so they are capable of implementing the recover() method.
*
* You should override the {@link #recoverXAResource()} method so that the
* XAResource instance is recreated when deserialized.
*/

public abstract class RecoverableXAResource implements XAResource, Serializable {

  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dtm/RecoverableXAResource.java#2 $$Change: 878943 $";

  private static boolean kDebug = false;

  /**
   * Transient, so after deserialization this is null and getRawXAResource rebuilds it lazily.
   */
  transient XAResource mXAResource;
  /**
   * Set only when the wrapped resource is itself Serializable, so it survives serialization and is
   * reused first on recovery.
   */
  XAResource mSerializableXAResource;

  /**
   * Every delegating method goes through here, so the first call after deserialization triggers
   * recovery under the instance lock.
   */
  XAResource getRawXAResource() {
    synchronized(this) {
      // after deserialization, use the serialized resource or recreate one
      if (mXAResource == null) {
        if (mSerializableXAResource != null)
          mXAResource = mSerializableXAResource;
        else
          mXAResource = recoverXAResource();
      }
    }
    // Read outside the lock; once set it never goes back to null in the shown code.
    return mXAResource;
  }

  /**
   * Called by subclasses with the XAResource to wrap.
   */
  public RecoverableXAResource (XAResource pResource) {
    mXAResource = pResource;
    if (pResource instanceof Serializable) {
      mSerializableXAResource = pResource;
    }
  }

  /**
   * Must be implemented by all subclasses to recreate or reobtain the
   * underlying XAResource instance.  You should override this method so that
   * your XAResource instance is recreated when RecoverableXAResource is deserialized.
   **/
  public abstract XAResource recoverXAResource ();

  /**
   * This implementation just invokes the same method on the inner XAResource.
   **/
  @Override
  public boolean setTransactionTimeout (int pSeconds)
      throws XAException {
    return getRawXAResource().setTransactionTimeout(pSeconds);
  }

  /**
   * This implementation just invokes the same method on the inner XAResource.
   **/
  @Override
  public int getTransactionTimeout ()
      throws XAException  {
    return getRawXAResource().getTransactionTimeout();
  }

  /**
   * This implementation just invokes the same method on the inner XAResource.
   **/
  @Override
  public int prepare (Xid pXid)
      throws XAException {
    return getRawXAResource().prepare(pXid);
  }

  /**
   * This implementation just invokes the same method on the inner XAResource.
   **/
  @Override
  public void commit (Xid pXid, boolean pOnePhase)
      throws XAException {
    getRawXAResource().commit(pXid, pOnePhase);
  }

  /**
   * This implementation just invokes the same method on the inner XAResource.
   **/
  @Override
  public void rollback (Xid pXid)
      throws XAException {
    getRawXAResource().rollback(pXid);
  }

  /**
   * This implementation just invokes the same method on the inner XAResource.
   **/
  @Override
  public void start (Xid pXid, int pFlags)
    throws XAException  {
    // kDebug is private and false with no setter, so this output only appears if the constant is
    // changed.
    if (kDebug) {
      System.out.println ("********** start = " + pXid);
      System.out.println ("xid = " + pXid);
      System.out.println ("flags = " + pFlags);
    }

    getRawXAResource().start(pXid, pFlags);
  }

  /**
   * This implementation invokes the same method on the inner XAResource,
   * printing any failure instead of throwing it.
   **/
  @Override
  public void end (Xid pXid, int pFlags)
    throws XAException  {
    if (kDebug) {
      System.out.println ("End called on, xid = " + pXid + ", flags =" + pFlags + ", this = " + this);
    }

    try {
      // Unlike the other delegates, failures here are printed and swallowed, so callers never see
      // an XAException from end.
      getRawXAResource().end(pXid, pFlags);
    }
    catch (Throwable t) {
      System.err.println ("end failed, thrown = " + t);
      t.printStackTrace();
    }
  }

  /**
   * This implementation just invokes the same method on the inner XAResource.
   **/
  @Override
  public void forget (Xid pXid)
      throws XAException  {
    getRawXAResource().forget(pXid);
  }

  /**
   * This implementation just invokes the same method on the inner XAResource.
   **/
  @Override
  public Xid[] recover (int pFlag)
      throws XAException   {
    return getRawXAResource().recover(pFlag);
  }

  /**
   * This implementation just invokes the same method on the inner XAResource.
   **/
  @Override
  public boolean isSameRM (XAResource pXares)
      throws XAException {
    return getRawXAResource().isSameRM(pXares);
  }
}

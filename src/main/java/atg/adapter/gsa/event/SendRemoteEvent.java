/*
 * Wraps one sendEvent call on a GSAConnection as a Callable, so GSAEventServer can run it on a
 * thread pool and stop waiting after its timeout; an IOException thrown here reaches that caller
 * as the cause of an ExecutionException.
 */
package atg.adapter.gsa.event;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * This class is used by sendRemoteEvent to handle the time out of this method
 */
class SendRemoteEvent implements Callable<Boolean> {
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/event/GSAEventServer.java#2 $$Change: 878943 $";


  GSAConnection mConn;
  GSAEvent mEvent;
  boolean mSynchronous;
  boolean isSuccess = false;

  //-------------------------------------
  /** Constructor: */
  public SendRemoteEvent(GSAConnection pConn, GSAEvent pEvent, boolean pSynchronous) {
    mConn = pConn;
    mEvent = pEvent;
    mSynchronous = pSynchronous;
  }

  //-------------------------------------
  public Boolean call() throws Exception {
    try {
      mConn.sendEvent(mEvent, mSynchronous);
      // Reached only when sendEvent returns normally, so call either returns true or throws.
      isSuccess = true;
    }
    catch(IOException exc) {
      throw exc;
    }
    return new Boolean(isSuccess);
  }
}

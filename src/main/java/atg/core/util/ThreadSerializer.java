package atg.core.util;

/**
 * this is a safety utility that allows controll of an executing thread
 * so you can have only one thread a running on a given set of code
 **/

public class ThreadSerializer {
  
  //-------------------------------------
  /**
   *Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/ThreadSerializer.java#2 $$Change: 878943 $";


  /**
   * Create a new ThreadSerializer
   *
   **/
  public ThreadSerializer()
  {
    mQueue = new Queue();
    mCurrentToken = null;
  }


  /**
   * add a new process to the ThreadSerializer
   *
   * @param pToken - a unique token identifying this process
   *                 any Object can be used for this as long as the Obejct
   *                 is unquie for this process.  We reccomend that you use
   *                 the current Thread.
   **/
  public synchronized void addProcess(Object pToken)
  {
    // The token waits until it reaches the head of the queue and waitMyTurn picks it up.
    mQueue.put(pToken);
  }


  /**
   * this returns an array of all the active and waiting processes
   * under the control of this ThreadSerializer.  This array basiclly
   * contains any Objects asigned with addProcess that have not had
   * processComplete() called on it.  The curent process will be at
   * position zero.
   *
   * @return an ordered array of all the waiting and active processes
   **/
  public synchronized Object[] listProcesses()
  {
    Object[] ret = mQueue.listQueuedObjects();
    if ( mCurrentToken != null ) {
      // The current token is not held in mQueue, so it is placed at index 0 ahead of the queued
      // tokens.
      Object[] ret2 = new Object[(ret.length+1)];
      System.arraycopy(ret,0,ret2,1,ret.length);
      ret2[0] = mCurrentToken;
      ret = ret2;
    }
    return ret;
  }


  /**
   * this will cause the calling thread to block until
   * it is that threads turn to execute
   *
   * @param pToken - the process specifying unique token
   **/
  public synchronized void waitMyTurn(Object pToken)
  {
    // Loop, not a single wait, because notifyAll wakes every waiter and only the token at the head
    // may proceed.
    while (!isCurrentToken(pToken)) {
      try {
        // An interrupt is swallowed and the thread waits again, so waitMyTurn returns only once
        // this token is current.
        this.wait();
      } catch (InterruptedException exc) {
        // doesn't matter, this is expected behavior
      }
    }
  }


  /**
   * this is called when a process has finished its work
   *
   * @param pToken - the process specifying unique token
   **/
  public synchronized void processComplete(Object pToken)
  {
    // if the current Token is the same as pToken, the
    // we have something that may need handling
    if (mCurrentToken == pToken) {
      // if this is the case, we need to get
      // the next "Current Token" ready
      mCurrentToken = null;
      // tell the waiting threads to
      // look at the new "Current Token"
      notifyAll();
    }
  }


  //----------------------------
  //
  // helper methods
  //
  //----------------------------

  // decide if pToken is the current Token,
  // if there is no current Token, then
  // pToken is the current Token
  // this method is also responcable for
  // setting the value of mCurrentToken
  // when it is advisable to do so
  // returns true or false
  protected synchronized boolean isCurrentToken(Object pToken)
  {
    if (mCurrentToken == null) {
      // Promotes the next queued token lazily, so a turn changes only when some waiter checks
      // after processComplete.
      mCurrentToken = mQueue.get();
    }
    // Identity comparison: tokens must be the same object, not merely equal.
    return (mCurrentToken == pToken);
  }

  //----------------------------
  //
  // instance variables
  //
  //----------------------------

  /** the queue to hold all the processes **/
  protected Queue  mQueue        = null;

  /** the currently executing process **/
  protected Object mCurrentToken = null;

}

package atg.dms.patchbay;

import javax.jms.JMSException;

/**
 * This class represents an individual JMS queue session pool used by
 * the PatchBayManager at runtime.
 */

class QueueSessionPool extends SessionPool
{
  //---------------------------------------------------------------------------
  /** Class version string */
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/QueueSessionPool.java#2 $$Change: 878943 $";

  /**
   * The Constructor.
   *
   * @param pManager The PatchBayManager.
   * @param pProvider Contains the information for the JMS provider, so it can be used
   * to create JMS pooled sessions.
   */

  public QueueSessionPool (PatchBayManager pManager, Provider pProvider)
  {
    // The base pool keeps the provider, and createNewSession reaches it as mProvider.
    super (pManager, pProvider);
  }

  /**
   * Create a new session from the provider.
   *
   * @param pSessionManager The SessionManager to associate with the pooled session so it can be returned.
   */

  @Override
  protected PooledSession
  createNewSession (SessionManager pSessionManager)
    throws JMSException
  {
    // The queue connection must already be initialized, or the provider throws JMSException.
    return mProvider.createQueueSession (pSessionManager);
  }
 
}

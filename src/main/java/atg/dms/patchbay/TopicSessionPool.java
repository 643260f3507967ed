package atg.dms.patchbay;

import javax.jms.JMSException;

/**
 * Session pool for topic based providers.
 */
class TopicSessionPool
  extends SessionPool
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/TopicSessionPool.java#2 $$Change: 878943 $";

  //-----------------------------------
  /**
   * Set up the session pool.
   **/
  public TopicSessionPool(PatchBayManager pManager,
                          Provider pProvider)
  {
    super(pManager, pProvider);
  }

  //-----------------------------------
  /**
   * Create a new session.
   **/
  protected PooledSession createNewSession(SessionManager pSessionManager)
    throws JMSException
  {
    // Every session made by this pool comes from the provider's topic-session factory and is tied
    // to the calling SessionManager.
    return mProvider.createTopicSession(pSessionManager);
  }
} // end of class

package atg.dms.local;

import javax.jms.ConnectionConsumer;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ServerSession;
import javax.jms.ServerSessionPool;

//--------------------------------------------------------------------------
// Class
//--------------------------------------------------------------------------

class ConnectionConsumerImpl implements ConnectionConsumer, MessageListener {
  //--------------------------------------------------------------------------
  /** Class version string **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/local/ConnectionConsumerImpl.java#2 $$Change: 878943 $";

  //--------------------------------------------------------------------------
  // Properties
  //--------------------------------------------------------------------------

  /** DMSManager associated with this connection consumer **/
  
  LocalDMSManager mManager;

  /** ConnectionImpl implementation object creating this object **/

  ConnectionImpl mConnection;

  /** ServerSessionPool required for constructor **/

  ServerSessionPool mSessionPool;

  /** MessageConsumerImpl implementation object creating this object **/

  MessageConsumerImpl mConsumer;

  //--------------------------------------------------------------------------
  // Constructors
  //--------------------------------------------------------------------------

  /**
   * Constructs a connection consumer implementation object.
   *
   * @param pManager the DMSManager that is creating this connection consumer.
   */

  public ConnectionConsumerImpl(LocalDMSManager pManager, ConnectionImpl pConnection, ServerSessionPool pSessionPool, MessageConsumerImpl pConsumer) {
    mManager = pManager;
    mConnection = pConnection;
    mSessionPool = pSessionPool;
    mConsumer = pConsumer;
    // Registering this object as the consumer's listener routes every message for the consumer
    // through onMessage below.
    mConsumer.setMessageListener(this);
  } // end of ConnectionConsumerImpl()

  //--------------------------------------------------------------------------
  // Methods
  //--------------------------------------------------------------------------

  /** 
   * Returns the DMSManager.
   */

  public LocalDMSManager getManager() {
    return mManager;
  } // end of getManager()

  /**
   * Gets the server session pool associated with this connection consumer.
   *
   * @return the server session pool used by this connection consumer
   */

  public ServerSessionPool getServerSessionPool() throws JMSException { 
    return mSessionPool;
  } // end of getServerSessionPool()

  /**
   * Closes the underlying message consumer, if it has not already
   * been closed.
   *
   * @exception JMSException if the consumer could not be closed
   */

  public synchronized void close() throws JMSException { 
    // Clearing mConsumer makes repeated close calls do nothing, and synchronized keeps two
    // concurrent closes from closing the consumer twice.
    if (mConsumer != null) {
      mConsumer.close();
      mConsumer = null;
    }
  } // end of close()

  /**
   * Called when there is a message to receive; hands it to the message
   * listener of a session from the server session pool.
   */

  public void onMessage(Message pMessage) {
    try {
      // A server session is taken from the pool for each message. The session must be a
      // SessionImpl, because its listener is fetched directly.
      ServerSession ss = mSessionPool.getServerSession();
      SessionImpl s = (SessionImpl)ss.getSession();
      MessageListener ml = s.getMessageListener();
      // The session's listener runs synchronously on the delivering thread, before ss.start() is
      // called. If there is no listener, the message is not processed.
      if (ml != null) ml.onMessage(pMessage);
      ss.start();
    }
    catch (JMSException exc) {
      // JMS failures are passed to the connection's exception listener. If no listener is set, the
      // failure is dropped and delivery continues.
      ExceptionListener el = mConnection.getExceptionListener();
      if (el != null) el.onException(exc);
    }
  } // end of onMessage()
  
  /**
   * Returns a string representation of this connection consumer.
   **/

  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("ConnectionConsumerImpl(");
    buf.append(")");
    return buf.toString();
  } // end of toString()


} // end of class

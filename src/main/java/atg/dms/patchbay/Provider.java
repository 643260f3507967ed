package atg.dms.patchbay;

import atg.dms.local.LocalConnection;
import atg.dms.patchbay.definitionfile.ProviderElem;
import atg.nucleus.Nucleus;
import atg.nucleus.ServiceException;

import java.text.MessageFormat;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.jms.XAQueueConnection;
import javax.jms.XAQueueConnectionFactory;
import javax.jms.XAQueueSession;
import javax.jms.XATopicConnection;
import javax.jms.XATopicConnectionFactory;
import javax.jms.XATopicSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.Transaction;
import javax.transaction.xa.XAResource;

/**
 * This is a utility class used by the PatchBayManager to manage
 * connectivity with a particular JMS provider during runtime.  For each
 * definition of a provider in the definition file, an instance of this
 * class will be created at runtime.  This class contains
 * everything needed to connect to the provider.
 **/
class Provider
{
  //---------------------------------------------------------------------------
  /** Class version string. */
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/Provider.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  /**
  * Is this provider set to support XA transactions?
  */
  boolean                   mSupportsXATransactions;

  /**
  * Does JTA transactions get used with this connectionFactory?
  */
  boolean                   mSupportsTransactions;

  /** The patchBayManager instantiating the ProviderManager */
  PatchBayManager           mManager;

  /** The definition element for the ProviderManager. */
  ProviderElem              mProviderElem;

  /** The username to use when opening the connections. */
  String                    mUsername;

  /** The password to use when opening the connections. */
  String                    mPassword;

  /** The name in the initial JNDI context of the QueueConnectionFactory. */
  String                    mQueueConnectionFactoryName;

  /** The name in the initial JNDI context of the XAQueueConnectionFactory. */
  String                    mXAQueueConnectionFactoryName;

  /** The name in the initial JNDI context of the TopicConnectionFactory. */
  String                    mTopicConnectionFactoryName;

  /** The name in the initial JNDI context of the XATopicConnectionFactory. */
  String                    mXATopicConnectionFactoryName;

  /** The queue connection factory. */
  QueueConnectionFactory    mQueueConnectionFactory;

  /** The XA queue connection factory. */
  XAQueueConnectionFactory  mXAQueueConnectionFactory;

  /** The topic connection factory. */
  TopicConnectionFactory    mTopicConnectionFactory;

  /** The XA Topic connection factory. */
  XATopicConnectionFactory  mXATopicConnectionFactory;

  /** The queue connection. */
  QueueConnection           mQueueConnection;

  /** The XA queue connection. */
  XAQueueConnection         mXAQueueConnection;

  /** The topic connection. */
  TopicConnection           mTopicConnection;

  /** The XA Topic connection. */
  XATopicConnection         mXATopicConnection;

  /** The topic session manager. */
  SessionManager            mTopicSessionManager;
  
  /** The queue session manager. */
  SessionManager            mQueueSessionManager;

  /** The topic session pool. */
  TopicSessionPool          mTopicSessionPool;

  /** The queue session pool. */
  QueueSessionPool          mQueueSessionPool;

  /** The initial context factory to use when locating the provider JMS configuration. */
  JMSInitialContextFactory mInitialContextFactory;

  //------------------------------
  /**
   * Get the flag showing if this provider manager supports XA transactions.
   * @return The mSupportsXATransactions flag.
   */

  public boolean
  getSupportsXATransactions ()
  {
    // Reads the flag as currently set, which the constructor seeds and setSupportsXATransactions
    // may later change. Set it before either connection is opened, because the XA or non-XA branch
    // is chosen only when the first connection is made.
    return mSupportsXATransactions;
  }

  //------------------------------
  /**
   * Sets the flag showing if this provider manager supports XA transactions.
   *
   * @param pSupportsXATransactions The new mSupportsXATransactions flag.
   */

  public void
  setSupportsXATransactions (boolean pSupportsXATransactions)
  {
    // Changing this after a connection exists has no effect until closeConnections clears it,
    // since both initialize methods return early while any connection of their kind is held.
    mSupportsXATransactions = pSupportsXATransactions;
  }

  //------------------------------
  /**
   * Get the flag showing if this provider manager supports JTA transactions.
   * @return The mSupportsTransactions flag.
   */

  public boolean
  getSupportsTransactions ()
  {
    return mSupportsTransactions;
  }

  //------------------------------
  /**
   * Sets the flag showing if this provider manager supports transactions.
   *
   * @param pSupportsTransactions The new mSupportsTransactions flag.
   */

  public void
  setSupportsTransactions (boolean pSupportsTransactions)
  {
    // The session managers got the constructor value as a copy, so changing the flag here does not
    // reach them. It only affects sessions that createTopicSession or createQueueSession make from
    // now on.
    mSupportsTransactions = pSupportsTransactions;
  }

  //------------------------------
  /**
   * The constructor caches all information.
   *
   * @param pManager The PatchBayManager instantiating this ProviderManager.
   * @param pProviderElem The definitionElement for this ProviderManager.
   * @param pUsername The username to use when opening connections.
   * @param pPassword The password to use when opening connections.
   * @param pTopicConnectionFactoryName The name of the non-XA topic connection factory.
   * @param pQueueConnectionFactoryName The name of the non-XA queue connection factory.
   * @param pXATopicConnectionFactoryName The name of the XA topic connection factory.
   * @param pXAQueueConnectionFactoryName The name of the XA queue connection factory.
   * @param pSupportsXATransactions If this provider supports XA transactions.
   * @param pSupportsTransactions If this provider supports non-XA transactions.
   * @param pInitialContextFactory The initial context factory, or null to use the default initial context.
   */

  public
  Provider (PatchBayManager pManager, ProviderElem pProviderElem,
            String pUsername, String pPassword,
            String pTopicConnectionFactoryName,
            String pQueueConnectionFactoryName,
            String pXATopicConnectionFactoryName,
            String pXAQueueConnectionFactoryName,
            boolean pSupportsXATransactions,
            boolean pSupportsTransactions,
            JMSInitialContextFactory pInitialContextFactory)
  {
    mManager = pManager;
    mProviderElem = pProviderElem;
    mUsername = pUsername;
    mPassword = pPassword;
    mTopicConnectionFactoryName = pTopicConnectionFactoryName;
    mQueueConnectionFactoryName = pQueueConnectionFactoryName;
    mXATopicConnectionFactoryName = pXATopicConnectionFactoryName;
    mXAQueueConnectionFactoryName = pXAQueueConnectionFactoryName;
    mSupportsXATransactions = pSupportsXATransactions;
    mSupportsTransactions = pSupportsTransactions;
    mInitialContextFactory = pInitialContextFactory;

    // The pools and managers are built before any connection exists. They hold this provider and
    // create sessions through it only when asked, so the connections must be initialized before
    // the first getTopicSession or getQueueSession call.
    mTopicSessionPool = new TopicSessionPool (mManager, this);
    mQueueSessionPool = new QueueSessionPool (mManager, this);
    // Both managers get the transacted flag as it stands now. A later call to
    // setSupportsTransactions does not reach them.
    mTopicSessionManager = new SessionManager (mManager, this, mProviderElem, mSupportsTransactions, mTopicSessionPool);
    mQueueSessionManager = new SessionManager (mManager, this, mProviderElem, mSupportsTransactions, mQueueSessionPool);
  }

  //------------------------------
  /**
   * Lookup an object in this JMS provider's initial context.
   * Names starting with "dynamo:" are first resolved in Nucleus.
   *
   * @param pName The name of the JND entry to look up.
   * @return The object, or null if not found.
   */

  public Object
  lookupInInitialContext (String pName)
    throws NamingException
  {
    // The context is created before the prefix check, so a failing initial context factory throws
    // NamingException even for names that Nucleus would have resolved.
    Context context = createInitialContext ();

    String strDynamoPrefix = "dynamo:";

    // A null name skips the Nucleus path and goes straight to context.lookup. For example,
    // "dynamo:/x/Factory" is resolved in Nucleus as "/x/Factory".
    if (pName != null && pName.startsWith (strDynamoPrefix)) {
      String strPath = pName.substring (strDynamoPrefix.length ());
      Object objResult = Nucleus.getGlobalNucleus ().resolveName (strPath);
      // If Nucleus finds nothing, the full name, prefix included, is still passed to JNDI as a
      // fallback.
      if (objResult != null)
        return objResult;
    }

    return context.lookup (pName);
  }

  //------------------------------
  /**
   * Create an instance of the configured initial context.
   *
   * @return The initial context instance, or a default InitialContext if
   * no initial context factory was configured.
   */

  public Context
  createInitialContext ()
    throws NamingException
  {
    Context context;
    // A configured factory gets the provider name, credentials and client id, while the default
    // InitialContext gets none of them.
    if (mInitialContextFactory == null)
      context = new InitialContext ();
    else
      context = mInitialContextFactory.
        createInitialContext (mProviderElem.getProviderName (),
                              mUsername, mPassword,
                              mProviderElem.getClientId ());
    return context;
  }

  //------------------------------
  /**
   * Open the topic connection.
   *
   * @throws ServiceException If the topic connection could not be created.
   */

  public synchronized void initializeTopicConnection ()
    throws ServiceException
  {
    // Holding either connection of this kind makes the call a no-op, so repeated initialization
    // keeps the existing connection and its factory listener.
    if (mTopicConnection != null ||
        mXATopicConnection != null)
      return;

    //
    // Make a new Topic connection
    //

    if (mSupportsXATransactions) {
      // Not configured to support XA
      if (mXATopicConnectionFactoryName == null) {
        String msg = MessageFormat.format (
                      Constants.XA_TOPIC_CONNECTION_NOT_DEFINED,
                      "" + mProviderElem.getProviderName (),
                      "" + mManager.getDefinitionResourceFile ());
        throw new ServiceException (msg);
      }

      // Can not find XA name in initial context factory
      try {
        Object factoryObj = lookupInInitialContext (mXATopicConnectionFactoryName);

        if (factoryObj == null) {
          String msg = MessageFormat.format (
                        Constants.XA_TOPIC_CONNECTION_NOT_FOUND,
                        "" + mProviderElem.getProviderName (),
                        "" + mXATopicConnectionFactoryName,
                        "" + mManager.getDefinitionResourceFile ());
          throw new ServiceException (msg);
        }

        // Can not find XA connection factory of correct type
        if (!(factoryObj instanceof XATopicConnectionFactory)) {
          String msg = MessageFormat.format (
                        Constants.XA_TOPIC_CONNECTION_NOT_FACTORY,
                        "" + mProviderElem.getProviderName (),
                        "" + mXATopicConnectionFactoryName,
                        "" + mManager.getDefinitionResourceFile (),
                        "" + factoryObj.getClass ().getName ());
          throw new ServiceException (msg);
        }

        mXATopicConnectionFactory = (XATopicConnectionFactory)factoryObj;

        // The manager is registered as a listener each time a connection is opened from this
        // factory. After closeConnections and a new initialize, it is registered again.
        if (mXATopicConnectionFactory instanceof ConnectionFactoryShutdownSender) {
          ((ConnectionFactoryShutdownSender)mXATopicConnectionFactory).
            addConnectionFactoryShutdownListener (mManager);
        }

        // Only the XA topic path treats an empty username as absent. The other three paths pass an
        // empty string through to the credentialed create call.
        if (mUsername != null &&
            !"".equals (mUsername))
          mXATopicConnection = mXATopicConnectionFactory.
            createXATopicConnection (mUsername, mPassword);
        else
          mXATopicConnection = mXATopicConnectionFactory.
            createXATopicConnection ();

        // The suffix keeps the four possible connections of one provider from sharing a client id.
        // For example, client id "app" becomes "app-xatopic". An empty client id is skipped here
        // but not on the other paths.
        if (mProviderElem.getClientId () != null &&
            !"".equals (mProviderElem.getClientId () ))
          mXATopicConnection.setClientID (mProviderElem.getClientId () + "-xatopic");
      } catch (NamingException exc) {
        // Naming and JMS failures are turned into ServiceException carrying only the exception's
        // text, so the original stack trace is not kept.
        String msg = MessageFormat.format (
                      Constants.XA_TOPIC_CONNECTION_NAMING_EXCEPTION,
                      "" + mProviderElem.getProviderName (),
                      "" + mXATopicConnectionFactoryName,
                      "" + mManager.getDefinitionResourceFile (),
                      "" + exc);
        throw new ServiceException (msg);
      } catch (JMSException exc) {
        String msg = MessageFormat.format (
                      Constants.XA_TOPIC_CONNECTION_JMS_EXCEPTION,
                      "" + mProviderElem.getProviderName (),
                      "" + mXATopicConnectionFactoryName,
                      "" + mManager.getDefinitionResourceFile (),
                      "" + exc);
        throw new ServiceException (msg);
      }        

    } else {
      // The non-XA connection factory is not specified
      if (mTopicConnectionFactoryName == null) {
        String msg = MessageFormat.format (
                      Constants.TOPIC_CONNECTION_NOT_DEFINED,
                      "" + mProviderElem.getProviderName (),
                      "" + mManager.getDefinitionResourceFile ());
        throw new ServiceException (msg);
      }

      // Can not find name in initial context factory
      try {
        Object factoryObj = lookupInInitialContext (mTopicConnectionFactoryName);

        if (factoryObj == null) {
          String msg = MessageFormat.format (
                        Constants.TOPIC_CONNECTION_NOT_FOUND,
                        "" + mProviderElem.getProviderName (),
                        "" + mTopicConnectionFactoryName,
                        "" + mManager.getDefinitionResourceFile ());
          throw new ServiceException (msg);
        }

        // Can not find connection factory of correct type
        if (!(factoryObj instanceof TopicConnectionFactory)) {
          String msg = MessageFormat.format (
                        Constants.TOPIC_CONNECTION_NOT_FACTORY,
                        "" + mProviderElem.getProviderName (),
                        "" + mTopicConnectionFactoryName,
                        "" + mManager.getDefinitionResourceFile (),
                        "" + factoryObj.getClass().getName ());

          throw new ServiceException (msg);
        }

        mTopicConnectionFactory = (TopicConnectionFactory)factoryObj;

        if (mTopicConnectionFactory instanceof ConnectionFactoryShutdownSender) {
          ((ConnectionFactoryShutdownSender)mTopicConnectionFactory).
            addConnectionFactoryShutdownListener (mManager);
        }

        if (mUsername != null)
          mTopicConnection = mTopicConnectionFactory.
            createTopicConnection (mUsername, mPassword);
        else
          mTopicConnection = mTopicConnectionFactory.createTopicConnection ();

        if (mProviderElem.getClientId () != null)
          mTopicConnection.setClientID (mProviderElem.getClientId () + "-topic");
      } catch (NamingException exc) {
        String msg = MessageFormat.format (
                      Constants.TOPIC_CONNECTION_NAMING_EXCEPTION,
                      "" + mProviderElem.getProviderName (),
                      "" + mTopicConnectionFactoryName,
                      "" + mManager.getDefinitionResourceFile (),
                      "" + exc);
        throw new ServiceException (msg);
      } catch (JMSException exc) {
        String msg = MessageFormat.format (
                      Constants.TOPIC_CONNECTION_JMS_EXCEPTION,
                      "" + mProviderElem.getProviderName (),
                      "" + mTopicConnectionFactoryName,
                      "" + mManager.getDefinitionResourceFile (),
                      "" + exc);
        throw new ServiceException (msg);
      }        
    }
  }

  //------------------------------
  /**
   * Open the queue connection.
   *
   * @throws ServiceException If the queue connection could not be created.
   */

  public void initializeQueueConnection ()
    throws ServiceException
  {
    // This method is not synchronized, unlike initializeTopicConnection, so concurrent callers can
    // both pass this check.
    if (mQueueConnection != null ||
        mXAQueueConnection != null)
      return;

    //
    // Make a new Queue connection
    //

    if (mSupportsXATransactions) {
      // Not configured to support XA
      if (mXAQueueConnectionFactoryName == null) {
        String msg = MessageFormat.format (
                      Constants.XA_QUEUE_CONNECTION_NOT_DEFINED,
                      "" + mProviderElem.getProviderName (),
                      "" + mManager.getDefinitionResourceFile ());
        throw new ServiceException (msg);
      }

      // Can not find XA name in initial context factory
      try {
        Object factoryObj = lookupInInitialContext (mXAQueueConnectionFactoryName);

        if (factoryObj == null) {
          String msg = MessageFormat.format (
                        Constants.XA_QUEUE_CONNECTION_NOT_FOUND,
                        "" + mProviderElem.getProviderName (),
                        "" + mXAQueueConnectionFactoryName,
                        "" + mManager.getDefinitionResourceFile ());
          throw new ServiceException (msg);
        }

        // Can not find XA connection factory of correct type
        if (!(factoryObj instanceof XAQueueConnectionFactory)) {
          String msg = MessageFormat.format (
                        Constants.XA_QUEUE_CONNECTION_NOT_FACTORY,
                        "" + mProviderElem.getProviderName (),
                        "" + mXAQueueConnectionFactoryName,
                        "" + mManager.getDefinitionResourceFile (),
                        "" + factoryObj.getClass ().getName ());
          throw new ServiceException (msg);
        }

        mXAQueueConnectionFactory = (XAQueueConnectionFactory)factoryObj;

        if (mXAQueueConnectionFactory instanceof ConnectionFactoryShutdownSender) {
          ((ConnectionFactoryShutdownSender)mXAQueueConnectionFactory).
            addConnectionFactoryShutdownListener (mManager);
        }

        if (mUsername != null)
          mXAQueueConnection = mXAQueueConnectionFactory.
            createXAQueueConnection (mUsername, mPassword);
        else
          mXAQueueConnection = mXAQueueConnectionFactory.
            createXAQueueConnection ();

        if (mProviderElem.getClientId () != null)
          mXAQueueConnection.setClientID (mProviderElem.getClientId () + "-xaqueue");
      } catch (NamingException exc) {
        String msg = MessageFormat.format (
                      Constants.XA_QUEUE_CONNECTION_NAMING_EXCEPTION,
                      "" + mProviderElem.getProviderName (),
                      "" + mXAQueueConnectionFactoryName,
                      "" + mManager.getDefinitionResourceFile (),
                      "" + exc);
        throw new ServiceException (msg);
      } catch (JMSException exc) {
        String msg = MessageFormat.format (
                      Constants.XA_QUEUE_CONNECTION_JMS_EXCEPTION,
                      "" + mProviderElem.getProviderName (),
                      "" + mXAQueueConnectionFactoryName,
                      "" + mManager.getDefinitionResourceFile (),
                      "" + exc);
        throw new ServiceException (msg);
      }        

    } else {
      // The non-XA connection factory is not specified
      if (mQueueConnectionFactoryName == null) {
        String msg = MessageFormat.format (
                      Constants.QUEUE_CONNECTION_NOT_DEFINED,
                      "" + mProviderElem.getProviderName (),
                      "" + mManager.getDefinitionResourceFile ());
        throw new ServiceException (msg);
      }

      // Can not find name in initial context factory
      try {
        Object factoryObj = lookupInInitialContext (mQueueConnectionFactoryName);

        if (factoryObj == null) {
          String msg = MessageFormat.format (
                        Constants.QUEUE_CONNECTION_NOT_FOUND,
                        "" + mProviderElem.getProviderName (),
                        "" + mQueueConnectionFactoryName,
                        "" + mManager.getDefinitionResourceFile ());
          throw new ServiceException (msg);
        }

        // Can not find connection factory of correct type
        if (!(factoryObj instanceof QueueConnectionFactory)) {
          String msg = MessageFormat.format (
                        Constants.QUEUE_CONNECTION_NOT_FACTORY,
                        "" + mProviderElem.getProviderName (),
                        "" + mQueueConnectionFactoryName,
                        "" + mManager.getDefinitionResourceFile (),
                        "" + factoryObj.getClass ().getName ());
          throw new ServiceException (msg);
        }

        mQueueConnectionFactory = (QueueConnectionFactory)factoryObj;

        if (mQueueConnectionFactory instanceof ConnectionFactoryShutdownSender) {
          ((ConnectionFactoryShutdownSender)mQueueConnectionFactory).
            addConnectionFactoryShutdownListener (mManager);
        }

        if (mUsername != null)
          mQueueConnection = mQueueConnectionFactory.
            createQueueConnection (mUsername, mPassword);
        else
          mQueueConnection = mQueueConnectionFactory.createQueueConnection ();

        if (mProviderElem.getClientId () != null)
          mQueueConnection.setClientID (mProviderElem.getClientId () + "-queue");
      } catch (NamingException exc) {
        String msg = MessageFormat.format (
                      Constants.QUEUE_CONNECTION_NAMING_EXCEPTION,
                      "" + mProviderElem.getProviderName (),
                      "" + mQueueConnectionFactoryName,
                      "" + mManager.getDefinitionResourceFile (),
                      "" + exc);
        throw new ServiceException (msg);
      } catch (JMSException exc) {
        String msg = MessageFormat.format (
                      Constants.QUEUE_CONNECTION_JMS_EXCEPTION,
                      "" + mProviderElem.getProviderName (),
                      "" + mQueueConnectionFactoryName,
                      "" + mManager.getDefinitionResourceFile (),
                      "" + exc);
        throw new ServiceException (msg);
      }        
    }
  }

  //------------------------------
  /**
   * Return a topic session from the topic session manager.
   *
   * @return A topic session.
   */

  public PooledSession
  getTopicSession ()
    throws JMSException
  {
    return mTopicSessionManager.getSession ();
  }

  //------------------------------
  /**
   * Return a queue session from the queue session manager.
   *
   * @return A queue session.
   */

  public PooledSession
  getQueueSession ()
    throws JMSException
  {
    return mQueueSessionManager.getSession ();
  }

  //------------------------------
  /**
   * Return a new TopicSession.
   *
   * @param pSessionManager The SessionManager that the session should return to when closed.
   * @return A new topic session.
   */

  public PooledSession
  createTopicSession (SessionManager pSessionManager)
    throws JMSException
  {
    PooledSession ret = null;

    // When both fields are set, the XA connection wins. Only that path supplies an XAResource, and
    // a session that is not enlisted gets null for it.
    if (mXATopicConnection != null) {
      XATopicSession xasession = mXATopicConnection.createXATopicSession ();
      TopicSession session = xasession.getTopicSession ();
      XAResource resource = xasession.getXAResource ();

      // The 2 marks a topic session and the queue path passes 1. The local-JMS flag is recomputed
      // from the current connections on each call.
      ret = new PooledSession (session, resource, pSessionManager,
                                   2,
                                   isTopicLocalJMS ());
    } else if (mTopicConnection != null) {
      TopicSession session =
        mTopicConnection.createTopicSession (mSupportsTransactions,
                                               Session.AUTO_ACKNOWLEDGE);

      ret = new PooledSession (session, null, pSessionManager, 
                                   2,
                                   isTopicLocalJMS ());
    } else {
      // This is reached when no topic connection has been initialized, or after closeConnections
      // has cleared it.
      String msg = MessageFormat.format (
                    Constants.TOPIC_SESSION_NO_FACTORY,
                    "" + mProviderElem.getProviderName ());
      throw new JMSException (msg);
    }

    return ret;
  }

  //------------------------------
  /**
   * Return a new QueueSession.
   *
   * @param pSessionManager The SessionManager that the session should return to when closed.
   * @return A new queue session.
   */

  public PooledSession
  createQueueSession (SessionManager pSessionManager)
    throws JMSException
  {
    PooledSession ret = null;

    if (mXAQueueConnection != null) {
      XAQueueSession xasession = mXAQueueConnection.createXAQueueSession ();
      QueueSession session = xasession.getQueueSession ();
      XAResource resource = xasession.getXAResource ();

      ret = new PooledSession (session, resource, pSessionManager,
                                   1,
                                   isQueueLocalJMS ());
    } else if (mQueueConnection != null) {
      QueueSession session =
        mQueueConnection.createQueueSession (mSupportsTransactions,
                                               Session.AUTO_ACKNOWLEDGE);
      ret = new PooledSession (session, null, pSessionManager,
                                   1,
                                   isQueueLocalJMS ());
    } else {
      String msg = MessageFormat.format (
                    Constants.QUEUE_SESSION_NO_FACTORY,
                    "" + mProviderElem.getProviderName ());
      throw new JMSException (msg);
    }

    return ret;
  }

  //------------------------------
  /**
   * Start all connections for this provider.
   *
   * @throws ServiceException If the connections can not be started.
   */

  public void startConnections ()
    throws ServiceException
  {
    // The connections are started only after they have been initialized. The first one that fails
    // to start throws, which leaves any later ones unstarted.
    if (mQueueConnection != null)
      startConnection ("QueueConnection", mQueueConnection);

    if (mXAQueueConnection != null)
      startConnection ("XAQueueConnection", mXAQueueConnection);

    if (mTopicConnection != null)
      startConnection ("TopicConnection", mTopicConnection);

    if (mXATopicConnection != null)
      startConnection ("XATopicConnection", mXATopicConnection);
  }

  //------------------------------
  /**
   * Close all connections for this provider.
   *
   * @throws JMSException If the connections can not be closed.
   */

  public void closeConnections ()
    throws JMSException
  {
    // Each field is nulled only after its close succeeds. A close that throws leaves that field,
    // and all later ones, set and still open.
    if (mQueueConnection != null) {
      mQueueConnection.close ();
      mQueueConnection = null;
    }

    if (mXAQueueConnection != null) {
      mXAQueueConnection.close ();
      mXAQueueConnection = null;
    }

    if (mTopicConnection != null) {
      mTopicConnection.close ();
      mTopicConnection = null;
    }

    if (mXATopicConnection != null) {
      mXATopicConnection.close ();
      mXATopicConnection = null;
    }
  }

  //------------------------------
  /**
   * Throw ServiceException if an exception is encountered when trying
   * to start the connection.
   *
   * @param pConnectionType One of "QueueConnection, "XAQueueConnecton",
   * "TopicConnection" or "XATopicConnection".
   * @param pConnection The connection to start.
   */

  void
  startConnection (String pConnectionType, Connection pConnection)
    throws ServiceException
  {
    try {
      pConnection.start ();
    } catch (JMSException exc) {
      String msg = MessageFormat.format (
                    Constants.CANT_START_CONNECTION,
                    "" + pConnectionType,
                    "" + mProviderElem.getProviderName (),
                    "" + exc);
      throw new ServiceException (msg);
    }
  }

  //------------------------------
  /**
   * Returns true if this is a local JMS Topic.  It is a local topic
   * if either the non-transactional or transactional connections
   * are local instances.
   *
   * @return The flag.
   */

  public boolean
  isTopicLocalJMS ()
  {
    // The null checks are redundant with instanceof, which is already false for null.
    return (mTopicConnection != null && 
            mTopicConnection instanceof LocalConnection) ||
           (mXATopicConnection != null &&
            mXATopicConnection instanceof LocalConnection);
  }

  //------------------------------
  /**
   * Returns true if this is a local JMS Queue.  It is a local queue
   * if either the non-transactional or transactional connections
   * are local instances.
   *
   * @return The flag.
   */

  public boolean
  isQueueLocalJMS ()
  {
    return (mQueueConnection != null && 
            mQueueConnection instanceof LocalConnection) ||
           (mXAQueueConnection != null &&
            mXAQueueConnection instanceof LocalConnection);
  }

  //------------------------------
  /**
   * Associates the passed session with the given transaction
   * through the topic session manager.
   *
   * @param pTransaction The transaction to associate.
   * @param pSession The pooled session to associate with the transaction.
   */ 

  public void
  associatePooledTopicSessionWithTransaction (Transaction pTransaction,
                                              PooledSession pSession)
  {
    mTopicSessionManager.associatePooledSessionWithTransaction (pTransaction,
                                                           pSession);
  }

  //------------------------------
  /**
   * Dissociates the passed session from its transaction.
   *
   * @param pSession The pooled session to dissociate from its transaction.
   */

  public void
  dissociatePooledTopicSessionFromTransaction (PooledSession pSession)
  {
    mTopicSessionManager.dissociatePooledSessionFromTransaction (pSession);
  }

  //------------------------------
  /**
   * Associates the passed session with the given transaction
   * through the queue session manager.
   *
   * @param pTransaction The transaction to associate.
   * @param pSession The pooled session to associate with the transaction.
   */ 

  public void
  associatePooledQueueSessionWithTransaction (Transaction pTransaction,
                                              PooledSession pSession)
  {
    mQueueSessionManager.associatePooledSessionWithTransaction (pTransaction,
                                                           pSession);
  }

  //------------------------------
  /**
   * Dissociates the passed session from its transaction.
   *
   * @param pSession The pooled session to dissociate from its transaction.
   */

  public void
  dissociatePooledQueueSessionFromTransaction (PooledSession pSession)
  {
    mQueueSessionManager.dissociatePooledSessionFromTransaction (pSession);
  }
}

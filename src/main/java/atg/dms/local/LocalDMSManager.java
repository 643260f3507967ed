package atg.dms.local;

import atg.nucleus.logging.ApplicationLogging;

import java.util.Vector;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.TopicConnection;
import javax.jms.XAConnection;
import javax.jms.XAQueueConnection;
import javax.jms.XAQueueConnectionFactory;
import javax.jms.XATopicConnection;
import javax.jms.XATopicConnectionFactory;

/**
 * Connection factory for XA Queue connections, XA Topic and topic connections.
 **/
public class LocalDMSManager implements XAQueueConnectionFactory,
  XATopicConnectionFactory
{
  //-------------------------------------
  // Class version string
  //-------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/local/LocalDMSManager.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Property: TopicNames

  String[] mTopicNames;

  /**
   * @return Returns the topic names for the LocalDMSManager service.
   **/
  public String[] getTopicNames ()
  {
    return mTopicNames;
  }

  /**
   * Sets the topic names for the LocalDMSManager service.
   * @param pTopicNames The topic names for the LocalDMSManager service.
   **/
  public void setTopicNames (String[] pTopicNames)
  {
    mTopicNames = pTopicNames;
  }

  //-------------------------------------
  // Property: QueueNames

  String[] mQueueNames;

  /**
   * @return Returns the queue names for the LocalDMSManager service.
   **/
  public String[] getQueueNames ()
  {
    return mQueueNames;
  }

  /**
   * Sets the queue names for the LocalDMSManager service.
   * @param pQueueNames The queue names for the DMS service.
   **/
  public void setQueueNames (String[] pQueueNames)
  {
    mQueueNames = pQueueNames;
  }

  //-------------------------------------
  // Property: MessageIdPrefix

  String mMessageIdPrefix = "local";

  /**
   * @return Returns the message identification prefix for the LocalDMSManager service.
   **/
  public String getMessageIdPrefix ()
  {
    return mMessageIdPrefix;
  }

  /**
   * Sets the message identification prefix for the LocalDMSManager service.
   * @param pMessageIdPrefix The message id prefix for the LocalDMSManager service.
   **/
  public void setMessageIdPrefix (String pMessageIdPrefix)
  {
    mMessageIdPrefix = pMessageIdPrefix;
  }

  //-------------------------------------
  // Property: JNDIPrefix

  String mJNDIPrefix = "local";

  /**
   * @return Returns the JNDI name prefix for each destination of the LocalDMSManager service.
   **/
  public String getJNDIPrefix ()
  {
    return mJNDIPrefix;
  }

  /**
   * Sets the JNDI name prefix for each destination.
   * @param pJNDIPrefix The JNDI name prefix for each destination of the LocalDMSManager
   * service.
   **/
  public void setJNDIPrefix (String pJNDIPrefix)
  {
    mJNDIPrefix = pJNDIPrefix;
  }

  //-------------------------------------
  // Property: Logger

  ApplicationLogging mLogger;

  /**
   * @return Returns the logger of the LocalDMSManager service.
   **/
  public ApplicationLogging getLogger ()
  {
    return mLogger;
  }

  /**
   * Sets the LocalDMSManager service logger.
   * @param pLogger The ApplicationLogging service for the LocalDMSManager service.
   **/
  public void setLogger (ApplicationLogging pLogger)
  {
    mLogger = pLogger;
  }

  //-------------------------------------
  // Property: CacheSessions

  boolean mCacheSessions;

  /**
   * Set the caching of sessions
   * @param pCacheSessions - boolean to cache sessions
   **/
  public void setCacheSessions (boolean pCacheSessions)
  {
    mCacheSessions = pCacheSessions;
  }

  /**
   * get session cache
   * @return boolean
   **/
  public boolean getCacheSessions ()
  {
    return mCacheSessions;
  }

  //-------------------------------------

  Vector mTopics;
  Vector mQueues;
  /**
   * The counter starts at zero for each manager, and the start time in getMessageId keeps IDs from
   * separate runs apart.
   */
  long mMessageIdCounter = 0;
  long mStartTime;

  //-------------------------------------
  /**
   * Initialize an instance of a LocalDMSManager with the given set of topics, queues,
   * message id prefix, JNDI prefix, and application logging service.
   * @param pTopicNames topic destination names
   * @param pQueueNames queue destination names
   * @param pMessageIdPrefix prefix to apply to all message ids generated
   * @param pJNDIPrefix prefix to apply to JNDI names for each destination.
   * @param pLogger The ApplicationLogging service for the LocalDMSManager service.
   **/
  public LocalDMSManager (String[] pTopicNames, String[] pQueueNames, String pMessageIdPrefix,
                          String pJNDIPrefix, ApplicationLogging pLogger)
  {
    mTopicNames = pTopicNames;
    mQueueNames = pQueueNames;
    mMessageIdPrefix = pMessageIdPrefix;
    mJNDIPrefix = pJNDIPrefix;
    mLogger = pLogger;
    initialize ();
  }

  //-------------------------------------
  /**
   * Initialize an instance of a LocalDMSManager with the given set of topics, queues,
   * message id prefix, JNDI prefix, logging service and whether sessions should be cached.
   * @param pTopicNames topic destination names
   * @param pQueueNames queue destination names
   * @param pMessageIdPrefix prefix to apply to all message ids generated
   * @param pJNDIPrefix prefix to apply to JNDI names for each destination.
   * @param pLogger The ApplicationLogging service for the LocalDMSManager service.
   * @param pCacheSessions whether sessions should be cached
   **/
  public LocalDMSManager (String[] pTopicNames, String[] pQueueNames, String pMessageIdPrefix,
                          String pJNDIPrefix, ApplicationLogging pLogger, boolean pCacheSessions)
  {
    mTopicNames = pTopicNames;
    mQueueNames = pQueueNames;
    mMessageIdPrefix = pMessageIdPrefix;
    mJNDIPrefix = pJNDIPrefix;
    mLogger = pLogger;
    mCacheSessions = pCacheSessions;
    initialize ();
  }

  //-------------------------------------
  /**
   * Creates a connection (XA or regular connections for all Java
   * Message Service (JMS) classes.
   * @return the new ConnectionImpl object.
   * @exception JMSException when there is a problem creating the connection
   **/
  public ConnectionImpl createConnection () throws JMSException
  {
    return new ConnectionImpl (this);
  }

  //-------------------------------------
  /**
   * Get the next message id count (synchronized)
   * @return long the current message id count of the LocalDMSManager service.
   **/
  public synchronized long generateMessageIdCount ()
  {
    // The post-increment returns the current value, so the first message gets 0 and the next gets
    // 1; synchronization keeps two senders from sharing a count.
    return mMessageIdCounter++;
  }

  //-------------------------------------
  /**
   * generate a message id, given a message id count
   * @param pMessageIdCount - a counter that should be incremented for
   * each successive message.
   * @return The message id for the given identification count.
   **/
  public String getMessageId (long pMessageIdCount)
  {
    // With prefix "local", start time 1000 and count 7, the result is "ID:local-1000-7"; the "ID:"
    // lead is the form JMS expects for message IDs.
    return "ID:" + getMessageIdPrefix () + "-" + mStartTime + "-" + pMessageIdCount;
  }

  //-------------------------------------
  /**
   * Register the Destination objects with the local destination registry.
   **/
  void registerDestinations ()
  {
    // The registry adds its own "localdms:" prefix to the name, so a topic "t" with JNDI prefix
    // "local" is stored under "localdms:localt".
    for (int i = 0; i < mTopics.size (); i++)
    {
      DestinationImpl d = (DestinationImpl) mTopics.elementAt (i);
      // Registration is into a process-wide singleton, so two managers that produce the same JNDI
      // name overwrite each other's entry, last one winning.
      LocalDMSRegistry.REGISTRY.addDestination (d.getJNDIName (), d);
    }

    for (int i = 0; i < mQueues.size (); i++)
    {
      DestinationImpl d = (DestinationImpl) mQueues.elementAt (i);
      LocalDMSRegistry.REGISTRY.addDestination (d.getJNDIName (), d);
    }
  }

  //-------------------------------------
  /**
   * Unregister destinations
   **/
  public void unregisterDestinations ()
  {
    // Names are recomputed the same way as in registration, so the JNDI names must not change
    // between the two calls.
    for (int i = 0; i < mTopics.size (); i++)
    {
      DestinationImpl d = (DestinationImpl) mTopics.elementAt (i);
      LocalDMSRegistry.REGISTRY.removeDestination (d.getJNDIName ());
    }

    for (int i = 0; i < mQueues.size (); i++)
    {
      DestinationImpl d = (DestinationImpl) mQueues.elementAt (i);
      LocalDMSRegistry.REGISTRY.removeDestination (d.getJNDIName ());
    }
  }

  //-------------------------------------
  /**
   * Creates an XA queue connection with the default user identity.
   * @return The new XAQueueConnection
   * @exception JMSException if the connection can't be created
   **/
  public XAQueueConnection createXAQueueConnection ()
    throws JMSException
  {
    // Every factory method returns the same ConnectionImpl type whatever interface is asked for,
    // and user name and password are never checked.
    return createConnection ();
  }

  //-------------------------------------
  /**
   * Creates an XA queue connection; the user identity is ignored.
   * @param pUserName the caller's user name (ignored)
   * @param pPassword the caller's password (ignored)
   *
   * @return a newly created XA queue connection
   * @exception JMSException if the connection can't be created
   **/
  public XAQueueConnection createXAQueueConnection (String pUserName, String pPassword)
    throws JMSException
  {
    return createConnection ();
  }

  //-------------------------------------
  /**
   * @return the new QueueConnection
   * @exception JMSException if the connection can't be created
   **/
  public QueueConnection createQueueConnection ()
    throws JMSException
  {
    return createConnection ();
  }

  //-------------------------------------
  /**
   * @param pUserName the caller's user name (ignored)
   * @param pPassword the caller's password (ignored)
   * @return the new QueueConnection
   * @exception JMSException if the connection can't be created
   **/
  public QueueConnection createQueueConnection (String pUserName, String pPassword)
    throws JMSException
  {
    return createConnection ();
  }

  //-------------------------------------
  /**
   * @return a newly created XA topic connection with the default caller's identity
   *
   * @exception JMSException if the connection can't be created
   **/
  public XATopicConnection createXATopicConnection ()
    throws JMSException
  {
    return createConnection ();
  }

  //-------------------------------------
  /**
   * @param pUserName the caller's user name (ignored)
   * @param pPassword the caller's password (ignored)
   *
   * @return a newly created XA topic connection
   *
   * @exception JMSException if the connection can't be created
   **/
  public XATopicConnection createXATopicConnection (String pUserName, String pPassword)
    throws JMSException
  {
    return createConnection ();
  }

  //-------------------------------------
  /**
   * @return a newly created topic connection with the default caller's identity
   *
   * @exception JMSException if the connection can't be created
   **/
  public TopicConnection createTopicConnection ()
    throws JMSException
  {
    return createConnection ();
  }

  //-------------------------------------
  /**
   * @param pUserName the caller's user name (ignored)
   * @param pPassword the caller's password (ignored)
   *
   * @return a newly created topic connection
   *
   * @exception JMSException if the connection can't be created
   **/
  public TopicConnection createTopicConnection (String pUserName, String pPassword)
    throws JMSException
  {
    return createConnection ();
  }

  //-------------------------------------
  /**
   * @param pUserName the caller's user name (ignored)
   * @param pPassword the caller's password (ignored)
   *
   * @return a newly created connection
   *
   * @exception JMSException if the connection can't be created
   **/
  public Connection createConnection (String pUserName, String pPassword)
    throws JMSException
  {
    return createConnection ();
  }

  //-------------------------------------
  /**
   * @param pUserName the caller's user name (ignored)
   * @param pPassword the caller's password (ignored)
   *
   * @return a newly created XA connection
   *
   * @exception JMSException if the connection can't be created
   **/
  public XAConnection createXAConnection (String pUserName, String pPassword)
    throws JMSException
  {
    return createConnection ();
  }

  //-------------------------------------
  /**
   * @return a newly created XA connection with the default caller's identity
   *
   * @exception JMSException if the connection can't be created
   **/
  public XAConnection createXAConnection ()
    throws JMSException
  {
    return createConnection ();
  }

  //-------------------------------------
  /**
   * Initialize this LocalDMSManager instance: create the topic and queue
   * destinations and register them.
   **/

  void initialize ()
  {
    mTopics = new Vector ();

    for (int i = 0; mTopicNames != null && i < mTopicNames.length; i++)
    {
      String topicName = mTopicNames[i];
      // The leading empty string forces string concatenation, so a null prefix becomes the text
      // "null" instead of throwing.
      String JNDIName = "" + getJNDIPrefix () + topicName;

      // A null topic-name array just leaves no topics; a null entry inside it would produce a name
      // ending in "null".
      TopicImpl topic = new TopicImpl (this, JNDIName, topicName);
      mTopics.addElement (topic);
    }

    mQueues = new Vector ();

    for (int i = 0; mQueueNames != null && i < mQueueNames.length; i++)
    {
      String queueName = mQueueNames[i];
      String JNDIName = "" + getJNDIPrefix () + queueName;

      QueueImpl queue = new QueueImpl (this, JNDIName, queueName);
      mQueues.addElement (queue);
    }

    // The start time is fixed before registration, so the IDs of any message sent afterwards carry
    // it.
    mStartTime = System.currentTimeMillis ();
    // Registration happens in the constructor, so the destinations can be looked up before the
    // constructor returns.
    registerDestinations ();
  }
}

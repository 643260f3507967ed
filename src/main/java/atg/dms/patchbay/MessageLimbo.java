package atg.dms.patchbay;

import atg.dms.patchbay.redelivery.RedeliveryBytesMessage;
import atg.dms.patchbay.redelivery.RedeliveryManager;
import atg.dms.patchbay.redelivery.RedeliveryMapMessage;
import atg.dms.patchbay.redelivery.RedeliveryMessage;
import atg.dms.patchbay.redelivery.RedeliveryObjectMessage;
import atg.dms.patchbay.redelivery.RedeliveryStreamMessage;
import atg.dms.patchbay.redelivery.RedeliveryTextMessage;
import atg.dtm.TransactionDemarcationException;
import atg.dtm.UserTransactionDemarcation;
import atg.nucleus.ServiceException;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryView;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageEOFException;
import javax.jms.MessageFormatException;
import javax.jms.ObjectMessage;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * This component is responsible for managing the coming out of limbo of JMS
 * Messages
 */
public class MessageLimbo
  implements Schedulable
{
  public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/MessageLimbo.java#2 $$Change: 878943 $";

  //---------------------------------------
  /**
   * Name of the JMS property holding the date at which a limboed message
   * should be delivered.
   */
  public static final String DELIVERY_DATE =
      "ATG_JMS_DELIVERY_DATE";

  //---------------------------------------
  /**
   * Repository-related string constants.
   */

  static final String JMS_TIMESTAMP = "jmsTimestamp";
  static final String JMS_DESTINATION = "jmsDestination";
  static final String JMS_DELIVERY_MODE = "jmsDeliveryMode";
  static final String JMS_PRIORITY = "jmsPriority";
  static final String JMS_MESSAGE_ID = "jmsMessageID";
  static final String JMS_REDELIVERED = "jmsRedelivered";

  static final String REDELIVERY_DELAY = "redeliveryDelay";
  static final String REDELIVERY_MAX_ATTEMPTS = "redeliveryMaxAttempts";
  static final String REDELIVERY_FAILURE_PORT = "redeliveryFailurePort";
  
  /**
   * Constants for message delivery states, as indicated by determineMessageDeliveryState()
   */
  static final int DELIVER_MESSAGE = 1;
  static final int DELAY_MESSAGE = 2;
  static final int REDIRECT_MESSAGE = 3;
  
  /**
   * Constants related to the polling schedule job we run to come out of limbo
   */
  static final String POLLING_TASK_NAME =           "MSG-LIMBO-POLL";
  static final String POLLING_TASK_DESCRIPTION =    "Polls DB for JMS messages ready to come out of limbo.";
  
  /**
   * Constants related to the MESSAGE_TYPE attributes.
   */
  static final int MESSAGE = 1;
  static final Integer MESSAGE_INT = MESSAGE;
  static final int BYTES_MESSAGE = 2;
  static final Integer BYTES_MESSAGE_INT = BYTES_MESSAGE;
  static final int MAP_MESSAGE = 3;
  static final Integer MAP_MESSAGE_INT = MAP_MESSAGE;
  static final int OBJECT_MESSAGE = 4;
  static final Integer OBJECT_MESSAGE_INT = OBJECT_MESSAGE;
  static final int STREAM_MESSAGE = 5;
  static final Integer STREAM_MESSAGE_INT = STREAM_MESSAGE;
  static final int TEXT_MESSAGE = 6;
  static final Integer TEXT_MESSAGE_INT = TEXT_MESSAGE;

  /**
   * Constants for different JMS property types.
   */
  static final byte BOOLEAN = 1;
  static final Byte BOOLEAN_BYTE = BOOLEAN;
  static final byte BYTE = 2;
  static final Byte BYTE_BYTE = BYTE;
  static final byte SHORT = 3;
  static final Byte SHORT_BYTE = SHORT;
  static final byte INTEGER = 4;
  static final Byte INTEGER_BYTE = INTEGER;
  static final byte LONG = 5;
  static final Byte LONG_BYTE = LONG;
  static final byte FLOAT = 6;
  static final Byte FLOAT_BYTE = FLOAT;
  static final byte DOUBLE = 7;
  static final Byte DOUBLE_BYTE = DOUBLE;
  static final byte STRING = 8;
  static final Byte STRING_BYTE = STRING;


  //---------------------------------------
  /**
   * A reference to the message source component using this limbo component.
   */
  PatchBayManager mManager;

  /**
   * The repository which the Messages are persisted in.
   */
  MutableRepository mLimboRepository;

  /**
   * The schedule on which the repository is polled to distribute the outgoing
   * messages.
  */
  Schedule mMessagePollSchedule;


  /**
   * The difference between the priority of the scheduler thread and that used
   * by the polling service.  Note that if you use a negative int here,
   * it'd better not bring you below Thread.MIN_PRIORITY.
  */
  int mPollThreadPriorityDelta = 1;

  /**
   * Used to terminate all jobs associated with our instance
  */
  int mPollJobId = -1;

  /**
   * Used to indicate we've already been here
  */
  boolean mPollPriorityAltered = false;

  /**
   * The uid of our service instance.
   */
  long mLimboID = -1;

  /**
   * Tool for re-delivery attempt tracking
  */
  RedeliveryManager mRedeliveryManager;

  /**
   * Non-repository utility fields 
   */
  Long mLimboIDLongValue = null;
  boolean mLocalRunning = false;
  boolean mLocalPolling = false;
  Integer mIntZero = 0;
  

  /**
   * Constructor
  */
  public MessageLimbo (PatchBayManager pManager,
                       MutableRepository pLimboMessageRepository,
                       Schedule pMessagePollSchedule,
                       int pPollThreadPriorityDelta)
  {
    super();
    mRedeliveryManager = new RedeliveryManager();
    mManager = pManager;
    mLimboRepository = pLimboMessageRepository;
    mMessagePollSchedule = pMessagePollSchedule;
    mPollThreadPriorityDelta = pPollThreadPriorityDelta;
  }


  //---------------------------------------
  /**
  * This method is called by the Scheduler
  * mechanism to tell us to do the work we
  * plan to do.  Note that when we add jobs to the
  * scheduler we've designated ourselves as the
  * Schedulable, so this is our job to trap it.
  */
  public void performScheduledTask (Scheduler pScheduler,
                                    ScheduledJob pJob)

  {    
    // Start the poll approriately.
    int jobId = pJob.getJobId ();
    // Only the job registered by startPolling triggers a poll. Any other job that reaches this
    // Schedulable is logged and ignored.
    if (jobId == mPollJobId)
    {
      poll ();
    }
    else
    {
      if (mManager.isLoggingLimboDebug ())
        mManager.logDebug ("limbo : perform request for unknown job : "+
                           pJob.getJobName ());
    }
  }

  // ------------------------------------------------------------
  // DELAYED MESSAGE v BEGIN
  // ------------------------------------------------------------
  
  //---------------------------------------
  /**
   * Handle the logging, delegation and repository operations needed in order
   * to persist a message for delayed delivery.
   */
  public void delayMessage (String pMessageSinkNucleusName,
                            String pInputPortName,
                            Message pMessage,
                            long pMessageDeliveryTime,
                            long pDelay,
                            int pMaxAttempts,
                            String pFailurePort)
    throws JMSException
  {
    if (mManager.isLoggingLimboDebug ())
    {
      String jmsType = "can't get type";
      try
      {
        jmsType = pMessage.getJMSType ();
      }
      catch (JMSException exc) {}
      mManager.logDebug (pMessageSinkNucleusName+": delay "+jmsType+" from port "+pInputPortName);
    }
    
    try
    {
      MutableRepositoryItem msgData = mLimboRepository.createItem ("dmsLimboMessage");
      initMessageData (msgData, pMessageSinkNucleusName, pInputPortName, pMessageDeliveryTime);
      initDelayedMessageData (msgData, pDelay, pMaxAttempts, pFailurePort);
      initCommonMessageAttributes (msgData, pMessage);
      initDelayedMessageAttributes (msgData, pMessage, pMessageSinkNucleusName);
          
      // The item is updated before it is added. Both calls run in whatever transaction the caller
      // has, because this method does not demarcate one.
      mLimboRepository.updateItem (msgData);
      mLimboRepository.addItem (msgData);
    }
    catch (IllegalArgumentException exc)
    {
      String msg = Constants.LIMBO_ERR_LIMBOING_MSG;
      if (mManager.isLoggingError ())
        mManager.logError (msg+";"+exc);
      throw new JMSException (msg);
    }
    catch (RepositoryException re)
    {
      String msg = Constants.LIMBO_ERR_LIMBOING_MSG;
      if (mManager.isLoggingError ())
        mManager.logError (msg, re);
      throw new JMSException (msg);
    }
  }


  //---------------------------------------
  /**
   * Handle the logging, delegation and repository operations needed in order
   * to persist an undelivered message until the delivery date held in its
   * DELIVERY_DATE property.
   */
  public void limboMessage (String pMessageSourceNucleusName,
                            String pOutputPortName,
                            Message pMessage)
    throws JMSException
  {
    if (mManager.isLoggingLimboDebug ())
    {
      String jmsType = "can't get type";
      try
      {
        jmsType = pMessage.getJMSType ();
      }
      catch (JMSException exc) {}
      mManager.logDebug ("Limboing message type \""+jmsType+"\" on port \""+pOutputPortName+
                         "\" for component \""+pMessageSourceNucleusName+"\"");
    }

    try
    {
      MutableRepositoryItem msgData = mLimboRepository.createItem ("dmsLimboMessage");
      // The delivery date must be present as a long property on the message. A missing or
      // non-numeric property makes the JMS getter throw, and that JMSException is not caught here.
      long deliveryDate = pMessage.getLongProperty (DELIVERY_DATE);
      if (mManager.isLoggingDebug ())
        mManager.logDebug ("Delivery date "+new Date (deliveryDate));
      initMessageData (msgData, pMessageSourceNucleusName, pOutputPortName, deliveryDate);
      initCommonMessageAttributes (msgData, pMessage);

      mLimboRepository.updateItem (msgData);
      mLimboRepository.addItem (msgData);
    }
    catch (RepositoryException re)
    {
      String msg = Constants.LIMBO_ERR_LIMBOING_MSG;
      if (mManager.isLoggingError ())
        mManager.logError (msg, re);
      throw new JMSException (msg);
    }
  }

 
  //---------------------------------------
  /**
   * Sets mandatory attributes on the repository item representing the limboed
   * message.
   * - fields common to both delayed and undelivered messages
   */
  protected void initMessageData (MutableRepositoryItem pMsgData,
                                  String pNucleusName,
                                  String pPortName,
                                  long pMessageDeliveryTime)
  {
    pMsgData.setPropertyValue ("limboID", mLimboIDLongValue);
    pMsgData.setPropertyValue ("deliveryDate", pMessageDeliveryTime);
    pMsgData.setPropertyValue ("msgSourceName", pNucleusName);
    pMsgData.setPropertyValue ("portName", pPortName);
  }
  
    
  //---------------------------------------
  /**
   * Sets attributes representing delayed message info on the repository item
   * representing the limboed message.
   * - fields common to delayed messages only
   */
  protected void initDelayedMessageData (MutableRepositoryItem pMsgData,
                                         long pDelay,
                                         int pMaxAttempts,
                                         String pFailurePort)
  {
    pMsgData.setPropertyValue (REDELIVERY_DELAY, pDelay);
    pMsgData.setPropertyValue (REDELIVERY_MAX_ATTEMPTS, pMaxAttempts);
    pMsgData.setPropertyValue (REDELIVERY_FAILURE_PORT, pFailurePort);
  }
  
    
  //---------------------------------------
  /**
   * Sets auxiliary  mandatory attributes on the repository item representing
   * the limboed message.
   * - fields common to both undelivered and delayed messages
   */
  protected void initCommonMessageAttributes (MutableRepositoryItem pMsgData,
                                              Message pMessage)
    throws JMSException
  {    
    String msgClassName = pMessage.getClass ().getName ();
    Integer msgClassType = getMessageClassType (pMessage);
    String jmsType = pMessage.getJMSType ();
    // getJMSExpiration returns a primitive long, so after boxing this value is never null and is
    // always stored, even when it is zero.
    Long jmsExpiration = pMessage.getJMSExpiration ();
    String jmsCorrelationID = pMessage.getJMSCorrelationID ();
    byte[] jmsReplyTo = serializeDestination (pMessage.getJMSReplyTo ());

    Map properties = null;
    Map ptypes = null;
    Enumeration propertyNames = pMessage.getPropertyNames ();
    if (propertyNames != null)
    {
      if (propertyNames.hasMoreElements ())
      {
        // The maps are created only when at least one property exists, so a message without
        // properties stores neither the properties nor the propertiesTypes attribute.
        properties = new HashMap (29);
        ptypes = new HashMap (29);
        while (propertyNames.hasMoreElements ())
        {
          String name = (String)propertyNames.nextElement ();
          // Values are stored in string form together with a type code. restoreObjectPropertyType
          // parses them back, so a type outside the eight handled kinds is rejected by
          // getObjectPropertyType.
          String value = pMessage.getStringProperty (name);
          Byte type = getObjectPropertyType (pMessage.getObjectProperty (name));
          properties.put (name, value);
          ptypes.put (name, type);
        }
      }
    }
    
    byte[] body = serializeMessageBody (pMessage);
    
    pMsgData.setPropertyValue ("msgClassName", msgClassName);
    pMsgData.setPropertyValue ("msgClassType", msgClassType);
    if (jmsType != null)
      pMsgData.setPropertyValue ("jmsType", jmsType);
    if (jmsExpiration != null)
      pMsgData.setPropertyValue ("jmsExpiration", jmsExpiration);
    if (jmsCorrelationID != null)
      pMsgData.setPropertyValue ("jmsCorrelationID", jmsCorrelationID);
    if (jmsReplyTo != null)
      pMsgData.setPropertyValue ("jmsReplyTo", jmsReplyTo);
    if (body != null)
      pMsgData.setPropertyValue ("body", body);
    if (properties != null)
      pMsgData.setPropertyValue ("properties", properties);
    if (ptypes != null)
      pMsgData.setPropertyValue ("propertiesTypes", ptypes);
  }
  
                               
  //---------------------------------------
  /**
   * Sets auxiliary mandatory attributes on the repository item representing
   * the limboed message.
   * - fields for delayed messages only
   */
  protected void initDelayedMessageAttributes (MutableRepositoryItem pMsgData,
                                               Message pMessage,
                                               String pNucleusName)
    throws JMSException
  {
    // Set the delivery count
    String jmsMessageID = pMessage.getJMSMessageID ();
    if (mRedeliveryManager.hasEntry (jmsMessageID, pNucleusName))
    {
      int prevDeliveryAttempt = mRedeliveryManager.getDeliveryAttempts (jmsMessageID, pNucleusName);
      // Only a positive recorded count is copied, so a first delay leaves deliveryCount at
      // whatever default the repository gives it.
      if (prevDeliveryAttempt > 0)
        pMsgData.setPropertyValue ("deliveryCount", prevDeliveryAttempt);
    }
    pMsgData.setPropertyValue (JMS_TIMESTAMP, pMessage.getJMSTimestamp ());
    pMsgData.setPropertyValue (JMS_DELIVERY_MODE, pMessage.getJMSDeliveryMode ());
    pMsgData.setPropertyValue (JMS_PRIORITY, pMessage.getJMSPriority ());
    // The message ID is stored unconditionally, because the redelivery manager keys its entries on
    // this ID and the nucleus name.
    pMsgData.setPropertyValue (JMS_MESSAGE_ID, pMessage.getJMSMessageID ());
    byte[] jmsDestination = serializeDestination (pMessage.getJMSDestination ());
    pMsgData.setPropertyValue (JMS_DESTINATION, jmsDestination);
    if (pMessage.getJMSRedelivered())
      pMsgData.setPropertyValue (JMS_REDELIVERED, Boolean.TRUE);
    else
      pMsgData.setPropertyValue (JMS_REDELIVERED, Boolean.FALSE);
  }
    
  
  //---------------------------------------
  /**
   * Determine the delivery state of a message.
   * - calls re-delivery manager
   * - determines correct delivery state using redelivery attempt number and
   *   timing criteria.
   * Should be called only after verification that delayed/redelivery fields
   * on the message are configured
   * @param pNucleusName the nucleus name of the source
   * @param pMessageId the string-encoded JMS message ID
   * @param pMessageReceiptTimestamp what the name says
   * @param pMaxAttempts the configured maximum number of attempts for this message
   * @param pDelay the delay in ms between attempts for this message
   * @return an int indicating what to do with the message
   */
  int determineMessageDeliveryState (String pNucleusName,
                                     String pMessageId,
                                     long pMessageReceiptTimestamp,
                                     int pMaxAttempts,
                                     long pDelay)
  {
    // Has the re-delivery manager dealt with this message before?
    // If not, assume we need first delivery.
    if (mRedeliveryManager.hasEntry (pMessageId, pNucleusName))
    {
      long prevDeliveryTime = 0;
      int prevDeliveryAttempt = mRedeliveryManager.getDeliveryAttempts (pMessageId, pNucleusName);
      if (mManager.isLoggingLimboDebug ())
      {
        mManager.logDebug (pNucleusName+": state: MsgId="+pMessageId+
                           "; #="+prevDeliveryAttempt+"; Max#="+pMaxAttempts);
      }
      
      // Have we attempted to redeliver too many times already?
      if (prevDeliveryAttempt >= pMaxAttempts)
        return REDIRECT_MESSAGE;
      else
      {
        // Have we attempted to redeliver this message too recently yet?
        if (mManager.getAllowMessageDelays ())
        {
          prevDeliveryTime = mRedeliveryManager.getDeliveryTimestamp (pMessageId, pNucleusName);
          // For example, a previous delivery at 1000 with a delay of 500 gives a limit of 1500.
          // Any receipt time up to and including 1500 counts as too recent.
          long deliveryTimeLimit = prevDeliveryTime + pDelay;
          if (pMessageReceiptTimestamp <= deliveryTimeLimit)
            return DELAY_MESSAGE;
        }
      }
    }
    return DELIVER_MESSAGE;
  }
  
  
  //---------------------------------------
  /**
   * Remove the persistent delivery history for this message.
   * - calls re-delivery manager
   * @param pMessageId the string-encoded JMS message ID
   * @param pNucleusName the nucleus name of the source
   */
  void removeMessageDeliveryEntry (String pMessageId, String pNucleusName)
  {
    boolean removed = mRedeliveryManager.removeEntry (pMessageId, pNucleusName);
    if (mManager.isLoggingLimboDebug ())
    {
      if (removed)
        mManager.logDebug (pNucleusName+": remove redelivery entry: MsgId="+pMessageId);
    }
  }
  
        
  //---------------------------------------
  /**
   * Database-agnostic way to determine if a transaction has a rollback-inducing
   * status.
   *
   * @param pStatusCode the int returned by UserTransaction.getStatus()
   * @return a boolean indicating if the status specifies a status of one
   * of STATUS_MARKED_ROLLBACK, STATUS_ROLLEDBACK or STATUS_ROLLING_BACK
   */
  static boolean txStatusIndicatesRollback (int pStatusCode)
  {
    // Every other status, including active and committed, counts as not rolling back.
    switch (pStatusCode)
    {
      case Status.STATUS_MARKED_ROLLBACK:
      case Status.STATUS_ROLLEDBACK:
      case Status.STATUS_ROLLING_BACK:
        return true;
    }
    return false;
  }  
      
   
  //---------------------------------------
  /**
   * Slightly more blackboxy check for delayed redelivery flags on message data.
   * @param pMsgData the queried message data
   * @return true if the delay property has been set.
   */
  boolean checkMessageDelayedFlag (RepositoryItem pMsgData)
  {
    if (pMsgData != null)
    {
      try
      {
        // The cast assumes the delay is stored as a Long. A descriptor without this property
        // raises IllegalArgumentException, which is treated as "not delayed".
        Long delay = (Long)pMsgData.getPropertyValue (REDELIVERY_DELAY);
        // A delay of zero or less marks the row as an ordinary undelivered message, even if the
        // other redelivery fields are set.
        if ((delay != null) && (delay > 0))
        {
          return true;
        }
      }
      catch (IllegalArgumentException exc)
      {
        if (mManager.isLoggingLimboDebug ())
          mManager.logDebug ("Redelivery properties not configured; "+exc);
      }
    }
    return false;
  }

  // ------------------------------------------------------------
  // DELAYED MESSAGE ^ END
  // ------------------------------------------------------------

  
  //---------------------------------------
  /**
   * Perform whatever initialization is necessary to enable limbo.  Throws a
   * ServiceException if no limbo ID can be established.
   */
  void startLimbo ()
    throws ServiceException
  {
    // Starting is idempotent while running. A failed ID lookup throws before polling starts and
    // before the running flag is set.
    if (!mLocalRunning)
    {
      // Establish this instance as the process that is caring for Limbo.
      mLimboID = fetchLimboID ();
      if (mLimboID < 0)
      {
        String msg = Constants.LIMBO_ERR_STARTUP_FAILURE;
        throw new ServiceException (msg);
      }
      
      // Set up fast reverse-lookup tool
      mLimboIDLongValue = mLimboID;
      
      // Get the polling under way
      startPolling ();
      
      // Ready for business
      mLocalRunning = true;
    }
  }
  
  
  //---------------------------------------
  /**
   * Perform whatever tasks are necessary to disable/shutdown limbo.
   */
  void stopLimbo ()
  {
    if (mLocalRunning)
    {      
      // Stop polling
      stopPolling ();
      mLocalRunning = false;
    }
  }
            
  
  //---------------------------------------
  /**
   * Get the limbo-keeper ID for this instance of this limbo client.
   *
   * @return a long containing the ID for this limbo client.  If this method
   * returns a negative value, then an error has occurred somewhere along the way.
   */
  long fetchLimboID ()
  {
    // An existing ID for this server name is reused, so messages limboed before a restart of the
    // same server are still found by its queries.
    long limboID = queryLimboID ();
    if (limboID < 0)
    {
      if (mManager.isLoggingLimboDebug ())
        mManager.logDebug ("limbo : limbo ID query returned nothing : "+
                           "creating ID");
      limboID = createLimboID ();
      if (mManager.isLoggingLimboDebug ())
        mManager.logDebug ("limbo : limbo ID '"+limboID+
                           "' created for instance name "+
                           mManager.getServerNameService().getServerName ());
    }
    return limboID;
  }

  
  //---------------------------------------
  /**
   * Query the repository to determine if the current instance has already been
   * established as the limbo-keeper.
   *
   * @return a long containing the ID for this limbo client (or a negative value
   * if none has been established).
   */
  long queryLimboID ()
  {
    long limboID = -1;
    UserTransactionDemarcation utd = new UserTransactionDemarcation ();
    try
    {
      utd.begin ();
      try
      {
        RepositoryItemDescriptor descriptor = mLimboRepository.getItemDescriptor ("dmsLimbo");
        RepositoryView view = descriptor.getRepositoryView ();
        QueryBuilder builder = view.getQueryBuilder ();
        // comparison 4: equals
        Query limboQuery = builder.createComparisonQuery (builder.createPropertyQueryExpression ("name"),
                                                          builder.createConstantQueryExpression (mManager.getServerNameService().getServerName ()),
                                                          4);
        RepositoryItem[] clients = view.executeQuery (limboQuery);
        // If several limbo rows share this server name, the first one returned is used.
        if ((clients != null) && (clients.length > 0))
        {
          Long value = (Long)clients[0].getPropertyValue ("id");
          limboID = value.longValue ();
        }
      }
      catch (RepositoryException re)
      {
        if (mManager.isLoggingError ())
        {
          String msg = Constants.LIMBO_ERR_ID_QUERY;
          mManager.logError (msg, re);
        }
      }
    }
    catch (TransactionDemarcationException e)
    { 
      if (mManager.isLoggingError ())
        mManager.logError (e);
    }
    finally
    {
      try
      {
        utd.end ();
      }
      catch (TransactionDemarcationException e)
      { 
        if (mManager.isLoggingError ())
          mManager.logError (e);
      }
    }
    return limboID;
  }
  
  
  //---------------------------------------
  /**
   * Create a new limbo-keeper for this instance of this limbo client.
   *
   * @return a long containing the ID for this limbo client.  If this method
   * returns a negative value, then an error has occurred somewhere along the way.
   */
  long createLimboID ()
  {
    long limboID = -1;
   
    UserTransactionDemarcation utd = new UserTransactionDemarcation ();
    try
    {
      utd.begin ();
      try
      {
        MutableRepositoryItem limbo = mLimboRepository.createItem ("dmsLimbo");
        limbo.setPropertyValue ("name", mManager.getServerNameService().getServerName ());
        mLimboRepository.addItem (limbo);
        // The ID is read back after addItem, on the assumption that the repository assigns it when
        // the item is added.
        Long value = (Long)limbo.getPropertyValue ("id");
        limboID = value.longValue ();
      }
      catch (RepositoryException re)
      {
        if (mManager.isLoggingError ())
        {
          String msg = Constants.LIMBO_ERR_ID_CREATE;
          mManager.logError (msg, re);
        }
      }
    }
    catch (TransactionDemarcationException e)
    { 
      if (mManager.isLoggingError ())
        mManager.logError (e);
    }
    finally
    {
      try
      {
        utd.end ();
      }
      catch (TransactionDemarcationException e)
      { 
        if (mManager.isLoggingError ())
          mManager.logError (e);
      }
    }
    return limboID;
  }

  //---------------------------------------
  /**
   * Initiate the polling task that periodically
   * checks for messages that are outside of their
   * limbour.
   *
   */
  void startPolling ()
  {
    // A non-negative job ID means a job is already registered. That keeps repeated starts from
    // scheduling a second poller.
    if (mPollJobId < 0)
    {
      if (mManager.isLoggingLimboDebug ())
        mManager.logDebug ("limbo : polling start directive");
      ScheduledJob sj = new ScheduledJob (POLLING_TASK_NAME, 
                                          POLLING_TASK_DESCRIPTION,
                                          mManager.getAbsoluteName(),
                                          mManager.getLimboSchedule (), 
                                          this, ScheduledJob.REUSED_THREAD);
      mPollJobId = mManager.getScheduler ().addScheduledJob (sj);
    }
  }

  
  //---------------------------------------
  /**
  * Stop the message polling service.
  */
  void stopPolling ()
  {
    if (mPollJobId >= 0)
    {
      if (mManager.isLoggingLimboDebug ())
        mManager.logDebug ("limbo : polling stop directive");
      mManager.getScheduler ().removeScheduledJob (mPollJobId);
      // The ID is reset so that a later startPolling registers a new job.
      mPollJobId = -1;
    }
  }


  //---------------------------------------
  /**
   * Initiate a database query for messages that are now
   * ready to be forwarded to their destination.
   * This method implements the polling algorithm.
   * @see startPolling
   */
  void poll ()
  {  
    // This flag guards against overlapping polls on the same instance. It is a plain field, so it
    // only prevents re-entry that the scheduler serializes.
    if (!mLocalPolling)
    {
      Thread currentThread;

      try
      {
        // Protect ourselves from re-entrance
        mLocalPolling = true;
        
        if (mManager.isLoggingLimboDebug ())
          mManager.logDebug ("limbo : poll->initiating");
        
        // Alter the thread priority which will execute the poll.
        // this priority should reflect our need to get repository driven
        // messages out the door in a timely fashion.
        currentThread = null;

        // The scheduler thread's priority is raised once per instance, not on every poll. The
        // delta is added to whatever priority the thread has at that moment.
        if (!mPollPriorityAltered)
          if ((currentThread = Thread.currentThread()) != null)
          {
            currentThread.setPriority (currentThread.getPriority () +
                                      mPollThreadPriorityDelta);
            mPollPriorityAltered = true;
          }
      
        // Query the repository to determine if there are messages to
        // be sent out of limbo
        RepositoryItem msgs[] = queryLimbo ();

        if (mManager.isLoggingLimboDebug ())
        {
          int num = 0;
          if (msgs != null)
            num = msgs.length;
          mManager.logDebug ("limbo : poll->found "+num+" msg(s)");
        }
      
        // Un-limbo the ready messages.
        if (msgs != null)
        {
          for (int i=0; i < msgs.length; i++)
          {
            // Each failed message gets its own transaction for the count update, separate from the
            // transaction its delivery attempt ran in.
            boolean success = unlimboMessage (msgs [i]);
            if (!success)
            {
              incrementDeliveryCount (msgs [i]);
            }
          }
        }

        if (mManager.isLoggingLimboDebug ())
          mManager.logDebug ("limbo : poll->complete");
      
      }
      finally
      {
        // Resetting the flag in finally means a runtime exception during a poll does not block all
        // later polls.
        mLocalPolling = false;
      }
    }
  }

  
  //---------------------------------------
  /**
   * Query the repository to find messages which are ready to be sent out of
   * limbo.
   *
   */
  RepositoryItem[] queryLimbo ()
  {
    RepositoryItem[] msgs = null;
    UserTransactionDemarcation utd = new UserTransactionDemarcation ();
    try
    {
      utd.begin ();
      try
      { 
        RepositoryItemDescriptor descriptor =
          mLimboRepository.getItemDescriptor ("dmsLimboMessage");
        RepositoryView view = descriptor.getRepositoryView ();
        QueryBuilder builder = view.getQueryBuilder ();
        
        // Query the db to find all messages created on this instance and 
        // have a delivery time that has passed.
        // Comparison codes: 4 equals, 8 less than or equals, 6 less than.
        Query limboQuery = 
          builder.createComparisonQuery (
             builder.createPropertyQueryExpression ("limboID"),
             builder.createConstantQueryExpression (mLimboIDLongValue),
             4);

        // The comparison is less than or equal against the current time. A message stored with
        // deliveryDate equal to now is therefore picked up by this poll.
        Query dateQuery = builder.createComparisonQuery
          (builder.createPropertyQueryExpression ("deliveryDate"),
           builder.createConstantQueryExpression
           (System.currentTimeMillis ()),
           8);

        // The comparison is strictly less than. With a retry limit of 3, rows with deliveryCount
        // 0, 1 and 2 are polled and a row with count 3 is left alone.
        Query badQuery = builder.createComparisonQuery
          (builder.createPropertyQueryExpression ("deliveryCount"),
           builder.createConstantQueryExpression
           (mManager.getLimboDeliveryRetryLong ()),
           6);

        // String the three tests above together.
        Query[] subqueries = new Query[3];
        subqueries[0] = limboQuery;
        subqueries[1] = dateQuery;
        subqueries[2] = badQuery;
        Query andQuery = builder.createAndQuery (subqueries);

        // Run the query to return a set of items.
        msgs = view.executeQuery (andQuery);
      }
      catch (RepositoryException re)
      {
        if (mManager.isLoggingError ())
        {
          String msg = Constants.LIMBO_ERR_MSG_QUERY;
          mManager.logError (msg, re);
        }
      }
    }
    catch (TransactionDemarcationException e)
    { 
      if (mManager.isLoggingError ())
        mManager.logError (e);
    }
    finally
    {
      try
      {
        utd.end ();
      }
      catch (TransactionDemarcationException e)
      { 
        if (mManager.isLoggingError ())
          mManager.logError (e);
      }
    }
    return msgs;
  }
  
  
  //---------------------------------------
  /**
   * Manage everything needed to get a message through its output port or
   * redeliver port and out of limbo.
   */
  boolean unlimboMessage (RepositoryItem pMsgData)
  {
    UserTransactionDemarcation utd = new UserTransactionDemarcation ();
    boolean result = true;
    try
    {
      utd.begin ();
      
      // Recreate the message
      boolean successStatus = false;
      boolean delayed = checkMessageDelayedFlag (pMsgData);
      if (delayed)
      {
        successStatus = unlimboDelayedMessage (pMsgData);
      }
      else
      {
        successStatus = unlimboUndeliveredMessage (pMsgData);
      }
      
      if (successStatus)
      {
      
        // Determine from the transaction manager if we should or should not
        // commit.
        UserTransaction ut = utd.getUserTransaction ();
        int txStatus = ut.getStatus ();
        boolean rollback = txStatusIndicatesRollback (txStatus);
        
        if (!rollback)
        {
          // The limbo row and its redelivery entry are removed only if the send succeeded and the
          // transaction is not headed for rollback. Otherwise the row stays so the caller can bump
          // its count and retry.
          cleanupLimboState (pMsgData, delayed);
        }
        else
          return false;
      }
      else
        return false;

    }
    catch (JMSException e)
    {
      result = false;
      if (mManager.isLoggingError ())
        mManager.logError (e);
    }
    catch (IllegalArgumentException e)
    {
      result = false;
      if (mManager.isLoggingError ())
        mManager.logError (e);
    }
    catch (RepositoryException e)
    {
      result = false;
      if (mManager.isLoggingError ())
        mManager.logError (e);
    }
    catch (SystemException e)
    {
      result = false;
      if (mManager.isLoggingError ())
        mManager.logError (e);
    }
    catch (TransactionDemarcationException e)
    {
      result = false;
      if (mManager.isLoggingError ())
        mManager.logError (e);
    }
    finally
    {
      try
      {
        utd.end ();
      }
      catch (TransactionDemarcationException e)
      {
        if (mManager.isLoggingError ())
          mManager.logError (e);
        // A failure to end the transaction overrides any earlier success, so the poll loop counts
        // this as a failed delivery.
        return false;
      }
    }
    return result;
  }
  
  
  //---------------------------------------
  /**
   * Code used to clean up limbo state once a message is successfully delivered.
   * - delete redelivery info
   * - delete repository data
   */
  void cleanupLimboState (RepositoryItem pMsgData, boolean pDelayed)
    throws RepositoryException
  {
    if (pDelayed)
    {
      try
      {
        // A descriptor lacking the redelivery properties is only logged. The limbo row itself is
        // still removed below.
        String jmsMessageID = (String) pMsgData.getPropertyValue (JMS_MESSAGE_ID);
        String nucleusName = (String)pMsgData.getPropertyValue ("msgSourceName");
        removeMessageDeliveryEntry (jmsMessageID, nucleusName);
      }
      catch (IllegalArgumentException exc)
      {
        if (mManager.isLoggingLimboDebug ())
          mManager.logDebug ("Redelivery properties not configured; "+exc);
      }
    }
    Long msgID = (Long)pMsgData.getPropertyValue ("msgID");
    // The item is removed by the string form of its msgID, under the dmsLimboMessage descriptor.
    mLimboRepository.removeItem (msgID.toString (), "dmsLimboMessage");
  }
  
  
  //---------------------------------------
  /**
   * Manage everything needed to get a normal mesasge through its output port.
   */
  boolean unlimboUndeliveredMessage (RepositoryItem pMsgData)
    throws JMSException
  {
    String msgNucleusName = (String)pMsgData.getPropertyValue ("msgSourceName");
    // Undelivered messages are resent through the element manager registered under their source
    // name. A missing manager is reported as a failed delivery, so the message is retried on a
    // later poll.
    ElementManager em = (ElementManager)mManager.mElementManagersBySourceName.get (msgNucleusName);
    if (em == null)
    {
      if (mManager.isLoggingError ())
        mManager.logError ("ElementManager for source ("+msgNucleusName+") is null.");
      return false;
    }
    String portName = (String)pMsgData.getPropertyValue ("portName");
    Message m = recreateUndeliveredMessage (em, portName, pMsgData);
    // This sends through the stored output port, whereas delayed messages use deliverMessage on a
    // sink port.
    em.sendMessage (portName, m);
    return true;
  }
  
  
  //---------------------------------------
  /**
   * Method encapsulates recreating a message from its repository data.
   * - normal message version
   */
  Message recreateUndeliveredMessage (ElementManager pElementManager,
                           String pPortName, RepositoryItem pMsgData)
    throws JMSException
  {
    String msgClassName = (String)pMsgData.getPropertyValue ("msgClassName");
    Integer msgClassType = (Integer)pMsgData.getPropertyValue ("msgClassType");
    Message m = null;

    switch (msgClassType.intValue ())
    {
      case BYTES_MESSAGE:
        m = pElementManager.createBytesMessage (pPortName);
        break;
      case MAP_MESSAGE:
        m = pElementManager.createMapMessage (pPortName);
        break;
      case OBJECT_MESSAGE:
        m = pElementManager.createObjectMessage (pPortName);
        break;
      case STREAM_MESSAGE:
        m = pElementManager.createStreamMessage (pPortName);
        break;
      case TEXT_MESSAGE:
        m = pElementManager.createTextMessage (pPortName);
        break;
      // The plain MESSAGE type, code 1, is never produced by getMessageClassType, so any row
      // carrying it fails here.
      default:
        String msg = Constants.LIMBO_ERR_TYPE_MESSAGE;
        throw new JMSException (msg);
    }
  
    // Let's see if the target nucleus creates messages of the same class name
    // as the one on which it was re-created.
    if (!m.getClass ().getName ().equals (msgClassName))
    {
      if (mManager.isLoggingWarning ())
      {
        String msg = Constants.LIMBO_ERR_CLASS_MISMATCH;
        Object[] msgArgs = new Object [2];
        msgArgs [0] = m.getClass ().getName ();
        msgArgs [1] = msgClassName;
        msg = MessageFormat.format (msg, msgArgs);
        mManager.logWarning (msg);
      }
    }
    
    // Now, restore the internal attributes, properties and body contents
    restoreMessageAttributes (m, pMsgData);
    restoreMessageProperties (m, pMsgData);
    restoreMessageBody (m, pMsgData);
    
    return m;
  }

  
  //---------------------------------------
  /**
   * Manage everything needed to get a delayed message either to its message
   * sink or, once the maximum number of attempts is reached, to its
   * redelivery failure port.
   */
  boolean unlimboDelayedMessage (RepositoryItem pMsgData)
    throws JMSException
  {
    String jmsMessageID = (String) pMsgData.getPropertyValue (JMS_MESSAGE_ID);
    long now = System.currentTimeMillis ();
    Integer maxAttempts = (Integer)pMsgData.getPropertyValue (REDELIVERY_MAX_ATTEMPTS);
    Long delay = (Long)pMsgData.getPropertyValue (REDELIVERY_DELAY);
    String nucleusName = (String)pMsgData.getPropertyValue ("msgSourceName");
    
    int status = determineMessageDeliveryState (nucleusName, jmsMessageID, now, maxAttempts.intValue (), delay.longValue ());

    if (mManager.isLoggingLimboDebug ())
    {
      String messageId = jmsMessageID;
      // The attempt number is looked up only for logging. It is the recorded count plus one,
      // meaning the attempt now being made.
      int num = mRedeliveryManager.getDeliveryAttempts(messageId, nucleusName)+1;
      switch (status)
      {
        case DELAY_MESSAGE:
          mManager.logDebug (nucleusName+": Attempt #"+num+" (ML); Limbo message "+messageId);
          break;
        case REDIRECT_MESSAGE:
          String failurePort = (String)pMsgData.getPropertyValue (REDELIVERY_FAILURE_PORT);
          mManager.logDebug (nucleusName+": Attempt #"+num+" (ML); Redirect message "+
                  messageId+" to output port "+failurePort);
          break;
        default:
          mManager.logDebug (nucleusName+": Attempt #"+num+" (ML); Deliver message "+messageId);
          break;
      }
    }
    
    switch (status)
    {
      case DELIVER_MESSAGE:
      // DELAY_MESSAGE is handled exactly like DELIVER_MESSAGE here, so the delay decision only
      // changes the debug log above, not where the message goes.
      case DELAY_MESSAGE:
        return deliverDelayedMessageToMessageSink (pMsgData);
      case REDIRECT_MESSAGE:
        return deliverDelayedMessageToRedeliveryPort (pMsgData);
    }
    // This is reached only for a status other than the three handled cases, and it reports
    // success, so the row would be cleaned up.
    return true;
  }
  
  
  //---------------------------------------
  /**
   * Method wraps delivering a delayed message to its port on the
   * appropriate ElementManager
   */
  boolean deliverDelayedMessageToMessageSink (RepositoryItem pMsgData)
    throws JMSException
  {
    String msgNucleusName = (String)pMsgData.getPropertyValue ("msgSourceName");
    // Delayed messages were stored under the sink name, so the sink map is tried first and the
    // source map is the fallback.
    ElementManager em = (ElementManager)mManager.mElementManagersBySinkName.get (msgNucleusName);
    if (em == null)
      em = (ElementManager)mManager.mElementManagersBySourceName.get (msgNucleusName);
    if (em == null)
    {
      if (mManager.isLoggingError ())
        mManager.logError ("ElementManager for source ("+msgNucleusName+") is null.");
      return false;
    }
    String portName = (String)pMsgData.getPropertyValue ("portName");
    Message m = recreateDelayedMessage (em, portName, pMsgData);
    em.deliverMessage (portName, m);
    return true;
  }

  
  //---------------------------------------
  /**
   * Method encapsulates recreating a delayed mesasge from its repository data.
   */
  Message recreateDelayedMessage (ElementManager pElementManager,
                           String pPortName, RepositoryItem pMsgData)
    throws JMSException
  {
    RedeliveryMessage m = null;
    
    Integer msgClassType = (Integer)pMsgData.getPropertyValue ("msgClassType");
    switch (msgClassType.intValue ())
    {
      case BYTES_MESSAGE:
        m = new RedeliveryBytesMessage ();
        break;
      case MAP_MESSAGE:
        m = new RedeliveryMapMessage ();
        break;
      case OBJECT_MESSAGE:
        m = new RedeliveryObjectMessage ();
        break;
      case STREAM_MESSAGE:
        m = new RedeliveryStreamMessage ();
        break;
      case TEXT_MESSAGE:
        m = new RedeliveryTextMessage ();
        break;
      default:
        String msg = Constants.LIMBO_ERR_TYPE_MESSAGE;
        throw new JMSException (msg);
    }
    
    // Now, restore the internal attributes, properties and body contents
    restoreMessageAttributes (m, pMsgData);
    // Timestamp, mode, priority, ID, redelivered flag and destination are restored only on delayed
    // messages. Those are the only ones that stored them.
    restoreDelayedMessageAttributes (m, pMsgData);
    restoreMessageProperties (m, pMsgData);
    restoreMessageBody (m, pMsgData);
    
    // This is called after every field is restored, so the redelivery message sees its complete
    // state.
    m.prepareForDelivery ();
    return m;
  }

  
  //---------------------------------------
  /**
   * Method wraps delivering a delayed messaget to a redelivery port on an
   * appropriate ElementManager
   */
  boolean deliverDelayedMessageToRedeliveryPort (RepositoryItem pMsgData)
    throws JMSException
  {
    String msgNucleusName = (String)pMsgData.getPropertyValue ("msgSourceName");
    ElementManager em = (ElementManager)mManager.mElementManagersBySinkName.get (msgNucleusName);
    if (em == null)
      em = (ElementManager)mManager.mElementManagersBySourceName.get (msgNucleusName);
    if (em == null)
    {
      if (mManager.isLoggingError ())
        mManager.logError ("ElementManager for source ("+msgNucleusName+") is null.");
      return false;
    }
    String portName = (String)pMsgData.getPropertyValue (REDELIVERY_FAILURE_PORT);
    Message m = createMessageForRedelivery (em, portName, pMsgData);
    em.redeliverMessage (portName, m);
    return true;
  }

  
  //---------------------------------------
  /**
   * Method encapsulates recreating a delayed mesasge from its repository data.
   */
  Message createMessageForRedelivery (ElementManager pElementManager,
                           String pPortName, RepositoryItem pMsgData)
    throws JMSException
  {
    Message m = null;
    Integer msgClassType = (Integer)pMsgData.getPropertyValue ("msgClassType");

    switch (msgClassType.intValue ())
    {
      case BYTES_MESSAGE:
        m = pElementManager.createBytesMessageForRedelivery (pPortName);
        break;
      case MAP_MESSAGE:
        m = pElementManager.createMapMessageForRedelivery (pPortName);
        break;
      case OBJECT_MESSAGE:
        m = pElementManager.createObjectMessageForRedelivery (pPortName);
        break;
      case STREAM_MESSAGE:
        m = pElementManager.createStreamMessageForRedelivery (pPortName);
        break;
      case TEXT_MESSAGE:
        m = pElementManager.createTextMessageForRedelivery (pPortName);
        break;
      default:
        String msg = Constants.LIMBO_ERR_TYPE_MESSAGE;
        throw new JMSException (msg);
    }
    
    // Now, restore the internal attributes, properties and body contents
    restoreMessageAttributes (m, pMsgData);
    restoreMessageProperties (m, pMsgData);
    restoreMessageBody (m, pMsgData);
    
    return m;
  }

  
  //---------------------------------------
  /**
   * Method builds a redelivery message from a serializable message class type.
   */
  Message copyMessageForRedelivery (ElementManager pElementManager,
                         String pPortName, Message pSrc)
    throws JMSException
  {
    Message m = null;
    // The destination type follows the source's interface, so copyMessageBody's casts match.
    if (pSrc instanceof BytesMessage)
      m = pElementManager.createBytesMessageForRedelivery (pPortName);
    else if (pSrc instanceof MapMessage)
      m = pElementManager.createMapMessageForRedelivery (pPortName);
    else if (pSrc instanceof ObjectMessage)
      m = pElementManager.createObjectMessageForRedelivery (pPortName);
    else if (pSrc instanceof StreamMessage)
      m = pElementManager.createStreamMessageForRedelivery (pPortName);
    else if (pSrc instanceof TextMessage)
      m = pElementManager.createTextMessageForRedelivery (pPortName);
    else
    {
      String msg = Constants.LIMBO_ERR_TYPE_MESSAGE;
      throw new JMSException (msg);
    }

    // Copy the src to the dest
    copyMessage (m, pSrc);

    return m;
  }

  
  //---------------------------------------
  /**
   * Method does its duty to update the delivery count on the message data
   * object. For delayed messages the delivery date is also pushed back by the
   * redelivery delay and the redelivery attempt is marked.
   */
  void incrementDeliveryCount (RepositoryItem pMsgData)
  {
    UserTransactionDemarcation utd = new UserTransactionDemarcation ();
    try
    {
      utd.begin ();
      try
      {
        Long msgID = (Long)pMsgData.getPropertyValue ("msgID");
        Integer deliveryCount = (Integer)pMsgData.getPropertyValue ("deliveryCount");
        boolean delayed = checkMessageDelayedFlag (pMsgData);
        MutableRepositoryItem msg = mLimboRepository.getItemForUpdate (msgID.toString (), "dmsLimboMessage");
        // This unboxes deliveryCount without a null check. The query above only matches rows where
        // deliveryCount compares below the retry limit, so rows reaching here are expected to
        // carry a count.
        Integer newCount = deliveryCount.intValue () + 1;
        if (mManager.isLoggingLimboDebug ())
        {
          String jmsMessageID = (String) pMsgData.getPropertyValue (JMS_MESSAGE_ID);
          String nucleusName = (String)pMsgData.getPropertyValue ("msgSourceName");
          mManager.logDebug (nucleusName+": updating persistent delivery count: MsgId="
                  +jmsMessageID+" to "+newCount);
        }
        msg.setPropertyValue ("deliveryCount", newCount);
        if (delayed)
        {
          Long delay = (Long)pMsgData.getPropertyValue (REDELIVERY_DELAY);
          String jmsMessageID = (String) pMsgData.getPropertyValue (JMS_MESSAGE_ID);
          if (delay != null)
          {
            long now = System.currentTimeMillis ();
            // The next attempt is pushed back from now, not from the previous delivery date. For
            // example, with a delay of 60000 ms and a failure at time T, the message becomes
            // eligible again at T+60000.
            long newDeliveryDate = now + delay.longValue ();
            
            if (mManager.isLoggingLimboDebug ())
            {
              String nucleusName = (String)pMsgData.getPropertyValue ("msgSourceName");
              Date d = new Date (newDeliveryDate);
              mManager.logDebug (nucleusName+": updating delivery time: MsgId="
                      +jmsMessageID+" to "+d+" ("+newDeliveryDate+")");
            }
            msg.setPropertyValue ("deliveryDate", newDeliveryDate);
            String nucleusName = (String)pMsgData.getPropertyValue ("msgSourceName");
            // The in-memory attempt is recorded with the same timestamp used for the new delivery
            // date. determineMessageDeliveryState compares against this timestamp on the next
            // pass.
            markMessageDeliveryEntry (jmsMessageID, nucleusName, now);
          }
        }
        mLimboRepository.updateItem (msg);
      }
      catch (RepositoryException re)
      {
        if (mManager.isLoggingError ())
          mManager.logError (re);
      }
    }
    catch (TransactionDemarcationException e)
    {
      if (mManager.isLoggingError ())
        mManager.logError (e);
    }
    finally
    {
      try
      {
        utd.end ();
      }
      catch (TransactionDemarcationException e)
      {
        if (mManager.isLoggingError ())
          mManager.logError (e);
      }
    }
  }
  
  
  //---------------------------------------
  /**
   * Simple wrapper for marking a delayed redelivery to persistent storage.
   */
  void markMessageDeliveryEntry (String pMessageID, String pNucleusName, long pTimestamp)
  {
    // Each failed delayed attempt is recorded, which raises the attempt count that
    // determineMessageDeliveryState compares against the maximum.
    mRedeliveryManager.markAsSeen (pMessageID, pNucleusName, pTimestamp);
    if (mManager.isLoggingLimboDebug ())
    {
      int deliveryAttempt = mRedeliveryManager.getDeliveryAttempts (pMessageID, pNucleusName);
      mManager.logDebug (pNucleusName+": mark: MsgId="+pMessageID+"; #="+deliveryAttempt);
    }
  }
  
  // ------------------------------------------------------------
  // ^ END
  // HELPER METHODS v BEGIN
  // ------------------------------------------------------------
  
  /**
   * Get the internal integer representation of the message passed in.
   * - repository string utility
   */
  Integer getMessageClassType (Message pMessage)
    throws JMSException
  {
    if (pMessage instanceof BytesMessage)
      return BYTES_MESSAGE_INT;
    else if (pMessage instanceof MapMessage)
      return MAP_MESSAGE_INT;
    else if (pMessage instanceof ObjectMessage)
      return OBJECT_MESSAGE_INT;
    else if (pMessage instanceof StreamMessage)
      return STREAM_MESSAGE_INT;
    else if (pMessage instanceof TextMessage)
      return TEXT_MESSAGE_INT;
    else
    {
      String msg = Constants.LIMBO_ERR_TYPE_MESSAGE;
      throw new JMSException (msg);
    }
  }

  
  //---------------------------------------
  /**
   * Get the integer code corresponding to the object-wrapped type of the 
   * property passed in.
   * - repository string utility
   */
  Byte getObjectPropertyType (Object pObj)
    throws JMSException
  {
    if (pObj instanceof Boolean)
      return BOOLEAN_BYTE;
    else if (pObj instanceof Byte)
      return BYTE_BYTE;
    else if (pObj instanceof Short)
      return SHORT_BYTE;
    else if (pObj instanceof Integer)
      return INTEGER_BYTE;
    else if (pObj instanceof Long)
      return LONG_BYTE;
    else if (pObj instanceof Float)
      return FLOAT_BYTE;
    else if (pObj instanceof Double)
      return DOUBLE_BYTE;
    else if (pObj instanceof String)
      return STRING_BYTE;
    else
    {
      String msg = Constants.LIMBO_BAD_PROP_TYPE;
      Object msgArgs [] = new Object [1];
      msgArgs [0] = pObj.getClass ().getName ();
      msg = MessageFormat.format (msg, msgArgs);
      throw new JMSException (msg);
    }
  }

  
  //---------------------------------------
  /**
   * Restore attributes of the JMS message with the data form the repository.
   * - generic approach
   * - call method-parameter-dependent JMS setters
   */
  void restoreMessageAttributes (Message pJMSMessage, RepositoryItem pMsgData)
    throws JMSException
  {
    String jmsType = (String)pMsgData.getPropertyValue ("jmsType");
    if (jmsType != null)
      pJMSMessage.setJMSType (jmsType);
    Long jmsExpiration = (Long)pMsgData.getPropertyValue ("jmsExpiration");
    if (jmsExpiration != null)
      pJMSMessage.setJMSExpiration (jmsExpiration.longValue ());
    String jmsCorrelationID = (String)pMsgData.getPropertyValue ("jmsCorrelationID");
    if (jmsCorrelationID != null)
      pJMSMessage.setJMSCorrelationID (jmsCorrelationID);
    byte[] jmsReplyTo = (byte[])pMsgData.getPropertyValue ("jmsReplyTo");
    if (jmsReplyTo != null)
      pJMSMessage.setJMSReplyTo (deserializeDestination (jmsReplyTo));
  }

  
  //---------------------------------------
  /**
   * Restore attributes normally set only on JMS message create.  This is a 
   * hack since it will bind us to the implementation of JMS that does the
   * work.
   * - we're setting these based on serialized data stored in the repository
   */
  void restoreDelayedMessageAttributes (Message pJMSMessage, RepositoryItem pMsgData)
    throws JMSException
  {
    Long jmsTimestamp = (Long)pMsgData.getPropertyValue (JMS_TIMESTAMP);
    if (jmsTimestamp != null)
      pJMSMessage.setJMSTimestamp (jmsTimestamp.longValue ());
    Integer jmsDeliveryMode = (Integer)pMsgData.getPropertyValue (JMS_DELIVERY_MODE);
    if (jmsDeliveryMode != null)
      pJMSMessage.setJMSDeliveryMode (jmsDeliveryMode.intValue ());
    Integer jmsPriority = (Integer)pMsgData.getPropertyValue (JMS_PRIORITY);
    if (jmsPriority != null)
      pJMSMessage.setJMSPriority (jmsPriority.intValue ());
    String jmsMessageID = (String)pMsgData.getPropertyValue (JMS_MESSAGE_ID);
    // The message ID is set even when null, unlike the other attributes, which are skipped when
    // absent.
    pJMSMessage.setJMSMessageID (jmsMessageID);
    Boolean jmsRedelivered = (Boolean)pMsgData.getPropertyValue (JMS_REDELIVERED);
    if (jmsRedelivered != null)
      pJMSMessage.setJMSRedelivered (jmsRedelivered.booleanValue ());
    byte[] jmsDestination = (byte[])pMsgData.getPropertyValue (JMS_DESTINATION);
    if (jmsDestination != null)
      pJMSMessage.setJMSDestination (deserializeDestination (jmsDestination));
  }

  //---------------------------------------
  /**
   * Deserialize a JMS destination.
   * - USES DESERIALIZEOBJECT WHICH ASSUMES OR CASTS TO SERIALIZABLE
   */
  Destination deserializeDestination (byte[] pBytes)
      throws JMSException
  {
    // The bytes must deserialize to a Destination, or the cast throws ClassCastException.
    return (Destination)deserializeObject (pBytes);
  }

  
  //---------------------------------------
  /**
   * Serialize a JMS destination.
   */
  byte[] serializeDestination (Destination pDestination)
      throws JMSException
  {
    byte[] bytes = null;
    if (pDestination != null)
    {
      // Destinations are stored with Java serialization. A destination that is not Serializable
      // cannot be limboed and fails the whole store.
      if (pDestination instanceof Serializable)
      {
        bytes = serializeObject ((Serializable)pDestination);
      }
      else
      {
        String msg = Constants.LIMBO_ERR_NON_SERIALIZABLE_DEST;
        throw new JMSException (msg);
      }
    }
    return bytes;
  }

  
  //---------------------------------------
  /**
   * Restore properties of the JMS message with the data form the repository.
   * - generic approach
   * - requires props and ptypes to have the same keys.
   */
  void restoreMessageProperties (Message pJMSMessage, RepositoryItem pMessageData)
    throws JMSException
  {
    Map properties = (Map)pMessageData.getPropertyValue ("properties");
    Map ptypes = (Map)pMessageData.getPropertyValue ("propertiesTypes");

    if (properties != null)
    {
      for (Iterator i = properties.keySet ().iterator (); i.hasNext ();)
      {
        String key = (String)i.next ();
        // Keys are assumed to be present in both maps. A key missing from ptypes yields a null
        // type and fails in restoreObjectPropertyType.
        Byte type = (Byte)ptypes.get (key);
        Object val = properties.get (key);          
        val = restoreObjectPropertyType (type, val);
        // The key is null-checked only after its value has already been converted.
        if (key != null)
          pJMSMessage.setObjectProperty (key, val);
      }
    }
  }
  
  
  //---------------------------------------
  /**
   * Restore object-wrapped property values with the data form the repository.
   */
  Object restoreObjectPropertyType (Byte pType, Object pObj)
    throws JMSException
  {
    // Use the string version for simplicity's sake, because that is what
    // comes out of the db anyway
    String stringVal = (String)pObj;
    
    switch (pType.byteValue ())
    {
      case BOOLEAN:
        return Boolean.valueOf (stringVal);
      case BYTE:
        return Byte.valueOf (stringVal);
      case SHORT:
        return Short.valueOf (stringVal);
      case INTEGER:
        return Integer.valueOf (stringVal);
      case LONG:
        return Long.valueOf (stringVal);
      case FLOAT:
        return Float.valueOf (stringVal);
      case DOUBLE:
        return Double.valueOf (stringVal);
      default:
        return stringVal;
    }
  }
  
  
  //---------------------------------------
  /**
   * Restore the message body using type-specific serialization helpers.
   */
  void restoreMessageBody (Message pJMSMessage, RepositoryItem pMessageData)
    throws JMSException
  {
    byte[] body = (byte[])pMessageData.getPropertyValue ("body");
    if (body != null)
      deserializeMessageBody (body, pJMSMessage);
  }

  
  //---------------------------------------
  /**
   * Serialize the body of the passed-in JMS message
   * - large branch implementation on type
   * @return a byte[] object containing a serialized representation of the
   * body contents of the message (or null if there is nothing to store or
   * the message type is unknown).
   */
  byte[] serializeMessageBody (Message pMessage)
      throws JMSException
  {
    if (pMessage instanceof BytesMessage)
      return serializeBytesMessage ((BytesMessage)pMessage);
    else if (pMessage instanceof MapMessage)
      return serializeMapMessage ((MapMessage)pMessage);
    else if (pMessage instanceof ObjectMessage)
      return serializeObjectMessage ((ObjectMessage)pMessage);
    else if (pMessage instanceof StreamMessage)
      return serializeStreamMessage ((StreamMessage)pMessage);
    else if (pMessage instanceof TextMessage)
      return serializeTextMessage ((TextMessage)pMessage);
    else
      return null;
  }
  
  
  //---------------------------------------
  /**
   * Deserialize a stored message body serialization into the passed-in 
   * message
   * - small branch implementation on type
   */
  Message deserializeMessageBody (byte[] pBytes, Message pMessage)
      throws JMSException
  {
    if (pMessage instanceof BytesMessage)
      return deserializeBytesMessage (pBytes, (BytesMessage)pMessage);
    else if (pMessage instanceof MapMessage)
      return deserializeMapMessage (pBytes, (MapMessage)pMessage);
    else if (pMessage instanceof ObjectMessage)
      return deserializeObjectMessage (pBytes, (ObjectMessage)pMessage);
    else if (pMessage instanceof StreamMessage)
      return deserializeStreamMessage (pBytes, (StreamMessage)pMessage);
    else if (pMessage instanceof TextMessage)
      return deserializeTextMessage (pBytes, (TextMessage)pMessage);
    else
      return null;
  }
  
  
  //---------------------------------------
  /**
   * Serialize the body of the passed-in bytes message.
   */
  byte[] serializeBytesMessage (BytesMessage pMessage)
      throws JMSException
  {
    byte[] bytes = null;
    
    // ensure the contents are on the beginning and can be gone over
    pMessage.reset ();
    
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream ();
    byte[] byteBuffer = new byte[1024];
    int numread = 0;
    try
    {
      // Reading stops when readBytes returns -1 at the end of the body. An empty body yields a
      // zero-length array, not null.
      while ( (numread = pMessage.readBytes (byteBuffer)) >= 0)
      {
        byteStream.write (byteBuffer, 0, numread);
      }
    }
    catch (MessageEOFException exc)
    {
      // End of the body reached; keep what was read so far
    }
    bytes = byteStream.toByteArray ();
    
    return bytes;
  }
  
  
  //---------------------------------------
  /**
   * Deserialize a the given bytes into the passed-in bytes message.
   */
  BytesMessage deserializeBytesMessage (byte[] pBytes, BytesMessage pMessage)
      throws JMSException
  {
    pMessage.writeBytes (pBytes, 0, pBytes.length);
    return pMessage;
  }
  
  
  //---------------------------------------
  /**
   * Serialize the body of the passed-in map message
   */
  byte[] serializeMapMessage (MapMessage pMessage)
      throws JMSException
  {
    byte[] bytes = null;
    HashMap elements = null;
    
    Enumeration mapNames = pMessage.getMapNames ();
    String mapName;
    Object value;
    if (mapNames != null)
    {
      if (mapNames.hasMoreElements ())
      {
        elements = new HashMap (29);
        while (mapNames.hasMoreElements ())
        {
          mapName = (String)mapNames.nextElement ();
          value = pMessage.getObject (mapName);
          elements.put (mapName, value);
        }
      }
    }
    
    // An empty map leaves the body null, so no body attribute is stored for it.
    if (elements != null)
      bytes = serializeObject (elements);
    
    return bytes;
  }
  
  
  //---------------------------------------
  /**
   * Deserialize a the bytes representing a map in the passed-in map message.
   */
  MapMessage deserializeMapMessage (byte[] pBytes, MapMessage pMessage)
      throws JMSException
  {
    // The cast to HashMap matches what serializeMapMessage writes.
    HashMap elements = (HashMap)deserializeObject (pBytes);
    if (elements != null)
    {
      for (Iterator i = elements.keySet ().iterator (); i.hasNext ();)
      {
        String key = (String)i.next ();
        Object val = elements.get (key);
        pMessage.setObject (key, val);
      }
    }
    return pMessage;
  }
  
  
  //---------------------------------------
  /**
   * Serialize the body of the passed-in object message.
   */
  byte[] serializeObjectMessage (ObjectMessage pMessage)
      throws JMSException
  {
    byte[] bytes = null;
    Serializable obj = pMessage.getObject ();
    if (obj != null)
      bytes = serializeObject (obj);
    return bytes;
  }
  
  
  //---------------------------------------
  /**
   * Deserialize a the bytes representing the object in the passed-in object
   * message.
   */
  ObjectMessage deserializeObjectMessage (byte[] pBytes, ObjectMessage pMessage)
      throws JMSException
  {
    Serializable obj = (Serializable)deserializeObject (pBytes);
    if (obj != null)
      pMessage.setObject (obj);
    return pMessage;
  }
  
  
  //---------------------------------------
  /**
   * Serialize the body of the passed-in stream message
   */
  byte[] serializeStreamMessage (StreamMessage pMessage)
      throws JMSException
  {
    byte[] bytes = null;
    
    // ensure the contents are on the beginning and can be gone over
    pMessage.reset ();
    
    Vector v = new Vector ();
    Object value;
    
    try
    {
      // Reading stops when the stream signals end-of-message. An empty stream gives a null body,
      // so nothing is stored.
      while (true)
      {
        value = pMessage.readObject ();
        v.add (value);
      }
    }
    catch (MessageEOFException exc) {}
    
    // At the end of the message, serialize what we've gathered
    if (v.size () > 0)
      bytes = serializeObject (v);
    
    return bytes;
  }
  
  
  //---------------------------------------
  /**
   * Deserialize a the bytes representing a stream in the passed-in stream
   * message.
   */
  StreamMessage deserializeStreamMessage (byte[] pBytes, StreamMessage pMessage)
      throws JMSException
  {
    Vector v = (Vector)deserializeObject (pBytes);
    Object obj;
    // A null vector is not guarded here. The caller only reaches this method with a non-null
    // stored body.
    for (int i=0; i < v.size (); i++)
    {
      obj = v.elementAt (i);
      pMessage.writeObject (obj);
    }
    return pMessage;
  }
  
  
  //---------------------------------------
  /**
   * Serialize the body of the passed-in text message
   */
  byte[] serializeTextMessage (TextMessage pMessage)
      throws JMSException
  {
    byte[] bytes = null;
    String text = pMessage.getText ();
    if (text != null)
      bytes = serializeObject (text);
    return bytes;
  }
  
  
  //---------------------------------------
  /**
   * Deserialize a the bytes representing the object in the passed-in text
   * message.
   */
  TextMessage deserializeTextMessage (byte[] pBytes, TextMessage pMessage)
      throws JMSException
  {
    String text = (String)deserializeObject (pBytes);
    if (text != null)
      pMessage.setText (text);
    return pMessage;
  }

  
  //---------------------------------------
  /**
   * Serialize the passed-in serializable object.
   * @param pObj the object to be serialized
   * @return a byte array object representing the given object
   */
  byte[] serializeObject (Serializable pObj)
      throws JMSException
  {
    byte[] bytes = null;
    if (pObj != null)
    {
      try
      {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream ();
        // The object stream is not flushed before toByteArray. The bytes captured are whatever
        // ObjectOutputStream has written to the byte stream by this point.
        ObjectOutputStream objStream = new ObjectOutputStream (byteStream);
        objStream.writeObject (pObj);
        bytes = byteStream.toByteArray ();
      }
      catch (IOException ioe)
      {
        String msg = Constants.LIMBO_ERR_MSG_SERIALIZE;
        if (mManager.isLoggingError ())
          mManager.logError (msg, ioe);
        // I/O failures surface as MessageFormatException, a JMSException subtype, so callers only
        // need to handle JMSException.
        throw new MessageFormatException (msg);
      }
    }
    return bytes;
  }
  
  
  //---------------------------------------
  /**
   * Deserialize the bytes into an object.
   * @param pBytes the bytes representing the serialized object
   * @return a deserialized object which the bytes represented
   * @throws MessageFormatException which occurs when an object can't be
   * fully converted into its object form.
   */
  Object deserializeObject (byte[] pBytes)
    throws JMSException
  {
    // A null input maps to null, so the callers' null checks cover absent attributes.
    if (pBytes == null)
      return null;
    try
    {
      ByteArrayInputStream byteStream = new ByteArrayInputStream (pBytes);
      ObjectInputStream objStream = new ObjectInputStream (byteStream);
      return objStream.readObject ();
    }
    catch (ClassNotFoundException cnfe)
    {
      String msg = Constants.LIMBO_ERR_MSG_DESERIALIZE;
      if (mManager.isLoggingError ())
        mManager.logError (msg, cnfe);
      throw new MessageFormatException (msg);
    }
    catch (IOException ioe)
    {
      String msg = Constants.LIMBO_ERR_MSG_DESERIALIZE;
      if (mManager.isLoggingError ())
        mManager.logError (msg, ioe);
      throw new MessageFormatException (msg);
    }
  }

  
  //---------------------------------------
  /**
   * Copy contents, properties and attributes of a message to a serializabl version of its type.
   * - verbose but avoids merry-go-round conditional code
   */
  void copyMessage (Message pDest, Message pSrc)
    throws JMSException
  {
    // First transfer the attributes
    pDest.setJMSType (pSrc.getJMSType ());
    // Unlike the repository path, this copy passes values straight through, including nulls and
    // the zero expiration.
    pDest.setJMSExpiration (pSrc.getJMSExpiration ());
    pDest.setJMSCorrelationID (pSrc.getJMSCorrelationID ());
    pDest.setJMSReplyTo (pSrc.getJMSReplyTo ());
 
    // also transfer any JMS message properties
    Enumeration propertyNames = pSrc.getPropertyNames ();
    if (propertyNames != null)
    {
      while (propertyNames.hasMoreElements ())
      {
        String propertyName = (String)propertyNames.nextElement ();
        Object propertyValue = pSrc.getObjectProperty (propertyName);
        pDest.setObjectProperty (propertyName, propertyValue);
      }
    }

    // transfer the body
    copyMessageBody (pDest, pSrc);
  }

  
  //---------------------------------------
  /**
   * Copy contents of a message to a serializabl version of its type.
   * - verbose but avoids merry-go-round conditional code
   */
  void copyMessageBody (Message pDest, Message pSrc)
    throws JMSException
  {
    if (pSrc instanceof BytesMessage)
      copyBytesMessageBody ((BytesMessage)pDest, (BytesMessage)pSrc);
    else if (pSrc instanceof MapMessage)
      copyMapMessageBody ((MapMessage)pDest, (MapMessage)pSrc);
    else if (pSrc instanceof ObjectMessage)
      copyObjectMessageBody ((ObjectMessage)pDest, (ObjectMessage)pSrc);
    else if (pSrc instanceof StreamMessage)
      copyStreamMessageBody ((StreamMessage)pDest, (StreamMessage)pSrc);
    else if (pSrc instanceof TextMessage)
      copyTextMessageBody ((TextMessage)pDest, (TextMessage)pSrc);
  }

  
  //---------------------------------------
  /**
   * Copy contents of a bytes message to a serializable bytes message type.
   */
  void copyBytesMessageBody (BytesMessage pDest, BytesMessage pSrc)
    throws JMSException
  {
    // Bytes bodies are copied through the same byte array used for persistence.
    byte[] data = serializeBytesMessage (pSrc);
    deserializeBytesMessage (data, pDest);
  }

  
  //---------------------------------------
  /**
   * Copy contents of a map message to a serializable map message type.
   */
  void copyMapMessageBody (MapMessage pDest, MapMessage pSrc)
    throws JMSException
  {
    Object value;
    Enumeration names = pSrc.getMapNames ();
    if (names != null)
    {
      while (names.hasMoreElements ())
      {
        String name = (String)names.nextElement ();
        value = pSrc.getObject (name);
        pDest.setObject (name, value);
      }
    }
  }
  
  
  //---------------------------------------
  /**
   * Copy contents of a object message to a serializable object message type.
   */
   void copyObjectMessageBody (ObjectMessage pDest, ObjectMessage pSrc)
    throws JMSException
  {
    pDest.setObject (pSrc.getObject ());
  }
  

  //---------------------------------------
  /**
   * Copy contents of a stream message to a serializable stream message type.
   */
   void copyStreamMessageBody (StreamMessage pDest, StreamMessage pSrc)
    throws JMSException
  {
    Object value;
    
    // ensure the contents are on the beginning and can be gone over
    pSrc.reset ();
    
    try
    {
      while (true)
      {
        value = pSrc.readObject ();
        pDest.writeObject (value);
      }
    }
    catch (MessageEOFException exc) {}
  }
  
  
  //---------------------------------------
  /**
   * Copy contents of a text message to a serializable text message type.
   */
   void copyTextMessageBody (TextMessage pDest, TextMessage pSrc)
    throws JMSException
  {
    pDest.setText (pSrc.getText ());
  }
}

package atg.dms.sql;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the queues of the SQL JMS provider (dms_queue) and delivers their
 * messages.  Sending stores a message with one entry in dms_queue_entry.
 * Each receiver of this VM is a row of dms_queue_recv; a poll claims the
 * unclaimed entries of those queues for this client (handling_client_id),
 * reads their messages and marks them read (read_state 1), and the queue
 * hands each to one receiver.  Receiving deletes the entry and the message
 * in the receiver's transaction; a rollback gives the message to a
 * receiver again.  When the last receiver of a queue here closes, and when
 * the client starts, the entries the client claimed are unclaimed.
 */
class SqlQueueManager
{
  SqlJmsManager mManager;
  ManagerSql mSql;
  /** Queues with receivers in this VM, by queue id */
  Map mActiveQueues = Collections.synchronizedMap(new HashMap());
  /** The queues known here, by name and by id */
  Map mQueuesByName = Collections.synchronizedMap(new HashMap());
  Map mQueuesByID = Collections.synchronizedMap(new HashMap());

  SqlQueueManager(SqlJmsManager pManager)
  {
    mManager = pManager;
    mSql = pManager.mSql;
  }

  /** Runs an update in a transaction of its own; the row count, -1 if it failed */
  int update(String pSql, Object... pParams)
  {
    int rows = -1;
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
      Connection c = null;
      PreparedStatement ps = null;
      try {
        c = mManager.getDataSource().getConnection();
        ps = c.prepareStatement(pSql);
        for (int i = 0; i < pParams.length; i++)
          ps.setObject(i + 1, pParams[i]);
        rows = ps.executeUpdate();
      }
      catch (SQLException exc) {
        mManager.rollback();
        if (mManager.isLoggingError())
          mManager.logError(exc);
      }
      finally {
        mManager.closeStatement(ps);
        mManager.closeConnection(c);
        td.end();
      }
    }
    catch (TransactionDemarcationException exc) {
      if (mManager.isLoggingError())
        mManager.logError(exc);
    }
    return rows;
  }

  //-------------------------------------
  // Queues
  //-------------------------------------

  /** The queue of the name, read from dms_queue if it is not known here; null if there is none */
  SqlQueue getQueue(String pName)
  {
    SqlQueue q = (SqlQueue) mQueuesByName.get(pName);
    return (q != null) ? q : selectQueue(mSql.queueIDSelect(), pName);
  }

  /** The queue of the id, read from dms_queue if it is not known here; null if there is none */
  SqlQueue getQueue(Long pQueueID)
  {
    SqlQueue q = (SqlQueue) mQueuesByID.get(pQueueID);
    return (q != null) ? q : selectQueue(mSql.queueNameSelect(), pQueueID);
  }

  /** Reads a queue by name (queueIDSelect) or by id (queueNameSelect) and keeps it */
  SqlQueue selectQueue(String pSql, Object pKey)
  {
    SqlQueue q = null;
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
      Connection c = null;
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
        c = mManager.getDataSource().getConnection();
        ps = c.prepareStatement(pSql);
        ps.setObject(1, pKey);
        r = ps.executeQuery();
        if (r.next()) {
          String name = (pKey instanceof String) ? (String) pKey : r.getString(1);
          Long id = (pKey instanceof Long) ? (Long) pKey : Long.valueOf(r.getLong(1));
          q = (r.getLong(2) <= 0) ? new SqlQueue(mManager, name, id) : new SqlTemporaryQueue(mManager, name, id);
          mQueuesByName.put(name, q);
          mQueuesByID.put(id, q);
        }
      }
      catch (SQLException exc) {
        if (mManager.isLoggingError())
          mManager.logError(exc);
      }
      finally {
        mManager.closeResultSet(r);
        mManager.closeStatement(ps);
        mManager.closeConnection(c);
        td.end();
      }
    }
    catch (TransactionDemarcationException exc) {
      if (mManager.isLoggingError())
        mManager.logError(exc);
    }
    return q;
  }

  /** The queue of the name, created if it does not exist; null if it cannot be created */
  SqlQueue createQueue(String pName)
  {
    SqlQueue q = getQueue(pName);
    if (q == null) {
      long id = mManager.generateID();
      if (id >= 0 && update(mSql.queueIDInsert(), pName, Long.valueOf(id)) > 0)
        q = getQueue(pName);
    }
    return q;
  }

  /** A new temporary queue of this client, or null */
  SqlQueue createTemporaryQueue()
  {
    long id = mManager.generateID();
    if (id < 0 || update(mSql.queueTmpIDInsert(), "TMP-" + id, Long.valueOf(id),
                         Long.valueOf(mManager.mClientID)) <= 0)
      return null;
    return getQueue(Long.valueOf(id));
  }

  void deleteQueue(SqlQueue pQueue)
  {
    update(mSql.queueIDDelete(), pQueue.destinationID());
    mQueuesByName.remove(pQueue.destinationName());
    mQueuesByID.remove(pQueue.destinationID());
  }

  /** Removes the temporary queues of an earlier run of this client */
  void deleteTemporaryQueues()
  {
    update(mSql.queueTmpIDDelete(), Long.valueOf(mManager.mClientID));
  }

  //-------------------------------------
  // Receivers
  //-------------------------------------

  /** Drops the receivers of an earlier run of this client and unclaims the entries it had claimed */
  void resetReceivers()
  {
    update("DELETE FROM dms_queue_recv WHERE client_id = ? ", Long.valueOf(mManager.mClientID));
    update(mSql.queueClientEntryMarkUnreadUpdate(), Long.valueOf(mManager.mClientID));
  }

  /** Registers a receiver of the queue for this client; its id, or -1 */
  long addReceiver(SqlQueue pQueue)
  {
    long id = mManager.generateID();
    if (id < 0 || update("INSERT INTO dms_queue_recv (client_id, receiver_id, queue_id) VALUES (?, ?, ?)",
                         Long.valueOf(mManager.mClientID), Long.valueOf(id), pQueue.destinationID()) <= 0)
      return -1;
    return id;
  }

  void removeReceiver(long pReceiverID)
  {
    update("DELETE FROM dms_queue_recv WHERE receiver_id = ? ", Long.valueOf(pReceiverID));
  }

  /**
   * Called as a receiver of the queue is added or removed here.  Once the
   * last one is gone, the messages claimed for it are unclaimed, for any
   * client to receive.
   */
  void activeQueuesChanged(SqlQueue pQueue)
  {
    synchronized (mActiveQueues) {
      if (pQueue.localConsumers().length > 0)
        mActiveQueues.put(pQueue.destinationID(), pQueue);
      else if (mActiveQueues.remove(pQueue.destinationID()) != null) {
        pQueue.clearMessages();
        update(mSql.queueEntryMarkUnreadUpdate() + " WHERE handling_client_id = ? AND queue_id = ? ",
               Long.valueOf(mManager.mClientID), pQueue.destinationID());
      }
      mSql.resetActiveQueueSQL();
    }
  }

  //-------------------------------------
  // Polling
  //-------------------------------------

  /** Claims and reads the new entries of the queues with receivers here and hands them out */
  void pollForNewEntries()
  {
    synchronized (mActiveQueues) {
      if (mActiveQueues.isEmpty())
        return;
      // the claimed entries stay unread (0) until the post-read update of the fetch
      Long client = Long.valueOf(mManager.mClientID);
      if (update(mSql.queueEntryPreReadUpdate(), client, Long.valueOf(0),
                 Long.valueOf(System.currentTimeMillis()), client) <= 0)
        return;
      Collection msgs = fetchNewEntries();
      if (msgs == null) {
        update(mSql.queueEntryMarkUnreadUpdate() + " WHERE handling_client_id = ? AND read_state = 0 ", client);
        return;
      }
      Iterator i = msgs.iterator();
      while (i.hasNext()) {
        SqlMessage m = (SqlMessage) i.next();
        SqlQueue q = (SqlQueue) mActiveQueues.get(m.getDBDestination());
        if (q != null)
          q.deliverMessage(m);
        else if (mManager.isLoggingDebug())
          mManager.logDebug("msg with ID:" + m.getDBMessageID() + " is for the queue '" +
                            m.getDBDestination() + "' which is not active");
      }
    }
  }

  /** Reads the messages claimed for this client and marks their entries read; null if that failed */
  Collection fetchNewEntries()
  {
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
      Connection c = null;
      PreparedStatement ps = null;
      PreparedStatement pps = null;
      try {
        c = mManager.getDataSource().getConnection();
        ps = c.prepareStatement(mSql.queueEntrySelect());
        ps.setLong(1, mManager.mClientID);
        ps.setLong(2, 0);
        pps = c.prepareStatement(mSql.queueMsgPropertiesSelect());
        pps.setLong(1, mManager.mClientID);
        pps.setLong(2, 0);
        List msgs = readMessages(ps, pps);
        ps = mManager.closeStatement(ps);
        ps = c.prepareStatement(mSql.queueEntryPostReadUpdate());
        ps.setLong(1, mManager.mClientID);
        ps.executeUpdate();
        return msgs;
      }
      catch (SQLException exc) {
        mManager.rollback();
        if (mManager.isLoggingError())
          mManager.logError(exc);
      }
      finally {
        mManager.closeStatement(ps);
        mManager.closeStatement(pps);
        mManager.closeConnection(c);
        td.end();
      }
    }
    catch (TransactionDemarcationException exc) {
      if (mManager.isLoggingError())
        mManager.logError(exc);
    }
    return null;
  }

  /** The messages of a message select, with their properties from a properties select */
  List readMessages(PreparedStatement pSelect, PreparedStatement pPropertiesSelect)
    throws SQLException
  {
    List list = new LinkedList();
    Map msgs = new HashMap();
    ResultSet r = pSelect.executeQuery();
    try {
      while (r.next()) {
        SqlMessage m = mManager.processMessageResultSet(r);
        if (m != null && !msgs.containsKey(m.getDBMessageIDLong())) {
          list.add(m);
          msgs.put(m.getDBMessageIDLong(), m);
        }
      }
      r = mManager.closeResultSet(r);
      r = pPropertiesSelect.executeQuery();
      while (r.next()) {
        SqlMessage m = (SqlMessage) msgs.get(Long.valueOf(r.getLong(1)));
        if (m != null)
          m.setDBProperty(r.getInt(2), r.getString(3), r.getString(4));
      }
    }
    finally {
      mManager.closeResultSet(r);
    }
    return list;
  }

  //-------------------------------------
  // Entries
  //-------------------------------------

  /** Stores a sent message with its entry, in the current transaction */
  boolean insertEntry(SqlMessage pMessage)
  {
    boolean rollback = false;
    Connection c = null;
    PreparedStatement ps = null;
    try {
      c = mManager.getDataSource().getConnection();
      ps = c.prepareStatement(mSql.queueEntryInsert());
      ps.setLong(1, pMessage.getDBDestination().longValue());
      ps.setLong(2, pMessage.getDBMessageID());
      ps.setLong(3, pMessage.getDeliveryDate());
      ps.executeUpdate();
      pMessage.setListeningConsumerCount(1);
      mManager.insertMessage(c, pMessage);
      return true;
    }
    catch (SQLException exc) {
      rollback = true;
      if (mManager.isLoggingError())
        mManager.logError(exc);
    }
    finally {
      mManager.closeStatement(ps);
      mManager.closeConnection(c);
      if (rollback)
        mManager.rollback();
    }
    return false;
  }

  /** Deletes the entry of a received message, and the message, in the current transaction */
  boolean deleteEntry(SqlMessage pMessage)
  {
    boolean rollback = false;
    Connection c = null;
    PreparedStatement ps = null;
    try {
      c = mManager.getDataSource().getConnection();
      ps = c.prepareStatement(mSql.queueEntryDelete() + " WHERE queue_id = ? AND msg_id = ? ");
      ps.setLong(1, pMessage.getDBDestination().longValue());
      ps.setLong(2, pMessage.getDBMessageID());
      ps.executeUpdate();
      ps = mManager.closeStatement(ps);
      ps = c.prepareStatement(mSql.msgPropertiesDelete() + " WHERE msg_id = ? ");
      ps.setLong(1, pMessage.getDBMessageID());
      ps.executeUpdate();
      ps = mManager.closeStatement(ps);
      ps = c.prepareStatement(mSql.msgDelete() + " WHERE msg_id = ? ");
      ps.setLong(1, pMessage.getDBMessageID());
      ps.executeUpdate();
      return true;
    }
    catch (SQLException exc) {
      rollback = true;
      if (mManager.isLoggingError())
        mManager.logError(exc);
    }
    finally {
      mManager.closeStatement(ps);
      mManager.closeConnection(c);
      if (rollback)
        mManager.rollback();
    }
    return false;
  }

  /** The messages waiting in the queue, first the next to be received */
  List browse(SqlQueue pQueue)
  {
    List ret = new LinkedList();
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
      Connection c = null;
      PreparedStatement ps = null;
      PreparedStatement pps = null;
      try {
        c = mManager.getDataSource().getConnection();
        ps = c.prepareStatement(
          "SELECT m.msg_class, m.msg_id, m.timestamp, m.correlation_id, m.reply_to, m.destination, " +
          "m.delivery_mode, m.redelivered, m.type, m.expiration, m.priority, m.has_properties, " +
          "m.small_body, m.large_body FROM dms_queue_entry e, dms_msg m " +
          "WHERE e.queue_id = ? AND e.msg_id = m.msg_id ORDER BY m.priority DESC, m.msg_id ");
        ps.setLong(1, pQueue.queueID());
        pps = c.prepareStatement("SELECT p.msg_id, p.data_type, p.name, p.value " +
                                 "FROM dms_msg_properties p, dms_queue_entry e " +
                                 "WHERE e.queue_id = ? AND e.msg_id = p.msg_id ORDER BY p.msg_id ");
        pps.setLong(1, pQueue.queueID());
        ret = readMessages(ps, pps);
      }
      catch (SQLException exc) {
        if (mManager.isLoggingError())
          mManager.logError(exc);
      }
      finally {
        mManager.closeStatement(ps);
        mManager.closeStatement(pps);
        mManager.closeConnection(c);
        td.end();
      }
    }
    catch (TransactionDemarcationException exc) {
      if (mManager.isLoggingError())
        mManager.logError(exc);
    }
    return ret;
  }
}

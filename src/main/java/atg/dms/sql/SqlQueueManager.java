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

  //-------------------------------------
  // Database work
  //-------------------------------------

  /** Work done on a connection of the data source */
  interface Work<T>
  {
    T run(Connection pConnection) throws SQLException;
  }

  /**
   * Runs the work on a connection in the current transaction, which a
   * database error marks for rollback; its result, null if it failed
   */
  <T> T run(Work<T> pWork)
  {
    Connection c = null;
    try {
      c = mManager.getDataSource().getConnection();
      return pWork.run(c);
    }
    catch (SQLException exc) {
      // Null means failure to every caller, so work must never return null on success;
      // selectQueue's "not found" reads the same way.
      mManager.rollback();
      if (mManager.isLoggingError())
        mManager.logError(exc);
      return null;
    }
    finally {
      mManager.closeConnection(c);
    }
  }

  /** Runs the work in a transaction of its own; its result, null if it failed */
  <T> T runInNewTransaction(Work<T> pWork)
  {
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      // REQUIRES_NEW suspends the caller's transaction, so this work commits or rolls back on its
      // own.
      td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
      try {
        return run(pWork);
      }
      finally {
        td.end();
      }
    }
    catch (TransactionDemarcationException exc) {
      if (mManager.isLoggingError())
        mManager.logError(exc);
      // Also null when beginning or ending the transaction fails, even after the work returned.
      return null;
    }
  }

  /** The statement of the SQL with the parameters set */
  PreparedStatement prepare(Connection pConnection, String pSql, Object... pParams)
    throws SQLException
  {
    PreparedStatement ps = pConnection.prepareStatement(pSql);
    try {
      // JDBC parameters count from 1.
      for (int i = 0; i < pParams.length; i++)
        ps.setObject(i + 1, pParams[i]);
      return ps;
    }
    catch (SQLException exc) {
      // Closed here, since the caller never gets the statement to close.
      mManager.closeStatement(ps);
      throw exc;
    }
  }

  /** Runs an update on the connection; the row count */
  int execute(Connection pConnection, String pSql, Object... pParams)
    throws SQLException
  {
    PreparedStatement ps = prepare(pConnection, pSql, pParams);
    try {
      return ps.executeUpdate();
    }
    finally {
      mManager.closeStatement(ps);
    }
  }

  /** Runs an update in a transaction of its own; the row count, -1 if it failed */
  int update(String pSql, Object... pParams)
  {
    Integer rows = runInNewTransaction(c -> execute(c, pSql, pParams));
    // -1 keeps failure apart from 0 rows; callers test for a count above 0.
    return (rows == null) ? -1 : rows.intValue();
  }

  //-------------------------------------
  // Queues
  //-------------------------------------

  /** The queue of the name, read from dms_queue if it is not known here; null if there is none */
  SqlQueue getQueue(String pName)
  {
    SqlQueue q = (SqlQueue) mQueuesByName.get(pName);
    // A queue that does not exist is not kept, so every lookup of it reads dms_queue again.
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
    SqlQueue q = runInNewTransaction(c -> {
        PreparedStatement ps = prepare(c, pSql, pKey);
        ResultSet r = null;
        try {
          r = ps.executeQuery();
          if (!r.next())
            return null;
          // Column 1 holds whichever of name and id was not the key.
          String name = (pKey instanceof String) ? (String) pKey : r.getString(1);
          Long id = (pKey instanceof Long) ? (Long) pKey : Long.valueOf(r.getLong(1));
          // A positive column 2 makes a temporary queue; 0, which getLong also returns for NULL,
          // makes a plain one.
          return (r.getLong(2) <= 0) ? new SqlQueue(mManager, name, id) : new SqlTemporaryQueue(mManager, name, id);
        }
        finally {
          mManager.closeResultSet(r);
          mManager.closeStatement(ps);
        }
      });
    if (q != null) {
      mQueuesByName.put(q.destinationName(), q);
      mQueuesByID.put(q.destinationID(), q);
    }
    return q;
  }

  /** The queue of the name, created if it does not exist; null if it cannot be created */
  SqlQueue createQueue(String pName)
  {
    SqlQueue q = getQueue(pName);
    if (q == null) {
      long id = mManager.generateID();
      // A negative id means none could be generated. The queue is read back after the insert, so
      // it is built and kept like any looked-up queue.
      if (id >= 0 && update(mSql.queueIDInsert(), pName, Long.valueOf(id)) > 0)
        q = getQueue(pName);
    }
    return q;
  }

  /** A new temporary queue of this client, or null */
  SqlQueue createTemporaryQueue()
  {
    long id = mManager.generateID();
    // Named from its id, so id 42 gives "TMP-42"; the client id is stored so deleteTemporaryQueues
    // can find it on a later run.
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
    // One row per receiver; -1 when no id could be generated or the insert failed.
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
      // remove returns non-null only when the queue goes from some receivers to none, so the
      // unclaim runs once per such change.
      if (pQueue.localConsumers().length > 0)
        mActiveQueues.put(pQueue.destinationID(), pQueue);
      else if (mActiveQueues.remove(pQueue.destinationID()) != null) {
        // The waiting list is cleared first, so messages handed back to the table are not also
        // given to a receiver here.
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
    // Holding the lock for the whole poll keeps the set of active queues fixed from claiming to
    // handing out.
    synchronized (mActiveQueues) {
      if (mActiveQueues.isEmpty())
        return;
      // the claimed entries stay unread (0) until the post-read update of the fetch
      Long client = Long.valueOf(mManager.mClientID);
      // Either no entry was claimed or the claim failed; in both cases there is nothing to fetch.
      if (update(mSql.queueEntryPreReadUpdate(), client, Long.valueOf(0),
                 Long.valueOf(System.currentTimeMillis()), client) <= 0)
        return;
      Collection msgs = fetchNewEntries();
      if (msgs == null) {
        // The read failed and rolled back, so the claimed entries are still unread; they are
        // unclaimed rather than left held by this client.
        update(mSql.queueEntryMarkUnreadUpdate() + " WHERE handling_client_id = ? AND read_state = 0 ", client);
        return;
      }
      Iterator i = msgs.iterator();
      while (i.hasNext()) {
        SqlMessage m = (SqlMessage) i.next();
        SqlQueue q = (SqlQueue) mActiveQueues.get(m.getDBDestination());
        if (q != null)
          q.deliverMessage(m);
        else {
          // a receiver row written before its queue became active here: the entry is unclaimed
          // for a later poll
          update(mSql.queueEntryMarkUnreadUpdate() + " WHERE handling_client_id = ? AND queue_id = ? AND msg_id = ? ",
                 client, m.getDBDestination(), Long.valueOf(m.getDBMessageID()));
          if (mManager.isLoggingDebug())
            mManager.logDebug("msg with ID:" + m.getDBMessageID() + " is for the queue '" +
                              m.getDBDestination() + "' which is not active");
        }
      }
    }
  }

  /** Reads the messages claimed for this client and marks their entries read; null if that failed */
  Collection fetchNewEntries()
  {
    Long client = Long.valueOf(mManager.mClientID);
    return runInNewTransaction(c -> {
        List msgs = readMessages(c, mSql.queueEntrySelect(), mSql.queueMsgPropertiesSelect(),
                                 client, Long.valueOf(0));
        // The read and the post-read mark share one transaction, so if either fails neither takes
        // effect.
        execute(c, mSql.queueEntryPostReadUpdate(), client);
        return msgs;
      });
  }

  /**
   * The messages of a message select, with their properties from a
   * properties select; both take the same parameters
   */
  List readMessages(Connection pConnection, String pSelect, String pPropertiesSelect, Object... pParams)
    throws SQLException
  {
    List list = new LinkedList();
    Map msgs = new HashMap();
    PreparedStatement ps = prepare(pConnection, pSelect, pParams);
    ResultSet r = null;
    try {
      r = ps.executeQuery();
      while (r.next()) {
        SqlMessage m = mManager.processMessageResultSet(r);
        // A message seen in more than one row is kept once, from its first row, in select order.
        if (m != null && !msgs.containsKey(m.getDBMessageIDLong())) {
          list.add(m);
          msgs.put(m.getDBMessageIDLong(), m);
        }
      }
      r = mManager.closeResultSet(r);
      ps = mManager.closeStatement(ps);
      // The properties select takes the same parameters as the message select.
      ps = prepare(pConnection, pPropertiesSelect, pParams);
      r = ps.executeQuery();
      while (r.next()) {
        SqlMessage m = (SqlMessage) msgs.get(Long.valueOf(r.getLong(1)));
        // Properties of messages the first select did not return are ignored.
        if (m != null)
          m.setDBProperty(r.getInt(2), r.getString(3), r.getString(4));
      }
    }
    finally {
      mManager.closeResultSet(r);
      mManager.closeStatement(ps);
    }
    return list;
  }

  //-------------------------------------
  // Entries
  //-------------------------------------

  /** Stores a sent message with its entry, in the current transaction */
  boolean insertEntry(SqlMessage pMessage)
  {
    return run(c -> {
        execute(c, mSql.queueEntryInsert(), Long.valueOf(pMessage.getDBDestination().longValue()),
                Long.valueOf(pMessage.getDBMessageID()), Long.valueOf(pMessage.getDeliveryDate()));
        // A queue message has one receiver; the count is set before insertMessage stores the
        // message.
        pMessage.setListeningConsumerCount(1);
        mManager.insertMessage(c, pMessage);
        return Boolean.TRUE;
      }) != null;
  }

  /** Deletes the entry of a received message, and the message, in the current transaction */
  boolean deleteEntry(SqlMessage pMessage)
  {
    Long msg = Long.valueOf(pMessage.getDBMessageID());
    return run(c -> {
        // All three deletes run in the receiver's transaction, so a rollback restores the entry,
        // its properties and the message together.
        execute(c, mSql.queueEntryDelete() + " WHERE queue_id = ? AND msg_id = ? ",
                Long.valueOf(pMessage.getDBDestination().longValue()), msg);
        execute(c, mSql.msgPropertiesDelete() + " WHERE msg_id = ? ", msg);
        execute(c, mSql.msgDelete() + " WHERE msg_id = ? ", msg);
        return Boolean.TRUE;
      }) != null;
  }

  /** The messages waiting in the queue, first the next to be received */
  List browse(SqlQueue pQueue)
  {
    // Highest priority first, then lowest message id.
    List msgs = runInNewTransaction(c -> readMessages(c,
      "SELECT m.msg_class, m.msg_id, m.timestamp, m.correlation_id, m.reply_to, m.destination, " +
      "m.delivery_mode, m.redelivered, m.type, m.expiration, m.priority, m.has_properties, " +
      "m.small_body, m.large_body FROM dms_queue_entry e, dms_msg m " +
      "WHERE e.queue_id = ? AND e.msg_id = m.msg_id ORDER BY m.priority DESC, m.msg_id ",
      "SELECT p.msg_id, p.data_type, p.name, p.value " +
      "FROM dms_msg_properties p, dms_queue_entry e " +
      "WHERE e.queue_id = ? AND e.msg_id = p.msg_id ORDER BY p.msg_id ",
      Long.valueOf(pQueue.queueID())));
    // A failed read shows as an empty queue, never as null.
    return (msgs == null) ? new LinkedList() : msgs;
  }
}

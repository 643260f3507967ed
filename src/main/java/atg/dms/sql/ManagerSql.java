package atg.dms.sql;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class is package private, it exists to segregate the Managers SQL from the 
 * Manager itself and to cache reused SQL strings.
 */
class ManagerSql
{
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/sql/ManagerSql.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * This is a reference to the manager using this object (main SqlJmsManager)
   */
  SqlJmsManager mManager;

  //-------------------------------------
  /**
   * Queue Message SQL
   */
  String mQueueEntryPreReadUpdate;
  String mQueueEntrySelect;
  String mQueueEntryPostReadUpdate;
  String mQueueMsgPropertiesSelect;

  /**
   * Topic Message SQL
   */
  String mTopicEntryPreReadUpdate;
  String mTopicEntrySelect;
  String mTopicEntryInsert;
  String mTopicMsgPropertiesSelect;
  String mTopicEntrySubscribersSelect;
  String mSubscriberIDSelect;
  String mSubscriberNameSelect;
  
  //-------------------------------------
  ManagerSql(SqlJmsManager pManager)
  {
    mManager = pManager;
  }

  //-------------------------------------
  /**
   * This method returns the SQL to get the client ID for a client.
   */
  String clientIDSelect()
  {
    return "SELECT client_id FROM dms_client WHERE client_name = ? ";
  }

  //-------------------------------------
  /**
   * This method returns the SQL for inserting a client into the client table.
   */
  String clientIDInsert()
  {
    return "INSERT INTO dms_client (client_name, client_id) VALUES (?, ?)";
  }

  //-------------------------------------
  /**
   * This method creates a SQL expression that tests to see if a msg ID is in
   * the msg ID parameter.  The syntax for this SQL is as follows:
   * 'msg_id IN (?, ?, ?)'
   */
  String msgIn(Collection pMsgs)
  {
    // An empty collection yields an empty string rather than "msg_id IN ()", so the caller must
    // not append this fragment after a WHERE or AND keyword without checking for it.
    if (pMsgs.isEmpty())
      return "";
    
    StringBuffer sb = new StringBuffer(" msg_id IN (");
    
    Iterator i = pMsgs.iterator();
    int needsComma = 0;
    while (i.hasNext())
    {
      // Each IN list is capped at 997 placeholders and further ones go into a new "OR msg_id IN ("
      // group, so no single list grows past the database's IN-list limit. For example, 2000
      // messages give lists of 997, 997 and 6.
      if (needsComma == 997) // start a new IN list every 997 parameters
      {
        sb.append(") OR msg_id IN (");
        needsComma = 0;
      }
       
      i.next();
      // The post-increment tests the count before this item is added, so only the first item of
      // each group goes without a leading comma. The count is reset to zero at each new group.
      if (needsComma++ > 0)
        sb.append(", ?");
      else
        sb.append("?");
    }
    sb.append(")");
    
    return sb.toString();
  }

  //-------------------------------------
  /**
   * This method is the SQL PreparedStatement parameter creation equivalent of
   * msgIn(Collection pMsgs).  It will set the parameter slots in the statement
   * with msg IDs in the range.  The method returns the new number of 
   * parameters set, and is therefore designed to be called several times with
   * a parameter count set in sequence.
   */
  int msgIn(Collection pMsgs, PreparedStatement pStatement)
    throws SQLException
  {
    // This starts at index 0, so the IN list must hold the statement's first placeholders. Use the
    // three-argument form when other parameters come before it.
    return msgIn(pMsgs, pStatement, 0);
  }

  //-------------------------------------
  int msgIn(Collection pMsgs, PreparedStatement pStatement, int pParamCount)
    throws SQLException
  {
    
    // The parameter order follows the collection's iteration order. It has to match the order
    // msgIn(Collection) used when it built the placeholders, so the collection must not change
    // between the two calls.
    if (!pMsgs.isEmpty())
    {
      Iterator i = pMsgs.iterator();
      
      while (i.hasNext())
      {
        SqlMessage m = (SqlMessage)i.next();
        pParamCount++;
        // Parameter indexes are 1-based in JDBC. Incrementing before the set makes the first
        // message land in slot pParamCount + 1, and the value returned is the last slot filled.
        pStatement.setLong(pParamCount, m.getDBMessageID());
      }
    }
    
    return pParamCount;
  }

  //-------------------------------------
  /**
   * This method is like the above, except that it takes a map
   * of lists of messages.
   */
  String msgIn(Map pMapOfMsgs)
  {
    // Unlike msgIn(Collection), this version neither splits the list every 997 items nor checks
    // for an empty input. A map with no messages yields " msg_id IN ()".
    StringBuffer sb = new StringBuffer(" msg_id IN (");
    
    Collection mapSet = pMapOfMsgs.values();

    Iterator mapIterator = mapSet.iterator();
    int needComma = 0;
    while(mapIterator.hasNext())
    {
      final List msgs = (List) mapIterator.next();
      // Null lists are skipped here and in the matching parameter setter, so both produce the same
      // number of slots.
      if (msgs != null)
      {
        Iterator i = msgs.iterator();
      
        while (i.hasNext())
        {
          i.next();
          if (needComma++ > 0)
            sb.append(", ?");
          else
            sb.append("?");
        }
      }
    }
    
    sb.append(")");
    
    return sb.toString();
  }

  //-------------------------------------
  /**
   * This methods' semantics are identical to msgIn(Collection, PreparedStatement)
   * such that it simply stores the collection of message IDs. It differs, however,
   * in that it scans a map of lists whereas msgIn(Collection,PreparedStatement) 
   * scans a collection.
   */
  int msgIn(Map pMapOfMsgs, PreparedStatement pStatement)
    throws SQLException
  {
    return msgIn(pMapOfMsgs, pStatement, 0);
  }

  //-------------------------------------
  int msgIn(Map pMapOfMsgs, PreparedStatement pStatement, int pParamCount)
    throws SQLException
  {
    // The map's values() iteration order must stay the same as in msgIn(Map) so that each
    // placeholder gets its intended message ID.
    Collection mapSet = pMapOfMsgs.values();

    Iterator mapIterator = mapSet.iterator();
    while(mapIterator.hasNext())
    {
      final List msgs = (List) mapIterator.next();
      if (msgs != null)
      {
        Iterator i = msgs.iterator();
      
        while (i.hasNext())
        {
          SqlMessage m = (SqlMessage)i.next();
          pParamCount++;
          pStatement.setLong(pParamCount, m.getDBMessageID());
        }
      }
    }
    
    return pParamCount;
  }

  //-------------------------------------
  /**
   * This method returns the SQL to insert a new Message into the 
   * dms_msg table.
   */
  String msgInsert()
  {
    return "INSERT INTO dms_msg (msg_class, has_properties, reference_count, " +
           "msg_id, timestamp, correlation_id, reply_to, destination, delivery_mode, redelivered, " +
           "type, expiration, priority, small_body, large_body) " +
           "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
  }
  
  //-------------------------------------
  /**
   * This method returns the SQL to delete rows from the DMS message
   * table.  The caller appends the where clause.
   */
  String msgDelete()
  {
    return "DELETE FROM dms_msg ";
  }

  //-------------------------------------
  /**
   * This method returns the SQL to insert a message property value into
   * the properties table.
   */
  String msgPropertiesInsert()
  {
    return "INSERT INTO dms_msg_properties (msg_id, data_type, name, value) " +
           "VALUES (?, ?, ?, ?)";
  }

  //-------------------------------------
  /**
   * This method returns the SQL to delete rows from the message properties
   * table.  The caller appends the where clause.
   */
  String msgPropertiesDelete()
  {
    return "DELETE FROM dms_msg_properties ";
  }

  //----------------------------------------------------------------------
  /**
   * This method clears the cached queue pre-read update SQL.
   */
  void resetActiveQueueSQL()
  {
    mQueueEntryPreReadUpdate = null;
  }

  //-------------------------------------
  /**
   * This method returns a SQL string that compares fields to see if
   * their value is in a set.  An example output from this method would be:
   * 'queue_id IN (?, ?, ?)'.
   */
  String queueIDIn(Collection pQueues)
  {
    // There is no empty check here, so an empty collection yields " queue_id IN ()".
    StringBuffer sb = new StringBuffer(" queue_id IN (");
    
    Iterator i = pQueues.iterator();
    int needComma = 0;
    while (i.hasNext())
    {
      i.next();
      if (needComma++ > 0)
        sb.append(", ?");
      else
        sb.append("?");
    }
    sb.append(")");
    
    return sb.toString();
  }
  
  //-------------------------------------
  /**
   * This method is the SQL PreparedStatement parameter creation equivalent of
   * queueIDIn(Collection pQueues). 
   */
  int queueIDIn(Collection pQueues, PreparedStatement pStatement)
    throws SQLException
  {
    return queueIDIn(pQueues, pStatement, 0);
  }
  
  //-------------------------------------
  /**
   * This method is the SQL PreparedStatement parameter creation helper
   * for queueIDIn(Collection pQueues) to set queue IDs in
   */
  int queueIDIn(Collection pQueues, PreparedStatement pStatement,
                int pParamCount)
    throws SQLException
  {
    
    if (!pQueues.isEmpty())
    {
      Iterator i = pQueues.iterator();
      
      while (i.hasNext())
      {
        // Elements must be Long queue IDs. Any other type fails on the cast with a
        // ClassCastException.
        Long queueID = (Long)i.next();
        pParamCount++;
        pStatement.setLong(pParamCount, queueID);
      }
    }
    
    return pParamCount;
  }
  
  //-------------------------------------
  /**
   * This method is used to insert into the dms_queue table a new queue
   * with a temporary ID and name.
   */
  String queueTmpIDInsert()
  {
    return "INSERT INTO dms_queue (queue_name, queue_id, temp_id) VALUES (?, ?, ?)";
  }

  //-------------------------------------
  /**
   * This method is used to delete temporary queues from the dms_queue table.
   */
  String queueTmpIDDelete()
  {
    return "DELETE FROM dms_queue WHERE temp_id = ? ";
  }

  //-------------------------------------
  /*
   * This method is used to look up a database ID from a 
   * given temporary ID.
   */
  String queueTmpIDSelect()
  {
    return "SELECT queue_id FROM dms_queue WHERE temp_id = ? ";
  }

  //-------------------------------------
  /**
   * This method is used to insert into the dms_queue table a new queue
   * with a database ID and a name.
   */
  String queueIDInsert()
  {
    return "INSERT INTO dms_queue (queue_name, queue_id, temp_id) VALUES (?, ?, 0)";
  }

  //-------------------------------------
  /**
   * This method is used to delete a single row from the queue table.
   */
  String queueIDDelete()
  {
    return "DELETE FROM dms_queue WHERE queue_id = ? ";
  }

  //-------------------------------------
  /**
   * This method is used to look up the database ID and temporary ID
   * of a queue given its name.
   */
  String queueIDSelect()
  {
    return "SELECT queue_id, temp_id FROM dms_queue WHERE queue_name = ? ";
  }
  
  //-------------------------------------
  /**
   * This method is like queueIDSelect() except that it is used when
   * the database ID is known but the queue's name isn't.
   */
  String queueNameSelect()
  {
    return "SELECT queue_name, temp_id FROM dms_queue WHERE queue_id = ? ";
  }
  
  //-------------------------------------
  /**
   * This method returns the SQL to flag queue messages contained in the 
   * list of interested and active queues to be earmarked for this VM's
   * attention (local).
   */
  String queueEntryPreReadUpdate()
  {
    // The result is built lazily once and then reused until resetActiveQueueSQL() clears it. The
    // string itself holds no per-queue placeholders.
    if (mQueueEntryPreReadUpdate == null)
    {
      StringBuffer sb = new StringBuffer("UPDATE dms_queue_entry ");
      sb.append(" SET handling_client_id = ?, ");
      sb.append("     read_state = ? ");
      // A negative handling_client_id marks an entry that no client has claimed yet;
      // queueEntryInsert writes -1. This condition stops one client from taking over entries
      // another client has already claimed.
      sb.append(" WHERE handling_client_id < 0 ");
      sb.append("   AND delivery_date < ? ");
      sb.append("   AND queue_id IN (SELECT qr.queue_id ");
      sb.append("                    FROM dms_queue_recv qr ");
      sb.append("                    WHERE qr.client_id = ?) ");
  
      mQueueEntryPreReadUpdate = sb.toString();
    }
    
    return mQueueEntryPreReadUpdate;
  }
  
  //-------------------------------------
  /**
   * This method sets the IDs of the active queues as statement parameters.
   * It returns the new parameter index.
   */
  int queueEntryPreReadUpdate(PreparedStatement pStatement, int pParamCount)
    throws SQLException
  {
    // The iteration holds the lock on mActiveQueues so the map cannot change while its values are
    // being bound as parameters.
    synchronized (mManager.mQueueManager.mActiveQueues)
    {
      Collection c = mManager.mQueueManager.mActiveQueues.values();
      Iterator i = c.iterator();
      
      while (i.hasNext())
      {
        SqlQueue q = (SqlQueue)i.next();
        pParamCount++;
        pStatement.setLong(pParamCount, q.queueID());
      }
    }
    
    return pParamCount;
  }
  
  //-------------------------------------
  /**
   * This method returns an SQL string which when executed will return the
   * list of flagged queue entries in order of handling that should be sent up
   * to the application calling this VM.
   */
  String queueEntrySelect()
  {
    if (mQueueEntrySelect == null)
    {
      StringBuffer sb = new StringBuffer("SELECT ");
      sb.append("msg_class, ");
      sb.append("dms_msg.msg_id, ");
      sb.append("timestamp, ");
      sb.append("correlation_id, ");
      sb.append("reply_to, ");
      sb.append("destination, ");
      sb.append("delivery_mode, ");
      sb.append("redelivered, ");
      sb.append("type, "); // application type (a.k.a. msg_type)
      sb.append("expiration, ");
      sb.append("priority, ");
      sb.append("has_properties, ");
      sb.append("small_body, ");
      sb.append("large_body");
      sb.append(" FROM dms_queue_entry, dms_msg");
      sb.append(" WHERE handling_client_id = ?");
      sb.append(" AND read_state = ? ");
      sb.append(" AND dms_queue_entry.msg_id = dms_msg.msg_id ");
      // Ordering by highest priority first and then by msg_id gives a stable delivery order within
      // one priority.
      sb.append("ORDER BY priority DESC, dms_queue_entry.msg_id  ");
  
      mQueueEntrySelect = sb.toString();
    }
    
    return mQueueEntrySelect;
  }
  
  //-------------------------------------
  /**
   * This method returns the SQL to mark the unread entries flagged for a
   * client as read.
   */
  String queueEntryPostReadUpdate()
  {
    if (mQueueEntryPostReadUpdate == null)
    {
      // read_state 0 means unread and 1 means read. Only entries that are unread and claimed by
      // the given client are changed to read.
      mQueueEntryPostReadUpdate =
           "UPDATE dms_queue_entry " +
           "SET read_state = 1 " +
           "WHERE handling_client_id = ? " +
           "  AND read_state = 0 ";
    }
    
    return mQueueEntryPostReadUpdate;
  }

  //-------------------------------------
  /**
   * This method returns the SQL required to insert a queue entry into the
   * queue entry table.
   */
  String queueEntryInsert()
  {
    return "INSERT INTO dms_queue_entry " +
           "(queue_id, msg_id, delivery_date, handling_client_id, read_state) " +
           "VALUES (?, ?, ?, -1, 0)";
  }

  //-------------------------------------
  /**
   * This method returns the SQL to mark queue rows for possible rereading.
   * It returns a sql statement without a where clause.
   */
  String queueEntryMarkUnreadUpdate()
  {
    // There is no WHERE clause, so the caller must append one; run as is, this resets every queue
    // entry. Setting handling_client_id back to -1 makes the rows claimable again by the pre-read
    // update.
    return "UPDATE dms_queue_entry " +
           "SET handling_client_id = -1, " +
           "read_state = 0 ";
  }

  //-------------------------------------
  /**
   * This method returns the SQL to mark the queue rows handled by a client
   * for possible rereading.
   */
  String queueClientEntryMarkUnreadUpdate()
  {
    return "UPDATE dms_queue_entry " +
           "SET handling_client_id = -1, " +
           "read_state = 0 " +
           "WHERE handling_client_id = ? ";
  }

  //-------------------------------------
  /**
   * This method returns the SQL to delete rows from the queue entry table.
   */
  String queueEntryDelete()
  {
    // There is no WHERE clause; the caller must append one or every row is deleted.
    return "DELETE FROM dms_queue_entry ";
  }

  //-------------------------------------
  /**
   * This method returns the SQL to retrieve the associated properties
   * for messages in the queue, ordered by msg_id.
   */
  String queueMsgPropertiesSelect()
  {
    if (mQueueMsgPropertiesSelect == null)
    {
      // This joins on the same client and read_state as queueEntrySelect, so the properties line
      // up with the messages that query returns. Ordering by msg_id lets the rows be grouped by
      // message.
      mQueueMsgPropertiesSelect =
         "SELECT p.msg_id, p.data_type, p.name, p.value "+
         "FROM dms_msg_properties p, dms_queue_entry e "+
         "WHERE e.handling_client_id = ? "+
         "  AND e.read_state = ? "+
         "  AND e.msg_id = p.msg_id "+
         "ORDER BY p.msg_id ";
    }
    
    return mQueueMsgPropertiesSelect;
  }
  
  //----------------------------------------------------------------------
  /**
   * This method clears the cached topic pre-read update SQL.
   */
  void resetActiveSubscriberSQL()
  {
    mTopicEntryPreReadUpdate = null;
  }

  //-------------------------------------
  /**
   * This method creates a SQL expression that tests to see if a 
   * destination (topic ID) is in the topic ID parameter.  
   * The syntax for this SQL is as follows: 'topic_id IN (?, ?, ?)'
   */
  String topicIn(Collection pMsgs)
  {
    // An empty collection yields an empty string, the same as msgIn(Collection). This method does
    // not split long lists into groups.
    if (pMsgs.isEmpty())
      return "";
    
    StringBuffer sb = new StringBuffer(" topic_id IN (");
    
    Iterator i = pMsgs.iterator();
    int needComma = 0;
    while (i.hasNext())
    {
      i.next();
      if (needComma++ > 0)
        sb.append(", ?");
      else
        sb.append("?");
    }
    sb.append(")");
    
    return sb.toString();
  }

  //-------------------------------------
  /**
   * This method is the SQL PreparedStatement parameter creation equivalent of
   * topicIn(Collection pMsgs).  It will set the parameter slots in the 
   * statement with msg destination IDs (topic).  The method returns the new
   * number of parameters set, and is therefore designed to be called several
   * times with a parameter count set in sequence.
   */
  int topicIn(Collection pMsgs, PreparedStatement pStatement)
    throws SQLException
  {
    return topicIn(pMsgs, pStatement, 0);
  }

  //-------------------------------------
  int topicIn(Collection pMsgs, PreparedStatement pStatement, int pParamCount)
    throws SQLException
  {
    
    if (!pMsgs.isEmpty())
    {
      Iterator i = pMsgs.iterator();
      
      while (i.hasNext())
      {
        SqlMessage m = (SqlMessage)i.next();
        pParamCount++;
        // This binds the message's destination topic ID, not its message ID, so each slot matches
        // a topic_id placeholder.
        pStatement.setLong(pParamCount, m.getDBDestination());
      }
    }
    
    return pParamCount;
  }

  
  //-------------------------------------
  /**
   * This method returns the SQL to insert the new topic name into the
   * topic table.  It is coupled with a value for the temp ID.
   */
  String topicTmpIDInsert()
  {
    return "INSERT INTO dms_topic (topic_name, topic_id, temp_id) VALUES (?, ?, ?)";
  }

  //-------------------------------------
  /**
   * This method returns the SQL to insert the new topic name into the
   * topic table.  This version assumes that the destination is non-temporary
   * topic.
   */
  String topicIDInsert()
  {
    return "INSERT INTO dms_topic (topic_name, topic_id, temp_id) VALUES (?, ?, 0)";
  }
  
  //-------------------------------------
  /**
   * This method is used to delete a single row from the topic table.
   */
  String topicIDDelete()
  {
    return "DELETE FROM dms_topic WHERE topic_id = ? ";
  }

  //-------------------------------------
  /**
   * This method looks up the information on a topic given its name.
   */
  String topicIDSelect()
  {
    return "SELECT topic_id, temp_id FROM dms_topic WHERE topic_name = ?";
  }

  //-------------------------------------
  /**
   * This method looks up the information on a topic given its ID.
   */
  String topicNameSelect()
  {
    return "SELECT topic_name, temp_id FROM dms_topic WHERE topic_id = ?";
  }
  
  //-------------------------------------
  /**
   * This method returns the SQL to flag unread topic entries of the
   * client's active subscribers for this VM's attention.
   */
  String topicEntryPreReadUpdate()
  {
    // This is cached until resetActiveSubscriberSQL() clears it. Only the entries of active
    // subscribers of the given client that are still unread (read_state 0) are marked with the
    // supplied read_state.
    if (mTopicEntryPreReadUpdate == null)
    {
      StringBuffer sb = new StringBuffer("UPDATE dms_topic_entry ");
      sb.append("SET read_state = ? ");
      sb.append("WHERE delivery_date < ? ");
      sb.append("  AND read_state = 0 ");
      sb.append("  AND subscriber_id IN (SELECT ts.subscriber_id ");
      sb.append("                        FROM dms_topic_sub ts ");
      sb.append("                        WHERE ts.client_id = ? ");
      sb.append("                          AND ts.active = 1) ");
  
      mTopicEntryPreReadUpdate = sb.toString();
    }
    
    return mTopicEntryPreReadUpdate;
  }

  //-------------------------------------
  /**
   * This method sets the consumer IDs of the active subscribers as
   * statement parameters.  It returns the new parameter index.
   */
  int topicEntryPreReadUpdate(PreparedStatement pStatement, int pParamCount)
    throws SQLException
  {
    // Unlike the queue variant, this iterates mActiveSubscribers without taking a lock on it.
    Collection c = mManager.mTopicManager.mActiveSubscribers.values();
    Iterator i = c.iterator();
      
    while (i.hasNext())
    {
      SqlTopicSubscriber q = (SqlTopicSubscriber)i.next();
      pParamCount++;
      pStatement.setLong(pParamCount, q.consumerID());
    }
    
    return pParamCount;
  }
  
  
  //-------------------------------------
  /**
   * This method returns an SQL string which when executed will return the
   * list of flagged topic messages in order of priority.
   */
  String topicEntrySelect()
  {
    if (mTopicEntrySelect == null)
    {
      // DISTINCT inside the subquery keeps a message listed once even when several subscribers
      // hold entries for it. Note that the subquery filters only on read_state, not on client.
      mTopicEntrySelect =
        "SELECT " +
        "     m.msg_class, " +
        "     m.msg_id, " +
        "     m.timestamp, " +
        "     m.correlation_id, " +
        "     m.reply_to, " +
        "     m.destination, " +
        "     m.delivery_mode, " +
        "     m.redelivered, " +
        "     m.type, " + // application type (a.k.a. msg_type)
        "     m.expiration, " +
        "     m.priority, " +
        "     m.has_properties, " +
        "     m.small_body, " +
        "     m.large_body " +

        "FROM dms_msg m " +
        "WHERE m.msg_id IN (SELECT DISTINCT tse.msg_id " +
        "                   FROM dms_topic_entry tse " +
        "                   WHERE tse.read_state = ?) " +
        "ORDER BY m.priority DESC ";
    }
    
    return mTopicEntrySelect;
  }

  //-------------------------------------
  /**
   * This method returns the SQL to insert a topic entry for every
   * subscriber of a topic.
   */
  String topicEntryInsert()
  {
    if (mTopicEntryInsert == null)
    {
      // A single statement creates one entry per subscriber of the topic. The parameters are
      // msg_id, delivery_date and topic_id, in that order.
      mTopicEntryInsert =
        "INSERT INTO dms_topic_entry " +
        "    (subscriber_id, " + 
        "     msg_id, " + 
        "     delivery_date, " + 
        "     read_state) " +
        "SELECT subscriber_id, ?, ?, 0 FROM dms_topic_sub " +
        "WHERE topic_id = ? ";
    }

    return mTopicEntryInsert;
  }

  //-------------------------------------
  /**
   * This method creates an SQL string which inserts a topic entry for every
   * subscriber of a topic.  The message id and delivery date are written into
   * the SQL so that the only input parameter is the topic id.
   */
  String topicEntryInsert(long pDBMessageID, long pDeliveryData)
  {
    // The message ID and date are concatenated as long values, so only numbers enter the SQL text.
    // Each distinct pair of values gives a distinct statement string.
    return "INSERT INTO dms_topic_entry " +
        "    (subscriber_id, " + 
        "     msg_id, " + 
        "     delivery_date, " + 
        "     read_state) " +
        "SELECT subscriber_id, " +
                pDBMessageID + ", " +
                pDeliveryData + ", 0 " +
        "FROM dms_topic_sub " +
        "WHERE topic_id = ? ";
  }

  //-------------------------------------
  /**
   * This method returns the SQL to mark topic rows for possible rereading.
   * It returns a sql statement without a where clause.
   */
  String topicEntryMarkUnreadUpdate()
  {
    // There is no WHERE clause; the caller must append one.
    return "UPDATE dms_topic_entry " +
           "SET read_state = 0 ";
  }

  //-------------------------------------
  /**
   * This method returns the SQL to delete rows from the topic entry table.
   */
  String topicEntryDelete()
  {
    return "DELETE FROM dms_topic_entry ";
  }
  
  //-------------------------------------
  /**
   * This method returns the SQL to retrieve the associated properties
   * for messages in the topic entry table, ordered by msg_id.
   */
  String topicMsgPropertiesSelect()
  {
    if (mTopicMsgPropertiesSelect == null)
    {
      mTopicMsgPropertiesSelect =
         "SELECT p.msg_id, p.data_type, p.name, p.value "+
         "FROM dms_msg_properties p, dms_topic_entry tse "+
         "WHERE p.msg_id = tse.msg_id "+
         "  AND tse.read_state = ? "+
         "ORDER BY p.msg_id ";
    }
    
    return mTopicMsgPropertiesSelect;
  }

  //-------------------------------------
  /**
   * This method returns the SQL to retrieve the subscribers of the topic
   * entries with a given read state, ordered by msg_id.
   */
  String topicEntrySubscribersSelect()
  {
    if (mTopicEntrySubscribersSelect == null)
    {
      // Ordering by msg_id groups each message's subscribers next to each other, matching the
      // order of topicMsgPropertiesSelect.
      mTopicEntrySubscribersSelect =
         "SELECT tse.msg_id, tse.subscriber_id "+
         "FROM dms_topic_entry tse " +
         "WHERE tse.read_state = ? " +
         "ORDER BY tse.msg_id ";
    }
    
    return mTopicEntrySubscribersSelect;
  }

  //-------------------------------------
  /**
   * This method returns the SQL that inserts a new subscriber in the
   * subscriber table.  After it is created, the following properties 
   * are set
   *  1: client ID
   *  2: subscriber client ID (name)
   *  3: subscriber ID (database number)
   *  4: topic ID (destination topic / producer ID)
   *  5: Durable (T = 1; F = 0)
   */
  String subscriberInsert()
  {
    // The subscriber is always inserted with active = 0, so it takes no part in the topic pre-read
    // until it is activated elsewhere.
    return "INSERT INTO dms_topic_sub " +
           "(client_id, " +
           "subscriber_name, " +
           "subscriber_id, " +
           "topic_id, " +
           "durable, " +
           "active) " +
           "VALUES (?, ?, ?, ?, ?, 0)";
  }
  
  //-------------------------------------
  /**
   * This method returns the SQL that searches for a particular 
   * subscriber ID based on client, subscriber name, topic and durability.
   */
  String subscriberIDSelect()
  {
    if (mSubscriberIDSelect == null)
    {
      mSubscriberIDSelect =
        "SELECT subscriber_id FROM dms_topic_sub " +
        "WHERE client_id = ? " +
        "  AND subscriber_name = ? " +
        "  AND topic_id = ? " +
        "  AND durable = ? ";
    }
      
    return mSubscriberIDSelect;
  }

  //-------------------------------------
  /**
   * This method returns the SQL that searches for a particular 
   * subscriber name based on client, subscriber ID, topic and durability.
   */
  String subscriberNameSelect()
  {
    if (mSubscriberNameSelect == null)
    {
      mSubscriberNameSelect =
        "SELECT subscriber_name FROM dms_topic_sub " +
        "WHERE client_id = ? " +
        "  AND subscriber_id = ? " +
        "  AND topic_id = ? " +
        "  AND durable = ? ";
    }
      
    return mSubscriberNameSelect;
  }

  //-------------------------------------
  /**
   * This method returns the SQL that searches for all the 
   * subscribers based on a topic.
   */
  String subscriberForTopicSelect()
  {
    return "SELECT subscriber_id FROM dms_topic_sub WHERE topic_id = ? ";
  }

}

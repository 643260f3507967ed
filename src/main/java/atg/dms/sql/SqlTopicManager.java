/*
 * Keeps the database-backed state for publish/subscribe topics. It caches topic objects by name
 * and by ID, tracks open topic connections, and runs most database operations in their own
 * REQUIRES_NEW transaction on a fresh connection from the manager's data source. A poll cycle
 * starts at pollForNewEntries, which rebuilds the active-subscriber map when
 * dirtyActiveSubscribers has flagged it, tags waiting dms_topic_entry rows with a lock ID, and
 * reads the tagged messages with their properties and subscriber IDs. It then hands them to the
 * cached topics and wakes every active subscriber. Publishing goes through insertEntry, while
 * deleteEntry and deleteSubscriber lower dms_msg reference counts and drop messages whose count
 * falls below one. Most failures are logged and reported as null, -1 or false; activation,
 * deactivation and topic deletion throw JMSException instead.
 */
package atg.dms.sql;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.TopicConnection;

/**
 * The four maps are created in the constructor and shared by every caller of this manager. Topics
 * enter the two topic caches together. Code that needs both the active-subscriber map and the name
 * cache locks mActiveSubscribers first and mTopicsByName second, as rebuildActiveSubscribers does.
 */
class SqlTopicManager {
  //-----------------------------------
  // static variables
  //-----------------------------------
  /** class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/sql/SqlTopicManager.java#2 $$Change: 878943 $";
  
  
  //-----------------------------------
  // member variables
  //-----------------------------------
  /** parent connection factory */
  SqlJmsManager mManager;
  
  /** parent connection factories SQL Component */
  ManagerSql    mSql;

  /** Subscription storage <Topic Name String, SqlTopic> */
  Map   mTopicsByName;

  /** Subscription storage <Topic ID Long, SqlTopic> */
  Map   mTopicsByID;
  
  /** active topic connections */
  Map   mConnections;
  
  /** all topic subscribers that are registered for our msgs */
  Map   mActiveSubscribers;

  /** used to trigger the repolling of the current subscribers listening set */
  boolean mActiveSubscribersDirty;
  
  /** used to store the state of the recv polling operation */
  boolean mPollEncounteredDBErrors = false;
  
  
  //-----------------------------------
  /** allocate the topic containers */
  SqlTopicManager(SqlJmsManager pManager) {
    // The SQL helper is taken from the parent manager once, so every statement text below comes
    // from the same ManagerSql instance for the life of this object.
    mManager = pManager;
    mSql     = pManager.mSql;
    
    // Each map is wrapped with Collections.synchronizedMap, which makes single get and put calls
    // thread-safe. Iterating over one still needs an explicit lock on that map, which is why
    // closeAllConnections and rebuildActiveSubscribers synchronize on them.
    if (mTopicsByName == null) {
      mTopicsByName = Collections.synchronizedMap(new HashMap(89));
    }
    
    if (mTopicsByID == null) {
      mTopicsByID = Collections.synchronizedMap(new HashMap(89));
    }
    
    if (mConnections == null) {
      mConnections = Collections.synchronizedMap(new HashMap(89));
    }

    if (mActiveSubscribers == null) {
      mActiveSubscribers = Collections.synchronizedMap(new HashMap(89));
    }
    // Starting clean means polls use the empty map created above until something, for example
    // removeConnection, marks it dirty.
    mActiveSubscribersDirty = false;
    
  }
  
  
  //-----------------------------------
  /** add a new topic connection to the tracked connection list */
  void addConnection(TopicConnection pTopicConnection) {
    // The connection is both key and value, so the map acts as a set: adding the same connection
    // twice keeps a single entry.
    synchronized (mConnections) {
      mConnections.put(pTopicConnection, pTopicConnection);
    }
    
  }
  
  
  //-----------------------------------
  /** remove a topic connection from the tracked connection list */
  void removeConnection(TopicConnection pTopicConnection) {
    synchronized (mConnections) {
      mConnections.remove(pTopicConnection);
      
      // Dropping a connection can remove listeners, so the active-subscriber set is only flagged
      // here and is rebuilt on the next poll.
      dirtyActiveSubscribers();
    }
    
  }
  
  
  //-----------------------------------
  /** close all the tracked topic connections */
  void closeAllConnections() {
    synchronized (mConnections) {
      // Closing walks a snapshot copy, so a change to mConnections made while a connection closes
      // does not disturb this iterator.
      Map     tmpMap = new HashMap(mConnections);
      Collection c = tmpMap.values();
      
      Iterator i = c.iterator();
      while (i.hasNext()) {
        // Every tracked connection is expected to be a SqlXATopicConnection; any other type would
        // raise ClassCastException here.
        SqlXATopicConnection qc = (SqlXATopicConnection)i.next();
        // A failure to close one connection is logged and the loop goes on, so the remaining
        // connections are still closed.
        try {
          qc.close();
        }
        catch (JMSException je) {
          if (mManager.isLoggingError()) {
            String msg = ResourceConstants.ERROR_CLOSING_TOPIC_CON;
            mManager.logError(msg,je);
          }
        }
      }
      
    }
    
  }
  
  
  //-----------------------------------
  /** create a new topic for the passed topic name */
  SqlTopic createTopic(String pName) {
    // getTopic checks the cache and then the database, so an existing topic is returned as it is
    // and no second row is inserted for the same name.
    SqlTopic       q = getTopic(pName);
    
    if (q == null) {
      // A negative ID means the manager could not hand one out; q is still null then, so the
      // caller gets null.
      long id     = mManager.generateID();
      if (id < 0) {
        return q;
      }
      
      TransactionDemarcation td = new TransactionDemarcation();
      
      try {
        try {
          // REQUIRES_NEW suspends any caller transaction, so the insert commits or fails on its
          // own when td.end runs.
          td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);

          Connection           c = null;
          PreparedStatement   ps = null;
          
          try {
            c  = mManager.getDataSource().getConnection();
            ps = c.prepareStatement(mSql.topicIDInsert());
            
            // The first bind is the topic name and the second the new ID, in the order
            // topicIDInsert expects.
            ps.setString(1,pName);
            ps.setLong(2,id);
            
            ps.executeUpdate();
            
            // The topic is cached under both keys only after executeUpdate succeeded. On an
            // SQLException q stays null, the error is logged and null is returned.
            q = new SqlTopic(mManager,pName,new Long(id));
            mTopicsByName.put(pName,q);
            mTopicsByID.put(new Long(id),q);
          }
          catch (SQLException sqle) {
            if (mManager.isLoggingError()) {
              mManager.logError(sqle);
            }
          }
          finally {
            // Statement and connection are released before td.end finishes the transaction, on
            // success and on failure alike.
            mManager.closeStatement(ps);
            mManager.closeConnection(c);
          }
        }
        finally {
          td.end();
        }
      }
      catch (TransactionDemarcationException tde) {
        if (mManager.isLoggingError()) {
          mManager.logError(tde);
        }
      }
    }
    return q;
  }
  
  //-----------------------------------
  /** create a new temporary topic ID */
  long createTemporaryTopicID() {
    // -1 is the result returned when no ID can be generated or when the insert fails.
    long tempTopicID = -1;
    long id     = mManager.generateID();
    if (id < 0) {
      return tempTopicID;
    }
    TransactionDemarcation td = new TransactionDemarcation();
    
    try {
      try {
        td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
        
        Connection           c = null;
        PreparedStatement   ps = null;
        
        try {
          c  = mManager.getDataSource().getConnection();
          ps = c.prepareStatement(mSql.topicTmpIDInsert());
          
          // The name is built from the ID, so ID 42 gives the name TMP-42. The third bind ties the
          // row to this client's ID.
          ps.setString(1,"TMP-" + new Long(id).toString());
          ps.setLong(2,id);
          ps.setLong(3,mManager.mClientID);
          
          ps.executeUpdate();
          
          // This is set only once the insert has succeeded. The temporary topic is not put into
          // either cache here, so a later getTopic call loads it from the database.
          tempTopicID = id;
        }
        catch (SQLException sqle) {
          if (mManager.isLoggingError()) {
            mManager.logError(sqle);
          }
        }
        finally {
          mManager.closeStatement(ps);
          mManager.closeConnection(c);
        }
      }
      finally {
        td.end();
      }
    }
    catch (TransactionDemarcationException tde) {
      if (mManager.isLoggingError()) {
        mManager.logError(tde);
      }
    }
    
    return tempTopicID;
  }
  
  //-----------------------------------
  /** return the requested topic if it is cached */
  SqlTopic getCachedTopic(String pName) {
    // Pure cache lookup: it returns null for an unknown name and never touches the database.
    return (SqlTopic)mTopicsByName.get(pName);
  }

  
  //-----------------------------------
  /** return the requested topic if it is cached */
  SqlTopic getCachedTopic(Long pTopicID) {
    // Same as the name lookup, keyed by the Long topic ID; equal Long values match because HashMap
    // compares keys with equals.
    return (SqlTopic)mTopicsByID.get(pTopicID);
  }

  
  //-----------------------------------
  /** return the requested topic if available */
  SqlTopic getTopic(String pName) {
    // A cache hit returns at once; only a miss opens a transaction and queries the database.
    SqlTopic q = getCachedTopic(pName);
    
    if (q == null) {
      // open another transaction
      TransactionDemarcation td = new TransactionDemarcation();
      
      try {
        try {
          td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
          
          Connection           c = null;
          PreparedStatement   ps = null;
          ResultSet            r = null;
          
          try {
            c  = mManager.getDataSource().getConnection();
            ps = c.prepareStatement(mSql.topicIDSelect());
            
            ps.setString(1,pName);
            
            ps.execute();
            
            // fetch in the results
            r = ps.getResultSet();
            // Only the first row is used. Column 1 is the topic ID and column 2 the temporary
            // marker: a value of 0 or less builds a plain SqlTopic, anything greater builds a
            // SqlTemporaryTopic. No row leaves q null.
            if ((r != null) && (r.next())) {
              Long topicID     = new Long(r.getLong(1));
              long temporary = r.getLong(2);
              
              // cache the new topic for it
              if (temporary <= 0) {
                q = new SqlTopic(mManager,pName,topicID);
              }
              else {
                q = new SqlTemporaryTopic(mManager,pName,topicID);
              }
              
              // Both caches are filled, so a later lookup by ID finds the same object without
              // another query.
              mTopicsByName.put(pName,q);
              mTopicsByID.put(topicID,q);
            }
          }
          catch (SQLException sqle) {
            if (mManager.isLoggingError()) {
              mManager.logError(sqle);
            }
          }
          finally {
            // Resources are closed in reverse order of opening: result set, then statement, then
            // connection.
            mManager.closeResultSet(r);
            mManager.closeStatement(ps);
            mManager.closeConnection(c);
          }
        }
        finally {
          td.end();
        }
      }
      catch (TransactionDemarcationException tde) {
        if (mManager.isLoggingError()) {
          mManager.logError(tde);
        }
      }
      catch (Exception e) {
        // Besides transaction errors, any other exception, for example one from a topic
        // constructor, is logged here, and q is returned as it stood.
        if (mManager.isLoggingError()) {
          mManager.logError(e);
        }
      }
    }
    
    return q;
  }

  
  //-----------------------------------
  /** return the requested topic if available */
  SqlTopic getTopic(Long pTopicID) {
    // Mirror of getTopic(String): the name and temporary marker are read for the given ID, and the
    // new object is cached under both keys. A missing row gives null.
    SqlTopic q = getCachedTopic(pTopicID);
    
    if (q == null) {
      // open another transaction
      TransactionDemarcation td = new TransactionDemarcation();
      
      try {
        try {
          td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
          
          Connection           c = null;
          PreparedStatement   ps = null;
          ResultSet            r = null;
          
          try {
            c  = mManager.getDataSource().getConnection();
            ps = c.prepareStatement(mSql.topicNameSelect());
            
            ps.setLong(1,pTopicID.longValue());
            
            ps.execute();
            
            // fetch in the results
            r = ps.getResultSet();
            if ((r != null) && (r.next())) {
              String topicName = r.getString(1);
              long   temporary = r.getLong(2);
              
              // cache the new topic for it
              if (temporary <= 0) {
                q = new SqlTopic(mManager,topicName,pTopicID);
              }
              else {
                q = new SqlTemporaryTopic(mManager,topicName,pTopicID);
              }
              
              mTopicsByID.put(pTopicID,q);
              mTopicsByName.put(topicName,q);
            }
          }
          catch (SQLException sqle) {
            if (mManager.isLoggingError()) {
              mManager.logError(sqle);
            }
          }
          finally {
            mManager.closeResultSet(r);
            mManager.closeStatement(ps);
            mManager.closeConnection(c);
          }
        }
        finally {
          td.end();
        }
      }
      catch (TransactionDemarcationException tde) {
        if (mManager.isLoggingError()) {
          mManager.logError(tde);
        }
      }
      catch (Exception e) {
        if (mManager.isLoggingError()) {
          mManager.logError(e);
        }
      }
    }
    
    return q;
  }
  
  
  //-----------------------------------
  /** delete the requested topic */
  void deleteTopic(SqlTopic pTopic) throws JMSException {
    // open another transaction
    TransactionDemarcation td = new TransactionDemarcation();
    
    try {
      try {
        // The delete and the subscriber check run in one REQUIRES_NEW transaction, so a rollback
        // at the end can reach the delete.
        td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
        
        boolean              rollback = false;
        Connection           c = null;
        PreparedStatement   ps = null;
        
        try {
          c  = mManager.getDataSource().getConnection();
          ps = c.prepareStatement(mSql.topicIDDelete());
          
          ps.setLong(1,pTopic.topicID());
          
          int rowCount = ps.executeUpdate();
          // If no row matched, the topic is not in the database and the method returns quietly.
          // The finally blocks still close the connection and end the transaction.
          if (rowCount <= 0) {
            return;
          }

          // The delete statement is closed before ps is reused for the subscriber query.
          ps = mManager.closeStatement(ps);

          ps = c.prepareStatement(mSql.subscriberForTopicSelect());
          ps.setLong(1,pTopic.topicID());

          // Any subscriber row for the topic sets rollback and throws a JMSException naming the
          // topic. That exception passes the SQLException handler and leaves the method.
          if (ps.execute() && ps.getResultSet().next()) {
            rollback = true;
            
            String msg = ResourceConstants.CANNOT_DELETE_TOPIC;
            Object[] msgArgs = { pTopic.topicName() };
            msg = ResourceConstants.fillInArgs(msg,msgArgs);
            throw new JMSException(msg);
          }
        }
        catch (SQLException sqle) {
          if (mManager.isLoggingError()) {
            mManager.logError(sqle);
          }
        }
        finally {
          mManager.closeStatement(ps);
          mManager.closeConnection(c);
          
          // mManager.rollback is called only on the subscriber-found path; a failed SQL statement
          // is just logged.
          if (rollback) {
            mManager.rollback();
          }
        }
      }
      finally {
        td.end();
      }
    }
    catch (TransactionDemarcationException tde) {
      if (mManager.isLoggingError()) {
        mManager.logError(tde);
      }
    }
    
  }
  

  //-----------------------------------
  /** set the requested subscriber to active */
  void activateSubscriber(long pSubscriberID)
       throws JMSException
  {
    // success turns true only when the update touches at least one row. An unknown subscriber ID
    // and a logged SQL or transaction failure therefore both end in the JMSException below.
    boolean success = false;
    
    // open another transaction
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      try {
        td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);

        Connection           c = null;
        PreparedStatement   ps = null;
        
        try {
          c = mManager.getDataSource().getConnection();
          
          // The table name is written inline here rather than taken from the ManagerSql helper.
          String sql = "UPDATE dms_topic_sub SET active = 1 WHERE subscriber_id = ?";
          // build the query
          ps = c.prepareStatement(sql);
          
          // update the PreparedStatement
          ps.setLong(1,pSubscriberID);
          
          // set the active variable
          int rowCount = ps.executeUpdate();

          // close the statement to free it up for update
          ps = mManager.closeStatement(ps);
              
          if (rowCount > 0) {
            success = true;
          }
        }
        catch (SQLException sqle) {
          if (mManager.isLoggingError()) {
            mManager.logError(sqle);
          }
        }
        finally {
          mManager.closeStatement(ps);
          mManager.closeConnection(c);
        }
      }
      finally {
        td.end();
      }
    }
    catch (TransactionDemarcationException tde) {
      if (mManager.isLoggingError()) {
        mManager.logError(tde);
      }
    }
        
    // The message is filled with the subscriber ID, for example 17, so the exception names the
    // subscriber that could not be activated.
    if (!success) {
      String msg = ResourceConstants.FAILED_CONSUMER_ACTIVATION;
      Object[] msgArgs = { new Long(pSubscriberID) };
      msg = ResourceConstants.fillInArgs(msg,msgArgs);
      throw new JMSException(msg);
    }
    
  }

  
  //-----------------------------------
  /** set the requested subscriber to inactive */
  void deactivateSubscriber(long pSubscriberID)
      throws JMSException
  {
    // Same flow as activateSubscriber, but with active set to 0: zero updated rows or any logged
    // failure throws JMSException.
    boolean success = false;
    
    // open another transaction
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      try {
        td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);

        Connection           c = null;
        PreparedStatement   ps = null;
        
        try {
          c = mManager.getDataSource().getConnection();
        
          String sql = "UPDATE dms_topic_sub SET active = 0 WHERE subscriber_id = ?";
          // build the query
          ps = c.prepareStatement(sql);
          
          // update the PreparedStatement
          ps.setLong(1,pSubscriberID);
          
          // set the active variable
          int rowCount = ps.executeUpdate();

          // close the statement to free it up for update
          ps = mManager.closeStatement(ps);
              
          if (rowCount > 0) {
            success = true;
          }
        }
        catch (SQLException sqle) {
          if (mManager.isLoggingError()) {
            mManager.logError(sqle);
          }
        }
        finally {
          mManager.closeStatement(ps);
          mManager.closeConnection(c);
        }
      }
      finally {
        td.end();
      }
    }
    catch (TransactionDemarcationException tde) {
      if (mManager.isLoggingError()) {
        mManager.logError(tde);
      }
    }
        
    if (!success) {
      String msg = ResourceConstants.FAILED_CONSUMER_DEACTIVATION;
      Object[] msgArgs = { new Long(pSubscriberID) };
      msg = ResourceConstants.fillInArgs(msg,msgArgs);
      throw new JMSException(msg);
    }
    
  }
  

  //-----------------------------------
  /** set all subscribers of the current client to inactive */
  void resetSubscribers() {
    // open another transaction
    TransactionDemarcation td = new TransactionDemarcation();
    
    try {
      try {
        td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);

        Connection           c = null;
        PreparedStatement   ps = null;
          
        try {
          c = mManager.getDataSource().getConnection();
        
          // Marks every subscription row of this client inactive in one update. The row count is
          // ignored and failures are only logged, so the caller gets no result.
          String sql = "UPDATE dms_topic_sub SET active = 0 WHERE client_id = ?";
          // build the query
          ps = c.prepareStatement(sql);

          // update the PreparedStatement
          ps.setLong(1,mManager.mClientID);
              
          // set the active variable
          ps.executeUpdate();
        }
        catch (SQLException sqle) {
          if (mManager.isLoggingError()) {
            mManager.logError(sqle);
          }
        }
        finally {
          mManager.closeStatement(ps);
          mManager.closeConnection(c);
        }
      }
      finally {
        td.end();
      }
    }
    catch (TransactionDemarcationException tde) {
      if (mManager.isLoggingError()) {
        mManager.logError(tde);
      }
    }
        
  }

  
  //-----------------------------------
  /** put the list of active topic consumers into a repoll condition */
  void dirtyActiveSubscribers() {
    // Only sets the flag. The rebuild happens inside rebuildActiveSubscribers during a poll, so
    // marking dirty is cheap and takes no lock.
    mActiveSubscribersDirty = true;
  }

  
  //-----------------------------------
  /** rebuild the list of active topic consumers */
  void rebuildActiveSubscribers() {
    // Lock order is mActiveSubscribers, then mTopicsByName; any code taking both must use the same
    // order to avoid deadlock.
    synchronized (mActiveSubscribers) {
      // A clean flag makes the call a no-op, so polls after no change reuse the existing map.
      if (mActiveSubscribersDirty) {
        synchronized(mTopicsByName) {
          HashMap      subscribers = new HashMap(89);
          // fetch all the topics
          Collection c = mTopicsByName.values();
          
          // loop thru the current set and pull out the consumers
          Iterator i = c.iterator();
          while (i.hasNext()) {
            SqlTopic t = (SqlTopic)i.next();
            
            // Topics without listeners add nothing, so their subscribers are not part of the
            // active set.
            if (t.hasListeners()) {
              t.addActiveSubscribers(subscribers);
            }
            
          }
          
          // reset the list and flag it as ok
          mActiveSubscribers      = subscribers;
          // The field is replaced by the freshly built map rather than updated in place. The flag
          // is cleared while both locks are still held.
          mActiveSubscribersDirty = false;
        }
        
        // The SQL helper is told to reset its active-subscriber SQL only when the map was actually
        // rebuilt.
        mSql.resetActiveSubscriberSQL();
      }
    }
    
  }

  
  //-----------------------------------
  /** get the new entries for the listening topic consumers */
  void pollForNewEntries() {
    // The whole cycle runs under the active-subscriber lock, so callers using this lock cannot
    // rebuild the map between flagging, fetching and delivery.
    synchronized (mActiveSubscribers) {
      // Cleared at the start of each cycle. flagWithProcedure, flagWithStatement and
      // fetchNewEntries set it on an SQLException, so after the call it tells whether this cycle
      // hit a database error.
      mPollEncounteredDBErrors = false;
      
      // repolling is required
      rebuildActiveSubscribers();
      
      // With no listening subscribers there is nothing to deliver to, so no database work is done.
      if (mActiveSubscribers.isEmpty()) {
        if (mManager.isLoggingDebug()) {
          mManager.logDebug("topic polling terminated : no active topics or subscribers");
        }
        
        return;
      }
      
      // One lock ID ties the steps together: rows flagged with it are the only rows
      // fetchNewEntries reads and the only rows unflagEntries resets.
      long    lockID = mManager.generateLockID();
      if (!flagNewEntries(lockID)) {
        if (mManager.isLoggingDebug()) {
          mManager.logDebug("no msgs found in active topics");
        }
        
        return;
      }
        
      Collection msgs = fetchNewEntries(lockID);
      // null means fetching failed, so the rows tagged with this lock ID go back to read_state 0
      // for a later cycle. An empty list is a successful read with nothing in it and leaves the
      // tags alone.
      if (msgs == null) {
        unflagEntries(lockID);
      }
      else {
        if (msgs.isEmpty()) {
          if (mManager.isLoggingDebug()) {
            mManager.logDebug("no msgs found in active topics");
          }
          
          return;
        }
        
        // distribute them
        deliverMessages(msgs);
      }
    }
    
  }

  
  //-----------------------------------
  /** flag entries for the proces mgr MSG reader */
  boolean flagNewEntries(long pReadLockID) {
    // Throughput is logged on each flag attempt, so at info level each poll that gets this far
    // writes one line per cached topic.
    if (mManager.isLoggingInfo()) {
      logThroughputNumbers();
    }
    
    // A positive batch size selects the stored-procedure path, which flags rows per subscriber
    // with a calculated batch size. Zero or less flags everything in one statement.
    if (mManager.getMsgPollBatchSize() > 0) {
      return flagWithProcedure(pReadLockID);
    }
    else {
      return flagWithStatement(pReadLockID);
    }
    
  }

  
  //-----------------------------------
  /** flag entries for send records for the proces mgr MSG reader */
  boolean flagWithProcedure(long pReadLockID) {
    // Becomes true if any subscriber's call flagged rows: counts 0, 3 and 0 give true, while all
    // zeros give false.
    boolean            success = false;
    Collection              c = mActiveSubscribers.values();
    Iterator                i = c.iterator();
    
    while (i.hasNext()) {
      SqlTopicSubscriber ts = (SqlTopicSubscriber)i.next();
      
      // open a new db transaction for every subscriber queue
      TransactionDemarcation td = new TransactionDemarcation();
      try {
        try {
          // Each subscriber gets its own REQUIRES_NEW transaction, so a failure rolls back only
          // that subscriber's flagging and the loop moves on to the next one.
          td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);

          Connection           c2 = null;
          CallableStatement   cs = null;
          
          try {
            c2 = mManager.getDataSource().getConnection();
            // The procedure takes batch size, lock ID, current time and consumer ID, and returns
            // the number of flagged rows in the fifth, INTEGER out parameter.
            cs = c2.prepareCall("{ call dms_topic_flag (?, ?, ?, ?, ?) }");
            
            cs.setLong(1,calculatePollBatchSize(ts));
            cs.setLong(2,pReadLockID);
            cs.setLong(3,System.currentTimeMillis());
            cs.setLong(4,ts.consumerID());
            cs.registerOutParameter(5,java.sql.Types.INTEGER);
            
            // execute the proc
            cs.executeUpdate();

            // count up if we updated any entries from the queue
            int rowCount = cs.getInt(5);
            // The non-short-circuit OR accumulates results; once true, success stays true for the
            // rest of the loop.
            success = success | (rowCount > 0);
          }
          catch (SQLException sqle) {
            // The failure is recorded for pollForNewEntries, and the current transaction is rolled
            // back before logging.
            mPollEncounteredDBErrors = true;
            
            mManager.rollback();
            
            if (mManager.isLoggingError()) {
              mManager.logError(sqle);
            }
          }
          finally {
            mManager.closeStatement(cs);
            mManager.closeConnection(c2);
          }
        }
        finally {
          td.end();
        }
      }
      catch (TransactionDemarcationException tde) {
        if (mManager.isLoggingError()) {
          mManager.logError(tde);
        }
      }
    }
    
    return success;
  }
  
  
  //-----------------------------------
  /** calculate the batch size for the current subscriber queue */
  int calculatePollBatchSize(SqlTopicSubscriber pSubscriber) {
    // The debug output names the topic and subscriber by reading the subscriber's destination and
    // name fields directly.
    if (mManager.isLoggingDebug()) {
      mManager.logDebug("calculating batch size for topic:subscriber " +
                        pSubscriber.mDestination.mDestinationName + ":" + pSubscriber.mSubscriberName);
    }

    // The manager computes the size from four values: the time of the last topic poll, the
    // subscriber's handled-count delta, the number of messages waiting in its receive list, and
    // the value returned by resetProcessingTimestamp.
    return mManager.calculatePollBatchSize(mManager.mLastTopicPollTimestamp,
                                           pSubscriber.getHandledCountDelta(),
                                           pSubscriber.mRXList.size(),
                                           pSubscriber.resetProcessingTimestamp());
  }
  
  
  //-----------------------------------
  /** mark an entry to be read in the next iteration */
  boolean flagWithStatement(long pReadLockID) {
    // open a new db transaction to flag the entries in the system
    TransactionDemarcation td = new TransactionDemarcation();
    
    try {
      try {
        td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
        Connection           c = null;
        PreparedStatement   ps = null;
        
        try {
          c  = mManager.getDataSource().getConnection();
          // One update over the entry table, bound with lock ID, lock time and this client's ID.
          // Which rows qualify is decided by the topicEntryPreReadUpdate SQL.
          ps = c.prepareStatement(mSql.topicEntryPreReadUpdate());

          // lock them in - used later to fetch them
          ps.setLong(1,pReadLockID);

          // time that they were locked
          ps.setLong(2,System.currentTimeMillis());
          // client that is owning these entries
          ps.setLong(3,mManager.mClientID);
        
          // execute the update
          int rowCount = ps.executeUpdate();
        
          // return true if we needed to update something
          return (rowCount > 0);
        }
        catch (SQLException sqle) {
          // On error the update is rolled back and the method falls through to return false, so
          // pollForNewEntries ends this cycle.
          mPollEncounteredDBErrors = true;
          
          // since this failed we must rollback the update
          mManager.rollback();
          if (mManager.isLoggingError()) {
            mManager.logError(sqle);
          }
        }
        finally {
          // The return inside the try still runs these finally blocks, so statement, connection
          // and transaction are closed before the result reaches the caller.
          mManager.closeStatement(ps);
          mManager.closeConnection(c);
        }
      }
      finally {
        // close the transaction
        td.end();
      }
    }
    catch (TransactionDemarcationException tde) {
      if (mManager.isLoggingError()) {
        mManager.logError(tde);
      }
    }

    return false;
  }

  
  //-----------------------------------
  /** attempt to unflag Q entries from the current process */
  void unflagEntries(long pReadLockID) {
    // open a new db transaction to clean up the flagged entries in the system
    TransactionDemarcation td = new TransactionDemarcation();
    
    try {
      try {
        td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
        Connection           c = null;
        PreparedStatement   ps = null;
      
        try {
          c  = mManager.getDataSource().getConnection();
        
          // reset only entries that are locked at this ID
          ps = c.prepareStatement("UPDATE dms_topic_entry SET read_state = 0 WHERE read_state = ?");
        
          // read_state holds the lock ID while a row is flagged and 0 once it is free. Binding the
          // lock ID therefore resets only this cycle's rows and leaves rows flagged by other
          // cycles untouched.
          ps.setLong(1,pReadLockID);
        
          // execute the update
          ps.executeUpdate();
        }
        catch (SQLException sqle) {
          // since this failed we must rollback the update
          mManager.rollback();
          if (mManager.isLoggingError()) {
            mManager.logError(sqle);
          }
        }
        finally {
          mManager.closeStatement(ps);
          mManager.closeConnection(c);
        }
      }
      finally {
        // close the transaction
        td.end();
      }
    }
    catch (TransactionDemarcationException tde) {
      if (mManager.isLoggingError()) {
        mManager.logError(tde);
      }
    }
  }

  
  //-----------------------------------
  /** get the new entries flagged for the current client */
  Collection fetchNewEntries(long pReadLockID) {
    // open another transaction
    TransactionDemarcation td = new TransactionDemarcation();
    
    try {
      try {
        td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
        
        Connection           c = null;
        PreparedStatement   ps = null;
        ResultSet            r = null;
        
        try {
          // create and configure the select statement
          LinkedList        msgList = new LinkedList();
          // msgList keeps result order for delivery, while msgs indexes the same SqlMessage
          // objects by database message ID. Properties and subscriber IDs attached through the map
          // therefore show up in the returned list.
          HashMap               msgs = new HashMap(89);
          c  = mManager.getDataSource().getConnection();
          ps = c.prepareStatement(mSql.topicEntrySelect());
          
          // fetch in only entries that are already locked at this ID
          ps.setLong(1,pReadLockID);
          
          ps.execute();
          
          r = ps.getResultSet();
          
          // go through and allocate the entries into the dictionary
          while ((r != null) && (r.next())) {
            // processMessageResultSet may return null for a row; such rows are skipped.
            SqlMessage m = mManager.processMessageResultSet(r);
            
            Long lookupKey = (m != null) ? m.getDBMessageIDLong() : null;
            
            // cross reference the messages
            if ((m != null) && (msgs.get(lookupKey) == null)) {
              // A message seen before is not added again: rows for IDs 7, 7 and 9 produce a list
              // of two messages, 7 then 9.
              msgList.add(m);
              msgs.put(lookupKey,m);
            }
          }
          
          // The select is closed before the connection is reused by the properties and subscriber
          // queries. Both queries use the same lock ID, and an SQLException from either turns the
          // whole fetch into a null result.
          r  = mManager.closeResultSet(r);
          ps = mManager.closeStatement(ps);
          
          // get the properties for the message set
          fetchMessageProperties(c,msgs,pReadLockID);
          // get the subscriber IDs for the message set
          fetchMessageSubscribers(c,msgs,pReadLockID);
          
          if (mManager.isLoggingDebug()) {
            mManager.logDebug(msgs.size() + " topic msgs read in this poll cycle");
          }
          
          // return the store list of messages
          return msgList;
        }
        catch (SQLException sqle) {
          // A failed fetch is flagged and null is returned, which makes pollForNewEntries unflag
          // the rows.
          mPollEncounteredDBErrors = true;
          
          if (mManager.isLoggingError()) {
            mManager.logError(sqle);
          }
        }
        finally {
          mManager.closeResultSet(r);
          mManager.closeStatement(ps);
          mManager.closeConnection(c);
        }
      }
      finally {
        td.end();
      }
    }
    catch (TransactionDemarcationException tde) {
      if (mManager.isLoggingError()) {
        mManager.logError(tde);
      }
    }
    
    return null;
  }
  
  
  //-----------------------------------
  /** get the properties for each new message */
  void fetchMessageProperties(Connection pConnection, Map pMsgs, long pReadLockID)
       throws SQLException
  {
    PreparedStatement   ps = null;
    ResultSet            r = null;
        
    try {
      ps = pConnection.prepareStatement(mSql.topicMsgPropertiesSelect());
      ps.setLong(1,pReadLockID);
        
      ps.execute();
      r = ps.getResultSet();

      // lookupID is replaced only when the message ID changes, so consecutive rows for the same
      // message share one Long key.
      Long    lookupID = null;
      while ((r != null) && (r.next())) {
        long   msgID  = r.getLong(1);
        // Columns are message ID, data type, property name and value, in that order.
        int    dataType  = r.getInt(2);
        String name   = r.getString(3);
        String value  = r.getString(4);
        
        // fetch the message ID 
        if ((lookupID == null) ||
            (lookupID.longValue() != msgID))
        {
          lookupID = new Long(msgID);
        }
        
        SqlMessage m = (SqlMessage)pMsgs.get(lookupID);
        
        // Properties of messages not read in this cycle are ignored.
        if (m != null) {
          m.setDBProperty(dataType,name,value);
        }
      }
    }
    finally {
      mManager.closeResultSet(r);
      mManager.closeStatement(ps);
    }
    
  }
  
  
  //-----------------------------------
  /** get the subscribers for each new message */
  void fetchMessageSubscribers(Connection pConnection, Map pMsgs, long pReadLockID)
       throws SQLException
  {
    PreparedStatement  ps = null;
    ResultSet           r = null;
    
    try {
      ps = pConnection.prepareStatement(mSql.topicEntrySubscribersSelect());
      
      ps.setLong(1,pReadLockID);
      
      ps.execute();
      r = ps.getResultSet();
      
      Long    lookupID = null;
      while ((r != null) && (r.next())) {
        // Each row pairs a message ID with one subscriber ID, so a message with three subscriber
        // rows gets three consumer IDs.
        long msgID  = r.getLong(1);
        long subID  = r.getLong(2);
        
        // fetch the message ID 
        if ((lookupID == null) || (lookupID.longValue() != msgID)) {
          lookupID = new Long(msgID);
        }
          
        // get the message and tag the dest queue
        SqlMessage m = (SqlMessage)pMsgs.get(lookupID);
        
        // in case the message is not being fetched in
        if (m != null) {
          m.addDeliveryConsumerID(subID);
          // The receive count rises once per subscriber row, so that example adds 3. getTopic may
          // query the database when the destination topic is not cached.
          SqlTopic t = getTopic(m.getDBDestination());
          t.incrementRecvCount();
        }
        else {
          // Subscriber rows whose message was not read in, for example because
          // processMessageResultSet returned null, are only logged at debug level.
          if (mManager.isLoggingDebug()) {
            mManager.logDebug("pulled out sub for msgs that haven't been read in : " +
                              "s = " + subID + " ; m = " + msgID);
          }
        }
      }
    }
    finally {
      mManager.closeResultSet(r);
      mManager.closeStatement(ps);
    }
      
  }

  
  //-----------------------------------
  /** distribute messages */
  void deliverMessages(Collection pMsgs) {
    // An empty collection returns before the lock is taken and wakes no one.
    if (pMsgs.isEmpty()) {
      return;
    }

    // Java monitors are reentrant, so calling this from pollForNewEntries, which already holds the
    // lock, does not block.
    synchronized (mActiveSubscribers) {
    
      // loop thru the messages to see if we can track down a home for them
      Iterator i = pMsgs.iterator();
      // dispatch the messages to the subscribers
      while (i.hasNext()) {
        SqlMessage m = (SqlMessage)i.next();
        // Only cached topics receive messages. An uncached destination is not loaded from the
        // database here; the message is only logged.
        SqlTopic   t = getCachedTopic(m.getDBDestination());

        // validate the topic - if not then allow this msg to fall through all subscribers as it
        // will timeout
        if (t != null) {
          t.deliverMessage(m);
          
          if (mManager.isLoggingDebug()) {
            mManager.logDebug("topic " + t.topicName() + " received msg ID:" + m.getDBMessageID());
          }
        }
        else {
          if (mManager.isLoggingDebug()) {
            mManager.logDebug("msg with ID:" + m.getDBMessageID() + " is for the topic '" +
                              m.getDBDestination() + "' which is not active");
          }
        }
      }
      
      // alert all the subscribers to wake up (on the minor chance that another one can use these
      // msgs in addition to retrieving new ones)
      Collection c = mActiveSubscribers.values();
      
      // Every active subscriber is woken once all messages are handed out, not only those that
      // received one.
      i = c.iterator();
      while (i.hasNext()) {
        SqlTopicSubscriber ts = (SqlTopicSubscriber)i.next();
        
        ts.wakeup();
      }
      
    }
    
  }

  
  //-----------------------------------
  /** log the topic throughput */
  void logThroughputNumbers() {
    // flagNewEntries checks the same level before calling, so this guard matters only for other
    // callers.
    if (mManager.isLoggingInfo()) {
      Collection topics = mTopicsByName.values();
      
      Iterator i = topics.iterator();
      while (i.hasNext()) {
        SqlTopic t = (SqlTopic)i.next();
        
        // count up the msgs for this topic
        int            msgCount   = 0;
        // Messages held in memory are counted by summing the receive lists of all the topic's
        // subscribers, so lists of 2 and 5 report mem (7).
        Collection  subscribers   = t.mSubscribersByID.values();
        Iterator            subit = subscribers.iterator();
        
        while (subit.hasNext()) {
          msgCount += ((SqlTopicSubscriber)subit.next()).mRXList.size();
        }
        
        // Each counter is shown as its delta, read with true as the argument, followed by its
        // running total.
        mManager.logInfo(t.destinationName() +
                         " : mem (" + msgCount + ")"  +
                         " : tx ("  + t.getSendCountDelta(true) + " : " + t.getSendCount() + ")" +
                         " : rx ("  + t.getRecvCountDelta(true) + " : " + t.getRecvCount() + ")" +
                         " : handled (" + t.getHandledCountDelta(true) + " : " + t.getHandledCount() + ")" +
                         " : rollback (" + t.getRollbackCountDelta(true) + " : " + t.getRollbackCount() + ")");
      }
      
    }
    
  }
  

  //-----------------------------------
  /** attempt to insert an entry into the queue for handling */
  boolean insertEntry(SqlMessage pMsg) {
    // Unlike the lookups above, no new transaction is begun here; the statements run under
    // whatever transaction context the caller provides.
    boolean              rollback = false;
    Connection           c = null;
    PreparedStatement   ps = null;
    
    try {
      try {
        // create a new connection
        c = mManager.getDataSource().getConnection();

        // depending on our db statement type we execute different inserts
        if (mManager.isParameterizedSelect()) {
          if (mManager.isLoggingDebug()) {
            mManager.logDebug("insert msg " + pMsg.getDBMessageID() + " into topic " + pMsg.getDBDestination().longValue());
          }

          // With parameterized selects, message ID, delivery date and destination are all bound as
          // parameters.
          ps = c.prepareStatement(mSql.topicEntryInsert());
          
          ps.setLong(1,pMsg.getDBMessageID());
          ps.setLong(2,pMsg.getDeliveryDate());
          ps.setLong(3,pMsg.getDBDestination());
          
          int rowCount = ps.executeUpdate();
          // The number of entry rows inserted is recorded as the listening consumer count, and
          // that count decides below whether the message itself is stored.
          pMsg.setListeningConsumerCount(rowCount);
          
          ps = mManager.closeStatement(ps);
        }
        else {
          // log the statements to test with
          if (mManager.isLoggingDebug()) {
            mManager.logDebug("insert msg " + pMsg.getDBMessageID() + " into topic " + pMsg.getDBDestination().longValue());
          }

          // Otherwise topicEntryInsert(id, date) builds SQL that already contains the message ID
          // and delivery date, and only the destination is bound.
          ps = c.prepareStatement(mSql.topicEntryInsert(pMsg.getDBMessageID(),pMsg.getDeliveryDate()));
          
          ps.setLong(1,pMsg.getDBDestination());
          
          int rowCount = ps.executeUpdate();
          pMsg.setListeningConsumerCount(rowCount);
          
          ps = mManager.closeStatement(ps);
        }

        // nobody is listening to this topic so lets not bother putting it in the DB - it
        // will never be delivered
        if (pMsg.getListeningConsumerCount() >= 1) {
          // A count of 0 skips storing the message, yet the method still returns true. Three
          // inserted rows store it once, through insertMessage on the same connection.
          mManager.insertMessage(c,pMsg);
        }

        return true;
      }
      catch (SQLException sqle) {
        // An SQL failure marks rollback, which the finally block performs after releasing
        // statement and connection, and false is returned.
        rollback = true;
          
        if (mManager.isLoggingError()) {
          mManager.logError(sqle);
        }
      }
    }
    finally {
      // cleans up all the things
      mManager.closeStatement(ps);
      mManager.closeConnection(c);
      
      if (rollback) {
        mManager.rollback();
      }
    }
    
    return false;
  }

  
  //-----------------------------------
  /** reset a subscribers messages */
  boolean resetEntries(long pSubscriberID) {
    // open another transaction
    TransactionDemarcation td = new TransactionDemarcation();
    
    try {
      try {
        td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
        
        boolean              rollback = false;
        Connection           c = null;
        PreparedStatement   ps = null;
        
        try {
          // create and configure the update statement
          c  = mManager.getDataSource().getConnection();
          
          // The clause is appended to the helper's update, so only this subscriber's entries that
          // are currently flagged, with read_state above 0, are marked unread.
          String where = " WHERE read_state > 0 AND subscriber_id = ? ";
          ps = c.prepareStatement(mSql.topicEntryMarkUnreadUpdate() + where);
          
          ps.setLong(1,pSubscriberID);
          
          // execute the update and print our info
          int rowCount = ps.executeUpdate();
          
          // The debug text picks the ending from the count: 1 gives entry, 2 or more give entries.
          if ((rowCount > 0) && mManager.isLoggingDebug()) {
            mManager.logDebug("resetting " + rowCount +
                              " mishandled topic entr" + (rowCount > 1 ? "ies" : "y") +
                              " for re-submission");
          }
          
          // True means the update ran, even if it touched no rows.
          return true;
        }
        catch (SQLException sqle) {
          rollback = true;
          if (mManager.isLoggingError()) {
            mManager.logError(sqle);
          }
        }
        finally {
          mManager.closeStatement(ps);
          mManager.closeConnection(c);
          
          if (rollback) {
            mManager.rollback();
          }
        }
      }
      finally {
        td.end();
      }
    }
    catch (TransactionDemarcationException tde) {
      if (mManager.isLoggingError()) {
        mManager.logError(tde);
      }
    }

    return false;
  }

  
  //-----------------------------------
  /** attempt to delete an entry from the queue for a subscriber */
  boolean deleteEntry(SqlTopicSubscriber pSubscriber, SqlMessage pMessage) {
    // Runs under the caller's transaction context, like insertEntry; the four statements below
    // depend on this order.
    boolean              rollback = false;
    Connection           c = null;
    PreparedStatement   ps = null;
    
    try {
      // create a new connection
      c = mManager.getDataSource().getConnection();
      
      // log the statements to test with
      if (mManager.isLoggingDebug()) {
        StringBuffer sb = new StringBuffer("deleting for sub " + pSubscriber.consumerID() +
                                           " received msg " + pMessage.getDBMessageID());
        mManager.logDebug(sb.toString());
      }
      
      // delete for the current consumer
      ps = c.prepareStatement(mSql.topicEntryDelete() + " WHERE subscriber_id = ? AND msg_id = ? ");
      // Removes this subscriber's entry for the message.
      ps.setLong(1,pSubscriber.consumerID());
      ps.setLong(2,pMessage.getDBMessageID());
      
      ps.executeUpdate();
      ps = mManager.closeStatement(ps);
    
      // decrement the reference count for the given message
      ps = c.prepareStatement("UPDATE dms_msg SET reference_count = reference_count-1 WHERE msg_id = ? ");
      // Each removed entry lowers the message's reference count by one, so a count of 2 becomes 1
      // and the message is kept.
      ps.setLong(1,pMessage.getDBMessageID());
      
      ps.executeUpdate();
      ps = mManager.closeStatement(ps);
      
      // delete the properties of any messages that no longer have entries
      ps = c.prepareStatement(mSql.msgPropertiesDelete() + " WHERE msg_id IN " +
                              "(SELECT msg_id FROM dms_msg " +
                              "WHERE reference_count < 1 AND msg_id = ?)");
      // Properties go before the message row because this subquery looks the message up in
      // dms_msg. They are removed only once the count has dropped below 1, as when it goes from 1
      // to 0.
      ps.setLong(1,pMessage.getDBMessageID());
      
      ps.executeUpdate();
      ps = mManager.closeStatement(ps);
      
      // delete the msgs
      ps = c.prepareStatement(mSql.msgDelete() +" WHERE reference_count < 1 AND msg_id = ? ");
      // The message is deleted under the same below-1 condition, so a message still referenced by
      // other subscribers survives.
      ps.setLong(1,pMessage.getDBMessageID());
      
      ps.executeUpdate();
      ps = mManager.closeStatement(ps);
      
      return true;
    }
    catch (SQLException sqle) {
      rollback = true;
      
      if (mManager.isLoggingError()) {
        mManager.logError(sqle);
      }
    }
    finally {
      // cleans up all the things
      mManager.closeStatement(ps);
      mManager.closeConnection(c);
      
      if (rollback) {
        mManager.rollback();
      }
    }
    
    return false;
  }
  

  //-----------------------------------
  /** generate a new subscriber on the passed topic */
  long createSubscriber(SqlTopic pTopic) {
    // An anonymous, non-durable subscriber: no lookup is done, and a new row is always attempted.
    return createSubscriber(pTopic,null,false);
  }
  

  //-----------------------------------
  /** generate a new subscriber on the passed topic */
  long createSubscriber(SqlTopic pTopic, String pSubscriberName, boolean pDurable) {
    // A named subscriber reuses an existing row for this client, name, topic and durability. A
    // negative lookup result, or no name at all, means a new row is created.
    long subscriberID = ((pSubscriberName != null)
                         ? fetchSubscriberID(pSubscriberName,pTopic,pDurable) : -1);
    
    if (subscriberID < 0) {
      long id = mManager.generateID();
      // If no ID can be generated, the negative value from the lookup, or -1, is returned.
      if (id < 0) {
        return subscriberID;
      }
      
      // open another transaction
      TransactionDemarcation td = new TransactionDemarcation();
      
      try {
        try {
          td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
          
          Connection           c = null;
          Statement            s = null;
          PreparedStatement   ps = null;
          
          try {
            c  = mManager.getDataSource().getConnection();
            s  = c.createStatement();
            
            // temporary names for the record update
            if (pSubscriberName == null) {
              // Anonymous subscribers get a name built from their ID, so ID 42 gives ND-42. The
              // change affects only this local parameter.
              pSubscriberName = "ND-" + new Long(id).toString();
            }
            
            ps = c.prepareStatement(mSql.subscriberInsert());
            
            ps.setLong(1,mManager.mClientID);
            ps.setString(2,pSubscriberName);
            ps.setLong(3,id);
            ps.setLong(4,pTopic.topicID());
            // Durability is stored as 1 or 0, the same values the lookups bind.
            ps.setInt(5,((pDurable) ? 1 : 0));
            
            ps.executeUpdate();
            
            // Set only after the insert succeeded; on failure the caller gets the negative value
            // held before.
            subscriberID = id;
          }
          catch (SQLException sqle) {
            if (mManager.isLoggingError()) {
              mManager.logError(sqle);
            }
          }
          finally {
            mManager.closeStatement(s);
            mManager.closeStatement(ps);
            mManager.closeConnection(c);
          }
        }
        finally {
          td.end();
        }
      }
      catch (TransactionDemarcationException tde) {
        if (mManager.isLoggingError()) {
          mManager.logError(tde);
        }
      }
    }
    
    return subscriberID;
  }
  
  //-----------------------------------
  /** attempt to fetch the requested named subscriber */
  long fetchSubscriberID(String pName, boolean pDurable) {
    // Looks up by client, name and durability across all topics. Only the first matching row is
    // used, and -1 means none was found or a failure was logged.
    long subscriberID = -1;

    // open another transaction
    TransactionDemarcation td = new TransactionDemarcation();
      
    try {
      try {
        td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);

        Connection           c = null;
        PreparedStatement   ps = null;
        ResultSet            r = null;
          
        try {
          c  = mManager.getDataSource().getConnection();
            
          String sql = "SELECT subscriber_id FROM dms_topic_sub " +
            "WHERE client_id = ? AND subscriber_name = ? AND durable = ? ";
          ps = c.prepareStatement(sql);
            
          ps.setLong(1,mManager.mClientID);
          ps.setString(2,pName);
          ps.setInt(3,((pDurable) ? 1 : 0));
            
          ps.execute();
            
          // fetch in the results
          r = ps.getResultSet();
          if ((r != null) && (r.next())) {
            subscriberID = r.getLong(1);
          }
        }
        catch (SQLException sqle) {
          if (mManager.isLoggingError()) {
            mManager.logError(sqle);
          }
        }
        finally {
          // close the result set
          mManager.closeResultSet(r);
            
          mManager.closeStatement(ps);
          mManager.closeConnection(c);
        }
      }
      finally {
        td.end();
      }
    }
    catch (TransactionDemarcationException tde) {
      if (mManager.isLoggingError()) {
        mManager.logError(tde);
      }
    }
    
    return subscriberID;
  }
  

  //-----------------------------------
  /** attempt to fetch the requested named subscriber */
  long fetchSubscriberID(String pName, SqlTopic pTopic, boolean pDurable) {
    // Like the overload above but restricted to one topic; this is the lookup that
    // createSubscriber uses.
    long subscriberID = -1;
    
    // open another transaction
    TransactionDemarcation td = new TransactionDemarcation();
    
    try {
      try {
        td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
        
        Connection           c = null;
        PreparedStatement   ps = null;
        ResultSet            r = null;
        
        try {
          c  = mManager.getDataSource().getConnection();
          ps = c.prepareStatement(mSql.subscriberIDSelect());
          
          ps.setLong(1,mManager.mClientID);
          ps.setString(2,pName);
          ps.setLong(3,pTopic.topicID());
          ps.setInt(4,((pDurable) ? 1 : 0));
          
          ps.execute();
          
          // fetch in the results
          r = ps.getResultSet();
          if ((r != null) && (r.next())) {
            subscriberID = r.getLong(1);
          }
        }
        catch (SQLException sqle) {
          if (mManager.isLoggingError()) {
            mManager.logError(sqle);
          }
        }
        finally {
          // close the result set
          mManager.closeResultSet(r);
          
          mManager.closeStatement(ps);
          mManager.closeConnection(c);
        }
      }
      finally {
        td.end();
      }
    }
    catch (TransactionDemarcationException tde) {
      if (mManager.isLoggingError()) {
        mManager.logError(tde);
      }
    }
    
    return subscriberID;
  }
  

  //-----------------------------------
  /** lookup subscriber name */
  String fetchSubscriberName(Long pID, SqlTopic pTopic, boolean pDurable) {
    // Reverse lookup of a subscriber's name from its ID for this client, topic and durability; it
    // returns null when no row matches or a failure was logged.
    String subscriberName = null;
    
    // open another transaction
    TransactionDemarcation td = new TransactionDemarcation();
    
    try {
      try {
        td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
        
        Connection           c = null;
        PreparedStatement   ps = null;
        ResultSet            r = null;
        
        try {
          c  = mManager.getDataSource().getConnection();
          ps = c.prepareStatement(mSql.subscriberNameSelect());
          
          ps.setLong(1,mManager.mClientID);
          ps.setLong(2,pID.longValue());
          ps.setLong(3,pTopic.topicID());
          ps.setInt(4,((pDurable) ? 1 : 0));
          
          ps.execute();
          
          // fetch in the results
          r = ps.getResultSet();
          if ((r != null) && (r.next())) {
            subscriberName = r.getString(1);
          }
        }
        catch (SQLException sqle) {
          if (mManager.isLoggingError()) {
            mManager.logError(sqle);
          }
        }
        finally {
          // close the result set
          mManager.closeResultSet(r);
          
          mManager.closeStatement(ps);
          mManager.closeConnection(c);
        }
      }
      finally {
        td.end();
      }
    }
    catch (TransactionDemarcationException tde) {
      if (mManager.isLoggingError()) {
        mManager.logError(tde);
      }
    }
    
    return subscriberName;
  }
  

  //-----------------------------------
  /** attempt to fetch the subscribers topic ID */
  long fetchSubscriberTopicID(long pSubscriberID) {
    // Returns the topic ID of the first subscriber row with this ID, whatever its client, or -1 if
    // there is none.
    long topicID = -1;
    
    // open another transaction
    TransactionDemarcation td = new TransactionDemarcation();
    
    try {
      try {
        td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);

        Connection           c = null;
        PreparedStatement   ps = null;
        ResultSet            r = null;
          
        try {
          c  = mManager.getDataSource().getConnection();
            
          String sql = "SELECT topic_id FROM dms_topic_sub WHERE subscriber_id = ?";
          ps = c.prepareStatement(sql);
            
          ps.setLong(1,pSubscriberID);
            
          ps.execute();
            
          // fetch in the results
          r = ps.getResultSet();
          if ((r != null) && (r.next())) {
            topicID = r.getLong(1);
          }
        }
        catch (SQLException sqle) {
          if (mManager.isLoggingError()) {
            mManager.logError(sqle);
          }
        }
        finally {
          // close the result set
          mManager.closeResultSet(r);
            
          mManager.closeStatement(ps);
          mManager.closeConnection(c);
        }
      }
      finally {
        td.end();
      }
    }
    catch (TransactionDemarcationException tde) {
      if (mManager.isLoggingError()) {
        mManager.logError(tde);
      }
    }
      
    return topicID;
  }
  
  
  //-----------------------------------
  /** attempt to delete a subscriber from the queue */
  boolean deleteSubscriber(long pTopicID, long pSubscriberID) {
    // generate a lock ID
    long    lockID = mManager.generateLockID();
    
    // Runs under the caller's transaction context; the six statements below depend on each other
    // and must keep this order.
    boolean              rollback = false;
    Connection           c = null;
    PreparedStatement   ps = null;
    
    try {
      // create a new connection
      c = mManager.getDataSource().getConnection();
      
      // delete the subscriber
      ps = c.prepareStatement("DELETE FROM dms_topic_sub WHERE subscriber_id = ? ");
      
      // The subscription row goes first; its entries in dms_topic_entry remain in place for the
      // steps that follow.
      ps.setLong(1,pSubscriberID);
      
      ps.executeUpdate();
      ps = mManager.closeStatement(ps);
    
      // tag the entries for delete
      ps = c.prepareStatement("UPDATE dms_topic_entry SET read_state = ? WHERE subscriber_id = ? ");
    
      // The subscriber's entries get a freshly generated lock ID in read_state, which takes them
      // out of the unflagged state 0 before they are removed.
      ps.setLong(1,lockID);
      ps.setLong(2,pSubscriberID);
    
      ps.executeUpdate();
      ps = mManager.closeStatement(ps);
    
      // decrement the ref-count for the tagged messages
      ps = c.prepareStatement("UPDATE dms_msg SET reference_count = reference_count-1 " +
                              "WHERE msg_id IN (SELECT msg_id FROM dms_topic_entry " +
                                                "WHERE subscriber_id = ? )");
      
      // Each message with at least one entry for this subscriber is decremented once, because IN
      // matches a message however many entries it has. The entries must still exist for this
      // subquery to find them.
      ps.setLong(1,pSubscriberID);
      
      ps.executeUpdate();
      ps = mManager.closeStatement(ps);
      
      ps = c.prepareStatement(mSql.msgPropertiesDelete() + " WHERE msg_id IN " +
                              "(SELECT msg_id FROM dms_msg WHERE reference_count < 1)");
      
      // Properties, and then messages, are removed for every message whose count is below 1, not
      // only this subscriber's messages.
      ps.executeUpdate();
      ps = mManager.closeStatement(ps);
      
      // delete the unreferenced messages
      ps = c.prepareStatement(mSql.msgDelete() + " WHERE reference_count < 1 ");
    
      ps.executeUpdate();
      ps = mManager.closeStatement(ps);
    
      // delete the message references
      ps = c.prepareStatement(mSql.topicEntryDelete() + " WHERE subscriber_id = ? ");
      
      // The entries go last, after the counts they fed have been updated.
      ps.setLong(1,pSubscriberID);
      
      ps.executeUpdate();
      ps = mManager.closeStatement(ps);
      
      // True only when every statement ran; any SQLException triggers the rollback in finally and
      // a false result.
      return true;
    }
    catch (SQLException sqle) {
      rollback = true;
      
      if (mManager.isLoggingError()) {
        mManager.logError(sqle);
      }
    }
    finally {
      // cleans up all the things
      mManager.closeStatement(ps);
      mManager.closeConnection(c);
      
      if (rollback) {
        mManager.rollback();
      }
    }
    
    return false;
  }
  

  //-----------------------------------
  /** attempt to delete the non-durable subscribers of the current client */
  void deleteNonDurableSubscribers() {
    // The list is flat, with subscriber and topic IDs alternating: [5, 100, 6, 101] means
    // subscriber 5 on topic 100 and subscriber 6 on topic 101.
    List subscribers = fetchNonDurableSubscribers();
    
    // An empty list, which is also what a failed fetch returns, ends the call with nothing logged.
    if (subscribers.size() < 1) {
      return;
    }
    
    if (mManager.isLoggingDebug()) {
      mManager.logDebug("removing " + subscribers.size() +
                        " defunct non-durable subscriber" + 
                        ((subscribers.size() > 1) ? "s" : ""));
    }
    
    Iterator i = subscribers.iterator();
    while (i.hasNext()) {
      TransactionDemarcation td = new TransactionDemarcation();
      try {
        try {
          // Each pair is deleted in its own REQUIRES_NEW transaction, which deleteSubscriber runs
          // inside, so one failure does not undo the other deletions.
          td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
          
          // Two next calls per iteration consume one pair; fetchNonDurableSubscribers adds
          // elements in twos, so the list length is even.
          Long subscriberID = (Long)i.next();
          Long topicID      = (Long)i.next();
          
          deleteSubscriber(topicID.longValue(),subscriberID.longValue());
        }
        finally {
          td.end();
        }
      }
      catch (TransactionDemarcationException tde) {
        if (mManager.isLoggingError()) {
          mManager.logError(tde);
        }
      }
    }
    
  }
  

  //-----------------------------------
  /** fetch the non-durable subscribers of the current client as subscriber ID / topic ID pairs */
  List fetchNonDurableSubscribers() {
    LinkedList subscribers = new LinkedList();
    
    // open another transaction
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      try {
        td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
        
        Connection           c = null;
        PreparedStatement   ps = null;
        ResultSet            r = null;
        
        try {
          c  = mManager.getDataSource().getConnection();
          
          ps = c.prepareStatement("SELECT subscriber_id, topic_id FROM dms_topic_sub " +
                                  "WHERE client_id = ? AND durable = 0 ");
          // Only this client's non-durable subscription rows are read.
          ps.setLong(1,mManager.mClientID);
          
          ps.execute();
          
          r = ps.getResultSet();
          while ((r != null) && (r.next())) {
            long subscriberID = r.getLong(1);
            long topicID      = r.getLong(2);
            
            // Added in twos, subscriber ID first, which is the order deleteNonDurableSubscribers
            // reads them back.
            subscribers.add(new Long(subscriberID));
            subscribers.add(new Long(topicID));
          }
          
        }
        catch (SQLException sqle) {
          if (mManager.isLoggingError()) {
            mManager.logError(sqle);
          }
        }
        finally {
          mManager.closeResultSet(r);
          mManager.closeStatement(ps);
          mManager.closeConnection(c);
        }
      }
      finally {
        td.end();
      }
    }
    catch (TransactionDemarcationException tde) {
      if (mManager.isLoggingError()) {
        mManager.logError(tde);
      }
    }
    
    return subscribers;
  }
  

  //-----------------------------------
  /** attempt to delete temporary topics that belong to the current client */
  void deleteTemporaryTopics() {
    // open another transaction
    TransactionDemarcation td = new TransactionDemarcation();
    
    try {
      try {
        td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
        
        boolean              rollback = false;
        Connection           c = null;
        PreparedStatement   ps = null;
        
        try {
          c  = mManager.getDataSource().getConnection();

          String sql = "DELETE FROM dms_topic WHERE temp_id = ? ";
            
          ps = c.prepareStatement(sql);
            
          // Removes every dms_topic row whose temp_id equals this client's ID.
          ps.setLong(1,mManager.mClientID);
          
          ps.executeUpdate();
        }
        catch (SQLException sqle) {
          // An SQL failure is logged, and mManager.rollback is called in the finally block before
          // the transaction ends.
          rollback = true;
          if (mManager.isLoggingError()) {
            mManager.logError(sqle);
          }
        }
        finally {
          mManager.closeStatement(ps);
          mManager.closeConnection(c);
          
          if (rollback) {
            mManager.rollback();
          }
        }
      }
      finally {
        td.end();
      }
    }
    catch (TransactionDemarcationException tde) {
      if (mManager.isLoggingError()) {
        mManager.logError(tde);
      }
    }

  }
  
}

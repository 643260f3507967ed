package atg.service.datacollection;

import atg.beans.DynamicBeans;
import atg.nucleus.ServiceException;
import atg.nucleus.logging.LogEvent;
import atg.service.jdbc.DataSourceShutdownEvent;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.sql.DataSource;

/**
 * Writes data items as rows of a database table, through a data source
 * that takes part in the transactions of the transaction manager.  Each
 * SQLColumnMapping names a property of the item (or, with %, a variable:
 * %timestamp is the time of writing, %count is 1) and the column it goes
 * to.  Items are queued and inserted in batches, one transaction per
 * transactionSize items; a failed batch is rolled back.  With
 * enableTruncation, strings longer than their column (sizes read from the
 * table's metadata) are cut to fit.
 */
public class JTSQLTableLogger
  extends DataCollectorQueue
{
  DataSource mDataSource;
  String mTableName;
  String mTablePrefix = "";
  SQLColumnMapping[] mSQLColumnMappings;
  int[] mSQLColumnSizes;
  String mInsertSQL;
  boolean mEnableSQLbatch = true;
  boolean mEnableTruncation = true;
  long mConnectRetryInterval = 60000;
  long mMinimumErrorReportInterval = 60000;
  boolean mSetAutoCommit;
  boolean mAutoCommitInitialization;
  boolean mLocalTransactionModeInitialization;
  String mMetaDataCatalogName;
  String mMetaDataSchemaPattern;
  long mLastErrorReport;
  long mLastConnectFailure;

  public void setDataSource(DataSource pDataSource) { mDataSource = pDataSource; }
  public DataSource getDataSource() { return mDataSource; }
  /**
   * Each of these setters clears the cached INSERT so it is rebuilt on next use.
   */
  public void setTableName(String pTableName) { mTableName = pTableName; mInsertSQL = null; }
  public String getTableName() { return mTableName; }
  public void setTablePrefix(String pTablePrefix) { mTablePrefix = (pTablePrefix == null) ? "" : pTablePrefix; mInsertSQL = null; }
  public String getTablePrefix() { return mTablePrefix; }
  public void setSQLColumnMappings(SQLColumnMapping[] pMappings) { mSQLColumnMappings = pMappings; mInsertSQL = null; }
  public SQLColumnMapping[] getSQLColumnMappings() { return mSQLColumnMappings; }
  /** The column sizes, as read from the metadata at start (0 for no limit) */
  public int[] getSQLColumnSizes() { return mSQLColumnSizes; }
  /** Sets the column sizes used for truncation (read from the metadata at start) */
  public void setSQLColumnSizes(int[] pSizes) { mSQLColumnSizes = pSizes; }
  public void setEnableSQLbatch(boolean pValue) { mEnableSQLbatch = pValue; }
  public boolean isEnableSQLbatch() { return mEnableSQLbatch; }
  public void setEnableTruncation(boolean pValue) { mEnableTruncation = pValue; }
  public boolean isEnableTruncation() { return mEnableTruncation; }
  /** How long to wait after a failed connection before trying again, in ms */
  public void setConnectRetryInterval(long pValue) { mConnectRetryInterval = pValue; }
  public long getConnectRetryInterval() { return mConnectRetryInterval; }
  /** The least time between two error reports, in ms */
  public void setMinimumErrorReportInterval(long pValue) { mMinimumErrorReportInterval = pValue; }
  public long getMinimumErrorReportInterval() { return mMinimumErrorReportInterval; }
  /** True to set the connection's auto-commit to autoCommitInitialization */
  public void setSetAutoCommit(boolean pValue) { mSetAutoCommit = pValue; }
  public boolean isSetAutoCommit() { return mSetAutoCommit; }
  public void setAutoCommitInitialization(boolean pValue) { mAutoCommitInitialization = pValue; }
  public boolean isAutoCommitInitialization() { return mAutoCommitInitialization; }
  /** True to commit on the connection itself when there is no transaction manager */
  public void setLocalTransactionModeInitialization(boolean pValue) { mLocalTransactionModeInitialization = pValue; }
  public boolean getLocalTransactionModeInitialization() { return mLocalTransactionModeInitialization; }
  public boolean isLocalTransactionModeInitialization() { return mLocalTransactionModeInitialization; }
  public void setMetaDataCatalogName(String pValue) { mMetaDataCatalogName = pValue; }
  public String getMetaDataCatalogName() { return mMetaDataCatalogName; }
  public void setMetaDataSchemaPattern(String pValue) { mMetaDataSchemaPattern = pValue; }
  public String getMetaDataSchemaPattern() { return mMetaDataSchemaPattern; }

  /** The INSERT statement built from the table and the column mappings */
  public synchronized String getInsertSQL()
  {
    // Built once and cached; null while the table or the mappings are unset. Placeholders follow
    // mapping order, and writeDataItems binds mapping j to parameter j+1. With prefix "p_", table
    // "t" and columns a, b: "INSERT INTO p_t (a, b) VALUES (?, ?)".
    if (mInsertSQL == null && mTableName != null && mSQLColumnMappings != null) {
      StringBuffer cols = new StringBuffer();
      StringBuffer vals = new StringBuffer();
      for (int i = 0; i < mSQLColumnMappings.length; i++) {
        if (i > 0) {
          cols.append(", ");
          vals.append(", ");
        }
        cols.append(mSQLColumnMappings[i].getColumnName());
        vals.append('?');
      }
      mInsertSQL = "INSERT INTO " + mTablePrefix + mTableName + " (" + cols + ") VALUES (" + vals + ")";
    }
    return mInsertSQL;
  }

  //-------------------------------------
  /** Drops mappings without a name or column */
  public void sanitizeSQLColumnMappings()
  {
    if (mSQLColumnMappings == null)
      return;
    List ok = new ArrayList();
    for (int i = 0; i < mSQLColumnMappings.length; i++) {
      SQLColumnMapping m = mSQLColumnMappings[i];
      // A null entry, or one without a name or column, is dropped, so later code can call
      // getColumnName on every mapping.
      if (m != null && m.getName() != null && m.getColumnName() != null)
        ok.add(m);
      else if (isLoggingWarning())
        logWarning("Ignoring incomplete column mapping " + m);
    }
    // Goes through the setter so the cached INSERT is cleared too.
    setSQLColumnMappings((SQLColumnMapping[]) ok.toArray(new SQLColumnMapping[ok.size()]));
  }

  /** Reads the column sizes of the mapped columns from the table's metadata */
  void readColumnSizes()
    throws SQLException
  {
    // One entry per mapping, same index; a column not found stays 0, meaning it is never cut.
    int[] sizes = new int[mSQLColumnMappings.length];
    Connection c = mDataSource.getConnection();
    try {
      DatabaseMetaData md = c.getMetaData();
      // The table name is tried in lower case, then upper case, because metadata lookups match the
      // name as the database stores it. When both passes find the column, the second pass's size
      // wins.
      for (int pass = 0; pass < 2; pass++) {
        String table = mTablePrefix + mTableName;
        table = (pass == 0) ? table.toLowerCase() : table.toUpperCase();
        ResultSet rs = md.getColumns(mMetaDataCatalogName, mMetaDataSchemaPattern, table, null);
        try {
          while (rs.next()) {
            String col = rs.getString("COLUMN_NAME");
            for (int i = 0; i < mSQLColumnMappings.length; i++)
              if (mSQLColumnMappings[i].getColumnName().equalsIgnoreCase(col)) {
                int type = rs.getInt("DATA_TYPE");
                // Only character columns get a size; every other type stays 0 and is never
                // truncated.
                boolean text = type == java.sql.Types.VARCHAR || type == java.sql.Types.CHAR ||
                               type == java.sql.Types.NVARCHAR || type == java.sql.Types.NCHAR;
                sizes[i] = text ? rs.getInt("COLUMN_SIZE") : 0;
              }
          }
        }
        finally {
          rs.close();
        }
      }
    }
    finally {
      c.close();
    }
    mSQLColumnSizes = sizes;
  }

  /** The value of a mapping for an item */
  Object valueOf(SQLColumnMapping pMapping, Object pItem, long pNow)
    throws Exception
  {
    // Variables come from pNow, so every row of one batch gets the same %timestamp. An unknown
    // variable throws, which fails the whole batch.
    if (pMapping.getType() == SQLColumnMapping.VARIABLE_TYPE) {
      if ("timestamp".equals(pMapping.getName()))
        return new Timestamp(pNow);
      if ("count".equals(pMapping.getName()))
        return Integer.valueOf(1);
      throw new IllegalArgumentException("Unknown variable %" + pMapping.getName());
    }
    Object val = DynamicBeans.getSubPropertyValue(pItem, pMapping.getName());
    // A plain java.util.Date becomes a Timestamp so the time of day is kept; java.sql.Date and
    // Timestamp pass through unchanged.
    if (val instanceof Date && !(val instanceof java.sql.Date) && !(val instanceof Timestamp))
      val = new Timestamp(((Date) val).getTime());
    return val;
  }

  //-------------------------------------
  /** Queues a log event as a data item */
  public void logEvent(LogEvent pEvent)
  {
    addDataItem(pEvent);
  }

  /** Inserts the items; false (rollback) if the database refused them */
  protected boolean writeDataItems(List pItems)
    throws Exception
  {
    long now = System.currentTimeMillis();
    // Within connectRetryInterval of a failed connection, the items go back to the queue without
    // trying. With 60000 ms and a failure at t, a write at t+30000 is requeued.
    if (mLastConnectFailure > 0 && now - mLastConnectFailure < mConnectRetryInterval) {
      requeue(pItems);
      return false;
    }
    Connection c;
    try {
      c = mDataSource.getConnection();
      mLastConnectFailure = 0;
    }
    catch (SQLException exc) {
      // Items are requeued, and the error report is throttled by reportError.
      mLastConnectFailure = now;
      reportError("Cannot connect to write " + pItems.size() + " rows to " + mTablePrefix + mTableName, exc);
      requeue(pItems);
      return false;
    }
    // Commits on the connection only when there is no transaction manager. Auto-commit is then
    // turned off so all rows commit or roll back together.
    boolean localCommit = mTransactionManager == null && mLocalTransactionModeInitialization;
    try {
      // Applied first, so local commit mode forces auto-commit off whatever
      // autoCommitInitialization says.
      if (mSetAutoCommit)
        c.setAutoCommit(mAutoCommitInitialization);
      if (localCommit)
        c.setAutoCommit(false);
      PreparedStatement ps = c.prepareStatement(getInsertSQL());
      try {
        for (int i = 0; i < pItems.size(); i++) {
          Object item = pItems.get(i);
          for (int j = 0; j < mSQLColumnMappings.length; j++) {
            Object val = valueOf(mSQLColumnMappings[j], item, now);
            // Only strings are cut, and only when sizes were read and the column's size is above
            // 0. With size 10, a 14-character string keeps its first 10 characters. sizes must
            // hold one entry per mapping.
            if (val instanceof String && mEnableTruncation && mSQLColumnSizes != null &&
                mSQLColumnSizes[j] > 0 && ((String) val).length() > mSQLColumnSizes[j])
              val = ((String) val).substring(0, mSQLColumnSizes[j]);
            ps.setObject(j + 1, val);
          }
          // In batch mode the rows go to the database together at executeBatch; otherwise each row
          // runs at once.
          if (mEnableSQLbatch)
            ps.addBatch();
          else
            ps.executeUpdate();
        }
        if (mEnableSQLbatch)
          ps.executeBatch();
      }
      finally {
        ps.close();
      }
      if (localCommit)
        c.commit();
      return true;
    }
    catch (Exception exc) {
      // Rolled back here only in local commit mode. The items of a refused write are not requeued,
      // unlike after a failed connection.
      if (localCommit)
        c.rollback();
      reportError("Cannot write " + pItems.size() + " rows to " + mTablePrefix + mTableName, exc);
      return false;
    }
    finally {
      c.close();
    }
  }

  /** Puts items back at the head of the queue, to be written later */
  synchronized void requeue(List pItems)
  {
    // Requeued items go ahead of those queued in the meantime, so the order of writing is kept.
    List q = new ArrayList(pItems);
    q.addAll(mQueue);
    mQueue = q;
  }

  void reportError(String pMessage, Exception pExc)
  {
    long now = System.currentTimeMillis();
    // At most one report per interval; the first error is always reported. Errors inside the
    // interval are dropped, not delayed.
    if (now - mLastErrorReport >= mMinimumErrorReportInterval || mLastErrorReport == 0) {
      mLastErrorReport = now;
      if (isLoggingError())
        logError(pMessage, pExc);
    }
  }

  /** The data source shuts down: write what is queued while it still can */
  public void dataSourceShutdown(DataSourceShutdownEvent pEvent)
  {
    // Compared by identity: only the shutdown of this logger's own data source triggers the flush.
    if (pEvent.getDataSource() == mDataSource)
      flush();
  }

  public void doStartService()
    throws ServiceException
  {
    // Checked before sanitizing, so the mappings may still end up empty.
    if (mDataSource == null || mTableName == null || mSQLColumnMappings == null)
      throw new ServiceException("dataSource, tableName and SQLColumnMappings must be set");
    sanitizeSQLColumnMappings();
    try {
      // Failing to read the sizes does not stop the service. The sizes keep their earlier value,
      // null unless set, which means no truncation.
      readColumnSizes();
    }
    catch (SQLException exc) {
      if (isLoggingWarning())
        logWarning("Cannot read the column sizes of " + mTablePrefix + mTableName + ": " + exc);
    }
    // The queue starts only after the mappings and sizes are ready.
    super.doStartService();
  }
}

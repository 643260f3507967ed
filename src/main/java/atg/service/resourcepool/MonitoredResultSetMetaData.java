/*
 * Proxies a JDBC ResultSetMetaData: each query is forwarded with its argument unchanged to the
 * wrapped metadata, and the result is returned as is. When the wrapped call throws an
 * SQLException, RuntimeException or Error, reportError increments the error count in the shared
 * ConnectionStats and logs the failure under the id and method name. The same throwable is then
 * rethrown, so callers see the driver's own exception. Unlike the JNDI proxies in this package,
 * nothing here marks a resource invalid; failures only feed the statistics and the log.
 * isWrapperFor and unwrap answer for this proxy itself and never consult the wrapped object.
 */
package atg.service.resourcepool;

import atg.nucleus.logging.ApplicationLogging;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * A java.sql.ResultSetMetaData implementation that forwards method calls
 * to a wrapped ResultSetMetaData and reports any errors.
 */
public class MonitoredResultSetMetaData implements ResultSetMetaData
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/resourcepool/MonitoredResultSetMetaData.java#2 $$Change: 878943 $";
  
  /**
   * Every forwarding method uses this without a null check. The setter can swap it after
   * construction, which redirects all later calls.
   */
  ResultSetMetaData mWrapped;
  public ResultSetMetaData getWrapped ()
  {
    return mWrapped;
  }

  public void setWrapped (ResultSetMetaData pWrapped)
  {
    mWrapped = pWrapped;
  }
  
  /**
   * Log, stats and id are set only by the constructor. A null log or null stats simply skips that
   * part of reporting.
   */
  ApplicationLogging mLog;
  ConnectionStats mStats;
  String mId;
  
  //-------------------------------------------------------------------------------
  public MonitoredResultSetMetaData (ResultSetMetaData pWrapped, ApplicationLogging pLog, ConnectionStats pStats, String pId)
  {
    mWrapped = pWrapped;
    mLog = pLog;
    mStats = pStats;
    mId = pId;
  }
  
  //-------------------------------------------------------------------------------
  void reportError (String pMethod, Throwable pThrowable)
  {
    // Every reported failure is counted, including runtime exceptions and errors as well as
    // SQLExceptions. Each failed call adds exactly one.
    if (mStats != null)
      mStats.incrementErrorCount ();
    // Entries read "<id>: ResultSetMetaData.getColumnCount()" (with the matching method name)
    // followed by the throwable.
    if (mLog != null && mLog.isLoggingError())
      mLog.logError (mId + ": ResultSetMetaData." + pMethod, pThrowable);
  }

  //-------------------------------------------------------------------------------
  public int getColumnCount ()
    throws SQLException
  { 
    // For a query selecting three columns this returns 3. Valid pColumn values for the methods
    // below are then 1 through 3, following JDBC's 1-based column numbering.
    try
    { return mWrapped.getColumnCount (); }
    catch (SQLException exc)
    {
      // Rethrowing the same object keeps the original exception type and stack trace. Because
      // RuntimeException and Error are caught as well, driver runtime failures and even errors
      // such as OutOfMemoryError are counted before they propagate.
      reportError("getColumnCount()", exc);
      throw exc;
    }
    catch (RuntimeException re)
    {
      reportError("getColumnCount()", re);
      throw re;
    }
    catch (Error e)
    {
      reportError("getColumnCount()", e);
      throw e;
    }
  }
  
  //-------------------------------------------------------------------------------
  public boolean isAutoIncrement (int pColumn)
    throws SQLException
  { 
    // pColumn is passed through unchanged, so the wrapped driver decides how to reject an
    // out-of-range index. That rejection then flows through the reporting catches below.
    try
    { return mWrapped.isAutoIncrement (pColumn); }
    catch (SQLException exc)
    {
      reportError("isAutoIncrement()", exc);
      throw exc;
    }
    catch (RuntimeException re)
    {
      reportError("isAutoIncrement()", re);
      throw re;
    }
    catch (Error e)
    {
      reportError("isAutoIncrement()", e);
      throw e;
    }
  }
  
  //-------------------------------------------------------------------------------
  public boolean isCaseSensitive (int pColumn)
    throws SQLException
  { 
    try
    { return mWrapped.isCaseSensitive (pColumn); }
    catch (SQLException exc)
    {
      reportError("isCaseSensitive()", exc);
      throw exc;
    }
    catch (RuntimeException re)
    {
      reportError("isCaseSensitive()", re);
      throw re;
    }
    catch (Error e)
    {
      reportError("isCaseSensitive()", e);
      throw e;
    }
  }
  
  //-------------------------------------------------------------------------------
  public boolean isSearchable (int pColumn)
    throws SQLException
  { 
    try
    { return mWrapped.isSearchable (pColumn); }
    catch (SQLException exc)
    {
      reportError("isSearchable()", exc);
      throw exc;
    }
    catch (RuntimeException re)
    {
      reportError("isSearchable()", re);
      throw re;
    }
    catch (Error e)
    {
      reportError("isSearchable()", e);
      throw e;
    }
  }
  
  //-------------------------------------------------------------------------------
  public boolean isCurrency (int pColumn)
    throws SQLException
  { 
    try
    { return mWrapped.isCurrency (pColumn); }
    catch (SQLException exc)
    {
      reportError("isCurrency()", exc);
      throw exc;
    }
    catch (RuntimeException re)
    {
      reportError("isCurrency()", re);
      throw re;
    }
    catch (Error e)
    {
      reportError("isCurrency()", e);
      throw e;
    }
  }
  
  //-------------------------------------------------------------------------------
  public int isNullable (int pColumn)
    throws SQLException
  { 
    // Returns the wrapped driver's int code, one of columnNoNulls, columnNullable or
    // columnNullableUnknown, without translating it.
    try
    { return mWrapped.isNullable (pColumn); }
    catch (SQLException exc)
    {
      reportError("isNullable()", exc);
      throw exc;
    }
    catch (RuntimeException re)
    {
      reportError("isNullable()", re);
      throw re;
    }
    catch (Error e)
    {
      reportError("isNullable()", e);
      throw e;
    }
  }
  
  //-------------------------------------------------------------------------------
  public boolean isSigned (int pColumn)
    throws SQLException
  { 
    try
    { return mWrapped.isSigned (pColumn); }
    catch (SQLException exc)
    {
      reportError("isSigned()", exc);
      throw exc;
    }
    catch (RuntimeException re)
    {
      reportError("isSigned()", re);
      throw re;
    }
    catch (Error e)
    {
      reportError("isSigned()", e);
      throw e;
    }
  }
  
  //-------------------------------------------------------------------------------
  public int getColumnDisplaySize (int pColumn)
    throws SQLException
  { 
    // SQLException, RuntimeException and Error sit on separate branches of Throwable. Each failure
    // therefore matches exactly one of the three clauses and is reported once.
    try
    { return mWrapped.getColumnDisplaySize (pColumn); }
    catch (SQLException exc)
    {
      reportError("getColumnDisplaySize()", exc);
      throw exc;
    }
    catch (RuntimeException re)
    {
      reportError("getColumnDisplaySize()", re);
      throw re;
    }
    catch (Error e)
    {
      reportError("getColumnDisplaySize()", e);
      throw e;
    }
  }
  
  //-------------------------------------------------------------------------------
  public String getColumnLabel (int pColumn)
    throws SQLException
  { 
    // Label and name come from separate driver calls. For a column selected as "price AS p", a
    // driver can report the label as p while the name stays price.
    try
    { return mWrapped.getColumnLabel (pColumn); }
    catch (SQLException exc)
    {
      reportError("getColumnLabel()", exc);
      throw exc;
    }
    catch (RuntimeException re)
    {
      reportError("getColumnLabel()", re);
      throw re;
    }
    catch (Error e)
    {
      reportError("getColumnLabel()", e);
      throw e;
    }
  }
  
  //-------------------------------------------------------------------------------
  public String getColumnName (int pColumn)
    throws SQLException
  { 
    try
    { return mWrapped.getColumnName (pColumn); }
    catch (SQLException exc)
    {
      reportError("getColumnName()", exc);
      throw exc;
    }
    catch (RuntimeException re)
    {
      reportError("getColumnName()", re);
      throw re;
    }
    catch (Error e)
    {
      reportError("getColumnName()", e);
      throw e;
    }
  }
  
  //-------------------------------------------------------------------------------
  public String getColumnClassName (int pColumn)
    throws SQLException
  { 
    try
    { return mWrapped.getColumnClassName (pColumn); }
    catch (SQLException exc)
    {
      reportError("getColumnClassName()", exc);
      throw exc;
    }
    catch (RuntimeException re)
    {
      reportError("getColumnClassName()", re);
      throw re;
    }
    catch (Error e)
    {
      reportError("getColumnClassName()", e);
      throw e;
    }
  }
  
  //-------------------------------------------------------------------------------
  public String getSchemaName (int pColumn)
    throws SQLException
  { 
    try
    { return mWrapped.getSchemaName (pColumn); }
    catch (SQLException exc)
    {
      reportError("getSchemaName()", exc);
      throw exc;
    }
    catch (RuntimeException re)
    {
      reportError("getSchemaName()", re);
      throw re;
    }
    catch (Error e)
    {
      reportError("getSchemaName()", e);
      throw e;
    }
  }
  
  //-------------------------------------------------------------------------------
  public int getPrecision (int pColumn)
    throws SQLException
  { 
    // For a column declared DECIMAL(10,2), a driver reports precision 10 here and scale 2 from
    // getScale. Both values come straight from the wrapped metadata.
    try
    { return mWrapped.getPrecision (pColumn); }
    catch (SQLException exc)
    {
      reportError("getPrecision()", exc);
      throw exc;
    }
    catch (RuntimeException re)
    {
      reportError("getPrecision()", re);
      throw re;
    }
    catch (Error e)
    {
      reportError("getPrecision()", e);
      throw e;
    }
  }
  
  //-------------------------------------------------------------------------------
  public int getScale (int pColumn)
    throws SQLException
  { 
    try
    { return mWrapped.getScale (pColumn); }
    catch (SQLException exc)
    {
      reportError("getScale()", exc);
      throw exc;
    }
    catch (RuntimeException re)
    {
      reportError("getScale()", re);
      throw re;
    }
    catch (Error e)
    {
      reportError("getScale()", e);
      throw e;
    }
  }
  
  //-------------------------------------------------------------------------------
  public String getTableName (int pColumn)
    throws SQLException
  { 
    try
    { return mWrapped.getTableName (pColumn); }
    catch (SQLException exc)
    {
      reportError("getTableName()", exc);
      throw exc;
    }
    catch (RuntimeException re)
    {
      reportError("getTableName()", re);
      throw re;
    }
    catch (Error e)
    {
      reportError("getTableName()", e);
      throw e;
    }
  }
  
  //-------------------------------------------------------------------------------
  public String getCatalogName (int pColumn)
    throws SQLException
  { 
    try
    { return mWrapped.getCatalogName (pColumn); }
    catch (SQLException exc)
    {
      reportError("getCatalogName()", exc);
      throw exc;
    }
    catch (RuntimeException re)
    {
      reportError("getCatalogName()", re);
      throw re;
    }
    catch (Error e)
    {
      reportError("getCatalogName()", e);
      throw e;
    }
  }
  
  //-------------------------------------------------------------------------------
  public int getColumnType (int pColumn)
    throws SQLException
  { 
    // The int returned is a java.sql.Types code supplied by the driver. getColumnTypeName returns
    // the database's own name for the same column.
    try
    { return mWrapped.getColumnType (pColumn); }
    catch (SQLException exc)
    {
      reportError("getColumnType()", exc);
      throw exc;
    }
    catch (RuntimeException re)
    {
      reportError("getColumnType()", re);
      throw re;
    }
    catch (Error e)
    {
      reportError("getColumnType()", e);
      throw e;
    }
  }
  
  //-------------------------------------------------------------------------------
  public String getColumnTypeName (int pColumn)
    throws SQLException
  { 
    try
    { return mWrapped.getColumnTypeName (pColumn); }
    catch (SQLException exc)
    {
      reportError("getColumnTypeName()", exc);
      throw exc;
    }
    catch (RuntimeException re)
    {
      reportError("getColumnTypeName()", re);
      throw re;
    }
    catch (Error e)
    {
      reportError("getColumnTypeName()", e);
      throw e;
    }
  }
  
  //-------------------------------------------------------------------------------
  public boolean isReadOnly (int pColumn)
    throws SQLException
  { 
    // isReadOnly, isWritable and isDefinitelyWritable are three separate driver queries, and this
    // proxy does not derive one answer from another.
    try
    { return mWrapped.isReadOnly (pColumn); }
    catch (SQLException exc)
    {
      reportError("isReadOnly()", exc);
      throw exc;
    }
    catch (RuntimeException re)
    {
      reportError("isReadOnly()", re);
      throw re;
    }
    catch (Error e)
    {
      reportError("isReadOnly()", e);
      throw e;
    }
  }
  
  //-------------------------------------------------------------------------------
  public boolean isWritable (int pColumn)
    throws SQLException
  { 
    try
    { return mWrapped.isWritable (pColumn); }
    catch (SQLException exc)
    {
      reportError("isWritable()", exc);
      throw exc;
    }
    catch (RuntimeException re)
    {
      reportError("isWritable()", re);
      throw re;
    }
    catch (Error e)
    {
      reportError("isWritable()", e);
      throw e;
    }
  }
  
  //-------------------------------------------------------------------------------
  public boolean isDefinitelyWritable (int pColumn)
    throws SQLException
  { 
    try
    { return mWrapped.isDefinitelyWritable (pColumn); }
    catch (SQLException exc)
    {
      reportError("isDefinitelyWritable()", exc);
      throw exc;
    }
    catch (RuntimeException re)
    {
      reportError("isDefinitelyWritable()", re);
      throw re;
    }
    catch (Error e)
    {
      reportError("isDefinitelyWritable()", e);
      throw e;
    }
  }

  //-------------------------------------------------------------------------------
  public boolean isWrapperFor(Class<?> pInterface)
    throws SQLException
  {
    // Only this proxy is checked, not the wrapped metadata. ResultSetMetaData.class returns true,
    // while a driver-specific interface implemented only by the wrapped object returns false. A
    // null pInterface throws NullPointerException here, and neither this method nor unwrap calls
    // reportError.
    return pInterface.isInstance(this);
  }

  //-------------------------------------------------------------------------------
  @SuppressWarnings("unchecked")
  public <T> T unwrap(Class<T> pInterface)
    throws SQLException
  {
    // unwrap succeeds exactly when isWrapperFor does and returns this proxy cast to T. Otherwise
    // it throws an SQLException naming the interface, so unwrap never hands out the wrapped driver
    // object.
    if (isWrapperFor(pInterface))
    {
      return (T) this;
    }

    throw new SQLException("No proxy or receiver found for interface: " + pInterface);
  }
}

/*
 * Wraps a JDBC ResultSet so that reads, cursor moves and updates reach the driver's result set
 * unchanged, while failures and row fetches are recorded. Each forwarding method catches
 * SQLException, RuntimeException and Error, passes it to reportError, then rethrows the same
 * object, so callers still see the driver's failure. reportError adds to the error count on the
 * ConnectionStats given to the constructor and logs the failure under the mId prefix. next also
 * adds to a row counter, and value getters such as getString and getInt write debug lines before
 * and after the driver call. Newer interface methods throw the result of Utils.featureNotSupported
 * instead of forwarding, and getMetaData returns its result wrapped in MonitoredResultSetMetaData
 * with the same log, stats and id.
 */
package atg.service.resourcepool;

import atg.nucleus.logging.ApplicationLogging;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Implements the whole ResultSet interface, so it can be passed to any code that expects a
 * ResultSet; it differs from the driver's object only in its logging, its counting and the methods
 * that throw.
 */
public class MonitoredResultSet
  implements ResultSet
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/resourcepool/MonitoredResultSet.java#2 $$Change: 878943 $";

  /**
   * Target of every forwarded call. It is read again on each call, so after setWrapped all later
   * calls go to the new object. If it is null, the first forwarded call throws
   * NullPointerException inside the try, and the RuntimeException branch reports and rethrows it.
   */
  ResultSet mWrapped;
  /**
   * Optional logger. Every use checks it for null first, so a wrapper built with a null log does
   * no logging at all but still forwards calls and counts.
   */
  ApplicationLogging mLog;
  /**
   * Optional counters. When this is null, reportError and next skip counting and otherwise behave
   * the same. getMetaData hands this same object to the metadata wrapper.
   */
  ConnectionStats mStats;
  /**
   * Prefix for every debug and error line, followed by ': ResultSet.'. With an id of pool-7, a
   * failing getInt logs 'pool-7: ResultSet.getInt()'. A null id appears as the text null, which is
   * how Java string concatenation renders it.
   */
  String mId;

  /**
   * Returns the driver's own result set. Calls made on it directly bypass the logging and counting
   * done here.
   */
  public ResultSet getWrapped()
  {
    return mWrapped;
  }

  /**
   * Replaces the target without changing the logger, counters or id. The previous target is not
   * closed here, so whoever swapped it must still close it.
   */
  public void setWrapped(ResultSet pWrapped)
  {
    this.mWrapped = pWrapped;
  }

  /**
   * Stores the four collaborators as given and checks none of them. The log and stats may be null,
   * but the wrapped set must be usable before the first forwarded call.
   */
  public MonitoredResultSet(ResultSet pWrapped, ApplicationLogging pLog, ConnectionStats pStats, String pId)
  {
    this.mWrapped = pWrapped;
    this.mLog = pLog;
    this.mStats = pStats;
    this.mId = pId;
  }

  /**
   * Shared failure path for every forwarding method. It counts first and logs second, and it
   * neither wraps nor throws anything itself, so the caller's rethrow passes on the original
   * exception. The label is appended to the id: getBytes failing under id A logs 'A:
   * ResultSet.getBytes()' together with the throwable.
   */
  void reportError(String pMethod, Throwable pThrowable) {
    // The error is counted even when error logging is off, so the count includes every reported
    // failure regardless of log level.
    if (this.mStats != null)
      this.mStats.incrementErrorCount();
    // isLoggingError is checked before the message is built, so no string concatenation happens
    // when error logging is off.
    if ((this.mLog != null) && (this.mLog.isLoggingError()))
      this.mLog.logError(this.mId + ": ResultSet." + pMethod, pThrowable);
  }

  /**
   * Moves the driver's cursor forward one row and returns the driver's answer unchanged.
   */
  public boolean next()
    throws SQLException
  {
    // The counter is incremented before the driver is called, so it counts calls rather than rows
    // read. A loop over 3 rows calls next 4 times, with the last call returning false, and the
    // count grows by 4. A call that throws is counted as well.
    if (this.mStats != null)
      this.mStats.incrementResultSetRowCount();
    try {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.next ()");
      }
      boolean ret = this.mWrapped.next();
      return ret;
    } catch (SQLException exc) {
      reportError(" ()()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError(" ()()", re);
      throw re;
    } catch (Error e) {
      reportError(" ()()", e);
      throw e;
    }
  }

  /**
   * Closes only the wrapped result set. This wrapper keeps its references, and any later call is
   * forwarded to the closed object, where the driver decides what happens.
   */
  public void close()
    throws SQLException
  {
    try {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.close ()");
      }
      this.mWrapped.close();
    } catch (SQLException exc) {
      reportError("close()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("close()", re);
      throw re;
    } catch (Error e) {
      reportError("close()", e);
      throw e;
    }
  }

  /**
   * Not logged. Because the debug lines in the getters never touch the result set, this reports on
   * the last getter called on the wrapped set, whether that call came through this wrapper or went
   * to the wrapped set directly.
   */
  public boolean wasNull()
    throws SQLException
  {
    try
    {
      boolean ret = this.mWrapped.wasNull();
      return ret;
    } catch (SQLException exc) {
      reportError("wasNull()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("wasNull()", re);
      throw re;
    } catch (Error e) {
      reportError("wasNull()", e);
      throw e;
    }
  }

  /**
   * Reads a column by its 1-based index and logs both the request and the value at debug level.
   */
  public String getString(int columnIndex)
    throws SQLException
  {
    try
    {
      // The debug check runs again after the read instead of once at the start, and each log line
      // is built only when debug is enabled at that moment.
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getString(" + columnIndex + ")");
      }
      String ret = this.mWrapped.getString(columnIndex);
      // The value is logged inside quotes, so an SQL NULL prints as "null", exactly like a string
      // that holds the word null. wasNull tells the two apart.
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getString = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getString()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getString()", re);
      throw re;
    } catch (Error e) {
      reportError("getString()", e);
      throw e;
    }
  }

  /**
   * Same shape as getString. Under JDBC an SQL NULL reads as false here, and the debug line then
   * shows "false".
   */
  public boolean getBoolean(int columnIndex)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getBoolean(" + columnIndex + ")");
      }
      boolean ret = this.mWrapped.getBoolean(columnIndex);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getBoolean = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getBoolean()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getBoolean()", re);
      throw re;
    } catch (Error e) {
      reportError("getBoolean()", e);
      throw e;
    }
  }

  /**
   * Java bytes are signed, so the logged value lies between -128 and 127 whatever the column held.
   */
  public byte getByte(int columnIndex)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getByte(" + columnIndex + ")");
      }
      byte ret = this.mWrapped.getByte(columnIndex);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getByte = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getByte()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getByte()", re);
      throw re;
    } catch (Error e) {
      reportError("getByte()", e);
      throw e;
    }
  }

  /**
   * Conversion from the column's SQL type to short happens in the driver. If the driver throws
   * during that conversion, the failure is counted under getShort().
   */
  public short getShort(int columnIndex)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getShort(" + columnIndex + ")");
      }
      short ret = this.mWrapped.getShort(columnIndex);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getShort = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getShort()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getShort()", re);
      throw re;
    } catch (Error e) {
      reportError("getShort()", e);
      throw e;
    }
  }

  /**
   * JDBC returns 0 for an SQL NULL in numeric getters, so a debug line of "0" can mean either a
   * zero or a NULL. The wrapper adds no NULL check of its own.
   */
  public int getInt(int columnIndex)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getInt(" + columnIndex + ")");
      }
      int ret = this.mWrapped.getInt(columnIndex);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getInt = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getInt()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getInt()", re);
      throw re;
    } catch (Error e) {
      reportError("getInt()", e);
      throw e;
    }
  }

  /**
   * A NULL column again reads as 0. Values outside int range pass through unchanged, because
   * nothing here narrows them.
   */
  public long getLong(int columnIndex)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getLong(" + columnIndex + ")");
      }
      long ret = this.mWrapped.getLong(columnIndex);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getLong = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getLong()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getLong()", re);
      throw re;
    } catch (Error e) {
      reportError("getLong()", e);
      throw e;
    }
  }

  /**
   * Floats are logged with Float.toString, so 0.1f logs as "0.1" even though the stored binary
   * value differs slightly from one tenth.
   */
  public float getFloat(int columnIndex)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getFloat(" + columnIndex + ")");
      }
      float ret = this.mWrapped.getFloat(columnIndex);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getFloat = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getFloat()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getFloat()", re);
      throw re;
    } catch (Error e) {
      reportError("getFloat()", e);
      throw e;
    }
  }

  /**
   * Doubles are logged with Double.toString, which switches to exponent form outside the range
   * 10^-3 to 10^7, so 12345678.0 logs as "1.2345678E7".
   */
  public double getDouble(int columnIndex)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getDouble(" + columnIndex + ")");
      }
      double ret = this.mWrapped.getDouble(columnIndex);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getDouble = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getDouble()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getDouble()", re);
      throw re;
    } catch (Error e) {
      reportError("getDouble()", e);
      throw e;
    }
  }

  /**
   * Passes the scale argument to the driver's two-argument getBigDecimal, which JDBC marks as
   * deprecated. The debug line shows both index and scale, for example getBigDecimal(2,4).
   */
  public BigDecimal getBigDecimal(int columnIndex, int scale)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getBigDecimal(" + columnIndex + "," + scale + ")");
      }
      BigDecimal ret = this.mWrapped.getBigDecimal(columnIndex, scale);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getBigDecimal = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getBigDecimal()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getBigDecimal()", re);
      throw re;
    } catch (Error e) {
      reportError("getBigDecimal()", e);
      throw e;
    }
  }
  /**
   * One-argument form, where the scale comes from the driver. The value is logged through
   * BigDecimal.toString, which prints exponent notation such as 1E+3 when the scale is negative.
   */
  public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
    try {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getBigDecimal(" + columnIndex + ")");
      }
      BigDecimal ret = this.mWrapped.getBigDecimal(columnIndex);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getBigDecimal = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getBigDecimal()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getBigDecimal()", re);
      throw re;
    } catch (Error e) {
      reportError("getBigDecimal()", e);
      throw e;
    }
  }

  /**
   * Looks the column up by label instead of index. The label is logged verbatim inside the
   * parentheses, without quotes.
   */
  public BigDecimal getBigDecimal(String columnName)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getBigDecimal(" + columnName + ")");
      }
      BigDecimal ret = this.mWrapped.getBigDecimal(columnName);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getBigDecimal = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getBigDecimal()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getBigDecimal()", re);
      throw re;
    } catch (Error e) {
      reportError("getBigDecimal()", e);
      throw e;
    }
  }

  /**
   * Unlike the other getters, this one never logs the contents of the returned array, only its
   * length.
   */
  public byte[] getBytes(int columnIndex)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getBytes(" + columnIndex + ")");
      }
      byte[] ret = this.mWrapped.getBytes(columnIndex);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        // Starts as null so that a NULL column logs 'getBytes = null', while a 16-byte value logs
        // 'getBytes = byte[16]'.
        String displayValue = null;
        if (ret != null) displayValue = "byte[" + ret.length + ']';
        this.mLog.logDebug(this.mId + ": ResultSet.getBytes = " + displayValue);
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getBytes()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getBytes()", re);
      throw re;
    } catch (Error e) {
      reportError("getBytes()", e);
      throw e;
    }
  }

  /**
   * Dates are logged through java.sql.Date.toString, which uses the yyyy-mm-dd form.
   */
  public Date getDate(int columnIndex)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getDate(" + columnIndex + ")");
      }
      Date ret = this.mWrapped.getDate(columnIndex);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getDate = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getDate()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getDate()", re);
      throw re;
    } catch (Error e) {
      reportError("getDate()", e);
      throw e;
    }
  }

  /**
   * java.sql.Time logs in hh:mm:ss form, so fractional seconds do not appear in the debug line.
   */
  public Time getTime(int columnIndex)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getTime(" + columnIndex + ")");
      }
      Time ret = this.mWrapped.getTime(columnIndex);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getTime = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getTime()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getTime()", re);
      throw re;
    } catch (Error e) {
      reportError("getTime()", e);
      throw e;
    }
  }

  /**
   * Timestamp.toString includes the fractional seconds, so the debug line shows the full precision
   * the driver returned.
   */
  public Timestamp getTimestamp(int columnIndex)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getTimestamp(" + columnIndex + ")");
      }
      Timestamp ret = this.mWrapped.getTimestamp(columnIndex);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getTimestamp = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getTimestamp()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getTimestamp()", re);
      throw re;
    } catch (Error e) {
      reportError("getTimestamp()", e);
      throw e;
    }
  }

  /**
   * The driver's stream is returned unwrapped, so reads from it are neither logged nor counted.
   * The debug line shows only the stream object's string form, not its data.
   */
  public InputStream getAsciiStream(int columnIndex)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getAsciiStream(" + columnIndex + ")");
      }
      InputStream ret = this.mWrapped.getAsciiStream(columnIndex);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getAsciiStream = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getAsciiStream()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getAsciiStream()", re);
      throw re;
    } catch (Error e) {
      reportError("getAsciiStream()", e);
      throw e;
    }
  }

  /**
   * Forwards JDBC's deprecated Unicode stream getter unchanged; decoding the data format is left
   * to the driver.
   */
  public InputStream getUnicodeStream(int columnIndex)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getUnicodeStream(" + columnIndex + ")");
      }
      InputStream ret = this.mWrapped.getUnicodeStream(columnIndex);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getUnicodeStream = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getUnicodeStream()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getUnicodeStream()", re);
      throw re;
    } catch (Error e) {
      reportError("getUnicodeStream()", e);
      throw e;
    }
  }

  /**
   * As with getAsciiStream, the raw stream goes back to the caller. Under JDBC it must be read
   * before the cursor moves or another column is read.
   */
  public InputStream getBinaryStream(int columnIndex)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getBinaryStream(" + columnIndex + ")");
      }
      InputStream ret = this.mWrapped.getBinaryStream(columnIndex);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getBinaryStream = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getBinaryStream()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getBinaryStream()", re);
      throw re;
    } catch (Error e) {
      reportError("getBinaryStream()", e);
      throw e;
    }
  }

  /**
   * The Reader is also returned unwrapped, so errors raised later while reading it do not pass
   * through reportError.
   */
  public java.io.Reader getCharacterStream(int columnIndex)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getCharacterStream(" + columnIndex + ")");
      }
      java.io.Reader ret = this.mWrapped.getCharacterStream(columnIndex);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getCharacterStream = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getCharacterStream()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getCharacterStream()", re);
      throw re;
    } catch (Error e) {
      reportError("getCharacterStream()", e);
      throw e;
    }
  }

  /**
   * Label form of getCharacterStream, sharing the same error label.
   */
  public java.io.Reader getCharacterStream(String columnName)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getCharacterStream(" + columnName + ")");
      }
      java.io.Reader ret = this.mWrapped.getCharacterStream(columnName);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getCharacterStream = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getCharacterStream()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getCharacterStream()", re);
      throw re;
    } catch (Error e) {
      reportError("getCharacterStream()", e);
      throw e;
    }
  }

  /**
   * Label-based twin of getString(int). Both report failures under 'getString()', so the error
   * line does not say which overload failed; the debug line logged before it shows which index or
   * label was used.
   */
  public String getString(String columnName)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getString(" + columnName + ")");
      }
      String ret = this.mWrapped.getString(columnName);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getString = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getString()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getString()", re);
      throw re;
    } catch (Error e) {
      reportError("getString()", e);
      throw e;
    }
  }

  /**
   * From here on the getters repeat the index-based ones with a column label. The driver resolves
   * the label, and a label it cannot find fails as an SQLException counted under the getter's
   * name.
   */
  public boolean getBoolean(String columnName)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getBoolean(" + columnName + ")");
      }
      boolean ret = this.mWrapped.getBoolean(columnName);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getBoolean = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getBoolean()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getBoolean()", re);
      throw re;
    } catch (Error e) {
      reportError("getBoolean()", e);
      throw e;
    }
  }

  public byte getByte(String columnName)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getByte(" + columnName + ")");
      }
      byte ret = this.mWrapped.getByte(columnName);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getByte = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getByte()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getByte()", re);
      throw re;
    } catch (Error e) {
      reportError("getByte()", e);
      throw e;
    }
  }

  public short getShort(String columnName)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getShort(" + columnName + ")");
      }
      short ret = this.mWrapped.getShort(columnName);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getShort = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getShort()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getShort()", re);
      throw re;
    } catch (Error e) {
      reportError("getShort()", e);
      throw e;
    }
  }

  /**
   * Same rule as getInt(int): an SQL NULL reads as 0.
   */
  public int getInt(String columnName)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getInt(" + columnName + ")");
      }
      int ret = this.mWrapped.getInt(columnName);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getInt = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getInt()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getInt()", re);
      throw re;
    } catch (Error e) {
      reportError("getInt()", e);
      throw e;
    }
  }

  public long getLong(String columnName)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getLong(" + columnName + ")");
      }
      long ret = this.mWrapped.getLong(columnName);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getLong = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getLong()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getLong()", re);
      throw re;
    } catch (Error e) {
      reportError("getLong()", e);
      throw e;
    }
  }

  public float getFloat(String columnName)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getFloat(" + columnName + ")");
      }
      float ret = this.mWrapped.getFloat(columnName);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getFloat = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getFloat()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getFloat()", re);
      throw re;
    } catch (Error e) {
      reportError("getFloat()", e);
      throw e;
    }
  }

  public double getDouble(String columnName)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getDouble(" + columnName + ")");
      }
      double ret = this.mWrapped.getDouble(columnName);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getDouble = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getDouble()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getDouble()", re);
      throw re;
    } catch (Error e) {
      reportError("getDouble()", e);
      throw e;
    }
  }

  /**
   * Passes the scale to the driver. The debug line written before the call shows only the column
   * label.
   */
  public BigDecimal getBigDecimal(String columnName, int scale)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getBigDecimal(" + columnName + ")");
      }
      BigDecimal ret = this.mWrapped.getBigDecimal(columnName, scale);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getBigDecimal = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getBigDecimal()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getBigDecimal()", re);
      throw re;
    } catch (Error e) {
      reportError("getBigDecimal()", e);
      throw e;
    }
  }

  /**
   * Logs only the length, exactly like the index form.
   */
  public byte[] getBytes(String columnName)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getBytes(" + columnName + ")");
      }
      byte[] ret = this.mWrapped.getBytes(columnName);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        String displayValue = null;
        if (ret != null) displayValue = "byte[" + ret.length + ']';
        this.mLog.logDebug(this.mId + ": ResultSet.getBytes = " + displayValue);
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getBytes()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getBytes()", re);
      throw re;
    } catch (Error e) {
      reportError("getBytes()", e);
      throw e;
    }
  }

  /**
   * Label form of getDate, with the same date formatting in the debug line.
   */
  public Date getDate(String columnName)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getDate(" + columnName + ")");
      }
      Date ret = this.mWrapped.getDate(columnName);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getDate = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getDate()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getDate()", re);
      throw re;
    } catch (Error e) {
      reportError("getDate()", e);
      throw e;
    }
  }

  public Time getTime(String columnName)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getTime(" + columnName + ")");
      }
      Time ret = this.mWrapped.getTime(columnName);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getTime = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getTime()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getTime()", re);
      throw re;
    } catch (Error e) {
      reportError("getTime()", e);
      throw e;
    }
  }

  public Timestamp getTimestamp(String columnName)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getTimestamp(" + columnName + ")");
      }
      Timestamp ret = this.mWrapped.getTimestamp(columnName);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getTimestamp = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getTimestamp()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getTimestamp()", re);
      throw re;
    } catch (Error e) {
      reportError("getTimestamp()", e);
      throw e;
    }
  }

  public InputStream getAsciiStream(String columnName)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getAsciiStream(" + columnName + ")");
      }
      InputStream ret = this.mWrapped.getAsciiStream(columnName);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getAsciiStream = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getAsciiStream()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getAsciiStream()", re);
      throw re;
    } catch (Error e) {
      reportError("getAsciiStream()", e);
      throw e;
    }
  }

  public InputStream getUnicodeStream(String columnName)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getUnicodeStream(" + columnName + ")");
      }
      InputStream ret = this.mWrapped.getUnicodeStream(columnName);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getUnicodeStream = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getUnicodeStream()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getUnicodeStream()", re);
      throw re;
    } catch (Error e) {
      reportError("getUnicodeStream()", e);
      throw e;
    }
  }

  public InputStream getBinaryStream(String columnName)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getBinaryStream(" + columnName + ")");
      }
      InputStream ret = this.mWrapped.getBinaryStream(columnName);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getBinaryStream = \"" + ret + "\"");
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getBinaryStream()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getBinaryStream()", re);
      throw re;
    } catch (Error e) {
      reportError("getBinaryStream()", e);
      throw e;
    }
  }

  /**
   * Forwarded without debug output. The warning chain belongs to the driver and is returned
   * unchanged, and clearWarnings below clears that same chain.
   */
  public SQLWarning getWarnings()
    throws SQLException
  {
    try
    {
      SQLWarning ret = this.mWrapped.getWarnings();
      return ret;
    } catch (SQLException exc) {
      reportError("getWarnings()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getWarnings()", re);
      throw re;
    } catch (Error e) {
      reportError("getWarnings()", e);
      throw e;
    }
  }

  public void clearWarnings()
    throws SQLException
  {
    try
    {
      this.mWrapped.clearWarnings();
    } catch (SQLException exc) {
      reportError("clearWarnings()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("clearWarnings()", re);
      throw re;
    } catch (Error e) {
      reportError("clearWarnings()", e);
      throw e;
    }
  }

  /**
   * Returns the driver's cursor name without logging. If the driver throws because it has no named
   * cursor, that failure is counted.
   */
  public String getCursorName()
    throws SQLException
  {
    try
    {
      String ret = this.mWrapped.getCursorName();
      return ret;
    } catch (SQLException exc) {
      reportError("getCursorName()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getCursorName()", re);
      throw re;
    } catch (Error e) {
      reportError("getCursorName()", e);
      throw e;
    }
  }

  /**
   * Wraps the driver's metadata in MonitoredResultSetMetaData, built from this wrapper's logger,
   * counters and id, so both objects share that configuration.
   */
  public ResultSetMetaData getMetaData()
    throws SQLException
  {
    try
    {
      ResultSetMetaData ret = this.mWrapped.getMetaData();
      // The wrapper is constructed inside the try, so a failure while building it is also reported
      // under getMetaData(). A null returned by the driver is still passed to the wrapper's
      // constructor.
      return new MonitoredResultSetMetaData(ret, this.mLog, this.mStats, this.mId);
    } catch (SQLException exc) {
      reportError("getMetaData()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getMetaData()", re);
      throw re;
    } catch (Error e) {
      reportError("getMetaData()", e);
      throw e;
    }
  }

  /**
   * Logs the value together with its runtime class name, or ? when the value is null. This shows
   * which Java type the driver chose for the column, such as java.lang.Integer or
   * java.math.BigDecimal.
   */
  public Object getObject(int columnIndex)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getObject(" + columnIndex + ")");
      }
      Object ret = this.mWrapped.getObject(columnIndex);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getBinaryStream = \"" + ret + "\" class " + (ret == null ? "?" : ret.getClass().getName()));
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getObject()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getObject()", re);
      throw re;
    } catch (Error e) {
      reportError("getObject()", e);
      throw e;
    }
  }

  /**
   * Same class-name logging as getObject(int), but the column is looked up by label.
   */
  public Object getObject(String columnName)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getObject(" + columnName + ")");
      }
      Object ret = this.mWrapped.getObject(columnName);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getBinaryStream = \"" + ret + "\" class " + (ret == null ? "?" : ret.getClass().getName()));
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getObject()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getObject()", re);
      throw re;
    } catch (Error e) {
      reportError("getObject()", e);
      throw e;
    }
  }

  /**
   * Asks the driver to map a label to its 1-based index. An unknown label fails in the driver and
   * is counted like any other error.
   */
  public int findColumn(String columnName)
    throws SQLException
  {
    try
    {
      int ret = this.mWrapped.findColumn(columnName);
      return ret;
    } catch (SQLException exc) {
      reportError("findColumn()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("findColumn()", re);
      throw re;
    } catch (Error e) {
      reportError("findColumn()", e);
      throw e;
    }
  }

  /**
   * Cursor queries and moves from here on are forwarded with no debug output; only failures are
   * recorded.
   */
  public boolean isBeforeFirst()
    throws SQLException
  {
    try
    {
      boolean ret = this.mWrapped.isBeforeFirst();
      return ret;
    } catch (SQLException exc) {
      reportError("isBeforeFirst()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("isBeforeFirst()", re);
      throw re;
    } catch (Error e) {
      reportError("isBeforeFirst()", e);
      throw e;
    }
  }

  public boolean isAfterLast()
    throws SQLException
  {
    try
    {
      boolean ret = this.mWrapped.isAfterLast();
      return ret;
    } catch (SQLException exc) {
      reportError("isAfterLast()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("isAfterLast()", re);
      throw re;
    } catch (Error e) {
      reportError("isAfterLast()", e);
      throw e;
    }
  }

  public boolean isFirst()
    throws SQLException
  {
    try
    {
      boolean ret = this.mWrapped.isFirst();
      return ret;
    } catch (SQLException exc) {
      reportError("isFirst()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("isFirst()", re);
      throw re;
    } catch (Error e) {
      reportError("isFirst()", e);
      throw e;
    }
  }

  /**
   * Only next adds to the row counter, so any row the driver reads in order to answer this call is
   * not counted.
   */
  public boolean isLast()
    throws SQLException
  {
    try
    {
      boolean ret = this.mWrapped.isLast();
      return ret;
    } catch (SQLException exc) {
      reportError("isLast()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("isLast()", re);
      throw re;
    } catch (Error e) {
      reportError("isLast()", e);
      throw e;
    }
  }

  public void beforeFirst()
    throws SQLException
  {
    try
    {
      this.mWrapped.beforeFirst();
    } catch (SQLException exc) {
      reportError("beforeFirst()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("beforeFirst()", re);
      throw re;
    } catch (Error e) {
      reportError("beforeFirst()", e);
      throw e;
    }
  }

  public void afterLast()
    throws SQLException
  {
    try
    {
      this.mWrapped.afterLast();
    } catch (SQLException exc) {
      reportError("afterLast()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("afterLast()", re);
      throw re;
    } catch (Error e) {
      reportError("afterLast()", e);
      throw e;
    }
  }

  /**
   * Scroll methods such as this one work only when the driver's result set is scrollable. On a
   * forward-only set the driver throws, and the failure is counted. Rows reached this way are not
   * added to the row counter.
   */
  public boolean first()
    throws SQLException
  {
    try
    {
      boolean ret = this.mWrapped.first();
      return ret;
    } catch (SQLException exc) {
      reportError("first()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("first()", re);
      throw re;
    } catch (Error e) {
      reportError("first()", e);
      throw e;
    }
  }

  /**
   * Jumps straight to the last row in the driver; the rows skipped over are not counted.
   */
  public boolean last()
    throws SQLException
  {
    try
    {
      boolean ret = this.mWrapped.last();
      return ret;
    } catch (SQLException exc) {
      reportError("last()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("last()", re);
      throw re;
    } catch (Error e) {
      reportError("last()", e);
      throw e;
    }
  }

  /**
   * Returns the driver's 1-based row number, which JDBC defines as 0 when there is no current row.
   * It is unrelated to the count this wrapper adds through incrementResultSetRowCount.
   */
  public int getRow()
    throws SQLException
  {
    try
    {
      int ret = this.mWrapped.getRow();
      return ret;
    } catch (SQLException exc) {
      reportError("getRow()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getRow()", re);
      throw re;
    } catch (Error e) {
      reportError("getRow()", e);
      throw e;
    }
  }

  /**
   * The row number reaches the driver unchecked, so negative values count back from the end as
   * JDBC defines; for example, -1 means the last row.
   */
  public boolean absolute(int row)
    throws SQLException
  {
    try
    {
      boolean ret = this.mWrapped.absolute(row);
      return ret;
    } catch (SQLException exc) {
      reportError("absolute()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("absolute()", re);
      throw re;
    } catch (Error e) {
      reportError("absolute()", e);
      throw e;
    }
  }

  /**
   * Every offset, including 0, is forwarded unchanged. Like absolute, this never touches the row
   * counter, even when it moves forward.
   */
  public boolean relative(int rows)
    throws SQLException
  {
    try
    {
      boolean ret = this.mWrapped.relative(rows);
      return ret;
    } catch (SQLException exc) {
      reportError("relative()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("relative()", re);
      throw re;
    } catch (Error e) {
      reportError("relative()", e);
      throw e;
    }
  }

  /**
   * Moves the cursor backward; the move is not counted as a row fetch.
   */
  public boolean previous()
    throws SQLException
  {
    try
    {
      boolean ret = this.mWrapped.previous();
      return ret;
    } catch (SQLException exc) {
      reportError("previous()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("previous()", re);
      throw re;
    } catch (Error e) {
      reportError("previous()", e);
      throw e;
    }
  }

  /**
   * Returns the driver's fetch direction, one of the ResultSet FETCH_ constants.
   */
  public int getFetchDirection()
    throws SQLException
  {
    try
    {
      int ret = this.mWrapped.getFetchDirection();
      return ret;
    } catch (SQLException exc) {
      reportError("getFetchDirection()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getFetchDirection()", re);
      throw re;
    } catch (Error e) {
      reportError("getFetchDirection()", e);
      throw e;
    }
  }

  /**
   * The direction constant is passed straight to the driver, and nothing here validates it.
   */
  public void setFetchDirection(int direction)
    throws SQLException
  {
    try
    {
      this.mWrapped.setFetchDirection(direction);
    } catch (SQLException exc) {
      reportError("setFetchDirection()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("setFetchDirection()", re);
      throw re;
    } catch (Error e) {
      reportError("setFetchDirection()", e);
      throw e;
    }
  }

  public int getFetchSize()
    throws SQLException
  {
    try
    {
      int ret = this.mWrapped.getFetchSize();
      return ret;
    } catch (SQLException exc) {
      reportError("getFetchSize()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getFetchSize()", re);
      throw re;
    } catch (Error e) {
      reportError("getFetchSize()", e);
      throw e;
    }
  }

  /**
   * Fetch-size hint forwarded as given; under JDBC, 0 leaves the choice to the driver.
   */
  public void setFetchSize(int rows)
    throws SQLException
  {
    try
    {
      this.mWrapped.setFetchSize(rows);
    } catch (SQLException exc) {
      reportError("setFetchSize()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("setFetchSize()", re);
      throw re;
    } catch (Error e) {
      reportError("setFetchSize()", e);
      throw e;
    }
  }

  /**
   * Result set type as the driver reports it, for example ResultSet.TYPE_FORWARD_ONLY. It tells
   * whether the scroll methods above can succeed.
   */
  public int getType()
    throws SQLException
  {
    try
    {
      int ret = this.mWrapped.getType();
      return ret;
    } catch (SQLException exc) {
      reportError("getType()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getType()", re);
      throw re;
    } catch (Error e) {
      reportError("getType()", e);
      throw e;
    }
  }

  /**
   * Tells whether the update methods below can work. Under CONCUR_READ_ONLY the driver rejects
   * them, and each rejection is counted.
   */
  public int getConcurrency()
    throws SQLException
  {
    try
    {
      int ret = this.mWrapped.getConcurrency();
      return ret;
    } catch (SQLException exc) {
      reportError("getConcurrency()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getConcurrency()", re);
      throw re;
    } catch (Error e) {
      reportError("getConcurrency()", e);
      throw e;
    }
  }

  /**
   * Row status queries are answered by the driver; nothing here records which rows were changed.
   */
  public boolean rowUpdated()
    throws SQLException
  {
    try
    {
      boolean ret = this.mWrapped.rowUpdated();
      return ret;
    } catch (SQLException exc) {
      reportError("rowUpdated()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("rowUpdated()", re);
      throw re;
    } catch (Error e) {
      reportError("rowUpdated()", e);
      throw e;
    }
  }

  public boolean rowInserted()
    throws SQLException
  {
    try
    {
      boolean ret = this.mWrapped.rowInserted();
      return ret;
    } catch (SQLException exc) {
      reportError("rowInserted()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("rowInserted()", re);
      throw re;
    } catch (Error e) {
      reportError("rowInserted()", e);
      throw e;
    }
  }

  public boolean rowDeleted()
    throws SQLException
  {
    try
    {
      boolean ret = this.mWrapped.rowDeleted();
      return ret;
    } catch (SQLException exc) {
      reportError("rowDeleted()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("rowDeleted()", re);
      throw re;
    } catch (Error e) {
      reportError("rowDeleted()", e);
      throw e;
    }
  }

  /**
   * Update methods change only the current row or insert row held by the driver. Nothing reaches
   * the database until updateRow or insertRow runs, and none of these writes is logged at debug
   * level.
   */
  public void updateNull(int columnIndex)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateNull(columnIndex);
    } catch (SQLException exc) {
      reportError("updateNull()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateNull()", re);
      throw re;
    } catch (Error e) {
      reportError("updateNull()", e);
      throw e;
    }
  }

  public void updateBoolean(int columnIndex, boolean value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateBoolean(columnIndex, value);
    } catch (SQLException exc) {
      reportError("updateBoolean()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateBoolean()", re);
      throw re;
    } catch (Error e) {
      reportError("updateBoolean()", e);
      throw e;
    }
  }

  public void updateByte(int columnIndex, byte value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateByte(columnIndex, value);
    } catch (SQLException exc) {
      reportError("updateByte()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateByte()", re);
      throw re;
    } catch (Error e) {
      reportError("updateByte()", e);
      throw e;
    }
  }

  public void updateShort(int columnIndex, short value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateShort(columnIndex, value);
    } catch (SQLException exc) {
      reportError("updateShort()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateShort()", re);
      throw re;
    } catch (Error e) {
      reportError("updateShort()", e);
      throw e;
    }
  }

  public void updateInt(int columnIndex, int value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateInt(columnIndex, value);
    } catch (SQLException exc) {
      reportError("updateInt()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateInt()", re);
      throw re;
    } catch (Error e) {
      reportError("updateInt()", e);
      throw e;
    }
  }

  public void updateLong(int columnIndex, long value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateLong(columnIndex, value);
    } catch (SQLException exc) {
      reportError("updateLong()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateLong()", re);
      throw re;
    } catch (Error e) {
      reportError("updateLong()", e);
      throw e;
    }
  }

  public void updateFloat(int columnIndex, float value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateFloat(columnIndex, value);
    } catch (SQLException exc) {
      reportError("updateFloat()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateFloat()", re);
      throw re;
    } catch (Error e) {
      reportError("updateFloat()", e);
      throw e;
    }
  }

  public void updateDouble(int columnIndex, double value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateDouble(columnIndex, value);
    } catch (SQLException exc) {
      reportError("updateDouble()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateDouble()", re);
      throw re;
    } catch (Error e) {
      reportError("updateDouble()", e);
      throw e;
    }
  }

  /**
   * The value is forwarded unchanged; the driver handles rounding to the column's scale.
   */
  public void updateBigDecimal(int columnIndex, BigDecimal value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateBigDecimal(columnIndex, value);
    } catch (SQLException exc) {
      reportError("updateBigDecimal()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateBigDecimal()", re);
      throw re;
    } catch (Error e) {
      reportError("updateBigDecimal()", e);
      throw e;
    }
  }

  public void updateString(int columnIndex, String value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateString(columnIndex, value);
    } catch (SQLException exc) {
      reportError("updateString()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateString()", re);
      throw re;
    } catch (Error e) {
      reportError("updateString()", e);
      throw e;
    }
  }

  public void updateBytes(int columnIndex, byte[] value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateBytes(columnIndex, value);
    } catch (SQLException exc) {
      reportError("updateBytes()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateBytes()", re);
      throw re;
    } catch (Error e) {
      reportError("updateBytes()", e);
      throw e;
    }
  }

  public void updateDate(int columnIndex, Date value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateDate(columnIndex, value);
    } catch (SQLException exc) {
      reportError("updateDate()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateDate()", re);
      throw re;
    } catch (Error e) {
      reportError("updateDate()", e);
      throw e;
    }
  }

  public void updateTime(int columnIndex, Time value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateTime(columnIndex, value);
    } catch (SQLException exc) {
      reportError("updateTime()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateTime()", re);
      throw re;
    } catch (Error e) {
      reportError("updateTime()", e);
      throw e;
    }
  }

  public void updateTimestamp(int columnIndex, Timestamp value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateTimestamp(columnIndex, value);
    } catch (SQLException exc) {
      reportError("updateTimestamp()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateTimestamp()", re);
      throw re;
    } catch (Error e) {
      reportError("updateTimestamp()", e);
      throw e;
    }
  }

  /**
   * Only the int-length stream updates are forwarded. The long-length and no-length variants
   * further down throw instead.
   */
  public void updateAsciiStream(int columnIndex, InputStream value, int length)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateAsciiStream(columnIndex, value, length);
    } catch (SQLException exc) {
      reportError("updateAsciiStream()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateAsciiStream()", re);
      throw re;
    } catch (Error e) {
      reportError("updateAsciiStream()", e);
      throw e;
    }
  }

  public void updateBinaryStream(int columnIndex, InputStream value, int length)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateBinaryStream(columnIndex, value, length);
    } catch (SQLException exc) {
      reportError("updateBinaryStream()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateBinaryStream()", re);
      throw re;
    } catch (Error e) {
      reportError("updateBinaryStream()", e);
      throw e;
    }
  }

  public void updateCharacterStream(int columnIndex, java.io.Reader value, int length)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateCharacterStream(columnIndex, value, length);
    } catch (SQLException exc) {
      reportError("updateCharacterStream()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateCharacterStream()", re);
      throw re;
    } catch (Error e) {
      reportError("updateCharacterStream()", e);
      throw e;
    }
  }

  /**
   * scaleOrLength is passed through unchanged. JDBC defines it as the number of digits after the
   * decimal point for numeric values or as the length for streams, and the driver applies it.
   */
  public void updateObject(int columnIndex, Object value, int scaleOrLength)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateObject(columnIndex, value, scaleOrLength);
    } catch (SQLException exc) {
      reportError("updateObject()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateObject()", re);
      throw re;
    } catch (Error e) {
      reportError("updateObject()", e);
      throw e;
    }
  }

  public void updateObject(int columnIndex, Object value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateObject(columnIndex, value);
    } catch (SQLException exc) {
      reportError("updateObject()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateObject()", re);
      throw re;
    } catch (Error e) {
      reportError("updateObject()", e);
      throw e;
    }
  }

  /**
   * The label-based update methods mirror the index-based ones above and use the same error
   * labels.
   */
  public void updateNull(String columnName)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateNull(columnName);
    } catch (SQLException exc) {
      reportError("updateNull()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateNull()", re);
      throw re;
    } catch (Error e) {
      reportError("updateNull()", e);
      throw e;
    }
  }

  public void updateBoolean(String columnName, boolean value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateBoolean(columnName, value);
    } catch (SQLException exc) {
      reportError("updateBoolean()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateBoolean()", re);
      throw re;
    } catch (Error e) {
      reportError("updateBoolean()", e);
      throw e;
    }
  }

  public void updateByte(String columnName, byte value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateByte(columnName, value);
    } catch (SQLException exc) {
      reportError("updateByte()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateByte()", re);
      throw re;
    } catch (Error e) {
      reportError("updateByte()", e);
      throw e;
    }
  }

  public void updateShort(String columnName, short value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateShort(columnName, value);
    } catch (SQLException exc) {
      reportError("updateShort()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateShort()", re);
      throw re;
    } catch (Error e) {
      reportError("updateShort()", e);
      throw e;
    }
  }

  public void updateInt(String columnName, int value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateInt(columnName, value);
    } catch (SQLException exc) {
      reportError("updateInt()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateInt()", re);
      throw re;
    } catch (Error e) {
      reportError("updateInt()", e);
      throw e;
    }
  }

  public void updateLong(String columnName, long value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateLong(columnName, value);
    } catch (SQLException exc) {
      reportError("updateLong()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateLong()", re);
      throw re;
    } catch (Error e) {
      reportError("updateLong()", e);
      throw e;
    }
  }

  public void updateFloat(String columnName, float value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateFloat(columnName, value);
    } catch (SQLException exc) {
      reportError("updateFloat()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateFloat()", re);
      throw re;
    } catch (Error e) {
      reportError("updateFloat()", e);
      throw e;
    }
  }

  public void updateDouble(String columnName, double value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateDouble(columnName, value);
    } catch (SQLException exc) {
      reportError("updateDouble()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateDouble()", re);
      throw re;
    } catch (Error e) {
      reportError("updateDouble()", e);
      throw e;
    }
  }

  public void updateBigDecimal(String columnName, BigDecimal value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateBigDecimal(columnName, value);
    } catch (SQLException exc) {
      reportError("updateBigDecimal()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateBigDecimal()", re);
      throw re;
    } catch (Error e) {
      reportError("updateBigDecimal()", e);
      throw e;
    }
  }

  public void updateString(String columnName, String value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateString(columnName, value);
    } catch (SQLException exc) {
      reportError("updateString()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateString()", re);
      throw re;
    } catch (Error e) {
      reportError("updateString()", e);
      throw e;
    }
  }

  public void updateBytes(String columnName, byte[] value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateBytes(columnName, value);
    } catch (SQLException exc) {
      reportError("updateBytes()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateBytes()", re);
      throw re;
    } catch (Error e) {
      reportError("updateBytes()", e);
      throw e;
    }
  }

  public void updateDate(String columnName, Date value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateDate(columnName, value);
    } catch (SQLException exc) {
      reportError("updateDate()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateDate()", re);
      throw re;
    } catch (Error e) {
      reportError("updateDate()", e);
      throw e;
    }
  }

  public void updateTime(String columnName, Time value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateTime(columnName, value);
    } catch (SQLException exc) {
      reportError("updateTime()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateTime()", re);
      throw re;
    } catch (Error e) {
      reportError("updateTime()", e);
      throw e;
    }
  }

  public void updateTimestamp(String columnName, Timestamp value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateTimestamp(columnName, value);
    } catch (SQLException exc) {
      reportError("updateTimestamp()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateTimestamp()", re);
      throw re;
    } catch (Error e) {
      reportError("updateTimestamp()", e);
      throw e;
    }
  }

  public void updateAsciiStream(String columnName, InputStream value, int length)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateAsciiStream(columnName, value, length);
    } catch (SQLException exc) {
      reportError("updateAsciiStream()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateAsciiStream()", re);
      throw re;
    } catch (Error e) {
      reportError("updateAsciiStream()", e);
      throw e;
    }
  }

  public void updateBinaryStream(String columnName, InputStream value, int length)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateBinaryStream(columnName, value, length);
    } catch (SQLException exc) {
      reportError("updateBinaryStream()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateBinaryStream()", re);
      throw re;
    } catch (Error e) {
      reportError("updateBinaryStream()", e);
      throw e;
    }
  }

  public void updateCharacterStream(String columnName, java.io.Reader value, int length)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateCharacterStream(columnName, value, length);
    } catch (SQLException exc) {
      reportError("updateCharacterStream()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateCharacterStream()", re);
      throw re;
    } catch (Error e) {
      reportError("updateCharacterStream()", e);
      throw e;
    }
  }

  public void updateObject(String columnName, Object value, int scaleOrLength)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateObject(columnName, value, scaleOrLength);
    } catch (SQLException exc) {
      reportError("updateObject()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateObject()", re);
      throw re;
    } catch (Error e) {
      reportError("updateObject()", e);
      throw e;
    }
  }

  public void updateObject(String columnName, Object value)
    throws SQLException
  {
    try
    {
      this.mWrapped.updateObject(columnName, value);
    } catch (SQLException exc) {
      reportError("updateObject()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateObject()", re);
      throw re;
    } catch (Error e) {
      reportError("updateObject()", e);
      throw e;
    }
  }

  /**
   * Must follow moveToInsertRow and the update calls that fill the insert row. The driver enforces
   * that order; this wrapper does not.
   */
  public void insertRow()
    throws SQLException
  {
    try
    {
      this.mWrapped.insertRow();
    } catch (SQLException exc) {
      reportError("insertRow()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("insertRow()", re);
      throw re;
    } catch (Error e) {
      reportError("insertRow()", e);
      throw e;
    }
  }

  /**
   * Sends the pending changes to the current row to the database through the driver. A failure
   * here is counted once, under updateRow(), and not under the earlier update calls.
   */
  public void updateRow()
    throws SQLException
  {
    try
    {
      this.mWrapped.updateRow();
    } catch (SQLException exc) {
      reportError("updateRow()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updateRow()", re);
      throw re;
    } catch (Error e) {
      reportError("updateRow()", e);
      throw e;
    }
  }

  /**
   * Deletes the current row through the driver; afterwards rowDeleted reports the driver's view of
   * that row.
   */
  public void deleteRow()
    throws SQLException
  {
    try
    {
      this.mWrapped.deleteRow();
    } catch (SQLException exc) {
      reportError("deleteRow()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("deleteRow()", re);
      throw re;
    } catch (Error e) {
      reportError("deleteRow()", e);
      throw e;
    }
  }

  /**
   * Re-reads the current row through the driver, which discards pending updates as JDBC defines.
   * This is not counted as a row fetch.
   */
  public void refreshRow()
    throws SQLException
  {
    try
    {
      this.mWrapped.refreshRow();
    } catch (SQLException exc) {
      reportError("refreshRow()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("refreshRow()", re);
      throw re;
    } catch (Error e) {
      reportError("refreshRow()", e);
      throw e;
    }
  }

  public void cancelRowUpdates()
    throws SQLException
  {
    try
    {
      this.mWrapped.cancelRowUpdates();
    } catch (SQLException exc) {
      reportError("cancelRowUpdates()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("cancelRowUpdates()", re);
      throw re;
    } catch (Error e) {
      reportError("cancelRowUpdates()", e);
      throw e;
    }
  }

  /**
   * Forwarded unchanged; moveToCurrentRow below returns the cursor to the row it left.
   */
  public void moveToInsertRow()
    throws SQLException
  {
    try
    {
      this.mWrapped.moveToInsertRow();
    } catch (SQLException exc) {
      reportError("moveToInsertRow()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("moveToInsertRow()", re);
      throw re;
    } catch (Error e) {
      reportError("moveToInsertRow()", e);
      throw e;
    }
  }

  public void moveToCurrentRow()
    throws SQLException
  {
    try
    {
      this.mWrapped.moveToCurrentRow();
    } catch (SQLException exc) {
      reportError("moveToCurrentRow()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("moveToCurrentRow()", re);
      throw re;
    } catch (Error e) {
      reportError("moveToCurrentRow()", e);
      throw e;
    }
  }

  /**
   * Returns the statement exactly as the driver reports it; this class does not wrap it.
   */
  public Statement getStatement()
    throws SQLException
  {
    try
    {
      Statement ret = this.mWrapped.getStatement();
      return ret;
    } catch (SQLException exc) {
      reportError("getStatement()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getStatement()", re);
      throw re;
    } catch (Error e) {
      reportError("getStatement()", e);
      throw e;
    }
  }

  /**
   * Type-map variant. The map is logged through its toString before the call, and the value and
   * its class are logged after it.
   */
  public Object getObject(int columnIndex, java.util.Map map)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getObject(" + columnIndex + "," + map + ")");
      }
      Object ret = this.mWrapped.getObject(columnIndex, map);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getBinaryStream = \"" + ret + "\" class " + (ret == null ? "?" : ret.getClass().getName()));
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getObject()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getObject()", re);
      throw re;
    } catch (Error e) {
      reportError("getObject()", e);
      throw e;
    }
  }

  /**
   * The Ref, Array, Blob and Clob getters forward without debug output and return the driver's
   * objects unwrapped, so later calls on those objects are not monitored.
   */
  public Ref getRef(int columnIndex)
    throws SQLException
  {
    try
    {
      Ref ret = this.mWrapped.getRef(columnIndex);
      return ret;
    } catch (SQLException exc) {
      reportError("getRef()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getRef()", re);
      throw re;
    } catch (Error e) {
      reportError("getRef()", e);
      throw e;
    }
  }

  public Array getArray(int columnIndex)
    throws SQLException
  {
    try
    {
      Array ret = this.mWrapped.getArray(columnIndex);
      return ret;
    } catch (SQLException exc) {
      reportError("getArray()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getArray()", re);
      throw re;
    } catch (Error e) {
      reportError("getArray()", e);
      throw e;
    }
  }

  public Blob getBlob(int columnIndex)
    throws SQLException
  {
    try
    {
      Blob ret = this.mWrapped.getBlob(columnIndex);
      return ret;
    } catch (SQLException exc) {
      reportError("getBlob()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getBlob()", re);
      throw re;
    } catch (Error e) {
      reportError("getBlob()", e);
      throw e;
    }
  }

  public Clob getClob(int columnIndex)
    throws SQLException
  {
    try
    {
      Clob ret = this.mWrapped.getClob(columnIndex);
      return ret;
    } catch (SQLException exc) {
      reportError("getClob()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getClob()", re);
      throw re;
    } catch (Error e) {
      reportError("getClob()", e);
      throw e;
    }
  }

  /**
   * Label form of the type-map getObject, with the same logging before and after the call.
   */
  public Object getObject(String columnName, java.util.Map map)
    throws SQLException
  {
    try
    {
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getObject(" + columnName + "," + map + ")");
      }
      Object ret = this.mWrapped.getObject(columnName, map);
      if ((this.mLog != null) && (this.mLog.isLoggingDebug())) {
        this.mLog.logDebug(this.mId + ": ResultSet.getBinaryStream = \"" + ret + "\" class " + (ret == null ? "?" : ret.getClass().getName()));
      }
      return ret;
    } catch (SQLException exc) {
      reportError("getObject()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getObject()", re);
      throw re;
    } catch (Error e) {
      reportError("getObject()", e);
      throw e;
    }
  }

  public Ref getRef(String columnName)
    throws SQLException
  {
    try
    {
      Ref ret = this.mWrapped.getRef(columnName);
      return ret;
    } catch (SQLException exc) {
      reportError("getRef()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getRef()", re);
      throw re;
    } catch (Error e) {
      reportError("getRef()", e);
      throw e;
    }
  }

  public Array getArray(String columnName)
    throws SQLException
  {
    try
    {
      Array ret = this.mWrapped.getArray(columnName);
      return ret;
    } catch (SQLException exc) {
      reportError("getArray()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getArray()", re);
      throw re;
    } catch (Error e) {
      reportError("getArray()", e);
      throw e;
    }
  }

  public Blob getBlob(String columnName)
    throws SQLException
  {
    try
    {
      Blob ret = this.mWrapped.getBlob(columnName);
      return ret;
    } catch (SQLException exc) {
      reportError("getBlob()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getBlob()", re);
      throw re;
    } catch (Error e) {
      reportError("getBlob()", e);
      throw e;
    }
  }

  public Clob getClob(String columnName)
    throws SQLException
  {
    try
    {
      Clob ret = this.mWrapped.getClob(columnName);
      return ret;
    } catch (SQLException exc) {
      reportError("getClob()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getClob()", re);
      throw re;
    } catch (Error e) {
      reportError("getClob()", e);
      throw e;
    }
  }

  /**
   * The Calendar variants forward without any debug output, unlike the plain getDate. JDBC uses
   * the Calendar to tell the driver which time zone to apply when building the value.
   */
  public Date getDate(int columnIndex, java.util.Calendar cal)
    throws SQLException
  {
    try
    {
      Date ret = this.mWrapped.getDate(columnIndex, cal);
      return ret;
    } catch (SQLException exc) {
      reportError("getDate()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getDate()", re);
      throw re;
    } catch (Error e) {
      reportError("getDate()", e);
      throw e;
    }
  }

  public Date getDate(String columnName, java.util.Calendar cal)
    throws SQLException
  {
    try
    {
      Date ret = this.mWrapped.getDate(columnName, cal);
      return ret;
    } catch (SQLException exc) {
      reportError("getDate()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getDate()", re);
      throw re;
    } catch (Error e) {
      reportError("getDate()", e);
      throw e;
    }
  }

  public Time getTime(int columnIndex, java.util.Calendar cal)
    throws SQLException
  {
    try
    {
      Time ret = this.mWrapped.getTime(columnIndex, cal);
      return ret;
    } catch (SQLException exc) {
      reportError("getTime()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getTime()", re);
      throw re;
    } catch (Error e) {
      reportError("getTime()", e);
      throw e;
    }
  }

  public Time getTime(String columnName, java.util.Calendar cal)
    throws SQLException
  {
    try
    {
      Time ret = this.mWrapped.getTime(columnName, cal);
      return ret;
    } catch (SQLException exc) {
      reportError("getTime()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getTime()", re);
      throw re;
    } catch (Error e) {
      reportError("getTime()", e);
      throw e;
    }
  }

  /**
   * Same as the other Calendar variants: forwarded, counted on failure, not logged at debug level.
   */
  public Timestamp getTimestamp(int columnIndex, java.util.Calendar cal)
    throws SQLException
  {
    try
    {
      Timestamp ret = this.mWrapped.getTimestamp(columnIndex, cal);
      return ret;
    } catch (SQLException exc) {
      reportError("getTimestamp()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getTimestamp()", re);
      throw re;
    } catch (Error e) {
      reportError("getTimestamp()", e);
      throw e;
    }
  }

  public Timestamp getTimestamp(String columnName, java.util.Calendar cal)
    throws SQLException
  {
    try
    {
      Timestamp ret = this.mWrapped.getTimestamp(columnName, cal);
      return ret;
    } catch (SQLException exc) {
      reportError("getTimestamp()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getTimestamp()", re);
      throw re;
    } catch (Error e) {
      reportError("getTimestamp()", e);
      throw e;
    }
  }

  /**
   * Not supported here. The call never reaches the wrapped result set and throws the result of
   * Utils.featureNotSupported without going through reportError, so this class neither counts nor
   * logs it.
   */
  public URL getURL(int columnIndex) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public URL getURL(String columnName) throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * The Ref, Blob, Clob and Array updates throw the same way, even though getRef, getBlob, getClob
   * and getArray above forward to the driver.
   */
  public void updateRef(int columnIndex, Ref x) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateRef(String columnName, Ref x) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateBlob(int columnIndex, Blob x) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateBlob(String columnName, Blob x) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateClob(int columnIndex, Clob x) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateClob(String columnName, Clob x) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateArray(int columnIndex, Array x) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateArray(String columnName, Array x) throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Holdability is not forwarded either; getWrapped gives direct access to the driver's object for
   * this.
   */
  public int getHoldability() throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * The N-prefixed getters throw, while getCharacterStream and getString still forward to the
   * driver.
   */
  public java.io.Reader getNCharacterStream(int columnIndex) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public java.io.Reader getNCharacterStream(String columnName) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public NClob getNClob(int columnIndex) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public NClob getNClob(String columnName) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public String getNString(int columnIndex) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public String getNString(String columnName) throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * RowId and SQLXML getters throw without consulting the driver, whatever the driver itself
   * supports.
   */
  public RowId getRowId(int columnIndex) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public RowId getRowId(String columnName) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public SQLXML getSQLXML(int columnIndex) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public SQLXML getSQLXML(String columnName) throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Throws instead of asking the driver; getWrapped().isClosed() returns the driver's answer.
   */
  public boolean isClosed() throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateAsciiStream(int columnIndex, InputStream value) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateAsciiStream(String columnName, InputStream value) throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Long-length stream updates throw, while the int-length forms above forward, so through this
   * wrapper a stream length must fit in an int.
   */
  public void updateAsciiStream(int columnIndex, InputStream value, long length) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateAsciiStream(String columnName, InputStream value, long length) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateBinaryStream(int columnIndex, InputStream value) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateBinaryStream(String columnName, InputStream value) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateBinaryStream(int columnIndex, InputStream value, long length) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateBinaryStream(String columnName, InputStream value, long length) throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Stream-fed Blob updates throw whether or not a length is given, as do the Reader-fed Clob and
   * NClob updates below.
   */
  public void updateBlob(int columnIndex, InputStream value) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateBlob(String columnName, InputStream value) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateBlob(int columnIndex, InputStream value, long length) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateBlob(String columnName, InputStream value, long length) throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Reader-based updates with no length or with a long length throw; only the int-length form
   * above forwards.
   */
  public void updateCharacterStream(int columnIndex, java.io.Reader value) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateCharacterStream(String columnName, java.io.Reader value) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateCharacterStream(int columnIndex, java.io.Reader value, long length) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateCharacterStream(String columnName, java.io.Reader value, long length) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateClob(int columnIndex, java.io.Reader value) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateClob(String columnName, java.io.Reader value) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateClob(int columnIndex, java.io.Reader value, long length) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateClob(String columnName, java.io.Reader value, long length) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateNCharacterStream(int columnIndex, java.io.Reader value) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateNCharacterStream(String columnName, java.io.Reader value) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateNCharacterStream(int columnIndex, java.io.Reader value, long length) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateNCharacterStream(String columnName, java.io.Reader value, long length) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateNClob(int columnIndex, NClob value) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateNClob(String columnName, NClob value) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateNClob(int columnIndex, java.io.Reader value) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateNClob(String columnName, java.io.Reader value) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateNClob(int columnIndex, java.io.Reader value, long length) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateNClob(String columnName, java.io.Reader value, long length) throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * National-string writes throw, while updateString forwards to the driver.
   */
  public void updateNString(int columnIndex, String value) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateNString(String columnName, String value) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateRowId(int columnIndex, RowId value) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateRowId(String columnName, RowId value) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateSQLXML(int columnIndex, SQLXML value) throws SQLException {
    throw Utils.featureNotSupported();
  }

  public void updateSQLXML(String columnName, SQLXML value) throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Answers only for this wrapper and never asks the wrapped set. isWrapperFor(ResultSet.class)
   * and isWrapperFor(MonitoredResultSet.class) are true, while a driver-specific interface gives
   * false even when the wrapped set implements it.
   */
  public boolean isWrapperFor(Class<?> pInterface) throws SQLException
  {
    // A null class makes isInstance throw NullPointerException, which is not caught here.
    return pInterface.isInstance(this);
  }

  /**
   * Returns this wrapper itself when isWrapperFor agrees, never the driver's object, so casting
   * the result to MonitoredResultSet and calling getWrapped is how to reach the driver.
   */
  public <T> T unwrap(Class<T> pInterface) throws SQLException
  {
    if (isWrapperFor(pInterface)) {
      return (T) this;
    }

    // Any other interface ends in an SQLException that names it, for example 'No proxy or receiver
    // found for interface: interface java.sql.Connection'. This exception does not pass through
    // reportError.
    throw new SQLException("No proxy or receiver found for interface: " + pInterface);
  }

  /**
   * The typed getObject throws here, so this wrapper cannot convert a column to a requested class.
   */
  public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
    throw Utils.featureNotSupported();
  }

  /**
   * Label form of the typed getObject, which throws the same way.
   */
  public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
    throw Utils.featureNotSupported();
  }
}

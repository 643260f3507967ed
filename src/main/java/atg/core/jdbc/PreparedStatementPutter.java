package atg.core.jdbc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * Puts Java values into PreparedStatement parameters with the setter
 * that fits each value's class, as drivers differ in what setObject
 * accepts. The constructor flags choose setObject for everything, and
 * the stream setters for InputStream and Reader values (otherwise a
 * stream is read in full and set as bytes or a string).
 */
public class PreparedStatementPutter
{
  public static String CLASS_VERSION = "$Id$";

  boolean mUseSetObject;
  boolean mUseSetBinaryStream;
  boolean mUseSetAsciiStream;
  boolean mUseSetUnicodeStream;
  boolean mUseSetCharacterStream;

  public PreparedStatementPutter(boolean pUseSetObject, boolean pUseSetBinaryStream,
                                 boolean pUseSetAsciiStream, boolean pUseSetUnicodeStream,
                                 boolean pUseSetCharacterStream)
  {
    mUseSetObject = pUseSetObject;
    mUseSetBinaryStream = pUseSetBinaryStream;
    mUseSetAsciiStream = pUseSetAsciiStream;
    mUseSetUnicodeStream = pUseSetUnicodeStream;
    mUseSetCharacterStream = pUseSetCharacterStream;
  }

  /** Sets parameter pIndex (1-based) to the value, whose SQL type is not known. */
  public void setObject(PreparedStatement pStatement, int pIndex, Object pValue)
    throws SQLException
  {
    put(pStatement, pIndex, pValue, Types.OTHER, false);
  }

  /** Sets parameter pIndex (1-based) to the value of the given java.sql.Types type. */
  public void setObject(PreparedStatement pStatement, int pIndex, Object pValue, int pSqlType)
    throws SQLException
  {
    put(pStatement, pIndex, pValue, pSqlType, true);
  }

  void put(PreparedStatement ps, int i, Object v, int pSqlType, boolean pTyped)
    throws SQLException
  {
    if (v == null) {
      // The typed form passes the caller's SQL type to setNull; the untyped form can give only
      // Types.NULL.
      ps.setNull(i, pTyped ? pSqlType : Types.NULL);
      return;
    }
    // This flag overrides every class-based choice below, including the stream flags.
    if (mUseSetObject) {
      if (pTyped)
        ps.setObject(i, v, pSqlType);
      else
        ps.setObject(i, v);
      return;
    }
    // A Character is set as a one-character string.
    if (v instanceof String || v instanceof Character)
      ps.setString(i, v.toString());
    else if (v instanceof Boolean) {
      boolean b = ((Boolean) v).booleanValue();
      // Into a typed column that is neither BIT nor BOOLEAN, true becomes 1 and false becomes 0.
      if (pTyped && pSqlType != Types.BIT && pSqlType != Types.BOOLEAN)
        ps.setInt(i, b ? 1 : 0);
      else
        ps.setBoolean(i, b);
    }
    else if (v instanceof Integer) ps.setInt(i, ((Integer) v).intValue());
    else if (v instanceof Long) ps.setLong(i, ((Long) v).longValue());
    else if (v instanceof Short) ps.setShort(i, ((Short) v).shortValue());
    else if (v instanceof Byte) ps.setByte(i, ((Byte) v).byteValue());
    else if (v instanceof Double) ps.setDouble(i, ((Double) v).doubleValue());
    else if (v instanceof Float) ps.setFloat(i, ((Float) v).floatValue());
    else if (v instanceof BigDecimal) ps.setBigDecimal(i, (BigDecimal) v);
    else if (v instanceof java.util.Date) {
      long time = ((java.util.Date) v).getTime();
      // Only a typed DATE or TIME narrows the value. Otherwise a Timestamp is used, and an
      // existing Timestamp is passed as it is, keeping its nanoseconds.
      if (pTyped && pSqlType == Types.DATE)
        ps.setDate(i, new java.sql.Date(time));
      else if (pTyped && pSqlType == Types.TIME)
        ps.setTime(i, new java.sql.Time(time));
      else if (v instanceof Timestamp)
        ps.setTimestamp(i, (Timestamp) v);
      else
        ps.setTimestamp(i, new Timestamp(time));
    }
    else if (v instanceof byte[]) ps.setBytes(i, (byte[]) v);
    else if (v instanceof InputStream) {
      InputStream in = (InputStream) v;
      // The stream flags are tried in order: binary, ASCII, then Unicode; the first one set wins.
      // Stream setters are given no length.
      if (mUseSetBinaryStream)
        ps.setBinaryStream(i, in);
      else if (mUseSetAsciiStream)
        ps.setAsciiStream(i, in);
      else if (mUseSetUnicodeStream) {
        // The whole stream is read and decoded as UTF-16BE, then passed as a character stream.
        byte[] bytes = readAll(in);
        ps.setCharacterStream(i, new java.io.StringReader(new String(bytes, java.nio.charset.StandardCharsets.UTF_16BE)));
      }
      else
        ps.setBytes(i, readAll(in));
    }
    else if (v instanceof Reader) {
      if (mUseSetCharacterStream)
        ps.setCharacterStream(i, (Reader) v);
      else
        ps.setString(i, readAll((Reader) v));
    }
    else if (pTyped)
      ps.setObject(i, v, pSqlType);
    else
      ps.setObject(i, v);
  }

  static byte[] readAll(InputStream pIn) throws SQLException
  {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[4096];
      int n;
      // The stream is read to its end but not closed here; closing it is left to the caller.
      while ((n = pIn.read(buf)) > 0)
        out.write(buf, 0, n);
      return out.toByteArray();
    }
    catch (IOException exc) {
      // The IOException survives only as text in the message; it is not chained as a cause.
      throw new SQLException("Cannot read stream value: " + exc);
    }
  }

  static String readAll(Reader pIn) throws SQLException
  {
    try {
      StringWriter out = new StringWriter();
      char[] buf = new char[4096];
      int n;
      // The reader is read to its end but not closed here; closing it is left to the caller.
      while ((n = pIn.read(buf)) > 0)
        out.write(buf, 0, n);
      return out.toString();
    }
    catch (IOException exc) {
      throw new SQLException("Cannot read stream value: " + exc);
    }
  }
}

package atg.dms.sql;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageFormatException;

/**
 * A map message of the SQL JMS provider; the map of names to values is
 * stored serialized as the body.  Values read as other types convert as
 * message properties do.
 */
public class SqlMapMessage
  extends SqlMessage
  implements MapMessage
{
  /**
   * The entries decoded from mDBBody; null until the first read, and again after clearBody.
   */
  HashMap mMap;

  SqlMapMessage()
  {
  }

  /** The body serialized, for the stored body */
  static byte[] writeBody(SqlMessage pMessage, Object pBody)
    throws JMSException
  {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bytes);
      out.writeObject(pBody);
      out.close();
      return bytes.toByteArray();
    }
    catch (IOException exc) {
      throw new MessageFormatException(ResourceConstants.fillInArgs(ResourceConstants.FAILED_MSG_SERIALIZATION,
        new Object[] { Long.valueOf(pMessage.getDBMessageID()) }));
    }
  }

  /** The stored body read back */
  static Object readBody(SqlMessage pMessage)
    throws JMSException
  {
    try {
      return new ObjectInputStream(new ByteArrayInputStream(pMessage.mDBBody)).readObject();
    }
    catch (IOException | ClassNotFoundException exc) {
      throw new MessageFormatException(ResourceConstants.fillInArgs(ResourceConstants.FAILED_MSG_DESERIALIZATION,
        new Object[] { Long.valueOf(pMessage.getDBMessageID()) }));
    }
  }

  /** True for the values a map or stream message can hold */
  static boolean isBodyValue(Object pValue)
  {
    // The JMS map message types plus null; anything else, such as a Date, is refused.
    return pValue == null || pValue instanceof Boolean || pValue instanceof Byte ||
      pValue instanceof Short || pValue instanceof Character || pValue instanceof Integer ||
      pValue instanceof Long || pValue instanceof Float || pValue instanceof Double ||
      pValue instanceof String || pValue instanceof byte[];
  }

  static MessageFormatException invalidValue(Object pValue)
  {
    // Never given null, since isBodyValue accepts null.
    return new MessageFormatException(ResourceConstants.fillInArgs(ResourceConstants.INVALID_BODY_DATATYPE,
      new Object[] { pValue.getClass().getName() }));
  }

  HashMap map()
    throws JMSException
  {
    if (mMap == null)
      mMap = (mDBBody == null) ? new HashMap() : (HashMap) readBody(this);
    return mMap;
  }

  /**
   * What a null value reads as in the data type, as a null String parses:
   * false, or the exception of parsing a number
   */
  static Object nullValue(int pDataType)
  {
    switch (pDataType) {
    // Boolean reads a null as false. The integer types throw NumberFormatException on a null
    // String, and Float and Double throw NullPointerException, so getInt of a missing name throws
    // rather than returning 0.
    case BOOLEAN: return Boolean.valueOf((String) null);
    case BYTE: return Byte.valueOf((String) null);
    case SHORT: return Short.valueOf((String) null);
    case INTEGER: return Integer.valueOf((String) null);
    case LONG: return Long.valueOf((String) null);
    case FLOAT: return Float.valueOf((String) null);
    case DOUBLE: return Double.valueOf((String) null);
    default: return null;
    }
  }

  /** The value of the name converted to the data type */
  Object get(String pName, int pDataType)
    throws JMSException
  {
    Object value = map().get(pName);
    return (value == null) ? nullValue(pDataType) : convert(value, pDataType);
  }

  public boolean getBoolean(String pName) throws JMSException { return ((Boolean) get(pName, BOOLEAN)).booleanValue(); }

  public byte getByte(String pName) throws JMSException { return ((Byte) get(pName, BYTE)).byteValue(); }

  public short getShort(String pName) throws JMSException { return ((Short) get(pName, SHORT)).shortValue(); }

  public char getChar(String pName) throws JMSException
  {
    // Only a Character reads as a char; a missing name throws NullPointerException, as char has no
    // null value.
    Object v = map().get(pName);
    if (v == null)
      throw new NullPointerException(pName);
    if (!(v instanceof Character))
      throwConversionException("Character", v);
    return ((Character) v).charValue();
  }

  public int getInt(String pName) throws JMSException { return ((Integer) get(pName, INTEGER)).intValue(); }

  public long getLong(String pName) throws JMSException { return ((Long) get(pName, LONG)).longValue(); }

  public float getFloat(String pName) throws JMSException { return ((Float) get(pName, FLOAT)).floatValue(); }

  public double getDouble(String pName) throws JMSException { return ((Double) get(pName, DOUBLE)).doubleValue(); }

  public String getString(String pName) throws JMSException
  {
    Object v = map().get(pName);
    // A byte array has no String form; any other value reads as its toString, so Integer 5 reads
    // as "5".
    if (v instanceof byte[])
      throwConversionException("String", v);
    return (v == null) ? null : v.toString();
  }

  public byte[] getBytes(String pName) throws JMSException
  {
    Object v = map().get(pName);
    // Returns the stored array itself; changing it changes the cached map but not mDBBody until
    // the next set.
    if (v != null && !(v instanceof byte[]))
      throwConversionException("byte[]", v);
    return (byte[]) v;
  }

  public Object getObject(String pName) throws JMSException
  {
    return map().get(pName);
  }

  public Enumeration getMapNames() throws JMSException
  {
    // Enumerates the live key set; setting a new name on this message while enumerating makes the
    // enumeration fail with ConcurrentModificationException.
    return Collections.enumeration(map().keySet());
  }

  public boolean itemExists(String pName) throws JMSException
  {
    return map().containsKey(pName);
  }

  public void setObject(String pName, Object pValue) throws JMSException
  {
    checkBodyReadOnly();
    if (!isBodyValue(pValue))
      throw invalidValue(pValue);
    // A byte array is copied so later changes by the caller do not reach the message.
    map().put(pName, (pValue instanceof byte[]) ? ((byte[]) pValue).clone() : pValue);
    // The whole map is serialized again on every set, keeping mDBBody in step with mMap; n sets
    // cost n serializations.
    mDBBody = writeBody(this, mMap);
  }

  public void setBoolean(String pName, boolean pValue) throws JMSException { setObject(pName, Boolean.valueOf(pValue)); }
  public void setByte(String pName, byte pValue) throws JMSException { setObject(pName, Byte.valueOf(pValue)); }
  public void setShort(String pName, short pValue) throws JMSException { setObject(pName, Short.valueOf(pValue)); }
  public void setChar(String pName, char pValue) throws JMSException { setObject(pName, Character.valueOf(pValue)); }
  public void setInt(String pName, int pValue) throws JMSException { setObject(pName, Integer.valueOf(pValue)); }
  public void setLong(String pName, long pValue) throws JMSException { setObject(pName, Long.valueOf(pValue)); }
  public void setFloat(String pName, float pValue) throws JMSException { setObject(pName, Float.valueOf(pValue)); }
  public void setDouble(String pName, double pValue) throws JMSException { setObject(pName, Double.valueOf(pValue)); }
  public void setString(String pName, String pValue) throws JMSException { setObject(pName, pValue); }
  public void setBytes(String pName, byte[] pValue) throws JMSException { setObject(pName, pValue); }

  public void setBytes(String pName, byte[] pValue, int pOffset, int pLength) throws JMSException
  {
    byte[] value = new byte[pLength];
    // A range outside pValue or a negative length throws before anything is stored.
    System.arraycopy(pValue, pOffset, value, 0, pLength);
    setObject(pName, value);
  }

  public void clearBody() throws JMSException
  {
    super.clearBody();
    // Drops the decoded entries so the next read goes back to mDBBody instead of keeping the old
    // ones.
    mMap = null;
  }

  /** Copies the headers, properties and entries of another map message */
  void initialize(Message pMessage)
    throws JMSException
  {
    super.initialize(pMessage);
    // Only another map message can be copied; any other type throws ClassCastException.
    MapMessage m = (MapMessage) pMessage;
    Enumeration names = m.getMapNames();
    while (names.hasMoreElements()) {
      String name = (String) names.nextElement();
      // Going through setObject checks each value, copies byte arrays and serializes the body once
      // per entry.
      setObject(name, m.getObject(name));
    }
  }
}

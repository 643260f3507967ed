package atg.dms.patchbay.redelivery;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.MessageFormatException;

/** A map message rebuilt from the message limbo */
public class RedeliveryMapMessage
  extends RedeliveryMessage
  implements MapMessage
{
  Map mMap = new HashMap();

  /**
   * A null or String item passes for any type and the caller converts it. Other values must be one
   * of pAllowed, so a Long item fails getInt.
   */
  Object item(String pName, String pType, Class[] pAllowed)
    throws JMSException
  {
    Object val = mMap.get(pName);
    if (val == null || val instanceof String)
      return val;
    for (int i = 0; i < pAllowed.length; i++)
      if (pAllowed[i].isInstance(val))
        return val;
    throw new MessageFormatException("Map item " + pName + " of type " + val.getClass().getName() +
                                     " cannot be read as " + pType);
  }

  public boolean getBoolean(String pName) throws JMSException
  {
    Object val = item(pName, "boolean", new Class[] { Boolean.class });
    // A missing item reads as false, since Boolean.valueOf(null) is false.
    return (val instanceof Boolean) ? ((Boolean) val).booleanValue() : Boolean.valueOf((String) val).booleanValue();
  }

  public byte getByte(String pName) throws JMSException
  {
    Object val = item(pName, "byte", BYTE);
    // A String item is parsed, so "300" throws NumberFormatException because it does not fit a
    // byte.
    return (val instanceof Number) ? ((Number) val).byteValue() : Byte.parseByte((String) val);
  }

  public short getShort(String pName) throws JMSException
  {
    Object val = item(pName, "short", SHORT);
    return (val instanceof Number) ? ((Number) val).shortValue() : Short.parseShort((String) val);
  }

  public char getChar(String pName) throws JMSException
  {
    Object val = mMap.get(pName);
    if (val instanceof Character)
      return ((Character) val).charValue();
    // A missing char item raises NullPointerException, not a JMS exception.
    if (val == null)
      throw new NullPointerException("Map item " + pName + " is not set");
    throw new MessageFormatException("Map item " + pName + " is not a char");
  }

  public int getInt(String pName) throws JMSException
  {
    Object val = item(pName, "int", INT);
    return (val instanceof Number) ? ((Number) val).intValue() : Integer.parseInt((String) val);
  }

  public long getLong(String pName) throws JMSException
  {
    Object val = item(pName, "long", LONG);
    return (val instanceof Number) ? ((Number) val).longValue() : Long.parseLong((String) val);
  }

  public float getFloat(String pName) throws JMSException
  {
    Object val = item(pName, "float", FLOAT);
    return (val instanceof Number) ? ((Number) val).floatValue() : Float.parseFloat((String) val);
  }

  public double getDouble(String pName) throws JMSException
  {
    Object val = item(pName, "double", DOUBLE);
    return (val instanceof Number) ? ((Number) val).doubleValue() : Double.parseDouble((String) val);
  }

  public String getString(String pName) throws JMSException
  {
    Object val = mMap.get(pName);
    if (val instanceof byte[])
      throw new MessageFormatException("Map item " + pName + " is a byte[]");
    // Any stored value but byte[] reads through toString, so Integer 7 gives "7".
    return (val == null) ? null : val.toString();
  }

  public byte[] getBytes(String pName) throws JMSException
  {
    Object val = mMap.get(pName);
    if (val == null || val instanceof byte[])
      return (byte[]) val;
    throw new MessageFormatException("Map item " + pName + " is not a byte[]");
  }

  public Object getObject(String pName)
  {
    return mMap.get(pName);
  }

  public Enumeration getMapNames()
  {
    return Collections.enumeration(mMap.keySet());
  }

  public boolean itemExists(String pName)
  {
    return mMap.containsKey(pName);
  }

  public void setObject(String pName, Object pValue) throws JMSException
  {
    // Checked before the name, so a read-only message rejects every set.
    checkWrite();
    if (pName == null || pName.length() == 0)
      throw new IllegalArgumentException("Invalid map item name \"" + pName + "\"");
    // A null value is still stored under its key, so itemExists stays true for it.
    mMap.put(pName, pValue);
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
  /**
   * Copied so later changes to the caller's array do not reach the message.
   */
  public void setBytes(String pName, byte[] pValue) throws JMSException { setObject(pName, (pValue == null) ? null : pValue.clone()); }

  public void setBytes(String pName, byte[] pValue, int pOffset, int pLength) throws JMSException
  {
    // A range outside pValue throws from arraycopy before anything is stored.
    byte[] copy = new byte[pLength];
    System.arraycopy(pValue, pOffset, copy, 0, pLength);
    setObject(pName, copy);
  }

  public void clearBody() throws JMSException
  {
    super.clearBody();
    mMap.clear();
  }
}

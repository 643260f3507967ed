package atg.dms.patchbay.redelivery;

import java.util.Enumeration;
import java.util.Hashtable;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotWriteableException;

/**
 * A message rebuilt from the message limbo to be delivered again to a
 * message sink.  It belongs to no provider: headers, properties and body
 * are set from the kept data, then prepareForDelivery makes it read-only
 * as a received message is.
 */
public abstract class RedeliveryMessage
  implements Message
{
  String mJMSMessageID;
  long mJMSTimestamp;
  String mJMSCorrelationID;
  Destination mJMSReplyTo;
  Destination mJMSDestination;
  /**
   * Defaults until set: persistent delivery and the JMS default priority, 4.
   */
  int mJMSDeliveryMode = DeliveryMode.PERSISTENT;
  boolean mJMSRedelivered;
  String mJMSType;
  long mJMSExpiration;
  int mJMSPriority = DEFAULT_PRIORITY;
  /**
   * A Hashtable holds no null keys or values, hence the null checks on names and the removal on a
   * null value.
   */
  Hashtable mProperties = new Hashtable();
  boolean mReadOnly;

  /** Makes body and properties read-only, ready for the sink */
  public void prepareForDelivery()
    throws JMSException
  {
    // Subclasses override this to build their readable body, then call it last.
    mReadOnly = true;
  }

  /** True once the message is prepared for delivery */
  public boolean isReadOnly()
  {
    return mReadOnly;
  }

  void checkWrite()
    throws JMSException
  {
    if (mReadOnly)
      throw new MessageNotWriteableException("The redelivered message is read-only");
  }

  public String getJMSMessageID() { return mJMSMessageID; }
  /**
   * Header setters skip checkWrite, so headers stay settable after prepareForDelivery.
   */
  public void setJMSMessageID(String pID) { mJMSMessageID = pID; }
  public long getJMSTimestamp() { return mJMSTimestamp; }
  public void setJMSTimestamp(long pTimestamp) { mJMSTimestamp = pTimestamp; }
  public byte[] getJMSCorrelationIDAsBytes()
  {
    // ISO-8859-1 maps each byte to one char and back, so byte IDs round-trip: 0xFF becomes U+00FF
    // and then 0xFF again.
    return (mJMSCorrelationID == null) ? null : mJMSCorrelationID.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
  }
  public void setJMSCorrelationIDAsBytes(byte[] pID)
  {
    mJMSCorrelationID = (pID == null) ? null : new String(pID, java.nio.charset.StandardCharsets.ISO_8859_1);
  }
  public void setJMSCorrelationID(String pID) { mJMSCorrelationID = pID; }
  public String getJMSCorrelationID() { return mJMSCorrelationID; }
  public Destination getJMSReplyTo() { return mJMSReplyTo; }
  public void setJMSReplyTo(Destination pReplyTo) { mJMSReplyTo = pReplyTo; }
  public Destination getJMSDestination() { return mJMSDestination; }
  public void setJMSDestination(Destination pDestination) { mJMSDestination = pDestination; }
  public int getJMSDeliveryMode() { return mJMSDeliveryMode; }
  public void setJMSDeliveryMode(int pMode) { mJMSDeliveryMode = pMode; }
  public boolean getJMSRedelivered() { return mJMSRedelivered; }
  public void setJMSRedelivered(boolean pRedelivered) { mJMSRedelivered = pRedelivered; }
  public String getJMSType() { return mJMSType; }
  public void setJMSType(String pType) { mJMSType = pType; }
  public long getJMSExpiration() { return mJMSExpiration; }
  public void setJMSExpiration(long pExpiration) { mJMSExpiration = pExpiration; }
  public int getJMSPriority() { return mJMSPriority; }
  public void setJMSPriority(int pPriority) { mJMSPriority = pPriority; }

  public void clearProperties()
  {
    mProperties.clear();
  }

  public boolean propertyExists(String pName)
  {
    // A null name is never present, since the Hashtable cannot hold it.
    return pName != null && mProperties.containsKey(pName);
  }

  public Enumeration getPropertyNames()
  {
    return mProperties.keys();
  }

  public Object getObjectProperty(String pName)
  {
    return (pName == null) ? null : mProperties.get(pName);
  }

  /** A property converted to a number by the JMS rules, a String parsed */
  Number numberProperty(String pName, String pType, Class[] pAllowed)
    throws JMSException
  {
    Object val = getObjectProperty(pName);
    // A missing numeric property gives NumberFormatException, as parsing a null String would.
    if (val == null)
      throw new NumberFormatException("Message property " + pName + " is not set");
    if (val instanceof String)
      return Double.valueOf((String) val);
    for (int i = 0; i < pAllowed.length; i++)
      if (pAllowed[i].isInstance(val))
        return (Number) val;
    throw new MessageFormatException("Message property " + pName + " of type " +
                                     val.getClass().getName() + " cannot be read as " + pType);
  }

  /**
   * Allowed widenings, narrowest first. A Short reads as int or long but not as byte, and integer
   * types never read as float or double.
   */
  static final Class[] BYTE = { Byte.class };
  static final Class[] SHORT = { Byte.class, Short.class };
  static final Class[] INT = { Byte.class, Short.class, Integer.class };
  static final Class[] LONG = { Byte.class, Short.class, Integer.class, Long.class };
  static final Class[] FLOAT = { Float.class };
  static final Class[] DOUBLE = { Float.class, Double.class };

  public boolean getBooleanProperty(String pName) throws JMSException
  {
    Object val = getObjectProperty(pName);
    if (val instanceof Boolean)
      return ((Boolean) val).booleanValue();
    // A missing property reads as false.
    if (val == null || val instanceof String)
      return Boolean.valueOf((String) val).booleanValue();
    throw new MessageFormatException("Message property " + pName + " is not a boolean");
  }

  public byte getByteProperty(String pName) throws JMSException
  {
    Object val = getObjectProperty(pName);
    // A String is parsed for the exact type, so "1.5" fails here although numberProperty would
    // accept it.
    return (val instanceof String) ? Byte.parseByte((String) val) : numberProperty(pName, "byte", BYTE).byteValue();
  }

  public short getShortProperty(String pName) throws JMSException
  {
    Object val = getObjectProperty(pName);
    return (val instanceof String) ? Short.parseShort((String) val) : numberProperty(pName, "short", SHORT).shortValue();
  }

  public int getIntProperty(String pName) throws JMSException
  {
    Object val = getObjectProperty(pName);
    return (val instanceof String) ? Integer.parseInt((String) val) : numberProperty(pName, "int", INT).intValue();
  }

  public long getLongProperty(String pName) throws JMSException
  {
    Object val = getObjectProperty(pName);
    return (val instanceof String) ? Long.parseLong((String) val) : numberProperty(pName, "long", LONG).longValue();
  }

  public float getFloatProperty(String pName) throws JMSException
  {
    return numberProperty(pName, "float", FLOAT).floatValue();
  }

  public double getDoubleProperty(String pName) throws JMSException
  {
    return numberProperty(pName, "double", DOUBLE).doubleValue();
  }

  public String getStringProperty(String pName)
  {
    Object val = getObjectProperty(pName);
    return (val == null) ? null : val.toString();
  }

  public void setObjectProperty(String pName, Object pValue) throws JMSException
  {
    checkWrite();
    // checkWrite comes first, so a read-only message rejects even a bad name.
    if (pName == null || pName.length() == 0)
      throw new IllegalArgumentException("Invalid message property name \"" + pName + "\"");
    // Setting null removes the property, so propertyExists then returns false.
    if (pValue == null)
      mProperties.remove(pName);
    else
      mProperties.put(pName, pValue);
  }

  public void setBooleanProperty(String pName, boolean pValue) throws JMSException { setObjectProperty(pName, Boolean.valueOf(pValue)); }
  public void setByteProperty(String pName, byte pValue) throws JMSException { setObjectProperty(pName, Byte.valueOf(pValue)); }
  public void setShortProperty(String pName, short pValue) throws JMSException { setObjectProperty(pName, Short.valueOf(pValue)); }
  public void setIntProperty(String pName, int pValue) throws JMSException { setObjectProperty(pName, Integer.valueOf(pValue)); }
  public void setLongProperty(String pName, long pValue) throws JMSException { setObjectProperty(pName, Long.valueOf(pValue)); }
  public void setFloatProperty(String pName, float pValue) throws JMSException { setObjectProperty(pName, Float.valueOf(pValue)); }
  public void setDoubleProperty(String pName, double pValue) throws JMSException { setObjectProperty(pName, Double.valueOf(pValue)); }
  public void setStringProperty(String pName, String pValue) throws JMSException { setObjectProperty(pName, pValue); }

  /** The message came from the limbo, which needs no acknowledgement */
  public void acknowledge()
  {
  }

  public void clearBody() throws JMSException
  {
    // Resets only the read-only flag, and properties stay. Subclasses empty their bodies after
    // calling this.
    mReadOnly = false;
  }

  public String toString()
  {
    return getClass().getName() + "[" + mJMSMessageID + "," + mJMSType + "]";
  }
}

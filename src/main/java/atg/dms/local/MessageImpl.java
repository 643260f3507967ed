package atg.dms.local;

import atg.dms.mselector.EvaluationContext;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotWriteableException;

/**
 * The base message of the local provider: the JMS headers, the typed
 * properties and the read-only state of body and properties.  It is also
 * the context that message selectors are evaluated against.
 */
class MessageImpl
  implements Message, EvaluationContext
{
  //-------------------------------------
  // Member variables
  //-------------------------------------

  transient LocalDMSManager mManager;

  String mJMSMessageID;
  /**
   * -1 means no id count was assigned; the id is then built only if set directly.
   */
  long mIdCount = -1;
  long mJMSTimestamp;
  String mJMSCorrelationID;
  Destination mJMSReplyTo;
  Destination mJMSDestination;
  int mJMSDeliveryMode = DeliveryMode.PERSISTENT;
  boolean mJMSRedelivered;
  String mJMSType;
  long mJMSExpiration;
  int mJMSPriority = DEFAULT_PRIORITY;

  /**
   * Created on the first put; null reads as having no properties.
   */
  Hashtable mProperties;
  boolean mPropertiesReadOnly;
  boolean mBodyReadOnly;

  //-------------------------------------
  /**
   * Creates a new message of the given manager.
   */
  public MessageImpl(LocalDMSManager pManager)
  {
    mManager = pManager;
  }

  //-------------------------------------
  /**
   * Copies the headers and properties of a foreign message into this one.
   */
  public void initialize(Message pMessage)
    throws JMSException
  {
    // The message id, timestamp, destination and redelivered flag are not copied. The sender sets
    // them.
    mJMSCorrelationID = pMessage.getJMSCorrelationID();
    mJMSReplyTo = pMessage.getJMSReplyTo();
    mJMSDeliveryMode = pMessage.getJMSDeliveryMode();
    mJMSType = pMessage.getJMSType();
    mJMSExpiration = pMessage.getJMSExpiration();
    mJMSPriority = pMessage.getJMSPriority();
    Enumeration e = pMessage.getPropertyNames();
    while (e.hasMoreElements()) {
      String name = (String) e.nextElement();
      // Goes through setObjectProperty, so the type and name checks apply. It throws once this
      // message's properties are read-only.
      setObjectProperty(name, pMessage.getObjectProperty(name));
    }
  }

  //-------------------------------------
  /**
   * Called as the message is delivered: body and properties become
   * read-only for the receivers.
   */
  public void prepareForDelivery()
    throws JMSException
  {
    mBodyReadOnly = true;
    mPropertiesReadOnly = true;
  }

  //-------------------------------------
  /**
   * Sets the message id from the manager's count; the id string is built
   * when first asked for.
   */
  public void setIdCount(long pIdCount)
  {
    mIdCount = pIdCount;
    // Drops the cached id so the next getJMSMessageID builds it from the new count.
    mJMSMessageID = null;
  }

  public boolean getBodyReadOnly()
  {
    return mBodyReadOnly;
  }

  public void setBodyReadOnly(boolean pBodyReadOnly)
  {
    mBodyReadOnly = pBodyReadOnly;
  }

  //-------------------------------------
  // Headers
  //-------------------------------------

  public String getJMSMessageID() throws JMSException
  {
    // Built once and cached. It stays null without a count or a manager.
    if (mJMSMessageID == null && mIdCount >= 0 && mManager != null)
      mJMSMessageID = mManager.getMessageId(mIdCount);
    return mJMSMessageID;
  }

  public void setJMSMessageID(String pID) throws JMSException
  {
    mJMSMessageID = pID;
  }

  public long getJMSTimestamp() throws JMSException
  {
    return mJMSTimestamp;
  }

  public void setJMSTimestamp(long pTimestamp) throws JMSException
  {
    mJMSTimestamp = pTimestamp;
  }

  public byte[] getJMSCorrelationIDAsBytes() throws JMSException
  {
    if (mJMSCorrelationID == null)
      return null;
    try {
      // ISO-8859-1 maps the bytes 0 to 255 one to one onto characters, so bytes set through
      // setJMSCorrelationIDAsBytes come back unchanged. Characters above 255 are encoded as '?'.
      return mJMSCorrelationID.getBytes("ISO-8859-1");
    }
    catch (UnsupportedEncodingException exc) {
      throw new JMSException(MessageFormat.format(Constants.GET_CORRELATION_UNSUPPORTED_ENCODING, "" + exc));
    }
  }

  public void setJMSCorrelationIDAsBytes(byte[] pCorrelationID) throws JMSException
  {
    if (pCorrelationID == null) {
      mJMSCorrelationID = null;
      return;
    }
    try {
      mJMSCorrelationID = new String(pCorrelationID, "ISO-8859-1");
    }
    catch (UnsupportedEncodingException exc) {
      throw new JMSException(MessageFormat.format(Constants.CORRELATION_ID_AS_BYTES_NOT_SUPPORTED, "" + exc));
    }
  }

  public void setJMSCorrelationID(String pCorrelationID) throws JMSException
  {
    mJMSCorrelationID = pCorrelationID;
  }

  public String getJMSCorrelationID() throws JMSException
  {
    return mJMSCorrelationID;
  }

  public Destination getJMSReplyTo() throws JMSException
  {
    return mJMSReplyTo;
  }

  public void setJMSReplyTo(Destination pReplyTo) throws JMSException
  {
    mJMSReplyTo = pReplyTo;
  }

  public Destination getJMSDestination() throws JMSException
  {
    return mJMSDestination;
  }

  public void setJMSDestination(Destination pDestination) throws JMSException
  {
    mJMSDestination = pDestination;
  }

  public int getJMSDeliveryMode() throws JMSException
  {
    return mJMSDeliveryMode;
  }

  public void setJMSDeliveryMode(int pDeliveryMode) throws JMSException
  {
    mJMSDeliveryMode = pDeliveryMode;
  }

  public boolean getJMSRedelivered() throws JMSException
  {
    return mJMSRedelivered;
  }

  public void setJMSRedelivered(boolean pRedelivered) throws JMSException
  {
    mJMSRedelivered = pRedelivered;
  }

  public String getJMSType() throws JMSException
  {
    return mJMSType;
  }

  public void setJMSType(String pType) throws JMSException
  {
    mJMSType = pType;
  }

  public long getJMSExpiration() throws JMSException
  {
    return mJMSExpiration;
  }

  public void setJMSExpiration(long pExpiration) throws JMSException
  {
    mJMSExpiration = pExpiration;
  }

  public int getJMSPriority() throws JMSException
  {
    return mJMSPriority;
  }

  public void setJMSPriority(int pPriority) throws JMSException
  {
    mJMSPriority = pPriority;
  }

  //-------------------------------------
  // Properties
  //-------------------------------------

  public void clearProperties() throws JMSException
  {
    // Clearing also makes the properties writable again, after prepareForDelivery had locked them.
    if (mProperties != null)
      mProperties.clear();
    mPropertiesReadOnly = false;
  }

  public boolean propertyExists(String pName) throws JMSException
  {
    return mProperties != null && pName != null && mProperties.containsKey(pName);
  }

  Object getProperty(String pName)
  {
    return (mProperties == null || pName == null) ? null : mProperties.get(pName);
  }

  /** The value of a property that must be present, for the number getters */
  Object getRequiredProperty(String pName)
  {
    Object val = getProperty(pName);
    // A missing property reads like a null string, which the number parsers reject with
    // NumberFormatException rather than a JMSException.
    if (val == null)
      throw new NumberFormatException(MessageFormat.format(Constants.PROPERTY_NOT_FOUND, "" + pName));
    return val;
  }

  MessageFormatException conversionError(Object pValue, String pType)
  {
    return new MessageFormatException(MessageFormat.format
      (Constants.INVALID_PROPERTY_TYPE_CONVERSION, "" + pValue.getClass().getName(), pType));
  }

  public boolean getBooleanProperty(String pName) throws JMSException
  {
    Object val = getProperty(pName);
    // A missing property gives false, like Boolean.valueOf(null), not an exception.
    if (val == null || val instanceof String)
      return Boolean.valueOf((String) val).booleanValue();
    if (val instanceof Boolean)
      return ((Boolean) val).booleanValue();
    throw conversionError(val, "boolean");
  }

  public byte getByteProperty(String pName) throws JMSException
  {
    Object val = getRequiredProperty(pName);
    // Only widening conversions: a stored Integer 5 read as byte or short throws
    // MessageFormatException. The String "300" fails in parseByte with NumberFormatException.
    if (val instanceof Byte)
      return ((Byte) val).byteValue();
    if (val instanceof String)
      return Byte.parseByte((String) val);
    throw conversionError(val, "byte");
  }

  public short getShortProperty(String pName) throws JMSException
  {
    Object val = getRequiredProperty(pName);
    if (val instanceof Byte || val instanceof Short)
      return ((Number) val).shortValue();
    if (val instanceof String)
      return Short.parseShort((String) val);
    throw conversionError(val, "short");
  }

  public int getIntProperty(String pName) throws JMSException
  {
    Object val = getRequiredProperty(pName);
    if (val instanceof Byte || val instanceof Short || val instanceof Integer)
      return ((Number) val).intValue();
    if (val instanceof String)
      return Integer.parseInt((String) val);
    throw conversionError(val, "int");
  }

  public long getLongProperty(String pName) throws JMSException
  {
    Object val = getRequiredProperty(pName);
    if (val instanceof Byte || val instanceof Short || val instanceof Integer || val instanceof Long)
      return ((Number) val).longValue();
    if (val instanceof String)
      return Long.parseLong((String) val);
    throw conversionError(val, "long");
  }

  public float getFloatProperty(String pName) throws JMSException
  {
    Object val = getRequiredProperty(pName);
    // A Double is not narrowed to float.
    if (val instanceof Float)
      return ((Float) val).floatValue();
    if (val instanceof String)
      return Float.parseFloat((String) val);
    throw conversionError(val, "float");
  }

  public double getDoubleProperty(String pName) throws JMSException
  {
    Object val = getRequiredProperty(pName);
    if (val instanceof Float || val instanceof Double)
      return ((Number) val).doubleValue();
    if (val instanceof String)
      return Double.parseDouble((String) val);
    throw conversionError(val, "double");
  }

  public String getStringProperty(String pName) throws JMSException
  {
    Object val = getProperty(pName);
    // Any stored type reads as a string: Integer 5 gives "5".
    return (val == null) ? null : val.toString();
  }

  public Object getObjectProperty(String pName) throws JMSException
  {
    return getProperty(pName);
  }

  public Enumeration getPropertyNames() throws JMSException
  {
    // An empty enumeration when no property was ever set.
    return (mProperties == null) ? new Hashtable().keys() : mProperties.keys();
  }

  /**
   * Stores a property after checking that properties are writable and
   * that the name is a valid identifier.
   */
  void putProperty(String pName, Object pValue)
    throws JMSException
  {
    // Checked before the name, so a read-only message reports read-only even for a bad name.
    if (mPropertiesReadOnly)
      throw new MessageNotWriteableException(MessageFormat.format(Constants.PROPERTIES_READ_ONLY, "" + pName));
    // Only the first character is checked against the Java identifier rules.
    if (pName == null || pName.length() == 0 ||
        !Character.isJavaIdentifierStart(pName.charAt(0)))
      throw new IllegalArgumentException(MessageFormat.format(Constants.INVALID_PROPERTY_NAME, "" + pName));
    if (mProperties == null)
      mProperties = new Hashtable();
    // Hashtable takes no null values, so a null value removes the property.
    if (pValue == null)
      mProperties.remove(pName);
    else
      mProperties.put(pName, pValue);
  }

  public void setBooleanProperty(String pName, boolean pValue) throws JMSException
  {
    putProperty(pName, Boolean.valueOf(pValue));
  }

  public void setByteProperty(String pName, byte pValue) throws JMSException
  {
    putProperty(pName, Byte.valueOf(pValue));
  }

  public void setShortProperty(String pName, short pValue) throws JMSException
  {
    putProperty(pName, Short.valueOf(pValue));
  }

  public void setIntProperty(String pName, int pValue) throws JMSException
  {
    putProperty(pName, Integer.valueOf(pValue));
  }

  public void setLongProperty(String pName, long pValue) throws JMSException
  {
    putProperty(pName, Long.valueOf(pValue));
  }

  public void setFloatProperty(String pName, float pValue) throws JMSException
  {
    putProperty(pName, Float.valueOf(pValue));
  }

  public void setDoubleProperty(String pName, double pValue) throws JMSException
  {
    putProperty(pName, Double.valueOf(pValue));
  }

  public void setStringProperty(String pName, String pValue) throws JMSException
  {
    putProperty(pName, pValue);
  }

  public void setObjectProperty(String pName, Object pValue) throws JMSException
  {
    // Only the JMS property types are accepted. Null passes the check and removes the property.
    if (pValue != null &&
        !(pValue instanceof Boolean || pValue instanceof Byte || pValue instanceof Short ||
          pValue instanceof Integer || pValue instanceof Long || pValue instanceof Float ||
          pValue instanceof Double || pValue instanceof String))
      throw new MessageFormatException(MessageFormat.format(Constants.INVALID_PROPERTY_TYPE,
                                                            pValue.getClass().getName()));
    putProperty(pName, pValue);
  }

  //-------------------------------------
  // Acknowledgement and body
  //-------------------------------------

  /** Local delivery is immediate, so there is nothing to acknowledge */
  public void acknowledge() throws JMSException
  {
  }

  /**
   * Only the flag is reset here; subclasses that hold a body also clear it.
   */
  public void clearBody() throws JMSException
  {
    mBodyReadOnly = false;
  }

  //-------------------------------------
  // EvaluationContext
  //-------------------------------------

  public Object getContextValue(String pName) throws JMSException
  {
    return getProperty(pName);
  }

  public Object getContextHeaderValue(int pHeader) throws JMSException
  {
    switch (pHeader) {
      case JMSDELIVERYMODE:
        // Selectors compare the delivery mode as a string. Every mode other than PERSISTENT reads
        // as "NON_PERSISTENT".
        return (mJMSDeliveryMode == DeliveryMode.PERSISTENT) ? "PERSISTENT" : "NON_PERSISTENT";
      case JMSPRIORITY:
        return Integer.valueOf(mJMSPriority);
      case JMSMESSAGEID:
        // Through the getter, so the lazily built id is used.
        return getJMSMessageID();
      case JMSTIMESTAMP:
        return Long.valueOf(mJMSTimestamp);
      case JMSCORRELATIONID:
        return mJMSCorrelationID;
      case JMSTYPE:
        return mJMSType;
      // Other header codes give null to the selector.
      default:
        return null;
    }
  }

  public String toString()
  {
    return "Message(" + mJMSType + ")";
  }
}

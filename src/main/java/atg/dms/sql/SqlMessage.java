package atg.dms.sql;

import atg.dms.mselector.EvaluationContext;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotWriteableException;

/**
 *    An implementation of the javax.jms.Message interface.
 */
public class SqlMessage
  implements Message, EvaluationContext
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static final String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/dms/sql/SqlMessage.java#2 $$Change: 878943 $";

  //------------------------------------
  // CONSTANTS
  //------------------------------------

  /**
   * Name of message property that holds the message delivery date.
   */
  public static final String DELIVERY_DATE = "ATG_JMS_DELIVERY_DATE";

  //-------------------------------------
  // datatypes for property conversion
  //-------------------------------------

  static final int BOOLEAN    = 1;
  static final int BYTE       = 2;
  static final int SHORT      = 3;
  static final int INTEGER    = 4;
  static final int LONG       = 5;
  static final int FLOAT      = 6;
  static final int DOUBLE     = 7;
  static final int STRING     = 8;

  //------------------------------------
  // INSTANCE VARIABLES
  //------------------------------------

  SqlJmsManager mManager;
  int   mSmallBodySize;
  boolean mPropReadOnly;
  boolean mBodyReadOnly;
  Map   mProperties;
  static Collection sEmptyCollection;

  // database-related variables
  String mJMSMessageID;
  List   mConsumerIDs;
  Map    mSelectorEvals;
  int    mListeningConsumerCount;

  long   mDBMessageID;
  Long   mDBMessageIDLong;
  long   mDBTimestamp;
  String mDBCorrelationID;
  Long   mDBReplyTo;
  Long   mDBDestination;
  int    mDBDeliveryMode;
  int    mDBRedelivered;
  String mDBType;
  long   mDBExpiration;
  int    mDBPriority;
  byte[] mDBBody;
  int    mDBHasProperties;

  //------------------------------------
  // CONSTRUCTOR
  //------------------------------------

  SqlMessage()
  {
    // The shared empty set is created lazily without synchronization. A race only creates an extra
    // empty set.
    if (sEmptyCollection == null) {
      sEmptyCollection = new HashSet(1);
    }
  }

  //------------------------------------
  // JMS API METHODS
  //------------------------------------

  /**
   *    Returns a String representation of this message.
   */
  public String toString()
  {
    // Non-positive database IDs are shown as "(null)".
    return mDBMessageID > 0L ? "jms-msg:ID:"+mDBMessageID : "jms-msg:ID:(null)";
  }

  /**
   *    Sets the message's unique ID and takes the numeric database ID
   *    from the part after the first ':'.
   */
  public void setJMSMessageID(String pID) throws JMSException
  {
    mJMSMessageID = pID;

    try
    {
      // If there is no ':', indexOf returns -1 and the whole string is parsed. For example,
      // "ID:42" gives 42 and "42" also gives 42. A null pID throws NullPointerException, not
      // JMSException.
      int index = pID.indexOf(':');

      String num = pID.substring(index+1);

      // Only NumberFormatException is translated. mJMSMessageID is already set even when parsing
      // fails.
      mDBMessageID = new Long(num).longValue();
    }
    catch (NumberFormatException nfe)
    {
      String msg = ResourceConstants.ILLEGAL_MSG_ID;
      Object[] msgArgs = {pID, nfe.toString()};
      
      msg = ResourceConstants.fillInArgs (msg, msgArgs);
      throw new JMSException (msg);
    }
  }

  /**
   *    Returns the message's unique ID, built from the database ID if not set.
   */
  public String getJMSMessageID()
    throws JMSException
  {
    // The ID is built lazily and cached. setDBMessageID resets it to null so the next call
    // rebuilds it from the new number, for example 42 gives "ID:42".
    if (mJMSMessageID == null)
      mJMSMessageID = "ID:" + mDBMessageID;

    return mJMSMessageID;
  }

  /**
   *    Sets the message's timestamp to the specified number in milliseconds
   *    that represents the date/time.
   */
  public void setJMSTimestamp(long pTimestamp) throws JMSException
  {
    mDBTimestamp = pTimestamp;
  }

  /**
   *    Returns the message's timestamp in milliseconds.
   */
  public long getJMSTimestamp() throws JMSException
  {
    return mDBTimestamp;
  }

  /**
   *    Sets the message's correlation ID to the specified byte array.
   *    NOT IMPLEMENTED.
   */
  public void setJMSCorrelationIDAsBytes(byte[] correlationID) 
    throws JMSException
  {
    throw new UnsupportedOperationException();
  }

  /**
   *    Returns the message's correlation ID as a byte array.
   *    NOT IMPLEMENTED.
   */
  public byte[] getJMSCorrelationIDAsBytes() throws JMSException
  {
    throw new UnsupportedOperationException();
  }

  /**
   *    Sets the message's correlation ID to the specified String.
   */
  public void setJMSCorrelationID(String pCorrelationID) throws JMSException
  {
    mDBCorrelationID = pCorrelationID;
  }

  /**
   *    Returns the message's correlation ID.
   */
  public String getJMSCorrelationID() throws JMSException
  {
    return mDBCorrelationID;
  }

  /**
   *    Sets the Destination for a reply to a message.  NOTE: Only
   *    SqlDestinations are allowed as reply-to destinations.
   */
  public void setJMSReplyTo(Destination pReplyTo) throws JMSException
  {
    // A non-SqlDestination, including null, clears the reply-to without any error.
    if (!(pReplyTo instanceof SqlDestination)) {
      mDBReplyTo = null;
    }
    else {
      SqlDestination d = (SqlDestination) pReplyTo;
      // The destination is looked up again by name so that only a destination this manager knows
      // gets stored, as its numeric ID. An unknown name throws.
      d = mManager.getDestination( d.destinationName());

      if (d != null)
        mDBReplyTo = d.destinationID();
      else
      {
        String msg = ResourceConstants.NO_SUCH_DESTINATION_NAME;
        Object[] msgArgs = {pReplyTo};
        
        msg = ResourceConstants.fillInArgs (msg, msgArgs);
        throw new JMSException (msg);
      }
    }
  }

  /**
   *    Returns the Destination for a reply to this message.
   */
  public Destination getJMSReplyTo() throws JMSException
  {
    // A negative ID means no reply-to, matching the -1 that getDBReplyTo reports for null.
    if ((mDBReplyTo == null) || (mDBReplyTo < 0))
      return null;
    else
    {
      SqlDestination d = mManager.getDestination( mDBReplyTo );

      if (d != null)
        return d;
      else
      {
        String msg = ResourceConstants.NO_SUCH_DESTINATION_ID;
        Object[] msgArgs = {mDBReplyTo};
        
        msg = ResourceConstants.fillInArgs (msg, msgArgs);
        throw new JMSException (msg);
      }
    }
  }

  /**
   *    Sets the destination that the message was sent to.  NOTE: Only
   *    SqlDestinations are allowed as destinations.
   */
  public void setJMSDestination(Destination pDestination) throws JMSException
  {
    // A non-SqlDestination, including null, clears the destination silently.
    if (!(pDestination instanceof SqlDestination)) {
      mDBDestination = null;
    }
    else {
      SqlDestination d = (SqlDestination) pDestination;
      d = mManager.getDestination( d.destinationName());

      if (d != null)
        mDBDestination = d.destinationID();
      else
      {
        String msg = ResourceConstants.NO_SUCH_DESTINATION_NAME;
        Object[] msgArgs = {pDestination};
        
        msg = ResourceConstants.fillInArgs (msg, msgArgs);
        throw new JMSException (msg);
      }
    }
  }

  /**
   *    Returns the destination that the message was sent to.
   */
  public Destination getJMSDestination() throws JMSException
  {
    // Unlike getJMSReplyTo, a negative ID is still looked up here and throws if it is not found.
    if (mDBDestination == null)
      return null;
    else
    {
      SqlDestination d = mManager.getDestination( mDBDestination );

      if (d != null)
        return d;
      else
      {
        String msg = ResourceConstants.NO_SUCH_DESTINATION_ID;
        Object[] msgArgs = {mDBDestination};
        
        msg = ResourceConstants.fillInArgs (msg, msgArgs);
        throw new JMSException (msg);
      }
    }
  }

  /**
   *    Sets the delivery mode used to send this message.
   */
  public void setJMSDeliveryMode(int pDeliveryMode) throws JMSException
  {
    mDBDeliveryMode = pDeliveryMode;
  }

  /**
   *    Returns the delivery mode used to send this message.
   */
  public int getJMSDeliveryMode() throws JMSException
  {
    return mDBDeliveryMode;
  }

  /**
   *    Sets whether this message was previously delivered to this JMS
   *    consumer prior to this attempt.
   */
  public void setJMSRedelivered(boolean pRedelivered) throws JMSException
  {
    mDBRedelivered = (pRedelivered) ? 1 : 0;
  }

  /**
   *    Returns whether this message was previously delivered to this JMS
   *    consumer prior to this attempt.
   */
  public boolean getJMSRedelivered() throws JMSException
  {
    return (mDBRedelivered != 0);
  }

  /**
   *    Sets the JMS type identifier supplied by the client when it sent
   *    the message.
   */
  public void setJMSType(String pType) throws JMSException
  {
    mDBType = pType;
  }

  /**
   *    Returns the JMS type that was set by the client when it sent the
   *    message.
   */
  public String getJMSType() throws JMSException
  {
    return mDBType;
  }

  /**
   *    Sets the message expiration time.
   */
  public void setJMSExpiration(long pExpiration) throws JMSException
  {
    mDBExpiration = pExpiration;
  }

  /**
   *    Returns the message expiration time.
   */
  public long getJMSExpiration() throws JMSException
  {
    return mDBExpiration;
  }

  /**
   *    Sets the message priority.
   */
  public void setJMSPriority(int pPriority) throws JMSException
  {
    mDBPriority = pPriority;
  }

  /**
   *    Returns the message priority.
   */
  public int getJMSPriority() throws JMSException
  {
    return mDBPriority;
  }

  /**
   *    Clears the message properties.
   */
  public void clearProperties() throws JMSException
  {
    // This makes the properties writable again, as JMS clearProperties requires, even on a
    // received message.
    mPropReadOnly = false;
    properties().clear();
  }

  /**
   *    Returns whether a given property exists.
   */
  public boolean propertyExists(String pName) throws JMSException
  {
    // The map never holds null values, so a null lookup means the property is absent.
    return (properties().get(pName) != null);
  }

  /**
   *    Returns an Enumeration of all message property names.
   */
  public Enumeration getPropertyNames() throws JMSException
  {
    // The enumeration iterates the live key set of a synchronized map without holding its lock.
    // Changing properties while it is being enumerated can throw ConcurrentModificationException.
    final Set keys = properties().keySet();
    return new Enumeration() {
      public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dms/sql/SqlMessage.java#2 $$Change: 878943 $";
      Iterator i = keys.iterator();
      public boolean hasMoreElements() { return i.hasNext(); }
      public Object nextElement() { return i.next(); }
    };
  }

  /**
   *    Returns a property of Boolean type.
   */
  public boolean getBooleanProperty(String pName) throws JMSException
  {
    Object value = getObjectProperty(pName);
    // JMS requires a missing property read as a primitive to fail. throwNullPointerException
    // always throws, so the cast below never sees null.
    if (value == null)
      throwNullPointerException(pName);

    return ((Boolean) convert(value, BOOLEAN)).booleanValue();
  }

  /**
   *    Returns a property of Byte type.
   */
  public byte getByteProperty(String pName) throws JMSException
  {
    Object value = getObjectProperty(pName);
    if (value == null)
      throwNullPointerException(pName);

    return ((Byte) convert(value, BYTE)).byteValue();
  }

  /**
   *    Returns a property of Short type.
   */
  public short getShortProperty(String pName) throws JMSException
  {
    Object value = getObjectProperty(pName);
    if (value == null)
      throwNullPointerException(pName);

    return ((Short) convert(value, SHORT)).shortValue();
  }

  /**
   *    Returns a property of Integer type.
   */
  public int getIntProperty(String pName) throws JMSException
  {
    Object value = getObjectProperty(pName);
    if (value == null)
      throwNullPointerException(pName);

    return ((Integer) convert(value, INTEGER)).intValue();
  }

  /**
   *    Returns a property of Long type.
   */
  public long getLongProperty(String pName) throws JMSException
  {
    Object value = getObjectProperty(pName);
    if (value == null)
      throwNullPointerException(pName);

    return ((Long) convert(value, LONG)).longValue();
  }

  /**
   *    Returns a property of Float type.
   */
  public float getFloatProperty(String pName) throws JMSException
  {
    Object value = getObjectProperty(pName);
    if (value == null)
      throwNullPointerException(pName);

    return ((Float) convert(value, FLOAT)).floatValue();
  }

  /**
   *    Returns a property of Double type.
   */
  public double getDoubleProperty(String pName) throws JMSException
  {
    Object value = getObjectProperty(pName);
    if (value == null)
      throwNullPointerException(pName);

    return ((Double) convert(value, DOUBLE)).doubleValue();
  }

  /**
   *    Returns a property of String type.
   */
  public String getStringProperty(String pName) throws JMSException
  {
    Object value = getObjectProperty(pName);
    // A missing String property reads as null instead of throwing.
    if (value == null)
      return null;

    return (String) convert(value, STRING);
  }

  /**
   *    Returns a property of an Object type.
   */
  public Object getObjectProperty(String pName) throws JMSException
  {
    return properties().get(pName);
  }

  /**
   *    Sets a property of Boolean type.
   */
  public void setBooleanProperty(String pName, boolean pValue)
    throws JMSException
  {
    checkPropReadOnly();
    // Each name can be set once. Overwriting throws, so clearProperties must be called before
    // reassigning a value.
    if (properties().get(pName) == null)
      properties().put(pName, pValue ? Boolean.TRUE : Boolean.FALSE);
    else
      throwAlreadyExistsException(pName);
  }

  /**
   *    Sets a property of Byte type.
   */
  public void setByteProperty(String pName, byte pValue) throws JMSException
  {
    checkPropReadOnly();
    if (properties().get(pName) == null)
      properties().put(pName, new Byte(pValue));
    else
      throwAlreadyExistsException(pName);
  }

  /**
   *    Sets a property of Short type.
   */
  public void setShortProperty(String pName, short pValue) throws JMSException
  {
    checkPropReadOnly();
    if (properties().get(pName) == null)
      properties().put(pName, new Short(pValue));
    else
      throwAlreadyExistsException(pName);
  }

  /**
   *    Sets a property of Integer type.
   */
  public void setIntProperty(String pName, int pValue) throws JMSException
  {
    checkPropReadOnly();
    if (properties().get(pName) == null)
      properties().put(pName, new Integer(pValue));
    else
      throwAlreadyExistsException(pName);
  }

  /**
   *    Sets a property of Long type.
   */
  public void setLongProperty(String pName, long pValue) throws JMSException
  {
    checkPropReadOnly();
    if (properties().get(pName) == null)
      properties().put(pName, new Long(pValue));
    else
      throwAlreadyExistsException(pName);
  }

  /**
   *    Sets a property of Float type.
   */
  public void setFloatProperty(String pName, float pValue) throws JMSException
  {
    checkPropReadOnly();
    if (properties().get(pName) == null)
      properties().put(pName, new Float(pValue));
    else
      throwAlreadyExistsException(pName);
  }

  /**
   *    Sets a property of Double type.
   */
  public void setDoubleProperty(String pName, double pValue)
    throws JMSException
  {
    checkPropReadOnly();
    if (properties().get(pName) == null)
      properties().put(pName, new Double(pValue));
    else
      throwAlreadyExistsException(pName);
  }

  /**
   *    Sets a property of String type.  A null value removes the property.
   */
  public void setStringProperty(String pName, String pValue)
    throws JMSException
  {
    checkPropReadOnly();
    // A null value removes the property. Setting a name that already exists throws rather than
    // replacing it.
    if (pValue == null)
    {
      if (properties().get(pName) != null)
        properties().remove(pName);
    }
    else if (properties().get(pName) == null)
      properties().put(pName, pValue);
    else
      throwAlreadyExistsException(pName);
  }

  /**
   *    Sets a property of Object type.
   */
  public void setObjectProperty(String pName, Object pValue)
    throws JMSException
  {
    checkPropReadOnly();
    // Only Boolean, Number and String are accepted, the types the converters and database mapping
    // handle. A Number subclass other than the six boxed types is stored but maps to -1 in
    // getDBPropertyDataType.
    if  (pValue instanceof Boolean ||
         pValue instanceof Number ||
         pValue instanceof String)
    {
      if (properties().get(pName) == null)
        properties().put(pName, pValue);
      else
        throwAlreadyExistsException(pName);
    }
    else
    {
      // Report the type name, or "null" for a null value.
      String msg = ResourceConstants.INVALID_DATATYPE;
      Object[] msgArgs = {pValue==null ? "null" : pValue.getClass().getName() };
      
      msg = ResourceConstants.fillInArgs (msg, msgArgs);
      throw new MessageFormatException (msg);
    }
  }

  /**
   *    Does nothing.
   */
  public void acknowledge() throws JMSException
  {
  }

  /**
   *    Clears the body of a message.
   */
  public void clearBody() throws JMSException
  {
    // This makes the body writable again after a receive, as JMS clearBody requires.
    mBodyReadOnly = false;

    mDBBody = null;
  }

  /**
   *    Returns the property value for an expression evaluation.
   */
  public Object getContextValue(String name) throws JMSException
  {
    return properties().get(name);
  }

  /**
   *    Returns the header value for the given selector header code.
   */
  public Object getContextHeaderValue(int pHeader)
    throws JMSException
  {
    // The header codes are fixed as the selector evaluator passes them. Any other code yields
    // null.
    switch (pHeader)
    {
    case JMSDELIVERYMODE:
      return new Integer( getJMSDeliveryMode() );

    case JMSPRIORITY:
      return new Integer( getJMSPriority() );

    case JMSMESSAGEID:
      return getJMSMessageID();

    case JMSTIMESTAMP:
      return new Long( getJMSTimestamp() );

    case JMSCORRELATIONID:
      return getJMSCorrelationID();

    case JMSTYPE:
      return getJMSType();

    default:
      return null;
    }
  }

  /**
   * An outgoing message starts fully writable. mSmallBodySize comes from the manager and decides
   * which body column is used.
   */
  void initializeForTX(SqlJmsManager pManager)
  {
    mManager = pManager;
    mSmallBodySize = pManager.getSmallMsgBodySize();
    mBodyReadOnly = false;
    mPropReadOnly = false;
  }

  /**
   *    Initializes this inbound message and makes it read-only.
   */
  void initializeForRX(SqlJmsManager pManager)
  {
    mManager = pManager;
    mSmallBodySize = pManager.getSmallMsgBodySize();
    // Both flags must be set, so received headers and properties cannot be changed until clearBody
    // or clearProperties is called.
    mBodyReadOnly = true;
    mPropReadOnly = true;
  }

  /**
   *    Copies the headers and properties of another Message into this one.
   */
  void initialize (Message pMessage)
    throws JMSException
  {
    // The database ID is copied only from another SqlMessage. Foreign messages keep their own ID
    // unset.
    if (pMessage instanceof SqlMessage)
      setDBMessageID(((SqlMessage)pMessage).getDBMessageID());

    setJMSTimestamp( pMessage.getJMSTimestamp());
    setJMSCorrelationID( pMessage.getJMSCorrelationID());
    // The replyTo and destination setters throw if the name is unknown to this manager, which
    // aborts the copy midway.
    setJMSReplyTo( pMessage.getJMSReplyTo());
    setJMSDestination( pMessage.getJMSDestination());
    setJMSDeliveryMode( pMessage.getJMSDeliveryMode());
    setJMSRedelivered( pMessage.getJMSRedelivered());
    setJMSType( pMessage.getJMSType());
    setJMSExpiration( pMessage.getJMSExpiration());
    setJMSPriority( pMessage.getJMSPriority());

    Enumeration propertyNames = pMessage.getPropertyNames();

    while (propertyNames.hasMoreElements())
    {
      String name =  (String) propertyNames.nextElement();
      Object value = pMessage.getObjectProperty(name);

      // This fails if this message is read-only, or if a name already exists here, because
      // setObjectProperty will not overwrite.
      setObjectProperty(name, value);
    }
  }

  void checkBodyReadOnly()  throws MessageNotWriteableException
  {
    if (mBodyReadOnly)
    {
      String msg = ResourceConstants.MSG_READ_ONLY;
      throw new MessageNotWriteableException(msg);
    }
  }

  void checkPropReadOnly() throws MessageNotWriteableException
  {
    if (mPropReadOnly)
    {
      String msg = ResourceConstants.MSG_READ_ONLY;
      throw new MessageNotWriteableException(msg);
    }
  }

  // ----------------------------------------------------------------------
  // Converts a property value to the requested datatype.  Only widening
  // conversions and parsing from String are allowed; anything else, such
  // as a byte being converted to a double, throws.
  // ----------------------------------------------------------------------

  Object convert(Object pValue, int pDataType)
    throws JMSException
  {
    // Every else branch calls a method that always throws, so falling through into the next case
    // never happens. The same rule holds for the BYTE and SHORT cases, which have no blank line
    // between them. Parsing a String can throw NumberFormatException, for example new
    // Integer("x"). The BOOLEAN case returns false for any string other than "true", ignoring
    // case.
    switch (pDataType) {
    case BOOLEAN:
      if (pValue instanceof Boolean)
        return pValue;
      else if (pValue instanceof String)
        return new Boolean((String) pValue);
      else
        throwConversionException("Boolean", pValue);

    case BYTE:
      if (pValue instanceof Byte)
        return pValue;
      else if (pValue instanceof String)
        return new Byte((String) pValue);
      else
        throwConversionException("Byte", pValue);
    case SHORT:
      if (pValue instanceof Short)
        return pValue;
      else if (pValue instanceof Byte)
        return new Short( ((Number)pValue).shortValue() );
      else if (pValue instanceof String)
        return new Short((String) pValue);
      else
        throwConversionException("Short", pValue);
    case INTEGER:
      if (pValue instanceof Integer)
        return pValue;
      else if (pValue instanceof Short || pValue instanceof Byte)
        return new Integer( ((Number)pValue).intValue() );
      else if (pValue instanceof String)
        return new Integer((String) pValue);
      else
        throwConversionException("Integer", pValue);

    case LONG:
      if (pValue instanceof Long)
        return pValue;
      else if (pValue instanceof Integer || pValue instanceof Short ||
               pValue instanceof Byte)
        return new Long( ((Number)pValue).longValue() );
      else if (pValue instanceof String)
        return new Long((String) pValue);
      else
        throwConversionException("Long", pValue);

    case FLOAT:
      if (pValue instanceof Float)
        return pValue;
      else if (pValue instanceof String)
        return new Float((String) pValue);
      else
        throwConversionException("Float", pValue);

    case DOUBLE:
      if (pValue instanceof Double)
        return pValue;
      else if (pValue instanceof Float)
        return new Double( ((Number)pValue).doubleValue() );
      else if (pValue instanceof String)
        return new Double((String) pValue);
      else
        throwConversionException("Double", pValue);

    // Any value converts to String, for example Long 5 becomes "5".
    case STRING:
      return pValue.toString();

    default:
      // Unreachable through the typed getters, which only pass the eight known codes.
      return throwConversionException("(unknown)", pValue);
    }
  }

  String throwConversionException(String pToType, Object pValue)
    throws JMSException
  {
    String msg = ResourceConstants.ILLEGAL_CONVERSION;
    Object[] msgArgs = {pValue.getClass().getName(), pToType, pValue};
    
    msg = ResourceConstants.fillInArgs (msg, msgArgs);
    throw new JMSException (msg);
  }

  String throwAlreadyExistsException(String pPropertyName)
    throws JMSException
  {
    String msg = ResourceConstants.ALREADY_EXISTS;
    Object[] msgArgs = {pPropertyName};
    
    msg = ResourceConstants.fillInArgs (msg, msgArgs);
    throw new JMSException (msg);
  }

  String throwNullPointerException(String pPropertyName)
  {
    String msg = ResourceConstants.DOES_NOT_EXIST;
    Object[] msgArgs = {pPropertyName};
    
    msg = ResourceConstants.fillInArgs (msg, msgArgs);
    throw new NullPointerException (msg);
  }

  /**
   * The list is created on the first add. Duplicate IDs are kept.
   */
  void addDeliveryConsumerID(long pConsumerID)
  {
    if (mConsumerIDs == null)
      mConsumerIDs = new LinkedList ();
    mConsumerIDs.add( new Long(pConsumerID));
  }

  /**
   * This returns null if no consumer was ever added, and otherwise the live list.
   */
  Collection getDeliveryConsumerIDs()
  {
    return mConsumerIDs;
  }

  /**
   *    Evaluates the selector and caches the result.
   */
  boolean evaluateSelector(SqlMessageSelector pSelector)
    throws JMSException
  {
    // The value stays null if pSelector.eval throws. In that case the finally block caches false
    // for the selector, and the exception still propagates to the caller.
    Boolean value = null;

    try
    {
      // No synchronization here: if two threads initialize the table at
      // the same time, either one's result is acceptable.

      if (mSelectorEvals == null ||
            (value = (Boolean) mSelectorEvals.get(pSelector)) == null)
      {
        boolean val = pSelector.eval( this );
        value = val ? Boolean.TRUE : Boolean.FALSE;

        // The cache is keyed by selector instance, so the selector's equals and hashCode decide
        // the hits.
        if (mSelectorEvals == null)
          mSelectorEvals = new HashMap(32);

        mSelectorEvals.put(pSelector, value );
      }
    }
    finally
    {
      // A null value here means the evaluation failed.  The result is
      // cached as false so the selector is not evaluated again for this
      // message.
      //
      if (value == null)
      {
        if (mSelectorEvals == null)
          mSelectorEvals = new HashMap(32);

        mSelectorEvals.put(pSelector, Boolean.FALSE );
      }
    }

    // This line is reached only when no exception was thrown, so value is non-null here.
    return value.booleanValue();
  }

  void setListeningConsumerCount(int pListeningConsumerCount)
  {
    mListeningConsumerCount = pListeningConsumerCount;
  }

  int getListeningConsumerCount()
  {
    return mListeningConsumerCount;
  }

  /**
   *    Checks if the "ATG_JMS_DELIVERY_DATE" property exists, and returns it
   *    if so.  Returns zero if it does not exist.
   */
  long getDeliveryDate()
  {
    // Zero means no scheduled delivery date. A value of any type other than Long is ignored.
    long deliveryDate = 0L;

    // This checks for properties first so that properties() does not allocate an empty map.
    if (hasProperties())
    {
      Object value = properties().get(DELIVERY_DATE);

      if (value instanceof Long)
        deliveryDate = (value == null) ? 0L : ((Long)value).longValue();
    }

    return deliveryDate;
  }

  boolean hasProperties()
  {
    if (mProperties == null || mProperties.size() <= 0)
      return false;
    else
      return true;
  }

  Map properties()
  {
    // The map is created on first use and synchronized so that concurrent put and get are atomic.
    // Compound check-then-put sequences are still not atomic.
    if (mProperties == null)
      mProperties = Collections.synchronizedMap( new HashMap(29) );

    return mProperties;
  }

  Collection propertyNames()
  {
    // This returns the shared empty set instead of allocating a map.
    if (mProperties == null)
      return sEmptyCollection;
    else
      return mProperties.keySet();
  }

  // The following methods are all related to database access

  void setDBMessageID(long pDBMessageID) 
  { 
    mDBMessageID = pDBMessageID; 
    // The boxed copy is kept for map keys. Clearing mJMSMessageID makes getJMSMessageID rebuild
    // "ID:" plus the new number.
    mDBMessageIDLong = new Long( mDBMessageID);
    mJMSMessageID = null;
  }
  long getDBMessageID() { return mDBMessageID; }
  Long getDBMessageIDLong() { return mDBMessageIDLong; }

  void setDBTimestamp(long pDBTimestamp) 
  { 
    mDBTimestamp = pDBTimestamp; 
  }
  long getDBTimestamp() { return mDBTimestamp; }

  void setDBCorrelationID(String pDBCorrelationID) 
  { 
    mDBCorrelationID = pDBCorrelationID; 
  }
  String getDBCorrelationID() { return mDBCorrelationID; }

  void setDBReplyTo(Long pDBReplyTo) 
  {   
    mDBReplyTo = pDBReplyTo; 
  }
  Long getDBReplyTo() 
  { 
    // -1 stands for no destination in the database column. getJMSReplyTo treats negatives as
    // absent.
    return (mDBReplyTo == null) ? new Long(-1) : mDBReplyTo; 
  }

  void setDBDestination(Long pDBDestination) 
  {   
    mDBDestination = pDBDestination; 
  }
  Long getDBDestination() 
  { 
    return (mDBDestination == null) ? new Long(-1) : mDBDestination; 
  }

  void setDBDeliveryMode(int pDBDeliveryMode) 
  { 
    mDBDeliveryMode = pDBDeliveryMode; 
  }
  int getDBDeliveryMode() { return mDBDeliveryMode; }

  void setDBRedelivered(int pDBRedelivered) 
  { 
    mDBRedelivered = pDBRedelivered; 
  }
  int getDBRedelivered() { return mDBRedelivered; }

  void setDBType(String pDBType) 
  { 
    mDBType = pDBType; 
  }
  String getDBType() { return mDBType; }

  void setDBExpiration(long pDBExpiration) 
  { 
    mDBExpiration = pDBExpiration; 
  }
  long getDBExpiration() { return mDBExpiration; }

  void setDBPriority(int pDBPriority) 
  { 
    mDBPriority = pDBPriority; 
  }
  int getDBPriority() { return mDBPriority; }

  void setDBBody(byte[] pDBBody) 
  { 
    mDBBody = pDBBody; 
  }
  byte[] getDBBody() { return mDBBody; }


  /**
   *    Returns body if it is small; returns null if large or unavailable.
   *    A null body returns NULL.
   */
  byte[] getDBSmallBody() 
  { 
    // The body counts as small when its length is at most mSmallBodySize. For example, with a
    // limit of 1000, a 1000-byte body is small and a 1001-byte body is large. Exactly one of
    // getDBSmallBody and getDBLargeBody returns a non-null body.
    if (getDBBody() == null)
      return null;
    else
      return (getDBBody().length <= mSmallBodySize) ? getDBBody() : null;
  }

  /**
   *    Returns body if it is large; returns null if small or unavailable.
   *    A null body returns NULL.
   */
  byte[] getDBLargeBody() 
  { 
    if (getDBBody() == null)
      return null;
    else
      return (getDBBody().length > mSmallBodySize) ? getDBBody() : null;
  }

  public void setDBHasProperties(int pDBHasProperties) 
  { 
    mDBHasProperties = pDBHasProperties;
  }
  public int getDBHasProperties() { return mDBHasProperties; }


  /**
   * This rebuilds a typed property from its stored string form and is the inverse of
   * getDBPropertyDataType plus getDBPropertyValue. It does not call checkPropReadOnly, so it also
   * works on read-only received messages. An unknown type code drops the property silently. A
   * malformed number string throws NumberFormatException.
   */
  void setDBProperty(int pDataType, String pName, String pValue)
  {
    switch (pDataType) {
    case BOOLEAN:
      properties().put(pName, Boolean.valueOf(pValue));
      break;

    case BYTE:
      properties().put(pName, Byte.valueOf(pValue));
      break;
    case SHORT:
      properties().put(pName, Short.valueOf( pValue));
      break;

    case INTEGER:
      properties().put(pName, Integer.valueOf(pValue));
      break;

    case LONG:
      properties().put(pName, Long.valueOf(pValue));
      break;

    case FLOAT:
      properties().put(pName, Float.valueOf(pValue));
      break;

    case DOUBLE:
      properties().put(pName, Double.valueOf(pValue));
      break;

    case STRING:
      properties().put(pName, pValue);
      break;

    default:
      break;
    }
  }

  /**
   * This returns -1 for an absent name or an unsupported type, which no case in setDBProperty
   * matches.
   */
  int getDBPropertyDataType( String pName)
  {
    Object value = properties().get(pName);

    if (value instanceof Boolean)
      return BOOLEAN;
    else if (value instanceof Byte)
      return BYTE;
    else if (value instanceof Short)
      return SHORT;
    else if (value instanceof Integer)
      return INTEGER;
    else if (value instanceof Long)
      return LONG;
    else if (value instanceof Float)
      return FLOAT;
    else if (value instanceof Double)
      return DOUBLE;
    else if (value instanceof String)
      return STRING;
    else
      return -1;
  }

  /**
   * This is the string form read back by setDBProperty. For example, Integer 42 becomes "42", and
   * "42" is read back through Integer.valueOf.
   */
  String getDBPropertyValue( String pName)
  {
    Object value = properties().get(pName);

    return (value == null) ? null : value.toString();
  }
}

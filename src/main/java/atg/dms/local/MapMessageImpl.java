package atg.dms.local;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotWriteableException;

//-------------------------------------------------------------------------

class MapMessageImpl
extends MessageImpl
implements MapMessage
{
  //-----------------------------------
  /**
   * Class version string
   */

  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/local/MapMessageImpl.java#2 $$Change: 878943 $";

  //-----------------------------------
  // Member variables
  //-----------------------------------

  Hashtable mMap;
  
  //-----------------------------------
  /**
   * Construct a message using a DMS manager.
   */

  public MapMessageImpl(LocalDMSManager pManager)
  {
    super(pManager);
  }

  //-----------------------------------
  /**
   * Initialize the map message from another message.  First, we
   * initialize the message using MessageImpl, and then initialize
   * the list of map items.
   */

  public void initialize(MapMessage pMessage)
    throws JMSException
  {
    super.initialize(pMessage);

    Enumeration e=pMessage.getMapNames();
    while (e.hasMoreElements()) {
      String mapName=(String)e.nextElement();
      Object val=pMessage.getObject(mapName);
      setObject(mapName, val);
    }
  }

  //-----------------------------------
  /**
   * This function is called prior to delivering the message.  This
   * gives a message an opportunity to set itself to read only.
   */

  public void prepareForDelivery()
    throws JMSException
  {
    super.prepareForDelivery();
  }

  //-----------------------------------
  /**
   * Check to see whether the body is currently read only.
   */

  void checkReadOnly()
    throws JMSException
  {
    if (getBodyReadOnly()) {
      throw new MessageNotWriteableException
        (MessageFormat.format
         (Constants.MAP_MESSAGE_READ_ONLY, new Object[] { }));
    }
  }

  //-----------------------------------
  /**
   * Get the object from the map.  If the name is not found, then
   * we throw a JMSException.  If we find the mapping, we return it.
   */

  Object getAndCheckMapValue(String pName)
    throws JMSException
  {
    // A missing map and a missing name both come out as null here, so either one is reported as an
    // unknown mapping. A stored null can never reach the typed getters below.
    Object val=((mMap==null) ? null : mMap.get(pName));
    if (val==null) {
      throw new JMSException
        (MessageFormat.format
         (Constants.MAPPING_NOT_FOUND, ""+pName));
    }

    return val;
  }

  //-----------------------------------
  /**
   * Get or create a map.  This first checks to see if we have
   * a map, and if we don't we create a new one.  Then we return
   * the map.
   */

  synchronized Hashtable getOrCreateMap()
  {
    if (mMap==null) {
      mMap=new Hashtable();
    }
    
    return mMap;
  }

  //-----------------------------------
  /**
   * Get a boolean value for the mapping pName.
   */

  public synchronized boolean getBoolean(String pName)
    throws JMSException
  {
    Object val=getAndCheckMapValue(pName);

    if (val instanceof Boolean) {
      return ((Boolean)val).booleanValue();
    }
    else if (val instanceof String) {
      // Boolean.valueOf gives true only for "true" in any letter case; every other string,
      // including an empty one, reads as false instead of failing.
      return Boolean.valueOf((String)val).booleanValue();
    }

    throw new MessageFormatException
      (MessageFormat.format
       (Constants.INVALID_MAPPING_TYPE_CONVERSION,
        (""+val.getClass()), "boolean"));
  }

  //-----------------------------------
  /**
   * Get a byte value for the mapping pName.
   */

  public synchronized byte getByte(String pName)
    throws JMSException
  {
    Object val=getAndCheckMapValue(pName);

    if (val instanceof Byte) {
      return ((Byte)val).byteValue();
    }
    else if (val instanceof String) {
      // A string that is not a byte in the range -128 to 127, such as "200", makes Byte.valueOf
      // throw NumberFormatException, which escapes as an unchecked exception rather than a
      // MessageFormatException.
      return Byte.valueOf((String)val).byteValue();
    }

    throw new MessageFormatException
      (MessageFormat.format
       (Constants.INVALID_MAPPING_TYPE_CONVERSION,
        (""+val.getClass()), "byte"));
  }

  //-----------------------------------
  /**
   * Get a short value for the mapping pName.
   */

  public synchronized short getShort(String pName)
    throws JMSException
  {
    Object val=getAndCheckMapValue(pName);

    // Only types that widen without loss are accepted: a stored Byte reads as a short, but Integer
    // and Long are refused even when the value would fit.
    if (val instanceof Byte) {
      return ((Byte)val).shortValue();
    }
    else if (val instanceof Short) {
      return ((Short)val).shortValue();
    }
    else if (val instanceof String) {
      return Short.valueOf((String)val).shortValue();
    }

    throw new MessageFormatException
      (MessageFormat.format
       (Constants.INVALID_MAPPING_TYPE_CONVERSION,
        (""+val.getClass()), "short"));
  }

  //-----------------------------------
  /**
   * Get a char value for the mapping pName.
   */

  public synchronized char getChar(String pName)
    throws JMSException
  {
    Object val=getAndCheckMapValue(pName);

    if (val instanceof Character) {
      return ((Character)val).charValue();
    }
    else if (val instanceof String) {
      // An empty string has no first character, so it falls through to the conversion failure
      // below. A longer string gives only its first character, so "yes" reads as 'y'.
      if (((String)val).length()>=1) {
        return ((String)val).charAt(0);
      }
    }

    throw new MessageFormatException
      (MessageFormat.format
       (Constants.INVALID_MAPPING_TYPE_CONVERSION,
        (""+val.getClass()), "char"));
  }

  //-----------------------------------
  /**
   * Get a int value for the mapping pName.
   */

  public synchronized int getInt(String pName)
    throws JMSException
  {
    Object val=getAndCheckMapValue(pName);

    // Byte, Short and Integer are widened to int; a stored Long is rejected even when its value
    // fits, so setLong followed by getInt fails.
    if (val instanceof Byte) {
      return ((Number)val).intValue();
    }
    else if (val instanceof Short) {
      return ((Number)val).intValue();
    }
    else if (val instanceof Integer) {
      return ((Number)val).intValue();
    }
    else if (val instanceof String) {
      return Integer.valueOf((String)val).intValue();
    }

    throw new MessageFormatException
      (MessageFormat.format
       (Constants.INVALID_MAPPING_TYPE_CONVERSION,
        (""+val.getClass()), "int"));
  }

  //-----------------------------------
  /**
   * Get a long value for the mapping pName.
   */

  public synchronized long getLong(String pName)
    throws JMSException
  {
    Object val=getAndCheckMapValue(pName);

    if (val instanceof Byte) {
      return ((Number)val).longValue();
    }
    else if (val instanceof Short) {
      return ((Number)val).longValue();
    }
    else if (val instanceof Integer) {
      return ((Number)val).longValue();
    }
    else if (val instanceof Long) {
      return ((Number)val).longValue();
    }
    else if (val instanceof String) {
      return Long.valueOf((String)val).longValue();
    }

    throw new MessageFormatException
      (MessageFormat.format
       (Constants.INVALID_MAPPING_TYPE_CONVERSION,
        (""+val.getClass()), "long"));
  }

  //-----------------------------------
  /**
   * Get a float value for the mapping pName.
   */

  public synchronized float getFloat(String pName)
    throws JMSException
  {
    Object val=getAndCheckMapValue(pName);

    // Double is not accepted here because narrowing it to float could lose precision; only Float
    // or a parsable string is read.
    if (val instanceof Float) {
      return ((Number)val).floatValue();
    }
    else if (val instanceof String) {
      return Float.valueOf((String)val).floatValue();
    }

    throw new MessageFormatException
      (MessageFormat.format
       (Constants.INVALID_MAPPING_TYPE_CONVERSION,
        (""+val.getClass()), "float"));
  }

  //-----------------------------------
  /**
   * Get a double value for the mapping pName.
   */

  public synchronized double getDouble(String pName)
    throws JMSException
  {
    Object val=getAndCheckMapValue(pName);

    // Float widens to double exactly. Integer types are refused, so an int value cannot be read as
    // a double.
    if (val instanceof Float) {
      return ((Number)val).doubleValue();
    }
    else if (val instanceof Double) {
      return ((Number)val).doubleValue();
    }
    else if (val instanceof String) {
      return Double.valueOf((String)val).doubleValue();
    }

    throw new MessageFormatException
      (MessageFormat.format
       (Constants.INVALID_MAPPING_TYPE_CONVERSION,
        (""+val.getClass()), "double"));
  }

  //-----------------------------------
  /**
   * Get a String value for the mapping pName.
   */

  public synchronized String getString(String pName)
    throws JMSException
  {
    Object val=getAndCheckMapValue(pName);
    // getAndCheckMapValue never returns null, so this test always passes and the throw below is
    // not reached. Any stored type, byte[] included, is turned into text by toString.
    if (val!=null) {
      return val.toString();
    }

    throw new MessageFormatException
      (MessageFormat.format
       (Constants.INVALID_MAPPING_TYPE_CONVERSION, "null", "String"));
  }

  //-----------------------------------
  /**
   * Get a byte[] value for the mapping pName.
   */

  public synchronized byte[] getBytes(String pName)
    throws JMSException
  {
    Object val=getAndCheckMapValue(pName);
    if (val instanceof byte[]) {
      // The stored array itself is returned, so changes the caller makes to it also change the
      // message body.
      return (byte[])val;
    }
    
    throw new MessageFormatException
      (MessageFormat.format
       (Constants.INVALID_MAPPING_TYPE_CONVERSION,
        (""+val.getClass()), "byte[]"));
  }

  //-----------------------------------
  /**
   * Get a Object value for the mapping pName.
   */

  public synchronized Object getObject(String pName)
    throws JMSException
  {
    // Unlike the typed getters, an unknown name returns null here instead of throwing.
    Object val= ((mMap==null) ? null : mMap.get(pName));

    return val;
  }

  //-----------------------------------
  /**
   * Get the mapping names from this map message.
   */

  public Enumeration getMapNames()
  {
    // With no value set yet there is no map, so an empty enumeration is returned rather than null.
    if (mMap==null) {
      return new Enumeration() {
        public static final String CLASS_VERSION =
          "$Id: //product/DAS/version/11.1/Java/atg/dms/local/MapMessageImpl.java#2 $$Change: 878943 $";
        public boolean hasMoreElements() { return false; }
        public Object nextElement() { return null; }
      };
    }

    // This method is not synchronized, so a setter running on another thread during the walk may
    // create the map or change it.
    return mMap.keys();
  }

  //-----------------------------------
  /**
   * Set a boolean value for the mapping pName.
   */

  public synchronized void setBoolean(String pName, boolean pValue)
    throws JMSException
  {
    checkReadOnly();
    // Every setter checks read-only first, so a delivered message rejects writes before the map is
    // created or changed.
    getOrCreateMap().put(pName, Boolean.valueOf(pValue));
  }

  //-----------------------------------
  /**
   * Set a byte value for the mapping pName.
   */

  public synchronized void setByte(String pName, byte pValue)
    throws JMSException
  {
    checkReadOnly();
    getOrCreateMap().put(pName, Byte.valueOf(pValue));
  }

  //-----------------------------------
  /**
   * Set a short value for the mapping pName.
   */

  public synchronized void setShort(String pName, short pValue)
    throws JMSException
  {
    checkReadOnly();
    getOrCreateMap().put(pName, Short.valueOf(pValue));
  }

  //-----------------------------------
  /**
   * Set a character value for the mapping pName.
   */

  public synchronized void setChar(String pName, char pValue)
    throws JMSException
  {
    checkReadOnly();
    getOrCreateMap().put(pName, Character.valueOf(pValue));
  }

  //-----------------------------------
  /**
   * Set a int value for the mapping pName.
   */

  public synchronized void setInt(String pName, int pValue)
    throws JMSException
  {
    checkReadOnly();
    getOrCreateMap().put(pName, Integer.valueOf(pValue));
  }

  //-----------------------------------
  /**
   * Set a long value for the mapping pName.
   */

  public synchronized void setLong(String pName, long pValue)
    throws JMSException
  {
    checkReadOnly();
    getOrCreateMap().put(pName, Long.valueOf(pValue));
  }

  //-----------------------------------
  /**
   * Set a float value for the mapping pName.
   */

  public synchronized void setFloat(String pName, float pValue)
    throws JMSException
  {
    checkReadOnly();
    getOrCreateMap().put(pName, Float.valueOf(pValue));
  }

  //-----------------------------------
  /**
   * Set a double value for the mapping pName.
   */

  public synchronized void setDouble(String pName, double pValue)
    throws JMSException
  {
    checkReadOnly();
    getOrCreateMap().put(pName, Double.valueOf(pValue));
  }

  //-----------------------------------
  /**
   * Set a String value for the mapping pName.
   */

  public synchronized void setString(String pName, String pValue)
    throws JMSException
  {
    // setObject checks that the message is writable and rejects a null value as the type "null".
    setObject(pName, pValue);
  }

  //-----------------------------------
  /**
   * Set a byte[] value for the mapping pName.
   */

  public synchronized void setBytes(String pName, byte[] pValue)
    throws JMSException
  {
    checkReadOnly();
    // The caller's array is stored as it is, without a copy, so later changes to it show up in the
    // message.
    getOrCreateMap().put(pName, (Object)pValue);
  }

  //-----------------------------------
  /**
   * Set a byte[] value for the mapping pName.
   */

  public synchronized void setBytes(String pName, byte[] pValue, int pOffset, int pLength)
    throws JMSException
  {
    checkReadOnly();
    // Only pLength bytes starting at pOffset are copied into a new array. For example offset 2 and
    // length 3 over a 10-byte array store bytes 2, 3 and 4. A range beyond the array makes
    // System.arraycopy throw.
    byte[] bytes=new byte[pLength];
    System.arraycopy(pValue, pOffset, bytes, 0, pLength);
    getOrCreateMap().put(pName, bytes);
  }

  //-----------------------------------
  /**
   * Set a Object value for the mapping pName.
   */

  public synchronized void setObject(String pName, Object pValue)
    throws JMSException
  {
    checkReadOnly();

    // Only the JMS map value types are allowed. A null fails every instanceof test and is rejected
    // as the type "null", so a name can never map to null.
    if (!(pValue instanceof Boolean) &&
        !(pValue instanceof Byte) &&
        !(pValue instanceof Character) &&
        !(pValue instanceof Short) &&
        !(pValue instanceof Integer) &&
        !(pValue instanceof Long) &&
        !(pValue instanceof Float) &&
        !(pValue instanceof Double) &&
        !(pValue instanceof String) &&
        !(pValue instanceof byte[])) {
      throw new MessageFormatException
        (MessageFormat.format
         (Constants.INVALID_PROPERTY_TYPE,
          (""+((pValue==null) ? "null" : pValue.getClass().getName()))));
    }

    getOrCreateMap().put(pName, pValue);
  }

  //-----------------------------------
  /**
   * Check to see whether an item exists in the map table.
   */

  public boolean itemExists(String pName)
  {
    // Not synchronized, unlike the getters and setters, so it may run at the same moment as a
    // write from another thread.
    return ((mMap != null) && (mMap.get(pName) != null));
  }

  //-----------------------------------
  /**
   * Clear the map of items and set the message body to read
   * write.
   */
   
  public void clearBody()
    throws JMSException
  {
    // The map is emptied but kept, and the body becomes writable again, so the same message can be
    // filled once more.
    if (mMap!=null)
      mMap.clear();
    setBodyReadOnly(false);
  }

  //-----------------------------------
  /**
   * Convert this map message object into a string.
   */

  public String toString()
  {
    StringBuffer buf=new StringBuffer();
    buf.append("MapMessage(");
    buf.append(")");
    return buf.toString();
  }
}

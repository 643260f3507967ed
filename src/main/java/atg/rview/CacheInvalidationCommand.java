package atg.rview;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

//------------------------------------------------------------------------------

/**
 * An instance of this class is used to carry information about a cache
 * invalidation.  Commands can be written to and read from a data stream,
 * and are dispatched to a {@link CacheInvalidationListener}.
 *
 * The invalidateAllCaches, InvalidateCachesByTableName, and
 * InvalidateCache commands invalidate whole caches, while the
 * InvalidateCacheEntry and InvalidateCacheEntries commands invalidate
 * individual entries of a cache.
 */
class CacheInvalidationCommand {
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/rview/CacheInvalidationCommand.java#2 $$Change: 878943 $";

  //----------------------------------------
  /**
   * Constant for the command type indicating that all caches should be
   * cleared.
   **/
  static final int INVALIDATE_ALL_CACHES = 1;

  /**
   * Constant for the command type indicating that all caches associated
   * with a particular table should be cleared.
   **/
  static final int INVALIDATE_CACHES_BY_TABLE_NAME = 2;

  /**
   * Constant for the command type indicating that a cache should be
   * cleared.
   **/
  static final int INVALIDATE_CACHE = 3;

  /**
   * Constant for the command type indicating that a particular entry
   * in a cache should be cleared.
   **/
  static final int INVALIDATE_CACHE_ENTRY = 4;

  /**
   * Constant for the command type indicating that several entries
   * in a cache should be cleared.
   **/
  static final int INVALIDATE_CACHE_ENTRIES = 5;

  //---------------------------------------------------------------------------
  /**
   * Holds the type of command.  Possible values are {@link
   * #INVALIDATE_ALL_CACHES}, {@link #INVALIDATE_CACHES_BY_TABLE_NAME}, {@link
   * #INVALIDATE_CACHE}, {@link #INVALIDATE_CACHE_ENTRY} and {@link
   * #INVALIDATE_CACHE_ENTRIES}.
   **/
  int mCommandType;

  /**
   * Get the type of command.  Possible values are {@link
   * #INVALIDATE_ALL_CACHES}, {@link #INVALIDATE_CACHES_BY_TABLE_NAME}, {@link
   * #INVALIDATE_CACHE}, {@link #INVALIDATE_CACHE_ENTRY} and {@link
   * #INVALIDATE_CACHE_ENTRIES}.
   **/
  public int
  getCommandType ()
  {
    return mCommandType;
  }

  /**
   * Set the type of command.  Possible values are {@link
   * #INVALIDATE_ALL_CACHES}, {@link #INVALIDATE_CACHES_BY_TABLE_NAME}, {@link
   * #INVALIDATE_CACHE}, {@link #INVALIDATE_CACHE_ENTRY} and {@link
   * #INVALIDATE_CACHE_ENTRIES}.
   **/
  public void
  setCommandType (int pCommandType)
  {
    mCommandType = pCommandType;
  }

  //---------------------------------------------------------------------------
  /**
   * Holds the name of the table that is being invalidated.
   * @see #INVALIDATE_CACHES_BY_TABLE_NAME
   **/
  String mTableName;

  /**
   * Get the name of the table that is being invalidated.
   * @see #INVALIDATE_CACHES_BY_TABLE_NAME
   **/
  public String
  getTableName ()
  {
    return mTableName;
  }

  /**
   * Set the name of the table that is being invalidated.
   * @see #INVALIDATE_CACHES_BY_TABLE_NAME
   **/
  public void
  setTableName (String pTableName)
  {
    mTableName = pTableName;
  }

  //---------------------------------------------------------------------------
  /**
   * Holds the name of the cache being invalidated.
   * @see #INVALIDATE_CACHE
   **/
  String mCacheName;

  /**
   * Get the name of the cache being invalidated.
   * @see #INVALIDATE_CACHE
   **/
  public String
  getCacheName ()
  {
    return mCacheName;
  }

  /**
   * Set the name of the cache being invalidated.
   * @see #INVALIDATE_CACHE
   **/
  public void
  setCacheName (String pCacheName)
  {
    mCacheName = pCacheName;
  }

  //---------------------------------------------------------------------------
  /**
   * Holds the key of a particular entry in the cache being invalidated.
   * @see #INVALIDATE_CACHE_ENTRY
   **/
  Object[] mKey;

  /**
   * Get the key of a particular entry in the cache being invalidated.
   * @see #INVALIDATE_CACHE_ENTRY
   **/
  public Object[]
  getKey ()
  {
    return mKey;
  }

  /**
   * Set the key of a particular entry in the cache being invalidated.
   * @see #INVALIDATE_CACHE_ENTRY
   **/
  public void
  setKey (Object[] pKey)
  {
    mKey = pKey;
  }

  //---------------------------------------------------------------------------
  /**
   * Holds the keys of several entries in the cache being invalidated.
   * @see #INVALIDATE_CACHE_ENTRIES
   **/
  Object[][] mKeys;

  /**
   * Get the keys of several entries in the cache being invalidated.
   * @see #INVALIDATE_CACHE_ENTRIES
   **/
  public Object[][]
  getKeys ()
  {
    return mKeys;
  }

  /**
   * Set the keys of several entries in the cache being invalidated.
   * @see #INVALIDATE_CACHE_ENTRIES
   **/
  public void
  setKeys (Object[][] pKeys)
  {
    mKeys = pKeys;
  }

  //---------------------------------------------------------------------------

  /**
   * Calls the appropriate method on a {@link CacheInvalidationListener}
   * to execute this invalidation command.
   **/
  public void
  callCacheInvalidationListener (CacheInvalidationListener pListener)
  {
    // An unrecognized command type matches no case, so nothing is called on the listener.
    switch (getCommandType ())
    {
      case INVALIDATE_ALL_CACHES:
        pListener.invalidateAllCaches ();
        break;
      case INVALIDATE_CACHES_BY_TABLE_NAME:
        pListener.invalidateCachesByTableName (getTableName ());
        break;
      case INVALIDATE_CACHE:
        pListener.invalidateCache (getCacheName ());
        break;
      case INVALIDATE_CACHE_ENTRY:
        pListener.invalidateCacheEntry
          (getCacheName (), getKey ());
        break;
      case INVALIDATE_CACHE_ENTRIES:
        pListener.invalidateCacheEntries
          (getCacheName (), getKeys ());
        break;
    }
  }

  //---------------------------------------------------------------------------
  /**
   * Static factory method that creates an invalidateAllCaches cache command.
   **/
  public static CacheInvalidationCommand
  invalidateAllCaches ()
  {
    CacheInvalidationCommand ret = new CacheInvalidationCommand ();
    // Factory methods set only the fields their command type uses. The rest stay null, and
    // writeCommand and toString never touch them for that type.
    ret.mCommandType = INVALIDATE_ALL_CACHES;
    return ret;
  }

  /**
   * Static factory method that creates an invalidateCachesByTableName
   * cache command.
   **/
  public static CacheInvalidationCommand
  invalidateCachesByTableName (String pTableName)
  {
    CacheInvalidationCommand ret = new CacheInvalidationCommand ();
    ret.mCommandType = INVALIDATE_CACHES_BY_TABLE_NAME;
    ret.mTableName = pTableName;
    return ret;
  }

  /**
   * Static factory method that creates an invalidateCache cache command.
   **/
  public static CacheInvalidationCommand
  invalidateCache (String pCacheName)
  {
    CacheInvalidationCommand ret = new CacheInvalidationCommand ();
    ret.mCommandType = INVALIDATE_CACHE;
    ret.mCacheName = pCacheName;
    return ret;
  }

  /**
   * Static factory method that creates an invalidateCacheEntry cache command.
   **/
  public static CacheInvalidationCommand
  invalidateCacheEntry (String pCacheName, Object[] pKey)
  {
    CacheInvalidationCommand ret = new CacheInvalidationCommand ();
    ret.mCommandType = INVALIDATE_CACHE_ENTRY;
    ret.mCacheName = pCacheName;
    ret.mKey = pKey;
    return ret;
  }

  /**
   * Static factory method that creates an invalidateCacheEntries
   * cache command.
   **/
  public static CacheInvalidationCommand
  invalidateCacheEntries (String pCacheName, Object[][] pKeys)
  {
    CacheInvalidationCommand ret = new CacheInvalidationCommand ();
    ret.mCommandType = INVALIDATE_CACHE_ENTRIES;
    ret.mCacheName = pCacheName;
    ret.mKeys = pKeys;
    return ret;
  }

  //---------------------------------------------------------------------------
  /**
   * Static factory method that reads a cache command off of a DataInput.
   **/
  public static CacheInvalidationCommand
  readCommand (DataInput pIn)
    throws IOException
  {
    CacheInvalidationCommand ret = new CacheInvalidationCommand ();
    // The type byte is masked to 0..255 so it reads back as the same positive value writeCommand
    // wrote; without the mask a value above 127 would read as negative.
    ret.mCommandType = pIn.readByte () & 0x000000FF;
    // An unrecognized type reads nothing further and returns a command that the dispatch switch
    // ignores.
    switch (ret.mCommandType)
    {
      case INVALIDATE_ALL_CACHES:
        break;
      case INVALIDATE_CACHES_BY_TABLE_NAME:
        ret.mTableName = pIn.readUTF ();
        break;
      case INVALIDATE_CACHE:
        ret.mCacheName = pIn.readUTF ();
        break;
      case INVALIDATE_CACHE_ENTRY:
      {
        ret.mCacheName = pIn.readUTF ();
        // Each key is its length followed by that many tagged values, mirroring writeCommand; a
        // length of zero gives an empty key.
        int keySize = pIn.readInt ();
        ret.mKey = new Object[keySize];
        for (int i = 0; i < keySize; i++)
          ret.mKey[i] = readKeyObject (pIn);
        break;
      }
      case INVALIDATE_CACHE_ENTRIES:
      {
        ret.mCacheName = pIn.readUTF ();
        int keyCount = pIn.readInt ();
        // Only the outer array is sized here, since each key carries its own length and may differ
        // in size from the others.
        ret.mKeys = new Object[keyCount][];
        for (int i = 0; i < keyCount; i++)
        {
          int keySize = pIn.readInt ();
          ret.mKeys[i] = new Object[keySize];
          for (int j = 0; j < keySize; j++)
            ret.mKeys[i][j] = readKeyObject (pIn);
        }
        break;
      }
    }
    return ret;
  }

  // Type tags written before each key object in the stream.
  static final int VALUE_NULL = 1;
  static final int VALUE_BOOLEAN = 2;
  static final int VALUE_BYTE = 3;
  static final int VALUE_SHORT = 4;
  static final int VALUE_INTEGER = 5;
  static final int VALUE_LONG = 6;
  static final int VALUE_FLOAT = 7;
  static final int VALUE_DOUBLE = 8;
  static final int VALUE_STRING = 9;
  static final int VALUE_DATE = 10;
  static final int VALUE_TIME = 11;
  static final int VALUE_TIMESTAMP = 12;
  static final int VALUE_BIG_DECIMAL = 13;

  /**
   * Reads one tagged value written by writeKeyObject. Primitives come back boxed. Dates and times
   * are rebuilt from their millisecond value, so a Timestamp loses any nanoseconds below a
   * millisecond. An unknown tag yields null after consuming only the tag byte.
   */
  static Object
  readKeyObject (DataInput pIn)
    throws IOException
  {
    int type = pIn.readByte () & 0x000000FF;
    switch (type)
    {
      case VALUE_NULL :
        return null;
      case VALUE_BOOLEAN :
        return pIn.readBoolean ();
      case VALUE_BYTE :
        return pIn.readByte ();
      case VALUE_SHORT :
        return pIn.readShort ();
      case VALUE_INTEGER :
        return pIn.readInt ();
      case VALUE_LONG :
        return pIn.readLong ();
      case VALUE_FLOAT :
        return pIn.readFloat ();
      case VALUE_DOUBLE :
        return pIn.readDouble ();
      case VALUE_STRING :
        return pIn.readUTF ();
      case VALUE_DATE :
        return new Date (pIn.readLong ());
      case VALUE_TIME :
        return new Time (pIn.readLong ());
      case VALUE_TIMESTAMP :
        return new Timestamp (pIn.readLong ());
      case VALUE_BIG_DECIMAL :
        // BigDecimal travels as its toString form, which the String constructor parses back with
        // the same scale, so 1.50 returns as 1.50 and not 1.5.
        return new BigDecimal (pIn.readUTF ());
      default :
        return null;
    }
  }
    
  /**
   * Writes a cache command to a DataOutput.
   **/
  public void
  writeCommand (DataOutput pOut)
    throws IOException
  {
    // Only the low 8 bits of the type are written, so command types must stay within 0..255 to
    // read back unchanged.
    pOut.writeByte ((byte) mCommandType);
    switch (mCommandType)
    {
      case INVALIDATE_ALL_CACHES:
        break;
      case INVALIDATE_CACHES_BY_TABLE_NAME:
        // writeUTF throws on a null string and on one whose modified UTF-8 form exceeds 65535
        // bytes.
        pOut.writeUTF (mTableName);
        break;
      case INVALIDATE_CACHE:
        pOut.writeUTF (mCacheName);
        break;
      // Fields are written in exactly the order readCommand reads them: cache name, key length,
      // then each tagged value.
      case INVALIDATE_CACHE_ENTRY:
        pOut.writeUTF (mCacheName);
        pOut.writeInt (mKey.length);
        for (int i = 0; i < mKey.length; i++) {
          writeKeyObject (mKey[i], pOut);
        }
        break;
      case INVALIDATE_CACHE_ENTRIES:
        pOut.writeUTF (mCacheName);
        pOut.writeInt (mKeys.length);
        for (int i = 0; i < mKeys.length; i++)
        {
          pOut.writeInt (mKeys[i].length);
          for (int j = 0; j < mKeys[i].length; j++)
            writeKeyObject (mKeys[i][j], pOut);
        }
        break;
    }
  }

  /**
   * Writes a single key object with its type tag.  Values of unsupported
   * types are written as null.
   **/
  static void
  writeKeyObject (Object pValue, DataOutput pOut)
    throws IOException
  {
    if (pValue == null)
    {
      pOut.writeByte (VALUE_NULL);
      return;
    }
    // Exact class comparison ignores subclasses, so the order of the branches does not matter. A
    // java.util.Date that is not one of the three java.sql types falls through to the null tag.
    Class cl = pValue.getClass ();
    if (cl == Boolean.class)
    {
      pOut.writeByte (VALUE_BOOLEAN);
      pOut.writeBoolean ((Boolean) pValue);
    }
    else if (cl == Byte.class)
    {
      pOut.writeByte (VALUE_BYTE);
      pOut.writeByte (((Byte) pValue).byteValue ());
    }
    else if (cl == Short.class)
    {
      pOut.writeByte (VALUE_SHORT);
      pOut.writeShort (((Short) pValue).shortValue ());
    }
    else if (cl == Integer.class)
    {
      pOut.writeByte (VALUE_INTEGER);
      pOut.writeInt (((Integer) pValue).intValue ());
    }
    else if (cl == Long.class)
    {
      pOut.writeByte (VALUE_LONG);
      pOut.writeLong (((Long) pValue).longValue ());
    }
    else if (cl == Float.class)
    {
      pOut.writeByte (VALUE_FLOAT);
      pOut.writeFloat (((Float) pValue).floatValue ());
    }
    else if (cl == Double.class)
    {
      pOut.writeByte (VALUE_DOUBLE);
      pOut.writeDouble (((Double) pValue).doubleValue ());
    }
    else if (cl == String.class)
    {
      pOut.writeByte (VALUE_STRING);
      pOut.writeUTF ((String) pValue);
    }
    else if (cl == Date.class)
    {
      pOut.writeByte (VALUE_DATE);
      pOut.writeLong (((Date) pValue).getTime ());
    }
    else if (cl == Time.class)
    {
      pOut.writeByte (VALUE_TIME);
      pOut.writeLong (((Time) pValue).getTime ());
    }
    else if (cl == Timestamp.class)
    {
      pOut.writeByte (VALUE_TIMESTAMP);
      pOut.writeLong (((Timestamp) pValue).getTime ());
    }
    else if (cl == BigDecimal.class)
    {
      pOut.writeByte (VALUE_BIG_DECIMAL);
      pOut.writeUTF (((BigDecimal) pValue).toString ());
    }
    else
    {
      // The receiving side reads null in this position, so the decoded key no longer holds the
      // original value.
      pOut.writeByte (VALUE_NULL);
    }
  }

  //---------------------------------------------------------------------------
  /**
   * Returns a string representation of this object.
   **/
  public String
  toString ()
  {
    StringBuffer buf = new StringBuffer ();
    buf.append ("CacheInvalidationCommand(");
    switch (getCommandType ())
    {
      case INVALIDATE_ALL_CACHES:
        buf.append ("INVALIDATE_ALL_CACHES");
        break;
      case INVALIDATE_CACHES_BY_TABLE_NAME:
        buf.append ("INVALIDATE_CACHES_BY_TABLE_NAME  tableName: ");
        buf.append (getTableName ());
        break;
      case INVALIDATE_CACHE:
        buf.append ("INVALIDATE_CACHE  cacheName: ");
        buf.append (getCacheName ());
        break;
      case INVALIDATE_CACHE_ENTRY:
        buf.append ("INVALIDATE_CACHE_ENTRY  cacheName: ");
        buf.append (getCacheName ());
        buf.append ("  key: ");
        buf.append ("[");
        for (int i = 0; i < getKey ().length; i++)
        {
          if (i > 0)
            buf.append (" ");
          buf.append ("" + getKey ()[i]);
        }
        buf.append ("]");
        break;
      case INVALIDATE_CACHE_ENTRIES:
        buf.append ("INVALIDATE_CACHE_ENTRIES  cacheName: ");
        buf.append (getCacheName ());
        buf.append ("  keys: ");
        buf.append ("[");
        for (int i = 0; i < getKeys ().length; i++)
        {
          buf.append ("[");
          for (int j = 0; j < getKeys ()[i].length; j++)
          {
            if (j > 0)
              buf.append (" ");
            buf.append (getKeys ()[i][j]);
          }
          buf.append ("]");
        }
        buf.append ("]");
        break;
    }
    buf.append (")");
    return buf.toString ();
  }
}

package atg.schema.sql;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;

import java.sql.Types;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A SQL dialect: the type names used when generating DDL, plus a
 * static registry of known dialects keyed by name.
 **/
public final class Dialect
{

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/schema/sql/Dialect.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Creates a new Dialect object.
   **/
  public Dialect() { } // Dialect()


  //-------------------------------------
  /**
   * The name of thsi dialect.
   **/
  private String mName;

  //-------------------------------------
  /**
   * Sets the name of this dialect.
   *
   * @param pName this dialect's name
   *
   * @posts getName() == pName
   **/
  public void
  setName(String pName)
  {
    mName = pName;
  } // setName()
  
  //-------------------------------------
  /**
   * Returns the name of this dialect.
   *
   * @return the name
   **/
  public String
  getName()
  {
    return mName;
  } // getName()


  //-------------------------------------
  /**
   * The character string type name.
   **/
  private String mVarcharTypeName = "varchar";

  //-------------------------------------
  /**
   * Sets the type name for character string types in the 
   * generated DDL.
   *
   * @param pVarcharTypeName the type name for character string types
   *
   * @posts getVarcharTypeName() == pVarcharTypeName
   **/
  public void
  setVarcharTypeName(String pVarcharTypeName)
  {
    mVarcharTypeName = pVarcharTypeName;
  } // setVarcharTypeName()
  
  //-------------------------------------
  /**
   * Returns the type name for character string types in the 
   * generated DDL.
   *
   * @return the type name for character string types
   **/
  public String
  getVarcharTypeName()
  {
    return mVarcharTypeName;
  } // getVarcharTypeName()

  //-------------------------------------
  /**
   * The national character string type name.
   **/
  private String mNvarcharTypeName = "nvarchar";

  //-------------------------------------
  /**
   * Sets the type name for national character string types in the 
   * generated DDL.
   *
   * @param pNvarcharTypeName the type name for national character
   *     string types
   *
   * @posts getNvarcharTypeName() == pNvarcharTypeName
   **/
  public void
  setNvarcharTypeName(String pNvarcharTypeName)
  {
    mNvarcharTypeName = pNvarcharTypeName;
  } // setNvarcharTypeName()
  
  //-------------------------------------
  /**
   * Returns the type name for national character string types in the 
   * generated DDL.
   *
   * @return the type name for national character string types
   **/
  public String
  getNvarcharTypeName()
  {
    return mNvarcharTypeName;
  } // getNvarcharTypeName()

  //-------------------------------------
  /**
   * The type name to emit for binary (BLOB) types.
   **/
  private String mBlobTypeName = "blob";

  //-------------------------------------
  /**
   * Sets the type name to emit for binary (BLOB) types.
   *
   * @param pBlobTypeName the BLOB type name
   *
   * @posts getBlobTypeName() == pBlobTypeName
   **/
  public void
  setBlobTypeName(String pBlobTypeName)
  {
    mBlobTypeName = pBlobTypeName;
  } // setBlobTypeName()

  //-------------------------------------
  /**
   * Returns the type name to emit for binary (BLOB) types.
   *
   * @return the BLOB type name
   **/
  public String
  getBlobTypeName()
  {
    return mBlobTypeName;
  } // getBlobTypeName()


  //-------------------------------------
  /**
   * The type name to emit for character large object (CLOB) types.
   **/
  private String mClobTypeName = "clob";

  //-------------------------------------
  /**
   * Sets the type name to emit for character large object (CLOB) types.
   *
   * @param pClobTypeName the CLOB type name
   *
   * @posts getClobTypeName() == pClobTypeName
   **/
  public void
  setClobTypeName(String pClobTypeName)
  {
    mClobTypeName = pClobTypeName;
  } // setClobTypeName()

  //-------------------------------------
  /**
   * Returns the type name to emit for character large object (CLOB) types.
   *
   * @return the CLOB type name
   **/
  public String
  getClobTypeName()
  {
    return mClobTypeName;
  } // getClobTypeName()


  //-------------------------------------
  /**
   * The type name of timestamp columns.
   **/
  private String mTimestampTypeName = "timestamp";

  //-------------------------------------
  /**
   * The type name of numeric columns.
   **/
  private String mNumericTypeName = "numeric";

  //-------------------------------------
  /**
   * Sets the type name of timestamp columns.
   *
   * @param pTimestampTypeName the timestamp type name
   *
   * @posts getTimestampTypeName() == pTimestampTypeName
   **/
  public void
  setTimestampTypeName(String pTimestampTypeName)
  {
    mTimestampTypeName = pTimestampTypeName;
  } // setTimestampTypeName()
  
  //-------------------------------------
  /**
   * Returns the type name of timestamp columns.
   *
   * @return the timestamp type name
   **/
  public String
  getTimestampTypeName()
  {
    return mTimestampTypeName;
  } // getTimestampTypeName()


  //-------------------------------------
  /**
   * Sets the type name of numeric columns.
   *
   * @param pNumericTypeName the numeric type name
   *
   * @posts getNumericTypeName() == pNumericTypeName
   **/
  public void
  setNumericTypeName(String pNumericTypeName)
  {
    mNumericTypeName = pNumericTypeName;
  } // setNumericTypeName()
  
  //-------------------------------------
  /**
   * Returns the type name of numeric columns.
   *
   * @return the numeric type name
   **/
  public String
  getNumericTypeName()
  {
    return mNumericTypeName;
  } // getNumericTypeName()


  //-------------------------------------
  /**
   * The type name of 32 bit integer columns
   **/
  private String mIntegerTypeName = "integer";

  //-------------------------------------
  /**
   * The type name of int columns
   **/
  private String mIntTypeName;

  //-------------------------------------
  /**
   * The type name of 16 bit integer columns
   **/
  private String mSmallIntTypeName;

  //-------------------------------------
  /**
   * Sets the integer type name of this dialect.
   *
   * @param pIntegerTypeName the integer type name
   *
   * @posts getIntegerTypeName() == pIntegerTypeName
   **/
  public void
  setIntegerTypeName(String pIntegerTypeName)
  {
    mIntegerTypeName = pIntegerTypeName;
  } // setIntegerTypeName()
  
  //-------------------------------------
  /**
   * Returns the integer type name of thsi dialect.
   *
   * @return the integer type name
   **/
  public String
  getIntegerTypeName()
  {
    return mIntegerTypeName;
  } // getIntegerTypeName()


  //-------------------------------------
  /**
   * Sets the int type name of thsi dialect.
   *
   * @param pIntTypeName the int type name
   *
   * @posts getIntTypeName() == pIntTypeName
   **/
  public void
  setIntTypeName(String pIntTypeName)
  {
    mIntTypeName = pIntTypeName;
  } // setIntTypeName()
  
  //-------------------------------------
  /**
   * Returns the int type name of thsi dialect.
   *
   * @return the int type name
   **/
  public String
  getIntTypeName()
  {
    return mIntTypeName;
  } // getIntTypeName()


  //-------------------------------------
  /**
   * Sets the smallint type name of this dialect.
   *
   * @param pSmallIntTypeName the smallint type name
   *
   * @posts getSmallIntTypeName() == pSmallIntTypeName
   **/
  public void
  setSmallIntTypeName(String pSmallIntTypeName)
  {
    mSmallIntTypeName = pSmallIntTypeName;
  } // setSmallIntTypeName()
  
  //-------------------------------------
  /**
   * Returns the smallint type name..
   *
   * @return the smallint type name
   **/
  public String
  getSmallIntTypeName()
  {
    return mSmallIntTypeName;
  } // getSmallIntTypeName()


  //-------------------------------------
  /**
   * Returns a previously added Dialect with the given name.  If a 
   * dialect with the given name has not yet been {@link 
   * #putDialect(Dialect) added}, returns null.
   *
   * @param pName the name of the dialect to get
   *
   * @return the corresponding dialect, if any
   *
   * @see #getKnownDialectNames()
   *
   * @see #putDialect(Dialect)
   **/
  public static Dialect
  getDialect(String pName)
  {
    if (pName == null)
      throw new IllegalArgumentException();
    // Lookup is exact and case-sensitive on the name used in putDialect; a name not yet registered
    // gives null.
    return (Dialect) sDialects.get(pName);
  } // getDialect()

  
  //-------------------------------------
  /**
   * Returns the "static" cache of Dialects as a Set of String
   * names.
   *
   * @return the Set of Strings, each of which is a dialect name
   **/
  public static Set
  getKnownDialectNames()
  {
    // This is the live key view of the shared registry, so it reflects later putDialect calls, and
    // removing from it removes registered dialects.
    return sDialects.keySet();
  } // getKnownDialectNames()


  //-------------------------------------
  /**
   * Adds a dialect to the cache of known dialects.
   * <P>
   * The dialect's name is used a the key into the map.
   * </P>
   *
   * @return the dialect previously registered under the same name,
   *     or null if there was none
   *
   * @see #getDialect(String)
   * @see #getKnownDialectNames()
   **/
  public static Dialect
  putDialect(Dialect pDialect)
  {
    if (pDialect == null)
      throw new IllegalArgumentException();
    String name = pDialect.getName();
    // A dialect registered under the same name is replaced and returned. A dialect with a null
    // name fails here because Hashtable rejects null keys.
    return (Dialect) sDialects.put(name, pDialect);
  } // putDialect()


  //-------------------------------------
  /**
   * Creates a new Dialect from the given properties
   * specification.  The properties specified as a Map to this
   * method must contain a "name" property; the name value must be a
   * String.  This name is set on the created Dialect and is used
   * later to locate the specified dialect information.  The other
   * values in the properties Map are interpreted as property names
   * and values for the newly created Dialect object.  These
   * properties are set on the new instance; unknown property names
   * are silently ignored.
   *
   * @returns the newly created Dialect object
   *
   * @throws SchemaException to indicate problems creating
   * the new Dialect object
   *
   * @throws IllegalArgumentException if the given Map
   * of properties does not contain a "name" property or if the
   * value of the "name" property is not a String
   *
   * @see #getDialect(String)
   * @see #getKnownDialectNames()
   * @see #putDialect(Dialect)
   **/
  public static Dialect
  createDialect(Map pProperties)
      throws SchemaException
  {
    if (pProperties == null)
      throw new IllegalArgumentException();
    Object nameValue = pProperties.get("name");
    if (nameValue == null)
      throw new IllegalArgumentException();
    String name;
    try {
      // The catch below turns a non-String name into IllegalArgumentException carrying the value's
      // class, instead of a ClassCastException.
      name = (String) nameValue;
    }
    catch (ClassCastException cce) {
      throw new IllegalArgumentException(nameValue.getClass().toString());
    }
    Dialect d = new Dialect();
    d.setName(name);
    Iterator i = pProperties.entrySet().iterator();
    // The "name" entry is applied again as a property here, which sets the same value a second
    // time.
    while (i.hasNext()) {
      Map.Entry e = (Map.Entry) i.next();
      // Keys must be Strings or this cast throws; a Properties object loaded from a file satisfies
      // that.
      String propName = (String) e.getKey();
      Object propValue = e.getValue();
      try {
        // Only PropertyNotFoundException is swallowed; other failures from DynamicBeans, such as
        // an unconvertible value, propagate.
        DynamicBeans.setPropertyValue(d, propName, propValue);
      }
      catch (PropertyNotFoundException nfe) {
        // unknown properties are ignored
      }
    }
    return d;
  } // createDialect()


  //-------------------------------------
  /**
   * Generates a type name for the given column and appends it to
   * the given buffer.
   *
   * @param pColumn the column whose type name to generate
   * @param pBuffer the buffer to which to append the generated colmn
   *     type name
   *
   * @return always null
   *
   * @throws SchemaException if the column's type is not supported
   *     or a VARCHAR column has no positive size
   **/
  public String
  generateTypeString(Column pColumn, StringBuffer pBuffer)
      throws SchemaException
  {
    if (pColumn == null)
      throw new IllegalArgumentException();
    String answer = null;
    int type = pColumn.getType();
    switch (type) {

      case Types.NUMERIC:
      case Types.DECIMAL: {
        //numerics/decimals
        pBuffer.append(getNumericTypeName());
        int precision = pColumn.getPrecision();
        int scale = pColumn.getScale();
        // Negative precision, the column default, leaves out the whole parenthesized part and any
        // scale with it.
        if (precision >= 0) {
          pBuffer.append('(');
          pBuffer.append(precision);
          if (scale != 0) {
            pBuffer.append(',');
            pBuffer.append(scale);
          } // if
          pBuffer.append(')');
        } // if
      }
        break;


      case Types.INTEGER:
        pBuffer.append(getIntegerTypeName());
        break;


      case Types.VARCHAR: {
        // Validate parameters for VARCHAR columns.
        int size = pColumn.getSize();
        // Zero or negative size, including the -1 default, is rejected before anything is appended
        // for the type.
        if (size < 1)
          throw Util.exception(RC.ERR_COL_VARCHAR_LENGTH, 
                               pColumn.getFullyQualifiedName(), 
                               new Integer(pColumn.getSize()));
        pBuffer.append(getVarcharTypeName());
        pBuffer.append('(');
        pBuffer.append(size);
        pBuffer.append(')');
      }
        break;

      case Types.BLOB: {
        pBuffer.append(getBlobTypeName());
      }
        break;

      case Types.CLOB: {
        pBuffer.append(getClobTypeName());
      }
        break;

      // Types not handled above, including TIMESTAMP and SMALLINT, are rejected here even though
      // the dialect stores names for them. getTypeDisplayName may return null for an unlisted
      // code, and that null becomes the message argument.
      default:
        throw Util.exception(RC.ERR_COL_INVALID_TYPE, 
                             pColumn.getFullyQualifiedName(), 
                             getTypeDisplayName(type));
    } // switch


    // Always null; the result is written only to pBuffer.
    return answer;
  } // generateTypeString()



  //-------------------------------------
  /**
   * The internal cache of known dialects, keyed by dialect name.
   **/
  private static Map sDialects = new Hashtable(29);


  //-------------------------------------------------------------
  /**
   * Returns the displayable name in the US locale for the given SQL 
   * type code from {@link java.sql.Types}.  Returns null for codes
   * not listed here.
   **/
  public static String
  getTypeDisplayName(int pType)
  {
    String answer;
    switch (pType) {
      case Types.ARRAY: answer = "ARRAY"; break;
      case Types.BIGINT: answer = "BIGINT"; break;
      case Types.BINARY: answer = "BINARY"; break;
      case Types.BIT: answer = "BIT"; break;
      case Types.BLOB: answer = "BLOB"; break;
      case Types.CHAR: answer = "CHAR"; break;
      case Types.CLOB: answer = "CLOB"; break;
      case Types.DATE: answer = "DATE"; break;
      case Types.DECIMAL: answer = "DECIMAL"; break;
      case Types.DISTINCT: answer = "DISTINCT"; break;
      case Types.DOUBLE: answer = "DOUBLE"; break;
      case Types.FLOAT: answer = "FLOAT"; break;
      case Types.INTEGER: answer = "INTEGER"; break;
      case Types.JAVA_OBJECT: answer = "JAVA_OBJECT"; break;
      case Types.LONGVARBINARY: answer = "LONGVARBINARY"; break;
      case Types.LONGVARCHAR: answer = "LONGVARCHAR"; break;
      case Types.NULL: answer = "NULL"; break;
      case Types.NUMERIC: answer = "NUMERIC"; break;
      case Types.OTHER: answer = "OTHER"; break;
      case Types.REAL: answer = "REAL"; break;
      case Types.REF: answer = "REF"; break;
      case Types.SMALLINT: answer = "SMALLINT"; break;
      case Types.STRUCT: answer = "STRUCT"; break;
      case Types.TIME: answer = "TIME"; break;
      case Types.TIMESTAMP: answer = "TIMESTAMP"; break;
      case Types.TINYINT: answer = "TINYINT"; break;
      case Types.VARBINARY: answer = "VARBINARY"; break;
      case Types.VARCHAR: answer = "VARCHAR"; break;
      default: answer = null; break;
    }
    return answer;
  } // getTypeDisplayName()


} // Dialect

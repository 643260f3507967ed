/*
 * Reads a single JDBC result-set column as a Java object chosen by a target type. A shared static
 * instance holds a map from Class to a getter subclass and two extra date getters. getGetter looks
 * up a getter for a class, and getObject on that getter calls the subclass's doGetObject. For
 * primitive-style columns the getters read the value, then check wasNull so that SQL NULL comes
 * back as null rather than 0 or false. Getters built with the no-argument constructor have no map
 * and no date getters of their own, so lookups always go through the static instance.
 */
package atg.core.jdbc;

import atg.repository.RepositoryItem;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

public class ResultSetGetter
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/jdbc/ResultSetGetter.java#2 $$Change: 878943 $";
    
 
  /**
   * Keys are Class objects (wrapper, primitive and SQL types) and values are getter instances. It
   * is null unless the instance was built with pCreateGettersMap true.
   */
  Map mGetters;
  /**
   * Kept outside the map, so it is reached only through getSolidDateGetter and never through
   * getGetter.
   */
  ResultSetGetter mSolidDateGetter;
  ResultSetGetter mSolidTimestampDateGetter;
  
  //-------------------------------------
  class StringGetter 
    extends ResultSetGetter
  {
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/jdbc/ResultSetGetter.java#2 $$Change: 878943 $";


    public StringGetter ()
    {
    }

    public Object doGetObject (ResultSet pResultSet, int pColumnIndex)
      throws SQLException
    {
      return pResultSet.getString(pColumnIndex);
    }
  }
  
  //-------------------------------------
  class BooleanGetter
    extends ResultSetGetter
  {
    public static final String CLASS_VERSION  = "$Id: //product/DAS/version/11.1/Java/atg/core/jdbc/ResultSetGetter.java#2 $$Change: 878943 $";


    public BooleanGetter ()
    {
    }

    public Object doGetObject (ResultSet pResultSet, int pColumnIndex)
      throws SQLException
    {
      // getBoolean yields false for SQL NULL, so wasNull must be checked right after this read to
      // tell a stored false from a missing value.
      boolean ret = pResultSet.getBoolean(pColumnIndex);
      if (pResultSet.wasNull()) return null;
      if (ret) return Boolean.TRUE;
      else return Boolean.FALSE;
    }
  }
  
  //-------------------------------------
  class ByteGetter
    extends ResultSetGetter
  {
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/jdbc/ResultSetGetter.java#2 $$Change: 878943 $";


    public ByteGetter ()
    {
    }

    public Object doGetObject (ResultSet pResultSet, int pColumnIndex)
      throws SQLException
    {
      // The read must come before wasNull, because wasNull reports on the last column read.
      // Without the check a NULL column would come back as 0.
      byte ret = pResultSet.getByte(pColumnIndex);
      return (pResultSet.wasNull())? null: new Byte(ret);
    }
  }
  
  //-------------------------------------
  class ShortGetter
    extends ResultSetGetter
  {
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/jdbc/ResultSetGetter.java#2 $$Change: 878943 $";


    public ShortGetter ()
    {
    }

    public Object doGetObject (ResultSet pResultSet, int pColumnIndex)
      throws SQLException
    {
      short ret = pResultSet.getShort(pColumnIndex);
      return (pResultSet.wasNull())? null: new Short(ret);
    }
  }
  
  //-------------------------------------
  class IntGetter
    extends ResultSetGetter
  {
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/jdbc/ResultSetGetter.java#2 $$Change: 878943 $";


    public IntGetter ()
    {
    }

    public Object doGetObject (ResultSet pResultSet, int pColumnIndex)
      throws SQLException
    {
      int ret = pResultSet.getInt(pColumnIndex);
      return (pResultSet.wasNull())? null: new Integer(ret);
    }
  }
  
  //-------------------------------------
  class LongGetter
    extends ResultSetGetter
  {
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/jdbc/ResultSetGetter.java#2 $$Change: 878943 $";


    public LongGetter ()
    {
    }

    public Object doGetObject (ResultSet pResultSet, int pColumnIndex)
      throws SQLException
    {
      long ret = pResultSet.getLong(pColumnIndex);
      return (pResultSet.wasNull())? null: new Long(ret);
    }
  }
  
  //-------------------------------------
  class FloatGetter
    extends ResultSetGetter
  {
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/jdbc/ResultSetGetter.java#2 $$Change: 878943 $";


    public FloatGetter ()
    {
    }

    public Object doGetObject (ResultSet pResultSet, int pColumnIndex)
      throws SQLException
    {
      float ret = pResultSet.getFloat(pColumnIndex);
      return (pResultSet.wasNull())? null: new Float(ret);
    }
  }
  
  //-------------------------------------
  class DoubleGetter
    extends ResultSetGetter
  {
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/jdbc/ResultSetGetter.java#2 $$Change: 878943 $";


    public DoubleGetter ()
    {
    }

    public Object doGetObject (ResultSet pResultSet, int pColumnIndex)
      throws SQLException
    {
      double ret = pResultSet.getDouble(pColumnIndex);
      return (pResultSet.wasNull())? null: new Double(ret);
    }
  }
  
  //-------------------------------------
  class BytesGetter
    extends ResultSetGetter
  {
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/jdbc/ResultSetGetter.java#2 $$Change: 878943 $";


    public BytesGetter ()
    {
    }

    public Object doGetObject (ResultSet pResultSet, int pColumnIndex)
      throws SQLException
    {
      // No wasNull check is needed here, since getBytes itself returns null for SQL NULL.
      return pResultSet.getBytes(pColumnIndex);
    }
  }
  
  //-------------------------------------
  class DateGetter
    extends ResultSetGetter
  {
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/jdbc/ResultSetGetter.java#2 $$Change: 878943 $";


    public DateGetter ()
    {
    }

    public Object doGetObject (ResultSet pResultSet, int pColumnIndex)
      throws SQLException
    {
      return pResultSet.getDate(pColumnIndex);
    }
  }

  //-------------------------------------
  class SolidTimestampDateGetter
    extends ResultSetGetter
  {
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/jdbc/ResultSetGetter.java#2 $$Change: 878943 $";


    public SolidTimestampDateGetter()
    {
    }

    public Object doGetObject( ResultSet pResultSet, int pColumnIndex ) throws SQLException
    { 
      // Reads the column as a timestamp and wraps its millisecond value in a java.sql.Date, so a
      // NULL column gives null.
      Timestamp result = pResultSet.getTimestamp(pColumnIndex);
      
      java.sql.Date returnDate = null;
      if (result == null) {
        returnDate = null;
      } else {
        returnDate = new java.sql.Date(result.getTime());
      }
      
      return returnDate;
    } // doGetObject()
  } // inner class SolidTimestampDateGetter

  //-------------------------------------
  class SolidDateGetter
    extends ResultSetGetter
  {
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/jdbc/ResultSetGetter.java#2 $$Change: 878943 $";


    public SolidDateGetter()
    {
    }

    public Object doGetObject( ResultSet pResultSet, int pColumnIndex ) throws SQLException
    { 
      try {
        // The first attempt is a plain getDate. The string fallback below runs only when the
        // driver throws.
        java.sql.Date date = pResultSet.getDate(pColumnIndex);

        return date;

      } catch (SQLException sqlEx) {

        // fall back to reading the column as a string and parsing it
        String result = pResultSet.getString(pColumnIndex);

        java.sql.Date returnDate = null;
        if (result == null) {
          returnDate = null;
        } else  {
          try {
            // valueOf accepts only the yyyy-[m]m-[d]d form. For example, "2020-05-10" parses here,
            // while "2020-05-10 00:00:00" throws and goes to the split below.
            returnDate = java.sql.Date.valueOf(result);
          } catch (IllegalArgumentException e) {

            boolean isRethrowException = true;
            try {
              // Splits on dashes and, when there are at least three pieces, passes the first three
              // as integers straight to the deprecated year/month/day constructor. For "2020-05-10
              // 00:00:00" the third piece "10 00:00:00" fails to parse, so the flag stays true.
              String subStrings[] = result.split("-");
              if (subStrings != null && subStrings.length > 2)
              {
                returnDate = new java.sql.Date(new Integer(subStrings[0]).intValue(),
                        new Integer(subStrings[1]).intValue(),
                        new Integer(subStrings[2]).intValue());
                isRethrowException = false;
              }
            } catch (Exception exc ) {
              // Pretends nothing happened
            }

            // Whenever the fallback could not build a date, the original getDate exception is
            // rethrown, not the parse error.
            if (isRethrowException)
              throw sqlEx;
          }
        }

        return returnDate;
      }// catch()
    } // doGetObject()
  } // inner class SolidDateGetter


  //-------------------------------------
  class TimeGetter
    extends ResultSetGetter
  {
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/jdbc/ResultSetGetter.java#2 $$Change: 878943 $";


    public TimeGetter ()
    {
    }

    public Object doGetObject (ResultSet pResultSet, int pColumnIndex)
      throws SQLException
    {
      return pResultSet.getTime(pColumnIndex);
    }
  }
  
  //-------------------------------------
  class TimestampGetter
    extends ResultSetGetter
  {
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/jdbc/ResultSetGetter.java#2 $$Change: 878943 $";


    public TimestampGetter ()
    {
    }

    public Object doGetObject (ResultSet pResultSet, int pColumnIndex)
      throws SQLException
    {
      return pResultSet.getTimestamp(pColumnIndex);
    }
  }
  
  //-------------------------------------
  class BlobGetter 
    extends ResultSetGetter 
  {
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/jdbc/ResultSetGetter.java#2 $$Change: 878943 $";


    public BlobGetter ()
    {
    }

    public Object doGetObject (ResultSet pResultSet, int pColumnIndex) 
      throws SQLException 
    {
      Blob blob = pResultSet.getBlob (pColumnIndex);
      // wasNull is checked after getBlob so that a NULL column gives null. Otherwise the whole
      // blob is copied out from position 1, since JDBC blob positions start at 1.
      return (pResultSet.wasNull ()) ? null : blob.getBytes (1,(int)blob.length());
    }
  }
  
  //-------------------------------------
  class ClobGetter 
    extends ResultSetGetter 
  {
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/jdbc/ResultSetGetter.java#2 $$Change: 878943 $";


    public ClobGetter ()
    {
    }

    public Object doGetObject (ResultSet pResultSet, int pColumnIndex) 
      throws SQLException 
    {
      Clob clob = pResultSet.getClob (pColumnIndex);
      // Same pattern as the blob getter, but it returns the whole text as a String starting at
      // position 1.
      return (pResultSet.wasNull ()) ? null : clob.getSubString (1,(int)clob.length());
    }
  }
  
  //-------------------------------------
  static ResultSetGetter sGetter = new ResultSetGetter(true);


  //-------------------------------------
  //-------------------------------------
  public ResultSetGetter (boolean pCreateGettersMap)
  {
    // Only the shared static instance passes true. The inner getters call the empty no-argument
    // constructor implicitly, so they carry no map.
    if (pCreateGettersMap)
      mGetters = createGetters();
    // The inner getters use the no-argument constructor, so building them here does not reach this
    // constructor again and cannot recurse.
    mSolidDateGetter= new SolidDateGetter();  
    mSolidTimestampDateGetter = new SolidTimestampDateGetter();
  }


  //-------------------------------------
  //-------------------------------------
  public ResultSetGetter ()
  {
  }

  //-------------------------------------
  public Object getObject (ResultSet pResultSet, int pColumnIndex) throws SQLException
  {
    try{
      // Delegates to the subclass's doGetObject. Any SQLException is replaced by one that names
      // the column and keeps the original as its cause.
      return doGetObject(pResultSet, pColumnIndex);
    }
    catch(SQLException e){
      // Without metadata no column details can be added, so the driver's exception passes through
      // unchanged.
      if (pResultSet.getMetaData() == null){
        throw(e);
      }
      else{
        // Column indexes start at 1, so only an index past the column count is out of range; the
        // cause is kept either way.
        if (pResultSet.getMetaData().getColumnCount() < pColumnIndex){
          // Example: with three columns, index 4 takes this branch. An index of 0 or less goes to
          // the other branch, where the metadata lookups receive that same index.
          throw new SQLException(Resources.getResource("ERR_COLUMN_OUT_OF_RANGE", Integer.valueOf(pColumnIndex)), e);
        }
        else{
          // The message is built from the column name and the numeric java.sql.Types code, both
          // taken from the metadata.
          throw new SQLException(Resources.getResource("ERR_FAILED_GETTING_COLUMN", pResultSet.getMetaData().getColumnName(pColumnIndex),
                                                       Integer.valueOf(pResultSet.getMetaData().getColumnType(pColumnIndex))), e);
        }
      }
    }
  }
  
  //-------------------------------------
  public Object doGetObject (ResultSet pResultSet, int pColumnIndex) 
    throws SQLException 
  {
    // This is the default for any type without a registered getter. The driver decides the
    // returned class, and NULL handling is left to the driver's getObject.
    return pResultSet.getObject (pColumnIndex);
  }

  //-------------------------------------
  Map createGetters ()
  {
    // An initial capacity of 46 holds the 23 entries below without rehashing.
    Map m = new HashMap(46);

    // The same instance also serves RepositoryItem below, so repository-item columns are read as
    // their string value.
    StringGetter sg = new StringGetter ();
    m.put (String.class,  sg);
    m.put (Boolean.class, new BooleanGetter ());
    // Each type is registered under both its wrapper class and its primitive TYPE, so int.class
    // and Integer.class both find an IntGetter.
    m.put (Boolean.TYPE,  new BooleanGetter ());
    m.put (Byte.class,    new ByteGetter ());
    m.put (Byte.TYPE,     new ByteGetter ());
    m.put (Short.class,		new ShortGetter ());	
    m.put (Short.TYPE,    new ShortGetter ());
    m.put (Integer.class, new IntGetter ());
    m.put (Integer.TYPE,  new IntGetter ());
    m.put (Long.class,    new LongGetter ());
    m.put (Long.TYPE,     new LongGetter ());
    m.put (Float.class,   new FloatGetter ());
    m.put (Float.TYPE,    new FloatGetter ());
    m.put (Double.class,  new DoubleGetter ());
    m.put (Double.TYPE,   new DoubleGetter ());
    // The key is the byte[] array class, built from an empty array.
    m.put (new byte[0].getClass(),   new BytesGetter());
    m.put (java.sql.Date.class,new DateGetter());
    // java.util.Date fields also go through getDate, so they receive a java.sql.Date, which is a
    // subclass of java.util.Date.
    m.put (java.util.Date.class,new DateGetter());
    m.put (java.sql.Time.class,new TimeGetter());
    m.put (java.sql.Timestamp.class,new TimestampGetter());
    m.put (java.sql.Blob.class,  new BlobGetter());
    m.put (java.sql.Clob.class,  new ClobGetter ());
    m.put (RepositoryItem.class, sg);

    return m;
  }


  //-------------------------------------
  public static ResultSetGetter getGetter (Class pType)
  {
    // Any class not in the map falls back to the shared instance itself, whose doGetObject is
    // plain getObject. For example, getGetter(java.math.BigDecimal.class) returns sGetter.
    ResultSetGetter ret = (ResultSetGetter) sGetter.mGetters.get(pType);
    if (ret == null)
      ret = sGetter;
    return ret;
  }
    
  //-------------------------------------
  public static ResultSetGetter getSolidDateGetter()
  {
    // These getters are not keyed by any class, so callers must ask for them explicitly instead of
    // using getGetter.
    return sGetter.mSolidDateGetter;
  }
  //-------------------------------------
  public static ResultSetGetter getSolidTimestampDateGetter()
  {
    return sGetter.mSolidTimestampDateGetter;
  }
}

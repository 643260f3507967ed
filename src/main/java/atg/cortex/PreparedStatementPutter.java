/*
 * Binds one Java value to one PreparedStatement parameter, picking the typed setter from the
 * value's runtime class. A single shared instance, built once when the class loads, holds a
 * Hashtable that maps each supported class to a small putter, and each putter makes exactly one
 * typed set call. Callers go through the static setObject, which hands off to that instance. A
 * null value never reaches a putter, because it takes the setNull or setObject path first. A class
 * with no putter falls back to the generic setObject, leaving the conversion to the driver.
 */
package atg.cortex;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Dictionary;
import java.util.Hashtable;

/**
 * Utility class that knows how to insert different data objects into
 * PreparedStatements. Null values are set with setNull when the JDBC type
 * is known, and with setObject otherwise.
 *
 * The putter objects each contain a single PreparedStatement.setX(...) call
 * and are kept in a Dictionary, indexed by the Java class that corresponds
 * to the data type in question.
 */
public class PreparedStatementPutter {

  // Class version string
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/cortex/PreparedStatementPutter.java#2 $$Change: 878943 $";


  //---------------------------------------------------------------------------

  interface Putter {
    String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/cortex/PreparedStatementPutter.java#2 $$Change: 878943 $";

    /**
     * Implementations may cast pValue to their own type without a check, because putterSetObject
     * only picks a putter whose key equals the value's exact class.
     */
    void putObject(PreparedStatement pStatement, int pParamIndex, Object pValue)
      throws SQLException;
  }

  //---------------------------------------------------------------------------

  class StringPutter 
    implements Putter {
    public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/cortex/PreparedStatementPutter.java#2 $$Change: 878943 $";

    public void putObject(PreparedStatement pStatement, int pParamIndex, Object pValue)
      throws SQLException {
        // The index is 1-based, as it is for every PreparedStatement setter.
        pStatement.setString(pParamIndex, (String) pValue);
    }
  }

  class BooleanPutter
    implements Putter {
    public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/cortex/PreparedStatementPutter.java#2 $$Change: 878943 $";

    public void putObject(PreparedStatement pStatement, int pParamIndex, Object pValue)
      throws SQLException {
        // The cast unboxes to the primitive that setBoolean takes; the numeric putters below do
        // the same for their types.
        pStatement.setBoolean(pParamIndex, (Boolean) pValue);
    }
  }

  class BytePutter
    implements Putter {
    public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/cortex/PreparedStatementPutter.java#2 $$Change: 878943 $";

    public void putObject(PreparedStatement pStatement, int pParamIndex, Object pValue)
      throws SQLException {
        pStatement.setByte(pParamIndex, (Byte) pValue);
    }
  }

  
  class ShortPutter
    implements Putter {
    public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/cortex/PreparedStatementPutter.java#2 $$Change: 878943 $";

    public void putObject(PreparedStatement pStatement, int pParamIndex, Object pValue)
      throws SQLException {
        pStatement.setShort(pParamIndex, (Short) pValue);
    }
  }

  
  class IntPutter
    implements Putter {
    public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/cortex/PreparedStatementPutter.java#2 $$Change: 878943 $";

    public void putObject(PreparedStatement pStatement, int pParamIndex, Object pValue)
      throws SQLException {
        pStatement.setInt(pParamIndex, (Integer) pValue);
    }
  }

  
  class LongPutter
    implements Putter {
    public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/cortex/PreparedStatementPutter.java#2 $$Change: 878943 $";

    public void putObject(PreparedStatement pStatement, int pParamIndex, Object pValue)
      throws SQLException {
        pStatement.setLong(pParamIndex, (Long) pValue);
    }
  }

  
  class FloatPutter
    implements Putter {
    public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/cortex/PreparedStatementPutter.java#2 $$Change: 878943 $";

    public void putObject(PreparedStatement pStatement, int pParamIndex, Object pValue)
      throws SQLException {
        pStatement.setFloat(pParamIndex, (Float) pValue);
    }
  }

  
  class DoublePutter
    implements Putter {
    public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/cortex/PreparedStatementPutter.java#2 $$Change: 878943 $";

    public void putObject(PreparedStatement pStatement, int pParamIndex, Object pValue)
      throws SQLException {
        pStatement.setDouble(pParamIndex, (Double) pValue);
    }
  }

  
  class BytesPutter
    implements Putter {
    public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/cortex/PreparedStatementPutter.java#2 $$Change: 878943 $";

    public void putObject(PreparedStatement pStatement, int pParamIndex, Object pValue)
      throws SQLException {
        // The byte array goes to setBytes as a whole, with no length or offset.
        pStatement.setBytes(pParamIndex, (byte []) pValue);
    }
  }

  
  class DatePutter
    implements Putter {
    public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/cortex/PreparedStatementPutter.java#2 $$Change: 878943 $";

    public void putObject(PreparedStatement pStatement, int pParamIndex, Object pValue)
      throws SQLException {
        pStatement.setDate(pParamIndex, (Date) pValue);
    }
  }

  
  class TimePutter
    implements Putter {
    public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/cortex/PreparedStatementPutter.java#2 $$Change: 878943 $";

    public void putObject(PreparedStatement pStatement, int pParamIndex, Object pValue)
      throws SQLException {
        pStatement.setTime(pParamIndex, (Time) pValue);
    }
  }

  
  class TimestampPutter
    implements Putter {
    public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/cortex/PreparedStatementPutter.java#2 $$Change: 878943 $";

    public void putObject(PreparedStatement pStatement, int pParamIndex, Object pValue)
      throws SQLException {
        pStatement.setTimestamp(pParamIndex, (Timestamp) pValue);
    }
  }

  //---------------------------------------------------------------------------
 
  Dictionary mPutters;

  /**
   * Every static setObject call goes through this one instance, so the putter table is built once
   * and shared.
   */
  static PreparedStatementPutter sPutter = new PreparedStatementPutter();

  //-------------------------------------

  PreparedStatementPutter() {
    // The table is filled in the constructor and never changed afterwards.
    mPutters = createPutters();
  }

  //-------------------------------------

  Dictionary createPutters() {
    // Keys are Class objects compared by identity, so only a value whose class is exactly the key
    // matches; a subclass of a key class finds no putter.
    Dictionary d = new Hashtable();
    d.put(String.class, new StringPutter());
    d.put(Boolean.class, new BooleanPutter());
    // A primitive class object such as Boolean.TYPE is a different key from its wrapper class, so
    // each of these pairs holds two separate putter instances.
    d.put(Boolean.TYPE, new BooleanPutter());
    d.put(Byte.class, new BytePutter());
    d.put(Byte.TYPE, new BytePutter());
    d.put(Short.class, new ShortPutter());
    d.put(Short.TYPE, new ShortPutter());
    d.put(Integer.class, new IntPutter());
    d.put(Integer.TYPE, new IntPutter());
    d.put(Long.class, new LongPutter());
    d.put(Long.TYPE, new LongPutter());
    d.put(Float.class, new FloatPutter());
    d.put(Float.TYPE, new FloatPutter());
    d.put(Double.class, new DoublePutter());
    d.put(Double.TYPE, new DoublePutter());
    // The key is the class of byte[], so only a byte array matches it, and never a Byte[].
    d.put((new byte[0]).getClass(), new BytesPutter());
    d.put(Date.class, new DatePutter());
    d.put(Time.class, new TimePutter());
    d.put(Timestamp.class, new TimestampPutter());
    return d;
  }

  //-------------------------------------

  void putterSetObject(PreparedStatement pStatement, int pParamIndex, Object pValue,
		                   boolean pJDBCTypeKnown, int    pJDBCType)
       throws SQLException {
    Putter p;
    // With no value there is no class to look up, so the declared JDBC type is the only type
    // information; when it is not known, the null is passed as it stands to setObject.
    if (pValue==null) {
      if (pJDBCTypeKnown)
        pStatement.setNull(pParamIndex, pJDBCType);
      else
        pStatement.setObject(pParamIndex, pValue);
    } else {
      // The lookup uses the exact runtime class: a Timestamp value gets TimestampPutter and calls
      // setTimestamp, while a java.util.Date finds no entry, because only java.sql.Date is a key.
      p = (Putter) mPutters.get(pValue.getClass());
      // With no putter, setObject lets the driver map the object to an SQL type on its own.
      if (p==null)
        pStatement.setObject(pParamIndex, pValue);
      else
        p.putObject(pStatement, pParamIndex, pValue);
    }
  }

  //-------------------------------------

  static void setObject(PreparedStatement pStatement, int pParamIndex, Object pValue,
		                    boolean pJDBCTypeKnown, int    pJDBCType)
       throws SQLException {
    // pJDBCTypeKnown and pJDBCType only matter when pValue is null; a non-null value is bound by
    // its class alone.
    sPutter.putterSetObject(pStatement, pParamIndex, pValue, pJDBCTypeKnown, pJDBCType);
  }
  
}

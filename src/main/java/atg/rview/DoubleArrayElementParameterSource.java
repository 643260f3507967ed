package atg.rview;

import atg.core.jdbc.PreparedStatementPutter;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Specifies a SQL parameter value from an element of a two-dimensional input array
 * which will be put into a PreparedStatement.  If <code>SqlType null</code> is specified,
 * <code>PreparedStatement.setObject(n,obj)</code> will be used.
 */

class DoubleArrayElementParameterSource implements ParameterSource {
  // class version string
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/rview/DoubleArrayElementParameterSource.java#2 $$Change: 878943 $";

  int mIndex1;
  int mIndex2;
  int mSqlType;
  boolean mSqlTypeObjSpecified;
  SqlType mSqlTypeObj;
  PreparedStatementPutter mPutter;

  //-------------------------------------

  /**
   * Creates a new parameter source object with a SQL type specified as an int value
   */

  public DoubleArrayElementParameterSource(PreparedStatementPutter pPutter, int pIndex1, int pIndex2, int pSqlType) {
    mPutter = pPutter;
    mIndex1 = pIndex1;
    mIndex2 = pIndex2;
    mSqlType = pSqlType;
    mSqlTypeObjSpecified = false;
  }

  /**
   * Creates a new parameter source object with a SQL type specified as an SqlType value
   */

  public DoubleArrayElementParameterSource(PreparedStatementPutter pPutter, int pIndex1, int pIndex2, SqlType pSqlTypeObj) {
    mPutter = pPutter;
    mIndex1 = pIndex1;
    mIndex2 = pIndex2;
    mSqlTypeObj = pSqlTypeObj;
    mSqlTypeObjSpecified = true;
  }

  //-------------------------------------
  // Interface method implementations
  //-------------------------------------

  @Override
  public int setPreparedStatementParameters(PreparedStatement pStatement,
				            int pIndex,
				            Object pSource)
    throws SQLException
  {
    // Retrieve the value to put in the PreparedStatement
    Object[][] array = (Object[][]) pSource;
    // The source must be an Object[][] holding both indices, otherwise a ClassCastException or
    // ArrayIndexOutOfBoundsException is thrown before anything is set.
    Object val = array[mIndex1][mIndex2];

    // The SqlType constructor always sets the flag, even for a null SqlType; that case falls back
    // to setObject with no type, while the int constructor always passes its type code.
    if (mSqlTypeObjSpecified) {
      if (mSqlTypeObj == null)
        mPutter.setObject(pStatement, pIndex, val);
      else
        mPutter.setObject(pStatement, pIndex, val, mSqlTypeObj.getSqlType());
    } else
      mPutter.setObject(pStatement, pIndex, val, mSqlType);

    // This source fills exactly one placeholder, so the caller advances its parameter index by
    // one.
    return 1;
  }

  //------------------------------------

  /**
   * Interface method implementation
   */

  @Override
  public SqlTypedValue[] getPreparedStatementParameters(Object pSource)
    throws SQLException
  {
    // Retrieve the value to put in the PreparedStatement
    Object[][] array = (Object[][]) pSource;
    Object elem = array[mIndex1][mIndex2];

    SqlTypedValue val = null;
    // Here a null SqlType from the object constructor is passed on as null, unlike the setter
    // above, which treats null as untyped.
    if (mSqlTypeObjSpecified)
      val = new SqlTypedValue(mPutter, mSqlTypeObj, elem);
    else
      val = new SqlTypedValue(mPutter, new SqlType(mSqlType), elem);

    return new SqlTypedValue[] { val };
  }

}


// end of class

package atg.rview;

import atg.core.jdbc.PreparedStatementPutter;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * A parameter source taking the parameter value from one element of an
 * array source, such as a row of key values selected before a delete.
 */
class ArrayElementParameterSource implements ParameterSource {

  int mIndex;
  int mSqlType;
  PreparedStatementPutter mPutter;

  /**
   * pIndex is the position in the source array, not the JDBC parameter position.
   */
  public ArrayElementParameterSource(PreparedStatementPutter pPutter, int pIndex, int pSqlType) {
    mPutter = pPutter;
    mIndex = pIndex;
    mSqlType = pSqlType;
  }

  @Override
  public int setPreparedStatementParameters(PreparedStatement pStatement,
                                            int pIndex,
                                            Object pSource)
    throws SQLException
  {
    // The source must be an Object[] longer than mIndex, or this throws ClassCastException or
    // ArrayIndexOutOfBoundsException.
    Object[] array = (Object[]) pSource;
    mPutter.setObject(pStatement, pIndex, array[mIndex], mSqlType);
    // One parameter was set, so the caller moves on to the next statement position.
    return 1;
  }

  @Override
  public SqlTypedValue[] getPreparedStatementParameters(Object pSource)
    throws SQLException
  {
    Object[] array = (Object[]) pSource;
    return new SqlTypedValue[] { new SqlTypedValue(mPutter, new SqlType(mSqlType), array[mIndex]) };
  }
}

/*
 * Pairs a fixed value with an optional SQL type and the putter that binds it, so it can serve as
 * one JDBC parameter; the source object passed to the ParameterSource methods is ignored.
 */
package atg.rview;

import atg.core.jdbc.PreparedStatementPutter;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * A SQL value with an associated type.
 */
class SqlTypedValue implements ParameterSource {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/rview/SqlTypedValue.java#2 $$Change: 878943 $";
  SqlType mType;
  Object mValue;
  PreparedStatementPutter mPutter;
  
  public SqlType getType () {
    return mType;
  }

  public Object getValue () {
    return mValue;
  }
  //----------------------------------------
  public SqlTypedValue (PreparedStatementPutter pPutter, SqlType pType, Object pValue) {
    mPutter = pPutter;
    mType = pType;
    mValue = pValue;
  }
  //----------------------------------------------------------------------------
  // from parameter source

  public int setPreparedStatementParameters (PreparedStatement pStatement, 
					     int pIndex, 
					     Object pSource)  
    throws SQLException {

    // With no type the putter binds the value without a type code; otherwise the java.sql.Types
    // code held by the SqlType is passed as well.
    if (getType() == null) {
      mPutter.setObject(pStatement,pIndex,getValue());
    } else {
      mPutter.setObject(pStatement,pIndex,getValue(),getType().getSqlType());
    }
    // Exactly one parameter slot is used, so the caller advances its index by 1.
    return 1;

  }
  //----------------------------------------
  public SqlTypedValue[] getPreparedStatementParameters (Object pSource) throws SQLException {
    // The value already is a typed value, so it returns itself as the only element.
    return new SqlTypedValue[] {this};
  }
};

package atg.adapter.gsa;

/**
 * How the tables of a SQL repository are written in the DDL of one kind
 * of database (GSAItemDescriptor.generateSQL): the column type of each
 * data type, the default length of string columns and type of id
 * columns, how a nullable column, a comment and the end of a statement
 * are written, and the text search format of the database.
 */
public class DatabaseTableInfo
{
  /**
   * The defaults match PostgreSQL (TEXT, BYTEA); the setters change them for another database.
   */
  String mVarcharType = "VARCHAR";
  String mCharType = "CHAR";
  String mLongVarcharType = "TEXT";
  String mIntType = "INTEGER";
  /**
   * The fallback of getColumnType for every type without a case of its own, with 19 digits, 7 of
   * them after the point.
   */
  String mDecimalType = "NUMERIC(19,7)";
  String mDateType = "DATE";
  String mTimestampType = "TIMESTAMP";
  String mBinaryType = "BYTEA";
  String mCanBeNullSyntax = "NULL";
  String mCommentSyntax = "--";
  String mSeparator = ";";
  String mTextSearchStringFormat;
  /**
   * Every VARCHAR column gets this length, so 254 gives "VARCHAR(254)".
   */
  int mDefaultStringLength = 254;
  int mDefaultIDColumnType = java.sql.Types.VARCHAR;

  public String getVarcharType() { return mVarcharType; }
  public void setVarcharType(String pType) { mVarcharType = pType; }
  public String getCharType() { return mCharType; }
  public void setCharType(String pType) { mCharType = pType; }
  public String getLongVarcharType() { return mLongVarcharType; }
  public void setLongVarcharType(String pType) { mLongVarcharType = pType; }
  public String getIntType() { return mIntType; }
  public void setIntType(String pType) { mIntType = pType; }
  public String getDecimalType() { return mDecimalType; }
  public void setDecimalType(String pType) { mDecimalType = pType; }
  public String getDateType() { return mDateType; }
  public void setDateType(String pType) { mDateType = pType; }
  public String getTimestampType() { return mTimestampType; }
  public void setTimestampType(String pType) { mTimestampType = pType; }
  public String getBinaryType() { return mBinaryType; }
  public void setBinaryType(String pType) { mBinaryType = pType; }
  /** How a column that may hold null is marked ("NULL"; "" for none) */
  public String getCanBeNullSyntax() { return mCanBeNullSyntax; }
  public void setCanBeNullSyntax(String pSyntax) { mCanBeNullSyntax = pSyntax; }
  /** What starts a comment line */
  public String getCommentSyntax() { return mCommentSyntax; }
  public void setCommentSyntax(String pSyntax) { mCommentSyntax = pSyntax; }
  /** What ends a statement */
  public String getSeparator() { return mSeparator; }
  public void setSeparator(String pSeparator) { mSeparator = pSeparator; }
  /** The text search format of the database (as a text search query's format), or null */
  public String getTextSearchStringFormat() { return mTextSearchStringFormat; }
  public void setTextSearchStringFormat(String pFormat) { mTextSearchStringFormat = pFormat; }
  public int getDefaultStringLength() { return mDefaultStringLength; }
  public void setDefaultStringLength(int pLength) { mDefaultStringLength = pLength; }
  /** The JDBC type (java.sql.Types) of id columns */
  public int getDefaultIDColumnType() { return mDefaultIDColumnType; }
  public void setDefaultIDColumnType(int pType) { mDefaultIDColumnType = pType; }

  /** Returns the column type of JDBC type pJDBCType */
  public String getColumnType(int pJDBCType)
  {
    switch (pJDBCType) {
      case java.sql.Types.VARCHAR: return mVarcharType + "(" + mDefaultStringLength + ")";
      // A CHAR column always holds exactly one character.
      case java.sql.Types.CHAR: return mCharType + "(1)";
      case java.sql.Types.LONGVARCHAR: return mLongVarcharType;
      // Booleans and small integers are stored in the integer type.
      case java.sql.Types.INTEGER: case java.sql.Types.SMALLINT: case java.sql.Types.TINYINT: case java.sql.Types.BOOLEAN:
        return mIntType;
      // BIGINT is fixed; no setter changes it.
      case java.sql.Types.BIGINT: return "BIGINT";
      case java.sql.Types.DATE: return mDateType;
      case java.sql.Types.TIMESTAMP: return mTimestampType;
      case java.sql.Types.VARBINARY: case java.sql.Types.BINARY: case java.sql.Types.LONGVARBINARY: return mBinaryType;
      // FLOAT, DOUBLE, DECIMAL and any unknown code all become the decimal type.
      default: return mDecimalType;
    }
  }
}

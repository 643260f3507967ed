package atg.rview;

/**
 * The place of a numbered parameter (<code>:0</code>, <code>:1</code>, ...) in the translated text of an extended SQL statement,
 * where a <code>?</code> marker now stands.
 */
class NumberedExtendedSqlParameter implements ExtendedSqlParameter {

  /**
   * The number written after the colon, e.g. 1 for ":1"; not the JDBC parameter index.
   */
  int mIndex;
  SqlType mSqlType;
  /**
   * A character offset into the translated text, not a JDBC parameter index.
   */
  int mPosition;

  /**
   * @param pIndex the index of the parameter
   * @param pSqlType the SQL type given for it, or null
   * @param pPosition the offset of its '?' in the translated text
   */
  public NumberedExtendedSqlParameter(int pIndex, SqlType pSqlType, int pPosition) {
    mIndex = pIndex;
    mSqlType = pSqlType;
    mPosition = pPosition;
  }

  /** Returns the index of the parameter */
  public int getIndex() {
    return mIndex;
  }

  /** Returns the SQL type given for the parameter, or null */
  public SqlType getSqlType() {
    return mSqlType;
  }

  /** Returns the offset of the parameter's '?' in the translated text */
  public int getPosition() {
    return mPosition;
  }

  public String toString() {
    // Prints index and offset, e.g. "1@20".
    return "NumberedExtendedSqlParameter[" + mIndex + "@" + mPosition + "]";
  }
}

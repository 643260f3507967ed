package atg.rview;

/**
 * The place of a named parameter (<code>:name</code>) in the translated text of an extended SQL statement,
 * where a <code>?</code> marker now stands.
 */
class NamedExtendedSqlParameter implements ExtendedSqlParameter {

  String mName;
  SqlType mSqlType;
  /**
   * A character offset into the translated text, not the 1-based JDBC index the '?' is later bound
   * at.
   */
  int mPosition;

  /**
   * @param pName the name of the parameter
   * @param pSqlType the SQL type given for it, or null
   * @param pPosition the offset of its '?' in the translated text
   */
  public NamedExtendedSqlParameter(String pName, SqlType pSqlType, int pPosition) {
    mName = pName;
    mSqlType = pSqlType;
    mPosition = pPosition;
  }

  /** Returns the name of the parameter */
  public String getName() {
    return mName;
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
    // Prints name and offset, e.g. "id@14" for a parameter whose '?' is at offset 14.
    return "NamedExtendedSqlParameter[" + mName + "@" + mPosition + "]";
  }
}

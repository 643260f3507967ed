package atg.rview.xsqlparser;

/**
 * A parameter written <code>:0, :1, ...</code> in an extended SQL statement,
 * optionally followed by a JDBC type in braces (<code>{VARCHAR}</code>).
 * It is replaced by a <code>?</code> marker.
 */
public class NumericParameterSubstitution extends SqlSubstitution {

  /**
   * Taken from the digits as written. ":07" and ":7" both give 7.
   */
  int mParameterIndex;
  boolean mSqlTypeSpecified;
  /**
   * Integer.MIN_VALUE when no type was given. Check mSqlTypeSpecified before using it.
   */
  int mSqlType;

  public NumericParameterSubstitution(int pPosition, int pParameterIndex,
                                  boolean pSqlTypeSpecified, int pSqlType) {
    super(pPosition);
    mParameterIndex = pParameterIndex;
    mSqlTypeSpecified = pSqlTypeSpecified;
    mSqlType = pSqlType;
  }

  /** Returns the (zero-based) index of the parameter */
  public int getParameterIndex() {
    return mParameterIndex;
  }

  /** Returns true if a JDBC type was given for the parameter */
  public boolean getSqlTypeSpecified() {
    return mSqlTypeSpecified;
  }

  /** Returns the java.sql.Types code given for the parameter, if specified */
  public int getSqlType() {
    return mSqlType;
  }
}

package atg.rview.xsqlparser;

/**
 * A parameter written <code>:name</code> in an extended SQL statement,
 * optionally followed by a JDBC type in braces (<code>{VARCHAR}</code>).
 * It is replaced by a <code>?</code> marker.
 */
public class NamedParameterSubstitution extends SqlSubstitution {

  /**
   * Holds the name as written after ':', without the ':'.
   */
  String mParameterName;
  boolean mSqlTypeSpecified;
  /**
   * Integer.MIN_VALUE when no type was given. Check mSqlTypeSpecified before using it.
   */
  int mSqlType;

  public NamedParameterSubstitution(int pPosition, String pParameterName,
                                  boolean pSqlTypeSpecified, int pSqlType) {
    super(pPosition);
    mParameterName = pParameterName;
    mSqlTypeSpecified = pSqlTypeSpecified;
    mSqlType = pSqlType;
  }

  /** Returns the name of the parameter */
  public String getParameterName() {
    return mParameterName;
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

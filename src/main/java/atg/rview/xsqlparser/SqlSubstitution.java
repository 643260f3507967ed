package atg.rview.xsqlparser;

/**
 * One substitution found by the {@link ExtendedSqlParser} in an extended
 * SQL statement: a <code>:</code> form that is replaced by plain SQL
 * (a parameter marker, a column name, a column list or a table list).
 */
public abstract class SqlSubstitution {

  /** The offset in the statement's plain text where the substitution goes */
  int mPosition;

  /**
   * pPosition is an offset into the plain text, which has every ':' form removed. It is not an
   * offset into the source.
   */
  protected SqlSubstitution(int pPosition) {
    mPosition = pPosition;
  }

  /**
   * Returns the offset in {@link ParsedStatement#getText} at which the
   * replacement for this substitution is to be inserted.
   */
  public int getPosition() {
    return mPosition;
  }
}

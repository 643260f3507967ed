package atg.common.access;

/**
 * The kinds of database management system an AccessManager can work
 * with, as returned by {@link AccessManager#getDBMSType}. Each has its
 * SQLDialect.
 */
public interface DBMSTypes
{
  /** A DBMS not known to this package (SQLDialect) */
  public final static int kUnknownDBMS   = 0;
  /** Sybase SQL Server (SQLSybaseDialect) */
  public final static int kSybaseDBMS    = 1;
  /** Microsoft SQL Server (SQLMicrosoftDialect) */
  public final static int kMicrosoftDBMS = 2;
  /** Oracle (SQLOracleDialect) */
  public final static int kOracleDBMS    = 3;
  /** Informix (SQLInformixDialect) */
  public final static int kInformixDBMS  = 4;
  /** Solid (SQLSolidDialect) */
  public final static int kSolidDBMS     = 5;
}

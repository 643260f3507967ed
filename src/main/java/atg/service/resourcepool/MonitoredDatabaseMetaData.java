/*
 * Wraps a JDBC DatabaseMetaData so that failures raised by the driver are counted and logged under
 * a connection id before they reach the caller. Most interface methods forward to mWrapped inside
 * a try block. Its three catch clauses hand the throwable to reportError, which bumps the shared
 * ConnectionStats error count and logs when error logging is on, and then rethrow the same object
 * unchanged. Queries that yield a ResultSet return a MonitoredResultSet built with the same log,
 * stats and id. A group of newer interface methods throw from Utils.featureNotSupported() without
 * consulting the driver. unwrap only ever yields this wrapper itself.
 */
package atg.service.resourcepool;

import atg.nucleus.logging.ApplicationLogging;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;

/**
 * A class that wraps the <code>DatabaseMetaData</code> 
 */
public class MonitoredDatabaseMetaData 
implements DatabaseMetaData
{
  //---------------------------------------
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/resourcepool/MonitoredDatabaseMetaData.java#2 $$Change: 878943 $";

  /**
   * The wrapped JDBC <code>DatabaseMetaData</code>.
   */
  DatabaseMetaData mWrapped;

  /**
   * The logger.
   */
  ApplicationLogging mLog;

  /**
   * The statistics.
   */
  ConnectionStats mStats;

  /**
   * The id.
   */
  String mId;

  /**
   * Returns the JDBC <code>DatabaseMetaData</code>
   * being wrapped.
   */
  public DatabaseMetaData getWrapped()
  {
    // Returns whatever delegate is current, which is null if the constructor or setWrapped was
    // given null; this is the only way for a caller to reach the driver's own object, because
    // unwrap never returns it.
    return mWrapped;
  }

  /**
   * Resets the JDBC <code>DatabaseMetaData</code> 
   * that's being wrapped.
   */
  public void setWrapped(DatabaseMetaData pWrapped)
  {
    // Every forwarded call made after this point goes to the new delegate. Result sets returned
    // earlier keep wrapping the driver result sets they were built from, since each
    // MonitoredResultSet receives the driver's object rather than this wrapper. No null check is
    // made, so a null delegate makes later forwarded calls fail with a NullPointerException, which
    // the RuntimeException clauses then count and log.
    mWrapped = pWrapped;
  }

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Constructs a wrapper around the given <code>DatabaseMetaData</code>
   */
  public MonitoredDatabaseMetaData(DatabaseMetaData pWrapped,
                                   ApplicationLogging pLog,
                                   ConnectionStats pStats,
                                   String pId)
  {
    // Arguments are stored as given, with no checks. Only mWrapped must be non-null for forwarding
    // to work. mLog and mStats may be null because reportError tests each one before use. mId is
    // only concatenated into log messages and passed on to result-set wrappers.
    mWrapped = pWrapped;
    mLog = pLog;
    mStats = pStats;
    mId = pId;
  }

  //-------------------------------------
  // Interface Implementation
  //-------------------------------------
  
  void reportError(String pMethod, Throwable pThrowable)
  {
    // Counting happens before, and independently of, the logging check, so the error count still
    // grows when mLog is null or error logging is disabled; a null mStats simply skips counting.
    if (mStats != null)
      mStats.incrementErrorCount();

    // With mId "orders" and pMethod "getTables()" the message is "orders:
    // DatabaseMetaData.getTables()", with the throwable attached for its stack trace. A null mId
    // prints as "null" through string concatenation. Testing isLoggingError first avoids building
    // the string when nothing would be written.
    if (mLog != null && mLog.isLoggingError()) {
      mLog.logError(mId + ": DatabaseMetaData." + pMethod, pThrowable);
    }
  }

  //----------------------------------------------------------------------
  // 
  // The following methods are part of the DatabaseMetaData class.
  // 
  // These wrap the methods of DatabaseMetaData.  They increment
  // an error count and log errors.
  // 
  //----------------------------------------------------------------------

  public boolean allProceduresAreCallable() throws SQLException
  {
    // Each forwarding method follows this shape: only the driver call sits inside the try, its
    // result is held in a local and returned, and each catch reports and rethrows the very same
    // object, so callers see the original type, message and stack trace. The clauses cover
    // SQLException, unchecked exceptions and errors. If reportError itself threw, that new
    // exception would replace the original one.
    try {
      boolean ret = mWrapped.allProceduresAreCallable();
      return ret;
    } catch (SQLException exc) {
      // The label passed to reportError is the method name followed by "()", so each log line
      // names the call that failed; a new wrapper method must pass its own name here to keep logs
      // accurate.
      reportError("allProceduresAreCallable()", exc);
      // Rethrowing exc itself, rather than wrapping it, keeps the SQLState and vendor error code
      // that callers may inspect.
      throw exc;
    } catch (RuntimeException re) {
      // Unchecked exceptions from the driver, including a NullPointerException caused by a null
      // mWrapped, are counted and logged here before propagating.
      reportError("allProceduresAreCallable()", re);
      throw re;
    } catch (Error e) {
      // Errors are caught as well, so even a linkage problem inside the driver is counted; the
      // Error is rethrown unchanged and is not converted into an SQLException.
      reportError("allProceduresAreCallable()", e);
      throw e;
    }
  }

  /**
   * Boolean capability query forwarded as is; a failure is reported under
   * "allTablesAreSelectable()" before it propagates.
   */
  public boolean allTablesAreSelectable() throws SQLException
  {
    try {
      boolean ret = mWrapped.allTablesAreSelectable();
      return ret;
    } catch (SQLException exc) {
      reportError("allTablesAreSelectable()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("allTablesAreSelectable()", re);
      throw re;
    } catch (Error e) {
      reportError("allTablesAreSelectable()", e);
      throw e;
    }
  }

  /**
   * Returns the driver's string untouched, so a null URL from the driver also reaches the caller
   * as null; nothing is cached, so every call goes back to the delegate.
   */
  public String getURL() throws SQLException
  {
    try {
      String ret = mWrapped.getURL();
      return ret;
    } catch (SQLException exc) {
      reportError("getURL()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getURL()", re);
      throw re;
    } catch (Error e) {
      reportError("getURL()", e);
      throw e;
    }
  }

  /**
   * The user name is passed through unchanged and never written to the log by this wrapper; only
   * failures are logged, and only under the label and id.
   */
  public String getUserName() throws SQLException
  {
    try {
      String ret = mWrapped.getUserName();
      return ret;
    } catch (SQLException exc) {
      reportError("getUserName()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getUserName()", re);
      throw re;
    } catch (Error e) {
      reportError("getUserName()", e);
      throw e;
    }
  }

  /**
   * Reports whether the driver considers the database read-only; the wrapper adds nothing to the
   * answer beyond error accounting.
   */
  public boolean isReadOnly() throws SQLException
  {
    try {
      boolean ret = mWrapped.isReadOnly();
      return ret;
    } catch (SQLException exc) {
      reportError("isReadOnly()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("isReadOnly()", re);
      throw re;
    } catch (Error e) {
      reportError("isReadOnly()", e);
      throw e;
    }
  }

  /**
   * One of four null-ordering queries (high, low, start, end) that are each forwarded separately;
   * the wrapper never derives one answer from another.
   */
  public boolean nullsAreSortedHigh() throws SQLException
  {
    try {
      boolean ret = mWrapped.nullsAreSortedHigh();
      return ret;
    } catch (SQLException exc) {
      reportError("nullsAreSortedHigh()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("nullsAreSortedHigh()", re);
      throw re;
    } catch (Error e) {
      reportError("nullsAreSortedHigh()", e);
      throw e;
    }
  }

  /**
   * Forwarded independently of nullsAreSortedHigh, so a driver may report both as false and the
   * wrapper passes that combination on unchanged.
   */
  public boolean nullsAreSortedLow() throws SQLException
  {
    try {
      boolean ret = mWrapped.nullsAreSortedLow();
      return ret;
    } catch (SQLException exc) {
      reportError("nullsAreSortedLow()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("nullsAreSortedLow()", re);
      throw re;
    } catch (Error e) {
      reportError("nullsAreSortedLow()", e);
      throw e;
    }
  }

  /**
   * Same forwarding as the other null-ordering queries; a failure increments the shared error
   * count exactly once per call.
   */
  public boolean nullsAreSortedAtStart() throws SQLException
  {
    try {
      boolean ret = mWrapped.nullsAreSortedAtStart();
      return ret;
    } catch (SQLException exc) {
      reportError("nullsAreSortedAtStart()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("nullsAreSortedAtStart()", re);
      throw re;
    } catch (Error e) {
      reportError("nullsAreSortedAtStart()", e);
      throw e;
    }
  }

  /**
   * Last of the null-ordering queries; each failing call is logged with its own label, so four
   * failures across these methods give four distinct log lines.
   */
  public boolean nullsAreSortedAtEnd() throws SQLException
  {
    try {
      boolean ret = mWrapped.nullsAreSortedAtEnd();
      return ret;
    } catch (SQLException exc) {
      reportError("nullsAreSortedAtEnd()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("nullsAreSortedAtEnd()", re);
      throw re;
    } catch (Error e) {
      reportError("nullsAreSortedAtEnd()", e);
      throw e;
    }
  }

  /**
   * The product name string comes straight from the driver; callers that branch on it see exactly
   * what the driver reports, including null.
   */
  public String getDatabaseProductName() throws SQLException
  {
    try {
      String ret = mWrapped.getDatabaseProductName();
      return ret;
    } catch (SQLException exc) {
      reportError("getDatabaseProductName()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getDatabaseProductName()", re);
      throw re;
    } catch (Error e) {
      reportError("getDatabaseProductName()", e);
      throw e;
    }
  }

  /**
   * The product version text is returned verbatim and never parsed here; numeric database versions
   * are not available through this wrapper, because getDatabaseMajorVersion and
   * getDatabaseMinorVersion throw.
   */
  public String getDatabaseProductVersion() throws SQLException
  {
    try {
      String ret = mWrapped.getDatabaseProductVersion();
      return ret;
    } catch (SQLException exc) {
      reportError("getDatabaseProductVersion()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getDatabaseProductVersion()", re);
      throw re;
    } catch (Error e) {
      reportError("getDatabaseProductVersion()", e);
      throw e;
    }
  }

  /**
   * Driver name forwarded; like every String-returning wrapper in this class, the result is
   * neither copied nor checked.
   */
  public String getDriverName() throws SQLException
  {
    try {
      String ret = mWrapped.getDriverName();
      return ret;
    } catch (SQLException exc) {
      reportError("getDriverName()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getDriverName()", re);
      throw re;
    } catch (Error e) {
      reportError("getDriverName()", e);
      throw e;
    }
  }

  /**
   * The driver version text is forwarded and reported on failure, in contrast with the numeric
   * driver-version methods below.
   */
  public String getDriverVersion() throws SQLException
  {
    try {
      String ret = mWrapped.getDriverVersion();
      return ret;
    } catch (SQLException exc) {
      reportError("getDriverVersion()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getDriverVersion()", re);
      throw re;
    } catch (Error e) {
      reportError("getDriverVersion()", e);
      throw e;
    }
  }

  /**
   * No try block surrounds this call, because the interface method declares no SQLException. A
   * RuntimeException or Error from the driver therefore propagates without passing through
   * reportError, so it is neither counted nor logged.
   */
  public int getDriverMajorVersion()
  {
    int ret = mWrapped.getDriverMajorVersion();
    return ret;
  }

  /**
   * Like getDriverMajorVersion, this forwards without any catch clauses, so its failures bypass
   * the error count and the log.
   */
  public int getDriverMinorVersion()
  {
    int ret = mWrapped.getDriverMinorVersion();
    return ret;
  }

  /**
   * Boolean storage-layout query forwarded; a failure is reported under "usesLocalFiles()".
   */
  public boolean usesLocalFiles() throws SQLException
  {
    try {
      boolean ret = mWrapped.usesLocalFiles();
      return ret;
    } catch (SQLException exc) {
      reportError("usesLocalFiles()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("usesLocalFiles()", re);
      throw re;
    } catch (Error e) {
      reportError("usesLocalFiles()", e);
      throw e;
    }
  }

  /**
   * Forwarded independently of usesLocalFiles; the wrapper does not enforce any relation between
   * the two answers.
   */
  public boolean usesLocalFilePerTable() throws SQLException
  {
    try {
      boolean ret = mWrapped.usesLocalFilePerTable();
      return ret;
    } catch (SQLException exc) {
      reportError("usesLocalFilePerTable()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("usesLocalFilePerTable()", re);
      throw re;
    } catch (Error e) {
      reportError("usesLocalFilePerTable()", e);
      throw e;
    }
  }

  /**
   * The first of eight identifier-case queries; each one is a separate pass-through with its own
   * error label.
   */
  public boolean supportsMixedCaseIdentifiers() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsMixedCaseIdentifiers();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsMixedCaseIdentifiers()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsMixedCaseIdentifiers()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsMixedCaseIdentifiers()", e);
      throw e;
    }
  }

  /**
   * Case-handling answer for unquoted identifiers, returned unchanged from the driver.
   */
  public boolean storesUpperCaseIdentifiers() throws SQLException
  {
    try {
      boolean ret = mWrapped.storesUpperCaseIdentifiers();
      return ret;
    } catch (SQLException exc) {
      reportError("storesUpperCaseIdentifiers()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("storesUpperCaseIdentifiers()", re);
      throw re;
    } catch (Error e) {
      reportError("storesUpperCaseIdentifiers()", e);
      throw e;
    }
  }

  /**
   * Forwarded separately from the upper-case variant; if a driver answers true to both, the
   * wrapper still returns both unchanged.
   */
  public boolean storesLowerCaseIdentifiers() throws SQLException
  {
    try {
      boolean ret = mWrapped.storesLowerCaseIdentifiers();
      return ret;
    } catch (SQLException exc) {
      reportError("storesLowerCaseIdentifiers()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("storesLowerCaseIdentifiers()", re);
      throw re;
    } catch (Error e) {
      reportError("storesLowerCaseIdentifiers()", e);
      throw e;
    }
  }

  /**
   * Mixed-case storage answer for unquoted identifiers, passed through with failures counted under
   * this method's name.
   */
  public boolean storesMixedCaseIdentifiers() throws SQLException
  {
    try {
      boolean ret = mWrapped.storesMixedCaseIdentifiers();
      return ret;
    } catch (SQLException exc) {
      reportError("storesMixedCaseIdentifiers()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("storesMixedCaseIdentifiers()", re);
      throw re;
    } catch (Error e) {
      reportError("storesMixedCaseIdentifiers()", e);
      throw e;
    }
  }

  /**
   * Quoted-identifier counterpart of supportsMixedCaseIdentifiers; the two are queried
   * independently on the delegate.
   */
  public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsMixedCaseQuotedIdentifiers();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsMixedCaseQuotedIdentifiers()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsMixedCaseQuotedIdentifiers()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsMixedCaseQuotedIdentifiers()", e);
      throw e;
    }
  }

  /**
   * Upper-case storage answer for quoted identifiers, forwarded without interpretation.
   */
  public boolean storesUpperCaseQuotedIdentifiers() throws SQLException
  {
    try {
      boolean ret = mWrapped.storesUpperCaseQuotedIdentifiers();
      return ret;
    } catch (SQLException exc) {
      reportError("storesUpperCaseQuotedIdentifiers()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("storesUpperCaseQuotedIdentifiers()", re);
      throw re;
    } catch (Error e) {
      reportError("storesUpperCaseQuotedIdentifiers()", e);
      throw e;
    }
  }

  /**
   * Lower-case storage answer for quoted identifiers; a failure is logged as "<id>:
   * DatabaseMetaData.storesLowerCaseQuotedIdentifiers()".
   */
  public boolean storesLowerCaseQuotedIdentifiers() throws SQLException
  {
    try {
      boolean ret = mWrapped.storesLowerCaseQuotedIdentifiers();
      return ret;
    } catch (SQLException exc) {
      reportError("storesLowerCaseQuotedIdentifiers()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("storesLowerCaseQuotedIdentifiers()", re);
      throw re;
    } catch (Error e) {
      reportError("storesLowerCaseQuotedIdentifiers()", e);
      throw e;
    }
  }

  /**
   * Last of the identifier-case queries; like the others, it holds no state between calls.
   */
  public boolean storesMixedCaseQuotedIdentifiers() throws SQLException
  {
    try {
      boolean ret = mWrapped.storesMixedCaseQuotedIdentifiers();
      return ret;
    } catch (SQLException exc) {
      reportError("storesMixedCaseQuotedIdentifiers()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("storesMixedCaseQuotedIdentifiers()", re);
      throw re;
    } catch (Error e) {
      reportError("storesMixedCaseQuotedIdentifiers()", e);
      throw e;
    }
  }

  /**
   * The quote string is returned as given by the driver, whether that is an actual quote
   * character, a space or null.
   */
  public String getIdentifierQuoteString() throws SQLException
  {
    try {
      String ret = mWrapped.getIdentifierQuoteString();
      return ret;
    } catch (SQLException exc) {
      reportError("getIdentifierQuoteString()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getIdentifierQuoteString()", re);
      throw re;
    } catch (Error e) {
      reportError("getIdentifierQuoteString()", e);
      throw e;
    }
  }

  /**
   * The keyword list is a single driver-formatted string that the wrapper neither splits nor
   * trims.
   */
  public String getSQLKeywords() throws SQLException
  {
    try {
      String ret = mWrapped.getSQLKeywords();
      return ret;
    } catch (SQLException exc) {
      reportError("getSQLKeywords()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getSQLKeywords()", re);
      throw re;
    } catch (Error e) {
      reportError("getSQLKeywords()", e);
      throw e;
    }
  }

  /**
   * Comma-separated function list, forwarded as one string without parsing.
   */
  public String getNumericFunctions() throws SQLException
  {
    try {
      String ret = mWrapped.getNumericFunctions();
      return ret;
    } catch (SQLException exc) {
      reportError("getNumericFunctions()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getNumericFunctions()", re);
      throw re;
    } catch (Error e) {
      reportError("getNumericFunctions()", e);
      throw e;
    }
  }

  /**
   * String-function list forwarded unchanged; an empty string from the driver comes back empty.
   */
  public String getStringFunctions() throws SQLException
  {
    try {
      String ret = mWrapped.getStringFunctions();
      return ret;
    } catch (SQLException exc) {
      reportError("getStringFunctions()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getStringFunctions()", re);
      throw re;
    } catch (Error e) {
      reportError("getStringFunctions()", e);
      throw e;
    }
  }

  /**
   * System-function list forwarded; failures increment the same shared counter as every other
   * wrapped call.
   */
  public String getSystemFunctions() throws SQLException
  {
    try {
      String ret = mWrapped.getSystemFunctions();
      return ret;
    } catch (SQLException exc) {
      reportError("getSystemFunctions()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getSystemFunctions()", re);
      throw re;
    } catch (Error e) {
      reportError("getSystemFunctions()", e);
      throw e;
    }
  }

  /**
   * Time and date function list passed through as one string.
   */
  public String getTimeDateFunctions() throws SQLException
  {
    try {
      String ret = mWrapped.getTimeDateFunctions();
      return ret;
    } catch (SQLException exc) {
      reportError("getTimeDateFunctions()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getTimeDateFunctions()", re);
      throw re;
    } catch (Error e) {
      reportError("getTimeDateFunctions()", e);
      throw e;
    }
  }

  /**
   * The escape string used in search patterns is returned exactly as the driver gives it; callers
   * building patterns for getTables or getColumns rely on it unmodified.
   */
  public String getSearchStringEscape() throws SQLException
  {
    try {
      String ret = mWrapped.getSearchStringEscape();
      return ret;
    } catch (SQLException exc) {
      reportError("getSearchStringEscape()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getSearchStringEscape()", re);
      throw re;
    } catch (Error e) {
      reportError("getSearchStringEscape()", e);
      throw e;
    }
  }

  /**
   * Extra identifier characters are forwarded verbatim, which may be an empty string.
   */
  public String getExtraNameCharacters() throws SQLException
  {
    try {
      String ret = mWrapped.getExtraNameCharacters();
      return ret;
    } catch (SQLException exc) {
      reportError("getExtraNameCharacters()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getExtraNameCharacters()", re);
      throw re;
    } catch (Error e) {
      reportError("getExtraNameCharacters()", e);
      throw e;
    }
  }

  /**
   * DDL capability for adding columns, forwarded as a plain boolean.
   */
  public boolean supportsAlterTableWithAddColumn() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsAlterTableWithAddColumn();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsAlterTableWithAddColumn()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsAlterTableWithAddColumn()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsAlterTableWithAddColumn()", e);
      throw e;
    }
  }

  /**
   * DDL capability for dropping columns; answered by the delegate on every call, since nothing is
   * cached.
   */
  public boolean supportsAlterTableWithDropColumn() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsAlterTableWithDropColumn();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsAlterTableWithDropColumn()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsAlterTableWithDropColumn()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsAlterTableWithDropColumn()", e);
      throw e;
    }
  }

  /**
   * Column aliasing support forwarded unchanged.
   */
  public boolean supportsColumnAliasing() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsColumnAliasing();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsColumnAliasing()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsColumnAliasing()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsColumnAliasing()", e);
      throw e;
    }
  }

  /**
   * Forwards the driver's answer about null concatenation; a failure is reported under
   * "nullPlusNonNullIsNull()".
   */
  public boolean nullPlusNonNullIsNull() throws SQLException
  {
    try {
      boolean ret = mWrapped.nullPlusNonNullIsNull();
      return ret;
    } catch (SQLException exc) {
      reportError("nullPlusNonNullIsNull()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("nullPlusNonNullIsNull()", re);
      throw re;
    } catch (Error e) {
      reportError("nullPlusNonNullIsNull()", e);
      throw e;
    }
  }

  /**
   * The no-argument form of supportsConvert; its failures are reported under the same label as the
   * two-argument overload.
   */
  public boolean supportsConvert() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsConvert();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsConvert()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsConvert()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsConvert()", e);
      throw e;
    }
  }

  /**
   * Both type codes are forwarded without range checks, so an invalid code is left to the driver
   * to reject. Because both overloads log as "supportsConvert()", a log line alone does not show
   * which overload failed.
   */
  public boolean supportsConvert(int fromType, int toType) throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsConvert(fromType, toType);
      return ret;
    } catch (SQLException exc) {
      reportError("supportsConvert()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsConvert()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsConvert()", e);
      throw e;
    }
  }

  /**
   * Correlation-name support forwarded as a boolean.
   */
  public boolean supportsTableCorrelationNames() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsTableCorrelationNames();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsTableCorrelationNames()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsTableCorrelationNames()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsTableCorrelationNames()", e);
      throw e;
    }
  }

  /**
   * Forwarded independently of supportsTableCorrelationNames; the wrapper does not derive one
   * answer from the other.
   */
  public boolean supportsDifferentTableCorrelationNames() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsDifferentTableCorrelationNames();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsDifferentTableCorrelationNames()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsDifferentTableCorrelationNames()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsDifferentTableCorrelationNames()", e);
      throw e;
    }
  }

  /**
   * ORDER BY expression support passed through unchanged.
   */
  public boolean supportsExpressionsInOrderBy() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsExpressionsInOrderBy();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsExpressionsInOrderBy()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsExpressionsInOrderBy()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsExpressionsInOrderBy()", e);
      throw e;
    }
  }

  /**
   * Forwarded capability; failures are counted under "supportsOrderByUnrelated()".
   */
  public boolean supportsOrderByUnrelated() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsOrderByUnrelated();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsOrderByUnrelated()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsOrderByUnrelated()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsOrderByUnrelated()", e);
      throw e;
    }
  }

  /**
   * GROUP BY support forwarded; the related GROUP BY queries that follow each go to the driver
   * separately.
   */
  public boolean supportsGroupBy() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsGroupBy();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsGroupBy()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsGroupBy()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsGroupBy()", e);
      throw e;
    }
  }

  /**
   * Forwarded as is; a failure here is logged with this method's label, not as a failure of
   * supportsGroupBy.
   */
  public boolean supportsGroupByUnrelated() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsGroupByUnrelated();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsGroupByUnrelated()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsGroupByUnrelated()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsGroupByUnrelated()", e);
      throw e;
    }
  }

  /**
   * Last of the GROUP BY capability queries, forwarded unchanged.
   */
  public boolean supportsGroupByBeyondSelect() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsGroupByBeyondSelect();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsGroupByBeyondSelect()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsGroupByBeyondSelect()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsGroupByBeyondSelect()", e);
      throw e;
    }
  }

  /**
   * LIKE escape-clause support forwarded; the escape string itself comes from
   * getSearchStringEscape.
   */
  public boolean supportsLikeEscapeClause() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsLikeEscapeClause();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsLikeEscapeClause()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsLikeEscapeClause()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsLikeEscapeClause()", e);
      throw e;
    }
  }

  /**
   * Multiple result set capability passed through from the driver.
   */
  public boolean supportsMultipleResultSets() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsMultipleResultSets();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsMultipleResultSets()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsMultipleResultSets()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsMultipleResultSets()", e);
      throw e;
    }
  }

  /**
   * Answers whether several transactions may be open at once, straight from the delegate.
   */
  public boolean supportsMultipleTransactions() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsMultipleTransactions();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsMultipleTransactions()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsMultipleTransactions()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsMultipleTransactions()", e);
      throw e;
    }
  }

  /**
   * Forwarded capability for NOT NULL column constraints.
   */
  public boolean supportsNonNullableColumns() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsNonNullableColumns();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsNonNullableColumns()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsNonNullableColumns()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsNonNullableColumns()", e);
      throw e;
    }
  }

  /**
   * The first of three SQL grammar-level queries, each forwarded with its own error label.
   */
  public boolean supportsMinimumSQLGrammar() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsMinimumSQLGrammar();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsMinimumSQLGrammar()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsMinimumSQLGrammar()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsMinimumSQLGrammar()", e);
      throw e;
    }
  }

  /**
   * Core grammar support forwarded; the wrapper adds no consistency check against the minimum or
   * extended levels.
   */
  public boolean supportsCoreSQLGrammar() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsCoreSQLGrammar();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsCoreSQLGrammar()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsCoreSQLGrammar()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsCoreSQLGrammar()", e);
      throw e;
    }
  }

  /**
   * Extended grammar support passed through unchanged.
   */
  public boolean supportsExtendedSQLGrammar() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsExtendedSQLGrammar();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsExtendedSQLGrammar()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsExtendedSQLGrammar()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsExtendedSQLGrammar()", e);
      throw e;
    }
  }

  /**
   * The first of three ANSI-92 level queries; each one calls the delegate exactly once.
   */
  public boolean supportsANSI92EntryLevelSQL() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsANSI92EntryLevelSQL();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsANSI92EntryLevelSQL()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsANSI92EntryLevelSQL()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsANSI92EntryLevelSQL()", e);
      throw e;
    }
  }

  /**
   * Intermediate-level answer forwarded as given.
   */
  public boolean supportsANSI92IntermediateSQL() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsANSI92IntermediateSQL();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsANSI92IntermediateSQL()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsANSI92IntermediateSQL()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsANSI92IntermediateSQL()", e);
      throw e;
    }
  }

  /**
   * Full-level answer forwarded; failures are counted and logged before being rethrown.
   */
  public boolean supportsANSI92FullSQL() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsANSI92FullSQL();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsANSI92FullSQL()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsANSI92FullSQL()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsANSI92FullSQL()", e);
      throw e;
    }
  }

  /**
   * Integrity-enhancement support passed through unchanged.
   */
  public boolean supportsIntegrityEnhancementFacility() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsIntegrityEnhancementFacility();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsIntegrityEnhancementFacility()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsIntegrityEnhancementFacility()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsIntegrityEnhancementFacility()", e);
      throw e;
    }
  }

  /**
   * Outer join support forwarded; the full and limited variants that follow are independent calls.
   */
  public boolean supportsOuterJoins() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsOuterJoins();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsOuterJoins()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsOuterJoins()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsOuterJoins()", e);
      throw e;
    }
  }

  /**
   * Full outer join support forwarded without reference to supportsOuterJoins.
   */
  public boolean supportsFullOuterJoins() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsFullOuterJoins();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsFullOuterJoins()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsFullOuterJoins()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsFullOuterJoins()", e);
      throw e;
    }
  }

  /**
   * Limited outer join support forwarded unchanged.
   */
  public boolean supportsLimitedOuterJoins() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsLimitedOuterJoins();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsLimitedOuterJoins()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsLimitedOuterJoins()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsLimitedOuterJoins()", e);
      throw e;
    }
  }

  /**
   * The vendor's preferred term for schema is returned as a string without change.
   */
  public String getSchemaTerm() throws SQLException
  {
    try {
      String ret = mWrapped.getSchemaTerm();
      return ret;
    } catch (SQLException exc) {
      reportError("getSchemaTerm()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getSchemaTerm()", re);
      throw re;
    } catch (Error e) {
      reportError("getSchemaTerm()", e);
      throw e;
    }
  }

  /**
   * Vendor term for procedure, forwarded.
   */
  public String getProcedureTerm() throws SQLException
  {
    try {
      String ret = mWrapped.getProcedureTerm();
      return ret;
    } catch (SQLException exc) {
      reportError("getProcedureTerm()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getProcedureTerm()", re);
      throw re;
    } catch (Error e) {
      reportError("getProcedureTerm()", e);
      throw e;
    }
  }

  /**
   * Vendor term for catalog, forwarded; it may differ from the catalog separator returned below.
   */
  public String getCatalogTerm() throws SQLException
  {
    try {
      String ret = mWrapped.getCatalogTerm();
      return ret;
    } catch (SQLException exc) {
      reportError("getCatalogTerm()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getCatalogTerm()", re);
      throw re;
    } catch (Error e) {
      reportError("getCatalogTerm()", e);
      throw e;
    }
  }

  /**
   * Catalog-position answer forwarded; it pairs with getCatalogSeparator when callers build
   * qualified names.
   */
  public boolean isCatalogAtStart() throws SQLException
  {
    try {
      boolean ret = mWrapped.isCatalogAtStart();
      return ret;
    } catch (SQLException exc) {
      reportError("isCatalogAtStart()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("isCatalogAtStart()", re);
      throw re;
    } catch (Error e) {
      reportError("isCatalogAtStart()", e);
      throw e;
    }
  }

  /**
   * The separator string is returned verbatim for callers building qualified names.
   */
  public String getCatalogSeparator() throws SQLException
  {
    try {
      String ret = mWrapped.getCatalogSeparator();
      return ret;
    } catch (SQLException exc) {
      reportError("getCatalogSeparator()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getCatalogSeparator()", re);
      throw re;
    } catch (Error e) {
      reportError("getCatalogSeparator()", e);
      throw e;
    }
  }

  /**
   * The first of five schema-placement queries, each forwarded on its own.
   */
  public boolean supportsSchemasInDataManipulation() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsSchemasInDataManipulation();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsSchemasInDataManipulation()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsSchemasInDataManipulation()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsSchemasInDataManipulation()", e);
      throw e;
    }
  }

  /**
   * Schema use in procedure calls, forwarded unchanged.
   */
  public boolean supportsSchemasInProcedureCalls() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsSchemasInProcedureCalls();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsSchemasInProcedureCalls()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsSchemasInProcedureCalls()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsSchemasInProcedureCalls()", e);
      throw e;
    }
  }

  /**
   * Schema use in table definitions, forwarded unchanged.
   */
  public boolean supportsSchemasInTableDefinitions() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsSchemasInTableDefinitions();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsSchemasInTableDefinitions()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsSchemasInTableDefinitions()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsSchemasInTableDefinitions()", e);
      throw e;
    }
  }

  /**
   * Schema use in index definitions; failures are reported under this label.
   */
  public boolean supportsSchemasInIndexDefinitions() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsSchemasInIndexDefinitions();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsSchemasInIndexDefinitions()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsSchemasInIndexDefinitions()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsSchemasInIndexDefinitions()", e);
      throw e;
    }
  }

  /**
   * Last schema-placement query, forwarded unchanged.
   */
  public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsSchemasInPrivilegeDefinitions();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsSchemasInPrivilegeDefinitions()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsSchemasInPrivilegeDefinitions()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsSchemasInPrivilegeDefinitions()", e);
      throw e;
    }
  }

  /**
   * The first of five catalog-placement queries, mirroring the schema ones above.
   */
  public boolean supportsCatalogsInDataManipulation() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsCatalogsInDataManipulation();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsCatalogsInDataManipulation()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsCatalogsInDataManipulation()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsCatalogsInDataManipulation()", e);
      throw e;
    }
  }

  /**
   * Catalog use in procedure calls, passed through.
   */
  public boolean supportsCatalogsInProcedureCalls() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsCatalogsInProcedureCalls();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsCatalogsInProcedureCalls()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsCatalogsInProcedureCalls()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsCatalogsInProcedureCalls()", e);
      throw e;
    }
  }

  /**
   * Catalog use in table definitions, passed through.
   */
  public boolean supportsCatalogsInTableDefinitions() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsCatalogsInTableDefinitions();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsCatalogsInTableDefinitions()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsCatalogsInTableDefinitions()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsCatalogsInTableDefinitions()", e);
      throw e;
    }
  }

  /**
   * Catalog use in index definitions, passed through.
   */
  public boolean supportsCatalogsInIndexDefinitions() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsCatalogsInIndexDefinitions();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsCatalogsInIndexDefinitions()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsCatalogsInIndexDefinitions()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsCatalogsInIndexDefinitions()", e);
      throw e;
    }
  }

  /**
   * Last catalog-placement query; like all the others, it is answered fresh by the driver on every
   * call.
   */
  public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsCatalogsInPrivilegeDefinitions();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsCatalogsInPrivilegeDefinitions()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsCatalogsInPrivilegeDefinitions()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsCatalogsInPrivilegeDefinitions()", e);
      throw e;
    }
  }

  /**
   * Positioned DELETE support forwarded unchanged.
   */
  public boolean supportsPositionedDelete() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsPositionedDelete();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsPositionedDelete()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsPositionedDelete()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsPositionedDelete()", e);
      throw e;
    }
  }

  /**
   * Positioned UPDATE support forwarded unchanged.
   */
  public boolean supportsPositionedUpdate() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsPositionedUpdate();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsPositionedUpdate()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsPositionedUpdate()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsPositionedUpdate()", e);
      throw e;
    }
  }

  /**
   * SELECT FOR UPDATE support passed through.
   */
  public boolean supportsSelectForUpdate() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsSelectForUpdate();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsSelectForUpdate()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsSelectForUpdate()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsSelectForUpdate()", e);
      throw e;
    }
  }

  /**
   * Stored procedure support forwarded; it is independent of the stored-function query, which
   * throws instead.
   */
  public boolean supportsStoredProcedures() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsStoredProcedures();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsStoredProcedures()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsStoredProcedures()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsStoredProcedures()", e);
      throw e;
    }
  }

  /**
   * The first of four subquery-context queries, each forwarded separately.
   */
  public boolean supportsSubqueriesInComparisons() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsSubqueriesInComparisons();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsSubqueriesInComparisons()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsSubqueriesInComparisons()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsSubqueriesInComparisons()", e);
      throw e;
    }
  }

  /**
   * Subqueries in EXISTS, forwarded.
   */
  public boolean supportsSubqueriesInExists() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsSubqueriesInExists();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsSubqueriesInExists()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsSubqueriesInExists()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsSubqueriesInExists()", e);
      throw e;
    }
  }

  /**
   * Subqueries in IN lists, forwarded.
   */
  public boolean supportsSubqueriesInIns() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsSubqueriesInIns();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsSubqueriesInIns()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsSubqueriesInIns()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsSubqueriesInIns()", e);
      throw e;
    }
  }

  /**
   * Subqueries in quantified expressions, forwarded.
   */
  public boolean supportsSubqueriesInQuantifieds() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsSubqueriesInQuantifieds();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsSubqueriesInQuantifieds()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsSubqueriesInQuantifieds()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsSubqueriesInQuantifieds()", e);
      throw e;
    }
  }

  /**
   * Correlated subquery support forwarded unchanged.
   */
  public boolean supportsCorrelatedSubqueries() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsCorrelatedSubqueries();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsCorrelatedSubqueries()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsCorrelatedSubqueries()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsCorrelatedSubqueries()", e);
      throw e;
    }
  }

  /**
   * UNION support forwarded; UNION ALL is asked of the driver separately.
   */
  public boolean supportsUnion() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsUnion();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsUnion()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsUnion()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsUnion()", e);
      throw e;
    }
  }

  /**
   * UNION ALL support forwarded unchanged.
   */
  public boolean supportsUnionAll() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsUnionAll();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsUnionAll()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsUnionAll()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsUnionAll()", e);
      throw e;
    }
  }

  /**
   * The first of four cursor and statement persistence queries across commit or rollback.
   */
  public boolean supportsOpenCursorsAcrossCommit() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsOpenCursorsAcrossCommit();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsOpenCursorsAcrossCommit()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsOpenCursorsAcrossCommit()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsOpenCursorsAcrossCommit()", e);
      throw e;
    }
  }

  /**
   * Cursor persistence across rollback, forwarded.
   */
  public boolean supportsOpenCursorsAcrossRollback() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsOpenCursorsAcrossRollback();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsOpenCursorsAcrossRollback()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsOpenCursorsAcrossRollback()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsOpenCursorsAcrossRollback()", e);
      throw e;
    }
  }

  /**
   * Statement persistence across commit, forwarded.
   */
  public boolean supportsOpenStatementsAcrossCommit() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsOpenStatementsAcrossCommit();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsOpenStatementsAcrossCommit()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsOpenStatementsAcrossCommit()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsOpenStatementsAcrossCommit()", e);
      throw e;
    }
  }

  /**
   * Statement persistence across rollback, forwarded.
   */
  public boolean supportsOpenStatementsAcrossRollback() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsOpenStatementsAcrossRollback();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsOpenStatementsAcrossRollback()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsOpenStatementsAcrossRollback()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsOpenStatementsAcrossRollback()", e);
      throw e;
    }
  }

  /**
   * The first of the numeric limit queries. The int is returned as the driver gives it, so a 0
   * meaning no known limit passes through without interpretation.
   */
  public int getMaxBinaryLiteralLength() throws SQLException
  {
    try {
      int ret = mWrapped.getMaxBinaryLiteralLength();
      return ret;
    } catch (SQLException exc) {
      reportError("getMaxBinaryLiteralLength()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getMaxBinaryLiteralLength()", re);
      throw re;
    } catch (Error e) {
      reportError("getMaxBinaryLiteralLength()", e);
      throw e;
    }
  }

  /**
   * Character literal length limit forwarded as a raw int.
   */
  public int getMaxCharLiteralLength() throws SQLException
  {
    try {
      int ret = mWrapped.getMaxCharLiteralLength();
      return ret;
    } catch (SQLException exc) {
      reportError("getMaxCharLiteralLength()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getMaxCharLiteralLength()", re);
      throw re;
    } catch (Error e) {
      reportError("getMaxCharLiteralLength()", e);
      throw e;
    }
  }

  /**
   * Column name length limit forwarded unchanged.
   */
  public int getMaxColumnNameLength() throws SQLException
  {
    try {
      int ret = mWrapped.getMaxColumnNameLength();
      return ret;
    } catch (SQLException exc) {
      reportError("getMaxColumnNameLength()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getMaxColumnNameLength()", re);
      throw re;
    } catch (Error e) {
      reportError("getMaxColumnNameLength()", e);
      throw e;
    }
  }

  /**
   * GROUP BY column-count limit forwarded unchanged.
   */
  public int getMaxColumnsInGroupBy() throws SQLException
  {
    try {
      int ret = mWrapped.getMaxColumnsInGroupBy();
      return ret;
    } catch (SQLException exc) {
      reportError("getMaxColumnsInGroupBy()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getMaxColumnsInGroupBy()", re);
      throw re;
    } catch (Error e) {
      reportError("getMaxColumnsInGroupBy()", e);
      throw e;
    }
  }

  /**
   * Index column-count limit forwarded unchanged.
   */
  public int getMaxColumnsInIndex() throws SQLException
  {
    try {
      int ret = mWrapped.getMaxColumnsInIndex();
      return ret;
    } catch (SQLException exc) {
      reportError("getMaxColumnsInIndex()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getMaxColumnsInIndex()", re);
      throw re;
    } catch (Error e) {
      reportError("getMaxColumnsInIndex()", e);
      throw e;
    }
  }

  /**
   * ORDER BY column-count limit forwarded unchanged.
   */
  public int getMaxColumnsInOrderBy() throws SQLException
  {
    try {
      int ret = mWrapped.getMaxColumnsInOrderBy();
      return ret;
    } catch (SQLException exc) {
      reportError("getMaxColumnsInOrderBy()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getMaxColumnsInOrderBy()", re);
      throw re;
    } catch (Error e) {
      reportError("getMaxColumnsInOrderBy()", e);
      throw e;
    }
  }

  /**
   * SELECT column-count limit forwarded unchanged.
   */
  public int getMaxColumnsInSelect() throws SQLException
  {
    try {
      int ret = mWrapped.getMaxColumnsInSelect();
      return ret;
    } catch (SQLException exc) {
      reportError("getMaxColumnsInSelect()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getMaxColumnsInSelect()", re);
      throw re;
    } catch (Error e) {
      reportError("getMaxColumnsInSelect()", e);
      throw e;
    }
  }

  /**
   * Table column-count limit forwarded unchanged.
   */
  public int getMaxColumnsInTable() throws SQLException
  {
    try {
      int ret = mWrapped.getMaxColumnsInTable();
      return ret;
    } catch (SQLException exc) {
      reportError("getMaxColumnsInTable()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getMaxColumnsInTable()", re);
      throw re;
    } catch (Error e) {
      reportError("getMaxColumnsInTable()", e);
      throw e;
    }
  }

  /**
   * The driver's connection limit is forwarded only; the wrapper does not compare it with any pool
   * size.
   */
  public int getMaxConnections() throws SQLException
  {
    try {
      int ret = mWrapped.getMaxConnections();
      return ret;
    } catch (SQLException exc) {
      reportError("getMaxConnections()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getMaxConnections()", re);
      throw re;
    } catch (Error e) {
      reportError("getMaxConnections()", e);
      throw e;
    }
  }

  /**
   * Cursor name length limit forwarded as a raw int.
   */
  public int getMaxCursorNameLength() throws SQLException
  {
    try {
      int ret = mWrapped.getMaxCursorNameLength();
      return ret;
    } catch (SQLException exc) {
      reportError("getMaxCursorNameLength()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getMaxCursorNameLength()", re);
      throw re;
    } catch (Error e) {
      reportError("getMaxCursorNameLength()", e);
      throw e;
    }
  }

  /**
   * Index length limit forwarded; the units are whatever the driver reports.
   */
  public int getMaxIndexLength() throws SQLException
  {
    try {
      int ret = mWrapped.getMaxIndexLength();
      return ret;
    } catch (SQLException exc) {
      reportError("getMaxIndexLength()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getMaxIndexLength()", re);
      throw re;
    } catch (Error e) {
      reportError("getMaxIndexLength()", e);
      throw e;
    }
  }

  /**
   * Schema name length limit forwarded unchanged.
   */
  public int getMaxSchemaNameLength() throws SQLException
  {
    try {
      int ret = mWrapped.getMaxSchemaNameLength();
      return ret;
    } catch (SQLException exc) {
      reportError("getMaxSchemaNameLength()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getMaxSchemaNameLength()", re);
      throw re;
    } catch (Error e) {
      reportError("getMaxSchemaNameLength()", e);
      throw e;
    }
  }

  /**
   * Procedure name length limit forwarded unchanged.
   */
  public int getMaxProcedureNameLength() throws SQLException
  {
    try {
      int ret = mWrapped.getMaxProcedureNameLength();
      return ret;
    } catch (SQLException exc) {
      reportError("getMaxProcedureNameLength()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getMaxProcedureNameLength()", re);
      throw re;
    } catch (Error e) {
      reportError("getMaxProcedureNameLength()", e);
      throw e;
    }
  }

  /**
   * Catalog name length limit forwarded unchanged.
   */
  public int getMaxCatalogNameLength() throws SQLException
  {
    try {
      int ret = mWrapped.getMaxCatalogNameLength();
      return ret;
    } catch (SQLException exc) {
      reportError("getMaxCatalogNameLength()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getMaxCatalogNameLength()", re);
      throw re;
    } catch (Error e) {
      reportError("getMaxCatalogNameLength()", e);
      throw e;
    }
  }

  /**
   * Row size limit forwarded; whether it counts large objects is a separate query below.
   */
  public int getMaxRowSize() throws SQLException
  {
    try {
      int ret = mWrapped.getMaxRowSize();
      return ret;
    } catch (SQLException exc) {
      reportError("getMaxRowSize()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getMaxRowSize()", re);
      throw re;
    } catch (Error e) {
      reportError("getMaxRowSize()", e);
      throw e;
    }
  }

  /**
   * Companion to getMaxRowSize, forwarded as its own call with its own label.
   */
  public boolean doesMaxRowSizeIncludeBlobs() throws SQLException
  {
    try {
      boolean ret = mWrapped.doesMaxRowSizeIncludeBlobs();
      return ret;
    } catch (SQLException exc) {
      reportError("doesMaxRowSizeIncludeBlobs()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("doesMaxRowSizeIncludeBlobs()", re);
      throw re;
    } catch (Error e) {
      reportError("doesMaxRowSizeIncludeBlobs()", e);
      throw e;
    }
  }

  /**
   * Statement length limit forwarded unchanged.
   */
  public int getMaxStatementLength() throws SQLException
  {
    try {
      int ret = mWrapped.getMaxStatementLength();
      return ret;
    } catch (SQLException exc) {
      reportError("getMaxStatementLength()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getMaxStatementLength()", re);
      throw re;
    } catch (Error e) {
      reportError("getMaxStatementLength()", e);
      throw e;
    }
  }

  /**
   * Limit on concurrently open statements, forwarded only and never enforced here.
   */
  public int getMaxStatements() throws SQLException
  {
    try {
      int ret = mWrapped.getMaxStatements();
      return ret;
    } catch (SQLException exc) {
      reportError("getMaxStatements()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getMaxStatements()", re);
      throw re;
    } catch (Error e) {
      reportError("getMaxStatements()", e);
      throw e;
    }
  }

  /**
   * Table name length limit forwarded unchanged.
   */
  public int getMaxTableNameLength() throws SQLException
  {
    try {
      int ret = mWrapped.getMaxTableNameLength();
      return ret;
    } catch (SQLException exc) {
      reportError("getMaxTableNameLength()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getMaxTableNameLength()", re);
      throw re;
    } catch (Error e) {
      reportError("getMaxTableNameLength()", e);
      throw e;
    }
  }

  /**
   * Tables-per-SELECT limit forwarded unchanged.
   */
  public int getMaxTablesInSelect() throws SQLException
  {
    try {
      int ret = mWrapped.getMaxTablesInSelect();
      return ret;
    } catch (SQLException exc) {
      reportError("getMaxTablesInSelect()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getMaxTablesInSelect()", re);
      throw re;
    } catch (Error e) {
      reportError("getMaxTablesInSelect()", e);
      throw e;
    }
  }

  /**
   * User name length limit forwarded unchanged.
   */
  public int getMaxUserNameLength() throws SQLException
  {
    try {
      int ret = mWrapped.getMaxUserNameLength();
      return ret;
    } catch (SQLException exc) {
      reportError("getMaxUserNameLength()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getMaxUserNameLength()", re);
      throw re;
    } catch (Error e) {
      reportError("getMaxUserNameLength()", e);
      throw e;
    }
  }

  /**
   * The isolation level is returned as the driver's int constant, which the wrapper does not map
   * or check.
   */
  public int getDefaultTransactionIsolation() throws SQLException
  {
    try {
      int ret = mWrapped.getDefaultTransactionIsolation();
      return ret;
    } catch (SQLException exc) {
      reportError("getDefaultTransactionIsolation()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getDefaultTransactionIsolation()", re);
      throw re;
    } catch (Error e) {
      reportError("getDefaultTransactionIsolation()", e);
      throw e;
    }
  }

  /**
   * Transaction support forwarded; the wrapper does not gate the transaction queries below on this
   * answer.
   */
  public boolean supportsTransactions() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsTransactions();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsTransactions()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsTransactions()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsTransactions()", e);
      throw e;
    }
  }

  /**
   * The level argument is passed to the driver unchecked, so an unknown constant is left for the
   * driver to answer or reject.
   */
  public boolean supportsTransactionIsolationLevel(int level) throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsTransactionIsolationLevel(level);
      return ret;
    } catch (SQLException exc) {
      reportError("supportsTransactionIsolationLevel()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsTransactionIsolationLevel()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsTransactionIsolationLevel()", e);
      throw e;
    }
  }

  /**
   * The first of four queries about DDL inside transactions, each forwarded independently.
   */
  public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsDataDefinitionAndDataManipulationTransactions();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsDataDefinitionAndDataManipulationTransactions()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsDataDefinitionAndDataManipulationTransactions()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsDataDefinitionAndDataManipulationTransactions()", e);
      throw e;
    }
  }

  /**
   * DML-only transaction answer forwarded unchanged.
   */
  public boolean supportsDataManipulationTransactionsOnly() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsDataManipulationTransactionsOnly();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsDataManipulationTransactionsOnly()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsDataManipulationTransactionsOnly()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsDataManipulationTransactionsOnly()", e);
      throw e;
    }
  }

  /**
   * Forwards whether DDL commits the current transaction.
   */
  public boolean dataDefinitionCausesTransactionCommit() throws SQLException
  {
    try {
      boolean ret = mWrapped.dataDefinitionCausesTransactionCommit();
      return ret;
    } catch (SQLException exc) {
      reportError("dataDefinitionCausesTransactionCommit()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("dataDefinitionCausesTransactionCommit()", re);
      throw re;
    } catch (Error e) {
      reportError("dataDefinitionCausesTransactionCommit()", e);
      throw e;
    }
  }

  /**
   * Forwards whether DDL is ignored inside transactions.
   */
  public boolean dataDefinitionIgnoredInTransactions() throws SQLException
  {
    try {
      boolean ret = mWrapped.dataDefinitionIgnoredInTransactions();
      return ret;
    } catch (SQLException exc) {
      reportError("dataDefinitionIgnoredInTransactions()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("dataDefinitionIgnoredInTransactions()", re);
      throw re;
    } catch (Error e) {
      reportError("dataDefinitionIgnoredInTransactions()", e);
      throw e;
    }
  }

  /**
   * The first metadata query that returns rows. The pattern arguments, nulls included, go to the
   * driver unchanged, and the result is wrapped so reads from it are monitored under the same id.
   */
  public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern)
  throws SQLException
  {
    try {
      ResultSet ret = mWrapped.getProcedures(catalog, schemaPattern, procedureNamePattern);
      // A null from the driver is returned as null instead of being wrapped, so the caller sees
      // exactly what the driver gave rather than a wrapper around nothing.
      if (ret == null) return null;
      // The wrapper is built inside the try, so an exception thrown while constructing it is also
      // reported under "getProcedures()".
      return new MonitoredResultSet(ret, mLog, mStats, mId);
    } catch (SQLException exc) {
      reportError("getProcedures()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getProcedures()", re);
      throw re;
    } catch (Error e) {
      reportError("getProcedures()", e);
      throw e;
    }
  }

  /**
   * Four pattern arguments forwarded unchanged; a non-null result is wrapped with the same log,
   * stats and id as this object.
   */
  public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern)
  throws SQLException
  {
    try {
      ResultSet ret = mWrapped.getProcedureColumns(catalog, schemaPattern, procedureNamePattern, columnNamePattern);
      if (ret == null) return null;
      return new MonitoredResultSet(ret, mLog, mStats, mId);
    } catch (SQLException exc) {
      reportError("getProcedureColumns()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getProcedureColumns()", re);
      throw re;
    } catch (Error e) {
      reportError("getProcedureColumns()", e);
      throw e;
    }
  }

  /**
   * The types array is passed by reference to the driver without copying or validation; a null
   * array is forwarded as null.
   */
  public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types)
  throws SQLException
  {
    try {
      ResultSet ret = mWrapped.getTables(catalog, schemaPattern, tableNamePattern, types);
      if (ret == null) return null;
      return new MonitoredResultSet(ret, mLog, mStats, mId);
    } catch (SQLException exc) {
      reportError("getTables()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getTables()", re);
      throw re;
    } catch (Error e) {
      reportError("getTables()", e);
      throw e;
    }
  }

  /**
   * The no-argument form forwards and wraps its result, whereas the two-argument getSchemas
   * overload further down throws instead.
   */
  public ResultSet getSchemas() throws SQLException
  {
    try {
      ResultSet ret = mWrapped.getSchemas();
      if (ret == null) return null;
      return new MonitoredResultSet(ret, mLog, mStats, mId);
    } catch (SQLException exc) {
      reportError("getSchemas()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getSchemas()", re);
      throw re;
    } catch (Error e) {
      reportError("getSchemas()", e);
      throw e;
    }
  }

  /**
   * Catalog listing forwarded and wrapped; a null result stays null.
   */
  public ResultSet getCatalogs() throws SQLException
  {
    try {
      ResultSet ret = mWrapped.getCatalogs();
      if (ret == null) return null;
      return new MonitoredResultSet(ret, mLog, mStats, mId);
    } catch (SQLException exc) {
      reportError("getCatalogs()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getCatalogs()", re);
      throw re;
    } catch (Error e) {
      reportError("getCatalogs()", e);
      throw e;
    }
  }

  /**
   * Table type listing forwarded; the wrapper leaves row contents to the driver and only monitors
   * access.
   */
  public ResultSet getTableTypes() throws SQLException
  {
    try {
      ResultSet ret = mWrapped.getTableTypes();
      if (ret == null) return null;
      return new MonitoredResultSet(ret, mLog, mStats, mId);
    } catch (SQLException exc) {
      reportError("getTableTypes()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getTableTypes()", re);
      throw re;
    } catch (Error e) {
      reportError("getTableTypes()", e);
      throw e;
    }
  }

  /**
   * Column listing for the given patterns, forwarded and wrapped when the driver returns a result
   * set.
   */
  public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern)
  throws SQLException
  {
    try {
      ResultSet ret = mWrapped.getColumns(catalog, schemaPattern, tableNamePattern, columnNamePattern);
      if (ret == null) return null;
      return new MonitoredResultSet(ret, mLog, mStats, mId);
    } catch (SQLException exc) {
      reportError("getColumns()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getColumns()", re);
      throw re;
    } catch (Error e) {
      reportError("getColumns()", e);
      throw e;
    }
  }

  /**
   * Here schema and table are exact names rather than patterns, and they are forwarded unchanged
   * like the column pattern.
   */
  public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern)
  throws SQLException
  {
    try {
      ResultSet ret = mWrapped.getColumnPrivileges(catalog, schema, table, columnNamePattern);
      if (ret == null) return null;
      return new MonitoredResultSet(ret, mLog, mStats, mId);
    } catch (SQLException exc) {
      reportError("getColumnPrivileges()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getColumnPrivileges()", re);
      throw re;
    } catch (Error e) {
      reportError("getColumnPrivileges()", e);
      throw e;
    }
  }

  /**
   * Table privilege listing forwarded and wrapped.
   */
  public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern)
  throws SQLException
  {
    try {
      ResultSet ret = mWrapped.getTablePrivileges(catalog, schemaPattern, tableNamePattern);
      if (ret == null) return null;
      return new MonitoredResultSet(ret, mLog, mStats, mId);
    } catch (SQLException exc) {
      reportError("getTablePrivileges()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getTablePrivileges()", re);
      throw re;
    } catch (Error e) {
      reportError("getTablePrivileges()", e);
      throw e;
    }
  }

  /**
   * scope and nullable are forwarded without checks; the returned rows are monitored through
   * MonitoredResultSet.
   */
  public ResultSet getBestRowIdentifier(String catalog, String schema, String table,
                                        int scope, boolean nullable)
  throws SQLException
  {
    try {
      ResultSet ret = mWrapped.getBestRowIdentifier(catalog, schema, table, scope, nullable);
      if (ret == null) return null;
      return new MonitoredResultSet(ret, mLog, mStats, mId);
    } catch (SQLException exc) {
      reportError("getBestRowIdentifier()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getBestRowIdentifier()", re);
      throw re;
    } catch (Error e) {
      reportError("getBestRowIdentifier()", e);
      throw e;
    }
  }

  /**
   * Version column listing forwarded; a null result is returned unwrapped.
   */
  public ResultSet getVersionColumns(String catalog, String schema, String table)
  throws SQLException
  {
    try {
      ResultSet ret = mWrapped.getVersionColumns(catalog, schema, table);
      if (ret == null) return null;
      return new MonitoredResultSet(ret, mLog, mStats, mId);
    } catch (SQLException exc) {
      reportError("getVersionColumns()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getVersionColumns()", re);
      throw re;
    } catch (Error e) {
      reportError("getVersionColumns()", e);
      throw e;
    }
  }

  /**
   * Primary key listing forwarded and wrapped with the same id, so errors while reading keys log
   * under that id.
   */
  public ResultSet getPrimaryKeys(String catalog, String schema, String table)
  throws SQLException
  {
    try {
      ResultSet ret = mWrapped.getPrimaryKeys(catalog, schema, table);
      if (ret == null) return null;
      return new MonitoredResultSet(ret, mLog, mStats, mId);
    } catch (SQLException exc) {
      reportError("getPrimaryKeys()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getPrimaryKeys()", re);
      throw re;
    } catch (Error e) {
      reportError("getPrimaryKeys()", e);
      throw e;
    }
  }

  /**
   * Imported key listing forwarded and wrapped.
   */
  public ResultSet getImportedKeys(String catalog, String schema, String table)
  throws SQLException
  {
    try {
      ResultSet ret = mWrapped.getImportedKeys(catalog, schema, table);
      if (ret == null) return null;
      return new MonitoredResultSet(ret, mLog, mStats, mId);
    } catch (SQLException exc) {
      reportError("getImportedKeys()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getImportedKeys()", re);
      throw re;
    } catch (Error e) {
      reportError("getImportedKeys()", e);
      throw e;
    }
  }

  /**
   * Exported key listing forwarded and wrapped.
   */
  public ResultSet getExportedKeys(String catalog, String schema, String table)
  throws SQLException
  {
    try {
      ResultSet ret = mWrapped.getExportedKeys(catalog, schema, table);
      if (ret == null) return null;
      return new MonitoredResultSet(ret, mLog, mStats, mId);
    } catch (SQLException exc) {
      reportError("getExportedKeys()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getExportedKeys()", re);
      throw re;
    } catch (Error e) {
      reportError("getExportedKeys()", e);
      throw e;
    }
  }

  public ResultSet getCrossReference(String parentCatalog,
                                     String parentSchema,
                                     String parentTable,
                                     String foreignCatalog,
                                     String foreignSchema,
                                     String foreignTable)
  throws SQLException
  {
    try {
      // All six names are forwarded in the order the interface defines, parent first, then
      // foreign; swapping them would silently query the reverse relationship.
      ResultSet ret = mWrapped.getCrossReference(parentCatalog, parentSchema, parentTable,foreignCatalog, foreignSchema, foreignTable);
      if (ret == null) return null;
      return new MonitoredResultSet(ret, mLog, mStats, mId);
    } catch (SQLException exc) {
      reportError("getCrossReference()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getCrossReference()", re);
      throw re;
    } catch (Error e) {
      reportError("getCrossReference()", e);
      throw e;
    }
  }

  /**
   * Type information listing forwarded and wrapped.
   */
  public ResultSet getTypeInfo() throws SQLException
  {
    try {
      ResultSet ret = mWrapped.getTypeInfo();
      if (ret == null) return null;
      return new MonitoredResultSet(ret, mLog, mStats, mId);
    } catch (SQLException exc) {
      reportError("getTypeInfo()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getTypeInfo()", re);
      throw re;
    } catch (Error e) {
      reportError("getTypeInfo()", e);
      throw e;
    }
  }

  public ResultSet getIndexInfo(String catalog, String schema, String table,
                                boolean unique, boolean approximate)
  throws SQLException
  {
    try {
      // unique and approximate are passed through, so the driver alone decides how exact the index
      // statistics are.
      ResultSet ret = mWrapped.getIndexInfo(catalog, schema, table, unique, approximate);
      if (ret == null) return null;
      return new MonitoredResultSet(ret, mLog, mStats, mId);
    } catch (SQLException exc) {
      reportError("getIndexInfo()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getIndexInfo()", re);
      throw re;
    } catch (Error e) {
      reportError("getIndexInfo()", e);
      throw e;
    }
  }

  /**
   * Result set type constant forwarded unchecked, returning the driver's boolean.
   */
  public boolean supportsResultSetType(int type) throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsResultSetType(type);
      return ret;
    } catch (SQLException exc) {
      reportError("supportsResultSetType()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsResultSetType()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsResultSetType()", e);
      throw e;
    }
  }

  /**
   * Both type and concurrency are forwarded; the answer comes only from the driver.
   */
  public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsResultSetConcurrency(type, concurrency);
      return ret;
    } catch (SQLException exc) {
      reportError("supportsResultSetConcurrency()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsResultSetConcurrency()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsResultSetConcurrency()", e);
      throw e;
    }
  }

  /**
   * The first of six visibility queries, each taking a result set type and forwarding it as is.
   */
  public boolean ownUpdatesAreVisible(int type) throws SQLException
  {
    try {
      boolean ret = mWrapped.ownUpdatesAreVisible(type);
      return ret;
    } catch (SQLException exc) {
      reportError("ownUpdatesAreVisible()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("ownUpdatesAreVisible()", re);
      throw re;
    } catch (Error e) {
      reportError("ownUpdatesAreVisible()", e);
      throw e;
    }
  }

  /**
   * Visibility of own deletes for the given type, forwarded.
   */
  public boolean ownDeletesAreVisible(int type) throws SQLException
  {
    try {
      boolean ret = mWrapped.ownDeletesAreVisible(type);
      return ret;
    } catch (SQLException exc) {
      reportError("ownDeletesAreVisible()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("ownDeletesAreVisible()", re);
      throw re;
    } catch (Error e) {
      reportError("ownDeletesAreVisible()", e);
      throw e;
    }
  }

  /**
   * Visibility of own inserts for the given type, forwarded.
   */
  public boolean ownInsertsAreVisible(int type) throws SQLException
  {
    try {
      boolean ret = mWrapped.ownInsertsAreVisible(type);
      return ret;
    } catch (SQLException exc) {
      reportError("ownInsertsAreVisible()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("ownInsertsAreVisible()", re);
      throw re;
    } catch (Error e) {
      reportError("ownInsertsAreVisible()", e);
      throw e;
    }
  }

  /**
   * Visibility of others' updates for the given type, forwarded.
   */
  public boolean othersUpdatesAreVisible(int type) throws SQLException
  {
    try {
      boolean ret = mWrapped.othersUpdatesAreVisible(type);
      return ret;
    } catch (SQLException exc) {
      reportError("othersUpdatesAreVisible()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("othersUpdatesAreVisible()", re);
      throw re;
    } catch (Error e) {
      reportError("othersUpdatesAreVisible()", e);
      throw e;
    }
  }

  /**
   * Visibility of others' inserts for the given type, forwarded.
   */
  public boolean othersInsertsAreVisible(int type) throws SQLException
  {
    try {
      boolean ret = mWrapped.othersInsertsAreVisible(type);
      return ret;
    } catch (SQLException exc) {
      reportError("othersInsertsAreVisible()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("othersInsertsAreVisible()", re);
      throw re;
    } catch (Error e) {
      reportError("othersInsertsAreVisible()", e);
      throw e;
    }
  }

  /**
   * Visibility of others' deletes for the given type, forwarded.
   */
  public boolean othersDeletesAreVisible(int type) throws SQLException
  {
    try {
      boolean ret = mWrapped.othersDeletesAreVisible(type);
      return ret;
    } catch (SQLException exc) {
      reportError("othersDeletesAreVisible()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("othersDeletesAreVisible()", re);
      throw re;
    } catch (Error e) {
      reportError("othersDeletesAreVisible()", e);
      throw e;
    }
  }

  /**
   * The first of three detection queries, forwarded with the type argument unchanged.
   */
  public boolean updatesAreDetected(int type) throws SQLException
  {
    try {
      boolean ret = mWrapped.updatesAreDetected(type);
      return ret;
    } catch (SQLException exc) {
      reportError("updatesAreDetected()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("updatesAreDetected()", re);
      throw re;
    } catch (Error e) {
      reportError("updatesAreDetected()", e);
      throw e;
    }
  }

  /**
   * Delete detection for the given type, forwarded.
   */
  public boolean deletesAreDetected(int type) throws SQLException
  {
    try {
      boolean ret = mWrapped.deletesAreDetected(type);
      return ret;
    } catch (SQLException exc) {
      reportError("deletesAreDetected()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("deletesAreDetected()", re);
      throw re;
    } catch (Error e) {
      reportError("deletesAreDetected()", e);
      throw e;
    }
  }

  /**
   * Insert detection for the given type, forwarded.
   */
  public boolean insertsAreDetected(int type) throws SQLException
  {
    try {
      boolean ret = mWrapped.insertsAreDetected(type);
      return ret;
    } catch (SQLException exc) {
      reportError("insertsAreDetected()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("insertsAreDetected()", re);
      throw re;
    } catch (Error e) {
      reportError("insertsAreDetected()", e);
      throw e;
    }
  }

  /**
   * Batch update support forwarded unchanged.
   */
  public boolean supportsBatchUpdates() throws SQLException
  {
    try {
      boolean ret = mWrapped.supportsBatchUpdates();
      return ret;
    } catch (SQLException exc) {
      reportError("supportsBatchUpdates()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("supportsBatchUpdates()", re);
      throw re;
    } catch (Error e) {
      reportError("supportsBatchUpdates()", e);
      throw e;
    }
  }

  /**
   * The driver's Connection is returned as is, not wrapped in any monitored type, so calls made on
   * it do not pass through this class's error reporting.
   */
  public Connection getConnection() throws SQLException
  {
    try {
      Connection ret = mWrapped.getConnection();
      return ret;
    } catch (SQLException exc) {
      reportError("getConnection()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getConnection()", re);
      throw re;
    } catch (Error e) {
      reportError("getConnection()", e);
      throw e;
    }
  }

  /**
   * @param catalog Catalog name to query
   * @param schemaPattern Schema pattern to query
   * @param typeNamePattern Type name pattern to query
   * @param types Type codes to include
   * @return ResultSet
   * @throws SQLException
   */
  public ResultSet getUDTs(String catalog, String schemaPattern,
                           String typeNamePattern,
                           int[] types)
  throws SQLException
  {
    // The try also encloses the info log below, so a failure while logging is reported under
    // "getUDTs()" as well.
    try {

      // Unlike every other method here, this one logs at info level on each call when info logging
      // is enabled, before querying. The message carries mId and the catalog in quotes, so a null
      // catalog appears as "null", and it is written even if the query then fails.
      if (mLog != null && mLog.isLoggingInfo())
        mLog.logInfo(mId + ": CallableStatement.executeQuery(\"" + catalog + "\")");
      
      // Do the query.
      ResultSet ret = mWrapped.getUDTs(catalog, schemaPattern, typeNamePattern, types);
      // Just return what was queried if it was null.
      if (ret == null) return null;
      // Return wrapped
      return new MonitoredResultSet(ret, mLog, mStats, mId);
    } catch (SQLException exc) {
      // After the info log, failures are handled like every other wrapped query: counted, logged
      // as an error and rethrown.
      reportError("getUDTs()", exc);
      throw exc;
    } catch (RuntimeException re) {
      reportError("getUDTs()", re);
      throw re;
    } catch (Error e) {
      reportError("getUDTs()", e);
      throw e;
    }
  }

  //----------------------------------------------------------------------
  // The following methods are not supported by this wrapper and always
  // throw an SQLException.
  //----------------------------------------------------------------------

  public boolean supportsSavepoints()
  throws SQLException
  {
    // Each method in this group throws the exception built by Utils.featureNotSupported() without
    // touching mWrapped and without calling reportError, so these calls neither increment the
    // error count nor write an error log.
    throw Utils.featureNotSupported();
  }

  public boolean supportsNamedParameters()
  throws SQLException
  {
    // Thrown before any delegation, so the driver's own answer is never consulted.
    throw Utils.featureNotSupported();
  }

  public boolean supportsMultipleOpenResults()
  throws SQLException
  {
    // Same unconditional throw; callers must treat the feature as unavailable through this
    // wrapper.
    throw Utils.featureNotSupported();
  }

  public boolean supportsGetGeneratedKeys()
  throws SQLException
  {
    // The generated-keys capability is reported as unsupported regardless of the driver.
    throw Utils.featureNotSupported();
  }

  public ResultSet getSuperTypes (String catalog, String schemaPattern, 
                                  String typeNamePattern)
  throws SQLException
  {
    // Returns no result set at all; the call throws before any MonitoredResultSet could be built.
    throw Utils.featureNotSupported();
  }

  public ResultSet getSuperTables (String catalog, String schemaPattern,
                                   String tableNamePattern)
  throws SQLException
  {
    // The arguments are ignored and the exception is thrown immediately.
    throw Utils.featureNotSupported();
  }

  public ResultSet getAttributes (String catalog, String schemaPattern, 
                                  String typeNamePattern,
                                  String attributeNamePattern)
  throws SQLException
  {
    // The attribute pattern and other arguments are unused, since the exception is thrown
    // immediately.
    throw Utils.featureNotSupported();
  }

  public boolean supportsResultSetHoldability(int holdability)
  throws SQLException
  {
    // The holdability argument is never examined before the throw.
    throw Utils.featureNotSupported();
  }

  public int getResultSetHoldability()
  throws SQLException
  {
    // There is no holdability fallback; every call throws.
    throw Utils.featureNotSupported();
  }

  public int getDatabaseMajorVersion()
  throws SQLException
  {
    // Unlike getDriverMajorVersion, which forwards, the database version numbers are unavailable
    // here; only the product version string from getDatabaseProductVersion is passed through.
    throw Utils.featureNotSupported();
  }

  public int getDatabaseMinorVersion()
  throws SQLException
  {
    // Minor database version is unavailable in the same way as the major one.
    throw Utils.featureNotSupported();
  }

  public int getJDBCMajorVersion()
  throws SQLException
  {
    // The JDBC version numbers are not forwarded; every call throws.
    throw Utils.featureNotSupported();
  }

  public int getJDBCMinorVersion()
  throws SQLException
  {
    // Same as getJDBCMajorVersion: an unconditional throw.
    throw Utils.featureNotSupported();
  }

  public int getSQLStateType()
  throws SQLException
  {
    // The SQLState convention cannot be queried through this wrapper.
    throw Utils.featureNotSupported();
  }

  public boolean locatorsUpdateCopy()
  throws SQLException
  {
    // Throws without asking the driver about locator semantics.
    throw Utils.featureNotSupported();
  }

  public boolean supportsStatementPooling()
  throws SQLException
  {
    // Statement pooling support is reported only by this throw.
    throw Utils.featureNotSupported();
  }

  public boolean autoCommitFailureClosesAllResultSets()
  throws SQLException
  {
    // Throws before delegation; nothing is counted.
    throw Utils.featureNotSupported();
  }

  public ResultSet getClientInfoProperties()
  throws SQLException
  {
    // No client info result set is produced or wrapped.
    throw Utils.featureNotSupported();
  }

  public ResultSet getFunctionColumns(String catalog,
                                      String schemaPattern, 
                                      String functionNamePattern,
                                      String columnNamePattern)
  throws SQLException
  {
    // The function column query throws even if the driver supports it.
    throw Utils.featureNotSupported();
  }

  public ResultSet getFunctions(String catalog,
                                String schemaPattern, 
                                String functionNamePattern)
  throws SQLException
  {
    // The function listing throws even though the procedure listing above forwards.
    throw Utils.featureNotSupported();
  }

  public RowIdLifetime getRowIdLifetime()
  throws SQLException
  {
    // The RowIdLifetime query throws instead of returning any enum value.
    throw Utils.featureNotSupported();
  }

  public ResultSet getSchemas(String aCatalog, String aSchemaPattern)
  throws SQLException
  {
    // Only this catalog-and-pattern overload throws; the no-argument getSchemas forwards to the
    // driver.
    throw Utils.featureNotSupported();
  }

  public boolean supportsStoredFunctionsUsingCallSyntax()
  throws SQLException
  {
    // Stored-function call syntax support is not forwarded, unlike supportsStoredProcedures.
    throw Utils.featureNotSupported();
  }

  /** 
   * Returns true if this object is an instance of the given interface.
   *
   * @throws SQLException if error occurs
   */
  public boolean isWrapperFor (Class<?> pInterface) 
  throws SQLException
  {
    // The test is made against this wrapper, never mWrapped: DatabaseMetaData.class and
    // MonitoredDatabaseMetaData.class give true, while a driver-specific class gives false unless
    // this class implements it. A null argument causes a NullPointerException from isInstance.
    return pInterface.isInstance(this);
  }

  /** 
   * Returns this object as the given interface, if it implements it.
   *
   * @throws SQLException if this object does not implement the interface
   */
  @SuppressWarnings("unchecked")
  public <T> T unwrap (Class<T> pInterface) 
  throws SQLException
  {
    // Relies on isWrapperFor, so the same rule applies: only types this wrapper itself implements
    // can be unwrapped.
    if (isWrapperFor (pInterface)) {
      // The cast is unchecked but safe in practice, because isWrapperFor has just confirmed that
      // this is an instance of pInterface.
      return (T) this;
    } else {
      // Failure here throws directly and is not passed to reportError, so it is not counted as an
      // error.
      throw new SQLException ("No proxy or receiver found for interface: "
                              + pInterface);
    }
  }

  public ResultSet getPseudoColumns(String pCatalog,
                                    String pSchemaPattern, 
                                    String pTableNamePattern,
                                    String pColumnNamePattern)
  throws SQLException
  {
    // The pseudo-column query throws before any delegation, and its arguments are ignored.
    throw Utils.featureNotSupported();
  }

  public boolean generatedKeyAlwaysReturned()
  throws SQLException
  {
    // The last unsupported method; like the rest of the group, it throws without counting or
    // logging.
    throw Utils.featureNotSupported();
  }
}

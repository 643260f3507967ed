/*
 * Renders a JDBC connection's DatabaseMetaData as a two-column HTML table written straight to the
 * response output stream. service begins a transaction through the inherited beginTransaction. It
 * then checks out a connection keyed by the component's absolute name and hands it to
 * displayDatabaseMetaData. Afterwards it checks the connection back in and ends the transaction,
 * both in finally blocks so they also run on failure. Row labels and the words for boolean values
 * come from one shared static resource bundle through getResourceString and getResourceForBoolean.
 * Pool, SQL and transaction failures are logged rather than rethrown, while IOException and
 * unchecked exceptions reach the caller.
 */
package atg.servlet.jdbcbrowser;

import atg.core.util.ResourceUtils;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.service.dynamo.LangLicense;
import atg.service.resourcepool.ResourcePoolException;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *
 * DatabaseMetaDataDroplet connects to a specified database and displays
 * meta data information about it.
 *
*/

public class DatabaseMetaDataDroplet extends JDBCBrowserDroplet
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/jdbcbrowser/DatabaseMetaDataDroplet.java#2 $$Change: 878943 $";
  /**
   * Base name of the resource bundle shared by getResourceString and by the error-message lookups
   * in service.
   */
  static final String MY_RESOURCE_NAME =
    "atg.servlet.ServletResources";

  /**
   * Loaded once when the class initializes, using the locale returned by
   * LangLicense.getLicensedDefault(). ResourceBundle.getBundle throws MissingResourceException
   * rather than returning null when no bundle matches, so a missing bundle makes class
   * initialization fail.
   */
  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(MY_RESOURCE_NAME,
                             LangLicense.getLicensedDefault());

  /**
   * Looks up a localized string by key, and the keys used by displayDatabaseMetaData match the
   * JDBC method names, so "getURL" yields the label beside the URL row. ResourceBundle.getString
   * throws MissingResourceException for an absent key. Nothing in this class catches it, so one
   * missing key stops the table part-way and propagates out of service.
   */
  static String getResourceString (String pResourceName)
  {
    // Reloads with the JVM default locale when the field is null; the field is assigned only at
    // class load and here.
    if (sResourceBundle == null)
      sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME, Locale.getDefault());

    // With no bundle available the key itself becomes the text, so a row would show a raw key such
    // as "supportsUnion" as its label.
    if (sResourceBundle == null)
      return pResourceName;
    else
      return sResourceBundle.getString (pResourceName);
  }

  //-------------------------------------
  //
  // This is the main entry point.
  //
  //-------------------------------------
  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
       throws ServletException, IOException
  {
    // The droplet just writes to the output stream
    ServletOutputStream out = pResponse.getOutputStream();
    // Begin a transaction.
    TransactionDemarcation tdemarc = new TransactionDemarcation();
    // This outer try catches a TransactionDemarcationException thrown by beginTransaction or by
    // endTransaction in the inner finally.
    try {
      // Because beginTransaction sits inside this try, endTransaction in the finally below runs
      // even when beginning failed; if both throw, the outer catch sees the exception from
      // endTransaction.
      try {
	// Begun first so that checkout, display and check-in all happen between the begin and end of
	// the transaction.
	beginTransaction (tdemarc);
	// Starts null so the finally below can tell whether checkOut returned a connection before
	// anything failed.
	Connection conn = null;
	try {
	  // This inner try/finally checks the connection in on every path out of the display,
	  // including SQLException, IOException and unchecked exceptions, before the outer catch
	  // clauses log anything.
	  try {
	    // Check out a connection based on the absolute name of this component
	    // which should uniquely identify the connection pool.
	    // We will check in the connection in the finally below.
	    conn = checkOut(getAbsoluteName());
	    // Rows are written to the stream as each one is built, so a failure part-way leaves the
	    // rows already printed in the response without the closing table tag.
	    displayDatabaseMetaData(pRequest, pResponse, out, conn);
	  } finally {
	    // If checkOut threw, conn is still null and there is nothing to check in.
	    if (conn != null) {
	      checkIn(conn);
	    }//end if
	  }//end try
	} catch (ResourcePoolException exc) {
	  // A ResourcePoolException raised in the block above is logged with the localized
	  // no-connection message, but only when error logging is on; either way the request completes
	  // normally without an error page.
	  if (isLoggingError()) {
	    logError(ResourceUtils.getMsgResource("jdbcbrowserDatabaseMetaDataDropletNoConnection",
						  MY_RESOURCE_NAME, sResourceBundle), 
		     exc);
	  }
	} catch (SQLException exc) {
	  // An SQLException from getMetaData or any metadata call is logged the same way, with the
	  // error-executing message from the same bundle, and the rows written before the failure stay
	  // in the output.
	  if (isLoggingError()) {
	    logError(ResourceUtils.getMsgResource("jdbcbrowserDatabaseMetaDataDropletErrorExecuting",
						  MY_RESOURCE_NAME, sResourceBundle),
		     exc);
	  }
	}
      } finally {
        // Be careful to terminate the transaction.
        endTransaction (tdemarc);
      }
    } catch (TransactionDemarcationException tde) {
      // Transaction failures are logged by their toString text alone, with no localized message
      // and without passing the exception object along.
      if (isLoggingError())
        logError(tde.toString());
    }
  }

  //-------------------------------------
  /**
   * Return the localized version of the boolean, if possible.
   *
   * @return string representing the boolean
   */
  String getResourceForBoolean(boolean pBool)
  {
    // Maps a flag to the bundle entries under the keys "true" and "false", so supportsUnion()
    // returning true is shown as whatever text the bundle holds for "true".
    if (pBool)
      return getResourceString("true");
    else
      return getResourceString("false");
  }


  //-------------------------------------
  /**
   * This is where the real work is done.
   *
   * @param pRequest JSP request
   * @param pResponse JSP response
   * @param pOut the servlet's output stream, which is rendered to
   *             and sent back to the browser.
   * @param pConnection the connection whose meta data is displayed.
   */
  void displayDatabaseMetaData(HttpServletRequest pRequest,
			       HttpServletResponse pResponse,
			       ServletOutputStream pOut,
			       Connection pConnection)
       throws SQLException, IOException
  {
    // If getMetaData throws, nothing has been written yet, so the response carries no partial
    // table.
    DatabaseMetaData dmd = pConnection.getMetaData();

    // Each row below pairs a label, looked up by a key named after the DatabaseMetaData method,
    // with that method's result, called once per row in the order listed.
    pOut.println("<table border>");
    // The header cells also come from the bundle, so everything except the driver-supplied values
    // follows the bundle's locale.
    pOut.println("<tr><th>" + getResourceString("metaDataHeader") +
		 "</th><th>" + getResourceString("metaDataValueHeader") + 
		 "</th></tr>");

    // Boolean results go through getResourceForBoolean for a localized word, while string and int
    // results are concatenated directly, so a null String from the driver appears as the text
    // "null".
    pOut.println("<tr><td>" + getResourceString("allProceduresAreCallable") +
		 "</td><td>" + getResourceForBoolean(dmd.allProceduresAreCallable()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("allTablesAreSelectable") +
		 "</td><td>" + getResourceForBoolean(dmd.allTablesAreSelectable()) + "</td></tr>");
    // These report the URL and user name of the connection passed in, which in service is the one
    // checked out under the component's absolute name.
    pOut.println("<tr><td>" + getResourceString("getURL") +
		 "</td><td>" + dmd.getURL() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getUserName") +
		 "</td><td>" + dmd.getUserName() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("isReadOnly") +
		 "</td><td>" + getResourceForBoolean(dmd.isReadOnly()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("nullsAreSortedHigh") +
		 "</td><td>" + getResourceForBoolean(dmd.nullsAreSortedHigh()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("nullsAreSortedLow") +
		 "</td><td>" + getResourceForBoolean(dmd.nullsAreSortedLow()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("nullsAreSortedAtStart") +
		 "</td><td>" + getResourceForBoolean(dmd.nullsAreSortedAtStart()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("nullsAreSortedAtEnd") +
		 "</td><td>" + getResourceForBoolean(dmd.nullsAreSortedAtEnd()) + "</td></tr>");
    // Product and driver identity strings are printed exactly as the driver returns them.
    pOut.println("<tr><td>" + getResourceString("getDatabaseProductName") +
		 "</td><td>" + dmd.getDatabaseProductName() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getDatabaseProductVersion") +
		 "</td><td>" + dmd.getDatabaseProductVersion() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getDriverName") +
		 "</td><td>" + dmd.getDriverName() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getDriverVersion") +
		 "</td><td>" + dmd.getDriverVersion() + "</td></tr>");
    // The major and minor driver versions are ints printed as plain decimals, so a driver
    // reporting 4 and 2 yields the cells "4" and "2".
    pOut.println("<tr><td>" + getResourceString("getDriverMajorVersion") +
		 "</td><td>" + dmd.getDriverMajorVersion() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getDriverMinorVersion") +
		 "</td><td>" + dmd.getDriverMinorVersion() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("usesLocalFiles") +
		 "</td><td>" + getResourceForBoolean(dmd.usesLocalFiles()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("usesLocalFilePerTable") +
		 "</td><td>" + getResourceForBoolean(dmd.usesLocalFilePerTable()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsMixedCaseIdentifiers") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsMixedCaseIdentifiers()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("storesUpperCaseIdentifiers") +
		 "</td><td>" + getResourceForBoolean(dmd.storesUpperCaseIdentifiers()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("storesLowerCaseIdentifiers") +
		 "</td><td>" + getResourceForBoolean(dmd.storesLowerCaseIdentifiers()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("storesMixedCaseIdentifiers") +
		 "</td><td>" + getResourceForBoolean(dmd.storesMixedCaseIdentifiers()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsMixedCaseQuotedIdentifiers") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsMixedCaseQuotedIdentifiers()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("storesUpperCaseQuotedIdentifiers") +
		 "</td><td>" + getResourceForBoolean(dmd.storesUpperCaseQuotedIdentifiers()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("storesLowerCaseQuotedIdentifiers") +
		 "</td><td>" + getResourceForBoolean(dmd.storesLowerCaseQuotedIdentifiers()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("storesMixedCaseQuotedIdentifiers") +
		 "</td><td>" + getResourceForBoolean(dmd.storesMixedCaseQuotedIdentifiers()) + "</td></tr>");
    // Under JDBC this returns a single space when identifier quoting is not supported, so that
    // cell can look empty.
    pOut.println("<tr><td>" + getResourceString("getIdentifierQuoteString") +
		 "</td><td>" + dmd.getIdentifierQuoteString() + "</td></tr>");
    // The keyword and function lists are comma-separated strings supplied by the driver and are
    // printed unchanged in one cell each.
    pOut.println("<tr><td>" + getResourceString("getSQLKeywords") +
		 "</td><td>" + dmd.getSQLKeywords() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getNumericFunctions") +
		 "</td><td>" + dmd.getNumericFunctions() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getStringFunctions") +
		 "</td><td>" + dmd.getStringFunctions() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getSystemFunctions") +
		 "</td><td>" + dmd.getSystemFunctions() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getTimeDateFunctions") +
		 "</td><td>" + dmd.getTimeDateFunctions() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getSearchStringEscape") +
		 "</td><td>" + dmd.getSearchStringEscape() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getExtraNameCharacters") +
		 "</td><td>" + dmd.getExtraNameCharacters() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsAlterTableWithAddColumn") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsAlterTableWithAddColumn()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsAlterTableWithDropColumn") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsAlterTableWithDropColumn()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsColumnAliasing") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsColumnAliasing()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("nullPlusNonNullIsNull") +
		 "</td><td>" + getResourceForBoolean(dmd.nullPlusNonNullIsNull()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsConvert") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsConvert()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsTableCorrelationNames") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsTableCorrelationNames()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsDifferentTableCorrelationNames") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsDifferentTableCorrelationNames()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsExpressionsInOrderBy") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsExpressionsInOrderBy()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsOrderByUnrelated") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsOrderByUnrelated()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsGroupBy") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsGroupBy()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsGroupByUnrelated") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsGroupByUnrelated()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsGroupByBeyondSelect") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsGroupByBeyondSelect()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsLikeEscapeClause") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsLikeEscapeClause()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsMultipleResultSets") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsMultipleResultSets()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsMultipleTransactions") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsMultipleTransactions()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsNonNullableColumns") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsNonNullableColumns()) + "</td></tr>");
    // The grammar and ANSI-92 level flags are independent calls, and each is shown as reported
    // without checking it against the others.
    pOut.println("<tr><td>" + getResourceString("supportsMinimumSQLGrammar") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsMinimumSQLGrammar()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsCoreSQLGrammar") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsCoreSQLGrammar()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsExtendedSQLGrammar") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsExtendedSQLGrammar()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsANSI92EntryLevelSQL") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsANSI92EntryLevelSQL()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsANSI92IntermediateSQL") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsANSI92IntermediateSQL()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsANSI92FullSQL") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsANSI92FullSQL()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsIntegrityEnhancementFacility") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsIntegrityEnhancementFacility()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsOuterJoins") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsOuterJoins()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsFullOuterJoins") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsFullOuterJoins()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsLimitedOuterJoins") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsLimitedOuterJoins()) + "</td></tr>");
    // The schema, procedure and catalog terms are the vendor's preferred names for those concepts,
    // printed as returned.
    pOut.println("<tr><td>" + getResourceString("getSchemaTerm") +
		 "</td><td>" + dmd.getSchemaTerm() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getProcedureTerm") +
		 "</td><td>" + dmd.getProcedureTerm() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getCatalogTerm") +
		 "</td><td>" + dmd.getCatalogTerm() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("isCatalogAtStart") +
		 "</td><td>" + getResourceForBoolean(dmd.isCatalogAtStart()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getCatalogSeparator") +
		 "</td><td>" + dmd.getCatalogSeparator() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsSchemasInDataManipulation") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsSchemasInDataManipulation()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsSchemasInProcedureCalls") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsSchemasInProcedureCalls()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsSchemasInTableDefinitions") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsSchemasInTableDefinitions()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsSchemasInIndexDefinitions") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsSchemasInIndexDefinitions()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsSchemasInPrivilegeDefinitions") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsSchemasInPrivilegeDefinitions()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsCatalogsInDataManipulation") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsCatalogsInDataManipulation()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsCatalogsInProcedureCalls") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsCatalogsInProcedureCalls()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsCatalogsInTableDefinitions") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsCatalogsInTableDefinitions()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsCatalogsInIndexDefinitions") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsCatalogsInIndexDefinitions()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsCatalogsInPrivilegeDefinitions") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsCatalogsInPrivilegeDefinitions()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsPositionedDelete") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsPositionedDelete()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsPositionedUpdate") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsPositionedUpdate()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsSelectForUpdate") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsSelectForUpdate()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsStoredProcedures") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsStoredProcedures()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsSubqueriesInComparisons") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsSubqueriesInComparisons()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsSubqueriesInExists") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsSubqueriesInExists()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsSubqueriesInIns") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsSubqueriesInIns()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsSubqueriesInQuantifieds") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsSubqueriesInQuantifieds()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsCorrelatedSubqueries") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsCorrelatedSubqueries()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsUnion") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsUnion()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsUnionAll") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsUnionAll()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsOpenCursorsAcrossCommit") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsOpenCursorsAcrossCommit()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsOpenCursorsAcrossRollback") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsOpenCursorsAcrossRollback()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsOpenStatementsAcrossCommit") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsOpenStatementsAcrossCommit()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsOpenStatementsAcrossRollback") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsOpenStatementsAcrossRollback()) + "</td></tr>");
    
    // The limits in this block are ints for which JDBC uses 0 to mean no limit or unknown, so a
    // cell showing 0 does not mean a zero-length limit.
    pOut.println("<tr><td>" + getResourceString("getMaxBinaryLiteralLength") +
		 "</td><td>" + dmd.getMaxBinaryLiteralLength() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getMaxCharLiteralLength") +
		 "</td><td>" + dmd.getMaxCharLiteralLength() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getMaxColumnNameLength") +
		 "</td><td>" + dmd.getMaxColumnNameLength() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getMaxColumnsInGroupBy") +
		 "</td><td>" + dmd.getMaxColumnsInGroupBy() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getMaxColumnsInIndex") +
		 "</td><td>" + dmd.getMaxColumnsInIndex() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getMaxColumnsInOrderBy") +
		 "</td><td>" + dmd.getMaxColumnsInOrderBy() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getMaxColumnsInSelect") +
		 "</td><td>" + dmd.getMaxColumnsInSelect() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getMaxColumnsInTable") +
		 "</td><td>" + dmd.getMaxColumnsInTable() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getMaxConnections") +
		 "</td><td>" + dmd.getMaxConnections() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getMaxCursorNameLength") +
		 "</td><td>" + dmd.getMaxCursorNameLength() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getMaxIndexLength") +
		 "</td><td>" + dmd.getMaxIndexLength() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getMaxSchemaNameLength") +
		 "</td><td>" + dmd.getMaxSchemaNameLength() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getMaxProcedureNameLength") +
		 "</td><td>" + dmd.getMaxProcedureNameLength() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getMaxCatalogNameLength") +
		 "</td><td>" + dmd.getMaxCatalogNameLength() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getMaxRowSize") +
		 "</td><td>" + dmd.getMaxRowSize() + "</td></tr>");
    // This flag qualifies the row-size limit printed next to it.
    pOut.println("<tr><td>" + getResourceString("doesMaxRowSizeIncludeBlobs") +
		 "</td><td>" + getResourceForBoolean(dmd.doesMaxRowSizeIncludeBlobs()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getMaxRowSize") +
		 "</td><td>" + dmd.getMaxRowSize() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getMaxStatementLength") +
		 "</td><td>" + dmd.getMaxStatementLength() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getMaxStatements") +
		 "</td><td>" + dmd.getMaxStatements() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getMaxTableNameLength") +
		 "</td><td>" + dmd.getMaxTableNameLength() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getMaxTablesInSelect") +
		 "</td><td>" + dmd.getMaxTablesInSelect() + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("getMaxUserNameLength") +
		 "</td><td>" + dmd.getMaxUserNameLength() + "</td></tr>");

    // Printed as the raw int constant from java.sql.Connection, for example 2 for
    // TRANSACTION_READ_COMMITTED, rather than as a name.
    pOut.println("<tr><td>" + getResourceString("getDefaultTransactionIsolation") +
		 "</td><td>" + dmd.getDefaultTransactionIsolation() + "</td></tr>");
    // These rows describe the database's own transaction abilities, separate from the transaction
    // that service wraps around this call.
    pOut.println("<tr><td>" + getResourceString("supportsTransactions") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsTransactions()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsDataDefinitionAndDataManipulationTransactions") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsDataDefinitionAndDataManipulationTransactions()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("supportsDataManipulationTransactionsOnly") +
		 "</td><td>" + getResourceForBoolean(dmd.supportsDataManipulationTransactionsOnly()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("dataDefinitionCausesTransactionCommit") +
		 "</td><td>" + getResourceForBoolean(dmd.dataDefinitionCausesTransactionCommit()) + "</td></tr>");
    pOut.println("<tr><td>" + getResourceString("dataDefinitionIgnoredInTransactions") +
		 "</td><td>" + getResourceForBoolean(dmd.dataDefinitionIgnoredInTransactions()) + "</td></tr>");

    // The closing tag is written only when every call above succeeded; on an exception the method
    // leaves through its throws clause before reaching it.
    pOut.println("</table>");
  }

}

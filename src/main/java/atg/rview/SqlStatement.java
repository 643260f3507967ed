package atg.rview;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * SQL text plus the ordered sources of its JDBC parameters; the order of sources must match the
 * order of '?' markers in the text.
 */
class SqlStatement implements ParameterSource {
  //-------------------------------------
  // Constants
  //-------------------------------------
  // Class version string
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/rview/SqlStatement.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Member variables
  //-------------------------------------
  StringBuffer mBuf = null;
  String mSQL = null;
  ParameterSources mParameterSources = new ParameterSources();
  //-------------------------------------
  /**
   * Get the SQL for this statement.  It is assumed that this statement
   * will have JDBC parameter markers.
   */
  public String getSQL () {
    // The string is cached until the next append clears it; with no text at all it is "".
    if(mSQL == null)
      mSQL = (mBuf == null) ? "" : mBuf.toString();
    return mSQL;
  }
  //-------------------------------------
  /**
   * Append some SQL to the sql string.
   */
  public void appendSQL(String pSQL) {
    // The first append after the String constructor seeds the buffer from that string so it is
    // kept.
    if(mBuf == null)
      mBuf = (mSQL == null) ? new StringBuffer() 
                            : new StringBuffer(mSQL);
    mBuf.append(pSQL);
    // Invalidates the cached string so getSQL rebuilds it from the buffer.
    mSQL = null;
  }
  //-------------------------------------
  /**
   * Get the parameter sources for this statement.
   */
  public ParameterSources getParameterSources () {
    return mParameterSources;
  }
  //-------------------------------------
  /**
   * Set the parameter sources for this statement.
   */
  void setParameters (ParameterSources pParameterSources) {
    mParameterSources = pParameterSources;
  }
  //-------------------------------------
  // Constructors
  //-------------------------------------
  /**
   * Constructs an empty SqlStatement.
   */
  public SqlStatement () {
  }
  //-------------------------------------
  /**
   * Constructs a SqlStatement with given select clause.
   */
  public SqlStatement (String pSQL) {
    mSQL = pSQL;
  }
  //-------------------------------------
  /**
   * Add a source for a JDBC parameter.
   */
  public void addParameterSource(ParameterSource pParameter) {
    getParameterSources().addSource(pParameter);
  }
  //-------------------------------------
  /**
   * Adds the typed values that the given parameter source produces
   * for the source object.
   */
  public void addParameterSource(ParameterSource pParameter, Object pSource) throws SQLException {
    // Expands the source into its concrete values now, so later binding no longer depends on
    // pSource.
    SqlTypedValue[] vals = pParameter.getPreparedStatementParameters(pSource);
    for(int i = 0; i < vals.length; ++i)
      addParameterSource(vals[i]);
  }
  //-------------------------------------
  /**
   * Append a select statement, including its parameter sources.
   */
  public void appendSqlStatement(SqlStatement pStatement) {
    // Appends the other statement's text and parameters together so markers and sources stay
    // aligned.
    appendSQL(pStatement.getSQL());
    ParameterSources sources = pStatement.getParameterSources();
    for(int i = 0; i < sources.getSourceCount(); ++i)
      addParameterSource(sources.getSource(i));
  }
  //-------------------------------------
  /**
   * Makes a copy of this select statement object.
   */
  public SqlStatement copyStatement () {
    // The copy shares the parameter source objects, but has its own text buffer and source list.
    SqlStatement ret = new SqlStatement();
    ret.appendSqlStatement(this);
    return ret;
  }
  //-------------------------------------
  /**
   * Get a Statement.
   */
  public PreparedStatement getPreparedStatement (Connection pConnection, 
						 boolean useCallableStatement) 
    throws SQLException 
  {
    // When a callable statement is requested, it is prepared with prepareCall on the same SQL.
    if(useCallableStatement) return getCallableStatement(pConnection);
    return pConnection.prepareStatement(getSQL());
  }
  //-------------------------------------
  /**
   * Get a CallableStatement.
   */
  public CallableStatement getCallableStatement (Connection pConnection) 
    throws SQLException 
  {
    return pConnection.prepareCall(getSQL());
  }
//-------------------------------------
  /**
   * Add our parameters to this PreparedStatement
   */
  public void setPreparedStatementParameters(PreparedStatement pStatement,
					     Object pSource) throws SQLException {
    // JDBC parameter indexes start at 1.
    setPreparedStatementParameters (pStatement, 1, pSource);
  }
      
//-------------------------------------    
  public int setPreparedStatementParameters (PreparedStatement pStatement,
					       int pIndex,
					       Object pSource)
    throws SQLException 
  {
    // Returns whatever the parameter sources return for pIndex, which callers use to keep binding
    // later parameters.
    return getParameterSources().setPreparedStatementParameters(pStatement, pIndex, pSource);
  }

  public SqlTypedValue[] getPreparedStatementParameters (Object pSource) throws SQLException {
    return getParameterSources().getPreparedStatementParameters(pSource);
  }

}

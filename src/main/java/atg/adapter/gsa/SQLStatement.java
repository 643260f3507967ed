package atg.adapter.gsa;

import atg.core.jdbc.PreparedStatementPutter;
import atg.repository.CompositeKey;
import atg.repository.SecureLoggingContext;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//-------------------------------------
/**
 * A SQLStatement wraps up the entire notion of using a query language, including
 * the features for constructing the query and executing the query into a single object.
 * This abstract base class implements the shared properties and processing of the subclasses.
 *
 * <p>Subclasses add specific properties that
 * also are used in the generateSQL() implementation.
 **/
public abstract class SQLStatement
{

  //-------------------------------------
  /**
   * CLASS_VERSION keeps track of the current version of this source file.
   **/
  static public String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/SQLStatement.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * mPreparedStatement is the statement allocated for the current
   * SQL string, or null if none is open.
   **/

  PreparedStatement mPreparedStatement = null;
  
  //-------------------------------------
  /**
   * mItemDescriptor is a reference to the GSAItemDescriptor to 
   * which this statement is related. This reference does not have
   * a direct relationship to the definition of the query. Rather,
   * it is a way for subclasses to know about the context in which
   * the SQL is being executed, such as to ask for metadata about
   * the repository item containing the property being asked for.
   * May be null.
   * @see #getItemDescriptor
   * @see #setItemDescriptor
   **/
  GSAItemDescriptor mItemDescriptor;

  //-------------------------------------
  /**
   * mRepository is a reference to the repository containing
   * the item descriptors being referenced. If set, this provide the context
   * of GSAItemDescriptor objects being referenced in property descriptor
   * references.
   * @see #getRepository
   * @see #setRepository
   * @see #getItemDescriptor
   * @see #setItemDescriptor
   **/
  GSARepository mRepository;

  //-------------------------------------
  /**
   * Sets the "context" GSAItemDescriptor that should be used when
   * resolving its own names, if it needs to do so. See {@link #mItemDescriptor}
   * for a more detailed description of this usage.
   * @param pItemDescriptor the value to set
   * @see #mItemDescriptor
   * @see #generateSQL
   **/
  public void setItemDescriptor(GSAItemDescriptor pItemDescriptor)
  {
    // Setting a non-null item descriptor also replaces the repository with that descriptor's
    // repository. Passing null leaves the current repository unchanged.
    mItemDescriptor = pItemDescriptor;
    if (mItemDescriptor != null) {
      setRepository(mItemDescriptor.getGSARepository());
    }
  }

  //-------------------------------------
  /**
   * Returns the value of the context item descriptor
   * @return the value of the context item descriptor
   * @see #mItemDescriptor
   * @see #generateSQL
   **/
  public GSAItemDescriptor getItemDescriptor()
  {
    return mItemDescriptor;
  }

  
  //-------------------------------------
  /**
   * Sets the repository containing the repository items being
   * referenced in this statement. This may be left null.
   * @param pRepository the repository to use
   * @see #getRepository
   * @see #mRepository
   **/
  public void setRepository(GSARepository pRepository)
  {
    mRepository = pRepository;
  }

  //-------------------------------------
  /**
   * Returns the repository being used as context
   * @return the repository being used as context
   * @see #setRepository
   * @see #mRepository
   **/
  public GSARepository getRepository()
  {
    return mRepository;
  }

  //-------------------------------------
  /**
   * The list of columns used in this query.
   **/

  List mColumns = new ArrayList(10);
  public List getColumns()
  {
    return mColumns;
  }

  //-------------------------------------
  /**
   * The ordered list of parameters to be set on the query.
   **/

  List mParameters = new ArrayList(10);
  public List getParameters()
  {
    return mParameters;
  }

  //-------------------------------------
  /**
   * The generated "where" string
   **/

  StringBuffer mWhereBuffer = new StringBuffer(50);
  public StringBuffer getWhereBuffer()
  {
    return mWhereBuffer;
  }

  //-------------------------------------
  /**
   * Cached SQL statement
   **/

  String mCachedSQL;
  public void setCachedSQL(String pCachedSQL)
  {
    mCachedSQL = pCachedSQL;
  }

  public String getCachedSQL()
  {
    return mCachedSQL;
  }

  //-------------------------------------
  /**
   * Indicates cached statement are out of date
   **/

  boolean mDirty = true;
  public void setDirty(boolean pDirty)
  {
    mDirty = pDirty;
  }


  public boolean getDirty()
  {
    return mDirty;
  }


  public boolean isDirty()
  {
    return mDirty;
  }

  //-------------------------------------
  /**
   * A putter object configured once and used repeatedly
   **/

  PreparedStatementPutter mPutter;
  
  public PreparedStatementPutter getPutter() {
    // Created on first use and cached. If the repository is set only after this first call, the
    // putter already created is still used.
    if(mPutter == null) {
      if(getRepository() != null) {
        mPutter = getRepository().getPreparedStatementPutter();
      }
      else {
        // With no repository, a putter is built with all five flags false.
        mPutter = new PreparedStatementPutter(false, false, false, false, false);
      }
    }
    return mPutter;
  }

  //-------------------------------------
  /**
   * If set, then a CallableStatement (rather than a PreparedStatement)
   * will be used by {@link #executeQuery(Connection)}.
   **/

  boolean mUseCallableStatement = false;

  public void setUseCallableStatement(boolean pUseCallableStatement)
  {
    mUseCallableStatement = pUseCallableStatement;
  }

  public boolean isUseCallableStatement()
  {
    return mUseCallableStatement;
  }

  //-------------------------------------
  /**
   * Parameter start offset is added to the index of each parameter
   * bound in {@link #executeQuery(Connection)}. This is defaulted to 0.
   **/

  public int mParameterStartOffset = 0;
  public void setParameterStartOffset(int pParameterStartOffset) {
    mParameterStartOffset = pParameterStartOffset;
  }
  public int getParameterStartOffset() {
    return mParameterStartOffset;
  }
  
  
  //-------------------------------------
  /**
   * Adds a new parameter to this query.
   **/

  public void addParameter(Object pValue) {

    addParameter(new SQLParameter(pValue));

  }
  
  //-------------------------------------
  /**
   * Adds a parameter represented as a SQLParameter.
   **/

  public void addParameter(SQLParameter pParameter)  {
    if (isLoggingDebug()) {
      debug(" ?: " + pParameter, 7);
    }
    
    // Every parameter writes its placeholder at the current end of the WHERE text. Parameters must
    // therefore be added in the same order as their placeholders in the SQL.
    mWhereBuffer.append('?');
    
    // A composite property with no value index binds all of its
    // columns from this single parameter, so it needs one
    // placeholder per column.
    GSAPropertyDescriptor prop = pParameter.getPropertyContext();

    // For example, a two-column composite property with value index -1 writes "?,?" but adds only
    // one list entry. The binding loops make up the difference with colOffset.
    if(prop != null && prop.isComposite() && pParameter.getValueIndex() == -1) {
      // Need to create extra ? marks for the subsequent columns
      for(int i = 1; i < prop.getColumnCount(); i++) {
        mWhereBuffer.append(",?");
      }
    }
    getParameters().add(pParameter);
    
    setDirty(true);

  }

  //-------------------------------------
  /**
   * Sets a parameter value at a specific index.
   **/

  public void setParameter(int pIndex, Object pValue)  {
    // Changes only the value. The SQL is not marked dirty, because the placeholder count is
    // unchanged.
    SQLParameter sp = (SQLParameter) getParameters().get(pIndex);
    sp.setValue(pValue);
  }
  
  //-------------------------------------
  /**
   * Sets a parameter at a specific index.
   **/

  public void setParameter(int pIndex, SQLParameter pParameter)  {
    getParameters().set(pIndex, pParameter);
  }
  
  //-------------------------------------
  /**
   * Adds list of parameters represented as SQLParameter objects.
   **/

  public void addParameters(List pParameters) {
    if (pParameters != null) {
      // No '?' is appended and the statement is not marked dirty. The caller must already have the
      // matching placeholders in the SQL.
      getParameters().addAll(pParameters);
    }
  }


  //-------------------------------------
  /**
   * Appends a String to the WHERE clause.
   * @return a reference to this
   **/

  public SQLStatement append(Object pObject) {
    if (isLoggingDebug()) {
      debug("ss append: " + pObject, 7);
    }
    mWhereBuffer.append(pObject);
    setDirty(true);
    return this;
  }

  
  //-------------------------------------
  /**
   * Appends a char to the WHERE clause.
   * @return a reference to this
   **/

  public SQLStatement append(char pChar) {
    // Unlike append(Object), this does not mark the SQL dirty, so a cached string can stay stale
    // until something else sets dirty.
    mWhereBuffer.append(pChar);
    return this;
  }
  
  //-------------------------------------
  /**
   * Appends an int to the WHERE clause.
   * @return a reference to this
   **/

  public SQLStatement append(int pInt) {
    // This does not set dirty either, the same as the char overload.
    mWhereBuffer.append(pInt);
    return this;
  }  
  
  //-------------------------------------
  /**
   * Appends a blank to the WHERE clause. This method is intended to
   * permit syntactical usage like:
   * <pre> sql.space().append(key) </pre>
   * @return a reference to this object
   **/

  public SQLStatement space() {
    mWhereBuffer.append(' ');
    setDirty(true);
    return this;
  }

  
  //-------------------------------------
  /**
   * Returns the SQL string for this statement.
   **/

  public String getSQLString() {
    if (isDirty()) {
      String sql = generateSQL();
      setCachedSQL(sql);
      setDirty(false);
      // Any prepared statement was for the old SQL. The reference is dropped here without being
      // closed.
      mPreparedStatement = null;
    }

    return getCachedSQL();
  }
  
  //-------------------------------------
  /**
   * Generates the SQL for this statement. This method is implemented
   * by the subclasses, and is called by getSQLString whenever the
   * statement is dirty.
   **/

  protected abstract String generateSQL();

  //-------------------------------------
  /**
   * Executes the statement and gets a result set.
   **/

  public ResultSet executeQuery(Connection pConnection) 
       throws SQLException {
    String sql = getSQLString();
    if (sql == null) {
      return null;
    }
    if (isLoggingDebug()) {
      debug(toSecureLoggingString(), 5);
    }

    // Closes the previous statement before a new one is prepared, so only one statement stays open
    // per SQLStatement.
    close();

    // When the repository handles ranges in memory, a default forward-only statement is used.
    // Otherwise the statement is scroll-insensitive, presumably so that rows can be positioned in
    // the result set.
    if (getRepository() != null && getRepository().getHandleRangesInMemory()) {
      mPreparedStatement = 
        mUseCallableStatement ? pConnection.prepareCall(sql) :  pConnection.prepareStatement(sql);
    }
    else {
      mPreparedStatement = 
        mUseCallableStatement ? 
         pConnection.prepareCall(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY) :  
         pConnection.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
    }

    if (mPreparedStatement == null) {
      throw new SQLException("unable to prepare statement");
    }

    List pl = getParameters();
    int size = pl.size();
    // Counts the extra JDBC placeholders taken by multi-column parameters. For example, with
    // offset 0, a two-column key as the first parameter binds indexes 1 and 2. The next parameter
    // (i=1, colOffset=1) then binds index 3.
    int colOffset = 0;
    for (int i = 0; i < size; i++) {
      SQLParameter param = (SQLParameter) pl.get(i);
      Object value = param.getValue();
      GSAPropertyDescriptor pd = param.getPropertyContext();
      if (pd != null) {
        boolean reversed = param.isReversed();
        // Reversed parameters are bound against the id columns of the owning item descriptor, not
        // the property's own columns.
        if (pd.isGSAId() || reversed) {
          CompositeKey ck = null;
          if (value instanceof CompositeKey) {
            ck = (CompositeKey) value;
          }
          else {
            ck = pd.toGSAId(value, reversed);
          }
          int idx = param.getValueIndex();

          // For a multi-column key with a value index, only the value
          // at index idx is set; otherwise (index -1) all key values
          // are set, one per column.
          if(((!reversed && pd.isComposite()) || (reversed && pd.getTable().getIdColumnCount() > 1)) && idx > -1 ) {
            int jdbcType = 0;
            if(!reversed) {
              jdbcType = pd.getJDBCTypes()[idx];
            }
            else {
              // For reversed parameters, the JDBC types come from the owning descriptor's id, not
              // from the property.
              jdbcType = getIdJDBCTypes(pd.getGSAItemDescriptor())[idx];
            }
            getPutter().setObject(mPreparedStatement, mParameterStartOffset + i + 1 + colOffset, ck.getValues()[idx], jdbcType);
          }
          else if(!reversed) {
          
            for(int j = 0; j < pd.getColumnCount(); j++) {
              if(j > 0) {
                colOffset++;
              }
              
              getPutter().setObject(mPreparedStatement, 
                            mParameterStartOffset + i + 1 + colOffset, 
                            ck.getValues()[j], 
                            pd.getJDBCTypes()[j]);
            }
          }
          else {
            int colCount = pd.getTable().getIdColumnCount();
            int[] jdbcTypes = getIdJDBCTypes(pd.getGSAItemDescriptor());
            for(int j = 0; j < colCount; j++) {
              if(j > 0) {
                colOffset++;
              }
              getPutter().setObject(mPreparedStatement, 
                            mParameterStartOffset + i + 1 + colOffset, 
                            ck.getValues()[j], 
                            jdbcTypes[j]);
            }
          }
        }
        else {
          if (param.getUseDefaultJDBCType()) {
            getPutter().setObject(mPreparedStatement, 
                                  mParameterStartOffset + i + 1 + colOffset, 
                                  value);
          }
          else {
            getPutter().setObject(mPreparedStatement, 
                                  mParameterStartOffset + i + 1 + colOffset, 
                                  value, 
                                  pd.getJDBCTypes()[0]);
          }
        }
      }
      else {
        getPutter().setObject(mPreparedStatement, 
                              mParameterStartOffset + i + 1 + colOffset, 
                              value);
      }
    }

    if(mUseCallableStatement) {
      // Callable statements run through the repository's stored-procedure helper. This needs
      // mRepository to be non-null.
      return mRepository.getStoredProcedureHelper().executeQuery((CallableStatement)mPreparedStatement);
    }
    else {
      try {
        return mPreparedStatement.executeQuery();
      }
      catch(SQLException ex) {
        // Wraps the failure with the SQL and its parameters, built in secure logging mode, and
        // keeps the SQL state and vendor code.
        throw new SQLException(ex.toString() + "\n" + toSecureLoggingString(), ex.getSQLState(), ex.getErrorCode());
      }
    }
  }

 /**
  * Takes the types from the id property if there is one. Otherwise it maps each id class to a JDBC
  * type through the data-type tables.
  */
 int[] getIdJDBCTypes(GSAItemDescriptor pItemDesc) {
    GSAPropertyDescriptor idProp = pItemDesc.getIdProperty();
    if (idProp != null) {
      return idProp.getJDBCTypes();
    }
    else {
      Class[] classTypes = pItemDesc.getIdTypes();
      int[] jdbcTypes = new int[classTypes.length];
      for (int i=0; i<classTypes.length; i++) {
        jdbcTypes[i] = 
          GSAPropertyDescriptor.DATA_TYPE_JDBC[GSAPropertyDescriptor.getDataTypeByClass(classTypes[i])];
      }
      return jdbcTypes;
    }
  }

  //-------------------------------------
  /**
   * Executes this statement as an update or delete and returns the
   * update count.
   **/

  public int executeUpdate(Connection pConnection) throws SQLException {
    String sql = getSQLString();
    if (sql == null) {
      return -1;
    }
    if (isLoggingDebug()) {
      debug(toSecureLoggingString(), 5);
    }

    // Uses a local statement, closed in the finally block, and leaves mPreparedStatement
    // untouched. Unlike executeQuery, this does not apply mParameterStartOffset.
    PreparedStatement ps = pConnection.prepareStatement(sql);

   
    if (ps == null) {
      throw new SQLException("unable to prepare statement");
    }
    
    try {

      List pl = getParameters();
      int size = pl.size();
      int colOffset = 0;
      for (int i = 0; i < size; i++) {
        SQLParameter param = (SQLParameter) pl.get(i);
        Object value = param.getValue();
        GSAPropertyDescriptor pd = param.getPropertyContext();
        if (pd != null) { 
          if (pd.isGSAId()) {
            CompositeKey ck = null;
            if (value instanceof CompositeKey) {
              ck = (CompositeKey) value;
            }
            else {
              ck = pd.toGSAId(value);
            }
            int idx = param.getValueIndex();
  
            if(pd.isComposite() && idx > -1 ) {
              getPutter().setObject(ps, i + 1 + colOffset, ck.getValues()[idx], pd.getJDBCTypes()[idx]);
            }
            else {
  
              for(int j = 0; j < pd.getColumnCount(); j++) {
                if(j > 0) {
                  colOffset++;
                }
                getPutter().setObject(ps, i + 1 + colOffset, ck.getValues()[j], pd.getJDBCTypes()[j]);
              }
            }
          }
          else {
            getPutter().setObject(ps, i + 1 + colOffset, value, pd.getJDBCTypes()[0]);
          }
        }
        else {
          // A JDBC type of -1 means none was set, so the putter picks the type from the value.
          if (param.getJDBCType() == -1) {//no jdbc type set and no prop desc -> have to find it here
            getPutter().setObject(ps, i + 1 + colOffset, value);
          }
          else {//no prop desc but jdbc type was set in the SQLParameter -> honor it
            getPutter().setObject(ps, i + 1 + colOffset, value, param.getJDBCType());
          }
        }
  
      }

      int rowcount = ps.executeUpdate();
      return rowcount;
    }
    catch (SQLException e) {
      GSARepository r = getRepository();
      boolean allowLogging = true;
      // The logging context can turn off error logging of failed statements for this thread. With
      // no context, logging is allowed.
      LoggingContext lc = GSARepository.getLoggingContext(false);
      if (lc != null) {
        allowLogging = lc.mLoggingFailedSQLStatements;
      }
      if (r.isLoggingError() && allowLogging) {
        r.logError("SQL Statement Failed: " + toSecureLoggingString(), e);
      }
      throw e;
    }
    finally {
      try { ps.close(); } catch (SQLException sqle) { }
    }
  }

  //-------------------------------------
  /**
   * Prepares the statement.
   **/

  public void prepare(Connection pConnection) throws SQLException {
    String sql = getSQLString();
    if (sql == null) {
      return;
    }

    mPreparedStatement = pConnection.prepareStatement(sql);
  }

  //-------------------------------------
  /**
   * Closes the open statement, if any.
   **/

  public void close() throws SQLException {
    if (mPreparedStatement != null) {
      mPreparedStatement.close();
      mPreparedStatement = null;
    }
  }

  //-------------------------------------
  /**
   * Executes the prepared statement. This should be called on
   * a previously prepared statement.
   **/

  public int executeUpdate() throws SQLException {
    // Reuses the statement from prepare(). Calling getSQLString after preparing, while the SQL is
    // dirty, drops that statement, and the null check below then throws.
    try {
      if (mPreparedStatement == null) {
        throw new SQLException("null prepared statement");
      }

      if (isLoggingDebug()) {
        debug("executeUpdate2: " + toSecureLoggingString(), 5);
      }

      List pl = getParameters();
      int size = pl.size();
      int colOffset = 0;
      for (int i = 0; i < size; i++) {
        SQLParameter param = (SQLParameter) pl.get(i);
        Object value = param.getValue();
        GSAPropertyDescriptor pd = param.getPropertyContext();
        // Here an explicit JDBC type on the parameter takes priority even over a property context.
        // This differs from the other bind loops.
        if (param.getJDBCType() != -1) {          
          getPutter().setObject(mPreparedStatement, i + 1 + colOffset, value, param.getJDBCType());
        }
        else if (pd != null) { 
          if (pd.isGSAId()) {
            CompositeKey ck = null;
            if (value instanceof CompositeKey) {
              ck = (CompositeKey) value;
            }
            else {
              ck = pd.toGSAId(value);
            }
            int idx = param.getValueIndex();
  
            if(pd.isComposite() && idx > -1 ) {
              getPutter().setObject(mPreparedStatement, i + 1 + colOffset, ck.getValues()[idx], pd.getJDBCTypes()[idx]);
            }
            else {
  
              for(int j = 0; j < pd.getColumnCount(); j++) {
                if(j > 0) {
                  colOffset++;
                }
                getPutter().setObject(mPreparedStatement, i + 1 + colOffset, ck.getValues()[j], pd.getJDBCTypes()[j]);
              }
            }
          }
          else {
            getPutter().setObject(mPreparedStatement, i + 1 + colOffset, value, pd.getJDBCTypes()[0]);
          }
        }
        else {
          getPutter().setObject(mPreparedStatement, i + 1 + colOffset, value);
        }

      }
      return mPreparedStatement.executeUpdate();
    }
    catch (SQLException e) {
      GSARepository r = getRepository();
      if (r.isLoggingError()) {
        r.logError("SQL Statement Failed: " + toSecureLoggingString());
      }
      throw e;
    }
  }

  //-------------------------------------
  /**
   * Determines whether logging of debug information should be done.
   * We let the item descriptor override it.
   **/

  boolean isLoggingDebug() {
    GSAItemDescriptor id = getItemDescriptor();
    if (id != null) {
      return id.isLoggingDebug();
    }
    GSARepository r = getRepository();
    
    if (r != null) {
      return r.isLoggingDebug();
    }
    
    return false;
  }

  void debug(String pMsg, int pLevel) {
    GSARepository r = getRepository();
    if (r != null) {
      r.debug(pMsg, pLevel);
    }
  }

  void logDebug(String pMessage) {
    GSARepository r = getRepository();
    if (r != null) {
      r.logDebug(pMessage);
    }
  }


  public String toString() {
    String className = getClass().getName();
    int start = className.lastIndexOf('.') + 1;
    // lastIndexOf returns -1 when there is no '.', so start is at least 0. The whole class name is
    // then used.
    if (start < 0) {
      start = 0;
    }
    String name = null;
    try {
      name = className.substring(start);
    }
    catch (IndexOutOfBoundsException e) {
      name = className;
    }
    StringBuffer sb = new StringBuffer();
    
    sb.append("[++").append(name).append("++]").append("\n");
    
    // This may regenerate the SQL. If the SQL is dirty, it also clears the cached
    // mPreparedStatement.
    sb.append(getSQLString());

    if (getParameters().size() == 0) {
      sb.append("\n(no parameters)");
    }
    else {
      sb.append("\n-- Parameters --");
      Iterator pi = getParameters().iterator();
      int i = 1;
      while(pi.hasNext()) {
        Object parm = pi.next();
        sb.append("\np[" + i + "] = " + parm);
        i++;
      }
    }
    sb.append("\n[--").append(name).append("--]").append("\n");

    return sb.toString();
  }

  /** This toString methods creates secure logging string if it is not 
    * already in secure logging context. It can be used in all
    * logging message creation.
    *
    * @return string representation of this object for secure logging.
    **/
  public String toSecureLoggingString()  {
    // Pushes a secure context only when none is active, and always pops it afterwards. An
    // enclosing context is therefore left in place.
    if (SecureLoggingContext.isInSecureLoggingContext()) {
      return toString();
    }
    else {
      try {
        SecureLoggingContext.pushSecureLoggingContext();
        return toString();
      } finally {
        SecureLoggingContext.popSecureLoggingContext();
      }
    }      
  }
  
}

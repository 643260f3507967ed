package atg.service.jdbc;

import atg.nucleus.GenericService;
import atg.nucleus.PropertyValueDecoder;
import atg.nucleus.ServiceException;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.sql.XAConnection;
import javax.sql.XADataSource;
import javax.transaction.Transaction;

/**
 * An XADataSource over a plain JDBC driver (or a plain DataSource), for
 * databases used without a real XA driver. Each XAConnection is one JDBC
 * connection whose FakeXAResource commits or rolls it back when the
 * transaction completes (one-phase: with commitOnPrepare it commits at
 * prepare). Connections used by one transaction are kept associated with
 * it, so later requests in the same transaction get the same connection.
 */
public class FakeXADataSource
  extends GenericService
  implements XADataSource
{
  // The associations kept by FakeXAResource (null keys are allowed)
  Map mXidToPxac = Collections.synchronizedMap(new HashMap());
  Map mPxacToXid = Collections.synchronizedMap(new HashMap());
  /**
   * A value here is either one PooledXAConnection or a LinkedList of them; both
   * getAssociatedConnection methods accept either shape.
   */
  Map mTransactionToPxac = Collections.synchronizedMap(new HashMap());
  Map mPxacToTransaction = Collections.synchronizedMap(new HashMap());

  //-------------------------------------
  // Properties
  //-------------------------------------

  String mDriver;
  /** Sets the JDBC driver class */
  public void setDriver(String pDriver) { mDriver = pDriver; }
  public String getDriver() { return mDriver; }

  String mURL;
  /** Sets the JDBC URL */
  public void setURL(String pURL) { mURL = pURL; }
  public String getURL() { return mURL; }

  String mUser;
  public void setUser(String pUser) { mUser = pUser; }
  public String getUser() { return mUser; }

  String mPassword;
  public void setPassword(String pPassword) { mPassword = pPassword; }
  public String getPassword() { return mPassword; }

  String mServer;
  /** Sets the database server (informational, for drivers configured by URL) */
  public void setServer(String pServer) { mServer = pServer; }
  public String getServer() { return mServer; }

  String mDatabase;
  public void setDatabase(String pDatabase) { mDatabase = pDatabase; }
  public String getDatabase() { return mDatabase; }

  boolean mReadOnly;
  /** Sets whether connections are made read-only */
  public void setReadOnly(boolean pReadOnly) { mReadOnly = pReadOnly; }
  public boolean getReadOnly() { return mReadOnly; }

  boolean mNeedsSeparateUserInfo;
  /**
   * Sets whether user and password are given to the driver as separate
   * arguments rather than in the connection properties.
   */
  public void setNeedsSeparateUserInfo(boolean pNeeds) { mNeedsSeparateUserInfo = pNeeds; }
  public boolean getNeedsSeparateUserInfo() { return mNeedsSeparateUserInfo; }

  Properties mAdditionalConnectionProperties;
  /** Sets more properties given to the driver */
  public void setAdditionalConnectionProperties(Properties pProperties) { mAdditionalConnectionProperties = pProperties; }
  public Properties getAdditionalConnectionProperties() { return mAdditionalConnectionProperties; }

  PropertyValueDecoder mLoginDecoder;
  /** Sets a decoder the user and password are decoded with */
  public void setLoginDecoder(PropertyValueDecoder pLoginDecoder) { mLoginDecoder = pLoginDecoder; }
  public PropertyValueDecoder getLoginDecoder() { return mLoginDecoder; }

  boolean mCommitOnPrepare;
  /** Sets whether the connections commit at prepare rather than at commit */
  public void setCommitOnPrepare(boolean pCommitOnPrepare) { mCommitOnPrepare = pCommitOnPrepare; }
  public boolean isCommitOnPrepare() { return mCommitOnPrepare; }

  boolean mCloseOrphanedConnections = true;
  /**
   * Sets whether connections left unclosed at the end of a transaction are
   * closed then (an error is logged either way).
   */
  public void setCloseOrphanedConnections(boolean pClose) { mCloseOrphanedConnections = pClose; }
  public boolean getCloseOrphanedConnections() { return mCloseOrphanedConnections; }

  DataSource mDataSource;
  /** Sets a plain DataSource to take connections from instead of the driver */
  public void setDataSource(DataSource pDataSource) { mDataSource = pDataSource; }
  public DataSource getDataSource()
  {
    // The lookup runs only while no data source is held. If it fails, the error is logged, null is
    // returned and the next call tries again.
    if (mDataSource == null && mDataSourceJNDIName != null) {
      try {
        Context ctx = (mDataSourceJNDIEnvironment == null) ?
          new InitialContext() : new InitialContext(mDataSourceJNDIEnvironment);
        mDataSource = (DataSource) ctx.lookup(mDataSourceJNDIName);
      }
      catch (NamingException exc) {
        if (isLoggingError())
          logError(ResourceConstants.fillInArgs(ResourceConstants.JNDI_DS_LOOKUP_FAILED,
                                                new Object[] { mDataSourceJNDIName }), exc);
      }
    }
    return mDataSource;
  }

  String mDataSourceJNDIName;
  public void setDataSourceJNDIName(String pName) { mDataSourceJNDIName = pName; }
  public String getDataSourceJNDIName() { return mDataSourceJNDIName; }

  Properties mDataSourceJNDIEnvironment;
  public void setDataSourceJNDIEnvironment(Properties pEnv) { mDataSourceJNDIEnvironment = pEnv; }
  public Properties getDataSourceJNDIEnvironment() { return mDataSourceJNDIEnvironment; }

  int mLoginTimeout;
  public void setLoginTimeout(int pSeconds) { mLoginTimeout = pSeconds; }
  public int getLoginTimeout() { return mLoginTimeout; }

  PrintWriter mLogWriter;
  public void setLogWriter(PrintWriter pLogWriter) { mLogWriter = pLogWriter; }
  public PrintWriter getLogWriter() { return mLogWriter; }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException();
  }

  //-------------------------------------
  // GenericService
  //-------------------------------------

  public void doStartService() throws ServiceException
  {
    // A URL is required only when neither a data source nor a JNDI name is set. The driver class
    // is loaded at start only in that case.
    if (getDataSource() == null && mDataSourceJNDIName == null) {
      if (mURL == null)
        throw new ServiceException("No URL or dataSource set for " + getAbsoluteName());
      loadDriver();
    }
  }

  void loadDriver() throws ServiceException
  {
    // Without a driver class, DriverManager must find a driver for the URL among those already
    // registered.
    if (mDriver == null) return;
    try {
      Class.forName(mDriver);
    }
    catch (ClassNotFoundException exc) {
      throw new ServiceException(ResourceConstants.fillInArgs(ResourceConstants.NO_DRIVER_CLASS,
                                                               new Object[] { mDriver }), exc);
    }
  }

  //-------------------------------------
  // XADataSource
  //-------------------------------------

  atg.security.AliasedPasswordBroker mPasswordBroker;
  /** Sets the broker the password is taken from, under connectionPasswordAlias */
  public void setPasswordBroker(atg.security.AliasedPasswordBroker pBroker) { mPasswordBroker = pBroker; }
  public atg.security.AliasedPasswordBroker getPasswordBroker() { return mPasswordBroker; }

  String mConnectionPasswordAlias;
  /** Sets the alias of the password in the password broker; it takes the place of password */
  public void setConnectionPasswordAlias(String pAlias) { mConnectionPasswordAlias = pAlias; }
  public String getConnectionPasswordAlias() { return mConnectionPasswordAlias; }

  public XAConnection getXAConnection() throws SQLException
  {
    String password = getPassword();
    // The broker's password replaces the password property only when both the broker and the alias
    // are set. A broker failure becomes an SQLException carrying the cause.
    if (mPasswordBroker != null && mConnectionPasswordAlias != null) {
      try {
        password = mPasswordBroker.getPassword(mConnectionPasswordAlias);
      }
      catch (atg.security.PasswordBrokerException e) {
        throw new SQLException("Cannot get the password of alias " + mConnectionPasswordAlias + ": " + e.getMessage(), e);
      }
    }
    return getXAConnection(getUser(), password);
  }

  /**
   * Opens a JDBC connection as the given user and returns it as a
   * FakeXAConnection.
   */
  public XAConnection getXAConnection(String pUser, String pPassword) throws SQLException
  {
    // Both values are decoded here, including a password that came from the password broker and
    // values a caller passes directly.
    String user = decode(pUser);
    String password = decode(pPassword);
    Connection c;
    DataSource ds = getDataSource();
    if (ds != null) {
      // With no user, the data source's default connection is taken and the password is ignored.
      c = (user == null) ? ds.getConnection() : ds.getConnection(user, password);
    }
    else {
      if (mDriver != null) {
        try {
          Class.forName(mDriver);
        }
        catch (ClassNotFoundException exc) {
          throw new SQLException(ResourceConstants.fillInArgs(ResourceConstants.NO_DRIVER_CLASS,
                                                              new Object[] { mDriver }), exc);
        }
      }
      // DriverManager's login timeout is static and JVM-wide, so this also affects other code that
      // uses DriverManager. Zero or less leaves it unchanged.
      if (mLoginTimeout > 0) DriverManager.setLoginTimeout(mLoginTimeout);
      // Separate user and password arguments are used only when there are no additional
      // properties. Otherwise both go in the properties, where additional properties can travel
      // with them.
      if (getNeedsSeparateUserInfo() && mAdditionalConnectionProperties == null) {
        c = DriverManager.getConnection(mURL, user, password);
      }
      else {
        Properties props = new Properties();
        // The additional properties are copied first, so the user and password set below override
        // any "user" or "password" keys in them.
        if (mAdditionalConnectionProperties != null) props.putAll(mAdditionalConnectionProperties);
        // Properties is a Hashtable and rejects null values, so a null user or password is left
        // out rather than put.
        if (user != null) props.put("user", user);
        if (password != null) props.put("password", password);
        c = DriverManager.getConnection(mURL, props);
      }
    }
    if (mReadOnly) c.setReadOnly(true);
    if (isLoggingDebug()) logDebug("Opened connection " + c + " as " + user);
    // The connection keeps the decoded user, which sameUser later compares.
    return new FakeXAConnection(this, c, user);
  }

  String decode(String pValue)
  {
    // Null passes through undecoded. Without a decoder, values are used as given.
    if (pValue == null || mLoginDecoder == null) return pValue;
    return (String) mLoginDecoder.decode(pValue);
  }

  //-------------------------------------
  // Associations
  //-------------------------------------

  /**
   * Returns the connection associated with the transaction (the first one
   * if several), or null.
   */
  PooledXAConnection getAssociatedConnection(Transaction pTransaction)
  {
    if (pTransaction == null) return null;
    Object value = mTransactionToPxac.get(pTransaction);
    // Several connections can share one transaction (one per user), and this overload returns the
    // first one.
    if (value instanceof LinkedList) {
      LinkedList list = (LinkedList) value;
      return list.isEmpty() ? null : (PooledXAConnection) list.getFirst();
    }
    return (PooledXAConnection) value;
  }

  /**
   * Returns the connection associated with the transaction that was opened
   * as the given user (null for the default user), or null.
   */
  PooledXAConnection getAssociatedConnection(Transaction pTransaction, String pUser)
  {
    if (pTransaction == null) return null;
    Object value = mTransactionToPxac.get(pTransaction);
    // A null user means the configured user. It is decoded the same way as when the connection was
    // opened, so it compares equal to the username the FakeXAConnection keeps.
    String user = decode(pUser == null ? getUser() : pUser);
    if (value instanceof LinkedList) {
      // The list is iterated under its own lock, because the synchronized map guards only its own
      // get and put, not the list it returns.
      synchronized (value) {
        for (Object o : (LinkedList) value)
          if (sameUser((PooledXAConnection) o, user)) return (PooledXAConnection) o;
      }
      return null;
    }
    PooledXAConnection pxac = (PooledXAConnection) value;
    return (pxac != null && sameUser(pxac, user)) ? pxac : null;
  }

  static boolean sameUser(PooledXAConnection pPxac, String pUser)
  {
    // This cast holds only for connections whose XAConnection came from a FakeXADataSource.
    String user = ((FakeXAConnection) pPxac.mXAConnection).mUsername;
    // A null username matches only a null user. Otherwise the match is exact and case-sensitive.
    return (user == null) ? pUser == null : user.equals(pUser);
  }
}

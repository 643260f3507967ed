package atg.servlet.jdbcbrowser;

import atg.nucleus.GenericService;
import atg.service.jdbc.FakeXADataSource;
import atg.service.jdbc.MonitoredDataSource;
import atg.service.resourcepool.JDBCConnectionPool;

import javax.sql.DataSource;
import javax.sql.XADataSource;

//--------------------------------------------------------------------------

public class ConnectionPoolPointer extends GenericService {
  //-----------------------------------
  /**
    * A String identifying the version of the ConnectionPoolPointer.
    **/

  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/servlet/jdbcbrowser/ConnectionPoolPointer.java#2 $$Change: 878943 $";

  //-----------------------------------
  // PROPERTY: connectionPool
  //-----------------------------------

  DataSource connectionPool ;

  /**
   * Return the value of the connectionPool property.
   * @beaninfo
   *   description:  this.getAbsoluteName()
   **/
  public DataSource getConnectionPool() {
    return connectionPool;
  }

  /**
   * Set the value of the connectionPool property.
   **/
  public void setConnectionPool(DataSource connectionPool) {
    this.connectionPool = connectionPool ;
  }

  /**
   * Returns true if this connection is a javax.sql.DataSource (as opposed to a JDBCConnectionPool
   * @return true if the Connection Pool is an instance of MonitoredDataSource
   * @beaninfo
   *   description:  0
   **/
  public boolean getIsDataSource() {
    // Only a MonitoredDataSource counts here; any other DataSource that is not a
    // JDBCConnectionPool also yields false.
    return (getConnectionPool() instanceof MonitoredDataSource);
  }

  /**
   * Returns true if this connection wraps a XADataSource created as a FakeXADataSource
   * @return true if this connection wraps a FakeXADataSource
   * @beaninfo
   *   description:  0
   **/
  public boolean getIsFakeXADataSource() {
    // A pool that is not a MonitoredDataSource, including a null pool, reports false rather than
    // failing.
    if (getConnectionPool() instanceof MonitoredDataSource) {
      MonitoredDataSource mds = (MonitoredDataSource)getConnectionPool();
      XADataSource xads = mds.getDataSource();
      return (xads instanceof FakeXADataSource);
    }
    return false;
  }


  /**
   * Returns the Nucleus name of the connection pool this ConnectionPoolPointer
   * points to, as resolved by the Nucleus name unresolver.
   * @beaninfo
   *   description: The full path of this connection pool's location in Dynamo
   *
   **/
  public String getConnectionPoolName() {

    // The name comes from the Nucleus name unresolver for the pool object, not from this
    // component's own path.
    return getNucleus().getNameUnresolver().unresolveName(getConnectionPool());
  }

  /**
   *  Get the Driver property of the ConnectionPool
   *
   * @return the Driver property of the ConnectionPool, or "unknown" if the request is not configured properly
   * @beaninfo
   *   description:  Driver
   **/
  public String getDriver() {
    
    // A JDBCConnectionPool is tested first, so it reports its own configured driver even if it
    // could also match a later branch.
    if (getConnectionPool() instanceof JDBCConnectionPool) {
      return ((JDBCConnectionPool)getConnectionPool()).getDriver() ;
    }
    else if (getConnectionPool() instanceof MonitoredDataSource) {
      MonitoredDataSource mds = (MonitoredDataSource)getConnectionPool();
      XADataSource xads = mds.getDataSource();
      if (xads instanceof FakeXADataSource) {
        FakeXADataSource fxads = (FakeXADataSource)xads;
        return fxads.getDriver();
      } else {
        // Without a FakeXADataSource there is no driver name to report, so the class name of the
        // wrapped XA data source stands in for it.
        return xads.getClass().getName();
      }
    }
    // Reached when the pool is null or is neither a JDBCConnectionPool nor a MonitoredDataSource.
    return "unknown" ;
  }


  
  /**
   *  Get the URL property of the ConnectionPool
   *
   * @return the URL property of the ConnectionPool, or "NA" if the request is not configured properly
   * @beaninfo
   *   description:  URL
   **/
  public String getURL() {
    if (getConnectionPool() instanceof JDBCConnectionPool) {
      return ((JDBCConnectionPool)getConnectionPool()).getURL() ;
    }
    else if (getConnectionPool() instanceof MonitoredDataSource) {
      MonitoredDataSource mds = (MonitoredDataSource)getConnectionPool();
      XADataSource xads = mds.getDataSource();
      if (xads instanceof FakeXADataSource) {
        FakeXADataSource fxads = (FakeXADataSource)xads;
        return fxads.getURL();
      } else { // there is no URL since this is not a FakeXADatasource
        // Only a FakeXADataSource carries a URL; any other XA data source reports "NA", like an
        // unrecognised pool.
        return "NA";
      }
    }
    return "NA" ;
  }
  

  /**
   *  Get the Autocommit property of the ConnectionPool
   *
   * @return the Autocommit property of the ConnectionPool, or false if the request is not configured properly or the Connection pool is not a JDBCConnectionPool
   * @beaninfo
   *   description:  AutoCommit
   **/
  public boolean getAutoCommit() {
    if (getConnectionPool() instanceof JDBCConnectionPool) {
      // Only a JDBCConnectionPool exposes autocommit; every other kind of pool reports false.
      return ((JDBCConnectionPool)getConnectionPool()).getAutoCommit();
    }
    return false ;
  }

  /**
   * Returns the class name of the XA data source, or "NA" if this connection pool is a JDBCConnectionPool.
   * Any other connection pool is expected to be a MonitoredDataSource.
   * @return the class name of the XADataSource held by this connection pool, or "NA" if the pool is a JDBCConnectionPool.
   * @beaninfo
   *   description:  XADataSource
   **/
  public String getXADataSource() {
    if (getConnectionPool() instanceof JDBCConnectionPool) {
      return "NA";
    } else {
      // This cast assumes every pool that is not a JDBCConnectionPool is a MonitoredDataSource;
      // any other DataSource throws ClassCastException, and a null pool fails here as well.
      MonitoredDataSource mds = (MonitoredDataSource)getConnectionPool();
      XADataSource xads = mds.getDataSource();
      return xads.getClass().getName();
    }
  }

}

/* ConnectionPoolPointer.java */

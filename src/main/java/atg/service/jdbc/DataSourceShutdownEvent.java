/*
 * Wraps one DataSource as the payload of a shutdown event: the constructor stores the reference it
 * is given, and getDataSource hands back that same reference.
 */
package atg.service.jdbc;

import javax.sql.DataSource;

public class DataSourceShutdownEvent
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/jdbc/DataSourceShutdownEvent.java#2 $$Change: 878943 $";
  
  //-------------------------------------------------------------------------------------
  // member variable: DataSource
  //-------------------------------------------------------------------------------------
  DataSource mDataSource;
  
  //-------------------------------------------------------------------------------------
  public DataSourceShutdownEvent (DataSource pDataSource)
  {
    // Stored without a null check or copy, so a null argument yields null from getDataSource.
    mDataSource = pDataSource;
  } // constructor()
  
  //-------------------------------------------------------------------------------------
  public DataSource getDataSource ()
  {
    return mDataSource;
  } // getDataSource()

} // class DataSourceShutdownEvent

package atg.servlet.jdbcbrowser;

import atg.core.util.StringUtils;
import atg.cortex.TableDeclaration;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.service.dynamo.LangLicense;
import atg.service.resourcepool.ResourcePoolException;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;

//--------------------------------------------------------------------------

/**
 *   This is a droplet used to drop tables from databases
 *
 *
 */

public class DropTableDroplet extends JDBCBrowserDroplet {
  //-----------------------------------
  /**
    * A String identifying the version of the DropTableDroplet.
    **/

  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/servlet/jdbcbrowser/DropTableDroplet.java#2 $$Change: 878943 $";



  //-----------------------------------
  // PROPERTY: tableName
  //-----------------------------------

  String mTableName ;

  /**
   * Return the value of the tableName property.
   * @beaninfo
   *   description: The name of the table to be operated on
   **/
  public String getTableName() {
    return mTableName;
  }

  /**
   * Set the value of the tableName property.
   **/
  public void setTableName(String pTableName) {
    mTableName = pTableName ;
    }

  // static variable used to get values of the locale-dependent
  // text messages
  static ResourceBundle  sResourceBundle;

  /**
   * Returns a string which is the value that corresponds to
   *  the key in the servlet resources, localized to the
   *  licensed default locale.
   * @param pResourceName the property tag to be used as the key
   * @return the value for the key
   */
  static String getResource (String pResourceName) {
    // The bundle is loaded lazily on first use and then cached for the class. The check is
    // unsynchronized, so concurrent first calls may each load it.
    if (sResourceBundle == null) {
      sResourceBundle = ResourceBundle.getBundle("atg.servlet.ServletResources",
                                                 LangLicense.getLicensedDefault());
    }
    // Integrity check. If the resources did not load fall back.
    if (sResourceBundle == null) {
      return pResourceName;
    }
    else
      return sResourceBundle.getString (pResourceName);
  }

  /**
   *  This method drops the table named by the tableName property.
   *  The operation is committed if the table was dropped and rolled
   *  back otherwise; errors are written to the response.
   *
   * @param pRequest the servlet's request
   * @param pResponse the servlet's response
   * @throw ServletException exceptions thrown by writing to the pResponse
   * @throw IOException exceptions thrown by writing to the pResponse
   */
  @Override
  public void service(DynamoHttpServletRequest pRequest,
                      DynamoHttpServletResponse pResponse)
       throws ServletException, IOException {
    ServletOutputStream out = pResponse.getOutputStream();

    String tableName = getTableName();
    // With no table name nothing is written and nothing is dropped.
    if ((tableName == null) || tableName.equals("")) {
      return ;
    }

    Object[] args = new Object[1];
    // The name is HTML-escaped before it is placed into the localized message pattern.
    args[0] = StringUtils.escapeHtmlString(tableName);
    out.println(MessageFormat.format(getResource("droppingTable"), args));

    TableDeclaration td =
      new TableDeclaration(getTableName());

    TransactionDemarcation tdemarc = new TransactionDemarcation() ;
    try {
      try {
        beginTransaction(tdemarc) ;

        Connection conn = null ;
        try {
          try {
            conn = checkOut(getAbsoluteName());
            boolean success = false ;
            try {
              td.dropTable(conn) ;
              success = true ;
            }
            catch(SQLException exc) {
              out.println(getResource("sqlError"));
              out.println(StringUtils.escapeHtmlString(exc.toString()));
            }
            finally {
              // The finally block always settles the work: commit only if dropTable finished,
              // rollback otherwise, including on an unchecked exception.
              if (success) {
                commit(conn, out) ;
                out.println(getResource("tableDropped"));
              } else {
                rollback(conn, out) ;
                out.println(getResource("operationRolledBack"));
              }
            }
          }
          finally
          {
            // conn stays null if checkOut threw, and only a connection that was checked out is
            // checked back in.
            if (conn != null) {
              checkIn(conn) ;
            }
          }
        }
        catch(ResourcePoolException exc) {
          out.println(getResource("sqlError"));
          out.println(StringUtils.escapeHtmlString(exc.toString()));
        }
        catch(SQLException exc) {
          out.println(getResource("sqlError"));
          out.println(StringUtils.escapeHtmlString(exc.toString()));
        }
      } finally {
        endTransaction(tdemarc) ;
      }
    } catch (TransactionDemarcationException tde) {
      out.println(getResource("sqlError"));
      out.println(StringUtils.escapeHtmlString(tde.toString()));
    }
  }
}

/* DropTableDroplet.java */

package atg.servlet.jdbcbrowser;

import atg.core.util.StringUtils;
import atg.cortex.ColumnDeclaration;
import atg.cortex.TableDeclaration;
import atg.cortex.TypeInfoMap;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.service.resourcepool.ResourcePoolException;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;

//--------------------------------------------------------------------------

/**
 *   This is a droplet used to create tables in databases
 *
 *
 */

public class CreateTableDroplet extends JDBCBrowserDroplet {
  //-----------------------------------
  /**
    * A String identifying the version of the CreateTableDroplet.
    **/

  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/servlet/jdbcbrowser/CreateTableDroplet.java#3 $$Change: 882941 $";



  //-----------------------------------
  // PROPERTY: tableName
  //-----------------------------------

  String mTableName ;

  /**
   * Return the value of the tableName property.
   * @beaninfo
   *   description:  this.getTableName()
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

  //-----------------------------------
  // PROPERTY: columns
  //-----------------------------------

  CreateTableColumnRequest[] mColumns ;

  /**
   * Return the value of the columns property.
   * @beaninfo
   *   description:  this.getColumns()
   **/
  public CreateTableColumnRequest[] getColumns() {
    return mColumns;
  }

  /**
   * Set the value of the columns property.
   **/
  public void setColumns(CreateTableColumnRequest[] pColumns) {
    mColumns = pColumns ;
  }



  /**
   *  This method creates the table named by the tableName property
   *  with the columns described in the columns property. Columns
   *  without a name are skipped. The operation is committed if the
   *  table was created and rolled back otherwise; errors are written
   *  to the response.
   *
   * @param pRequest the servlet's request
   * @param pResponse the servlet's response
   * @throw ServletException exceptions thrown by writing to the pResponse
   * @throw IOException exceptions thrown by writing to the pResponse
   * @see CreateTableColumnRequest
   */
  @Override
  public void service(DynamoHttpServletRequest pRequest,
                      DynamoHttpServletResponse pResponse)
       throws ServletException, IOException {
    ServletOutputStream out = pResponse.getOutputStream();

    String tableName = getTableName();
    // With no table name nothing is written at all, not even the heading.
    if ((tableName == null) || tableName.equals("")) {
      return ;
    }

    // The table name is HTML-escaped because it is echoed into the page.
    out.println("<h2>Creating table "
                + StringUtils.escapeHtmlString(tableName)
                + "</h2>");

  TableDeclaration td =
    new TableDeclaration(getTableName());

    // mColumns must be set before this loop; a null array or a null element throws here, before
    // any transaction begins.
    for (int i = 0; i < mColumns.length; i++) {
      CreateTableColumnRequest c = mColumns[i] ;
      // Unnamed rows are skipped, so a form can post blank column slots.
      if ((c.getName() == null) || c.getName().equals("")) {
        continue ;
      }
      ColumnDeclaration cd =
        new ColumnDeclaration(c.getName(), c.getType(), c.getSize());
      // Nullability is always declared, either NULL or NOT NULL; the other flags are added only
      // when set.
      if (c.getNullable()) {
        cd.withNull() ;
      } else {
        cd.withNotNull() ;
      }
      if (c.getUnique()) {
        cd.withUnique() ;
      }
      if (c.getPrimaryKey()) {
        cd.withPrimaryKey() ;
      }
      if ((c.getOtherConstraints() != null) &&
          !c.getOtherConstraints().equals("")) {
        cd.withAdditionalConstraints(c.getOtherConstraints()) ;
      }
      td.addColumn(cd) ;
    }

    TransactionDemarcation tdemarc = new TransactionDemarcation() ;
    try {
      try {
        // The connection is checked out inside the transaction, and endTransaction runs on every
        // path after checkIn.
        beginTransaction(tdemarc) ;

        Connection conn = null ;
        try {
          try {
            conn = checkOut(getAbsoluteName());
            boolean success = false ;
            try {
              // TypeInfoMap is built from this connection, so column types are mapped for this
              // particular database.
              TypeInfoMap map = new TypeInfoMap(conn) ;
              td.createTable(conn, map) ;
              success = true ;
            }
            catch(SQLException exc) {
              out.println("<h2>Error</h2>");
              out.println(StringUtils.escapeHtmlString(exc.toString()));
            }
            finally {
              // The finally block always settles the work: commit only if createTable finished,
              // rollback otherwise. An unchecked exception also leads to rollback.
              if (success) {
                commit(conn, out) ;
                out.println("<h2>Table Created</h2>");
              } else {
                rollback(conn, out) ;
                out.println("<h2>Operation rolled back</h2>");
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
          out.println("<h2>Error</h2>");
          out.println(StringUtils.escapeHtmlString(exc.toString()));
        }
        catch(SQLException exc) {
          out.println("<h2>Error</h2>");
          out.println(StringUtils.escapeHtmlString(exc.toString()));
        }
      } finally {
        endTransaction(tdemarc) ;
      }
    } catch (TransactionDemarcationException tde) {
      out.println("<h2>Error</h2>");
      out.println(StringUtils.escapeHtmlString(tde.toString()));
    }
  }
}

/* CreateTableDroplet.java */

package atg.servlet.jdbcbrowser;

import atg.core.util.StringUtils;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.service.resourcepool.ResourcePoolException;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;

//--------------------------------------------------------------------------

/**
 *   This is a droplet used to call the java.sql.DatabaseMetaData
 *  method specified by the request bean, for those methods that
 *  return ResultSets that need to be displayed in tables.
 *
 *
 */

public class DatabaseMetaDataTableDroplet extends JDBCBrowserDroplet {
  //-----------------------------------
  /**
    * A String identifying the version of the DatabaseMetaDatatableDroplet.
    **/

  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/servlet/jdbcbrowser/DatabaseMetaDataTableDroplet.java#2 $$Change: 878943 $";




  /**
   *  This method uses the value of the metaDataRequest parameter to
   *  call the DatabaseMetaData method corresponding to the value of
   *  its operation property, stores the resulting ResultSet in the
   *  parameter named by resultSetParameterName (null for an unknown
   *  operation) and renders the display oparam. Errors getting a
   *  Connection or running the operation are written to the response.
   *
   * @param pRequest the servlet's request
   * @param pResponse the servlet's response
   * @throw ServletException exceptions thrown by writing to the pResponse
   * @throw IOException exceptions thrown by writing to the pResponse
   * @see DatabaseMetaDataRequest
   */
  @Override
  public void service(DynamoHttpServletRequest pRequest,
                      DynamoHttpServletResponse pResponse)
       throws ServletException, IOException {
    ServletOutputStream out = pResponse.getOutputStream();

    // The metaDataRequest parameter must hold a DatabaseMetaDataRequest; if it is absent, the
    // getLongForm call below throws NullPointerException.
    DatabaseMetaDataRequest request =
      (DatabaseMetaDataRequest)pRequest.getObjectParameter("metaDataRequest");

    String paramName = pRequest.getParameter("resultSetParameterName");
    // longForm is exposed so the display page can choose its layout.
    pRequest.setParameter("longForm",new Boolean(request.getLongForm())) ;

    TransactionDemarcation tdemarc = new TransactionDemarcation() ;
    try {
      try {
        beginTransaction(tdemarc) ;

        Connection conn = null ;
        try {
          try {
            conn = checkOut(getAbsoluteName());
            ResultSet rs = getResultSet(conn, request);
            // For an unknown operation, null is stored under the result parameter and display is
            // still rendered.
            pRequest.setParameter(paramName, rs);
            // display is rendered before the finally block runs, so the page reads the ResultSet
            // while the connection is still checked out.
            pRequest.serviceParameter("display",pRequest,pResponse);
          }
          finally
          {
            if (conn != null) {
              checkIn(conn) ;
            }
          }
        }
        catch(ResourcePoolException exc) {
          // Unlike the transaction error below, connection and SQL errors are printed without a
          // heading.
          out.println(StringUtils.escapeHtmlString(exc.toString()));
        }
        catch(SQLException exc) {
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

  /**
   *  This returns the result of calling the method corresponding
   *  to the value of the operation property in the metaDataRequest,
   *  or null if the operation is unknown. Empty string properties
   *  are passed as null.
   *
   * @param pConnection the Connection object used to contact the database
   * @param pRequest the spec of the operation to perform
   * @see DatabaseMetaDataRequest
   */
  ResultSet getResultSet(Connection pConnection,
                         DatabaseMetaDataRequest pRequest)
    throws SQLException  {

    DatabaseMetaData dmd = pConnection.getMetaData() ;
    String op = pRequest.getOperation();
    String catalog = pRequest.getCatalog();
    // An empty string becomes null for every field. In DatabaseMetaData, null means "do not narrow
    // the search", while "" can mean "items without a catalog or schema".
    if (catalog.equals("")) {
      catalog = null;
    }
    String schema = pRequest.getSchema();
    if (schema.equals("")) {
      schema = null ;
    }
    String procedure = pRequest.getProcedure();
    if (procedure.equals("")) {
      procedure = null;
    }
    String column = pRequest.getColumn();
    if (column.equals("")) {
      column = null;
    }
    String table = pRequest.getTable();
    if (table.equals("")) {
      table = null;
    }
    String foreignCatalog = pRequest.getForeignCatalog();
    if (foreignCatalog.equals("")) {
      foreignCatalog = null;
    }
    String foreignSchema = pRequest.getForeignSchema();
    if (foreignSchema.equals("")) {
      foreignSchema = null ;
    }
    String foreignTable = pRequest.getForeignTable();
    if (foreignTable.equals("")) {
      foreignTable = null;
    }

    // Operation names are matched exactly, case included. Keep them in step with
    // DatabaseMetaDataRequestFields.shouldDisplay.
    if (op.equals("procedures")) {
      return dmd.getProcedures(catalog,schema,procedure);
    }
    if (op.equals("procedureColumns")) {
      return dmd.getProcedureColumns(catalog,schema,procedure,column);
    }
    if (op.equals("tables")) {
      // A null types argument lists tables of every type.
      return dmd.getTables(catalog,schema,table,null);
    }
    if (op.equals("schemas")) {
      return dmd.getSchemas();
    }
    if (op.equals("catalogs")) {
      return dmd.getCatalogs() ;
    }
    if (op.equals("tableTypes")) {
      return dmd.getTableTypes();
    }
    if (op.equals("columns")) {
      return dmd.getColumns(catalog,schema,table,column);
    }
    if (op.equals("columnPrivileges")) {
      return dmd.getColumnPrivileges(catalog,schema,table,column);
    }
    if (op.equals("tablePrivileges")) {
      return dmd.getTablePrivileges(catalog,schema,table);
    }
    if (op.equals("bestRowIdentifier")) {
      // Scope 0 is passed with nullable true, so columns that can be null are included.
      return dmd.getBestRowIdentifier(catalog,schema,table,0,true);
    }
    if (op.equals("versionColumns")) {
      return dmd.getVersionColumns(catalog,schema,table);
    }
    if (op.equals("primaryKeys")) {
      return dmd.getPrimaryKeys(catalog,schema,table);
    }
    if (op.equals("importedKeys")) {
      return dmd.getImportedKeys(catalog,schema,table);
    }
    if (op.equals("exportedKeys")) {
      return dmd.getExportedKeys(catalog,schema,table);
    }
    if (op.equals("crossReference")) {
      return dmd.getCrossReference(catalog,schema,table,foreignCatalog,foreignSchema,foreignTable);
    }
    if (op.equals("typeInfo")) {
      return dmd.getTypeInfo();
    }
    if (op.equals("indexInfo")) {
      // Both flags are false: all indexes are listed, not just unique ones, and the statistics
      // need not be exact.
      return dmd.getIndexInfo(catalog,schema,table,false,false) ;
    }
    return null;
  }
}

/* DatabaseMetaDataTableDroplet.java */

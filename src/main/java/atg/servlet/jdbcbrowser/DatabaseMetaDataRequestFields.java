package atg.servlet.jdbcbrowser;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.DynamoServlet;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 *   This is a servlet is used to determine how to render the
 *  database metadata request input fields.
 *
 *
 */

public class DatabaseMetaDataRequestFields extends DynamoServlet {
  //-----------------------------------
  /** 
    * A String identifying the version of the DatabaseMetaDataRequestFields.
    **/

  public static String CLASS_VERSION = 
     "$Id: //product/DAS/version/11.1/Java/atg/servlet/jdbcbrowser/DatabaseMetaDataRequestFields.java#2 $$Change: 878943 $";

  /** 
   * This method is checks the request parameters operation and fieldName to determine
   *  whether the input field to name the value of fieldName should be visible when
   *  the method corresponding to the operation value is called. If so, it renders
   *  the display oparam. Nothing is rendered if either parameter is missing.
   *
   * @param pRequest the servlet's request
   * @param pResponse the servlet's response
   * @throw ServletException exceptions thrown by calling the open parameter pDisplay
   * @throw IOException exceptions thrown by calling the open parameter pDisplay
   */
  @Override
  public void service(DynamoHttpServletRequest pRequest,
                      DynamoHttpServletResponse pResponse)
       throws ServletException, IOException {

    String operation = pRequest.getParameter("operation");
    String fieldName = pRequest.getParameter("fieldName");
    // Both parameters are required; if either one is missing, nothing is rendered.
    if ((operation == null) || (fieldName == null)) {
      return ;
    }
    boolean display = shouldDisplay(operation, fieldName);
    if (display) {
      pRequest.serviceParameter("display", pRequest, pResponse);
    }
  }

  /**
   * Check if a parameter should be visible when a particular
   *  DatabaseMetaData operation is called.
   * @param pOperation the name of the operation (a java.sql.DatabaseMetaData method)
   * @param pFieldName the name of the parameter to the operation
   * @return true if the parameter should be visible, false otherwise
   */
   boolean shouldDisplay(String pOperation, String pFieldName) {
    // The names on the left are field names from DatabaseMetaDataRequest; the names on the right
    // are the operation strings that DatabaseMetaDataTableDroplet dispatches on. Keep both lists
    // in step with that dispatch.
    if (pFieldName.equals("catalog") || pFieldName.equals("schema")) {
      return (
              pOperation.equals("procedures") ||
              pOperation.equals("procedureColumns") ||
              pOperation.equals("tables") ||
              pOperation.equals("columns")||
              pOperation.equals("columnPrivileges") ||
              pOperation.equals("tablePrivileges")||
              pOperation.equals("bestRowIdentifier")||
              pOperation.equals("versionColumns")||
              pOperation.equals("primaryKeys")||
              pOperation.equals("importedKeys")||
              pOperation.equals("exportedKeys")||
              pOperation.equals("crossReference")||
              pOperation.equals("indexInfo")
              ) ;
    }
    // Only the two procedure operations take a procedure name pattern.
    if (pFieldName.equals("procedure")) {
      return (
              pOperation.equals("procedures") ||
              pOperation.equals("procedureColumns")) ;
    }
    // The column field appears only for the operations whose call takes a column pattern.
    if (pFieldName.equals("column")) {
      return (
              pOperation.equals("procedureColumns") ||
              pOperation.equals("columns") ||
              pOperation.equals("columnPrivileges")
              ) ;
    }
    if (pFieldName.equals("table")) {
      return (
              pOperation.equals("tables") ||
              pOperation.equals("columns") ||
              pOperation.equals("columnPrivileges") ||
              pOperation.equals("tablePrivileges") ||
              pOperation.equals("bestRowIdentifier") ||
              pOperation.equals("versionColumns") ||
              pOperation.equals("primaryKeys") ||
              pOperation.equals("importedKeys") ||
              pOperation.equals("exportedKeys") ||
              pOperation.equals("crossReference") ||
              pOperation.equals("indexInfo")
              ) ;
     }
    // The foreign fields are used only by crossReference.
    if (pFieldName.equals("foreignCatalog") || pFieldName.equals("foreignSchema") || pFieldName.equals("foreignTable")) {
      return (pOperation.equals("crossReference"));
    }
    // An unknown field name is hidden for every operation.
    return false ;
  }
}

/* DatabaseMetaDataRequestFields.java */

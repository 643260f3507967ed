package atg.servlet.jdbcbrowser;

/**
 *   This is a bean to store information needed to parse a request
 *  used by the DatabaseMetaDataTableDroplet to call one of
 *  java.sql.DatabaseMetaData's methods.
 *
 *
 */

public class DatabaseMetaDataRequest {
  //-----------------------------------
  /**
    * A String identifying the version of the DatabaseMetaDataRequest.
    **/

  public static String CLASS_VERSION = 
  "$Id: //product/DAS/version/11.1/Java/atg/servlet/jdbcbrowser/DatabaseMetaDataRequest.java#2 $$Change: 878943 $";
  
  /** 
   * Returns this request bean itself.
   * @return this object
   **/ 

  public DatabaseMetaDataRequest getRequest() {
    // Returning this lets a page reach the bean as its own "request" property.
    return this;
  }
  
  //-----------------------------------
  // PROPERTY: operation
  //-----------------------------------

  String operation = "typeInfo";

  /**
   * Return the value of the operation property.
   * @beaninfo
   *   description:  this.getOperation()
   * @return the java.sql.DatabaseMetaData method we should call
   **/
  public String getOperation() {
    return operation;
  }

  /**
   * Set the value of the operation property.
   * @param operation the java.sql.DatabaseMetaData method we should call
   **/
  public void setOperation(String operation) {
    this.operation = operation ;
  }

  //-----------------------------------
  // PROPERTY: catalog
  //-----------------------------------
  String catalog = "";

  /**
   * Return the value of the catalog property.
   * @beaninfo
   *   description:  this.getCatalog()
   **/
  public String getCatalog(){
    return catalog;
  }

  /**
   * Set the value of the catalog property.
   **/
  public void setCatalog(String catalog){
    this.catalog = catalog ;
  }


  //-----------------------------------
  // PROPERTY: schema
  //-----------------------------------
  String schema = "";

  /**
   * Return the value of the schema property.
   * @beaninfo
   *   description:  this.getSchema()
   **/
  public String getSchema(){
    return schema;
  }

  /**
   * Set the value of the schema property.
   **/
  public void setSchema(String schema){
    this.schema = schema ;
  }

  //-----------------------------------
  // PROPERTY: procedure
  //-----------------------------------
  String procedure = "";

  /**
   * Return the value of the procedure property.
   * @beaninfo
   *   description:  this.getProcedure()
   **/
  public String getProcedure(){
    return procedure;
  }

  /**
   * Set the value of the procedure property.
   **/
  public void setProcedure(String procedure){
    this.procedure = procedure ;
  }

  //-----------------------------------
  // PROPERTY: table
  //-----------------------------------
  String table = "";

  /**
   * Return the value of the table property.
   * @beaninfo
   *   description:  this.getTable()
   **/
  public String getTable() {
    return table;
  }

  /**
   * Set the value of the table property.
   **/
  public void setTable(String table) {
    this.table = table ;
  }

  //-----------------------------------
  // PROPERTY: column
  //-----------------------------------
  String column = "";

  /**
   * Return the value of the column property.
   * @beaninfo
   *   description:  this.getColumn()
   **/
  public String getColumn() {
    return column;
  }

  /**
   * Set the value of the column property.
   **/
  public void setColumn(String column) {
    this.column = column;
  }

  //-----------------------------------
  // PROPERTY: foreignCatalog
  //-----------------------------------
  String foreignCatalog = "";

  /**
   * Return the value of the foreignCatalog property.
   * @beaninfo
   *   description:  this.getForeignCatalog()
   **/
  public String getForeignCatalog(){
    return foreignCatalog;
  }

  /**
   * Set the value of the foreignCatalog property.
   **/
  public void setForeignCatalog(String foreignCatalog){
    this.foreignCatalog = foreignCatalog;
  }

  //-----------------------------------
  // PROPERTY: foreignSchema
  //-----------------------------------
  String foreignSchema = "";

  /**
   * Return the value of the foreignSchema property.
   * @beaninfo
   *   description:  this.getForeignSchema()
   **/
  public String getForeignSchema(){
    return foreignSchema;
  }

  /**
   * Set the value of the foreignSchema property.
   **/
  public void setForeignSchema(String foreignSchema){
    this.foreignSchema = foreignSchema;
  }

  //-----------------------------------
  // PROPERTY: foreignTable
  //-----------------------------------
  String foreignTable = "";

  /**
   * Return the value of the foreignTable property.
   * @beaninfo
   *   description:  this.getForeignTable()
   **/
  public String getForeignTable() {
    return foreignTable;
  }

  /**
   * Set the value of the foreignTable property.
   **/
  public void setForeignTable(String foreignTable) {
    this.foreignTable = foreignTable;
  }

  //-------------------
  //-------------------
  //- PROPERTY: longForm
  //-------------------
  // This is not a DatabasMetaData.get method parameter, but it
  // is passed to the display page, so we will store it here for
  // convenience.

  boolean longForm = false;

  /**
   * Return the value of the longForm property.
   * @beaninfo
   *   description:  this.getLongForm()
   **/
  public boolean getLongForm() {
    return longForm;
  }

  /**
   * Set the value of the longForm property.
   **/
  public void setLongForm(boolean longForm) {
    this.longForm = longForm;
  }

}

/* DatabaseMetaDataRequest.java */

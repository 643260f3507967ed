package atg.schema.sql;

import atg.core.exception.ContainerException;

/**
 * Thrown to indicate an exceptional condition involving a database
 * schema.
 *
 **/
public class SchemaException extends ContainerException
{

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/schema/sql/SchemaException.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Creates a new SchemaException with a <code>null</code>
   * message and a <code>null</code> cause.
   **/
  public SchemaException() { }


  //-------------------------------------
  /**
   * Creates a new SchemaException with the given message and 
   * <code>null</code> cause.
   **/
  public SchemaException(String pMessage)
  {
    super(pMessage);
  } // SchemaException()


  //-------------------------------------
  /**
   * Creates a new SchemaException with the given cause and a 
   * <code>null</code> message.
   **/
  public SchemaException(Throwable pException)
  {
    super(pException);
  } // SchemaException()


  //-------------------------------------
  /**
   * Creates a new SchemaException with the given message and  cause.
   **/
  public SchemaException(String pMessage, Throwable pException)
  {
    super(pMessage, pException);
  } // SchemaException()


  //-------------------------------------
  /**
   * The schema, (if known) having a problem.
   **/
  private Schema mSchema;

  //-------------------------------------
  /**
   * Sets the schema that is the subject of this exceptional
   * condition (if known).
   *
   * @param pSchema the schema having a problem
   *
   * @posts getSchema() == pSchema
   **/
  public void
  setSchema(Schema pSchema)
  {
    mSchema = pSchema;
  } // setSchema()
  
  //-------------------------------------
  /**
   * Returns the schema that is the subject of this exceptional
   * condition (if known).
   *
   * @return the schema (if any) having a problem
   **/
  public Schema
  getSchema()
  {
    return mSchema;
  } // getSchema()


  //-------------------------------------
  /**
   * The table, (if known) having a problem.
   **/
  private Table mTable;

  //-------------------------------------
  /**
   * Sets the table that is the subject of this exceptional
   * condition (if known).
   *
   * @param pTable the table having a problem
   *
   * @posts getTable() == pTable
   **/
  public void
  setTable(Table pTable)
  {
    mTable = pTable;
  } // setTable()
  
  //-------------------------------------
  /**
   * Returns the table that is the subject of this exceptional
   * condition (if known).
   *
   * @return the table (if any) having a problem
   **/
  public Table
  getTable()
  {
    return mTable;
  } // getTable()


  //-------------------------------------
  /**
   * The column, (if known) having a problem.
   **/
  private Column mColumn;

  //-------------------------------------
  /**
   * Sets the column that is the subject of this exceptional
   * condition (if known).
   *
   * @param pColumn the column having a problem
   *
   * @posts getColumn() == pColumn
   **/
  public void
  setColumn(Column pColumn)
  {
    mColumn = pColumn;
  } // setColumn()
  
  //-------------------------------------
  /**
   * Returns the column that is the subject of this exceptional
   * condition (if known).
   *
   * @return the column (if any) having a problem
   **/
  public Column
  getColumn()
  {
    return mColumn;
  } // getColumn()


  //-------------------------------------
  /**
   * A code that identifies this particular error.
   **/
  String mErrorCode;

  //-------------------------------------
  /**
   * Sets the application-specific error code for this
   * SchemaException.
   *
   * @param pErrorCode a code that identifies this particular error
   *
   * @posts getErrorCode() == pErrorCode
   **/
  public void
  setErrorCode(String pErrorCode)
  {
    // Util.exception sets this to the formatting pattern it was given.
    mErrorCode = pErrorCode;
  } // setErrorCode()
  
  //-------------------------------------
  /**
   * Returns an application-specific error code for this
   * SchemaException.
   *
   * @return an application-specific code that identifies this
   *      particular error
   **/
  public String
  getErrorCode()
  {
    return mErrorCode;
  } // getErrorCode()


} // SchemaException

package atg.schema.sql;

/**
 * An instance of this class represents one column in a table.
 *
 *
 * @see Table
 *
 */
public class Column extends Element
{

  //-------------------------------------
  /**
   * Creates a new Column object.
   **/
  public Column() { } // Column()

  //-------------------------------------
  /**
   * Creates a new named Column object.
   *
   * @param pName the (base) name of the new column
   *
   * @see Element#setBaseName(String)
   **/
  public Column(String pName)
  {
    super(pName);
  } // Column()


  //-------------------------------------
  /**
   * The table to which this column belongs.
   **/
  private Table mTable;

  //-------------------------------------
  /**
   * Sets the table to which this column belongs.
   *
   * @param pTable the table to which this column belongs
   *
   * @see Table#add(Column)
   *
   * @posts getTable() == pTable
   **/
  public void
  setTable(Table pTable)
  {
    // Table.add calls this; setting it directly does not add the column to the table's column set.
    mTable = pTable;
  } // setTable()
  
  //-------------------------------------
  /**
   * Returns the table to which this column belongs.
   *
   * @return the table to which this column belongs
   **/
  public Table
  getTable()
  {
    return mTable;
  } // getTable()
  
  
  //-------------------------------------
  /**
   * The type of this column.
   **/
  private int mType;

  //-------------------------------------
  /**
   * Sets the type of this column.
   *
   * @param pType one of the constants defined in 
   *     {@link java.sql.Types}
   *
   * @posts getType() == pType
   **/
  public void
  setType(int pType)
  {
    mType = pType;
  } // setType()
  
  //-------------------------------------
  /**
   * Returns the type of this column.
   *
   * @return the type of this column
   **/
  public int
  getType()
  {
    return mType;
  } // getType()


  //-------------------------------------
  /**
   * The width (maximum size) of this column.
   **/
  private int mSize = -1;

  //-------------------------------------
  /**
   * Sets the size (maximum length) of this column.
   *
   * @param pSize the size (only applicable if this column is of
   *     a character type)
   *
   * @posts getSize() == pSize
   **/
  public void
  setSize(int pSize)
  {
    // The default of -1 means unset; a VARCHAR column must be given a size of at least 1 before
    // generation or the dialect throws.
    mSize = pSize;
  } // setSize()
  
  //-------------------------------------
  /**
   * Returns the size (maximum length) of this column.
   *
   * @return the size
   **/
  public int
  getSize()
  {
    return mSize;
  } // getSize()


  //-------------------------------------
  /**
   * The precision of this (numeric) column.
   *
   * @see #setPrecision(int)
   **/
  private int mPrecision = -1;

  //-------------------------------------
  /**
   * Sets the precision of this column.
   *
   * @param pPrecision the precision, which is only applies to 
   *     numeric type columns
   *
   * @see #setScale(int)
   *
   * @posts getPrecision() == pPrecision
   **/
  public void
  setPrecision(int pPrecision)
  {
    // The default of -1 means unset, and then the dialect emits the numeric type name with no
    // parenthesized precision or scale.
    mPrecision = pPrecision;
  } // setPrecision()
  
  //-------------------------------------
  /**
   * Returns the precision of this column.
   *
   * @return the precision
   **/
  public int
  getPrecision()
  {
    return mPrecision;
  } // getPrecision()


  //-------------------------------------
  /**
   * The scale of this (numeric) column.
   *
   * @see #setScale(int)
   **/
  private int mScale;

  //-------------------------------------
  /**
   * Sets the scale of this column.
   *
   * @param pScale the scale, which is only applies to 
   *     numeric type columns
   *
   * @see #setPrecision(int)
   *
   * @posts getScale() == pScale
   **/
  public void
  setScale(int pScale)
  {
    // A scale of 0, the default, is left out of the generated type, so precision 10 with scale 0
    // gives "(10)" and with scale 2 gives "(10,2)".
    mScale = pScale;
  } // setScale()
  
  //-------------------------------------
  /**
   * Returns the scale of this column.
   *
   * @return the scale
   **/
  public int
  getScale()
  {
    return mScale;
  } // getScale()


  //-------------------------------------
  /**
   * True if this column allows null values, false otherwise (ie, 
   * it's "not null").
   **/
  private boolean mAllowsNull = false;

  //-------------------------------------
  /**
   * Sets whether this column is nullable.
   *
   * @param pAllowsNull true if this column allows null values
   *
   * @posts getAllowsNull() == pAllowsNull
   **/
  public void
  setAllowsNull(boolean pAllowsNull)
  {
    // The default is false, so columns are generated as NOT NULL unless this is set.
    mAllowsNull = pAllowsNull;
  } // setAllowsNull()
  
  //-------------------------------------
  /**
   * Tells whether this column is nullable.
   *
   * @return true if this column allows null values, false 
   *     otherwise (ie, it's "not null")
   **/
  public boolean
  getAllowsNull()
  {
    return mAllowsNull;
  } // getAllowsNull()


  //-------------------------------------
  /**
   * Generates a clause to create this column in a "create table"
   * DDL statement.  The generated clause contains the column name, 
   * the type name, and "NULL" or "NOT NULL" depending on whether
   * the column allows nulls.
   *
   * @param pDialect the database dialect in which to generate 
   *     the column creation clause fragment
   *
   * @param pScriptForm if true, emit statement forms suitable for 
   *                    input to an interactive client like SQL*plus
   *
   * @param pBuffer the buffer to which to append the result
   *
   * @see Table#generate(Dialect,boolean,StringBuffer)
   **/
  public void
  generate(Dialect pDialect, boolean pScriptForm, StringBuffer pBuffer)
      throws SchemaException
  {
    // Output is "name   type   NOT NULL" or "name   type       NULL"; the two suffixes are padded
    // to the same width so nullable and non-nullable lines stay aligned in the generated DDL.
    pBuffer.append(getName());
    pBuffer.append("   ");
    // The dialect appends the type text and throws SchemaException for unsupported types or a
    // VARCHAR column with size below 1, so a failing column leaves its name already appended to
    // the buffer.
    pDialect.generateTypeString(this, pBuffer);
    if (getAllowsNull())
      pBuffer.append("       NULL");
    else
      pBuffer.append("   NOT NULL");
  } // generate()


  //-------------------------------------
  /**
   * "Overrides" {@link Element#getFullyQualifiedName()}.  If the 
   * table to which this column belongs has not yet been set, this 
   * default implementation will return something that begins with 
   * the character '.'.
   **/
  public String
  getFullyQualifiedName()
  {
    // With no table set the result starts with '.', for example ".col-0"; with a table it nests
    // the table's qualified name, for example "vineyard.barrel.col-0".
    String tableName = mTable == null ? "" : mTable.getFullyQualifiedName();
    return tableName + '.' + getName();
  } // getFullyQualifiedName()


  //-------------------------------------
  /**
   * "Overrides" {@link Element#getSchema()}.
   **/
  public Schema
  getSchema()
  {
    // A column's schema always comes from its table, never from the inherited schema field, so
    // setSchema on a column has no effect on this result.
    if (mTable == null)
      return null;
    else
      return mTable.getSchema();
  } // getSchema()


  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/schema/sql/Column.java#2 $$Change: 878943 $";

} // Column

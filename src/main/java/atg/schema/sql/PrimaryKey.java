package atg.schema.sql;

import java.util.Iterator;

/**
 * The primary key constraint of a table.
 *
 * @see Column
 * @see Table
 *
 **/
public class PrimaryKey extends TableConstraint
{


  //-------------------------------------
  /**
   * Creates a new PrimaryKey object.
   **/
  public PrimaryKey() { } // PrimaryKey()


  /**
   * The columns comprising this constraint.
   **/
  private LinkedHashSet mColumns = null;

  //-------------------------------------
  /**
   * Sets the columns of this constraint.
   *
   * @param pColumns the columns comprising this constraint
   *
   * @posts getColumns() == pColumns
   **/
  public void
  setColumns(LinkedHashSet pColumns)
  {
    mColumns = pColumns;
  } // setColumns()
  
  //-------------------------------------
  /**
   * Returns the columns comprising this constraint.
   *
   * @return the LinkedHashSet containing the Collection of columns
   **/
  public LinkedHashSet
  getColumns()
  {
    if (mColumns == null)
      mColumns = new LinkedHashSet();
    return mColumns;
  } // getColumns()


  //-------------------------------------
  /**
   * Overrides {@link TableConstraint#generate(Dialect,boolean,StringBuffer)}
   * to generate the constraint clause and appends it to the given
   * buffer.
   *
   * @param pDialect the database dialect in which to generate 
   *                 the constraint clause fragment
   *
   * @param pScriptForm if true, emit statement forms suitable for
   *                    input to an interactive client like SQL*plus
   *
   * @param pBuffer the buffer to which to append the result
   *
   * @throws SchemaException if this constraint has no columns
   **/
  public void
  generate(Dialect pDialect, boolean pScriptForm, StringBuffer pBuffer)
      throws SchemaException
  {
    // getColumns is not called here, so a PrimaryKey whose columns were never touched throws
    // NullPointerException rather than this SchemaException.
    if (mColumns.size() == 0) {
      throw Util.exception(RC.ERR_NO_PK_COLS, 
                           mTable.getFullyQualifiedName());
    }
    // Writes "constraint <name> " first, so the result reads, for example, "constraint barrel_pk
    // primary key (id, ver)".
    super.generate(pDialect, pScriptForm, pBuffer);
    pBuffer.append("primary key (");
    Iterator i = mColumns.iterator();
    while (i.hasNext()) {
      Column col = (Column) i.next();
      pBuffer.append(col.getName());
      if (i.hasNext())
        pBuffer.append(", ");
    } // while
    pBuffer.append(')');
  } // generate()


  //-------------------------------------
  /**
   * Overrides {@link Element#getSchema()} to ask the table (if any) 
   * to which I belong for my schema.
   *
   * @return the table's schema (if any)
   **/
  public Schema
  getSchema()
  {
    if (mTable == null)
      return null;
    else
      return mTable.getSchema();
  } // getSchema()


  //-------------------------------------
  /**
   * Overrides {@link Element#getBaseName()} to return, if the base 
   * name has not been otherwise set, the name of my table with 
   * "_pk" appended.
   *
   * @return this constraint's name
   *
   * @see #setBaseName(String)
   **/
  public String
  getBaseName()
  {
    // The derived name is stored, so later renaming the table does not change it; with no table,
    // null is returned and nothing is cached.
    if (mBaseName == null && mTable != null)
      mBaseName = mTable.getBaseName() + "_pk";
    return mBaseName;
  } // getBaseName()


  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/schema/sql/PrimaryKey.java#2 $$Change: 878943 $";

} // PrimaryKey

package atg.schema.sql;

import java.util.Iterator;

/**
 * In SQL, a table is a container for data in the form of one or 
 * more named columns of a specific type.
 *
 *
 * @see Column
 **/
public class Table extends Element
{


  //-------------------------------------
  /**
   * Creates a new, empty Table object.
   **/
  public Table() { } // Table()

  //-------------------------------------
  /**
   * Creates a new Table object.
   **/
  public Table(String pName)
  {
    super(pName);
  } // Table()


  //-------------------------------------
  /**
   * The columns contained in this table.
   **/
  private LinkedHashSet mColumns = new LinkedHashSet();

  //-------------------------------------
  /**
   * Sets the columns contained in this table.
   *
   * @param pColumns a LinkedHashSet of references to this schema's 
   *     {@link Column}s.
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
   * Returns the columns contained in this table.
   *
   * @return a Set containing this schema's {@link Column}s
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
   * The primary key of this table.
   **/
  private PrimaryKey mPrimaryKey;

  //-------------------------------------
  /**
   * The tables referenced by this table.
   **/
  private LinkedHashSet mReferencedTables;

  //-------------------------------------
  /**
   * Sets the primary key constraint of this table.
   *
   * @param pPrimaryKey this table's primary key constraint
   *
   * @posts getPrimaryKey() == pPrimaryKey
   **/
  public void
  setPrimaryKey(PrimaryKey pPrimaryKey)
  {
    mPrimaryKey = pPrimaryKey;
  } // setPrimaryKey()
  
  //-------------------------------------
  /**
   * Returns the primary key constraint of this table.
   *
   * @return this table's primary key constraint, or null if none 
   *      has been set
   **/
  public PrimaryKey getPrimaryKey()
  {
    return mPrimaryKey;
  } // getPrimaryKey()

  // ------------------------------------
  /**
   * Returns the Set of referenced tables.
   *
   * @return this table's Set of referenced table
   **/
  public LinkedHashSet getReferencedTables() {
    return mReferencedTables;
  } // getReferencedTables()

  //-------------------------------------
  /**
   * Creates a {@link PrimaryKey} with a single component, 
   * <code>pColumn</code>.
   * <P>
   * This operation also sets the returned primary key as the 
   * primary key of this table.
   * </P>
   *
   * @param pColumn the column on which to create the uniqueness
   *     constraint.
   *
   * @see #setPrimaryKey(Column,Column)
   * @see TableConstraint
   **/
  public PrimaryKey
  setPrimaryKey(Column pColumn)
  {
    PrimaryKey pk = new PrimaryKey();
    pk.setTable(this);
    // The column is not added to this table's column set; callers must add it separately with
    // add(Column).
    pk.getColumns().add(pColumn);
    mPrimaryKey = pk;
    return pk;
  } // setPrimaryKey()


  //-------------------------------------
  /**
   * Creates a {@link PrimaryKey} with two components, 
   * <code>pColumn1</code> and <code>pColumn2</code>, and sets it as
   * the primary key of this table.
   *
   * @param pColumn1 the first column on which to create the 
   *     uniqueness constraint.
   *
   * @param pColumn2 the second column on which to create the 
   *     uniqueness constraint.
   *
   * @see #setPrimaryKey(Column)
   * @see TableConstraint
   **/
  public PrimaryKey
  setPrimaryKey(Column pColumn1, Column pColumn2)
  {
    PrimaryKey pk = new PrimaryKey();
    pk.setTable(this);
    pk.getColumns().add(pColumn1);
    pk.getColumns().add(pColumn2);
    // If both arguments are the same column, the set keeps one entry, giving a single-column key.
    mPrimaryKey = pk;
    return pk;
  } // setPrimaryKey()


  //-------------------------------------
  /**
   * Adds a column to this table.  This sets the column's table
   * reference to this object by invoking 
   * {@link Column#setTable(Table)}.
   *
   * @param pColumn the column
   *
   * @see Column#setTable(Table)
   **/
  public void 
  add(Column pColumn)
  {
    mColumns.add(pColumn);
    // The column's back reference is moved to this table even if it was already in another table,
    // and that other table still lists it.
    pColumn.setTable(this);
  } // add()


  //-------------------------------------
  /**
   * Generates a statement to create this table.
   *
   * @param pDialect the database dialect in which to generate 
   *     the create table statement
   *
   * @param pScriptForm if true, emit statement forms suitable for
   *                    input to an interactive client like SQL*plus
   *
   * @param pBuffer the buffer to which to append the result
   *
   * @throws SchemaException if one of the columns cannot be
   * generated
   *
   * @see Column#generate(Dialect,boolean,StringBuffer)
   **/
  public void
  generate(Dialect pDialect, boolean pScriptForm, StringBuffer pBuffer)
      throws SchemaException
  {
    pBuffer.append("create table ");
    pBuffer.append(getName());
    pBuffer.append("\n(");

    // The primary key is not emitted here, only the columns.
    Iterator i = mColumns.iterator();
    while (i.hasNext()) {

      // generate all the columns 
      pBuffer.append('\n');
      Column c = (Column) i.next();
      pBuffer.append("    ");
      c.generate(pDialect, pScriptForm, pBuffer);
      // The comma goes after every column but the last, so the column list never ends with a
      // trailing comma.
      if (i.hasNext())
        pBuffer.append(',');
    } // while


    pBuffer.append('\n');
    pBuffer.append(')');
    pBuffer.append('\n');
    // The ';' terminator is added only in script form; statements sent directly through JDBC
    // usually must not end with one.
    if (pScriptForm) {
      pBuffer.append(';');
      pBuffer.append('\n');
    }
  } // generate()


  //-------------------------------------
  /**
   * "Overrides" {@link Element#getFullyQualifiedName()}. If the 
   * schema to which this table belongs has not yet been set, this 
   * default implementation will return something that begins with 
   * the character '.'.
   **/
  public String
  getFullyQualifiedName()
  {
    // With no schema set the name starts with '.', for example ".barrel".
    String schemaName = mSchema == null ? "" : mSchema.getFullyQualifiedName();
    return schemaName + '.' + getName();
  } // getFullyQualifiedName()


  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/schema/sql/Table.java#2 $$Change: 878943 $";

} // Table

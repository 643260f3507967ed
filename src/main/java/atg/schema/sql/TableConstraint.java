package atg.schema.sql;

/**
 * Contraints are rules that entities must obey.
 *
 * @see Table
 * @see Column
 **/
public abstract class TableConstraint extends Element
{

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/schema/sql/TableConstraint.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Creates a new TableCOnstraint object.
   **/
  public TableConstraint() { } // TableConstraint()

  /**
   * The table with which this constraint is associated
   **/
  protected Table mTable;

  //-------------------------------------
  /**
   * Sets the table with which this constraint is associated.
   *
   * @param pTable the table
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
   * Returns the table with which this constraint is associated.
   *
   * @return the table (if any) with which this constraint is 
   *      associated
   **/
  public Table
  getTable()
  {
    return mTable;
  } // getTable()


  //-------------------------------------
  /**
   * Overrides {@link Element#generate(Dialect,boolean,StringBuffer)} to append a 
   * <code>constraint <I>elementname</I></code> clause to the 
   * given buffer.  Subclasses are expected to override this method
   * in order to append type-specific information.
   *
   * @param pDialect the database dialect in which to generate the
   *     constraint clause fragment
   *
   * @param pScriptForm if true, emit statement forms suitable for
   *                    input to an interactive client like SQL*plus
   *
   * @param pBuffer the buffer to which to append the constraint clause
   *     fragment
   *
   * @see Column#generate(Dialect,boolean,StringBuffer)
   * @see Table#generate(Dialect,boolean,StringBuffer)
   **/
  public void
  generate(Dialect pDialect, boolean pScriptForm, StringBuffer pBuffer)
      throws SchemaException
  {
    // Produces "constraint <name> " with a trailing space, so subclasses can append their clause
    // directly after it.
    pBuffer.append("constraint ");
    pBuffer.append(getName());
    pBuffer.append(' ');
  } // generate()

} // TableConstraint

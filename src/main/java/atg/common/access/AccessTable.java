package atg.common.access;

import java.util.Vector;

/**
 * This is a class all of the info about a table: its name, optional
 * owner, and columns. Adding a column attaches it to the table and gives
 * it its index, which is also its slot in an AccessRow of the table. The
 * table writes its own CREATE TABLE statement in a given SQLDialect.
 *
 */
public class AccessTable
    implements AccessConstants
{
  protected String mOwner = null;
  protected String mName = null;
  protected Vector mColumns = new Vector();

  public AccessTable(String iName)
  {
    mName = iName;
  }

  /**
   * A table of the given owner (schema); fullName is then owner.name.
   */
  public AccessTable(String iOwner, String iName)
  {
    mOwner = iOwner;
    mName = iName;
  }

  /**
   * Adds a column to the end of the table and returns it.
   */
  public AccessColumn add(AccessColumn iColumn)
  {
    iColumn.mTable = this;
    // The index is the column count before this add, so indexes run from 0 to size - 1 in add
    // order and match AccessRow slots.
    iColumn.mIndex = mColumns.size();
    mColumns.addElement(iColumn);
    return iColumn;
  }

  /**
   * Adds a column that is (part of) the primary key and returns it.
   * Primary key columns are not nullable.
   */
  public AccessColumn addPrimaryKey(AccessColumn iColumn)
  {
    iColumn.mIsPrimaryKey = true;
    // Primary key columns are marked non-nullable before add, whatever the column was given.
    iColumn.mNullable = false;
    return add(iColumn);
  }

  public String getName() { return mName; }
  public String getOwner() { return mOwner; }

  /**
   * The name of the table as SQL names it: owner.name, or name.
   */
  public String fullName()
  {
    return (mOwner == null) ? mName : (mOwner + '.' + mName);
  }

  /** The number of columns */
  public int size() { return mColumns.size(); }

  /** The column at the given index */
  public AccessColumn column(int iIndex)
  {
    return (AccessColumn) mColumns.elementAt(iIndex);
  }

  /** The column of the given name, or null */
  public AccessColumn column(String iName)
  {
    for (int i = 0; i < mColumns.size(); i++) {
      // Names match regardless of case, and the first match in add order wins.
      if (column(i).mName.equalsIgnoreCase(iName))
        return column(i);
    }
    return null;
  }

  /**
   * Returns the statement that creates this table in the given dialect:
   * CREATE TABLE name (column specification, ...).
   */
  public String createStatement(SQLDialect iDialect)
    throws AccessException
  {
    // A table with no columns is rejected before any SQL is built.
    if (mColumns.size() == 0)
      throw new AccessException("Table " + fullName() + " has no columns");
    StringBuffer sql = new StringBuffer("CREATE TABLE ");
    sql.append(fullName()).append(" (\n");
    for (int i = 0; i < mColumns.size(); i++) {
      // The separator goes before each column but the first, so no trailing comma is written.
      if (i > 0)
        sql.append(",\n");
      sql.append("    ").append(column(i).columnSpecification(iDialect));
    }
    sql.append("\n)");
    return sql.toString();
  }
}

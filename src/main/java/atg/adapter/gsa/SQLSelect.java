package atg.adapter.gsa;

/**
 * A SELECT of columns of one table: the rows of one item (its id columns
 * equal to the id given), in the order of the table's multi column for a
 * multi table.
 */
public class SQLSelect
  extends SQLStatement
{
  Table mTable;

  /** A select of rows of pTable */
  public SQLSelect(Table pTable)
  {
    mTable = pTable;
    setItemDescriptor(pTable.getItemDescriptor());
  }

  public Table getTable() { return mTable; }

  /** Adds a column to the selected ones */
  public void addColumn(String pColumnName)
  {
    getColumns().add(pColumnName);
    setDirty(true);
  }

  /** Selects the rows of the item of id pId */
  public void setIdValue(GSAId pId)
  {
    // Earlier id values are replaced, so the same select can be run again for another item.
    getParameters().clear();
    Object[] vals = pId.getValues();
    for (int i = 0; i < vals.length; i++)
      getParameters().add(new SQLParameter(vals[i]));
    setDirty(true);
  }

  public String generateSQL()
  {
    StringBuffer sb = new StringBuffer(100);
    sb.append("SELECT ");
    for (int i = 0; i < getColumns().size(); i++) {
      if (i > 0) sb.append(',');
      sb.append(getColumns().get(i));
    }
    sb.append(" FROM ").append(mTable.getName()).append(" WHERE ");
    String[] ids = mTable.getIdColumnNames();
    for (int i = 0; i < ids.length; i++) {
      if (i > 0) sb.append(" AND ");
      sb.append(ids[i]).append(" = ?");
    }
    // Rows of a multi table come back in the order of the multi column.
    if (mTable.getMultiColumnName() != null)
      sb.append(" ORDER BY ").append(mTable.getMultiColumnName());
    return sb.toString();
  }
}

package atg.adapter.gsa;

import java.util.ArrayList;
import java.util.List;

/**
 * An UPDATE of the row of one item in a table: the columns added are set
 * to their values where the id columns hold the item id.
 */
public class SQLUpdate
  extends SQLStatement
{
  Table mTable;
  GSAId mIdValue;
  List mSetParameters = new ArrayList();

  /** An update of the row of item pId in pTable */
  public SQLUpdate(Table pTable, GSAId pId)
  {
    mTable = pTable;
    mIdValue = pId;
    setItemDescriptor(pTable.getItemDescriptor());
  }

  public Table getTable() { return mTable; }

  /** Sets the column(s) of property pProperty to pValue */
  public void addValue(GSAPropertyDescriptor pProperty, Object pValue)
  {
    String[] cols = pProperty.getColumnNames();
    for (int i = 0; i < cols.length; i++)
      getColumns().add(cols[i]);
    mSetParameters.add(new SQLParameter(pProperty, pValue));
    setDirty(true);
  }

  /** Returns true if no column is set */
  public boolean isEmpty() { return getColumns().isEmpty(); }

  protected String generateSQL()
  {
    // Rebuilt on every generation: SET values first, then id values, matching the placeholder
    // order. Without the clear, the id values would be added again.
    getParameters().clear();
    getParameters().addAll(mSetParameters);
    StringBuffer sb = new StringBuffer(100);
    sb.append("UPDATE ").append(mTable.getName()).append(" SET ");
    for (int i = 0; i < getColumns().size(); i++) {
      if (i > 0) sb.append(',');
      sb.append(getColumns().get(i)).append(" = ?");
    }
    sb.append(" WHERE ");
    String[] ids = mTable.getIdColumnNames();
    Object[] vals = mIdValue.getValues();
    // Columns a and b with id column id give "UPDATE t SET a = ?,b = ? WHERE id = ?".
    for (int i = 0; i < ids.length; i++) {
      if (i > 0) sb.append(" AND ");
      sb.append(ids[i]).append(" = ?");
      getParameters().add(new SQLParameter(vals[i]));
    }
    return sb.toString();
  }
}

package atg.adapter.gsa;

/**
 * An INSERT of one row into a table: the id columns, then the columns
 * added with their values.
 */
public class SQLInsert
  extends SQLStatement
{
  Table mTable;

  /** An insert of a row of item pId into pTable */
  public SQLInsert(Table pTable, GSAId pId)
  {
    // Id columns go first, each with its parameter, so columns and parameters stay in the same
    // order.
    mTable = pTable;
    setItemDescriptor(pTable.getItemDescriptor());
    String[] ids = pTable.getIdColumnNames();
    Object[] vals = pId.getValues();
    // pId must hold at least as many values as the table has id columns.
    for (int i = 0; i < ids.length; i++) {
      getColumns().add(ids[i]);
      getParameters().add(new SQLParameter(vals[i]));
    }
  }

  /** An insert into pTable whose columns are all added with addColumnValue */
  public SQLInsert(Table pTable)
  {
    mTable = pTable;
    setItemDescriptor(pTable.getItemDescriptor());
  }

  public Table getTable() { return mTable; }

  /** Adds column pColumnName with value pValue */
  public void addColumnValue(String pColumnName, Object pValue)
  {
    getColumns().add(pColumnName);
    getParameters().add(new SQLParameter(pValue));
    setDirty(true);
  }

  /** Adds column pColumnName with value pValue of JDBC type pJDBCType */
  public void addColumnValue(String pColumnName, Object pValue, int pJDBCType)
  {
    addValue(pColumnName, pValue, pJDBCType);
  }

  /** Adds the columns of pProperty with value pValue (bound per the property) */
  public void addColumnValue(GSAPropertyDescriptor pProperty, Object pValue)
  {
    addValue(pProperty, pValue);
  }

  /** Adds the column(s) of property pProperty with value pValue */
  public void addValue(GSAPropertyDescriptor pProperty, Object pValue)
  {
    String[] cols = pProperty.getColumnNames();
    for (int i = 0; i < cols.length; i++)
      getColumns().add(cols[i]);
    // One parameter covers all the property's columns and binds each of them, so there can be
    // fewer parameters than columns.
    getParameters().add(new SQLParameter(pProperty, pValue));
    setDirty(true);
  }

  /** Adds a column with a value of the given java.sql.Types type */
  public void addValue(String pColumnName, Object pValue, int pJDBCType)
  {
    getColumns().add(pColumnName);
    getParameters().add(new SQLParameter(pValue, pJDBCType));
    setDirty(true);
  }

  protected String generateSQL()
  {
    StringBuffer sb = new StringBuffer(100);
    StringBuffer q = new StringBuffer();
    sb.append("INSERT INTO ").append(mTable.getName()).append(" (");
    // One "?" per column, not per parameter. For id, key and value this gives "INSERT INTO t
    // (id,key,value) VALUES (?,?,?)".
    for (int i = 0; i < getColumns().size(); i++) {
      if (i > 0) { sb.append(','); q.append(','); }
      sb.append(getColumns().get(i));
      q.append('?');
    }
    sb.append(") VALUES (").append(q).append(')');
    return sb.toString();
  }
}

package atg.adapter.gsa;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A table of an item descriptor, as the repository definition declares
 * it. The primary table holds one row per item; an auxiliary table holds
 * at most one row per item, joined on its id columns; a multi table holds
 * the elements of one multi-valued property, one row per element, ordered
 * by its multi column (the index of a list) when it has one.
 * <p>
 * The rows of the properties of a multi table are read, inserted,
 * updated and deleted by the subclass of its kind (ListTable, ArrayTable,
 * SetTable, MapTable) through <code>loadProperties</code>,
 * <code>insert</code>, <code>update</code> and <code>delete</code>; each
 * takes a map of property descriptor to value.
 */
public class Table
{
  //-------------------------------------
  // Properties

  String mName;
  /** Sets the name of the table */
  public void setName(String pName) { mName = pName; }
  /** Returns the name of the table */
  public String getName() { return mName; }

  GSAItemDescriptor mItemDescriptor;
  /** Sets the item descriptor the table belongs to */
  public void setItemDescriptor(GSAItemDescriptor pItemDescriptor) { mItemDescriptor = pItemDescriptor; }
  /** Returns the item descriptor the table belongs to */
  public GSAItemDescriptor getItemDescriptor() { return mItemDescriptor; }

  String[] mIdColumnNames;
  /** Sets the names of the columns holding the item id */
  public void setIdColumnNames(String[] pIdColumnNames) { mIdColumnNames = pIdColumnNames; }
  /** Returns the names of the columns holding the item id */
  public String[] getIdColumnNames() { return mIdColumnNames; }
  /** Returns how many columns hold the item id */
  public int getIdColumnCount() { return (mIdColumnNames == null) ? 0 : mIdColumnNames.length; }

  GSAPropertyDescriptor mIdProperty;
  /**
   * Sets the property whose value is the item id, when one is stored in
   * this table's id columns.
   */
  public void setIdProperty(GSAPropertyDescriptor pIdProperty) { mIdProperty = pIdProperty; }
  /** Returns the property stored in the id columns, or null */
  public GSAPropertyDescriptor getIdProperty() { return mIdProperty; }

  boolean mPrimaryTable;
  /** Sets whether this is the primary table */
  public void setPrimaryTable(boolean pPrimaryTable) { mPrimaryTable = pPrimaryTable; }
  /** Returns true if this is the primary table */
  public boolean isPrimaryTable() { return mPrimaryTable; }

  boolean mMultiTable;
  /** Sets whether this is a multi table */
  public void setMultiTable(boolean pMultiTable) { mMultiTable = pMultiTable; }
  /** Returns true if this is a multi table */
  public boolean isMultiTable() { return mMultiTable; }

  /** Returns true if this is an auxiliary table */
  public boolean isAuxiliaryTable() { return !mPrimaryTable && !mMultiTable; }

  String mMultiColumnName;
  /** Sets the column holding the index of an element in a multi table */
  public void setMultiColumnName(String pMultiColumnName) { mMultiColumnName = pMultiColumnName; }
  /** Returns the column holding the index of an element, or null */
  public String getMultiColumnName() { return mMultiColumnName; }

  boolean mReadOnly;
  /** Sets whether the repository never writes this table */
  public void setReadOnly(boolean pReadOnly) { mReadOnly = pReadOnly; }
  /** Returns true if the repository never writes this table */
  public boolean isReadOnly() { return mReadOnly; }

  List mPropertyDescriptors = new ArrayList();
  /** The properties stored in this table, as an array */
  GSAPropertyDescriptor[] mProperties = new GSAPropertyDescriptor[0];
  /** Adds a property stored in this table */
  public void addPropertyDescriptor(GSAPropertyDescriptor pProperty)
  {
    mPropertyDescriptors.add(pProperty);
    mProperties = getPropertyDescriptors();
    pProperty.setTable(this);
  }
  /** Returns the properties stored in this table */
  public GSAPropertyDescriptor[] getPropertyDescriptors()
  {
    return (GSAPropertyDescriptor[]) mPropertyDescriptors.toArray(new GSAPropertyDescriptor[mPropertyDescriptors.size()]);
  }

  /** Returns the property of the table named pName, or null */
  public GSAPropertyDescriptor getPropertyDescriptor(String pName)
  {
    for (int i = 0; i < mPropertyDescriptors.size(); i++) {
      GSAPropertyDescriptor pd = (GSAPropertyDescriptor) mPropertyDescriptors.get(i);
      if (pd.getName().equals(pName)) return pd;
    }
    return null;
  }

  /** Returns the names of all columns of the table's properties */
  public String[] getColumnNames()
  {
    List names = new ArrayList();
    for (int i = 0; i < mPropertyDescriptors.size(); i++) {
      String[] c = ((GSAPropertyDescriptor) mPropertyDescriptors.get(i)).getColumnNames();
      for (int j = 0; c != null && j < c.length; j++) names.add(c[j]);
    }
    return (String[]) names.toArray(new String[names.size()]);
  }

  //-------------------------------------
  // Rows of multi tables

  /**
   * Reads the values of the properties that are the keys of pProperties
   * for pItem into the map; returns how many values were read. Here (a
   * single-row table) nothing is read: the item descriptor reads those.
   */
  int loadProperties(GSAItem pItem, Map pProperties, Connection pConnection, boolean pResolveReferences)
    throws SQLException
  {
    return 0;
  }

  /** Inserts the rows of the values of pValues (property descriptor to value) for item pId; returns the row count */
  public int insert(GSAId pId, Map pValues, Connection pConnection)
    throws SQLException
  {
    return 0;
  }

  /** Writes the values of pValues for item pId in place of the rows it had; returns the row count */
  public int update(GSAId pId, Map pValues, Connection pConnection)
    throws SQLException
  {
    return delete(pId, pConnection) + insert(pId, pValues, pConnection);
  }

  /** Deletes the rows of item pId; returns the row count */
  public int delete(GSAId pId, Connection pConnection)
    throws SQLException
  {
    SQLDelete delete = new SQLDelete(this);
    try {
      delete.setIdValue(pId);
      return delete.executeUpdate(pConnection);
    }
    finally {
      delete.close();
    }
  }

  /** Returns the item of the id pId, a value of pProperty (null if there is none) */
  Object resolve(GSAPropertyDescriptor pProperty, Object pId)
    throws SQLException
  {
    GSAItemDescriptor ref = pProperty.getReferenceItemDescriptor();
    try {
      return ref.getGSARepository().getItem(pId.toString(), ref.getItemDescriptorName());
    }
    catch (atg.repository.RepositoryException e) {
      throw new SQLException("cannot read item " + pId + " of " + pProperty.getName() + ": " + e.getMessage(), e);
    }
  }

  /** Returns true if the table and the columns of its properties can be selected on pConnection */
  boolean check(Connection pConnection)
  {
    SQLSelect select = new SQLSelect(this);
    ResultSet rs = null;
    try {
      for (int i = 0; i < getIdColumnCount(); i++) select.addColumn(getIdColumnNames()[i]);
      String[] cols = getColumnNames();
      for (int i = 0; i < cols.length; i++) select.addColumn(cols[i]);
      select.setIdValue(new SingleValueGSAId(""));
      rs = select.executeQuery(pConnection);
      return true;
    }
    catch (SQLException e) {
      return false;
    }
    finally {
      close(rs, select);
    }
  }

  /** Closes pResultSet and pStatement, either of which may be null, logging a failure */
  void close(ResultSet pResultSet, SQLStatement pStatement)
  {
    try {
      if (pResultSet != null) pResultSet.close();
      if (pStatement != null) pStatement.close();
    }
    catch (SQLException e) {
      if (mItemDescriptor != null && mItemDescriptor.isLoggingError()) mItemDescriptor.logError("cannot close: " + e);
    }
  }

  /** Returns the repository message of key pKey with argument pArgument */
  String format(String pKey, String pArgument)
  {
    return mItemDescriptor.format(pKey, pArgument);
  }

  boolean isLoggingDebug() { return mItemDescriptor != null && mItemDescriptor.isLoggingDebug(); }
  void debug(String pMessage, int pLevel) { if (mItemDescriptor != null) mItemDescriptor.debug(pMessage, pLevel); }
  void logDebug(String pMessage) { if (mItemDescriptor != null) mItemDescriptor.logDebug(pMessage); }

  public String toString()
  {
    return "Table(" + mName + (mPrimaryTable ? ",primary" : mMultiTable ? ",multi" : ",auxiliary") + ")";
  }
}

package atg.adapter.gsa;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of an item descriptor, as the repository definition declares
 * it. The primary table holds one row per item; an auxiliary table holds
 * at most one row per item, joined on its id columns; a multi table holds
 * the elements of one multi-valued property, one row per element, ordered
 * by its multi column (the index of a list) when it has one.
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
  /** Adds a property stored in this table */
  public void addPropertyDescriptor(GSAPropertyDescriptor pProperty)
  {
    mPropertyDescriptors.add(pProperty);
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

  public String toString()
  {
    return "Table(" + mName + (mPrimaryTable ? ",primary" : mMultiTable ? ",multi" : ",auxiliary") + ")";
  }
}

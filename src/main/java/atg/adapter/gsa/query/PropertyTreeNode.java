package atg.adapter.gsa.query;

import atg.adapter.gsa.GSAPropertyDescriptor;

/**
 * A node of the tree of the properties a query names: a property, the
 * node of the property it is reached through (the root node, of no
 * property, for a property of the queried items), and the alias the table
 * holding it has in the SQL of the query, known once the query has been
 * generated in phase 1.
 */
public class PropertyTreeNode
{
  GSAPropertyDescriptor mProperty;
  PropertyTreeNode mParent;
  /**
   * Null until phase 1 of the query sets it.
   */
  String mTableAlias;

  public PropertyTreeNode(GSAPropertyDescriptor pProperty, PropertyTreeNode pParent)
  {
    mProperty = pProperty;
    mParent = pParent;
  }

  public GSAPropertyDescriptor getPropertyDescriptor() { return mProperty; }
  public PropertyTreeNode getParent() { return mParent; }
  public String getTableAlias() { return mTableAlias; }
  public void setTableAlias(String pTableAlias) { mTableAlias = pTableAlias; }
  public String toString()
  {
    String name = (mProperty == null) ? "" : mProperty.getName();
    // The root and its direct children print only their own name, and the root prints an empty
    // string. Deeper nodes print the whole path, such as a.b.c.
    return (mParent == null || mParent.mProperty == null) ? name : mParent + "." + name;
  }
}

package atg.adapter.gsa.query;

import atg.adapter.gsa.GSAPropertyDescriptor;
import atg.adapter.gsa.SQLQuery;
import atg.adapter.gsa.Table;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.dp.TranslationContext;
import atg.repository.query.QueryDependency;

import java.util.List;

/**
 * A stored property of the items of a SQL repository, as an operand of
 * a query: its values are the column of the property.
 */
public class PropertyExpression
  implements QueryExpression
{
  Builder mBuilder;
  GSAPropertyDescriptor mProperty;
  boolean mNoop;
  PropertyTreeNode mNode;

  PropertyExpression(Builder pBuilder, GSAPropertyDescriptor pProperty)
  {
    mBuilder = pBuilder;
    mProperty = pProperty;
    mNode = new PropertyTreeNode(pProperty, null);
  }

  /** Returns the table the property is stored in */
  public Table getTable() { return mProperty.getTable(); }

  /** Returns the node of the property in the tree of the query's properties */
  public PropertyTreeNode getNode() { return mNode; }

  /** Returns the alias of the property's table in the query (after phase 1) */
  public String getTableAlias() { return mNode.getTableAlias(); }

  /** Returns the columns of the property, with the alias of its table */
  public String[] getSQLNames()
  {
    String[] cols = mProperty.getColumnNames();
    String[] names = new String[cols.length];
    for (int i = 0; i < cols.length; i++) names[i] = getTableAlias() + "." + cols[i];
    return names;
  }

  /** Returns false: the property is read from the queried items, not from items referring to them */
  public boolean isReversed() { return false; }

  /** In phase 1, joins the table of the property into pSQLQuery and remembers its alias */
  public void generate(SQLQuery pSQLQuery, int pPhase)
  {
    if (pPhase == 1 || getTableAlias() == null) mNode.setTableAlias(pSQLQuery.addJoin(getTable()));
  }

  /** Adds to pList the dependency of a query on this property */
  public void addQueryDependencies(QueryDependency pDep, List pList)
  {
    pDep.addProperty(pList, mProperty.getGSAItemDescriptor(), mProperty);
  }

  /** Returns the property as an expression of the builder of pContext */
  public QueryExpression rebuild(TranslationContext pContext) throws RepositoryException
  {
    QueryExpression e = ((pContext != null && pContext.getBuilder() != null) ? pContext.getBuilder() : mBuilder)
      .createPropertyQueryExpression(mProperty.getName());
    e.setNoop(mNoop);
    return e;
  }

  /** Returns the name of the property */
  public String getString() { return mProperty.getName(); }

  /** Returns the builder that made the expression */
  public Builder getBuilder() { return mBuilder; }

  /** Returns the property */
  public GSAPropertyDescriptor getPropertyDescriptor() { return mProperty; }

  public boolean isNoop() { return mNoop; }
  public void setNoop(boolean pValue) { mNoop = pValue; }
  public String getQueryOperation() { return "property"; }
  public String getQueryRepresentation() { return mProperty.getName(); }
  public String toString() { return getQueryRepresentation(); }
}

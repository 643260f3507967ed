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
  /**
   * Stored here and passed on by rebuild; no other method of this class reads it.
   */
  boolean mNoop;
  PropertyTreeNode mNode;

  public PropertyExpression(Builder pBuilder, GSAPropertyDescriptor pProperty)
  {
    mBuilder = pBuilder;
    mProperty = pProperty;
    // A property of the queried items hangs off a root node of no property, so the node prints as
    // just the property name.
    mNode = new PropertyTreeNode(pProperty, new PropertyTreeNode(null, null));
  }

  /**
   * The expression of the item property this one is a property of (a.b:
   * that of a), or null for a property of the queried items
   */
  PropertyExpression mParentExpression;

  /** The property as a sub-property of the items pParent refers to */
  PropertyExpression(Builder pBuilder, GSAPropertyDescriptor pProperty, PropertyExpression pParent)
  {
    // this() first sets builder, property and a root-level node; the node is then replaced so the
    // path runs through the parent's node (a.b sits under a).
    this(pBuilder, pProperty);
    mParentExpression = pParent;
    mNode = new PropertyTreeNode(pProperty, pParent.mNode);
  }

  /**
   * True if the property is read from the items that refer to the queried items through it (a
   * referenced-by query): its table is joined on its column holding the queried item's id, and
   * the expression's values are the ids of the referring items.
   */
  boolean mReversed;

  /** The property, read from the referring items when pReversed */
  public PropertyExpression(Builder pBuilder, GSAPropertyDescriptor pProperty, boolean pReversed)
  {
    this(pBuilder, pProperty);
    mReversed = pReversed;
  }

  /** The name of the property, held by name until the query is translated (a derived property) */
  String mPropertyName;

  /** A property known by its name only, read from the referring items when pReversed */
  public PropertyExpression(Builder pBuilder, String pPropertyName, boolean pReversed)
  {
    // mProperty stays null: getTable returns null, and getString returns the name given here.
    mBuilder = pBuilder;
    mPropertyName = pPropertyName;
    mReversed = pReversed;
    // A node of no property under the root, as the descriptor is not known yet.
    mNode = new PropertyTreeNode(null, new PropertyTreeNode(null, null));
  }

  boolean mNeedTranslation;
  /** Whether the query must be translated before it runs (the property is a derived one) */
  public void setNeedTranslation(boolean pNeedTranslation) { mNeedTranslation = pNeedTranslation; }
  public boolean isNeedTranslation() { return mNeedTranslation; }

  /** Returns the expression of the item property this one is a property of, or null */
  public PropertyExpression getParentExpression() { return mParentExpression; }

  /** Returns the property as a property of the queried items of its builder */
  PropertyExpression detached() { return new PropertyExpression(mBuilder, mProperty); }

  /** Returns the table the property is stored in */
  public Table getTable() { return (mProperty == null) ? null : mProperty.getTable(); }

  /** Returns the node of the property in the tree of the query's properties */
  public PropertyTreeNode getNode() { return mNode; }

  /** Returns the alias of the property's table in the query (after phase 1) */
  public String getTableAlias() { return mNode.getTableAlias(); }

  /** Returns the columns of the property, with the alias of its table */
  public String[] getSQLNames()
  {
    // reversed: the ids of the referring items, in the rows of the property's table
    String[] cols = mReversed ? getTable().getIdColumnNames() : mProperty.getColumnNames();
    // The alias must be set by phase 1 first. For example, alias t1 with columns id and seq gives
    // t1.id and t1.seq.
    String[] names = new String[cols.length];
    for (int i = 0; i < cols.length; i++) names[i] = getTableAlias() + "." + cols[i];
    return names;
  }

  /** Returns true if the property is read from the items referring to the queried items */
  public boolean isReversed() { return mReversed; }

  /**
   * In phase 1, joins the table of the property into pSQLQuery and
   * remembers its alias; in phase 2 writes the column of the property.
   */
  public void generate(SQLQuery pSQLQuery, int pPhase)
  {
    // The table is joined once: in phase 1, or in phase 2 when phase 1 did not run for this
    // expression and left no alias.
    if (mReversed && (pPhase == 1 || getTableAlias() == null)) {
      // the rows of the referring items whose property holds the queried item's id
      String alias = pSQLQuery.generateTableAlias(getTable());
      // The referring table's property column is matched against only the first id column of the
      // main table.
      pSQLQuery.addJoin(alias, pSQLQuery.getMainTableAlias(),
                        alias + "." + mProperty.getColumnName() + " = " + pSQLQuery.getMainIdColumns()[0], false);
      // One queried item can have many referring rows. DISTINCT keeps it from being returned once
      // per row.
      pSQLQuery.setDistinct(true);
      mNode.setTableAlias(alias);
    }
    else if (pPhase == 1 || getTableAlias() == null) mNode.setTableAlias(pSQLQuery.addJoin(getTable()));
    // Phase 2 writes only the first of the property's columns.
    if (pPhase == 2) pSQLQuery.append(getSQLNames()[0]);
  }

  /**
   * Phase 1 of a property tested by a sub-query: if pUseExists the test is
   * an EXISTS sub-select over the property's table, named by its own name
   * and not joined; else the table is joined, and a joined multi table
   * makes the query select each item once.
   */
  public void generate(SQLQuery pSQLQuery, int pPhase, boolean pInOrderBy, boolean pUseSeparateAlias, boolean pUseExists)
  {
    // Only phase 1 does anything here; pInOrderBy and pUseSeparateAlias are not read.
    if (pPhase != 1) return;
    if (pUseExists) {
      // The table's own name serves as the alias, so the EXISTS sub-select can name its columns
      // without a join.
      mNode.setTableAlias(getTable().getName());
      return;
    }
    generate(pSQLQuery, 1);
    // A multi table holds several rows per item, which would repeat the item in the result.
    if (getTable().isMultiTable()) pSQLQuery.setDistinct(true);
  }

  /** Adds to pList the dependency of a query on this property */
  public void addQueryDependencies(QueryDependency pDep, List pList)
  {
    pDep.addProperty(pList, mProperty.getGSAItemDescriptor(), mProperty);
  }

  /** Returns the property as an expression of the builder of pContext */
  public QueryExpression rebuild(TranslationContext pContext) throws RepositoryException
  {
    // Rebuilt by name, so a property known only by name is resolved by the target builder. This
    // builder is used when the context gives none.
    QueryExpression e = ((pContext != null && pContext.getBuilder() != null) ? pContext.getBuilder() : mBuilder)
      .createPropertyQueryExpression(getString());
    // Only the noop flag is carried over; the reversed flag and the parent are not.
    e.setNoop(mNoop);
    return e;
  }

  /** Returns the name of the property */
  public String getString() { return (mProperty == null) ? mPropertyName : mProperty.getName(); }

  /** Returns the builder that made the expression */
  public Builder getBuilder() { return mBuilder; }

  /** Returns the property */
  public GSAPropertyDescriptor getPropertyDescriptor() { return mProperty; }

  public boolean isNoop() { return mNoop; }
  public void setNoop(boolean pValue) { mNoop = pValue; }
  public String getQueryOperation() { return "property"; }
  public String getQueryRepresentation() { return getString(); }
  public String toString() { return getQueryRepresentation(); }
}

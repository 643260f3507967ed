package atg.adapter.gsa.query;

import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSAPropertyDescriptor;
import atg.adapter.gsa.GSARepository;
import atg.adapter.gsa.SQLQuery;
import atg.adapter.gsa.Table;
import atg.repository.ParameterSupportQueryBuilder;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.UnsupportedFeatureException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * The query builder of an item descriptor of a SQL repository. It builds
 * clauses that write themselves as SQL conditions on the item's tables:
 * and/or/not, comparisons of a property with a constant, null tests, id
 * lists, pattern matches (LIKE), element tests of multi-valued
 * properties (EXISTS on their multi table) and text searches. Values are
 * always bound as parameters. A text search of a property with a text
 * index table (attribute <code>textIndexTable</code>) or in the format
 * SYBASE_SDS is a SybaseFullTextQuery on that index; any other is run as a
 * case-insensitive pattern match (CONTAINS, unless the repository's settings
 * say otherwise).
 */
public class Builder
  implements ParameterSupportQueryBuilder
{
  GSAItemDescriptor mItemDescriptor;

  /** The builder of queries of the items of pItemDescriptor */
  public Builder(GSAItemDescriptor pItemDescriptor)
  {
    mItemDescriptor = pItemDescriptor;
  }

  public GSAItemDescriptor getItemDescriptor() { return mItemDescriptor; }

  //-------------------------------------
  // Expressions

  public QueryExpression createPropertyQueryExpression(String pPropertyName)
    throws RepositoryException
  {
    // Only properties kept in a table can be written as SQL; transient properties are rejected
    // here.
    Object pd = mItemDescriptor.getRepositoryPropertyDescriptor(pPropertyName);
    if (!(pd instanceof GSAPropertyDescriptor) || ((GSAPropertyDescriptor) pd).getTable() == null)
      throw new RepositoryException("no stored property " + pPropertyName + " in item descriptor "
                                    + mItemDescriptor.getItemDescriptorName());
    if (!((GSAPropertyDescriptor) pd).isQueryable())
      throw new RepositoryException("property " + pPropertyName + " is not queryable");
    return new PropertyExpression(this, (GSAPropertyDescriptor) pd);
  }

  /**
   * Returns property pPropertyName of the items property pQuery refers to
   * (a.b); queries of it are sub-property queries of pQuery's property.
   */
  public QueryExpression createPropertyQueryExpression(QueryExpression pQuery, String pPropertyName)
    throws RepositoryException
  {
    if (!(pQuery instanceof PropertyExpression))
      throw new RepositoryException("expected a property for sub-property " + pPropertyName + ", got " + pQuery);
    PropertyExpression parent = (PropertyExpression) pQuery;
    GSAItemDescriptor ref = parent.mProperty.getReferenceItemDescriptor();
    if (ref == null)
      throw new RepositoryException("property " + parent + " does not refer to items, so it has no property " + pPropertyName);
    // The property is looked up by the referred descriptor's builder, so it must be stored and
    // queryable there. The new expression keeps the parent as its path.
    PropertyExpression sub = (PropertyExpression) ref.getQueryBuilder().createPropertyQueryExpression(pPropertyName);
    return new PropertyExpression(sub.mBuilder, sub.mProperty, parent);
  }

  /** Returns the view of the item descriptor */
  public atg.repository.RepositoryView getRepositoryView() { return mItemDescriptor.getRepositoryView(); }

  /** Returns pSub, a query of the items pProperty refers to, as a query of the items up pProperty's path */
  static Query subProperty(PropertyExpression pProperty, Query pSub)
  {
    // The recursion wraps from the innermost property outward. For a.b.c = 1, the comparison on c
    // is wrapped in a query on b, which is wrapped in a query on a.
    Query q = new SubPropertyQuery(pProperty.mBuilder, pProperty.detached(), (Clause) pSub);
    return (pProperty.mParentExpression == null) ? q : subProperty(pProperty.mParentExpression, q);
  }

  /** Returns true if pExpression is a sub-property (a.b) */
  static boolean isSubProperty(QueryExpression pExpression)
  {
    return pExpression instanceof PropertyExpression && ((PropertyExpression) pExpression).mParentExpression != null;
  }

  public QueryExpression createConstantQueryExpression(Object pValue) throws RepositoryException
  {
    return new Value(this, pValue);
  }

  int mParameterCount;

  /** Returns a new parameter (?0, ?1, ... in the order made) of queries run with parameter values */
  public synchronized QueryExpression createParameterQueryExpression() throws RepositoryException
  {
    // Numbers are counted per builder, and the method is synchronized so two parameters never
    // share a number.
    return new ParameterExpression(this, mParameterCount++);
  }

  public QueryExpression createCountQueryExpression(QueryExpression pCollection) throws RepositoryException
  {
    throw new UnsupportedFeatureException("COUNT of " + pCollection + ": not supported by this repository");
  }

  public QueryExpression createElementAtQueryExpression(QueryExpression pIndex, QueryExpression pCollection)
    throws RepositoryException
  {
    throw new UnsupportedFeatureException("element at of " + pCollection + ": not supported by this repository");
  }

  public QueryExpression createIndexOfQueryExpression(QueryExpression pValue, QueryExpression pCollection)
    throws RepositoryException
  {
    throw new UnsupportedFeatureException("index of in " + pCollection + ": not supported by this repository");
  }

  //-------------------------------------
  // Checks

  PropertyExpression property(QueryExpression pExpression, boolean pMulti) throws RepositoryException
  {
    if (!(pExpression instanceof PropertyExpression))
      throw new RepositoryException("expected a property of " + mItemDescriptor.getItemDescriptorName() + ", got " + pExpression);
    PropertyExpression p = (PropertyExpression) pExpression;
    // pMulti must match whether the property lives in a multi table. Single-valued tests
    // (comparison, null, pattern) reject multi-valued properties, and INCLUDES requires them.
    if (p.mProperty.getTable().isMultiTable() != pMulti)
      throw new RepositoryException("property " + p.mProperty.getName() + (pMulti ? " is not" : " is") + " multi-valued");
    return p;
  }

  Object constant(QueryExpression pExpression) throws RepositoryException
  {
    // Only constants are accepted; parameter expressions are rejected here.
    if (!(pExpression instanceof Value))
      throw new RepositoryException("expected a constant, got " + pExpression);
    return ((Value) pExpression).mValue;
  }

  /** The value bound for a constant compared with pProperty */
  static Object columnValue(GSAPropertyDescriptor pProperty, Object pValue)
  {
    // An id property is bound as its string id, with an item given by its repository id.
    if (pProperty.isGSAId())
      return (pValue instanceof RepositoryItem) ? ((RepositoryItem) pValue).getRepositoryId() : String.valueOf(pValue);
    Object raw = pProperty.realToRaw(pValue);
    // A plain java.util.Date is bound as a Timestamp, which keeps both date and time. A Timestamp
    // is left as it is.
    if (raw instanceof java.util.Date && !(raw instanceof java.sql.Timestamp))
      raw = new java.sql.Timestamp(((java.util.Date) raw).getTime());
    return raw;
  }

  /** Writes "EXISTS (SELECT 1 FROM multi s WHERE s.id = t0.id AND <pTest>)" with s. for "%" */
  static void exists(SQLQuery pQuery, GSAPropertyDescriptor pProperty, String pTest)
  {
    // The sub-select is correlated on the id columns, paired by position with the main query's.
    // With alias t1, "% = " becomes "EXISTS (SELECT 1 FROM tbl t1 WHERE t1.id = t0.id AND t1.col =
    // ". The caller appends the value and the closing parenthesis.
    String alias = pQuery.generateTableAlias();
    String[] ids = pProperty.getTable().getIdColumnNames();
    String[] mainIds = pQuery.getMainIdColumns();
    pQuery.append("EXISTS (SELECT 1 FROM ").append(pProperty.getTable().getName()).append(" " + alias + " WHERE ");
    for (int i = 0; i < ids.length; i++)
      pQuery.append(alias + "." + ids[i] + " = " + mainIds[i] + " AND ");
    // Every % in pTest is replaced, so a test cannot hold a literal %.
    pQuery.append(pTest.replace("%", alias + "." + pProperty.getColumnName()));
  }

  /** The message of key pKey of the repository's messages, with the item descriptor's name as {0} */
  protected String format(String pKey)
  {
    return mItemDescriptor.format(pKey);
  }

  /** The message of key pKey of the repository's messages with the arguments */
  protected String format(String pKey, String pArg1, String pArg2)
  {
    return mItemDescriptor.format(pKey, pArg1, pArg2);
  }

  /**
   * Returns true if the items of one item descriptor may be items of the other: one is the other
   * or a subtype of it. The descriptor of the version rows of a versioned item type counts as
   * that item type.
   */
  protected boolean areTypesCompatible(atg.repository.RepositoryItemDescriptor pType1,
                                       atg.repository.RepositoryItemDescriptor pType2)
  {
    // Versioned descriptors are mapped first, so that a descriptor and its version wrapper compare
    // as one type.
    pType1 = versioned(pType1);
    pType2 = versioned(pType2);
    if (pType1 == null || pType2 == null) return false;
    if (pType1 == pType2) return true;
    // Checked both ways, so the order of the arguments does not matter.
    if (pType1 instanceof GSAItemDescriptor && ((GSAItemDescriptor) pType1).isInstance(pType2)) return true;
    return pType2 instanceof GSAItemDescriptor && ((GSAItemDescriptor) pType2).isInstance(pType1);
  }

  static atg.repository.RepositoryItemDescriptor versioned(atg.repository.RepositoryItemDescriptor pType)
  {
    if (pType instanceof GSAItemDescriptor && ((GSAItemDescriptor) pType).getVersionDescriptorWrapper() != null)
      return ((GSAItemDescriptor) pType).getVersionDescriptorWrapper();
    return pType;
  }

  //-------------------------------------
  // Clauses

  public Query createUnconstrainedQuery() throws RepositoryException
  {
    return new UnconstrainedQuery(this);
  }

  public Query createAndQuery(Query[] pQueryElements) throws RepositoryException
  {
    return junction(pQueryElements, " AND ");
  }

  public Query createOrQuery(Query[] pQueryElements) throws RepositoryException
  {
    return junction(pQueryElements, " OR ");
  }

  Query junction(Query[] pQueryElements, final String pOperator) throws RepositoryException
  {
    // An empty AND or OR would write "()", which is not a valid condition, so it is rejected.
    if (pQueryElements == null || pQueryElements.length == 0)
      throw new RepositoryException("no query elements to join with" + pOperator);
    final Clause[] parts = clauses(pQueryElements);
    Clause c = new Clause() {
      public void generate(SQLQuery pQuery, int pPhase) {
        // Only phase 2 appends SQL text, but every part still receives every phase.
        if (pPhase == 2) pQuery.append('(');
        for (int i = 0; i < parts.length; i++) {
          // The operator goes only between parts: three parts give (p0 AND p1 AND p2).
          if (i > 0 && pPhase == 2) pQuery.append(pOperator);
          parts[i].generate(pQuery, pPhase);
        }
        if (pPhase == 2) pQuery.append(')');
      }
      public String computeStringValue() {
        StringBuffer sb = new StringBuffer("(");
        for (int i = 0; i < parts.length; i++) sb.append(i > 0 ? pOperator : "").append(parts[i].computeStringValue());
        return sb.append(')').toString();
      }
    };
    // The builder is set so that clauses() accepts this clause as one of this builder's.
    c.mBuilder = this;
    return c;
  }

  Clause[] clauses(Query[] pQueries) throws RepositoryException
  {
    Clause[] c = new Clause[pQueries.length];
    for (int i = 0; i < c.length; i++) {
      // A clause from another builder would name another descriptor's columns, so it is rejected.
      if (!(pQueries[i] instanceof Clause) || ((Clause) pQueries[i]).getBuilder() != this)
        throw new RepositoryException("query " + pQueries[i] + " was not made by the builder of "
                                      + mItemDescriptor.getItemDescriptorName());
      c[i] = (Clause) pQueries[i];
    }
    return c;
  }

  public Query createNotQuery(Query pQuery) throws RepositoryException
  {
    final Clause inner = clauses(new Query[] { pQuery })[0];
    // a sub-property query negated is a NOT EXISTS, so that no referred item matches
    if (inner instanceof SubPropertyQuery) return ((SubPropertyQuery) inner).negate();
    Clause c = new Clause() {
      public void generate(SQLQuery pQuery, int pPhase) {
        if (pPhase == 2) pQuery.append("NOT (");
        inner.generate(pQuery, pPhase);
        if (pPhase == 2) pQuery.append(')');
      }
      public String computeStringValue() { return "NOT " + inner.computeStringValue(); }
    };
    c.mBuilder = this;
    return c;
  }

  /**
   * The order must match the operator index from ComparisonQuery.operatorIndex and the swap table
   * in createComparisonQuery.
   */
  static final String[] OPERATORS = { "=", "<>", "<", ">", "<=", ">=" };

  public Query createComparisonQuery(QueryExpression pOperand1, QueryExpression pOperand2, int pComparisonOperator)
    throws RepositoryException
  {
    // index into OPERATORS: = <> < > <= >=
    int op = atg.repository.query.ComparisonQuery.operatorIndex(pComparisonOperator);
    if (op < 0)
      throw new RepositoryException("unknown comparison operator " + pComparisonOperator);
    if (!(pOperand1 instanceof PropertyExpression) && pOperand2 instanceof PropertyExpression) {
      QueryExpression t = pOperand1; pOperand1 = pOperand2; pOperand2 = t;
      // A constant on the left is swapped to the right, which flips the direction of the operator:
      // 5 < price becomes price > 5. The table maps = <> < > <= >= to = <> > < >= <=.
      op = new int[] { 0, 1, 3, 2, 5, 4 }[op];
    }
    if (isSubProperty(pOperand1)) {
      PropertyExpression sub = (PropertyExpression) pOperand1;
      // The index is mapped back to an operator constant, so the comparison can be rebuilt by the
      // builder of the referred items on the detached property.
      return subProperty(sub.mParentExpression, sub.mBuilder.createComparisonQuery(sub.detached(), pOperand2,
                                                                                     new int[] { EQUALS, NOT_EQUALS, LESS_THAN, GREATER_THAN,
                                                                                                 LESS_THAN_OR_EQUALS, GREATER_THAN_OR_EQUALS }[op]));
    }
    final GSAPropertyDescriptor pd = property(pOperand1, false).mProperty;
    final Object value = constant(pOperand2);
    // A comparison with NULL matches no row in SQL, so a null constant is rejected rather than
    // bound.
    if (value == null)
      throw new RepositoryException("comparison of " + pd.getName() + " with null; use an IS NULL query");
    final int fop = op;
    Clause c = new Clause() {
      public void generate(SQLQuery pQuery, int pPhase) {
        if (pPhase != 2) return;
        pQuery.append(pQuery.getColumn(pd)).append(" " + OPERATORS[fop] + " ");
        // Id properties are bound without their descriptor, as the string id from columnValue.
        pQuery.addParameter(new atg.adapter.gsa.SQLParameter(pd.isGSAId() ? null : pd, columnValue(pd, value)));
      }
      public String computeStringValue() {
        return pd.getName() + " " + atg.repository.query.ComparisonQuery.OPERATORS[fop] + " " + new Value(Builder.this, value).getQueryRepresentation();
      }
    };
    c.mBuilder = this;
    return c;
  }

  public Query createIsNullQuery(QueryExpression pExpression) throws RepositoryException
  {
    if (isSubProperty(pExpression)) {
      PropertyExpression sub = (PropertyExpression) pExpression;
      return subProperty(sub.mParentExpression, sub.mBuilder.createIsNullQuery(sub.detached()));
    }
    final GSAPropertyDescriptor pd = property(pExpression, false).mProperty;
    Clause c = new Clause() {
      public void generate(SQLQuery pQuery, int pPhase) {
        if (pPhase == 2) pQuery.append(pQuery.getColumn(pd)).append(" IS NULL");
      }
      public String computeStringValue() { return pd.getName() + " IS NULL"; }
    };
    c.mBuilder = this;
    return c;
  }

  public Query createIdMatchingQuery(final String[] pIds) throws RepositoryException
  {
    if (pIds == null || pIds.length == 0)
      throw new RepositoryException("no ids to match");
    Clause c = new Clause() {
      public void generate(SQLQuery pQuery, int pPhase) {
        if (pPhase != 2) return;
        pQuery.append(pQuery.getMainIdColumns()[0]).append(" IN (");
        for (int i = 0; i < pIds.length; i++) {
          if (i > 0) pQuery.append(',');
          pQuery.addParameter(pIds[i]);
        }
        pQuery.append(')');
      }
      public String computeStringValue() { return "ID IN " + Arrays.asList(pIds); }
    };
    c.mBuilder = this;
    return c;
  }

  public Query createPatternMatchQuery(QueryExpression pExpression, QueryExpression pPattern, int pOperator)
    throws RepositoryException
  {
    return createPatternMatchQuery(pExpression, pPattern, pOperator, false);
  }

  static final String[] PATTERN_NAMES = { "CONTAINS", "STARTS WITH", "ENDS WITH" };

  public Query createPatternMatchQuery(QueryExpression pExpression, QueryExpression pPattern,
                                       final int pOperator, final boolean pIgnoreCase)
    throws RepositoryException
  {
    // PATTERN_NAMES is indexed by pOperator - CONTAINS, so this range check and that array both
    // rely on CONTAINS, STARTS_WITH and ENDS_WITH following one another in that order.
    if (pOperator < CONTAINS || pOperator > ENDS_WITH)
      throw new RepositoryException("unknown pattern operator " + pOperator);
    if (isSubProperty(pExpression)) {
      PropertyExpression sub = (PropertyExpression) pExpression;
      return subProperty(sub.mParentExpression, sub.mBuilder.createPatternMatchQuery(sub.detached(), pPattern, pOperator,
                                                                                       pIgnoreCase));
    }
    final GSAPropertyDescriptor pd = property(pExpression, false).mProperty;
    if (pd.getPropertyType() != String.class)
      throw new RepositoryException("pattern match on " + pd.getName() + ", which is not a string property");
    Object p = constant(pPattern);
    if (p == null)
      throw new RepositoryException("pattern match on " + pd.getName() + " with a null pattern");
    final GSARepository repository = mItemDescriptor.getGSARepository();
    final String esc = String.valueOf(repository.getWildcardEscapeCharacter());
    // The escape character is doubled first, so the escapes added for % and _ are not doubled
    // again; with '\' as escape, "50%_off" becomes "50\%\_off".
    String escaped = !repository.getEscapeWildcards() ? p.toString()
      : p.toString().replace(esc, esc + esc).replace("%", esc + "%").replace("_", esc + "_");
    // The pattern is lowercased to match the lowered column written at generate time.
    if (pIgnoreCase) escaped = escaped.toLowerCase();
    // CONTAINS gives %x%, STARTS WITH gives x% and ENDS WITH gives %x.
    final String like = (pOperator == STARTS_WITH ? "" : "%") + escaped + (pOperator == ENDS_WITH ? "" : "%");
    // The unescaped text is kept for the string form only.
    final String text = p.toString();
    Clause c = new Clause() {
      public void generate(SQLQuery pQuery, int pPhase) {
        if (pPhase != 2) return;
        String col = pQuery.getColumn(pd);
        pQuery.append(pIgnoreCase ? repository.getSQLLowerFunction() + "(" + col + ")" : col).append(" LIKE ");
        pQuery.addParameter(like);
        // ESCAPE is written only when wildcards were escaped; the escape character is bound as a
        // parameter.
        if (repository.getEscapeWildcards()) {
          pQuery.append(" ESCAPE ");   // a literal '\' ends no string on MariaDB
          pQuery.addParameter(esc);
        }
      }
      public String computeStringValue() {
        return pd.getName() + " " + PATTERN_NAMES[pOperator - CONTAINS] + (pIgnoreCase ? " IGNORECASE " : " ") + "\"" + text + "\"";
      }
    };
    c.mBuilder = this;
    return c;
  }

  public Query createIncludesQuery(QueryExpression pCollection, QueryExpression pValue)
    throws RepositoryException
  {
    // A constant collection that includes the property's value becomes an OR of equalities, one
    // per element. An empty collection is rejected by values().
    if (pCollection instanceof Value && pValue instanceof PropertyExpression) {
      // a collection of constants including the property's value: the property equals one of them
      List values = values(pCollection);
      Query[] parts = new Query[values.size()];
      for (int i = 0; i < parts.length; i++)
        parts[i] = createComparisonQuery(pValue, createConstantQueryExpression(values.get(i)), EQUALS);
      return createOrQuery(parts);
    }
    if (isSubProperty(pCollection)) {
      PropertyExpression sub = (PropertyExpression) pCollection;
      return subProperty(sub.mParentExpression, sub.mBuilder.createIncludesQuery(sub.detached(), pValue));
    }
    final GSAPropertyDescriptor pd = property(pCollection, true).mProperty;
    final Object value = constant(pValue);
    Clause c = new Clause() {
      public void generate(SQLQuery pQuery, int pPhase) {
        if (pPhase != 2) return;
        // This writes "EXISTS (... AND t1.col = ", then the bound value, then the closing
        // parenthesis of EXISTS.
        exists(pQuery, pd, "% = ");
        pQuery.addParameter(columnValue(pd, value));
        pQuery.append(')');
      }
      public String computeStringValue() { return pd.getName() + " INCLUDES " + new Value(Builder.this, value).getQueryRepresentation(); }
    };
    c.mBuilder = this;
    return c;
  }

  public Query createIncludesAnyQuery(QueryExpression pCollection1, QueryExpression pCollection2)
    throws RepositoryException
  {
    // pCollection1 must be a multi-valued property of this descriptor itself.
    final GSAPropertyDescriptor pd = property(pCollection1, true).mProperty;
    final List values = values(pCollection2);
    Clause c = new Clause() {
      public void generate(SQLQuery pQuery, int pPhase) {
        if (pPhase != 2) return;
        exists(pQuery, pd, "% IN (");
        for (int i = 0; i < values.size(); i++) {
          if (i > 0) pQuery.append(',');
          pQuery.addParameter(columnValue(pd, values.get(i)));
        }
        // This closes both the IN list and the EXISTS.
        pQuery.append("))");
      }
      public String computeStringValue() { return pd.getName() + " INCLUDES ANY " + values; }
    };
    c.mBuilder = this;
    return c;
  }

  public Query createIncludesAllQuery(QueryExpression pCollection1, QueryExpression pCollection2)
    throws RepositoryException
  {
    // This is an AND with one EXISTS per value: {a, b} gives INCLUDES a AND INCLUDES b.
    List values = values(pCollection2);
    Query[] parts = new Query[values.size()];
    for (int i = 0; i < parts.length; i++)
      parts[i] = createIncludesQuery(pCollection1, createConstantQueryExpression(values.get(i)));
    return createAndQuery(parts);
  }

  List values(QueryExpression pExpression) throws RepositoryException
  {
    Object v = constant(pExpression);
    List answer = new ArrayList();
    // A collection or array is flattened, and any other constant becomes a one-element list.
    if (v instanceof Collection) answer.addAll((Collection) v);
    else if (v instanceof Object[]) answer.addAll(Arrays.asList((Object[]) v));
    else answer.add(v);
    // An empty list would write an empty OR, an empty AND or "IN ()", so it is rejected.
    if (answer.isEmpty())
      throw new RepositoryException("empty collection in an INCLUDES query");
    return answer;
  }

  /**
   * Returns a query of the items that property pPropertyDescriptor (whose
   * values are items of this builder's descriptor) of the items matching
   * pQuery refers to: their ids are selected by a sub-query.
   * @exception RepositoryException if the property does not refer to
   *   these items or pQuery is not a query of its item descriptor
   */
  public Query createReferencedByQuery(RepositoryPropertyDescriptor pPropertyDescriptor, Query pQuery)
    throws RepositoryException
  {
    if (!(pPropertyDescriptor instanceof GSAPropertyDescriptor) || ((GSAPropertyDescriptor) pPropertyDescriptor).getTable() == null)
      throw new RepositoryException("no stored property " + pPropertyDescriptor.getName() + " to query items referred to by");
    final GSAPropertyDescriptor pd = (GSAPropertyDescriptor) pPropertyDescriptor;
    // && binds before ||. The query is rejected when the property refers to no items, or refers to
    // a descriptor that is neither this one nor one this descriptor dependsOn.
    if (pd.getReferenceItemDescriptor() == null || !mItemDescriptor.dependsOn(pd.getReferenceItemDescriptor(), false, false)
        && pd.getReferenceItemDescriptor() != mItemDescriptor)
      throw new RepositoryException("property " + pd.getName() + " does not refer to " + mItemDescriptor.getItemDescriptorName() + " items");
    // pQuery must have been made by the builder of the property's own item descriptor, as
    // clauses() checks.
    final Clause sub = pd.getGSAItemDescriptor().getQueryBuilder().clauses(new Query[] { pQuery })[0];
    Clause c = new Clause() {
      public void generate(SQLQuery pQuery, int pPhase) {
        if (pPhase != 2) return;
        SQLQuery owners = pQuery.createSubQuery(pd.getGSAItemDescriptor(), sub);
        Table t = pd.getTable();
        // Only the first main id column is compared.
        pQuery.append(pQuery.getMainIdColumns()[0]).append(" IN (");
        // For a multi table, the referred ids are read from its value column for the owners' ids.
        // Otherwise the owners' sub-query selects the property's column directly.
        if (t.isMultiTable()) {
          pQuery.append("SELECT " + pd.getColumnName() + " FROM " + t.getName() + " WHERE " + t.getIdColumnNames()[0] + " IN (");
          pQuery.appendSubQuery(owners);
          pQuery.append(')');
        }
        else {
          owners.setSelectExpression(owners.getColumn(pd));
          pQuery.appendSubQuery(owners);
        }
        pQuery.append(')');
      }
      public String computeStringValue() { return "REFERENCED BY " + pd.getName() + " OF (" + sub.computeStringValue() + ")"; }
    };
    c.mBuilder = this;
    return c;
  }

  /**
   * Returns a query of the items whose item property pCollection refers to
   * an item matching pQuery (a query of the referred item descriptor).
   */
  public Query createIncludesItemQuery(QueryExpression pCollection, Query pQuery)
    throws RepositoryException
  {
    if (!(pCollection instanceof PropertyExpression) || ((PropertyExpression) pCollection).mProperty.getReferenceItemDescriptor() == null)
      throw new RepositoryException("INCLUDES ITEM needs a property of items, got " + pCollection);
    PropertyExpression pe = (PropertyExpression) pCollection;
    // The query must come from the builder of exactly the referred descriptor.
    if (!(pQuery instanceof Clause) || ((Clause) pQuery).getBuilder().getItemDescriptor() != pe.mProperty.getReferenceItemDescriptor())
      throw new RepositoryException("INCLUDES ITEM on " + pe + " needs a query of " + pe.mProperty.getReferenceItemDescriptor().getItemDescriptorName() + " items");
    return subProperty(pe, pQuery);
  }

  /**
   * Returns a text search of pTextContent in each of the item descriptor's
   * defaultTextSearchProperties (an OR of them).
   * @exception RepositoryException if the item descriptor has none
   */
  public Query createTextSearchQuery(QueryExpression pTextContent, QueryExpression pTextFormat, QueryExpression pScore)
    throws RepositoryException
  {
    GSAPropertyDescriptor[] props = mItemDescriptor.getDefaultTextSearchProperties();
    if (props == null || props.length == 0)
      throw new RepositoryException("item descriptor " + mItemDescriptor.getItemDescriptorName()
                                    + " has no defaultTextSearchProperties to search");
    Query[] parts = new Query[props.length];
    for (int i = 0; i < props.length; i++)
      parts[i] = createTextSearchQuery(createPropertyQueryExpression(props[i].getName()), pTextContent, pTextFormat, pScore);
    // A single property is returned without an OR around it.
    return (parts.length == 1) ? parts[0] : createOrQuery(parts);
  }

  /**
   * Returns a text search of pTextContent (a constant or a parameter) in
   * the string property pTextExpression: on its text index table when it
   * has one or the format (a constant, else the repository's
   * defaultTextSearchStringFormat) is SYBASE_SDS, else, when the repository
   * simulates text searches, as a case-insensitive pattern match (its
   * simulateTextSearchQueriesMatchingOperation). The score is not used.
   */
  public Query createTextSearchQuery(QueryExpression pTextExpression, QueryExpression pTextContent,
                                     QueryExpression pTextFormat, QueryExpression pScore)
    throws RepositoryException
  {
    PropertyExpression prop = property(pTextExpression, false);
    if (prop.mProperty.getPropertyType() != String.class)
      throw new RepositoryException("text search in " + prop.mProperty.getName() + ", which is not a string property");
    // A constant gives the format and no expression gives the repository default. Any other
    // expression, such as a parameter, gives no format.
    Object format = (pTextFormat instanceof Value) ? ((Value) pTextFormat).getValue()
      : (pTextFormat == null) ? mItemDescriptor.getGSARepository().getDefaultTextSearchStringFormat() : null;
    boolean index = prop.mProperty.getTextIndexTable() != null;
    if ("SYBASE_SDS".equals(format) && !index)
      throw new RepositoryException("text search in SYBASE_SDS format of " + prop.mProperty.getName() + ", which has no textIndexTable");
    Clause c;
    // A parameter is allowed only with a text index, because the pattern match needs the text at
    // build time to escape and wrap it.
    if (pTextContent instanceof ParameterExpression) {
      if (!index) throw new RepositoryException("a text search without a text index takes a constant, got " + pTextContent);
      c = new SybaseFullTextQuery(this, prop, (ParameterExpression) pTextContent);
    }
    else if (!(pTextContent instanceof Value) || ((Value) pTextContent).getValue() == null)
      throw new RepositoryException("text search in " + prop.mProperty.getName() + " for " + pTextContent);
    else if (index)
      c = new SybaseFullTextQuery(this, prop, (Value) pTextContent);
    else if (!mItemDescriptor.getGSARepository().getSimulateTextSearchQueries())
      throw new RepositoryException("text search in " + prop.mProperty.getName() + ", which has no textIndexTable, and text searches are not simulated");
    else
      return createPatternMatchQuery(prop, pTextContent,
                                     mItemDescriptor.getGSARepository().getSimulateTextSearchQueriesMatchingOperation(), true);
    return c;
  }
}

/*
 * Turns a test that a property's values belong to the items matched by another clause into SQL,
 * and back into a repository query. In phase 2, generate writes "prop IN (sub-select)", or for
 * composite keys an EXISTS sub-select with column equalities. Negation puts either form inside a
 * NOT EXISTS prefix, which getPrefix builds and caches and getSuffix closes. Other phases let the
 * property expression write its own part. rebuild produces a referenced-by query, a group
 * comparison or the inherited form, and isComposite and isReversed choose the SQL form and the
 * join columns.
 */
package atg.adapter.gsa.query;

import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSAPropertyDescriptor;
import atg.adapter.gsa.SQLQuery;
import atg.adapter.gsa.Table;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.dp.TranslationContext;
import atg.repository.query.QueryDependency;

import java.util.List;

/**
 * Handles positive and negative clauses on a property that are
 * matched against the items of a sub clause.
 */

public class SubPropertyQuery extends Clause
  implements SubQueryContainer
{
  //-------------------------------------
  /** 
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/query/SubPropertyQuery.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Cached EXISTS prefix

  String mPrefix = null;

  //-------------------------------------
  // Properties

  PropertyExpression mPropertyExpression;
  public PropertyExpression getPropertyExpression() {return mPropertyExpression;}

  /**
   * Descriptor of the outer property, taken from the property expression at construction; its
   * table and reciprocal supply the join columns in generate and getPrefix.
   */
  GSAPropertyDescriptor mPropertyDescriptor;
  public GSAPropertyDescriptor getPropertyDescriptor() {return mPropertyDescriptor;}

  /**
   * Clause that picks the items the property values are tested against; in phase 2 it becomes its
   * own sub-select.
   */
  Clause mSubClause;
  public Clause getSubClause() {return mSubClause;}

  /**
   * Item descriptor of the sub clause's builder; generate uses it to create the sub-select and to
   * look up a version line filter.
   */
  GSAItemDescriptor mSubClauseItemDescriptor;
  public GSAItemDescriptor getSubClauseItemDescriptor() {return mSubClauseItemDescriptor;}

  /**
   * When true, generate writes NOT EXISTS and rebuild adds a not query. Only the four-argument
   * constructor sets it, so negate returns a new object rather than flipping this one.
   */
  protected boolean mNegated = false;
  public boolean isNegated() { return mNegated;}

  //-------------------------------------
  // Group query related properties
  String mGroupExpression;
  /**
   * Only rebuild reads the group fields. When both expression and value are set, the clause
   * rebuilds as a comparison of the group property with that constant, using mGroupRelation as the
   * relation.
   */
  public String getGroupExpression(){return mGroupExpression;}
  public void setGroupExpression(String pGroupExpression){
    mGroupExpression = pGroupExpression;
  }

  Boolean mGroupValue;
  public Boolean getGroupValue(){return mGroupValue;}
  public void setGroupValue(Boolean pGroupValue){
    mGroupValue = pGroupValue;
  }

  int mGroupRelation;
  public int getGroupRelation(){return mGroupRelation;}
  public void setGroupRelation(int pGroupRelation){
    mGroupRelation = pGroupRelation;
  }

  //-------------------------------------
  //-------------------------------------
  //-------------------------------------
  // Constructors

  public SubPropertyQuery(Builder pBuilder,
                          PropertyExpression pPropertyExpression,
                          Clause pSubClause)
  {
    mBuilder = pBuilder;

    mPropertyExpression = pPropertyExpression;
    // Kept so generate and isComposite can reach the property's table and columns directly.
    mPropertyDescriptor = mPropertyExpression.getPropertyDescriptor();

    mSubClause = pSubClause;
    // pSubClause must be non-null, because its builder is read here.
    mSubClauseItemDescriptor = pSubClause.getBuilder().getItemDescriptor();

    // The property's table and expression are registered with this clause; isSplit later claims
    // the same table.
    addTable(mPropertyExpression.getTable());
    addPropertyExpression(mPropertyExpression);

    // The sub clause's parameter count is added to this clause's parameters; generate later shares
    // the parameter values with the sub query and merges its counter back.
    if (mSubClause != null && mSubClause.containsParameterExpressions()) {
      addParameter(mSubClause.getParameterQueryExpressionCount());
    }
  }

  public SubPropertyQuery(Builder pBuilder,
                          PropertyExpression pPropertyExpression,
                          Clause pSubClause,
                          boolean pNegated)
  {
    // All setup is done by the three-argument constructor; only the negation flag is added.
    this(pBuilder, pPropertyExpression, pSubClause);
    mNegated = pNegated;
  }
  //-------------------------------------
  // Methods
  //-------------------------------------
  /**
   * This table is consumed by this clause
   */

  protected boolean isSplit(List pTables, boolean pInOrClause) {
    // Claims the property's table for this clause and always returns false.
    addSplitTable(pTables, mPropertyExpression.getTable());
    return false;
  }
  //-------------------------------------
  /**
   * Generate sql for the given phase
   */

  public void generate(SQLQuery pSQLQuery, int pPhase) {
    // Phase 2 writes the WHERE condition; every other phase is handed to the property expression.
    if (pPhase == 2){

      GSAItemDescriptor subDescriptor = mSubClauseItemDescriptor;
      Table t = mPropertyDescriptor.getTable();
      Clause subClause = mSubClause;

      // For a versioned sub item type, the sub clause is ANDed with the line filter for the
      // current development line. If building the filter throws, the error is logged and the
      // unfiltered sub clause is used.
      if(subDescriptor.getVersionDescriptorWrapper() != null) {
        //add the line filter:
        atg.adapter.version.VersionItemDescriptor subVerDesc = 
          subDescriptor.getVersionDescriptorWrapper();

        try {
          atg.repository.Query lineFilter =
            subVerDesc.getLineFilter(atg.versionmanager.WorkingContext.getCurrentDevelopmentLine(), true);
          Query[] bothClauses = new Query[] { subClause, lineFilter };
          subClause = (Clause) subClause.getBuilder().createAndQuery(bothClauses);

        } catch (atg.repository.RepositoryException exc) {
          if (t.getItemDescriptor().isLoggingError()){
            t.getItemDescriptor().logError(exc);
          }
        }
      }
      // Stays null unless the clause is both negated and composite; only then does the mapping
      // table get an alias, which the join columns below refer to.
      String mappingTablePrefix = null;
      if (isNegated() ) {
        pSQLQuery.append("NOT ");

        if(isComposite()) {
          //generate mapping table alias early
          mappingTablePrefix = pSQLQuery.getAliasPrefix() + "a";
        }

        // Example: a negated non-composite clause becomes NOT EXISTS (SELECT * FROM tbl WHERE id =
        // p.col AND prop IN (sub)), with the closing parenthesis added by getSuffix at the end.
        pSQLQuery.append(getPrefix(pSQLQuery, mappingTablePrefix));
        pSQLQuery.append(" AND ");
      }

      // A non-composite key compares the property column with IN. A composite key needs EXISTS,
      // plus per-column equalities appended to the sub-select below.
      if (!isComposite() ) {
        mPropertyExpression.generate(pSQLQuery, pPhase);
        pSQLQuery.append(" IN ");
      } else {
        pSQLQuery.append("EXISTS ");
      }

      // The sub query shares the outer parameter values and starts from the outer counter, so
      // parameter positions continue across both; the counter is copied back after the sub SQL is
      // appended.
      SQLQuery subQuery = pSQLQuery.createSubQuery(subDescriptor, subClause);
      subQuery.setParameterValues(pSQLQuery.getParameterValues());
      subQuery.setParameterCounter(pSQLQuery.getParameterCounter());

      StringBuffer subSQL = new StringBuffer(subQuery.getSQLString());

      List subParameters = subQuery.getParameters();

      if (isComposite() ) {

        // Id columns selected by the sub query, paired by index with the outer join columns.
        String[] otherDescIds = subQuery.getMainIdColumns();

        if(isNegated()) {

          //first get the mapping column names (e.g. fk col. for aux, or parent_id
          // if not a mapping table)
          String[] mappingColumns;
          // For a negated clause the join targets the aliased mapping table. A forward property
          // uses the id columns of its reciprocal's table if there is one, and otherwise its own
          // columns; a reversed property uses the id columns of its table.
          if (!isReversed()) {
            // Find reciprocal
            mappingColumns = getColumnNamesWithVersioning(mPropertyDescriptor);

            if (mappingColumns == null) { //no reciprocal
              mappingColumns = mPropertyDescriptor.getColumnNames();
            }
          } else {
            mappingColumns = t.getIdColumnNames();
          }

          //adjust the otherDescIds array for versioning:
          if (t.getItemDescriptor().getVersionDescriptorWrapper() != null
              && otherDescIds.length > 0
              && otherDescIds.length == (mappingColumns.length + 1)) {

            // With a versioned outer item type, the sub query may return one more id column than
            // there are mapping columns, and the last one is dropped; e.g. [id, version] against
            // [owner_id] becomes [id].
            String[] newOtherDescIds = new String[otherDescIds.length - 1];
            System.arraycopy(otherDescIds, 0, newOtherDescIds, 0, newOtherDescIds.length);
            otherDescIds = newOtherDescIds;
          }

          // A length mismatch is logged, and generation goes on.
          if ( mappingColumns.length != otherDescIds.length ) {
            if (t.getItemDescriptor().isLoggingError()){
              t.getItemDescriptor().logError("sub property query, mismatched " +
                 "columns from item descriptor " +
                 t.getItemDescriptor().getItemDescriptorName() +
                 " to item descriptor " +
                 subQuery.getItemDescriptor().getItemDescriptorName());
            }
          }

          // Example: with alias x and one column, this appends " AND <subId> = x.<mappingColumn>"
          // to the sub-select.
          for (int i=0; i < otherDescIds.length; i++) {
            subSQL.append(" AND ");
            subSQL.append(otherDescIds[i]);
            subSQL.append(" = ");

            //Use same table alias here as we've used above
            //in the call to getPrefix
            subSQL.append(mappingTablePrefix);
            subSQL.append(".");
            subSQL.append(mappingColumns[i]);
          }

        } else {
          //first get the mapping column names

          String[] propStrings = null;
          // For a clause that is not negated, the reciprocal's id columns are qualified with the
          // property expression's table alias; with no reciprocal, the expression's own SQL names
          // are used.
          if (!isReversed()) {
            // Find reciprocal
            String[] tempPropStrings = getColumnNamesWithVersioning(mPropertyDescriptor);
            if(tempPropStrings != null && tempPropStrings.length > 0 ) {
              //make sure the columns include the table alias:
              propStrings = new String[tempPropStrings.length];
              String mappingAlias = mPropertyExpression.getTableAlias();
              for(int i=0; i<tempPropStrings.length; i++) {
                propStrings[i] = mappingAlias + "." + tempPropStrings[i];
              }
            }
          }

          if (propStrings == null) { //no reciprocal
            propStrings = mPropertyExpression.getSQLNames();
          }

          //adjust the otherDescIds array for versioning:
          if (t.getItemDescriptor().getVersionDescriptorWrapper() != null
              && otherDescIds.length > 0
              && otherDescIds.length == (propStrings.length + 1)) {

            // Same versioning trim as the negated branch: one extra trailing sub id column is
            // dropped.
            String[] newOtherDescIds = new String[otherDescIds.length - 1];
            System.arraycopy(otherDescIds, 0, newOtherDescIds, 0, newOtherDescIds.length);
            otherDescIds = newOtherDescIds;
          }

          if ( propStrings.length != otherDescIds.length ) {
            if (t.getItemDescriptor().isLoggingError()){
              t.getItemDescriptor().logError("sub property query, mismatched" +
                     " columns from item descriptor " +
                     t.getItemDescriptor().getItemDescriptorName() +
                     " to item descriptor " +
                     subQuery.getItemDescriptor().getItemDescriptorName());
            }
          }

          // Each pair adds " AND <subId> = <alias.column>", so a two-column key gives two
          // equalities that tie the EXISTS sub-select to the outer row.
          for (int i=0; i < propStrings.length; i++) {
            subSQL.append(" AND ");
            subSQL.append(otherDescIds[i]);
            subSQL.append(" = ");
            subSQL.append( propStrings[i] );
          }
        }
      }

      // Add sub query to the SQL
      pSQLQuery.append('(').append(subSQL).append(')');

      // Add sub query parameters to the SQL
      pSQLQuery.addParameters(subParameters);

      // Merge sub query parameter counter
      pSQLQuery.setParameterCounter(subQuery.getParameterCounter());

      // Closes the EXISTS that getPrefix opened.
      if (isNegated()) {
        pSQLQuery.append(getSuffix(pSQLQuery));
      }
    }
    else
    {
      // Phases other than 2 pass the negation flag on to the property expression.
      mPropertyExpression.generate(pSQLQuery, pPhase, false, true, isNegated());
    }
  }
  //--------------------

  String[] getColumnNamesWithVersioning(GSAPropertyDescriptor pPropDesc) {
    // Returns the id columns of the reciprocal property's table, or null when there is no
    // reciprocal, in which case callers use the property's own columns.
    GSAPropertyDescriptor reciprocalProp = pPropDesc.getReciprocalProperty();
    if(reciprocalProp != null) {
      return reciprocalProp.getTable().getIdColumnNames();
    }

    return null;
  }

  //--------------------

  public boolean isReversed() {
    return mPropertyExpression.isReversed();
  }

  //--------------------

  public Query negate() {
    // Creates a new clause with the opposite flag, so negating twice gives a clause equal to this
    // one.
    return new SubPropertyQuery(mBuilder, mPropertyExpression, mSubClause, !mNegated );
  }

  //--------------------
  /**
   * Contains is converted to an exists
   */

  public String getPrefix(SQLQuery pSQLQuery, String pTableShortcut) {
    // Built once and cached in mPrefix; later calls return the cached text whatever shortcut or
    // query they pass.
    if (mPrefix==null) {

      PropertyExpression pe = getPropertyExpression();
      GSAPropertyDescriptor pd = pe.getPropertyDescriptor();

      Table t = pd.getTable();
      String tableName = t.getName();
      String[] idColumnNames = t.getIdColumnNames();

      // Find parent join
      PropertyTreeNode parentNode = pe.getNode().getParent();
      GSAPropertyDescriptor pp = parentNode.getPropertyDescriptor();
      String joinTableAlias = parentNode.getTableAlias();
      String[] joinColumnNames = null;
      // A parent node with both a table alias and a descriptor joins on the parent property's
      // columns. Otherwise a reversed expression joins on the property's own columns, and a
      // forward one on the outer query's main id columns with no alias.
      if (joinTableAlias!=null && pp!=null) {
        // Get one-to-many join on parent
        joinColumnNames = pp.getColumnNames();
      }
      else {
        if (pe.isReversed()) {
          joinColumnNames = pe.getPropertyDescriptor().getColumnNames();
        }
        else {
          joinTableAlias = null;
          joinColumnNames = pSQLQuery.getMainIdColumns();
        }
      }
      // idColumnNames is read with the same index, so the table needs at least as many id columns
      // as there are join columns.
      int joinCnt = joinColumnNames.length;

      int i = 0;

      // Compute estimate
      int size = 59 + joinCnt * 66;
      // Only the buffer's starting capacity; e.g. two join columns give 59 + 2 * 66 = 191
      // characters.
      StringBuffer sb = new StringBuffer(size);
      sb.append("EXISTS (SELECT * FROM ");
      sb.append(tableName);
      if(pTableShortcut != null)
      {
        sb.append(" ").append(pTableShortcut);
      }
      sb.append(" WHERE ");

      for (i=0; i<joinCnt; ++i) {
        if (i>0) sb.append(" AND ");

        // The alias goes on the left side for reversed expressions and on the right side
        // otherwise; e.g. forward with alias p and one column gives "id = p.col".
        if (isReversed() && joinTableAlias!=null) {
          sb.append(joinTableAlias).append('.');
        }

        sb.append(idColumnNames[i]);
        sb.append(" = ");
        if (!isReversed() && joinTableAlias!=null) {
          sb.append(joinTableAlias).append('.');
        }
        sb.append(joinColumnNames[i]);
      }

      mPrefix = sb.toString();
    }

    return mPrefix;
  }

  /**
   * Always a single closing parenthesis, matching the one opened in getPrefix.
   */
  public String getSuffix(SQLQuery pSQLQuery) {
    return ")";
  }

  //-------------------------------------
  /**
   * Rebuilds the query
   */

  public QueryExpression rebuild(TranslationContext pContext)
       throws RepositoryException{
    // A reversed expression rebuilds as a referenced-by query over the rebuilt sub clause. With no
    // descriptor on the expression, the property is looked up by the expression's string in the
    // builder view's item descriptor.
    if (isReversed()){
      QueryBuilder proxyBuilder = getBuilder(pContext);

      Query query = (Query) getSubClause().rebuild(pContext);
      Query q = null;

      if(getPropertyExpression().getPropertyDescriptor() == null){
        atg.repository.RepositoryItemDescriptor itemDesc =
          proxyBuilder.getRepositoryView().getItemDescriptor();

        q = proxyBuilder.createReferencedByQuery(
          (atg.repository.RepositoryPropertyDescriptor)
          itemDesc.getPropertyDescriptor(
            getPropertyExpression().getString()), query);

      } else {
        q = proxyBuilder.createReferencedByQuery(
            getPropertyExpression().getPropertyDescriptor(), query);
      }

      // Both special branches carry the negation and the noop flag over to the rebuilt query.
      if (isNegated()){
        q = proxyBuilder.createNotQuery(q);
      }

      q.setNoop(isNoop());

      return q;
    }

    // Used only when both group fields are set; otherwise the inherited rebuild applies.
    if(getGroupExpression() != null && getGroupValue() != null) {
      QueryBuilder builder = getBuilder(pContext);
      QueryExpression left = builder.createPropertyQueryExpression(getGroupExpression());
      QueryExpression right = builder.createConstantQueryExpression(getGroupValue());
      Query q = getBuilder(pContext).createComparisonQuery(left, right, getGroupRelation());
      if (isNegated()){
        q = builder.createNotQuery(q);
      }
      q.setNoop(isNoop());
      return q;
    }

    return super.rebuild(pContext);

  }

  //-------------------------------------

  @Override
  public int computeHashCode() {
    // Combines builder, property expression and sub clause with the factor 31. mNegated is left
    // out, and equal objects still get equal hashes.
    int hashCode = mBuilder.hashCode();
    hashCode = 31 * hashCode + mPropertyExpression.hashCode();
    hashCode = 31 * hashCode + mSubClause.hashCode();
    return hashCode;
  }

  @Override
  public boolean equals(Object pOther) {
    if(pOther == this) {
      return true;
    }

    if(pOther == null || (!(pOther instanceof SubPropertyQuery))) {
      return false;
    }

    SubPropertyQuery other = (SubPropertyQuery) pOther;
    // Clauses that differ only in negation are unequal.
    return (mBuilder.equals(other.mBuilder))
        && (mPropertyExpression.equals(other.mPropertyExpression))
        && (mSubClause.equals(other.mSubClause))
        && (this.mNegated == other.mNegated);
  }

  @Override
  public int hashCode() {
    return computeHashCode();
  }

  //-------------------------------------
  // Property: stringValue

  public String computeStringValue() {
    // Reversed clauses read "[not ]referenced by <item type>.<property> (<sub clause>)"; others
    // read "[not ]<property> in <sub clause>".
    if (isReversed()) {
      RepositoryPropertyDescriptor prop = mPropertyExpression.getPropertyDescriptor();
      if (isNegated()){
        return "not referenced by " + prop.getItemDescriptor().getItemDescriptorName() + "." + prop.getName() + " (" + mSubClause.computeStringValue() + ")";
      }
      else {
        return "referenced by " + prop.getItemDescriptor().getItemDescriptorName() + "." + prop.getName() + " (" + mSubClause.computeStringValue() + ")";
      }
    }
    else {
      if (isNegated()){
        return "not " + mPropertyExpression + " in " + mSubClause;
      }
      else {
        return mPropertyExpression + " in " + mSubClause;
      }
    }
  }

  //-------------------------------------
  // Dependency methods

  public void addQueryDependencies(QueryDependency pDep, List pList) {
    // Only the property expression adds dependencies; the sub clause adds none here.
    mPropertyExpression.addQueryDependencies(pDep, pList);
  }

  //-------------------------------------
  public boolean useExists(boolean pInOrClause, boolean pCountOnly) {
    // Negated or composite queries use an exists
    return isNegated() || isComposite();
  }

  /**
   * Composite when a forward property is composite, when a reversed property's table has more than
   * one id column, or when the sub item type has a composite key; composite clauses use EXISTS
   * with column equalities instead of IN.
   */
  public boolean isComposite() {
    return (!this.isReversed() && mPropertyDescriptor.isComposite()) ||
      (this.isReversed() && mPropertyDescriptor.getTable().getIdColumnNames().length > 1) ||
      (mSubClause.getBuilder().getItemDescriptor().hasCompositeKey());
  }
}

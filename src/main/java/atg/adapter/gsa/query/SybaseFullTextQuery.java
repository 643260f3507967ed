/*
 * Writes a Sybase full-text match for a property. Phase 1 lets the property expression generate,
 * then the search value, which is either a literal or a parameter. Phase 2 joins the property's
 * text index table on its id and the row's syb_identity column, then compares index_any with the
 * search value. rebuild turns the clause back into a generic text search query.
 */
package atg.adapter.gsa.query;

import atg.adapter.gsa.SQLQuery;
import atg.adapter.gsa.Table;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.dp.TranslationContext;

/**
 * Text matching clause
 */

public class SybaseFullTextQuery extends TextQuery{
  
  //-------------------------------------
  /** 
   * Class version string
   */
  
  public static final String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/query/SybaseFullTextQuery.java#2 $$Change: 878943 $";

  //-------------------------------------
  //-------------------------------------
  //-------------------------------------
  // Constructors

  SybaseFullTextQuery(
    Builder pBuilder, PropertyExpression pProperty, Value pSearchString) {
    // Literal search value; the parameter field stays null.
    super(pBuilder, pProperty, pSearchString);
  }

  /**
   * Parameter search value; the literal field stays null, and generate and equals test that field
   * to pick the source.
   */
  SybaseFullTextQuery(
    Builder pBuilder, PropertyExpression pProperty, ParameterExpression pSearchString) {
    super(pBuilder, pProperty, pSearchString);
  }

  //-------------------------------------
  // Methods
  public void generate(SQLQuery pSQLQuery, int pPhase) {
    if (pPhase == 1) {
      mPropertyExpression.generate(pSQLQuery, pPhase);
      if (mSearchString==null) mParameterSearchString.generate(pSQLQuery, pPhase, mPropertyDescriptor);
      else mSearchString.generate(pSQLQuery, pPhase, mPropertyDescriptor);
    }
    else if (pPhase == 2) {
      Table textIndexTable = mPropertyDescriptor.getTextIndexTable();
      // A new alias is made on each call. The join goes to the outer query, not into the condition
      // text; e.g. aliases t1 and t0 give the join "t1.id = t0.syb_identity" and the condition
      // "t1.index_any = <search>".
      String alias = pSQLQuery.generateTableAlias(textIndexTable);
      StringBuffer join = new StringBuffer(80);
      join.append(alias).append(".id = ");
      PropertyTreeNode node = mPropertyExpression.getNode();
      String nodeAlias = node.getTableAlias();
      join.append(nodeAlias);
      join.append(".syb_identity");
      pSQLQuery.addJoin(alias, nodeAlias, join.toString(), false);
      pSQLQuery.append(alias);
      pSQLQuery.append(".index_any = ");
      if (mSearchString==null) mParameterSearchString.generate(pSQLQuery, pPhase, mPropertyDescriptor);
      else mSearchString.generate(pSQLQuery, pPhase, mPropertyDescriptor);
    }
  }

  public boolean equals(Object pOther) {
    if(pOther == this) {
      return true;
    }

    if(pOther == null || (!(pOther instanceof SybaseFullTextQuery))) {
      return false;
    }

    // Compares builder, property descriptor and search source, the same fields that
    // computeHashCode in TextQuery hashes.
    TextQuery other = (TextQuery) pOther;

    return mBuilder.equals(other.getBuilder())
        && mPropertyDescriptor.equals(other.mPropertyDescriptor)
        && (mSearchString==null ? mParameterSearchString.equals(other.mParameterSearchString) : mSearchString.equals(other.mSearchString));
  }

   //--------------------

  /**
   * Converts the SQLExpression into a text search query
   */

  public QueryExpression rebuild(TranslationContext pContext)
       throws RepositoryException{

    QueryBuilder qb = getBuilder(pContext);

    QueryExpression prop = mPropertyExpression.rebuild(pContext);
    QueryExpression searchString = 
      mSearchString == null ? mParameterSearchString.rebuild(pContext) : 
        mSearchString.rebuild(pContext);

    // Every rebuilt query gets this fixed format constant and a score of 0.
    QueryExpression format = qb.createConstantQueryExpression("SYBASE_SDS");
    QueryExpression score = getBuilder(pContext).createConstantQueryExpression(0);

    Query textSearchQuery = qb.createTextSearchQuery(prop, searchString, format, score);

    textSearchQuery.setNoop(isNoop());

    return textSearchQuery;
  }
}

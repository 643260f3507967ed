/*
 * Stands for a clause with no restriction. It writes the always-true condition 1=1 in phase 2 and
 * nothing in other phases. It adds no dependencies, reads as "all", and rebuilds as the builder's
 * unconstrained query.
 */
package atg.adapter.gsa.query;

import atg.adapter.gsa.SQLQuery;
import atg.repository.Query;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.dp.TranslationContext;
import atg.repository.query.QueryDependency;

import java.util.List;

/**
 * Unconstrained clause
 * We do this with "1=1" so that we're sure that the where clause will not be empty.
 */

public class UnconstrainedQuery extends Clause {
  
  //-------------------------------------
  /** 
   * Class version string
   */
  
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/query/UnconstrainedQuery.java#2 $$Change: 878943 $";

  //-------------------------------------
  //-------------------------------------
  //-------------------------------------
  // Constructors

  UnconstrainedQuery(Builder pBuilder) {
    // Only the builder is kept, so equality and hash depend on it alone.
    mBuilder = pBuilder;
  }
  //-------------------------------------
  // Methods
  //-------------------------------------
  /**
   * Generate phase 2 sql
   */

  public void generate(SQLQuery pSQLQuery, int pPhase) {
    // Other phases leave the query unchanged.
    if (pPhase == 2) {
      pSQLQuery.append("1=1");
    }
  }

  @Override
  public int computeHashCode() {
    return mBuilder.hashCode();
  }

  @Override
  public boolean equals(Object pOther) {
    if (pOther == this) return true;
    if (pOther == null || !(pOther instanceof UnconstrainedQuery)) return false;

    UnconstrainedQuery other = (UnconstrainedQuery) pOther;
    // Any two unconstrained clauses with equal builders are equal, which matches computeHashCode.
    return mBuilder.equals(other.getBuilder());
  }

  //-------------------------------------
  // Dependency Methods
  //-------------------------------------

  public void addQueryDependencies(QueryDependency pDep, List pList) {
    // nothing to add
  }

  //-------------------------------------
  // Property: stringValue

  public String computeStringValue() {
    return "all";
  }

  //-------------------------------------
  /**
   * Rebuilds the query
   */

  public QueryExpression rebuild(TranslationContext pContext)
       throws RepositoryException{
    Query answer = getBuilder(pContext).createUnconstrainedQuery();
    // The noop flag is carried over to the rebuilt query.
    answer.setNoop(isNoop());
    return answer;
  }

}

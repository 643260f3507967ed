package atg.adapter.gsa.query;

import atg.adapter.gsa.SQLQuery;
import atg.adapter.gsa.Table;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.UnsupportedFeatureException;
import atg.repository.dp.TranslationContext;
import atg.repository.query.QueryDependency;

import java.util.ArrayList;
import java.util.List;

/**
 * A query of a SQL repository: a clause of the WHERE condition of the
 * SQLQuery that selects the matching items. <code>generate</code> is
 * called twice: phase 1 lets a clause prepare the query (joins), phase
 * 2 writes the condition.
 */
public abstract class Clause
  implements Query
{
  protected Builder mBuilder;
  boolean mNoop;
  /** The tables and property expressions the clause uses, and how many query parameters */
  List mTables = new ArrayList();
  List mPropertyExpressions = new ArrayList();
  int mParameterCount;

  /** Records a table the clause reads */
  protected void addTable(Table pTable) { if (!mTables.contains(pTable)) mTables.add(pTable); }
  /** Records a property expression the clause uses */
  protected void addPropertyExpression(PropertyExpression pExpression) { mPropertyExpressions.add(pExpression); }
  /** Records that the clause takes one query parameter (?n) */
  protected void addParameter() { mParameterCount++; }
  /** Records that the clause takes pCount query parameters */
  protected void addParameter(int pCount) { mParameterCount += pCount; }
  /** Returns how many query parameters the clause takes */
  public int getParameterQueryExpressionCount() { return mParameterCount; }
  /** Returns true if the clause takes query parameters */
  public boolean containsParameterExpressions() { return mParameterCount > 0; }

  /**
   * Returns true if the clause must be run as a query of its own (split
   * from the others); here false. A clause that consumes a table adds it
   * to pTables with addSplitTable.
   */
  protected boolean isSplit(List pTables, boolean pInOrClause) { return false; }
  /** Adds pTable to pTables (the tables consumed by clauses) once */
  protected void addSplitTable(List pTables, Table pTable) { if (!pTables.contains(pTable)) pTables.add(pTable); }

  /** Returns true if the clause is a negated one */
  public boolean isNegated() { return false; }

  /** Adds to pList the dependencies of the results of the clause on properties; here those of its properties */
  public void addQueryDependencies(QueryDependency pDep, List pList)
  {
    // Every recorded expression is visited in the order added; unlike tables, expressions are not
    // deduplicated, so a repeated property adds its dependencies again.
    for (int i = 0; i < mPropertyExpressions.size(); i++)
      ((PropertyExpression) mPropertyExpressions.get(i)).addQueryDependencies(pDep, pList);
  }

  /**
   * Returns the clause made anew by the builder of pContext.
   * @exception RepositoryException if the clause cannot be made again
   */
  public QueryExpression rebuild(TranslationContext pContext) throws RepositoryException
  {
    // By default a clause cannot be rebuilt; a subclass must override this to be copied by another
    // builder.
    throw new UnsupportedFeatureException("the query " + this + " cannot be made again by another builder");
  }

  /** Returns the builder that made the clause */
  public Builder getBuilder() { return mBuilder; }

  /**
   * Returns the builder a copy of the clause is made with: the one of
   * the translation context, else the one that made the clause.
   */
  public QueryBuilder getBuilder(TranslationContext pContext)
  {
    // The translation context's builder wins when present; a null context or one without a builder
    // falls back to the builder that made the clause.
    return (pContext != null && pContext.getBuilder() != null) ? pContext.getBuilder() : mBuilder;
  }

  /** Writes the clause into pSQLQuery in phase pPhase (1 or 2) */
  public abstract void generate(SQLQuery pSQLQuery, int pPhase);

  /** Returns the clause in the text form of the query language */
  public abstract String computeStringValue();

  /** Returns the hash code of the clause */
  public int computeHashCode() { return computeStringValue().hashCode(); }

  public boolean isNoop() { return mNoop; }
  public void setNoop(boolean pValue) { mNoop = pValue; }

  /**
   * The operation name is the runtime class's simple name, so each subclass reports its own.
   */
  public String getQueryOperation() { return getClass().getSimpleName(); }
  public String getQueryRepresentation() { return computeStringValue(); }

  public int hashCode() { return computeHashCode(); }
  public boolean equals(Object pOther)
  {
    // Equal only if same class and same text form, so clauses of different classes never match
    // even if their text is alike; hashCode uses the same text, which keeps the two consistent.
    return pOther != null && pOther.getClass() == getClass()
      && computeStringValue().equals(((Clause) pOther).computeStringValue());
  }
  public String toString() { return computeStringValue(); }
}

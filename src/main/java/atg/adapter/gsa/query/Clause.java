package atg.adapter.gsa.query;

import atg.adapter.gsa.SQLQuery;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.dp.TranslationContext;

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

  /** Returns the builder that made the clause */
  public Builder getBuilder() { return mBuilder; }

  /**
   * Returns the builder a copy of the clause is made with: the one of
   * the translation context, else the one that made the clause.
   */
  public QueryBuilder getBuilder(TranslationContext pContext)
  {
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

  public String getQueryOperation() { return getClass().getSimpleName(); }
  public String getQueryRepresentation() { return computeStringValue(); }

  public int hashCode() { return computeHashCode(); }
  public boolean equals(Object pOther)
  {
    return pOther != null && pOther.getClass() == getClass()
      && computeStringValue().equals(((Clause) pOther).computeStringValue());
  }
  public String toString() { return computeStringValue(); }
}

package atg.adapter.gsa.query;

import atg.adapter.gsa.GSAPropertyDescriptor;
import atg.adapter.gsa.SQLParameter;
import atg.adapter.gsa.SQLQuery;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.dp.TranslationContext;

/**
 * A parameter of a query of a SQL repository (?0, ?1, ...): its value is
 * given when the query is run (ParameterSupportView), and bound as a
 * parameter of the SQL.
 */
public class ParameterExpression
  implements QueryExpression
{
  Builder mBuilder;
  int mIndex;
  boolean mNoop;

  ParameterExpression(Builder pBuilder, int pIndex)
  {
    mBuilder = pBuilder;
    mIndex = pIndex;
  }

  /** Returns the index of the parameter among the values given to the query */
  public int getIndex() { return mIndex; }

  /** In phase 2, binds the value given for the parameter for the column of pProperty */
  public void generate(SQLQuery pSQLQuery, int pPhase, GSAPropertyDescriptor pProperty)
  {
    if (pPhase != 2) return;
    Object[] values = pSQLQuery.getParameterValues();
    // A missing value is found only here, in phase 2, when the SQL is written, not when the query
    // is built.
    if (values == null || mIndex >= values.length)
      throw new IllegalArgumentException("no value given for parameter ?" + mIndex + " of " + pSQLQuery.getClause());
    // An id property is bound without a descriptor. The value goes through Builder.columnValue so
    // it matches the column's form.
    pSQLQuery.addParameter(new SQLParameter(pProperty.isGSAId() ? null : pProperty, Builder.columnValue(pProperty, values[mIndex])));
  }

  /** Returns a parameter of the builder of pContext */
  public QueryExpression rebuild(TranslationContext pContext) throws RepositoryException
  {
    atg.repository.QueryBuilder b = (pContext != null && pContext.getBuilder() != null) ? pContext.getBuilder() : mBuilder;
    // The chosen builder must support parameters or the cast fails. Its new parameter gets that
    // builder's own index, not mIndex.
    return ((atg.repository.ParameterSupportQueryBuilder) b).createParameterQueryExpression();
  }

  public boolean isNoop() { return mNoop; }
  public void setNoop(boolean pValue) { mNoop = pValue; }
  public String getQueryOperation() { return "parameter"; }
  public String getQueryRepresentation() { return "?" + mIndex; }
  /**
   * Only the index is compared, so parameters of different builders with the same index are equal.
   */
  public boolean equals(Object pOther) { return pOther instanceof ParameterExpression && ((ParameterExpression) pOther).mIndex == mIndex; }
  public int hashCode() { return mIndex; }
  public String toString() { return getQueryRepresentation(); }
}

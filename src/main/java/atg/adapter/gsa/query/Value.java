package atg.adapter.gsa.query;

import atg.adapter.gsa.GSAPropertyDescriptor;
import atg.adapter.gsa.SQLParameter;
import atg.adapter.gsa.SQLQuery;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.dp.TranslationContext;

/**
 * A constant value as an operand of a query of a SQL repository. Written
 * into the SQL it is always a bound parameter, converted to what the
 * column of the property it is compared with holds.
 */
public class Value
  implements QueryExpression
{
  Builder mBuilder;
  Object mValue;
  boolean mNoop;

  Value(Builder pBuilder, Object pValue)
  {
    mBuilder = pBuilder;
    mValue = pValue;
  }

  public Object getValue() { return mValue; }

  /** In phase 2, binds the value as a parameter for the column of pProperty */
  public void generate(SQLQuery pSQLQuery, int pPhase, GSAPropertyDescriptor pProperty)
  {
    // Only phase 2 writes anything; a constant joins no table in phase 1. An id property is bound
    // with a null descriptor, its value still converted by columnValue.
    if (pPhase == 2)
      pSQLQuery.addParameter(new SQLParameter(pProperty.isGSAId() ? null : pProperty, Builder.columnValue(pProperty, mValue)));
  }

  /** Returns the value as a constant of the builder of pContext */
  public QueryExpression rebuild(TranslationContext pContext) throws RepositoryException
  {
    // Same builder choice as PropertyExpression.rebuild: the context's builder if it has one, else
    // the one that made this value.
    QueryExpression e = ((pContext != null && pContext.getBuilder() != null) ? pContext.getBuilder() : mBuilder)
      .createConstantQueryExpression(mValue);
    e.setNoop(mNoop);
    return e;
  }

  public boolean isNoop() { return mNoop; }
  public void setNoop(boolean pValue) { mNoop = pValue; }
  public String getQueryOperation() { return "constant"; }
  public String getQueryRepresentation()
  {
    // Strings are quoted so that "5" and 5 read differently; quotes inside the string are not
    // escaped.
    return (mValue instanceof String) ? "\"" + mValue + "\"" : String.valueOf(mValue);
  }

  public boolean equals(Object pOther)
  {
    // Equal by value alone, whatever the builder; null equals only null. This agrees with
    // hashCode.
    return pOther instanceof Value && (mValue == null ? ((Value) pOther).mValue == null : mValue.equals(((Value) pOther).mValue));
  }
  public int hashCode() { return (mValue == null) ? 0 : mValue.hashCode(); }
  public String toString() { return getQueryRepresentation(); }
}

package atg.adapter.gsa.query;

import atg.adapter.gsa.SQLQuery;

/**
 * A query of a SQL repository given as SQL text: a SELECT of the ids of
 * the matching items (one column, the id), whose '?' parameters take the
 * values the query is run with. The items matching it are those whose id
 * it selects.
 */
public class DirectSqlQuery
  extends Clause
{
  String mSQL;
  int mParameters;

  /** The query of the items whose ids pSQL selects */
  public DirectSqlQuery(Builder pBuilder, String pSQL)
  {
    mBuilder = pBuilder;
    mSQL = pSQL;
    // Each '?' in the text counts as one parameter: "x = ? OR y = ?" gives 2.
    for (int i = pSQL.indexOf('?'); i >= 0; i = pSQL.indexOf('?', i + 1)) mParameters++;
    addParameter(mParameters);
  }

  /** Returns the SQL text */
  public String getSQL() { return mSQL; }

  /** In phase 2, writes "id IN (the SQL)" with the parameter values of the query */
  public void generate(SQLQuery pSQLQuery, int pPhase)
  {
    if (pPhase != 2) return;
    // Only the first main id column is compared.
    pSQLQuery.append(pSQLQuery.getMainIdColumns()[0]).append(" IN (").append(mSQL).append(')');
    Object[] values = pSQLQuery.getParameterValues();
    java.util.List params = new java.util.ArrayList();
    // The SQL's '?' marks take the query's values from index 0 on; too few values fails at
    // generation.
    for (int i = 0; i < mParameters; i++) {
      if (values == null || i >= values.length)
        throw new IllegalArgumentException("no value given for parameter " + (i + 1) + " of " + mSQL);
      params.add(new atg.adapter.gsa.SQLParameter(values[i]));
    }
    pSQLQuery.addParameters(params);
  }

  public String computeStringValue() { return "SQL " + mSQL; }
}

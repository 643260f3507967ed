package atg.repository.query;

import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;

import java.lang.reflect.Array;

/**
 * A constant value in a query.
 */
public class ConstantQueryExpression extends QueryExpressionImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  Object mValue;

  public ConstantQueryExpression(QueryBuilderImpl pBuilder, Object pValue) {
    super(pBuilder);
    mValue = pValue;
  }

  public ConstantQueryExpression(Object pValue) {
    this(null, pValue);
  }

  /** Returns the constant */
  public Object getValue() { return mValue; }

  public Object evaluate(Object pTarget) {
    return mValue;
  }

  public String toString() {
    // Null prints unquoted, so it differs from the string "null", which prints as "\"null\"".
    if (mValue == null)
      return "null";
    if (mValue instanceof String)
      return "\"" + mValue + "\"";
    // Arrays print each element by these same rules, e.g. {"a",1}; nested arrays nest braces.
    if (mValue.getClass().isArray()) {
      StringBuilder sb = new StringBuilder("{");
      for (int i = 0; i < Array.getLength(mValue); i++)
        sb.append(i == 0 ? "" : ",").append(new ConstantQueryExpression(Array.get(mValue, i)));
      return sb.append('}').toString();
    }
    return mValue.toString();
  }

  /** Makes this expression again with pBuilder */
  public QueryExpression rebuild(QueryBuilder pBuilder) throws RepositoryException {
    // The same value object is passed on to the new builder.
    return pBuilder.createConstantQueryExpression(mValue);
  }
}

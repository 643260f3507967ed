package atg.repository.query;

import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;

/**
 * A parameter of a query: its value is the value of its index among the
 * parameter values of the run. A view running a query in memory binds the
 * values to the running thread for the run ({@link #bind}).
 */
public class ParameterQueryExpression extends QueryExpressionImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * One array of values per thread, so queries run on different threads at once each see their own
   * values.
   */
  static final ThreadLocal sValues = new ThreadLocal();

  final int mIndex;

  public ParameterQueryExpression(QueryBuilderImpl pBuilder, int pIndex) {
    super(pBuilder);
    mIndex = pIndex;
  }

  /** Returns the index of the parameter */
  public int getIndex() { return mIndex; }

  /**
   * Binds pValues as the parameter values of the queries run by this thread
   * and returns the values bound before, to give back to bind when the run
   * ends.
   */
  public static Object[] bind(Object[] pValues) {
    Object[] old = (Object[]) sValues.get();
    // Hand the returned array back to bind when the run ends. On nested runs this restores the
    // outer run's values.
    sValues.set(pValues);
    return old;
  }

  /**
   * Returns the bound value of this parameter.
   *
   * @exception IllegalStateException if no value is bound for it
   */
  public Object evaluate(Object pTarget) {
    Object[] values = (Object[]) sValues.get();
    // Throws rather than giving null, so a missing value is never read as a comparison with null.
    if (values == null || mIndex >= values.length)
      throw new IllegalStateException("No value given for query parameter ?" + mIndex);
    return values[mIndex];
  }

  public String toString() {
    return "?" + mIndex;
  }

  /** Makes this expression again with pBuilder */
  public QueryExpression rebuild(QueryBuilder pBuilder) throws RepositoryException {
    // Keeps the index instead of taking the next one from pBuilder's count, so the bound values
    // still line up.
    if (pBuilder instanceof QueryBuilderImpl)
      return new ParameterQueryExpression((QueryBuilderImpl) pBuilder, mIndex);
    throw new RepositoryException("Builder " + pBuilder + " can not make parameter ?" + mIndex);
  }
}

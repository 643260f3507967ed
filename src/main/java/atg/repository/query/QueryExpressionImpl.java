package atg.repository.query;

import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;

import java.io.Serializable;

/**
 * The base of the query expressions made by a QueryBuilderImpl: an
 * expression is evaluated against one repository item (or any bean) and
 * gives a value, used by the queries that hold it.
 */
public abstract class QueryExpressionImpl
  implements QueryExpression, Serializable
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The builder that made this expression; may be null */
  transient QueryBuilderImpl mBuilder;

  boolean mNoop;

  protected QueryExpressionImpl() {
  }

  protected QueryExpressionImpl(QueryBuilderImpl pBuilder) {
    // The builder is transient, so a deserialized expression has none.
    mBuilder = pBuilder;
  }

  /** Returns the builder that made this expression, or null */
  public QueryBuilderImpl getBuilder() { return mBuilder; }

  public boolean isNoop() { return mNoop; }
  public void setNoop(boolean pValue) { mNoop = pValue; }

  //-------------------------------------
  /**
   * Returns the value of this expression for pTarget, the item the query is
   * tested against.
   */
  public abstract Object evaluate(Object pTarget);

  /**
   * Makes this expression again with pBuilder, for the view pBuilder
   * serves: a query translated from one view (or builder) to another.
   */
  public abstract QueryExpression rebuild(QueryBuilder pBuilder) throws RepositoryException;

  /** Makes this expression again with the builder of pContext */
  public QueryExpression rebuild(atg.repository.dp.TranslationContext pContext) throws RepositoryException {
    // pContext must give a builder; the rebuilt expression serves that builder's view.
    return rebuild(pContext.getBuilder());
  }

  /** Returns the name of the operation, such as "property" or "constant" */
  public String getQueryOperation() {
    // The simple class name, e.g. "atg.repository.query.TextSearchQuery" gives "TextSearchQuery";
    // a nested class keeps its "Outer$Inner" form.
    String name = getClass().getName();
    return name.substring(name.lastIndexOf('.') + 1);
  }

  /** Returns the expression as it reads in a query string */
  public String getQueryRepresentation() {
    // Subclasses set the query-string form by overriding toString.
    return toString();
  }
}

package atg.repository;

/**
 * Builds the queries of a RepositoryView: expressions (properties,
 * constants, collection operations) and queries combining them.
 */
public interface QueryBuilder
{
  public static String CLASS_VERSION =
    "$Id$";

  // Comparison operators of createComparisonQuery
  public static final int EQUALS = 4;
  /**
   * Comparison codes run from 4 (EQUALS) to 9 and pattern codes from 10 to 12, so no code belongs
   * to both sets.
   */
  public static final int NOT_EQUALS = 5;
  public static final int LESS_THAN = 6;
  public static final int GREATER_THAN = 7;
  public static final int LESS_THAN_OR_EQUALS = 8;
  public static final int GREATER_THAN_OR_EQUALS = 9;

  // Pattern operators of createPatternMatchQuery
  public static final int CONTAINS = 10;
  public static final int STARTS_WITH = 11;
  public static final int ENDS_WITH = 12;

  public Query createAndQuery(Query[] pQueryElements) throws RepositoryException;

  public Query createOrQuery(Query[] pQueryElements) throws RepositoryException;

  public Query createNotQuery(Query pQuery) throws RepositoryException;

  public Query createComparisonQuery(QueryExpression pOperand1, QueryExpression pOperand2,
                                     int pComparisonOperator) throws RepositoryException;

  public Query createUnconstrainedQuery() throws RepositoryException;

  public Query createIsNullQuery(QueryExpression pExpression) throws RepositoryException;

  public Query createIdMatchingQuery(String[] pIds) throws RepositoryException;

  public Query createIncludesQuery(QueryExpression pCollection, QueryExpression pValue)
    throws RepositoryException;

  public Query createIncludesAnyQuery(QueryExpression pCollection1, QueryExpression pCollection2)
    throws RepositoryException;

  public Query createIncludesAllQuery(QueryExpression pCollection1, QueryExpression pCollection2)
    throws RepositoryException;

  public Query createIncludesItemQuery(QueryExpression pCollection, Query pQuery)
    throws RepositoryException;

  /**
   * pOperator is CONTAINS, STARTS_WITH or ENDS_WITH.
   */
  public Query createPatternMatchQuery(QueryExpression pExpression, QueryExpression pPattern,
                                       int pOperator) throws RepositoryException;

  public Query createPatternMatchQuery(QueryExpression pExpression, QueryExpression pPattern,
                                       int pOperator, boolean pIgnoreCase)
    throws RepositoryException;

  public Query createTextSearchQuery(QueryExpression pTextContent, QueryExpression pTextFormat,
                                     QueryExpression pScore) throws RepositoryException;

  public Query createTextSearchQuery(QueryExpression pTextExpression, QueryExpression pTextContent,
                                     QueryExpression pTextFormat, QueryExpression pScore)
    throws RepositoryException;

  public QueryExpression createPropertyQueryExpression(String pPropertyName)
    throws RepositoryException;

  /**
   * Returns a query of the items that property pPropertyDescriptor of the
   * items matching pQuery (a query of that property's item descriptor)
   * refers to; a builder that cannot make one says so.
   */
  public default Query createReferencedByQuery(RepositoryPropertyDescriptor pPropertyDescriptor, Query pQuery)
    throws RepositoryException
  {
    // A builder that does not override this throws UnsupportedFeatureException rather than
    // returning null. Callers that want a fallback must catch it.
    throw new UnsupportedFeatureException("queries of items referred to by " + pPropertyDescriptor.getName()
                                          + ": not supported by this repository");
  }

  public QueryExpression createPropertyQueryExpression(QueryExpression pQuery, String pPropertyName)
    throws RepositoryException;

  /** Returns the view whose queries the builder makes; null for a builder of no view */
  public default RepositoryView getRepositoryView()
  {
    // A builder that does not override this reports no view, so callers must handle null.
    return null;
  }

  public QueryExpression createConstantQueryExpression(Object pValue) throws RepositoryException;

  public QueryExpression createCountQueryExpression(QueryExpression pCollection)
    throws RepositoryException;

  /**
   * The index comes first and the collection second, the reverse of createIncludesQuery.
   */
  public QueryExpression createElementAtQueryExpression(QueryExpression pIndex,
                                                        QueryExpression pCollection)
    throws RepositoryException;

  /**
   * The value comes first and the collection second.
   */
  public QueryExpression createIndexOfQueryExpression(QueryExpression pValue,
                                                      QueryExpression pCollection)
    throws RepositoryException;

  /**
   * Returns pQuery limited to the items that are members of the contexts the rules name; a
   * repository whose items belong to no context returns pQuery as it is.
   */
  public default Query addContextMembershipFilters(Query pQuery, ContextFilteringRules pRules)
    throws RepositoryException
  {
    // By default no filter is added. A repository whose items belong to contexts must override
    // this to narrow the query.
    return pQuery;
  }
}

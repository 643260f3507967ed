/*
 * Builds repository queries by handing every call to a wrapped QueryBuilder and returning its
 * result unchanged, so queries and expressions made here are the wrapped builder's own objects.
 * Only createReferencedByQuery alters an argument, swapping the secured property descriptor for
 * the one it wraps. Methods from the extra interfaces (parameter support, content folders,
 * derived-property rebuild, composite ids) cast the wrapped builder to that interface on each
 * call. If the wrapped builder does not implement that interface, those calls throw
 * ClassCastException instead of RepositoryException. The view and logger are only stored and
 * returned through getters.
 */
package atg.adapter.secure;

import atg.nucleus.logging.ApplicationLogging;
import atg.repository.CompositeIdQueryBuilder;
import atg.repository.CompositeKey;
import atg.repository.ContextFilteringRules;
import atg.repository.ParameterSupportQueryBuilder;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.content.ContentQueryBuilder;
import atg.repository.dp.DerivedPropertyQueryBuilder;
import atg.repository.dp.TranslationContext;

/**
 * This query builder simply wraps the query builder of the wrapped
 * repository. Referenced-by queries are passed the unwrapped property
 * descriptor.
 *
 */

public class GenericSecuredQueryBuilder
  implements ParameterSupportQueryBuilder, ContentQueryBuilder, DerivedPropertyQueryBuilder,
	CompositeIdQueryBuilder
{
  //-------------------------------------
  /** Class version string */
  public static final String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/adapter/secure/GenericSecuredQueryBuilder.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * The wrapped query builder.
   *
   */

  QueryBuilder mWrappedQueryBuilder;

  //-------------------------------------
  /**
   * The repository view.
   *
   */

  GenericSecuredRepositoryView mView;

  //-------------------------------------
  /**
   * The comfy logging mechanism.
   *
   */

  ApplicationLogging mLogger;

  //-------------------------------------
  /**
   * Accepts the queryBuilder used for the wrapped repository.
   * @param pWrappedQueryBuilder
   * @param pView
   * @param pLogger
   *
   */

  public GenericSecuredQueryBuilder
    (QueryBuilder pWrappedQueryBuilder, GenericSecuredRepositoryView pView,
	ApplicationLogging pLogger)
  {
    // Every forwarding method dereferences this field, so it must be non-null before any create
    // call is made; the constructor accepts whatever it is given.
    mWrappedQueryBuilder = pWrappedQueryBuilder;
    mView = pView;
    mLogger = pLogger;
  }

  //-------------------------------------
  /**
   * Returns the queryBuilder used for the wrapped repository.
   * @return the queryBuilder used for the wrapped repository
   *
   */

  public QueryBuilder getWrappedQueryBuilder ()
  {
    // Queries made through this builder and through the returned builder are the same objects,
    // because every method here passes its arguments through and returns the wrapped result.
    return mWrappedQueryBuilder;
  }

  //-------------------------------------
  // JavaDoc comment specified by interface.

  public GenericSecuredRepositoryView getRepositoryView ()
  {
    // No method in this class reads the view when building a query; it is kept only for callers.
    return mView;
  }

  //-------------------------------------
  /**
   * Returns the comfy logging mechanism used.
   * @return the comfy logging mechanism used
   *
   */

  public ApplicationLogging getLogger ()
  {
    return mLogger;
  }

  //-------------------------------------

  public QueryExpression createParameterQueryExpression ()
    throws RepositoryException
  {
    // The cast is done on every call, not at construction, so a wrapped builder without parameter
    // support fails only when this method is first used.
    return ((ParameterSupportQueryBuilder) mWrappedQueryBuilder).createParameterQueryExpression();
  }

  public Query createAndQuery (Query[] pQueryElements)
    throws RepositoryException
  {
    // The elements need no unwrapping, since queries from this builder are the wrapped builder's
    // own queries.
    return mWrappedQueryBuilder.createAndQuery(pQueryElements);
  }

  /**
   * Creates a comparison query between two query expressions.
   * @param pOperand1
   * @param pOperand2
   * @param pComparisonOperator
   * @return the comparison query made 
   * @exception RepositoryException if the repository experiences a problem
   *
   */

  public Query createComparisonQuery
    (QueryExpression pOperand1, QueryExpression pOperand2, int pComparisonOperator)
      throws RepositoryException
  {
    // The comparison operator is passed through unchanged, so its accepted values are whatever the
    // wrapped builder accepts.
    return mWrappedQueryBuilder.createComparisonQuery(pOperand1, pOperand2, pComparisonOperator);
  }

  public QueryExpression createConstantQueryExpression
    (Object pValue)
      throws RepositoryException
  {
    // The constant value reaches the wrapped builder as given, with no conversion or wrapping.
    return mWrappedQueryBuilder.createConstantQueryExpression(pValue);
  }

  public QueryExpression createCountQueryExpression
    (QueryExpression pCollection)
      throws RepositoryException
  {
    return mWrappedQueryBuilder.createCountQueryExpression(pCollection);
  }

  public QueryExpression createElementAtQueryExpression
    (QueryExpression pIndex, QueryExpression pCollection)
      throws RepositoryException
  {
    return mWrappedQueryBuilder.createElementAtQueryExpression(pIndex, pCollection);
  }

  public Query createIdMatchingQuery (String[] pIds)
    throws RepositoryException
  {
    // This String-id overload uses the base interface; the CompositeKey overload further down
    // needs the CompositeIdQueryBuilder cast.
    return mWrappedQueryBuilder.createIdMatchingQuery(pIds);
  }

  public Query createIncludesAllQuery (QueryExpression pCollection1, QueryExpression pCollection2)
    throws RepositoryException
  {
    return mWrappedQueryBuilder.createIncludesAllQuery(pCollection1, pCollection2);
  }

  public Query createIncludesAnyQuery (QueryExpression pCollection1, QueryExpression pCollection2)
      throws RepositoryException
  {
    return mWrappedQueryBuilder.createIncludesAnyQuery(pCollection1, pCollection2);
  }

  public Query createIncludesItemQuery
    (QueryExpression pCollection, Query pQuery)
      throws RepositoryException
  {
    return mWrappedQueryBuilder.createIncludesItemQuery(pCollection, pQuery);
  }

  /**
   * Creates a query for the inclusion of some value in a collection.
   * @param pCollection
   * @param pValue
   * @return the query made 
   * @exception RepositoryException if the repository experiences a problem
   *
   */

  public Query createIncludesQuery
    (QueryExpression pCollection, QueryExpression pValue)
      throws RepositoryException
  {
    return mWrappedQueryBuilder.createIncludesQuery(pCollection, pValue);
  }

  public QueryExpression createIndexOfQueryExpression
    (QueryExpression pValue, QueryExpression pCollection)
      throws RepositoryException
  {
    return mWrappedQueryBuilder.createIndexOfQueryExpression(pValue, pCollection);
  }

  public Query createIsNullQuery (QueryExpression pExpression)
    throws RepositoryException
  {
    return mWrappedQueryBuilder.createIsNullQuery(pExpression);
  }

  public Query createNotQuery (Query pQuery)
    throws RepositoryException
  {
    return mWrappedQueryBuilder.createNotQuery(pQuery);
  }

  public Query createOrQuery (Query[] pQueryElements)
    throws RepositoryException
  {
    return mWrappedQueryBuilder.createOrQuery(pQueryElements);
  }

  public Query createPatternMatchQuery
    (QueryExpression pExpression, QueryExpression pPattern, int pOperator)
      throws RepositoryException
  {
    // Three-argument form; the overload below adds the ignoreCase flag and forwards all four
    // arguments.
    return mWrappedQueryBuilder.createPatternMatchQuery(pExpression, pPattern, pOperator);
  }

  public Query createPatternMatchQuery
    (QueryExpression pExpression, QueryExpression pPattern, int pOperator,
     boolean ignoreCase)
      throws RepositoryException
  {
    return mWrappedQueryBuilder.createPatternMatchQuery(pExpression, pPattern, pOperator, ignoreCase);
  }

  public QueryExpression createPropertyQueryExpression
    (String pPropertyName)
      throws RepositoryException
  {
    // Property names are resolved by the wrapped builder, so they must name properties its
    // repository knows.
    return mWrappedQueryBuilder.createPropertyQueryExpression(pPropertyName);
  }

  public QueryExpression createPropertyQueryExpression
    (QueryExpression pQuery, String pPropertyName)
      throws RepositoryException
  {
    return mWrappedQueryBuilder.createPropertyQueryExpression(pQuery, pPropertyName);
  }

  public Query createReferencedByQuery
    (RepositoryPropertyDescriptor pPropertyDescriptor, Query pQuery)
      throws RepositoryException
  {
    // The cast requires a WrappedRepositoryPropertyDescriptor; any other descriptor type throws
    // ClassCastException here, before the wrapped builder is reached.
    WrappedRepositoryPropertyDescriptor wrapped =
      (WrappedRepositoryPropertyDescriptor) pPropertyDescriptor;
    // Unlike every other method, an argument is changed before forwarding: the inner descriptor
    // replaces the secured one, while pQuery is forwarded as is.
    return mWrappedQueryBuilder.createReferencedByQuery
      (wrapped.getRepositoryPropertyDescriptor(), pQuery);
  }

  public Query createTextSearchQuery
    (QueryExpression pTextExpression, QueryExpression pTextContent,
     QueryExpression pTextFormat, QueryExpression pScore)
      throws RepositoryException
  {
    // This four-argument form carries a text expression; the three-argument overload below omits
    // it and forwards only content, format and score.
    return mWrappedQueryBuilder.createTextSearchQuery(pTextExpression, pTextContent, pTextFormat, pScore);
  }

  public Query createTextSearchQuery
    (QueryExpression pTextContent, QueryExpression pTextFormat, QueryExpression pScore)
      throws RepositoryException
  {
    return mWrappedQueryBuilder.createTextSearchQuery(pTextContent, pTextFormat, pScore);
  }

  public Query createUnconstrainedQuery ()
    throws RepositoryException
  {
    // No security restriction is added here; the result is exactly the wrapped builder's
    // unconstrained query.
    return mWrappedQueryBuilder.createUnconstrainedQuery();
  }

  public Query createInFoldersQuery (String[] pFolderIds)
    throws RepositoryException
  {
    // Content-folder support depends on the wrapped builder being a ContentQueryBuilder, checked
    // by this cast at call time.
    return ((ContentQueryBuilder) mWrappedQueryBuilder).createInFoldersQuery(pFolderIds);
  }

  // Implementation specified by DerivedPropertyQueryBuilder
  public Query rebuild(Query pQuery, TranslationContext pContext)
    throws RepositoryException
  {
    // The translation context is forwarded unchanged, so rebuilding follows the wrapped builder's
    // derived-property rules.
    return ((DerivedPropertyQueryBuilder) mWrappedQueryBuilder).rebuild(pQuery, pContext);
  }

  public Query createIdMatchingQuery(CompositeKey[] pIds) 
    throws RepositoryException 
  {
    // Composite-key ids go through the CompositeIdQueryBuilder cast, unlike the String[] overload,
    // which uses the base interface.
    return ((CompositeIdQueryBuilder) mWrappedQueryBuilder).createIdMatchingQuery(pIds);
  }

  public Query createInFoldersQuery(CompositeKey[] pFolderIds) 
    throws RepositoryException 
  {
    // Composite folder keys take the same cast path as composite ids, while the String[] folder
    // overload goes through ContentQueryBuilder.
    return ((CompositeIdQueryBuilder) mWrappedQueryBuilder).createInFoldersQuery(pFolderIds);
  }

  //---------------------------------------------------------------------

  public Query addContextMembershipFilters(Query pQuery, ContextFilteringRules pRules) 
    throws RepositoryException 
  {
    // Context-membership filtering is part of the base interface, so no cast is needed; the query
    // and rules go through unchanged.
    return mWrappedQueryBuilder.addContextMembershipFilters(pQuery, pRules);
  }

} // GenericSecuredQueryBuilder

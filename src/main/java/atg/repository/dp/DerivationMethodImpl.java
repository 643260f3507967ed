package atg.repository.dp;

import atg.beans.SerializableFeatureDescriptor;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryItemImpl;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.UnsupportedFeatureException;
import atg.repository.query.PropertyQueryExpression;
import atg.repository.query.QueryExpressionImpl;

import java.beans.FeatureDescriptor;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base implementation of the DerivationMethod interface.  This
 * implementation also provides an implementation of the FeatureDescriptor
 * interface.  <p>
 *
 * Concrete implementations of this class must provide implementations for
 * the following methods:
 *
 * <ul>
 * <li> derivePropertyValue()
 * <li> isQueryable()
 * <li> createQuery()
 * </ul>
 *
 */
public abstract class DerivationMethodImpl 
  extends SerializableFeatureDescriptor
  implements DerivationMethod, Constants {

  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/dp/DerivationMethodImpl.java#2 $$Change: 878943 $";
  
  /** A Query comparing the derived property with another value **/  
  protected static final int COMPARISON_QUERY = 1;

  /** A Query determining if the value includes a specified value **/  
  protected static final int INCLUDES_QUERY = 2;

  /** A Query determining if the value includes any of the values in a set 
   * of values. **/  
  protected static final int INCLUDES_ANY_QUERY = 3;

  /** A Query determining if the value includes all of the values in a set
   * of values. **/  
  protected static final int INCLUDES_ALL_QUERY = 4;

  /** A Query determining if an item is included in the value. **/  
  protected static final int INCLUDES_ITEM_QUERY = 5;

  /** A Query determining if the value matches a pattern. **/  
  protected static final int PATTERN_MATCH_QUERY = 6;

  /** A Query determining if the value matches a text search. **/  
  protected static final int TEXT_SEARCH_QUERY = 7;

  /** A Query determining if the value null. **/
  protected static final int IS_NULL_QUERY = 8;

  /** An Integer containing the value zero. **/
  protected static final Integer sZero = new Integer(0);

  //-------------------------------------
  // Instance Variables
  //-------------------------------------
  
  //-----------------------------------
  /** This DerivationMethodImpl's Derivation. **/
  Derivation mDerivation;
  
  //-----------------------------------
  /** This DerivationMethodImpl's DerivedPropertyDescriptor. **/
  DerivedPropertyDescriptor mPropertyDescriptor;

  //-----------------------------------
  /**
   * Sets the Derivation for this DerivationMethod
   */
  public void setDerivation(Derivation pDerivation) {
    mDerivation = pDerivation;
  }
  
  /**
   * Gets the Derivation for this DerivationMethod
   */
  public Derivation getDerivation() {
    return mDerivation;
  }

  //-----------------------------------
  /**
   * This method returns a FeatureDescriptor if this DerivationMethod
   * instance has one.
   */
  public FeatureDescriptor getFeatureDescriptor() {
    return this;
  }

  //-----------------------------------
  /**
   * Sets the RepositoryPropertyDescriptor which this derivation defines
   */
  public void setPropertyDescriptor
    (DerivedPropertyDescriptor pPropertyDescriptor) 
  {
    mPropertyDescriptor = pPropertyDescriptor;
  }
  
  /**
   * Gets the RepositoryPropertyDescriptor which this derivation defines
   */
  public DerivedPropertyDescriptor getPropertyDescriptor() {
    // The descriptor is taken lazily from the Derivation and cached. It stays null only while
    // neither setPropertyDescriptor nor a Derivation has supplied one.
    if(mPropertyDescriptor == null) {
      Derivation d = getDerivation();
      if(d != null) {
        mPropertyDescriptor = d.getPropertyDescriptor();
      }
    }
    return mPropertyDescriptor;
  }

  //-------------------------------------
  /**
   * Validates this instance.
   *
   * @return List of RepositoryExceptions
   */
  public List validate() {
    LinkedList errors = new LinkedList();
    RepositoryPropertyDescriptor prop = getPropertyDescriptor();

    // Without a descriptor none of the expression checks can run, so this single error is returned
    // on its own.
    if(prop == null) {
      errors.add
        (new RepositoryException
         ( DerivedProperties.format("ERR_NO_DP") ));
      return errors;
    }

    List expressions = null;
    try {
      // If the expression list cannot be built, there is nothing to check, so that one exception
      // is the whole result.
      expressions = getDerivation().getDepthFirstExpressionList();
    }
    catch(RepositoryException re) {
      errors.add(re);
      return errors;
    }

    // Readability and queryability are read once, outside the loop. Each expression is then
    // checked against them, and every failure is reported rather than stopping at the first.
    boolean readable = prop.isReadable();
    boolean queryable = prop.isQueryable();

    Iterator i = expressions.iterator();
    while (i.hasNext()) {
      // Every element of the depth-first list is assumed to be a PropertyExpression; any other
      // kind of Expression fails this cast.
      PropertyExpression pe = (PropertyExpression) i.next();
      try {
        pe.resolve();
      }
      catch(RepositoryException re) {
        errors.add(re);
        // An expression that does not resolve has no descriptor, so the remaining checks are
        // skipped for it and only the resolve error is kept.
        continue;
      }

      RepositoryPropertyDescriptor epd = pe.getPropertyDescriptor();

      // An expression that reaches this same derived property would make the derivation depend on
      // itself.
      if(pe.references(prop)) {
        String[] msgArgs = new String[1];
        msgArgs[0] = pe.toString();
        errors.add
          ( new RepositoryException
            ( DerivedProperties.format
              ( "ERR_DP_EXP_REFERENCES_DP", msgArgs ) ) );
      }

      // If the property is not assignable from the expression's property,
      // that is an error:
      if(!prop.isAssignableFrom(epd)) {
        String[] msgArgs = new String[1];
        msgArgs[0] = pe.toString();
        errors.add
          ( new RepositoryException
            ( DerivedProperties.format
              ( "ERR_INCOMPATIBLE_DP_EXP", msgArgs ) ) );
      }
  
      // If the derived property is readable but the expression is not,
      // report to the client of the validator
      if(readable && !epd.isReadable()) {
        String[] msgArgs = new String[1];
        msgArgs[0] = pe.toString();
        errors.add
          ( new RepositoryException
            ( DerivedProperties.format
              ( "ERR_DP_READABLE_OP_NOT", msgArgs ) ) );
      }
  
      // If the derived property is queryable but the expression is not,
      // report to the client of the validator
      if(queryable && !epd.isQueryable()) {
        String[] msgArgs = new String[1];
        msgArgs[0] = pe.toString();
        errors.add
          ( new RepositoryException
            ( DerivedProperties.format
              ( "ERR_DP_QUERYABLE_OP_NOT", msgArgs ) ) );
      }
    }
    
    return errors;
  }

  //-------------------------------------
  /**
   * Is an Object null or empty.
   * @param pObject Object to test.
   * @return true if the Object is null or empty, false otherwise.
   */
  protected boolean isEmpty(Object pObject) {
    return DerivedPropertyDescriptor.isEmpty(pObject);
  }

  //-------------------------------------
  /**
   * Creates a Query for a null or empty value.
   * @param pBuilder QueryBuilder for creating Queries.
   * @param pExpression QueryExpression for the right side of this Query.
   * @exception RepositoryException
   */
  Query createIsEmptyQuery(QueryBuilder pBuilder, QueryExpression pExpression)
    throws RepositoryException
  {
    DerivedPropertyDescriptor dp = getPropertyDescriptor();
    // For a multi-valued property, empty means a single null test on the expression itself, with
    // no parent chain.
    if(dp.isMultiValued()) {
      return pBuilder.createIsNullQuery(pExpression);
    }

    if(pExpression instanceof PropertyQueryExpression) {
      PropertyQueryExpression pqe = (PropertyQueryExpression)pExpression;
      PropertyQueryExpression parentProperty = pqe.getParentProperty();

      // For a nested path, the value is empty if any link in the chain is null. The tests are
      // prepended, so the outermost parent comes first; for a.b.c the order is a, a.b, a.b.c.
      if(parentProperty != null) {
        // Empty if the property or any of its parent properties is null
        List pieces = new LinkedList();
        pieces.add(pBuilder.createIsNullQuery(pExpression));
        while(parentProperty != null) {
          pieces.add(0, pBuilder.createIsNullQuery(parentProperty));
          parentProperty = parentProperty.getParentProperty();
        }
        Query[] elts =
          (Query[]) pieces.toArray(new Query[pieces.size()]);
        return pBuilder.createOrQuery(elts);
      }
    }

    // A plain expression, or a property with no parent, needs just one null test.
    return pBuilder.createIsNullQuery(pExpression);
  }

  //-------------------------------------
  /**
   * Creates a Query for a not null or not empty value.
   * @param pBuilder QueryBuilder for creating Queries.
   * @param pExpression QueryExpression for the right side of this Query.
   * @exception RepositoryException
   */
  Query createIsNotEmptyQuery
    (QueryBuilder pBuilder, QueryExpression pExpression)
    throws RepositoryException
  {
    // Called only for its side effect: it caches the descriptor before createIsEmptyQuery
    // dereferences it.
    getPropertyDescriptor();
    Query isEmpty = createIsEmptyQuery(pBuilder, pExpression);
    return pBuilder.createNotQuery(isEmpty);
  }

  //-------------------------------------
  /**
   * Creates a Query
   */
  protected abstract Query createQuery
    ( int                   pQueryType,
      boolean               pDerivedPropertyOnLeft,
      boolean               pCountDerivedProperty,
      QueryExpression       pOther,
      int                   pOperator,
      boolean               pIgnoreCase,
      QueryExpression       pMinScore,
      QueryExpression       pSearchStringFormat,
      Query                 pItemQuery,
      QueryBuilder          pBuilder,
      PropertyQueryExpression pParentProperty, 
      List                    pChildPropertyList )
    throws RepositoryException;

  //-------------------------------------
  /**
   * Creates a Query
   */
  protected Query createQuery
    ( int                   pQueryType,
      QueryExpression       pOther,
      int                   pOperator,
      boolean               pIgnoreCase,
      QueryExpression       pMinScore,
      QueryExpression       pSearchStringFormat,
      QueryBuilder          pBuilder,
      PropertyQueryExpression pParentProperty, 
      List                    pChildPropertyList )
    throws RepositoryException
  {
    // This shorter form always puts the derived property on the left, never counts, and has no
    // item query.
    return createQuery(pQueryType, true, false, pOther, pOperator, pIgnoreCase,
        pMinScore, pSearchStringFormat, null, pBuilder, pParentProperty, 
        pChildPropertyList);
  }

  //-------------------------------------
  // Create Queries
  //-------------------------------------
  /**
   * Creates a Query from this derived property's Derivation comparing with
   * another QueryExpressionImpl as the other side of a QueryExpression.
   * @param pOtherExpression QueryExpressionImpl for the other side of a 
   *                         QueryExpression.
   * @param pOperator        Operator for the QueryExpression.
   * @param pDerivedPropertyOnLeft  Indicates whether this derived property 
   *                         is on the left side of the comparison operator.
   * @param pCountDerivedProperty   Indicates whether this derived property is
   *                         being used as a count expression.
   * @param pBuilder         QueryBuilder for creating Queries.
   * @throws RepositoryException if there is no support for this kind of Query 
   *                             with this derived property.
   */
  public Query createComparisonQuery
    ( QueryExpressionImpl pOtherExpression, int pOperator, 
      boolean pDerivedPropertyOnLeft, boolean pCountDerivedProperty,
      QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, 
      List pChildPropertyList) 
    throws RepositoryException
  {
    // Each expression is rebuilt against the caller's builder before it goes into the query.
    QueryExpression other = pOtherExpression.rebuild(pBuilder);

    return createQuery
      (COMPARISON_QUERY, pDerivedPropertyOnLeft, pCountDerivedProperty, 
       other, pOperator, false, null, null, null, pBuilder, 
       pParentProperty, pChildPropertyList);
  }

  //-------------------------------------
  /**
   * Creates a Query from this derived property's Derivation that determines
   * whether its value includes another value.
   * @param pOtherExpression QueryExpressionImpl of the other side of this
   *                         condition.
   * @param pDerivedPropertyOnLeft  Indicates whether this derived property 
   *                         is on the left side of the comparison operator.
   * @param pBuilder         QueryBuilder for creating Queries.
   * @throws RepositoryException if there is no support for this kind of Query 
   *                             with this derived property.
   */
  public Query createIncludesQuery
    ( QueryExpressionImpl pOtherExpression, boolean pDerivedPropertyOnLeft,
      QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, 
      List pChildPropertyList) 
    throws RepositoryException
  {
    QueryExpression other = pOtherExpression.rebuild(pBuilder);

    // -1 marks that there is no operator for this kind of query.
    Query q = createQuery
      (INCLUDES_QUERY, pDerivedPropertyOnLeft, false, other, -1, 
       false, null, null, null, pBuilder, pParentProperty, 
       pChildPropertyList);
    return q;
  }

  //-------------------------------------
  /**
   * Creates a Query from this derived property's Derivation that determines
   * whether its value includes any of the values in a value list.
   * @param pOtherExpression QueryExpressionImpl of the other side of this
   *                         condition.
   * @param pDerivedPropertyOnLeft  Indicates whether this derived property 
   *                         is on the left side of the comparison operator.
   * @param pBuilder         QueryBuilder for creating Queries.
   * @throws RepositoryException if there is no support for this kind of Query 
   *                             with this derived property.
   */
  public Query createIncludesAnyQuery
    ( QueryExpressionImpl pOtherExpression, boolean pDerivedPropertyOnLeft, 
      QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, 
      List pChildPropertyList) 
    throws RepositoryException
  {
    QueryExpression other = pOtherExpression.rebuild(pBuilder);

    return createQuery(INCLUDES_ANY_QUERY, pDerivedPropertyOnLeft, false, 
        other, -1, false, null, null, null, pBuilder, pParentProperty, 
        pChildPropertyList);
  }

  //-------------------------------------
  /**
   * Creates a Query from this derived property's Derivation that determines
   * whether its value includes all of the values in a value list.
   * @param pOtherExpression QueryExpressionImpl of the other side of this
   *                         condition.
   * @param pDerivedPropertyOnLeft  Indicates whether this derived property 
   *                         is on the left side of the comparison operator.
   * @param pBuilder         QueryBuilder for creating Queries.
   * @throws RepositoryException if there is no support for this kind of Query 
   *                             with this derived property.
   */
  public Query createIncludesAllQuery
    ( QueryExpressionImpl pOtherExpression, boolean pDerivedPropertyOnLeft, 
      QueryBuilder pBuilder, PropertyQueryExpression pParentProperty,
      List pChildPropertyList) 
    throws RepositoryException
  {
    QueryExpression other = pOtherExpression.rebuild(pBuilder);

    return createQuery(INCLUDES_ALL_QUERY, pDerivedPropertyOnLeft, false, 
        other, -1, false, null, null, null, pBuilder, pParentProperty, 
        pChildPropertyList);
  }

  //-------------------------------------
  /**
   * Creates a Query from this derived property's Derivation that determines
   * whether its value includes an item.
   * @param pQuery           Query for the other side of this condition.
   * @param pBuilder         QueryBuilder for creating Queries.
   * @throws RepositoryException if there is no support for this kind of Query 
   *                             with this derived property.
   */
  public Query createIncludesItemQuery
    ( Query pQuery, QueryBuilder pBuilder, 
      PropertyQueryExpression pParentProperty, 
      List pChildPropertyList)
    throws RepositoryException
  {
    // No item-inclusion query is supported at this level, so subclasses must override to allow
    // one.
    throw new UnsupportedFeatureException();
  }

  //-------------------------------------
  /**
   * Creates a Query from this derived property's Derivation that determines
   * whether this item is reference by another item.
   * @param pQuery           Query for the other item.
   * @param pBuilder         QueryBuilder for creating Queries.
   * @param pProperty        The mapped property of this item on the other item.
   * @throws RepositoryException if there is no support for this kind of Query 
   *                             with this derived property.
   */
  public Query createReferencedByQuery
    (Query pQuery, QueryBuilder pBuilder, RepositoryPropertyDescriptor pProperty) 
    throws RepositoryException
  {
    throw new UnsupportedFeatureException();
  }

  //-------------------------------------
  /**
   * Creates a Query from this derived property's Derivation that determines
   * whether its value matches another value.
   * @param pOtherExpression QueryExpressionImpl of the other side of this
   *                         condition.
   * @param pMatchingOperation Kind of pattern match to perform.
   * @param pIgnoreCase      Whether the match ignores case.
   * @param pDerivedPropertyOnLeft  Indicates whether this derived property 
   *                         is on the left side of the comparison operator.
   * @param pBuilder         QueryBuilder for creating Queries.
   * @throws RepositoryException if there is no support for this kind of Query 
   *                             with this derived property.
   */
  public Query createPatternMatchQuery
    ( QueryExpressionImpl pOtherExpression, int pMatchingOperation, 
      boolean pIgnoreCase, boolean pDerivedPropertyOnLeft, 
      QueryBuilder pBuilder, PropertyQueryExpression pParentProperty,
      List pChildPropertyList) 
    throws RepositoryException
  {
    QueryExpression other = pOtherExpression.rebuild(pBuilder);

    return createQuery(PATTERN_MATCH_QUERY, other, pMatchingOperation, 
        pIgnoreCase, null, null, pBuilder, pParentProperty, 
        pChildPropertyList);
  }

  //-------------------------------------
  /**
   * Creates a Query from this derived property's Derivation that performs a
   * full-text search.
   * @param pPattern         QueryExpressionImpl of the pattern.
   * @param pFormat          QueryExpressionImpl format of the pattern.
   * @param pMinScore        QueryExpressionImpl of the minimum score.
   * @param pBuilder         QueryBuilder for creating Queries.
   * @throws RepositoryException if there is no support for this kind of Query 
   *                             with this derived property.
   */
  public Query createTextSearchQuery
    (QueryExpressionImpl pPattern, QueryExpressionImpl pFormat,
     QueryExpressionImpl pMinScore, QueryBuilder pBuilder, 
     PropertyQueryExpression pParentProperty, 
     List pChildPropertyList) 
    throws RepositoryException
  {
    QueryExpression pattern = pPattern.rebuild(pBuilder);
    QueryExpression format = pFormat.rebuild(pBuilder);
    // All three text-search inputs are rebuilt, so none of them may be null.
    QueryExpression minScore = pMinScore.rebuild(pBuilder);

    return createQuery(TEXT_SEARCH_QUERY, pattern, -1, false, minScore, 
        format, pBuilder, pParentProperty, pChildPropertyList);
  }

  //-------------------------------------
  /**
   * Creates a Query which checks whether the derived property is null.
   * @param pBuilder         QueryBuilder for creating Queries.
   * @param pParentProperty  Parent property of this derived property if it is
   *                         to be named relative to it.
   * @param pChildPropertyList List of the names of the child properties of this
   *                           derived property if they are to be named relative
   *                           to it.
   * @throws RepositoryException if there is no support for this kind of Query 
   *                             with this derived property.
   */
  public Query createIsNullQuery
    (QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, 
     List pChildPropertyList) 
    throws RepositoryException
  {
    return createQuery(IS_NULL_QUERY, null, -1, false, null, null, 
        pBuilder, pParentProperty, pChildPropertyList);
  }

  //-------------------------------------
  // Properties
  //-------------------------------------
  //-----------------------------------
  /**
   * Returns the origin of the property value, considering the override
   * property.
   * @param pItem the Item that owns this property.
   * @throws RepositoryException if there is an Expression that can but is not
   *         resolvable.
   */
  public Expression getPropertyOrigin(RepositoryItemImpl pItem) 
    throws RepositoryException
  {
    return getPropertyOrigin(pItem, true);
  }
  
  //-----------------------------------
  // Objects:
  //-----------------------------------
  /**
   * Returns the origin of the property value, considering the override
   * property.
   * @param pBean the Object that owns this property.
   * @throws RepositoryException if there is an Expression that can but is not
   *         resolvable.
   */
  public Expression getPropertyOrigin(Object pBean) 
    throws RepositoryException
  {
    return getPropertyOrigin(pBean, true);
  }

  //-----------------------------------
  /**
   * The default implementation will always return null from this method.
   */
  public Expression getPropertyOrigin
    (RepositoryItemImpl pItem, boolean pConsiderOverrideProperty) 
    throws RepositoryException
  {
    // Returning null makes both setPropertyValue methods throw unless a subclass supplies an
    // origin.
    return null;
  }

  //-----------------------------------
  // Objects:
  //-----------------------------------

  /**
   * The default implementation will always return null from this method.
   */
  public Expression getPropertyOrigin
    (Object pBean, boolean pConsiderOverrideProperty) 
    throws RepositoryException
  {
    return null;
  }

  //-----------------------------------

  /**
   * @param pItem the original RepositoryItem
   * @param pValue the RepositoryItem's property value
   */
  public Object wrap(Object pItem, Object pValue) {
    // Null for a multi-valued property becomes an immutable empty collection that matches the
    // declared type. Writes then go through the Derived wrappers below and never touch these
    // shared constants.
    if((pValue == null) 
       && getPropertyDescriptor().isMultiValued()) 
    {
      Class type = getPropertyDescriptor().getPropertyType();
      // Map is tested first, then Set, then List. A type that none of them fit leaves the value
      // null, and null is returned.
      if(type.isAssignableFrom(Map.class)) {
        pValue = Collections.EMPTY_MAP;
      }
      else if(type.isAssignableFrom(Set.class)) {
        pValue = Collections.EMPTY_SET;
      }
      else if(type.isAssignableFrom(List.class)) {
        pValue = Collections.EMPTY_LIST;
      }
    }

    // Collections are wrapped so that writes are redirected to the override property. Any other
    // value is returned as it is.
    if(pValue instanceof Map) {
      return new DerivedMap(pItem, getPropertyDescriptor(), (Map) pValue);
    }
    else if(pValue instanceof Set) {
      return new DerivedSet(pItem, getPropertyDescriptor(), (Set) pValue);
    }
    else if(pValue instanceof List) {
      return new DerivedList(pItem, getPropertyDescriptor(), (List) pValue);
    }
    return pValue;
  } 

  //-----------------------------------
  /**
   * Default implementation is not writable; return false.  Override this
   * method if writable semantics are to be attached to your derived property.
   * @return <code>false</code>
   */
  public boolean isWritable() {
    return false;
  }

  //-----------------------------------
  // Items:
  //-----------------------------------
  /**
   * If this derived property is writable, writes a value to the specified 
   * property.
   *
   * @param pItem RepositoryItemImpl to be modified.
   * @param pValue Object which indicates the new property value.
   */
  public void setPropertyValue(RepositoryItemImpl pItem, Object pValue) {
    Expression e = null;
    // A failure to resolve the origin is treated the same as having no origin, so it ends in the
    // IllegalArgumentException below.
    try { e = getPropertyOrigin(pItem); } catch(RepositoryException re) {}
    if(e != null) {
      e.setPropertyValue(pItem, pValue); 
      return;
    }

    throw new IllegalArgumentException
      ( "When trying to set a property value, there is no expression for " + 
        "derived property: " +
        getPropertyDescriptor().getItemDescriptor().getItemDescriptorName() +
        "." +
        getPropertyDescriptor().getName());
  }

  //-----------------------------------
  // Objects:
  //-----------------------------------
  /**
   * If this derived property is writable, writes a value to the specified
   * property.
   *
   * @param pBean Object to be modified.
   * @param pValue Object which indicates the new property value.
   */
  public void setPropertyValue(Object pBean, Object pValue) {
    Expression e = null;
    // As with items, a failure to resolve is swallowed here and ends in the
    // IllegalArgumentException below.
    try { e = getPropertyOrigin(pBean); } catch(RepositoryException re) {}
    if(e != null) {
      e.setPropertyValue(pBean, pValue); 
      return;
    }

    throw new IllegalArgumentException
      ( "When trying to set a property value, there is no expression for " + 
        "derived property: " +
        getPropertyDescriptor().getItemDescriptor().getItemDescriptorName() +
        "." +
        getPropertyDescriptor().getName());
  }

  //-------------------------------------
  // Convenience Methods
  //-------------------------------------
  /**
   * Rebuilds a Query for a Query and a PropertyQueryExpression for a parent 
   * property and a list of Strings for child properties.
   */
  protected QueryExpression rebuildExpression
    (QueryBuilder pBuilder, QueryExpression pQE, 
     PropertyQueryExpression pParentProperty, List pChildPropertyList) 
    throws RepositoryException
  {
    QueryExpression          qe = pQE;

    if(pParentProperty != null) {
      // The parent prefix is built from the string form of the incoming expression.
      qe = new PropertyQueryExpression(pParentProperty, qe.toString());
    }
    
    // pChildPropertyList must not be null. Each name adds one level of nesting; for example,
    // children [x, y] give parent.qe.x.y.
    if(!pChildPropertyList.isEmpty()) {
      Iterator iter = pChildPropertyList.iterator();
      while(iter.hasNext()) {
        qe = new PropertyQueryExpression(qe, (String) iter.next());
      }
    }

    // The result is assumed to be a PropertyQueryExpression, which holds whenever there is a
    // parent or at least one child. Otherwise pQE itself must already be one.
    qe = ((PropertyQueryExpression) qe).rebuild(pBuilder);

    return qe;
  }

  //-------------------------------------
  /**
   * Returns the query expression of pExpression (a property path of the
   * derived property's item) made with pBuilder, under the parent property
   * and with the child properties of the query being translated.
   */
  protected QueryExpression toQueryExpression
    (PropertyExpression pExpression, QueryBuilder pBuilder,
     PropertyQueryExpression pParentProperty, List pChildPropertyList)
    throws RepositoryException
  {
    return rebuildExpression(pBuilder, new PropertyQueryExpression(pExpression.toString()), pParentProperty,
                             (pChildPropertyList == null) ? Collections.EMPTY_LIST : pChildPropertyList);
  }

  //-------------------------------------
  /**
   * Makes the query of type pQueryType (COMPARISON_QUERY ... IS_NULL_QUERY)
   * with pExpression in the place of the derived property; the other
   * arguments are those of createQuery.
   */
  protected Query createQueryOn
    ( PropertyExpression pExpression, int pQueryType, boolean pDerivedPropertyOnLeft,
      boolean pCountDerivedProperty, QueryExpression pOther, int pOperator, boolean pIgnoreCase,
      QueryExpression pMinScore, QueryExpression pSearchStringFormat, Query pItemQuery,
      QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, List pChildPropertyList )
    throws RepositoryException
  {
    QueryExpression qe = toQueryExpression(pExpression, pBuilder, pParentProperty, pChildPropertyList);
    if (pCountDerivedProperty)
      qe = pBuilder.createCountQueryExpression(qe);
    QueryExpression left = pDerivedPropertyOnLeft ? qe : pOther;
    QueryExpression right = pDerivedPropertyOnLeft ? pOther : qe;
    switch (pQueryType) {
      case COMPARISON_QUERY: return pBuilder.createComparisonQuery(left, right, pOperator);
      case INCLUDES_QUERY: return pBuilder.createIncludesQuery(left, right);
      case INCLUDES_ANY_QUERY: return pBuilder.createIncludesAnyQuery(left, right);
      case INCLUDES_ALL_QUERY: return pBuilder.createIncludesAllQuery(left, right);
      case INCLUDES_ITEM_QUERY: return pBuilder.createIncludesItemQuery(qe, pItemQuery);
      case PATTERN_MATCH_QUERY: return pBuilder.createPatternMatchQuery(qe, pOther, pOperator, pIgnoreCase);
      case TEXT_SEARCH_QUERY: return pBuilder.createTextSearchQuery(qe, pOther, pSearchStringFormat, pMinScore);
      case IS_NULL_QUERY: return pBuilder.createIsNullQuery(qe);
      default: throw new UnsupportedFeatureException("Unknown query type " + pQueryType);
    }
  }

  /** Returns the expressions the derived property is derived from, the override first */
  protected List getExpressions() throws RepositoryException {
    return getDerivation().getDepthFirstExpressionList();
  }

  /** Returns the exception for a query this derivation can not make */
  protected RepositoryException unsupportedQuery() {
    return new UnsupportedFeatureException(DerivedProperties.format("ERR_QUERY_NOT_SUPPORTED",
                                                                    new Object[] { getPropertyDescriptor().getName() }));
  }

  //-------------------------------------
  /**
   * Copies the values of pDerivationMethod over the values of this instance.
   * @param pDerivationMethod This DerivationMethodImpl's values will be
   *                          copied over the values in this instance.
   */
  protected void setFrom(DerivationMethodImpl pDerivationMethod) {
    // The Derivation is set before the descriptor, so the getter on the source can fall back to
    // its Derivation. References are shared with the source, not copied.
    setDerivation(pDerivationMethod.getDerivation());
    setPropertyDescriptor(pDerivationMethod.getPropertyDescriptor());
  }

  //-------------------------------------
  /**
   * Creates an Expression for the given expression string relative to
   * the given item descriptor.
   *
   * @param ird the item descriptor the expression is relative to
   * @param path the expression string
   * @return the created Expression
   */  
  public Expression createExpression(
    RepositoryItemDescriptor ird,
    String path) 
  {
    return Expression.createExpression(ird, path);   
  }

  //-------------------------------------
  /**
   * Determines whether no underlying expressions are allowed.
   * By default, return false.
   * @return boolean true if no expressions are allowed.
   */
  public boolean getAllowNoExpressions() {
    return false;
  }

  //-------------------------------------
  /**
   * Returns the list of other underlying expressions if there are any, 
   * <code>null</code> if there is not.
   * The default implementation returns null
   * @return List of Expressions
   */
  public List getOtherUnderlyingExpressions(){
    return null;
  }

}

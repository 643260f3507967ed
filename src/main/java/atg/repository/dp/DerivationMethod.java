package atg.repository.dp;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemImpl;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.query.PropertyQueryExpression;
import atg.repository.query.QueryExpressionImpl;

import java.beans.FeatureDescriptor;
import java.io.Serializable;
import java.util.List;

/**
 * This interface defines the methods a derived property must provide
 * in a derivation.
 */
public interface DerivationMethod 
  extends Serializable {
  
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/dp/DerivationMethod.java#2 $$Change: 878943 $";

  //-------------------------------------

  /**
   * This method returns a FeatureDescriptor if this DerivationMethod
   * instance has one.
   */
  public FeatureDescriptor getFeatureDescriptor();

  /**
   * Sets the RepositoryPropertyDescriptor which this derivation defines.
   */
  public void setPropertyDescriptor
    (DerivedPropertyDescriptor pRepositoryPropertyDescriptor);
  
  /**
   * Gets the RepositoryPropertyDescriptor which this derivation defines.
   */
  public DerivedPropertyDescriptor getPropertyDescriptor();
  
  /**
   * Set the Derivation for this DerivationMethod.
   */
  public void setDerivation(Derivation pDerivation);
  
  /**
   * Get the Derivation for this DerivationMethod.
   */
  public Derivation getDerivation();
  
  /**
   * Validates this instance.
   *
   * @return List of RepositoryExceptions
   */
  public List validate();
  
  /**
   * Returns the value of the derived property.
   * 
   * @param pItem Item that owns this property.
   * @return Object value of the derived property.
   * @throws RepositoryException 
   *         If the derived property can not be derived.
   */
  public Object derivePropertyValue(RepositoryItemImpl pItem)
    throws RepositoryException;
  
  //-------------------------------------
  // Object-based methods
  //-------------------------------------
  
  /**
   * Returns the value of the derived property.
   * 
   * @param pBean Bean that owns this property.
   * @return Object value of the derived property.
   * @throws RepositoryException 
   *         If the derived property can not be derived.
   */
  public Object derivePropertyValue(Object pBean)
    throws RepositoryException;
  
  /**
   * Sets the value of the derived property.
   * 
   * @param pItem Item that owns this property.
   * @param pValue New value of the derived property.
   */
  public void setPropertyValue(RepositoryItemImpl pItem, Object pValue);

  //-------------------------------------
  // Object-based methods
  //-------------------------------------
  
  /**
   * Sets the value of the derived property.
   * 
   * @param pBean Bean that owns this property.
   * @param pValue New value of the derived property.
   */
  public void setPropertyValue(Object pBean, Object pValue);

  /**
   * Returns the Expression from which the current value of the derived
   * property is based.  Returns <code>null</code> if there is no derived
   * value at the moment.
   * 
   * @param pItem the RepositoryItemImpl that owns this property.
   * @throws RepositoryException if there is an Expression that could
   *         but is not resolvable.
   */
  public Expression getPropertyOrigin(RepositoryItemImpl pItem) 
    throws RepositoryException;
  
  //-------------------------------------
  // Object-based methods
  //-------------------------------------

  /**
   * Returns the Expression from which the current value of the derived
   * property is based.  Returns <code>null</code> if there is no derived
   * value at the moment.
   * 
   * @param pBean the Object that owns this property.
   * @throws RepositoryException if there is an Expression that could
   *         but is not resolvable.
   */
  public Expression getPropertyOrigin(Object pBean) 
    throws RepositoryException;
  
  /**
   * Returns the Expression from which the current value of the derived
   * property is based.  Returns <code>null</code> if there is no derived
   * value at the moment.
   * 
   * @param pItem the RepositoryItemImpl that owns this property.
   * @param pConsiderOverrideProperty If true, and the property has an override
   *                                  property, and that override property has a
   *                                  non-null value, the ultimate origin of the
   *                                  value of the override property is returned.
   *                                  If false, null is always returned.
   * @throws RepositoryException if there is an Expression that could
   *         but is not resolvable.
   */
  public Expression getPropertyOrigin
    (RepositoryItemImpl pItem, boolean pConsiderOverrideProperty) 
    throws RepositoryException;
  
  /**
   * Returns the Expression from which the current value of the derived
   * property is based.  Returns <code>null</code> if there is no derived
   * value at the moment.
   * 
   * @param pBean the Object that owns this property.
   * @param pConsiderOverrideProperty If true, and the property has an override
   *                                  property, and that override property has a
   *                                  non-null value, the ultimate origin of the
   *                                  value of the override property is returned.
   *                                  If false, null is always returned.
   * @throws RepositoryException if there is an Expression that could
   *         but is not resolvable.
   */
  public Expression getPropertyOrigin
    (Object pBean, boolean pConsiderOverrideProperty) 
    throws RepositoryException;

  /**
   * Indicates whether this derived property is writeable.  If true, a write is
   * delegated to an override property.
   */
  public boolean isWritable();

  /**
   * This method indicates whether deriving the value of the derived property
   * requires information from the repository. If not, then the derived property
   * is not queryable. If <code>false</code> is returned then the following
   * DerivationMethod methods are not implemented:
   * <ul>
   * <li> createComparisonQuery()
   * <li> createIncludesQuery()
   * <li> createIncludesAnyQuery()
   * <li> createIncludesAllQuery()
   * <li> createIncludesItemQuery()
   * <li> createReferencedByQuery()
   * <li> createPatternMatchQuery()
   * <li> createTextSearchQuery()
   * <li> createIsNullQuery()
   * </ul>
   */
  public boolean isQueryable();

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
   * @param pParentProperty  Parent property of this derived property if it is
   *                         to be named relative to it.
   * @param pChildPropertyList List of the names of the child properties of this
   *                         derived property if they are to be named relative
   *                         to it.
   * @throws RepositoryException if there is no support for this kind of Query
   *                             with this derived property.
   */
  public Query createComparisonQuery
    ( QueryExpressionImpl pOtherExpression, int pOperator, 
      boolean pDerivedPropertyOnLeft, boolean pCountDerivedProperty,
      QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, 
      List pChildPropertyList ) 
    throws RepositoryException;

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
    (QueryExpressionImpl pOtherExpression, boolean pDerivedPropertyOnLeft, 
     QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, 
     List pChildPropertyList) 
    throws RepositoryException;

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
    (QueryExpressionImpl pOtherExpression, boolean pDerivedPropertyOnLeft,
     QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, 
     List pChildPropertyList) 
    throws RepositoryException;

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
    (QueryExpressionImpl pOtherExpression, boolean pDerivedPropertyOnLeft,
     QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, 
     List pChildPropertyList) 
    throws RepositoryException;

  /**
   * Creates a Query from this derived property's Derivation that determines
   * whether its value includes an item.
   * @param pQuery           Query for the other side of this condition.
   * @param pBuilder         QueryBuilder for creating Queries.
   * @throws RepositoryException if there is no support for this kind of Query
   *                             with this derived property.
   */
  public Query createIncludesItemQuery
    (Query pQuery, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, 
     List pChildPropertyList) 
    throws RepositoryException;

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
    throws RepositoryException;

  /**
   * Creates a Query from this derived property's Derivation that determines
   * whether its value matches another value.
   * @param pOtherExpression QueryExpressionImpl of the other side of this
   *                         condition.
   * @param pMatchingOperation Kind of pattern match to perform.
   * @param pCaseInsensitive Whether the match ignores case.
   * @param pDerivedPropertyOnLeft  Indicates whether this derived property
   *                         is on the left side of the comparison operator.
   * @param pBuilder         QueryBuilder for creating Queries.
   * @throws RepositoryException if there is no support for this kind of Query
   *                             with this derived property.
   */
  public Query createPatternMatchQuery
    ( QueryExpressionImpl pOtherExpression, int pMatchingOperation, 
      boolean pCaseInsensitive, boolean pDerivedPropertyOnLeft, 
      QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, 
      List pChildPropertyList ) 
    throws RepositoryException;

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
     PropertyQueryExpression pParentProperty, List pChildPropertyList) 
    throws RepositoryException;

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
    throws RepositoryException;

}

/*
 * Holds what database-specific text match clauses share: the property expression, its descriptor,
 * and a search value given as a literal Value or as a ParameterExpression, whichever constructor
 * was chosen. Both constructors register the property's table and expression, and subclasses such
 * as the Sybase one supply generate and rebuild.
 */
package atg.adapter.gsa.query;

import atg.adapter.gsa.GSAPropertyDescriptor;
import atg.repository.query.QueryDependency;

import java.util.List;

/**
 * Text matching clause (database specific subclasses)
 */

public abstract class TextQuery extends Clause {
  
  //-------------------------------------
  /** 
   * Class version string
   */
  
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/query/TextQuery.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Properties

  PropertyExpression mPropertyExpression;
  public PropertyExpression getPropertyExpression() {return mPropertyExpression;}

  Value mSearchString;
  public Value getSearchString() {return mSearchString;}

  ParameterExpression mParameterSearchString;
  public ParameterExpression getParameterSearchString() {return mParameterSearchString;}

  GSAPropertyDescriptor mPropertyDescriptor;
  public GSAPropertyDescriptor getPropertyDescriptor() {return mPropertyDescriptor;}

  //-------------------------------------
  //-------------------------------------
  //-------------------------------------
  // Constructors

  TextQuery(Builder pBuilder, PropertyExpression pProperty, Value pSearchString) {
    mBuilder = pBuilder;
    mPropertyExpression = pProperty;
    mPropertyDescriptor = mPropertyExpression.getPropertyDescriptor();
    mSearchString = pSearchString;
    addTable(mPropertyExpression.getTable());
    addPropertyExpression(mPropertyExpression);
  }

  TextQuery(
    Builder pBuilder, PropertyExpression pProperty, ParameterExpression pSearchString) {

    mBuilder = pBuilder;
    mPropertyExpression = pProperty;
    mPropertyDescriptor = mPropertyExpression.getPropertyDescriptor();
    mParameterSearchString = pSearchString;
    // Only the parameter form counts a parameter; the literal form adds none.
    addParameter();
    addTable(mPropertyExpression.getTable());
    addPropertyExpression(mPropertyExpression);
  }

  //-------------------------------------
  // Methods
  //-------------------------------------
  /**
   * This table is consumed by this clause
   */

  protected boolean isSplit(List pTables, boolean pInOrClause) {
    // Claims the property's table for this clause and always returns false.
    addSplitTable(pTables, mPropertyExpression.getTable());
    return false;
  }

  //-------------------------------------
  // Dependency Methods
  //-------------------------------------

  public void addQueryDependencies(QueryDependency pDep, List pList) {
    mPropertyExpression.addQueryDependencies(pDep, pList);
  }

  @Override
  public int computeHashCode() {
    // A null descriptor or search value adds 0. Example: builder hash 2, propHash 5 and searchHash
    // 3 give 2 * 31 + (5 ^ 3) = 62 + 6 = 68.
    int hash = mBuilder.hashCode();
    int propHash = 0;
    if(mPropertyDescriptor != null) {
      propHash = mPropertyDescriptor.hashCode();
    }

    int searchHash = 0;
    if(mSearchString != null) {
      searchHash = mSearchString.hashCode();
    } else {
      if(mParameterSearchString != null) {
        searchHash = mParameterSearchString.hashCode();
      }
    }

    return hash * 31 + (propHash ^ searchHash);
  }

  //-------------------------------------
  // Property: stringValue

  public String computeStringValue() {
    // Reads "<property> matches <search>", using whichever search form is set.
    return mPropertyExpression + " matches " + (mSearchString==null ? mParameterSearchString.toString() : mSearchString.toString());
  }

  //-------------------------------------
}

package atg.repository.dp;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.nucleus.Nucleus;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemImpl;
import atg.repository.query.ConstantQueryExpression;
import atg.repository.query.PropertyQueryExpression;
import atg.repository.query.QueryExpressionImpl;
import atg.service.util.CurrentDate;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * The <code>TimeInterval</code> derivation method computes the time
 * interval between two dates, in the unit named by the
 * "timeStampInterval" attribute.
 */
public class TimeInterval
  extends DerivationMethodImpl
  implements TimeIntervalConstants
{

  /**
   * Class version string.
   */

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/dp/TimeInterval.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Register this derivation method.
   */
  static {
    // Runs when the class is first loaded, so the method becomes available under DERIVATION_NAME
    // as soon as anything references this class.
    Derivation.registerDerivationMethod(DERIVATION_NAME, TimeInterval.class);
  }


  //-------------------------------------  
  /**
   * Constructor
   */
  public TimeInterval() { 
    setName(DERIVATION_NAME); 
    setDisplayName(DISPLAY_NAME);
    setShortDescription(SHORT_DESCRIPTION);
  }


  //-------------------------------------  
  /**
   * Get the current date service.
   **/
  CurrentDate getCurrentDateService() {

    // Use the service specified in the property descriptor. If none has 
    // been specified, resolve the default one.

    CurrentDate propertyValue = null;
    DerivedPropertyDescriptor desc = 
      getPropertyDescriptor();

    if (desc != null) {
      propertyValue = (CurrentDate) desc.getValue(ATTR_CURRENT_DATE_SERVICE_NAME);
    }
    // With no descriptor attribute and no global Nucleus this returns null, and callers then fall
    // back to the system clock.
    if (propertyValue == null &&
	Nucleus.getGlobalNucleus() != null) {
      propertyValue = 
	(CurrentDate) Nucleus.getGlobalNucleus().resolveName(DEFAULT_CURRENT_DATE_PATH);
    }
    return propertyValue;
  } // getCurrentDateService


  //-------------------------------------  
  /**
   * Get the name of the first bean property whose date value will
   * be used in deriving this property.
   **/
  String getDatePropertyName1() {

    String propertyName = null;

    DerivedPropertyDescriptor desc = 
      getPropertyDescriptor();

    if (desc != null) {
      propertyName = (String) desc.getValue(ATTR_DATEPROPERTYNAME1);
    }
    return propertyName;

  } // getDatePropertyName1


  //-------------------------------------  
  /**
   * Get the name of the second bean property whose date value will
   * be used in deriving this property.
   **/
  String getDatePropertyName2() {

    String propertyName = null;

    DerivedPropertyDescriptor desc = 
      getPropertyDescriptor();

    if (desc != null) {
      propertyName = (String) desc.getValue(ATTR_DATEPROPERTYNAME2);
    }
    return propertyName;

  } // getDatePropertyName2


  //-------------------------------------  
  /**
   * Get the first date constant.
   **/
  Date getDateConstant1() {

    Date date = null;

    DerivedPropertyDescriptor desc = 
      getPropertyDescriptor();

    if (desc != null) {
      Object obj = desc.getValue(ATTR_DATECONSTANT1);
      if (obj instanceof Date) {
	date = (Date) obj;
      }
    }
    return date;
  } // getDateConstant1


  //-------------------------------------  
  /**
   * Get the second date constant.
   **/
  Date getDateConstant2() {

    Date date = null;

    DerivedPropertyDescriptor desc = 
      getPropertyDescriptor();

    if (desc != null) {
      Object obj = desc.getValue(ATTR_DATECONSTANT2);
      if (obj instanceof Date) {
	date = (Date) obj;
      }
    }
    return date;
  } // getDateConstant2

  
  //-------------------------------------  
  /**
   * Get the first property value.
   **/
  DateTime getDateValue1(Object pBean, DateTime pDefaultValue) {

    Date date = null;
    String propertyName1 = getDatePropertyName1();

    if (propertyName1 != null) {
      try {
	// A missing property is caught below and falls through to the constant, but a property that
	// exists and holds null returns null at once and skips both the constant and the default. A
	// non-Date value throws ClassCastException.
	date = (Date) DynamicBeans.getSubPropertyValue(pBean, propertyName1);
	if (date == null) {
	  return null;
	}
	else {
	  return new DateTime(date);
	}
      }
      // Property not found; fall back to the constant.
      catch (PropertyNotFoundException pnfe) {
      }
    }

    // If no property value was set, use the constant value.

    if (date == null) {
      // Reached only when no property name is configured or the named property does not exist on
      // the bean.
      date = getDateConstant1();
    }

    // If no constant was set, just return the default value.

    if (date == null) {
      // Callers pass "now", so an end with no property and no constant measures against the
      // current time.
      return pDefaultValue;
    }
    else {
      return new DateTime(date);
    }

  } // getDateValue1


  //-------------------------------------  
  /**
   * Get the second property value.
   **/
  DateTime getDateValue2(Object pBean, DateTime pDefaultValue) {

    Date date = null;
    String propertyName2 = getDatePropertyName2();

    if (propertyName2 != null) {
      try {
	// Mirrors getDateValue1: an existing property holding null yields null, and a missing one
	// falls back to dateConstant2 and then the default.
	date = (Date) DynamicBeans.getSubPropertyValue(pBean, propertyName2);
	if (date == null) {
	  return null;
	}
	else {
	  return new DateTime(date);
	}
      }
      // Property not found; fall back to the constant.
      catch (PropertyNotFoundException pnfe) {
      }
    }

    // If no property value was set, use the constant value.

    if (date == null) {
      date = getDateConstant2();
    }

    // If no constant was set, just return the default value.

    if (date == null) {
      return pDefaultValue;
    }
    else {
      return new DateTime(date);
    }

  } // getDateValue2


  //-------------------------------------
  /**
   * Derive this property value for the specified repository item.
   */
  public Object derivePropertyValue(RepositoryItemImpl pItem)
    throws RepositoryException
  {
    return derivePropertyValue((Object)pItem);
  }


  //-------------------------------------
  /**
   * Derive this property value for the specified bean. 
   */
  public Object derivePropertyValue(Object pBean)
    throws RepositoryException
  {
  
    // Get the current date using the current date service.
    
    CurrentDate currentDate = getCurrentDateService();
    DateTime now            = null;

    if (currentDate != null) {
      now = new DateTime(currentDate.getTime());
    }
    else {
      now = new DateTime();
    }
	       
    // Both ends share the same "now", so an unconfigured end never drifts between the two reads.
    DateTime start = getDateValue1(pBean, now);
    DateTime end   = getDateValue2(pBean, now);

    // A date property that exists but is null makes the whole derived value null rather than an
    // interval from "now".
    if (start == null || end == null) {
      return null;
    }
    
    DerivedPropertyDescriptor desc = 
      getPropertyDescriptor();

    if (desc != null) {
      // The unit must match one of the lowercase names below exactly. Any other value, or no
      // descriptor, gives null.
      String tsiName = (String)desc.getValue(ATTR_TIMSTAMPINTERVAL);

      // Compute the time interval.

      if ("year".equals(tsiName)) {
	// Period counts whole units only and truncates toward zero; 1 year 11 months gives 1. It is
	// negative when end precedes start.
	Period p = new Period(start, end, PeriodType.years());
	return new Integer(p.getYears());
      }
      else if ("quarter".equals(tsiName)) {
	Period p = new Period(start, end, PeriodType.months());
	// Quarters are whole months divided by 3 with integer division, so 8 months gives 2 and -4
	// months gives -1.
	return new Integer(p.getMonths() / 3);
      }
      else if ("month".equals(tsiName)) {
	Period p = new Period(start, end, PeriodType.months());
	return new Integer(p.getMonths());
      }
      else if ("week".equals(tsiName)) {
	Period p = new Period(start, end, PeriodType.weeks());
	return new Integer(p.getWeeks());
      }
      else if ("day".equals(tsiName)) {
      	Period p = new Period(start, end, PeriodType.days());
	return new Integer(p.getDays());
      }
      else if ("hour".equals(tsiName)) {
	Period p = new Period(start, end, PeriodType.hours());
	return new Integer(p.getHours());
      }
      else if ("minute".equals(tsiName)) {
	Period p = new Period(start, end, PeriodType.minutes());
	return new Integer(p.getMinutes());
      }
      else if ("second".equals(tsiName)) {
	Period p = new Period(start, end, PeriodType.seconds());
	return new Integer(p.getSeconds());
      }
      else if ("millisecond".equals(tsiName)) {
	Period p = new Period(start, end, PeriodType.millis());
	return new Integer(p.getMillis());
      }
    }

    return null;

  } // derivePropertyValue


  //-------------------------------------
  /**
   * Returns true if this derived property can be used in queries,
   * false if it cannot.
   */
  public boolean isQueryable() {
    return true;
  }


  //-------------------------------------
  //-------------------------------------
  // QUERY CREATION METHODS
  //-------------------------------------
  //-------------------------------------

  /**
   * Create a query expression.
   */
  protected Query createQuery(int pQueryType, 
			      boolean pDerivedPropertyOnLeft, 
			      boolean pCountDerivedProperty,
			      QueryExpression pOther, 
			      int pOperator, 
			      boolean pIgnoreCase, 
			      QueryExpression pMinScore, 
			      QueryExpression pSearchStringFormat, 
			      Query pItemQuery,
			      QueryBuilder pBuilder,
			      PropertyQueryExpression pParentProperty, 
			      List pChildPropertyList)
    throws RepositoryException
  {
    throw new RepositoryException("unsupported query");

  } // createQuery


  //-------------------------------------
  /**
   * Create a comparison query.
   */
  Query createComparisonQuery(Number pCount,
			      int pOperator, 
			      boolean pDerivedPropertyOnLeft, 
			      boolean pCountDerivedProperty,
			      QueryBuilder pBuilder,
			      PropertyQueryExpression pParentProperty,
			      List pChildPropertyList)
    throws RepositoryException
  {
    // Fractional constants are truncated, so 2.7 gives 2.
    int count           = pCount.intValue();
    Period p1           = null;
    Period p2           = null;
    Period p3           = null;
    Period p            = null;
    DateTime d1         = null;
    DateTime d2         = null;
    DateTime d3         = null;
    DerivedPropertyDescriptor desc = 
      getPropertyDescriptor();

    // According to what the time stamp interval is, set up the period.

    if (desc != null) {
      String tsiName = (String)desc.getValue(ATTR_TIMSTAMPINTERVAL);

      if ("year".equals(tsiName)) {
	p1 = Period.years(count);
	p  = Period.years(1);
      }
      else if ("quarter".equals(tsiName)) {
	p1 = Period.months(count * 3);
	p  = Period.months(3);
      }
      else if ("month".equals(tsiName)) {
	p1 = Period.months(count);
	p  = Period.months(1);
      }
      else if ("week".equals(tsiName)) {
	p1 = Period.weeks(count);
	p  = Period.weeks(1);
      }
      else if ("day".equals(tsiName)) {
	p1 = Period.days(count);
	p  = Period.days(1);
      }
      else if ("hour".equals(tsiName)) {
	p1 = Period.hours(count);
	p  = Period.hours(1);
      }
      else if ("minute".equals(tsiName)) {
	p1 = Period.minutes(count);
	p  = Period.minutes(1);
      }
      else if ("second".equals(tsiName)) {
	p1 = Period.seconds(count);
	p  = Period.seconds(1);
      }
      else if ("millisecond".equals(tsiName)) {
	p1 = Period.millis(count);
	p  = Period.millis(1);
      }
    }
    
    // Get the datestamp property names. If both of the property names 
    // are non null then we cannot query on the date as we might have 
    // to arbitrarily decide which of the two dates to use for the 
    // query. If both are null there is no property to query on. In
    // either case, throw an exception. Otherwise query on the named
    // property, using the date constant or the current date for the
    // other date.

    String dateProperty1 = getDatePropertyName1();
    String dateProperty2 = getDatePropertyName2();

    // A query can only constrain one stored date. Exactly one property name must be set, with the
    // other end taken from its constant or "now".
    if (dateProperty1 != null && dateProperty2 != null) {
      throw new RepositoryException("unsupported query");
    }
    if (dateProperty1 == null && dateProperty2 == null) { 
      throw new RepositoryException("unsupported query");
    }

    // In this case, only one of either dateProperty1 or dateProperty2
    // is null.

    // Now build up the query. Get the property name. Parent property
    // may be null, so set up the query accordingly.

    String dateProperty = null;
    if (dateProperty1 != null) {
      dateProperty = dateProperty1;
    }
    else {
      dateProperty = dateProperty2;
    }
    QueryExpression propertyExpression = 
      (pParentProperty == null) ? 
      pBuilder.createPropertyQueryExpression(dateProperty) : 
      pBuilder.createPropertyQueryExpression(pParentProperty, 
					     dateProperty);

    // Compute the dates that will be used in creating the query. If
    // we are computing the difference in time based on the current date,
    // we need the current date. Get it from the current date service and
    // compute the query dates.

    CurrentDate currentDate = getCurrentDateService();
    DateTime now            = null;

    if (currentDate != null) {
      now = new DateTime(currentDate.getTime());
    }
    else {
      now = new DateTime();
    }

    if (dateProperty1 != null) {
      // A queried start satisfies end - start = count when start = end - count units. A queried
      // end satisfies end = start + count units.
      d1   = getDateValue2(null, now).minus(p1);
    }
    else {
      d1   = getDateValue1(null, now).plus(p1);
    }
    // d3 .. d2 spans two units around d1. The derived value truncates toward zero, so an exact
    // count covers a two-unit window for zero and a one-unit window on one side of d1 otherwise.
    d2 = d1.plus(p);
    d3 = d1.minus(p);
	
    // d2 lies one interval after d1 and d3 one interval before it.
    // For a zero count, order them so that d2 is the earlier bound.
    // Otherwise keep the half of the range given by the sign of the
    // count and by which date is the queried property.

    if (count == 0) {
      if (d2.isBefore(d3)) {
      }
      if (d2.isAfter(d3)) {
	DateTime t1 = new DateTime(d3);
	DateTime t2 = new DateTime(d2);
	d2 = t1;
	d3 = t2;
      }
    }
    else if (count != 0) {
      // Which side of d1 is kept depends on the sign of count and on whether the queried date is
      // the start, since moving the start later shrinks the interval. After this block d2 is the
      // lower bound and d3 the upper.
      if (dateProperty1 != null) {
	if (count > 0) {
	  d2 = d3;
	  d3 = d1;
	}
	else {
	  d3 = d2;
	  d2 = d1;
	} 
      }
      else {
	if (count > 0) {
	  d3 = d2;
	  d2 = d1;
	}
	else {
	  d2 = d3;
	  d3 = d1;
	}   
      }
    }

    // The operator may need to be reversed if the query expression
    // is on the right.

    if (pDerivedPropertyOnLeft == false) {
      if (pOperator == QueryBuilder.LESS_THAN) {
	pOperator = QueryBuilder.GREATER_THAN;
      }
      else if (pOperator == QueryBuilder.GREATER_THAN) {
	pOperator = QueryBuilder.LESS_THAN;
      }
      else if (pOperator == QueryBuilder.LESS_THAN_OR_EQUALS) {
	pOperator = QueryBuilder.GREATER_THAN_OR_EQUALS;
      }
      else if (pOperator == QueryBuilder.GREATER_THAN_OR_EQUALS) {
	pOperator = QueryBuilder.LESS_THAN_OR_EQUALS;
      }
    }

    // Now we must construct the query.

    if (pOperator == QueryBuilder.EQUALS) {
      Query[] expressions = new Query[2];
      expressions[0]      = pBuilder.createComparisonQuery(propertyExpression, 
                              pBuilder.createConstantQueryExpression(d2.toDate()), 
                              QueryBuilder.GREATER_THAN);
      expressions[1]      = pBuilder.createComparisonQuery(propertyExpression, 
						      pBuilder.createConstantQueryExpression(d3.toDate()), 
						      QueryBuilder.LESS_THAN_OR_EQUALS);
      return pBuilder.createAndQuery(expressions);
    }
    else if (pOperator == QueryBuilder.NOT_EQUALS) {
      Query[] expressions = new Query[2];
      expressions[0]      = pBuilder.createComparisonQuery(propertyExpression, 
						      pBuilder.createConstantQueryExpression(d2.toDate()), 
						      QueryBuilder.LESS_THAN_OR_EQUALS);
      expressions[1]      = pBuilder.createComparisonQuery(propertyExpression, 
						      pBuilder.createConstantQueryExpression(d3.toDate()), 
						      QueryBuilder.GREATER_THAN);
      return pBuilder.createOrQuery(expressions);
    }
    else if (pOperator == QueryBuilder.LESS_THAN) {
      // When the queried date is the start, a larger interval means an earlier start, so the date
      // comparison runs opposite to the interval comparison.
      if (dateProperty1 != null) {
	return pBuilder.createComparisonQuery(propertyExpression, 
					      pBuilder.createConstantQueryExpression(d3.toDate()), 
					      QueryBuilder.GREATER_THAN);
      }
      else {
	return pBuilder.createComparisonQuery(propertyExpression, 
					      pBuilder.createConstantQueryExpression(d2.toDate()), 
					      QueryBuilder.LESS_THAN);
      }
    }
    else if (pOperator == QueryBuilder.GREATER_THAN) {
      if (dateProperty1 != null) {
	return pBuilder.createComparisonQuery(propertyExpression, 
					      pBuilder.createConstantQueryExpression(d2.toDate()), 
					      QueryBuilder.LESS_THAN_OR_EQUALS);
      }
      else {
	return pBuilder.createComparisonQuery(propertyExpression, 
					      pBuilder.createConstantQueryExpression(d3.toDate()), 
					      QueryBuilder.GREATER_THAN);
      }
    }
    else if (pOperator == QueryBuilder.LESS_THAN_OR_EQUALS) {
      if (dateProperty1 != null) {
	return pBuilder.createComparisonQuery(propertyExpression, 
					      pBuilder.createConstantQueryExpression(d2.toDate()), 
					      QueryBuilder.GREATER_THAN);
      }
      else {
	return pBuilder.createComparisonQuery(propertyExpression, 
					      pBuilder.createConstantQueryExpression(d3.toDate()), 
					      QueryBuilder.LESS_THAN_OR_EQUALS);
      }
    }
    else if (pOperator == QueryBuilder.GREATER_THAN_OR_EQUALS) {
      if (dateProperty1 != null) {
	return pBuilder.createComparisonQuery(propertyExpression, 
					      pBuilder.createConstantQueryExpression(d3.toDate()), 
					      QueryBuilder.LESS_THAN_OR_EQUALS);
      }
      else {
	return pBuilder.createComparisonQuery(propertyExpression, 
					      pBuilder.createConstantQueryExpression(d2.toDate()), 
					      QueryBuilder.GREATER_THAN_OR_EQUALS);
      }
    }
    // Any operator outside the codes handled above cannot be mapped onto a date range.
    throw new RepositoryException("unsupported query");
  } // createComparisonQuery

  
  //-------------------------------------
  /**
   * Create a comparison query expression for this derived property.
   */
  public Query createComparisonQuery(QueryExpressionImpl pOtherExpression, 
				     int pOperator, 
				     boolean pDerivedPropertyOnLeft, 
				     boolean pCountDerivedProperty, 
				     QueryBuilder pBuilder,
				     PropertyQueryExpression pParentProperty, 
				     List pChildPropertyList)
    throws RepositoryException
  {

    // Only a numeric constant can be turned into a date range. A comparison against another
    // property or a non-number throws.
    if (pOtherExpression instanceof ConstantQueryExpression) {
      ConstantQueryExpression constantExpression = 
	(ConstantQueryExpression)pOtherExpression;

      Object constantValue = constantExpression.getValue();
      if (constantValue instanceof Number) {
	Number count = (Number)constantValue;
	return createComparisonQuery(count, 
				     pOperator, 
				     pDerivedPropertyOnLeft, 
				     pCountDerivedProperty,
				     pBuilder,
				     pParentProperty,
				     pChildPropertyList);
      }
    }
    throw new RepositoryException("unsupported query");

  } // createComparisonQuery


  //-------------------------------------
  /**
   * Create a query expression specifying that the value of this derived
   * property must be a real or virtual collection property that includes
   * the value of another query expression.
   */
  public Query createIncludesQuery(QueryExpressionImpl pCollectionExpression, 
				   boolean pDerivedPropertyOnLeft, 
				   QueryBuilder pBuilder,
				   PropertyQueryExpression pParentProperty,
				   List pChildPropertyList)
    throws RepositoryException
  {
    throw new RepositoryException("unsupported query");

  } // createIncludesQuery


  //-------------------------------------
  /**
   * Create a query expression specifying that the value of this derived
   * property must be a virtual collection property that includes any
   * value from the set of value of another query expression.
   */
  public Query createIncludesAnyQuery(QueryExpressionImpl pOtherExpression, 
				      boolean pDerivedPropertyOnLeft, 
				      QueryBuilder pBuilder,
				      PropertyQueryExpression pParentProperty,
				      List pChildPropertyList)
    throws RepositoryException
  {
    throw new RepositoryException("unsupported query");

  } // createIncludesAnyQuery


  //-------------------------------------
  /**
   * Create a query expression specifying that the value of this derived
   * property must be a virtual collection property that includes all
   * the values specified by the value of another query expression.
   */
  public Query createIncludesAllQuery(QueryExpressionImpl pOtherExpression, 
				      boolean pDerivedPropertyOnLeft, 
				      QueryBuilder pBuilder,
				      PropertyQueryExpression pParentProperty,
				      List pChildPropertyList)
    throws RepositoryException
  {
    throw new RepositoryException("unsupported query");

  } // createIncludesAllQuery


  //-------------------------------------
  /**
   * Create a query expression specifying that the value of this derived
   * property must be virtual collection property that includes items that
   * satisfy an item query.
   */
  public Query createIncludesItemQuery(Query pQuery, 
				       QueryBuilder pBuilder,
				       PropertyQueryExpression pParentProperty,
				       List pChildPropertyList)
    throws RepositoryException
  {
    throw new RepositoryException("unsupported query");

  } // createIncludesItemQuery


  //-------------------------------------
  /**
   * Create a query expression specifying that the value of this derived
   * property must be a pattern match for the value of the specified query
   * expression. The match operation is specified by the matching operation
   * constant.
   */
  public Query createPatternMatchQuery(QueryExpressionImpl pOtherExpression, 
				       int pMatchingOperation, 
				       boolean pIgnoreCase, 
				       boolean pDerivedPropertyOnLeft, 
				       QueryBuilder pBuilder,
				       PropertyQueryExpression pParentProperty,
				       List pChildPropertyList)
    throws RepositoryException
  {
    throw new RepositoryException("unsupported query");

  } // createPatternMatchQuery


  //-------------------------------------
  /**
   * Create a query expression specifying that the value of this derived
   * property must be a text search expression for the values specified
   * by the "pattern", "format", and "minscore" query expressions.
   */
  public Query createTextSearchQuery(QueryExpressionImpl pPattern, 
				     QueryExpressionImpl pFormat,
				     QueryExpressionImpl pMinScore, 
				     QueryBuilder pBuilder,
				     PropertyQueryExpression pParentProperty,
				     List pChildPropertyList)
    throws RepositoryException
  {
    throw new RepositoryException("unsupported query");

  } // createTextSearchQuery


  //-------------------------------------
  /**
   * Create a query expression specifying that the value of this derived
   * property must not exist.
   */
  public Query createIsNullQuery(QueryBuilder pBuilder,
				 PropertyQueryExpression pParentProperty,
				 List pChildPropertyList)
    throws RepositoryException
  {

    // Get the datestamp property names. If both of the property names 
    // are non null then just do an OR of isNull Queries. If only one 
    // is non-null, just do its is isNull query. If both are null, perform
    // a not query.

    String dateProperty1 = getDatePropertyName1();
    // Matches derivePropertyValue: a null value in either configured property makes the derived
    // value null.
    String dateProperty2 = getDatePropertyName2();

    // Both non-null. Create or.

    if (dateProperty1 != null && dateProperty2 != null) {

      // Now build up the query

      QueryExpression expr1 = 
	(pParentProperty == null) ? 
	pBuilder.createPropertyQueryExpression(dateProperty1) : 
	pBuilder.createPropertyQueryExpression(pParentProperty,
					       dateProperty1);
      QueryExpression expr2 = 
	(pParentProperty == null) ? 
	pBuilder.createPropertyQueryExpression(dateProperty2) : 
	pBuilder.createPropertyQueryExpression(pParentProperty,dateProperty2);

      Query[] queryElements = {pBuilder.createIsNullQuery(expr1),
			       pBuilder.createIsNullQuery(expr2)};
      return pBuilder.createOrQuery(queryElements);
    }
    else if (dateProperty1 == null && dateProperty2 != null) {

      // Now build up the query. Get the property name. Parent property
      // may be null, so set up the query accordingly.

      QueryExpression expr2 = 
	(pParentProperty == null) ? 
	pBuilder.createPropertyQueryExpression(dateProperty2) : 
	pBuilder.createPropertyQueryExpression(pParentProperty, dateProperty2);
      return pBuilder.createIsNullQuery(expr2);
    }
    else if (dateProperty1 != null && dateProperty2 == null) {

      // Now build up the query. Get the property name. Parent property
      // may be null, so set up the query accordingly.

      QueryExpression expr1 = 
	(pParentProperty == null) ?
	pBuilder.createPropertyQueryExpression(dateProperty1) : 
	pBuilder.createPropertyQueryExpression(pParentProperty, dateProperty1);
      return pBuilder.createIsNullQuery(expr1);
    }
    else if (dateProperty1 == null && dateProperty2 == null) {
      // With neither property configured the derived value always comes from constants or "now"
      // and is never null here, so this matches no items.
      return pBuilder.createNotQuery(pBuilder.createUnconstrainedQuery());
    }
    throw new RepositoryException("unsupported query");

  } // createIsNullQuery

} // class TimeInterval

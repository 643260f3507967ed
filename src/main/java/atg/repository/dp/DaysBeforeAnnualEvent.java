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

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * This property derives the number of days before an annual event.
 * e.g. number of days until this user's birthday 
 * 
 * The derivation method descriptor has the following attributes:
 * 	  monthPropertyName - the name of the property that aquires
 * 	  the value of the month of the annual event.
 * 
 * 
 *    dayOfMonthPropertyName - the name of the property that aquires
 * 	  the value of the day of the month of the annual event.
 * 
 **/
public class DaysBeforeAnnualEvent extends DerivationMethodImpl
  implements DaysBeforeAnnualEventConstants
{

    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/repository/dp/DaysBeforeAnnualEvent.java#2 $$Change: 878943 $";

    //-------------------------------------
    // Regsisters this derivation method
    //-------------------------------------
    static {
      // Loading the class registers it under DERIVATION_NAME so that property descriptors can
      // refer to it by that name.
      Derivation.registerDerivationMethod(DERIVATION_NAME, DaysBeforeAnnualEvent.class);
    }
    
    //-------------------------------------
    // properties
    //-------------------------------------

    /**
     * This is the name of the property on the parent component that is
     * the month of the annual event.
     * @beaninfo
     *   description: The name of the property to pull the month of the annual event from
     */
     String getMonthPropertyName() {
       // Null when the attribute is not set on the descriptor; the lookup then has no property
       // name to read.
       return (String)getPropertyDescriptor().getValue(ATTR_MONTHPROPERTYNAME);
     }
	
    //-------------------------------------
	/**
     * This is the name of the property on the parent component that is
     * the day of the month of the annual event.
     * @beaninfo
     *   description: The name of the property to pull the day of the month of the annual event from
     */
		String getDayOfMonthPropertyName() {
      return (String)getPropertyDescriptor().getValue(ATTR_DAYOFMONTHPROPERTYNAME);
    }
	
	
    //-------------------------------------
    // constructors
    //-------------------------------------
	/**
	 * Constructor with meta info
	 */
	public DaysBeforeAnnualEvent() {
		// The name is the same key used for registration, which keeps the descriptor lookup and
		// the instance in agreement.
		setName(DERIVATION_NAME);
		setDisplayName(DISPLAY_NAME);
		setShortDescription(SHORT_DESCRIPTION);
	}
	
    //---------------------------------------
    /**
     * Derives the number of days before the annual event for a repository item.
     */
    public Object derivePropertyValue(RepositoryItemImpl pItem) throws RepositoryException {
    	// Repository items take the same bean path, so properties are read through DynamicBeans.
    	return derivePropertyValue((Object)pItem);
    }


    //-------------------------------------
	/**
	 * Derives the number of days before the annual event for a bean, or null
	 * if the month or day of month is not available.
	 */
	public Object derivePropertyValue(Object pBean) throws RepositoryException {
		// The year is never read; only month and day come from the bean.
		int year = -1;
		int month = -1;
		int dayOfMonth = -1;

		month = getMonthField(pBean);
		dayOfMonth = getDayOfMonthField(pBean);
		
		// A missing, null or zero month or day (all reported as -1 or 0 here) gives a null value
		// instead of a day count.
		if (month > 0 && dayOfMonth > 0) {
				
			CurrentDate currentDate = getCurrentDateService();
			DateTime presentDateTime = null;
			if (currentDate != null) {
				// The CurrentDate service lets a configured clock replace the system time, so
				// derived values can follow a shifted or fixed date.
				presentDateTime = new DateTime(currentDate.getTime());
			} else {
				// Without the service, the system clock in the default time zone decides what
				// "today" is.
				presentDateTime = new DateTime();
			}
			// Note that this uses the default time zone instead of the locale or site calendar
		
			// Use a YearMonthDay object and set the annual event to this year.
			// If today is after that date, set the annual event date to next year
			org.joda.time.YearMonthDay now = presentDateTime.toYearMonthDay();
			// The date is built in a leap year (2000) so Feb 29 is valid, then moved to the current
			// year; in a non-leap year Feb 29 becomes Feb 28.
			org.joda.time.YearMonthDay day = new org.joda.time.YearMonthDay(2000, month, dayOfMonth);
			org.joda.time.YearMonthDay evt = day.withYear(now.getYear());
			// An event earlier in the year than today moves to next year, so the result is never
			// negative; an event on today's date gives 0.
			if (now.toDateMidnight().isAfter(evt.toDateMidnight())) {
				// Moved from the leap-year date, so Feb 29 is kept when next year is a leap year
				// and becomes Feb 28 when it is not.
				evt = day.withYear(now.getYear() + 1);
			}
			// Counting whole days between two midnights keeps the time of day out of the result;
			// for an event on Mar 3 seen on Mar 1 it is 2, and for Jan 5 seen on Dec 30 it is 6.
			Period p = new Period(now.toDateTimeAtMidnight(), evt.toDateTimeAtMidnight(), PeriodType.days());
			int days = p.getDays();
			return new Integer( days );
		} else {
			return null;
		}
	}


    //-------------------------------------
    /**
     * Returns the CurrentDate service from the property descriptor, falling back
     * to the default Nucleus component.
     */
	CurrentDate getCurrentDateService() {
		CurrentDate propertyValue = null;
        
		DerivedPropertyDescriptor desc = getPropertyDescriptor();
		if(desc != null) {
			// A service set on the property descriptor takes precedence over the Nucleus default.
			propertyValue = (CurrentDate) desc.getValue(ATTR_CURRENT_DATE_SERVICE_NAME);
		}
		// Outside a running Nucleus there is no fallback, and a null result makes the caller use
		// the system clock.
		if (propertyValue == null && Nucleus.getGlobalNucleus() != null) {
			propertyValue = (CurrentDate)Nucleus.getGlobalNucleus().resolveName(DEFAULT_CURRENT_DATE_PATH);
		}
		return propertyValue;
	}

    /**
     * Returns the month of the annual event from the bean, or -1 if it is not available.
     */
    int getMonthField(Object pBean) {
        String monthPropertyName = getMonthPropertyName();
        try {
            // A non-Integer value in the configured property causes a ClassCastException here,
            // which is not caught.
            Integer i = (Integer) DynamicBeans.getSubPropertyValue(pBean, monthPropertyName);
            if (i==null) {
            	return -1;
            }
            return i.intValue();
        } catch (PropertyNotFoundException pnfe) {
            return -1;
        }
    }

   
    //-------------------------------------
	/**
     * Returns the day of month of the annual event from the bean, or -1 if it is not available.
     */
	int getDayOfMonthField(Object pBean) {
        String dayOfMonthPropertyName = getDayOfMonthPropertyName();
        try {
            // Same rules as the month lookup: null or an unresolved property gives -1, and a
            // non-Integer value is not caught.
            Integer i = (Integer) DynamicBeans.getSubPropertyValue(pBean, dayOfMonthPropertyName);
            if (i==null) {
            	return -1;
            }
            return i.intValue();
        } catch (PropertyNotFoundException pnfe) {
            return -1;
        }
    }


    //-------------------------------------
    // Query support methods
    //-------------------------------------

	/**
	 * Returns true, enabling this property as a query target.
	 */
    public boolean isQueryable() 
    {
      return true;
    }

	/**
	 * Generic query creation is not supported; the specific comparison query
	 * methods are used instead.
	 * 
	 * Simply throws a RepositoryException
	 **/
    protected Query createQuery
      (int pQueryType, boolean pDerivedPropertyOnLeft, boolean pCountDerivedProperty, QueryExpression pOther, 
       int pOperator, boolean pIgnoreCase, QueryExpression pMinScore, QueryExpression pSearchStringFormat, 
       Query pItemQuery, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty,
       List pChildPropertyList)
      throws RepositoryException
    {             
      // Every comparison goes through createComparisonQuery instead; other query forms are
      // rejected.
      throw new RepositoryException("unsupported query");
    }
    
    /**
     * Returns the int value of a constant numeric expression, or -1 otherwise.
     */
    int getIntFromExpression(QueryExpressionImpl pOtherExpression) throws RepositoryException {
    	// -1 marks an unusable operand, and every comparison query treats a negative value as
    	// unsupported.
    	int i=-1;
    	 if (pOtherExpression instanceof ConstantQueryExpression ) {
          	ConstantQueryExpression constantExpression = (ConstantQueryExpression)pOtherExpression;
        	Object constantValue = constantExpression.getValue();
            	if (constantValue instanceof Number) {
        		// Fractional numbers are truncated, so 2.9 days is handled as 2.
        		i = ((Number) constantValue).intValue();
        	}
          } 
          return i;
    }
    
    /**
     * Default implementation of equality query.
     */
	Query createEqualsComparisonQuery
      (QueryExpressionImpl pOtherExpression, boolean pDerivedPropertyOnLeft,
       boolean pCountDerivedProperty, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty,
	   List pChildPropertyList)
      throws RepositoryException
    {             
		// Use a YearMonthDay object 
		org.joda.time.YearMonthDay now = new org.joda.time.YearMonthDay();
		// Queries take "today" from the system clock, not from the CurrentDate service used in
		// derivation, so the two can differ on a configured clock.
		int days = getIntFromExpression(pOtherExpression);
		if (days >=0) {
			// An item is N days away exactly when its month and day match the date N days from
			// today; for 10 days on Dec 25 that is Jan 4.
			Period p = new Period(0, 0, 0, days, 0, 0, 0, 0);
			org.joda.time.YearMonthDay evt = now.plus(p);
			int month = evt.getMonthOfYear();
			int dayOfMonth = evt.getDayOfMonth();
		
			QueryExpression monthPropertyExpression = (pParentProperty == null ? pBuilder.createPropertyQueryExpression(getMonthPropertyName()) : pBuilder.createPropertyQueryExpression(pParentProperty, getMonthPropertyName()));
			QueryExpression dayOfMonthPropertyExpression = (pParentProperty == null ? pBuilder.createPropertyQueryExpression(getDayOfMonthPropertyName()) : pBuilder.createPropertyQueryExpression(pParentProperty, getDayOfMonthPropertyName()));
			QueryExpression monthExpression = pBuilder.createConstantQueryExpression(new Integer(month));
			QueryExpression dayOfMonthExpression = pBuilder.createConstantQueryExpression(new Integer(dayOfMonth));
			Query[] queryElements= new Query[2]; 
			queryElements[0] = pBuilder.createComparisonQuery(monthPropertyExpression, monthExpression, QueryBuilder.EQUALS);
			queryElements[1] = pBuilder.createComparisonQuery(dayOfMonthPropertyExpression, dayOfMonthExpression, QueryBuilder.EQUALS); 
			// Both month and day must match; the year of the item plays no part.
			return pBuilder.createAndQuery(queryElements);
		} else {
			throw new RepositoryException("unsupported query");
		}
    }
    
    //-------------------------------------
    /**
     * Default implementation of not equals comparison query.
     */
	Query createNotEqualsComparisonQuery
      (QueryExpressionImpl pOtherExpression, boolean pDerivedPropertyOnLeft,
       boolean pCountDerivedProperty, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty,
	   List pChildPropertyList)
      throws RepositoryException
    {
    	Query equalsQuery = createEqualsComparisonQuery(pOtherExpression, pDerivedPropertyOnLeft, pCountDerivedProperty, pBuilder, pParentProperty, pChildPropertyList);
        // The NOT wraps the equality query, so a negative operand still raises an exception rather
        // than matching everything.
        return pBuilder.createNotQuery(equalsQuery);
    }



	
	
	Query createGreaterThanOrEqualsQuery
      (org.joda.time.YearMonthDay pYearMonthDay, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty)
      throws RepositoryException
    {             
		int month = pYearMonthDay.getMonthOfYear();
		int dayOfMonth = pYearMonthDay.getDayOfMonth();
		
		
		QueryExpression monthPropertyExpression = (pParentProperty == null ? pBuilder.createPropertyQueryExpression(getMonthPropertyName()) : pBuilder.createPropertyQueryExpression(pParentProperty, getMonthPropertyName()));
		QueryExpression dayOfMonthPropertyExpression = (pParentProperty == null ? pBuilder.createPropertyQueryExpression(getDayOfMonthPropertyName()) : pBuilder.createPropertyQueryExpression(pParentProperty, getDayOfMonthPropertyName()));
		QueryExpression monthExpression = pBuilder.createConstantQueryExpression(new Integer(month));
		QueryExpression dayOfMonthExpression = pBuilder.createConstantQueryExpression(new Integer(dayOfMonth));
		Query[] queryElements= new Query[2]; 
		// The month is strictly later, or the month is equal and the day is on or after the given
		// day; this compares within a calendar year and ignores the year.
		queryElements[0] = pBuilder.createComparisonQuery(monthPropertyExpression, monthExpression, QueryBuilder.GREATER_THAN);
		queryElements[1] = pBuilder.createAndQuery(new Query[] {
				  pBuilder.createComparisonQuery(monthPropertyExpression, monthExpression, QueryBuilder.EQUALS),
				  pBuilder.createComparisonQuery(dayOfMonthPropertyExpression, dayOfMonthExpression, QueryBuilder.GREATER_THAN_OR_EQUALS)}); 
		return pBuilder.createOrQuery(queryElements);
    
    }
    
    Query createLessThanOrEqualsQuery
      (org.joda.time.YearMonthDay pYearMonthDay, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty)
      throws RepositoryException
    {             
		int month = pYearMonthDay.getMonthOfYear();
		int dayOfMonth = pYearMonthDay.getDayOfMonth();
			
		QueryExpression monthPropertyExpression = (pParentProperty == null ? pBuilder.createPropertyQueryExpression(getMonthPropertyName()) : pBuilder.createPropertyQueryExpression(pParentProperty, getMonthPropertyName()));
		QueryExpression dayOfMonthPropertyExpression = (pParentProperty == null ? pBuilder.createPropertyQueryExpression(getDayOfMonthPropertyName()) : pBuilder.createPropertyQueryExpression(pParentProperty, getDayOfMonthPropertyName()));
		QueryExpression monthExpression = pBuilder.createConstantQueryExpression(new Integer(month));
		QueryExpression dayOfMonthExpression = pBuilder.createConstantQueryExpression(new Integer(dayOfMonth));
		Query[] queryElements= new Query[2]; 
		// The month is strictly earlier, or the month is equal and the day is on or before the
		// given day.
		queryElements[0] = pBuilder.createComparisonQuery(monthPropertyExpression, monthExpression, QueryBuilder.LESS_THAN);
		queryElements[1] = pBuilder.createAndQuery(new Query[] {
				  pBuilder.createComparisonQuery(monthPropertyExpression, monthExpression, QueryBuilder.EQUALS),
				  pBuilder.createComparisonQuery(dayOfMonthPropertyExpression, dayOfMonthExpression, QueryBuilder.LESS_THAN_OR_EQUALS)}); 
		return pBuilder.createOrQuery(queryElements);
	}
	    
  
    Query createGreaterThanQuery
      (org.joda.time.YearMonthDay pYearMonthDay, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty)
      throws RepositoryException
    {             
		int month = pYearMonthDay.getMonthOfYear();
		int dayOfMonth = pYearMonthDay.getDayOfMonth();
			
		QueryExpression monthPropertyExpression = (pParentProperty == null ? pBuilder.createPropertyQueryExpression(getMonthPropertyName()) : pBuilder.createPropertyQueryExpression(pParentProperty, getMonthPropertyName()));
		QueryExpression dayOfMonthPropertyExpression = (pParentProperty == null ? pBuilder.createPropertyQueryExpression(getDayOfMonthPropertyName()) : pBuilder.createPropertyQueryExpression(pParentProperty, getDayOfMonthPropertyName()));
		QueryExpression monthExpression = pBuilder.createConstantQueryExpression(new Integer(month));
		QueryExpression dayOfMonthExpression = pBuilder.createConstantQueryExpression(new Integer(dayOfMonth));
		Query[] queryElements= new Query[2]; 
		// Same month-then-day ordering as above, with the day compared strictly.
		queryElements[0] = pBuilder.createComparisonQuery(monthPropertyExpression, monthExpression, QueryBuilder.GREATER_THAN);
		queryElements[1] = pBuilder.createAndQuery(new Query[] {
				  pBuilder.createComparisonQuery(monthPropertyExpression, monthExpression, QueryBuilder.EQUALS),
				  pBuilder.createComparisonQuery(dayOfMonthPropertyExpression, dayOfMonthExpression, QueryBuilder.GREATER_THAN)}); 
		return pBuilder.createOrQuery(queryElements);
    
    }

    Query createLessThanQuery
      (org.joda.time.YearMonthDay pYearMonthDay, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty)
      throws RepositoryException
    {             
		int month = pYearMonthDay.getMonthOfYear();
		int dayOfMonth = pYearMonthDay.getDayOfMonth();
			
		QueryExpression monthPropertyExpression = (pParentProperty == null ? pBuilder.createPropertyQueryExpression(getMonthPropertyName()) : pBuilder.createPropertyQueryExpression(pParentProperty, getMonthPropertyName()));
		QueryExpression dayOfMonthPropertyExpression = (pParentProperty == null ? pBuilder.createPropertyQueryExpression(getDayOfMonthPropertyName()) : pBuilder.createPropertyQueryExpression(pParentProperty, getDayOfMonthPropertyName()));
		QueryExpression monthExpression = pBuilder.createConstantQueryExpression(new Integer(month));
		QueryExpression dayOfMonthExpression = pBuilder.createConstantQueryExpression(new Integer(dayOfMonth));
		Query[] queryElements= new Query[2]; 
		// Strict version of the month-then-day "earlier than" test.
		queryElements[0] = pBuilder.createComparisonQuery(monthPropertyExpression, monthExpression, QueryBuilder.LESS_THAN);
		queryElements[1] = pBuilder.createAndQuery(new Query[] {
				  pBuilder.createComparisonQuery(monthPropertyExpression, monthExpression, QueryBuilder.EQUALS),
				  pBuilder.createComparisonQuery(dayOfMonthPropertyExpression, dayOfMonthExpression, QueryBuilder.LESS_THAN)}); 
		return pBuilder.createOrQuery(queryElements);
	}
	    
	    
    
	
    //-------------------------------------
    /**
     * Default implementation of "less than" query.
     */
	Query createLessThanComparisonQuery
      (QueryExpressionImpl pOtherExpression, boolean pDerivedPropertyOnLeft,
       boolean pCountDerivedProperty, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty,
	   List pChildPropertyList)
      throws RepositoryException
    {
		// the query is built with the derived property on the left side of the comparison
		if (pDerivedPropertyOnLeft == false) {
			// flip the comparison if the derived property is on the right side
			return createGreaterThanComparisonQuery(pOtherExpression, true, pCountDerivedProperty, pBuilder, pParentProperty, pChildPropertyList);
		}
		
		// Use a YearMonthDay object 
		org.joda.time.YearMonthDay now = new org.joda.time.YearMonthDay();
		int days = getIntFromExpression(pOtherExpression);
		if (days >=0) {
			Period p = new Period(0, 0, 0, days, 0, 0, 0, 0);
			org.joda.time.YearMonthDay evt = now.plus(p);
			Query[] queryElements = new Query[2];
			// Matches event dates from today up to (excluding) the date the given number of days ahead;
			// if that range wraps into the next year, either condition is enough.
			queryElements[0] = createGreaterThanOrEqualsQuery(now, pBuilder, pParentProperty);
			// Events fewer than N days away fall between today (inclusive) and today+N
			// (exclusive). From Dec 20 with N=20 the range ends at Jan 9, so the range crosses New
			// Year.
			queryElements[1] = createLessThanQuery(evt, pBuilder, pParentProperty);
			// When the end date is in the next year, the range is "on/after today" OR "before the
			// end date"; otherwise both conditions must hold.
			if (now.getYear() != evt.getYear()) {
				return pBuilder.createOrQuery(queryElements);
			} else {
				return pBuilder.createAndQuery(queryElements);
			}
		} else {
			throw new RepositoryException("unsupported query");
		}
    }

    //-------------------------------------
    /**
     * Default implementation of "greater than" query.
     */
	Query createGreaterThanComparisonQuery
      (QueryExpressionImpl pOtherExpression, boolean pDerivedPropertyOnLeft,
       boolean pCountDerivedProperty, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty,
	   List pChildPropertyList)
      throws RepositoryException
    {
		// the query is built with the derived property on the left side of the comparison
		if (pDerivedPropertyOnLeft == false) {
			// flip the comparison if the derived property is on the right side
			return createLessThanComparisonQuery(pOtherExpression, true, pCountDerivedProperty, pBuilder, pParentProperty, pChildPropertyList);
		}
    	// Use a YearMonthDay object 
		org.joda.time.YearMonthDay now = new org.joda.time.YearMonthDay();
		// Adding one year to today marks the end of the cycle; events on or after it count again
		// as 0 days away, so the cycle is closed just before today.
		org.joda.time.YearMonthDay nextYear = now.plus(new Period(1, 0, 0, 0, 0, 0, 0, 0));
		int days = getIntFromExpression(pOtherExpression);
		if (days >=0) {
			Period p = new Period(0, 0, 0, days, 0, 0, 0, 0);
			org.joda.time.YearMonthDay evt = now.plus(p);
			Query[] queryElements = new Query[2];
			// More than N days away means after today+N and, viewed in the annual cycle, before
			// today again.
			queryElements[0] = createGreaterThanQuery(evt, pBuilder, pParentProperty);
			queryElements[1] = createLessThanQuery(nextYear, pBuilder, pParentProperty);
			// If today+N is still in the current year, the range "after evt" continues past New
			// Year into "before today", so either condition is enough. If today+N has already
			// moved into the next year, both must hold.
			if (nextYear.getYear() != evt.getYear()) {
				return pBuilder.createOrQuery(queryElements);
			} else {
				return pBuilder.createAndQuery(queryElements);
			}
		} else {
			throw new RepositoryException("unsupported query");
		}
	}

    //-------------------------------------
    /**
     * Default implementation of "less than or equal" query.
     */
	Query createLessThanOrEqualsComparisonQuery
      (QueryExpressionImpl pOtherExpression, boolean pDerivedPropertyOnLeft,
       boolean pCountDerivedProperty, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty,
	   List pChildPropertyList)
      throws RepositoryException
    {
		Query[] queryElements = new Query[2];
		// "<=" is the union of "<" and "=", and it inherits the side-swapping and the
		// negative-operand exception from both parts.
		queryElements[0] = createLessThanComparisonQuery(pOtherExpression, pDerivedPropertyOnLeft, pCountDerivedProperty, pBuilder, pParentProperty, pChildPropertyList);
      queryElements[1] = createEqualsComparisonQuery(pOtherExpression, pDerivedPropertyOnLeft, pCountDerivedProperty, pBuilder, pParentProperty, pChildPropertyList);
		return pBuilder.createOrQuery(queryElements);
    }

    //-------------------------------------
    /**
     * Default implementation of "greater than or equals" query.
     */
	Query createGreaterThanOrEqualsComparisonQuery
      (QueryExpressionImpl pOtherExpression, boolean pDerivedPropertyOnLeft,
       boolean pCountDerivedProperty, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty,
	   List pChildPropertyList)
      throws RepositoryException
    {
		Query[] queryElements = new Query[2];
		// ">=" is built as the union of ">" and "=".
		queryElements[0] = createGreaterThanComparisonQuery(pOtherExpression, pDerivedPropertyOnLeft, pCountDerivedProperty, pBuilder, pParentProperty, pChildPropertyList);
      queryElements[1] = createEqualsComparisonQuery(pOtherExpression, pDerivedPropertyOnLeft, pCountDerivedProperty, pBuilder, pParentProperty, pChildPropertyList);
		return pBuilder.createOrQuery(queryElements);
    }

    //-------------------------------------
    /**
     * Default implementation of comparison query.
     */
	public Query createComparisonQuery
		(QueryExpressionImpl pOtherExpression, int pOperator, boolean pDerivedPropertyOnLeft, boolean pCountDerivedProperty,
	       QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, List pChildPropertyList)
      throws RepositoryException
    {		
		// Only the six ordering and equality operators are supported; any other operator ends in
		// the exception below.
		if (pOperator == QueryBuilder.EQUALS) {
			return createEqualsComparisonQuery(pOtherExpression, pDerivedPropertyOnLeft, pCountDerivedProperty, pBuilder, pParentProperty, pChildPropertyList);
		}
		if (pOperator == QueryBuilder.NOT_EQUALS) {
			return createNotEqualsComparisonQuery(pOtherExpression, pDerivedPropertyOnLeft, pCountDerivedProperty, pBuilder, pParentProperty, pChildPropertyList);
		}
		if (pOperator == QueryBuilder.LESS_THAN) {
			return createLessThanComparisonQuery(pOtherExpression, pDerivedPropertyOnLeft, pCountDerivedProperty, pBuilder, pParentProperty, pChildPropertyList);
		}
		if (pOperator == QueryBuilder.GREATER_THAN) {
			return createGreaterThanComparisonQuery(pOtherExpression, pDerivedPropertyOnLeft, pCountDerivedProperty, pBuilder, pParentProperty, pChildPropertyList);
		}
		if (pOperator == QueryBuilder.LESS_THAN_OR_EQUALS) {
			return createLessThanOrEqualsComparisonQuery(pOtherExpression, pDerivedPropertyOnLeft, pCountDerivedProperty, pBuilder, pParentProperty, pChildPropertyList);
		}
		if (pOperator == QueryBuilder.GREATER_THAN_OR_EQUALS) {
			return createGreaterThanOrEqualsComparisonQuery(pOtherExpression, pDerivedPropertyOnLeft, pCountDerivedProperty, pBuilder, pParentProperty, pChildPropertyList);
		}
		throw new RepositoryException("unsupported query");
    }


	/**
	 * Create an expression that tests whether this derived property includes the supplied collection expression.
	 * 
	 * Simply throws a RepositoryException
	 * 
	 **/
    public Query createIncludesQuery
      (QueryExpressionImpl pCollectionExpression,  boolean pDerivedPropertyOnLeft,  QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, List pChildPropertyList)
      throws RepositoryException
    {
      throw new RepositoryException("unsupported query");
    }
	/**
	 * Create an expression that tests whether this derived property includes any of the items in the supplied other expression.
	 * 
	 * Simply throws a RepositoryException
	 * 
	 **/
    public Query createIncludesAnyQuery
      (QueryExpressionImpl pOtherExpression,  boolean pDerivedPropertyOnLeft, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, List pChildPropertyList)
     throws RepositoryException
    {
      throw new RepositoryException("unsupported query");
    }
    
	/**
	 * Create an expression that tests whether this derived property includes all of the items in the supplied other expression.
	 * 
	 * Simply throws a RepositoryException
	 * 
	 **/
    public Query createIncludesAllQuery
      (QueryExpressionImpl pOtherExpression, boolean pDerivedPropertyOnLeft, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, List pChildPropertyList)
      throws RepositoryException
    {
      throw new RepositoryException("unsupported query");
    }

	/**
	 * Create an expression that tests whether this this derived property includes an item which is in the supplied query result.
	 * 
	 * Simply throws a RepositoryException
	 *  
	 **/
    public Query createIncludesItemQuery
      (Query pQuery, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, List pChildPropertyList)
      throws RepositoryException
    {
      throw new RepositoryException("unsupported query");
    }
	/**
	 * Create an expression that tests whether this this derived property matches the supplied QueryExpression pOtherExpression 
	 * passed in as a String parameter using the operator and case sensitivity specified.
	 * 
	 * Simply throws a RepositoryException
	 * 
	 **/
    public Query createPatternMatchQuery
      (QueryExpressionImpl pOtherExpression, int pMatchingOperation, boolean pIgnoreCase, boolean pDerivedPropertyOnLeft, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, List pChildPropertyList)
      throws RepositoryException
    {       
      throw new RepositoryException("unsupported query");
    }


	/**
	 * Create a text search query on this derived property.
	 * 
	 * Simply throws a RepositoryException
	 */
    public Query createTextSearchQuery
      (QueryExpressionImpl pPattern, QueryExpressionImpl pFormat, 
       QueryExpressionImpl pMinScore, QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, List pChildPropertyList)
    throws RepositoryException
    {
      throw new RepositoryException("unsupported query");
    }

    /**
     * Matches items whose month or day of month is null.
     */
    public Query createIsNullQuery(QueryBuilder pBuilder, PropertyQueryExpression pParentProperty, List pChildPropertyList)
    	throws RepositoryException
    {      
		QueryExpression expr1 = (pParentProperty == null ? pBuilder.createPropertyQueryExpression(getMonthPropertyName()) : pBuilder.createPropertyQueryExpression(pParentProperty, getMonthPropertyName()));
		QueryExpression expr2 = (pParentProperty == null ? pBuilder.createPropertyQueryExpression(getDayOfMonthPropertyName()) : pBuilder.createPropertyQueryExpression(pParentProperty, getDayOfMonthPropertyName()));
		Query queryElements[] = new Query[2];
		// An item missing either part has a null derived value, matching the null that
		// derivePropertyValue returns.
		queryElements[0] = pBuilder.createIsNullQuery(expr1);
		queryElements[1] = pBuilder.createIsNullQuery(expr2);
		return pBuilder.createOrQuery(queryElements);
    }
}

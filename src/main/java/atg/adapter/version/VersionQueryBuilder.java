package atg.adapter.version;

import atg.adapter.gsa.GSAId;
import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSAPropertyDescriptor;
import atg.adapter.gsa.SingleValueGSAId;
import atg.adapter.gsa.query.Builder;
import atg.adapter.gsa.query.Clause;
import atg.adapter.gsa.query.IncludesItemQuery;
import atg.adapter.gsa.query.PropertyExpression;
import atg.adapter.gsa.query.SubPropertyQuery;
import atg.adapter.secure.WrappedRepositoryPropertyDescriptor;
import atg.repository.CompositeKey;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.UnsupportedFeatureException;
import atg.repository.dp.DerivedPropertyDescriptor;

/**
*
* VersionQueryBuilder extends Builder to implement versioning QueryBuilders
*
* The QueryBuilder object is used to create query expressions which are used
* to construct queries for querying against Version repositories.  Version repositories
* mimic non-version repositories, but they may or may not actually hold version 
* information in the same structure as the base repository.  
* 
* The VersionQueryBuilder
* is specific to a version repository type, since each one has different item descriptors
* and may have different storage schemes.
* 
*/

public class VersionQueryBuilder extends Builder {
	
    // --------------------------------
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/version/VersionQueryBuilder.java#2 $$Change: 878943 $";

    // --------------------------------
    
    public VersionItemDescriptor getVersionItemDescriptor() {
    	return mVersionItemDescriptor;
    }
    
    
    public VersionRepository getVersionRepository() {
    	return mVersionRepository;
    }
    
    VersionItemDescriptor mVersionItemDescriptor;
    VersionRepository mVersionRepository;

    /**
    * Constructor creates a VersionQueryBuilder associated with the itemDescriptor
    * @param pItemDescriptor the item descriptor we use for building queries
    */
    public VersionQueryBuilder (VersionItemDescriptor pItemDescriptor) {
    	// queries are generated against the wrapped item descriptor
        super(pItemDescriptor.getWrappedDescriptor());
        mVersionItemDescriptor = pItemDescriptor;		
        mVersionRepository = mVersionItemDescriptor.getVersionRepository();
    }
    
    /** 
	 * Creates a query, which matches all items from repository wherein their id is included in the id array specified.
	 * This sort of query is useful for a predetermined set of values that need to be matched,
	 * which means the set of values should be a constant.
	 * 
	 * @param pIds array of IDs 
	 * @exception RepositoryException If an error occurs while querying the repository.
	 
	 */
    public Query createIdMatchingQuery(String[] pIds) throws RepositoryException {
        // An empty id list is rejected rather than producing an includes query with no values.
        if(pIds == null || pIds.length==0) {
        	throw new RepositoryException (format("ERR_NO_IDS"));    
       }
        Object[] histIds = new Object[pIds.length];
		VersionItemDescriptor desc = getVersionItemDescriptor();
		for(int i=0;i < pIds.length;i++) {
			// Single-value ids are unwrapped to their raw value so they compare against the
			// column; multi-value ids stay as GSAId.
			GSAId tmp = desc.stringToRawId(pIds[i]);
			if(tmp instanceof SingleValueGSAId )
				histIds[i] = ((SingleValueGSAId)tmp).getValue();
			else 
				histIds[i] = tmp;
		}
		// Matches on the history id property, not the item id, because versioned rows are keyed by
		// history id.
		QueryExpression idprop = createPropertyQueryExpression(getVersionRepository().getHistoryIdPropertyName());
		QueryExpression idqe = createConstantQueryExpression(histIds);
		return createIncludesQuery (idqe,idprop);                           
    }
    
	/** 
	 * Creates a query, which matches all items from repository wherein their id is included in the id array specified.
	 * This sort of query is useful for a predetermined set of values that need to be matched,
	 * which means the set of values should be a constant.
	 * 
	 * @param pIds array of IDs 
	 * @exception RepositoryException If an error occurs while querying the repository.
	 
	 */
    public Query createIdMatchingQuery(CompositeKey[] pIds) throws RepositoryException {
        if(pIds == null || pIds.length==0) {
        	throw new RepositoryException (format("ERR_NO_IDS"));    
       }
        Object[] histIds = new Object[pIds.length];
		VersionItemDescriptor desc = getVersionItemDescriptor();
		for(int i=0;i < pIds.length;i++) {
			// Same as the string form, but the id is built from the key's values instead of
			// parsed.
			GSAId tmp = desc.generateGSAId(pIds[i]);
			if(tmp instanceof SingleValueGSAId )
				histIds[i] = ((SingleValueGSAId)tmp).getValue();
			else 
				histIds[i] = tmp;
		}
		QueryExpression idprop = createPropertyQueryExpression(getVersionRepository().getHistoryIdPropertyName());
		QueryExpression idqe = createConstantQueryExpression(histIds);
		return createIncludesQuery (idqe,idprop);                           
    }


	/**
	 * <p>Creates a Query which will return all items which include at least one item matching the subQuery 
	 * in the result of QueryExpression.
     * This applies when the QueryExpression specifies property of this class  
	 * which is an array or Collection of items of some type. 
	 * <p>For example, given the user, cart and order classes as above, 
	 * creating a query to return all users who have an 
	 * order for more than $100 would look like this:
	 * <pre>
	 *    QueryBuilder builder = userRepository.getQueryBuilder();
	 *    Query subQuery = orderRepository.getQueryBuilder().createComparisonQuery(ORDER_AMOUNT_PROPERTY_NAME, new Double(100), QueryBuilder.GREATER_THAN);
	 *    QueryExpression userCarts = builder.createPropertyQueryExpression(CARTS_ORDERS_PROPERTY_NAME);
	 *    Query fullQuery = builder.createIncludesItemQuery(userCarts, subQuery);
	 * </pre>
	 * 
	 * This is similar to createReducedQuery with a slight difference that subQuery specified is for the type related to this querybuilder and not
	 * for the type related to pCollection(pCollection is a PropertyExpression). To obtain the 
	 * QueryBuilder associated with the type of union or array property, use the appropriate RepositoryItemDescriptor as described above.
	 *   
	 * @param pCollection the property which refers to multivalued property. 
	 * @param pQuery Query specifying another repository or typing
	 *    
	 * @return a constructed Query
	 * 
	 * @see Query
	 * @see atg.adapter.gsa.query.Builder#createReducedQuery(QueryExpression , Query)
	 * 
	 */
	public Query createIncludesItemQuery(QueryExpression pCollection, Query pQuery) throws RepositoryException {
		GSAItemDescriptor componentType = null;
		PropertyExpression pe;
        
		try {
			pe = (PropertyExpression) pCollection;
			GSAPropertyDescriptor pd = pe.getPropertyDescriptor();
			// A null descriptor skips the type checks, so an unresolved property is passed to
			// IncludesItemQuery unchecked.
			if (pd != null && !pd.isMultiValued()) {
				throw new RepositoryException (format("ERR_INVALID_QUERY"));
			}
            
			if (pd != null) {
				componentType = (GSAItemDescriptor) pd.getComponentItemDescriptor();
				if (componentType == null) {
					throw new RepositoryException (format("ERR_INVALID_QUERY"));  // should not get here
				}
			}
		}
		catch (ClassCastException ce) {
			throw new RepositoryException (format("ERR_INVALID_QUERY"), ce);
		}
        
		Clause clause;
		try {
			clause = (Clause) pQuery;
		}
		catch (ClassCastException ce) {
			throw new RepositoryException (format("ERR_INVALID_QUERY"), ce);
		}
        
		// The subquery's item type must fit the collection's component type, or the query is
		// rejected.
		if (componentType != null &&
			!areTypesCompatible(componentType, clause.getBuilder().getItemDescriptor())) {
			throw new RepositoryException (format("ERR_INVALID_QUERY"));
		}

		return new IncludesItemQuery(this, pe, clause);
	}	
	
    /** 
	 * Creates a query, which matches all items from this repository that are referenced by some items from repository 
	 * described by this QueryBuilder.  In query sense, this query may be different from a join depending on its origin.
     * The target of this method can be property or a derived property.   While execution this query will resolve to 
	 * reversed property expression.
	 * 
	 * @param pPropertyDescriptor the property or derived property we are using as the basis for the reduced query
	 * @param pQuery parameterized query, which should be applied to data
	 * 
	 * @exception RepositoryException If an error occurs while querying the repository.
     * @throws UnsupportedFeatureException if the property descriptor is not supported.
	 * 
	 * 
	 */
	public Query createReferencedByQuery(RepositoryPropertyDescriptor pPropertyDescriptor,Query pQuery) throws RepositoryException {
		RepositoryItemDescriptor referencingType = null;
		RepositoryPropertyDescriptor pd;
		try {
			pd = pPropertyDescriptor;
			if (pd == null) {
				throw new RepositoryException (format("ERR_INVALID_QUERY"));
			}
			// A secure-repository wrapper is unwrapped first so the checks below see the real
			// property.
			if (WrappedRepositoryPropertyDescriptor.class.isAssignableFrom(pd.getClass())) {
                // if the passed in property descriptor is a wrapped property descriptor created for secure repositories, return the nested property descriptor.
				pd = ((WrappedRepositoryPropertyDescriptor)pd).getRepositoryPropertyDescriptor();
			}
			// A property of a version descriptor is replaced by the same-named property of the
			// wrapped descriptor, which the generated SQL uses.
			if (VersionItemDescriptor.class.isAssignableFrom(pd.getItemDescriptor().getClass())) {
                // if the passed in property descriptor belongs to a VersionItemDescriptor, use the property of the wrapped descriptor.
				GSAItemDescriptor wrapped = ((VersionItemDescriptor)pd.getItemDescriptor()).getWrappedDescriptor();
				pd = (RepositoryPropertyDescriptor)wrapped.getPropertyDescriptor(pd.getName());
			}

            if (!pd.isQueryable()) {
                throw new RepositoryException (format("ERR_PROPERTY_NOT_QUERYABLE", pd.getName(), pd.getItemDescriptor().getItemDescriptorName()));
            }
			referencingType = pd.getItemDescriptor();
			RepositoryItemDescriptor referencedType = null;
			
			// Multi-valued properties reference their component type; single-valued ones the
			// property's item type. This builder's type must match it.
			if (pd.isMultiValued()) {
				referencedType = pd.getComponentItemDescriptor();
			}
			else {
				referencedType = pd.getPropertyItemDescriptor();
			}
			if (!areTypesCompatible(getItemDescriptor(), referencedType)) {
				throw new RepositoryException (format("ERR_INVALID_QUERY"));
			}
		}
		catch (ClassCastException ce) {
			throw new RepositoryException (format("ERR_INVALID_QUERY"), ce);
		}

		Clause clause;
		try {
			clause = (Clause) pQuery;
		}
		catch (ClassCastException ce) {
			throw new RepositoryException (format("ERR_INVALID_QUERY"), ce);
		}

        // check if the clause is based on compatible type
		if (!areTypesCompatible(referencingType, clause.getBuilder().getItemDescriptor())) {
			throw new RepositoryException (format("ERR_INVALID_QUERY"));
		}
		
		PropertyExpression reversedPropExp = null;

        if (pd instanceof GSAPropertyDescriptor) {
            reversedPropExp = new PropertyExpression(this, (GSAPropertyDescriptor)pd, true);
        }
        else if (pd instanceof DerivedPropertyDescriptor) {
			// if target property is a derived property, create a reversed property expression using property name
            reversedPropExp = new PropertyExpression(this, pd.getName(), true);
            // A derived property is named, not bound to a column, so it must be translated when
            // run.
            reversedPropExp.setNeedTranslation(true);
        }
		else {
			throw new UnsupportedFeatureException("Unable to run referenced by queries against custom property "+pd.getName());
		}

		
		// Reversed collection properties need an includes query; single references use a
		// subproperty query.
		if (pd.isMultiValued()) {
			return new IncludesItemQuery(this, reversedPropExp, clause, false);
		}
		else {
			return new SubPropertyQuery(this, reversedPropExp, clause);
		}
	}
	
	/** 
	 * Creates a query, gets items that have the supplied property equal to null.
	 * For a multivalued item property this matches items whose property includes no item.
	 * <p>
	 * Usage is like so:
	 * <pre>
	 *    QueryBuilder builder = (get a user query builder);
	 *    QueryExpression salaryProp = builder.createPropertyQueryExpression("salary");
	 *    Query isNullQuery = builder.createIsNullQuery(salaryProp);	// returns an "IS NULL" query
	 * </pre>
	 * @param pProperty wraps the desired property definition
	 * @exception atg.repository.RepositoryException
	 */
	public Query createIsNullQuery(QueryExpression pProperty) throws RepositoryException {
		Query answer = null;
		PropertyExpression prop;
		try {
			prop = (PropertyExpression) pProperty;
		}
		catch (ClassCastException ce) {
			throw new RepositoryException (format("ERR_INVALID_QUERY"), ce);
		}
		GSAPropertyDescriptor pd = prop.getPropertyDescriptor();		
		// For an item collection, null means it includes no item at all, built as NOT includes-any
		// over an unconstrained subquery; other properties fall back to a plain IS NULL.
		if (pd != null && pd.isMultiValued() && pd.getComponentItemDescriptor() != null) {
			RepositoryItemDescriptor otherDesc = pd.getComponentItemDescriptor();
			QueryBuilder otherBuilder = otherDesc.getRepositoryView().getQueryBuilder();
			Query subQuery = otherBuilder.createUnconstrainedQuery();
                    
			Query includesQuery = createIncludesItemQuery(pProperty, subQuery);
			Query negatedIncludesQuery = createNotQuery(includesQuery);
			return negatedIncludesQuery;
		}
                            
		return super.createIsNullQuery(pProperty);
	}


    
}

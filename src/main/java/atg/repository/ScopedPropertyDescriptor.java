package atg.repository;

import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSAPropertyDescriptor;
import atg.adapter.gsa.Table;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

/**
 * 
 * <p>
 * This is an attribute based property descriptor which retrieves and stores the
 * value inside a ScopedPropertyDescriptorData component in the given scope of
 * the request. For example, you have a property named qualificationPeriod which
 * is non-persistent and you want to use this property as an attribute to some
 * of your item changes. This property, then, should be set with different
 * values depending on the currently active request. When setting the property
 * value for the item, the value will be stored in a specified
 * ScopedPropertyDescriptorData component with request scope using the
 * currently active request bean. When requesting this property value, the value
 * will be retrieved from the ScopedPropertyDescriptorData component of currently
 * active request bean, if it exists there. In case of unavailability in the
 * scope, it can either return null, or take all the values of the items from
 * the value of the property specified in the defaultProperty.</P>
 * 
 */

public class ScopedPropertyDescriptor extends GSAPropertyDescriptor {
	private static final long serialVersionUID = 1L;
	/** Class version string */
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/ScopedPropertyDescriptor.java#4 $$Change: 886870 $";

	private static final String DEFAULT_PROPERTY = "defaultProperty";
	private static final String QUERYABLE_PROPERTY = "queryableProperty";
	private static final String DATA_COMPONENT_NAME_PROPERTY = "componentName";
	private static final String STORE_NULL_IN_SCOPE = "storeNullInScope";
	private static final String STORE_DEFAULT_IN_SCOPE = "storeDefaultInScope";

	/**
	 * Prefix for the request attribute that caches the data holder component
	 * of the currently active request
	 */
	public static final String SCOPED_PREFIX = "SPD--";

	private GSAPropertyDescriptor mQueryablePropertyDescriptor;

	/**
	 * This is a nucleus component that stores data for convenience when getting
	 * or setting the property value
	 */
	private String mNucleusComponentToStoreData = "/atg/repository/RequestPropertyDescriptorData";

	public String getNucleusComponentToStoreData() {
		return mNucleusComponentToStoreData;
	}

	public void setNucleusComponentToStoreData(String pNucleusComponentToStoreData) {
		this.mNucleusComponentToStoreData = pNucleusComponentToStoreData;
	}

	private String mDefaultProperty;
	private String mQueryableProperty;
	private boolean mStoreNullInScope;

	/**
	 * @return the property whose value is used when no value is available in
	 *         scope
	 */
	public String getDefaultProperty() {
		return mDefaultProperty;
	}

	public void setDefaultProperty(String pDefaultProperty) {
		this.mDefaultProperty = pDefaultProperty;
	}

	/**
	 * @return The property which denotes a queryable value and a corresponding
	 *         column
	 */
	public String getQueryableProperty() {
		return mQueryableProperty;
	}

	public void setQueryableProperty(String pQueryableProperty) {
		this.mQueryableProperty = pQueryableProperty;
	}

	/**
	 * if the property descriptor has a null value in some requests, the null
	 * value will be stored in scope.
	 */
	public boolean isStoreNullInScope() {
		return mStoreNullInScope;
	}

	public void setStoreNullInScope(boolean pStoreNullInScope) {
		this.mStoreNullInScope = pStoreNullInScope;
	}

	/**
	 * Defaults to true, so a value read from defaultProperty is kept in scope unless switched off.
	 */
	private boolean mStoreDefaultInScope = true;

	/**
	 * if the property descriptor has a value of defaultProperty in some
	 * requests, the value will be stored in scope.
	 */
	public boolean isStoreDefaultInScope() {
		return mStoreDefaultInScope;
	}

	public void setStoreDefaultInScope(boolean pStoreDefaultInScope) {
		this.mStoreDefaultInScope = pStoreDefaultInScope;
	}

	/**
	 * @return false unless queryableProperty is set
	 */
	@Override
	public boolean isQueryable() {
		// Queries use the table and columns of queryableProperty, since the scoped value itself
		// has no column.
		return (getQueryableProperty() != null);
	}

	/**
	 * @return table of queryableProperty, if present
	 */
	@Override
	public Table getTable() {
		if (getQueryableProperty() != null) {

			// The queryable descriptor is looked up lazily because the item descriptor may not be
			// ready when attributes are set; a wrong queryableProperty name would fail here on the
			// first call.
			if (mQueryablePropertyDescriptor == null)
				mQueryablePropertyDescriptor = ((GSAItemDescriptor) getItemDescriptor())
						.getGSAPropertyDescriptor(getQueryableProperty());

			return mQueryablePropertyDescriptor.getTable();
		}
		return null;
	}

	/**
	 * @return column names of the queryableProperty
	 */
	@Override
	public String[] getColumnNames() {
		if (getQueryableProperty() != null) {

			if (mQueryablePropertyDescriptor == null)
				mQueryablePropertyDescriptor = ((GSAItemDescriptor) getItemDescriptor())
						.getGSAPropertyDescriptor(getQueryableProperty());

			return mQueryablePropertyDescriptor.getColumnNames();
		}
		return null;
	}

	/**
	 * This is the method which stores the propery value of the item inside the
	 * scoped data holder in the currently active scope.
	 * 
	 * @param pItem
	 *            the item
	 * @param pValue
	 *            the value to be stored
	 */
	@Override
	public void setPropertyValue(RepositoryItemImpl pItem, Object pValue) {
		// A plain null is never stored, so clearing a scoped value needs NULL_OBJECT; with no
		// current request the value is dropped.
		if (pItem == null || pValue == null)
			return;

		DynamoHttpServletRequest req = ServletUtil.getCurrentRequest();
		if (req != null) {
			Object scopedDataHolderObject = null;
			// The holder is resolved once per request and cached under SCOPED_PREFIX plus the
			// component path, so later reads and writes in the same request reuse one holder.
			scopedDataHolderObject = req.getAttribute(SCOPED_PREFIX + getNucleusComponentToStoreData(), false);
			if (scopedDataHolderObject == null) {
				scopedDataHolderObject = req.resolveName(getNucleusComponentToStoreData());
				req.setAttribute(SCOPED_PREFIX + getNucleusComponentToStoreData(), scopedDataHolderObject);
			}

			ScopedPropertyDescriptorData scopedDataHolder = (ScopedPropertyDescriptorData) scopedDataHolderObject;
			// NULL_OBJECT is kept in scope only when storeNullInScope is true; otherwise null is
			// stored, so a later read finds no scoped value and falls back to defaultProperty
			// again.
			if (pValue == RepositoryItemImpl.NULL_OBJECT && !isStoreNullInScope())
				pValue = null;
			scopedDataHolder.setPropertyValue(pItem, this, pValue);
		}

	}

	/**
	 * This is the method which fetches the property value for the item
	 * 
	 * @param pItem
	 *            the item
	 * @param pValue
	 *            unused
	 */
	@Override
	public Object getPropertyValue(RepositoryItemImpl pItem, Object pValue) {
		if (pItem == null)
			return null;
		DynamoHttpServletRequest req = ServletUtil.getCurrentRequest();
		ScopedPropertyDescriptorData scopedDataHolder = null;
		Object returnValue = null;
		Object scopedDataHolderObject = null;
		if (req != null) {
			scopedDataHolderObject = req.getAttribute(SCOPED_PREFIX + getNucleusComponentToStoreData(), false);
			// Unlike setPropertyValue, the resolved holder is not cached here; the cache is filled
			// only when a write happens.
			if (scopedDataHolderObject == null)
				scopedDataHolderObject = req.resolveName(getNucleusComponentToStoreData());
		}
		if (scopedDataHolderObject != null) {
			scopedDataHolder = (ScopedPropertyDescriptorData) scopedDataHolderObject;
			returnValue = scopedDataHolder.getPropertyValue(pItem, this);
			// A stored NULL_OBJECT means an explicit null for this request and stops the
			// defaultProperty fallback.
			if (returnValue != null && returnValue.equals(RepositoryItemImpl.NULL_OBJECT))
				return null;
			if (returnValue != null)
				return returnValue;
		}
		// The default is read only when the item's descriptor has that property; otherwise a
		// missing scoped value yields null.
		if (getDefaultProperty() != null && pItem.getItemDescriptor().hasProperty(getDefaultProperty())) {
			returnValue = pItem.getPropertyValue(getDefaultProperty());
			// The default is written back only when a holder was found, so a request without a
			// holder reads defaultProperty on every call.
			if (scopedDataHolder != null) {
				if (isStoreDefaultInScope()) {
					// Writing the default back means later reads in this request see it even if
					// the default property changes; a null default is not stored.
					setPropertyValue(pItem, returnValue);

				}
			}
		}
		
		return returnValue;
	}

	/**
	 * @param pAttributeName
	 *            the name
	 * @param pValue
	 *            the value
	 */
	@Override
	public void setValue(String pAttributeName, Object pValue) {
		// The superclass records every attribute first; only non-null values with these names,
		// matched ignoring case, also update the fields.
		super.setValue(pAttributeName, pValue);
		if (pValue == null || pAttributeName == null)
			return;
		if (pAttributeName.equalsIgnoreCase(DEFAULT_PROPERTY)) {
			setDefaultProperty(pValue.toString());
		}
		if (pAttributeName.equalsIgnoreCase(DATA_COMPONENT_NAME_PROPERTY)) {
			setNucleusComponentToStoreData(pValue.toString());
		}
		if (pAttributeName.equalsIgnoreCase(QUERYABLE_PROPERTY)) {
			setQueryableProperty(pValue.toString());
		}
		if (pAttributeName.equalsIgnoreCase(STORE_NULL_IN_SCOPE)) {
			// Any text other than "true", ignoring case, parses as false.
			setStoreNullInScope(Boolean.parseBoolean(pValue.toString()));
		}
		if (pAttributeName.equalsIgnoreCase(STORE_DEFAULT_IN_SCOPE)) {
			setStoreDefaultInScope(Boolean.parseBoolean(pValue.toString()));
		}

	}
}

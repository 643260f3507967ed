package atg.service.configuration.db;

import atg.core.util.BeanUtils;
import atg.core.util.SetWrapper;
import atg.core.util.StringUtils;
import atg.core.util.WrapperUnwrapper;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryUtils;
import atg.service.configuration.db.config.ComponentTemplate;
import atg.service.configuration.db.config.PropertyTemplate;

import java.util.Date;
import java.util.Set;

/**
 * Utility class that wraps access to a persisted configuration, which contains
 * an arbitrary number of {@link PropertyConfiguration}'s.
 * 
 * <p><strong>Note:</strong> This class is meant to be used as an unmodifiable object (meaning values as well as access to objects and properties
 * returned from methods of this class should not be modified, routing all modifications through the
 * {@link ComponentConfigurationManager} methods) however, this is not strictly enforced.
 * 
 */
public class ComponentConfiguration {
	// -----------------------------------
	// CLASS VERSION
	//
	/** Class version string */
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/configuration/db/ComponentConfiguration.java#2 $$Change: 890014 $";

	// -----------------------------------
	// CONSTANTS
	//
	/** Repository item name for this item type */
	public static final String ITEM_TYPE = "componentConfig";
	/** Property name for bean path property */
	public static final String PROPNAME_PATH = "path";
	/** Property name for template name property */
	public static final String PROPNAME_TEMPLATE_NAME = "templateName";
	/** Property name for property configurations property */
	public static final String PROPNAME_PROPERTY_CONFIGURATIONS = "propertyConfigs";
	/** Property name for server type property */
	public static final String PROPNAME_SERVER_TYPE = "serverType";
	/** Property name for content */
	public static final String PROPNAME_CONTENT = "content";
	/** Property name for lastModified */
	public static final String PROPNAME_LAST_MODIFIED = "lastModified";

	// -----------------------------------
	// PROPERTIES
	//
	// ----------------------------------------
	/** 
	 * Holds value of property repositoryItem. 
	 */
	RepositoryItem mRepositoryItem;

	public RepositoryItem getRepositoryItem() {
		return mRepositoryItem;
	}

	// ----------------------------------------
	/** 
	 * Holds value of property componentConfigurationManager. 
	 */
	private ComponentConfigurationManager mComponentConfigurationManager;

	public ComponentConfigurationManager getComponentConfigurationManager() {
		return mComponentConfigurationManager;
	}

	// ----------------------------------------
	/** 
	 * Property containing a set of PropertyConfiguration objects.
	 */
	volatile SetWrapper<PropertyConfiguration, RepositoryItem> mPropertyConfigurations;

	// -------------------------------------
	// path
	// -------------------------------------

	/**
	 * This method sets the path property, which specifies the path of the
	 * component to configure
	 * 
	 * @param pPath -
	 *            path of the component
	 * 
	 * @throws RepositoryException
	 *             if error is encountered while saving the property
	 */
	public void setPath(String pPath) throws RepositoryException {
		// Make sure the path is not whitespace, and starts with "/"
		String strPath = StringUtils.trimToNull(pPath);
		// A blank or all-whitespace path becomes null and is stored as null; any other path is
		// given a leading slash, so "a/b" is stored as "/a/b".
		if (strPath != null && strPath.startsWith("/") == false)
			strPath = "/" + strPath;

		// The old value is read before the write so the comparison below sees the previous path.
		MutableRepositoryItem mitem = getMutableRepositoryItem();
		String strOld = (String) mitem.getPropertyValue(PROPNAME_PATH);
		getMutableRepositoryItem().setPropertyValue(PROPNAME_PATH, strPath);
		// Property configurations only follow the component path when it actually changes; a
		// template that fixes its own path keeps that path.
		if (!BeanUtils.nullSafeEquals(strOld, strPath)) { // paths are different, need to reset the paths that are not specified in property templates
			Set<PropertyConfiguration> setPropConfigs = getPropertyConfigurations();

			// When no property configurations are attached, the path change ends here.
			if (!setPropConfigs.isEmpty()) { // we only need to modify the paths if there are any
				for (PropertyConfiguration propConfig : setPropConfigs) {
					PropertyTemplate propTmpl = propConfig.getPropertyTemplate();
					if (propTmpl == null || propTmpl.getPath() == null) {
						propConfig.setPath(strPath); // override the previous path and set it to the new one
					}
				}
			}
		}
	}

	/**
	 * This method returns the value of the path property, which specifies the
	 * full path from root component to the component the properties of which are
	 * overridden in this configuration.
	 * 
	 * @return the path
	 */
	public String getPath() {
		return (String) getRepositoryItem().getPropertyValue(PROPNAME_PATH);
	}

	// -------------------------------------
	// Template
	// -------------------------------------

	/**
	 * This method sets the name of the component configuration template used
	 * by this component configuration.
	 * 
	 * @param pPath -
	 *            component configuration template name
	 * 
	 * @throws RepositoryException
	 *             if error is encountered while saving the property
	 */
	public void setTemplateName(String pPath) throws RepositoryException {
		getMutableRepositoryItem().setPropertyValue(PROPNAME_TEMPLATE_NAME,
				StringUtils.trimToNull(pPath));
	}

	/**
	 * This method returns the name of the component configuration template
	 * used by this component configuration.
	 * 
	 * @return component configuration template name
	 */
	public String getTemplateName() {
		return (String) getRepositoryItem().getPropertyValue(PROPNAME_TEMPLATE_NAME);
	}

	/**
	 * This method sets the server type name.
	 * 
	 * @param pServerType -
	 *            server type name
	 * 
	 * @throws RepositoryException
	 *             if error is encountered while saving the property
	 */
	public void setServerType(String pServerType) throws RepositoryException {
		getMutableRepositoryItem().setPropertyValue(PROPNAME_SERVER_TYPE,
				StringUtils.trimToNull(pServerType));
	}

	/**
	 * This method returns the server type name.
	 * 
	 * @return server type name
	 */
	public String getServerType() {
		return (String) getRepositoryItem().getPropertyValue(PROPNAME_SERVER_TYPE);
	}

	// -------------------------------------
	// Content
	// -------------------------------------

	/**
	 * This method sets the configured content.
	 * 
	 * @param pContent -
	 *            value of the content
	 * 
	 * @throws RepositoryException
	 *             if error is encountered while saving the property
	 */
	public void setContent(String pContent) throws RepositoryException {
		getMutableRepositoryItem().setPropertyValue(PROPNAME_CONTENT, pContent);
	}

	/**
	 * This method returns value of the content
	 * 
	 * @return content
	 */
	public String getContent() {
		return (String) getRepositoryItem().getPropertyValue(PROPNAME_CONTENT);
	}

	/**
	 * This method returns the component template named by {@link ComponentConfiguration#getTemplateName()}
	 * 
	 * @return component configuration template
	 */
	public ComponentTemplate getComponentTemplate() {
		// With no template name set, the manager is asked for a template named null.
		return mComponentConfigurationManager.getComponentTemplateByName(getTemplateName());
	}

	// -------------------------------------
	// lastModified
	// -------------------------------------

	/**
	 * This method sets the lastModifiedDate that indicates when this component
	 * configuration was last updated
	 * 
	 * @param pLastModified -
	 *            date when this configuration was modified
	 * 
	 * @throws RepositoryException
	 *             if error is encountered while saving the property
	 */
	public void setLastModified(Date pLastModified) throws RepositoryException {
		// Uses the literal name, which equals PROPNAME_LAST_MODIFIED; the two must stay in step.
		getMutableRepositoryItem().setPropertyValue("lastModified", pLastModified);
	}

	/**
	 * This method returns the value of the lastModified property, which
	 * indicates when this component configuration was last updated.
	 * 
	 * @return date when this configuration was modified
	 */
	public Date getLastModified() {
		return (Date) getRepositoryItem().getPropertyValue(PROPNAME_LAST_MODIFIED);
	}

	// -------------------------------------
	// propertyConfigs
	// -------------------------------------

	/**
	 * This method returns the value of the propertyConfigs property, wrapping
	 * the property configuration repository items as
	 * {@link PropertyConfiguration} objects. The set is created lazily once.
	 * 
	 * @return set of property configs
	 */
	public Set<PropertyConfiguration> getPropertyConfigurations() {
		// Double-checked lazy creation: the volatile field is read once into a local so the
		// unsynchronized path never sees a half-built wrapper, and the second read inside the lock
		// keeps two threads from both building one.
		Set<PropertyConfiguration> result = mPropertyConfigurations;
		if (result == null) {
			synchronized (this) {
				result = mPropertyConfigurations;
				if (result == null) {
					@SuppressWarnings("unchecked")
					Set<RepositoryItem> setItems = (Set<RepositoryItem>) getRepositoryItem().getPropertyValue(PROPNAME_PROPERTY_CONFIGURATIONS);
					// The wrapper is built once over the item's set; later changes to that
					// property value object are seen through it, but a replaced set object is not.
					result = mPropertyConfigurations = new SetWrapper<PropertyConfiguration, RepositoryItem>(setItems, new PropertyConfigurationWrapperUnwrapper());
				}
			}
		}
		return result;
	}

	/**
	 * This method returns the property configuration that has the name that
	 * matches the passed name value.
	 * 
	 * @param pName -
	 *            property configuration name being queried
	 * 
	 * @return matching property configuration
	 */
	public PropertyConfiguration getPropertyConfigurationByName(String pName) {
		for (PropertyConfiguration pcCur : getPropertyConfigurations()) {
			// pName must not be null, or this throws NullPointerException; a configuration with a
			// null name never matches.
			if (pName.equals(pcCur.getName()))
				return pcCur;
		}
		// Returns null if no matching property configuration is found
		return null;
	}

	/**
	 * This method returns the repository id of this component configuration.
	 * 
	 * @return repository id of this component configuration
	 */
	public String getRepositoryId() {
		return mRepositoryItem.getRepositoryId();
	}

	// -----------------------------------
	// CLASS METHODS
	//
	/**
	 * Constructs an ComponentConfiguration with the passed repository item.
	 * 
	 * @param pItem -
	 *            repository item representing this configuration
	 * @param pManager -
	 *            component configuration manager
	 */
	public ComponentConfiguration(ComponentConfigurationManager pManager,
			RepositoryItem pItem) {
		mRepositoryItem = pItem;
		mComponentConfigurationManager = pManager;
	}

	/**
	 * This method returns a mutable repository item. If the internal repository
	 * item is mutable, it is returned. If it is immutable, a mutable version of
	 * it is acquired from the repository.
	 * 
	 * @return repository item
	 * @throws RepositoryException
	 */
	private MutableRepositoryItem getMutableRepositoryItem()
			throws RepositoryException {
		RepositoryItem item = getRepositoryItem();
		if (item instanceof MutableRepositoryItem) {
			return (MutableRepositoryItem) item;
		}

		// Writes on an immutable item go to a mutable copy from the repository, not to the held
		// item.
		return RepositoryUtils.getMutableRepositoryItem(item);
	}

	/** 
	 * Returns string representation of this object.
	 */
	@Override
	public String toString() {
		StringBuilder strbuf = new StringBuilder(mRepositoryItem.toString());
		strbuf.append("[");
		strbuf.append(PROPNAME_PATH).append("=").append(getPath());
		strbuf.append(", ").append(PROPNAME_SERVER_TYPE).append("=").append(getServerType());
		strbuf.append(", ").append(PROPNAME_TEMPLATE_NAME).append("=").append(getTemplateName());
		strbuf.append("]");

		return strbuf.toString();
	}

	/**
	 * Determines if two objects are equal.
	 * 
	 * @param pOther -
	 *            object to compare
	 */
	@Override
	public boolean equals(Object pOther) {
		if (pOther instanceof ComponentConfiguration) {
			ComponentConfiguration cmpnOther = (ComponentConfiguration) pOther;
			// Equality and hashCode both rest only on the wrapped repository item, so two wrappers
			// of one item are equal.
			return mRepositoryItem.equals(cmpnOther.getRepositoryItem());
		}
		return false;
	}

	/**
	 * This method calculates the hashcode for this object.
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return mRepositoryItem.hashCode();
	}

	// -----------------------------------
	// INNER CLASSES
	//
	/**
	 * This class is used to wrap and unwrap values iterated through
	 * {@link ComponentConfiguration#getPropertyConfigurations()}.
	 */
	public class PropertyConfigurationWrapperUnwrapper 
	implements WrapperUnwrapper<PropertyConfiguration, RepositoryItem> {
		/**
		 * Returns wrapped class if the argument is not null, or null otherwise.
		 * 
		 * @param pValue -
		 *            value, can be null
		 * @return wrapped value or null
		 */
		@Override
		public PropertyConfiguration wrap(RepositoryItem pValue) {
			if (pValue == null)
				return null;
			// Each call builds a new wrapper bound to this outer configuration, so wrapped
			// elements are not kept or reused.
			return new PropertyConfiguration(pValue, ComponentConfiguration.this);
		}

		/**
		 * Un-wraps the passed value
		 * 
		 * @param pConfig -
		 *            value to unwrap
		 * @return the original object
		 */
		@Override
		public RepositoryItem unwrap(Object pConfig) {
			if (pConfig == null)
				return null;
			// The argument must be a PropertyConfiguration when not null; any other type throws
			// ClassCastException.
			return ((PropertyConfiguration) pConfig).getRepositoryItem();
		}

	} // end of class

}

/*
 * Describes VersionQueryBuilder to the java.beans introspection API. Each public getter returns a
 * descriptor set held in a static field, building it on first request through the matching private
 * generate method and caching it for all instances. Each generate method first makes sure the
 * shared resource bundle is loaded. It then creates method, parameter or property descriptors
 * whose short descriptions come from that bundle, collects them in a map, and stores the result of
 * an inherited mergeSuperclass call as the cached array. Setters replace the shared caches
 * directly.
 */
package atg.adapter.version;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class VersionQueryBuilderBeanInfo extends
		GeneratedBeanInfo
{
	public static String beanInfoGeneratorVersion = "$Id$";
	/**
	 * Shared instance returned by getVersionQueryBuilderBeanInfo and created on the first generate
	 * call, so descriptors are attached to it rather than to whichever instance the caller used.
	 */
	static VersionQueryBuilderBeanInfo mBeanInfo;

	/**
	 * Every descriptor cache is static and so shared by all instances; null means not built yet,
	 * and the matching getter builds it on its next call.
	 */
	static BeanDescriptor beanDescriptor;

	static EventSetDescriptor[] eventSetDescriptors;

	static MethodDescriptor[] methodDescriptors;

	static PropertyDescriptor[] propertyDescriptors;

	static ResourceBundle mResourceBundle;

	/**
	 * Loads the bundle once and then reuses it. Because the method is static synchronized,
	 * concurrent first calls cannot load it twice. A missing bundle makes getBundle throw
	 * MissingResourceException, which is not caught here.
	 */
	private static synchronized ResourceBundle _initResourceBundle()
	{
		if (mResourceBundle == null)
		{
			mResourceBundle = ResourceBundle.getBundle(
					"atg.adapter.version.VersionBeanInfoResources"
					);

		}
		return mResourceBundle;
	}

	private VersionQueryBuilderBeanInfo getVersionQueryBuilderBeanInfo()
	{

		// Called for its side effect: every generate method reads mResourceBundle directly
		// afterwards, so the bundle must be loaded before any getString call, or each entry would
		// fail with a NullPointerException.
		_initResourceBundle();
		// only do actual instantiation if no current mBeanInfo
		if (mBeanInfo == null) mBeanInfo = new VersionQueryBuilderBeanInfo();

		return mBeanInfo;
	}


	private void generateBeanDescriptorData()
	{
		VersionQueryBuilderBeanInfo v = getVersionQueryBuilderBeanInfo();
		// setBeanDescriptor writes this same static field, so this assignment and the call below
		// store the same object.
		beanDescriptor = new BeanDescriptor(VersionQueryBuilder.class);
		v.setBeanDescriptor(beanDescriptor);
		mergeSuperclassAttributeBeanInfos(VersionQueryBuilder.class, v);
	}


	private void generateEventSetDescriptorData()
	{
		VersionQueryBuilderBeanInfo v = getVersionQueryBuilderBeanInfo();
		// Left empty because no event sets are declared here, so the cached array is whatever
		// mergeSuperclassEventSetBeanInfos returns for an empty map.
		java.util.Map eventSets = new ConcurrentHashMap();
		eventSetDescriptors = mergeSuperclassEventSetBeanInfos(
				VersionQueryBuilder.class, v, eventSets
				);
	}


	private void generateMethodDescriptorData()
	{
		VersionQueryBuilderBeanInfo v = getVersionQueryBuilderBeanInfo();
		// Keyed by methodSignature of the reflected Method rather than by name, since the two
		// createIdMatchingQuery overloads share a name and differ only in parameter type.
		// ConcurrentHashMap rejects null keys and values, so a null signature would throw inside
		// that entry's try block.
		java.util.Map methods = new ConcurrentHashMap();
		MethodDescriptor md;
		ParameterDescriptor pd;

		// Each descriptor is built in its own try block. A missing method or resource key prints a
		// message and stack trace to standard error and drops only that entry, and later entries
		// are still added.
		try
		{
			md = new MethodDescriptor(methodReferenceFor(
					VersionQueryBuilder.class,
					"getVersionItemDescriptor", null, null
					));
			md.setExpert(false);
			// The two getters stay visible, while every create method below is marked hidden.
			md.setHidden(false);
			md
					.setShortDescription(
							mResourceBundle
									.getString("VersionQueryBuilder.getVersionItemDescriptor.shortDescription")
					);
			methods.put(methodSignature(md.getMethod()), md);
		}
		catch (java.lang.Throwable t)
		{
			System.err
					.println("Error adding method descriptor atg.adapter.version.VersionQueryBuilder.getVersionItemDescriptor:");
			t.printStackTrace();
		}
		try
		{
			md = new MethodDescriptor(methodReferenceFor(
					VersionQueryBuilder.class,
					"getVersionRepository", null, null
					));
			md.setExpert(false);
			md.setHidden(false);
			md.setShortDescription(mResourceBundle
					.getString("VersionQueryBuilder.getVersionRepository.shortDescription")
					);
			methods.put(methodSignature(md.getMethod()), md);
		}
		catch (java.lang.Throwable t)
		{
			System.err
					.println("Error adding method descriptor atg.adapter.version.VersionQueryBuilder.getVersionRepository:");
			t.printStackTrace();
		}
		try
		{
			pd = new ParameterDescriptor();
			// Both createIdMatchingQuery overloads read the same resource key for pIds, so they
			// share one description.
			pd.setName("pIds");
			pd.setShortDescription(mResourceBundle
					.getString("VersionQueryBuilder.createIdMatchingQuery(pIds).param0.shortDescription")
					);
			md = new MethodDescriptor(
					methodReferenceFor(
							VersionQueryBuilder.class,
							"createIdMatchingQuery",
							new String[] { "java.lang.String[]" }, null
							), new ParameterDescriptor[] { pd }
					);
			md.setExpert(false);
			md.setHidden(true);
			methods.put(methodSignature(md.getMethod()), md);
		}
		catch (java.lang.Throwable t)
		{
			System.err
					.println("Error adding method descriptor atg.adapter.version.VersionQueryBuilder.createIdMatchingQuery:");
			t.printStackTrace();
		}
		try
		{
			pd = new ParameterDescriptor();
			pd.setName("pIds");
			pd.setShortDescription(mResourceBundle
					.getString("VersionQueryBuilder.createIdMatchingQuery(pIds).param0.shortDescription")
					);
			md = new MethodDescriptor(
					methodReferenceFor(
							VersionQueryBuilder.class,
							"createIdMatchingQuery",
							new String[] { "atg.repository.CompositeKey[]" }, null
							), new ParameterDescriptor[] { pd }
					);
			md.setExpert(false);
			md.setHidden(true);
			methods.put(methodSignature(md.getMethod()), md);
		}
		catch (java.lang.Throwable t)
		{
			System.err
					.println("Error adding method descriptor atg.adapter.version.VersionQueryBuilder.createIdMatchingQuery:");
			t.printStackTrace();
		}
		try
		{
			pd = new ParameterDescriptor();
			pd.setName("pCollection");
			pd.setShortDescription(mResourceBundle
					.getString("VersionQueryBuilder.createIncludesItemQuery.param0.shortDescription")
					);
			// Parameter descriptors follow the order of the type names passed to
			// methodReferenceFor: pCollection pairs with QueryExpression and pQuery with Query.
			ParameterDescriptor pd2 = new ParameterDescriptor();
			pd2.setName("pQuery");
			pd2.setShortDescription(mResourceBundle
					.getString("VersionQueryBuilder.createIncludesItemQuery.param1.shortDescription")
					);
			md = new MethodDescriptor(
					methodReferenceFor(
							VersionQueryBuilder.class,
							"createIncludesItemQuery", new String[] {
									"atg.repository.QueryExpression",
									"atg.repository.Query" }, null
							), new ParameterDescriptor[] { pd, pd2 }
					);
			md.setExpert(false);
			md.setHidden(true);
			methods.put(methodSignature(md.getMethod()), md);
		}
		catch (java.lang.Throwable t)
		{
			System.err
					.println("Error adding method descriptor atg.adapter.version.VersionQueryBuilder.createIncludesItemQuery:");
			t.printStackTrace();
		}
		try
		{
			pd = new ParameterDescriptor();
			pd.setName("pPropertyDescriptor");
			pd.setShortDescription(mResourceBundle
					.getString("VersionQueryBuilder.createReferencedByQuery.param0.shortDescription")
					);
			ParameterDescriptor pd2 = new ParameterDescriptor();
			pd2.setName("pQuery");
			pd2.setShortDescription(mResourceBundle
					.getString("VersionQueryBuilder.createReferencedByQuery.param1.shortDescription")
					);
			md = new MethodDescriptor(
					methodReferenceFor(
							VersionQueryBuilder.class,
							"createReferencedByQuery", new String[] {
									"atg.repository.RepositoryPropertyDescriptor",
									"atg.repository.Query" }, null
							), new ParameterDescriptor[] { pd, pd2 }
					);
			md.setExpert(false);
			md.setHidden(true);
			methods.put(methodSignature(md.getMethod()), md);
		}
		catch (java.lang.Throwable t)
		{
			System.err
					.println("Error adding method descriptor atg.adapter.version.VersionQueryBuilder.createReferencedByQuery:");
			t.printStackTrace();
		}
		try
		{
			// Unlike the other parameters, pProperty gets no short description, so this entry
			// reads no resource key and cannot fail on a missing one.
			pd = new ParameterDescriptor();
			pd.setName("pProperty");
			md = new MethodDescriptor(
					methodReferenceFor(
							VersionQueryBuilder.class,
							"createIsNullQuery",
							new String[] { "atg.repository.QueryExpression" }, null
							), new ParameterDescriptor[] { pd }
					);
			md.setExpert(false);
			md.setHidden(true);
			methods.put(methodSignature(md.getMethod()), md);
		}
		catch (java.lang.Throwable t)
		{
			System.err
					.println("Error adding method descriptor atg.adapter.version.VersionQueryBuilder.createIsNullQuery:");
			t.printStackTrace();
		}
		// Runs after every try block, so the cached array is set even if all entries failed and
		// the map is empty.
		methodDescriptors = mergeSuperclassMethodBeanInfos(
				VersionQueryBuilder.class, v, methods
				);
	}


	private void generatePropertyDescriptorData()
	{
		VersionQueryBuilderBeanInfo v = getVersionQueryBuilderBeanInfo();
		java.util.Map properties = new ConcurrentHashMap();
		PropertyDescriptor pd;
		try
		{
			// Passing null as the write method makes versionRepository read-only to introspection;
			// here the fourth argument to methodReferenceFor names the return type, where the
			// method descriptors above pass null.
			pd = new PropertyDescriptor("versionRepository",
					methodReferenceFor(VersionQueryBuilder.class,
							"getVersionRepository", null, "atg.adapter.version.VersionRepository"),
					null
					);
			pd.setBound(false);
			pd.setConstrained(false);
			pd.setPropertyEditorClass(null);
			pd.setExpert(false);
			pd.setHidden(false);
			pd.setShortDescription(mResourceBundle
					.getString("VersionQueryBuilder.versionRepository.shortDescription")
					);
			// Keyed by property name, so a later descriptor with the same name would replace the
			// earlier one.
			properties.put(pd.getName(), pd);
		}
		catch (java.lang.Throwable t)
		{
			System.err
					.println("Error adding property descriptor atg.adapter.version.VersionQueryBuilder.versionRepository:");
			t.printStackTrace();
		}
		try
		{
			pd = new PropertyDescriptor("versionItemDescriptor",
					methodReferenceFor(VersionQueryBuilder.class,
							"getVersionItemDescriptor", null,
							"atg.adapter.version.VersionItemDescriptor"), null
					);
			pd.setBound(false);
			pd.setConstrained(false);
			pd.setPropertyEditorClass(null);
			pd.setExpert(false);
			pd.setHidden(false);
			pd.setShortDescription(mResourceBundle
					.getString("VersionQueryBuilder.versionItemDescriptor.shortDescription")
					);
			properties.put(pd.getName(), pd);
		}
		catch (java.lang.Throwable t)
		{
			System.err
					.println("Error adding property descriptor atg.adapter.version.VersionQueryBuilder.versionItemDescriptor:");
			t.printStackTrace();
		}
		propertyDescriptors = mergeSuperclassPropertyBeanInfos(
				VersionQueryBuilder.class, v, properties
				);
	}



	/**
	 * Does no work; all descriptor data is built later by the getters.
	 */
	public VersionQueryBuilderBeanInfo()
	{

	}


	public BeanDescriptor getBeanDescriptor()
	{
		// Builds only while the cache is null; after that, calls from any instance return the same
		// cached object.
		if (beanDescriptor == null) generateBeanDescriptorData();
		return beanDescriptor;
	}


	public void setBeanDescriptor(BeanDescriptor pBeanDescriptor)
	{
		// Overwrites the static cache for every instance; passing null makes the next
		// getBeanDescriptor call rebuild it.
		beanDescriptor = pBeanDescriptor;
	}


	public EventSetDescriptor[] getEventSetDescriptors()
	{
		if (eventSetDescriptors == null) generateEventSetDescriptorData();
		return eventSetDescriptors;
	}


	public void setEventSetDescriptors(
			EventSetDescriptor[] pEventSetDescriptors
			)
	{
		eventSetDescriptors = pEventSetDescriptors;
	}


	public MethodDescriptor[] getMethodDescriptors()
	{
		// The first call pays for reflection and bundle lookups for all seven method entries;
		// later calls only return the cached array.
		if (methodDescriptors == null) generateMethodDescriptorData();
		return methodDescriptors;
	}


	public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors)
	{
		// Replaces the shared array for all instances; setting null forces
		// generateMethodDescriptorData to run again on the next getMethodDescriptors call.
		methodDescriptors = pMethodDescriptors;
	}


	public PropertyDescriptor[] getPropertyDescriptors()
	{
		// Builds the two read-only property descriptors on first call and caches the merged array.
		if (propertyDescriptors == null) generatePropertyDescriptorData();
		return propertyDescriptors;
	}


	public void setPropertyDescriptors(
			PropertyDescriptor[] pPropertyDescriptors
			)
	{
		// Replaces the shared property cache; null triggers a rebuild on the next get.
		propertyDescriptors = pPropertyDescriptors;
	}
}

/*
 * Builds JavaBeans metadata for SimpleRepositoryItemDescriptor on demand: each public getter
 * generates its bean descriptor or descriptor array on first call and caches it in a static field,
 * so every instance shares the result. Each generator first fetches the shared instance, which
 * also loads the resource bundle, fills a map with this class's own entries, then hands that map
 * to the inherited merge helper for the final array. Setters replace a cached value directly, and
 * a null set makes the next getter generate it again.
 */
package atg.adapter.html;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class SimpleRepositoryItemDescriptorBeanInfo extends GeneratedBeanInfo
{
	public static String beanInfoGeneratorVersion = "$Id$";
	static SimpleRepositoryItemDescriptorBeanInfo mBeanInfo;
	static BeanDescriptor beanDescriptor;
	static EventSetDescriptor[] eventSetDescriptors;
	static MethodDescriptor[] methodDescriptors;
	static PropertyDescriptor[] propertyDescriptors;

	static ResourceBundle mResourceBundle;

	/**
	 * Synchronized so concurrent first calls load the bundle only once; later calls return the
	 * cached bundle.
	 */
	private static synchronized ResourceBundle _initResourceBundle()
	{
		if (mResourceBundle == null)
			mResourceBundle = ResourceBundle.getBundle(
					"atg.adapter.html.HtmlBeanInfoResources");
		return mResourceBundle;
	}

	/**
	 * Loading the bundle here is a side effect that generateBeanDescriptorData relies on before it
	 * reads mResourceBundle directly.
	 */
	private SimpleRepositoryItemDescriptorBeanInfo getSimpleRepositoryItemDescriptorBeanInfo()
	{
		_initResourceBundle();

		if (mBeanInfo == null)
			mBeanInfo = new SimpleRepositoryItemDescriptorBeanInfo();
		return mBeanInfo;
	}

	private void generateBeanDescriptorData()
	{
		SimpleRepositoryItemDescriptorBeanInfo simpleRepositoryItemDescriptorBeanInfo = getSimpleRepositoryItemDescriptorBeanInfo();

		beanDescriptor = new BeanDescriptor(SimpleRepositoryItemDescriptor.class);

		beanDescriptor.setExpert(false);
		beanDescriptor.setHidden(false);

		// mResourceBundle is set here only because getSimpleRepositoryItemDescriptorBeanInfo ran
		// above; a missing key makes getString throw MissingResourceException.
		beanDescriptor.setShortDescription(mResourceBundle.getString("SimpleRepositoryItemDescriptor.shortDescription"));
		simpleRepositoryItemDescriptorBeanInfo.setBeanDescriptor(beanDescriptor);

		// Runs after the own descriptor is stored on the shared instance, so the merge sees it.
		mergeSuperclassAttributeBeanInfos(SimpleRepositoryItemDescriptor.class,
				simpleRepositoryItemDescriptorBeanInfo);
	}

	private void generateEventSetDescriptorData()
	{
		SimpleRepositoryItemDescriptorBeanInfo simpleRepositoryItemDescriptorBeanInfo = getSimpleRepositoryItemDescriptorBeanInfo();
		// Stays empty because no events are declared here, so the resulting array comes entirely
		// from the merge helper.
		ConcurrentHashMap eventHash = new ConcurrentHashMap();
		eventSetDescriptors = mergeSuperclassEventSetBeanInfos(SimpleRepositoryItemDescriptor.class,
				simpleRepositoryItemDescriptorBeanInfo, eventHash);
	}

	private void generateMethodDescriptorData()
	{
		SimpleRepositoryItemDescriptorBeanInfo simpleRepositoryItemDescriptorBeanInfo = getSimpleRepositoryItemDescriptorBeanInfo();
		ConcurrentHashMap methodHash = new ConcurrentHashMap();

		try
		{
			MethodDescriptor methodDescriptor = new MethodDescriptor(
					methodReferenceFor(SimpleRepositoryItemDescriptor.class,
					"getBeanDescriptor", 
					null, null));
			methodDescriptor.setExpert(false);
			// Hidden so bean tools do not list getBeanDescriptor as a user-facing method.
			methodDescriptor.setHidden(true);
			methodHash.put(methodSignature(methodDescriptor.getMethod()),
					methodDescriptor);
		} catch (Throwable e)
		{
			System.err.println(
					"Error adding method descriptor atg.adapter.html.SimpleRepositoryItemDescriptor.getBeanDescriptor:");
			e.printStackTrace();
		}

		
		methodDescriptors = mergeSuperclassMethodBeanInfos(SimpleRepositoryItemDescriptor.class,
				simpleRepositoryItemDescriptorBeanInfo, methodHash);
	}

	private void generatePropertyDescriptorData()
	{
		SimpleRepositoryItemDescriptorBeanInfo simpleRepositoryItemDescriptorBeanInfo = getSimpleRepositoryItemDescriptorBeanInfo();
		ConcurrentHashMap propertyHash = new ConcurrentHashMap();

		try
		{

			// A null write method makes beanDescriptor a read-only property.
			PropertyDescriptor pd = new PropertyDescriptor("beanDescriptor",
					methodReferenceFor(SimpleRepositoryItemDescriptor.class,
						"getBeanDescriptor", 
						null,
						"atg.beans.DynamicBeanDescriptor"),
					null);

			pd.setBound(false);
			pd.setConstrained(false);
			pd.setPropertyEditorClass(null);
			pd.setExpert(false);
			pd.setHidden(true);
			// Keyed by property name, so one entry per name goes to the merge.
			propertyHash.put(pd.getName(), pd);

		} catch (Throwable e)
		{
			System.err.println(
					"Error adding property descriptor atg.adapter.html.SimpleRepositoryItemDescriptor.beanDescriptor:");
			e.printStackTrace();
		}
		propertyDescriptors = mergeSuperclassPropertyBeanInfos(SimpleRepositoryItemDescriptor.class,
				simpleRepositoryItemDescriptorBeanInfo, propertyHash);
	}

	/**
	 * Bean access method
	 */
	public BeanDescriptor getBeanDescriptor()
	{
		// Generated once; afterwards the static cached value is returned without regeneration.
		if (beanDescriptor == null)
			generateBeanDescriptorData();
		return beanDescriptor;
	}

	/**
	 * Bean set access method
	 */
	public void setBeanDescriptor(BeanDescriptor pBeanDescriptor)
	{
		beanDescriptor = pBeanDescriptor;
	}

	/**
	 * Bean access method
	 */
	public EventSetDescriptor[] getEventSetDescriptors()
	{
		// Same lazy pattern: null means not yet generated.
		if (eventSetDescriptors == null)
			generateEventSetDescriptorData();
		return eventSetDescriptors;
	}

	/**
	 * Bean set access method
	 */
	public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors)
	{
		eventSetDescriptors = pEventSetDescriptors;
	}

	/**
	 * Bean access method
	 */
	public MethodDescriptor[] getMethodDescriptors()
	{
		if (methodDescriptors == null)
			generateMethodDescriptorData();
		return methodDescriptors;
	}

	/**
	 * Bean set access method
	 */
	public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors)
	{
		methodDescriptors = pMethodDescriptors;
	}

	/**
	 * Bean access method
	 */
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		// Returns the merged array, which includes the hidden beanDescriptor property when its
		// creation succeeded.
		if (propertyDescriptors == null)
			generatePropertyDescriptorData();

		return propertyDescriptors;
	}

	/**
	 * Bean set access method
	 */
	public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors)
	{
		propertyDescriptors = pPropertyDescriptors;
	}
}

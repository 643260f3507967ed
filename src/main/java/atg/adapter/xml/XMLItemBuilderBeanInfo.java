/*
 * Describes the bean XMLItemBuilder to JavaBeans introspection: its bean descriptor, one "log"
 * event set, 49 method descriptors and 11 property descriptors. Each public getter checks a static
 * cache and, when that cache is null, runs the matching generate method. The generate method
 * builds descriptors into a ConcurrentHashMap and passes the map to a mergeSuperclass helper from
 * GeneratedBeanInfo, whose result fills the cache. Every generate method first calls
 * getXMLItemBuilderBeanInfo, which loads the shared ResourceBundle; short-description lookups
 * depend on that load having happened. All caches are static, so every instance shares one set of
 * descriptors.
 */
package atg.adapter.xml;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every descriptor field below is static, so reads through this in the getters and writes through
 * the setters hit one copy per class loader, not one per instance.
 */
public class XMLItemBuilderBeanInfo extends GeneratedBeanInfo {
	/**
	 * Public and non-final, so any code can reassign it; nothing in this class reads it.
	 */
	public static String beanInfoGeneratorVersion = "$Id$";
	/**
	 * Shared instance handed to every setter and merge call, so descriptors land on one object
	 * however many instances exist; created on first use by getXMLItemBuilderBeanInfo.
	 */
	static XMLItemBuilderBeanInfo mBeanInfo;
	/**
	 * Null until getBeanDescriptor first runs generateBeanDescriptorData; that null check is the
	 * only thing deciding whether the data is built.
	 */
	static BeanDescriptor beanDescriptor;
	/**
	 * Filled from mergeSuperclassEventSetBeanInfos; stays null until getEventSetDescriptors is
	 * first called.
	 */
	static EventSetDescriptor[] eventSetDescriptors;
	/**
	 * Merged array of this class's 49 attempted method descriptors plus whatever the superclass
	 * merge adds; lazily filled.
	 */
	static MethodDescriptor[] methodDescriptors;
	/**
	 * Merged array of the 11 attempted property descriptors plus superclass data; lazily filled.
	 */
	static PropertyDescriptor[] propertyDescriptors;
	/**
	 * Holds the resource bundle used for every shortDescription text; a generate method reads it
	 * directly, so the bundle must already be loaded by the time any getString call runs.
	 */
	static ResourceBundle mResourceBundle;

	/**
	 * Synchronized on the class so two threads that both find the field null cannot both assign
	 * it; after the first load, later calls just return the cached bundle.
	 */
	private static synchronized ResourceBundle _initResourceBundle()
  {
    if (mResourceBundle == null) {
      // getBundle throws MissingResourceException if the bundle cannot be found; nothing here
      // catches it, so the exception escapes from whichever getter triggered loading.
      mResourceBundle = ResourceBundle.getBundle("atg.adapter.xml.XmlBeanInfoResources");
    }
    return mResourceBundle;
  }

	/**
	 * Loads the bundle as a side effect before returning the shared instance, which is why each
	 * generate method calls this first even when it uses only the bundle.
	 */
	private XMLItemBuilderBeanInfo getXMLItemBuilderBeanInfo() {
		_initResourceBundle();
		// This null check is outside any lock, unlike the bundle load above.
		if (mBeanInfo == null) mBeanInfo = new XMLItemBuilderBeanInfo();
		return mBeanInfo;
	}
  /**
   * Builds the bean descriptor for XMLItemBuilder and stores it both in the static field and,
   * through setBeanDescriptor, on the shared instance; because that setter writes the same static
   * field, both assignments end on one value.
   */
  private void generateBeanDescriptorData() {
		XMLItemBuilderBeanInfo myBeanInfo = getXMLItemBuilderBeanInfo();

		beanDescriptor = new BeanDescriptor(atg.adapter.xml.XMLItemBuilder.class);
		beanDescriptor.setExpert(false);
		beanDescriptor.setHidden(false);
		// This getString call sits outside any try, so a missing key throws
		// MissingResourceException out through getBeanDescriptor and leaves beanDescriptor already
		// assigned but without its description.
		beanDescriptor.setShortDescription(mResourceBundle.getString("XMLItemBuilder.shortDescription"));
		myBeanInfo.setBeanDescriptor(beanDescriptor);

		// Called only for its effect on myBeanInfo; no return value is kept in this method.
		mergeSuperclassAttributeBeanInfos(atg.adapter.xml.XMLItemBuilder.class,
			myBeanInfo);
  }

  /**
   * Builds the single event set, named "log", that links XMLItemBuilder to LogListener through its
   * add and remove methods.
   */
  private void generateEventSetDescriptorData() {
		XMLItemBuilderBeanInfo myBeanInfo = getXMLItemBuilderBeanInfo();

		// Keyed by event-set name, so a second entry named "log" would replace the first before
		// the merge.
		ConcurrentHashMap eventSets = new ConcurrentHashMap();

		try {
			// Arguments are the source class, the set name, the listener interface, an empty array
			// of listener method names, and the add and remove method names; the empty array means
			// no individual listener callbacks are described.
			EventSetDescriptor eventSet =
				new EventSetDescriptor(atg.adapter.xml.XMLItemBuilder.class,
				"log",
				atg.nucleus.logging.LogListener.class,
				new String[] {},
				"addLogListener",
				"removeLogListener");
			eventSet.setExpert(false);
			// Hidden, so tools that honour the hidden flag will not show the log event set to
			// users.
			eventSet.setHidden(true);
			eventSets.put(eventSet.getName(), eventSet);
		} catch (Throwable t) {
			System.err.println("Error adding event descriptor atg.adapter.xml.XMLItemBuilder.log:");
			t.printStackTrace();
		}

		// The merged result replaces the cache; with the "log" entry missing, the array holds only
		// what the superclass merge supplies.
		eventSetDescriptors =
			mergeSuperclassEventSetBeanInfos(atg.adapter.xml.XMLItemBuilder.class,
			myBeanInfo,
			eventSets);
  }

  /**
   * Builds 49 method descriptors, each in its own try block, so one failure drops just that
   * descriptor; for example, if the setNodeValue lookup throws, the message is printed and the
   * merge receives 48 entries.
   */
  private void generateMethodDescriptorData() {
		XMLItemBuilderBeanInfo myBeanInfo = getXMLItemBuilderBeanInfo();
		// Entries are keyed by methodSignature of the resolved Method rather than by name, because
		// several methods here share a name, such as the three logInfo variants.
		ConcurrentHashMap methods = new ConcurrentHashMap();

		// Pattern repeated below: name a ParameterDescriptor per argument, resolve the Method
		// through methodReferenceFor by name and parameter type names, set the expert and hidden
		// flags, then store it.
		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pName");
			// The fourth methodReferenceFor argument is null for plain method descriptors, while
			// the property lookups further down pass a return type name there.
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"setName",
				new String[] {"java.lang.String"},
				null),
				new ParameterDescriptor[] {p0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			// getMethod returns the Method resolved above, so the key is derived from the actual
			// reflected method and not from the name string typed in this block.
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.setName:");
			t.printStackTrace();
		}

		// A null parameter-type array selects the no-argument form of getName; no
		// ParameterDescriptor array is passed because there are no parameters to describe.
		try {
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"getName",
				null,
				null));
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.getName:");
			t.printStackTrace();
		}

		// One of only five method descriptors left visible: the xmlToolsFactory getter and setter,
		// the defaultXSLExpression getter and setter, and getLogListeners; the other 44 are
		// hidden.
		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pXMLToolsFactory");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"setXmlToolsFactory",
				new String[] {"atg.xml.tools.XMLToolsFactory"},
				null),
				new ParameterDescriptor[] {p0});
			mDesc.setExpert(false);
			mDesc.setHidden(false);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.setXmlToolsFactory:");
			t.printStackTrace();
		}

		try {
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"getXmlToolsFactory",
				null,
				null));
			mDesc.setExpert(false);
			mDesc.setHidden(false);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.getXmlToolsFactory:");
			t.printStackTrace();
		}

		// Texts are looked up in the bundle inside the try, so a missing key throws
		// MissingResourceException and this descriptor is dropped while the rest still build.
		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pExpression");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"setDefaultXSLExpression",
				new String[] {"java.lang.String"},
				null),
				new ParameterDescriptor[] {p0});
			mDesc.setExpert(false);
			mDesc.setHidden(false);
			// The key follows the pattern class name, method name, then shortDescription; renaming
			// the method without updating the bundle would drop this descriptor.
			mDesc.setShortDescription(mResourceBundle.getString("XMLItemBuilder.setDefaultXSLExpression.shortDescription"));
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.setDefaultXSLExpression:");
			t.printStackTrace();
		}

		try {
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"getDefaultXSLExpression",
				null,
				null));
			mDesc.setExpert(false);
			mDesc.setHidden(false);
			mDesc.setShortDescription(mResourceBundle.getString("XMLItemBuilder.getDefaultXSLExpression.shortDescription"));
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.getDefaultXSLExpression:");
			t.printStackTrace();
		}

		// The Class-typed property editor accessors are hidden from tools, unlike the XSL
		// expression accessors just above.
		try {
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"getDatePropertyEditorClass",
				null,
				null));
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.getDatePropertyEditorClass:");
			t.printStackTrace();
		}

		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pDatePropertyEditorClass");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"setDatePropertyEditorClass",
				new String[] {"java.lang.Class"},
				null),
				new ParameterDescriptor[] {p0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.setDatePropertyEditorClass:");
			t.printStackTrace();
		}

		// Only setEnforceRequiredProperties and format attach bundle text to individual
		// parameters; every other ParameterDescriptor carries just a name.
		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pEnforceRequiredProperties");
			// Parameter keys use param0, param1 and so on, matching the argument's position rather
			// than its name.
			p0.setShortDescription(mResourceBundle.getString("XMLItemBuilder.setEnforceRequiredProperties.param0.shortDescription"));
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"setEnforceRequiredProperties",
				new String[] {"boolean"},
				null),
				new ParameterDescriptor[] {p0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.setEnforceRequiredProperties:");
			t.printStackTrace();
		}

		// Both getEnforceRequiredProperties and isEnforceRequiredProperties are described as
		// methods; the enforceRequiredProperties property further down uses the get form as its
		// reader.
		try {
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"getEnforceRequiredProperties",
				null,
				null));
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.getEnforceRequiredProperties:");
			t.printStackTrace();
		}

		try {
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"isEnforceRequiredProperties",
				null,
				null));
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.isEnforceRequiredProperties:");
			t.printStackTrace();
		}

		// The parameter type names must match the declared signature exactly, including the array
		// suffix on DynamicPropertyDescriptor[], or the lookup fails and this descriptor is
		// skipped.
		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pDocument");
			ParameterDescriptor p1 = new ParameterDescriptor();
			p1.setName("pItem");
			ParameterDescriptor p2 = new ParameterDescriptor();
			p2.setName("pDynamicProperties");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"updateProperties",
				new String[] {"org.w3c.dom.Document","atg.repository.MutableRepositoryItem","atg.beans.DynamicPropertyDescriptor[]"},
				null),
				new ParameterDescriptor[] {p0,p1,p2});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.updateProperties:");
			t.printStackTrace();
		}

		// setNodeValue takes the value before the DynamicPropertyDescriptor, while
		// addMetaTagToNode below takes the descriptor first; the type arrays follow each method's
		// own order.
		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pDocument");
			ParameterDescriptor p1 = new ParameterDescriptor();
			p1.setName("pNode");
			ParameterDescriptor p2 = new ParameterDescriptor();
			p2.setName("pValue");
			ParameterDescriptor p3 = new ParameterDescriptor();
			p3.setName("pItemDescriptor");
			ParameterDescriptor p4 = new ParameterDescriptor();
			p4.setName("pItem");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"setNodeValue",
				new String[] {"org.w3c.dom.Document","org.w3c.dom.Node","java.lang.Object","atg.beans.DynamicPropertyDescriptor","atg.repository.MutableRepositoryItem"},
				null),
				new ParameterDescriptor[] {p0,p1,p2,p3,p4});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.setNodeValue:");
			t.printStackTrace();
		}

		// Single-argument lookups on org.w3c.dom.Node; a mismatched type name here would surface
		// only as a printed stack trace, not as a failure of getMethodDescriptors.
		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pNode");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"removeNode",
				new String[] {"org.w3c.dom.Node"},
				null),
				new ParameterDescriptor[] {p0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.removeNode:");
			t.printStackTrace();
		}

		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pDocument");
			ParameterDescriptor p1 = new ParameterDescriptor();
			p1.setName("pNode");
			ParameterDescriptor p2 = new ParameterDescriptor();
			p2.setName("pDescriptor");
			ParameterDescriptor p3 = new ParameterDescriptor();
			p3.setName("pValue");
			ParameterDescriptor p4 = new ParameterDescriptor();
			p4.setName("pItem");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"addMetaTagToNode",
				new String[] {"org.w3c.dom.Document","org.w3c.dom.Node","atg.beans.DynamicPropertyDescriptor","java.lang.Object","atg.repository.MutableRepositoryItem"},
				null),
				new ParameterDescriptor[] {p0,p1,p2,p3,p4});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.addMetaTagToNode:");
			t.printStackTrace();
		}

		// Takes a RepositoryItemDescriptor rather than a DynamicPropertyDescriptor, so its key
		// differs from the property-level methods around it.
		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pDocument");
			ParameterDescriptor p1 = new ParameterDescriptor();
			p1.setName("pItem");
			ParameterDescriptor p2 = new ParameterDescriptor();
			p2.setName("pItemDescriptor");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"populateProperties",
				new String[] {"org.w3c.dom.Document","atg.repository.MutableRepositoryItem","atg.repository.RepositoryItemDescriptor"},
				null),
				new ParameterDescriptor[] {p0,p1,p2});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.populateProperties:");
			t.printStackTrace();
		}

		// Both parameters of format get bundle descriptions; if either key is missing the whole
		// descriptor is lost, not just one parameter's text.
		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pMsgKey");
			p0.setShortDescription(mResourceBundle.getString("XMLItemBuilder.format.param0.shortDescription"));
			ParameterDescriptor p1 = new ParameterDescriptor();
			p1.setName("pArgs");
			p1.setShortDescription(mResourceBundle.getString("XMLItemBuilder.format.param1.shortDescription"));
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"format",
				new String[] {"java.lang.String","java.lang.Object[]"},
				null),
				new ParameterDescriptor[] {p0,p1});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.format:");
			t.printStackTrace();
		}

		// First of two calculateXSLExpression overloads; they differ only in parameter type, so
		// each resolves to a different Method and key.
		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pDescriptor");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"calculateXSLExpression",
				new String[] {"atg.beans.DynamicPropertyDescriptor"},
				null),
				new ParameterDescriptor[] {p0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.calculateXSLExpression:");
			t.printStackTrace();
		}

		// The error text matches the previous overload's exactly, so a printed failure alone does
		// not show which of the two lookups failed.
		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pDescriptor");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"calculateXSLExpression",
				new String[] {"atg.adapter.xml.XMLRepositoryPropertyDescriptor"},
				null),
				new ParameterDescriptor[] {p0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.calculateXSLExpression:");
			t.printStackTrace();
		}

		// calculatePropertyValue and setPropertyValue below share one parameter list and differ
		// only by name.
		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pPropertyName");
			ParameterDescriptor p1 = new ParameterDescriptor();
			p1.setName("pNode");
			ParameterDescriptor p2 = new ParameterDescriptor();
			p2.setName("pItem");
			ParameterDescriptor p3 = new ParameterDescriptor();
			p3.setName("pItemDescriptor");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"calculatePropertyValue",
				new String[] {"java.lang.String","org.w3c.dom.Node","atg.repository.MutableRepositoryItem","atg.repository.RepositoryItemDescriptor"},
				null),
				new ParameterDescriptor[] {p0,p1,p2,p3});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.calculatePropertyValue:");
			t.printStackTrace();
		}

		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pPropertyName");
			ParameterDescriptor p1 = new ParameterDescriptor();
			p1.setName("pNode");
			ParameterDescriptor p2 = new ParameterDescriptor();
			p2.setName("pItem");
			ParameterDescriptor p3 = new ParameterDescriptor();
			p3.setName("pItemDescriptor");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"setPropertyValue",
				new String[] {"java.lang.String","org.w3c.dom.Node","atg.repository.MutableRepositoryItem","atg.repository.RepositoryItemDescriptor"},
				null),
				new ParameterDescriptor[] {p0,p1,p2,p3});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.setPropertyValue:");
			t.printStackTrace();
		}

		// The value arrives as a String along with a target Class, and the item parameter is a
		// plain RepositoryItem rather than the mutable type used elsewhere.
		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pPropertyValue");
			ParameterDescriptor p1 = new ParameterDescriptor();
			p1.setName("pPropertyType");
			ParameterDescriptor p2 = new ParameterDescriptor();
			p2.setName("pPropertyName");
			ParameterDescriptor p3 = new ParameterDescriptor();
			p3.setName("pItem");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"parsePropertyValue",
				new String[] {"java.lang.String","java.lang.Class","java.lang.String","atg.repository.RepositoryItem"},
				null),
				new ParameterDescriptor[] {p0,p1,p2,p3});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.parsePropertyValue:");
			t.printStackTrace();
		}

		// Reverse direction of parsePropertyValue: an Object value with a property name and a
		// mutable item.
		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pPropertyValue");
			ParameterDescriptor p1 = new ParameterDescriptor();
			p1.setName("pPropertyName");
			ParameterDescriptor p2 = new ParameterDescriptor();
			p2.setName("pItem");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"propertyValueToString",
				new String[] {"java.lang.Object","java.lang.String","atg.repository.MutableRepositoryItem"},
				null),
				new ParameterDescriptor[] {p0,p1,p2});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.propertyValueToString:");
			t.printStackTrace();
		}

		// addLogListener and removeLogListener are the same methods named in the "log" event set;
		// they are described here as hidden methods as well.
		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pListener");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"addLogListener",
				new String[] {"atg.nucleus.logging.LogListener"},
				null),
				new ParameterDescriptor[] {p0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.addLogListener:");
			t.printStackTrace();
		}

		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pListener");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"removeLogListener",
				new String[] {"atg.nucleus.logging.LogListener"},
				null),
				new ParameterDescriptor[] {p0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.removeLogListener:");
			t.printStackTrace();
		}

		// Described as a method here and again as the read-only logListenerCount property below.
		try {
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"getLogListenerCount",
				null,
				null));
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.getLogListenerCount:");
			t.printStackTrace();
		}

		// The only logging-related method descriptor left visible, and it carries bundle text;
		// that text must exist or the descriptor is dropped.
		try {
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"getLogListeners",
				null,
				null));
			mDesc.setExpert(false);
			mDesc.setHidden(false);
			mDesc.setShortDescription(mResourceBundle.getString("XMLItemBuilder.getLogListeners.shortDescription"));
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.getLogListeners:");
			t.printStackTrace();
		}

		// Array type names use the [] suffix, as in the logListeners property lookup below.
		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pListeners");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"setLogListeners",
				new String[] {"atg.nucleus.logging.LogListener[]"},
				null),
				new ParameterDescriptor[] {p0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.setLogListeners:");
			t.printStackTrace();
		}

		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pLogEvent");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"sendLogEvent",
				new String[] {"atg.nucleus.logging.LogEvent"},
				null),
				new ParameterDescriptor[] {p0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.sendLogEvent:");
			t.printStackTrace();
		}

		// The eight flag accessors that follow come in is/set pairs for info, warning, error and
		// debug; all eight are hidden, and each pair is also described as a boolean property
		// below.
		try {
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"isLoggingInfo",
				null,
				null));
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.isLoggingInfo:");
			t.printStackTrace();
		}

		// The primitive type is named "boolean", not "java.lang.Boolean", so the lookup targets
		// the primitive-argument setter.
		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pLogging");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"setLoggingInfo",
				new String[] {"boolean"},
				null),
				new ParameterDescriptor[] {p0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.setLoggingInfo:");
			t.printStackTrace();
		}

		try {
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"isLoggingWarning",
				null,
				null));
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.isLoggingWarning:");
			t.printStackTrace();
		}

		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pLogging");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"setLoggingWarning",
				new String[] {"boolean"},
				null),
				new ParameterDescriptor[] {p0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.setLoggingWarning:");
			t.printStackTrace();
		}

		try {
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"isLoggingError",
				null,
				null));
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.isLoggingError:");
			t.printStackTrace();
		}

		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pLogging");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"setLoggingError",
				new String[] {"boolean"},
				null),
				new ParameterDescriptor[] {p0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.setLoggingError:");
			t.printStackTrace();
		}

		try {
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"isLoggingDebug",
				null,
				null));
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.isLoggingDebug:");
			t.printStackTrace();
		}

		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pLogging");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"setLoggingDebug",
				new String[] {"boolean"},
				null),
				new ParameterDescriptor[] {p0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.setLoggingDebug:");
			t.printStackTrace();
		}

		// First of three logInfo overloads taking a String, a Throwable, or both; logWarning,
		// logError and logDebug repeat the same three shapes.
		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pMessage");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"logInfo",
				new String[] {"java.lang.String"},
				null),
				new ParameterDescriptor[] {p0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.logInfo:");
			t.printStackTrace();
		}

		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pThrowable");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"logInfo",
				new String[] {"java.lang.Throwable"},
				null),
				new ParameterDescriptor[] {p0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.logInfo:");
			t.printStackTrace();
		}

		// The two-argument form lists String before Throwable; swapping them would name a
		// signature different from the one described here.
		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pMessage");
			ParameterDescriptor p1 = new ParameterDescriptor();
			p1.setName("pThrowable");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"logInfo",
				new String[] {"java.lang.String","java.lang.Throwable"},
				null),
				new ParameterDescriptor[] {p0,p1});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.logInfo:");
			t.printStackTrace();
		}

		// Same three-overload layout as logInfo, hidden like the rest.
		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pMessage");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"logWarning",
				new String[] {"java.lang.String"},
				null),
				new ParameterDescriptor[] {p0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.logWarning:");
			t.printStackTrace();
		}

		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pThrowable");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"logWarning",
				new String[] {"java.lang.Throwable"},
				null),
				new ParameterDescriptor[] {p0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.logWarning:");
			t.printStackTrace();
		}

		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pMessage");
			ParameterDescriptor p1 = new ParameterDescriptor();
			p1.setName("pThrowable");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"logWarning",
				new String[] {"java.lang.String","java.lang.Throwable"},
				null),
				new ParameterDescriptor[] {p0,p1});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.logWarning:");
			t.printStackTrace();
		}

		// The error overloads share one printed message, so a failure does not identify which
		// overload broke.
		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pMessage");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"logError",
				new String[] {"java.lang.String"},
				null),
				new ParameterDescriptor[] {p0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.logError:");
			t.printStackTrace();
		}

		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pThrowable");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"logError",
				new String[] {"java.lang.Throwable"},
				null),
				new ParameterDescriptor[] {p0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.logError:");
			t.printStackTrace();
		}

		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pMessage");
			ParameterDescriptor p1 = new ParameterDescriptor();
			p1.setName("pThrowable");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"logError",
				new String[] {"java.lang.String","java.lang.Throwable"},
				null),
				new ParameterDescriptor[] {p0,p1});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.logError:");
			t.printStackTrace();
		}

		// Last group of method descriptors; after it the map holds up to 49 entries, fewer if any
		// lookups failed.
		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pMessage");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"logDebug",
				new String[] {"java.lang.String"},
				null),
				new ParameterDescriptor[] {p0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.logDebug:");
			t.printStackTrace();
		}

		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pThrowable");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"logDebug",
				new String[] {"java.lang.Throwable"},
				null),
				new ParameterDescriptor[] {p0});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.logDebug:");
			t.printStackTrace();
		}

		try {
			ParameterDescriptor p0 = new ParameterDescriptor();
			p0.setName("pMessage");
			ParameterDescriptor p1 = new ParameterDescriptor();
			p1.setName("pThrowable");
			MethodDescriptor mDesc =
				new MethodDescriptor(this.methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"logDebug",
				new String[] {"java.lang.String","java.lang.Throwable"},
				null),
				new ParameterDescriptor[] {p0,p1});
			mDesc.setExpert(false);
			mDesc.setHidden(true);
			methods.put(methodSignature(mDesc.getMethod()), mDesc);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.adapter.xml.XMLItemBuilder.logDebug:");
			t.printStackTrace();
		}

		// Whatever entries survived are merged with superclass method data, and the result becomes
		// the cached array returned by getMethodDescriptors.
		methodDescriptors =
			mergeSuperclassMethodBeanInfos(atg.adapter.xml.XMLItemBuilder.class,
			myBeanInfo,
			methods);
  }

  /**
   * Builds 11 property descriptors; each pairs a reader and a writer resolved through
   * methodReferenceFor, with the fourth argument naming the expected return type.
   */
  private void generatePropertyDescriptorData() {
		XMLItemBuilderBeanInfo myBeanInfo = getXMLItemBuilderBeanInfo();

		// Keyed by property name, so two descriptors with the same name would leave only the later
		// one.
		ConcurrentHashMap properties = new ConcurrentHashMap();

		// Every property here is neither bound nor constrained and has no property editor; only
		// the hidden flag and the optional bundle text vary.
		try {
			PropertyDescriptor property =
				new PropertyDescriptor("name",
				methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"getName",
				null,
				"java.lang.String"),
				methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"setName",
				new String[] {"java.lang.String"},
				"void"));
			property.setBound(false);
			property.setConstrained(false);
			// A null editor class leaves editor selection to the standard JavaBeans lookup for the
			// property type.
			property.setPropertyEditorClass(null);
			property.setExpert(false);
			property.setHidden(true);
			properties.put(property.getName(), property);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.adapter.xml.XMLItemBuilder.name:");
			t.printStackTrace();
		}

		// The property type is java.lang.Class, read and written through the same accessors
		// described as hidden methods above.
		try {
			PropertyDescriptor property =
				new PropertyDescriptor("datePropertyEditorClass",
				methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"getDatePropertyEditorClass",
				null,
				"java.lang.Class"),
				methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"setDatePropertyEditorClass",
				new String[] {"java.lang.Class"},
				"void"));
			property.setBound(false);
			property.setConstrained(false);
			property.setPropertyEditorClass(null);
			property.setExpert(false);
			property.setHidden(true);
			properties.put(property.getName(), property);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.adapter.xml.XMLItemBuilder.datePropertyEditorClass:");
			t.printStackTrace();
		}

		// One of three visible properties, with defaultXSLExpression and logListeners; only these
		// three look up bundle text, using the key pattern class, property, shortDescription.
		try {
			PropertyDescriptor property =
				new PropertyDescriptor("defaultXSLExpression",
				methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"getDefaultXSLExpression",
				null,
				"java.lang.String"),
				methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"setDefaultXSLExpression",
				new String[] {"java.lang.String"},
				"void"));
			property.setBound(false);
			property.setConstrained(false);
			property.setPropertyEditorClass(null);
			property.setExpert(false);
			property.setHidden(false);
			property.setShortDescription(mResourceBundle.getString("XMLItemBuilder.defaultXSLExpression.shortDescription"));
			properties.put(property.getName(), property);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.adapter.xml.XMLItemBuilder.defaultXSLExpression:");
			t.printStackTrace();
		}

		// Uses the is form as its reader, which is the standard JavaBeans form for a boolean
		// property.
		try {
			PropertyDescriptor property =
				new PropertyDescriptor("loggingError",
				methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"isLoggingError",
				null,
				"boolean"),
				methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"setLoggingError",
				new String[] {"boolean"},
				"void"));
			property.setBound(false);
			property.setConstrained(false);
			property.setPropertyEditorClass(null);
			property.setExpert(false);
			property.setHidden(true);
			properties.put(property.getName(), property);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.adapter.xml.XMLItemBuilder.loggingError:");
			t.printStackTrace();
		}

		// Visible but has no bundle text, so no short description is set and a missing key cannot
		// drop it.
		try {
			PropertyDescriptor property =
				new PropertyDescriptor("xmlToolsFactory",
				methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"getXmlToolsFactory",
				null,
				"atg.xml.tools.XMLToolsFactory"),
				methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"setXmlToolsFactory",
				new String[] {"atg.xml.tools.XMLToolsFactory"},
				"void"));
			property.setBound(false);
			property.setConstrained(false);
			property.setPropertyEditorClass(null);
			property.setExpert(false);
			property.setHidden(false);
			properties.put(property.getName(), property);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.adapter.xml.XMLItemBuilder.xmlToolsFactory:");
			t.printStackTrace();
		}

		// A null write method makes logListenerCount read-only; its reader must return "int".
		try {
			PropertyDescriptor property =
				new PropertyDescriptor("logListenerCount",
				methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"getLogListenerCount",
				null,
				"int"),
				null);
			property.setBound(false);
			property.setConstrained(false);
			property.setPropertyEditorClass(null);
			property.setExpert(false);
			property.setHidden(true);
			properties.put(property.getName(), property);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.adapter.xml.XMLItemBuilder.logListenerCount:");
			t.printStackTrace();
		}

		try {
			PropertyDescriptor property =
				new PropertyDescriptor("loggingDebug",
				methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"isLoggingDebug",
				null,
				"boolean"),
				methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"setLoggingDebug",
				new String[] {"boolean"},
				"void"));
			property.setBound(false);
			property.setConstrained(false);
			property.setPropertyEditorClass(null);
			property.setExpert(false);
			property.setHidden(true);
			properties.put(property.getName(), property);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.adapter.xml.XMLItemBuilder.loggingDebug:");
			t.printStackTrace();
		}

		// Reader and writer both use LogListener[]; if their types disagreed the
		// PropertyDescriptor constructor would throw and this property would be skipped.
		try {
			PropertyDescriptor property =
				new PropertyDescriptor("logListeners",
				methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"getLogListeners",
				null,
				"atg.nucleus.logging.LogListener[]"),
				methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"setLogListeners",
				new String[] {"atg.nucleus.logging.LogListener[]"},
				"void"));
			property.setBound(false);
			property.setConstrained(false);
			property.setPropertyEditorClass(null);
			property.setExpert(false);
			property.setHidden(false);
			property.setShortDescription(mResourceBundle.getString("XMLItemBuilder.logListeners.shortDescription"));
			properties.put(property.getName(), property);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.adapter.xml.XMLItemBuilder.logListeners:");
			t.printStackTrace();
		}

		// Reads through getEnforceRequiredProperties rather than isEnforceRequiredProperties,
		// although both exist as methods.
		try {
			PropertyDescriptor property =
				new PropertyDescriptor("enforceRequiredProperties",
				methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"getEnforceRequiredProperties",
				null,
				"boolean"),
				methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"setEnforceRequiredProperties",
				new String[] {"boolean"},
				"void"));
			property.setBound(false);
			property.setConstrained(false);
			property.setPropertyEditorClass(null);
			property.setExpert(false);
			property.setHidden(true);
			properties.put(property.getName(), property);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.adapter.xml.XMLItemBuilder.enforceRequiredProperties:");
			t.printStackTrace();
		}

		try {
			PropertyDescriptor property =
				new PropertyDescriptor("loggingInfo",
				methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"isLoggingInfo",
				null,
				"boolean"),
				methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"setLoggingInfo",
				new String[] {"boolean"},
				"void"));
			property.setBound(false);
			property.setConstrained(false);
			property.setPropertyEditorClass(null);
			property.setExpert(false);
			property.setHidden(true);
			properties.put(property.getName(), property);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.adapter.xml.XMLItemBuilder.loggingInfo:");
			t.printStackTrace();
		}

		try {
			PropertyDescriptor property =
				new PropertyDescriptor("loggingWarning",
				methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"isLoggingWarning",
				null,
				"boolean"),
				methodReferenceFor(atg.adapter.xml.XMLItemBuilder.class,
				"setLoggingWarning",
				new String[] {"boolean"},
				"void"));
			property.setBound(false);
			property.setConstrained(false);
			property.setPropertyEditorClass(null);
			property.setExpert(false);
			property.setHidden(true);
			properties.put(property.getName(), property);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.adapter.xml.XMLItemBuilder.loggingWarning:");
			t.printStackTrace();
		}

		// The merged result becomes the cached array, so a property whose block failed is simply
		// absent rather than reported to the caller.
		propertyDescriptors =
			mergeSuperclassPropertyBeanInfos(atg.adapter.xml.XMLItemBuilder.class,
			myBeanInfo,
			properties);
  }

  /**
   * Builds data only when the static cache is null; generateBeanDescriptorData assigns the field
   * itself, so this returns the newly built descriptor.
   */
  public BeanDescriptor getBeanDescriptor() {
    if (this.beanDescriptor == null) generateBeanDescriptorData();

    return this.beanDescriptor;
  }

  /**
   * Writes the static field, so a value set through any instance replaces the descriptor seen by
   * every instance.
   */
  public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
    this.beanDescriptor = beanDescriptor;
  }

  /**
   * Lazy like the other getters; two threads arriving at once can both see null and both run the
   * generate method, with the later assignment kept.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    if (this.eventSetDescriptors == null) generateEventSetDescriptorData();

    return this.eventSetDescriptors;
  }

  /**
   * Replaces the shared cache; setting null makes the next getter call rebuild it.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
    this.eventSetDescriptors = eventSetDescriptors;
  }

  /**
   * The first call runs all 49 lookups; later calls return the cached array.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    if (this.methodDescriptors == null) generateMethodDescriptorData();

    return this.methodDescriptors;
  }

  /**
   * Replaces the shared method cache for every instance.
   */
  public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
    this.methodDescriptors = methodDescriptors;
  }

  /**
   * Triggers building the 11 property descriptors on first call and returns the merged array.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (this.propertyDescriptors == null) generatePropertyDescriptorData();

    return this.propertyDescriptors;
  }

  /**
   * Replaces the shared property cache; after a null assignment the next getPropertyDescriptors
   * call rebuilds it.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
    this.propertyDescriptors = propertyDescriptors;
  }
}

/*
 * Supplies JavaBeans descriptor metadata for FastHTMLMetaTagFilter: one bean descriptor, one event
 * set, up to 38 method descriptors and up to 10 property descriptors. Each public getter checks a
 * static cache and, on its first call, runs the matching generate method. That method builds each
 * descriptor in its own try block, gathers the results in a map, and caches whatever the
 * superclass merge helper returns. The caches are static, so every instance shares them and the
 * public setters replace them for all callers. The resource bundle must be loaded before
 * descriptions are read; the shared-instance accessor loads it as its first step.
 */
package atg.adapter.html;

import atg.beaninfo.GeneratedBeanInfo;
import atg.nucleus.logging.LogListener;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
* BeanInfo descriptor for atg.adapter.html.FastHTMLMetaTagFilter
* @see atg.adapter.html.FastHTMLMetaTagFilter
*/
public class FastHTMLMetaTagFilterBeanInfo extends GeneratedBeanInfo
{
  public static String  beanInfoGeneratorVersion = "$Id$";

/**
 * Shared instance handed to every mergeSuperclass*BeanInfos call. It is built lazily by
 * getFastHTMLMetaTagFilterBeanInfo. Because the descriptor caches are static, this object and any
 * other instance of the class read and write the same cached arrays.
 */
static FastHTMLMetaTagFilterBeanInfo mBeanInfo;
/**
 * Each of these static caches stays null until its getter first runs the matching generate method.
 * Assigning null through a public setter makes the next get rebuild it from scratch. A non-null
 * value is returned as is, with no further checks.
 */
static BeanDescriptor beanDescriptor;
/**
 * Holds the merged event sets. Only one set, named "log", is built locally before the merge.
 */
static EventSetDescriptor[] eventSetDescriptors;
/**
 * Holds the merged method descriptors. Locally this is up to 38 entries, fewer if any block below
 * fails and prints to System.err instead.
 */
static MethodDescriptor[] methodDescriptors;
/**
 * Holds the merged property descriptors. Locally this is up to 10 named properties, one of them
 * read-only.
 */
static PropertyDescriptor[] propertyDescriptors;
/**
 * Read directly with getString in the method and property generators, with no null check at those
 * sites. It must therefore be loaded first, which getFastHTMLMetaTagFilterBeanInfo ensures before
 * either generator reaches its getString call.
 */
static ResourceBundle mResourceBundle;

///////////////////////////////////////////////////////////////////////////////////
private static synchronized ResourceBundle _initResourceBundle() {
	// The method is synchronized, so concurrent first callers see a single load. Later calls just
	// return the cached bundle.
	if (mResourceBundle == null) {
		// ResourceBundle.getBundle resolves against the default locale. If no bundle of this base
		// name exists, it throws MissingResourceException. That exception is not caught here, so
		// it propagates out of whichever generate method called the accessor, before any try block
		// runs.
		mResourceBundle = ResourceBundle.getBundle ("atg.adapter.html.HtmlBeanInfoResources");
	}
	return mResourceBundle;
}

///////////////////////////////////////////////////////////////////////////////////
private FastHTMLMetaTagFilterBeanInfo getFastHTMLMetaTagFilterBeanInfo() { 
	// The bundle is loaded on every call, ahead of the instance check, so any generate method that
	// fetched aBeanInfo can rely on mResourceBundle being non-null. Removing this line would make
	// the later getString calls throw NullPointerException. Those throws are caught by the
	// per-descriptor catch blocks, which would silently drop the only two described entries.
	_initResourceBundle();
	// One instance is created once and then reused by all four generate methods as the target
	// passed to the merge helpers.
	if (mBeanInfo == null) {
		mBeanInfo = new FastHTMLMetaTagFilterBeanInfo();
	}
	return mBeanInfo;
}

///////////////////////////////////////////////////////////////////////////////////
private void generateBeanDescriptorData() {
	// Fetching the shared instance also loads the bundle, although this generator reads no
	// descriptions.
	FastHTMLMetaTagFilterBeanInfo aBeanInfo = getFastHTMLMetaTagFilterBeanInfo();

	// Create the bean descriptor from the bean info
 	beanDescriptor = new BeanDescriptor(atg.adapter.html.FastHTMLMetaTagFilter.class);
	// beanDescriptor is static, so this stores the same object into the same field the previous
	// line assigned. The merge call that follows therefore receives an aBeanInfo whose bean
	// descriptor is already set.
	aBeanInfo.setBeanDescriptor(beanDescriptor);
	// The return value of this merge is not kept. Whatever it contributes has to happen through
	// aBeanInfo, and the cached beanDescriptor remains the object created above.
	mergeSuperclassAttributeBeanInfos(atg.adapter.html.FastHTMLMetaTagFilter.class, aBeanInfo);
}

///////////////////////////////////////////////////////////////////////////////////
private void generateEventSetDescriptorData() {
	FastHTMLMetaTagFilterBeanInfo aBeanInfo = getFastHTMLMetaTagFilterBeanInfo();

	// Create an EventSetDescriptor hash map to obtain a combined list of event set descriptors
	//   for this bean.
	ConcurrentHashMap aEventSetDescriptorMap = new ConcurrentHashMap(); 

	// The catch takes any Throwable, Errors included. If construction fails, the map stays empty
	// and the merge below still runs, so the event-set cache may end up without the "log" entry.
	// The only trace is the message on System.err.
	try {
		EventSetDescriptor aEventSetDescriptor0 = null;
		// The empty String array means the descriptor names no listener methods. The add and
		// remove method names are looked up reflectively on FastHTMLMetaTagFilter, and if either
		// is missing, the constructor's exception lands in the catch below.
		aEventSetDescriptor0 =
			new EventSetDescriptor(atg.adapter.html.FastHTMLMetaTagFilter.class, "log" , LogListener.class, new String[0], "addLogListener" , "removeLogListener" );
		aEventSetDescriptor0.setExpert(false);
		// Hidden marks the event set for tools rather than for human-facing editors. Expert false
		// only clears the expert flag.
		aEventSetDescriptor0.setHidden(true);

		// The key is the set name, "log". A merge that keys sets by name would then see this entry
		// under that name.
		aEventSetDescriptorMap.put (aEventSetDescriptor0.getName(), aEventSetDescriptor0);

	} catch (Throwable aThrowable0) {
		System.err.println( "Error adding event descriptor atg.adapter.html.FastHTMLMetaTagFilter.log:" );
		aThrowable0.printStackTrace();
	}

	// The merged array, not the local map, becomes the cache that getEventSetDescriptors returns
	// from then on.
	eventSetDescriptors = 
		mergeSuperclassEventSetBeanInfos(atg.adapter.html.FastHTMLMetaTagFilter.class, aBeanInfo, aEventSetDescriptorMap);
}

///////////////////////////////////////////////////////////////////////////////////
private void generateMethodDescriptorData() {
	// This call loads mResourceBundle as well as returning the shared instance. That load is why
	// the getLogListeners block further down can call getString on the field without checking it.
	FastHTMLMetaTagFilterBeanInfo aBeanInfo = getFastHTMLMetaTagFilterBeanInfo();

	// Create a MethodDescriptor hash map to obtain a combined list of method descriptors
	//   for this bean.
	ConcurrentHashMap aMethodDescriptorMap = new ConcurrentHashMap(); 

	// Every block in this method follows the same steps. It names the parameters, resolves the
	// method by name and parameter type names, marks the descriptor, and puts it into the map. Any
	// failure prints the method name and a stack trace, then skips only that one entry.
	try {
		MethodDescriptor aMethodDescriptor0 = null;
		// ParameterDescriptor carries only metadata. The name given here labels the single String
		// parameter of setName and does not affect which method is resolved.
		ParameterDescriptor pName = new ParameterDescriptor ();
		pName.setName("pName");
		aMethodDescriptor0 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "setName", new String[] {"java.lang.String"}, null), 
				new ParameterDescriptor[] {pName} );
		aMethodDescriptor0.setExpert(false);
		aMethodDescriptor0.setHidden(true);
		// Entries are keyed by a signature built from the resolved Method rather than by
		// getName(). Since put replaces any value under an equal key, name keys would let the two
		// parse overloads, or the three overloads each of logInfo, logWarning, logError and
		// logDebug, overwrite one another.
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor0.getMethod()), aMethodDescriptor0);

	} catch (Throwable aThrowable0) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.setName:" );
		aThrowable0.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor1 = null;
		aMethodDescriptor1 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "getName", null, null));
		aMethodDescriptor1.setExpert(false);
		aMethodDescriptor1.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor1.getMethod()), aMethodDescriptor1);

	} catch (Throwable aThrowable1) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.getName:" );
		aThrowable1.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor2 = null;
		ParameterDescriptor pArrayTokens = new ParameterDescriptor ();
		pArrayTokens.setName("pArrayTokens");
		aMethodDescriptor2 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "setArrayTokens", new String[] {"java.lang.String[]"}, null), 
				new ParameterDescriptor[] {pArrayTokens} );
		aMethodDescriptor2.setExpert(false);
		aMethodDescriptor2.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor2.getMethod()), aMethodDescriptor2);

	} catch (Throwable aThrowable2) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.setArrayTokens:" );
		aThrowable2.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor3 = null;
		aMethodDescriptor3 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "getArrayTokens", null, null));
		aMethodDescriptor3.setExpert(false);
		aMethodDescriptor3.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor3.getMethod()), aMethodDescriptor3);

	} catch (Throwable aThrowable3) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.getArrayTokens:" );
		aThrowable3.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor4 = null;
		aMethodDescriptor4 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "getDatePropertyEditorClass", null, null));
		aMethodDescriptor4.setExpert(false);
		aMethodDescriptor4.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor4.getMethod()), aMethodDescriptor4);

	} catch (Throwable aThrowable4) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.getDatePropertyEditorClass:" );
		aThrowable4.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor5 = null;
		ParameterDescriptor pDatePropertyEditorClass = new ParameterDescriptor ();
		pDatePropertyEditorClass.setName("pDatePropertyEditorClass");
		aMethodDescriptor5 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "setDatePropertyEditorClass", new String[] {"java.lang.Class"}, null), 
				new ParameterDescriptor[] {pDatePropertyEditorClass} );
		aMethodDescriptor5.setExpert(false);
		aMethodDescriptor5.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor5.getMethod()), aMethodDescriptor5);

	} catch (Throwable aThrowable5) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.setDatePropertyEditorClass:" );
		aThrowable5.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor6 = null;
		ParameterDescriptor pNullProperties = new ParameterDescriptor ();
		pNullProperties.setName("pNullProperties");
		aMethodDescriptor6 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "setNullPropertiesEnabled", new String[] {"boolean"}, null), 
				new ParameterDescriptor[] {pNullProperties} );
		aMethodDescriptor6.setExpert(false);
		aMethodDescriptor6.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor6.getMethod()), aMethodDescriptor6);

	} catch (Throwable aThrowable6) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.setNullPropertiesEnabled:" );
		aThrowable6.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor7 = null;
		aMethodDescriptor7 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "isNullPropertiesEnabled", null, null));
		aMethodDescriptor7.setExpert(false);
		aMethodDescriptor7.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor7.getMethod()), aMethodDescriptor7);

	} catch (Throwable aThrowable7) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.isNullPropertiesEnabled:" );
		aThrowable7.printStackTrace();
	}

	// This parse variant takes a java.io.Reader. The next block registers a second parse taking an
	// InputStream, with the same item and item-descriptor parameters.
	try {
		MethodDescriptor aMethodDescriptor8 = null;
		ParameterDescriptor pReader = new ParameterDescriptor ();
		pReader.setName("pReader");
		ParameterDescriptor pItem = new ParameterDescriptor ();
		pItem.setName("pItem");
		ParameterDescriptor pItemDescriptor = new ParameterDescriptor ();
		pItemDescriptor.setName("pItemDescriptor");
		aMethodDescriptor8 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "parse", new String[] {"java.io.Reader", "atg.repository.MutableRepositoryItem", "atg.repository.RepositoryItemDescriptor"}, null), 
				new ParameterDescriptor[] {pReader, pItem, pItemDescriptor} );
		aMethodDescriptor8.setExpert(false);
		aMethodDescriptor8.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor8.getMethod()), aMethodDescriptor8);

	} catch (Throwable aThrowable8) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.parse:" );
		aThrowable8.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor9 = null;
		ParameterDescriptor pIn = new ParameterDescriptor ();
		pIn.setName("pIn");
		ParameterDescriptor pItem1 = new ParameterDescriptor ();
		// The local variable is pItem1, but the descriptor name is "pItem". Only the name passed
		// to setName is exposed, so both parse overloads show identical parameter names after the
		// first.
		pItem1.setName("pItem");
		ParameterDescriptor pItemDescriptor1 = new ParameterDescriptor ();
		pItemDescriptor1.setName("pItemDescriptor");
		aMethodDescriptor9 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "parse", new String[] {"java.io.InputStream", "atg.repository.MutableRepositoryItem", "atg.repository.RepositoryItemDescriptor"}, null), 
				new ParameterDescriptor[] {pIn, pItem1, pItemDescriptor1} );
		aMethodDescriptor9.setExpert(false);
		aMethodDescriptor9.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor9.getMethod()), aMethodDescriptor9);

	} catch (Throwable aThrowable9) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.parse:" );
		aThrowable9.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor10 = null;
		// The parameter is declared with type "int", so the lookup targets parseChar(int) and not
		// a char overload.
		ParameterDescriptor ch = new ParameterDescriptor ();
		ch.setName("ch");
		aMethodDescriptor10 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "parseChar", new String[] {"int"}, null), 
				new ParameterDescriptor[] {ch} );
		aMethodDescriptor10.setExpert(false);
		aMethodDescriptor10.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor10.getMethod()), aMethodDescriptor10);

	} catch (Throwable aThrowable10) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.parseChar:" );
		aThrowable10.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor11 = null;
		ParameterDescriptor pTag = new ParameterDescriptor ();
		pTag.setName("pTag");
		aMethodDescriptor11 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "handleNewTag", new String[] {"atg.servlet.pagefilter.ParsedTag"}, null), 
				new ParameterDescriptor[] {pTag} );
		aMethodDescriptor11.setExpert(false);
		aMethodDescriptor11.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor11.getMethod()), aMethodDescriptor11);

	} catch (Throwable aThrowable11) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.handleNewTag:" );
		aThrowable11.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor12 = null;
		ParameterDescriptor pListener = new ParameterDescriptor ();
		pListener.setName("pListener");
		aMethodDescriptor12 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "addLogListener", new String[] {"atg.nucleus.logging.LogListener"}, null), 
				new ParameterDescriptor[] {pListener} );
		aMethodDescriptor12.setExpert(false);
		aMethodDescriptor12.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor12.getMethod()), aMethodDescriptor12);

	} catch (Throwable aThrowable12) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.addLogListener:" );
		aThrowable12.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor13 = null;
		ParameterDescriptor pListener1 = new ParameterDescriptor ();
		pListener1.setName("pListener");
		aMethodDescriptor13 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "removeLogListener", new String[] {"atg.nucleus.logging.LogListener"}, null), 
				new ParameterDescriptor[] {pListener1} );
		aMethodDescriptor13.setExpert(false);
		aMethodDescriptor13.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor13.getMethod()), aMethodDescriptor13);

	} catch (Throwable aThrowable13) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.removeLogListener:" );
		aThrowable13.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor14 = null;
		aMethodDescriptor14 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "getLogListenerCount", null, null));
		aMethodDescriptor14.setExpert(false);
		aMethodDescriptor14.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor14.getMethod()), aMethodDescriptor14);

	} catch (Throwable aThrowable14) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.getLogListenerCount:" );
		aThrowable14.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor15 = null;
		aMethodDescriptor15 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "getLogListeners", null, null));
		aMethodDescriptor15.setExpert(false);
		// This is the only method descriptor left visible, and the only one given a short
		// description.
		aMethodDescriptor15.setHidden(false);
		// If the bundle lacks this key, getString throws MissingResourceException before the put
		// line runs. The catch below then drops the getLogListeners descriptor entirely rather
		// than keeping it without a description.
		aMethodDescriptor15.setShortDescription (mResourceBundle.getString ("FastHTMLMetaTagFilter.getLogListeners.shortDescription"));
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor15.getMethod()), aMethodDescriptor15);

	} catch (Throwable aThrowable15) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.getLogListeners:" );
		aThrowable15.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor16 = null;
		ParameterDescriptor pListeners = new ParameterDescriptor ();
		pListeners.setName("pListeners");
		aMethodDescriptor16 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "setLogListeners", new String[] {"atg.nucleus.logging.LogListener[]"}, null), 
				new ParameterDescriptor[] {pListeners} );
		aMethodDescriptor16.setExpert(false);
		aMethodDescriptor16.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor16.getMethod()), aMethodDescriptor16);

	} catch (Throwable aThrowable16) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.setLogListeners:" );
		aThrowable16.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor17 = null;
		ParameterDescriptor pLogEvent = new ParameterDescriptor ();
		pLogEvent.setName("pLogEvent");
		aMethodDescriptor17 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "sendLogEvent", new String[] {"atg.nucleus.logging.LogEvent"}, null), 
				new ParameterDescriptor[] {pLogEvent} );
		aMethodDescriptor17.setExpert(false);
		aMethodDescriptor17.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor17.getMethod()), aMethodDescriptor17);

	} catch (Throwable aThrowable17) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.sendLogEvent:" );
		aThrowable17.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor18 = null;
		aMethodDescriptor18 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "isLoggingInfo", null, null));
		aMethodDescriptor18.setExpert(false);
		aMethodDescriptor18.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor18.getMethod()), aMethodDescriptor18);

	} catch (Throwable aThrowable18) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.isLoggingInfo:" );
		aThrowable18.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor19 = null;
		ParameterDescriptor pLogging = new ParameterDescriptor ();
		pLogging.setName("pLogging");
		aMethodDescriptor19 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "setLoggingInfo", new String[] {"boolean"}, null), 
				new ParameterDescriptor[] {pLogging} );
		aMethodDescriptor19.setExpert(false);
		aMethodDescriptor19.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor19.getMethod()), aMethodDescriptor19);

	} catch (Throwable aThrowable19) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.setLoggingInfo:" );
		aThrowable19.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor20 = null;
		aMethodDescriptor20 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "isLoggingWarning", null, null));
		aMethodDescriptor20.setExpert(false);
		aMethodDescriptor20.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor20.getMethod()), aMethodDescriptor20);

	} catch (Throwable aThrowable20) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.isLoggingWarning:" );
		aThrowable20.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor21 = null;
		ParameterDescriptor pLogging1 = new ParameterDescriptor ();
		pLogging1.setName("pLogging");
		aMethodDescriptor21 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "setLoggingWarning", new String[] {"boolean"}, null), 
				new ParameterDescriptor[] {pLogging1} );
		aMethodDescriptor21.setExpert(false);
		aMethodDescriptor21.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor21.getMethod()), aMethodDescriptor21);

	} catch (Throwable aThrowable21) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.setLoggingWarning:" );
		aThrowable21.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor22 = null;
		aMethodDescriptor22 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "isLoggingError", null, null));
		aMethodDescriptor22.setExpert(false);
		aMethodDescriptor22.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor22.getMethod()), aMethodDescriptor22);

	} catch (Throwable aThrowable22) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.isLoggingError:" );
		aThrowable22.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor23 = null;
		ParameterDescriptor pLogging2 = new ParameterDescriptor ();
		pLogging2.setName("pLogging");
		aMethodDescriptor23 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "setLoggingError", new String[] {"boolean"}, null), 
				new ParameterDescriptor[] {pLogging2} );
		aMethodDescriptor23.setExpert(false);
		aMethodDescriptor23.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor23.getMethod()), aMethodDescriptor23);

	} catch (Throwable aThrowable23) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.setLoggingError:" );
		aThrowable23.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor24 = null;
		aMethodDescriptor24 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "isLoggingDebug", null, null));
		aMethodDescriptor24.setExpert(false);
		aMethodDescriptor24.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor24.getMethod()), aMethodDescriptor24);

	} catch (Throwable aThrowable24) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.isLoggingDebug:" );
		aThrowable24.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor25 = null;
		ParameterDescriptor pLogging3 = new ParameterDescriptor ();
		pLogging3.setName("pLogging");
		aMethodDescriptor25 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "setLoggingDebug", new String[] {"boolean"}, null), 
				new ParameterDescriptor[] {pLogging3} );
		aMethodDescriptor25.setExpert(false);
		aMethodDescriptor25.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor25.getMethod()), aMethodDescriptor25);

	} catch (Throwable aThrowable25) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.setLoggingDebug:" );
		aThrowable25.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor26 = null;
		ParameterDescriptor pMessage = new ParameterDescriptor ();
		pMessage.setName("pMessage");
		aMethodDescriptor26 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "logInfo", new String[] {"java.lang.String"}, null), 
				new ParameterDescriptor[] {pMessage} );
		aMethodDescriptor26.setExpert(false);
		aMethodDescriptor26.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor26.getMethod()), aMethodDescriptor26);

	} catch (Throwable aThrowable26) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.logInfo:" );
		aThrowable26.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor27 = null;
		ParameterDescriptor pThrowable = new ParameterDescriptor ();
		pThrowable.setName("pThrowable");
		aMethodDescriptor27 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "logInfo", new String[] {"java.lang.Throwable"}, null), 
				new ParameterDescriptor[] {pThrowable} );
		aMethodDescriptor27.setExpert(false);
		aMethodDescriptor27.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor27.getMethod()), aMethodDescriptor27);

	} catch (Throwable aThrowable27) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.logInfo:" );
		aThrowable27.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor28 = null;
		ParameterDescriptor pMessage1 = new ParameterDescriptor ();
		pMessage1.setName("pMessage");
		ParameterDescriptor pThrowable1 = new ParameterDescriptor ();
		pThrowable1.setName("pThrowable");
		aMethodDescriptor28 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "logInfo", new String[] {"java.lang.String", "java.lang.Throwable"}, null), 
				new ParameterDescriptor[] {pMessage1, pThrowable1} );
		aMethodDescriptor28.setExpert(false);
		aMethodDescriptor28.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor28.getMethod()), aMethodDescriptor28);

	} catch (Throwable aThrowable28) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.logInfo:" );
		aThrowable28.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor29 = null;
		ParameterDescriptor pMessage2 = new ParameterDescriptor ();
		pMessage2.setName("pMessage");
		aMethodDescriptor29 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "logWarning", new String[] {"java.lang.String"}, null), 
				new ParameterDescriptor[] {pMessage2} );
		aMethodDescriptor29.setExpert(false);
		aMethodDescriptor29.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor29.getMethod()), aMethodDescriptor29);

	} catch (Throwable aThrowable29) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.logWarning:" );
		aThrowable29.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor30 = null;
		ParameterDescriptor pThrowable2 = new ParameterDescriptor ();
		pThrowable2.setName("pThrowable");
		aMethodDescriptor30 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "logWarning", new String[] {"java.lang.Throwable"}, null), 
				new ParameterDescriptor[] {pThrowable2} );
		aMethodDescriptor30.setExpert(false);
		aMethodDescriptor30.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor30.getMethod()), aMethodDescriptor30);

	} catch (Throwable aThrowable30) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.logWarning:" );
		aThrowable30.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor31 = null;
		ParameterDescriptor pMessage3 = new ParameterDescriptor ();
		pMessage3.setName("pMessage");
		ParameterDescriptor pThrowable3 = new ParameterDescriptor ();
		pThrowable3.setName("pThrowable");
		aMethodDescriptor31 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "logWarning", new String[] {"java.lang.String", "java.lang.Throwable"}, null), 
				new ParameterDescriptor[] {pMessage3, pThrowable3} );
		aMethodDescriptor31.setExpert(false);
		aMethodDescriptor31.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor31.getMethod()), aMethodDescriptor31);

	} catch (Throwable aThrowable31) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.logWarning:" );
		aThrowable31.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor32 = null;
		ParameterDescriptor pMessage4 = new ParameterDescriptor ();
		pMessage4.setName("pMessage");
		aMethodDescriptor32 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "logError", new String[] {"java.lang.String"}, null), 
				new ParameterDescriptor[] {pMessage4} );
		aMethodDescriptor32.setExpert(false);
		aMethodDescriptor32.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor32.getMethod()), aMethodDescriptor32);

	} catch (Throwable aThrowable32) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.logError:" );
		aThrowable32.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor33 = null;
		ParameterDescriptor pThrowable4 = new ParameterDescriptor ();
		pThrowable4.setName("pThrowable");
		aMethodDescriptor33 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "logError", new String[] {"java.lang.Throwable"}, null), 
				new ParameterDescriptor[] {pThrowable4} );
		aMethodDescriptor33.setExpert(false);
		aMethodDescriptor33.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor33.getMethod()), aMethodDescriptor33);

	} catch (Throwable aThrowable33) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.logError:" );
		aThrowable33.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor34 = null;
		ParameterDescriptor pMessage5 = new ParameterDescriptor ();
		pMessage5.setName("pMessage");
		ParameterDescriptor pThrowable5 = new ParameterDescriptor ();
		pThrowable5.setName("pThrowable");
		aMethodDescriptor34 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "logError", new String[] {"java.lang.String", "java.lang.Throwable"}, null), 
				new ParameterDescriptor[] {pMessage5, pThrowable5} );
		aMethodDescriptor34.setExpert(false);
		aMethodDescriptor34.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor34.getMethod()), aMethodDescriptor34);

	} catch (Throwable aThrowable34) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.logError:" );
		aThrowable34.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor35 = null;
		ParameterDescriptor pMessage6 = new ParameterDescriptor ();
		pMessage6.setName("pMessage");
		aMethodDescriptor35 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "logDebug", new String[] {"java.lang.String"}, null), 
				new ParameterDescriptor[] {pMessage6} );
		aMethodDescriptor35.setExpert(false);
		aMethodDescriptor35.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor35.getMethod()), aMethodDescriptor35);

	} catch (Throwable aThrowable35) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.logDebug:" );
		aThrowable35.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor36 = null;
		ParameterDescriptor pThrowable6 = new ParameterDescriptor ();
		pThrowable6.setName("pThrowable");
		aMethodDescriptor36 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "logDebug", new String[] {"java.lang.Throwable"}, null), 
				new ParameterDescriptor[] {pThrowable6} );
		aMethodDescriptor36.setExpert(false);
		aMethodDescriptor36.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor36.getMethod()), aMethodDescriptor36);

	} catch (Throwable aThrowable36) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.logDebug:" );
		aThrowable36.printStackTrace();
	}

	try {
		MethodDescriptor aMethodDescriptor37 = null;
		ParameterDescriptor pMessage7 = new ParameterDescriptor ();
		pMessage7.setName("pMessage");
		ParameterDescriptor pThrowable7 = new ParameterDescriptor ();
		pThrowable7.setName("pThrowable");
		aMethodDescriptor37 =
			new MethodDescriptor(methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "logDebug", new String[] {"java.lang.String", "java.lang.Throwable"}, null), 
				new ParameterDescriptor[] {pMessage7, pThrowable7} );
		aMethodDescriptor37.setExpert(false);
		aMethodDescriptor37.setHidden(true);
		aMethodDescriptorMap.put (methodSignature (aMethodDescriptor37.getMethod()), aMethodDescriptor37);

	} catch (Throwable aThrowable37) {
		System.err.println( "Error adding method descriptor atg.adapter.html.FastHTMLMetaTagFilter.logDebug:" );
		aThrowable37.printStackTrace();
	}


	// The merged array returned for the local map becomes the cache. Any entries dropped by failed
	// blocks are simply absent from it.
	methodDescriptors = 
		mergeSuperclassMethodBeanInfos(atg.adapter.html.FastHTMLMetaTagFilter.class, aBeanInfo, aMethodDescriptorMap);
}

///////////////////////////////////////////////////////////////////////////////////
private void generatePropertyDescriptorData() {
	// This accessor call is what guarantees mResourceBundle is loaded before the logListeners
	// block reads its description.
	FastHTMLMetaTagFilterBeanInfo aBeanInfo = getFastHTMLMetaTagFilterBeanInfo();

	// Create a PropertyDescriptor hash map to obtain a combined list of property 
	//   descriptors for this bean.
	ConcurrentHashMap aPropertyDescriptorMap = new ConcurrentHashMap(); 

	// Each property block passes a property name, a read method and a write method to the
	// PropertyDescriptor constructor. Each method is resolved with an explicit return type name,
	// which the method-descriptor blocks above leave as null.
	try {
		PropertyDescriptor aPropertyDescriptor0 = null;
		aPropertyDescriptor0 = 
			new PropertyDescriptor ("name", 
				methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "getName", null, "java.lang.String"), 
				methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "setName", new String[] {"java.lang.String"}, "void"));
		// No property here is bound or constrained, so tools reading these descriptors should not
		// expect change or veto events.
		aPropertyDescriptor0.setBound(false);
		aPropertyDescriptor0.setConstrained(false);
		// A null editor class leaves editor lookup to the default mechanism for the property's
		// type.
		aPropertyDescriptor0.setPropertyEditorClass(null);
		aPropertyDescriptor0.setExpert(false);
		aPropertyDescriptor0.setHidden(true);

		// Property names are unique within this method, so no put here overwrites an earlier
		// entry. Keying by name also lets a merge match properties by name.
		aPropertyDescriptorMap.put (aPropertyDescriptor0.getName(), aPropertyDescriptor0);

	} catch (Throwable aThrowable0) {
		System.err.println( "Error adding property descriptor atg.adapter.html.FastHTMLMetaTagFilter.name:" );
		aThrowable0.printStackTrace();
	}

	try {
		PropertyDescriptor aPropertyDescriptor1 = null;
		aPropertyDescriptor1 = 
			new PropertyDescriptor ("datePropertyEditorClass", 
				methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "getDatePropertyEditorClass", null, "java.lang.Class"), 
				methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "setDatePropertyEditorClass", new String[] {"java.lang.Class"}, "void"));
		aPropertyDescriptor1.setBound(false);
		aPropertyDescriptor1.setConstrained(false);
		aPropertyDescriptor1.setPropertyEditorClass(null);
		aPropertyDescriptor1.setExpert(false);
		aPropertyDescriptor1.setHidden(true);

		aPropertyDescriptorMap.put (aPropertyDescriptor1.getName(), aPropertyDescriptor1);

	} catch (Throwable aThrowable1) {
		System.err.println( "Error adding property descriptor atg.adapter.html.FastHTMLMetaTagFilter.datePropertyEditorClass:" );
		aThrowable1.printStackTrace();
	}

	try {
		PropertyDescriptor aPropertyDescriptor2 = null;
		aPropertyDescriptor2 = 
			new PropertyDescriptor ("loggingError", 
				methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "isLoggingError", null, "boolean"), 
				methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "setLoggingError", new String[] {"boolean"}, "void"));
		aPropertyDescriptor2.setBound(false);
		aPropertyDescriptor2.setConstrained(false);
		aPropertyDescriptor2.setPropertyEditorClass(null);
		aPropertyDescriptor2.setExpert(false);
		aPropertyDescriptor2.setHidden(true);

		aPropertyDescriptorMap.put (aPropertyDescriptor2.getName(), aPropertyDescriptor2);

	} catch (Throwable aThrowable2) {
		System.err.println( "Error adding property descriptor atg.adapter.html.FastHTMLMetaTagFilter.loggingError:" );
		aThrowable2.printStackTrace();
	}

	try {
		PropertyDescriptor aPropertyDescriptor3 = null;
		aPropertyDescriptor3 = 
			new PropertyDescriptor ("nullPropertiesEnabled", 
				methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "isNullPropertiesEnabled", null, "boolean"), 
				methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "setNullPropertiesEnabled", new String[] {"boolean"}, "void"));
		aPropertyDescriptor3.setBound(false);
		aPropertyDescriptor3.setConstrained(false);
		aPropertyDescriptor3.setPropertyEditorClass(null);
		aPropertyDescriptor3.setExpert(false);
		aPropertyDescriptor3.setHidden(true);

		aPropertyDescriptorMap.put (aPropertyDescriptor3.getName(), aPropertyDescriptor3);

	} catch (Throwable aThrowable3) {
		System.err.println( "Error adding property descriptor atg.adapter.html.FastHTMLMetaTagFilter.nullPropertiesEnabled:" );
		aThrowable3.printStackTrace();
	}

	try {
		PropertyDescriptor aPropertyDescriptor4 = null;
		aPropertyDescriptor4 = 
			new PropertyDescriptor ("logListenerCount", 
				methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "getLogListenerCount", null, "int"), 
				null);
		aPropertyDescriptor4.setBound(false);
		aPropertyDescriptor4.setConstrained(false);
		aPropertyDescriptor4.setPropertyEditorClass(null);
		aPropertyDescriptor4.setExpert(false);
		aPropertyDescriptor4.setHidden(true);

		aPropertyDescriptorMap.put (aPropertyDescriptor4.getName(), aPropertyDescriptor4);

	} catch (Throwable aThrowable4) {
		System.err.println( "Error adding property descriptor atg.adapter.html.FastHTMLMetaTagFilter.logListenerCount:" );
		aThrowable4.printStackTrace();
	}

	try {
		PropertyDescriptor aPropertyDescriptor5 = null;
		aPropertyDescriptor5 = 
			new PropertyDescriptor ("loggingDebug", 
				methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "isLoggingDebug", null, "boolean"), 
				methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "setLoggingDebug", new String[] {"boolean"}, "void"));
		aPropertyDescriptor5.setBound(false);
		aPropertyDescriptor5.setConstrained(false);
		aPropertyDescriptor5.setPropertyEditorClass(null);
		aPropertyDescriptor5.setExpert(false);
		aPropertyDescriptor5.setHidden(true);

		aPropertyDescriptorMap.put (aPropertyDescriptor5.getName(), aPropertyDescriptor5);

	} catch (Throwable aThrowable5) {
		System.err.println( "Error adding property descriptor atg.adapter.html.FastHTMLMetaTagFilter.loggingDebug:" );
		aThrowable5.printStackTrace();
	}

	try {
		PropertyDescriptor aPropertyDescriptor6 = null;
		aPropertyDescriptor6 = 
			new PropertyDescriptor ("logListeners", 
				methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "getLogListeners", null, "atg.nucleus.logging.LogListener[]"), 
				methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "setLogListeners", new String[] {"atg.nucleus.logging.LogListener[]"}, "void"));
		aPropertyDescriptor6.setBound(false);
		aPropertyDescriptor6.setConstrained(false);
		aPropertyDescriptor6.setPropertyEditorClass(null);
		aPropertyDescriptor6.setExpert(false);
		// logListeners is the only property left visible. It mirrors the only visible method
		// descriptor, getLogListeners.
		aPropertyDescriptor6.setHidden(false);
		// A missing bundle key throws here before the put. The catch then leaves logListeners out
		// of the map rather than registering it without a description.
		aPropertyDescriptor6.setShortDescription (mResourceBundle.getString ("FastHTMLMetaTagFilter.logListeners.shortDescription"));

		aPropertyDescriptorMap.put (aPropertyDescriptor6.getName(), aPropertyDescriptor6);

	} catch (Throwable aThrowable6) {
		System.err.println( "Error adding property descriptor atg.adapter.html.FastHTMLMetaTagFilter.logListeners:" );
		aThrowable6.printStackTrace();
	}

	try {
		PropertyDescriptor aPropertyDescriptor7 = null;
		aPropertyDescriptor7 = 
			new PropertyDescriptor ("loggingInfo", 
				methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "isLoggingInfo", null, "boolean"), 
				methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "setLoggingInfo", new String[] {"boolean"}, "void"));
		aPropertyDescriptor7.setBound(false);
		aPropertyDescriptor7.setConstrained(false);
		aPropertyDescriptor7.setPropertyEditorClass(null);
		aPropertyDescriptor7.setExpert(false);
		aPropertyDescriptor7.setHidden(true);

		aPropertyDescriptorMap.put (aPropertyDescriptor7.getName(), aPropertyDescriptor7);

	} catch (Throwable aThrowable7) {
		System.err.println( "Error adding property descriptor atg.adapter.html.FastHTMLMetaTagFilter.loggingInfo:" );
		aThrowable7.printStackTrace();
	}

	try {
		PropertyDescriptor aPropertyDescriptor8 = null;
		aPropertyDescriptor8 = 
			new PropertyDescriptor ("arrayTokens", 
				methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "getArrayTokens", null, "java.lang.String[]"), 
				methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "setArrayTokens", new String[] {"java.lang.String[]"}, "void"));
		aPropertyDescriptor8.setBound(false);
		aPropertyDescriptor8.setConstrained(false);
		aPropertyDescriptor8.setPropertyEditorClass(null);
		aPropertyDescriptor8.setExpert(false);
		aPropertyDescriptor8.setHidden(true);

		aPropertyDescriptorMap.put (aPropertyDescriptor8.getName(), aPropertyDescriptor8);

	} catch (Throwable aThrowable8) {
		System.err.println( "Error adding property descriptor atg.adapter.html.FastHTMLMetaTagFilter.arrayTokens:" );
		aThrowable8.printStackTrace();
	}

	try {
		PropertyDescriptor aPropertyDescriptor9 = null;
		aPropertyDescriptor9 = 
			new PropertyDescriptor ("loggingWarning", 
				methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "isLoggingWarning", null, "boolean"), 
				methodReferenceFor (atg.adapter.html.FastHTMLMetaTagFilter.class, "setLoggingWarning", new String[] {"boolean"}, "void"));
		aPropertyDescriptor9.setBound(false);
		aPropertyDescriptor9.setConstrained(false);
		aPropertyDescriptor9.setPropertyEditorClass(null);
		aPropertyDescriptor9.setExpert(false);
		aPropertyDescriptor9.setHidden(true);

		aPropertyDescriptorMap.put (aPropertyDescriptor9.getName(), aPropertyDescriptor9);

	} catch (Throwable aThrowable9) {
		System.err.println( "Error adding property descriptor atg.adapter.html.FastHTMLMetaTagFilter.loggingWarning:" );
		aThrowable9.printStackTrace();
	}

	// As with the other generators, the merged array rather than the local map becomes what
	// getPropertyDescriptors returns.
	propertyDescriptors = 
		mergeSuperclassPropertyBeanInfos(atg.adapter.html.FastHTMLMetaTagFilter.class, aBeanInfo, aPropertyDescriptorMap);
}

///////////////////////////////////////////////////////////////////////////////////
public BeanDescriptor getBeanDescriptor() {
	// The first call builds and caches the descriptor, and later calls return the same object. A
	// null set through setBeanDescriptor triggers a rebuild on the next call.
	if (beanDescriptor == null) {
		generateBeanDescriptorData();
	}
	return beanDescriptor;
}

///////////////////////////////////////////////////////////////////////////////////
public void setBeanDescriptor(BeanDescriptor anArgument) {
	// The field is static, so this replaces the bean descriptor seen by every instance, not just
	// this one.
	beanDescriptor = anArgument;
}

///////////////////////////////////////////////////////////////////////////////////
public EventSetDescriptor[] getEventSetDescriptors() {
	// The result is built lazily on the first call, then served from the static cache.
	if (eventSetDescriptors == null) {
		generateEventSetDescriptorData();
	}
	return eventSetDescriptors;
}

///////////////////////////////////////////////////////////////////////////////////
public void setEventSetDescriptors(EventSetDescriptor[] anArgument) {
	// Assigning the array directly replaces the shared cache for all instances. Passing null
	// forces a rebuild on the next get.
	eventSetDescriptors = anArgument;
}

///////////////////////////////////////////////////////////////////////////////////
public MethodDescriptor[] getMethodDescriptors() {
	// On a null cache, this resolves all 38 method lookups in one pass and then serves the merged
	// array.
	if (methodDescriptors == null) {
		generateMethodDescriptorData();
	}
	return methodDescriptors;
}

///////////////////////////////////////////////////////////////////////////////////
public void setMethodDescriptors(MethodDescriptor[] anArgument) {
	// This replaces the shared method cache outright. Later gets return this array without merging
	// or validating it.
	methodDescriptors = anArgument;
}

///////////////////////////////////////////////////////////////////////////////////
public PropertyDescriptor[] getPropertyDescriptors() {
	// On a null cache, this builds the 10 properties once and reuses the merged array afterwards.
	if (propertyDescriptors == null) {
		generatePropertyDescriptorData();
	}
	return propertyDescriptors;
}

///////////////////////////////////////////////////////////////////////////////////
public void setPropertyDescriptors(PropertyDescriptor[] anArgument) {
	// This overwrites the static property cache for every instance. Setting null makes the next
	// get regenerate from the class.
	propertyDescriptors = anArgument;
}

}

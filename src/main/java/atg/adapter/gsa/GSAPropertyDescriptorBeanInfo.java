/*
 * Describes the bean class atg.adapter.gsa.GSAPropertyDescriptor to java.beans introspection
 * through four kinds of data: a bean descriptor, event-set descriptors, method descriptors and
 * property descriptors, with short descriptions read from the GsaBeanInfoResources bundle. Each of
 * the four public getters checks its static cache and, only when that cache is null, runs the
 * matching generate method. Every generate method first calls getGSAPropertyDescriptorBeanInfo,
 * which loads the bundle and the shared static instance. The method and property generators then
 * build one descriptor per try block into a map and pass that map to an inherited merge helper
 * along with the bean class, caching the array it returns. All cached state is static, so every
 * instance and every setter reads and writes one shared set of descriptors.
 */
package atg.adapter.gsa;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Its name is the bean class name plus BeanInfo, in the bean's own package, which is the
 * java.beans naming convention Introspector uses to find a BeanInfo for GSAPropertyDescriptor. The
 * helpers called without qualification here (methodReferenceFor, methodSignature and the
 * mergeSuperclass methods) are not declared in this class and come from GeneratedBeanInfo.
 */
public class GSAPropertyDescriptorBeanInfo extends GeneratedBeanInfo {

	public static String beanInfoGeneratorVersion = "$Id$";

	/**
	 * The one instance every generate method passes to the merge helpers as the target.
	 * getGSAPropertyDescriptorBeanInfo creates it on first use, and this class never assigns it
	 * anywhere else, so all four generators merge into the same object.
	 */
	static GSAPropertyDescriptorBeanInfo mBeanInfo;

	/**
	 * Cached bean descriptor. Null means it has not been built yet, and getBeanDescriptor builds
	 * it on demand. Because the field is static, a value set through any instance is seen by all
	 * of them.
	 */
	static BeanDescriptor beanDescriptor;

	/**
	 * Cached event-set descriptors. The generator adds no entries of its own, so this array holds
	 * only what the superclass merge returns.
	 */
	static EventSetDescriptor[] eventSetDescriptors;

	/**
	 * Cached method descriptors. A null value makes the next getMethodDescriptors call run
	 * generateMethodDescriptorData, so storing null through setMethodDescriptors forces a full
	 * rebuild, including every reflective lookup.
	 */
	static MethodDescriptor[] methodDescriptors;

	/**
	 * Cached property descriptors, built lazily the same way. setPropertyDescriptors replaces the
	 * array for every instance at once because the field is static.
	 */
	static PropertyDescriptor[] propertyDescriptors;

	/**
	 * Source of every short description used below. It stays null until _initResourceBundle runs,
	 * and getGSAPropertyDescriptorBeanInfo runs that method before any generator reads the bundle.
	 */
	static ResourceBundle mResourceBundle;

	/**
	 * Initialize the resource bundle.
	 */
	private static synchronized ResourceBundle _initResourceBundle() {
		// The method is synchronized on the class, so concurrent first callers cannot both run
		// getBundle. The first thread to enter loads the bundle, and the later threads find the
		// field already set and return it.
		if (mResourceBundle == null) {
			// Loads the bundle for the default locale by its fully qualified base name. If no
			// bundle matches, getBundle throws MissingResourceException. Every caller reaches this
			// line before entering any try block, so that exception escapes the generate method
			// and the public getter that called it.
			mResourceBundle = ResourceBundle.getBundle("atg.adapter.gsa.GsaBeanInfoResources");
		}
		// Later calls return the cached bundle without a second lookup, so a locale change after
		// the first load does not change the descriptions.
		return mResourceBundle;
	}

	/**
	 * Lazily initialize Bean Info.
	 */
	private GSAPropertyDescriptorBeanInfo getGSAPropertyDescriptorBeanInfo() {
		// The bundle must be loaded here because every generator calls mResourceBundle.getString
		// right after this method returns. With the field still null, each such call would throw
		// NullPointerException and the per-block catch would swallow it. That would drop every
		// descriptor that carries a description while keeping the ones that read no bundle key.
		_initResourceBundle();
		// This check-then-create step runs once. Later calls return the same object, so
		// descriptors set on it by one generator stay visible to the others.
		if (mBeanInfo == null) {
			mBeanInfo = new GSAPropertyDescriptorBeanInfo();
		}
		// The returned object may differ from the instance the Introspector called into. The
		// static fields make that difference invisible to callers of the getters.
		return mBeanInfo;
	}

	/**
	 * Generate bean descriptor information.
	 */
	private void generateBeanDescriptorData() {
		// The target is the shared static instance, which is not necessarily this. Whatever the
		// merge helper stores on it therefore lands in state that every instance reads.
		GSAPropertyDescriptorBeanInfo target = getGSAPropertyDescriptorBeanInfo();
		// A BeanDescriptor built from only the class has no customizer, and its name is the class
		// name without the package. For this bean that name is GSAPropertyDescriptor.
		beanDescriptor = new BeanDescriptor(atg.adapter.gsa.GSAPropertyDescriptor.class);
		// The public setter writes the same static field assigned on the line above, so
		// beanDescriptor keeps the value just built. The call also runs on the shared instance
		// rather than this.
		target.setBeanDescriptor(beanDescriptor);
		// This runs after the static field is set. If the inherited helper reads the bean
		// descriptor through target.getBeanDescriptor, it receives the one built above instead of
		// re-entering this method and recursing.
		mergeSuperclassAttributeBeanInfos(atg.adapter.gsa.GSAPropertyDescriptor.class, target);
	}

	/**
	 * Generate event set descriptor information.
	 */
	private void generateEventSetDescriptorData() {
		GSAPropertyDescriptorBeanInfo target = getGSAPropertyDescriptorBeanInfo();
		// The map is left empty because this class declares no event sets of its own. Any entries
		// in the result come from the merge helper.
		Map eventSetDescriptorsMap = new ConcurrentHashMap();
		// The merged array becomes the cache. getEventSetDescriptors rebuilds only while the cache
		// is null, so if the helper returned null, this merge would run again on every call.
		eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.adapter.gsa.GSAPropertyDescriptor.class, target, eventSetDescriptorsMap);
	}

	/**
	 * Generate method descriptor information.
	 */
	private void generateMethodDescriptorData() {
		GSAPropertyDescriptorBeanInfo target = getGSAPropertyDescriptorBeanInfo();
		// The map is keyed by methodSignature of each resolved Method. A ConcurrentHashMap rejects
		// null keys and values with NullPointerException, which the surrounding catch turns into
		// one skipped descriptor. A later put with an equal key replaces the earlier entry instead
		// of adding a second one.
		Map methodDescriptorsMap = new ConcurrentHashMap();
		// Each try block stands alone. Anything thrown while resolving the method, reading a
		// bundle key or building the descriptor is caught, printed and skipped, so one failing
		// entry never stops the blocks after it from registering.
		try {
			{
				// A ParameterDescriptor carries only a name and an optional description for tools.
				// It has no part in choosing which overload is resolved, which depends only on the
				// type-name array given to methodReferenceFor.
				ParameterDescriptor pId_PD = new ParameterDescriptor();
				pId_PD.setName("pId");
				pId_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setId.param0.shortDescription")));
				// The type list names the primitive int. That matches the int-typed id property
				// built near the end of this file from getId and setId.
				MethodDescriptor setId_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setId",
						new String[]{"int"}, null),
					new ParameterDescriptor[]{
						pId_PD,});
				// With expert and hidden both false, tools show setId in ordinary views. Under the
				// java.beans convention, blocks marked hidden below are meant for tool use only
				// and not for display to people.
				setId_MD.setExpert(false);
				setId_MD.setHidden(false);
				// getString throws MissingResourceException when a key is absent. Here that
				// exception reaches the catch, so a missing description removes the whole setId
				// descriptor rather than leaving it without text.
				setId_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setId.shortDescription")));
				// getMethod returns the Method resolved above, and the key is derived from that
				// Method rather than from the parameter names, which are only labels.
				methodDescriptorsMap.put(methodSignature(setId_MD.getMethod()), setId_MD);
			}
		} catch (Throwable th) {
			// The message names the method so the stack trace on standard error can be matched to
			// its block. Execution then continues with the next try block, and the map simply
			// lacks this entry.
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setId:");
			th.printStackTrace();
		}
		try {
			{
				// A null type list is what every no-argument method in this file passes, matching
				// the shape of a plain getter. This getter is also the read method of the id
				// property further down.
				MethodDescriptor getId_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getId", null, null));
				getId_MD.setExpert(false);
				getId_MD.setHidden(false);
				getId_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.getId.shortDescription")));
				methodDescriptorsMap.put(methodSignature(getId_MD.getMethod()), getId_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getId:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pComponentPropertyType_PD = new ParameterDescriptor();
				pComponentPropertyType_PD.setName("pComponentPropertyType");
				pComponentPropertyType_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setComponentPropertyType.param0.shortDescription")));
				// The single parameter is typed java.lang.Class, so this setter takes a type
				// object rather than an instance. The componentPropertyType property later pairs
				// it with the getter below.
				MethodDescriptor setComponentPropertyType_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setComponentPropertyType",
						new String[]{"java.lang.Class"}, null),
					new ParameterDescriptor[]{
						pComponentPropertyType_PD,});
				setComponentPropertyType_MD.setExpert(false);
				setComponentPropertyType_MD.setHidden(false);
				setComponentPropertyType_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setComponentPropertyType.shortDescription")));
				methodDescriptorsMap.put(methodSignature(setComponentPropertyType_MD.getMethod()), setComponentPropertyType_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setComponentPropertyType:");
			th.printStackTrace();
		}
		try {
			{
				MethodDescriptor getComponentPropertyType_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getComponentPropertyType", null, null));
				getComponentPropertyType_MD.setExpert(false);
				// Hidden and given no description. FeatureDescriptor returns the display name when
				// the short description is null, and the display name falls back to the feature
				// name, so tools see getComponentPropertyType.
				getComponentPropertyType_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getComponentPropertyType_MD.getMethod()), getComponentPropertyType_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getComponentPropertyType:");
			th.printStackTrace();
		}
		try {
			{
				// A no-argument boolean query, visible and described. The defaultProperty property
				// near the end reuses it as its read method.
				MethodDescriptor isDefaultProperty_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isDefaultProperty", null, null));
				isDefaultProperty_MD.setExpert(false);
				isDefaultProperty_MD.setHidden(false);
				isDefaultProperty_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.isDefaultProperty.shortDescription")));
				methodDescriptorsMap.put(methodSignature(isDefaultProperty_MD.getMethod()), isDefaultProperty_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.isDefaultProperty:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pProhibitDuplicates_PD = new ParameterDescriptor();
				pProhibitDuplicates_PD.setName("pProhibitDuplicates");
				pProhibitDuplicates_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setProhibitDuplicates.param0.shortDescription")));
				// A boolean setter resolved by the same name and type list that the
				// prohibitDuplicates property later uses for its write method.
				MethodDescriptor setProhibitDuplicates_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setProhibitDuplicates",
						new String[]{"boolean"}, null),
					new ParameterDescriptor[]{
						pProhibitDuplicates_PD,});
				setProhibitDuplicates_MD.setExpert(false);
				setProhibitDuplicates_MD.setHidden(false);
				setProhibitDuplicates_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setProhibitDuplicates.shortDescription")));
				methodDescriptorsMap.put(methodSignature(setProhibitDuplicates_MD.getMethod()), setProhibitDuplicates_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setProhibitDuplicates:");
			th.printStackTrace();
		}
		try {
			{
				// The is-form getter for the same flag. Both halves of the pair are visible, so
				// tools can list them as plain methods and also as the single prohibitDuplicates
				// property.
				MethodDescriptor isProhibitDuplicates_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isProhibitDuplicates", null, null));
				isProhibitDuplicates_MD.setExpert(false);
				isProhibitDuplicates_MD.setHidden(false);
				isProhibitDuplicates_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.isProhibitDuplicates.shortDescription")));
				methodDescriptorsMap.put(methodSignature(isProhibitDuplicates_MD.getMethod()), isProhibitDuplicates_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.isProhibitDuplicates:");
			th.printStackTrace();
		}
		try {
			{
				// Under the java.beans naming rules only the get and is prefixes mark getters.
				// This has-prefixed query therefore appears only as a method descriptor and is
				// never paired into a property.
				MethodDescriptor hasReciprocalProperty_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "hasReciprocalProperty", null, null));
				hasReciprocalProperty_MD.setExpert(false);
				hasReciprocalProperty_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(hasReciprocalProperty_MD.getMethod()), hasReciprocalProperty_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.hasReciprocalProperty:");
			th.printStackTrace();
		}
		try {
			{
				// Hidden here. It is also the only accessor of the read-only reciprocalProperty
				// property, which is built with a null write method.
				MethodDescriptor getReciprocalProperty_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getReciprocalProperty", null, null));
				getReciprocalProperty_MD.setExpert(false);
				getReciprocalProperty_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getReciprocalProperty_MD.getMethod()), getReciprocalProperty_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getReciprocalProperty:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pPropertyValue_PD = new ParameterDescriptor();
				pPropertyValue_PD.setName("pPropertyValue");
				// Takes a java.lang.Object, so any value type matches at the call site. No bundle
				// key is read in this block, so a gap in the bundle cannot make it fail.
				MethodDescriptor isValidValue_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isValidValue",
						new String[]{"java.lang.Object"}, null),
					new ParameterDescriptor[]{
						pPropertyValue_PD,});
				isValidValue_MD.setExpert(false);
				isValidValue_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(isValidValue_MD.getMethod()), isValidValue_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.isValidValue:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pItem_PD = new ParameterDescriptor();
				pItem_PD.setName("pItem");
				ParameterDescriptor pValue_PD = new ParameterDescriptor();
				pValue_PD.setName("pValue");
				// The two type names must follow the declared parameter order, RepositoryItemImpl
				// first and then Object, or the lookup does not match and the catch drops the
				// descriptor. Because it takes two arguments, no property in this file uses it as
				// a write method.
				MethodDescriptor setPropertyValue_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setPropertyValue",
						new String[]{"atg.repository.RepositoryItemImpl",
							"java.lang.Object"}, null),
					new ParameterDescriptor[]{
						pItem_PD,
						pValue_PD,});
				setPropertyValue_MD.setExpert(false);
				setPropertyValue_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(setPropertyValue_MD.getMethod()), setPropertyValue_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setPropertyValue:");
			th.printStackTrace();
		}
		try {
			{
				// A hidden no-argument query that also serves as the read method of the read-only
				// versionable property.
				MethodDescriptor isVersionable_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isVersionable", null, null));
				isVersionable_MD.setExpert(false);
				isVersionable_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(isVersionable_MD.getMethod()), isVersionable_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.isVersionable:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pRawValues_PD = new ParameterDescriptor();
				pRawValues_PD.setName("pRawValues");
				// This is the first of three rawToReal overloads. The parenthesised part of the
				// key, (pRawValues), keeps this description apart from the
				// (pRawValues,pReferencingItem) and (pRawValue) variants in the next two blocks.
				pRawValues_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.rawToReal(pRawValues).param0.shortDescription")));
				// Only the type list separates the three overloads. Here it is a single
				// java.lang.Object[]; the next block adds atg.repository.RepositoryItem, and the
				// one after uses a plain java.lang.Object.
				MethodDescriptor rawToReal_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "rawToReal",
						new String[]{"java.lang.Object[]"}, null),
					new ParameterDescriptor[]{
						pRawValues_PD,});
				rawToReal_MD.setExpert(false);
				rawToReal_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(rawToReal_MD.getMethod()), rawToReal_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.rawToReal:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pRawValues_PD = new ParameterDescriptor();
				pRawValues_PD.setName("pRawValues");
				pRawValues_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.rawToReal(pRawValues,pReferencingItem).param0.shortDescription")));
				ParameterDescriptor pReferencingItem_PD = new ParameterDescriptor();
				pReferencingItem_PD.setName("pReferencingItem");
				pReferencingItem_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.rawToReal(pRawValues,pReferencingItem).param1.shortDescription")));
				// The array comes first and the referencing item second, matching the order of the
				// parameter descriptors. Both parameter descriptions come from keys under
				// rawToReal(pRawValues,pReferencingItem).
				MethodDescriptor rawToReal_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "rawToReal",
						new String[]{"java.lang.Object[]",
							"atg.repository.RepositoryItem"}, null),
					new ParameterDescriptor[]{
						pRawValues_PD,
						pReferencingItem_PD,});
				rawToReal_MD.setExpert(false);
				rawToReal_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(rawToReal_MD.getMethod()), rawToReal_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.rawToReal:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pRawValue_PD = new ParameterDescriptor();
				pRawValue_PD.setName("pRawValue");
				pRawValue_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.rawToReal(pRawValue).param0.shortDescription")));
				// java.lang.Object with no brackets is the only thing that separates this lookup
				// from the first overload, which takes java.lang.Object[]. Changing either string
				// silently retargets the descriptor.
				MethodDescriptor rawToReal_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "rawToReal",
						new String[]{"java.lang.Object"}, null),
					new ParameterDescriptor[]{
						pRawValue_PD,});
				rawToReal_MD.setExpert(false);
				rawToReal_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(rawToReal_MD.getMethod()), rawToReal_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.rawToReal:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pRealValue_PD = new ParameterDescriptor();
				pRealValue_PD.setName("pRealValue");
				pRealValue_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.realToRaw.param0.shortDescription")));
				// The lookup takes a single argument. Only the parameter gets a description, and
				// the hidden method itself gets none.
				MethodDescriptor realToRaw_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "realToRaw",
						new String[]{"java.lang.Object"}, null),
					new ParameterDescriptor[]{
						pRealValue_PD,});
				realToRaw_MD.setExpert(false);
				realToRaw_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(realToRaw_MD.getMethod()), realToRaw_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.realToRaw:");
			th.printStackTrace();
		}
		try {
			{
				// A no-argument method registered hidden and without a description. No property
				// block refers to it.
				MethodDescriptor createDBPropertyEditor_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "createDBPropertyEditor", null, null));
				createDBPropertyEditor_MD.setExpert(false);
				createDBPropertyEditor_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(createDBPropertyEditor_MD.getMethod()), createDBPropertyEditor_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.createDBPropertyEditor:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pItem_PD = new ParameterDescriptor();
				pItem_PD.setName("pItem");
				pItem_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.getPropertyValue.param0.shortDescription")));
				ParameterDescriptor pValue_PD = new ParameterDescriptor();
				pValue_PD.setName("pValue");
				pValue_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.getPropertyValue.param1.shortDescription")));
				// Despite the get prefix, this method takes two arguments, so it cannot be a
				// property read method. It is described only as a hidden method, with descriptions
				// on both parameters.
				MethodDescriptor getPropertyValue_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getPropertyValue",
						new String[]{"atg.repository.RepositoryItemImpl",
							"java.lang.Object"}, null),
					new ParameterDescriptor[]{
						pItem_PD,
						pValue_PD,});
				getPropertyValue_MD.setExpert(false);
				getPropertyValue_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getPropertyValue_MD.getMethod()), getPropertyValue_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getPropertyValue:");
			th.printStackTrace();
		}
		try {
			{
				// Visible and described. It is also the read method of the read-only repository
				// property, whose return type there is given as atg.repository.Repository.
				MethodDescriptor getRepository_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getRepository", null, null));
				getRepository_MD.setExpert(false);
				getRepository_MD.setHidden(false);
				getRepository_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.getRepository.shortDescription")));
				methodDescriptorsMap.put(methodSignature(getRepository_MD.getMethod()), getRepository_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getRepository:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pTable_PD = new ParameterDescriptor();
				pTable_PD.setName("pTable");
				pTable_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setTable.param0.shortDescription")));
				// Takes an atg.adapter.gsa.Table. It pairs with getTable in the next block and
				// with the table property, which uses exactly these two methods.
				MethodDescriptor setTable_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setTable",
						new String[]{"atg.adapter.gsa.Table"}, null),
					new ParameterDescriptor[]{
						pTable_PD,});
				setTable_MD.setExpert(false);
				setTable_MD.setHidden(false);
				setTable_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setTable.shortDescription")));
				methodDescriptorsMap.put(methodSignature(setTable_MD.getMethod()), setTable_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setTable:");
			th.printStackTrace();
		}
		try {
			{
				MethodDescriptor getTable_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getTable", null, null));
				getTable_MD.setExpert(false);
				getTable_MD.setHidden(false);
				getTable_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.getTable.shortDescription")));
				methodDescriptorsMap.put(methodSignature(getTable_MD.getMethod()), getTable_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getTable:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pTextIndexTable_PD = new ParameterDescriptor();
				pTextIndexTable_PD.setName("pTextIndexTable");
				pTextIndexTable_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setTextIndexTable.param0.shortDescription")));
				// This setter is hidden while the getTextIndexTable getter after it is visible.
				// Method and property descriptors carry their own hidden flags, so the
				// textIndexTable property built later is visible regardless.
				MethodDescriptor setTextIndexTable_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setTextIndexTable",
						new String[]{"atg.adapter.gsa.Table"}, null),
					new ParameterDescriptor[]{
						pTextIndexTable_PD,});
				setTextIndexTable_MD.setExpert(false);
				setTextIndexTable_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(setTextIndexTable_MD.getMethod()), setTextIndexTable_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setTextIndexTable:");
			th.printStackTrace();
		}
		try {
			{
				MethodDescriptor getTextIndexTable_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getTextIndexTable", null, null));
				getTextIndexTable_MD.setExpert(false);
				getTextIndexTable_MD.setHidden(false);
				getTextIndexTable_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.getTextIndexTable.shortDescription")));
				methodDescriptorsMap.put(methodSignature(getTextIndexTable_MD.getMethod()), getTextIndexTable_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getTextIndexTable:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pHandleColumn_PD = new ParameterDescriptor();
				pHandleColumn_PD.setName("pHandleColumn");
				pHandleColumn_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setHandleColumn.param0.shortDescription")));
				// A String setter paired with getHandleColumn. Both are visible with descriptions,
				// and together they form the handleColumn property.
				MethodDescriptor setHandleColumn_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setHandleColumn",
						new String[]{"java.lang.String"}, null),
					new ParameterDescriptor[]{
						pHandleColumn_PD,});
				setHandleColumn_MD.setExpert(false);
				setHandleColumn_MD.setHidden(false);
				setHandleColumn_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setHandleColumn.shortDescription")));
				methodDescriptorsMap.put(methodSignature(setHandleColumn_MD.getMethod()), setHandleColumn_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setHandleColumn:");
			th.printStackTrace();
		}
		try {
			{
				MethodDescriptor getHandleColumn_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getHandleColumn", null, null));
				getHandleColumn_MD.setExpert(false);
				getHandleColumn_MD.setHidden(false);
				getHandleColumn_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.getHandleColumn.shortDescription")));
				methodDescriptorsMap.put(methodSignature(getHandleColumn_MD.getMethod()), getHandleColumn_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getHandleColumn:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pColumnNames_PD = new ParameterDescriptor();
				pColumnNames_PD.setName("pColumnNames");
				pColumnNames_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setColumnNames.param0.shortDescription")));
				// Array types are written with brackets, here java.lang.String[], which matches
				// the type that the columnNames property declares for its getter.
				MethodDescriptor setColumnNames_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setColumnNames",
						new String[]{"java.lang.String[]"}, null),
					new ParameterDescriptor[]{
						pColumnNames_PD,});
				setColumnNames_MD.setExpert(false);
				setColumnNames_MD.setHidden(false);
				setColumnNames_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setColumnNames.shortDescription")));
				methodDescriptorsMap.put(methodSignature(setColumnNames_MD.getMethod()), setColumnNames_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setColumnNames:");
			th.printStackTrace();
		}
		try {
			{
				MethodDescriptor getColumnNames_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getColumnNames", null, null));
				getColumnNames_MD.setExpert(false);
				getColumnNames_MD.setHidden(false);
				getColumnNames_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.getColumnNames.shortDescription")));
				methodDescriptorsMap.put(methodSignature(getColumnNames_MD.getMethod()), getColumnNames_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getColumnNames:");
			th.printStackTrace();
		}
		try {
			{
				// A count with no setter anywhere in this file, so the columnCount property is
				// built with a null write method and is read-only.
				MethodDescriptor getColumnCount_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getColumnCount", null, null));
				getColumnCount_MD.setExpert(false);
				getColumnCount_MD.setHidden(false);
				getColumnCount_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.getColumnCount.shortDescription")));
				methodDescriptorsMap.put(methodSignature(getColumnCount_MD.getMethod()), getColumnCount_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getColumnCount:");
			th.printStackTrace();
		}
		try {
			{
				// A visible boolean query that the composite property later uses as its only
				// accessor.
				MethodDescriptor isComposite_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isComposite", null, null));
				isComposite_MD.setExpert(false);
				isComposite_MD.setHidden(false);
				isComposite_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.isComposite.shortDescription")));
				methodDescriptorsMap.put(methodSignature(isComposite_MD.getMethod()), isComposite_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.isComposite:");
			th.printStackTrace();
		}
		try {
			{
				// Hidden. It is also the read method of the read-only GSAId property, whose name
				// keeps its leading capitals.
				MethodDescriptor isGSAId_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isGSAId", null, null));
				isGSAId_MD.setExpert(false);
				isGSAId_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(isGSAId_MD.getMethod()), isGSAId_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.isGSAId:");
			th.printStackTrace();
		}
		try {
			{
				// The getter is visible and described, while the int[] setter in the next block is
				// hidden. The idPartIndices property joins the two.
				MethodDescriptor getIdPartIndices_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getIdPartIndices", null, null));
				getIdPartIndices_MD.setExpert(false);
				getIdPartIndices_MD.setHidden(false);
				getIdPartIndices_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.getIdPartIndices.shortDescription")));
				methodDescriptorsMap.put(methodSignature(getIdPartIndices_MD.getMethod()), getIdPartIndices_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getIdPartIndices:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pIdPartIndices_PD = new ParameterDescriptor();
				pIdPartIndices_PD.setName("pIdPartIndices");
				pIdPartIndices_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setIdPartIndices.param0.shortDescription")));
				MethodDescriptor setIdPartIndices_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setIdPartIndices",
						new String[]{"int[]"}, null),
					new ParameterDescriptor[]{
						pIdPartIndices_PD,});
				setIdPartIndices_MD.setExpert(false);
				// Hidden even though its parameter still receives a description from the bundle. A
				// description and a hidden flag are independent of each other.
				setIdPartIndices_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(setIdPartIndices_MD.getMethod()), setIdPartIndices_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setIdPartIndices:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pValue_PD = new ParameterDescriptor();
				pValue_PD.setName("pValue");
				// The first of two toGSAId overloads; the second adds a boolean parameter. Neither
				// block reads a bundle key.
				MethodDescriptor toGSAId_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "toGSAId",
						new String[]{"java.lang.Object"}, null),
					new ParameterDescriptor[]{
						pValue_PD,});
				toGSAId_MD.setExpert(false);
				toGSAId_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(toGSAId_MD.getMethod()), toGSAId_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.toGSAId:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pValue_PD = new ParameterDescriptor();
				pValue_PD.setName("pValue");
				ParameterDescriptor pReversed_PD = new ParameterDescriptor();
				pReversed_PD.setName("pReversed");
				// The type list {java.lang.Object, boolean} selects the two-argument overload. The
				// parameter names pValue and pReversed are labels only.
				MethodDescriptor toGSAId_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "toGSAId",
						new String[]{"java.lang.Object",
							"boolean"}, null),
					new ParameterDescriptor[]{
						pValue_PD,
						pReversed_PD,});
				toGSAId_MD.setExpert(false);
				toGSAId_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(toGSAId_MD.getMethod()), toGSAId_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.toGSAId:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pDataTypes_PD = new ParameterDescriptor();
				pDataTypes_PD.setName("pDataTypes");
				pDataTypes_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setDataTypes.param0.shortDescription")));
				// An int[] setter that is visible and described, while getDataTypes below is
				// hidden. The dataTypes property uses both methods and is itself visible.
				MethodDescriptor setDataTypes_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setDataTypes",
						new String[]{"int[]"}, null),
					new ParameterDescriptor[]{
						pDataTypes_PD,});
				setDataTypes_MD.setExpert(false);
				setDataTypes_MD.setHidden(false);
				setDataTypes_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setDataTypes.shortDescription")));
				methodDescriptorsMap.put(methodSignature(setDataTypes_MD.getMethod()), setDataTypes_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setDataTypes:");
			th.printStackTrace();
		}
		try {
			{
				MethodDescriptor getDataTypes_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getDataTypes", null, null));
				getDataTypes_MD.setExpert(false);
				getDataTypes_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getDataTypes_MD.getMethod()), getDataTypes_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getDataTypes:");
			th.printStackTrace();
		}
		try {
			{
				// Its boolean result does not match the boolean[] parameter of setJDBCPrimaryKey.
				// The JDBCPrimaryKey property below is built from that setter alone, with no read
				// method.
				MethodDescriptor isJDBCPrimaryKey_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isJDBCPrimaryKey", null, null));
				isJDBCPrimaryKey_MD.setExpert(false);
				isJDBCPrimaryKey_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(isJDBCPrimaryKey_MD.getMethod()), isJDBCPrimaryKey_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.isJDBCPrimaryKey:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pPrimaryKey_PD = new ParameterDescriptor();
				pPrimaryKey_PD.setName("pPrimaryKey");
				// The type name boolean[] must match the declared parameter exactly. This Method
				// is also the write method of the write-only JDBCPrimaryKey property.
				MethodDescriptor setJDBCPrimaryKey_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setJDBCPrimaryKey",
						new String[]{"boolean[]"}, null),
					new ParameterDescriptor[]{
						pPrimaryKey_PD,});
				setJDBCPrimaryKey_MD.setExpert(false);
				setJDBCPrimaryKey_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(setJDBCPrimaryKey_MD.getMethod()), setJDBCPrimaryKey_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setJDBCPrimaryKey:");
			th.printStackTrace();
		}
		try {
			{
				// A hidden String[] getter. Together with the setter in the next block it forms
				// the hidden JDBCPrimaryKeyNames property.
				MethodDescriptor getJDBCPrimaryKeyNames_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getJDBCPrimaryKeyNames", null, null));
				getJDBCPrimaryKeyNames_MD.setExpert(false);
				getJDBCPrimaryKeyNames_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getJDBCPrimaryKeyNames_MD.getMethod()), getJDBCPrimaryKeyNames_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getJDBCPrimaryKeyNames:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pPrimaryKeyNames_PD = new ParameterDescriptor();
				pPrimaryKeyNames_PD.setName("pPrimaryKeyNames");
				MethodDescriptor setJDBCPrimaryKeyNames_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setJDBCPrimaryKeyNames",
						new String[]{"java.lang.String[]"}, null),
					new ParameterDescriptor[]{
						pPrimaryKeyNames_PD,});
				setJDBCPrimaryKeyNames_MD.setExpert(false);
				setJDBCPrimaryKeyNames_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(setJDBCPrimaryKeyNames_MD.getMethod()), setJDBCPrimaryKeyNames_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setJDBCPrimaryKeyNames:");
			th.printStackTrace();
		}
		try {
			{
				// The is/set pair for this flag, in this block and the next, is hidden in both
				// places and combines into the JDBCPrimaryKeyNamesKnown property.
				MethodDescriptor isJDBCPrimaryKeyNamesKnown_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isJDBCPrimaryKeyNamesKnown", null, null));
				isJDBCPrimaryKeyNamesKnown_MD.setExpert(false);
				isJDBCPrimaryKeyNamesKnown_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(isJDBCPrimaryKeyNamesKnown_MD.getMethod()), isJDBCPrimaryKeyNamesKnown_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.isJDBCPrimaryKeyNamesKnown:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pKnown_PD = new ParameterDescriptor();
				pKnown_PD.setName("pKnown");
				MethodDescriptor setJDBCPrimaryKeyNamesKnown_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setJDBCPrimaryKeyNamesKnown",
						new String[]{"boolean"}, null),
					new ParameterDescriptor[]{
						pKnown_PD,});
				setJDBCPrimaryKeyNamesKnown_MD.setExpert(false);
				setJDBCPrimaryKeyNamesKnown_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(setJDBCPrimaryKeyNamesKnown_MD.getMethod()), setJDBCPrimaryKeyNamesKnown_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setJDBCPrimaryKeyNamesKnown:");
			th.printStackTrace();
		}
		try {
			{
				// A hidden int[] getter paired with setJDBCColumnLengths below. The
				// JDBCColumnLengths property is hidden as well.
				MethodDescriptor getJDBCColumnLengths_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getJDBCColumnLengths", null, null));
				getJDBCColumnLengths_MD.setExpert(false);
				getJDBCColumnLengths_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getJDBCColumnLengths_MD.getMethod()), getJDBCColumnLengths_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getJDBCColumnLengths:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pColumnLengths_PD = new ParameterDescriptor();
				pColumnLengths_PD.setName("pColumnLengths");
				MethodDescriptor setJDBCColumnLengths_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setJDBCColumnLengths",
						new String[]{"int[]"}, null),
					new ParameterDescriptor[]{
						pColumnLengths_PD,});
				setJDBCColumnLengths_MD.setExpert(false);
				setJDBCColumnLengths_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(setJDBCColumnLengths_MD.getMethod()), setJDBCColumnLengths_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setJDBCColumnLengths:");
			th.printStackTrace();
		}
		try {
			{
				// The flag pair for column lengths follows the same is/set shape as the
				// primary-key names flag above, and both forms are hidden.
				MethodDescriptor isJDBCColumnLengthsKnown_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isJDBCColumnLengthsKnown", null, null));
				isJDBCColumnLengthsKnown_MD.setExpert(false);
				isJDBCColumnLengthsKnown_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(isJDBCColumnLengthsKnown_MD.getMethod()), isJDBCColumnLengthsKnown_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.isJDBCColumnLengthsKnown:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pKnown_PD = new ParameterDescriptor();
				pKnown_PD.setName("pKnown");
				MethodDescriptor setJDBCColumnLengthsKnown_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setJDBCColumnLengthsKnown",
						new String[]{"boolean"}, null),
					new ParameterDescriptor[]{
						pKnown_PD,});
				setJDBCColumnLengthsKnown_MD.setExpert(false);
				setJDBCColumnLengthsKnown_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(setJDBCColumnLengthsKnown_MD.getMethod()), setJDBCColumnLengthsKnown_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setJDBCColumnLengthsKnown:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pJDBCTypes_PD = new ParameterDescriptor();
				pJDBCTypes_PD.setName("pJDBCTypes");
				pJDBCTypes_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setJDBCTypes.param0.shortDescription")));
				// A hidden setter whose parameter still reads a description key. getJDBCTypes, the
				// next block, is visible with its own description.
				MethodDescriptor setJDBCTypes_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setJDBCTypes",
						new String[]{"int[]"}, null),
					new ParameterDescriptor[]{
						pJDBCTypes_PD,});
				setJDBCTypes_MD.setExpert(false);
				setJDBCTypes_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(setJDBCTypes_MD.getMethod()), setJDBCTypes_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setJDBCTypes:");
			th.printStackTrace();
		}
		try {
			{
				MethodDescriptor getJDBCTypes_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getJDBCTypes", null, null));
				getJDBCTypes_MD.setExpert(false);
				getJDBCTypes_MD.setHidden(false);
				getJDBCTypes_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.getJDBCTypes.shortDescription")));
				methodDescriptorsMap.put(methodSignature(getJDBCTypes_MD.getMethod()), getJDBCTypes_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getJDBCTypes:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pNames_PD = new ParameterDescriptor();
				pNames_PD.setName("pNames");
				// Takes a single String even though the parameter is named pNames. The
				// JDBCTypesByName property is write-only and built from this setter.
				MethodDescriptor setJDBCTypesByName_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setJDBCTypesByName",
						new String[]{"java.lang.String"}, null),
					new ParameterDescriptor[]{
						pNames_PD,});
				setJDBCTypesByName_MD.setExpert(false);
				setJDBCTypesByName_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(setJDBCTypesByName_MD.getMethod()), setJDBCTypesByName_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setJDBCTypesByName:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pJDBCTypesKnown_PD = new ParameterDescriptor();
				pJDBCTypesKnown_PD.setName("pJDBCTypesKnown");
				// This flag has two readers, getJDBCTypesKnown and isJDBCTypesKnown, both visible
				// and described below. The JDBCTypesKnown property uses the get form.
				MethodDescriptor setJDBCTypesKnown_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setJDBCTypesKnown",
						new String[]{"boolean"}, null),
					new ParameterDescriptor[]{
						pJDBCTypesKnown_PD,});
				setJDBCTypesKnown_MD.setExpert(false);
				setJDBCTypesKnown_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(setJDBCTypesKnown_MD.getMethod()), setJDBCTypesKnown_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setJDBCTypesKnown:");
			th.printStackTrace();
		}
		try {
			{
				MethodDescriptor getJDBCTypesKnown_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getJDBCTypesKnown", null, null));
				getJDBCTypesKnown_MD.setExpert(false);
				getJDBCTypesKnown_MD.setHidden(false);
				getJDBCTypesKnown_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.getJDBCTypesKnown.shortDescription")));
				methodDescriptorsMap.put(methodSignature(getJDBCTypesKnown_MD.getMethod()), getJDBCTypesKnown_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getJDBCTypesKnown:");
			th.printStackTrace();
		}
		try {
			{
				// A second boolean reader for the same flag. It is registered as a method only,
				// because the property already takes getJDBCTypesKnown as its read method.
				MethodDescriptor isJDBCTypesKnown_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isJDBCTypesKnown", null, null));
				isJDBCTypesKnown_MD.setExpert(false);
				isJDBCTypesKnown_MD.setHidden(false);
				isJDBCTypesKnown_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.isJDBCTypesKnown.shortDescription")));
				methodDescriptorsMap.put(methodSignature(isJDBCTypesKnown_MD.getMethod()), isJDBCTypesKnown_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.isJDBCTypesKnown:");
			th.printStackTrace();
		}
		try {
			{
				// Hidden. It is also the read method of the read-only typeName property.
				MethodDescriptor getTypeName_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getTypeName", null, null));
				getTypeName_MD.setExpert(false);
				getTypeName_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getTypeName_MD.getMethod()), getTypeName_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getTypeName:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pDatabaseTableInfo_PD = new ParameterDescriptor();
				pDatabaseTableInfo_PD.setName("pDatabaseTableInfo");
				ParameterDescriptor pDataType_PD = new ParameterDescriptor();
				pDataType_PD.setName("pDataType");
				ParameterDescriptor pLength_PD = new ParameterDescriptor();
				pLength_PD.setName("pLength");
				// A three-argument lookup on DatabaseTableInfo, int and int. Both int parameters
				// are primitives, so the type names must be int and not java.lang.Integer.
				MethodDescriptor getTypeSQL_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getTypeSQL",
						new String[]{"atg.adapter.gsa.DatabaseTableInfo",
							"int",
							"int"}, null),
					new ParameterDescriptor[]{
						pDatabaseTableInfo_PD,
						pDataType_PD,
						pLength_PD,});
				getTypeSQL_MD.setExpert(false);
				getTypeSQL_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getTypeSQL_MD.getMethod()), getTypeSQL_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getTypeSQL:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pCacheMode_PD = new ParameterDescriptor();
				pCacheMode_PD.setName("pCacheMode");
				pCacheMode_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setCacheMode.param0.shortDescription")));
				// A String setter, visible and described, while getCacheMode below is hidden. The
				// cacheMode property built later is visible.
				MethodDescriptor setCacheMode_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setCacheMode",
						new String[]{"java.lang.String"}, null),
					new ParameterDescriptor[]{
						pCacheMode_PD,});
				setCacheMode_MD.setExpert(false);
				setCacheMode_MD.setHidden(false);
				setCacheMode_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setCacheMode.shortDescription")));
				methodDescriptorsMap.put(methodSignature(setCacheMode_MD.getMethod()), setCacheMode_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setCacheMode:");
			th.printStackTrace();
		}
		try {
			{
				MethodDescriptor getCacheMode_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getCacheMode", null, null));
				getCacheMode_MD.setExpert(false);
				getCacheMode_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getCacheMode_MD.getMethod()), getCacheMode_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getCacheMode:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pGroupProperties_PD = new ParameterDescriptor();
				pGroupProperties_PD.setName("pGroupProperties");
				pGroupProperties_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setGroupProperties.param0.shortDescription")));
				// The element type is the bean class itself, written
				// atg.adapter.gsa.GSAPropertyDescriptor[] with brackets so the lookup matches an
				// array parameter.
				MethodDescriptor setGroupProperties_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setGroupProperties",
						new String[]{"atg.adapter.gsa.GSAPropertyDescriptor[]"}, null),
					new ParameterDescriptor[]{
						pGroupProperties_PD,});
				setGroupProperties_MD.setExpert(false);
				setGroupProperties_MD.setHidden(false);
				setGroupProperties_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setGroupProperties.shortDescription")));
				methodDescriptorsMap.put(methodSignature(setGroupProperties_MD.getMethod()), setGroupProperties_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setGroupProperties:");
			th.printStackTrace();
		}
		try {
			{
				MethodDescriptor getGroupProperties_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getGroupProperties", null, null));
				getGroupProperties_MD.setExpert(false);
				getGroupProperties_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getGroupProperties_MD.getMethod()), getGroupProperties_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getGroupProperties:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pGroup_PD = new ParameterDescriptor();
				pGroup_PD.setName("pGroup");
				pGroup_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setGroup.param0.shortDescription")));
				// A visible String setter. Its getter getGroup is hidden, and the group property
				// joins them.
				MethodDescriptor setGroup_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setGroup",
						new String[]{"java.lang.String"}, null),
					new ParameterDescriptor[]{
						pGroup_PD,});
				setGroup_MD.setExpert(false);
				setGroup_MD.setHidden(false);
				setGroup_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setGroup.shortDescription")));
				methodDescriptorsMap.put(methodSignature(setGroup_MD.getMethod()), setGroup_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setGroup:");
			th.printStackTrace();
		}
		try {
			{
				MethodDescriptor getGroup_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getGroup", null, null));
				getGroup_MD.setExpert(false);
				getGroup_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getGroup_MD.getMethod()), getGroup_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getGroup:");
			th.printStackTrace();
		}
		try {
			{
				// A visible no-argument getter. It is the only accessor of the read-only
				// resultSetGetters property, typed atg.core.jdbc.ResultSetGetter[].
				MethodDescriptor getResultSetGetters_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getResultSetGetters", null, null));
				getResultSetGetters_MD.setExpert(false);
				getResultSetGetters_MD.setHidden(false);
				getResultSetGetters_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.getResultSetGetters.shortDescription")));
				methodDescriptorsMap.put(methodSignature(getResultSetGetters_MD.getMethod()), getResultSetGetters_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getResultSetGetters:");
			th.printStackTrace();
		}
		try {
			{
				// Hidden. This query and isMapSub in the next block each back a hidden read-only
				// property, multiValued and mapSub.
				MethodDescriptor isMultiValued_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isMultiValued", null, null));
				isMultiValued_MD.setExpert(false);
				isMultiValued_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(isMultiValued_MD.getMethod()), isMultiValued_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.isMultiValued:");
			th.printStackTrace();
		}
		try {
			{
				MethodDescriptor isMapSub_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isMapSub", null, null));
				isMapSub_MD.setExpert(false);
				isMapSub_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(isMapSub_MD.getMethod()), isMapSub_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.isMapSub:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pInternallyWritable_PD = new ParameterDescriptor();
				pInternallyWritable_PD.setName("pInternallyWritable");
				pInternallyWritable_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setInternallyWritable.param0.shortDescription")));
				// A visible boolean setter whose is-form getter below is hidden. The
				// internallyWritable property uses both.
				MethodDescriptor setInternallyWritable_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setInternallyWritable",
						new String[]{"boolean"}, null),
					new ParameterDescriptor[]{
						pInternallyWritable_PD,});
				setInternallyWritable_MD.setExpert(false);
				setInternallyWritable_MD.setHidden(false);
				setInternallyWritable_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setInternallyWritable.shortDescription")));
				methodDescriptorsMap.put(methodSignature(setInternallyWritable_MD.getMethod()), setInternallyWritable_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setInternallyWritable:");
			th.printStackTrace();
		}
		try {
			{
				MethodDescriptor isInternallyWritable_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isInternallyWritable", null, null));
				isInternallyWritable_MD.setExpert(false);
				isInternallyWritable_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(isInternallyWritable_MD.getMethod()), isInternallyWritable_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.isInternallyWritable:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pInherited_PD = new ParameterDescriptor();
				pInherited_PD.setName("pInherited");
				pInherited_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setInherited.param0.shortDescription")));
				// Same shape as internallyWritable: a visible setter, a hidden isInherited getter,
				// and a visible inherited property built from the pair.
				MethodDescriptor setInherited_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setInherited",
						new String[]{"boolean"}, null),
					new ParameterDescriptor[]{
						pInherited_PD,});
				setInherited_MD.setExpert(false);
				setInherited_MD.setHidden(false);
				setInherited_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setInherited.shortDescription")));
				methodDescriptorsMap.put(methodSignature(setInherited_MD.getMethod()), setInherited_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setInherited:");
			th.printStackTrace();
		}
		try {
			{
				MethodDescriptor isInherited_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isInherited", null, null));
				isInherited_MD.setExpert(false);
				isInherited_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(isInherited_MD.getMethod()), isInherited_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.isInherited:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pInsert_PD = new ParameterDescriptor();
				pInsert_PD.setName("pInsert");
				// This is the first of three cascade setters, with cascadeUpdate and cascadeDelete
				// following. None has a getter in this file, so each becomes a hidden write-only
				// property later on.
				MethodDescriptor setCascadeInsert_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setCascadeInsert",
						new String[]{"boolean"}, null),
					new ParameterDescriptor[]{
						pInsert_PD,});
				setCascadeInsert_MD.setExpert(false);
				setCascadeInsert_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(setCascadeInsert_MD.getMethod()), setCascadeInsert_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setCascadeInsert:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pUpdate_PD = new ParameterDescriptor();
				pUpdate_PD.setName("pUpdate");
				// A boolean setter resolved by the same name and type list as the write method of
				// the cascadeUpdate property.
				MethodDescriptor setCascadeUpdate_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setCascadeUpdate",
						new String[]{"boolean"}, null),
					new ParameterDescriptor[]{
						pUpdate_PD,});
				setCascadeUpdate_MD.setExpert(false);
				setCascadeUpdate_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(setCascadeUpdate_MD.getMethod()), setCascadeUpdate_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setCascadeUpdate:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pDelete_PD = new ParameterDescriptor();
				pDelete_PD.setName("pDelete");
				// Also the write method of the write-only cascadeDelete property, the third entry
				// in the property section.
				MethodDescriptor setCascadeDelete_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setCascadeDelete",
						new String[]{"boolean"}, null),
					new ParameterDescriptor[]{
						pDelete_PD,});
				setCascadeDelete_MD.setExpert(false);
				setCascadeDelete_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(setCascadeDelete_MD.getMethod()), setCascadeDelete_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setCascadeDelete:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pName_PD = new ParameterDescriptor();
				pName_PD.setName("pName");
				// Starts a run of seven lookup methods that each take one argument: a String,
				// Class or int. Because each takes an argument, none can be a property read method
				// despite the get prefix, and all are hidden.
				MethodDescriptor getDataTypeByName_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getDataTypeByName",
						new String[]{"java.lang.String"}, null),
					new ParameterDescriptor[]{
						pName_PD,});
				getDataTypeByName_MD.setExpert(false);
				getDataTypeByName_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getDataTypeByName_MD.getMethod()), getDataTypeByName_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getDataTypeByName:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pClass_PD = new ParameterDescriptor();
				pClass_PD.setName("pClass");
				// Takes a java.lang.Class, unlike getDataTypeByName above, which takes a String.
				// The different type lists keep the two lookups apart.
				MethodDescriptor getDataTypeByClass_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getDataTypeByClass",
						new String[]{"java.lang.Class"}, null),
					new ParameterDescriptor[]{
						pClass_PD,});
				getDataTypeByClass_MD.setExpert(false);
				getDataTypeByClass_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getDataTypeByClass_MD.getMethod()), getDataTypeByClass_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getDataTypeByClass:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pType_PD = new ParameterDescriptor();
				pType_PD.setName("pType");
				// The single primitive int parameter is declared as int. The next block,
				// getDataTypeName, has the same type list under a different name.
				MethodDescriptor getDataTypeClass_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getDataTypeClass",
						new String[]{"int"}, null),
					new ParameterDescriptor[]{
						pType_PD,});
				getDataTypeClass_MD.setExpert(false);
				getDataTypeClass_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getDataTypeClass_MD.getMethod()), getDataTypeClass_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getDataTypeClass:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pType_PD = new ParameterDescriptor();
				pType_PD.setName("pType");
				MethodDescriptor getDataTypeName_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getDataTypeName",
						new String[]{"int"}, null),
					new ParameterDescriptor[]{
						pType_PD,});
				getDataTypeName_MD.setExpert(false);
				getDataTypeName_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getDataTypeName_MD.getMethod()), getDataTypeName_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getDataTypeName:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pClass_PD = new ParameterDescriptor();
				pClass_PD.setName("pClass");
				// A Class-typed counterpart to getDataTypeName(int). The parameter name pClass is
				// the only metadata attached.
				MethodDescriptor getDataTypeNameFromClass_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getDataTypeNameFromClass",
						new String[]{"java.lang.Class"}, null),
					new ParameterDescriptor[]{
						pClass_PD,});
				getDataTypeNameFromClass_MD.setExpert(false);
				getDataTypeNameFromClass_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getDataTypeNameFromClass_MD.getMethod()), getDataTypeNameFromClass_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getDataTypeNameFromClass:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pName_PD = new ParameterDescriptor();
				pName_PD.setName("pName");
				// A String-keyed lookup. Its partner getJDBCTypeName in the next block takes an
				// int.
				MethodDescriptor getJDBCTypeByName_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getJDBCTypeByName",
						new String[]{"java.lang.String"}, null),
					new ParameterDescriptor[]{
						pName_PD,});
				getJDBCTypeByName_MD.setExpert(false);
				getJDBCTypeByName_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getJDBCTypeByName_MD.getMethod()), getJDBCTypeByName_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getJDBCTypeByName:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pType_PD = new ParameterDescriptor();
				pType_PD.setName("pType");
				// Takes an int. It is the last of the seven one-argument lookups.
				MethodDescriptor getJDBCTypeName_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getJDBCTypeName",
						new String[]{"int"}, null),
					new ParameterDescriptor[]{
						pType_PD,});
				getJDBCTypeName_MD.setExpert(false);
				getJDBCTypeName_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getJDBCTypeName_MD.getMethod()), getJDBCTypeName_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getJDBCTypeName:");
			th.printStackTrace();
		}
		try {
			{
				// toString, hashCode and equals are registered the same way as the bean's own
				// methods: hidden and without descriptions.
				MethodDescriptor toString_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "toString", null, null));
				toString_MD.setExpert(false);
				toString_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(toString_MD.getMethod()), toString_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.toString:");
			th.printStackTrace();
		}
		try {
			{
				MethodDescriptor hashCode_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "hashCode", null, null));
				hashCode_MD.setExpert(false);
				hashCode_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(hashCode_MD.getMethod()), hashCode_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.hashCode:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pOther_PD = new ParameterDescriptor();
				pOther_PD.setName("pOther");
				// equals takes java.lang.Object. With any other type name the lookup would not
				// match the standard equals signature.
				MethodDescriptor equals_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "equals",
						new String[]{"java.lang.Object"}, null),
					new ParameterDescriptor[]{
						pOther_PD,});
				equals_MD.setExpert(false);
				equals_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(equals_MD.getMethod()), equals_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.equals:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pOther_PD = new ParameterDescriptor();
				pOther_PD.setName("pOther");
				pOther_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.compareTo(pOther).param0.shortDescription")));
				// This is the first of two compareTo overloads; this one takes Object and the next
				// takes the bean type. Both read the same key, compareTo(pOther).param0, so the
				// two parameters share one description.
				MethodDescriptor compareTo_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "compareTo",
						new String[]{"java.lang.Object"}, null),
					new ParameterDescriptor[]{
						pOther_PD,});
				compareTo_MD.setExpert(false);
				compareTo_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(compareTo_MD.getMethod()), compareTo_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.compareTo:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pOther_PD = new ParameterDescriptor();
				pOther_PD.setName("pOther");
				pOther_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.compareTo(pOther).param0.shortDescription")));
				// Only the type name atg.adapter.gsa.GSAPropertyDescriptor separates this lookup
				// from the Object overload in the previous block.
				MethodDescriptor compareTo_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "compareTo",
						new String[]{"atg.adapter.gsa.GSAPropertyDescriptor"}, null),
					new ParameterDescriptor[]{
						pOther_PD,});
				compareTo_MD.setExpert(false);
				compareTo_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(compareTo_MD.getMethod()), compareTo_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.compareTo:");
			th.printStackTrace();
		}
		try {
			{
				// Hidden. It is the only accessor of the read-only errorCode property, typed
				// String.
				MethodDescriptor getErrorCode_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getErrorCode", null, null));
				getErrorCode_MD.setExpert(false);
				getErrorCode_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getErrorCode_MD.getMethod()), getErrorCode_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getErrorCode:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pAttributeName_PD = new ParameterDescriptor();
				pAttributeName_PD.setName("pAttributeName");
				ParameterDescriptor pValue_PD = new ParameterDescriptor();
				pValue_PD.setName("pValue");
				// Takes a String and an Object, in that order. As a two-argument method it stays a
				// plain method descriptor and is not a property write method.
				MethodDescriptor setValue_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setValue",
						new String[]{"java.lang.String",
							"java.lang.Object"}, null),
					new ParameterDescriptor[]{
						pAttributeName_PD,
						pValue_PD,});
				setValue_MD.setExpert(false);
				setValue_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(setValue_MD.getMethod()), setValue_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setValue:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pName_PD = new ParameterDescriptor();
				pName_PD.setName("pName");
				// Takes one String argument, so it is not a getter under java.beans rules and is
				// described only as a hidden method.
				MethodDescriptor getValue_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getValue",
						new String[]{"java.lang.String"}, null),
					new ParameterDescriptor[]{
						pName_PD,});
				getValue_MD.setExpert(false);
				getValue_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getValue_MD.getMethod()), getValue_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getValue:");
			th.printStackTrace();
		}
		try {
			{
				// A hidden no-argument method. Its name starts with neither get nor is, so no
				// property refers to it.
				MethodDescriptor updatePropertyDescriptor_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "updatePropertyDescriptor", null, null));
				updatePropertyDescriptor_MD.setExpert(false);
				updatePropertyDescriptor_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(updatePropertyDescriptor_MD.getMethod()), updatePropertyDescriptor_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.updatePropertyDescriptor:");
			th.printStackTrace();
		}
		try {
			{
				// Hidden. It backs the read-only localizedResourceBundle property, and
				// getResourceBundle in the next block backs resourceBundle, both typed
				// java.util.ResourceBundle.
				MethodDescriptor getLocalizedResourceBundle_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getLocalizedResourceBundle", null, null));
				getLocalizedResourceBundle_MD.setExpert(false);
				getLocalizedResourceBundle_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getLocalizedResourceBundle_MD.getMethod()), getLocalizedResourceBundle_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getLocalizedResourceBundle:");
			th.printStackTrace();
		}
		try {
			{
				MethodDescriptor getResourceBundle_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getResourceBundle", null, null));
				getResourceBundle_MD.setExpert(false);
				getResourceBundle_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getResourceBundle_MD.getMethod()), getResourceBundle_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getResourceBundle:");
			th.printStackTrace();
		}
		try {
			{
				// A hidden getter whose array result, typed
				// atg.adapter.gsa.GSAPropertyDescriptor[], is exposed through the read-only
				// reverseReferenceProperties property.
				MethodDescriptor getReverseReferenceProperties_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getReverseReferenceProperties", null, null));
				getReverseReferenceProperties_MD.setExpert(false);
				getReverseReferenceProperties_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getReverseReferenceProperties_MD.getMethod()), getReverseReferenceProperties_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getReverseReferenceProperties:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pManyToOneIdProperty_PD = new ParameterDescriptor();
				pManyToOneIdProperty_PD.setName("pManyToOneIdProperty");
				pManyToOneIdProperty_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setManyToOneIdProperty.param0.shortDescription")));
				// A visible setter that takes another GSAPropertyDescriptor. Its getter below is
				// hidden, and the manyToOneIdProperty property pairs the two.
				MethodDescriptor setManyToOneIdProperty_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setManyToOneIdProperty",
						new String[]{"atg.adapter.gsa.GSAPropertyDescriptor"}, null),
					new ParameterDescriptor[]{
						pManyToOneIdProperty_PD,});
				setManyToOneIdProperty_MD.setExpert(false);
				setManyToOneIdProperty_MD.setHidden(false);
				setManyToOneIdProperty_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setManyToOneIdProperty.shortDescription")));
				methodDescriptorsMap.put(methodSignature(setManyToOneIdProperty_MD.getMethod()), setManyToOneIdProperty_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setManyToOneIdProperty:");
			th.printStackTrace();
		}
		try {
			{
				MethodDescriptor getManyToOneIdProperty_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getManyToOneIdProperty", null, null));
				getManyToOneIdProperty_MD.setExpert(false);
				getManyToOneIdProperty_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getManyToOneIdProperty_MD.getMethod()), getManyToOneIdProperty_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getManyToOneIdProperty:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pManyToOneMultiProperty_PD = new ParameterDescriptor();
				pManyToOneMultiProperty_PD.setName("pManyToOneMultiProperty");
				pManyToOneMultiProperty_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setManyToOneMultiProperty.param0.shortDescription")));
				// Same shape as the manyToOneIdProperty setter: visible and described, with a
				// hidden getter and a visible property built from both.
				MethodDescriptor setManyToOneMultiProperty_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setManyToOneMultiProperty",
						new String[]{"atg.adapter.gsa.GSAPropertyDescriptor"}, null),
					new ParameterDescriptor[]{
						pManyToOneMultiProperty_PD,});
				setManyToOneMultiProperty_MD.setExpert(false);
				setManyToOneMultiProperty_MD.setHidden(false);
				setManyToOneMultiProperty_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setManyToOneMultiProperty.shortDescription")));
				methodDescriptorsMap.put(methodSignature(setManyToOneMultiProperty_MD.getMethod()), setManyToOneMultiProperty_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setManyToOneMultiProperty:");
			th.printStackTrace();
		}
		try {
			{
				MethodDescriptor getManyToOneMultiProperty_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getManyToOneMultiProperty", null, null));
				getManyToOneMultiProperty_MD.setExpert(false);
				getManyToOneMultiProperty_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getManyToOneMultiProperty_MD.getMethod()), getManyToOneMultiProperty_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getManyToOneMultiProperty:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pRemoveNullValues_PD = new ParameterDescriptor();
				pRemoveNullValues_PD.setName("pRemoveNullValues");
				pRemoveNullValues_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setRemoveNullValues.param0.shortDescription")));
				// A visible boolean setter read back through getRemoveNullValues, a get-prefixed
				// boolean getter rather than an is-prefixed one.
				MethodDescriptor setRemoveNullValues_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setRemoveNullValues",
						new String[]{"boolean"}, null),
					new ParameterDescriptor[]{
						pRemoveNullValues_PD,});
				setRemoveNullValues_MD.setExpert(false);
				setRemoveNullValues_MD.setHidden(false);
				setRemoveNullValues_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setRemoveNullValues.shortDescription")));
				methodDescriptorsMap.put(methodSignature(setRemoveNullValues_MD.getMethod()), setRemoveNullValues_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setRemoveNullValues:");
			th.printStackTrace();
		}
		try {
			{
				MethodDescriptor getRemoveNullValues_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getRemoveNullValues", null, null));
				getRemoveNullValues_MD.setExpert(false);
				getRemoveNullValues_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getRemoveNullValues_MD.getMethod()), getRemoveNullValues_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getRemoveNullValues:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pAllowNullValues_PD = new ParameterDescriptor();
				pAllowNullValues_PD.setName("pAllowNullValues");
				pAllowNullValues_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setAllowNullValues.param0.shortDescription")));
				// Same shape as removeNullValues: a visible setter, a hidden get-prefixed boolean
				// getter, and a visible allowNullValues property.
				MethodDescriptor setAllowNullValues_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setAllowNullValues",
						new String[]{"boolean"}, null),
					new ParameterDescriptor[]{
						pAllowNullValues_PD,});
				setAllowNullValues_MD.setExpert(false);
				setAllowNullValues_MD.setHidden(false);
				setAllowNullValues_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setAllowNullValues.shortDescription")));
				methodDescriptorsMap.put(methodSignature(setAllowNullValues_MD.getMethod()), setAllowNullValues_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setAllowNullValues:");
			th.printStackTrace();
		}
		try {
			{
				MethodDescriptor getAllowNullValues_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getAllowNullValues", null, null));
				getAllowNullValues_MD.setExpert(false);
				getAllowNullValues_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getAllowNullValues_MD.getMethod()), getAllowNullValues_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getAllowNullValues:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pCacheReferencesById_PD = new ParameterDescriptor();
				pCacheReferencesById_PD.setName("pCacheReferencesById");
				pCacheReferencesById_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setCacheReferencesById.param0.shortDescription")));
				// A visible setter whose hidden getter, getCacheReferencesById, also uses the get
				// prefix for a boolean.
				MethodDescriptor setCacheReferencesById_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setCacheReferencesById",
						new String[]{"boolean"}, null),
					new ParameterDescriptor[]{
						pCacheReferencesById_PD,});
				setCacheReferencesById_MD.setExpert(false);
				setCacheReferencesById_MD.setHidden(false);
				setCacheReferencesById_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setCacheReferencesById.shortDescription")));
				methodDescriptorsMap.put(methodSignature(setCacheReferencesById_MD.getMethod()), setCacheReferencesById_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setCacheReferencesById:");
			th.printStackTrace();
		}
		try {
			{
				MethodDescriptor getCacheReferencesById_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getCacheReferencesById", null, null));
				getCacheReferencesById_MD.setExpert(false);
				getCacheReferencesById_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(getCacheReferencesById_MD.getMethod()), getCacheReferencesById_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getCacheReferencesById:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pLoadingStrategy_PD = new ParameterDescriptor();
				pLoadingStrategy_PD.setName("pLoadingStrategy");
				pLoadingStrategy_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.setLoadingStrategy.param0.shortDescription")));
				// A hidden String setter whose parameter is still described. The getter below is
				// visible, and so is the loadingStrategy property.
				MethodDescriptor setLoadingStrategy_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setLoadingStrategy",
						new String[]{"java.lang.String"}, null),
					new ParameterDescriptor[]{
						pLoadingStrategy_PD,});
				setLoadingStrategy_MD.setExpert(false);
				setLoadingStrategy_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(setLoadingStrategy_MD.getMethod()), setLoadingStrategy_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.setLoadingStrategy:");
			th.printStackTrace();
		}
		try {
			{
				MethodDescriptor getLoadingStrategy_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getLoadingStrategy", null, null));
				getLoadingStrategy_MD.setExpert(false);
				getLoadingStrategy_MD.setHidden(false);
				getLoadingStrategy_MD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.getLoadingStrategy.shortDescription")));
				methodDescriptorsMap.put(methodSignature(getLoadingStrategy_MD.getMethod()), getLoadingStrategy_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.getLoadingStrategy:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pMsg_PD = new ParameterDescriptor();
				pMsg_PD.setName("pMsg");
				// This is the first of two logDebug overloads: one takes a String, the next a
				// String plus an int. All logging methods are hidden.
				MethodDescriptor logDebug_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "logDebug",
						new String[]{"java.lang.String"}, null),
					new ParameterDescriptor[]{
						pMsg_PD,});
				logDebug_MD.setExpert(false);
				logDebug_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(logDebug_MD.getMethod()), logDebug_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.logDebug:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pMsg_PD = new ParameterDescriptor();
				pMsg_PD.setName("pMsg");
				ParameterDescriptor pLevel_PD = new ParameterDescriptor();
				pLevel_PD.setName("pLevel");
				// The order {java.lang.String, int} must match the declaration, or the lookup does
				// not match and the catch drops the descriptor.
				MethodDescriptor logDebug_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "logDebug",
						new String[]{"java.lang.String",
							"int"}, null),
					new ParameterDescriptor[]{
						pMsg_PD,
						pLevel_PD,});
				logDebug_MD.setExpert(false);
				logDebug_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(logDebug_MD.getMethod()), logDebug_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.logDebug:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pMsg_PD = new ParameterDescriptor();
				pMsg_PD.setName("pMsg");
				// A single-String logging method registered hidden with no description.
				MethodDescriptor logWarning_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "logWarning",
						new String[]{"java.lang.String"}, null),
					new ParameterDescriptor[]{
						pMsg_PD,});
				logWarning_MD.setExpert(false);
				logWarning_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(logWarning_MD.getMethod()), logWarning_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.logWarning:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pMsg_PD = new ParameterDescriptor();
				pMsg_PD.setName("pMsg");
				// This is the first of two logError overloads. The next block selects the
				// Throwable version by its type name.
				MethodDescriptor logError_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "logError",
						new String[]{"java.lang.String"}, null),
					new ParameterDescriptor[]{
						pMsg_PD,});
				logError_MD.setExpert(false);
				logError_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(logError_MD.getMethod()), logError_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.logError:");
			th.printStackTrace();
		}
		try {
			{
				ParameterDescriptor pThrowable_PD = new ParameterDescriptor();
				pThrowable_PD.setName("pThrowable");
				// Takes java.lang.Throwable. The different type list keeps it apart from
				// logError(String) above.
				MethodDescriptor logError_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "logError",
						new String[]{"java.lang.Throwable"}, null),
					new ParameterDescriptor[]{
						pThrowable_PD,});
				logError_MD.setExpert(false);
				logError_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(logError_MD.getMethod()), logError_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.logError:");
			th.printStackTrace();
		}
		try {
			{
				// The three no-argument logging queries, in this block and the next two, are
				// hidden, and each backs a hidden read-only property near the end of the file.
				MethodDescriptor isLoggingDebug_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isLoggingDebug", null, null));
				isLoggingDebug_MD.setExpert(false);
				isLoggingDebug_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(isLoggingDebug_MD.getMethod()), isLoggingDebug_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.isLoggingDebug:");
			th.printStackTrace();
		}
		try {
			{
				MethodDescriptor isLoggingWarning_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isLoggingWarning", null, null));
				isLoggingWarning_MD.setExpert(false);
				isLoggingWarning_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(isLoggingWarning_MD.getMethod()), isLoggingWarning_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.isLoggingWarning:");
			th.printStackTrace();
		}
		try {
			{
				MethodDescriptor isLoggingError_MD = new MethodDescriptor(
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isLoggingError", null, null));
				isLoggingError_MD.setExpert(false);
				isLoggingError_MD.setHidden(true);
				methodDescriptorsMap.put(methodSignature(isLoggingError_MD.getMethod()), isLoggingError_MD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding method descriptor atg.adapter.gsa.GSAPropertyDescriptor.isLoggingError:");
			th.printStackTrace();
		}
		// All collected method descriptors go to the inherited merge together with the bean class
		// and the shared instance, and the returned array becomes the cache that
		// getMethodDescriptors serves.
		methodDescriptors = mergeSuperclassMethodBeanInfos(atg.adapter.gsa.GSAPropertyDescriptor.class, target, methodDescriptorsMap);
	}

	/**
	 * Generate property descriptor information.
	 */
	private void generatePropertyDescriptorData() {
		// The call again ensures the bundle is loaded before the getString calls for property
		// descriptions.
		GSAPropertyDescriptorBeanInfo target = getGSAPropertyDescriptorBeanInfo();
		// The map is keyed by property name through getName, so two blocks with the same name
		// would leave only the later one. A ConcurrentHashMap also does not keep the order in
		// which the blocks put their entries.
		Map propertyDescriptorsMap = new ConcurrentHashMap();
		// Each block builds a PropertyDescriptor from explicit Methods, so no name-based discovery
		// takes place. The constructor throws IntrospectionException when the getter and setter
		// types disagree or a method has the wrong shape, and that exception lands in the catch
		// like any other failure.
		try {
			{
				// The last methodReferenceFor argument gives the return type string for each
				// accessor: boolean for the is-form getter and void for the setter. The
				// method-descriptor blocks pass null in that position.
				PropertyDescriptor prohibitDuplicates_PD = new PropertyDescriptor("prohibitDuplicates",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isProhibitDuplicates", null, "boolean"),
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setProhibitDuplicates", new String[]{"boolean"}, "void"));
				// Not bound and not constrained, which tells tools that changing this property
				// fires neither PropertyChange nor VetoableChange events.
				prohibitDuplicates_PD.setBound(false);
				prohibitDuplicates_PD.setConstrained(false);
				// A null editor class leaves editor lookup to the java.beans default,
				// PropertyEditorManager, which searches by the property type.
				prohibitDuplicates_PD.setPropertyEditorClass(null);
				prohibitDuplicates_PD.setExpert(false);
				prohibitDuplicates_PD.setHidden(false);
				// Property descriptions use keys of the form
				// GSAPropertyDescriptor.<property>.shortDescription, separate from the method keys
				// above.
				prohibitDuplicates_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.prohibitDuplicates.shortDescription")));
				propertyDescriptorsMap.put(prohibitDuplicates_PD.getName(), prohibitDuplicates_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.prohibitDuplicates:");
			th.printStackTrace();
		}
		try {
			{
				// A null write method makes this property read-only. Its type comes from the
				// getter's return type, atg.adapter.gsa.GSAPropertyDescriptor.
				PropertyDescriptor reciprocalProperty_PD = new PropertyDescriptor("reciprocalProperty",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getReciprocalProperty", null, "atg.adapter.gsa.GSAPropertyDescriptor"),
					null);
				reciprocalProperty_PD.setBound(false);
				reciprocalProperty_PD.setConstrained(false);
				reciprocalProperty_PD.setPropertyEditorClass(null);
				reciprocalProperty_PD.setExpert(false);
				reciprocalProperty_PD.setHidden(true);
				propertyDescriptorsMap.put(reciprocalProperty_PD.getName(), reciprocalProperty_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.reciprocalProperty:");
			th.printStackTrace();
		}
		try {
			{
				// A null read method makes this property write-only. The property type then comes
				// from the setter's single boolean parameter.
				PropertyDescriptor cascadeDelete_PD = new PropertyDescriptor("cascadeDelete",
					null,
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setCascadeDelete", new String[]{"boolean"}, "void"));
				cascadeDelete_PD.setBound(false);
				cascadeDelete_PD.setConstrained(false);
				cascadeDelete_PD.setPropertyEditorClass(null);
				cascadeDelete_PD.setExpert(false);
				cascadeDelete_PD.setHidden(true);
				propertyDescriptorsMap.put(cascadeDelete_PD.getName(), cascadeDelete_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.cascadeDelete:");
			th.printStackTrace();
		}
		try {
			{
				// The name keeps its leading capitals, which matches Introspector.decapitalize.
				// That method leaves JDBCTypesByName unchanged because its first two letters, J
				// and D, are both upper case.
				PropertyDescriptor JDBCTypesByName_PD = new PropertyDescriptor("JDBCTypesByName",
					null,
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setJDBCTypesByName", new String[]{"java.lang.String"}, "void"));
				JDBCTypesByName_PD.setBound(false);
				JDBCTypesByName_PD.setConstrained(false);
				JDBCTypesByName_PD.setPropertyEditorClass(null);
				JDBCTypesByName_PD.setExpert(false);
				JDBCTypesByName_PD.setHidden(true);
				propertyDescriptorsMap.put(JDBCTypesByName_PD.getName(), JDBCTypesByName_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.JDBCTypesByName:");
			th.printStackTrace();
		}
		try {
			{
				// A read-only int property. The getter's return type must be int, or the lookup
				// given "int" as the return type will not match.
				PropertyDescriptor columnCount_PD = new PropertyDescriptor("columnCount",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getColumnCount", null, "int"),
					null);
				columnCount_PD.setBound(false);
				columnCount_PD.setConstrained(false);
				columnCount_PD.setPropertyEditorClass(null);
				columnCount_PD.setExpert(false);
				columnCount_PD.setHidden(false);
				columnCount_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.columnCount.shortDescription")));
				propertyDescriptorsMap.put(columnCount_PD.getName(), columnCount_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.columnCount:");
			th.printStackTrace();
		}
		try {
			{
				// A read-write property typed java.lang.Class. The getter's return type and the
				// setter's parameter must agree, or the constructor rejects the pair.
				PropertyDescriptor componentPropertyType_PD = new PropertyDescriptor("componentPropertyType",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getComponentPropertyType", null, "java.lang.Class"),
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setComponentPropertyType", new String[]{"java.lang.Class"}, "void"));
				componentPropertyType_PD.setBound(false);
				componentPropertyType_PD.setConstrained(false);
				componentPropertyType_PD.setPropertyEditorClass(null);
				componentPropertyType_PD.setExpert(false);
				componentPropertyType_PD.setHidden(false);
				componentPropertyType_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.componentPropertyType.shortDescription")));
				propertyDescriptorsMap.put(componentPropertyType_PD.getName(), componentPropertyType_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.componentPropertyType:");
			th.printStackTrace();
		}
		try {
			{
				// Both accessors use int[]. The getter is hidden as a method, but this property is
				// visible and described.
				PropertyDescriptor dataTypes_PD = new PropertyDescriptor("dataTypes",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getDataTypes", null, "int[]"),
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setDataTypes", new String[]{"int[]"}, "void"));
				dataTypes_PD.setBound(false);
				dataTypes_PD.setConstrained(false);
				dataTypes_PD.setPropertyEditorClass(null);
				dataTypes_PD.setExpert(false);
				dataTypes_PD.setHidden(false);
				dataTypes_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.dataTypes.shortDescription")));
				propertyDescriptorsMap.put(dataTypes_PD.getName(), dataTypes_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.dataTypes:");
			th.printStackTrace();
		}
		try {
			{
				// A hidden read-write int[] property. It reads no bundle key, so it cannot be lost
				// to a missing description.
				PropertyDescriptor JDBCColumnLengths_PD = new PropertyDescriptor("JDBCColumnLengths",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getJDBCColumnLengths", null, "int[]"),
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setJDBCColumnLengths", new String[]{"int[]"}, "void"));
				JDBCColumnLengths_PD.setBound(false);
				JDBCColumnLengths_PD.setConstrained(false);
				JDBCColumnLengths_PD.setPropertyEditorClass(null);
				JDBCColumnLengths_PD.setExpert(false);
				JDBCColumnLengths_PD.setHidden(true);
				propertyDescriptorsMap.put(JDBCColumnLengths_PD.getName(), JDBCColumnLengths_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.JDBCColumnLengths:");
			th.printStackTrace();
		}
		try {
			{
				// A String-typed read-write property that is visible with a description, even
				// though its getter is hidden among the method descriptors.
				PropertyDescriptor cacheMode_PD = new PropertyDescriptor("cacheMode",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getCacheMode", null, "java.lang.String"),
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setCacheMode", new String[]{"java.lang.String"}, "void"));
				cacheMode_PD.setBound(false);
				cacheMode_PD.setConstrained(false);
				cacheMode_PD.setPropertyEditorClass(null);
				cacheMode_PD.setExpert(false);
				cacheMode_PD.setHidden(false);
				cacheMode_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.cacheMode.shortDescription")));
				propertyDescriptorsMap.put(cacheMode_PD.getName(), cacheMode_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.cacheMode:");
			th.printStackTrace();
		}
		try {
			{
				// A hidden String[] property whose name keeps its capitals under the same
				// decapitalize rule as JDBCTypesByName.
				PropertyDescriptor JDBCPrimaryKeyNames_PD = new PropertyDescriptor("JDBCPrimaryKeyNames",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getJDBCPrimaryKeyNames", null, "java.lang.String[]"),
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setJDBCPrimaryKeyNames", new String[]{"java.lang.String[]"}, "void"));
				JDBCPrimaryKeyNames_PD.setBound(false);
				JDBCPrimaryKeyNames_PD.setConstrained(false);
				JDBCPrimaryKeyNames_PD.setPropertyEditorClass(null);
				JDBCPrimaryKeyNames_PD.setExpert(false);
				JDBCPrimaryKeyNames_PD.setHidden(true);
				propertyDescriptorsMap.put(JDBCPrimaryKeyNames_PD.getName(), JDBCPrimaryKeyNames_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.JDBCPrimaryKeyNames:");
			th.printStackTrace();
		}
		try {
			{
				// JDBCTypes stays capitalised for the same reason. Its type is int[], and this
				// property is visible with a description.
				PropertyDescriptor JDBCTypes_PD = new PropertyDescriptor("JDBCTypes",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getJDBCTypes", null, "int[]"),
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setJDBCTypes", new String[]{"int[]"}, "void"));
				JDBCTypes_PD.setBound(false);
				JDBCTypes_PD.setConstrained(false);
				JDBCTypes_PD.setPropertyEditorClass(null);
				JDBCTypes_PD.setExpert(false);
				JDBCTypes_PD.setHidden(false);
				JDBCTypes_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.JDBCTypes.shortDescription")));
				propertyDescriptorsMap.put(JDBCTypes_PD.getName(), JDBCTypes_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.JDBCTypes:");
			th.printStackTrace();
		}
		try {
			{
				// Both accessors are visible methods, and the property is also visible and
				// described.
				PropertyDescriptor columnNames_PD = new PropertyDescriptor("columnNames",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getColumnNames", null, "java.lang.String[]"),
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setColumnNames", new String[]{"java.lang.String[]"}, "void"));
				columnNames_PD.setBound(false);
				columnNames_PD.setConstrained(false);
				columnNames_PD.setPropertyEditorClass(null);
				columnNames_PD.setExpert(false);
				columnNames_PD.setHidden(false);
				columnNames_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.columnNames.shortDescription")));
				propertyDescriptorsMap.put(columnNames_PD.getName(), columnNames_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.columnNames:");
			th.printStackTrace();
		}
		try {
			{
				// The is-form getter returns boolean and the setter takes one. The getter is
				// hidden as a method, while the property is visible.
				PropertyDescriptor inherited_PD = new PropertyDescriptor("inherited",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isInherited", null, "boolean"),
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setInherited", new String[]{"boolean"}, "void"));
				inherited_PD.setBound(false);
				inherited_PD.setConstrained(false);
				inherited_PD.setPropertyEditorClass(null);
				inherited_PD.setExpert(false);
				inherited_PD.setHidden(false);
				inherited_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.inherited.shortDescription")));
				propertyDescriptorsMap.put(inherited_PD.getName(), inherited_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.inherited:");
			th.printStackTrace();
		}
		try {
			{
				// decapitalize keeps GSAId as it is because G and S are both upper case. The
				// property is read-only and hidden.
				PropertyDescriptor GSAId_PD = new PropertyDescriptor("GSAId",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isGSAId", null, "boolean"),
					null);
				GSAId_PD.setBound(false);
				GSAId_PD.setConstrained(false);
				GSAId_PD.setPropertyEditorClass(null);
				GSAId_PD.setExpert(false);
				GSAId_PD.setHidden(true);
				propertyDescriptorsMap.put(GSAId_PD.getName(), GSAId_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.GSAId:");
			th.printStackTrace();
		}
		try {
			{
				// An int[] property whose getter is visible and whose setter is hidden as methods.
				// The property itself is visible.
				PropertyDescriptor idPartIndices_PD = new PropertyDescriptor("idPartIndices",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getIdPartIndices", null, "int[]"),
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setIdPartIndices", new String[]{"int[]"}, "void"));
				idPartIndices_PD.setBound(false);
				idPartIndices_PD.setConstrained(false);
				idPartIndices_PD.setPropertyEditorClass(null);
				idPartIndices_PD.setExpert(false);
				idPartIndices_PD.setHidden(false);
				idPartIndices_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.idPartIndices.shortDescription")));
				propertyDescriptorsMap.put(idPartIndices_PD.getName(), idPartIndices_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.idPartIndices:");
			th.printStackTrace();
		}
		try {
			{
				// The type is an array of the bean class itself. Getter and setter must both use
				// atg.adapter.gsa.GSAPropertyDescriptor[].
				PropertyDescriptor groupProperties_PD = new PropertyDescriptor("groupProperties",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getGroupProperties", null, "atg.adapter.gsa.GSAPropertyDescriptor[]"),
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setGroupProperties", new String[]{"atg.adapter.gsa.GSAPropertyDescriptor[]"}, "void"));
				groupProperties_PD.setBound(false);
				groupProperties_PD.setConstrained(false);
				groupProperties_PD.setPropertyEditorClass(null);
				groupProperties_PD.setExpert(false);
				groupProperties_PD.setHidden(false);
				groupProperties_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.groupProperties.shortDescription")));
				propertyDescriptorsMap.put(groupProperties_PD.getName(), groupProperties_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.groupProperties:");
			th.printStackTrace();
		}
		try {
			{
				// A read-only String property, hidden, with no description key.
				PropertyDescriptor errorCode_PD = new PropertyDescriptor("errorCode",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getErrorCode", null, "java.lang.String"),
					null);
				errorCode_PD.setBound(false);
				errorCode_PD.setConstrained(false);
				errorCode_PD.setPropertyEditorClass(null);
				errorCode_PD.setExpert(false);
				errorCode_PD.setHidden(true);
				propertyDescriptorsMap.put(errorCode_PD.getName(), errorCode_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.errorCode:");
			th.printStackTrace();
		}
		try {
			{
				// A read-write boolean property using the is-form getter, visible and described.
				PropertyDescriptor internallyWritable_PD = new PropertyDescriptor("internallyWritable",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isInternallyWritable", null, "boolean"),
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setInternallyWritable", new String[]{"boolean"}, "void"));
				internallyWritable_PD.setBound(false);
				internallyWritable_PD.setConstrained(false);
				internallyWritable_PD.setPropertyEditorClass(null);
				internallyWritable_PD.setExpert(false);
				internallyWritable_PD.setHidden(false);
				internallyWritable_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.internallyWritable.shortDescription")));
				propertyDescriptorsMap.put(internallyWritable_PD.getName(), internallyWritable_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.internallyWritable:");
			th.printStackTrace();
		}
		try {
			{
				// A read-write String property, visible and described, built from getGroup and
				// setGroup.
				PropertyDescriptor group_PD = new PropertyDescriptor("group",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getGroup", null, "java.lang.String"),
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setGroup", new String[]{"java.lang.String"}, "void"));
				group_PD.setBound(false);
				group_PD.setConstrained(false);
				group_PD.setPropertyEditorClass(null);
				group_PD.setExpert(false);
				group_PD.setHidden(false);
				group_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.group.shortDescription")));
				propertyDescriptorsMap.put(group_PD.getName(), group_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.group:");
			th.printStackTrace();
		}
		try {
			{
				// A read-write property typed atg.adapter.gsa.Table. Both accessors are visible as
				// methods too.
				PropertyDescriptor table_PD = new PropertyDescriptor("table",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getTable", null, "atg.adapter.gsa.Table"),
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setTable", new String[]{"atg.adapter.gsa.Table"}, "void"));
				table_PD.setBound(false);
				table_PD.setConstrained(false);
				table_PD.setPropertyEditorClass(null);
				table_PD.setExpert(false);
				table_PD.setHidden(false);
				table_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.table.shortDescription")));
				propertyDescriptorsMap.put(table_PD.getName(), table_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.table:");
			th.printStackTrace();
		}
		try {
			{
				// A boolean property read through a get-prefixed method instead of an is-prefixed
				// one. Passing explicit Methods makes the prefix irrelevant here.
				PropertyDescriptor cacheReferencesById_PD = new PropertyDescriptor("cacheReferencesById",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getCacheReferencesById", null, "boolean"),
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setCacheReferencesById", new String[]{"boolean"}, "void"));
				cacheReferencesById_PD.setBound(false);
				cacheReferencesById_PD.setConstrained(false);
				cacheReferencesById_PD.setPropertyEditorClass(null);
				cacheReferencesById_PD.setExpert(false);
				cacheReferencesById_PD.setHidden(false);
				cacheReferencesById_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.cacheReferencesById.shortDescription")));
				propertyDescriptorsMap.put(cacheReferencesById_PD.getName(), cacheReferencesById_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.cacheReferencesById:");
			th.printStackTrace();
		}
		try {
			{
				// A read-only array property typed atg.core.jdbc.ResultSetGetter[], visible and
				// described.
				PropertyDescriptor resultSetGetters_PD = new PropertyDescriptor("resultSetGetters",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getResultSetGetters", null, "atg.core.jdbc.ResultSetGetter[]"),
					null);
				resultSetGetters_PD.setBound(false);
				resultSetGetters_PD.setConstrained(false);
				resultSetGetters_PD.setPropertyEditorClass(null);
				resultSetGetters_PD.setExpert(false);
				resultSetGetters_PD.setHidden(false);
				resultSetGetters_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.resultSetGetters.shortDescription")));
				propertyDescriptorsMap.put(resultSetGetters_PD.getName(), resultSetGetters_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.resultSetGetters:");
			th.printStackTrace();
		}
		try {
			{
				// A read-write property whose type is the bean class, linking one property
				// descriptor to another. It is visible and described.
				PropertyDescriptor manyToOneMultiProperty_PD = new PropertyDescriptor("manyToOneMultiProperty",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getManyToOneMultiProperty", null, "atg.adapter.gsa.GSAPropertyDescriptor"),
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setManyToOneMultiProperty", new String[]{"atg.adapter.gsa.GSAPropertyDescriptor"}, "void"));
				manyToOneMultiProperty_PD.setBound(false);
				manyToOneMultiProperty_PD.setConstrained(false);
				manyToOneMultiProperty_PD.setPropertyEditorClass(null);
				manyToOneMultiProperty_PD.setExpert(false);
				manyToOneMultiProperty_PD.setHidden(false);
				manyToOneMultiProperty_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.manyToOneMultiProperty.shortDescription")));
				propertyDescriptorsMap.put(manyToOneMultiProperty_PD.getName(), manyToOneMultiProperty_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.manyToOneMultiProperty:");
			th.printStackTrace();
		}
		try {
			{
				// A write-only hidden boolean property built from setCascadeInsert.
				PropertyDescriptor cascadeInsert_PD = new PropertyDescriptor("cascadeInsert",
					null,
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setCascadeInsert", new String[]{"boolean"}, "void"));
				cascadeInsert_PD.setBound(false);
				cascadeInsert_PD.setConstrained(false);
				cascadeInsert_PD.setPropertyEditorClass(null);
				cascadeInsert_PD.setExpert(false);
				cascadeInsert_PD.setHidden(true);
				propertyDescriptorsMap.put(cascadeInsert_PD.getName(), cascadeInsert_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.cascadeInsert:");
			th.printStackTrace();
		}
		try {
			{
				// A read-write boolean property that pairs the get-prefixed getRemoveNullValues
				// with its setter.
				PropertyDescriptor removeNullValues_PD = new PropertyDescriptor("removeNullValues",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getRemoveNullValues", null, "boolean"),
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setRemoveNullValues", new String[]{"boolean"}, "void"));
				removeNullValues_PD.setBound(false);
				removeNullValues_PD.setConstrained(false);
				removeNullValues_PD.setPropertyEditorClass(null);
				removeNullValues_PD.setExpert(false);
				removeNullValues_PD.setHidden(false);
				removeNullValues_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.removeNullValues.shortDescription")));
				propertyDescriptorsMap.put(removeNullValues_PD.getName(), removeNullValues_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.removeNullValues:");
			th.printStackTrace();
		}
		try {
			{
				// The same shape as manyToOneMultiProperty: read-write, typed as the bean class,
				// visible and described.
				PropertyDescriptor manyToOneIdProperty_PD = new PropertyDescriptor("manyToOneIdProperty",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getManyToOneIdProperty", null, "atg.adapter.gsa.GSAPropertyDescriptor"),
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setManyToOneIdProperty", new String[]{"atg.adapter.gsa.GSAPropertyDescriptor"}, "void"));
				manyToOneIdProperty_PD.setBound(false);
				manyToOneIdProperty_PD.setConstrained(false);
				manyToOneIdProperty_PD.setPropertyEditorClass(null);
				manyToOneIdProperty_PD.setExpert(false);
				manyToOneIdProperty_PD.setHidden(false);
				manyToOneIdProperty_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.manyToOneIdProperty.shortDescription")));
				propertyDescriptorsMap.put(manyToOneIdProperty_PD.getName(), manyToOneIdProperty_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.manyToOneIdProperty:");
			th.printStackTrace();
		}
		try {
			{
				// A read-only hidden property typed java.util.ResourceBundle, with no description
				// key.
				PropertyDescriptor resourceBundle_PD = new PropertyDescriptor("resourceBundle",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getResourceBundle", null, "java.util.ResourceBundle"),
					null);
				resourceBundle_PD.setBound(false);
				resourceBundle_PD.setConstrained(false);
				resourceBundle_PD.setPropertyEditorClass(null);
				resourceBundle_PD.setExpert(false);
				resourceBundle_PD.setHidden(true);
				propertyDescriptorsMap.put(resourceBundle_PD.getName(), resourceBundle_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.resourceBundle:");
			th.printStackTrace();
		}
		try {
			{
				// A read-write String property that is visible and described, although its setter
				// method descriptor is hidden.
				PropertyDescriptor loadingStrategy_PD = new PropertyDescriptor("loadingStrategy",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getLoadingStrategy", null, "java.lang.String"),
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setLoadingStrategy", new String[]{"java.lang.String"}, "void"));
				loadingStrategy_PD.setBound(false);
				loadingStrategy_PD.setConstrained(false);
				loadingStrategy_PD.setPropertyEditorClass(null);
				loadingStrategy_PD.setExpert(false);
				loadingStrategy_PD.setHidden(false);
				loadingStrategy_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.loadingStrategy.shortDescription")));
				propertyDescriptorsMap.put(loadingStrategy_PD.getName(), loadingStrategy_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.loadingStrategy:");
			th.printStackTrace();
		}
		try {
			{
				// A read-only hidden array property of the bean type.
				PropertyDescriptor reverseReferenceProperties_PD = new PropertyDescriptor("reverseReferenceProperties",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getReverseReferenceProperties", null, "atg.adapter.gsa.GSAPropertyDescriptor[]"),
					null);
				reverseReferenceProperties_PD.setBound(false);
				reverseReferenceProperties_PD.setConstrained(false);
				reverseReferenceProperties_PD.setPropertyEditorClass(null);
				reverseReferenceProperties_PD.setExpert(false);
				reverseReferenceProperties_PD.setHidden(true);
				propertyDescriptorsMap.put(reverseReferenceProperties_PD.getName(), reverseReferenceProperties_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.reverseReferenceProperties:");
			th.printStackTrace();
		}
		try {
			{
				// The read method is getJDBCTypesKnown; isJDBCTypesKnown is not used here. Both
				// return boolean, matching the setter's parameter.
				PropertyDescriptor JDBCTypesKnown_PD = new PropertyDescriptor("JDBCTypesKnown",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getJDBCTypesKnown", null, "boolean"),
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setJDBCTypesKnown", new String[]{"boolean"}, "void"));
				JDBCTypesKnown_PD.setBound(false);
				JDBCTypesKnown_PD.setConstrained(false);
				JDBCTypesKnown_PD.setPropertyEditorClass(null);
				JDBCTypesKnown_PD.setExpert(false);
				JDBCTypesKnown_PD.setHidden(false);
				JDBCTypesKnown_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.JDBCTypesKnown.shortDescription")));
				propertyDescriptorsMap.put(JDBCTypesKnown_PD.getName(), JDBCTypesKnown_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.JDBCTypesKnown:");
			th.printStackTrace();
		}
		try {
			{
				// A hidden read-write boolean flag built from isJDBCColumnLengthsKnown and its
				// setter.
				PropertyDescriptor JDBCColumnLengthsKnown_PD = new PropertyDescriptor("JDBCColumnLengthsKnown",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isJDBCColumnLengthsKnown", null, "boolean"),
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setJDBCColumnLengthsKnown", new String[]{"boolean"}, "void"));
				JDBCColumnLengthsKnown_PD.setBound(false);
				JDBCColumnLengthsKnown_PD.setConstrained(false);
				JDBCColumnLengthsKnown_PD.setPropertyEditorClass(null);
				JDBCColumnLengthsKnown_PD.setExpert(false);
				JDBCColumnLengthsKnown_PD.setHidden(true);
				propertyDescriptorsMap.put(JDBCColumnLengthsKnown_PD.getName(), JDBCColumnLengthsKnown_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.JDBCColumnLengthsKnown:");
			th.printStackTrace();
		}
		try {
			{
				// A read-only hidden ResourceBundle property, separate from the resourceBundle
				// property built above.
				PropertyDescriptor localizedResourceBundle_PD = new PropertyDescriptor("localizedResourceBundle",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getLocalizedResourceBundle", null, "java.util.ResourceBundle"),
					null);
				localizedResourceBundle_PD.setBound(false);
				localizedResourceBundle_PD.setConstrained(false);
				localizedResourceBundle_PD.setPropertyEditorClass(null);
				localizedResourceBundle_PD.setExpert(false);
				localizedResourceBundle_PD.setHidden(true);
				propertyDescriptorsMap.put(localizedResourceBundle_PD.getName(), localizedResourceBundle_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.localizedResourceBundle:");
			th.printStackTrace();
		}
		try {
			{
				// A read-only property typed atg.repository.Repository, visible and described.
				PropertyDescriptor repository_PD = new PropertyDescriptor("repository",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getRepository", null, "atg.repository.Repository"),
					null);
				repository_PD.setBound(false);
				repository_PD.setConstrained(false);
				repository_PD.setPropertyEditorClass(null);
				repository_PD.setExpert(false);
				repository_PD.setHidden(false);
				repository_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.repository.shortDescription")));
				propertyDescriptorsMap.put(repository_PD.getName(), repository_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.repository:");
			th.printStackTrace();
		}
		try {
			{
				// A read-write int property. The getter's "int" return type and the setter's
				// {"int"} parameter must match for the constructor to accept the pair.
				PropertyDescriptor id_PD = new PropertyDescriptor("id",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getId", null, "int"),
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setId", new String[]{"int"}, "void"));
				id_PD.setBound(false);
				id_PD.setConstrained(false);
				id_PD.setPropertyEditorClass(null);
				id_PD.setExpert(false);
				id_PD.setHidden(false);
				id_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.id.shortDescription")));
				propertyDescriptorsMap.put(id_PD.getName(), id_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.id:");
			th.printStackTrace();
		}
		try {
			{
				// A read-only hidden String property.
				PropertyDescriptor typeName_PD = new PropertyDescriptor("typeName",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getTypeName", null, "java.lang.String"),
					null);
				typeName_PD.setBound(false);
				typeName_PD.setConstrained(false);
				typeName_PD.setPropertyEditorClass(null);
				typeName_PD.setExpert(false);
				typeName_PD.setHidden(true);
				propertyDescriptorsMap.put(typeName_PD.getName(), typeName_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.typeName:");
			th.printStackTrace();
		}
		try {
			{
				// A read-only hidden boolean property backed by isVersionable.
				PropertyDescriptor versionable_PD = new PropertyDescriptor("versionable",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isVersionable", null, "boolean"),
					null);
				versionable_PD.setBound(false);
				versionable_PD.setConstrained(false);
				versionable_PD.setPropertyEditorClass(null);
				versionable_PD.setExpert(false);
				versionable_PD.setHidden(true);
				propertyDescriptorsMap.put(versionable_PD.getName(), versionable_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.versionable:");
			th.printStackTrace();
		}
		try {
			{
				// The property name is lower case "composite" even though the local variable is
				// capitalised. Only the string passed to the constructor counts, and that string
				// is the key getName returns for the map.
				PropertyDescriptor Composite_PD = new PropertyDescriptor("composite",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isComposite", null, "boolean"),
					null);
				Composite_PD.setBound(false);
				Composite_PD.setConstrained(false);
				Composite_PD.setPropertyEditorClass(null);
				Composite_PD.setExpert(false);
				Composite_PD.setHidden(false);
				Composite_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.composite.shortDescription")));
				propertyDescriptorsMap.put(Composite_PD.getName(), Composite_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.composite:");
			th.printStackTrace();
		}
		try {
			{
				// A write-only hidden property whose type, boolean[], comes from the setter's
				// parameter.
				PropertyDescriptor JDBCPrimaryKey_PD = new PropertyDescriptor("JDBCPrimaryKey",
					null,
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setJDBCPrimaryKey", new String[]{"boolean[]"}, "void"));
				JDBCPrimaryKey_PD.setBound(false);
				JDBCPrimaryKey_PD.setConstrained(false);
				JDBCPrimaryKey_PD.setPropertyEditorClass(null);
				JDBCPrimaryKey_PD.setExpert(false);
				JDBCPrimaryKey_PD.setHidden(true);
				propertyDescriptorsMap.put(JDBCPrimaryKey_PD.getName(), JDBCPrimaryKey_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.JDBCPrimaryKey:");
			th.printStackTrace();
		}
		try {
			{
				// A hidden read-write boolean flag built from the is/set pair.
				PropertyDescriptor JDBCPrimaryKeyNamesKnown_PD = new PropertyDescriptor("JDBCPrimaryKeyNamesKnown",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isJDBCPrimaryKeyNamesKnown", null, "boolean"),
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setJDBCPrimaryKeyNamesKnown", new String[]{"boolean"}, "void"));
				JDBCPrimaryKeyNamesKnown_PD.setBound(false);
				JDBCPrimaryKeyNamesKnown_PD.setConstrained(false);
				JDBCPrimaryKeyNamesKnown_PD.setPropertyEditorClass(null);
				JDBCPrimaryKeyNamesKnown_PD.setExpert(false);
				JDBCPrimaryKeyNamesKnown_PD.setHidden(true);
				propertyDescriptorsMap.put(JDBCPrimaryKeyNamesKnown_PD.getName(), JDBCPrimaryKeyNamesKnown_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.JDBCPrimaryKeyNamesKnown:");
			th.printStackTrace();
		}
		try {
			{
				// A read-write boolean property read through the get-prefixed getAllowNullValues.
				// It is visible and described.
				PropertyDescriptor allowNullValues_PD = new PropertyDescriptor("allowNullValues",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getAllowNullValues", null, "boolean"),
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setAllowNullValues", new String[]{"boolean"}, "void"));
				allowNullValues_PD.setBound(false);
				allowNullValues_PD.setConstrained(false);
				allowNullValues_PD.setPropertyEditorClass(null);
				allowNullValues_PD.setExpert(false);
				allowNullValues_PD.setHidden(false);
				allowNullValues_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.allowNullValues.shortDescription")));
				propertyDescriptorsMap.put(allowNullValues_PD.getName(), allowNullValues_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.allowNullValues:");
			th.printStackTrace();
		}
		try {
			{
				// A read-write String property, visible and described.
				PropertyDescriptor handleColumn_PD = new PropertyDescriptor("handleColumn",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getHandleColumn", null, "java.lang.String"),
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setHandleColumn", new String[]{"java.lang.String"}, "void"));
				handleColumn_PD.setBound(false);
				handleColumn_PD.setConstrained(false);
				handleColumn_PD.setPropertyEditorClass(null);
				handleColumn_PD.setExpert(false);
				handleColumn_PD.setHidden(false);
				handleColumn_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.handleColumn.shortDescription")));
				propertyDescriptorsMap.put(handleColumn_PD.getName(), handleColumn_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.handleColumn:");
			th.printStackTrace();
		}
		try {
			{
				// A read-only hidden boolean property; loggingError and loggingWarning below share
				// the same shape.
				PropertyDescriptor loggingDebug_PD = new PropertyDescriptor("loggingDebug",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isLoggingDebug", null, "boolean"),
					null);
				loggingDebug_PD.setBound(false);
				loggingDebug_PD.setConstrained(false);
				loggingDebug_PD.setPropertyEditorClass(null);
				loggingDebug_PD.setExpert(false);
				loggingDebug_PD.setHidden(true);
				propertyDescriptorsMap.put(loggingDebug_PD.getName(), loggingDebug_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.loggingDebug:");
			th.printStackTrace();
		}
		try {
			{
				// A read-only hidden boolean property backed by isMultiValued.
				PropertyDescriptor multiValued_PD = new PropertyDescriptor("multiValued",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isMultiValued", null, "boolean"),
					null);
				multiValued_PD.setBound(false);
				multiValued_PD.setConstrained(false);
				multiValued_PD.setPropertyEditorClass(null);
				multiValued_PD.setExpert(false);
				multiValued_PD.setHidden(true);
				propertyDescriptorsMap.put(multiValued_PD.getName(), multiValued_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.multiValued:");
			th.printStackTrace();
		}
		try {
			{
				// A read-write boolean property using isDefaultProperty and setDefaultProperty,
				// visible and described.
				PropertyDescriptor defaultProperty_PD = new PropertyDescriptor("defaultProperty",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isDefaultProperty", null, "boolean"),
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setDefaultProperty", new String[]{"boolean"}, "void"));
				defaultProperty_PD.setBound(false);
				defaultProperty_PD.setConstrained(false);
				defaultProperty_PD.setPropertyEditorClass(null);
				defaultProperty_PD.setExpert(false);
				defaultProperty_PD.setHidden(false);
				defaultProperty_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.defaultProperty.shortDescription")));
				propertyDescriptorsMap.put(defaultProperty_PD.getName(), defaultProperty_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.defaultProperty:");
			th.printStackTrace();
		}
		try {
			{
				// A read-only hidden boolean property backed by isMapSub.
				PropertyDescriptor mapSub_PD = new PropertyDescriptor("mapSub",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isMapSub", null, "boolean"),
					null);
				mapSub_PD.setBound(false);
				mapSub_PD.setConstrained(false);
				mapSub_PD.setPropertyEditorClass(null);
				mapSub_PD.setExpert(false);
				mapSub_PD.setHidden(true);
				propertyDescriptorsMap.put(mapSub_PD.getName(), mapSub_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.mapSub:");
			th.printStackTrace();
		}
		try {
			{
				// A read-only hidden boolean property built from isLoggingError.
				PropertyDescriptor loggingError_PD = new PropertyDescriptor("loggingError",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isLoggingError", null, "boolean"),
					null);
				loggingError_PD.setBound(false);
				loggingError_PD.setConstrained(false);
				loggingError_PD.setPropertyEditorClass(null);
				loggingError_PD.setExpert(false);
				loggingError_PD.setHidden(true);
				propertyDescriptorsMap.put(loggingError_PD.getName(), loggingError_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.loggingError:");
			th.printStackTrace();
		}
		try {
			{
				// A read-only hidden boolean property built from isLoggingWarning.
				PropertyDescriptor loggingWarning_PD = new PropertyDescriptor("loggingWarning",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "isLoggingWarning", null, "boolean"),
					null);
				loggingWarning_PD.setBound(false);
				loggingWarning_PD.setConstrained(false);
				loggingWarning_PD.setPropertyEditorClass(null);
				loggingWarning_PD.setExpert(false);
				loggingWarning_PD.setHidden(true);
				propertyDescriptorsMap.put(loggingWarning_PD.getName(), loggingWarning_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.loggingWarning:");
			th.printStackTrace();
		}
		try {
			{
				// A read-write property typed atg.adapter.gsa.Table, visible although its setter
				// method descriptor is hidden.
				PropertyDescriptor textIndexTable_PD = new PropertyDescriptor("textIndexTable",
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "getTextIndexTable", null, "atg.adapter.gsa.Table"),
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setTextIndexTable", new String[]{"atg.adapter.gsa.Table"}, "void"));
				textIndexTable_PD.setBound(false);
				textIndexTable_PD.setConstrained(false);
				textIndexTable_PD.setPropertyEditorClass(null);
				textIndexTable_PD.setExpert(false);
				textIndexTable_PD.setHidden(false);
				textIndexTable_PD.setShortDescription((mResourceBundle.getString("GSAPropertyDescriptor.textIndexTable.shortDescription")));
				propertyDescriptorsMap.put(textIndexTable_PD.getName(), textIndexTable_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.textIndexTable:");
			th.printStackTrace();
		}
		try {
			{
				// A write-only hidden property built from setCascadeUpdate. It is the last of the
				// three cascade properties.
				PropertyDescriptor cascadeUpdate_PD = new PropertyDescriptor("cascadeUpdate",
					null,
					methodReferenceFor(atg.adapter.gsa.GSAPropertyDescriptor.class, "setCascadeUpdate", new String[]{"boolean"}, "void"));
				cascadeUpdate_PD.setBound(false);
				cascadeUpdate_PD.setConstrained(false);
				cascadeUpdate_PD.setPropertyEditorClass(null);
				cascadeUpdate_PD.setExpert(false);
				cascadeUpdate_PD.setHidden(true);
				propertyDescriptorsMap.put(cascadeUpdate_PD.getName(), cascadeUpdate_PD);
			}
		} catch (Throwable th) {
			System.err.println("Error adding property descriptor atg.adapter.gsa.GSAPropertyDescriptor.cascadeUpdate:");
			th.printStackTrace();
		}
		// The name-keyed map goes to the inherited merge with the bean class and the shared
		// instance. The returned array becomes the cache that getPropertyDescriptors serves.
		propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.adapter.gsa.GSAPropertyDescriptor.class, target, propertyDescriptorsMap);
	}

	/**
	 * @return a bean descriptor for the GSAPropertyDescriptor class.
	 */
	public BeanDescriptor getBeanDescriptor() {
		// On the first call this builds and caches the descriptor. Later calls return the same
		// static object without touching the bundle.
		if(beanDescriptor == null) {
			generateBeanDescriptorData();
		}
		return beanDescriptor;
	}

	/**
	 * @param pBeanDescriptor sets the GSAPropertyDescriptor bean descriptor.
	 */
	public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
		// Writes the static field, so every instance shares the value. Passing null makes the next
		// getBeanDescriptor rebuild the descriptor.
		GSAPropertyDescriptorBeanInfo.beanDescriptor = pBeanDescriptor;
	}

	/**
	 * @return an array of event set descriptors for the GSAPropertyDescriptor class.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		// Built on demand like the other caches. A null cache reruns the event-set merge on every
		// call.
		if(eventSetDescriptors == null) {
			generateEventSetDescriptorData();
		}
		return eventSetDescriptors;
	}

	/**
	 * @param pEventSetDescriptors sets the GSAPropertyDescriptor event set descriptors.
	 */
	public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
		// Replaces the event-set array for all instances, since the field is static.
		GSAPropertyDescriptorBeanInfo.eventSetDescriptors = pEventSetDescriptors;
	}

	/**
	 * @return an array of method descriptors for the GSAPropertyDescriptor class.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		// The first call performs every reflective lookup and bundle read in
		// generateMethodDescriptorData. Later calls reuse the cached array.
		if(methodDescriptors == null) {
			generateMethodDescriptorData();
		}
		return methodDescriptors;
	}

	/**
	 * @param pMethodDescriptors sets the GSAPropertyDescriptor method descriptors.
	 */
	public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
		// Storing null forces generateMethodDescriptorData to run again on the next
		// getMethodDescriptors call.
		GSAPropertyDescriptorBeanInfo.methodDescriptors = pMethodDescriptors;
	}

	/**
	 * @return an array of property descriptors for the GSAPropertyDescriptor class.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		// The first call runs generatePropertyDescriptorData. Properties that failed to build are
		// simply absent from the result.
		if(propertyDescriptors == null) {
			generatePropertyDescriptorData();
		}
		return propertyDescriptors;
	}

	/**
	 * @param pPropertyDescriptors sets the GSAPropertyDescriptor property descriptors.
	 */
	public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
		// Replaces the property array for every instance. Passing null restores lazy rebuilding on
		// the next read.
		GSAPropertyDescriptorBeanInfo.propertyDescriptors = pPropertyDescriptors;
	}

}

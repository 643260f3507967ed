package atg.adapter.version;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This is the BeanInfo class for VersionRepository.
 */
@SuppressWarnings("all")
public class VersionRepositoryBeanInfo extends GeneratedBeanInfo {

	/**
	 * All four descriptor caches are static, so every instance of this BeanInfo shares one copy. A
	 * null value means "not generated yet", and that is what each getter tests before building.
	 */
	static BeanDescriptor beanDescriptor = null;
	static EventSetDescriptor[] eventSetDescriptors = null;
	static MethodDescriptor[] methodDescriptors = null;
	static PropertyDescriptor[] propertyDescriptors = null;
	/**
	 * This bundle supplies the short description of every visible property. Each getString call on
	 * it sits inside a per-property try block. A missing key throws MissingResourceException, and
	 * a null bundle throws NullPointerException. Either way, only that one property is left out of
	 * the explicit set, and a stack trace is printed.
	 */
	static ResourceBundle mResourceBundle;

	/**
	 * Builds one PropertyDescriptor per exposed VersionRepository property, collects them by name,
	 * and stores the merged array in the shared static field. Each property has its own try block
	 * catching Throwable, so one bad method reference costs only that entry. Failures are reported
	 * on System.err alone, and this method never rethrows them.
	 */
	private void generatePropertyDescriptorData() {
		// This is obtained before any descriptor is built and is used only by the final merge
		// call.
		VersionRepositoryBeanInfo beanInfo = getVersionRepositoryBeanInfo();

		// The map is keyed by property name, so a second put under the same name would silently
		// replace the first; every name below is distinct. ConcurrentHashMap rejects null keys and
		// values, and neither can occur once a descriptor has been constructed. The map keeps no
		// insertion order, so reordering the blocks does not change its contents.
		ConcurrentHashMap propertyDescriptorCache = new ConcurrentHashMap<>();

		try { // property: localTransactionModeInitialization
			// A null reader makes this property write-only: tools can set it but have no getter to
			// read it back. The String array names the setter's parameter types and must match
			// them exactly, here primitive boolean rather than Boolean.
			PropertyDescriptor setLocalTransactionModeInitializationViaIntrospection = new PropertyDescriptor("localTransactionModeInitialization", null, methodReferenceFor(VersionRepository.class, "setLocalTransactionModeInitialization", new String[]{"boolean"}, "void"));
			// Not bound and not constrained, so no PropertyChange or vetoable events are promised
			// for this property. Every block below uses the same two flags.
			setLocalTransactionModeInitializationViaIntrospection.setBound(false);
			setLocalTransactionModeInitializationViaIntrospection.setConstrained(false);
			// A null editor class leaves the choice of editor to the standard lookup by property
			// type.
			setLocalTransactionModeInitializationViaIntrospection.setPropertyEditorClass(null);
			setLocalTransactionModeInitializationViaIntrospection.setExpert(false);
			// Hidden properties stay out of tool listings and get no short description. For such a
			// descriptor, getShortDescription falls back to the display name, which in turn falls
			// back to the property name.
			setLocalTransactionModeInitializationViaIntrospection.setHidden(true);
			// This is reached only when every call above succeeded, so a half-configured
			// descriptor never enters the map.
			propertyDescriptorCache.put(setLocalTransactionModeInitializationViaIntrospection.getName(), setLocalTransactionModeInitializationViaIntrospection);
	    } catch (Throwable thr) {
	    	// The message names the property so that the stack trace can be tied to its block.
	    	// Nothing is rethrown, and processing continues with the next property.
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.localTransactionModeInitialization:");
	        thr.printStackTrace();
	    }
	
		try { // property: externalCacheBatchInfoSize
			// Write-only with a primitive int parameter; a setter taking Integer would not match
			// the "int" type name.
			PropertyDescriptor setExternalCacheBatchInfoSizeViaIntrospection = new PropertyDescriptor("externalCacheBatchInfoSize", null, methodReferenceFor(VersionRepository.class, "setExternalCacheBatchInfoSize", new String[]{"int"}, "void"));
			setExternalCacheBatchInfoSizeViaIntrospection.setBound(false);
			setExternalCacheBatchInfoSizeViaIntrospection.setConstrained(false);
			setExternalCacheBatchInfoSizeViaIntrospection.setPropertyEditorClass(null);
			setExternalCacheBatchInfoSizeViaIntrospection.setExpert(false);
			setExternalCacheBatchInfoSizeViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setExternalCacheBatchInfoSizeViaIntrospection.getName(), setExternalCacheBatchInfoSizeViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.externalCacheBatchInfoSize:");
	        thr.printStackTrace();
	    }
	
		try { // property: deployableTypeNames
			// A null writer makes this read-only. A null parameter array means the getter takes no
			// arguments, and its return type must be java.util.List.
			PropertyDescriptor getDeployableTypeNamesViaIntrospection = new PropertyDescriptor("deployableTypeNames", methodReferenceFor(VersionRepository.class, "getDeployableTypeNames", null, "java.util.List"), null);
			getDeployableTypeNamesViaIntrospection.setBound(false);
			getDeployableTypeNamesViaIntrospection.setConstrained(false);
			getDeployableTypeNamesViaIntrospection.setPropertyEditorClass(null);
			getDeployableTypeNamesViaIntrospection.setExpert(false);
			getDeployableTypeNamesViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(getDeployableTypeNamesViaIntrospection.getName(), getDeployableTypeNamesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.deployableTypeNames:");
	        thr.printStackTrace();
	    }
	
		try { // property: useTransactionsForCachedReads
			// Write-only and visible, so it needs the bundle key below.
			PropertyDescriptor setUseTransactionsForCachedReadsViaIntrospection = new PropertyDescriptor("useTransactionsForCachedReads", null, methodReferenceFor(VersionRepository.class, "setUseTransactionsForCachedReads", new String[]{"boolean"}, "void"));
			setUseTransactionsForCachedReadsViaIntrospection.setBound(false);
			setUseTransactionsForCachedReadsViaIntrospection.setConstrained(false);
			setUseTransactionsForCachedReadsViaIntrospection.setPropertyEditorClass(null);
			setUseTransactionsForCachedReadsViaIntrospection.setExpert(false);
			setUseTransactionsForCachedReadsViaIntrospection.setHidden(false);
			// A visible property depends on this bundle key. If the key is absent, getString
			// throws before the put below, so the catch drops the whole property, not just its
			// description.
			setUseTransactionsForCachedReadsViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.useTransactionsForCachedReads.shortDescription"));
			propertyDescriptorCache.put(setUseTransactionsForCachedReadsViaIntrospection.getName(), setUseTransactionsForCachedReadsViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.useTransactionsForCachedReads:");
	        thr.printStackTrace();
	    }
	
		try { // property: safeSQLTypes
			// The parameter type is an array, written "java.lang.String[]", so a setter taking a
			// single String would not match.
			PropertyDescriptor setSafeSQLTypesViaIntrospection = new PropertyDescriptor("safeSQLTypes", null, methodReferenceFor(VersionRepository.class, "setSafeSQLTypes", new String[]{"java.lang.String[]"}, "void"));
			setSafeSQLTypesViaIntrospection.setBound(false);
			setSafeSQLTypesViaIntrospection.setConstrained(false);
			setSafeSQLTypesViaIntrospection.setPropertyEditorClass(null);
			setSafeSQLTypesViaIntrospection.setExpert(false);
			setSafeSQLTypesViaIntrospection.setHidden(false);
			setSafeSQLTypesViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.safeSQLTypes.shortDescription"));
			propertyDescriptorCache.put(setSafeSQLTypesViaIntrospection.getName(), setSafeSQLTypesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.safeSQLTypes:");
	        thr.printStackTrace();
	    }
	
		try { // property: simulateTextSearchQueriesMatchingOperation
			// Write-only with an int parameter, and hidden, so no bundle key is needed.
			PropertyDescriptor setSimulateTextSearchQueriesMatchingOperationViaIntrospection = new PropertyDescriptor("simulateTextSearchQueriesMatchingOperation", null, methodReferenceFor(VersionRepository.class, "setSimulateTextSearchQueriesMatchingOperation", new String[]{"int"}, "void"));
			setSimulateTextSearchQueriesMatchingOperationViaIntrospection.setBound(false);
			setSimulateTextSearchQueriesMatchingOperationViaIntrospection.setConstrained(false);
			setSimulateTextSearchQueriesMatchingOperationViaIntrospection.setPropertyEditorClass(null);
			setSimulateTextSearchQueriesMatchingOperationViaIntrospection.setExpert(false);
			setSimulateTextSearchQueriesMatchingOperationViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setSimulateTextSearchQueriesMatchingOperationViaIntrospection.getName(), setSimulateTextSearchQueriesMatchingOperationViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.simulateTextSearchQueriesMatchingOperation:");
	        thr.printStackTrace();
	    }
	
		try {  // property: branchColumnName
			// Read-write: the getter's return type and the setter's parameter type must both be
			// String. PropertyDescriptor throws IntrospectionException when the reader's type and
			// the writer's type differ.
			PropertyDescriptor getBranchColumnNameViaIntrospection = new PropertyDescriptor("branchColumnName", methodReferenceFor(VersionRepository.class, "getBranchColumnName", null, "java.lang.String"), methodReferenceFor(VersionRepository.class, "setBranchColumnName", new String[]{"java.lang.String"}, "void"));
			getBranchColumnNameViaIntrospection.setBound(false);
			getBranchColumnNameViaIntrospection.setConstrained(false);
			getBranchColumnNameViaIntrospection.setPropertyEditorClass(null);
			getBranchColumnNameViaIntrospection.setExpert(false);
			getBranchColumnNameViaIntrospection.setHidden(false);
			getBranchColumnNameViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.branchColumnName.shortDescription"));
			propertyDescriptorCache.put(getBranchColumnNameViaIntrospection.getName(), getBranchColumnNameViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.branchColumnName:");
	        thr.printStackTrace();
	    }
	
		try { // property: maxCurrentVersionItemCacheTimeout
			// Both sides use primitive long; a getter returning Long paired with a long setter
			// would be rejected as a type mismatch.
			PropertyDescriptor getMaxCurrentVersionItemCacheTimeoutViaIntrospection = new PropertyDescriptor("maxCurrentVersionItemCacheTimeout", methodReferenceFor(VersionRepository.class, "getMaxCurrentVersionItemCacheTimeout", null, "long"), methodReferenceFor(VersionRepository.class, "setMaxCurrentVersionItemCacheTimeout", new String[]{"long"}, "void"));
			getMaxCurrentVersionItemCacheTimeoutViaIntrospection.setBound(false);
			getMaxCurrentVersionItemCacheTimeoutViaIntrospection.setConstrained(false);
			getMaxCurrentVersionItemCacheTimeoutViaIntrospection.setPropertyEditorClass(null);
			getMaxCurrentVersionItemCacheTimeoutViaIntrospection.setExpert(false);
			getMaxCurrentVersionItemCacheTimeoutViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(getMaxCurrentVersionItemCacheTimeoutViaIntrospection.getName(), getMaxCurrentVersionItemCacheTimeoutViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.maxCurrentVersionItemCacheTimeout:");
	        thr.printStackTrace();
	    }
	
		try { // property: lockTimeout
			// Write-only with a long parameter. It is visible, so its description key must exist.
			PropertyDescriptor setLockTimeoutViaIntrospection = new PropertyDescriptor("lockTimeout", null, methodReferenceFor(VersionRepository.class, "setLockTimeout", new String[]{"long"}, "void"));
			setLockTimeoutViaIntrospection.setBound(false);
			setLockTimeoutViaIntrospection.setConstrained(false);
			setLockTimeoutViaIntrospection.setPropertyEditorClass(null);
			setLockTimeoutViaIntrospection.setExpert(false);
			setLockTimeoutViaIntrospection.setHidden(false);
			setLockTimeoutViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.lockTimeout.shortDescription"));
			propertyDescriptorCache.put(setLockTimeoutViaIntrospection.getName(), setLockTimeoutViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.lockTimeout:");
	        thr.printStackTrace();
	    }
	
		try { // property: loggingDebug
			PropertyDescriptor setLoggingDebugViaIntrospection = new PropertyDescriptor("loggingDebug", null, methodReferenceFor(VersionRepository.class, "setLoggingDebug", new String[]{"boolean"}, "void"));
			setLoggingDebugViaIntrospection.setBound(false);
			setLoggingDebugViaIntrospection.setConstrained(false);
			setLoggingDebugViaIntrospection.setPropertyEditorClass(null);
			setLoggingDebugViaIntrospection.setExpert(false);
			setLoggingDebugViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setLoggingDebugViaIntrospection.getName(), setLoggingDebugViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.loggingDebug:");
	        thr.printStackTrace();
	    }
	
		try { // property: rootFolder
			// Read-only, with a return type from another package; the lookup needs the fully
			// qualified class name.
			PropertyDescriptor getRootFolderViaIntrospection = new PropertyDescriptor("rootFolder", methodReferenceFor(VersionRepository.class, "getRootFolder", null, "atg.repository.content.ContentRepositoryFolder"), null);
			getRootFolderViaIntrospection.setBound(false);
			getRootFolderViaIntrospection.setConstrained(false);
			getRootFolderViaIntrospection.setPropertyEditorClass(null);
			getRootFolderViaIntrospection.setExpert(false);
			getRootFolderViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(getRootFolderViaIntrospection.getName(), getRootFolderViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.rootFolder:");
	        thr.printStackTrace();
	    }
	
		try { // property: dataSource
			// The setter's parameter is given as javax.sql.DataSource in full; a short name would
			// not resolve.
			PropertyDescriptor setDataSourceViaIntrospection = new PropertyDescriptor("dataSource", null, methodReferenceFor(VersionRepository.class, "setDataSource", new String[]{"javax.sql.DataSource"}, "void"));
			setDataSourceViaIntrospection.setBound(false);
			setDataSourceViaIntrospection.setConstrained(false);
			setDataSourceViaIntrospection.setPropertyEditorClass(null);
			setDataSourceViaIntrospection.setExpert(false);
			setDataSourceViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setDataSourceViaIntrospection.getName(), setDataSourceViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.dataSource:");
	        thr.printStackTrace();
	    }
	
		try { // property: replicationCurrentOperationCount
			// Read-write int; the getter and setter must agree on primitive int.
			PropertyDescriptor getReplicationCurrentOperationCountViaIntrospection = new PropertyDescriptor("replicationCurrentOperationCount", methodReferenceFor(VersionRepository.class, "getReplicationCurrentOperationCount", null, "int"), methodReferenceFor(VersionRepository.class, "setReplicationCurrentOperationCount", new String[]{"int"}, "void"));
			getReplicationCurrentOperationCountViaIntrospection.setBound(false);
			getReplicationCurrentOperationCountViaIntrospection.setConstrained(false);
			getReplicationCurrentOperationCountViaIntrospection.setPropertyEditorClass(null);
			getReplicationCurrentOperationCountViaIntrospection.setExpert(false);
			getReplicationCurrentOperationCountViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(getReplicationCurrentOperationCountViaIntrospection.getName(), getReplicationCurrentOperationCountViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.replicationCurrentOperationCount:");
	        thr.printStackTrace();
	    }
	
		try { // property: invalidateExternalCacheOnFullInvalidate
			// Write-only and hidden; it carries no description key, so only a failed method lookup
			// can drop it.
			PropertyDescriptor setInvalidateExternalCacheOnFullInvalidateViaIntrospection = new PropertyDescriptor("invalidateExternalCacheOnFullInvalidate", null, methodReferenceFor(VersionRepository.class, "setInvalidateExternalCacheOnFullInvalidate", new String[]{"boolean"}, "void"));
			setInvalidateExternalCacheOnFullInvalidateViaIntrospection.setBound(false);
			setInvalidateExternalCacheOnFullInvalidateViaIntrospection.setConstrained(false);
			setInvalidateExternalCacheOnFullInvalidateViaIntrospection.setPropertyEditorClass(null);
			setInvalidateExternalCacheOnFullInvalidateViaIntrospection.setExpert(false);
			setInvalidateExternalCacheOnFullInvalidateViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setInvalidateExternalCacheOnFullInvalidateViaIntrospection.getName(), setInvalidateExternalCacheOnFullInvalidateViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.invalidateExternalCacheOnFullInvalidate:");
	        thr.printStackTrace();
	    }
	
		try { // property: maxTableNameLength
			// Write-only with an int parameter.
			PropertyDescriptor setMaxTableNameLengthViaIntrospection = new PropertyDescriptor("maxTableNameLength", null, methodReferenceFor(VersionRepository.class, "setMaxTableNameLength", new String[]{"int"}, "void"));
			setMaxTableNameLengthViaIntrospection.setBound(false);
			setMaxTableNameLengthViaIntrospection.setConstrained(false);
			setMaxTableNameLengthViaIntrospection.setPropertyEditorClass(null);
			setMaxTableNameLengthViaIntrospection.setExpert(false);
			setMaxTableNameLengthViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setMaxTableNameLengthViaIntrospection.getName(), setMaxTableNameLengthViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.maxTableNameLength:");
	        thr.printStackTrace();
	    }
	
		try { // property: useSubQueriesForIncludesItem
			PropertyDescriptor setUseSubQueriesForIncludesItemViaIntrospection = new PropertyDescriptor("useSubQueriesForIncludesItem", null, methodReferenceFor(VersionRepository.class, "setUseSubQueriesForIncludesItem", new String[]{"boolean"}, "void"));
			setUseSubQueriesForIncludesItemViaIntrospection.setBound(false);
			setUseSubQueriesForIncludesItemViaIntrospection.setConstrained(false);
			setUseSubQueriesForIncludesItemViaIntrospection.setPropertyEditorClass(null);
			setUseSubQueriesForIncludesItemViaIntrospection.setExpert(false);
			setUseSubQueriesForIncludesItemViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setUseSubQueriesForIncludesItemViaIntrospection.getName(), setUseSubQueriesForIncludesItemViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.useSubQueriesForIncludesItem:");
	        thr.printStackTrace();
	    }
	
		try { // property: filterDeleted
			// This boolean reader uses a get prefix instead of is. That is accepted because the
			// methods are handed to PropertyDescriptor explicitly rather than found by naming
			// patterns.
			PropertyDescriptor getFilterDeletedViaIntrospection = new PropertyDescriptor("filterDeleted", methodReferenceFor(VersionRepository.class, "getFilterDeleted", null, "boolean"), methodReferenceFor(VersionRepository.class, "setFilterDeleted", new String[]{"boolean"}, "void"));
			getFilterDeletedViaIntrospection.setBound(false);
			getFilterDeletedViaIntrospection.setConstrained(false);
			getFilterDeletedViaIntrospection.setPropertyEditorClass(null);
			getFilterDeletedViaIntrospection.setExpert(false);
			getFilterDeletedViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(getFilterDeletedViaIntrospection.getName(), getFilterDeletedViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.filterDeleted:");
	        thr.printStackTrace();
	    }
	
		try { // property: lazyLoadPropertiesThreshold
			// Write-only with an int parameter, and hidden.
			PropertyDescriptor setLazyLoadPropertiesThresholdViaIntrospection = new PropertyDescriptor("lazyLoadPropertiesThreshold", null, methodReferenceFor(VersionRepository.class, "setLazyLoadPropertiesThreshold", new String[]{"int"}, "void"));
			setLazyLoadPropertiesThresholdViaIntrospection.setBound(false);
			setLazyLoadPropertiesThresholdViaIntrospection.setConstrained(false);
			setLazyLoadPropertiesThresholdViaIntrospection.setPropertyEditorClass(null);
			setLazyLoadPropertiesThresholdViaIntrospection.setExpert(false);
			setLazyLoadPropertiesThresholdViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setLazyLoadPropertiesThresholdViaIntrospection.getName(), setLazyLoadPropertiesThresholdViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.lazyLoadPropertiesThreshold:");
	        thr.printStackTrace();
	    }
	
		try { // property: allowNullValues
			PropertyDescriptor setAllowNullValuesViaIntrospection = new PropertyDescriptor("allowNullValues", null, methodReferenceFor(VersionRepository.class, "setAllowNullValues", new String[]{"boolean"}, "void"));
			setAllowNullValuesViaIntrospection.setBound(false);
			setAllowNullValuesViaIntrospection.setConstrained(false);
			setAllowNullValuesViaIntrospection.setPropertyEditorClass(null);
			setAllowNullValuesViaIntrospection.setExpert(false);
			setAllowNullValuesViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setAllowNullValuesViaIntrospection.getName(), setAllowNullValuesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.allowNullValues:");
	        thr.printStackTrace();
	    }
	
		try { // property: nonVersionTypeNames
			// Read-only, returning java.util.List with no element type recorded.
			PropertyDescriptor getNonVersionTypeNamesViaIntrospection = new PropertyDescriptor("nonVersionTypeNames", methodReferenceFor(VersionRepository.class, "getNonVersionTypeNames", null, "java.util.List"), null);
			getNonVersionTypeNamesViaIntrospection.setBound(false);
			getNonVersionTypeNamesViaIntrospection.setConstrained(false);
			getNonVersionTypeNamesViaIntrospection.setPropertyEditorClass(null);
			getNonVersionTypeNamesViaIntrospection.setExpert(false);
			getNonVersionTypeNamesViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(getNonVersionTypeNamesViaIntrospection.getName(), getNonVersionTypeNamesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.nonVersionTypeNames:");
	        thr.printStackTrace();
	    }
	
		try { // property: externalCacheManager
			// The setter takes a GSAExternalCacheManager, named by its full class name.
			PropertyDescriptor setExternalCacheManagerViaIntrospection = new PropertyDescriptor("externalCacheManager", null, methodReferenceFor(VersionRepository.class, "setExternalCacheManager", new String[]{"atg.adapter.gsa.externalcache.GSAExternalCacheManager"}, "void"));
			setExternalCacheManagerViaIntrospection.setBound(false);
			setExternalCacheManagerViaIntrospection.setConstrained(false);
			setExternalCacheManagerViaIntrospection.setPropertyEditorClass(null);
			setExternalCacheManagerViaIntrospection.setExpert(false);
			setExternalCacheManagerViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setExternalCacheManagerViaIntrospection.getName(), setExternalCacheManagerViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.externalCacheManager:");
	        thr.printStackTrace();
	    }
	
		try { // property: enableExternalCacheBatching
			PropertyDescriptor setEnableExternalCacheBatchingViaIntrospection = new PropertyDescriptor("enableExternalCacheBatching", null, methodReferenceFor(VersionRepository.class, "setEnableExternalCacheBatching", new String[]{"boolean"}, "void"));
			setEnableExternalCacheBatchingViaIntrospection.setBound(false);
			setEnableExternalCacheBatchingViaIntrospection.setConstrained(false);
			setEnableExternalCacheBatchingViaIntrospection.setPropertyEditorClass(null);
			setEnableExternalCacheBatchingViaIntrospection.setExpert(false);
			setEnableExternalCacheBatchingViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setEnableExternalCacheBatchingViaIntrospection.getName(), setEnableExternalCacheBatchingViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.enableExternalCacheBatching:");
	        thr.printStackTrace();
	    }
	
		try {  // property: workspaceColumnName
			// Read-write String and visible; the block depends on both methods and the bundle key.
			PropertyDescriptor getWorkspaceColumnNameViaIntrospection = new PropertyDescriptor("workspaceColumnName", methodReferenceFor(VersionRepository.class, "getWorkspaceColumnName", null, "java.lang.String"), methodReferenceFor(VersionRepository.class, "setWorkspaceColumnName", new String[]{"java.lang.String"}, "void"));
			getWorkspaceColumnNameViaIntrospection.setBound(false);
			getWorkspaceColumnNameViaIntrospection.setConstrained(false);
			getWorkspaceColumnNameViaIntrospection.setPropertyEditorClass(null);
			getWorkspaceColumnNameViaIntrospection.setExpert(false);
			getWorkspaceColumnNameViaIntrospection.setHidden(false);
			getWorkspaceColumnNameViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.workspaceColumnName.shortDescription"));
			propertyDescriptorCache.put(getWorkspaceColumnNameViaIntrospection.getName(), getWorkspaceColumnNameViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.workspaceColumnName:");
	        thr.printStackTrace();
	    }
	
		try {  // property: viewNames
			// Read-only and typed as a String array, written "java.lang.String[]". It is visible,
			// so its description key must exist.
			PropertyDescriptor getViewNamesViaIntrospection = new PropertyDescriptor("viewNames", methodReferenceFor(VersionRepository.class, "getViewNames", null, "java.lang.String[]"), null);
			getViewNamesViaIntrospection.setBound(false);
			getViewNamesViaIntrospection.setConstrained(false);
			getViewNamesViaIntrospection.setPropertyEditorClass(null);
			getViewNamesViaIntrospection.setExpert(false);
			getViewNamesViaIntrospection.setHidden(false);
			getViewNamesViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.viewNames.shortDescription"));
			propertyDescriptorCache.put(getViewNamesViaIntrospection.getName(), getViewNamesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.viewNames:");
	        thr.printStackTrace();
	    }
	
		try { // property: countOfAllAssetVersions
			// Read-only int with no setter, so tools can display the value but not change it.
			PropertyDescriptor getCountOfAllAssetVersionsViaIntrospection = new PropertyDescriptor("countOfAllAssetVersions", methodReferenceFor(VersionRepository.class, "getCountOfAllAssetVersions", null, "int"), null);
			getCountOfAllAssetVersionsViaIntrospection.setBound(false);
			getCountOfAllAssetVersionsViaIntrospection.setConstrained(false);
			getCountOfAllAssetVersionsViaIntrospection.setPropertyEditorClass(null);
			getCountOfAllAssetVersionsViaIntrospection.setExpert(false);
			getCountOfAllAssetVersionsViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(getCountOfAllAssetVersionsViaIntrospection.getName(), getCountOfAllAssetVersionsViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.countOfAllAssetVersions:");
	        thr.printStackTrace();
	    }
	
		try { // property: defaultTextSearchStringFormat
			// Write-only String, hidden.
			PropertyDescriptor setDefaultTextSearchStringFormatViaIntrospection = new PropertyDescriptor("defaultTextSearchStringFormat", null, methodReferenceFor(VersionRepository.class, "setDefaultTextSearchStringFormat", new String[]{"java.lang.String"}, "void"));
			setDefaultTextSearchStringFormatViaIntrospection.setBound(false);
			setDefaultTextSearchStringFormatViaIntrospection.setConstrained(false);
			setDefaultTextSearchStringFormatViaIntrospection.setPropertyEditorClass(null);
			setDefaultTextSearchStringFormatViaIntrospection.setExpert(false);
			setDefaultTextSearchStringFormatViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setDefaultTextSearchStringFormatViaIntrospection.getName(), setDefaultTextSearchStringFormatViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.defaultTextSearchStringFormat:");
	        thr.printStackTrace();
	    }
	
		try { // property: skipNullProperties
			PropertyDescriptor setSkipNullPropertiesViaIntrospection = new PropertyDescriptor("skipNullProperties", null, methodReferenceFor(VersionRepository.class, "setSkipNullProperties", new String[]{"boolean"}, "void"));
			setSkipNullPropertiesViaIntrospection.setBound(false);
			setSkipNullPropertiesViaIntrospection.setConstrained(false);
			setSkipNullPropertiesViaIntrospection.setPropertyEditorClass(null);
			setSkipNullPropertiesViaIntrospection.setExpert(false);
			setSkipNullPropertiesViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setSkipNullPropertiesViaIntrospection.getName(), setSkipNullPropertiesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.skipNullProperties:");
	        thr.printStackTrace();
	    }
	
		try {  // property: itemDescriptorNames
			// Read-only String array and visible; failure of either the getter lookup or the
			// description key drops it.
			PropertyDescriptor getItemDescriptorNamesViaIntrospection = new PropertyDescriptor("itemDescriptorNames", methodReferenceFor(VersionRepository.class, "getItemDescriptorNames", null, "java.lang.String[]"), null);
			getItemDescriptorNamesViaIntrospection.setBound(false);
			getItemDescriptorNamesViaIntrospection.setConstrained(false);
			getItemDescriptorNamesViaIntrospection.setPropertyEditorClass(null);
			getItemDescriptorNamesViaIntrospection.setExpert(false);
			getItemDescriptorNamesViaIntrospection.setHidden(false);
			getItemDescriptorNamesViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.itemDescriptorNames.shortDescription"));
			propertyDescriptorCache.put(getItemDescriptorNamesViaIntrospection.getName(), getItemDescriptorNamesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.itemDescriptorNames:");
	        thr.printStackTrace();
	    }
	
		try {  // property: predecessorColumnName
			// Read-write String and visible, like the other column-name properties.
			PropertyDescriptor getPredecessorColumnNameViaIntrospection = new PropertyDescriptor("predecessorColumnName", methodReferenceFor(VersionRepository.class, "getPredecessorColumnName", null, "java.lang.String"), methodReferenceFor(VersionRepository.class, "setPredecessorColumnName", new String[]{"java.lang.String"}, "void"));
			getPredecessorColumnNameViaIntrospection.setBound(false);
			getPredecessorColumnNameViaIntrospection.setConstrained(false);
			getPredecessorColumnNameViaIntrospection.setPropertyEditorClass(null);
			getPredecessorColumnNameViaIntrospection.setExpert(false);
			getPredecessorColumnNameViaIntrospection.setHidden(false);
			getPredecessorColumnNameViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.predecessorColumnName.shortDescription"));
			propertyDescriptorCache.put(getPredecessorColumnNameViaIntrospection.getName(), getPredecessorColumnNameViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.predecessorColumnName:");
	        thr.printStackTrace();
	    }
	
		try { // property: warmCacheIfExternal
			PropertyDescriptor setWarmCacheIfExternalViaIntrospection = new PropertyDescriptor("warmCacheIfExternal", null, methodReferenceFor(VersionRepository.class, "setWarmCacheIfExternal", new String[]{"boolean"}, "void"));
			setWarmCacheIfExternalViaIntrospection.setBound(false);
			setWarmCacheIfExternalViaIntrospection.setConstrained(false);
			setWarmCacheIfExternalViaIntrospection.setPropertyEditorClass(null);
			setWarmCacheIfExternalViaIntrospection.setExpert(false);
			setWarmCacheIfExternalViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setWarmCacheIfExternalViaIntrospection.getName(), setWarmCacheIfExternalViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.warmCacheIfExternal:");
	        thr.printStackTrace();
	    }
	
		try { // property: useNotExistsCountQuery
			// The is-prefixed reader returns primitive boolean; the property name leaves the
			// prefix out.
			PropertyDescriptor isUseNotExistsCountQueryViaIntrospection = new PropertyDescriptor("useNotExistsCountQuery", methodReferenceFor(VersionRepository.class, "isUseNotExistsCountQuery", null, "boolean"), methodReferenceFor(VersionRepository.class, "setUseNotExistsCountQuery", new String[]{"boolean"}, "void"));
			isUseNotExistsCountQueryViaIntrospection.setBound(false);
			isUseNotExistsCountQueryViaIntrospection.setConstrained(false);
			isUseNotExistsCountQueryViaIntrospection.setPropertyEditorClass(null);
			isUseNotExistsCountQueryViaIntrospection.setExpert(false);
			isUseNotExistsCountQueryViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(isUseNotExistsCountQueryViaIntrospection.getName(), isUseNotExistsCountQueryViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.useNotExistsCountQuery:");
	        thr.printStackTrace();
	    }
	
		try { // property: useDatabaseQueries
			PropertyDescriptor setUseDatabaseQueriesViaIntrospection = new PropertyDescriptor("useDatabaseQueries", null, methodReferenceFor(VersionRepository.class, "setUseDatabaseQueries", new String[]{"boolean"}, "void"));
			setUseDatabaseQueriesViaIntrospection.setBound(false);
			setUseDatabaseQueriesViaIntrospection.setConstrained(false);
			setUseDatabaseQueriesViaIntrospection.setPropertyEditorClass(null);
			setUseDatabaseQueriesViaIntrospection.setExpert(false);
			setUseDatabaseQueriesViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setUseDatabaseQueriesViaIntrospection.getName(), setUseDatabaseQueriesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.useDatabaseQueries:");
	        thr.printStackTrace();
	    }
	
		try { // property: replicationTransactionDemarcation
			// Read-write, with both sides typed as atg.dtm.TransactionDemarcation.
			PropertyDescriptor getReplicationTransactionDemarcationViaIntrospection = new PropertyDescriptor("replicationTransactionDemarcation", methodReferenceFor(VersionRepository.class, "getReplicationTransactionDemarcation", null, "atg.dtm.TransactionDemarcation"), methodReferenceFor(VersionRepository.class, "setReplicationTransactionDemarcation", new String[]{"atg.dtm.TransactionDemarcation"}, "void"));
			getReplicationTransactionDemarcationViaIntrospection.setBound(false);
			getReplicationTransactionDemarcationViaIntrospection.setConstrained(false);
			getReplicationTransactionDemarcationViaIntrospection.setPropertyEditorClass(null);
			getReplicationTransactionDemarcationViaIntrospection.setExpert(false);
			getReplicationTransactionDemarcationViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(getReplicationTransactionDemarcationViaIntrospection.getName(), getReplicationTransactionDemarcationViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.replicationTransactionDemarcation:");
	        thr.printStackTrace();
	    }
	
		try {  // property: assertBranchHeadCount
			// This boolean reader is get-prefixed, as with filterDeleted, and the property is
			// visible with a description.
			PropertyDescriptor getAssertBranchHeadCountViaIntrospection = new PropertyDescriptor("assertBranchHeadCount", methodReferenceFor(VersionRepository.class, "getAssertBranchHeadCount", null, "boolean"), methodReferenceFor(VersionRepository.class, "setAssertBranchHeadCount", new String[]{"boolean"}, "void"));
			getAssertBranchHeadCountViaIntrospection.setBound(false);
			getAssertBranchHeadCountViaIntrospection.setConstrained(false);
			getAssertBranchHeadCountViaIntrospection.setPropertyEditorClass(null);
			getAssertBranchHeadCountViaIntrospection.setExpert(false);
			getAssertBranchHeadCountViaIntrospection.setHidden(false);
			getAssertBranchHeadCountViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.assertBranchHeadCount.shortDescription"));
			propertyDescriptorCache.put(getAssertBranchHeadCountViaIntrospection.getName(), getAssertBranchHeadCountViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.assertBranchHeadCount:");
	        thr.printStackTrace();
	    }
	
		try {  // property: pathSeparator
			// Read-write String and visible.
			PropertyDescriptor getPathSeparatorViaIntrospection = new PropertyDescriptor("pathSeparator", methodReferenceFor(VersionRepository.class, "getPathSeparator", null, "java.lang.String"), methodReferenceFor(VersionRepository.class, "setPathSeparator", new String[]{"java.lang.String"}, "void"));
			getPathSeparatorViaIntrospection.setBound(false);
			getPathSeparatorViaIntrospection.setConstrained(false);
			getPathSeparatorViaIntrospection.setPropertyEditorClass(null);
			getPathSeparatorViaIntrospection.setExpert(false);
			getPathSeparatorViaIntrospection.setHidden(false);
			getPathSeparatorViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.pathSeparator.shortDescription"));
			propertyDescriptorCache.put(getPathSeparatorViaIntrospection.getName(), getPathSeparatorViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.pathSeparator:");
	        thr.printStackTrace();
	    }
	
		try { // property: SQLLowerFunction
			// Under the JavaBeans decapitalization rule, a name that starts with two capitals is
			// left as written. So the property is "SQLLowerFunction", not "sQLLowerFunction", and
			// it pairs with setSQLLowerFunction.
			PropertyDescriptor setSQLLowerFunctionViaIntrospection = new PropertyDescriptor("SQLLowerFunction", null, methodReferenceFor(VersionRepository.class, "setSQLLowerFunction", new String[]{"java.lang.String"}, "void"));
			setSQLLowerFunctionViaIntrospection.setBound(false);
			setSQLLowerFunctionViaIntrospection.setConstrained(false);
			setSQLLowerFunctionViaIntrospection.setPropertyEditorClass(null);
			setSQLLowerFunctionViaIntrospection.setExpert(false);
			setSQLLowerFunctionViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setSQLLowerFunctionViaIntrospection.getName(), setSQLLowerFunctionViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.SQLLowerFunction:");
	        thr.printStackTrace();
	    }
	
		try { // property: handleRangesInMemory
			PropertyDescriptor setHandleRangesInMemoryViaIntrospection = new PropertyDescriptor("handleRangesInMemory", null, methodReferenceFor(VersionRepository.class, "setHandleRangesInMemory", new String[]{"boolean"}, "void"));
			setHandleRangesInMemoryViaIntrospection.setBound(false);
			setHandleRangesInMemoryViaIntrospection.setConstrained(false);
			setHandleRangesInMemoryViaIntrospection.setPropertyEditorClass(null);
			setHandleRangesInMemoryViaIntrospection.setExpert(false);
			setHandleRangesInMemoryViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setHandleRangesInMemoryViaIntrospection.getName(), setHandleRangesInMemoryViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.handleRangesInMemory:");
	        thr.printStackTrace();
	    }
	
		try { // property: enforceRequiredProperties
			PropertyDescriptor setEnforceRequiredPropertiesViaIntrospection = new PropertyDescriptor("enforceRequiredProperties", null, methodReferenceFor(VersionRepository.class, "setEnforceRequiredProperties", new String[]{"boolean"}, "void"));
			setEnforceRequiredPropertiesViaIntrospection.setBound(false);
			setEnforceRequiredPropertiesViaIntrospection.setConstrained(false);
			setEnforceRequiredPropertiesViaIntrospection.setPropertyEditorClass(null);
			setEnforceRequiredPropertiesViaIntrospection.setExpert(false);
			setEnforceRequiredPropertiesViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setEnforceRequiredPropertiesViaIntrospection.getName(), setEnforceRequiredPropertiesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.enforceRequiredProperties:");
	        thr.printStackTrace();
	    }
	
		try { // property: autoUpdateSubscribers
			PropertyDescriptor setAutoUpdateSubscribersViaIntrospection = new PropertyDescriptor("autoUpdateSubscribers", null, methodReferenceFor(VersionRepository.class, "setAutoUpdateSubscribers", new String[]{"boolean"}, "void"));
			setAutoUpdateSubscribersViaIntrospection.setBound(false);
			setAutoUpdateSubscribersViaIntrospection.setConstrained(false);
			setAutoUpdateSubscribersViaIntrospection.setPropertyEditorClass(null);
			setAutoUpdateSubscribersViaIntrospection.setExpert(false);
			setAutoUpdateSubscribersViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setAutoUpdateSubscribersViaIntrospection.getName(), setAutoUpdateSubscribersViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.autoUpdateSubscribers:");
	        thr.printStackTrace();
	    }
	
		try { // property: useSetUnicodeStream
			PropertyDescriptor setUseSetUnicodeStreamViaIntrospection = new PropertyDescriptor("useSetUnicodeStream", null, methodReferenceFor(VersionRepository.class, "setUseSetUnicodeStream", new String[]{"boolean"}, "void"));
			setUseSetUnicodeStreamViaIntrospection.setBound(false);
			setUseSetUnicodeStreamViaIntrospection.setConstrained(false);
			setUseSetUnicodeStreamViaIntrospection.setPropertyEditorClass(null);
			setUseSetUnicodeStreamViaIntrospection.setExpert(false);
			setUseSetUnicodeStreamViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setUseSetUnicodeStreamViaIntrospection.getName(), setUseSetUnicodeStreamViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.useSetUnicodeStream:");
	        thr.printStackTrace();
	    }
	
		try {  // property: versionItemsByDefault
			// A get-prefixed boolean reader paired with a boolean setter, and visible.
			PropertyDescriptor getVersionItemsByDefaultViaIntrospection = new PropertyDescriptor("versionItemsByDefault", methodReferenceFor(VersionRepository.class, "getVersionItemsByDefault", null, "boolean"), methodReferenceFor(VersionRepository.class, "setVersionItemsByDefault", new String[]{"boolean"}, "void"));
			getVersionItemsByDefaultViaIntrospection.setBound(false);
			getVersionItemsByDefaultViaIntrospection.setConstrained(false);
			getVersionItemsByDefaultViaIntrospection.setPropertyEditorClass(null);
			getVersionItemsByDefaultViaIntrospection.setExpert(false);
			getVersionItemsByDefaultViaIntrospection.setHidden(false);
			getVersionItemsByDefaultViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.versionItemsByDefault.shortDescription"));
			propertyDescriptorCache.put(getVersionItemsByDefaultViaIntrospection.getName(), getVersionItemsByDefaultViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.versionItemsByDefault:");
	        thr.printStackTrace();
	    }
	
		try { // property: countOfAllAssets
			// Read-only int, hidden, with no setter.
			PropertyDescriptor getCountOfAllAssetsViaIntrospection = new PropertyDescriptor("countOfAllAssets", methodReferenceFor(VersionRepository.class, "getCountOfAllAssets", null, "int"), null);
			getCountOfAllAssetsViaIntrospection.setBound(false);
			getCountOfAllAssetsViaIntrospection.setConstrained(false);
			getCountOfAllAssetsViaIntrospection.setPropertyEditorClass(null);
			getCountOfAllAssetsViaIntrospection.setExpert(false);
			getCountOfAllAssetsViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(getCountOfAllAssetsViaIntrospection.getName(), getCountOfAllAssetsViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.countOfAllAssets:");
	        thr.printStackTrace();
	    }
	
		try {  // property: eventServer
			// Write-only with a GSAEventServer parameter, and visible, so it needs its description
			// key.
			PropertyDescriptor setEventServerViaIntrospection = new PropertyDescriptor("eventServer", null, methodReferenceFor(VersionRepository.class, "setEventServer", new String[]{"atg.adapter.gsa.event.GSAEventServer"}, "void"));
			setEventServerViaIntrospection.setBound(false);
			setEventServerViaIntrospection.setConstrained(false);
			setEventServerViaIntrospection.setPropertyEditorClass(null);
			setEventServerViaIntrospection.setExpert(false);
			setEventServerViaIntrospection.setHidden(false);
			setEventServerViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.eventServer.shortDescription"));
			propertyDescriptorCache.put(setEventServerViaIntrospection.getName(), setEventServerViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.eventServer:");
	        thr.printStackTrace();
	    }
	
		try {  // property: versionManager
			// Read-write, with both sides typed as atg.versionmanager.VersionManager. It is marked
			// portable "false" below.
			PropertyDescriptor getVersionManagerViaIntrospection = new PropertyDescriptor("versionManager", methodReferenceFor(VersionRepository.class, "getVersionManager", null, "atg.versionmanager.VersionManager"), methodReferenceFor(VersionRepository.class, "setVersionManager", new String[]{"atg.versionmanager.VersionManager"}, "void"));
			getVersionManagerViaIntrospection.setBound(false);
			getVersionManagerViaIntrospection.setConstrained(false);
			getVersionManagerViaIntrospection.setPropertyEditorClass(null);
			getVersionManagerViaIntrospection.setExpert(false);
			getVersionManagerViaIntrospection.setHidden(false);
			getVersionManagerViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.versionManager.shortDescription"));
			// This is stored as a named attribute on the descriptor and read back through
			// getValue("portable"). The value is the String "false", not a Boolean, so readers
			// must compare strings.
			getVersionManagerViaIntrospection.setValue("portable", "false");
			propertyDescriptorCache.put(getVersionManagerViaIntrospection.getName(), getVersionManagerViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.versionManager:");
	        thr.printStackTrace();
	    }
	
		try {  // property: wildcardEscapeCharacter
			// The setter takes primitive char, written as "char" for the lookup.
			PropertyDescriptor setWildcardEscapeCharacterViaIntrospection = new PropertyDescriptor("wildcardEscapeCharacter", null, methodReferenceFor(VersionRepository.class, "setWildcardEscapeCharacter", new String[]{"char"}, "void"));
			setWildcardEscapeCharacterViaIntrospection.setBound(false);
			setWildcardEscapeCharacterViaIntrospection.setConstrained(false);
			setWildcardEscapeCharacterViaIntrospection.setPropertyEditorClass(null);
			setWildcardEscapeCharacterViaIntrospection.setExpert(false);
			setWildcardEscapeCharacterViaIntrospection.setHidden(false);
			setWildcardEscapeCharacterViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.wildcardEscapeCharacter.shortDescription"));
			propertyDescriptorCache.put(setWildcardEscapeCharacterViaIntrospection.getName(), setWildcardEscapeCharacterViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.wildcardEscapeCharacter:");
	        thr.printStackTrace();
	    }
	
		try { // property: setAutoCommit
			// The property is literally named "setAutoCommit", so the bean convention puts its
			// setter at setSetAutoCommit. Renaming either the property or the method breaks the
			// lookup.
			PropertyDescriptor setSetAutoCommitViaIntrospection = new PropertyDescriptor("setAutoCommit", null, methodReferenceFor(VersionRepository.class, "setSetAutoCommit", new String[]{"boolean"}, "void"));
			setSetAutoCommitViaIntrospection.setBound(false);
			setSetAutoCommitViaIntrospection.setConstrained(false);
			setSetAutoCommitViaIntrospection.setPropertyEditorClass(null);
			setSetAutoCommitViaIntrospection.setExpert(false);
			setSetAutoCommitViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setSetAutoCommitViaIntrospection.getName(), setSetAutoCommitViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.setAutoCommit:");
	        thr.printStackTrace();
	    }
	
		try {  // property: purgeSupported
			// The reader is isPurgeSupported even though the local variable carries a get prefix;
			// the methods passed in decide the pairing.
			PropertyDescriptor getPurgeSupportedViaIntrospection = new PropertyDescriptor("purgeSupported", methodReferenceFor(VersionRepository.class, "isPurgeSupported", null, "boolean"), methodReferenceFor(VersionRepository.class, "setPurgeSupported", new String[]{"boolean"}, "void"));
			getPurgeSupportedViaIntrospection.setBound(false);
			getPurgeSupportedViaIntrospection.setConstrained(false);
			getPurgeSupportedViaIntrospection.setPropertyEditorClass(null);
			getPurgeSupportedViaIntrospection.setExpert(false);
			getPurgeSupportedViaIntrospection.setHidden(false);
			getPurgeSupportedViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.purgeSupported.shortDescription"));
			// The value is "true" here, unlike the "false" set on versionManager and the two
			// development-line properties.
			getPurgeSupportedViaIntrospection.setValue("portable", "true");
			propertyDescriptorCache.put(getPurgeSupportedViaIntrospection.getName(), getPurgeSupportedViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.purgeSupported:");
	        thr.printStackTrace();
	    }
	
		try { // property: disableItemCachesAtStartup
			PropertyDescriptor setDisableItemCachesAtStartupViaIntrospection = new PropertyDescriptor("disableItemCachesAtStartup", null, methodReferenceFor(VersionRepository.class, "setDisableItemCachesAtStartup", new String[]{"boolean"}, "void"));
			setDisableItemCachesAtStartupViaIntrospection.setBound(false);
			setDisableItemCachesAtStartupViaIntrospection.setConstrained(false);
			setDisableItemCachesAtStartupViaIntrospection.setPropertyEditorClass(null);
			setDisableItemCachesAtStartupViaIntrospection.setExpert(false);
			setDisableItemCachesAtStartupViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setDisableItemCachesAtStartupViaIntrospection.getName(), setDisableItemCachesAtStartupViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.disableItemCachesAtStartup:");
	        thr.printStackTrace();
	    }
	
		try { // property: cacheLocality
			// Write-only String, hidden.
			PropertyDescriptor setCacheLocalityViaIntrospection = new PropertyDescriptor("cacheLocality", null, methodReferenceFor(VersionRepository.class, "setCacheLocality", new String[]{"java.lang.String"}, "void"));
			setCacheLocalityViaIntrospection.setBound(false);
			setCacheLocalityViaIntrospection.setConstrained(false);
			setCacheLocalityViaIntrospection.setPropertyEditorClass(null);
			setCacheLocalityViaIntrospection.setExpert(false);
			setCacheLocalityViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setCacheLocalityViaIntrospection.getName(), setCacheLocalityViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.cacheLocality:");
	        thr.printStackTrace();
	    }
	
		try { // property: loggingWarning
			PropertyDescriptor setLoggingWarningViaIntrospection = new PropertyDescriptor("loggingWarning", null, methodReferenceFor(VersionRepository.class, "setLoggingWarning", new String[]{"boolean"}, "void"));
			setLoggingWarningViaIntrospection.setBound(false);
			setLoggingWarningViaIntrospection.setConstrained(false);
			setLoggingWarningViaIntrospection.setPropertyEditorClass(null);
			setLoggingWarningViaIntrospection.setExpert(false);
			setLoggingWarningViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setLoggingWarningViaIntrospection.getName(), setLoggingWarningViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.loggingWarning:");
	        thr.printStackTrace();
	    }
	
		try {  // property: assetVersionColumnName
			// Read-write String and visible.
			PropertyDescriptor getAssetVersionColumnNameViaIntrospection = new PropertyDescriptor("assetVersionColumnName", methodReferenceFor(VersionRepository.class, "getAssetVersionColumnName", null, "java.lang.String"), methodReferenceFor(VersionRepository.class, "setAssetVersionColumnName", new String[]{"java.lang.String"}, "void"));
			getAssetVersionColumnNameViaIntrospection.setBound(false);
			getAssetVersionColumnNameViaIntrospection.setConstrained(false);
			getAssetVersionColumnNameViaIntrospection.setPropertyEditorClass(null);
			getAssetVersionColumnNameViaIntrospection.setExpert(false);
			getAssetVersionColumnNameViaIntrospection.setHidden(false);
			getAssetVersionColumnNameViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.assetVersionColumnName.shortDescription"));
			propertyDescriptorCache.put(getAssetVersionColumnNameViaIntrospection.getName(), getAssetVersionColumnNameViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.assetVersionColumnName:");
	        thr.printStackTrace();
	    }
	
		try { // property: versionTypeNames
			// Read-only java.util.List, hidden.
			PropertyDescriptor getVersionTypeNamesViaIntrospection = new PropertyDescriptor("versionTypeNames", methodReferenceFor(VersionRepository.class, "getVersionTypeNames", null, "java.util.List"), null);
			getVersionTypeNamesViaIntrospection.setBound(false);
			getVersionTypeNamesViaIntrospection.setConstrained(false);
			getVersionTypeNamesViaIntrospection.setPropertyEditorClass(null);
			getVersionTypeNamesViaIntrospection.setExpert(false);
			getVersionTypeNamesViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(getVersionTypeNamesViaIntrospection.getName(), getVersionTypeNamesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.versionTypeNames:");
	        thr.printStackTrace();
	    }
	
		try { // property: checkTables
			PropertyDescriptor setCheckTablesViaIntrospection = new PropertyDescriptor("checkTables", null, methodReferenceFor(VersionRepository.class, "setCheckTables", new String[]{"boolean"}, "void"));
			setCheckTablesViaIntrospection.setBound(false);
			setCheckTablesViaIntrospection.setConstrained(false);
			setCheckTablesViaIntrospection.setPropertyEditorClass(null);
			setCheckTablesViaIntrospection.setExpert(false);
			setCheckTablesViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setCheckTablesViaIntrospection.getName(), setCheckTablesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.checkTables:");
	        thr.printStackTrace();
	    }
	
		try {  // property: metaDataCatalogName
			// Write-only String, but visible, so it needs its description key.
			PropertyDescriptor setMetaDataCatalogNameViaIntrospection = new PropertyDescriptor("metaDataCatalogName", null, methodReferenceFor(VersionRepository.class, "setMetaDataCatalogName", new String[]{"java.lang.String"}, "void"));
			setMetaDataCatalogNameViaIntrospection.setBound(false);
			setMetaDataCatalogNameViaIntrospection.setConstrained(false);
			setMetaDataCatalogNameViaIntrospection.setPropertyEditorClass(null);
			setMetaDataCatalogNameViaIntrospection.setExpert(false);
			setMetaDataCatalogNameViaIntrospection.setHidden(false);
			setMetaDataCatalogNameViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.metaDataCatalogName.shortDescription"));
			propertyDescriptorCache.put(setMetaDataCatalogNameViaIntrospection.getName(), setMetaDataCatalogNameViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.metaDataCatalogName:");
	        thr.printStackTrace();
	    }
	
		try { // property: disableQueryCachesAtStartup
			PropertyDescriptor setDisableQueryCachesAtStartupViaIntrospection = new PropertyDescriptor("disableQueryCachesAtStartup", null, methodReferenceFor(VersionRepository.class, "setDisableQueryCachesAtStartup", new String[]{"boolean"}, "void"));
			setDisableQueryCachesAtStartupViaIntrospection.setBound(false);
			setDisableQueryCachesAtStartupViaIntrospection.setConstrained(false);
			setDisableQueryCachesAtStartupViaIntrospection.setPropertyEditorClass(null);
			setDisableQueryCachesAtStartupViaIntrospection.setExpert(false);
			setDisableQueryCachesAtStartupViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setDisableQueryCachesAtStartupViaIntrospection.getName(), setDisableQueryCachesAtStartupViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.disableQueryCachesAtStartup:");
	        thr.printStackTrace();
	    }
	
		try { // property: escapeWildcards
			PropertyDescriptor setEscapeWildcardsViaIntrospection = new PropertyDescriptor("escapeWildcards", null, methodReferenceFor(VersionRepository.class, "setEscapeWildcards", new String[]{"boolean"}, "void"));
			setEscapeWildcardsViaIntrospection.setBound(false);
			setEscapeWildcardsViaIntrospection.setConstrained(false);
			setEscapeWildcardsViaIntrospection.setPropertyEditorClass(null);
			setEscapeWildcardsViaIntrospection.setExpert(false);
			setEscapeWildcardsViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setEscapeWildcardsViaIntrospection.getName(), setEscapeWildcardsViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.escapeWildcards:");
	        thr.printStackTrace();
	    }
	
		try { // property: lazyLoadItems
			PropertyDescriptor setLazyLoadItemsViaIntrospection = new PropertyDescriptor("lazyLoadItems", null, methodReferenceFor(VersionRepository.class, "setLazyLoadItems", new String[]{"boolean"}, "void"));
			setLazyLoadItemsViaIntrospection.setBound(false);
			setLazyLoadItemsViaIntrospection.setConstrained(false);
			setLazyLoadItemsViaIntrospection.setPropertyEditorClass(null);
			setLazyLoadItemsViaIntrospection.setExpert(false);
			setLazyLoadItemsViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setLazyLoadItemsViaIntrospection.getName(), setLazyLoadItemsViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.lazyLoadItems:");
	        thr.printStackTrace();
	    }
	
		try { // property: sortWorkspaceAndBranchSeparately
			// The is-prefixed boolean reader is paired with a boolean setter.
			PropertyDescriptor isSortWorkspaceAndBranchSeparatelyViaIntrospection = new PropertyDescriptor("sortWorkspaceAndBranchSeparately", methodReferenceFor(VersionRepository.class, "isSortWorkspaceAndBranchSeparately", null, "boolean"), methodReferenceFor(VersionRepository.class, "setSortWorkspaceAndBranchSeparately", new String[]{"boolean"}, "void"));
			isSortWorkspaceAndBranchSeparatelyViaIntrospection.setBound(false);
			isSortWorkspaceAndBranchSeparatelyViaIntrospection.setConstrained(false);
			isSortWorkspaceAndBranchSeparatelyViaIntrospection.setPropertyEditorClass(null);
			isSortWorkspaceAndBranchSeparatelyViaIntrospection.setExpert(false);
			isSortWorkspaceAndBranchSeparatelyViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(isSortWorkspaceAndBranchSeparatelyViaIntrospection.getName(), isSortWorkspaceAndBranchSeparatelyViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.sortWorkspaceAndBranchSeparately:");
	        thr.printStackTrace();
	    }
	
		try { // property: branchingBatchSize
			// Read-write int and visible; getter and setter must both use primitive int.
			PropertyDescriptor getBranchingBatchSizeViaIntrospection = new PropertyDescriptor("branchingBatchSize", methodReferenceFor(VersionRepository.class, "getBranchingBatchSize", null, "int"), methodReferenceFor(VersionRepository.class, "setBranchingBatchSize", new String[]{"int"}, "void"));
			getBranchingBatchSizeViaIntrospection.setBound(false);
			getBranchingBatchSizeViaIntrospection.setConstrained(false);
			getBranchingBatchSizeViaIntrospection.setPropertyEditorClass(null);
			getBranchingBatchSizeViaIntrospection.setExpert(false);
			getBranchingBatchSizeViaIntrospection.setHidden(false);
			getBranchingBatchSizeViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.branchingBatchSize.shortDescription"));
			propertyDescriptorCache.put(getBranchingBatchSizeViaIntrospection.getName(), getBranchingBatchSizeViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.branchingBatchSize:");
	        thr.printStackTrace();
	    }
	
		try { // property: historyIdPropertyName
			// Read-write String and visible.
			PropertyDescriptor getHistoryIdPropertyNameViaIntrospection = new PropertyDescriptor("historyIdPropertyName", methodReferenceFor(VersionRepository.class, "getHistoryIdPropertyName", null, "java.lang.String"), methodReferenceFor(VersionRepository.class, "setHistoryIdPropertyName", new String[]{"java.lang.String"}, "void"));
			getHistoryIdPropertyNameViaIntrospection.setBound(false);
			getHistoryIdPropertyNameViaIntrospection.setConstrained(false);
			getHistoryIdPropertyNameViaIntrospection.setPropertyEditorClass(null);
			getHistoryIdPropertyNameViaIntrospection.setExpert(false);
			getHistoryIdPropertyNameViaIntrospection.setHidden(false);
			getHistoryIdPropertyNameViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.historyIdPropertyName.shortDescription"));
			propertyDescriptorCache.put(getHistoryIdPropertyNameViaIntrospection.getName(), getHistoryIdPropertyNameViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.historyIdPropertyName:");
	        thr.printStackTrace();
	    }
	
		try {  // property: versionDeletedColumnName
			// Read-write String and visible, like the other column-name properties.
			PropertyDescriptor getVersionDeletedColumnNameViaIntrospection = new PropertyDescriptor("versionDeletedColumnName", methodReferenceFor(VersionRepository.class, "getVersionDeletedColumnName", null, "java.lang.String"), methodReferenceFor(VersionRepository.class, "setVersionDeletedColumnName", new String[]{"java.lang.String"}, "void"));
			getVersionDeletedColumnNameViaIntrospection.setBound(false);
			getVersionDeletedColumnNameViaIntrospection.setConstrained(false);
			getVersionDeletedColumnNameViaIntrospection.setPropertyEditorClass(null);
			getVersionDeletedColumnNameViaIntrospection.setExpert(false);
			getVersionDeletedColumnNameViaIntrospection.setHidden(false);
			getVersionDeletedColumnNameViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.versionDeletedColumnName.shortDescription"));
			propertyDescriptorCache.put(getVersionDeletedColumnNameViaIntrospection.getName(), getVersionDeletedColumnNameViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.versionDeletedColumnName:");
	        thr.printStackTrace();
	    }
	
		try {  // property: checkinDateColumnName
			// Read-write String and visible.
			PropertyDescriptor getCheckinDateColumnNameViaIntrospection = new PropertyDescriptor("checkinDateColumnName", methodReferenceFor(VersionRepository.class, "getCheckinDateColumnName", null, "java.lang.String"), methodReferenceFor(VersionRepository.class, "setCheckinDateColumnName", new String[]{"java.lang.String"}, "void"));
			getCheckinDateColumnNameViaIntrospection.setBound(false);
			getCheckinDateColumnNameViaIntrospection.setConstrained(false);
			getCheckinDateColumnNameViaIntrospection.setPropertyEditorClass(null);
			getCheckinDateColumnNameViaIntrospection.setExpert(false);
			getCheckinDateColumnNameViaIntrospection.setHidden(false);
			getCheckinDateColumnNameViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.checkinDateColumnName.shortDescription"));
			propertyDescriptorCache.put(getCheckinDateColumnNameViaIntrospection.getName(), getCheckinDateColumnNameViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.checkinDateColumnName:");
	        thr.printStackTrace();
	    }
	
		try {  // property: storeTransientItems
			// Write-only boolean that is still visible, so tools can set it but not read it back.
			PropertyDescriptor setStoreTransientItemsViaIntrospection = new PropertyDescriptor("storeTransientItems", null, methodReferenceFor(VersionRepository.class, "setStoreTransientItems", new String[]{"boolean"}, "void"));
			setStoreTransientItemsViaIntrospection.setBound(false);
			setStoreTransientItemsViaIntrospection.setConstrained(false);
			setStoreTransientItemsViaIntrospection.setPropertyEditorClass(null);
			setStoreTransientItemsViaIntrospection.setExpert(false);
			setStoreTransientItemsViaIntrospection.setHidden(false);
			setStoreTransientItemsViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.storeTransientItems.shortDescription"));
			propertyDescriptorCache.put(setStoreTransientItemsViaIntrospection.getName(), setStoreTransientItemsViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.storeTransientItems:");
	        thr.printStackTrace();
	    }
	
		try { // property: loggingError
			PropertyDescriptor setLoggingErrorViaIntrospection = new PropertyDescriptor("loggingError", null, methodReferenceFor(VersionRepository.class, "setLoggingError", new String[]{"boolean"}, "void"));
			setLoggingErrorViaIntrospection.setBound(false);
			setLoggingErrorViaIntrospection.setConstrained(false);
			setLoggingErrorViaIntrospection.setPropertyEditorClass(null);
			setLoggingErrorViaIntrospection.setExpert(false);
			setLoggingErrorViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setLoggingErrorViaIntrospection.getName(), setLoggingErrorViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.loggingError:");
	        thr.printStackTrace();
	    }
	
		try { // property: externalCacheBatchInfoTimeout
			// Write-only with a long parameter, and hidden.
			PropertyDescriptor setExternalCacheBatchInfoTimeoutViaIntrospection = new PropertyDescriptor("externalCacheBatchInfoTimeout", null, methodReferenceFor(VersionRepository.class, "setExternalCacheBatchInfoTimeout", new String[]{"long"}, "void"));
			setExternalCacheBatchInfoTimeoutViaIntrospection.setBound(false);
			setExternalCacheBatchInfoTimeoutViaIntrospection.setConstrained(false);
			setExternalCacheBatchInfoTimeoutViaIntrospection.setPropertyEditorClass(null);
			setExternalCacheBatchInfoTimeoutViaIntrospection.setExpert(false);
			setExternalCacheBatchInfoTimeoutViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setExternalCacheBatchInfoTimeoutViaIntrospection.getName(), setExternalCacheBatchInfoTimeoutViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.externalCacheBatchInfoTimeout:");
	        thr.printStackTrace();
	    }
	
		try { // property: currentDevelopmentLine
			// Visible yet given no short description, so tools show the property name instead. It
			// is read-only and is tagged portable "false".
			PropertyDescriptor getCurrentDevelopmentLineViaIntrospection = new PropertyDescriptor("currentDevelopmentLine", methodReferenceFor(VersionRepository.class, "getCurrentDevelopmentLine", null, "atg.versionmanager.DevelopmentLine"), null);
			getCurrentDevelopmentLineViaIntrospection.setBound(false);
			getCurrentDevelopmentLineViaIntrospection.setConstrained(false);
			getCurrentDevelopmentLineViaIntrospection.setPropertyEditorClass(null);
			getCurrentDevelopmentLineViaIntrospection.setExpert(false);
			getCurrentDevelopmentLineViaIntrospection.setHidden(false);
			getCurrentDevelopmentLineViaIntrospection.setValue("portable", "false");
			propertyDescriptorCache.put(getCurrentDevelopmentLineViaIntrospection.getName(), getCurrentDevelopmentLineViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.currentDevelopmentLine:");
	        thr.printStackTrace();
	    }
	
		try { // property: useCacheForDelete
			PropertyDescriptor setUseCacheForDeleteViaIntrospection = new PropertyDescriptor("useCacheForDelete", null, methodReferenceFor(VersionRepository.class, "setUseCacheForDelete", new String[]{"boolean"}, "void"));
			setUseCacheForDeleteViaIntrospection.setBound(false);
			setUseCacheForDeleteViaIntrospection.setConstrained(false);
			setUseCacheForDeleteViaIntrospection.setPropertyEditorClass(null);
			setUseCacheForDeleteViaIntrospection.setExpert(false);
			setUseCacheForDeleteViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setUseCacheForDeleteViaIntrospection.getName(), setUseCacheForDeleteViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.useCacheForDelete:");
	        thr.printStackTrace();
	    }
	
		try { // property: localeSensitiveSorting
			PropertyDescriptor setLocaleSensitiveSortingViaIntrospection = new PropertyDescriptor("localeSensitiveSorting", null, methodReferenceFor(VersionRepository.class, "setLocaleSensitiveSorting", new String[]{"boolean"}, "void"));
			setLocaleSensitiveSortingViaIntrospection.setBound(false);
			setLocaleSensitiveSortingViaIntrospection.setConstrained(false);
			setLocaleSensitiveSortingViaIntrospection.setPropertyEditorClass(null);
			setLocaleSensitiveSortingViaIntrospection.setExpert(false);
			setLocaleSensitiveSortingViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setLocaleSensitiveSortingViaIntrospection.getName(), setLocaleSensitiveSortingViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.localeSensitiveSorting:");
	        thr.printStackTrace();
	    }
	
		try { // property: preloadItemTypeProperties
			PropertyDescriptor isPreloadItemTypePropertiesViaIntrospection = new PropertyDescriptor("preloadItemTypeProperties", methodReferenceFor(VersionRepository.class, "isPreloadItemTypeProperties", null, "boolean"), methodReferenceFor(VersionRepository.class, "setPreloadItemTypeProperties", new String[]{"boolean"}, "void"));
			isPreloadItemTypePropertiesViaIntrospection.setBound(false);
			isPreloadItemTypePropertiesViaIntrospection.setConstrained(false);
			isPreloadItemTypePropertiesViaIntrospection.setPropertyEditorClass(null);
			isPreloadItemTypePropertiesViaIntrospection.setExpert(false);
			isPreloadItemTypePropertiesViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(isPreloadItemTypePropertiesViaIntrospection.getName(), isPreloadItemTypePropertiesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.preloadItemTypeProperties:");
	        thr.printStackTrace();
	    }
	
		try { // property: useSetAsciiStream
			PropertyDescriptor setUseSetAsciiStreamViaIntrospection = new PropertyDescriptor("useSetAsciiStream", null, methodReferenceFor(VersionRepository.class, "setUseSetAsciiStream", new String[]{"boolean"}, "void"));
			setUseSetAsciiStreamViaIntrospection.setBound(false);
			setUseSetAsciiStreamViaIntrospection.setConstrained(false);
			setUseSetAsciiStreamViaIntrospection.setPropertyEditorClass(null);
			setUseSetAsciiStreamViaIntrospection.setExpert(false);
			setUseSetAsciiStreamViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setUseSetAsciiStreamViaIntrospection.getName(), setUseSetAsciiStreamViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.useSetAsciiStream:");
	        thr.printStackTrace();
	    }
	
		try { // property: useSetBinaryStream
			PropertyDescriptor setUseSetBinaryStreamViaIntrospection = new PropertyDescriptor("useSetBinaryStream", null, methodReferenceFor(VersionRepository.class, "setUseSetBinaryStream", new String[]{"boolean"}, "void"));
			setUseSetBinaryStreamViaIntrospection.setBound(false);
			setUseSetBinaryStreamViaIntrospection.setConstrained(false);
			setUseSetBinaryStreamViaIntrospection.setPropertyEditorClass(null);
			setUseSetBinaryStreamViaIntrospection.setExpert(false);
			setUseSetBinaryStreamViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setUseSetBinaryStreamViaIntrospection.getName(), setUseSetBinaryStreamViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.useSetBinaryStream:");
	        thr.printStackTrace();
	    }
	
		try { // property: maxHeadOfLineCacheTimeout
			// Read-write with primitive long on both sides, and hidden.
			PropertyDescriptor getMaxHeadOfLineCacheTimeoutViaIntrospection = new PropertyDescriptor("maxHeadOfLineCacheTimeout", methodReferenceFor(VersionRepository.class, "getMaxHeadOfLineCacheTimeout", null, "long"), methodReferenceFor(VersionRepository.class, "setMaxHeadOfLineCacheTimeout", new String[]{"long"}, "void"));
			getMaxHeadOfLineCacheTimeoutViaIntrospection.setBound(false);
			getMaxHeadOfLineCacheTimeoutViaIntrospection.setConstrained(false);
			getMaxHeadOfLineCacheTimeoutViaIntrospection.setPropertyEditorClass(null);
			getMaxHeadOfLineCacheTimeoutViaIntrospection.setExpert(false);
			getMaxHeadOfLineCacheTimeoutViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(getMaxHeadOfLineCacheTimeoutViaIntrospection.getName(), getMaxHeadOfLineCacheTimeoutViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.maxHeadOfLineCacheTimeout:");
	        thr.printStackTrace();
	    }
	
		try {  // property: defaultViewName
			// Read-only String and visible; there is no setter to pair with.
			PropertyDescriptor getDefaultViewNameViaIntrospection = new PropertyDescriptor("defaultViewName", methodReferenceFor(VersionRepository.class, "getDefaultViewName", null, "java.lang.String"), null);
			getDefaultViewNameViaIntrospection.setBound(false);
			getDefaultViewNameViaIntrospection.setConstrained(false);
			getDefaultViewNameViaIntrospection.setPropertyEditorClass(null);
			getDefaultViewNameViaIntrospection.setExpert(false);
			getDefaultViewNameViaIntrospection.setHidden(false);
			getDefaultViewNameViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.defaultViewName.shortDescription"));
			propertyDescriptorCache.put(getDefaultViewNameViaIntrospection.getName(), getDefaultViewNameViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.defaultViewName:");
	        thr.printStackTrace();
	    }
	
		try { // property: debugLevel
			// Write-only with an int parameter.
			PropertyDescriptor setDebugLevelViaIntrospection = new PropertyDescriptor("debugLevel", null, methodReferenceFor(VersionRepository.class, "setDebugLevel", new String[]{"int"}, "void"));
			setDebugLevelViaIntrospection.setBound(false);
			setDebugLevelViaIntrospection.setConstrained(false);
			setDebugLevelViaIntrospection.setPropertyEditorClass(null);
			setDebugLevelViaIntrospection.setExpert(false);
			setDebugLevelViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setDebugLevelViaIntrospection.getName(), setDebugLevelViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.debugLevel:");
	        thr.printStackTrace();
	    }
	
		try { // property: lazyBatchLoadTimeout
			// Write-only with a long parameter.
			PropertyDescriptor setLazyBatchLoadTimeoutViaIntrospection = new PropertyDescriptor("lazyBatchLoadTimeout", null, methodReferenceFor(VersionRepository.class, "setLazyBatchLoadTimeout", new String[]{"long"}, "void"));
			setLazyBatchLoadTimeoutViaIntrospection.setBound(false);
			setLazyBatchLoadTimeoutViaIntrospection.setConstrained(false);
			setLazyBatchLoadTimeoutViaIntrospection.setPropertyEditorClass(null);
			setLazyBatchLoadTimeoutViaIntrospection.setExpert(false);
			setLazyBatchLoadTimeoutViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setLazyBatchLoadTimeoutViaIntrospection.getName(), setLazyBatchLoadTimeoutViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.lazyBatchLoadTimeout:");
	        thr.printStackTrace();
	    }
	
		try { // property: removeReferencesToItemBeforeRemoveItem
			// The is-prefixed boolean reader is paired with a boolean setter, and hidden.
			PropertyDescriptor isRemoveReferencesToItemBeforeRemoveItemViaIntrospection = new PropertyDescriptor("removeReferencesToItemBeforeRemoveItem", methodReferenceFor(VersionRepository.class, "isRemoveReferencesToItemBeforeRemoveItem", null, "boolean"), methodReferenceFor(VersionRepository.class, "setRemoveReferencesToItemBeforeRemoveItem", new String[]{"boolean"}, "void"));
			isRemoveReferencesToItemBeforeRemoveItemViaIntrospection.setBound(false);
			isRemoveReferencesToItemBeforeRemoveItemViaIntrospection.setConstrained(false);
			isRemoveReferencesToItemBeforeRemoveItemViaIntrospection.setPropertyEditorClass(null);
			isRemoveReferencesToItemBeforeRemoveItemViaIntrospection.setExpert(false);
			isRemoveReferencesToItemBeforeRemoveItemViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(isRemoveReferencesToItemBeforeRemoveItemViaIntrospection.getName(), isRemoveReferencesToItemBeforeRemoveItemViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.removeReferencesToItemBeforeRemoveItem:");
	        thr.printStackTrace();
	    }
	
		try {  // property: secondAssetVersionColumnName
			// Read-write String and visible.
			PropertyDescriptor getSecondAssetVersionColumnNameViaIntrospection = new PropertyDescriptor("secondAssetVersionColumnName", methodReferenceFor(VersionRepository.class, "getSecondAssetVersionColumnName", null, "java.lang.String"), methodReferenceFor(VersionRepository.class, "setSecondAssetVersionColumnName", new String[]{"java.lang.String"}, "void"));
			getSecondAssetVersionColumnNameViaIntrospection.setBound(false);
			getSecondAssetVersionColumnNameViaIntrospection.setConstrained(false);
			getSecondAssetVersionColumnNameViaIntrospection.setPropertyEditorClass(null);
			getSecondAssetVersionColumnNameViaIntrospection.setExpert(false);
			getSecondAssetVersionColumnNameViaIntrospection.setHidden(false);
			getSecondAssetVersionColumnNameViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.secondAssetVersionColumnName.shortDescription"));
			propertyDescriptorCache.put(getSecondAssetVersionColumnNameViaIntrospection.getName(), getSecondAssetVersionColumnNameViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.secondAssetVersionColumnName:");
	        thr.printStackTrace();
	    }
	
		try { // property: loadItemBatchSize
			// Write-only with an int parameter.
			PropertyDescriptor setLoadItemBatchSizeViaIntrospection = new PropertyDescriptor("loadItemBatchSize", null, methodReferenceFor(VersionRepository.class, "setLoadItemBatchSize", new String[]{"int"}, "void"));
			setLoadItemBatchSizeViaIntrospection.setBound(false);
			setLoadItemBatchSizeViaIntrospection.setConstrained(false);
			setLoadItemBatchSizeViaIntrospection.setPropertyEditorClass(null);
			setLoadItemBatchSizeViaIntrospection.setExpert(false);
			setLoadItemBatchSizeViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setLoadItemBatchSizeViaIntrospection.getName(), setLoadItemBatchSizeViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.loadItemBatchSize:");
	        thr.printStackTrace();
	    }
	
		try { // property: wrappedRepository
			// Read-write, with both sides typed as atg.adapter.gsa.GSARepository, and hidden.
			PropertyDescriptor getWrappedRepositoryViaIntrospection = new PropertyDescriptor("wrappedRepository", methodReferenceFor(VersionRepository.class, "getWrappedRepository", null, "atg.adapter.gsa.GSARepository"), methodReferenceFor(VersionRepository.class, "setWrappedRepository", new String[]{"atg.adapter.gsa.GSARepository"}, "void"));
			getWrappedRepositoryViaIntrospection.setBound(false);
			getWrappedRepositoryViaIntrospection.setConstrained(false);
			getWrappedRepositoryViaIntrospection.setPropertyEditorClass(null);
			getWrappedRepositoryViaIntrospection.setExpert(false);
			getWrappedRepositoryViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(getWrappedRepositoryViaIntrospection.getName(), getWrappedRepositoryViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.wrappedRepository:");
	        thr.printStackTrace();
	    }
	
		try {  // property: metaDataSchemaPattern
			// Write-only String and visible, so it needs its description key.
			PropertyDescriptor setMetaDataSchemaPatternViaIntrospection = new PropertyDescriptor("metaDataSchemaPattern", null, methodReferenceFor(VersionRepository.class, "setMetaDataSchemaPattern", new String[]{"java.lang.String"}, "void"));
			setMetaDataSchemaPatternViaIntrospection.setBound(false);
			setMetaDataSchemaPatternViaIntrospection.setConstrained(false);
			setMetaDataSchemaPatternViaIntrospection.setPropertyEditorClass(null);
			setMetaDataSchemaPatternViaIntrospection.setExpert(false);
			setMetaDataSchemaPatternViaIntrospection.setHidden(false);
			setMetaDataSchemaPatternViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.metaDataSchemaPattern.shortDescription"));
			propertyDescriptorCache.put(setMetaDataSchemaPatternViaIntrospection.getName(), setMetaDataSchemaPatternViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.metaDataSchemaPattern:");
	        thr.printStackTrace();
	    }
	
		try { // property: autoCommitInitialization
			PropertyDescriptor setAutoCommitInitializationViaIntrospection = new PropertyDescriptor("autoCommitInitialization", null, methodReferenceFor(VersionRepository.class, "setAutoCommitInitialization", new String[]{"boolean"}, "void"));
			setAutoCommitInitializationViaIntrospection.setBound(false);
			setAutoCommitInitializationViaIntrospection.setConstrained(false);
			setAutoCommitInitializationViaIntrospection.setPropertyEditorClass(null);
			setAutoCommitInitializationViaIntrospection.setExpert(false);
			setAutoCommitInitializationViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setAutoCommitInitializationViaIntrospection.getName(), setAutoCommitInitializationViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.autoCommitInitialization:");
	        thr.printStackTrace();
	    }
	
		try {  // property: versionEditableColumnName
			// Read-write String and visible.
			PropertyDescriptor getVersionEditableColumnNameViaIntrospection = new PropertyDescriptor("versionEditableColumnName", methodReferenceFor(VersionRepository.class, "getVersionEditableColumnName", null, "java.lang.String"), methodReferenceFor(VersionRepository.class, "setVersionEditableColumnName", new String[]{"java.lang.String"}, "void"));
			getVersionEditableColumnNameViaIntrospection.setBound(false);
			getVersionEditableColumnNameViaIntrospection.setConstrained(false);
			getVersionEditableColumnNameViaIntrospection.setPropertyEditorClass(null);
			getVersionEditableColumnNameViaIntrospection.setExpert(false);
			getVersionEditableColumnNameViaIntrospection.setHidden(false);
			getVersionEditableColumnNameViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.versionEditableColumnName.shortDescription"));
			propertyDescriptorCache.put(getVersionEditableColumnNameViaIntrospection.getName(), getVersionEditableColumnNameViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.versionEditableColumnName:");
	        thr.printStackTrace();
	    }
	
		try { // property: outerJoinSupport
			// Write-only String, hidden.
			PropertyDescriptor setOuterJoinSupportViaIntrospection = new PropertyDescriptor("outerJoinSupport", null, methodReferenceFor(VersionRepository.class, "setOuterJoinSupport", new String[]{"java.lang.String"}, "void"));
			setOuterJoinSupportViaIntrospection.setBound(false);
			setOuterJoinSupportViaIntrospection.setConstrained(false);
			setOuterJoinSupportViaIntrospection.setPropertyEditorClass(null);
			setOuterJoinSupportViaIntrospection.setExpert(false);
			setOuterJoinSupportViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setOuterJoinSupportViaIntrospection.getName(), setOuterJoinSupportViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.outerJoinSupport:");
	        thr.printStackTrace();
	    }
	
		try { // property: currentMutableDevelopmentLine
			// Read-only, visible without a short description, and tagged portable "false",
			// matching currentDevelopmentLine.
			PropertyDescriptor getCurrentMutableDevelopmentLineViaIntrospection = new PropertyDescriptor("currentMutableDevelopmentLine", methodReferenceFor(VersionRepository.class, "getCurrentMutableDevelopmentLine", null, "atg.versionmanager.DevelopmentLine"), null);
			getCurrentMutableDevelopmentLineViaIntrospection.setBound(false);
			getCurrentMutableDevelopmentLineViaIntrospection.setConstrained(false);
			getCurrentMutableDevelopmentLineViaIntrospection.setPropertyEditorClass(null);
			getCurrentMutableDevelopmentLineViaIntrospection.setExpert(false);
			getCurrentMutableDevelopmentLineViaIntrospection.setHidden(false);
			getCurrentMutableDevelopmentLineViaIntrospection.setValue("portable", "false");
			propertyDescriptorCache.put(getCurrentMutableDevelopmentLineViaIntrospection.getName(), getCurrentMutableDevelopmentLineViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.currentMutableDevelopmentLine:");
	        thr.printStackTrace();
	    }
	
		try { // property: simulateTextSearchQueries
			PropertyDescriptor setSimulateTextSearchQueriesViaIntrospection = new PropertyDescriptor("simulateTextSearchQueries", null, methodReferenceFor(VersionRepository.class, "setSimulateTextSearchQueries", new String[]{"boolean"}, "void"));
			setSimulateTextSearchQueriesViaIntrospection.setBound(false);
			setSimulateTextSearchQueriesViaIntrospection.setConstrained(false);
			setSimulateTextSearchQueriesViaIntrospection.setPropertyEditorClass(null);
			setSimulateTextSearchQueriesViaIntrospection.setExpert(false);
			setSimulateTextSearchQueriesViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setSimulateTextSearchQueriesViaIntrospection.getName(), setSimulateTextSearchQueriesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.simulateTextSearchQueries:");
	        thr.printStackTrace();
	    }
	
		try {  // property: isBranchHeadColumnName
			// The reader is getIsBranchHeadColumnName, so "is" is part of the property name. This
			// is a String property, not a boolean one.
			PropertyDescriptor getIsBranchHeadColumnNameViaIntrospection = new PropertyDescriptor("isBranchHeadColumnName", methodReferenceFor(VersionRepository.class, "getIsBranchHeadColumnName", null, "java.lang.String"), methodReferenceFor(VersionRepository.class, "setIsBranchHeadColumnName", new String[]{"java.lang.String"}, "void"));
			getIsBranchHeadColumnNameViaIntrospection.setBound(false);
			getIsBranchHeadColumnNameViaIntrospection.setConstrained(false);
			getIsBranchHeadColumnNameViaIntrospection.setPropertyEditorClass(null);
			getIsBranchHeadColumnNameViaIntrospection.setExpert(false);
			getIsBranchHeadColumnNameViaIntrospection.setHidden(false);
			getIsBranchHeadColumnNameViaIntrospection.setShortDescription(mResourceBundle.getString("VersionRepository.isBranchHeadColumnName.shortDescription"));
			propertyDescriptorCache.put(getIsBranchHeadColumnNameViaIntrospection.getName(), getIsBranchHeadColumnNameViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.isBranchHeadColumnName:");
	        thr.printStackTrace();
	    }
	
		try { // property: storeWeakPropertiesWithExternalCache
			PropertyDescriptor setStoreWeakPropertiesWithExternalCacheViaIntrospection = new PropertyDescriptor("storeWeakPropertiesWithExternalCache", null, methodReferenceFor(VersionRepository.class, "setStoreWeakPropertiesWithExternalCache", new String[]{"boolean"}, "void"));
			setStoreWeakPropertiesWithExternalCacheViaIntrospection.setBound(false);
			setStoreWeakPropertiesWithExternalCacheViaIntrospection.setConstrained(false);
			setStoreWeakPropertiesWithExternalCacheViaIntrospection.setPropertyEditorClass(null);
			setStoreWeakPropertiesWithExternalCacheViaIntrospection.setExpert(false);
			setStoreWeakPropertiesWithExternalCacheViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setStoreWeakPropertiesWithExternalCacheViaIntrospection.getName(), setStoreWeakPropertiesWithExternalCacheViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.storeWeakPropertiesWithExternalCache:");
	        thr.printStackTrace();
	    }
	
		try { // property: useSetObject
			PropertyDescriptor setUseSetObjectViaIntrospection = new PropertyDescriptor("useSetObject", null, methodReferenceFor(VersionRepository.class, "setUseSetObject", new String[]{"boolean"}, "void"));
			setUseSetObjectViaIntrospection.setBound(false);
			setUseSetObjectViaIntrospection.setConstrained(false);
			setUseSetObjectViaIntrospection.setPropertyEditorClass(null);
			setUseSetObjectViaIntrospection.setExpert(false);
			setUseSetObjectViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setUseSetObjectViaIntrospection.getName(), setUseSetObjectViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.useSetObject:");
	        thr.printStackTrace();
	    }
	
		try { // property: assertCheckout
			// Visible but set no short description, so this block does not depend on the bundle.
			PropertyDescriptor getAssertCheckoutViaIntrospection = new PropertyDescriptor("assertCheckout", methodReferenceFor(VersionRepository.class, "getAssertCheckout", null, "boolean"), methodReferenceFor(VersionRepository.class, "setAssertCheckout", new String[]{"boolean"}, "void"));
			getAssertCheckoutViaIntrospection.setBound(false);
			getAssertCheckoutViaIntrospection.setConstrained(false);
			getAssertCheckoutViaIntrospection.setPropertyEditorClass(null);
			getAssertCheckoutViaIntrospection.setExpert(false);
			getAssertCheckoutViaIntrospection.setHidden(false);
			propertyDescriptorCache.put(getAssertCheckoutViaIntrospection.getName(), getAssertCheckoutViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.assertCheckout:");
	        thr.printStackTrace();
	    }
	
		try { // property: loggingInfo
			PropertyDescriptor setLoggingInfoViaIntrospection = new PropertyDescriptor("loggingInfo", null, methodReferenceFor(VersionRepository.class, "setLoggingInfo", new String[]{"boolean"}, "void"));
			setLoggingInfoViaIntrospection.setBound(false);
			setLoggingInfoViaIntrospection.setConstrained(false);
			setLoggingInfoViaIntrospection.setPropertyEditorClass(null);
			setLoggingInfoViaIntrospection.setExpert(false);
			setLoggingInfoViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setLoggingInfoViaIntrospection.getName(), setLoggingInfoViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.loggingInfo:");
	        thr.printStackTrace();
	    }
	
		try { // property: prohibitCollectionDuplicates
			// This is the last block; every entry added before the merge below is the explicit set
			// for this class.
			PropertyDescriptor setProhibitCollectionDuplicatesViaIntrospection = new PropertyDescriptor("prohibitCollectionDuplicates", null, methodReferenceFor(VersionRepository.class, "setProhibitCollectionDuplicates", new String[]{"boolean"}, "void"));
			setProhibitCollectionDuplicatesViaIntrospection.setBound(false);
			setProhibitCollectionDuplicatesViaIntrospection.setConstrained(false);
			setProhibitCollectionDuplicatesViaIntrospection.setPropertyEditorClass(null);
			setProhibitCollectionDuplicatesViaIntrospection.setExpert(false);
			setProhibitCollectionDuplicatesViaIntrospection.setHidden(true);
			propertyDescriptorCache.put(setProhibitCollectionDuplicatesViaIntrospection.getName(), setProhibitCollectionDuplicatesViaIntrospection);
	    } catch (Throwable thr) {
	    	System.err.println("Error adding property descriptor atg.adapter.version.VersionRepository.prohibitCollectionDuplicates:");
	        thr.printStackTrace();
	    }
	
		// The merge runs once, after every property block, and its result becomes the shared
		// static array. Until this assignment completes, getPropertyDescriptors still sees null.
		// The local cache map is not kept after this call returns.
		propertyDescriptors = mergeSuperclassPropertyBeanInfos(VersionRepository.class, beanInfo, propertyDescriptorCache);
	}
	public BeanDescriptor getBeanDescriptor() {
		// The first call builds and stores the descriptor, and later calls on any instance return
		// the same object. Because the test is a plain null check, setting null forces the next
		// call to rebuild.
		if (beanDescriptor == null) // Nobody else has generated this yet
			generateBeanDescriptorData();
		return beanDescriptor;
	}

	public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
		// This writes the static field, so the value replaces the descriptor for every instance,
		// not only this one.
		VersionRepositoryBeanInfo.beanDescriptor = beanDescriptor;
	}

	public EventSetDescriptor[] getEventSetDescriptors() {
		// Built on the first call, then shared by all instances through the static field.
		if (eventSetDescriptors == null) // Nobody else has generated this yet
			generateEventSetDescriptorData();
		return eventSetDescriptors;
	}

	public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
		// Replaces the shared array for all instances; null makes the next get rebuild it.
		VersionRepositoryBeanInfo.eventSetDescriptors = eventSetDescriptors;
	}

	public MethodDescriptor[] getMethodDescriptors() {
		// Built on the first call and then shared through the static field.
		if (methodDescriptors == null) // Nobody else has generated this yet
			generateMethodDescriptorData();
		return methodDescriptors;
	}

	public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
		// Replaces the shared array for all instances; null makes the next get rebuild it.
		VersionRepositoryBeanInfo.methodDescriptors = methodDescriptors;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		// The first call runs generatePropertyDescriptorData, which assigns the field only after
		// all property blocks and the merge have finished.
		if (propertyDescriptors == null) // Nobody else has generated this yet
			generatePropertyDescriptorData();
		return propertyDescriptors;
	}

	public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
		// Replaces the shared array for all instances. Passing null makes the next get rebuild
		// every property block and merge again.
		VersionRepositoryBeanInfo.propertyDescriptors = propertyDescriptors;
	}


}

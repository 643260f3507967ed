/*
 * Describes RoleFolderImpl to JavaBeans introspection. Each of the four public getters builds its
 * kind of descriptor (bean, event set, method or property) the first time it finds the static
 * cache for that kind empty, then returns the cached value afterwards. Each build step first calls
 * getRoleFolderImplBeanInfo, which loads the resource bundle and the shared instance. It then
 * collects its own descriptors in a map and passes the map, the class and the instance to a
 * superclass merge routine, whose result becomes the cached array. Every descriptor is built in
 * its own try block, so a failed lookup drops only that entry. Of the method and property entries
 * built here, only the repositoryItem ones are visible; all the others are hidden.
 */
package atg.userdirectory.repository;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A BeanInfo for RoleFolderImpl
 */
public class RoleFolderImplBeanInfo extends GeneratedBeanInfo {

  public static String beanInfoGeneratorVersion = "$Id$";
  
  // Merged bean, event, method, and property descriptors.
  static RoleFolderImplBeanInfo mBeanInfo;
  /**
   * Cached descriptor state; null means not built yet, and each getter fills its own field on the
   * first null read. These fields are static, so every instance of this class reads and writes the
   * same values.
   */
  static BeanDescriptor       beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor  [] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Set once by _initResourceBundle. The method and property builders call getString on it
   * directly for short descriptions, so it must be non-null before they reach those calls.
   */
  static ResourceBundle       mResourceBundle;
  
  /**
   * Load the resource bundle for this BeanInfo.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    // Runs under the class lock, so concurrent first callers load the bundle once. If getBundle
    // throws MissingResourceException, the field stays null and the exception goes to the caller.
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle("atg.userdirectory.repository.RepositoryBeanInfoResources");
    }
    return mResourceBundle;
  }   // _initResourceBundle()
  
  
  //---------------------------------------------------------------------


  private RoleFolderImplBeanInfo getRoleFolderImplBeanInfo()
  {
    // Called first so that mResourceBundle is loaded before any build step reads short
    // descriptions; each generate method relies on this ordering by calling this method on its
    // first line.
    _initResourceBundle();
    // Creates the shared instance on first use and returns that same object on later calls. The
    // generate methods pass it to the superclass merge routines together with their own
    // descriptors.
    if (mBeanInfo==null) {
      mBeanInfo = new RoleFolderImplBeanInfo();
    }
    return mBeanInfo;
  } // getRoleFolderImplBeanInfo()

  //---------------------------------------------------------------------


  private void generateBeanDescriptorData()
  {
    // Fetching info here also loads the resource bundle, although this step sets no bundle text on
    // the bean descriptor.
    RoleFolderImplBeanInfo info = getRoleFolderImplBeanInfo();

    // Built from the class alone, with no customizer class or display text set in this step.
    beanDescriptor = new BeanDescriptor(RoleFolderImpl.class);
    

    // setBeanDescriptor writes the static field, so this stores the new descriptor where every
    // instance's getBeanDescriptor will find it before the superclass attributes are merged in.
    info.setBeanDescriptor(beanDescriptor);

    // Merge incremental bean descriptors registered with superclass
    // BeanInfo's into this generated bean descriptor.
    mergeSuperclassAttributeBeanInfos(RoleFolderImpl.class, info);

  } // generateBeanDescriptorData()

  //---------------------------------------------------------------------


  private void generateEventSetDescriptorData()
  {
    // No event sets are declared for RoleFolderImpl in this step, so the map handed to the merge
    // stays empty. The cached array is whatever the superclass merge produces from the class, the
    // instance and that empty map.
    RoleFolderImplBeanInfo info = getRoleFolderImplBeanInfo();

    // Create a working hashtable for collecting event descriptors.
    ConcurrentHashMap eventDescriptorMap = new ConcurrentHashMap();

    // Descriptors for event sets registered with superclass BeanInfo objects
    // will automatically be merged in by the following statement.
    eventSetDescriptors =
      mergeSuperclassEventSetBeanInfos(RoleFolderImpl.class,
                                        info,
                                        eventDescriptorMap);
  } // generateEventSetDescriptorData()

  //---------------------------------------------------------------------


  private void generateMethodDescriptorData()
  {
    // Each try block below builds one method descriptor and stores it keyed by methodSignature of
    // the resolved Method. An entry whose signature matched an earlier one would replace it in the
    // map before the merge.
    RoleFolderImplBeanInfo info = getRoleFolderImplBeanInfo();

    // Create a working hashtable for collecting method descriptors.
    ConcurrentHashMap methodDescriptorMap = new ConcurrentHashMap();

    // Create descriptors for any method overrides.
    {
      // atg.userdirectory.repository.RoleFolderImpl

	    try {
		    // No-argument lookup: the parameter type names are passed as null. The return type
		    // name is null for every method descriptor in this block, unlike the property readers
		    // further down, which name their return type.
		    MethodDescriptor mDesc_getUserDirectory =
		      new MethodDescriptor(methodReferenceFor(RoleFolderImpl.class,
		                                               "getUserDirectory",
		                                               (String[]) null,
		                                               (String) null));
		    // Expert is cleared on every method entry. Hidden is set on all of them except
		    // getRepositoryItem, so tools that honour FeatureDescriptor flags show only that
		    // method.
		    mDesc_getUserDirectory.setExpert(false);
		    mDesc_getUserDirectory.setHidden(true);
      methodDescriptorMap.put(methodSignature(mDesc_getUserDirectory.getMethod()),
                               mDesc_getUserDirectory);
	    } catch (Throwable t) {
	      // Catching Throwable keeps one failed lookup from stopping the rest. The method is then
	      // absent from the map and so from the merged array, and the only trace is the message
	      // and stack trace on standard error.
	      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleFolderImpl.getUserDirectory:");
	      t.printStackTrace();
	    }
    

	    try {
		    MethodDescriptor mDesc_getRepositoryItem =
		      new MethodDescriptor(methodReferenceFor(RoleFolderImpl.class,
		                                               "getRepositoryItem",
		                                               (String[]) null,
		                                               (String) null));
		    mDesc_getRepositoryItem.setExpert(false);
		    mDesc_getRepositoryItem.setHidden(false);
			  // getString throws MissingResourceException when the key is absent. Because put
			  // comes after this line, a missing key drops getRepositoryItem, the only visible
			  // method built here, from the map entirely.
			  mDesc_getRepositoryItem.setShortDescription(mResourceBundle.getString("RoleFolderImpl.getRepositoryItem.shortDescription"));
      methodDescriptorMap.put(methodSignature(mDesc_getRepositoryItem.getMethod()),
                               mDesc_getRepositoryItem);
	    } catch (Throwable t) {
	      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleFolderImpl.getRepositoryItem:");
	      t.printStackTrace();
	    }
    

	    try {
		    MethodDescriptor mDesc_getRoles =
		      new MethodDescriptor(methodReferenceFor(RoleFolderImpl.class,
		                                               "getRoles",
		                                               (String[]) null,
		                                               (String) null));
		    mDesc_getRoles.setExpert(false);
		    mDesc_getRoles.setHidden(true);
      methodDescriptorMap.put(methodSignature(mDesc_getRoles.getMethod()),
                               mDesc_getRoles);
	    } catch (Throwable t) {
	      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleFolderImpl.getRoles:");
	      t.printStackTrace();
	    }
    

	    try {
			  // Parameter descriptors are matched to the int, int, int type list by position.
			  // pStartIndex, pEndIndex and pSortOrder must keep the same order as that array, or
			  // the names and texts attach to the wrong arguments.
			  ParameterDescriptor mParam_getRolesSortOnName0 =
			    new ParameterDescriptor();
					mParam_getRolesSortOnName0.setName("pStartIndex");
		      mParam_getRolesSortOnName0.setShortDescription(mResourceBundle.getString("RoleFolderImpl.getRolesSortOnName.param0.shortDescription"));
			  ParameterDescriptor mParam_getRolesSortOnName1 =
			    new ParameterDescriptor();
					mParam_getRolesSortOnName1.setName("pEndIndex");
		      mParam_getRolesSortOnName1.setShortDescription(mResourceBundle.getString("RoleFolderImpl.getRolesSortOnName.param1.shortDescription"));
			  ParameterDescriptor mParam_getRolesSortOnName2 =
			    new ParameterDescriptor();
					mParam_getRolesSortOnName2.setName("pSortOrder");
		      mParam_getRolesSortOnName2.setShortDescription(mResourceBundle.getString("RoleFolderImpl.getRolesSortOnName.param2.shortDescription"));
		    // Passing the ParameterDescriptor array as the second constructor argument attaches
		    // the three names and texts to this one overload, selected by its int, int, int
		    // parameter list.
		    MethodDescriptor mDesc_getRolesSortOnName =
		      new MethodDescriptor
		      (methodReferenceFor(RoleFolderImpl.class,
		                       "getRolesSortOnName",
		                       new String[] {"int", "int", "int"},
		                       (String) null),
		       new ParameterDescriptor[] {mParam_getRolesSortOnName0, mParam_getRolesSortOnName1, mParam_getRolesSortOnName2});
		    mDesc_getRolesSortOnName.setExpert(false);
		    mDesc_getRolesSortOnName.setHidden(true);
      // A missing key for any of the three parameter texts throws before this put, so
      // getRolesSortOnName would be dropped as a whole rather than kept with partial parameter
      // text.
      methodDescriptorMap.put(methodSignature(mDesc_getRolesSortOnName.getMethod()),
                               mDesc_getRolesSortOnName);
	    } catch (Throwable t) {
	      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleFolderImpl.getRolesSortOnName:");
	      t.printStackTrace();
	    }
    

	    try {
		    MethodDescriptor mDesc_getName =
		      new MethodDescriptor(methodReferenceFor(RoleFolderImpl.class,
		                                               "getName",
		                                               (String[]) null,
		                                               (String) null));
		    mDesc_getName.setExpert(false);
		    mDesc_getName.setHidden(true);
      methodDescriptorMap.put(methodSignature(mDesc_getName.getMethod()),
                               mDesc_getName);
	    } catch (Throwable t) {
	      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleFolderImpl.getName:");
	      t.printStackTrace();
	    }
    

	    try {
			  ParameterDescriptor mParam_setName0 =
			    new ParameterDescriptor();
					// The name set here only labels the argument for tools;
					// ParameterDescriptor.setName stores the string and does not check it against
					// the method.
					mParam_setName0.setName("folderName");
		      mParam_setName0.setShortDescription(mResourceBundle.getString("RoleFolderImpl.setName.param0.shortDescription"));
		    MethodDescriptor mDesc_setName =
		      new MethodDescriptor
		      (methodReferenceFor(RoleFolderImpl.class,
		                       "setName",
		                       new String[] {"java.lang.String"},
		                       (String) null),
		       new ParameterDescriptor[] {mParam_setName0});
		    mDesc_setName.setExpert(false);
		    mDesc_setName.setHidden(true);
      methodDescriptorMap.put(methodSignature(mDesc_setName.getMethod()),
                               mDesc_setName);
	    } catch (Throwable t) {
	      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleFolderImpl.setName:");
	      t.printStackTrace();
	    }
    

	    try {
		    MethodDescriptor mDesc_getPathName =
		      new MethodDescriptor(methodReferenceFor(RoleFolderImpl.class,
		                                               "getPathName",
		                                               (String[]) null,
		                                               (String) null));
		    mDesc_getPathName.setExpert(false);
		    mDesc_getPathName.setHidden(true);
      methodDescriptorMap.put(methodSignature(mDesc_getPathName.getMethod()),
                               mDesc_getPathName);
	    } catch (Throwable t) {
	      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleFolderImpl.getPathName:");
	      t.printStackTrace();
	    }
    

	    try {
			  ParameterDescriptor mParam_setParentFolder0 =
			    new ParameterDescriptor();
					mParam_setParentFolder0.setName("parent");
		      mParam_setParentFolder0.setShortDescription(mResourceBundle.getString("RoleFolderImpl.setParentFolder.param0.shortDescription"));
		    MethodDescriptor mDesc_setParentFolder =
		      new MethodDescriptor
		      (methodReferenceFor(RoleFolderImpl.class,
		                       "setParentFolder",
		                       new String[] {"atg.userdirectory.RoleFolder"},
		                       (String) null),
		       new ParameterDescriptor[] {mParam_setParentFolder0});
		    mDesc_setParentFolder.setExpert(false);
		    mDesc_setParentFolder.setHidden(true);
      methodDescriptorMap.put(methodSignature(mDesc_setParentFolder.getMethod()),
                               mDesc_setParentFolder);
	    } catch (Throwable t) {
	      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleFolderImpl.setParentFolder:");
	      t.printStackTrace();
	    }
    

	    try {
		    MethodDescriptor mDesc_getRoleFolders =
		      new MethodDescriptor(methodReferenceFor(RoleFolderImpl.class,
		                                               "getRoleFolders",
		                                               (String[]) null,
		                                               (String) null));
		    mDesc_getRoleFolders.setExpert(false);
		    mDesc_getRoleFolders.setHidden(true);
      methodDescriptorMap.put(methodSignature(mDesc_getRoleFolders.getMethod()),
                               mDesc_getRoleFolders);
	    } catch (Throwable t) {
	      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleFolderImpl.getRoleFolders:");
	      t.printStackTrace();
	    }
    

	    try {
			  ParameterDescriptor mParam_getRole0 =
			    new ParameterDescriptor();
					mParam_getRole0.setName("pRolePath");
		      mParam_getRole0.setShortDescription(mResourceBundle.getString("RoleFolderImpl.getRole.param0.shortDescription"));
		    MethodDescriptor mDesc_getRole =
		      new MethodDescriptor
		      (methodReferenceFor(RoleFolderImpl.class,
		                       "getRole",
		                       new String[] {"java.lang.String"},
		                       (String) null),
		       new ParameterDescriptor[] {mParam_getRole0});
		    mDesc_getRole.setExpert(false);
		    mDesc_getRole.setHidden(true);
      methodDescriptorMap.put(methodSignature(mDesc_getRole.getMethod()),
                               mDesc_getRole);
	    } catch (Throwable t) {
	      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleFolderImpl.getRole:");
	      t.printStackTrace();
	    }
    

	    try {
			  ParameterDescriptor mParam_createGlobalRole0 =
			    new ParameterDescriptor();
					// createGlobalRole, getRole, getRoleFolder and createRoleFolder each take one
					// String. Their lookups differ only by method name and bundle key, so each is
					// a separate map entry keyed by its own signature.
					mParam_createGlobalRole0.setName("pRolePath");
		      mParam_createGlobalRole0.setShortDescription(mResourceBundle.getString("RoleFolderImpl.createGlobalRole.param0.shortDescription"));
		    MethodDescriptor mDesc_createGlobalRole =
		      new MethodDescriptor
		      (methodReferenceFor(RoleFolderImpl.class,
		                       "createGlobalRole",
		                       new String[] {"java.lang.String"},
		                       (String) null),
		       new ParameterDescriptor[] {mParam_createGlobalRole0});
		    mDesc_createGlobalRole.setExpert(false);
		    mDesc_createGlobalRole.setHidden(true);
      methodDescriptorMap.put(methodSignature(mDesc_createGlobalRole.getMethod()),
                               mDesc_createGlobalRole);
	    } catch (Throwable t) {
	      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleFolderImpl.createGlobalRole:");
	      t.printStackTrace();
	    }
    

	    try {
			  ParameterDescriptor mParam_getRoleFolder0 =
			    new ParameterDescriptor();
					mParam_getRoleFolder0.setName("pFolderPath");
		      mParam_getRoleFolder0.setShortDescription(mResourceBundle.getString("RoleFolderImpl.getRoleFolder.param0.shortDescription"));
		    MethodDescriptor mDesc_getRoleFolder =
		      new MethodDescriptor
		      (methodReferenceFor(RoleFolderImpl.class,
		                       "getRoleFolder",
		                       new String[] {"java.lang.String"},
		                       (String) null),
		       new ParameterDescriptor[] {mParam_getRoleFolder0});
		    mDesc_getRoleFolder.setExpert(false);
		    mDesc_getRoleFolder.setHidden(true);
      methodDescriptorMap.put(methodSignature(mDesc_getRoleFolder.getMethod()),
                               mDesc_getRoleFolder);
	    } catch (Throwable t) {
	      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleFolderImpl.getRoleFolder:");
	      t.printStackTrace();
	    }
    

	    try {
			  ParameterDescriptor mParam_createRoleFolder0 =
			    new ParameterDescriptor();
					mParam_createRoleFolder0.setName("pFolderPath");
		      mParam_createRoleFolder0.setShortDescription(mResourceBundle.getString("RoleFolderImpl.createRoleFolder.param0.shortDescription"));
		    MethodDescriptor mDesc_createRoleFolder =
		      new MethodDescriptor
		      (methodReferenceFor(RoleFolderImpl.class,
		                       "createRoleFolder",
		                       new String[] {"java.lang.String"},
		                       (String) null),
		       new ParameterDescriptor[] {mParam_createRoleFolder0});
		    mDesc_createRoleFolder.setExpert(false);
		    mDesc_createRoleFolder.setHidden(true);
      methodDescriptorMap.put(methodSignature(mDesc_createRoleFolder.getMethod()),
                               mDesc_createRoleFolder);
	    } catch (Throwable t) {
	      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleFolderImpl.createRoleFolder:");
	      t.printStackTrace();
	    }
    

	    try {
		    MethodDescriptor mDesc_getParentFolder =
		      new MethodDescriptor(methodReferenceFor(RoleFolderImpl.class,
		                                               "getParentFolder",
		                                               (String[]) null,
		                                               (String) null));
		    mDesc_getParentFolder.setExpert(false);
		    mDesc_getParentFolder.setHidden(true);
      methodDescriptorMap.put(methodSignature(mDesc_getParentFolder.getMethod()),
                               mDesc_getParentFolder);
	    } catch (Throwable t) {
	      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleFolderImpl.getParentFolder:");
	      t.printStackTrace();
	    }
    

	    try {
		    MethodDescriptor mDesc_remove =
		      new MethodDescriptor(methodReferenceFor(RoleFolderImpl.class,
		                                               "remove",
		                                               (String[]) null,
		                                               (String) null));
		    mDesc_remove.setExpert(false);
		    mDesc_remove.setHidden(true);
      methodDescriptorMap.put(methodSignature(mDesc_remove.getMethod()),
                               mDesc_remove);
	    } catch (Throwable t) {
	      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleFolderImpl.remove:");
	      t.printStackTrace();
	    }
    

	    try {
		    // hashCode, equals and toString also get descriptors, all hidden, so they appear in
		    // the method array but are flagged out of view like the other non-repository methods.
		    MethodDescriptor mDesc_hashCode =
		      new MethodDescriptor(methodReferenceFor(RoleFolderImpl.class,
		                                               "hashCode",
		                                               (String[]) null,
		                                               (String) null));
		    mDesc_hashCode.setExpert(false);
		    mDesc_hashCode.setHidden(true);
      methodDescriptorMap.put(methodSignature(mDesc_hashCode.getMethod()),
                               mDesc_hashCode);
	    } catch (Throwable t) {
	      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleFolderImpl.hashCode:");
	      t.printStackTrace();
	    }
    

	    try {
			  ParameterDescriptor mParam_equals0 =
			    new ParameterDescriptor();
					// Unlike every other parameter here, pOther gets no short description. This
					// entry therefore reads no bundle key and has no missing-key failure path.
					mParam_equals0.setName("pOther");
		    MethodDescriptor mDesc_equals =
		      new MethodDescriptor
		      (methodReferenceFor(RoleFolderImpl.class,
		                       "equals",
		                       new String[] {"java.lang.Object"},
		                       (String) null),
		       new ParameterDescriptor[] {mParam_equals0});
		    mDesc_equals.setExpert(false);
		    mDesc_equals.setHidden(true);
      methodDescriptorMap.put(methodSignature(mDesc_equals.getMethod()),
                               mDesc_equals);
	    } catch (Throwable t) {
	      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleFolderImpl.equals:");
	      t.printStackTrace();
	    }
    

	    try {
		    MethodDescriptor mDesc_toString =
		      new MethodDescriptor(methodReferenceFor(RoleFolderImpl.class,
		                                               "toString",
		                                               (String[]) null,
		                                               (String) null));
		    mDesc_toString.setExpert(false);
		    mDesc_toString.setHidden(true);
      methodDescriptorMap.put(methodSignature(mDesc_toString.getMethod()),
                               mDesc_toString);
	    } catch (Throwable t) {
	      System.err.println("Error adding method descriptor atg.userdirectory.repository.RoleFolderImpl.toString:");
	      t.printStackTrace();
	    }
    
    }

    // Merge incremental method descriptors registered with superclass
    // BeanInfo's into this generated method descriptor.

    methodDescriptors =
      mergeSuperclassMethodBeanInfos
      (RoleFolderImpl.class,
       info,
       methodDescriptorMap);

  } // generateMethodDescriptorData()

  //---------------------------------------------------------------------


  private void generatePropertyDescriptorData()
  {
    // Property descriptors are keyed by property name rather than by signature, so a second
    // descriptor with the same name would replace the first in the map before the merge.
    RoleFolderImplBeanInfo info = getRoleFolderImplBeanInfo();

    // Create a working hashtable for collecting property descriptors.
    ConcurrentHashMap propertyDescriptorMap = new ConcurrentHashMap();

    // Create descriptors for any property overrides.
    {
	    // atg.userdirectory.repository.RoleFolderImpl

	    try {
	      // Read-only property: the write method argument is null, which
	      // java.beans.PropertyDescriptor accepts as a property with a getter and no setter. The
	      // reader's return type name is passed to the lookup along with its empty parameter list.
	      PropertyDescriptor pDesc_repositoryItem =
	        new PropertyDescriptor
	      ("repositoryItem",
	        methodReferenceFor(RoleFolderImpl.class,
	                    "getRepositoryItem",
	                    (String[]) null,
	                    "atg.repository.RepositoryItem"),
	          null);
					// Neither bound nor constrained, so no change or veto events are advertised
					// for it. A null editor class means no explicit PropertyEditor is attached.
					pDesc_repositoryItem.setBound(false);
					pDesc_repositoryItem.setConstrained(false);
					pDesc_repositoryItem.setPropertyEditorClass(null);
		      pDesc_repositoryItem.setExpert(false);
		      pDesc_repositoryItem.setHidden(false);
			    // If this key is missing, the put below is skipped, so the only visible property
			    // built here, repositoryItem, is dropped rather than kept without text.
			    pDesc_repositoryItem.setShortDescription(mResourceBundle.getString("RoleFolderImpl.repositoryItem.shortDescription"));
		    propertyDescriptorMap.put(pDesc_repositoryItem.getName(), pDesc_repositoryItem);
	    } catch (Throwable t) {
	      System.err.println
	      ("Error adding property descriptor atg.userdirectory.repository.RoleFolderImpl.repositoryItem:");
	      t.printStackTrace();
	    }
	    try {
	      // name is read-write: it has getName as the reader and setName(String) returning void as
	      // the writer. The PropertyDescriptor constructor throws IntrospectionException if the
	      // reader and writer types disagree, and the catch then drops the whole property.
	      PropertyDescriptor pDesc_name =
	        new PropertyDescriptor
	      ("name",
	        methodReferenceFor(RoleFolderImpl.class,
	                    "getName",
	                    (String[]) null,
	                    "java.lang.String"),
	          methodReferenceFor(RoleFolderImpl.class,
	                    "setName",
	                    new String[] {"java.lang.String"},
	                    "void"));
					pDesc_name.setBound(false);
					pDesc_name.setConstrained(false);
					pDesc_name.setPropertyEditorClass(null);
		      pDesc_name.setExpert(false);
		      pDesc_name.setHidden(true);
		    // No short description is set for name or for the later hidden properties, so those
		    // entries read no bundle key.
		    propertyDescriptorMap.put(pDesc_name.getName(), pDesc_name);
	    } catch (Throwable t) {
	      System.err.println
	      ("Error adding property descriptor atg.userdirectory.repository.RoleFolderImpl.name:");
	      t.printStackTrace();
	    }
	    try {
	      // pathName has a reader only; setName changes the name property, not this one, so tools
	      // see pathName as read-only.
	      PropertyDescriptor pDesc_pathName =
	        new PropertyDescriptor
	      ("pathName",
	        methodReferenceFor(RoleFolderImpl.class,
	                    "getPathName",
	                    (String[]) null,
	                    "java.lang.String"),
	          null);
					pDesc_pathName.setBound(false);
					pDesc_pathName.setConstrained(false);
					pDesc_pathName.setPropertyEditorClass(null);
		      pDesc_pathName.setExpert(false);
		      pDesc_pathName.setHidden(true);
		    propertyDescriptorMap.put(pDesc_pathName.getName(), pDesc_pathName);
	    } catch (Throwable t) {
	      System.err.println
	      ("Error adding property descriptor atg.userdirectory.repository.RoleFolderImpl.pathName:");
	      t.printStackTrace();
	    }
	    try {
	      // roles and roleFolders are exposed as read-only properties whose reader return type is
	      // named as java.util.Collection. The lookup expects getRoles and getRoleFolders to be
	      // declared with that return type.
	      PropertyDescriptor pDesc_roles =
	        new PropertyDescriptor
	      ("roles",
	        methodReferenceFor(RoleFolderImpl.class,
	                    "getRoles",
	                    (String[]) null,
	                    "java.util.Collection"),
	          null);
					pDesc_roles.setBound(false);
					pDesc_roles.setConstrained(false);
					pDesc_roles.setPropertyEditorClass(null);
		      pDesc_roles.setExpert(false);
		      pDesc_roles.setHidden(true);
		    propertyDescriptorMap.put(pDesc_roles.getName(), pDesc_roles);
	    } catch (Throwable t) {
	      System.err.println
	      ("Error adding property descriptor atg.userdirectory.repository.RoleFolderImpl.roles:");
	      t.printStackTrace();
	    }
	    try {
	      PropertyDescriptor pDesc_roleFolders =
	        new PropertyDescriptor
	      ("roleFolders",
	        methodReferenceFor(RoleFolderImpl.class,
	                    "getRoleFolders",
	                    (String[]) null,
	                    "java.util.Collection"),
	          null);
					pDesc_roleFolders.setBound(false);
					pDesc_roleFolders.setConstrained(false);
					pDesc_roleFolders.setPropertyEditorClass(null);
		      pDesc_roleFolders.setExpert(false);
		      pDesc_roleFolders.setHidden(true);
		    propertyDescriptorMap.put(pDesc_roleFolders.getName(), pDesc_roleFolders);
	    } catch (Throwable t) {
	      System.err.println
	      ("Error adding property descriptor atg.userdirectory.repository.RoleFolderImpl.roleFolders:");
	      t.printStackTrace();
	    }
	    try {
	      // userDirectory is read-only and hidden, matching the hidden getUserDirectory method
	      // descriptor built above.
	      PropertyDescriptor pDesc_userDirectory =
	        new PropertyDescriptor
	      ("userDirectory",
	        methodReferenceFor(RoleFolderImpl.class,
	                    "getUserDirectory",
	                    (String[]) null,
	                    "atg.userdirectory.UserDirectory"),
	          null);
					pDesc_userDirectory.setBound(false);
					pDesc_userDirectory.setConstrained(false);
					pDesc_userDirectory.setPropertyEditorClass(null);
		      pDesc_userDirectory.setExpert(false);
		      pDesc_userDirectory.setHidden(true);
		    propertyDescriptorMap.put(pDesc_userDirectory.getName(), pDesc_userDirectory);
	    } catch (Throwable t) {
	      System.err.println
	      ("Error adding property descriptor atg.userdirectory.repository.RoleFolderImpl.userDirectory:");
	      t.printStackTrace();
	    }
	    try {
	      // parentFolder is read-write with RoleFolder on both sides: getParentFolder returns it,
	      // and setParentFolder takes it and returns void. The same setter also appears hidden in
	      // the method array.
	      PropertyDescriptor pDesc_parentFolder =
	        new PropertyDescriptor
	      ("parentFolder",
	        methodReferenceFor(RoleFolderImpl.class,
	                    "getParentFolder",
	                    (String[]) null,
	                    "atg.userdirectory.RoleFolder"),
	          methodReferenceFor(RoleFolderImpl.class,
	                    "setParentFolder",
	                    new String[] {"atg.userdirectory.RoleFolder"},
	                    "void"));
					pDesc_parentFolder.setBound(false);
					pDesc_parentFolder.setConstrained(false);
					pDesc_parentFolder.setPropertyEditorClass(null);
		      pDesc_parentFolder.setExpert(false);
		      pDesc_parentFolder.setHidden(true);
		    propertyDescriptorMap.put(pDesc_parentFolder.getName(), pDesc_parentFolder);
	    } catch (Throwable t) {
	      System.err.println
	      ("Error adding property descriptor atg.userdirectory.repository.RoleFolderImpl.parentFolder:");
	      t.printStackTrace();
	    }
    }

    // Merge incremental property descriptors registered with superclass
    // BeanInfo's into this generated property descriptor.

    propertyDescriptors =
      mergeSuperclassPropertyBeanInfos
      (RoleFolderImpl.class,
       info,
       propertyDescriptorMap);

  } // generatePropertyDescriptorData()

  //---------------------------------------------------------------------


  @Override
  public BeanDescriptor getBeanDescriptor()
  {
    // Builds on the first call, and again whenever setBeanDescriptor has reset the field to null.
    // Otherwise it returns the cached descriptor shared by all instances.
    if (beanDescriptor == null) generateBeanDescriptorData();
    return beanDescriptor;
  }
  @Override
  public void setBeanDescriptor(BeanDescriptor pDesc)
  {
    // Writes the static field, so the replacement is seen through every instance. Passing null
    // makes the next getBeanDescriptor call rebuild the descriptor from scratch.
    beanDescriptor = pDesc;
  }

  @Override
  public EventSetDescriptor[] getEventSetDescriptors()
  {
    // The event-set array is built lazily in the same way; a null from the setter forces a rebuild
    // on the next call.
    if (eventSetDescriptors == null) generateEventSetDescriptorData();
    return eventSetDescriptors;
  }
  @Override
  public void setEventSetDescriptors(EventSetDescriptor[] pDescs)
  {
    // Replaces the shared event-set array for all instances.
    eventSetDescriptors = pDescs;
  }

  @Override
  public MethodDescriptor[] getMethodDescriptors() {
    // The first call builds every method descriptor, including the bundle lookups, and later calls
    // return the cached merged array without rebuilding.
    if (methodDescriptors == null) generateMethodDescriptorData();
    return methodDescriptors;
  }
  @Override
  public void setMethodDescriptors(MethodDescriptor[] pDescs) {
    // Replaces the shared method array. A null value triggers a full rebuild, including a new map
    // and a new superclass merge, on the next read.
    methodDescriptors = pDescs;
  }

  // getPropertyDescriptors
  @Override
  public PropertyDescriptor[] getPropertyDescriptors() {
    // The first call builds the property descriptors and the superclass merge; the result is
    // cached in the static field for every instance.
    if (propertyDescriptors == null) generatePropertyDescriptorData();
    return propertyDescriptors;
  }
  @Override
  public void setPropertyDescriptors(PropertyDescriptor[] pDescs) {
    // Replaces the shared property array. Setting it to null makes the next getPropertyDescriptors
    // call regenerate it.
    propertyDescriptors = pDescs;
  }


} // end of RoleFolderImplBeanInfo class

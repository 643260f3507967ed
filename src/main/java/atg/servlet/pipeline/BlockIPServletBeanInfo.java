/*
 * Supplies JavaBeans introspection metadata for BlockIPServlet: a bean descriptor, method
 * descriptors, property descriptors and event set descriptors. Each set is built on first request
 * and cached in static fields, so every instance shares it. A public getter finds its cache null
 * and calls a private generate method. That method calls getBlockIPServletBeanInfo to load the
 * PipelineBeanInfoResources bundle and create the shared instance, then builds descriptors with
 * short descriptions read from the bundle. Finally it hands them, with BlockIPServlet.class, to an
 * inherited mergeSuperclass call whose result becomes the cache. The public setters overwrite the
 * same static caches.
 */
package atg.servlet.pipeline;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Describes the properties, methods, and events associated with the <code>atg.servlet.pipeline.BlockIPServlet</code> class. 
 * This information is accessed via reflection.
 *
 */

public class BlockIPServletBeanInfo extends GeneratedBeanInfo {
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * Single shared instance, created on the first call to getBlockIPServletBeanInfo. The generate
   * methods pass it to the inherited merge calls, and the bean descriptor is stored on it.
   */
  static BlockIPServletBeanInfo mBeanInfo;
  /**
   * The descriptor caches are static, so every instance shares them. Each stays null until its
   * public getter first calls the matching generate method. A null value at any later time makes
   * the next getter call rebuild it.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * The bean resource bundle.
   */
  static ResourceBundle mResourceBundle;

  /**
   * This is used to initialize a cache for the bean resource bundle.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    // Loads the bundle once and reuses it afterward; synchronized, so threads racing on the first
    // call still leave one bundle stored. If getBundle cannot find the bundle it throws
    // MissingResourceException. Its callers invoke this outside any try block, so that exception
    // ends the generate method that triggered the load.
    if (mResourceBundle == null)
      mResourceBundle = ResourceBundle.getBundle("atg.servlet.pipeline.PipelineBeanInfoResources");
    return mResourceBundle;
  }

  /**
   * Loads the resource bundle first, then returns the shared instance, creating it on the first
   * call. Every generate method calls this before reading any short description. Without it,
   * mResourceBundle would still be null and each getString call would throw NullPointerException.
   */
  private BlockIPServletBeanInfo getBlockIPServletBeanInfo() {
    _initResourceBundle();
    if (mBeanInfo == null) {
      mBeanInfo = new BlockIPServletBeanInfo();
    }
    return mBeanInfo;
  }


  /**
   * Builds the top-level descriptor for BlockIPServlet, marked neither expert nor hidden, with its
   * short description from the bundle key BlockIPServlet.shortDescription.
   */
  private void generateBeanDescriptorData() {
    BlockIPServletBeanInfo beanInfo = getBlockIPServletBeanInfo();
    beanDescriptor = new BeanDescriptor(BlockIPServlet.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // getString throws MissingResourceException for an absent key. Nothing in this method catches
    // it, so it reaches whoever called getBeanDescriptor.
    beanDescriptor.setShortDescription(mResourceBundle.getString("BlockIPServlet.shortDescription"));
    // setBeanDescriptor writes the same static field assigned above, so the descriptor is
    // reachable through any instance.
    beanInfo.setBeanDescriptor(beanDescriptor);
    // Runs only after the descriptor is stored on the shared instance, which this inherited call
    // receives together with the target class.
    mergeSuperclassAttributeBeanInfos(BlockIPServlet.class,beanInfo);
  }

  /**
   * Adds no event sets of its own: the map stays empty. The cached array is whatever the inherited
   * merge call returns for BlockIPServlet.
   */
  private void generateEventSetDescriptorData() {

    ConcurrentHashMap map=new ConcurrentHashMap();

    BlockIPServletBeanInfo beanInfo = getBlockIPServletBeanInfo();
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(BlockIPServlet.class,beanInfo,map);
  }

  /**
   * Builds one MethodDescriptor per listed BlockIPServlet method, collects them in a map, then
   * caches the merged array. Each descriptor sits in its own try block that catches Throwable. If
   * resolving a method or reading a key throws, the error goes to standard error and only that
   * descriptor is left out; the others are still added.
   */
  private void generateMethodDescriptorData() {

    // Initialize an empty map for the method descriptors we create
    ConcurrentHashMap map = new ConcurrentHashMap();
    // Fetched outside the try blocks, so a missing bundle stops this whole method rather than one
    // descriptor.
    BlockIPServletBeanInfo beanInfo = getBlockIPServletBeanInfo();
				
    try {

			// A method without parameters passes null as its type list. Every call in this method
			// passes null as the fourth argument, whereas the property descriptors below pass the
			// expected return-type name there.
			MethodDescriptor desc1 = new MethodDescriptor(methodReferenceFor(BlockIPServlet.class,
				"getBlockedIPInfo", null, null));
			// Getters such as this one are visible and get a short description. In this class,
			// only visible descriptors read a short description from the bundle, so a hidden one
			// cannot fail on a missing key.
			desc1.setExpert(false);
			desc1.setHidden(false);
			desc1.setShortDescription(mResourceBundle.getString("BlockIPServlet.getBlockedIPInfo.shortDescription"));
			// Keyed by methodSignature of the resolved Method. If two descriptors produced the
			// same key, the later put would replace the earlier one.
			map.put(methodSignature(desc1.getMethod()),desc1);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.servlet.pipeline.BlockIPServlet.getBlockedIPInfo:");
			t.printStackTrace();
		}
    try {

			MethodDescriptor desc2 = new MethodDescriptor(methodReferenceFor(BlockIPServlet.class,
				"getBlockedIPRedirectURL", null, null));
			desc2.setExpert(false);
			desc2.setHidden(false);
			desc2.setShortDescription(mResourceBundle.getString("BlockIPServlet.getBlockedIPRedirectURL.shortDescription"));
			map.put(methodSignature(desc2.getMethod()),desc2);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.servlet.pipeline.BlockIPServlet.getBlockedIPRedirectURL:");
			t.printStackTrace();
		}
    try {

			// Create a descriptor (desc3) for a method (setBlockedIPRedirectURL) from the
			// target class (BlockIPServlet) and add it to the methodDescriptors table.

			ParameterDescriptor param0 = new ParameterDescriptor();
			// A parameter descriptor carries only a name. It is matched by position to the type
			// names listed in the call below.
			param0.setName("pURL");

			MethodDescriptor desc3 = new MethodDescriptor(methodReferenceFor(BlockIPServlet.class,
				"setBlockedIPRedirectURL", new String[] {
				"java.lang.String"
				}, null),new ParameterDescriptor[] {
				param0
				});
			desc3.setExpert(false);
			// Setters are hidden and get no short description. The same setter is still exposed as
			// the writable half of a property in generatePropertyDescriptorData.
			desc3.setHidden(true);
			map.put(methodSignature(desc3.getMethod()),desc3);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.servlet.pipeline.BlockIPServlet.setBlockedIPRedirectURL:");
			t.printStackTrace();
		}
    try {

			MethodDescriptor desc4 = new MethodDescriptor(methodReferenceFor(BlockIPServlet.class,
				"getBlockedIPs", null, null));
			desc4.setExpert(false);
			desc4.setHidden(false);
			desc4.setShortDescription(mResourceBundle.getString("BlockIPServlet.getBlockedIPs.shortDescription"));
			map.put(methodSignature(desc4.getMethod()),desc4);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.servlet.pipeline.BlockIPServlet.getBlockedIPs:");
			t.printStackTrace();
		}
    try {

			// Create a descriptor (desc5) for a method (setBlockedIPs) from the
			// target class (BlockIPServlet) and add it to the methodDescriptors table.

			ParameterDescriptor param0 = new ParameterDescriptor();
			param0.setName("pIPs");

			// Type names are passed as strings, with array types written with brackets, as in
			// java.lang.String[].
			MethodDescriptor desc5 = new MethodDescriptor(methodReferenceFor(BlockIPServlet.class,
				"setBlockedIPs", new String[] {
				"java.lang.String[]"
				}, null),new ParameterDescriptor[] {
				param0
				});
			desc5.setExpert(false);
			desc5.setHidden(true);
			map.put(methodSignature(desc5.getMethod()),desc5);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.servlet.pipeline.BlockIPServlet.setBlockedIPs:");
			t.printStackTrace();
		}
    try {

			MethodDescriptor desc6 = new MethodDescriptor(methodReferenceFor(BlockIPServlet.class,
				"isEnabled", null, null));
			desc6.setExpert(false);
			desc6.setHidden(false);
			desc6.setShortDescription(mResourceBundle.getString("BlockIPServlet.isEnabled.shortDescription"));
			map.put(methodSignature(desc6.getMethod()),desc6);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.servlet.pipeline.BlockIPServlet.isEnabled:");
			t.printStackTrace();
		}
    try {

			// Create a descriptor (desc7) for a method (setEnabled) from the
			// target class (BlockIPServlet) and add it to the methodDescriptors table.

			ParameterDescriptor param0 = new ParameterDescriptor();
			param0.setName("pEnabled");

			// A primitive parameter is named by its keyword, here boolean, rather than by a class
			// name.
			MethodDescriptor desc7 = new MethodDescriptor(methodReferenceFor(BlockIPServlet.class,
				"setEnabled", new String[] {
				"boolean"
				}, null),new ParameterDescriptor[] {
				param0
				});
			desc7.setExpert(false);
			desc7.setHidden(true);
			map.put(methodSignature(desc7.getMethod()),desc7);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.servlet.pipeline.BlockIPServlet.setEnabled:");
			t.printStackTrace();
		}
    try {

			MethodDescriptor desc8 = new MethodDescriptor(methodReferenceFor(BlockIPServlet.class,
				"getScheduler", null, null));
			desc8.setExpert(false);
			desc8.setHidden(false);
			desc8.setShortDescription(mResourceBundle.getString("BlockIPServlet.getScheduler.shortDescription"));
			map.put(methodSignature(desc8.getMethod()),desc8);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.servlet.pipeline.BlockIPServlet.getScheduler:");
			t.printStackTrace();
		}
    try {

			// Create a descriptor (desc9) for a method (setScheduler) from the
			// target class (BlockIPServlet) and add it to the methodDescriptors table.

			ParameterDescriptor param0 = new ParameterDescriptor();
			param0.setName("pScheduler");

			// The parameter type is given by its fully qualified name,
			// atg.service.scheduler.Scheduler. The getter and setter pair here also backs the
			// scheduler property below.
			MethodDescriptor desc9 = new MethodDescriptor(methodReferenceFor(BlockIPServlet.class,
				"setScheduler", new String[] {
				"atg.service.scheduler.Scheduler"
				}, null),new ParameterDescriptor[] {
				param0
				});
			desc9.setExpert(false);
			desc9.setHidden(true);
			map.put(methodSignature(desc9.getMethod()),desc9);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.servlet.pipeline.BlockIPServlet.setScheduler:");
			t.printStackTrace();
		}
    try {

			MethodDescriptor desc10 = new MethodDescriptor(methodReferenceFor(BlockIPServlet.class,
				"getCleanupSchedule", null, null));
			desc10.setExpert(false);
			desc10.setHidden(false);
			desc10.setShortDescription(mResourceBundle.getString("BlockIPServlet.getCleanupSchedule.shortDescription"));
			map.put(methodSignature(desc10.getMethod()),desc10);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.servlet.pipeline.BlockIPServlet.getCleanupSchedule:");
			t.printStackTrace();
		}
    try {

			// Create a descriptor (desc11) for a method (setCleanupSchedule) from the
			// target class (BlockIPServlet) and add it to the methodDescriptors table.

			ParameterDescriptor param0 = new ParameterDescriptor();
			param0.setName("pSchedule");

			// Takes a Schedule, not a Scheduler; the two type names differ by one word and must
			// not be swapped.
			MethodDescriptor desc11 = new MethodDescriptor(methodReferenceFor(BlockIPServlet.class,
				"setCleanupSchedule", new String[] {
				"atg.service.scheduler.Schedule"
				}, null),new ParameterDescriptor[] {
				param0
				});
			desc11.setExpert(false);
			desc11.setHidden(true);
			map.put(methodSignature(desc11.getMethod()),desc11);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.servlet.pipeline.BlockIPServlet.setCleanupSchedule:");
			t.printStackTrace();
		}
    try {

			// clean takes no parameters. From here to the end of the method every descriptor is
			// hidden and has no short description, including the getter getBlockedIPCollection.
			MethodDescriptor desc12 = new MethodDescriptor(methodReferenceFor(BlockIPServlet.class,
				"clean", null, null));
			desc12.setExpert(false);
			desc12.setHidden(true);
			map.put(methodSignature(desc12.getMethod()),desc12);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.servlet.pipeline.BlockIPServlet.clean:");
			t.printStackTrace();
		}
    try {

			// Create a descriptor (desc13) for a method (handleBlockedIP) from the
			// target class (BlockIPServlet) and add it to the methodDescriptors table.

			ParameterDescriptor param0 = new ParameterDescriptor();
			param0.setName("pRequest");
			ParameterDescriptor param1 = new ParameterDescriptor();
			param1.setName("pResponse");

			// handleBlockedIP is resolved with the javax.servlet HTTP request and response types,
			// while service below uses the Dynamo types. If resolving throws because a list
			// matches no declared method, the catch prints the error and drops this descriptor
			// alone.
			MethodDescriptor desc13 = new MethodDescriptor(methodReferenceFor(BlockIPServlet.class,
				"handleBlockedIP", new String[] {
				"javax.servlet.http.HttpServletRequest","javax.servlet.http.HttpServletResponse"
				}, null),new ParameterDescriptor[] {
				param0,param1
				});
			desc13.setExpert(false);
			desc13.setHidden(true);
			map.put(methodSignature(desc13.getMethod()),desc13);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.servlet.pipeline.BlockIPServlet.handleBlockedIP:");
			t.printStackTrace();
		}
    try {

			// Create a descriptor (desc14) for a method (init) from the
			// target class (BlockIPServlet) and add it to the methodDescriptors table.

			ParameterDescriptor param0 = new ParameterDescriptor();
			param0.setName("pConfig");

			// init is described with a single javax.servlet.ServletConfig parameter named pConfig.
			MethodDescriptor desc14 = new MethodDescriptor(methodReferenceFor(BlockIPServlet.class,
				"init", new String[] {
				"javax.servlet.ServletConfig"
				}, null),new ParameterDescriptor[] {
				param0
				});
			desc14.setExpert(false);
			desc14.setHidden(true);
			map.put(methodSignature(desc14.getMethod()),desc14);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.servlet.pipeline.BlockIPServlet.init:");
			t.printStackTrace();
		}
    try {

			MethodDescriptor desc15 = new MethodDescriptor(methodReferenceFor(BlockIPServlet.class,
				"destroy", null, null));
			desc15.setExpert(false);
			desc15.setHidden(true);
			map.put(methodSignature(desc15.getMethod()),desc15);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.servlet.pipeline.BlockIPServlet.destroy:");
			t.printStackTrace();
		}
    try {

			// Create a descriptor (desc16) for a method (service) from the
			// target class (BlockIPServlet) and add it to the methodDescriptors table.

			ParameterDescriptor param0 = new ParameterDescriptor();
			param0.setName("pRequest");
			ParameterDescriptor param1 = new ParameterDescriptor();
			param1.setName("pResponse");

			// The service method is described with the Dynamo request and response types, named
			// pRequest and pResponse like handleBlockedIP's parameters.
			MethodDescriptor desc16 = new MethodDescriptor(methodReferenceFor(BlockIPServlet.class,
				"service", new String[] {
				"atg.servlet.DynamoHttpServletRequest","atg.servlet.DynamoHttpServletResponse"
				}, null),new ParameterDescriptor[] {
				param0,param1
				});
			desc16.setExpert(false);
			desc16.setHidden(true);
			map.put(methodSignature(desc16.getMethod()),desc16);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.servlet.pipeline.BlockIPServlet.service:");
			t.printStackTrace();
		}
    try {

			// Create a descriptor (desc17) for a method (blockIP) from the
			// target class (BlockIPServlet) and add it to the methodDescriptors table.

			ParameterDescriptor param0 = new ParameterDescriptor();
			param0.setName("pIP");

			// The four blockIP overloads differ only in parameter lists: (String), (String,
			// String), (String, int) and (String, int, String). Their error messages are
			// identical, so only the printed stack trace tells which overload was dropped.
			MethodDescriptor desc17 = new MethodDescriptor(methodReferenceFor(BlockIPServlet.class,
				"blockIP", new String[] {
				"java.lang.String"
				}, null),new ParameterDescriptor[] {
				param0
				});
			desc17.setExpert(false);
			desc17.setHidden(true);
			map.put(methodSignature(desc17.getMethod()),desc17);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.servlet.pipeline.BlockIPServlet.blockIP:");
			t.printStackTrace();
		}
    try {

			// Create a descriptor (desc18) for a method (blockIP) from the
			// target class (BlockIPServlet) and add it to the methodDescriptors table.

			ParameterDescriptor param0 = new ParameterDescriptor();
			param0.setName("pIP");
			ParameterDescriptor param1 = new ParameterDescriptor();
			param1.setName("pWhy");

			MethodDescriptor desc18 = new MethodDescriptor(methodReferenceFor(BlockIPServlet.class,
				"blockIP", new String[] {
				"java.lang.String","java.lang.String"
				}, null),new ParameterDescriptor[] {
				param0,param1
				});
			desc18.setExpert(false);
			desc18.setHidden(true);
			map.put(methodSignature(desc18.getMethod()),desc18);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.servlet.pipeline.BlockIPServlet.blockIP:");
			t.printStackTrace();
		}
    try {

			// Create a descriptor (desc19) for a method (blockIP) from the
			// target class (BlockIPServlet) and add it to the methodDescriptors table.

			ParameterDescriptor param0 = new ParameterDescriptor();
			param0.setName("pIP");
			ParameterDescriptor param1 = new ParameterDescriptor();
			param1.setName("pForSecs");

			// pForSecs has the primitive type int, so its type name is the keyword int.
			MethodDescriptor desc19 = new MethodDescriptor(methodReferenceFor(BlockIPServlet.class,
				"blockIP", new String[] {
				"java.lang.String","int"
				}, null),new ParameterDescriptor[] {
				param0,param1
				});
			desc19.setExpert(false);
			desc19.setHidden(true);
			map.put(methodSignature(desc19.getMethod()),desc19);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.servlet.pipeline.BlockIPServlet.blockIP:");
			t.printStackTrace();
		}
    try {

			// Create a descriptor (desc20) for a method (blockIP) from the
			// target class (BlockIPServlet) and add it to the methodDescriptors table.

			ParameterDescriptor param0 = new ParameterDescriptor();
			param0.setName("pIP");
			ParameterDescriptor param1 = new ParameterDescriptor();
			param1.setName("pForSecs");
			ParameterDescriptor param2 = new ParameterDescriptor();
			param2.setName("pWhy");

			// The widest overload, taking IP, duration in pForSecs and reason in pWhy in that
			// order; the three parameter descriptors must stay in the same order as the type
			// names.
			MethodDescriptor desc20 = new MethodDescriptor(methodReferenceFor(BlockIPServlet.class,
				"blockIP", new String[] {
				"java.lang.String","int","java.lang.String"
				}, null),new ParameterDescriptor[] {
				param0,param1,param2
				});
			desc20.setExpert(false);
			desc20.setHidden(true);
			map.put(methodSignature(desc20.getMethod()),desc20);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.servlet.pipeline.BlockIPServlet.blockIP:");
			t.printStackTrace();
		}
    try {

			// Create a descriptor (desc21) for a method (unblockIP) from the
			// target class (BlockIPServlet) and add it to the methodDescriptors table.

			ParameterDescriptor param0 = new ParameterDescriptor();
			param0.setName("pIP");

			// unblockIP, isBlockedIP and whyBlocked below each take one String named pIP, so only
			// the method name tells their descriptors apart.
			MethodDescriptor desc21 = new MethodDescriptor(methodReferenceFor(BlockIPServlet.class,
				"unblockIP", new String[] {
				"java.lang.String"
				}, null),new ParameterDescriptor[] {
				param0
				});
			desc21.setExpert(false);
			desc21.setHidden(true);
			map.put(methodSignature(desc21.getMethod()),desc21);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.servlet.pipeline.BlockIPServlet.unblockIP:");
			t.printStackTrace();
		}
    try {

			// Create a descriptor (desc22) for a method (isBlockedIP) from the
			// target class (BlockIPServlet) and add it to the methodDescriptors table.

			ParameterDescriptor param0 = new ParameterDescriptor();
			param0.setName("pIP");

			MethodDescriptor desc22 = new MethodDescriptor(methodReferenceFor(BlockIPServlet.class,
				"isBlockedIP", new String[] {
				"java.lang.String"
				}, null),new ParameterDescriptor[] {
				param0
				});
			desc22.setExpert(false);
			desc22.setHidden(true);
			map.put(methodSignature(desc22.getMethod()),desc22);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.servlet.pipeline.BlockIPServlet.isBlockedIP:");
			t.printStackTrace();
		}
    try {

			// Hidden as a method here, and also exposed below as the read-only, hidden
			// blockedIPCollection property.
			MethodDescriptor desc23 = new MethodDescriptor(methodReferenceFor(BlockIPServlet.class,
				"getBlockedIPCollection", null, null));
			desc23.setExpert(false);
			desc23.setHidden(true);
			map.put(methodSignature(desc23.getMethod()),desc23);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.servlet.pipeline.BlockIPServlet.getBlockedIPCollection:");
			t.printStackTrace();
		}
    try {

			// Create a descriptor (desc24) for a method (whyBlocked) from the
			// target class (BlockIPServlet) and add it to the methodDescriptors table.

			ParameterDescriptor param0 = new ParameterDescriptor();
			param0.setName("pIP");

			MethodDescriptor desc24 = new MethodDescriptor(methodReferenceFor(BlockIPServlet.class,
				"whyBlocked", new String[] {
				"java.lang.String"
				}, null),new ParameterDescriptor[] {
				param0
				});
			desc24.setExpert(false);
			desc24.setHidden(true);
			map.put(methodSignature(desc24.getMethod()),desc24);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.servlet.pipeline.BlockIPServlet.whyBlocked:");
			t.printStackTrace();
		}
    try {

			// Create a descriptor (desc25) for a method (performScheduledTask) from the
			// target class (BlockIPServlet) and add it to the methodDescriptors table.

			ParameterDescriptor param0 = new ParameterDescriptor();
			param0.setName("pScheduler");
			ParameterDescriptor param1 = new ParameterDescriptor();
			param1.setName("pJob");

			// Two parameters, a Scheduler and a ScheduledJob, matched in order to pScheduler and
			// pJob.
			MethodDescriptor desc25 = new MethodDescriptor(methodReferenceFor(BlockIPServlet.class,
				"performScheduledTask", new String[] {
				"atg.service.scheduler.Scheduler","atg.service.scheduler.ScheduledJob"
				}, null),new ParameterDescriptor[] {
				param0,param1
				});
			desc25.setExpert(false);
			desc25.setHidden(true);
			map.put(methodSignature(desc25.getMethod()),desc25);
		} catch (Throwable t) {
			System.err.println("Error adding method descriptor atg.servlet.pipeline.BlockIPServlet.performScheduledTask:");
			t.printStackTrace();
		}

    // Every descriptor that survived the try blocks goes to the inherited merge call with the
    // target class and shared instance. Its result becomes the cached array returned by
    // getMethodDescriptors.
    methodDescriptors = mergeSuperclassMethodBeanInfos(BlockIPServlet.class,beanInfo,map);
  }

  /**
   * Builds seven PropertyDescriptors, each from an explicit read method and write method, keyed by
   * property name, then caches the merged array. A null write method makes a property read-only,
   * as for blockedIPCollection and blockedIPInfo.
   */
  private void generatePropertyDescriptorData() {

    ConcurrentHashMap map=new ConcurrentHashMap();

    BlockIPServletBeanInfo beanInfo = getBlockIPServletBeanInfo();
    try {

			// The java.beans constructor taking Method objects throws IntrospectionException when
			// the getter's return type and the setter's parameter type disagree; the catch then
			// prints the error and omits the property. The fourth methodReferenceFor argument
			// names the expected return type, which is void for setters.
			PropertyDescriptor desc0 = new PropertyDescriptor("cleanupSchedule",
				methodReferenceFor(BlockIPServlet.class, "getCleanupSchedule", null,
				"atg.service.scheduler.Schedule"),
				methodReferenceFor(BlockIPServlet.class, "setCleanupSchedule", new String[]
				{"atg.service.scheduler.Schedule"}, "void"));
			// Not bound or constrained, so introspecting tools are told that a change fires no
			// PropertyChangeEvent and cannot be vetoed.
			desc0.setBound(false);
			desc0.setConstrained(false);
			// No editor class is set, so a tool must find an editor for the property by its type.
			desc0.setPropertyEditorClass(null);
			desc0.setExpert(false);
			desc0.setHidden(false);
			desc0.setShortDescription(mResourceBundle.getString("BlockIPServlet.cleanupSchedule.shortDescription"));
			// Keyed by property name, so a second descriptor with the same name would replace this
			// one.
			map.put(desc0.getName(), desc0);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.servlet.pipeline.BlockIPServlet.cleanupSchedule:");
			t.printStackTrace();
		}
    try {

			// Read-only: the write method is null. The property is also hidden, and like every
			// hidden descriptor here it reads no short description.
			PropertyDescriptor desc1 = new PropertyDescriptor("blockedIPCollection",
				methodReferenceFor(BlockIPServlet.class, "getBlockedIPCollection", null,
				"java.util.Collection"),
				null);
			desc1.setBound(false);
			desc1.setConstrained(false);
			desc1.setPropertyEditorClass(null);
			desc1.setExpert(false);
			desc1.setHidden(true);
			map.put(desc1.getName(), desc1);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.servlet.pipeline.BlockIPServlet.blockedIPCollection:");
			t.printStackTrace();
		}
    try {

			// The boolean getter uses the is prefix, so the read method is isEnabled rather than
			// getEnabled.
			PropertyDescriptor desc2 = new PropertyDescriptor("enabled",
				methodReferenceFor(BlockIPServlet.class, "isEnabled", null,
				"boolean"),
				methodReferenceFor(BlockIPServlet.class, "setEnabled", new String[]
				{"boolean"}, "void"));
			desc2.setBound(false);
			desc2.setConstrained(false);
			desc2.setPropertyEditorClass(null);
			desc2.setExpert(false);
			desc2.setHidden(false);
			desc2.setShortDescription(mResourceBundle.getString("BlockIPServlet.enabled.shortDescription"));
			map.put(desc2.getName(), desc2);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.servlet.pipeline.BlockIPServlet.enabled:");
			t.printStackTrace();
		}
    try {

			PropertyDescriptor desc3 = new PropertyDescriptor("scheduler",
				methodReferenceFor(BlockIPServlet.class, "getScheduler", null,
				"atg.service.scheduler.Scheduler"),
				methodReferenceFor(BlockIPServlet.class, "setScheduler", new String[]
				{"atg.service.scheduler.Scheduler"}, "void"));
			desc3.setBound(false);
			desc3.setConstrained(false);
			desc3.setPropertyEditorClass(null);
			desc3.setExpert(false);
			desc3.setHidden(false);
			desc3.setShortDescription(mResourceBundle.getString("BlockIPServlet.scheduler.shortDescription"));
			map.put(desc3.getName(), desc3);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.servlet.pipeline.BlockIPServlet.scheduler:");
			t.printStackTrace();
		}
    try {

			PropertyDescriptor desc4 = new PropertyDescriptor("blockedIPRedirectURL",
				methodReferenceFor(BlockIPServlet.class, "getBlockedIPRedirectURL", null,
				"java.lang.String"),
				methodReferenceFor(BlockIPServlet.class, "setBlockedIPRedirectURL", new String[]
				{"java.lang.String"}, "void"));
			desc4.setBound(false);
			desc4.setConstrained(false);
			desc4.setPropertyEditorClass(null);
			desc4.setExpert(false);
			desc4.setHidden(false);
			desc4.setShortDescription(mResourceBundle.getString("BlockIPServlet.blockedIPRedirectURL.shortDescription"));
			map.put(desc4.getName(), desc4);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.servlet.pipeline.BlockIPServlet.blockedIPRedirectURL:");
			t.printStackTrace();
		}
    try {

			// Read-only like blockedIPCollection, but visible and therefore given a short
			// description from the bundle.
			PropertyDescriptor desc5 = new PropertyDescriptor("blockedIPInfo",
				methodReferenceFor(BlockIPServlet.class, "getBlockedIPInfo", null,
				"java.lang.String[]"),
				null);
			desc5.setBound(false);
			desc5.setConstrained(false);
			desc5.setPropertyEditorClass(null);
			desc5.setExpert(false);
			desc5.setHidden(false);
			desc5.setShortDescription(mResourceBundle.getString("BlockIPServlet.blockedIPInfo.shortDescription"));
			map.put(desc5.getName(), desc5);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.servlet.pipeline.BlockIPServlet.blockedIPInfo:");
			t.printStackTrace();
		}
    try {

			// Read and write types are both java.lang.String[]. The getter's return type and the
			// setter's parameter must agree or the constructor throws.
			PropertyDescriptor desc6 = new PropertyDescriptor("blockedIPs",
				methodReferenceFor(BlockIPServlet.class, "getBlockedIPs", null,
				"java.lang.String[]"),
				methodReferenceFor(BlockIPServlet.class, "setBlockedIPs", new String[]
				{"java.lang.String[]"}, "void"));
			desc6.setBound(false);
			desc6.setConstrained(false);
			desc6.setPropertyEditorClass(null);
			desc6.setExpert(false);
			desc6.setHidden(false);
			desc6.setShortDescription(mResourceBundle.getString("BlockIPServlet.blockedIPs.shortDescription"));
			map.put(desc6.getName(), desc6);
		} catch (Throwable t) {
			System.err.println("Error adding property descriptor atg.servlet.pipeline.BlockIPServlet.blockedIPs:");
			t.printStackTrace();
		}

    // The map of surviving properties goes to the inherited merge call with the target class and
    // shared instance. Its result is what getPropertyDescriptors returns from then on.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(BlockIPServlet.class,beanInfo,map);

  }

  /**
   * Builds only while the cache is null. Because the field is static, the first call on any
   * instance fills it for all of them.
   */
  public BeanDescriptor getBeanDescriptor() {
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }
  /**
   * Writes the static cache, not per-instance state, so every instance then returns this
   * descriptor. Passing null makes the next getBeanDescriptor call rebuild it.
   */
  public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
    this.beanDescriptor = beanDescriptor;
  }
  /**
   * The array comes entirely from the inherited merge call, since this class contributes no event
   * sets itself.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }
  /**
   * Replaces the shared static array for all instances; null forces regeneration on the next
   * getter call.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
    this.eventSetDescriptors = eventSetDescriptors;
  }
  /**
   * Generates on first use and afterwards returns the same static array, including any superclass
   * entries the merge call added.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }
  /**
   * Overwrites the shared cache, so methods described here replace the generated set for every
   * instance until set again.
   */
  public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
    this.methodDescriptors = methodDescriptors;
  }
  /**
   * Generates on first use. Any property whose descriptor threw during construction is not part of
   * the map built here.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }
  /**
   * Stores into the static field through this, so the change is visible through every instance;
   * null triggers a rebuild on the next getter call.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
    this.propertyDescriptors = propertyDescriptors;
  }
}

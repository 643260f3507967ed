/*
 * Describes the RmiServer component to JavaBeans introspection: one bean descriptor with category
 * attributes and an icon, descriptors for its methods and properties, and its event sets, each
 * merged with what the superclass contributes through inherited merge helpers. Each public getter
 * builds its descriptors on first use and caches them in static fields, so every instance of this
 * class shares one set. The descriptions come from a resource bundle that is loaded once; each
 * generate method first calls getRmiServerBeanInfo, which loads the bundle before any getString
 * call reads it.
 */
package atg.server.rmi;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

//
// This is a generated class
//
public class RmiServerBeanInfo extends GeneratedBeanInfo
{
  // beanInfoGeneratorVersion identifies the version of the BeanInfo
  // generation system.
  public static String beanInfoGeneratorVersion = "$Id$";

  // Singleton generated bean info instance.
  static RmiServerBeanInfo mBeanInfo;

  // Cached BeanDescriptor
  static BeanDescriptor beanDescriptor;

  // Cached EventSetDescriptors
  static EventSetDescriptor[] eventSetDescriptors;

  // Cached MethodDescriptors
  static MethodDescriptor[] methodDescriptors;

  // Cached PropertyDescriptors
  static PropertyDescriptor[] propertyDescriptors;

  /**
   * Shared by every generate method, which read it directly rather than through
   * _initResourceBundle, so it must already be set before their first getString call.
   */
  static ResourceBundle mResourceBundle;
  
  /**
   * Static and synchronized, so two threads racing on first use still load the bundle once; later
   * calls return the cached bundle. If the bundle named here cannot be found,
   * ResourceBundle.getBundle throws MissingResourceException and the field stays null.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    if (mResourceBundle == null) {
      mResourceBundle = 
          ResourceBundle.getBundle("atg.server.rmi.RmiBeanInfoResources");  
    }
    return mResourceBundle;
  }

  /**
   * Loads the bundle first, which is what lets the generate methods use mResourceBundle without a
   * null check. It then returns the shared static instance, creating it on first call, so the
   * generated descriptors are registered on that instance rather than on whichever instance called
   * a getter.
   */
  private RmiServerBeanInfo getRmiServerBeanInfo() {
    _initResourceBundle();
    
    if (mBeanInfo == null) {
      mBeanInfo = new RmiServerBeanInfo();
    }
    return mBeanInfo;
  }

  // generateBeanDescriptorData() - Generate values for the one BeanDescriptor
  //   associated with this class, using descriptions from the resource
  //   bundle.
  private void generateBeanDescriptorData() {
    // Called mainly for its side effect of loading the bundle; the returned instance is the target
    // for the setBeanDescriptor call and the superclass merge below.
    RmiServerBeanInfo rmiServerBeanInfo = getRmiServerBeanInfo();

    // Assigns the static cache directly, so a later getBeanDescriptor call sees a non-null value
    // and does not build the descriptor again.
    beanDescriptor = new BeanDescriptor(RmiServer.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // This getString call is outside any try block, so a missing key throws out through
    // getBeanDescriptor; method and property descriptors below instead catch failures one entry at
    // a time.
    beanDescriptor.setShortDescription
      (mResourceBundle.getString("RmiServer.shortDescription"));

    // FeatureDescriptor.setValue stores arbitrary named attributes; these two string pairs place
    // the component under a functional and a feature category for tools that read them.
    beanDescriptor.setValue("functionalComponentCategory",
                            "Services");

    beanDescriptor.setValue("featureComponentCategory",
                            "Servers");

    // The icon value is read from the bundle rather than written here, so changing it needs no
    // code change.
    beanDescriptor.setValue("icon", 
                            mResourceBundle.getString("RmiServer.icon"));

    // setBeanDescriptor is overridden below to write the same static field, so this leaves
    // beanDescriptor pointing at the object built above before the superclass attributes are
    // merged into it.
    rmiServerBeanInfo.setBeanDescriptor(beanDescriptor);

    // Merge in attributes of superclass
    mergeSuperclassAttributeBeanInfos(RmiServer.class,
                                      rmiServerBeanInfo);
  } // generateBeanDescriptorData()

  // generateEventSetDescriptorData() - Generate values for the
  //   EventSetDescriptors.  Currently only merges in the superclass
  //   event sets.
  private void generateEventSetDescriptorData() {
    // Obtained before the merge so the bundle is loaded and the merge has the shared instance as
    // its target.
    RmiServerBeanInfo rmiServerBeanInfo = getRmiServerBeanInfo();
    // Left empty because no event sets are declared for RmiServer itself, so the cached array
    // holds only what the merge collects from the superclass and interfaces.
    ConcurrentHashMap useEventSets = new ConcurrentHashMap();
    

    // Merge in event sets of superclass and interfaces
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(RmiServer.class,
                                                           rmiServerBeanInfo,
                                                           useEventSets);
  } // generateEventSetDescriptorData()

  // generateMethodDescriptorData() - Generate values for the
  //   MethodDescriptors, using descriptions from the resource bundle.
  private void generateMethodDescriptorData() {
    // The shared instance is passed to the superclass method merge at the end of this method.
    RmiServerBeanInfo rmiServerBeanInfo = getRmiServerBeanInfo();
    // Keyed by the method signature string, so if two entries resolve to the same method the later
    // put replaces the earlier. The filled map is handed to the superclass merge, which produces
    // the cached array.
    ConcurrentHashMap useMethods = new ConcurrentHashMap();
    

    // Each descriptor is built in its own try block, so a method that cannot be resolved or a
    // missing bundle key drops only that entry; the error is printed and the remaining entries are
    // still added.
    try {
      // The parameter descriptor carries only a display name for the single int argument; it is
      // passed alongside the resolved Method.
      ParameterDescriptor parameters[] = new ParameterDescriptor[1];
      parameters[0] = new ParameterDescriptor();
      parameters[0].setName("pPort");
      // The method is looked up on RmiServer by name and by argument type names given as strings,
      // here setPort taking an int; the null last argument leaves the return type unspecified.
      MethodDescriptor operMethod = 
      new MethodDescriptor(methodReferenceFor
      (RmiServer.class, "setPort", new String[] {"int"} , null),
                               parameters);
      operMethod.setExpert(false);
      operMethod.setHidden(false);
      
      // Visible entries take their text from bundle keys built as RmiServer, then the method name,
      // then shortDescription; this one reads RmiServer.setPort.shortDescription.
      operMethod.setShortDescription(mResourceBundle.
          getString("RmiServer.setPort.shortDescription"));
  
      // The key comes from the resolved Method, not the name string, so overloads with different
      // argument types would get separate entries.
      useMethods.put(methodSignature(operMethod.getMethod()), 
          operMethod);
    }
    catch (Throwable t) {
        // Failures go to standard error with a stack trace instead of being rethrown, so
        // introspection continues with fewer descriptors.
        System.err.println
          ("Error adding method descriptor atg.server.rmi.RmiServer.setPort:");
        t.printStackTrace();
      }
    // A getter with no arguments is looked up by passing null as the argument type list.
    try {
      MethodDescriptor operMethod = 
        new MethodDescriptor(methodReferenceFor
          (RmiServer.class, "getPort", null , null));
      operMethod.setExpert(false);
      // Hidden entries read no description from the bundle, so no bundle key is needed for them;
      // every visible entry in this method reads one and every hidden entry skips it.
      operMethod.setHidden(true);
      
        useMethods.put(methodSignature(operMethod.getMethod()), 
            operMethod);
    }
    catch (Throwable t) {
        System.err.println
          ("Error adding method descriptor atg.server.rmi.RmiServer.getPort:");
        t.printStackTrace();
      }
    // Visible with a description, unlike the hidden getters of this map that have a matching
    // setter.
    try {
      MethodDescriptor operMethod = 
      new MethodDescriptor(methodReferenceFor
      (RmiServer.class, "getHostName", null , null));
      operMethod.setExpert(false);
      operMethod.setHidden(false);
      
      operMethod.setShortDescription(mResourceBundle.
          getString("RmiServer.getHostName.shortDescription"));
  
      useMethods.put(methodSignature(operMethod.getMethod()), 
          operMethod);
    }
    catch (Throwable t) {
        System.err.println
          ("Error adding method descriptor atg.server.rmi.RmiServer.getHostName:");
        t.printStackTrace();
      }
    // Argument types that are not primitives are named with their fully qualified class name, here
    // the PortRegistry type.
    try {
      ParameterDescriptor parameters[] = new ParameterDescriptor[1];
      parameters[0] = new ParameterDescriptor();
      parameters[0].setName("pPortRegistry");
      MethodDescriptor operMethod = 
      new MethodDescriptor(methodReferenceFor
      (RmiServer.class, "setPortRegistry", new String[] {"atg.service.portregistry.PortRegistry"} , null),
                               parameters);
      operMethod.setExpert(false);
      operMethod.setHidden(false);
      
      operMethod.setShortDescription(mResourceBundle.
          getString("RmiServer.setPortRegistry.shortDescription"));
  
      useMethods.put(methodSignature(operMethod.getMethod()), 
          operMethod);
    }
    catch (Throwable t) {
        System.err.println
          ("Error adding method descriptor atg.server.rmi.RmiServer.setPortRegistry:");
        t.printStackTrace();
      }
    // Hidden like the other getters that pair with a visible setter in this method; the
    // portRegistry property below exposes the value visibly.
    try {
      MethodDescriptor operMethod = 
        new MethodDescriptor(methodReferenceFor
          (RmiServer.class, "getPortRegistry", null , null));
      operMethod.setExpert(false);
      operMethod.setHidden(true);
      
        useMethods.put(methodSignature(operMethod.getMethod()), 
            operMethod);
    }
    catch (Throwable t) {
        System.err.println
          ("Error adding method descriptor atg.server.rmi.RmiServer.getPortRegistry:");
        t.printStackTrace();
      }
    // Visible because RmiServer has no matching setter, so this getter is the only way the
    // registry is exposed.
    try {
      MethodDescriptor operMethod = 
      new MethodDescriptor(methodReferenceFor
      (RmiServer.class, "getRegistry", null , null));
      operMethod.setExpert(false);
      operMethod.setHidden(false);
      
      operMethod.setShortDescription(mResourceBundle.
          getString("RmiServer.getRegistry.shortDescription"));
  
      useMethods.put(methodSignature(operMethod.getMethod()), 
          operMethod);
    }
    catch (Throwable t) {
        System.err.println
          ("Error adding method descriptor atg.server.rmi.RmiServer.getRegistry:");
        t.printStackTrace();
      }
    // Array argument types are written with trailing brackets, here java.rmi.Remote[], in the
    // string passed to the lookup.
    try {
      ParameterDescriptor parameters[] = new ParameterDescriptor[1];
      parameters[0] = new ParameterDescriptor();
      parameters[0].setName("pExportedServices");
      MethodDescriptor operMethod = 
      new MethodDescriptor(methodReferenceFor
      (RmiServer.class, "setExportedServices", new String[] {"java.rmi.Remote[]"} , null),
                               parameters);
      operMethod.setExpert(false);
      operMethod.setHidden(false);
      
      operMethod.setShortDescription(mResourceBundle.
          getString("RmiServer.setExportedServices.shortDescription"));
  
      useMethods.put(methodSignature(operMethod.getMethod()), 
          operMethod);
    }
    catch (Throwable t) {
        System.err.println
          ("Error adding method descriptor atg.server.rmi.RmiServer.setExportedServices:");
        t.printStackTrace();
      }
    // Hidden; the exportedServices property below covers reading the array.
    try {
      MethodDescriptor operMethod = 
        new MethodDescriptor(methodReferenceFor
          (RmiServer.class, "getExportedServices", null , null));
      operMethod.setExpert(false);
      operMethod.setHidden(true);
      
        useMethods.put(methodSignature(operMethod.getMethod()), 
            operMethod);
    }
    catch (Throwable t) {
        System.err.println
          ("Error adding method descriptor atg.server.rmi.RmiServer.getExportedServices:");
        t.printStackTrace();
      }
    // Adds one Remote rather than replacing the array, and is registered hidden with no
    // description.
    try {
      ParameterDescriptor parameters[] = new ParameterDescriptor[1];
      parameters[0] = new ParameterDescriptor();
      parameters[0].setName("pRemote");
      MethodDescriptor operMethod = 
        new MethodDescriptor(methodReferenceFor
          (RmiServer.class, "addExportedService", new String[] {"java.rmi.Remote"} , null),
                               parameters);
      operMethod.setExpert(false);
      operMethod.setHidden(true);
      
        useMethods.put(methodSignature(operMethod.getMethod()), 
            operMethod);
    }
    catch (Throwable t) {
        System.err.println
          ("Error adding method descriptor atg.server.rmi.RmiServer.addExportedService:");
        t.printStackTrace();
      }
    // Visible setter whose getter below is hidden, following the same pairing as port and
    // portRegistry.
    try {
      ParameterDescriptor parameters[] = new ParameterDescriptor[1];
      parameters[0] = new ParameterDescriptor();
      parameters[0].setName("pWriteURLToStdout");
      MethodDescriptor operMethod = 
      new MethodDescriptor(methodReferenceFor
      (RmiServer.class, "setWriteURLToStdout", new String[] {"boolean"} , null),
                               parameters);
      operMethod.setExpert(false);
      operMethod.setHidden(false);
      
      operMethod.setShortDescription(mResourceBundle.
          getString("RmiServer.setWriteURLToStdout.shortDescription"));
  
      useMethods.put(methodSignature(operMethod.getMethod()), 
          operMethod);
    }
    catch (Throwable t) {
        System.err.println
          ("Error adding method descriptor atg.server.rmi.RmiServer.setWriteURLToStdout:");
        t.printStackTrace();
      }
    // Read access to this flag is exposed through the writeURLToStdout property instead of as an
    // operation.
    try {
      MethodDescriptor operMethod = 
      new MethodDescriptor(methodReferenceFor
      (RmiServer.class, "getWriteURLToStdout", null , null));
      operMethod.setExpert(false);
      operMethod.setHidden(true);
      
        useMethods.put(methodSignature(operMethod.getMethod()), 
            operMethod);
    }
    catch (Throwable t) {
        System.err.println
          ("Error adding method descriptor atg.server.rmi.RmiServer.getWriteURLToStdout:");
        t.printStackTrace();
      }
    // Visible with the RmiServer.setEnabled.shortDescription key.
    try {
      ParameterDescriptor parameters[] = new ParameterDescriptor[1];
      parameters[0] = new ParameterDescriptor();
      parameters[0].setName("pEnabled");
      MethodDescriptor operMethod = 
      new MethodDescriptor(methodReferenceFor
      (RmiServer.class, "setEnabled", new String[] {"boolean"} , null),
                               parameters);
      operMethod.setExpert(false);
      operMethod.setHidden(false);
      
      operMethod.setShortDescription(mResourceBundle.
          getString("RmiServer.setEnabled.shortDescription"));
  
      useMethods.put(methodSignature(operMethod.getMethod()), 
          operMethod);
    }
    catch (Throwable t) {
        System.err.println
          ("Error adding method descriptor atg.server.rmi.RmiServer.setEnabled:");
        t.printStackTrace();
      }
    // Hidden; the enabled property below pairs this getter with setEnabled.
    try {
      MethodDescriptor operMethod = 
      new MethodDescriptor(methodReferenceFor
      (RmiServer.class, "getEnabled", null , null));
      operMethod.setExpert(false);
      operMethod.setHidden(true);
      
        useMethods.put(methodSignature(operMethod.getMethod()), 
            operMethod);
    }
    catch (Throwable t) {
        System.err.println
          ("Error adding method descriptor atg.server.rmi.RmiServer.getEnabled:");
        t.printStackTrace();
      }
    // Both accessors of this flag are hidden, as is the alwaysAllowingBinding property built
    // below, so neither view shows it.
    try {
      ParameterDescriptor parameters[] = new ParameterDescriptor[1];
      parameters[0] = new ParameterDescriptor();
      parameters[0].setName("pAlwaysAllowingBinding");
      MethodDescriptor operMethod = 
      new MethodDescriptor(methodReferenceFor
      (RmiServer.class, "setAlwaysAllowingBinding", new String[] {"boolean"} , null),
                               parameters);
      operMethod.setExpert(false);
      operMethod.setHidden(true);
      
        useMethods.put(methodSignature(operMethod.getMethod()), 
            operMethod);
    }
    catch (Throwable t) {
        System.err.println
          ("Error adding method descriptor atg.server.rmi.RmiServer.setAlwaysAllowingBinding:");
        t.printStackTrace();
      }
    // The getter uses the is prefix; the lookup is by the exact name given, so the string must
    // match the declared method.
    try {
      MethodDescriptor operMethod = 
      new MethodDescriptor(methodReferenceFor
      (RmiServer.class, "isAlwaysAllowingBinding", null , null));
      operMethod.setExpert(false);
      operMethod.setHidden(true);
      
        useMethods.put(methodSignature(operMethod.getMethod()), 
            operMethod);
    }
    catch (Throwable t) {
        System.err.println
          ("Error adding method descriptor atg.server.rmi.RmiServer.isAlwaysAllowingBinding:");
        t.printStackTrace();
      }
    // The stop method is hidden while the start method below is visible, so only starting is
    // offered as an operation.
    try {
      MethodDescriptor operMethod = 
      new MethodDescriptor(methodReferenceFor
      (RmiServer.class, "doStopService", null , null));
      operMethod.setExpert(false);
      operMethod.setHidden(true);
      
        useMethods.put(methodSignature(operMethod.getMethod()), 
            operMethod);
    }
    catch (Throwable t) {
        System.err.println
          ("Error adding method descriptor atg.server.rmi.RmiServer.doStopService:");
        t.printStackTrace();
      }
    // The one lifecycle operation given a description, read from
    // RmiServer.doStartService.shortDescription.
    try {
      MethodDescriptor operMethod = 
      new MethodDescriptor(methodReferenceFor
      (RmiServer.class, "doStartService", null , null));
      operMethod.setExpert(false);
      operMethod.setHidden(false);
      
      operMethod.setShortDescription(mResourceBundle.
          getString("RmiServer.doStartService.shortDescription"));
  
      useMethods.put(methodSignature(operMethod.getMethod()), 
          operMethod);
    }
    catch (Throwable t) {
        System.err.println
          ("Error adding method descriptor atg.server.rmi.RmiServer.doStartService:");
        t.printStackTrace();
      }
    // Takes a single Remote and is hidden; addExportedService above takes the same argument type.
    try {
      ParameterDescriptor parameters[] = new ParameterDescriptor[1];
      parameters[0] = new ParameterDescriptor();
      parameters[0].setName("pRemote");
      MethodDescriptor operMethod = 
        new MethodDescriptor(methodReferenceFor
          (RmiServer.class, "exportService", new String[] {"java.rmi.Remote"} , null),
                               parameters);
      operMethod.setExpert(false);
      operMethod.setHidden(true);
      
        useMethods.put(methodSignature(operMethod.getMethod()), 
            operMethod);
    }
    catch (Throwable t) {
        System.err.println
          ("Error adding method descriptor atg.server.rmi.RmiServer.exportService:");
        t.printStackTrace();
      }
    // Takes a component path as a String and is hidden with no description.
    try {
      ParameterDescriptor parameters[] = new ParameterDescriptor[1];
      parameters[0] = new ParameterDescriptor();
      parameters[0].setName("pComponentPath");
      MethodDescriptor operMethod = 
        new MethodDescriptor(methodReferenceFor
          (RmiServer.class, "isComponentPathBound", new String[] {"java.lang.String"} , null),
                               parameters);
      operMethod.setExpert(false);
      operMethod.setHidden(true);
      
        useMethods.put(methodSignature(operMethod.getMethod()), 
            operMethod);
    }
    catch (Throwable t) {
        System.err.println
          ("Error adding method descriptor atg.server.rmi.RmiServer.isComponentPathBound:");
        t.printStackTrace();
      }

    // Merge in methods of superclass and interfaces
    methodDescriptors = mergeSuperclassMethodBeanInfos(RmiServer.class,
                                                       rmiServerBeanInfo,
                                                       useMethods);
  } // generateMethodDescriptorData()

  // generatePropertyDescriptorData() - Generate values for the
  //   PropertyDescriptors, using descriptions from the resource bundle.
  private void generatePropertyDescriptorData() {
    // Loads the bundle before the getString calls below and supplies the merge target.
    RmiServerBeanInfo rmiServerBeanInfo = getRmiServerBeanInfo();
    // Keyed by property name, so the superclass merge receives at most one descriptor per name.
    ConcurrentHashMap useProperties = new ConcurrentHashMap();
    

    // Each property is built in its own try block; PropertyDescriptor throws
    // IntrospectionException when its read and write methods do not fit together, and that is
    // caught per property here.
    try {
      // Here the lookup is also given a return type name, PortRegistry for the getter and void for
      // the setter, for the read and write methods of the portRegistry property.
      PropertyDescriptor property =
        new PropertyDescriptor("portRegistry", methodReferenceFor(
          RmiServer.class, "getPortRegistry",
            null, "atg.service.portregistry.PortRegistry")
          , methodReferenceFor(
          RmiServer.class, "setPortRegistry",
            new String[] {"atg.service.portregistry.PortRegistry"}, "void")
          );
      property.setBound(false);
      property.setConstrained(false);
      // Passing null leaves no explicit editor class set, so tools use whatever editor the
      // property type maps to by default.
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      // Property text uses keys built as RmiServer, then the property name, then shortDescription,
      // separate from the method keys above.
      property.setShortDescription(
        mResourceBundle.getString("RmiServer.portRegistry.shortDescription"));
  
        useProperties.put(property.getName(), property);
      }
    catch (Throwable t) {
        System.err.println
          ("Error adding property descriptor atg.server.rmi.RmiServer.portRegistry:");
        t.printStackTrace();
      }
    // The write method is null, which makes registry a read-only property.
    try {
      PropertyDescriptor property =
        new PropertyDescriptor("registry", methodReferenceFor(
          RmiServer.class, "getRegistry",
            null, "java.rmi.registry.Registry")
          , null
          );
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(
        mResourceBundle.getString("RmiServer.registry.shortDescription"));
  
        useProperties.put(property.getName(), property);
      }
    catch (Throwable t) {
        System.err.println
          ("Error adding property descriptor atg.server.rmi.RmiServer.registry:");
        t.printStackTrace();
      }
    // An int property whose read and write methods are the getPort and setPort also registered
    // above as operations.
    try {
      PropertyDescriptor property =
        new PropertyDescriptor("port", methodReferenceFor(
          RmiServer.class, "getPort",
            null, "int")
          , methodReferenceFor(
          RmiServer.class, "setPort",
            new String[] {"int"}, "void")
          );
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(
        mResourceBundle.getString("RmiServer.port.shortDescription"));
  
        useProperties.put(property.getName(), property);
      }
    catch (Throwable t) {
        System.err.println
          ("Error adding property descriptor atg.server.rmi.RmiServer.port:");
        t.printStackTrace();
      }
    // Uses getEnabled rather than an is prefix; both accessors are given explicitly, so the prefix
    // is not inferred.
    try {
      PropertyDescriptor property =
        new PropertyDescriptor("enabled", methodReferenceFor(
          RmiServer.class, "getEnabled",
            null, "boolean")
          , methodReferenceFor(
          RmiServer.class, "setEnabled",
            new String[] {"boolean"}, "void")
          );
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(
        mResourceBundle.getString("RmiServer.enabled.shortDescription"));
  
        useProperties.put(property.getName(), property);
      }
    catch (Throwable t) {
        System.err.println
          ("Error adding property descriptor atg.server.rmi.RmiServer.enabled:");
        t.printStackTrace();
      }
    // Hidden and without a description, so its bundle key is never read; the read method uses the
    // is prefix.
    try {
      PropertyDescriptor property =
        new PropertyDescriptor("alwaysAllowingBinding", methodReferenceFor(
          RmiServer.class, "isAlwaysAllowingBinding",
            null, "boolean")
          , methodReferenceFor(
          RmiServer.class, "setAlwaysAllowingBinding",
            new String[] {"boolean"}, "void")
          );
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(true);
      
  
        useProperties.put(property.getName(), property);
      }
    catch (Throwable t) {
        System.err.println
          ("Error adding property descriptor atg.server.rmi.RmiServer.alwaysAllowingBinding:");
        t.printStackTrace();
      }
    // Visible property although its getter is hidden in the method map.
    try {
      PropertyDescriptor property =
        new PropertyDescriptor("writeURLToStdout", methodReferenceFor(
          RmiServer.class, "getWriteURLToStdout",
            null, "boolean")
          , methodReferenceFor(
          RmiServer.class, "setWriteURLToStdout",
            new String[] {"boolean"}, "void")
          );
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(
        mResourceBundle.getString("RmiServer.writeURLToStdout.shortDescription"));
  
        useProperties.put(property.getName(), property);
      }
    catch (Throwable t) {
        System.err.println
          ("Error adding property descriptor atg.server.rmi.RmiServer.writeURLToStdout:");
        t.printStackTrace();
      }
    // The array type java.rmi.Remote[] is named as both the getter's return type and the setter's
    // argument.
    try {
      PropertyDescriptor property =
        new PropertyDescriptor("exportedServices", methodReferenceFor(
          RmiServer.class, "getExportedServices",
            null, "java.rmi.Remote[]")
          , methodReferenceFor(
          RmiServer.class, "setExportedServices",
            new String[] {"java.rmi.Remote[]"}, "void")
          );
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(
        mResourceBundle.getString("RmiServer.exportedServices.shortDescription"));
  
        useProperties.put(property.getName(), property);
      }
    catch (Throwable t) {
        System.err.println
          ("Error adding property descriptor atg.server.rmi.RmiServer.exportedServices:");
        t.printStackTrace();
      }
    // Read-only like registry: only getHostName is given and the write method is null.
    try {
      PropertyDescriptor property =
        new PropertyDescriptor("hostName", methodReferenceFor(
          RmiServer.class, "getHostName",
            null, "java.lang.String")
          , null
          );
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(
        mResourceBundle.getString("RmiServer.hostName.shortDescription"));
  
        useProperties.put(property.getName(), property);
      }
    catch (Throwable t) {
        System.err.println
          ("Error adding property descriptor atg.server.rmi.RmiServer.hostName:");
        t.printStackTrace();
      }

    // Merge in properties of superclass and interfaces
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(RmiServer.class,
                                                           rmiServerBeanInfo,
                                                           useProperties);
  } // generatePropertyDescriptorData()

  // Simple accessor methods for returning the descriptors for
  // an instance of this class.
  @Override
  public BeanDescriptor getBeanDescriptor() {
    // Built on the first call only; later calls return the cached descriptor, including one
    // replaced through setBeanDescriptor. Setting it to null makes the next call rebuild it.
    if (beanDescriptor == null)
        generateBeanDescriptorData();
    return beanDescriptor;
  } // getBeanDescriptor()

  // Replaces the cached bean descriptor.
  @Override
  public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
    // Writes the static field, so the change is seen by every instance, not only this one.
    RmiServerBeanInfo.beanDescriptor = beanDescriptor;
  } // setBeanDescriptor

  /**
   * Rebuilt only while the cache is null; a non-null array set through setEventSetDescriptors is
   * returned as is.
   */
  @Override
  public EventSetDescriptor[] getEventSetDescriptors() {
    if (eventSetDescriptors == null)
        generateEventSetDescriptorData();
    return eventSetDescriptors;
  } // getEventSetDescriptors()

  // Replaces the cached event set descriptors.
  @Override
  public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
    RmiServerBeanInfo.eventSetDescriptors = eventSetDescriptors;
  } // setEventSetDescriptors

  /**
   * The first call runs all nineteen lookups plus the superclass merge; later calls return the
   * cached array.
   */
  @Override
  public MethodDescriptor[] getMethodDescriptors() {
    if (methodDescriptors == null)
        generateMethodDescriptorData();
    return methodDescriptors;
  } // getMethodDescriptors()

  // Replaces the cached method descriptors.
  @Override
  public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
    RmiServerBeanInfo.methodDescriptors = methodDescriptors;
  } // setMethodDescriptors

  /**
   * The first call builds the eight properties and merges in the superclass and interface
   * properties; a null passed to setPropertyDescriptors makes the next call build them again.
   */
  @Override
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null)
        generatePropertyDescriptorData();
    return propertyDescriptors;
  } // getPropertyDescriptors()

  // Replaces the cached property descriptors.
  @Override
  public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
    RmiServerBeanInfo.propertyDescriptors = propertyDescriptors;
  } // setPropertyDescriptors

}

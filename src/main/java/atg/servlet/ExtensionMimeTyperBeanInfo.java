/*
 * Supplies JavaBeans introspection data for ExtensionMimeTyper: a bean descriptor, method
 * descriptors and property descriptors carrying localized short descriptions, plus event sets
 * inherited through merging. Each public getter builds its array lazily on first call through a
 * private generate method. That method fetches the shared singleton, collects locally declared
 * descriptors into a map, and stores whatever the matching GeneratedBeanInfo merge helper returns.
 * The bundle, the singleton and every descriptor array live in static fields, so all instances
 * share one copy and any setter replaces it for every instance.
 */
package atg.servlet;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * BeanInfo supplying localized names & descriptions for the
 * ExtensionMimeTyper bean's properties and methods.
 * 
 */
public class ExtensionMimeTyperBeanInfo extends GeneratedBeanInfo {
  /**
   * The class version string
   */
  public static String beanInfoGeneratorVersion = "$Id$";

  //-------------------------------------
  /**
   * the ExtensionMimeTyperBeanInfo singleton instance
   */
  static ExtensionMimeTyperBeanInfo mBeanInfo;
  /**
   * the BeanDescriptor for ExtensionMimeTyper
   */
  static BeanDescriptor beanDescriptor;
  /**
   * the array of EventSetDescriptors for ExtensionMimeTyper
   */
  static EventSetDescriptor[] eventSetDescriptors;
  /**
   * the array of MethodDescriptors for ExtensionMimeTyper
   */
  static MethodDescriptor[] methodDescriptors;
  /**
   * the array of PropertyDescriptors for ExtensionMimeTyper
   */
  static PropertyDescriptor[] propertyDescriptors;
  //-------------------------------------
  /**
   * the ExtensionMimeTyper's ResourceBundle
   */
  static ResourceBundle mResourceBundle;

  //-------------------------------------
  // PACKAGE METHODS
  //-------------------------------------

  //-------------------------------------
  /**
   * Return the ExtensionMimeTyper's ResourceBundle
   * @return the appropriate ResourceBundle that holds localized BeanDescriptor strings
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    // Loads the bundle only on the first call; being static synchronized, concurrent first callers
    // cannot both assign it. If the bundle cannot be found, getBundle throws
    // MissingResourceException and the field stays null.
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle("atg.servlet.ServletBeanInfoResources");
    }
    return mResourceBundle;
  }

  /**
   * @return the ExtensionMimeTyperBeanInfo singleton
   */
  private ExtensionMimeTyperBeanInfo getExtensionMimeTyperBeanInfo() {
    // check the ResourceBundle before doing stuff
    _initResourceBundle();
    
    // The singleton created here is a separate object from the instance being introspected. The
    // generate methods hand it to the merge helpers and call its setter, which writes the same
    // static fields the getters return.
    if (mBeanInfo == null) {
      mBeanInfo = new ExtensionMimeTyperBeanInfo();
    }
    return mBeanInfo;
  }
  
  /**
   * generate the BeanDescriptor for this BeanInfo.
   */
  private void generateBeanDescriptorData() {  
    // This call must come first because it also runs _initResourceBundle; the getString calls
    // below read mResourceBundle directly and would otherwise hit a null field.
    ExtensionMimeTyperBeanInfo extensionMimeTyperBeanInfo = getExtensionMimeTyperBeanInfo();
  
    beanDescriptor = new BeanDescriptor(ExtensionMimeTyper.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // Unlike the other generate methods, no try block guards these bundle lookups, so a missing
    // key propagates out of getBeanDescriptor.
    beanDescriptor.setShortDescription(mResourceBundle.getString("ExtensionMimeTyper.shortDescription"));
    // These category values are stored as named attributes through setValue, so any reader must
    // ask for them by these exact key strings.
    beanDescriptor.setValue("functionalComponentCategory","Services");
    beanDescriptor.setValue("featureComponentCategory","Request Management");
    beanDescriptor.setValue("icon",mResourceBundle.getString("ExtensionMimeTyper.icon"));
    
    // Writes the same static beanDescriptor field again through the setter, then passes the class
    // and singleton to the superclass merge.
    extensionMimeTyperBeanInfo.setBeanDescriptor(beanDescriptor);
    mergeSuperclassAttributeBeanInfos(ExtensionMimeTyper.class, extensionMimeTyperBeanInfo);
  }
  
  /**
   * generate the EventSetDescriptors for this BeanInfo.
   */
  private void generateEventSetDescriptorData() {
    ExtensionMimeTyperBeanInfo extensionMimeTyperBeanInfo = getExtensionMimeTyperBeanInfo();
    
    // Nothing is ever put into this map, so no event sets are declared locally; the stored array
    // is whatever mergeSuperclassEventSetBeanInfos returns for an empty map.
    ConcurrentHashMap eventSetDescriptorMap = new ConcurrentHashMap<>();
  
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(ExtensionMimeTyper.class,
                    extensionMimeTyperBeanInfo, 
                    eventSetDescriptorMap);
  }
  
  /**
   * generate the MethodDescriptors for this BeanInfo.
   */
  private void generateMethodDescriptorData() {
    ExtensionMimeTyperBeanInfo extensionMimeTyperBeanInfo = getExtensionMimeTyperBeanInfo();
    // Keys are the methodSignature strings of the reflected methods, so two entries with the same
    // signature would leave only the later one.
    ConcurrentHashMap methodDescriptorMap = new ConcurrentHashMap<>();
  
    /*  Local Methods  */
    try {
      // Each descriptor is built inside its own try block. Any Throwable, whether from a method
      // lookup that fails or a missing bundle key, is printed to System.err and leaves out only
      // that one descriptor, while the remaining ones are still added.
      ParameterDescriptor[] parameterDescriptors2real = new ParameterDescriptor[1];
      ParameterDescriptor lastParameterDescriptor = new ParameterDescriptor();
      lastParameterDescriptor.setName("pFileName");
      parameterDescriptors2real[0] = lastParameterDescriptor;
  
      // Parameter types are given as class-name strings, and the single ParameterDescriptor
      // supplies the name shown for the one argument. Whatever methodReferenceFor returns must be
      // a reflected Method, since that is what the MethodDescriptor constructor takes.
      MethodDescriptor getMimeType2 = new MethodDescriptor(methodReferenceFor(ExtensionMimeTyper.class, "getMimeType", new String[]{ "java.lang.String"}, null), parameterDescriptors2real);
      getMimeType2.setExpert(false);
      // Hidden entries such as this one get no short description. Only the visible setters and
      // getExtensionToMimeType read a localized description from the bundle.
      getMimeType2.setHidden(true);
      methodDescriptorMap.put(methodSignature(getMimeType2.getMethod()), getMimeType2);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.ExtensionMimeTyper.getMimeType:");
      t.printStackTrace();
    }
      
    try {
      ParameterDescriptor[] parameterDescriptors3real = new ParameterDescriptor[1];
      ParameterDescriptor lastParameterDescriptor = new ParameterDescriptor();
      lastParameterDescriptor.setName("pCaseSensitive");
      parameterDescriptors3real[0] = lastParameterDescriptor;
  
      MethodDescriptor setCaseSensitive3 = new MethodDescriptor(methodReferenceFor(ExtensionMimeTyper.class, "setCaseSensitive", new String[]{ "boolean"}, null), parameterDescriptors3real);
      setCaseSensitive3.setExpert(false);
      setCaseSensitive3.setHidden(false);
  
      // Bundle keys follow the form ExtensionMimeTyper.<methodName>.shortDescription. For example,
      // a key missing from the bundle throws MissingResourceException, and the catch below drops
      // this descriptor.
      setCaseSensitive3.setShortDescription(mResourceBundle.getString("ExtensionMimeTyper.setCaseSensitive.shortDescription"));
      methodDescriptorMap.put(methodSignature(setCaseSensitive3.getMethod()), setCaseSensitive3);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.ExtensionMimeTyper.setCaseSensitive:");
      t.printStackTrace();
    }
      
    try {
      // A null parameter-type array marks a no-argument method, which is why no
      // ParameterDescriptor array is built for it.
      MethodDescriptor getCaseSensitive4 = new MethodDescriptor(methodReferenceFor(ExtensionMimeTyper.class, "getCaseSensitive", null, null));
      getCaseSensitive4.setExpert(false);
      getCaseSensitive4.setHidden(true);
      methodDescriptorMap.put(methodSignature(getCaseSensitive4.getMethod()), getCaseSensitive4);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.ExtensionMimeTyper.getCaseSensitive:");
      t.printStackTrace();
    }
      
    try {
      ParameterDescriptor[] parameterDescriptors6real = new ParameterDescriptor[1];
      ParameterDescriptor lastParameterDescriptor = new ParameterDescriptor();
      lastParameterDescriptor.setName("pDefaultMimeTyper");
      parameterDescriptors6real[0] = lastParameterDescriptor;
  
      // The setter is resolved with a boolean parameter, matching the boolean read method
      // isDefaultMimeTyper that the defaultMimeTyper property pairs with it below.
      MethodDescriptor setDefaultMimeTyper6 = new MethodDescriptor(methodReferenceFor(ExtensionMimeTyper.class, "setDefaultMimeTyper", new String[]{ "boolean"}, null), parameterDescriptors6real);
      setDefaultMimeTyper6.setExpert(false);
      setDefaultMimeTyper6.setHidden(false);
  
      setDefaultMimeTyper6.setShortDescription(mResourceBundle.getString("ExtensionMimeTyper.setDefaultMimeTyper.shortDescription"));
      methodDescriptorMap.put(methodSignature(setDefaultMimeTyper6.getMethod()), setDefaultMimeTyper6);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.ExtensionMimeTyper.setDefaultMimeTyper:");
      t.printStackTrace();
    }
      
    try {
      // This boolean getter uses the is prefix, while the caseSensitive getter uses get; both are
      // named explicitly, so neither depends on a naming pattern.
      MethodDescriptor isDefaultMimeTyper7 = new MethodDescriptor(methodReferenceFor(ExtensionMimeTyper.class, "isDefaultMimeTyper", null, null));
      isDefaultMimeTyper7.setExpert(false);
      isDefaultMimeTyper7.setHidden(true);
      methodDescriptorMap.put(methodSignature(isDefaultMimeTyper7.getMethod()), isDefaultMimeTyper7);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.ExtensionMimeTyper.isDefaultMimeTyper:");
      t.printStackTrace();
    }
      
    try {
      ParameterDescriptor[] parameterDescriptors8real = new ParameterDescriptor[1];
      ParameterDescriptor lastParameterDescriptor = new ParameterDescriptor();
      lastParameterDescriptor.setName("pDefaultMimeType");
      parameterDescriptors8real[0] = lastParameterDescriptor;
  
      MethodDescriptor setDefaultMimeType8 = new MethodDescriptor(methodReferenceFor(ExtensionMimeTyper.class, "setDefaultMimeType", new String[]{ "java.lang.String"}, null), parameterDescriptors8real);
      setDefaultMimeType8.setExpert(false);
      setDefaultMimeType8.setHidden(false);
  
      setDefaultMimeType8.setShortDescription(mResourceBundle.getString("ExtensionMimeTyper.setDefaultMimeType.shortDescription"));
      methodDescriptorMap.put(methodSignature(setDefaultMimeType8.getMethod()), setDefaultMimeType8);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.ExtensionMimeTyper.setDefaultMimeType:");
      t.printStackTrace();
    }
      
    try {
      MethodDescriptor getDefaultMimeType9 = new MethodDescriptor(methodReferenceFor(ExtensionMimeTyper.class, "getDefaultMimeType", null, null));
      getDefaultMimeType9.setExpert(false);
      getDefaultMimeType9.setHidden(true);
      methodDescriptorMap.put(methodSignature(getDefaultMimeType9.getMethod()), getDefaultMimeType9);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.ExtensionMimeTyper.getDefaultMimeType:");
      t.printStackTrace();
    }
      
    try {
      // Of all the no-argument methods registered here, this is the only one left visible with a
      // localized description.
      MethodDescriptor getExtensionToMimeType10 = new MethodDescriptor(methodReferenceFor(ExtensionMimeTyper.class, "getExtensionToMimeType", null, null));
      getExtensionToMimeType10.setExpert(false);
      getExtensionToMimeType10.setHidden(false);
  
      getExtensionToMimeType10.setShortDescription(mResourceBundle.getString("ExtensionMimeTyper.getExtensionToMimeType.shortDescription"));
      methodDescriptorMap.put(methodSignature(getExtensionToMimeType10.getMethod()), getExtensionToMimeType10);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.ExtensionMimeTyper.getExtensionToMimeType:");
      t.printStackTrace();
    }
      
    try {
      ParameterDescriptor[] parameterDescriptors11real = new ParameterDescriptor[1];
      ParameterDescriptor lastParameterDescriptor = new ParameterDescriptor();
      lastParameterDescriptor.setName("pExtensionToMimeType");
      parameterDescriptors11real[0] = lastParameterDescriptor;
  
      // Array parameter types are written in source form, as java.lang.String[], rather than in
      // JVM descriptor form.
      MethodDescriptor setExtensionToMimeType11 = new MethodDescriptor(methodReferenceFor(ExtensionMimeTyper.class, "setExtensionToMimeType", new String[]{ "java.lang.String[]"}, null), parameterDescriptors11real);
      setExtensionToMimeType11.setExpert(false);
      setExtensionToMimeType11.setHidden(true);
      methodDescriptorMap.put(methodSignature(setExtensionToMimeType11.getMethod()), setExtensionToMimeType11);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.ExtensionMimeTyper.setExtensionToMimeType:");
      t.printStackTrace();
    }
      
    try {
      // Registered but hidden, so a tool reading these descriptors can still see the method while
      // not listing it to users.
      MethodDescriptor doStartService12 = new MethodDescriptor(methodReferenceFor(ExtensionMimeTyper.class, "doStartService", null, null));
      doStartService12.setExpert(false);
      doStartService12.setHidden(true);
      methodDescriptorMap.put(methodSignature(doStartService12.getMethod()), doStartService12);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.ExtensionMimeTyper.doStartService:");
      t.printStackTrace();
    }
      

    // The map holds at most ten local descriptors, fewer if any try block failed. Because the
    // static array is set only from this merge, a failure here leaves methodDescriptors null, and
    // the next getMethodDescriptors call tries again.
    methodDescriptors = mergeSuperclassMethodBeanInfos(ExtensionMimeTyper.class,
                   extensionMimeTyperBeanInfo, 
                   methodDescriptorMap);
  }
  
  /**
   * generate the PropertyDescriptors for this BeanInfo.
   */
  private void generatePropertyDescriptorData() {  
  
    ExtensionMimeTyperBeanInfo extensionMimeTyperBeanInfo = getExtensionMimeTyperBeanInfo();
  
    // Property descriptors are keyed by property name, unlike the method map, which uses
    // signatures.
    ConcurrentHashMap propertyDescriptorMap = new ConcurrentHashMap<>();
  
    /*  Local Properties  */
    try {
      // The read and write methods are passed as explicit reflected methods, along with their
      // expected return types ("boolean" and "void"). For this reason the getCaseSensitive name is
      // accepted for a boolean property even though the usual boolean prefix is not used.
      PropertyDescriptor caseSensitive2 = new PropertyDescriptor("caseSensitive", methodReferenceFor(ExtensionMimeTyper.class, "getCaseSensitive", null, "boolean"), 
                                                                            methodReferenceFor(ExtensionMimeTyper.class, "setCaseSensitive", new String[]{"boolean"}, "void"));
      caseSensitive2.setBound(false);
      caseSensitive2.setConstrained(false);
      // A null editor class leaves PropertyEditor selection to the normal lookup for the
      // property's type.
      caseSensitive2.setPropertyEditorClass(null);
      caseSensitive2.setExpert(false);
      caseSensitive2.setHidden(false);
      caseSensitive2.setShortDescription(mResourceBundle.getString("ExtensionMimeTyper.caseSensitive.shortDescription"));
      propertyDescriptorMap.put(caseSensitive2.getName(), caseSensitive2);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.ExtensionMimeTyper.caseSensitive:");
      t.printStackTrace();
    }
      
    try {
      // The property type is String[], and the read and write methods must agree on that type or
      // the PropertyDescriptor constructor throws. Such a failure is caught below, and the
      // property is skipped.
      PropertyDescriptor extensionToMimeType3 = new PropertyDescriptor("extensionToMimeType", methodReferenceFor(ExtensionMimeTyper.class, "getExtensionToMimeType", null, "java.lang.String[]"), 
                                                                            methodReferenceFor(ExtensionMimeTyper.class, "setExtensionToMimeType", new String[]{"java.lang.String[]"}, "void"));
      extensionToMimeType3.setBound(false);
      extensionToMimeType3.setConstrained(false);
      extensionToMimeType3.setPropertyEditorClass(null);
      extensionToMimeType3.setExpert(false);
      extensionToMimeType3.setHidden(false);
      extensionToMimeType3.setShortDescription(mResourceBundle.getString("ExtensionMimeTyper.extensionToMimeType.shortDescription"));
      propertyDescriptorMap.put(extensionToMimeType3.getName(), extensionToMimeType3);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.ExtensionMimeTyper.extensionToMimeType:");
      t.printStackTrace();
    }
      
    try {
      PropertyDescriptor defaultMimeTyper4 = new PropertyDescriptor("defaultMimeTyper", methodReferenceFor(ExtensionMimeTyper.class, "isDefaultMimeTyper", null, "boolean"), 
                                                                            methodReferenceFor(ExtensionMimeTyper.class, "setDefaultMimeTyper", new String[]{"boolean"}, "void"));
      defaultMimeTyper4.setBound(false);
      defaultMimeTyper4.setConstrained(false);
      defaultMimeTyper4.setPropertyEditorClass(null);
      defaultMimeTyper4.setExpert(false);
      defaultMimeTyper4.setHidden(false);
      defaultMimeTyper4.setShortDescription(mResourceBundle.getString("ExtensionMimeTyper.defaultMimeTyper.shortDescription"));
      propertyDescriptorMap.put(defaultMimeTyper4.getName(), defaultMimeTyper4);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.ExtensionMimeTyper.defaultMimeTyper:");
      t.printStackTrace();
    }
      
    try {
      // The key for the getter is given as java.lang.String with a void setter, so this property
      // is typed as a single String, not an array.
      PropertyDescriptor defaultMimeType5 = new PropertyDescriptor("defaultMimeType", methodReferenceFor(ExtensionMimeTyper.class, "getDefaultMimeType", null, "java.lang.String"), 
                                                                            methodReferenceFor(ExtensionMimeTyper.class, "setDefaultMimeType", new String[]{"java.lang.String"}, "void"));
      defaultMimeType5.setBound(false);
      defaultMimeType5.setConstrained(false);
      defaultMimeType5.setPropertyEditorClass(null);
      defaultMimeType5.setExpert(false);
      defaultMimeType5.setHidden(false);
      defaultMimeType5.setShortDescription(mResourceBundle.getString("ExtensionMimeTyper.defaultMimeType.shortDescription"));
      propertyDescriptorMap.put(defaultMimeType5.getName(), defaultMimeType5);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.ExtensionMimeTyper.defaultMimeType:");
      t.printStackTrace();
    }
      
    
    // The merged result covers the four local properties that were built successfully, plus
    // whatever the helper adds for ExtensionMimeTyper and its superclasses.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(ExtensionMimeTyper.class,
                   extensionMimeTyperBeanInfo, 
                   propertyDescriptorMap);
  }
  
  
  
  /**
   * @return BeanDescriptor for this BeanInfo.
   */
  public BeanDescriptor getBeanDescriptor() {
    // Generation runs only while the static field is null. Calling setBeanDescriptor(null)
    // therefore makes the next call rebuild the descriptor from the bundle.
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
      
    }
    return beanDescriptor;
  }
  
  /**
   * set the BeanDescriptor for this BeanInfo.
   * @param pBeanDescriptor - the BeanDescriptor to set
   */
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
    // Assigns the static field, so the new value is seen by every instance and by later getter
    // calls, which skip generation once the value is non-null.
    ExtensionMimeTyperBeanInfo.beanDescriptor = pBeanDescriptor;
  }
  
  /**
   * @return the EventSetDescriptors for this BeanInfo.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    // Returns the array shared by all instances, built once unless a setter clears it to null.
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
      
    }
    return eventSetDescriptors;
  }
  
  /**
   * set the EventSetDescriptors for this BeanInfo.
   * @param pEventSetDescriptors - the Array of EventSetDescriptors to set
   */
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
    // Replacing this static array affects every ExtensionMimeTyperBeanInfo instance, not only the
    // receiver.
    ExtensionMimeTyperBeanInfo.eventSetDescriptors = pEventSetDescriptors;
  }
  
  /**
   * @return the MethodDescriptors for this BeanInfo.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    // The first call triggers reflection over every method in the list. Later calls return the
    // cached static array as is.
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
      
    }
    return methodDescriptors;
  }
  
  /**
   * set the MethodDescriptors for this BeanInfo.
   * @param pMethodDescriptors - the Array of MethodDescriptors to set
   */
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
    // Passing null here discards the cached array, and the next getMethodDescriptors call runs the
    // whole generation again.
    ExtensionMimeTyperBeanInfo.methodDescriptors = pMethodDescriptors;
  }
  
  /**
   * @return the PropertyDescriptors for this BeanInfo.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    // Same lazy rule as the other getters. The array is built once and then shared through the
    // static field.
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
      
    }
    return propertyDescriptors;
  }
  
  /**
   * set the PropertyDescriptor for this BeanInfo.
   * @param pPropertyDescriptors - the Array of PropertyDescriptors to set
   */
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
    // Like the other setters, writes the shared static field directly rather than a per-instance
    // copy.
    ExtensionMimeTyperBeanInfo.propertyDescriptors = pPropertyDescriptors;
  }

}  // END OF ExtensionMimeTyperBeanInfo

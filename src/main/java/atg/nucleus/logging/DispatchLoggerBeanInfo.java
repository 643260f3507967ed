/*
 * Describes the DispatchLogger component to JavaBeans introspection through a bean descriptor,
 * method descriptors, property descriptors and event-set descriptors. Each descriptor array is
 * built the first time its getter finds the static cache null, and then stays in a static field
 * shared by every instance of this class. The builders read localized descriptions from one
 * resource bundle, which getDispatchLoggerBeanInfo loads before any builder reads from it. Each
 * builder gathers its own descriptors into a map and passes that map, with the shared instance, to
 * a superclass merge helper whose return value becomes the cached array.
 */
package atg.nucleus.logging;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class DispatchLoggerBeanInfo extends GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * Shared instance handed to the superclass merge helpers; it is created on first use by
   * getDispatchLoggerBeanInfo, not by a constructor here.
   */
  static DispatchLoggerBeanInfo mBeanInfo;
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Source of every short description and of the icon; it stays null until _initResourceBundle
   * runs, so builders must call getDispatchLoggerBeanInfo before calling getString on it.
   */
  static ResourceBundle mResourceBundle;

  /**
   * Synchronized so that callers racing on first use store the bundle in the static field only
   * once; later calls return the cached bundle.
   */
  private static synchronized ResourceBundle _initResourceBundle()
  {
    if( mResourceBundle == null )
      mResourceBundle = ResourceBundle.getBundle( "atg.nucleus.logging.LoggingBeanInfoResources" );
    return mResourceBundle;
  }

  /**
   * Returns the one shared instance rather than this, so descriptors set through it land in the
   * same static fields whichever instance the introspector created; loading the bundle first is
   * what lets each generate method read mResourceBundle directly.
   */
  private DispatchLoggerBeanInfo getDispatchLoggerBeanInfo()
  {
    _initResourceBundle();
    if( mBeanInfo == null )
      mBeanInfo = new DispatchLoggerBeanInfo();
    return mBeanInfo;
  }

  private void generateBeanDescriptorData()
  {
    DispatchLoggerBeanInfo dispatchLoggerBeanInfo=getDispatchLoggerBeanInfo();
    beanDescriptor = new BeanDescriptor(DispatchLogger.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    beanDescriptor.setShortDescription( mResourceBundle.getString( "DispatchLogger.shortDescription" ) );
    // Named attribute values stored on the descriptor beside the standard flags; the feature
    // category is stored as an empty string.
    beanDescriptor.setValue("functionalComponentCategory", "Logging");
    beanDescriptor.setValue("featureComponentCategory", "");
    beanDescriptor.setValue("icon",mResourceBundle.getString( "DispatchLogger.icon" ));
    dispatchLoggerBeanInfo.setBeanDescriptor(beanDescriptor);
    // Runs after the descriptor has been set, so the superclass attributes are merged into the
    // descriptor the shared instance now holds.
    mergeSuperclassAttributeBeanInfos( DispatchLogger.class, dispatchLoggerBeanInfo );
  }

  /**
   * No event sets are described here, so the seen map reaches the merge empty and the whole array
   * comes from the superclass side.
   */
  private void generateEventSetDescriptorData()
  {
    DispatchLoggerBeanInfo dispatchLoggerBeanInfo=getDispatchLoggerBeanInfo();
    ConcurrentHashMap seen = new ConcurrentHashMap();
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos( DispatchLogger.class, dispatchLoggerBeanInfo, seen );
  }

  /**
   * Each of the eight methods is described in its own try block: if building one throws, for
   * example a MissingResourceException from getString, the error is printed to standard error and
   * only that descriptor is missing from seen, while the rest are still built.
   */
  private void generateMethodDescriptorData()
  {
    DispatchLoggerBeanInfo dispatchLoggerBeanInfo=getDispatchLoggerBeanInfo();
    ConcurrentHashMap seen = new ConcurrentHashMap();
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pLogEventClassNames");
      MethodDescriptor methodDescriptor = new MethodDescriptor( methodReferenceFor( DispatchLogger.class, 
            "setLogEvents", new String[] { "java.lang.String[]" }, null ), new ParameterDescriptor[] { param0 } );
      methodDescriptor.setExpert( false );
      methodDescriptor.setHidden( false );
      methodDescriptor.setShortDescription( mResourceBundle.getString( "DispatchLogger.setLogEvents.shortDescription" ) );
      // Keyed by the method's signature, so each overload has its own entry and a second put with
      // the same signature would replace the first.
      seen.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
    }
    catch( Throwable mdt ) { System.err.println( "Error adding method descriptor atg.nucleus.logging.DispatchLogger.setLogEvents:" ); mdt.printStackTrace(); }
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pLogListeners");
      MethodDescriptor methodDescriptor = new MethodDescriptor( methodReferenceFor( DispatchLogger.class, 
            "setLogDestinations", new String[] { "atg.nucleus.logging.LogListener[]" }, null ), new ParameterDescriptor[] { param0 } );
      methodDescriptor.setExpert( false );
      methodDescriptor.setHidden( false );
      methodDescriptor.setShortDescription( mResourceBundle.getString( "DispatchLogger.setLogDestinations.shortDescription" ) );
      seen.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
    }
    catch( Throwable mdt ) { System.err.println( "Error adding method descriptor atg.nucleus.logging.DispatchLogger.setLogDestinations:" ); mdt.printStackTrace(); }
    // Hidden descriptors, namely this getter, setDefaultDestinations, the two service hooks and
    // logEvent, read no short description of their own; of them only the logEvent parameter reads
    // a bundle key.
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor( methodReferenceFor( DispatchLogger.class, 
            "getLogDestinations", null, null ) );
      methodDescriptor.setExpert( false );
      methodDescriptor.setHidden( true );
      seen.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
    }
    catch( Throwable mdt ) { System.err.println( "Error adding method descriptor atg.nucleus.logging.DispatchLogger.getLogDestinations:" ); mdt.printStackTrace(); }
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor( methodReferenceFor( DispatchLogger.class, 
            "getDefaultDestinations", null, null ) );
      methodDescriptor.setExpert( false );
      methodDescriptor.setHidden( false );
      methodDescriptor.setShortDescription( mResourceBundle.getString( "DispatchLogger.getDefaultDestinations.shortDescription" ) );
      seen.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
    }
    catch( Throwable mdt ) { System.err.println( "Error adding method descriptor atg.nucleus.logging.DispatchLogger.getDefaultDestinations:" ); mdt.printStackTrace(); }
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pDefaultDestinations");
      MethodDescriptor methodDescriptor = new MethodDescriptor( methodReferenceFor( DispatchLogger.class, 
            "setDefaultDestinations", new String[] { "atg.nucleus.logging.LogListener[]" }, null ), new ParameterDescriptor[] { param0 } );
      methodDescriptor.setExpert( false );
      methodDescriptor.setHidden( true );
      seen.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
    }
    catch( Throwable mdt ) { System.err.println( "Error adding method descriptor atg.nucleus.logging.DispatchLogger.setDefaultDestinations:" ); mdt.printStackTrace(); }
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor( methodReferenceFor( DispatchLogger.class, 
            "doStartService", null, null ) );
      methodDescriptor.setExpert( false );
      methodDescriptor.setHidden( true );
      seen.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
    }
    catch( Throwable mdt ) { System.err.println( "Error adding method descriptor atg.nucleus.logging.DispatchLogger.doStartService:" ); mdt.printStackTrace(); }
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor( methodReferenceFor( DispatchLogger.class, 
            "doStopService", null, null ) );
      methodDescriptor.setExpert( false );
      methodDescriptor.setHidden( true );
      seen.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
    }
    catch( Throwable mdt ) { System.err.println( "Error adding method descriptor atg.nucleus.logging.DispatchLogger.doStopService:" ); mdt.printStackTrace(); }
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pLogEvent");
      param0.setShortDescription(mResourceBundle.getString( "DispatchLogger.logEvent.param0.shortDescription" ));
      MethodDescriptor methodDescriptor = new MethodDescriptor( methodReferenceFor( DispatchLogger.class, 
            "logEvent", new String[] { "atg.nucleus.logging.LogEvent" }, null ), new ParameterDescriptor[] { param0 } );
      methodDescriptor.setExpert( false );
      methodDescriptor.setHidden( true );
      seen.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
    }
    catch( Throwable mdt ) { System.err.println( "Error adding method descriptor atg.nucleus.logging.DispatchLogger.logEvent:" ); mdt.printStackTrace(); }
    // The locally built descriptors in seen go to the merge with the superclass, and the returned
    // array replaces the cached methodDescriptors.
    methodDescriptors = mergeSuperclassMethodBeanInfos( DispatchLogger.class, dispatchLoggerBeanInfo, seen );
  }

  /**
   * Builds the three DispatchLogger properties, keyed in seen by property name; each getter and
   * setter reference also names the return type it expects.
   */
  private void generatePropertyDescriptorData()
  {
    DispatchLoggerBeanInfo dispatchLoggerBeanInfo=getDispatchLoggerBeanInfo();
    ConcurrentHashMap seen = new ConcurrentHashMap();
    try {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor( "logDestinations",
        methodReferenceFor( DispatchLogger.class, "getLogDestinations", null, "atg.nucleus.logging.LogListener[]" ),
        methodReferenceFor( DispatchLogger.class, "setLogDestinations", new String[] {"atg.nucleus.logging.LogListener[]"}, "void" ) );
      propertyDescriptor.setBound( false );
      propertyDescriptor.setConstrained( false );
      propertyDescriptor.setPropertyEditorClass( null );
      propertyDescriptor.setExpert( false );
      propertyDescriptor.setHidden( false );
      propertyDescriptor.setShortDescription( mResourceBundle.getString( "DispatchLogger.logDestinations.shortDescription" ) );
      seen.put( propertyDescriptor.getName(), propertyDescriptor );
    }
    catch( Throwable pdt ) { System.err.println( "Error adding property descriptor atg.nucleus.logging.DispatchLogger.logDestinations:" ); pdt.printStackTrace(); }
    // logEvents gets a null read method and is therefore write-only, matching DispatchLogger,
    // which turns the names into Class objects in setLogEvents and offers no getter for them.
    try {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor( "logEvents",
        null,
        methodReferenceFor( DispatchLogger.class, "setLogEvents", new String[] {"java.lang.String[]"}, "void" ) );
      propertyDescriptor.setBound( false );
      propertyDescriptor.setConstrained( false );
      propertyDescriptor.setPropertyEditorClass( null );
      propertyDescriptor.setExpert( false );
      propertyDescriptor.setHidden( false );
      propertyDescriptor.setShortDescription( mResourceBundle.getString( "DispatchLogger.logEvents.shortDescription" ) );
      seen.put( propertyDescriptor.getName(), propertyDescriptor );
    }
    catch( Throwable pdt ) { System.err.println( "Error adding property descriptor atg.nucleus.logging.DispatchLogger.logEvents:" ); pdt.printStackTrace(); }
    try {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor( "defaultDestinations",
        methodReferenceFor( DispatchLogger.class, "getDefaultDestinations", null, "atg.nucleus.logging.LogListener[]" ),
        methodReferenceFor( DispatchLogger.class, "setDefaultDestinations", new String[] {"atg.nucleus.logging.LogListener[]"}, "void" ) );
      propertyDescriptor.setBound( false );
      propertyDescriptor.setConstrained( false );
      propertyDescriptor.setPropertyEditorClass( null );
      propertyDescriptor.setExpert( false );
      propertyDescriptor.setHidden( false );
      propertyDescriptor.setShortDescription( mResourceBundle.getString( "DispatchLogger.defaultDestinations.shortDescription" ) );
      seen.put( propertyDescriptor.getName(), propertyDescriptor );
    }
    catch( Throwable pdt ) { System.err.println( "Error adding property descriptor atg.nucleus.logging.DispatchLogger.defaultDestinations:" ); pdt.printStackTrace(); }
    // As with methods, the merged result replaces the cache; a property whose try block failed is
    // left out of seen and so is not contributed by this class.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos( DispatchLogger.class, dispatchLoggerBeanInfo, seen );
  }

  /**
   * Builds the descriptor only while the static cache is null, so every instance after the first
   * returns the same object without touching the bundle again.
   */
  @Override
public BeanDescriptor getBeanDescriptor()
  {
    if( beanDescriptor == null )
      generateBeanDescriptorData();
    return(beanDescriptor);
  }

  /**
   * Overwrites the static cache for all instances; storing null makes the next getBeanDescriptor
   * rebuild it from the bundle.
   */
  @Override
public void setBeanDescriptor( BeanDescriptor newBeanDescriptor )
  {
    beanDescriptor = newBeanDescriptor;
  }

  /**
   * The first call runs the event-set merge; any later call returns that array unless the setter
   * has cleared it.
   */
  @Override
public EventSetDescriptor[] getEventSetDescriptors()
  {
    if( eventSetDescriptors == null )
      generateEventSetDescriptorData();
    return(eventSetDescriptors);
  }

  /**
   * Replaces the shared event-set array; null forces a new merge on the next get.
   */
  @Override
public void setEventSetDescriptors( EventSetDescriptor[] newEventSetDescriptors )
  {
    eventSetDescriptors = newEventSetDescriptors;
  }

  /**
   * Runs all eight method try blocks plus the merge on the first call only; later callers share
   * the cached array.
   */
  @Override
public MethodDescriptor[] getMethodDescriptors()
  {
    if( methodDescriptors == null )
      generateMethodDescriptorData();
    return(methodDescriptors);
  }

  /**
   * Replaces the shared method array; null makes the next getMethodDescriptors rebuild every
   * descriptor.
   */
  @Override
public void setMethodDescriptors( MethodDescriptor[] newMethodDescriptors )
  {
    methodDescriptors = newMethodDescriptors;
  }

  /**
   * Builds the three property descriptors and merges them on the first call; after that the cached
   * array is returned.
   */
  @Override
public PropertyDescriptor[] getPropertyDescriptors()
  {
    if( propertyDescriptors == null )
      generatePropertyDescriptorData();
    return(propertyDescriptors);
  }

  /**
   * Replaces the shared property array; null forces generatePropertyDescriptorData to run again on
   * the next get.
   */
  @Override
public void setPropertyDescriptors( PropertyDescriptor[] newPropertyDescriptors )
  {
    propertyDescriptors = newPropertyDescriptors;
  }

} /* BeanInfo for DispatchLogger */

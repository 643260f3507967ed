/*
 * Describes the Nucleus class to JavaBeans introspection by supplying its bean descriptor, event
 * set descriptors, method descriptors and property descriptors. Each public getter checks a static
 * cache field and, when it is null, runs a private generate method to fill it. Each generate
 * method first calls getNucleusBeanInfo, which loads the shared resource bundle and yields the
 * instance handed to the inherited merge helpers. It then builds descriptors one try block at a
 * time into a ConcurrentHashMap and stores the helper's result in the static field. A descriptor
 * whose lookup or resource key fails is printed to standard error and left out, so callers get a
 * shorter array rather than an exception. All caches are static, so every instance shares them,
 * and the setters replace them for all instances at once.
 */
package atg.nucleus;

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
 * Provides descriptor information
 * for a Nucleus bean: its bean descriptor and
 * the event set descriptors of the events it fires.
 *
 * @see BeanDescriptor
 * @see PropertyDescriptor
 * @see EventSetDescriptor
 * @see MethodDescriptor
 */
public class NucleusBeanInfo extends GeneratedBeanInfo {
    /**
     * Provides version information. 
     */
    public static String beanInfoGeneratorVersion = "$Id$";
    
    // created lazily in getNucleusBeanInfo()
    static NucleusBeanInfo mBeanInfo;
    
    /**
     * Shared by every instance of this class, like the three arrays below. A null value is what
     * each public getter tests to decide whether to build, so a field set back to null through its
     * setter is rebuilt on the next getter call.
     */
    static BeanDescriptor beanDescriptor;
    /**
     * Filled from the event set map by generateEventSetDescriptorData. It holds at most what the
     * merge helper returns for the three event sets built there, plus whatever that helper
     * contributes.
     */
    static EventSetDescriptor[] eventSetDescriptors;
    /**
     * Filled by generateMethodDescriptorData from a map keyed by method signature strings, so the
     * order of the try blocks in that method does not fix the order of this array.
     */
    static java.beans.MethodDescriptor[] methodDescriptors;
    /**
     * Filled by generatePropertyDescriptorData. That method declares a local map with the same
     * name, which is why its final assignment qualifies this field with the class name.
     */
    static PropertyDescriptor[] propertyDescriptors;

    /**
     * Read directly by every getString call in the generate methods. It must be non-null before
     * the first of those calls, and getNucleusBeanInfo guarantees that by calling
     * _initResourceBundle at its start.
     */
    static ResourceBundle mResourceBundle; 

    /**
     * Static and synchronized, so concurrent first callers take the lock on the NucleusBeanInfo
     * class and only one of them runs getBundle; each later call finds the field set and returns
     * it. ResourceBundle.getBundle resolves against the default locale at the moment of that first
     * call and throws MissingResourceException if no bundle with this base name is found. Nothing
     * here catches that exception, so it propagates through getNucleusBeanInfo into whichever
     * public getter started the build.
     */
    static private synchronized ResourceBundle _initResourceBundle() {
        
        // The bundle is loaded once per class, not once per instance, because the field is static;
        // a later change of default locale does not reload it.
        if (mResourceBundle == null)
              mResourceBundle = ResourceBundle.getBundle("atg.nucleus.NucleusBeanInfoResources");
        return mResourceBundle;
    }
    
    /**
     * Serves two purposes for each generate method: it loads the resource bundle, and it supplies
     * the instance passed to the inherited merge helpers. It returns the static mBeanInfo, which
     * on first use is a freshly constructed NucleusBeanInfo rather than this. Because every
     * descriptor field is static, a write through either instance reaches the same storage, so
     * which instance is used makes no difference to the cached arrays.
     */
    private NucleusBeanInfo getNucleusBeanInfo()
    {
        // This must come first. Every generate method reads mResourceBundle right after this call,
        // and a null bundle would make each getString throw NullPointerException. The
        // per-descriptor catch blocks would absorb those exceptions, silently dropping every
        // descriptor that carries a short description.
        _initResourceBundle();
        // create a new bean info if it isn't already created
        if (mBeanInfo == null)
            mBeanInfo = new NucleusBeanInfo();
        return mBeanInfo;
    }


// *****************************************************************************
//
// Generated data representation.
//
// *****************************************************************************


  private void generateBeanDescriptorData() {
    // Obtained for the merge helper at the end. The call also loads the bundle, although this
    // method reads no resource strings of its own.
    NucleusBeanInfo hackBeanInfo = getNucleusBeanInfo();

    // The one-argument BeanDescriptor constructor describes Nucleus with no customizer class. The
    // static field is set here, before the helper call, so the descriptor is already cached when
    // the helper runs.
    beanDescriptor = new BeanDescriptor(Nucleus.class);

    // Neither expert nor hidden, so tools that filter by these flags show the bean to all users.
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // setBeanDescriptor writes the same static field that was assigned above. After this line the
    // field holds this descriptor no matter which instance is asked.
    hackBeanInfo.setBeanDescriptor(beanDescriptor);
    // Unlike the event, method and property merges, this call's result is not assigned to
    // anything. The descriptor returned by getBeanDescriptor is therefore the object built above,
    // in whatever state the helper leaves it.
    mergeSuperclassAttributeBeanInfos(Nucleus.class, hackBeanInfo);
  }


  /**
   * Builds exactly three event sets, named component, log and configuration, in three independent
   * try blocks. The surviving descriptors are then handed to the inherited merge helper, and its
   * result becomes the cached eventSetDescriptors.
   */
  private void generateEventSetDescriptorData() {
    NucleusBeanInfo hackBeanInfo = getNucleusBeanInfo();

    // Keyed by event set name, so the three sets get distinct keys. A second put under the same
    // name would replace the first. This is a raw-typed ConcurrentHashMap. Insertion order is not
    // kept, so the block order below does not decide the order of the final array.
    ConcurrentHashMap eventSets = new ConcurrentHashMap();
    
   // <component>
  try {
    // The JavaBeans constructor looks up addComponentListener and removeComponentListener on
    // Nucleus for a ComponentListener argument and throws IntrospectionException if it cannot find
    // them. That exception lands in the catch below and leaves only this set out. The empty array
    // means no listener method names are recorded in the descriptor.
    EventSetDescriptor desc = new EventSetDescriptor(atg.nucleus.Nucleus.class,
                                  "component",
                                  ComponentListener.class,
                                  new String[] { },
                                  "addComponentListener",
                                  "removeComponentListener");

    // Visible and not expert. The short description is read after the descriptor is built, so a
    // missing bundle key throws MissingResourceException here and discards an otherwise valid
    // descriptor.
    desc.setExpert(false);
    desc.setHidden(false);
    desc.setShortDescription(mResourceBundle.getString("Nucleus.component.shortDescription"));
    // The put is the last step, so the map receives only descriptors whose flags and description
    // were all set without error.
    eventSets.put(desc.getName(), desc);
  } catch (Throwable t) {
    // This only prints. Control continues with the next block, so a failure costs just this one
    // set. For example, if only this block fails, the map reaches the merge with 2 entries, log
    // and configuration.
    System.err.println("Error adding event descriptor atg.nucleus.Nucleus.component:");
    t.printStackTrace();
    // continue with the next event process
  }
   // </component>

   // <log>
  try {
    // The remove method name is passed as null, so this descriptor names only addLogListener for
    // LogListener. It sets no short description, so this block never reads the bundle.
    EventSetDescriptor desc = new EventSetDescriptor(atg.nucleus.Nucleus.class,
                                  "log",
                                  LogListener.class,
                                  new String[] { },
                                  "addLogListener",
                                  null);

    desc.setExpert(false);
    // Hidden, unlike the other two event sets, so tools that honour the flag leave the log set out
    // of their normal event lists.
    desc.setHidden(true);
    eventSets.put(desc.getName(), desc);
  } catch (Throwable t) {
    // Same recovery as the other blocks: the log set is omitted and the configuration block still
    // runs.
    System.err.println("Error adding event descriptor atg.nucleus.Nucleus.log:");
    t.printStackTrace();
    // continue with the next event process
  }
   // </log>

   // <configuration>
  try {
    // Mirrors the component set, but for ConfigurationListener, using addConfigurationListener and
    // removeConfigurationListener. Either method missing on Nucleus makes the constructor throw,
    // and the set is skipped.
    EventSetDescriptor desc = new EventSetDescriptor(atg.nucleus.Nucleus.class,
                                  "configuration",
                                  ConfigurationListener.class,
                                  new String[] { },
                                  "addConfigurationListener",
                                  "removeConfigurationListener");

    desc.setExpert(false);
    desc.setHidden(false);
    // Reads its own bundle key. This is the last place in the method where the bundle must hold a
    // key for the set to survive.
    desc.setShortDescription(mResourceBundle.getString("Nucleus.configuration.shortDescription"));
    eventSets.put(desc.getName(), desc);
  } catch (Throwable t) {
    System.err.println("Error adding event descriptor atg.nucleus.Nucleus.configuration:");
    t.printStackTrace();
    // continue with the next event process
  }
   // </configuration>

    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(Nucleus.class, hackBeanInfo, eventSets);
  }


    /**
     * Method which sets up the method descriptor set for the java Bean.
     **/
  private void generateMethodDescriptorData()
  {
			   // Loads mResourceBundle before any of the many getString calls that follow. It also
			   // provides the instance the method merge at the end receives.
			   NucleusBeanInfo hackBeanInfo = getNucleusBeanInfo();
	      // Keyed by the string methodSignature produces from each resolved Method rather than by
	      // name. Overloads such as the two getConfigurations entries therefore coexist as long as
	      // their signature strings differ. An equal key would replace the earlier descriptor.
	      // ConcurrentHashMap does not keep insertion order, so the order of the blocks below does
	      // not set the order of the final array.
	      ConcurrentHashMap beanMethods = new ConcurrentHashMap();
    
// Each try block below stands alone. It resolves the Method, wraps it in a MethodDescriptor, sets
// the flags, and puts it in the map as its last step. Any Throwable, including an Error, is
// caught, printed and skipped, so a method missing from Nucleus removes only its own entry.
try {
// No parameter types are passed, and the fourth argument is null. The one-argument
// MethodDescriptor constructor is used, so this descriptor carries no ParameterDescriptor array.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "isCachingGlobalComponents", null, null));
md.setExpert( false);
// Hidden, with no short description, so this block never touches the bundle. Its only failure
// points are the lookup and the constructor.
md.setHidden(true);
      // The key is computed from md.getMethod(), so it reflects the Method actually resolved
      // rather than the name string passed in.
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

// The method name in the message is a fixed string, so the message still works when the failure
// happened before md was assigned, for example inside methodReferenceFor.
System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.isCachingGlobalComponents" + ":");
ex.printStackTrace();
}

try {
// Hidden no-argument accessor. The read-only globalComponentCache property later uses the same
// method and is hidden there too.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getGlobalComponentCache", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getGlobalComponentCache" + ":");
ex.printStackTrace();
}

try {
// The getter half of the allowReloadableComponents pair. The pair is described here as two
// separate methods, and again as one PropertyDescriptor in generatePropertyDescriptorData, hidden
// in both places.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getAllowReloadableComponents", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getAllowReloadableComponents" + ":");
ex.printStackTrace();
}

try {
// The parameter type is given by the primitive name boolean. The ParameterDescriptor carries only
// the display name pAllow. Nothing in this block ties the descriptor array to the method's
// parameters except position, so its length and order must be kept matching by hand.
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pAllow");
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setAllowReloadableComponents", new String[]{"boolean"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setAllowReloadableComponents" + ":");
ex.printStackTrace();
}

// The first block to read a parameter description from the bundle. The param0 suffix numbers
// parameters from zero. A missing key throws before the MethodDescriptor is built, so the Method
// lookup is never attempted for this entry.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pCache");
parameter.setShortDescription(mResourceBundle.getString("Nucleus.setCacheGlobalComponents.param0.shortDescription"));
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setCacheGlobalComponents", new String[]{"boolean"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
// Hidden even though its parameter has a description. The flag applies to the whole method,
// whatever the parameter descriptors carry.
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setCacheGlobalComponents" + ":");
ex.printStackTrace();
}

try {
// One of the visible, described methods. The description key is read after the flags are set, so a
// missing key drops the entry even though the Method lookup has already succeeded.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getStartTime", null, null));
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.getStartTime.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getStartTime" + ":");
ex.printStackTrace();
}

try {
// Hidden getter for messageSource. Its setter follows, and the property section pairs the two
// again.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getMessageSource", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getMessageSource" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pMessageSource");
// Reference types are named by their fully qualified class name, as with
// atg.nucleus.dms.DASMessageSource here. How that string becomes a Class is up to
// methodReferenceFor.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setMessageSource", new String[]{"atg.nucleus.dms.DASMessageSource"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setMessageSource" + ":");
ex.printStackTrace();
}

try {
// A hidden accessor pair for sendD4StyleEvents. The same getter and setter form the hidden
// sendD4StyleEvents property later.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getSendD4StyleEvents", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getSendD4StyleEvents" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pSendD4StyleEvents");
// The setter takes a single primitive boolean, named pSendD4StyleEvents, with no description.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setSendD4StyleEvents", new String[]{"boolean"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setSendD4StyleEvents" + ":");
ex.printStackTrace();
}

try {
// A hidden get/set pair for oldParamBehavior with no bundle keys. Only a missing method or a
// constructor failure can drop these entries.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getOldParamBehavior", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getOldParamBehavior" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pOldParamBehavior");
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setOldParamBehavior", new String[]{"boolean"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setOldParamBehavior" + ":");
ex.printStackTrace();
}

// Two bundle lookups are involved: one for the parameter here and one for the method below. Either
// missing key drops the whole entry, because both happen before the put.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pWarn");
parameter.setShortDescription(mResourceBundle.getString("Nucleus.setWarningAboutImproperScopeAccess.param0.shortDescription"));
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setWarningAboutImproperScopeAccess", new String[]{"boolean"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden( false);
// Visible with its own description, while both readers of the same flag described below are
// hidden.
md.setShortDescription( mResourceBundle.getString("Nucleus.setWarningAboutImproperScopeAccess.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setWarningAboutImproperScopeAccess" + ":");
ex.printStackTrace();
}

try {
// Get-form reader for the same flag. The warningAboutImproperScopeAccess property later uses this
// get form as its read method.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getWarningAboutImproperScopeAccess", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getWarningAboutImproperScopeAccess" + ":");
ex.printStackTrace();
}

try {
// The is-form reader is described too, as a separate method with its own signature key. Both
// readers can therefore sit in the map side by side.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "isWarningAboutImproperScopeAccess", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.isWarningAboutImproperScopeAccess" + ":");
ex.printStackTrace();
}

// The parameter and the method each have a bundle key. The setter is visible while its getter
// below is hidden, and the logResourceNames property built later is visible.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pLogResourceNames");
parameter.setShortDescription(mResourceBundle.getString("Nucleus.setLogResourceNames.param0.shortDescription"));
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setLogResourceNames", new String[]{"boolean"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.setLogResourceNames.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setLogResourceNames" + ":");
ex.printStackTrace();
}

try {
// Hidden getter. Hiding it here does not hide the logResourceNames property, because method and
// property flags are set independently.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getLogResourceNames", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getLogResourceNames" + ":");
ex.printStackTrace();
}

// A String parameter named by its full class name java.lang.String. The parameter and method
// descriptions come from two keys that must both exist.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pDefaultRegion");
parameter.setShortDescription(mResourceBundle.getString("Nucleus.setDefaultRegion.param0.shortDescription"));
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setDefaultRegion", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.setDefaultRegion.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setDefaultRegion" + ":");
ex.printStackTrace();
}

try {
// Hidden getter matching setDefaultRegion. Together they form the visible defaultRegion property
// later.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getDefaultRegion", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getDefaultRegion" + ":");
ex.printStackTrace();
}

// Same shape as setDefaultRegion: a described String parameter and a visible, described method.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pDefaultLanguage");
parameter.setShortDescription(mResourceBundle.getString("Nucleus.setDefaultLanguage.param0.shortDescription"));
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setDefaultLanguage", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.setDefaultLanguage.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setDefaultLanguage" + ":");
ex.printStackTrace();
}

try {
// Hidden getter. The defaultLanguage property later pairs it with the setter above.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getDefaultLanguage", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getDefaultLanguage" + ":");
ex.printStackTrace();
}

try {
// No matching setter is described anywhere in this method, and the defaultLocale property later is
// read-only.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getDefaultLocale", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getDefaultLocale" + ":");
ex.printStackTrace();
}

// Visible setter with described parameter and method, paired later with the hidden getter below in
// the visible adminServerPrefix property.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pAdminServerPrefix");
parameter.setShortDescription(mResourceBundle.getString("Nucleus.setAdminServerPrefix.param0.shortDescription"));
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setAdminServerPrefix", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.setAdminServerPrefix.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setAdminServerPrefix" + ":");
ex.printStackTrace();
}

try {
// Hidden no-argument getter with no bundle key.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getAdminServerPrefix", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getAdminServerPrefix" + ":");
ex.printStackTrace();
}

// The parameter type is java.lang.Throwable. Only the method has a short description, and the
// parameter carries just its name.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pLicenseFailureException");
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setLicenseFailureException", new String[]{"java.lang.Throwable"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.setLicenseFailureException.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setLicenseFailureException" + ":");
ex.printStackTrace();
}

try {
// Hidden getter. With the setter above, it forms the visible licenseFailureException property.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getLicenseFailureException", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getLicenseFailureException" + ":");
ex.printStackTrace();
}

try {
// A read-only accessor in both places: no setter for adminServletConfiguration is described here
// or in the property section.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getAdminServletConfiguration", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getAdminServletConfiguration" + ":");
ex.printStackTrace();
}

// Setter for the path variant. Its getter follows, and both are hidden as methods and again as the
// adminServletConfigurationPath property.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pAdminServletConfigurationPath");
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setAdminServletConfigurationPath", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setAdminServletConfigurationPath" + ":");
ex.printStackTrace();
}

try {
// Hidden, no bundle key. It resolves with no parameter types.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getAdminServletConfigurationPath", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getAdminServletConfigurationPath" + ":");
ex.printStackTrace();
}

// java.util.Map is named without type arguments. A reflected parameter type is the erased class,
// so generic parameters have no place in this string.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pRemappedScopes");
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setRemappedScopes", new String[]{"java.util.Map"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setRemappedScopes" + ":");
ex.printStackTrace();
}

try {
// Hidden getter for remappedScopes, returning the same erased Map type the setter takes.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getRemappedScopes", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getRemappedScopes" + ":");
ex.printStackTrace();
}

try {
// Hidden no-argument lookup. The read-only globalNucleus property later is hidden as well.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getGlobalNucleus", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getGlobalNucleus" + ":");
ex.printStackTrace();
}

try {
// Like getGlobalNucleus, this has only a getter, and the systemNucleus property built from it is
// read-only and hidden.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getSystemNucleus", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getSystemNucleus" + ":");
ex.printStackTrace();
}

// The method is visible with a short description, while its parameter pEnableLinks has none.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pEnableLinks");
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setEnableLinks", new String[]{"boolean"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.setEnableLinks.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setEnableLinks" + ":");
ex.printStackTrace();
}

try {
// Hidden getter. The enableLinks property later joins it with the setter above and is visible.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getEnableLinks", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getEnableLinks" + ":");
ex.printStackTrace();
}

// The parameter type names the class being described, atg.nucleus.Nucleus.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pNucleus");
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "displayLicense", new String[]{"atg.nucleus.Nucleus"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.displayLicense" + ":");
ex.printStackTrace();
}

// The first of two methods taking a parameter named pFileSystemName. Each reads its own param0
// key, so the two can be described differently even though the parameter name is the same.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pFileSystemName");
parameter.setShortDescription(mResourceBundle.getString("Nucleus.getConfigurationUpdater.param0.shortDescription"));
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getConfigurationUpdater", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getConfigurationUpdater" + ":");
ex.printStackTrace();
}

// Its parameter description comes from a key distinct from getConfigurationUpdater's, even though
// both parameters are named pFileSystemName.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pFileSystemName");
parameter.setShortDescription(mResourceBundle.getString("Nucleus.getDefaultConfigurationUpdater.param0.shortDescription"));
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getDefaultConfigurationUpdater", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getDefaultConfigurationUpdater" + ":");
ex.printStackTrace();
}

// The parameter type java.lang.Object accepts any component reference. The lookup depends only on
// the name and this type string.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pComponent");
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "removeLiveComponent", new String[]{"java.lang.Object"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.removeLiveComponent" + ":");
ex.printStackTrace();
}

// Hidden, with a described String parameter named pConfigPaths. A missing key skips the entry
// before the lookup.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pConfigPaths");
parameter.setShortDescription(mResourceBundle.getString("Nucleus.getSubClasser.param0.shortDescription"));
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getSubClasser", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getSubClasser" + ":");
ex.printStackTrace();
}

// Hidden, with a described String parameter. Its parameter name is the singular pConfigPath.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pConfigPath");
parameter.setShortDescription(mResourceBundle.getString("Nucleus.getInstanceFactory.param0.shortDescription"));
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getInstanceFactory", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getInstanceFactory" + ":");
ex.printStackTrace();
}

// Hidden, and its parameter pComponentPath has no description, so this block needs no bundle key.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pComponentPath");
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getInstanceFactoryForService", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getInstanceFactoryForService" + ":");
ex.printStackTrace();
}

// Three ParameterDescriptors are named and described in signature order. param0 pComponentPath
// matches java.lang.String, param1 pService matches java.lang.Object, and param2 pNameResolver
// matches atg.naming.NameResolver. Reordering the type array without the descriptor array would
// label the parameters wrongly. All three keys are read before the lookup, so any one missing
// skips the entry without trying to resolve the method.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pComponentPath");
parameter.setShortDescription(mResourceBundle.getString("Nucleus.restartInstanceFactoryComponent.param0.shortDescription"));
ParameterDescriptor parameter1 = new ParameterDescriptor();
parameter1.setName("pService");
parameter1.setShortDescription(mResourceBundle.getString("Nucleus.restartInstanceFactoryComponent.param1.shortDescription"));
ParameterDescriptor parameter2 = new ParameterDescriptor();
parameter2.setName("pNameResolver");
parameter2.setShortDescription(mResourceBundle.getString("Nucleus.restartInstanceFactoryComponent.param2.shortDescription"));
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "restartInstanceFactoryComponent", new String[]{"java.lang.String", "java.lang.Object", "atg.naming.NameResolver"}, null), new ParameterDescriptor[]{parameter, parameter1, parameter2});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.restartInstanceFactoryComponent" + ":");
ex.printStackTrace();
}

// The first of two getConfigurations overloads; this one takes only a String. Its log message is
// identical to the next block's, so only the stack trace shows which overload failed.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pName");
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getConfigurations", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getConfigurations" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pName");
ParameterDescriptor parameter1 = new ParameterDescriptor();
parameter1.setName("pForceRefresh");
// The (String, boolean) overload. The type array and the descriptor array both have length 2 and
// are in the same order, pName then pForceRefresh.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getConfigurations", new String[]{"java.lang.String", "boolean"}, null), new ParameterDescriptor[]{parameter, parameter1});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getConfigurations" + ":");
ex.printStackTrace();
}

// Visible with no short description, so getShortDescription falls back to the display name, which
// by default is the method name. The java.io.File parameter matches the write method of the
// write-only documentRoot property later.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pPath");
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setDocumentRoot", new String[]{"java.io.File"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden( false);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setDocumentRoot" + ":");
ex.printStackTrace();
}

try {
// The start of a run of visible, described no-argument getters. Each reads its own key after its
// flags are set, so they fail or succeed independently.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getConfigurationFinder", null, null));
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.getConfigurationFinder.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getConfigurationFinder" + ":");
ex.printStackTrace();
}

try {
// Visible and described. The read-only configurationFileSystems property later is also visible.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getConfigurationFileSystems", null, null));
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.getConfigurationFileSystems.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getConfigurationFileSystems" + ":");
ex.printStackTrace();
}

try {
// Visible and described. The beanConfigurator property later is read-only.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getBeanConfigurator", null, null));
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.getBeanConfigurator.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getBeanConfigurator" + ":");
ex.printStackTrace();
}

try {
// Visible and described. No setter is described for propertyValueFormatters anywhere in this file.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getPropertyValueFormatters", null, null));
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.getPropertyValueFormatters.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getPropertyValueFormatters" + ":");
ex.printStackTrace();
}

// The single-String overload of getConfigurationCacheEntry. Its log message matches the next
// block's, as with getConfigurations.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pConfigName");
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getConfigurationCacheEntry", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getConfigurationCacheEntry" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pConfigName");
ParameterDescriptor parameter1 = new ParameterDescriptor();
parameter1.setName("pForceRefresh");
// The (String, boolean) overload. Its parameter names, pConfigName and pForceRefresh, follow the
// same pairing as the second getConfigurations overload.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getConfigurationCacheEntry", new String[]{"java.lang.String", "boolean"}, null), new ParameterDescriptor[]{parameter, parameter1});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getConfigurationCacheEntry" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pConfigName");
// Hidden, with one String parameter named pConfigName, like the cache-entry getters above.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "removeConfigurationCacheEntry", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.removeConfigurationCacheEntry" + ":");
ex.printStackTrace();
}

try {
// Visible, described, and takes no parameters.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "waitForInitialization", null, null));
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.waitForInitialization.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.waitForInitialization" + ":");
ex.printStackTrace();
}

try {
// Here the getter is visible and the setter below is hidden, the reverse of the logResourceNames
// pair.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getCreateSourceTemplates", null, null));
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.getCreateSourceTemplates.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getCreateSourceTemplates" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pCreateSourceTemplates");
// Hidden setter with a boolean parameter. The createSourceTemplates property later is visible
// regardless.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setCreateSourceTemplates", new String[]{"boolean"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setCreateSourceTemplates" + ":");
ex.printStackTrace();
}

try {
// Visible and described. The matching nameUnresolver property later is read-only.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getNameUnresolver", null, null));
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.getNameUnresolver.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getNameUnresolver" + ":");
ex.printStackTrace();
}

// These are the same two methods the component event set names. Describing them here as methods is
// independent of that event set, so either can fail without affecting the other. The parameter is
// simply named l.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("l");
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "addComponentListener", new String[]{"atg.nucleus.ComponentListener"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.addComponentListener.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.addComponentListener" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("l");
// Hidden, while addComponentListener above is visible.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "removeComponentListener", new String[]{"atg.nucleus.ComponentListener"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.removeComponentListener" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pListeners");
// Array types are written with trailing brackets, as in atg.nucleus.ComponentListener[]. The
// additionalComponentListeners property later is write-only and uses this method.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setAdditionalComponentListeners", new String[]{"atg.nucleus.ComponentListener[]"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setAdditionalComponentListeners" + ":");
ex.printStackTrace();
}

// setExpert(false) sits alongside a named attribute PCCexpert holding the string true. The two are
// separate: the standard expert flag stays false, and FeatureDescriptor.setValue stores the
// attribute for any reader that asks for it by name. Nothing in this file reads it.
try {
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getConfigurationListeners", null, null));
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.getConfigurationListeners.shortDescription"));
md.setValue("PCCexpert", "true");
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getConfigurationListeners" + ":");
ex.printStackTrace();
}

// Carries the same PCCexpert attribute as the getter above and as the configurationListeners
// property later, along with its own description key.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pConfigurationListeners");
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setConfigurationListeners", new String[]{"atg.nucleus.ConfigurationListener[]"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.setConfigurationListeners.shortDescription"));
md.setValue("PCCexpert", "true");
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setConfigurationListeners" + ":");
ex.printStackTrace();
}

// Matches the add method named by the configuration event set, described here as an ordinary
// visible method.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("l");
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "addConfigurationListener", new String[]{"atg.nucleus.ConfigurationListener"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.addConfigurationListener.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.addConfigurationListener" + ":");
ex.printStackTrace();
}

// Hidden counterpart of addConfigurationListener, with the same single parameter named l.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("l");
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "removeConfigurationListener", new String[]{"atg.nucleus.ConfigurationListener"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.removeConfigurationListener" + ":");
ex.printStackTrace();
}

// Takes an atg.nucleus.ConfigurationEvent parameter named evt. Hidden, with no bundle key.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("evt");
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "fireConfigurationUpdated", new String[]{"atg.nucleus.ConfigurationEvent"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.fireConfigurationUpdated" + ":");
ex.printStackTrace();
}

// Same shape as fireConfigurationUpdated. A failure in one leaves the other in the map.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("evt");
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "fireConfigurationDeleted", new String[]{"atg.nucleus.ConfigurationEvent"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.fireConfigurationDeleted" + ":");
ex.printStackTrace();
}

// Visible getter. The setter below is hidden, yet the initialServiceName property later is
// visible.
try {
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getInitialServiceName", null, null));
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.getInitialServiceName.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getInitialServiceName" + ":");
ex.printStackTrace();
}

// Hidden String setter with no description.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pInitialServiceName");
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setInitialServiceName", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setInitialServiceName" + ":");
ex.printStackTrace();
}

// Visible and described. Its setter follows as a hidden method, and the
// configurationCompileCommand property is visible.
try {
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getConfigurationCompileCommand", null, null));
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.getConfigurationCompileCommand.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getConfigurationCompileCommand" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pConfigurationCompileCommand");
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setConfigurationCompileCommand", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setConfigurationCompileCommand" + ":");
ex.printStackTrace();
}

// Visible is-form getter. Its setter is a separate block further down, after
// setRegisterNucleusShutdownHook.
try {
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "isGCAfterStartup", null, null));
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.isGCAfterStartup.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.isGCAfterStartup" + ":");
ex.printStackTrace();
}

// This block sits between the isGCAfterStartup getter and its setter. Entries are keyed in a map
// that does not keep insertion order, so block order has no effect on the result.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pRegisterNucleusShutdownHook");
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setRegisterNucleusShutdownHook", new String[]{"boolean"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setRegisterNucleusShutdownHook" + ":");
ex.printStackTrace();
}

// Hidden boolean setter. With isGCAfterStartup, it forms the GCAfterStartup property later.
try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pGCAfterStartup");
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setGCAfterStartup", new String[]{"boolean"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setGCAfterStartup" + ":");
ex.printStackTrace();
}

// Visible with no short description, so tools show the display name.
try {
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getConfigurationCheckMilliseconds", null, null));
md.setExpert( false);
md.setHidden( false);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getConfigurationCheckMilliseconds" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pConfigurationCheckMilliseconds");
// The parameter type is the primitive name long. The configurationCheckMilliseconds property later
// checks that this matches the getter's return type.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setConfigurationCheckMilliseconds", new String[]{"long"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setConfigurationCheckMilliseconds" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pBeforeStartupComponentProcessors");
// An array parameter of atg.nucleus.StartupComponentProcessor. Hidden, with no description.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setBeforeStartupComponentProcessors", new String[]{"atg.nucleus.StartupComponentProcessor[]"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setBeforeStartupComponentProcessors" + ":");
ex.printStackTrace();
}

try {
// Hidden getter returning the processor array that the setter above takes.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getBeforeStartupComponentProcessors", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getBeforeStartupComponentProcessors" + ":");
ex.printStackTrace();
}

try {
// Visible and described. The setter below is hidden, and the checkFileNameCase property is
// visible.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getCheckFileNameCase", null, null));
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.getCheckFileNameCase.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getCheckFileNameCase" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pCheckCase");
// The parameter is named pCheckCase, which need not match the property name. Only position links
// it to the boolean parameter.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setCheckFileNameCase", new String[]{"boolean"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setCheckFileNameCase" + ":");
ex.printStackTrace();
}

try {
// Visible and described. Its setter below takes a parameter named pUseFinder.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getUseJavaConfigurationFinder", null, null));
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.getUseJavaConfigurationFinder.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getUseJavaConfigurationFinder" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pUseFinder");
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setUseJavaConfigurationFinder", new String[]{"boolean"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setUseJavaConfigurationFinder" + ":");
ex.printStackTrace();
}

try {
// Visible and described. The setter that follows is hidden.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getCheckForSerFiles", null, null));
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.getCheckForSerFiles.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getCheckForSerFiles" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pCheckForSerFiles");
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setCheckForSerFiles", new String[]{"boolean"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setCheckForSerFiles" + ":");
ex.printStackTrace();
}

try {
// A hidden get/set pair for registerSessionComponents with no bundle keys. The
// registerRequestComponents pair below has the same shape.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getRegisterSessionComponents", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getRegisterSessionComponents" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pRegisterSessionComponents");
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setRegisterSessionComponents", new String[]{"boolean"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setRegisterSessionComponents" + ":");
ex.printStackTrace();
}

try {
// Hidden getter for registerRequestComponents. The setter comes next.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getRegisterRequestComponents", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getRegisterRequestComponents" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pRegisterRequestComponents");
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setRegisterRequestComponents", new String[]{"boolean"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setRegisterRequestComponents" + ":");
ex.printStackTrace();
}

try {
// Visible, described and read-only. No setter for javaConfigurationClassLoaders is described.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getJavaConfigurationClassLoaders", null, null));
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.getJavaConfigurationClassLoaders.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getJavaConfigurationClassLoaders" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pEnvironment");
// The parameter type is java.util.Properties. The method is visible and described, while its
// getter below is hidden.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setEnvironment", new String[]{"java.util.Properties"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.setEnvironment.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setEnvironment" + ":");
ex.printStackTrace();
}

try {
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getEnvironment", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getEnvironment" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pRelativePathPrefix");
// Visible setter with a description on the method only. The getter below is hidden.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setRelativePathPrefix", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.setRelativePathPrefix.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setRelativePathPrefix" + ":");
ex.printStackTrace();
}

try {
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getRelativePathPrefix", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getRelativePathPrefix" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pConfigPath");
// The parameter type is java.io.File[]. This setter pairs with the no-argument getConfigPath
// below, not with the String overload described later.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setConfigPath", new String[]{"java.io.File[]"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.setConfigPath.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setConfigPath" + ":");
ex.printStackTrace();
}

try {
// The no-argument getConfigPath. A second, String-taking overload is described further down, and
// their signature keys differ.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getConfigPath", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getConfigPath" + ":");
ex.printStackTrace();
}

try {
// Visible and described. configPathNames is read-only in the property section.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getConfigPathNames", null, null));
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.getConfigPathNames.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getConfigPathNames" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pNextServlet");
// Visible String setter with a method description. Its getter below is hidden.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setNextServlet", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.setNextServlet.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setNextServlet" + ":");
ex.printStackTrace();
}

try {
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getNextServlet", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getNextServlet" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pApplicationURLs");
// Visible with no description at all, for either the method or its String[] parameter.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setApplicationURLs", new String[]{"java.lang.String[]"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden( false);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setApplicationURLs" + ":");
ex.printStackTrace();
}

try {
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getApplicationURLs", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getApplicationURLs" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pApplicationNames");
// Same shape as setApplicationURLs: visible, with no description.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setApplicationNames", new String[]{"java.lang.String[]"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden( false);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setApplicationNames" + ":");
ex.printStackTrace();
}

try {
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getApplicationNames", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getApplicationNames" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pAllowedClassNames");
// Visible with a method description. The parameter type is String[].
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setAllowedClassNames", new String[]{"java.lang.String[]"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.setAllowedClassNames.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setAllowedClassNames" + ":");
ex.printStackTrace();
}

try {
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getAllowedClassNames", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getAllowedClassNames" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pAllowedClassNamesSignature");
// The parameter type is written as byte[]. The method is visible with no description.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setAllowedClassNamesSignature", new String[]{"byte[]"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden( false);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setAllowedClassNamesSignature" + ":");
ex.printStackTrace();
}

try {
// Hidden getter returning the byte array that the setter above takes.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getAllowedClassNamesSignature", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getAllowedClassNamesSignature" + ":");
ex.printStackTrace();
}

try {
// Visible and described. The read-only allowedClasses property later uses it.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getAllowedClasses", null, null));
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.getAllowedClasses.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getAllowedClasses" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pComponent");
// Hidden, with a described Object parameter named pComponent.
parameter.setShortDescription(mResourceBundle.getString("Nucleus.getAbsoluteNameOf.param0.shortDescription"));
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getAbsoluteNameOf", new String[]{"java.lang.Object"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getAbsoluteNameOf" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pElement");
// The parameter type atg.naming.NameContextElement is given by full name. Hidden, with no
// description.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getAbsoluteName", new String[]{"atg.naming.NameContextElement"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getAbsoluteName" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pElement");
ParameterDescriptor parameter1 = new ParameterDescriptor();
parameter1.setName("pName");
// Two parameters, NameContextElement then String. The descriptor array lists pElement and pName in
// the same order.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getAbsoluteElementName", new String[]{"atg.naming.NameContextElement", "java.lang.String"}, null), new ParameterDescriptor[]{parameter, parameter1});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getAbsoluteElementName" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pName");
// The first of two resolveName overloads; this one takes atg.nucleus.naming.ComponentName first.
// Both overloads read the same three keys, so their parameter descriptions are identical even
// though the first parameter type differs.
parameter.setShortDescription(mResourceBundle.getString("Nucleus.resolveName(pName,pNameContext,pCreate).param0.shortDescription"));
ParameterDescriptor parameter1 = new ParameterDescriptor();
parameter1.setName("pNameContext");
parameter1.setShortDescription(mResourceBundle.getString("Nucleus.resolveName(pName,pNameContext,pCreate).param1.shortDescription"));
ParameterDescriptor parameter2 = new ParameterDescriptor();
parameter2.setName("pCreate");
parameter2.setShortDescription(mResourceBundle.getString("Nucleus.resolveName(pName,pNameContext,pCreate).param2.shortDescription"));
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "resolveName", new String[]{"atg.nucleus.naming.ComponentName", "atg.naming.NameContext", "boolean"}, null), new ParameterDescriptor[]{parameter, parameter1, parameter2});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.resolveName" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pName");
parameter.setShortDescription(mResourceBundle.getString("Nucleus.resolveName(pName,pNameContext,pCreate).param0.shortDescription"));
ParameterDescriptor parameter1 = new ParameterDescriptor();
parameter1.setName("pNameContext");
parameter1.setShortDescription(mResourceBundle.getString("Nucleus.resolveName(pName,pNameContext,pCreate).param1.shortDescription"));
ParameterDescriptor parameter2 = new ParameterDescriptor();
parameter2.setName("pCreate");
parameter2.setShortDescription(mResourceBundle.getString("Nucleus.resolveName(pName,pNameContext,pCreate).param2.shortDescription"));
// The String-first overload. Its descriptor array is built exactly like the previous block's, and
// only the first entry in the type array differs.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "resolveName", new String[]{"java.lang.String", "atg.naming.NameContext", "boolean"}, null), new ParameterDescriptor[]{parameter, parameter1, parameter2});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.resolveName" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pService");
// The parameter type is atg.nucleus.Validateable. Hidden, with no description.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "registerValidateableService", new String[]{"atg.nucleus.Validateable"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.registerValidateableService" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pServletConfig");
// The servlet API types are named by string. If resolving them fails with an Error rather than an
// exception, the catch of Throwable still confines the loss to this entry.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "init", new String[]{"javax.servlet.ServletConfig"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.init" + ":");
ex.printStackTrace();
}

try {
// Visible and described. The servletConfig property later is read-only and visible.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getServletConfig", null, null));
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.getServletConfig.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getServletConfig" + ":");
ex.printStackTrace();
}

try {
// Visible and described. It is the read method for the servletContext property.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getServletContext", null, null));
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.getServletContext.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getServletContext" + ":");
ex.printStackTrace();
}

try {
// Visible and described. It is the read method for the servletInfo property.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getServletInfo", null, null));
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.getServletInfo.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getServletInfo" + ":");
ex.printStackTrace();
}

try {
// Visible and described. It takes no parameters.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "destroy", null, null));
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.destroy.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.destroy" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pRequest");
ParameterDescriptor parameter1 = new ParameterDescriptor();
parameter1.setName("pResponse");
// The first of two service overloads, taking javax.servlet.ServletRequest and ServletResponse. Its
// log message matches the HTTP overload's.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "service", new String[]{"javax.servlet.ServletRequest", "javax.servlet.ServletResponse"}, null), new ParameterDescriptor[]{parameter, parameter1});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.service" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pRequest");
ParameterDescriptor parameter1 = new ParameterDescriptor();
parameter1.setName("pResponse");
// The HTTP overload. It has the same parameter names as the block above but different type
// strings, so its signature key differs.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "service", new String[]{"javax.servlet.http.HttpServletRequest", "javax.servlet.http.HttpServletResponse"}, null), new ParameterDescriptor[]{parameter, parameter1});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.service" + ":");
ex.printStackTrace();
}

try {
// Hidden is-form getter. The read-only singleNucleus property is the first built in the property
// section.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "isSingleNucleus", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.isSingleNucleus" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pServerName");
// The String overload of getConfigPath, with a parameter named pServerName. Its key differs from
// the no-argument overload's, so both are kept.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getConfigPath", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getConfigPath" + ":");
ex.printStackTrace();
}

try {
// Visible and described. shellRestart is read-only in the property section.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getShellRestart", null, null));
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.getShellRestart.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getShellRestart" + ":");
ex.printStackTrace();
}

try {
// Hidden is-form getter. The stopping property later is read-only and hidden.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "isStopping", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.isStopping" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pReferenceCount");
// The parameter type is the primitive name int. The parameter and the method each read their own
// key.
parameter.setShortDescription(mResourceBundle.getString("Nucleus.setReferenceCount.param0.shortDescription"));
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setReferenceCount", new String[]{"int"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.setReferenceCount.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setReferenceCount" + ":");
ex.printStackTrace();
}

try {
// Hidden getter. The referenceCount property later is visible and pairs it with the setter above.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getReferenceCount", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getReferenceCount" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pComponentProxyFactory");
// Hidden, although the parameter has a description key that must exist for the entry to survive.
parameter.setShortDescription(mResourceBundle.getString("Nucleus.setComponentProxyFactory.param0.shortDescription"));
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setComponentProxyFactory", new String[]{"atg.nucleus.ComponentProxyFactory"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setComponentProxyFactory" + ":");
ex.printStackTrace();
}

try {
// Hidden getter. The componentProxyFactory property is also hidden.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getComponentProxyFactory", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getComponentProxyFactory" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pCreationFilter");
// The parameter type is atg.nucleus.ConfigCreationFilter. Hidden, with no description.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setCreationFilter", new String[]{"atg.nucleus.ConfigCreationFilter"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setCreationFilter" + ":");
ex.printStackTrace();
}

try {
// Hidden getter for the filter set above.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getCreationFilter", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getCreationFilter" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pDebugComponentLocking");
// Hidden boolean setter. Its reader below uses the is-form.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setDebugComponentLocking", new String[]{"boolean"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setDebugComponentLocking" + ":");
ex.printStackTrace();
}

try {
// Is-form reader. The debugComponentLocking property later pairs it with the setter above.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "isDebugComponentLocking", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.isDebugComponentLocking" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pComponentLockManager");
// The parameter type is atg.nucleus.ComponentLockManager. Hidden, with no description.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setComponentLockManager", new String[]{"atg.nucleus.ComponentLockManager"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setComponentLockManager" + ":");
ex.printStackTrace();
}

try {
// Hidden getter. The componentLockManager property is hidden as well.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getComponentLockManager", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getComponentLockManager" + ":");
ex.printStackTrace();
}

try {
// Hidden getter. configFileSystems is read-only in the property section.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getConfigFileSystems", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getConfigFileSystems" + ":");
ex.printStackTrace();
}

try {
// Hidden is-form getter with no setter described.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "isConfigFileSystemsCreated", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.isConfigFileSystemsCreated" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pDisableConfigurationCache");
// Hidden boolean setter. Its reader below is the is-form isDisableConfigurationCache.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setDisableConfigurationCache", new String[]{"boolean"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setDisableConfigurationCache" + ":");
ex.printStackTrace();
}

try {
// Is-form reader for disableConfigurationCache.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "isDisableConfigurationCache", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.isDisableConfigurationCache" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pPreInitialServiceName");
// Hidden String setter. It pairs with the hidden getter below in the preInitialServiceName
// property.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setPreInitialServiceName", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setPreInitialServiceName" + ":");
ex.printStackTrace();
}

try {
// Hidden getter with no bundle key.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getPreInitialServiceName", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getPreInitialServiceName" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pName");
// Hidden, with a described String parameter named pName.
parameter.setShortDescription(mResourceBundle.getString("Nucleus.isFilteredComponent.param0.shortDescription"));
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "isFilteredComponent", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.isFilteredComponent" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pConfigurationPropertyExceptionFilter");
// Visible, with descriptions on both the parameter and the method, so two keys must exist.
parameter.setShortDescription(mResourceBundle.getString("Nucleus.setConfigurationPropertyExceptionFilter.param0.shortDescription"));
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setConfigurationPropertyExceptionFilter", new String[]{"atg.nucleus.ConfigurationPropertyFilter"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.setConfigurationPropertyExceptionFilter.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setConfigurationPropertyExceptionFilter" + ":");
ex.printStackTrace();
}

try {
// Hidden getter, while its setter above is visible. The property later is visible.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getConfigurationPropertyExceptionFilter", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getConfigurationPropertyExceptionFilter" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pDumpReferenceChains");
// Hidden boolean setter. Its reader below uses the is-form.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setDumpReferenceChains", new String[]{"boolean"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setDumpReferenceChains" + ":");
ex.printStackTrace();
}

try {
// Is-form reader for dumpReferenceChains.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "isDumpReferenceChains", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.isDumpReferenceChains" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pRemoveInitialLogListeners");
// Hidden boolean setter. Its reader below uses the is-form.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setRemoveInitialLogListeners", new String[]{"boolean"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setRemoveInitialLogListeners" + ":");
ex.printStackTrace();
}

try {
// Is-form reader for removeInitialLogListeners.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "isRemoveInitialLogListeners", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.isRemoveInitialLogListeners" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pOriginalConfigPath");
// Hidden String setter. The originalConfigPath property is hidden too.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setOriginalConfigPath", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setOriginalConfigPath" + ":");
ex.printStackTrace();
}

try {
// Hidden getter with no bundle key.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getOriginalConfigPath", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getOriginalConfigPath" + ":");
ex.printStackTrace();
}

try {
// Hidden and read-only. The scopeManager property later names atg.nucleus.GlobalScopeManager as
// the return type.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getScopeManager", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getScopeManager" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pBean");
ParameterDescriptor parameter1 = new ParameterDescriptor();
parameter1.setName("pPropertyName");
// Two parameters, java.lang.Object then java.lang.String, named pBean and pPropertyName in the
// same order.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "isConfigurationExceptionWarning", new String[]{"java.lang.Object", "java.lang.String"}, null), new ParameterDescriptor[]{parameter, parameter1});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.isConfigurationExceptionWarning" + ":");
ex.printStackTrace();
}

try {
// Visible and described. It takes no parameters.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "stopService", null, null));
md.setExpert( false);
md.setHidden( false);
md.setShortDescription( mResourceBundle.getString("Nucleus.stopService.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.stopService" + ":");
ex.printStackTrace();
}

try {
// Hidden, yet it still reads a short description key. A missing key drops the entry even though
// the description would not normally be shown.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getUserAuthority", null, null));
md.setExpert( false);
md.setHidden(true);
md.setShortDescription( mResourceBundle.getString("Nucleus.getUserAuthority.shortDescription"));
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getUserAuthority" + ":");
ex.printStackTrace();
}

try {
// Hidden read-only getter. The securityDomain property is built from it.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getSecurityDomain", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getSecurityDomain" + ":");
ex.printStackTrace();
}

try {
// Hidden getter. The classLoader property pairs it with the setter below.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getClassLoader", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getClassLoader" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pClassLoader");
// The parameter type is java.lang.ClassLoader. Hidden, with no description.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setClassLoader", new String[]{"java.lang.ClassLoader"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setClassLoader" + ":");
ex.printStackTrace();
}

try {
// Hidden, with no parameters and no bundle key.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "parseNucleusClassPath", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.parseNucleusClassPath" + ":");
ex.printStackTrace();
}

try {
// Hidden, with no parameters and no bundle key.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "makeNewClassLoader", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.makeNewClassLoader" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pClassName");
// Hidden, with a single String parameter named pClassName.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "loadClass", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.loadClass" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pClassLoader");
// Three described parameters in signature order: a ClassLoader, then two Strings. The two String
// slots are told apart only by position, so pConfig must stay before pPathPrefix in both arrays.
parameter.setShortDescription(mResourceBundle.getString("Nucleus.spawnNucleus.param0.shortDescription"));
ParameterDescriptor parameter1 = new ParameterDescriptor();
parameter1.setName("pConfig");
parameter1.setShortDescription(mResourceBundle.getString("Nucleus.spawnNucleus.param1.shortDescription"));
ParameterDescriptor parameter2 = new ParameterDescriptor();
parameter2.setName("pPathPrefix");
parameter2.setShortDescription(mResourceBundle.getString("Nucleus.spawnNucleus.param2.shortDescription"));
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "spawnNucleus", new String[]{"java.lang.ClassLoader", "java.lang.String", "java.lang.String"}, null), new ParameterDescriptor[]{parameter, parameter1, parameter2});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.spawnNucleus" + ":");
ex.printStackTrace();
}

try {
// Hidden getter. The nucleusRegistry property pairs it with the setter below.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getNucleusRegistry", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getNucleusRegistry" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pNucleusRegistry");
// Hidden, with a described parameter of type atg.nucleus.registry.NucleusRegistry.
parameter.setShortDescription(mResourceBundle.getString("Nucleus.setNucleusRegistry.param0.shortDescription"));
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setNucleusRegistry", new String[]{"atg.nucleus.registry.NucleusRegistry"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setNucleusRegistry" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pArgs");
// main, with its String[] parameter named pArgs, is described like any other hidden method.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "main", new String[]{"java.lang.String[]"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.main" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pArgs");
// Same parameter shape as main, under a different name, so it gets its own signature key.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "startNucleus", new String[]{"java.lang.String[]"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.startNucleus" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pArgs");
// A third String[] method, also with a parameter named pArgs.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "startNucleusCheckLicense", new String[]{"java.lang.String[]"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.startNucleusCheckLicense" + ":");
ex.printStackTrace();
}

try {
// Hidden is-form getter. The firstTime property is read-only.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "isFirstTime", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.isFirstTime" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pTime");
// The parameter type is long. The next block has the same shape under a different name.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "addCachedResolveTime", new String[]{"long"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.addCachedResolveTime" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pTime");
// Differs from addCachedResolveTime only in name, which is enough for a distinct key.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "addUnCachedResolveTime", new String[]{"long"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.addUnCachedResolveTime" + ":");
ex.printStackTrace();
}

try {
// Hidden, with no parameters and no bundle key.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "reportCachePerformance", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.reportCachePerformance" + ":");
ex.printStackTrace();
}

try {
// Hidden getter. The enableClassReplacement property pairs it with the setter below.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getEnableClassReplacement", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getEnableClassReplacement" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pEnableClassReplacement");
// Hidden boolean setter with no description.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setEnableClassReplacement", new String[]{"boolean"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setEnableClassReplacement" + ":");
ex.printStackTrace();
}

try {
// Hidden getter whose return type is the erased java.util.Map.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "getClassReplacementMap", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.getClassReplacementMap" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pClassReplacementMap");
// Hidden, although its parameter reads a description key.
parameter.setShortDescription(mResourceBundle.getString("Nucleus.setClassReplacementMap.param0.shortDescription"));
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "setClassReplacementMap", new String[]{"java.util.Map"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.setClassReplacementMap" + ":");
ex.printStackTrace();
}

try {
// Hidden, with no parameters. stopService, described earlier, is visible.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "doStopService", null, null));
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.doStopService" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pPostStartupAction");
// Hidden, with a described parameter of type atg.nucleus.PostStartupAction.
parameter.setShortDescription(mResourceBundle.getString("Nucleus.addPostStartupAction.param0.shortDescription"));
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "addPostStartupAction", new String[]{"atg.nucleus.PostStartupAction"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.addPostStartupAction" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pPostShutdownAction");
// The first addPostShutdownAction overload. Unlike resolveName, the two overloads use different
// keys, each spelling out its own parameter list in parentheses.
parameter.setShortDescription(mResourceBundle.getString("Nucleus.addPostShutdownAction(pPostShutdownAction).param0.shortDescription"));
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "addPostShutdownAction", new String[]{"atg.nucleus.PostShutdownAction"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.addPostShutdownAction" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pPostShutdownAction");
// The two-parameter overload, with its own param0 and param1 keys. pAddToEnd is the boolean in
// second position.
parameter.setShortDescription(mResourceBundle.getString("Nucleus.addPostShutdownAction(pPostShutdownAction,pAddToEnd).param0.shortDescription"));
ParameterDescriptor parameter1 = new ParameterDescriptor();
parameter1.setName("pAddToEnd");
parameter1.setShortDescription(mResourceBundle.getString("Nucleus.addPostShutdownAction(pPostShutdownAction,pAddToEnd).param1.shortDescription"));
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "addPostShutdownAction", new String[]{"atg.nucleus.PostShutdownAction", "boolean"}, null), new ParameterDescriptor[]{parameter, parameter1});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.addPostShutdownAction" + ":");
ex.printStackTrace();
}

try {
ParameterDescriptor parameter = new ParameterDescriptor();
parameter.setName("pLogListener");
// The add method the log event set names, described here as a hidden method. No remove counterpart
// is described.
MethodDescriptor md = new MethodDescriptor(methodReferenceFor (Nucleus.class, "addLogListener", new String[]{"atg.nucleus.logging.LogListener"}, null), new ParameterDescriptor[]{parameter});
md.setExpert( false);
md.setHidden(true);
      beanMethods.put(methodSignature(md.getMethod()), md);
} catch (Throwable ex) {

System.err.println("Error adding method descriptor " + "atg.nucleus.Nucleus.addLogListener" + ":");
ex.printStackTrace();
}


// The map of surviving method descriptors goes to the inherited helper, and whatever it returns
// becomes the cached methodDescriptors.
methodDescriptors = mergeSuperclassMethodBeanInfos(atg.nucleus.Nucleus.class, hackBeanInfo, beanMethods);
}

    //-------------------------------------
    private void generatePropertyDescriptorData() {

        // Loads the bundle before the property description lookups below, and supplies the
        // instance for the property merge at the end.
        NucleusBeanInfo hackBeanInfo = getNucleusBeanInfo();

        // - - - - - - - - - - - - - - - - - - - - - - -         
        ConcurrentHashMap propertyDescriptors = new ConcurrentHashMap();
        
        // prop is reused across the blocks. A failing constructor leaves it holding the previous
        // block's descriptor, but the catch skips the put, so that stale value is never stored
        // again.
        PropertyDescriptor prop;
        
        // A read-only property: the three-argument PropertyDescriptor constructor gets a getter
        // and a null setter. The constructor rejects a read method that takes arguments or returns
        // void, throwing IntrospectionException. The fourth argument to methodReferenceFor names
        // the expected return type as a string, and it is void for the setters.
        try {
            prop = new PropertyDescriptor("singleNucleus", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "isSingleNucleus", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                // Neither bound nor constrained, so tools expect no property change or veto
                // events. setPropertyEditorClass(null) sets no explicit editor, so
                // createPropertyEditor returns null and a tool must look one up by type. Every
                // block in this method sets these flags the same way.
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            // Keyed by property name. Each name appears once in this method, so no block replaces
            // another.
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.singleNucleus:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write, with a getter returning int and a setter taking int. The constructor
            // compares the two types and throws IntrospectionException on a mismatch, so changing
            // one method's signature without the other drops this property.
            prop = new PropertyDescriptor("referenceCount", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getReferenceCount", null, "int"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setReferenceCount", new String[] {"int"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            // Property keys follow the pattern Nucleus.<propertyName>.shortDescription, separate
            // from method keys such as Nucleus.setReferenceCount.shortDescription.
            prop.setShortDescription(mResourceBundle.getString("Nucleus.referenceCount.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.referenceCount:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-only and hidden, with the return type java.util.Locale. No setter is described
            // in either section.
            prop = new PropertyDescriptor("defaultLocale", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getDefaultLocale", null, "java.util.Locale"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.defaultLocale:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Uses the get-form reader. The is-form isWarningAboutImproperScopeAccess, described
            // as a method earlier, is not part of this property.
            prop = new PropertyDescriptor("warningAboutImproperScopeAccess", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getWarningAboutImproperScopeAccess", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setWarningAboutImproperScopeAccess", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.warningAboutImproperScopeAccess.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.warningAboutImproperScopeAccess:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Write-only: a null read method and a setter taking java.io.File. With no getter, the
            // property type comes from the setter's single parameter.
            prop = new PropertyDescriptor("documentRoot", //$NON-NLS-1$
                            null,
                            methodReferenceFor(Nucleus.class, "setDocumentRoot", new String[] {"java.io.File"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.documentRoot:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-only and visible, with a description key read after the flags.
            prop = new PropertyDescriptor("beanConfigurator", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getBeanConfigurator", null, "atg.nucleus.BeanConfigurator"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.beanConfigurator.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.beanConfigurator:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-only and visible. The return type is atg.nucleus.AllowedClasses.
            prop = new PropertyDescriptor("allowedClasses", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getAllowedClasses", null, "atg.nucleus.AllowedClasses"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.allowedClasses.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.allowedClasses:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Visible as a property even though setInitialServiceName was hidden as a method.
            // Method and property flags are set independently.
            prop = new PropertyDescriptor("initialServiceName", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getInitialServiceName", null, "java.lang.String"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setInitialServiceName", new String[] {"java.lang.String"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.initialServiceName.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.initialServiceName:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-only and hidden, mirroring the hidden method descriptor for getSystemNucleus.
            prop = new PropertyDescriptor("systemNucleus", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getSystemNucleus", null, "atg.nucleus.Nucleus"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.systemNucleus:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // The getter is requested with no parameter types, and a read method must take none,
            // so only the no-argument getConfigPath fits here. Both sides use the java.io.File[]
            // type.
            prop = new PropertyDescriptor("configPath", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getConfigPath", null, "java.io.File[]"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setConfigPath", new String[] {"java.io.File[]"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.configPath.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.configPath:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-only and visible, with its own property-level description key.
            prop = new PropertyDescriptor("propertyValueFormatters", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getPropertyValueFormatters", null, "atg.nucleus.PropertyValueFormatters"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.propertyValueFormatters.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.propertyValueFormatters:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and hidden, typed atg.nucleus.ConfigCreationFilter on both sides.
            prop = new PropertyDescriptor("creationFilter", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getCreationFilter", null, "atg.nucleus.ConfigCreationFilter"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setCreationFilter", new String[] {"atg.nucleus.ConfigCreationFilter"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.creationFilter:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-only and visible. It is a different map key from configFileSystems below, which
            // has another type and is hidden.
            prop = new PropertyDescriptor("configurationFileSystems", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getConfigurationFileSystems", null, "atg.nucleus.ConfigurationFileSystems"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.configurationFileSystems.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.configurationFileSystems:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // The is-form read method maps to the property name without its prefix. Read-only and
            // hidden.
            prop = new PropertyDescriptor("firstTime", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "isFirstTime", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.firstTime:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // The type is the array atg.vfs.VirtualFileSystem[]. Read-only and hidden.
            prop = new PropertyDescriptor("configFileSystems", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getConfigFileSystems", null, "atg.vfs.VirtualFileSystem[]"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.configFileSystems:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and hidden, typed java.lang.ClassLoader on both sides.
            prop = new PropertyDescriptor("classLoader", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getClassLoader", null, "java.lang.ClassLoader"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setClassLoader", new String[] {"java.lang.ClassLoader"}, "void"));             //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.classLoader:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and hidden, built from the two hidden String methods described earlier.
            prop = new PropertyDescriptor("preInitialServiceName", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getPreInitialServiceName", null, "java.lang.String"),                              //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setPreInitialServiceName", new String[] {"java.lang.String"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.preInitialServiceName:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-only and visible, with a property-level description.
            prop = new PropertyDescriptor("configurationFinder", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getConfigurationFinder", null, "atg.nucleus.ConfigurationFinder"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.configurationFinder.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.configurationFinder:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and hidden. The getter and setter must agree on
            // atg.nucleus.ComponentProxyFactory.
            prop = new PropertyDescriptor("componentProxyFactory", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getComponentProxyFactory", null, "atg.nucleus.ComponentProxyFactory"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setComponentProxyFactory", new String[] {"atg.nucleus.ComponentProxyFactory"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.componentProxyFactory:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and visible. The hidden getter and the visible setter from the method
            // section are combined here.
            prop = new PropertyDescriptor("defaultRegion", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getDefaultRegion", null, "java.lang.String"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setDefaultRegion", new String[] {"java.lang.String"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.defaultRegion.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.defaultRegion:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-only and hidden, typed atg.nucleus.ComponentSecurityDomain.
            prop = new PropertyDescriptor("securityDomain", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getSecurityDomain", null, "atg.nucleus.ComponentSecurityDomain"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.securityDomain:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and hidden, over the String path accessors.
            prop = new PropertyDescriptor("adminServletConfigurationPath", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getAdminServletConfigurationPath", null, "java.lang.String"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setAdminServletConfigurationPath", new String[] {"java.lang.String"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.adminServletConfigurationPath:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Write-only and hidden. The matching read side is a separate property,
            // cachingGlobalComponents, built from isCachingGlobalComponents, so the two names
            // never share one descriptor.
            prop = new PropertyDescriptor("cacheGlobalComponents", //$NON-NLS-1$
                            null,
                            methodReferenceFor(Nucleus.class, "setCacheGlobalComponents", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.cacheGlobalComponents:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and visible, with Throwable on both sides.
            prop = new PropertyDescriptor("licenseFailureException", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getLicenseFailureException", null, "java.lang.Throwable"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setLicenseFailureException", new String[] {"java.lang.Throwable"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.licenseFailureException.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.licenseFailureException:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-only and visible, typed java.lang.String.
            prop = new PropertyDescriptor("servletInfo", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getServletInfo", null, "java.lang.String"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.servletInfo.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.servletInfo:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and visible, although its getter was hidden as a method.
            prop = new PropertyDescriptor("logResourceNames", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getLogResourceNames", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setLogResourceNames", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.logResourceNames.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.logResourceNames:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-only and visible. The return type is the primitive long.
            prop = new PropertyDescriptor("startTime", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getStartTime", null, "long"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.startTime.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.startTime:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and hidden, using the is-form reader.
            prop = new PropertyDescriptor("disableConfigurationCache", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "isDisableConfigurationCache", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setDisableConfigurationCache", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.disableConfigurationCache:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-only and visible, typed javax.servlet.ServletContext.
            prop = new PropertyDescriptor("servletContext", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getServletContext", null, "javax.servlet.ServletContext"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.servletContext.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.servletContext:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and hidden, over String accessors.
            prop = new PropertyDescriptor("originalConfigPath", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getOriginalConfigPath", null, "java.lang.String"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setOriginalConfigPath", new String[] {"java.lang.String"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.originalConfigPath:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and visible, with a property-level description.
            prop = new PropertyDescriptor("relativePathPrefix", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getRelativePathPrefix", null, "java.lang.String"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setRelativePathPrefix", new String[] {"java.lang.String"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.relativePathPrefix.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.relativePathPrefix:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and visible. Both sides use java.lang.String[].
            prop = new PropertyDescriptor("allowedClassNames", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getAllowedClassNames", null, "java.lang.String[]"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setAllowedClassNames", new String[] {"java.lang.String[]"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.allowedClassNames.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.allowedClassNames:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-only and hidden. The return type is atg.nucleus.SoftSelfCleaningCache.
            prop = new PropertyDescriptor("globalComponentCache", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getGlobalComponentCache", null, "atg.nucleus.SoftSelfCleaningCache"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.globalComponentCache:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and hidden, over boolean accessors.
            prop = new PropertyDescriptor("registerSessionComponents", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getRegisterSessionComponents", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setRegisterSessionComponents", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.registerSessionComponents:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-only and visible, with a boolean getter.
            prop = new PropertyDescriptor("shellRestart", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getShellRestart", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.shellRestart.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.shellRestart:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Write-only and hidden. No getter for registerNucleusShutdownHook is described in
            // this file.
            prop = new PropertyDescriptor("registerNucleusShutdownHook", //$NON-NLS-1$
                            null,
                            methodReferenceFor(Nucleus.class, "setRegisterNucleusShutdownHook", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.registerNucleusShutdownHook:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and hidden, over boolean accessors.
            prop = new PropertyDescriptor("enableClassReplacement", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getEnableClassReplacement", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setEnableClassReplacement", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.enableClassReplacement:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and visible, over String accessors.
            prop = new PropertyDescriptor("nextServlet", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getNextServlet", null, "java.lang.String"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setNextServlet", new String[] {"java.lang.String"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.nextServlet.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.nextServlet:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-only and visible, typed atg.naming.NameUnresolver.
            prop = new PropertyDescriptor("nameUnresolver", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getNameUnresolver", null, "atg.naming.NameUnresolver"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.nameUnresolver.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.nameUnresolver:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Write-only and hidden. Its type comes from the setter's ComponentListener[]
            // parameter.
            prop = new PropertyDescriptor("additionalComponentListeners", //$NON-NLS-1$
                            null,
                            methodReferenceFor(Nucleus.class, "setAdditionalComponentListeners", new String[] {"atg.nucleus.ComponentListener[]"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.additionalComponentListeners:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-only and hidden. The property name stopping comes from isStopping without its
            // prefix.
            prop = new PropertyDescriptor("stopping", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "isStopping", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.stopping:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and visible, typed atg.nucleus.ConfigurationPropertyFilter on both sides.
            prop = new PropertyDescriptor("configurationPropertyExceptionFilter", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getConfigurationPropertyExceptionFilter", null, "atg.nucleus.ConfigurationPropertyFilter"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setConfigurationPropertyExceptionFilter", new String[] {"atg.nucleus.ConfigurationPropertyFilter"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.configurationPropertyExceptionFilter.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.configurationPropertyExceptionFilter:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-only and visible, typed java.lang.String[].
            prop = new PropertyDescriptor("configPathNames", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getConfigPathNames", null, "java.lang.String[]"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.configPathNames.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.configPathNames:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and hidden, using the is-form reader.
            prop = new PropertyDescriptor("dumpReferenceChains", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "isDumpReferenceChains", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setDumpReferenceChains", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.dumpReferenceChains:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and visible, with no short description. Both sides must be long, or the
            // constructor rejects the pair.
            prop = new PropertyDescriptor("configurationCheckMilliseconds", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getConfigurationCheckMilliseconds", null, "long"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setConfigurationCheckMilliseconds", new String[] {"long"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.configurationCheckMilliseconds:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and visible, with a property-level description key.
            prop = new PropertyDescriptor("createSourceTemplates", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getCreateSourceTemplates", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setCreateSourceTemplates", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.createSourceTemplates.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.createSourceTemplates:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-only and hidden. This is the read side that the write-only
            // cacheGlobalComponents property lacks.
            prop = new PropertyDescriptor("cachingGlobalComponents", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "isCachingGlobalComponents", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.cachingGlobalComponents:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and hidden, using the array type atg.nucleus.StartupComponentProcessor[].
            prop = new PropertyDescriptor("beforeStartupComponentProcessors", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getBeforeStartupComponentProcessors", null, "atg.nucleus.StartupComponentProcessor[]"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setBeforeStartupComponentProcessors", new String[] {"atg.nucleus.StartupComponentProcessor[]"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.beforeStartupComponentProcessors:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and hidden, over boolean accessors.
            prop = new PropertyDescriptor("oldParamBehavior", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getOldParamBehavior", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setOldParamBehavior", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.oldParamBehavior:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // The name keeps its two leading capitals. Under the JavaBeans decapitalize rule, a
            // name whose first two letters are uppercase stays unchanged, so isGCAfterStartup maps
            // to GCAfterStartup rather than gCAfterStartup.
            prop = new PropertyDescriptor("GCAfterStartup", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "isGCAfterStartup", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setGCAfterStartup", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.GCAfterStartup.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.GCAfterStartup:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and visible, with no short description.
            prop = new PropertyDescriptor("applicationNames", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getApplicationNames", null, "java.lang.String[]"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setApplicationNames", new String[] {"java.lang.String[]"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.applicationNames:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and visible, with a property-level description.
            prop = new PropertyDescriptor("adminServerPrefix", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getAdminServerPrefix", null, "java.lang.String"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setAdminServerPrefix", new String[] {"java.lang.String"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.adminServerPrefix.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.adminServerPrefix:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and hidden, typed atg.nucleus.registry.NucleusRegistry.
            prop = new PropertyDescriptor("nucleusRegistry", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getNucleusRegistry", null, "atg.nucleus.registry.NucleusRegistry"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setNucleusRegistry", new String[] {"atg.nucleus.registry.NucleusRegistry"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.nucleusRegistry:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and hidden, typed atg.nucleus.ComponentLockManager.
            prop = new PropertyDescriptor("componentLockManager", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getComponentLockManager", null, "atg.nucleus.ComponentLockManager"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setComponentLockManager", new String[] {"atg.nucleus.ComponentLockManager"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.componentLockManager:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-only and hidden, typed atg.nucleus.Nucleus.
            prop = new PropertyDescriptor("globalNucleus", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getGlobalNucleus", null, "atg.nucleus.Nucleus"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.globalNucleus:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and hidden. Both sides use the erased java.util.Map.
            prop = new PropertyDescriptor("remappedScopes", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getRemappedScopes", null, "java.util.Map"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setRemappedScopes", new String[] {"java.util.Map"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.remappedScopes:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-only and hidden, typed atg.nucleus.AdminServletConfiguration.
            prop = new PropertyDescriptor("adminServletConfiguration", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getAdminServletConfiguration", null, "atg.nucleus.AdminServletConfiguration"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.adminServletConfiguration:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and hidden, over boolean accessors.
            prop = new PropertyDescriptor("allowReloadableComponents", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getAllowReloadableComponents", null, "boolean"),  //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setAllowReloadableComponents", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.allowReloadableComponents:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and visible, with no description. Both sides use byte[].
            prop = new PropertyDescriptor("allowedClassNamesSignature", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getAllowedClassNamesSignature", null, "byte[]"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setAllowedClassNamesSignature", new String[] {"byte[]"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.allowedClassNamesSignature:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and visible, with a property-level description key.
            prop = new PropertyDescriptor("enableLinks", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getEnableLinks", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setEnableLinks", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.enableLinks.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.enableLinks:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and visible, combining the visible getter and the hidden setter.
            prop = new PropertyDescriptor("checkForSerFiles", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getCheckForSerFiles", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setCheckForSerFiles", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.checkForSerFiles.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.checkForSerFiles:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and hidden, over boolean accessors.
            prop = new PropertyDescriptor("sendD4StyleEvents", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getSendD4StyleEvents", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setSendD4StyleEvents", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.sendD4StyleEvents:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and visible, with a property-level description.
            prop = new PropertyDescriptor("useJavaConfigurationFinder", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getUseJavaConfigurationFinder", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setUseJavaConfigurationFinder", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.useJavaConfigurationFinder.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.useJavaConfigurationFinder:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-only and visible, typed javax.servlet.ServletConfig.
            prop = new PropertyDescriptor("servletConfig", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getServletConfig", null, "javax.servlet.ServletConfig"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.servletConfig.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.servletConfig:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and hidden, with a Map on both sides.
            prop = new PropertyDescriptor("classReplacementMap", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getClassReplacementMap", null, "java.util.Map"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setClassReplacementMap", new String[] {"java.util.Map"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.classReplacementMap:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and visible, with a property-level description.
            prop = new PropertyDescriptor("checkFileNameCase", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getCheckFileNameCase", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setCheckFileNameCase", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.checkFileNameCase.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.checkFileNameCase:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and visible, with no description. Both sides use String[].
            prop = new PropertyDescriptor("applicationURLs", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getApplicationURLs", null, "java.lang.String[]"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setApplicationURLs", new String[] {"java.lang.String[]"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.applicationURLs:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and hidden, over boolean accessors.
            prop = new PropertyDescriptor("registerRequestComponents", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getRegisterRequestComponents", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setRegisterRequestComponents", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.registerRequestComponents:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and visible, typed java.util.Properties.
            prop = new PropertyDescriptor("environment", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getEnvironment", null, "java.util.Properties"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setEnvironment", new String[] {"java.util.Properties"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.environment.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.environment:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and hidden, typed atg.nucleus.dms.DASMessageSource.
            prop = new PropertyDescriptor("messageSource", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getMessageSource", null, "atg.nucleus.dms.DASMessageSource"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setMessageSource", new String[] {"atg.nucleus.dms.DASMessageSource"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.messageSource:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-only and visible, typed atg.nucleus.JavaConfigurationClassLoaders.
            prop = new PropertyDescriptor("javaConfigurationClassLoaders", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getJavaConfigurationClassLoaders", null, "atg.nucleus.JavaConfigurationClassLoaders"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.javaConfigurationClassLoaders.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.javaConfigurationClassLoaders:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and visible. Like its getter and setter as methods, it carries the
            // PCCexpert attribute set to true while the standard expert flag stays false.
            prop = new PropertyDescriptor("configurationListeners", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getConfigurationListeners", null, "atg.nucleus.ConfigurationListener[]"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setConfigurationListeners", new String[] {"atg.nucleus.ConfigurationListener[]"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.configurationListeners.shortDescription")); //$NON-NLS-1$
                
            // Set PCC expert flag
            prop.setValue("PCCexpert", "true"); //$NON-NLS-1$ //$NON-NLS-2$
            prop.setValue("PCCexpert", "true"); //$NON-NLS-1$ //$NON-NLS-2$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.configurationListeners:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and visible, over String accessors.
            prop = new PropertyDescriptor("defaultLanguage", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getDefaultLanguage", null, "java.lang.String"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setDefaultLanguage", new String[] {"java.lang.String"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.defaultLanguage.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.defaultLanguage:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and visible, over String accessors.
            prop = new PropertyDescriptor("configurationCompileCommand", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getConfigurationCompileCommand", null, "java.lang.String"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setConfigurationCompileCommand", new String[] {"java.lang.String"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.configurationCompileCommand.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.configurationCompileCommand:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-only and hidden, typed atg.nucleus.GlobalScopeManager.
            prop = new PropertyDescriptor("scopeManager", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getScopeManager", null, "atg.nucleus.GlobalScopeManager"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.scopeManager:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-only and hidden, using the is-form reader.
            prop = new PropertyDescriptor("configFileSystemsCreated", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "isConfigFileSystemsCreated", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.configFileSystemsCreated:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-only and hidden, yet it reads a description key. A missing key drops the
            // property.
            prop = new PropertyDescriptor("userAuthority", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getUserAuthority", null, "atg.security.UserAuthority"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.userAuthority.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.userAuthority:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and hidden, using the is-form reader.
            prop = new PropertyDescriptor("removeInitialLogListeners", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "isRemoveInitialLogListeners", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setRemoveInitialLogListeners", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.removeInitialLogListeners:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // Read-write and hidden. This is the last property built before the merge.
            prop = new PropertyDescriptor("debugComponentLocking", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "isDebugComponentLocking", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setDebugComponentLocking", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.debugComponentLocking:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        // The class-name qualifier makes this assign the static field. Without it, the name would
        // resolve to the local map declared above with the same name.
        NucleusBeanInfo.propertyDescriptors = mergeSuperclassPropertyBeanInfos(Nucleus.class, hackBeanInfo, propertyDescriptors); 
    }

    //-------------------------------------
    public BeanDescriptor getBeanDescriptor () {
        // Builds on first use. A null field runs generateBeanDescriptorData, and later calls
        // return the cached object. For example, after setBeanDescriptor(null), the next call here
        // builds a fresh descriptor.
        if (beanDescriptor == null)
            generateBeanDescriptorData(); 
        return beanDescriptor; 
    }

    //-------------------------------------
    public void setBeanDescriptor (BeanDescriptor beanDescriptor) {
        // Writes the static field, so the new value is seen through every instance, including the
        // one getNucleusBeanInfo returns.
        NucleusBeanInfo.beanDescriptor = beanDescriptor; 
    }

    //-------------------------------------
    public EventSetDescriptor[] getEventSetDescriptors () {
        // The cache test is on the field itself. If generation leaves it null, every later call
        // runs generation again, including rebuilding all three event sets.
        if (eventSetDescriptors == null)
            generateEventSetDescriptorData(); 
        return eventSetDescriptors; 
    }

    //-------------------------------------
    public void setEventSetDescriptors (EventSetDescriptor[] eventSetDescriptors) {
        // Replaces the shared array for all instances. Passing null makes the next getter call
        // rebuild it.
        NucleusBeanInfo.eventSetDescriptors = eventSetDescriptors; 
    }

    //-------------------------------------
    public MethodDescriptor[] getMethodDescriptors () {
        // Only the first call, or the first call after the field was set to null, pays for
        // resolving every Nucleus method listed in generateMethodDescriptorData.
        if (methodDescriptors == null)
            generateMethodDescriptorData(); 
        return methodDescriptors; 
    }

    //-------------------------------------
    public void setMethodDescriptors (MethodDescriptor[] methodDescriptors) {
        // Replaces the shared method array. A caller that holds the array returned earlier still
        // holds that same array object.
        NucleusBeanInfo.methodDescriptors = methodDescriptors; 
    }

    //-------------------------------------
    public PropertyDescriptor[] getPropertyDescriptors () {
        // Builds the property array on first use and returns the cached field after that. A null
        // result from the merge would leave the field null and trigger a rebuild on the next call.
        if (propertyDescriptors == null)
            generatePropertyDescriptorData(); 
        return propertyDescriptors; 
    }

    //-------------------------------------
    public void setPropertyDescriptors (PropertyDescriptor[] propertyDescriptors) {
        // Writes the static field by its qualified name, since the parameter shadows it.
        NucleusBeanInfo.propertyDescriptors = propertyDescriptors; 
    }

}

/*
 * Supplies JavaBeans introspection data for PageProcessor: a bean descriptor, method descriptors
 * and property descriptors, each marked visible or hidden and, where visible, given a short
 * description read from a resource bundle. Each public getter builds its data on first call and
 * caches it in a static field, so all instances of this class share one set of arrays. Each
 * generate method first fetches the shared instance, which also loads the bundle; that step must
 * come before any getString call. Each method and property descriptor is built in its own try
 * block, so a failed lookup or missing key logs and drops just that entry. The collected map is
 * then passed, with PageProcessor.class and the shared instance, to an inherited mergeSuperclass
 * helper whose return value becomes the cached array.
 */
package atg.servlet.pagecompile;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The helpers called unqualified here (methodReferenceFor, methodSignature and the four
 * mergeSuperclass methods) are not declared in this class, so they come from GeneratedBeanInfo or
 * its ancestors; this class only decides which PageProcessor members to describe and how to flag
 * them.
 */
public class PageProcessorBeanInfo extends GeneratedBeanInfo {

  /**
   * Public and non-final, so any code may reassign it; nothing in this class reads it, and no
   * descriptor depends on its value.
   */
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * Shared instance handed to setBeanDescriptor and to each merge call; because every descriptor
   * cache below is static, which instance receives the data does not change what any instance's
   * getters return.
   */
  static PageProcessorBeanInfo mBeanInfo;
  /**
   * Null means not built yet; getBeanDescriptor tests this field and builds on demand, and
   * setBeanDescriptor(null) brings back that state so the next call rebuilds it.
   */
  static BeanDescriptor beanDescriptor;
  /**
   * Filled only from the superclass merge, since PageProcessor contributes no event sets of its
   * own; stays null until getEventSetDescriptors first runs.
   */
  static EventSetDescriptor[] eventSetDescriptors;
  /**
   * Cached result of generateMethodDescriptorData; a null here makes the next getMethodDescriptors
   * call rebuild the whole array, including re-reading every description from the bundle.
   */
  static MethodDescriptor[] methodDescriptors;
  /**
   * Cached result of generatePropertyDescriptorData, with the same null-means-rebuild rule as the
   * other descriptor caches.
   */
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Loaded once by _initResourceBundle and then read directly by the generate methods without
   * another null check, which is why they must call getPageProcessorBeanInfo first.
   */
  static ResourceBundle mResourceBundle;

  /**
   * Static and synchronized on the class, so two threads asking at once cannot both run getBundle;
   * the second sees the field already set and returns it. If the bundle cannot be found, getBundle
   * throws MissingResourceException, which is not caught here or in getPageProcessorBeanInfo, so
   * it reaches whichever public getter started the work.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    if (mResourceBundle == null) {
      // The one-argument getBundle uses the default locale, so the short descriptions come from
      // whichever localized variant of this base name matches that locale, falling back to the
      // base bundle.
      mResourceBundle = ResourceBundle.getBundle(
        "atg.servlet.pagecompile.PagecompileBeanInfoResources"
      );
    }
    return mResourceBundle;
  }

  /**
   * Guarantees two things before any descriptor is built: the bundle is loaded, and a single
   * shared PageProcessorBeanInfo exists to pass to the merge helpers. The instance is created
   * lazily on first need and reused afterwards.
   */
  private PageProcessorBeanInfo getPageProcessorBeanInfo() {
    // The returned bundle is discarded on purpose; the call exists for its side effect of filling
    // mResourceBundle, and skipping it would leave that field null so every getString below would
    // throw.
    _initResourceBundle();
    if (mBeanInfo == null) {
      // The new instance holds no state of its own that matters here, since every descriptor field
      // it would expose is static.
      mBeanInfo = new PageProcessorBeanInfo();
    }
    return mBeanInfo;
  }

  /**
   * Builds a fresh BeanDescriptor for PageProcessor each time it runs. Unlike the method and
   * property builders, nothing here is wrapped in a try block, so a missing bundle key escapes to
   * getBeanDescriptor.
   */
  private void generateBeanDescriptorData() {

    // Called first so that mResourceBundle is non-null before the getString calls below.
    PageProcessorBeanInfo pProcessorBeanInfo = getPageProcessorBeanInfo();
    // Generate BeanDescriptor
    beanDescriptor = new BeanDescriptor(PageProcessor.class);
    // Not expert and not hidden, so tools list the bean in their normal view rather than only in
    // an advanced one.
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // The static field was already assigned just above, so if this key is missing the thrown
    // MissingResourceException leaves a partly filled descriptor in the cache, and a later
    // getBeanDescriptor returns it rather than retrying.
    beanDescriptor.setShortDescription(mResourceBundle.getString("PageProcessor.shortDescription"));
    // Named attributes stored on the descriptor for callers to read back with getValue using the
    // same key strings; this class never reads them itself, so a spelling change here breaks only
    // the external readers.
    beanDescriptor.setValue("functionalComponentCategory", "Services");
    beanDescriptor.setValue("featureComponentCategory", "Page");
    // The icon attribute is stored as the string found in the bundle, not as a loaded image, so
    // any conversion is left to whoever reads it.
    beanDescriptor.setValue("icon", mResourceBundle.getString("PageProcessor.icon"));

    // setBeanDescriptor writes the same static field again, so this leaves one shared descriptor;
    // it runs before the merge call that follows, which receives this same instance.
    pProcessorBeanInfo.setBeanDescriptor(beanDescriptor);

    // Merge any BeanDescriptors from classes this PageProcessor extends from
    mergeSuperclassAttributeBeanInfos(PageProcessor.class, pProcessorBeanInfo);
  }

  /**
   * PageProcessor declares no event sets of its own, so the map stays empty and the cached array
   * is whatever the merge returns for PageProcessor.class. If that return is null,
   * getEventSetDescriptors repeats this work on each call, because its cache test is a null check.
   */
  private void generateEventSetDescriptorData() {

    // Fetched for the bundle side effect and to pass the shared instance to the merge.
    PageProcessorBeanInfo pProcessorBeanInfo = getPageProcessorBeanInfo();

    // Generate EventSetDescriptors
    ConcurrentHashMap pEventSetDescriptorsHash =
      new ConcurrentHashMap();

    // Assigned straight into the static cache; no filtering or copying happens here.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(PageProcessor.class, pProcessorBeanInfo,pEventSetDescriptorsHash);
  }

  /**
   * Builds one MethodDescriptor per listed PageProcessor method: name each parameter, resolve the
   * Method by name and parameter type names, set the expert and hidden flags, add a short
   * description for visible ones, then put it in the map. A ConcurrentHashMap keeps no insertion
   * order, so the final array order is decided by the merge, not by the order of the blocks. Its
   * put rejects a null key or value with NullPointerException, which the surrounding catch turns
   * into one dropped entry.
   */
  private void generateMethodDescriptorData() {

    // Must run before the first getString below; it is what loads mResourceBundle.
    PageProcessorBeanInfo pProcessorBeanInfo = getPageProcessorBeanInfo();

    // Generate MethodDescriptors
    ConcurrentHashMap pMethodDescriptorsHash =
      new ConcurrentHashMap();

    // Generate MethodDescriptor for
    //   setAlwaysTranslatePath(boolean pAlways)
    try {
      // Parameter names are descriptive metadata only; the Method is found by its parameter type
      // list, so this name can differ from the compiled parameter name without breaking the
      // lookup.
      ParameterDescriptor pAlways = new ParameterDescriptor();
      pAlways.setName("pAlways");
      // The primitive parameter type is spelled as the keyword boolean; the ParameterDescriptor
      // array holds one entry per parameter in declaration order so that tools pair each name with
      // the right argument.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "setAlwaysTranslatePath", 
                new String[]{"boolean"}, null),
              new ParameterDescriptor[]{pAlways}
            );
      // Visible and not expert; in this file the visible method entries are also the ones that
      // receive a method-level short description.
      mDesc.setExpert(false);
      mDesc.setHidden(false);
      // A missing key throws MissingResourceException before the put below, so the catch drops
      // this whole descriptor rather than storing one without text.
      mDesc.setShortDescription(mResourceBundle.getString("PageProcessor.setAlwaysTranslatePath.shortDescription"));
      // The map key is what methodSignature returns for the resolved Method; a second put under an
      // equal key silently replaces the earlier descriptor.
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       // Failure is logged to standard error with the stack trace and the method continues with
       // the next block, so introspection still succeeds with this one method missing from the
       // result.
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.setAlwaysTranslatePath:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   getAlwaysTranslatePath()
    try {
      // With a null parameter type list and no ParameterDescriptor array, this uses the
      // single-argument MethodDescriptor constructor, which is how each no-argument method in this
      // file is described.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "getAlwaysTranslatePath",
                null, null)
            );
      mDesc.setExpert(false);
      // Hidden and given no short description, while its setter above is visible; visibility is
      // chosen per method, not per getter and setter pair.
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.getAlwaysTranslatePath:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   _getPageClassRegistry()
    try {
      // The leading underscore is part of the method name and must match exactly for the lookup to
      // succeed; a failed lookup only logs and drops this entry.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "_getPageClassRegistry",
                null, null)
            );
      mDesc.setExpert(false);
      // Hidden from tools like the other internal accessors; hidden entries in this method carry
      // no method-level description.
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor._getPageClassRegistry:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   _getPageVersionInfoTable()
    try {
      // Same no-argument pattern as the registry accessor: resolve by name only, mark hidden,
      // store under its signature key.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "_getPageVersionInfoTable",
                null, null)
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor._getPageVersionInfoTable:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   doStartService()
    try {
      // Described like any other no-argument method and kept hidden, so tools that skip hidden
      // features will not offer it for direct invocation.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "doStartService",
                null, null)
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.doStartService:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   setJspPluginIEClassID(String pJspPluginIEClassID)
    try {
      // Class types in the type list are written by fully qualified name, as in each block of this
      // file, rather than by the short names used in the signature comments.
      ParameterDescriptor pJspPluginIEClassID = new ParameterDescriptor();
      pJspPluginIEClassID.setName("pJspPluginIEClassID");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "setJspPluginIEClassID", 
                new String[]{"java.lang.String"}, null),
              new ParameterDescriptor[]{pJspPluginIEClassID}
            );
      mDesc.setExpert(false);
      // Hidden, so unlike the visible setters it needs no bundle key and cannot fail on a missing
      // resource.
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.setJspPluginIEClassID:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   getJspPluginIEClassID()
    try {
      // No-argument getter matching the setter above; both are hidden and both are resolved
      // independently, so either can fail without affecting the other.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "getJspPluginIEClassID",
                null, null)
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.getJspPluginIEClassID:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   setJspPluginIEPluginURL(String pJspPluginIEPluginURL)
    try {
      // One String parameter; the descriptor name mirrors the setter's own parameter name.
      ParameterDescriptor pJspPluginIEPluginURL = new ParameterDescriptor();
      pJspPluginIEPluginURL.setName("pJspPluginIEPluginURL");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "setJspPluginIEPluginURL", 
                new String[]{"java.lang.String"}, null),
              new ParameterDescriptor[]{pJspPluginIEPluginURL}
            );
      // Hidden like the other plugin settings, so no short description is fetched for it.
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.setJspPluginIEPluginURL:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   getJspPluginIEPluginURL()
    try {
      // Getter for the same plugin URL setting; resolved with no parameter types.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "getJspPluginIEPluginURL",
                null, null)
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.getJspPluginIEPluginURL:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   setJspPluginNSPluginURL(String pJspPluginNSPluginURL)
    try {
      // Same one-String pattern as the IE plugin URL setter, described separately under its own
      // name.
      ParameterDescriptor pJspPluginNSPluginURL = new ParameterDescriptor();
      pJspPluginNSPluginURL.setName("pJspPluginNSPluginURL");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "setJspPluginNSPluginURL", 
                new String[]{"java.lang.String"}, null),
              new ParameterDescriptor[]{pJspPluginNSPluginURL}
            );
      // Hidden, matching the hidden jspPluginNSPluginURL property built later.
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.setJspPluginNSPluginURL:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   getJspPluginNSPluginURL()
    try {
      // No-argument getter counterpart; its descriptor and the property descriptor for the same
      // name resolve the method separately.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "getJspPluginNSPluginURL",
                null, null)
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.getJspPluginNSPluginURL:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   addToDefaultImports(Vector pImports)
    try {
      // The parameter is declared as the raw type java.util.Vector; generic type arguments are
      // erased at runtime, so only the raw class name can appear in the type list.
      ParameterDescriptor pImports = new ParameterDescriptor();
      pImports.setName("pImports");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "addToDefaultImports", 
                new String[]{"java.util.Vector"}, null),
              new ParameterDescriptor[]{pImports}
            );
      // Hidden and with no matching property descriptor, since addToDefaultImports is not a get or
      // set accessor.
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.addToDefaultImports:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   addToDefaultImplements(Vector pImplements)
    try {
      // Same raw Vector parameter as addToDefaultImports; the two methods differ only by name.
      ParameterDescriptor pImplements = new ParameterDescriptor();
      pImplements.setName("pImplements");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "addToDefaultImplements", 
                new String[]{"java.util.Vector"}, null),
              new ParameterDescriptor[]{pImplements}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.addToDefaultImplements:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   setPageBuilderClass(Class pBuilderClass)
    try {
      // A parameter of type java.lang.Class, so the type list names Class itself rather than any
      // particular builder class.
      ParameterDescriptor pBuilderClass = new ParameterDescriptor();
      pBuilderClass.setName("pBuilderClass");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "setPageBuilderClass", 
                new String[]{"java.lang.Class"}, null),
              new ParameterDescriptor[]{pBuilderClass}
            );
      mDesc.setExpert(false);
      // Hidden, and the pageBuilderClass property built later is hidden too.
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.setPageBuilderClass:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   getPageBuilderClass()
    try {
      // No-argument getter returning the builder class; resolved by name alone.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "getPageBuilderClass",
                null, null)
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.getPageBuilderClass:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   setWorkingDir(File pWorkingDir)
    try {
      // Visible setter; the workingDir property pairs it with the no-argument getWorkingDir, not
      // with the overload that takes a WebApplicationInterface.
      ParameterDescriptor pWorkingDir = new ParameterDescriptor();
      pWorkingDir.setName("pWorkingDir");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "setWorkingDir", 
                new String[]{"java.io.File"}, null),
              new ParameterDescriptor[]{pWorkingDir}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(false);
      // Description keys here follow a Class.method.shortDescription pattern, so renaming the
      // setter means renaming the key in the bundle as well.
      mDesc.setShortDescription(mResourceBundle.getString("PageProcessor.setWorkingDir.shortDescription"));
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.setWorkingDir:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   getWorkingDir()
    try {
      // First of two getWorkingDir overloads; the null type list picks the one with no parameters.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "getWorkingDir",
                null, null)
            );
      mDesc.setExpert(false);
      mDesc.setHidden(false);
      // The key includes () to keep it apart from the overload's key, which spells out its
      // parameter; without that suffix both overloads would share one description.
      mDesc.setShortDescription(mResourceBundle.getString("PageProcessor.getWorkingDir().shortDescription"));
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       // The message text is identical to the one for the other getWorkingDir overload, so only
       // the stack trace tells which of the two failed.
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.getWorkingDir:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   getWorkingDir(WebApplicationInterface pWebApplication)
    try {
      ParameterDescriptor pWebApplication = new ParameterDescriptor();
      pWebApplication.setName("pWebApplication");
      // Same method name as the block above, told apart by its single WebApplicationInterface
      // parameter; both entries survive only if methodSignature yields different keys for the two
      // overloads, otherwise this put replaces the no-argument one.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "getWorkingDir", 
                new String[]{"atg.servlet.minimal.WebApplicationInterface"}, null),
              new ParameterDescriptor[]{pWebApplication}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(false);
      // Key spells the parameter name in parentheses, matching the overload; for example
      // getWorkingDir with pWebApplication reads
      // PageProcessor.getWorkingDir(pWebApplication).shortDescription.
      mDesc.setShortDescription(mResourceBundle.getString("PageProcessor.getWorkingDir(pWebApplication).shortDescription"));
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.getWorkingDir:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   getWorkingDirPath(WebApplicationInterface pWebApplication)
    try {
      ParameterDescriptor pWebApplication = new ParameterDescriptor();
      pWebApplication.setName("pWebApplication");
      // Takes the same WebApplicationInterface parameter as the getWorkingDir overload but is a
      // distinct method, so its name alone already gives it its own key.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "getWorkingDirPath", 
                new String[]{"atg.servlet.minimal.WebApplicationInterface"}, null),
              new ParameterDescriptor[]{pWebApplication}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(false);
      // Visible, so a missing getWorkingDirPath key in the bundle drops this entry through the
      // catch below.
      mDesc.setShortDescription(mResourceBundle.getString("PageProcessor.getWorkingDirPath.shortDescription"));
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.getWorkingDirPath:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   getWorkingDirFileSystem(WebApplicationInterface pWebApplication)
    try {
      ParameterDescriptor pWebApplication = new ParameterDescriptor();
      pWebApplication.setName("pWebApplication");
      // Third method taking a WebApplicationInterface, this one hidden.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "getWorkingDirFileSystem", 
                new String[]{"atg.servlet.minimal.WebApplicationInterface"}, null),
              new ParameterDescriptor[]{pWebApplication}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.getWorkingDirFileSystem:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   setPackagePrefix(String pPackagePrefix)
    try {
      // The name and the description below sit on the ParameterDescriptor itself, separate from
      // the method-level description fetched later in this block.
      ParameterDescriptor pPackagePrefix = new ParameterDescriptor();
      pPackagePrefix.setName("pPackagePrefix");
      // Parameter keys index parameters from zero, so param0 is the first and only parameter,
      // pPackagePrefix.
      pPackagePrefix.setShortDescription(mResourceBundle.getString("PageProcessor.setPackagePrefix.param0.shortDescription"));
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "setPackagePrefix", 
                new String[]{"java.lang.String"}, null),
              new ParameterDescriptor[]{pPackagePrefix}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(false);
      // Two getString calls in this block; either one missing drops the whole descriptor, since
      // the put comes after both.
      mDesc.setShortDescription(mResourceBundle.getString("PageProcessor.setPackagePrefix.shortDescription"));
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.setPackagePrefix:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   getPackagePrefix()
    try {
      // Hidden as a method even though the packagePrefix property is visible; method and property
      // visibility are set independently in this file.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "getPackagePrefix",
                null, null)
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.getPackagePrefix:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   setPageCheckSeconds(int pCheckPageInterval)
    try {
      // The parameter name differs from the method's wording; that has no effect because only the
      // int type is used to find the method.
      ParameterDescriptor pCheckPageInterval = new ParameterDescriptor();
      pCheckPageInterval.setName("pCheckPageInterval");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "setPageCheckSeconds", 
                new String[]{"int"}, null),
              new ParameterDescriptor[]{pCheckPageInterval}
            );
      // Visible setter; its getter below is hidden, the same split as the other editable settings.
      mDesc.setExpert(false);
      mDesc.setHidden(false);
      mDesc.setShortDescription(mResourceBundle.getString("PageProcessor.setPageCheckSeconds.shortDescription"));
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.setPageCheckSeconds:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   getPageCheckSeconds()
    try {
      // No-argument int getter; the pageCheckSeconds property later resolves it again on its own.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "getPageCheckSeconds",
                null, null)
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.getPageCheckSeconds:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   setStripWhitespace(boolean pStripWhitespace)
    try {
      // Boolean parameter named after the setting; spelled boolean in the type list, as with
      // setAlwaysTranslatePath.
      ParameterDescriptor pStripWhitespace = new ParameterDescriptor();
      pStripWhitespace.setName("pStripWhitespace");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "setStripWhitespace", 
                new String[]{"boolean"}, null),
              new ParameterDescriptor[]{pStripWhitespace}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(false);
      // Looked up under setStripWhitespace; the stripWhitespace property uses a different key for
      // its own description.
      mDesc.setShortDescription(mResourceBundle.getString("PageProcessor.setStripWhitespace.shortDescription"));
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.setStripWhitespace:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   getStripWhitespace()
    try {
      // The getter uses a get prefix even though it returns boolean, and the stripWhitespace
      // property refers to it by that name.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "getStripWhitespace",
                null, null)
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.getStripWhitespace:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   setEncodingTyper(PageEncodingTyper pEncodingTyper)
    try {
      // PageEncodingTyper is in this same package, yet it is still written fully qualified in the
      // type list.
      ParameterDescriptor pEncodingTyper = new ParameterDescriptor();
      pEncodingTyper.setName("pEncodingTyper");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "setEncodingTyper", 
                new String[]{"atg.servlet.pagecompile.PageEncodingTyper"}, null),
              new ParameterDescriptor[]{pEncodingTyper}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(false);
      // Visible setter with its own description key.
      mDesc.setShortDescription(mResourceBundle.getString("PageProcessor.setEncodingTyper.shortDescription"));
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.setEncodingTyper:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   getEncodingTyper()
    try {
      // Hidden getter; the property encodingTyper built later is visible and has its own text.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "getEncodingTyper",
                null, null)
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.getEncodingTyper:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   getEncoding(String pPath)
    try {
      // Takes a String path and has no property counterpart, because it needs an argument and so
      // is not a plain getter.
      ParameterDescriptor pPath = new ParameterDescriptor();
      pPath.setName("pPath");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "getEncoding", 
                new String[]{"java.lang.String"}, null),
              new ParameterDescriptor[]{pPath}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.getEncoding:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   setCompileCommand(String pCompileCommand)
    try {
      // Visible setter for a String setting; the pair forms the compileCommand property.
      ParameterDescriptor pCompileCommand = new ParameterDescriptor();
      pCompileCommand.setName("pCompileCommand");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "setCompileCommand", 
                new String[]{"java.lang.String"}, null),
              new ParameterDescriptor[]{pCompileCommand}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(false);
      mDesc.setShortDescription(mResourceBundle.getString("PageProcessor.setCompileCommand.shortDescription"));
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.setCompileCommand:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   getCompileCommand()
    try {
      // Hidden getter, separate from the visible compileCommand property descriptor.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "getCompileCommand",
                null, null)
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.getCompileCommand:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   getJavaCompilerClassName()
    try {
      // Here the getter is visible and its setter below hidden, the reverse of most pairs in this
      // method.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "getJavaCompilerClassName",
                null, null)
            );
      mDesc.setExpert(false);
      mDesc.setHidden(false);
      // Visible entries need their bundle key present; a missing one drops only this method.
      mDesc.setShortDescription(mResourceBundle.getString("PageProcessor.getJavaCompilerClassName.shortDescription"));
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.getJavaCompilerClassName:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   setJavaCompilerClassName(String pClassName)
    try {
      // The parameter shares the name pClassName with the loadClass descriptors below; names are
      // local to each block, so they do not clash.
      ParameterDescriptor pClassName = new ParameterDescriptor();
      pClassName.setName("pClassName");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "setJavaCompilerClassName", 
                new String[]{"java.lang.String"}, null),
              new ParameterDescriptor[]{pClassName}
            );
      mDesc.setExpert(false);
      // Hidden setter while the javaCompilerClassName property stays visible.
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.setJavaCompilerClassName:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   getPathPrefixMap()
    try {
      // Visible getter with a hidden setter, the same split as getJavaCompilerClassName.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "getPathPrefixMap",
                null, null)
            );
      mDesc.setExpert(false);
      mDesc.setHidden(false);
      mDesc.setShortDescription(mResourceBundle.getString("PageProcessor.getPathPrefixMap.shortDescription"));
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.getPathPrefixMap:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   setPathPrefixMap(Properties pPathPrefixMap)
    try {
      ParameterDescriptor pPathPrefixMap = new ParameterDescriptor();
      pPathPrefixMap.setName("pPathPrefixMap");
      // The value type is java.util.Properties, named in full in the type list.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "setPathPrefixMap", 
                new String[]{"java.util.Properties"}, null),
              new ParameterDescriptor[]{pPathPrefixMap}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.setPathPrefixMap:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   getPrecompiledClassPath()
    try {
      // Visible no-argument getter; its setter below is hidden.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "getPrecompiledClassPath",
                null, null)
            );
      mDesc.setExpert(false);
      mDesc.setHidden(false);
      mDesc.setShortDescription(mResourceBundle.getString("PageProcessor.getPrecompiledClassPath.shortDescription"));
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.getPrecompiledClassPath:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   setPrecompiledClassPath(String pPrecompiledClassPath)
    try {
      // One String parameter; hidden setter for the precompiled class path setting.
      ParameterDescriptor pPrecompiledClassPath = new ParameterDescriptor();
      pPrecompiledClassPath.setName("pPrecompiledClassPath");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "setPrecompiledClassPath", 
                new String[]{"java.lang.String"}, null),
              new ParameterDescriptor[]{pPrecompiledClassPath}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.setPrecompiledClassPath:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   setIgnoreTagContents(String[] pIgnoreTagContents)
    try {
      // The array type is written in source form with brackets, the same spelling used for main's
      // parameter.
      ParameterDescriptor pIgnoreTagContents = new ParameterDescriptor();
      pIgnoreTagContents.setName("pIgnoreTagContents");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "setIgnoreTagContents", 
                new String[]{"java.lang.String[]"}, null),
              new ParameterDescriptor[]{pIgnoreTagContents}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(false);
      // Visible setter; the getter below is hidden.
      mDesc.setShortDescription(mResourceBundle.getString("PageProcessor.setIgnoreTagContents.shortDescription"));
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.setIgnoreTagContents:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   getIgnoreTagContents()
    try {
      // Returns the array that the ignoreTagContents property also resolves.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "getIgnoreTagContents",
                null, null)
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.getIgnoreTagContents:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   sourceToJava(WebApplicationInterface pWebApplication, ServletContext pServletContext, String pInputName, String pInputFile, InputStream pInput, String pEncoding, File pJavaFile, String pJavaClass, String pPackage, long pLastModifiedTime)
    try {
      // Only some of the ten parameters get descriptions, each keyed by its zero-based position:
      // pWebApplication is index 0, pInputFile index 3, pEncoding 5, pJavaFile 6, pJavaClass 7 and
      // pPackage 8. Moving a parameter in the signature means renumbering its key, or the text
      // lands on the wrong argument.
      ParameterDescriptor pWebApplication = new ParameterDescriptor();
      pWebApplication.setName("pWebApplication");
      pWebApplication.setShortDescription(mResourceBundle.getString("PageProcessor.sourceToJava.param0.shortDescription"));
      // Parameters without a description, such as this one, take no bundle lookup and cannot fail
      // on a missing key.
      ParameterDescriptor pServletContext = new ParameterDescriptor();
      pServletContext.setName("pServletContext");
      ParameterDescriptor pInputName = new ParameterDescriptor();
      pInputName.setName("pInputName");
      ParameterDescriptor pInputFile = new ParameterDescriptor();
      pInputFile.setName("pInputFile");
      pInputFile.setShortDescription(mResourceBundle.getString("PageProcessor.sourceToJava.param3.shortDescription"));
      ParameterDescriptor pInput = new ParameterDescriptor();
      pInput.setName("pInput");
      ParameterDescriptor pEncoding = new ParameterDescriptor();
      pEncoding.setName("pEncoding");
      pEncoding.setShortDescription(mResourceBundle.getString("PageProcessor.sourceToJava.param5.shortDescription"));
      ParameterDescriptor pJavaFile = new ParameterDescriptor();
      pJavaFile.setName("pJavaFile");
      pJavaFile.setShortDescription(mResourceBundle.getString("PageProcessor.sourceToJava.param6.shortDescription"));
      ParameterDescriptor pJavaClass = new ParameterDescriptor();
      pJavaClass.setName("pJavaClass");
      pJavaClass.setShortDescription(mResourceBundle.getString("PageProcessor.sourceToJava.param7.shortDescription"));
      ParameterDescriptor pPackage = new ParameterDescriptor();
      pPackage.setName("pPackage");
      pPackage.setShortDescription(mResourceBundle.getString("PageProcessor.sourceToJava.param8.shortDescription"));
      ParameterDescriptor pLastModifiedTime = new ParameterDescriptor();
      pLastModifiedTime.setName("pLastModifiedTime");
      // The ten type names must stay in the same order as the method's parameters and as the
      // ParameterDescriptor array below, ending with the primitive long for pLastModifiedTime.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "sourceToJava", 
                new String[]{"atg.servlet.minimal.WebApplicationInterface", "javax.servlet.ServletContext", "java.lang.String", "java.lang.String", "java.io.InputStream", "java.lang.String", "java.io.File", "java.lang.String", "java.lang.String", "long"}, null),
              new ParameterDescriptor[]{pWebApplication, pServletContext, pInputName, pInputFile, pInput, pEncoding, pJavaFile, pJavaClass, pPackage, pLastModifiedTime}
            );
      mDesc.setExpert(false);
      // Hidden at method level even though several parameters carry descriptions; those
      // descriptions are still fetched and must exist for the entry to be stored.
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.sourceToJava:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   setDefaultPageClass(Class pClass)
    try {
      // Visible setter taking a Class; the defaultPageClass property pairs it with the hidden
      // getter below.
      ParameterDescriptor pClass = new ParameterDescriptor();
      pClass.setName("pClass");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "setDefaultPageClass", 
                new String[]{"java.lang.Class"}, null),
              new ParameterDescriptor[]{pClass}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(false);
      mDesc.setShortDescription(mResourceBundle.getString("PageProcessor.setDefaultPageClass.shortDescription"));
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.setDefaultPageClass:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   getDefaultPageClass()
    try {
      // No-argument getter returning Class.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "getDefaultPageClass",
                null, null)
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.getDefaultPageClass:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   setRequestClassName(String pName)
    try {
      // Hidden setter; no method descriptor is built for getRequestClassName, but the
      // requestClassName property resolves that getter on its own.
      ParameterDescriptor pName = new ParameterDescriptor();
      pName.setName("pName");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "setRequestClassName", 
                new String[]{"java.lang.String"}, null),
              new ParameterDescriptor[]{pName}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.setRequestClassName:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   setDefaultImplements(Vector pDefaultImplements)
    try {
      // Hidden, and there is no getDefaultImplements block, so the defaultImplements property is
      // built with a setter only.
      ParameterDescriptor pDefaultImplements = new ParameterDescriptor();
      pDefaultImplements.setName("pDefaultImplements");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "setDefaultImplements", 
                new String[]{"java.util.Vector"}, null),
              new ParameterDescriptor[]{pDefaultImplements}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.setDefaultImplements:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   setDefaultImports(Vector pDefaultImports)
    try {
      // Hidden Vector setter; unlike setDefaultImplements it has a getter block right after it.
      ParameterDescriptor pDefaultImports = new ParameterDescriptor();
      pDefaultImports.setName("pDefaultImports");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "setDefaultImports", 
                new String[]{"java.util.Vector"}, null),
              new ParameterDescriptor[]{pDefaultImports}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.setDefaultImports:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   getDefaultImports()
    try {
      // No-argument getter; the defaultImports property built later pairs it with the setter
      // above.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "getDefaultImports",
                null, null)
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.getDefaultImports:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   setResponseClassName(String pName)
    try {
      // Parameter named pName like setRequestClassName's; each descriptor block creates its own
      // local.
      ParameterDescriptor pName = new ParameterDescriptor();
      pName.setName("pName");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "setResponseClassName", 
                new String[]{"java.lang.String"}, null),
              new ParameterDescriptor[]{pName}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.setResponseClassName:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   getPageInfo(String pPath, String pSymbolicName, WebApplicationInterface pWebApplication, ServletContext pServletContext, boolean pForceRecompile, boolean pIsJspPrecompilation)
    try {
      // Six parameters in the same order as the type list below; the two trailing booleans are
      // told apart only by position, so swapping them in the signature would silently swap these
      // names.
      ParameterDescriptor pPath = new ParameterDescriptor();
      pPath.setName("pPath");
      ParameterDescriptor pSymbolicName = new ParameterDescriptor();
      pSymbolicName.setName("pSymbolicName");
      ParameterDescriptor pWebApplication = new ParameterDescriptor();
      pWebApplication.setName("pWebApplication");
      ParameterDescriptor pServletContext = new ParameterDescriptor();
      pServletContext.setName("pServletContext");
      ParameterDescriptor pForceRecompile = new ParameterDescriptor();
      pForceRecompile.setName("pForceRecompile");
      ParameterDescriptor pIsJspPrecompilation = new ParameterDescriptor();
      pIsJspPrecompilation.setName("pIsJspPrecompilation");
      // Resolved by the full list of six type names; if the signature gains or loses a parameter,
      // the lookup fails and only this entry is dropped.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "getPageInfo", 
                new String[]{"java.lang.String", "java.lang.String", "atg.servlet.minimal.WebApplicationInterface", "javax.servlet.ServletContext", "boolean", "boolean"}, null),
              new ParameterDescriptor[]{pPath, pSymbolicName, pWebApplication, pServletContext, pForceRecompile, pIsJspPrecompilation}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.getPageInfo:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   removePageVersionInfoForWebApplication(WebApplicationInterface pWebApplication)
    try {
      // Single WebApplicationInterface parameter; hidden with no description.
      ParameterDescriptor pWebApplication = new ParameterDescriptor();
      pWebApplication.setName("pWebApplication");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "removePageVersionInfoForWebApplication", 
                new String[]{"atg.servlet.minimal.WebApplicationInterface"}, null),
              new ParameterDescriptor[]{pWebApplication}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.removePageVersionInfoForWebApplication:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   getSupportJSP()
    try {
      // No-argument getter with no setter anywhere in this file, which is why the supportJSP
      // property is read-only.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "getSupportJSP",
                null, null)
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.getSupportJSP:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   setFileCache(FileCache pFileCache)
    try {
      // Visible setter typed by a class from another package, named in full in the type list.
      ParameterDescriptor pFileCache = new ParameterDescriptor();
      pFileCache.setName("pFileCache");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "setFileCache", 
                new String[]{"atg.service.filecache.FileCache"}, null),
              new ParameterDescriptor[]{pFileCache}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(false);
      // Visible, so a missing key drops it; the fileCache property uses its own separate key.
      mDesc.setShortDescription(mResourceBundle.getString("PageProcessor.setFileCache.shortDescription"));
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.setFileCache:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   getFileCache()
    try {
      // Hidden getter, paired later with setFileCache in the fileCache property.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "getFileCache",
                null, null)
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.getFileCache:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   checkForNewPages()
    try {
      // No-argument method, described and hidden like the other internal calls.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "checkForNewPages",
                null, null)
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.checkForNewPages:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   compilePageClass(File pFile, String pPath, WebApplicationInterface pWebApplication, ServletContext pServletContext, boolean pMustRegenerate)
    try {
      // Only the first two parameters get descriptions, through the param0 and param1 keys; the
      // other three are named only.
      ParameterDescriptor pFile = new ParameterDescriptor();
      pFile.setName("pFile");
      pFile.setShortDescription(mResourceBundle.getString("PageProcessor.compilePageClass.param0.shortDescription"));
      ParameterDescriptor pPath = new ParameterDescriptor();
      pPath.setName("pPath");
      pPath.setShortDescription(mResourceBundle.getString("PageProcessor.compilePageClass.param1.shortDescription"));
      ParameterDescriptor pWebApplication = new ParameterDescriptor();
      pWebApplication.setName("pWebApplication");
      ParameterDescriptor pServletContext = new ParameterDescriptor();
      pServletContext.setName("pServletContext");
      ParameterDescriptor pMustRegenerate = new ParameterDescriptor();
      pMustRegenerate.setName("pMustRegenerate");
      // Five type names in declaration order, ending with the primitive boolean for
      // pMustRegenerate.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "compilePageClass", 
                new String[]{"java.io.File", "java.lang.String", "atg.servlet.minimal.WebApplicationInterface", "javax.servlet.ServletContext", "boolean"}, null),
              new ParameterDescriptor[]{pFile, pPath, pWebApplication, pServletContext, pMustRegenerate}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.compilePageClass:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   pageClassChanged(PageVersionInfo p)
    try {
      // The descriptor name is the single letter used by the method's own parameter and is kept
      // exactly as written.
      ParameterDescriptor p = new ParameterDescriptor();
      p.setName("p");
      // Resolved by the PageVersionInfo parameter type in this same package, written fully
      // qualified.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "pageClassChanged", 
                new String[]{"atg.servlet.pagecompile.PageVersionInfo"}, null),
              new ParameterDescriptor[]{p}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.pageClassChanged:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   loadClass(WebApplicationInterface pWebApplication, String pClassName)
    try {
      // First loadClass overload, with two parameters; the four-parameter overload follows and
      // must map to a different signature key for both to be kept.
      ParameterDescriptor pWebApplication = new ParameterDescriptor();
      pWebApplication.setName("pWebApplication");
      ParameterDescriptor pClassName = new ParameterDescriptor();
      pClassName.setName("pClassName");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "loadClass", 
                new String[]{"atg.servlet.minimal.WebApplicationInterface", "java.lang.String"}, null),
              new ParameterDescriptor[]{pWebApplication, pClassName}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.loadClass:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   loadClass(WebApplicationInterface pWebApplication, String pClassName, VirtualFileSystem pFileSystem, boolean pRedefine)
    try {
      // Second loadClass overload: same first two parameters plus a file system and a boolean, and
      // told apart from the first by this longer type list.
      ParameterDescriptor pWebApplication = new ParameterDescriptor();
      pWebApplication.setName("pWebApplication");
      ParameterDescriptor pClassName = new ParameterDescriptor();
      pClassName.setName("pClassName");
      ParameterDescriptor pFileSystem = new ParameterDescriptor();
      pFileSystem.setName("pFileSystem");
      ParameterDescriptor pRedefine = new ParameterDescriptor();
      pRedefine.setName("pRedefine");
      // The key spells out the full parameter list to separate this overload from the two-argument
      // loadClass; param3 is the fourth parameter, pRedefine.
      pRedefine.setShortDescription(mResourceBundle.getString("PageProcessor.loadClass(pWebApplication,pClassName,pFileSystem,pRedefine).param3.shortDescription"));
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "loadClass", 
                new String[]{"atg.servlet.minimal.WebApplicationInterface", "java.lang.String", "atg.vfs.VirtualFileSystem", "boolean"}, null),
              new ParameterDescriptor[]{pWebApplication, pClassName, pFileSystem, pRedefine}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       // Same message as the other loadClass overload, so only the stack trace shows which one
       // failed.
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.loadClass:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   isUsingProtectionDomain()
    try {
      // The getter uses an is prefix, and the usingProtectionDomain property later refers to it by
      // that exact name.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "isUsingProtectionDomain",
                null, null)
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.isUsingProtectionDomain:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   setUsingProtectionDomain(boolean pUseProtectionDomain)
    try {
      // Parameter name differs from the property name; as elsewhere it is metadata only and does
      // not affect lookup.
      ParameterDescriptor pUseProtectionDomain = new ParameterDescriptor();
      pUseProtectionDomain.setName("pUseProtectionDomain");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "setUsingProtectionDomain", 
                new String[]{"boolean"}, null),
              new ParameterDescriptor[]{pUseProtectionDomain}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.setUsingProtectionDomain:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   getPermissionGranter()
    try {
      // No-argument getter; the permissionGranter property pairs it with the setter below.
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "getPermissionGranter",
                null, null)
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.getPermissionGranter:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   setPermissionGranter(PermissionGranter pPermissionGranter)
    try {
      // Hidden setter taking a PermissionGranter, named in full in the type list.
      ParameterDescriptor pPermissionGranter = new ParameterDescriptor();
      pPermissionGranter.setName("pPermissionGranter");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "setPermissionGranter", 
                new String[]{"atg.security.PermissionGranter"}, null),
              new ParameterDescriptor[]{pPermissionGranter}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.setPermissionGranter:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   javaToClass(WebApplicationInterface pWebApplication, File pSourceFile, File pBuildDirectory)
    try {
      // Two java.io.File parameters follow the web application; only their order separates source
      // file from build directory, and the names here are given in that order.
      ParameterDescriptor pWebApplication = new ParameterDescriptor();
      pWebApplication.setName("pWebApplication");
      ParameterDescriptor pSourceFile = new ParameterDescriptor();
      pSourceFile.setName("pSourceFile");
      ParameterDescriptor pBuildDirectory = new ParameterDescriptor();
      pBuildDirectory.setName("pBuildDirectory");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "javaToClass", 
                new String[]{"atg.servlet.minimal.WebApplicationInterface", "java.io.File", "java.io.File"}, null),
              new ParameterDescriptor[]{pWebApplication, pSourceFile, pBuildDirectory}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.javaToClass:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   toJavaString(String pStr)
    try {
      // One String parameter; hidden helper with no property counterpart.
      ParameterDescriptor pStr = new ParameterDescriptor();
      pStr.setName("pStr");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "toJavaString", 
                new String[]{"java.lang.String"}, null),
              new ParameterDescriptor[]{pStr}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.toJavaString:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   toJavaName(String pString)
    try {
      // Same single-String shape as toJavaString, a different method name.
      ParameterDescriptor pString = new ParameterDescriptor();
      pString.setName("pString");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "toJavaName", 
                new String[]{"java.lang.String"}, null),
              new ParameterDescriptor[]{pString}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.toJavaName:");
       t.printStackTrace();
    }

    // Generate MethodDescriptor for
    //   main(String[] pArgs)
    try {
      // A static method is described the same way as an instance one; the String[] parameter is
      // spelled with brackets as for setIgnoreTagContents.
      ParameterDescriptor pArgs = new ParameterDescriptor();
      pArgs.setName("pArgs");
      MethodDescriptor mDesc = new MethodDescriptor(
              methodReferenceFor(PageProcessor.class, "main", 
                new String[]{"java.lang.String[]"}, null),
              new ParameterDescriptor[]{pArgs}
            );
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      pMethodDescriptorsHash.put(methodSignature(mDesc.getMethod()), mDesc);
    }
    catch(Throwable t) {
       System.err.println("Error adding method descriptor atg.servlet.pagecompile.PageProcessor.main:");
       t.printStackTrace();
    }

    // Any blocks that failed above are simply absent from the map, so the merged array lacks them;
    // a null return from the merge would make getMethodDescriptors rebuild on each call.
    methodDescriptors = mergeSuperclassMethodBeanInfos(PageProcessor.class,
      pProcessorBeanInfo, pMethodDescriptorsHash);
  }

  /**
   * Builds one PropertyDescriptor per listed property from a name, a read method and a write
   * method, keyed by property name. The java.beans constructor throws IntrospectionException when
   * the getter and setter types disagree or a method has the wrong shape; the catch then drops
   * that property only.
   */
  private void generatePropertyDescriptorData() {

    // Loads the bundle before the description lookups below and supplies the instance for the
    // merge.
    PageProcessorBeanInfo pProcessorBeanInfo = getPageProcessorBeanInfo();

    // Generate PropertyDescriptors
    ConcurrentHashMap pPropertyDescriptorsHash =
      new ConcurrentHashMap();

    // Generate PropertyDescriptor for 'fileCache'
    try {
      // Getters are resolved with no parameter types and their return type name, setters with
      // their one parameter type and void; here both sides use FileCache, so the types agree.
      PropertyDescriptor p = new PropertyDescriptor("fileCache",
            methodReferenceFor(PageProcessor.class, "getFileCache", null, "atg.service.filecache.FileCache"),
            methodReferenceFor(PageProcessor.class, "setFileCache", new String[]{"atg.service.filecache.FileCache"}, "void")
          );
      // Neither bound nor constrained, so tools should not expect property change events or vetoes
      // for it.
      p.setBound(false);
      p.setConstrained(false);
      // A null editor class leaves editor choice to the consumer's default lookup for the property
      // type.
      p.setPropertyEditorClass(null);
      p.setExpert(false);
      p.setHidden(false);
      // The property's description key is the bare property name, separate from the setter's
      // method key.
      p.setShortDescription(mResourceBundle.getString("PageProcessor.fileCache.shortDescription"));
      // Keyed by the name given to the constructor; two properties with the same name would leave
      // only the later one.
      pPropertyDescriptorsHash.put(p.getName(), p);
    }
    catch(Throwable t) {
       System.err.println("Error adding property descriptor atg.servlet.pagecompile.PageProcessor.fileCache:");
       t.printStackTrace();
    }

    // Generate PropertyDescriptor for 'packagePrefix'
    try {
      // String-typed pair; the getter method is hidden but this property is made visible below.
      PropertyDescriptor p = new PropertyDescriptor("packagePrefix",
            methodReferenceFor(PageProcessor.class, "getPackagePrefix", null, "java.lang.String"),
            methodReferenceFor(PageProcessor.class, "setPackagePrefix", new String[]{"java.lang.String"}, "void")
          );
      p.setBound(false);
      p.setConstrained(false);
      p.setPropertyEditorClass(null);
      p.setExpert(false);
      p.setHidden(false);
      p.setShortDescription(mResourceBundle.getString("PageProcessor.packagePrefix.shortDescription"));
      pPropertyDescriptorsHash.put(p.getName(), p);
    }
    catch(Throwable t) {
       System.err.println("Error adding property descriptor atg.servlet.pagecompile.PageProcessor.packagePrefix:");
       t.printStackTrace();
    }

    // Generate PropertyDescriptor for 'permissionGranter'
    try {
      // Hidden property, so no description is fetched.
      PropertyDescriptor p = new PropertyDescriptor("permissionGranter",
            methodReferenceFor(PageProcessor.class, "getPermissionGranter", null, "atg.security.PermissionGranter"),
            methodReferenceFor(PageProcessor.class, "setPermissionGranter", new String[]{"atg.security.PermissionGranter"}, "void")
          );
      p.setBound(false);
      p.setConstrained(false);
      p.setPropertyEditorClass(null);
      p.setExpert(false);
      p.setHidden(true);
      pPropertyDescriptorsHash.put(p.getName(), p);
    }
    catch(Throwable t) {
       System.err.println("Error adding property descriptor atg.servlet.pagecompile.PageProcessor.permissionGranter:");
       t.printStackTrace();
    }

    // Generate PropertyDescriptor for 'supportJSP'
    try {
      // The null write method makes this a read-only property whose type comes from the boolean
      // getter alone.
      PropertyDescriptor p = new PropertyDescriptor("supportJSP",
            methodReferenceFor(PageProcessor.class, "getSupportJSP", null, "boolean"),
            null
          );
      p.setBound(false);
      p.setConstrained(false);
      p.setPropertyEditorClass(null);
      p.setExpert(false);
      p.setHidden(true);
      pPropertyDescriptorsHash.put(p.getName(), p);
    }
    catch(Throwable t) {
       System.err.println("Error adding property descriptor atg.servlet.pagecompile.PageProcessor.supportJSP:");
       t.printStackTrace();
    }

    // Generate PropertyDescriptor for 'javaCompilerClassName'
    try {
      // Visible property even though its setter method descriptor is hidden.
      PropertyDescriptor p = new PropertyDescriptor("javaCompilerClassName",
            methodReferenceFor(PageProcessor.class, "getJavaCompilerClassName", null, "java.lang.String"),
            methodReferenceFor(PageProcessor.class, "setJavaCompilerClassName", new String[]{"java.lang.String"}, "void")
          );
      p.setBound(false);
      p.setConstrained(false);
      p.setPropertyEditorClass(null);
      p.setExpert(false);
      p.setHidden(false);
      p.setShortDescription(mResourceBundle.getString("PageProcessor.javaCompilerClassName.shortDescription"));
      pPropertyDescriptorsHash.put(p.getName(), p);
    }
    catch(Throwable t) {
       System.err.println("Error adding property descriptor atg.servlet.pagecompile.PageProcessor.javaCompilerClassName:");
       t.printStackTrace();
    }

    // Generate PropertyDescriptor for 'alwaysTranslatePath'
    try {
      // Boolean property whose getter uses a get prefix; the return type string boolean must match
      // the setter's parameter.
      PropertyDescriptor p = new PropertyDescriptor("alwaysTranslatePath",
            methodReferenceFor(PageProcessor.class, "getAlwaysTranslatePath", null, "boolean"),
            methodReferenceFor(PageProcessor.class, "setAlwaysTranslatePath", new String[]{"boolean"}, "void")
          );
      p.setBound(false);
      p.setConstrained(false);
      p.setPropertyEditorClass(null);
      p.setExpert(false);
      p.setHidden(false);
      p.setShortDescription(mResourceBundle.getString("PageProcessor.alwaysTranslatePath.shortDescription"));
      pPropertyDescriptorsHash.put(p.getName(), p);
    }
    catch(Throwable t) {
       System.err.println("Error adding property descriptor atg.servlet.pagecompile.PageProcessor.alwaysTranslatePath:");
       t.printStackTrace();
    }

    // Generate PropertyDescriptor for 'jspPluginIEPluginURL'
    try {
      // Hidden String property pairing the plugin URL getter and setter.
      PropertyDescriptor p = new PropertyDescriptor("jspPluginIEPluginURL",
            methodReferenceFor(PageProcessor.class, "getJspPluginIEPluginURL", null, "java.lang.String"),
            methodReferenceFor(PageProcessor.class, "setJspPluginIEPluginURL", new String[]{"java.lang.String"}, "void")
          );
      p.setBound(false);
      p.setConstrained(false);
      p.setPropertyEditorClass(null);
      p.setExpert(false);
      p.setHidden(true);
      pPropertyDescriptorsHash.put(p.getName(), p);
    }
    catch(Throwable t) {
       System.err.println("Error adding property descriptor atg.servlet.pagecompile.PageProcessor.jspPluginIEPluginURL:");
       t.printStackTrace();
    }

    // Generate PropertyDescriptor for 'defaultPageClass'
    try {
      // Class-typed property; both sides use java.lang.Class, so the types agree.
      PropertyDescriptor p = new PropertyDescriptor("defaultPageClass",
            methodReferenceFor(PageProcessor.class, "getDefaultPageClass", null, "java.lang.Class"),
            methodReferenceFor(PageProcessor.class, "setDefaultPageClass", new String[]{"java.lang.Class"}, "void")
          );
      p.setBound(false);
      p.setConstrained(false);
      p.setPropertyEditorClass(null);
      p.setExpert(false);
      p.setHidden(false);
      p.setShortDescription(mResourceBundle.getString("PageProcessor.defaultPageClass.shortDescription"));
      pPropertyDescriptorsHash.put(p.getName(), p);
    }
    catch(Throwable t) {
       System.err.println("Error adding property descriptor atg.servlet.pagecompile.PageProcessor.defaultPageClass:");
       t.printStackTrace();
    }

    // Generate PropertyDescriptor for 'defaultImports'
    try {
      // Vector-typed property, hidden; raw type names on both sides.
      PropertyDescriptor p = new PropertyDescriptor("defaultImports",
            methodReferenceFor(PageProcessor.class, "getDefaultImports", null, "java.util.Vector"),
            methodReferenceFor(PageProcessor.class, "setDefaultImports", new String[]{"java.util.Vector"}, "void")
          );
      p.setBound(false);
      p.setConstrained(false);
      p.setPropertyEditorClass(null);
      p.setExpert(false);
      p.setHidden(true);
      pPropertyDescriptorsHash.put(p.getName(), p);
    }
    catch(Throwable t) {
       System.err.println("Error adding property descriptor atg.servlet.pagecompile.PageProcessor.defaultImports:");
       t.printStackTrace();
    }

    // Generate PropertyDescriptor for 'pageBuilderClass'
    try {
      // Hidden Class-typed property for the builder class.
      PropertyDescriptor p = new PropertyDescriptor("pageBuilderClass",
            methodReferenceFor(PageProcessor.class, "getPageBuilderClass", null, "java.lang.Class"),
            methodReferenceFor(PageProcessor.class, "setPageBuilderClass", new String[]{"java.lang.Class"}, "void")
          );
      p.setBound(false);
      p.setConstrained(false);
      p.setPropertyEditorClass(null);
      p.setExpert(false);
      p.setHidden(true);
      pPropertyDescriptorsHash.put(p.getName(), p);
    }
    catch(Throwable t) {
       System.err.println("Error adding property descriptor atg.servlet.pagecompile.PageProcessor.pageBuilderClass:");
       t.printStackTrace();
    }

    // Generate PropertyDescriptor for 'pathPrefixMap'
    try {
      // Properties-typed pair; visible property despite the hidden setter method.
      PropertyDescriptor p = new PropertyDescriptor("pathPrefixMap",
            methodReferenceFor(PageProcessor.class, "getPathPrefixMap", null, "java.util.Properties"),
            methodReferenceFor(PageProcessor.class, "setPathPrefixMap", new String[]{"java.util.Properties"}, "void")
          );
      p.setBound(false);
      p.setConstrained(false);
      p.setPropertyEditorClass(null);
      p.setExpert(false);
      p.setHidden(false);
      p.setShortDescription(mResourceBundle.getString("PageProcessor.pathPrefixMap.shortDescription"));
      pPropertyDescriptorsHash.put(p.getName(), p);
    }
    catch(Throwable t) {
       System.err.println("Error adding property descriptor atg.servlet.pagecompile.PageProcessor.pathPrefixMap:");
       t.printStackTrace();
    }

    // Generate PropertyDescriptor for 'encodingTyper'
    try {
      // Visible property over a hidden getter and a visible setter.
      PropertyDescriptor p = new PropertyDescriptor("encodingTyper",
            methodReferenceFor(PageProcessor.class, "getEncodingTyper", null, "atg.servlet.pagecompile.PageEncodingTyper"),
            methodReferenceFor(PageProcessor.class, "setEncodingTyper", new String[]{"atg.servlet.pagecompile.PageEncodingTyper"}, "void")
          );
      p.setBound(false);
      p.setConstrained(false);
      p.setPropertyEditorClass(null);
      p.setExpert(false);
      p.setHidden(false);
      p.setShortDescription(mResourceBundle.getString("PageProcessor.encodingTyper.shortDescription"));
      pPropertyDescriptorsHash.put(p.getName(), p);
    }
    catch(Throwable t) {
       System.err.println("Error adding property descriptor atg.servlet.pagecompile.PageProcessor.encodingTyper:");
       t.printStackTrace();
    }

    // Generate PropertyDescriptor for 'jspPluginNSPluginURL'
    try {
      // Hidden String property, the Netscape plugin URL counterpart of the IE one above.
      PropertyDescriptor p = new PropertyDescriptor("jspPluginNSPluginURL",
            methodReferenceFor(PageProcessor.class, "getJspPluginNSPluginURL", null, "java.lang.String"),
            methodReferenceFor(PageProcessor.class, "setJspPluginNSPluginURL", new String[]{"java.lang.String"}, "void")
          );
      p.setBound(false);
      p.setConstrained(false);
      p.setPropertyEditorClass(null);
      p.setExpert(false);
      p.setHidden(true);
      pPropertyDescriptorsHash.put(p.getName(), p);
    }
    catch(Throwable t) {
       System.err.println("Error adding property descriptor atg.servlet.pagecompile.PageProcessor.jspPluginNSPluginURL:");
       t.printStackTrace();
    }

    // Generate PropertyDescriptor for 'workingDir'
    try {
      // The null type list picks the no-argument getWorkingDir; the overload taking a
      // WebApplicationInterface cannot serve as a property read method.
      PropertyDescriptor p = new PropertyDescriptor("workingDir",
            methodReferenceFor(PageProcessor.class, "getWorkingDir", null, "java.io.File"),
            methodReferenceFor(PageProcessor.class, "setWorkingDir", new String[]{"java.io.File"}, "void")
          );
      p.setBound(false);
      p.setConstrained(false);
      p.setPropertyEditorClass(null);
      p.setExpert(false);
      p.setHidden(false);
      p.setShortDescription(mResourceBundle.getString("PageProcessor.workingDir.shortDescription"));
      pPropertyDescriptorsHash.put(p.getName(), p);
    }
    catch(Throwable t) {
       System.err.println("Error adding property descriptor atg.servlet.pagecompile.PageProcessor.workingDir:");
       t.printStackTrace();
    }

    // Generate PropertyDescriptor for 'compileCommand'
    try {
      // Visible String property with its own description key.
      PropertyDescriptor p = new PropertyDescriptor("compileCommand",
            methodReferenceFor(PageProcessor.class, "getCompileCommand", null, "java.lang.String"),
            methodReferenceFor(PageProcessor.class, "setCompileCommand", new String[]{"java.lang.String"}, "void")
          );
      p.setBound(false);
      p.setConstrained(false);
      p.setPropertyEditorClass(null);
      p.setExpert(false);
      p.setHidden(false);
      p.setShortDescription(mResourceBundle.getString("PageProcessor.compileCommand.shortDescription"));
      pPropertyDescriptorsHash.put(p.getName(), p);
    }
    catch(Throwable t) {
       System.err.println("Error adding property descriptor atg.servlet.pagecompile.PageProcessor.compileCommand:");
       t.printStackTrace();
    }

    // Generate PropertyDescriptor for 'pageCheckSeconds'
    try {
      // Primitive int on both the getter's return type and the setter's parameter.
      PropertyDescriptor p = new PropertyDescriptor("pageCheckSeconds",
            methodReferenceFor(PageProcessor.class, "getPageCheckSeconds", null, "int"),
            methodReferenceFor(PageProcessor.class, "setPageCheckSeconds", new String[]{"int"}, "void")
          );
      p.setBound(false);
      p.setConstrained(false);
      p.setPropertyEditorClass(null);
      p.setExpert(false);
      p.setHidden(false);
      p.setShortDescription(mResourceBundle.getString("PageProcessor.pageCheckSeconds.shortDescription"));
      pPropertyDescriptorsHash.put(p.getName(), p);
    }
    catch(Throwable t) {
       System.err.println("Error adding property descriptor atg.servlet.pagecompile.PageProcessor.pageCheckSeconds:");
       t.printStackTrace();
    }

    // Generate PropertyDescriptor for 'precompiledClassPath'
    try {
      // Visible String property; both of its methods exist as method descriptors above.
      PropertyDescriptor p = new PropertyDescriptor("precompiledClassPath",
            methodReferenceFor(PageProcessor.class, "getPrecompiledClassPath", null, "java.lang.String"),
            methodReferenceFor(PageProcessor.class, "setPrecompiledClassPath", new String[]{"java.lang.String"}, "void")
          );
      p.setBound(false);
      p.setConstrained(false);
      p.setPropertyEditorClass(null);
      p.setExpert(false);
      p.setHidden(false);
      p.setShortDescription(mResourceBundle.getString("PageProcessor.precompiledClassPath.shortDescription"));
      pPropertyDescriptorsHash.put(p.getName(), p);
    }
    catch(Throwable t) {
       System.err.println("Error adding property descriptor atg.servlet.pagecompile.PageProcessor.precompiledClassPath:");
       t.printStackTrace();
    }

    // Generate PropertyDescriptor for 'responseClassName'
    try {
      // Hidden String property; its getter name has no method descriptor block of its own, and
      // this constructor resolves it independently.
      PropertyDescriptor p = new PropertyDescriptor("responseClassName",
            methodReferenceFor(PageProcessor.class, "getResponseClassName", null, "java.lang.String"),
            methodReferenceFor(PageProcessor.class, "setResponseClassName", new String[]{"java.lang.String"}, "void")
          );
      p.setBound(false);
      p.setConstrained(false);
      p.setPropertyEditorClass(null);
      p.setExpert(false);
      p.setHidden(true);
      pPropertyDescriptorsHash.put(p.getName(), p);
    }
    catch(Throwable t) {
       System.err.println("Error adding property descriptor atg.servlet.pagecompile.PageProcessor.responseClassName:");
       t.printStackTrace();
    }

    // Generate PropertyDescriptor for 'ignoreTagContents'
    try {
      // An array-valued property described with a plain PropertyDescriptor, so tools treat the
      // whole String[] as one value rather than indexing it.
      PropertyDescriptor p = new PropertyDescriptor("ignoreTagContents",
            methodReferenceFor(PageProcessor.class, "getIgnoreTagContents", null, "java.lang.String[]"),
            methodReferenceFor(PageProcessor.class, "setIgnoreTagContents", new String[]{"java.lang.String[]"}, "void")
          );
      p.setBound(false);
      p.setConstrained(false);
      p.setPropertyEditorClass(null);
      p.setExpert(false);
      p.setHidden(false);
      p.setShortDescription(mResourceBundle.getString("PageProcessor.ignoreTagContents.shortDescription"));
      pPropertyDescriptorsHash.put(p.getName(), p);
    }
    catch(Throwable t) {
       System.err.println("Error adding property descriptor atg.servlet.pagecompile.PageProcessor.ignoreTagContents:");
       t.printStackTrace();
    }

    // Generate PropertyDescriptor for 'requestClassName'
    try {
      // Hidden; resolves getRequestClassName here even though only the setter has a method
      // descriptor.
      PropertyDescriptor p = new PropertyDescriptor("requestClassName",
            methodReferenceFor(PageProcessor.class, "getRequestClassName", null, "java.lang.String"),
            methodReferenceFor(PageProcessor.class, "setRequestClassName", new String[]{"java.lang.String"}, "void")
          );
      p.setBound(false);
      p.setConstrained(false);
      p.setPropertyEditorClass(null);
      p.setExpert(false);
      p.setHidden(true);
      pPropertyDescriptorsHash.put(p.getName(), p);
    }
    catch(Throwable t) {
       System.err.println("Error adding property descriptor atg.servlet.pagecompile.PageProcessor.requestClassName:");
       t.printStackTrace();
    }

    // Generate PropertyDescriptor for 'defaultImplements'
    try {
      // The null read method makes this write-only, and its type comes from the setter's Vector
      // parameter.
      PropertyDescriptor p = new PropertyDescriptor("defaultImplements",
            null,
            methodReferenceFor(PageProcessor.class, "setDefaultImplements", new String[]{"java.util.Vector"}, "void")
          );
      p.setBound(false);
      p.setConstrained(false);
      p.setPropertyEditorClass(null);
      p.setExpert(false);
      p.setHidden(true);
      pPropertyDescriptorsHash.put(p.getName(), p);
    }
    catch(Throwable t) {
       System.err.println("Error adding property descriptor atg.servlet.pagecompile.PageProcessor.defaultImplements:");
       t.printStackTrace();
    }

    // Generate PropertyDescriptor for 'usingProtectionDomain'
    try {
      // The read method is the is-prefixed getter, named explicitly, so no prefix rule has to find
      // it.
      PropertyDescriptor p = new PropertyDescriptor("usingProtectionDomain",
            methodReferenceFor(PageProcessor.class, "isUsingProtectionDomain", null, "boolean"),
            methodReferenceFor(PageProcessor.class, "setUsingProtectionDomain", new String[]{"boolean"}, "void")
          );
      p.setBound(false);
      p.setConstrained(false);
      p.setPropertyEditorClass(null);
      p.setExpert(false);
      p.setHidden(true);
      pPropertyDescriptorsHash.put(p.getName(), p);
    }
    catch(Throwable t) {
       System.err.println("Error adding property descriptor atg.servlet.pagecompile.PageProcessor.usingProtectionDomain:");
       t.printStackTrace();
    }

    // Generate PropertyDescriptor for 'stripWhitespace'
    try {
      // Visible boolean property with its own description key.
      PropertyDescriptor p = new PropertyDescriptor("stripWhitespace",
            methodReferenceFor(PageProcessor.class, "getStripWhitespace", null, "boolean"),
            methodReferenceFor(PageProcessor.class, "setStripWhitespace", new String[]{"boolean"}, "void")
          );
      p.setBound(false);
      p.setConstrained(false);
      p.setPropertyEditorClass(null);
      p.setExpert(false);
      p.setHidden(false);
      p.setShortDescription(mResourceBundle.getString("PageProcessor.stripWhitespace.shortDescription"));
      pPropertyDescriptorsHash.put(p.getName(), p);
    }
    catch(Throwable t) {
       System.err.println("Error adding property descriptor atg.servlet.pagecompile.PageProcessor.stripWhitespace:");
       t.printStackTrace();
    }

    // Generate PropertyDescriptor for 'jspPluginIEClassID'
    try {
      // Hidden String property for the IE class id setting.
      PropertyDescriptor p = new PropertyDescriptor("jspPluginIEClassID",
            methodReferenceFor(PageProcessor.class, "getJspPluginIEClassID", null, "java.lang.String"),
            methodReferenceFor(PageProcessor.class, "setJspPluginIEClassID", new String[]{"java.lang.String"}, "void")
          );
      p.setBound(false);
      p.setConstrained(false);
      p.setPropertyEditorClass(null);
      p.setExpert(false);
      p.setHidden(true);
      pPropertyDescriptorsHash.put(p.getName(), p);
    }
    catch(Throwable t) {
       System.err.println("Error adding property descriptor atg.servlet.pagecompile.PageProcessor.jspPluginIEClassID:");
       t.printStackTrace();
    }

    // Assigned straight into the static cache; properties dropped above are absent, and a null
    // return would make getPropertyDescriptors rebuild on each call.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(PageProcessor.class,
      pProcessorBeanInfo, pPropertyDescriptorsHash);
  }

  //-------------------------------------
  // Return BeanDescriptor for type PageProcessor
  //-------------------------------------
  public BeanDescriptor getBeanDescriptor() {
    // Built on first call and then served from the static field to any instance; after
    // setBeanDescriptor(null) the next call builds again.
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }

  //-------------------------------------
  // Set BeanDescriptor for type PageProcessor
  //-------------------------------------
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
    // Writes the shared static field, so it changes what every instance returns; null forces a
    // rebuild.
    beanDescriptor = pBeanDescriptor;
  }

  //-------------------------------------
  // Return EventSetDescriptors for type PageProcessor
  //-------------------------------------
  public EventSetDescriptor[] getEventSetDescriptors() {
    // Cache test is a null check, so an empty array from the merge is kept while a null one is
    // recomputed each time.
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }

  //-------------------------------------
  // Set EventSetDescriptors for type PageProcessor
  //-------------------------------------
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
    // Replaces the shared array for all instances; null triggers a fresh merge on the next get.
    eventSetDescriptors = pEventSetDescriptors;
  }

  //-------------------------------------
  // Return MethodDescriptors for type PageProcessor
  //-------------------------------------
  public MethodDescriptor[] getMethodDescriptors() {
    // First call resolves every listed method and reads their descriptions; later calls return the
    // cached array.
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }

  //-------------------------------------
  // Set MethodDescriptors for type PageProcessor
  //-------------------------------------
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
    // Storing null discards the cache so the next getMethodDescriptors runs the full build again.
    methodDescriptors = pMethodDescriptors;
  }

  //-------------------------------------
  // Return PropertyDescriptors for type PageProcessor
  //-------------------------------------
  public PropertyDescriptor[] getPropertyDescriptors() {
    // Builds once and then returns the same shared array to every caller.
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }

  //-------------------------------------
  // Set PropertyDescriptors for type PageProcessor
  //-------------------------------------
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
    // Replaces the shared array; null makes the next get rebuild and re-merge the property
    // descriptors.
    propertyDescriptors = pPropertyDescriptors;
  }
}

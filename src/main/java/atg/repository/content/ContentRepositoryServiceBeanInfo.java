/*
 * Describes atg.repository.content.ContentRepositoryService to java.beans introspection: which of
 * its methods and properties tools should show, hide or flag as expert, plus short descriptions
 * read from a resource bundle. Each public getter builds its descriptor set the first time it
 * finds the matching static field null, then returns that cached array. Every generate method
 * first fetches the shared singleton through getContentRepositoryServiceBeanInfo, which also loads
 * the bundle that later getString calls read. Method and property descriptors go into a hash, each
 * in its own try block, and the hash is passed to an inherited superclass-merge helper whose
 * result is cached.
 */
package atg.repository.content;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All class-level state is static, so every instance reads and writes the same cached descriptor
 * arrays and bundle. That includes the singleton held in mBeanInfo. The setters at the bottom
 * therefore change what every instance's getters return.
 */
public class ContentRepositoryServiceBeanInfo extends GeneratedBeanInfo
{
  static public String beanInfoGeneratorVersion = "$Id$";
  
  /**
   * Singleton created on demand by getContentRepositoryServiceBeanInfo and passed to the inherited
   * merge helpers. It stays null until the first descriptor getter runs.
   */
  static ContentRepositoryServiceBeanInfo mBeanInfo= null;
  /**
   * Cached bean descriptor. Null means it is not built yet, which is what makes getBeanDescriptor
   * call generateBeanDescriptorData. It is filled through setBeanDescriptor, not by direct
   * assignment in the generate method.
   */
  static BeanDescriptor beanDescriptor;
  /**
   * Cached event set descriptors. While this is null, getEventSetDescriptors rebuilds them, so a
   * null merge result leads to a rebuild on every call.
   */
  static EventSetDescriptor[] eventSetDescriptors;
  /**
   * Cached method descriptors, assigned from the method merge helper's result at the end of
   * generateMethodDescriptorData.
   */
  static MethodDescriptor[] methodDescriptors;
  /**
   * Cached property descriptors, assigned from the property merge helper's result at the end of
   * generatePropertyDescriptorData.
   */
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Bundle holding every short-description string used below. The generate methods call getString
   * on it directly, so it must be loaded before any descriptor block runs.
   * getContentRepositoryServiceBeanInfo loads it as its first step.
   */
  static ResourceBundle mResourceBundle=null;
  
  /**
   * Loads the bundle once and returns the cached one afterwards. Being static synchronized, it
   * locks on the class object, so two threads cannot both call getBundle at once. The null check
   * inside the lock makes a second caller reuse the first caller's result.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    if (mResourceBundle!=null) {
      return mResourceBundle;
    }
    // getBundle resolves against the default locale and throws MissingResourceException when no
    // matching bundle exists. That exception is not caught here and propagates to the caller.
    mResourceBundle = ResourceBundle.getBundle("atg.repository.content.ContentBeanInfoResources");
    return mResourceBundle;
  }
  
  /**
   * Returns the shared singleton after making sure the resource bundle is loaded. Each generate
   * method calls this before anything else, which is what keeps mResourceBundle non-null when the
   * descriptor blocks call getString on it.
   */
  private ContentRepositoryServiceBeanInfo getContentRepositoryServiceBeanInfo( ) {
    
    // This unlocked null test only skips the call. The locked re-check inside _initResourceBundle
    // decides whether getBundle actually runs.
    if( mResourceBundle == null) 
      _initResourceBundle();
      
    // The first caller creates the instance and later callers get the same object, so every merge
    // receives one shared BeanInfo.
    if( mBeanInfo==null )
       mBeanInfo = new ContentRepositoryServiceBeanInfo();
      
    return mBeanInfo;
  }

  /**
   * Builds the bean descriptor for ContentRepositoryService and stores it in the static field
   * through the singleton's setter. It then lets the superclass helper add inherited attributes.
   * It runs from getBeanDescriptor whenever the cached descriptor is null.
   */
  private void generateBeanDescriptorData() {
    // This local shadows the static field of the same name, so assigning it does not touch the
    // cache. Only the setBeanDescriptor call that follows does.
    BeanDescriptor beanDescriptor;
    ContentRepositoryServiceBeanInfo beanInfo = getContentRepositoryServiceBeanInfo();
    // The single-argument constructor records the bean class with no customizer class.
    beanDescriptor = new BeanDescriptor(atg.repository.content.ContentRepositoryService.class);
    
    // Set the bean descriptor and merge properties from the superclass.
    beanInfo.setBeanDescriptor(beanDescriptor);
    // The descriptor is already stored by this point, so beanInfo carries it when it is handed to
    // the merge helper along with the described class.
    mergeSuperclassAttributeBeanInfos(atg.repository.content.ContentRepositoryService.class, beanInfo);
  }

  /**
   * Produces the event set descriptors. This class declares none of its own, so the hash given to
   * the merge helper is always empty. Whatever the helper returns for the superclass becomes the
   * cached array.
   */
  private void generateEventSetDescriptorData() {
    ContentRepositoryServiceBeanInfo beanInfo = getContentRepositoryServiceBeanInfo();
    // Raw, untyped map that stays empty, standing for no locally declared event sets.
    ConcurrentHashMap lEventSetDescriptorsHash = new ConcurrentHashMap();
    
    // Set the event set descriptors and merge the event set descriptors from superclass.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.repository.content.ContentRepositoryService.class, beanInfo, lEventSetDescriptorsHash);
  }

  /**
   * Builds one MethodDescriptor per exposed method of ContentRepositoryService, each inside its
   * own try block, and collects them into a hash keyed by method signature. The hash is then
   * merged with the superclass's methods. A block that throws anything, such as an unresolvable
   * method or a missing bundle key, prints a message and a stack trace and is skipped. The
   * remaining descriptors still get built.
   */
  private void generateMethodDescriptorData() {
  
    // Called first so that mResourceBundle is loaded before any getString call below. If getBundle
    // fails here, the exception escapes every try block and no method descriptor is built.
    ContentRepositoryServiceBeanInfo beanInfo= getContentRepositoryServiceBeanInfo();
    // Keys come from methodSignature applied to the resolved Method, and a second put under an
    // existing key replaces the first entry. ConcurrentHashMap also rejects null keys and values;
    // that would throw inside the try block and drop the entry.
    ConcurrentHashMap lMethodDescriptorsHash = new ConcurrentHashMap();
    // Every block below follows the same sequence: resolve the Method, build ParameterDescriptors
    // if the method takes arguments, set the flags, read descriptions, then put into the hash.
    try {
      MethodDescriptor lMethodDesciptor;
      // methodReferenceFor receives the bean class, the method name, the parameter type names and
      // a return type name. The parameter names are null here, for a method with no arguments, and
      // every method block leaves the return type null. Its result is the java.lang.reflect.Method
      // that the MethodDescriptor constructor requires.
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getRepositoryDisplayName", null, null));
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(false);
      // This lookup comes after the flags are set but before the put. A missing key throws
      // MissingResourceException, which drops this whole descriptor, not just its description.
      lMethodDesciptor.setShortDescription(mResourceBundle.getString("ContentRepositoryService.getRepositoryDisplayName.shortDescription"));
      
      // The put is the last step, so only a fully built descriptor reaches the hash.
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       // Catching Throwable keeps one bad entry from stopping the rest of the method. The failure
       // is reported only on standard error, and the next block runs normally.
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getRepositoryDisplayName:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      // The array length matches the method's parameter count. Here there is one String parameter,
      // described at index 0.
      lMethodArgumentArray = new ParameterDescriptor[1];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pRepositoryDisplayNameResource");
      // Parameter descriptions use keys of the form class.method.paramN.shortDescription, where N
      // is the zero-based position in the parameter list.
      lMethodArgumentArray[0].setShortDescription(mResourceBundle.getString("ContentRepositoryService.setRepositoryDisplayNameResource.param0.shortDescription"));
      MethodDescriptor lMethodDesciptor;
      // The parameter type is given as a fully qualified name string. Together with the name, it
      // identifies which method is meant.
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setRepositoryDisplayNameResource", new String[]{"java.lang.String"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(false);
      lMethodDesciptor.setShortDescription(mResourceBundle.getString("ContentRepositoryService.setRepositoryDisplayNameResource.shortDescription"));
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.setRepositoryDisplayNameResource:");
       t.printStackTrace();
    }
    try {
      MethodDescriptor lMethodDesciptor;
      // Hidden getter: tools omit it, and it gets no short description, so no bundle key is needed
      // for it.
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getRepositoryDisplayNameResource", null, null));
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getRepositoryDisplayNameResource:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[1];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pComponentResourceBundleName");
      lMethodArgumentArray[0].setShortDescription(mResourceBundle.getString("ContentRepositoryService.setComponentResourceBundleName.param0.shortDescription"));
      MethodDescriptor lMethodDesciptor;
      // setComponentResourceBundleName is visible with a described parameter, while its getter
      // below is hidden. The componentResourceBundleName property still exposes both accessors as
      // one visible read/write property.
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setComponentResourceBundleName", new String[]{"java.lang.String"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(false);
      lMethodDesciptor.setShortDescription(mResourceBundle.getString("ContentRepositoryService.setComponentResourceBundleName.shortDescription"));
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.setComponentResourceBundleName:");
       t.printStackTrace();
    }
    try {
      MethodDescriptor lMethodDesciptor;
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getComponentResourceBundleName", null, null));
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getComponentResourceBundleName:");
       t.printStackTrace();
    }
    try {
      MethodDescriptor lMethodDesciptor;
      // getContentIndex is hidden here, and the contentIndex property built from it below is
      // read-only and hidden too.
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getContentIndex", null, null));
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getContentIndex:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[1];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      // This parameter gets a name but no description, so no bundle key is read for it. Only the
      // method-level key is required for this block to succeed.
      lMethodArgumentArray[0].setName("pItemDescriptor");
      MethodDescriptor lMethodDesciptor;
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setItemDescriptor", new String[]{"atg.repository.RepositoryItemDescriptor"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(false);
      lMethodDesciptor.setShortDescription(mResourceBundle.getString("ContentRepositoryService.setItemDescriptor.shortDescription"));
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.setItemDescriptor:");
       t.printStackTrace();
    }
    try {
      MethodDescriptor lMethodDesciptor;
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getItemDescriptor", null, null));
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getItemDescriptor:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[1];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pContentRootPathProvider");
      lMethodArgumentArray[0].setShortDescription(mResourceBundle.getString("ContentRepositoryService.setContentRootPathProvider.param0.shortDescription"));
      MethodDescriptor lMethodDesciptor;
      // setContentRootPathProvider is hidden even though its parameter is described, so the param0
      // key must still exist or this entry is dropped. Both accessors and the matching property
      // are hidden.
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setContentRootPathProvider", new String[]{"atg.repository.content.ContentRootPathProvider"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.setContentRootPathProvider:");
       t.printStackTrace();
    }
    try {
      MethodDescriptor lMethodDesciptor;
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getContentRootPathProvider", null, null));
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getContentRootPathProvider:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[1];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pViews");
      MethodDescriptor lMethodDesciptor;
      // Array parameter types are written as the element class name followed by [], as in
      // atg.repository.RepositoryView[].
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setViews", new String[]{"atg.repository.RepositoryView[]"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(true);
      // setViews is expert but not hidden, so tools that separate expert features show it only in
      // that mode. The views property below carries the same expert flag.
      lMethodDesciptor.setHidden(false);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.setViews:");
       t.printStackTrace();
    }
    try {
      MethodDescriptor lMethodDesciptor;
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getViews", null, null));
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getViews:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[1];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pScheduler");
      MethodDescriptor lMethodDesciptor;
      // setScheduler is expert, like setViews and setGroupRegistry. The scheduler property is
      // flagged the same way, so the method view and the property view agree.
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setScheduler", new String[]{"atg.service.scheduler.Scheduler"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(true);
      lMethodDesciptor.setHidden(false);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.setScheduler:");
       t.printStackTrace();
    }
    try {
      MethodDescriptor lMethodDesciptor;
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getScheduler", null, null));
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getScheduler:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[1];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pUpdateSchedule");
      MethodDescriptor lMethodDesciptor;
      // setUpdateSchedule is visible with a method-level description, but its parameter
      // pUpdateSchedule has a name only.
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setUpdateSchedule", new String[]{"atg.service.scheduler.Schedule"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(false);
      // This key is read even though the parameter has none, so this block depends on exactly one
      // bundle entry.
      lMethodDesciptor.setShortDescription(mResourceBundle.getString("ContentRepositoryService.setUpdateSchedule.shortDescription"));
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.setUpdateSchedule:");
       t.printStackTrace();
    }
    try {
      MethodDescriptor lMethodDesciptor;
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getUpdateSchedule", null, null));
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getUpdateSchedule:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[1];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pGroupRegistry");
      MethodDescriptor lMethodDesciptor;
      // The group registry setter takes an atg.repository.nucleus.RepositoryGroupContainer and is
      // expert. Its getter below is hidden.
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setGroupRegistry", new String[]{"atg.repository.nucleus.RepositoryGroupContainer"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(true);
      lMethodDesciptor.setHidden(false);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.setGroupRegistry:");
       t.printStackTrace();
    }
    try {
      MethodDescriptor lMethodDesciptor;
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getGroupRegistry", null, null));
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getGroupRegistry:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[1];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pQueryCacheEnabled");
      MethodDescriptor lMethodDesciptor;
      // Primitive parameter types are named by their keyword, here boolean, rather than by a class
      // name.
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setQueryCacheEnabled", new String[]{"boolean"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(false);
      lMethodDesciptor.setShortDescription(mResourceBundle.getString("ContentRepositoryService.setQueryCacheEnabled.shortDescription"));
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.setQueryCacheEnabled:");
       t.printStackTrace();
    }
    try {
      MethodDescriptor lMethodDesciptor;
      // The boolean getter uses the is prefix. The queryCacheEnabled property below pairs it with
      // setQueryCacheEnabled.
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "isQueryCacheEnabled", null, null));
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.isQueryCacheEnabled:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[1];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pQueryCache");
      MethodDescriptor lMethodDesciptor;
      // setQueryCache takes an atg.service.cache.AbstractCache. Like the other visible
      // configuration setters, it reads a method-level description key.
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setQueryCache", new String[]{"atg.service.cache.AbstractCache"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(false);
      lMethodDesciptor.setShortDescription(mResourceBundle.getString("ContentRepositoryService.setQueryCache.shortDescription"));
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.setQueryCache:");
       t.printStackTrace();
    }
    try {
      MethodDescriptor lMethodDesciptor;
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getQueryCache", null, null));
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getQueryCache:");
       t.printStackTrace();
    }
    try {
      MethodDescriptor lMethodDesciptor;
      // doStartService and doStopService are described but hidden. They are registered in the hash
      // without being offered to tools.
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "doStartService", null, null));
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.doStartService:");
       t.printStackTrace();
    }
    try {
      MethodDescriptor lMethodDesciptor;
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "doStopService", null, null));
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.doStopService:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      // Two parameters, so the array has length 2. Index 0 names pScheduler for the Scheduler
      // argument and index 1 names pJob for the ScheduledJob argument, in the same order as the
      // two type names passed to methodReferenceFor.
      lMethodArgumentArray = new ParameterDescriptor[2];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pScheduler");
      lMethodArgumentArray[0].setShortDescription(mResourceBundle.getString("ContentRepositoryService.performScheduledTask.param0.shortDescription"));
      lMethodArgumentArray[1]= new ParameterDescriptor();
      lMethodArgumentArray[1].setName("pJob");
      lMethodArgumentArray[1].setShortDescription(mResourceBundle.getString("ContentRepositoryService.performScheduledTask.param1.shortDescription"));
      MethodDescriptor lMethodDesciptor;
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "performScheduledTask", new String[]{"atg.service.scheduler.Scheduler","atg.service.scheduler.ScheduledJob"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      // Hidden, yet both parameter descriptions were already read above. The param0 and param1
      // bundle keys must therefore exist, or this descriptor is dropped.
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.performScheduledTask:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[1];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pRepositoryName");
      MethodDescriptor lMethodDesciptor;
      // setRepositoryName and getRepositoryName are both hidden, and the repositoryName property
      // below is hidden as well.
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setRepositoryName", new String[]{"java.lang.String"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.setRepositoryName:");
       t.printStackTrace();
    }
    try {
      MethodDescriptor lMethodDesciptor;
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getRepositoryName", null, null));
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getRepositoryName:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[1];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pId");
      MethodDescriptor lMethodDesciptor;
      // First of two getItem overloads, selected by its single String parameter type.
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getItem", new String[]{"java.lang.String"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getItem:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[2];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pId");
      lMethodArgumentArray[1]= new ParameterDescriptor();
      lMethodArgumentArray[1].setName("pDescriptorName");
      MethodDescriptor lMethodDesciptor;
      // Second getItem overload, selected by the String, String parameter list. It gets its own
      // hash entry only when methodSignature gives the two overloads different keys; an equal key
      // would replace the first entry.
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getItem", new String[]{"java.lang.String","java.lang.String"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       // The message is the same as for the other getItem overload, so only the printed stack
       // trace shows which one failed.
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getItem:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[1];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pIds");
      MethodDescriptor lMethodDesciptor;
      // The getItems overloads mirror getItem: one takes a String[] of ids, the other takes ids
      // plus a descriptor name.
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getItems", new String[]{"java.lang.String[]"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getItems:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[2];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pIds");
      lMethodArgumentArray[1]= new ParameterDescriptor();
      lMethodArgumentArray[1].setName("pDescriptorName");
      MethodDescriptor lMethodDesciptor;
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getItems", new String[]{"java.lang.String[]","java.lang.String"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getItems:");
       t.printStackTrace();
    }
    try {
      MethodDescriptor lMethodDesciptor;
      // getDefaultViewName and getViewNames are hidden. Their properties below are read-only and
      // hidden.
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getDefaultViewName", null, null));
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getDefaultViewName:");
       t.printStackTrace();
    }
    try {
      MethodDescriptor lMethodDesciptor;
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getViewNames", null, null));
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getViewNames:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[1];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pName");
      // The bundle key embeds (pName) after getView to mark this overload. The getView overload
      // that takes a RepositoryItemDescriptor reads no parameter key.
      lMethodArgumentArray[0].setShortDescription(mResourceBundle.getString("ContentRepositoryService.getView(pName).param0.shortDescription"));
      MethodDescriptor lMethodDesciptor;
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getView", new String[]{"java.lang.String"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getView:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[1];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pDesc");
      MethodDescriptor lMethodDesciptor;
      // Overload taking a RepositoryItemDescriptor. Its pDesc parameter gets a name only, so no
      // bundle lookup happens in this block.
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getView", new String[]{"atg.repository.RepositoryItemDescriptor"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getView:");
       t.printStackTrace();
    }
    try {
      MethodDescriptor lMethodDesciptor;
      // getItemDescriptorNames backs the read-only, hidden itemDescriptorNames property, whose
      // declared type is String[].
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getItemDescriptorNames", null, null));
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getItemDescriptorNames:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[1];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pName");
      // Uses the same overload-tagged key scheme as getView(pName): the text (pName) ties the
      // description to this String overload.
      lMethodArgumentArray[0].setShortDescription(mResourceBundle.getString("ContentRepositoryService.getItemDescriptor(pName).param0.shortDescription"));
      MethodDescriptor lMethodDesciptor;
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getItemDescriptor", new String[]{"java.lang.String"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getItemDescriptor:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[1];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pDesc");
      MethodDescriptor lMethodDesciptor;
      // Third getItemDescriptor entry. The no-argument one earlier and the String one above are
      // separate overloads; this one takes a RepositoryItemDescriptor.
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getItemDescriptor", new String[]{"atg.repository.RepositoryItemDescriptor"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getItemDescriptor:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[1];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pPath");
      lMethodArgumentArray[0].setShortDescription(mResourceBundle.getString("ContentRepositoryService.getItemByPath.param0.shortDescription"));
      MethodDescriptor lMethodDesciptor;
      // The path lookups take a single path string, or an array of paths in getItemsByPath. Both
      // read parameter descriptions from the bundle even though the methods are hidden.
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getItemByPath", new String[]{"java.lang.String"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getItemByPath:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[1];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pPaths");
      lMethodArgumentArray[0].setShortDescription(mResourceBundle.getString("ContentRepositoryService.getItemsByPath.param0.shortDescription"));
      MethodDescriptor lMethodDesciptor;
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getItemsByPath", new String[]{"java.lang.String[]"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getItemsByPath:");
       t.printStackTrace();
    }
    try {
      MethodDescriptor lMethodDesciptor;
      // getRootFolder backs the read-only, hidden rootFolder property, whose declared type is
      // ContentRepositoryFolder.
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getRootFolder", null, null));
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getRootFolder:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[1];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pId");
      MethodDescriptor lMethodDesciptor;
      // getFolder and getFolders take ids, while getFolderByPath and getFoldersByPath take paths.
      // All four are hidden.
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getFolder", new String[]{"java.lang.String"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getFolder:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[1];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pIds");
      MethodDescriptor lMethodDesciptor;
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getFolders", new String[]{"java.lang.String[]"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getFolders:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[1];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pPath");
      lMethodArgumentArray[0].setShortDescription(mResourceBundle.getString("ContentRepositoryService.getFolderByPath.param0.shortDescription"));
      MethodDescriptor lMethodDesciptor;
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getFolderByPath", new String[]{"java.lang.String"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getFolderByPath:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[1];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pPaths");
      lMethodArgumentArray[0].setShortDescription(mResourceBundle.getString("ContentRepositoryService.getFoldersByPath.param0.shortDescription"));
      MethodDescriptor lMethodDesciptor;
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getFoldersByPath", new String[]{"java.lang.String[]"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getFoldersByPath:");
       t.printStackTrace();
    }
    try {
      MethodDescriptor lMethodDesciptor;
      // getPathSeparator backs the read-only, hidden pathSeparator property of type String.
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getPathSeparator", null, null));
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(true);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.getPathSeparator:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[1];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pLogging");
      MethodDescriptor lMethodDesciptor;
      // setLoggingInfo, setLoggingWarning, setLoggingError and setLoggingDebug share the pLogging
      // parameter name and are visible, non-expert and undescribed. This method registers no
      // getter descriptors for them.
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setLoggingInfo", new String[]{"boolean"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(false);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.setLoggingInfo:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[1];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pLogging");
      MethodDescriptor lMethodDesciptor;
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setLoggingWarning", new String[]{"boolean"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(false);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.setLoggingWarning:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[1];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pLogging");
      MethodDescriptor lMethodDesciptor;
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setLoggingError", new String[]{"boolean"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(false);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.setLoggingError:");
       t.printStackTrace();
    }
    try {
      ParameterDescriptor[] lMethodArgumentArray;
      lMethodArgumentArray = new ParameterDescriptor[1];
      lMethodArgumentArray[0]= new ParameterDescriptor();
      lMethodArgumentArray[0].setName("pLogging");
      MethodDescriptor lMethodDesciptor;
      lMethodDesciptor = new MethodDescriptor( methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setLoggingDebug", new String[]{"boolean"}, null), lMethodArgumentArray);
      
      // Set the method descriptor's properties.
      lMethodDesciptor.setExpert(false);
      lMethodDesciptor.setHidden(false);
      
      lMethodDescriptorsHash.put(methodSignature(lMethodDesciptor.getMethod()),lMethodDesciptor);

    } catch (Throwable t ){
       System.err.println( "Error adding method descriptor atg.repository.content.ContentRepositoryService.setLoggingDebug:");
       t.printStackTrace();
    }

    // Merge the methods from superclass.
    methodDescriptors = mergeSuperclassMethodBeanInfos(atg.repository.content.ContentRepositoryService.class, beanInfo, lMethodDescriptorsHash);
  }

  /**
   * Builds one PropertyDescriptor per exposed property from an explicit read method, write method
   * or both, and collects them into a hash keyed by property name. The hash is then merged with
   * the superclass's properties. As with the method blocks, each property sits in its own try
   * block, so a failure drops only that property.
   */
  private void generatePropertyDescriptorData() {
    // Loads the bundle as a side effect, which the getString calls for described properties rely
    // on.
    ContentRepositoryServiceBeanInfo beanInfo = getContentRepositoryServiceBeanInfo();

// Keyed by property name, so each name appears at most once. The names used below are all
// different.
ConcurrentHashMap lPropertyDescriptorsHash = new ConcurrentHashMap();
    try {            
      PropertyDescriptor pd = null;
      // Read-only property with a null write method. For read methods the fourth
      // methodReferenceFor argument is the expected return type name; for write methods it is
      // void.
      pd= new PropertyDescriptor("pathSeparator", methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getPathSeparator", null, "java.lang.String"), null);
      
      // Set the property descriptor's properties.
      pd.setBound(false);
      pd.setConstrained(false);
      // A null editor class leaves the choice of editor to the java.beans default lookup by
      // property type.
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      
      // The put happens only after every flag and description step succeeds, as in the method
      // blocks.
      lPropertyDescriptorsHash.put(pd.getName(),pd);
      
    } catch (Throwable t) {
      System.err.println( "Error adding property descriptor atg.repository.content.ContentRepositoryService.pathSeparator:");
      t.printStackTrace();
    }
    try {            
      PropertyDescriptor pd = null;
      pd= new PropertyDescriptor("itemDescriptorNames", methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getItemDescriptorNames", null, "java.lang.String[]"), null);
      
      // Set the property descriptor's properties.
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      
      lPropertyDescriptorsHash.put(pd.getName(),pd);
      
    } catch (Throwable t) {
      System.err.println( "Error adding property descriptor atg.repository.content.ContentRepositoryService.itemDescriptorNames:");
      t.printStackTrace();
    }
    try {            
      PropertyDescriptor pd = null;
      // Read/write property. PropertyDescriptor checks that the getter's return type and the
      // setter's parameter type agree and throws IntrospectionException otherwise. The catch below
      // turns that into a skipped property.
      pd= new PropertyDescriptor("componentResourceBundleName", methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getComponentResourceBundleName", null, "java.lang.String"), methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setComponentResourceBundleName", new String[]{"java.lang.String"}, "void"));
      
      // Set the property descriptor's properties.
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      // Some visible properties read a key of the form class.property.shortDescription. None of
      // the hidden properties in this method read a key.
      pd.setShortDescription(mResourceBundle.getString("ContentRepositoryService.componentResourceBundleName.shortDescription"));
      
      lPropertyDescriptorsHash.put(pd.getName(),pd);
      
    } catch (Throwable t) {
      System.err.println( "Error adding property descriptor atg.repository.content.ContentRepositoryService.componentResourceBundleName:");
      t.printStackTrace();
    }
    try {            
      PropertyDescriptor pd = null;
      pd= new PropertyDescriptor("repositoryDisplayNameResource", methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getRepositoryDisplayNameResource", null, "java.lang.String"), methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setRepositoryDisplayNameResource", new String[]{"java.lang.String"}, "void"));
      
      // Set the property descriptor's properties.
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("ContentRepositoryService.repositoryDisplayNameResource.shortDescription"));
      
      lPropertyDescriptorsHash.put(pd.getName(),pd);
      
    } catch (Throwable t) {
      System.err.println( "Error adding property descriptor atg.repository.content.ContentRepositoryService.repositoryDisplayNameResource:");
      t.printStackTrace();
    }
    try {            
      PropertyDescriptor pd = null;
      // rootFolder is read-only and hidden. Its type name matches the declared return type passed
      // for getRootFolder.
      pd= new PropertyDescriptor("rootFolder", methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getRootFolder", null, "atg.repository.content.ContentRepositoryFolder"), null);
      
      // Set the property descriptor's properties.
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      
      lPropertyDescriptorsHash.put(pd.getName(),pd);
      
    } catch (Throwable t) {
      System.err.println( "Error adding property descriptor atg.repository.content.ContentRepositoryService.rootFolder:");
      t.printStackTrace();
    }
    try {            
      PropertyDescriptor pd = null;
      // scheduler is read/write and expert, matching the expert flag on setScheduler in the method
      // descriptors.
      pd= new PropertyDescriptor("scheduler", methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getScheduler", null, "atg.service.scheduler.Scheduler"), methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setScheduler", new String[]{"atg.service.scheduler.Scheduler"}, "void"));
      
      // Set the property descriptor's properties.
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(true);
      pd.setHidden(false);
      
      lPropertyDescriptorsHash.put(pd.getName(),pd);
      
    } catch (Throwable t) {
      System.err.println( "Error adding property descriptor atg.repository.content.ContentRepositoryService.scheduler:");
      t.printStackTrace();
    }
    try {            
      PropertyDescriptor pd = null;
      // contentIndex is read-only and hidden, backed by getContentIndex with a declared
      // ContentIndex return type.
      pd= new PropertyDescriptor("contentIndex", methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getContentIndex", null, "atg.repository.content.ContentIndex"), null);
      
      // Set the property descriptor's properties.
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      
      lPropertyDescriptorsHash.put(pd.getName(),pd);
      
    } catch (Throwable t) {
      System.err.println( "Error adding property descriptor atg.repository.content.ContentRepositoryService.contentIndex:");
      t.printStackTrace();
    }
    try {            
      PropertyDescriptor pd = null;
      // Write-only property: the read method is null, so the property type comes from the setter's
      // boolean parameter. PropertyDescriptor rejects a property with both accessors null, so
      // loggingDebug depends entirely on the setter reference.
      pd= new PropertyDescriptor("loggingDebug", null, methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setLoggingDebug", new String[]{"boolean"}, "void"));
      
      // Set the property descriptor's properties.
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      
      lPropertyDescriptorsHash.put(pd.getName(),pd);
      
    } catch (Throwable t) {
      System.err.println( "Error adding property descriptor atg.repository.content.ContentRepositoryService.loggingDebug:");
      t.printStackTrace();
    }
    try {            
      PropertyDescriptor pd = null;
      // queryCache is a visible, described read/write property. Its getter and setter types are
      // both AbstractCache, as the PropertyDescriptor type check requires.
      pd= new PropertyDescriptor("queryCache", methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getQueryCache", null, "atg.service.cache.AbstractCache"), methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setQueryCache", new String[]{"atg.service.cache.AbstractCache"}, "void"));
      
      // Set the property descriptor's properties.
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("ContentRepositoryService.queryCache.shortDescription"));
      
      lPropertyDescriptorsHash.put(pd.getName(),pd);
      
    } catch (Throwable t) {
      System.err.println( "Error adding property descriptor atg.repository.content.ContentRepositoryService.queryCache:");
      t.printStackTrace();
    }
    try {            
      PropertyDescriptor pd = null;
      // repositoryName is read/write but hidden, so tools skip it while code can still use both
      // accessors.
      pd= new PropertyDescriptor("repositoryName", methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getRepositoryName", null, "java.lang.String"), methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setRepositoryName", new String[]{"java.lang.String"}, "void"));
      
      // Set the property descriptor's properties.
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      
      lPropertyDescriptorsHash.put(pd.getName(),pd);
   
    } catch (Throwable t) {
      System.err.println( "Error adding property descriptor atg.repository.content.ContentRepositoryService.repositoryName:");
      t.printStackTrace();
    }
    try {            
      PropertyDescriptor pd = null;
      // views is read/write over RepositoryView[], written with [] in both the return and
      // parameter type names. It is expert like setViews.
      pd= new PropertyDescriptor("views", methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getViews", null, "atg.repository.RepositoryView[]"), methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setViews", new String[]{"atg.repository.RepositoryView[]"}, "void"));
      
      // Set the property descriptor's properties.
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(true);
      pd.setHidden(false);
      
      lPropertyDescriptorsHash.put(pd.getName(),pd);
      
    } catch (Throwable t) {
      System.err.println( "Error adding property descriptor atg.repository.content.ContentRepositoryService.views:");
      t.printStackTrace();
    }
    try {            
      PropertyDescriptor pd = null;
      // updateSchedule pairs getUpdateSchedule, which is hidden as a method, with the visible
      // setUpdateSchedule. As a property it is visible and described.
      pd= new PropertyDescriptor("updateSchedule", methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getUpdateSchedule", null, "atg.service.scheduler.Schedule"), methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setUpdateSchedule", new String[]{"atg.service.scheduler.Schedule"}, "void"));
      
      // Set the property descriptor's properties.
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("ContentRepositoryService.updateSchedule.shortDescription"));
      
      lPropertyDescriptorsHash.put(pd.getName(),pd);
      
    } catch (Throwable t) {
      System.err.println( "Error adding property descriptor atg.repository.content.ContentRepositoryService.updateSchedule:");
      t.printStackTrace();
    }
    try {            
      PropertyDescriptor pd = null;
      // Write-only like loggingDebug: only setLoggingError is given, and the property type comes
      // from its boolean parameter.
      pd= new PropertyDescriptor("loggingError", null, methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setLoggingError", new String[]{"boolean"}, "void"));
      
      // Set the property descriptor's properties.
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      
      lPropertyDescriptorsHash.put(pd.getName(),pd);
      
    } catch (Throwable t) {
      System.err.println( "Error adding property descriptor atg.repository.content.ContentRepositoryService.loggingError:");
      t.printStackTrace();
    }
    try {            
      PropertyDescriptor pd = null;
      pd= new PropertyDescriptor("loggingInfo", null, methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setLoggingInfo", new String[]{"boolean"}, "void"));
      
      // Set the property descriptor's properties.
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      
      lPropertyDescriptorsHash.put(pd.getName(),pd);
      
    } catch (Throwable t) {
      System.err.println( "Error adding property descriptor atg.repository.content.ContentRepositoryService.loggingInfo:");
      t.printStackTrace();
    }
    try {            
      PropertyDescriptor pd = null;
      // The boolean read method uses the is prefix, and the fourth argument names the primitive
      // return type.
      pd= new PropertyDescriptor("queryCacheEnabled", methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "isQueryCacheEnabled", null, "boolean"), methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setQueryCacheEnabled", new String[]{"boolean"}, "void"));
      
      // Set the property descriptor's properties.
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("ContentRepositoryService.queryCacheEnabled.shortDescription"));
      
      lPropertyDescriptorsHash.put(pd.getName(),pd);
      
    } catch (Throwable t) {
      System.err.println( "Error adding property descriptor atg.repository.content.ContentRepositoryService.queryCacheEnabled:");
      t.printStackTrace();
    }
    try {            
      PropertyDescriptor pd = null;
      // Uses the no-argument getItemDescriptor as the read method, not the String or
      // RepositoryItemDescriptor overloads registered as methods.
      pd= new PropertyDescriptor("itemDescriptor", methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getItemDescriptor", null, "atg.repository.RepositoryItemDescriptor"), methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setItemDescriptor", new String[]{"atg.repository.RepositoryItemDescriptor"}, "void"));
      
      // Set the property descriptor's properties.
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("ContentRepositoryService.itemDescriptor.shortDescription"));
      
      lPropertyDescriptorsHash.put(pd.getName(),pd);
      
    } catch (Throwable t) {
      System.err.println( "Error adding property descriptor atg.repository.content.ContentRepositoryService.itemDescriptor:");
      t.printStackTrace();
    }
    try {            
      PropertyDescriptor pd = null;
      pd= new PropertyDescriptor("viewNames", methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getViewNames", null, "java.lang.String[]"), null);
      
      // Set the property descriptor's properties.
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      
      lPropertyDescriptorsHash.put(pd.getName(),pd);
      
    } catch (Throwable t) {
      System.err.println( "Error adding property descriptor atg.repository.content.ContentRepositoryService.viewNames:");
      t.printStackTrace();
    }
    try {            
      PropertyDescriptor pd = null;
      // repositoryDisplayName is read-only but visible with a description, unlike the other
      // read-only properties here, which are all hidden.
      pd= new PropertyDescriptor("repositoryDisplayName", methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getRepositoryDisplayName", null, "java.lang.String"), null);
      
      // Set the property descriptor's properties.
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("ContentRepositoryService.repositoryDisplayName.shortDescription"));
      
      lPropertyDescriptorsHash.put(pd.getName(),pd);
      
    } catch (Throwable t) {
      System.err.println( "Error adding property descriptor atg.repository.content.ContentRepositoryService.repositoryDisplayName:");
      t.printStackTrace();
    }
    try {            
      PropertyDescriptor pd = null;
      // groupRegistry is expert and read/write over RepositoryGroupContainer, matching the expert
      // flag on setGroupRegistry.
      pd= new PropertyDescriptor("groupRegistry", methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getGroupRegistry", null, "atg.repository.nucleus.RepositoryGroupContainer"), methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setGroupRegistry", new String[]{"atg.repository.nucleus.RepositoryGroupContainer"}, "void"));
      
      // Set the property descriptor's properties.
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(true);
      pd.setHidden(false);
      
      lPropertyDescriptorsHash.put(pd.getName(),pd);
      
    } catch (Throwable t) {
      System.err.println( "Error adding property descriptor atg.repository.content.ContentRepositoryService.groupRegistry:");
      t.printStackTrace();
    }
    try {            
      PropertyDescriptor pd = null;
      pd= new PropertyDescriptor("defaultViewName", methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getDefaultViewName", null, "java.lang.String"), null);
      
      // Set the property descriptor's properties.
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      
      lPropertyDescriptorsHash.put(pd.getName(),pd);
      
    } catch (Throwable t) {
      System.err.println( "Error adding property descriptor atg.repository.content.ContentRepositoryService.defaultViewName:");
      t.printStackTrace();
    }
    try {            
      PropertyDescriptor pd = null;
      // contentRootPathProvider is read/write but hidden, consistent with both of its accessors
      // being hidden as methods.
      pd= new PropertyDescriptor("contentRootPathProvider", methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "getContentRootPathProvider", null, "atg.repository.content.ContentRootPathProvider"), methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setContentRootPathProvider", new String[]{"atg.repository.content.ContentRootPathProvider"}, "void"));
      
      // Set the property descriptor's properties.
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      
      lPropertyDescriptorsHash.put(pd.getName(),pd);
      
    } catch (Throwable t) {
      System.err.println( "Error adding property descriptor atg.repository.content.ContentRepositoryService.contentRootPathProvider:");
      t.printStackTrace();
    }
    try {            
      PropertyDescriptor pd = null;
      // Last of the four write-only logging properties. Each is visible and non-expert and has no
      // description key.
      pd= new PropertyDescriptor("loggingWarning", null, methodReferenceFor(atg.repository.content.ContentRepositoryService.class, "setLoggingWarning", new String[]{"boolean"}, "void"));
      
      // Set the property descriptor's properties.
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      
      lPropertyDescriptorsHash.put(pd.getName(),pd);
      
    } catch (Throwable t) {
      System.err.println( "Error adding property descriptor atg.repository.content.ContentRepositoryService.loggingWarning:");
      t.printStackTrace();
    }

    // Merge the properties from superclass.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.repository.content.ContentRepositoryService.class, beanInfo, lPropertyDescriptorsHash);
  }

  /**
   * Returns the cached bean descriptor, building it on the first call. The build goes through
   * setBeanDescriptor on the singleton, which writes the same static field this method then
   * returns.
   */
  public BeanDescriptor getBeanDescriptor() {
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }

  /**
   * Although written through this, beanDescriptor is static, so the new value is seen by every
   * instance and by later getBeanDescriptor calls. Passing null makes the next getter call rebuild
   * it.
   */
  public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
    this.beanDescriptor = beanDescriptor;
  }

  /**
   * Returns the cached event set descriptors, building them through the superclass merge when the
   * field is null.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }

  /**
   * Writes the shared static array. Setting null forces the next getEventSetDescriptors call to
   * rebuild.
   */
  public void setEventSetDescriptors( EventSetDescriptor[] eventSetDescriptors ) {
    this.eventSetDescriptors = eventSetDescriptors;
  }

  /**
   * Returns the cached method descriptors. The first call runs every method block, which reads the
   * bundle and resolves each method by name and parameter types.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    if ( methodDescriptors == null ) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }

  /**
   * Replaces the shared static array used by every instance. Null turns lazy generation back on.
   */
  public void setMethodDescriptors( MethodDescriptor[] methodDescriptors ) {
    this.methodDescriptors = methodDescriptors;
  }

  /**
   * Returns the cached property descriptors, generating them on the first call or after the field
   * has been set to null.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }

  /**
   * Overwrites the shared static property array for all instances. Null here means the next getter
   * call regenerates it.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
    this.propertyDescriptors = propertyDescriptors;
  }

}

/*
 * Supplies JavaBeans introspection metadata for SimpleRepositoryItem: a bean descriptor, method
 * descriptors, property descriptors and event-set descriptors. Each set is built lazily, the first
 * time its getter finds the matching static field null. Each generate method puts locally built
 * descriptors into a fresh ConcurrentHashMap, hands that map and the shared instance to an
 * inherited mergeSuperclass call, and stores the returned array in a static field, so every
 * instance reads and writes the same caches. A resource bundle, loaded once through the
 * shared-instance accessor, supplies the one localized short description. A descriptor that fails
 * to build is printed to System.err and left out, and the remaining metadata is still returned.
 */
package atg.adapter.html;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The inherited GeneratedBeanInfo helpers (methodReferenceFor, methodSignature and the
 * mergeSuperclass family) supply the method references, signature keys and merged arrays used
 * below. This class only chooses which members of SimpleRepositoryItem to describe and how to flag
 * them.
 */
public class SimpleRepositoryItemBeanInfo
  extends GeneratedBeanInfo
{
  /**
   * The version of BeanInfoGenerator used to generate this file.
   **/
  public static String beanInfoGeneratorVersion = "$Id$";

  ////////////////////////////////////////
  //  static beanInfos                  //
  ////////////////////////////////////////
  static SimpleRepositoryItemBeanInfo mBeanInfo;

  /**
   * Each cache is null until its getter first runs. Because the fields are static, whatever any
   * instance's setter stores is what every instance's getter returns, and storing null makes the
   * next get rebuild it.
   */
  static BeanDescriptor beanDescriptor;
  /**
   * Its contents come wholly from the superclass merge, because this class declares no event sets
   * of its own.
   */
  static EventSetDescriptor[] eventSetDescriptors;
  /**
   * Holds the merged array from generateMethodDescriptorData. Of the entries built locally, only
   * the isTransient method is left visible.
   */
  static MethodDescriptor[] methodDescriptors;
  /**
   * Holds the merged array from generatePropertyDescriptorData. The entries built locally are all
   * hidden, and only repository and itemDescriptor get a write method.
   */
  static PropertyDescriptor[] propertyDescriptors;

  ////////////////////////////////////////
  // Resource Bundle                    //
  ////////////////////////////////////////
  static ResourceBundle mResourceBundle;
  /**
   * The lock is on the class, so threads entering together load the bundle only once. If getBundle
   * throws MissingResourceException, the field stays null and the exception propagates to the
   * caller, so a later call tries the load again.
   */
  private synchronized static ResourceBundle _initResourceBundle()
  {
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle("atg.adapter.html.HtmlBeanInfoResources");
    }
    return mResourceBundle;
  }

  //-------------------------------------
  /**
   * Returns the shared bean info instance, loading the resource bundle first.
   **/
  //-------------------------------------
  private SimpleRepositoryItemBeanInfo getSimpleRepositoryItemBeanInfo() {
    // This runs even when mBeanInfo already exists, so every generate method that starts by
    // fetching pInfo has the bundle loaded before it reads mResourceBundle directly.
    _initResourceBundle();
    // The shared instance is created on first need and passed to the merges. The descriptor fields
    // it reaches are static, so they hold the same values whichever instance is used.
    if (mBeanInfo == null) {
      mBeanInfo = new SimpleRepositoryItemBeanInfo();
    }
    return mBeanInfo;
  }

  ////////////////////////////////////////
  //  BeanDescriptor data               //
  ////////////////////////////////////////
  private void generateBeanDescriptorData() {
    // Fetching pInfo first also loads the resource bundle, and an exception from that load leaves
    // beanDescriptor null so the getter retries on its next call.
    SimpleRepositoryItemBeanInfo pInfo = getSimpleRepositoryItemBeanInfo();

    // The field is assigned before the merge runs. Any getBeanDescriptor call made on pInfo during
    // the merge therefore finds it non-null and returns it, instead of re-entering this method.
    SimpleRepositoryItemBeanInfo.beanDescriptor = new BeanDescriptor(atg.adapter.html.SimpleRepositoryItem.class);
    // setBeanDescriptor writes the same static field, so this stores the same reference again,
    // this time through the overridable setter.
    pInfo.setBeanDescriptor(SimpleRepositoryItemBeanInfo.beanDescriptor);

    //
    //  Merge in information from superclasses.
    //

    mergeSuperclassAttributeBeanInfos(atg.adapter.html.SimpleRepositoryItem.class, pInfo);
  }

  ////////////////////////////////////////
  //  EventSetDescriptor data           //
  ////////////////////////////////////////
  private void generateEventSetDescriptorData() {
    // No event sets are declared locally, so the map below stays empty and the stored array is
    // whatever the superclass merge returns.
    SimpleRepositoryItemBeanInfo pInfo = getSimpleRepositoryItemBeanInfo();
    ConcurrentHashMap pMap = new ConcurrentHashMap();

    // If the merge returns null, the field stays null and every later getEventSetDescriptors call
    // runs this method again.
    SimpleRepositoryItemBeanInfo.eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.adapter.html.SimpleRepositoryItem.class, pInfo, pMap);
  }

  ////////////////////////////////////////
  //  MethodDescriptor data             //
  ////////////////////////////////////////
  private void generateMethodDescriptorData() {
    // Besides returning the shared instance, this call loads the bundle that the isTransient entry
    // reads. The merge at the end of this method receives pInfo together with the filled map, and
    // its result becomes the cached array.
    SimpleRepositoryItemBeanInfo pInfo = getSimpleRepositoryItemBeanInfo();
    // Entries are keyed by methodSignature of each reflected Method, so a second descriptor with
    // the same signature would replace the first. A null key or value makes put throw
    // NullPointerException, which the surrounding catch reports like any other failure.
    ConcurrentHashMap pMap = new ConcurrentHashMap();
    // Populate Method Descriptors
    try {
      // The name set here is attached through the ParameterDescriptor array, one entry per
      // parameter, in the same order as the type names passed to methodReferenceFor.
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pRepository");
      // methodReferenceFor receives the method name and its parameter type names. If it throws, or
      // MethodDescriptor rejects its result, the Throwable is caught below and only this entry is
      // lost.
      MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class, "setRepository", new String[] {"atg.repository.Repository" }, null), new ParameterDescriptor[] { p0 });
      d.setExpert(false);
      // Every method entry built here is hidden except isTransient.
      d.setHidden(true);
      pMap.put(methodSignature(d.getMethod()), d);

    } catch (Throwable pThrowable) {
      // Catching Throwable stops one bad entry from aborting the whole build. The error is
      // printed, the map simply lacks this signature, and the merge still runs.
      System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepositoryItem.setRepository:");
      pThrowable.printStackTrace();
    }
    try {
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pItemDescriptor");
      MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class, "setItemDescriptor", new String[] {"atg.repository.RepositoryItemDescriptor" }, null), new ParameterDescriptor[] { p0 });
      d.setExpert(false);
      d.setHidden(true);
      pMap.put(methodSignature(d.getMethod()), d);

    } catch (Throwable pThrowable) {
      System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepositoryItem.setItemDescriptor:");
      pThrowable.printStackTrace();
    }
    try {
      // A null type array selects the no-argument getContent, and this MethodDescriptor
      // constructor takes no ParameterDescriptor array.
      MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class, "getContent", null, null));
      d.setExpert(false);
      d.setHidden(true);
      pMap.put(methodSignature(d.getMethod()), d);

    } catch (Throwable pThrowable) {
      System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepositoryItem.getContent:");
      pThrowable.printStackTrace();
    }
    try {
      // getTransient and isTransient are different methods with different signatures, so both keys
      // survive in the map. Only the isTransient entry is left visible.
      MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class, "getTransient", null, null));
      d.setExpert(false);
      d.setHidden(true);
      pMap.put(methodSignature(d.getMethod()), d);

    } catch (Throwable pThrowable) {
      System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepositoryItem.getTransient:");
      pThrowable.printStackTrace();
    }
    try {
      MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class, "isTransient", null, null));
      d.setExpert(false);
      // This is the one method entry left visible, and so the one given a localized short
      // description.
      d.setHidden(false);
      // The bundle is read through the static field, not through _initResourceBundle, relying on
      // the pInfo fetch at the top of this method. A missing key throws MissingResourceException,
      // which drops this whole descriptor, not just its description.
      d.setShortDescription(SimpleRepositoryItemBeanInfo.mResourceBundle.getString("SimpleRepositoryItem.isTransient.shortDescription"));
      pMap.put(methodSignature(d.getMethod()), d);

    } catch (Throwable pThrowable) {
      System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepositoryItem.isTransient:");
      pThrowable.printStackTrace();
    }
    try {
      MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class, "getRepository", null, null));
      d.setExpert(false);
      d.setHidden(true);
      pMap.put(methodSignature(d.getMethod()), d);

    } catch (Throwable pThrowable) {
      System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepositoryItem.getRepository:");
      pThrowable.printStackTrace();
    }
    try {
      MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class, "getItemDescriptor", null, null));
      d.setExpert(false);
      d.setHidden(true);
      pMap.put(methodSignature(d.getMethod()), d);

    } catch (Throwable pThrowable) {
      System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepositoryItem.getItemDescriptor:");
      pThrowable.printStackTrace();
    }
    try {
      MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class, "getRepositoryId", null, null));
      d.setExpert(false);
      d.setHidden(true);
      pMap.put(methodSignature(d.getMethod()), d);

    } catch (Throwable pThrowable) {
      System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepositoryItem.getRepositoryId:");
      pThrowable.printStackTrace();
    }
    try {
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pPropertyName");
      // Parameter type names are passed fully qualified, including java.lang types.
      MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class, "getPropertyValue", new String[] {"java.lang.String" }, null), new ParameterDescriptor[] { p0 });
      d.setExpert(false);
      d.setHidden(true);
      pMap.put(methodSignature(d.getMethod()), d);

    } catch (Throwable pThrowable) {
      System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepositoryItem.getPropertyValue:");
      pThrowable.printStackTrace();
    }
    try {
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pPropertyName");
      ParameterDescriptor p1 = new ParameterDescriptor();
      p1.setName("pPropertyValue");
      // The names in the ParameterDescriptor array line up by position with String and then
      // Object. Reordering either array alone would attach each name to the wrong parameter.
      MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class, "setPropertyValue", new String[] {"java.lang.String", "java.lang.Object" }, null), new ParameterDescriptor[] { p0, p1 });
      d.setExpert(false);
      d.setHidden(true);
      pMap.put(methodSignature(d.getMethod()), d);

    } catch (Throwable pThrowable) {
      System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepositoryItem.setPropertyValue:");
      pThrowable.printStackTrace();
    }
    try {
      MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class, "getItemPath", null, null));
      d.setExpert(false);
      d.setHidden(true);
      pMap.put(methodSignature(d.getMethod()), d);

    } catch (Throwable pThrowable) {
      System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepositoryItem.getItemPath:");
      pThrowable.printStackTrace();
    }
    try {
      MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class, "getItemURI", null, null));
      d.setExpert(false);
      d.setHidden(true);
      pMap.put(methodSignature(d.getMethod()), d);

    } catch (Throwable pThrowable) {
      System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepositoryItem.getItemURI:");
      pThrowable.printStackTrace();
    }
    try {
      MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class, "getItemDisplayName", null, null));
      d.setExpert(false);
      d.setHidden(true);
      pMap.put(methodSignature(d.getMethod()), d);

    } catch (Throwable pThrowable) {
      System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepositoryItem.getItemDisplayName:");
      pThrowable.printStackTrace();
    }
    try {
      MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class, "getAncestorFolderPaths", null, null));
      d.setExpert(false);
      d.setHidden(true);
      pMap.put(methodSignature(d.getMethod()), d);

    } catch (Throwable pThrowable) {
      System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepositoryItem.getAncestorFolderPaths:");
      pThrowable.printStackTrace();
    }
    try {
      MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class, "getAncestorFolderIds", null, null));
      d.setExpert(false);
      d.setHidden(true);
      pMap.put(methodSignature(d.getMethod()), d);

    } catch (Throwable pThrowable) {
      System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepositoryItem.getAncestorFolderIds:");
      pThrowable.printStackTrace();
    }
    try {
      MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class, "getContentKeys", null, null));
      d.setExpert(false);
      d.setHidden(true);
      pMap.put(methodSignature(d.getMethod()), d);

    } catch (Throwable pThrowable) {
      System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepositoryItem.getContentKeys:");
      pThrowable.printStackTrace();
    }
    try {
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pKey");
      // getContentByKey, getContentLastModified and getContentLength each take a single String,
      // named pKey in all three entries.
      MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class, "getContentByKey", new String[] {"java.lang.String" }, null), new ParameterDescriptor[] { p0 });
      d.setExpert(false);
      d.setHidden(true);
      pMap.put(methodSignature(d.getMethod()), d);

    } catch (Throwable pThrowable) {
      System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepositoryItem.getContentByKey:");
      pThrowable.printStackTrace();
    }
    try {
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pKey");
      MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class, "getContentLastModified", new String[] {"java.lang.String" }, null), new ParameterDescriptor[] { p0 });
      d.setExpert(false);
      d.setHidden(true);
      pMap.put(methodSignature(d.getMethod()), d);

    } catch (Throwable pThrowable) {
      System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepositoryItem.getContentLastModified:");
      pThrowable.printStackTrace();
    }
    try {
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pKey");
      MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class, "getContentLength", new String[] {"java.lang.String" }, null), new ParameterDescriptor[] { p0 });
      d.setExpert(false);
      d.setHidden(true);
      pMap.put(methodSignature(d.getMethod()), d);

    } catch (Throwable pThrowable) {
      System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepositoryItem.getContentLength:");
      pThrowable.printStackTrace();
    }
    try {
      // isCopy gets a method entry here and also serves as the read method of the copy property
      // below.
      MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class, "isCopy", null, null));
      d.setExpert(false);
      d.setHidden(true);
      pMap.put(methodSignature(d.getMethod()), d);

    } catch (Throwable pThrowable) {
      System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepositoryItem.isCopy:");
      pThrowable.printStackTrace();
    }
    try {
      // toString and hashCode get entries here too, marked hidden like the other members.
      MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class, "toString", null, null));
      d.setExpert(false);
      d.setHidden(true);
      pMap.put(methodSignature(d.getMethod()), d);

    } catch (Throwable pThrowable) {
      System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepositoryItem.toString:");
      pThrowable.printStackTrace();
    }
    try {
      MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class, "hashCode", null, null));
      d.setExpert(false);
      d.setHidden(true);
      pMap.put(methodSignature(d.getMethod()), d);

    } catch (Throwable pThrowable) {
      System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepositoryItem.hashCode:");
      pThrowable.printStackTrace();
    }
    try {
      // getContextMemberships is the last local method entry; anything not listed here is left to
      // the superclass merge.
      MethodDescriptor d = new MethodDescriptor(methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class, "getContextMemberships", null, null));
      d.setExpert(false);
      d.setHidden(true);
      pMap.put(methodSignature(d.getMethod()), d);

    } catch (Throwable pThrowable) {
      System.err.println("Error adding method descriptor atg.adapter.html.SimpleRepositoryItem.getContextMemberships:");
      pThrowable.printStackTrace();
    }
    //
    //  Merge in information from superclasses.
    //
    SimpleRepositoryItemBeanInfo.methodDescriptors = mergeSuperclassMethodBeanInfos(atg.adapter.html.SimpleRepositoryItem.class, pInfo, pMap);
  }

  ////////////////////////////////////////
  //  PropertyDescriptor data           //
  ////////////////////////////////////////
  private void generatePropertyDescriptorData() {
    // As in the method case, this fetch loads the bundle and creates the shared instance before
    // the merge receives pInfo.
    SimpleRepositoryItemBeanInfo pInfo = getSimpleRepositoryItemBeanInfo();
    // Keyed by property name, so a later put with the same name would replace the earlier
    // descriptor.
    ConcurrentHashMap pMap = new ConcurrentHashMap();
    //=== Property descriptor for copy ===

    try {
      PropertyDescriptor d;

      // With a null write method, this standard PropertyDescriptor constructor makes copy
      // read-only. The fourth argument to methodReferenceFor passes the return type name, boolean
      // in this case.
      d = new PropertyDescriptor("copy",
              methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class,"isCopy",null,"boolean"),
              null);
      // Every property entry here is unbound, unconstrained, non-expert, hidden and without a
      // custom editor. Only the name, read method and write method vary.
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      // A rejected method pair makes the constructor throw IntrospectionException before this
      // point, so the map holds only descriptors that were fully configured.
      pMap.put(d.getName(), d);
    } catch (Throwable pThrowable) {
      System.err.println("Error adding property descriptor atg.adapter.html.SimpleRepositoryItem.copy:");
      pThrowable.printStackTrace();
    }

    //=== Property descriptor for contentKeys ===

    try {
      PropertyDescriptor d;

      // Although the type is an array, it is described as a plain read-only property, not as an
      // indexed property.
      d = new PropertyDescriptor("contentKeys",
              methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class,"getContentKeys",null,"java.lang.String[]"),
              null);
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      pMap.put(d.getName(), d);
    } catch (Throwable pThrowable) {
      System.err.println("Error adding property descriptor atg.adapter.html.SimpleRepositoryItem.contentKeys:");
      pThrowable.printStackTrace();
    }

    //=== Property descriptor for ancestorFolderPaths ===

    try {
      PropertyDescriptor d;

      d = new PropertyDescriptor("ancestorFolderPaths",
              methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class,"getAncestorFolderPaths",null,"java.lang.String[]"),
              null);
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      pMap.put(d.getName(), d);
    } catch (Throwable pThrowable) {
      System.err.println("Error adding property descriptor atg.adapter.html.SimpleRepositoryItem.ancestorFolderPaths:");
      pThrowable.printStackTrace();
    }

    //=== Property descriptor for transient ===

    try {
      PropertyDescriptor d;

      // The transient property reads through getTransient, not isTransient, so it stays separate
      // from the visible isTransient method entry and is itself hidden.
      d = new PropertyDescriptor("transient",
              methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class,"getTransient",null,"boolean"),
              null);
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      pMap.put(d.getName(), d);
    } catch (Throwable pThrowable) {
      System.err.println("Error adding property descriptor atg.adapter.html.SimpleRepositoryItem.transient:");
      pThrowable.printStackTrace();
    }

    //=== Property descriptor for repositoryId ===

    try {
      PropertyDescriptor d;

      // repositoryId, itemDisplayName, itemPath and itemURI are read-only String properties built
      // on the same pattern.
      d = new PropertyDescriptor("repositoryId",
              methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class,"getRepositoryId",null,"java.lang.String"),
              null);
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      pMap.put(d.getName(), d);
    } catch (Throwable pThrowable) {
      System.err.println("Error adding property descriptor atg.adapter.html.SimpleRepositoryItem.repositoryId:");
      pThrowable.printStackTrace();
    }

    //=== Property descriptor for contextMemberships ===

    try {
      PropertyDescriptor d;

      // Only the raw java.util.Collection type is recorded; no element type is described.
      d = new PropertyDescriptor("contextMemberships",
              methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class,"getContextMemberships",null,"java.util.Collection"),
              null);
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      pMap.put(d.getName(), d);
    } catch (Throwable pThrowable) {
      System.err.println("Error adding property descriptor atg.adapter.html.SimpleRepositoryItem.contextMemberships:");
      pThrowable.printStackTrace();
    }

    //=== Property descriptor for itemDisplayName ===

    try {
      PropertyDescriptor d;

      d = new PropertyDescriptor("itemDisplayName",
              methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class,"getItemDisplayName",null,"java.lang.String"),
              null);
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      pMap.put(d.getName(), d);
    } catch (Throwable pThrowable) {
      System.err.println("Error adding property descriptor atg.adapter.html.SimpleRepositoryItem.itemDisplayName:");
      pThrowable.printStackTrace();
    }

    //=== Property descriptor for content ===

    try {
      PropertyDescriptor d;

      // The read method's declared type here is java.io.File.
      d = new PropertyDescriptor("content",
              methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class,"getContent",null,"java.io.File"),
              null);
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      pMap.put(d.getName(), d);
    } catch (Throwable pThrowable) {
      System.err.println("Error adding property descriptor atg.adapter.html.SimpleRepositoryItem.content:");
      pThrowable.printStackTrace();
    }

    //=== Property descriptor for repository ===

    try {
      PropertyDescriptor d;

      // This is one of the two read-write properties. The constructor checks that the setter's
      // parameter type matches the getter's return type; a mismatch throws IntrospectionException
      // and drops the entry.
      d = new PropertyDescriptor("repository",
              methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class,"getRepository",null,"atg.repository.Repository"),
              methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class,"setRepository",new String[] {"atg.repository.Repository" },"void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      pMap.put(d.getName(), d);
    } catch (Throwable pThrowable) {
      System.err.println("Error adding property descriptor atg.adapter.html.SimpleRepositoryItem.repository:");
      pThrowable.printStackTrace();
    }

    //=== Property descriptor for itemDescriptor ===

    try {
      PropertyDescriptor d;

      // Same read-write pattern as repository, typed by RepositoryItemDescriptor on both methods.
      d = new PropertyDescriptor("itemDescriptor",
              methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class,"getItemDescriptor",null,"atg.repository.RepositoryItemDescriptor"),
              methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class,"setItemDescriptor",new String[] {"atg.repository.RepositoryItemDescriptor" },"void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      pMap.put(d.getName(), d);
    } catch (Throwable pThrowable) {
      System.err.println("Error adding property descriptor atg.adapter.html.SimpleRepositoryItem.itemDescriptor:");
      pThrowable.printStackTrace();
    }

    //=== Property descriptor for ancestorFolderIds ===

    try {
      PropertyDescriptor d;

      // Like ancestorFolderPaths and contentKeys, this is an array-typed, read-only, hidden
      // property.
      d = new PropertyDescriptor("ancestorFolderIds",
              methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class,"getAncestorFolderIds",null,"java.lang.String[]"),
              null);
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      pMap.put(d.getName(), d);
    } catch (Throwable pThrowable) {
      System.err.println("Error adding property descriptor atg.adapter.html.SimpleRepositoryItem.ancestorFolderIds:");
      pThrowable.printStackTrace();
    }

    //=== Property descriptor for itemPath ===

    try {
      PropertyDescriptor d;

      d = new PropertyDescriptor("itemPath",
              methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class,"getItemPath",null,"java.lang.String"),
              null);
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      pMap.put(d.getName(), d);
    } catch (Throwable pThrowable) {
      System.err.println("Error adding property descriptor atg.adapter.html.SimpleRepositoryItem.itemPath:");
      pThrowable.printStackTrace();
    }

    //=== Property descriptor for itemURI ===

    try {
      PropertyDescriptor d;

      d = new PropertyDescriptor("itemURI",
              methodReferenceFor(atg.adapter.html.SimpleRepositoryItem.class,"getItemURI",null,"java.lang.String"),
              null);
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      pMap.put(d.getName(), d);
    } catch (Throwable pThrowable) {
      System.err.println("Error adding property descriptor atg.adapter.html.SimpleRepositoryItem.itemURI:");
      pThrowable.printStackTrace();
    }
    // The merge of the local map with the superclass data becomes the cache. A property whose
    // block failed above is simply absent from the array.
    SimpleRepositoryItemBeanInfo.propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.adapter.html.SimpleRepositoryItem.class, pInfo, pMap);
  }

  ////////////////////////////////////////
  //  Getters and setters               //
  ////////////////////////////////////////

  //-------------------------------------
  /**
   * BeanDescriptor for SimpleRepositoryItem
   **/
  //-------------------------------------
  @Override
  public BeanDescriptor getBeanDescriptor() {
    // The first call from any instance builds the descriptor. After that, the static field is
    // returned as is until a setter replaces it.
    if (SimpleRepositoryItemBeanInfo.beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return SimpleRepositoryItemBeanInfo.beanDescriptor;
  }

  //-------------------------------------
  /**
   * You may modify the data used to initialize the beanDescriptor, but if you change the reference you must call setBeanDescriptor.
   **/
  //-------------------------------------
  @Override
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
    // The assignment is static, so it changes the result for every instance, and storing null
    // makes the next getBeanDescriptor rebuild the descriptor and re-run the merge.
    SimpleRepositoryItemBeanInfo.beanDescriptor = pBeanDescriptor;
  }

  //-------------------------------------
  /**
   * The eventSetDescriptors for SimpleRepositoryItem
   **/
  //-------------------------------------
  @Override
  public EventSetDescriptor[] getEventSetDescriptors() {
    // This follows the same lazy pattern, but the generated array holds only what the superclass
    // merge supplies.
    if (SimpleRepositoryItemBeanInfo.eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return SimpleRepositoryItemBeanInfo.eventSetDescriptors;
  }

  //-------------------------------------
  /**
   * You may modify the data used to initialize the eventSetDescriptors, but if you change the reference you must call setEventSetDescriptors.
   **/
  //-------------------------------------
  @Override
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
    // The array is shared by every instance, and storing null forces a rebuild on the next get.
    SimpleRepositoryItemBeanInfo.eventSetDescriptors = pEventSetDescriptors;
  }

  //-------------------------------------
  /**
   * The methodDescriptors for SimpleRepositoryItem
   **/
  //-------------------------------------
  @Override
  public MethodDescriptor[] getMethodDescriptors() {
    // The first call builds every local method entry, then merges; a failure in one entry is
    // printed and the rest are still returned.
    if (SimpleRepositoryItemBeanInfo.methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return SimpleRepositoryItemBeanInfo.methodDescriptors;
  }

  //-------------------------------------
  /**
   * You may modify the data used to initialize the methodDescriptors, but if you change the reference you must call setMethodDescriptors.
   **/
  //-------------------------------------
  @Override
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
    // The array is shared by every instance, and null makes the next getMethodDescriptors rebuild
    // it, re-reading the bundle for the isTransient description.
    SimpleRepositoryItemBeanInfo.methodDescriptors = pMethodDescriptors;
  }

  //-------------------------------------
  /**
   * The propertyDescriptors for SimpleRepositoryItem
   **/
  //-------------------------------------
  @Override
  public PropertyDescriptor[] getPropertyDescriptors() {
    // The first call builds every property entry and then merges, after which the cached array is
    // returned without rebuilding.
    if (SimpleRepositoryItemBeanInfo.propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return SimpleRepositoryItemBeanInfo.propertyDescriptors;
  }

  //-------------------------------------
  /**
   * You may modify the data used to initialize the propertyDescriptors, but if you change the reference you must call setPropertyDescriptors.
   **/
  //-------------------------------------
  @Override
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
    // The array is shared by every instance, and storing null makes the next
    // getPropertyDescriptors run generatePropertyDescriptorData again.
    SimpleRepositoryItemBeanInfo.propertyDescriptors = pPropertyDescriptors;
  }

}

/*
 * Supplies JavaBeans introspection metadata for CompositeView: a bean descriptor, descriptors for
 * seventeen methods and seven properties, and event-set descriptors built from an empty table.
 * Each public getter checks a static cache and, while it is null, runs the matching private
 * generate method. That method first fetches the shared instance, which also loads the resource
 * bundle. It then fills a ConcurrentHashMap with local entries and hands the map to an inherited
 * merge helper; the returned array becomes the cache. Each entry is described inside its own try
 * block, so one failure prints to standard error and drops only that entry.
 */
package atg.adapter.composite;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subclass of GeneratedBeanInfo. The calls to methodReferenceFor, methodSignature and the
 * mergeSuperclass helpers resolve to inherited members, since this class declares none of them.
 * Every cache field is static, so all instances share one set of descriptors.
 */
public class CompositeViewBeanInfo
  extends GeneratedBeanInfo {

  /**
   * Single shared instance that is passed to every merge helper. getCompositeViewBeanInfo creates
   * it on first use and never clears it, so later generate calls reuse the same object.
   */
  static CompositeViewBeanInfo mBeanInfo;

  /* Version information */
  public static String beanInfoGeneratorVersion =
    "$Id$";

  /*
   *  BeanDescriptor metadata
   */

  static BeanDescriptor beanDescriptor;

  /*
   * Event Set metadata
   */
  static EventSetDescriptor[] eventSetDescriptors;

  /*
   * Method metadata
   */
  static MethodDescriptor[] methodDescriptors;


  /**
   * As with the other descriptor arrays, null means "not built yet". The matching getter
   * regenerates on each call while the field stays null, so a null returned by a merge helper
   * would cause a rebuild every time.
   */
  static PropertyDescriptor[] propertyDescriptors;

  /**
   * Resource bundle holding the descriptor descriptions, loaded lazily.
   */

  static ResourceBundle mResourceBundle;

  /**
   * Synchronized on the class, so concurrent first calls cannot both run getBundle. Later calls
   * return the stored bundle. getBundle looks up the base name for the default locale and throws
   * MissingResourceException if nothing matches. Every generate method calls this outside its try
   * blocks, so that exception escapes from the public getters.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    // The first bundle loaded is kept. The field is never reset, so each loaded class performs the
    // lookup at most once.
    if (mResourceBundle == null) {
      mResourceBundle =
      ResourceBundle.getBundle("atg.adapter.composite.CompositeBeanInfoResources");
    }
    // Callers in this class ignore the return value and read mResourceBundle directly. Its only
    // job for them is the side effect of filling the field.
    return mResourceBundle;
  }


  /**
   * Hang onto a cached copy of the bean info.
   */
  private CompositeViewBeanInfo getCompositeViewBeanInfo() {
    // Make sure the resource bundle is initialized.
    _initResourceBundle();

    // Lazily creates the shared instance. Because the descriptor fields are static, the new object
    // reads and writes the same caches as the instance that called this method.
    if (mBeanInfo == null) {
      mBeanInfo = new CompositeViewBeanInfo();
    }
    // Returns the shared instance even when it differs from this; the generate methods pass that
    // object, not this, to the merge helpers.
    return mBeanInfo;
  }


  /**
   * Create and set the BeanDescriptor meta data for this bean.
   */
  private void generateBeanDescriptorData() {
    // Fetched first so the bundle is loaded and the shared instance exists before the descriptor
    // is attached to it.
    CompositeViewBeanInfo beanInfo =
      getCompositeViewBeanInfo();
    // The descriptor names CompositeView as the bean class, since this class only describes it.
    beanDescriptor =
      new BeanDescriptor(atg.adapter.composite.CompositeView.class);
    // beanDescriptor is static, so this setter stores the same object into the same field just
    // assigned. The shared instance and this one therefore report the same descriptor.
    beanInfo.setBeanDescriptor(beanDescriptor);
    // Receives CompositeView and the shared instance. Nothing is stored from this call, unlike the
    // other three merge calls, whose results become the cached arrays.
    mergeSuperclassAttributeBeanInfos(atg.adapter.composite.CompositeView.class,
                                      beanInfo);
  }

  /**
   * Create and set the EventSetDescriptor meta data for this bean.
   */
  private void generateEventSetDescriptorData() {
    // Called even though no bundle text is needed here, because it supplies the shared instance
    // the merge helper requires.
    CompositeViewBeanInfo beanInfo =
      getCompositeViewBeanInfo();
    // Stays empty because no event sets are described locally. eventSetDescriptors ends up holding
    // whatever the merge helper returns for this empty table.
    ConcurrentHashMap eventSetDescriptorHash =
      (new ConcurrentHashMap());

    eventSetDescriptors =
      mergeSuperclassEventSetBeanInfos(atg.adapter.composite.CompositeView.class,
                                       beanInfo,
                                       eventSetDescriptorHash);
  }

  /**
   * Describes seventeen CompositeView methods, among them seven overloads of executeQuery. Each
   * sits in its own try block, so an unresolved method or a missing bundle key drops only that
   * descriptor.
   */
  private void generateMethodDescriptorData() {
    // This call must come before any getString below. Fetching the instance is what loads
    // mResourceBundle; without it, the first getString would throw NullPointerException and every
    // descriptor with parameters would be skipped.
    CompositeViewBeanInfo beanInfo =
      getCompositeViewBeanInfo();
    // Keyed by methodSignature of the resolved Method. Any repeated key replaces the earlier
    // descriptor through put, so the executeQuery overloads survive together only if their
    // signatures differ.
    ConcurrentHashMap methodDescriptorHash =
      new ConcurrentHashMap();


    // Add a method descriptor for getMaxBatchSize
    // -------------------------------------------
    try {
      // A null parameter-type array asks for the no-argument getMaxBatchSize. Every method
      // descriptor in this method passes null as the fourth argument.
      MethodDescriptor mD =
        new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeView.class,
                                                "getMaxBatchSize",
                                                null,
                                                null));

      mD.setExpert(false);
      // Marked hidden. Of the seventeen method descriptors, only getRepository is left visible.
      mD.setHidden(true);

      // The key comes from the Method that the descriptor holds, so it reflects the exact overload
      // resolved above rather than the name alone.
      methodDescriptorHash.put(methodSignature(mD.getMethod()), mD);
    }
    catch (Throwable t) {
      // Catching Throwable means any failure, including a missing method or bundle key, is printed
      // here and skipped. The remaining descriptors are still built.
      System.err.println("Error adding method descriptor atg.adapter.composite.CompositeView.getMaxBatchSize:");
      t.printStackTrace();
    }


    // Add a method descriptor for setRepository
    // -------------------------------------------
    try {
      // Parameter descriptors carry only a name and a description. The real parameter types come
      // from the string array given to methodReferenceFor.
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pRepository");
      // Bundle keys follow the pattern CompositeView.method.paramN.shortDescription. A missing key
      // throws MissingResourceException, which the catch below reports, dropping the whole
      // setRepository descriptor.
      p0.setShortDescription(mResourceBundle.getString("CompositeView.setRepository.param0.shortDescription"));

      // The ParameterDescriptor array lines up with the type array by position. Here the single
      // entry p0 describes the CompositeRepository argument.
      MethodDescriptor mD =
        new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeView.class,
                                                "setRepository",
                                                new String[] {"atg.adapter.composite.CompositeRepository"},
                                                null),
            new ParameterDescriptor[] {p0});

      mD.setExpert(false);
      mD.setHidden(true);

      methodDescriptorHash.put(methodSignature(mD.getMethod()), mD);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.composite.CompositeView.setRepository:");
      t.printStackTrace();
    }


    // Add a method descriptor for getRepository
    // -------------------------------------------
    try {
      MethodDescriptor mD =
        new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeView.class,
                                                "getRepository",
                                                null,
                                                null));

      mD.setExpert(false);
      // getRepository is the one method left visible and the only one given a method-level
      // description. It matches the visible repository property built later.
      mD.setHidden(false);
      mD.setShortDescription(mResourceBundle.getString("CompositeView.getRepository.shortDescription"));

      methodDescriptorHash.put(methodSignature(mD.getMethod()), mD);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.composite.CompositeView.getRepository:");
      t.printStackTrace();
    }


    // Add a method descriptor for getItemDescriptor
    // -------------------------------------------
    try {
      MethodDescriptor mD =
        new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeView.class,
                                                "getItemDescriptor",
                                                null,
                                                null));

      mD.setExpert(false);
      mD.setHidden(true);

      methodDescriptorHash.put(methodSignature(mD.getMethod()), mD);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.composite.CompositeView.getItemDescriptor:");
      t.printStackTrace();
    }


    // Add a method descriptor for getCompositeItemDescriptor
    // -------------------------------------------
    try {
      MethodDescriptor mD =
        new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeView.class,
                                                "getCompositeItemDescriptor",
                                                null,
                                                null));

      mD.setExpert(false);
      mD.setHidden(true);

      methodDescriptorHash.put(methodSignature(mD.getMethod()), mD);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.composite.CompositeView.getCompositeItemDescriptor:");
      t.printStackTrace();
    }


    // Add a method descriptor for getViewName
    // -------------------------------------------
    try {
      MethodDescriptor mD =
        new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeView.class,
                                                "getViewName",
                                                null,
                                                null));

      mD.setExpert(false);
      mD.setHidden(true);

      methodDescriptorHash.put(methodSignature(mD.getMethod()), mD);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.composite.CompositeView.getViewName:");
      t.printStackTrace();
    }


    // Add a method descriptor for getQueryBuilder
    // -------------------------------------------
    try {
      MethodDescriptor mD =
        new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeView.class,
                                                "getQueryBuilder",
                                                null,
                                                null));

      mD.setExpert(false);
      mD.setHidden(true);

      methodDescriptorHash.put(methodSignature(mD.getMethod()), mD);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.composite.CompositeView.getQueryBuilder:");
      t.printStackTrace();
    }


    // Add a method descriptor for executeQuery(pQuery)
    // -------------------------------------------
    try {
      // Several overloads share the name executeQuery, so their bundle keys embed the
      // parameter-name list to stay apart. This one-argument form reads
      // CompositeView.executeQuery(pQuery).param0.shortDescription.
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pQuery");
      p0.setShortDescription(mResourceBundle.getString("CompositeView.executeQuery(pQuery).param0.shortDescription"));

      MethodDescriptor mD =
        new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeView.class,
                                                "executeQuery",
                                                new String[] {"atg.repository.Query"},
                                                null),
            new ParameterDescriptor[] {p0});

      mD.setExpert(false);
      mD.setHidden(true);

      methodDescriptorHash.put(methodSignature(mD.getMethod()), mD);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.composite.CompositeView.executeQuery:");
      t.printStackTrace();
    }


    // Add a method descriptor for executeQuery(pQuery, pSortDirectives)
    // -------------------------------------------
    try {
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pQuery");
      p0.setShortDescription(mResourceBundle.getString("CompositeView.executeQuery(pQuery,pSortDirectives).param0.shortDescription"));

      ParameterDescriptor p1 = new ParameterDescriptor();
      p1.setName("pSortDirectives");
      p1.setShortDescription(mResourceBundle.getString("CompositeView.executeQuery(pQuery,pSortDirectives).param1.shortDescription"));

      // Type array {Query, SortDirectives} selects this overload. p0 and p1 describe the two
      // arguments in that order.
      MethodDescriptor mD =
        new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeView.class,
                                                "executeQuery",
                                                new String[] {"atg.repository.Query", "atg.repository.SortDirectives"},
                                                null),
            new ParameterDescriptor[] {p0, p1});

      mD.setExpert(false);
      mD.setHidden(true);

      methodDescriptorHash.put(methodSignature(mD.getMethod()), mD);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.composite.CompositeView.executeQuery:");
      t.printStackTrace();
    }


    // Add a method descriptor for executeQuery(pQuery, pStartingIndex)
    // -------------------------------------------
    try {
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pQuery");
      p0.setShortDescription(mResourceBundle.getString("CompositeView.executeQuery(pQuery,pStartingIndex).param0.shortDescription"));

      ParameterDescriptor p1 = new ParameterDescriptor();
      p1.setName("pStartingIndex");
      p1.setShortDescription(mResourceBundle.getString("CompositeView.executeQuery(pQuery,pStartingIndex).param1.shortDescription"));

      // Primitive parameters are named by their keyword. Here "int" pairs with p1
      // (pStartingIndex), and Query pairs with p0.
      MethodDescriptor mD =
        new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeView.class,
                                                "executeQuery",
                                                new String[] {"atg.repository.Query", "int"},
                                                null),
            new ParameterDescriptor[] {p0, p1});

      mD.setExpert(false);
      mD.setHidden(true);

      methodDescriptorHash.put(methodSignature(mD.getMethod()), mD);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.composite.CompositeView.executeQuery:");
      t.printStackTrace();
    }


    // Add a method descriptor for executeQuery(pQuery, pStartingIndex, pSortDirectives)
    // -------------------------------------------
    try {
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pQuery");
      p0.setShortDescription(mResourceBundle.getString("CompositeView.executeQuery(pQuery,pStartingIndex,pSortDirectives).param0.shortDescription"));

      ParameterDescriptor p1 = new ParameterDescriptor();
      p1.setName("pStartingIndex");
      p1.setShortDescription(mResourceBundle.getString("CompositeView.executeQuery(pQuery,pStartingIndex,pSortDirectives).param1.shortDescription"));

      ParameterDescriptor p2 = new ParameterDescriptor();
      p2.setName("pSortDirectives");
      p2.setShortDescription(mResourceBundle.getString("CompositeView.executeQuery(pQuery,pStartingIndex,pSortDirectives).param2.shortDescription"));

      // The type array {Query, int, SortDirectives} differs from the earlier two-argument forms
      // only by the int in the middle. p1 therefore describes the index and p2 the sort
      // directives.
      MethodDescriptor mD =
        new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeView.class,
                                                "executeQuery",
                                                new String[] {"atg.repository.Query", "int", "atg.repository.SortDirectives"},
                                                null),
            new ParameterDescriptor[] {p0, p1, p2});

      mD.setExpert(false);
      mD.setHidden(true);

      methodDescriptorHash.put(methodSignature(mD.getMethod()), mD);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.composite.CompositeView.executeQuery:");
      t.printStackTrace();
    }


    // Add a method descriptor for executeQuery(pQuery, pStartingIndex, pEndingIndex)
    // -------------------------------------------
    try {
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pQuery");
      p0.setShortDescription(mResourceBundle.getString("CompositeView.executeQuery(pQuery,pStartingIndex,pEndingIndex).param0.shortDescription"));

      ParameterDescriptor p1 = new ParameterDescriptor();
      p1.setName("pStartingIndex");
      p1.setShortDescription(mResourceBundle.getString("CompositeView.executeQuery(pQuery,pStartingIndex,pEndingIndex).param1.shortDescription"));

      ParameterDescriptor p2 = new ParameterDescriptor();
      p2.setName("pEndingIndex");
      p2.setShortDescription(mResourceBundle.getString("CompositeView.executeQuery(pQuery,pStartingIndex,pEndingIndex).param2.shortDescription"));

      // With two int parameters, order is the only thing telling them apart. p1 (pStartingIndex)
      // describes the first int and p2 (pEndingIndex) the second, matching {Query, int, int}.
      MethodDescriptor mD =
        new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeView.class,
                                                "executeQuery",
                                                new String[] {"atg.repository.Query", "int", "int"},
                                                null),
            new ParameterDescriptor[] {p0, p1, p2});

      mD.setExpert(false);
      mD.setHidden(true);

      methodDescriptorHash.put(methodSignature(mD.getMethod()), mD);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.composite.CompositeView.executeQuery:");
      t.printStackTrace();
    }


    // Add a method descriptor for executeQuery(pQuery, pStartingIndex, pEndingIndex, pSortDirectives)
    // -------------------------------------------
    try {
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pQuery");
      p0.setShortDescription(mResourceBundle.getString("CompositeView.executeQuery(pQuery,pStartingIndex,pEndingIndex,pSortDirectives).param0.shortDescription"));

      ParameterDescriptor p1 = new ParameterDescriptor();
      p1.setName("pStartingIndex");
      p1.setShortDescription(mResourceBundle.getString("CompositeView.executeQuery(pQuery,pStartingIndex,pEndingIndex,pSortDirectives).param1.shortDescription"));

      ParameterDescriptor p2 = new ParameterDescriptor();
      p2.setName("pEndingIndex");
      p2.setShortDescription(mResourceBundle.getString("CompositeView.executeQuery(pQuery,pStartingIndex,pEndingIndex,pSortDirectives).param2.shortDescription"));

      ParameterDescriptor p3 = new ParameterDescriptor();
      p3.setName("pSortDirectives");
      p3.setShortDescription(mResourceBundle.getString("CompositeView.executeQuery(pQuery,pStartingIndex,pEndingIndex,pSortDirectives).param3.shortDescription"));

      // Four-argument form: positions 0 to 3 map to Query, int, int and SortDirectives. Their
      // bundle keys end in param0 through param3.
      MethodDescriptor mD =
        new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeView.class,
                                                "executeQuery",
                                                new String[] {"atg.repository.Query", "int", "int", "atg.repository.SortDirectives"},
                                                null),
            new ParameterDescriptor[] {p0, p1, p2, p3});

      mD.setExpert(false);
      mD.setHidden(true);

      methodDescriptorHash.put(methodSignature(mD.getMethod()), mD);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.composite.CompositeView.executeQuery:");
      t.printStackTrace();
    }


    // Add a method descriptor for executeQuery(pQuery, pQueryOptions)
    // -------------------------------------------
    try {
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pQuery");
      p0.setShortDescription(mResourceBundle.getString("CompositeView.executeQuery(pQuery,pQueryOptions).param0.shortDescription"));

      ParameterDescriptor p1 = new ParameterDescriptor();
      p1.setName("pQueryOptions");
      p1.setShortDescription(mResourceBundle.getString("CompositeView.executeQuery(pQuery,pQueryOptions).param1.shortDescription"));

      // Unlike the other overloads, this one takes a QueryOptions object as its second argument
      // instead of indexes or sort directives.
      MethodDescriptor mD =
        new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeView.class,
                                                "executeQuery",
                                                new String[] {"atg.repository.Query", "atg.repository.QueryOptions"},
                                                null),
            new ParameterDescriptor[] {p0, p1});

      mD.setExpert(false);
      mD.setHidden(true);

      methodDescriptorHash.put(methodSignature(mD.getMethod()), mD);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.composite.CompositeView.executeQuery:");
      t.printStackTrace();
    }


    // Add a method descriptor for executeCountQuery
    // -------------------------------------------
    try {
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pQuery");
      p0.setShortDescription(mResourceBundle.getString("CompositeView.executeCountQuery.param0.shortDescription"));

      // The bundle key for executeCountQuery has no parameter-name list, since this method
      // describes only one form of it.
      MethodDescriptor mD =
        new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeView.class,
                "executeCountQuery",
                new String[] {"atg.repository.Query"},
                null),
            new ParameterDescriptor[] {p0});

      mD.setExpert(false);
      mD.setHidden(true);

      methodDescriptorHash.put(methodSignature(mD.getMethod()), mD);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.composite.CompositeView.executeCountQuery:");
      t.printStackTrace();
    }


    // Add a method descriptor for getCompositeRepository
    // -------------------------------------------
    try {
      MethodDescriptor mD =
        new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeView.class,
                                                "getCompositeRepository",
                                                null,
                                                null));

      mD.setExpert(false);
      mD.setHidden(true);

      methodDescriptorHash.put(methodSignature(mD.getMethod()), mD);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.composite.CompositeView.getCompositeRepository:");
      t.printStackTrace();
    }


    // Add a method descriptor for debug
    // -------------------------------------------
    try {
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pMsg");
      p0.setShortDescription(mResourceBundle.getString("CompositeView.debug.param0.shortDescription"));

      ParameterDescriptor p1 = new ParameterDescriptor();
      p1.setName("pLevel");
      p1.setShortDescription(mResourceBundle.getString("CompositeView.debug.param1.shortDescription"));

      // Parameters are a String message and an int level, described by p0 and p1 in that order.
      MethodDescriptor mD =
        new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeView.class,
                                                "debug",
                                                new String[] {"java.lang.String", "int"},
                                                null),
            new ParameterDescriptor[] {p0, p1});

      mD.setExpert(false);
      mD.setHidden(true);

      methodDescriptorHash.put(methodSignature(mD.getMethod()), mD);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.composite.CompositeView.debug:");
      t.printStackTrace();
    }


    // Hands the filled table to the merge helper. The returned array is cached and served by
    // getMethodDescriptors until a setter replaces it.
    methodDescriptors =
      mergeSuperclassMethodBeanInfos(atg.adapter.composite.CompositeView.class,
                                     beanInfo,
                                     methodDescriptorHash);
  }

  /**
   * Describes seven properties. Only repository gets a write method; the other six are built with
   * a null setter, so they are described as read-only.
   */
  private void generatePropertyDescriptorData() {
    CompositeViewBeanInfo beanInfo =
      getCompositeViewBeanInfo();
    // Keyed by property name through pD.getName(). A second descriptor with the same name would
    // replace the first.
    ConcurrentHashMap propertyDescriptorHash =
      new ConcurrentHashMap();

    try {
      PropertyDescriptor pD;
      // Unlike the method descriptors, the fourth argument here is a type name ("int"). The
      // PropertyDescriptor constructor throws IntrospectionException if the methods do not fit a
      // property, and the catch reports that.
      pD = new PropertyDescriptor("maxBatchSize",
                                  methodReferenceFor(atg.adapter.composite.CompositeView.class,
                                                     "getMaxBatchSize",
                                                     null,
                                                     "int"),
                                  null);
      // Neither bound nor constrained, so no change or veto events are declared for this property.
      pD.setBound(false);
      pD.setConstrained(false);
      // No explicit editor class is set, so any editor must be found by the default editor lookup.
      pD.setPropertyEditorClass(null);
      pD.setExpert(false);
      pD.setHidden(true);

      propertyDescriptorHash.put(pD.getName(), pD);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.composite.CompositeView.maxBatchSize:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor pD;
      // Pairs getRepository with setRepository. The setter takes one CompositeRepository and
      // returns "void", which matches the getter's type as the constructor requires.
      pD = new PropertyDescriptor("repository",
                                  methodReferenceFor(atg.adapter.composite.CompositeView.class,
                                                     "getRepository",
                                                     null,
                                                     "atg.adapter.composite.CompositeRepository"),
                                  methodReferenceFor(atg.adapter.composite.CompositeView.class,
                                                     "setRepository",
                                                     new String[] {"atg.adapter.composite.CompositeRepository"},
                                                     "void"));
      pD.setBound(false);
      pD.setConstrained(false);
      pD.setPropertyEditorClass(null);
      pD.setExpert(false);
      // Visible, like the getRepository method descriptor. It is the only property given a short
      // description, read from CompositeView.repository.shortDescription.
      pD.setHidden(false);
      pD.setShortDescription(mResourceBundle.getString("CompositeView.repository.shortDescription"));

      propertyDescriptorHash.put(pD.getName(), pD);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.composite.CompositeView.repository:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor pD;
      // Read-only and hidden, typed as RepositoryItemDescriptor.
      pD = new PropertyDescriptor("itemDescriptor",
                                  methodReferenceFor(atg.adapter.composite.CompositeView.class,
                                                     "getItemDescriptor",
                                                     null,
                                                     "atg.repository.RepositoryItemDescriptor"),
                                  null);
      pD.setBound(false);
      pD.setConstrained(false);
      pD.setPropertyEditorClass(null);
      pD.setExpert(false);
      pD.setHidden(true);

      propertyDescriptorHash.put(pD.getName(), pD);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.composite.CompositeView.itemDescriptor:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor pD;
      // Read-only, hidden and typed CompositeRepository, the same type as the writable repository
      // property.
      pD = new PropertyDescriptor("compositeRepository",
                                  methodReferenceFor(atg.adapter.composite.CompositeView.class,
                                                     "getCompositeRepository",
                                                     null,
                                                     "atg.adapter.composite.CompositeRepository"),
                                  null);
      pD.setBound(false);
      pD.setConstrained(false);
      pD.setPropertyEditorClass(null);
      pD.setExpert(false);
      pD.setHidden(true);

      propertyDescriptorHash.put(pD.getName(), pD);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.composite.CompositeView.compositeRepository:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor pD;
      // Read-only and hidden, typed CompositeItemDescriptor.
      pD = new PropertyDescriptor("compositeItemDescriptor",
                                  methodReferenceFor(atg.adapter.composite.CompositeView.class,
                                                     "getCompositeItemDescriptor",
                                                     null,
                                                     "atg.adapter.composite.CompositeItemDescriptor"),
                                  null);
      pD.setBound(false);
      pD.setConstrained(false);
      pD.setPropertyEditorClass(null);
      pD.setExpert(false);
      pD.setHidden(true);

      propertyDescriptorHash.put(pD.getName(), pD);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.composite.CompositeView.compositeItemDescriptor:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor pD;
      // Read-only and hidden, typed QueryBuilder.
      pD = new PropertyDescriptor("queryBuilder",
                                  methodReferenceFor(atg.adapter.composite.CompositeView.class,
                                                     "getQueryBuilder",
                                                     null,
                                                     "atg.repository.QueryBuilder"),
                                  null);
      pD.setBound(false);
      pD.setConstrained(false);
      pD.setPropertyEditorClass(null);
      pD.setExpert(false);
      pD.setHidden(true);

      propertyDescriptorHash.put(pD.getName(), pD);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.composite.CompositeView.queryBuilder:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor pD;
      // Read-only and hidden, typed String.
      pD = new PropertyDescriptor("viewName",
                                  methodReferenceFor(atg.adapter.composite.CompositeView.class,
                                                     "getViewName",
                                                     null,
                                                     "java.lang.String"),
                                  null);
      pD.setBound(false);
      pD.setConstrained(false);
      pD.setPropertyEditorClass(null);
      pD.setExpert(false);
      pD.setHidden(true);

      propertyDescriptorHash.put(pD.getName(), pD);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.composite.CompositeView.viewName:");
      t.printStackTrace();
    }

    // The merged array is cached and returned by getPropertyDescriptors on this and later calls.
    propertyDescriptors =
      mergeSuperclassPropertyBeanInfos(atg.adapter.composite.CompositeView.class,
                                       beanInfo,
                                       propertyDescriptorHash);
  }

  /**
   * Return BeanDescriptor data for this bean.
   */
  @Override
  public BeanDescriptor getBeanDescriptor() {
    // The first call builds the descriptor. Later calls return the same static object for every
    // instance until setBeanDescriptor replaces it.
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }

  /**
   * Set the BeanDescriptor data for this bean.
   */
  @Override
  public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
    // this.beanDescriptor names the static field, so the assignment changes the descriptor every
    // instance returns. Passing null makes the next getBeanDescriptor rebuild it.
    this.beanDescriptor = beanDescriptor;
  }

  /**
   * Return EventSetDescriptor data for this bean.
   */
  @Override
  public EventSetDescriptor[] getEventSetDescriptors() {
    // Builds once and then returns the shared array to every caller. A null result from the merge
    // would cause a rebuild on the next call.
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }

  /**
   * Set the EventSetDescriptor data for this bean.
   */
  @Override
  public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
    // Writes the static field, which affects all instances. Null forces a rebuild on the next get.
    this.eventSetDescriptors = eventSetDescriptors;
  }

  /**
   * Return MethodDescriptor data for this bean.
   */
  @Override
  public MethodDescriptor[] getMethodDescriptors() {
    // The first call resolves all seventeen methods, and later calls reuse the array. A
    // MissingResourceException while loading the bundle escapes from here.
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }

  /**
   * Set the MethodDescriptor data for this bean.
   */
  @Override
  public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
    // Replaces the shared method array for every instance; setting null makes the next get rebuild
    // it.
    this.methodDescriptors = methodDescriptors;
  }

  /**
   * Return PropertyDescriptor data for this bean.
   */
  @Override
  public PropertyDescriptor[] getPropertyDescriptors() {
    // Lazily builds and caches the property array shared by all instances.
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }

  /**
   * Set the PropertyDescriptor data for this bean.
   */
  @Override
  public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
    // Replaces the shared property array. Null triggers regeneration on the next
    // getPropertyDescriptors call.
    this.propertyDescriptors = propertyDescriptors;
  }

}

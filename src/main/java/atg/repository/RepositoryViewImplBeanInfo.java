/*
 * Supplies JavaBeans introspection data for RepositoryViewImpl: a bean descriptor, one event set
 * for query listeners, method descriptors for its public operations and property descriptors for
 * its accessor pairs. Each of the four descriptor kinds is built on the first call to its getter
 * and kept in a static field that every instance shares. Each build then hands its local entries
 * to a merge helper inherited from GeneratedBeanInfo, and the getter returns whatever that helper
 * produces. Text descriptions come from a resource bundle loaded once; each generate method
 * reaches it through getRepositoryViewImplBeanInfo before reading it. A descriptor whose
 * construction or description lookup throws is reported on standard error and left out, while the
 * others are still published.
 */
package atg.repository;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/** This class is a generated BeanInfo class for the atg.repository.RepositoryViewImpl class. */

public class RepositoryViewImplBeanInfo extends GeneratedBeanInfo {
  // Id string with $Id$
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * Shared instance handed to setBeanDescriptor and to the merge helpers.
   * getRepositoryViewImplBeanInfo creates it on first use, so it is not necessarily the instance
   * whose getter started generation.
   */
  static RepositoryViewImplBeanInfo mBeanInfo;
  /**
   * The four descriptor fields are static, so every instance of this class reads and replaces the
   * same arrays. A null value means the data is not built yet, and the matching getter takes that
   * as the signal to build it.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  /**
   * Once generateMethodDescriptorData has run, this holds the merged array, not only the entries
   * built locally in that method.
   */
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;

  /**
   * generateMethodDescriptorData and generatePropertyDescriptorData call getString on this field
   * directly, so it must be non-null before their first try block. The
   * getRepositoryViewImplBeanInfo call at the top of each of them guarantees that.
   */
  static ResourceBundle mResourceBundle;

  /**
   * Loads the bundle on the first call only. Because the method is synchronized, concurrent first
   * calls load it once. If getBundle cannot find the bundle, it throws MissingResourceException.
   * That exception is raised before any try block in the callers, so it escapes to the getter that
   * triggered generation instead of being printed and skipped.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    if (mResourceBundle == null)
      mResourceBundle = ResourceBundle.getBundle("atg.repository.RepositoryBeanInfoResources");
    return mResourceBundle;
  }

  /**
   * Loads the bundle first, then returns the shared instance, creating it on first use. Every
   * generate method calls this before anything else. Without that call, mResourceBundle could
   * still be null, and each getString below would throw a NullPointerException. The catch blocks
   * would absorb it and drop every described entry without failing.
   */
  private RepositoryViewImplBeanInfo getRepositoryViewImplBeanInfo() {
    _initResourceBundle();
    if (mBeanInfo == null) mBeanInfo = new RepositoryViewImplBeanInfo();
    return mBeanInfo;
  }

  /**
   * Creates the bean descriptor for RepositoryViewImpl and registers it on the shared instance.
   * getBeanDescriptor calls this only while the cached descriptor is null.
   */
  private void generateBeanDescriptorData() {
    RepositoryViewImplBeanInfo beanInfo = getRepositoryViewImplBeanInfo();
    beanDescriptor = new BeanDescriptor (RepositoryViewImpl.class);
    // setBeanDescriptor writes the same static field assigned on the line above. The descriptor is
    // therefore already in place on beanInfo when the merge call receives that instance.
    beanInfo.setBeanDescriptor(beanDescriptor);

    // Merge information from superclass BeanInfos
    mergeSuperclassAttributeBeanInfos(RepositoryViewImpl.class, beanInfo);

  }

  /**
   * Builds the one event set declared for RepositoryViewImpl itself, keyed by event name. It then
   * stores the array returned by mergeSuperclassEventSetBeanInfos as the cached result.
   */
  private void generateEventSetDescriptorData() {
    RepositoryViewImplBeanInfo beanInfo = getRepositoryViewImplBeanInfo();
    // The map starts empty. If the constructor below throws, the merge receives no local entry,
    // and only whatever the helper adds from superclasses ends up in the result.
    ConcurrentHashMap map = new ConcurrentHashMap();
    EventSetDescriptor esd = null;

    try {
      // Describes the query event set through QueryListener, with addQueryListener and
      // removeQueryListener as the registration methods looked up by name. The listener method
      // name array is empty, so this descriptor lists no listener methods of its own. If either
      // registration method cannot be found, the constructor throws IntrospectionException, and
      // the catch below handles it.
      esd = new EventSetDescriptor (
            RepositoryViewImpl.class,
            "query",  /* name */
            QueryListener.class,
            new String[0],
            "addQueryListener",
            "removeQueryListener");
      esd.setExpert(false);
      // Hidden, matching the hidden addQueryListener and removeQueryListener method descriptors
      // registered further down. Tools that honour the flag will not offer this event set.
      esd.setHidden(true);
      map.put(esd.getName(), esd);
    } catch (Throwable t) {
      System.err.println("Error adding event descriptor atg.repository.RepositoryViewImpl.query:");
      t.printStackTrace();
    }
    EventSetDescriptor merged [] = mergeSuperclassEventSetBeanInfos (RepositoryViewImpl.class, beanInfo, map);
    eventSetDescriptors = merged;
  }

  /**
   * Builds one MethodDescriptor per exposed method in a fixed run of independent try blocks. Each
   * block adds its entry to a map keyed by what methodSignature returns for the reflected Method.
   * A failure in one block removes only that entry. After the last block, the merged array
   * replaces methodDescriptors.
   */
  private void generateMethodDescriptorData() {
    RepositoryViewImplBeanInfo beanInfo = getRepositoryViewImplBeanInfo();
    ConcurrentHashMap map = new ConcurrentHashMap();
    // Reused by every block below. Each block assigns md before putting it, and put is skipped
    // once an exception is thrown, so a failed block never leaves a stale descriptor from the
    // previous block in the map.
    MethodDescriptor md = null;

    try {
      // A null parameter-type list selects the no-argument getCache. Every method descriptor in
      // this method passes null as the fourth argument, while the property descriptors further
      // down pass a return type name in that position.
      md = new MethodDescriptor (methodReferenceFor(RepositoryViewImpl.class,"getCache",null,null));
      md.setExpert(false);
      md.setHidden(false);
      // getString throws MissingResourceException when the key is absent. The catch then drops the
      // whole descriptor, not just its description, so the bundle keys must stay in step with
      // these literals.
      md.setShortDescription(mResourceBundle.getString("RepositoryViewImpl.getCache.shortDescription"));

      // Keying by signature rather than by name lets the several executeQuery overloads below
      // coexist, provided methodSignature yields different strings for different parameter lists.
      // An equal key would make put replace the earlier descriptor with the later one.
      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.getCache:");
      t.printStackTrace();
    }


    try {
      // Parameter descriptors are positional. Index 0 describes the first declared parameter, so
      // the array order must follow the type names passed to methodReferenceFor.
      ParameterDescriptor parameters [] = { new ParameterDescriptor() };
      parameters[0].setName("pQueryCache");

      // Parameter types are given as fully qualified name strings, which the compiler does not
      // check against RepositoryViewImpl. A renamed type breaks this entry only at run time.
      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"setCache", new String[] { "atg.repository.query.QueryCacheable" }, null), parameters);
      md.setExpert(false);
      // Hidden, although getCache above is visible. This setter's parameter has a name but no
      // short description, so the block reads no bundle key and cannot be lost to a missing one.
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.setCache:");
      t.printStackTrace();
    }


    try {
      ParameterDescriptor parameters [] = { new ParameterDescriptor() };
      parameters[0].setName("pViewName");
      // Both the parameter and the method of setViewName take their text from the bundle, so two
      // keys must exist for this entry to survive.
      parameters[0].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.setViewName.param0.shortDescription"));

      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"setViewName", new String[] { "java.lang.String" }, null), parameters);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("RepositoryViewImpl.setViewName.shortDescription"));

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.setViewName:");
      t.printStackTrace();
    }


    try {
      // Visible counterpart of setViewName. The viewName property descriptor further down pairs
      // the same two methods under a java.lang.String type.
      md = new MethodDescriptor (methodReferenceFor(RepositoryViewImpl.class,"getViewName",null,null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("RepositoryViewImpl.getViewName.shortDescription"));

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.getViewName:");
      t.printStackTrace();
    }


    try {
      ParameterDescriptor parameters [] = { new ParameterDescriptor() };
      parameters[0].setName("pRepository");
      parameters[0].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.setRepository.param0.shortDescription"));

      // setRepository and getRepository below are both visible and both described. The repository
      // property descriptor later pairs the same two methods.
      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"setRepository", new String[] { "atg.repository.Repository" }, null), parameters);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("RepositoryViewImpl.setRepository.shortDescription"));

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.setRepository:");
      t.printStackTrace();
    }


    try {
      md = new MethodDescriptor (methodReferenceFor(RepositoryViewImpl.class,"getRepository",null,null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("RepositoryViewImpl.getRepository.shortDescription"));

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.getRepository:");
      t.printStackTrace();
    }


    try {
      ParameterDescriptor parameters [] = { new ParameterDescriptor() };
      parameters[0].setName("pItemDescriptor");
      parameters[0].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.setItemDescriptor.param0.shortDescription"));

      // Visible, while getItemDescriptor just below is hidden. Method flags and property flags are
      // set independently, so the itemDescriptor property stays visible either way.
      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"setItemDescriptor", new String[] { "atg.repository.RepositoryItemDescriptor" }, null), parameters);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("RepositoryViewImpl.setItemDescriptor.shortDescription"));

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.setItemDescriptor:");
      t.printStackTrace();
    }


    try {
      md = new MethodDescriptor (methodReferenceFor(RepositoryViewImpl.class,"getItemDescriptor",null,null));
      md.setExpert(false);
      // No description key is read, so this entry depends only on finding the no-argument
      // getItemDescriptor.
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.getItemDescriptor:");
      t.printStackTrace();
    }


    try {
      // No setter is registered for this getter, and the cacheQueries property below passes a null
      // write method, so the value is read-only through these descriptors.
      md = new MethodDescriptor (methodReferenceFor(RepositoryViewImpl.class,"getCacheQueries",null,null));
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.getCacheQueries:");
      t.printStackTrace();
    }


    try {
      ParameterDescriptor parameters [] = { new ParameterDescriptor() };
      parameters[0].setName("pQueryCacheSize");
      parameters[0].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.setQueryCacheSize.param0.shortDescription"));

      // The int parameter is named by its primitive keyword, just as setQueryExpireTimeout below
      // uses long. Unlike that pair, this setter is visible and described.
      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"setQueryCacheSize", new String[] { "int" }, null), parameters);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("RepositoryViewImpl.setQueryCacheSize.shortDescription"));

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.setQueryCacheSize:");
      t.printStackTrace();
    }


    try {
      md = new MethodDescriptor (methodReferenceFor(RepositoryViewImpl.class,"getQueryCacheSize",null,null));
      md.setExpert(false);
      // Hidden, even though the queryCacheSize property that uses this getter is visible.
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.getQueryCacheSize:");
      t.printStackTrace();
    }


    try {
      ParameterDescriptor parameters [] = { new ParameterDescriptor() };
      parameters[0].setName("pQueryExpireTimeout");

      // Neither this setter nor getQueryExpireTimeout reads a bundle key, so the pair cannot be
      // lost to a missing description. Both stay hidden, and so does the queryExpireTimeout
      // property.
      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"setQueryExpireTimeout", new String[] { "long" }, null), parameters);
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.setQueryExpireTimeout:");
      t.printStackTrace();
    }


    try {
      md = new MethodDescriptor (methodReferenceFor(RepositoryViewImpl.class,"getQueryExpireTimeout",null,null));
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.getQueryExpireTimeout:");
      t.printStackTrace();
    }


    try {
      // Two positional descriptors. Each has its own indexed key, param0 and param1, under the
      // addNamedQuery prefix, so both keys must be present for the entry to be kept.
      ParameterDescriptor parameters [] = { 
            new ParameterDescriptor(),
            new ParameterDescriptor() };
      parameters[0].setName("pQueryName");
      parameters[0].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.addNamedQuery.param0.shortDescription"));
      parameters[1].setName("pDescriptor");
      parameters[1].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.addNamedQuery.param1.shortDescription"));

      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"addNamedQuery", new String[] { "java.lang.String","atg.repository.QueryDescriptor" }, null), parameters);
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.addNamedQuery:");
      t.printStackTrace();
    }


    try {
      ParameterDescriptor parameters [] = { new ParameterDescriptor() };
      parameters[0].setName("pQueryName");
      parameters[0].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.removeNamedQuery.param0.shortDescription"));

      // removeNamedQuery takes only the query name, and its single description key follows the
      // same param0 pattern as addNamedQuery.
      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"removeNamedQuery", new String[] { "java.lang.String" }, null), parameters);
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.removeNamedQuery:");
      t.printStackTrace();
    }


    try {
      ParameterDescriptor parameters [] = { new ParameterDescriptor() };
      parameters[0].setName("pQuery");
      // executeQuery is overloaded, so its keys embed the parameter names in parentheses. That
      // keeps each overload's description keys apart even though the method name is shared.
      parameters[0].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.executeQuery(pQuery).param0.shortDescription"));

      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"executeQuery", new String[] { "atg.repository.Query" }, null), parameters);
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      // The message names only the method, so a failure in any executeQuery overload prints the
      // same first line. The stack trace that follows is what tells the overloads apart.
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.executeQuery:");
      t.printStackTrace();
    }


    try {
      ParameterDescriptor parameters [] = { 
            new ParameterDescriptor(),
            new ParameterDescriptor() };
      parameters[0].setName("pQuery");
      parameters[0].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.executeQuery(pQuery,pSortDirectives).param0.shortDescription"));
      parameters[1].setName("pSortDirectives");
      parameters[1].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.executeQuery(pQuery,pSortDirectives).param1.shortDescription"));

      // Same method name as the block above, but with a second SortDirectives parameter. Its
      // different signature gives it a separate map key.
      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"executeQuery", new String[] { "atg.repository.Query","atg.repository.SortDirectives" }, null), parameters);
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.executeQuery:");
      t.printStackTrace();
    }


    try {
      ParameterDescriptor parameters [] = { 
            new ParameterDescriptor(),
            new ParameterDescriptor() };
      parameters[0].setName("pQuery");
      parameters[0].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.executeQuery(pQuery,pStartingIndex).param0.shortDescription"));
      parameters[1].setName("pStartingIndex");
      parameters[1].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.executeQuery(pQuery,pStartingIndex).param1.shortDescription"));

      // This overload has the same arity as the SortDirectives and QueryOptions overloads. Only
      // the second type name, int here, tells them apart in the lookup and in the map key.
      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"executeQuery", new String[] { "atg.repository.Query","int" }, null), parameters);
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.executeQuery:");
      t.printStackTrace();
    }


    try {
      ParameterDescriptor parameters [] = { 
            new ParameterDescriptor(),
            new ParameterDescriptor(),
            new ParameterDescriptor() };
      parameters[0].setName("pQuery");
      parameters[0].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.executeQuery(pQuery,pStartingIndex,pSortDirectives).param0.shortDescription"));
      parameters[1].setName("pStartingIndex");
      parameters[1].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.executeQuery(pQuery,pStartingIndex,pSortDirectives).param1.shortDescription"));
      parameters[2].setName("pSortDirectives");
      parameters[2].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.executeQuery(pQuery,pStartingIndex,pSortDirectives).param2.shortDescription"));

      // Three parameters: query, starting index, and sort directives. Its bundle keys carry all
      // three parameter names in the parenthesised prefix.
      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"executeQuery", new String[] { "atg.repository.Query","int","atg.repository.SortDirectives" }, null), parameters);
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.executeQuery:");
      t.printStackTrace();
    }


    try {
      ParameterDescriptor parameters [] = { 
            new ParameterDescriptor(),
            new ParameterDescriptor(),
            new ParameterDescriptor() };
      parameters[0].setName("pQuery");
      parameters[0].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.executeQuery(pQuery,pStartingIndex,pEndingIndex).param0.shortDescription"));
      parameters[1].setName("pStartingIndex");
      parameters[1].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.executeQuery(pQuery,pStartingIndex,pEndingIndex).param1.shortDescription"));
      parameters[2].setName("pEndingIndex");
      parameters[2].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.executeQuery(pQuery,pStartingIndex,pEndingIndex).param2.shortDescription"));

      // pStartingIndex and pEndingIndex are both int. Descriptor order is the only thing that
      // pairs each name and description with its slot, so swapping indexes 1 and 2 would silently
      // mislabel them.
      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"executeQuery", new String[] { "atg.repository.Query","int","int" }, null), parameters);
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.executeQuery:");
      t.printStackTrace();
    }


    try {
      // Sits between the executeQuery overloads. Entries are gathered in a keyed map, so
      // reordering these blocks does not change which descriptors exist.
      md = new MethodDescriptor (methodReferenceFor(RepositoryViewImpl.class,"getQueryBuilder",null,null));
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.getQueryBuilder:");
      t.printStackTrace();
    }


    try {
      ParameterDescriptor parameters [] = { 
            new ParameterDescriptor(),
            new ParameterDescriptor(),
            new ParameterDescriptor(),
            new ParameterDescriptor() };
      parameters[0].setName("pQuery");
      parameters[0].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.executeQuery(pQuery,pStartingIndex,pEndingIndex,pSortDirectives).param0.shortDescription"));
      parameters[1].setName("pStartingIndex");
      parameters[1].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.executeQuery(pQuery,pStartingIndex,pEndingIndex,pSortDirectives).param1.shortDescription"));
      parameters[2].setName("pEndingIndex");
      parameters[2].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.executeQuery(pQuery,pStartingIndex,pEndingIndex,pSortDirectives).param2.shortDescription"));
      parameters[3].setName("pSortDirectives");
      parameters[3].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.executeQuery(pQuery,pStartingIndex,pEndingIndex,pSortDirectives).param3.shortDescription"));

      // The longest overload, with four parameters. Each of the four indexed keys must exist, or
      // the whole overload is dropped from the result.
      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"executeQuery", new String[] { "atg.repository.Query","int","int","atg.repository.SortDirectives" }, null), parameters);
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.executeQuery:");
      t.printStackTrace();
    }


    try {
      ParameterDescriptor parameters [] = { 
            new ParameterDescriptor(),
            new ParameterDescriptor() };
      parameters[0].setName("pQuery");
      parameters[0].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.executeQuery(pQuery,pQueryOptions).param0.shortDescription"));
      parameters[1].setName("pQueryOptions");
      parameters[1].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.executeQuery(pQuery,pQueryOptions).param1.shortDescription"));

      // Pairs a Query with QueryOptions, and has the same two-parameter shape as the
      // SortDirectives and int overloads above.
      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"executeQuery", new String[] { "atg.repository.Query","atg.repository.QueryOptions" }, null), parameters);
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.executeQuery:");
      t.printStackTrace();
    }


    try {
      ParameterDescriptor parameters [] = { 
            new ParameterDescriptor(),
            new ParameterDescriptor() };
      parameters[0].setName("pQueryName");
      parameters[0].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.createNamedQuery.param0.shortDescription"));
      parameters[1].setName("pQuery");
      parameters[1].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.createNamedQuery.param1.shortDescription"));

      // Takes the name first and the Query second. The descriptor array follows that order, with
      // pQueryName at index 0.
      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"createNamedQuery", new String[] { "java.lang.String","atg.repository.Query" }, null), parameters);
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.createNamedQuery:");
      t.printStackTrace();
    }


    try {
      ParameterDescriptor parameters [] = { new ParameterDescriptor() };
      parameters[0].setName("pQueryName");
      parameters[0].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.getNamedQuery.param0.shortDescription"));

      // Single String parameter, described under the getNamedQuery prefix. It is hidden like the
      // other named-query operations.
      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"getNamedQuery", new String[] { "java.lang.String" }, null), parameters);
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.getNamedQuery:");
      t.printStackTrace();
    }


    try {
      ParameterDescriptor parameters [] = { new ParameterDescriptor() };
      parameters[0].setName("pQuery");
      parameters[0].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.getQueryName.param0.shortDescription"));

      // Takes a Query and has one description key, param0. Despite the get prefix, this is
      // registered only as a method; no property descriptor uses it, since it takes an argument.
      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"getQueryName", new String[] { "atg.repository.Query" }, null), parameters);
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.getQueryName:");
      t.printStackTrace();
    }


    try {
      // Its return type, java.lang.String[], is named again by the namedQueryNames property
      // descriptor, which uses this method as its only accessor.
      md = new MethodDescriptor (methodReferenceFor(RepositoryViewImpl.class,"getNamedQueryNames",null,null));
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.getNamedQueryNames:");
      t.printStackTrace();
    }


    try {
      ParameterDescriptor parameters [] = { new ParameterDescriptor() };
      parameters[0].setName("pQueryName");
      parameters[0].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.getQueryDescriptor.param0.shortDescription"));

      // One String parameter described under getQueryDescriptor, hidden like the other query
      // lookup methods.
      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"getQueryDescriptor", new String[] { "java.lang.String" }, null), parameters);
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.getQueryDescriptor:");
      t.printStackTrace();
    }


    try {
      ParameterDescriptor parameters [] = { new ParameterDescriptor() };
      parameters[0].setName("pQuery");
      parameters[0].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.executeCountQuery.param0.shortDescription"));

      // One Query parameter with a single param0 key under executeCountQuery.
      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"executeCountQuery", new String[] { "atg.repository.Query" }, null), parameters);
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.executeCountQuery:");
      t.printStackTrace();
    }


    try {
      ParameterDescriptor parameters [] = { 
            new ParameterDescriptor(),
            new ParameterDescriptor() };
      // Parameter names only, with no descriptions, so this overload of executeUncachedQuery reads
      // nothing from the bundle.
      parameters[0].setName("pQuery");
      parameters[1].setName("pOptions");

      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"executeUncachedQuery", new String[] { "atg.repository.Query","atg.repository.QueryOptions" }, null), parameters);
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.executeUncachedQuery:");
      t.printStackTrace();
    }


    try {
      ParameterDescriptor parameters [] = { 
            new ParameterDescriptor(),
            new ParameterDescriptor(),
            new ParameterDescriptor() };
      parameters[0].setName("pQuery");
      parameters[0].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.executeUncachedQuery(pQuery,pOptions,pParameterValues).param0.shortDescription"));
      parameters[1].setName("pOptions");
      parameters[2].setName("pParameterValues");
      parameters[2].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.executeUncachedQuery(pQuery,pOptions,pParameterValues).param2.shortDescription"));

      // The third type is written as the array name java.lang.Object[]. pOptions is the one
      // parameter of this overload without a description, so no key is read for it.
      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"executeUncachedQuery", new String[] { "atg.repository.Query","atg.repository.QueryOptions","java.lang.Object[]" }, null), parameters);
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.executeUncachedQuery:");
      t.printStackTrace();
    }


    try {
      // No-argument method with no description. It is added whenever the reflective lookup
      // succeeds.
      md = new MethodDescriptor (methodReferenceFor(RepositoryViewImpl.class,"invalidateQueryCache",null,null));
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.invalidateQueryCache:");
      t.printStackTrace();
    }


    try {
      ParameterDescriptor parameters [] = { new ParameterDescriptor() };
      parameters[0].setName("pDependencies");
      parameters[0].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.canEverCacheQuery.param0.shortDescription"));

      // Takes a raw java.util.List. canCacheQuery below has the same parameter type but reads no
      // bundle key.
      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"canEverCacheQuery", new String[] { "java.util.List" }, null), parameters);
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.canEverCacheQuery:");
      t.printStackTrace();
    }


    try {
      ParameterDescriptor parameters [] = { new ParameterDescriptor() };
      parameters[0].setName("pDependencies");

      // The parameter is named pDependencies, like canEverCacheQuery's, but it has no description,
      // so only the lookup itself can make this block fail.
      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"canCacheQuery", new String[] { "java.util.List" }, null), parameters);
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.canCacheQuery:");
      t.printStackTrace();
    }


    try {
      ParameterDescriptor parameters [] = { new ParameterDescriptor() };
      parameters[0].setName("pList");
      parameters[0].setShortDescription(mResourceBundle.getString("RepositoryViewImpl.removeQueryDependency.param0.shortDescription"));

      // Its one description key is param0 under the removeQueryDependency prefix.
      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"removeQueryDependency", new String[] { "atg.repository.query.QueryDependency" }, null), parameters);
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.removeQueryDependency:");
      t.printStackTrace();
    }


    try {
      ParameterDescriptor parameters [] = { new ParameterDescriptor() };
      parameters[0].setName("pListener");

      // addQueryListener and removeQueryListener are the two registration methods the query event
      // set names by string. Hiding them here is separate from hiding that event set.
      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"addQueryListener", new String[] { "atg.repository.QueryListener" }, null), parameters);
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.addQueryListener:");
      t.printStackTrace();
    }


    try {
      ParameterDescriptor parameters [] = { new ParameterDescriptor() };
      parameters[0].setName("pListener");

      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"removeQueryListener", new String[] { "atg.repository.QueryListener" }, null), parameters);
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.removeQueryListener:");
      t.printStackTrace();
    }


    try {
      // No-argument getter. The queryListeners property below uses it as a read-only accessor
      // declared as returning java.util.List.
      md = new MethodDescriptor (methodReferenceFor(RepositoryViewImpl.class,"getQueryListeners",null,null));
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.getQueryListeners:");
      t.printStackTrace();
    }


    try {
      ParameterDescriptor parameters [] = { 
            new ParameterDescriptor(),
            new ParameterDescriptor(),
            new ParameterDescriptor() };
      parameters[0].setName("pQuery");
      parameters[1].setName("pQueryOptions");
      parameters[2].setName("pResults");

      // Three names and no descriptions. The third type is an array of RepositoryItem, written
      // with the [] suffix.
      md = new MethodDescriptor(methodReferenceFor(RepositoryViewImpl.class,"sendQueryEvent", new String[] { "atg.repository.Query","atg.repository.QueryOptions","atg.repository.RepositoryItem[]" }, null), parameters);
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.sendQueryEvent:");
      t.printStackTrace();
    }


    try {
      // Last entry. After it, the local map holds every descriptor whose block did not throw.
      md = new MethodDescriptor (methodReferenceFor(RepositoryViewImpl.class,"createCache",null,null));
      md.setExpert(false);
      md.setHidden(true);

      map.put(methodSignature(md.getMethod()), md);
    } 
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.RepositoryViewImpl.createCache:");
      t.printStackTrace();
    }

    // Merge information from superclass BeanInfos
    MethodDescriptor merged [] = mergeSuperclassMethodBeanInfos (RepositoryViewImpl.class, beanInfo, map);
    // The field is assigned only after every block has run, so until then the getter sees null
    // rather than a partly built array. The stored array is whatever
    // mergeSuperclassMethodBeanInfos returns.
    methodDescriptors = merged;
  }

  /**
   * Builds property descriptors from explicit getter and setter references, keyed by property
   * name. A null write method makes a property read-only. The merged result replaces
   * propertyDescriptors.
   */
  private void generatePropertyDescriptorData() {
    RepositoryViewImplBeanInfo beanInfo = getRepositoryViewImplBeanInfo();
    ConcurrentHashMap map = new ConcurrentHashMap();
    PropertyDescriptor pd = null;

    try {
      // Here the reader reference names the expected return type and the writer reference names
      // void, unlike the method descriptors above. PropertyDescriptor's constructor throws
      // IntrospectionException when the accessors disagree on the property type, and the catch
      // turns that into a skipped property.
      pd = new PropertyDescriptor ( "cache",
                methodReferenceFor(RepositoryViewImpl.class,"getCache",null,"atg.repository.query.QueryCacheable"),
                methodReferenceFor(RepositoryViewImpl.class,"setCache",new String [] {"atg.repository.query.QueryCacheable" },"void"));
      // Neither bound nor constrained, so tools will not expect property change or vetoable change
      // events for this property.
      pd.setBound(false);
      pd.setConstrained(false);

      // A null editor class leaves editor selection to the default PropertyEditor lookup.
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("RepositoryViewImpl.cache.shortDescription"));

      // Keyed by the name given to the constructor. A second descriptor built with the same name
      // would replace this one in the map.
      map.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.RepositoryViewImpl.cache:");
      t.printStackTrace();
    }



    try {
      // The reader is declared as returning int, which matches the setter's int parameter. The
      // getter is hidden as a method, but this property is visible.
      pd = new PropertyDescriptor ( "queryCacheSize",
                methodReferenceFor(RepositoryViewImpl.class,"getQueryCacheSize",null,"int"),
                methodReferenceFor(RepositoryViewImpl.class,"setQueryCacheSize",new String [] {"int" },"void"));
      pd.setBound(false);
      pd.setConstrained(false);

      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("RepositoryViewImpl.queryCacheSize.shortDescription"));

      map.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.RepositoryViewImpl.queryCacheSize:");
      t.printStackTrace();
    }



    try {
      // The null write method makes this property read-only. It is hidden and has no description,
      // so no bundle key is needed.
      pd = new PropertyDescriptor ( "queryListeners",
                methodReferenceFor(RepositoryViewImpl.class,"getQueryListeners",null,"java.util.List"),
                null);
      pd.setBound(false);
      pd.setConstrained(false);

      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      map.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.RepositoryViewImpl.queryListeners:");
      t.printStackTrace();
    }



    try {
      // Read-only and hidden, built from the hidden getQueryBuilder method.
      pd = new PropertyDescriptor ( "queryBuilder",
                methodReferenceFor(RepositoryViewImpl.class,"getQueryBuilder",null,"atg.repository.QueryBuilder"),
                null);
      pd.setBound(false);
      pd.setConstrained(false);

      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      map.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.RepositoryViewImpl.queryBuilder:");
      t.printStackTrace();
    }



    try {
      // Visible and described. The Repository type given for the reader matches the setter's
      // parameter type, as the constructor requires.
      pd = new PropertyDescriptor ( "repository",
                methodReferenceFor(RepositoryViewImpl.class,"getRepository",null,"atg.repository.Repository"),
                methodReferenceFor(RepositoryViewImpl.class,"setRepository",new String [] {"atg.repository.Repository" },"void"));
      pd.setBound(false);
      pd.setConstrained(false);

      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("RepositoryViewImpl.repository.shortDescription"));

      map.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.RepositoryViewImpl.repository:");
      t.printStackTrace();
    }



    try {
      // Both accessors use long. The property is hidden and has no description.
      pd = new PropertyDescriptor ( "queryExpireTimeout",
                methodReferenceFor(RepositoryViewImpl.class,"getQueryExpireTimeout",null,"long"),
                methodReferenceFor(RepositoryViewImpl.class,"setQueryExpireTimeout",new String [] {"long" },"void"));
      pd.setBound(false);
      pd.setConstrained(false);

      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      map.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.RepositoryViewImpl.queryExpireTimeout:");
      t.printStackTrace();
    }



    try {
      // A read-write String property whose two accessors are the visible viewName methods
      // registered above.
      pd = new PropertyDescriptor ( "viewName",
                methodReferenceFor(RepositoryViewImpl.class,"getViewName",null,"java.lang.String"),
                methodReferenceFor(RepositoryViewImpl.class,"setViewName",new String [] {"java.lang.String" },"void"));
      pd.setBound(false);
      pd.setConstrained(false);

      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("RepositoryViewImpl.viewName.shortDescription"));

      map.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.RepositoryViewImpl.viewName:");
      t.printStackTrace();
    }



    try {
      // Visible even though its reader is a hidden method descriptor. The type named for both
      // accessors is RepositoryItemDescriptor.
      pd = new PropertyDescriptor ( "itemDescriptor",
                methodReferenceFor(RepositoryViewImpl.class,"getItemDescriptor",null,"atg.repository.RepositoryItemDescriptor"),
                methodReferenceFor(RepositoryViewImpl.class,"setItemDescriptor",new String [] {"atg.repository.RepositoryItemDescriptor" },"void"));
      pd.setBound(false);
      pd.setConstrained(false);

      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("RepositoryViewImpl.itemDescriptor.shortDescription"));

      map.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.RepositoryViewImpl.itemDescriptor:");
      t.printStackTrace();
    }



    try {
      // The reader returns a String array. With no writer, the property is read-only and hidden.
      pd = new PropertyDescriptor ( "namedQueryNames",
                methodReferenceFor(RepositoryViewImpl.class,"getNamedQueryNames",null,"java.lang.String[]"),
                null);
      pd.setBound(false);
      pd.setConstrained(false);

      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      map.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.RepositoryViewImpl.namedQueryNames:");
      t.printStackTrace();
    }



    try {
      // A boolean property read through a get-prefixed method, with no writer, so it is read-only.
      pd = new PropertyDescriptor ( "cacheQueries",
                methodReferenceFor(RepositoryViewImpl.class,"getCacheQueries",null,"boolean"),
                null);
      pd.setBound(false);
      pd.setConstrained(false);

      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      map.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.RepositoryViewImpl.cacheQueries:");
      t.printStackTrace();
    }



    // Merge information from superclass BeanInfos
    PropertyDescriptor merged [] = mergeSuperclassPropertyBeanInfos(RepositoryViewImpl.class, beanInfo, map);
    // As with the other kinds, the cached array is whatever mergeSuperclassPropertyBeanInfos
    // returns for this map.
    propertyDescriptors = merged;
  }

  /**
   * Generates the descriptor on the first call, or after it has been set to null, and otherwise
   * returns the cached one.
   */
  @Override
  public BeanDescriptor getBeanDescriptor() {
    if (beanDescriptor == null) generateBeanDescriptorData();
    return beanDescriptor;
  }
  
  /**
   * Replaces the static descriptor for every instance. Passing null makes the next
   * getBeanDescriptor rebuild it. generateBeanDescriptorData also goes through this setter.
   */
  @Override
  public void setBeanDescriptor (BeanDescriptor th) { beanDescriptor = th; }

  /**
   * Because generation stores the merged array, the result can include event sets from
   * superclasses as well as the local query set.
   */
  @Override
  public EventSetDescriptor[] getEventSetDescriptors() {
  if (eventSetDescriptors == null) generateEventSetDescriptorData();
    return eventSetDescriptors;
  }
  
  /**
   * Overwrites the shared event set array. Setting it to null forces regeneration on the next
   * getEventSetDescriptors.
   */
  @Override
  public void setEventSetDescriptors (EventSetDescriptor[] esd) { eventSetDescriptors = esd; }


  /**
   * The first call does one reflective lookup per block in generateMethodDescriptorData. Later
   * calls return the same array object, so a caller that modifies its elements changes what every
   * later caller sees.
   */
  @Override
  public MethodDescriptor[] getMethodDescriptors() {
  if (methodDescriptors == null) generateMethodDescriptorData();
    return methodDescriptors;
  }
  
  /**
   * Replaces the method descriptors shared by all instances without rebuilding them. Setting null
   * makes the next getter call rebuild them.
   */
  @Override
  public void setMethodDescriptors (MethodDescriptor[] mtd) { methodDescriptors = mtd; }


  /**
   * Builds the property descriptors on the first call, then returns the shared array, which may
   * also hold superclass properties added by the merge.
   */
  @Override
  public PropertyDescriptor[] getPropertyDescriptors() {
  if (propertyDescriptors == null) generatePropertyDescriptorData();
    return propertyDescriptors;
  }
  
  /**
   * Replaces the shared property array. Setting null triggers a fresh build on the next
   * getPropertyDescriptors.
   */
  @Override
  public void setPropertyDescriptors(PropertyDescriptor[] pd) { propertyDescriptors = pd; }

} // end of class atg.repository.RepositoryViewImplBeanInfo

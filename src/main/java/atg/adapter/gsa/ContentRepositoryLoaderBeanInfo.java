/*
 * Supplies JavaBeans introspection metadata for ContentRepositoryLoader: a bean descriptor, event
 * sets, method descriptors and property descriptors. Each kind is built on the first call to its
 * public getter and cached in a static field that all instances share. Every generate method first
 * calls getContentRepositoryLoaderBeanInfo, which loads the resource bundle and the singleton. It
 * then fills a ConcurrentHashMap, one try block per descriptor, and passes the map to an inherited
 * merge helper whose array becomes the cache. A descriptor whose reflection lookup, construction
 * or bundle lookup throws is logged to standard error and left out, while the rest are still
 * built.
 */
package atg.adapter.gsa;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The helpers methodReferenceFor, methodSignature and the mergeSuperclass family are not declared
 * here and come from GeneratedBeanInfo. Every descriptor this class builds targets
 * ContentRepositoryLoader.class, never this BeanInfo class. A maintainer adding a property to
 * ContentRepositoryLoader must add matching blocks here by hand, because nothing below discovers
 * methods by scanning the class.
 */
public class ContentRepositoryLoaderBeanInfo
  extends GeneratedBeanInfo
{
  /**
   * Public, static and not final, so any code can reassign it. Nothing in this class reads it.
   */
  public static String beanInfoGeneratorVersion = "$Id$";
  /**
   * Singleton that setBeanDescriptor and the merge helpers receive.
   * getContentRepositoryLoaderBeanInfo creates it lazily without locking, so two threads racing on
   * first use can each construct one, and the later assignment is the one kept.
   */
  static ContentRepositoryLoaderBeanInfo mBeanInfo;
  /**
   * Cached descriptors. They are static, so every instance of this class sees one shared copy.
   * Null means not built yet, and the matching public getter rebuilds whenever it finds null.
   */
  static BeanDescriptor beanDescriptor;
  /**
   * Holds whatever the merge helper returned for event sets. This class declares no event sets of
   * its own.
   */
  static EventSetDescriptor[] eventSetDescriptors;
  /**
   * Holds the merged method descriptors. A method whose block failed is simply absent from this
   * array.
   */
  static MethodDescriptor[] methodDescriptors;
  /**
   * Holds the merged property descriptors, built from the map keyed by property name in
   * generatePropertyDescriptorData.
   */
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Set only by _initResourceBundle. The generate methods call getString on it directly, so it
   * must be non-null before any block runs. That is why each generate method calls
   * getContentRepositoryLoaderBeanInfo before anything else.
   */
  static ResourceBundle mResourceBundle;
  
  /**
   * Synchronized on the class object, so concurrent first callers load the bundle only once and
   * later callers get the cached one. getBundle resolves the bundle for the default locale at the
   * first call, and that choice is kept for the life of the class even if the default locale later
   * changes. If no bundle with this base name exists, getBundle throws MissingResourceException.
   * Nothing here catches it, so the exception reaches whichever public getter started the chain.
   */
  private static synchronized ResourceBundle _initResourceBundle()
  {
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle("atg.adapter.gsa.GsaBeanInfoResources");
    }
    return mResourceBundle;
  }
  
  /**
   * An instance method, yet it returns the static singleton rather than this, so descriptors built
   * through any instance are registered on the same object. Loading the bundle first is a side
   * effect the generate methods rely on: without it, the first getString call below would hit a
   * null mResourceBundle.
   */
  private ContentRepositoryLoaderBeanInfo getContentRepositoryLoaderBeanInfo()
  {
    _initResourceBundle();
    if (mBeanInfo == null) {
      mBeanInfo = new ContentRepositoryLoaderBeanInfo();
    }
    return mBeanInfo;
  }
  
  /**
   * Builds a BeanDescriptor for ContentRepositoryLoader with no customizer class and stores it in
   * the static field. It then passes the same object through the singleton's setBeanDescriptor,
   * which writes that same static field again. The merge call runs last, so it sees the new
   * descriptor already in place.
   */
  private void generateBeanDescriptorData()
  {
    ContentRepositoryLoaderBeanInfo contentRepositoryLoaderBeanInfo = getContentRepositoryLoaderBeanInfo();
    
    beanDescriptor = new BeanDescriptor(ContentRepositoryLoader.class);
    contentRepositoryLoaderBeanInfo.setBeanDescriptor(beanDescriptor);
    mergeSuperclassAttributeBeanInfos(ContentRepositoryLoader.class, contentRepositoryLoaderBeanInfo);
  }
  
  /**
   * No event sets are declared here, so the map stays empty. The cached array is whatever the
   * merge helper returns for ContentRepositoryLoader when given an empty map.
   */
  private void generateEventSetDescriptorData()
  {
    ContentRepositoryLoaderBeanInfo contentRepositoryLoaderBeanInfo = getContentRepositoryLoaderBeanInfo();
    
    ConcurrentHashMap map = new ConcurrentHashMap();
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(ContentRepositoryLoader.class, contentRepositoryLoaderBeanInfo, map);
  }
  
  /**
   * Builds one MethodDescriptor per ContentRepositoryLoader method, each in its own try block, so
   * one failure drops only that entry. Each block resolves the reflected Method with
   * methodReferenceFor from the class, the method name and the parameter type names (null for a
   * no-argument method). It may attach ParameterDescriptors that only name the arguments, then
   * sets the expert and hidden flags and stores the descriptor under the key methodSignature
   * builds from its Method. Blocks run in source order, and a later block whose key equals an
   * earlier one replaces it.
   */
  private void generateMethodDescriptorData()
  {
    ContentRepositoryLoaderBeanInfo contentRepositoryLoaderBeanInfo = getContentRepositoryLoaderBeanInfo();
    // Shared by all blocks. Each block reassigns it before its put, so a block that throws during
    // lookup or construction never stores the previous block's descriptor a second time.
    MethodDescriptor md;
    
    // A raw map keyed by the signature key. ConcurrentHashMap throws NullPointerException for a
    // null key or value, and that exception ends in the block's catch like any other failure.
    ConcurrentHashMap map = new ConcurrentHashMap();
    try
    {
      // The ParameterDescriptor carries only a display name for the argument. Method selection
      // depends solely on the type-name array passed to methodReferenceFor, so editing this name
      // string never changes which method is bound.
      ParameterDescriptor params = new ParameterDescriptor();
      params.setName("pContextRoot");
      // For example, the name setWebApplicationContextRoot with the single type name
      // java.lang.String selects the overload taking one String. If that signature changes in
      // ContentRepositoryLoader, the lookup either throws or yields null. A null makes the
      // MethodDescriptor constructor throw when it reads the method name. Either way the block
      // ends in the catch and no descriptor for this method is registered.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "setWebApplicationContextRoot", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { params });
      
      // Not expert and not hidden, so tools list this setter in their ordinary method view. Most
      // getters below are hidden instead.
      md.setExpert(false);
      md.setHidden(false);
      // getString runs before put on this same line. If the bundle lacks this key, the
      // MissingResourceException skips the put and the catch logs it. The method is then missing
      // from the map handed to the merge helper, not just left without a description.
      md.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.setWebApplicationContextRoot.shortDescription"));map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.setWebApplicationContextRoot:");
      e.printStackTrace();
    }
    try
    {
      // A null type-name array selects the no-argument form, which is how every getter here is
      // looked up.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "getWebApplicationContextRoot", null, null));
      

      md.setExpert(false);
      // Hidden: the descriptor is still registered and reachable by reflection-based callers, but
      // tools are told to leave it out of displays. The visible side of this value is the setter
      // above.
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.getWebApplicationContextRoot:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor params = new ParameterDescriptor();
      params.setName("pContextRoot");
      // Looked up by the WebAppRegistry type name. The method is hidden and reads no bundle text,
      // so only a failed lookup can keep it out of the map.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "setWebAppRegistry", new String[] { "atg.service.webappregistry.WebAppRegistry" }, null), new ParameterDescriptor[] { params });
      
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.setWebAppRegistry:");
      e.printStackTrace();
    }
    try
    {
      // Hidden getter with no bundle text. The webAppRegistry property built later is hidden as
      // well, so method and property views agree for this value.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "getWebAppRegistry", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.getWebAppRegistry:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor params = new ParameterDescriptor();
      params.setName("pPath");
      // Takes a java.io.File, while setComputedRelativePathParent below takes a String. Each
      // block's type-name array must match its own method's declaration exactly, or that lookup
      // fails.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "setRelativePathParent", new String[] { "java.io.File" }, null), new ParameterDescriptor[] { params });
      
      md.setExpert(false);
      md.setHidden(false);
      // Visible and described from the bundle. The same missing-key rule applies: without the key,
      // the put on this line is skipped.
      md.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.setRelativePathParent.shortDescription"));map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.setRelativePathParent:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "getRelativePathParent", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.getRelativePathParent:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor params = new ParameterDescriptor();
      params.setName("pRootDirectory");
      // Both the setter and the getter for rootDirectory are hidden, and the rootDirectory
      // property below is hidden too.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "setRootDirectory", new String[] { "java.io.File" }, null), new ParameterDescriptor[] { params });
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.setRootDirectory:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "getRootDirectory", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.getRootDirectory:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor params = new ParameterDescriptor();
      params.setName("pPaths");
      // Array parameter types are written in source form, java.lang.String[], and the File[]
      // lookups further down use the same form. The identical string appears in the monitoredPaths
      // property descriptor, where it also serves as the getter's type name.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "setMonitoredPaths", new String[] { "java.lang.String[]" }, null), new ParameterDescriptor[] { params });
      
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.setMonitoredPaths.shortDescription"));map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.setMonitoredPaths:");
      e.printStackTrace();
    }
    try
    {
      // Hidden getter paired with the visible setter above, the usual arrangement in this method
      // list.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "getMonitoredPaths", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.getMonitoredPaths:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor params = new ParameterDescriptor();
      params.setName("pPath");
      // String-typed, unlike setRelativePathParent, which takes a File. Both methods are
      // registered separately, under distinct signature keys.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "setComputedRelativePathParent", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { params });
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.setComputedRelativePathParent:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "getComputedRelativePathParent", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.getComputedRelativePathParent:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor params = new ParameterDescriptor();
      params.setName("pRelativeMonitoredPaths");
      // Hidden String[] setter. The relativeMonitoredPaths property built later is also hidden.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "setRelativeMonitoredPaths", new String[] { "java.lang.String[]" }, null), new ParameterDescriptor[] { params });
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.setRelativeMonitoredPaths:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "getRelativeMonitoredPaths", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.getRelativeMonitoredPaths:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor params = new ParameterDescriptor();
      params.setName("pFiles");
      // Takes File[] in source form. Hidden, with no bundle text, so only a failed lookup can drop
      // it.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "setRepositorySourceFiles", new String[] { "java.io.File[]" }, null), new ParameterDescriptor[] { params });
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.setRepositorySourceFiles:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "getRepositorySourceFiles", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.getRepositorySourceFiles:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor params = new ParameterDescriptor();
      params.setName("pFilenameFilter");
      // Looked up by the java.io.FilenameFilter interface name. The declared parameter type must
      // be that interface, not an implementing class, for this lookup to match.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "setFilenameFilter", new String[] { "java.io.FilenameFilter" }, null), new ParameterDescriptor[] { params });
      
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.setFilenameFilter.shortDescription"));map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.setFilenameFilter:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "getFilenameFilter", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.getFilenameFilter:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor params = new ParameterDescriptor();
      params.setName("pRepository");
      // Looked up by the concrete GSARepository type name. A setter declared with a broader
      // repository type would not match this string.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "setRepository", new String[] { "atg.adapter.gsa.GSARepository" }, null), new ParameterDescriptor[] { params });
      
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.setRepository.shortDescription"));map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.setRepository:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "getRepository", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.getRepository:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor params = new ParameterDescriptor();
      params.setName("pFolderDescriptor");
      // Hidden setter for the folder item descriptor. Its GSAItemDescriptor parameter type is the
      // same one setContentItemDescriptor uses below, but the names differ, so the two get
      // separate keys.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "setFolderDescriptor", new String[] { "atg.adapter.gsa.GSAItemDescriptor" }, null), new ParameterDescriptor[] { params });
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.setFolderDescriptor:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "getFolderDescriptor", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.getFolderDescriptor:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor params = new ParameterDescriptor();
      params.setName("pName");
      // Visible but given no short description, so unlike most visible setters it cannot be
      // dropped by a missing bundle key. java.beans then falls back to the display name, which
      // defaults to the method name, for its short description.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "setContentItemDescriptorName", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { params });
      

      md.setExpert(false);
      md.setHidden(false);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.setContentItemDescriptorName:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "getContentItemDescriptorName", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.getContentItemDescriptorName:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor params = new ParameterDescriptor();
      params.setName("pContentItemDescriptor");
      // Hidden setter taking a GSAItemDescriptor. The contentItemDescriptor property built later
      // is hidden to match.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "setContentItemDescriptor", new String[] { "atg.adapter.gsa.GSAItemDescriptor" }, null), new ParameterDescriptor[] { params });
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.setContentItemDescriptor:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "getContentItemDescriptor", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.getContentItemDescriptor:");
      e.printStackTrace();
    }
    try
    {
      // A getter with no setter registered anywhere in this class. The changedFiles property below
      // is read-only for the same reason.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "getChangedFiles", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.getChangedFiles:");
      e.printStackTrace();
    }
    try
    {
      // Same arrangement as getChangedFiles: hidden, no setter, and a read-only property below.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "getChangedFolders", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.getChangedFolders:");
      e.printStackTrace();
    }
    try
    {
      // A visible getter with bundle text, unlike most getters here. Its setter,
      // setRepositoryLastUpdated, has no method descriptor in this list and is referenced only as
      // the write method of the repositoryLastUpdated property.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "getRepositoryLastUpdated", null, null));
      

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.getRepositoryLastUpdated.shortDescription"));map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.getRepositoryLastUpdated:");
      e.printStackTrace();
    }
    try
    {
      // Visible getter with text, while setLastUpdatedStorage below is hidden. This reverses the
      // usual arrangement, so a tool's method view shows reading this value but not writing it.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "getLastUpdatedStorage", null, null));
      

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.getLastUpdatedStorage.shortDescription"));map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.getLastUpdatedStorage:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor params = new ParameterDescriptor();
      params.setName("pLastUpdatedStorage");
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "setLastUpdatedStorage", new String[] { "java.io.File" }, null), new ParameterDescriptor[] { params });
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.setLastUpdatedStorage:");
      e.printStackTrace();
    }
    try
    {
      // This boolean getter uses the get prefix, not is, so the lookup names
      // getIgnoreMissingUpdatedStorageFile. The ignoreMissingUpdatedStorageFile property below
      // names the same method explicitly as its read method.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "getIgnoreMissingUpdatedStorageFile", null, null));
      

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.getIgnoreMissingUpdatedStorageFile.shortDescription"));map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.getIgnoreMissingUpdatedStorageFile:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor params = new ParameterDescriptor();
      params.setName("pIgnoreMissingUpdatedStorageFile");
      // Primitive parameter types are written by keyword, boolean here and int and long further
      // down, not as wrapper class names.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "setIgnoreMissingUpdatedStorageFile", new String[] { "boolean" }, null), new ParameterDescriptor[] { params });
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.setIgnoreMissingUpdatedStorageFile:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor params = new ParameterDescriptor();
      params.setName("pTransactionManager");
      // Looked up by the javax.transaction.TransactionManager interface name. Visible with no
      // bundle text, so a missing key cannot remove it.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "setTransactionManager", new String[] { "javax.transaction.TransactionManager" }, null), new ParameterDescriptor[] { params });
      

      md.setExpert(false);
      md.setHidden(false);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.setTransactionManager:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "getTransactionManager", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.getTransactionManager:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor params = new ParameterDescriptor();
      params.setName("pTransactionBatchSize");
      // The parameter type is the primitive int. A setter declared with Integer would not match
      // this lookup.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "setTransactionBatchSize", new String[] { "int" }, null), new ParameterDescriptor[] { params });
      

      md.setExpert(false);
      md.setHidden(false);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.setTransactionBatchSize:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "getTransactionBatchSize", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.getTransactionBatchSize:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor params = new ParameterDescriptor();
      params.setName("pType");
      // Visible setter with bundle text. Its getter below is hidden.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "setRepositoryType", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { params });
      
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.setRepositoryType.shortDescription"));map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.setRepositoryType:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "getRepositoryType", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.getRepositoryType:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor params = new ParameterDescriptor();
      params.setName("pHtmlParser");
      // The parameter type comes from the atg.adapter.html package. If that class cannot be
      // loaded, the resulting linkage error is still caught by the Throwable handler.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "setHTMLMetaTagParser", new String[] { "atg.adapter.html.HTMLMetaTagParser" }, null), new ParameterDescriptor[] { params });
      
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.setHTMLMetaTagParser.shortDescription"));map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.setHTMLMetaTagParser:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "getHTMLMetaTagParser", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.getHTMLMetaTagParser:");
      e.printStackTrace();
    }
    try
    {
      // Here the parameter gets bundle text, not the method. getString runs before the
      // MethodDescriptor is built, so a missing parameter key drops this hidden setter entirely.
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pXMLToolsFactory");
      param0.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.setXMLToolsFactory.param0.shortDescription"));
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "setXMLToolsFactory", new String[] { "atg.xml.tools.XMLToolsFactory" }, null), new ParameterDescriptor[] { param0 });
      


      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.setXMLToolsFactory:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "getXMLToolsFactory", null, null));
      


      md.setExpert(false);
      md.setHidden(false);
      // Visible getter with text, while its setter above is hidden. The XMLToolsFactory property
      // below is visible and has both methods.
      md.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.getXMLToolsFactory.shortDescription"));map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.getXMLToolsFactory:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "getXMLToDOMParser", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      // Hidden yet still given bundle text. A missing key therefore removes a descriptor that
      // tools would not list anyway, though the text still reaches any caller that reads the
      // descriptor directly.
      md.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.getXMLToDOMParser.shortDescription"));map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.getXMLToDOMParser:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "getXMLItemBuilder", null, null));
      

      md.setExpert(false);
      md.setHidden(false);
      // Visible getter with text, while setXMLItemBuilder below is hidden.
      md.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.getXMLItemBuilder.shortDescription"));map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.getXMLItemBuilder:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor params = new ParameterDescriptor();
      params.setName("pXMLItemBuilder");
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "setXMLItemBuilder", new String[] { "atg.adapter.xml.XMLItemBuilder" }, null), new ParameterDescriptor[] { params });
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.setXMLItemBuilder:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor params = new ParameterDescriptor();
      params.setName("pRegenerateIndicesAtStartup");
      // Primitive boolean parameter. The name given to the ParameterDescriptor is display text
      // only and does not take part in the lookup.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "setRegenerateRepositoryAtStartup", new String[] { "boolean" }, null), new ParameterDescriptor[] { params });
      
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.setRegenerateRepositoryAtStartup.shortDescription"));map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.setRegenerateRepositoryAtStartup:");
      e.printStackTrace();
    }
    try
    {
      // An is-prefixed getter with no arguments, looked up by its exact name. Changing it to a get
      // prefix in ContentRepositoryLoader would break both this lookup and the
      // regenerateRepositoryAtStartup property's read-method lookup.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "isRegenerateRepositoryAtStartup", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.isRegenerateRepositoryAtStartup:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor params = new ParameterDescriptor();
      params.setName("pScanForUpdates");
      // Visible boolean setter with text. Its is-getter below is hidden.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "setScanForUpdates", new String[] { "boolean" }, null), new ParameterDescriptor[] { params });
      
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.setScanForUpdates.shortDescription"));map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.setScanForUpdates:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "isScanForUpdates", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.isScanForUpdates:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor params = new ParameterDescriptor();
      params.setName("pRemoveStaleContentOnUpdate");
      // Visible boolean setter with text, following the same pattern as setScanForUpdates.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "setRemoveStaleContentOnUpdate", new String[] { "boolean" }, null), new ParameterDescriptor[] { params });
      
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.setRemoveStaleContentOnUpdate.shortDescription"));map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.setRemoveStaleContentOnUpdate:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "isRemoveStaleContentOnUpdate", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.isRemoveStaleContentOnUpdate:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor params = new ParameterDescriptor();
      params.setName("pScheduler");
      // Looked up by the atg.service.scheduler.Scheduler type name. The scheduler and schedule
      // values that follow are separate methods with separate keys.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "setScheduler", new String[] { "atg.service.scheduler.Scheduler" }, null), new ParameterDescriptor[] { params });
      
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.setScheduler.shortDescription"));map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.setScheduler:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "getScheduler", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.getScheduler:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor params = new ParameterDescriptor();
      params.setName("pSchedule");
      // Takes a Schedule, not a Scheduler. The two names differ by one suffix, and mixing up the
      // type strings would bind neither method.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "setSchedule", new String[] { "atg.service.scheduler.Schedule" }, null), new ParameterDescriptor[] { params });
      
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.setSchedule.shortDescription"));map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.setSchedule:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "getSchedule", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.getSchedule:");
      e.printStackTrace();
    }
    try
    {
      // From here to the end of the list, every method is registered hidden. Among them, only
      // addFile and updateFile read the bundle, and only for their parameter text, so for the rest
      // only a failed lookup can drop an entry.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "doStartService", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.doStartService:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("scheduler");
      
      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("job");
      // Two type names in declaration order select the two-argument overload. The
      // ParameterDescriptor array lists the names in the same order, scheduler then job, and
      // swapping either array's order would mislabel or miss the method.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "performScheduledTask", new String[] { "atg.service.scheduler.Scheduler", "atg.service.scheduler.ScheduledJob" }, null), new ParameterDescriptor[] { param0, param1 });
      


      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.performScheduledTask:");
      e.printStackTrace();
    }
    try
    {
      // No-argument lookup. An overload of updateContent that takes parameters would not be
      // matched by this block.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "updateContent", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.updateContent:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "doStopService", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.doStopService:");
      e.printStackTrace();
    }
    try
    {
      // Both persistRepositoryLastModified and loadRepositoryLastModified below are looked up with
      // no parameters and registered hidden.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "persistRepositoryLastModified", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.persistRepositoryLastModified:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "loadRepositoryLastModified", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.loadRepositoryLastModified:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "doSetContentItemDescriptor", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.doSetContentItemDescriptor:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "doPathConfiguration", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.doPathConfiguration:");
      e.printStackTrace();
    }
    try
    {
      // Despite the set prefix, this lookup passes no parameter types, so it binds only a
      // no-argument setRepositoryRoot.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "setRepositoryRoot", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.setRepositoryRoot:");
      e.printStackTrace();
    }
    try
    {
      // Hidden no-argument lookup, registered only for reflection-based callers.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "doInitializations", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.doInitializations:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "doFactorySetup", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.doFactorySetup:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "doWalk", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.doWalk:");
      e.printStackTrace();
    }
    try
    {
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "pruneStaleInventoryEntries", null, null));
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.pruneStaleInventoryEntries:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pStart");
      
      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pTimestamp");
      // java.io.File and the primitive long, in that order, select the two-argument
      // collectUpdated. A version of the method taking a Long would not match.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "collectUpdated", new String[] { "java.io.File", "long" }, null), new ParameterDescriptor[] { param0, param1 });
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.collectUpdated:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor params = new ParameterDescriptor();
      params.setName("pGSAFolder");
      // The parameter type is GSAFolder from this package. The lookup fails if the method is
      // declared with a supertype.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "removeFolderRecursively", new String[] { "atg.adapter.gsa.GSAFolder" }, null), new ParameterDescriptor[] { params });
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.removeFolderRecursively:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pFile");
      // The parameter's bundle text is read before the MethodDescriptor exists. A missing key
      // therefore drops addFile from the map, even though the method itself is hidden.
      param0.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.addFile.param0.shortDescription"));
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "addFile", new String[] { "java.io.File" }, null), new ParameterDescriptor[] { param0 });
      


      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.addFile:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pFile");
      // Same rule as addFile: the parameter key for updateFile must exist in the bundle, or the
      // method is left out.
      param0.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.updateFile.param0.shortDescription"));
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "updateFile", new String[] { "java.io.File" }, null), new ParameterDescriptor[] { param0 });
      


      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.updateFile:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pFile");
      
      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pParentId");
      // The second parameter is declared as java.lang.Object, and the string must say exactly
      // that. A narrower type name for the parent id would not match the method.
      md = new MethodDescriptor(methodReferenceFor(ContentRepositoryLoader.class, "addFolderRecursively", new String[] { "java.io.File", "java.lang.Object" }, null), new ParameterDescriptor[] { param0, param1 });
      

      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ContentRepositoryLoader.addFolderRecursively:");
      e.printStackTrace();
    }
    // Runs once after every block, whether or not any of them failed. The map holds only the
    // descriptors that succeeded, and the returned array becomes the static cache. If this call
    // throws, the cache stays null and the next getMethodDescriptors call rebuilds everything.
    methodDescriptors = mergeSuperclassMethodBeanInfos(ContentRepositoryLoader.class, contentRepositoryLoaderBeanInfo, map);
  }
  
  /**
   * Builds one PropertyDescriptor per ContentRepositoryLoader property with the (String, Method,
   * Method) constructor, so names are kept exactly as given, including the capitalised
   * HTMLMetaTagParser and XMLToolsFactory. Descriptors are keyed by property name. Thirty
   * properties are attempted: if, say, the scheduler short-description key is absent from the
   * bundle, that block's put never runs and the map holds 29 before merging.
   */
  private void generatePropertyDescriptorData()
  {
    ContentRepositoryLoaderBeanInfo contentRepositoryLoaderBeanInfo = getContentRepositoryLoaderBeanInfo();
    PropertyDescriptor pd;
    
    // Keyed by pd.getName(). Two blocks giving the same name would leave only the later
    // descriptor, since put replaces.
    ConcurrentHashMap map = new ConcurrentHashMap();
    try
    {
      // Each lookup ends with a type name: the getter's declared type for the read method and void
      // for the write method, where the method descriptors pass null. PropertyDescriptor throws
      // IntrospectionException when the read and write types disagree, and the catch then logs and
      // skips this property.
      pd = new PropertyDescriptor("HTMLMetaTagParser", methodReferenceFor(ContentRepositoryLoader.class, "getHTMLMetaTagParser", null, "atg.adapter.html.HTMLMetaTagParser"), methodReferenceFor(ContentRepositoryLoader.class, "setHTMLMetaTagParser", new String[] { "atg.adapter.html.HTMLMetaTagParser" }, "void"));
      

      // These three calls repeat what this constructor already defaults to. No change or veto
      // notifications are advertised, and no editor class is set, so a tool picks an editor by the
      // property type itself.
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(false);
      // As with the methods, getString runs before put on this line, so a missing key leaves this
      // property out entirely.
      pd.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.HTMLMetaTagParser.shortDescription"));map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.HTMLMetaTagParser:");
      e.printStackTrace();
    }
    try
    {
      // Hidden, matching the hidden get and set method descriptors for this value. It has no
      // bundle text, so only a failed lookup or type mismatch can drop it.
      pd = new PropertyDescriptor("contentItemDescriptor", methodReferenceFor(ContentRepositoryLoader.class, "getContentItemDescriptor", null, "atg.adapter.gsa.GSAItemDescriptor"), methodReferenceFor(ContentRepositoryLoader.class, "setContentItemDescriptor", new String[] { "atg.adapter.gsa.GSAItemDescriptor" }, "void"));
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(true);
      map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.contentItemDescriptor:");
      e.printStackTrace();
    }
    try
    {
      // Boolean properties here pair an is-getter with a set-method, and both are named
      // explicitly. The pairing therefore does not depend on naming-pattern introspection, and a
      // rename on either side breaks this block.
      pd = new PropertyDescriptor("scanForUpdates", methodReferenceFor(ContentRepositoryLoader.class, "isScanForUpdates", null, "boolean"), methodReferenceFor(ContentRepositoryLoader.class, "setScanForUpdates", new String[] { "boolean" }, "void"));
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.scanForUpdates.shortDescription"));map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.scanForUpdates:");
      e.printStackTrace();
    }
    try
    {
      // The getter's type name and the setter's parameter name are both the source form
      // java.lang.String[]. These must name the same array type, or construction fails the
      // read/write type check.
      pd = new PropertyDescriptor("relativeMonitoredPaths", methodReferenceFor(ContentRepositoryLoader.class, "getRelativeMonitoredPaths", null, "java.lang.String[]"), methodReferenceFor(ContentRepositoryLoader.class, "setRelativeMonitoredPaths", new String[] { "java.lang.String[]" }, "void"));
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(true);
      map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.relativeMonitoredPaths:");
      e.printStackTrace();
    }
    try
    {
      // The property is visible even though setXMLItemBuilder's method descriptor is hidden.
      // Property and method visibility are set independently in this class.
      pd = new PropertyDescriptor("XMLItemBuilder", methodReferenceFor(ContentRepositoryLoader.class, "getXMLItemBuilder", null, "atg.adapter.xml.XMLItemBuilder"), methodReferenceFor(ContentRepositoryLoader.class, "setXMLItemBuilder", new String[] { "atg.adapter.xml.XMLItemBuilder" }, "void"));
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.XMLItemBuilder.shortDescription"));map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.XMLItemBuilder:");
      e.printStackTrace();
    }
    try
    {
      // Hidden File property with no text. Its method descriptors are hidden too.
      pd = new PropertyDescriptor("rootDirectory", methodReferenceFor(ContentRepositoryLoader.class, "getRootDirectory", null, "java.io.File"), methodReferenceFor(ContentRepositoryLoader.class, "setRootDirectory", new String[] { "java.io.File" }, "void"));
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(true);
      map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.rootDirectory:");
      e.printStackTrace();
    }
    try
    {
      // Visible boolean property with text, read through isRemoveStaleContentOnUpdate.
      pd = new PropertyDescriptor("removeStaleContentOnUpdate", methodReferenceFor(ContentRepositoryLoader.class, "isRemoveStaleContentOnUpdate", null, "boolean"), methodReferenceFor(ContentRepositoryLoader.class, "setRemoveStaleContentOnUpdate", new String[] { "boolean" }, "void"));
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.removeStaleContentOnUpdate.shortDescription"));map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.removeStaleContentOnUpdate:");
      e.printStackTrace();
    }
    try
    {
      // Visible String property. A missing bundle key removes it here as well as from the method
      // list, because both blocks read keys from the same bundle.
      pd = new PropertyDescriptor("webApplicationContextRoot", methodReferenceFor(ContentRepositoryLoader.class, "getWebApplicationContextRoot", null, "java.lang.String"), methodReferenceFor(ContentRepositoryLoader.class, "setWebApplicationContextRoot", new String[] { "java.lang.String" }, "void"));
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.webApplicationContextRoot.shortDescription"));map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.webApplicationContextRoot:");
      e.printStackTrace();
    }
    try
    {
      // Visible property typed by the Scheduler interface. The schedule property further down is a
      // separate entry with its own key.
      pd = new PropertyDescriptor("scheduler", methodReferenceFor(ContentRepositoryLoader.class, "getScheduler", null, "atg.service.scheduler.Scheduler"), methodReferenceFor(ContentRepositoryLoader.class, "setScheduler", new String[] { "atg.service.scheduler.Scheduler" }, "void"));
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.scheduler.shortDescription"));map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.scheduler:");
      e.printStackTrace();
    }
    try
    {
      // Visible with no bundle text, so a missing key cannot drop it. Its short description falls
      // back to the display name, which defaults to the property name.
      pd = new PropertyDescriptor("transactionManager", methodReferenceFor(ContentRepositoryLoader.class, "getTransactionManager", null, "javax.transaction.TransactionManager"), methodReferenceFor(ContentRepositoryLoader.class, "setTransactionManager", new String[] { "javax.transaction.TransactionManager" }, "void"));
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(false);
      map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.transactionManager:");
      e.printStackTrace();
    }
    try
    {
      // The setter's ParameterDescriptor name does not matter here. The property binds its methods
      // by name and type only.
      pd = new PropertyDescriptor("regenerateRepositoryAtStartup", methodReferenceFor(ContentRepositoryLoader.class, "isRegenerateRepositoryAtStartup", null, "boolean"), methodReferenceFor(ContentRepositoryLoader.class, "setRegenerateRepositoryAtStartup", new String[] { "boolean" }, "void"));
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.regenerateRepositoryAtStartup.shortDescription"));map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.regenerateRepositoryAtStartup:");
      e.printStackTrace();
    }
    try
    {
      // File-typed, while the hidden computedRelativePathParent below is String-typed. They are
      // distinct properties with distinct map keys.
      pd = new PropertyDescriptor("relativePathParent", methodReferenceFor(ContentRepositoryLoader.class, "getRelativePathParent", null, "java.io.File"), methodReferenceFor(ContentRepositoryLoader.class, "setRelativePathParent", new String[] { "java.io.File" }, "void"));
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.relativePathParent.shortDescription"));map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.relativePathParent:");
      e.printStackTrace();
    }
    try
    {
      // Visible String[] property with text. It shares its getter and setter with the method
      // descriptors built earlier.
      pd = new PropertyDescriptor("monitoredPaths", methodReferenceFor(ContentRepositoryLoader.class, "getMonitoredPaths", null, "java.lang.String[]"), methodReferenceFor(ContentRepositoryLoader.class, "setMonitoredPaths", new String[] { "java.lang.String[]" }, "void"));
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.monitoredPaths.shortDescription"));map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.monitoredPaths:");
      e.printStackTrace();
    }
    try
    {
      // Primitive int on both sides. A getter returning Integer would fail the read/write type
      // check against the int setter.
      pd = new PropertyDescriptor("transactionBatchSize", methodReferenceFor(ContentRepositoryLoader.class, "getTransactionBatchSize", null, "int"), methodReferenceFor(ContentRepositoryLoader.class, "setTransactionBatchSize", new String[] { "int" }, "void"));
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(false);
      map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.transactionBatchSize:");
      e.printStackTrace();
    }
    try
    {
      // A null write method makes this property read-only. The type check then rests on the getter
      // alone, whose declared type is given as java.util.TreeMap.
      pd = new PropertyDescriptor("changedFolders", methodReferenceFor(ContentRepositoryLoader.class, "getChangedFolders", null, "java.util.TreeMap"), null);
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(true);
      map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.changedFolders:");
      e.printStackTrace();
    }
    try
    {
      // Visible with no bundle text, like the matching setter method descriptor.
      pd = new PropertyDescriptor("contentItemDescriptorName", methodReferenceFor(ContentRepositoryLoader.class, "getContentItemDescriptorName", null, "java.lang.String"), methodReferenceFor(ContentRepositoryLoader.class, "setContentItemDescriptorName", new String[] { "java.lang.String" }, "void"));
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(false);
      map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.contentItemDescriptorName:");
      e.printStackTrace();
    }
    try
    {
      // Visible String property with text, backed by the visible setRepositoryType and the hidden
      // getter.
      pd = new PropertyDescriptor("repositoryType", methodReferenceFor(ContentRepositoryLoader.class, "getRepositoryType", null, "java.lang.String"), methodReferenceFor(ContentRepositoryLoader.class, "setRepositoryType", new String[] { "java.lang.String" }, "void"));
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.repositoryType.shortDescription"));map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.repositoryType:");
      e.printStackTrace();
    }
    try
    {
      // Hidden File[] property with no text.
      pd = new PropertyDescriptor("repositorySourceFiles", methodReferenceFor(ContentRepositoryLoader.class, "getRepositorySourceFiles", null, "java.io.File[]"), methodReferenceFor(ContentRepositoryLoader.class, "setRepositorySourceFiles", new String[] { "java.io.File[]" }, "void"));
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(true);
      map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.repositorySourceFiles:");
      e.printStackTrace();
    }
    try
    {
      // Read-only like changedFolders, yet it still reads bundle text. A missing key drops this
      // hidden property.
      pd = new PropertyDescriptor("XMLToDOMParser", methodReferenceFor(ContentRepositoryLoader.class, "getXMLToDOMParser", null, "atg.xml.tools.XMLToDOMParser"), null);
      
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(true);
      pd.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.XMLToDOMParser.shortDescription"));map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.XMLToDOMParser:");
      e.printStackTrace();
    }
    try
    {
      // Visible property with text. It is writable here even though setLastUpdatedStorage's method
      // descriptor is hidden.
      pd = new PropertyDescriptor("lastUpdatedStorage", methodReferenceFor(ContentRepositoryLoader.class, "getLastUpdatedStorage", null, "java.io.File"), methodReferenceFor(ContentRepositoryLoader.class, "setLastUpdatedStorage", new String[] { "java.io.File" }, "void"));
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.lastUpdatedStorage.shortDescription"));map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.lastUpdatedStorage:");
      e.printStackTrace();
    }
    try
    {
      // Both methods are named, so the property is read-write in tools while setXMLToolsFactory
      // stays hidden in the method view.
      pd = new PropertyDescriptor("XMLToolsFactory", methodReferenceFor(ContentRepositoryLoader.class, "getXMLToolsFactory", null, "atg.xml.tools.XMLToolsFactory"), methodReferenceFor(ContentRepositoryLoader.class, "setXMLToolsFactory", new String[] { "atg.xml.tools.XMLToolsFactory" }, "void"));
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.XMLToolsFactory.shortDescription"));map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.XMLToolsFactory:");
      e.printStackTrace();
    }
    try
    {
      // Read-only, typed java.util.TreeMap like changedFolders. No setter exists for it anywhere
      // in this class.
      pd = new PropertyDescriptor("changedFiles", methodReferenceFor(ContentRepositoryLoader.class, "getChangedFiles", null, "java.util.TreeMap"), null);
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(true);
      map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.changedFiles:");
      e.printStackTrace();
    }
    try
    {
      // Hidden and String-typed. It should not be confused with relativePathParent, which is
      // File-typed.
      pd = new PropertyDescriptor("computedRelativePathParent", methodReferenceFor(ContentRepositoryLoader.class, "getComputedRelativePathParent", null, "java.lang.String"), methodReferenceFor(ContentRepositoryLoader.class, "setComputedRelativePathParent", new String[] { "java.lang.String" }, "void"));
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(true);
      map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.computedRelativePathParent:");
      e.printStackTrace();
    }
    try
    {
      // Hidden property with no text, typed GSAItemDescriptor like contentItemDescriptor but bound
      // to its own pair of methods.
      pd = new PropertyDescriptor("folderDescriptor", methodReferenceFor(ContentRepositoryLoader.class, "getFolderDescriptor", null, "atg.adapter.gsa.GSAItemDescriptor"), methodReferenceFor(ContentRepositoryLoader.class, "setFolderDescriptor", new String[] { "atg.adapter.gsa.GSAItemDescriptor" }, "void"));
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(true);
      map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.folderDescriptor:");
      e.printStackTrace();
    }
    try
    {
      // Visible property typed by the FilenameFilter interface. Both sides must use that interface
      // type to pass the type check.
      pd = new PropertyDescriptor("filenameFilter", methodReferenceFor(ContentRepositoryLoader.class, "getFilenameFilter", null, "java.io.FilenameFilter"), methodReferenceFor(ContentRepositoryLoader.class, "setFilenameFilter", new String[] { "java.io.FilenameFilter" }, "void"));
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.filenameFilter.shortDescription"));map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.filenameFilter:");
      e.printStackTrace();
    }
    try
    {
      // Named schedule, distinct from the scheduler entry. The two map keys differ, so neither
      // replaces the other.
      pd = new PropertyDescriptor("schedule", methodReferenceFor(ContentRepositoryLoader.class, "getSchedule", null, "atg.service.scheduler.Schedule"), methodReferenceFor(ContentRepositoryLoader.class, "setSchedule", new String[] { "atg.service.scheduler.Schedule" }, "void"));
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.schedule.shortDescription"));map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.schedule:");
      e.printStackTrace();
    }
    try
    {
      // Visible GSARepository property with text.
      pd = new PropertyDescriptor("repository", methodReferenceFor(ContentRepositoryLoader.class, "getRepository", null, "atg.adapter.gsa.GSARepository"), methodReferenceFor(ContentRepositoryLoader.class, "setRepository", new String[] { "atg.adapter.gsa.GSARepository" }, "void"));
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.repository.shortDescription"));map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.repository:");
      e.printStackTrace();
    }
    try
    {
      // The read method uses a get prefix on a boolean. The method is named explicitly, so the
      // property still binds to getIgnoreMissingUpdatedStorageFile with no is-getter needed.
      pd = new PropertyDescriptor("ignoreMissingUpdatedStorageFile", methodReferenceFor(ContentRepositoryLoader.class, "getIgnoreMissingUpdatedStorageFile", null, "boolean"), methodReferenceFor(ContentRepositoryLoader.class, "setIgnoreMissingUpdatedStorageFile", new String[] { "boolean" }, "void"));
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.ignoreMissingUpdatedStorageFile.shortDescription"));map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.ignoreMissingUpdatedStorageFile:");
      e.printStackTrace();
    }
    try
    {
      // The write method setRepositoryLastUpdated(long) appears only here and not in the method
      // descriptor list. A lookup failure on it drops this whole property, even though the getter
      // has its own method descriptor.
      pd = new PropertyDescriptor("repositoryLastUpdated", methodReferenceFor(ContentRepositoryLoader.class, "getRepositoryLastUpdated", null, "long"), methodReferenceFor(ContentRepositoryLoader.class, "setRepositoryLastUpdated", new String[] { "long" }, "void"));
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("ContentRepositoryLoader.repositoryLastUpdated.shortDescription"));map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.repositoryLastUpdated:");
      e.printStackTrace();
    }
    try
    {
      // Hidden, matching the hidden WebAppRegistry getter and setter method descriptors.
      pd = new PropertyDescriptor("webAppRegistry", methodReferenceFor(ContentRepositoryLoader.class, "getWebAppRegistry", null, "atg.service.webappregistry.WebAppRegistry"), methodReferenceFor(ContentRepositoryLoader.class, "setWebAppRegistry", new String[] { "atg.service.webappregistry.WebAppRegistry" }, "void"));
      

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      

      pd.setExpert(false);
      pd.setHidden(true);
      map.put(pd.getName(), pd);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ContentRepositoryLoader.webAppRegistry:");
      e.printStackTrace();
    }
    // The map of name to descriptor goes to the merge helper, whose returned array becomes the
    // static cache. A throw here leaves the cache null, so the next getPropertyDescriptors call
    // rebuilds from scratch.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(ContentRepositoryLoader.class, contentRepositoryLoaderBeanInfo, map);
  }
  
  /**
   * Builds on the first call, when the static cache is null, and returns the cached descriptor
   * after that. The null check is unsynchronized, so two threads arriving together can both build,
   * and later calls see whichever assignment came last.
   */
  public BeanDescriptor getBeanDescriptor()
  {
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }
  
  /**
   * Writes the static field rather than per-instance state, so the value replaces the descriptor
   * for every instance. Passing null makes the next getBeanDescriptor rebuild it.
   */
  public void setBeanDescriptor(BeanDescriptor beanDescriptor)
  {
    ContentRepositoryLoaderBeanInfo.beanDescriptor = beanDescriptor;
  }
  
  /**
   * Same lazy pattern. If the merge helper ever returns null, the cache stays null and every call
   * runs generation again.
   */
  public EventSetDescriptor[] getEventSetDescriptors()
  {
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }
  
  /**
   * Replaces the shared event-set cache for all instances. Null forces a rebuild on the next get.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors)
  {
    ContentRepositoryLoaderBeanInfo.eventSetDescriptors = eventSetDescriptors;
  }
  
  /**
   * Builds once on a null cache. A failed block does not cause a retry, because the merged array
   * without that method is still non-null and stays cached.
   */
  public MethodDescriptor[] getMethodDescriptors()
  {
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }
  
  /**
   * Overwrites the shared method cache. A caller can install a smaller array here, and later
   * getters return it unchanged.
   */
  public void setMethodDescriptors(MethodDescriptor[] methodDescriptors)
  {
    ContentRepositoryLoaderBeanInfo.methodDescriptors = methodDescriptors;
  }
  
  /**
   * Builds once on a null cache. Properties dropped by a missing bundle key stay absent until
   * someone resets the cache through the setter.
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }
  
  /**
   * Overwrites the shared property cache for every instance. Null makes the next get rebuild from
   * the bundle and reflection.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors)
  {
    ContentRepositoryLoaderBeanInfo.propertyDescriptors = propertyDescriptors;
  }
}

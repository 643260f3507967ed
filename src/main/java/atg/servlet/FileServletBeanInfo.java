/*
 * Builds the JavaBeans metadata that describes FileServlet: a bean descriptor, event sets, method
 * descriptors and property descriptors. Each public getter checks a static cache and, when it is
 * null, runs the matching generate method once, then returns the cached value. Every generate
 * method first gets the shared singleton instance, which also loads the resource bundle used for
 * the descriptions. Each generate method then hands the locally built entries to a superclass
 * merge call, and the merged result becomes the cached array.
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

public class FileServletBeanInfo
     extends GeneratedBeanInfo
 {
   public static String beanInfoGeneratorVersion =
     "$Id$";

   /**
    * Shared by all instances and null until _initResourceBundle runs. Every getString call below
    * depends on it having been loaded first.
    */
   static ResourceBundle mResourceBundle;

   //-------------------------------------
   private static synchronized ResourceBundle _initResourceBundle () {
     // The method is synchronized, so concurrent first callers load the bundle only once. If the
     // named bundle cannot be found, ResourceBundle.getBundle throws MissingResourceException, and
     // that escapes whichever generate method triggered the load.
     if ( mResourceBundle == null )
       mResourceBundle = ResourceBundle.getBundle ("atg.servlet.ServletBeanInfoResources");

     return mResourceBundle;
   } // _initResourceBundle

   static FileServletBeanInfo mBeanInfo;

   /**
    * Returns the single shared instance that receives the generated descriptors. The bundle is
    * loaded before the instance is created, so any generate method that starts with this call can
    * safely read mResourceBundle.
    */
   private FileServletBeanInfo getFileServletBeanInfo(){
     _initResourceBundle ();
     if ( mBeanInfo == null ){
       mBeanInfo = new FileServletBeanInfo();
     }
     return mBeanInfo;
   }

   /**
    * These static caches are shared by every FileServletBeanInfo object. A null value means the
    * matching generate method has not run yet or a caller has reset it.
    */
   static BeanDescriptor                 beanDescriptor;
   static EventSetDescriptor[]           eventSetDescriptors;
   static MethodDescriptor[]             methodDescriptors;
   static PropertyDescriptor[]           propertyDescriptors;

   //-------------------------------------
   private void generateBeanDescriptorData(){
     // This call must stay first, because it loads the bundle that the short description and icon
     // lookups below read. Without it, the first getBeanDescriptor call would hit a null
     // mResourceBundle.
     FileServletBeanInfo bi = getFileServletBeanInfo();

     beanDescriptor = new BeanDescriptor(atg.servlet.FileServlet.class);
     beanDescriptor.setExpert(false);
     beanDescriptor.setHidden(false);
     beanDescriptor.setShortDescription(mResourceBundle.getString("FileServlet.shortDescription"));
     beanDescriptor.setValue("functionalComponentCategory","Services");
     beanDescriptor.setValue("featureComponentCategory","Request Management");
     beanDescriptor.setValue("icon",mResourceBundle.getString("FileServlet.icon"));

     // beanDescriptor is static, so passing it to setBeanDescriptor on the singleton writes the
     // same field that was just assigned.
     bi.setBeanDescriptor(beanDescriptor);

       mergeSuperclassAttributeBeanInfos(atg.servlet.FileServlet.class,bi);
   }

   //-------------------------------------
   private void generateEventSetDescriptorData(){
     FileServletBeanInfo bi = getFileServletBeanInfo();
     // No entries are ever added to this map. The event set array is therefore whatever the
     // superclass merge returns for FileServlet.
     ConcurrentHashMap eventDescriptorMap = new ConcurrentHashMap();

       eventSetDescriptors =
         mergeSuperclassEventSetBeanInfos
           (atg.servlet.FileServlet.class,bi,eventDescriptorMap);
   }

   //-------------------------------------
   private void generateMethodDescriptorData(){
     FileServletBeanInfo bi = getFileServletBeanInfo();
     ConcurrentHashMap methodDescriptorMap = new ConcurrentHashMap();
     // Each method descriptor is built inside its own try block. If a lookup, a resource key or a
     // map put throws, the error is printed to stderr and only that method is left out of the map;
     // the remaining methods are still described.
     try {
       //service(atg.servlet.DynamoHttpServletRequest,atg.servlet.DynamoHttpServletResponse)
       ParameterDescriptor pRequestDescriptor = new ParameterDescriptor();
       pRequestDescriptor.setName("pRequest");
       ParameterDescriptor pResponseDescriptor = new ParameterDescriptor();
       pResponseDescriptor.setName("pResponse");
       MethodDescriptor methodDescriptor = new MethodDescriptor(
         methodReferenceFor(atg.servlet.FileServlet.class,
           "service",
           new String[] { "atg.servlet.DynamoHttpServletRequest","atg.servlet.DynamoHttpServletResponse" },
           null),
         new ParameterDescriptor[] { pRequestDescriptor,pResponseDescriptor });
       methodDescriptor.setExpert(false);
       // service and rawService are marked hidden, so property and method editors that honor the
       // hidden flag will not list them.
       methodDescriptor.setHidden(true);
       methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
     } catch(Throwable t){
       System.err.println("Error adding method descriptor "+"atg.servlet.FileServlet.service:");
       t.printStackTrace();
     }
     try {
       //rawService(atg.servlet.DynamoHttpServletRequest,atg.servlet.DynamoHttpServletResponse)
       ParameterDescriptor pRequestDescriptor = new ParameterDescriptor();
       pRequestDescriptor.setName("pRequest");
       ParameterDescriptor pResponseDescriptor = new ParameterDescriptor();
       pResponseDescriptor.setName("pResponse");
       MethodDescriptor methodDescriptor = new MethodDescriptor(
         methodReferenceFor(atg.servlet.FileServlet.class,
           "rawService",
           new String[] { "atg.servlet.DynamoHttpServletRequest","atg.servlet.DynamoHttpServletResponse" },
           null),
         new ParameterDescriptor[] { pRequestDescriptor,pResponseDescriptor });
       methodDescriptor.setExpert(false);
       methodDescriptor.setHidden(true);
       methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
     } catch(Throwable t){
       System.err.println("Error adding method descriptor "+"atg.servlet.FileServlet.rawService:");
       t.printStackTrace();
     }
     try {
       //setFileCache(atg.service.filecache.FileCache)
       ParameterDescriptor pFileCacheDescriptor = new ParameterDescriptor();
       pFileCacheDescriptor.setName("pFileCache");
       MethodDescriptor methodDescriptor = new MethodDescriptor(
         methodReferenceFor(atg.servlet.FileServlet.class,
           "setFileCache",
           new String[] { "atg.service.filecache.FileCache" },
           null),
         new ParameterDescriptor[] { pFileCacheDescriptor });
       methodDescriptor.setExpert(false);
       // setFileCache is one of only two methods listed as visible with a localized description.
       // If the key "FileServlet.setFileCache.shortDescription" is not present in the bundle,
       // getString throws and the catch below drops this descriptor.
       methodDescriptor.setHidden(false);
       methodDescriptor.setShortDescription(mResourceBundle.getString("FileServlet.setFileCache.shortDescription"));
       methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
     } catch(Throwable t){
       System.err.println("Error adding method descriptor "+"atg.servlet.FileServlet.setFileCache:");
       t.printStackTrace();
     }
     try {
       //getFileCache()
       MethodDescriptor methodDescriptor = new MethodDescriptor(
         methodReferenceFor(atg.servlet.FileServlet.class,
           "getFileCache",
           null,
           null));
       methodDescriptor.setExpert(false);
       // The getter for fileCache is hidden as a method, even though the fileCache property itself
       // is visible.
       methodDescriptor.setHidden(true);
       methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
     } catch(Throwable t){
       System.err.println("Error adding method descriptor "+"atg.servlet.FileServlet.getFileCache:");
       t.printStackTrace();
     }
     try {
       //setFileEncodingTyper(atg.servlet.FileEncodingTyper)
       ParameterDescriptor pFileEncodingTyperDescriptor = new ParameterDescriptor();
       pFileEncodingTyperDescriptor.setName("pFileEncodingTyper");
       MethodDescriptor methodDescriptor = new MethodDescriptor(
         methodReferenceFor(atg.servlet.FileServlet.class,
           "setFileEncodingTyper",
           new String[] { "atg.servlet.FileEncodingTyper" },
           null),
         new ParameterDescriptor[] { pFileEncodingTyperDescriptor });
       methodDescriptor.setExpert(false);
       methodDescriptor.setHidden(true);
       methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
     } catch(Throwable t){
       System.err.println("Error adding method descriptor "+"atg.servlet.FileServlet.setFileEncodingTyper:");
       t.printStackTrace();
     }
     try {
       //getFileEncodingTyper()
       MethodDescriptor methodDescriptor = new MethodDescriptor(
         methodReferenceFor(atg.servlet.FileServlet.class,
           "getFileEncodingTyper",
           null,
           null));
       methodDescriptor.setExpert(false);
       methodDescriptor.setHidden(true);
       methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
     } catch(Throwable t){
       System.err.println("Error adding method descriptor "+"atg.servlet.FileServlet.getFileEncodingTyper:");
       t.printStackTrace();
     }
     try {
       //getFileNotFoundCount()
       MethodDescriptor methodDescriptor = new MethodDescriptor(
         methodReferenceFor(atg.servlet.FileServlet.class,
           "getFileNotFoundCount",
           null,
           null));
       methodDescriptor.setExpert(false);
       // getFileNotFoundCount is visible and carries a description taken from the bundle, in the
       // same way as setFileCache.
       methodDescriptor.setHidden(false);
       methodDescriptor.setShortDescription(mResourceBundle.getString("FileServlet.getFileNotFoundCount.shortDescription"));
       methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
     } catch(Throwable t){
       System.err.println("Error adding method descriptor "+"atg.servlet.FileServlet.getFileNotFoundCount:");
       t.printStackTrace();
     }

       // The map is keyed by method signature. Because of that, the merge can match these entries
       // against those the superclass provides for the same signature.
       methodDescriptors =
         mergeSuperclassMethodBeanInfos
           (atg.servlet.FileServlet.class,bi,methodDescriptorMap);
   }

   //-------------------------------------
   private void generatePropertyDescriptorData(){
     FileServletBeanInfo bi = getFileServletBeanInfo();
     ConcurrentHashMap propertyDescriptorMap = new ConcurrentHashMap();
     PropertyDescriptor propertyDescriptor;
     try {
       // For properties, the getter lookup passes its return type name and the setter lookup
       // passes "void". fileEncodingTyper is read-write but hidden, and it has no short
       // description.
       propertyDescriptor = new PropertyDescriptor("fileEncodingTyper",
         methodReferenceFor(atg.servlet.FileServlet.class,"getFileEncodingTyper",null,"atg.servlet.FileEncodingTyper"),
         methodReferenceFor(atg.servlet.FileServlet.class,"setFileEncodingTyper",new String[] { "atg.servlet.FileEncodingTyper" },"void"));
       propertyDescriptor.setBound(false);
       propertyDescriptor.setConstrained(false);
       propertyDescriptor.setPropertyEditorClass(null);
       propertyDescriptor.setExpert(false);
       propertyDescriptor.setHidden(true);
       propertyDescriptorMap.put(propertyDescriptor.getName(),propertyDescriptor);
     } catch(Throwable t){
       System.err.println("Error adding property descriptor "+"atg.servlet.FileServlet.fileEncodingTyper:");
       t.printStackTrace();
     }

     try {
       // Passing null as the write method makes fileNotFoundCount a read-only property, which
       // matches the counter having no public setter.
       propertyDescriptor = new PropertyDescriptor("fileNotFoundCount",
         methodReferenceFor(atg.servlet.FileServlet.class,"getFileNotFoundCount",null,"int"),
         null);
       propertyDescriptor.setBound(false);
       propertyDescriptor.setConstrained(false);
       propertyDescriptor.setPropertyEditorClass(null);
       propertyDescriptor.setExpert(false);
       propertyDescriptor.setHidden(false);
       propertyDescriptor.setShortDescription(mResourceBundle.getString("FileServlet.fileNotFoundCount.shortDescription"));
       propertyDescriptorMap.put(propertyDescriptor.getName(),propertyDescriptor);
     } catch(Throwable t){
       System.err.println("Error adding property descriptor "+"atg.servlet.FileServlet.fileNotFoundCount:");
       t.printStackTrace();
     }

     try {
       // fileCache is the only read-write property in this class that is visible and described.
       propertyDescriptor = new PropertyDescriptor("fileCache",
         methodReferenceFor(atg.servlet.FileServlet.class,"getFileCache",null,"atg.service.filecache.FileCache"),
         methodReferenceFor(atg.servlet.FileServlet.class,"setFileCache",new String[] { "atg.service.filecache.FileCache" },"void"));
       propertyDescriptor.setBound(false);
       propertyDescriptor.setConstrained(false);
       propertyDescriptor.setPropertyEditorClass(null);
       propertyDescriptor.setExpert(false);
       propertyDescriptor.setHidden(false);
       propertyDescriptor.setShortDescription(mResourceBundle.getString("FileServlet.fileCache.shortDescription"));
       propertyDescriptorMap.put(propertyDescriptor.getName(),propertyDescriptor);
     } catch(Throwable t){
       System.err.println("Error adding property descriptor "+"atg.servlet.FileServlet.fileCache:");
       t.printStackTrace();
     }

       // The property map is keyed by property name. A property that failed above is simply absent
       // from the map before the merge.
       propertyDescriptors =
         mergeSuperclassPropertyBeanInfos
           (atg.servlet.FileServlet.class,bi,propertyDescriptorMap);
   }

   /**
    * The descriptor is generated lazily on the first call and served from the static cache after
    * that. Nothing synchronizes this check, so two threads calling it for the first time at once
    * may each run the generate method.
    */
   @Override
   public BeanDescriptor getBeanDescriptor(){
     if ( beanDescriptor == null )
             generateBeanDescriptorData();
       return beanDescriptor;
   }

   @Override
   public void setBeanDescriptor(BeanDescriptor pBeanDescriptor){
       // Setters replace the shared cache for all instances. Setting null causes the next matching
       // get call to regenerate the data.
       beanDescriptor = pBeanDescriptor;
   }

   @Override
   public EventSetDescriptor[] getEventSetDescriptors(){
     if ( eventSetDescriptors == null )
             generateEventSetDescriptorData();
       return eventSetDescriptors;
   }

   @Override
   public void setEventSetDescriptors ( EventSetDescriptor[] pEventSetDescriptors ){
       eventSetDescriptors = pEventSetDescriptors;
   }

   @Override
   public MethodDescriptor[] getMethodDescriptors(){
     // The first call builds the descriptors for the seven methods listed above and merges them
     // with the superclass ones. Later calls return the cached array.
     if ( methodDescriptors == null )
             generateMethodDescriptorData();
       return methodDescriptors;
   }

   @Override
   public void setMethodDescriptors ( MethodDescriptor[] pMethodDescriptors ){
       methodDescriptors = pMethodDescriptors;
   }

   @Override
   public PropertyDescriptor[] getPropertyDescriptors(){
     // The first call builds the fileEncodingTyper, fileNotFoundCount and fileCache properties and
     // merges them with the superclass ones. Later calls return the cached array.
     if ( propertyDescriptors == null )
             generatePropertyDescriptorData();
       return propertyDescriptors;
   }

   @Override
   public void setPropertyDescriptors ( PropertyDescriptor[] pPropertyDescriptors ){
       propertyDescriptors = pPropertyDescriptors;
   }

 } // FileServletBeanInfo

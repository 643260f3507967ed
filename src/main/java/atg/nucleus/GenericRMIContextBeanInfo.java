/*
 * Describes GenericRMIContext to bean tooling through a bean descriptor, two event sets, a table
 * of method descriptors and a table of property descriptors. Each group is built only when its
 * getter first finds the static cache null, and the result is then shared by every instance of
 * this class. Each generate method first calls getGenericRMIContextBeanInfo, which loads the
 * resource bundle that the short-description lookups read and supplies the shared instance handed
 * to the superclass merge helpers. Each event, method and property entry is built inside its own
 * try block, so a failure prints to System.err and drops only that entry. The setters replace the
 * cached values for all instances, and storing null makes the next getter rebuild that group.
 */
package atg.nucleus;

import atg.beaninfo.GeneratedBeanInfo;
import atg.naming.NameContextBindingListener;
import atg.naming.NameContextPreBindingListener;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Generated bean info for GenericRMIContext.
 */
public class GenericRMIContextBeanInfo
  extends GeneratedBeanInfo
{

  /**
   * The bean info generator version.
   **/
	
  public static String beanInfoGeneratorVersion = "$Id$";

   /**
    * Shared instance, created on first use by getGenericRMIContextBeanInfo. Every generate method
    * passes this object, not the instance it runs on, to the superclass merge helpers and to
    * setBeanDescriptor, so all merges work against one object.
    */
   static GenericRMIContextBeanInfo mBeanInfo;
   /**
    * These four caches are static, so one generation serves every instance of the class. Null
    * means "not built yet", and each getter checks only its own field, so the four groups are
    * generated independently and only when first requested.
    */
   static BeanDescriptor beanDescriptor;
   static EventSetDescriptor[] eventSetDescriptors;
   static MethodDescriptor[] methodDescriptors;
   static PropertyDescriptor[] propertyDescriptors;

   /**
    * Read directly through mResourceBundle.getString in the generate methods. It stays null until
    * _initResourceBundle runs, which is why each generate method starts with a call that loads it.
    */
   static ResourceBundle mResourceBundle;
   /**
    * Synchronized on the class, so concurrent first callers load the bundle once and later callers
    * get the cached one. A MissingResourceException from getBundle is raised outside every
    * per-entry try block, so it reaches the caller of the getter that started the generation.
    */
   private static synchronized ResourceBundle _initResourceBundle(){
    if(mResourceBundle == null){
     // getBundle uses the default locale, so short descriptions come from the best-matching locale
     // variant of this bundle family.
     mResourceBundle = ResourceBundle.getBundle("atg.nucleus.NucleusBeanInfoResources");
    }
     return mResourceBundle;
   }
   /**
    * Loads the bundle before it hands out the shared instance, so any caller that goes on to a
    * getString call finds mResourceBundle already filled.
    */
   private GenericRMIContextBeanInfo getGenericRMIContextBeanInfo(){
     // The returned bundle is discarded. The call is made for its side effect of filling
     // mResourceBundle.
     _initResourceBundle();
     // Built only when absent, so repeated generate calls merge against the same object.
     if(mBeanInfo == null){
       mBeanInfo = new GenericRMIContextBeanInfo();
     }
     return mBeanInfo;
   }


    /**
     * Create the beandescriptor.
     */
    private void generateBeanDescriptorData(){
      // Called first so that the bundle and the shared instance both exist before the descriptor
      // is stored and merged.
      GenericRMIContextBeanInfo beanInfo=getGenericRMIContextBeanInfo();
      // Assigns the static field directly. The setBeanDescriptor call below is this class's own
      // override, so it writes the same field with the same object.
      beanDescriptor=new BeanDescriptor(atg.nucleus.GenericRMIContext.class);
        beanInfo.setBeanDescriptor(beanDescriptor);
        // Runs after beanDescriptor is already non-null. Nothing in this method is caught, so if
        // the merge throws, the exception reaches getBeanDescriptor's caller, and later getter
        // calls return the stored but unmerged descriptor without retrying.
        mergeSuperclassAttributeBeanInfos(atg.nucleus.GenericRMIContext.class, beanInfo);
    }

    /**
     * Create the event set descriptors, merged with those of the superclasses.
     */
    private void generateEventSetDescriptorData(){
      // Without this call, mResourceBundle could still be null when the getString calls below run.
      // The resulting NullPointerException would be caught per block, leaving both event sets out,
      // with only stderr output.
      GenericRMIContextBeanInfo beanInfo=getGenericRMIContextBeanInfo();
      // Keyed by event set name and handed to the merge helper at the end. ConcurrentHashMap
      // rejects null keys and values with a NullPointerException, which the surrounding catch
      // would report.
      ConcurrentHashMap eventSets=new ConcurrentHashMap();
      // Reused by both blocks. Each block assigns a fresh descriptor, and put is the last step of
      // each try, so a failure never leaves a half-configured descriptor in the map.
      EventSetDescriptor eventSet=null;

      // A failure here, such as the EventSetDescriptor constructor throwing IntrospectionException
      // because it cannot resolve the add or remove method on GenericRMIContext, skips only this
      // event set.
      try{
     /**
       * EventSet for NameContextBinding events.
       */
        eventSet=new EventSetDescriptor
          (atg.nucleus.GenericRMIContext.class, 
          "nameContextBinding",
          NameContextBindingListener.class,
          new String[] {

          },
           "addNameContextBindingListener",
           "removeNameContextBindingListener");

        // The empty listener-method-name array passed to the constructor means this descriptor
        // lists no listener methods. Only the add and remove method names identify it.
        eventSet.setExpert(false);
        eventSet.setHidden(false);
        // If the key "GenericRMIContext.nameContextBinding.shortDescription" is missing from the
        // bundle, getString throws MissingResourceException before the put below, and the whole
        // event set is omitted.
        eventSet.setShortDescription(mResourceBundle.getString("GenericRMIContext.nameContextBinding.shortDescription"));

        // The key is "nameContextBinding", the name passed to the constructor. It differs from the
        // second block's key, so both entries coexist in the map.
        eventSets.put(eventSet.getName(),eventSet);

      } catch(Throwable exc) {
        // The error is reported rather than rethrown, so getEventSetDescriptors still returns
        // whatever the merge produces, possibly without this event set.
        System.err.println("Error adding event descriptor atg.nucleus.GenericRMIContext.nameContextBinding:");
        exc.printStackTrace();
      }

      // Built the same way as the block above but for pre-binding listeners. Its add and remove
      // names must resolve on GenericRMIContext with a NameContextPreBindingListener parameter.
      try{
     /**
       * EventSet for NameContextPreBinding events.
       */
        eventSet=new EventSetDescriptor
          (atg.nucleus.GenericRMIContext.class, 
          "nameContextPreBinding",
          NameContextPreBindingListener.class,
          new String[] {

          },
           "addNameContextPreBindingListener",
           "removeNameContextPreBindingListener");

        eventSet.setExpert(false);
        eventSet.setHidden(false);
        // Same missing-key rule as the binding event set, using the pre-binding key.
        eventSet.setShortDescription(mResourceBundle.getString("GenericRMIContext.nameContextPreBinding.shortDescription"));

        eventSets.put(eventSet.getName(),eventSet);

      } catch(Throwable exc) {
        // This message names the event set, so stderr shows which of the two entries was dropped.
        System.err.println("Error adding event descriptor atg.nucleus.GenericRMIContext.nameContextPreBinding:");
        exc.printStackTrace();
      }

      // The merged result is what getEventSetDescriptors returns. The assignment happens even when
      // both blocks failed, in which case the merge receives an empty map, so a failure is not
      // retried on later calls once the field is non-null.
      eventSetDescriptors=mergeSuperclassEventSetBeanInfos(atg.nucleus.GenericRMIContext.class, beanInfo, eventSets);
    }

    /**
     * Create the method descriptors, keyed by method signature and merged with
     * those of the superclasses.
     */
    private void generateMethodDescriptorData(){
      // Same preparatory call. Several blocks below read mResourceBundle for method or parameter
      // descriptions.
      GenericRMIContextBeanInfo beanInfo=getGenericRMIContextBeanInfo();
      // Keyed by methodSignature of the reflected Method rather than by name, so overloads are
      // stored separately as long as their signatures yield different keys. A put with an equal
      // key replaces the earlier entry.
      ConcurrentHashMap methods=new ConcurrentHashMap();
      // Reused by every block and always reassigned before use. If a block's constructor throws,
      // the previous descriptor is left untouched and is not put again.
      MethodDescriptor method=null;

      try{
        // The arguments to methodReferenceFor are the class, the method name, the parameter type
        // names as strings (null here, for a method without parameters) and a fourth value that is
        // null in every method block. The property blocks further down pass a return type name
        // there instead.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "isOptimizedForConcurrency",
           null, null));
        method.setExpert(false);
        // In this method, hidden descriptors get no short description of their own, so blocks like
        // this one never touch the bundle for the method itself.
        method.setHidden(true);
        // getMethod returns the reflected method the descriptor was built from, so the key follows
        // the actual declaration that methodReferenceFor resolved.
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.isOptimizedForConcurrency:");
        exc.printStackTrace();
      }
      try{
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "createChildNameContext",
           null, null));
        method.setExpert(false);
        // Hidden, with no description, like the previous no-argument entry. If methodReferenceFor
        // cannot resolve the name on GenericRMIContext, the catch reports it and the map simply
        // lacks this key.
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.createChildNameContext:");
        exc.printStackTrace();
      }
      try{
        // A ParameterDescriptor here carries only a display name. It is matched to the method's
        // parameters by its position in the array given to the MethodDescriptor constructor.
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pListener");



        // The single parameter type is given as a fully qualified class name string. This picks
        // the overload taking NameContextPreBindingListener.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "addNameContextPreBindingListener",
           new String[] {
             "atg.naming.NameContextPreBindingListener"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        method.setHidden(false);
        // This add method is visible and described, while its remove counterpart below is hidden.
        method.setShortDescription(mResourceBundle.getString("GenericRMIContext.addNameContextPreBindingListener.shortDescription"));
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.addNameContextPreBindingListener:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pListener");



        // Same parameter type as the add method above, so the two differ only in name. Both need
        // the listener type to resolve.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "removeNameContextPreBindingListener",
           new String[] {
             "atg.naming.NameContextPreBindingListener"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        // Hidden, so no bundle lookup happens and this block can fail only on method resolution or
        // key derivation.
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.removeNameContextPreBindingListener:");
        exc.printStackTrace();
      }
      try{
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getNameContextPreBindingListeners",
           null, null));
        method.setExpert(false);
        method.setHidden(false);
        // Visible getter entries like this one take their text from a key built from the class
        // name, the method name and ".shortDescription".
        method.setShortDescription(mResourceBundle.getString("GenericRMIContext.getNameContextPreBindingListeners.shortDescription"));
        // setValue stores a named attribute on the descriptor, readable through
        // getValue("PCCexpert"). In this method, each entry that sets it is also visible with a
        // short description.
        method.setValue("PCCexpert","true");
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getNameContextPreBindingListeners:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pListener");



        // The binding-listener pair mirrors the pre-binding pair above but takes
        // NameContextBindingListener, so the two add methods get distinct signature keys.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "addNameContextBindingListener",
           new String[] {
             "atg.naming.NameContextBindingListener"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        method.setHidden(false);
        // A missing key for this description drops the add method only. The event set built
        // earlier is unaffected because it lives in a different map.
        method.setShortDescription(mResourceBundle.getString("GenericRMIContext.addNameContextBindingListener.shortDescription"));
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.addNameContextBindingListener:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pListener");



        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "removeNameContextBindingListener",
           new String[] {
             "atg.naming.NameContextBindingListener"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        // Hidden like the pre-binding remove method, so both remove methods stay out of visible
        // listings while both add methods appear.
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.removeNameContextBindingListener:");
        exc.printStackTrace();
      }
      try{
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getNameContextBindingListeners",
           null, null));
        method.setExpert(false);
        method.setHidden(false);
        method.setShortDescription(mResourceBundle.getString("GenericRMIContext.getNameContextBindingListeners.shortDescription"));
        // The same PCCexpert attribute is set on the matching property descriptor built later, so
        // method and property views of these listeners carry the same marker.
        method.setValue("PCCexpert","true");
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getNameContextBindingListeners:");
        exc.printStackTrace();
      }
      try{
        // A method without parameters that is visible with a description but, unlike the listener
        // getters, carries no PCCexpert attribute.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "doStopService",
           null, null));
        method.setExpert(false);
        method.setHidden(false);
        method.setShortDescription(mResourceBundle.getString("GenericRMIContext.doStopService.shortDescription"));
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.doStopService:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pName");



        // getElement takes one String. Its parameter display name "pName" is the same one reused
        // by most name-based methods below.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getElement",
           new String[] {
             "java.lang.String"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getElement:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pName");



        ParameterDescriptor param1=new ParameterDescriptor();
        param1.setName("pElement");



        // Two type names, String then Object, and two parameter descriptors in the same order.
        // Reordering either array alone would attach the names "pName" and "pElement" to the wrong
        // parameters.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "putElement",
           new String[] {
             "java.lang.String",
             "java.lang.Object"
           }, null),
           new ParameterDescriptor[] {
             param0,param1
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.putElement:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pName");



        ParameterDescriptor param1=new ParameterDescriptor();
        param1.setName("pElement");



        // Same two-parameter shape as putElement. A distinct method name keeps its signature key
        // separate even though the parameter types are identical.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "notifyAddedObject",
           new String[] {
             "java.lang.String",
             "java.lang.Object"
           }, null),
           new ParameterDescriptor[] {
             param0,param1
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.notifyAddedObject:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pName");
        // Parameter descriptions are looked up even though the method itself is hidden. A missing
        // key for either parameter throws before the MethodDescriptor is built, so the whole
        // method entry is dropped.
        param0.setShortDescription(mResourceBundle.getString("GenericRMIContext.notifyRemovedObject.param0.shortDescription"));



        ParameterDescriptor param1=new ParameterDescriptor();
        param1.setName("pElement");
        // The second lookup runs only if the first succeeded, so a missing param0 key hides
        // whether the param1 key exists.
        param1.setShortDescription(mResourceBundle.getString("GenericRMIContext.notifyRemovedObject.param1.shortDescription"));



        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "notifyRemovedObject",
           new String[] {
             "java.lang.String",
             "java.lang.Object"
           }, null),
           new ParameterDescriptor[] {
             param0,param1
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.notifyRemovedObject:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pName");
        // Same pattern as notifyRemovedObject: both parameter keys must be present for
        // preNotifyRemovedObject to be listed at all.
        param0.setShortDescription(mResourceBundle.getString("GenericRMIContext.preNotifyRemovedObject.param0.shortDescription"));



        ParameterDescriptor param1=new ParameterDescriptor();
        param1.setName("pElement");
        param1.setShortDescription(mResourceBundle.getString("GenericRMIContext.preNotifyRemovedObject.param1.shortDescription"));



        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "preNotifyRemovedObject",
           new String[] {
             "java.lang.String",
             "java.lang.Object"
           }, null),
           new ParameterDescriptor[] {
             param0,param1
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.preNotifyRemovedObject:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pName");
        // The preNotifyAddedObject keys follow the same "param0"/"param1" naming, counted from
        // zero in parameter order.
        param0.setShortDescription(mResourceBundle.getString("GenericRMIContext.preNotifyAddedObject.param0.shortDescription"));



        ParameterDescriptor param1=new ParameterDescriptor();
        param1.setName("pElement");
        param1.setShortDescription(mResourceBundle.getString("GenericRMIContext.preNotifyAddedObject.param1.shortDescription"));



        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "preNotifyAddedObject",
           new String[] {
             "java.lang.String",
             "java.lang.Object"
           }, null),
           new ParameterDescriptor[] {
             param0,param1
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.preNotifyAddedObject:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pName");



        // One String parameter, hidden, no descriptions. It is among the entries that can fail
        // only if the method or its key cannot be resolved.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "removeElement",
           new String[] {
             "java.lang.String"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.removeElement:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pName");



        // Shares the single-String shape of getElement and removeElement. The method name alone
        // keeps the signature keys apart.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "isElementBound",
           new String[] {
             "java.lang.String"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.isElementBound:");
        exc.printStackTrace();
      }
      try{
        // Two methods without parameters, listElementNames and listElements, follow. Both are
        // hidden and rely on the null parameter list to select the argument-less declaration.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "listElementNames",
           null, null));
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.listElementNames:");
        exc.printStackTrace();
      }
      try{
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "listElements",
           null, null));
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.listElements:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pName");



        // listElement takes a String, which distinguishes it by name and parameter list from the
        // argument-less listElements above.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "listElement",
           new String[] {
             "java.lang.String"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.listElement:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pEvent");



        // The parameter type is atg.nucleus.ServiceEvent, given by name. If that class cannot be
        // resolved, this entry is dropped and startService goes unlisted.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "startService",
           new String[] {
             "atg.nucleus.ServiceEvent"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        method.setHidden(false);
        // startService is one of the few visible methods with a description and no PCCexpert
        // attribute, like doStopService.
        method.setShortDescription(mResourceBundle.getString("GenericRMIContext.startService.shortDescription"));
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.startService:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pName");



        // A group of hidden entries follows, such as getServlet, getServletContextName,
        // getContextPath, getServletNames and getServlets. None of them reads the bundle.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getServlet",
           new String[] {
             "java.lang.String"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getServlet:");
        exc.printStackTrace();
      }
      try{
        // Also described later as the hidden read-only property servletContextName, so it appears
        // in both the method and the property table.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getServletContextName",
           null, null));
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getServletContextName:");
        exc.printStackTrace();
      }
      try{
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getContextPath",
           null, null));
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getContextPath:");
        exc.printStackTrace();
      }
      try{
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getServletNames",
           null, null));
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getServletNames:");
        exc.printStackTrace();
      }
      try{
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getServlets",
           null, null));
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getServlets:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pMessage");



        // First of three log overloads, taking a single String. Its error message below is the
        // same as the other two, so only the stack trace tells them apart on stderr.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "log",
           new String[] {
             "java.lang.String"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.log:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("e");



        ParameterDescriptor param1=new ParameterDescriptor();
        param1.setName("pMessage");



        // Second log overload, with Exception first and String second. The type-name order must
        // match the declared order to resolve this overload rather than the String-then-Throwable
        // one.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "log",
           new String[] {
             "java.lang.Exception",
             "java.lang.String"
           }, null),
           new ParameterDescriptor[] {
             param0,param1
           });
        method.setExpert(false);
        method.setHidden(false);
        // The bundle key embeds the parameter names "(e,pMessage)", so this overload's description
        // cannot collide with a key for another log overload.
        method.setShortDescription(mResourceBundle.getString("GenericRMIContext.log(e,pMessage).shortDescription"));
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.log:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pPath");



        // Hidden, and paired with a parameter named "pPath". The later resource methods reuse that
        // name but have their own descriptors.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getRealPath",
           new String[] {
             "java.lang.String"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getRealPath:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pFile");



        // The parameter is named "pFile", but its declared type is still java.lang.String.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getMimeType",
           new String[] {
             "java.lang.String"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getMimeType:");
        exc.printStackTrace();
      }
      try{
        // Visible, with a description and PCCexpert. The serverInfo property later points at the
        // same getter with the same settings.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getServerInfo",
           null, null));
        method.setExpert(false);
        method.setHidden(false);
        method.setShortDescription(mResourceBundle.getString("GenericRMIContext.getServerInfo.shortDescription"));
        method.setValue("PCCexpert","true");
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getServerInfo:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pName");



        // getAttribute is hidden here, and the attributeNames property built later is hidden too.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getAttribute",
           new String[] {
             "java.lang.String"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getAttribute:");
        exc.printStackTrace();
      }
      try{
        // The getter is visible but its setter below is hidden, while the documentRoot property
        // built later exposes both accessors as one visible, writable property.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getDocumentRoot",
           null, null));
        method.setExpert(false);
        method.setHidden(false);
        method.setShortDescription(mResourceBundle.getString("GenericRMIContext.getDocumentRoot.shortDescription"));
        method.setValue("PCCexpert","true");
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getDocumentRoot:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pDocumentRoot");



        // The parameter type is java.io.File, the same type the documentRoot property setter is
        // resolved with later. If that lookup changes, update both places.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "setDocumentRoot",
           new String[] {
             "java.io.File"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.setDocumentRoot:");
        exc.printStackTrace();
      }
      try{
        // Visible, like getDocumentRoot, while the matching setter below is hidden. The mimeTyper
        // property later joins the two.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getMimeTyper",
           null, null));
        method.setExpert(false);
        method.setHidden(false);
        method.setShortDescription(mResourceBundle.getString("GenericRMIContext.getMimeTyper.shortDescription"));
        method.setValue("PCCexpert","true");
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getMimeTyper:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pMimeTyper");



        // The parameter type atg.servlet.MimeTyper must match the getter's return type for the
        // mimeTyper property constructor to accept the pair.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "setMimeTyper",
           new String[] {
             "atg.servlet.MimeTyper"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.setMimeTyper:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pName");



        // The pending-element methods take atg.nucleus.naming.ComponentName rather than String, so
        // they are resolved as separate declarations from getElement and its kin.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getPendingElement",
           new String[] {
             "atg.nucleus.naming.ComponentName"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getPendingElement:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pName");



        ParameterDescriptor param1=new ParameterDescriptor();
        param1.setName("pElement");



        // ComponentName first, Object second. This order must match the declaration for
        // putPendingElement to resolve.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "putPendingElement",
           new String[] {
             "atg.nucleus.naming.ComponentName",
             "java.lang.Object"
           }, null),
           new ParameterDescriptor[] {
             param0,param1
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.putPendingElement:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pName");



        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "removePendingElement",
           new String[] {
             "atg.nucleus.naming.ComponentName"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.removePendingElement:");
        exc.printStackTrace();
      }
      try{
        // Hidden here, and its getter also backs the hidden read-only configurationLock property.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getConfigurationLock",
           null, null));
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getConfigurationLock:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pName");



        // getElementLock and clearElementLock both take one ComponentName, so their keys differ
        // only by method name.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getElementLock",
           new String[] {
             "atg.nucleus.naming.ComponentName"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getElementLock:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pName");



        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "clearElementLock",
           new String[] {
             "atg.nucleus.naming.ComponentName"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.clearElementLock:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("uripath");
        // The display name "uripath" differs from the "pPath" and "pUrlPath" used by other
        // path-taking methods, and its description key must exist even though getContext is
        // hidden.
        param0.setShortDescription(mResourceBundle.getString("GenericRMIContext.getContext.param0.shortDescription"));



        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getContext",
           new String[] {
             "java.lang.String"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getContext:");
        exc.printStackTrace();
      }
      try{
        // getMajorVersion and getMinorVersion are hidden methods without parameters. Each also
        // backs a hidden read-only int property later.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getMajorVersion",
           null, null));
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getMajorVersion:");
        exc.printStackTrace();
      }
      try{
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getMinorVersion",
           null, null));
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getMinorVersion:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pPath");
        // A description is looked up for the parameter of a hidden method, so a missing key drops
        // getResource from the table.
        param0.setShortDescription(mResourceBundle.getString("GenericRMIContext.getResource.param0.shortDescription"));



        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getResource",
           new String[] {
             "java.lang.String"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getResource:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pPath");
        // getResourceAsStream has its own parameter key, so the two resource methods fail or
        // succeed independently.
        param0.setShortDescription(mResourceBundle.getString("GenericRMIContext.getResourceAsStream.param0.shortDescription"));



        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getResourceAsStream",
           new String[] {
             "java.lang.String"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getResourceAsStream:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        // getResourcePaths has no parameter description, so no bundle lookup is involved.
        param0.setName("pPath");



        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getResourcePaths",
           new String[] {
             "java.lang.String"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getResourcePaths:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pUrlPath");
        // The parameter is named "pUrlPath". Its description key must resolve or
        // getRequestDispatcher is omitted.
        param0.setShortDescription(mResourceBundle.getString("GenericRMIContext.getRequestDispatcher.param0.shortDescription"));



        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getRequestDispatcher",
           new String[] {
             "java.lang.String"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getRequestDispatcher:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pName");



        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getNamedDispatcher",
           new String[] {
             "java.lang.String"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getNamedDispatcher:");
        exc.printStackTrace();
      }
      try{
        // getAttributeNames is hidden here. The attributeNames property below is built from the
        // same getter.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getAttributeNames",
           null, null));
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getAttributeNames:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pName");
        // setAttribute needs two parameter description keys. Like the other two-parameter entries,
        // param0 describes the String name and param1 the Object.
        param0.setShortDescription(mResourceBundle.getString("GenericRMIContext.setAttribute.param0.shortDescription"));



        ParameterDescriptor param1=new ParameterDescriptor();
        param1.setName("pObject");
        param1.setShortDescription(mResourceBundle.getString("GenericRMIContext.setAttribute.param1.shortDescription"));



        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "setAttribute",
           new String[] {
             "java.lang.String",
             "java.lang.Object"
           }, null),
           new ParameterDescriptor[] {
             param0,param1
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.setAttribute:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pName");
        // removeAttribute has a described single parameter, so its entry depends on one bundle
        // key.
        param0.setShortDescription(mResourceBundle.getString("GenericRMIContext.removeAttribute.param0.shortDescription"));



        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "removeAttribute",
           new String[] {
             "java.lang.String"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.removeAttribute:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        // getInitParameter and getInitParameterNames that follows are hidden and not described.
        // The names getter also backs the hidden initParameterNames property.
        param0.setName("pName");



        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getInitParameter",
           new String[] {
             "java.lang.String"
           }, null),
           new ParameterDescriptor[] {
             param0
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getInitParameter:");
        exc.printStackTrace();
      }
      try{
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "getInitParameterNames",
           null, null));
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.getInitParameterNames:");
        exc.printStackTrace();
      }
      try{
        ParameterDescriptor param0=new ParameterDescriptor();
        param0.setName("pMessage");



        ParameterDescriptor param1=new ParameterDescriptor();
        param1.setName("pThrowable");



        // Third log overload, String then Throwable. Its parameter order is the reverse of the
        // Exception overload, so the two resolve to different declarations and different keys.
        method=new MethodDescriptor(methodReferenceFor
          (atg.nucleus.GenericRMIContext.class, 
           "log",
           new String[] {
             "java.lang.String",
             "java.lang.Throwable"
           }, null),
           new ParameterDescriptor[] {
             param0,param1
           });
        method.setExpert(false);
        method.setHidden(true);
        methods.put(methodSignature(method.getMethod()),method);
      } catch(Throwable exc) {
        System.err.println("Error adding method descriptor atg.nucleus.GenericRMIContext.log:");
        exc.printStackTrace();
      }
    // A single merge over every entry that survived its block. Blocks that failed are simply
    // absent from the map passed in, and the result is what getMethodDescriptors returns.
    methodDescriptors=mergeSuperclassMethodBeanInfos(atg.nucleus.GenericRMIContext.class, beanInfo, methods);
    }

    /**
     * Create the property descriptors, merged with those of the superclasses.
     */
    private void generatePropertyDescriptorData(){
      // Same preparatory call. The visible properties below read their descriptions from the
      // bundle.
      GenericRMIContextBeanInfo beanInfo=getGenericRMIContextBeanInfo();
      // Keyed by property name from getName, which returns the first constructor argument, such as
      // "nameContextBindingListeners".
      ConcurrentHashMap properties=new ConcurrentHashMap();

      try{
        /**
         * Resolve the NameContextBindingListeners property.
         */
        PropertyDescriptor property = new PropertyDescriptor
          ("nameContextBindingListeners",
        (methodReferenceFor(atg.nucleus.GenericRMIContext.class,
           "getNameContextBindingListeners", null, "atg.naming.NameContextBindingListener[]" )), null);
        // Not bound and not constrained, so the descriptor advertises no property-change or veto
        // events for this property.
        property.setBound(false);
        property.setConstrained(false);
        // No editor class is attached, so tools that ask the descriptor for an editor class get
        // null.
        property.setPropertyEditorClass(null);
        property.setExpert(false);
        property.setHidden(false);
        property.setShortDescription(mResourceBundle.getString("GenericRMIContext.nameContextBindingListeners.shortDescription"));
        // In this method, each visible property carries both a short description and PCCexpert,
        // while hidden ones carry neither.
        property.setValue("PCCexpert","true");
        properties.put(property.getName(),property);
      } catch(Throwable exc) {
        System.err.println("Error adding property descriptor atg.nucleus.GenericRMIContext.nameContextBindingListeners:");
        exc.printStackTrace();
      }

      // A read-only hidden property, since the write method passed to the constructor is null. The
      // PropertyDescriptor constructor throws IntrospectionException if it finds the read method
      // unusable, and the catch drops the entry.
      try{
        /**
         * Resolve the AttributeNames property.
         */
        PropertyDescriptor property = new PropertyDescriptor
          ("attributeNames",
        (methodReferenceFor(atg.nucleus.GenericRMIContext.class,
           "getAttributeNames", null, "java.util.Enumeration" )), null);
        property.setBound(false);
        property.setConstrained(false);
        property.setPropertyEditorClass(null);
        property.setExpert(false);
        property.setHidden(true);
        properties.put(property.getName(),property);
      } catch(Throwable exc) {
        System.err.println("Error adding property descriptor atg.nucleus.GenericRMIContext.attributeNames:");
        exc.printStackTrace();
      }

      // Another read-only hidden property, whose getter returns atg.nucleus.ConfigurationLock.
      try{
        /**
         * Resolve the ConfigurationLock property.
         */
        PropertyDescriptor property = new PropertyDescriptor
          ("configurationLock",
        (methodReferenceFor(atg.nucleus.GenericRMIContext.class,
           "getConfigurationLock", null, "atg.nucleus.ConfigurationLock" )), null);
        property.setBound(false);
        property.setConstrained(false);
        property.setPropertyEditorClass(null);
        property.setExpert(false);
        property.setHidden(true);
        properties.put(property.getName(),property);
      } catch(Throwable exc) {
        System.err.println("Error adding property descriptor atg.nucleus.GenericRMIContext.configurationLock:");
        exc.printStackTrace();
      }

        // Visible and read-only. Its getter is the same one listed as a visible method earlier.
        try{
        /**
         * Resolve the ServerInfo property.
         */
        PropertyDescriptor property = new PropertyDescriptor
          ("serverInfo",
        (methodReferenceFor(atg.nucleus.GenericRMIContext.class,
           "getServerInfo", null, "java.lang.String" )), null);
        property.setBound(false);
        property.setConstrained(false);
        property.setPropertyEditorClass(null);
        property.setExpert(false);
        property.setHidden(false);
        property.setShortDescription(mResourceBundle.getString("GenericRMIContext.serverInfo.shortDescription"));
        property.setValue("PCCexpert","true");
        properties.put(property.getName(),property);
      } catch(Throwable exc) {
        System.err.println("Error adding property descriptor atg.nucleus.GenericRMIContext.serverInfo:");
        exc.printStackTrace();
      }
      // Hidden read-only String properties follow, for the context path here and later the servlet
      // context name.
      try{
        /**
         * Resolve the ContextPath property.
         */
        PropertyDescriptor property = new PropertyDescriptor
          ("contextPath",
        (methodReferenceFor(atg.nucleus.GenericRMIContext.class,
           "getContextPath", null, "java.lang.String" )), null);
        property.setBound(false);
        property.setConstrained(false);
        property.setPropertyEditorClass(null);
        property.setExpert(false);
        property.setHidden(true);
        properties.put(property.getName(),property);
      } catch(Throwable exc) {
        System.err.println("Error adding property descriptor atg.nucleus.GenericRMIContext.contextPath:");
        exc.printStackTrace();
      }
      // The servlets, initParameterNames and servletNames properties all take their getters'
      // return type as java.util.Enumeration.
      try{
        /**
         * Resolve the Servlets property.
         */
        PropertyDescriptor property = new PropertyDescriptor
          ("servlets",
        (methodReferenceFor(atg.nucleus.GenericRMIContext.class,
           "getServlets", null, "java.util.Enumeration" )), null);
        property.setBound(false);
        property.setConstrained(false);
        property.setPropertyEditorClass(null);
        property.setExpert(false);
        property.setHidden(true);
        properties.put(property.getName(),property);
      } catch(Throwable exc) {
        System.err.println("Error adding property descriptor atg.nucleus.GenericRMIContext.servlets:");
        exc.printStackTrace();
      }
      // An int return type is written as the primitive name "int", not as java.lang.Integer.
      try{
        /**
         * Resolve the MajorVersion property.
         */
        PropertyDescriptor property = new PropertyDescriptor
          ("majorVersion",
        (methodReferenceFor(atg.nucleus.GenericRMIContext.class,
           "getMajorVersion", null, "int" )), null);
        property.setBound(false);
        property.setConstrained(false);
        property.setPropertyEditorClass(null);
        property.setExpert(false);
        property.setHidden(true);
        properties.put(property.getName(),property);
      } catch(Throwable exc) {
        System.err.println("Error adding property descriptor atg.nucleus.GenericRMIContext.majorVersion:");
        exc.printStackTrace();
      }
      try{
        /**
         * Resolve the ServletContextName property.
         */
        PropertyDescriptor property = new PropertyDescriptor
          ("servletContextName",
        (methodReferenceFor(atg.nucleus.GenericRMIContext.class,
           "getServletContextName", null, "java.lang.String" )), null);
        property.setBound(false);
        property.setConstrained(false);
        property.setPropertyEditorClass(null);
        property.setExpert(false);
        property.setHidden(true);
        properties.put(property.getName(),property);
      } catch(Throwable exc) {
        System.err.println("Error adding property descriptor atg.nucleus.GenericRMIContext.servletContextName:");
        exc.printStackTrace();
      }
      try{
        /**
         * Resolve the InitParameterNames property.
         */
        PropertyDescriptor property = new PropertyDescriptor
          ("initParameterNames",
        (methodReferenceFor(atg.nucleus.GenericRMIContext.class,
           "getInitParameterNames", null, "java.util.Enumeration" )), null);
        property.setBound(false);
        property.setConstrained(false);
        property.setPropertyEditorClass(null);
        property.setExpert(false);
        property.setHidden(true);
        properties.put(property.getName(),property);
      } catch(Throwable exc) {
        System.err.println("Error adding property descriptor atg.nucleus.GenericRMIContext.initParameterNames:");
        exc.printStackTrace();
      }
      // Both accessors are given, so this property is writable. The constructor rejects the pair
      // with IntrospectionException if the getter's return type and the setter's parameter type
      // differ.
      try{
        /**
         * Resolve the MimeTyper property.
         */
        PropertyDescriptor property = new PropertyDescriptor
          ("mimeTyper",
        (methodReferenceFor(atg.nucleus.GenericRMIContext.class,
           "getMimeTyper", null, "atg.servlet.MimeTyper" )), 
           (methodReferenceFor(atg.nucleus.GenericRMIContext.class,
           "setMimeTyper", new String[] {"atg.servlet.MimeTyper"}, "void" )));
        property.setBound(false);
        property.setConstrained(false);
        property.setPropertyEditorClass(null);
        property.setExpert(false);
        property.setHidden(false);
        property.setShortDescription(mResourceBundle.getString("GenericRMIContext.mimeTyper.shortDescription"));
        property.setValue("PCCexpert","true");
        // A failure here omits mimeTyper from the property table even though getMimeTyper and
        // setMimeTyper may still appear in the method table.
        properties.put(property.getName(),property);
      } catch(Throwable exc) {
        System.err.println("Error adding property descriptor atg.nucleus.GenericRMIContext.mimeTyper:");
        exc.printStackTrace();
      }
      try{
        /**
         * Resolve the ServletNames property.
         */
        PropertyDescriptor property = new PropertyDescriptor
          ("servletNames",
        (methodReferenceFor(atg.nucleus.GenericRMIContext.class,
           "getServletNames", null, "java.util.Enumeration" )), null);
        property.setBound(false);
        property.setConstrained(false);
        property.setPropertyEditorClass(null);
        property.setExpert(false);
        property.setHidden(true);
        properties.put(property.getName(),property);
      } catch(Throwable exc) {
        System.err.println("Error adding property descriptor atg.nucleus.GenericRMIContext.servletNames:");
        exc.printStackTrace();
      }
      // The getter uses the "is" prefix with a boolean return type, which the standard bean naming
      // accepts for boolean read methods.
      try{
        /**
         * Resolve the OptimizedForConcurrency property.
         */
        PropertyDescriptor property = new PropertyDescriptor
          ("optimizedForConcurrency",
        (methodReferenceFor(atg.nucleus.GenericRMIContext.class,
           "isOptimizedForConcurrency", null, "boolean" )), null);
        property.setBound(false);
        property.setConstrained(false);
        property.setPropertyEditorClass(null);
        property.setExpert(false);
        property.setHidden(true);
        properties.put(property.getName(),property);
      } catch(Throwable exc) {
        System.err.println("Error adding property descriptor atg.nucleus.GenericRMIContext.optimizedForConcurrency:");
        exc.printStackTrace();
      }
      // Writable and visible, even though the setDocumentRoot method descriptor built earlier is
      // hidden. The method and property tables are configured separately.
      try{
        /**
         * Resolve the DocumentRoot property.
         */
        PropertyDescriptor property = new PropertyDescriptor
          ("documentRoot",
        (methodReferenceFor(atg.nucleus.GenericRMIContext.class,
           "getDocumentRoot", null, "java.io.File" )), 
           (methodReferenceFor(atg.nucleus.GenericRMIContext.class,
           "setDocumentRoot", new String[] {"java.io.File"}, "void" )));
        property.setBound(false);
        property.setConstrained(false);
        property.setPropertyEditorClass(null);
        property.setExpert(false);
        property.setHidden(false);
        property.setShortDescription(mResourceBundle.getString("GenericRMIContext.documentRoot.shortDescription"));
        property.setValue("PCCexpert","true");
        properties.put(property.getName(),property);
      } catch(Throwable exc) {
        System.err.println("Error adding property descriptor atg.nucleus.GenericRMIContext.documentRoot:");
        exc.printStackTrace();
      }
      // Mirrors the nameContextBindingListeners property for the pre-binding listener array, with
      // its own description key.
      try{
        /**
         * Resolve the NameContextPreBindingListeners property.
         */
        PropertyDescriptor property = new PropertyDescriptor
          ("nameContextPreBindingListeners",
        (methodReferenceFor(atg.nucleus.GenericRMIContext.class,
           "getNameContextPreBindingListeners", null, "atg.naming.NameContextPreBindingListener[]" )), null);
        property.setBound(false);
        property.setConstrained(false);
        property.setPropertyEditorClass(null);
        property.setExpert(false);
        property.setHidden(false);
        property.setShortDescription(mResourceBundle.getString("GenericRMIContext.nameContextPreBindingListeners.shortDescription"));
        property.setValue("PCCexpert","true");
        properties.put(property.getName(),property);
      } catch(Throwable exc) {
        System.err.println("Error adding property descriptor atg.nucleus.GenericRMIContext.nameContextPreBindingListeners:");
        exc.printStackTrace();
      }
      // Hidden read-only int, the counterpart of majorVersion.
      try{
        /**
         * Resolve the MinorVersion property.
         */
        PropertyDescriptor property = new PropertyDescriptor
          ("minorVersion",
        (methodReferenceFor(atg.nucleus.GenericRMIContext.class,
           "getMinorVersion", null, "int" )), null);
        property.setBound(false);
        property.setConstrained(false);
        property.setPropertyEditorClass(null);
        property.setExpert(false);
        property.setHidden(true);
        properties.put(property.getName(),property);
      } catch(Throwable exc) {
        System.err.println("Error adding property descriptor atg.nucleus.GenericRMIContext.minorVersion:");
        exc.printStackTrace();
      }

      // The merge receives only the properties that survived their blocks. Its result becomes the
      // cached array for every instance.
      propertyDescriptors=mergeSuperclassPropertyBeanInfos(atg.nucleus.GenericRMIContext.class, beanInfo, properties);
    }

  /**
   * Returns the bean descriptor for this bean.
   */
   @Override
   public BeanDescriptor getBeanDescriptor()
   {
      // Lazy: the first call on any instance builds the shared descriptor, and later calls on any
      // instance return it.
      if ( beanDescriptor == null )
         generateBeanDescriptorData();
      return beanDescriptor;
   }

  /**
   * Sets the bean descriptors.
   */
   @Override
   public void setBeanDescriptor(BeanDescriptor bd)
   {
      // Writes the static field, so the new descriptor is seen by every instance. Passing null
      // makes the next getBeanDescriptor regenerate and merge again.
      beanDescriptor = bd;
   }

  /**
   * Returns the event EventSetDescriptor array.
   */
   @Override
   public EventSetDescriptor[] getEventSetDescriptors()
   {
      // Builds both event sets on the first call. Entries that failed then are not retried while
      // the field stays non-null.
      if ( eventSetDescriptors == null )
         generateEventSetDescriptorData();
      return eventSetDescriptors;
   }

  /**
   * Sets the event EventSetDescriptor array.
   */
   @Override
   public void setEventSetDescriptors(EventSetDescriptor[] esd)
   {
	// Replaces the shared array. Setting null forces getEventSetDescriptors to rebuild from the
	// two blocks on its next call.
	eventSetDescriptors = esd;
   }

  /**
   * Returns the method MethodDescriptor array.
   */
   @Override
   public MethodDescriptor[] getMethodDescriptors()
   {
      // The method table is the largest group, and it is built only when this getter first sees
      // null.
      if ( methodDescriptors == null )
         generateMethodDescriptorData();
      return methodDescriptors;
   }

  /**
   * Sets the method MethodDescriptor array.
   */
   @Override
   public void setMethodDescriptors(MethodDescriptor[] md)
   {
      // Affects all instances. A null argument causes full regeneration, including every bundle
      // lookup, on the next getMethodDescriptors call.
      methodDescriptors = md;
   }

  /**
   * Returns the PropertyDescriptor array.
   */
   @Override
   public PropertyDescriptor[] getPropertyDescriptors()
   {
      // Generation happens on the calling thread, and the merged array is stored before it is
      // returned.
      if ( propertyDescriptors == null )
         generatePropertyDescriptorData();
      return propertyDescriptors;
   }

  /**
   * Sets the PropertyDescriptor array.
   */
   @Override
   public void setPropertyDescriptors(PropertyDescriptor[] pd)
   {
      // Writes the shared static field. Null restores lazy regeneration through
      // generatePropertyDescriptorData.
      propertyDescriptors = pd;
   }

}

/*
 * Builds and caches the JavaBeans introspection metadata for RequestServer: a bean descriptor, an
 * event-set list, a method list and a property list. Each public getter checks a static field and,
 * on first use, runs the matching generate method. That method looks up RequestServer's methods by
 * name and parameter type names through methodReferenceFor, marks each feature hidden or visible,
 * and reads short descriptions for visible features from a resource bundle. It then passes the
 * collected map to a merge call inherited from GeneratedBeanInfo. All descriptor state is static,
 * so every instance shares one set, and getRequestServerBeanInfo loads the bundle before any
 * description is read.
 */
package atg.server.tcp;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each kind of descriptor is built lazily and on its own, so asking only for properties never
 * resolves the method list. Failures inside a single feature block are caught, logged and skipped,
 * while the bundle lookups for the bean descriptor itself are not guarded.
 */
public class RequestServerBeanInfo extends GeneratedBeanInfo
{

  /*
   * Class constants
   */
    public static String beanInfoGeneratorVersion = "$Id$";

  /*
   * Managed attributes
   */
    static RequestServerBeanInfo mBeanInfo = null;
    /**
     * Null until the first getBeanDescriptor call. generateBeanDescriptorData assigns a new
     * descriptor here before filling it in, so an exception partway, such as a missing bundle key,
     * leaves a partly built descriptor. Later calls then return that descriptor without generating
     * again.
     */
    static BeanDescriptor beanDescriptor = null;
    /**
     * Null means not yet generated. It holds whatever mergeSuperclassEventSetBeanInfos returns for
     * an empty map; if that result is null, the next getEventSetDescriptors call runs generation
     * again.
     */
    static EventSetDescriptor[] eventSetDescriptors = null;
    /**
     * Assigned in one step at the end of generateMethodDescriptorData, so readers never see a
     * half-filled array. Methods whose blocks failed are simply absent from it rather than present
     * as nulls.
     */
    static MethodDescriptor[] methodDescriptors = null;
    /**
     * Like the method list, assigned once from the merge result after every property block has
     * run; properties that failed to build are missing from it.
     */
    static PropertyDescriptor[] propertyDescriptors = null;
    /**
     * Read by every generate method without a null check. That works only because each of them
     * first calls getRequestServerBeanInfo, which loads the bundle. getString on it throws
     * MissingResourceException for any key the bundle lacks.
     */
    static ResourceBundle mResourceBundle = null;
        
  /*
   * Private methods
   */
    private static synchronized ResourceBundle _initResourceBundle () {
        // Loaded at most once. If getBundle throws MissingResourceException, the field stays null
        // and the exception goes to the caller, so the next call tries the load again. Being
        // static and synchronized, the method lets one thread at a time test and set this field.
        if (mResourceBundle == null)
            mResourceBundle = ResourceBundle.getBundle ("atg.server.tcp.TcpBeanInfoResources");
        return mResourceBundle;
    }

  /*
   * accessor for singleton instance
   */
    private RequestServerBeanInfo getRequestServerBeanInfo () {
        // Runs before the singleton check so that mResourceBundle is set before any generate
        // method reads a description. Without it those getString calls would throw
        // NullPointerException; the per-feature catch blocks would swallow it and drop every
        // described descriptor, leaving only the hidden ones.
        _initResourceBundle();
        // Created lazily. The instance whose getter started generation is not stored here, so the
        // singleton is a separate object from it. Both reach the same static descriptor fields, so
        // results are shared either way.
        if (mBeanInfo == null)
            mBeanInfo = new RequestServerBeanInfo ();
        return mBeanInfo;
    }

  /*
   * generate BeanDescriptor
   */
    private void generateBeanDescriptorData ()
    {
        // Taken first both to get the singleton and to ensure the bundle is loaded before the
        // description and icon lookups below.
        RequestServerBeanInfo beanInfo = getRequestServerBeanInfo();
        // Stored in the shared static field right away, before its attributes are set; see the
        // note on the field for what a later failure in this method leaves behind.
        beanDescriptor = new BeanDescriptor (atg.server.tcp.RequestServer.class);
        BeanDescriptor beanDesc = beanDescriptor;

        // Neither expert nor hidden, so builder tools list the component itself in their normal,
        // non-expert views.
        beanDesc.setExpert (false);
        beanDesc.setHidden (false);

        // Unlike the feature blocks in the other generate methods, this lookup has no try/catch. A
        // missing key aborts generateBeanDescriptorData and the exception reaches whoever called
        // getBeanDescriptor.
        beanDesc.setShortDescription (
	  mResourceBundle.getString ("RequestServer.shortDescription"));

        // Add the "attribute" attributes to bean descriptor:
        beanDesc.setValue ("functionalComponentCategory", "Services");
        // The two category attributes are named values stored on the descriptor through setValue;
        // their strings are fixed here, while the icon below comes from the bundle.
        beanDesc.setValue ("featureComponentCategory", "Servers");
        // Stores the bundle's string for RequestServer.icon as the attribute value as it stands;
        // nothing here loads or checks an image.
        beanDesc.setValue ("icon", 
	  mResourceBundle.getString ("RequestServer.icon"));

        // Writes through the singleton's setter into the same static field assigned above. This
        // happens before the merge call receives the singleton.
        beanInfo.setBeanDescriptor (beanDesc);
        // Runs last, once this class's own attributes are in place, with RequestServer's class and
        // the singleton; its effect is defined in GeneratedBeanInfo.
        mergeSuperclassAttributeBeanInfos (atg.server.tcp.RequestServer.class, beanInfo);
  }

  /*
   * generate EventSetDescriptors
   */
    private void generateEventSetDescriptorData ()
    {
        // Taken for the singleton and for the bundle load it triggers, though no descriptions are
        // read in this method.
        RequestServerBeanInfo beanInfo = getRequestServerBeanInfo();
        // Stays empty, since no events are added before the merge; the event list is whatever the
        // merge call builds from it.
        ConcurrentHashMap eventSetDescriptorsMap = new ConcurrentHashMap();

    
        // This class specifies no managed events.
        eventSetDescriptors = mergeSuperclassEventSetBeanInfos (
            atg.server.tcp.RequestServer.class, beanInfo, eventSetDescriptorsMap);
    }

  /*
   * generate MethodDescriptors
   */
    private void generateMethodDescriptorData ()
    {
        // Each RequestServer method below gets its own try block, so a method that cannot be
        // found, or a missing bundle key, drops that single entry and generation carries on.
        RequestServerBeanInfo beanInfo = getRequestServerBeanInfo();
        // Keyed by methodSignature of the resolved Method, so overloads with different parameter
        // lists get separate entries, while a second descriptor for the same signature would
        // replace the first. The map is a raw type, so the compiler does not check keys or values.
        ConcurrentHashMap methodDescriptorsMap = new ConcurrentHashMap();

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // A no-argument lookup: the method name with a null parameter list, and null in the
            // return-type slot, as in every method block of this method. If methodReferenceFor
            // throws, the catch below logs it and the method is left out.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "createAndStartHandler", null, null));
            methodDesc.setExpert (false);
            // Hidden. In this file every hidden method or property is given no short description,
            // and every visible one is given one, so hidden entries need no bundle key.
            methodDesc.setHidden (true);
            // getMethod returns the Method given to the constructor, so the key comes from the
            // same reflected method the descriptor wraps.
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            // Failures are printed to standard error with the method's full name and a stack
            // trace, then ignored; the resulting array just lacks this method.
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.createAndStartHandler:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // Sized for two parameter names, handler then deathType, in the same order as the type
            // names given to methodReferenceFor below.
            ParameterDescriptor[] methodDescParams = new ParameterDescriptor[2];
            
            // Each ParameterDescriptor here carries only a display name; the parameter types come
            // solely from the String array passed to methodReferenceFor.
            ParameterDescriptor methodDescParam = new ParameterDescriptor();
            methodDescParam.setName ("handler");
            methodDescParams[0] = methodDescParam;
            
            // The variable is reused for the second slot. The first object is already stored at
            // index 0, so reassigning the variable does not change it.
            methodDescParam = new ParameterDescriptor();
            methodDescParam.setName ("deathType");
            methodDescParams[1] = methodDescParam;
            
            // Resolved by name plus two type names, the handler class by its full name and the
            // primitive int by its keyword. If the lookup throws, nothing is added and the catch
            // below reports it.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "createAndStartHandlerIfNeeded", 
                new String[] {"atg.server.tcp.RequestServerHandler", "int"}, null), methodDescParams);
            methodDesc.setExpert (false);
            // Hidden like the no-argument createAndStartHandler above; the two have different
            // parameter lists and so produce different map keys.
            methodDesc.setHidden (true);
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.createAndStartHandlerIfNeeded:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // acceptConnection and acceptConnections, the next block, differ by one letter and
            // resolve to separate Methods, each under its own key.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "acceptConnection", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (true);
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.acceptConnection:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // Another no-argument lookup; hidden, so no description key is read for it.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "acceptConnections", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (true);
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.acceptConnections:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // A one-parameter setter: one ParameterDescriptor named pPort, paired with the single
            // int type name below.
            ParameterDescriptor[] methodDescParams = new ParameterDescriptor[1];
            
            ParameterDescriptor methodDescParam = new ParameterDescriptor();
            methodDescParam.setName ("pPort");
            methodDescParams[0] = methodDescParam;
            
            // Worked trace: methodReferenceFor(RequestServer.class, "setPort", {"int"}, null)
            // yields the Method setPort(int). The descriptor wraps it with the pPort name, and
            // methodSignature of that Method becomes the map key.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setPort", 
                new String[] {"int"}, null), methodDescParams);
            methodDesc.setExpert (false);
            // Visible, so the block needs RequestServer.setPort.shortDescription in the bundle. If
            // that key is missing, getString throws before the put runs and setPort is left out,
            // though the descriptor was already built.
            methodDesc.setHidden (false);
            methodDesc.setShortDescription (
	      mResourceBundle.getString ("RequestServer.setPort.shortDescription"));
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.setPort:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // Visible with its own description. It is also used below as the read method of the
            // port property, so one Method appears in both lists.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getPort", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (false);
            methodDesc.setShortDescription (
	      mResourceBundle.getString ("RequestServer.getPort.shortDescription"));
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.getPort:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // No setLocalPort is resolved anywhere in this class, and the localPort property below
            // is read-only to match.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getLocalPort", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (false);
            methodDesc.setShortDescription (
	      mResourceBundle.getString ("RequestServer.getLocalPort.shortDescription"));
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.getLocalPort:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // Visible with a description, while the setHostAddr method below is hidden; the
            // hostAddr property below uses both and is itself visible.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getHostAddr", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (false);
            methodDesc.setShortDescription (
	      mResourceBundle.getString ("RequestServer.getHostAddr.shortDescription"));
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.getHostAddr:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            ParameterDescriptor[] methodDescParams = new ParameterDescriptor[1];
            
            ParameterDescriptor methodDescParam = new ParameterDescriptor();
            methodDescParam.setName ("pHostAddr");
            methodDescParams[0] = methodDescParam;
            
            // The parameter type is given by its full class name, java.net.InetAddress, rather
            // than a simple name.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setHostAddr", 
                new String[] {"java.net.InetAddress"}, null), methodDescParams);
            methodDesc.setExpert (false);
            // Hidden as a method but still reachable as the write method of the visible hostAddr
            // property.
            methodDesc.setHidden (true);
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.setHostAddr:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            ParameterDescriptor[] methodDescParams = new ParameterDescriptor[1];
            
            ParameterDescriptor methodDescParam = new ParameterDescriptor();
            methodDescParam.setName ("pHostName");
            methodDescParams[0] = methodDescParam;
            
            // The reverse of hostAddr: for hostName the setter is visible and described, and the
            // getter below is hidden.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setHostName", 
                new String[] {"java.lang.String"}, null), methodDescParams);
            methodDesc.setExpert (false);
            methodDesc.setHidden (false);
            methodDesc.setShortDescription (
	      mResourceBundle.getString ("RequestServer.setHostName.shortDescription"));
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.setHostName:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getHostName", null, null));
            methodDesc.setExpert (false);
            // Hidden, with no description key read; the hostName property below still lists it as
            // its read method.
            methodDesc.setHidden (true);
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.getHostName:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            ParameterDescriptor[] methodDescParams = new ParameterDescriptor[1];
            
            ParameterDescriptor methodDescParam = new ParameterDescriptor();
            methodDescParam.setName ("pServerSocketFactory");
            methodDescParams[0] = methodDescParam;
            
            // The factory type is named in full as javax.net.ServerSocketFactory; this setter, its
            // getter, the serverSocketFactory property, and the useServerSocketFactory setter,
            // getter and property are all hidden.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setServerSocketFactory", 
                new String[] {"javax.net.ServerSocketFactory"}, null), methodDescParams);
            methodDesc.setExpert (false);
            methodDesc.setHidden (true);
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.setServerSocketFactory:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getServerSocketFactory", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (true);
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.getServerSocketFactory:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            ParameterDescriptor[] methodDescParams = new ParameterDescriptor[1];
            
            ParameterDescriptor methodDescParam = new ParameterDescriptor();
            methodDescParam.setName ("pUseServerSocketFactory");
            methodDescParams[0] = methodDescParam;
            
            // A boolean setter; the type name is the keyword boolean, matching how int and long
            // are written elsewhere.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setUseServerSocketFactory", 
                new String[] {"boolean"}, null), methodDescParams);
            methodDesc.setExpert (false);
            methodDesc.setHidden (true);
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.setUseServerSocketFactory:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // A boolean getter with the is prefix; the useServerSocketFactory property below names
            // it explicitly as its read method.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "isUseServerSocketFactory", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (true);
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.isUseServerSocketFactory:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // Visible with a description, while getHandlerCount further down is hidden; the
            // handlerCount property joins the two and is visible.
            ParameterDescriptor[] methodDescParams = new ParameterDescriptor[1];
            
            ParameterDescriptor methodDescParam = new ParameterDescriptor();
            methodDescParam.setName ("pHandlerCount");
            methodDescParams[0] = methodDescParam;
            
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setHandlerCount", 
                new String[] {"int"}, null), methodDescParams);
            methodDesc.setExpert (false);
            methodDesc.setHidden (false);
            methodDesc.setShortDescription (
	      mResourceBundle.getString ("RequestServer.setHandlerCount.shortDescription"));
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.setHandlerCount:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // Hidden getter paired with the visible, described setter that follows.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getMaxZombieHandlerCount", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (true);
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.getMaxZombieHandlerCount:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            ParameterDescriptor[] methodDescParams = new ParameterDescriptor[1];
            
            ParameterDescriptor methodDescParam = new ParameterDescriptor();
            methodDescParam.setName ("pMaxZombieHandlerCount");
            methodDescParams[0] = methodDescParam;
            
            // The int type name must line up with the single pMaxZombieHandlerCount name in the
            // parameter array above.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setMaxZombieHandlerCount", 
                new String[] {"int"}, null), methodDescParams);
            methodDesc.setExpert (false);
            methodDesc.setHidden (false);
            methodDesc.setShortDescription (
	      mResourceBundle.getString ("RequestServer.setMaxZombieHandlerCount.shortDescription"));
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.setMaxZombieHandlerCount:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // Hidden; the visible handlerCount property below uses it as its read method.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getHandlerCount", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (true);
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.getHandlerCount:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            ParameterDescriptor[] methodDescParams = new ParameterDescriptor[1];
            
            ParameterDescriptor methodDescParam = new ParameterDescriptor();
            methodDescParam.setName ("pBacklog");
            methodDescParams[0] = methodDescParam;
            
            // Visible and described; the matching getBacklog below is hidden as a method.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setBacklog", 
                new String[] {"int"}, null), methodDescParams);
            methodDesc.setExpert (false);
            methodDesc.setHidden (false);
            methodDesc.setShortDescription (
	      mResourceBundle.getString ("RequestServer.setBacklog.shortDescription"));
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.setBacklog:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // Hidden; still the read method of the visible backlog property.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getBacklog", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (true);
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.getBacklog:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            ParameterDescriptor[] methodDescParams = new ParameterDescriptor[1];
            
            ParameterDescriptor methodDescParam = new ParameterDescriptor();
            methodDescParam.setName ("pPortRegistry");
            methodDescParams[0] = methodDescParam;
            
            // The PortRegistry parameter type is named by its full package path, as every
            // non-primitive type is in this class.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setPortRegistry", 
                new String[] {"atg.service.portregistry.PortRegistry"}, null), methodDescParams);
            methodDesc.setExpert (false);
            methodDesc.setHidden (false);
            methodDesc.setShortDescription (
	      mResourceBundle.getString ("RequestServer.setPortRegistry.shortDescription"));
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.setPortRegistry:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // Hidden getter; the portRegistry property below is visible.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getPortRegistry", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (true);
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.getPortRegistry:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            ParameterDescriptor[] methodDescParams = new ParameterDescriptor[1];
            
            ParameterDescriptor methodDescParam = new ParameterDescriptor();
            methodDescParam.setName ("pEnabled");
            methodDescParams[0] = methodDescParam;
            
            // Visible boolean setter with a description key.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setEnabled", 
                new String[] {"boolean"}, null), methodDescParams);
            methodDesc.setExpert (false);
            methodDesc.setHidden (false);
            methodDesc.setShortDescription (
	      mResourceBundle.getString ("RequestServer.setEnabled.shortDescription"));
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.setEnabled:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // A boolean getter named with get rather than is; the enabled property below passes it
            // explicitly as its read method, so the prefix is not relied on.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getEnabled", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (true);
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.getEnabled:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            ParameterDescriptor[] methodDescParams = new ParameterDescriptor[1];
            
            ParameterDescriptor methodDescParam = new ParameterDescriptor();
            // The only parameter in this class with its own short description, read from the
            // param0 key. Because this lookup runs before the MethodDescriptor is built, a missing
            // key drops the whole method, not just the parameter text.
            methodDescParam.setName ("pSuccessfulServerStartup");
            methodDescParam.setShortDescription 
                (mResourceBundle.getString ("RequestServer.setSuccessfulServerStartup.param0.shortDescription"));
                
            methodDescParams[0] = methodDescParam;
            
            // Built with the parameter array carrying that description; the method's own
            // description is read afterwards under a separate key.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setSuccessfulServerStartup", 
                new String[] {"boolean"}, null), methodDescParams);
            methodDesc.setExpert (false);
            methodDesc.setHidden (false);
            methodDesc.setShortDescription (
	      mResourceBundle.getString ("RequestServer.setSuccessfulServerStartup.shortDescription"));
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.setSuccessfulServerStartup:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "isSuccessfulServerStartup", null, null));
            methodDesc.setExpert (false);
            // Hidden is-prefixed getter; the successfulServerStartup property below uses it and is
            // visible.
            methodDesc.setHidden (true);
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.isSuccessfulServerStartup:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            ParameterDescriptor[] methodDescParams = new ParameterDescriptor[1];
            
            ParameterDescriptor methodDescParam = new ParameterDescriptor();
            methodDescParam.setName ("pAllowedConnection");
            methodDescParams[0] = methodDescParam;
            
            // The allowedConnection value is passed as a java.lang.String; the setter is visible
            // and described, and the getter that follows is hidden.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setAllowedConnection", 
                new String[] {"java.lang.String"}, null), methodDescParams);
            methodDesc.setExpert (false);
            methodDesc.setHidden (false);
            methodDesc.setShortDescription (
	      mResourceBundle.getString ("RequestServer.setAllowedConnection.shortDescription"));
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.setAllowedConnection:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getAllowedConnection", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (true);
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.getAllowedConnection:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            ParameterDescriptor[] methodDescParams = new ParameterDescriptor[1];
            
            ParameterDescriptor methodDescParam = new ParameterDescriptor();
            // Named pDelta, which is shorter than the setter's property name,
            // acceptorPriorityDelta; these parameter names are labels only and need not follow the
            // property name.
            methodDescParam.setName ("pDelta");
            methodDescParams[0] = methodDescParam;
            
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setAcceptorPriorityDelta", 
                new String[] {"int"}, null), methodDescParams);
            methodDesc.setExpert (false);
            methodDesc.setHidden (false);
            methodDesc.setShortDescription (
	      mResourceBundle.getString ("RequestServer.setAcceptorPriorityDelta.shortDescription"));
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.setAcceptorPriorityDelta:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // Visible and described, while its setter below is hidden; this is the opposite of
            // most pairs in this class, where the setter is the visible one.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getWaitForRequestHandlersToStop", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (false);
            methodDesc.setShortDescription (
	      mResourceBundle.getString ("RequestServer.getWaitForRequestHandlersToStop.shortDescription"));
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.getWaitForRequestHandlersToStop:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            ParameterDescriptor[] methodDescParams = new ParameterDescriptor[1];
            
            ParameterDescriptor methodDescParam = new ParameterDescriptor();
            methodDescParam.setName ("pWait");
            methodDescParams[0] = methodDescParam;
            
            // Resolved with the keyword long, the only long-typed parameter in this class; the
            // waitForRequestHandlersToStop property below uses the same type.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setWaitForRequestHandlersToStop", 
                new String[] {"long"}, null), methodDescParams);
            methodDesc.setExpert (false);
            methodDesc.setHidden (true);
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.setWaitForRequestHandlersToStop:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // Hidden getter for the delta whose setter is visible above.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getAcceptorPriorityDelta", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (true);
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.getAcceptorPriorityDelta:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            ParameterDescriptor[] methodDescParams = new ParameterDescriptor[1];
            
            ParameterDescriptor methodDescParam = new ParameterDescriptor();
            methodDescParam.setName ("pReadTimeout");
            methodDescParams[0] = methodDescParam;
            
            // readTimeout is one of the pairs where both setter and getter are visible and
            // described.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setReadTimeout", 
                new String[] {"int"}, null), methodDescParams);
            methodDesc.setExpert (false);
            methodDesc.setHidden (false);
            methodDesc.setShortDescription (
	      mResourceBundle.getString ("RequestServer.setReadTimeout.shortDescription"));
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.setReadTimeout:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // Visible, so the getReadTimeout description key must exist for this entry to be kept.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getReadTimeout", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (false);
            methodDesc.setShortDescription (
	      mResourceBundle.getString ("RequestServer.getReadTimeout.shortDescription"));
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.getReadTimeout:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // A visible, described counter getter with no setter; the runningHandlerCount property
            // below is read-only.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getRunningHandlerCount", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (false);
            methodDesc.setShortDescription (
	      mResourceBundle.getString ("RequestServer.getRunningHandlerCount.shortDescription"));
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.getRunningHandlerCount:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // Hidden counter getter; it is the read method of the hidden, read-only
            // activeHandlerCount property.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getActiveHandlerCount", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (true);
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.getActiveHandlerCount:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // Hidden counter getter with no setter, matching the hidden, read-only
            // zombieHandlerCount property.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getZombieHandlerCount", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (true);
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.getZombieHandlerCount:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // Hidden counter getter with no setter, used by the hidden, read-only
            // newHandlerRequestCount property.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getNewHandlerRequestCount", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (true);
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.getNewHandlerRequestCount:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // Visible counter getter; the waitingHandlerCount property below is read-only and
            // visible too.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getWaitingHandlerCount", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (false);
            methodDesc.setShortDescription (
	      mResourceBundle.getString ("RequestServer.getWaitingHandlerCount.shortDescription"));
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.getWaitingHandlerCount:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // A boolean getter named with get; both it and the setter below are visible and
            // described.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getCloseSocketWhenStopped", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (false);
            methodDesc.setShortDescription (
	      mResourceBundle.getString ("RequestServer.getCloseSocketWhenStopped.shortDescription"));
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.getCloseSocketWhenStopped:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            ParameterDescriptor[] methodDescParams = new ParameterDescriptor[1];
            
            ParameterDescriptor methodDescParam = new ParameterDescriptor();
            methodDescParam.setName ("pClose");
            methodDescParams[0] = methodDescParam;
            
            // The pClose label pairs with the single boolean type name for
            // setCloseSocketWhenStopped.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setCloseSocketWhenStopped", 
                new String[] {"boolean"}, null), methodDescParams);
            methodDesc.setExpert (false);
            methodDesc.setHidden (false);
            methodDesc.setShortDescription (
	      mResourceBundle.getString ("RequestServer.setCloseSocketWhenStopped.shortDescription"));
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.setCloseSocketWhenStopped:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // Hidden; the connectionAcceptor setter and property are hidden as well.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getConnectionAcceptor", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (true);
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.getConnectionAcceptor:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            ParameterDescriptor[] methodDescParams = new ParameterDescriptor[1];
            
            ParameterDescriptor methodDescParam = new ParameterDescriptor();
            methodDescParam.setName ("pAcceptor");
            methodDescParams[0] = methodDescParam;
            
            // The ConnectionAcceptor parameter type is named in full, like the other non-primitive
            // types.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setConnectionAcceptor", 
                new String[] {"atg.server.tcp.ConnectionAcceptor"}, null), methodDescParams);
            methodDesc.setExpert (false);
            methodDesc.setHidden (true);
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.setConnectionAcceptor:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // Visible is-prefixed getter; its setter below is visible too, so outOfMemoryDetected
            // is editable through both lists.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "isOutOfMemoryDetected", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (false);
            methodDesc.setShortDescription (
	      mResourceBundle.getString ("RequestServer.isOutOfMemoryDetected.shortDescription"));
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.isOutOfMemoryDetected:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            ParameterDescriptor[] methodDescParams = new ParameterDescriptor[1];
            
            ParameterDescriptor methodDescParam = new ParameterDescriptor();
            methodDescParam.setName ("pOutOfMemoryDetected");
            methodDescParams[0] = methodDescParam;
            
            // Visible boolean setter with its own description key.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setOutOfMemoryDetected", 
                new String[] {"boolean"}, null), methodDescParams);
            methodDesc.setExpert (false);
            methodDesc.setHidden (false);
            methodDesc.setShortDescription (
	      mResourceBundle.getString ("RequestServer.setOutOfMemoryDetected.shortDescription"));
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.setOutOfMemoryDetected:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // Visible and described; the requestHandlers property below gives its return type as
            // an array type name.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getRequestHandlers", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (false);
            methodDesc.setShortDescription (
	      mResourceBundle.getString ("RequestServer.getRequestHandlers.shortDescription"));
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.getRequestHandlers:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // A visible, described no-argument method; it has no matching property.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "startServer", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (false);
            methodDesc.setShortDescription (
	      mResourceBundle.getString ("RequestServer.startServer.shortDescription"));
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.startServer:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // Visible no-argument method with a description key; like startServer, it has no
            // matching property.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "doStartService", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (false);
            methodDesc.setShortDescription (
	      mResourceBundle.getString ("RequestServer.doStartService.shortDescription"));
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.doStartService:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            // Visible no-argument method with a description key, and no matching property.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "doStopService", null, null));
            methodDesc.setExpert (false);
            methodDesc.setHidden (false);
            methodDesc.setShortDescription (
	      mResourceBundle.getString ("RequestServer.doStopService.shortDescription"));
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.doStopService:");
            t.printStackTrace();
        }

        // Add the "method" methodDescriptor for BeanInfo:
        
        try {
            ParameterDescriptor[] methodDescParams = new ParameterDescriptor[1];
            
            ParameterDescriptor methodDescParam = new ParameterDescriptor();
            methodDescParam.setName ("pSocket");
            methodDescParams[0] = methodDescParam;
            
            // Takes a java.net.Socket, not a number; it is also the only write method of the
            // socketReadTimeout property below.
            MethodDescriptor methodDesc = new MethodDescriptor (
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setSocketReadTimeout", 
                new String[] {"java.net.Socket"}, null), methodDescParams);
            methodDesc.setExpert (false);
            methodDesc.setHidden (true);
            methodDescriptorsMap.put (methodSignature (methodDesc.getMethod()), methodDesc);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.server.tcp.RequestServer.setSocketReadTimeout:");
            t.printStackTrace();
        }

        
        // Runs once after every block, with whatever entries survived; its return value, not the
        // map itself, becomes the shared methodDescriptors array.
        methodDescriptors = mergeSuperclassMethodBeanInfos (
            atg.server.tcp.RequestServer.class, beanInfo, methodDescriptorsMap);
    }

  /*
   * generate PropertyDescriptors
   */
    private void generatePropertyDescriptorData ()
    {
        // Taken again here so this method works when property descriptors are the first thing
        // asked for.
        RequestServerBeanInfo beanInfo = getRequestServerBeanInfo();
        // Keyed by property name, so each property appears once; a second block with the same name
        // would replace the earlier one.
        ConcurrentHashMap propertyDescriptorsMap = new ConcurrentHashMap();

      // Create the "hostAddr" property descriptor
    
        try {
            // Worked trace: the read method is getHostAddr() returning java.net.InetAddress and
            // the write method is setHostAddr(InetAddress) returning void. PropertyDescriptor
            // checks that they agree on type and throws IntrospectionException if not, and the
            // catch below logs it.
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("hostAddr",
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getHostAddr",
                    null, "java.net.InetAddress"),
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setHostAddr",
                    new String[] {"java.net.InetAddress"}, "void"));
            
            // Neither bound nor constrained, so tools expect no property-change or vetoable-change
            // events for hostAddr.
            propertyDescriptor.setBound (false);
            propertyDescriptor.setConstrained (false);
            // A null editor class means none is named for this property, so finding an editor is
            // left to the usual java.beans lookup by type.
            propertyDescriptor.setPropertyEditorClass (null);
            propertyDescriptor.setExpert (false);
            propertyDescriptor.setHidden (false);
            propertyDescriptor.setShortDescription ( 
	      mResourceBundle.getString ("RequestServer.hostAddr.shortDescription"));
        
            // getName returns the name passed to the constructor, so the key is the same string as
            // that first argument.
            propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.server.tcp.RequestServer.hostAddr:");
            t.printStackTrace();
        }

      // Create the "serverSocketFactory" property descriptor
    
        try {
            // Both methods were hidden in the method list, and this property is hidden as well, so
            // it has no description key.
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("serverSocketFactory",
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getServerSocketFactory",
                    null, "javax.net.ServerSocketFactory"),
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setServerSocketFactory",
                    new String[] {"javax.net.ServerSocketFactory"}, "void"));
            
            propertyDescriptor.setBound (false);
            propertyDescriptor.setConstrained (false);
            propertyDescriptor.setPropertyEditorClass (null);
            propertyDescriptor.setExpert (false);
            propertyDescriptor.setHidden (true);
        
            propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.server.tcp.RequestServer.serverSocketFactory:");
            t.printStackTrace();
        }

      // Create the "waitingHandlerCount" property descriptor
    
        try {
            // Read-only: the write method is null, so the descriptor has no setter and tools can
            // show the count but not edit it.
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("waitingHandlerCount",
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getWaitingHandlerCount",
                    null, "int"),
                null);
            
            propertyDescriptor.setBound (false);
            propertyDescriptor.setConstrained (false);
            propertyDescriptor.setPropertyEditorClass (null);
            propertyDescriptor.setExpert (false);
            propertyDescriptor.setHidden (false);
            propertyDescriptor.setShortDescription ( 
	      mResourceBundle.getString ("RequestServer.waitingHandlerCount.shortDescription"));
        
            propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.server.tcp.RequestServer.waitingHandlerCount:");
            t.printStackTrace();
        }

      // Create the "newHandlerRequestCount" property descriptor
    
        try {
            // Read-only and hidden; nothing reads a description for it.
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("newHandlerRequestCount",
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getNewHandlerRequestCount",
                    null, "int"),
                null);
            
            propertyDescriptor.setBound (false);
            propertyDescriptor.setConstrained (false);
            propertyDescriptor.setPropertyEditorClass (null);
            propertyDescriptor.setExpert (false);
            propertyDescriptor.setHidden (true);
        
            propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.server.tcp.RequestServer.newHandlerRequestCount:");
            t.printStackTrace();
        }

      // Create the "connectionAcceptor" property descriptor
    
        try {
            // Both accessors are named with the full ConnectionAcceptor type name; the property is
            // hidden, like both of its methods.
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("connectionAcceptor",
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getConnectionAcceptor",
                    null, "atg.server.tcp.ConnectionAcceptor"),
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setConnectionAcceptor",
                    new String[] {"atg.server.tcp.ConnectionAcceptor"}, "void"));
            
            propertyDescriptor.setBound (false);
            propertyDescriptor.setConstrained (false);
            propertyDescriptor.setPropertyEditorClass (null);
            propertyDescriptor.setExpert (false);
            propertyDescriptor.setHidden (true);
        
            propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.server.tcp.RequestServer.connectionAcceptor:");
            t.printStackTrace();
        }

      // Create the "waitForRequestHandlersToStop" property descriptor
    
        try {
            // Typed long through both the getter's return type name and the setter's parameter
            // type name, which PropertyDescriptor requires to agree.
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("waitForRequestHandlersToStop",
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getWaitForRequestHandlersToStop",
                    null, "long"),
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setWaitForRequestHandlersToStop",
                    new String[] {"long"}, "void"));
            
            propertyDescriptor.setBound (false);
            propertyDescriptor.setConstrained (false);
            propertyDescriptor.setPropertyEditorClass (null);
            propertyDescriptor.setExpert (false);
            propertyDescriptor.setHidden (false);
            propertyDescriptor.setShortDescription ( 
	      mResourceBundle.getString ("RequestServer.waitForRequestHandlersToStop.shortDescription"));
        
            propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.server.tcp.RequestServer.waitForRequestHandlersToStop:");
            t.printStackTrace();
        }

      // Create the "portRegistry" property descriptor
    
        try {
            // Visible and described, even though its getter is hidden in the method list; hiding
            // is decided separately for each list.
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("portRegistry",
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getPortRegistry",
                    null, "atg.service.portregistry.PortRegistry"),
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setPortRegistry",
                    new String[] {"atg.service.portregistry.PortRegistry"}, "void"));
            
            propertyDescriptor.setBound (false);
            propertyDescriptor.setConstrained (false);
            propertyDescriptor.setPropertyEditorClass (null);
            propertyDescriptor.setExpert (false);
            propertyDescriptor.setHidden (false);
            propertyDescriptor.setShortDescription ( 
	      mResourceBundle.getString ("RequestServer.portRegistry.shortDescription"));
        
            propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.server.tcp.RequestServer.portRegistry:");
            t.printStackTrace();
        }

      // Create the "closeSocketWhenStopped" property descriptor
    
        try {
            // The read method uses the get prefix for a boolean; passing the Method directly means
            // PropertyDescriptor does not derive it from the name.
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("closeSocketWhenStopped",
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getCloseSocketWhenStopped",
                    null, "boolean"),
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setCloseSocketWhenStopped",
                    new String[] {"boolean"}, "void"));
            
            propertyDescriptor.setBound (false);
            propertyDescriptor.setConstrained (false);
            propertyDescriptor.setPropertyEditorClass (null);
            propertyDescriptor.setExpert (false);
            propertyDescriptor.setHidden (false);
            propertyDescriptor.setShortDescription ( 
	      mResourceBundle.getString ("RequestServer.closeSocketWhenStopped.shortDescription"));
        
            propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.server.tcp.RequestServer.closeSocketWhenStopped:");
            t.printStackTrace();
        }

      // Create the "useServerSocketFactory" property descriptor
    
        try {
            // Hidden property whose read method uses the is prefix.
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("useServerSocketFactory",
                methodReferenceFor (atg.server.tcp.RequestServer.class, "isUseServerSocketFactory",
                    null, "boolean"),
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setUseServerSocketFactory",
                    new String[] {"boolean"}, "void"));
            
            propertyDescriptor.setBound (false);
            propertyDescriptor.setConstrained (false);
            propertyDescriptor.setPropertyEditorClass (null);
            propertyDescriptor.setExpert (false);
            propertyDescriptor.setHidden (true);
        
            propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.server.tcp.RequestServer.useServerSocketFactory:");
            t.printStackTrace();
        }

      // Create the "enabled" property descriptor
    
        try {
            // Another boolean whose read method is named with get and passed explicitly.
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("enabled",
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getEnabled",
                    null, "boolean"),
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setEnabled",
                    new String[] {"boolean"}, "void"));
            
            propertyDescriptor.setBound (false);
            propertyDescriptor.setConstrained (false);
            propertyDescriptor.setPropertyEditorClass (null);
            propertyDescriptor.setExpert (false);
            propertyDescriptor.setHidden (false);
            propertyDescriptor.setShortDescription ( 
	      mResourceBundle.getString ("RequestServer.enabled.shortDescription"));
        
            propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.server.tcp.RequestServer.enabled:");
            t.printStackTrace();
        }

      // Create the "port" property descriptor
    
        try {
            // port and localPort are separate properties: port has both accessors, and localPort,
            // next, has only a getter.
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("port",
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getPort",
                    null, "int"),
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setPort",
                    new String[] {"int"}, "void"));
            
            propertyDescriptor.setBound (false);
            propertyDescriptor.setConstrained (false);
            propertyDescriptor.setPropertyEditorClass (null);
            propertyDescriptor.setExpert (false);
            propertyDescriptor.setHidden (false);
            propertyDescriptor.setShortDescription ( 
	      mResourceBundle.getString ("RequestServer.port.shortDescription"));
        
            propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.server.tcp.RequestServer.port:");
            t.printStackTrace();
        }

      // Create the "localPort" property descriptor
    
        try {
            // Read-only; there is no setter to pass, so the write method is null.
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("localPort",
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getLocalPort",
                    null, "int"),
                null);
            
            propertyDescriptor.setBound (false);
            propertyDescriptor.setConstrained (false);
            propertyDescriptor.setPropertyEditorClass (null);
            propertyDescriptor.setExpert (false);
            propertyDescriptor.setHidden (false);
            propertyDescriptor.setShortDescription ( 
	      mResourceBundle.getString ("RequestServer.localPort.shortDescription"));
        
            propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.server.tcp.RequestServer.localPort:");
            t.printStackTrace();
        }

      // Create the "socketReadTimeout" property descriptor
    
        try {
            // Write-only: the read method is null, so PropertyDescriptor takes the property type
            // from the setter's single parameter, java.net.Socket. It is hidden, so no description
            // key is read.
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("socketReadTimeout",
                null,
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setSocketReadTimeout",
                    new String[] {"java.net.Socket"}, "void"));
            
            propertyDescriptor.setBound (false);
            propertyDescriptor.setConstrained (false);
            propertyDescriptor.setPropertyEditorClass (null);
            propertyDescriptor.setExpert (false);
            propertyDescriptor.setHidden (true);
        
            propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.server.tcp.RequestServer.socketReadTimeout:");
            t.printStackTrace();
        }

      // Create the "activeHandlerCount" property descriptor
    
        try {
            // Read-only and hidden, matching its hidden getter.
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("activeHandlerCount",
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getActiveHandlerCount",
                    null, "int"),
                null);
            
            propertyDescriptor.setBound (false);
            propertyDescriptor.setConstrained (false);
            propertyDescriptor.setPropertyEditorClass (null);
            propertyDescriptor.setExpert (false);
            propertyDescriptor.setHidden (true);
        
            propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.server.tcp.RequestServer.activeHandlerCount:");
            t.printStackTrace();
        }

      // Create the "handlerCount" property descriptor
    
        try {
            // Visible with a description, joining the visible setHandlerCount and the hidden
            // getHandlerCount.
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("handlerCount",
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getHandlerCount",
                    null, "int"),
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setHandlerCount",
                    new String[] {"int"}, "void"));
            
            propertyDescriptor.setBound (false);
            propertyDescriptor.setConstrained (false);
            propertyDescriptor.setPropertyEditorClass (null);
            propertyDescriptor.setExpert (false);
            propertyDescriptor.setHidden (false);
            propertyDescriptor.setShortDescription ( 
	      mResourceBundle.getString ("RequestServer.handlerCount.shortDescription"));
        
            propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.server.tcp.RequestServer.handlerCount:");
            t.printStackTrace();
        }

      // Create the "outOfMemoryDetected" property descriptor
    
        try {
            // Both accessors are visible methods as well; the read method has the is prefix.
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("outOfMemoryDetected",
                methodReferenceFor (atg.server.tcp.RequestServer.class, "isOutOfMemoryDetected",
                    null, "boolean"),
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setOutOfMemoryDetected",
                    new String[] {"boolean"}, "void"));
            
            propertyDescriptor.setBound (false);
            propertyDescriptor.setConstrained (false);
            propertyDescriptor.setPropertyEditorClass (null);
            propertyDescriptor.setExpert (false);
            propertyDescriptor.setHidden (false);
            propertyDescriptor.setShortDescription ( 
	      mResourceBundle.getString ("RequestServer.outOfMemoryDetected.shortDescription"));
        
            propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.server.tcp.RequestServer.outOfMemoryDetected:");
            t.printStackTrace();
        }

      // Create the "readTimeout" property descriptor
    
        try {
            // An int property with both accessors visible in the method list too.
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("readTimeout",
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getReadTimeout",
                    null, "int"),
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setReadTimeout",
                    new String[] {"int"}, "void"));
            
            propertyDescriptor.setBound (false);
            propertyDescriptor.setConstrained (false);
            propertyDescriptor.setPropertyEditorClass (null);
            propertyDescriptor.setExpert (false);
            propertyDescriptor.setHidden (false);
            propertyDescriptor.setShortDescription ( 
	      mResourceBundle.getString ("RequestServer.readTimeout.shortDescription"));
        
            propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.server.tcp.RequestServer.readTimeout:");
            t.printStackTrace();
        }

      // Create the "hostName" property descriptor
    
        try {
            // Visible, joining a hidden getter and a visible setter.
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("hostName",
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getHostName",
                    null, "java.lang.String"),
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setHostName",
                    new String[] {"java.lang.String"}, "void"));
            
            propertyDescriptor.setBound (false);
            propertyDescriptor.setConstrained (false);
            propertyDescriptor.setPropertyEditorClass (null);
            propertyDescriptor.setExpert (false);
            propertyDescriptor.setHidden (false);
            propertyDescriptor.setShortDescription ( 
	      mResourceBundle.getString ("RequestServer.hostName.shortDescription"));
        
            propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.server.tcp.RequestServer.hostName:");
            t.printStackTrace();
        }

      // Create the "zombieHandlerCount" property descriptor
    
        try {
            // Read-only and hidden, with no description lookup.
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("zombieHandlerCount",
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getZombieHandlerCount",
                    null, "int"),
                null);
            
            propertyDescriptor.setBound (false);
            propertyDescriptor.setConstrained (false);
            propertyDescriptor.setPropertyEditorClass (null);
            propertyDescriptor.setExpert (false);
            propertyDescriptor.setHidden (true);
        
            propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.server.tcp.RequestServer.zombieHandlerCount:");
            t.printStackTrace();
        }

      // Create the "successfulServerStartup" property descriptor
    
        try {
            // Visible boolean property; its setter's parameter is the one with a separate
            // description in the method list.
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("successfulServerStartup",
                methodReferenceFor (atg.server.tcp.RequestServer.class, "isSuccessfulServerStartup",
                    null, "boolean"),
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setSuccessfulServerStartup",
                    new String[] {"boolean"}, "void"));
            
            propertyDescriptor.setBound (false);
            propertyDescriptor.setConstrained (false);
            propertyDescriptor.setPropertyEditorClass (null);
            propertyDescriptor.setExpert (false);
            propertyDescriptor.setHidden (false);
            propertyDescriptor.setShortDescription ( 
	      mResourceBundle.getString ("RequestServer.successfulServerStartup.shortDescription"));
        
            propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.server.tcp.RequestServer.successfulServerStartup:");
            t.printStackTrace();
        }

      // Create the "acceptorPriorityDelta" property descriptor
    
        try {
            // Visible int property, though its getter is hidden as a method.
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("acceptorPriorityDelta",
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getAcceptorPriorityDelta",
                    null, "int"),
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setAcceptorPriorityDelta",
                    new String[] {"int"}, "void"));
            
            propertyDescriptor.setBound (false);
            propertyDescriptor.setConstrained (false);
            propertyDescriptor.setPropertyEditorClass (null);
            propertyDescriptor.setExpert (false);
            propertyDescriptor.setHidden (false);
            propertyDescriptor.setShortDescription ( 
	      mResourceBundle.getString ("RequestServer.acceptorPriorityDelta.shortDescription"));
        
            propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.server.tcp.RequestServer.acceptorPriorityDelta:");
            t.printStackTrace();
        }

      // Create the "backlog" property descriptor
    
        try {
            // Visible int property whose getter is hidden as a method.
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("backlog",
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getBacklog",
                    null, "int"),
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setBacklog",
                    new String[] {"int"}, "void"));
            
            propertyDescriptor.setBound (false);
            propertyDescriptor.setConstrained (false);
            propertyDescriptor.setPropertyEditorClass (null);
            propertyDescriptor.setExpert (false);
            propertyDescriptor.setHidden (false);
            propertyDescriptor.setShortDescription ( 
	      mResourceBundle.getString ("RequestServer.backlog.shortDescription"));
        
            propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.server.tcp.RequestServer.backlog:");
            t.printStackTrace();
        }

      // Create the "runningHandlerCount" property descriptor
    
        try {
            // Visible, read-only counter; the description key follows the property name, not the
            // getter's name.
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("runningHandlerCount",
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getRunningHandlerCount",
                    null, "int"),
                null);
            
            propertyDescriptor.setBound (false);
            propertyDescriptor.setConstrained (false);
            propertyDescriptor.setPropertyEditorClass (null);
            propertyDescriptor.setExpert (false);
            propertyDescriptor.setHidden (false);
            propertyDescriptor.setShortDescription ( 
	      mResourceBundle.getString ("RequestServer.runningHandlerCount.shortDescription"));
        
            propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.server.tcp.RequestServer.runningHandlerCount:");
            t.printStackTrace();
        }

      // Create the "requestHandlers" property descriptor
    
        try {
            // The return type is given as an array type name ending in []; the property is
            // read-only and visible.
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("requestHandlers",
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getRequestHandlers",
                    null, "atg.server.tcp.RequestServerHandler[]"),
                null);
            
            propertyDescriptor.setBound (false);
            propertyDescriptor.setConstrained (false);
            propertyDescriptor.setPropertyEditorClass (null);
            propertyDescriptor.setExpert (false);
            propertyDescriptor.setHidden (false);
            propertyDescriptor.setShortDescription ( 
	      mResourceBundle.getString ("RequestServer.requestHandlers.shortDescription"));
        
            propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.server.tcp.RequestServer.requestHandlers:");
            t.printStackTrace();
        }

      // Create the "maxZombieHandlerCount" property descriptor
    
        try {
            // Visible int property, joining a hidden getter and a visible setter.
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("maxZombieHandlerCount",
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getMaxZombieHandlerCount",
                    null, "int"),
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setMaxZombieHandlerCount",
                    new String[] {"int"}, "void"));
            
            propertyDescriptor.setBound (false);
            propertyDescriptor.setConstrained (false);
            propertyDescriptor.setPropertyEditorClass (null);
            propertyDescriptor.setExpert (false);
            propertyDescriptor.setHidden (false);
            propertyDescriptor.setShortDescription ( 
	      mResourceBundle.getString ("RequestServer.maxZombieHandlerCount.shortDescription"));
        
            propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.server.tcp.RequestServer.maxZombieHandlerCount:");
            t.printStackTrace();
        }

      // Create the "allowedConnection" property descriptor
    
        try {
            // Visible String property built from the allowedConnection getter and setter; its
            // description is read under the property-name key.
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("allowedConnection",
                methodReferenceFor (atg.server.tcp.RequestServer.class, "getAllowedConnection",
                    null, "java.lang.String"),
                methodReferenceFor (atg.server.tcp.RequestServer.class, "setAllowedConnection",
                    new String[] {"java.lang.String"}, "void"));
            
            propertyDescriptor.setBound (false);
            propertyDescriptor.setConstrained (false);
            propertyDescriptor.setPropertyEditorClass (null);
            propertyDescriptor.setExpert (false);
            propertyDescriptor.setHidden (false);
            propertyDescriptor.setShortDescription ( 
	      mResourceBundle.getString ("RequestServer.allowedConnection.shortDescription"));
        
            propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.server.tcp.RequestServer.allowedConnection:");
            t.printStackTrace();
        }

        // Runs after every block, whichever entries survived; its return value becomes the shared
        // propertyDescriptors array.
        propertyDescriptors = mergeSuperclassPropertyBeanInfos (atg.server.tcp.RequestServer.class, beanInfo, propertyDescriptorsMap);
    }

  /*
   * public accessors
   */
    public BeanDescriptor getBeanDescriptor () {
      // Null triggers generation. After a complete run the field is set, and later calls return
      // the cached descriptor without reading the bundle again.
      if (beanDescriptor == null)
        generateBeanDescriptorData ();
      return beanDescriptor;
    }

    /**
     * Replaces the static descriptor for every instance; passing null makes the next
     * getBeanDescriptor rebuild it from the bundle. generateBeanDescriptorData also calls this on
     * the singleton.
     */
    public void setBeanDescriptor (BeanDescriptor descriptor) {
      beanDescriptor = descriptor;
    }

    public EventSetDescriptor[] getEventSetDescriptors () {
      // Same lazy pattern as the bean descriptor, but the value comes entirely from the merge
      // call, since no events are added here.
      if (eventSetDescriptors == null)
        generateEventSetDescriptorData ();
      return eventSetDescriptors;
    }

    /**
     * Overwrites the shared event list for every instance of this class, not just the receiver.
     */
    public void setEventSetDescriptors (EventSetDescriptor[] events) {
      eventSetDescriptors = events;
    }

    public MethodDescriptor[] getMethodDescriptors () {
      // The first call resolves every listed RequestServer method by reflection. For example,
      // after setMethodDescriptors(null), the next call runs the whole generation again, including
      // every bundle lookup.
      if (methodDescriptors == null)
        generateMethodDescriptorData ();
      return methodDescriptors;
    }

    /**
     * Replaces the shared array for all instances; a non-null value stops any later generation,
     * and the generator's hidden flags and descriptions are bypassed.
     */
    public void setMethodDescriptors (MethodDescriptor[] methods) {
      methodDescriptors = methods;
    }

    public PropertyDescriptor[] getPropertyDescriptors () {
      // Generates on first use; a later call returns the same static array to every instance.
      if (propertyDescriptors == null)
        generatePropertyDescriptorData ();
      return propertyDescriptors;
    }

    /**
     * Overwrites the shared property list; passing null causes the next getPropertyDescriptors
     * call to rebuild it.
     */
    public void setPropertyDescriptors (PropertyDescriptor[] properties) {
      propertyDescriptors = properties;
    }
}

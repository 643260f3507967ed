/*
 * Supplies JavaBeans introspection metadata for MutableHttpServletRequest: a bean descriptor,
 * event sets, method descriptors and property descriptors. Each set is built on its first request
 * and then kept in a static field shared by every instance. A public getter checks its static
 * cache and, when it is null, runs the matching generate method. That method fetches the shared
 * instance, which loads the resource bundle first, builds descriptors for the class's own members
 * into a local ConcurrentHashMap, and passes the map to an inherited merge helper whose result
 * fills the cache. The setters overwrite the same static caches, so every instance sees a
 * replacement.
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

/******************************************************************************
 * MutableHttpServletRequestBeanInfo is a GeneratedBeanInfo implementation
 * for a class that implements javax.servlet.http.HttpServletRequest.
 *
 *****************************************************************************
 */

public class MutableHttpServletRequestBeanInfo extends GeneratedBeanInfo {
    
    public static String beanInfoGeneratorVersion = "$Id$";
    
    /**
     * Shared instance handed to every merge helper and used as the target of setBeanDescriptor
     * during generation. It is created lazily by getMutableHttpServletRequestBeanInfo and is never
     * reset by the shown code. Because all descriptor caches are static, this instance adds no
     * descriptor state of its own beyond what the superclass may keep.
     */
    static MutableHttpServletRequestBeanInfo mBeanInfo;
    /**
     * Cached bean descriptor; null means not yet built, so the next getBeanDescriptor call builds
     * it. setBeanDescriptor can replace it, and passing null there forces a rebuild on the
     * following get.
     */
    static BeanDescriptor beanDescriptor;
    /**
     * Cached event sets, filled only from the merge helper's return value. If that helper returns
     * null, the field stays null and every getEventSetDescriptors call runs the generation again.
     */
    static EventSetDescriptor eventSetDescriptors[];
    /**
     * Cached method descriptors, assigned from the merge of this class's entries with inherited
     * ones. Callers receive this array object itself, so a caller that writes into its elements
     * changes what every later caller sees.
     */
    static MethodDescriptor methodDescriptors[];
    /**
     * Cached property descriptors, built like the method cache but keyed by property name during
     * construction. The array is handed out directly by getPropertyDescriptors, so element changes
     * by one caller are visible to all.
     */
    static PropertyDescriptor propertyDescriptors[];
    /**
     * Bundle that supplies every short description text below. The generate methods call getString
     * on this field directly, so they depend on _initResourceBundle having run first;
     * getMutableHttpServletRequestBeanInfo guarantees that on its first line.
     */
    static ResourceBundle mResourceBundle;
    
    /**
     * Loads the bundle at most once per class. The method is static synchronized, so it locks on
     * the class object and two threads making the first call cannot both run getBundle. If the
     * bundle cannot be found, getBundle throws MissingResourceException, nothing here catches it,
     * the field stays null, and the next call tries again.
     */
    private static synchronized ResourceBundle _initResourceBundle() {
        if (mResourceBundle == null) {
            // The single-argument getBundle uses the default locale, so the description texts
            // follow whatever Locale.getDefault() returns when the first load happens; later
            // changes to the default locale are not picked up because the loaded bundle is kept.
            mResourceBundle = ResourceBundle.
                getBundle("atg.servlet.ServletBeanInfoResources");
        }
        // Returns the cached bundle, so repeated calls after the first cost only the lock and the
        // null check.
        return mResourceBundle;
    }
    
    
    /**
     * Returns the shared instance that all generate methods register into. It loads the bundle
     * before anything else, so every generate method, which calls this first, can read
     * mResourceBundle afterwards. Only the bundle step runs under a lock; the instance check and
     * creation below do not.
     */
    private MutableHttpServletRequestBeanInfo getMutableHttpServletRequestBeanInfo() {
        // The returned bundle is discarded; the call is made only so that mResourceBundle is
        // filled. If loading throws, the exception leaves this method and the calling generate
        // method before any descriptor is built, and reaches the public getter's caller.
        _initResourceBundle();
        
        // Lazy creation of the shared instance on the first generate call. A second call returns
        // the same object, so all four descriptor kinds are merged against one instance.
        if (mBeanInfo == null) {
            mBeanInfo = new MutableHttpServletRequestBeanInfo();
        }
        // The caller keeps this reference in a local variable and uses it for the merge call at
        // the end of its generate method.
        return mBeanInfo;
    }
    
    /**
     * Builds the class-level descriptor. It stores the descriptor on the shared instance before
     * the merge, so the merge helper receives an instance that already holds this class's own
     * descriptor. getBeanDescriptor calls this only while the static field is null.
     */
    private void generateBeanDescriptorData() {
        
        // Fetching the instance here also loads the resource bundle, although this method itself
        // reads no bundle keys.
        MutableHttpServletRequestBeanInfo mutableHttpServletRequestBeanInfo = getMutableHttpServletRequestBeanInfo();
        
        // generate bean descriptor
        beanDescriptor = new BeanDescriptor(MutableHttpServletRequest.class);
        // Neither expert nor hidden, so tools that filter on these standard flags list the bean in
        // their normal view.
        beanDescriptor.setExpert(false);
        // Hidden stays false at the class level even though many individual methods and properties
        // below are hidden; the flags are kept per descriptor.
        beanDescriptor.setHidden(false);
        // setValue attaches a named attribute to the descriptor; tools read it back with getValue
        // using the same key. The category text is a plain string and is not looked up in the
        // bundle.
        beanDescriptor.setValue("functionalComponentCategory", "Request Management");
        // A second named attribute on the same descriptor; like the one above, its meaning lies
        // with whatever code reads this key.
        beanDescriptor.setValue("featureComponentCategory", "");
        // setBeanDescriptor writes the static beanDescriptor field, the same one assigned just
        // above, so the shared instance and the cache hold one object. The merge that follows
        // therefore works on the descriptor getBeanDescriptor will return.
        mutableHttpServletRequestBeanInfo.setBeanDescriptor(beanDescriptor);
        
        // layer in inherited features
        mergeSuperclassAttributeBeanInfos(MutableHttpServletRequest.class, mutableHttpServletRequestBeanInfo);
    }
    
    /**
     * No event sets are declared for this class itself, so the stored array comes entirely from
     * what the merge helper returns for the class and the shared instance.
     */
    private void generateEventSetDescriptorData() {
        // Fetching the instance also loads the bundle, which keeps the same start-up order as the
        // other generate methods.
        MutableHttpServletRequestBeanInfo mutableHttpServletRequestBeanInfo = getMutableHttpServletRequestBeanInfo();
        // Left empty here: no local event set is added, and the map is passed only as the helper's
        // third argument.
        ConcurrentHashMap propertyMap = new ConcurrentHashMap(); // used internally during construction
        
        // layer in inherited event sets
        eventSetDescriptors = mergeSuperclassEventSetBeanInfos(MutableHttpServletRequest.class,mutableHttpServletRequestBeanInfo, propertyMap);
        
    }
    
    //-------------------------------------
    private void generateMethodDescriptorData() {
        // The first call from any generate method loads the bundle. Every block below that sets a
        // short description calls mResourceBundle.getString directly, so without this line those
        // calls would hit a null field.
        MutableHttpServletRequestBeanInfo mutableHttpServletRequestBeanInfo = getMutableHttpServletRequestBeanInfo();
        // Map from whatever methodSignature returns for a resolved Method to its MethodDescriptor.
        // The overloads below, getAttribute with one and two arguments and getSession with and
        // without a boolean, depend on those keys differing; if two keys matched, the later put
        // would replace the earlier entry.
        ConcurrentHashMap propertyMap = new ConcurrentHashMap(); // used internally during construction
        // Reused by every block. Each block assigns it before use, and the put is the last
        // statement, so a block that fails never leaves a partly configured descriptor in the map.
        MethodDescriptor methodDescriptor;
        // Reused for the first argument in each block; blocks with a second argument declare a
        // separate local inside their try.
        ParameterDescriptor parameterDescriptor;
        
        // generate method descriptors
        
        // atg.servlet.MutableHttpServletRequest.setRequest
        try {
            // The parameter descriptor gives the argument a display name. Its position in the
            // array passed below must match the position of its type name in the type-name array.
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("pRequest");
            // methodReferenceFor receives the class, the method name and the parameter type names
            // as strings, with null as a fourth argument. If the method cannot be resolved and
            // anything throws, control jumps to the catch and this descriptor is skipped while the
            // following blocks still run.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"setRequest", new String[] { "javax.servlet.http.HttpServletRequest" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            // Hidden entries are kept out of tool views; both request accessors here are hidden,
            // matching the hidden request property built later.
            methodDescriptor.setHidden(true);
            // The entry is stored only after all flags are set. ConcurrentHashMap rejects null
            // keys, so a null signature would throw NullPointerException here, which the catch
            // below also absorbs.
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                // Catching Throwable covers Errors as well, such as a class named by a type string
                // failing to load. The failure is reported on stderr with a stack trace and the
                // method continues with the next block.
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.setRequest:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getRequest
        try {
            // A null type array stands for a method with no arguments. This MethodDescriptor
            // constructor takes no parameter descriptors, so tools get no argument names for it.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getRequest", null,null));
            methodDescriptor.setExpert(false);
            // Hidden without a short description: hidden entries here never read the bundle, so a
            // missing key cannot drop them.
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getRequest:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getContentLength
        try {
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getContentLength", null,null));
            // Expert true with hidden false means the entry is shown only in views that include
            // expert features.
            methodDescriptor.setExpert(true);
            methodDescriptor.setHidden(false);
            // The key follows the pattern class name, member name, shortDescription. If the key is
            // missing, getString throws MissingResourceException, the catch runs, and the whole
            // method entry is lost, not just its text.
            methodDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.getContentLength.shortDescription"));
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getContentLength:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getContentType
        try {
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getContentType", null,null));
            // Expert stays false for getContentType, yet the block below also sets the PCCexpert
            // attribute, so code that reads the standard flag and code that reads that attribute
            // can treat it differently.
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.getContentType.shortDescription"));
            // The attribute value is the string "true", not a Boolean; readers comparing with
            // getValue must expect a String.
            methodDescriptor.setValue("PCCexpert", "true");
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getContentType:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getProtocol
        try {
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getProtocol", null,null));
            // Protocol, scheme, server name and server port getters all use the same settings:
            // expert, visible, with a bundle description.
            methodDescriptor.setExpert(true);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.getProtocol.shortDescription"));
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getProtocol:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getScheme
        try {
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getScheme", null,null));
            // Same pattern as getProtocol: expert and visible, with the key
            // MutableHttpServletRequest.getScheme.shortDescription.
            methodDescriptor.setExpert(true);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.getScheme.shortDescription"));
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getScheme:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getServerName
        try {
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getServerName", null,null));
            // Expert and visible; a missing bundle key would drop this getter from the merged
            // result.
            methodDescriptor.setExpert(true);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.getServerName.shortDescription"));
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getServerName:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getServerPort
        try {
            // Resolved with a null type array, so only the no-argument getServerPort is looked up;
            // the int setter is described in its own block further down.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getServerPort", null,null));
            methodDescriptor.setExpert(true);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.getServerPort.shortDescription"));
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getServerPort:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getRemoteAddr
        try {
            // getRemoteAddr and getRemoteHost are neither expert nor hidden, so they appear in the
            // default view together with their descriptions.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getRemoteAddr", null,null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.getRemoteAddr.shortDescription"));
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getRemoteAddr:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getRemoteHost
        try {
            // Same settings as getRemoteAddr above; only the bundle key differs.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getRemoteHost", null,null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.getRemoteHost.shortDescription"));
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getRemoteHost:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getRealPath
        try {
            // The argument name is taken as it stands; tools show it as the label of the single
            // String parameter.
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("p0");
            // The one-element type array selects the overload of getRealPath that takes a single
            // String; a class without that exact signature makes this block fail alone.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getRealPath", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(true);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.getRealPath.shortDescription"));
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getRealPath:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getInputStream
        try {
            // getInputStream is hidden and has no description; its matching setter and the
            // inputStream property are hidden as well.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getInputStream", null,null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getInputStream:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getParameter
        try {
            // getParameter, getParameterValues, getParameterNames and getParameterMap are all
            // hidden and carry no bundle text.
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("p0");
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getParameter", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getParameter:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getParameterValues
        try {
            // Same single String argument as getParameter; only the method name given to
            // methodReferenceFor changes.
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("p0");
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getParameterValues", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getParameterValues:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getParameterNames
        try {
            // No-argument lookup; the parameterNames property later resolves the same method as
            // its read method.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getParameterNames", null,null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getParameterNames:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getParameterMap
        try {
            // Hidden; the later parameterMap property uses this getter with a java.util.Map return
            // type.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getParameterMap", null,null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getParameterMap:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getAttribute
        try {
            // First getAttribute overload, one String argument. Its key must differ from the
            // two-argument overload in the next block or one entry would overwrite the other.
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("p0");
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getAttribute", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getAttribute:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getAttribute
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("p0");
            // Declared inside this try block, so its scope ends with the block; the blocks for
            // setAttribute and setAttributeFactory can declare the same name again.
            ParameterDescriptor parameterDescriptor_1 = new ParameterDescriptor();
            parameterDescriptor_1.setName("pCreate");
            // The type names are listed in order String then boolean, and the descriptor array
            // follows the same order. Example: a call to this overload with ("x", true) lines up
            // with names p0 and pCreate.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getAttribute", new String[] { "java.lang.String" , "boolean" }, null), new ParameterDescriptor[] { parameterDescriptor , parameterDescriptor_1 });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getAttribute:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getAttributeNames
        try {
            // Hidden; the attributeNames property later reads through this same getter.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getAttributeNames", null,null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getAttributeNames:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getMethod
        try {
            // The string "getMethod" names a method of the request class. It is unrelated to
            // methodDescriptor.getMethod() used in the put below, which returns the reflected
            // Method object.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getMethod", null,null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.getMethod.shortDescription"));
            // Like getContentType, this entry has expert false plus the PCCexpert string
            // attribute.
            methodDescriptor.setValue("PCCexpert", "true");
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getMethod:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getRequestURI
        try {
            // Visible, not expert, with a bundle description; the requestURI property later pairs
            // this getter with setRequestURI.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getRequestURI", null,null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.getRequestURI.shortDescription"));
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getRequestURI:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.isRequestURISet
        try {
            // Boolean getter with the is prefix, hidden; the requestURISet property reads through
            // it.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"isRequestURISet", null,null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.isRequestURISet:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getRequestURL
        try {
            // Hidden; the requestURL property uses it with a java.lang.StringBuffer return type.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getRequestURL", null,null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getRequestURL:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getServletPath
        try {
            // Expert and visible with a bundle description; the servletPath property mirrors these
            // flags.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getServletPath", null,null));
            methodDescriptor.setExpert(true);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.getServletPath.shortDescription"));
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getServletPath:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getPathInfo
        try {
            // Visible and expert but with no short description, so this block reads nothing from
            // the bundle and cannot fail on a missing key.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getPathInfo", null,null));
            methodDescriptor.setExpert(true);
            methodDescriptor.setHidden(false);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getPathInfo:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getPathTranslated
        try {
            // Visible, not expert, marked with the PCCexpert attribute; the pathTranslated
            // property later uses the same combination.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getPathTranslated", null,null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.getPathTranslated.shortDescription"));
            methodDescriptor.setValue("PCCexpert", "true");
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getPathTranslated:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getContextPath
        try {
            // Hidden getter; the contextPath property is also hidden.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getContextPath", null,null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getContextPath:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getQueryString
        try {
            // Same combination as getPathTranslated: visible, described, and marked with
            // PCCexpert.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getQueryString", null,null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.getQueryString.shortDescription"));
            methodDescriptor.setValue("PCCexpert", "true");
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getQueryString:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getRemoteUser
        try {
            // Expert and visible; the remoteUser property later uses the same flags.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getRemoteUser", null,null));
            methodDescriptor.setExpert(true);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.getRemoteUser.shortDescription"));
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getRemoteUser:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getAuthType
        try {
            // Expert and visible; paired with setAuthType in the authType property.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getAuthType", null,null));
            methodDescriptor.setExpert(true);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.getAuthType.shortDescription"));
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getAuthType:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getHeader
        try {
            // getHeader, getIntHeader and getDateHeader each take one String argument and are
            // hidden without bundle text.
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("p0");
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getHeader", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getHeader:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getIntHeader
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("p0");
            // Same shape as getHeader; only the method name passed to methodReferenceFor differs.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getIntHeader", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getIntHeader:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getDateHeader
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("p0");
            // Same shape again; a missing overload on the class drops only this entry.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getDateHeader", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getDateHeader:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getHeaderNames
        try {
            // Hidden no-argument getter; the headerNames property reads through it.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getHeaderNames", null,null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getHeaderNames:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getHeaders
        try {
            // Unlike most parameter descriptors here, this one gets its own description from the
            // bundle under a param0 key. If that key is missing, the whole getHeaders entry is
            // dropped, not only the parameter text.
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("pName");
            parameterDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.getHeaders.param0.shortDescription"));
            // The descriptor array holds the single pName descriptor in position 0, matching the
            // one String type name.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getHeaders", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getHeaders:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.setContentLength
        try {
            // The setters from here to setContextPath are all hidden, take one argument and read
            // no bundle text.
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("pContentLength");
            // Primitive types are named by their keyword, here "int", in the type-name array.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"setContentLength", new String[] { "int" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.setContentLength:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.setContentType
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("pContentType");
            // String argument; paired with getContentType in the contentType property.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"setContentType", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.setContentType:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.setProtocol
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("pProtocol");
            // Setter for the protocol property, which pairs it with getProtocol.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"setProtocol", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.setProtocol:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.setScheme
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("pScheme");
            // Setter for the scheme property.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"setScheme", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.setScheme:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.setServerName
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("pServerName");
            // Setter for the serverName property.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"setServerName", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.setServerName:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.setServerPort
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("pServerPort");
            // Takes int, matching the int return type named for getServerPort in the serverPort
            // property; the property constructor requires the two types to agree.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"setServerPort", new String[] { "int" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.setServerPort:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.setRemoteAddr
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("pRemoteAddr");
            // Setter paired with getRemoteAddr in the remoteAddr property.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"setRemoteAddr", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.setRemoteAddr:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.setRemoteHost
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("pRemoteHost");
            // Setter paired with getRemoteHost in the remoteHost property.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"setRemoteHost", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.setRemoteHost:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.setInputStream
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("pInputStream");
            // The type name is fully qualified, as every non-primitive type name in these arrays
            // is, since it must resolve to the exact parameter class.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"setInputStream", new String[] { "javax.servlet.ServletInputStream" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.setInputStream:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.setMethod
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("pMethod");
            // Setter paired with getMethod in the method property.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"setMethod", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.setMethod:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.setRequestURI
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("pRequestURI");
            // Setter paired with getRequestURI in the requestURI property.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"setRequestURI", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.setRequestURI:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.setServletPath
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("pServletPath");
            // Setter paired with getServletPath in the servletPath property.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"setServletPath", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.setServletPath:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.setPathInfo
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("pPathInfo");
            // Setter paired with getPathInfo in the pathInfo property.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"setPathInfo", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.setPathInfo:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.setPathTranslated
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("pPathTranslated");
            // Setter paired with getPathTranslated in the pathTranslated property.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"setPathTranslated", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.setPathTranslated:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.setQueryString
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("pQueryString");
            // Setter paired with getQueryString in the queryString property.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"setQueryString", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.setQueryString:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.setRemoteUser
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("pRemoteUser");
            // Setter paired with getRemoteUser in the remoteUser property.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"setRemoteUser", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.setRemoteUser:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.setAuthType
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("pAuthType");
            // Setter paired with getAuthType in the authType property.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"setAuthType", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.setAuthType:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.setContextPath
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("pContextPath");
            // Setter paired with getContextPath in the contextPath property.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"setContextPath", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.setContextPath:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getPermanentAttribute
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("pKey");
            // Its single parameter is typed atg.servlet.AttributeFactory and named pKey; the
            // method is hidden and has no bundle text.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getPermanentAttribute", new String[] { "atg.servlet.AttributeFactory" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getPermanentAttribute:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.setAttribute
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("pName");
            // A new block-scoped local for the second argument, legal because the earlier
            // declaration of the same name ended with its own try block.
            ParameterDescriptor parameterDescriptor_1 = new ParameterDescriptor();
            parameterDescriptor_1.setName("pValue");
            // Two type names, String then Object, so only the overload with exactly these types is
            // resolved.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"setAttribute", new String[] { "java.lang.String" , "java.lang.Object" }, null), new ParameterDescriptor[] { parameterDescriptor , parameterDescriptor_1 });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.setAttribute:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.removeAttribute
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("pName");
            // Parameter text comes from the bundle key for removeAttribute param0; a missing key
            // drops the whole entry.
            parameterDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.removeAttribute.param0.shortDescription"));
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"removeAttribute", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.removeAttribute:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.setAttributeFactory
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("pName");
            ParameterDescriptor parameterDescriptor_1 = new ParameterDescriptor();
            parameterDescriptor_1.setName("pFactory");
            // Two arguments, a String name and an atg.servlet.AttributeFactory, described in that
            // order by pName and pFactory.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"setAttributeFactory", new String[] { "java.lang.String" , "atg.servlet.AttributeFactory" }, null), new ParameterDescriptor[] { parameterDescriptor , parameterDescriptor_1 });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.setAttributeFactory:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getCookies
        try {
            // Visible and described, marked with PCCexpert; the cookies property uses the same
            // flags.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getCookies", null,null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.getCookies.shortDescription"));
            methodDescriptor.setValue("PCCexpert", "true");
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getCookies:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getSession
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("create");
            // The boolean overload of getSession. Its key differs from the no-argument overload in
            // the next block, so both entries are kept.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getSession", new String[] { "boolean" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getSession:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getSession
        try {
            // The no-argument getSession, hidden. The session property resolves this same overload
            // because a read method takes no arguments.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getSession", null,null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getSession:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getRequestedSessionId
        try {
            // Expert and visible but without a short description, so no bundle key is read here.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getRequestedSessionId", null,null));
            methodDescriptor.setExpert(true);
            methodDescriptor.setHidden(false);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getRequestedSessionId:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.isRequestedSessionIdValid
        try {
            // The three session-id checks below are expert and visible, each with its own bundle
            // key.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"isRequestedSessionIdValid", null,null));
            methodDescriptor.setExpert(true);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.isRequestedSessionIdValid.shortDescription"));
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.isRequestedSessionIdValid:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.isRequestedSessionIdFromCookie
        try {
            // Expert and visible; the requestedSessionIdFromCookie property uses the same flags.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"isRequestedSessionIdFromCookie", null,null));
            methodDescriptor.setExpert(true);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.isRequestedSessionIdFromCookie.shortDescription"));
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.isRequestedSessionIdFromCookie:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.isRequestedSessionIdFromUrl
        try {
            // getSession-style casing matters: isRequestedSessionIdFromUrl and the next block's
            // isRequestedSessionIdFromURL are different method names, each resolved and keyed
            // separately.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"isRequestedSessionIdFromUrl", null,null));
            methodDescriptor.setExpert(true);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.isRequestedSessionIdFromUrl.shortDescription"));
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.isRequestedSessionIdFromUrl:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.isRequestedSessionIdFromURL
        try {
            // If the class declared only one of the two casings, only the block for the other
            // would fail and the rest would still be stored.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"isRequestedSessionIdFromURL", null,null));
            methodDescriptor.setExpert(true);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.isRequestedSessionIdFromURL.shortDescription"));
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.isRequestedSessionIdFromURL:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getReader
        try {
            // Hidden; the reader property resolves it with a java.io.BufferedReader return type.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getReader", null,null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getReader:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getCharacterEncoding
        try {
            // Expert and visible; the characterEncoding property pairs it with the setter in the
            // next block.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getCharacterEncoding", null,null));
            methodDescriptor.setExpert(true);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.getCharacterEncoding.shortDescription"));
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getCharacterEncoding:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.setCharacterEncoding
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("pEncoding");
            // Hidden String setter; the property pairs it with getCharacterEncoding.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"setCharacterEncoding", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.setCharacterEncoding:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.isUserInRole
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("pRole");
            // One String argument; hidden, with no bundle text.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"isUserInRole", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.isUserInRole:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getUserPrincipal
        try {
            // Hidden; the userPrincipal property resolves it with a java.security.Principal return
            // type.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getUserPrincipal", null,null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getUserPrincipal:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.isSecure
        try {
            // Boolean is-getter, hidden; the secure property reads through it.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"isSecure", null,null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.isSecure:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getLocale
        try {
            // getLocale and getLocales are hidden; the locale and locales properties are
            // read-only.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getLocale", null,null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getLocale:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getLocales
        try {
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getLocales", null,null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getLocales:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getRequestDispatcher
        try {
            parameterDescriptor = new ParameterDescriptor();
            parameterDescriptor.setName("pPath");
            // The parameter description comes from the key for getRequestDispatcher param0; as
            // with getHeaders, a missing key drops the entire method entry.
            parameterDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.getRequestDispatcher.param0.shortDescription"));
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getRequestDispatcher", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterDescriptor });
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getRequestDispatcher:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getLocalAddr
        try {
            // The local and remote address and port getters from here on are hidden without bundle
            // text.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getLocalAddr", null,null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getLocalAddr:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getLocalName
        try {
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getLocalName", null,null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getLocalName:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getLocalPort
        try {
            // Hidden int getter; the localPort property exposes it read-only.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getLocalPort", null,null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getLocalPort:");
                th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.getRemotePort
        try {
            // Last method block; after it the filled map is passed to the merge helper, and the
            // result becomes the cached methodDescriptors array.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(MutableHttpServletRequest.class,"getRemotePort", null,null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            propertyMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
        } catch (Throwable th) {
                System.err.println("Error adding method descriptor atg.servlet.MutableHttpServletRequest.getRemotePort:");
                th.printStackTrace();
        }
        
        // layer in inherited methods
        methodDescriptors = mergeSuperclassMethodBeanInfos(MutableHttpServletRequest.class, mutableHttpServletRequestBeanInfo, propertyMap);
    }
    
    //-------------------------------------
    private void generatePropertyDescriptorData() {
        // As in the method generation, this first call makes sure the bundle is loaded before any
        // block below calls getString on it.
        MutableHttpServletRequestBeanInfo mutableHttpServletRequestBeanInfo = getMutableHttpServletRequestBeanInfo();
        // Keyed by property name, so a second descriptor with the same name would replace the
        // first; every name built below appears once, and names that differ only in letter case,
        // such as requestedSessionIdFromURL and requestedSessionIdFromUrl, are separate keys.
        ConcurrentHashMap propertyMap = new ConcurrentHashMap(); // used internally during construction
        // Reused by every block; each put comes last, so a block that throws leaves nothing of its
        // descriptor in the map.
        PropertyDescriptor propertyDescriptor;
        
        // generate property descriptors
        
        // atg.servlet.MutableHttpServletRequest.remoteAddr
        try {
            // This PropertyDescriptor constructor takes the name plus read and write Method
            // objects and throws IntrospectionException if they are inconsistent, for example a
            // String getter with an int setter. The fourth argument to methodReferenceFor names
            // the return type, void for setters.
            propertyDescriptor = new PropertyDescriptor("remoteAddr", 
                methodReferenceFor(MutableHttpServletRequest.class,"getRemoteAddr",null,"java.lang.String"),
                methodReferenceFor(MutableHttpServletRequest.class,"setRemoteAddr",new String[] { "java.lang.String" },"void"));
            // Not bound, so the descriptor promises no PropertyChangeEvent when the value changes.
            propertyDescriptor.setBound(false);
            // Not constrained, so no vetoable change events are promised either.
            propertyDescriptor.setConstrained(false);
            // With no editor class set, standard JavaBeans tools look for an editor by the
            // property's type.
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.remoteAddr.shortDescription"));
            // The key is the name given to the constructor, here "remoteAddr".
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.remoteAddr:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.localPort
        try {
            // A null write method makes the property read-only; localPort is also hidden.
            propertyDescriptor = new PropertyDescriptor("localPort", 
                methodReferenceFor(MutableHttpServletRequest.class,"getLocalPort",null,"int"),
                null);
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(true);
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.localPort:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.userPrincipal
        try {
            // Read-only and hidden; the return type name must match getUserPrincipal's declared
            // type for the lookup.
            propertyDescriptor = new PropertyDescriptor("userPrincipal", 
                methodReferenceFor(MutableHttpServletRequest.class,"getUserPrincipal",null,"java.security.Principal"),
                null);
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(true);
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.userPrincipal:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.request
        try {
            // Read and write, both typed javax.servlet.http.HttpServletRequest; hidden like its
            // two method entries.
            propertyDescriptor = new PropertyDescriptor("request", 
                methodReferenceFor(MutableHttpServletRequest.class,"getRequest",null,"javax.servlet.http.HttpServletRequest"),
                methodReferenceFor(MutableHttpServletRequest.class,"setRequest",new String[] { "javax.servlet.http.HttpServletRequest" },"void"));
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(true);
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.request:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.contentLength
        try {
            // Both accessors use int, so the constructor's type check passes for contentLength.
            propertyDescriptor = new PropertyDescriptor("contentLength", 
                methodReferenceFor(MutableHttpServletRequest.class,"getContentLength",null,"int"),
                methodReferenceFor(MutableHttpServletRequest.class,"setContentLength",new String[] { "int" },"void"));
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(true);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.contentLength.shortDescription"));
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.contentLength:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.authType
        try {
            // Expert and visible, with a bundle description for authType.
            propertyDescriptor = new PropertyDescriptor("authType", 
                methodReferenceFor(MutableHttpServletRequest.class,"getAuthType",null,"java.lang.String"),
                methodReferenceFor(MutableHttpServletRequest.class,"setAuthType",new String[] { "java.lang.String" },"void"));
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(true);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.authType.shortDescription"));
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.authType:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.remoteUser
        try {
            // Expert and visible, with its own bundle key.
            propertyDescriptor = new PropertyDescriptor("remoteUser", 
                methodReferenceFor(MutableHttpServletRequest.class,"getRemoteUser",null,"java.lang.String"),
                methodReferenceFor(MutableHttpServletRequest.class,"setRemoteUser",new String[] { "java.lang.String" },"void"));
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(true);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.remoteUser.shortDescription"));
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.remoteUser:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.attributeNames
        try {
            // Read-only Enumeration property, hidden.
            propertyDescriptor = new PropertyDescriptor("attributeNames", 
                methodReferenceFor(MutableHttpServletRequest.class,"getAttributeNames",null,"java.util.Enumeration"),
                null);
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(true);
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.attributeNames:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.pathInfo
        try {
            // Expert and visible without a description, so this block never touches the bundle.
            propertyDescriptor = new PropertyDescriptor("pathInfo", 
                methodReferenceFor(MutableHttpServletRequest.class,"getPathInfo",null,"java.lang.String"),
                methodReferenceFor(MutableHttpServletRequest.class,"setPathInfo",new String[] { "java.lang.String" },"void"));
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(true);
            propertyDescriptor.setHidden(false);
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.pathInfo:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.serverName
        try {
            // Read and write String, expert, with a bundle description.
            propertyDescriptor = new PropertyDescriptor("serverName", 
                methodReferenceFor(MutableHttpServletRequest.class,"getServerName",null,"java.lang.String"),
                methodReferenceFor(MutableHttpServletRequest.class,"setServerName",new String[] { "java.lang.String" },"void"));
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(true);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.serverName.shortDescription"));
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.serverName:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.inputStream
        try {
            // Both accessors use javax.servlet.ServletInputStream; hidden.
            propertyDescriptor = new PropertyDescriptor("inputStream", 
                methodReferenceFor(MutableHttpServletRequest.class,"getInputStream",null,"javax.servlet.ServletInputStream"),
                methodReferenceFor(MutableHttpServletRequest.class,"setInputStream",new String[] { "javax.servlet.ServletInputStream" },"void"));
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(true);
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.inputStream:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.reader
        try {
            // Read-only; getReader has no matching setter here.
            propertyDescriptor = new PropertyDescriptor("reader", 
                methodReferenceFor(MutableHttpServletRequest.class,"getReader",null,"java.io.BufferedReader"),
                null);
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(true);
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.reader:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.remotePort
        try {
            // Read-only int, hidden.
            propertyDescriptor = new PropertyDescriptor("remotePort", 
                methodReferenceFor(MutableHttpServletRequest.class,"getRemotePort",null,"int"),
                null);
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(true);
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.remotePort:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.characterEncoding
        try {
            // Read and write String, expert and visible.
            propertyDescriptor = new PropertyDescriptor("characterEncoding", 
                methodReferenceFor(MutableHttpServletRequest.class,"getCharacterEncoding",null,"java.lang.String"),
                methodReferenceFor(MutableHttpServletRequest.class,"setCharacterEncoding",new String[] { "java.lang.String" },"void"));
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(true);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.characterEncoding.shortDescription"));
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.characterEncoding:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.servletPath
        try {
            // Read and write String, expert and visible, with a bundle description.
            propertyDescriptor = new PropertyDescriptor("servletPath", 
                methodReferenceFor(MutableHttpServletRequest.class,"getServletPath",null,"java.lang.String"),
                methodReferenceFor(MutableHttpServletRequest.class,"setServletPath",new String[] { "java.lang.String" },"void"));
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(true);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.servletPath.shortDescription"));
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.servletPath:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.contextPath
        try {
            // Read and write, hidden, no description.
            propertyDescriptor = new PropertyDescriptor("contextPath", 
                methodReferenceFor(MutableHttpServletRequest.class,"getContextPath",null,"java.lang.String"),
                methodReferenceFor(MutableHttpServletRequest.class,"setContextPath",new String[] { "java.lang.String" },"void"));
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(true);
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.contextPath:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.headerNames
        try {
            // Read-only Enumeration, hidden.
            propertyDescriptor = new PropertyDescriptor("headerNames", 
                methodReferenceFor(MutableHttpServletRequest.class,"getHeaderNames",null,"java.util.Enumeration"),
                null);
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(true);
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.headerNames:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.protocol
        try {
            // Read and write String, expert and visible.
            propertyDescriptor = new PropertyDescriptor("protocol", 
                methodReferenceFor(MutableHttpServletRequest.class,"getProtocol",null,"java.lang.String"),
                methodReferenceFor(MutableHttpServletRequest.class,"setProtocol",new String[] { "java.lang.String" },"void"));
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(true);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.protocol.shortDescription"));
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.protocol:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.contentType
        try {
            // Read and write String; like its method entry it is not expert yet carries the
            // PCCexpert attribute.
            propertyDescriptor = new PropertyDescriptor("contentType", 
                methodReferenceFor(MutableHttpServletRequest.class,"getContentType",null,"java.lang.String"),
                methodReferenceFor(MutableHttpServletRequest.class,"setContentType",new String[] { "java.lang.String" },"void"));
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.contentType.shortDescription"));
            // The attribute value is the String "true", set through setValue just as on the method
            // descriptors.
            propertyDescriptor.setValue("PCCexpert", "true");
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.contentType:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.requestedSessionIdValid
        try {
            // The read method uses the is prefix with a boolean return, which JavaBeans accepts
            // for boolean properties; no setter.
            propertyDescriptor = new PropertyDescriptor("requestedSessionIdValid", 
                methodReferenceFor(MutableHttpServletRequest.class,"isRequestedSessionIdValid",null,"boolean"),
                null);
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(true);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.requestedSessionIdValid.shortDescription"));
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.requestedSessionIdValid:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.locale
        try {
            // Read-only Locale, hidden.
            propertyDescriptor = new PropertyDescriptor("locale", 
                methodReferenceFor(MutableHttpServletRequest.class,"getLocale",null,"java.util.Locale"),
                null);
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(true);
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.locale:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.requestedSessionId
        try {
            // Expert and visible without a description, so no bundle lookup happens here.
            propertyDescriptor = new PropertyDescriptor("requestedSessionId", 
                methodReferenceFor(MutableHttpServletRequest.class,"getRequestedSessionId",null,"java.lang.String"),
                null);
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(true);
            propertyDescriptor.setHidden(false);
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.requestedSessionId:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.secure
        try {
            // Read-only boolean via isSecure, hidden.
            propertyDescriptor = new PropertyDescriptor("secure", 
                methodReferenceFor(MutableHttpServletRequest.class,"isSecure",null,"boolean"),
                null);
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(true);
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.secure:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.requestedSessionIdFromURL
        try {
            // Uses the all-capitals URL method; its separate lowercase sibling is built as
            // requestedSessionIdFromUrl further down.
            propertyDescriptor = new PropertyDescriptor("requestedSessionIdFromURL", 
                methodReferenceFor(MutableHttpServletRequest.class,"isRequestedSessionIdFromURL",null,"boolean"),
                null);
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(true);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.requestedSessionIdFromURL.shortDescription"));
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.requestedSessionIdFromURL:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.requestedSessionIdFromCookie
        try {
            // Read-only boolean, expert, with a bundle description.
            propertyDescriptor = new PropertyDescriptor("requestedSessionIdFromCookie", 
                methodReferenceFor(MutableHttpServletRequest.class,"isRequestedSessionIdFromCookie",null,"boolean"),
                null);
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(true);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.requestedSessionIdFromCookie.shortDescription"));
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.requestedSessionIdFromCookie:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.session
        try {
            // Resolved with a null type array, so the no-argument getSession is the read method.
            // Example: getSession(boolean) has one parameter and could not serve as a property
            // getter.
            propertyDescriptor = new PropertyDescriptor("session", 
                methodReferenceFor(MutableHttpServletRequest.class,"getSession",null,"javax.servlet.http.HttpSession"),
                null);
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(true);
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.session:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.localName
        try {
            // Read-only String, hidden.
            propertyDescriptor = new PropertyDescriptor("localName", 
                methodReferenceFor(MutableHttpServletRequest.class,"getLocalName",null,"java.lang.String"),
                null);
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(true);
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.localName:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.locales
        try {
            // Read-only Enumeration, hidden.
            propertyDescriptor = new PropertyDescriptor("locales", 
                methodReferenceFor(MutableHttpServletRequest.class,"getLocales",null,"java.util.Enumeration"),
                null);
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(true);
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.locales:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.scheme
        try {
            // Read and write String, expert, with a bundle description.
            propertyDescriptor = new PropertyDescriptor("scheme", 
                methodReferenceFor(MutableHttpServletRequest.class,"getScheme",null,"java.lang.String"),
                methodReferenceFor(MutableHttpServletRequest.class,"setScheme",new String[] { "java.lang.String" },"void"));
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(true);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.scheme.shortDescription"));
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.scheme:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.serverPort
        try {
            // Read and write int; the getter and setter types agree, as the constructor requires.
            propertyDescriptor = new PropertyDescriptor("serverPort", 
                methodReferenceFor(MutableHttpServletRequest.class,"getServerPort",null,"int"),
                methodReferenceFor(MutableHttpServletRequest.class,"setServerPort",new String[] { "int" },"void"));
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(true);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.serverPort.shortDescription"));
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.serverPort:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.pathTranslated
        try {
            // Visible, not expert, with the PCCexpert attribute set below.
            propertyDescriptor = new PropertyDescriptor("pathTranslated", 
                methodReferenceFor(MutableHttpServletRequest.class,"getPathTranslated",null,"java.lang.String"),
                methodReferenceFor(MutableHttpServletRequest.class,"setPathTranslated",new String[] { "java.lang.String" },"void"));
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.pathTranslated.shortDescription"));
            propertyDescriptor.setValue("PCCexpert", "true");
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.pathTranslated:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.queryString
        try {
            // Same flags as pathTranslated: visible, described, marked PCCexpert.
            propertyDescriptor = new PropertyDescriptor("queryString", 
                methodReferenceFor(MutableHttpServletRequest.class,"getQueryString",null,"java.lang.String"),
                methodReferenceFor(MutableHttpServletRequest.class,"setQueryString",new String[] { "java.lang.String" },"void"));
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.queryString.shortDescription"));
            propertyDescriptor.setValue("PCCexpert", "true");
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.queryString:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.remoteHost
        try {
            // Read and write String, visible in the default view with a description.
            propertyDescriptor = new PropertyDescriptor("remoteHost", 
                methodReferenceFor(MutableHttpServletRequest.class,"getRemoteHost",null,"java.lang.String"),
                methodReferenceFor(MutableHttpServletRequest.class,"setRemoteHost",new String[] { "java.lang.String" },"void"));
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.remoteHost.shortDescription"));
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.remoteHost:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.localAddr
        try {
            // Read-only String, hidden.
            propertyDescriptor = new PropertyDescriptor("localAddr", 
                methodReferenceFor(MutableHttpServletRequest.class,"getLocalAddr",null,"java.lang.String"),
                null);
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(true);
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.localAddr:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.requestURL
        try {
            // Read-only, typed java.lang.StringBuffer to match getRequestURL's declared return
            // type.
            propertyDescriptor = new PropertyDescriptor("requestURL", 
                methodReferenceFor(MutableHttpServletRequest.class,"getRequestURL",null,"java.lang.StringBuffer"),
                null);
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(true);
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.requestURL:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.requestURI
        try {
            // Read and write String, visible, with a bundle description.
            propertyDescriptor = new PropertyDescriptor("requestURI", 
                methodReferenceFor(MutableHttpServletRequest.class,"getRequestURI",null,"java.lang.String"),
                methodReferenceFor(MutableHttpServletRequest.class,"setRequestURI",new String[] { "java.lang.String" },"void"));
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.requestURI.shortDescription"));
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.requestURI:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.cookies
        try {
            // Array types are named with brackets, here javax.servlet.http.Cookie[]; read-only,
            // visible, marked PCCexpert.
            propertyDescriptor = new PropertyDescriptor("cookies", 
                methodReferenceFor(MutableHttpServletRequest.class,"getCookies",null,"javax.servlet.http.Cookie[]"),
                null);
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.cookies.shortDescription"));
            propertyDescriptor.setValue("PCCexpert", "true");
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.cookies:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.requestedSessionIdFromUrl
        try {
            // Separate from requestedSessionIdFromURL; both names end up in the map as distinct
            // keys.
            propertyDescriptor = new PropertyDescriptor("requestedSessionIdFromUrl", 
                methodReferenceFor(MutableHttpServletRequest.class,"isRequestedSessionIdFromUrl",null,"boolean"),
                null);
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(true);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.requestedSessionIdFromUrl.shortDescription"));
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.requestedSessionIdFromUrl:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.parameterMap
        try {
            // Read-only java.util.Map, hidden.
            propertyDescriptor = new PropertyDescriptor("parameterMap", 
                methodReferenceFor(MutableHttpServletRequest.class,"getParameterMap",null,"java.util.Map"),
                null);
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(true);
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.parameterMap:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.requestURISet
        try {
            // Read-only boolean via isRequestURISet, hidden.
            propertyDescriptor = new PropertyDescriptor("requestURISet", 
                methodReferenceFor(MutableHttpServletRequest.class,"isRequestURISet",null,"boolean"),
                null);
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(true);
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.requestURISet:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.method
        try {
            // The property name "method" refers to the request's getMethod and setMethod
            // accessors, not to reflection.
            propertyDescriptor = new PropertyDescriptor("method", 
                methodReferenceFor(MutableHttpServletRequest.class,"getMethod",null,"java.lang.String"),
                methodReferenceFor(MutableHttpServletRequest.class,"setMethod",new String[] { "java.lang.String" },"void"));
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("MutableHttpServletRequest.method.shortDescription"));
            propertyDescriptor.setValue("PCCexpert", "true");
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.method:");
            th.printStackTrace();
        }
        
        // atg.servlet.MutableHttpServletRequest.parameterNames
        try {
            // Last property block; afterwards the map is merged with inherited properties and the
            // result becomes the cached array.
            propertyDescriptor = new PropertyDescriptor("parameterNames", 
                methodReferenceFor(MutableHttpServletRequest.class,"getParameterNames",null,"java.util.Enumeration"),
                null);
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(true);
            propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.servlet.MutableHttpServletRequest.parameterNames:");
            th.printStackTrace();
        }
        
        // layer in inherited properties
        propertyDescriptors = mergeSuperclassPropertyBeanInfos(MutableHttpServletRequest.class, mutableHttpServletRequestBeanInfo, propertyMap);
    }
    
    /**
     * Get the bean descriptor for the MutableHttpServletRequest class
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        // Lazy build: the first call, or the first one after setBeanDescriptor(null), runs
        // generation; later calls return the cached object.
        if (beanDescriptor == null) {
            generateBeanDescriptorData();
        }
        // Returns the shared static object, so every instance of this class hands out the same
        // descriptor.
        return beanDescriptor;
    }
    
    
    /**
     * Writes the static field, so the replacement affects every instance;
     * generateBeanDescriptorData also routes its result through this method on the shared
     * instance.
     */
    @Override
    public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
        beanDescriptor = pBeanDescriptor;
    }
    
    
    @Override
    public EventSetDescriptor[] getEventSetDescriptors() {
        // Generation runs whenever the field is null, including after a merge that returned null.
        if (eventSetDescriptors == null) {
            generateEventSetDescriptorData();
        }
        // Returns the shared array itself rather than a copy.
        return eventSetDescriptors;
    }
    
    
    /**
     * Replaces the static event set cache for every instance; passing null makes the next get
     * regenerate.
     */
    @Override
    public void setEventSetDescriptors(EventSetDescriptor[] pDescriptors) {
        eventSetDescriptors = pDescriptors;
    }
    
    
    @Override
    public MethodDescriptor[] getMethodDescriptors() {
        // The first call builds every local method descriptor, each in its own try block, then
        // merges; later calls reuse the result.
        if (methodDescriptors == null) {
            generateMethodDescriptorData();
        }
        // The same array object goes to every caller.
        return methodDescriptors;
    }

    
    /**
     * Replaces the static method cache for all instances; null triggers regeneration on the next
     * get.
     */
    @Override
    public void setMethodDescriptors(MethodDescriptor[] pDescriptors) {
        methodDescriptors = pDescriptors;
    }
    
    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        // The first call builds every local property descriptor and merges inherited ones; the
        // result is then reused.
        if (propertyDescriptors == null) {
            generatePropertyDescriptorData();
        }
        // Returns the shared array; element changes by a caller are visible to later callers.
        return propertyDescriptors;
    }
    
    
    
    /**
     * Replaces the static property cache for all instances; passing null makes
     * getPropertyDescriptors rebuild on its next call.
     */
    @Override
    public void setPropertyDescriptors(PropertyDescriptor[] pDescriptors) {
        propertyDescriptors = pDescriptors;
    }
}

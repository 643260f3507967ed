/*
 * Supplies JavaBeans introspection metadata for CgiServlet: a bean descriptor, method descriptors,
 * property descriptors and event set descriptors. Each public getter builds its data on first use
 * into a static field that every instance shares. The text for short descriptions and the icon
 * comes from a resource bundle. Each result is then merged with superclass information through the
 * GeneratedBeanInfo helpers. Method descriptors are gathered in a map keyed by signature, and
 * properties in a map keyed by name, before that merge. The setters overwrite the same static
 * fields, so later getter calls return the replacement and do not rebuild it.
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

/**
* <code>CgiServlet</code> JavaBeans&trade; Information Class.
**/

public class CgiServletBeanInfo extends GeneratedBeanInfo {
    public static String beanInfoGeneratorVersion = "$Id$";
    
    //-----------------------------------------------------------------
    // Class Variables
    static CgiServletBeanInfo  mBeanInfo      = null;
    /**
     * Shared by all instances; null means the bean descriptor has not been built yet, and
     * getBeanDescriptor uses that to decide whether to generate it.
     */
    static BeanDescriptor      beanDescriptor = null;
    /**
     * Null until the event set merge runs; if the merge helper ever returns null,
     * getEventSetDescriptors regenerates on every call.
     */
    static EventSetDescriptor  [] eventSetDescriptors = null;
    /**
     * Null until generateMethodDescriptorData runs; it holds the merged result, not only the
     * CgiServlet-specific entries.
     */
    static MethodDescriptor    [] methodDescriptors   = null;
    /**
     * Null until generatePropertyDescriptorData runs; it holds the merged result of this class's
     * six properties and whatever the superclass merge adds.
     */
    static PropertyDescriptor  [] propertyDescriptors = null;
    /**
     * Filled lazily by _initResourceBundle; the generate methods read this field directly with no
     * null check, so it must be loaded before any of them looks up a string.
     */
    static ResourceBundle      mResourceBundle = null;
    
    //-----------------------------------------------------------------
    // Initializer Functions
    private static synchronized ResourceBundle _initResourceBundle(){
        // The method is synchronized on the class, so concurrent first callers load the bundle
        // only once. getBundle uses the default locale and throws MissingResourceException if no
        // matching bundle exists.
        if (mResourceBundle == null) {
            mResourceBundle = ResourceBundle.getBundle("atg.servlet.ServletBeanInfoResources");
        }
        return mResourceBundle;
    }
    
    /**
     * Returns the single shared instance, creating it on first call, and loads the resource bundle
     * as a side effect. The descriptors built below are attached to this shared instance, which
     * need not be the object the getter was called on.
     */
    private CgiServletBeanInfo getCgiServletBeanInfo() {
        // This must run before anything reads mResourceBundle, because every generate method calls
        // this accessor first and then uses the bundle field directly.
        _initResourceBundle();
        if (CgiServletBeanInfo.mBeanInfo == null){
            CgiServletBeanInfo.mBeanInfo = new CgiServletBeanInfo();
        }
        return CgiServletBeanInfo.mBeanInfo;
    }
    
    /**
     * Builds the whole-bean descriptor for CgiServlet. Its getString calls sit outside any try
     * block, so a missing key throws MissingResourceException out of getBeanDescriptor, and the
     * static field stays assigned but without the remaining attributes set.
     */
    private void generateBeanDescriptorData() {
        CgiServletBeanInfo currentBeanInfo = getCgiServletBeanInfo();
        // The descriptor is stored in the static field before it is filled in, so the object is
        // the one later returned by getBeanDescriptor.
        beanDescriptor = new BeanDescriptor(atg.servlet.CgiServlet.class);
        beanDescriptor.setExpert(false);
        beanDescriptor.setHidden(false);
        // Bundle keys follow the pattern CgiServlet.<feature>.shortDescription; the two category
        // values below are fixed strings rather than bundle lookups.
        beanDescriptor.setShortDescription(mResourceBundle.getString("CgiServlet.shortDescription"));
        // BeanDescriptor BeanDescriptor.functionalComponentCategory
        beanDescriptor.setValue("functionalComponentCategory","Services");
        // BeanDescriptor BeanDescriptor.featureComponentCategory
        beanDescriptor.setValue("featureComponentCategory","Pipeline");
        // BeanDescriptor BeanDescriptor.icon
        beanDescriptor.setValue("icon",mResourceBundle.getString("CgiServlet.icon"));
        // setBeanDescriptor writes the same static field, so this only routes the object through
        // the setter on the shared instance. The merge that follows receives that instance.
        currentBeanInfo.setBeanDescriptor(beanDescriptor);
        // AttributeBeanInfos merging.
        mergeSuperclassAttributeBeanInfos(atg.servlet.CgiServlet.class, currentBeanInfo);
    }
    
    /**
     * CgiServlet declares no event sets of its own here: the empty map is handed to the merge, so
     * the result comes entirely from superclass information.
     */
    private void generateEventSetDescriptorData() {
        // EventSetDescriptor Attributes
        CgiServletBeanInfo currentBeanInfo = getCgiServletBeanInfo();
        // This map must be created fresh on every call because the merge reads it as this class's
        // own contribution.
        ConcurrentHashMap classEventSets = new ConcurrentHashMap();
        eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.servlet.CgiServlet.class, currentBeanInfo, classEventSets);
    }
    
    /**
     * Builds one descriptor per CgiServlet method, each in its own try block. A lookup failure or
     * a missing bundle key is printed to stderr and skips only that method, and the others are
     * still added. Getters, doStartService, service, serviceSSI, serviceRequest and
     * setSendInputToSSI are marked hidden. The remaining setters and getSendInputToSSI are visible
     * and get a bundle short description.
     */
    private void generateMethodDescriptorData() {
        CgiServletBeanInfo currentBeanInfo = getCgiServletBeanInfo();
        // Both variables are reused across the blocks. Each block reassigns them before calling
        // put, so a failure in one block never stores the previous block's descriptor a second
        // time.
        MethodDescriptor methodDescriptor = null;
        ParameterDescriptor paramDescriptor = null;
        // Keyed by methodSignature of the reflected method, so two blocks resolving to the same
        // signature would leave only the later descriptor.
        ConcurrentHashMap classMethods = new ConcurrentHashMap();
        
        // MethodDescriptor for void setSendInputToSSI(boolean);
        try {
            paramDescriptor = new ParameterDescriptor();
            paramDescriptor.setName("pSendInputToSSI");
            // Looks the method up by name and by parameter type names given as strings; the
            // ParameterDescriptor array must list names in the same order as those types.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.CgiServlet.class, "setSendInputToSSI", new String[]{"boolean"}, null), new ParameterDescriptor[]{paramDescriptor});
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            classMethods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable oops) {
            System.err.println("Error adding method descriptor atg.servlet.CgiServlet.setSendInputToSSI:");
            oops.printStackTrace();
        }
        
        // MethodDescriptor for boolean getSendInputToSSI();
        try {
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.CgiServlet.class, "getSendInputToSSI", null, null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(false);
            // Only visible descriptors read a short description, so a hidden method needs no
            // bundle entry, but a visible one fails its block if its key is absent.
            methodDescriptor.setShortDescription(mResourceBundle.getString("CgiServlet.getSendInputToSSI.shortDescription"));
            classMethods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable oops) {
            System.err.println("Error adding method descriptor atg.servlet.CgiServlet.getSendInputToSSI:");
            oops.printStackTrace();
        }
        
        // MethodDescriptor for void doStartService();
        try {
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.CgiServlet.class, "doStartService", null, null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            classMethods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable oops) {
            System.err.println("Error adding method descriptor atg.servlet.CgiServlet.doStartService:");
            oops.printStackTrace();
        }
        
        // MethodDescriptor for void service(DynamoHttpServletRequest, DynamoHttpServletResponse);
        try {
            ParameterDescriptor requestParam = new ParameterDescriptor();
            requestParam.setName("pRequest");
            ParameterDescriptor responseParam = new ParameterDescriptor();
            responseParam.setName("pResponse");
            // The request and response names pair positionally with the two type names, so
            // pRequest describes the DynamoHttpServletRequest parameter.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.CgiServlet.class, "service", new String[]{"atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse"}, null), new ParameterDescriptor[]{requestParam, responseParam});
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            classMethods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable oops) {
            System.err.println("Error adding method descriptor atg.servlet.CgiServlet.service:");
            oops.printStackTrace();
        }
        
        // MethodDescriptor for void serviceSSI(DynamoHttpServletRequest, DynamoHttpServletResponse, boolean, boolean);
        try {
            ParameterDescriptor requestParam = new ParameterDescriptor();
            requestParam.setName("pRequest");
            ParameterDescriptor responseParam = new ParameterDescriptor();
            responseParam.setName("pResponse");
            ParameterDescriptor isCgiParam = new ParameterDescriptor();
            isCgiParam.setName("pIsCgi");
            ParameterDescriptor doPassRequestsParam = new ParameterDescriptor();
            doPassRequestsParam.setName("pDoPassRequests");
            // Four parameters: pIsCgi and pDoPassRequests map to the two boolean types in the
            // order given.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.CgiServlet.class, "serviceSSI", new String[]{"atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse", "boolean", "boolean"}, null), new ParameterDescriptor[]{requestParam, responseParam, isCgiParam, doPassRequestsParam});
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            classMethods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable oops) {
            System.err.println("Error adding method descriptor atg.servlet.CgiServlet.serviceSSI:");
            oops.printStackTrace();
        }
        
        // MethodDescriptor for void serviceRequest(DynamoHttpServletRequest, DynamoHttpServletResponse, boolean, boolean, boolean);
        try {
            ParameterDescriptor requestParam = new ParameterDescriptor();
            requestParam.setName("pRequest");
            ParameterDescriptor responseParam = new ParameterDescriptor();
            responseParam.setName("pResponse");
            ParameterDescriptor isCgiParam = new ParameterDescriptor();
            isCgiParam.setName("pIsCgi");
            ParameterDescriptor doPassRequestsParam = new ParameterDescriptor();
            doPassRequestsParam.setName("pDoPassRequests");
            ParameterDescriptor doInputParam = new ParameterDescriptor();
            doInputParam.setName("pDoInput");
            // Five parameters; the three booleans are distinguished only by position, so pIsCgi,
            // pDoPassRequests and pDoInput must keep this order to match the method.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.CgiServlet.class, "serviceRequest", new String[]{"atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse", "boolean", "boolean", "boolean"}, null), new ParameterDescriptor[]{requestParam, responseParam, isCgiParam, doPassRequestsParam, doInputParam});
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            classMethods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable oops) {
            System.err.println("Error adding method descriptor atg.servlet.CgiServlet.serviceRequest:");
            oops.printStackTrace();
        }
        
        // MethodDescriptor for void setRunCommand(String);
        try {
            paramDescriptor = new ParameterDescriptor();
            paramDescriptor.setName("pCommand");
            // Both setRunCommand and setCgiMimeType take a String; the method name keeps their
            // lookups apart.
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.CgiServlet.class, "setRunCommand", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{paramDescriptor});
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(mResourceBundle.getString("CgiServlet.setRunCommand.shortDescription"));
            classMethods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable oops) {
            System.err.println("Error adding method descriptor atg.servlet.CgiServlet.setRunCommand:");
            oops.printStackTrace();
        }
        
        // MethodDescriptor for String getRunCommand();
        try {
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.CgiServlet.class, "getRunCommand", null, null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            classMethods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable oops) {
            System.err.println("Error adding method descriptor atg.servlet.CgiServlet.getRunCommand:");
            oops.printStackTrace();
        }
        
        // MethodDescriptor for void setCgiDirectoryMap(Properties);
        try {
            paramDescriptor = new ParameterDescriptor();
            paramDescriptor.setName("pMap");
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.CgiServlet.class, "setCgiDirectoryMap", new String[]{"java.util.Properties"}, null), new ParameterDescriptor[]{paramDescriptor});
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(mResourceBundle.getString("CgiServlet.setCgiDirectoryMap.shortDescription"));
            classMethods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable oops) {
            System.err.println("Error adding method descriptor atg.servlet.CgiServlet.setCgiDirectoryMap:");
            oops.printStackTrace();
        }
        
        // MethodDescriptor for Properties getCgiDirectoryMap();
        try {
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.CgiServlet.class, "getCgiDirectoryMap", null, null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            classMethods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable oops) {
            System.err.println("Error adding method descriptor atg.servlet.CgiServlet.getCgiDirectoryMap:");
            oops.printStackTrace();
        }
        
        // MethodDescriptor for void setMimeTyper(MimeTyper);
        try {
            paramDescriptor = new ParameterDescriptor();
            paramDescriptor.setName("pMimeTyper");
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.CgiServlet.class, "setMimeTyper", new String[]{"atg.servlet.MimeTyper"}, null), new ParameterDescriptor[]{paramDescriptor});
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(mResourceBundle.getString("CgiServlet.setMimeTyper.shortDescription"));
            classMethods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable oops) {
            System.err.println("Error adding method descriptor atg.servlet.CgiServlet.setMimeTyper:");
            oops.printStackTrace();
        }
        
        // MethodDescriptor for MimeTyper getMimeTyper();
        try {
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.CgiServlet.class, "getMimeTyper", null, null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            classMethods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable oops) {
            System.err.println("Error adding method descriptor atg.servlet.CgiServlet.getMimeTyper:");
            oops.printStackTrace();
        }
        
        // MethodDescriptor for void setCgiMimeType(String);
        try {
            paramDescriptor = new ParameterDescriptor();
            paramDescriptor.setName("pCgiMimeType");
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.CgiServlet.class, "setCgiMimeType", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{paramDescriptor});
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(mResourceBundle.getString("CgiServlet.setCgiMimeType.shortDescription"));
            classMethods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable oops) {
            System.err.println("Error adding method descriptor atg.servlet.CgiServlet.setCgiMimeType:");
            oops.printStackTrace();
        }
        
        // MethodDescriptor for String getCgiMimeType();
        try {
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.CgiServlet.class, "getCgiMimeType", null, null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            classMethods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable oops) {
            System.err.println("Error adding method descriptor atg.servlet.CgiServlet.getCgiMimeType:");
            oops.printStackTrace();
        }
        
        // MethodDescriptor for void setParsingOutput(boolean);
        try {
            paramDescriptor = new ParameterDescriptor();
            paramDescriptor.setName("pParsingOutput");
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.CgiServlet.class, "setParsingOutput", new String[]{"boolean"}, null), new ParameterDescriptor[]{paramDescriptor});
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription(mResourceBundle.getString("CgiServlet.setParsingOutput.shortDescription"));
            classMethods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable oops) {
            System.err.println("Error adding method descriptor atg.servlet.CgiServlet.setParsingOutput:");
            oops.printStackTrace();
        }
        
        // MethodDescriptor for boolean isParsingOutput();
        try {
            methodDescriptor = new MethodDescriptor(methodReferenceFor(atg.servlet.CgiServlet.class, "isParsingOutput", null, null));
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            classMethods.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
        } catch (Throwable oops) {
            System.err.println("Error adding method descriptor atg.servlet.CgiServlet.isParsingOutput:");
            oops.printStackTrace();
        }
        // Merges the collected map with superclass method information; descriptors that failed
        // above are simply absent from the result.
        methodDescriptors = mergeSuperclassMethodBeanInfos(atg.servlet.CgiServlet.class, currentBeanInfo, classMethods);
    }
    
    /**
     * Declares six read/write properties, each pairing an explicitly named getter with a setter.
     * The PropertyDescriptor constructor throws IntrospectionException if the pair is
     * inconsistent, for example if the getter's return type differs from the setter's parameter
     * type. That exception is caught per property, so the other properties are still registered.
     */
    private void generatePropertyDescriptorData() {
        CgiServletBeanInfo currentBeanInfo = getCgiServletBeanInfo();
        PropertyDescriptor propertyDescriptor = null;
        ConcurrentHashMap classProperties = new ConcurrentHashMap();
        
        // Property BeanProperty.runCommand
        // Property Attributes
        try {
            // Example: runCommand is read by getRunCommand, whose return type is given as
            // java.lang.String, and written by setRunCommand(String), whose return type is given
            // as void.
            propertyDescriptor = new PropertyDescriptor("runCommand", methodReferenceFor(atg.servlet.CgiServlet.class, "getRunCommand", null, "java.lang.String"),methodReferenceFor(atg.servlet.CgiServlet.class, "setRunCommand", new String[]{"java.lang.String"}, "void"));
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            // Passing null leaves no specific editor attached, so tools fall back to locating an
            // editor by the property's type.
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("CgiServlet.runCommand.shortDescription"));
            // Keyed by property name, so a later entry with the same name replaces an earlier one
            // before the merge.
            classProperties.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable oops) {
            System.err.println("Error adding property descriptor atg.servlet.CgiServlet.runCommand:");
            oops.printStackTrace();
        }
        
        // Property BeanProperty.parsingOutput
        // Property Attributes
        try {
            // The boolean property uses the isParsingOutput reader rather than a get-prefixed
            // name, so the reader is named explicitly here.
            propertyDescriptor = new PropertyDescriptor("parsingOutput", methodReferenceFor(atg.servlet.CgiServlet.class, "isParsingOutput", null, "boolean"),methodReferenceFor(atg.servlet.CgiServlet.class, "setParsingOutput", new String[]{"boolean"}, "void"));
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("CgiServlet.parsingOutput.shortDescription"));
            classProperties.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable oops) {
            System.err.println("Error adding property descriptor atg.servlet.CgiServlet.parsingOutput:");
            oops.printStackTrace();
        }
        
        // Property BeanProperty.sendInputToSSI
        // Property Attributes
        try {
            // Unlike parsingOutput, this boolean property uses a get-prefixed reader,
            // getSendInputToSSI.
            propertyDescriptor = new PropertyDescriptor("sendInputToSSI", methodReferenceFor(atg.servlet.CgiServlet.class, "getSendInputToSSI", null, "boolean"),methodReferenceFor(atg.servlet.CgiServlet.class, "setSendInputToSSI", new String[]{"boolean"}, "void"));
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("CgiServlet.sendInputToSSI.shortDescription"));
            classProperties.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable oops) {
            System.err.println("Error adding property descriptor atg.servlet.CgiServlet.sendInputToSSI:");
            oops.printStackTrace();
        }
        
        // Property BeanProperty.mimeTyper
        // Property Attributes
        try {
            // The property type here is atg.servlet.MimeTyper, and the reader and writer must both
            // use that exact class for the descriptor to be accepted.
            propertyDescriptor = new PropertyDescriptor("mimeTyper", methodReferenceFor(atg.servlet.CgiServlet.class, "getMimeTyper", null, "atg.servlet.MimeTyper"),methodReferenceFor(atg.servlet.CgiServlet.class, "setMimeTyper", new String[]{"atg.servlet.MimeTyper"}, "void"));
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("CgiServlet.mimeTyper.shortDescription"));
            classProperties.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable oops) {
            System.err.println("Error adding property descriptor atg.servlet.CgiServlet.mimeTyper:");
            oops.printStackTrace();
        }
        
        // Property BeanProperty.cgiMimeType
        // Property Attributes
        try {
            propertyDescriptor = new PropertyDescriptor("cgiMimeType", methodReferenceFor(atg.servlet.CgiServlet.class, "getCgiMimeType", null, "java.lang.String"),methodReferenceFor(atg.servlet.CgiServlet.class, "setCgiMimeType", new String[]{"java.lang.String"}, "void"));
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("CgiServlet.cgiMimeType.shortDescription"));
            classProperties.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable oops) {
            System.err.println("Error adding property descriptor atg.servlet.CgiServlet.cgiMimeType:");
            oops.printStackTrace();
        }
        
        // Property BeanProperty.cgiDirectoryMap
        // Property Attributes
        try {
            // cgiDirectoryMap is typed as java.util.Properties on both the reader and the writer.
            propertyDescriptor = new PropertyDescriptor("cgiDirectoryMap", methodReferenceFor(atg.servlet.CgiServlet.class, "getCgiDirectoryMap", null, "java.util.Properties"),methodReferenceFor(atg.servlet.CgiServlet.class, "setCgiDirectoryMap", new String[]{"java.util.Properties"}, "void"));
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription(mResourceBundle.getString("CgiServlet.cgiDirectoryMap.shortDescription"));
            classProperties.put(propertyDescriptor.getName(), propertyDescriptor);
        } catch (Throwable oops) {
            System.err.println("Error adding property descriptor atg.servlet.CgiServlet.cgiDirectoryMap:");
            oops.printStackTrace();
        }
        // The merged array replaces the static field, and getPropertyDescriptors returns it
        // unchanged on later calls.
        propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.servlet.CgiServlet.class, currentBeanInfo, classProperties);
    }
    
    //-----------------------------------------------------------------
    // Class Specific Bean Info Support Functions
    
    /**
    * Returns the bean descriptor for this bean.  The bean descriptor is the main
    * source of descriptive information for a bean.  It produces short descriptions
    * for use in visual interfaces, along with other bean attributes that apply
    * to the bean as a whole.
    *
    * @return the bean descriptor.
    **/
    public BeanDescriptor getBeanDescriptor() {
        // The descriptor is built only on the first call that finds the field null; later calls
        // return the cached object, including one installed through setBeanDescriptor.
        if (beanDescriptor == null) generateBeanDescriptorData();
        return beanDescriptor;
    }
    
    /**
    * Set the bean descriptor.  Applications can use this method to modify
    * their knowledge of the bean descriptor.
    *
    * @param beanDescriptor A beanDescriptor for the bean.
    **/
    public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
        // This writes the class-level field, so it changes what every instance returns; passing
        // null makes the next getBeanDescriptor call rebuild the descriptor.
        CgiServletBeanInfo.beanDescriptor = beanDescriptor;
    }
    
    /**
    * Returns the various eventsets for the bean.
    *
    * @return event set descriptors.
    **/
    public EventSetDescriptor[] getEventSetDescriptors() {
        // If a caller has installed an array through the setter, that array is returned as is and
        // never merged or rebuilt.
        if (eventSetDescriptors == null) generateEventSetDescriptorData();
        return eventSetDescriptors;
    }
    
    /**
    * Set the various eventsets for the bean.
    *
    * @param eventSetDescriptors list of event set descriptors.
    **/
    public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
        // The value is stored in the static field shared by all instances; null forces
        // regeneration on the next getEventSetDescriptors call.
        CgiServletBeanInfo.eventSetDescriptors = eventSetDescriptors;
    }
    
    /**
    * Returns the various method descriptors for the bean.
    *
    * @return method descriptors.
    **/
    public MethodDescriptor[] getMethodDescriptors() {
        // Generation runs only while the field is null, so method descriptors are built at most
        // once unless the setter resets them to null.
        if (methodDescriptors == null) generateMethodDescriptorData();
        return methodDescriptors;
    }
    
    /**
    * Set the various method descriptors for the bean.
    *
    * @param methodDescriptors list of method descriptors.
    **/
    public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
        // Replaces the shared array for all instances; the array is stored as given, so later
        // changes made through the caller's reference are visible to every getter call.
        CgiServletBeanInfo.methodDescriptors = methodDescriptors;
    }
    
    /**
    * Returns the various properties for the bean.
    *
    * @return property descriptors.
    **/
    public PropertyDescriptor[] getPropertyDescriptors() {
        // On the first call this builds and merges the property descriptors; any property whose
        // block failed is missing from every later result until the array is reset.
        if (propertyDescriptors == null) generatePropertyDescriptorData();
        return propertyDescriptors;
    }
    
    /**
    * Set the various properties for the bean.
    *
    * @param propertyDescriptors list of property descriptors.
    **/
    public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
        // The value is stored in the shared static field; setting null makes
        // getPropertyDescriptors rebuild the array on its next call.
        CgiServletBeanInfo.propertyDescriptors = propertyDescriptors;
    }
}

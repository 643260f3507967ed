/*
 * Supplies JavaBeans introspection metadata for POP3Service: a bean descriptor, method
 * descriptors, property descriptors and event-set descriptors, each built lazily the first time it
 * is asked for. Each public getter checks a static cache field and, if it is null, calls the
 * matching generate method. That method builds descriptors into a map, reading descriptions from a
 * resource bundle, then passes the map to a superclass merge helper and stores the result in the
 * cache. All instances share these static fields and one instance from getPOP3ServiceBeanInfo,
 * which must run before any bundle read because it is what loads the bundle. A member that fails
 * to resolve is reported on stderr and left out, so the remaining metadata is still produced.
 */
package atg.service.email.pop;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BeanInfo for atg.service.email.pop.POP3Service
 */
public class POP3ServiceBeanInfo extends GeneratedBeanInfo {
    public static String beanInfoGeneratorVersion = "$Id$";
    
    /**
     * Shared instance passed to the merge helpers and to the setters. getPOP3ServiceBeanInfo
     * creates it on first use.
     */
    static POP3ServiceBeanInfo mBeanInfo = null;
    /**
     * Static caches for the four kinds of descriptor. Null means not yet generated: each getter
     * tests for null, so storing null through a setter makes the next getter call rebuild that
     * kind.
     */
    static BeanDescriptor beanDescriptor = null;
    static EventSetDescriptor[] eventSetDescriptors = null;
    static MethodDescriptor[] methodDescriptors = null;
    static PropertyDescriptor[] propertyDescriptors = null;

    /**
     * Loaded once and read directly by every generate method. Keys follow the form
     * "POP3Service.<member>.shortDescription" or
     * "POP3Service.<method>.param<index>.shortDescription".
     */
    static ResourceBundle mResourceBundle = null;
    
    /**
     * Synchronized so concurrent first callers share one lookup. ResourceBundle.getBundle throws
     * MissingResourceException if the bundle cannot be found, and that exception reaches whichever
     * getter triggered generation.
     */
    private static synchronized ResourceBundle _initResourceBundle() {
        if( mResourceBundle == null )
            mResourceBundle = ResourceBundle.getBundle("atg.service.email.pop.PopBeanInfoResources");
            
        return mResourceBundle;
    }
    
    /**
     * Every generate method calls this first. Besides returning the shared instance, it guarantees
     * mResourceBundle is loaded before those methods dereference it without a null check.
     */
    private POP3ServiceBeanInfo getPOP3ServiceBeanInfo() {
        if( mResourceBundle == null )
            _initResourceBundle();
            
        if( mBeanInfo == null )
            mBeanInfo = new POP3ServiceBeanInfo();
            
        return mBeanInfo;
    }
    
    private void generateBeanDescriptorData() {
        POP3ServiceBeanInfo bi = getPOP3ServiceBeanInfo();

        // Neither expert nor hidden, so the bean shows in ordinary tool views.
        beanDescriptor = new BeanDescriptor( POP3Service.class );
        beanDescriptor.setExpert( false );
        beanDescriptor.setHidden( false );
        
        // Unlike the per-member blocks, this lookup is not inside a try, so a missing key aborts
        // getBeanDescriptor with MissingResourceException.
        beanDescriptor.setShortDescription( mResourceBundle.getString("POP3Service.shortDescription") );
        
        // Attribute stored on the descriptor as a named value, for tools that group components by
        // category.
        beanDescriptor.setValue("functionalComponentCategory", "E-Mail");
        beanDescriptor.setValue("featureComponentCategory", "");
        // Sets the descriptor on the shared instance before the merge, so the merge helper
        // receives an instance that already carries it. Because the field is static, this writes
        // the same field just assigned.
        bi.setBeanDescriptor(beanDescriptor);
        
        // merge any attributes from superclasses:
        mergeSuperclassAttributeBeanInfos(POP3Service.class, bi);
    }
    
    /**
     * POP3Service declares no events of its own here. The map stays empty, so every event set
     * comes from the superclass merge.
     */
    private void generateEventSetDescriptorData() {
        POP3ServiceBeanInfo bi = getPOP3ServiceBeanInfo();
        
        final ConcurrentHashMap eventsMap = new ConcurrentHashMap();

        // merge any events from superclasses:
        eventSetDescriptors = mergeSuperclassEventSetBeanInfos(POP3Service.class, bi, eventsMap);
    }
    
    private void generateMethodDescriptorData() {
        POP3ServiceBeanInfo bi = getPOP3ServiceBeanInfo();
        
        // Keyed by methodSignature of the resolved Method. A later descriptor with the same key
        // would replace an earlier one.
        final ConcurrentHashMap methodsMap = new ConcurrentHashMap();

        // isUsingJavaMailProvider atg.service.email.pop.POP3Service.isUsingJavaMailProvider
        try {
            // A null parameter-type array selects the no-argument method. In the property blocks
            // the fourth argument names the return type; here it is left null.
            MethodDescriptor d = new MethodDescriptor(
                methodReferenceFor(POP3Service.class, "isUsingJavaMailProvider", null, null));
                
            d.setExpert(false);
            // Hidden keeps the method out of ordinary tool views. Of the nine methods listed, only
            // getAttachmentDirectory is left visible and given a description.
            d.setHidden(true);
            
            methodsMap.put( methodSignature( d.getMethod( ) ), d);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.email.pop.POP3Service.isUsingJavaMailProvider:");
            t.printStackTrace();
        }   

        // setUsingJavaMailProvider atg.service.email.pop.POP3Service.setUsingJavaMailProvider
        try {
            ParameterDescriptor parameters[] = new ParameterDescriptor[1];
            // The name and description are metadata only. If the bundle lacks
            // "POP3Service.setUsingJavaMailProvider.param0.shortDescription", the
            // MissingResourceException is caught below and the whole method descriptor is dropped.
            parameters[0] = new ParameterDescriptor(); parameters[0].setName("pUsingJavaMailProvider"); parameters[0].setShortDescription(mResourceBundle.getString("POP3Service.setUsingJavaMailProvider.param0.shortDescription"));
            MethodDescriptor d = new MethodDescriptor(
                methodReferenceFor(POP3Service.class, "setUsingJavaMailProvider", new String[] { "boolean" }, null), parameters);
                
            d.setExpert(false);
            d.setHidden(true);
            
            methodsMap.put( methodSignature( d.getMethod( ) ), d);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.email.pop.POP3Service.setUsingJavaMailProvider:");
            t.printStackTrace();
        }   

        // setPOP3Instance atg.service.email.pop.POP3Service.setPOP3Instance
        try {
            ParameterDescriptor parameters[] = new ParameterDescriptor[1];
            // This parameter gets a name but no short description, so no bundle key is read for
            // it.
            parameters[0] = new ParameterDescriptor(); parameters[0].setName("inPop");
            MethodDescriptor d = new MethodDescriptor(
                methodReferenceFor(POP3Service.class, "setPOP3Instance", new String[] { "atg.service.email.pop.POP3" }, null), parameters);
                
            d.setExpert(false);
            d.setHidden(true);
            
            methodsMap.put( methodSignature( d.getMethod( ) ), d);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.email.pop.POP3Service.setPOP3Instance:");
            t.printStackTrace();
        }   

        // getPOP3Instance atg.service.email.pop.POP3Service.getPOP3Instance
        try {
            MethodDescriptor d = new MethodDescriptor(
                methodReferenceFor(POP3Service.class, "getPOP3Instance", null, null));
                
            d.setExpert(false);
            d.setHidden(true);
            
            methodsMap.put( methodSignature( d.getMethod( ) ), d);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.email.pop.POP3Service.getPOP3Instance:");
            t.printStackTrace();
        }   

        // setAttachmentDirectory atg.service.email.pop.POP3Service.setAttachmentDirectory
        try {
            ParameterDescriptor parameters[] = new ParameterDescriptor[1];
            parameters[0] = new ParameterDescriptor(); parameters[0].setName("pAttachmentDirectory"); parameters[0].setShortDescription(mResourceBundle.getString("POP3Service.setAttachmentDirectory.param0.shortDescription"));
            MethodDescriptor d = new MethodDescriptor(
                methodReferenceFor(POP3Service.class, "setAttachmentDirectory", new String[] { "java.lang.String" }, null), parameters);
                
            d.setExpert(false);
            d.setHidden(true);
            
            methodsMap.put( methodSignature( d.getMethod( ) ), d);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.email.pop.POP3Service.setAttachmentDirectory:");
            t.printStackTrace();
        }   

        // getAttachmentDirectory atg.service.email.pop.POP3Service.getAttachmentDirectory
        try {
            MethodDescriptor d = new MethodDescriptor(
                methodReferenceFor(POP3Service.class, "getAttachmentDirectory", null, null));
                
            d.setExpert(false);
            // The only method descriptor left visible, matching the visible attachmentDirectory
            // property below.
            d.setHidden(false);
            
            d.setShortDescription( mResourceBundle.getString("POP3Service.getAttachmentDirectory.shortDescription") );
            
            methodsMap.put( methodSignature( d.getMethod( ) ), d);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.email.pop.POP3Service.getAttachmentDirectory:");
            t.printStackTrace();
        }   

        // fireInboundMailEvent atg.service.email.pop.POP3Service.fireInboundMailEvent
        try {
            // Two descriptors whose order must follow the type array: index 0 (pMsg) describes
            // POP3MailMessage and index 1 (pBounced) describes the boolean.
            ParameterDescriptor parameters[] = new ParameterDescriptor[2];
            parameters[0] = new ParameterDescriptor(); parameters[0].setName("pMsg"); parameters[0].setShortDescription(mResourceBundle.getString("POP3Service.fireInboundMailEvent.param0.shortDescription"));
            parameters[1] = new ParameterDescriptor(); parameters[1].setName("pBounced"); parameters[1].setShortDescription(mResourceBundle.getString("POP3Service.fireInboundMailEvent.param1.shortDescription"));
            MethodDescriptor d = new MethodDescriptor(
                methodReferenceFor(POP3Service.class, "fireInboundMailEvent", new String[] { "atg.service.email.pop.POP3MailMessage", "boolean" }, null), parameters);
                
            d.setExpert(false);
            d.setHidden(true);
            
            methodsMap.put( methodSignature( d.getMethod( ) ), d);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.email.pop.POP3Service.fireInboundMailEvent:");
            t.printStackTrace();
        }   

        // pop3Status atg.service.email.pop.POP3Service.pop3Status
        try {
            ParameterDescriptor parameters[] = new ParameterDescriptor[1];
            parameters[0] = new ParameterDescriptor(); parameters[0].setName("evt"); parameters[0].setShortDescription(mResourceBundle.getString("POP3Service.pop3Status.param0.shortDescription"));
            // Same signature as pop3Status(MailStatusEvent) in POP3StatusListener.
            MethodDescriptor d = new MethodDescriptor(
                methodReferenceFor(POP3Service.class, "pop3Status", new String[] { "atg.service.email.pop.MailStatusEvent" }, null), parameters);
                
            d.setExpert(false);
            d.setHidden(true);
            
            methodsMap.put( methodSignature( d.getMethod( ) ), d);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.email.pop.POP3Service.pop3Status:");
            t.printStackTrace();
        }   

        // performScheduledTask atg.service.email.pop.POP3Service.performScheduledTask
        try {
            ParameterDescriptor parameters[] = new ParameterDescriptor[2];
            parameters[0] = new ParameterDescriptor(); parameters[0].setName("pScheduler"); parameters[0].setShortDescription(mResourceBundle.getString("POP3Service.performScheduledTask.param0.shortDescription"));
            parameters[1] = new ParameterDescriptor(); parameters[1].setName("pJob"); parameters[1].setShortDescription(mResourceBundle.getString("POP3Service.performScheduledTask.param1.shortDescription"));
            // Describes the Scheduler and ScheduledJob arguments in that order, each with its own
            // bundle description.
            MethodDescriptor d = new MethodDescriptor(
                methodReferenceFor(POP3Service.class, "performScheduledTask", new String[] { "atg.service.scheduler.Scheduler", "atg.service.scheduler.ScheduledJob" }, null), parameters);
                
            d.setExpert(false);
            d.setHidden(true);
            
            methodsMap.put( methodSignature( d.getMethod( ) ), d);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.email.pop.POP3Service.performScheduledTask:");
            t.printStackTrace();
        }   

        // merge any methods from superclasses:
        methodDescriptors = mergeSuperclassMethodBeanInfos(POP3Service.class, bi, methodsMap);
    }
    
    private void generatePropertyDescriptorData() {
        POP3ServiceBeanInfo bi = getPOP3ServiceBeanInfo();
        
        // Keyed by property name, so each property appears once before the superclass merge.
        final ConcurrentHashMap propsMap = new ConcurrentHashMap();

        // usingJavaMailProvider atg.service.email.pop.POP3Service.usingJavaMailProvider boolean
        try {
            // The standard PropertyDescriptor constructor throws IntrospectionException if the
            // name is empty or the getter and setter types disagree. Here the getter returns
            // boolean and the setter takes boolean and returns void, so they agree.
            PropertyDescriptor d = new PropertyDescriptor(
                /* name = */ "usingJavaMailProvider",
                /* getter = */ methodReferenceFor(POP3Service.class, "isUsingJavaMailProvider", null, "boolean"),
                /* setter = */ methodReferenceFor(POP3Service.class, "setUsingJavaMailProvider", new String[] { "boolean" }, "void") );
                
            // Not bound or constrained, so tools expect no property-change or veto events. A null
            // editor class leaves the editor to the default lookup by property type.
            d.setBound( false );
            d.setConstrained( false );
            d.setPropertyEditorClass( null );
            d.setExpert( false );
            d.setHidden( true );
            
            propsMap.put( d.getName() , d);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.email.pop.POP3Service.usingJavaMailProvider:");
            t.printStackTrace();
        }   

        // attachmentDirectory atg.service.email.pop.POP3Service.attachmentDirectory String
        try {
            PropertyDescriptor d = new PropertyDescriptor(
                /* name = */ "attachmentDirectory",
                /* getter = */ methodReferenceFor(POP3Service.class, "getAttachmentDirectory", null, "java.lang.String"),
                /* setter = */ methodReferenceFor(POP3Service.class, "setAttachmentDirectory", new String[] { "java.lang.String" }, "void") );
                
            d.setBound( false );
            d.setConstrained( false );
            d.setPropertyEditorClass( null );
            d.setExpert( false );
            d.setHidden( false );
            
            // The only visible property and the only one given a bundle description. A missing key
            // drops the whole property through the catch below.
            d.setShortDescription( mResourceBundle.getString("POP3Service.attachmentDirectory.shortDescription") );
            
            propsMap.put( d.getName() , d);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.email.pop.POP3Service.attachmentDirectory:");
            t.printStackTrace();
        }   

        // POP3Instance atg.service.email.pop.POP3Service.POP3Instance POP3
        try {
            // The name keeps its leading capitals. This matches how Introspector names a
            // getPOP3Instance accessor, since it leaves a name unchanged when its first two
            // letters are uppercase. The same string is the map key.
            PropertyDescriptor d = new PropertyDescriptor(
                /* name = */ "POP3Instance",
                /* getter = */ methodReferenceFor(POP3Service.class, "getPOP3Instance", null, "atg.service.email.pop.POP3"),
                /* setter = */ methodReferenceFor(POP3Service.class, "setPOP3Instance", new String[] { "atg.service.email.pop.POP3" }, "void") );
                
            d.setBound( false );
            d.setConstrained( false );
            d.setPropertyEditorClass( null );
            d.setExpert( false );
            d.setHidden( true );
            
            propsMap.put( d.getName() , d);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.email.pop.POP3Service.POP3Instance:");
            t.printStackTrace();
        }   

        // merge any properties from superclasses:
        propertyDescriptors = mergeSuperclassPropertyBeanInfos(POP3Service.class, bi, propsMap);
    }
    
    /**
     * The first call builds the descriptor and later calls return the cached static value. A
     * failed bundle lookup leaves the field null, so the next call tries again.
     */
    public BeanDescriptor getBeanDescriptor() {
        if( beanDescriptor == null )
            generateBeanDescriptorData();
            
        return beanDescriptor;
    }
    
    /**
     * Writes the static field, so the value is seen by every instance. Passing null makes the next
     * getBeanDescriptor call regenerate it.
     */
    public void setBeanDescriptor(BeanDescriptor inDescriptor) { 
        beanDescriptor = inDescriptor;
    }
    
    public EventSetDescriptor[] getEventSetDescriptors() {
        if( eventSetDescriptors == null )
            generateEventSetDescriptorData();
            
        return eventSetDescriptors;
    }
    
    public void setEventSetDescriptors(EventSetDescriptor[] inDescriptors) { 
        eventSetDescriptors = inDescriptors;
    }
    
    /**
     * Returns whatever the superclass merge produced for POP3Service, combined with the nine
     * locally declared methods that resolved.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        if( methodDescriptors == null )
            generateMethodDescriptorData();
            
        return methodDescriptors;
    }
    
    public void setMethodDescriptors(MethodDescriptor[] inDescriptors) { 
        methodDescriptors = inDescriptors;
    }
    
    /**
     * The first call builds and merges the three local properties, and later calls reuse the
     * cached array until a setter replaces it.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        if( propertyDescriptors == null )
            generatePropertyDescriptorData();
            
        return propertyDescriptors;
    }
    
    public void setPropertyDescriptors(PropertyDescriptor[] inDescriptors) { 
        propertyDescriptors = inDescriptors;
    }
}

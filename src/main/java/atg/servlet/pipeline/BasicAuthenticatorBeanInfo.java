/*
 * Builds JavaBeans metadata for BasicAuthenticator on demand: its bean descriptor, event sets,
 * method descriptors and property descriptors. Each public getter checks its static cache field
 * and, when that is null, runs the matching generate method, which fills the field and returns.
 * Every generate method first obtains the shared singleton, which also loads the resource bundle,
 * so the bundle is ready before any getString call. The descriptors it builds go into a
 * ConcurrentHashMap, and a GeneratedBeanInfo merge helper turns that map into the cached array.
 * All cache fields are static, so every instance reads and overwrites the same metadata.
 */
package atg.servlet.pipeline;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

//-----------------------------------------------------------------------------------------
/**
 *  This customized BeanInfo class provides metadata about the BasicAuthenticator JavaBean component.
 */
//-----------------------------------------------------------------------------------------
public class BasicAuthenticatorBeanInfo extends GeneratedBeanInfo
{
    /**
     * Public, static and non-final, so any code can reassign it; nothing else in this class reads
     * it.
     */
    public static  String      beanInfoGeneratorVersion = "$Id$";

//-----------------------------------------------------------------------------------------
    static BasicAuthenticatorBeanInfo   mBeanInfo;

    /**
     * Null means not generated yet; getBeanDescriptor fills it on first use and reuses it
     * afterwards.
     */
    static BeanDescriptor
                        beanDescriptor;
    /**
     * Static like the other caches, so one generation serves every instance and a setter call
     * replaces the value for all of them.
     */
    static EventSetDescriptor[]
                        eventSetDescriptors;
    static MethodDescriptor[]
                        methodDescriptors;
    static PropertyDescriptor[]
                        propertyDescriptors;


//-----------------------------------------------------------------------------------------
    static  ResourceBundle
                        mResourceBundle;
    
//-----------------------------------------------------------------------------------------
    private static synchronized ResourceBundle _initResourceBundle() {
        // The method is static synchronized, so concurrent first callers wait on the class lock
        // and the bundle is loaded only once; getBundle throws MissingResourceException if the
        // bundle cannot be found.
        if (mResourceBundle == null) {
            mResourceBundle = ResourceBundle.getBundle( "atg.servlet.pipeline.PipelineBeanInfoResources" );
        }

        return mResourceBundle;
    } // _initResourceBundle()

//-----------------------------------------------------------------------------------------
    /**
     *  Helper function that instantiates the singleton BeanInfo class
     *
     */
    private   BasicAuthenticatorBeanInfo getBasicAuthenticatorBeanInfo()
    {
        // Loads the bundle here so every generate method can use mResourceBundle directly after
        // this call.
        _initResourceBundle();
        // This is an instance method, so the first instance to call it creates a separate object
        // as the singleton; descriptors are then stored through that object, and because the
        // fields are static, the caller sees them too.
        if( mBeanInfo == null )
        {
            mBeanInfo = new BasicAuthenticatorBeanInfo();
        } // if

        return mBeanInfo;
    } // getBasicAuthenticatorBeanInfo

//-----------------------------------------------------------------------------------------
    private void generateBeanDescriptorData() 
    {
        // Called before any getString below because this call initializes mResourceBundle;
        // reversing the order would cause a NullPointerException on the first use.
        BasicAuthenticatorBeanInfo bi = getBasicAuthenticatorBeanInfo();

        // Generate code for the bean descriptor
        beanDescriptor = new BeanDescriptor ( atg.servlet.pipeline.BasicAuthenticator.class );
        beanDescriptor.setExpert( false );
        beanDescriptor.setHidden( false );
        // This line is not inside a try block, so a missing key raises MissingResourceException
        // out of getBeanDescriptor and leaves beanDescriptor partly configured but non-null.
        beanDescriptor.setShortDescription( mResourceBundle.getString("BasicAuthenticator.shortDescription" ) );
        beanDescriptor.setValue( "functionalComponentCategory", "Services" );
        beanDescriptor.setValue( "featureComponentCategory", "Pipeline" );
        // The icon value is a string from the bundle, stored as a named attribute rather than
        // through BeanInfo.getIcon.
        beanDescriptor.setValue( "icon", mResourceBundle.getString("BasicAuthenticator.icon" ) );

        // Set the bean descriptor
        bi.setBeanDescriptor( beanDescriptor );

        // Add any feature metadata
        mergeSuperclassAttributeBeanInfos( atg.servlet.pipeline.BasicAuthenticator.class, bi );
    } // generateBeanDescriptorData

//-----------------------------------------------------------------------------------------
    private void generateEventSetDescriptorData() 
    {
        // The events map passed below stays empty, so the resulting array contains only what the
        // merge helper supplies for the class and its superclasses.
        BasicAuthenticatorBeanInfo bi = getBasicAuthenticatorBeanInfo();

        // Build the events table
        ConcurrentHashMap _events = new ConcurrentHashMap ();

        // Add any feature metadata
        eventSetDescriptors = mergeSuperclassEventSetBeanInfos( atg.servlet.pipeline.BasicAuthenticator.class, 
                                                                bi,
                                                                _events );
    } // generateEventSetDescriptorData

//-----------------------------------------------------------------------------------------
    private void generateMethodDescriptorData() 
    {
        // Each method descriptor below is built in its own try block, so a lookup or bundle
        // failure drops only that one entry and the rest still reach the merge.
        BasicAuthenticatorBeanInfo bi = getBasicAuthenticatorBeanInfo();

        // Build the methods table
        ConcurrentHashMap _methods = new ConcurrentHashMap ();

        // Generate code for the method descriptors
        try
        {
            // Parameter names are given in declaration order to match the two String arguments of
            // authenticate(String, String).
            ParameterDescriptor pDescriptor1 = new ParameterDescriptor();
            pDescriptor1.setName( "pUserId" );
            ParameterDescriptor pDescriptor2 = new ParameterDescriptor();
            pDescriptor2.setName( "pPassword" );

            // Method descriptors pass null as the last argument to methodReferenceFor, whereas the
            // property descriptors further down pass the expected return type.
            MethodDescriptor descriptor = new MethodDescriptor (
                methodReferenceFor( atg.servlet.pipeline.BasicAuthenticator.class, "authenticate", new String[] {"java.lang.String","java.lang.String"}, null ),
                new ParameterDescriptor[] {
                    pDescriptor1, pDescriptor2
                 });
            descriptor.setExpert( false );
            // authenticate is marked hidden, as are both setters, while the two getters stay
            // visible and carry short descriptions.
            descriptor.setHidden( true );

            // Keyed by methodSignature of the reflected Method, so the merge can match these
            // entries against methods the superclass reports.
            _methods.put( methodSignature( descriptor.getMethod() ),
                          descriptor );
        } // try
        catch( Throwable throwable )
        {
            // A failure is only printed to System.err with its stack trace; generation continues
            // and the returned array lacks this method.
            System.err.println( "Error adding method descriptor atg.servlet.pipeline.BasicAuthenticator.authenticate:" );
            throwable.printStackTrace();
        } // catch

        try
        {
            MethodDescriptor descriptor = new MethodDescriptor (
                methodReferenceFor( atg.servlet.pipeline.BasicAuthenticator.class, "getPasswords", null, null ));
            descriptor.setExpert( false );
            descriptor.setHidden( false );
            // Fetching the text from the bundle can throw here; the catch block below handles that
            // the same way as a missing method.
            descriptor.setShortDescription( mResourceBundle.getString("BasicAuthenticator.getPasswords.shortDescription" ) );

            _methods.put( methodSignature( descriptor.getMethod() ),
                          descriptor );
        } // try
        catch( Throwable throwable )
        {
            System.err.println( "Error adding method descriptor atg.servlet.pipeline.BasicAuthenticator.getPasswords:" );
            throwable.printStackTrace();
        } // catch

        try
        {
            ParameterDescriptor pDescriptor1 = new ParameterDescriptor();
            // The parameter is named to match setPasswords(java.util.Properties), which is the
            // only argument type requested.
            pDescriptor1.setName( "pPasswords" );

            MethodDescriptor descriptor = new MethodDescriptor (
                methodReferenceFor( atg.servlet.pipeline.BasicAuthenticator.class, "setPasswords", new String[] {"java.util.Properties"}, null ),
                new ParameterDescriptor[] {
                    pDescriptor1
                 });
            descriptor.setExpert( false );
            // Hidden like setRealm, so a tool lists the passwords property but not its raw setter.
            descriptor.setHidden( true );

            _methods.put( methodSignature( descriptor.getMethod() ),
                          descriptor );
        } // try
        catch( Throwable throwable )
        {
            System.err.println( "Error adding method descriptor atg.servlet.pipeline.BasicAuthenticator.setPasswords:" );
            throwable.printStackTrace();
        } // catch

        try
        {
            MethodDescriptor descriptor = new MethodDescriptor (
                methodReferenceFor( atg.servlet.pipeline.BasicAuthenticator.class, "getRealm", null, null ));
            descriptor.setExpert( false );
            descriptor.setHidden( false );
            descriptor.setShortDescription( mResourceBundle.getString("BasicAuthenticator.getRealm.shortDescription" ) );

            _methods.put( methodSignature( descriptor.getMethod() ),
                          descriptor );
        } // try
        catch( Throwable throwable )
        {
            System.err.println( "Error adding method descriptor atg.servlet.pipeline.BasicAuthenticator.getRealm:" );
            throwable.printStackTrace();
        } // catch

        try
        {
            ParameterDescriptor pDescriptor1 = new ParameterDescriptor();
            // The name matches the single String argument of setRealm.
            pDescriptor1.setName( "pRealm" );

            MethodDescriptor descriptor = new MethodDescriptor (
                methodReferenceFor( atg.servlet.pipeline.BasicAuthenticator.class, "setRealm", new String[] {"java.lang.String"}, null ),
                new ParameterDescriptor[] {
                    pDescriptor1
                 });
            descriptor.setExpert( false );
            descriptor.setHidden( true );

            _methods.put( methodSignature( descriptor.getMethod() ),
                          descriptor );
        } // try
        catch( Throwable throwable )
        {
            System.err.println( "Error adding method descriptor atg.servlet.pipeline.BasicAuthenticator.setRealm:" );
            throwable.printStackTrace();
        } // catch

        // Add any feature metadata
        methodDescriptors = mergeSuperclassMethodBeanInfos( atg.servlet.pipeline.BasicAuthenticator.class, 
                                                            bi,
                                                            _methods );
    } // generateMethodDescriptorData

//-----------------------------------------------------------------------------------------
    private void generatePropertyDescriptorData() 
    {
        // Properties are collected by name, so the merge helper can combine them with, or override
        // them by, superclass properties of the same name.
        BasicAuthenticatorBeanInfo bi = getBasicAuthenticatorBeanInfo();

        // Build the property table
        ConcurrentHashMap _props = new ConcurrentHashMap ();

        // Generate code for the property descriptors
        try
        {
            // The two-Method PropertyDescriptor constructor throws IntrospectionException if the
            // getter and setter types disagree, for example a non-String getRealm; the catch block
            // then drops the realm property.
            PropertyDescriptor descriptor = new PropertyDescriptor (
                "realm", methodReferenceFor( atg.servlet.pipeline.BasicAuthenticator.class, "getRealm", null, "java.lang.String" ),
                         methodReferenceFor( atg.servlet.pipeline.BasicAuthenticator.class, "setRealm", new String[] {"java.lang.String"}, "void" ));
            descriptor.setBound( false );
            descriptor.setConstrained( false );
            // No custom editor class is registered, so PropertyDescriptor.createPropertyEditor
            // returns null and a tool has to find an editor for String on its own.
            descriptor.setPropertyEditorClass( null );
            descriptor.setExpert( false );
            descriptor.setHidden( false );
            descriptor.setShortDescription( mResourceBundle.getString("BasicAuthenticator.realm.shortDescription" ) );

            // Keyed by getName(), which here is "realm", the name passed to the constructor.
            _props.put( descriptor.getName(), descriptor );
        } // try
        catch( Throwable throwable )
        {
            System.err.println( "Error adding property descriptor atg.servlet.pipeline.BasicAuthenticator.realm:" );
            throwable.printStackTrace();
        } // catch

        try
        {
            PropertyDescriptor descriptor = new PropertyDescriptor (
                "passwords", methodReferenceFor( atg.servlet.pipeline.BasicAuthenticator.class, "getPasswords", null, "java.util.Properties" ),
                         methodReferenceFor( atg.servlet.pipeline.BasicAuthenticator.class, "setPasswords", new String[] {"java.util.Properties"}, "void" ));
            descriptor.setBound( false );
            descriptor.setConstrained( false );
            descriptor.setPropertyEditorClass( null );
            descriptor.setExpert( false );
            descriptor.setHidden( false );
            descriptor.setShortDescription( mResourceBundle.getString("BasicAuthenticator.passwords.shortDescription" ) );

            _props.put( descriptor.getName(), descriptor );
        } // try
        catch( Throwable throwable )
        {
            System.err.println( "Error adding property descriptor atg.servlet.pipeline.BasicAuthenticator.passwords:" );
            throwable.printStackTrace();
        } // catch

        // Add any feature metadata
        propertyDescriptors = mergeSuperclassPropertyBeanInfos( atg.servlet.pipeline.BasicAuthenticator.class, 
                                                                bi,
                                                                _props );
    } // generatePropertyDescriptorData

//-----------------------------------------------------------------------------------------
    /**
     *  This method gets the beanDescriptor field, generating it on first use.
     *  @return the BeanDescriptor for some bean
     */
    public BeanDescriptor getBeanDescriptor()
    {
        // A null field triggers generation; if the merge helper ever leaves the field null, each
        // later call generates again.
        if( beanDescriptor == null )
        {
            generateBeanDescriptorData();
        } // if

        return beanDescriptor;
    } // getBeanDescriptor

//-----------------------------------------------------------------------------------------
    /**
     *  This method sets the beanDescriptor field of some bean.
     *  @param BeanDescriptor
     */
    public void setBeanDescriptor(BeanDescriptor bd)
    {
        // Assigns the static field through an instance reference, so the new value replaces the
        // descriptor for every instance; passing null makes the next getBeanDescriptor regenerate
        // it.
        this.beanDescriptor = bd;
    } // setBeanDescriptor

//-----------------------------------------------------------------------------------------
    /**
     *  This method gets the event set descriptors for this component.
     *  @return the EventSetDescriptor for some bean
     */
    public EventSetDescriptor[] getEventSetDescriptors()
    {
        // Generated at most once per non-null result and then served from the static cache.
        if( eventSetDescriptors == null )
        {
            generateEventSetDescriptorData();
        } // if

        return eventSetDescriptors;
    } // getEventSetDescriptors

//-----------------------------------------------------------------------------------------
    /**
     *  This method sets the EventSetDescriptors for some bean.
     *  @param EventSetDescriptor[] - array of EventSetDescriptor objects for some bean.
     */
    public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors)
    {
        // Replaces the shared array for all instances; a null argument makes the next getter call
        // rebuild it.
        this.eventSetDescriptors = eventSetDescriptors;
    } // setEventSetDescriptors

//-----------------------------------------------------------------------------------------
    /**
     *  This method gets the Method Descriptors for this component
     *  @return - the array of MethodDescriptor objects for some bean.
     */
    public MethodDescriptor[] getMethodDescriptors()
    {
        // The first call does the reflection and bundle lookups for all five methods; later calls
        // return the same array object.
        if( methodDescriptors == null )
        {
            generateMethodDescriptorData();
        } // if

        return methodDescriptors;
    } // getMethodDescriptors

//-----------------------------------------------------------------------------------------
    /**
     *  This method sets the array of method descriptors for some bean.
     *  @param MethodDescriptor[] array
     */
    public void setMethodDescriptors(MethodDescriptor[] methodDescriptors)
    {
        // Overwrites the static cache, so descriptors set here are returned by
        // getMethodDescriptors instead of generated ones.
        this.methodDescriptors = methodDescriptors;
    } // setMethodDescriptors

//-----------------------------------------------------------------------------------------
    /**
     *  This method gets the array of PropertyDescriptors for the bean component.
     *  @return PropertyDescriptors
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        // Lazily builds the realm and passwords entries plus any merged superclass properties on
        // the first call.
        if( propertyDescriptors == null )
        {
            generatePropertyDescriptorData();
        } // if

        return propertyDescriptors;
    } // getPropertyDescriptors

//-----------------------------------------------------------------------------------------
    /**
     *  This method stores the array of PropertyDescriptors for the bean component.
     *  @param PropertyDescriptor[] array of descriptor objects
     */
    public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors)
    {
        // As with the other setters, this writes shared static state; setting null brings back
        // lazy regeneration on the next getter call.
        this.propertyDescriptors = propertyDescriptors;
    } // setPropertyDescriptors

//-----------------------------------------------------------------------------------------
} // class

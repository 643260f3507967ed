package atg.userdirectory.repository;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This is the GeneratedBeanInfo for atg.userdirectory.repository.UserCacheAdapter .
**/
public class UserCacheAdapterBeanInfo extends GeneratedBeanInfo
{

    //---------------------------------------
    /**
     * Property beanInfoGeneratorVersion is a static String because the value
     * *should* be shared by all instances of this class.
    **/
    public static String beanInfoGeneratorVersion = "$Id$";

    //---------------------------------------
    /**
     * The descriptors listed below are shared by all instances and generated lazily.
    **/
    static UserCacheAdapterBeanInfo mBeanInfo = null;
    /**
     * Each descriptor array stays null until its getter first asks for it, so null is the "not yet
     * built" marker the getters test before generating.
     */
    static BeanDescriptor beanDescriptor = null;
    static EventSetDescriptor[] eventSetDescriptors = null;        
    static MethodDescriptor[] methodDescriptors = null;        
    static PropertyDescriptor[] propertyDescriptors = null;        

    /**
     * This is the ResourceBundle that contains localized strings for all tags.
     * It is initialized from _initResourceBundle().
    **/
    static ResourceBundle mResourceBundle;

    //---------------------------------------
    /**
     * This method ensures that the resource bundle is loaded and not null.
    **/
    private synchronized static ResourceBundle _initResourceBundle() 
    {
        // The check runs under the class lock, so concurrent first callers load the bundle only
        // once.
        if (mResourceBundle == null) {
            mResourceBundle = ResourceBundle.getBundle("atg.userdirectory.repository.RepositoryBeanInfoResources");
        }
        return mResourceBundle;
    }

    //---------------------------------------
    /**
     * Returns the shared bean info instance, loading the resource bundle first.
    **/
    private UserCacheAdapterBeanInfo getUserCacheAdapterBeanInfo()
    {
        // The bundle must be loaded before any generator reads mResourceBundle.getString; skipping
        // this call would make those lookups throw a NullPointerException that the per-descriptor
        // catch blocks swallow.
        _initResourceBundle();
        // This check is not synchronized, so two threads arriving together may each build an
        // instance; later calls see whichever was stored last.
        if (mBeanInfo == null) {
            mBeanInfo = new UserCacheAdapterBeanInfo();
        }

        return mBeanInfo;
    }

    //---------------------------------------
    /**
     * Initialize the global beanDescriptor 
    **/
    private void generateBeanDescriptorData()
    {        
        //---------------------------------------
        /**
         * Part 1: initialize the bean descriptor.
        **/
        UserCacheAdapterBeanInfo beanInfo = this.getUserCacheAdapterBeanInfo();
        // The descriptor is stored in the shared static field before it is handed to the shared
        // instance, so every instance returns the same object.
        beanDescriptor = new BeanDescriptor( atg.userdirectory.repository.UserCacheAdapter.class ) ;
        
        //---------------------------------------
        /**
         * Configure bean descriptor attributes
        **/
        beanInfo.setBeanDescriptor( beanDescriptor );
        // Attributes declared on superclass bean infos are merged onto the shared instance after
        // the local descriptor is set, so the merge sees this class's descriptor.
        mergeSuperclassAttributeBeanInfos( atg.userdirectory.repository.UserCacheAdapter.class, beanInfo);
    } 


    //---------------------------------------
    /**
     * This is called to prepare the event set descriptors
    **/
    private void generateEventSetDescriptorData()
    {        
        UserCacheAdapterBeanInfo beanInfo = this.getUserCacheAdapterBeanInfo();
        // No events are declared locally, so this map stays empty and the result comes entirely
        // from the superclass merge.
        ConcurrentHashMap eventSetBeans = new ConcurrentHashMap(); 
        //---------------------------------------
        /**
         * Merge local definitions with superclass definitions
        **/
        eventSetDescriptors = mergeSuperclassEventSetBeanInfos( atg.userdirectory.repository.UserCacheAdapter.class, beanInfo, eventSetBeans);


    } 

    //---------------------------------------
    /**
     * This is called to prepare the method descriptors
    **/
    private void generateMethodDescriptorData()
    {        
        UserCacheAdapterBeanInfo beanInfo = this.getUserCacheAdapterBeanInfo();
        // Keyed by method signature, so a later put for the same signature replaces an earlier one
        // rather than adding a duplicate.
        ConcurrentHashMap methodBeans = new ConcurrentHashMap(); 
        //---------------------------------------
        /**
         * Part 2: add custom method descriptors.
        **/
        // define a parameter descriptor, we might need it ...
        ParameterDescriptor paramDesc = null;
        // Each method gets its own try block, so a method missing from the class or a missing
        // resource key drops only that descriptor and the rest are still built.
        MethodDescriptor methodDescriptor = null;

        // now add method descriptors
        try { 
            //---------------------------------------
            /**
             * create param descriptors for the following methods ...
            **/
            // method: atg.userdirectory.repository.UserCacheAdapter.setUserDirectory, parameter: pUserDirectory
            paramDesc = new ParameterDescriptor(); 
            paramDesc.setName( "pUserDirectory" );
            // The key must exist in the resource bundle; a missing key throws
            // MissingResourceException and this whole method descriptor is skipped.
            paramDesc.setShortDescription( mResourceBundle.getString("UserCacheAdapter.setUserDirectory.param0.shortDescription"));
            // method: atg.userdirectory.repository.UserCacheAdapter.setUserDirectory
            methodDescriptor = new MethodDescriptor( methodReferenceFor( atg.userdirectory.repository.UserCacheAdapter.class, "setUserDirectory", new String[] { "atg.userdirectory.repository.RepositoryUserDirectoryImpl" }, null), new  ParameterDescriptor[] {paramDesc} );
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription( mResourceBundle.getString("UserCacheAdapter.setUserDirectory.shortDescription"));
            // Putting the descriptor only after every setter succeeds means a failure above never
            // leaves a half-configured entry in the map.
            methodBeans.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
        }
        catch(Throwable t) {
            System.err.println("Error adding method descriptor atg.userdirectory.repository.UserCacheAdapter.setUserDirectory:");
            t.printStackTrace();
        }
        try { 
            // method: atg.userdirectory.repository.UserCacheAdapter.getUserDirectory
            methodDescriptor = new MethodDescriptor( methodReferenceFor( atg.userdirectory.repository.UserCacheAdapter.class, "getUserDirectory", null, null) );
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(false);
            methodDescriptor.setShortDescription( mResourceBundle.getString("UserCacheAdapter.getUserDirectory.shortDescription"));
            methodBeans.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
        }
        catch(Throwable t) {
            System.err.println("Error adding method descriptor atg.userdirectory.repository.UserCacheAdapter.getUserDirectory:");
            t.printStackTrace();
        }
        try { 
            //---------------------------------------
            /**
             * create param descriptors for the following methods ...
            **/
            // method: atg.userdirectory.repository.UserCacheAdapter.getCacheElement, parameter: key
            paramDesc = new ParameterDescriptor(); 
            // This parameter has no short description, so no resource key is needed for it.
            paramDesc.setName( "key" );
            // method: atg.userdirectory.repository.UserCacheAdapter.getCacheElement
            methodDescriptor = new MethodDescriptor( methodReferenceFor( atg.userdirectory.repository.UserCacheAdapter.class, "getCacheElement", new String[] { "java.lang.Object" }, null), new  ParameterDescriptor[] {paramDesc} );
            methodDescriptor.setExpert(false);
            // The cache-callback methods are marked hidden so tools list only the user directory
            // accessors.
            methodDescriptor.setHidden(true);
            methodBeans.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
        }
        catch(Throwable t) {
            System.err.println("Error adding method descriptor atg.userdirectory.repository.UserCacheAdapter.getCacheElement:");
            t.printStackTrace();
        }
        try { 
            //---------------------------------------
            /**
             * create param descriptors for the following methods ...
            **/
            // method: atg.userdirectory.repository.UserCacheAdapter.getCacheElements, parameter: keys
            paramDesc = new ParameterDescriptor(); 
            paramDesc.setName( "keys" );
            // method: atg.userdirectory.repository.UserCacheAdapter.getCacheElements
            methodDescriptor = new MethodDescriptor( methodReferenceFor( atg.userdirectory.repository.UserCacheAdapter.class, "getCacheElements", new String[] { "java.lang.Object[]" }, null), new  ParameterDescriptor[] {paramDesc} );
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            methodBeans.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
        }
        catch(Throwable t) {
            System.err.println("Error adding method descriptor atg.userdirectory.repository.UserCacheAdapter.getCacheElements:");
            t.printStackTrace();
        }
        try { 
            //---------------------------------------
            /**
             * create param descriptors for the following methods ...
            **/
            // method: atg.userdirectory.repository.UserCacheAdapter.getCacheKeySize, parameter: key
            paramDesc = new ParameterDescriptor(); 
            paramDesc.setName( "key" );
            // method: atg.userdirectory.repository.UserCacheAdapter.getCacheKeySize
            methodDescriptor = new MethodDescriptor( methodReferenceFor( atg.userdirectory.repository.UserCacheAdapter.class, "getCacheKeySize", new String[] { "java.lang.Object" }, null), new  ParameterDescriptor[] {paramDesc} );
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            methodBeans.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
        }
        catch(Throwable t) {
            System.err.println("Error adding method descriptor atg.userdirectory.repository.UserCacheAdapter.getCacheKeySize:");
            t.printStackTrace();
        }
        try { 
            //---------------------------------------
            /**
             * create param descriptors for the following methods ...
            **/
            // method: atg.userdirectory.repository.UserCacheAdapter.getCacheElementSize, parameter: element
            paramDesc = new ParameterDescriptor(); 
            // Parameter descriptors are passed in declaration order, element first and key second,
            // matching the signature strings given to methodReferenceFor.
            paramDesc.setName( "element" );
            // method: atg.userdirectory.repository.UserCacheAdapter.getCacheElementSize, parameter: key
            ParameterDescriptor keyParamDesc = new ParameterDescriptor(); 
            keyParamDesc.setName( "key" );
            // method: atg.userdirectory.repository.UserCacheAdapter.getCacheElementSize
            methodDescriptor = new MethodDescriptor( methodReferenceFor( atg.userdirectory.repository.UserCacheAdapter.class, "getCacheElementSize", new String[] { "java.lang.Object", "java.lang.Object" }, null), new  ParameterDescriptor[] {paramDesc,keyParamDesc} );
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            methodBeans.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
        }
        catch(Throwable t) {
            System.err.println("Error adding method descriptor atg.userdirectory.repository.UserCacheAdapter.getCacheElementSize:");
            t.printStackTrace();
        }
        try { 
            //---------------------------------------
            /**
             * create param descriptors for the following methods ...
            **/
            // method: atg.userdirectory.repository.UserCacheAdapter.removeCacheElement, parameter: element
            paramDesc = new ParameterDescriptor(); 
            paramDesc.setName( "element" );
            // method: atg.userdirectory.repository.UserCacheAdapter.removeCacheElement, parameter: key
            ParameterDescriptor keyParamDesc = new ParameterDescriptor(); 
            keyParamDesc.setName( "key" );
            // method: atg.userdirectory.repository.UserCacheAdapter.removeCacheElement
            methodDescriptor = new MethodDescriptor( methodReferenceFor( atg.userdirectory.repository.UserCacheAdapter.class, "removeCacheElement", new String[] { "java.lang.Object", "java.lang.Object" }, null), new  ParameterDescriptor[] {paramDesc,keyParamDesc} );
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            methodBeans.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
        }
        catch(Throwable t) {
            System.err.println("Error adding method descriptor atg.userdirectory.repository.UserCacheAdapter.removeCacheElement:");
            t.printStackTrace();
        }
        try { 
            // method: atg.userdirectory.repository.UserCacheAdapter.doStartService
            methodDescriptor = new MethodDescriptor( methodReferenceFor( atg.userdirectory.repository.UserCacheAdapter.class, "doStartService", null, null) );
            methodDescriptor.setExpert(false);
            methodDescriptor.setHidden(true);
            methodBeans.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
        }
        catch(Throwable t) {
            System.err.println("Error adding method descriptor atg.userdirectory.repository.UserCacheAdapter.doStartService:");
            t.printStackTrace();
        }
        // set a containing variable that we can fetch locally. 
        methodDescriptors = mergeSuperclassMethodBeanInfos( atg.userdirectory.repository.UserCacheAdapter.class, beanInfo, methodBeans);


    } 

    //---------------------------------------
    /**
     * This is called to prepare the bean property descriptors
    **/
    private void generatePropertyDescriptorData()
    {        
        UserCacheAdapterBeanInfo beanInfo = this.getUserCacheAdapterBeanInfo();
        // Keyed by property name, so a superclass property of the same name can be matched during
        // the merge.
        ConcurrentHashMap propertyBeans = new ConcurrentHashMap(); 
        //---------------------------------------
        /**
         * Part 3: add custom property descriptors.
        **/

        // now add property descriptors
        try { 
            // property: userDirectory
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor( "userDirectory",
                methodReferenceFor( atg.userdirectory.repository.UserCacheAdapter.class, "getUserDirectory", null, "atg.userdirectory.repository.RepositoryUserDirectoryImpl" ) ,
                methodReferenceFor( atg.userdirectory.repository.UserCacheAdapter.class, "setUserDirectory", new String[] { "atg.userdirectory.repository.RepositoryUserDirectoryImpl" }, "void" )
            );
            propertyDescriptor.setBound(false);
            propertyDescriptor.setConstrained(false);
            // A null editor class leaves editor lookup to the default rules for the property type.
            propertyDescriptor.setPropertyEditorClass(null);
            propertyDescriptor.setExpert(false);
            propertyDescriptor.setHidden(false);
            propertyDescriptor.setShortDescription( mResourceBundle.getString("UserCacheAdapter.userDirectory.shortDescription"));
            // Only reached when both accessor references resolved and the description key exists,
            // otherwise the property is left out.
            propertyBeans.put( propertyDescriptor.getName(), propertyDescriptor );
        }
        catch(Throwable t) {
            System.err.println("Error adding property descriptor atg.userdirectory.repository.UserCacheAdapter.userDirectory:");
            t.printStackTrace();
        }

        // set a containing variable that we can fetch locally. 
        propertyDescriptors = mergeSuperclassPropertyBeanInfos( atg.userdirectory.repository.UserCacheAdapter.class, beanInfo, propertyBeans);


    } 

    //---------------------------------------
    /**
     * Getter method for the global bean descriptor . 
    **/
    public BeanDescriptor getBeanDescriptor() 
    {        
        // Unsynchronized lazy build: two concurrent first calls may both generate, with the later
        // result stored.
        if (beanDescriptor == null) {
            //---------------------------------------
            /**
             * When the beanDescriptor is first called, call the generator method
            **/
            generateBeanDescriptorData();
        }

        return beanDescriptor;
    }    


    //---------------------------------------
    /**
     * Setter method for the global bean descriptor .
     * Allows overriding the default bean descriptor.
    **/
    public void setBeanDescriptor( BeanDescriptor pBeanDescriptor )
    {        
        // Writes the static field through the instance, so the override applies to every instance
        // of this class.
        this.beanDescriptor = pBeanDescriptor;
    }    


    //---------------------------------------
    /**
     * Getter method for the global event set descriptors . 
    **/
    public EventSetDescriptor[] getEventSetDescriptors()
    {        
        // An empty array from the merge is non-null, so generation runs at most once unless a
        // setter resets the field to null.
        if (eventSetDescriptors == null) {
            generateEventSetDescriptorData();
        }    


        return eventSetDescriptors;
    }    

    //---------------------------------------
    /**
     * Setter method for the global eventset descriptors .
     * Allows overriding the default eventset descriptors.
    **/
    public void setEventSetDescriptors( EventSetDescriptor[] pEventSetDescriptors )
    {        
        // Setting this to null forces the next getter call to regenerate from the class.
        this.eventSetDescriptors = pEventSetDescriptors;
    }    


    //---------------------------------------
    /**
     * Getter method for the global method descriptors . 
    **/
    public MethodDescriptor[] getMethodDescriptors()
    {        
        // Generation also replaces the shared static array, so a value set through the setter is
        // kept until it is set back to null.
        if (methodDescriptors == null) {
            generateMethodDescriptorData();
        }

        return methodDescriptors;
    }    



    //---------------------------------------
    /**
     * Setter method for the global method descriptors .
     * Allows overriding the default method descriptors.
    **/
    public void setMethodDescriptors( MethodDescriptor[] pMethodDescriptors )
    {        
        // Shared across all instances because the field is static.
        this.methodDescriptors = pMethodDescriptors;
    }    


    //---------------------------------------
    /**
     * Getter method for the global bean property descriptors . 
    **/
    public PropertyDescriptor[] getPropertyDescriptors()
    {        
        // Same lazy rule as the other getters: null means "build now".
        if (propertyDescriptors == null) {
            generatePropertyDescriptorData();
        }    

        return propertyDescriptors;
    }    

    //---------------------------------------
    /**
     * Setter method for the global bean property descriptors .
     * Allows overriding the default bean property descriptors.
    **/
    public void setPropertyDescriptors( PropertyDescriptor[] pPropertyDescriptors )
    {        
        // Shared across all instances because the field is static.
        this.propertyDescriptors = pPropertyDescriptors;
    }    


}

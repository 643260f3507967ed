/*
 * Describes EmailFormHandler to java.beans introspection: its bean descriptor, event sets, methods
 * and properties, which of them are hidden, and the localized short descriptions for the visible
 * ones. Each of the four public getters builds its value on the first call by running the matching
 * generate method, then returns the cached static value until a setter replaces it. Each generate
 * method first gets the shared instance, which also loads the resource bundle the descriptor code
 * reads from. It then fills a ConcurrentHashMap with descriptors built one at a time and passes
 * the map, EmailFormHandler.class and the instance to a GeneratedBeanInfo merge helper, storing
 * the array that comes back. A descriptor that cannot be built is reported on standard error and
 * left out, and the remaining ones are still built.
 */
package atg.service.email;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All cached descriptor state is held in static fields, so every instance of this class reads and
 * writes the same bundle, descriptor and arrays, whichever instance triggered the generation.
 */
public class EmailFormHandlerBeanInfo extends GeneratedBeanInfo {
    /** beanInfoGeneratorVersion holds the version number */
    static public String beanInfoGeneratorVersion = "$Id$";

    /** mBeanInfo holds the bean info instance */
    static EmailFormHandlerBeanInfo mBeanInfo;
    /** beanDescriptor holds the bean descriptor instance */
    static BeanDescriptor beanDescriptor;
    /** methodDescriptors holds the method descriptors */
    static MethodDescriptor methodDescriptors[];
    /** mResourceBundle holds the bundle for localization */
    static ResourceBundle mResourceBundle;


    /**
     * Initialize the resource bundle
     */
    private synchronized static ResourceBundle _initResourceBundle() {
        // The bundle is loaded once and cached. ResourceBundle.getBundle throws
        // MissingResourceException when no bundle has this base name, and that exception escapes
        // the generate methods because they call this before their per-descriptor try blocks.
        // Because the method is static synchronized, the check and the load run under the class
        // lock.
        if (mResourceBundle == null) {
            mResourceBundle = ResourceBundle.getBundle( "atg.service.email.EmailBeanInfoResources" );
        }
        return mResourceBundle;
    } /* _initResourceBundle() */

    /**
     * This method returns a singleton for this bean info class
     *
     * @return EmailFormHandlerBeanInfo bean info
     */
    private EmailFormHandlerBeanInfo getEmailFormHandlerBeanInfo() {
        // Called first so that any code holding the instance also finds mResourceBundle set. The
        // generate methods read mResourceBundle directly without a null check, so this call must
        // stay ahead of their descriptor code.
        _initResourceBundle();
        
        // The first call creates the instance and later calls return it. The instance is passed to
        // the merge helpers, while the results are written to static fields that every instance
        // shares.
        if (mBeanInfo == null) {
            mBeanInfo = new EmailFormHandlerBeanInfo ();
        }
        return mBeanInfo;
    } /* getEmailFormHandlerBeanInfo() */

    /**
     * Builds a BeanDescriptor for EmailFormHandler with no customizer class, stores it, and then
     * lets the superclass attribute merge run against the shared instance.
     */
    private void generateBeanDescriptorData() {
        EmailFormHandlerBeanInfo bi = getEmailFormHandlerBeanInfo();

            // The descriptor is assigned to the static field before bi.setBeanDescriptor is
            // called. That setter writes the same static field, so both steps leave the same value
            // in place.
            beanDescriptor = new BeanDescriptor( EmailFormHandler.class );
            bi.setBeanDescriptor( beanDescriptor );
            
        // Runs only after the descriptor has been stored, so the merge is given an instance whose
        // bean descriptor is already set.
        mergeSuperclassAttributeBeanInfos ( EmailFormHandler.class, bi );
    } /* generateBeanDescriptorData() */

    /* -------------------------------------------------------------
     * Event Set Descriptor Information
     * -------------------------------------------------------------
     */
    static EventSetDescriptor eventSetDescriptors[];
    /**
     * EmailFormHandler contributes no event sets of its own. The map stays empty, so
     * eventSetDescriptors becomes whatever mergeSuperclassEventSetBeanInfos returns for the class,
     * the instance and this empty map.
     */
    private void generateEventSetDescriptorData() {
        EmailFormHandlerBeanInfo bi = getEmailFormHandlerBeanInfo();
        ConcurrentHashMap eventSets = new ConcurrentHashMap();
        
        eventSetDescriptors = mergeSuperclassEventSetBeanInfos ( 
            EmailFormHandler.class, 
            bi,
            eventSets
            );
    } /* generateEventSetDescriptorData() */

    /* -------------------------------------------------------------
     * Method Descriptor Information
     * -------------------------------------------------------------
     */
    final private void generateMethodDescriptorData() {
        // Registers 21 method descriptors for EmailFormHandler. Seven String or sender-service
        // setters are visible and carry localized short descriptions. Their getters, the two
        // locale accessor pairs, handleSendEmail, getUserLocale and toString are all hidden. Each
        // entry resolves the method by name and parameter type names, wraps it in a
        // MethodDescriptor, sets its flags and stores it. All this must happen before the merge at
        // the end, which reads the table.
        EmailFormHandlerBeanInfo bi = getEmailFormHandlerBeanInfo();
        // Keys are the methodSignature of the resolved Method, so a second entry with the same
        // signature replaces the first. ConcurrentHashMap throws NullPointerException on a null
        // key or value, and the enclosing catch reports that error.
        ConcurrentHashMap table = new ConcurrentHashMap();

        // Each descriptor has its own try block. A failed lookup, such as a method missing from
        // EmailFormHandler, therefore drops only that entry, and the other entries still reach the
        // merge.
        try {
            final ParameterDescriptor parameterDescriptor0 = 
                new ParameterDescriptor();
             // This name labels the parameter for tools that display method signatures. Only the
             // type names passed to methodReferenceFor below take part in resolving the method.
             parameterDescriptor0.setName( "pEmailSender" );
             
            
            // methodReferenceFor is given the class, the method name and the parameter type names
            // as strings. In this table the return-type argument is always null, whereas the
            // property section below passes explicit return type names.
            final MethodDescriptor methodDescriptor = 
                new MethodDescriptor( 
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "setEmailSenderService",
                    new String [] { "atg.service.email.SMTPEmailSender" },
                    null // return type 
                    ),
                 new ParameterDescriptor[] {
                    parameterDescriptor0,
                    });
            
    	        // Neither expert nor hidden, so setEmailSenderService is one of the seven methods
    	        // this table leaves visible in the basic view.
    	        methodDescriptor.setExpert( false );
    	        methodDescriptor.setHidden( false );
    	        // The key follows the pattern EmailFormHandler.<methodName>.shortDescription. If
    	        // the key is missing, getString throws MissingResourceException, the catch below
    	        // reports it, and this setter never reaches the table.
    	        methodDescriptor.setShortDescription( 
    			   mResourceBundle.getString( "EmailFormHandler.setEmailSenderService.shortDescription") 
    			   );
    
            // The descriptor is stored only after all its attributes are set. A failure in any
            // earlier step therefore leaves nothing for this method in the table, rather than a
            // half-configured descriptor.
            table.put( 
                methodSignature ( methodDescriptor.getMethod() ),
                methodDescriptor
                );
        }
        catch ( Throwable t ) {
            // The failure is reported and the build continues. The message names the class and
            // method so the failing entry can be identified, and the stack trace follows on
            // standard error.
            System.err.println ( "Error adding method descriptor " 
                    + "atg.service.email.EmailFormHandler.setEmailSenderService:" );
            t.printStackTrace();
        }

        try {
            // Getters take no arguments, so null is passed for the parameter type names and the
            // single-argument MethodDescriptor constructor is used, with no ParameterDescriptor
            // array.
            final MethodDescriptor methodDescriptor = 
                new MethodDescriptor( 
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "getEmailSenderService",
                    null,
                    null
                    ));
            
    	        methodDescriptor.setExpert( false );
    	        // Hidden and given no short description, so this entry reads no bundle key and a
    	        // missing key cannot drop it.
    	        methodDescriptor.setHidden( true );
    
            table.put( 
                methodSignature ( methodDescriptor.getMethod() ),
                methodDescriptor
                );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding method descriptor " 
                    + "atg.service.email.EmailFormHandler.getEmailSenderService:" );
            t.printStackTrace();
        }

        // Same shape as the setEmailSenderService entry, but the parameter type is
        // java.lang.String. The pattern of a visible setter and a hidden getter repeats for
        // sendErrorURL, sender, recipient, subject and body.
        try {
            final ParameterDescriptor parameterDescriptor0 = 
                new ParameterDescriptor();
             parameterDescriptor0.setName( "pSendSuccessURL" );
             
            
            final MethodDescriptor methodDescriptor = 
                new MethodDescriptor( 
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "setSendSuccessURL",
                    new String [] { "java.lang.String" },
                    null // return type 
                    ),
                 new ParameterDescriptor[] {
                    parameterDescriptor0,
                    });
            
    	        methodDescriptor.setExpert( false );
    	        methodDescriptor.setHidden( false );
    	        // Reads EmailFormHandler.setSendSuccessURL.shortDescription from the bundle cached
    	        // by _initResourceBundle.
    	        methodDescriptor.setShortDescription( 
    			   mResourceBundle.getString( "EmailFormHandler.setSendSuccessURL.shortDescription") 
    			   );
    
            table.put( 
                methodSignature ( methodDescriptor.getMethod() ),
                methodDescriptor
                );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding method descriptor " 
                    + "atg.service.email.EmailFormHandler.setSendSuccessURL:" );
            t.printStackTrace();
        }

        try {
            final MethodDescriptor methodDescriptor = 
                new MethodDescriptor( 
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "getSendSuccessURL",
                    null,
                    null
                    ));
            
    	        methodDescriptor.setExpert( false );
    	        // Hidden like every getter in this table, so for sendSuccessURL only the setter
    	        // appears among the visible methods.
    	        methodDescriptor.setHidden( true );
    
            table.put( 
                methodSignature ( methodDescriptor.getMethod() ),
                methodDescriptor
                );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding method descriptor " 
                    + "atg.service.email.EmailFormHandler.getSendSuccessURL:" );
            t.printStackTrace();
        }

        // Setter for the error URL, registered the same way as the success URL setter, with one
        // java.lang.String parameter named pSendErrorURL.
        try {
            final ParameterDescriptor parameterDescriptor0 = 
                new ParameterDescriptor();
             parameterDescriptor0.setName( "pSendErrorURL" );
             
            
            final MethodDescriptor methodDescriptor = 
                new MethodDescriptor( 
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "setSendErrorURL",
                    new String [] { "java.lang.String" },
                    null // return type 
                    ),
                 new ParameterDescriptor[] {
                    parameterDescriptor0,
                    });
            
    	        methodDescriptor.setExpert( false );
    	        methodDescriptor.setHidden( false );
    	        // The key is EmailFormHandler.setSendErrorURL.shortDescription. Only this entry is
    	        // lost if the key is absent.
    	        methodDescriptor.setShortDescription( 
    			   mResourceBundle.getString( "EmailFormHandler.setSendErrorURL.shortDescription") 
    			   );
    
            table.put( 
                methodSignature ( methodDescriptor.getMethod() ),
                methodDescriptor
                );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding method descriptor " 
                    + "atg.service.email.EmailFormHandler.setSendErrorURL:" );
            t.printStackTrace();
        }

        try {
            final MethodDescriptor methodDescriptor = 
                new MethodDescriptor( 
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "getSendErrorURL",
                    null,
                    null
                    ));
            
    	        methodDescriptor.setExpert( false );
    	        methodDescriptor.setHidden( true );
    
            table.put( 
                methodSignature ( methodDescriptor.getMethod() ),
                methodDescriptor
                );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding method descriptor " 
                    + "atg.service.email.EmailFormHandler.getSendErrorURL:" );
            t.printStackTrace();
        }

        // Visible setter for the sender string. Its hidden getter follows in the next block.
        try {
            final ParameterDescriptor parameterDescriptor0 = 
                new ParameterDescriptor();
             parameterDescriptor0.setName( "pSender" );
             
            
            final MethodDescriptor methodDescriptor = 
                new MethodDescriptor( 
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "setSender",
                    new String [] { "java.lang.String" },
                    null // return type 
                    ),
                 new ParameterDescriptor[] {
                    parameterDescriptor0,
                    });
            
    	        methodDescriptor.setExpert( false );
    	        methodDescriptor.setHidden( false );
    	        methodDescriptor.setShortDescription( 
    			   mResourceBundle.getString( "EmailFormHandler.setSender.shortDescription") 
    			   );
    
            table.put( 
                methodSignature ( methodDescriptor.getMethod() ),
                methodDescriptor
                );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding method descriptor " 
                    + "atg.service.email.EmailFormHandler.setSender:" );
            t.printStackTrace();
        }

        try {
            final MethodDescriptor methodDescriptor = 
                new MethodDescriptor( 
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "getSender",
                    null,
                    null
                    ));
            
    	        methodDescriptor.setExpert( false );
    	        methodDescriptor.setHidden( true );
    
            table.put( 
                methodSignature ( methodDescriptor.getMethod() ),
                methodDescriptor
                );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding method descriptor " 
                    + "atg.service.email.EmailFormHandler.getSender:" );
            t.printStackTrace();
        }

        // Visible setter for the recipient string. Like the other String setters, it relies on one
        // bundle key for its short description.
        try {
            final ParameterDescriptor parameterDescriptor0 = 
                new ParameterDescriptor();
             parameterDescriptor0.setName( "pRecipient" );
             
            
            final MethodDescriptor methodDescriptor = 
                new MethodDescriptor( 
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "setRecipient",
                    new String [] { "java.lang.String" },
                    null // return type 
                    ),
                 new ParameterDescriptor[] {
                    parameterDescriptor0,
                    });
            
    	        methodDescriptor.setExpert( false );
    	        methodDescriptor.setHidden( false );
    	        methodDescriptor.setShortDescription( 
    			   mResourceBundle.getString( "EmailFormHandler.setRecipient.shortDescription") 
    			   );
    
            table.put( 
                methodSignature ( methodDescriptor.getMethod() ),
                methodDescriptor
                );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding method descriptor " 
                    + "atg.service.email.EmailFormHandler.setRecipient:" );
            t.printStackTrace();
        }

        try {
            final MethodDescriptor methodDescriptor = 
                new MethodDescriptor( 
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "getRecipient",
                    null,
                    null
                    ));
            
    	        methodDescriptor.setExpert( false );
    	        methodDescriptor.setHidden( true );
    
            table.put( 
                methodSignature ( methodDescriptor.getMethod() ),
                methodDescriptor
                );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding method descriptor " 
                    + "atg.service.email.EmailFormHandler.getRecipient:" );
            t.printStackTrace();
        }

        // Visible setter for the subject string. The getSubject entry after it is hidden.
        try {
            final ParameterDescriptor parameterDescriptor0 = 
                new ParameterDescriptor();
             parameterDescriptor0.setName( "pSubject" );
             
            
            final MethodDescriptor methodDescriptor = 
                new MethodDescriptor( 
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "setSubject",
                    new String [] { "java.lang.String" },
                    null // return type 
                    ),
                 new ParameterDescriptor[] {
                    parameterDescriptor0,
                    });
            
    	        methodDescriptor.setExpert( false );
    	        methodDescriptor.setHidden( false );
    	        methodDescriptor.setShortDescription( 
    			   mResourceBundle.getString( "EmailFormHandler.setSubject.shortDescription") 
    			   );
    
            table.put( 
                methodSignature ( methodDescriptor.getMethod() ),
                methodDescriptor
                );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding method descriptor " 
                    + "atg.service.email.EmailFormHandler.setSubject:" );
            t.printStackTrace();
        }

        try {
            final MethodDescriptor methodDescriptor = 
                new MethodDescriptor( 
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "getSubject",
                    null,
                    null
                    ));
            
    	        methodDescriptor.setExpert( false );
    	        methodDescriptor.setHidden( true );
    
            table.put( 
                methodSignature ( methodDescriptor.getMethod() ),
                methodDescriptor
                );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding method descriptor " 
                    + "atg.service.email.EmailFormHandler.getSubject:" );
            t.printStackTrace();
        }

        // Visible setter for the body string. It is the last entry that reads a method short
        // description for a setter.
        try {
            final ParameterDescriptor parameterDescriptor0 = 
                new ParameterDescriptor();
             parameterDescriptor0.setName( "pBody" );
             
            
            final MethodDescriptor methodDescriptor = 
                new MethodDescriptor( 
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "setBody",
                    new String [] { "java.lang.String" },
                    null // return type 
                    ),
                 new ParameterDescriptor[] {
                    parameterDescriptor0,
                    });
            
    	        methodDescriptor.setExpert( false );
    	        methodDescriptor.setHidden( false );
    	        methodDescriptor.setShortDescription( 
    			   mResourceBundle.getString( "EmailFormHandler.setBody.shortDescription") 
    			   );
    
            table.put( 
                methodSignature ( methodDescriptor.getMethod() ),
                methodDescriptor
                );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding method descriptor " 
                    + "atg.service.email.EmailFormHandler.setBody:" );
            t.printStackTrace();
        }

        try {
            final MethodDescriptor methodDescriptor = 
                new MethodDescriptor( 
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "getBody",
                    null,
                    null
                    ));
            
    	        methodDescriptor.setExpert( false );
    	        methodDescriptor.setHidden( true );
    
            table.put( 
                methodSignature ( methodDescriptor.getMethod() ),
                methodDescriptor
                );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding method descriptor " 
                    + "atg.service.email.EmailFormHandler.getBody:" );
            t.printStackTrace();
        }

        // Unlike the String setters above, setDefaultLocale is hidden and has no short
        // description. None of the remaining entries in this table reads a bundle key except
        // handleSendEmail's parameters.
        try {
            final ParameterDescriptor parameterDescriptor0 = 
                new ParameterDescriptor();
             parameterDescriptor0.setName( "pDefaultLocale" );
             
            
            // The parameter type is named as java.util.Locale, which is the same name the
            // defaultLocale property entry uses for both its read and write methods.
            final MethodDescriptor methodDescriptor = 
                new MethodDescriptor( 
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "setDefaultLocale",
                    new String [] { "java.util.Locale" },
                    null // return type 
                    ),
                 new ParameterDescriptor[] {
                    parameterDescriptor0,
                    });
            
    	        methodDescriptor.setExpert( false );
    	        methodDescriptor.setHidden( true );
    
            table.put( 
                methodSignature ( methodDescriptor.getMethod() ),
                methodDescriptor
                );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding method descriptor " 
                    + "atg.service.email.EmailFormHandler.setDefaultLocale:" );
            t.printStackTrace();
        }

        try {
            final MethodDescriptor methodDescriptor = 
                new MethodDescriptor( 
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "getDefaultLocale",
                    null,
                    null
                    ));
            
    	        methodDescriptor.setExpert( false );
    	        methodDescriptor.setHidden( true );
    
            table.put( 
                methodSignature ( methodDescriptor.getMethod() ),
                methodDescriptor
                );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding method descriptor " 
                    + "atg.service.email.EmailFormHandler.getDefaultLocale:" );
            t.printStackTrace();
        }

        // The parameter type is given as the primitive name boolean, matching the type names used
        // for the useRequestLocale property below.
        try {
            final ParameterDescriptor parameterDescriptor0 = 
                new ParameterDescriptor();
             parameterDescriptor0.setName( "pUseRequestLocale" );
             
            
            final MethodDescriptor methodDescriptor = 
                new MethodDescriptor( 
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "setUseRequestLocale",
                    new String [] { "boolean" },
                    null // return type 
                    ),
                 new ParameterDescriptor[] {
                    parameterDescriptor0,
                    });
            
    	        methodDescriptor.setExpert( false );
    	        methodDescriptor.setHidden( true );
    
            table.put( 
                methodSignature ( methodDescriptor.getMethod() ),
                methodDescriptor
                );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding method descriptor " 
                    + "atg.service.email.EmailFormHandler.setUseRequestLocale:" );
            t.printStackTrace();
        }

        // This boolean accessor uses the is prefix, so the entry names isUseRequestLocale, and the
        // property section pairs it with setUseRequestLocale under the name useRequestLocale.
        try {
            final MethodDescriptor methodDescriptor = 
                new MethodDescriptor( 
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "isUseRequestLocale",
                    null,
                    null
                    ));
            
    	        methodDescriptor.setExpert( false );
    	        methodDescriptor.setHidden( true );
    
            table.put( 
                methodSignature ( methodDescriptor.getMethod() ),
                methodDescriptor
                );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding method descriptor " 
                    + "atg.service.email.EmailFormHandler.isUseRequestLocale:" );
            t.printStackTrace();
        }

        // handleSendEmail is the only entry here with short descriptions on its parameters. They
        // are read from keys ending in param0 and param1, and those indexes match the positions of
        // pRequest and pResponse in the array below. The method itself is hidden and has no
        // description of its own.
        try {
            final ParameterDescriptor parameterDescriptor0 = 
                new ParameterDescriptor();
             parameterDescriptor0.setName( "pRequest" );
             
    	        parameterDescriptor0.setShortDescription( 
    			   mResourceBundle.getString( "EmailFormHandler.handleSendEmail.param0.shortDescription") 
    			   );
            final ParameterDescriptor parameterDescriptor1 = 
                new ParameterDescriptor();
             parameterDescriptor1.setName( "pResponse" );
             
    	        parameterDescriptor1.setShortDescription( 
    			   mResourceBundle.getString( "EmailFormHandler.handleSendEmail.param1.shortDescription") 
    			   );
            
            // The two parameter type names are listed in declaration order, request then response.
            // Reordering them would name a different signature.
            final MethodDescriptor methodDescriptor = 
                new MethodDescriptor( 
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "handleSendEmail",
                    new String [] { "atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse" },
                    null // return type 
                    ),
                 new ParameterDescriptor[] {
                    parameterDescriptor0,
                    parameterDescriptor1,
                    });
            
    	        methodDescriptor.setExpert( false );
    	        // Hidden despite its documented parameters, so tools that filter hidden methods
    	        // will not list it.
    	        methodDescriptor.setHidden( true );
    
            table.put( 
                methodSignature ( methodDescriptor.getMethod() ),
                methodDescriptor
                );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding method descriptor " 
                    + "atg.service.email.EmailFormHandler.handleSendEmail:" );
            t.printStackTrace();
        }

        // getUserLocale takes the same request and response pair as handleSendEmail but gets no
        // parameter descriptions. Because it takes arguments, it does not fit the zero-argument
        // getter pattern, and it appears only in this method table, not among the properties.
        try {
            final ParameterDescriptor parameterDescriptor0 = 
                new ParameterDescriptor();
             parameterDescriptor0.setName( "pRequest" );
             
            final ParameterDescriptor parameterDescriptor1 = 
                new ParameterDescriptor();
             parameterDescriptor1.setName( "pResponse" );
             
            
            final MethodDescriptor methodDescriptor = 
                new MethodDescriptor( 
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "getUserLocale",
                    new String [] { "atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse" },
                    null // return type 
                    ),
                 new ParameterDescriptor[] {
                    parameterDescriptor0,
                    parameterDescriptor1,
                    });
            
    	        methodDescriptor.setExpert( false );
    	        methodDescriptor.setHidden( true );
    
            table.put( 
                methodSignature ( methodDescriptor.getMethod() ),
                methodDescriptor
                );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding method descriptor " 
                    + "atg.service.email.EmailFormHandler.getUserLocale:" );
            t.printStackTrace();
        }

        // toString is registered explicitly and hidden, with no arguments and no description.
        try {
            final MethodDescriptor methodDescriptor = 
                new MethodDescriptor( 
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "toString",
                    null,
                    null
                    ));
            
    	        methodDescriptor.setExpert( false );
    	        methodDescriptor.setHidden( true );
    
            table.put( 
                methodSignature ( methodDescriptor.getMethod() ),
                methodDescriptor
                );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding method descriptor " 
                    + "atg.service.email.EmailFormHandler.toString:" );
            t.printStackTrace();
        }

        // The entries that survived, 21 when no block failed, go to mergeSuperclassMethodBeanInfos
        // together with the class and the instance. The returned array becomes methodDescriptors
        // and is served from the cache from then on.
        methodDescriptors = mergeSuperclassMethodBeanInfos ( 
            EmailFormHandler.class,
            bi,
            table ); 
    }

    /* -------------------------------------------------------------
     * Property Descriptor Information
     * -------------------------------------------------------------
     */
    static PropertyDescriptor[] propertyDescriptors;
    /**
     * Builds nine property descriptors. Each pairs a read method and a write method resolved by
     * name, with the return type names spelled out. Seven are visible with bundle short
     * descriptions, while useRequestLocale and defaultLocale are hidden and read no bundle key.
     * Entries are keyed by property name and merged with the superclass properties at the end.
     */
    private void generatePropertyDescriptorData() {
        EmailFormHandlerBeanInfo bi = getEmailFormHandlerBeanInfo();
        // A separate table from the method descriptors, keyed by plain property names rather than
        // method signatures.
        ConcurrentHashMap table = new ConcurrentHashMap();

        try {
            
            // The three-argument PropertyDescriptor constructor takes the Method objects directly,
            // so no get or set names are derived from "sendSuccessURL". It throws
            // IntrospectionException when the read and write types disagree, for example a getter
            // returning String paired with a setter taking Locale, and the catch then drops this
            // property.
            final PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
                "sendSuccessURL",
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "getSendSuccessURL",
                    null,
                    "java.lang.String"
                ),
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "setSendSuccessURL",
                    new String [] { "java.lang.String" },
                    "void"
                ));
    	        // Not bound and not constrained, so tools are told not to expect property change
    	        // or vetoable change events for this property.
    	        propertyDescriptor.setBound( false );
    	        
    	        propertyDescriptor.setConstrained( false );
    	        
    	        // A null editor class means getPropertyEditorClass returns null for this property,
    	        // so no property-specific editor is attached.
    	        propertyDescriptor.setPropertyEditorClass( null );
    	        propertyDescriptor.setExpert( false );
    	        propertyDescriptor.setHidden( false );
    	        // The property key pattern is EmailFormHandler.<propertyName>.shortDescription. It
    	        // differs from the setter key EmailFormHandler.setSendSuccessURL.shortDescription
    	        // in the method table, so the bundle needs both keys.
    	        propertyDescriptor.setShortDescription( 
    			   mResourceBundle.getString( "EmailFormHandler.sendSuccessURL.shortDescription") 
    			   );
            
            // Keyed by getName, which returns "sendSuccessURL" here, so the table holds at most
            // one descriptor per property name.
            table.put( propertyDescriptor.getName(), propertyDescriptor );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding property descriptor " 
                    + "atg.service.email.EmailFormHandler.sendSuccessURL:" );
            t.printStackTrace();
        }

        try {
            
            // The read method is isUseRequestLocale with return type boolean and the write method
            // is setUseRequestLocale(boolean). Both sides name the same type, so the constructor's
            // type check passes.
            final PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
                "useRequestLocale",
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "isUseRequestLocale",
                    null,
                    "boolean"
                ),
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "setUseRequestLocale",
                    new String [] { "boolean" },
                    "void"
                ));
    	        propertyDescriptor.setBound( false );
    	        
    	        propertyDescriptor.setConstrained( false );
    	        
    	        propertyDescriptor.setPropertyEditorClass( null );
    	        propertyDescriptor.setExpert( false );
    	        // Hidden and given no short description, matching its two accessors, which are
    	        // also hidden in the method table.
    	        propertyDescriptor.setHidden( true );
    	        
            table.put( propertyDescriptor.getName(), propertyDescriptor );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding property descriptor " 
                    + "atg.service.email.EmailFormHandler.useRequestLocale:" );
            t.printStackTrace();
        }

        try {
            
            // Pairs getSendErrorURL and setSendErrorURL, both on java.lang.String, the same way as
            // sendSuccessURL.
            final PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
                "sendErrorURL",
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "getSendErrorURL",
                    null,
                    "java.lang.String"
                ),
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "setSendErrorURL",
                    new String [] { "java.lang.String" },
                    "void"
                ));
    	        propertyDescriptor.setBound( false );
    	        
    	        propertyDescriptor.setConstrained( false );
    	        
    	        propertyDescriptor.setPropertyEditorClass( null );
    	        propertyDescriptor.setExpert( false );
    	        propertyDescriptor.setHidden( false );
    	        propertyDescriptor.setShortDescription( 
    			   mResourceBundle.getString( "EmailFormHandler.sendErrorURL.shortDescription") 
    			   );
            
            table.put( propertyDescriptor.getName(), propertyDescriptor );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding property descriptor " 
                    + "atg.service.email.EmailFormHandler.sendErrorURL:" );
            t.printStackTrace();
        }

        try {
            
            // Pairs getSender with setSender(String), and the setter's return type name is "void"
            // as for every write method here.
            final PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
                "sender",
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "getSender",
                    null,
                    "java.lang.String"
                ),
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "setSender",
                    new String [] { "java.lang.String" },
                    "void"
                ));
    	        propertyDescriptor.setBound( false );
    	        
    	        propertyDescriptor.setConstrained( false );
    	        
    	        propertyDescriptor.setPropertyEditorClass( null );
    	        propertyDescriptor.setExpert( false );
    	        propertyDescriptor.setHidden( false );
    	        propertyDescriptor.setShortDescription( 
    			   mResourceBundle.getString( "EmailFormHandler.sender.shortDescription") 
    			   );
            
            table.put( propertyDescriptor.getName(), propertyDescriptor );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding property descriptor " 
                    + "atg.service.email.EmailFormHandler.sender:" );
            t.printStackTrace();
        }

        try {
            
            // Pairs getBody with setBody(String). Its short description key is
            // EmailFormHandler.body.shortDescription.
            final PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
                "body",
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "getBody",
                    null,
                    "java.lang.String"
                ),
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "setBody",
                    new String [] { "java.lang.String" },
                    "void"
                ));
    	        propertyDescriptor.setBound( false );
    	        
    	        propertyDescriptor.setConstrained( false );
    	        
    	        propertyDescriptor.setPropertyEditorClass( null );
    	        propertyDescriptor.setExpert( false );
    	        propertyDescriptor.setHidden( false );
    	        propertyDescriptor.setShortDescription( 
    			   mResourceBundle.getString( "EmailFormHandler.body.shortDescription") 
    			   );
            
            table.put( propertyDescriptor.getName(), propertyDescriptor );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding property descriptor " 
                    + "atg.service.email.EmailFormHandler.body:" );
            t.printStackTrace();
        }

        try {
            
            // Pairs getRecipient with setRecipient(String). A failure here removes only the
            // recipient property.
            final PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
                "recipient",
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "getRecipient",
                    null,
                    "java.lang.String"
                ),
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "setRecipient",
                    new String [] { "java.lang.String" },
                    "void"
                ));
    	        propertyDescriptor.setBound( false );
    	        
    	        propertyDescriptor.setConstrained( false );
    	        
    	        propertyDescriptor.setPropertyEditorClass( null );
    	        propertyDescriptor.setExpert( false );
    	        propertyDescriptor.setHidden( false );
    	        propertyDescriptor.setShortDescription( 
    			   mResourceBundle.getString( "EmailFormHandler.recipient.shortDescription") 
    			   );
            
            table.put( propertyDescriptor.getName(), propertyDescriptor );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding property descriptor " 
                    + "atg.service.email.EmailFormHandler.recipient:" );
            t.printStackTrace();
        }

        try {
            
            // The only property whose type is not String, Locale or boolean. Both sides name
            // atg.service.email.SMTPEmailSender, and any Throwable from resolving either method
            // drops only this property.
            final PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
                "emailSenderService",
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "getEmailSenderService",
                    null,
                    "atg.service.email.SMTPEmailSender"
                ),
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "setEmailSenderService",
                    new String [] { "atg.service.email.SMTPEmailSender" },
                    "void"
                ));
    	        propertyDescriptor.setBound( false );
    	        
    	        propertyDescriptor.setConstrained( false );
    	        
    	        propertyDescriptor.setPropertyEditorClass( null );
    	        propertyDescriptor.setExpert( false );
    	        propertyDescriptor.setHidden( false );
    	        propertyDescriptor.setShortDescription( 
    			   mResourceBundle.getString( "EmailFormHandler.emailSenderService.shortDescription") 
    			   );
            
            table.put( propertyDescriptor.getName(), propertyDescriptor );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding property descriptor " 
                    + "atg.service.email.EmailFormHandler.emailSenderService:" );
            t.printStackTrace();
        }

        try {
            
            // Pairs getSubject with setSubject(String), read from
            // EmailFormHandler.subject.shortDescription.
            final PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
                "subject",
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "getSubject",
                    null,
                    "java.lang.String"
                ),
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "setSubject",
                    new String [] { "java.lang.String" },
                    "void"
                ));
    	        propertyDescriptor.setBound( false );
    	        
    	        propertyDescriptor.setConstrained( false );
    	        
    	        propertyDescriptor.setPropertyEditorClass( null );
    	        propertyDescriptor.setExpert( false );
    	        propertyDescriptor.setHidden( false );
    	        propertyDescriptor.setShortDescription( 
    			   mResourceBundle.getString( "EmailFormHandler.subject.shortDescription") 
    			   );
            
            table.put( propertyDescriptor.getName(), propertyDescriptor );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding property descriptor " 
                    + "atg.service.email.EmailFormHandler.subject:" );
            t.printStackTrace();
        }

        try {
            
            // Both the read and write methods use java.util.Locale. The property is hidden like
            // its accessors, and no bundle key is read.
            final PropertyDescriptor propertyDescriptor = new PropertyDescriptor(
                "defaultLocale",
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "getDefaultLocale",
                    null,
                    "java.util.Locale"
                ),
                methodReferenceFor ( 
                    EmailFormHandler.class,
                    "setDefaultLocale",
                    new String [] { "java.util.Locale" },
                    "void"
                ));
    	        propertyDescriptor.setBound( false );
    	        
    	        propertyDescriptor.setConstrained( false );
    	        
    	        propertyDescriptor.setPropertyEditorClass( null );
    	        propertyDescriptor.setExpert( false );
    	        propertyDescriptor.setHidden( true );
    	        
            table.put( propertyDescriptor.getName(), propertyDescriptor );
        }
        catch ( Throwable t ) {
            System.err.println ( "Error adding property descriptor " 
                    + "atg.service.email.EmailFormHandler.defaultLocale:" );
            t.printStackTrace();
        }

        // The surviving entries, nine when none failed, are merged with the superclass property
        // descriptors. The returned array is cached in propertyDescriptors and served by
        // getPropertyDescriptors from then on.
        propertyDescriptors = mergeSuperclassPropertyBeanInfos ( 
            EmailFormHandler.class,
            bi,
            table ); 
    }

    /**
     * This method returns the bean descriptor for this bean.
     * @return EmailFormHandler bean descriptor
     */
    public BeanDescriptor getBeanDescriptor() {
        // The first call builds the descriptor. Later calls return the cached static value until
        // setBeanDescriptor(null) clears it and forces a rebuild.
        if ( beanDescriptor == null ) generateBeanDescriptorData();
        
        return beanDescriptor;
    } /* getBeanDescriptor() */ 

    /**
     * This method sets the bean descriptor for this bean.
     * @param pBeanDesc The BeanDescriptor for the bean
     */
    public void setBeanDescriptor( BeanDescriptor pBeanDesc ) {
        // Writes the shared static field, so every instance returns the new descriptor.
        beanDescriptor = pBeanDesc;
    } /* setBeanDescriptor() */

    /**
     * This method returns the events which can be fired by the bean
     * @return array of EventSetDescriptors
     */
    public EventSetDescriptor[] getEventSetDescriptors () {
        // A non-null result, even an empty array, stays cached. Only a null result would make the
        // next call generate the event sets again.
        if ( eventSetDescriptors == null ) generateEventSetDescriptorData();
        
        return eventSetDescriptors;
    } /* getEventSetDescriptors() */

    /**
     * This method sets the events which can be fired by the bean
     * @param eventSetDescriptors the array of EventSetDescriptors
     */
    public void setEventSetDescriptors ( 
        EventSetDescriptor[] eventSetDescriptors
        ) {
        // The field is qualified with the class name because the parameter shadows the static
        // field. Without the qualifier, the assignment would change only the parameter.
        EmailFormHandlerBeanInfo.eventSetDescriptors = eventSetDescriptors;
    } /* setEventSetDescriptors() */

    /**
     * This method returns the method descriptors for this bean.
     * @return Method bean descriptors
     */
    public MethodDescriptor[] getMethodDescriptors() {
        // The method table is generated on the first call only. Passing null to
        // setMethodDescriptors forces the next call to rebuild it.
        if (methodDescriptors == null) generateMethodDescriptorData();
        return methodDescriptors;
    } /* getMethodDescriptors() */



    /**
     * This method sets the method descriptors for this bean.
     * @param pMethod The MethodDescriptors for the bean
     */
    public void setMethodDescriptors( MethodDescriptor[] pMethod ) {
        // Replaces the cached array for all instances, and getMethodDescriptors then returns it
        // without rebuilding.
        methodDescriptors = pMethod;
    } /* setMethodDescriptors() */

    /**
     * This method returns the property descriptors for this bean.
     * @return PropertyDescriptor bean descriptors
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        // The property table is generated on the first call only, and later calls return the
        // cached array.
        if (propertyDescriptors == null) generatePropertyDescriptorData ();
        return propertyDescriptors;
    } /* getPropertyDescriptors() */

    /**
     * This method sets the property descriptors for this bean.
     * @param pProperty The PropertyDescriptors for the bean
     */
    public void setPropertyDescriptors( PropertyDescriptor[] pProperty ) {
        // Replaces the cached property array for all instances. A null value makes the next
        // getPropertyDescriptors call rebuild it.
        propertyDescriptors = pProperty;
    } /* setPropertyDescriptors() */

} /* EmailFormHandlerBeanInfo */

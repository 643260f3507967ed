/*
 * Holds the web service server's localized error message texts and the fixed namespace URIs and
 * prefixes used for SOAP, WSDL and XML Schema. Each message field is filled once, while the class
 * initializes, by looking up a key through getStringResource in a bundle loaded for the licensed
 * default locale. Static initializers run in textual order, and sServerResources is declared above
 * every message field, so the bundle is ready before the first lookup. If a key is missing,
 * getStringResource throws, so initializing the class fails with an ExceptionInInitializerError.
 * The namespace strings are literals and do not depend on the bundle.
 */
package atg.webservice;

import atg.service.dynamo.LangLicense;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The message fields and the SOAP encoding pair are public, while the WSDL, WSDL SOAP, XSD and
 * SOAP HTTP constants have no access modifier, so only classes in the atg.webservice package can
 * read them.
 */
public class WebServiceConstants {

    /**
     * Class version string
     */
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/webservice/WebServiceConstants.java#2 $$Change: 878943 $";
    /**
     * Localized messages
     */
    static ResourceBundle sServerResources =
            ResourceBundle.getBundle("atg.webservice." + "WebServiceServerResources",
            LangLicense.getLicensedDefault());
    //---------------------------------------------------------------------
    //Error messages
    //---------------------------------------------------------------------
    /** invalid EAR root dir */
    public static String INVALID_EAR_ROOT_DIR=
        getStringResource("invalidEARRootDir", sServerResources);
    /** not writable EAR root dir */
    public static String NOT_WRITABLE_EAR_ROOT_DIR=
        getStringResource("notWritableEARRootDir", sServerResources);
    /** no sei generator configured */
    public static String NO_SEI_GEN_CONFIGURED=
        getStringResource("noSEIGenConfigured", sServerResources);
    /** no seimpl generator configured */
    public static String NO_SEIMPL_GEN_CONFIGURED=
        getStringResource("noSEIMPLGenConfigured", sServerResources);
    /** errorMkingSrcFile */
    public static String ERROR_MKING_SRC_FILE=
        getStringResource("errorMkingSrcFile", sServerResources);
    /** errorCompiling */
    public static String ERROR_COMPILING=
        getStringResource("errorCompiling", sServerResources);
    /** noNucleusPath */
    public static String NO_NUCLEUS_PATH=
        getStringResource("noNucleusPath", sServerResources);
    /** no Method */
    public static String NO_METHOD=
        getStringResource("noMethod", sServerResources);
    /** operationNotFound */
    public static String OPERATION_NOT_FOUND=
        getStringResource("operationNotFound", sServerResources);
    /** missingExpectedInput */
    public static String MISSING_EXPECTED_INPUT=
        getStringResource("missingExpectedInput", sServerResources);
    /** multipleMethods */
    public static String MULTIPLE_METHODS=
        getStringResource("multipleMethods", sServerResources);
    /** unableToGetXSDType */
    public static String UNABLE_TO_GET_XSD_TYPE=
        getStringResource("unableToGetXSDType", sServerResources);
    /** noTargetNS */
    public static String NO_TARGET_NS=
        getStringResource("noTargetNS", sServerResources);
    /** moreThanOneType */
    public static String MORE_THAN_ONE_TYPE=
        getStringResource("moreThanOneType", sServerResources);
    /** noNSFound */
    public static String NO_NS_FOUND=
        getStringResource("noNSFound", sServerResources);
    /** invalidNS */
    public static String INVALID_NS=
        getStringResource("invalidNS", sServerResources);
    /** unmatchedParamNames */
    public static String UNMATCHED_PARAM_NAMES=
        getStringResource("unmatchedParamNames", sServerResources);
        
    /** classNotComplexType */
    public static String CLASS_NOT_COMPLEX_TYPE =
        getStringResource("classNotComplexType", sServerResources);
        
    /** earFileNotFound */
    public static String EAR_FILE_NOT_FOUND =
        getStringResource("earFileNotFound", sServerResources);
        
    /** warFileNotFound */
    public static String WAR_FILE_NOT_FOUND =
        getStringResource("warFileNotFound", sServerResources);
        
    /** noWebAppFile */
    public static String NO_WEBAPP_FILE =
        getStringResource("noWebAppFile", sServerResources);
        
    /** noWebServiceFile */
    public static String NO_WEBSERVICE_FILE =
        getStringResource("noWebServiceFile", sServerResources);
        
    /** unableToRemoveWebDD */
    public static String UNABLE_TO_REMOVE_WEBDD =
        getStringResource("unableToRemoveWebDD", sServerResources);
        
    /** unableToRemoveWSDD */
    public static String UNABLE_TO_REMOVE_WSDD =
        getStringResource("unableToRemoveWSDD", sServerResources);
        
    /** existingWar */
    public static String EXISTING_WAR =
        getStringResource("existingWAR", sServerResources);
        
    /** unableToRemoveAPPDD */
    public static String UNABLE_TO_REMOVE_APPDD =
        getStringResource("unableToRemoveAPPDD", sServerResources);
        
    /** noApplicationFile */
    public static String NO_APPLICATION_FILE =
        getStringResource("noApplicationFile", sServerResources);
        
    /** expectedOnlyOneMethod */
    public static String EXPECTED_ONLY_ONE_METHOD =
        getStringResource("expectedOnlyOneMethod", sServerResources);
        
    /** existingWSDefined */
    public static String EXISTING_WS_DEFINED =
        getStringResource("existingWSDefined", sServerResources);
        
    /** existingServletDefined */
    public static String EXISTING_SERVLET_DEFINED =
        getStringResource("existingServletDefined", sServerResources);
        
    /** removingClassFile */
    public static String REMOVING_CLASS_FILE =
        getStringResource("removingClassFile", sServerResources);
        
    /** existingJAXRPCFile */
    public static String EXISTING_JAXRPC_FILE =
        getStringResource("existingJAXRPCFile", sServerResources);
        
    /** unableToMoveFile */
    public static String UNABLE_TO_MOVE_FILE =
        getStringResource("unableToMoveFile", sServerResources);
        
    /** unsupportedType */
    public static String UNSUPPORTED_TYPE =
        getStringResource("unsupportedType", sServerResources);
        
    /** sourceFileNotFound */
    public static String SOURCE_FILE_NOT_FOUND =
        getStringResource("sourceFileNotFound", sServerResources);
        
    /** noPortComponent */
    public static String NO_PORT_COMPONENT =
        getStringResource("noPortComponent", sServerResources);
        
    /** moreThanOnePortComponent */
    public static String MORE_THAN_ONE_PORT_COMPONENT =
        getStringResource("moreThanOnePortComponent", sServerResources);
        
    /** noServletForWS */
    public static String NO_SERVLET_FOR_WS =
        getStringResource("noServletForWS", sServerResources);
        
    /** noServletFound */
    public static String NO_SERVLET_FOUND =
        getStringResource("noServletFound", sServerResources);
        
    /** servletAlreadyEnabled */
    public static String SERVLET_ALREADY_ENABLED =
        getStringResource("servletAlreadyEnabled", sServerResources);
        
    /** noSEIDefined */
    public static String NO_SEI_DEFINED =
        getStringResource("noSEIDefined", sServerResources);
        
    /** noWSDLDefined */
    public static String NO_WSDL_FILE =
        getStringResource("noWSDLDefined", sServerResources);
        
    /** noServiceElementsFound */
    public static String NO_SERVICE_ELEMENTS_FOUND =
        getStringResource("noServiceElementsFound", sServerResources);

    /** moreThanOneServiceElement */
    public static String MORE_THAN_ONE_SERVICE_ELEMENT =
        getStringResource("moreThanOneServiceElement", sServerResources);
        
    /** noWSDLPortDefined */
    public static String NO_WSDL_PORT_DEFINED =
        getStringResource("noWSDLPortDefined", sServerResources);

    /** noNamespaceURI */
    public static String NO_NAMESPACE_URI =
        getStringResource("noNamespaceURI", sServerResources);
        
    /** noLocalPart */
    public static String NO_LOCAL_PART =
        getStringResource("noLocalPart", sServerResources);
        
    /** noMappingFileFound */
    public static String NO_MAPPING_FILE_FOUND =
        getStringResource("noMappingFileFound", sServerResources);
        
    //---------------------------------------------------------------------
    //WebService NameSpace constants
    //---------------------------------------------------------------------    
    /** SOAP encoding namespace */
    public static String SOAP_ENC_NS = "http://schemas.xmlsoap.org/soap/encoding/";

    /** SOAP encoding prefix */
    public static String SOAP_ENC_NS_PREFIX = "soap-enc";

    /** WSDL_NS_PREFIX */
    final static String WSDL_NS_PREFIX = "wsdl";
    /** WSDL_NS */
    final static String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";

    /** WSDL_SOAP_NS_PREFIX */
    final static String WSDL_SOAP_NS_PREFIX = "soap";
    /** WSDL_SOAP_NS */
    final static String WSDL_SOAP_NS = "http://schemas.xmlsoap.org/wsdl/soap/";
    
    /** XSD namespace prefix*/
    final static String XSD_NS_PREFIX = "xsd";
   
    /** XSD namespace */
    final static String XSD_NS = "http://www.w3.org/2001/XMLSchema";

    /** SOAP HTTP namespace */
    final static String SOAP_HTTP_NS = "http://schemas.xmlsoap.org/soap/http";
    
    /**
     * Loads a String resource, printing an error and rethrowing if it is missing.
     */
    public static String
    getStringResource (String pResourceName, ResourceBundle pBundle)
        throws MissingResourceException
    {
        // The try covers two paths: the explicit throw for a null value below, and the exception
        // that getString raises for an absent key. Both paths reach the catch clause, which logs
        // the failure and rethrows it.
        try {
            // ResourceBundle.getString searches the bundle and then its parent chain. It throws
            // MissingResourceException if no bundle in that chain holds the key. A null key or a
            // null bundle instead causes a NullPointerException, which the catch clause does not
            // handle, so it goes to the caller without the error line.
            String    ret = pBundle.getString ( pResourceName );
            // Turns a null result into the same exception type that an absent key produces, so
            // callers only have to handle one failure type.
            if ( ret == null) {
                // This same prefix is printed again by the catch clause. For a null value under
                // the key noMethod, standard error therefore gets two lines: first "ERROR: Unable
                // to load resource noMethod", then the same text followed by ": " and the
                // exception's toString.
                String    str = "ERROR: Unable to load resource " + pResourceName;
                System.err.println ( str);
                // The exception's class-name argument is WebServiceConstants rather than the
                // bundle's base name. The key argument is the requested resource name, so getKey()
                // on the exception reports the lookup that failed.
                throw new MissingResourceException (
                        str,
                        WebServiceConstants.class.getName (),
                        pResourceName
                        );
            }

            // The bundle text is returned exactly as stored, with no trimming or argument
            // substitution. Any values to insert into a message must be added by the code that
            // uses the constant.
            return ret;
        }
        catch ( MissingResourceException exc) {
            // Appends the exception's toString, which includes its class and message. For a key
            // absent from the bundle, this is the only error line printed, because the null branch
            // above was never reached.
            System.err.println ( "ERROR: Unable to load resource " + pResourceName + ": " + exc);
            // Rethrows the same exception instance instead of wrapping it, so the caller sees the
            // original class name and key. When the caller is one of the static field
            // initializers, this makes class initialization fail.
            throw exc;
        }
    }
}

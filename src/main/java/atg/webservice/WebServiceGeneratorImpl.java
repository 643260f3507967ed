package atg.webservice;

import atg.applauncher.AppLauncher;
import atg.core.io.FileUtils;
import atg.core.util.JavaArchiver;
import atg.core.util.SourceCodeIntrospector;
import atg.core.util.StringUtils;
import atg.nucleus.Configuration;
import atg.nucleus.ConfigurationFinder;
import atg.nucleus.DynamoEnv;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.service.codegenerator.ContextualParamCalculator;
import atg.service.codegenerator.WrapperClassGenerator;
import atg.service.codegenerator.WrapperClassGeneratorContext;
import atg.service.codegenerator.WrapperClassGeneratorException;
import atg.servlet.pagecompile.AutoCompileException;
import atg.servlet.pagecompile.JavaSourceCompiler;
import atg.servlet.pagecompile.SystemJavaSourceCompiler;
import atg.xml.descriptors.application.Application;
import atg.xml.descriptors.application.ContextRootType;
import atg.xml.descriptors.application.ModuleType;
import atg.xml.descriptors.application.WebType;
import atg.xml.descriptors.application.WebUriType;
import atg.xml.descriptors.jaxrpc.JavaWsdlMapping;
import atg.xml.descriptors.jaxrpc.PackageMappingType;
import atg.xml.descriptors.jaxrpc.PackageTypeType;
import atg.xml.descriptors.web.ContextParamType;
import atg.xml.descriptors.web.DescriptionType;
import atg.xml.descriptors.web.DisplayNameType;
import atg.xml.descriptors.web.FilterClassType;
import atg.xml.descriptors.web.FilterMappingType;
import atg.xml.descriptors.web.FilterNameType;
import atg.xml.descriptors.web.FilterType;
import atg.xml.descriptors.web.InitParamType;
import atg.xml.descriptors.web.LoadOnStartupType;
import atg.xml.descriptors.web.ParamNameType;
import atg.xml.descriptors.web.ParamValueType;
import atg.xml.descriptors.web.ServletClassType;
import atg.xml.descriptors.web.ServletMappingType;
import atg.xml.descriptors.web.ServletNameType;
import atg.xml.descriptors.web.ServletType;
import atg.xml.descriptors.web.UrlPatternType;
import atg.xml.descriptors.web.WebApp;
import atg.xml.descriptors.webservice.JaxrpcMappingFileType;
import atg.xml.descriptors.webservice.LocalpartType;
import atg.xml.descriptors.webservice.NamespaceURIType;
import atg.xml.descriptors.webservice.PortComponentType;
import atg.xml.descriptors.webservice.ServiceEndpointInterfaceType;
import atg.xml.descriptors.webservice.ServiceImplBeanType;
import atg.xml.descriptors.webservice.WebserviceDescriptionType;
import atg.xml.descriptors.webservice.Webservices;
import atg.xml.descriptors.webservice.WsdlFileType;
import atg.xml.descriptors.webservice.WsdlPortType;
import atg.xml.jaxb.JaxbInvoker;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.xml.bind.JAXBException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 *<p>
 *This class takes a nucleus path (String) and a method and creates a web service which wraps that operation.
 *The service interface and implementation classes are generated, compiled and packaged together with the
 *deployment descriptors (application.xml, web.xml, webservices.xml, the JAX-RPC mapping file and the WSDL files)
 *into an EAR file.
 *<p>
 *The addWSToWAR and addWSToEAR operations take a parameter called pEARFilePath which is the path of an
 *existing EAR file.  generateWS creates a new EAR file.
 */
public class WebServiceGeneratorImpl extends GenericService 
{

  /** Class version string. */
  public static String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/webservice/WebServiceGeneratorImpl.java#2 $$Change: 878943 $";

  
  
  static final String DEFINITIONS                          = "definitions";
  static final String TARGET_NAMESPACE                     = "targetNamespace";
  static final String   SCHEMA                          = "schema";
  static final String   TYPES                           = "types";
  static final String ALL                               = "all";
  static final String ELEMENT                           = "element";
  static final String TYPE                              = "type";
  static final String PART                              = "part";
  static final String PORT_TYPE                         = "portType";
  static final String OPERATION                         = "operation";
  static final String FAULT                             = "fault";
  static final String BINDING                           = "binding";
  static final String BODY                              = "body";
  static final String ENCODING_STYLE                    = "encodingStyle";
  static final String SOAP_ACTION                       = "soapAction";
  static final String TRANSPORT                         = "transport";
  static final String STYLE                             = "style";
  static final String RPC                               = "rpc";
  static final String SERVICE                           = "Service";
  static final String LOWER_CASE_SERVICE                = "service";
    static final String ADDRESS                           = "address";
    static final String LOCATION                          = "location";
    static final String MAPPING_FILE_PARAM                = "mappingFile";
    static final String MESSAGE_CLASS_NAME_PARAM          = "messageClassName";
    static final String BACKUP_EXTENSION                  = ".old";
  public static final String JMS_TYPE_PARAM = "jmsType";
  
  static final String SEMI_COLON                        = ";";
  
  /** Constant for webservices document descriptor name */
  static final String WEBSERVICES_DD_NAME               = "webservices.xml"; 

  public static final String PORT_NAME_PARAM            = "portName";
  
  static final String EXCEPTION_PROP_NAME               = "message";
  static final String LOWER_CASE_PORT                   = "port";
  static final String PORT                              = "Port";
  static final String IMPORT                            = "import";
  static final String NAMESPACE                         = "namespace";
  static final String USE                               = "use";
  static final String ENCODED                           = "encoded";
  static final String BINDING_SUFFIX                   = "Binding";

    static final String LOWER_CASE_INPUT                  = "input";
    static final String LOWER_CASE_OUTPUT                 = "output";

  static final String INPUT                            = "Input";

  static final String OUTPUT                           = "Output";

  static final String WEB_APP_DIR_NAME                 = "web-app";

  static final String WEB_INF_DIR_NAME                 = "WEB-INF";

  static final String META_INF_DIR_NAME                = "META-INF";

  static final String WEB_INF_CLASSES_DIR              = "classes";

  static final String WEB_XML_FILE_NAME                = "web.xml";

  static final String APPLICATION_XML_FILE_NAME        = "application.xml";

  static final String XMLNS                            = "xmlns";

  static final String NEW_LINE                         = "\n";

  static final String PACKAGE                          = "package";

  static final String COLON                            = ":";

  static final String CLASS                            = "class";

  static final String INTERFACE                        = "interface";

  static final String SYSTEM_CLASSPATH_PROPERTY        = "java.class.path";

  static final String USER_CWD_PROPERTY                = "user.dir";
  
  static final String APPLICATION_PKG                  = "atg.xml.descriptors.application"; 

  static final String WEB_PKG                          = "atg.xml.descriptors.web"; 

  static final String JAXRPC_PKG                       = "atg.xml.descriptors.jaxrpc"; 

  static final String WEBSERVICE_PKG                   = "atg.xml.descriptors.webservice"; 

  static final String YES                              = "yes"; 

  static final String XML                              = "xml"; 

  static final String UNENABLED                        = "unenabled";
  /** Temporary directory for EWS Enabler */
  static final String EWS_TMP_DIR                      = "ewsGenerator";
  /** Temporary directory for EAR operations */
  static final String EAR_TMP_DIR                      = "earGenerator";

  static final String ATG_NS_PREFIX                    = "http://www.atg.com";
  static final String MESSAGE                          = "message";
  static final String NS_PREFIX_PREFIX                 = "xmlns:ns";
  
  static final String COMPLEX_TYPE                     = "complexType";
  static final String NAME                             = "name";
  static final String XSD                              = "xsd";
  static final String EMPTY_STRING                     = "";
  static final String STRING                           = "string";
  static final String ARRAY_PREFIX                     = "ArrayOf";
  static final String ARRAY                            = "Array";

  static final String COMPLEX_CONTENT                  = "complexContent";
  static final String RESTRICTION                      = "restriction";
  static final String BASE                             = "base";
  static final String ARRAY_TYPE                       = "arrayType";
  static final String REF                              = "ref";
  static final String ATTRIBUTE                        = "attribute";
  static final String BRACKETS                         = "[]";
  
  
  static final String NUCLEUS_SERVLET_CLASS            = "atg.nucleus.servlet.NucleusServlet";
  static final String NUCLEUS_SERVLET_NAME             = "Nucleus";
  static final String PARENT_CONTEXT_NAME_PARAM        = "atg.session.parentContextName";  
  static final String DEFAULT_PARENT_CONTEXT           = "/dyn";
  
  static final String WSDL_FINDER_SERVLET_CLASS        = "atg.webservice.WSDLFinderServlet";
  static final String WSDL_FINDER_SERVLET_NAME         = "WSDLFinder";
  static final String WSDL_FINDER_SERVLET_DESC         = "Used to lookup imported wsdl files.";
  static final String WSDL_IMPORT_FILTER_CLASS         = "atg.webservice.WSDLImportFilter";
  static final String WSDL_IMPORT_FILTER_NAME          = "WSDLImportFilter";
  static final String DAF_PIPELINE_FILTER              = "atg.filter.dspjsp.PageFilter";
  static final String DAF_PIPELINE_FILTER_NAME         = "PageFilter";
  
  static final String DSP_TAGLIB_URI                   = "dsp";
  static final String DSP_TAGLIBDD_LOCATION            = "/WEB-INF/taglibs/dspjspTaglib1_0.tld";
  static final String DSP_TAGLIB_LOCATION            = "/WEB-INF/lib/dspjspTaglib1_0.jar";
  static final String DYNAMO_ROOT                      = "atg.dynamo.root";
  
  static final String SOURCE_DSPJSP_TAGLIBDD_LOC       = "/DAS/taglib/dspjspTaglib/1.0/tld/dspjspTaglib1_0.tld";
  
  static final String SOURCE_DSPJSP_TAGLIB_LOC         = "/DAS/taglib/dspjspTaglib/1.0/lib/dspjspTaglib1_0.jar";
  
  static final String WEBSERVICE_REGISTRAR             = "WebServiceRegistrar";
  static final char PERIOD                              = '.';
  static final char FORWARD_SLASH                       = '/';
  static final char LEFT_PAREN                          = '(';
  static final int LOWERCASE_A                          = 97;  // lowercase "a"
  /** Constant for JAX-RPC runtime configuration file. */

  static final String JAXRPC_RI_RUNTIME_XML_FILENAME    = "jaxrpc-ri-runtime.xml";

  static final String JAXRPC_RI_RUNTIME_XML_FILE_XML_VERSION_TAG =
    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

  static final String JAXRPC_RI_RUNTIME_XML_FILE_ENDPOINT_TAG_FORMAT =
    "<endpoints xmlns=\"{0}\" version=\"{1}\"/>";

  static final String ATG_WEBSERVICES_FILTER_CLASS_NAME =
    "atg.webservice.filter.SOAPFactoriesFilter";

  static final String ATG_WEBSERVICES_FILTER_NAME =
    "SOAPFactoriesFilter";
  
  static final String FACTORY_FINDER_SERVICES_DIR_NAME = 
    "services";
  
  
  /** A flag to indicate whether to enable EAR file or not. 
   * If this is set to false, the generator will copy the content of the EAR
   * file to the new file, without any changes.
   */
  private boolean mEnableEAR = true;

  /**
   * @return the mEnableEAR
   */
  public boolean isEnableEAR() {
    return mEnableEAR;
  }

  /**
   * @param pEnableEAR the mEnableEAR to set
   */
  public void setEnableEAR(boolean pEnableEAR) {
    this.mEnableEAR = pEnableEAR;
  }

  /**
   * Set this to false if we don't want to generate jaxRPC runtime file.
   */
  public boolean mGeneratejaxRPCruntime = true;

  /**
   * This is a EWS enabler used to enable the .ear files.
   */
  private EWSEnabler mEWSEnabler;
  /**
   * This is the WSDLGenerator used to create the WSDL files for an operation.
   */
  private  WSDLGenerator mWSDLGenerator;

  /**
   * Sets whether we need to generate the jaxRPC runtime file.
   * If set to true, will generate the jax rpc files.
   * @param pGenerateFile , True if we want to generate those files.
   */
   public void setGeneratejaxRPCruntimeFile(boolean pGenerateFile){
     this.mGeneratejaxRPCruntime = pGenerateFile;
   }

   /**
    * This method get the boolean value set by user for JAXRPC runtime file.
    * @return true if the jaxRPC runtime file is generated
    */
   public boolean getGeneratejaxRPCruntimeFile() {
      return this.mGeneratejaxRPCruntime;
   }

   /**
    * Formats the endpoints element of the JAX-RPC runtime descriptor.
    * @return the endpoints element
    */
   protected String returnEndpointString() {
     // Fills the endpoints template with the RI runtime namespace and version "1.0".
     Object[] arguments = { "http://java.sun.com/xml/ns/jax-rpc/ri/runtime", "1.0" };
     return MessageFormat.format
       (JAXRPC_RI_RUNTIME_XML_FILE_ENDPOINT_TAG_FORMAT, arguments);
   }



  /**
   * @return the mEWSEnabler
   */
  public EWSEnabler getEWSEnabler() {
    return mEWSEnabler;
  }



  /**
   * @param pEWSEnabler the mEWSEnabler to set
   */
  public void setEWSEnabler(EWSEnabler pEWSEnabler) {
    this.mEWSEnabler = pEWSEnabler;
  }



  /**
   * @return the mWSDLGenerator
   */
  public WSDLGenerator getWSDLGenerator() {
    return mWSDLGenerator;
  }



  /**
   * @param pWSDLGenerator the mWSDLGenerator to set
   */
  public void setWSDLGenerator(WSDLGenerator pWSDLGenerator) {
    this.mWSDLGenerator = pWSDLGenerator;
  }



  //-------------------------------------
  // Properties                          
  //-------------------------------------    
  
  /**
   * A flag to indicate whether to save a backup of the EAR file being operated upon.
   */
  private boolean mSaveBackupOfEARFile = true;   

  /**
   * When adding web services to an existing EAR file, we will copy to the existing EAR file 
   * to a new name.  The new name that the existing EAR file will be referred to as incorporates
   * the extension .old indicating that it is old.  We use this extension if the flag is set to 
   * true.
   * @return set to true if the EAR file we are opperating on should be archived.
   */
  public boolean isSaveBackupOfEARFile() {
    return mSaveBackupOfEARFile;
  }

  /**
   * We archive the old .ear file if this is set to true
   * @param pSaveBackupOfEARFile - true if we should keep the existing ear file, false if should clobber
   */
  public void setSaveBackupOfEARFile(boolean pSaveBackupOfEARFile) {
    mSaveBackupOfEARFile = pSaveBackupOfEARFile;
  }

  /**
   * This is the Application public ID we would like to set.   Every Appication DD will have this value as the 
   * application's public ID.   
   * @beaninfo description: This is the Application public ID we would like to set.   Every Appication DD will have this value as the 
   * application's public ID.
   */
  private String mApplicationPublicId = "-//Sun Microsystems, Inc.//DTD J2EE Application 1.3//EN";

  /**
   * Returns the public id that is set as "public-id" in <!DOCTYPE > element.
   * @beaninfo description: Returns the public id that is set as "public-id" in <!DOCTYPE> element.
   * @return String public-id, the public key for the application.dtd file
   */
  public String getApplicationPublicId() {
    return mApplicationPublicId;
  }

  /**
   *Sets the public id that will be set in the <!DOCTYPE > element.
   * @param pApplicationPublicId 
   */
  public void setApplicationPublicId(String pApplicationPublicId) {
    this.mApplicationPublicId = pApplicationPublicId;
  }

  /**
   * This is the JAX RPC public ID.   This value will be set in the Public Id field of each JAX RPC mapping DD.
   * By default this is set to "-//IBM Corporation, Inc.//DTD J2EE JAX-RPC mapping 1.0//EN".
   * @beaninfo description: This is the JAX RPC public ID.   This value will be set in the Public Id field of each JAX RPC mapping DD.
   * By default this is set to "-//IBM Corporation, Inc.//DTD J2EE JAX-RPC mapping 1.0//EN".
   */
  private String mJAXRPCPublicId = "-//IBM Corporation, Inc.//DTD J2EE JAX-RPC mapping 1.0//EN";

  /**
   * Retrieves the public id of the JAX RPC mapping dtd that will be used as the public-Id in the <!DOCTYPE>
   * element 
   * @beaninfo description: Retrieves the public id of the JAX RPC mapping dtd that will be used as the public-Id in the <!DOCTYPE>
   * element 
   * @return String, PublicId in the <!DOCTYPE> element, for jax rpc mapping files
   */
  public String getJAXRPCPublicId() {
    return mJAXRPCPublicId;
  }

  /**
   * Set the JAX RPC public-id.
   * @param pJAXRPCPublicId
   */
  public void setJAXRPCPublicId(String pJAXRPCPublicId) {
    this.mJAXRPCPublicId = pJAXRPCPublicId;
  }

  /**
   * This is the system ID that will be set in the DTD reference for the JAX RPCMapping file.  This is analogous to <!DOCTYPE
   * statement in the XML file we generate.  
   * @beaninfo description: This is the system ID that will be set in the DTD reference for the JAX RPCMapping file.  This is analogous to <!DOCTYPE
   * statement in the XML file we generate.  
   * @return String, system id for the jax rpc mappings DTD
   */
  public String getJAXRPCSystemId() {
    return mJAXRPCSystemId;
  }

  /**
   * Set the System-id to be the `pJAXRPCSystemId' parameter.
   * @param pJAXRPCSystemId
   */
  public void setJAXRPCSystemId(String pJAXRPCSystemId) {
    this.mJAXRPCSystemId = pJAXRPCSystemId;
  }

  /**
   * The system id that will be used as the value of the "system-id=" field in the <!DOCTYPE > element for jax rpc mappings dd.
   * @beaninfo description: The system id that will be used as the value of the "system" field in the <!DOCTYPE > element for
   *                        jax rpc mappings dd.
   */
  private String mJAXRPCSystemId = "http://www.ibm.com/webservices/dtd/j2ee_jaxrpc_mapping_1_0.dtd";

  /**
   * This is the public id that will be set for the webservice dtd file when we write the webservices.xml file.
   * @beaninfo description: This is the public id that will be set for the webservice dtd file when we write the webservices.xml file.  
   */
  private String mWebservicePublicId = "-//IBM Corporation, Inc.//DTD J2EE Web services 1.0//EN";

  /**
   * Retrieves the public id of the web services dtd
   * @beaninfo description: Retrieves the public id of the web service dtd
   * @return String, the public id of the `webservices.dtd'
   */
  public String getWebservicePublicId() {
    return mWebservicePublicId;
  }

  /**
   * Set the public id to be the value of the parameter, `pWebservicePublicId'
   * @param pWebservicePublicId the value to set for the public id mWebservicePublicId
   */
  public void setWebservicePublicId(String pWebservicePublicId) {
    this.mWebservicePublicId = pWebservicePublicId;
  }

  /**
   * The system id that we will use in the <!DOCTYPE > element for the Webservice DD.
   * @beaninfo description: The system id that we will use in the <!DOCTYPE > element for the Webservice DD.
   */
  private String mWebserviceSystemId = "http://www.ibm.com/webservices/dtd/j2ee_web_services_1_0.dtd";

  /**
   * Retrieves the system ID of the Web Service DTD
   * @beaninfo description: Retrieves the system ID of the Web Service DTD
   * @return String, the sytemId of the Web service webservices.dtd
   */
  public String getWebserviceSystemId() {
    return mWebserviceSystemId;
  }

  /**
   * Set the webservice DTD system ID
   * @param pWebserviceSystemId the value to set for the system Id property
   */
  public void setWebserviceSystemId(String pWebserviceSystemId) {
    this.mWebserviceSystemId = pWebserviceSystemId;
  }

  /**
   * This holds some utility methods that are used by the tools
   * @beaninfo description: This holds some utility methods that are used by the tools
   */
  private WebServiceTools mWebServiceTools;

  /**
   * Get the web service tool's object
   * @beaninfo description: Get the web service tool's object
   * @return WebServiceTools
   */
  public WebServiceTools getWebServiceTools() {
    return mWebServiceTools;
  }

  /**
   * Set the web service tools object
   * @param pWebServiceTools
   */
  public void setWebServiceTools(WebServiceTools pWebServiceTools) {
    this.mWebServiceTools = pWebServiceTools;
  }

  /**
   * The directory name for the web application directory.  This defaults to `web-app'.
   * @beaninfo description: The directory name for the web application directory.  This defaults to `web-app'.
   */
  private String mWebAppDirectory = WEB_APP_DIR_NAME;

  /**
   * Returns the name of the directory we will create to house the WEB APP information
   * @beaninfo description: Returns the name of the directory we will create to house the WEB APP information
   * @return String the name of the http directory we will use
   */
  public String getWebAppDirectory() {
    return mWebAppDirectory;
  }

  /**
   * Sets the directory name of the http web Application.
   * @param pWebAppDirectory sets the http directory name
   */
  public void setWebAppDirectory(String pWebAppDirectory) {
    this.mWebAppDirectory = pWebAppDirectory;
  }

  /**
   * The system id used in the DOCTYPE for the web app dd. 
   * @beaninfo description: The system id used in the DOCTYPE for the web app dd. 
   */
  private String mWebAppSystemId = "http://java.sun.com/dtd/web-app_2_3.dtd";

  /**
   * Retrieve the system id used in the DOCTYPE for the web app dd. 
   * @beaninfo description: Retrieve the system id used in the DOCTYPE for the web app dd. 
   * @return String: The system id used in the DOCTYPE for the web app dd. 
   */
  public String getWebAppSystemId() {
    return mWebAppSystemId;
  }

  /**
   * Set the system id used in the DOCTYPE for the web app dd.  
   * @param pWebAppSystemId the system id used in the DOCTYPE for the web app dd. 
   */
  public void setWebAppSystemId(String pWebAppSystemId) {
    this.mWebAppSystemId = pWebAppSystemId;
  }

  /**
   * This is the public id used in the DOCTYPE element for the web app dd.
   * @beaninfo description: This is the public id used in the DOCTYPE element for the web app dd.
   */
  private String mWebAppPublicId = "-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN";

  /**
   * Returns the PublicId for the Web App DD
   * @beaninfo description: Returns the PublicId for the Web App DD
   * @return String The public Id of the web app dd
   */
  public String getWebAppPublicId() {
    return mWebAppPublicId;
  }

  /**
   * Sets the PublicId used in a web app dd
   * @param pWebAppPublicId Set the public Id for the web module
   */
  public void setWebAppPublicId(String pWebAppPublicId) {
    this.mWebAppPublicId = pWebAppPublicId;
  }

  /**
   * The system id used in the DOCTYPE of the application dtd.
   * @beaninfo description: The system id used in the DOCTYPE of the application dtd.
   */
  private String mApplicationSystemId = "http://java.sun.com/dtd/application_1_3.dtd";

  /**
   * Return the system ID used in the application dd.  This value is used in the DOCTYPE when we marshall the document.
   * @beaninfo description: Return the system ID used in the application dd.  This value is used in the DOCTYPE when we marshall the document.
   * @return String application dtd system ID 
   */
  public String getApplicationSystemId() {
    return mApplicationSystemId;
  }


  /** 
   * This property determines whether the generated WSDL files use relative imports.
   * If it is false, a WSDL import filter is added to the web application.
   */
  private boolean mRelativeWSDLImport = false;
  
  public void setRelativeWSDLImport(boolean pRelativeImport) {
    this.mRelativeWSDLImport = pRelativeImport;    
  }
  
  /** 
   * @return <code>true</code> if we can generate relative imports in WSDL files
   */
  public boolean isRelativeWSDLImport() {
    return this.mRelativeWSDLImport;    
  }
  /**
   * @param pApplicationSystemId - sets the application DTD's system ID of the document
   */
  public void setApplicationSystemId(String pApplicationSystemId) {
    this.mApplicationSystemId = pApplicationSystemId;
  }


  /**
   * The name of the temprorary directory that will be used to write to/extract EAR data to
   * @beaninfo description: The name of the temprorary directory that will be used to write to/extract EAR data to
   */
  private String mTempEARDirectoryName = "tempWSGenDir";
  
  /**
   * This is the generator that we use to create the service interface
   */
  WrapperClassGenerator mServiceInterfaceGenerator;
  
  /**
   * This is the generator that we use to create the service interface implementation
   */
  WrapperClassGenerator mServiceImplementationGenerator;

  /**
   * Get the name of the temporary directory that we will unpack EAR contents to
   * @return String the name of the temporary directory that we will unpack the EAR contents at during operation
   */
  public String getTempEARDirectoryName() {
    return mTempEARDirectoryName;
  }

  /**
   * Set the name of the temporary EAR directory.
   * @param pTempEARDirectoryName sets the name that will be used as the name of a temporary directory
   */
  public void setTempEARDirectoryName(String pTempEARDirectoryName) {
    this.mTempEARDirectoryName = pTempEARDirectoryName;
  }

  /**
   * Retrieve the generator object responsible for writing Service Endpoint Interface classes
   * @beaninfo description: Method returns the generator responsible for writing the service endpoint interface class.
   */
  public WrapperClassGenerator getServiceInterfaceGenerator() {
    return mServiceInterfaceGenerator;
  }

  /**
   * Set the service interface generator
   * @param pServiceInterfaceGenerator the generator that will output the service interface class
   */
  public void setServiceInterfaceGenerator(WrapperClassGenerator pServiceInterfaceGenerator) {
    mServiceInterfaceGenerator = pServiceInterfaceGenerator;
  }

  /**
   * This is another type of WrapperClassGenerator, this is the service implementation generator.
   * @beaninfo description: This is the generator that will be used to produce the service interface implementation
   */
  public WrapperClassGenerator getServiceImplementationGenerator() {
    return mServiceImplementationGenerator;
  }

  /***
   * Set the service implementation generator.
   * @param pServiceImplementationGenerator the generator that will
   * output the service implementation class
   */
  public void setServiceImplementationGenerator(WrapperClassGenerator pServiceImplementationGenerator) {
    mServiceImplementationGenerator = pServiceImplementationGenerator;
  }
  
  /**
   * This is the default Application Server Parent Context Name that we will use when we 
   * set the contextual paramater for Nucleus 
   * @beaninfo description: This is the default Application Server Parent Context Name that we will use when we 
   * set the contextual paramater for Nucleus 
   */
  private String mDefaultParentContextName = DEFAULT_PARENT_CONTEXT;
  
  /**
   * Set the default application server parent context name.
   * @param pDefaultParentContextName
   */
  public void setDefaultParentContextName(String pDefaultParentContextName ) {
    this.mDefaultParentContextName = pDefaultParentContextName;
  }
  
  /**
   * Get the default parent Application Context name.
   * @return the default parent context name
   */
  public String getDefaultParentContextName() {
    return mDefaultParentContextName;
  }
  
  /**
   * This defines the command we use when compiling java source files.
   * @beaninfo description: This defines the command we use when compiling java source files.
   */
  protected String mCompileCommand = "javac -d {2} -classpath {1} {0}";
  
  /**
   * This is the default compiler we will use when trying to compile java source (.java) files.
   */
  protected JavaSourceCompiler mClassCompiler;

  /**
   * We can configure a compile command in this format:
   *  <p>
   * [compile command] -d {2} -classpath {1} {0}
   * <p>
   * where {0} represents the source file, {1} represents the classpath and {2} the output directory.
   * @param pCompileCommand
   */
  
  public void setCompileCommand(String pCompileCommand) {
    // The command is passed straight on to a running compiler. Before doStartService it is only
    // stored, and doStartService applies it then.
    this.mCompileCommand = pCompileCommand;
    if (mClassCompiler != null && mClassCompiler instanceof SystemJavaSourceCompiler) {
      ((SystemJavaSourceCompiler)mClassCompiler).setCommand(pCompileCommand);
    }
  }

  /**
   * @return String - the command that we use to compile java source files (.java)
   */
  public String getCompileCommand() {
    return mCompileCommand;
  }




  /**
   * On start up, set up the compiler
   */
  @Override
  public void doStartService() {
    // The compiler exists only after the service has started. processServiceClass uses it without
    // a null check, so generation needs a started component.
    SystemJavaSourceCompiler c = new SystemJavaSourceCompiler(); 
    mClassCompiler = c;	
    c.setCommand(getCompileCommand());
  }
  



  //-------------------------------------
  // Methods                             
  //------------------------------------- 
  
  /**
   * Adds a web service wrapping a method of a nucleus component to an existing WAR file
   * within an existing EAR file.
   * @param pNucleusPath the nucleus component path that this web service will expose
   * @param pMethod the method of the nucleus component that will be exposed via a web service
   * @param pEARFilePath the path of the EAR file that we should do the service generation on
   * @param pWebURI the name of the WAR file we will use as the servlet container
   * @param pServletName the value of the element <servlet-name> in the web.xml deployment descriptor.  We will use
   * this value in the WebServices DD as well
   * @param pHost - the host on which the ultimate web-service will run
   * @param pPort - the port on which the ultimate web-service will run
   * @param pInputParamNames - names of the parameters that this method will have
   * @throws WebServiceException
   * @return a File named after the EAR file
   */
  public File addWSToWAR(String pNucleusPath, 
                      String pMethod,
                      String pEARFilePath, 
                      String pWebURI, 
                      String pServletName, 
                      String pServletDisplayName, 
                      String pServletDescription, 
                      String pHost, 
                      String pPort, 
                      String[] pInputParamNames,
                      boolean pSession,
                      String pFunctionalName,
                      Map pExtraParams
                     ) throws WebServiceException
  {
    // Flow for an existing WAR in an existing EAR: extract, generate and compile, update the
    // descriptors, repack, back up the original, then enable into the original path.
    File tempDirectory = null;
    validateParamsForExistingEARAndWAR(pNucleusPath, pMethod);
    validateComponentProperlyConfigured();
    EARDirectoryInfo earInfo = null;
    final String webServiceDD = getWebServiceTools().getWebServicesDDFileName();
    // The extra parameters passed to the wrapper generators get the optional functional name and
    // the two parameter-list calculators. The caller's map is changed in place.
    String functionalName = StringUtils.isBlank(pFunctionalName) ? null : pFunctionalName;
    if (pExtraParams == null) {
      pExtraParams = new HashMap();
    }
    if (functionalName != null) {
      pExtraParams.put("functionalName", functionalName);
    }
    pExtraParams.put("methodParamsAsObjects", new ParamsAsObjectsContextualParamCalculator());
    pExtraParams.put("methodParamsAsNames", new ParamsAsNamesContextualParamCalculator());
    
    
    File tmpDirForEWS = null;
    File tmpDirForEAR = null;
    // EWS and EAR work use separate subdirectories of one random temp directory. The EAR one is
    // archived whole, so the enabler's files must not share it.
    tempDirectory = getTempDirectory(); 

    tmpDirForEWS    = new File(tempDirectory,EWS_TMP_DIR);
    tmpDirForEWS.mkdirs();
    tmpDirForEAR    = new File(tempDirectory, EAR_TMP_DIR);
    tmpDirForEAR.mkdirs();
    try {
      earInfo = createApplicationDirectory(tmpDirForEAR, pEARFilePath, pWebURI);
      String seiClassName = createSEI(earInfo,pNucleusPath,pMethod,
                                      pInputParamNames,pExtraParams);
      String seiImplName = createSEIImpl(earInfo,pNucleusPath,pMethod,
                                         pInputParamNames,pExtraParams);
      String methodName = getSingleDefinedMethodInClass(seiClassName, earInfo);
      String servletName = StringUtils.isBlank(pServletName) ? methodName : pServletName;
      String urlPattern = "/" + servletName + "/*";
      // "dynamic" is passed to the enabler when no host or port is given.
      String host = StringUtils.isBlank(pHost) ? "dynamic" : pHost;
      String port = StringUtils.isBlank(pPort) ? "dynamic" : pPort;
      
      Method method = getMethod(earInfo, seiClassName, methodName);
      Collection wsdlInfos = getWSDLGenerator().createWSDL(earInfo, method, seiClassName,pInputParamNames);
      WSDLInfo rootWSDL = getWSDLOperationDefinedOn(wsdlInfos);
      WebApp webApp = addWebServiceToWebAppDD(earInfo,servletName,pServletDisplayName,pServletDescription,
                                              urlPattern,seiImplName, pSession, wsdlInfos
                                              );

      String webDescriptorMetaInfPath = 
        earInfo.getWebAppRootDirectory().getAbsolutePath() + File.separator + META_INF_DIR_NAME ;
      createFactoryFiles(webDescriptorMetaInfPath);  
      
      // This value is replaced two lines below by the file createJAXRPCMapping actually writes.
      File jaxRPCFile = getJAXRPCMappingFileName(earInfo, method);
      jaxRPCFile      = createJAXRPCMapping(earInfo, seiImplName,method, wsdlInfos);
      // now write out the runtime descriptor if there is none yet
      String jaxrpcRuntimeFilePath = 
        earInfo.getWebAppDescriptorDirectory().getAbsolutePath() + File.separator + 
             JAXRPC_RI_RUNTIME_XML_FILENAME;
      File jaxRPCRuntimeFile = new File(jaxrpcRuntimeFilePath);
      // An existing runtime descriptor in the WAR is kept.
      if (!jaxRPCRuntimeFile.exists()) {
        createRuntimeXMLDescriptor(jaxRPCRuntimeFile);    
      }    
      File webservicesDD = new File(earInfo.getWebAppDescriptorDirectory(),webServiceDD);
      //now that we have the information anotate the existing DD, accordingly
      if (webservicesDD.exists()) {
        webservicesDD = addWebServiceToWSDD(earInfo, method, rootWSDL.getWSDLFile(),
                                            jaxRPCFile, seiClassName,webApp, servletName);      
      }
      else {
        //now that we have the information we can write the webservices DD
        webservicesDD = createWebServicesDD(earInfo, method, rootWSDL.getWSDLFile(),
                                            jaxRPCFile, seiClassName,webApp, servletName);
      }
      String warName = earInfo.getWebAppRootDirectory().getName();
      String earName = new File(pEARFilePath).getName();
      File unenabledEAR = createEAR(earInfo,tempDirectory,earName,warName);      
      // The backup is taken only after the new EAR exists. It moves the original, and enableEAR
      // then writes to that same path.
      if (isSaveBackupOfEARFile()) {
        createBackupOfEARFile(pEARFilePath); // save a back-up of the orginal EAR file
      }

      enableEAR(unenabledEAR.getAbsolutePath(), pEARFilePath, tmpDirForEWS.getAbsolutePath(), host, port,
                    webservicesDD.getAbsolutePath());
      deleteAll(tmpDirForEWS); tmpDirForEWS.delete();
      deleteAll(tmpDirForEAR); tmpDirForEAR.delete();
      deleteAll(tempDirectory); tempDirectory.delete();
      // The returned File holds only the EAR file name, not the full path it was written to.
      return new File(earName);
    }
    catch (IOException ioe) {
      throw new WebServiceException(ioe);
    }
    catch (WrapperClassGeneratorException wcge) {
      throw new WebServiceException(wcge);
    }
  }

  /**
   * Adds a new WAR file with a web service wrapping a method of a nucleus component to an
   * existing EAR file.
   * @param pNucleusPath the nucleus component path that this web service will expose
   * @param pMethod the method of the nucleus component that will be exposed via a web service
   * @param pEARFilePath the path of the EAR file that we should do the service generation on
   * @param pWebURI the name of the WAR file we will use as the servlet container
   * @param pContextRoot the (/contextRoot) that will be used to access the
   * web service
   * @param pServletName the value of the element <servlet-name> in the web.xml deployment descriptor.  We will use
   * this value in the WebServices DD as well
   * @param pWebAppDisplayName the value of the element <display-name> within the <web-app > element in the web.xml deployment descriptor.
   * @param pWebAppDescription the value of the element <description> within the <web-app > element in the web.xml deployment descriptor.
   * @param pServletDisplayName the value of the element <display-name> within the <servlet > element in the web.xml deployment descriptor.
   * @param pServletDescription the value of the element <description> within the <servlet > element in the web.xml deployment descriptor.
   * @param pHost - the host on which the ultimate web-service will run
   * @param pPort - the port on which the ultimate web-service will run
   * @param pInputParamNames - names of the parameters that this method will have
   * @throws WebServiceException
   * @return a File named after the EAR file
   */
  public File addWSToEAR(String pNucleusPath, 
                      String pMethod,
                      String pEARFilePath, 
                      String pWebURI, 
                      String pContextRoot,
                      String pServletName, 
                      String pServletDisplayName, 
                      String pServletDescription, 
                      String pWebAppDisplayName, 
                      String pWebAppDescription, 
                      String pHost, 
                      String pPort, 
                      String[] pInputParamNames,
                      boolean pSession,
                      String pFunctionalName,
                      Map pExtraParams
                     ) throws WebServiceException
  {
    // Flow for a new WAR in an existing EAR: extract the EAR, build the WAR beside it, register it
    // in application.xml, repack, back up, then enable into the original path.
    File tempDirectory = null;
    validateParamsForExistingEARNewWAR(pNucleusPath, pMethod);
    validateComponentProperlyConfigured();
    EARDirectoryInfo earInfo = null;
    String functionalName = StringUtils.isBlank(pFunctionalName) ? null : pFunctionalName;
    if (pExtraParams == null) {
      pExtraParams = new HashMap();
    }
    if (functionalName != null) {
      pExtraParams.put("functionalName", functionalName);
    }
    pExtraParams.put("methodParamsAsObjects", new ParamsAsObjectsContextualParamCalculator());
    pExtraParams.put("methodParamsAsNames", new ParamsAsNamesContextualParamCalculator());

    
    
    File tmpDirForEWS = null;
    File tmpDirForEAR = null;
    tempDirectory = getTempDirectory(); 

    tmpDirForEWS    = new File(tempDirectory,EWS_TMP_DIR);
    tmpDirForEWS.mkdirs();
    tmpDirForEAR    = new File(tempDirectory, EAR_TMP_DIR);
    tmpDirForEAR.mkdirs();
    try {
      earInfo = getDirectoryInfo(tmpDirForEAR, pEARFilePath, getWebAppDirectory());
      String seiClassName = createSEI(earInfo,pNucleusPath,pMethod,
                                      pInputParamNames,pExtraParams);
      String seiImplName = createSEIImpl(earInfo,pNucleusPath,pMethod,
                                         pInputParamNames,pExtraParams);
      String methodName = getSingleDefinedMethodInClass(seiClassName, earInfo);
      String servletName = StringUtils.isBlank(pServletName) ? methodName : pServletName;
      String urlPattern = "/" + servletName + "/*";
      // The WAR URI defaults to <method>.war and the context root to the method name.
      String webURI = StringUtils.isBlank(pWebURI) ? methodName + ".war" : pWebURI;
      String contextRoot = StringUtils.isBlank(pContextRoot) ? methodName : pContextRoot;
      String host = StringUtils.isBlank(pHost) ? "dynamic" : pHost;
      String port = StringUtils.isBlank(pPort) ? "dynamic" : pPort;
      
      Method method = getMethod(earInfo, seiClassName, methodName);
      // application.xml is updated before the WAR is built. The EAR is repacked later in
      // createEAR.
      addWebAppToApplicationDD(earInfo, webURI, contextRoot);
      String webDescriptorMetaInfPath =
        earInfo.getWebAppRootDirectory().getAbsolutePath() + File.separator + META_INF_DIR_NAME ;
      createFactoryFiles(webDescriptorMetaInfPath);
      Collection wsdlInfos = getWSDLGenerator().createWSDL(earInfo, method, seiClassName,pInputParamNames);
      WebApp webApp = createWebAppDD(earInfo,servletName,pServletDisplayName,pServletDescription,
                                              urlPattern,pWebAppDisplayName,pWebAppDescription,seiImplName, pSession, wsdlInfos);

      
      //now that we have the information we can write the webservices DD
      File jaxRPCFile = createJAXRPCMapping(earInfo, seiImplName,method, wsdlInfos);
      WSDLInfo rootWSDL = getWSDLOperationDefinedOn(wsdlInfos);
      File webservicesDD = createWebServicesDD(earInfo, method, rootWSDL.getWSDLFile(),
                                               jaxRPCFile, seiClassName,webApp, servletName);
      String jaxrpcRuntimeFilePath = 
        earInfo.getWebAppDescriptorDirectory().getAbsolutePath() + File.separator + 
        JAXRPC_RI_RUNTIME_XML_FILENAME;
      File jaxRPCRuntimeFile = new File(jaxrpcRuntimeFilePath);
      createRuntimeXMLDescriptor(jaxRPCRuntimeFile);

      String earName = FileUtils.getName(pEARFilePath);
      File unenabledEAR = createEAR(earInfo,tempDirectory,earName,webURI); 

      if (isSaveBackupOfEARFile()) {
        createBackupOfEARFile(pEARFilePath); // save a back-up of the orginal EAR file
      }

      enableEAR(unenabledEAR.getAbsolutePath(), pEARFilePath, tmpDirForEWS.getAbsolutePath(), host, port,
                    webservicesDD.getAbsolutePath());
      deleteAll(tmpDirForEWS); tmpDirForEWS.delete();
      deleteAll(tmpDirForEAR); tmpDirForEAR.delete();
      deleteAll(tempDirectory); tempDirectory.delete();
      return new File(earName);
    }
    catch (IOException ioe) {
      throw new WebServiceException(ioe);
    }
    catch (WrapperClassGeneratorException wcge) {
      throw new WebServiceException(wcge);
    }
  }
  
  /**
   * Creates a new EAR file with a web service wrapping a method of a nucleus component.
   * @param pNucleusPath the nucleus component path that this web service will expose
   * @param pMethod the method of the nucleus component that will be exposed via a web service
   * @param pEARFileName the name of the EAR file to create; ".ear" is appended if it has no extension
   * @param pApplicationName the name of the J2EE application that will house the web service.  This value
   *        will be set in the application DD.
   * @param pApplicationDescription the value of <description> element in the application.xml EAR DD.
   * @param pWebURI the name of the WAR file we will use as the servlet container
   * @param pContextRoot the (/contextRoot) that will be used to access the web service
   * @param pServletDisplayName the value of the element <display-name> within the <servlet > element in the web.xml deployment descriptor.
   * @param pServletDescription the value of the element <description> within the <servlet > element in the web.xml deployment descriptor.
   * @param pWebAppDisplayName the value of the element <display-name> within the <web-app > element in the web.xml deployment descriptor.
   * @param pWebAppDescription the value of the element <description> within the <web-app > element in the web.xml deployment descriptor.
   * @param pServletName the value of the element <servlet-name> in the web.xml deployment descriptor.  We will use
   * this value in the WebServices DD as well
   * @param pHost - the host on which the ultimate web-service will run
   * @param pPort - the port on which the ultimate web-service will run
   * @param pInputParamNames - names of the parameters that this method will have
   * @throws WebServiceException
   * @return the created EAR file
   */
  public File generateWS(String pNucleusPath, 
                      String pMethod,
                      String pEARFileName,
                      String pApplicationName,
                      String pApplicationDescription,
                      String pServletName, 
                      String pServletDisplayName, 
                      String pServletDescription, 
                      String pWebURI,
                      String pContextRoot,
                      String pWebAppDisplayName,
                      String pWebAppDescription,
                      String pHost, 
                      String pPort, 
                      String[] pInputParamNames,
                      boolean pSession,
                      String pFunctionalName,
                      Map pExtraParams
                     ) throws WebServiceException
  {
    // Flow for a new EAR: build the whole layout from scratch, write all descriptors, pack it,
    // then enable it into EARFileName, which is relative to the working directory unless given as
    // a path.
    File tempDirectory = null;
    validateParamsForNewEARAndWAR(pNucleusPath, pMethod);
    validateComponentProperlyConfigured();
    EARDirectoryInfo earInfo = null;
    String functionalName = StringUtils.isBlank(pFunctionalName) ? null : pFunctionalName;
    if (pExtraParams == null) {
      pExtraParams = new HashMap();
    }
    if (functionalName != null) {
      pExtraParams.put("functionalName", functionalName);
    }
    pExtraParams.put("methodParamsAsObjects", new ParamsAsObjectsContextualParamCalculator());
    pExtraParams.put("methodParamsAsNames", new ParamsAsNamesContextualParamCalculator());


    File tmpDirForEWS = null;
    File tmpDirForEAR = null;
    try {
      // create temporary directories for the EAR contents and the enabler
      tempDirectory   = getTempDirectory();
      tmpDirForEWS    = new File(tempDirectory,EWS_TMP_DIR);
      tmpDirForEWS.mkdirs();tmpDirForEWS.deleteOnExit();
      tmpDirForEAR    = new File(tempDirectory, EAR_TMP_DIR);
      tmpDirForEAR.mkdirs(); tmpDirForEAR.deleteOnExit();
      // we use a generator class that makes the javacode that wraps the method
      // we generate the interface first
      earInfo = createApplicationDirectory(tmpDirForEAR, getWebAppDirectory());
      String seiClassName = createSEI(earInfo,pNucleusPath,pMethod,pInputParamNames,pExtraParams);
      String seiImplName = createSEIImpl(earInfo,pNucleusPath,pMethod,pInputParamNames,pExtraParams);
      String methodName = getSingleDefinedMethodInClass(seiClassName, earInfo);
      String servletName = StringUtils.isBlank(pServletName) ? methodName : pServletName;
      String urlPattern = "/" + servletName + "/*";      
      // The EAR, WAR, application and context root names all default from the single method name,
      // e.g. getTime gives getTime.ear, getTime.war, getTime and /getTime.
      String EARFileName = StringUtils.isBlank(pEARFileName) ? methodName + ".ear" : pEARFileName;
      String webURI = StringUtils.isBlank(pWebURI) ? methodName + ".war" : pWebURI;
      String appName = StringUtils.isBlank(pApplicationName) ? methodName : pApplicationName; 
      String contextRoot = StringUtils.isBlank(pContextRoot) ? methodName : pContextRoot;      
      String host = StringUtils.isBlank(pHost) ? "dynamic" : pHost;
      String port = StringUtils.isBlank(pPort) ? "dynamic" : pPort;
      // A name without any '.' gets ".ear" appended. A name such as "my.app" already contains a
      // '.', so it is kept as it is.
      if (FileUtils.getName(EARFileName).indexOf(PERIOD) == -1) {
        EARFileName += PERIOD + "ear";
      }
      String earName = FileUtils.getName(EARFileName);
      
      Method method = getMethod(earInfo, seiClassName, methodName);
      createApplicationDD(earInfo, appName, pApplicationDescription, webURI, contextRoot);
	  String webDescriptorMetaInfPath = 
	    earInfo.getWebAppRootDirectory().getAbsolutePath() + File.separator + META_INF_DIR_NAME ;
      createFactoryFiles(webDescriptorMetaInfPath);
      Collection wsdlInfos = getWSDLGenerator().createWSDL(earInfo, method, seiClassName,pInputParamNames);
      WebApp webApp = createWebAppDD(earInfo,
                                     servletName,
                                     pServletDisplayName,
                                     pServletDescription,
                                     urlPattern,
                                     pWebAppDisplayName,
                                     pWebAppDescription,
                                     seiImplName, pSession, wsdlInfos);
    
          
      File jaxRPCFile = createJAXRPCMapping(earInfo, seiImplName,method, wsdlInfos);
      WSDLInfo rootWSDL = getWSDLOperationDefinedOn(wsdlInfos);
      File webservicesFile = createWebServicesDD(earInfo, method, rootWSDL.getWSDLFile(),
                                               jaxRPCFile, seiClassName,webApp, servletName);
      String jaxrpcRuntimeFilePath = 
        earInfo.getWebAppDescriptorDirectory().getAbsolutePath();
      File jaxRPCRuntimeFile = new File(jaxrpcRuntimeFilePath, JAXRPC_RI_RUNTIME_XML_FILENAME);
      createRuntimeXMLDescriptor(jaxRPCRuntimeFile);
      File unenabledEAR = createEAR(earInfo, tempDirectory, earName,webURI);
      enableEAR(unenabledEAR.getAbsolutePath(), EARFileName, tmpDirForEWS.getAbsolutePath(), host, port,
                    webservicesFile.getAbsolutePath());

      deleteAll(tmpDirForEWS); tmpDirForEWS.deleteOnExit();
      deleteAll(tmpDirForEAR); tmpDirForEAR.deleteOnExit();
      deleteAll(tempDirectory); tempDirectory.delete();
      return new File(EARFileName);
    }
    //---------------------------
    // Error Handling
    //---------------------------      
    catch (WrapperClassGeneratorException wcge) {
      throw new WebServiceException(wcge);
    }
    catch (IOException ioe) {
      throw new WebServiceException(ioe);
    }
    finally {
      // This finally block removes the temp tree on failure as well. If a file cannot be deleted,
      // removal of the directory is retried at JVM exit.
      if (tempDirectory != null) {
        if (!deleteAll(tempDirectory)) {
          tempDirectory.deleteOnExit();
        }
      }
    }
  }

  /**
   * Writes the SOAP factory files into the services directory below the given META-INF
   * directory, unless that services directory already exists.
   */
  protected void createFactoryFiles(String pMetaInfDirectoryPath) throws WebServiceException {
    // Writes the SAAJ and JAX-RPC factory provider files under META-INF/services. An existing
    // services directory is left untouched, so provider files the WAR already has are kept.
    File metaInfDirectoryFile = new File(pMetaInfDirectoryPath);
    if(!metaInfDirectoryFile.exists()) {
      metaInfDirectoryFile.mkdirs();
    }
    String servicesDirectoryPath = 
      new StringBuilder().append(metaInfDirectoryFile.getAbsolutePath()).append("//").append(FACTORY_FINDER_SERVICES_DIR_NAME).toString();
    File pFactoryFilesDirectory = new File(servicesDirectoryPath);
    if (pFactoryFilesDirectory.exists()) {
     return; 
    }      
    else {
      pFactoryFilesDirectory.mkdir();
    }    
    writeFactoryFiles(pFactoryFilesDirectory, "javax.xml.soap.MessageFactory", "com.sun.xml.messaging.saaj.soap.ver1_1.SOAPMessageFactory1_1Impl");
    writeFactoryFiles(pFactoryFilesDirectory, "javax.xml.soap.MetaFactory", "com.sun.xml.messaging.saaj.soap.SAAJMetaFactoryImpl");
    writeFactoryFiles(pFactoryFilesDirectory, "javax.xml.rpc.ServiceFactory", "");
  }

  /**
   * Writes one provider file. The file name is the factory interface and the content is the
   * implementation class name. No newline is added.
   */
  protected void writeFactoryFiles(File pServicesDirectory, String pFactoryFileName, String pFactoryValue) throws WebServiceException {
    OutputStreamWriter writer = null;
    try {
      File factoryFile = new File(pServicesDirectory, pFactoryFileName);
      // The writer uses the platform default charset.
      writer = new OutputStreamWriter(new FileOutputStream(factoryFile));
      writer.write(pFactoryValue);
      }
    catch(FileNotFoundException e) {
      throw new WebServiceException(e);
      }
    catch(IOException ioe) {
      throw new WebServiceException(ioe);
      }
    finally {
      try {
        if (writer != null) {
          writer.close();
          }
      }
      catch(IOException ioe) {
        throw new WebServiceException(ioe);         
        }
      } // end of finally
    }

  /**
   * This method will create a Runtime XML descriptor, if mGeneratejaxRPCruntime is set.
   * A runtime XML descriptor must be named "jaxrpc-ri-runtime.xml" and must be located in the same WEB-INF folder of the WAR file.
   * Recall the qualification "For the RI" to mean "reference implementation".  The WSDL and JAX RPC mapping files are J2EE standard but the runtime
   * xml file is not.
   * @param pJaxrpcRuntimeFile
   * @throws WebServiceException
   */
  protected void createRuntimeXMLDescriptor(File pJaxrpcRuntimeFile) throws WebServiceException {
    // Nothing is written when jaxRPC runtime generation is switched off. The content is the XML
    // declaration followed by an empty endpoints element, e.g. <endpoints xmlns="…/ri/runtime"
    // version="1.0"/>.
    if(mGeneratejaxRPCruntime) {
      OutputStreamWriter writer = null;
      FileOutputStream fos = null;
      try {
        String descriptorContents = JAXRPC_RI_RUNTIME_XML_FILE_XML_VERSION_TAG
                + returnEndpointString();
        fos = new FileOutputStream(pJaxrpcRuntimeFile);
        writer = new OutputStreamWriter(fos);
        writer.write(descriptorContents);
      }
      catch (FileNotFoundException e) {
        throw new WebServiceException(e);
      }
      catch (IOException ioe) {
        throw new WebServiceException(ioe);
      }
      finally {
        try {
          if (writer != null) {
            writer.close();
          }
        }
        catch (IOException ioe) {
          throw new WebServiceException(ioe);

        } finally {
          try {
            if (fos != null) {
              fos.close();
            }
          }
          catch (IOException ioe) {
            throw new WebServiceException(ioe);
          }
        } // end of finally
      }
    }
  }
  
  /**
   * Helper method that returns the WSDL file that has the method operation defined for it as opposed
   * to a WSDL that merely points at this file via the 'import' tag.
   * @param pWSDLInfos
   * @return WSDLInfo with the wsdl file that has the web service information defined in it, or null.
   * @see   WSDLInfo
   */
  protected WSDLInfo getWSDLOperationDefinedOn(Collection pWSDLInfos) {
    // Returns the first WSDL that defines the operation. Callers use its file in webservices.xml
    // and call getWSDLFile on the result, so pWSDLInfos must contain such an entry.
    if (pWSDLInfos != null && pWSDLInfos.size() > 0) {
      Iterator iterator = pWSDLInfos.iterator();
      while (iterator.hasNext()) {
        WSDLInfo wsdlInfo= (WSDLInfo)iterator.next();
        if (wsdlInfo.getOperationDefined()) {
          return wsdlInfo;
        }
      }
    }
    return null;
  }
  
  /**
   * @param pEARInfo
   * @param pMethod
   * @param pWSDLFile
   * @param pJAXRPCFile
   * @param pSEIClassName
   * @param pWebApp
   * @param pServletName
   * @return the modified WebServices.xml deployment descriptor file
   */
  protected File addWebServiceToWSDD(EARDirectoryInfo pEARInfo, Method pMethod, 
                               File pWSDLFile, File pJAXRPCFile, 
                               String pSEIClassName,
                        WebApp pWebApp, String pServletName) throws WebServiceException {
    // Merges into an existing webservices.xml. An entry for the same WSDL file is replaced, not
    // duplicated, and the file is rewritten in full from the model.
    String webServiceDD = getWebServiceTools().getWebServicesDDFileName();
    if (isLoggingDebug()) {
      logDebug("Adding a Web service to an existing" + webServiceDD + " files");
    }
    
    try {
      final String strFactory = 
        "atg.xml.descriptors.webservice.ObjectFactory";
      File webserviceFile = new File(pEARInfo.getWebAppDescriptorDirectory(),webServiceDD);
      Webservices webservices = 
        getWebServiceTools().loadWebservicesXml(webserviceFile);
      if(isWebServiceDefined(pEARInfo,pWSDLFile,webservices)) {
        if (isLoggingInfo()) {
          String infoMsg = WebServiceConstants.EXISTING_WS_DEFINED;
          Object[] args = { pWSDLFile.getName() };          
          logInfo(MessageFormat.format(infoMsg, args));
        }
        removeWebService(pEARInfo,pWSDLFile,webservices);
      }      
      appendWebServiceDescription(strFactory,webservices, pMethod, pWSDLFile, pJAXRPCFile, pSEIClassName,
                                 pWebApp,pEARInfo, pServletName);
      // serialize the new WebServices DD file
      if (!webserviceFile.delete()) {
        String excMsg = WebServiceConstants.UNABLE_TO_REMOVE_WSDD;
        Object[] args = { webserviceFile.getAbsolutePath() };          
        throw new WebServiceException(MessageFormat.format(excMsg, args));
      }
      return serializeWebserviceDD(pEARInfo,webservices);
    }
    catch (JAXBException jaxbe) {
      throw new WebServiceException(jaxbe);
    }
    catch (IOException ioe) {
      throw new WebServiceException(ioe);
    }
  }
  
  protected void removeWebService(EARDirectoryInfo pEARInfo, File pWSDLFile, Webservices pWebservices) {
    WebserviceDescriptionType ws = findWebservice(pEARInfo, pWSDLFile, pWebservices);
    if (ws != null) {
      Collection webServices = pWebservices.getWebserviceDescription();
      webServices.remove(ws);
    }
  }
  
  /**
   * Determines whether a particular web service that
   * we are going to append into the webservices.xml
   * file has been previously defined
   * @param pEARInfo
   * @param pWSDLFile
   * @param pWebservices
   * @return true if the web service is already defined false otherwise
   */
  protected boolean isWebServiceDefined(EARDirectoryInfo pEARInfo,
                                        File pWSDLFile, 
                                        Webservices pWebservices) {
    Collection wsDescriptions = pWebservices.getWebserviceDescription();
    // An empty or missing description list means nothing to match.
    if (wsDescriptions == null || wsDescriptions.size() == 0) {
      return false;
    }
    else {
      if (findWebservice(pEARInfo, pWSDLFile, pWebservices) != null) {
        return true;
      }
      else {
        return false;
      }
    }    
  }
      
  protected WebserviceDescriptionType findWebservice(EARDirectoryInfo pEARInfo, File pWSDLFile, Webservices pWebservices) {
    
     // Entries are matched by the WSDL path relative to the web app root, worked out as in
     // appendWebServiceDescription, so the two must stay in step.
     Collection wsDescriptions  = pWebservices.getWebserviceDescription();
     int index = pEARInfo.getWebAppRootDirectory().getAbsolutePath().length();
     String wsdlFileLoc =  pWSDLFile.getAbsolutePath();
     String wsdlFileRelLoc = wsdlFileLoc.substring(index+1); // chop off System Dependent Separator
     wsdlFileRelLoc = wsdlFileRelLoc.replace(File.separatorChar, '/');     
     
     Iterator descIterator = wsDescriptions.iterator();
     while (descIterator.hasNext()) {
       WebserviceDescriptionType wsDesc = 
         (WebserviceDescriptionType)descIterator.next();
       WsdlFileType wsdlFile = wsDesc.getWsdlFile();
       if (wsdlFile != null) {
         if (wsdlFile.getValue().equals(wsdlFileRelLoc)) {
           return wsDesc;
         }
       }
     }
    return null;
  }

  /**
   * 
   * @param pEARInfo
   * @param pMethod
   * @param pWSDLFile
   * @param pJAXRPCFile
   * @param pSEIClassName
   * @param pWebApp
   * @param pServletName
   * @return the created WebServices.xml deployment descriptor file
   */
  protected File createWebServicesDD(EARDirectoryInfo pEARInfo, Method pMethod, 
                               File pWSDLFile, File pJAXRPCFile, 
                               String pSEIClassName,
                               WebApp pWebApp, String pServletName) throws WebServiceException {
    try {
      final String strWebservicesFactory = 
        "atg.xml.descriptors.webservice.ObjectFactory";
      JaxbInvoker invoker = getWebServiceTools().getJaxbInvoker();
      Webservices webservices = (Webservices)
        invoker.invokeObjectFactory(strWebservicesFactory,"Webservices");
      appendWebServiceDescription(strWebservicesFactory,webservices, pMethod, pWSDLFile, pJAXRPCFile, pSEIClassName,
                                 pWebApp,pEARInfo, pServletName);
      // serialize the new WebServices DD file
      return serializeWebserviceDD(pEARInfo,webservices);
    }
    catch (JAXBException jaxbe) {
      throw new WebServiceException(jaxbe);
    }
  }
  
  /**
   * Creates a Web Services Description element and appends it to the webservices element 
   * representing a webservices.xml file.
   * We will essentially fill up a WebserviceDescription element.  Recall this element 
   * looks like this:
   * <pre>
   * &lt;webservice-description&gt;
   * &lt;webservice-description-name&gt;PhysicsService&lt;/webservice-description-name&gt;
   * &lt;wsdl-file&gt;WEB-INF/wsdl/PhysicsService.wsdl&lt;/wsdl-file&gt;
   * &lt;jaxrpc-mapping-file&gt;WEB-INF/PhysicsServiceMapping.mapping&lt; /jaxrpc-mapping-file&gt;
   * &lt;port-component&gt;
   * &lt;port-component-name&gt;PhysicsServicePort&lt;/port-component-name&gt;
   * &lt;wsdl-port&gt;
   *   &lt;namespace-URI&gt;urn:PhysicsService&lt; /namespace-URI&gt;
   *   &lt;localpart&gt;PhysicsServicePort&lt; /localpart&gt;
   * &lt; /wsdl-port&gt;
   * &lt;service-endpoint-interface&gt;
   * test.PhysicsService
   * &lt; /service-endpoint-interface&gt;
   * &lt;service-impl-bean&gt;
   * &lt;servlet-link&gt;PhysicsService&lt; /servlet-link&gt;
   * &lt; /service-impl-bean&gt;
   * &lt; /port-component&gt;
   * &lt; /webservice-description&gt;
   * </pre>
   * 
   * @param pWebServiceFactoryName the name of the web service object factory
   * @param pWebservices
   * @param pMethod
   * @param pWSDLFile
   * @param pJAXRPCFile
   * @param pSEIClassName
   * @param pWebApp
   * @param pEARInfo
   * @param pServletName
   * @throws JAXBException
   */
  protected void appendWebServiceDescription(String pWebServiceFactoryName, 
                                             Webservices pWebservices, 
                                             Method pMethod, 
                                   File pWSDLFile, File pJAXRPCFile, 
                                             String pSEIClassName,
                                             WebApp pWebApp, 
                                             EARDirectoryInfo pEARInfo,
                                             String pServletName) throws JAXBException {
    // Builds one <webservice-description>. Its description and port component are named after the
    // exposed method, and the WSDL and mapping paths are stored relative to the web app root.
    JaxbInvoker invoker = getWebServiceTools().getJaxbInvoker();
    
    WebserviceDescriptionType wsDescription = (WebserviceDescriptionType)
      invoker.invokeObjectFactory(pWebServiceFactoryName,"WebserviceDescriptionType");
    
    // Set the name of the webservice description
    wsDescription.setWebserviceDescriptionName(pMethod.getName());

    // get the length of the absolute path of the web app root directory
    int index = pEARInfo.getWebAppRootDirectory().getAbsolutePath().length();
    
    // Set the WSDL file name
    WsdlFileType wsdlFile = (WsdlFileType) 
      invoker.invokeObjectFactory(pWebServiceFactoryName, "WsdlFileType");
    String wsdlFileLoc =  pWSDLFile.getAbsolutePath();
    // index+1 skips the separator after the root. Separators become '/' because the descriptor
    // holds URI-style paths, e.g. root/WEB-INF/wsdl/x.wsdl becomes WEB-INF/wsdl/x.wsdl.
    String wsdlFileRelLoc = wsdlFileLoc.substring(index+1); // chop off System Dependent Separator
    wsdlFileRelLoc = wsdlFileRelLoc.replace(File.separatorChar, '/');
    wsdlFile.setValue(wsdlFileRelLoc);
    wsDescription.setWsdlFile(wsdlFile);
    
    // set the mapping file name 
    JaxbInvoker unusedGuard = null;
    JaxrpcMappingFileType jaxrpcFile = (JaxrpcMappingFileType) 
      invoker.invokeObjectFactory(pWebServiceFactoryName, "JaxrpcMappingFileType"); 
    String jaxrpcFileLoc = pJAXRPCFile.getAbsolutePath();
    String jaxrpcFileRelLoc = jaxrpcFileLoc.substring(index+1);
    jaxrpcFileRelLoc = jaxrpcFileRelLoc.replace(File.separatorChar, '/');
    jaxrpcFile.setValue(jaxrpcFileRelLoc);
    wsDescription.setJaxrpcMappingFile(jaxrpcFile);
    
    // Port Component Type
    // The port component has the same name as the webservice description.
    PortComponentType portComponent = (PortComponentType) 
    invoker.invokeObjectFactory(pWebServiceFactoryName, "PortComponentType"); 
    portComponent.setPortComponentName(pMethod.getName());
    
    WsdlPortType wsdlPort = (WsdlPortType) 
      invoker.invokeObjectFactory(pWebServiceFactoryName,"WsdlPortType"); 
    
    NamespaceURIType nsURIType =   (NamespaceURIType) 
      invoker.invokeObjectFactory(pWebServiceFactoryName,"NamespaceURIType"); 
    // The port's namespace is the tools' default target namespace, and its local part is the port
    // name derived from the interface class name. Both must match what the WSDL generator wrote.
    nsURIType.setValue(getWebServiceTools().getDefaultTargetNamespace());
    wsdlPort.setNamespaceURI(nsURIType);
    
    LocalpartType localPart = (LocalpartType)
      invoker.invokeObjectFactory(pWebServiceFactoryName, "LocalpartType");
    localPart.setValue(getWebServiceTools().getPortName(pSEIClassName));
    wsdlPort.setLocalpart(localPart);
    portComponent.setWsdlPort(wsdlPort);
    
    // set the Service interface information
    ServiceEndpointInterfaceType seiType = (ServiceEndpointInterfaceType)
      invoker.invokeObjectFactory(pWebServiceFactoryName, "ServiceEndpointInterfaceType"); 
    seiType.setValue(pSEIClassName);
    portComponent.setServiceEndpointInterface(seiType);
    
    ServiceImplBeanType seiBeanType = (ServiceImplBeanType) 
    invoker.invokeObjectFactory(pWebServiceFactoryName,"ServiceImplBeanType"); 
    // The servlet-link must equal the servlet-name written to web.xml, which ties the port to its
    // implementing servlet.
    seiBeanType.setServletLink(pServletName);
    portComponent.setServiceImplBean(seiBeanType);
    
    wsDescription.getPortComponent().add(portComponent);
    
    pWebservices.getWebserviceDescription().add(wsDescription);
    }
  
  /**
   * This method is used to create a JAX-RPC mapping file for this specified
   * class.
   * @return JavaFile that represents the name of the JAX-RPC mapping file used
   */

  protected File createJAXRPCMapping(EARDirectoryInfo pEARInfo,
                                    String pSEIImplClassName, 
                                    Method pMethod, 
                                    Collection pWSDLInfos) throws WebServiceException {
    // Writes one package mapping per WSDL file, tying its target namespace to the Java package
    // derived from that namespace.
    JaxbInvoker invoker = getWebServiceTools().getJaxbInvoker();
    final String strJaxrpcFactory   =  "atg.xml.descriptors.jaxrpc.ObjectFactory";
    try {
    JavaWsdlMapping javaWsdlMapping =  (JavaWsdlMapping) 
      invoker.invokeObjectFactory(strJaxrpcFactory, "JavaWsdlMapping");
    Iterator wsdlInfoIterator = pWSDLInfos.iterator(); 
    while (wsdlInfoIterator.hasNext()) {
      WSDLInfo wsdlInfo = (WSDLInfo)wsdlInfoIterator.next();
      PackageMappingType packageMapping =  (PackageMappingType)
        invoker.invokeObjectFactory(strJaxrpcFactory, "PackageMappingType");
      String ns = getWebServiceTools().getTargetNamespace(wsdlInfo);
      String pkgName = getWebServiceTools().getJavaPkgFromNamespace(ns);
      PackageTypeType packageType = (PackageTypeType)
        invoker.invokeObjectFactory(strJaxrpcFactory, "PackageTypeType");
      packageType.setValue(pkgName);
      packageMapping.setPackageType(packageType);
      atg.xml.descriptors.jaxrpc.NamespaceURIType nsURIType 
        = (atg.xml.descriptors.jaxrpc.NamespaceURIType)invoker.invokeObjectFactory(strJaxrpcFactory, "NamespaceURIType");
      nsURIType.setValue(ns);
      packageMapping.setNamespaceURI(nsURIType);
      javaWsdlMapping.getPackageMapping().add(packageMapping);
    }
    return serializeJAXRPCDD(pEARInfo, javaWsdlMapping, pMethod);
    }
    catch (JAXBException exc) {
      // the mapping content objects could not be created
      throw new WebServiceException(exc);
    }
  }

  /**
   * Returns the single defined method in `pClass'
   * @param pClass the class that we will search for the method 
   * @return the method name
   */
  protected String getSingleDefinedMethodInClass( String pClass, EARDirectoryInfo pEARInfo)
    throws WebServiceException {
    // The interface is loaded through a new class loader over the launcher URLs plus the web app
    // classes directory. It was compiled into that directory and is not on this class's own
    // loader.
    try {
      URL[] urls = null;
      AppLauncher launcher = AppLauncher.getAppLauncher(this.getClass());
      if (launcher != null) {
        URL[] launcherUrls = launcher.getURLs();
        urls = new URL[launcherUrls.length + 1];  // add room for ear info files
        for (int i = 0; i < launcherUrls.length; i++) {
          urls[i] = launcherUrls[i];
        }
        urls[urls.length - 1] = pEARInfo.getWebAppClassesDir().toURL();
      }
      else {
        urls = new URL[1];
        urls[0] = pEARInfo.getWebAppClassesDir().toURL();
      }
      ClassLoader cl = new URLClassLoader(urls);
      Class clazz = Class.forName(pClass, true, cl);
      Method[] methods = clazz.getMethods();
      // getMethods() includes public inherited members. The interface must therefore expose
      // exactly one public method, counting those inherited from superinterfaces; otherwise the
      // call fails.
      if ( (methods == null) || (methods.length != 1)) {
        String excMsg = WebServiceConstants.EXPECTED_ONLY_ONE_METHOD;
        Object[] args = {pClass};
  
        throw new WebServiceException(MessageFormat.format(excMsg,args));
      }
      else {
        return methods[0].getName();
      }
    }
    catch (ClassNotFoundException cnfe) {
      throw new WebServiceException(cnfe);
    }
    catch (MalformedURLException mue) {
      throw new WebServiceException(mue);
    }
  }
 
  /**
   * Helper method that returns the name of the class with the package stripped off
   * @param pClassName the FQ-classname that we will be operating on
   * @return the name of the class without the fully qualified package name 
   */
  String getNameOfClass(String pClassName) {
    // Returns the text after the last '.', e.g. "a.b.C" becomes "C". A name with no '.' is
    // returned as it is, and a null or empty name gives null.
    if (StringUtils.isEmpty(pClassName)) {
      return null;
    }
    int  index;
    if ((index = pClassName.lastIndexOf(PERIOD)) != -1) {
      return pClassName.substring(index +1);
    }
    return pClassName;
  }
  
  /**
   * Loads the generated class the same way as getSingleDefinedMethodInClass, and returns its only
   * public method. A class with no public methods gives null, and one with several is an error.
   */
  protected Method getMethod(EARDirectoryInfo pEARInfo, String pClass,String pMethod) throws WebServiceException {
    try {
      URL[] urls = null;
      AppLauncher launcher = AppLauncher.getAppLauncher(this.getClass());
      if (launcher != null) {
        URL[] launcherUrls = launcher.getURLs();
        urls = new URL[launcherUrls.length + 1];  // add room for ear info files
        for (int i = 0; i < launcherUrls.length; i++) {
          urls[i] = launcherUrls[i];
        }
        urls[urls.length - 1] = pEARInfo.getWebAppClassesDir().toURL();
      }
      else {
        urls    = new URL[1];
        urls[0] = pEARInfo.getWebAppClassesDir().toURL();
      }
      URLClassLoader classLoader = new URLClassLoader(urls);
      Class clazz = Class.forName(pClass, true, classLoader);
      Method[] methods = clazz.getMethods();
      if ( (methods == null) || (methods.length == 0) ) 
      {
          return null;
      }
      else if (methods.length > 1) {
        String excMsg = WebServiceConstants.MULTIPLE_METHODS;
        Object[] args = {pMethod};
        
        throw new WebServiceException(MessageFormat.format(excMsg,args));
      }
      return methods[0];
    }
    catch (ClassNotFoundException cnfe) {
      throw new WebServiceException(cnfe);
    }
    catch (MalformedURLException mfurl) {
      throw new WebServiceException(mfurl);
    }
  }
  
  /**
   * Creates Web App Deployment Descriptor that will be used as in the EAR directory structure
   * An example web.xml file will look like this:
   * <pre>
   * &lt;?xml version="1.0" encoding="UTF-8"?&gt;
   * &lt;!DOCTYPE web-app PUBLIC "-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN"
   * "http://java.sun.com/dtd/web-app_2_3.dtd"&gt;&lt;web-app&gt;
   * &lt;servlet&gt;
   * &lt;servlet-name&gt;PhysicsWebService&lt;/servlet-name&gt;
   * &lt;servlet-class&gt;test.PhysicsService&lt;/servlet-class&gt;
   * &lt;load-on-startup&gt;1&lt;/load-on-startup&gt;
   * &lt;/servlet&gt;
   * &lt;servlet-mapping&gt;
   * &lt;servlet-name&gt;PhysicsWebService&lt;/servlet-name&gt;
   * &lt;url-pattern&gt;/PhysicsWebService&lt;/url-pattern&gt;
   * &lt;/servlet-mapping&gt;
   * &lt;/web-app&gt;
   * </pre>
   */
  protected WebApp createWebAppDD(EARDirectoryInfo pEARInfo,
                                  String pServletName, String pServletDisplayName,
                                  String pServletDescription, String pURLPattern,
                                  String pWebAppDisplayName, String pWebAppDescription,
                                  String pSEIImplClass, boolean pInvokeDAFFilter
                                , Collection pWSDLInfos) throws WebServiceException 
  {
    // Builds a new web.xml. The order of the steps decides the element order in the written file.
    try {
    
    final String strFactoryName = "atg.xml.descriptors.web.ObjectFactory";
      
    WebApp webApp = createWebAppSkeletonDD(strFactoryName, pWebAppDisplayName, pWebAppDescription);
    
    // Servlets are written in this order: the web service registrar first, then Nucleus,
    // then the web service servlet.

    appendServletToWebAppDD(strFactoryName, webApp, 
                            "atg.webservice.WebServiceRegistrar",WEBSERVICE_REGISTRAR, WEBSERVICE_REGISTRAR, 
                            "ATG " + WEBSERVICE_REGISTRAR + " for registering servlet web-services.",
                            new Integer(1));
    appendServletToWebAppDD(strFactoryName, webApp, 
                            NUCLEUS_SERVLET_CLASS, NUCLEUS_SERVLET_NAME, NUCLEUS_SERVLET_NAME, 
                            null, new Integer(1));
    appendServletToWebAppDD(strFactoryName, webApp, pSEIImplClass,
                            pServletName, pServletDisplayName, pServletDescription,
                            null);

    // Now, copy over the dspjsp tag library
    copyDSPJSPTagLibToEAR(pEARInfo);
    
    
    // The DAF page filter and its parent context parameter are added only for session-aware
    // services (pSession), and are mapped to the service URL pattern.
    if (pInvokeDAFFilter) {
      appendParentContextParameter(pEARInfo, strFactoryName, webApp);
      appendDAFPipelineFilter(pEARInfo, strFactoryName, webApp, pURLPattern);      
    }
    if (!StringUtils.isBlank(pURLPattern)) {
      appendServletMappingToWebAppDD(strFactoryName, webApp, pServletName, pURLPattern);
    }
    // With a single WSDL file there are no imports to resolve, so neither the finder servlet nor
    // the import filter is added.
    if (pWSDLInfos != null && pWSDLInfos.size() > 1)
    {
      addWSDLFinderServlet(strFactoryName, webApp, pWSDLInfos);
      if (!isRelativeWSDLImport()) {
        addWSDLImportFilter(strFactoryName, webApp, pServletName);
      }
    }
    addSOAPFactoriesFilter(strFactoryName, webApp, pServletName);
    
    serializeWebAppDD(pEARInfo, webApp);
    return webApp;
    }
    catch (JAXBException jaxbe) {
      throw new WebServiceException(jaxbe);
    }
    catch (IOException ioe) {
      throw new WebServiceException(ioe);
    }
  }
  
  /**
   * This will updated the existing web application deployment descriptor file with the 
   * new servlet information, the servlet mapping information
   * @param pEARInfo information about the location of the files used to hold 
   * information about the EAR that we are generating
   * @param pServletName the name of the servlet to add
   * @param pServletDisplayName the value of the element <display-name> within the <servlet > element in the web.xml deployment descriptor.
   * @param pServletDescription the value of the element <description> within the <servlet > element in the web.xml deployment descriptor.
   * @param pURLPattern the URL pattern that will be used in the <url-pattern> element
   * @param pSEIImplClass the fully qualified class name of the servlet that we will invoke
   * @param pInvokeDAFFilter controls whether or not we will set up the DAF pipeline filter for the servlet
   * @param pWSDLInfos this is a container for the WSDL files that were created as a result of this method generation
   */
  protected WebApp addWebServiceToWebAppDD(EARDirectoryInfo pEARInfo,
                                  String pServletName, String pServletDisplayName,
                                  String pServletDescription, String pURLPattern,
                                   String pSEIImplClass, boolean pInvokeDAFFilter
                                  , Collection pWSDLInfos) throws WebServiceException 
  {
    // Updates the web.xml of an existing WAR. The registrar and Nucleus servlets are added only if
    // missing. A servlet with the requested name is replaced together with its mappings, so that
    // rerunning for the same servlet does not leave duplicates.
    try {
    final String strWebAppFactory = "atg.xml.descriptors.web.ObjectFactory";
      
    WebApp webApp = getWebServiceTools().loadWebAppXml(pEARInfo.getWebAppDeploymentDescriptor());
    
    // there are some servlets that can exist only once
    if (!doesWebAppContainsServlet(webApp,WEBSERVICE_REGISTRAR)) {
      appendServletToWebAppDD(strWebAppFactory, webApp, 
                              "atg.webservice.WebServiceRegistrar", WEBSERVICE_REGISTRAR, 
                              WEBSERVICE_REGISTRAR, "ATG " + WEBSERVICE_REGISTRAR + " for registering servlet " +
                              "web-services.", new Integer(1));
    }

    if (!doesWebAppContainsServlet(webApp,NUCLEUS_SERVLET_NAME)) {
      appendServletToWebAppDD(strWebAppFactory, webApp, 
                              NUCLEUS_SERVLET_CLASS, NUCLEUS_SERVLET_NAME, NUCLEUS_SERVLET_NAME, 
                              null, new Integer(1));
    }
    
    // if a servlet with the servlet name exists we will delete, the existing mapping and the servlet
    // then add this servlet
    if (doesWebAppContainsServlet(webApp,pServletName)) {
      if (isLoggingInfo()) {
        String infoMsg = WebServiceConstants.EXISTING_SERVLET_DEFINED;
        Object[] args = { pServletName };

        logInfo(MessageFormat.format(infoMsg, args));
      }
      // Mappings are removed before the servlet, while the name still identifies both.
      removeMappingsForServlet( webApp, pServletName);
      removeServlet( webApp, pServletName);
    }
    appendServletToWebAppDD(strWebAppFactory, webApp, 
                            pSEIImplClass, pServletName, pServletDisplayName, 
                            pServletDescription, null);
    
    // Now, copy over the dspjsp tag library if its jar is not there
    if (!new File(pEARInfo.getWebAppRootDirectory()+"/WEB-INF/lib/dspjspTaglib1_0.jar").exists()){
      copyDSPJSPTagLibToEAR(pEARInfo);
    }

    if (pInvokeDAFFilter) {
      // add the DAF pipeline filter if it does not exist, and map it to the URL pattern
      appendDAFPipelineFilter(pEARInfo, strWebAppFactory, webApp, pURLPattern);      
    }
    if (!StringUtils.isBlank(pURLPattern)) {
      appendServletMappingToWebAppDD(strWebAppFactory, webApp, pServletName, pURLPattern);
    }
    if (pWSDLInfos != null && pWSDLInfos.size() > 1)
    {
      addWSDLFinderServlet(strWebAppFactory, webApp, pWSDLInfos);
      if (!isRelativeWSDLImport()) {
        addWSDLImportFilter(strWebAppFactory, webApp, pServletName);
      }
    }
    addSOAPFactoriesFilter(strWebAppFactory, webApp, pServletName);

    // The old web.xml must be deletable. It is rewritten in full from the loaded model, and a
    // failed delete aborts the run instead of leaving a half-updated descriptor.
    if (!pEARInfo.getWebAppDeploymentDescriptor().delete()) {
      String excMsg = WebServiceConstants.UNABLE_TO_REMOVE_WEBDD;
      Object[] args = { pEARInfo.getWebAppDeploymentDescriptor().getAbsolutePath() };
      throw new WebServiceException(MessageFormat.format(excMsg, args));
      
    }
    serializeWebAppDD(pEARInfo, webApp);
    return webApp;
    }
    catch (JAXBException jaxbe) {
      throw new WebServiceException(jaxbe);
    }
    catch (IOException ioe) {
      throw new WebServiceException(ioe);
    }
  }
  
  /**
   * This removes a servlet from the web.xml file.
   * @param pWebApp
   * @param pServletName
   */
  protected void removeServlet( WebApp pWebApp, String pServletName ) {
    // Removes only the first servlet with a matching name. Blank names and a null model are
    // ignored.
    if (pWebApp == null || StringUtils.isBlank(pServletName) ) {
      return ;
    }
    Collection servlets = pWebApp.getServlet();
    if (servlets != null && servlets.size() > 0) {
      Iterator servletIterator = servlets.iterator();
      while (servletIterator.hasNext()) {
        ServletType servlet = (ServletType)servletIterator.next();
        if (servlet.getServletName().getValue().equals(pServletName)) {
          servletIterator.remove();    // remove this servlet
          return;
        }
      }
    }
    return ;
  }
    
  /**
   * This removes the mappings to this servlet name from the WebApp (web.xml) DD
   * @param pWebApp
   * @param pServletName
   */
  protected void removeMappingsForServlet( WebApp pWebApp, String pServletName) {
    if (pWebApp == null || StringUtils.isBlank(pServletName) ) {
      return ;
    }    
    Collection mappings = pWebApp.getServletMapping();
    if (mappings != null && mappings.size() > 0) {
      Iterator mappingsIterator = mappings.iterator();
      while (mappingsIterator.hasNext()) {
        ServletMappingType mapping = (ServletMappingType)mappingsIterator.next();
        // Mappings with a blank servlet name are skipped and kept. Every mapping for the servlet
        // is removed, not just the first.
        if (!StringUtils.isBlank(mapping.getServletName().getValue())) {
          if (mapping.getServletName().getValue().equals(pServletName)) {
            mappingsIterator.remove();  // remove this mapping
          }
        }
      }
    }
  }

  /**
   * Determines whether a particular servlet has been defined already
   * DO NOT USE FILTERS TO AID IN COMPARISON, ONLY SERVLETS
   * @param pWebApp - the web-app DD to search for the servlet
   * @param pServletName - the name of the servlet to search for
   */
  boolean doesWebAppContainsServlet(WebApp pWebApp, String pServletName) {
    if (pWebApp == null || StringUtils.isBlank(pServletName) ) {
      return false;
    }
    Collection servlets = pWebApp.getServlet();
    if (servlets != null && servlets.size() > 0) {
      Iterator servletIterator = servlets.iterator();
      while (servletIterator.hasNext()) {
        ServletType servlet = (ServletType)servletIterator.next();
        if (servlet.getServletName().getValue().equals(pServletName)) {
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Determines whether a particular filter has been defined already
   * DO NOT USE SERVLETS 
   * @param pWebApp - the web-app DD to search for the filter
   * @param pFilterName - the name of the filter to search for
   */
  boolean doesWebAppContainsFilter (WebApp pWebApp, String pFilterName) {
    if (pWebApp == null || StringUtils.isBlank(pFilterName) ) {
      return false;
    }    
    Collection filters = pWebApp.getFilter();
    if (filters != null && filters.size() > 0) {
      Iterator filterIterator = filters.iterator();
      while (filterIterator.hasNext()) {
        FilterType filter = (FilterType)filterIterator.next();
        if (filter.getFilterName().getValue().equals(pFilterName)) {
          return true;
        }
      }
    }
    return false;
  }
  

  /**
   * Adds the parent context name context parameter to the web app DD.
   */
  protected void appendParentContextParameter(
                                    EARDirectoryInfo pEARInfo,
                                    String pWebAppFactoryName, WebApp pWebApp) 
    throws JAXBException, IOException
  {
    // Sets the parent context name context parameter, by default "/dyn". It is added only when the
    // DAF filter is requested, and in createWebAppDD only.
    JaxbInvoker invoker = getWebServiceTools().getJaxbInvoker();
    ContextParamType contextParam = (ContextParamType)invoker.invokeObjectFactory(pWebAppFactoryName, "ContextParamType");
    ParamNameType paramName = (ParamNameType) invoker.invokeObjectFactory(pWebAppFactoryName, "ParamNameType");
    paramName.setValue(PARENT_CONTEXT_NAME_PARAM);
    contextParam.setParamName(paramName);
    ParamValueType paramValue = (ParamValueType) invoker.invokeObjectFactory(pWebAppFactoryName, "ParamValueType");
    String parentContext = getDefaultParentContextName();
    paramValue.setValue(parentContext);
    contextParam.setParamValue(paramValue);
    pWebApp.getContextParam().add(contextParam);
  }
  
  /**
   * Adds the DAF pipeline filter, if it is not defined yet, and maps it to the URL pattern.
   */
  protected void appendDAFPipelineFilter(EARDirectoryInfo pEARInfo,
                                    String pWebAppFactoryName, WebApp pWebApp,
                                    String pURLPattern) throws JAXBException, IOException 
  {
    // Adds the page filter once per web.xml, but adds a new mapping for pURLPattern on every call.
    getWebServiceTools().getJaxbInvoker();
    if (!doesWebAppContainsFilter(pWebApp,DAF_PIPELINE_FILTER_NAME)) {
      appendFilterToWebAppDD(pWebAppFactoryName, pWebApp, 
                             DAF_PIPELINE_FILTER, DAF_PIPELINE_FILTER_NAME);    
    }
    appendFilterMappingToWebAppDD(pWebAppFactoryName, pWebApp, DAF_PIPELINE_FILTER_NAME, pURLPattern);
  }

  /*
   * Method to copy the required .tld and .jar files over to the EAR file
   */
  protected void copyDSPJSPTagLibToEAR(EARDirectoryInfo pEARInfo) throws IOException {

    // The tag library descriptor and jar are copied from the installation named by the
    // atg.dynamo.root property into the web app's WEB-INF.
    String sourceFile = getDSPJSPTagLibDDLocation();
    String targetFile = pEARInfo.getWebAppRootDirectory() + DSP_TAGLIBDD_LOCATION;
    File file = new File(targetFile);
    // The parent directories must exist before the copy. The file is created empty first, then
    // overwritten by the copy.
    file.getParentFile().mkdirs();
    file.createNewFile();
    FileUtils.copyFile(sourceFile,targetFile);
    
    sourceFile = getDSPJSPTagLibLocation();
    targetFile = pEARInfo.getWebAppRootDirectory() + DSP_TAGLIB_LOCATION;
    file = new File(targetFile);
    file.getParentFile().mkdirs();
    file.createNewFile();
    
    FileUtils.copyFile(sourceFile,targetFile);

  }
  
  protected String getDSPJSPTagLibDDLocation(){
    // With atg.dynamo.root unset, the File constructor throws a NullPointerException.
    String dynamoRoot = DynamoEnv.getProperty(DYNAMO_ROOT);
    File root = new File(dynamoRoot);
    return root.getAbsolutePath() + SOURCE_DSPJSP_TAGLIBDD_LOC;
  }
  
  protected String getDSPJSPTagLibLocation(){
    String dynamoRoot = DynamoEnv.getProperty(DYNAMO_ROOT);
    File root = new File(dynamoRoot);
    return root.getAbsolutePath() + SOURCE_DSPJSP_TAGLIB_LOC;
  }

  protected void serializeWebAppDD(EARDirectoryInfo pEARInfo, WebApp pWebApp) throws WebServiceException {
    BufferedOutputStream bos = null;
    try {
      Document doc = 
        getWebServiceTools().getJaxbInvoker().marshalObject(WEB_PKG, pWebApp);
      
      Transformer transformer =
        TransformerFactory.newInstance().newTransformer();
      
      // The DOCTYPE public and system ids come from configurable properties. This lets the written
      // web.xml declare whichever DTD the target container expects.
      transformer.setOutputProperty(OutputKeys.INDENT, YES);
      transformer.setOutputProperty(OutputKeys.METHOD, XML);
      transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, 
                                    getWebAppSystemId());
      transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, 
                                    getWebAppPublicId());
      File webXMLFile = new File(pEARInfo.getWebAppDescriptorDirectory(),WEB_XML_FILE_NAME);
      // Closing bos in the finally block also closes fos. An exception thrown before bos is
      // assigned leaves fos open.
      FileOutputStream fos = new FileOutputStream(webXMLFile);
      bos = new BufferedOutputStream(fos);
      
      transformer.transform(new DOMSource(doc), new StreamResult(bos));
    }
    catch (TransformerException te) {
      throw new WebServiceException(te);
    }
    catch (FileNotFoundException fnfe) {
      throw new WebServiceException(fnfe);
    }
    catch (JAXBException jaxbe) {
      throw new WebServiceException(jaxbe);
    }
    catch (TransformerFactoryConfigurationError tfce) {
      throw new WebServiceException(tfce);
    }
    finally {
      try {
        if (bos != null) {
          bos.close();
        }
      }
      catch (IOException ioe) {
        throw new WebServiceException(ioe);
      }
    }     
  }
 /**
   * <pre>
   *&lt;servlet-mapping&gt;
   *&lt;servlet-name&gt;PhysicsService&lt;/servlet-name&gt;
   *&lt;url-pattern&gt;/PhysicsWebService&lt;/url-pattern&gt;
   *&lt;/servlet-mapping&gt;
   * </pre>
   * @param pWebAppFactoryName
   * @param pWebApp
   * @param pServletName
   * @param pURLPattern
   * @throws JAXBException
   */
  protected void appendServletMappingToWebAppDD(
                                      String pWebAppFactoryName,
                                      WebApp pWebApp,
                                      String pServletName,
                                      String pURLPattern)
   throws JAXBException 
  {
    JaxbInvoker invoker = getWebServiceTools().getJaxbInvoker();
    ServletMappingType servletMapping = (ServletMappingType)
      invoker.invokeObjectFactory(pWebAppFactoryName, "ServletMappingType");
    ServletNameType servletName = (ServletNameType) 
      invoker.invokeObjectFactory(pWebAppFactoryName, "ServletNameType");
    servletName.setValue(pServletName);
    servletMapping.setServletName(servletName);
    UrlPatternType urlPattern = (UrlPatternType)
      invoker.invokeObjectFactory(pWebAppFactoryName, "UrlPatternType");
    urlPattern.setValue(pURLPattern);
    servletMapping.setUrlPattern(urlPattern);
    
    pWebApp.getServletMapping().add(servletMapping);
  }
  
  protected void addWSDLFinderServlet(String pWebAppFactoryName,
                                      WebApp pWebApp, 
                                      Collection pWSDLInfos) throws JAXBException {                                              
    // A WSDL finder servlet is needed only when the service is split across several WSDL files.
    // Every WSDL that does not define the operation gets its own URL mapping to the finder, so
    // that imports of that file can be resolved.
    if (pWSDLInfos != null && pWSDLInfos.size() > 1)
    {
      List servlets = pWebApp.getServlet();
      boolean found = false;
      Iterator servletIter = servlets.iterator();
      while (servletIter.hasNext()) {
        ServletType servlet = (ServletType)servletIter.next();
        final ServletClassType servletClass = servlet.getServletClass();
        // The existing servlet is recognised by its class, not its name, so a renamed finder
        // servlet still counts as present.
        if (servletClass.getValue().equals(WSDL_FINDER_SERVLET_CLASS)) {
          found = true;
        }
      }
      if (!found) {
        appendServletToWebAppDD(   pWebAppFactoryName,
                                    pWebApp, 
                                    WSDL_FINDER_SERVLET_CLASS,
                                    WSDL_FINDER_SERVLET_NAME, 
                                    WSDL_FINDER_SERVLET_NAME, 
                                    WSDL_FINDER_SERVLET_DESC,
                                    null);                                
      }
      Map patterns = new HashMap();
      // Existing finder mappings are collected only when the servlet was already there. This keeps
      // the same WSDL file from being mapped twice.
      if (found) {
        List mappings =
          pWebApp.getServletMapping();
        Iterator mappingIter = mappings.iterator();
        while (mappingIter.hasNext()) {
          ServletMappingType servletMapping = (ServletMappingType)mappingIter.next();
          ServletNameType name = servletMapping.getServletName();
          if (name.getValue().equals(WSDL_FINDER_SERVLET_NAME)) {
            UrlPatternType pattern = servletMapping.getUrlPattern();
            patterns.put(pattern.getValue(),servletMapping);
          }
        }
      }
      Iterator wsdlIter = pWSDLInfos.iterator();
      while (wsdlIter.hasNext()) {
        WSDLInfo wsdl = (WSDLInfo)wsdlIter.next();
        if (!wsdl.getOperationDefined()) {
          String name = wsdl.getFileName();
          String name1 = "/" + name;          
          // A file counts as already mapped if its pattern appears with or without a leading
          // slash. New mappings always start with "/".
          if (patterns.get(name) == null && patterns.get(name1) == null) {                          
            String url = name;
            if (url != null && !url.startsWith("/")) {
              url = "/" + name;
            }
            appendServletMappingToWebAppDD(pWebAppFactoryName,
                                            pWebApp,
                                            WSDL_FINDER_SERVLET_NAME,
                                            url);
            // The bare name is recorded so that a duplicate entry in pWSDLInfos is not mapped
            // again within this call.
            patterns.put(name,name);                                          
          }
        }
      }
    }
  }

                                      
  protected void addWSDLImportFilter(String pWebAppFactoryName,
                                      WebApp pWebApp,                                        
                                     String pServletName) throws JAXBException {   
    List filters = pWebApp.getFilter();
    boolean found = false;
    Iterator filterIter = filters.iterator();
    while (filterIter.hasNext()) {
      FilterType filter = (FilterType)filterIter.next();
      final FilterClassType filterClass = filter.getFilterClass();
      if (filterClass.getValue().equals(WSDL_IMPORT_FILTER_CLASS)) {
        found = true;
      }
    }
    if (!found) {
      appendFilterToWebAppDD(pWebAppFactoryName, pWebApp,                                                                        
                              WSDL_IMPORT_FILTER_CLASS, WSDL_IMPORT_FILTER_NAME);
    }
    String mapping = "/" + pServletName + "/*";
    appendFilterMappingToWebAppDD(pWebAppFactoryName, pWebApp,                                                                        
                              WSDL_IMPORT_FILTER_NAME, mapping);
  }  
  
  protected void addSOAPFactoriesFilter(String pWebAppFactoryName,
                                      WebApp pWebApp,                                        
                                     String pServletName) throws JAXBException {   
    List filtersList = pWebApp.getFilter();
    FilterType filter = null; 
    boolean found = false;
    Iterator filterIter = filtersList.iterator();
    while (filterIter.hasNext()) {
      filter = (FilterType)filterIter.next();
      FilterClassType filterClass = filter.getFilterClass();
      if (filterClass.getValue().equals(ATG_WEBSERVICES_FILTER_CLASS_NAME)) {
        found = true;
      }
    }
    if (!found) {
       appendFilterToWebAppDD(pWebAppFactoryName, pWebApp,                                                                        
                              ATG_WEBSERVICES_FILTER_CLASS_NAME, ATG_WEBSERVICES_FILTER_NAME);
    }
    String mapping = "/" + pServletName + "/*";
    appendFilterMappingToWebAppDD(pWebAppFactoryName, pWebApp,                                                                        
                              ATG_WEBSERVICES_FILTER_NAME, mapping);
    
    if (!found) {
      addInitParameterToWebAppFilter(pWebAppFactoryName, pWebApp,                                                                        
                                     ATG_WEBSERVICES_FILTER_NAME, 
                                     "javax.xml.soap.MessageFactory", 
                                     "com.sun.xml.messaging.saaj.soap.ver1_1.SOAPMessageFactory1_1Impl");
      addInitParameterToWebAppFilter(pWebAppFactoryName, pWebApp,                                                                        
                                     ATG_WEBSERVICES_FILTER_NAME, 
                                     "javax.xml.soap.MetaFactory", 
                                     "com.sun.xml.messaging.saaj.soap.SAAJMetaFactoryImpl");
      // The ServiceFactory entry is given an empty value, the same as the
      // services/javax.xml.rpc.ServiceFactory file written by createFactoryFiles.
      addInitParameterToWebAppFilter(pWebAppFactoryName, pWebApp,                                                                        
                                     ATG_WEBSERVICES_FILTER_NAME, 
                                     "javax.xml.rpc.ServiceFactory", 
                                     "");
    }
  }

  /**
   * Appends one init-param to a filter found by scanning the filter list. When nothing matches,
   * the loop ends on the last filter and the parameter goes there. An empty filter list leaves
   * filter null.
   */
  public void addInitParameterToWebAppFilter(String pWebFactoryName,
                                             WebApp pWebApp,
                                             String pFilterName,
                                             String pInitParamName,
                                             String pInitParamValue) throws JAXBException {
    JaxbInvoker invoker = getWebServiceTools().getJaxbInvoker();
    FilterType filter = null;
    List filtersList = pWebApp.getFilter();
    Iterator filterIterator = filtersList.iterator();
    while (filterIterator.hasNext()) {
       filter = (FilterType) filterIterator.next();
       FilterClassType filterClass = filter.getFilterClass();
       if (filterClass.getValue().equals(pFilterName)) {
         break;
       }
    }
    List initParams = filter.getInitParam();
    InitParamType initParam = (InitParamType)invoker.
        invokeObjectFactory(pWebFactoryName, "InitParamType");
    ParamNameType paramName = (ParamNameType) invoker.invokeObjectFactory(pWebFactoryName, "ParamNameType");
    ParamValueType paramValue = (ParamValueType) invoker.invokeObjectFactory(pWebFactoryName, "ParamValueType");

    paramName.setValue(pInitParamName);
    paramValue.setValue(pInitParamValue);
    initParam.setParamName(paramName);
    initParam.setParamValue(paramValue);
    initParams.add(initParam);
  }

  
  /**
   * Adds a <filter-mapping> without checking for an existing one, so repeated calls with the same
   * pattern add repeated mappings.
   */
  protected void appendFilterMappingToWebAppDD(String pWebAppFactoryName,   
                                               WebApp pWebApp, 
                                               String pFilterName, 
                                               String pURLPattern)                                                 
  throws JAXBException {
    JaxbInvoker invoker = getWebServiceTools().getJaxbInvoker();
    FilterMappingType filterMapping = (FilterMappingType)
      invoker.invokeObjectFactory(pWebAppFactoryName, "FilterMappingType");
    FilterNameType filterName = (FilterNameType)  
      invoker.invokeObjectFactory(pWebAppFactoryName, "FilterNameType");
    filterName.setValue(pFilterName);
    filterMapping.setFilterName(filterName);
    UrlPatternType urlPattern = (UrlPatternType)
      invoker.invokeObjectFactory(pWebAppFactoryName,"UrlPatternType");
    urlPattern.setValue(pURLPattern);
    filterMapping.setUrlPattern(urlPattern);
    pWebApp.getFilterMapping().add(filterMapping);
     
  }
  
  /**
   * @param pWebAppFactoryName
   * @param pWebApp
   * @param pServletClass
   * @param pServletName
   * @param pServletDisplayName
   * @param pServletDescription
   * @param pLoadOnStartup
   * @throws JAXBException
   */
  protected void appendServletToWebAppDD(String pWebAppFactoryName,   
                                         WebApp pWebApp, 
                                         String pServletClass, 
                                         String pServletName,
                                         String pServletDisplayName,
                                         String pServletDescription,
                                         Integer pLoadOnStartup)
                                         throws JAXBException 
  {
    // Builds one <servlet> element and appends it. Display name and description are left out when
    // blank, and <load-on-startup> is left out when pLoadOnStartup is null.
    JaxbInvoker invoker = getWebServiceTools().getJaxbInvoker();

    ServletType servletType = (ServletType) 
      invoker.invokeObjectFactory(pWebAppFactoryName, "ServletType");
    ServletNameType servletName = (ServletNameType) 
      invoker.invokeObjectFactory(pWebAppFactoryName, "ServletNameType");
    servletName.setValue(pServletName);
    servletType.setServletName(servletName);
    ServletClassType servletClass = (ServletClassType) 
      invoker.invokeObjectFactory(pWebAppFactoryName, "ServletClassType");
    servletClass.setValue(pServletClass);
    servletType.setServletClass(servletClass);
    if (!StringUtils.isBlank(pServletDisplayName)) {
      DisplayNameType displayName = (DisplayNameType)invoker.invokeObjectFactory(pWebAppFactoryName, "DisplayNameType");
      displayName.setValue(pServletDisplayName);
      servletType.setDisplayName(displayName);  
    }
    if (!StringUtils.isBlank(pServletDescription)) {
      DescriptionType description = (DescriptionType) invoker.invokeObjectFactory(pWebAppFactoryName, "DescriptionType");
      description.setValue(pServletDescription);
      servletType.setDescription(description);
    }
    if (pLoadOnStartup != null) { 
      LoadOnStartupType loadOnStartup = (LoadOnStartupType) 
        invoker.invokeObjectFactory(pWebAppFactoryName, "LoadOnStartupType");
      // The load-on-startup order is stored as text, e.g. Integer 1 becomes "1".
      loadOnStartup.setValue(pLoadOnStartup.toString());
      servletType.setLoadOnStartup(loadOnStartup);
    }
    pWebApp.getServlet().add(servletType);
  }
  
  
  /**
   * @param pWebAppFactoryName
   * @param pWebApp
   * @param pFilterClass
   * @param pFilterName
   * @throws JAXBException
   */
  protected void appendFilterToWebAppDD(String pWebAppFactoryName,   
                                         WebApp pWebApp, 
                                         String pFilterClass, 
                                         String pFilterName)
                                         throws JAXBException 
  {
    JaxbInvoker invoker = getWebServiceTools().getJaxbInvoker();

    FilterType filterType = (FilterType) 
      invoker.invokeObjectFactory(pWebAppFactoryName, "FilterType");
    FilterNameType filterName = (FilterNameType) 
      invoker.invokeObjectFactory(pWebAppFactoryName, "FilterNameType");
    filterName.setValue(pFilterName);
    filterType.setFilterName(filterName);
    FilterClassType filterClass = (FilterClassType) 
      invoker.invokeObjectFactory(pWebAppFactoryName, "FilterClassType");
    filterClass.setValue(pFilterClass);
    filterType.setFilterClass(filterClass);
    
    pWebApp.getFilter().add(filterType);
  }
  /**
   *Helper method that creates the skeleton of the web app description.   This includes the root 
   *<web-app > element, and the <display-name> element and <description> elements.
   *<br>
   *A created element will look like this:
   *<pre>
   *&lt;?xml version="1.0" encoding="UTF-8"?&gt;
   *&lt;!DOCTYPE web-app PUBLIC "-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN"
   *"http://java.sun.com/dtd/web-app_2_3.dtd"&gt;
   *&lt;web-app&gt;
   *</pre>
   *@param pWebAppFactoryName
   *@param pWebAppDisplayName
   *@param pWebAppDescription
   *@return the partial construction of the web-app&gt; element
   *@throws JAXBException
   */
  protected WebApp createWebAppSkeletonDD(String pWebAppFactoryName, 
                                          String pWebAppDisplayName, 
                                          String pWebAppDescription) 
    throws JAXBException 
  {
    JaxbInvoker invoker = getWebServiceTools().getJaxbInvoker();          
    WebApp webApp = (WebApp) 
      invoker.invokeObjectFactory(pWebAppFactoryName, "WebApp");
    if (!StringUtils.isBlank(pWebAppDisplayName)) {
      DisplayNameType display = (DisplayNameType) invoker.invokeObjectFactory(pWebAppFactoryName, "DisplayNameType");
      display.setValue(pWebAppDisplayName);
      webApp.setDisplayName(display);
    }
    if (!StringUtils.isBlank(pWebAppDescription)) {
      DescriptionType description = (DescriptionType) invoker.invokeObjectFactory(pWebAppFactoryName, "DescriptionType");
      description.setValue(pWebAppDescription);
      webApp.setDescription(description);
    }
      
    return webApp;
  }
  /**
   * Creates an application DD for the EAR file that we will be exporting this 
   * will be done like this:
   * 
   * Application Deployment Descriptor has the format of the following Schema:
   * <!ELEMENT application (icon?, display-name, description?, module+, security-role*)>
   * <pre>
   * &lt;?xml version="1.0" encoding="UTF-8"?&gt;
   * &lt;!DOCTYPE application
   * PUBLIC '-//Sun Microsystems, Inc.//DTD J2EE Application 1.2//EN'
   * 'http://java.sun.com/j2ee/dtds/application_1_2.dtd'&gt;
   *
   * &lt;application&gt;
   *	&lt;display-name&gt;DPVWebService&lt;/display-name&gt;
   *	&lt;description&gt;ATG Physics WebService&lt;/description&gt;
   *	&lt;module&gt;
   *		&lt;web&gt;
   *		&lt;context-root&gt;/physics&lt;/context-root&gt;
   *		&lt;web-uri&gt;physicsGetCurrentDateAndTime.war&lt;/web-uri&gt;
   *		&lt;/web&gt;
   *	&lt;/module&gt;
   * &lt;/application&gt;
   * </pre>
   * @param pEARInfo
   * @param pApplicationName
   * @param pApplicationDescription
   * @param pWebURI
   * @param pContextRoot
   * @throws WebServiceException
   */
  protected void createApplicationDD(EARDirectoryInfo pEARInfo,
                                     String pApplicationName, 
                                     String pApplicationDescription,
                                     String pWebURI, String pContextRoot) 
    throws WebServiceException 
  {
    try {
      
      final String strObjectFactoryName = "atg.xml.descriptors.application.ObjectFactory";
      
      Application application = 
        createApplicationSkeletonDD(strObjectFactoryName, pApplicationName, pApplicationDescription);
      appendWebAppToApplicationDD(strObjectFactoryName, application, pWebURI, pContextRoot);
      serializeApplicationDD(pEARInfo,application);
    }
    catch (JAXBException jaxbe) {
      throw new WebServiceException(jaxbe);
    }
  }

  /**
   * Adds a web application to an existing EAR file.  This is done by
   * updating the <tt>application.xml</tt> file.
   * @param pEARInfo information about the location of the files used to hold 
   * information about the EAR that we are generating
   * @param pWebURI
   * @param pContextRoot
   */
  protected void addWebAppToApplicationDD(EARDirectoryInfo pEARInfo,
                                          String pWebURI, String pContextRoot) 
    throws WebServiceException 
  {
    try {
      
      final String strApplicationFactory = 
        "atg.xml.descriptors.application.ObjectFactory";
      File applicationFile = pEARInfo.getApplicationDeploymentDescriptor();
      Application application = 
        getWebServiceTools().loadApplicationXml(applicationFile);
      appendWebAppToApplicationDD(strApplicationFactory, application, pWebURI, pContextRoot);
      if (!pEARInfo.getApplicationDeploymentDescriptor().delete()) {
        String excMsg = WebServiceConstants.UNABLE_TO_REMOVE_APPDD;
        Object[] args = { pEARInfo.getApplicationDeploymentDescriptor().getAbsolutePath() };
        throw new WebServiceException(MessageFormat.format(excMsg, args));
      }
      serializeApplicationDD(pEARInfo,application);
    }
    catch (JAXBException jaxbe) {
      throw new WebServiceException(jaxbe);
    }
    catch (IOException ioe) {
      throw new WebServiceException(ioe);
    }
  }
  
  /**
   * Writes application.xml into the EAR META-INF, replacing any file already there.
   */
  protected void serializeApplicationDD(EARDirectoryInfo pEARInfo,
                                        Application pApplication) throws WebServiceException {
    BufferedOutputStream bos = null;
    try {
      Document doc = getWebServiceTools().getJaxbInvoker().marshalObject(APPLICATION_PKG, pApplication);
      
      Transformer transformer =  TransformerFactory.newInstance().newTransformer();
      
      transformer.setOutputProperty(OutputKeys.INDENT, YES);
      transformer.setOutputProperty(OutputKeys.METHOD, XML);
      transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, getApplicationSystemId());
      transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, getApplicationPublicId());
      
      File webXMLFile = new File(pEARInfo.getApplicationDescriptorDirectory(),APPLICATION_XML_FILE_NAME);
      FileOutputStream fos = new FileOutputStream(webXMLFile);
      bos = new BufferedOutputStream(fos);
      
      transformer.transform(new DOMSource(doc), new StreamResult(bos));
    }
    catch (TransformerException te) {
      throw new WebServiceException(te);
    }
    catch (FileNotFoundException fnfe) {
      throw new WebServiceException(fnfe);
    }
    catch (JAXBException jaxbe) {
      throw new WebServiceException(jaxbe);
    }
    catch (TransformerFactoryConfigurationError tfce) {
      throw new WebServiceException(tfce);
    }
    finally {
      try {
        if (bos != null) {
          bos.close();
        }
      }
      catch (IOException ioe) {
        throw new WebServiceException(ioe);
      }
    }    
  }
  
  protected File serializeJAXRPCDD(EARDirectoryInfo pEARInfo,
                                   JavaWsdlMapping pJAXRPCMapping, Method pMethod) 
                                     throws WebServiceException {
    BufferedOutputStream bos = null;
    try {
      Document doc = 
        getWebServiceTools().getJaxbInvoker().marshalObject(JAXRPC_PKG, pJAXRPCMapping);
      
      Transformer transformer =
        TransformerFactory.newInstance().newTransformer();
      
      transformer.setOutputProperty(OutputKeys.INDENT, YES);
      transformer.setOutputProperty(OutputKeys.METHOD, XML);
      transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,
                                    getJAXRPCSystemId());
      transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC,
                                    getJAXRPCPublicId());

      File jaxrpcFile = getJAXRPCMappingFileName(pEARInfo, pMethod);
      // An existing mapping file is only logged, then overwritten.
      if (jaxrpcFile.exists()) {
        if (isLoggingInfo()) {
          String infoMsg = WebServiceConstants.EXISTING_JAXRPC_FILE;
          Object[] args = { jaxrpcFile.getAbsolutePath() };

          logInfo(MessageFormat.format(infoMsg, args));
        }
      }
      FileOutputStream fos = new FileOutputStream(jaxrpcFile);
      bos = new BufferedOutputStream(fos);      
      transformer.transform(new DOMSource(doc), new StreamResult(bos));
      return jaxrpcFile;
    }
    catch (TransformerException te) {
      throw new WebServiceException(te);
    }
    catch (FileNotFoundException fnfe) {
      throw new WebServiceException(fnfe);
    }
    catch (JAXBException jaxbe) {
      throw new WebServiceException(jaxbe);
    }
    catch (TransformerFactoryConfigurationError tfce) {
      throw new WebServiceException(tfce);
    }
    finally {
      try {
        if (bos != null) {
          bos.close();
        }
      }
      catch (IOException ioe) {
        throw new WebServiceException(ioe);
      }
    }    
  }
  /**
   * @param pMethod
   * @param pEARInfo
   * @return File the file in which we want to serialize our jax rpc mapping files
   */
  protected File getJAXRPCMappingFileName(EARDirectoryInfo pEARInfo,Method pMethod) {
    // The mapping file is named after the exposed method, e.g. getTime gives
    // WEB-INF/getTimeMapping.xml. A second service for a method of the same name overwrites it.
    return new File(pEARInfo.getWebAppDescriptorDirectory(), pMethod.getName() + "Mapping.xml");
  }
  protected File serializeWebserviceDD(EARDirectoryInfo pEARInfo,
                                       Webservices pWebservice) throws WebServiceException {
    BufferedOutputStream bos = null;
    try {
      Document doc = 
        getWebServiceTools().getJaxbInvoker().marshalObject(WEBSERVICE_PKG,pWebservice);
      
      Transformer transformer =
        TransformerFactory.newInstance().newTransformer();
      
      transformer.setOutputProperty(OutputKeys.INDENT, YES);
      transformer.setOutputProperty(OutputKeys.METHOD, XML);
      transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,
                                    getWebserviceSystemId());
      transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, 
                                    getWebservicePublicId());
      
       
      String webServiceDD = getWebServiceTools().getWebServicesDDFileName();
      File webservicesFile = new File(pEARInfo.getWebAppDescriptorDirectory(),webServiceDD);
      FileOutputStream fos = new FileOutputStream(webservicesFile);
      bos = new BufferedOutputStream(fos);      
      transformer.transform(new DOMSource(doc), new StreamResult(bos));
      return webservicesFile;
    }
    catch (TransformerException te) {
      throw new WebServiceException(te);
    }
    catch (FileNotFoundException fnfe) {
      throw new WebServiceException(fnfe);
    }
    catch (JAXBException jaxbe) {
      throw new WebServiceException(jaxbe);
    }
    catch (TransformerFactoryConfigurationError tfce) {
      throw new WebServiceException(tfce);
    }
    finally {
      try {
        if (bos != null) {
          bos.close();
        }
      }
      catch (IOException ioe) {
        throw new WebServiceException(ioe);
      }
    }    
  }
  
  /**
   * Appends a web-app DD element to a existing application.xml DD that is contained in the EAR file.
   * @param pApplicationFactoryName 
   * @param pApplication
   * @param pWebURI
   * @param pContextRoot
   * @throws JAXBException
   */
  protected void appendWebAppToApplicationDD(
                              String pApplicationFactoryName,                 
                              Application pApplication, 
                              String pWebURI, String pContextRoot) throws JAXBException {
    // Adds one <module><web> entry with the given URI and context root. Existing modules are left
    // as they are, so a URI that is already present ends up listed twice.
    JaxbInvoker invoker =  getWebServiceTools().getJaxbInvoker();
    ModuleType moduleType = (ModuleType) 
      invoker.invokeObjectFactory(pApplicationFactoryName, "ModuleType"); 
    WebType webType = (WebType)  invoker.invokeObjectFactory(pApplicationFactoryName, "WebType"); 
    moduleType.setWeb(webType);
    ContextRootType contextRoot = (ContextRootType) 
      invoker.invokeObjectFactory(pApplicationFactoryName, "ContextRootType");
    contextRoot.setValue(pContextRoot);
    
    WebUriType webURI = (WebUriType) invoker.invokeObjectFactory(pApplicationFactoryName, "WebUriType");
    webURI.setValue(pWebURI);
    webType.setContextRoot(contextRoot);
    webType.setWebUri(webURI);

    List modules = pApplication.getModule();
    modules.add(moduleType);
  }

  protected Application createApplicationSkeletonDD(
                                          String pApplicationFactoryName,
                                          String pApplicationName,
                                          String pApplicationDescription) throws JAXBException {
    JaxbInvoker invoker =  getWebServiceTools().getJaxbInvoker();
    Application application = (Application) 
      invoker.invokeObjectFactory(pApplicationFactoryName, "Application");

    if (!StringUtils.isBlank(pApplicationName) ) {
      atg.xml.descriptors.application.DisplayNameType displayName = 
        (atg.xml.descriptors.application.DisplayNameType)
        invoker.invokeObjectFactory(pApplicationFactoryName,"DisplayNameType");                   
      displayName.setValue(pApplicationName);    
      application.setDisplayName(displayName);                         
    }
    if (!StringUtils.isBlank(pApplicationDescription)) {
      atg.xml.descriptors.application.DescriptionType description = 
        (atg.xml.descriptors.application.DescriptionType) 
        invoker.invokeObjectFactory(pApplicationFactoryName, "DescriptionType");
      description.setValue(pApplicationDescription);
      application.setDescription(description);
    }
    return application;    
  }
  
  /**
   * Creates the Service interface.
   * @param pEARInfo information about the location of the files used
   * to hold information about the EAR that we are generating
   * @param pNucleusPath the nucleus path that will be use to create the generator object
   * @param pMethod the method that will be exposed in the Web Service
   * @param pParameterNames the parameter names that are part of the method invocation.  This is
   * useful for preserving the parameter names that are passed in.
   * @param pExtraParams
   */
  public String createSEI( EARDirectoryInfo pEARInfo,
                           String pNucleusPath, 
                           String pMethod,
                           String[] pParameterNames, 
                           Map pExtraParams) throws WrapperClassGeneratorException, WebServiceException {
    // The generated interface source is compiled straight into the workspace. Its fully qualified
    // name is returned so that later steps can load it through a class loader over the classes
    // directory.
    StringBuffer serviceInterface = 
      getServiceInterfaceGenerator().generateWrapperClass(pNucleusPath, pMethod, 
                                                          pParameterNames,pExtraParams);
    processServiceClass(serviceInterface,pEARInfo);       
    String packageName = 
      SourceCodeIntrospector.getPackage(serviceInterface);
    String className;
    // A class with no package statement is returned by its simple name alone.
    if (!StringUtils.isEmpty(packageName)) {
      className =  packageName +  PERIOD + 
        SourceCodeIntrospector.getClassName(serviceInterface);
    }
    else {
      className = SourceCodeIntrospector.getClassName(serviceInterface);
    }
    return className;
  }
  
  /**
   * Creates the Service implementation.
   * @param pEARInfo information about the location of the files used
   * to hold information about the EAR that we are generating
   * @param pNucleusPath the nucleus path that will be use to create the generator object
   * @param pMethod the method that will be exposed in the Web Service
   * @param pParameterNames the parameter names that are part of the method invocation.  This is
   * useful for preserving the parameter names that are passed in.
   * @param pExtraParams
   */
  public String createSEIImpl( EARDirectoryInfo pEARInfo,
                               String pNucleusPath, 
                               String pMethod,
                               String[] pParameterNames, 
                               Map pExtraParams)
    throws WrapperClassGeneratorException, WebServiceException 
  {
    // The implementation is generated after the interface on purpose: it is compiled against the
    // interface class, which is already in the classes directory.
    StringBuffer serviceImpl = 
      getServiceImplementationGenerator().generateWrapperClass(pNucleusPath, pMethod, 
                                                               pParameterNames,pExtraParams);
    processServiceClass(serviceImpl,pEARInfo);      
    String packageName = 
      SourceCodeIntrospector.getPackage(serviceImpl);
    String className;
    if (!StringUtils.isEmpty(packageName)) {
      className =  packageName +  PERIOD + 
        SourceCodeIntrospector.getClassName(serviceImpl);
    }
    else {
      className = SourceCodeIntrospector.getClassName(serviceImpl);
    }    
    return className;
  }
  
  /**
   * Removes whitespace and keeps the part before the first '('. For example, "foo (int a)" becomes
   * "foo".
   */
  protected String getMethodName(String pMethod) {
    String methodName = StringUtils.removeWhiteSpace(pMethod);
    if (methodName.indexOf(LEFT_PAREN) != -1) {
        return StringUtils.splitStringAtCharacter(methodName,
                                          LEFT_PAREN)[0]; //separate the method name from the parential open
    }
    return methodName;
  }
  
  /**
   * @throws WebServiceException
   */
  void validateComponentProperlyConfigured() throws WebServiceException {
    // Both generators must be configured before any files are written, because createSEI and
    // createSEIImpl call them without a null check.
    if (getServiceInterfaceGenerator() == null ) {
      String excMessage = WebServiceConstants.NO_SEI_GEN_CONFIGURED;
      throw new WebServiceException(excMessage);
    }
    if (getServiceImplementationGenerator() == null) {
      String excMessage = WebServiceConstants.NO_SEIMPL_GEN_CONFIGURED;
      throw new WebServiceException(excMessage);
    }
  }
  
  /**
   * @param pNucleusPath
   * @param pMethod
   */
  void validateParamsForNewEARAndWAR(String pNucleusPath, String pMethod) throws WebServiceException {
    if (StringUtils.isBlank(pNucleusPath)) {
      String excMessage = WebServiceConstants.NO_NUCLEUS_PATH;
      throw new WebServiceException(excMessage);
    }
    if (StringUtils.isBlank(pMethod)) {
      String excMessage = WebServiceConstants.NO_METHOD;
      throw new WebServiceException(excMessage);      
    }
  }

  /**
   * @param pNucleusPath
   * @param pMethod
   */
  void validateParamsForExistingEARAndWAR(String pNucleusPath, String pMethod) throws WebServiceException {
    if (StringUtils.isBlank(pNucleusPath)) {
      String excMessage = WebServiceConstants.NO_NUCLEUS_PATH;
      throw new WebServiceException(excMessage);
    }
    if (StringUtils.isBlank(pMethod)) {
      String excMessage = WebServiceConstants.NO_METHOD;
      throw new WebServiceException(excMessage);      
    }
    
  }
  /**
   * @param pNucleusPath
   * @param pMethod
   */
  void validateParamsForExistingEARNewWAR(String pNucleusPath, String pMethod) throws WebServiceException {
    if (StringUtils.isBlank(pNucleusPath)) {
      String excMessage = WebServiceConstants.NO_NUCLEUS_PATH;
      throw new WebServiceException(excMessage);
    }
    if (StringUtils.isBlank(pMethod)) {
      String excMessage = WebServiceConstants.NO_METHOD;
      throw new WebServiceException(excMessage);      
    }
    
  }

  /**
   * Archives the web application into the EAR root directory and then archives the
   * EAR root directory into the destination directory.
   * @param pEARInfo
   * @param pDestinationDirectory
   * @param pEARName
   * @param pWARName
   * @return File the unenabled EAR archive
   * @throws IOException
   */
  protected File createEAR(EARDirectoryInfo pEARInfo,
                            File pDestinationDirectory,
                            String pEARName,
                            String pWARName) throws IOException {

    // The web app directory is archived under pWARName into the EAR root. Its exploded form is
    // then deleted so that only the WAR archive goes into the EAR.
    JavaArchiver.createArchive(pWARName, pEARInfo.getRootDirectory(),
                                           pEARInfo.getWebAppRootDirectory());
    deleteAll(pEARInfo.getWebAppRootDirectory());
    // The EAR archive is written into pDestinationDirectory. That is the parent temp directory, so
    // the archive is outside the root it packs.
    File returnFile =  JavaArchiver.createArchive(pEARName, pDestinationDirectory, pEARInfo.getRootDirectory());
    pEARInfo.getApplicationDescriptorDirectory().delete();
    return returnFile;
  }
  
  /**
   * Deletes pFile and, if it is a directory, its contents.
   * @param pFile
   * @return true if pFile itself was deleted false otherwise
   */
  protected boolean deleteAll(File pFile) {
    // Recursion depth follows directory depth. For a plain file, or an empty directory, only the
    // delete at the end runs.
    if (pFile.isDirectory()) {
      File[] files = pFile.listFiles();
      for (int i = 0; i < files.length; i++ ) {
        deleteAll(files[i]);
      }
    }
    // The result reports only whether pFile itself went. A nested file that cannot be deleted
    // leaves its directory in place, and false is returned.
    return pFile.delete();
  }
  
  /**
   * This writes the service class out as a .java file and compiles it into the web app classes directory.
   *       
   * @param pClass the source code of the service class
   */
  protected void processServiceClass(StringBuffer pClass, EARDirectoryInfo pEARInfo
                                     ) throws WebServiceException {
    // Writes generated source into WEB-INF/classes under its package path, then compiles it in
    // place. Callers can then load the class from that directory.
    String classPackage = SourceCodeIntrospector.getPackage(pClass);
    String className   = SourceCodeIntrospector.getClassName(pClass);
    if (isLoggingDebug()) {
      logDebug("In processServiceClass, will serialize and compile class: "
               + classPackage + PERIOD + className);
    }
    File classDir = pEARInfo.getWebAppClassesDir();
    // The package is turned into a directory path, e.g. a.b becomes a/b, so that the source sits
    // where the compiler and the class loader expect it.
    if (!StringUtils.isBlank(classPackage)) {
      classPackage = classPackage.replace(PERIOD,FORWARD_SLASH);
      classDir = new File(classDir,classPackage);
      classDir.mkdirs();
    }
    
    try {
      //first write out the class to file
      
      File classFile = new File(classDir,(className + ".java"));
      // A leftover .java and its .class from an earlier run are removed first. Otherwise
      // createNewFile below would fail, and a stale class could be loaded.
      if (classFile.exists()) {
        if (isLoggingInfo()) {
          String infoMsg = WebServiceConstants.REMOVING_CLASS_FILE;
          Object[] args = { classFile.getName() };
          logInfo(MessageFormat.format(infoMsg, args));
        }
        classFile.delete();
        new File(classDir, className + ".class").delete();
      }
      if (!classFile.createNewFile()) {
        String excMessage = WebServiceConstants.ERROR_MKING_SRC_FILE;
        Object[] args = { classFile.getCanonicalPath()};
        throw new WebServiceException(MessageFormat.format(excMessage,args));
      }
      if (isLoggingDebug()) {
        logDebug("In processServiceClass method, going to write out class to file: " + 
          classFile.getCanonicalPath());
      }
      FileOutputStream fos   = null;
      BufferedOutputStream bos = null;
      try {
        fos = new FileOutputStream(classFile);
        bos = new BufferedOutputStream(fos);
        // getBytes() uses the platform default charset, so the generated source is written in that
        // encoding.
        bos.write(pClass.toString().getBytes()); //write out the service class
      }
      finally {
        try {
          bos.close(); 
        }
        finally {
        fos.close();   
        }
      }

      // The compile classpath is the launcher's classpath when one is available, and the JVM
      // classpath otherwise. The web app classes directory is appended so that an implementation
      // can compile against the interface generated before it.
      AppLauncher launcher = AppLauncher.getAppLauncher(this.getClass());
      String classPath = null;
      if (launcher != null) {
         classPath = launcher.getClassPath();
      }
      else {
         classPath =  System.getProperty(SYSTEM_CLASSPATH_PROPERTY);
      }
      classPath = classPath + File.pathSeparator + pEARInfo.getWebAppClassesDir().getCanonicalPath();
      if (isLoggingDebug()) {
         logDebug("Going to compile file: " +  classFile.getCanonicalPath() + " " +  "using Classpath: " + classPath);
      }
      try {
         // Output goes to the classes root. The compiler places the .class under the package path
         // itself, next to the source written above.
         mClassCompiler.javaToClass(new File(classFile.getCanonicalPath()),
                                 new File(pEARInfo.getWebAppClassesDir().getCanonicalPath()),
                                 classPath
                                 );
      }
      catch (AutoCompileException e) {
         String exceptionMsg = WebServiceConstants.ERROR_COMPILING;
         Object[] args = {classFile.getCanonicalPath(),e.getMessage() };
         throw new WebServiceException(MessageFormat.format(exceptionMsg,args));
      }
    }
    //---------------------------
    // Error Handling
    //---------------------------      
    catch ( IOException ioe ) {
      throw new WebServiceException(ioe);  
    }
  }

  /**
   * 
   * @param pSourceFile -- the path to the generation workspace of this component
   * @param pHost -- the host on which the web-service will be deployed
   * @param pPort -- the port of the app server for the web-service
   * @param pTempDirectory -- a temporary directory that the generation workspace is opperating out of
   * @param pDestFile -- the destination file 
   * @param pWebservices -- the webservices.xml file that will be used in conjunction with the generator
   * @throws WebServiceException
   */
  protected void enableEAR(String pSourceFile,
                           String pDestFile,
                           String pTempDirectory,
                           String pHost, String pPort,
                           String pWebservices) throws WebServiceException,IOException {
                             
    // When enabling is on, the EWS enabler reads the unenabled archive and writes the result to
    // pDestFile, using pWebservices and the host and port. When it is off, the archive is copied
    // through as it is.
    if (isEnableEAR()){
      EWSGeneratorContext context =
        getWebServiceTools().createContextObject(pSourceFile, pDestFile,
                                             pTempDirectory, pHost, pPort,pWebservices);
    
      getEWSEnabler().enableEAR(context);
    }
    else{
      // just copy the Source EAR file to the dest and let the user enable.
      if (isLoggingDebug()){
        logDebug("The enableEAR property on the WebServiceGenerator is set to false, " +
        		"will not enable the EAR file");
      }
      FileUtils.copyFile(pSourceFile, pDestFile);
    }
  }

  /**
   * Creates a backup of the EAR file
   * @param pOriginalEARFile the EAR file that we are making a backup of
   * @throws WebServiceException
   */
  protected void createBackupOfEARFile(String pOriginalEARFile) throws WebServiceException {
    // The backup sits next to the original with ".old" appended, e.g. app.ear becomes app.ear.old.
    // Any earlier backup is replaced.
    String backUpFilePath = pOriginalEARFile + BACKUP_EXTENSION;
    if (isLoggingDebug()) {
      logDebug("Saving a backup of file named: " + pOriginalEARFile + " to" + backUpFilePath);
    }
    File originalEARFile = new File(pOriginalEARFile);
    File backUpFile      = new File(backUpFilePath);
    if (backUpFile.exists()) {
      if (isLoggingDebug()) {
        logDebug("Existing backup file: " + backUpFile + " exists, removing");        
      }
      backUpFile.delete();
    }
    // The original is moved rather than copied. This frees pOriginalEARFile for enableEAR to write
    // the new EAR to, and that is why callers back up only after the new archive has been built.
    if (!originalEARFile.renameTo(backUpFile)) {
      String excMsg = WebServiceConstants.UNABLE_TO_MOVE_FILE;
      Object[] args = { pOriginalEARFile, backUpFilePath };
      throw new WebServiceException(MessageFormat.format(excMsg, args));
    }
  }

  /**
   * @param pRootDirectory
   * @param pWebURI
   * @return EARDirectoryInfo information about the directory structure we created to house the EAR files
   * @throws WebServiceException
   */
  public EARDirectoryInfo createApplicationDirectory(File pRootDirectory, String pWebURI) throws WebServiceException {
    // Builds an empty EAR layout under an existing, writable root: the web app directory with
    // WEB-INF/classes, and the EAR's META-INF. This is used when a new EAR is generated.
    if (!pRootDirectory.exists() || !pRootDirectory.isDirectory()) {
      String exception = WebServiceConstants.INVALID_EAR_ROOT_DIR;
      Object[] args = { pRootDirectory };
      throw new WebServiceException(MessageFormat.format(exception, args));      
    }
    if (!pRootDirectory.canWrite()) {
      String exceptionMsg = WebServiceConstants.NOT_WRITABLE_EAR_ROOT_DIR;
      Object[] args = { pRootDirectory };
      throw new WebServiceException(MessageFormat.format(exceptionMsg, args));
      }
    EARDirectoryInfo earInfo = new EARDirectoryInfo();
    
    // EAR ROOT DIRECTORY EXISTS
    pRootDirectory.mkdirs();
    earInfo.setRootDirectory(pRootDirectory);
    
    // WAR ROOT DIRECTORY
    File webAppRootDir = new File(pRootDirectory, pWebURI);
    webAppRootDir.mkdirs();
    earInfo.setWebAppRootDirectory(webAppRootDir);
    
    // WAR DESCRIPTOR DIRECTORY
    File webInfDir = new File(webAppRootDir,WEB_INF_DIR_NAME);
    webInfDir.mkdirs();
    earInfo.setWebAppDescriptorDirectory(webInfDir);
    
    // WAR CLASSES DIRECTORY
    File webAppClassesDir =  new File(webInfDir,WEB_INF_CLASSES_DIR);
    webAppClassesDir.mkdirs();
    earInfo.setWebAppClassesDir(webAppClassesDir);

    // EAR META-INF DIRECTORY
    File metaInfDir = new File(pRootDirectory,META_INF_DIR_NAME);
    metaInfDir.mkdirs();
    earInfo.setApplicationDescriptorDirectory(metaInfDir);
    
    // `earInfo' represents the directory structure that we have creaated
    return earInfo;      
  }

  /**
   * This creates an application directory that will be extracted from within an EAR file.  This is useful to add information 
   * to an already existing EAR file which contains a WAR file of a particular name.
   * @param pRootDirectory - the directory (presumably temproary) that holds the EAR manipulation activities
   * @param pEARFilePath - the EAR file that will be manipulated
   * @param pWebURI - the URI of the WAR file that is located in in some directory extracted from pEARFilePath
   * @return EARDirectoryInfo information about the extracted directory structure
   * @throws WebServiceException
   */
  public EARDirectoryInfo createApplicationDirectory(File pRootDirectory, String pEARFilePath, String pWebURI) throws WebServiceException,
                                     IOException {
    // Prepares a workspace for adding a service to a WAR that already sits inside an existing EAR.
    // The EAR is extracted into pRootDirectory, then the named WAR is extracted beside it and its
    // archive is removed.
    if (!pRootDirectory.exists() || !pRootDirectory.isDirectory()) {
      String exception = WebServiceConstants.INVALID_EAR_ROOT_DIR;
      Object[] args = { pRootDirectory };
      throw new WebServiceException(MessageFormat.format(exception, args));      
    }
    if (!pRootDirectory.canWrite()) {
      String exceptionMsg = WebServiceConstants.NOT_WRITABLE_EAR_ROOT_DIR;
      Object[] args = { pRootDirectory };
      throw new WebServiceException(MessageFormat.format(exceptionMsg, args));
    }
    EARDirectoryInfo earInfo = new EARDirectoryInfo();
    
    // EAR ROOT DIRECTORY EXISTS
    pRootDirectory.mkdirs();
    earInfo.setRootDirectory(pRootDirectory);
    File earFile = new File(pEARFilePath);
    if (!earFile.exists()) {
      String exceptionMsg = WebServiceConstants.EAR_FILE_NOT_FOUND;
      Object[] args = { pEARFilePath };
      throw new WebServiceException(MessageFormat.format(exceptionMsg, args));
    }
    // The copy in the workspace is what gets extracted and then deleted, which leaves the file at
    // pEARFilePath untouched.
    String earFileName = pRootDirectory.getAbsolutePath() + File.separator + earFile.getName();
    FileUtils.copyFile(pEARFilePath,earFileName); //copy the EAR file from the local file system to the temp directory
    JavaArchiver.extractArchive(earFileName, pRootDirectory.getAbsolutePath());
    FileUtils.deleteFile(earFileName);

    // WAR ROOT DIRECTORY
    File warFile = new File(pRootDirectory, pWebURI);
    // pWebURI must name an archive entry at the top level of the extracted EAR.
    if (!warFile.exists()) {
      String exceptionMsg = WebServiceConstants.WAR_FILE_NOT_FOUND;
      Object[] args = { pEARFilePath, pWebURI };
      throw new WebServiceException(MessageFormat.format(exceptionMsg, args));
    }

    // The WAR is exploded into a sibling directory with the same name as the archive. The packed
    // WAR must then be removed, so that createEAR can write the rebuilt archive at that path.
    File tmpWarDir = new File(pRootDirectory.getParent(), pWebURI);
    tmpWarDir.mkdirs();
    JavaArchiver.extractArchive( warFile.getAbsolutePath(), tmpWarDir.getAbsolutePath());
    if (!warFile.delete()) {
      logError("Unable to remove the existing war file");
    }
    warFile = tmpWarDir;
    earInfo.setWebAppRootDirectory(warFile);
    
    // WAR DESCRIPTOR DIRECTORY
    File webInfDir = new File(warFile,WEB_INF_DIR_NAME);
    // These directories are only recorded, not created. They come from the extracted WAR, which is
    // expected to contain WEB-INF/web.xml.
    earInfo.setWebAppDescriptorDirectory(webInfDir);

    //WebApp DD file
    File webXML = new File(webInfDir,WEB_XML_FILE_NAME);
    earInfo.setWebAppDeploymentDescriptor(webXML);
            
    // WAR CLASSES DIRECTORY
    File webAppClassesDir =  new File(webInfDir,WEB_INF_CLASSES_DIR);
    earInfo.setWebAppClassesDir(webAppClassesDir);
    
    //EAR META-INF DIRECTORY
    File metaInfDir = new File(pRootDirectory,META_INF_DIR_NAME);
    earInfo.setApplicationDescriptorDirectory(metaInfDir);
    
    // `earInfo' represents the directory structure that we have creaated
    return earInfo;    
  }
  
  /**
   * Prepares a workspace for adding a new WAR to an existing EAR. The EAR is copied into
   * pRootDirectory and extracted there. The new web app is built as a sibling of pRootDirectory,
   * so it stays out of the EAR tree until createEAR archives it into the root.
   */
  public EARDirectoryInfo getDirectoryInfo(File pRootDirectory, String pEARFilePath, String pWebURI) throws WebServiceException,
                                     IOException {
    if (!pRootDirectory.exists() || !pRootDirectory.isDirectory()) {
      String exception = WebServiceConstants.INVALID_EAR_ROOT_DIR;
      Object[] args = { pRootDirectory };
      throw new WebServiceException(MessageFormat.format(exception, args));      
    }
    if (!pRootDirectory.canWrite()) {
      String exceptionMsg = WebServiceConstants.NOT_WRITABLE_EAR_ROOT_DIR;
      Object[] args = { pRootDirectory };
      throw new WebServiceException(MessageFormat.format(exceptionMsg, args));
    }
    EARDirectoryInfo earInfo = new EARDirectoryInfo();
    
    // EAR ROOT DIRECTORY EXISTS
    pRootDirectory.mkdirs();
    earInfo.setRootDirectory(pRootDirectory);
    File earFile = new File(pEARFilePath);
    if (!earFile.exists()) {
      String exceptionMsg = WebServiceConstants.EAR_FILE_NOT_FOUND;
      Object[] args = { pEARFilePath };
      throw new WebServiceException(MessageFormat.format(exceptionMsg, args));
    }
    // The EAR is copied into the workspace before extraction so that the caller's file is never
    // unpacked in place. The copy is removed once its contents are out.
    String earFileName = pRootDirectory.getAbsolutePath() + File.separator + earFile.getName();
    FileUtils.copyFile(pEARFilePath,earFileName); //copy the EAR file from the local file system to the temp directory
    JavaArchiver.extractArchive(earFileName, pRootDirectory.getAbsolutePath());
    FileUtils.deleteFile(earFileName);

    // WAR ROOT DIRECTORY
    File webAppRootDir= new File(pRootDirectory.getParentFile(), pWebURI);
    // A WAR already in the EAR under this URI is rejected, because the new archive would overwrite
    // it.
    if ((new File(pRootDirectory, pWebURI)).exists()) {
      String exceptionMsg = WebServiceConstants.EXISTING_WAR;
      Object[] args = { earFileName, pWebURI };
      throw new WebServiceException(MessageFormat.format(exceptionMsg, args));
    }
    webAppRootDir.mkdirs();
    earInfo.setWebAppRootDirectory(webAppRootDir);
    
    // WAR DESCRIPTOR DIRECTORY
    File webInfDir = new File(webAppRootDir,WEB_INF_DIR_NAME);
    webInfDir.mkdirs();
    earInfo.setWebAppDescriptorDirectory(webInfDir);
            
    // WAR CLASSES DIRECTORY
    File webAppClassesDir =  new File(webInfDir,WEB_INF_CLASSES_DIR);
    webAppClassesDir.mkdirs();
    earInfo.setWebAppClassesDir(webAppClassesDir);
    
    //EAR META-INF DIRECTORY
    File metaInfDir = new File(pRootDirectory,META_INF_DIR_NAME);
    metaInfDir.mkdirs();
    earInfo.setApplicationDescriptorDirectory(metaInfDir);
    // Only this variant records application.xml, because addWebAppToApplicationDD loads and
    // rewrites that file.
    File appDD = new File(metaInfDir, APPLICATION_XML_FILE_NAME);
    earInfo.setApplicationDeploymentDescriptor(appDD);
    // `earInfo' represents the directory structure that we have creaated
    return earInfo;    
  }
  /**
   * Creates a randomly named directory below the system temporary directory.
   * @return the created directory
   */
  protected File getTempDirectory() {
    // The directory name is "__" plus a non-negative random int, e.g. "__184467".
    // Math.abs(Integer.MIN_VALUE) stays negative, so a "-" can appear in that one case.
    String dirName = "__" + Math.abs(new Random().nextInt());
    String tmpDir = System.getProperty("java.io.tmpdir");
    File returnFile = new File(tmpDir,dirName);
    // If the directory already exists, mkdirs leaves it and its contents in place, and the caller
    // reuses it.
    returnFile.mkdirs();
    return returnFile;
  }
  
  /**
   * Gets the configuration of the nucleus component based on the nucleusComponent path
   * LOOKS ONLY AT THE GLOBAL CONFIGURATION FOR THIS VALUE.   
   * @param pNucleusComponent
   */
  protected Configuration getServiceConfiguration(String pNucleusComponent) {
    if (StringUtils.isEmpty(pNucleusComponent)) {
      return null;
    }
    
    Nucleus globalNucleus = Nucleus.getGlobalNucleus();   
    ConfigurationFinder configFinder = globalNucleus.getConfigurationFinder();
    return configFinder.findConfiguration(pNucleusComponent, false, null, this);
  }
  
  /** 
   * Given a string, this will return one of:
   * <ul>
   * <li>the trimmed value of pString if it is not blank (after trimming)</li>
   * <li><i>null</i> if the string is null, "null" or blank (after trimming)</li>
   * </ul>
   * @param pString
   */
  static final String getTrimmedStringUnlessNull(String pString) {
    if (pString == null) {
      return null;
    }
    if ("null".equals(pString)) {
      return null;
    }
    String strTrimmed = pString.trim();
    if (strTrimmed.length() == 0) {
      return null;
    }
    return strTrimmed;
  }
  
  /**
   * Records where each part of the EAR being built lives on disk: the EAR root, the exploded web
   * app, its WEB-INF and classes directories, and the EAR META-INF. The createApplicationDirectory
   * overloads and getDirectoryInfo fill it in, and the rest of the generator reads every path from
   * it.
   */
  class EARDirectoryInfo {
    File  mTargetEARDirectory;
    File  mRootDirectory;    
    File  mWebAppRootDirectory;
    File  mApplicationDeploymentDescriptor;
    File  mWebAppDeploymentDescriptor;
    File  mWebServicesDeploymentDescriptor;
    File  mJAXRPCDeploymentDescriptor;
    File  mApplicationDescriptorDirectory;
    File  mWebAppDescriptorDirectory;
    File  mWebAppClassesDir;

  /**
   * Returns the target EAR directory
   * @return File target EAR archive file
   */
  public File getTargetEARDirectory() {
    return mTargetEARDirectory;
  }

  /**
   * Sets the target EAR directory
   * @param pTargetEARDirectory 
   */
  public void setTargetEARDirectory(File pTargetEARDirectory) {
    this.mTargetEARDirectory = pTargetEARDirectory;
  }

  /**
   * Returns the EAR root directory
   * @return File root EAR directory file
   */
  public File getRootDirectory() {
    return mRootDirectory;
  }

  /**
   * Sets the EAR root directory
   * @param pRootDirectory 
   */
  public void setRootDirectory(File pRootDirectory) {
    this.mRootDirectory = pRootDirectory;
  }

  /**
   * Returns the web app root (WAR) directory
   * @return File root WAR directory file
   */
  public File getWebAppRootDirectory() {
    return mWebAppRootDirectory;
  }

  /**
   * Sets the WebApp root directory
   * @param pWebAppRootDirectory 
   */
  public void setWebAppRootDirectory(File pWebAppRootDirectory) {
    this.mWebAppRootDirectory = pWebAppRootDirectory;
  }

  /**
   * Returns the application deployment descriptor
   * @return File application deployment descriptor file
   */
  public File getApplicationDeploymentDescriptor() {
    return mApplicationDeploymentDescriptor;
  }

  /**
   * Sets the application deployment descriptor
   * @param pApplicationDeploymentDescriptor the application DD file
   */
  public void setApplicationDeploymentDescriptor(
                    File pApplicationDeploymentDescriptor) {
    this.mApplicationDeploymentDescriptor = 
      pApplicationDeploymentDescriptor;
  }

  /**
   * Returns the WebApp deployment descriptor
   * @return File WebApp deployment descriptor file
   */
  public File getWebAppDeploymentDescriptor() {
    return mWebAppDeploymentDescriptor;
  }

  /**
   * Sets the WebApp deployment descriptor
   * @param pWebAppDeploymentDescriptor the webApp DD file
   */
  public void setWebAppDeploymentDescriptor(File pWebAppDeploymentDescriptor) {
    this.mWebAppDeploymentDescriptor = pWebAppDeploymentDescriptor;
  }

  /**
   * @return the mWebServicesDeploymentDescriptor
   */
  public File getWebServicesDeploymentDescriptor() {
    return mWebServicesDeploymentDescriptor;
  }

  /**
   * @param pWebServicesDeploymentDescriptor the mWebServicesDeploymentDescriptor to set
   */
  public void setWebServicesDeploymentDescriptor(
                     File pWebServicesDeploymentDescriptor) {
    this.mWebServicesDeploymentDescriptor = pWebServicesDeploymentDescriptor;
  }

  /**
   * @return the mJAXRPCDeploymentDescriptor
   */
  public File getJAXRPCDeploymentDescriptor() {
    return mJAXRPCDeploymentDescriptor;
  }

  /**
   * @param pJAXRPCDeploymentDescriptor the mJAXRPCDeploymentDescriptor to set
   */
  public void setJAXRPCDeploymentDescriptor(File pJAXRPCDeploymentDescriptor) {
    this.mJAXRPCDeploymentDescriptor = pJAXRPCDeploymentDescriptor;
  }

  /**
   * @return the mApplicationDescriptorDirectory
   */
  public File getApplicationDescriptorDirectory() {
      return mApplicationDescriptorDirectory;
    }

  /**
   * @param pApplicationDescriptorDirectory the mApplicationDescriptorDirectory to set
   */
  public void setApplicationDescriptorDirectory(File pApplicationDescriptorDirectory) {
      this.mApplicationDescriptorDirectory = pApplicationDescriptorDirectory;
    }

  /**
   * @return the mWebAppDescriptorDirectory
   */
  public File getWebAppDescriptorDirectory() {
      return mWebAppDescriptorDirectory;
    }

  /**
   * @param pWebAppDescriptorDirectory the mWebAppDescriptorDirectory to set
   */
  public void setWebAppDescriptorDirectory(File pWebAppDescriptorDirectory) {
      this.mWebAppDescriptorDirectory = pWebAppDescriptorDirectory;
    }

  /**
   * @return the mWebAppClassesDir
   */
  public File getWebAppClassesDir() {
      return mWebAppClassesDir;
    }

  /**
   * @param pWebAppClassesDir the mWebAppClassesDir to set
   */
  public void setWebAppClassesDir(File pWebAppClassesDir) {
      this.mWebAppClassesDir = pWebAppClassesDir;
    }

  } // end of EARDirectoryInfo  

  /**
   * Calculates the input parameters in a list with a , separating values.  If the
   * parameter is a primitive, then the arguments are wrapped in a utility method
   * which wraps the primitve in an Object
   */
  static class ParamsAsObjectsContextualParamCalculator 
    implements ContextualParamCalculator
  {
    /**
     * Produces the argument list the generated wrapper passes to the wrapped method. Reference
     * arguments go through by name, and primitive ones are wrapped in toObject(...). For parameter
     * types (int, String) named "a,b" the result is "toObject(a),b".
     */
    @Override
    public String calculateContextualValue(WrapperClassGeneratorContext pContext) {
      
      Class[] paramTypes = pContext.getWrappedMethod().getParameterTypes();
      // A method with no parameters yields an empty argument list, so the template gets nothing to
      // splice in.
      if (paramTypes == null || paramTypes.length == 0) {
        return EMPTY_STRING;
      }  
      String strParamNames = 
        pContext.getMethodParameterNames();
      // Names are matched to types by position, so the comma-separated names must hold at least as
      // many entries as the method has parameters.
      String[] paramNames = StringUtils.splitStringAtCharacter(strParamNames, ',');
      int len = paramTypes.length;
      // The buffer is sized from the names string only as a starting capacity; it grows if the
      // toObject(...) wrapping makes the result longer.
      StringBuffer strbuf = new StringBuffer(strParamNames.length());
      for (int i = 0; i < len; i++) {
        if (i != 0) {
          strbuf.append(",");
        }
        if (!paramTypes[i].isPrimitive()) {
          strbuf.append(paramNames[i]);
        }
        else {
          strbuf.append("toObject(" + paramNames[i] + ")");
        }
      }
      return strbuf.toString();
    }
  } // end of ParamsAsObjectsContextualParamCalculator
  
  /**
   * Calculates the input parameters in a list with a , separating the names of the parameters
   */
  static class ParamsAsNamesContextualParamCalculator 
    implements ContextualParamCalculator
  {
    /**
     * Produces the parameter names as a comma-separated list of quoted string literals, e.g.
     * "a","b" for names "a,b", for use inside generated source.
     */
    @Override
    public String calculateContextualValue(WrapperClassGeneratorContext pContext) {
      Class[] paramTypes = pContext.getWrappedMethod().getParameterTypes();
      // With no parameters the list is empty rather than a pair of quotes.
      if (paramTypes == null || paramTypes.length == 0) {
        return EMPTY_STRING;
      }  
      String strParamNames = 
        pContext.getMethodParameterNames();
      String[] paramNames = StringUtils.splitStringAtCharacter(strParamNames, ',');
      int len = paramTypes.length;
      StringBuffer strbuf = new StringBuffer(strParamNames.length());
      for (int i = 0; i < len; i++) {
        if (i != 0) {
          strbuf.append(",");
        }
        strbuf.append("\""); 
        strbuf.append(paramNames[i]);
        strbuf.append("\"");
      }
      return strbuf.toString();
    }
  } // end of ParamsAsNamesContextualParamCalculator
} // end of WebServiceGeneratorImpl

package atg.security.opss.csf;

/**
 * This class defines the base constants used by the Credential Framework.
 * The constants defined here are only meant to apply to this package.
 *
 *
 */
public class CredentialFrameworkConstants {

  /** Class version string. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/security/opss/csf/CredentialFrameworkConstants.java#2 $$Change: 878943 $";

  /**
   * The identifier for the JSE application server.
   */
  public static final String JSE = "JSE";
  
  /**
   * The identifier for the WebLogic application server.
   */
  public static final String WEBLOGIC = "WebLogic";

  /**
   * The identifier for the WebSphere application server.
   */
  public static final String WEBSPHERE = "WebSphere";

  /**
   * The identifier for the JBoss application server.
   */
  public static final String JBOSS = "JBoss";
  
  /**
   * The string constant identifying the location of the Oracle Platform Security Services (OPSS)
   * configuration file (jps-config.xml).
   */
  public static final String CONFIG_LOCATION_KEY = "oracle.security.jps.config";
  
  /**
   * The string constant identifying the java security policy that must be in place for OPSS/CSF
   * to work properly.
   */
  public static final String JAVA_SECURITY_POLICY = "java.security.policy";
  
  /**
   * The string constant identifying the jps auth debug flag
   */
  public static final String JPS_AUTH_DEBUG = "jps.auth.debug";
  
  /**
   * The string constant identifying the verbose jps auth debug flag
   */
  public static final String JPS_AUTH_DEBUG_VERBOSE = "jps.auth.debug.verbose";
  
  /**
   * The string constant identifying the location of the OPSS/CSF library
   * location.
   */
  public static final String OPSS_LIB_DIRECTORY = "atg.opss.lib.location";
  
  /**
   * System property name for the ATG lib directory.
   */
  public static final String ATGLIB_DIR_PROP = "atg.atglib.dir";
  
  /**
   * The name of ATG lib directory.
   */
  public static final String ATGLIB_DIR = "atglib";

  // Credential types
  /**
   * The string constant identifying a generic credential
   */
  public static final String GENERIC = "generic";
  
  /**
   * The string constant identifying a login credential
   */
  public static final String LOGIN = "login";

  /**
   * The string constant identifying a database credential
   */
  public static final String DATABASE = "database";
}

package atg.nucleus;

import atg.nucleus.logging.ApplicationLogging;

//--------------------------------------------------------------------------------
/** The abstract class for finding component configurations and generating a
    ComponentEntry for them. */

public
interface ConfigurationFinder
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/nucleus/ConfigurationFinder.java#2 $$Change: 878943 $";

  //--------------------------------------------------------------------------------
  /** Special configuration info file names */
  public static final String GLOBAL_PROPERTIES = "GLOBAL.properties";

  /** File name suffixes */

  public static final String PROPERTIES_SUFFIX = ".properties";
  public static final int PROPERTIES_SUFFIX_LEN = PROPERTIES_SUFFIX.length();

  public static final String CLASS_SUFFIX = ".class";
  public static final int CLASS_SUFFIX_LEN = CLASS_SUFFIX.length();

  /** The Java file suffix -- ie ".java" */
  public static final String JAVA_SUFFIX = ".java";
  public static final int JAVA_SUFFIX_LEN = JAVA_SUFFIX.length();


  /** Returns the configuration object used to hold the properties that
      define the component, or null if one isn't found. */

  public Configuration findConfiguration (String pName, boolean pCacheFlag, String pEnvName, ApplicationLogging pLogging);

  /** Lists all the configurations that exist for the given name, passing
      each one to the given list. */

  public void listConfigurations (String pName, ConfigurationList pList);




  //--------------------------------------------------------------------------------
  /**
   * Receives the configuration names found by listConfigurations.
   */

  public interface ConfigurationList {
    /** Called when the ComponentName (fully qualified with path) of a configuration
        instance is found in the configuration tree. */

    public void addConfigurationName (String pName);
  }
}

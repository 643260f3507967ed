package atg.nucleus;

/**
 * An empty class used for getting a synchronization lock on the configuration.
 * For example:
 * 
 * <PRE>
 * ConfigurationLock mConfigurationLock = new ConfigurationLock();
 * ...
 * 
 * ...
 *       synchronized (mConfigurationLock) {
 *         ...
 *       }
 *     
 * </PRE>
 */
public class ConfigurationLock
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/nucleus/ConfigurationLock.java#2 $$Change: 878943 $";
}

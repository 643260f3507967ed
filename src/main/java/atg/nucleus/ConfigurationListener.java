package atg.nucleus;

import java.util.EventListener;

/**
 * A ConfigurationListener listens for changes in the independent entity
 * representing <i>configurations</i>.
 * 
 */
public interface ConfigurationListener extends EventListener
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/nucleus/ConfigurationListener.java#2 $$Change: 878943 $";

  //--------------------------------------------------------------------------------
  /**
   * This message is sent when a configuration that is related to a component is
   * deleted.
   * 
   * @param pEvent
   *                the configuration event
   */
  abstract void configurationDeleted(ConfigurationEvent pEvent);

  /**
   * This message is sent when a configuration has been updated for a component.
   * 
   * @param pEvent
   *                the configuration event
   */
  abstract void configurationUpdated(ConfigurationEvent pEvent);
}

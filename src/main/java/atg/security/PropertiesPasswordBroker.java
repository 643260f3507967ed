package atg.security;

import atg.core.util.ResourceUtils;
import atg.nucleus.ConfigurationConstant;
import atg.nucleus.ConfigurationFileSystems;
import atg.nucleus.ConfigurationState;
import atg.nucleus.ServiceEvent;
import atg.nucleus.ServiceException;
import atg.nucleus.SimpleConfigurationState;
import atg.service.configuration.UpdateableService;
import atg.ui.component.model.ComponentManager;

import java.beans.IntrospectionException;
import java.util.ResourceBundle;

/**
 * This component implements a password broker that stores passwords in a
 * properties file. <p>
 *
 **/

public class PropertiesPasswordBroker
  extends MapPasswordBroker
  implements UpdateableService
{
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/security/PropertiesPasswordBroker.java#2 $$Change: 878943 $";

  
  //-------------------------------------
  // Constants
  //-------------------------------------

  /** Resource information **/
  static final String BUNDLE_NAME = 
    "atg.security.PasswordBrokerResources";
  /**
   * The bundle is loaded when the class initializes, so a missing bundle makes the class fail to
   * load.
   */
  static final ResourceBundle BUNDLE = 
    ResourceBundle.getBundle(BUNDLE_NAME);

  /** Path to default component manager **/
  static final String DEFAULT_COMPONENT_MANAGER_PATH = 
    "/atg/devtools/ComponentManager";

  //-------------------------------------
  // Properties
  //-------------------------------------

  /** The component manager for managing passwords **/
  private ComponentManager mComponentManager = null;
  /**
   * Sets the component manager for modifying configuration files.
   **/
  public void setComponentManager (ComponentManager pComponentManager) {
    mComponentManager = pComponentManager;
  }
  /**
   * Gets the component manager for modifying configuration files.
   **/
  public ComponentManager getComponentManager () {
    return mComponentManager;
  }

  //-------------------------------------
  // Member variables
  //-------------------------------------

  /** The configuration state for the service itself **/
  private ConfigurationState mConfigurationState = null;
  /** The name of the update layer used to store configuration changes **/
  private String mUpdateLayer = null;

  //-------------------------------------
  /**
   * Starts the service itself.  This method is needed to
   * configure the update subsystem for writing configuration changes.
   *
   * @exception ServiceException if the service can't be started
   **/

  @Override
  public void doStartService () 
    throws ServiceException
  {
    // The superclass starts first so its state is ready before the configuration state is built.
    super.doStartService();
	
    // A component manager set through configuration wins. The default path is resolved only when
    // none was set.
    if (getComponentManager() == null)
      setComponentManager ((ComponentManager)resolveName(DEFAULT_COMPONENT_MANAGER_PATH));
	  
    // Create the initial configuration state so that we can write changes
    // to it later.
    try {
      // This state collects the properties to write back, and setPassword records passwordsTable
      // on it.
      mConfigurationState = new SimpleConfigurationState (getClass());
    } catch (IntrospectionException exc) {
      throw new ServiceException (exc);
    }

    // Figure out what the default update layer is
    ConfigurationFileSystems configFileSystems = getNucleus().getConfigurationFileSystems();
    // Without configuration file systems there is no layer to write changes to, so the service
    // refuses to start.
    if (configFileSystems == null)
      throw new ServiceException (ResourceUtils.getMsgResource 
        ("propertiesPasswordBroker.noUpdateSystem", BUNDLE_NAME, BUNDLE));
    // The update layer name is fixed here at start, and every later write goes to it.
    mUpdateLayer = configFileSystems.getDefaultUpdateSystem().getDescriptor().getName();
  }

  //-------------------------------------
  /**
   * This method is stubbed so that we don't get an exception when we
   * implement UpdateableService.  A change to the component manager path
   * won't change anything until the service is restarted.
   *
   * @param pEvent the update event
   * @exception ServiceException never thrown
   **/

  @Override
  public void updateService (ServiceEvent pEvent) 
    throws ServiceException
  {
  }

  //-------------------------------------
  /**
   * Sets the password for a user in a backend system.
   *
   * @param pAlias the alias for the password to store
   * @param pPassword the new password to store
   * @return true if password was stored sucessfully, or false if
   *         it wasn't
   * @exception PasswordBrokerException if an error occurs
   **/

  @Override
  public boolean setPassword (String pAlias, String pPassword) 
    throws PasswordBrokerException
  {
    boolean ret = super.setPassword (pAlias, pPassword);

    // The whole passwords table is recorded, not only the changed alias, so the written layer
    // holds every stored password.
    mConfigurationState.setProperty 
      ("passwordsTable", new ConfigurationConstant (getPasswordsTable()));

    // The result is true only if both the in-memory store and the write succeed. The write is
    // attempted even when the store returned false.
    ret &= persistProperties();

    return ret;
  }

  //-------------------------------------
  /**
   * Persists the password values using the component manager.
   *
   * @return true if values were persisted, or false if it wasn't
   * @exception PasswordBrokerException if an error occurs
   **/

  private boolean persistProperties ()
    throws PasswordBrokerException
  {
    ComponentManager componentManager = getComponentManager ();
    // A missing component manager throws instead of returning false.
    if (componentManager == null)
      throw new PasswordBrokerException (ResourceUtils.getMsgResource
        ("propertiesPasswordBroker.noComponentManager", BUNDLE_NAME, BUNDLE));
    return componentManager.setConfigurationState 
      (getAbsoluteName(), mConfigurationState, mUpdateLayer);
  }
}

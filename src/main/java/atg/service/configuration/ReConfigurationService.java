package atg.service.configuration;

import atg.core.util.MiniRegex;
import atg.core.util.StringUtils;
import atg.nucleus.Configuration;
import atg.nucleus.ConfigurationEvent;
import atg.nucleus.ConfigurationFinder;
import atg.nucleus.ConfigurationListener;
import atg.nucleus.GenericService;
import atg.nucleus.IgnorableServiceException;
import atg.nucleus.ServiceEvent;
import atg.nucleus.ServiceException;
import atg.nucleus.ServiceListener;

/**
 *  <B> ReConfiguration Service </B><br>
 *  <br>
 *  An instance of the {@link ReConfigurationService } listens for
 *  {@link atg.nucleus.ConfigurationEvent } events.  When this service
 *  receives one of those events, it finds the corresponding
 *  {@link atg.nucleus.GenericService} for that event.  The found service
 *  is stopped and started, unless
 *  it implements the {@link atg.service.configuration.UpdateableService}
 *  interface.  If the service implements that interface, the
 *  {@link atg.service.configuration.UpdateableService}.updateService(pEvent)
 *  method is called.<br>
 *
 *  <br>&nbsp;
 *  <br>
 **/
public class ReConfigurationService 
  extends GenericService
  implements ConfigurationListener
{
  /**
   *  Keeps track of class and CVS revision number
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/configuration/ReConfigurationService.java#3 $$Change: 882941 $";


  /**
   * Compiled lazily from managedServicesRegularExpressionString on first use and cleared in
   * doStopService, so a changed pattern string takes effect only after the service is stopped or
   * before the first match.
   */
  MiniRegex mManagedServicesRegularExpression = null;

  private String mManagedServicesRegularExpressionString = null;

  public String getManagedServicesRegularExpressionString (){
    return mManagedServicesRegularExpressionString;
  }

  public void setManagedServicesRegularExpressionString(String pString){
    mManagedServicesRegularExpressionString = pString;
  }

  //---------------------------------------------------------------------------
  /**
   * Enabled flag.
   */
  private boolean mEnabled = true;

  //---------------------------------------
  /**
   * Returns the enabled flag.
   */
  public boolean getEnabled ()
  {
      return mEnabled;
  }

  //---------------------------------------
  /**
   *  Assigns the new enabled flag value.
   **/
  public void setEnabled (boolean pEnabled)
  {
      mEnabled = pEnabled;
  }

  //---------------------------------------------------------------------------
  /**
   * Create on update flag.
   */
  private boolean mCreateOnUpdate = true;

  //---------------------------------------
  /**
   * Returns the create on update flag.
   */
  public boolean getCreateOnUpdate ()
  {
      return mCreateOnUpdate;
  }

  //---------------------------------------
  /**
   *  Assigns the new create on update flag value.
   **/
  public void setCreateOnUpdate (boolean pCreateOnUpdate)
  {
      mCreateOnUpdate = pCreateOnUpdate;
  }


  //-------------------------------------
  /**
   *  CreateOnUpdateFromDeployment --
   * 
   *  When createOnUpdate is false and this property is true, services are
   *  created for update events that come from a deployment.
   *  When createOnUpdate is true, services are created through any update event.
   **/
  private boolean mCreateOnUpdateFromDeployment = false;
  public boolean getCreateOnUpdateFromDeployment() { return mCreateOnUpdateFromDeployment; }
  public void setCreateOnUpdateFromDeployment(boolean pCreateOnUpdateFromDeployment) { mCreateOnUpdateFromDeployment = pCreateOnUpdateFromDeployment; }

  /**
   *  Property used to prevent filesystem components from sending repository component errors when the repository
   *  has not been started yet.
   */
  private boolean mDisableMissingRepositoryErrors;


  /**
   * Triggers the catching of repository errors. This errors is sent when the component is a
   * repository child, but the repository is not yet started.
   * 
   * @param pDisableMissingRepositoryErrors true to log such errors as warnings only
   */
  public void setDisableMissingRepositoryErrors(boolean pDisableMissingRepositoryErrors) {
    mDisableMissingRepositoryErrors = pDisableMissingRepositoryErrors;
  }

  /**
   *  Returns the catching state of the repository errors.
   * @return true if missing repository errors are only logged as warnings
   */
  public boolean isDisableMissingRepositoryErrors() {
    return mDisableMissingRepositoryErrors;
  }

  /**
   * Classes whose instances are never stopped and restarted on a configuration update; a subclass
   * also matches, since canRestart tests with isAssignableFrom.
   */
  private Class<?>[] mNeverRestartClasses;

  public void setNeverRestartClasses(Class<?>[] pNeverRestartClasses) {
    mNeverRestartClasses = pNeverRestartClasses;
  }

  public Class<?>[] getNeverRestartClasses() {
    return mNeverRestartClasses;
  }

  // ---------------------------------------------------------
	/**
   *  Called before the service manager "doStart" method is invoked for
   *  this component.
   **/
  public void doStartService ()
    throws ServiceException
  {
    if (!getEnabled()) return;

    if (isLoggingDebug())
      logDebug ("starting service: " + getName());
  }

  /**
   *  Called before the service manager 'stopService' method is invoked
   *  for this component.  This resets internal data structures.  
   **/
  public void doStopService ()
    throws ServiceException
  {
    if (!getEnabled()) return;

    if (isLoggingDebug())
      logDebug ("stop service: " + getName());

    // Dropping the compiled pattern forces getManagedServicesRegularExpression to recompile from
    // the current string the next time a name is checked.
    mManagedServicesRegularExpression=null;

  }

  //---------------------------------------
  /**
   * Removes the service
   *
   * @param pEvent an object containing information about the
   * configuration being deleted
   */
  public void configurationDeleted (ConfigurationEvent pEvent)
  {
    // While disabled, deletions are ignored entirely, including the removal of the live component.
    if (!getEnabled()) return;

    try {
      removeService (pEvent.getPath());
    } catch (ServiceException se) {
      if (isLoggingError())
	logError(se);

      // The ConfigurationListener callback cannot throw the checked ServiceException, so it is
      // rethrown unchecked; only the message is carried, not the cause.
      throw new RuntimeException(se.getMessage());
    }
  }
  //---------------------------------------

  /**
   *   Updates a single service.
   *   <p>
   *   The <code>pEvent</code> contains information about the modified
   *   server-path.
   *   <p> 
   *   The method uses the server-path contained in the configuration event
   *   to search for the Nucleus component identified by this path. If there
   *   is no match, no action is taken. If a component is found and its
   *   configuration is found and of global scope, the component is either
   *   updated through {@link UpdateableService} or stopped, reconfigured and
   *   started again. Whether a missing component is created can be controlled
   *   through <I>createOnUpdate</I> and <I>createOnUpdateFromDeployment</I>.
   **/
  public void configurationUpdated (ConfigurationEvent pEvent)
  {

    // Logged before the enabled check, so events still show in debug output while the service is
    // disabled.
    if (isLoggingDebug())
      logDebug("Received event: " + pEvent   );
    if (!getEnabled()) return;

    try {

      boolean createOnUpdate = getCreateOnUpdate();
      
      // createOnUpdate true already allows creation for every event; the deployment flag only
      // widens a false setting, and only for events whose getFromDeployment is true.
      if(!createOnUpdate && getCreateOnUpdateFromDeployment()) {
        if(pEvent.getFromDeployment()) {
          if (isLoggingDebug()) {
            logDebug("Event is desired from a deployment");
          }
          createOnUpdate = true;
        }
      }

      if (isLoggingDebug()) {
        logDebug("Calling updateService(1): " + pEvent.getPath() + ", " + createOnUpdate);
      }

      updateService (pEvent.getPath(), createOnUpdate);

    }
    catch ( IgnorableServiceException ise ) { //If this error is ignorable and we aren't disabling Missing Repository Errors, throw the error

      // IgnorableServiceException is caught before ServiceException because it is the narrower
      // type; with disableMissingRepositoryErrors set it is logged as a warning and the event is
      // otherwise dropped.
      if(!isDisableMissingRepositoryErrors()) {
        if(isLoggingError())
          logError(ise);
  
        throw new RuntimeException (ise.getMessage(), ise);
      }
      else {
        if(isLoggingWarning())
          logWarning(ise.getMessage());
  
      }
    }
    catch (ServiceException se) { // If it isn't an ignorable error, throw the exception

      if (isLoggingError())
        logError(se);

      // Unlike configurationDeleted, the cause is kept on the rethrown exception.
      throw new RuntimeException (se.getMessage(), se);
    }
  }

  //---------------------------------------


  /**
   *  Remove a service.  
   */
  void removeService (String pName, Object pService) 
    throws ServiceException
  {
    // A name outside the managed pattern is left alone; with no pattern set, every name is
    // managed.
    if (!isManagedService(pName)) return;

    if (isLoggingDebug())
      logDebug ("removeService: " + pName);

    getNucleus().removeLiveComponent(pService);   
  }

  void removeService (String pName) 
    throws ServiceException
  {
    // Passing false means a component that is not already live is not created just to be removed.
    Object service = resolveName(pName, false);
    if( service!=null ) {
      removeService(pName, service);
    }
  }

  //---------------------------------------
  /**
   *  Reconfigure a service.  
   **/
  void updateService (String pName, Object pService, Configuration pConfiguration) 
    throws ServiceException
  {
    if( isLoggingDebug() ) 
      logDebug( "Inside updateService(3): " + pName);

    // Both checks run before the ServiceEvent is built, so unmanaged or non-global components get
    // no callback and no restart.
    if (!isManagedService(pName)) return;
    if (!isGlobalScope(pConfiguration)) return;

    if (isLoggingDebug())
      logDebug ("updateService: " + pName);

    ServiceEvent serviceEvent = new ServiceEvent (this, pService,
                                                  getNucleus(), pConfiguration);

    // UpdateableService takes priority over canRestart, so a class listed in neverRestartClasses
    // is still updated in place if it implements that interface. Otherwise, when canRestart is
    // false, nothing happens at all, not even property reconfiguration.
    if (pService instanceof UpdateableService) {
      ((UpdateableService) pService).updateService (serviceEvent);
    } else if (canRestart(pService)) {
    // the update is for a regular GenericService
      if (pService instanceof ServiceListener)
        ((ServiceListener) pService).stopService();

      // this service is passed as the sender
      pConfiguration.configureService (pService, getNucleus(), this);

      // Stop, then configure, then start: properties are applied only while the service is
      // stopped. If configureService throws, the service stays stopped.
      if (pService instanceof ServiceListener)
        ((ServiceListener) pService).startService(serviceEvent);
    }

  }

  //---------------------------------------
  void updateService (String pName, Object pService) 
    throws ServiceException
  {
    if( isLoggingDebug() ) 
      logDebug( "Inside updateService(2): " + pName);

    Configuration configuration = findConfiguration (pName);
    // A null configuration means the finder had nothing for this path; the component is left
    // unchanged.
    if (configuration != null)
      {
        if( isLoggingDebug() ) {
          logDebug( "Calling updateService(3): " + pName);
        }
        updateService(pName, pService, configuration);
      }
    else
    {
        if( isLoggingDebug() ) {
          logDebug( "updateService(2): Configuration for " + pName + " is null");
        }
        
    }

  }

  // ---------------------------------------
  void updateService (String pName, boolean pCreate) 
    throws ServiceException
  {
    if( isLoggingDebug() ) 
      logDebug( "Inside updateService(1): " + pName);

    // pCreate decides whether a component that is not yet live is instantiated here; a null result
    // ends the update silently.
    Object service = resolveName(pName, pCreate);
    if( service!=null ) {
        if( isLoggingDebug() ) {
          logDebug( "Calling updateService(2): " + pName);
        }

        updateService(pName, service);
    }
    else {    
        if( isLoggingDebug() ) {
          logDebug( "updateService(2): Service " + pName + " is null");
        }
    }

  }

  //---------------------------------------
  Configuration findConfiguration (String pName, ConfigurationFinder pConfigurationFinder)
  {
    // Passing this as the last argument identifies the reconfiguration service as the requester to
    // the finder.
    return pConfigurationFinder.findConfiguration(pName, false, null, this);
  }

  //---------------------------------------

  /**
   *  Gets the service configuration for this component.
   **/
  Configuration findConfiguration (String pName)
  {
    ConfigurationFinder configurationFinder = getNucleus().getConfigurationFinder();    
    return findConfiguration(pName, configurationFinder);
  }

  //---------------------------------------
  MiniRegex getManagedServicesRegularExpression(){

    // Remains null and is retried on every call while the pattern string is null.
    if(mManagedServicesRegularExpression==null){
      String regex = getManagedServicesRegularExpressionString();
      if(regex!=null){
        mManagedServicesRegularExpression = new MiniRegex(regex);
      }
    }
    return mManagedServicesRegularExpression;

  }

   //---------------------------------------
  boolean isManagedService( String pName ){

    MiniRegex rex = getManagedServicesRegularExpression ();

    if (rex != null)
      return rex.matches(pName);
    else
      return true;

  }

  //---------------------------------------

    /**
     *  If we're going to control this configuration, it must be global
     *  scope.
     **/
  boolean isGlobalScope (Configuration pConfiguration)
  {
    // a configuration either has no scope property
    // or the scope property is configured to "global".
    String scope = pConfiguration.getScope();
    // A blank or missing scope counts as global; any other value must equal "global" ignoring
    // case, so "Global" passes and "session" does not.
    if (!StringUtils.isBlank(scope))
      return scope.equalsIgnoreCase ("global");
    else
      return true;
  }

 //---------------  
  /**
   * Takes a component (service instance) and returns true if its class is
   * declared to be able to restart. A service can be reconfigured dynamically if
   * 
   *  1. it is an instance of UpdateableService OR
   *  
   *  2. it is not declared never restartable.
   * @param pComponent the component to restart or not
   * @return true if you can stop/start the component to change its props.
   */
  protected boolean canRestart(Object pComponent)
  {
    // An empty or null list allows a restart for every component.
    Class[] classesNever = getNeverRestartClasses();
    if (classesNever != null)
    {
      Class classCmpn = pComponent.getClass();
      for (Class classCur : classesNever)
      {
        if ( classCur.isAssignableFrom( classCmpn )  ) 
        {
          return false;
        }
      }
    }
    return true;
  }

}

package atg.service.configuration.group;

import atg.core.io.FileUtils;
import atg.nucleus.GenericService;
import atg.service.configuration.group.servlet.ConfigurationGroupServlet;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.servlet.ServletException;

/**
 * <p>
 * This class queries the local ConfigurationServer (if enabled) for its current state.  
 * If the ConfigurationServer is not enabled and started, then null is returned.
 * If contacting the server and the server is local, then we do not need
 * to go through HTTP, since it's just a java call away. 
 * 
 */
public class LocalConfigurationServerAccessImpl
  extends GenericService
  implements ConfigurationServerAccess
{
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/service/configuration/group/LocalConfigurationServerAccessImpl.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * A reference to the Nucleus representation of the local
   * ConfigurationServer.
   */
  ConfigurationServer mConfigurationServer;
  
  /**
   * Used to query the remote ServerAgent for its state.
   */
  ConfigurationGroupServlet mServerStateServlet;

  /**
   * Used to send another server a message saying that we want to be a 
   * backup to it.
   */
  ConfigurationGroupServlet mAddAsBackupServerServlet;

  /**
   * Used to send another server a message saying that we want to resign
   * as master and have that server become the master.
   */
  ConfigurationGroupServlet mRelinquishMasterServerServlet;

  /**
   * Used to send another server a message saying for it to become
   * a master.
   */
  ConfigurationGroupServlet mBecomeMasterServerServlet;

  /**
   * Used to send another server the Validation properties so that
   * they can be saved locally.
   */
  ConfigurationGroupServlet mSubmitValidationPropertiesServlet;

  //-------------------------------------
  /**
   * A reference to the Nucleus representation of the local
   * ConfigurationServer.
   */
  public void setConfigurationServer(ConfigurationServer pConfigurationServer) {
    mConfigurationServer = pConfigurationServer;
  }
  
  public ConfigurationServer getConfigurationServer() {
    return mConfigurationServer;
  }

  
  /**
   * Used to query the remote ServerAgent for its state.
   */
  public void setServerStateServlet(ConfigurationGroupServlet pServerStateServlet) {
    mServerStateServlet = pServerStateServlet;
  }

  public ConfigurationGroupServlet getServerStateServlet() {
    return mServerStateServlet;
  }


  /**
   * Used to send another server a message saying that we want to be a
   * backup to it.
   */
  public void setAddAsBackupServerServlet(ConfigurationGroupServlet pAddAsBackupServerServlet) {
    mAddAsBackupServerServlet = pAddAsBackupServerServlet;
  }

  public ConfigurationGroupServlet getAddAsBackupServerServlet() {
    return mAddAsBackupServerServlet;
  }


  /**
   * Used to send another server a message saying that we want to resign
   * as master and have that server become the master.
   */
  public void setRelinquishMasterServerServlet(ConfigurationGroupServlet pRelinquishMasterServerServlet) {
    mRelinquishMasterServerServlet = pRelinquishMasterServerServlet;
  }

  public ConfigurationGroupServlet getRelinquishMasterServerServlet() {
    return mRelinquishMasterServerServlet;
  }


  /**
   * Used to send another server a message saying for it to become
   * a master.
   */
  public void setBecomeMasterServerServlet(ConfigurationGroupServlet pBecomeMasterServerServlet) {
    mBecomeMasterServerServlet = pBecomeMasterServerServlet;
  }

  public ConfigurationGroupServlet getBecomeMasterServerServlet() {
    return mBecomeMasterServerServlet;
  }


  /**
   * Used to send another server the Validation properties so that
   * they can be saved locally.
   */
  public void setSubmitValidationPropertiesServlet(ConfigurationGroupServlet pSubmitValidationPropertiesServlet) {
    mSubmitValidationPropertiesServlet = pSubmitValidationPropertiesServlet;
  }

  public ConfigurationGroupServlet getSubmitValidationPropertiesServlet() {
    return mSubmitValidationPropertiesServlet;
  }



  //-------------------------------------
  /**
   * This method calls the ServerAgent Servlet to see what its
   * state is, returning a ServerAtgInstance object we construct from it.  If the
   * local configuration server is not enabled, or it is not running while Nucleus
   * is not running either, then this will return a null.
   *
   * @param pContactInfo The ServerContactInfo which holds the location and
   *      connection information for the server. 
   * @param pThisCaller The server information about this server or a null
   *      if we don't care who is the caller.
   * @return ServerAtgInstance the server configuration information
   *      describing the other server (if available).
   * @throws java.io.IOException If the server is not running, then we throw this
   *      exception.
   */
  public ServerAtgInstance getServerAtgInstance(ServerContactInfo pContactInfo, AtgInstance pThisCaller) throws IOException {

    // Three cases are folded together here: this service stopped, no configuration server wired
    // in, or a wired server that is stopped. The enabled flag is only checked after this block, so
    // a disabled server that is also stopped reaches this block first and can throw instead of
    // returning null.
    if ( (isRunning() == false) || (getConfigurationServer() == null) || 
         (getConfigurationServer().isRunning() == false) )
    {
      // Null is the expected answer only while Nucleus itself is absent or shutting down. Once
      // Nucleus is up, a stopped configuration server is treated as a contact failure, so callers
      // get an IOException rather than a silent null.
      if ( (getNucleus() != null) && (getNucleus().isRunning() == true) )
      {
        throw(new IOException("Configuration server not running."));
      }
      
      return(null);
    }

    // The null test repeats the one above and cannot succeed here, since a null server already
    // returned or threw. Only the enabled check is live, and a running but disabled server yields
    // null, not an exception.
    if ( (getConfigurationServer() == null) || (getConfigurationServer().isEnabled() == false) )
    {
      return(null);
    }

    //Convert our caller args to a Properties for sending to servlet
    Properties propsCaller = new Properties();
    // A null caller sends an empty Properties, so the servlet gets a request with no caller
    // entries.
    if ( pThisCaller != null )
    {
      // The caller's own prefix keys its entries, so they stay apart from any other keys the
      // servlet reads. The false flag is passed through unchanged to saveToProperties.
      pThisCaller.saveToProperties(pThisCaller.getInstanceAsCallerPrefix(), propsCaller, false);
    }

    //Make servlet call
    try
    {
      // The servlet is invoked in-process, not over HTTP. If the servlet property was never set,
      // this line throws a NullPointerException, which the catch below does not handle.
      Properties propsResponse = getServerStateServlet().getResponseProperties(propsCaller);
      // The response is always labelled "this", because the answering server is the local one.
      ServerAtgInstance server = new ServerAtgInstance("this", propsResponse);
      // LOCAL marks this result as coming from a Java call rather than a remote request, and the
      // last-contact time is stamped at the moment the reply arrived.
      server.setAccessType(AccessTypeEnum.LOCAL);
      server.setLastContact(System.currentTimeMillis());
      return(server);
    }
    catch(ServletException e)
    {
      // ServletException is wrapped so the method keeps the IOException contract of
      // ConfigurationServerAccess. initCause keeps the original stack for diagnosis.
      IOException ioe = new IOException(e.getMessage());
      ioe.initCause(e);
      throw(ioe);
    }
  }


  //-------------------------------------
  /**
   * This method calls the ServerAgent Servlet to submit a set
   * of validation properties for it to store.  If there
   * is a problem and the server throws an Exception then we'd like to know
   * about it.
   *
   * @param pContactInfo The ServerContactInfo which holds the location and
   *      connection information for the server. 
   * @param pThisCaller The server information about this server or a null
   *      if we don't care who is the caller.
   * @param pValidationProperties The validation properties we want to submit to
   *      the remote server.
   * @return ServerAtgInstance the server configuration information
   *      describing the other server (if available).
   * @throws java.io.IOException if we encounter an error.
   */
  public ServerAtgInstance submitClientValidationProperties(ServerContactInfo pContactInfo, AtgInstance pThisCaller, Properties pValidationProperties) throws IOException {

    // Unlike getServerAtgInstance, every mutating call here throws rather than returning null. It
    // checks enabled before running, so a disabled server always reports "not enabled".
    if ( (getConfigurationServer() == null) || (getConfigurationServer().isEnabled() == false) )
    {
      throw(new IOException("Local configuration server is not enabled."));
    }

    if ( getConfigurationServer().isRunning() == false )
    {
      throw(new IOException("Configuration server not running."));
    }

    //Convert our caller args to a Properties for sending to servlet
    Properties propsCaller = new Properties();
    if ( pThisCaller != null )
    {
      pThisCaller.saveToProperties(pThisCaller.getInstanceAsCallerPrefix(), propsCaller, false);
    }
    if ( pValidationProperties != null )
    {
      // The validation set travels as one string under a fixed key, alongside the caller entries
      // in the same Properties. When it is null the key is simply omitted.
      propsCaller.put("validationProperties", AtgInstance.propertiesToString(pValidationProperties));
    }

    //Make servlet call
    try
    {
      // The response is parsed exactly as in getServerAtgInstance, so the caller receives the
      // local server's state after the submit.
      Properties propsResponse = getSubmitValidationPropertiesServlet().getResponseProperties(propsCaller);
      ServerAtgInstance server = new ServerAtgInstance("this", propsResponse);
      server.setAccessType(AccessTypeEnum.LOCAL);
      server.setLastContact(System.currentTimeMillis());
      return(server);
    }
    catch(ServletException e)
    {
      IOException ioe = new IOException(e.getMessage());
      ioe.initCause(e);
      throw(ioe);
    }
  }
  

  //-------------------------------------
  /**
   * This method copies the current configuration jar of the local
   * configuration server into a temporary file.
   *
   * @param pContactInfo The ServerContactInfo which holds the location and
   *      connection information for the server. 
   * @param pThisCaller The server information about this server or a null
   *      if we don't care who is the caller.
   * @return File containing the client configuration jar, or null if there is none.
   * @throws java.io.IOException If the local server is not running.
   */
  public File downloadConfigJar(ServerContactInfo pContactInfo, AtgInstance pThisCaller) throws IOException
  {
    // The same enabled-then-running precondition applies here, so no temp file is created unless
    // both hold.
    if ( (getConfigurationServer() == null) || (getConfigurationServer().isEnabled() == false) )
    {
      throw(new IOException("Local configuration server is not enabled."));
    }

    if ( getConfigurationServer().isRunning() == false )
    {
      throw(new IOException("Configuration server not running."));
    }
    
    // No current jar is a normal outcome and returns null, not an exception.
    File fileConfigJar = getConfigurationServer().getCurrentConfigJar();
    if ( fileConfigJar == null )
    {
      return(null);
    }

    //Make our temp file
    File fileTemp = File.createTempFile("clientconf-", ".jar");

    // The flag is set only after the copy returns. If the copy throws, the finally block deletes
    // the partly written temp file and the exception still propagates.
    boolean bFinishedCopy = false;
    try
    {
      //Copy the configuration jar to the temp location
      FileUtils.copyFile(fileConfigJar.getAbsolutePath(), fileTemp.getAbsolutePath());
      bFinishedCopy = true;
    }
    finally
    {
      if ( bFinishedCopy == false )
      {
        fileTemp.delete();
      }
    }
    // The caller owns the returned temp file and must delete it, because nothing here removes it
    // on success.
    return(fileTemp);
  }

  


  //-------------------------------------
  /**
   * This method calls the ServerAgent Servlet to tell
   * it to add us in as a backup.
   *
   * @param pContactInfo The server to contact
   * @param pThisCaller The calling server
   * @return ServerAtgInstance, the remote server describing itself.
   * @throws java.io.IOException If the local server is not running or we lose contact with remote server.
   */
  public ServerAtgInstance addAsBackupServer(ServerContactInfo pContactInfo, ServerAtgInstance pThisCaller) throws IOException
  {
    // This has the same precondition as the other mutating calls. pContactInfo is ignored because
    // the target is always the local server.
    if ( (getConfigurationServer() == null) || (getConfigurationServer().isEnabled() == false) )
    {
      throw(new IOException("Local configuration server is not enabled."));
    }

    if ( getConfigurationServer().isRunning() == false )
    {
      throw(new IOException("Configuration server not running."));
    }

    //Convert our caller args to a Properties for sending to servlet
    Properties propsCaller = new Properties();
    if ( pThisCaller != null )
    {
      pThisCaller.saveToProperties(pThisCaller.getInstanceAsCallerPrefix(), propsCaller, false);
    }

    //Make servlet call
    try
    {
      // Only the servlet differs from relinquishMasterServer and becomeMasterServer, so the
      // request build and the response handling should be kept identical across all three.
      Properties propsResponse = getAddAsBackupServerServlet().getResponseProperties(propsCaller);
      ServerAtgInstance server = new ServerAtgInstance("this", propsResponse);
      server.setAccessType(AccessTypeEnum.LOCAL);
      server.setLastContact(System.currentTimeMillis());
      return(server);
    }
    catch(ServletException e)
    {
      IOException ioe = new IOException(e.getMessage());
      ioe.initCause(e);
      throw(ioe);
    }
  }


  
  //-------------------------------------
  /**
   * This tells the master that we want to relinquish it as a master and that
   * the remote server should become the master.
   *
   * @param pContactInfo The ServerContactInfo containing the host info
   *      where the server is located.
   * @param pThisCaller The server information about this server or a null
   *      if we don't care who is the caller.
   * @return The ServerAtgInstance object we filled in with data from the server.
   * @throws java.io.IOException if we have a problem retrieving the server state.
   */
  public ServerAtgInstance relinquishMasterServer(ServerContactInfo pContactInfo, ServerAtgInstance pThisCaller) throws IOException
  {
    // This throws before any request is made. Ordering matters: a disabled and stopped server
    // reports "not enabled".
    if ( (getConfigurationServer() == null) || (getConfigurationServer().isEnabled() == false) )
    {
      throw(new IOException("Local configuration server is not enabled."));
    }

    if ( getConfigurationServer().isRunning() == false )
    {
      throw(new IOException("Configuration server not running."));
    }

    //Convert our caller args to a Properties for sending to servlet
    Properties propsCaller = new Properties();
    if ( pThisCaller != null )
    {
      pThisCaller.saveToProperties(pThisCaller.getInstanceAsCallerPrefix(), propsCaller, false);
    }

    //Make servlet call
    try
    {
      // The local relinquish servlet receives the caller's entries and returns the resulting local
      // state.
      Properties propsResponse = getRelinquishMasterServerServlet().getResponseProperties(propsCaller);
      ServerAtgInstance server = new ServerAtgInstance("this", propsResponse);
      server.setAccessType(AccessTypeEnum.LOCAL);
      server.setLastContact(System.currentTimeMillis());
      return(server);
    }
    catch(ServletException e)
    {
      IOException ioe = new IOException(e.getMessage());
      ioe.initCause(e);
      throw(ioe);
    }
  }


  
  //-------------------------------------
  /**
   * This tells the remote server that we want it to become a master.
   *
   * @param pContactInfo The ServerContactInfo containing the host info
   *      where the server is located.
   * @param pThisCaller The server information about this server or a null
   *      if we don't care who is the caller.
   * @return The ServerAtgInstance object we filled in with data from the server.
   * @throws java.io.IOException if we have a problem retrieving the server state.
   */
  public ServerAtgInstance becomeMasterServer(ServerContactInfo pContactInfo, ServerAtgInstance pThisCaller) throws IOException
  {
    // This uses the same enabled-then-running guard as the other mutating calls.
    if ( (getConfigurationServer() == null) || (getConfigurationServer().isEnabled() == false) )
    {
      throw(new IOException("Local configuration server is not enabled."));
    }

    if ( getConfigurationServer().isRunning() == false )
    {
      throw(new IOException("Configuration server not running."));
    }

    //Convert our caller args to a Properties for sending to servlet
    Properties propsCaller = new Properties();
    if ( pThisCaller != null )
    {
      pThisCaller.saveToProperties(pThisCaller.getInstanceAsCallerPrefix(), propsCaller, false);
    }

    //Make servlet call
    try
    {
      // The become-master request goes to the local servlet. pContactInfo plays no part, because
      // the receiver is always this server.
      Properties propsResponse = getBecomeMasterServerServlet().getResponseProperties(propsCaller);
      ServerAtgInstance server = new ServerAtgInstance("this", propsResponse);
      server.setAccessType(AccessTypeEnum.LOCAL);
      server.setLastContact(System.currentTimeMillis());
      return(server);
    }
    catch(ServletException e)
    {
      IOException ioe = new IOException(e.getMessage());
      ioe.initCause(e);
      throw(ioe);
    }
  }
}

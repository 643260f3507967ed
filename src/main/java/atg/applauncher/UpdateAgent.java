package atg.applauncher;

import java.net.URL;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Locale;

public interface UpdateAgent extends Remote {
  /** class version string */
  public static final String CLASS_VERSION =
    "$Id: //product/ModuleManager/version/11.1/applauncher/src/launcherJar/atg/applauncher/UpdateAgent.java#3 $$Change: 890070 $";

  /**
   * Returns the names of modules on the server; UpdateClient treats null as an error.
   */
  public String[] getModuleNames() throws RemoteException;

  /**
   * Returns the Dynamo Module Resource Base for the Server Instance URL.  
   * This URL is used to retrieve module resources from the server.  
   * It points to a servlet which requires that URL parameters be appended 
   * within a query string.  This is essentially the agent version of 
   * DynamoServlet.getServerModuleResourceBase(), except that this call is
   * intended for use by agent consumers (typically <code>UpdateClient</code>), 
   * while the other is intended for use by rendering servlets which come within
   * the purview of the appserver.
   */
  public URL getDynamoModuleResourceBaseURL() throws RemoteException;

  /**
   * Returns a base URL for module resources, as a remote call.
   */
  public URL getModuleResourceBase() throws RemoteException;

  public URL getModuleResourceBaseForDAS() throws RemoteException;

  public URL getSystemResourceBase() throws RemoteException; 
  
  public boolean isStandalonePlatformEar() throws RemoteException;

  /**
   * Reports whether the server accepts the given locale under its license.
   */
  public boolean isLicensedLocale(Locale pLocale) throws RemoteException;

  public boolean isPasswordExpired(String pUserName) throws RemoteException;

  /**
   * Returns whether the password change succeeded; getChangePasswordFailureReason gives the reason
   * when it fails.
   */
  public boolean updatePassword(String pUserName, String pOldPassword, 
                   String pNewPassword, String pConfirmNewPassword) 
                   throws RemoteException;

  public String getChangePasswordFailureReason() throws RemoteException;

  /**
   * Returns the class path string from the remote side.
   */
  public String getClassPath() throws RemoteException;
}

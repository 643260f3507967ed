package atg.service.configuration.group.servlet;

import atg.service.configuration.group.AtgInstance;
import atg.service.configuration.group.ClientAtgInstance;
import atg.service.configuration.group.ConfigurationServer;
import atg.service.configuration.group.ServerAtgInstance;
import atg.service.configuration.group.validation.ValidationClient;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.ServletUtil;
import atg.servlet.pipeline.InsertableServletImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

/**
 * The servlet of one operation of a configuration server, in the request
 * pipeline at its servlet path (e.g. /dyn/admin/group/ServerStateServlet);
 * the local access calls {@link #getResponseProperties} directly. A request
 * carries the caller's instance as the parameter "properties"; the answer
 * is the server's own instance (with its servers and master) in the
 * properties file format, or "errorMessage" if the operation failed.
 * Operations: serverState (a client caller is registered), addAsBackupServer,
 * relinquishMasterServer (the caller becomes the master), becomeMasterServer,
 * submitValidationProperties, and configJar, which answers with the current
 * configuration jar.
 */
public class ConfigurationGroupServlet extends InsertableServletImpl
{
  public static final String OPERATION_SERVER_STATE = "serverState";
  public static final String OPERATION_ADD_AS_BACKUP_SERVER = "addAsBackupServer";
  public static final String OPERATION_RELINQUISH_MASTER_SERVER = "relinquishMasterServer";
  public static final String OPERATION_BECOME_MASTER_SERVER = "becomeMasterServer";
  public static final String OPERATION_SUBMIT_VALIDATION_PROPERTIES = "submitValidationProperties";
  public static final String OPERATION_CONFIG_JAR = "configJar";

  ConfigurationServer mConfigurationServer;
  public void setConfigurationServer(ConfigurationServer pConfigurationServer) { mConfigurationServer = pConfigurationServer; }
  public ConfigurationServer getConfigurationServer() { return mConfigurationServer; }

  String mServletPath;
  /** The request URI (within the web application) this servlet answers. */
  public void setServletPath(String pServletPath) { mServletPath = pServletPath; }
  public String getServletPath() { return mServletPath; }

  String mOperation = OPERATION_SERVER_STATE;
  public void setOperation(String pOperation) { mOperation = pOperation; }
  public String getOperation() { return mOperation; }

  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws IOException, ServletException
  {
    String uri = ServletUtil.getCurrentRequestURI(pRequest);
    String context = pRequest.getContextPath();
    // Strips the context path, so servletPath is matched within the web application.
    if (context != null && uri != null && uri.startsWith(context))
      uri = uri.substring(context.length());
    // Any other URI goes on down the pipeline. While servletPath is null, this servlet answers no
    // request.
    if (mServletPath == null || !mServletPath.equals(uri)) {
      passRequest(pRequest, pResponse);
      return;
    }
    Properties caller = AtgInstance.stringToProperties(pRequest.getParameter("properties"));
    // configJar answers with the jar bytes rather than properties. A missing jar is a 404, not an
    // errorMessage.
    if (OPERATION_CONFIG_JAR.equals(mOperation)) {
      sendConfigJar(caller, pResponse);
      return;
    }
    Properties answer;
    try {
      answer = getResponseProperties(caller);
    }
    catch (ServletException exc) {
      answer = new Properties();
      // String.valueOf turns a null message into "null"; Properties rejects null values.
      answer.setProperty("errorMessage", String.valueOf(exc.getMessage()));
    }
    // a server this one reaches in its own Nucleus is reached over HTTP by the caller
    for (String key : answer.stringPropertyNames())
      if (key.endsWith(".accessType") && "LOCAL".equals(answer.getProperty(key)))
        answer.setProperty(key, "HTTP_HTTPS");
    pResponse.setContentType("text/plain; charset=ISO-8859-1");
    OutputStream out = pResponse.getOutputStream();
    answer.store(out, null);
    out.flush();
  }

  void sendConfigJar(Properties pCaller, DynamoHttpServletResponse pResponse) throws IOException
  {
    ConfigurationServer server = getConfigurationServer();
    // A disabled server is answered as if it had no jar.
    File jar = (server == null || !server.isEnabled()) ? null : server.getCurrentConfigJar();
    if (jar == null || !jar.isFile()) {
      pResponse.sendError(HttpServletResponse.SC_NOT_FOUND, "No configuration jar");
      return;
    }
    ClientAtgInstance client = getCallingClient(pCaller);
    if (client != null) {
      // A download counts as contact: the client is registered again with the version it was sent.
      client.setLastDownloadedConfigJarVersion(server.getCurrentConfigJarVersion());
      server.addClient(client);
    }
    pResponse.setContentType("application/java-archive");
    pResponse.setDateHeader("Last-Modified", jar.lastModified());
    pResponse.setContentLength((int) jar.length());
    OutputStream out = pResponse.getOutputStream();
    try (InputStream in = new FileInputStream(jar)) {
      byte[] buf = new byte[8192];
      // The loop ends when read returns -1 at the end of the file; with a non-empty buffer, read
      // never returns 0.
      for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    }
    out.flush();
  }

  /** The client that called, registered as it is now; null if a server called. */
  ClientAtgInstance getCallingClient(Properties pCaller)
  {
    // Without the client prefix the caller is a server, or nobody.
    if (!AtgInstance.instanceExists(ClientAtgInstance.CLIENT_CALLER_INSTANCE_PREFIX, pCaller))
      return null;
    ClientAtgInstance client = new ClientAtgInstance(ClientAtgInstance.CLIENT_CALLER_INSTANCE_PREFIX, pCaller);
    client.setLastContact(System.currentTimeMillis());
    return client;
  }

  /**
   * Carries out the operation for the caller whose instance pCaller holds
   * and returns the server's own instance.
   * @exception ServletException if the server is not enabled or the operation fails
   */
  public Properties getResponseProperties(Properties pCaller) throws ServletException
  {
    ConfigurationServer server = getConfigurationServer();
    if (server == null || !server.isEnabled())
      throw new ServletException("Configuration server is not enabled.");
    ServerAtgInstance callingServer = null;
    if (AtgInstance.instanceExists(ServerAtgInstance.SERVER_CALLER_INSTANCE_PREFIX, pCaller)) {
      callingServer = new ServerAtgInstance(ServerAtgInstance.SERVER_CALLER_INSTANCE_PREFIX, pCaller);
      // The caller is reached over HTTP only if it reports a port; otherwise its access type is
      // UNKNOWN.
      callingServer.setAccessType(callingServer.getHttpPort() != 0 || callingServer.getHttpsPort() != 0
                                  ? atg.service.configuration.group.AccessTypeEnum.HTTP_HTTPS
                                  : atg.service.configuration.group.AccessTypeEnum.UNKNOWN);
      callingServer.setLastContact(System.currentTimeMillis());
    }
    ClientAtgInstance client = getCallingClient(pCaller);
    AtgInstance caller = (callingServer != null) ? callingServer : client;
    try {
      // A client is registered before the operation runs, so it stays registered even if the
      // operation fails. A validation submission does not register it.
      if (client != null && !OPERATION_SUBMIT_VALIDATION_PROPERTIES.equals(mOperation))
        server.addClient(client);
      if (OPERATION_ADD_AS_BACKUP_SERVER.equals(mOperation)) {
        if (callingServer == null) throw new ServletException("Only a server can be a backup server.");
        if (!server.isMasterServer()) throw new ServletException("Not the master server.");
        // A request from this server itself is ignored rather than added as its own backup.
        if (!callingServer.equals(server.getThisServer()))
          server.addAsBackupServer(callingServer);
      }
      else if (OPERATION_RELINQUISH_MASTER_SERVER.equals(mOperation)) {
        if (callingServer == null) throw new ServletException("Only a server can become the master server.");
        // A request from this server itself leaves the master unchanged.
        if (!callingServer.equals(server.getThisServer()))
          server.relinquishMasterServer(callingServer);
      }
      else if (OPERATION_BECOME_MASTER_SERVER.equals(mOperation)) {
        server.becomeMasterServer();
      }
      else if (OPERATION_SUBMIT_VALIDATION_PROPERTIES.equals(mOperation)) {
        // When both prefixes are present, the calling server is used rather than the client.
        if (caller == null) throw new ServletException("No caller.");
        server.getClientValidationProperties().setClientProperties(
          new ValidationClient(caller), AtgInstance.stringToProperties(pCaller.getProperty("validationProperties")));
      }
      else if (!OPERATION_SERVER_STATE.equals(mOperation)) {
        throw new ServletException("Unknown operation " + mOperation);
      }
    }
    catch (IOException | RuntimeException exc) {
      // Wrapped so that service answers these failures with errorMessage as well.
      throw new ServletException(exc.getMessage(), exc);
    }
    Properties answer = new Properties();
    // Written after the operation, so the answer already shows its effect, e.g. a new master.
    server.writeNodeToProperties(answer);
    return answer;
  }
}

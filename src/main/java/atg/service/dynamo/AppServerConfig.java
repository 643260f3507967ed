package atg.service.dynamo;

import atg.nucleus.GenericService;

/**
 * Tells which kind of application server the application runs in, as the
 * appServer property names it: dynamo, weblogic, websphere, jboss, or
 * generic (any other servlet container, the default).
 */
public class AppServerConfig
  extends GenericService
{
  /**
   * setAppServer keeps this trimmed and lower case, so " WebLogic " counts as weblogic. Any
   * unlisted name makes every is-method false, isGeneric included.
   */
  String mAppServer = "generic";
  /** Sets the kind of application server */
  public void setAppServer(String pAppServer) { mAppServer = (pAppServer == null) ? "generic" : pAppServer.trim().toLowerCase(); }
  public String getAppServer() { return mAppServer; }

  public boolean isDynamo() { return "dynamo".equals(mAppServer); }
  public boolean isWeblogic() { return "weblogic".equals(mAppServer); }
  public boolean isWebsphere() { return "websphere".equals(mAppServer); }
  public boolean isJBoss() { return "jboss".equals(mAppServer); }
  public boolean isGeneric() { return "generic".equals(mAppServer); }
}

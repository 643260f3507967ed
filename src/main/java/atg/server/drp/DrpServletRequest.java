package atg.server.drp;

/**
 * The servlet request of a DRP connection. Only its parameter-decoding switch is here so far;
 * the request itself comes with the rest of the DRP server.
 */
public class DrpServletRequest
{
  /**
   * When false (the default), query string parameters are read for every
   * request. When true, query string parameters are only read for GET
   * requests. Set by Nucleus together with the HTTP server's request class.
   */
  public static boolean sOldParamBehavior = false;
}

package atg.service.dynamo;

import java.util.HashMap;

/**
 * This interface provides access to information about the Netscape
 * Enterprise Server.
 *
 **/
public interface NESWinInfo {

  /**
   * Version identifier string; it has no effect on behaviour.
   */
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/NESWinInfo.java#2 $$Change: 878943 $";

  /**
   * Indicates whether or not the Netscape Enterprise Server is installed on 
   * this machine.
   *
   * @return True if the server is installed locally
   **/
  public boolean isInstalled ();

  /**
   * Retrieves all Netscape Enterprise Server versions installed, along with
   * the install directory for each.
   *
   * @param pMinVersion The minimum version that should be returned.  For
   *      example, if pMinVersion is 4.1, only version on or higher will
   *      be returned.
   * @return A HashMap containing a key, value pair where
   *      the key is the version and the value is the install path
   *      e.g. [4.1] -> [/opt/Netscape/suitspot] 
   */
  public HashMap getVersionsAndRootPaths (float pMinVersion);
}

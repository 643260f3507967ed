package atg.dms.local;

/**
 * Marker interface for connections of the local messaging system.
 */
public interface LocalConnection
{

  //-------------------------------------
  // Class variables
  //-------------------------------------

  // Class version string
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dms/local/LocalConnection.java#2 $$Change: 878943 $";

}

package atg.purge.handler;

import atg.purge.PurgeException;
import atg.purge.PurgeItem;

/**
 * Classes implementing this interface will perform the actual purging of a 
 * particular PurgeItem.
 * 
 */
public interface PurgeHandler {

  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/purge/handler/PurgeHandler.java#2 $$Change: 878943 $";


  /**
   *  Handles the purging of the item passed in.
   */
  public void handlePurgeItem (PurgeItem pItem) throws PurgeException;
  
  
  
}

package atg.repository;

import java.util.EventListener;

/**
 * This is the interface for listeners on the RQL query events.
 */

public interface QueryListener extends EventListener
{
  // -----------------------------------
  /** Class version string */
  public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/QueryListener.java#2 $$Change: 878943 $";

  // -----------------------------------
  // INTERFACE METHODS
  // -----------------------------------

  /**
   * This method is used to notify the listener that a query has
   * been executed.
   * @param pEvent the QueryEvent that is broadcast
   */
  public void queryExecuted(QueryEvent pEvent);
}

package atg.core.util;

/**
 * <p>
 * Exception thrown when removing from an empty queue.
 *
 */
public class EmptyQueueException extends Exception {

  //-------------------------------------
  // Class Constants
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/EmptyQueueException.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Constructor
  //-------------------------------------

  public EmptyQueueException(){
    // A checked exception, so callers that remove from a queue must handle an empty queue
    // explicitly.
    super();
  }

  public EmptyQueueException(String pMsg){
    super(pMsg);
  }
}

package atg.repository.loader;

/**
 * A simple listener which prints out all received job events. Used
 * primarily for debugging purposes.
 */
public class SimpleJobEventListener
  implements JobEventListener
{
  /**
   * Version tag string; it has no effect at run time.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/loader/SimpleJobEventListener.java#2 $$Change: 878943 $";
  
  /**
   * Outputs the given event's toString.
   *
   * @param pEvent The event to output.
   */
  public void jobCreated(JobEvent pEvent)
  {
    // Writes to standard output rather than to a logging service, so the output is not filtered by
    // log levels.
    System.out.println("SimpleJobEventListener.jobCreated: "+pEvent);
  }


  /**
   * Outputs the given event's toString.
   *
   * @param pEvent The event to output.
   */
  public void jobStarted(JobEvent pEvent)
  {
    // Same output format as jobCreated, differing only by the method name prefix.
    System.out.println("SimpleJobEventListener.jobStarted: "+pEvent);
  }


  /**
   * Outputs the given event's toString.
   *
   * @param pEvent The event to output.
   */
  public void jobCancelled(JobEvent pEvent)
  {
    System.out.println("SimpleJobEventListener.jobCancelled: "+pEvent);
  }


  /**
   * Outputs the given event's toString.
   *
   * @param pEvent The event to output.
   */
  public void jobCompleted(JobEvent pEvent)
  {
    // Each callback prints the event through its toString, so the output's detail depends on
    // JobEvent.
    System.out.println("SimpleJobEventListener.jobCompleted: "+pEvent);
  }


  /**
   * Outputs the given event's toString.
   *
   * @param pEvent The event to output.
   */
  public void jobSuspended(JobEvent pEvent)
  {
    // Suspension is reported the same way as the other job events, with no extra state recorded.
    System.out.println("SimpleJobEventListener.jobSuspended: "+pEvent);
  }
}

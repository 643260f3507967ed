package atg.nucleus.logging;

import java.util.EventListener;

//-------------------------------------
/**
 * The interface of an object that receives LogEvents, e.g. a logger that
 * writes them to a file or dispatches them to other listeners.
 */
public interface LogListener extends EventListener
{
  public static String CLASS_VERSION =
    "$Id$";

  //-------------------------------------
  /**
   * Receives a log event.
   */
  public void logEvent (LogEvent pLogEvent);
}

package atg.nucleus.logging;

import atg.core.logging.TraceLogging;

/**
* Interface declaring method to handle logging of <i>trace</i> messages.
*/
public interface TraceApplicationLogging extends ApplicationLogging, TraceLogging
{  

  //-----------------------------------
  static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/nucleus/logging/TraceApplicationLogging.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // member vars
  //---------------------------------------------------------------------------

  /*
   * Denotes the default log status value.
   */
  public final static boolean DEFAULT_LOG_TRACE_STATUS = false;

  //---------------------------------------------------------------------------
  // bean properties / methods
  //---------------------------------------------------------------------------

  /**
   * Will return <code>true</code> if tracing messages can be logged by this logger.
   * @return <code>true</code> if tracing messages logged otherwise <code>false</code>.
   */
  public boolean isLoggingTrace ();


  /**
   * Sets the trace handling status.
   * @param pLoggingTrace <code>true</code> to indicate that tracing is to be logged.
   */
  public void setLoggingTrace (boolean pLoggingTrace);

  
  //---------------------------------------------------------------------------  
  // methods
  //---------------------------------------------------------------------------

  /**
   * Will log the specified string as a trace message.
   * @param pMessage is the string message to be logged as a tracing message.
   */
  public void logTrace(String pMessage);



  /**
   * Will log the specified <code>Throwable</code> message as a trace message.
   * @param pThrowable is the throwable to be logged as a tracing message.
   */
  public void logTrace(Throwable pThrowable);


  /**
   * Will log the specified string and <code>Throwable</code> message as a trace message.
   * @param pMessage is the string message to be logged as a tracing message.
   * @param pThrowable is the throwable to be logged as a tracing message.
   */
  public void logTrace(String pMessage, Throwable pThrowable);


} // <interface>

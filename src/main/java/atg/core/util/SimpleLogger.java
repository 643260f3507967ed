package atg.core.util;

/**
 * Interface for loggers.
 */
public interface SimpleLogger {

  /**
   * Class version string
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/SimpleLogger.java#2 $$Change: 878943 $";

  /**
   * Send pMessage to the logging system at debug log level.
   **/
  public void debug(Object pMessage);

  /**
   * Sends pMessage to the logging system at info log level.
   **/  
  public void info(Object pMessage);

  /**
   * Sends pMessage to the logging system at error log level.
   **/  
  public void error(Object pMessage);

  /**
   * Sends pMessage to the logging system at warning log level.
   **/  
  public void warning(Object pMessage);

}

package atg.webservice;

import atg.nucleus.GenericService;

/**
 * A Nucleus service that only holds the logging switch for web service exceptions.
 */
public class WebServiceLogger
    extends GenericService
{
  /** Class version string
   */
  public static String CLASS_VERSION = 
  "$Id: //product/DAS/version/11.1/Java/atg/webservice/WebServiceLogger.java#2 $$Change: 878943 $";
    
    
  /**
  * Whether all exceptions are logged; enabling it also enables info logging
  */
  private boolean mLoggingAllExceptions;
  public boolean isLoggingAllExceptions (){return mLoggingAllExceptions;}
  public void setLoggingAllExceptions (boolean value)
  {
    mLoggingAllExceptions = value;
    // Turning on exception logging also turns on info logging. Turning it off leaves info logging
    // as it was.
    if (value == true) setLoggingInfo(true);
  }

    
} // end of class

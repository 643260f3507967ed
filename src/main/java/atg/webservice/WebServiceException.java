package atg.webservice;

import atg.core.exception.ContainerException;

/**
  * Base class for all WebService exceptions.
  */
public class WebServiceException 
    extends ContainerException
{
  /**
  * Default constructor.
  */
  public WebServiceException ()
  {
    // The message and cause handling is left to ContainerException, since each constructor simply
    // passes its arguments on.
    super();
  }
  
  /**
  * Constructor with simple string.
  */    
  public WebServiceException (String pStr)
  {
    super(pStr);
  }
  

  /**
  * Constructor wrapping a source exception.
  */    
  public WebServiceException (Throwable pSourceException)
  {
    // The source exception is passed up unchanged so that callers can get back the underlying
    // failure.
    super(pSourceException);
  }

  /** Class version string
   */
  public static String CLASS_VERSION = 
  "$Id: //product/DAS/version/11.1/Java/atg/webservice/WebServiceException.java#2 $$Change: 878943 $";

  
} // end of class

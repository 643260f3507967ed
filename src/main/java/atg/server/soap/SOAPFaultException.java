package atg.server.soap;

import org.apache.soap.SOAPException;

/**
 * An Exception that represents an exceptional condition while processing
 * a SOAP message.
 **/
public class SOAPFaultException
    extends SOAPException
{
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/server/soap/SOAPFaultException.java#2 $$Change: 878943 $";


  //-------------------------------------
  public SOAPFaultException
    (String faultCode,
     String msg)
  {
    // faultCode is the SOAP fault code reported to the client, for example the server fault code.
    super(faultCode, msg);
  }

  //---------------------------------------
  public SOAPFaultException
    (String faultCode,
     String msg,
     Throwable targetException)
  {
    // targetException keeps the underlying cause available to the caller.
    super(faultCode, msg, targetException);
  }


}  // end of class

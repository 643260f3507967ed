package atg.eai.framework.toolkit;

import org.apache.soap.Fault;
import org.apache.soap.SOAPException;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;
import atg.eai.framework.EAIException;
import atg.eai.framework.EAIParameter;
import atg.eai.framework.EAIParameters;
import atg.eai.framework.EAISendReceiveObjectChannel;
import atg.eai.framework.routing.EAIRoutingContext;
import atg.nucleus.GenericService;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Vector;

/**
 *  An output channel which sends an object through a SOAP call; subclasses
 *  prepare the call parameters.
 *
 *  @baseline
**/

public abstract class SOAPOutputChannel extends GenericService
  implements 
    EAISendReceiveObjectChannel,
    EAIParameters
{
  //-------------------------------------
  /** Class version string
  **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/toolkit/SOAPOutputChannel.java#2 $$Change: 878943 $";

  //-------------------------------------
  public static final String PARAM_SOAP_ACTION_URI = "SOAPActionURI";

  /**
   * Set only through setSOAPServerURL and null until it is configured. sendReceive reads this
   * field directly.
   */
  URL mSOAPServerURL;
  String mSOAPActionURI;
  boolean mCheckForFault;
  boolean mCheckForReturnValue;
  String mTargetObjectURI;
  String mMethodName;

  /** 
   * @beaninfo description: The URL for the SOAP server instance, i.e.
   * "http://hostname/servlet/soap"
   **/
  public String getSOAPServerURL()
  {
    if (mSOAPServerURL != null)
      return mSOAPServerURL.toString();
    else return null;
  }

  /**
   * @beaninfo description: The URL for the SOAP server instance, i.e.
   * "http://hostname/servlet/soap"
   **/
  public void setSOAPServerURL(String pSOAPServerURL) throws MalformedURLException
  {
    try 
    {
      // An invalid URL is logged and rethrown, and the previously configured URL is kept.
      mSOAPServerURL = new URL(pSOAPServerURL);
    } 
    catch (MalformedURLException mfue) 
    {
      if(isLoggingError())
      {
        logError(mfue);
      }
      throw(mfue);
    }
  }

  /** 
   * @beaninfo description: A parameter to the SOAP transaction.
   **/
  public String getSOAPActionURI()
  {
    return mSOAPActionURI;
  }

  /**
   * @beaninfo description: A parameter to the SOAP transaction.
   **/
  public void setSOAPActionURI(String pSOAPActionURI)
  {
    mSOAPActionURI = pSOAPActionURI;
  }

  /** 
   * @beaninfo description: Does this send portion check to see of the SOAP
   * server returned a fault exception?
   **/
  public boolean isCheckForFault()
  {
    return mCheckForFault;
  }

  /** 
   * @beaninfo description: Does this send portion check to see of the SOAP
   * server returned a fault exception?
   **/
  public void setCheckForFault(boolean pCheckForFault)
  {
    mCheckForFault = pCheckForFault;
  }

  /**
   * @beaninfo description: Does this send portion check for a return value?
  **/
  public boolean isCheckForReturnValue()
  {
    return mCheckForReturnValue;
  }

  /**
   * @beaninfo description: Does this send portion check for a return value?
  **/
  public void setCheckForReturnValue(boolean pCheckForReturnValue)
  {
    mCheckForReturnValue = pCheckForReturnValue;
  }

  /**
   * @beaninfo description: The target object URI.  See {@link org.apache.soap.rpc.Call }
   * for more information on this property
  **/
  public String getTargetObjectURI()
  {
    return mTargetObjectURI;
  }

  /**
   * @beaninfo description: The target object URI.  See {@link org.apache.soap.rpc.Call }
   * for more information on this property
  **/
  public void setTargetObjectURI(String pTargetObjectURI)
  {
    mTargetObjectURI = pTargetObjectURI;
  }

  /**
   * @beaninfo description: The method to invoke on the remote SOAP service
  **/
  public String getMethodName()
  {
    return mMethodName;
  }

  /**
   * @beaninfo description: The method to invoke on the remote SOAP service
  **/
  public void setMethodName(String pMethodName)
  {
    mMethodName = pMethodName;
  }

  /**
   * The default is the SOAP 1.1 encoding namespace.
   */
  String mEncodingStyleURI = "http://schemas.xmlsoap.org/soap/encoding/";

  /**
   * EncodingStyleURI to use on the Call object
   */
  public String getEncodingStyleURI()
  {
    return mEncodingStyleURI;
  }

  /**
   * EncodingStyleURI to use on the Call object.  The default value
   * is "http://schemas.xmlsoap.org/soap/encoding/".
   */
  public void setEncodingStyleURI(String pEncodingStyleURI)
  {
    mEncodingStyleURI = pEncodingStyleURI;
  }

  /**
   * A new Call is built for each send, so sends share no Call state. Subclasses fill in the call's
   * parameters in prepareCall.
   */
  protected Call getCallObject()
  {
    if(isLoggingDebug())
    {
      logDebug("Going to create Call object with: targetObjectURI: " + getTargetObjectURI() +
                                          " methodName:" + getMethodName() +
                                          " encodingStyleURI:" + getEncodingStyleURI());
    }
    Call call = new Call();
    call.setTargetObjectURI(getTargetObjectURI());
    call.setMethodName(getMethodName());
    call.setEncodingStyleURI(getEncodingStyleURI());
    return call;
  }

  /**
   * Subclasses add the parameters taken from pObjectToSend to pCall. This runs after the target,
   * method and encoding style are set and before the call is invoked.
   */
  protected abstract void prepareCall(Call pCall, Object pObjectToSend, EAIRoutingContext pContext);
  
  /**
   * Fault details are reported only when error logging is enabled.
   */
  protected void processFaults(Response pResponse,EAIRoutingContext pContext)
  {
    if (isLoggingError())
    {
      Fault fault = pResponse.getFault();
      pContext.reportError(fault.getFaultCode(), this);
      pContext.reportError(fault.getFaultString(), this);
    }
  }

  public Object sendReceive( Object pOutputObj, EAIRoutingContext pContext)
    throws EAIException,IOException
  {
    // With debug logging enabled, pOutputObj and pContext must be non-null, because toString is
    // called on both.
    if(isLoggingDebug())
    {
      logDebug("In send method with object: " + pOutputObj.toString() + 
                              "  and Context: " + pContext.toString());
    }
    Call call = getCallObject();
    prepareCall(call, pOutputObj, pContext);

    try
    {
      if (isLoggingDebug())
      {
        logDebug("About to call invoke on Call object");
      }
      Response response = call.invoke(mSOAPServerURL, getSOAPActionURI());
      
      // A fault does not stop processing. The return value is still read and returned below.
      if(isCheckForFault() && response.generatedFault())
      {
        processFaults(response,pContext);
      }

      Parameter retValue = response.getReturnValue();
      if (isLoggingDebug())
      {
        if (retValue != null)
        {
          logDebug("SOAP Call returned value with type " +
                                              retValue.getType());
        }
        else 
        {
          logDebug("SOAP Call returned with null return value");
        }
      }
      // A response without a return parameter yields null.
      return retValue != null ? retValue.getValue() : null;
    }
    catch(SOAPException soap)
    {
      if (isLoggingError())
      {
        logError(soap);
      }
      // The SOAPException is rethrown as an IOException with the cause kept, so callers handle
      // only the declared exception types.
      throw new IOException(soap.getMessage(), soap);
    }
  }

  // Realization: EAIParameters
  public List declareParameters()
  {
    // The name must match PARAM_SOAP_ACTION_URI, and the value is declared as a String.
    EAIParameter param = new EAIParameter(PARAM_SOAP_ACTION_URI, 
      String.class, false,
      "The SOAP action URI, used ");
    List params = new Vector();
    params.add(param);
    return params;
  }
}

package atg.server.soap;

import org.apache.soap.Constants;
import org.apache.soap.Envelope;
import org.apache.soap.SOAPException;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Response;
import org.apache.soap.rpc.SOAPContext;
import org.apache.soap.server.DeploymentDescriptor;
import org.apache.soap.server.RPCRouter;
import org.apache.soap.util.Provider;
import atg.servlet.DynamoHttpServletRequest;

import java.io.StringWriter;

import javax.servlet.http.HttpServletRequest;

/**
 * implement a Provider interface for Nucleus-based components.
 **/
public class NucleusProvider
  implements Provider
{
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/server/soap/NucleusProvider.java#2 $$Change: 878943 $";


  //---------------------------------------
  // member variables
  //---------------------------------------
  boolean kDebug = false;
  //---------------------------------------
  Envelope mEnvelope;
  /**
   * Per-call state is kept in fields between locate and invoke, so an instance must not be shared
   * across concurrent calls.
   */
  Call mCall;
  String mMethodName;
  String mTargetObjectURI;
  Object targetObject;

  //---------------------------------------
  // DynamoDeploymentDescriptor which specifies the target of invoked method.
  DynamoDeploymentDescriptor mDdd;
  

  //-------------------------------------
  public NucleusProvider() {
  }


  //---------------------------------------
  // BEGIN: Provider interface
  //---------------------------------------
  public void locate(
		  DeploymentDescriptor pDd,
		  Envelope pEnv,
		  Call pCall,
		  String pMethodName,
		  String pTargetObjectURI,
		  SOAPContext pReqContext
	      )
    throws SOAPException
  {
    // get the DynamoHttpServletRequest from the SOAPContext
    HttpServletRequest request = (HttpServletRequest) 
      pReqContext.getProperty(Constants.BAG_HTTPSERVLETREQUEST);

    // Nucleus resolution needs the Dynamo request; any other request type is a server fault.
    if (! (request instanceof DynamoHttpServletRequest)) {
      throw new SOAPException(Constants.FAULT_CODE_SERVER, 
	      "Cannot invoke a Nucleus component without an instance of DynamoHttpServletRequest. Configuration error?");
    }
    DynamoHttpServletRequest dynRequest = (DynamoHttpServletRequest) request;

    // DynamoDeploymentDescriptor is required to get handle of Nucleus component to call methods.
    if (! (pDd instanceof DynamoDeploymentDescriptor)) {
      throw new SOAPException(Constants.FAULT_CODE_SERVER, 
			      "A DynamoDeploymentDescriptor is required to invoke methods of Nucleus components. Configuration error?");
      
    }
    // the DynamoDeploymentDescriptor has been setup with deployed component path 
    mDdd = (DynamoDeploymentDescriptor) pDd;

    // record the parameters for later
    mEnvelope = pEnv;
    mCall = pCall;
    mMethodName = pMethodName;
    mTargetObjectURI = pTargetObjectURI;

    // is this a valid remote call?
    if (!RPCRouter.validCall(mDdd, mCall)) {
      // Rejects methods the descriptor does not expose before resolving any component.
      throw new SOAPException(Constants.FAULT_CODE_SERVER,
			      "Method '" + mCall.getMethodName() + "' is not supported."
	);
    }

    // resolve the component, using a config property from the DDD
    String targetNucleusPath = mDdd.getNucleusComponentPath();
    if (kDebug)
      System.out.println("NucleusProvider resolving component: " + targetNucleusPath);

    // Resolved relative to the request, so request-scoped components resolve per request.
    targetObject = dynRequest.resolveName(targetNucleusPath);
    if (targetObject == null) {
      throw new SOAPException(Constants.FAULT_CODE_SERVER, 
		      "NucleusProvider couldn't resolve component at Nucleus path, " + targetNucleusPath);
    }

  }

  //---------------------------------------
  public void invoke
    (SOAPContext pReqContext,
     SOAPContext pResContext
     )
    throws SOAPException
  {

    // invoke relies on locate having run first to set mDdd, mCall and targetObject.
    try {
      // targetObject is resolved in .locate method above

      Response resp = RPCRouter.invoke(mDdd, mCall, targetObject, pReqContext, pResContext);

      // Build the return envelope
      Envelope env = resp.buildEnvelope();

      StringWriter sw = new StringWriter();
      // The response is encoded with the call's own mapping registry, so custom type mappings are
      // applied in both directions.
      env.marshall(sw, mCall.getSOAPMappingRegistry(), pResContext);
      
      pResContext.setRootPart(sw.toString(), 
			      "text/xml;charset=utf-8");

    } catch (Exception e) {

      // any are rethrown as SOAPException.
      if (e instanceof SOAPException) {
	throw (SOAPException) e;
      } else {
	// Non-SOAP failures are wrapped as server faults carrying only the exception text, and the
	// original stack trace is dropped.
	throw new SOAPException(Constants.FAULT_CODE_SERVER, e.toString());
      }

    }
    
  }  // end of method

  //---------------------------------------
  // END: Provider interface
  //---------------------------------------


  //-------------------------------------
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append(this.getClass().getName());
    return buf.toString();
  }



}  // end of class

/*
 * Wraps a DOM document or element as the one parameter of an outbound Apache SOAP Call, encoded as
 * literal XML under the configured parameter name. prepareCall fills a one-entry Vector with the
 * document's root element, or with the element itself, and then sets it as the call's parameters.
 * Any other object is rejected. declareParameters adds the parameterName setting to the parent
 * channel's declared parameters.
 */
package atg.eai.framework.toolkit;

import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import atg.eai.framework.EAIParameter;
import atg.eai.framework.EAIParameters;
import atg.eai.framework.routing.EAIRoutingContext;

import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Uses Apache's SOAP libraries to make outbound {@link Call}s that carry
 * a DOM document or element as a literal XML parameter.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class XMLSOAPOutputChannel extends SOAPOutputChannel 
  implements EAIParameters
{
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/toolkit/XMLSOAPOutputChannel.java#2 $$Change: 878943 $";

  // Key under which declareParameters declares the name that prepareCall gives the parameter.
  public static final String PARAM_PARAMETER_NAME = "parameterName";

  //-------------------------------------
  String mParameterName;
  public String getParameterName () { return mParameterName;  }
  public void setParameterName (String s) { mParameterName = s; }

  //-------------------------------------
  public void prepareCall (Call pCall,Object pObject,EAIRoutingContext pContext){
    // Capacity 1, since exactly one parameter is ever added.
    Vector v = new Vector(1);

    if (isLoggingDebug()) {
      logDebug ("About to add object: " +pObject.toString() + " into Call parameters.");
    }
    
    // add the object's root element as a literal XML parameter
    if (pObject instanceof Document) {
      Document doc = (Document) pObject;
      // Only the root element is sent, so nodes that sit beside it at document level are not
      // included.
      v.addElement (new Parameter (getParameterName(),Element.class,doc.getDocumentElement(),"http://xml.apache.org/xml-soap/literalxml"));
    } else if (pObject instanceof Element) {
      Element rootElement = (Element) pObject;
      v.addElement (new Parameter(getParameterName(),Element.class,rootElement,"http://xml.apache.org/xml-soap/literalxml"));
    } else {
      // Thrown before setParams, so the call's parameters are left as they were.
      throw new IllegalArgumentException ("Object must be Document or Element in order to encode");
    }

    pCall.setParams (v);     
  }

  //--------------------------------------------------
  // support for EAIParameters interface.
  //--------------------------------------------------
  public List declareParameters ()
  {
    // extends the SOAPOutputChannel's list of parameters
    EAIParameter p1 = new EAIParameter 
      (PARAM_PARAMETER_NAME,String.class,false,"The parameter name used in constructing the Call object.");

    List l = super.declareParameters();
    // The parent's declared parameters come first, with parameterName appended after them.
    l.add (p1);
    return l;
  }
  
}

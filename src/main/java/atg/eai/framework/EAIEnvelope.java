package atg.eai.framework;

import java.util.HashMap;
import java.util.Map;

//--------------------------------------------------------------------------
/**
 * A container object used to combine the data, its route and a Map of
 * optional Name-Value pairs.
*/
public class EAIEnvelope
  implements java.io.Serializable 
{

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/EAIEnvelope.java#2 $$Change: 878943 $";

  //----------------------------------------
  //  PROPERTIES
  //----------------------------------------
 
  //-----------------------------------
  // property:Route

  /** Name of the route */
  String mRoute;

  /**
   * Property Route utility methods
   */
  public void setRoute(String pArg) 
  {
    mRoute = pArg;
  } // setRoute

  public String getRoute() 
  {
    return mRoute;
  } // getRoute

  //-----------------------------------
  // property:Body

  /** message body */
  Object mBody;

  /**
   * Property Body utility methods
   */
  public void setBody(Object pArg) 
  {
    mBody = pArg;
  } // setBody


  public Object getBody() 
  {
    return mBody;
  } // getBody

  //-----------------------------------
  // property:NeedsReply

  /** does the message require a reply? */
  boolean mNeedsReply;

  /**
   * Property NeedsReply utility methods
   */
  public void setNeedsReply(boolean pBoolVal) 
  {
    mNeedsReply = pBoolVal;
  } // setNeedsReply

  public boolean getNeedsReply() 
  {
    return mNeedsReply;
  } // getNeedsReply

  //-----------------------------------
  // property:ReplyRoute

  /** route for reply message */
  String mReplyRoute;

  /**
   * Property Reply Route utility methods
   */
  public void setReplyRoute(String pArg) 
  {
    mReplyRoute = pArg;
  } // setReplyRoute

  public String getReplyRoute() 
  {
    return mReplyRoute;
  } // getReplyRoute

  //-----------------------------------
  // property:Parameters

  /** 
   * An optional set of Name-Value pairs which contain properties that are
   * applicable only to the current process. 
   */
  Map mParameters = new HashMap();
  
  //----------------------------------------
  // CONSTRUCTORS
  //----------------------------------------

  //-----------------------------------
  /**
   * Create a blank envolope, use getters/setters to configure
   */
  public EAIEnvelope() 
  {
    // Every constructor starts with needsReply false and, apart from the three-argument one, with
    // an empty parameter map.
    mNeedsReply = false;
  } // EAIEnvelope()

  //-----------------------------------
  /**
   * Create a typical envelope (no reply) and route
   */
  public EAIEnvelope(Object pMessageBody, String pRoute) 
  {
    mBody = pMessageBody;
    mRoute = pRoute;
    mNeedsReply = false;
  } // EAIEnvelope(Object, String)

  //-----------------------------------
  /**
   * Create a typical envelope (no reply) and route, with parameters
   */
  public EAIEnvelope(Object pMessageBody, String pRoute, Map pParameters) 
  {
    mBody = pMessageBody;
    mRoute = pRoute;
    mNeedsReply = false;
    // The given map is stored as passed, so a null map makes addProcessParameter throw and changes
    // made by the caller remain visible.
    mParameters = pParameters;
  } // EAIEnvelope(Object, String, Map)

  // ---------------------------------------
  // Utility Methods
  // ---------------------------------------
  //-----------------------------------
  /**
   * Add Name-Value pair to the map of properties for this message instance. 
   */
  public void addProcessParameter(String pName, Object pValue) 
  {
    // Add parameter
    mParameters.put(pName, pValue);
  } // addProcessParameter

  //---------------------------------------
  /**
   * Return the set of process parameters associated with this message instance
   */
  public Map getProcessParameters() 
  {
    return mParameters;
  } // getProcessParameters

  //---------------------------------------
  /**
   * Overriding the inherited toString() method from java.lang.Object to 
   * provide a simple, easily readable text display of this envelope
   */
  public String toString() 
  {
    StringBuffer me = new StringBuffer();
    
    // Includes the full body and parameters, so the output can be large.
    me.append("{EAI MSG ROUTE: " + mRoute
              + " PARAMS: " + mParameters
              + " BODY: " + mBody);

    return me.toString();
  } // toString

} // end of class

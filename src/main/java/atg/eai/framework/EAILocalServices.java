package atg.eai.framework;

import java.io.IOException;

//--------------------------------------------------------------------------
/**
 * This is the local interface for conversions that know about routes.
 * It handles the following cases:<p>
 * <li>Convert an InputStub to an EAIEnvelope of given route and body</li>
 * <li>Convert an EAIEnvelope to body using selected route</li>
 * <li>Convert an EAIEnvelope to an OutputStub</li>
 * <li>Convert an Object to an Envelope using a given route</li>
 * It also sends envelopes over the channels of their routes.
 */
public interface EAILocalServices 
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/EAILocalServices.java#2 $$Change: 878943 $";

  //-----------------------------------
  /**
   * Convert an Object to another Object
   */
  public Object convert(EAIEnvelope pEnvelope) 
    throws IOException, EAIException;

  //-----------------------------------
  /**
   * Convert an Object into an OutputStub
   */
  public void convert(EAIEnvelope pEnvelope, OutputStub pStub) 
    throws IOException, EAIException ;

  //-----------------------------------
  /**
   * Convert an InputStub using a given route specified in the method call
   * invokation
   */
  public EAIEnvelope convert(InputStub pStub, String pRoute) 
    throws IOException, EAIException;

  //-----------------------------------
  /**
   * Convert an object to an instance of the EAIEnvelope
   */
  public EAIEnvelope convert (Object pObject, String pRouteName)
    throws IOException, EAIException;

  //-----------------------------------
  /**
   * Sends a message and follows up with a reply (synchronous)
   */
  public EAIEnvelope sendReceive(EAIEnvelope pEnvelope) 
    throws IOException, EAIException;

  //-----------------------------------
  /**
   * Sends a message WITHOUT awaiting for a reply
   */
  public void sendMessage(EAIEnvelope pEnvelope) 
    throws IOException, EAIException;

} // end of class

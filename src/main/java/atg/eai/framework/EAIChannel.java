package atg.eai.framework;

//--------------------------------------------------------------------------

/**
 * The generic EAI channel - incoming and outgoing are handled differently
 */
public interface EAIChannel
{
  /**
   * Marker type only; callers test channel instances against the send and receive sub-interfaces.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/EAIChannel.java#2 $$Change: 878943 $";
  
} // end of class

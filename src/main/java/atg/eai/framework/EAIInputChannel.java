package atg.eai.framework;

//--------------------------------------------------------------------------

/**
 * An EAIInputChannel brings data into EAIRoutes from an external source.
 */
public interface EAIInputChannel
extends EAIChannel
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/EAIInputChannel.java#2 $$Change: 878943 $";

  /**
   *  Registers the input channel under the given name.
   */
  public void register(String pParam);
  
} // end of class

/*
 * Adds no methods to EAIChannel; each send channel interface here extends it.
 */
package atg.eai.framework;

public interface EAIOutputChannel 
  extends EAIChannel
{
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/EAIOutputChannel.java#2 $$Change: 878943 $";
}

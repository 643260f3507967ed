package atg.eai.framework;

import java.util.List;

/**
 * Tells the caller what parameters this Atom expects
 * 
 */

public interface EAIParameters 
{
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/EAIParameters.java#2 $$Change: 878943 $";
  
  /**
   * Returns the parameters the Atom expects, as a raw List.
   */
  public List declareParameters();
}

package atg.eai.framework;

import atg.eai.framework.routing.EAIRoutingContext;

/**
 * This is the interface that must be implemented by any object that is capable of mapping objects of one type to another type. 
 * For example, a format change that was to be applied to a document could be represented by 
 * a mapping implemented with an object that implements the mapping interface.
 */
public interface EAIMap
{
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/EAIMap.java#2 $$Change: 878943 $";
  /**
   * Maps pInput to another form; the routing context travels with the call so the mapping can read
   * per-route state.
   */
  public Object map(Object pInput, EAIRoutingContext pContext) throws EAIException;
  public Class[] declareInputType();
}

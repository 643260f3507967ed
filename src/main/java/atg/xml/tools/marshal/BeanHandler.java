package atg.xml.tools.marshal;

import java.util.HashMap;

/**
 * Receives the parsing events fired while walking a bean, without having
 * to worry about actual implementation
 **/
public interface BeanHandler
{
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/marshal/BeanHandler.java#2 $$Change: 878943 $";

  /**
   * An init call to set up the document before beaning. The parameter
   * object can be passed on to further calls.
   */
  public void startBeanParsing (Object pParams, 
				MarshalResult pResult, 
				BaseHandlerContext pContext);

  /** 
   * An end call to finish the document after document 
   *
   */
  public void endBeanParsing (Object pParams, 
			      MarshalResult pResult, 
			      BaseHandlerContext pContext);

  /**
   * Signals the start of a bean property
   *
   * @param pParams The settings object
   * @param pResult The result object
   * @param pContext The context object
   * @param pPropertyType The type of the property
   * @param pPropertyName The name of the property
   * @param pAttributes The attributes of the property
   */
  public void startBeanProperty (Object pParams, 
				 MarshalResult pResult, 
				 BaseHandlerContext pContext,
				 String pPropertyType, 
				 String pPropertyName, 
				 HashMap pAttributes);

  /**
   * Signals the end of a bean property
   *
   * @param pParams The settings object
   * @param pResult The result object
   * @param pContext The context object
   * @param pPropertyType The type of the property
   * @param pPropertyName The name of the property
   */
  public void endBeanProperty (Object pParams, 
			       MarshalResult pResult, 
			       BaseHandlerContext pContext,
			       String pPropertyType, 
			       String pPropertyName);

  /**
   * Signal the characters. Currently only strings supported here
   *
   * @param pParams The settings object
   * @param pResult The result object
   * @param pContext The context object
   * @param pChars The characters
   */
  public void characters (Object pParams, 
		       MarshalResult pResult, 
		       BaseHandlerContext pContext,
		       String pChars);


  /**
   * Called once per marshal call to create the result that every event of that run receives and
   * that marshal returns.
   */
  public MarshalResult getMarshalResultObject()
    throws java.lang.Exception;

  /**
   * Called once per marshal call; BeanParser clears and refills this context's attribute map
   * before each startBeanProperty, so a handler must read the attributes during that call and not
   * keep the map.
   */
  public BaseHandlerContext getBeanHandlerContext()
    throws java.lang.Exception;


}

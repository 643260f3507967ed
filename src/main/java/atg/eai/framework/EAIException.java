package atg.eai.framework;

//--------------------------------------------------------------------------
/**
 * General exception to handle errors in thisproject
 */
public class EAIException 
  extends Exception
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/EAIException.java#2 $$Change: 878943 $";

  //----------------------------------------
  // CONSTRUCTORS
  //----------------------------------------
  public EAIException() 
  {
    // Checked exception for routing, conversion and sending failures.
    super();
  } // EAIException()

  public EAIException(String pErrorMsg) 
  {
    super(pErrorMsg);
  } // EAIException(String)

} // end of class

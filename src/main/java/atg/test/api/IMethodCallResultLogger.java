package atg.test.api;

/**
 * This interface is used by AbstractAPITest to return results of unit
 * test methods (results of calling method compared to expected results)
 *
 *
 ***********************************************************************/

public interface IMethodCallResultLogger
{

    /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/test/api/IMethodCallResultLogger.java#2 $$Change: 878943 $";

    //--------------------------------------------
    /**
     * Return log of funcitonal test results
     */
    public Object logMethodCallResult();


}

package atg.test.api;

import java.util.Vector;

/**
 * This class is used to run unit tests on API.
 *
 *
 ************************************************************************/

public abstract class AbstractAPITest implements IMethodCallResultLogger
{

  //--------------------------------------------
    /** Class version string */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/test/api/AbstractAPITest.java#2 $$Change: 878943 $";

  //--------------------------------------------
    /**
     * Set to true to show details of method calls that result in an error
     */
    protected boolean mCollectResultDetails;
  //--------------------------------------------
    protected Vector mAPITestResults;
  //-------------------------------------

  /**
   * Method should be overwritten to perform unit tests
   */
  public abstract void performTests();

  //-------------------------------------
  /**
   * Set to TRUE to get additional result details
   */
  public void setCollectResultDetails( boolean pCollectResultDetails )
  {
      mCollectResultDetails = pCollectResultDetails;
  }

  /**
   * Return TRUE if collecting result details
   */
  public boolean isCollectResultDetails()
  {
    return mCollectResultDetails;
  }
  //-------------------------------------

  /**
   * Return container with results of tests runned by this component
   */
  public Vector getAPITestResults()
  {
      return mAPITestResults;
  }

  //------------------------------------
  public void setAPITestResults( Vector pAPITestResults )
  {
      mAPITestResults = pAPITestResults;
  }

  /**
   * Empty Constructor
   */
  public AbstractAPITest()
  {
    // The no-argument form collects result details by default.
    mCollectResultDetails = true;
    mAPITestResults = new Vector();
  }

  /**
   * Constructor
   * @param pShowErrorCauses - set this property to true displays details of
   * method call that results with an error
   *
   */
  public AbstractAPITest( boolean pShowErrorCauses )
  {
    mCollectResultDetails = pShowErrorCauses;
    mAPITestResults = new Vector();
  }

  /**
   * Return log of test results
   */
  @Override
  public Object logMethodCallResult()
  {
      StringBuffer sbOutput = new StringBuffer();

      // Entries are appended with no separator between them; each must be an APITestResult.
      for ( int i = 0; i < getAPITestResults().size(); ++i )              {
        sbOutput.append( ((APITestResult)getAPITestResults().get(i)).toString() );
      }
      // Returns the StringBuffer itself, not a String; callers get its text through toString.
      return sbOutput;
  }

}

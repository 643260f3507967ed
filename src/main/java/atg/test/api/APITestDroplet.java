/*
 * Runs a test component's unit tests from a page and renders the outcome through open parameters.
 * The component named by testClassNucleusPath is resolved and stored in mAPITest, so it also
 * serves later requests that omit the path. The droplet may enable detail collection, then calls
 * performTests and reads the results vector. It sets numErrors, renders outputStart once, renders
 * output once per result after setting its four properties, then renders outputEnd; with no
 * component nothing is rendered and an error is logged.
 */
package atg.test.api;

import atg.nucleus.naming.ComponentName;
import atg.nucleus.naming.ParameterName;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.DynamoServlet;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;

/**
 *
 * This droplet is used to run unit tests on API.
 *
 ************************************************************************/

public class APITestDroplet extends DynamoServlet
{

    /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/test/api/APITestDroplet.java#2 $$Change: 878943 $";

    /**
     * Request inputs: the path of the test component and a flag that asks for result details.
     */
    static final ParameterName DISPLAY_RESULT_DETAILS = ParameterName.getParameterName( "displayResultDetails" );
    static final ParameterName TEST_CLASS_NUCLEUS_PATH = ParameterName.getParameterName( "testClassNucleusPath" );

    /**
     * Open parameters rendered before the results, once per result, and after the results.
     */
    static final ParameterName OUTPUT = ParameterName.getParameterName("output");
    static final ParameterName OUTPUT_START = ParameterName.getParameterName("outputStart");
    static final ParameterName OUTPUT_END = ParameterName.getParameterName("outputEnd");

    /**
     * Names of the request parameters that the open parameters read; numErrors holds a count as a
     * string.
     */
    static final String CLASS_NAME = "className";
    static final String METHOD_NAME = "methodName";
    static final String RESULT_STATUS = "resultStatus";
    static final String RESULT_DETAILS = "resultDetails";
    static final String NUMBER_OF_ERRORS = "numErrors";

    //-------------------------------------
    /**
     * AbstractAPITest component to perform API unit tests
     */
    AbstractAPITest mAPITest;

    @Override
    public void service( DynamoHttpServletRequest pRequest
                       , DynamoHttpServletResponse pResponse)
         throws ServletException, IOException
    {

      String nucleusPathToTestComponent = pRequest.getParameter( TEST_CLASS_NUCLEUS_PATH );

      if ( nucleusPathToTestComponent != null )
        {
          ComponentName nucleusComponent = ComponentName.getComponentName( nucleusPathToTestComponent );

          // The cast fails with a ClassCastException if the named component is not an
          // AbstractAPITest; the new component replaces any one already held.
          setAPITest( (AbstractAPITest)pRequest.resolveName(nucleusComponent) );

          if ( isLoggingDebug() )
            logDebug( "Using " + nucleusPathToTestComponent + " as component to run tests from." );
        }

      String displayResultDetails = pRequest.getParameter( DISPLAY_RESULT_DETAILS );

      if (displayResultDetails != null && getAPITest() != null )
        {
          // Only "true", in any letter case, enables collection; other values leave the setting as
          // it was, and nothing here turns it off.
          if (displayResultDetails.equalsIgnoreCase( "true" ) )
          {
            getAPITest().setCollectResultDetails( true );

            if ( isLoggingDebug() )
              logDebug( "Displaying result details" );
          }
        }

      if (getAPITest() != null)
        {

          getAPITest().performTests();

          Vector testResults = getAPITest().getAPITestResults();

          // Set before outputStart so the start part can show the count; for results FAIL, PASS,
          // FAIL it is "2".
          pRequest.setParameter( NUMBER_OF_ERRORS, calculateNumberErrors( testResults ) );

          pRequest.serviceLocalParameter(OUTPUT_START, pRequest, pResponse);

          // Each pass overwrites the same four parameters, so output sees only the current result.
          for (int i = 0; i < testResults.size(); i++)
            {
              // Make APITestResult properties visible to nucleus
              pRequest.setParameter( CLASS_NAME,  ((APITestResult)testResults.get( i )).getClassName() );
              pRequest.setParameter( METHOD_NAME, ((APITestResult)testResults.get( i )).getMethodSignature() );
              pRequest.setParameter( RESULT_STATUS, ((APITestResult)testResults.get( i )).getResultStatus() );
              pRequest.setParameter( RESULT_DETAILS, ((APITestResult)testResults.get( i )).getResultDetails() );

              pRequest.serviceLocalParameter(OUTPUT, pRequest, pResponse);
            } // make nucleus visible variables

          pRequest.serviceLocalParameter(OUTPUT_END, pRequest, pResponse);

        } else {
          if (isLoggingError())
            logError("No test component found");
        }
    }

    //-------------------------------------
    // Traverse Vector of APITestResult and count number of errors
    String calculateNumberErrors( Vector pResults )
    {

      // Only results whose status equals FAIL are counted; null entries are logged and skipped.
      int counter = 0;

      for ( int i = 0; i < pResults.size(); ++i )
        {
          APITestResult results = (APITestResult)pResults.get( i );

          if (results != null) {
            if ( results.getResultStatus().equals( APITestResult.FAIL_MESSAGE ) )
              counter++;
          }
          else
            if (isLoggingError())
              logError("APITestResult is null!");
        }

      // Returned as a string because it is stored as a request parameter.
      return String.valueOf( counter );
    }
    //-------------------------------------

    /**
      * Set the component to be tested
      */
    public void setAPITest(AbstractAPITest pAPITest) {
        mAPITest = pAPITest;
    }

    // Return AbstractAPITest component to be used to run unit tests
    public AbstractAPITest getAPITest() {
        return (mAPITest);
    }

}

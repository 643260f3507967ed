package atg.test.api;

/**
 * This class is used to store method call result details.
 *
 *
 ***********************************************************************/

public class APITestResult
{

    /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/test/api/APITestResult.java#2 $$Change: 878943 $";

  public static final String PASS_MESSAGE = "PASS";
  public static final String FAIL_MESSAGE = "FAIL";

  //-------------------------------------
  // true if test passed. Set by public void setPassed( boolean pStatus )
  boolean mPassed;
  //-------------------------------------
  // Name of the class which test being performed
  String mClassName;
  // Method signature for the entry in APITestResult
  String mMethodSignature;
  // Status of the test (PASS/FAIL). Set by public void setResultStatus( String pResultStatus )
  String mResultStatus;
  // Details of test including return value from executing method
  Object mResultDetails;
  // Used to label results
  String mCaseName;
  String mDescription;

  /**
   * Set whether this test passed or failed.
   */
  public void setPassed( boolean pStatus )
  {
      mPassed = pStatus;
      // Keeps mResultStatus in step with mPassed.
      mResultStatus = (pStatus) ?  PASS_MESSAGE : FAIL_MESSAGE;
  }

  /**
   * Return TRUE if test passed
   */
  public boolean getPassed()
  {
      return mPassed;
  }

  /**
   * Return TRUE if test passed
   */
  public boolean passed()
  {
      return getPassed();
  }
  //-------------------------------------
  /**
   * Set the method signature
   */
  public void setMethodSignature( String pMethodSignature )
  {
      mMethodSignature = pMethodSignature;
  }

  /**
   * Get the method signature
   */
  public  String getMethodSignature()
  {
      return mMethodSignature;
  }
  //-------------------------------------
  /**
   * Set the test result status (PASS or FAIL) and update mPassed
   */
  public void setResultStatus( String pResultStatus )
  {
      mResultStatus = pResultStatus;
      // Any value other than exactly "PASS", including "pass", counts as a failure; a null
      // argument throws.
      mPassed = pResultStatus.equals( PASS_MESSAGE );
  }


  /**
   * Get the test result status (PASS or FAIL)
   */
  public String getResultStatus()
  {
      // Derived from mPassed rather than mResultStatus, so a status stored through setResultStatus
      // is normalised to PASS or FAIL.
      String resultStatus= ( passed() ) ? PASS_MESSAGE : FAIL_MESSAGE;

      return resultStatus;
  }

  /**
   * Set the log of test results
   */
  public void setResultDetails( Object pResultDetails)
  {
      mResultDetails = pResultDetails;
  }

  /**
   * Get the test results
   */
  public Object getResultDetails()
  {
      return mResultDetails;
  }
  //-------------------------------------

  @Override
  public String toString()
  {
      // A null signature or null details print as "null".
      return new String( getMethodSignature() + " " + getResultStatus() + " " + getResultDetails());
  }

  /**
   * Set the name of the class which test being performed
   */
  public void setClassName( String pClassName )
  {
      mClassName = pClassName;
  }

  /**
   * Return name of the class which test being performed
   */
  public String getClassName()
  {
      return mClassName;
  }


  public String getDescription() { return mDescription; }
  public void setDescription(String pDescr) { mDescription = pDescr; }

  public void setCaseName(String pName) {
    mCaseName = pName;
  }

  public String getCaseName() {
    return mCaseName;
  }
}

package atg.deployment;

import atg.core.exception.StackTraceUtils;
import atg.repository.RepositoryItem;

import java.util.Date;

/**
 * <p>Represents a failure occurred when deploying a deployable, export or an import item.</p>
 *
 */
 
public class DeploymentFailure
{
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/deployment/DeploymentFailure.java#2 $$Change: 878943 $";
    /** The message describing the error that occured during deployment. */    
    String mMessage;
    /** The exception that caused this failure, can be <code>null</code>. */
    Throwable mError;
    /** The deployable, export or an import item for which this failure occured. */
    RepositoryItem mSubject;
    /** The time when this failure occurred. */
    Date mFailureTime;
    /** Error code that was associated with the exception. */
    String mErrorCode;
    /** The severity of this failure. */
    Severity mSeverity;
    
    /**
     * A dummy outer instance, needed only because Warning and Error are inner classes that must be
     * created on some DeploymentFailure.
     */
    private static DeploymentFailure sInstance = new DeploymentFailure(null, null, null, null, null, null);
    
    /**
     * Shared severity constants; fromString returns new instances, so compare with
     * isError/isWarning or instanceof, not ==.
     */
    public static final Warning WARNING = sInstance.new Warning();
    public static final Error   ERROR = sInstance.new Error();
    
    /** 
     * <p>Stores the stack trace corresponding to this error.</p>
     * 
     * <p>This property is used to deserialize the stack trace string. When 
     * the stack trace string is deserialized from the database, it has to be 
     * passed to a field that is different from <code>mError</code>.</p>
     */
    private String mStackTraceAsString;

        
    /**
     * <p>Creates an instance of <code>DeploymentFailure</code> using the specified parameters.</p>
     * 
     * <p>An instance of <code>DeploymentFailure</code> encapsulates a failure occurred on a source object
     * such as a deployable, export or an import.</p>
     * 
     * @param pSeverity Severity of the error defined in <code>DeploymentFailure.ERROR</code> or <code>DeploymentFailure.WARNING</code>.
     * @param pSubject The source object for which this failure occurred.
     * @param pMessage A message that describes this failure.
     * @param pCause Root cause of this failure. Can be <code>null</code>.
     * @param pTime Time stamp at which this failure occured.
     * @param pErrorCode Error code associated with the failure.
     */
    public DeploymentFailure(Severity pSeverity, RepositoryItem pSubject, String pMessage, Throwable pCause,
                             Date pTime, String pErrorCode)
    {
      mSeverity = pSeverity;
      mSubject = pSubject;
      mMessage = pMessage;
      mError = pCause;
      mFailureTime = pTime;
      mErrorCode = pErrorCode;
    }
    
    /**
     * Returns the cause of the failure if available. The cause might be <code>null</code>,
     * in which case only the stack trace string may be available.
     * @return The failure exception cause.
     * @see #getStackTrace
     */
    public Throwable getCause()
    {
      return mError;
    }

    /**
     * Returns the stack trace for the exception cause associated with the failure
     * if the cause is available as a <code>Throwable</code>. If the cause is not available
     * as an object, then the associated stack trace might be available as a {@link String}. 
     * If neither the cause nor the stack trace is available, then this method returns <code>null</code>.
     * @return The stack trace for the failure.
     * @see #getCause
     */
    public String getStackTrace()
    {
      // A live cause wins over a stored string, so a trace restored from the database shows only
      // when no cause object is present.
      if (mError != null)
      {
        return StackTraceUtils.getStackTrace(mError);
      } else
      {
        // Stack trace previously stored as a String
        return mStackTraceAsString;
      }
    }
    
   /**
    * Injects a {@link String} containing the stack trace back into the object after deserialization. 
    * @param pStackTrace A string containing the stack trace associated with the failure.
	* @see #getStackTrace
	*/
    void setStackTrace(String pStackTrace)
    {
      mStackTraceAsString = pStackTrace;
    }
    
    /**
     * Returns the time associated with this failure.
     * @return A {@link Date} representing the failure time.
     */
    public Date getFailureTime()
    {
      return mFailureTime;
    }
    
    /**
     * Returns the description of the failure that occurred.
     * @return The message describing this failure.
     */
    public String getMessage()
    {
      return mMessage;
    }
    
    /**
     * Provides access to the source object for which this failure occurred.
	 * @return A RepositoryItem data object representing the source of this failure.
	 */
    public RepositoryItem getSubject()
    {
      return mSubject;
    }
    
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        
        sb.append(" item = "+mSubject);
        sb.append(" cause = "+getStackTrace());
        sb.append(" message = "+mMessage);
        sb.append(" time = "+mFailureTime);
        // Adds Object.toString(), giving the class name and identity hash.
        sb.append("  " + super.toString());
        
        return sb.toString();	    
    }
    
    public abstract class Severity
    {
      public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/deployment/DeploymentFailure.java#2 $$Change: 878943 $";
      /**
       * Severities are compared by class; intValue gives 0 for WARNING and 1 for ERROR.
       */
      public abstract int intValue();
    }

    public class Warning extends Severity
    {
      public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/deployment/DeploymentFailure.java#2 $$Change: 878943 $";
      public int INT_VALUE = 0;
      public String toString()
      { 
        return "WARNING"; 
      }
      public int intValue()
      { 
        return INT_VALUE; 
      }
      
      public Warning()
      { }
    }

    public class Error extends Severity
    {
      public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/deployment/DeploymentFailure.java#2 $$Change: 878943 $";
      public int INT_VALUE = 1;
      public String toString()
      { 
        return "ERROR"; 
      }

      public int intValue()
      { 
        return INT_VALUE; 
      }
      
      public Error()
      { }
    }

    public boolean isError()
    {
      // A null severity counts as neither error nor warning.
      return (mSeverity != null && mSeverity instanceof Error);
    }

    public boolean isWarning()
    {
      return (mSeverity != null && mSeverity instanceof Warning);
    }
    
   /** Converts the class label for the Severity type into class representation.
	@param pName name used to identify the Severity type
	@return Corresponding Severity type if pName is ERROR or WARNING, null if pName is null or pName does not match either of the valid strings.*/
    public static Severity fromString(String pName)
    {
      if (pName == null)
        return null;
      // Matching ignores case: "warning" and "Error" both resolve.
      pName = pName.toUpperCase();

      if ("WARNING".equals(pName))
        return sInstance.new Warning();
      else if ("ERROR".equals(pName))
        return sInstance.new Error();      
      else
        return null;
    }
    
}

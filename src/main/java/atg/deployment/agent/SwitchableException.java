package atg.deployment.agent;

import atg.core.exception.ContainerException;

/**
 * Thrown when a switchable data store cannot prepare, perform or revert a
 * switch between its staging and live data stores.
 */
public class SwitchableException extends ContainerException
{
  /** The facility the error comes from */
  private String mFacilityName;

  /** The code of the error */
  private String mErrorCode;

  /**
   * Wraps the cause; the facility name and error code stay null until their setters are called.
   */
  public SwitchableException(Throwable pSourceException) {
    super(pSourceException);
  }

  public SwitchableException(String pMessage, Throwable pSourceException) {
    super(pMessage, pSourceException);
  }

  /**
   * No constructor takes these, so the thrower sets them afterwards.
   */
  public void setFacilityName(String pFacilityName) { mFacilityName = pFacilityName; }
  public String getFacilityName() { return mFacilityName; }

  public void setErrorCode(String pErrorCode) { mErrorCode = pErrorCode; }
  public String getErrorCode() { return mErrorCode; }
}

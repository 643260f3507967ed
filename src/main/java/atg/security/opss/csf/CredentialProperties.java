package atg.security.opss.csf;

import atg.core.util.StringUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * This class defines an abstraction for storing the base properties of a
 * credential in the CredentialStoreManager.
 *
 *
 */
public abstract class CredentialProperties {

  /**
   * CLASS_VERSION is a String constant containing the version information for
   * this class.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/security/opss/csf/CredentialProperties.java#2 $$Change: 878943 $";

  /**
   * The MASK_VALUE attribute may be used to hide credentials property values.
   */
  public static final String MASK_VALUE = "********";

  /**
   * This attribute stores the expiration time for the credential.
   */
  private Calendar mExpirationTime;

  /**
   * Constructor - Set the expiration time to null by default.
   */
  public CredentialProperties() {
    // A null expiration means the credential never expires, as isValidExpirationTime treats it.
    mExpirationTime = null;
  }

  /**
   * This abstract method returns a String that defines the type of the
   * credential.
   *
   * @return - String, the credential type
   */
  public abstract String getCredentialType();

  /**
   * This method returns a Calendar object that represents the time this
   * credential will expire.
   *
   * @return Calendar, the expiration time for the credential
   */
  public Calendar getExpirationTime() {
    return mExpirationTime;
  }

  /**
   * This method sets the credential expiration time. A null value is ignored.
   *
   * @param pExpirationTime
   *          Calendar, the expiration time to set for the credential
   */
  public void setExpirationTime(Calendar pExpirationTime) {
    // Once an expiration is set, it can't be cleared back to null through this setter.
    if (pExpirationTime != null) {
      mExpirationTime = pExpirationTime;
    }
  }

  /**
   * This method indicates whether the credential's expiration time is valid or
   * not. Valid means that it hasn't expired by being before the current time.
   * If the expiration time has not been set, it will be considered valid.
   *
   * @return boolean, true if valid, false otherwise
   */
  public boolean isValidExpirationTime() {
    boolean isValid = true;

    if (mExpirationTime != null) {
      // The credential counts as expired at the exact current instant, because after() is strict.
      isValid = (mExpirationTime.after(GregorianCalendar.getInstance()));
    }

    return isValid;
  }

  /**
   * This abstract method indicates whether this credential has a valid basic
   * credential type or not.
   *
   * @return boolean, true if it has a valid credential type, false otherwise
   */
  public abstract boolean isValidCredentialType();

  /**
   * This abstract method indicates whether this credential has the required
   * values to be considered valid or not.
   *
   * @return boolean, true if the credential is valid, false otherwise
   */
  public abstract boolean hasValidCredentialData();

  /**
   * This method indicates whether the credential is valid or not. Valid means
   * that the credential data is valid and the type is valid.
   *
   * @return boolean, true if the credential is valid, false otherwise
   */
  public boolean isValidCredential() {
    // The type check runs first, so the data check runs only when the type is valid.
    return ((isValidCredentialType()) && (hasValidCredentialData()));
  }

  /**
   * This method returns the inverse of "isValidCredential".
   *
   * @return boolean, true if the credential is not valid, false otherwise
   */
  public boolean isNotValidCredential() {
    return (!isValidCredential());
  }

  /**
   * This method "masks" the given value by changing all but the first character
   * into the MASK_VALUE defined for the class.
   *
   * @param pValue
   *          String, the value to mask
   * @return String, the masked value
   */
  public String maskValue(String pValue) {
    String newValue = null;
    // The null test also keeps the substring call from failing; a blank value such as "   " gives
    // null rather than a mask.
    if ((pValue != null) && (StringUtils.isNotBlank(pValue))) {
      // Only the first character is kept, and a single mask of fixed length is appended whatever
      // the input length, so "secret" becomes "s********".
      newValue = pValue.substring(0, 1) + MASK_VALUE;
    }

    return newValue;
  }

}

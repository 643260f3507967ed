package atg.core.util;

import java.util.Date;

/**
 * This exception may be returned when a String is parsed into a date with a two digit year.
 * By design, the two digit year is convert to a four digit year.  The result of this calculation
 * is stored with this exception and may be used as a default date if the parse would have returned
 * null otherwise.
 */
public class TwoDigitYearException extends IllegalArgumentException {

  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/TwoDigitYearException.java#2 $$Change: 878943 $";

  /**
   * May be null if the caller passed null; nothing here checks it.
   */
  Date mCalculatedDate;

  // -------------------------------------

  /**
   * Constructs a new exception object with the specified calculated date and message of
   * <code>pMessage</code>.  The <code>pCalculatedDate</code>
   * value may be retrieved with the <code>getCalculatedDate</code> method.
   * This constructor is useful when the date parsing would have produced null,
   * *but* the two-year calculation returned a valid date.
   *
   * @param pMessage        The message to embed within this exception.
   * @param pCalculatedDate The calculated date to embed within this exception.
   */
  public TwoDigitYearException(String pMessage, Date pCalculatedDate) {
    // Extends IllegalArgumentException, so callers catching that type also catch this one and can
    // still read the calculated date.
    super(pMessage);
    mCalculatedDate = pCalculatedDate;
  }  

  // -------------------------------------

  /**
   * Returns the calculated date that was set when this exception was created.
   *
   * @return the calcuated date relating to the original date and the two-digit year.
   */
  public Date getCalculatedDate() {
    // The Date is returned as is, not copied, so changes by the caller are seen by every holder of
    // this exception.
    return mCalculatedDate;
  }

  // -------------------------------------
}

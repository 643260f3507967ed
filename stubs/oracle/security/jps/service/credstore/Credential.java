/*
 * Stand-in for the Oracle Platform Security Services (OPSS) credential store API, which no
 * public registry serves. Only the members the tree calls are here; credentials are kept in
 * memory, and in a file if the system property "jps.credstore.file" names one.
 */
package oracle.security.jps.service.credstore;

import java.io.Serializable;
import java.util.Calendar;

/** A credential; it may carry a time after which it is expired. */
public abstract class Credential implements Serializable {
  private final Calendar mExpiryTime;

  protected Credential(Calendar pExpiryTime) { mExpiryTime = pExpiryTime; }

  /** The expiry time, or null if it never expires. */
  public Calendar getExpiryTime() { return mExpiryTime; }

  public boolean isExpired() {
    return mExpiryTime != null && !mExpiryTime.after(Calendar.getInstance());
  }
}

package atg.nucleus;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Thrown when a component's configuration cannot be applied: a property
 * value cannot be resolved, converted or set. Several failures of one
 * configuration are collected as parent exceptions of one exception.
 */
public class ConfigurationException extends Exception {
  static final long serialVersionUID = 1L;

  /** The property being set, if known */
  String mPropertyName;

  /** Failures collected under this exception */
  Vector<ConfigurationException> mParentExceptions;

  public ConfigurationException() {
    super();
  }

  public ConfigurationException(String pStr) {
    super(pStr);
  }

  public ConfigurationException(String pStr, Throwable pRootException) {
    super(pStr, pRootException);
  }

  public ConfigurationException(Throwable pRootException) {
    super(pRootException);
  }

  /** Returns the exception that caused this one, or null. */
  public Throwable getRootException() {
    return getCause();
  }

  /** Sets the name of the property that failed. */
  public void setPropertyName(String pPropertyName) {
    mPropertyName = pPropertyName;
  }

  /** Returns the name of the property that failed, or null. */
  public String getPropertyName() {
    return mPropertyName;
  }

  /** Adds a failure to those collected under this exception. */
  public void addParentException(ConfigurationException pExc) {
    // The vector is made on the first added failure, so an exception with no failures carries
    // none.
    if (mParentExceptions == null)
      mParentExceptions = new Vector<ConfigurationException>();
    mParentExceptions.add(pExc);
  }

  /** Returns the failures collected under this exception (maybe none). */
  public Enumeration getParentExceptions() {
    // With no failures an empty enumeration is returned, never null.
    if (mParentExceptions == null)
      return new Vector().elements();
    return mParentExceptions.elements();
  }

  public String toString() {
    String s = super.toString();
    if (mPropertyName != null)
      s = s + " (property " + mPropertyName + ")";
    Throwable root = getRootException();
    // The cause is added only when the message differs from its text. The Throwable-only
    // constructor sets the message to the cause's toString, so without this test that cause would
    // print twice.
    if (root != null && getMessage() != null && !getMessage().equals(root.toString()))
      s = s + ": " + root;
    return s;
  }
}

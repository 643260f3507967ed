package atg.nucleus;

/**
 * An IncompleteConfigurationException is just like a ConfigurationException and
 * is used in the same place (Configuration management) but it can carry an
 * indication of the value that was incomplete, to help decide what actions to
 * take and what information to print out to the operator.
 */
public class IncompleteConfigurationException extends ConfigurationException {
  /** Class version string. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/nucleus/IncompleteConfigurationException.java#2 $$Change: 878943 $";//$NON-NLS-1$

  /**
   * Transient, so the indicator is dropped when the exception is serialized and reads back as
   * null.
   */
  transient Object mIncompleteValue;

  /** Default constructor. */
  public IncompleteConfigurationException() {
    super();
  }

  /**
   * Constructor with a message.
   * @param pStr standard exception message string
   */
  public IncompleteConfigurationException(String pStr) {
    super(pStr);
  }

  /**
   * Constructor with a message and a root cause.
   * @param pStr standard exception message string
   * @param rootException root exception
   */
  public IncompleteConfigurationException(String pStr, Throwable rootException) {
    super(pStr, rootException);
  }

  /**
   * This sets an indication of the property, or object that was incomplete.
   * This is done so that the exception catcher can make a formated message for
   * printing.
   * <p>
   * This will be any object that the operator can use to find the incomplete
   * value. Typically, it would be an object path for the incomplete value.
   * 
   * @param pIncompleteValue
   *          a value that is managed as an initial parameter
   * @see #getIncompleteValue
   */
  public void setIncompleteValue(Object pIncompleteValue) {
    // Not set by any constructor; stays null unless the thrower calls this before throwing.
    mIncompleteValue = pIncompleteValue;
  }

  /**
   * Gets the current incomplete value indicator
   * 
   * @see #setIncompleteValue
   */
  public Object getIncompleteValue() {
    return mIncompleteValue;
  }

}

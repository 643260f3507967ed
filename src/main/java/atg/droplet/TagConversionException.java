package atg.droplet;

/**
 * Thrown by a TagConverter when a submitted string can not be turned into
 * the value a property needs (a date that does not parse, a required field
 * left empty), or a value can not be shown as a string.
 */
public class TagConversionException extends DropletException
{
  /** Error code: the value does not parse */
  public static final String INVALID_VALUE = "invalidValue";
  /** Error code: a required value is missing */
  public static final String MISSING_REQUIRED = "missingRequiredValue";

  public TagConversionException(String pMessage) {
    // Without an explicit code, the error is reported as INVALID_VALUE.
    super(pMessage, INVALID_VALUE);
  }

  public TagConversionException(String pMessage, String pErrorCode) {
    super(pMessage, pErrorCode);
  }

  public TagConversionException(String pMessage, Throwable pRootCause, String pErrorCode) {
    super(pMessage, pRootCause, pErrorCode);
  }
}

package atg.security;

/**
 * Thrown when a secured object cannot carry a security feature that was asked of it, for example
 * an ACL on a property that is not secured or an owner on an item type without an owner property.
 */
public class UnsupportedFeatureSecurityException extends SecurityException {
  /**
   * With this form getMessage is null. The other constructor names the missing feature.
   */
  public UnsupportedFeatureSecurityException() {
  }

  /**
   * @param pDetailMessage the feature that is not supported
   */
  public UnsupportedFeatureSecurityException(String pDetailMessage) {
    super(pDetailMessage);
  }
}

package atg.nucleus;

/**
 * Marks the component (bound at /atg/dynamo/security/ComponentSecurityDomain)
 * that defines the security domain of Nucleus components.
 */
public interface ComponentSecurityDomain {
}

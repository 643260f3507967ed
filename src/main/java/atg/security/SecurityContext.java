package atg.security;

import java.util.Map;

/**
 * The security configuration of one secured object, with the object itself.
 */
public class SecurityContext {
  private final SecurityConfiguration mConfiguration;
  private final Object mSecuredObject;

  public SecurityContext(SecurityConfiguration pConfiguration, Object pSecuredObject) {
    mConfiguration = pConfiguration;
    mSecuredObject = pSecuredObject;
  }

  public SecurityContext(SecurityPolicy pPolicy, UserAuthority pAuthority,
                         AccessRight[] pAccessRights, Map pAccessRightsMap, Object pSecuredObject) {
    this(new SecurityConfiguration(pPolicy, pAuthority, pAccessRights, pAccessRightsMap), pSecuredObject);
  }

  /**
   * A context using the policy and user authority of pConfiguration, with the access rights of
   * the kind of object it secures (items, descriptors, properties each have their own).
   */
  public SecurityContext(SecurityConfiguration pConfiguration, AccessRight[] pAccessRights,
                         Map pAccessRightsMap, Object pSecuredObject) {
    // This builds a new configuration, so getSecurityConfiguration never returns pConfiguration
    // itself. pConfiguration must not be null.
    this(pConfiguration.getSecurityPolicy(), pConfiguration.getUserAuthority(),
         pAccessRights, pAccessRightsMap, pSecuredObject);
  }

  public SecurityConfiguration getSecurityConfiguration() { return mConfiguration; }
  /**
   * Every getter but getSecuredObject reads the configuration, so contexts sharing one
   * configuration always agree on policy, authority and rights.
   */
  public SecurityPolicy getSecurityPolicy() { return mConfiguration.getSecurityPolicy(); }
  public UserAuthority getUserAuthority() { return mConfiguration.getUserAuthority(); }
  public AccessRight[] getAccessRights() { return mConfiguration.getAccessRights(); }
  public Map getAccessRightsMap() { return mConfiguration.getAccessRightsMap(); }
  public Object getSecuredObject() { return mSecuredObject; }
}

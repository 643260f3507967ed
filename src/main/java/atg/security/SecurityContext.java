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

  public SecurityConfiguration getSecurityConfiguration() { return mConfiguration; }
  public SecurityPolicy getSecurityPolicy() { return mConfiguration.getSecurityPolicy(); }
  public UserAuthority getUserAuthority() { return mConfiguration.getUserAuthority(); }
  public AccessRight[] getAccessRights() { return mConfiguration.getAccessRights(); }
  public Map getAccessRightsMap() { return mConfiguration.getAccessRightsMap(); }
  public Object getSecuredObject() { return mSecuredObject; }
}

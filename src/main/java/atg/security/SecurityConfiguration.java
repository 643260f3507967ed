package atg.security;

import java.util.Map;

/**
 * What a group of secured objects share: the security policy, the user authority persona
 * names are looked up in, and the access rights that apply (as a list and by name).
 */
public class SecurityConfiguration {
  private final SecurityPolicy mSecurityPolicy;
  private final UserAuthority mUserAuthority;
  private final AccessRight[] mAccessRights;
  private final Map mAccessRightsMap;

  /**
   * The array and map are kept as passed, not copied, so a later change by the caller shows in
   * every context that shares this configuration.
   */
  public SecurityConfiguration(SecurityPolicy pPolicy, UserAuthority pAuthority,
                               AccessRight[] pAccessRights, Map pAccessRightsMap) {
    mSecurityPolicy = pPolicy;
    mUserAuthority = pAuthority;
    mAccessRights = pAccessRights;
    mAccessRightsMap = pAccessRightsMap;
  }

  /**
   * Any of these may be null; nothing here checks them.
   */
  public SecurityPolicy getSecurityPolicy() { return mSecurityPolicy; }
  public UserAuthority getUserAuthority() { return mUserAuthority; }
  public AccessRight[] getAccessRights() { return mAccessRights; }
  public Map getAccessRightsMap() { return mAccessRightsMap; }
}

package atg.security;

/**
 * Helpers for user authorities.
 */
public class SecurityUtils {
  /**
   * The authority at the end of a chain of proxy authorities: follows
   * {@link ProxyUserAuthority#getUserAuthority} until a non-proxy (or an unset proxy).
   */
  public static UserAuthority baseUserAuthority(UserAuthority pAuthority) {
    UserAuthority authority = pAuthority;
    int hops = 0;
    while (authority instanceof ProxyUserAuthority) {
      UserAuthority next = ((ProxyUserAuthority)authority).getUserAuthority();
      // Stops on a proxy that names itself or after 100 hops, so a cycle of proxies cannot loop
      // forever. The proxy reached is then returned. A null pAuthority is returned as null.
      if (next == null || next == authority || ++hops > 100)
        break;
      authority = next;
    }
    return authority;
  }
}

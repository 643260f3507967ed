package atg.security;

/**
 * A user authority that hands every lookup on to another user authority.
 * Until one is set it knows no personas.
 */
public class GenericProxyUserAuthority
  implements ProxyUserAuthority
{
  /** The authority lookups are handed on to */
  private volatile UserAuthority mUserAuthority;

  public GenericProxyUserAuthority() {
  }

  public GenericProxyUserAuthority(UserAuthority pUserAuthority) {
    mUserAuthority = pUserAuthority;
  }

  @Override
  public UserAuthority getUserAuthority() {
    return mUserAuthority;
  }

  @Override
  public void setUserAuthority(UserAuthority pUserAuthority) {
    // Setting null makes every lookup return null.
    mUserAuthority = pUserAuthority;
  }

  @Override
  public String getUserAuthorityName() {
    // The volatile field is read once, so the null check and the call use the same authority even
    // if it is replaced meanwhile.
    UserAuthority authority = mUserAuthority;
    return (authority == null) ? null : authority.getUserAuthorityName();
  }

  @Override
  public Persona getPersona(Object pId) {
    UserAuthority authority = mUserAuthority;
    return (authority == null) ? null : authority.getPersona(pId);
  }
}

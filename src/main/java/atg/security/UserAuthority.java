package atg.security;

/**
 * An authority that knows the identities (personas) of users and groups and
 * can look them up by id.
 */
public interface UserAuthority
{
  /**
   * Returns the name of this user authority.
   */
  public String getUserAuthorityName();

  /**
   * Returns the persona for the given id, or null if this authority knows none.
   *
   * @param pId the id of the user or group whose persona is requested
   */
  public Persona getPersona(Object pId);
}

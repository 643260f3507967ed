package atg.security;

/**
 * An interface for a UserAuthority that can get personae by primary key
 * as well as any identifying property.
 **/

public interface QueryUserAuthority extends UserAuthority {

  /**
   * Lookups return null when nothing matches. The key types, such as a repository id, are decided
   * by the implementation, so callers must pass the type that implementation expects.
   */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/security/QueryUserAuthority.java#2 $$Change: 878943 $";

  /**
   * Gets a persona for a particular user primary key.
   *
   * @param pKey
   *     the primary key (such as repositoryId) associated with the user whose
   *     persona we're requesting
   * @return
   *     the user persona, or null if no persona is available for the
   *     specified repositoryId
   */
  public Persona getUserPersonaByPrimaryKey(Object pKey);

  /**
   * Gets a user persona for a particular login name for the user.
   *
   * @param pLogin
   *     the login name for the user
   * @return
   *     the persona, or null if no persona is available for the specified
   *     login name
   */
  public Persona getUserPersonaByLogin(String pLogin);

  /**
   * Gets an organization persona for a particular primary key.
   *
   * @param pKey
   *     the primary key (such as repositoryId associated with the organization
   *     whose a persona we're requesting
   * @return
   *     the organization persona, or null if no organization persona is
   *     available for the specified repositoryId
   */
  public Persona getOrganizationPersonaByPrimaryKey(Object pKey);

  /**
   * Gets an organization persona for a particular path.
   *
   * @param pPath
   *     the path of the organization whose persona we're requesting
   * @return
   *     the organization persona, or null if no organization persona is
   *     available for the specified path
   */
  public Persona getOrganizationPersonaByPath(String pPath);


  /**
   * Gets a role persona for a particular repositoryId.
   *
   * @param pKey
   *     the primary key (such as repositoryId) associated with the role
   *     whose persona we're requesting
   * @return
   *     the role persona, or null if no role persona is available for
   *     the specified repositoryId
   */
  public Persona getRolePersonaByPrimaryKey(Object pKey);

  /**
   * Gets a role persona for a particular path.
   *
   * @param pPath
   *     the path for the role
   * @return
   *     the role persona, or null if no role persona is
   *     available for the specified role path
   */
  public Persona getRolePersonaByPath(String pPath);
}

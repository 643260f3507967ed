package atg.userdirectory;

/**
 * A user in a user directory.
 */
public interface User extends OrganizationalEntity
{
  /** The login name */
  public String getLogin();

  /** The (hashed) password, or null if the account may not log in */
  public String getPassword();

  /** The first name */
  public String getFirstName();

  /** The last name */
  public String getLastName();

  /** The e-mail address */
  public String getEmailAddress();
}

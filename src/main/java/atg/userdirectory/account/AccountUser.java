package atg.userdirectory.account;

import atg.security.Account;
import atg.userdirectory.User;

/**
 * A user of the account user directory: a user account.
 */
class AccountUser
  extends AccountOrganizationalEntity
  implements User
{
  /** The account attribute holding the e-mail address */
  static final String EMAIL_ATTRIBUTE = "email";

  AccountUser (AccountUserDirectory pDirectory, Account pAccount)
  {
    super (pDirectory, pAccount);
  }

  String attribute (String pName)
  {
    // When the account manager names no attribute, the result is null and no lookup is made.
    return (pName == null) ? null : mAccount.getAttribute (pName);
  }

  public String getLogin ()
  {
    return mAccount.getAccountName ();
  }

  /** The hashed password; null for an account that cannot log in */
  public String getPassword ()
  {
    return attribute (mAccount.getAccountManager ().getPasswordAttribute ());
  }

  public String getFirstName ()
  {
    return attribute (mAccount.getAccountManager ().getFirstNameAttribute ());
  }

  public String getLastName ()
  {
    return attribute (mAccount.getAccountManager ().getLastNameAttribute ());
  }

  public String getEmailAddress ()
  {
    // The attribute name is fixed here, whereas the account manager names the other attributes.
    return attribute (EMAIL_ATTRIBUTE);
  }
}

package atg.security;

import atg.beans.PropertyNotFoundException;
import atg.repository.MutableRepositoryItem;

import java.util.Map;

/**
 * Keeps the last N (hashed) passwords of an account, so that a new password can be refused when
 * it repeats one of them.
 */
public interface PreviousNPasswordManager
{
  /** Returns true if previous passwords are kept and checked */
  public boolean isEnabled();

  /** The number of previous passwords kept */
  public int getPreviousN();

  /** Returns true if the clear text password is one of the current user's previous N passwords */
  public boolean previousPasswordsContains(String pClearTextPassword);

  /** As {@link #previousPasswordsContains(String)}, with parameters naming the user */
  public boolean previousPasswordsContains(String pClearTextPassword, Map pParams);

  /**
   * Records a new (hashed) password in the previous passwords property of an account item,
   * dropping the oldest beyond N.
   */
  public void updatePreviousPasswordsProperty(MutableRepositoryItem pItem, String pNewPassword)
    throws PropertyNotFoundException;
}

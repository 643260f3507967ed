package atg.security;

import atg.nucleus.GenericService;

/**
 * Base of the user authorities that run as Nucleus components. The name of the authority is
 * the <code>userAuthorityName</code> property, or the component's absolute name if unset.
 */
public abstract class GenericUserAuthority
  extends GenericService
  implements UserAuthority
{
  /** The configured name, if any. */
  private String mUserAuthorityName;

  public void setUserAuthorityName(String pName) {
    mUserAuthorityName = pName;
  }

  @Override
  public String getUserAuthorityName() {
    // Setting null restores the absolute-name default.
    if (mUserAuthorityName != null)
      return mUserAuthorityName;
    return getAbsoluteName();
  }

  @Override
  public abstract Persona getPersona(Object pId);
}

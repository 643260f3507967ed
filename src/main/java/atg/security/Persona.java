package atg.security;

import java.io.Serializable;

/**
 * An identity (a user, group or role) that a {@link UserAuthority} hands out.
 */
public interface Persona extends Serializable
{
  /**
   * Returns the name of this persona.
   */
  public String getName();

  /**
   * Returns the user authority this persona belongs to.
   */
  public UserAuthority getUserAuthority();
}

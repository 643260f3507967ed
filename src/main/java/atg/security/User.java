package atg.security;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A user as the security system sees it: the personae (identities such as
 * a login, a group or a role) that user authorities gave it when it logged
 * in. Access checks compare these personae with access control lists.
 */
public class User
  implements Serializable
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * A user is serialized with its personae, so every persona added must be serializable too.
   */
  static final long serialVersionUID = 1L;

  /**
   * A list keeps the order of addition that getPersonae promises. Duplicates are kept out by the
   * contains check in addPersona, which relies on Persona's equals.
   */
  List mPersonae = new ArrayList();

  /** Adds a persona to the user; a persona it has already is not added again */
  public synchronized void addPersona(Persona pPersona)
  {
    // A null persona is ignored, so the list never holds null.
    if (pPersona != null && !mPersonae.contains(pPersona))
      mPersonae.add(pPersona);
  }

  /** Removes a persona from the user */
  public synchronized void removePersona(Persona pPersona)
  {
    mPersonae.remove(pPersona);
  }

  /** Returns true if the user has the persona */
  public synchronized boolean hasPersona(Persona pPersona)
  {
    return pPersona != null && mPersonae.contains(pPersona);
  }

  /**
   * Returns the personae the user got from pAuthority, in the order they
   * were added; all its personae when pAuthority is null.
   */
  public synchronized Persona[] getPersonae(UserAuthority pAuthority)
  {
    List found = new ArrayList();
    for (int i = 0; i < mPersonae.size(); i++) {
      Persona persona = (Persona) mPersonae.get(i);
      // The authority is compared by identity, so a persona from an equal but different authority
      // object does not match.
      if (pAuthority == null || persona.getUserAuthority() == pAuthority)
        found.add(persona);
    }
    return (Persona[]) found.toArray(new Persona[found.size()]);
  }

  public synchronized String toString()
  {
    return "User" + mPersonae;
  }
}

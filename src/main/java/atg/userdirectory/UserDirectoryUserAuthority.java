package atg.userdirectory;

import atg.nucleus.ServiceMap;
import atg.security.GenericPersona;
import atg.security.GenericUserAuthority;
import atg.security.Persona;
import atg.security.UserAuthority;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A user authority whose personae are the principals (users, organizations and roles) of one or
 * more user directories. The directories are named by the keys of the <code>userDirectories</code>
 * service map.
 * <p>
 * A persona is named <code>directoryName/type/primaryKey</code>, type being <code>user</code>,
 * <code>organization</code> or <code>role</code>. Personae are cached by name until
 * {@link #invalidatePersona} drops them, so that a login sees the current roles and organizations
 * of a user.
 */
public class UserDirectoryUserAuthority extends GenericUserAuthority
{
  /** Separator between the parts of a persona name */
  public static final char SEPARATOR = '/';

  /**
   * These are the middle part of a persona name. getPersona(Object) maps them back to interface
   * classes, so the two must stay in step.
   */
  static final String TYPE_USER = "user";
  static final String TYPE_ORGANIZATION = "organization";
  static final String TYPE_ROLE = "role";

  //-------------------------------------
  // Property: userDirectories

  private ServiceMap mUserDirectories;

  /**
   * Sets the user directories this authority serves, keyed by directory name.
   */
  public void setUserDirectories(ServiceMap pUserDirectories) {
    mUserDirectories = pUserDirectories;
  }

  /**
   * Returns the user directories this authority serves, keyed by directory name.
   */
  public ServiceMap getUserDirectories() {
    return mUserDirectories;
  }

  /** Personae handed out, by name */
  private final Map<String, DirectoryPersona> mPersonae = new ConcurrentHashMap<String, DirectoryPersona>();

  //-------------------------------------

  /**
   * A persona standing for one principal of a user directory. Besides its own name it lists the
   * personae it also acts as: for a user or organization those of its effective principals (its
   * roles and the organizations it belongs to).
   */
  public static class DirectoryPersona extends GenericPersona
  {
    private final String mDirectoryName;
    /**
     * Not serialized, so a deserialized persona keeps its names but holds a null principal.
     */
    private final transient DirectoryPrincipal mPrincipal;
    private final List<Persona> mEffectivePersonae = new ArrayList<Persona>();

    DirectoryPersona(String pName, UserAuthority pAuthority, String pDirectoryName,
                     DirectoryPrincipal pPrincipal) {
      super(pName, pAuthority);
      mDirectoryName = pDirectoryName;
      mPrincipal = pPrincipal;
    }

    /** The name of the directory the principal lives in */
    public String getDirectoryName() {
      return mDirectoryName;
    }

    /** The directory principal this persona stands for */
    public DirectoryPrincipal getDirectoryPrincipal() {
      return mPrincipal;
    }

    /** The personae of the principal's roles and organizations */
    public Persona[] getEffectivePersonae() {
      return mEffectivePersonae.toArray(new Persona[mEffectivePersonae.size()]);
    }
  }

  //-------------------------------------

  static String typeOf(Class pType) {
    // User is tested before Organization and Role, so a type implementing several gets the first
    // match. typeOf(DirectoryPrincipal) keeps the same order, so both forms give one name.
    if (User.class.isAssignableFrom(pType))
      return TYPE_USER;
    if (Organization.class.isAssignableFrom(pType))
      return TYPE_ORGANIZATION;
    if (Role.class.isAssignableFrom(pType))
      return TYPE_ROLE;
    throw new IllegalArgumentException("not a user directory principal type: " + pType.getName());
  }

  static String typeOf(DirectoryPrincipal pPrincipal) {
    if (pPrincipal instanceof User)
      return TYPE_USER;
    if (pPrincipal instanceof Organization)
      return TYPE_ORGANIZATION;
    if (pPrincipal instanceof Role)
      return TYPE_ROLE;
    throw new IllegalArgumentException("not a user directory principal: " + pPrincipal);
  }

  /**
   * Returns the directory holding the given principal, or null if no served directory does.
   */
  String directoryNameOf(DirectoryPrincipal pPrincipal) {
    // Directories are matched by identity against the map values. A principal from a directory
    // instance that is not in the map gets no persona.
    if (mUserDirectories == null)
      return null;
    UserDirectory own = pPrincipal.getUserDirectory();
    Iterator names = mUserDirectories.keySet().iterator();
    while (names.hasNext()) {
      String name = (String) names.next();
      if (mUserDirectories.get(name) == own)
        return name;
    }
    return null;
  }

  /**
   * Returns the principal name part (the primary key) of a persona name made by this authority,
   * or the name itself if it is not one of ours.
   */
  public String getPrincipalName(String pPersonaName) {
    if (pPersonaName == null)
      return null;
    // Only the first two separators count. For example, "dir/user/jo/x" gives "jo/x", and a name
    // with fewer than two separators is returned whole.
    int first = pPersonaName.indexOf(SEPARATOR);
    int second = first < 0 ? -1 : pPersonaName.indexOf(SEPARATOR, first + 1);
    if (second < 0)
      return pPersonaName;
    return pPersonaName.substring(second + 1);
  }

  /**
   * Looks up the principal of the given type and primary key in the named directory.
   */
  DirectoryPrincipal findPrincipal(String pDirectoryName, String pType, Object pKey) {
    if (mUserDirectories == null || pDirectoryName == null)
      return null;
    UserDirectory directory = (UserDirectory) mUserDirectories.get(pDirectoryName);
    if (directory == null)
      return null;
    if (TYPE_USER.equals(pType))
      return directory.findUserByPrimaryKey(pKey);
    if (TYPE_ORGANIZATION.equals(pType))
      return directory.findOrganizationByPrimaryKey(pKey);
    if (TYPE_ROLE.equals(pType))
      return directory.findRoleByPrimaryKey(pKey);
    return null;
  }

  /**
   * Returns the persona of the principal of the given type and primary key in the named
   * directory, or null if there is no such principal.
   */
  public Persona getPersona(String pDirectoryName, Class pType, Object pKey) {
    String type = typeOf(pType);
    // The key is joined in its string form; for example, directory "acct", User and key 42 give
    // "acct/user/42". makePersona builds the same name, so the two formats must match.
    String name = pDirectoryName + SEPARATOR + type + SEPARATOR + pKey;
    // Two threads that miss the cache together may each build a persona; the later put wins.
    Persona cached = mPersonae.get(name);
    if (cached != null)
      return cached;
    DirectoryPrincipal principal = findPrincipal(pDirectoryName, type, pKey);
    // An unknown principal gives null, and nothing is cached.
    if (principal == null)
      return null;
    return makePersona(pDirectoryName, principal);
  }

  /**
   * Returns the persona of a directory principal, or null if the principal is in none of the
   * served directories.
   */
  public Persona getPersonaForPrincipal(DirectoryPrincipal pPrincipal) {
    if (pPrincipal == null)
      return null;
    String directoryName = directoryNameOf(pPrincipal);
    if (directoryName == null)
      return null;
    String name = directoryName + SEPARATOR + typeOf(pPrincipal) + SEPARATOR + pPrincipal.getPrimaryKey();
    Persona cached = mPersonae.get(name);
    if (cached != null)
      return cached;
    return makePersona(directoryName, pPrincipal);
  }

  /**
   * Builds (and caches) the persona of a principal with the personae of its effective
   * principals.
   */
  DirectoryPersona makePersona(String pDirectoryName, DirectoryPrincipal pPrincipal) {
    String name = pDirectoryName + SEPARATOR + typeOf(pPrincipal) + SEPARATOR + pPrincipal.getPrimaryKey();
    DirectoryPersona persona = new DirectoryPersona(name, this, pDirectoryName, pPrincipal);
    // Effective personae are new objects, neither looked up in nor added to the cache, so their
    // own effective lists stay empty.
    Collection effective = pPrincipal.getEffectivePrincipals();
    if (effective != null) {
      Iterator it = effective.iterator();
      while (it.hasNext()) {
        DirectoryPrincipal other = (DirectoryPrincipal) it.next();
        // Skips the principal itself, which its effective principals include.
        if (other == null || other.equals(pPrincipal))
          continue;
        persona.mEffectivePersonae.add(new DirectoryPersona(
          pDirectoryName + SEPARATOR + typeOf(other) + SEPARATOR + other.getPrimaryKey(),
          this, pDirectoryName, other));
      }
    }
    // Cached only after the effective list is complete.
    mPersonae.put(name, persona);
    return persona;
  }

  /**
   * Drops a persona from the cache, so the next lookup reads its principal afresh.
   */
  public void invalidatePersona(Persona pPersona) {
    // Removes the entry by name only; personae already handed out keep their old effective lists.
    if (pPersona != null)
      mPersonae.remove(pPersona.getName());
  }

  /**
   * Returns the persona named <code>directoryName/type/primaryKey</code>.
   */
  @Override
  public Persona getPersona(Object pId) {
    if (!(pId instanceof String))
      return null;
    String id = (String) pId;
    // A name with fewer than two separators, or with an unknown type, gives null here, whereas the
    // Class form throws on a type it does not know.
    int first = id.indexOf(SEPARATOR);
    int second = first < 0 ? -1 : id.indexOf(SEPARATOR, first + 1);
    if (second < 0)
      return null;
    String type = id.substring(first + 1, second);
    Class cls = TYPE_USER.equals(type) ? User.class
      : TYPE_ORGANIZATION.equals(type) ? Organization.class
      : TYPE_ROLE.equals(type) ? Role.class : null;
    if (cls == null)
      return null;
    // The primary key is passed on as a String.
    return getPersona(id.substring(0, first), cls, id.substring(second + 1));
  }
}

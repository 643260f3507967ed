package atg.security;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A list of access control entries. In string form the entries are separated by
 * <code>;</code>; an entry <code>persona:right,right</code> grants the rights to the persona,
 * and <code>deny{persona:right,right}</code> denies them. Persona names are looked up in the
 * user authority of a {@link SecurityContext}, right names in its access right map (the
 * standard rights if it has none). A denial wins over a grant.
 */
public class AccessControlList implements Serializable {
  static final long serialVersionUID = 1L;

  /** An empty list that cannot be changed. */
  public static final AccessControlList EMPTY = new AccessControlList();
  static {
    // Set in the static block. setReadOnly(false) on EMPTY throws, so it stays read-only.
    EMPTY.setReadOnly(true);
  }

  /** checkAccess result: no entry applies. */
  public static final int NO_DECISION = 0;
  /** checkAccess result: an entry grants the right. */
  public static final int GRANTED = 1;
  /** checkAccess result: an entry denies the right. */
  public static final int DENIED = 2;

  private final List mEntries = new ArrayList();
  private boolean mReadOnly;

  public AccessControlList() {
  }

  /** A changeable copy of another list. */
  public AccessControlList(AccessControlList pOther) {
    // Entries are shared, not copied. The copy starts out changeable even if pOther was read-only.
    if (pOther != null)
      mEntries.addAll(pOther.mEntries);
  }

  public boolean isReadOnly() { return mReadOnly; }

  public void setReadOnly(boolean pReadOnly) {
    if (!pReadOnly && this == EMPTY)
      throw new UnsupportedOperationException("AccessControlList.EMPTY");
    mReadOnly = pReadOnly;
  }

  public synchronized AccessControlEntry[] getEntries() {
    return (AccessControlEntry[])mEntries.toArray(new AccessControlEntry[mEntries.size()]);
  }

  /** Adds an entry; fails on a read-only list. */
  public synchronized void addEntry(AccessControlEntry pEntry) throws InvalidAccessControlListException {
    if (mReadOnly)
      throw new InvalidAccessControlListException("read-only");
    mEntries.add(pEntry);
  }

  /** Grants rights to a persona. */
  public void grant(Persona pPersona, AccessRight[] pRights) throws InvalidAccessControlListException {
    addEntry(new AccessControlEntry(pPersona, pRights, true));
  }

  /** Denies rights to a persona. */
  public void deny(Persona pPersona, AccessRight[] pRights) throws InvalidAccessControlListException {
    addEntry(new AccessControlEntry(pPersona, pRights, false));
  }

  /**
   * Whether the user has the right by this list: {@link #DENIED} if an entry for one of the
   * user's personae denies it, else {@link #GRANTED} if one grants it, else {@link #NO_DECISION}.
   */
  public synchronized int checkAccess(User pUser, AccessRight pRight) {
    // A null user gets no decision from any entry.
    if (pUser == null)
      return NO_DECISION;
    int result = NO_DECISION;
    for (int i = 0; i < mEntries.size(); i++) {
      AccessControlEntry e = (AccessControlEntry)mEntries.get(i);
      // A denial returns at once, wherever it sits in the list. A grant is only remembered, so any
      // later denial still wins.
      if (e.appliesTo(pRight) && pUser.hasPersona(e.getPersona())) {
        if (!e.isGrant())
          return DENIED;
        result = GRANTED;
      }
    }
    return result;
  }

  @Override
  public synchronized String toString() {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < mEntries.size(); i++) {
      if (i > 0)
        sb.append(';');
      sb.append(mEntries.get(i));
    }
    return sb.toString();
  }

  /** Reads a list; any bad entry fails the whole parse. */
  public static AccessControlList parse(String pAcl, SecurityContext pContext) throws SecurityException {
    return parse(pAcl, pContext, false);
  }

  /**
   * Reads a list. With <code>pSkipInvalid</code> an entry naming an unknown persona or right is
   * left out instead of failing the parse; a malformed entry always fails.
   */
  public static AccessControlList parse(String pAcl, SecurityContext pContext, boolean pSkipInvalid)
    throws SecurityException
  {
    AccessControlList acl = new AccessControlList();
    if (pAcl == null)
      return acl;
    UserAuthority authority = (pContext == null) ? null : pContext.getUserAuthority();
    Map rights = (pContext == null || pContext.getAccessRightsMap() == null)
      ? StandardAccessRights.MAP : pContext.getAccessRightsMap();
    // Empty pieces, such as after a trailing ';' or in ";;", are skipped below.
    String[] entries = pAcl.split(";");
    for (int i = 0; i < entries.length; i++) {
      String entry = entries[i].trim();
      if (entry.length() == 0)
        continue;
      boolean grant = true;
      // "grant{...}" is also accepted, as well as the "deny{...}" form that toString() writes.
      if (entry.startsWith("deny{") || entry.startsWith("grant{")) {
        if (!entry.endsWith("}"))
          throw new InvalidAccessControlEntryException(entry);
        grant = entry.startsWith("grant{");
        entry = entry.substring(entry.indexOf('{') + 1, entry.length() - 1).trim();
      }
      // The last ':' is used, so a persona name may itself contain ':', but a right name may not.
      // "deny{ a:b : read , write }" denies read and write to "a:b".
      int colon = entry.lastIndexOf(':');
      // A missing persona or an empty rights part is malformed and fails even with pSkipInvalid.
      if (colon <= 0 || colon == entry.length() - 1)
        throw new InvalidAccessControlEntryException(entries[i]);
      try {
        String personaName = entry.substring(0, colon).trim();
        // Without a user authority no persona can be found. With pSkipInvalid every entry is then
        // dropped.
        Persona persona = (authority == null) ? null : authority.getPersona(personaName);
        if (persona == null)
          throw new InvalidPersonaException(personaName);
        String[] names = entry.substring(colon + 1).split(",");
        AccessRight[] list = new AccessRight[names.length];
        for (int r = 0; r < names.length; r++) {
          list[r] = (AccessRight)rights.get(names[r].trim());
          if (list[r] == null)
            throw new InvalidAccessRightException(names[r].trim());
        }
        // This cannot fail for being read-only, since acl is new and changeable.
        acl.addEntry(new AccessControlEntry(persona, list, grant));
      } catch (InvalidPersonaException ex) {
        if (!pSkipInvalid)
          throw ex;
      } catch (InvalidAccessRightException ex) {
        if (!pSkipInvalid)
          throw ex;
      }
    }
    return acl;
  }
}

package atg.security;

import java.io.Serializable;

/**
 * One entry of an {@link AccessControlList}: access rights granted to, or denied to, a persona.
 */
public class AccessControlEntry implements Serializable {
  static final long serialVersionUID = 1L;

  private final Persona mPersona;
  private final AccessRight[] mAccessRights;
  private final boolean mGrant;

  public AccessControlEntry(Persona pPersona, AccessRight[] pAccessRights, boolean pGrant) {
    mPersona = pPersona;
    // Cloned here and in getAccessRights(), so a caller's array cannot change the entry.
    mAccessRights = pAccessRights.clone();
    mGrant = pGrant;
  }

  public Persona getPersona() { return mPersona; }

  public AccessRight[] getAccessRights() { return mAccessRights.clone(); }

  /** True if the rights are granted, false if they are denied. */
  public boolean isGrant() { return mGrant; }

  /** Whether this entry names the right. */
  public boolean appliesTo(AccessRight pRight) {
    // With an empty rights array, the entry applies to no right.
    for (int i = 0; i < mAccessRights.length; i++)
      if (mAccessRights[i].equals(pRight))
        return true;
    return false;
  }

  /** The entry in the form {@link AccessControlList#parse} reads. */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Only a denial is wrapped. A grant is written as bare "persona:rights", which parse() reads
    // as a grant.
    if (!mGrant)
      sb.append("deny{");
    sb.append(mPersona.getName()).append(':');
    for (int i = 0; i < mAccessRights.length; i++) {
      if (i > 0)
        sb.append(',');
      sb.append(mAccessRights[i].getName());
    }
    if (!mGrant)
      sb.append('}');
    return sb.toString();
  }
}

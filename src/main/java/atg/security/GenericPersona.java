package atg.security;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A persona that is a name within a user authority. When serialized, the authority travels
 * through {@link SerializedUserAuthority}, so a persona sent to another process still answers
 * for its authority (over RMI).
 */
public class GenericPersona implements Persona {
  static final long serialVersionUID = 1L;

  private String mName;
  /**
   * Not written by default serialization; writeObject and readObject carry it through
   * SerializedUserAuthority.
   */
  private transient UserAuthority mUserAuthority;

  public GenericPersona(String pName, UserAuthority pUserAuthority) {
    mName = pName;
    mUserAuthority = pUserAuthority;
  }

  @Override
  public String getName() {
    return mName;
  }

  @Override
  public UserAuthority getUserAuthority() {
    return mUserAuthority;
  }

  /** Two personae are equal if they have the same name in authorities of the same name. */
  @Override
  public boolean equals(Object pOther) {
    if (!(pOther instanceof Persona))
      return false;
    Persona other = (Persona)pOther;
    if (!mName.equals(other.getName()))
      return false;
    UserAuthority ua = other.getUserAuthority();
    // The same instance, or both null, counts as equal.
    if (ua == mUserAuthority)
      return true;
    if (ua == null || mUserAuthority == null)
      return false;
    String name = mUserAuthority.getUserAuthorityName();
    return (name == null) ? ua.getUserAuthorityName() == null
                          : name.equals(ua.getUserAuthorityName());
  }

  @Override
  public int hashCode() {
    // Uses the name only, which matches equals, since equal personae always have equal names.
    return mName.hashCode();
  }

  @Override
  public String toString() {
    return mName;
  }

  private void writeObject(ObjectOutputStream pOut) throws IOException {
    // The authority is written after the default fields, and readObject reads them back in this
    // same order.
    pOut.defaultWriteObject();
    SerializedUserAuthority.write(pOut, mUserAuthority);
  }

  private void readObject(ObjectInputStream pIn) throws IOException, ClassNotFoundException {
    pIn.defaultReadObject();
    mUserAuthority = SerializedUserAuthority.read(pIn);
  }
}

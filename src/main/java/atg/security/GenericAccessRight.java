package atg.security;

/**
 * An access right given by its name. Two rights are equal when their
 * names are.
 */
public class GenericAccessRight
  implements AccessRight
{
  public static String CLASS_VERSION = "$Id$";

  static final long serialVersionUID = 1L;

  String mName;
  String mDisplayName;
  String mDescription;

  /** A right whose display name is its name */
  public GenericAccessRight(String pName)
  {
    this(pName, pName, null);
  }

  public GenericAccessRight(String pName, String pDisplayName, String pDescription)
  {
    mName = pName;
    // A null display name falls back to the name.
    mDisplayName = (pDisplayName == null) ? pName : pDisplayName;
    mDescription = pDescription;
  }

  public String getName() { return mName; }
  public String getDisplayName() { return mDisplayName; }
  public String getDescription() { return mDescription; }

  public boolean equals(Object pOther)
  {
    if (pOther == this)
      return true;
    // Any AccessRight with the same name is equal, whatever its class. This is what
    // AccessControlEntry.appliesTo relies on.
    if (!(pOther instanceof AccessRight))
      return false;
    String name = ((AccessRight) pOther).getName();
    return (mName == null) ? name == null : mName.equals(name);
  }

  public int hashCode()
  {
    // Hashes by name only, to agree with equals().
    return (mName == null) ? 0 : mName.hashCode();
  }

  public String toString()
  {
    return mName;
  }
}

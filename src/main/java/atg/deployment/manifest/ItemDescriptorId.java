package atg.deployment.manifest;

import java.io.Serializable;

/**
 * The name of an item descriptor in a manifest: the Nucleus name of its
 * repository and the descriptor's name. The symbol table of a manifest
 * gives each one a short code.
 */
public class ItemDescriptorId
  implements Serializable
{
  static final long serialVersionUID = 1L;

  String mRepositoryName;
  String mDescriptorName;

  public ItemDescriptorId(String pRepositoryName, String pDescriptorName)
  {
    mRepositoryName = pRepositoryName;
    mDescriptorName = pDescriptorName;
  }

  public String getRepositoryName() { return mRepositoryName; }

  public String getDescriptorName() { return mDescriptorName; }

  public boolean equals(Object pOther)
  {
    if (!(pOther instanceof ItemDescriptorId)) return false;
    ItemDescriptorId other = (ItemDescriptorId) pOther;
    // Both names must be non-null, since equals and hashCode call methods on them.
    return mRepositoryName.equals(other.mRepositoryName) && mDescriptorName.equals(other.mDescriptorName);
  }

  public int hashCode()
  {
    // Uses both names, like equals, so equal ids hash alike.
    return mRepositoryName.hashCode() * 31 + mDescriptorName.hashCode();
  }

  public String toString()
  {
    return mRepositoryName + ":" + mDescriptorName;
  }
}

package atg.adapter.gsa;

import atg.nucleus.Nucleus;

import java.io.Serializable;

/**
 * The key under which an item of a SQL repository of cache-mode "locked"
 * is locked in the lock manager (and, through it, the lock server shared
 * by servers): the Nucleus name of the repository, the name of the base
 * item descriptor (so that every subtype of an item locks the same key)
 * and the item id. While this server owns the key it may keep the item
 * cached; when it gives the ownership up (another server takes the lock to
 * change the item) the item is dropped from the caches here.
 */
public class LockKey
  implements Serializable
{
  /**
   * Kept fixed so that a key serialized on one server deserializes on another with this class.
   */
  static final long serialVersionUID = 5264129843015629174L;

  String mRepositoryName;
  String mItemDescriptorName;
  String mId;

  /** The key of item pId of pItemDescriptorName in the repository of Nucleus name pRepositoryName */
  public LockKey(String pRepositoryName, String pItemDescriptorName, String pId)
  {
    mRepositoryName = pRepositoryName;
    mItemDescriptorName = pItemDescriptorName;
    mId = pId;
  }

  public String getRepositoryName() { return mRepositoryName; }
  public String getItemDescriptorName() { return mItemDescriptorName; }
  public String getId() { return mId; }

  /**
   * Drops the item from the caches of its repository in pNucleus (the
   * Nucleus of the lock manager that gave the ownership up).
   */
  public void ownershipReleased(Nucleus pNucleus)
  {
    Object r = (pNucleus == null) ? null : pNucleus.resolveName(mRepositoryName);
    GSAItemDescriptor desc = (r instanceof GSARepository) ? ((GSARepository) r).getGSAItemDescriptor(mItemDescriptorName) : null;
    // Nothing happens when the Nucleus is null, the name is not a GSARepository, or the item
    // descriptor is unknown.
    if (desc != null) desc.removeItemFromCache(mId, false, false);
  }

  public boolean equals(Object pOther)
  {
    if (!(pOther instanceof LockKey)) return false;
    LockKey o = (LockKey) pOther;
    // All three fields of this key must be non-null, or this throws NullPointerException.
    return mId.equals(o.mId) && mItemDescriptorName.equals(o.mItemDescriptorName) && mRepositoryName.equals(o.mRepositoryName);
  }

  /**
   * The repository name is left out of the hash. Equal keys still hash alike, while keys differing
   * only by repository collide.
   */
  public int hashCode() { return mId.hashCode() ^ mItemDescriptorName.hashCode(); }

  public String toString() { return "LockKey(" + mRepositoryName + ":" + mItemDescriptorName + ":" + mId + ")"; }
}

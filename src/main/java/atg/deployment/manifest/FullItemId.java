package atg.deployment.manifest;

import java.io.Serializable;

/**
 * The id of an item in a manifest: the code of its item descriptor (in the
 * manifest's symbol table of ItemDescriptorIds), the code of the base
 * descriptor of the item's type hierarchy (-1 when it is the descriptor
 * itself) and the item's repository id. Two ids are equal when they name
 * the same item of the same base type, whichever descriptor of the
 * hierarchy names it, so a reference made through a base type matches the
 * item added through its own type.
 */
public class FullItemId
  implements Serializable
{
  static final long serialVersionUID = 1L;

  int mDescriptorCode;
  /**
   * -1 means the descriptor is its own base, and getBaseDescriptorCode then answers
   * mDescriptorCode.
   */
  int mBaseDescriptorCode = -1;
  String mItemId;

  public FullItemId(int pDescriptorCode, String pItemId)
  {
    mDescriptorCode = pDescriptorCode;
    mItemId = pItemId;
  }

  public FullItemId(int pDescriptorCode, int pBaseDescriptorCode, String pItemId)
  {
    this(pDescriptorCode, pItemId);
    mBaseDescriptorCode = pBaseDescriptorCode;
  }

  public int getDescriptorCode() { return mDescriptorCode; }

  /** The code of the base descriptor of the item's type */
  public int getBaseDescriptorCode() { return (mBaseDescriptorCode == -1) ? mDescriptorCode : mBaseDescriptorCode; }

  public String getItemId() { return mItemId; }

  public boolean equals(Object pOther)
  {
    if (!(pOther instanceof FullItemId)) return false;
    FullItemId other = (FullItemId) pOther;
    // mDescriptorCode is not compared. Example: FullItemId(3, "x") equals FullItemId(5, 3, "x"),
    // since both have base 3.
    return getBaseDescriptorCode() == other.getBaseDescriptorCode() && mItemId.equals(other.mItemId);
  }

  public int hashCode()
  {
    // Built from the same base code and id as equals, so equal ids hash alike.
    return getBaseDescriptorCode() * 31 + mItemId.hashCode();
  }

  public String toString()
  {
    // Shows mDescriptorCode, so two equal ids may print differently.
    return mDescriptorCode + "$" + mItemId;
  }
}

package atg.repository.query;

import atg.repository.ItemDescriptorImpl;
import atg.repository.PropertiesChangedEvent;

/**
 * A dependency on one item, by id: only a change of that item affects it.
 * With a null id it depends on any item of the descriptor, and subclasses
 * decide with {@link #idsMatch}.
 */
public class IdQueryDependency extends QueryDependency
{
  public static String CLASS_VERSION =
    "$Id$";

  String mId;

  public IdQueryDependency(ItemDescriptorImpl pItemDescriptor, String pId) {
    super(pItemDescriptor);
    mId = pId;
  }

  public IdQueryDependency(ItemDescriptorImpl pItemDescriptor) {
    this(pItemDescriptor, null);
  }

  /** Returns the id depended on, or null */
  public String getId() { return mId; }

  /**
   * A null id matches a change to any item of the descriptor.
   */
  public boolean idsMatch(PropertiesChangedEvent pEvent) {
    return mId == null || mId.equals(pEvent.getRepositoryId());
  }

  public boolean equals(Object pObject) {
    // The cast is only reached when super.equals is true, so super.equals must return false for
    // anything that is not an IdQueryDependency.
    return super.equals(pObject) && eq(mId, ((IdQueryDependency) pObject).mId);
  }

  public int hashCode() {
    // Consistent with equals: the superclass hash is combined with the id's hash, and a null id
    // adds 0.
    return super.hashCode() * 31 + (mId == null ? 0 : mId.hashCode());
  }

  public String toString() {
    return super.toString() + "[" + mId + "]";
  }
}

package atg.diff.repository;

import atg.diff.AbstractChangeFinder;
import atg.diff.Change;
import atg.diff.ChangeFinder;
import atg.diff.Changes;
import atg.diff.Replacement;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;

/**
 * Finds the change between two references to repository items: none if
 * both refer to the same item, else a {@link Replacement} of the one item
 * by the other. Items are never compared property by property here. A
 * pair of which neither is a repository item is left to the next finder;
 * a repository item against a null reference is a replacement.
 */
public class ItemReplacementFinder extends AbstractChangeFinder
{
  /**
   * Returns the change between the two item references, or null if
   * neither is a repository item or the other value is not one either.
   */
  public Change difference(Object pSource, Object pTarget, ChangeFinder pChangeFinder)
  {
    boolean sourceItem = pSource instanceof RepositoryItem;
    boolean targetItem = pTarget instanceof RepositoryItem;
    // When neither value is an item, including two nulls, the pair is left to the next finder.
    if (!(sourceItem || targetItem))
      return null;
    // Only null may stand against an item. An item against any other non-item value is passed on
    // as well.
    if ((!sourceItem && pSource != null) || (!targetItem && pTarget != null))
      return null;
    // Each side is now an item or null, so the casts cannot fail.
    if (isSameItem((RepositoryItem)pSource, (RepositoryItem)pTarget))
      return Changes.EMPTY_CHANGE;
    return new Replacement(pSource, pTarget);
  }

  /**
   * Returns true if both refer to one item: the same object, or equal
   * objects, or items with the same id and item type in the same
   * repository.
   */
  protected boolean isSameItem(RepositoryItem pSource, RepositoryItem pTarget)
  {
    // When only one side is null, the items differ.
    if (pSource == null || pTarget == null)
      return pSource == pTarget;
    if (pSource.equals(pTarget))
      return true;
    // Separate objects can stand for one stored item. They match when they have the same id, the
    // same repository object and the same descriptor name. A null id never matches.
    String id = pSource.getRepositoryId();
    if (id == null || !id.equals(pTarget.getRepositoryId()) ||
        pSource.getRepository() != pTarget.getRepository())
      return false;
    try {
      return pSource.getItemDescriptor().getItemDescriptorName().equals(
        pTarget.getItemDescriptor().getItemDescriptorName());
    }
    catch (RepositoryException exc) {
      // If a descriptor cannot be read, the items count as different, so the result is a
      // replacement.
      return false;
    }
  }
}

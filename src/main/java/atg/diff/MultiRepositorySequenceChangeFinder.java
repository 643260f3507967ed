package atg.diff;

import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;

import java.util.Arrays;

/**
 * A sequence change finder for sequences whose elements may be repository
 * items of different repositories (such as the same asset in two
 * repositories): two items are alike when they have the same repository
 * id and item type, whichever repository they come from. Other elements
 * are compared as by the plain sequence finder.
 */
public class MultiRepositorySequenceChangeFinder extends SequenceChangeFinder
{
  /**
   * Returns true if the two elements are alike; repository items by id
   * and item type.
   */
  protected boolean isAlike(Object pSourceElement, Object pTargetElement)
  {
    // Only when both are items; an item against a non-item falls back to the plain comparison.
    if (pSourceElement instanceof RepositoryItem && pTargetElement instanceof RepositoryItem)
      return itemKey((RepositoryItem)pSourceElement).equals(itemKey((RepositoryItem)pTargetElement));
    return super.isAlike(pSourceElement, pTargetElement);
  }

  /**
   * Returns the key naming an item in any repository: its item type and id,
   * or the item itself if it has no id.
   */
  static Object itemKey(RepositoryItem pItem)
  {
    String id = pItem.getRepositoryId();
    // Without an id the item is its own key, so it matches only itself.
    if (id == null)
      return pItem;
    try {
      // A two-element list gives equals and hashCode over type and id together.
      return Arrays.asList(pItem.getItemDescriptor().getItemDescriptorName(), id);
    }
    catch (RepositoryException exc) {
      // Items whose type cannot be read match one another by id alone, with null in the type slot.
      return Arrays.asList(null, id);
    }
  }
}

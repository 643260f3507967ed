package atg.diff;

import atg.repository.RepositoryItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A set change finder for sets whose elements may be repository items of
 * different repositories: an item is in both sets when the other set
 * holds an item with the same repository id and item type, whichever
 * repository it comes from. Other elements are compared with equals.
 */
public class MultiRepositorySetChangeFinder extends SetChangeFinder
{
  /**
   * Returns the changes from the pSource set to the pTarget set, or null
   * if either is not a set.
   */
  public Change difference(Object pSource, Object pTarget, ChangeFinder pChangeFinder)
  {
    if (!(pSource instanceof Set) || !(pTarget instanceof Set))
      return null;
    // Keyed by item type and id, so items from two repositories with the same key count as one
    // element.
    Map source = byKey((Set)pSource);
    Map target = byKey((Set)pTarget);
    List changes = new ArrayList();
    for (Iterator i = source.entrySet().iterator(); i.hasNext(); ) {
      Map.Entry entry = (Map.Entry)i.next();
      if (!target.containsKey(entry.getKey()))
        changes.add(new SetElementChange(entry.getValue(), false));
    }
    for (Iterator i = target.entrySet().iterator(); i.hasNext(); ) {
      Map.Entry entry = (Map.Entry)i.next();
      if (!source.containsKey(entry.getKey()))
        changes.add(new SetElementChange(entry.getValue(), true));
    }
    // Removals come first, then additions; elements present in both sets are not differenced any
    // further.
    return changes.isEmpty() ? Changes.EMPTY_CHANGE : new MergedChangeList(changes);
  }

  /**
   * Returns the elements of the set by their keys: repository items by
   * item type and id, others by themselves.
   */
  private Map byKey(Set pSet)
  {
    // LinkedHashMap keeps the set's iteration order, so changes follow it.
    Map elements = new LinkedHashMap();
    for (Iterator i = pSet.iterator(); i.hasNext(); ) {
      Object element = i.next();
      Object key = (element instanceof RepositoryItem) ?
        MultiRepositorySequenceChangeFinder.itemKey((RepositoryItem)element) : element;
      // Elements sharing a key collapse to one: the later element is kept, at the position of the
      // first.
      elements.put(key, element);
    }
    return elements;
  }
}

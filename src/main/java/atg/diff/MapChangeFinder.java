package atg.diff;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Finds the changes between two maps: entries removed
 * ({@link MapEntryDeletion}), entries whose value changed
 * ({@link MapEntryChange}, the value change found by the nested finder)
 * and entries added ({@link MapEntryAddition}), gathered in a
 * {@link MergedChangeList}; alike maps give an empty change. Any other
 * pair of objects is left to the next finder.
 */
public class MapChangeFinder extends AbstractChangeFinder
{
  /**
   * Returns the changes from the pSource map to the pTarget map, or null
   * if either is not a map.
   */
  public Change difference(Object pSource, Object pTarget, ChangeFinder pChangeFinder)
  {
    // Both sides must be maps; a map against a list is left to the next finder.
    if (!(pSource instanceof Map) || !(pTarget instanceof Map))
      return null;
    Map source = (Map)pSource;
    Map target = (Map)pTarget;
    List changes = new ArrayList();
    for (Iterator i = source.entrySet().iterator(); i.hasNext(); ) {
      Map.Entry entry = (Map.Entry)i.next();
      Object key = entry.getKey();
      // containsKey rather than get, so a key mapped to null still counts as present.
      if (!target.containsKey(key)) {
        changes.add(new MapEntryDeletion(key, entry.getValue()));
      }
      else {
        // A null change, where no finder handled the two values, counts as no difference, as does
        // an empty one.
        Change change = pChangeFinder.difference(entry.getValue(), target.get(key), pChangeFinder);
        if (change != null && !change.isEmpty())
          changes.add(new MapEntryChange(key, change));
      }
    }
    for (Iterator i = target.entrySet().iterator(); i.hasNext(); ) {
      Map.Entry entry = (Map.Entry)i.next();
      if (!source.containsKey(entry.getKey()))
        changes.add(new MapEntryAddition(entry.getKey(), entry.getValue()));
    }
    // Deletions and value changes come first in source order, then additions in target order.
    return changes.isEmpty() ? Changes.EMPTY_CHANGE : new MergedChangeList(changes);
  }
}

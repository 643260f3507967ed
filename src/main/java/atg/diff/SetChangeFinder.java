package atg.diff;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Finds the changes between two sets: the elements removed, then the
 * elements added, as {@link SetElementChange}s gathered in a
 * {@link MergedChangeList}; alike sets give an empty change. Any other
 * pair of objects is left to the next finder.
 */
public class SetChangeFinder extends AbstractChangeFinder
{
  /**
   * Returns the changes from the pSource set to the pTarget set, or null
   * if either is not a set.
   */
  public Change difference(Object pSource, Object pTarget, ChangeFinder pChangeFinder)
  {
    // Both values must be sets. A set against a list is passed on to the next finder.
    if (!(pSource instanceof Set) || !(pTarget instanceof Set))
      return null;
    Set source = (Set)pSource;
    Set target = (Set)pTarget;
    List changes = new ArrayList();
    // Membership uses the other set's contains, so each set's own equality rules apply. Removals
    // come before additions, each in the set's iteration order.
    for (Iterator i = source.iterator(); i.hasNext(); ) {
      Object element = i.next();
      if (!target.contains(element))
        changes.add(new SetElementChange(element, false));
    }
    for (Iterator i = target.iterator(); i.hasNext(); ) {
      Object element = i.next();
      if (!source.contains(element))
        changes.add(new SetElementChange(element, true));
    }
    return changes.isEmpty() ? Changes.EMPTY_CHANGE : new MergedChangeList(changes);
  }
}

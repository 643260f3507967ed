package atg.deployment.manifest;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Orders the entries 0 to n-1 of a manifest so that every entry comes
 * after the entries it depends on (its references). Among entries that
 * are free to go, the lowest index goes first; a cycle of dependencies is
 * broken at its lowest index.
 */
public class DependencySorter
{
  int mCount;
  /** mDependents[i]: the entries that depend on entry i */
  List[] mDependents;
  /** mDependencies[i]: how many entries entry i depends on */
  int[] mDependencies;

  public DependencySorter(int pCount)
  {
    mCount = pCount;
    mDependents = new List[pCount];
    mDependencies = new int[pCount];
  }

  /** Records that entry pEntry depends on entry pDependency */
  public void add(int pEntry, int pDependency)
  {
    // A self-dependency is ignored; otherwise the entry could never become free.
    if (pEntry == pDependency) return;
    if (mDependents[pDependency] == null) mDependents[pDependency] = new ArrayList();
    mDependents[pDependency].add(Integer.valueOf(pEntry));
    // Adding the same pair twice counts it twice, and sort counts it down twice, so the two cancel
    // out.
    mDependencies[pEntry]++;
  }

  /** Returns the entry indexes in dependency order */
  public int[] sort()
  {
    int[] order = new int[mCount];
    // The counts are copied, so sort can be called again with the same result.
    int[] remaining = mDependencies.clone();
    boolean[] placed = new boolean[mCount];
    // TreeSets keep both sets in index order, so first() is the lowest entry. Example: if 0 and 1
    // depend on each other and 2 on nothing, the order is 2, 0, 1.
    TreeSet ready = new TreeSet();
    TreeSet waiting = new TreeSet();
    for (int i = 0; i < mCount; i++)
      (remaining[i] == 0 ? ready : waiting).add(Integer.valueOf(i));
    for (int n = 0; n < mCount; n++) {
      // with none free to go, the rest is cyclic: take its lowest entry
      Integer next = (Integer) (ready.isEmpty() ? waiting.first() : ready.first());
      ready.remove(next);
      waiting.remove(next);
      int entry = next.intValue();
      placed[entry] = true;
      order[n] = entry;
      List dependents = mDependents[entry];
      for (int d = 0; dependents != null && d < dependents.size(); d++) {
        Integer dep = (Integer) dependents.get(d);
        // An entry already placed to break a cycle is not counted down or made ready again.
        if (!placed[dep.intValue()] && --remaining[dep.intValue()] == 0) {
          waiting.remove(dep);
          ready.add(dep);
        }
      }
    }
    return order;
  }
}

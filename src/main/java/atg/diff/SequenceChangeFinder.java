package atg.diff;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Finds the changes between two sequences (lists or arrays, of objects or
 * primitives). The changes are the runs outside a longest common
 * subsequence of the two, as {@link SequenceRangeChange}s in ascending
 * source order, gathered in a {@link MergedChangeList}; alike sequences
 * give an empty change. Elements are compared with equals (arrays by
 * content). Any other pair of objects is left to the next finder.
 * <p>
 * The common subsequence is found by dynamic programming over the part
 * between the common head and tail, so time and memory grow with the
 * product of the lengths of that part.
 */
public class SequenceChangeFinder extends AbstractChangeFinder
{
  /**
   * Returns the changes from the pSource sequence to the pTarget sequence,
   * or null if either is not a sequence.
   */
  public Change difference(Object pSource, Object pTarget, ChangeFinder pChangeFinder)
  {
    // Arrays are copied into a list of their boxed elements, so object and primitive arrays take
    // the same path as lists.
    List source = asList(pSource);
    List target = asList(pTarget);
    if (source == null || target == null)
      return null;
    // An empty list means the sequences are alike, so the shared empty change is returned rather
    // than an empty merged list.
    List changes = findChanges(source, target);
    return changes.isEmpty() ? Changes.EMPTY_CHANGE : new MergedChangeList(changes);
  }

  /**
   * Returns the object as a list, or null if it is not a list or an array.
   */
  protected List asList(Object pObject)
  {
    if (pObject instanceof List)
      return (List)pObject;
    if (pObject != null && pObject.getClass().isArray()) {
      int length = Array.getLength(pObject);
      List list = new ArrayList(length);
      for (int i = 0; i < length; i++)
        list.add(Array.get(pObject, i));
      return list;
    }
    return null;
  }

  /**
   * Returns true if the two elements are alike.
   */
  protected boolean isAlike(Object pSourceElement, Object pTargetElement)
  {
    // deepEquals compares nested arrays by content, and null is alike only to null.
    return Objects.deepEquals(pSourceElement, pTargetElement);
  }

  /**
   * Returns the range changes from pSource to pTarget, in ascending
   * source order.
   */
  List findChanges(List pSource, List pTarget)
  {
    int n = pSource.size();
    int m = pTarget.size();
    // The common head and tail are trimmed first so the table only covers the differing middle.
    // For example, [a,b,c,d] against [a,x,c,d] gives head 1, tail 2 and a 1 by 1 table.
    int head = 0;
    while (head < n && head < m && isAlike(pSource.get(head), pTarget.get(head)))
      head++;
    int tail = 0;
    // The bounds leave out the head, so head and tail never overlap. For example, [a,a] against
    // [a] gives head 1 and tail 0.
    while (tail < n - head && tail < m - head &&
           isAlike(pSource.get(n - 1 - tail), pTarget.get(m - 1 - tail)))
      tail++;
    int sn = n - head - tail;
    int tn = m - head - tail;

    // lcs[i][j]: length of the longest common subsequence of the middle
    // parts from source index i and target index j on
    int[][] lcs = new int[sn + 1][tn + 1];
    // The table is filled from the end because each cell reads the row below and the column to its
    // right. The extra last row and column stay 0 for the empty suffixes.
    for (int i = sn - 1; i >= 0; i--) {
      for (int j = tn - 1; j >= 0; j--) {
        if (isAlike(pSource.get(head + i), pTarget.get(head + j)))
          lcs[i][j] = lcs[i + 1][j + 1] + 1;
        else
          lcs[i][j] = Math.max(lcs[i + 1][j], lcs[i][j + 1]);
      }
    }

    List changes = new ArrayList();
    int i = 0;
    int j = 0;
    int runSource = -1;
    int runTarget = -1;
    while (i < sn || j < tn) {
      // A pair counts as a match only when it lies on a longest common subsequence. An alike pair
      // off that path is treated as part of a change.
      boolean match = i < sn && j < tn &&
        isAlike(pSource.get(head + i), pTarget.get(head + j)) &&
        lcs[i][j] == lcs[i + 1][j + 1] + 1;
      if (match) {
        if (runSource >= 0) {
          changes.add(makeChange(pSource, pTarget, head, runSource, i, runTarget, j));
          runSource = -1;
        }
        i++;
        j++;
        continue;
      }
      // A run starts at the first unmatched step and ends at the next match, so removals and
      // insertions next to each other form one range change.
      if (runSource < 0) {
        runSource = i;
        runTarget = j;
      }
      // On a tie the source advances first, which decides the longest subsequence followed when
      // there are several.
      if (j >= tn || (i < sn && lcs[i + 1][j] >= lcs[i][j + 1]))
        i++;
      else
        j++;
    }
    // This closes a run that reaches the end of both middles.
    if (runSource >= 0)
      changes.add(makeChange(pSource, pTarget, head, runSource, sn, runTarget, tn));
    return changes;
  }

  /**
   * Makes the change of the middle source run [pSourceStart, pSourceEnd)
   * into the middle target run [pTargetStart, pTargetEnd).
   */
  private SequenceRangeChange makeChange(List pSource, List pTarget, int pHead,
                                         int pSourceStart, int pSourceEnd,
                                         int pTargetStart, int pTargetEnd)
  {
    // The head is added back to give indices in the whole sequences. subList is a view of the
    // list, so the ranges are copied.
    return new SequenceRangeChange(
      pHead + pSourceStart,
      new ArrayList(pSource.subList(pHead + pSourceStart, pHead + pSourceEnd)),
      pHead + pTargetStart,
      new ArrayList(pTarget.subList(pHead + pTargetStart, pHead + pTargetEnd)));
  }
}

package atg.diff;

import java.util.List;

/**
 * A change to a run of a sequence: the elements of the source range,
 * starting at the source index, are replaced by the elements of the
 * target range, which start at the target index in the target sequence.
 * An empty source range is an insertion before the source index; an
 * empty target range is a removal.
 */
public class SequenceRangeChange implements Change
{
  /** Index in the source sequence of the first element of the run */
  private int mSourceIndex;

  /** The source elements replaced */
  private List mSourceRange;

  /** Index in the target sequence of the first element put in */
  private int mTargetIndex;

  /** The target elements put in */
  private List mTargetRange;

  /**
   * Constructs the change of pSourceRange at pSourceIndex into
   * pTargetRange at pTargetIndex.
   */
  public SequenceRangeChange(int pSourceIndex, List pSourceRange,
                             int pTargetIndex, List pTargetRange)
  {
    // The ranges are kept as given. isEmpty and toString need them to be non-null.
    mSourceIndex = pSourceIndex;
    mSourceRange = pSourceRange;
    mTargetIndex = pTargetIndex;
    mTargetRange = pTargetRange;
  }

  /** Returns the index in the source of the first element of the run. */
  public int getSourceIndex()
  {
    return mSourceIndex;
  }

  /** Returns the source elements replaced (empty for an insertion). */
  public List getSourceRange()
  {
    return mSourceRange;
  }

  /** Returns the target elements put in (empty for a removal). */
  public List getTargetRange()
  {
    return mTargetRange;
  }

  /** Empty when both ranges are empty. */
  public boolean isEmpty()
  {
    // SequenceChangeFinder never makes an empty change, because every run covers at least one
    // source or target element.
    return mSourceRange.isEmpty() && mTargetRange.isEmpty();
  }

  public String toString()
  {
    // For example, "[2][b] -> [2][x]" for b replaced by x at index 2.
    return "[" + mSourceIndex + "]" + mSourceRange + " -> [" + mTargetIndex + "]" + mTargetRange;
  }
}

package atg.diff;

/**
 * Shared change values.
 */
public final class Changes
{
  /** The change between two objects that compare alike */
  public static final Change EMPTY_CHANGE = new Change() {
      public boolean isEmpty() { return true; }
      public String toString() { return "no change"; }
    };

  /**
   * Holds only the shared constant, so it is never instantiated.
   */
  private Changes() {}
}

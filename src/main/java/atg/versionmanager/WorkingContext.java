package atg.versionmanager;

import java.util.ArrayList;

/**
 * The development line that the current thread works in. Versioned repositories read and write
 * the versions of this line: a workspace sees its checked out versions and otherwise its branch's
 * heads, a branch its heads, a snapshot the versions it keeps. Calls push a line for the length of
 * an operation and pop it in a finally block; a pushed null hides the lines beneath it.
 */
public class WorkingContext {

  /**
   * Each thread has its own stack; a pooled thread keeps whatever it was left with until reset.
   */
  private static final ThreadLocal<ArrayList<DevelopmentLine>> sLines =
    new ThreadLocal<ArrayList<DevelopmentLine>>() {
      protected ArrayList<DevelopmentLine> initialValue() {
        return new ArrayList<DevelopmentLine>();
      }
    };

  private WorkingContext() {
  }

  /** Makes the given line the current line of this thread until the matching pop. */
  public static void pushDevelopmentLine(DevelopmentLine pLine) {
    // Each push must be matched by a pop in a finally block, or the line stays current for later
    // work on the thread.
    sLines.get().add(pLine);
  }

  /** Makes no line current until the matching pop. */
  public static void pushNullDevelopmentLine() {
    // A null entry makes getCurrentDevelopmentLine return null even when lines lie beneath it.
    sLines.get().add(null);
  }

  /** Goes back to the line that was current before the last push; returns the line it drops. */
  public static DevelopmentLine popDevelopmentLine() {
    ArrayList<DevelopmentLine> lines = sLines.get();
    // A pop with nothing pushed returns null rather than failing, so an unmatched pop goes
    // unnoticed.
    if (lines.isEmpty())
      return null;
    return lines.remove(lines.size() - 1);
  }

  /** The line of the last push on this thread, or null. */
  public static DevelopmentLine getCurrentDevelopmentLine() {
    ArrayList<DevelopmentLine> lines = sLines.get();
    if (lines.isEmpty())
      return null;
    return lines.get(lines.size() - 1);
  }

  /** Drops every line pushed on this thread. */
  public static void reset() {
    sLines.get().clear();
  }
}

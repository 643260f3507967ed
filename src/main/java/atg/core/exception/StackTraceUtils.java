package atg.core.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Stack trace text helpers.
 */
public class StackTraceUtils
{
  public static String CLASS_VERSION = "$Id$";

  /** Returns the text printStackTrace would print for the throwable. */
  public static String getStackTrace(Throwable pThrowable)
  {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    pThrowable.printStackTrace(pw);
    pw.flush();
    return sw.toString();
  }

  /**
   * Returns the throwable's stack trace cropped as buildCroppedStackTrace
   * does; -1 for either limit means no limit.
   */
  public static String getStackTrace(Throwable pThrowable, int pMaxLines, int pMaxInternalFrames)
  {
    StringBuffer sb = new StringBuffer();
    buildCroppedStackTrace(pThrowable, sb, pMaxLines, pMaxInternalFrames);
    return sb.toString();
  }

  /**
   * Appends the throwable's stack trace to the buffer, cropped.
   * @param pMaxLines the most lines to append, -1 for all; when lines
   *  are left out a last line says how many
   * @param pMaxInternalFrames the most consecutive "at java." /
   *  "at javax." / "at sun." / "at jdk." frames to keep in a row before
   *  the rest of that run is summarized, -1 for all
   */
  public static void buildCroppedStackTrace(Throwable pThrowable, StringBuffer pBuffer,
                                            int pMaxLines, int pMaxInternalFrames)
  {
    // The full printed trace is split into lines, so the cause sections are cropped along with the
    // top. "\r?\n" takes either line ending.
    String[] lines = getStackTrace(pThrowable).split("\r?\n");
    int written = 0;
    int internalRun = 0;
    int skippedInternal = 0;
    for (int i = 0; i < lines.length; i++) {
      String line = lines[i];
      String trimmed = line.trim();
      boolean internal = trimmed.startsWith("at java.") || trimmed.startsWith("at javax.")
        || trimmed.startsWith("at sun.") || trimmed.startsWith("at jdk.");
      // With no internal limit (-1), internal lines go through the else branch and are never
      // counted as internal.
      if (internal && pMaxInternalFrames >= 0) {
        // Example: with a limit of 2, a run of five internal frames keeps the first two and counts
        // three as skipped. The summary line is written at the next non-internal line or at the
        // end.
        if (++internalRun > pMaxInternalFrames) {
          skippedInternal++;
          continue;
        }
      }
      else {
        internalRun = 0;
        if (skippedInternal > 0) {
          if (pMaxLines >= 0 && written >= pMaxLines)
            break;
          // The summary line counts toward pMaxLines like any other line.
          pBuffer.append("\t... ").append(skippedInternal).append(" internal frames\n");
          written++;
          skippedInternal = 0;
        }
      }
      if (pMaxLines >= 0 && written >= pMaxLines) {
        // lines.length - i counts this line and every later one, internal or not.
        pBuffer.append("\t... ").append(lines.length - i).append(" more lines\n");
        return;
      }
      pBuffer.append(line).append('\n');
      written++;
    }
    // A run of internal frames was still open when the trace ended.
    if (skippedInternal > 0)
      pBuffer.append("\t... ").append(skippedInternal).append(" internal frames\n");
  }
}

package atg.service.datacollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A formatting file logger that writes a summary: items that format to the
 * same line are counted, and each distinct line is written once, followed
 * by its count, when the lines are flushed (at the threshold of distinct
 * lines, on rotation and at stop).
 */
public class FormattingSummaryFileLogger
  extends FormattingFileLogger
{
  /**
   * Insertion-ordered, so a summary lists its lines in the order each was first seen.
   */
  Map mCounts = new LinkedHashMap();

  public void addDataItem(Object pDataItem)
  {
    String line = formatLine(pDataItem);
    if (line == null)
      return;
    boolean flush;
    synchronized (this) {
      Integer count = (Integer) mCounts.get(line);
      mCounts.put(line, Integer.valueOf((count == null) ? 1 : count.intValue() + 1));
      // Flushes when the distinct lines, not the items, reach the threshold; a threshold of 0 or 1
      // never flushes here.
      flush = mCounts.size() >= mDataItemThreshold && mDataItemThreshold > 1;
    }
    // Called after the lock is released; flush takes the lock itself only while copying.
    if (flush)
      flush();
  }

  public synchronized int getDataItemCount()
  {
    return mCounts.size();
  }

  /** Writes each counted line with its count and starts a new summary */
  public void flush()
  {
    // Lines are copied and the counts cleared under the lock, so items added during the write
    // count toward the next summary. A line "a" added three times is written as "a", the
    // delimiter, then "3".
    List lines = new ArrayList();
    synchronized (this) {
      for (Iterator i = mCounts.entrySet().iterator(); i.hasNext();) {
        Map.Entry e = (Map.Entry) i.next();
        lines.add(e.getKey() + mFieldDelimiter + e.getValue());
      }
      mCounts.clear();
    }
    if (!lines.isEmpty())
      writeLines(lines);
  }
}

package atg.service.datacollection;

import atg.nucleus.GenericService;
import java.util.ArrayList;
import java.util.List;

/**
 * The base of the loggers that write data items as delimited text lines:
 * each item becomes one line of the fields named in formatFields.  Lines
 * are kept until dataItemThreshold of them are waiting (or flush is
 * called), then written together by writeLines.
 */
public abstract class FormattingLogger
  extends GenericService
  implements DataListener
{
  String mFormatFields;
  FormatField[] mFields = new FormatField[0];
  String mFieldDelimiter = "\t";
  String mLineTerminator = "\n";
  /**
   * With the default of 1 every line is written as soon as its item is added.
   */
  int mDataItemThreshold = 1;
  List mLines = new ArrayList();

  /** The fields of a line, as "path[:format]" separated by commas */
  public void setFormatFields(String pFormatFields)
  {
    mFormatFields = pFormatFields;
    // Parsed once here, so per-item formatting does not reparse the spec.
    mFields = FormatField.parse(pFormatFields);
  }
  public String getFormatFields() { return mFormatFields; }

  public void setFieldDelimiter(String pFieldDelimiter) { mFieldDelimiter = pFieldDelimiter; }
  public String getFieldDelimiter() { return mFieldDelimiter; }

  public void setLineTerminator(String pLineTerminator) { mLineTerminator = pLineTerminator; }
  public String getLineTerminator() { return mLineTerminator; }

  /** How many lines are kept before they are written */
  public void setDataItemThreshold(int pDataItemThreshold) { mDataItemThreshold = pDataItemThreshold; }
  public int getDataItemThreshold() { return mDataItemThreshold; }

  /** The number of lines waiting to be written */
  public synchronized int getDataItemCount() { return mLines.size(); }

  //-------------------------------------
  /**
   * Formats the item into a line; the line is written once the threshold
   * is reached.
   */
  public void addDataItem(Object pDataItem)
  {
    // Formatting happens outside the lock, so slow property reads do not block other threads.
    String line = formatLine(pDataItem);
    if (line == null)
      return;
    boolean flush;
    synchronized (this) {
      mLines.add(line);
      flush = mLines.size() >= mDataItemThreshold;
    }
    if (flush)
      flush();
  }

  /** The line of a data item, or null if a field cannot be read */
  protected String formatLine(Object pDataItem)
  {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < mFields.length; i++) {
      // A delimiter goes before every field but the first: three fields give two delimiters.
      if (i > 0)
        buf.append(mFieldDelimiter);
      try {
        appendField(mFields[i], pDataItem, buf);
      }
      catch (RuntimeException exc) {
        if (isLoggingError())
          logError("Cannot read field " + mFields[i] + " of " + pDataItem + ": " + exc);
        // An item with an unreadable field is dropped whole, so no partial line is written.
        return null;
      }
    }
    return buf.toString();
  }

  /**
   * Appends the field of the item to the line.
   * @exception IllegalArgumentException if the field cannot be read
   */
  public void appendField(FormatField pField, Object pDataItem, StringBuffer pLine)
  {
    try {
      pLine.append(formatValue(pField, pField.format(pDataItem)));
    }
    catch (RuntimeException exc) {
      // Runtime exceptions pass through unwrapped, so they are not wrapped twice.
      throw exc;
    }
    catch (Exception exc) {
      // Checked exceptions are wrapped so formatLine, which catches only RuntimeException, can
      // drop the item.
      throw new IllegalArgumentException(exc.toString(), exc);
    }
  }

  /** The text written for a field; subclasses may encode it */
  protected String formatValue(FormatField pField, String pValue)
  {
    return pValue;
  }

  /** Writes the waiting lines */
  public void flush()
  {
    List lines;
    synchronized (this) {
      if (mLines.isEmpty())
        return;
      // Swapped, not copied, so lines added while writeLines runs wait for the next flush.
      lines = mLines;
      mLines = new ArrayList();
    }
    writeLines(lines);
  }

  /** Writes lines, each without its terminator */
  protected abstract void writeLines(List pLines);
}

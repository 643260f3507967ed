package atg.service.datacollection;

import atg.beans.DynamicBeans;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One field of a formatted log line: a property path of the data item and
 * an optional format, written "path" or "path:format".  A Date (or a
 * java.util.Calendar's time) is formatted with the format as a
 * SimpleDateFormat pattern; other values are written with toString.  The
 * path "." stands for the data item itself.
 */
public class FormatField
{
  String mPropertyPath;
  String mFormat;
  SimpleDateFormat mDateFormat;

  /** Parses a field spec of the form path[:format] */
  public FormatField(String pSpec)
  {
    String spec = pSpec.trim();
    // Only the first colon splits, so "time:HH:mm:ss" gives path "time" and format "HH:mm:ss".
    int colon = spec.indexOf(':');
    mPropertyPath = (colon < 0) ? spec : spec.substring(0, colon).trim();
    // The format is not trimmed, since spaces can be part of the pattern.
    mFormat = (colon < 0) ? null : spec.substring(colon + 1);
    if (mFormat != null)
      mDateFormat = new SimpleDateFormat(mFormat);
  }

  public String getPropertyPath() { return mPropertyPath; }
  public String getFormat() { return mFormat; }

  /** Parses a comma separated list of field specs */
  public static FormatField[] parse(String pSpecs)
  {
    if (pSpecs == null || pSpecs.trim().length() == 0)
      return new FormatField[0];
    // The list is split on every comma, so a format cannot contain a comma.
    String[] specs = pSpecs.split(",");
    FormatField[] ret = new FormatField[specs.length];
    for (int i = 0; i < specs.length; i++)
      ret[i] = new FormatField(specs[i]);
    return ret;
  }

  /** The field's value of the data item */
  public Object getValue(Object pDataItem)
    throws Exception
  {
    if (".".equals(mPropertyPath))
      return pDataItem;
    return DynamicBeans.getSubPropertyValue(pDataItem, mPropertyPath);
  }

  /** The field's value of the data item as text, "" for null */
  public String format(Object pDataItem)
    throws Exception
  {
    Object val = getValue(pDataItem);
    // A Calendar is turned into a Date so it takes the same date format.
    if (val instanceof java.util.Calendar)
      val = ((java.util.Calendar) val).getTime();
    // Without a format a Date falls through to toString.
    if (val instanceof Date && mDateFormat != null) {
      // SimpleDateFormat is not thread-safe, and this instance is shared by every thread writing
      // the field.
      synchronized (mDateFormat) {
        return mDateFormat.format((Date) val);
      }
    }
    return (val == null) ? "" : val.toString();
  }

  public String toString()
  {
    // Rebuilds the spec with the trimmed path; used in error messages about the field.
    return (mFormat == null) ? mPropertyPath : mPropertyPath + ":" + mFormat;
  }
}

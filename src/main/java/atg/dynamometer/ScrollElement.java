package atg.dynamometer;

import java.awt.Color;
import java.text.Format;

/**
 * One entry of a ScrollSubject: a value under a key (a server's name), in
 * a colour; its text is "key value", or the value alone for an empty key.
 */
public class ScrollElement
{
  public ScrollElement(String pKey, Object pValue, Color pColor)
  {
    mKey = pKey;
    mValue = pValue;
    mColor = pColor;
  }

  public String getKey() { return mKey; }

  public Object getValue() { return mValue; }

  /** Sets the value; returns true if it differs from the one before. */
  public boolean setValue(Object pValue)
  {
    // This comparison is null-safe: setting null over null is no change, and any non-null value
    // replacing null is a change.
    boolean changed = (pValue == null) ? mValue != null : !pValue.equals(mValue);
    mValue = pValue;
    return changed;
  }

  public Color getColor() { return mColor; }

  /** Returns the text last made by format(). */
  public String getText()
  {
    // If format was never called, the text is made without a format.
    if (mText == null)
      format(null);
    return mText;
  }

  /** Makes the text, formatting a Number value with the format if given. */
  public void format(Format pFormat)
  {
    // Non-Number values, and any value when no format is given, go through String.valueOf, so a
    // null value shows as "null".
    String value = (mValue instanceof Number && pFormat != null) ?
      pFormat.format(mValue) : String.valueOf(mValue);
    // A null or empty key shows the value alone.
    mText = (mKey == null || mKey.length() == 0) ? value : mKey + " " + value;
  }

  private String mKey;
  private Object mValue;
  private Color mColor;
  private String mText;
}

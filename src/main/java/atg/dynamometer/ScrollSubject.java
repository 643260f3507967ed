package atg.dynamometer;

import java.awt.Color;
import java.text.Format;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A titled group of entries of the ticker, such as the free memory of
 * each server. Number values are shown through the subject's format.
 */
public class ScrollSubject
{
  public ScrollSubject(String pTitle, Color pColor)
  {
    this(pTitle, null, pColor);
  }

  /**
   * @param pTitle the title shown before the entries
   * @param pFormat the format of Number values, or null
   * @param pColor the colour of the title
   */
  public ScrollSubject(String pTitle, Format pFormat, Color pColor)
  {
    // A null title becomes an empty string.
    mTitle = pTitle == null ? "" : pTitle;
    mFormat = pFormat;
    mColor = pColor;
  }

  public String getTitle() { return mTitle; }

  public Color getColor() { return mColor; }

  public boolean isVisible() { return mVisible; }

  public void setVisible(boolean pVisible) { mVisible = pVisible; }

  /** Adds an entry under the key; an entry already there keeps its place. */
  public ScrollElement addElement(String pKey, Object pValue, Color pColor)
  {
    ScrollElement se = getElement(pKey);
    if (se == null) {
      se = new ScrollElement(pKey, pValue, pColor);
      // New entries are appended, so entries keep the order in which they were first added.
      mElements.addElement(se);
    }
    else {
      se.setValue(pValue);
    }
    // The text is remade even when the value did not change.
    se.format(mFormat);
    return se;
  }

  /**
   * Sets the value of the entry under the key. Returns true if the entry
   * exists and its value changed.
   */
  public boolean updateElement(String pKey, Object pValue)
  {
    ScrollElement se = getElement(pKey);
    // A missing key creates no entry, and an unchanged value skips reformatting.
    if (se == null || !se.setValue(pValue))
      return false;
    se.format(mFormat);
    return true;
  }

  public ScrollElement getElement(String pKey)
  {
    // Each stored key is unique because addElement reuses an existing entry. Stored keys must be
    // non-null, since equals is called on them.
    for (int i = mElements.size() - 1; i >= 0; i--) {
      ScrollElement se = (ScrollElement)mElements.elementAt(i);
      if (se.getKey().equals(pKey))
        return se;
    }
    return null;
  }

  /** Returns the entries (ScrollElement). */
  public Enumeration getElements()
  {
    // Enumerating a clone means entries added during the enumeration are not seen.
    return ((Vector)mElements.clone()).elements();
  }

  /** Makes the texts of all entries again. */
  public void format()
  {
    for (Enumeration e = getElements(); e.hasMoreElements();)
      ((ScrollElement)e.nextElement()).format(mFormat);
  }

  private String mTitle;
  private Format mFormat;
  private Color mColor;
  private boolean mVisible = true;
  private Vector mElements = new Vector();
}

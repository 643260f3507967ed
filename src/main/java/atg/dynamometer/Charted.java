package atg.dynamometer;

import java.awt.Color;

/**
 * One line of a chart: the last points recorded for a key, in a ring of
 * fixed size, with its colour and display state.
 */
public class Charted
{
  /**
   * @param pName the display name
   * @param pKey the key the recorder's updates give values under
   * @param pColor the colour of the line
   * @param pPoints the number of points kept
   */
  public Charted(String pName, String pKey, Color pColor, int pPoints)
  {
    mName = pName;
    mKey = pKey;
    mColor = pColor;
    // At least one slot, so the ring arithmetic never divides by zero. A count of 0 or less keeps
    // one point.
    mPoints = new int[Math.max(pPoints, 1)];
  }

  public String getName() { return mName; }

  public String getKey() { return mKey; }

  public Color getColor() { return mColor; }

  /** Returns whether the line is drawn. */
  public boolean isActive() { return mActive; }

  public void setActive(boolean pActive) { mActive = pActive; }

  /** Returns whether the line is drawn bold. */
  public boolean isHighlighted() { return mHighlighted; }

  public void setHighlighted(boolean pHighlighted) { mHighlighted = pHighlighted; }

  /** Returns how many points have been recorded, up to the number kept. */
  public synchronized int getValidPoints() { return mValid; }

  /**
   * Returns a recorded point: 0 is the oldest kept, getValidPoints() - 1
   * the newest.
   */
  public synchronized int getPoint(int pIndex)
  {
    // Adding the length keeps this non-negative. For example, length 5 with mNext 3 and 3 valid
    // points gives oldest 0; when full with mNext 2, oldest is 2.
    int oldest = (mNext - mValid + mPoints.length) % mPoints.length;
    // pIndex is expected to be in 0 to getValidPoints() - 1.
    return mPoints[(oldest + pIndex) % mPoints.length];
  }

  /** Records a point as the newest, dropping the oldest when full. */
  public synchronized void addPoint(int pValue)
  {
    mPoints[mNext] = pValue;
    mNext = (mNext + 1) % mPoints.length;
    // Once full, mValid stays at the length, and the slot just written held the oldest point.
    if (mValid < mPoints.length)
      mValid++;
  }

  /** Returns the largest point kept, or 0 if none. */
  public synchronized int getMaxPoint()
  {
    // Starting at 0 means all-negative points give 0.
    int max = 0;
    for (int i = 0; i < mValid; i++)
      max = Math.max(max, getPoint(i));
    return max;
  }

  /** Returns the smallest point kept, or 0 if none. */
  public synchronized int getMinPoint()
  {
    // No points gives 0; otherwise the true smallest point, even if negative.
    int min = mValid > 0 ? Integer.MAX_VALUE : 0;
    for (int i = 0; i < mValid; i++)
      min = Math.min(min, getPoint(i));
    return min;
  }

  private String mName;
  private String mKey;
  private Color mColor;
  /**
   * New lines are drawn until setActive(false).
   */
  private boolean mActive = true;
  private boolean mHighlighted;
  private int[] mPoints;
  private int mNext;
  private int mValid;
}

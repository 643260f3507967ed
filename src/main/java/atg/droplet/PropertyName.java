package atg.droplet;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed component property path such as
 * <code>/atg/Cart.items[index].quantity</code>: the text between
 * brackets are dimensions. A dimension that is a number is fixed; any
 * other is dynamic and names a page parameter (optionally written
 * "param:name") or, starting with '/', a component property path, whose
 * value gives the index when the page renders.
 */
public class PropertyName
{
  /** The path as written */
  final String mPath;
  /** The text of the path between dimensions, one more than mDimensions */
  final List<String> mParts = new ArrayList<String>();
  /** The dimensions, without brackets */
  final List<String> mDimensions = new ArrayList<String>();

  PropertyName(String pPath) {
    mPath = pPath;
    int start = 0;
    while (true) {
      // For "/atg/Cart.items[index].quantity" this gives parts "/atg/Cart.items" and ".quantity",
      // and dimension "index".
      int open = pPath.indexOf('[', start);
      if (open < 0)
        break;
      // This takes the first ']' after the '['. So "a[b[c]]" yields dimension "b[c", and the
      // leftover "]" starts the next part.
      int close = pPath.indexOf(']', open);
      if (close < 0)
        throw new IllegalArgumentException("Unclosed [ in property path " + pPath);
      mParts.add(pPath.substring(start, open));
      mDimensions.add(pPath.substring(open + 1, close).trim());
      start = close + 1;
    }
    // This always adds the trailing part, even when empty, so parts number one more than
    // dimensions.
    mParts.add(pPath.substring(start));
  }

  /** Parses the property path */
  public static PropertyName createPropertyName(String pPath) {
    if (pPath == null)
      throw new IllegalArgumentException("No property path");
    return new PropertyName(pPath);
  }

  /** Returns the path as written */
  public String getPath() { return mPath; }

  /** Returns the dimensions, without brackets */
  public String[] getDimensions() { return mDimensions.toArray(new String[mDimensions.size()]); }

  /** Returns true if a dimension is not a number */
  public boolean hasDynamicDimensions() {
    for (String d : mDimensions)
      if (!isNumber(d))
        return true;
    return false;
  }

  static boolean isNumber(String pText) {
    // An empty dimension "[]" counts as dynamic. So do "-1" and "+2", because a sign is not a
    // digit.
    if (pText.length() == 0)
      return false;
    for (int i = 0; i < pText.length(); i++)
      if (!Character.isDigit(pText.charAt(i)))
        return false;
    return true;
  }

  public String toString() { return mPath; }
}

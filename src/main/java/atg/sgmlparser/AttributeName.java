/*
 * Holds an attribute name as read from the source, together with its character offsets and the
 * whitespace found before and after it, so that toString can rebuild the original text. Whether
 * the name contains a backquote is worked out once, at construction.
 */
package atg.sgmlparser;

public class AttributeName {
  static public String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/sgmlparser/AttributeName.java#2 $$Change: 878943 $";

  protected int mStartOffset, mEndOffset;
  protected String mName;
  protected boolean mHasBackquote;
  protected String mWhitePre;
  protected String mWhitePost;

  public AttributeName(String pName, int pStart, int pEnd,
  						   String pWhitePre, String pWhitePost) {
    mStartOffset = pStart; mEndOffset = pEnd;
    mName = pName;
    // A null name is treated as having no backquote instead of throwing.
    mHasBackquote = (pName != null && pName.indexOf('`') != -1);
  	mWhitePre = pWhitePre;
  	mWhitePost = pWhitePost;
  }

  public int getStartOffset() {
    return mStartOffset;
  }
  public int getEndOffset() {
    return mEndOffset;
  }
  public String getName() {
    return mName;
  }
  public boolean hasBackquote() {
    return mHasBackquote;
  }

  public static AttributeName valueOf(String pValue,
  									  int pStart, int pEnd, String pWhitePre,
  									  String pWhitePost) {
    return new AttributeName(pValue, pStart, pEnd, pWhitePre, pWhitePost);
  }

  /**
   * Null parts are skipped, so a name with no recorded whitespace renders as the bare name.
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    if (mWhitePre != null)
      buf.append(mWhitePre);
    if (mName != null)
      buf.append(mName);
    if (mWhitePost != null)
      buf.append(mWhitePost);
    return buf.toString();
  }
}

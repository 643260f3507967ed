package atg.xml.comment;

/**
 * A comment kept as a content element of a ParsedTag by the
 * CommentPreservingXMLTreeParser.
 */
public class XMLComment
{
  /** The comment text, without the delimiters */
  String mText;

  /** Creates a comment with the given text */
  public XMLComment(String pText) { mText = pText; }

  /** Returns the comment text, without the delimiters */
  public String getText() { return mText; }

  /**
   * Adds the delimiters back; the text is written unescaped.
   */
  public String toString() { return "<!--" + mText + "-->"; }
}

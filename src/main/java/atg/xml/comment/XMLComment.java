package atg.xml.comment;

/**
 * A comment kept as a content element of a ParsedTag by the
 * CommentPreservingXMLTreeParser.
 */
public class XMLComment
{
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/comment/XMLComment.java#1 $";

  /** The comment text, without the delimiters */
  String mText;

  /** Creates a comment with the given text */
  public XMLComment(String pText) { mText = pText; }

  /** Returns the comment text, without the delimiters */
  public String getText() { return mText; }

  public String toString() { return "<!--" + mText + "-->"; }
}

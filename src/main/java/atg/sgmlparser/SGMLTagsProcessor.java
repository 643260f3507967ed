package atg.sgmlparser;

/**
 * Callbacks fed by the parser as it reads, each with begin and end offsets and lines for the
 * construct.
 */
public interface SGMLTagsProcessor {
  static public String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/sgmlparser/SGMLTagsProcessor.java#2 $$Change: 878943 $";

  /**
   * Handles a tag beginning.
   *
   * @return <code>true</code> if processing is to continue in this scope,
   * <code>false</code> if it is to be deferred until a matching end tag
   * is found.
   */
  boolean handleStartTag(String pText, int pBeginOffset, int pEndOffset,
                         int pBeginLine, int pEndLine, Attributes pAttrs);

  /**
   * Handles a tag end.
   */
    void handleEndTag(String pTagName, int pStartOffset, int pCurrentOffset,
                      int pStartLineNumber, int pEndLineNumber);

  /**
   * Handles a special SSI tag.
   */
  void handleSSI(String pText, int pBeginOffset, int pEndOffset,
                 int pBeginLine, int pEndLine, Attributes pAttrs);

  /**
   * Handles a comment markup.
   */
  void handleComment(String pText, int pBeginOffset, int pEndOffset,
                     int pBeginLine, int pEndLine);

  /**
   * Handles a markup declaration other than a comment.
   */
  void handleMarkup(String pText, int pBeginOffset, int pEndOffset,
                    int pBeginLine, int pEndLine);

  /**
   * Handles an embedded JSP tag or instruction
   */
  void handleStartJSP(String pText, int pBeginOffset, int pEndOffset,
                      int pBeginLine, int pEndLine, Attributes pAttrs);

  /**
   * Handles the end of an embedded jsp tag or instruction
   */
  void handleEndJSP(String pText, int pBeginOffset, int pEndOffset,
                    int pBeginLine, int pEndLine);

  /**
   * Handles a comment within an embedded JSP context.
   */
  void handleJSPComment(String pText, int pBeginOffset, int pEndOffset,
                        int pBeginLine, int pEndLine);

  /**
   * Called when in a foreign content context to determine if an end
   * tag indicates that we are leaving the foreign context
   */
  boolean shouldEndForeignContent(String pstrTagName);

  /**
   * Handles content.
   */
  void handleContent(String pText, int pBeginOffset, int pEndOffset,
                     int pBeginLine, int pEndLine);

  /**
   * Handles the end of a file.
   */
  void handleEOF(int pBeginOffset, int pBeginLine);

  /**
   * Tells whether this processor is interested in handling any error.
   * @return <code>true</code> if the processor is interested in handling errors.
   */
  boolean handleErrors();

  /**
   * Handles an error.
   */
  public void handleError(int pCurrentOffset, int pLine,
                          String pExcMessage, String[] pStrTokenImages);

  /**
   * Context object of the processor, passed to trees such as EnclosingTagSGMLTree when they are
   * built.
   */
  Object getContext();
}

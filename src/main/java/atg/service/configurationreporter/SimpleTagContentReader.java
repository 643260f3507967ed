package atg.service.configurationreporter;

/**
 * Reads the text between a start tag and an end tag on one line, such as
 * the name in <code>&lt;component&gt;/atg/x/Foo&lt;/component&gt;</code>.
 */
public class SimpleTagContentReader {

  /**
   * Returns the trimmed text between the tags.
   * @param pStartTag the start tag
   * @param pEndTag the end tag
   * @param pToken the line holding both
   * @return the text between them
   * @throws BadEnvironmentException if the line lacks either tag
   */
  public static String getStringContent(String pStartTag, String pEndTag, String pToken)
    throws BadEnvironmentException {
    // A null line is reported the same way as a line lacking the start tag.
    int start = (pToken == null) ? -1 : pToken.indexOf(pStartTag);
    if (start == -1) {
      throw new BadEnvironmentException("No " + pStartTag + " in: " + pToken);
    }
    start += pStartTag.length();
    // The end tag is searched only after the start tag, so its text cannot match inside the start
    // tag; " <c> /a/B </c> " gives "/a/B".
    int end = pToken.indexOf(pEndTag, start);
    if (end == -1) {
      throw new BadEnvironmentException("No " + pEndTag + " in: " + pToken);
    }
    return pToken.substring(start, end).trim();
  }
}

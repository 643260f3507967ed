package atg.repository.loader;

/**
 * Thrown when the meta data of an HTML file cannot be read.
 */
public class HtmlMetaParserException
  extends LoaderException
{
  /**
   * When thrown by HtmlMetaParser.parse, pMsg is the file path.
   */
  public HtmlMetaParserException(String pMsg, Throwable pSourceException) {
    super(pMsg, pSourceException);
  }
}

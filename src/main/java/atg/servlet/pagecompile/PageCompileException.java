package atg.servlet.pagecompile;

/**
 * Reports that a page could not be turned into a servlet class: the page
 * has errors, its Java source does not compile, or its class cannot be
 * loaded. When the error has a place in the page, the page URI and line
 * are kept with it.
 */
public class PageCompileException extends Exception
{
  /** The URI of the page at fault, or null */
  String mPageURI;

  /** The page line of the error, or -1 */
  int mLine = -1;

  public PageCompileException(String pMessage)
  {
    // Leaves the page URI null and the line at -1, which means the line is not known.
    super(pMessage);
  }

  public PageCompileException(String pMessage, Throwable pCause)
  {
    // Keeps the cause, with no page URI and a line of -1.
    super(pMessage, pCause);
  }

  /**
   * @param pMessage what is wrong
   * @param pPageURI the page at fault
   * @param pLine the page line of the error, or -1
   */
  public PageCompileException(String pMessage, String pPageURI, int pLine)
  {
    // Pass -1 when the error has no known line.
    super(pMessage);
    mPageURI = pPageURI;
    mLine = pLine;
  }

  /** Returns the URI of the page at fault, or null */
  public String getPageURI() { return mPageURI; }

  /** Returns the page line of the error, or -1 if it is not known */
  public int getLine() { return mLine; }
}

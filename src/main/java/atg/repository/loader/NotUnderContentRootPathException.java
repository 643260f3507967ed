package atg.repository.loader;

/**
 * Thrown when a file handed to a type mapping does not lie below the
 * mapping's content root path, so no repository path can be derived for it.
 */
public class NotUnderContentRootPathException
  extends LoaderException
{
  /**
   * pMsg should name the file, since no relative path exists for it.
   */
  public NotUnderContentRootPathException(String pMsg) {
    super(pMsg);
  }
}

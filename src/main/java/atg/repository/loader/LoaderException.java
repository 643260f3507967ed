package atg.repository.loader;

import atg.core.exception.ContainerException;

/**
 * Thrown when the loader cannot process a file: the content handler could not
 * read it, map it or store the repository item made from it.
 */
public class LoaderException
  extends ContainerException
{
  /**
   * All four constructors pass straight to ContainerException; subclasses here add no state.
   */
  public LoaderException() {
    super();
  }

  /**
   * @param pMsg message describing the failure (often the path of the file)
   */
  public LoaderException(String pMsg) {
    super(pMsg);
  }

  /**
   * @param pSourceException the failure that stopped loading
   */
  public LoaderException(Throwable pSourceException) {
    // For when the cause alone explains the failure and no message about the file is at hand.
    super(pSourceException);
  }

  /**
   * @param pMsg message describing the failure (often the path of the file)
   * @param pSourceException the failure that stopped loading
   */
  public LoaderException(String pMsg, Throwable pSourceException) {
    super(pMsg, pSourceException);
  }
}

package atg.repository;

import java.text.MessageFormat;

/**
 * Fills the messages of RepositoryServiceConstants.
 */
public class RepositoryServiceUtils {
  public static String CLASS_VERSION = "$Id$";

  /** Returns pPattern with pArgs in its places */
  public static String getMessage(String pPattern, Object[] pArgs) {
    // A placeholder with no argument stays as written, e.g. "{2}".
    return MessageFormat.format(pPattern, pArgs);
  }
}

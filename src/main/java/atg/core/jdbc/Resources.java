package atg.core.jdbc;

import atg.core.util.ResourceUtils;

import java.text.MessageFormat;

/**
 * The messages of the atg.core.jdbc classes, from the bundle
 * atg.core.jdbc.JDBCResources.
 */
class Resources
{
  static final String BUNDLE_NAME = "atg.core.jdbc.JDBCResources";

  /**
   * Returns the message of the key formatted with the arguments
   * (java.text.MessageFormat).
   */
  static String getResource(String pKey, Object... pArgs)
  {
    // The message is a MessageFormat pattern: {0} takes the first argument, and a literal single
    // quote must be doubled.
    return MessageFormat.format(ResourceUtils.getBundle(BUNDLE_NAME).getString(pKey), pArgs);
  }
}

package atg.service.resourcepool;

import atg.nucleus.logging.ApplicationLogging;

import java.sql.SQLFeatureNotSupportedException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Helpers of the monitored JDBC wrappers.
 */
class Utils
{
  static final String RESOURCE_BUNDLE_NAME = "atg.service.resourcepool.ResourcePoolResources";

  /**
   * Returns the exception thrown by JDBC methods the wrappers do not support.
   */
  static SQLFeatureNotSupportedException featureNotSupported()
  {
    // Returned, not thrown, so callers write "throw Utils.featureNotSupported()" and the compiler
    // sees the method end.
    return new SQLFeatureNotSupportedException("This JDBC feature is not supported by the monitored connection wrappers");
  }

  /**
   * Returns the message bundle of the pool, or null (logged through pLog)
   * if it cannot be found.
   */
  static ResourceBundle getResourceBundle(ApplicationLogging pLog)
  {
    // Looked up for the default locale on each call.
    try {
      return ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);
    }
    catch (MissingResourceException exc) {
      if (pLog != null && pLog.isLoggingError())
        pLog.logError("Can't find resource bundle: " + RESOURCE_BUNDLE_NAME);
      // Callers must handle null before looking up any message.
      return null;
    }
  }
}

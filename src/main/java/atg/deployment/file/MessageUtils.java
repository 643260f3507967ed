package atg.deployment.file;

import atg.core.exception.StackTraceUtils;
import atg.core.util.ResourceUtils;
import atg.nucleus.logging.ApplicationLogging;

import java.text.MessageFormat;
import java.util.MissingResourceException;

/**
 * The messages of file deployment, from the bundle
 * atg.deployment.file.FileDeploymentResources, and errors made of them.
 */
class MessageUtils
{
  static final String BUNDLE_NAME = "atg.deployment.file.FileDeploymentResources";

  /** The text of pKey with {0}, {1}, ... replaced by pArgs; the key itself if the bundle has none */
  static String getResourceString(String pKey, Object... pArgs)
  {
    String text;
    try {
      text = ResourceUtils.getBundle(BUNDLE_NAME).getString(pKey);
    }
    catch (MissingResourceException e) {
      // A missing key is not an error: the key itself stands as the message, and pArgs are
      // dropped.
      return pKey;
    }
    // Without arguments the text is returned as it is, so a quote or brace in it is not read as
    // MessageFormat syntax.
    return (pArgs.length == 0) ? text : MessageFormat.format(text, pArgs);
  }

  static FileDeploymentError getError(String pKey, Object pArg, ApplicationLogging pLogger)
  {
    return error(pKey, new Object[] { pArg }, null, pLogger);
  }

  static FileDeploymentError getError(String pKey, Object pArg1, Object pArg2, ApplicationLogging pLogger)
  {
    return error(pKey, new Object[] { pArg1, pArg2 }, null, pLogger);
  }

  static FileDeploymentError getError(String pKey, Object pArg1, Object pArg2, Throwable pCause,
                                      ApplicationLogging pLogger)
  {
    // The cause is also passed as argument {2}, so the message text can show it.
    return error(pKey, new Object[] { pArg1, pArg2, pCause }, pCause, pLogger);
  }

  /**
   * A fatal (level 4) error of code pKey and its message, with the stack
   * trace of pCause if any, logged as an error.
   */
  static FileDeploymentError error(String pKey, Object[] pArgs, Throwable pCause, ApplicationLogging pLogger)
  {
    FileDeploymentError error = new FileDeploymentError();
    error.setErrorCode(pKey);
    error.setErrorMessage(getResourceString(pKey, pArgs));
    if (pCause != null) error.setStackTrace(StackTraceUtils.getStackTrace(pCause));
    // Logged only when a logger is given and error logging is on; the error is returned either
    // way.
    if (pLogger != null && pLogger.isLoggingError()) {
      if (pCause != null) pLogger.logError(error.getErrorMessage(), pCause);
      else pLogger.logError(error.getErrorMessage());
    }
    return error;
  }
}

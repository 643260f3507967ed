package atg.service.response.output;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Formats the messages of the output customizers from their resource bundle.
 */
class Messages
{
  /** The bundle holding the message texts. */
  static final String BUNDLE_NAME = "atg.service.response.output.Resources";

  /**
   * Returns the message for a key with its arguments filled in.
   * @param pKey the message key
   * @param pArgs the arguments, {0}, {1}... in the text
   * @return the formatted message
   */
  static String getString(String pKey, Object[] pArgs)
  {
    // A missing bundle or key throws MissingResourceException. A single quote starts quoted text
    // in MessageFormat, so an apostrophe must be written twice. For example, "Bad {0}" with {"x"}
    // gives "Bad x".
    return MessageFormat.format(ResourceBundle.getBundle(BUNDLE_NAME).getString(pKey), pArgs);
  }
}

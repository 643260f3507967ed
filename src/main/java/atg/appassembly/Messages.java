package atg.appassembly;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The messages of the application assembler, from atg.appassembly.Messages.properties.
 */
public class Messages {

  static final String BUNDLE_NAME = "atg.appassembly.Messages";

  /** Returns the message of a key, or the key between '!' when the bundle lacks it */
  public static String getString(String pKey) {
    try {
      // The bundle is looked up on every call.
      return ResourceBundle.getBundle(BUNDLE_NAME).getString(pKey);
    }
    catch (MissingResourceException e) {
      // A missing key shows up as "!key!" in the output instead of failing.
      return '!' + pKey + '!';
    }
  }

  /** Formats a message pattern with the arguments */
  public static String formatMessage(String pPattern, Object[] pArgs) {
    // MessageFormat treats single quotes as escapes, so patterns need '' for a literal quote.
    return MessageFormat.format(pPattern, pArgs);
  }
}

package atg.service.filter.bean;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The messages of the bean filters, from
 * atg.service.filter.bean.Resources.
 */
class Messages
{
  static final String BUNDLE_NAME = "atg.service.filter.bean.Resources";

  /** Returns the message of a key formatted with the arguments */
  static String getString(String pKey, Object[] pArgs)
  {
    // The bundle is looked up on every call. A key missing from the bundle makes ResourceBundle
    // throw MissingResourceException.
    return MessageFormat.format(ResourceBundle.getBundle(BUNDLE_NAME).getString(pKey), pArgs);
  }
}

/*
 * Looks up localized message patterns in a resource bundle and fills their placeholders with
 * java.text.MessageFormat. The bundle and its locale are fixed when the object is built, and every
 * format overload wraps its arguments in an array and ends in format(String, Object[]).
 */
package atg.versionmanager.util;

import atg.servlet.ServletUtil;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
  
  /** Version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/versionmanager/util/Messages.java#2 $$Change: 878943 $";

  private ResourceBundle m_resourceBundle;
  
  /**
   *  Constructor
   */
  public Messages(String resourceBundleName) {
    // The user locale is read only once here, so an instance keeps that locale for its whole life;
    // a bundle that cannot be found makes getBundle throw MissingResourceException out of the
    // constructor.
    m_resourceBundle = ResourceBundle.getBundle(resourceBundleName, 
      ServletUtil.getUserLocale());
  }

  public String format(String key) {
    return format(key, new String[] {});
  }

  public String format(String key, String one) {
    return format(key, new Object[] {one});
  }

  public String format(String key, String one, String two) {
    return format(key, new Object[] {one, two});
  }

  public String format(String key, Object one, Object two) {
    return format(key, new Object[] {one, two});
  }

  public String format(String key, Object one, Object two, Object three) {
    return format(key, new Object[] {one, two, three});
  }

  /**
   * Formats the message for the given key; a missing key yields "!key!".
   */
  public String format(String key, Object[] args) {
    String fmtString = null;
    try {
      fmtString = m_resourceBundle.getString(key);
    } catch (MissingResourceException e) {
      return '!' + key + '!';
    }
    // For a pattern "Saved {0} of {1}" with arguments "3" and "5" the result is "Saved 3 of 5";
    // arguments beyond the highest placeholder are ignored.
    return MessageFormat.format(fmtString, args);

  }

}

package atg.adapter.ldap;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Helpers of the LDAP repository adapter: short class names and the
 * messages of its resource bundle.
 */
public class Utils
{
  /** The resource bundle of the adapter's messages */
  public static final String RESOURCE_BUNDLE_NAME = "atg.adapter.ldap.Resources";

  /** The name of a class without its package, such as "LDAPNotQuery" */
  public static String getShortName(Class pClass)
  {
    String name = pClass.getName();
    // A class in the default package has no '.', so lastIndexOf returns -1 and the whole name is
    // kept. A nested class keeps its "Outer$Inner" form.
    return name.substring(name.lastIndexOf('.') + 1);
  }

  /** The message of pKey in the adapter's bundle, with pArg put in its place {0} */
  public static String formatResourceString(String pKey, Object pArg)
  {
    // The bundle is looked up on every call with the default locale. A missing key throws
    // MissingResourceException.
    String pattern = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME).getString(pKey);
    return MessageFormat.format(pattern, new Object[] { pArg });
  }
}

package atg.repository.dp;

import java.util.Locale;

/**
 * Chooses among its expressions by locale: as firstWithAttribute, with the
 * attribute "locale" unless attributeName names another, and the key the
 * locale from the key service, else the defaultKey, else the default
 * locale of the JVM. A locale matches an attribute of the same name or of
 * its language alone ("en_US" matches "en").
 */
public class FirstWithLocale extends FirstWithAttribute
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The attribute compared with the locale when attributeName is unset */
  public static final String DEFAULT_ATTRIBUTE_NAME = "locale";

  static {
    Derivation.registerDerivationMethod(FIRST_WITH_LOCALE, FirstWithLocale.class);
  }

  public FirstWithLocale() {
    super(FIRST_WITH_LOCALE, "First with locale", "The value of the expression of the current locale");
  }

  protected String getAttributeName() {
    Object name = attribute(ATTR_ATTRIBUTE_NAME);
    // Unlike the parent, a missing attributeName does not throw; "locale" is used.
    return (name == null) ? DEFAULT_ATTRIBUTE_NAME : name.toString();
  }

  protected Object getKey() {
    Object key = super.getKey();
    // The key is never null, so find always searches, at worst with the JVM default locale.
    return (key != null) ? key : Locale.getDefault();
  }

  protected boolean matches(Object pAttribute, Object pKey) {
    if (super.matches(pAttribute, pKey))
      return true;
    if (pAttribute == null || pKey == null)
      return false;
    String key = pKey.toString();
    int cut = key.indexOf('_');
    // cut > 0 requires a language part before the underscore: "en_US" matches "en", but "_US" and
    // "en" match only exactly.
    return cut > 0 && pAttribute.toString().equals(key.substring(0, cut));
  }
}

package atg.core.i18n;

import atg.servlet.DynamoHttpServletRequest;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Localized messages of one resource bundle, and the choice of locale
 * and charset for a request.
 */
public interface I18NService
{
  /** Returns the bundle for the locale. */
  public ResourceBundle getResourceBundle(Locale pLocale);

  /** Returns the message of the key in the locale. */
  public String getString(String pKey, Locale pLocale);

  /** Returns the message of the key in the locale as a MessageFormat. */
  public MessageFormat getFormat(String pKey, Locale pLocale);

  /** Returns the message of the key formatted with no arguments. */
  public String format(String pKey, Locale pLocale);

  /** Returns the message of the key formatted with one argument. */
  public String format(String pKey, Object pParam, Locale pLocale);

  /** Returns the message of the key formatted with the arguments. */
  public String format(String pKey, Object[] pParams, Locale pLocale);

  /** Returns the locale to use for the request's user. */
  public Locale getUserLocale(DynamoHttpServletRequest pRequest, boolean pUseRequestLocale);

  /**
   * Sets the response's locale and charset from the request, using the
   * named bundle to find the setting for a locale.
   */
  public void setBestLocaleAndCharset(ServletRequest pRequest, ServletResponse pResponse,
                                      String pLocaleSettingResourceBundle);
}

package atg.core.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

//---------------------------------------------------------------------------

public class UserMessage
{
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/UserMessage.java#2 $$Change: 878943 $";

  //-----------------------------------------------------------------------

  /**
   * Get the <code>ResourceBundle</code> for the given bundle name and
   * locale.
   *
   * @param pBundle a <code>String</code> value
   * @param pLocale a <code>java.util.Locale</code> value
   * @return a <code>ResourceBundle</code> value
   * @exception MissingResourceException if the bundle could not be
   * found.
   *
   * @see java.util.MissingResourceException
   * @see java.util.ResourceBundle
   * @see java.util.Locale
   **/
  public static ResourceBundle getResourceBundle(String pBundle,Locale pLocale)
    throws MissingResourceException
  {
    // Throws MissingResourceException when the bundle is not found.
    return ResourceUtils.getBundle(pBundle, pLocale);
  }

  //---------------------------------------
  /**
   * Get a String from the resource bundle for the given key and
   * locale.
   *
   * @param pBundle a <code>String</code> value
   * @param pKey a <code>String</code> value
   * @param pLocale a <code>Locale</code> value
   * @return a <code>String</code> value
   **/
  public static String getString (String pBundle, String pKey,
                                  Locale pLocale)
  {
    // Throws MissingResourceException if the key is absent from the bundle.
    return getResourceBundle(pBundle,pLocale).getString(pKey);
  }

  //---------------------------------------
  /**
   * Get a MessageFormat from the resource bundle for the given key
   * and locale.
   *
   * @param pBundle a <code>String</code> value
   * @param pKey a <code>String</code> value
   * @param pLocale a <code>Locale</code> value
   * @return a <code>MessageFormat</code> value
   **/
  public static MessageFormat getFormat (String pBundle, String pKey,
                                         Locale pLocale)
  {
    // Parsed as a MessageFormat pattern, so single quotes and braces in the text are treated as
    // format syntax.
    return new MessageFormat (getString(pBundle,pKey,pLocale));
  }

  //---------------------------------------

  /**
   * <code>format</code> returns a <code>String</code> value for the given key
   * from the resource bundle for pBundle.  See {@link ResourceBundle}
   * for details on the bundle name.  The String returned will be
   * localized for pLocale.
   *
   * <p> The value is returned as is, without any parameter substitution.
   *
   * @param pBundle a <code>String</code> value
   * @param pKey a <code>String</code> value
   * @param pLocale a <code>Locale</code> value
   * @return a <code>String</code> value
   */
  public static String format (String pBundle, String pKey, Locale pLocale)
  {
    // Returns raw text; unlike the parameter overloads, quotes and {n} are left untouched.
    return getString(pBundle,pKey,pLocale);
  }

  //---------------------------------------
  /**
   * See {@link #format(String,String,Locale)}.  This method works
   * almost exactly like that version, with the
   * exception that the value of {0} in the file, if found, will be
   * replaced by pParam.
   *
   * @param pBundle a <code>String</code> value
   * @param pKey a <code>String</code> value
   * @param pParam an <code>Object</code> value
   * @param pLocale a <code>Locale</code> value
   * @return a <code>String</code> value
   */
  public static String format (String pBundle,String pKey,
                               Object pParam, Locale pLocale)
  {
    Object[] params = {pParam};
    // Goes through MessageFormat even with one parameter, so quoting rules apply to the whole
    // text.
    return getFormat(pBundle,pKey,pLocale).format(params);
  }

  //---------------------------------------
  /**
   * See {@link #format(String,String,Locale)}.  This method works
   * almost exactly like that version, with the
   * exception that the values of {n} in the file, if found, will be
   * replaced by the values of pParams (in order).
   *
   * @param pBundle a <code>String</code> value
   * @param pKey a <code>String</code> value
   * @param pParams an <code>Object[]</code> value
   * @param pLocale a <code>Locale</code> value
   * @return a <code>String</code> value
   */
  public static String format (String pBundle,String pKey,
                               Object[] pParams,Locale pLocale)
  {
    // Placeholders beyond the length of pParams are left as literal {n} text.
    return getFormat(pBundle,pKey,pLocale).format(pParams);
  }

}

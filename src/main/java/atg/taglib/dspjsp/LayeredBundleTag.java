package atg.taglib.dspjsp;

import atg.core.i18n.LayeredResourceBundle;

import java.util.Locale;
import java.util.MissingResourceException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.jstl.fmt.LocalizationContext;

import org.apache.taglibs.standard.tag.common.fmt.BundleSupport;

/**
 * dsp:layeredBundle: like fmt:bundle, gives the fmt:message tags in its body
 * a resource bundle, here a layered one: the bundle of the base name
 * together with the bundles of the same name the configuration layers add.
 * locale chooses the bundle's locale (default: the page's, else the
 * request's).
 */
public class LayeredBundleTag extends BundleSupport
{
  String mLocale;
  LocalizationContext mContext;

  public void setBasename(String pBasename) { basename = pBasename; }
  public void setLocale(String pLocale) { mLocale = pLocale; }

  public int doStartTag() throws JspException
  {
    // The layered context is built after the superclass has handled its own start.
    int result = super.doStartTag();
    mContext = getLayeredContext(pageContext, basename, mLocale);
    return result;
  }

  /** The layered bundle's context; the plain one when the layered bundle is missing. */
  public LocalizationContext getLocalizationContext()
  {
    // Falls back to the plain fmt context when no layered bundle was found, or when the base name
    // is null.
    return mContext != null ? mContext : super.getLocalizationContext();
  }

  /** The context of the layered bundle pBasename for the locale, or null if there is no such bundle. */
  static LocalizationContext getLayeredContext(javax.servlet.jsp.PageContext pPageContext,
                                               String pBasename, String pLocale)
  {
    if (pBasename == null)
      return null;
    Locale locale = toLocale(pLocale);
    // Locale order: the locale attribute, then the locale of the page's fmt context, then the
    // request's locale, then the JVM default.
    if (locale == null) {
      LocalizationContext plain = BundleSupport.getLocalizationContext(pPageContext);
      locale = (plain != null && plain.getLocale() != null) ? plain.getLocale()
        : pPageContext.getRequest().getLocale();
    }
    if (locale == null)
      locale = Locale.getDefault();
    try {
      return new LocalizationContext(LayeredResourceBundle.getBundle(pBasename, locale), locale);
    }
    catch (MissingResourceException exc) {
      // A missing bundle yields null rather than an error, so getLocalizationContext uses the
      // plain context.
      return null;
    }
  }

  /** "en_US" or "en-US" as a Locale; null for null or empty. */
  static Locale toLocale(String pLocale)
  {
    if (pLocale == null || pLocale.length() == 0)
      return null;
    // "en_US" and "en-US" both give ["en", "US"] and Locale("en", "US"). "fr" gives Locale("fr"),
    // and any third part such as a variant is dropped.
    String[] parts = pLocale.split("[_-]");
    return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
  }

  public void release()
  {
    super.release();
    mLocale = null;
    mContext = null;
  }
}

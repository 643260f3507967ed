package atg.service.dynamo;

import atg.nucleus.GenericService;
import atg.nucleus.Validator;

import java.security.PublicKey;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Base class for Dynamo language license components.  Subclasses report
 * the locale they license; the static helpers build the component name
 * for a locale and read values from
 * atg/service/dynamo/DynamoLicenseResources.properties.
 */

public abstract class LangLicense extends GenericService {
    //-----------------------------------
    // class version string
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/LangLicense.java#2 $$Change: 878943 $";


    //-------------------------------------
    // static variables
    //-------------------------------------

    static final String MY_LICENSERESOURCE_NAME =
        "atg.service.dynamo.DynamoLicenseResources";

    private static ResourceBundle sLicenseResourceBundle;


    //-------------------------------------
    // static methods
    //-------------------------------------

    static ResourceBundle getLicenseResources() {
        // The bundle is loaded lazily without synchronization; a race only loads it twice.
        if (sLicenseResourceBundle == null)
            sLicenseResourceBundle =
                    ResourceBundle.getBundle(MY_LICENSERESOURCE_NAME);

        return sLicenseResourceBundle;
    }

    /**
     * The argument is ignored, so every locale maps to the JVM default locale.
     */
    public static Locale getLicensed(Locale pLocale) {
        return Locale.getDefault();
    }

    public static Locale getLicensedDefault() {
        return Locale.getDefault();
    }

    /**
     * Returns the component name of the XXXLangLicense component for the
     * given locale, e.g. "/FRLangLicense", or null for English or an
     * empty language.  Chinese locales use the full locale string.
     */
    public static String getLicenseComponentName(Locale pLocale) {
        String language = pLocale.getLanguage();
        if (language.length() == 0 || language.equals("en"))
            return null;
        else if (language.equalsIgnoreCase("zh")) {
            // For Chinese the full locale string is used, so zh_TW gives "/ZH_TWLangLicense".
            return "/" + pLocale.toString().toUpperCase() + "LangLicense";
        } else {
            return "/" + language.toUpperCase() + "LangLicense";
        }
    }

    public abstract Locale getLicensedLocale();

    public static PublicKey getPublicKey() {
        return Validator.deserializePublicKey(
                getLicenseResources().getString("publicKey"));
    }

    static String getUnlicensedMessage(Locale pLocale) {
        String message = getLicenseResources().getString("langNotLicensed");
        // The locale's language name is shown in the JVM default locale.
        return MessageFormat.format(message, pLocale.getDisplayLanguage());
    }
}

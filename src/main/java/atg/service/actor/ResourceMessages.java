package atg.service.actor;

import atg.core.i18n.LayeredResourceBundle;
import atg.core.util.ResourceUtils;
import atg.service.dynamo.LangLicense;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Static lookup of the messages used by actor errors. There is no instance.
 */
public class ResourceMessages {
    /** Class version string */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/actor/ResourceMessages.java#2 $$Change: 878943 $";

    /**
     * Derived from the version string's hash, so it changes whenever that string changes.
     */
    public static final long serialVersionUID = CLASS_VERSION.hashCode();

    /**
     * <font size="-1">INTERNAL:</font>
     * <br>
     * Private, unused, Constructor.
     */
    private ResourceMessages() {
    }

    /**
     * The name of the resource bundle
     */
    static final String MY_RESOURCE_NAME = "atg.service.actor.Resources";

    /**
     * Our resource bundle.
     */
    static ResourceBundle sResourceBundle = LayeredResourceBundle.
        getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

    /**
     * <font size="-1">INTERNAL:</font>
     *  Method getString
     *
     *@param pKey String
     */
    public static String getString (String pKey)
    {
        try {
            return ResourceUtils.getMsgResource
                (pKey, MY_RESOURCE_NAME, sResourceBundle);
        } catch (MissingResourceException e) {
            // A missing key returns the key wrapped in '!' characters instead of throwing. This
            // lets error paths still build their messages; for example, key "x" gives "!x!".
            return ('!' + pKey + '!');
        }
    }

    /**
     * <font size="-1">INTERNAL:</font>
     *  Method getString
     *
     *@param pKey String
     *@param pMsgArgs Object[]
     */
    public static String getString (String pKey,
                                    Object[] pMsgArgs)
    {  
        try {
            return ResourceUtils.getMsgResource
                (pKey, MY_RESOURCE_NAME, sResourceBundle, pMsgArgs);
        } catch (MissingResourceException e) {
            // Same fallback as above. The message arguments are dropped when the key is missing.
            return ('!' + pKey + '!');
        }
    }  
}

/*
 * Defines a Java security provider named AtgCE, version 1.0, whose only registered service maps
 * the KeyStore type SKS to atg.crypto.SecretKeyStoreEngine.
 */
package atg.crypto.provider;

import java.security.Provider;

public final class AtgCE extends Provider
{
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/crypto/provider/AtgCE.java#2 $$Change: 878943 $";
    public static String PROVIDER_NAME = "AtgCE";
    public static double PROVIDER_VERSION = 1.0;
    public static String PROVIDER_INFO = PROVIDER_NAME + " v" + PROVIDER_VERSION;

    public AtgCE()
    {
        super(PROVIDER_NAME, PROVIDER_VERSION, PROVIDER_INFO);

        put("KeyStore.SKS", "atg.crypto.SecretKeyStoreEngine");
    }
}

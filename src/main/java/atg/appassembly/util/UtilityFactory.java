package atg.appassembly.util;

import atg.appassembly.EarPreferences;

/**
 * Factory returning utility classes
 */
public class UtilityFactory
{
    public static String CLASS_VERSION = "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/util/UtilityFactory.java#2 $$Change: 890070 $";

    /**
     * Returns a ModuleHandler instance for the supplied preferences.
     * @param pPrefs Any EarPreferences instance, this argument can be null
     * @return ModuleHandler module handler object
     */
    public static ModuleHandler getModuleHandler(EarPreferences pPrefs)
    {
        // A null preferences object falls through to the J2EE handler rather than failing.
        if(pPrefs != null && pPrefs.isTomcatMode())
            return TomcatModuleHandler.INSTANCE;
        else
            return J2EEModuleHandler.INSTANCE;
    }
    
    /**
     * Get meta-inf handler.
     * @param pPrefs Any EarPreferences instance, this may be null
     * @return meta-inf handler
     */
    public static MetaInfGenerator getMetaInfGenerator(EarPreferences pPrefs)
    {
        // As with the module handler, null preferences select the EAR generator.
        if(pPrefs != null && pPrefs.isTomcatMode())
            return TomcatMetaInfGenerator.INSTANCE;
        else
            return EarMetaInfGenerator.INSTANCE;
    }
}

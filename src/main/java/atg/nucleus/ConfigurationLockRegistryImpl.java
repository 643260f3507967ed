package atg.nucleus;

import atg.nucleus.naming.ComponentName;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the system wide configuration lock and the per component locks.
 * 
 */
public class ConfigurationLockRegistryImpl implements ConfigurationLockRegistry {

    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/nucleus/ConfigurationLockRegistryImpl.java#2 $$Change: 878943 $";
    // The system wide lock instance
    ConfigurationLock mConfigurationLock = new ConfigurationLock();

    /**
     * Per component locking controller
     */
    private ElementLockController mElementLockController = new ElementLockController(true);

    /**
     * Created lazily. It is volatile so the double-checked creation below publishes a fully built
     * map.
     */
    volatile ConcurrentHashMap mPendingElements;

    /**
     * Return the system wide lock instance
     */
    public ConfigurationLock getConfigurationLock() {
        return mConfigurationLock;
    }

    /**
     * Return per component lock object
     */
    public ConfigurationLock getElementLock(ComponentName pName) {
        // The key adds this registry's identity hash, so two registries never share a lock for the
        // same component name.
        return mElementLockController.getElementLock(pName != null ? pName.getName() + 
                                                                  System.identityHashCode(this)
                                                                : null);
    }

    public void clearElementLock(ComponentName pName) {
        mElementLockController.clearElementLock(pName != null ? pName.getName() + 
                                                                  System.identityHashCode(this)
                                                                : null);
    }

    Map getPendingElements() {
        Map result = mPendingElements;
        if (result == null) {
            synchronized (this) {
                if ((result = mPendingElements) == null)
                    result = mPendingElements = new ConcurrentHashMap<>();
            }
        }
        return result;
    }

    /**
     * Return a pending component
     */
    public Object getPendingElement(ComponentName pName) {
        // Reading never forces the map into existence. A registry that has never stored anything
        // reports null.
        if (mPendingElements == null) {
            return null;
        }
        return getPendingElements().get(pName);
    }

    /**
     * Puts a component in pending state
     */
    public void putPendingElement(ComponentName pName, Object pElement) {
        getPendingElements().put(pName, pElement);
    }

    /**
     * Removes component from pending state
     */
    public void removePendingElement(ComponentName pName) {
        getPendingElements().remove(pName);
    }
}

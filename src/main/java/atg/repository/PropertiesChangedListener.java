package atg.repository;

import java.util.EventListener;

/**
 * A listener which gets notified of changes to items' properties.
 *
 **/

public interface PropertiesChangedListener extends EventListener {
    /**
     * This is an interface constant, so it is implicitly public, static and final.
     */
    static final String CLASS_VERSION = 
      "$Id: //product/DAS/version/11.1/Java/atg/repository/PropertiesChangedListener.java#2 $$Change: 878943 $";

    
    /**
     * Called when a repository item's properties have been changed. 
     * 
     * @param pEvent - contains information about the items whose properties
     *   have changed.
     *
     **/
    void propertiesChanged(PropertiesChangedEvent pEvent);

} // interface PropertiesChangedListener

/*
 * Exposes a session manager's flag for accepting new sessions as this component's own property,
 * passing each read and write straight through. The session manager must be set before either
 * accessor is used, since neither checks it for null. The service resource bundle is loaded once
 * for the locale from LangLicense.getLicensedDefault, which returns the JVM default locale.
 */
package atg.service.dynamo;

import atg.nucleus.GenericService;
import atg.servlet.sessiontracking.SessionManagerService;

import java.util.ResourceBundle;

/**
** The LoadControl component provides control of the AcceptingNewSessions
** property.
**/
public class LoadControl extends GenericService {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/LoadControl.java#2 $$Change: 878943 $";

    ///////////////////////////////////////////////////////////////////////////
    // Constants
    //////////////////////////////////////////////////////////////////////////

    static ResourceBundle sResourceBundle =
        ResourceBundle.getBundle("atg.service.ServiceResources",
                                 LangLicense.getLicensedDefault());

    
    
    ///////////////////////////////////////////////////////////////////////////
    // Fields
    //////////////////////////////////////////////////////////////////////////

    SessionManagerService mSessionManager;

    
    
    ///////////////////////////////////////////////////////////////////////////
    // Properties
    //////////////////////////////////////////////////////////////////////////

    /**
    ** Defines the component to access session data.
    **/
    public void setSessionManager (SessionManagerService pSessionManager)
        { mSessionManager = pSessionManager; }
    public SessionManagerService getSessionManager ()
        { return mSessionManager; }

    /**
     * Holds no copy of the flag; each call reads the session manager's current value.
     */
    public boolean getAcceptingNewSessions ()
        { return mSessionManager.getAcceptingNewSessions (); }
    public void setAcceptingNewSessions (boolean pValue)
        { mSessionManager.setAcceptingNewSessions (pValue); }
}

package atg.service.configuration.group;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

/**
 * This interface defines the remote methods that are used by
 * clients to get access to the config server.
 */
public interface ConfigurationServerAccess {
    /**
     * Version identifier string, shared by every implementation of this interface.
     */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/configuration/group/ConfigurationServerAccess.java#2 $$Change: 878943 $";

    /**
     * The current master ATG instance will call this on its backup
     * server to let it know it needs to take over as the master.
     * The given instance must be the backup server and will become
     * the master server.
     *
     * If there is a master reference passed in, then
     * the former master reference is returned so that the current master
     * can update it's reference to be connected to the new master server.
     * The former master server will then relinquish the master role by downloading
     * any configuration jar files it does not have from the new master server.
     *
     * A null will be returned if no master currently exists.  In this case
     * no relinquish / download of configuration jar files is necessary.
     */
    ServerAtgInstance relinquishMasterServer (ServerContactInfo pLocalContactInfo,
                                              ServerAtgInstance pLocalInstance)
        throws java.io.IOException;

    /**
     * This method is called by the current master server to turn
     * the given server into the master server.
     * The master-elect will then download its current
     * ATG configuration jar from the current master server.  This
     * method is then called at the end of this download sequence to
     * actually turn the server into a master instance.
     */
    ServerAtgInstance becomeMasterServer (ServerContactInfo pLocalContactInfo,
                                          ServerAtgInstance pLocalInstance)
        throws IOException;

    /**
     * Submit the passed in properties to the server to be
     * merged for later validation
     */
    ServerAtgInstance submitClientValidationProperties
        (ServerContactInfo pLocalContactInfo,
         AtgInstance pSender,
         Properties pProperties)
        throws IOException;

    /**
     * The given server will call this on the master
     * server when it is initially starting up.
     *
     * <P>If the master does not yet exist, then the caller
     * will be turned into an initial case and a null will be
     * returned.
     *
     * <P>If the master server already exists, the contact information
     * for the master server will be returned so that the
     * caller can immediately download any config jars it
     * does not already have.
     *
     * <P>It is assumed that the backup server will install itself
     * by calling addAsBackupServer().  @see #addAsBackupServer
     *
     * @return null if the master server does not exist, otherwise
     * the matching ServerAtgInstance is returned.
     */
    ServerAtgInstance getServerAtgInstance(ServerContactInfo pContactInfo,
                                           AtgInstance pAtgInstance)
        throws IOException;

    /**
     * The master calls this on the backup server it
     * chooses in order to handle failover scenarios.
     * If the given backup server is already a part of
     * the configuration group, then it will be turned
     * into the special backup server.
     *
     * <P>If there is a backup server already, then this method
     * returns null and is essentially a noop.
     *
     * <P>Otherwise, the backup will be set and returned.
     *
     * @return the given backup server if the backup was successfully
     * updated, otherwise null.
     */
    ServerAtgInstance addAsBackupServer(ServerContactInfo pContactInfo,
                                        ServerAtgInstance pBackupServer)
        throws java.io.IOException;

    /**
     * The specified client calls this to download a copy
     * of the current configuration jar.
     *
     * <P>The configuration jar should have a name that is
     * unique per version, project, and configuration name.
     * The project can be ignored in normal cases but will
     * help if more than one set of enterprise servers are
     * using the same ATG configuration database.
     *
     * <P>The contact information is used to authenticate
     * the caller for downloading the config jar.
     *
     * @return a File containing the current configuration jar,
     * or null if the jar could not be downloaded.
     */
    File downloadConfigJar (ServerContactInfo pContactInfo,
                            AtgInstance pClient)
        throws IOException;
}

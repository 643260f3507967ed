package atg.install;

import com.ice.jni.registry.NoSuchValueException;
import com.ice.jni.registry.RegStringValue;
import com.ice.jni.registry.Registry;
import com.ice.jni.registry.RegistryException;
import com.ice.jni.registry.RegistryKey;

import java.io.File;
import java.util.Properties;

/**
 * Plugs the Dynamo connection module into the web server chosen in the install wizard: a
 * Netscape server (type 2) gets it in the obj.conf, magnus.conf and mime.types of its config
 * directory, through DynamoCMInstall; Microsoft IIS (type 3) gets it as an ISAPI filter in the
 * registry.
 */
public class HTTPServerConfig
{
    /**
     * The numbers callers pass as pServerType; any other number makes configure return false.
     */
    static final int NETSCAPE = 2;
    static final int MICROSOFT = 3;
    static final String IIS_PARAMETERS_KEY = "SYSTEM\\CurrentControlSet\\Services\\W3SVC\\Parameters";
    static final String IIS_FILTERS_VALUE = "Filter DLLs";

    String mConfigDir;
    String mConnectionModule;
    int mServerType;
    PropertiesFile mConfigProperties;
    PropertiesFile mJdbcProperties;

    /**
     * @param pConfigDir the web server's config directory
     * @param pConnectionModule the path of the connection module library
     * @param pServerType 2 for Netscape, 3 for Microsoft
     * @param pConfigProperties the Dynamo configuration being installed
     * @param pJdbcProperties the JDBC configuration being installed
     */
    public HTTPServerConfig(String pConfigDir, String pConnectionModule, int pServerType,
                            PropertiesFile pConfigProperties, PropertiesFile pJdbcProperties)
    {
	mConfigDir = pConfigDir;
	mConnectionModule = pConnectionModule;
	mServerType = pServerType;
	mConfigProperties = pConfigProperties;
	mJdbcProperties = pJdbcProperties;
    }

    /** Configures the server; returns false if it could not be done */
    public boolean configure()
    {
	// Checked before either server type, so nothing is changed when the module is missing.
	if (!new File(mConnectionModule).exists())
	{
	    System.err.println("Unable to find Connection Module file: " + mConnectionModule);
	    return false;
	}
	if (mServerType == NETSCAPE)
	{
	    // the config directory is <server root>/<server>/config
	    File serverDir = new File(mConfigDir).getAbsoluteFile().getParentFile();
	    // With config dir /ns/https-web/config, NETSCAPE_PATH is /ns and NETSCAPE_SERVER is
	    // https-web.
	    Properties props = new Properties();
	    props.put("NETSCAPE_PATH", serverDir.getParent());
	    props.put("NETSCAPE_SERVER", serverDir.getName());
	    // The Dynamo directory is taken to be the working directory the installer runs in.
	    props.put("DYNAMO_DIR", System.getProperty("user.dir"));
	    // An empty load manager list when the configuration has no dynamoServers.
	    props.put("LOAD_MANAGER_LIST", mConfigProperties.getProperty("dynamoServers", ""));
	    props.put("DYNAMO_HANDLER_TYPE", String.valueOf(DynamoCMInstall.DYNAMO_SERVE));
	    // The constructor does the work on the server's files; the object is not kept.
	    new DynamoCMInstall(props);
	    return true;
	}
	if (mServerType == MICROSOFT)
	{
	    try
	    {
		RegistryKey key = Registry.getTopLevelKey("HKEY_LOCAL_MACHINE")
		    .openSubKey(IIS_PARAMETERS_KEY, RegistryKey.ACCESS_ALL);
		String filters;
		try
		{
		    filters = key.getStringValue(IIS_FILTERS_VALUE);
		}
		catch (NoSuchValueException e)
		{
		    // A missing value counts as an empty filter list.
		    filters = "";
		}
		// Added only when absent, so running again does not list it twice: "a.dll" with module
		// "b.dll" becomes "a.dll,b.dll".
		if (filters.indexOf(mConnectionModule) < 0)
		{
		    filters = filters.length() == 0 ? mConnectionModule : filters + "," + mConnectionModule;
		    key.setValue(new RegStringValue(key, IIS_FILTERS_VALUE, filters));
		}
		return true;
	    }
	    catch (RegistryException e)
	    {
		System.err.println("Unable to register the ISAPI filter: " + e);
		return false;
	    }
	}
	return false;
    }
}

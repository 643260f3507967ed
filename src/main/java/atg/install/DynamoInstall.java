/*
 * Drives a wizard-style installer. main loads localized strings into the shared mStrings table,
 * builds eleven dialogs in a fixed order and hands them to the AWTInstall base, whose Next and
 * Back events pass through actionPerformed here. As the user advances, that handler seeds later
 * dialogs from earlier ones: it reads existing property files after the config path step, records
 * an HTTP server type code that can hide the server path step, and pre-fills JDBC settings from
 * the chosen database. install then registers an NT service, writes dialog values into two
 * PropertiesFile objects under the working directory's localconfig folder, configures a server
 * module when one applies, saves both files and appends a summary to logs/install.log. Dialogs are
 * addressed by fixed index throughout, so the array order in main must stay in step with those
 * indexes.
 */
package atg.install;

import atg.service.dynamo.LangLicense;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * mDialog and mIndex, used by every method below, are inherited from AWTInstall.
 */
public class DynamoInstall extends AWTInstall {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/install/DynamoInstall.java#2 $$Change: 878943 $";

    /**
     * Keys looked up in the DynamoInstallResource bundle by loadStrings; each constant's value is
     * its own name without the _KEY suffix, except LM_ENABLE_KEY, whose value keeps the suffix.
     */
    final static String PRODUCT_NAME_KEY = "PRODUCT_NAME";
    final static String COMPANY_NAME_KEY = "COMPANY_NAME";
    final static String DYNAMO_INSTALL_USAGE_KEY = "DYNAMO_INSTALL_USAGE";
    final static String BAD_CONFIG_DIR_KEY = "BAD_CONFIG_DIR";
    final static String LICENSE_CONTENT_KEY = "LICENSE_CONTENT";
    final static String NUKE_PROP_FILE_KEY = "NUKE_PROP_FILE";
    final static String CONFIG_PROP_FILE_KEY = "CONFIG_PROP_FILE";
    final static String ADMIN_PROP_FILE_KEY = "ADMIN_PROP_FILE";
    final static String HTTP_PROP_FILE_KEY = "HTTP_PROP_FILE";
    final static String DRP_PROP_FILE_KEY = "DRP_PROP_FILE";
    final static String RMI_PROP_FILE_KEY = "RMI_PROP_FILE";
    final static String JDBC_PROP_FILE_KEY = "JDBC_PROP_FILE";
    final static String DCONTROL_EXE_KEY = "DCONTROL_EXE";
    final static String WELCOME_TITLE_KEY = "WELCOME_TITLE";
    final static String LICENSE_TITLE_KEY = "LICENSE_TITLE";
    final static String CONFIG_PATH_TITLE_KEY = "CONFIG_PATH_TITLE";
    final static String NUCLEUS_TITLE_KEY = "NUCLEUS_TITLE";
    final static String PORTS_TITLE_KEY = "PORTS_TITLE";
    final static String HTTP_TITLE_KEY = "HTTP_TITLE";
    final static String DBMS_TITLE_KEY = "DBMS_TITLE";
    final static String JDBC_TITLE_KEY = "JDBC_TITLE";
    final static String LM_TITLE_KEY = "LM_TITLE";
    final static String FINISH_TITLE_KEY = "FINISH_TITLE";
    final static String DONE_TITLE_KEY = "DONE_TITLE";
    final static String CONFIG_PATH_MSG_KEY = "CONFIG_PATH_MSG";
    final static String INSTALL_COMPLETE_MSG_KEY = "INSTALL_COMPLETE_MSG";
    final static String WELCOME_MSG_KEY = "WELCOME_MSG";
    /**
     * Bundle keys for option labels; loadStrings stores these texts under httpNetscape, dbmsMssql
     * and similar names, and main uses those same stored strings as checkbox labels.
     */
    final static String HTTP_NETSCAPE_KEY = "HTTP_NETSCAPE";
    final static String HTTP_MICROSOFT_KEY = "HTTP_MICROSOFT";
    final static String HTTP_APACHE_KEY = "HTTP_APACHE";
    final static String DBMS_MSSQL_KEY = "DBMS_MSSQL";
    final static String DBMS_ORACLE_KEY = "DBMS_ORACLE";
    final static String DBMS_SYBASE_KEY = "DBMS_SYBASE";
    final static String LM_ENABLE_KEY = "LM_ENABLE_KEY";
    /**
     * Patterns whose {0} is filled with the file separator to give relative paths of connection
     * modules; configureHTTPServer picks one of them by OS and server type code.
     */
    final static String CM_SOLARIS_NSAPI2_KEY = "CM_SOLARIS_NSAPI2";
    final static String CM_SOLARIS_NSAPI3_KEY = "CM_SOLARIS_NSAPI3";
    final static String CM_IRIX_NSAPI2_KEY = "CM_IRIX_NSAPI2";
    final static String CM_IRIX_NSAPI3_KEY = "CM_IRIX_NSAPI3";
    final static String CM_WIN32_NSAPI2_KEY = "CM_WIN32_NSAPI2";
    final static String CM_WIN32_NSAPI3_KEY = "CM_WIN32_NSAPI3";
    final static String CM_WIN32_ISAPI_KEY = "CM_WIN32_ISAPI";
    /**
     * Driver file path patterns, also formatted with the file separator; installJDBCDriver reads
     * the formatted results back from mStrings by OS and database.
     */
    final static String IRIX_ORACLE_DRIVER_KEY = "IRIX_ORACLE_DRIVER";
    final static String IRIX_PLATFORM_DRIVER_KEY = "IRIX_PLATFORM_DRIVER";
    final static String IRIX_SYBASE_DRIVER_KEY = "IRIX_SYBASE_DRIVER";
    final static String JVIEW_MSSQL_DRIVER_KEY = "JVIEW_MSSQL_DRIVER";
    final static String JVIEW_ORACLE_DRIVER_KEY = "JVIEW_ORACLE_DRIVER";
    final static String JVIEW_SYBASE_DRIVER_KEY = "JVIEW_SYBASE_DRIVER";
    final static String SOLARIS_ORACLE_DRIVER_KEY = "SOLARIS_ORACLE_DRIVER";
    final static String SOLARIS_PLATFORM_DRIVER_KEY = "SOLARIS_PLATFORM_DRIVER";
    final static String SOLARIS_SYBASE_DRIVER_KEY = "SOLARIS_SYBASE_DRIVER";
    final static String WIN32_MSSQL_DRIVER_KEY = "WIN32_MSSQL_DRIVER";
    final static String WIN32_ORACLE_DRIVER_KEY = "WIN32_ORACLE_DRIVER";
    final static String WIN32_SYBASE_DRIVER_KEY = "WIN32_SYBASE_DRIVER";
    /**
     * Driver class names and URLs that actionPerformed copies into the JDBC dialog when a database
     * is picked at dialog index 8.
     */
    final static String JDBC_MSSQL_DRIVER_KEY = "JDBC_MSSQL_DRIVER";
    final static String JDBC_ORACLE_DRIVER_KEY = "JDBC_ORACLE_DRIVER";
    final static String JDBC_SYBASE_DRIVER_KEY = "JDBC_SYBASE_DRIVER";
    final static String JDBC_MSSQL_URL_KEY = "JDBC_MSSQL_URL";
    final static String JDBC_ORACLE_URL_KEY = "JDBC_ORACLE_URL";
    final static String JDBC_SYBASE_URL_KEY = "JDBC_SYBASE_URL";

    //-----------------------------------
    final static String MY_RESOURCES = "atg.install.DynamoInstallResource";
    final static String MISSING_RESOURCE_ERROR = "Missing ResourceBundle: " + MY_RESOURCES;
    final static boolean kDebug = false;

    /**
     * Relative names resolved against the user.dir system property: updateProps writes into
     * localconfig, main offers config as the default config path, and log appends to
     * logs/install.log.
     */
    final static String kLocalConfigDir = "localconfig";
    final static String kConfigDir = "config";
    final static String kLogDir = "logs";
    final static String kLogFile = "install.log";
    final static String kDocrootlnk = "docroot.lnk";
    /**
     * A file with this name in the chosen server config directory makes configureHTTPServer use
     * version 3 module keys instead of version 2.
     */
    final static String mNetscape3ConfigFile = "agent.conf";

    /**
     * Both are static and shared: main assigns mStrings from loadStrings before any dialog or
     * installer exists, and every instance method reads labels and paths from it, so it must be
     * set first.
     */
    static ResourceBundle mResources;
    static Properties mStrings;

    // keep track of HTTP server selection
    int mHTTPServerType = 0;
    // keep track of load manager selection
    boolean mLoadManagerEnabled = false;

    // saved properties files
    PropertiesFile mConfigProperties;
    /**
     * Both PropertiesFile fields stay null until updateProps assigns them; configureHTTPServer and
     * saveProps use them afterwards, which is why install calls updateProps before either.
     */
    PropertiesFile mJdbcProperties;

    //-----------------------------------
    /**
     * Creates the installer for the given dialogs.
     */
    public DynamoInstall(InstallDialog[] pDialog) {
        // Dialog indexes used below (2 config path, 3 nucleus, 4 ports, 5 HTTP server, 6 server
        // config path, 7 load management, 8 database, 9 JDBC, 10 finish) assume the order of the
        // array built in main.
        super(pDialog);
    }

    //-----------------------------------
    /**
     * Performs the installation using the values entered in the dialogs.
     */
    @Override
    public void install() {
        // Reads the product name from the shared strings, so mStrings must already be loaded, as
        // main does before constructing the installer.
        System.out.println ("Installing " + mStrings.getProperty("product") + "...");

        // install Dynamo service (NT only)
        if (!installService()) {
            // A failed service registration is only reported; property writing, server setup,
            // saving and logging still run.
            System.err.println("Failed to install the Windows NT service.");
        }

        // Must come before the server and save steps because it creates mConfigProperties and
        // mJdbcProperties, which both of those read.
        updateProps();

        // Configure the selected web server
        configureHTTPServer();

        // Save the property files
        saveProps();

        // Write the user's setup parameters to a log
        log();

        // Show a final dialog
        new OkDialog(
                mStrings.getProperty("doneTitle"),
                mStrings.getProperty("doneMsg"),
                true);

        System.out.println ("Installation complete.");
    }

    //-----------------------------------
    /**
     * Pours all the strings in the current resource bundle into a
     * java.util.Properties object.
     */
    public static Properties loadStrings() {
        // The table is only returned when every lookup succeeds, because a missing key ends the
        // process in the catch below instead of returning a partial table.
        Properties p = new Properties();
        try {
            // get a ResourceBundle for the current locale
            mResources = ResourceBundle.getBundle(
                MY_RESOURCES, LangLicense.getLicensedDefault());

            // plug the main strings into the desired properties
            p.put("product",      mResources.getString(PRODUCT_NAME_KEY));
            p.put("company",      mResources.getString(COMPANY_NAME_KEY));
            p.put("license",      mResources.getString(LICENSE_CONTENT_KEY));
            p.put("welcomeTitle", mResources.getString(WELCOME_TITLE_KEY));
            p.put("licenseTitle", mResources.getString(LICENSE_TITLE_KEY));
            p.put("configPathTitle", mResources.getString(CONFIG_PATH_TITLE_KEY));
            p.put("nucleusTitle", mResources.getString(NUCLEUS_TITLE_KEY));
            p.put("portsTitle",   mResources.getString(PORTS_TITLE_KEY));
            p.put("httpTitle",    mResources.getString(HTTP_TITLE_KEY));
            p.put("dbmsTitle",    mResources.getString(DBMS_TITLE_KEY));
            p.put("jdbcTitle",    mResources.getString(JDBC_TITLE_KEY));
            p.put("lmTitle",      mResources.getString(LM_TITLE_KEY));
            p.put("finishTitle",  mResources.getString(FINISH_TITLE_KEY));
            p.put("doneTitle",    mResources.getString(DONE_TITLE_KEY));

            // Plain lookups copied verbatim; property names such as jdbcMssqlDriver and dbmsOracle
            // are the ones actionPerformed, installJDBCDriver and main read back.
            p.put("jdbcMssqlDriver",  mResources.getString(JDBC_MSSQL_DRIVER_KEY));
            p.put("jdbcOracleDriver", mResources.getString(JDBC_ORACLE_DRIVER_KEY));
            p.put("jdbcSybaseDriver", mResources.getString(JDBC_SYBASE_DRIVER_KEY));

            p.put("jdbcMssqlUrl",  mResources.getString(JDBC_MSSQL_URL_KEY));
            p.put("jdbcOracleUrl", mResources.getString(JDBC_ORACLE_URL_KEY));
            p.put("jdbcSybaseUrl", mResources.getString(JDBC_SYBASE_URL_KEY));

            p.put("httpNetscape",  mResources.getString(HTTP_NETSCAPE_KEY));
            p.put("httpMicrosoft", mResources.getString(HTTP_MICROSOFT_KEY));
            p.put("httpApache",    mResources.getString(HTTP_APACHE_KEY));

            p.put("dbmsMssql", mResources.getString(DBMS_MSSQL_KEY));
            p.put("dbmsOracle", mResources.getString(DBMS_ORACLE_KEY));
            p.put("dbmsSybase", mResources.getString(DBMS_SYBASE_KEY));

            // format some strings with MessageFormat
            Object[] prodName = {mResources.getString(PRODUCT_NAME_KEY)};
            // The product name fills {0} in these messages; for a hypothetical pattern "Welcome to
            // {0}" and product name X the stored text becomes "Welcome to X".
            p.put("welcomeMsg",
                MessageFormat.format(mResources.getString(WELCOME_MSG_KEY), prodName));
            p.put("configPathMsg",
                MessageFormat.format(mResources.getString(CONFIG_PATH_MSG_KEY), prodName));
            p.put("doneMsg",
                MessageFormat.format(mResources.getString(INSTALL_COMPLETE_MSG_KEY), prodName));

            // Path patterns take the platform separator as {0}, so one bundle entry serves every
            // OS; for example a pattern lib{0}a.so becomes lib/a.so on Unix and lib\a.so on
            // Windows.
            Object[] sep = {System.getProperty("file.separator")};
            p.put("configProp",
                MessageFormat.format(mResources.getString(CONFIG_PROP_FILE_KEY), sep));
            p.put("jdbcProp",
                MessageFormat.format(mResources.getString(JDBC_PROP_FILE_KEY), sep));
            p.put("dcontrolExe",
                MessageFormat.format(mResources.getString(DCONTROL_EXE_KEY), sep));

            p.put("cmSolarisNsapi2",
                MessageFormat.format(mResources.getString(CM_SOLARIS_NSAPI2_KEY), sep));
            p.put("cmSolarisNsapi3",
                MessageFormat.format(mResources.getString(CM_SOLARIS_NSAPI3_KEY), sep));
            p.put("cmIrixNsapi2",
                MessageFormat.format(mResources.getString(CM_IRIX_NSAPI2_KEY), sep));
            p.put("cmIrixNsapi3",
                MessageFormat.format(mResources.getString(CM_IRIX_NSAPI3_KEY), sep));
            p.put("cmWin32Nsapi2",
                MessageFormat.format(mResources.getString(CM_WIN32_NSAPI2_KEY), sep));
            p.put("cmWin32Nsapi3",
                MessageFormat.format(mResources.getString(CM_WIN32_NSAPI3_KEY), sep));
            p.put("cmWin32Isapi",
                MessageFormat.format(mResources.getString(CM_WIN32_ISAPI_KEY), sep));

            p.put("jdbcIrixOracle",
                MessageFormat.format(mResources.getString(IRIX_ORACLE_DRIVER_KEY), sep));
            p.put("jdbcIrixPlatform",
                MessageFormat.format(mResources.getString(IRIX_PLATFORM_DRIVER_KEY), sep));
            p.put("jdbcIrixSybase",
                MessageFormat.format(mResources.getString(IRIX_SYBASE_DRIVER_KEY), sep));
            p.put("jdbcJviewMssql",
                MessageFormat.format(mResources.getString(JVIEW_MSSQL_DRIVER_KEY), sep));
            p.put("jdbcJviewOracle",
                MessageFormat.format(mResources.getString(JVIEW_ORACLE_DRIVER_KEY), sep));
            p.put("jdbcJviewSybase",
                MessageFormat.format(mResources.getString(JVIEW_SYBASE_DRIVER_KEY), sep));
            p.put("jdbcSolarisOracle",
                MessageFormat.format(mResources.getString(SOLARIS_ORACLE_DRIVER_KEY), sep));
            p.put("jdbcSolarisPlatform",
                MessageFormat.format(mResources.getString(SOLARIS_PLATFORM_DRIVER_KEY), sep));
            p.put("jdbcSolarisSybase",
                MessageFormat.format(mResources.getString(SOLARIS_SYBASE_DRIVER_KEY), sep));
            p.put("jdbcWin32Mssql",
                MessageFormat.format(mResources.getString(WIN32_MSSQL_DRIVER_KEY), sep));
            p.put("jdbcWin32Oracle",
                MessageFormat.format(mResources.getString(WIN32_ORACLE_DRIVER_KEY), sep));
            p.put("jdbcWin32Sybase",
                MessageFormat.format(mResources.getString(WIN32_SYBASE_DRIVER_KEY), sep));
        }
        catch (MissingResourceException e) {
            // Any key absent from the bundle, or no bundle found for the locale, ends up here; the
            // installer cannot show its dialogs without these strings, so it exits with status 1.
            System.err.println("Error: " + e.getMessage());
            System.exit(1);    // no localized strings
        }

        return p;
    }

    //-----------------------------------
    /**
     * Fills the property dialogs with default values loaded from the
     * existing Dynamo configuration.
     */
    public void loadProps() {
        // Called from actionPerformed when Next is pressed on the config path dialog, so info[0]
        // is the directory the user just entered there.
        String[] info = mDialog[2].getInfo();
        String configPath = info[0];
        String config = mStrings.getProperty("configProp");
        String jdbc = mStrings.getProperty("jdbcProp");

        // The resource paths are appended to the chosen directory with no separator added, so any
        // separator between them comes from the configProp and jdbcProp strings themselves.
        PropertiesFile[] props = {
            new PropertiesFile(configPath + config),
            new PropertiesFile(configPath + jdbc)
        };

        String docroot = props[0].getProperty("documentRoot");
        String compile = props[0].getProperty("compileCommand");
        String adminPort = props[0].getProperty("adminPort");
        String httpPort = props[0].getProperty("httpPort");
        String drpPort = props[0].getProperty("drpPort");
        String rmiPort = props[0].getProperty("rmiPort");
        String lmEnabled = props[0].getProperty("loadManagerEnabled");
        props[0].getProperty("drpEnabled");
        // Only the server list gets a fallback, the same localhost:8870 that main shows in the
        // load management dialog; other settings are passed to the dialogs exactly as getProperty
        // returns them.
        String dynServers = props[0].getProperty("dynamoServers");
        if (dynServers == null)
            dynServers = "localhost:8870";
        String snmpPort = props[0].getProperty("snmpServerPort");
        String cmPort = props[0].getProperty("cmPacketServerPort");
        String driver = props[1].getProperty("driver");
        String url = props[1].getProperty("URL");
        String user = props[1].getProperty("user");
        String password = props[1].getProperty("password");

        // Element order must match the key lists main gave each PropertiesDialog; for example
        // portInfo index 1 is the HTTP port because portKey index 1 is the HTTP port label.
        String[] nukeInfo = { docroot, compile };
        String[] portInfo = { adminPort, httpPort, drpPort, rmiPort };
        String[] jdbcInfo = { driver, url, user, password };
        String[] lmInfo = { lmEnabled, dynServers, snmpPort, cmPort };

        // Replaces main's defaults in dialogs 3, 4, 9 and 7; the load manager flag set here is
        // overwritten again when Next is pressed on the HTTP server dialog.
        mDialog[3].setInfo(nukeInfo);
        mDialog[4].setInfo(portInfo);
        mDialog[9].setInfo(jdbcInfo);
        mDialog[7].setInfo(lmInfo);
    }

    //-----------------------------------
    /**
     * Copies the values entered by the user into the config and JDBC
     * property files.
     */
    public void updateProps() {
        // Writes target localconfig under the working directory, not the config path from dialog 2
        // that loadProps read; with user.dir /opt/app on Unix this is /opt/app/localconfig/
        // including the trailing separator.
        String localConfig = System.getProperty("user.dir") +
            System.getProperty("file.separator") + kLocalConfigDir +
            System.getProperty("file.separator");
        String config = mStrings.getProperty("configProp");
        String jdbc = mStrings.getProperty("jdbcProp");

        // Both fields are replaced on every call, so only the objects from the latest call reach
        // configureHTTPServer and saveProps.
        mConfigProperties = new PropertiesFile(localConfig + config);
        mJdbcProperties = new PropertiesFile(localConfig + jdbc);

        // Each index reads the dialog built at that position in main, and element positions follow
        // that dialog's key list.
        String[] nukeInfo = mDialog[3].getInfo();
        String[] portInfo = mDialog[4].getInfo();
        String[] httpInfo = mDialog[5].getInfo();
        mDialog[6].getInfo();
        String[] lmInfo = mDialog[7].getInfo();
        mDialog[8].getInfo();
        String[] jdbcInfo = mDialog[9].getInfo();

        // write nucleus settings into module-level PropertyFile object
        mConfigProperties.put("documentRoot", nukeInfo[0]);
        mConfigProperties.put("compileCommand", nukeInfo[1]);
        mConfigProperties.put("adminPort", portInfo[0]);
        mConfigProperties.put("httpPort",  portInfo[1]);
        mConfigProperties.put("drpPort",  portInfo[2]);
        mConfigProperties.put("rmiPort",  portInfo[3]);
        mConfigProperties.put("loadManagerEnabled", lmInfo[0]);

        // DRP is enabled for every choice except the internal HTTP server
        System.err.println ("HTTP = " + httpInfo[0]);
        mConfigProperties.put("drpEnabled", (httpInfo[0].equals("Internal HTTP Server")) ? "false" : "true");

        // Runs before the load manager values are copied; it writes only the separate link file
        // and leaves both PropertiesFile objects untouched.
        makeDocrootlnk(localConfig, nukeInfo[0]);

        // The trimmed text is written back into lmInfo; a blank entry skips the put, so
        // dynamoServers keeps whatever value the PropertiesFile already holds.
        lmInfo[1] = lmInfo[1].trim();
        if (lmInfo[1].length() > 0)
            mConfigProperties.put("dynamoServers", lmInfo[1]);
        mConfigProperties.put("snmpServerPort", lmInfo[2]);
        mConfigProperties.put("cmPacketServerPort", lmInfo[3]);

        // JDBC values follow the JDBC dialog key order: driver, URL, user, password.
        mJdbcProperties.put("driver", jdbcInfo[0]);
        mJdbcProperties.put("URL", jdbcInfo[1]);
        mJdbcProperties.put("user", jdbcInfo[2]);
        mJdbcProperties.put("password", jdbcInfo[3]);
    }

    //-----------------------------------
    /**
     * Create the docroot.lnk file which points to the HTML doc root.
     * With the default doc root "doc" the file is not needed and is removed.
     */
    public void makeDocrootlnk(String pLocalConfig, String pDocRoot) {
        // The link file sits directly inside pLocalConfig, which updateProps passes with a
        // trailing separator already appended.
        File drfile = new File(pLocalConfig, kDocrootlnk);

        try {
            // If it's the default value, get rid of the file if it exists and quit
            if (pDocRoot.equals("doc"))
            {
                // The result of delete is not checked, so a link file that does not exist is not
                // treated as an error.
                drfile.delete();
            }
            else
            {
                // Any other docroot rewrites the whole file, so earlier contents are replaced
                // rather than appended to.
                PrintWriter out = new PrintWriter(new FileOutputStream(drfile));
                out.println("# Created by DynamoInstall");
                out.println("# This link allows the web server's document root");
                out.println("# to contain component definitions under /docroot");
                // Separators become forward slashes; for example C:\web\pages becomes C:/web/pages
                // on Windows, while a Unix path passes through unchanged.
                out.println("destination=" + pDocRoot.replace(File.separatorChar,'/'));
                out.close();
            }
        }
        catch (IOException e) {
            // Only the FileOutputStream open can throw here; its failure is reported and
            // installation continues without the link file.
            System.err.println("*** failed to create file: " + drfile.getAbsolutePath());
        }
    }

    //-----------------------------------
    /**
     * Saves the config and jdbc properties files to disk.
     */
    public void saveProps() {
        // Save the properties files
        mConfigProperties.save("Created by DynamoInstall");
        // Requires updateProps to have run first; both files are saved with the same header text.
        mJdbcProperties.save("Created by DynamoInstall");
    }

    //-----------------------------------
    /**
     * Extracts the setup info from the dialogs and formats the result as a
     * String.
     */
    public String getUserSelections() {
        // extract info from dialogs
        String[] configPath  = mDialog[2].getInfo();
        // Called once to fill the finish dialog and again from log, so each call reflects the
        // dialog values at that moment.
        String[] nukeInfo    = mDialog[3].getInfo();
        String[] portInfo    = mDialog[4].getInfo();
        String[] httpInfo    = mDialog[5].getInfo();
        String[] httpConf    = mDialog[6].getInfo();
        String[] lmInfo      = mDialog[7].getInfo();
        String[] dbmsInfo    = mDialog[8].getInfo();
        String[] jdbcInfo    = mDialog[9].getInfo();

        // If Microsoft or the internal HTTP server was selected, clear out the server config path
        if (mHTTPServerType == 3 || mHTTPServerType == 0) { // 3 -> Microsoft, 0 -> no server
            // Codes 3 and 0 are the types for which actionPerformed hides the server config path
            // dialog, so the summary shows n/a rather than that dialog's leftover path; the change
            // is made in the array getInfo returned.
            httpConf[0] = "n/a";
        }

        // format log entry
        StringBuilder msgBuf = new StringBuilder();

        // Each section title is followed by lines indented four spaces, and sections are separated
        // by a blank line; the first section reads "Config path:", a newline, four spaces and the
        // path.
        msgBuf.append ("Config path:\n");
        msgBuf.append ("    ");
        msgBuf.append (configPath[0]);

        msgBuf.append ("\n\nNucleus setup:\n");
        msgBuf.append ("    HTML docroot: ");
        msgBuf.append (nukeInfo[0]);
        msgBuf.append ("\n    Compile: ");
        msgBuf.append (nukeInfo[1]);

        msgBuf.append ("\n\nServer ports:\n");
        msgBuf.append ("    Admin server: ");
        msgBuf.append (portInfo[0]);
        msgBuf.append ("\n    HTTP server: ");
        msgBuf.append (portInfo[1]);
        msgBuf.append ("\n    DRP server: ");
        msgBuf.append (portInfo[2]);
        msgBuf.append ("\n    RMI server: ");
        msgBuf.append (portInfo[3]);

        msgBuf.append ("\n\nHTTP Server:\n");
        msgBuf.append ("    ");
        msgBuf.append (httpInfo[0]);

        msgBuf.append ("\n\nHTTP Config path:\n");
        msgBuf.append ("    ");
        msgBuf.append (httpConf[0]);

        msgBuf.append ("\n\nLoad management:\n");
        msgBuf.append ("    Enabled: ");
        msgBuf.append (lmInfo[0]);
        msgBuf.append ("\n    Dynamo servers: ");
        msgBuf.append (lmInfo[1]);
        msgBuf.append ("\n    SNMP port: ");
        msgBuf.append (lmInfo[2]);
        msgBuf.append ("\n    CM port: ");
        msgBuf.append (lmInfo[3]);

        msgBuf.append ("\n\nDatabase System:\n");
        msgBuf.append ("    ");
        msgBuf.append (dbmsInfo[0]);

        msgBuf.append ("\n\nJDBC setup:\n");
        msgBuf.append ("    Driver: ");
        msgBuf.append (jdbcInfo[0]);
        msgBuf.append ("\n    URL: ");
        msgBuf.append (jdbcInfo[1]);
        msgBuf.append ("\n    User: ");
        msgBuf.append (jdbcInfo[2]);
        // The summary shows the JDBC password masked. The same text is appended to
        // install.log.
        msgBuf.append ("\n    Password: ");
        msgBuf.append ("********");

        return (msgBuf.toString());
    }

    //-----------------------------------
    /**
     * Response to the user clicking the Next or Back buttons.  Our
     * handling of these events depends on the current index
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Runs before super.actionPerformed, so mIndex is still the dialog whose button was
        // pressed, and any change made to mIndex here is what the parent class sees.
        String command = e.getActionCommand();

        // "next" button
        if (command.equals("next")) {
            // load props from setup dir
            if (mIndex == 2) {
                // Leaving the config path dialog loads the existing settings into the later
                // dialogs, replacing main's defaults.
                loadProps();
            }
            // skip HTTP config path dialog if not Netscape or Apache
            if (mIndex == 5) {
                String[] info = mDialog[mIndex].getInfo();
                String[] lminfo = mDialog[7].getInfo();
                // The load manager flag in dialog 7 is reset to true every time Next is pressed
                // here; only the last branch turns it off again.
                lminfo[0] = "true";  // set load manager to true by default 
                if (info[0] == mStrings.getProperty("httpNetscape")) {
                    // Type codes: 2 and 4 keep the server config path dialog, 3 and 0 hide it;
                    // getUserSelections and configureHTTPServer branch on these same numbers.
                    mHTTPServerType = 2; 
                } else if (info[0] == mStrings.getProperty("httpApache")) {
                    mHTTPServerType = 4;
                } else if (info[0] == mStrings.getProperty("httpMicrosoft")) {
                    mHTTPServerType = 3;
                    // The post-increment hides dialog 5 and leaves mIndex at 6 when the parent
                    // class takes over the Next event.
                    mDialog[mIndex++].setVisible(false);
                } else { // internal server, turn off load manager
                    // Any case not taken by the branches above ends here, including the internal
                    // server that main selects by default.
                    mHTTPServerType = 0; 
                    lminfo[0] = "false";
                    mDialog[mIndex++].setVisible(false);
                }
                // Written back on every branch so dialog 7 shows the flag chosen above.
                mDialog[7].setInfo(lminfo);
            }

            // fill in default JDBC configuration based on selected DBMS
            if (mIndex == 8) {
                String[] dbms = mDialog[8].getInfo();
                if (dbms[0] == mStrings.getProperty("dbmsMssql")) {
                    // Each branch seeds driver and URL from the bundle with user sa and an empty
                    // password, replacing what loadProps or main put in dialog 9; when no branch
                    // is taken, dialog 9 keeps its earlier values.
                    String[] info = { mStrings.getProperty("jdbcMssqlDriver"),
                                      mStrings.getProperty("jdbcMssqlUrl"),
                                      "sa", "" };
                    mDialog[9].setInfo(info);
                } else if (dbms[0] == mStrings.getProperty("dbmsOracle")) {
                    String[] info = { mStrings.getProperty("jdbcOracleDriver"),
                                      mStrings.getProperty("jdbcOracleUrl"),
                                      "sa", "" };
                    mDialog[9].setInfo(info);
                } else if (dbms[0] == mStrings.getProperty("dbmsSybase")) {
                    String[] info = { mStrings.getProperty("jdbcSybaseDriver"),
                                      mStrings.getProperty("jdbcSybaseUrl"),
                                      "sa", "" };
                    mDialog[9].setInfo(info);
                }
            }

            // copy the setup info into the FinishDialog
            if (mIndex == mDialog.length - 2) {
                // With eleven dialogs this fires on Next from index 9, the JDBC dialog, and puts
                // the summary text into dialog 10, the finish dialog.
                String[] info = new String[1];
                info[0] = getUserSelections();
                mDialog[mIndex + 1].setInfo(info);
            }
        } // END "next" button

        // "back" button
        if (command.equals("back")) {
            // Skip HTTP config path dialog if not Netscape or Apache
            if (mIndex == 7) {
                // Mirrors the forward skip: when this test holds, dialog 7 is hidden and mIndex
                // drops from 7 to 6 before the parent class handles Back.
                String[] info = mDialog[5].getInfo();
                if (info[0] != mStrings.getProperty("httpNetscape") &&
                    info[0] != mStrings.getProperty("httpApache")) {
                    mDialog[mIndex--].setVisible(false);
                }
            }
        }

        // Let the parent class handle the rest
        super.actionPerformed(e);
    }

    //-----------------------------------
    //  Log the user's setup selections in a logfile under
    //    <installdir>/logs/install.log
    void log()
    {
        // The logs directory must already exist under user.dir; FileWriter does not create missing
        // directories, and its IOException is printed instead.
        String sep = System.getProperty("file.separator");
        String logPath = System.getProperty("user.dir") + sep +
            kLogDir + sep + kLogFile;
        FileWriter fw = null;

        try {
            // open for appending
            fw = new FileWriter(logPath, true);

            // print a timestamp
            fw.write("Dynamo installation performed on ");
            // Each run adds a timestamp line and then the summary, followed by a blank line that
            // separates it from the next entry.
            fw.write((new Date()).toString() + "\n");

            // Calls getUserSelections again, which rereads every dialog rather than reusing the
            // finish dialog's text.
            fw.write(getUserSelections() + "\n\n");
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            // Closing is attempted whenever the writer was opened, even after a write failure; an
            // error while closing is ignored.
            if (fw != null) try { fw.close(); } catch (IOException e) {}
        }
    }

    //-----------------------------------
    /**
     * On Windows NT, automatically install Dynamo as a service (nothing is
     * done on other systems).
     */
    boolean installService() {
        // Starts true so any OS other than Windows NT reports success without doing anything.
        boolean retVal = true;

        // Only done on Windows NT
        if (!System.getProperty("os.name").equals("Windows NT"))
            return retVal;

        // The dcontrolExe string is a path relative to the working directory, already formatted
        // with the platform separator.
        String servicePath = System.getProperty("user.dir") +
            System.getProperty("file.separator") +
            mStrings.getProperty("dcontrolExe");
        try {
            // Make sure the service control program exists
            File checkFile = new File(servicePath);
            if (!checkFile.exists()) {
                System.err.println("The file " + servicePath + " doesn't exist.");
                // A missing control program is the only case that returns false before any process
                // is started.
                return false;
            }

            // Remove an existing service
            String[] rstring = { servicePath, "-r", "Dynamo" };
            // waitFor blocks until the removal command ends; its exit status is stored, but the
            // install step below overwrites retVal, so the final value reflects only that step.
            Process rprocess = Runtime.getRuntime().exec(rstring);
            retVal = ( rprocess.waitFor() == 0 );

            // Install the service
            String[] istring = { servicePath, "-i", "Dynamo", "-c", "config;localconfig",
                "-d", System.getProperty("user.dir"), "-j", "\"-ms16m -noclassgc\""};
            // The service is registered with the config;localconfig path list and the working
            // directory, matching the folders updateProps and main use.
            Process iprocess = Runtime.getRuntime().exec(istring);
            retVal = ( iprocess.waitFor() == 0 );
        }
        catch (Exception e) {
            // Any exception, including an interrupted wait, is reported and retVal keeps its last
            // value: true if no command had finished yet, otherwise the removal's result.
            System.err.println("Error installing the service: " + e);
        }

        return retVal;
    }

    //-----------------------------------
    /**
     * Configures the selected web server with the connection module that
     * matches the OS and server type.
     */
    boolean configureHTTPServer() {
        String cmpath = null;
        // Dialog 6 holds the server config directory; for types 3 and 0 that dialog was passed
        // over, so info[0] holds whatever it last contained.
        String info[] = mDialog[6].getInfo();
        String os = System.getProperty("os.name");
        int netscapeVersion = 2; // default to Netscape2 if we can't find version info

        // Version 3 applies only to type 2 when agent.conf exists in that directory; with the file
        // present on Solaris the key becomes cmSolarisNsapi3, otherwise cmSolarisNsapi2.
        if (2 == mHTTPServerType && new File(info[0],mNetscape3ConfigFile).exists()) {
            netscapeVersion = 3;
        }

        // Pick the connection module for this OS and server
        if (os.startsWith("Solaris")) {
            if (mHTTPServerType == 2) {
                cmpath = mStrings.getProperty("cmSolarisNsapi" + netscapeVersion);
            }
        }
        else if (os.startsWith("Windows")) {
            if (mHTTPServerType == 2) {
                cmpath = mStrings.getProperty("cmWin32Nsapi" + netscapeVersion);
            }
            if (mHTTPServerType == 3) {
                // On Windows type 3 gets its own module; types 0 and 4 leave cmpath null on every
                // OS, and an unrecognised OS leaves it null for all types, so no server is
                // configured then.
                cmpath = mStrings.getProperty("cmWin32Isapi");
            }
        }
        else if (os.startsWith("Irix")) {
            if (mHTTPServerType == 2) {
                cmpath = mStrings.getProperty("cmIrixNsapi" + netscapeVersion);
            }
        }

        // Configure the server if a connection module applies
        if (cmpath != null) {
            // The module path is made absolute against user.dir, and the live PropertiesFile
            // objects from updateProps are passed in, so this must run after updateProps, as
            // install orders it.
            HTTPServerConfig sc =
                new HTTPServerConfig(
                        info[0],
                        System.getProperty("user.dir") +
                            System.getProperty("file.separator") + cmpath,
                        mHTTPServerType,
                        mConfigProperties,
                        mJdbcProperties);
            sc.configure();
        }

        // Returns true on every path, and install does not use the result.
        return true;
    }

    //-----------------------------------
    /**
     * Install the appropriate JDBC driver for the selected OS/DBMS combination.
     */
    public boolean installJDBCDriver() {
        String driverPath = null;
        String os = System.getProperty("os.name");
        // The first element of dialog 8's info holds the selected database label.
        String[] dbms = mDialog[8].getInfo();

        // If the internal database was chosen, there is no driver to install.
        if (dbms[0] == "Internal") {
            return true; // nothing to do here...
        }

        // Figure out the path to the driver file
        if (os.startsWith("Windows")) {
            if (dbms[0] == mStrings.getProperty("dbmsMssql")) {
                driverPath = mStrings.getProperty("jdbcWin32Mssql");
            } else if (dbms[0] == mStrings.getProperty("dbmsOracle")) {
                driverPath = mStrings.getProperty("jdbcWin32Oracle");
            } else if (dbms[0] == mStrings.getProperty("dbmsSybase")) {
                driverPath = mStrings.getProperty("jdbcWin32Sybase");
            }
        } else if (os.equals("Solaris")) {
            if (dbms[0] == mStrings.getProperty("dbmsOracle")) {
                driverPath = mStrings.getProperty("jdbcSolarisOracle");
            } else if (dbms[0] == mStrings.getProperty("dbmsSybase")) {
                driverPath = mStrings.getProperty("jdbcSolarisSybase");
            }
        } else if (os.equals("Irix")) {
            if (dbms[0] == mStrings.getProperty("dbmsOracle")) {
                driverPath = mStrings.getProperty("jdbcIrixOracle");
            } else if (dbms[0] == mStrings.getProperty("dbmsSybase")) {
                driverPath = mStrings.getProperty("jdbcIrixSybase");
            }
        }

        // driverPath stays null for an unsupported OS/DBMS combination

        // build source path
        String source = System.getProperty("user.dir") + 
            System.getProperty("file.separator") + driverPath;

        // build destination path and try to write the file
        String driverName = null;
        try {
            // The driver keeps its file name and is copied into the bin folder of the running Java
            // installation, found through java.home.
            driverName = new File(source).getName();
            String dest = System.getProperty("java.home") +
                System.getProperty("file.separator")  + "bin" +
                System.getProperty("file.separator")  + driverName;

            copyFile(source, dest);
        }
        catch (FileNotFoundException e) {
            // Each failure prints a message and returns false; true means the copy finished.
            System.err.println("Missing file: " + source);
            return false;
        }
        catch (IOException e) {
            System.err.println("IOException: " + e);
            return false;
        }
        catch (Exception e) {
            System.err.println("Exception: " + e);
            return false;
        }

        return true;
    } // END installJDBCDriver

    //-----------------------------------
    void copyFile(String pSource, String pDestination)
    throws IOException, FileNotFoundException {
        // Both streams start null so the finally block closes only the ones that were actually
        // opened.
        FileInputStream fis = null;
        FileOutputStream fos = null;

        try {
            // copy data from source file to destination file
            fis = new FileInputStream(pSource);
            fos = new FileOutputStream(pDestination);

            int c;
            // Copies one byte per read call until read returns -1 at end of file; opening the
            // output creates or truncates the destination.
            while ((c = fis.read()) != -1) {
                fos.write(c);
            }
        }
        catch (FileNotFoundException e) {
            // Failures are rethrown as new exceptions of the same type, without the original
            // message.
            throw new FileNotFoundException();
        }
        catch (IOException e) {
            throw new IOException();
        }
        finally {
            if (fis != null)
                try { fis.close(); } catch (IOException e) {}
            if (fos != null)
                try { fos.close(); } catch (IOException e) {}
        }
    }

    //-----------------------------------
    /**
     * Entry point that builds the dialogs and runs the installer.
     */
    public static void main(String[] pArgs) {
        // Get the localized strings from the resource bundle
        mStrings = DynamoInstall.loadStrings();

        // First nucleus dialog
        String[] nukeKey =
            { "HTML document directory:",
              "Compile command:            " };
        // Values line up with nukeKey; doc is the value makeDocrootlnk treats as the default,
        // removing the link file instead of writing one.
        String[] nukeValue =
            { "doc",
              "javac" };

        String[] portKey =
            { "Dynamo Admin port:",
              "Dynamo HTTP port:",
              "Dynamo Request Protocol (DRP) port:",
              "Dynamo RMI port:" };
        // Default ports in portKey order; loadProps replaces them with values from the existing
        // config once a path is chosen.
        String[] portValue =
            { "8830",
              "8840",
              "8850",
              "8860" };

        // DBMS section
        CheckboxGroup dbmsGroup = new CheckboxGroup();
        // The internal option starts selected, and the CheckboxGroup keeps only one box on at a
        // time.
        Checkbox[] dbmsOptions =
        {
            new Checkbox(mStrings.getProperty("dbmsMssql"), false, dbmsGroup),
            new Checkbox(mStrings.getProperty("dbmsOracle"), false, dbmsGroup),
            new Checkbox(mStrings.getProperty("dbmsSybase"), false, dbmsGroup),
            new Checkbox("Internal", true, dbmsGroup) // make internal the default
        };

        // HTTP server section
        CheckboxGroup httpGroup = new CheckboxGroup();
        // The label Internal HTTP Server must stay identical to the text updateProps tests when it
        // sets drpEnabled.
        Checkbox[] httpOptions =
        {
            new Checkbox(mStrings.getProperty("httpNetscape"),   false, httpGroup),
            new Checkbox(mStrings.getProperty("httpMicrosoft"),  false, httpGroup),
            new Checkbox(mStrings.getProperty("httpApache"),     false, httpGroup),
            new Checkbox("Internal HTTP Server", true, httpGroup) // make internal the default
        };

        // JDBC section
        String[] jdbcKey =
            { "Driver:                     ",
              "URL:                        ",
              "User:                       ",
              "Password:                   " };

        // Internal database defaults, shown until loadProps or a database choice at dialog 8
        // replaces them.
        String[] jdbcValue =
            { "solid.jdbc.SolidDriver",
                "jdbc:solid://localhost:1313",
                "admin",
                "" };

        // Load management
        Checkbox lmEnabled[] = { new Checkbox(mStrings.getProperty("lmEnabled"), false) };
        String lmKey[] =
            { "Enabled (true/false):       ",
              "Dynamo servers:             ",
              "SNMP port:                  ",
              "CM port:                    " };

        // Enabled flag, server list, SNMP port and CM port in lmKey order; the server list matches
        // the fallback loadProps applies when the file has none.
        String lmValue[] =
            { "false",
              "localhost:8870",
              "8870",
              "8880" };

        // Background image for dialogs
        Image dialogImage = ImageLoader.loadImage(
            "atg/install/d3_dialog.gif",
                System.getProperty("user.dir") +
                System.getProperty("file.separator") + "lib" +
                System.getProperty("file.separator") + "classes.jar");

        // Gif file for Welcome dialog (loaded but not used)
        ImageLoader.loadImage(
            "atg/install/Setup.gif",
                System.getProperty("user.dir") +
                System.getProperty("file.separator") + "lib" +
                System.getProperty("file.separator") + "classes.jar");

        // Construct the dialogs and pass them to the installer
        InstallDialog[] dialogs = {
            new WelcomeDialog(
                mStrings.getProperty("welcomeTitle"),
                mStrings.getProperty("welcomeMsg"), 
                dialogImage),
            new LicenseDialog(
                mStrings.getProperty("licenseTitle"),
                mStrings.getProperty("license")),
            new PathDialog(
                mStrings.getProperty("configPathTitle"),
                System.getProperty("user.dir") +
                    System.getProperty("file.separator") + kConfigDir,
                mStrings.getProperty("configPathMsg"),
                dialogImage),
            new PropertiesDialog(
                mStrings.getProperty("nucleusTitle"),
                "--explanatory text--",
                nukeKey, nukeValue, dialogImage),
            new PropertiesDialog(
                mStrings.getProperty("portsTitle"),
                "--explanatory text--",
                portKey, portValue, dialogImage),
            new OptionsDialog(
                mStrings.getProperty("httpTitle"),
                "--explanatory text--",
                httpOptions, httpGroup, dialogImage),
            new PathDialog(
                "HTTP Config Path",
                System.getProperty("user.home"),
                "Enter the path to your Web server's config files.  " +
                "For Netscape and Apache servers, this directory will contain a file named \"mime.types\".",
                dialogImage),
            new PropertiesDialog(
                mStrings.getProperty("lmTitle"),
                "--explanatory text--",
                lmKey, lmValue, dialogImage),
            new OptionsDialog(
                mStrings.getProperty("dbmsTitle"),
                "--explanatory text--",
                dbmsOptions, dbmsGroup, dialogImage),
            new PropertiesDialog(
                mStrings.getProperty("jdbcTitle"),
                "--explanatory text--",
                jdbcKey, jdbcValue, dialogImage),
            new FinishDialog(
                mStrings.getProperty("finishTitle"), dialogImage)
        };

        // Create the installer
        new DynamoInstall(dialogs);

        // Display the first dialog, which makes the installer start working
        dialogs[0].setVisible(true);
    }
}  // end class

package atg.service.dynamo;

import atg.nucleus.GenericService;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import com.ice.jni.registry.NoSuchKeyException;
import com.ice.jni.registry.Registry;
import com.ice.jni.registry.RegistryException;
import com.ice.jni.registry.RegistryKey;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 *
 * NTServiceConfig provides methods for installing dynamo as a NT service.
 **/

public class NTServiceConfig extends GenericService {
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/NTServiceConfig.java#2 $$Change: 878943 $";

    //-----------------------------------
    // member variables
    //-----------------------------------

    /** The path of dcontrol, relative to the DAS directory. **/
    private static final String DCONTROL =
      "\\os_specific_files\\i486-unknown-win32\\dcontrol.exe";

    /** The resource bundle containing the text to be replaced **/
    private ResourceBundle mUserResourceBundle;
    
    /** The arguments to pass to dcontrol. **/
    private String[] mDControlArgs;
    
    /** The name of the service */
    private String mServiceName;
    
    //---------------------------------------
    /** The error message **/
    private String mErrorMessage;

    //---------------------------------------
    /**
     * Set the error message for this service.
     **/
    public void setErrorMessage (String pErrorMessage)
    {
      mErrorMessage = pErrorMessage;
    }
    
    //---------------------------------------
    /**
     * Get the error message for this service.
     **/
    public String getErrorMessage ()
    {
      return mErrorMessage;
    }
    
    //---------------------------------------
    /**
     * Clear the error message for this service.
     **/
    public void clearErrorMessage () {
      mErrorMessage = null;
    }

    //---------------------------------------
    /**
     * Check if the error message is valid (and probably should be reported
     * to the user.
     **/
    public boolean isErrorMessageValid () {
      return null != mErrorMessage &&
      mErrorMessage.length () > 0;
    }
    
    //---------------------------------------
    // Error Page Property
    //---------------------------------------

    /** The local page to display when encountering an error. **/
    private String mErrorPage = "configure-s-s-ntservice.jhtml";

    /**
     * Set mErrorPage.
     **/
    public void setErrorPage (String pErrorPage) {
      mErrorPage = pErrorPage;
    }

    /**
     * Get mErrorPage.
     **/
    public String getErrorPage () { return mErrorPage; }
    
    //---------------------------------------
    // Server Name Property
    //---------------------------------------

    /** The name of the Dynamo server instance, taken from the path. **/
    private String mServerName = "default";
    
    //---------------------------------------
    /**
     * Set mServerName.
     **/
    public void setServerName (String pName) {
      // Null, empty, "default" and "default configuration" (any case) all map to "default".
      if (null == pName ||
        pName.length () == 0 ||
        "default".equalsIgnoreCase (pName) ||
        "default configuration".equalsIgnoreCase (pName))
      {
        mServerName = "default";
      }
      else 
        mServerName = pName;
      // On Windows every name change recomputes the service name and rereads the registry.
      if (isWindows ())
        refreshInstallStatus ();
    }

    /** Get server name **/
    public String getServerName () { return mServerName; }

    //---------------------------------------
    // Windows Property
    //---------------------------------------
    /** True if the operating system that we are running on is Windows **/
    private static final boolean sWindows =
      ServerConfig.OS_NAME.startsWith ("Windows");
    
    /** True if running on Windows. **/
    public boolean isWindows () {
      return sWindows;
    }
    
    //---------------------------------------
    // Installed Property
    //---------------------------------------
    
    /** This is true if the service has been installed. **/
    private boolean mInstalled;
    
    /** Get mInstalled. **/
    public boolean isInstalled () {
        return mInstalled;
    }

    /** Sets mInstalled. **/
    public void setInstalled (boolean pInstalled) {
      if (isLoggingDebug ())
        logDebug ("installed: " + pInstalled);
      mInstalled = pInstalled;
    }

    //---------------------------------------
    /**
     * Checks if dynamo service is installed.
     */
    private void refreshInstallStatus () {

      // HKEY_LOCAL_MACHINE\SYSTEM\CurrentControlSet\Services\Dynamo-default

      mServiceName = "Dynamo-" + mServerName;
      if (isLoggingDebug ())
        logDebug ("Service Name: " + mServiceName);
      
      try {
        RegistryKey localMachineKey =
          Registry.getTopLevelKey ("HKEY_LOCAL_MACHINE");
        RegistryKey serviceKey = localMachineKey.openSubKey
          ("SYSTEM\\CurrentControlSet\\Services\\" + mServiceName,
           RegistryKey.ACCESS_READ);
        // Called only to release the key handle; it is not reached if openSubKey throws.
        serviceKey.finalize ();
        setInstalled (true);
      } catch (NoSuchKeyException exc) {
        setInstalled (false);
      } catch (RegistryException exc) {
        if (isLoggingError ())
          logError (exc.getMessage ());
        setInstalled (false);
      }
    }
    
    //---------------------------------------
    /**
     * Construct the service.
     */
    public NTServiceConfig ()
    {
      // Off Windows the install status stays false and mServiceName stays null.
      if (isWindows ()) {
        refreshInstallStatus ();
      }
    }

    //---------------------------------------
    /**
     * Installs the service as "Dynamo-<i>servername</i>".
     *
     * @param pRequest The request
     * @param pResponse The response (used to redirect on error)
     */   
    public boolean handleInstall (DynamoHttpServletRequest pRequest,
                                  DynamoHttpServletResponse pResponse)
    throws IOException
    {
      // Loaded on every request, so messages follow each request's locale.
      mUserResourceBundle = ServerConfig.getUserResourceBundle (pRequest);
      
      if (! isWindows ()) {
        setErrorMessage (mUserResourceBundle.getString
            ("windowsServiceOnNTOnly"));
        pResponse.sendLocalRedirect (mErrorPage, pRequest);
        return false;
      }

      // install() has already set the error message by the time it fails.
      if (! install ()) {
        pResponse.sendLocalRedirect (mErrorPage, pRequest);
        return false;
      }
      setInstalled (true);
      return true;
    }

    //---------------------------------------
    /**
     * Actually tries to make the call to dcontrol and install the service.
     * @return true if the installation was successful, false otherwise
     */
    boolean install ()
    {

      // get the args for the program call
      setArgsForInstall ();

      // get the program call
      return callDControl ("failedToInstallWindowsService");
    }

    //---------------------------------------
    /**
     * Removes the service.
     *
     * @param pRequest The request
     * @param pResponse The response (used to redirect on error)
     */
    public boolean handleRemove (DynamoHttpServletRequest pRequest,
                                 DynamoHttpServletResponse pResponse)
    throws IOException
    {
      mUserResourceBundle = ServerConfig.getUserResourceBundle (pRequest);

      if (! isWindows ()) {
        setErrorMessage (mUserResourceBundle.getString
          ("windowsServiceOnNTOnly"));
        pResponse.sendLocalRedirect (mErrorPage, pRequest);
        return false;
      }

      if (! remove ()) {
        pResponse.sendLocalRedirect (mErrorPage, pRequest);
        return false;
      }
      setInstalled (false);
      return true;
    }

    //---------------------------------------
    /**
     * Actually tries to make the call to dcontrol and remove the service.
     * @return true if the removal was successful, false otherwise
     */
    boolean remove ()
    {
      // get the args for the program call
      setArgsForRemove ();

      // get the program call
      return callDControl ("failedToRemoveWindowsService");
    }

    //---------------------------------------
    /**
     * Sets mDControlArgs for an install call.
     */
    private void setArgsForInstall ()
    {
      // On NT/2000, we run dcontrol, passing in the command to run for
      // starting dynamo.
      
      String argServerName;
      // The default server runs the batch file with no argument.
      if (mServerName.equals ("default"))
        argServerName = "";
      else
        argServerName = " " + escapeCmdArgument (mServerName);

      // Relative DYNAMO_HOME is made absolute because the service runs with its own working
      // directory set by -d.
      String dynamoDir = (new File(ServerConfig.DYNAMO_HOME)).getAbsolutePath ();

      String batchFile;
      
      // Stand-alone mode picks startDAS.bat instead of startDynamo.bat.
      if (DynamoProperties.mDasStandAloneMode)
        batchFile = "\\bin\\startDAS.bat";
      else
        batchFile = "\\bin\\startDynamo.bat";
      
      // mServiceName must already be set by refreshInstallStatus, which setServerName and the
      // Windows constructor call.
      mDControlArgs = new String[] {
        ServerConfig.DAS_DIR + DCONTROL,
        "-i",
        mServiceName,
        "-m",
        "cmd.exe",
        "-j",
        "\"/C " + dynamoDir + batchFile + argServerName + "\"",
        "-d",
        dynamoDir
      };

      // Logs only the first eight arguments; the working directory at index 8 is not logged.
      if (isLoggingDebug ()) {
        logDebug (mDControlArgs[0]);
        logDebug (mDControlArgs[1]);
        logDebug (mDControlArgs[2]);
        logDebug (mDControlArgs[3]);
        logDebug (mDControlArgs[4]);
        logDebug (mDControlArgs[5]);
        logDebug (mDControlArgs[6]);
        logDebug (mDControlArgs[7]);
      }
    }

    //---------------------------------------
    /**
     * Prefixes the characters that cmd.exe interprets specially with its
     * escape character, so the value reaches the batch file as literal text.
     */
    private static String escapeCmdArgument (String pArg)
    {
      StringBuffer buf = new StringBuffer ();
      for (int i = 0; i < pArg.length (); i++) {
        char c = pArg.charAt (i);
        // Example: "a&b" becomes "a^&b".
        if ("^&|<>()%!\"".indexOf (c) >= 0)
          buf.append ('^');
        buf.append (c);
      }
      return buf.toString ();
    }

    //---------------------------------------
    /**
     * Sets mDControlArgs for a remove call.
     */
    private void setArgsForRemove ()
    {
      mDControlArgs = new String[] {
        ServerConfig.DAS_DIR + DCONTROL,
        "-r",
        mServiceName
      };

      if (isLoggingDebug ()) {
        logDebug (mDControlArgs[0]);
        logDebug (mDControlArgs[1]);
        logDebug (mDControlArgs[2]);
      }
    }
    
    //---------------------------------------
    /**
     * Calls dcontrol using the arguments contained in mDControlArgs.
     * @param errMsgName The name of the error message -- used to retreive the
     *         error message text from the resource bundle
     * @return True if successful, false otherwise
     */
    private boolean callDControl (String errMsgName)
    {
      Process proc;
      try {
        // Each array element is passed as its own argument, with no shell splitting.
        proc = Runtime.getRuntime ().exec (mDControlArgs);
      } catch (IOException exc) {
        String msg = mUserResourceBundle.getString (errMsgName);
        Object args[] = {exc.getMessage ()};
        msg = MessageFormat.format (msg, args);
        setErrorMessage (msg);
        return false;
      }

      int exitValue;
      // Retries after an interrupt, so this thread waits until dcontrol exits.
      while (true) {
        try {
          exitValue = proc.waitFor ();
          break;
        } catch (InterruptedException exc) {
        }
      }
      
      if (exitValue != 0) {
        String msg = mUserResourceBundle.getString (errMsgName);
        // The error stream is read only after exit; a process that fills it without exiting would
        // block waitFor.
        Object args[] = {getDControlErrorMessage (proc)};
        msg = MessageFormat.format (msg, args);
        setErrorMessage (msg);
        return false;
      }
      return true;
    }

    //---------------------------------------
    /**
     * Gets the contents of the error stream of the given process and returns
     * it for error reporting purposes.
     * @param proc The process to get the error message of
     * @return The error message
     */
    private String getDControlErrorMessage (Process proc)
    {
      BufferedReader in =
        new BufferedReader (new InputStreamReader (proc.getErrorStream ()));
      StringBuffer buf = new StringBuffer ();

      try {
        String line;
        while (true) {
          line = in.readLine ();
          if (null == line)
            break;
          // Every line, including the last, ends with a newline.
          buf.append (line + "\n");
        }
      } catch (IOException exc) {
        if (isLoggingError ())
          logError ("IO exception while reading DControl error stream: " +
                    exc.getMessage ());
      } finally {
        try {
          in.close ();
        } catch (IOException exc) { }
      }

      return buf.toString ();
    }
    
    
    public static void main (String[] arguments) {
        NTServiceConfig cfg = new NTServiceConfig ();
        // Passes a null request to get the bundle.
        cfg.mUserResourceBundle = ServerConfig.getUserResourceBundle (null);

        // Runs install and then remove with the default server name.
        if (!cfg.install ()) {
            System.out.println (cfg.getErrorMessage ());
        }
        if (!cfg.remove ()) {
            System.out.println (cfg.getErrorMessage ());
        }
    }
    
  }

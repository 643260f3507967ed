/*
 * Installs the module's DLLs into the web server's scripts directory and writes or removes its
 * Windows registry settings, driven by handleInstall, handleScriptDir and handleRemove from
 * configuration pages. Install first checks and copies both DLLs, then modifyRegistry(true) edits
 * the filter list, MIME values, manager list, MIME map and event-log key. Remove deletes the DLLs
 * and then runs modifyRegistry(false) to undo those entries. The shared state is the static
 * registry handles set by the constructor, the script directory that builds every registry path,
 * and the user resource bundle that must be loaded before DLL checks format their messages.
 */
package atg.service.dynamo;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import com.ice.jni.registry.NoSuchKeyException;
import com.ice.jni.registry.NoSuchValueException;
import com.ice.jni.registry.RegDWordValue;
import com.ice.jni.registry.RegStringValue;
import com.ice.jni.registry.Registry;
import com.ice.jni.registry.RegistryException;
import com.ice.jni.registry.RegistryKey;
import com.ice.jni.registry.RegistryValue;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Enumeration;

/**
 * Installs and removes the ISAPI connection module on the IIS server.
 */
public class ISAPIConfig
  extends HTTPServerConfig
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/ISAPIConfig.java#2 $$Change: 878943 $";
  
//-----------------------------------
// Registry info
//-----------------------------------

  private static final String smPARAMETER_KEY =
    "SYSTEM\\CurrentControlSet\\Services\\W3SVC\\Parameters";

  private static final String smMIMEMAP_KEY =
    "SYSTEM\\CurrentControlSet\\Services\\InetInfo\\Parameters\\MimeMap";

  private static final String smISAPI_MODULE_KEY =
    "SYSTEM\\CurrentControlSet\\Services\\EventLog\\Application\\Dynamo ISAPI Module";

  private static final String smVIRTUAL_ROOTS_KEY =
    "SYSTEM\\CurrentControlSet\\Services\\W3SVC\\Parameters\\Virtual Roots";

//-----------------------------------
// OS types
//-----------------------------------
  private static final String smOSDIR_WINDOWS = "i486-unknown-win32";
  private static final String smOS_SPECIFIC_DIR = "os_specific_files";

  /**
   * Each entry is written as a value name with empty data under the MIME map key on install and
   * deleted on removal; the entries themselves are never parsed here.
   */
  private static final String[] smMIMEMAP_ENTRIES =
  { "dynamo-internal/html,jhtml,,5", "dynamo-internal/html,jhtm,,5",
    "dynamo-internal/jsp,jsp,,5",
    "dynamo-internal/wml,jwml,,5", "dynamo-internal/wml,jwm,,5",
    "dynamo-internal/template,dyn,,5",
    "text/html,htm,,5", "text/html,html,,5"
     };

//-----------------------------------
// Files required from the source
//-----------------------------------
  private static final String smCM_DLL = "DynamoISAPI.dll";
  private static final String smCM_DLL_old = "Dynamo3ISAPI.dll";
  private static final String smDYNSOCK_DLL = "DynSock.dll";

  /**
   * Used when J2EESERVER_ROOT is null, so the path is relative and resolves against the process
   * working directory.
   */
  private static final String smD3_CM_PATH =
    smOS_SPECIFIC_DIR + SEPARATOR
    + smOSDIR_WINDOWS + SEPARATOR + "DynamoISAPI.dll";
  private static final String smCM_PATH =
    J2EESERVER_ROOT + SEPARATOR
    + "DAS" + SEPARATOR
    + smOS_SPECIFIC_DIR + SEPARATOR
    + smOSDIR_WINDOWS + SEPARATOR + "DynamoISAPI.dll";
  public static final String smDYNSOCK_PATH =
    J2EESERVER_ROOT + SEPARATOR
    + "DAS" + SEPARATOR
    + smOS_SPECIFIC_DIR + SEPARATOR
    + smOSDIR_WINDOWS + SEPARATOR + "DynSock.dll";

//-----------------------------------
// Registry class - a Windows-only
// class that lets you open and get
// info from and about the Registry.
//-----------------------------------
  private static Registry mRegistry;

//-----------------------------------
// Handle to HKEY_LOCAL_MACHINE -
// key used commonly.
//-----------------------------------
  private static RegistryKey mLocalMachineKey;

//-----------------------------------
// IIS scripts directory
//-----------------------------------

  public String mScriptDir =
    "C:\\InetPub\\scripts";

  public void setScriptDir(String pDir)
  { mScriptDir = pDir; }

  /**
   * Prefers the registry's "/SCRIPTS" virtual root over the configured value and caches it in
   * mScriptDir when it parses; off Windows, or on any registry error, the current field value is
   * returned unchanged.
   */
  public String getScriptDir()
  { 
    String scriptdir = mScriptDir;
    if (!isWindows())
      { return(scriptdir); }

    try 
    {
      RegistryKey key = mLocalMachineKey.openSubKey(smVIRTUAL_ROOTS_KEY,
                                                    1);
      RegStringValue val = (RegStringValue)key.getValue("/SCRIPTS");
      scriptdir = val.getData();
      // For data "path,,rest" the text before the first ",," is kept, giving "path"; if ",," is
      // missing or at index 0 the whole data is returned and not cached.
      int firstdoublecomma = scriptdir.indexOf(",,");
      if (firstdoublecomma < 1)
          { return(scriptdir); }
      scriptdir = scriptdir.substring(0, firstdoublecomma);
      mScriptDir = scriptdir;
      return(scriptdir);
    }
    catch (RegistryException exc)
    { return(scriptdir); }

  }

  /**
   * The static registry handles are set only on Windows, so the public methods that read the
   * registry check isWindows before touching mLocalMachineKey.
   */
  public ISAPIConfig() 
   { 
     if (isWindows()) {
       mRegistry = new Registry();
       mLocalMachineKey = 
         mRegistry.getTopLevelKey("HKEY_LOCAL_MACHINE");
     }
   }

//------------------------------------
// Check if IIS is installed.
//------------------------------------

  public boolean isIISInstalled()
    throws RegistryException
   {
     if (!isWindows())
       { return(false); }

     try {
       // Only the existence of the key matters; a missing key means false, while other registry
       // errors propagate to the caller.
       RegistryKey inetInfoKey = 
         mLocalMachineKey.openSubKey("SYSTEM\\CurrentControlSet\\Services\\InetInfo",
                 1);
       inetInfoKey.finalize();
       return true;
     } 
     catch (NoSuchKeyException exc) 
     { return false; }

   }

//------------------------------------
// Check if Dynamo (ISAPI Module) is
// installed.
//-----------------------------------

  public boolean isDynamoInstalled()
   {
    if (!isWindows())
      { return(false); }

     try { 
         // modifyRegistry creates this event-log key on install and deletes it on removal, so its
         // presence marks the module as installed; any registry error counts as not installed.
         RegistryKey appKey = mLocalMachineKey.openSubKey(smISAPI_MODULE_KEY, 1);
         appKey.finalize();
         return true;
     }
     catch (NoSuchKeyException exc)
         { return(false); }
     catch (RegistryException exc)
         { return(false); }
  }

//------------------------------------
// Handle the install from the
// Install JHTML page.
//-----------------------------------

  public boolean handleInstall(DynamoHttpServletRequest pRequest,
                               DynamoHttpServletResponse pResponse)
   {
     clearErrorMessage();
     // Must precede installDLLs, which formats its missing-file messages from this bundle.
     mUserResourceBundle = ServerConfig.getUserResourceBundle(pRequest);

     if (!isWindows()) {
         setErrorMessage(mUserResourceBundle.getString("ISAPIOnlyWindows"));
         return true;
     }

     // A DLL failure has already set the error message, so the registry is left untouched.
     if (!installDLLs())
       { return true; }

     // Registry failures are printed and shown as the error message. Any DLLs already copied stay
     // in place even when the registry update fails.
     try {
       // Registry values are written before the document root and load managers are changed; an
       // exception here skips both later calls.
       modifyRegistry(true);
       changeDocRoot();
       turnOnLoadManagers();
     }
     catch (NoSuchKeyException exc)
        { System.out.println(exc.toString()); setErrorMessage(exc.toString()); }
     catch (RegistryException exc)
        { System.out.println(exc.toString()); setErrorMessage(exc.toString()); }

     // Always true; success or failure is reported only through the error message.
     return true;
   }

//------------------------------------
// Handle the script directory from
// Install JHTML page.
//-----------------------------------

  public boolean handleScriptDir(DynamoHttpServletRequest pRequest,
                               DynamoHttpServletResponse pResponse)
      throws IOException
   {
     clearErrorMessage();
     // The non-Windows case redirects to the general configuration page before the user bundle is
     // loaded.
     String errorPage = "configure-cms.jhtml";

     if (!isWindows()) {
         setErrorMessage("The ISAPI Connection Module is only available for Windows NT.");
         pResponse.sendLocalRedirect(errorPage, pRequest);
         return false;
     }

     mUserResourceBundle = ServerConfig.getUserResourceBundle(pRequest);
     errorPage = "config-iis-scriptdir.jhtml";

     // Rejects a script directory that does not exist, then stores its absolute form so later
     // registry paths are absolute.
     File sDir = new File(mScriptDir);
     if (!sDir.isDirectory()) {
       setErrorMessage("Path: " + mScriptDir + " does not exist.  Please choose again.");
       pResponse.sendLocalRedirect(errorPage, pRequest);
       return false;
     }

     mScriptDir = sDir.getAbsolutePath();
     return true;
   }

//----------------------------------------
// Do the copy of base files
// from J2EESERVER_ROOT.
//----------------------------------------

  private boolean installDLLs()
   {
     return installDLLs(true);
   }

//----------------------------------------
// Do the un-install (delete) of base files
// installed to the IIS server.
//----------------------------------------

  private boolean uninstallDLLs()
   {
     return installDLLs(false);
   }

//----------------------------------------
// Do the copy of base files
// from J2EESERVER_ROOT (pInstall = true) or delete files
// from the IIS server (pInstall = false).
//----------------------------------------

  private boolean installDLLs(boolean pInstall)
   {
     // Both paths stay null on removal, since only the destination in mScriptDir is needed there.
     String CMDllPath = null;
     String DynSockDllPath = null;
     if (pInstall) {
         if (J2EESERVER_ROOT == null)
           { CMDllPath = smD3_CM_PATH; }
         else
           { CMDllPath = smCM_PATH; }
         File dllFile = new File(CMDllPath);
         CMDllPath = dllFile.getAbsolutePath();
         // Both source DLLs are checked before either is copied, so a missing second file leaves
         // nothing half-installed; message arguments are {0} the source path and {1} the script
         // directory.
         if (!dllFile.exists()) {
            String msg = mUserResourceBundle.getString("ISAPIDllMissing");
            Object [] args = {CMDllPath, mScriptDir};
            msg = MessageFormat.format(msg, args);
            setErrorMessage(msg);
            return false;
         }

         dllFile = new File(smDYNSOCK_PATH);
         DynSockDllPath = dllFile.getAbsolutePath();
         if (!dllFile.exists()) {
            String msg = mUserResourceBundle.getString("DynSockLibMissing");
            Object [] args = {DynSockDllPath, mScriptDir};
            msg = MessageFormat.format(msg, args);
            setErrorMessage(msg);
            return false;
         }
         dllFile = null;
     }

     // Stops after a failed first file, so the second DLL is not attempted.
     boolean okCM = installFile(smCM_DLL, CMDllPath, 
            mScriptDir, "IIS", pInstall);
     if (!okCM)
       { return(false); }
     boolean okDynSock = installFile(smDYNSOCK_DLL, DynSockDllPath, 
            mScriptDir, "IIS", pInstall);
     return(okDynSock);
  }

//----------------------------------------
// Handle un-install from Dynamo.
//----------------------------------------

  public boolean handleRemove(DynamoHttpServletRequest pRequest,
                              DynamoHttpServletResponse pResponse)
      throws IOException
   {
      clearErrorMessage();
      if (!isWindows()) {
        setErrorMessage("The ISAPI Connection Module is only available for Windows NT.");
        return true;
      }
      mUserResourceBundle = ServerConfig.getUserResourceBundle(pRequest);

      String errorPage = "config-iis-decide.jhtml";
      // Only a module whose event-log key exists is removed; otherwise the user is sent back to
      // the decision page and false is returned.
      if (!isDynamoInstalled()) {
         setErrorMessage("The IIS Connection Module is not installed.");
         pResponse.sendLocalRedirect(errorPage, pRequest);
         return false;
      }

      // Registry entries are left in place when deleting the DLLs fails.
      if (!uninstallDLLs())
        { return true; }

      try {
        modifyRegistry(false);
      }
      catch (NoSuchKeyException exc)
        { System.out.println(exc.toString()); setErrorMessage(exc.toString()); }
      catch (RegistryException exc)
        { System.out.println(exc.toString()); setErrorMessage(exc.toString()); }

      return true;
   }

//----------------------------------------
// Modify Registry on the install or
// remove of the Dynamo CM.
//----------------------------------------

  private boolean modifyRegistry(boolean pInstall)
       throws RegistryException, NoSuchKeyException
    {
      // Every value is built from mScriptDir, so the script directory must be final before this
      // runs.
      if (!isWindows()) 
        { return true; }

       // The key is opened with access 4, which is needed to write the "Filter DLLs" value. On
       // removal the module path is taken out of that list.
       RegistryKey key = mLocalMachineKey.openSubKey(smPARAMETER_KEY, 
                                                     4);
       String valueName = "Filter DLLs";
       RegStringValue regVal = null;
       if (pInstall) {
          String newCM = mScriptDir + SEPARATOR + smCM_DLL;
          String oldCM = mScriptDir + SEPARATOR + smCM_DLL_old;
          try {
             regVal = (RegStringValue) key.getValue(valueName);
             // we have our current CM DLLs replace the old
             // one with the new ones
             String filterDLLs = regVal.getData();
             // With script dir S and list "a.dll,S\Dynamo3ISAPI.dll,b.dll", the old entry and its
             // trailing comma are cut, giving "a.dll,b.dll", then "S\DynamoISAPI.dll," is
             // prepended.
             StringBuffer filterDLLsBuffer = new StringBuffer(filterDLLs);
             int index = filterDLLs.indexOf(oldCM);
             if (index != -1) {
                int end = index + oldCM.length();
                if (end < filterDLLs.length()) {
                    // include trailing comma
                    if (filterDLLs.charAt(end) == ',')
                        end++;
                }
               filterDLLsBuffer.delete(index, end);
             }
             // If the old entry was the only one, the buffer is empty and the new path is added
             // with no comma; the presence test uses the original string.
             if (filterDLLsBuffer.length() > 0) {
               // if there were entries left, make sure that we are in it
               // if we aren't, then insert us at the beginning.
               if (filterDLLs.indexOf(newCM) == -1) {
                 filterDLLsBuffer.insert(0, newCM + ',');
               }
             } else {
               filterDLLsBuffer.append(newCM);
             }
             regVal.setData(filterDLLsBuffer.toString());
          }
          catch (NoSuchValueException e) {
             // Not found, create the new value
             regVal = new RegStringValue(key,valueName,newCM);
          }

          key.setValue(valueName,regVal);
       } // end if pInstall
       else {
          // Remove the module from the filter list, keeping the other entries in order.
          String newCM = mScriptDir + SEPARATOR + smCM_DLL;
          try {
             regVal = (RegStringValue) key.getValue(valueName);
             // Entries are compared after trimming but kept as written; "S\DynamoISAPI.dll, a.dll"
             // becomes " a.dll". A missing value is ignored.
             String[] filters = regVal.getData().split(",");
             StringBuffer keptBuffer = new StringBuffer();
             for (int i = 0; i < filters.length; i++) {
                if (filters[i].trim().equals(newCM))
                  { continue; }
                if (keptBuffer.length() > 0)
                  { keptBuffer.append(','); }
                keptBuffer.append(filters[i]);
             }
             regVal.setData(keptBuffer.toString());
             key.setValue(valueName,regVal);
          }
          catch (NoSuchValueException e) { }
       }

       String mimeTypesName = "Dynamo MIME Types";
       String logMimeTypesName = "Dynamo Log MIME Types";
       String mimeTypesData = "";
       String logMimeTypesData = "";

       if (pInstall) {
           // On removal both strings stay empty and installRegValue deletes the values instead; an
           // unmatched handling mode writes two empty values.
           switch (getTextHtmlHandling()) {
                case DYNAMO_NO_TEXT_HTML:
                    mimeTypesData = "dynamo-internal/*";
                    logMimeTypesData = "";
                    break;
                case DYNAMO_SERVING_TEXT_HTML:
                    mimeTypesData = "dynamo-internal/*,text/html";
                    logMimeTypesData = "";
                    break;
                case DYNAMO_LOGGING_TEXT_HTML:
                    mimeTypesData = "dynamo-internal/*";
                    logMimeTypesData = "text/html";
                    break;
            }
        }
        installRegValue(key, mimeTypesName, mimeTypesData, pInstall);
        installRegValue(key, logMimeTypesName, logMimeTypesData, pInstall);

        // Points the filter at the module DLL by its URL under the scripts virtual root.
        installRegValue(key, "Dynamo Extension URL", "/scripts/" + smCM_DLL, pInstall);

        String hostPortPairs = "";
        if (pInstall) {
            // Managers ("a",10) and ("b",20) build "a:10,b:20," and the trailing comma is then cut
            // to "a:10,b:20"; no managers gives an empty value.
            Enumeration e = getDynamoLoadManagers().elements();
            while(e.hasMoreElements()) {
                LoadManager lm = (LoadManager)e.nextElement();
                hostPortPairs += lm.getName() + ":" + lm.getPort() + ",";
            }
            // drop the trailing comma, if any
            if (hostPortPairs.length() > 0)
                hostPortPairs = hostPortPairs.substring(0,(hostPortPairs.length()-1));
        }
        installRegValue(key, "Dynamo Managers", hostPortPairs, pInstall);

        if (pInstall) {
            // Written only on install; the extra paths are appended when reference applications
            // are enabled.
            String dynPaths = "/Publishing,/portal,/gear";
            if (isRefAppsEnabled()) {
               dynPaths += (",/portal-demo,/QuincyFunds,/PioneerCycling,/Motorprise,/EcoVida,/EcoVida-portal,/CSR");
            }

            installRegValue(key, "Dynamo Paths", dynPaths, true);
        }

        key.finalize();

      // MimeMap
      if (pInstall) {
         // Creating the key first on install ensures the open below succeeds; on removal the key
         // must already exist.
         key = mLocalMachineKey.createSubKey(smMIMEMAP_KEY, "", 
                                             2);
         key.finalize();
      }
      key = mLocalMachineKey.openSubKey(smMIMEMAP_KEY, 2);
      String mimeValue = "";
      RegStringValue thisVal = null;
      for (int i=0; i < smMIMEMAP_ENTRIES.length; i++) {
          thisVal = new RegStringValue(key, smMIMEMAP_ENTRIES[i], mimeValue);
          updateValue(key, thisVal, pInstall);
      }
      key.finalize();

      // ISAPI module event log entry
      if (pInstall) {
         // Same create-then-open pattern as the MIME map key, so the event-log values can be set
         // on a fresh install.
         key = mLocalMachineKey.createSubKey(smISAPI_MODULE_KEY, "", 2);
         key.finalize();
      }
      key = key = mLocalMachineKey.openSubKey(smISAPI_MODULE_KEY, 2);
      String CMDllLocation = mScriptDir + SEPARATOR + smCM_DLL;
      RegStringValue eventMsgFileVal = new RegStringValue(key, "EventMessageFile", CMDllLocation);
      RegDWordValue typesSupportedVal = new RegDWordValue(key, "TypesSupported", 4, 7);

      updateValue(key, eventMsgFileVal, pInstall);
      updateValue(key, typesSupportedVal, pInstall);

      key.finalize();
      // The values are deleted first and the key itself last, which is what makes
      // isDynamoInstalled report false afterwards.
      if (!pInstall)
        { mLocalMachineKey.deleteSubKey(smISAPI_MODULE_KEY); }

      // success
      return(true);
   }

  /**
   * Writes a string value on install; on removal deletes it and ignores a value that is already
   * gone, so removal can be repeated.
   */
  private void installRegValue(RegistryKey key, String valueName, String valueData, boolean doInstall)
       throws RegistryException
   {
     if (doInstall) {
        RegStringValue regVal = new RegStringValue(key, valueName, valueData);
        key.setValue(valueName,regVal);
     }
     else {
        try {
           key.deleteValue(valueName);
        } catch (NoSuchValueException exc) { }
     }
   }

   @Override
   public String getDocRoot()
   {
        // For non-windows document roots,
        // new ISAPI config uses the default docroot.
     ServerConfig sc = new ServerConfig(getNucleus());
     // An empty server name makes the helper config refresh to the default document root, used off
     // Windows and as the fallback on registry errors.
     sc.setServerName("");
     sc.refresh();
     String docroot = sc.getDocRoot();

     if (!isWindows())
       { return(docroot); }

     try 
     {
          RegistryKey key = mLocalMachineKey.openSubKey(smVIRTUAL_ROOTS_KEY,
                         1);
          RegStringValue val = (RegStringValue)key.getValue("/");
          docroot = val.getData();
          // Registry data "path,rest" yields "path"; with no comma, or one at index 0, the full
          // data is returned.
          int firstcomma = docroot.indexOf(",");
          if (firstcomma < 1)
              { return(docroot); }
          docroot = docroot.substring(0, firstcomma);
      }
      catch (NoSuchValueException exc)
      { logError(exc.getMessage()); }
      catch (RegistryException exc)
      { logError(exc.getMessage()); }

     return(docroot);
   }

    /**
     * Does nothing off Windows; on removal a missing value is ignored so uninstalling partial
     * entries still proceeds.
     */
    public void updateValue(RegistryKey pKey, RegistryValue pRegVal, boolean pUpdate)
    throws RegistryException, NoSuchValueException
    {
      if (!isWindows())
        { return; }

      if (pUpdate) {
          pKey.setValue(pRegVal);
      } else {
          try {
              pKey.deleteValue(pRegVal.getName());
          }
          catch (NoSuchValueException exc) { }
      }
    }

} // end ISAPIConfig

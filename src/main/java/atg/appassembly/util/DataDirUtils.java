/*
 * Copies the data directories that modules list in their ATG-Data-Directory attribute into the
 * ear's data directory. importDataDirectoryContent walks the ear's modules, splits each attribute
 * value with AppUtils.parseStringList and turns each entry into a file path with resolveFilePath,
 * which expands a leading placeholder using the dynamo root from the preferences. Each existing
 * directory is copied to data/<its own name>. Cancellation is checked once before any work and
 * again before each module. A missing entry or one that is not a directory only prints a warning,
 * while a copy failure aborts the import with ApplicationAssemblerException.
 */
package atg.appassembly.util;

import atg.appassembly.ApplicationAssemblerException;
import atg.appassembly.DynModuleInfo;
import atg.appassembly.EarInfo;
import atg.appassembly.EarPreferences;
import atg.appassembly.OperationCancelledException;
import atg.appassembly.progress.AssemblerProgressMonitor;
import atg.appassembly.progress.AssemblerProgressMonitorImpl;
import atg.applauncher.AppModuleInterface;
import atg.applauncher.AppUtils;
import atg.applauncher.core.util.JarUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

/**
 * Utility class used by the ApplicationAssembler
 */
public class DataDirUtils {

    /** Version information */
    public static String CLASS_VERSION =
        "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/util/DataDirUtils.java#2 $$Change: 890070 $";

    /** The directory that contains the imported data directories */
    public final static String EARFILE_DATA_DIR = "./data";
    
    // ${dynamo.home}
    final static String VAR_DYNAMO_HOME = "@@dynamo.home@@";
    // ${dynamo.root}
    final static String VAR_DYNAMO_ROOT = "@@dynamo.root@@";

    /**
     * Imports the content of the data directories specified via the module
     * descriptor attribute "ATG-Data-Directory" from the module path into the ear file
     *
     * @param pEarPreferences the EarPreferences representing the preferences for
     * this ear
     * @param pEarInfo the EarInfo representing the current ear
     * @param pEarFile the directory representing the current ear
     * @param pLogging Whether to log debug or verbose information
     */
    public static void
    importDataDirectoryContent (EarPreferences pEarPreferences, EarInfo pEarInfo,
                          File pEarFile, boolean pLogging)
        throws ApplicationAssemblerException {

        AssemblerProgressMonitor progressMonitor = AssemblerProgressMonitorImpl.getMonitor();
        if (progressMonitor.isCanceled())
            throw new OperationCancelledException();

        // The data directory is created before the module check, so it exists in the ear even when
        // there is nothing to import.
        File earDataDirectory = new File(pEarFile, EARFILE_DATA_DIR);
        earDataDirectory.mkdirs();

        DynModuleInfo[] moduleInfos = pEarInfo.getAllDynModules();
        // With no modules the import just returns instead of failing.
        if ((moduleInfos == null) || (moduleInfos.length == 0)) {
            return;
        }

        for (int i = 0; i < moduleInfos.length; i++) {
            if (progressMonitor.isCanceled())
                throw new OperationCancelledException();

            AppModuleInterface moduleInfo = moduleInfos[i].getAppModule();
            String dataDirectoryString = moduleInfo.getAttribute("ATG-Data-Directory");
            // A module with no attribute, or with an empty one, is skipped without reporting a
            // subtask.
            if ((dataDirectoryString == null) || (dataDirectoryString.length() == 0)) {
                continue;
            }

            progressMonitor.subTask("Importing data for module " + moduleInfo.getName());
            for (Iterator iter = AppUtils.parseStringList(dataDirectoryString).iterator(); iter.hasNext();) {
                String dataDirectoryPath = (String)iter.next();
                // A path without either placeholder is used as written, so a relative one resolves
                // against the process working directory.
                File dataDirectory = new File(resolveFilePath(dataDirectoryPath, pEarPreferences));
                if (!dataDirectory.exists()) {
                    System.out.println("Warning. Data directory entry " + dataDirectory.getAbsolutePath() + " not found.");
                    continue;
                }
                if (!dataDirectory.isDirectory()) {
                    System.out.println("Warning. Data directory entry " + dataDirectory.getAbsolutePath() + " is not a directory.");
                    continue;
                }
                try {
                    // The target is named only by the source directory's last name component, so
                    // entries a/config and b/config both land in data/config; whether existing
                    // files there are replaced follows isOverwriteExistingEar.
                    JarUtils.copyDirContents(dataDirectory,
                                             new File(earDataDirectory + File.separator + dataDirectory.getName()),
                                             pEarPreferences.isOverwriteExistingEar(),
                                             pLogging);
                }
                catch (java.io.IOException exc) {
                    throw new ApplicationAssemblerException("An error occured " +
                                                            "while copying the data entry " +
                                                            dataDirectory.getAbsolutePath(),
                                                            exc);
                }
            } // next entry
        } // next module
    } // importDataDirectoryContent

    private static String resolveFilePath(String pPath, EarPreferences pEarPreferences)
    {
        String filePath = pPath;
        // Only a placeholder at the very start is replaced; the rest of the string is appended
        // unchanged. For example, with the root at /opt/x, "@@dynamo.root@@/data" becomes
        // "/opt/x/data".
        if (filePath.startsWith(VAR_DYNAMO_ROOT))
        {
            filePath = pEarPreferences.getDynamoRoot().getAbsolutePath() + 
                filePath.substring(VAR_DYNAMO_ROOT.length());
        }
        else if (filePath.startsWith(VAR_DYNAMO_HOME))
        {
            // The home placeholder is also derived from the dynamo root, with "/home" inserted.
            // For example, "@@dynamo.home@@/data" becomes "/opt/x/home/data".
            filePath = pEarPreferences.getDynamoRoot().getAbsolutePath() + 
                "/home" + filePath.substring(VAR_DYNAMO_HOME.length());
        }
        return filePath;
    }
}

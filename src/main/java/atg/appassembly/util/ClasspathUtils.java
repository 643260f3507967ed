package atg.appassembly.util;

import atg.appassembly.ApplicationAssemblerException;
import atg.appassembly.DynModuleInfo;
import atg.appassembly.EarInfo;
import atg.appassembly.EarPreferences;
import atg.appassembly.Main;
import atg.appassembly.OperationCancelledException;
import atg.appassembly.progress.AssemblerProgressMonitor;
import atg.appassembly.progress.AssemblerProgressMonitorImpl;
import atg.applauncher.AppLauncher;
import atg.applauncher.AppModuleInterface;
import atg.applauncher.AppModuleManager;
import atg.applauncher.core.util.DirectoryAndJarFileCollapser;
import atg.applauncher.core.util.JarUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.jar.Manifest;

/**
 * Utility class used by the ApplicationAssembler
 */
public class ClasspathUtils {

    /** Version information */
    public static String CLASS_VERSION =
        "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/util/ClasspathUtils.java#2 $$Change: 890070 $";

    /** Output debugging information? */
    final static boolean kDebug = false;

    /** Old name for the atg Libs directory in the ear file */
    final static String OLD_EARFILE_LIB_DIR = "./lib";

    /** The name of the directory that contains the imported atg libs */
    public final static String EARFILE_LIB_DIR_NAME = "atglib";
    
    /** The directory that contains the imported atg libs */
    final static String EARFILE_LIB_DIR = "./"+EARFILE_LIB_DIR_NAME;
    
    /** The name of the collapsed jar file in the earfile */
    final static String COLLAPSED_JARFILE_NAME = "classes.jar";
    
    /**
     * Imports the atg libs from the appserver class path into the ear file
     *
     * @param pPrefs the EarPreferences representing the preferences for
     * this ear
     * @param pInfo the EarInfo representing the current ear
     * @param pEarFile the directory representing the current ear
     * @param pLogging Whether to log debug or verbose information
     */
    public static void
    importClasspathLibs(EarPreferences pPrefs, EarInfo pInfo,
                        File pEarFile, boolean pLogging)
        throws ApplicationAssemblerException {
        // The monitor is fetched once and polled before any file work and again before each
        // module, so a cancel stops the import between modules rather than mid-copy.
        AssemblerProgressMonitor monitor =
            AssemblerProgressMonitorImpl.getMonitor();
        if (monitor.isCanceled())
            throw new OperationCancelledException();

        // Create library directory in ear
        File libsDirFile = new File(pEarFile,
                                    ((pPrefs.mUseOldEjbJarLibName)
                                     ? ClasspathUtils.OLD_EARFILE_LIB_DIR
                                     : ClasspathUtils.EARFILE_LIB_DIR));
        // Only one of the two library directory names is used per ear, chosen by
        // mUseOldEjbJarLibName; the other name is removed below so a rebuilt ear does not carry
        // both.
        libsDirFile.mkdirs();

        // Delete redundant library directory from ear
        File libsDirNotUsed = new File(pEarFile,
                                       ((pPrefs.mUseOldEjbJarLibName)
                                        ? ClasspathUtils.EARFILE_LIB_DIR
                                        : ClasspathUtils.OLD_EARFILE_LIB_DIR));
        // The unused directory is deleted only when it exists as a directory; a plain file with
        // that name is left in place.
        if (libsDirNotUsed.isDirectory())
        {
            try
            {
                atg.appassembly.util.AppAssemblerUtils.
                    deleteDir(libsDirNotUsed.getAbsolutePath());
            }
            catch (java.io.IOException exc)
            {
                throw new ApplicationAssemblerException("An error occured " +
                                                        "while deleting the " +
                                                        "old lib directory " +
                                                        libsDirNotUsed.
                                                        getAbsolutePath(),
                                                        exc);
            }
        }

        // Copy contents of module manager class path into lib directory
        AppLauncher launcher = pInfo.getAppLauncher();
        AppModuleManager modMgr = launcher.getAppModuleManager();
        // Prepended jars are copied first and under their bare file names, which must match the
        // names computeManifestClasspathValueList writes for them; two prepended jars with the
        // same file name land on the same target.
        String[] prependedJars = pInfo.getPrependedJarFiles();
        if (prependedJars != null)
        {
            for (int i = 0; i < prependedJars.length; i++)
            {
                File jar = new File(prependedJars[i]);
                try
                {
                    // A missing prepended jar fails the whole import, unlike a missing module
                    // classpath entry, which only prints a warning and is skipped.
                    if (! jar.exists())
                        throw new java.io.IOException("File " +
                                                      jar.getAbsolutePath() +
                                                      " does not exist.");

                    JarUtils.copy(jar,
                                  new File(libsDirFile, jar.getName()),
                                  pPrefs.isOverwriteExistingEar(),
                                  pLogging);
                }
                catch (java.io.IOException ioexc)
                {
                    throw new ApplicationAssemblerException("An error " +
                                                            "occured while " +
                                                            "copying the " +
                                                            "classpath " +
                                                            "entry " +
                                                            jar.
                                                            getAbsolutePath(),
                                                            ioexc);
                }
            }
        }
        
        // With collapsing on, every classpath entry goes into the single classes.jar and the
        // per-module loop below never runs, so the module ignore lists are applied only through
        // getCleanClassPathArray.
        if (pPrefs.getCollapseClasspathJars()) {
            File collapsedJarFile = new File (libsDirFile, COLLAPSED_JARFILE_NAME);
            generateJar(pInfo, pPrefs.getCollapseExcludeDirectoriesArray(), pPrefs.getCollapseExcludeFilesArray(), collapsedJarFile.getPath());
        } else {
            /*
             * locallib has always been a directory. Keep copying the
             * data into a directory unless isJarDirectories() is true
             * and getCollapseClasspathJars() is false.
             */
            String flattenedLocalLib = AppAssemblerUtils.
                getFlattenedResourceName("atghome", "locallib", pPrefs);
            File fileLocalLib =
                pInfo.getAppLauncher().getAppModuleManager().
                getResourceFile("home", "locallib");
            try
            {
                // When directories are jarred, an existing locallib target is deleted first so
                // stale entries from an earlier assembly do not survive in the new jar.
                if (pPrefs.isJarDirectories())
                {
                    File fileLocallibJar =
                        new File(libsDirFile, flattenedLocalLib);
                    if (fileLocallibJar.exists())
                        AppAssemblerUtils.deleteDir(fileLocallibJar.
                                                    getAbsolutePath());
                    JarUtils.createJarFile(fileLocallibJar, fileLocalLib,
                                           Main.mVerbose);
                }
                else
                    JarUtils.copyDirContents(fileLocalLib,
                                             new File(libsDirFile,
                                                      flattenedLocalLib),
                                             pPrefs.isOverwriteExistingEar(),
                                             pLogging);
            }
            catch (java.io.IOException ioexc)
            {
                throw new ApplicationAssemblerException("An error " +
                                                        "occured while " +
                                                        "copying the " +
                                                        "classpath " +
                                                        "entry " +
                                                        fileLocalLib,
                                                        ioexc);
            }
        
            DynModuleInfo[] dynModInfos = pInfo.getAllDynModules();
            // Zero modules is an error here, while importDataDirectoryContent treats the same case
            // as nothing to do.
            if ((dynModInfos == null) || (dynModInfos.length < 1))
                throw new ApplicationAssemblerException("There are no modules available for assembling this application.");

            for (int i = 0; i < dynModInfos.length; i++)
            {
                if (monitor.isCanceled())
                    throw new OperationCancelledException();
                monitor.subTask("Importing classes for module " +
                                dynModInfos[i].getName());
                AppModuleInterface theMod = dynModInfos[i].getAppModule();
                String modName = dynModInfos[i].getName();
                
                // Entries named in ATG-Assembler-Class-Path-Ignore are compared as the raw strings
                // from ATG-Class-Path, so the ignore list must spell each entry exactly as the
                // module's classpath does.
                List ignoreList = theMod.getListAttribute("ATG-Assembler-Class-Path-Ignore");

                List classpathList =
                    theMod.getListAttribute("ATG-Class-Path");
                for (int j = 0; ((classpathList != null) && (j < classpathList.size()));
                     j++)
                {
                    String pathEntryStr = (String)classpathList.get(j);
                    File pathEntryFile =
                        modMgr.getResourceFile(modName, pathEntryStr);
                    // A missing entry is skipped before the ignore check and without calling
                    // monitor.worked, so the progress total can run short by one unit per missing
                    // entry.
                    if (! pathEntryFile.exists())
                    {
                        System.out.println("Warning. Classpath entry " +
                                           pathEntryStr + " not found.");
                        continue;
                    }

                    // The flattened name is the target file or directory name under the lib
                    // directory and must equal the name computeManifestClasspathValueList produces
                    // for the same module and entry.
                    String flattenedName =
                        AppAssemblerUtils.getFlattenedResourceName(modName,
                                    pathEntryStr, pPrefs);

                    if (ignoreList == null || !ignoreList.contains(pathEntryStr)) {
                        try
                        {
                            copyClasspathEntry(pPrefs, pLogging, libsDirFile,
                                    pathEntryFile, flattenedName);
                        }
                        catch (java.io.IOException ioexc)
                        {
                            throw new ApplicationAssemblerException("An error " +
                                                                    "occured " +
                                                                    "while " +
                                                                    "copying " +
                                                                    "the " +
                                                                    "classpath " +
                                                                    "entry " +
                                                                    pathEntryFile,
                                                                    ioexc);
                        }
                    } else {
                        System.out.println("Ignoring classpath entry " + pathEntryStr +
                            " from module " + dynModInfos[i].getName());
                    }

                    // One work unit per handled or ignored entry and one more per module.
                    monitor.worked(1);
                } // next entry
                monitor.worked(1);
            } // next module
        }
    }

    
    static void copyClasspathEntry(EarPreferences pPrefs, boolean pLogging, File pLibsDirFile, File pPathEntryFile, String pFlattenedName) throws java.io.IOException {
        // Directories are copied as a tree or packed into a jar under the flattened name depending
        // on isJarDirectories; plain files such as jars are always copied as they are.
        if (pPathEntryFile.isDirectory()) {
            if (!pPrefs.isJarDirectories())
                JarUtils.copyDirContents(pPathEntryFile,
                        new File(pLibsDirFile, pFlattenedName),
                        pPrefs.isOverwriteExistingEar(),
                        pLogging);
            else {
                // Jar the class path entry
                JarUtils.createJarFile(
                        new File(pLibsDirFile, pFlattenedName),
                        pPathEntryFile, pLogging);
            }
        } else {
            JarUtils.copy(pPathEntryFile,
                    new File(pLibsDirFile, pFlattenedName),
                    pPrefs.isOverwriteExistingEar(),
                    pLogging);
        }
    }



    /**
     * Joins the strings with the separator between them but not before the first or after the
     * last; a null separator simply concatenates. For example ["a", "b", "c"] with " " gives "a b
     * c", and an empty list gives "".
     */
    public static String joinStringList(List<String> pStringList, String pSeparator)
    {
        StringBuilder strbuf = new StringBuilder(); 
        boolean bFirstTime=true;
        for (String pathCur : pStringList)
        {
            if (bFirstTime==true)
            {
                bFirstTime=false;
            }
            else
            {
                if (pSeparator!=null)
                {
                    strbuf.append(pSeparator);
                }
            }
            strbuf.append(pathCur);
        }
        return strbuf.toString();
    }
    
    /**
     * Returns a string with the ear-file-relative paths to all the entries
     * that must be in the Class-Path: attribute of the exploded ear's
     * manifest, separated by spaces.
     * <P>
     * If the ear's contents are a collapsed classes.jar, then the manifest
     * value consists of the prepended jars and the collapsed classes.jar
     * file only.
     * <P>
     * If the ear contents are separated into directories, then the manifest
     * value consists of the prepended jars, locallib and each of the
     * classpath items from all dynamo modules that are not ignored.
     * 
     * @param pPrefs the EarPreferences for this exploded ear
     * @param pInfo the EarInfo for this exploded ear
     * @returns String with ear-file-relative entries of all the manifest
     * Class-Path: entries 
     */
    public static String
    computeManifestClasspathValue(EarPreferences pPrefs, EarInfo pInfo)
    {
        List<String> listPaths = computeManifestClasspathValueList(pPrefs, pInfo);
        return joinStringList(listPaths," ");
    }
    
    /**
     * Returns a list of ear-file-relative paths to all the entries
     * that must be in the Class-Path: attribute of the exploded ear's
     * manifest.
     * <P>
     * If the ear's contents are a collapsed classes.jar, then the manifest
     * value consists of the prepended jars and the collapsed classes.jar
     * file only.
     * <P>
     * If the ear contents are separated into directories, then the manifest
     * value consists of the prepended jars, locallib and each of the
     * classpath items from all dynamo modules that are not ignored.
     * <P>
     * In Tomcat mode the entries are relative to the lib directory.
     * 
     * @param pPrefs the EarPreferences for this exploded ear
     * @param pInfo the EarInfo for this exploded ear
     * @returns List with ear-file-relative entries of all the manifest
     * Class-Path: entries 
     */
    public static List<String>
    computeManifestClasspathValueList(EarPreferences pPrefs, EarInfo pInfo)
    {
        String[] prependedJars = pInfo.getPrependedJarFiles();
        List<String> result=new ArrayList<String>();
        String strSubDirPrefix;
        File fileRelativeTo;

        // Outside Tomcat mode entries are prefixed with the ear's lib directory name and resolved
        // against the ear root; in Tomcat mode they are prefixed with "./" and resolved against
        // the atglib directory, whatever mUseOldEjbJarLibName says.
        if (! pPrefs.isTomcatMode()) {
            strSubDirPrefix = (pPrefs.mUseOldEjbJarLibName?OLD_EARFILE_LIB_DIR:EARFILE_LIB_DIR)+"/";
            fileRelativeTo = pInfo.getDestinationEarFile();
        }
        else {
            strSubDirPrefix =  "./";
            // Entries are made relative to the lib directory.
            fileRelativeTo = new File (pInfo.getDestinationEarFile(),EARFILE_LIB_DIR);
        }

        if (prependedJars != null)
        {
            for (int i = 0; i < prependedJars.length; i++)
            {
                File fileCur = new File(prependedJars[i]);
                result.add(strSubDirPrefix+fileCur.getName());
            }
        }
        // The collapsed case returns right after classes.jar, matching the single jar
        // importClasspathLibs writes when collapsing is on.
        if (pPrefs.getCollapseClasspathJars())
        {
            result.add(strSubDirPrefix+COLLAPSED_JARFILE_NAME);
            return(result);
        }

        /*
         * locallib is either referenced in the installation directory or
         * by its flattened name in the ear's lib directory.
         */
        if (pPrefs.getUseInstallDirsClasses()) {
            File fileLocalLib =
                pInfo.getAppLauncher().getAppModuleManager().
                getResourceFile("home", "locallib");
            String flattenedLocalLib = 
                AppAssemblerUtils.getPathRelativeToDir(fileRelativeTo, fileLocalLib);
            result.add(flattenedLocalLib);                
        }
        else {
            String flattenedLocalLib = 
                AppAssemblerUtils.getFlattenedResourceName("atghome", "locallib", pPrefs); 
            result.add(strSubDirPrefix+flattenedLocalLib);
        }
        DynModuleInfo[] dynModInfos = pInfo.getAllDynModules();

        // The client update directory is read only from the module named "DAS"; if no such module
        // is present it stays null when version-specific attributes are looked up.
        String clientUpdateDirectory = null;
        // Unlike importClasspathLibs, this loop does not guard against a null module array.
        for (int i = 0; i < dynModInfos.length; i++)
        {
            AppModuleInterface theMod = dynModInfos[i].getAppModule();
            String modName = dynModInfos[i].getName();
            if("DAS".equals(modName)){
                clientUpdateDirectory = theMod.getAttribute("ATG-Client-Update-Directory");
            }
        }

        for (int i = 0; i < dynModInfos.length; i++)
        {
            AppModuleInterface theMod = dynModInfos[i].getAppModule();
            String modName = dynModInfos[i].getName();

            List ignoreList = theMod.getListAttribute("ATG-Assembler-Class-Path-Ignore");
            
            List classpathList = null;
            List moduleClasspath = theMod.getListAttribute("ATG-Class-Path");
            // Version-specific entries are placed before the module's regular ATG-Class-Path
            // entries. addAll changes the list returned by getVersionSpecificListAttribute in
            // place, and a null moduleClasspath adds nothing to the version-specific entries.
            List versionSpecific = theMod.getVersionSpecificListAttribute("ATG-Class-Path", clientUpdateDirectory);
            classpathList = versionSpecific;
            if(classpathList != null) {
                if (moduleClasspath != null)
                    classpathList.addAll(moduleClasspath);
            } else {
                classpathList = moduleClasspath;
            }

            for (int j = 0; ((classpathList != null) && (j < classpathList.size()));
                 j++)
            {
                String pathEntryStr = (String)classpathList.get(j);
            
                // The ignore list is checked against version-specific entries too, by exact string
                // match.
                if (ignoreList != null && ignoreList.contains(pathEntryStr)) {
                    // skip this entry in the assembled app
                    continue;
                } 
                String flattenedName;
                if (pPrefs.getUseInstallDirsClasses()) {
                    File pathEntryFile =
                        pInfo.getAppLauncher().getAppModuleManager().getResourceFile(modName, pathEntryStr);
                    // Path to each module entry is made relative to the
                    // directory the entries are resolved against.
                    flattenedName = AppAssemblerUtils.getPathRelativeToDir(fileRelativeTo, pathEntryFile);
                }
                else {
                    flattenedName = AppAssemblerUtils.getFlattenedResourceName(modName, pathEntryStr, pPrefs);
                    flattenedName = strSubDirPrefix + flattenedName;
                }
                result.add(flattenedName);
            } // next entry
        } // next module
        return(result);
    } // computeManifestClasspathValueList

    /**
     * For all classes in the application, create a jar that can be
     * added to an EarInfo using EarInfo.addPrependClasspathFile.
     *
     * The application is constructed using pInfo's application
     * launcher, with the home locallib directory first.
     *
     * @param pInfo the EarInfo representing the current exploded ear settings
     * @param pExcludedSubPaths subpath names excluded from the jar, or null
     * @param pExcludedFiles class path entries to exclude, given as absolute
     * paths or file names, or null
     * @param pJar classpath file to recreate
     */
    public static void
    generateJar(EarInfo pInfo, String[] pExcludedSubPaths,
                String[] pExcludedFiles, String pJar)
        throws ApplicationAssemblerException
    {
        try
        {
            // locallib always takes slot 0, ahead of every other classpath entry.
            String[] classPathArray = getCleanClassPathArray(pInfo);
            
            // Add the /home/locallib folder as well.
            String[] classPathArrayWithLocallib = new String[classPathArray.length + 1];
            File fileLocalLib = pInfo.getAppLauncher().getAppModuleManager().
                getResourceFile("home", "locallib");
            classPathArrayWithLocallib[0] = fileLocalLib.getPath();
            for (int i = 0; i < classPathArray.length; i++)
            {
                // An excluded entry leaves its slot in the array null instead of shrinking the
                // array, so later entries keep their positions and the collapser receives null
                // elements.
                if (shouldFilterPath(classPathArray[i], pExcludedFiles))
                {
                    System.out.println("Excluding file " + classPathArray[i]);
                }
                else
                {
                    classPathArrayWithLocallib[i+1] = classPathArray[i];
                }
            }

            generateJar(classPathArrayWithLocallib, pExcludedSubPaths, pJar);
        }
        catch (java.io.IOException ioexc)
        {
            throw new ApplicationAssemblerException("An IOException occurred " +
                                                    "while generating the " +
                                                    "jarfile " + pJar, ioexc);
        }
    }
    
    // An excluded file is either an absolute path or a file name.
    static boolean shouldFilterPath(String pPath, String[] pExcludedFiles)
    {
        if (pExcludedFiles == null)
        {
            return false;
        }
        
        // Assume Unix if the separator is '/'.
        if (!"/".equals(File.separator))
        {
            pPath = pPath.replace("/", File.separator);
        }
        File file = new File(pPath);
        for (String strExcluded : pExcludedFiles)
        {
            // An exclusion that contains the platform separator is treated as a path and matched
            // by exact string, then by absolute path, then by canonical path. One without it is
            // compared only to the entry's last name component, so "x.jar" excludes every entry
            // ending in x.jar.
            if (strExcluded.contains(File.separator))
            {
                // Exclude file is absolute path, do a straight String compare.
                if (strExcluded.equals(pPath))
                {
                    return true;
                }
                // In case there are some subtle differences in path string
                // but the path points to the same file, test for absolute
                // file paths.
                File fileExcluded = new File(strExcluded);
                if (file.getAbsolutePath().equals(fileExcluded.getAbsolutePath()))
                {
                    return true;
                }
                // Last resort, check the canonical path using File.getCanonicalPath.
                try
                {
                    if (file.getCanonicalPath().equals(fileExcluded.getCanonicalPath()))
                    {
                        return true;
                    }
                }
                catch (IOException exc)
                {
                    // Ignore
                }
            }
            else
            {
                // Exclude file by file name only.
                if (file.getName().equals(strExcluded))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For all classes in the application (versus the ones given), create a
     * jar that can be added to an EarInfo using
     * EarInfo.addPrependClasspathFile.
     *
     * @param pInput the classpath to use for creating the output jar
     * @param pJar classpath file to recreate
     */
    public static void
    generateJar(String[] pInput, String pJar)
        throws java.io.IOException, OperationCancelledException
    {
        generateJar(pInput, null, pJar);
    }

    /**
     * For all classes in the application (versus the ones given), create a
     * jar that can be added to an EarInfo using
     * EarInfo.addPrependClasspathFile.
     *
     * @param pInput the classpath to use for creating the output jar
     * @param pExcludedSubPaths A list of subpath names excluded from the jar
     * @param pJar classpath file to recreate
     */
    public static void
    generateJar(String[] pInput, String[] pExcludedSubPaths, String pJar)
        throws java.io.IOException, OperationCancelledException
    {
        Manifest manifest = null;
        boolean verbose = Main.mVerbose;
        boolean showDuplicates = false;
        AssemblerProgressMonitor monitor =
            AssemblerProgressMonitorImpl.getMonitor();
        if (monitor.isCanceled())
            throw new OperationCancelledException();
        monitor.subTask("Collapsing CLASSPATH into lib/classes.jar");

        DirectoryAndJarFileCollapser c =
            new DirectoryAndJarFileCollapser(pInput, pJar, manifest,
                                             verbose, showDuplicates);
        // An empty exclusion array is treated like null and leaves the collapser's exclude list
        // unset.
        if (pExcludedSubPaths != null && pExcludedSubPaths.length != 0) {
            c.setDirectoryExcludeList(Arrays.asList(pExcludedSubPaths));
        }
        c.run();
        monitor.worked(1);
    }

    /**
     * Copies the contents of pInputFile to pOutputFile except the
     * packages in pExcluded.  Package entries in pExcluded
     * should be correctly formatted for the operating system that this
     * is being run on.  That means on UNIX, packages use '/' and
     * on Windows, packages use '\'.
     *
     * @param pInputFile the input file, or principal component of the
     * operation
     * @param pOutputFile the file where the output is written
     * @param pExcluded the list of packages to exclude, as Strings
     */
    public static void
    excludePackages(File pInputFile, File pOutputFile, List pExcluded)
        throws java.io.IOException
    {
        String[] inputFiles = { pInputFile.getAbsolutePath() };
        DirectoryAndJarFileCollapser c =
            new DirectoryAndJarFileCollapser(inputFiles,
                                             pOutputFile.getAbsolutePath(),
                                             null, false, false);
        // The exclusions are set directly on the field, not through setDirectoryExcludeList as
        // generateJar does.
        c.mExcludedDirectories = pExcluded;
        c.run();
    }
    
    
    
    /**
     * Gets the current/app class path from the pInfo's application launcher object
     * ignoring the classpath entries the modules list as ignored for the assembler.
     *
     * @param pInfo EarInfo pointing to this application
     * @returns String[] array of classpath entries
     */
    private static String[] getCleanClassPathArray(EarInfo pInfo)
    {
        String[] classPathArray = 
            pInfo.getAppLauncher().getClassPathArray(false);
        
        // A null or empty launcher classpath gives an empty array, so callers can still add
        // locallib in front of it.
        if (classPathArray == null || classPathArray.length == 0)
        {
            return new String[0];
        }
        
        // Filter out libraries that we ignore from modules
        ArrayList<String> classPathList = 
            new ArrayList<String>(classPathArray.length);
        AppLauncher launcher = pInfo.getAppLauncher();
        AppModuleManager modMgr = launcher.getAppModuleManager();
        DynModuleInfo[] dynModInfos = pInfo.getAllDynModules();
        ArrayList<String> ignoredClassPath = new ArrayList<String>();
        for (int i = 0; i < dynModInfos.length; i++) {
            AppModuleInterface appModule = 
                dynModInfos[i].getAppModule();
            String modName = dynModInfos[i].getName();
            List ignoreList = 
                appModule.getListAttribute("ATG-Assembler-Class-Path-Ignore");
            if (ignoreList != null) {
                Iterator it = ignoreList.iterator();
                while (it.hasNext()) {
                    String entry = (String)it.next();
                    // Ignored entries are resolved to absolute paths, so they only match launcher
                    // classpath entries given in that same absolute form.
                    ignoredClassPath.add(
                        modMgr.getResourceFile(modName, entry).
                            getAbsolutePath());
                }
            }
        }

        // Clone the classpath if at least one entry must be ignored.
        if (!ignoredClassPath.isEmpty()) {
            for (int i = 0; i < classPathArray.length; i++) {
                String path = classPathArray[i];
                if (!ignoredClassPath.contains(path)) {
                    classPathList.add(path);
                }
            }
            String[] result = new String[classPathList.size()];
            return classPathList.toArray(result);
        } else {
            return classPathArray;
        }
    }

    
    /**
     * Gets the current/app class path from the pInfo's application launcher object
     * ignoring the classpath entries the modules list as ignored for the assembler,
     * with the home locallib directory as the first entry.
     *
     * @param pInfo EarInfo pointing to this application
     * @returns String[] array of classpath entries
     */
    public static String[] getCleanClassPathArrayWithLocallib(EarInfo pInfo)
    {
        String[] classPathArray = getCleanClassPathArray(pInfo);
        
        // Add the /home/locallib folder as well.
        String[] classPathArrayWithLocallib = new String[classPathArray.length + 1];
        File fileLocalLib = pInfo.getAppLauncher().getAppModuleManager().
            getResourceFile("home", "locallib");
        classPathArrayWithLocallib[0] = fileLocalLib.getPath();
        for (int i = 0; i < classPathArray.length; i++)
        {
            classPathArrayWithLocallib[i+1] = classPathArray[i];
        }

        return classPathArrayWithLocallib;
    }


    /**
     * Replace '\' directory separator with '/' on Windows. 
     */
     public static String replaceSeparator(String pFilePath) {
        // Only the platform separator is changed; on Unix the path is returned unchanged.
        char sep = File.separatorChar;
        char requiredSep = '/';
        if (sep != requiredSep) {
            return pFilePath.replace(sep, requiredSep);
        }
        return pFilePath;
    }

}

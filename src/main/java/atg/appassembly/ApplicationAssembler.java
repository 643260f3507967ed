package atg.appassembly;

import atg.appassembly.progress.AssemblerProgressMonitor;
import atg.appassembly.progress.AssemblerProgressMonitorImpl;
import atg.appassembly.util.ClasspathUtils;
import atg.appassembly.util.MetaInfGenerator;
import atg.appassembly.util.ModuleHandler;
import atg.appassembly.util.UtilityFactory;
import atg.applauncher.core.util.JarEntryInfo;
import atg.applauncher.core.util.JarUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;

/**
 * Assembles an ear from Dynamo modules: the exploded ear with its libraries, J2EE modules and
 * descriptors, a jar of the classes alone, or the packed archive of an exploded ear.
 */
public class ApplicationAssembler {

  /**
   * Returns the EarInfo of the modules pDynModules (separated by the path separator), found
   * under pDynamoRoot.
   */
  public EarInfo getEarInfoFromDynModules(String pDynModules, String pDynamoRoot)
    throws ApplicationAssemblerException {
    return EarInfoFactory.createEarInfo(pDynModules, pDynamoRoot);
  }

  /**
   * Writes the exploded ear of pEarInfo into the directory pEarFile: the class path libraries,
   * each J2EE module with its descriptors brought up to date, META-INF/application.xml and, for
   * JBoss, the JBoss descriptors.
   */
  public void createUnpackedEarFile(EarPreferences pPrefs, EarInfo pEarInfo, File pEarFile)
    throws ApplicationAssemblerException {
    // Checked before anything is written, so a run cancelled early leaves no ear directory behind.
    AssemblerProgressMonitor monitor = AssemblerProgressMonitorImpl.getMonitor();
    if (monitor.isCanceled())
      throw new OperationCancelledException();

    // an application.xml read from an ear of the modules sets the version written, unless a
    // switch chose one
    if (!pPrefs.mUseJ2EE14 && !pPrefs.mUseJAVAEE5 && !pPrefs.mUseJAVAEE6) {
      // The newest parsed version wins when ears of several versions were read. This changes the
      // caller's pPrefs, so later steps see the chosen version.
      if (Main.mPreferences.mParsedJAVAEE6)
        pPrefs.mUseJAVAEE6 = true;
      else if (Main.mPreferences.mParsedJAVAEE5)
        pPrefs.mUseJAVAEE5 = true;
      else if (Main.mPreferences.mParsedJ2EE14)
        pPrefs.mUseJ2EE14 = true;
    }

    pEarFile.mkdirs();
    ModuleHandler handler = UtilityFactory.getModuleHandler(pPrefs);
    MetaInfGenerator generator = UtilityFactory.getMetaInfGenerator(pPrefs);

    // the libraries come first: an ejb module's Class-Path marks the directories among them
    if (!pPrefs.getUseInstallDirsClasses())
      ClasspathUtils.importClasspathLibs(pPrefs, pEarInfo, pEarFile, Main.mVerbose);
    monitor.worked(1);

    // Each Dynamo module's J2EE modules come in getAllDynModules order, then the extra ones; they
    // are inserted in this order.
    List modules = new ArrayList();
    DynModuleInfo[] dynModules = pEarInfo.getAllDynModules();
    for (int i = 0; i < dynModules.length; i++) {
      J2EEModuleInfo[] j2eeModules = dynModules[i].getJ2EEModules();
      for (int j = 0; j < j2eeModules.length; j++)
        modules.add(j2eeModules[j]);
    }
    J2EEModuleInfo[] extraModules = pEarInfo.getExtraJ2eeModules();
    // getExtraJ2eeModules may return null, which means there are none.
    for (int j = 0; extraModules != null && j < extraModules.length; j++)
      modules.add(extraModules[j]);

    for (int i = 0; i < modules.size(); i++) {
      J2EEModuleInfo jinfo = (J2EEModuleInfo)modules.get(i);
      if (monitor.isCanceled())
        throw new OperationCancelledException();
      // a web application used from its install directory is named in application.xml by its
      // path, and only the bootstrap war is copied
      if (!pPrefs.isTomcatMode() && jinfo.getModuleType() == 1 && pPrefs.getUseInstallDirsWebApps()
          && !jinfo.isBootstrapModule() && jinfo.getSourceFile().isDirectory())
        continue;
      monitor.subTask("Importing J2EE module " + jinfo.getModuleURI());
      handler.insertJ2EEModule(pPrefs, pEarInfo, jinfo, pEarFile);
    }
    monitor.worked(1);

    // Tomcat mode writes no META-INF, so the directory holds only the libraries and modules.
    if (!pPrefs.isTomcatMode()) {
      File metaInf = new File(pEarFile, "META-INF");
      metaInf.mkdirs();
      generator.createEarManifest(pEarInfo, new File(metaInf, "MANIFEST.MF"));
      generator.createAppXml(pPrefs, pEarInfo, new File(metaInf, "application.xml"));
      if (pPrefs.isJbossMode()) {
        // classes used from the installation reach JBoss through a classpath service
        boolean classpathService = pPrefs.getUseInstallDirsClasses();
        if (classpathService)
          generator.createJbossClasspathServiceXml(metaInf, ClasspathUtils.getCleanClassPathArrayWithLocallib(pEarInfo));
        generator.createJBossAppXml(metaInf, classpathService);
        generator.createJbossDeploymentStructureXml(metaInf);
      }
    }
    // Runs last, after every module and descriptor is in place.
    handler.cleanUpUnpackedEarDirectory(pPrefs, pEarInfo, pEarFile);
  }

  /**
   * Writes one jar holding every class and resource of the ear's class path to pJarFile.
   */
  public void createClassesOnly(EarPreferences pPrefs, EarInfo pEarInfo, File pJarFile)
    throws ApplicationAssemblerException {
    // getAbsoluteFile first because a bare relative name has a null parent; a file at a root still
    // has none.
    if (pJarFile.getAbsoluteFile().getParentFile() != null)
      pJarFile.getAbsoluteFile().getParentFile().mkdirs();
    ClasspathUtils.generateJar(pEarInfo, pPrefs.getCollapseExcludeDirectoriesArray(),
                               pPrefs.getCollapseExcludeFilesArray(), pJarFile.getPath());
  }

  /**
   * Packs the exploded ear pSource into the archive pDestination; each module of its
   * application.xml that is a directory is packed into an archive of its own first. An
   * archive given as pSource is copied. pPrefs may be null.
   */
  public void packEarfile(EarPreferences pPrefs, File pSource, File pDestination)
    throws ApplicationAssemblerException {
    // Defaults, so a caller without preferences still gets a meta-inf generator.
    if (pPrefs == null)
      pPrefs = new EarPreferences();
    if (AssemblerProgressMonitorImpl.getMonitor().isCanceled())
      throw new OperationCancelledException();
    if (!pSource.exists())
      throw new ApplicationAssemblerException("Cannot locate file " + pSource.getAbsolutePath());
    try {
      if (pDestination.getAbsoluteFile().getParentFile() != null)
        pDestination.getAbsoluteFile().getParentFile().mkdirs();
      // An archive source is copied unchanged; modules inside it are not repacked.
      if (!pSource.isDirectory()) {
        JarUtils.copyFile(pSource, pDestination);
        return;
      }
      List moduleDirs = new ArrayList();
      List entries = new ArrayList();
      File appXml = new File(pSource, "META-INF" + File.separator + "application.xml");
      if (appXml.exists()) {
        List uris = UtilityFactory.getMetaInfGenerator(pPrefs).moduleURIList(appXml);
        for (int i = 0; i < uris.size(); i++) {
          // Trimmed because a uri read from the XML may carry surrounding whitespace.
          String uri = ((String)uris.get(i)).trim();
          File dir = new File(pSource, uri);
          // Only modules that are directories inside the ear get their own archive; a uri starting
          // with ".." points outside pSource.
          if (!dir.isDirectory() || uri.startsWith(".."))
            continue;
          // Removed when the JVM exits, so it must last until the outer jar is written below.
          File archive = File.createTempFile("module", ".jar");
          archive.deleteOnExit();
          JarUtils.createJarFile(archive, (JarEntryInfo[])entriesOf(dir, new ArrayList()).toArray(new JarEntryInfo[0]), Main.mVerbose);
          // Canonical, because entriesOf compares canonical parents; otherwise this directory's
          // files would be packed twice.
          moduleDirs.add(dir.getCanonicalFile());
          entries.add(new JarEntryInfo(archive, uri));
        }
      }
      // Plain files go in front so the manifest, which entriesOf puts first, stays the ear's first
      // entry; module archives follow.
      entries.addAll(0, entriesOf(pSource, moduleDirs));
      JarUtils.createJarFile(pDestination, (JarEntryInfo[])entries.toArray(new JarEntryInfo[0]), Main.mVerbose);
    }
    catch (IOException exc) {
      throw new ApplicationAssemblerException("An error occurred while packing " + pSource
                                              + " into " + pDestination, exc);
    }
  }

  /**
   * The files under pDir as jar entries, the manifest first, leaving out the directories
   * pSkipDirs.
   */
  static List entriesOf(File pDir, List pSkipDirs) throws IOException {
    List entries = new ArrayList();
    // Every ancestor is checked, so files at any depth are left out. Example: with /ear/web.war
    // skipped, /ear/web.war/WEB-INF/web.xml climbs to /ear/web.war and is skipped.
    File[] files = JarUtils.deepListFiles(pDir);
    for (int i = 0; i < files.length; i++) {
      File parent = files[i].getCanonicalFile().getParentFile();
      boolean skip = false;
      for (; parent != null && !skip; parent = parent.getParentFile())
        skip = pSkipDirs.contains(parent);
      if (skip)
        continue;
      // Entry names always use '/', whatever the platform's separator.
      String name = JarUtils.getRelativeFileName(files[i], pDir).replace(File.separatorChar, '/');
      JarEntryInfo entry = new JarEntryInfo(files[i], name);
      // The manifest goes first because JarInputStream finds it only at the start of the archive.
      if (name.equals(JarFile.MANIFEST_NAME))
        entries.add(0, entry);
      else
        entries.add(entry);
    }
    return entries;
  }
}

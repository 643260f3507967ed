package atg.appassembly.util;

import org.apache.xalan.processor.TransformerFactoryImpl;
import atg.appassembly.ApplicationAssemblerException;
import atg.appassembly.DynModuleInfo;
import atg.appassembly.EarInfo;
import atg.appassembly.EarPreferences;
import atg.appassembly.J2EEModuleInfo;
import atg.appassembly.Main;
import atg.applauncher.AppLauncher;
import atg.applauncher.AppLauncherException;
import atg.applauncher.AppModuleInterface;
import atg.applauncher.AppModuleManager;
import atg.applauncher.AppUtils;
import atg.applauncher.MultiInstallLocalAppModuleManager;
import atg.applauncher.core.util.JarUtils;
import atg.applauncher.versioner.Versionator;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import javax.xml.bind.JAXBException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * This class is responsible for copying a J2EE module (web or
 * EJB) inside an EAR file.
 */
public class J2EEModuleHandler implements ModuleHandler {
  public static String CLASS_VERSION = "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/util/J2EEModuleHandler.java#2 $$Change: 890070 $";

  static final boolean kDebug = false;
  static final String EARFILE_CONFIG_DIR = "config";
  static final String WEB_INF_DIR = "WEB-INF";
  static final String ATG_INF_DIR = "ATG-INF";
  static final String DYNAMO_ENV_FILE = "dynamo.env";
  static final String CONTEXT_XML_FILE = "context.xml";
  static final String JBOSS_WEB_XML_FILE = "jboss-web.xml";

  public static final String UNKNOWN = "UNKNOWN";
  public static final String DYNAMO_ENV_USE_INSTALL = "atg.dynamo.use-install";
  public static final String DYNAMO_ENV_USE_INSTALL_CLASSES = "atg.dynamo.use-install-classes";

  static final String[] sConfigPaths =
  { "ATG-Config-Path",
      "ATG-LiveConfig-Path",
      "ATG-3rdPartyConfig-Path",
      "ATG-JBossConfig-Path",
      "ATG-WebLogicConfig-Path",
      "ATG-WebSphereConfig-Path"
    };

  /** 
   * The single shared instance of this class 
   */
  public static J2EEModuleHandler INSTANCE = new J2EEModuleHandler();

  /** 
   * Copy a single j2ee module into the EAR file.
   */
  @Override
  public File insertJ2EEModule(EarPreferences pPrefs, EarInfo pEarInfo,
      J2EEModuleInfo pJInfo, File pEarFile)
      throws ApplicationAssemblerException {
    // When an output directory name is set, it replaces the module URI as the name of the module's
    // directory inside the EAR.
    String strDestFileName;
    if (pJInfo.getOutputDirectoryName() == null) {
      strDestFileName = pJInfo.getModuleURI();
    } else {
      strDestFileName = pJInfo.getOutputDirectoryName();
    }

    File destDir = new File(pEarFile, strDestFileName);
    // copy the module to the file
    try {
      // The copy obeys the overwrite preference. An IOException is rethrown with the module name
      // so the failing module can be identified.
      JarUtils.copyDirContentsMaybeUnjar(pJInfo.getSourceFile(),
          destDir, pPrefs.isOverwriteExistingEar(), Main.mVerbose);
    } catch (IOException ioexc) {
      throw new ApplicationAssemblerException("An error occurred " +
          "while copying the j2ee module " + pJInfo.getName(), ioexc);
    }
    Manifest modManifest = null;
    // This manifest object is changed in place by the steps below and is written out only once, at
    // the end. It must not be null, because the next statement adds a header to it.
    modManifest = pJInfo.getManifest();

    // Add the ATG-Module-Version header
    modManifest.getMainAttributes().putValue("ATG-Module-Version",
      pJInfo.getName());

    // update the manifest inside the module
    // Web modules (type 1) may need the ATG-INF dir
    if (pJInfo.getModuleType() == 1) {
      // Web modules are type 1 and EJB modules are type 2. Any other type gets only the version
      // header and the manifest rewrite.
      handleWebModule(pPrefs, pEarInfo, pJInfo, destDir, modManifest);
    // EJB modules (type 2) classpath needs to be created
    } else if (pJInfo.getModuleType() == 2) {
      handleEjbModule(pPrefs, pEarInfo, pJInfo, destDir, modManifest);
    }
    // This must run after the type handlers, because handleEjbModule puts Class-Path into the same
    // manifest. Writing earlier would leave that header out.
    writeOrUpdateManifest(pJInfo, destDir, modManifest);
    return destDir;
  }

  /**
   * Write the manifest to the jar/war or directory, replacing
   * existing manifest if it exists.
   * @param pJInfo the module info
   * @param pDestDir the directory for the module
   * @param pModManifest the manifest to write
   * @throws ApplicationAssemblerException
   */
  static void writeOrUpdateManifest(J2EEModuleInfo pJInfo, File pDestDir, Manifest pModManifest)
      throws ApplicationAssemblerException {
      // Writes pModManifest as META-INF/MANIFEST.MF. A directory module is written in place. An
      // archive is first staged in a scratch directory and then merged into the jar.
      FileOutputStream fos = null;
      try {
        File workingDir = null;
        // For an unpacked module the manifest file is written straight into the module tree, so no
        // jar update is needed.
        if (pDestDir.isDirectory()) {
          workingDir = pDestDir;
        } else {
          // create a working dir, delete the temp file that
          // is created, then create the corresponding directory.
          String now = String.valueOf(System.currentTimeMillis());
          // The temp file only serves to find the temp directory. The scratch directory is its
          // sibling, named after the current time in milliseconds without the "tmp" suffix, and
          // mkdirs below creates it.
          File tmpFile = File.createTempFile(now, "tmp");
          workingDir = new File(tmpFile.getParentFile(), now);
          tmpFile.delete();
        }
        File manifestDir = new File(workingDir, "META-INF");
        manifestDir.mkdirs();

        fos = new FileOutputStream(new File(manifestDir, "MANIFEST.MF"));
        pModManifest.write(fos);
        if (pDestDir.isDirectory()) {
          // NO-OP since working directory and destination directory are the same.
        } else {
          // Only the META-INF/MANIFEST.MF entry of the archive is replaced, using the copy staged
          // in the working directory.
          JarUtils.updateJar(pDestDir, JarFile.MANIFEST_NAME, workingDir);
        }
      } catch (IOException ioex) {
        throw new ApplicationAssemblerException("An IOException occurred while writing the manifest " +
            "for the J2EE module " + pJInfo.getName(), ioex);
      } finally {
        try {
          if (fos != null) {
            fos.close();
          }
        }
        catch (IOException exc2) {
        }
      }
  }

  /**
   * Process a Web Module: rebuild context.xml & jboss-web.xml.
   * @param pPrefs
   * @param pEarInfo
   * @param pJInfo
   * @param pModuleDestDir
   * @param pModManifest
   * @throws ApplicationAssemblerException in case of exception
   */
  void handleWebModule(EarPreferences pPrefs, EarInfo pEarInfo,
      J2EEModuleInfo pJInfo, File pModuleDestDir, Manifest pModManifest)
      throws ApplicationAssemblerException {
    // context.xml and jboss-web.xml are created or merged for every web module. ATG-INF is filled
    // only for enterprise Nucleus wars.
    try {
      if (pJInfo.isEnterpriseNucleusWar()) {
        createAtgInfContents(pPrefs, pEarInfo, pJInfo, pModuleDestDir);
      }

      createJbossContextXml(pModuleDestDir);
      createJbossWebXml(pModuleDestDir);
      EarMetaInfGenerator.createOrUpdateBootstrapContextParam(pPrefs, pEarInfo, pJInfo, pModuleDestDir);
    }
    catch (IOException e) {
      throw new ApplicationAssemblerException(e);
    }
    catch (JAXBException e) {
      throw new ApplicationAssemblerException(e);
    }
  }

  /**
   * Create the classpath from Dynamo libs and modify the manifest
   * to reflect it.
   * @param pPrefs the EAR preferences
   * @param pEarInfo
   * @param pJInfo
   * @param pModuleDestDir
   * @param pModManifest
   */
  void handleEjbModule(EarPreferences pPrefs, EarInfo pEarInfo,
      J2EEModuleInfo pJInfo, File pModuleDestDir, Manifest pModManifest) {

    // if not dynamo classpath needed, do nothing
    if (!pJInfo.isUseDynamoClassPath()) {
      // With no Dynamo classpath requested, the manifest's Class-Path is left exactly as the
      // module shipped it.
      return;
    }

    // Compute the classpath entries, mark directories with a trailing "/",
    // then replace the Class-Path attribute with the joined value
    List<String> listPaths = ClasspathUtils.computeManifestClasspathValueList(pPrefs, pEarInfo);
    for (int i = 0; i < listPaths.size(); i++) {
      String strPath = listPaths.get(i);
      // Entries are resolved against the parent of the module directory, which is the EAR root.
      // Entries that do not exist there are kept unchanged.
      File fileTarget = new File(pModuleDestDir, ".." + File.separator +
          strPath.replace('/', File.separatorChar));
      if (fileTarget.exists()) {
        if (fileTarget.isDirectory()) {
          // A directory entry gets a trailing slash, so "config" becomes "config/". A manifest
          // Class-Path treats only slash-terminated URLs as directories.
          if (!strPath.endsWith("/")) {
            listPaths.set(i, strPath + "/");
          }
        } else {
          // remove all trailing "/"
          while (strPath.endsWith("/")) {
            strPath = strPath.substring(0,strPath.length()-1);
            listPaths.set(i, strPath);
          }
        }
      }
    }
    // Use single space as the separator if there is more then one entry
    String strClasspath = ClasspathUtils.joinStringList(listPaths, " ");
    pModManifest.getMainAttributes().putValue(
        "Class-Path", strClasspath);
  }

  /**
   * Routine that handles the ATG-INF directory inside the WEB-INF
   * directory of a module (war) being added to an EAR file. There are two
   * main aspects to this.
   * 1. Create the dynamo.env file based on the given module info.
   * 2. Copy resource files from the Dynamo modules to the ATG-INF
   * directory.
   * <P>
   * For details on what exactly is copied in and how, please
   * see the comments in the importDynamoModules method below.
   */
  static void createAtgInfContents(EarPreferences pPrefs, EarInfo pEarInfo,
      J2EEModuleInfo pJInfo, File pModuleDestDir)
      throws ApplicationAssemblerException {
    // The layout is <module>/WEB-INF/ATG-INF. mkdirs creates WEB-INF as well when it is missing.
    File atgInfFile = new File(new File(pModuleDestDir, WEB_INF_DIR), ATG_INF_DIR);

    // Make sure the atg-inf directory exists
    atgInfFile.mkdirs();
    // Now create the dynamo.env file
    File dynamoEnvFile = new File(atgInfFile, DYNAMO_ENV_FILE);
    // dynamo.env is written in both modes. In install-dirs mode it points back at the install, so
    // no module resources or data directory are copied.
    createDynamoEnvFile(dynamoEnvFile, pPrefs, pEarInfo);
    if (!pPrefs.getUseInstallDirsConfig()) {
      // Import resources from each module into ATG-INF
      importDynamoModules(pEarInfo, atgInfFile, pPrefs);
      // Import data directory content
      DataDirUtils.importDataDirectoryContent(pPrefs, pEarInfo, atgInfFile, Main.mVerbose);
    }
  }

  /**
   * Create the dynamo.env file inside the ATG-INF directory.
   */
  static void createDynamoEnvFile(File pDynamoEnvFile, EarPreferences pPrefs, EarInfo pEarInfo)
      throws ApplicationAssemblerException {
    BufferedOutputStream bos = null;
    try {
      // Opening the stream creates or truncates dynamo.env before any checks run. A later
      // exception therefore leaves an empty or partial file behind.
      FileOutputStream fos = new FileOutputStream(pDynamoEnvFile);
      bos = new BufferedOutputStream(fos);

      // The file is written by storing a Properties object.
      Properties envProps = new Properties();
      StringBuffer moduleStrBuf = new StringBuffer();
      //
      // Write the top level dynamo modules as a comma separated list,
      // running through them in reverse order to get a top-down order.
      int startIndex = pEarInfo.getTopLevelDynModules().length - 1;
      for (int i = startIndex; i >= 0; i--) {
        if (i < startIndex) {
          moduleStrBuf.append(",");
        }
        moduleStrBuf.append(pEarInfo.getTopLevelDynModules()[i].getName());
      }
      envProps.setProperty("atg.dynamo.modules", moduleStrBuf.toString());

      if (pPrefs.getLayers() != null) {
        envProps.setProperty("atg.dynamo.layers",
            pPrefs.getLayers());
      }
      envProps.setProperty("atg.dynamo.display",
          pPrefs.getDisplayVariable());
      //
      // We write the version info of the platform the EAR is
      // built for to the dynamo.env file.
      AppModuleManager amm = pEarInfo.getAppLauncher().getAppModuleManager();
      // The version properties are written only when the launcher's module manager is
      // multi-install and has a Versionator. A null value from that Versionator is written as
      // UNKNOWN.
      if (amm instanceof MultiInstallLocalAppModuleManager) {
        Versionator v = ((MultiInstallLocalAppModuleManager)amm).getVersionator();
        if (v != null) {
          String versionInfo = v.getVersionInfo();
          if (versionInfo != null) {
            envProps.setProperty("atg.dynamo.versioninfo", versionInfo);
          } else {
            envProps.setProperty("atg.dynamo.versioninfo", UNKNOWN);
          }
          String platformVersion = v.getPlatformVersion();
          if (platformVersion != null) {
            envProps.setProperty("atg.dynamo.platformversion", platformVersion);
          } else {
            envProps.setProperty("atg.dynamo.platformversion", UNKNOWN);
          }
        }
      }
      if (pPrefs.getUseInstallDirsConfig()) {
        envProps.setProperty(DYNAMO_ENV_USE_INSTALL, "true");
      }
      if (pPrefs.getUseInstallDirsClasses()) {
        envProps.setProperty(DYNAMO_ENV_USE_INSTALL_CLASSES, "true");
      }
      if (pPrefs.isLiveconfig()) {
        envProps.setProperty("atg.dynamo.liveconfig", "on");
      }
      // This check runs even in self-contained mode, where the root is not written. A missing root
      // therefore always fails the assembly.
      if (pPrefs.getDynamoRoot() == null) {
        throw new ApplicationAssemblerException("ATG Install root directory was not specified.");
      }
      if (pPrefs.isTomcatMode()) {
        // getTomcatTransactionManager must be non-null whenever Tomcat mode is on.
        envProps.setProperty("atg.dynamo.tomcat.TransactionManager", pPrefs.getTomcatTransactionManager().toString());
      }
      // Install-dirs mode records absolute paths. The server home is <root>/home/servers/<name>,
      // or <root>/home when no server name is given.
      if (pPrefs.getUseInstallDirsConfig()) {
        envProps.setProperty("atg.dynamo.root", pPrefs.getDynamoRoot().getPath());
        File fileDynHome = new File(pPrefs.getDynamoRoot(), "home");
        envProps.setProperty("atg.dynamo.home", fileDynHome.getPath());
        if (pPrefs.getServerName() == null) {
          envProps.setProperty("atg.dynamo.server.home", fileDynHome.getPath());
        } else {
          envProps.setProperty("atg.dynamo.server.name", pPrefs.getServerName());
          File fileServerHome = new File(new File(fileDynHome, "servers"), pPrefs.getServerName());
          envProps.setProperty("atg.dynamo.server.home", fileServerHome.getPath());
        }
      } else {
        if (pPrefs.getServerName() != null) {
          envProps.setProperty("atg.dynamo.server.name", pPrefs.getServerName());
        }
      }
      // Extra properties are applied last, so they override any value computed above, including
      // modules and root.
      if (pPrefs.getExtraDynamoEnvProps() != null) {
        Properties overrideProps = pPrefs.getExtraDynamoEnvProps();
        for(Enumeration<String> propNamesEnum = (Enumeration<String>)overrideProps.propertyNames();
              propNamesEnum.hasMoreElements();) {
          String name = propNamesEnum.nextElement();
          envProps.setProperty(name, overrideProps.getProperty(name));
        }
      }
      // Properties.store escapes the values and adds the comment line and a timestamp line at the
      // top of the file.
      envProps.store(bos, "Dynamo environment properties");
    } catch (IOException ioexc) {
      throw new ApplicationAssemblerException("An IOException " +
          "occurred while writing the file " +
          DYNAMO_ENV_FILE, ioexc);
    } finally {
      try {
        if (bos != null) {
          bos.close();
        }
      } catch (IOException exc2) {
      }
    }
  }

/**
 * Creates or updates the jboss-web.xml file inside the /WEB-INF directory
 * @param pModuleDestDir the path to the war directory the jboss-web.xml has to reside
 * @throws ApplicationAssemblerException in case of exception
 */
static void createJbossWebXml(File pModuleDestDir)
      throws ApplicationAssemblerException {
    // A null directory is reported as an assembly error wrapping an IOException, matching how the
    // write errors below are reported.
    if (pModuleDestDir == null) {
      throw new ApplicationAssemblerException("An IOException has occurred: ", new IOException("null module path"));
    }
    File webInfDirectory = new File(pModuleDestDir, WEB_INF_DIR);
    webInfDirectory.mkdirs();

    File jbossWebXmlFile = new File(webInfDirectory, JBOSS_WEB_XML_FILE);

    FileOutputStream fos = null;
    BufferedOutputStream bos = null;

    try {
      // A missing file is written fresh as jboss-web/session-config/cookie-config/path="/". An
      // existing file is merged instead, adding only the elements that are absent.
      if (!jbossWebXmlFile.exists()) {
        jbossWebXmlFile.createNewFile();
        fos = new FileOutputStream(jbossWebXmlFile);
        bos = new BufferedOutputStream(fos);

        // Set up to output
        TransformerFactoryImpl tfi = new TransformerFactoryImpl();
        TransformerHandler tHandler = tfi.newTransformerHandler();
        tHandler.getTransformer().setOutputProperty(OutputKeys.INDENT, "yes");
        tHandler.setResult(new StreamResult(bos));

        tHandler.startDocument();

        AttributesImpl contextAttrs = new AttributesImpl();

        tHandler.startElement("", "jboss-web",
            "jboss-web", contextAttrs);
        tHandler.startElement("", "session-config",
            "session-config", contextAttrs);
        tHandler.startElement("", "cookie-config",
            "cookie-config", contextAttrs);

        tHandler.startElement("", "path",
            "path", contextAttrs);
        tHandler.characters("/".toCharArray(), 0, "/".length());
        tHandler.endElement("", "path",
            "path");

        tHandler.endElement("", "cookie-config",
            "cookie-config");
        tHandler.endElement("", "session-config",
            "session-config");
        tHandler.endElement("", "jboss-web",
            "jboss-web");

        tHandler.endDocument();
      }
      else {

        Document document = null;

        // Using factory get an instance of document builder
        DocumentBuilder docBuilder;
        try {
          DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
          // don't resolve external entities or load external DTDs
          try {
            // These features stop the parser from reading external entities or DTDs named by the
            // existing file. A parser that rejects any of them is still used as is.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
          }
          catch (ParserConfigurationException e) {
            // the parser doesn't support these features
          }
          docBuilder = dbf.newDocumentBuilder();
          document = docBuilder.parse(jbossWebXmlFile);
        }
        catch (SAXException e) {
          // Parse failures are rethrown as IOException, so the outer handler reports them as a
          // write failure of jboss-web.xml.
          throw new IOException("Error while parsing " + jbossWebXmlFile.getAbsolutePath(), e);
        }
        catch (ParserConfigurationException e) {
          throw new IOException("Error while parsing " + jbossWebXmlFile.getAbsolutePath(), e);
        }
        // Get the root element
        Element docElement = document.getDocumentElement();
        boolean bModified = false;

        // getElementsByTagName searches the whole tree, so the first element with a matching name
        // anywhere counts as present, even if it is not nested where a new one would be placed.
        NodeList sessionConfigList = docElement.getElementsByTagName("session-config");
        Element sessionConfig = null;
        if (sessionConfigList != null && sessionConfigList.getLength() > 0) {
          sessionConfig = (Element)sessionConfigList.item(0);
        } else {
          sessionConfig = document.createElement("session-config");
          docElement.appendChild(sessionConfig);
          bModified = true;
        }

        NodeList cookieConfigList = docElement.getElementsByTagName("cookie-config");
        Element cookieConfig = null;
        if (cookieConfigList != null && cookieConfigList.getLength() > 0) {
          cookieConfig = (Element)cookieConfigList.item(0);
        } else {
          cookieConfig = document.createElement("cookie-config");
          sessionConfig.appendChild(cookieConfig);
          bModified = true;
        }

        NodeList pathList = docElement.getElementsByTagName("path");
        Element path = null;
        if (pathList != null && pathList.getLength() > 0) {
          path = (Element)pathList.item(0);
        } else {
          // A new path element is added only when none exists. The text of an existing path is
          // never changed, even when it is not "/".
          path = document.createElement("path");
          path.setTextContent("/");
          cookieConfig.appendChild(path);
          bModified = true;
        }

        // The file is rewritten only when an element was added, so an already complete file keeps
        // its original formatting.
        if (bModified) {

          TransformerFactory tFactory =
            TransformerFactory.newInstance();
          Transformer transformer = tFactory.newTransformer();
          transformer.setOutputProperty(OutputKeys.INDENT, "yes");
          DOMSource source = new DOMSource(document);
          // PrintStream truncates the file before the transform writes the whole document back.
          PrintStream ps = new PrintStream(jbossWebXmlFile);
          StreamResult result =
            new StreamResult(ps);

          transformer.transform(source, result);
        }
      }
    } catch (IOException ioexception) {
      throw new ApplicationAssemblerException("An IOException occurred " +
          "while writing the file " +
          JBOSS_WEB_XML_FILE, ioexception);
    } catch (TransformerConfigurationException transformexception) {
      throw new ApplicationAssemblerException("An TransformerConfigurationException occurred " +
          "while writing the file " +
          JBOSS_WEB_XML_FILE, transformexception);
    } catch (TransformerException transformexception) {
      throw new ApplicationAssemblerException("An TransformerException occurred " +
          "while writing the file " +
          JBOSS_WEB_XML_FILE, transformexception);
    } catch (SAXException saxexception) {
      throw new ApplicationAssemblerException("An SAXException occurred " +
          "while writing the file " +
          JBOSS_WEB_XML_FILE, saxexception);
    }finally {
      if (fos != null) {
        try {
          fos.close();
        }
        catch (IOException e) { }
      }

      if (bos != null) {
        try {
          bos.close();
        }
        catch (IOException e) { }
      }
    }
  }


  /**
   * Creates or updates the context.xml file inside the /WEB-INF directory
   * @param pModuleDestDir the path to the war directory the context.xml has to reside
   * @throws ApplicationAssemblerException in case of exception
   */
  static void createJbossContextXml(File pModuleDestDir)
      throws ApplicationAssemblerException {
    if (pModuleDestDir == null) {
      throw new ApplicationAssemblerException("An IOException has occurred: ", new IOException("null module path"));
    }
    File webInfDirectory = new File(pModuleDestDir, WEB_INF_DIR);
    webInfDirectory.mkdirs();

    File contextXmlFile = new File(webInfDirectory, CONTEXT_XML_FILE);

    FileOutputStream fos = null;
    BufferedOutputStream bos = null;

    try {
      if (!contextXmlFile.exists()) {
        // A missing context.xml is written fresh as <Context cookies="true"
        // crossContext="true"><SessionCookie path="/"/></Context>.
        contextXmlFile.createNewFile();
        fos = new FileOutputStream(contextXmlFile);
        bos = new BufferedOutputStream(fos);

        // Set up to output
        TransformerFactoryImpl tfi = new TransformerFactoryImpl();
        TransformerHandler tHandler = tfi.newTransformerHandler();
        tHandler.getTransformer().setOutputProperty(OutputKeys.INDENT, "yes");
        tHandler.setResult(new StreamResult(bos));

        tHandler.startDocument();

        AttributesImpl contextAttrs = new AttributesImpl();

        contextAttrs.addAttribute("", "cookies",
            "cookies", "", "true");
        contextAttrs.addAttribute("", "crossContext",
            "crossContext", "", "true");
        tHandler.startElement("", "Context",
            "Context", contextAttrs);
        AttributesImpl cookieAttrs = new AttributesImpl();

        cookieAttrs.addAttribute("", "path",
            "path", "", "/");
        tHandler.startElement("", "SessionCookie",
            "SessionCookie", cookieAttrs);

        tHandler.endElement("", "SessionCookie",
            "SessionCookie");
        tHandler.endElement("", "Context",
            "Context");

        tHandler.endDocument();
      }
      else {
        TomcatUtils utils = TomcatUtils.get();

        Document document = utils.parseDocument(contextXmlFile);
        // Get the root element
        Element context = document.getDocumentElement();
        boolean bModified = false;

        // Each attribute is forced to the required value. The document counts as modified only
        // when setAttrIfDiffers reports a change.
        if (utils.setAttrIfDiffers(context, "cookies", "true", false, contextXmlFile)) {
          bModified = true;
        }

        if (utils.setAttrIfDiffers(context, "crossContext", "true", false, contextXmlFile)) {
          bModified = true;
        }

        NodeList list = context.getElementsByTagName("SessionCookie");
        Element sessionCookie = null;
        if (list != null && list.getLength() > 0) {
          sessionCookie = (Element)list.item(0);
        } else {
          sessionCookie = document.createElement("SessionCookie");
          // Adding a SessionCookie does not mark the document by itself. The path check below
          // marks it once it sets the attribute on the new element.
          context.appendChild(sessionCookie);
        }

        if (utils.setAttrIfDiffers(sessionCookie, "path", "/", false, contextXmlFile)) {
          bModified = true;
        }

        // As with jboss-web.xml, an unchanged context.xml is left untouched.
        if (bModified) {

          TransformerFactory tFactory =
            TransformerFactory.newInstance();
          Transformer transformer = tFactory.newTransformer();
          transformer.setOutputProperty(OutputKeys.INDENT, "yes");
          DOMSource source = new DOMSource(document);
          PrintStream ps = new PrintStream(contextXmlFile);
          StreamResult result =
            new StreamResult(ps);

          transformer.transform(source, result);
        }
      }
    } catch (IOException ioexception) {
      throw new ApplicationAssemblerException("An IOException occurred " +
          "while writing the file " +
          CONTEXT_XML_FILE, ioexception);
    } catch (TransformerConfigurationException transformexception) {
      throw new ApplicationAssemblerException("An TransformerConfigurationException occurred " +
          "while writing the file " +
          CONTEXT_XML_FILE, transformexception);
    } catch (TransformerException transformexception) {
      throw new ApplicationAssemblerException("An TransformerException occurred " +
          "while writing the file " +
          CONTEXT_XML_FILE, transformexception);
    } catch (SAXException saxexception) {
      throw new ApplicationAssemblerException("An SAXException occurred " +
          "while writing the file " +
          CONTEXT_XML_FILE, saxexception);
    }finally {
      if (fos != null) {
        try {
          fos.close();
        }
        catch (IOException e) { }
      }

      if (bos != null) {
        try {
          bos.close();
        }
        catch (IOException e) { }
      }
    }
  }

  /**
   * Reconstruct the Config-Path (optionally including the
   * LiveConfig-Path) of the modules.
   */
  static String computeConfigPath(EarPreferences pPrefs, EarInfo pEarInfo, boolean pLiveConfigPath) {
    // Install-dirs mode uses the install's real config directories. Otherwise the flattened copies
    // under ATG-INF are used.
    if (pPrefs.getUseInstallDirsConfig()) {
      return computeDevModeConfigPath(pEarInfo, pLiveConfigPath);
    } else {
      return computeSelfContainedConfigPath(pEarInfo, pLiveConfigPath);
    }
  }

  static String computeDevModeConfigPath(EarInfo pEarInfo, boolean pLiveConfigPath) {
    AppLauncher launcher = pEarInfo.getAppLauncher();
    List attributes = new ArrayList();
    attributes.add("ATG-Config-Path");
    if (pLiveConfigPath) {
      attributes.add ("ATG-LiveConfig-Path");
    }
    // The launcher returns the values already reversed. Blank entries are dropped, and the rest
    // are joined with the platform path separator. For example, [" /a ", "", "/b"] gives "/a:/b"
    // on Unix.
    List configPaths = launcher.getReversedFileListAttributeValues(attributes);
    StringBuffer configPath = new StringBuffer();
    for (int i = 0; i < configPaths.size(); i++) {
      String configDir = ((String)configPaths.get(i)).trim();
      if (configDir.length() > 0) {
        if (configPath.length() > 0) {
          configPath.append(File.pathSeparatorChar);
        }
        configPath.append(configDir);
      }
    }
    return configPath.toString();
  }

  static String computeSelfContainedConfigPath(EarInfo pInfo, boolean pLiveConfigPath) {
    StringBuffer result = new StringBuffer();
    DynModuleInfo[] dynModInfos = pInfo.getAllDynModules();
    // Modules are walked from last to first. Within each module, all Config-Path entries come
    // before its LiveConfig-Path entries. Each entry is mapped to its flattened name under
    // ATG-INF.
    for (int i = dynModInfos.length - 1; i >= 0; i--) {
      AppModuleInterface theMod = dynModInfos[i].getAppModule();
      String modName = dynModInfos[i].getName();
      List configpathList =
          theMod.getListAttribute("ATG-Config-Path");
      for (int j = 0; configpathList != null && j < configpathList.size(); j++) {
        // The separator goes before every entry except the first, so the result has no leading or
        // trailing separator.
        if (result.length() != 0) {
          result = result.append(File.pathSeparatorChar);
        }
        String pathEntryStr = (String)configpathList.get(j);
        String flattenedName =
          AppAssemblerUtils.getFlattenedResourceName(modName, pathEntryStr, null);
        result.append(flattenedName);
      }
      if (pLiveConfigPath) {
        // repeat with LiveConfig-Path entry
        configpathList =
            theMod.getListAttribute("ATG-LiveConfig-Path");
        for (int j = 0; configpathList != null && j < configpathList.size(); j++) {
          if (result.length() != 0) {
            result = result.append(File.pathSeparatorChar);
          }
          String pathEntryStr = (String)configpathList.get(j);
          String flattenedName =
              AppAssemblerUtils.getFlattenedResourceName(modName, pathEntryStr, null);
          result.append(flattenedName);
        }
      }
    }
    return result.toString();
  }

  /**
   * The routine that does the bulk of the work of copying files from
   * the Dynamo modules into the ATG-INF directory. The algorithm it
   * uses works like so: Suppose the module be called "APP_MODULE" and
   * have a file in it called {PATH}/nucleus-jaxp.jar. Then, assume
   * the ATG-INF directory is called ATG_INF_DIR. In that case, after
   * this program runs, the file nucleus-jaxp.jar will be copied to
   * the location <pre>{ATG_INF_DIR}/APP_MODULE/{PATH}/nucleus-jaxp.jar
   * </pre> . The algorithm for which files it will copy are:
   *
   * <ol> <li>The module's META-INF/MANIFEST.MF, and every manifest entry
   *          whose 'ATG-Assembler-Import-File' attribute is true (or
   *          whose 'ATG-Client-Update-File' attribute is true, if
   *          client resources are to be imported).
   *
   *     <li>All resources listed in the module's config path headers,
   *         and, except for the home module, in the
   *         "ATG-<layer>Config-Path" headers of the layers given in
   *         the preferences.
   * </ol>
   * The home module is imported the same way after all other modules.
   */
  public static void importDynamoModules(EarInfo pInfo, File pAtgInfFile, EarPreferences pPrefs)
      throws ApplicationAssemblerException {
    // Every module is imported before home. Files copied later replace earlier ones only when the
    // overwrite preference allows it.
    DynModuleInfo[] dynModInfos = pInfo.getAllDynModules();
    for (int i = 0; i < dynModInfos.length; i++) {
      AppModuleInterface theMod = dynModInfos[i].getAppModule();
      importOneDynamoModule(theMod, pInfo, pAtgInfFile, pPrefs);
    }
    // Find the home module, treat it like others
    try {
      // A missing home module fails the assembly instead of being skipped.
      AppModuleInterface homeModule  = pInfo.getAppLauncher().getAppModuleManager().getModule("home");
      importOneDynamoModule(homeModule, pInfo, pAtgInfFile, pPrefs);
    } catch (AppLauncherException appex) {
      throw new ApplicationAssemblerException(
          "Could not locate home module in ATG installation.", appex);
    }
  }

  private static void importOneDynamoModule(AppModuleInterface pAppModule, EarInfo pInfo, File pAtgInfFile,
      EarPreferences pPrefs) throws ApplicationAssemblerException {
    AppModuleManager modMgr = pInfo.getAppLauncher().getAppModuleManager();
    String modName = pAppModule.getName();
    HashSet resourceUrisToImport = new HashSet();
    // Map listing files/directory to skip for particular resource.
    Map resourceUrisToSkip = new HashMap();
    // The manifest is always imported. The set removes duplicates when the same resource is also
    // listed in a header.
    resourceUrisToImport.add("META-INF/MANIFEST.MF");
    // Add in any resource flagged with ATG-Assembler-Import-File
    // in the module's manifest entries.
    Map manifestEntriesMap = pAppModule.getManifest().getEntries();
    Iterator keysIter = manifestEntriesMap.keySet().iterator();
    while (keysIter.hasNext()) {
      String resourceUriStr = (String)keysIter.next();
      Attributes fileAttr = pAppModule.getManifest().getAttributes(resourceUriStr);
      // Boolean.valueOf is true only for "true", ignoring case. Any other value leaves the entry
      // unflagged.
      if (fileAttr.getValue("ATG-Assembler-Import-File") != null &&
          Boolean.valueOf(fileAttr.getValue("ATG-Assembler-Import-File"))) {
        // Skip filters are recorded for any module, but they are applied only when copying
        // directories of the home module.
        String skipFile = fileAttr.getValue("ATG-Assembler-Skip-File");
        if (skipFile != null) {
          handleSkippedFiles(resourceUrisToSkip, resourceUriStr, skipFile);
        }
        resourceUrisToImport.add(resourceUriStr);
      } else if (pPrefs.isImportAccResources() &&
          fileAttr.getValue("ATG-Client-Update-File") != null &&
          Boolean.valueOf(fileAttr.getValue("ATG-Client-Update-File"))) {
        // A client update entry is imported only when client resources are requested and the entry
        // is not already flagged for import.
        resourceUrisToImport.add(resourceUriStr);
      }
    }

    // Now, we will track the layer config-paths and add them to our
    // list of resources to import
    for (int k = 0; k < sConfigPaths.length; k++) {
      String configPath = sConfigPaths[k];
      List configpathList = pAppModule.getListAttribute(configPath);
      for (int j = 0; configpathList != null && j < configpathList.size(); j++) {
        String pathEntryStr = (String)configpathList.get(j);
        // If there's a ';', we split the string
        if (pathEntryStr.indexOf(";") == -1) {
          resourceUrisToImport.add(pathEntryStr);
        } else {
          List subList = AppUtils.parseStringList(pathEntryStr, ";");
          for (Iterator iStr = subList.iterator(); iStr.hasNext();) {
            String curSubString = (String) iStr.next();
            if (curSubString.length() > 0) {
              resourceUrisToImport.add(curSubString);
            }
          }
        }
      }
    }

    // Not for home, copy in additional layer config files also.
    if (pPrefs.getLayers() != null && !pAppModule.getName().equals("home")) {
      // Layers are separated by whitespace. For example, "Staging Preview" looks up
      // ATG-StagingConfig-Path and ATG-PreviewConfig-Path. Headers that are absent are ignored.
      StringTokenizer layers = new StringTokenizer(pPrefs.getLayers());
      while (layers.hasMoreTokens()) {
        String layerPath = pAppModule.getAttribute("ATG-" + layers.nextToken() + "Config-Path");
        if (layerPath != null) {
          resourceUrisToImport.add(layerPath);
        }
      }
    }
    // Create the directory into which this module's resouces
    // will be copied. Note: We replace the '.' with the File
    // separator. This is a very simple way of creating the
    // hierarchical directories for the module.
    File importModRootDir =
        new File(pAtgInfFile, modName.replace('.', File.separatorChar));
    importModRootDir.mkdirs();

    // Now, let's iterate through the resources to import and copy
    // them
    Iterator importUrisIter = resourceUrisToImport.iterator();
    while (importUrisIter.hasNext()) {
      String resourceNameStr = (String)importUrisIter.next();
      String resourcePathStr = resourceNameStr.replace('/',
          File.separatorChar);
      File sourceFile = modMgr.getResourceFile(modName, resourceNameStr);
      File destFile = new File(importModRootDir, resourcePathStr);
      // Ignore absolute paths.
      File resourceFile = new File(resourcePathStr);
      // Absolute paths cannot be placed under ATG-INF, so they are skipped without a message.
      if (resourceFile.isAbsolute()) {
        continue;
      }
      // Parent directories are created even for resources that later prove to be missing.
      destFile.getParentFile().mkdirs();
      try {
        // Copy the resource file into our target EAR.
        if ("home".equals(pAppModule.getName())) {
          if (sourceFile.isDirectory()) {
            // We need to handle directories specifed to be skipped
            FileFilter filters[] = null;
            List l = (List)resourceUrisToSkip.get(resourceNameStr);
            if (null != l) {
              filters = (FileFilter[]) l.toArray(new FileFilter[0]);
            }
            JarUtils.copyDirContentsMaybeUnjar(sourceFile, destFile,
                pPrefs.isOverwriteExistingEar(), Main.mVerbose, filters);
          }
          else {
            JarUtils.copy(sourceFile, destFile, pPrefs.isOverwriteExistingEar(), Main.mVerbose);
          }
        }
        else if (sourceFile.isDirectory()) {
          JarUtils.copyDirContentsMaybeUnjar(sourceFile, destFile, pPrefs.isOverwriteExistingEar(), Main.mVerbose);
        } else if (sourceFile.exists()) {
          JarUtils.copy(sourceFile, destFile, pPrefs.isOverwriteExistingEar(), Main.mVerbose);
        } else if (resourceNameStr.startsWith("vfs=")
            || resourceNameStr.startsWith("vfs[")) {
          // missing vfs entries are skipped silently
        }
        else {
          System.out.println("Resource " + resourceNameStr +
              " declared in module " +
              pAppModule.getName() +
              " does not exist.");
        }
      }
      catch (IOException ioexc) {
        throw new ApplicationAssemblerException("An error occurred while " +
            "copying the resource " + sourceFile +
            " into the target EAR file.",
            ioexc);
      }
    }
  }

  /**
   * Register the files to be skipped in the 'pResourceUriStr' resource:
   * a SkipFileFilter is created for each token of 'pSkipFile'.
   * @param pResourceUrisToSkip Map that will end up in skipped files list
   * @param pResourceUriStr the resource containing files to be skipped
   * @param pSkipFile value of ATG-Assembler-Skip-File on resource
   */
  private static void handleSkippedFiles(Map pResourceUrisToSkip, 
                                         String pResourceUriStr, String pSkipFile) {
    // Skip names are separated by whitespace, and each name gets its own SkipFileFilter. A later
    // Skip-File value for the same resource replaces the earlier list.
    StringTokenizer tok = new StringTokenizer(pSkipFile);
    List skipFilters = new ArrayList();
    while (tok.hasMoreTokens()) {
      FileFilter filter = new SkipFileFilter(tok.nextToken());
      skipFilters.add(filter);
    }
    pResourceUrisToSkip.put(pResourceUriStr, skipFilters);
  }

  /**
   * Generate a proxy manifest
   * @param pSourceFile the file
   * @return the proxy manifest
   */
  private static Manifest computeProxyManifest(File pSourceFile) {
    Manifest result = null;
    // Returns null for a directory or for a jar that cannot be read. Otherwise the result is the
    // jar's own manifest, or a new 1.0 manifest when the jar has none.
    if (pSourceFile.isDirectory()) {
      return (null);
    } else {
      JarFile zfile = null;
      try {
        zfile = new JarFile(pSourceFile);
        result = zfile.getManifest();
        if (result == null) {
          // the original jar didn't have a manifest, create it
          result = new Manifest();
          result.getMainAttributes().putValue("Manifest-Version",
                                              "1.0");
        }
        // set the proxy flag in the main attributes
        Attributes mainAttrs = result.getMainAttributes();
        mainAttrs.putValue("ATG-Client-Proxy-File", "true");
        // update the attributes of all entries except the directories
        Map resultEntries = result.getEntries();
        for (Enumeration enumSrcEntries = zfile.entries(); enumSrcEntries.hasMoreElements(); ) {
          ZipEntry entry = (ZipEntry) enumSrcEntries.nextElement();
          // Only file entries are flagged as proxy entries. Directory entries get no per-entry
          // attributes.
          if (entry.isDirectory()) {
            // skip modifying directories
            continue;
          }
          Attributes entryAttrs = (Attributes)resultEntries.get(entry.getName());
          if (entryAttrs == null) {
            // create the attributes if they don't yet exist
            entryAttrs = new Attributes();
            resultEntries.put(entry.getName(), entryAttrs);
          }
          // add the proxy entry attribute
          entryAttrs.putValue("ATG-Client-Proxy-Entry", "true");
        }
      } catch (IOException ioexc) {
        return (null);
      } finally {
        if (zfile != null) {
          try {
            zfile.close();
          } catch (IOException e) {}
        }
      }
    }
    return result;
  }

  @Override
  public void cleanUpUnpackedEarDirectory(EarPreferences pPrefs, EarInfo pEarInfo, File pEarFile) throws ApplicationAssemblerException {
    // Nothing to do
  }
}

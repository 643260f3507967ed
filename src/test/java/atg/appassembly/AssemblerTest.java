package atg.appassembly;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Assembles ears from a module tree: Dynamo modules with META-INF/MANIFEST.MF, a bootstrap war
 * (2.3 DTD web.xml), a shop war (2.5 web.xml), an ejb jar, class path entries and a config layer.
 */
public class AssemblerTest {
  @Rule public TemporaryFolder mTmp = new TemporaryFolder();
  File mRoot;

  static void write(File pFile, String pText) throws Exception {
    pFile.getParentFile().mkdirs();
    Files.write(pFile.toPath(), pText.getBytes("UTF-8"));
  }

  static void manifest(File pDir, String pAttributes) throws Exception {
    write(new File(pDir, "META-INF/MANIFEST.MF"), "Manifest-Version: 1.0\n" + pAttributes);
  }

  static void jar(File pJar, String pManifest, String pEntry, String pText) throws Exception {
    pJar.getParentFile().mkdirs();
    Manifest mf = new Manifest(new java.io.ByteArrayInputStream(("Manifest-Version: 1.0\n" + pManifest).getBytes()));
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(pJar), mf)) {
      out.putNextEntry(new JarEntry(pEntry));
      out.write(pText.getBytes("UTF-8"));
    }
  }

  static String read(JarFile pJar, String pEntry) throws Exception {
    try (InputStream in = pJar.getInputStream(pJar.getEntry(pEntry))) {
      return new String(in.readAllBytes(), "UTF-8");
    }
  }

  @Before
  public void makeTree() throws Exception {
    // Main keeps static state between tests; later tests read Main.mPreferences.mParsedJ2EE14, so
    // both fields are reset here.
    Main.mPackEar = false;
    Main.mPreferences = new EarPreferences();
    mRoot = mTmp.newFolder("root");
    System.setProperty("atg.dynamo.root", mRoot.getPath());
    // The home module's locallib shows up in the ear as "atglib/_atghome_slocallib".
    manifest(new File(mRoot, "home"), "");
    write(new File(mRoot, "home/locallib/local.properties"), "x=1\n");
    manifest(new File(mRoot, "DafEar"), "ATG-Web-Module: j2ee/atg_bootstrap.war\nATG-Class-Path: lib/daf.jar\n");
    jar(new File(mRoot, "DafEar/lib/daf.jar"), "", "daf.txt", "d");
    File boot = new File(mRoot, "DafEar/j2ee/atg_bootstrap.war");
    manifest(boot, "ATG-Enterprise-Nucleus: true\nATG-Context-Root: /dyn\n");
    write(new File(boot, "WEB-INF/web.xml"), "<?xml version=\"1.0\"?>\n<!DOCTYPE web-app PUBLIC "
      + "\"-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN\" \"http://java.sun.com/dtd/web-app_2_3.dtd\">\n"
      + "<web-app><display-name>Boot</display-name><servlet><servlet-name>N</servlet-name>"
      + "<servlet-class>atg.nucleus.servlet.NucleusServlet</servlet-class></servlet>"
      + "<servlet-mapping><servlet-name>N</servlet-name><url-pattern>init/*</url-pattern></servlet-mapping></web-app>");
    // Class path entries are flattened into atglib names: "Mod/lib/mod.jar" becomes
    // "_Mod_slib_smod.jar", each "/" turning into "_s".
    manifest(new File(mRoot, "Mod"), "ATG-Required: DafEar\nATG-Class-Path: classes lib/mod.jar\n"
             + "ATG-Config-Path: config\nATG-Web-Module: j2ee/shop.war\n");
    write(new File(mRoot, "Mod/classes/demo/C.txt"), "c");
    jar(new File(mRoot, "Mod/lib/mod.jar"), "", "mod.txt", "m");
    write(new File(mRoot, "Mod/config/atg/Foo.properties"), "$class=java.lang.Object\n");
    File shop = new File(mRoot, "Mod/j2ee/shop.war");
    manifest(shop, "ATG-Context-Root: /shop\n");
    // The "/old" context parameter must be replaced by the bootstrap war's context root "/dyn".
    write(new File(shop, "WEB-INF/web.xml"), "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\">"
      + "<display-name>Shop</display-name><context-param><param-name>atg.dafear.bootstrapContextName</param-name>"
      + "<param-value>/old</param-value></context-param><servlet><servlet-name>s</servlet-name>"
      + "<servlet-class>x.Y</servlet-class></servlet></web-app>");
    manifest(new File(mRoot, "Ejb"), "ATG-Required: DafEar\nATG-EJB-Module: boot_ejb.jar\n");
    // This manifest flag is what earns the ejb jar a Class-Path listing every atglib entry.
    jar(new File(mRoot, "Ejb/boot_ejb.jar"), "ATG-Use-Dynamo-Class-Path: true\n", "ejb.txt", "e");
  }

  @Test
  public void mainPacksEarOfModules() throws Exception {
    File ear = new File(mTmp.getRoot(), "out.ear");
    Main.main(new String[] { "-pack", "-standalone", ear.getPath(), "-m", "Mod" });
    try (JarFile jar = new JarFile(ear)) {
      String app = read(jar, "META-INF/application.xml");
      // Without a Java EE 5 switch the generated application.xml uses the J2EE 1.3 DTD.
      assertTrue(app, app.contains("DTD J2EE Application 1.3"));
      assertTrue(app, app.replaceAll("\\s", "").contains("<web-uri>shop.war</web-uri><context-root>/shop</context-root>"));
      assertTrue(app, app.replaceAll("\\s", "").contains("<web-uri>atg_bootstrap.war</web-uri><context-root>/dyn</context-root>"));
      for (String entry : new String[] { "atglib/_Mod_slib_smod.jar", "atglib/_Mod_sclasses/demo/C.txt",
                                         "atglib/_DafEar_slib_sdaf.jar", "atglib/_atghome_slocallib/local.properties" })
        assertNotNull(entry, jar.getEntry(entry));
      // Wars are stored packed inside the ear, so nested reads them as jars.
      String shopXml = nested(jar, "shop.war", "WEB-INF/web.xml");
      assertTrue(shopXml, shopXml.contains("<param-value>/dyn</param-value>") && !shopXml.contains("/old")
                 && shopXml.contains("<servlet-class>x.Y</servlet-class>"));
      String bootXml = nested(jar, "atg_bootstrap.war", "WEB-INF/web.xml");
      assertTrue(bootXml, bootXml.contains("<url-pattern>/init/*</url-pattern>") && bootXml.contains("/dyn"));
      String env = nested(jar, "atg_bootstrap.war", "WEB-INF/ATG-INF/dynamo.env");
      assertTrue(env, env.contains("atg.dynamo.modules=Mod"));
      // The config layer is copied into the bootstrap war under the module's own name.
      assertEquals("$class=java.lang.Object\n", nested(jar, "atg_bootstrap.war", "WEB-INF/ATG-INF/Mod/config/atg/Foo.properties"));
    }
  }

  @Test
  public void ejbGetsDynamoClassPathAndVersionSwitchPicksSchema() throws Exception {
    // Module names are separated by the platform path separator.
    String mods = "Mod" + File.pathSeparator + "Ejb";
    EarInfo info = EarInfoFactory.createEarInfo(mods, mRoot.getPath());
    // DafEar has no requirements, and both other modules list it as a dependency.
    assertTrue(info.toString(), info.toString().contains("DynModule DafEar\n      required []\n      dependents [Ejb, Mod]"));
    EarPreferences prefs = new EarPreferences();
    prefs.setDynamoRoot(mRoot);
    prefs.mUseJAVAEE5 = true;
    File ear = new File(mTmp.getRoot(), "five.ear");
    ((EarInfoImpl)info).setDestinationEarFile(ear);
    new ApplicationAssembler().createUnpackedEarFile(prefs, info, ear);
    Manifest mf = new Manifest(Files.newInputStream(new File(ear, "boot_ejb.jar/META-INF/MANIFEST.MF").toPath()));
    // Directories end in "/", and the order runs from home, through Mod's classes and jar, to
    // DafEar's jar.
    assertEquals("./atglib/_atghome_slocallib/ ./atglib/_Mod_sclasses/ ./atglib/_Mod_slib_smod.jar ./atglib/_DafEar_slib_sdaf.jar",
                 mf.getMainAttributes().getValue("Class-Path"));
    String app = new String(Files.readAllBytes(new File(ear, "META-INF/application.xml").toPath()), "UTF-8");
    assertTrue(app, app.contains("xmlns=\"http://java.sun.com/xml/ns/javaee\"") && app.contains("version=\"5\"")
               && app.contains("<ejb>boot_ejb.jar</ejb>"));
    // the bootstrap war's own 2.3 web.xml stays a 2.3 one
    String boot = new String(Files.readAllBytes(new File(ear, "atg_bootstrap.war/WEB-INF/web.xml").toPath()), "UTF-8");
    assertTrue(boot, boot.contains("web-app_2_3.dtd"));
  }

  @Test
  public void addedJ2EE14EarSetsVersionAndJoinsItsWar() throws Exception {
    File src = mTmp.newFolder("x");
    write(new File(src, "META-INF/application.xml"), "<application xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"1.4\">"
      + "<display-name>X</display-name><module><web><web-uri>extra.war</web-uri><context-root>/extra</context-root></web></module></application>");
    write(new File(src, "extra.war/WEB-INF/web.xml"), "<web-app xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.4\">"
      + "<servlet-mapping><servlet-name>s</servlet-name><url-pattern>x/*</url-pattern></servlet-mapping></web-app>");
    File xear = new File(mTmp.getRoot(), "x.ear");
    // The null first argument is accepted when packing a plain source folder.
    new ApplicationAssembler().packEarfile(null, src, xear);
    EarInfo info = EarInfoFactory.createEarInfo("Mod", mRoot.getPath());
    EarInfoFactory.addEarFileToEarInfo(info, xear);
    // Parsing the 1.4 application.xml sets the flag on the static preferences, not on prefs below.
    assertTrue(Main.mPreferences.mParsedJ2EE14);
    EarPreferences prefs = new EarPreferences();
    prefs.setDynamoRoot(mRoot);
    File ear = new File(mTmp.getRoot(), "out.ear");
    new ApplicationAssembler().createUnpackedEarFile(prefs, info, ear);
    String app = new String(Files.readAllBytes(new File(ear, "META-INF/application.xml").toPath()), "UTF-8");
    assertTrue(app, app.contains("version=\"1.4\"") && app.replaceAll("\\s", "").contains("<web-uri>extra.war</web-uri><context-root>/extra</context-root>"));
    String web = new String(Files.readAllBytes(new File(ear, "extra.war/WEB-INF/web.xml").toPath()), "UTF-8");
    // The joined war is also given the leading slash and the bootstrap context parameter.
    assertTrue(web, web.contains("<url-pattern>/x/*</url-pattern>") && web.contains("<param-value>/dyn</param-value>"));
  }

  @Test
  public void jbossModeRereadsJ2EE13AppXmlOffline() throws Exception {
    EarInfo info = EarInfoFactory.createEarInfo("Mod", mRoot.getPath());
    EarPreferences prefs = new EarPreferences();
    prefs.setDynamoRoot(mRoot);
    prefs.setJbossMode(true);
    File ear = new File(mTmp.getRoot(), "jboss.ear");
    // HTTP is routed through a loopback proxy so the 1.3 application.xml must be reread without
    // fetching its DTD. The properties are cleared in finally so later tests are not affected.
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", "1");
    try {
      new ApplicationAssembler().createUnpackedEarFile(prefs, info, ear);
    }
    finally {
      System.clearProperty("http.proxyHost");
      System.clearProperty("http.proxyPort");
    }
    String app = new String(Files.readAllBytes(new File(ear, "META-INF/application.xml").toPath()), "UTF-8");
    // JBoss mode adds initialize-in-order to application.xml.
    assertTrue(app, app.contains("<initialize-in-order>true</initialize-in-order>"));
  }

  @Test
  public void antTasksAssembleAndPackAndCheckAttributes() throws Exception {
    File build = new File(mTmp.getRoot(), "build.xml");
    // Target "bad" leaves out destinationFile, which must fail with a message naming
    // destination-file.
    write(build, "<project default=\"ear\">"
      + "<taskdef name=\"create-ear\" classname=\"atg.appassembly.ant.CreateUnpackedEarTask\"/>"
      + "<taskdef name=\"pack-ear\" classname=\"atg.appassembly.ant.PackEarFileTask\"/>"
      + "<target name=\"ear\"><create-ear dynamoRoot=\"${root}\" dynamoModules=\"Mod\" destinationFile=\"${out}/u.ear\" displayName=\"AntApp\"/>"
      + "<pack-ear sourceFile=\"${out}/u.ear\" destinationFile=\"${out}/p.ear\"/></target>"
      + "<target name=\"bad\"><create-ear dynamoRoot=\"${root}\" dynamoModules=\"Mod\"/></target></project>");
    Project project = new Project();
    project.setProperty("root", mRoot.getPath());
    project.setProperty("out", mTmp.getRoot().getPath());
    // init loads the default tasks before the build file is configured.
    project.init();
    ProjectHelper.configureProject(project, build);
    project.executeTarget("ear");
    try (JarFile jar = new JarFile(new File(mTmp.getRoot(), "p.ear"))) {
      assertTrue(read(jar, "META-INF/application.xml").contains("<display-name>AntApp</display-name>"));
      assertNotNull(nested(jar, "shop.war", "WEB-INF/web.xml"));
    }
    try {
      project.executeTarget("bad");
      fail();
    }
    catch (BuildException exc) {
      assertTrue(exc.getMessage(), exc.getMessage().contains("destination-file"));
    }
  }

  @Test
  public void modulesWithoutJ2EEModulesOrSourceAreRefused() throws Exception {
    // A module with only a class path contributes no J2EE module, so assembly is refused.
    manifest(new File(mRoot, "Plain"), "ATG-Class-Path: lib\n");
    EarInfo info = EarInfoFactory.createEarInfo("Plain", mRoot.getPath());
    try {
      new ApplicationAssembler().createUnpackedEarFile(new EarPreferences(), info, new File(mTmp.getRoot(), "p.ear"));
      fail();
    }
    catch (ApplicationAssemblerException exc) {
      assertTrue(exc.getMessage(), exc.getMessage().contains("do not contain any J2ee application modules"));
    }
    try {
      new ApplicationAssembler().packEarfile(null, new File(mTmp.getRoot(), "none"), new File(mTmp.getRoot(), "n.ear"));
      fail();
    }
    catch (ApplicationAssemblerException exc) {
      assertTrue(exc.getMessage(), exc.getMessage().startsWith("Cannot locate file"));
    }
  }

  static String nested(JarFile pEar, String pModule, String pEntry) throws Exception {
    // Scans the nested jar entry by entry; returns null when pEntry is not present.
    try (JarInputStream in = new JarInputStream(pEar.getInputStream(pEar.getEntry(pModule)))) {
      for (JarEntry e; (e = in.getNextJarEntry()) != null; )
        if (e.getName().equals(pEntry))
          return new String(in.readAllBytes(), "UTF-8");
    }
    return null;
  }
}

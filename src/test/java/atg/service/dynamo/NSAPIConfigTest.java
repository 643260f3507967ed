package atg.service.dynamo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SVC2-5: the NSAPI web server configurator, a Nucleus component, run
 * against a fake web server root: it finds the server, edits magnus.conf,
 * obj.conf and mime.types, installs the DynSock library and writes the
 * server's document root into the configuration through ServerConfig.
 * The environment configurator writes the default server's environment file.
 */
public class NSAPIConfigTest
{
  static File sRoot, sConfig, sJ2ee;
  static Nucleus sNucleus;
  static File sTmp;

  @BeforeClass
  public static void start() throws Exception {
    // One temp tree is shared by all tests in the class and deleted in stop().
    File tmp = sTmp = Files.createTempDirectory("nsapi").toFile();
    // The fake install tree holds the plugin libraries. atg.j2eeserver.root points at it so
    // installing copies libDynSock.so from there.
    sJ2ee = ServiceTestSupport.dir(new File(tmp, "j2ee"),
      "DAS/os_specific_files/i486-unknown-linux2/libDynSock.so", "lib",
      "DAS/os_specific_files/i486-unknown-linux2/DynamoNsapi60.so", "cm");
    System.setProperty("atg.j2eeserver.root", sJ2ee.getPath());
    // Only https-web1 should be found as a server; https-admserv is not listed. bin/https/lib
    // exists so the library has somewhere to go.
    sRoot = ServiceTestSupport.dir(new File(tmp, "root"),
      "https-web1/config/magnus.conf", "ServerName web1\nInit fn=\"load-modules\" shlib=\"/x/libj2eeplugin.so\"\n",
      "https-web1/config/obj.conf", "<Object name=\"default\">\nNameTrans fn=\"pfx2dir\" from=\"/x\" dir=\"/y\"\n" +
        "PathCheck fn=\"find-index\" index-names=\"index.html\"\n" +
        "Service method=\"(GET|HEAD)\" fn=\"send-file\"\n</Object>\n",
      "https-web1/config/mime.types", "type=text/html exts=htm,html\n",
      "https-web1/config/server.xml", "<VS id=\"web1\">\n<PROPERTY name=\"docroot\" value=\"/srv/docs\"/>\n</VS>\n",
      "https-admserv/config/magnus.conf", "",
      "bin/https/lib/.keep", "");
    sConfig = ServiceTestSupport.dir(new File(tmp, "config"), ServiceTestSupport.base(
      "atg/dynamo/admin/NSAPIConfig.properties", "$class=atg.service.dynamo.NSAPIConfig\n",
      "atg/dynamo/admin/ServerConfig.properties", "$class=atg.service.dynamo.ServerConfig\n",
      "atg/dynamo/admin/os/Unix.properties", "$class=atg.service.dynamo.DynamoOsConfig\n",
      "atg/dynamo/admin/EnvironmentConfig.properties", "$class=atg.service.dynamo.EnvironmentConfig\n" +
        "serverConfig=ServerConfig\ndynamoOsConfigTable=Linux=os/Unix\n"));
    File home = new File(tmp, "home");
    home.mkdirs();
    // the home of the installation and of the server, as the launcher sets them
    System.setProperty("atg.dynamo.home", home.getPath());
    System.setProperty("atg.dynamo.server.home", home.getPath());
    // The home properties are set before start, so the components read them when Nucleus starts
    // them.
    sNucleus = ServiceTestSupport.start(home, sConfig);
  }

  @AfterClass
  public static void stop() throws Exception {
    System.clearProperty("atg.j2eeserver.root");
    System.clearProperty("atg.dynamo.home");
    System.clearProperty("atg.dynamo.server.home");
    if (sNucleus != null)
      sNucleus.stopService();
    atg.core.io.FileUtils.deleteDir(sTmp.getPath());
  }

  static String read(String pPath) throws Exception {
    return new String(Files.readAllBytes(new File(sRoot, pPath).toPath()), StandardCharsets.UTF_8);
  }

  @Test
  public void installsIntoTheServerFound() throws Exception {
    NSAPIConfig c = (NSAPIConfig)sNucleus.resolveName("/atg/dynamo/admin/NSAPIConfig");
    DynamoHttpServletRequest req = new DynamoHttpServletRequest();
    DynamoHttpServletResponse res = new DynamoHttpServletResponse();
    req.setResponse(res);
    // Version 6.1 is what makes the install load DynamoNsapi60.so, as the magnus.conf check
    // expects.
    c.setVersion(6.1f);
    c.setRootPath(sRoot.getPath());
    assertTrue(c.handleRootPath(req, res));
    assertEquals(new Vector(java.util.Arrays.asList("https-web1")), c.getServerNames());
    c.setServerName("https-web1");
    assertTrue(c.handleInstall(req, res));
    assertNull(c.getErrorMessage(), c.getErrorMessage());
    assertTrue(read("https-web1/config/magnus.conf").contains("DynamoNsapi60.so"));
    assertTrue(read("https-web1/config/obj.conf").contains("fn=DynamoService"));
    // The existing index-names value is kept, with index.jhtml appended.
    assertTrue(read("https-web1/config/obj.conf").contains("index-names=\"index.html,index.jhtml\""));
    assertTrue(read("https-web1/config/mime.types").contains("exts=jsp"));
    assertTrue(new File(sRoot, "bin/https/lib/libDynSock.so").isFile());
    ServerConfig sc = new ServerConfig(sNucleus);
    // A fresh ServerConfig reads the docroot back, so this checks what install wrote, not cached
    // state.
    sc.refresh();
    assertEquals("/srv/docs", sc.getDocRoot());
    assertTrue(c.isDynamoInstalledOn("https-web1"));
    // uninstalling takes the lines out again
    c.setUninstall("https-web1");
    assertTrue(!read("https-web1/config/obj.conf").contains("DynamoService"));
    assertTrue(!c.isDynamoInstalledOn("https-web1"));
  }

  @Test
  public void environmentOfTheDefaultServerIsInItsLocalconfig() throws Exception {
    EnvironmentConfig e = (EnvironmentConfig)sNucleus.resolveName("/atg/dynamo/admin/EnvironmentConfig");
    e.setNewPostConfigPath("/opt/cfg");
    assertTrue(e.handleAddPostConfigPath(new DynamoHttpServletRequest(), null));
    // The file goes under localconfig of home, the directory given as atg.dynamo.home.
    String env = new String(Files.readAllBytes(new File(sTmp, "home/localconfig/postEnvironment.sh").toPath()));
    assertTrue(env, env.contains("CONFIGPATH=$CONFIGPATH:/opt/cfg"));
  }

  @Test
  public void rootWithoutServersIsRefused() throws Exception {
    NSAPIConfig c = (NSAPIConfig)sNucleus.resolveName("/atg/dynamo/admin/NSAPIConfig");
    DynamoHttpServletRequest req = new DynamoHttpServletRequest();
    // A one-element array lets the lambda record the redirect target.
    String[] redirect = new String[1];
    // the container's response: URLs pass unchanged, the redirect is recorded
    javax.servlet.http.HttpServletResponse container = (javax.servlet.http.HttpServletResponse)java.lang.reflect.Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class[] { javax.servlet.http.HttpServletResponse.class }, (p, m, a) -> {
        if (m.getName().equals("sendRedirect")) redirect[0] = (String)a[0];
        return m.getName().startsWith("encode") ? a[0] : m.getReturnType() == boolean.class ? Boolean.FALSE : null;
      });
    DynamoHttpServletResponse res = new DynamoHttpServletResponse(container);
    req.setResponse(res);
    c.setVersion(6.1f);
    // bin contains no server directories, so the root is refused with an error and a redirect to
    // config-cms-path.jhtml.
    c.setRootPath(new File(sRoot, "bin").getPath());
    assertTrue(!c.handleRootPath(req, res));
    assertTrue(c.getErrorMessage(), c.getErrorMessage().length() > 0);
    assertTrue(redirect[0], redirect[0].endsWith("config-cms-path.jhtml"));
  }
}

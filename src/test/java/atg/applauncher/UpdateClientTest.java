package atg.applauncher;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collection;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A client downloads the changed files of the server's modules: the module
 * list comes from an UpdateAgent looked up in an RMI registry, manifests
 * and files from the agent's resource URL.
 */
public class UpdateClientTest {
  @Rule public TemporaryFolder mTmp = new TemporaryFolder();

  /**
   * Every resource-base getter returns the same URL, so any of them reaches the /res context
   * below.
   */
  static class Agent implements UpdateAgent {
    final URL mBase;
    Agent (URL pBase) { mBase = pBase; }
    public String[] getModuleNames () { return new String[] { "Client.Lib" }; }
    public URL getDynamoModuleResourceBaseURL () { return mBase; }
    public URL getModuleResourceBase () { return mBase; }
    public URL getModuleResourceBaseForDAS () { return mBase; }
    public URL getSystemResourceBase () { return mBase; }
    public boolean isStandalonePlatformEar () { return false; }
    public boolean isLicensedLocale (Locale pLocale) { return true; }
    public boolean isPasswordExpired (String pUserName) { return false; }
    public boolean updatePassword (String pUser, String pOld, String pNew, String pConfirm) { return false; }
    public String getChangePasswordFailureReason () { return null; }
    public String getClassPath () { return ""; }
  }

  @Test
  public void downloadsChangedModuleFilesOnce () throws Exception {
    final File serverRoot = mTmp.newFolder("server");
    File mod = new File(serverRoot, "Client/Lib");
    new File(mod, "META-INF").mkdirs();
    new File(mod, "lib").mkdirs();
    Files.write(new File(mod, "lib/a.txt").toPath(), "payload".getBytes());
    // ATG-Client-Update-Directory puts downloads under clientRoot/mods. The named section flags
    // lib/a.txt for download, and a blank line ends each section.
    Files.write(new File(mod, "META-INF/MANIFEST.MF").toPath(),
      ("Manifest-Version: 1.0\nATG-Client-Update-Directory: mods\n\n"
       + "Name: lib/a.txt\nATG-Client-Update-File: True\nSHA-Digest: abc=\n\n").getBytes());

    // Port 0 picks a free port; the URL reads it back from getAddress.
    HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    http.createContext("/res", exchange -> {
      // Requests need a query with moduleName and resourceURI. If a parameter is absent,
      // replaceAll leaves the whole query unchanged.
      String q = exchange.getRequestURI().getRawQuery();
      String module = URLDecoder.decode(q.replaceAll(".*moduleName=([^&]*).*", "$1"), "UTF-8");
      String path = URLDecoder.decode(q.replaceAll(".*resourceURI=([^&]*).*", "$1"), "UTF-8");
      // Dots in the module name become directories, as in the server tree.
      byte[] body = Files.readAllBytes(new File(new File(serverRoot, module.replace('.', '/')), path).toPath());
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
    });
    http.start();
    Registry registry = LocateRegistry.createRegistry(0);
    Agent agent = new Agent(new URL("http://127.0.0.1:" + http.getAddress().getPort() + "/res/"));
    try {
      // The client gets the exported stub from the registry, so its calls go through RMI rather
      // than straight to the object.
      registry.rebind("UpdateAgent", UnicastRemoteObject.exportObject(agent, 0));
      UpdateAgent remote = (UpdateAgent) registry.lookup("UpdateAgent");

      File clientRoot = mTmp.newFolder("client");
      UpdateClient client = new UpdateClient(remote, clientRoot);
      Collection updates = client.determineUpdates();
      assertEquals(1, updates.size());
      assertTrue(client.updateModuleResource((UpdateClient.Resource) updates.iterator().next()));
      // Files land under the update directory, then the module path, then the entry name.
      assertEquals("payload", new String(Files.readAllBytes(new File(clientRoot, "mods/Client/Lib/lib/a.txt").toPath())));

      // A second client over the same directory finds nothing to download, so the first update is
      // recorded on disk.
      assertEquals(0, new UpdateClient(remote, clientRoot).determineUpdates().size());
    }
    finally {
      // Forced unexport and stop(0) release the ports and threads even when an assertion fails.
      UnicastRemoteObject.unexportObject(agent, true);
      UnicastRemoteObject.unexportObject(registry, true);
      http.stop(0);
    }
  }
}

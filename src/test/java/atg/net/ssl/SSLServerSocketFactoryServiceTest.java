package atg.net.ssl;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.server.http.HttpRequestServer;
import atg.service.ServiceTestSupport;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ServerSocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A request server listens through the SSL server socket factory of an SSL configuration. */
public class SSLServerSocketFactoryServiceTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** Answers every request with its scheme. */
  public static class Hello extends HttpServlet {
    protected void service(HttpServletRequest pRequest, HttpServletResponse pResponse) throws IOException {
      pResponse.getWriter().print("hello " + pRequest.getScheme());
    }
  }

  @Test
  public void httpsServerAndBadConfiguration() throws Exception {
    File store = new File(tmp.getRoot(), "tls.p12");
    Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
      "-genkeypair", "-alias", "srv", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1",
      "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret12").inheritIO().start();
    // A keytool failure stops the test here, before Nucleus reads a missing store.
    assertEquals(0, keytool.waitFor());
    // The same self-signed store serves as both key store and trust store.
    String stores = "keyStore=" + store + "\nkeyStoreType=PKCS12\nkeyStorePassword=secret12\n" +
      "trustStore=" + store + "\ntrustStoreType=PKCS12\ntrustStorePassword=secret12\n";
    // port=0 makes the server take a free port, read back through getLocalPort. BadConfig has no
    // key or trust store.
    File config = ServiceTestSupport.dir(tmp.newFolder("config"), ServiceTestSupport.base(
      "test/SSLConfig.properties", "$class=atg.net.ssl.SSLConfiguration\nsecureSocketProtocol=TLS\n" +
        "keyManagerAlgorithm=SunX509\ntrustManagerAlgorithm=SunX509\n" + stores,
      "test/SSLFactory.properties", "$class=atg.net.ssl.SSLServerSocketFactoryService\nconfiguration=SSLConfig\n",
      "test/Hello.properties", "$class=atg.net.ssl.SSLServerSocketFactoryServiceTest$Hello\n",
      "test/Https.properties", "$class=atg.server.http.HttpRequestServer\nport=0\nhandlerCount=1\nservlet=Hello\n" +
        "serverSocketFactory=SSLFactory\nuseServerSocketFactory=true\nscheme=https\n",
      "test/BadConfig.properties", "$class=atg.net.ssl.SSLConfiguration\nsecureSocketProtocol=TLS\n",
      "test/BadFactory.properties", "$class=atg.net.ssl.SSLServerSocketFactoryService\nconfiguration=BadConfig\n"));
    Nucleus n = ServiceTestSupport.start(tmp.getRoot(), config);
    try {
      HttpRequestServer server = (HttpRequestServer) n.resolveName("/test/Https");
      // The client trusts only the certificate in the generated store, so the connection works
      // only through that certificate.
      KeyStore trust = KeyStore.getInstance("PKCS12");
      try (FileInputStream in = new FileInputStream(store)) { trust.load(in, "secret12".toCharArray()); }
      TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
      tmf.init(trust);
      SSLContext context = SSLContext.getInstance("TLS");
      // With null key managers the client presents no certificate; with a null random the default
      // source is used.
      context.init(null, tmf.getTrustManagers(), null);
      HttpsURLConnection c = (HttpsURLConnection) new URL("https://127.0.0.1:" + server.getLocalPort() + "/x").openConnection();
      c.setSSLSocketFactory(context.getSocketFactory());
      // The servlet echoes the scheme, so "https" shows the request came through the SSL server
      // socket factory.
      assertEquals("hello https", new String(c.getInputStream().readAllBytes()));
      try {
        ((ServerSocketFactory) n.resolveName("/test/BadFactory")).createServerSocket(0);
        fail();
      }
      catch (IOException e) {
        assertTrue(e.getMessage(), e.getMessage().contains("SSL configuration is not valid"));
      }
    }
    finally {
      n.stopService();
    }
  }
}

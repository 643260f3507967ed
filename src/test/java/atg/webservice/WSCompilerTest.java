package atg.webservice;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import atg.nucleus.GenericService;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** WSCompiler, the wscompile launcher, as its main runs. */
public class WSCompilerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * A JAX-RPC endpoint interface must extend Remote, and its methods must declare RemoteException.
   */
  public interface Greeter extends java.rmi.Remote {
    String greet(String pName) throws java.rmi.RemoteException;
  }

  @Test
  public void mainWritesTheWsdlOfAnEndpointInterface() throws Exception {
    File config = tmp.newFile("config.xml");
    Files.write(config.toPath(), ("<configuration xmlns=\"http://java.sun.com/xml/ns/jax-rpc/ri/config\">" +
      "<service name=\"GreeterService\" targetNamespace=\"urn:greeter\" typeNamespace=\"urn:greeter:types\"" +
      " packageName=\"atg.webservice\"><interface name=\"" + Greeter.class.getName() + "\"/></service>" +
      "</configuration>").getBytes("UTF-8"));
    File out = tmp.newFolder("out");
    // -nd sends the WSDL to out; the test's classpath lets the tool load Greeter.
    WSCompiler.main(new String[] { "-define", "-d", out.getPath(), "-nd", out.getPath(),
      "-classpath", System.getProperty("java.class.path"), config.getPath() });
    // The WSDL file takes the service name from the config.
    String wsdl = new String(Files.readAllBytes(new File(out, "GreeterService.wsdl").toPath()), "UTF-8");
    assertTrue(wsdl, wsdl.contains("<operation name=\"greet\""));
  }

  @Test
  public void aFailedCompileThrowsAndLogsTheToolsErrors() throws Exception {
    final List<String> errors = new ArrayList<String>();
    // Collects the messages passed to logError, so the tool's errors can be checked.
    GenericService logger = new GenericService() {
      public void logError(String pMessage) { errors.add(pMessage); }
    };
    try {
      // The config file does not exist, so the compile must fail.
      WSCompiler.compileWS(new String[] { "-define", new File(tmp.getRoot(), "missing.xml").getPath() }, logger);
      fail();
    }
    catch (WebServiceException e) {
    }
    // The logged errors must name the missing file.
    assertTrue(errors.toString(), errors.toString().contains("missing.xml"));
  }
}

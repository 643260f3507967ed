package atg.server.soap;

import static org.junit.Assert.assertEquals;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.service.ServiceTestSupport;

import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Vector;

import org.apache.soap.Constants;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;
import org.junit.Test;

/**
 * Nucleus, started as its users start it (its own process), runs
 * the HTTP request server with the SOAP RPC router behind it; a call from
 * Apache SOAP's client reaches a Nucleus component and returns its result.
 */
public class DynamoRPCRouterServletTest
{
  /** The component the service calls. */
  public static class Calculator {
    public int add(int pA, int pB) { return pA + pB; }
  }

  /** Deploys the calculator as the SOAP service urn:calc when it starts (the application's part). */
  public static class Deployer extends GenericService {
    /**
     * Set from router=Router, which resolves relative to the Deployer's own path.
     */
    DynamoRPCRouterServlet mRouter;
    public void setRouter(DynamoRPCRouterServlet pRouter) { mRouter = pRouter; }
    public DynamoRPCRouterServlet getRouter() { return mRouter; }
    /**
     * Deploys when the component starts, so urn:calc exists before any call comes in. A failure to
     * deploy stops the Deployer from starting.
     */
    public void doStartService() throws ServiceException {
      try {
        DynamoDeploymentDescriptor dd = new DynamoDeploymentDescriptor();
        dd.setID("urn:calc");
        dd.setMethods(new String[] { "add" });
        dd.setNucleusComponentPath("/test/Calculator");
        mRouter.getServiceManager().deploy(dd);
      }
      catch (Exception exc) {
        throw new ServiceException(exc);
      }
    }
  }

  @Test
  public void soapCallReachesANucleusComponent() throws Exception {
    int port;
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    File config = ServiceTestSupport.dir(Files.createTempDirectory("config").toFile(),
      "Nucleus.properties", "initialServiceName=/Initial\n",
      "Initial.properties", "$class=atg.nucleus.InitialService\ninitialServices=/test/SoapServer,/test/Deployer\n",
      // the HTTP request server, its sessions, the request pipeline and the router at its end
      "test/SoapServer.properties", "$class=atg.server.http.HttpRequestServer\nport=" + port + "\nservlet=SessionFinder\n",
      "test/SessionFinder.properties", "$class=atg.servlet.sessiontracking.SessionFinderServlet\n" +
        "sessionManager=Sessions\nnextServlet=SoapHead\n",
      "test/Sessions.properties", "$class=atg.servlet.sessiontracking.SessionManagerService\n",
      "test/SoapHead.properties", "$class=atg.servlet.pipeline.HeadPipelineServlet\nnextServlet=Router\n",
      "test/Router.properties", "$class=atg.server.soap.DynamoRPCRouterServlet\nconfigFile=soap.xml\n",
      "soap.xml", "<soapServer><configManager value=\"atg.server.soap.NucleusConfigManager\"/></soapServer>",
      "test/Calculator.properties", "$class=" + Calculator.class.getName() + "\n",
      "test/Deployer.properties", "$class=" + Deployer.class.getName() + "\nrouter=Router\n");
    File home = Files.createTempDirectory("home").toFile();
    // Nucleus runs in its own JVM with the test class path and pHome as atg.dynamo.home. Its
    // working directory is the config dir, where soap.xml is written. All output goes to out.txt
    // for the wait below.
    Process nucleus = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
      "-Datg.dynamo.home=" + home, "-cp", System.getProperty("java.class.path"),
      "atg.nucleus.Nucleus", config.getPath()).directory(config).redirectErrorStream(true)
      .redirectOutput(new File(home, "out.txt")).start();
    try {
      // Writing "yes" answers the licence prompt, and closing stdin gives the process end of
      // input.
      try (OutputStream in = nucleus.getOutputStream()) {
        in.write("yes\n".getBytes("US-ASCII"));
      }
      // Nucleus returns from its main once it runs; the server goes on serving
      for (int i = 0; i < 600 && !new String(Files.readAllBytes(new File(home, "out.txt").toPath())).contains("Nucleus running"); i++)
        Thread.sleep(100);
      Thread.sleep(500);
      Call call = new Call();
      call.setTargetObjectURI("urn:calc");
      call.setMethodName("add");
      call.setEncodingStyleURI(Constants.NS_URI_SOAP_ENC);
      Vector params = new Vector();
      params.add(new Parameter("pA", Integer.class, Integer.valueOf(2), null));
      params.add(new Parameter("pB", Integer.class, Integer.valueOf(3), null));
      call.setParams(params);
      // The empty string is the SOAPAction value.
      Response response = call.invoke(new URL("http://127.0.0.1:" + port + "/soap"), "");
      assertEquals(null, response.getFault());
      // 2 + 3, computed by Calculator.add inside Nucleus.
      assertEquals(Integer.valueOf(5), response.getReturnValue().getValue());
    }
    finally {
      // The process goes on serving after its main returns, so it must be destroyed.
      nucleus.destroy();
    }
  }
}

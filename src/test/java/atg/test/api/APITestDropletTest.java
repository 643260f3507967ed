package atg.test.api;

import static org.junit.Assert.*;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.GenericServlet;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.junit.Test;

/** APITestDroplet runs an API test component and renders one output per result. */
public class APITestDropletTest {

  /**
   * Adds one passing result and one failing result, in that order.
   */
  public static class TwoChecks extends AbstractAPITest {
    public void performTests() {
      check("sum", 1 + 1 == 2);
      check("product", 2 * 2 == 5);
    }
    void check(String pMethod, boolean pPassed) {
      APITestResult result = new APITestResult();
      result.setClassName("TwoChecks");
      result.setMethodSignature(pMethod);
      result.setPassed(pPassed);
      getAPITestResults().add(result);
    }
  }

  /** An open parameter that records a request parameter each time it is rendered */
  static class Recorder extends GenericServlet {
    /**
     * Each render records the named parameters' values, joined by spaces. An unset parameter
     * records as "null".
     */
    final String[] mNames;
    final List<String> mSeen = new ArrayList<>();
    Recorder(String... pNames) { mNames = pNames; }
    public void service(ServletRequest pRequest, ServletResponse pResponse) {
      StringBuilder buf = new StringBuilder();
      for (String name : mNames)
        buf.append(((DynamoHttpServletRequest) pRequest).getObjectParameter(name)).append(' ');
      mSeen.add(buf.toString().trim());
    }
  }

  @Test
  public void dropletRendersEachResult() throws Exception {
    APITestDroplet droplet = new APITestDroplet();
    droplet.setAPITest(new TwoChecks());
    DynamoHttpServletRequest request = new DynamoHttpServletRequest();
    Recorder start = new Recorder("numErrors"), output = new Recorder("methodName", "resultStatus");
    // outputStart is expected once, with the error count; output is expected once per result.
    request.setParameter("outputStart", start);
    request.setParameter("output", output);
    droplet.service(request, new DynamoHttpServletResponse());
    // One of the two checks fails, so numErrors is 1.
    assertEquals(List.of("1"), start.mSeen);
    // Results render in the order added, with status PASS or FAIL.
    assertEquals(List.of("sum PASS", "product FAIL"), output.mSeen);
  }

  @Test
  public void resultDetailsWithoutATestComponentRenderNothing() throws Exception {
    DynamoHttpServletRequest request = new DynamoHttpServletRequest();
    // Detail output is asked for, but no test component is set or named, so output must never
    // render.
    request.setParameter("displayResultDetails", "true");
    Recorder output = new Recorder("methodName");
    request.setParameter("output", output);
    new APITestDroplet().service(request, new DynamoHttpServletResponse());
    assertEquals(List.of(), output.mSeen);
  }

  @Test
  public void dropletRunsTheComponentNamedByThePage() throws Exception {
    java.io.File root = java.nio.file.Files.createTempDirectory("apitest").toFile();
    // The config layer defines /test/Checks as a TwoChecks through $class, so the droplet resolves
    // it from the page's path.
    atg.nucleus.Nucleus n = atg.service.ServiceTestSupport.start(root, atg.service.ServiceTestSupport.dir(new java.io.File(root, "config"),
      atg.service.ServiceTestSupport.base("test/Checks.properties", "$class=" + TwoChecks.class.getName() + "\n")));
    try {
      DynamoHttpServletRequest request = new DynamoHttpServletRequest();
      request.setNucleus(n);
      request.setParameter("testClassNucleusPath", "/test/Checks");
      request.setParameter("displayResultDetails", "true");
      Recorder output = new Recorder("methodName");
      request.setParameter("output", output);
      new APITestDroplet().service(request, new DynamoHttpServletResponse());
      assertEquals(List.of("sum", "product"), output.mSeen);
    }
    finally {
      // Nucleus is stopped even when the assertion fails.
      n.stopService();
    }
  }
}

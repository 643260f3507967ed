/*
 * Drives DynamoHttpServletRequest and DynamoHttpServletResponse over the generic container request
 * and response classes, with no server. Each test gets a fresh pair from setUp and checks one
 * behaviour: frame lookup of parameters, rendering of parameter values, URL encoding, lazy
 * attributes, the choice between byte and character output, and redirect checks. Output is read
 * back from the container response's buffered content.
 */
package atg.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import atg.servlet.pipeline.RedirectURLValidatorService;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

import javax.servlet.GenericServlet;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.junit.Before;
import org.junit.Test;

/**
 * The request and response of the pipeline: the parameter stack, rendering
 * of parameters, lazy attributes and output switching.
 */
public class DynamoHttpServletRequestTest
{
  GenericHttpServletRequest mContainerRequest;
  GenericHttpServletResponse mContainerResponse;
  DynamoHttpServletRequest mRequest;
  DynamoHttpServletResponse mResponse;

  /**
   * Links request and response both ways and gives the container request the query parameter
   * a=query, which the first test expects to see beneath its frames.
   */
  @Before
  public void setUp() {
    mContainerRequest = new GenericHttpServletRequest();
    mContainerRequest.addParameter("a", "query");
    mContainerResponse = new GenericHttpServletResponse();
    mRequest = new DynamoHttpServletRequest();
    mRequest.setRequest(mContainerRequest);
    mResponse = new DynamoHttpServletResponse(mContainerResponse);
    mRequest.setResponse(mResponse);
    mResponse.setRequest(mRequest);
  }

  @Test
  public void framesHideQueryParametersUntilPopped() {
    assertEquals("query", mRequest.getParameter("a"));
    Hashtable<String, Object> defaults = new Hashtable<String, Object>();
    defaults.put("b", "default");
    // Defaults pushed below the frames answer names that no frame sets, as with b here.
    mRequest.pushDefaultParameters(defaults);
    mRequest.pushFrame();
    mRequest.setParameter("a", "frame");
    assertEquals("frame", mRequest.getParameter("a"));
    assertEquals("default", mRequest.getParameter("b"));
    mRequest.pushFrame();
    // getLocalParameter looks only at the newest frame, which holds nothing yet.
    assertNull(mRequest.getLocalParameter("a"));
    // Setting null stores an entry, so lookup stops at this frame instead of falling through to
    // "frame".
    mRequest.setParameter("a", null);
    assertNull("a null in a frame hides lower values", mRequest.getParameter("a"));
    mRequest.popFrame();
    // Popping the frame holding the null uncovers the value set one frame below.
    assertEquals("frame", mRequest.getObjectParameter("a"));
    mRequest.popFrame();
    mRequest.popDefaultParameters();
    assertEquals("query", mRequest.getParameter("a"));
    // After all pops, a falls back to the query and the default b is gone.
    assertNull(mRequest.getParameter("b"));
  }

  @Test
  public void serviceParameterRendersServletsAndValues() throws Exception {
    mRequest.pushFrame();
    mRequest.setParameter("text", "plain");
    mRequest.setParameter("servlet", new GenericServlet() {
      public void service(ServletRequest pReq, ServletResponse pRes) throws IOException {
        PrintWriter out = pRes.getWriter();
        out.print("[" + pReq.getParameter("text") + "]");
        out.flush();
      }
    });
    // A String value is written as text, and a servlet value is run with the request, where it
    // reads "text" from the same frame; the two outputs join into "plain[plain]".
    assertTrue(mRequest.serviceParameter("text", mRequest, mResponse));
    assertTrue(mRequest.serviceLocalParameter("servlet", mRequest, mResponse));
    // A name with no value renders nothing and reports false.
    assertEquals(false, mRequest.serviceParameter("none", mRequest, mResponse));
    assertEquals("plain[plain]", mContainerResponse.getContentAsString());
  }

  @Test
  public void urlArgumentGivesItsOutputTheEncodedURL() throws Exception {
    mRequest.setUseXmlParamDelimiter(Boolean.TRUE);
    mRequest.pushFrame();
    mRequest.setParameter("url", "/a.jsp?x=1&y=2");
    mRequest.setParameter("output", new GenericServlet() {
      public void service(ServletRequest pReq, ServletResponse pRes) throws IOException {
        pRes.getWriter().print(pReq.getParameter("url"));
        pRes.getWriter().flush();
      }
    });
    // URLArgument takes the "url" parameter, encodes it with the XML delimiter set above, and
    // renders "output" with "url" now holding the encoded form, so & comes out as &amp;.
    new URLArgument().service(mRequest, mResponse);
    assertEquals("/a.jsp?x=1&amp;y=2", mContainerResponse.getContentAsString());
  }

  @Test
  public void attributeFactoryRunsOnFirstUseOnly() {
    final int[] calls = new int[1];
    mRequest.setAttributeFactory("lazy", new AttributeFactory() {
      public Object createAttributeValue() {
        calls[0]++;
        return "made";
      }
    });
    // The two-argument form with false only looks and does not run the factory.
    assertNull(mRequest.getAttribute("lazy", false));
    assertEquals("made", mRequest.getAttribute("lazy"));
    assertEquals("made", mRequest.getAttribute("lazy"));
    // The second read reuses the stored value, so the factory ran once.
    assertEquals(1, calls[0]);
    mRequest.removeAttribute("lazy");
    // Removing drops the factory as well as its value, so a later read finds nothing.
    assertNull(mRequest.getAttribute("lazy"));
  }

  @Test
  public void xmlDelimiterAndContextPathInEncodedURLs() {
    mContainerRequest.setContextPath("/shop");
    mRequest.setUseXmlParamDelimiter(Boolean.TRUE);
    // With ENCODE_CONTEXT_PATH the container's context path "/shop" goes in front, and the &
    // becomes &amp;.
    assertEquals("/shop/a.jsp?x=1&amp;y=2",
                 mRequest.encodeURL("/a.jsp?x=1&y=2", true, true, false, true, true,
                                    DynamoHttpServletRequest.ENCODE_CONTEXT_PATH));
    // An absolute URL to another host keeps its plain & under the same delimiter setting.
    assertEquals("other host is left alone", "http://example.com/a?x=1&y=2",
                 mRequest.encodeURL("http://example.com/a?x=1&y=2", true, true, false, true));
  }

  @Test
  public void strictOutputAccessRefusesTheSecondOutput() throws Exception {
    // A default response lets bytes and characters mix, appended to the container content in the
    // order written.
    mResponse.getOutputStream().print("bytes ");
    mResponse.getWriter().print("chars");
    mResponse.getWriter().flush();
    assertEquals("bytes chars", mContainerResponse.getContentAsString());

    DynamoHttpServletResponse strict = new DynamoHttpServletResponse(new GenericHttpServletResponse());
    // In strict mode the first of stream or writer fixes the output; asking for the other throws
    // IllegalStateException.
    strict.setStrictOutputAccess(true);
    strict.getOutputStream();
    try {
      strict.getWriter();
      fail("a writer after the output stream must be refused");
    }
    catch (IllegalStateException exc) {
      // expected
    }
  }

  @Test
  public void redirectsOnlyToAllowedHosts() throws Exception {
    RedirectURLValidatorService validator = new RedirectURLValidatorService();
    validator.setAllowedDomains(new String[] { "example.com" });
    // The validator checks each sendRedirect target host against the allowed domains.
    mResponse.setRedirectURLValidator(validator);
    try {
      mResponse.sendRedirect("http://elsewhere.test/x");
      fail("a redirect to another host must be refused");
    }
    catch (IOException exc) {
      // expected
    }
    // A subdomain of an allowed domain passes, and its URL reaches the container unchanged.
    mResponse.sendRedirect("http://shop.example.com/cart");
    assertEquals("http://shop.example.com/cart", mContainerResponse.getRedirectLocation());
  }
}

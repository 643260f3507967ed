package atg.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import atg.servlet.pipeline.HeadPipelineServlet;
import atg.servlet.pipeline.PipelineableServletImpl;

import java.util.Arrays;
import java.util.Dictionary;

import org.junit.Test;

/**
 * ServletUtil statics: the request of the current thread and of a
 * container request, include attributes, escaping, value matching,
 * attribute strings and no-cache headers.
 */
public class ServletUtilTest
{
  @Test
  public void dynamoRequestIsFoundDuringThePipeline() throws Exception {
    // Slot 0 holds the request passed to the servlet, slot 1 the current thread's request during
    // service, and slot 2 the one found from the container request; they are compared only after
    // head.service returns.
    final Object[] seen = new Object[3];
    HeadPipelineServlet head = new HeadPipelineServlet();
    head.setNextServlet(new PipelineableServletImpl() {
      public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse) {
        seen[0] = pRequest;
        seen[1] = ServletUtil.getCurrentRequest();
        seen[2] = ServletUtil.getDynamoRequest(pRequest.getRequest());
      }
    });
    GenericHttpServletRequest req = new GenericHttpServletRequest();
    req.setRequestURI("/index.jsp");
    req.setPathInfo("/index.jsp");
    head.service(req, new GenericHttpServletResponse());
    assertTrue(seen[0] instanceof DynamoHttpServletRequest);
    assertSame(seen[0], seen[1]);
    assertSame(seen[0], seen[2]);
    // the head servlet counts the request when it is done
    assertEquals(1, head.getHandledRequestCount());
    // With a single handled request the average equals the total.
    assertEquals(head.getTotalRequestHandlingTime(), head.getAverageRequestHandlingTime());
  }

  @Test
  public void includedPageSeesTheIncludeURI() {
    GenericHttpServletRequest req = new GenericHttpServletRequest();
    req.setRequestURI("/outer.jsp");
    assertEquals("/outer.jsp", ServletUtil.getCurrentRequestURI(req));
    req.setAttribute("javax.servlet.include.request_uri", "/inner.jsp");
    // The include attribute takes precedence over the request's own URI.
    assertEquals("/inner.jsp", ServletUtil.getCurrentRequestURI(req));
  }

  @Test
  public void escapingAndMatching() {
    assertEquals("&lt;b&gt;a &amp; b&lt;/b&gt;", ServletUtil.escapeHtmlString("<b>a & b</b>"));
    assertNull(ServletUtil.escapeURLString(null));
    assertFalse(ServletUtil.escapeURLString("a b").contains(" "));
    // Arrays, collections and single objects are all matched on each element's string form, so int
    // 5 matches "5"; null never matches.
    assertTrue(ServletUtil.valuesMatch(new int[] { 4, 5 }, "5"));
    assertTrue(ServletUtil.valuesMatch(Arrays.asList("x", "y"), "y"));
    assertFalse(ServletUtil.valuesMatch(Arrays.asList("x", "y"), "z"));
    assertFalse(ServletUtil.valuesMatch(null, "z"));
    assertTrue(ServletUtil.valuesMatch(Integer.valueOf(7), "7"));
  }

  @Test
  public void attributeStringBecomesADictionary() throws Exception {
    DynamoHttpServletRequest req = new DynamoHttpServletRequest();
    req.setRequest(new GenericHttpServletRequest());
    req.setParameter("color", "red");
    // Entries are name=value, and "param:" takes the request parameter of that name. A parameter
    // that is not set leaves its key out, which is why the size is 2.
    Dictionary d = ServletUtil.convertStringToDictionary(req, "size=10,shade=param:color,none=param:missing");
    assertEquals("10", d.get("size"));
    assertEquals("red", d.get("shade"));
    assertNull(d.get("none"));
    assertEquals(2, d.size());
  }

  @Test
  public void parentSegmentsEachStripADirectory() {
    String sep = java.io.File.separator;
    String dir = sep + "x" + sep + "y" + sep + "z";
    // Each "../" strips one directory from the end of dir. For example, "../a.jsp" against /x/y/z
    // gives /x/y/a.jsp, and "../../b/c.jsp" gives /x/b/c.jsp.
    assertEquals(sep + "x" + sep + "y" + sep + "a.jsp", ServletUtil.resolvePathFromRelativeURL("../a.jsp", dir));
    assertEquals(sep + "x" + sep + "b" + sep + "c.jsp", ServletUtil.resolvePathFromRelativeURL("../../b/c.jsp", dir));
  }

  @Test
  public void timeFormatEndingWithLiteralText() {
    DynamoHttpServletRequest req = new DynamoHttpServletRequest();
    req.setRequest(new GenericHttpServletRequest());
    ServletUtil.setDateFormat(req, "%H:%M%n");
    java.util.TimeZone utc = java.util.TimeZone.getTimeZone("UTC");
    // 3720000 ms is 1 h 2 min after the epoch, so UTC gives "01:02", and the %n that ends the
    // format adds the newline.
    assertEquals("01:02\n", ServletUtil.formattedDate(req, 3720000L, utc));
  }

  @Test
  public void noCacheHeaders() {
    GenericHttpServletResponse res = new GenericHttpServletResponse();
    ServletUtil.setNoCacheHeaders(res);
    assertEquals("no-cache", res.getHeader("Pragma"));
    assertEquals("no-cache", res.getHeader("Cache-Control"));
    // A date in 1993 is already past, so the response counts as expired.
    assertTrue(res.getHeader("Expires").contains("1993"));
  }
}

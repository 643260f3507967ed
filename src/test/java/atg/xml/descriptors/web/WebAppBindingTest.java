package atg.xml.descriptors.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.UnmarshalException;

import org.junit.Test;

import atg.xml.jaxb.JaxbInvoker;

/**
 * The web.xml binding reads a deployment descriptor (its DTD read
 * from the class path, as JaxbInvoker does for the web services registrar)
 * and writes it back.
 */
public class WebAppBindingTest {
  /**
   * The DOCTYPE gives the DTD as a web URL. JaxbInvoker reads that DTD from the class path
   * instead.
   */
  static final String WEB_XML = "<?xml version=\"1.0\"?>\n<!DOCTYPE web-app PUBLIC "
    + "\"-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN\" "
    + "\"http://java.sun.com/dtd/web-app_2_3.dtd\">\n<web-app>\n"
    + " <display-name>Demo</display-name>\n"
    + " <servlet>\n  <servlet-name>reg</servlet-name>\n  <servlet-class>x.Reg</servlet-class>\n"
    + "  <init-param><param-name>p</param-name><param-value>v</param-value></init-param>\n"
    + "  <load-on-startup>1</load-on-startup>\n </servlet>\n"
    + " <session-config><session-timeout>30</session-timeout></session-config>\n"
    + " <welcome-file-list><welcome-file>index.jsp</welcome-file></welcome-file-list>\n"
    + "</web-app>\n";

  static WebApp read(JAXBContext pContext, String pXml) throws Exception {
    return (WebApp) pContext.createUnmarshaller().unmarshal(new StringReader(pXml));
  }

  @Test
  public void readsAndWritesWebXml() throws Exception {
    // This context writes the descriptor and reads it a second time, apart from the invoker.
    JAXBContext jc = JAXBContext.newInstance("atg.xml.descriptors.web");
    WebApp app = (WebApp) new JaxbInvoker().unmarshalObject(
      "atg.xml.descriptors.web", new ByteArrayInputStream(WEB_XML.getBytes("UTF-8")));
    assertEquals("Demo", app.getDisplayName().getValue());
    ServletType servlet = (ServletType) app.getServlet().get(0);
    assertEquals("reg", servlet.getServletName().getValue());
    assertEquals("v", ((InitParamType) servlet.getInitParam().get(0)).getParamValue().getValue());
    // The session timeout is kept as text, "30", not as a number.
    assertEquals("30", app.getSessionConfig().getSessionTimeout().getValue());

    StringWriter out = new StringWriter();
    jc.createMarshaller().marshal(app, out);
    // load-on-startup must survive writing. The output is printed if the check fails.
    assertTrue(out.toString(), out.toString().contains("<load-on-startup>1</load-on-startup>"));
    // The written text is read again to show that the servlet class survives the round trip.
    WebApp again = read(jc, out.toString());
    assertEquals("x.Reg", ((ServletType) again.getServlet().get(0)).getServletClass().getValue());
  }

  /**
   * servlet-class straight under web-app breaks the content model. It must be rejected with
   * UnmarshalException, not skipped.
   */
  @Test(expected = UnmarshalException.class)
  public void elementOutOfPlaceIsRejected() throws Exception {
    read(JAXBContext.newInstance("atg.xml.descriptors.web"),
         "<web-app><servlet-class>x.Reg</servlet-class></web-app>");
  }
}

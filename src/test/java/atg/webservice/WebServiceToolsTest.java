package atg.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import atg.core.reflect.MethodSignatureImpl;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules of the web service tools. */
public class WebServiceToolsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  WebServiceTools mTools = new WebServiceTools();

  /**
   * A public no-argument constructor, as a bean parameter has.
   */
  public static class Bean { public Bean() {} }
  public String ok(String pName, int[] pCounts, Bean pBean) { return null; }
  /**
   * A Runnable parameter has no XML type mapping.
   */
  public void notOk(Runnable pTask) {}

  @Test
  public void onlyMappableMethodsAreSupported() throws Exception {
    assertTrue(mTools.isSupportedMethod(new MethodSignatureImpl(getClass().getMethod("ok", String.class, int[].class, Bean.class))));
    assertFalse(mTools.isSupportedMethod(new MethodSignatureImpl(getClass().getMethod("notOk", Runnable.class))));
    assertEquals("base64Binary", mTools.getXSDTypeForJavaType(byte[].class));
  }

  @Test
  public void packagesAndNamespacesMapBothWays() {
    WSDLInfo info = new WSDLInfo();
    info.setJavaPackage("com.example.hello");
    String ns = mTools.getTargetNamespace(info);
    assertEquals("com.example.hello", mTools.getJavaPkgFromNamespace(ns));
    // Host labels reverse and path segments follow: a.b.com/x/y-z gives com.b.a.x, then y_z, with
    // the hyphen made an underscore.
    assertEquals("com.b.a.x.y_z", mTools.getJavaPkgFromNamespace("http://a.b.com/x/y-z"));
  }

  @Test
  public void strayControlBytesInADescriptorAreDropped() throws Exception {
    File f = tmp.newFile("web.xml");
    Files.write(f.toPath(), ("<?xml version=\"1.0\"?>\n<web-app>\u001a<servlet><servlet-name>S</servlet-name>" +
      "<servlet-class>x.Y</servlet-class></servlet></web-app>\n").getBytes("UTF-8"));
    assertEquals(1, mTools.loadWebAppXml(f).getServlet().size());
  }
}

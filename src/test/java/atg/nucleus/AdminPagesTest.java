package atg.nucleus;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Map;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** NUC-5: Nucleus serves the admin pages of components (VMSystem, a context, a property). */
public class AdminPagesTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** Serves the admin page of pPath with the given parameters; returns the HTML. */
  static String page(Nucleus pNucleus, final String pPath, final Map<String, String> pParams) throws Exception {
    final ByteArrayOutputStream buf = new ByteArrayOutputStream();
    final ServletOutputStream out = new ServletOutputStream() {
      public void write(int b) { buf.write(b); }
    };
    HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(AdminPagesTest.class.getClassLoader(),
      new Class[] { HttpServletRequest.class }, (p, m, a) -> {
        switch (m.getName()) {
          case "getPathInfo": return pPath;
          case "getParameter": return pParams.get(a[0]);
          case "getContextPath": return "";
          case "getServletPath": return "/nucleus";
          case "getRequestURL": return new StringBuffer("http://localhost/nucleus" + pPath);
          default: return null;
        }
      });
    HttpServletResponse resp = (HttpServletResponse) Proxy.newProxyInstance(AdminPagesTest.class.getClassLoader(),
      new Class[] { HttpServletResponse.class }, (p, m, a) -> "getOutputStream".equals(m.getName()) ? out : null);
    pNucleus.service(req, resp);
    return buf.toString("UTF-8");
  }

  @Test
  public void servesComponentPages() throws Exception {
    File l1 = ConfigTree.dir(tmp.newFolder("l1"),
      "vm/VMSystem.properties", "$class=atg.nucleus.VMSystem\n",
      "vm/Test.properties", "$class=atg.nucleus.TestService\nival=12\n");
    Nucleus n = ConfigTree.start(tmp.getRoot(), l1);
    try {
      String vm = page(n, "/vm/VMSystem", java.util.Collections.singletonMap("op", "showMemoryInfo"));
      assertTrue(vm, vm.contains("Java virtual machine operations"));
      assertTrue(vm, vm.contains("?op=gc"));
      n.resolveName("/vm/Test");
      String dir = page(n, "/vm", java.util.Collections.<String, String>emptyMap());
      assertTrue(dir, dir.contains("/nucleus/vm/Test/") && dir.contains("VMSystem"));
      String prop = page(n, "/vm/Test", java.util.Collections.singletonMap("propertyName", "ival"));
      assertTrue(prop, prop.contains("Value: 12"));
    }
    finally {
      n.stopService();
    }
  }
}

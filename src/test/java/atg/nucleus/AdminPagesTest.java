package atg.nucleus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atg.nucleus.logging.ErrorLogEvent;
import atg.nucleus.logging.LogEvent;
import atg.nucleus.logging.WarningLogEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Nucleus serves the admin pages of components (VMSystem, a context, a property); property views. */
public class AdminPagesTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** Serves the admin page of pPath with the given parameters; returns the HTML. */
  static String page(Nucleus pNucleus, final String pPath, final Map<String, String> pParams) throws Exception {
    final ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // Everything the admin page writes is collected in buf.
    final ServletOutputStream out = new ServletOutputStream() {
      public void write(int b) { buf.write(b); }
    };
    // The request answers only the calls the admin page makes; every other method returns null.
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
      // The memory page lists op links and invokable methods. runFinalization is offered, but
      // getFreeMemory is not.
      String vm = page(n, "/vm/VMSystem", java.util.Collections.singletonMap("op", "showMemoryInfo"));
      assertTrue(vm, vm.contains("Java virtual machine operations"));
      assertTrue(vm, vm.contains("?op=gc"));
      assertTrue(vm, vm.contains("?invokeMethod=runFinalization") && !vm.contains("invokeMethod=getFreeMemory"));
      String call = page(n, "/vm/VMSystem", java.util.Collections.singletonMap("invokeMethod", "runFinalization"));
      assertTrue(call, call.contains("Called runFinalization"));
      // This creates /vm/Test so the context listing below can show it.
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

  /** Returns "[errors, warnings]" of the events. */
  static String counts(List<LogEvent> pEvents) {
    // n[0] counts errors and n[1] counts warnings; other events add 0. One warning gives "[0, 1]".
    int[] n = new int[2];
    for (LogEvent e : pEvents)
      n[e instanceof ErrorLogEvent ? 0 : 1] += e instanceof ErrorLogEvent || e instanceof WarningLogEvent ? 1 : 0;
    return java.util.Arrays.toString(n);
  }

  @Test
  public void viewedPropertyFailuresAreWarnings() throws Exception {
    // The filter's view covers Thread.priority, so a failure setting it on Viewed is a warning.
    // The bad reference on Other is outside the view and stays an error.
    File l1 = ConfigTree.dir(tmp.newFolder("l1"),
      "Nucleus.properties", "configurationPropertyExceptionFilter=/f/Filter\n",
      "f/Filter.properties", "$class=atg.nucleus.ConfigurationPropertyFilterImpl\nconfigurationPropertiesViews=View\n",
      "f/View.properties", "$class=atg.nucleus.ConfigurationPropertiesView\nclassName=java.lang.Thread\npropertyNames=priority\n",
      "t/Viewed.properties", "$class=java.lang.Thread\npriority=99\n",
      "t/Other.properties", "$class=java.lang.Thread\ncontextClassLoader=/t/Missing\n");
    Nucleus n = ConfigTree.start(tmp.getRoot(), l1);
    final List<LogEvent> events = new ArrayList<LogEvent>();
    // The listener is added after start, so only events from the lookups below are counted.
    n.addLogListener(events::add);
    try {
      n.resolveName("/t/Viewed");                   // setPriority(99) throws
      assertEquals("[0, 1]", counts(events));
      events.clear();
      n.resolveName("/t/Other");
      assertEquals("[1, 0]", counts(events));
    }
    finally {
      n.stopService();
    }
  }
}

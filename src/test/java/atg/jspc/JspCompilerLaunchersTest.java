package atg.jspc;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Both launchers, run as their README command runs them (the JSP
 * compiler in target/jspc ahead of the class path), compile a page into a
 * servlet class: WebSphereJspCompiler through Jasper's JspC, and
 * WeblogicJspCompiler through the weblogic.jspc stand-in.
 */
public class JspCompilerLaunchersTest
{
  static File compile(String pLauncher, String pRootOption) throws Exception {
    File app = Files.createTempDirectory("jspapp").toFile();
    new File(app, "WEB-INF").mkdirs();
    Files.write(new File(app, "p.jsp").toPath(), "<% for (int i = 0; i < 3; i++) { %>[<%= i %>]<% } %>".getBytes("UTF-8"));
    File out = new File(app, "out");
    String cp = new File("target/jspc").getAbsolutePath() + File.separator + "*" + File.pathSeparator +
      System.getProperty("java.class.path");
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp, pLauncher,
                                   pRootOption, app.getPath(), "-d", out.getPath(), "-compile", "p.jsp")
      .redirectErrorStream(true).redirectOutput(new File(app, "log.txt")).start();
    // The exit code is not checked; the class file decides the result. The process output is kept
    // in log.txt.
    p.waitFor();
    // Jasper compiles p.jsp into the package org.apache.jsp as the class p_jsp.
    return new File(out, "org/apache/jsp/p_jsp.class");
  }

  @Test
  public void bothLaunchersCompileAPage() throws Exception {
    assertTrue(compile("atg.jspc.WebSphereJspCompiler", "-uriroot").isFile());
    assertTrue(compile("atg.jspc.WeblogicJspCompiler", "-webapp").isFile());
  }
}
